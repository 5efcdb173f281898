/*
 * Looks up table metadata on MariaDB for the query assist feature. getTableColumn finds the
 * requested table in the current schema without regard to case, then reads the metadata of a
 * one-row query to list each column's lowercased name and type. getTableList pages through the
 * base tables of whichever schema holds zenterel_user. Both methods build SQL with query, bind
 * values with set, then call prepare and execute on the service's DataBase.
 */
package org.zenterel.sdk.assist.service;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.zenterel.framework.core.DData;
import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.DataBase;
import org.zenterel.framework.core.ZenteRelService;
import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.ServiceFactory;
import org.zenterel.sdk.assist.QueryAssistService;

public class QueryAssistServiceMariadb extends ZenteRelService implements QueryAssistService{
	
	public static QueryAssistService getInstance(){
		// Obtained through ServiceFactory keyed by this class, then cast to the shared
		// QueryAssistService interface.
		return (QueryAssistService)ServiceFactory.getInstance(QueryAssistServiceMariadb.class);
	}
	
	public DList getTableColumn(RequestObject ro)throws Exception{
        DataBase db      = this.getDatabase();
        DList    rlist   = new DList();
        
        db.query("select table_name from information_schema.tables");
        db.query("where upper(table_name)=upper(:table_name)");
        db.query("and table_schema=database()");
        db.set("table_name",ro.getString("table_name"));
        // The catalog lookup returns the name as stored, so a request for USERS matches users, and
        // only this catalog-confirmed name is later spliced into SQL text.
        db.prepare();
        db.execute();
        String table_name = db.getString("table_name");
        if(table_name == null || table_name.length() == 0){
        	throw new Exception("table not found : " + ro.getString("table_name"));
        }
        
        // The ;table_name token in the next statement takes this text literally, because JDBC
        // cannot bind a table name as a parameter.
        db.defineText("table_name",table_name);
        
        // limit 1 keeps the fetch to at most one row, and the column metadata is still there when
        // the table is empty.
        db.query("select * from ;table_name limit 1");
        
        db.prepare();
        
        db.execute();
        
        ResultSet         rs          = db.getResultSet();
        ResultSetMetaData meta        = rs.getMetaData();
        int               columnCount = meta.getColumnCount();
        String            columnName  = "";
        String      columnType  = "";
        DData            idata    = null;
        
        for(int i = 1; i <= columnCount; i++){
        	columnName = meta.getColumnName(i).toLowerCase();
        	columnType = meta.getColumnTypeName(i).toLowerCase();
        	idata     = new DData();
        	idata.set("columnName", columnName);
        	idata.set("columnType", columnType);
        	rlist.add(idata);
        }
		return rlist;
	}
    
    public DList getTableList(RequestObject ro)throws Exception{
        DataBase db = this.getDatabase();
        // Tables are listed from whichever schema holds zenterel_user, not necessarily the
        // connection's current one.
        db.query("select table_schema from information_schema.tables where upper(table_name)=upper('zenterel_user')");
        db.prepare();
        db.execute();
        String table_schema = db.getString("table_schema");
        db.query("select");
        db.query("table_name");
        db.query("from information_schema.tables");
        db.query("where");
        db.query("table_type='BASE TABLE'");
        db.query("and create_time is not null");
        db.query("and upper(table_schema)=upper(:table_schema)");
        db.query("order by table_name asc");
        db.set("table_schema",table_schema);
        db.preparePage();
        db.setPage(ro.getPage("j_page"), 160);
        db.execute();
        return db.getDList();
    }
}

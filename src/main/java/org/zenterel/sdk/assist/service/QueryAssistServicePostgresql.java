/*
 * Looks up table metadata on PostgreSQL through pg_tables. getTableColumn confirms the requested
 * name without regard to case, runs a limit 1 query on the catalog spelling, and lists each
 * column's lowercased name and type from the result-set metadata. getTableList pages the table
 * names, numbered by row_number in alphabetical order.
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

public class QueryAssistServicePostgresql extends ZenteRelService implements QueryAssistService{
	
	public static QueryAssistService getInstance(){
		return (QueryAssistService)ServiceFactory.getInstance(QueryAssistServicePostgresql.class);
	}
	
	public DList getTableColumn(RequestObject ro)throws Exception{
        DataBase db      = this.getDatabase();
        DList    rlist   = new DList();
        
        db.query(" select tablename table_name from pg_tables where upper(tablename)=upper(:table_name) ");
        db.set("table_name",ro.getString("table_name"));
        db.prepare();
        db.execute();
        // A null or empty name means no table matched, so the method fails with the requested name
        // in the message instead of building a query on it.
        String table_name = db.getString("table_name");
        if(table_name == null || table_name.length() == 0){
        	throw new Exception("table not found : " + ro.getString("table_name"));
        }
        
        db.defineText("table_name",table_name);
        
        // limit 1 keeps the fetch to at most one row, and column metadata is returned even for an
        // empty table.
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
        db.query(" select ");
        db.query(" row_number() over (order by tablename asc ) as zenterel_row, ");
        // Names starting with pg_ or sql_ are left out.
        db.query(" tablename table_name from pg_tables where tablename not like 'pg\\_%' and tablename not like 'sql\\_%' ");
        db.preparePage();
        db.setPage(ro.getPage("j_page"), 160);
        db.execute();
        return db.getDList();
    }
}

/*
 * Serves CUBRID table and column lookups. getTableColumn reads column names and types from the
 * result-set metadata of a one-row probe query, and getTableList pages through user tables by
 * name.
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

public class QueryAssistServiceCubrid extends ZenteRelService implements QueryAssistService{
	public static QueryAssistService getInstance(){
		return (QueryAssistService)ServiceFactory.getInstance(QueryAssistServiceCubrid.class);
	}

	@Override
	public DList getTableColumn(RequestObject ro) throws Exception{
		DList rlist= new DList();
        DataBase db =getDatabase();
        // The name is spliced into the query text at ;table_name rather than bound, so
        // checkTableName first limits it to letters, digits, '_' and '.'.
        db.defineText("table_name", checkTableName(ro.getString("table_name")));
        // rownum=1 keeps the probe to one row; only the metadata is read, never the row values.
        db.query("select * from ;table_name where rownum=1");
		db.prepare();
		db.execute();
		ResultSet rs=db.getResultSet();
		ResultSetMetaData meta=rs.getMetaData();
		int columnCount=meta.getColumnCount();
		String columnName="";
		String columnType="";
		DData idata=null;
		// JDBC column indexes start at 1. Names and type names are lower-cased, so VARCHAR becomes
		// varchar.
		for(int i=1;i<=columnCount;i++){
			columnName=meta.getColumnName(i).toLowerCase();
			columnType=meta.getColumnTypeName(i).toLowerCase();
			idata=new DData();
			idata.set("columnName",columnName);
			idata.set("columnType",columnType);
			rlist.add(idata);
		}
		return rlist;
	}

	/**
	 * Rejects a null or empty name and any name holding a character other than a letter, digit,
	 * '_' or '.'. For example, "a.b_1" passes and "a b" throws; Character.isLetterOrDigit also
	 * admits non-ASCII letters.
	 */
	private static String checkTableName(String tableName){
		if(tableName==null||tableName.isEmpty()){
			throw new IllegalArgumentException("table_name is required");
		}
		for(int i=0;i<tableName.length();i++){
			char ch=tableName.charAt(i);
			if(!Character.isLetterOrDigit(ch)&&ch!='_'&&ch!='.'){
				throw new IllegalArgumentException("invalid table_name: "+tableName);
			}
		}
		return tableName;
	}

	@Override
	public DList getTableList(RequestObject ro) throws Exception{
        DataBase db =getDatabase();
        // Skips tables owned by PUBLIC and names starting with db_ or _db_. The backslash escape
        // makes '_' literal rather than a one-character wildcard.
        db.query("select class_name table_name from db_class dc where owner_name !='PUBLIC' and class_name not like 'db\\_%' escape '\\' and class_name not like '\\_db\\_%' escape '\\' order by class_name asc");
		db.preparePage();
		// Rows come 160 per page, with the page number taken from j_page.
		db.setPage(ro.getPage("j_page"), 160);
		db.execute();
		return db.getDList();
	}
}

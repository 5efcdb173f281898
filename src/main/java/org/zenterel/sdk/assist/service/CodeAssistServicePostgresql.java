/*
 * Reads column descriptions for one PostgreSQL table from information_schema.columns in ordinal
 * order, with no comments or pk column.
 */
package org.zenterel.sdk.assist.service;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.DataBase;
import org.zenterel.framework.core.ZenteRelService;
import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.ServiceFactory;
import org.zenterel.sdk.assist.CodeAssistService;

public class CodeAssistServicePostgresql extends ZenteRelService implements CodeAssistService{
	public static CodeAssistService getInstance(){
		return (CodeAssistService)ServiceFactory.getInstance(CodeAssistServicePostgresql.class);
	}

	@Override
	public DList getTableDesc(RequestObject ro) throws Exception{
        DataBase db =getDatabase();

        db.query("select");
        db.query("table_name,");
        db.query("column_name,");
        // udt_name gives the internal type name, such as int4 or varchar, and data_len is null for
        // types without a character length.
        db.query("udt_name data_type,");
        db.query("character_maximum_length data_len,");
        db.query("(case when is_nullable='NO' then 'NOT NULL' else '' end) nullable");
        // Matches on table name case-insensitively, in the one schema that the search path finds
        // it in first.
        db.query("from information_schema.columns where upper(table_name)=upper(:table_name)");
        // array_position returns null for a schema that is not on the search path, and nulls sort
        // last in ascending order, so such a schema is used only when no schema on the path has
        // the table.
        db.query("and table_schema=(select t.table_schema from information_schema.tables t where upper(t.table_name)=upper(:table_name) order by array_position(current_schemas(false), t.table_schema::name) limit 1)");
        db.query("order by ordinal_position");
		db.prepare();
		db.set("table_name",ro.getString("table_name").trim().toUpperCase());
		db.execute();
		return db.getDList();
	}
}

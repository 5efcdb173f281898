/*
 * Reads column descriptions for one table of the current database from INFORMATION_SCHEMA.COLUMNS,
 * marking primary-key columns with 'PK'.
 */
package org.zenterel.sdk.assist.service;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.DataBase;
import org.zenterel.framework.core.ZenteRelService;
import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.ServiceFactory;
import org.zenterel.sdk.assist.CodeAssistService;

public class CodeAssistServiceMariadb extends ZenteRelService implements CodeAssistService{
	public static CodeAssistService getInstance(){
		return (CodeAssistService)ServiceFactory.getInstance(CodeAssistServiceMariadb.class);
	}

	@Override
	public DList getTableDesc(RequestObject ro) throws Exception{
        DataBase db =getDatabase();

        // character_maximum_length+0 turns the length into a number, and it stays null for types
        // without a character length. A column_key of 'PRI' maps to 'PK'; any other key leaves pk
        // empty.
        db.query("SELECT");
        // Matches on table name in the current database only. Order is by table_name, then column
        // position.
        db.query("table_name, column_name, upper(data_type) data_type, character_maximum_length+0 data_len, (case when is_nullable='NO' then 'NOT NULL' else '' end) nullable, column_comment comments, (case when column_key='PRI' then 'PK' else '' end) pk"
        		);
        db.query("FROM INFORMATION_SCHEMA.COLUMNS");
        db.query("where upper(table_name)=upper(:table_name)");
        db.query("and table_schema=database()");
        db.query("order by table_name, ordinal_position");
		db.prepare();
		// Trimmed and upper-cased, then compared against upper(table_name), so request case does
		// not matter.
		db.set("table_name",ro.getString("table_name").trim().toUpperCase());
		db.execute();
		return db.getDList();
	}
}

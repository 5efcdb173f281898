/*
 * Reads column descriptions for one SQL Server table from SYS.TABLES joined to SYS.COLUMNS, in
 * column_id order, with no comments or pk column.
 */
package org.zenterel.sdk.assist.service;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.DataBase;
import org.zenterel.framework.core.ZenteRelService;
import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.ServiceFactory;
import org.zenterel.sdk.assist.CodeAssistService;

public class CodeAssistServiceMssql extends ZenteRelService implements CodeAssistService{
	public static CodeAssistService getInstance(){
		return (CodeAssistService)ServiceFactory.getInstance(CodeAssistServiceMssql.class);
	}

	@Override
	public DList getTableDesc(RequestObject ro) throws Exception{
        DataBase db =getDatabase();

        db.query("SELECT");
        db.query("A.[NAME] AS table_name,");
        db.query("B.[NAME] AS column_name,");
        db.query("UPPER(TYPE_NAME(B.USER_TYPE_ID)) AS data_type,");
        db.query("CASE");
        db.query("    WHEN (");
        db.query("        TYPE_NAME(USER_TYPE_ID) = 'VARCHAR'");
        db.query("        OR TYPE_NAME(USER_TYPE_ID) = 'NVARCHAR'");
        db.query("        OR TYPE_NAME(USER_TYPE_ID) ='CHAR'");
        db.query("        OR TYPE_NAME(USER_TYPE_ID) ='NCHAR'");
        db.query("        )");
        // MAX_LENGTH is in bytes and N types take two bytes per character, so NVARCHAR(50) with
        // MAX_LENGTH 100 gives 50. A value of -1 marks a MAX type and gives an empty length.
        db.query("        THEN CASE WHEN MAX_LENGTH = -1 THEN '' ELSE CAST(CASE WHEN TYPE_NAME(USER_TYPE_ID) LIKE 'N%' THEN MAX_LENGTH/2 ELSE MAX_LENGTH END AS VARCHAR) END");
        db.query("    WHEN TYPE_NAME(USER_TYPE_ID) = 'DECIMAL'");
        // DECIMAL gives precision and scale joined by a comma, so DECIMAL(10,2) gives "10,2";
        // every other type gives ''.
        db.query("        THEN CAST([PRECISION] AS VARCHAR)+','+CAST(SCALE AS VARCHAR)");
        db.query("    ELSE ''");
        db.query("    END AS data_len,");
        // IS_NULLABLE is 1 for nullable columns, which get an empty marker.
        db.query("CASE WHEN IS_NULLABLE = 1 THEN '' ELSE 'NOT NULL' END nullable");
        db.query("FROM SYS.TABLES AS A");
        db.query(" INNER JOIN SYS.COLUMNS AS B");
        db.query(" ON A.[OBJECT_ID] = B.[OBJECT_ID]");
        db.query("where upper(A.[NAME])=upper(:table_name)");
        db.query("order by");
        db.query("table_name, column_id");
		db.prepare();
		db.set("table_name",ro.getString("table_name").trim().toUpperCase());
		db.execute();
		return db.getDList();
	}
}

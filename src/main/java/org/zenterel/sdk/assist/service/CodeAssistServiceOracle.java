/*
 * Reads column descriptions for one table of the current user from Oracle's USER_TAB_COLUMNS,
 * adding comments from USER_COL_COMMENTS and key markers from ALL_IND_COLUMNS joined to
 * USER_CONSTRAINTS.
 */
package org.zenterel.sdk.assist.service;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.DataBase;
import org.zenterel.framework.core.ZenteRelService;
import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.ServiceFactory;
import org.zenterel.sdk.assist.CodeAssistService;

public class CodeAssistServiceOracle extends ZenteRelService implements CodeAssistService{
	public static CodeAssistService getInstance(){
		return (CodeAssistService)ServiceFactory.getInstance(CodeAssistServiceOracle.class);
	}

	@Override
	public DList getTableDesc(RequestObject ro) throws Exception{
        DataBase db =getDatabase();

        db.query("select ");
        db.query("table_name, ");
        db.query("column_name, ");
        db.query("data_type, ");
        db.query("data_len, ");
        db.query("nullable, ");
        db.query("comments, ");
        db.query("max(pk) pk ");
        db.query("from ");
        db.query("( ");
        db.query("    SELECT ");
        // rnum numbers the columns in the order USER_TAB_COLUMNS returns them, and the outer ORDER
        // BY max(rnum) restores that order after grouping.
        db.query("    A.rnum, ");
        db.query("    A.TABLE_NAME, ");
        db.query("    A.COLUMN_NAME, ");
        db.query("    A.DATA_TYPE, ");
        // For NUMBER with no precision, scale 0 gives '22' and a null scale gives ''. With a
        // precision, scale 0 or null gives the precision alone, otherwise "precision,scale", so
        // NUMBER(10,2) gives "10,2". Date, long and LOB types give '', and every other type gives
        // its declared character length.
        db.query("    DECODE(A.DATA_TYPE, 'NUMBER', DECODE(A.DATA_PRECISION, NULL, DECODE(A.DATA_SCALE, 0, '22', NULL, '', A.DATA_PRECISION||','||A.DATA_SCALE ), DECODE(A.DATA_SCALE, 0, A.DATA_PRECISION, NULL, A.DATA_PRECISION, A.DATA_PRECISION||','||A.DATA_SCALE )  ), 'DATE','', 'LONG','', 'LONGRAW','', 'BLOB','', 'CLOB','', 'NBLOB','', 'NCLOB','', A.CHAR_COL_DECL_LENGTH) DATA_LEN, ");
        db.query("    DECODE(A.NULLABLE,'Y','','NOT NULL') NULLABLE, ");
        // Comments are cut to their first 200 characters.
        db.query("    DBMS_LOB.SUBSTR(B.COMMENTS, 200,1) COMMENTS, ");
        // Only primary ('P') or unique ('U') constraints whose index holds the column give 'PK' or
        // 'UK'; other columns get null.
        db.query("    DECODE(D.CONSTRAINT_TYPE, 'P', 'PK','U', 'UK') PK ");
        db.query("    FROM (SELECT rownum rnum,cc.*  FROM USER_TAB_COLUMNS cc WHERE upper(TABLE_NAME) = upper(:table_name) )A ");
        db.query("    LEFT JOIN USER_COL_COMMENTS B ON(A.COLUMN_NAME=B.COLUMN_NAME AND A.TABLE_NAME=B.TABLE_NAME) ");
        db.query("    LEFT JOIN (SELECT COLUMN_NAME, TABLE_NAME, INDEX_NAME FROM ALL_IND_COLUMNS WHERE upper(TABLE_NAME) = upper(:table_name) ) C ");
        db.query("    ON(A.COLUMN_NAME=C.COLUMN_NAME AND A.TABLE_NAME=C.TABLE_NAME) ");
        db.query("    LEFT JOIN (SELECT TABLE_NAME, CONSTRAINT_NAME, CONSTRAINT_TYPE FROM USER_CONSTRAINTS WHERE upper(TABLE_NAME) = upper(:table_name) AND CONSTRAINT_TYPE IN('P', 'U')) D ");
        db.query("    ON(C.TABLE_NAME=D.TABLE_NAME AND D.CONSTRAINT_NAME=C.INDEX_NAME) ");
        db.query(") ");
        // A column in several indexes yields several inner rows. Grouping folds them into one row,
        // and max(pk) keeps a single marker.
        db.query("group by ");
        db.query("table_name, ");
        db.query("column_name, ");
        db.query("data_type, ");
        db.query("data_len, ");
        db.query("nullable, ");
        db.query("comments ");
        db.query("ORDER BY TABLE_NAME, max(rnum) ");
		db.prepare();
		db.set("table_name",ro.getString("table_name").trim().toUpperCase());
		db.execute();
		return db.getDList();
	}
}

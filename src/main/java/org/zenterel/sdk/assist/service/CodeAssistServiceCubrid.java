/*
 * Reads column descriptions for one table from the CUBRID catalog views db_class, db_attribute,
 * db_index_key and DB_INDEX, returning one row per column in definition order.
 */
package org.zenterel.sdk.assist.service;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.DataBase;
import org.zenterel.framework.core.ZenteRelService;
import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.ServiceFactory;
import org.zenterel.sdk.assist.CodeAssistService;

public class CodeAssistServiceCubrid extends ZenteRelService implements CodeAssistService{
	public static CodeAssistService getInstance(){
		return (CodeAssistService)ServiceFactory.getInstance(CodeAssistServiceCubrid.class);
	}

	@Override
	public DList getTableDesc(RequestObject ro) throws Exception{
        DataBase db =getDatabase();

        db.query("SELECT");
        db.query("dc.class_name     AS table_name,");
        db.query("da.attr_name      AS column_name,");
        db.query("da.data_type      AS data_type,");
        // data_len is the attribute precision, and comments is always empty in this dialect.
        db.query("da.prec           AS data_len,");
        db.query("(case when da.is_nullable='NO' then 'NOT NULL' else '' end) nullable,");
        db.query("'' comments,");
        // A column gets 'PK' when any index holding it is a primary key or has PK anywhere in its
        // name, case ignored.
        db.query("MAX(CASE WHEN ik.is_primary_key='YES' OR UPPER(ik.index_name) LIKE '%PK%' THEN 'PK' ELSE '' end) pk");
        db.query("FROM   db_class dc");
        // The outer join adds one row per index holding the column; the group by folds them into
        // one, and max keeps the PK marker.
        db.query("INNER JOIN db_attribute da ON   dc.class_name = da.class_name");
        db.query("LEFT OUTER JOIN");
        db.query("(");
        db.query("  SELECT  ik.key_attr_name,ix.index_name,ix.is_unique,ix.class_name,ix.is_primary_key");
        db.query("  FROM db_index_key ik");
        db.query("    INNER JOIN DB_INDEX ix ON ik.index_name = ix.index_name");
        db.query(") ik");
        db.query("ON   ik.class_name    = da.class_name AND  ik.key_attr_name = da.attr_name");
        db.query("WHERE UPPER(dc.class_name)=upper(:table_name)");
        // def_order is grouped on so that the ORDER BY below may use it.
        db.query("GROUP BY dc.class_name, da.attr_name, da.data_type, da.prec, da.is_nullable, da.def_order");
        db.query("ORDER BY da.def_order");
		db.prepare();
		// The name is trimmed and upper-cased here, and the query upper-cases both sides, so
		// letter case in the request does not matter.
		db.set("table_name",ro.getString("table_name").trim().toUpperCase());
		db.execute();
		return db.getDList();
	}
}

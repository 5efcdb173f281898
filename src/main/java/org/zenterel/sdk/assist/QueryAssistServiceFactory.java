/*
 * Picks the table and column lookup service for the database type that CoreUtils.getDBMS reports,
 * matching it against five exact upper-case names in turn.
 */
package org.zenterel.sdk.assist;

import org.zenterel.framework.core.CoreUtils;
import org.zenterel.sdk.assist.service.QueryAssistServiceCubrid;
import org.zenterel.sdk.assist.service.QueryAssistServiceMariadb;
import org.zenterel.sdk.assist.service.QueryAssistServiceMssql;
import org.zenterel.sdk.assist.service.QueryAssistServiceOracle;
import org.zenterel.sdk.assist.service.QueryAssistServicePostgresql;

public class QueryAssistServiceFactory{
	public static QueryAssistService getInstance(){
		if("ORACLE".equals(CoreUtils.getDBMS())){
			return QueryAssistServiceOracle.getInstance();
		}else if("MSSQL".equals(CoreUtils.getDBMS())){
			return QueryAssistServiceMssql.getInstance();
		}else if("MARIADB".equals(CoreUtils.getDBMS())){
			return QueryAssistServiceMariadb.getInstance();
		}else if("CUBRID".equals(CoreUtils.getDBMS())){
			return QueryAssistServiceCubrid.getInstance();
		}else if("POSTGRESQL".equals(CoreUtils.getDBMS())){
			return QueryAssistServicePostgresql.getInstance();
		}else{
			// An unmatched or null type yields null rather than an exception, so callers must
			// check the result before use.
			return null;
		}
	}
}

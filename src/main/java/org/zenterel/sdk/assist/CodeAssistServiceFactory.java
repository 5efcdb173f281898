/*
 * Picks the table-description service for the database type that CoreUtils.getDBMS reports,
 * matching it against five exact upper-case names in turn.
 */
package org.zenterel.sdk.assist;

import org.zenterel.framework.core.CoreUtils;
import org.zenterel.sdk.assist.service.CodeAssistServiceCubrid;
import org.zenterel.sdk.assist.service.CodeAssistServiceMariadb;
import org.zenterel.sdk.assist.service.CodeAssistServiceMssql;
import org.zenterel.sdk.assist.service.CodeAssistServiceOracle;
import org.zenterel.sdk.assist.service.CodeAssistServicePostgresql;

public class CodeAssistServiceFactory{
	public static CodeAssistService getInstance(){
		if("ORACLE".equals(CoreUtils.getDBMS())){
			return CodeAssistServiceOracle.getInstance();
		}else if("MSSQL".equals(CoreUtils.getDBMS())){
			return CodeAssistServiceMssql.getInstance();
		}else if("MARIADB".equals(CoreUtils.getDBMS())){
			return CodeAssistServiceMariadb.getInstance();
		}else if("CUBRID".equals(CoreUtils.getDBMS())){
			return CodeAssistServiceCubrid.getInstance();
		}else if("POSTGRESQL".equals(CoreUtils.getDBMS())){
			return CodeAssistServicePostgresql.getInstance();
		}else{
			// Any other name, including null, yields null rather than an exception, so callers
			// must check the result before use.
			return null;
		}
	}
}

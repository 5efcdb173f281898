/*
 * Lists one table's columns and the available tables, each returned as a DList.
 */
package org.zenterel.sdk.assist;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.RequestObject;

public interface QueryAssistService {
	public DList getTableColumn(RequestObject ro) throws Exception;
	public DList getTableList(RequestObject ro) throws Exception;
}

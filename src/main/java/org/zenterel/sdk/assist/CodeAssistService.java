/*
 * Describes the columns of one named table as a DList.
 */
package org.zenterel.sdk.assist;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.RequestObject;

public interface CodeAssistService {
	public DList getTableDesc(RequestObject ro) throws Exception;
}

package org.wh.server.frontend.result;

import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * Part type calls to the Part Select Server.
 */
public class WHServerPartTypeDAO extends WHNativeCallRequestDAO {

	/**
	 * The raw reply; each record reads "partTypeId~uomCode~frbCode~lrcbCode".
	 */
	public String[] getPartTypeFRB(String[] pPartTypeIds, String pAccountNumber) {
		// The reply is not passed through getResultSet, so callers split the "~" records and check
		// for errors themselves.
		return callPartTypeDAO("getPartTypeFRB", pPartTypeIds, pAccountNumber);
	}

	/**
	 * The records, each a 3-character manufacturer code, a space and the name; on an error the
	 * pair of error index and text.
	 */
	public String[] getLicMfgs(String[] pPartTypeIds, String pAccountNumber) {
		return getResultSet(callPartTypeDAO("getLicMfgs", pPartTypeIds, pAccountNumber));
	}

	private String[] callPartTypeDAO(String pMethodName, String[] pPartTypeIds, String pAccountNumber) {
		setAccountNumber(pAccountNumber);
		setJvmName("org.wh.server.dao.pss.WHPartTypeDAO");
		setJvmMethodName(pMethodName);
		// Both calls send the same arguments: "MS" and then the ids joined into one string. They
		// differ only in the method name.
		setInputArg(new String[] { "MS", convertStringArrayToString(pPartTypeIds) });
		return invokeJVM();
	}
}

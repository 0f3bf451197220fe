/*
 * Sends the part numbers and manufacturers, each joined by convertStringArrayToString after an
 * "MS" tag, and the part type after an "S" tag. The call goes to getSmartPageInformation through
 * the inherited native call, and getResultSet's output is returned as is.
 */
package org.wh.server.frontend.result;

import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHProductInfoDAO extends WHNativeCallRequestDAO  {

	
	@SuppressWarnings("unchecked")
	public String[] getSmartPageInformation(String[] pPartNumber, String[] pManufacturer, String pPartType, String actNo) throws Exception {

		setAccountNumber(actNo);
		setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
		setJvmMethodName("getSmartPageInformation");
		String[] lInputs = {"MS",convertStringArrayToString(pPartNumber),"MS",convertStringArrayToString(pManufacturer),
				"S",pPartType};
		setInputArg(lInputs);
		String[] smartInformation = invokeJVM();	
		smartInformation = getResultSet(smartInformation); 
		
		return smartInformation;
	}	
}

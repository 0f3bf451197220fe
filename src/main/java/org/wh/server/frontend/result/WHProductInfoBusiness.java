/*
 * Looks up a product page URL from the optional "inputManufacturers", "inputPartNumbers" and
 * "inputPartType" entries of a HashMap; absent keys stay null. The URL is returned under
 * "smartPageURL", and DAO exceptions come back under "error" instead of being thrown.
 */
package org.wh.server.frontend.result;

import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 * @JVM Name org.wh.server.frontend.result.WHProductInfoBusiness
 * @JVM Method Name fetchSmartPageURL
 */
public class WHProductInfoBusiness extends WHBaseBusiness {
	
	public HashMap fetchSmartPageURL(Object pInputParams){
			
		HashMap lOutputMap = new HashMap();
		// The cast and key reads run before the try, so a null or non-HashMap input throws to the
		// caller.
		HashMap lInuptMap = (HashMap)pInputParams;
			
		String[] lPartNum = null;
		String[] lMfgCode = null;
		String lPartType = null;
		
		if(lInuptMap.containsKey("inputManufacturers")) {
			lMfgCode = (String[])lInuptMap.get("inputManufacturers");
		}
		if(lInuptMap.containsKey("inputPartNumbers")) {
			lPartNum = (String[])lInuptMap.get("inputPartNumbers");
		}
		if(lInuptMap.containsKey("inputPartType")) {
			lPartType = (String)lInuptMap.get("inputPartType");
		}
			
		try{
			WHProductInfoDAO productInfoDAO = new WHProductInfoDAO();	
			String[] lProductInfo = productInfoDAO.getSmartPageInformation(lPartNum, lMfgCode, lPartType,getAccount_number());
			
			// Keeps element 0 after its first 23 characters, so a 30-character entry yields its
			// last 7. An entry of 23 or fewer characters adds no key.
			if(WHUtility.isNotNull(lProductInfo) && lProductInfo[0].length() > 23) {
				lOutputMap.put("smartPageURL",lProductInfo[0].substring(23)); 
			}
		}
		catch (Exception pException) {
				
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lOutputMap.put("error", lWHErrorDTO);                  		
		}

		return lOutputMap;
	}
}

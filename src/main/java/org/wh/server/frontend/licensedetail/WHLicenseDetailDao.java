/*
 * Makes the license-related PSS requests through the native-call machinery inherited from
 * WHNativeCallRequestDAO. Each method first sets the shared call state (account number, remote
 * class and method name, input arguments, and for module lists the DTO class and field names),
 * then calls invokeJVM, which runs with that state, so the setters must come first. Each raw
 * String array result is then either classified by isPssReturnSuccessValue, turned into DTOs by
 * formatResults, or unpacked by getResultSet. Status 0 means success and -5 means PSS did not
 * respond.
 */
package org.wh.server.frontend.licensedetail;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.startup.Tracker;

public class WHLicenseDetailDao extends WHNativeCallRequestDAO {

	
	/**
	 * Result map always holds Accno: the value at index 3 of the reply on status 0, "-5" with
	 * pssError and pssErrorDesc on status -5, and an empty string for any other status.
	 */
	public HashMap getAccountNumberFromPSS(String account_number) {
	      
		HashMap retMap = new HashMap(); 
    	String lAccount_Number="";
        
        setAccountNumber(account_number);
    	setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
        setJvmMethodName("getAccountNumber");
    	

    	String [] returnString = invokeJVM();
    	
    	int pssReturnBy = isPssReturnSuccessValue(returnString, null);
    	
    	if(pssReturnBy == 0){
    		lAccount_Number = returnString[3];
    	}
    	else if(pssReturnBy == -5){
    			lAccount_Number = "-5";
    			
    			retMap.put("pssError", lAccount_Number);
    			retMap.put("pssErrorDesc", getPssErrorDescValue(returnString, null));
    	}
    	
        retMap.put("Accno", lAccount_Number);
        return retMap;
	}
	
	
	//get all the available licenced modules
	public Vector getAllLicenceModules(String account_number) throws Exception {
		// Asks for module records with inputs "I" and the configured maximum module count; each
		// returned row is mapped onto WHLicenseModuleDTO fields in the order moduleId, moduleName,
		// isLicencedinString, expDate.
		setAccountNumber(account_number); 
		setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
		String [] lInputs = new String[2]; 
		lInputs[0] = "I";
		lInputs[1] = String.valueOf(WHServerEnvProperties.getMax_modules()); 
		setInputArg(lInputs);
		setJvmMethodName("getLicModules"); 
		setDtoClassName("org.wh.common.dto.WHLicenseModuleDTO");

		String [] dtoFieldName = {"moduleId","moduleName","isLicencedinString","expDate"};
		setDtoFieldName(dtoFieldName);

		Vector lReturnVector = formatResults(invokeJVM(),false,true);
		return lReturnVector;
	}
	
	//get all the available licenced modules
	public WHLicenseModuleDTO[] getAllLicenceModules(String account_number, boolean isDtoArray) throws Exception {
		// Returns null when the vector signals a PSS error with a String first element; otherwise
		// copies each element into an array of the same size, keeping the order.
		Vector lOutputVector = null;
		WHLicenseModuleDTO[] returnsDtos = null;
		
		lOutputVector = getAllLicenceModules(account_number);
		
		if(WHUtility.isNotNull(lOutputVector) && lOutputVector.size()>0 && lOutputVector.get(0) instanceof String){
    		return null;
    	}
		
		returnsDtos = new WHLicenseModuleDTO[lOutputVector.size()];
		for(int index=0;index<lOutputVector.size();index++){
			returnsDtos[index] = (WHLicenseModuleDTO) lOutputVector.get(index);
		}
		
		return returnsDtos;
	}
	
	
	/**
	 * Repeats the exact module request from getAllLicenceModules as a separate PSS call and
	 * returns only its error description, or an empty string if that call succeeds.
	 */
	public String getAllLicenceModulesPSSErrorDesc(String account_number) throws Exception{
		setAccountNumber(account_number); 
		setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
		String [] lInputs = new String[2]; 
		lInputs[0] = "I";
		lInputs[1] = String.valueOf(WHServerEnvProperties.getMax_modules()); 
		setInputArg(lInputs);
		setJvmMethodName("getLicModules"); 
		setDtoClassName("org.wh.common.dto.WHLicenseModuleDTO");

		String [] dtoFieldName = {"moduleId","moduleName","isLicencedinString","expDate"};
		setDtoFieldName(dtoFieldName);
		
		
		 String [] returnString = invokeJVM(); 
		 
	     int pssReturnBy = isPssReturnSuccessValue(returnString, null);
	     
	     if(pssReturnBy == 0)
	    	 return "";
	     else
	    	 return getPssErrorDescValue(returnString, null);
	}
	
	
	//check for Catalog Update Licence
	public String getCatalogUpdateAccountNumber(String account_number,Tracker tracker) {

		// Maps status to a string: 0 gives the account number at index 3 of the reply, -1 gives
		// "0", and any other status gives "-5"; the tracker is passed on to the status check.
		String lAccount_Number="";
		
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
		setJvmMethodName("getCatalogUpdateAccountNumber");

		String [] returnString = invokeJVM();

	    int pssReturnBy = isPssReturnSuccessValue(returnString, tracker);
		
	  	if(pssReturnBy == 0){
			lAccount_Number = returnString[3];
		}
		else if(pssReturnBy == -1){
			lAccount_Number = "0";
		}
		else{
			lAccount_Number = "-5";
		}

		return lAccount_Number;	
	}


	
	
	public HashMap getJCatUIExpDate(String account_number) throws Exception {
		
		HashMap lExpireDate = new HashMap();
			setAccountNumber(account_number);
			String[] lInputs = new String[2]; 
	        lInputs[0] = "I";
	        lInputs[1] = String.valueOf(WHServerEnvProperties.getMax_modules()); 
	        setInputArg(lInputs); 
			setJvmName("org.wh.server.dao.pss.WHLicenseDAO");
			setJvmMethodName("getJCatUIExpDate");
	
			String [] lExpireDateArray = invokeJVM();
			
			int pssReturnBy = isPssReturnSuccessValue(lExpireDateArray,null);
			// Only status -5 is turned into an error map here; every other status goes on to
			// getResultSet.
			if(pssReturnBy == -5){
				lExpireDate.put("pssError", "Part Selectserver not responding.");
				lExpireDate.put("pssErrorDesc", getPssErrorDescValue(lExpireDateArray,null));
				return lExpireDate;
			}
			
			lExpireDateArray = (String [])getResultSet(lExpireDateArray);
			
			// A null or single-element result leaves the map empty, so at least two values are
			// needed before anything is stored.
			if(WHUtility.isNotNull(lExpireDateArray) && lExpireDateArray.length > 1) {
              
				String DELIMITER = "~";
				String values = null;
				int token_count=0;
				
				for(int j=0; j<lExpireDateArray.length;j++)
				{
					values = lExpireDateArray[j];
					// Keys are one-based positions as strings, for example a three-element result
					// fills keys "1", "2" and "3" in order.
					lExpireDate.put(String.valueOf(j+1), values);
					WHServerEnvProperties.getServerLogger().writeDebug(WHLicenseDetailDao.class.getName(),values);
				}
			} 
		return lExpireDate;
	}
	
	
}

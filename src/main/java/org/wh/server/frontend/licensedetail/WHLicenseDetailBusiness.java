/*
 * Business layer for license information taken from PSS through WHLicenseDetailDao: the account
 * number, the licensed modules and the application expiry date. Each call creates its own DAO and,
 * where needed, passes the account number inherited from WHBaseBusiness. PSS failures are reported
 * with pssError and pssErrorDesc entries instead of exceptions, though the shape differs per
 * method.
 */
package org.wh.server.frontend.licensedetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

public class WHLicenseDetailBusiness extends WHBaseBusiness {

	/**
	 * Returns the DAO map as is on success; an exception becomes a WHErrorDTO under error, with no
	 * priority code set.
	 */
	public HashMap getAccountNumberFromPSS() throws Exception{
		HashMap lMapAccNumFromPSS= new HashMap();
		try{
			WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
			lMapAccNumFromPSS = lWHLicenseDetailDao.getAccountNumberFromPSS(getAccount_number());
			return lMapAccNumFromPSS;
		}catch(Exception pException){
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.getMessage());
			lWHErrorDTO.setExceptionObject(pException);
			lMapAccNumFromPSS.put("error", lWHErrorDTO);
		}
		
	return lMapAccNumFromPSS;
} 
	public ArrayList getAllLicenceModules(String accountNumber)throws Exception {
		ArrayList lAllLicenseModules = new ArrayList();

		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
		Vector lWHLicenseModuleCol = (Vector)lWHLicenseDetailDao.getAllLicenceModules(accountNumber);
		// A String at index 0 marks a PSS failure, and the result then becomes a flat list of
		// alternating keys and values: pssError, its message, pssErrorDesc, its description.
		if (WHUtility.isNotNull(lWHLicenseModuleCol) && lWHLicenseModuleCol.size()>0 && lWHLicenseModuleCol.get(0) instanceof String)
		{
			lAllLicenseModules.add("pssError");
			lAllLicenseModules.add("Could not connect to PSS");
			
			lAllLicenseModules.add("pssErrorDesc");
			// The description comes from a second PSS call with the same module request, because
			// the first call returns only the marker.
			lAllLicenseModules.add(lWHLicenseDetailDao.getAllLicenceModulesPSSErrorDesc(accountNumber));
			
			return lAllLicenseModules;
		}else{
			lAllLicenseModules.addAll(lWHLicenseModuleCol);
		}
		
		return lAllLicenseModules;
	}

	public HashMap getJCatUIExpireDate() throws Exception{
		HashMap lExpireDateFromPSS = new HashMap();
		try{
			HashMap ExpireDate = new WHLicenseDetailDao().getJCatUIExpDate(getAccount_number());
			// A pssError map from the DAO goes back untouched, without the ExpireDate wrapper or
			// SystemTime.
			if(ExpireDate.containsKey("pssError")){
				return ExpireDate;
			}
			lExpireDateFromPSS.put("ExpireDate",ExpireDate);	
			
			// Server time in epoch milliseconds, sent as a String so the client can compare expiry
			// against server time rather than its own clock.
			long systemTime = Calendar.getInstance().getTime().getTime();
			lExpireDateFromPSS.put("SystemTime",String.valueOf(systemTime));
			
		}catch(Exception pException){
			pException.printStackTrace();
			// Unlike the other methods here, the error value is the plain exception message, not a
			// WHErrorDTO.
			lExpireDateFromPSS.put("error",pException.getMessage());
		}
		
		return lExpireDateFromPSS;	
	}

}

/*
 * Runs interchange lookups for part types, manufacturer names, list prices, supplier info and
 * business part numbers. Each lookup takes an untyped request object, hands it to a new
 * WHInterchangeServerDAO together with the account number, location id or connection inherited
 * from WHBaseBusiness, and wraps the answer in a HashMap. Success puts the data under outputData.
 * A PSS failure comes back either as the DAO's own map holding pssError or as pssError and
 * pssErrorDesc keys built here. A caught exception is logged and stored under error, so callers
 * check keys rather than catch exceptions.
 */
package org.wh.server.frontend.interchange;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHInterchangeBusiness extends WHBaseBusiness{
	
	/**
	 * Accepts either a bare String, taken as the source part number with empty part type and
	 * client IP, or a map read for sourcePart, partType and clientIp.
	 */
	public HashMap getPartTypes(Object pObj){
		HashMap lHashMap = new HashMap();
		String lSrcPartNo = null; 
		String lPartTypeNumber = null;
		String lClientIp = "";        
		try{
			if(pObj instanceof String){
				lSrcPartNo = pObj.toString();
			}else{
				HashMap lInputs = (HashMap)pObj;
				lSrcPartNo = (String)lInputs.get("sourcePart");
				lPartTypeNumber = (String)lInputs.get("partType");
				// A missing clientIp key leaves the empty string, so the DAO always receives a
				// non-null IP argument.
				lClientIp = lInputs.containsKey("clientIp")?(String)lInputs.get("clientIp"):"";
			}
		    // Both values go through convertNullToEmpty before the DAO call, because a map without
		    // sourcePart or partType yields null from get.
		    lSrcPartNo = WHUtility.convertNullToEmpty(lSrcPartNo);
		    lPartTypeNumber = WHUtility.convertNullToEmpty(lPartTypeNumber);
		    
			WHInterchangeServerDAO lInterchangeDAO= new WHInterchangeServerDAO();
			Vector lVector = lInterchangeDAO.getPartTypeNames(lSrcPartNo, getAccount_number(), lPartTypeNumber,getLocationId(),lClientIp);
			
			// A String in the first slot means PSS returned an error
			if(WHUtility.isNotNull(lVector) && WHUtility.isNotNull(lVector.get(0)) && lVector.get(0) instanceof String){
			    // The DAO marks a PSS error by putting a String at index 0, so this branch reads
			    // index 1 and returns no outputData key; a one-element vector would throw here and
			    // end up under error.
			    lHashMap.put("pssError", WHUtility.getEmptyIfNull(lVector.get(1)));
			    lHashMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(lVector.get(1)));
			}else{
				lHashMap.put("outputData",lVector);
			}
		}catch(Exception pException){
		    WHServerEnvProperties.getServerLogger().writeError(WHInterchangeBusiness.class.getName(),pException);
		    WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
		    lHashMap.put("error",lWHErrorDTO);
		}	
		return lHashMap;
	}
	
	   /**
	    * Every failure path in this class builds its WHErrorDTO here, so each carries the
	    * exception message, the exception itself and priority code 2.
	    */
	   private WHErrorDTO createErrorDTO(Exception pException) {
	        WHErrorDTO lWHErrorDTO = new WHErrorDTO();
	        lWHErrorDTO.setErrorMsg(pException.getMessage());
	        lWHErrorDTO.setExceptionObject(pException);
	        lWHErrorDTO.setPriorityCode(2);
	        return lWHErrorDTO;
	    }
	   
	   /**
	    * pObj must be a HashMap of source manufacturer codes, and the lookup uses the database
	    * connection and account number.
	    */
	   public HashMap getUserLineNameFromDB(Object pObj) {
		   HashMap lFromMfgCode = new HashMap();
		   HashMap lMfgMap = new HashMap();
		   HashMap lUserLine = new HashMap();
		   
	       try{
	    	   lFromMfgCode = (HashMap)pObj;
	    	   WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
	    	   lUserLine = lInterchangeServerDAO.getMfgNamesFromDB(getConnection(),lFromMfgCode,getAccount_number());
	    	  
	    	   // A map already holding pssError is returned as is, not nested under outputData, so
	    	   // callers see pssError at the top level in both shapes.
	    	   if(WHUtility.isNotNull(lUserLine) && lUserLine.containsKey("pssError")){
	    		   return lUserLine;
	    	   }
	    	   lMfgMap.put("outputData", lUserLine);
	       }catch(Exception pException){
	    	   WHServerEnvProperties.getServerLogger().writeError(WHInterchangeBusiness.class.getName(),pException);
	           WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
	           lMfgMap.put("error", lWHErrorDTO);
	       }
	        return lMfgMap;
	   }
	   
	   public HashMap filterToMfgForStockedView(Object pObj) {
		   HashMap lMfgMap = new HashMap();
		   HashMap lUserLine = new HashMap();
		   // The cast happens before the try, so a non-map argument throws ClassCastException to
		   // the caller instead of being reported under error.
		   HashMap lToMfgCode = (HashMap)pObj;
		   try{
			   WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
			   // Unlike the other manufacturer lookups, this one filters by location id rather
			   // than account number.
			   lUserLine = lInterchangeServerDAO.filterToMfgNamesFromDB(getConnection(),lToMfgCode,getLocationId());
			   if(WHUtility.isNotNull(lUserLine) && lUserLine.containsKey("pssError")){
				   return lUserLine;
			   }
			   lMfgMap.put("outputData", lUserLine);
		   }catch(Exception pException){
			   WHServerEnvProperties.getServerLogger().writeError(WHInterchangeBusiness.class.getName(),pException);
			   WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			   lMfgMap.put("error",lWHErrorDTO);
		   }
	       return lMfgMap;
		}
		
	   /**
	    * Same contract as getUserLineNameFromDB, but the names come from PSS through the account
	    * number instead of the database connection.
	    */
	   public HashMap getManufacturerNamesFromPSS(Object pObj){
		   		HashMap lMfgCode = new HashMap();
		   		HashMap lMfgMap = new HashMap();
		   		HashMap lUserLine = new HashMap();
		   		
		   		try{
		   			lMfgCode = (HashMap)pObj;
		   			WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
		   			lUserLine = lInterchangeServerDAO.getMfgNamesFromPSS(lMfgCode,getAccount_number());
		   			if(WHUtility.isNotNull(lUserLine) && lUserLine.containsKey("pssError")){
		   				return lUserLine;
		   			}
		   			lMfgMap.put("outputData",lUserLine);
		   		}catch(Exception pException){
		   			WHServerEnvProperties.getServerLogger().writeError(WHInterchangeBusiness.class.getName(),pException);
		   			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
		   			lMfgMap.put("error",lWHErrorDTO);
		   		}
		   		return lMfgMap;
		   }
	   
	public HashMap getSupplierInfo(Object pObj) {
		
		HashMap lSupplierMap = new HashMap();
		Vector lSupplierDcfData = null;
		// The cast and the PartType read sit outside the try, so a null or non-map argument fails
		// with an exception rather than an error entry.
		HashMap lInputParams=(HashMap)pObj;
		String lPartType=(String)lInputParams.get("PartType");
		try{
			WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
			// SupplierName may hold either one name or an array of names, and the matching DAO
			// overload is picked by runtime type.
			if(lInputParams.get("SupplierName") instanceof String[]){
				 lSupplierDcfData = lInterchangeServerDAO.getSupplierInfo(lPartType,(String[])lInputParams.get("SupplierName"),getConnection());
			}
			else{
				lSupplierDcfData = lInterchangeServerDAO.getSupplierInfo(lPartType,(String)lInputParams.get("SupplierName"),getConnection());
			}
			lSupplierMap.put("outputData",lSupplierDcfData);
		}catch(Exception pException){
			WHServerEnvProperties.getServerLogger().writeError(WHInterchangeBusiness.class.getName(),pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			lSupplierMap.put("error", lWHErrorDTO);
		}
		return lSupplierMap;
	}
	  
	/**
	 * Fetches manufacturer list prices from PSS for the given code map and follows the same
	 * pssError pass-through as the other PSS lookups.
	 */
	public HashMap getMfgListPirceFromPSS(Object pObj) {
			   HashMap lMfgCode = new HashMap();
			   HashMap lMfgMap = new HashMap();
			   HashMap lUserLine = new HashMap();
			   try{
				   lMfgCode = (HashMap)pObj;
				   WHInterchangeServerDAO lInterchangeServerDAO = new WHInterchangeServerDAO();
				   lUserLine = lInterchangeServerDAO.getListPricesFromPSS(lMfgCode,getAccount_number());
				   if(WHUtility.isNotNull(lUserLine) && lUserLine.containsKey("pssError")){
					   return lUserLine;
				   }
					lMfgMap.put("outputData", lUserLine);
				}catch(Exception pException){
					WHServerEnvProperties.getServerLogger().writeError(WHInterchangeBusiness.class.getName(),pException);
					WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
					lMfgMap.put("error",lWHErrorDTO);
				}
				 return lMfgMap;
	   }
		
	 public HashMap getBusinessPartNumber(Object pObj){
		 
	    	HashMap lHashMap = new HashMap();
	        try{
	        	HashMap lInputParams = (HashMap)pObj;
	           	
	        	WHInterchangeServerDAO lInterchangeDAO = new WHInterchangeServerDAO();
	        	// The whole input map is passed on unchanged with the connection and location id,
	        	// so the DAO decides which keys it needs.
	        	Vector lVector = lInterchangeDAO.getBusinessPartNumber(lInputParams,getConnection(),getLocationId());
	           lHashMap.put("outputData",lVector); 
	        }catch(Exception pException){
	        	WHServerEnvProperties.getServerLogger().writeError(WHInterchangeBusiness.class.getName(),pException);
	           WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
	           lHashMap.put("error",lWHErrorDTO);
	      }
	        return lHashMap;
	    }
	 
	
}

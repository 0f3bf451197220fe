/*
 * Serves four labor lookups. Each one unpacks a positional ArrayList from the caller and passes
 * its values, plus the account number and location id from WHBaseBusiness, to a new
 * WHLaborViewDAO. It then wraps the returned Vector in a HashMap. The Vector's first element picks
 * the key: the String "error" puts the message at index 1 under "pssError", and anything else puts
 * the whole Vector under "outputData". A null input yields an empty map, and any exception is
 * logged, recorded in a WHErrorDTO and rethrown.
 */
package org.wh.server.frontend.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHLaborDetailDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLaborViewBusiness extends WHBaseBusiness {

	private final WHLogger gWHLogger = WHServerEnvProperties.getServerLogger() ;
	
	
	/**
	 * Looks up labor records for one vehicle and a String[] of part types. Index 0 of the input
	 * list is the vehicle id and index 1 the part types. Both are cast without checks, so a wrong
	 * type throws ClassCastException into the catch below.
	 */
	public HashMap getLaborData(Object pInputParams) throws Exception{
		HashMap lLaborDetails = new HashMap();
		try{
			
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Entering server business");
			
			// A null input skips the lookup and returns an empty map, with neither outputData nor
			// pssError.
			if(pInputParams != null){
				
				// fetch inputs from parameter
				ArrayList lInputParams = (ArrayList) pInputParams;
				String lVehicleId = (String) lInputParams.get(0);
				String[] lPartType = (String[]) lInputParams.get(1);
				
				// client IP and lookup name used for logging
				String lClientIp = "";
				String lLookupName = "";
				// Indexes 2 and 3 are read as a pair, so a list of exactly three entries throws
				// IndexOutOfBoundsException. A two-entry list leaves both as empty strings for the
				// server log line.
				if(lInputParams.size() > 2){
					lClientIp = (String) lInputParams.get(2);
					lLookupName = (String) lInputParams.get(3);
				}
			
				WHLaborViewDAO lWHLaborViewDAO = new WHLaborViewDAO();
				// The DAO returns an empty Vector when the vehicle id or part types are null;
				// WHUtility.isNotNull takes it as a Collection, so it goes out as empty output data.
				Vector lLaborData = lWHLaborViewDAO.getLaborDataForPartType(lVehicleId, lPartType, getAccount_number(), lClientIp, getLocationId(), lLookupName);
				
				// error handling
				if (WHUtility.isNotNull(lLaborData) && WHUtility.isNotNull(lLaborData.get(0)) && lLaborData.get(0) instanceof String){
					// The DAO reports a "-5" reply as ["error", "Server Not Running."], which
					// becomes pssError = "Server Not Running.". A Vector whose first entry is any
					// other String, such as "-1", goes out whole under outputData.
					if (lLaborData.get(0).equals("error"))
						lLaborDetails.put("pssError", WHUtility.getEmptyIfNull(lLaborData.get(1)));
					else
						lLaborDetails.put("outputData", lLaborData);
				} else {
					lLaborDetails.put("outputData", lLaborData);
				}
			}
			else {
				gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Input params is NULL ");
			}
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exiting server business");
		}
		catch (Exception pException) 
		{
			gWHLogger.writeError(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exception getting labor data ");
		
			// The error DTO is stored in the local map, but because of the rethrow below the
			// caller receives the exception rather than this map.
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lLaborDetails.put("error", lWHErrorDTO);      
			
			throw pException;
		}
		
		// On success the map holds exactly one of outputData or pssError; it is empty only when
		// the input was null.
		return (lLaborDetails);
	}
	
	/*************************************************************************
	*
	* Method Name : getUniversalLaborData
	*
	* Description : Get universal labor data (used for More Labor)
	*
	*************************************************************************/
	@SuppressWarnings("rawtypes")
	public HashMap getUniversalLaborData(Object pInputParams) throws Exception{
		HashMap lLaborDetails = new HashMap();
		try{
			
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Entering server business");
			
			if(pInputParams != null){
				
				// fetch inputs from parameter
				ArrayList lInputParams = (ArrayList) pInputParams;
				String lVehicleId = (String) lInputParams.get(0);
				String[] lPartType = (String[]) lInputParams.get(1);
				
				// client IP and lookup name used for logging
				String lClientIp = "";
				String lLookupName = "";
				if(lInputParams.size() > 2){
					lClientIp = (String) lInputParams.get(2);
					lLookupName = (String) lInputParams.get(3);
				}
			
				WHLaborViewDAO lWHLaborViewDAO = new WHLaborViewDAO();
				// Same unpacking and result mapping as getLaborData. This DAO call also sends the
				// More Labor menu id and returns records sorted by LaborComparator unless the
				// first is "-1".
				Vector lLaborData = lWHLaborViewDAO.getUniversalLaborData(lVehicleId, lPartType, getAccount_number(), lClientIp, getLocationId(), lLookupName);
				
				// error handling
				if (WHUtility.isNotNull(lLaborData) && WHUtility.isNotNull(lLaborData.get(0)) && lLaborData.get(0) instanceof String){
					if (lLaborData.get(0).equals("error"))
						lLaborDetails.put("pssError", WHUtility.getEmptyIfNull(lLaborData.get(1)));
					else
						lLaborDetails.put("outputData", lLaborData);
				} else {
					lLaborDetails.put("outputData", lLaborData);
				}
			}
			else {
				gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Input params is NULL ");
			}
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exiting server business");
		}
		catch (Exception pException) 
		{
			gWHLogger.writeError(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exception getting labor data ");
		
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lLaborDetails.put("error", lWHErrorDTO);      
			
			throw pException;
		}
		
		return (lLaborDetails);
	}
	


	/**
	 * Looks up labor for chosen component and operation pairs; index 1 must be a List of
	 * WHLaborDetailDTO, copied into an array for the DAO. A null list throws NullPointerException
	 * at toArray. An empty list makes the DAO's id join throw StringIndexOutOfBoundsException. The
	 * catch logs and rethrows both.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public HashMap getLaborByComponentData(Object pInputParams) throws Exception{
		HashMap result = new HashMap();
		try{
			
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Entering server business getLaborByComponentData");
			
			if(pInputParams != null){
				
				// fetch inputs from parameter
				ArrayList lInputParams = (ArrayList) pInputParams;
				String vehicleId = (String) lInputParams.get(0);
				List<WHLaborDetailDTO> laborDetailDtos = (List) lInputParams.get(1);
				WHLaborDetailDTO[] laborDetails = laborDetailDtos.toArray(new WHLaborDetailDTO[laborDetailDtos.size()]);
				
				// client IP and lookup name used for logging
				String clientIp = "";
				String lookupName = "";
				if(lInputParams.size() > 2){
					clientIp = (String) lInputParams.get(2);
					lookupName = (String) lInputParams.get(3);
				}
			
				WHLaborViewDAO lWHLaborViewDAO = new WHLaborViewDAO();
				// The DAO joins each DTO's component and operation ids and sorts the returned
				// records with LaborComparator.
				Vector laborData = lWHLaborViewDAO.getLaborByComponent(vehicleId, laborDetails, getAccount_number(), clientIp, getLocationId(), lookupName);
				
				// Same error convention as the other methods; an empty Vector (no vehicle id) goes
				// out as empty output data.
				if (WHUtility.isNotNull(laborData) && null != laborData.get(0) && laborData.get(0) instanceof String){
					if (laborData.get(0).equals("error")){
						result.put("pssError", WHUtility.getEmptyIfNull(laborData.get(1)));
					}	
					else{
						result.put("outputData", laborData);
					}	
				} else {
					result.put("outputData", laborData);
				}
			}
			else {
				gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Input params is NULL ");
			}
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exiting server business getLaborByComponentData");
		}
		catch (Exception pException) 
		{
			gWHLogger.writeError(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exception getting getLaborByComponentData ");
		
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			result.put("error", lWHErrorDTO);      
			
			throw pException;
		}
		
		return (result);
	}
	
	/**
	 * Runs a labor text search: index 1 is the search string, sent to the DAO with the account
	 * number, client IP and location id. A null search string makes the DAO return an empty
	 * Vector.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public HashMap getLaborSearchData(Object params) throws Exception{
		HashMap lLaborDetails = new HashMap();
		try{
			
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Entering server business");
			
			if(params != null){
				
				// fetch inputs from parameter
				ArrayList inputParams = (ArrayList) params;
				String vehicleId = (String) inputParams.get(0);
				String searchString = (String) inputParams.get(1);
				
				//Custom code for logging
				String clientIp = "";
				String lookupName = "";
				// The same three-entry rule as in the other methods applies to indexes 2 and 3.
				if(inputParams.size() > 2){
					clientIp = (String) inputParams.get(2);
					lookupName = (String) inputParams.get(3);
				}
			
				WHLaborViewDAO lWHLaborViewDAO = new WHLaborViewDAO();
				Vector lLaborData = lWHLaborViewDAO.getLaborSearch(getAccount_number(), clientIp, getLocationId(), searchString);
				
				// error handling
				if (WHUtility.isNotNull(lLaborData) && WHUtility.isNotNull(lLaborData.get(0)) && lLaborData.get(0) instanceof String){
					if (lLaborData.get(0).equals("error"))
						lLaborDetails.put("pssError", WHUtility.getEmptyIfNull(lLaborData.get(1)));
					else
						lLaborDetails.put("outputData", lLaborData);
				} else {
					lLaborDetails.put("outputData", lLaborData);
				}
			}
			else {
				gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Input params is NULL ");
			}
			gWHLogger.writeDebug(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exiting server business");
		}
		catch (Exception pException) 
		{
			gWHLogger.writeError(" org.wh.server.frontend.result.WHLaborViewBusiness", "Exception getting labor data ");
		
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lLaborDetails.put("error", lWHErrorDTO);      
			
			throw pException;
		}
		
		return (lLaborDetails);
	}
}

/*
 * Answers front-end requests for part-type filtering, vehicle-cache refresh and data-version
 * checks, and returns a HashMap whose keys tell the caller which outcome occurred. Filtering
 * passes the request's part types and region to WHFrontendCommonDAO, together with the connection,
 * location id and account number supplied by WHBaseBusiness. It then sorts the DAO's Vector reply
 * into error, output-error or data entries. The cache and version methods compare the client's
 * data version with the server's and answer only when WHServerCache is not rebuilding the vehicle
 * cache.
 */
package org.wh.server.frontend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.WHServerCache;

public class WHFrontendCommonBusiness extends WHBaseBusiness{

	WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();
	
	/**
	 * Expects obj to be a HashMap holding a Vector of WHPartTypeDTO under "parttype" and a region
	 * String under "region". Any exception, including a failed cast, is caught and reported under
	 * the "error" key rather than thrown.
	 */
	public HashMap filteredByCanandUS(Object obj){
		lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() started");
		HashMap returnCollection = new HashMap();
		try{
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() trying to cast the input obj into HashMap");
			HashMap inputList = (HashMap)obj;
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() input object casting done");
			Vector collectionOfPartType  = (Vector) inputList.get("parttype");
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() (Vector) inputList.get(parttype) is done");
			String region = (String)inputList.get("region");
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() (String) inputList.get(region) is done");
			WHFrontendCommonDAO lWHFrontendCommonDAO = new WHFrontendCommonDAO();
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() calling lWHFrontendCommonDAO.filterBasedUSandCan()");
			Vector lOutputVector = lWHFrontendCommonDAO.filterBasedUSandCan(collectionOfPartType,getConnection(),getLocationId(),region,getAccount_number());	
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() lWHFrontendCommonDAO.filterBasedUSandCan() executed successfully");
			
			// An error reply starts with the string "error". For an unresponsive PSS the DAO
			// returns the two-element vector ["error", "PSS is not responding"], so pssError
			// receives the message and the size check passes null for pssErrorDesc instead of
			// reading index 2.
			if(WHUtility.isNotNull(lOutputVector) && !lOutputVector.isEmpty() && WHUtility.isNotNull(lOutputVector.get(0)) 
					&& lOutputVector.get(0) instanceof String && lOutputVector.get(0).toString().equalsIgnoreCase("error")){
				lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() obtained error ");
				returnCollection.put("pssError", WHUtility.getEmptyIfNull(lOutputVector.get(1)));
				returnCollection.put("pssErrorDesc", WHUtility.getEmptyIfNull(lOutputVector.size() > 2 ? lOutputVector.get(2) : null));
			}else if(WHUtility.isNotNull(lOutputVector) && !lOutputVector.isEmpty() && WHUtility.isNotNull(lOutputVector.get(0)) 
					&& lOutputVector.get(0) instanceof String && lOutputVector.get(0).toString().equalsIgnoreCase("outputError")){
				lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() obtained error "+lOutputVector.get(0));
				returnCollection.put("outputError", lOutputVector.get(0));
			}else{
				lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() got record successfully "+lOutputVector);
				// Anything else, including an empty vector, is treated as the filtered list of
				// part types.
				returnCollection.put("outputData", lOutputVector);
			}
		}
		catch(Exception pException){
			pException.printStackTrace();
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() inside catch block ,obtained error"+pException.getStackTrace());
			lWHLogger.writeError(this.getClass().getName(),"filteredByCanandUS() inside catch block ,obtained error"+pException.getStackTrace());
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			returnCollection.put("error", lWHErrorDTO);
		}
		finally{	
			lWHLogger.writeDebug(this.getClass().getName(),"filteredByCanandUS() inside finally block and closing this method");				
		}
		return returnCollection;
	}
	
	/**
	 * Wraps the exception with its message and a fixed priority code of 2, so the caller receives
	 * one DTO instead of a raw exception.
	 */
	private WHErrorDTO createErrorDTO(Exception pException) {
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
	
	/**
	 * Expects an ArrayList whose first element is the client's data version String. When the list
	 * has exactly three elements and the second matches one of the two listed identifiers, the
	 * third selects a sub-cache; otherwise the whole vehicle cache is used.
	 */
	public HashMap getVechileCache(Object obj){
		HashMap retMap = new HashMap();
		HashMap lServerCache = null;
		ArrayList lArrayList = (ArrayList) obj;
		String dataversion = (String) lArrayList.get(0);
		if(lArrayList.size() == 3 && ( WHUtility.isEqual("JX1.04.00", String.valueOf(lArrayList.get(1))) || 
				WHUtility.isEqual("JX1.07.00", String.valueOf(lArrayList.get(1))))){
			lServerCache = WHServerCache.getSubVechileCache(String.valueOf(lArrayList.get(2)));
		} else {
			lServerCache = WHServerCache.getVechileCache();
		}
		// Sends the cache only when no rebuild is in progress, the chosen cache exists and the
		// client's version differs from the server's, ignoring case. A client already on the
		// server version therefore gets "processing", just like one waiting on a rebuild.
		if(!WHServerCache.isVecCacheInprogress() && WHUtility.isNotNull(lServerCache) && !dataversion.equalsIgnoreCase(WHServerEnvProperties.getDataVersion())){
			retMap.put("status", "update");
 			retMap.put("outputData", lServerCache);
			retMap.put("dataversion", WHServerEnvProperties.getDataVersion());
		} else {
			retMap.put("status","processing");
		}
		return retMap;
	}
	
	public HashMap getDataVersion(Object obj){
		HashMap retMap = new HashMap();
		ArrayList lArrayList = (ArrayList) obj;
		String dataversion = (String) lArrayList.get(0);
		// Uses the same three conditions as the cache request but answers with only the server
		// version and year range; when any condition fails, the map is returned empty.
		if(!WHServerCache.isVecCacheInprogress() && WHUtility.isNotNull(WHServerCache.getVechileCache()) && !dataversion.equalsIgnoreCase(WHServerEnvProperties.getDataVersion())){
			retMap.put("dataversion", WHServerEnvProperties.getDataVersion());
			retMap.put("yearRange", WHServerCache.getPsYear());
		}
		return retMap;
	}
	
}

package org.wh.server.common;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHPOSConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.result.WHResultScreenBusinessHelper;

/**
 * This class provides Business API implementations for POS Part Request Screen.
 * 
 */
public class WHPOSPartRequestServerBusiness extends WHBaseBusiness implements
		WHPOSConstants {
	/**
	 * This method fetches the part type description Request
	 * 
	 * @return HashMap Search Result
	 * @param pPartTypeIdCollection -
	 *            part type id collection coming from the client
	 */
	public HashMap getPartTypeDesc(Object pPartTypeIdCollection) {
		// Create the empty response map
		HashMap lResponseMap = new HashMap();

		// Exceptions never leave this method. The map holds "outputData" on success or "error" on
		// failure, never both, so callers must check both keys.
		try {
			// Get the part type Id collection from the object
			Vector lPartTypeIdVec = (Vector) pPartTypeIdCollection;

			// Create the component responsible for processing
			WHPOSPartRequestServerDAO lWHPOSPartRequestServerDAO = new WHPOSPartRequestServerDAO();

			// Process
			HashMap lPartTypeDescMap = lWHPOSPartRequestServerDAO
					.getPartTypeDesc(lPartTypeIdVec, getConnection(),getLocationId());

			// Set the results to response map
			lResponseMap.put("outputData", lPartTypeDescMap);
		} catch (Exception pException) {
					WHServerEnvProperties.getServerLogger().writeError(
					"org.wh.server.common.WHPOSPartRequestServerBusiness",
					pException);

			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);

			lResponseMap.put("error", lWHErrorDTO);
		}

		return lResponseMap;
	}

	/**
	 * This method is for getting Simple Parts, For Parts request in POS Screen.
	 * 
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public HashMap getPartsForPOS(Object obj) throws Exception {
		HashMap lPartResponse = new HashMap();
		// The cast happens before the try block, so an input that is not a HashMap throws to the
		// caller instead of becoming an "error" entry.
		HashMap lInputParams = (HashMap) obj;
		String[] lPartTypes = null;
		String lConditions = "";
		int lConditionCount = 0;
		String lVehicleId = "";
		String lFetchType = "";
		String lQuestionIds = "";
		String lClientVersion = "";
		String lPSSDedupe = "";

		try {
			// With a null input map every value keeps its default: null part types, empty strings
			// and a condition count of zero.
			if (WHUtility.isNotNull(lInputParams)) {
				lPartTypes = (String[]) lInputParams.get("PART_TYPE");
				lVehicleId = (String) lInputParams.get("VEHICLE_ID");
				lConditions = (String) lInputParams.get("CONDITION");
				// Any value type is accepted through String.valueOf. A missing key becomes the
				// text "null", whose parse failure ends up under "error".
				lConditionCount = Integer.valueOf(String
						.valueOf(lInputParams.get("CONDITION_COUNT")));
				lFetchType = (String) lInputParams.get("REQUEST_TYPE");
				lQuestionIds = (String) lInputParams.get("QUESTION_ID");
				lClientVersion = (String) lInputParams.get("clientVersion");
				// pssDedupe is optional; when it is absent the DAO receives an empty string.
				if (lInputParams.containsKey("pssDedupe")) {
					lPSSDedupe = (String) lInputParams.get("pssDedupe");
				}
			}
			WHPOSPartRequestServerDAO lPartRequestServerDAO = new WHPOSPartRequestServerDAO();
			lPartResponse = lPartRequestServerDAO.getPartsForPOS(lPartTypes,
					lVehicleId, lQuestionIds, lConditionCount, lConditions,
					getLocationId(), getConnection(), getAccount_number(),
					lFetchType, lClientVersion, lPSSDedupe);
		} catch (Exception pException) {
			WHServerEnvProperties.getServerLogger().writeError(
					"org.wh.server.common.WHPOSPartRequestServerBusiness",
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			// The DAO result is assigned only when the call returns, so on failure this is still
			// the empty map from above and holds just "error".
			lPartResponse.put("error", lWHErrorDTO);
		}
		return lPartResponse;
	}

	/**
	 * This method to fetch the MFG LINE for a particular part type
	 * 
	 * @return map whose "TIRoutput" entry is "Y" if a TIR line is present, "N" otherwise
	 * @throws Exception
	 */
	public HashMap isTIRLinePresent(Object pInputObjParam) throws Exception {

		WHServerEnvProperties.getServerLogger().writeDebug(
				"WHLookupQueueBusiness ( Server ) ",
				"Start verifying TIR lines");

		HashMap pInputParam = (HashMap) pInputObjParam;

		boolean TIRValue = getmfrLine(pInputParam, getConnection(),
				getLocationId(), getAccount_number());
		HashMap lResponse = new HashMap();

		if (TIRValue) {
			lResponse.put("TIRoutput", "Y");
		} else {
			lResponse.put("TIRoutput", "N");
		}
		return lResponse;
	}
	/**
	 * This method fetches manufacturer line for a particular partTypeId Request
	 * 
	 * @return true if the manufacturer codes contain "TIR", false otherwise or on error
	 * @param pInputParams -
	 *            input parameters coming from the client
	 */
	private boolean getmfrLine(Object pInputParams,
			Connection lConnection, String pLocationId , String account_number) {

		HashMap lInputParams = (HashMap) pInputParams;
		boolean isTIRpresent = false;
		String[] lPartTypes = null;
		WHPOSPartRequestServerDAO lPartRequestServerDAO = new WHPOSPartRequestServerDAO();

		if (WHUtility.isNotNull(lInputParams)) {
			lPartTypes = (String[]) lInputParams.get("PART_TYPE");
		}
		
		Vector stockedDcfDatas = null;
		Vector lOrderedstockedDcfDatas = null;
		String  lDcfTableName = "";
		String[] pOrderedPartTypeId = null;
		Vector<String> lMfgCodes = new Vector<String>();
		String locationDcfQuery = "select table_name from wh_location_package lp, wh_tables t where lp.dcf_table=t.table_id and location_id=?";
		String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=?";
		Vector lLocationId = new Vector();
		lLocationId.add(pLocationId);
        // Both queries end at FROM; the table names found below are appended before they are run.
        String gUserLineCodeQuery = " SELECT DISTINCT wh_part_type_id,wh_product_line_code,user_line_name, clone_flag as primary_supplier FROM ";
        String gPartTypeQuery = " SELECT wh_part_type_id FROM ";
		try {
            // Both lookups resolve this location's package to physical table names, and only the
            // first row of each result is used.
            Vector lDcfTableNames = WHDataBaseDAO.read(locationDcfQuery,
    				lLocationId, lConnection);
            Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable, lLocationId, lConnection);
    		if (WHUtility.isNotNull(lDcfTableNames)
    				&& lDcfTableNames.size()> 0){
    			lDcfTableName = lDcfTableNames.get(0).toString();
    		}
    		
    		if (WHUtility.isNotNull(lpartTypeTableName)
    				&& lpartTypeTableName.size()> 0){
    			// When a row exists, this variable stops holding the lookup query and holds the
    			// part-type table name instead.
    			lPartTypeTable = lpartTypeTableName.get(0).toString();
    		}
    		
    		
    		// Without a DCF table or part types, stockedDcfDatas stays null and is still handed to
    		// the grouping below.
    		if (WHUtility.isNotNull(lDcfTableName) && lPartTypes!=null) {
    			
                gUserLineCodeQuery += lDcfTableName;
                gPartTypeQuery += lPartTypeTable;
    			gUserLineCodeQuery +=  lPartRequestServerDAO.getWhereCondition(lPartTypes);
    			gUserLineCodeQuery += " ORDER BY rank, user_line_name ";
    			stockedDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery, "org.wh.common.dto.WHSupplierDTO", lConnection);
    			
    	        if (WHUtility.isNotNull(stockedDcfDatas)) {
    	        	
    	        	// The same WHERE condition as the supplier query keeps both reads limited to
    	        	// the same part types.
    	        	gPartTypeQuery += lPartRequestServerDAO.getWhereCondition(lPartTypes);
    	        	gPartTypeQuery += " ORDER BY rank,cust_part_type_desc";
                	
                	lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery, lConnection);
                	pOrderedPartTypeId = new String[lOrderedstockedDcfDatas.size()];
                	
                	for (int index = 0; index < lOrderedstockedDcfDatas.size(); index++) {
                		pOrderedPartTypeId[index] = (String)lOrderedstockedDcfDatas.get(index);
                	}
    	        }
    	          
    		}
		    // The result maps each part type to a map that carries its MFG$CODE value.
		    HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper.groupProductLineCodeByPartType(stockedDcfDatas);
		    
			 Set lMfgByPartTypeSet = lProductlineByPartTypes.keySet();
			 Iterator lIterator = lMfgByPartTypeSet.iterator();
	         
	         
	         while (lIterator.hasNext()) {
	             //Get Specific Part Type Having Manufacturer As Values
	             HashMap lMfgByPartType = (HashMap)lProductlineByPartTypes.get(lIterator.next());
	             // String.valueOf turns a missing code into "null", which can never match "TIR".
	             lMfgCodes.add(String.valueOf(lMfgByPartType.get(WHResultScreenBusinessHelper.MFG$CODE)));
	         }
	         
	         lMfgCodes= new Vector <String>(WHUtility.removeDuplicates(lMfgCodes));
	       
	         // The match is exact and case-sensitive: only the code "TIR" sets the flag.
	         if (WHUtility.isNotNull(lMfgCodes) && lMfgCodes.contains("TIR")) {
		       isTIRpresent = true;
	       }
		} catch (Exception e) {
		}

		return isTIRpresent;
	}

	/**
	 * Populates the WHErrorDTO and returns the same
	 * 
	 * @param pException
	 *            instance of <CODE>Exception</CODE>
	 * @return instance of <CODE>WHErrorDTO</CODE> consisting of the error
	 *         details
	 */
	private WHErrorDTO createErrorDTO(Exception pException) {
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		// Every error built in this class carries priority code 2.
		lWHErrorDTO.setPriorityCode(2);

		return lWHErrorDTO;
	}
}

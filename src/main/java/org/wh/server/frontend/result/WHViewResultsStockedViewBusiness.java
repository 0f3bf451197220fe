/*
 * Business layer for the stocked results view: it turns client request parameters into calls on
 * WHViewResultsStockedViewDAO and wraps what comes back in a HashMap with string keys such as
 * "outputData", "error", "pssError" or "TIRoutput". Every DAO call uses the connection, location
 * id and account number from the inherited base-class getters. getStockedInfo and
 * getStockedRelatedInfo catch their own exceptions and return them as a WHErrorDTO under "error".
 * getPartTypesRankOrder lets exceptions reach the caller. isTIRLinePresent resolves
 * location-specific table names, builds SQL from the request, and reports whether any matching
 * part type carries the product line code TIR.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHSubGroupDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;

/**
 * Holds no state of its own apart from the CUST_SUB_GROUP_ID column name; connection, location and
 * account come from WHViewResultsBaseBusiness on each call.
 */
public class WHViewResultsStockedViewBusiness extends WHViewResultsBaseBusiness
{

	/**
	 * Expects an ArrayList read by position: 0 is a String[] of part types, 1 the vehicle id, 4 a
	 * condition count, 5 the conditions, 6 the region and 7 the question-fetch flag. Positions 2
	 * and 3 are not read. The list size decides which optional trailing entries are read.
	 */
	@SuppressWarnings("unchecked")
	public HashMap getStockedInfo(Object pInputParams) throws Exception
	{
		long t1 = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"start getting stock info");
		HashMap lSupplierInfo = new HashMap();
		try
		{
			ArrayList lInputParams = (ArrayList) pInputParams;
			String[] lPartType = (String[]) lInputParams.get(0);
			String lVID = (String) lInputParams.get(1);
			// A non-numeric count throws NumberFormatException here; the catch below turns it into
			// an "error" entry rather than letting it escape.
			int lConditionCount = Integer.parseInt(lInputParams.get(4).toString());
			String lConditions = lInputParams.get(5).toString();
			String region=lInputParams.get(6).toString();
			String isQuesionFetch=lInputParams.get(7).toString();
			Vector lCustomSubGroupId = null;
			String lFromClientVersion ="";
			String lClientIp="";
			String lLookupName = "";
			String lSmartPageDiagramFlagIndicator = "1";
			String lPSSDedupe = "";

			// Only sizes 9, 10, 12, 13 and 14 read optional entries, and each larger size reads
			// everything the smaller ones do plus more. With size 9, entry 8 is either the custom
			// subgroup Vector or the client version string, told apart by instanceof. Sizes 8 and
			// 11 keep all the defaults. For example, size 13 sets subgroup, version, client IP,
			// lookup name and diagram flag, while PSS dedupe stays "".
			if (lInputParams.size() == 9){
				if(lInputParams.get(8)  instanceof Vector){
					lCustomSubGroupId = (Vector) lInputParams.get(8);
				}else {
					lFromClientVersion = (String) lInputParams.get(8);
				}
			}else if (lInputParams.size() == 10) {
				lCustomSubGroupId = (Vector) lInputParams.get(8);
				lFromClientVersion = (String) lInputParams.get(9);
			}
			else if (lInputParams.size() == 12) {
				lCustomSubGroupId = (Vector) lInputParams.get(8);
				lFromClientVersion = (String) lInputParams.get(9);
				lClientIp = (String) lInputParams.get(10);
				lLookupName = (String) lInputParams.get(11);
			}else if (lInputParams.size() == 13) {
				lCustomSubGroupId = (Vector) lInputParams.get(8);
				lFromClientVersion = (String) lInputParams.get(9);
				lClientIp = (String) lInputParams.get(10);
				lLookupName = (String) lInputParams.get(11);
				lSmartPageDiagramFlagIndicator = (String) lInputParams.get(12);
			}else if (lInputParams.size() == 14) {
				lCustomSubGroupId = (Vector) lInputParams.get(8);
				lFromClientVersion = (String) lInputParams.get(9);
				lClientIp = (String) lInputParams.get(10);
				lLookupName = (String) lInputParams.get(11);
				lSmartPageDiagramFlagIndicator = (String) lInputParams.get(12);
				lPSSDedupe = (String) lInputParams.get(13);
			}
			
			WHViewResultsStockedViewDAO lViewResultsStockedViewDAO = new WHViewResultsStockedViewDAO();
			// The false flag and trailing null are fixed for this entry point; the other values
			// come straight from the request or from the inherited getters.
			Vector lFilteredCollection = lViewResultsStockedViewDAO.getStockedInfo(lPartType,
					lVID, lConditionCount,lConditions, getLocationId(),lCustomSubGroupId,
					this.getConnection(),false,region,isQuesionFetch,getAccount_number(),lFromClientVersion,lSmartPageDiagramFlagIndicator,lLookupName,lPSSDedupe,null);
			
			// Writes one tab-separated info line per request: client IP, location, the literal
			// "Parts", vehicle id and lookup name.
			WHServerLogger.getInstance().writeInfo("\t", lClientIp+"\t"+getLocationId()+"\t"+"Parts"+"\t"+lVID+"\t"+lLookupName);
			// The DAO signals a PSS failure with a Vector whose first element is the String
			// "error" and whose second element holds the detail. That detail is copied under both
			// "pssError" and "pssErrorDesc", and "outputData" is left out. Any other result,
			// including one whose first element is a different String, is returned whole as
			// "outputData".
			if(WHUtility.isNotNull(lFilteredCollection) 
					&& WHUtility.isNotNull(lFilteredCollection.get(0))
					&& lFilteredCollection.get(0) instanceof String) {
				if(lFilteredCollection.get(0).equals("error")) {
					lSupplierInfo.put("pssError", WHUtility.getEmptyIfNull(lFilteredCollection.get(1)));
					lSupplierInfo.put("pssErrorDesc", WHUtility.getEmptyIfNull(lFilteredCollection.get(1)));

				}else {
					lSupplierInfo.put("outputData", lFilteredCollection);					
				}
			}else {
				lSupplierInfo.put("outputData", lFilteredCollection);
			}

		}
		catch (Exception pException)
		{
			// Uses toString(), so the message includes the exception class name. createErrorDTO
			// below uses getMessage() and also sets a priority code.
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lSupplierInfo.put("error", lWHErrorDTO);
		}
		// Runs on both the success and the caught-exception path, so the elapsed time is logged
		// either way.
		long t2 = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Time Taken For Fetching Stocked Info : "+(t2-t1));
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"finished getting stock info");
		
		return lSupplierInfo;
	}

	/**
	 * Fixed positions: 0 group, 1 subgroup, 2 a single part type String, 3 vehicle id, 4–5
	 * manufacturer count and list, 6–7 condition count and conditions, 8 region, 9 question-fetch
	 * flag, 10–11 group and subgroup id Vectors. Sizes 13 to 16 add version, diagram flag, PSS
	 * dedupe and fetch type, one more entry per extra element.
	 */
	@SuppressWarnings("unchecked")
	public HashMap getStockedRelatedInfo(Object pInputParams) throws Exception
	{
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "start getting stock related info");
		long t1 = System.currentTimeMillis();
		HashMap lSupplierInfo = new HashMap();
		try
		{
			ArrayList lInputParams = (ArrayList) pInputParams;
			String lGroup = (String) lInputParams.get(0);
			String lSubGroup = (String) lInputParams.get(1);
			String lPartType = (String) lInputParams.get(2);
			String lVID = (String) lInputParams.get(3);
			int lMfgCount = Integer.parseInt(lInputParams.get(4).toString());
			String lMfgs = lInputParams.get(5).toString();
			int lConditionCount = Integer.parseInt(lInputParams.get(6).toString());
			String lConditions = lInputParams.get(7).toString();
			String region=lInputParams.get(8).toString();
			String isQuesionFetch=lInputParams.get(9).toString();
			Vector lGroupId=(Vector)lInputParams.get(10);
			Vector lSubGroupId=(Vector)lInputParams.get(11);
			String lFromClientVersion ="";
			String lSmartPageDiagramFlagIndicator = "1";
			String lPSSDedupe = "";
			String lFetchType = "";
			
			if (lInputParams.size() == 13) {
				lFromClientVersion = (String) lInputParams.get(12);
			}else if (lInputParams.size() == 14) {
				lFromClientVersion = (String) lInputParams.get(12);
				lSmartPageDiagramFlagIndicator = (String) lInputParams.get(13);
			}else if (lInputParams.size() == 15) {
				lFromClientVersion = (String) lInputParams.get(12);
				lSmartPageDiagramFlagIndicator = (String) lInputParams.get(13);
				lPSSDedupe = (String) lInputParams.get(14);
			}
			else if (lInputParams.size() == 16) {
				lFromClientVersion = (String) lInputParams.get(12);
				lSmartPageDiagramFlagIndicator = (String) lInputParams.get(13);
				lPSSDedupe = (String) lInputParams.get(14);
				lFetchType = (String) lInputParams.get(15);
			}
			
			WHViewResultsStockedViewDAO lViewResultsStockedViewDAO = new WHViewResultsStockedViewDAO();
			HashMap lRelatedItems = lViewResultsStockedViewDAO.getRelatedInfo(lGroup, lSubGroup,
					lVID, lMfgCount, lMfgs, lConditionCount, lConditions, getConnection(), getLocationId(),lPartType,region,isQuesionFetch,getAccount_number(),lGroupId, lSubGroupId, lFromClientVersion, lSmartPageDiagramFlagIndicator, lPSSDedupe, lFetchType);

			// Returns the DAO's map unchanged, so the caller gets its PSS keys without any
			// "outputData". This return also skips the timing and finish log lines at the end.
			if(WHUtility.isNotNull(lRelatedItems) && lRelatedItems.containsKey("pssError")) {
				return lRelatedItems;
			}
			
			// Merges the three related vectors into one list, in this order: part types, then
			// parts, then messages. Missing or empty ones are skipped. "outputData" is set even
			// when the DAO returned null, and in that case it holds an empty Vector.
			Vector lFilteredCollection = new Vector();
			if(WHUtility.isNotNull(lRelatedItems)){
				if(lRelatedItems.containsKey("RelatedPartTypes")){
					Vector stockedData = (Vector) lRelatedItems.get("RelatedPartTypes");
					if(WHUtility.isNotNull(stockedData) && stockedData.size()>0){
						lFilteredCollection.addAll(stockedData);
					}
				}
				if(lRelatedItems.containsKey("RelatedParts")){
					Vector RelatedParts = (Vector) lRelatedItems.get("RelatedParts");
					if(WHUtility.isNotNull(RelatedParts) && RelatedParts.size()>0){
						lFilteredCollection.addAll(RelatedParts);
					}
				}
				if(lRelatedItems.containsKey("RelatedMessages")){
					Vector RelatedMessages = (Vector) lRelatedItems.get("RelatedMessages");
					if(WHUtility.isNotNull(RelatedMessages) && RelatedMessages.size()>0){
						lFilteredCollection.addAll(RelatedMessages);
					}
				}
				if(lRelatedItems.containsKey("RelatedPartTypeDTO")){
					// Passed through under its own key instead of being merged into outputData.
					lSupplierInfo.put("RelatedPartTypeDTO", (HashMap) lRelatedItems.get("RelatedPartTypeDTO"));
				}
			}
			lSupplierInfo.put("outputData", lFilteredCollection);

		}
		catch (Exception pException)
		{
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);

			// Unlike getStockedInfo, this path also writes the exception to the error log.
			WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), pException);
			
			lSupplierInfo.put("error", lWHErrorDTO);
		}
		long t2 = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Time Taken For Fetching Related Info : "+(t2-t1));
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "finished getting stock related info");
		return lSupplierInfo;
	}

	/**
	 * Has no try/catch, so parsing or DAO exceptions reach the caller. Only a list of exactly 3
	 * supplies the group Vector (1) and the subgroup Vector (2); any other size passes both as
	 * null. Note that the DAO takes subgroup before group.
	 */
	@SuppressWarnings("unchecked")
	public HashMap getPartTypesRankOrder(Object pInputParams) throws Exception
	{
		HashMap lRankOrderpartTypes = new HashMap();
		ArrayList lInputParams = (ArrayList) pInputParams;
		String[] pPartTypeIds = (String[]) lInputParams.get(0);
		Vector lCustomSubGroupId = null ;
		Vector lCustomGroupId = null;
		if(lInputParams.size()==3){
			lCustomGroupId = (Vector) lInputParams.get(1);
			lCustomSubGroupId = (Vector) lInputParams.get(2);
		}
		WHViewResultsStockedViewDAO lViewResultsStockedViewDAO = new WHViewResultsStockedViewDAO();
		Vector lPartRankvector = lViewResultsStockedViewDAO.getPartTypesRankOrder(pPartTypeIds,
				getLocationId(),getConnection(),lCustomSubGroupId,lCustomGroupId);
		lRankOrderpartTypes.put("output", lPartRankvector);
		return lRankOrderpartTypes;
	}

	/**
	 * Builds an error DTO for the given exception.
	 */
	private WHErrorDTO createErrorDTO(Exception pException)
	{
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		// The priority code is set only here; the inline handlers in the public methods leave it
		// unset.
		lWHErrorDTO.setPriorityCode(2);

		return lWHErrorDTO;
	}/**
	 * To check if TIR line is present or not
	 */
	public HashMap isTIRLinePresent(Object pInputObjParam) throws Exception 
    {
    	// The input must be a HashMap keyed by name. The boolean from getmfrLine becomes "Y" or
    	// "N" under "TIRoutput". Failures inside getmfrLine's try blocks leave the answer false,
    	// giving "N". A map value of the wrong type throws ClassCastException to the caller,
    	// because those casts run before the try blocks.
    	WHServerEnvProperties.getServerLogger().writeDebug("WHLookupQueueBusiness ( Server ) ",  "Start verifying TIR lines");
    	HashMap pInputParam = (HashMap)pInputObjParam;
    	boolean TIRValue = getmfrLine(pInputParam, getConnection(), getLocationId(),getAccount_number());
    	HashMap lResponse=new HashMap();
    	if(TIRValue)
    	{
    		lResponse.put("TIRoutput", "Y");
    	}
    	else{
    		lResponse.put("TIRoutput", "N");
    	}
    	return lResponse;
     }

		/**
		 * Each key is optional, and a missing key keeps the default set above it. The work has two
		 * phases. First, for related items, the part types are replaced by those related to the
		 * given groups and subgroups. Then the location's supplier table is queried for those part
		 * types and the product line codes are checked for TIR.
		 */
		private boolean getmfrLine(Object pInputParams,Connection lConnection,String pLocationId,String account_number)
		{
			HashMap lInputParams = (HashMap)pInputParams;
			String[] pPartType = null;
			String pVID = "";
			String pConditions = "";
			Vector pSubgroupId=null;
			String pLookupName= "";
			boolean isRelatedItem = false;
			String pPartTypeid="";
			String pGroup="";
			String pSubGroup = "";
			Vector lGroup = null;
			Vector lSubgroup = null;
			String region="";
			WHViewResultsStockedViewDAO lViewResultsStockedViewDAO = new  WHViewResultsStockedViewDAO();
			if(lInputParams.containsKey("partTypeNos"))
			{
				pPartType = (String[])lInputParams.get("partTypeNos");
			}
			if(lInputParams.containsKey("vehicleId"))
			{
				pVID = (String)lInputParams.get("vehicleId");
			}
			if(lInputParams.containsKey("CustomSubGroupId"))
			{
				pSubgroupId = (Vector)lInputParams.get("CustomSubGroupId");
			}
			if(lInputParams.containsKey("lookupName"))
			{
				pLookupName = (String)lInputParams.get("lookupName");
			}	
			if(lInputParams.containsKey("conditions"))
			{
				pConditions = (String)lInputParams.get("conditions");
			}
			if(lInputParams.containsKey("isRelatedItem"))
			{
				isRelatedItem = (Boolean)lInputParams.get("isRelatedItem");
			}
			if(lInputParams.containsKey("partTypeIds")){
				pPartTypeid =(String)lInputParams.get("partTypeIds");
			}
			if(lInputParams.containsKey("groupStr")){
			 pGroup =(String)lInputParams.get("groupStr");
			}
			if(lInputParams.containsKey("subgroupStr")){
			 pSubGroup =(String)lInputParams.get("subgroupStr");
			}
			
			if(lInputParams.containsKey("groupVec")){
				 lGroup =(Vector)lInputParams.get("groupVec");
				}
			if(lInputParams.containsKey("subgroupVec")){
				 lSubgroup =(Vector)lInputParams.get("subgroupVec");
				}
			if(lInputParams.containsKey("region")){
				 region =(String)lInputParams.get("region");
				}
			// Walks groupVec and subgroupVec in step by index, so both must be present and
			// groupVec must be at least as long as subgroupVec. Otherwise the resulting exception
			// is caught and logged, and processing goes on with whatever part types were set.
			if(isRelatedItem){
				HashMap relatePartTypes = new HashMap();
				WHSubGroupPopupDAO lWHSubGroupPopupDAO = null;
				Vector lSubgroupVector = null;
				String[] subGroupId = null;
				// the related part types of every subgroup are checked, not only the last one's
				Vector lRelatedPartTypes = new Vector();
				try{
					for(int i=0; i< lSubgroup.size();i++){
							pGroup = lGroup.get(i).toString();
							pSubGroup =lSubgroup.get(i).toString();
							// When partTypeIds is given, the subgroup ids come from
							// WHSubGroupPopupDAO for those part types and the region, and every
							// iteration makes the same lookup. Otherwise only the current subgroup
							// is used.
							if(WHUtility.isNotNull(pPartTypeid))
							{
								lWHSubGroupPopupDAO = new WHSubGroupPopupDAO(pLocationId);
								lSubgroupVector = lWHSubGroupPopupDAO.getSubGroups(pPartTypeid, lConnection,region);
									subGroupId = new String[lSubgroupVector.size()];
									for(int lCount = 0; lCount < lSubgroupVector.size(); lCount++)
										{
										  	WHSubGroupDTO lWHSubGroupDTO = (WHSubGroupDTO) lSubgroupVector.get(lCount);
											subGroupId[lCount] = lWHSubGroupDTO.getCust_subgroup_id();
										}
							}
							else{
								 subGroupId =new String[1];
								 subGroupId[0] =pSubGroup;
								}
							if(WHUtility.isNotNull(subGroupId)){ 
						pPartType = lViewResultsStockedViewDAO.getRelatedPartTypesValues_for_JX_1_07(pGroup, subGroupId, lConnection,pLocationId);
						if (pPartType != null)
							lRelatedPartTypes.addAll(Arrays.asList(pPartType));
						// Results build up across iterations. For example, if subgroup A yields
						// {p1,p2} and subgroup B yields {p3}, then pPartType ends as {p1,p2,p3};
						// it becomes null only while nothing has been found.
						pPartType = lRelatedPartTypes.isEmpty() ? null : (String[]) lRelatedPartTypes.toArray(new String[0]);
						if (pPartType != null)
						{
							Vector subGroups = new Vector();
							subGroups.add(pSubGroup);
						}
							}
					}
					// With no related part types at all, the method answers false without
					// querying. This check is skipped if the loop threw.
					if (WHUtility.isNull(pPartType)) {
						return false;
					}
				  
				}
				catch(Exception e)
				{
					WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(),e);
				}
			}
			
			Vector stockedDcfDatas = null;
			Vector lOrderedstockedDcfDatas = null;
			String lDcfTableName = "";
			String[] pOrderedPartTypeId=null;
			Vector<String> lPartTypes = new Vector<String>();
			Vector<String> lMfgCodes = new Vector<String>();
			
			// Both lookups bind the location id to find which physical tables hold this location's
			// supplier data and its part type ranking.
			String locationDcfQuery = "select table_name from wh_location_package lp, wh_tables t "+
					 "where lp.dcf_table=t.table_id and location_id=?";
			String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t "+
			 "where lp.part_types_table=t.table_id and location_id=?";
			Vector lLocationId = new Vector();
			lLocationId.add(pLocationId);
			// the values for the ? of the subgroup conditions
			Vector lUserLineCodeParameters = new Vector();
			Vector lPartTypeParameters = new Vector();
			// The FROM clause is left open so that the location's table name can be appended once
			// it is known.
			String gUserLineCodeQuery = " SELECT DISTINCT wh_part_type_id,wh_product_line_code,user_line_name, clone_flag as primary_supplier FROM ";
		   String  gPartTypeQuery = " SELECT wh_part_type_id FROM ";
		   boolean isTIRpresent = false;
		   
			try
			{
				Vector lDcfTableNames = WHDataBaseDAO.read(locationDcfQuery ,lLocationId ,lConnection);
				Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable ,lLocationId ,lConnection);
				if(WHUtility.isNotNull(lDcfTableNames) && lDcfTableNames.size() >0)
				{
					lDcfTableName =  lDcfTableNames.get(0).toString();
				}
				if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size() >0)
				{
					lPartTypeTable =  lpartTypeTableName.get(0).toString();
				}
				
				if(WHUtility.isNotNull(lDcfTableName) )
				{
					if(pPartType != null )
					 {
						gUserLineCodeQuery +=lDcfTableName;
						gPartTypeQuery +=lPartTypeTable;
					//find out part type fitted to vehicle and add user line code
						gUserLineCodeQuery +=lViewResultsStockedViewDAO.getWhereCondition(pPartType); 
						
						// The subgroup filter applies only to direct requests; related items
						// already had their part types derived from subgroups above.
						// getGroupOrSubgroupWhere appends its bind values to the vector it is
						// given.
						if(!isRelatedItem)
						{
							gUserLineCodeQuery +=lViewResultsStockedViewDAO.getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID,lUserLineCodeParameters);
						}
						gUserLineCodeQuery += lViewResultsStockedViewDAO.orderBy;                     
						// A "Tire Fitment" lookup (any letter case) discards the query built above
						// and reads the default product-line table restricted to TIR. The
						// parameters are cleared because the replacement query has no
						// placeholders.
						if("Tire Fitment".equalsIgnoreCase(pLookupName)){
							gUserLineCodeQuery = " SELECT DISTINCT wh_part_type_id,wh_product_line_code,'TIRE SIZE/FITMENT' as user_line_name FROM wh_dflt_prodlines_parttypes";
							gUserLineCodeQuery += " where wh_product_line_code = 'TIR' ";
							lUserLineCodeParameters.clear();
						}
						WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Query --- "+gUserLineCodeQuery );
						// Each row is mapped onto WHSupplierDTO, named by its class name.
						stockedDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery ,lUserLineCodeParameters ,"org.wh.common.dto.WHSupplierDTO",lConnection);
						// The ranked part-type query runs when supplier rows were found, or always
						// for Tire Fitment.
						if(WHUtility.isNotNull(stockedDcfDatas)||"Tire Fitment".equalsIgnoreCase(pLookupName)){
						//find out part type fitted to vehicle and add order by
						gPartTypeQuery +=lViewResultsStockedViewDAO.getWhereCondition(pPartType);
						
						if(!isRelatedItem)
						{
							gPartTypeQuery +=lViewResultsStockedViewDAO.getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID,lPartTypeParameters);
						}
						// Rows come back ordered by rank, then by description.
						gPartTypeQuery +=" ORDER BY rank,cust_part_type_desc";   
						if("Tire Fitment".equalsIgnoreCase(pLookupName)){
							gPartTypeQuery = "select wh_part_type_id from wh_dflt_prodlines_parttypes where wh_product_line_code='TIR'";
							lPartTypeParameters.clear();
						}
						lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery ,lPartTypeParameters ,lConnection);
						// Each row is cast to String, one ordered part type id per row.
						pOrderedPartTypeId = new String[lOrderedstockedDcfDatas.size()];
						for(int index=0;index<lOrderedstockedDcfDatas.size();index++)
						{
							//get ordered part type id
							pOrderedPartTypeId[index] =  (String) lOrderedstockedDcfDatas.get(index);
						}
						
						}
					 }
					else
						{
						WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","Part type id array is null ");
						}
				}
				else
				{
					WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","DCF table name for current location is null");
				}
				
			    HashMap lProductlineByPartTypes;
				Set lMfgByPartTypeSet;
				Iterator lIterator;
				HashMap lMfgByPartType;
				if(WHUtility.isNotNull(pVID))
				{
					pVID = pVID.trim();
				}
				
				if(WHUtility.isNotNull(pConditions))
				{
					pConditions = pConditions.trim();
				}
				{
					
					// Groups the supplier rows by part type, then collects each group's
					// manufacturer code and part types.
					lProductlineByPartTypes = WHResultScreenBusinessHelper.groupProductLineCodeByPartType(stockedDcfDatas);
					 lMfgByPartTypeSet = lProductlineByPartTypes.keySet();
					 lIterator = lMfgByPartTypeSet.iterator();
					while(lIterator.hasNext())
					{
						lMfgByPartType = (HashMap)lProductlineByPartTypes.get(lIterator.next());
						lMfgCodes.add(String.valueOf(lMfgByPartType.get(WHResultScreenBusinessHelper.MFG$CODE)));
						lPartTypes.addAll((Vector)lMfgByPartType.get(WHResultScreenBusinessHelper.PART$TYPES));
					}
					
					// Duplicates are dropped before the TIR check. For example, codes
					// {"ABC","TIR","ABC"} reduce to {"ABC","TIR"}, which gives true.
					lPartTypes = new Vector<String>(WHUtility.removeDuplicates(lPartTypes));
					lMfgCodes = new Vector<String>(WHUtility.removeDuplicates(lMfgCodes));
					if(WHUtility.isNotNull(lMfgCodes) && lMfgCodes.contains("TIR"))
					{
					isTIRpresent = true;
					}
					}
				}
				
			catch (Exception e)
	    	{
	    		// isTIRpresent is set only as the last step of the try block, so any exception
	    		// here results in false.
	    		WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(),e);
	    	}
		 return isTIRpresent;
		}
   /**
    * Column name passed to getGroupOrSubgroupWhere when the subgroup filter is built.
    */
   private final String CUST_SUB_GROUP_ID = "cust_subgroup_id";
}

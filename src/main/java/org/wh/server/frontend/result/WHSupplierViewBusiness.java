/*
 * Business-layer entry points that unpack loosely typed request parameters and delegate supplier
 * lookups to WHSupplierViewDAO, using the connection, location and account supplied by the base
 * class. getSupplierInfo and getSuppliersListForLocation catch any Exception and return it under
 * "error" as a WHErrorDTO instead of throwing. Both log their elapsed milliseconds after the
 * catch. isTIRLinePresent has no catch of its own; it asks getmfrLine to build SQL against the
 * supplier's DCF table, read the matching rows and group their product line codes by part type. It
 * then reports "Y" or "N" depending on whether "TIR" is among those codes.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHSupplierViewBusiness extends WHViewResultsBaseBusiness{
	

	/*  This function is for getting supplier information for the given supplier
	*input  - String array of part types ,vehicle id 
	*output - Map including Supplier bean
	*/

	
	public HashMap getSupplierInfo(Object pInputParams) throws Exception {
		
		// The start time is taken before the try, so the logged duration also covers calls that
		// end in the error branch.
		long lWhStartTimeOfProcess = System.currentTimeMillis();
		
		HashMap lSupplierInfo = new HashMap ();
		try{
			
			ArrayList lInputParams = (ArrayList) pInputParams;
			String[] lPartType = (String[])lInputParams.get(0);
			String lVID = (String) lInputParams.get(1);
			// Positions 2 and 3 of the list are never read. A non-numeric count raises
			// NumberFormatException, which the catch below turns into an "error" entry.
			int lConditionCount = Integer.parseInt((lInputParams.get(4)).toString());
			String lConditions = (lInputParams.get(5)).toString();
			// Passed through unchanged to the DAO, whatever its runtime type.
			Object lSupplierName = lInputParams.get(6);//string[] or string
			String region = (lInputParams.get(7)).toString();
			String isQuestionFetch = (lInputParams.get(8)).toString();
			// These defaults stand when the list has only the nine mandatory entries.
			String lClientVersion = "JX1.4";
			String lSmartPageDiagramFlagIndicator = "1";
			String lLookupName = "";
			String lPSSDedupe = "";
			boolean isRelatedParts = false;
			String lGroup = "";
			String lSubGroup = "";
			// Optional entries are read only when the size matches exactly 10, 11, 12, 13 or 16,
			// so a list of 14 or 15 elements keeps every default. For example, a 12-element list
			// sets the diagram flag, client version and lookup name from indexes 9 to 11, and
			// leaves dedupe empty and related parts off.
			if(lInputParams.size() == 10) {
				lSmartPageDiagramFlagIndicator = WHUtility.getEmptyIfNull(lInputParams.get(9));
			}
			if(lInputParams.size() == 11) {
				lSmartPageDiagramFlagIndicator = WHUtility.getEmptyIfNull(lInputParams.get(9));
				lClientVersion = lInputParams.get(10).toString();
			}
			if(lInputParams.size() == 12) {
				lSmartPageDiagramFlagIndicator = WHUtility.getEmptyIfNull(lInputParams.get(9));
				lClientVersion = lInputParams.get(10).toString();
				lLookupName = (String)lInputParams.get(11);
			}
			if(lInputParams.size() == 13) {
				lSmartPageDiagramFlagIndicator = WHUtility.getEmptyIfNull(lInputParams.get(9));
				lClientVersion = lInputParams.get(10).toString();
				lLookupName = (String)lInputParams.get(11);
				lPSSDedupe = (String)lInputParams.get(12);				
			}
			if(lInputParams.size() == 16) {
				lSmartPageDiagramFlagIndicator = WHUtility.getEmptyIfNull(lInputParams.get(9));
				lClientVersion = lInputParams.get(10).toString();
				lLookupName = (String)lInputParams.get(11);
				lPSSDedupe = (String)lInputParams.get(12);
				// A null at index 13 fails on unboxing with NullPointerException, which ends up in
				// the "error" entry.
				isRelatedParts = (Boolean)lInputParams.get(13);
				lGroup = (String)lInputParams.get(14);
				lSubGroup = (String)lInputParams.get(15);
			}
			
			// With the related-parts flag set, the part types passed at index 0 are discarded and
			// replaced by those looked up for the group and subgroup.
			if(isRelatedParts){
				
			        lPartType = new WHSupplierViewDAO().getRelatedPartTypesValues_for_JX_1_07(lGroup,lSubGroup,getConnection(), getLocationId());						
					
			}
			
			Vector lFilteredCollection = new  WHSupplierViewDAO().getSupplierInfo(lPartType,lVID,lConditionCount,lConditions,lSupplierName,getConnection(),region,isQuestionFetch, getAccount_number(), getLocationId(), lClientVersion, lSmartPageDiagramFlagIndicator, lLookupName, lPSSDedupe);
			
			
			// The DAO signals failure in-band: a first element equal to the string "error", with
			// the message at index 1. Both pssError and pssErrorDesc receive that same message.
			if(WHUtility.isNotNull(lFilteredCollection) && WHUtility.isNotNull(lFilteredCollection.get(0)) && lFilteredCollection.get(0) instanceof String) {
				if(lFilteredCollection.get(0).equals("error")){
					lSupplierInfo.put("pssError",WHUtility.getEmptyIfNull(lFilteredCollection.get(1)));
					lSupplierInfo.put("pssErrorDesc",WHUtility.getEmptyIfNull(lFilteredCollection.get(1)));
				} else {
					// A String first element other than "error" is treated as ordinary result
					// data.
					lSupplierInfo.put("outputData",lFilteredCollection);
				}
			} else {
				lSupplierInfo.put("outputData",lFilteredCollection);
			}

		}
		catch(Exception pException){
			// Because the exception is swallowed here, callers must test for the "error" key, and
			// "outputData" is then absent.
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lSupplierInfo.put("error",lWHErrorDTO);
		}
		long lWhEndTimeOfProcess = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Time Taken For Fetching Supplier Info : "+(lWhEndTimeOfProcess - lWhStartTimeOfProcess));
		return lSupplierInfo;
	}
	
	/*input  - Map with location id, primary supplier flag and optional client version
	  output - Map including Vector containing list of supplier bean 
	 */ 
	public HashMap getSuppliersListForLocation(Object pInputParam) throws Exception{
		long lWhStartTimeOfProcess = System.currentTimeMillis();		
		HashMap lSuppliersList = new HashMap();
		try{
			HashMap lInputParams = (HashMap) pInputParam;
			String lLocationId = (String)lInputParams.get("LocationId");
			// A missing PrimarySupplier key throws NullPointerException from toString. Any text
			// other than "true", in any case, gives false.
			boolean lPrimarySupplier = (new Boolean(lInputParams.get("PrimarySupplier").toString())).booleanValue();
			Vector lSupplierCollection;			
			// Only the presence of the clientVersion key matters, not its value; it becomes the
			// DAO's first boolean argument.
			if(lInputParams.containsKey("clientVersion")){
				lSupplierCollection = new WHSupplierViewDAO().getSuppliersListForLocation(true,getLocationId(),lPrimarySupplier,getConnection());
			}else{
				lSupplierCollection = new WHSupplierViewDAO().getSuppliersListForLocation(false,getLocationId(),lPrimarySupplier,getConnection());
			}
			lSuppliersList.put("outputData",lSupplierCollection);
		}catch(Exception pException){
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg(pException.toString());
			lWHErrorDTO.setExceptionObject(pException);
			lSuppliersList.put("error",lWHErrorDTO);
		}
		long lWhEndTimeOfProcess = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Time Taken For Fetching the Supplier List : "+(lWhEndTimeOfProcess - lWhStartTimeOfProcess));
		return lSuppliersList;
	}
	
	
	/**
	 * API to get the flag of TIR line based on the vehicle and the part number,
	 * to differentiate the display of TIR line and published tags
	 */
	public HashMap isTIRLinePresent(Object pInputObjParam) throws Exception{
		
		// Exceptions from getmfrLine's first phase are not caught here and reach the caller.
		WHServerEnvProperties.getServerLogger().writeDebug("WHLookupQueueBusiness ( Server ) ","Start verifying TIR lines");
		
		HashMap pInputParam = (HashMap)pInputObjParam;

		// False covers both a supplier without TIR rows and a lookup that failed or was skipped in
		// getmfrLine's second phase.
		boolean TIRValue = getmfrLine(pInputParam,getConnection(),getLocationId(),getAccount_number());
		
		HashMap lResponse = new HashMap();
		if(TIRValue){
			lResponse.put("TIRoutput","Y");
		}else{
			lResponse.put("TIRoutput","N");
		}
		
		return lResponse;
	}
	
	/**
	 * API to get the flag of TIR based on the vehicle and the part number,
	 * to differentiate the display of TIR line and published tags
	 */
	private boolean getmfrLine (HashMap lInputParams, Connection pConnection, String pLocationId,String pAccountNumber) throws Exception {
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"Start getting supplier info ");
		
		String[] pPartType = null;
		String pVID = null;
		String pConditions = null;
		Object pSupplierName = null;
		String pLookupName = null;
		
		// Each key is optional. A missing one leaves its variable null, and that decides which
		// branches below run.
		if(lInputParams.containsKey("partTypeNos")){
			pPartType = (String[])lInputParams.get("partTypeNos");
		}
		
		if(lInputParams.containsKey("vehicleId")){
			pVID = (String)lInputParams.get("vehicleId");
		}
		
		if(lInputParams.containsKey("lookupName")){
			pLookupName = (String)lInputParams.get("lookupName");
		}
		
		if(lInputParams.containsKey("conditions")){
					
				pConditions = (String)lInputParams.get("conditions");
		}

				if(lInputParams.containsKey("supplierName")){

					pSupplierName = lInputParams.get("supplierName");
				}
		
		
		/**
		 * @code added to validate the TIR display
		 */

		StringBuffer gUserLineCodeQuery = new StringBuffer(" SELECT DISTINCT  sd.wh_part_type_id,  sd.wh_product_line_code, sd.user_line_name, clone_flag as primary_supplier  FROM ");
		String gPartTypeQuery;
		boolean isTIRpresent = false; //set to be false originally
		StringBuffer lWHProductLineCode = new StringBuffer();
		Vector supplierDcfDatas = null;
		String  lSupplierDcfName = "";
		Vector<String> lMfgCodes = new Vector<String>();

		WHSupplierViewDAO lSupplierViewDAO=new WHSupplierViewDAO();
		try {			

			if(WHUtility.isNotNull(pSupplierName))
			{

				// The location's part types table is resolved from its package configuration. The
				// first column of the first row then replaces this query text with the table name.
				String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=?";
				Vector lLocationId = new Vector();
				lLocationId.add(pLocationId);
				gPartTypeQuery = " SELECT wh_part_type_id FROM ";
				// The DAO overload is chosen by the runtime type of the supplier name, either an
				// array or a single String.
				if (pSupplierName instanceof String[]) {
					lSupplierDcfName = lSupplierViewDAO.getSupplierDcfName((String[])pSupplierName, pConnection);
				}
				else{
					lSupplierDcfName = lSupplierViewDAO.getSupplierDcfName((String)pSupplierName, pConnection);
				}
				//getting the part type table name for the location
				Vector lpartTypeTableName = WHDataBaseDAO.read (lPartTypeTable, lLocationId, pConnection);
				if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size()>0) {
					lPartTypeTable = (lpartTypeTableName.get(0)).toString();
				}
				gPartTypeQuery = gPartTypeQuery+lPartTypeTable;
				if(WHUtility.isNotNull(lSupplierDcfName)){
					if(pPartType!=null) {
						gUserLineCodeQuery.append(lSupplierDcfName); 
						//Tire Fitment uses its own query format
						if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
							gUserLineCodeQuery.append(" sd where sd.wh_part_type_id is not null "); 
							gUserLineCodeQuery.append(" and sd.wh_product_line_code = 'TIR' "); 
							gUserLineCodeQuery.append(" and sd.rank > 0 ");
						}	
						else {
							gUserLineCodeQuery.append(lSupplierViewDAO.getSupplierWhereCondition(pPartType)); 								
							gUserLineCodeQuery.append(lSupplierViewDAO.orderBy);
						}

						WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","QUERY ======= "+gUserLineCodeQuery);
						// The rows are mapped into WHSupplierDTO objects, named by class.
						supplierDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery.toString(), "org.wh.common.dto.WHSupplierDTO", pConnection);
						if(WHUtility.isNotNull(supplierDcfDatas)) {
							gPartTypeQuery = gPartTypeQuery+lSupplierViewDAO.getWhereCondition(pPartType);
							gPartTypeQuery = gPartTypeQuery+ " ORDER BY rank,cust_part_type_desc";
							//Tire Fitment part types are retrieved ordered by rank
							if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
								gPartTypeQuery = "SELECT wh_part_type_id FROM "+ lSupplierDcfName+" where wh_product_line_code='TIR' and wh_part_type_id is not null and rank > 0 ORDER BY rank ";
							}
						}
						WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Product line code "+lWHProductLineCode);
					}
					else {
						WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Part type id array is null ");
					}
				}
				else{
					WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier dcf name is null ");
				}
			}
			else {
				WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Supplier id is null ");
			}
		}
		catch(Throwable e){
			throw e;
		}



		// The second phase logs and swallows any exception, leaving the result false. When the
		// first phase skipped the read (no supplier name, no DCF name or no part types), the null
		// array or vector raises an exception here, and so the method returns false.
		try{
			
			WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","Input to PSS");
			int i =0;
			for(i =0;i<pPartType.length;i++)
			{
				WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","PART NO : "+pPartType[i]);

			}
			WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO"," PVID "+pVID);
			WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO","MFG Count : "+supplierDcfDatas.size());
			WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO"," MFGS     "+lWHProductLineCode);
			WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO"," Pconds  "+pConditions);

			if (WHUtility.isNotNull(pVID)) {
				pVID = pVID.trim();
			}

			if (WHUtility.isNotNull(pConditions)) {
				pConditions = pConditions.trim();
			}

			// The rows are grouped by part type, and each group's MFG$CODE is collected as a
			// string. String.valueOf turns a null code into "null", which never matches "TIR".
			HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper.groupProductLineCodeByPartType(supplierDcfDatas);
			Set lMfgByPartTypeSet = lProductlineByPartTypes.keySet();
			Iterator lIterator = lMfgByPartTypeSet.iterator();
			while(lIterator.hasNext()){
				HashMap lMfgByPartType  = (HashMap)lProductlineByPartTypes.get(lIterator.next());
				lMfgCodes.add(String.valueOf(lMfgByPartType.get(WHResultScreenBusinessHelper.MFG$CODE)));
			}
			// Duplicates are dropped; only membership matters below.
			lMfgCodes = new Vector(WHUtility.removeDuplicates(lMfgCodes));
			
			
			if(WHUtility.isNotNull(lMfgCodes)) {
				// The test is an exact, case-sensitive match, so for example "tir" would not set
				// the flag.
				if(lMfgCodes.contains("TIR")){
					isTIRpresent = true;
				}
			}		

			
		}
		catch(Exception lException) {
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(),lException);

		}
			return isTIRpresent;
		
	}
		
		
	
}

/*
 * Builds SQL over per-location tables to find the stocked product lines and part types for a
 * request, sends part types, vehicle id, manufacturer codes and conditions to a remote catalog
 * method through the inherited native-call setters and invokeJVM, then filters, prices and ranks
 * the reply with WHResultScreenBusinessHelper. getRelatedInfo walks group and subgroup pairs,
 * resolves their related part types and feeds them either to WHLookupQueueDAO or back into
 * getStockedInfo, gathering related parts and messages as well. Part type ids are written straight
 * into the SQL text, while subgroup and group ids become ? placeholders whose values are appended
 * to a parameter vector; that vector must be passed with the finished query, in the same order the
 * placeholders were written.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.JX_1_07_WHDfltRelatedPartTypesDTO;
import org.wh.common.dto.WHDfltRelatedPartTypesDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSubGroupDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.frontend.applicationstate.WHLookupQueueDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 *  This class contains method which deals with Stocked related data calls.
 */

public class WHViewResultsStockedViewDAO extends WHNativeCallRequestDAO {

    /**
     * Server logger, used here to write the built user-line query at debug level before it runs.
     */
    private WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();

    String gQuery = " select distinct wh_product_line_code from ";

    /**
     * Appended to the user-line query in getStockedInfo after the where clause, so rows come back
     * by rank and then by user line name.
     */
    String orderBy = " ORDER BY rank, user_line_name ";

    /**
     * Column prefix for the second DCF read in getStockedInfo, which appends the table name and
     * part-type filter in a local string; its rows are mapped to WHSupplierDTO and become the data
     * filterByDcf checks results against.
     */
    String gFilerQuery = "Select distinct wh_product_line_code, user_line_name, cost_code , cost_operator, cost_value," +
                         "price1_code , price1_operator , price1_value ,price2_code , price2_operator , price2_value ," +
                         "price3_code , price3_operator , price3_value ,wh_part_type_id ,user_line_code  from ";

    /**
     * Produces the stocked result rows for the given part types and vehicle. It resolves the
     * location's DCF and part-type tables, reads supplier rows and rank-ordered part type ids,
     * groups product lines by part type, calls the remote catalog method, and then filters by
     * manufacturer, applies part-number rules, filters by DCF and restores rank order. A "-5"
     * reply yields a two-element vector of "error" and the message; a "-1" reply, or an empty
     * part-type or manufacturer list, yields an empty vector. Any Exception in the body is logged,
     * not rethrown.
     */
    public Vector getStockedInfo(String[] pPartType, String pVID, int pConditionCount, String pConditions,
                                  String pLocationId, Vector pSubgroupId, Connection lConnection,
                                 boolean isRelatedItem,String region, String isQuesionFetch,
                                 String account_number, String pFromClientVersion,String pSmartPageDiagramFlagIndicator,
                                 String pLookupName, String pssDedupe,Vector pMfrs) throws Exception
    {
        // Becomes 1 only when isQuesionFetch equals "Y", and is sent as the last integer argument
        // of the remote call.
        int questionFetch=0;
        Vector          lStockedInfo               = new Vector();
        StringBuffer    lWHProductLineCode         = new StringBuffer();
        Vector          stockedDcfDatas            = null;
        Vector          lOrderedstockedDcfDatas    = null;
        String          lDcfTableName              = "";
        // Stays null when no DCF table is found or pPartType is null, and is then handed as null
        // to getSortedByRank.
        String[]        pOrderedPartTypeId         =null;
        StringBuffer pPartTypeIds=new StringBuffer();
        StringBuffer pMfgsCodes=new StringBuffer();
        int pMfgCounts=0;
        Vector<String> lPartTypes = new Vector();
        Vector<String> lMfgCodes = new Vector();

        // Getting DCF table name.
        String locationDcfQuery="select table_name from wh_location_package lp, wh_tables t where lp.dcf_table=t.table_id and location_id=?";
        // Holds this lookup query at first; when the lookup returns a row, the same variable is
        // reassigned the resolved table name that the part-type query selects from.
        String lPartTypeTable ="select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=?";
        Vector lLocationId = new Vector();
        lLocationId.add(pLocationId);
        // the values for the ? of the subgroup conditions
        Vector lUserLineCodeParameters = new Vector();
        // Kept apart from the user-line parameters because each query writes its own subgroup
        // placeholders; one shared vector would bind the subgroup ids twice to the wrong query.
        Vector lPartTypeParameters = new Vector();
        // clone_flag is aliased primary_supplier so the row maps onto that field of WHSupplierDTO.
        String gUserLineCodeQuery=  " SELECT DISTINCT wh_part_type_id,wh_product_line_code,user_line_name, clone_flag as primary_supplier FROM ";
        String gPartTypeQuery=  " SELECT wh_part_type_id FROM ";

        try
        {
            Vector lDcfTableNames        = WHDataBaseDAO.read(locationDcfQuery, lLocationId, lConnection);
            Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable, lLocationId, lConnection);

            if(WHUtility.isNotNull(lDcfTableNames) && lDcfTableNames.size()>0) {

                lDcfTableName = lDcfTableNames.get(0).toString();
            }
            if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size()>0) {

                lPartTypeTable = lpartTypeTableName.get(0).toString();
            }
            // siMgsCodes collects fixed-width product line codes from the account's licensed motor
            // modules, and only for the "Service Intervals" lookup; siPartTypeIds, when filled,
            // replaces the part type list sent to the remote call.
            String siMgsCodes = "";
			String siPartTypeIds = "";
			
			if(WHUtility.isNotNull(pLookupName) && pLookupName.equalsIgnoreCase("Service Intervals")) {
				siMgsCodes = siMgsCodes + getPMSSTmotorMfrCodes(account_number,lConnection);
			}	
			if(WHUtility.isNotNull(lDcfTableName))
            {
                if(pPartType!=null)
                {
                    gUserLineCodeQuery = gUserLineCodeQuery+(lDcfTableName);
                    gPartTypeQuery = gPartTypeQuery+(lPartTypeTable);
                    // Part type ids are inlined and restricted to rank > 0, so the subgroup clause
                    // that follows can start with " and ".
                    gUserLineCodeQuery = gUserLineCodeQuery + getWhereCondition(pPartType);
                    // For related items the subgroup filter is left off, so every ranked DCF row
                    // for the part types counts.
                    if(!isRelatedItem)
                    {
                        gUserLineCodeQuery = gUserLineCodeQuery + getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID,lUserLineCodeParameters);
                    }
                    gUserLineCodeQuery = gUserLineCodeQuery + orderBy;
					
					
					// Tire Fitment discards the built query for a fixed one on the default
					// product-line table; the parameters are cleared because the fixed query has
					// no placeholders, and leftover subgroup values would no longer match.
					if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
						gUserLineCodeQuery =  " SELECT DISTINCT wh_part_type_id,wh_product_line_code,'TIRE SIZE/FITMENT' as user_line_name FROM wh_dflt_prodlines_parttypes";
						gUserLineCodeQuery = gUserLineCodeQuery + " where wh_product_line_code = 'TIR' ";
						lUserLineCodeParameters.clear();
					}else if (WHUtility.isNotNull(pLookupName) && pLookupName.equalsIgnoreCase("Service Intervals") && WHUtility.isNotNull(siMgsCodes) ){
						String mfrForQuery = "";
						// Cuts siMgsCodes into three-character codes and quotes each, so "ABCDEF"
						// becomes 'ABC','DEF'; a length that is not a multiple of three makes
						// substring throw, which the outer catch logs.
						for ( int i=0 ; i < siMgsCodes.length(); i+=3)
						{
							if(i==0) {
								mfrForQuery = "'"+siMgsCodes.substring(i,i+3)+"'";                      
							}else {
								mfrForQuery = mfrForQuery + ",'"+siMgsCodes.substring(i,i+3)+"'";
							}
						}
						// Joins the default part-type table to the default product lines so the
						// line's own name is returned as user_line_name.
						gUserLineCodeQuery = 
						"SELECT DISTINCT pp.wh_part_type_id,pp.wh_product_line_code,pl.wh_product_line_name as user_line_name FROM wh_dflt_prodlines_parttypes pp, wh_dflt_product_lines pl where pp.wh_product_line_code in ("+mfrForQuery+")"
						+" and pp.wh_product_line_code=pl.wh_product_line_code";
						lUserLineCodeParameters.clear();
					}
                    gWHLogger.writeDebug(getClass().getName(),"Query --- "+gUserLineCodeQuery);
                    stockedDcfDatas         =  WHDataBaseDAO.read(gUserLineCodeQuery,lUserLineCodeParameters,"org.wh.common.dto.WHSupplierDTO", lConnection);
                    // Tire Fitment goes on to read part types even when the supplier read returned
                    // nothing.
                    if(WHUtility.isNotNull(stockedDcfDatas) || "Tire Fitment".equalsIgnoreCase(pLookupName))
                    {
                        gPartTypeQuery = gPartTypeQuery + getWhereCondition(pPartType);
                        if(!isRelatedItem)
                        {
                            gPartTypeQuery = gPartTypeQuery + getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID,lPartTypeParameters);
                        }
                        // This rank and description order becomes pOrderedPartTypeId, which
                        // getSortedByRank later uses to put the final rows back in order.
                        gPartTypeQuery = gPartTypeQuery + " ORDER BY rank,cust_part_type_desc";
						if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
							gPartTypeQuery = "select wh_part_type_id from wh_dflt_prodlines_parttypes where wh_product_line_code='TIR'";
							lPartTypeParameters.clear();
						}else if (WHUtility.isNotNull(pLookupName) && pLookupName.equalsIgnoreCase("Service Intervals") && WHUtility.isNotNull(siMgsCodes) ){
							String mfrForQuery = "";
							for ( int i=0 ; i < siMgsCodes.length(); i+=3)
							{
								if(i==0) {
									mfrForQuery = "'"+siMgsCodes.substring(i,i+3)+"'";                      
								}else {
									mfrForQuery = mfrForQuery + ",'"+siMgsCodes.substring(i,i+3)+"'";
								}
							}
							if (WHUtility.isNotNull(mfrForQuery) ) {
								pMfgCounts=siMgsCodes.length()/3;
								// Keeps only those requested part types that belong to the
								// licensed motor product lines; the ids are inlined, and the code
								// list comes from the loop above.
								String partTypeQuery="select wh_part_type_id from wh_dflt_prodlines_parttypes  where wh_part_type_id in ( ";
								for (int index = 0; index < pPartType.length; index++) {
									partTypeQuery = partTypeQuery+pPartType[index];
									if (index < pPartType.length - 1)
										partTypeQuery = partTypeQuery+ (",");
								}
								partTypeQuery = partTypeQuery +")"
								+" and wh_product_line_code in ("+mfrForQuery+")";
								
								gPartTypeQuery=partTypeQuery;
								lPartTypeParameters.clear();
								// The matching ids are joined with commas, so a result of 101 and
								// 205 gives "101,205".
								Vector ptVec = WHDataBaseDAO.read(partTypeQuery, lConnection);
								if (WHUtility.isNotNull(ptVec)) {
									
									for (int k=0;k<ptVec.size();k++) {
										if (k==0) {
											siPartTypeIds = siPartTypeIds + ptVec.get(k);
										}else {
											siPartTypeIds = siPartTypeIds + ","+ptVec.get(k);
										}
									}
								}
							}	
						}
                        // Each row is a single id column, cast to String to fill the ordered id
                        // array.
                        lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery,lPartTypeParameters,lConnection);
                        pOrderedPartTypeId = new String[lOrderedstockedDcfDatas.size()];
                        for(int index=0; index<lOrderedstockedDcfDatas.size(); index++ )
                        {
                            pOrderedPartTypeId[index]=(String)lOrderedstockedDcfDatas.get(index);
                        }
                    }
                }
                else
                {
                    gWHLogger.writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","Part type id array is null ");
                }
            }
            else
            {
                gWHLogger.writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","DCF table name for current location is null" );
            }

            //creating input for JVM method call
            if(WHUtility.isNotNull(pVID))
                pVID=pVID.trim();
            if (WHUtility.isNotNull(pConditions)) {
                pConditions = pConditions.trim();
            }
           // The helper returns a map whose values are maps holding a manufacturer code under
           // MFG$CODE and a vector of part types under PART$TYPES; the loop gathers both into flat
           // lists.
           HashMap lProductlineByPartTypes= WHResultScreenBusinessHelper.groupProductLineCodeByPartType(stockedDcfDatas);
           Set lMfgByPartTypeSet = lProductlineByPartTypes.keySet();
           for (Iterator lIterator = lMfgByPartTypeSet.iterator(); lIterator.hasNext();)
           {
               HashMap lMfgByPartType= (HashMap) lProductlineByPartTypes.get(lIterator.next());
               lMfgCodes.add(String.valueOf(lMfgByPartType.get(WHResultScreenBusinessHelper.MFG$CODE)));
               lPartTypes.addAll((Vector) lMfgByPartType.get(WHResultScreenBusinessHelper.PART$TYPES));
           }
           // Duplicates are removed so each part type and manufacturer code is sent once.
           lPartTypes =new Vector(WHUtility.removeDuplicates(lPartTypes));
           lMfgCodes =new Vector(WHUtility.removeDuplicates(lMfgCodes));
           // A non-null pMfrs replaces the derived manufacturer list outright, so the remote call
           // filters on the caller's selection.
           if(WHUtility.isNotNull(pMfrs)) {
                lMfgCodes =new Vector(WHUtility.removeDuplicates(pMfrs));                        
           }
           pPartTypeIds.append(WHResultScreenBusinessHelper.convertVectorToString(lPartTypes,true));
           pMfgsCodes.append(WHResultScreenBusinessHelper.convertVectorToString(lMfgCodes,false));
           // The count sent to the remote method is taken from the final manufacturer list, after
           // any replacement by pMfrs.
           pMfgCounts=lMfgCodes.size();
           String lPartTypeIds = WHUtility.convertNullToEmpty(pPartTypeIds.toString());
           pVID = WHUtility.convertNullToEmpty(pVID);
           String lMfgsCodes = WHUtility.convertNullToEmpty(pMfgsCodes.toString());
           pPartType = WHUtility.convertNullToEmpty(pPartType);
           pConditions = WHUtility.convertNullToEmpty(pConditions);
           if(WHUtility.isNotNull(isQuesionFetch) && WHUtility.isEqual(isQuesionFetch,"Y")){
        	   questionFetch=1;
           }
           String[] lPartsDetailsFromPss = null;
           // For Service Intervals the motor-line part type list replaces the one derived from the
           // supplier rows.
           if (WHUtility.isNotNull(siPartTypeIds)) {
        	   lPartTypeIds = siPartTypeIds;           	   
           }
           // Returning here skips the remote call and every later filter, so the caller gets an
           // empty vector.
           if(!WHUtility.isNotNull(lPartTypeIds) || !WHUtility.isNotNull(lMfgsCodes)){
        	   // without part types or manufacturers the PSS method is not called
        	   return lStockedInfo;
           }
           // sending the selected mfgs to pss for filtering results on pss side
			   setAccountNumber(account_number);
			   // Names the remote class; the method name chosen next decides whether the remote
			   // side also removes duplicates.
			   setJvmName( "org.wh.server.dao.pss.WHCatalogQuestionDAO" );
			   if(WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y"))
				   setJvmMethodName( "getPsCounterManPartTypeResultswithdedupe" );
			   else
				   setJvmMethodName( "getPsCounterManPartTypeResults" );
			   // Pairs each argument with a type tag, "S" before text values and "I" before whole
			   // numbers: part type ids, vehicle id, manufacturer count, codes, condition count,
			   // conditions, a fixed 1, the smart-page flag and the question-fetch flag.
			   String[] lInputs = {"S",lPartTypeIds,"S",pVID,"I",pMfgCounts+"","S",lMfgsCodes,"I",pConditionCount+"","S",pConditions,"I","1","I",pSmartPageDiagramFlagIndicator,"I",questionFetch+""};
			   setInputArg( lInputs );
			   lPartsDetailsFromPss = invokeJVM();
			   // getResultSet turns the raw reply of invokeJVM into the array the filters below
			   // work on.
			   lPartsDetailsFromPss = getResultSet(lPartsDetailsFromPss);
			   // A two-element reply is checked for a status code; "-5" is returned as ["error",
			   // message], which getRelatedInfo detects and passes on to its caller.
			   if(WHUtility.isNotNull(lPartsDetailsFromPss)&&lPartsDetailsFromPss.length==2) {              
				   if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-5")) {  
					   lStockedInfo.add("error");
					   lStockedInfo.add(lPartsDetailsFromPss[1]);
					   return lStockedInfo;
				   }   
				   else if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-1")) {
					   //No Results Found
       				return lStockedInfo;
				   }
			   }
			   
			   // Drops reply entries whose manufacturer does not fit the part-type grouping built
			   // from the supplier rows.
			   lPartsDetailsFromPss=WHResultScreenBusinessHelper.filterByManufacturer(lPartsDetailsFromPss, lProductlineByPartTypes, pFromClientVersion, pssDedupe);
            // Part-number instructions and hyphen rules are applied only when the array holds more
            // than one element.
            if(lPartsDetailsFromPss != null && lPartsDetailsFromPss.length>1)
            {
                String lTableName = WHDataBaseDAO.getTableName( "dcf_table", pLocationId, lConnection );
                String lInStructionQuery = "select partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from "+lTableName+" "+ getWhereCondition(pPartType);
                // Client versions JX1.04.00 and JX1.07.00 read location_partno_instruction,
                // aliased to partno_instruction so the helper sees the same column name.
                if(WHUtility.isNotNull(pFromClientVersion) && ((WHUtility.isEqual("JX1.04.00", pFromClientVersion)) || (WHUtility.isEqual("JX1.07.00", pFromClientVersion)))){
                	lInStructionQuery = "select location_partno_instruction partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from "+lTableName+" "+ getWhereCondition(pPartType);
                }
                gWHLogger.writeDebug(getClass().getName(),"Start applying business part# and hyphen rule ---- ");
                lPartsDetailsFromPss = new WHResultScreenBusinessHelper().setBusinessPartNumber(lInStructionQuery,lPartsDetailsFromPss,pPartType, lConnection,pLocationId,pFromClientVersion,pssDedupe);
           }


            if(WHUtility.isNotNull(lDcfTableName)){

                // built in a local: the field keeps its text for the next call on this instance
                String lFilerQuery = gFilerQuery+lDcfTableName;
                lFilerQuery = lFilerQuery + getWhereCondition(pPartType);

	            // Tire Fitment and Service Intervals use fixed literal cost and price columns in
	            // place of the DCF pricing columns.
	            if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
					lFilerQuery = "Select wh_product_line_code, 'TIRE SIZE/FITMENT' as user_line_name, 'L' as cost_code ,  'X' as cost_operator,  '1.0' as cost_value, 'L' as price1_code ,  '' as price1_operator ,  '1.0' as price1_value , 'L' as price2_code ,  'X' as price2_operator ,  '1.0' as price2_value , 'L' as price3_code ,  'X' as price3_operator ,  '1.0' as price3_value ,wh_part_type_id , 'TIR' as user_line_code from wh_dflt_prodlines_parttypes where wh_product_line_code = 'TIR' ";
				}else if (WHUtility.isNotNull(pLookupName) && pLookupName.equalsIgnoreCase("Service Intervals") && WHUtility.isNotNull(siMgsCodes) ){
					String mfrForQuery = "";
					for ( int i=0 ; i < siMgsCodes.length(); i+=3)
					{
						if(i==0) {
							mfrForQuery = "'"+siMgsCodes.substring(i,i+3)+"'";                      
						}else {
							mfrForQuery = mfrForQuery + ",'"+siMgsCodes.substring(i,i+3)+"'";
						}
					}
					lFilerQuery = "Select pp.wh_product_line_code, pl.wh_product_line_name as user_line_name, 'L' as cost_code ,  'X' as cost_operator,  '1.0' as cost_value, 'L' as price1_code ,'' as price1_operator ,  '1.0' as price1_value , 'L' as price2_code ,  'X' as price2_operator ,  '1.0' as price2_value , 'L' as price3_code ,'X' as price3_operator ,  '1.0' as price3_value ,wh_part_type_id , pp.wh_product_line_code as user_line_code from wh_dflt_prodlines_parttypes pp, wh_dflt_product_lines pl where pp.wh_product_line_code in ("+mfrForQuery+")"
						+" and pp.wh_product_line_code=pl.wh_product_line_code"; 
				}
                // This read replaces the earlier supplier rows, so filterByDcf checks the reply
                // against these pricing rows.
                stockedDcfDatas         = WHDataBaseDAO.read(lFilerQuery,"org.wh.common.dto.WHSupplierDTO",lConnection);


				for(int index=0;index<stockedDcfDatas.size();index++)
                {
                    WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO) stockedDcfDatas.get(index);
                    lWHProductLineCode.append(lWHSupplierDTO.getWh_product_line_code());

                }
            }
            else
            {
                gWHLogger.writeDebug("org.wh.server.frontend.result.WHViewResultsStockedViewDAO","DCF table name for current location is null" );
            }

            // filtering by DCF again
            lStockedInfo = WHResultScreenBusinessHelper.filterByDcf(lPartsDetailsFromPss, stockedDcfDatas, true,pFromClientVersion,pssDedupe);
            //Retaining the part type order
            lStockedInfo = WHResultScreenBusinessHelper.getSortedByRank(lStockedInfo,pOrderedPartTypeId,pFromClientVersion,pssDedupe);
        }catch(Exception e) {
            // Logging instead of rethrowing means the caller receives whatever lStockedInfo held
            // when the failure happened, often an empty vector.
            WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(),e);
        }

        return lStockedInfo;
    }


    /**
     * This method will return HashMap containing related part types, related parts,related messages
     * @param pGroup cust_group_id
     * @param pSubGroup cust_subgroup_id
     * @param pVID Vehicle id
     * @param pMfgs Selected mfrs string
     * @param pConnection DB connection object
     * @param pLocationId Current location Id
     * @return HashMap with related information
     * @throws Exception during communication with DB
     */
    public HashMap getRelatedInfo(String pGroup,String pSubGroup, String pVID,int pMfgCount,String pMfgs,int pConditionCount,String pConditions,
                                  Connection pConnection,String pLocationId,String pPartTypeid, String region, String isQuesionFetch,
                                  String account_number, Vector lGroup, Vector lSubgroup, String pFromClientVersion,String pSmartPageDiagramFlagIndicator,
                                  String pssDedupe,String pFetchType) throws Exception
    {
        // Filled under RelatedPartTypes, RelatedPartTypeDTO, RelatedParts and RelatedMessages, or
        // under pssError and pssErrorDesc when the remote call reports an error.
        HashMap     lReturnMap                      = new HashMap();
        WHSubGroupPopupDAO lWHSubGroupPopupDAO             = null;
        Vector lSubgroupVector = null;
		Vector lSelectedMfrList = new Vector();
		String[] subGroupId = null;
		// each group and subgroup adds its related items to those of the ones before it
		Vector lRelatedPartTypes = new Vector();
		Vector lRelatedParts = new Vector();
		Vector lRelatedMessages = new Vector();
		HashMap lRelatedPartTypeDTO = new HashMap();
		// Splits pMfgs into three-character codes and skips a short tail, so "ABCDEFGH" gives ABC
		// and DEF, and GH is dropped.
		for (int lProductLineCodeIndex = 0; lProductLineCodeIndex < pMfgs.length();
				 lProductLineCodeIndex += 3) {
				if (lProductLineCodeIndex+3 <= pMfgs.length()) {
					String lProductLineCode = pMfgs.substring(lProductLineCodeIndex,
							lProductLineCodeIndex +
							3);
					lSelectedMfrList.add(lProductLineCode);
				}
			}
        try
        {
			// lGroup and lSubgroup are read as parallel lists, so lGroup needs at least as many
			// entries as lSubgroup; the pGroup and pSubGroup arguments are overwritten each pass.
			for(int i = 0; i < lSubgroup.size(); i++) {
				pGroup = lGroup.get(i).toString();
				pSubGroup = lSubgroup.get(i).toString();
				// With a part type id, the subgroups come from WHSubGroupPopupDAO for that part
				// type; otherwise only the current subgroup is used for the related lookups.
				if (WHUtility.isNotNull(pPartTypeid)) {
					// subgroup popup add Location ID Name
					lWHSubGroupPopupDAO = new WHSubGroupPopupDAO(pLocationId);
					lSubgroupVector = lWHSubGroupPopupDAO.getSubGroups(pPartTypeid, pConnection,region);
					subGroupId = new String[lSubgroupVector.size()];
					for (int lCount = 0; lCount < lSubgroupVector.size(); lCount++) {
						WHSubGroupDTO lWHSubGroupDTO = (WHSubGroupDTO)lSubgroupVector.get(lCount);
						subGroupId[lCount] = lWHSubGroupDTO.getCust_subgroup_id();
					}
				} else {
					subGroupId = new String[1];
					subGroupId[0] = pSubGroup;
				}
				if(WHUtility.isNotNull(subGroupId))
				{
					String[] pPartType;
				  // Client version JX1.07.00 reads the related part types through its own DTO
				  // class.
				  if(WHUtility.isNotNull(pFromClientVersion) && WHUtility.isEqual(pFromClientVersion,"JX1.07.00"))
				  	pPartType		                = getRelatedPartTypesValues_for_JX_1_07(pGroup, subGroupId, pConnection,pLocationId);
				  else
				  	pPartType		= getRelatedPartTypesValues(pGroup, subGroupId, pConnection,pLocationId);
					
					if(pPartType != null)
					{
						Vector subGroups = new Vector();
						// getStockedInfo is called with isRelatedItem true, so this subgroup
						// vector is not added to its queries.
						subGroups.add(pSubGroup);
						// The all_lines_data fetch hands everything to WHLookupQueueDAO and
						// appends only the all_lines_data vector found under pssResultData.
						if( WHUtility.isEqual(pFetchType, "all_lines_data")){
							
							HashMap pInputParam = new HashMap();
							pInputParam.put("groupId", pGroup);  
							pInputParam.put("vehicleId", pVID);
							pInputParam.put("fetchType", pFetchType); 
							pInputParam.put("selectedList", lSelectedMfrList); 
							pInputParam.put("partTypeNos", pPartType); 
							pInputParam.put("smartPageFlag", pSmartPageDiagramFlagIndicator); 
							pInputParam.put("subgroupId", pSubGroup);
							pInputParam.put("clientVersion", pFromClientVersion); 
							pInputParam.put("pssDedupe", pssDedupe);

							WHLookupQueueDAO queueDAO = new WHLookupQueueDAO();
							HashMap allMapping = queueDAO.getResultsForViews(pInputParam, pConnection, pLocationId, account_number);
							if (allMapping.containsKey("pssResultData")) {
								HashMap all_lines_dataMap = (HashMap)allMapping.get("pssResultData");
								if (all_lines_dataMap.containsKey("all_lines_data")) {
									 Vector lall_lines_data = (Vector)all_lines_dataMap.get("all_lines_data");
									 lRelatedPartTypes.addAll(lall_lines_data);
									 lReturnMap.put("RelatedPartTypes", lRelatedPartTypes);
								}
							}
						}else {
							 // A null lookup name keeps the Tire Fitment and Service Intervals
							 // paths out, and the selected manufacturer list overrides the derived
							 // one.
							 Vector returnStockedData = getStockedInfo(pPartType, pVID, pConditionCount, pConditions, pLocationId,
							 	subGroups,pConnection, true,region, isQuesionFetch, account_number,pFromClientVersion,pSmartPageDiagramFlagIndicator,null,pssDedupe,lSelectedMfrList);
							//take the error and send it to caller of this method getRelatedInfo 
							if (WHUtility.isNotNull(returnStockedData) && WHUtility.isNotNull(
								returnStockedData.get(0)) && (returnStockedData.get(0) instanceof String && returnStockedData.get(0).equals("error"))) {
								// Both keys get the same message; the early return drops whatever
								// earlier subgroups had put into the map.
								lReturnMap.put("pssError", WHUtility.getEmptyIfNull(returnStockedData.get(1)));
								lReturnMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(returnStockedData.get(1)));
								return lReturnMap;
							}
							// sorting the stocked data
							Vector stockedData = WHResultScreenBusinessHelper.getSorted(returnStockedData);
					    	lRelatedPartTypes.addAll(stockedData);
					    	lReturnMap.put("RelatedPartTypes", lRelatedPartTypes);
						}    
						// putAll means a part type id seen again in a later subgroup replaces the
						// earlier DTO.
						lRelatedPartTypeDTO.putAll(getPartTypeIndicator(pGroup, subGroupId, pConnection,pLocationId));
						lReturnMap.put("RelatedPartTypeDTO",lRelatedPartTypeDTO);
					}
					// Related parts and messages are gathered even when no related part types were
					// found for the subgroup.
					lRelatedParts.addAll(getRelatedParts(pGroup, subGroupId, pConnection,pLocationId));
					lReturnMap.put("RelatedParts",lRelatedParts);
					lRelatedMessages.addAll(getRelatedMessages(pGroup, subGroupId, pConnection,pLocationId));
					lReturnMap.put("RelatedMessages",lRelatedMessages);
				}
			}
		
        } catch (Exception e) {
            // Any Exception is logged and the map is returned with whatever was added before it.
            WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(),e);
        }

        return lReturnMap;
    }

    /**
     *  This method will return Ordered part type Id under the selected subgroup, group and location
     * @param pPartTypeIds Part type ids  string
     * @param pLocationId Current location Id
     * @param lConnection DB connection object
     * @param pSubgroupId Selected Subgroup Ids
     * @param pGroupId Selected Group Ids
     * @return Vector containing ordered part type
     * @throws Exception during communication with DB
     */
    public Vector getPartTypesRankOrder(String[] pPartTypeIds,String pLocationId, Connection lConnection,Vector pSubgroupId,Vector pGroupId)  throws Exception {

        Vector lOrderedstockedDcfDatas = new Vector();
        String gPartTypeQuery=null;
        Vector lSubGroupVector = new Vector();
        Vector lPTVector = new Vector();
        String[] specPT=null;
        Vector lParameters = new Vector();

        // Set when any ranked spec subgroup is among the requested subgroups, which switches the
        // query to the spec part-type table.
        boolean foundSpec = false;
        String lSpecSubgrpQuery = "select cust_subgroup_id from wh_spec_subgroups where rank > 0 ";
        lSubGroupVector = WHDataBaseDAO.read(lSpecSubgrpQuery,lConnection);
        for(int i = 0; i < lSubGroupVector.size(); i++) {
            if(WHUtility.isNotNull(pSubgroupId) && pSubgroupId.contains(lSubGroupVector.get(i).toString())) {
                foundSpec = true;
                break;
            }
        }

        if(foundSpec) {            
             gPartTypeQuery=" SELECT DISTINCT wh_part_type_id FROM wh_spec_part_types ";
             // Inserts this group id at the front of the caller's vector, so the caller sees the
             // change after the method returns.
             pGroupId.add(0, "CG15");
        }
        else {
        	// Otherwise the requested ids that are ranked spec part types are kept aside, to be
        	// added after the location's ranked list.
        	Vector<String> specPTvec  = new Vector();
            String lSpecPTQuery = "select wh_part_type_id from wh_spec_part_types where rank > 0 ";
            lPTVector = WHDataBaseDAO.read(lSpecPTQuery,lConnection);            
            for(int i = 0; i < pPartTypeIds.length; i++) {
                if(lPTVector.contains(pPartTypeIds[i])) {
                	specPTvec.add(pPartTypeIds[i]);                    
                }
            }
            if(WHUtility.isNotNull(specPTvec))
            {
            	specPT = new String[specPTvec.size()];
            	for(int i=0;i<specPTvec.size();i++) {
            		specPT[i] = specPTvec.get(i);
            	}
            }
        	String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=?";
            gPartTypeQuery=   " SELECT DISTINCT wh_part_type_id FROM ";
            Vector lLocationId = new Vector();
            lLocationId.add(pLocationId);
            Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable, lLocationId, lConnection);
            if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size()>0) {
                lPartTypeTable = lpartTypeTableName.get(0).toString();
                gPartTypeQuery = gPartTypeQuery+(lPartTypeTable);
            }            
        }


        // Placeholders are written subgroup first and then group, and lParameters receives the
        // values in that same order.
        gPartTypeQuery = gPartTypeQuery + getWhereCondition(pPartTypeIds);
        gPartTypeQuery = gPartTypeQuery + getGroupOrSubgroupWhere(pSubgroupId,CUST_SUB_GROUP_ID,lParameters);
        gPartTypeQuery = gPartTypeQuery + getGroupOrSubgroupWhere(pGroupId,CUST_GROUP_ID,lParameters);

        gPartTypeQuery = gPartTypeQuery + " ORDER BY rank,cust_part_type_desc";
        lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery,lParameters,lConnection);
        
        
        // Spec part types are added in their own rank order, skipping any id already in the list,
        // so each id appears once.
        if(WHUtility.isNotNull(specPT)) {
        	String lSpecPartTypeQuery = " SELECT DISTINCT wh_part_type_id FROM wh_spec_part_types ";
        	lSpecPartTypeQuery = lSpecPartTypeQuery + getWhereCondition(specPT);
        	lSpecPartTypeQuery = lSpecPartTypeQuery + " ORDER BY rank,cust_part_type_desc";
        	Vector v = WHDataBaseDAO.read(lSpecPartTypeQuery, lConnection);
        	for(int i=0;i<v.size();i++) {
        		if(!lOrderedstockedDcfDatas.contains(v.get(i)))
        			lOrderedstockedDcfDatas.add(v.get(i));
        	}
        }


        return lOrderedstockedDcfDatas;
    }

     /**
      * Method will return Related messages under the selected subgroup , group and location.
      * @param pGroup cust_group_id
      * @param pSubGroup cust_subgroup_id
    *  @param pConnection DB connection object
    *  @param pLocationId Current location Id
    *  @return vector containing related messages
      * @throws Exception exception during data communication with DB
      */
    public Vector getRelatedMessages(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
    {
        // The related-message table is resolved per location.
        String lTableName = WHDataBaseDAO.getTableName( "related_msg_table", pLocationId, pConnection );
        Vector lParameters = new Vector();
        // The group value goes in first because its ? comes before the subgroup placeholders in
        // the query.
        lParameters.add(pGroup);
        String lRelatedMessage     = "select related_message from   " + lTableName + " where  cust_group_id = ?" +
                                      " and    cust_subgroup_id " +
                                      getSubGroupWhereCondition(pSubGroup,lParameters);

        return WHDataBaseDAO.read(lRelatedMessage,lParameters,"org.wh.common.dto.WHDfltRelatedMessagesDTO",pConnection);
    }

     /**
      * This method will return related parts information  under the selected subgroup , group and location.
      * @param pGroup cust_group_id
      * @param pSubGroup cust_subgroup_id
     *  @param pConnection DB connection object
     *  @param pLocationId Current location Id
     *  @return vector containing related parts
      * @throws Exception exception during data communication with DB
      */
    public Vector getRelatedParts(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
    {
        // The related-parts table is resolved per location, and the group value is bound before
        // the subgroup values.
        String lTableName = WHDataBaseDAO.getTableName( "related_parts_table", pLocationId, pConnection );
        Vector lParameters = new Vector();
        lParameters.add(pGroup);
        String lRelatedParts =          "select related_product_line_code,related_part_number  from " + lTableName +
                                        " rp where " +
                                        " cust_group_id = ?" +
                                        " and cust_subgroup_id " +
                                        getSubGroupWhereCondition(pSubGroup,lParameters);

        return WHDataBaseDAO.read(lRelatedParts,lParameters,"org.wh.common.dto.WHDfltRelatedPartsDTO", pConnection);
    }
    
    /**
     * Runs the same related-parts query as getRelatedParts but maps the rows to the JX_1_06 DTO.
     */
    public Vector getRelatedPartsforJX1_06(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
    {
        String lTableName = WHDataBaseDAO.getTableName( "related_parts_table", pLocationId, pConnection );
        Vector lParameters = new Vector();
        lParameters.add(pGroup);
        String lRelatedParts =          "select related_product_line_code,related_part_number  from " + lTableName +
                                        " rp where " +
                                        " cust_group_id = ?" +
                                        " and cust_subgroup_id " +
                                        getSubGroupWhereCondition(pSubGroup,lParameters);

        return WHDataBaseDAO.read(lRelatedParts,lParameters,"org.wh.common.dto.JX_1_06_WHDfltRelatedPartsDTO", pConnection);
    }
    
    /**
     * Retruns the part type id's related to given subgroup list and its group
     * @param pGroup cust_group_id
     * @param pSubGroup cust_subgroup_id
     * @param pConnection DB connection object
      * @param pLocationId Current location Id
     * @return part type ids
     * @throws Exception exception during data communication with DB
     */
    public String[] getRelatedPartTypesValues_for_JX_1_07(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
    {
        String lTableName = WHDataBaseDAO.getTableName( "related_part_types_table", pLocationId, pConnection );
        String partType[]=null;
        Vector lParameters = new Vector();
        lParameters.add(pGroup);
        String lRelatedPartTypes = "select related_part_type_id  from   " + lTableName + " rp  where  rp.cust_group_id    = ?" +
                                   " and    rp.cust_subgroup_id " + getSubGroupWhereCondition(pSubGroup,lParameters);
        Vector lPartTypes=WHDataBaseDAO.read(lRelatedPartTypes,lParameters,"org.wh.common.dto.JX_1_07_WHDfltRelatedPartTypesDTO", pConnection);
        // Leaves the result null when the read gives no rows, and getRelatedInfo then skips the
        // stocked lookup for that subgroup.
        if(WHUtility.isNotNull(lPartTypes))
        {
            partType =new String[lPartTypes.size()];
            for(int lCount=0;lCount<lPartTypes.size();lCount++)
            {
            	JX_1_07_WHDfltRelatedPartTypesDTO lWHDfltRelatedPartTypesDTO = (JX_1_07_WHDfltRelatedPartTypesDTO) lPartTypes.get(lCount);
                partType[lCount] = lWHDfltRelatedPartTypesDTO.getRelated_part_type_id();
            }
        }
        return partType;
    }
    
    
    /**
     * Retruns the part type id's related to given subgroup list and its group
     * @param pGroup cust_group_id
     * @param pSubGroup cust_subgroup_id
     * @param pConnection DB connection object
      * @param pLocationId Current location Id
     * @return part type ids
     * @throws Exception exception during data communication with DB
     */
    public String[] getRelatedPartTypesValues(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
    {
        String lTableName = WHDataBaseDAO.getTableName( "related_part_types_table", pLocationId, pConnection );
        String partType[]=null;
        Vector lParameters = new Vector();
        lParameters.add(pGroup);
        String lRelatedPartTypes = "select related_part_type_id  from   " + lTableName + " rp  where  rp.cust_group_id    = ?" +
                                   " and    rp.cust_subgroup_id " + getSubGroupWhereCondition(pSubGroup,lParameters);
        Vector lPartTypes=WHDataBaseDAO.read(lRelatedPartTypes,lParameters,"org.wh.common.dto.WHDfltRelatedPartTypesDTO", pConnection);
        // Returns null, not an empty array, when the read gives no rows; getRelatedInfo treats
        // that as no related part types.
        if(WHUtility.isNotNull(lPartTypes))
        {
            partType =new String[lPartTypes.size()];
            for(int lCount=0;lCount<lPartTypes.size();lCount++)
            {
                WHDfltRelatedPartTypesDTO lWHDfltRelatedPartTypesDTO = (WHDfltRelatedPartTypesDTO) lPartTypes.get(lCount);
                partType[lCount] = lWHDfltRelatedPartTypesDTO.getRelated_part_type_id();
            }
        }
        return partType;
    }


    /**
    *  Returns the part type dto object linked to a particular subgroup and its group.
    * @param pGroup cust_group_id
    * @param pSubGroup  cust_subgroup_id
    * @param pConnection DB Connection object
    * @param pLocationId Current location id.
    *  @return Hashmap containing part type details
    * @throws Exception Exception on DB communication problems.
    */
    public HashMap getPartTypeIndicator(String pGroup,String[] pSubGroup,Connection pConnection,String pLocationId) throws Exception
    {
        String lTableName = WHDataBaseDAO.getTableName( "related_part_types_table", pLocationId, pConnection );
        String partTypeTable = WHDataBaseDAO.getTableName("part_types_table", pLocationId, pConnection);
        Vector lParameters = new Vector();
        lParameters.add(pGroup);

        // The subquery takes the related part type ids for the group and subgroups, and the outer
        // query returns their full rows from the location's part-type table.
        String lRelatedPartTypes = "select * from " + partTypeTable + " where wh_part_type_id in (select related_part_type_id " +
                                    " from   " + lTableName + " rp  where  rp.cust_group_id    = ?" +
                                    " and    rp.cust_subgroup_id " + getSubGroupWhereCondition(pSubGroup,lParameters) + ")";

        Vector lPartTypes=WHDataBaseDAO.read(lRelatedPartTypes,lParameters,"org.wh.common.dto.WHPartTypeDTO", pConnection);
        HashMap lReturnMap = new HashMap();
        for(int i=0;i<lPartTypes.size();i++)
        {
            WHPartTypeDTO lWHPartTypeDTO= (WHPartTypeDTO)lPartTypes.get(i);
            // Keyed by part type id, so a repeated id keeps only its last row.
            lReturnMap.put(lWHPartTypeDTO.getWh_part_type_id(),lWHPartTypeDTO);
        }
        return lReturnMap;
    }





    /**
     * This method will return parttype condition.
     * @param pPartType Part type id String
     * @return string containing part type for query
     * @throws Exception expception during DB communication
     */
    protected String getWhereCondition(String[] pPartType) throws Exception
    {
        // Ids are written unquoted, so {"12","34"} gives " where wh_part_type_id in ( 12,34) and
        // rank > 0"; an empty array still gives a valid clause with -1 as its only id, and a null
        // array throws.
        if(pPartType.length >0)
        {
            StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");

            for (int index = 0; index < pPartType.length; index++)
            {
                whereCondition.append(pPartType[index]);

                if (index < pPartType.length - 1)
                    whereCondition.append(",");
            }
            whereCondition.append(") and rank > 0");
            return whereCondition.toString();
        }
        else
        {
            return " where wh_part_type_id in (-1) and rank > 0";
        }
    }


    /**
     * This method will return where codition for subgroup.
     * @param pSubGroup Array of subgorup ids
     * @param pParameters the query's values, to which the subgroup ids are added for their ?
     * @return stting containing where condition for subgroup
     * @throws Exception expception during DB communication
     */
    private String getSubGroupWhereCondition(String[] pSubGroup, Vector pParameters) throws Exception
    {
        // Writes one ? for each id and adds the id to pParameters, so two ids give " in (  ?, ?)"
        // plus two bound values; an empty array gives "in ('')" and adds no value.
        if(pSubGroup.length >0)
        {
            StringBuffer whereCondition = new StringBuffer(" in ( ");

            for (int index = 0; index < pSubGroup.length; index++)
            {
                whereCondition.append(" ?");
                pParameters.add(pSubGroup[index]);

                if (index < pSubGroup.length - 1)
                    whereCondition.append(",");
            }
            whereCondition.append(")");
            return whereCondition.toString();
        }
        else
        {
            return "in ('')";
        }
    }


    
    /**
     * Returns the where condition based on single value or vector values
     * @param pSubgroupId subgroupId value or vector values.
     * @param pColumnName Name of the column
     * @param pParameters the query's values, to which the ids are added for their ?
     * @return string containing where codition for ids
     */
    protected String getGroupOrSubgroupWhere(Vector pSubgroupId , String pColumnName, Vector pParameters)
    {
        // A null or empty vector adds no filter; otherwise ["S1","S2"] with cust_subgroup_id gives
        // " and cust_subgroup_id in ( ? , ? )" and appends S1 and S2 to pParameters, and any
        // element that is not a String fails the cast.
        if(WHUtility.isNull(pSubgroupId))
        {
            return "";
        }
        // The leading " and " needs a where clause before it, which getWhereCondition always
        // supplies.
        String lSubgroupId = "?";
        pParameters.add((String) pSubgroupId.get(0));

        for (int i = 1; i < pSubgroupId.size(); i++)
        {
            lSubgroupId = lSubgroupId + " , ?";
            pParameters.add((String) pSubgroupId.get(i));
        }
        return " and "+pColumnName+" in ( " + lSubgroupId.trim() + " )";
    }
	
	/**
	 * Returns the product line codes of the account's licensed modules whose name starts with
	 * motor, joined with no separator; callers split the result into three-character pieces. It
	 * returns "" when no module is licensed, and on failure logs the exception and returns what it
	 * had built.
	 */
	private String getPMSSTmotorMfrCodes(String account_number,Connection pConnection) {
		WHLicenseDetailDao lWHLicenseDetailDao= new WHLicenseDetailDao();
		String mfrStr = "";
		try {
			String moduleId = "";
			Vector lWHLicenseModuleCol =lWHLicenseDetailDao.getAllLicenceModules(account_number);
			for (int i=0;i<lWHLicenseModuleCol.size();i++) {
				WHLicenseModuleDTO dto = (WHLicenseModuleDTO)lWHLicenseModuleCol.get(i);
				// Only licensed modules are quoted into the id list, e.g. modules 4 and 9 give
				// '4','9'.
				if (dto.isLicenced()) {
					// first licensed module starts the list
					if (moduleId.length()==0) {
						moduleId = "'"+dto.getModuleId()+"'";
					}else {
						moduleId = moduleId+",'"+dto.getModuleId()+"'";
					}
				}
			}
			// The query ends at "in" and is completed and run only when at least one licensed
			// module was found.
			String query = "select mpl.wh_product_line_code from wh_modules_product_lines mpl, wh_modules m where module_name like 'motor%' and m.module_id = mpl.module_id and m.module_id in";
			if(WHUtility.isNotNull(moduleId)) {
				query = query+"("+moduleId+")";
				Vector mfrVec = WHDataBaseDAO.read(query,pConnection);
				if(WHUtility.isNotNull(mfrVec)) {
					for(int i=0;i<mfrVec.size();i++) {
						mfrStr = mfrStr+mfrVec.get(i);
					}
				}
			}						
		} catch (Exception pException) {
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(),pException);
		}
		return mfrStr;
	}

    /**
     * Constant field for "cust_group_id" column name.
     */
    private final String CUST_GROUP_ID = "cust_group_id";

    /**
     * Constant field for "cust_subgroup_id" column name.
     */
    private final String CUST_SUB_GROUP_ID = "cust_subgroup_id";

}

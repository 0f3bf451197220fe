/*
 * Resolves a supplier's DCF table, reads that table's ranked product lines and part types, passes
 * them to a native PSS catalog routine, then filters and sorts the part records that come back. In
 * getSupplierInfo, a first phase finds the DCF table and the location's part type order. A second
 * phase groups product line codes by part type, fills the inherited request setters, calls
 * invokeJVM and getResultSet, and then refines the records with WHResultScreenBusinessHelper. The
 * query text is kept in StringBuffer fields that this phase appends to. Two further lookups return
 * a location's suppliers and the related part types for a group and subgroup.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.JX_1_07_WHDfltRelatedPartTypesDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * The query fields hold only the fixed opening of each statement; getSupplierInfo appends the DCF
 * table name and the conditions in place, so a field is a complete query only after those appends.
 */
public class WHSupplierViewDAO extends WHNativeCallRequestDAO {

	StringBuffer gQuery = new StringBuffer(" select distinct wh_product_line_code from ");
	/**
	 * Column list only: getSupplierInfo adds client-specific columns, then the from clause with
	 * the DCF table, then either the tire clause or getWhereCondition.
	 */
	StringBuffer gFilerQuery = new StringBuffer("Select distinct wh_product_line_code, " +
			"cost_code , cost_operator, cost_value,price1_code , price1_operator , price1_value ," +
			"price2_code , price2_operator , price2_value ,price3_code , " +
			"price3_operator , price3_value ,wh_part_type_id");
	
	/**
	 * Left open after supplier_name=; the String overload of getSupplierDcfName closes it with
	 * "?)", which completes the nested select and the bind parameter together.
	 */
	StringBuffer gSupplierDcfQuery = new StringBuffer("select table_name from wh_tables" + 
				" where table_id=(select dcf_table from wh_supplier_master" + 
				" where supplier_name=");
	
	/**
	 * Left open after supplier_id=; the array overload appends "? and created_by_location_id = ?)"
	 * and binds elements 1 and 2 of the supplier array.
	 */
	StringBuffer gSupplierDcfQueryJX = new StringBuffer("select table_name from wh_tables" + 
			" where table_id=(select dcf_table from wh_supplier_master" + 
			" where supplier_id=");

    /**
     * Ends at FROM; the DCF table name follows, then either the tire clause or
     * getSupplierWhereCondition, which defines the sd and pl aliases this select list and orderBy
     * depend on.
     */
    StringBuffer gUserLineCodeQuery = new StringBuffer(" SELECT DISTINCT " +
    		" sd.wh_part_type_id, " +
    		" sd.wh_product_line_code, sd.user_line_name, clone_flag as primary_supplier " +
    		" FROM ");
	
    /**
     * Sorts by supplier rank, then product line name; it uses the pl alias, so it is appended only
     * after getSupplierWhereCondition.
     */
    String orderBy = " ORDER BY sd.rank, pl.wh_product_line_name";
	
	WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();
	
	/**
	 * Returns an empty vector when no supplier is given, when no part type ids or manufacturer
	 * codes are collected, or when PSS answers with status -1. On status -5 it returns two
	 * elements, "error" and the PSS message. Anything thrown in the lookup phase is rethrown, but
	 * an Exception in the PSS phase is only logged, and the vector built so far is returned.
	 */
	public Vector getSupplierInfo(String[] pPartType, String pVID, 
			 int pConditionCount, String pConditions, 
			 Object pSupplierName, Connection pConnection, 
			 String region,String isQuesionFetch,String account_number,
			 String pLocationId,String pFromClientVersion,
			 String pSmartPageDiagramFlagIndicator,String pLookupName,String pssDedupe) throws Exception {
		
		// Becomes 1 only when isQuesionFetch is "Y"; it is sent as the last integer input to PSS.
		int questionFetch=0;
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Start getting supplier info ");
		
		Vector lSupplierInfo = new Vector();
		StringBuffer lWHProductLineCode = new StringBuffer();
		Vector supplierDcfDatas = null;
		Vector lOrderedsupplierDcfDatas = null;
		String lSupplierDcfName = "";
		String[] pOrderedPartTypeId = null;
		
		int pMfgCounts = 0;
		boolean isFilterByDCF = true;
		StringBuffer pPartTypeIds= new StringBuffer();
		StringBuffer pMfgsCodes= new StringBuffer();
		
		Vector<String> lPartTypes = new Vector<String>();
		Vector<String> lMfgCodes = new Vector<String>();
		
		try {

			// Without a supplier the whole lookup phase is skipped, so supplierDcfDatas and
			// pOrderedPartTypeId stay null.
			if(WHUtility.isNotNull(pSupplierName)) {
				// Finds the location's part types table; the first name returned becomes the FROM
				// target of the part type ordering query.
				String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where "
						+ "lp.part_types_table=t.table_id and location_id=?";
				Vector lLocationId = new Vector();
				lLocationId.add(pLocationId);
				String gPartTypeQuery = " SELECT wh_part_type_id FROM ";
				
				// An array carries a supplier id at index 1 and a creating location at index 2; a
				// plain String is looked up by supplier name.
				if(pSupplierName instanceof String[]) {
					lSupplierDcfName = this.getSupplierDcfName((String[]) pSupplierName, pConnection);
				} else {
					lSupplierDcfName = this.getSupplierDcfName((String) pSupplierName, pConnection);
				}
				
				Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable,lLocationId,pConnection);
				
				if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size()>0) {
					lPartTypeTable = lpartTypeTableName.get(0).toString();
				}
				
				gPartTypeQuery = gPartTypeQuery+ lPartTypeTable;
				
				if(WHUtility.isNotNull(lSupplierDcfName)) {
					
					if(pPartType != null) {
						gUserLineCodeQuery.append(lSupplierDcfName);
						
					// Tire Fitment lookups ignore pPartType and take every ranked row with product
					// line TIR; no ORDER BY is added on this branch.
					if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
						
						gUserLineCodeQuery.append(" sd where sd.wh_part_type_id is not null ");
						gUserLineCodeQuery.append(" and sd.wh_product_line_code = 'TIR' ");
						gUserLineCodeQuery.append(" and sd.rank > 0 ");
					} else {
						
						gUserLineCodeQuery.append(getSupplierWhereCondition(pPartType));
						gUserLineCodeQuery.append(orderBy);
						
						}
					 
						
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "QUERY ======= "+gUserLineCodeQuery);
						// Rows are read into WHSupplierDTO objects from the columns selected
						// above.
						supplierDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery.toString(),"org.wh.common.dto.WHSupplierDTO",pConnection);
											
						if(WHUtility.isNotNull(supplierDcfDatas)) {
							
							// Builds the part type order used for the final sort: the same part
							// type filter, ordered by rank and then by customer description. For
							// Tire Fitment it is replaced by the ranked TIR rows of the DCF table
							// itself.
							gPartTypeQuery = gPartTypeQuery + getWhereCondition(pPartType);
							gPartTypeQuery = gPartTypeQuery + " " + "ORDER BY rank,cust_part_type_desc";
							
							if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
								
								gPartTypeQuery = "SELECT wh_part_type_id FROM " + lSupplierDcfName + " where wh_product_line_code='TIR' " +
										"and wh_part_type_id is not null and rank > 0 ORDER BY rank ";
								
							} 
							
							lOrderedsupplierDcfDatas = WHDataBaseDAO.read(gPartTypeQuery, pConnection);
							// Kept as an array for getSortedByRank at the end of the method.
							pOrderedPartTypeId = new String[lOrderedsupplierDcfDatas.size()];
							for(int index = 0; index < lOrderedsupplierDcfDatas.size(); index++) {
								pOrderedPartTypeId[index] = (String) lOrderedsupplierDcfDatas.get(index);
							}
						}
	
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Product line code "+lWHProductLineCode);
					}
					else {
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Part type id array is null ");
					}
				} else {
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Supplier dcf name is null ");
				}
			}
			else {
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Supplier id is null ");
			}
			
		}
		catch(Throwable e) {
		   throw e;
		}
		
		
		try {
			
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Input to PSS");
			
			for (int i=0;i<pPartType.length;i++){
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "PART NO : "+pPartType[i]);
			}
 
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", " PVID "+pVID);
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "MFG Count : "+supplierDcfDatas.size());
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", " MFGS     "+lWHProductLineCode);
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", " Pcond Count "+pConditionCount);
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", " Pconds  "+pConditions);
			
			// Trimming happens before the values are logged nowhere else and before they are
			// packed into the PSS inputs, so stray spaces never reach the native call.
			if(WHUtility.isNotNull(pVID)) {
				pVID=pVID.trim();
			}
			if(WHUtility.isNotNull(pConditions)) {
				pConditions=pConditions.trim();
			}
			
			// Each value of the returned map is itself a map holding one manufacturer code under
			// MFG$CODE and a vector of part types under PART$TYPES; the loop flattens these into
			// the two lists.
			HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper.groupProductLineCodeByPartType(supplierDcfDatas);
			
			Set lMfgByPartTypeSet = lProductlineByPartTypes.keySet();
			
			Iterator lIterator = lMfgByPartTypeSet.iterator();
			
			while(lIterator.hasNext()) {
				HashMap lMfgByPartType = (HashMap) lProductlineByPartTypes.get(lIterator.next());
				
				lMfgCodes.add(String.valueOf(lMfgByPartType.get(WHResultScreenBusinessHelper.MFG$CODE)));
				lPartTypes.addAll((Vector) lMfgByPartType.get(WHResultScreenBusinessHelper.PART$TYPES));
			}
			
			// Duplicates are removed before counting, so codes A, B, A give pMfgCounts 2 and the
			// string A, B.
			lMfgCodes = new Vector<String>(WHUtility.removeDuplicates(lMfgCodes));
			lPartTypes = new Vector<String>(WHUtility.removeDuplicates(lPartTypes));
			pMfgsCodes.append(WHResultScreenBusinessHelper.convertVectorToString(lMfgCodes,false));
			pPartTypeIds.append(WHResultScreenBusinessHelper.convertVectorToString(lPartTypes,true));
			pMfgCounts = lMfgCodes.size();

			String lPartTypeIds= WHUtility.convertNullToEmpty(pPartTypeIds.toString());
			pVID= WHUtility.convertNullToEmpty(pVID);
			String lMfgsCodes=WHUtility.convertNullToEmpty(pMfgsCodes.toString());
			pPartType=WHUtility.convertNullToEmpty(pPartType);
			pVID= WHUtility.convertNullToEmpty(pVID);
			pConditions=WHUtility.convertNullToEmpty(pConditions);
			
			if(WHUtility.isNotNull(isQuesionFetch) && WHUtility.isEqual(isQuesionFetch,"Y")) {
				questionFetch=1;
			}
		    String[] lPartsDetailsFromPss=null;
			// With no part types or no manufacturer codes there is nothing to send to PSS, so the
			// call is skipped.
			if(!WHUtility.isNotNull(lPartTypeIds) || !WHUtility.isNotNull(lMfgsCodes)) {
				return lSupplierInfo;
			}
			
			// These setters must run before setInputArg and invokeJVM, because they name the
			// target class and method that the inherited native call runs.
			setAccountNumber(account_number);
			setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
			
			// "Y" selects the deduplicating PSS method; any other value, including null, selects
			// the plain one.
			if(WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y")) {
				setJvmMethodName("getPsCounterManPartTypeResultswithdedupe");
			} else {
				setJvmMethodName("getPsCounterManPartTypeResults");
			}
			
			// Type/value pairs passed to the native PSS call
			String[] lInputs = {
					"S",lPartTypeIds,
					"S",pVID,
					"I",pMfgCounts+"",
					"S",lMfgsCodes,
					"I",""+pConditionCount,
					"S",pConditions,
					"I","1","I",pSmartPageDiagramFlagIndicator, "I", ""+questionFetch};
			
			// The pairs go in a fixed order that the native method reads by position: part type
			// ids, pVID, manufacturer count, manufacturer codes, condition count, conditions, the
			// constant 1, the diagram flag, then the question flag.
			setInputArg(lInputs);
			lPartsDetailsFromPss=invokeJVM();	
			lPartsDetailsFromPss= getResultSet(lPartsDetailsFromPss);
			
			// A two-element reply whose first element is -5 or -1 is treated as a status; any
			// other array is treated as part records.
			if(WHUtility.isNotNull(lPartsDetailsFromPss) && lPartsDetailsFromPss.length == 2) {
				if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-5")) {
					lSupplierInfo.add("error");
					lSupplierInfo.add(lPartsDetailsFromPss[1]);
					return lSupplierInfo;
				} else if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-1")) {
					return lSupplierInfo;
				}
			}
	
			// Keeps the records whose manufacturer fits the grouped product lines, using the
			// client version and dedupe flag.
			lPartsDetailsFromPss = WHResultScreenBusinessHelper.filterByManufacturer(lPartsDetailsFromPss, lProductlineByPartTypes,pFromClientVersion,pssDedupe);

			
			// Clients other than JX1.5.00 and JX1.07.00 get the part number copied from the record
			// itself by setBusinessPartNumber, and the filter query aliases the product line code
			// as user_line_code. isFilterByDCF becomes false for them.
			if(!WHUtility.isEqual(pFromClientVersion, "JX1.5.00") 
					&& !WHUtility.isEqual(pFromClientVersion, "JX1.07.00")) {
				isFilterByDCF = false;
				gFilerQuery.append(", wh_product_line_code" + " as user_line_code");
				lPartsDetailsFromPss = setBusinessPartNumber(lPartsDetailsFromPss);
			}
			else {
					// For the two listed versions, part number rules come from the DCF table's
					// instruction columns, and the helper needs the location at pSupplierName[2],
					// so the supplier must be given as an array.
					String lInStructionQuery = "select partno_instruction, user_line_name, "
							+ "wh_part_type_id , hyphen_rule from "+ lSupplierDcfName 
							+ " " +	getWhereCondition(pPartType);
					lPartsDetailsFromPss = new WHResultScreenBusinessHelper().setBusinessPartNumber(
							lInStructionQuery, lPartsDetailsFromPss, pPartType, 
							pConnection,
							WHUtility.replaceAllQuotesAndBackslash(((String[])pSupplierName)[2]),
							pFromClientVersion,pssDedupe);
					gFilerQuery.append(", user_line_name, user_line_code ");
			}
			
			gFilerQuery.append(" from " + lSupplierDcfName);
			
			// Mirrors the tire branch of the lookup phase, so the filter rows cover the same TIR
			// part types.
			if("Tire Fitment".equalsIgnoreCase(pLookupName)) {
				
				gFilerQuery.append(" where wh_product_line_code = 'TIR' and rank > 0 and wh_part_type_id is not null ");
			} 
			else {
				
				gFilerQuery.append(getWhereCondition(pPartType));
			}
			
			// Re-read with the filter columns; supplierDcfDatas now holds these rows instead of
			// the earlier user line rows.
			supplierDcfDatas = 
				WHDataBaseDAO.read(gFilerQuery.toString(), "org.wh.common.dto.WHSupplierDTO", pConnection);

			for(int index = 0; index < supplierDcfDatas.size(); index++)
			  {
				WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO) supplierDcfDatas.get(index);
				lWHProductLineCode.append(lWHSupplierDTO.getWh_product_line_code());
			  }
		
				// filterByDcf matches the PSS records against the DCF rows, and getSortedByRank
				// then orders the result by pOrderedPartTypeId.
				lSupplierInfo = WHResultScreenBusinessHelper.filterByDcf(lPartsDetailsFromPss, 
					supplierDcfDatas, isFilterByDCF, pFromClientVersion,pssDedupe);
				
				lSupplierInfo = WHResultScreenBusinessHelper.
					getSortedByRank(lSupplierInfo, pOrderedPartTypeId, pFromClientVersion,pssDedupe);
			
		}
		catch (Exception e) {
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(), e);
		}
		catch(Throwable e) {
			throw e;
		}
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Finished getting supplier info ");
		
		return lSupplierInfo;
	}
	
	
	/**
	 * Array overload: binds the supplier id from index 1 and the creating location from index 2.
	 * It returns the first table name found, or null when no row matches.
	 */
	public String getSupplierDcfName(String[] pSupplierName, Connection pConnection) throws Exception {
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Start getting supplier dcf name ");
		
		Vector lParameters = new Vector();
		lParameters.add(pSupplierName[1]);
		lParameters.add(pSupplierName[2]);
		
		Vector lSupplierDcfName = WHDataBaseDAO.read(gSupplierDcfQueryJX + "? and created_by_location_id = ?)", lParameters, pConnection);
		
		if(WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size()>0) {
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Supplier dcf name  "+lSupplierDcfName);
			return lSupplierDcfName.get(0).toString();
		}
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Finished getting supplier dcf name ");
		
		return null;
	}
	
	/**
	 * Looks up by supplier name and returns the first table name found, or null when no row
	 * matches.
	 */
	public String getSupplierDcfName(String pSupplierName, Connection pConnection) throws Exception {
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Start getting supplier dcf name ");
		
		Vector lParameters = new Vector();
		lParameters.add(pSupplierName);
		
		Vector lSupplierDcfName = WHDataBaseDAO.read(gSupplierDcfQuery + "?)", lParameters, pConnection);
		
		if(WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size()>0) {
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Supplier dcf name  "+lSupplierDcfName);
			return lSupplierDcfName.get(0).toString();
		}
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Finished getting supplier dcf name ");
		
		return null;
	}
	
	
	/**
	 * Each id is escaped and quoted; for example, A and B give " where wh_part_type_id in (
	 * 'A','B') and rank > 0". An empty array uses the literal list (-1) so the clause stays
	 * complete.
	 */
	protected String getWhereCondition(String[] pPartType) throws Exception {
		
		if(pPartType.length > 0) {
			
				StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
			
				for(int index = 0; index < pPartType.length; index++)
				{	
					whereCondition.append("'");
					whereCondition.append(WHUtility.replaceAllQuotesAndBackslash(pPartType[index]));
					whereCondition.append("'");
					
					if(index < pPartType.length - 1)
					  whereCondition.append(",");
				}
				
				whereCondition.append(") and rank > 0");
			
				return whereCondition.toString();
		}
		else {
			return " where wh_part_type_id in (-1) and rank > 0";
		}
	}
	
	/**
	 * Same list as getWhereCondition, but joined to wh_pss_product_lines through the sd and pl
	 * aliases, so orderBy can follow it.
	 */
	public String getSupplierWhereCondition(String[] pPartType) throws Exception {
		
		if(pPartType.length > 0) {
			
				StringBuffer whereCondition = new StringBuffer(" sd,wh_pss_product_lines pl where sd.wh_part_type_id in ( ");
			
				for(int index = 0; index < pPartType.length; index++)
				{	
					whereCondition.append("'");
					whereCondition.append(WHUtility.replaceAllQuotesAndBackslash(pPartType[index]));
					whereCondition.append("'");
					
					if(index < pPartType.length - 1)
					  whereCondition.append(",");
				}
				whereCondition.append(") and " +
						"sd.rank > 0 and " +
						" sd.wh_product_line_code=pl.wh_product_line_code");

				return whereCondition.toString();
		}
		else {
			// the same aliases as above, for the ORDER BY that follows
			return " sd,wh_pss_product_lines pl where sd.wh_part_type_id in (-1) and sd.rank > 0";
		}
	}
	
	/**
	 * Gets the supplier list for Location. Primary supplier list also can be return using 'primary' flag .
	 * @param isJXRequest - Flag to select the JX supplier query.
	 * @param pLocationId - Location Id.
	 * @param primary - Flag to decide whether to get only primary suppliers or all suppliers of the location.
	 * @param pConnection - DB connection.
	 * @return {@link Vector} - Vector of suppliers
	 * @throws Exception
	 */
	public Vector getSuppliersListForLocation(boolean isJXRequest, String pLocationId, boolean primary,
			Connection pConnection)throws Exception
	{
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Start getting getSuppliersListForLocation ");
		Vector lSuppliersList = new Vector();
		StringBuffer lQuery = new StringBuffer();
		if(isJXRequest)
		{
			// The JX query returns id, name and creating location as WHJX14SupplierMasterDTO rows;
			// the other branch returns names only.
			lQuery.append("select supplier_id, supplier_name, created_by_location_id from wh_supplier_master sm");
			lQuery.append(" where supplier_id in(select supplier_id from wh_location_suppliers ls where ls.created_by_location_id");
			// The location id is escaped and written inline; the subquery keeps only links made by
			// the same creating location as the supplier record.
			lQuery.append("=sm.created_by_location_id and ls.location_id='"+WHUtility.replaceAllQuotesAndBackslash(pLocationId)+"'");
			if(primary)
			{
				lQuery.append(" and primary_supplier='Y' ");
			}
			lQuery.append(")");
			lSuppliersList = WHDataBaseDAO.read(lQuery.toString(), "org.wh.common.dto.WHJX14SupplierMasterDTO",
					pConnection);
			
		}	
		else
		{
			lQuery.append("select supplier_name from wh_supplier_master sm");
			lQuery.append(" where supplier_id in(select supplier_id from wh_location_suppliers ls where " +
					"ls.created_by_location_id = sm.created_by_location_id and ");
			lQuery.append("ls.location_id='"+WHUtility.replaceAllQuotesAndBackslash(pLocationId)+"'");
			if(primary)
			{
				lQuery.append(" and primary_supplier='Y' ");
			}
			lQuery.append(")");
			lSuppliersList = WHDataBaseDAO.read(lQuery.toString(), pConnection);
		}
		gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierDataPopupDAO", "Supplier name query "+lQuery);
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(), "Start getting getSuppliersListForLocation ");
		return lSuppliersList;
	}
	
	
	/**
	 * Appends the part number (record columns 35-55) to each part record.
	 * @param lPartsDetailsFromPss - records returned by PSS.
	 * @return records with the part number appended
	 * @throws Exception
	 */
	private String[] setBusinessPartNumber(String[] lPartsDetailsFromPss) throws Exception
	{
		// Only records starting with P change. substring(35,55) takes the 20 characters at indexes
		// 35 to 54, so such records must be at least 55 characters long. The piece is appended
		// after exactly one separating space.
		String[] lCollectionFromPss = new String[lPartsDetailsFromPss.length];
		for(int i=0;i<lPartsDetailsFromPss.length;i++)
          {
			String lRecord = lPartsDetailsFromPss[i].toString();
            if(lRecord != null &&  lRecord.startsWith("P"))
              {
	            String lPartNumber = lRecord.substring(35,55);
	            
	            // A record that already ends in a space gets no second space before the part
	            // number.
	            if(!lRecord.endsWith(" "))
	                lRecord += " ";
	            
	            lRecord += lPartNumber;
	            
            }
            
            lCollectionFromPss[i] = lRecord;
        }
        	
              return lCollectionFromPss;
             
	}
	
	/**
	 * Gets the related part types using the location's related_part_types_table for group and sub group
	 * @param pGroup - Group.
	 * @param pSubGroup - Sub Group.
	 * @param pConnection - db connection.
	 * @param pLocationId -  Location Id.
	 * @return array of related part type ids
	 * @throws Exception
	 */
	public String[] getRelatedPartTypesValues_for_JX_1_07(String pGroup, String pSubGroup, 
				Connection pConnection, String pLocationId)throws Exception
	{
		// Resolves the location's related part types table by name; both group values are escaped
		// and inlined into the query.
		String lTableName = WHDataBaseDAO.getTableName("related_part_types_table", pLocationId, pConnection);
		String[] partType = null;
		String lRelatedPartTypes = "select related_part_type_id  from "+lTableName+" rp " 
								+" where rp.cust_group_id = '" 
								+ WHUtility.replaceAllQuotesAndBackslash(pGroup) + "' and rp.cust_subgroup_id ='"
								+ WHUtility.replaceAllQuotesAndBackslash(pSubGroup) + "'";
		
		
		Vector lPartTypes = WHDataBaseDAO.read(lRelatedPartTypes, "org.wh.common.dto.JX_1_07_WHDfltRelatedPartTypesDTO", pConnection);
		
		// The result is null when the read returns null; otherwise it holds one related part type
		// id per row, in row order.
		if(WHUtility.isNotNull(lPartTypes)) {
			partType = new String[lPartTypes.size()];
			
			for(int lCount = 0; lCount < lPartTypes.size(); lCount++) {
				JX_1_07_WHDfltRelatedPartTypesDTO lWHDfltRelatedPartTypesDTO = (JX_1_07_WHDfltRelatedPartTypesDTO) lPartTypes.get(lCount);
				partType[lCount] = lWHDfltRelatedPartTypesDTO.getRelated_part_type_id();
			}
		}
		
		return partType;
	}
}

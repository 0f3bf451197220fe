package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.wh.common.dto.WHPartNumberInstructionsDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.ApplyFormula;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Static helpers that reshape PSS result records: vendor records start with "V" and are each
 * followed by part records starting with "P". Product line code is at columns 2–4, the vendor name
 * from column 20, the part number from 35, and the part type id at 75–78, or 76–79 when pssDedupe
 * is "Y".
 */
public class WHResultScreenBusinessHelper {

	static WHLogger gWHLogger	= WHServerEnvProperties.getServerLogger();

	/**
	 * Keys of the per-name map built by groupProductLineCodeByPartType and read by
	 * filterByManufacturer.
	 */
	public static final String CLONE$RECORD	= "CLONE$RECORD";
	public static final String PART$TYPES	= "PART$TYPES";
	public static final String MFG$CODE		= "MFG$CODE";

	/**
	 * @param lAllProductLinesVector
	 * 		 vendor records, each followed by its part records
	 * @description	  to get the data sorted 
	 * @return 		 Vector
	 */
	static Vector getSorted(Vector lAllProductLinesVector) {

		// Keyed by the whole vendor record, so the same record seen again gets its later parts
		// appended to the first vector.
		LinkedHashMap lSortingMap = new LinkedHashMap();
		Vector lReturnToClientVector = new Vector();
		// Keyed by the trimmed name from column 20, in first-seen order. A later vendor record
		// with the same name but different text replaces the value, so only that record and its
		// parts are emitted, in the first one's position.
		LinkedHashMap lTreeMap = new LinkedHashMap(); //This is added for sorting the vendor items by alphabetical order.

		/* @MFG:V99999   0000181              VI0011G5006
		 * @MFG:V99999   0000181              VI0011G5006
		 */

		int lCount = 0;
		// The record at lCount is treated as a vendor whatever its first letter and must be at
		// least 20 characters long. The records after it that start with "P" (case-sensitive) are
		// its parts.
		while (lCount < lAllProductLinesVector.size()) {
			String lGetAllResultDataVendorString =
				(String) lAllProductLinesVector.get(lCount);
			//This is added for sorting the vendor items by alphabetical order.
			lTreeMap.put(lGetAllResultDataVendorString.substring(20,lGetAllResultDataVendorString.length()).trim(),lGetAllResultDataVendorString);

			if (lSortingMap.get(lGetAllResultDataVendorString) == null) { // if !exixts then create a vector and add

				lSortingMap.put(lGetAllResultDataVendorString, new Vector());
			}

			// else add to the parts data
			lCount++;
			Vector lTempVector =
				(Vector) lSortingMap.get(lGetAllResultDataVendorString);
			while (lCount < lAllProductLinesVector.size()
				&& ((String) lAllProductLinesVector.get(lCount))
					.startsWith("P")) {
				lTempVector.add(lAllProductLinesVector.get(lCount));
				lCount++;
			}

			lSortingMap.put(lGetAllResultDataVendorString, lTempVector);
		}

		Set lSet = lTreeMap.keySet();
		Iterator lIterator = lSet.iterator();
		while (lIterator.hasNext()) {
			String lVendorKey = (String) lIterator.next();
			lReturnToClientVector.add(lTreeMap.get(lVendorKey));
			Vector lTempVector =
				(Vector) lSortingMap.get(lTreeMap.get(lVendorKey));
			for (int lCount1 = 0; lCount1 < lTempVector.size(); lCount1++) {
				lReturnToClientVector.add(lTempVector.get(lCount1));
			}
		}

		return lReturnToClientVector;
	}

	/**
	* @param lAllProductLinesVector
	* 		 vendor records, each followed by its part records
	* @description	  to get the data sorted 
	* @return 		 Vector
	*/
	public static Vector getSortedForAllProducts(Vector lAllProductLinesVector)
	{
		TreeMap lSortingMap 			= new TreeMap();
		Vector 	lReturnToClientVector 	= new Vector();
		// TreeMap orders vendors by case-sensitive String order, so "Zeta" comes before "alpha".
		TreeMap lTreeMap 				= new TreeMap(); //This is added for sorting the vendor items by alphabetical order.

		/* @MFG:V99999   0000181              VI0011G5006
		 * @MFG:V99999   0000181              VI0011G5006
		 */

		int lCount = 0;
		// Same grouping rules as getSorted; only the vendor order differs.
		while (lCount < lAllProductLinesVector.size()) {
			String lGetAllResultDataVendorString =
				(String) lAllProductLinesVector.get(lCount);
			//This is added for sorting the vendor items by alphabetical order.
			lTreeMap.put(lGetAllResultDataVendorString.substring(20,lGetAllResultDataVendorString.length()).trim(),lGetAllResultDataVendorString);

			if (lSortingMap.get(lGetAllResultDataVendorString) == null) { // if !exixts then create a vector and add
				lSortingMap.put(lGetAllResultDataVendorString, new Vector());
			}

			// else add to the parts data
			lCount++;
			Vector lTempVector	= (Vector) lSortingMap.get(lGetAllResultDataVendorString);
			while (lCount < lAllProductLinesVector.size() && ((String) lAllProductLinesVector.get(lCount)).startsWith("P")) {
				lTempVector.add(lAllProductLinesVector.get(lCount));
				lCount++;
			}
			lSortingMap.put(lGetAllResultDataVendorString, lTempVector);
		}

		Set lSet 			= lTreeMap.keySet();
		Iterator lIterator 	= lSet.iterator();
		while (lIterator.hasNext()) {
			String lVendorKey = (String) lIterator.next();
			lReturnToClientVector.add(lTreeMap.get(lVendorKey));
			Vector lTempVector = (Vector) lSortingMap.get(lTreeMap.get(lVendorKey));
			for (int lCount1 = 0; lCount1 < lTempVector.size(); lCount1++) {
				lReturnToClientVector.add(lTempVector.get(lCount1));
			}
		}
		return lReturnToClientVector;
	}


	/**
	 * @return							data	with		 ranking
	 * @param   lPartsDetailsFromPssVector		Parts   Details  returned from  PSS.
	 * @param   pOrderedPartTypeId		  		ordered  array  of available   partsgroup.
	 * @param  pFromClientVersion				not used in this method.
	 * @param  pssDedupe						whether 		dedupe  has  been   check   in  pss   generate   text  exe.
	 * @description		( this method  is  used for   get  the   data   and set the  ranking). 
	 */
	public static Vector getSortedByRank(
			Vector 		lPartsDetailsFromPssVector,String[] pOrderedPartTypeId,String pFromClientVersion, String pssDedupe)
	{

		// A null vector or ranking gives an empty Vector. Every record needs at least one
		// character, and part records need 80 characters with dedupe (79 without).
		String 	lPartsDetailsFromPss[];
		String	lPartTypeIdsForVendor[]; 
		/**
		 * Sized by pOrderedPartTypeId, holds the vendor's part types in ranked order.
		 */
		String	lOrderedPartTypeIdsForVendor[]; 

		String 	lOrderedPartsDetailsFromPss[];

		/**
		 * final sorted records
		 */
		Vector	lSortedPartDetails	= new Vector();
		
		int		lOffsetIndex 			= 0;
		int		lTotalPartTypesforVendor= 0;

		if(WHUtility.isNotNull(lPartsDetailsFromPssVector) && WHUtility.isNotNull(pOrderedPartTypeId))
		{
			lPartsDetailsFromPss 	= new String[lPartsDetailsFromPssVector.size()]; 

			for(int i=0 ; i<lPartsDetailsFromPssVector.size(); i++)
				lPartsDetailsFromPss[i]=lPartsDetailsFromPssVector.get(i).toString();

			lOrderedPartsDetailsFromPss = new String[lPartsDetailsFromPss.length]; 

			for (int index=0; (index < lPartsDetailsFromPss.length);) 
			{
				/**
				 * This condition is added to check whether incoming data is Vendor record
				 */
				if(lPartsDetailsFromPss[index].substring(0,1).equalsIgnoreCase("V"))
				{
					lOrderedPartsDetailsFromPss[index]=lPartsDetailsFromPss[index];
					index++;//for iterating next partrecord;

					lOffsetIndex=index;
					lTotalPartTypesforVendor=index;

					// Indexed by absolute record position, not by position within the vendor, so
					// slot k holds the type of record k. Slots before this vendor's first part
					// stay null and are skipped below.
					lPartTypeIdsForVendor 	= new String[lPartsDetailsFromPss.length];


					while((index < lPartsDetailsFromPss.length) && lPartsDetailsFromPss[index].substring(0,1).equalsIgnoreCase("P"))
					{

						/**
						 * lPartTypeIdsForVendor is only used as a "map" so that pOrderedPartTypeId (ordered) can be 
						 * applied to it to get only the ordered list of vendor part types required
						 */
						if (WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y"))
						{
							// The 4-character field is kept untrimmed, and the match below ignores
							// case but is otherwise exact, so ranked ids must carry the same
							// padding.
							lPartTypeIdsForVendor[lTotalPartTypesforVendor] = lPartsDetailsFromPss[index].substring(76,80);
						}
						else
						{
							lPartTypeIdsForVendor[lTotalPartTypesforVendor] = lPartsDetailsFromPss[index].substring(75,79); //Part type id to be added
						}
						lTotalPartTypesforVendor++;
						index++;
					}			

					/**
					 * Save all the non-null order part types for the current vendor
					 */
					lOrderedPartTypeIdsForVendor = new String [pOrderedPartTypeId.length];
					int lOrderIndex = 0;
					for (int partIndex = 0; partIndex < pOrderedPartTypeId.length; partIndex++)
					{
						// Only whether the vendor has the type matters here. The first hit ends
						// the search, and all parts of that type are placed together in the copy
						// loop.
						for(int vendorIndex=0; vendorIndex<lTotalPartTypesforVendor;vendorIndex++)
						{
							if(WHUtility.isNotNull(lPartTypeIdsForVendor[vendorIndex]))
								if(pOrderedPartTypeId[partIndex].toString().equalsIgnoreCase(lPartTypeIdsForVendor[vendorIndex].toString())==true)
								{
									//Save this part type in the order it is coming
									lOrderedPartTypeIdsForVendor[lOrderIndex] = pOrderedPartTypeId[partIndex];
									//since we have found the match, no furthur serch within this vendor
									vendorIndex=lTotalPartTypesforVendor;
									lOrderIndex++;
								}
						}
					}

					/**
					 * final vector to store ordered PartType
					 */
					Vector	tempVec = new Vector();

					/**
					 * Save all the ordered part types for the given vendor.
					 * These entrie are unique.
					 */
					for (int i = 0; i < lOrderedPartTypeIdsForVendor.length; i++)
					{
						// Removes repeated ids from pOrderedPartTypeId. Unused slots are null, and
						// one null survives into tempVec, which the copy loop skips.
						if(!tempVec.contains(lOrderedPartTypeIdsForVendor[i]))
							tempVec.add(lOrderedPartTypeIdsForVendor[i]);
					}


					/**
					 * At this point, the ordered list of part type id for the given vendor is available
					 * tempVec contains the ordered list of part type id for the product line
					 */


					/**
					 * Assigning the filtered data back to lOrderedPartTypeIdsForVendor
					 * So as the new array size gets assigned to it as the max of the size
					 * of the original array.
					 */
					if(WHUtility.isNotNull(tempVec))
					{
						// tempVec is never null here, so the array is always rebuilt with the
						// unique ids first and nulls after.
						lOrderedPartTypeIdsForVendor = new String [pOrderedPartTypeId.length];

						for (int i = 0; i < tempVec.size(); i++)
						{
							lOrderedPartTypeIdsForVendor[i] = (String)tempVec.get(i);
						}
					}
					for(int lVendorIndex=0; lVendorIndex < lOrderedPartTypeIdsForVendor.length; lVendorIndex++)
					{
						// lPartIndex runs over absolute positions from 0 up to the vendor's last
						// part, so record lPartIndex is the part whose type sits in that slot.
						// Example: V at 0 and parts of types 0002, 0001, 0002 at 1..3, with
						// ranking {0001, 0002}, give V, record 2, record 1, record 3.
						for(int lPartIndex=0; lPartIndex<lTotalPartTypesforVendor;lPartIndex++)
						{
							if(lOffsetIndex < lPartsDetailsFromPss.length &&
									WHUtility.isNotNull(lPartTypeIdsForVendor[lPartIndex]) &&  
									WHUtility.isNotNull(lOrderedPartTypeIdsForVendor[lVendorIndex]) && 
									lOrderedPartTypeIdsForVendor[lVendorIndex].toString().equalsIgnoreCase(lPartTypeIdsForVendor[lPartIndex].toString())==true)
							{
								// Parts of one type keep their input order. A part whose type is
								// not in pOrderedPartTypeId is not copied, so a slot at the end of
								// the vendor's block stays null and is added to the result as
								// null.
								lOrderedPartsDetailsFromPss[lOffsetIndex]=lPartsDetailsFromPss[lPartIndex];
								lOffsetIndex++;
							}
						}
					}
				}
				else
				{
					// a record that is no vendor record (a part before any vendor, a no-data marker) stays where it is
					lOrderedPartsDetailsFromPss[index]=lPartsDetailsFromPss[index];
					index++;
				}
			}
			lPartsDetailsFromPss=lOrderedPartsDetailsFromPss;

			for (int i=0; i < lPartsDetailsFromPss.length; i++)
				lSortedPartDetails.add(lPartsDetailsFromPss[i]);
		}
		return lSortedPartDetails;
	}


	/**
	 * @return								 				 Data    with    rank
	 * @param 	lPartsDetailsFromPss			 	 	Part Details returned from PSS.
	 * @param   pFromDcf				 					 Part details returned from DCF.
	 * @param	 isStockedData						 Whether data exists   in  Dcf(local).
	 * @param  pFromClientVersion			 	not used in this method
	 * @param  pssDedupe					 psside Config property 
	 * @description			   ( Method used to compare  data from pss  returned with data  in  ddf). 
	 * @throws 				   Exception
	 */
	public static Vector filterByDcf(
			String[] 	lPartsDetailsFromPss,           
			Vector 		pFromDcf,
			boolean 	isStockedData, String pFromClientVersion, String pssDedupe)
	throws Exception
	{

		// Null PSS entries are dropped first, so that pssIndex addresses the DTOs and the records
		// alike.
		WHSupplierDTO 	lDcfSupplierDTO;
		WHSupplierDTO 	lPssSupplierDTO;
		WHSupplierDTO 	lWHSupplierDTO;

		Vector 			lCollectionFromPss	= new Vector();		
		Vector			lDtoFromPss 		= new Vector();
		String lPartTypeNumber		= "";
		String lProductLineCode		= "";
		String lCurrentVendor 		= "";

		/*
		 * @	  part type
		 * Mapped with the part type data
		 */
		if(lPartsDetailsFromPss!= null && lPartsDetailsFromPss.length > 0 && !lPartsDetailsFromPss[0].trim().equalsIgnoreCase("No More Data."))
		{
			for (int i = 0; i < lPartsDetailsFromPss.length; i++) 
			{
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","PSS "+lPartsDetailsFromPss[i]);

				if (lPartsDetailsFromPss[i] != null) 
				{
					lCollectionFromPss.add(lPartsDetailsFromPss[i]);
					if (lPartsDetailsFromPss[i].startsWith("P"))
					{
						if (WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y"))
						{
							lPartTypeNumber = lPartsDetailsFromPss[i].substring(76, 80).trim();
						}
						else
						{
							lPartTypeNumber = 
								lPartsDetailsFromPss[i].substring(75, 79).trim();
						}
					} else 
					{
						// The product line and name of the vendor record apply to the part records
						// that follow it.
						lProductLineCode = lPartsDetailsFromPss[i].substring(2, 5).trim();
						lCurrentVendor   = lPartsDetailsFromPss[i].substring(20, lPartsDetailsFromPss[i].length()).trim();
						lPartTypeNumber = "";
					}

					lWHSupplierDTO = new WHSupplierDTO();
					lWHSupplierDTO.setWh_part_type_id(lPartTypeNumber);
					lWHSupplierDTO.setWh_product_line_code(lProductLineCode);
					lWHSupplierDTO.setUser_line_name(WHUtility.getEmptyIfNull(lCurrentVendor));
					lDtoFromPss.add(lWHSupplierDTO);
				}
			}
			// the records without the null entries, so that they line up with lDtoFromPss below
			lPartsDetailsFromPss = (String[]) lCollectionFromPss.toArray(new String[0]);
		} else 
		{
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","No more data found ------- from Pss ");

		}
		String 			lStrWhPartTypeId;
		String 			lStrDcfPartTypeId;
		int 			lWhPartTypeId;
		int 			lDcfPartTypeId;
		String 			lCostFormula;
		String 			lPriceFormula1;
		String 			lPriceFormula2;
		String 			lPriceFormula3;
		Vector 			lSupplierInfo 		= new Vector();
		String 			lVendor 			= "";
		boolean 		lIsVendorAdded 		= false;



		// When the first record is "No More Data.", no DTOs exist and an empty Vector comes back.
		for (int pssIndex = 0; pssIndex < lDtoFromPss.size(); pssIndex++) {
			lPssSupplierDTO = (WHSupplierDTO) lDtoFromPss.get(pssIndex);
			if (lPartsDetailsFromPss[pssIndex].startsWith("V")) 
			{
				lVendor = lPartsDetailsFromPss[pssIndex];
				lIsVendorAdded=false;
			} else 
			{
			// Every matching DCF entry adds the part again, so a part matching two DCF rows
			// appears twice.
			for (int dcfIndex = 0; dcfIndex < pFromDcf.size(); dcfIndex++) {
				lDcfSupplierDTO = (WHSupplierDTO) pFromDcf.get(dcfIndex);
				lStrWhPartTypeId = lPssSupplierDTO.getWh_part_type_id();
				lStrDcfPartTypeId = lDcfSupplierDTO.getWh_part_type_id();
				lWhPartTypeId = 0;
				lDcfPartTypeId = -1;

				if (WHUtility.isNull(lStrWhPartTypeId)
						|| WHUtility.isNull(lStrDcfPartTypeId))
					continue;

				// A non-numeric type id on either side throws NumberFormatException out of this
				// method. "12" and "0012" compare equal as numbers.
				lWhPartTypeId = Integer.parseInt(lStrWhPartTypeId.trim());
				lDcfPartTypeId = Integer.parseInt(lStrDcfPartTypeId.trim());

				//For the case when data is not in local database
				if(!isStockedData)
				{
					// This writes into the caller's pFromDcf objects. With the PSS name copied in,
					// the name comparison below always passes for unstocked data.
					lDcfSupplierDTO.setUser_line_name(lPssSupplierDTO.getUser_line_name());
				}	

				lDcfSupplierDTO.setUser_line_name(WHUtility.getEmptyIfNull(lDcfSupplierDTO.getUser_line_name()).trim());

				if (lWhPartTypeId == lDcfPartTypeId
						&& lPssSupplierDTO.getWh_product_line_code()
						.equalsIgnoreCase(lDcfSupplierDTO.getWh_product_line_code())
						&& lPssSupplierDTO.getUser_line_name()
						.equalsIgnoreCase(lDcfSupplierDTO.getUser_line_name())) {
					lCostFormula = lDcfSupplierDTO.getCost_code()
					+ lDcfSupplierDTO.getCost_operator()
					+ lDcfSupplierDTO.getCost_value();
					lCostFormula = getFormattedPriceFormula(lCostFormula);
					lPriceFormula1 = lDcfSupplierDTO.getPrice1_code()
					+ lDcfSupplierDTO.getPrice1_operator()
					+ lDcfSupplierDTO.getPrice1_value();
					lPriceFormula1 = getFormattedPriceFormula(lPriceFormula1);
					lPriceFormula2 = lDcfSupplierDTO.getPrice2_code()
					+ lDcfSupplierDTO.getPrice2_operator()
					+ lDcfSupplierDTO.getPrice2_value();
					lPriceFormula2 = getFormattedPriceFormula(lPriceFormula2);
					lPriceFormula3 = lDcfSupplierDTO.getPrice3_code()
					+ lDcfSupplierDTO.getPrice3_operator()
					+ lDcfSupplierDTO.getPrice3_value();
					lPriceFormula3 = getFormattedPriceFormula(lPriceFormula3);
					// A vendor record is emitted once, just before its first matched part. Vendors
					// with no matched part are left out.
					if (!lIsVendorAdded) {

						lSupplierInfo.add(lVendor);
						lIsVendorAdded = true;
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","Adding--------VENDOR----- " + lVendor);
					}

					// pad the user line code to a fixed width of 5
					if(WHUtility.isNotNull(lDcfSupplierDTO.getUser_line_code()))
					{
						// Codes longer than 5 are not cut. The padded value is stored back on the
						// DTO; trimming first keeps repeated matches from growing it.
						int FIXED_LENGTH = 5 ;
						StringBuffer lUserDcfLineCode = new StringBuffer(lDcfSupplierDTO.getUser_line_code().trim());

						int lUserLineCodeLength = lUserDcfLineCode.toString().length();

						for(int extraSpaceIndex=0; extraSpaceIndex < (FIXED_LENGTH - lUserLineCodeLength); extraSpaceIndex++)
						{
							lUserDcfLineCode.append(" ");
						}

						lDcfSupplierDTO.setUser_line_code(lUserDcfLineCode.toString());
					}	

					// Each output line is the PSS part record, then the 5-wide line code, then the
					// cost and three price formulas, each at least 14 wide. A null piece is
					// written as the text "null".
					lSupplierInfo.add(lPartsDetailsFromPss[pssIndex]
					                                       + lDcfSupplierDTO.getUser_line_code()
					                                       + lCostFormula + lPriceFormula1
					                                       + lPriceFormula2 + lPriceFormula3);
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultScreenBusinessHelper ","Adding------PART------- " + lPartsDetailsFromPss[pssIndex] + lCostFormula + lPriceFormula1 + lPriceFormula2 + lPriceFormula3);

				}
			}
		}
		}

		// Regroups the parts under their vendor, in first-seen vendor-name order.
		lSupplierInfo  = getSorted(lSupplierInfo);

		return lSupplierInfo;
	}

	/**
	 * @return								 		 the records (filtered data in accordance with manufacturer) 
	 * @param   pMfgBypartTypeMap					 	 manufacturer	map
	 * @param   lPartsDetailsFromPss				 Part Details returned from PSS.
	 * @description						 method is used to get the filtered data . (filtered with manufacturer) 
	 * @throws							 Exception
	 */
	public static String[] filterByManufacturer(
			String[] 	lPartsDetailsFromPss, 
			HashMap 	pMfgBypartTypeMap, String pFromClientVersion, String pssDedupe)
	throws Exception
	{
		// Holds the last vendor's product line across records and across names, so each part is
		// judged by the vendor above it.
		String lPartTypeNumber = "";
		String lProductLineCode = "";
		final String YES = "Y";
		final String PART_RECORD = "P";

		List lResultArrayParts = new ArrayList(); 

		if(WHUtility.isNotNull(pMfgBypartTypeMap))
		{
			// The whole PSS array is scanned once per user line name, so the output holds one
			// block per name in the map's iteration order, and a record can appear in several
			// blocks.
			Set lSet = pMfgBypartTypeMap.keySet();
			Iterator lIterator = lSet.iterator();
			while(lIterator.hasNext())
			{
				String luserLineNameKey = (String)lIterator.next();
				HashMap lMfgPartTypeMap = (HashMap)pMfgBypartTypeMap.get(luserLineNameKey);
				// String.valueOf turns a missing entry into the text "null".
				String lMfgCode = String.valueOf(lMfgPartTypeMap.get(MFG$CODE));
				Vector lPartTypeVector  = (Vector)lMfgPartTypeMap.get(PART$TYPES);
				String cloneFlag = String.valueOf(lMfgPartTypeMap.get(CLONE$RECORD));
				for(int i=0;i< lPartsDetailsFromPss.length;i++)
				{
					String lPartRecord = lPartsDetailsFromPss[i];
					if (WHUtility.isNotNull(lPartRecord))
					{
						if (lPartRecord.startsWith(PART_RECORD))
						{
							if (WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, YES))
							{
								lPartTypeNumber = lPartRecord.substring(76, 80).trim();
							}
							else
							{
								lPartTypeNumber = lPartRecord.substring(75, 79).trim();
							}
							// The part type must be in the name's list exactly, since
							// Vector.contains is case-sensitive. Its vendor's product line must
							// equal the MFG code, ignoring case.
							if(lMfgCode.equalsIgnoreCase(lProductLineCode.trim()) && lPartTypeVector.contains(lPartTypeNumber.trim()))
							{
								lResultArrayParts.add(lPartRecord);
							}
						}else 
						{
							lProductLineCode = lPartRecord.substring(2, 5).trim();
							// For a clone record, the vendor name from column 20 is replaced by
							// the map key. The record must be at least 20 characters.
							if(YES.equalsIgnoreCase(cloneFlag) && lMfgCode.equalsIgnoreCase(lProductLineCode.trim()))
							{
								/*
								 * Change made to change user line name in case of clone records
								 */
								lPartRecord = lPartRecord.substring(0,20) + luserLineNameKey;
							}
							if(lMfgCode.equalsIgnoreCase(lProductLineCode.trim()))
							{
								lResultArrayParts.add(lPartRecord);
							}
						}
					}
				}
			}
		}
		return (String[])lResultArrayParts.toArray(new String[0]);
	}


	/**
	 * Pads a formula with spaces to 14 characters, so "L*1.10" gets 8 spaces. A longer formula is
	 * returned uncut.
	 */
	private static String getFormattedPriceFormula(String pFormula)
	throws Exception
	{
		final int FORMULA_SIZE   = 14;
		StringBuffer lFormattedFormula  = new StringBuffer(pFormula);
		for(int i=pFormula.length(); (i<FORMULA_SIZE) ; i++)
		{

			lFormattedFormula.append(" ");
		}

		return lFormattedFormula.toString();
	}

	/**
	 * @return	HashMap of instruction id to instruction
	 * @param pPartType 	 String[]
	 * @param lConnection 	 Connection
	 * @param pLocationId	  String
	 * @description	  reads the part number instructions
	 * @throws 		  Exception
	 */
	private HashMap getPartNumberInstruction(String[] pPartType, Connection lConnection,String pLocationId)
	throws Exception
	{
		// Without a location the default table is read; otherwise the DAO chooses it from the
		// location.
		String mpi_table_Name = "wh_partno_instructions";

		if  (WHUtility.isNotNull(pLocationId))
		{
			mpi_table_Name = WHDataBaseDAO.getMPITableName(pLocationId, lConnection);
		}

		String s = "select * from " + mpi_table_Name +" ";
		Vector instructionVector = WHDataBaseDAO.read(s,
				"org.wh.common.dto.WHPartNumberInstructionsDTO", lConnection);

		HashMap 						lInstruction 					= new HashMap();
		WHPartNumberInstructionsDTO 	lWHPartNumberInstructionsDTO	= null;
		if (WHUtility.isNotNull(instructionVector)) 
		{
			for (int i = 0; i < instructionVector.size(); i++) {
				lWHPartNumberInstructionsDTO =	(WHPartNumberInstructionsDTO) instructionVector.get(i);
				// A repeated id keeps the last row's instruction.
				lInstruction.put(lWHPartNumberInstructionsDTO.getId(),lWHPartNumberInstructionsDTO.getInstruction());
			}
		}
		return lInstruction;
	}

	/**
	 * Maps "user line name$part type id" to "instruction$hyphen rule", with rule "N" when none is
	 * set. Rows missing a name or type id are left out, and the map is never null.
	 */
	private HashMap getPatterns(String p_InstructionQuery,String[] pPartType, Connection lConnection)
	throws Exception
	{
		Vector 				partInstruction 	= WHDataBaseDAO.read(p_InstructionQuery,"org.wh.common.dto.WHSupplierDTO", lConnection);
		HashMap 			lPartInstruction 	= new HashMap();
		WHSupplierDTO 		lWHSupplierDTO 		= null;

		if (WHUtility.isNotNull(partInstruction)) {

			String lUserLineName = "";
			String PartInstruction = "";
			String lPartTypeId = "";
			String lHypenRule = "";

			for (int i = 0; i < partInstruction.size(); i++) {
				lWHSupplierDTO = (WHSupplierDTO) partInstruction.get(i);
				lUserLineName = WHUtility.getEmptyIfNull(lWHSupplierDTO
						.getUser_line_name()).trim();
				lPartTypeId = WHUtility.getEmptyIfNull(lWHSupplierDTO
						.getWh_part_type_id());
				PartInstruction = WHUtility.getEmptyIfNull(lWHSupplierDTO
						.getPartno_instruction());
				lHypenRule = WHUtility.convertIfNull(lWHSupplierDTO
						.getHyphen_rule(), "N");

				if(WHUtility.isNotNull(lUserLineName) && WHUtility.isNotNull(lPartTypeId ))
				{
					lPartInstruction.put(lUserLineName + "$" + lPartTypeId,PartInstruction + "$" + lHypenRule);
				}
				
			}
		}

		return lPartInstruction;
	}

	/**
	 * Returns an array of the same length. Each part record gets its part number, rewritten by the
	 * matching pattern or kept as is, appended after a space. Vendor and null entries pass through
	 * unchanged.
	 */
	public String[] setBusinessPartNumber(
			String p_InstructionQuery,
			String[] 	lPartsDetailsFromPss, 
			String[] 	pPartType,
			Connection 	lConnection,String pLocation_ModifyPartNumber, 
			String 		pFromClientVersion, 
			String 		pssDedupe)
			throws Exception
			{

		String lPartTypeId;
		String lPartNumber;
		String lUserLineName = "";

		HashMap lPatterns = getPatterns(p_InstructionQuery,pPartType,lConnection);

		if (lPatterns == null)
			return lPartsDetailsFromPss;

		String[] lCollectionFromPss = new String[lPartsDetailsFromPss.length];

		HashMap lPartInstruction = new HashMap();


		if(WHUtility.isNotNull(pFromClientVersion))//new version
			lPartInstruction = getPartNumberInstruction(pPartType,lConnection,pLocation_ModifyPartNumber);//client login;
		else
			lPartInstruction = getPartNumberInstruction(pPartType,lConnection,"");//admin wd

		String lPattern;
		String lRecord;

		for (int i = 0; i < lPartsDetailsFromPss.length; i++) {
			lRecord = lPartsDetailsFromPss[i];
			if(lRecord != null)
			{
				if (lRecord.startsWith("P")) {
					/*
					 * @	  part type 
					 * Mapped with the part type data
					 */
					if (WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y"))
					{
						lPartTypeId = lRecord.substring(76, 80).trim();
						// The part number field is columns 35–55 with dedupe and 35–54 otherwise.
						lPartNumber = lRecord.substring(35, 56).trim();
					} 					
					else
					{
						lPartTypeId = lRecord.substring(75, 79).trim();
						lPartNumber = lRecord.substring(35, 55).trim();
					}
	
					// The name comes from the last vendor record above. Parts before any vendor
					// use an empty name, which getPatterns never stores, so they get no pattern.
					String lPatternKey = lUserLineName + "$" + lPartTypeId;
					lPattern = lPatterns.containsKey(lPatternKey) ? (String) lPatterns.get(lPatternKey): "";
	
					// here comes the business rule to change the part number
					if (WHUtility.isNotNull(lPattern)) {
						String lPatternAndHypenRule = (String) lPatterns.get(lPatternKey);
	
						if (WHUtility.isNotNull(lPatternAndHypenRule)) {
							lPartNumber = lPartNumber.trim();
							lPartNumber = applyPatternAndHypenRule(lPattern,lPartNumber, lPartInstruction);
	
							if (lPartNumber.length() < 20) {
								StringBuffer lStr = new StringBuffer(20);
								lStr.append(lPartNumber);
								lStr.setLength(20);
	
								lPartNumber = lStr.toString();
							}
						}
	
						if (!lRecord.endsWith(" ")) {
							lRecord = lRecord + " ";
						}
						lRecord = lRecord + lPartNumber;
					} 
					// This is for setting the setting the part number if no business rule is there
					else {
						if (lPartNumber.length() < 20) {
							StringBuffer lStr = new StringBuffer(20);
							lStr.append(lPartNumber);
							lStr.setLength(20);
	
							lPartNumber = lStr.toString();
						}
	
						if (!lRecord.endsWith(" ")) {
							lRecord = lRecord + " ";
						}
	
						lRecord = lRecord + lPartNumber;
					}
				} 
				// This is to get the vendor id
				else if (lRecord.startsWith("V")) {
					lUserLineName = lRecord.substring(20, lRecord.length()).trim();
				}
			}
			lCollectionFromPss[i] = lRecord;
		}
		
		return lCollectionFromPss;
	}

	/**
	 * pPatternHypen has the form "instruction ids$hyphen rule", such as "3,7$B". Rule B is applied
	 * first, then instruction 3, then instruction 7, each to the previous result.
	 */
	private String applyPatternAndHypenRule(
			String 		pPatternHypen, 
			String 		pPartNumber,
			HashMap 	lPartInstruction)
	{

		StringTokenizer lTokenizer = new StringTokenizer(pPatternHypen, "$");
		String lNewPartNumber 	= "";
		String hypenRule 		= "";

		ApplyFormula 	lApplyFormula = new ApplyFormula();
		String[] 		lAllPatterns 	= new String[lTokenizer.countTokens()];
		int 			i=0;

		while (lTokenizer.hasMoreElements()) 
		{
			String lToken = ((String) lTokenizer.nextElement());
			lAllPatterns[i++] = lToken;
		}

		// StringTokenizer drops empty tokens, so "$A" yields the single token "A", which is read
		// as the hyphen rule with no instructions.
		if (lAllPatterns.length > 1) {
			hypenRule = lAllPatterns[1];
		} else if (lAllPatterns.length == 1) {
			hypenRule = lAllPatterns[0];
		}

		pPartNumber = applyHypenRule(hypenRule, pPartNumber);

		if (lAllPatterns.length > 1) {
			lTokenizer = new StringTokenizer(lAllPatterns[0], ",");
			i = lTokenizer.countTokens();
			String[] 	lTokens = new String[i];
			String 		lStr;
			for (int j = 0; j < i; j++) {
				lTokens[j] = lTokenizer.nextToken();
				lStr = lPartInstruction.containsKey(lTokens[j]) ? (String) lPartInstruction.get(lTokens[j]): "";

				if (WHUtility.isNotNull(lStr)
						&& pPartNumber != null) {
					// If a formula returns an empty string, the next one starts again from the
					// hyphen-processed number.
					if (WHUtility.isNotNull(lNewPartNumber)) {
						lNewPartNumber = lApplyFormula.applyFormulaForString(
								lNewPartNumber.trim(), lStr);
					} else {
						lNewPartNumber = lApplyFormula.applyFormulaForString(
								pPartNumber.trim(), lStr);
					}
				} else {
					// An id with no instruction resets the result to the hyphen-processed number
					// and drops formulas applied before it. With "3,9" and no instruction 9, the
					// formula of 3 is lost.
					lNewPartNumber = pPartNumber;
				}
			}
		} else {
			lNewPartNumber = pPartNumber;
		}

		return lNewPartNumber;

	}

	/**
	 * Rule "A" removes hyphens; rule "B" removes only a hyphen between a letter or space and a
	 * digit. Any other rule returns the number unchanged.
	 */
	private String applyHypenRule(String hypenRule,
			String pPartNumber) {
		StringBuffer pPartNumberBuffer=null;
		pPartNumberBuffer = new StringBuffer(pPartNumber);
		int index = 0;
		String lTemp = "";
		boolean isSet = false;

		if (WHUtility.isNotNull(hypenRule)
				&& hypenRule.equalsIgnoreCase("A")) 
		{// no hypen

			index = pPartNumberBuffer.indexOf("-");

			// index > 0 stops at a hyphen in the first position, so "-AB-1" keeps both hyphens
			// under either rule. Under rule A, "AB-12-3" becomes "AB123".
			while (index > 0 && index != -1) 
			{
				pPartNumberBuffer = pPartNumberBuffer.deleteCharAt(index);
				index = pPartNumberBuffer.indexOf("-");
			}
		} else if (WHUtility.isNotNull(hypenRule)
				&& hypenRule.equalsIgnoreCase("B")) {//Retain hypen if previous and next one to the hypen are probably
													  // either Alphabet or numeric
			index = pPartNumberBuffer.indexOf("-");

			char charAtIndex1;
			char charAtIndex2;
			int lCount = 0;
			String lTempPartNumber = pPartNumber;

			while (index > 0 && index != -1) 
			{
				if (index > 0 && (index + 1) < pPartNumberBuffer.length()) //to check if hypen is not at the very beganing or end
				{
					charAtIndex1 = pPartNumberBuffer.charAt(index -1);
					charAtIndex2 = pPartNumberBuffer.charAt(index + 1);

					// Rule B example: "AB-12-34" becomes "AB12-34". The first hyphen joins a
					// letter and a digit and goes; the second joins two digits and stays. Hyphens
					// next to other characters also stay.
					if ((isChar(charAtIndex1) && Character.isDigit(charAtIndex2))
							|| (Character.isDigit(charAtIndex1) && isChar(charAtIndex2))) {
						pPartNumberBuffer = pPartNumberBuffer
						.deleteCharAt(index);
					} else if ((isChar(charAtIndex1) && isChar(charAtIndex2))
							|| (Character.isDigit(charAtIndex1) && Character.isDigit(charAtIndex2))) {
						if (lCount == 0) 
						{
							lTemp = pPartNumberBuffer.substring(0, index);
						}

						lTemp = lTemp + pPartNumberBuffer.substring(index);
						isSet = true;
					}
				}
				else
				{
					// a trailing hypen has no following character to join with
					break;
				}
				// a hypen that stays is passed over; after a removed one the next character is no hypen
				index = pPartNumberBuffer.indexOf("-", index + 1);

				lCount++;
			}

			// The only hyphen visited was kept, so the input is returned; it equals the buffer
			// anyway.
			if (isSet && lCount == 1) {
				return lTempPartNumber;
			}
		}

		return pPartNumberBuffer.toString();
	}

	/**
	 * Space characters count along with letters, so under rule B a hyphen between a space and a
	 * digit is removed.
	 */
	private boolean isChar(char pCh) {

		if (Character.isLetter(pCh) || Character.isSpaceChar(pCh)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ids are joined unquoted, so {"12","40"} gives " where wh_part_type_id in ( 12,40) and rank >
	 * 0". An empty array gives the (-1) list so the IN clause stays valid SQL.
	 */
	private String getWhereCondition(String[] pPartType)
	throws Exception
	{
		if (pPartType.length > 0) {
			StringBuffer whereCondition = new StringBuffer(
			" where wh_part_type_id in ( ");
			for (int index = 0; index < pPartType.length; index++) {
				whereCondition.append(pPartType[index]);
				if (index < pPartType.length - 1) {
					whereCondition.append(",");
				}
			}
			whereCondition.append(") and rank > 0");
			return whereCondition.toString();
		}
		return " where wh_part_type_id in (-1) and rank > 0";
	}

	/**
	 * @param pInputVector
	 * 		 Vector	  pInputVector
	 * @param pUseDelimiter
	 * 		 	boolean  Use Delimiter or not 
	 * @description         convertVectorToString (This method convert the Vector to String). 
	 * @return			StringBuffer. 
	 */
	public static StringBuffer convertVectorToString(Vector pInputVector,
			boolean pUseDelimiter) {
		// The delimiter goes only between entries, so [a, b, c] gives "a,b,c". A null entry is
		// written as "null", and an empty Vector gives an empty buffer.
		StringBuffer lReturnString = new StringBuffer();
		String lDelimiter = ",";

		for (int index = 0; index < pInputVector.size(); index++) {
			lReturnString.append(pInputVector.get(index));
			if (pUseDelimiter && index < pInputVector.size() - 1) {
					lReturnString.append(lDelimiter);
			}
		}
		return lReturnString;
	}


	/**
	 * @param pInputVector
	 * 		 Vector	  pInputVector
	 * @param pUseDelimiter
	 * 		 boolean  Use Delimiter or not 
	 * @param pDelimiter
	 * 		 String	 delimiter to put between entries
	 * @description         convertVectorToString (This method convert the Vector to String).
	 * @return			StringBuffer. 
	 */
	public static StringBuffer convertVectorToString(Vector pInputVector,
			boolean pUseDelimiter, String pDelimiter) {
		StringBuffer lReturnString = new StringBuffer();
		for (int index = 0; index < pInputVector.size(); index++) {
			lReturnString.append(pInputVector.get(index));
			if (pUseDelimiter && index < pInputVector.size() - 1) {
					lReturnString.append(pDelimiter);
			}
		}
		return lReturnString;
	}
	

	/**
	 * @param pInputVector
	 * 		 Vector	  pInputVector
	 * @description         convertVectorToStringArray (This method convert the Vector to a String array). 
	 * @return			String[]. 
	 */
	public static String[] convertVectorToStringArray(Vector pInputVector) {
		// Every element must be a String, or a ClassCastException is thrown.
		String[] lReturnStrArr = new String[pInputVector.size()];
		for (int index = 0; index < pInputVector.size(); index++) {
			lReturnStrArr[index] = (String) pInputVector.get(index)
			;
		}
		return lReturnStrArr;
	}
 	

	/**
	 * @param pWHSupplierDTOVector supplier records
	 * @description ( This method is used to fetch different product line code for the multiple entries of part type 
	 * 				 	Map : UserLineName, {CLONE$RECORD, PART$TYPES, MFG$CODE}
	 *  Note        :( This does not check the fact whether Manufacturer DCF has POM Attached to it).
	 * @throws 		 Exception
	 */
	public static LinkedHashMap groupProductLineCodeByPartType(Vector pWHSupplierDTOVector)
	throws Exception
	{
		// Keyed by trimmed user line name in first-seen order. The clone flag and MFG code come
		// from the first DTO for a name; later DTOs only add new part type ids. A null user line
		// name throws NullPointerException.
		LinkedHashMap lResultMap = new LinkedHashMap();
		WHSupplierDTO lSupplierDTO;
		Iterator lIterator = pWHSupplierDTOVector.iterator();
		while(lIterator.hasNext())
		{
			lSupplierDTO = (WHSupplierDTO)lIterator.next();
			if(lResultMap.containsKey(lSupplierDTO.getUser_line_name().trim()))
			{
				HashMap lMfgPartType = (HashMap)lResultMap.get(lSupplierDTO.getUser_line_name().trim());
				if(lMfgPartType.containsKey(PART$TYPES))
				{
					Vector lPartTypeVector  = (Vector)lMfgPartType.get(PART$TYPES);
					if(!lPartTypeVector.contains(lSupplierDTO.getWh_part_type_id()))
					{
						lPartTypeVector.add(lSupplierDTO.getWh_part_type_id());
					}
				}
			} else
			{
				HashMap lMfgByPartType = new HashMap();
				Vector 	lPartTypeVector = new Vector();
				lPartTypeVector.add(lSupplierDTO.getWh_part_type_id());

				lMfgByPartType.put(CLONE$RECORD, lSupplierDTO.getPrimary_supplier());
				lMfgByPartType.put(PART$TYPES, lPartTypeVector);
				lMfgByPartType.put(MFG$CODE, lSupplierDTO.getWh_product_line_code());

				lResultMap.put(lSupplierDTO.getUser_line_name().trim(), lMfgByPartType);
			}


		}
		return lResultMap;
	}
}

/*
 * Answers client lookups for catalog questions and manufacturer (product line) codes. Each method
 * unpacks a request HashMap of named keys, calls a new WHLookupQueueDAO with the connection,
 * location and account supplied by WHBaseBusiness, and packs the results into a response HashMap.
 * getCatalogQuestions first settles the manufacturer codes for each part type, either from the
 * request or from product-line lookups. It then fetches the question lines and parses them into
 * two maps: part type to questions, and question to text and answers. isTIRLinePresent relies on
 * getmfrLine, which gathers manufacturer codes by one of four routes and reports whether "TIR" is
 * among them. No per-request state is kept between calls, only the logger and two fetch-type
 * constants.
 */
package org.wh.server.frontend.applicationstate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHGenerateSubgroupMfg;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;

/**
 * 
 * The Class WHLookupQueueBusiness is the business delegate between the
 * Server side and the client side on requesting the Questions and meta data for them.
 */
public class WHLookupQueueBusiness extends WHBaseBusiness {
	
	/** The logger. */
	WHLogger logger = WHServerEnvProperties.getServerLogger();
	/**
	 * Instantiates a new wH lookup queue business.
	 */
	public WHLookupQueueBusiness() {
		// The constructor only logs; every collaborator, such as the DAO and the connection, is
		// obtained inside each business method.
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Creating SERVER business for Lookup queue "); //$NON-NLS-1$ //$NON-NLS-2$
		// no need to create any thing here
	}

	/**
	 * Gets all the Questions meta data.
	 * 
	 * @param pQuestionsObjParam
	 *            object which contains the part types and vid structurally as part of this method gets the meta data for the
	 *            Questions
	 * 
	 * @return HashMap Output Params which contains all the details of the part types of Questions and part types in the
	 *         form of mapping
	 * 
	 * @throws Exception
	 */

	
	public HashMap getCatalogQuestions(Object pQuestionsObjParam) throws Exception {
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting catalog questions");

		// The caller must pass a HashMap; any other type fails here with a ClassCastException.
		// Absent keys leave their locals at the defaults declared below.
		HashMap pQuestionsParam = (HashMap) pQuestionsObjParam;
		final String DELIMITER = "~";
		final int count = 6;
		String[] questionsArray1 = null;

		HashMap allMapping = new HashMap();    
		HashMap partTypeQuestionMapping = new HashMap();
		HashMap questionTextMapping = new HashMap();
		String[] lPartTypes = null;
		String lVid = null;
		int[] lMfgsCount = null;
		String[] lMfgs = null;
		String lFetchType = null;
		Vector lSelectedList = null;
		String lClientVersion = "";
		String lPSSDedupe = "";
		WHLookupQueueDAO lLookupQueueDAO = new WHLookupQueueDAO();
		HashMap lManufacturerHashResponse = new HashMap();
		final String ALL_LINES_DATA ="all_lines_data";
		if (pQuestionsParam.containsKey("partTypeNos")) {
			lPartTypes = (String[]) pQuestionsParam.get("partTypeNos");
		}

		if (pQuestionsParam.containsKey("vehicleId")) {
			lVid = (String) pQuestionsParam.get("vehicleId");
		}

		if (pQuestionsParam.containsKey("fetchType")) {
			lFetchType = (String) pQuestionsParam.get("fetchType");
		}

		if (pQuestionsParam.containsKey("selectedList")) {
			lSelectedList = (Vector) pQuestionsParam.get("selectedList");
		}

		if (pQuestionsParam.containsKey("clientVersion")) {
			lClientVersion = (String) pQuestionsParam.get("clientVersion");
		}

		if (pQuestionsParam.containsKey("pssDedupe")) {
			lPSSDedupe = (String) pQuestionsParam.get("pssDedupe");
		}

		// Manufacturer data from the request is used as is only when both parallel arrays are
		// present. Otherwise it is rebuilt from the product-line lookups below, and that rebuild
		// also replaces lPartTypes with the part types the lookup returned.
		if (pQuestionsParam.containsKey("manufacturersCount")
				&& pQuestionsParam.containsKey("manufacturers")) {
			lMfgsCount = (int[]) pQuestionsParam.get("manufacturersCount");
			lMfgs = (String[]) pQuestionsParam.get("manufacturers");
		} else {
			
			// For "all_lines_data" the selected list is copied into an array and used as the
			// manufacturer filter. Any other fetch type goes through the fetch-type-driven
			// overload with an empty custom-subgroup vector.
			if(WHUtility.isEqual(lFetchType,ALL_LINES_DATA))
			{
				String[] mfgCodes = new String[lSelectedList.size()];
				for (int lSelectedListIndex = 0; lSelectedListIndex < lSelectedList
				.size(); lSelectedListIndex++) {
					mfgCodes[lSelectedListIndex] = (String) lSelectedList
							.get(lSelectedListIndex);
				}
				
				lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(getConnection(), lPartTypes,
						mfgCodes, getLocationId());
			}
			
			else
			{
				lManufacturerHashResponse = lLookupQueueDAO
				.getProductLineCode(true, getConnection(), lPartTypes,
						getLocationId(), lFetchType, lSelectedList, new Vector());
			}
			
			// Flattens the map of part type to manufacturer vector into three parallel arrays
			// filled in one loop, so index i always matches across them. Example: key "1234"
			// mapped to ["ABC","DEF"] yields part type "1234", mfgs "ABCDEF" (joined with no
			// separator) and count 2. The order is whatever the HashMap iteration gives.
			lPartTypes = new String[lManufacturerHashResponse.size()];
			lMfgs = new String[lManufacturerHashResponse.size()];
			lMfgsCount = new int[lManufacturerHashResponse.size()];
			Set lPartTypeSet = lManufacturerHashResponse.keySet();
			Iterator lIterator = lPartTypeSet.iterator();
			int arrayIndex = 0;
			while (lIterator.hasNext()) {

				String iteratorKey = String.valueOf(lIterator.next());
				lPartTypes[arrayIndex] = iteratorKey;
				Vector mfgsVec = (Vector) lManufacturerHashResponse
						.get(iteratorKey);
				lMfgsCount[arrayIndex] = mfgsVec.size();
				String mfgs = "";
				// if more than one mfgs for a given part type
				for (int mfgindex = 0; mfgindex < mfgsVec.size(); mfgindex++) {
					mfgs = mfgs + mfgsVec.get(mfgindex);
				}

				lMfgs[arrayIndex] = mfgs;
				arrayIndex++;
			}
		}

		if (lPartTypes != null) {

			// Part type ids and the vehicle id are trimmed and then normalised by
			// WHUtility.convertNullToEmpty before being sent to getQuestions.
			for (int i = 0; i < lPartTypes.length; i++) {
				if (WHUtility.isNotNull(lPartTypes[i])) {
					lPartTypes[i] = lPartTypes[i].trim();
				}
			}
		}

		if (WHUtility.isNotNull(lVid)) {
			lVid = lVid.trim();
		}

		lPartTypes = WHUtility.convertNullToEmpty(lPartTypes);
		lVid = WHUtility.convertNullToEmpty(lVid);
		lMfgs = WHUtility.convertNullToEmpty(lMfgs);

		// The elapsed time logged further down covers both getQuestions and getResultSet.
		long lWhStartTimeOfProcess = System.currentTimeMillis();

		// A condition count of 0 and an empty condition string are passed as fixed arguments, and
		// the account number comes from the session.
		questionsArray1 = lLookupQueueDAO.getQuestions(lPartTypes, lVid,
				lMfgsCount, lMfgs, 0, "", getAccount_number(),lClientVersion, lPSSDedupe);

		// Check if the PSS returns an error and if yes then return the error message here.
		int pssReturnBy = lLookupQueueDAO.isPssReturnSuccessValue(questionsArray1, null);
		// When isPssReturnSuccessValue yields -5, the method returns early. The response then
		// holds only pssError and pssErrorDesc, with no mapping keys and no "error" key, so
		// callers must check for pssError first.
		if(pssReturnBy == -5){
			allMapping.put("pssError", "Part Selectserver not responding.");
			allMapping.put("pssErrorDesc", lLookupQueueDAO.getPssErrorDescValue(questionsArray1, null));
			return allMapping;
		}
		
		// next index value starts from here.
		questionsArray1 = lLookupQueueDAO.getResultSet(questionsArray1);
		
		
		
		long lWhEndTimeOfProcess = System.currentTimeMillis();

		WHServerEnvProperties
				.getServerLogger()
				.writeDebug(
						"org.wh.server.frontend.applicationstateWHLookupQueueBusiness",
						"Time Taken To Fetch Questions : "
								+ (lWhEndTimeOfProcess - lWhStartTimeOfProcess));

		// With fewer than three result lines nothing is parsed, and both mappings are returned
		// empty.
		if (questionsArray1.length > 2) {
			String partTypeID = "";
			String QuestionID = "";
			String QuestionDesc = "";
			String ansIDs = "";
			
			// Lines are read in order as a small state machine. A line starting with "Q" opens a
			// new question, and any following lines starting with "A" add answers to it. The
			// question being built is stored in questionTextMapping only when the next "Q" line
			// arrives, or after the loop ends. Lines starting with anything else are ignored.
			for (int i = 0; i < questionsArray1.length; i++) {

				if (questionsArray1[i].startsWith("Q")) {
					// Saves the previous question's accumulated text and answers before the fields
					// are overwritten. On the first "Q" line there is nothing to save yet, which
					// the isNotNull checks guard.
					if (WHUtility.isNotNull(partTypeID)
							&& WHUtility.isNotNull(QuestionID)) {
						questionTextMapping.put(QuestionID, ansIDs);
					}
					// The fields come from fixed character positions. The part type id is
					// characters 2 to 5, the question id is characters 11 to 15, and the question
					// text is everything from 16 on. A "Q" line shorter than 16 characters throws
					// StringIndexOutOfBoundsException.
					partTypeID = questionsArray1[i].substring(2, 6);
					QuestionID = questionsArray1[i].substring(11, 16);
					QuestionDesc = questionsArray1[i].substring(16,questionsArray1[i].length());
					ansIDs = QuestionDesc;
					// Each part type maps to its question ids joined with "~" in the order they
					// were met. Example: questions 00010 and 00020 under part type 1234 give
					// "00010~00020".
					if (partTypeQuestionMapping.containsKey(partTypeID)) {
						String questionID = (String) partTypeQuestionMapping
								.get(partTypeID);
						questionID = questionID + DELIMITER + QuestionID;
						partTypeQuestionMapping.put(partTypeID, questionID);

					} else
						partTypeQuestionMapping.put(partTypeID, QuestionID);
				} else if (questionsArray1[i].startsWith("A")) {
					// Each answer adds its id (characters 1 to 5) and its text (from character
					// 11), with "~" inserted before each piece once the string is non-empty.
					// Example: question text "Size" followed by two answer lines gives
					// "Size~00001~Small~00002~Large".
					if (WHUtility.isNotNull(ansIDs)) {
						ansIDs = ansIDs + DELIMITER;
					}
					ansIDs = ansIDs + questionsArray1[i].substring(1, 6);
					if (WHUtility.isNotNull(ansIDs)) {
						ansIDs = ansIDs + DELIMITER;
					}
					ansIDs = ansIDs + questionsArray1[i].substring(11, questionsArray1[i].length());
				}
			}

			// Stores the last question, which no later "Q" line would have saved.
			if (questionsArray1.length > 0) {
				questionTextMapping.put(QuestionID, ansIDs);
			}
		}
		allMapping.put("partsToQuestionMapping", partTypeQuestionMapping);
		allMapping.put("questionsToTextMapping", questionTextMapping);
		// An explicit null "error" entry marks a successful response, unlike the pssError early
		// return.
		allMapping.put("error", null);
		return allMapping;
	}

	/**
	 * Gets all the Questions meta data and gets the Result Set for the given Question.
	 * 
	 * @param pQuestionsObjParam
	 *            object which contains the part types and vid structurally as part of this method gets the meta data for the
	 *            Questions
	 * 
	 * @return HashMap Output Params which contains all the details of the part types of Questions and part types in the
	 *         form of mapping
	 * 
	 * @throws Exception
	 */

	
	public HashMap getCatalogQuestionsWithResults(Object pQuestionsObjParam) throws Exception {
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting catalog questions and results");
		// Everything, including parsing the request, is handed to getResultsForViews together with
		// the session connection, location and account.
		HashMap pQuestionsParam = (HashMap) pQuestionsObjParam;
		WHLookupQueueDAO lookupQueueDAO = new WHLookupQueueDAO(); 
		// now we will get the ids and questions back
		return lookupQueueDAO.getResultsForViews(pQuestionsParam,getConnection(),getLocationId(), getAccount_number());
	}

	
	public HashMap getProductLineCode(Object pQuestionsObjParam) throws Exception {
		String[] lPartTypes = null;
		String lFetchType = "";
		Vector lSelectedList = null;
		Vector lManufacturerCode = null;
		HashMap lResponse = new HashMap();
		HashMap lOupputParam = new HashMap();
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting Product line code");
		HashMap pQuestionsParam = (HashMap) pQuestionsObjParam;

		// fetchType and selectedList are read only when partTypeNos is present; otherwise all
		// three stay at their defaults ("" for fetchType).
		if (pQuestionsParam.containsKey("partTypeNos")) {
			lPartTypes = (String[]) pQuestionsParam.get("partTypeNos");
			lFetchType = (String) pQuestionsParam.get("fetchType");
			lSelectedList = (Vector) pQuestionsParam.get("selectedList");
		}

		WHLookupQueueDAO lWHQuestionDAO = new WHLookupQueueDAO();
		// The first DAO argument is true exactly when the request carries a clientVersion key; its
		// value is never read here.
		if (pQuestionsParam.containsKey("clientVersion")) {
			lOupputParam = lWHQuestionDAO.getProductLineCode(true, getConnection(),
					lPartTypes, getLocationId(), lFetchType, lSelectedList, new Vector());
		} else {
			lOupputParam = lWHQuestionDAO.getProductLineCode(false, getConnection(),
					lPartTypes, getLocationId(), lFetchType, lSelectedList, new Vector());
		}

		// The DAO map is wrapped under the key "manufactures", with that spelling, which callers
		// must match.
		lResponse.put("manufactures", lOupputParam);
		return lResponse;
	}

	
	public HashMap getFilterProductLineCode(Object pQuestionsObjParam) throws Exception {
		String[] lPartTypes = null;
		String[] mfgCodes = null;
		HashMap lOupputParam = new HashMap();
		HashMap lResponse = new HashMap();

		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start getting Product line code");
		HashMap pQuestionsParam = (HashMap) pQuestionsObjParam;

		// mfgCode is read only together with partTypeNos. This calls the four-argument overload,
		// which filters by explicit manufacturer codes instead of a fetch type.
		if (pQuestionsParam.containsKey("partTypeNos")) {
			lPartTypes = (String[]) pQuestionsParam.get("partTypeNos");
			mfgCodes = (String[]) pQuestionsParam.get("mfgCode");
		}

		WHLookupQueueDAO lWHQuestionDAO = new WHLookupQueueDAO();

		lOupputParam = lWHQuestionDAO.getProductLineCode(getConnection(), lPartTypes,
				mfgCodes, getLocationId());

		lResponse.put("manufactures", lOupputParam);
		return lResponse;
	}
	
	
	public HashMap isTIRLinePresent(Object pInputObjParam) throws Exception {
		logger.writeDebug("WHLookupQueueBusiness ( Server ) ", "Start verifying TIR lines");
		HashMap pInputParam = (HashMap) pInputObjParam;
		// The boolean from getmfrLine becomes the string "Y" or "N" under "TIRoutput".
		boolean TIRValue = getmfrLine(pInputParam, getConnection(),getLocationId(),getAccount_number());
		HashMap lResponse = new HashMap();
		if (TIRValue == true) {
			lResponse.put("TIRoutput", "Y");
		} else {
			lResponse.put("TIRoutput", "N");
		}

		return lResponse;
	}
	
	/**
	 * This collects manufacturer codes for the requested part types or menu path and reports
	 * whether "TIR" is one of them. A spec or motor-pack request needs no fetchType.
	 */
	private boolean getmfrLine(HashMap pQuestionsParam, Connection pConnection, String pLocationId, String pAccountNumber) throws Exception {
		String[] lPartTypesArray = null;
		String lVid = "";
		String lClientIp = "";
		String lLookupName = ""; 
		boolean  isSpecFlag = false;
		boolean isMotorPackFlag = false;
		Vector lCustomSubGroupId = null;
		String lFetchType = null;
		Vector lSelectedList = null;
		Vector<String> lMfgCodesVect = new Vector<String>();
		String groupId = null;
		String menuId = null;
		String subgroupId = null;
		Vector<String> specPTvec = new Vector<String>();
		
		WHLookupQueueDAO lLookupQueueDAO = new WHLookupQueueDAO();
		HashMap lManufacturerHashResponse = new HashMap();
		
		if (pQuestionsParam.containsKey("partTypeNos")) {
			lPartTypesArray = (String[]) pQuestionsParam.get("partTypeNos");
		}

		if (pQuestionsParam.containsKey("vehicleId")) {
			lVid = (String) pQuestionsParam.get("vehicleId");
		}

		if (pQuestionsParam.containsKey("fetchType")) {
			lFetchType = (String) pQuestionsParam.get("fetchType");
		}
		if (pQuestionsParam.containsKey("selectedList")) {
			lSelectedList = (Vector) pQuestionsParam.get("selectedList");
		}
		
		if ( pQuestionsParam.containsKey("CustomSubGroupId") ) {
			lCustomSubGroupId = (Vector) pQuestionsParam.get("CustomSubGroupId");	
		}	
		
		if ( pQuestionsParam.containsKey("clientIp") ) {
			lClientIp = (String) pQuestionsParam.get("clientIp");	
		}	
		
		if ( pQuestionsParam.containsKey("lookupName") ) {
			lLookupName = (String) pQuestionsParam.get("lookupName");
		}	
		
		if(pQuestionsParam.containsKey("isSpecFlag")){
			isSpecFlag = (Boolean)pQuestionsParam.get("isSpecFlag");
		}
		
		
		if(pQuestionsParam.containsKey("isMotorPackFlag")){
			isMotorPackFlag = (Boolean)pQuestionsParam.get("isMotorPackFlag");
		}
		
		if ( pQuestionsParam.containsKey("groupId") ) {
			groupId =  (String)pQuestionsParam.get("groupId");
		}
		
		if ( pQuestionsParam.containsKey("menuId") ) {
			menuId =   (String)pQuestionsParam.get("menuId");
		}
		
		if ( pQuestionsParam.containsKey("subgroupId") ) {
				subgroupId =   (String)pQuestionsParam.get("subgroupId");
		}
		 
	
		// Route one: for "all_lines_data", the selected manufacturers filter the product-line
		// lookup, and the codes for every part type are merged. The spec and motor-pack flags are
		// not consulted on this route.
		if(WHUtility.isEqual(lFetchType, ALL_LINES_DATA))
		{   
			String[] mfgCodes = new String[lSelectedList.size()];
			for (int lSelectedListIndex = 0; lSelectedListIndex < lSelectedList
			.size(); lSelectedListIndex++) {
				mfgCodes[lSelectedListIndex] = (String) lSelectedList
						.get(lSelectedListIndex);
			}
			
			lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(pConnection, lPartTypesArray,
					mfgCodes, pLocationId);
			
			Set lPartTypeSet = lManufacturerHashResponse.keySet();
			Iterator lIterator = lPartTypeSet.iterator();
			while (lIterator.hasNext()) {

				String iteratorKey = String.valueOf(lIterator.next());
				lMfgCodesVect.addAll((Vector) lManufacturerHashResponse
						.get(iteratorKey));
			}
		}
		
		else
		{   if(STOCKED_DATA.equalsIgnoreCase(lFetchType)){
			// Stocked lookups also write a tab-separated info line with client IP, location,
			// "Parts", vehicle id and lookup name. Logging happens before the spec branches and
			// does not change the result.
			WHServerLogger.getInstance().writeInfo("\t", lClientIp +  "\t" + pLocationId + "\t" + "Parts" + "\t" +  lVid + "\t" + lLookupName);
		}
		
		
		// Route two (non-spec): collects requested part types that appear in wh_spec_part_types
		// with rank above zero. MOTOR product lines for this location are added only when
		// WHUtility.isNotNull accepts that vector. The fetch-type lookup's codes are always added.
		if(!isSpecFlag)
		{
			String lSpecPTQuery = "select wh_part_type_id from wh_spec_part_types where rank > 0 ";	
			Vector lPTVector = WHDataBaseDAO.read(lSpecPTQuery, pConnection);
			for(int i =0; i < lPartTypesArray.length; i++)
			{
				if(lPTVector.contains(lPartTypesArray[i]))
				{
					specPTvec.add(lPartTypesArray[i]);
				}
			}
			
			if(WHUtility.isNotNull(specPTvec))
			{
				
				// The location-specific table name is resolved first and concatenated into the
				// subquery, so only product lines with rank above zero in that table qualify.
				String lTableName = WHDataBaseDAO.getTableName("dcf_table", pLocationId, pConnection);
				// Selects codes whose product line name starts with "MOTOR", that are linked to
				// some module other than module_id 1, and that are ranked in the location table.
				String mfrQuery = "select wh_pss_product_lines.wh_product_line_code from wh_pss_product_lines ,wh_modules_product_lines " +
				" where wh_product_line_name like 'MOTOR%' and wh_pss_product_lines.wh_product_line_code=wh_modules_product_lines.wh_product_line_code " +
				" and wh_modules_product_lines.module_id <> 1 " + " and wh_pss_product_lines.wh_product_line_code in (select distinct wh_product_line_code from "+lTableName+" where rank > 0)";
				lMfgCodesVect.addAll(WHDataBaseDAO.read(mfrQuery, pConnection));
			}

			
			// Unlike getCatalogQuestions, this passes the request's CustomSubGroupId vector, which
			// may be null, instead of an empty one.
			lManufacturerHashResponse = lLookupQueueDAO
			.getProductLineCode(true, pConnection, lPartTypesArray,
					pLocationId, lFetchType, lSelectedList, lCustomSubGroupId);
			
			Set lPartTypeSet = lManufacturerHashResponse.keySet();
			Iterator lIterator = lPartTypeSet.iterator();
			while (lIterator.hasNext()) {

				String iteratorKey = String.valueOf(lIterator.next());
				if (WHUtility.isNotNull(specPTvec) && specPTvec.contains(iteratorKey)) {
					specPTvec.remove(iteratorKey);
				}
				lMfgCodesVect.addAll((Vector) lManufacturerHashResponse
						.get(iteratorKey));
			}
		}
		else if(isMotorPackFlag)
		{
			// Route three (spec with motor pack): manufacturers come from wh_pack_license rows
			// matching the dotted key. Example: menu "M1", group "G2", subgroup "S3" give
			// "M1.G2.S3"; a null id appears as the text "null". trim only strips outer whitespace.
			String key = menuId+"."+groupId+"."+subgroupId;
			key = key.trim();
			lMfgCodesVect.addAll(readPackLicenseMfrs(key, pConnection));
		}
		else
		{
			// Route four (spec without motor pack): the same dotted key is passed to
			// WHGenerateSubgroupMfg, and each generated code is added through toString.
			String key = menuId+"."+groupId+"."+subgroupId;
			key = key.trim();
			WHGenerateSubgroupMfg genSubgrpMfg = new WHGenerateSubgroupMfg();
			List subGrpMfgCodesList = genSubgrpMfg.generateMfgCodes(key);
			for(int i = 0; i < subGrpMfgCodesList.size(); i++)
			{
				lMfgCodesVect.add(subGrpMfgCodesList.get(i).toString());
			}
		}
		}
		
		// Duplicates from merging several part types or sources are removed before the test. The
		// "TIR" match is exact and case-sensitive because Vector.contains uses String.equals.
		lMfgCodesVect = new Vector(WHUtility.removeDuplicates(lMfgCodesVect));
		
		boolean isTIRpresent = false;
		if(WHUtility.isNotNull(lMfgCodesVect) && lMfgCodesVect.contains("TIR"))
		{
			isTIRpresent = true;
		}
		
		return isTIRpresent;
	}

	/**
	 * Returns the mfr column of every wh_pack_license row whose key_value equals pKey, or an empty
	 * vector when none match. The key is bound as a parameter, and the nested finally blocks close
	 * the result set and then the statement even when a read throws.
	 */
	private Vector<String> readPackLicenseMfrs(String pKey, Connection pConnection) throws SQLException {
		Vector<String> lResult = new Vector<String>();
		PreparedStatement lStatement = pConnection.prepareStatement("select mfr from wh_pack_license where key_value = ?");
		try {
			lStatement.setString(1, pKey);
			ResultSet lResultSet = lStatement.executeQuery();
			try {
				while (lResultSet.next()) {
					lResult.add(lResultSet.getString(1));
				}
			} finally {
				lResultSet.close();
			}
		} finally {
			lStatement.close();
		}
		return lResult;
	}

	/**
	 * Fetch-type constants. STOCKED_DATA calls equalsIgnoreCase on the constant, so a null
	 * fetchType compares false instead of throwing. getCatalogQuestions shadows ALL_LINES_DATA
	 * with a local of the same value.
	 */
	private final String STOCKED_DATA = "stocked_data";
	private final String ALL_LINES_DATA = "all_lines_data";
}

package org.wh.server.frontend.applicationstate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHGenerateSubgroupMfg;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.frontend.result.WHResultScreenBusinessHelper;
import org.wh.server.frontend.result.WHSupplierViewDAO;
import org.wh.server.frontend.result.WHViewResultsAllProductLinesViewDAO;

/**
 * @spec Name: Process Lookup 
 * @spec ID: User Defined
 * 
 * 
 * @spec Description: This interface processes the incoming Lookup request. 
 * 					  This calls the JVM to get the PSS results.Also, Processing of the Results sent by PSS is done. 
 */

public class WHLookupQueueDAO extends WHNativeCallRequestDAO {

	/** Sub-group column name */
	private final String CUST_SUB_GROUP_ID = "cust_subgroup_id";

	/** Question constants */
	private final String PSS_QUESTIONS_DATA = "pssQuestionData";

	/** Result data key */
	private final String PSS_RESULTS_DATA = "pssResultData";
	private final String STOCKED_DATA = "stocked_data";
	private final String ALL_LINES_DATA = "all_lines_data";
	private final String PRIMARY_SUPPLIER_DATA = "primary_supplier_data";
	private final String SELECT_SUPPLIER_DATA = "selected_supplier_data";
	private final String SUPPLIER_DATA = "supplier_data";
	/**
	 * Constant for SPEC Fetchtype.
	 */	
	private final String SPEC_DATA = "spec_data";

	/**
	 * @spec ID:
	 * @spec Description: This method returns a Map having part type id as key and the product line codes as value.
	 * @depn Other methods used: getProductLineCodeForView, getSupplierData
	 * 
	 * @param isJXRequest
	 *            Passed on when reading the suppliers list of the location.
	 * @param con
	 *            This parameter is to get the Connection Object.
	 * @param partTypeNos
	 *            This parameter is to get the String array of part type ids user have selected from UI.
	 * @param pLocationId
	 *            Holds the location id.
	 * @param pFetchType
	 *            Holds the fetch type.
	 * @param pSelectedSupList
	 *            Holds the selected suppliers.
	 * @param pSubGroupList
	 *            Holds the sub-group list.
	 * 
	 */

	public HashMap getProductLineCode(boolean isJXRequest,
			Connection con, String[] partTypeNos, String pLocationId,
			String pFetchType, Vector pSelectedSupList,
			Vector pSubGroupList) throws Exception {
		HashMap lproductLineCode = new HashMap();
		try {
			if (WHUtility.isEqual(pFetchType, STOCKED_DATA)) {
				/**
				 * Get table name which is base for current location id.
				 */
				String lTableName = WHDataBaseDAO
						.getTableName("dcf_table", pLocationId, con);
				// The part type in-list is left open here; getProductLineCodeForView appends the
				// quoted ids and the closing parenthesis, so this string must end in "in(".
				String GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from "
						+ lTableName + " where wh_part_type_id in(";
				lproductLineCode = getProductLineCodeForView(partTypeNos,
						GETPRODUCTLINE_QUERY, con, pSubGroupList);
			} else if (WHUtility.isEqual(pFetchType, PRIMARY_SUPPLIER_DATA)) {
				WHSupplierViewDAO lWHSupplierViewDAO = new WHSupplierViewDAO();
				// For primary suppliers the caller's selected list is ignored and replaced by the
				// location's supplier list read here.
				pSelectedSupList = lWHSupplierViewDAO
						.getSuppliersListForLocation(isJXRequest, pLocationId,
								true, con);
				// When no suppliers come back, the map stays empty and no part types are searched
				// for this fetch type.
				if (WHUtility.isNotNull(pSelectedSupList)) {

					// The sub-group filter is not applied for supplier fetches: an empty vector is
					// passed, so getGroupOrSubgroupWhere adds no condition.
					lproductLineCode = getSupplierData(partTypeNos,
							pSelectedSupList, con, new Vector());
				}
			} else if (WHUtility.isEqual(pFetchType, SELECT_SUPPLIER_DATA)) {

				if (WHUtility.isNotNull(pSelectedSupList)) {

					lproductLineCode = getSupplierData(partTypeNos,
							pSelectedSupList, con, new Vector());
				}
			}

		} catch (Exception e) {
			WHServerEnvProperties.getServerLogger().writeError(
					"org.wh.server.frontend.applicationstate.WHLookupQueueDAO",
					e);
		}
		// With a fetch type other than the three handled above, the result is always an empty map.
		return lproductLineCode;
	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description: This methd fetches the results from PSS. Firstly it will get the mfgList from the getProdductLine code of JVM. Then call JVM of PSS based on the request.
	 *                    Based on Fetch Type (ALL Lines,Other or Supplier/Primary Supplier) it will filter and apply the Business rules and return the required HashMap.
	 * @depn Other methods used: getCatalogQuestionsWithResults,getResultSet,getStockedData,getAllLinesData,getSupplierInfo
	 * @param pQuestionsParam
	 *            Holds all parameters from UI like parttypes,vid,mfgcodes,lineids,fetch type.
	 * @param pConnection
	 *            Holds required connection object.
	 * @param pLocationId
	 *            Holds the location id.
	 * @param pAccountNumber
	 *            Holds the account number.
	 * @return  HashMap returns a map having following results
	 *          1) pssError
	 *          2) pssErrorDesc
	 *          3) pssResultData
	 *          4) pssQuestionsData
	 *          5) questionsToTextMapping
	 *          6) partsToQuestionMapping
	 */
	public HashMap getResultsForViews(HashMap pQuestionsParam,
			Connection pConnection, String pLocationId, String pAccountNumber)
			throws Exception {
		// Sets the parameters
		String[] lPartTypesArray = null;
		String lPartTypes = "";
		String lMfgCodes = "";
		String lSmartPageDiagramFlag = "1";
		String lVid = "";
		String lClientIp = "";
		String lLookupName = "";
		String pssDedupe = "";
		boolean isSpecFlag = false;
		boolean isMotorPackFlag = false;
		int lMfgsCount = 0;
		Vector lCustomSubGroupId = null;
		final String DELIMITER = "~";
		Vector pssResultData = new Vector();
		Vector pssQuestionData = new Vector();
		String lFetchType = null;
		Vector lSelectedList = null;
		String lClientVersion = "JX1.04.00";
		//This vectors are used to hold the partTypes and mfgCodes.
		Vector<String> lPartTypesVect = new Vector<String>();
		Vector<String> lMfgCodesVect = new Vector<String>();
		//this variables are used for the Spec picker
		String groupId = null;
		String menuId = null;
		String subgroupId = null;
		boolean posSpecFetchType = false;
		Vector<String> specPTvec=new Vector<String>();
		
		/**
		 * HashMap returned by this method.
		 */

		HashMap partTypeQuestionMapping = new HashMap();
		HashMap subPartTypeQuestionMapping = new HashMap();
		HashMap questionTextMapping = new HashMap();
		HashMap<String,Serializable> allMapping = new HashMap<String,Serializable>();
		// A second instance issues the JVM calls, so the account and JVM settings made by those
		// calls are set on that instance and not on this one.
		WHLookupQueueDAO lLookupQueueDAO = new WHLookupQueueDAO();
		HashMap lManufacturerHashResponse = new HashMap();
		
		/**
		 * Getting All the parameters from Hashmap into local variable.
		 */
		if (pQuestionsParam.containsKey("partTypeNos")) {
			lPartTypesArray = ((String[]) pQuestionsParam.get("partTypeNos"));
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

		if (pQuestionsParam.containsKey("CustomSubGroupId")) {

			lCustomSubGroupId = (Vector) pQuestionsParam
					.get("CustomSubGroupId");

		}

		if (pQuestionsParam.containsKey("smartPageFlag")) {
			lSmartPageDiagramFlag = (String) pQuestionsParam
					.get("smartPageFlag");
		}

		if (pQuestionsParam.containsKey("clientIp")) {
			lClientIp = (String) pQuestionsParam.get("clientIp");

		}
		if (pQuestionsParam.containsKey("lookupName")) {
			lLookupName = (String) pQuestionsParam.get("lookupName");
		}

		if (pQuestionsParam.containsKey("isSpecFlag")) {
			isSpecFlag = (Boolean) pQuestionsParam.get("isSpecFlag");
			
		}
		if (pQuestionsParam.containsKey("isMotorPackFlag")) {
			isMotorPackFlag = (Boolean) pQuestionsParam.get("isMotorPackFlag");
			
		}
		if (pQuestionsParam.containsKey("groupId")) {
			groupId = (String) pQuestionsParam.get("groupId");

		}
		if (pQuestionsParam.containsKey("menuId")) {
			menuId = (String) pQuestionsParam.get("menuId");

		}
		if (pQuestionsParam.containsKey("subgroupId")) {
			subgroupId = (String) pQuestionsParam.get("subgroupId");

		}
		
		if (pQuestionsParam.containsKey("clientVersion")) {

			lClientVersion = (String) pQuestionsParam.get("clientVersion");

		}

		if (pQuestionsParam.containsKey("pssDedupe")) {

			pssDedupe = (String) pQuestionsParam.get("pssDedupe");

		}
		// With dedupe the part-number field is one character wider, so the later columns move right.
		int lDedupeShift = WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y") ? 1 : 0;
		/**
		 * If request is for ALL LINES.
		 */
		if (WHUtility.isEqual(lFetchType, ALL_LINES_DATA)) {
			// ALL_LINES_DATA requires a non-null selected list of String manufacturer codes; any
			// other element type fails the cast.
			String[] mfgCodes = new String[lSelectedList.size()];
			for (int lSelectedListIndex = 0; lSelectedListIndex < lSelectedList
					.size(); lSelectedListIndex++) {
				mfgCodes[lSelectedListIndex] = (String) lSelectedList
						.get(lSelectedListIndex);
			}

			// This calls the four-argument overload, which reads the default product line table
			// and not the location's DCF table.
			lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(
					pConnection, lPartTypesArray, mfgCodes, pLocationId);
			// Collect the part types and their product line codes
			Set lPartTypeSet = lManufacturerHashResponse.keySet();
			Iterator lIterator = lPartTypeSet.iterator();
			while (lIterator.hasNext()) {
				String iteratorKey = String.valueOf(lIterator.next());

				lPartTypesVect.add(iteratorKey);
				// The codes of every part type are merged into one list, so the same code can
				// appear several times until duplicates are removed below.
				lMfgCodesVect.addAll((Vector) lManufacturerHashResponse
						.get(iteratorKey));

			}
			/**
			 * If request is for Primary Supplier Lines list or Other Lines or
			 * Selected Lines.
			 */
		} else {
			/**
			 * If request is for Stocked data.
			 */
			if (STOCKED_DATA.equalsIgnoreCase(lFetchType)) {

				// Log the part type search for Stocked Lines
				WHServerLogger.getInstance().writeInfo("\t",
						lClientIp + "\t" + pLocationId + "\t" + "Parts"
								+ "\t" + lVid + "\t" + lLookupName);
			}
			// For a non-spec request, part types listed in wh_spec_part_types with rank > 0 are
			// collected into specPTvec.
			if(!isSpecFlag) {
				
					String lSpecPTQuery = "select wh_part_type_id from wh_spec_part_types where rank > 0 ";
					Vector lPTVector=WHDataBaseDAO.read(lSpecPTQuery, pConnection);
					// lPartTypesArray must be non-null here; a request without "partTypeNos" fails
					// on its length.
					for(int i=0; i<lPartTypesArray.length;i++){
						if(lPTVector.contains(lPartTypesArray[i])){
							specPTvec.add(lPartTypesArray[i]);
						}
					}
					// When any spec part types were requested, the location's MOTOR product lines
					// are added to the manufacturer codes so that PSS can return results for them.
					if(WHUtility.isNotNull(specPTvec)){
						String lTableName = WHDataBaseDAO.getTableName(
								"dcf_table", pLocationId, pConnection);
						String mfrQuery="select wh_pss_product_lines.wh_product_line_code from wh_pss_product_lines ,wh_modules_product_lines  where " +
								"wh_product_line_name like 'MOTOR%' and wh_pss_product_lines.wh_product_line_code=wh_modules_product_lines.wh_product_line_code " +
								" and wh_modules_product_lines.module_id <> 1  and wh_pss_product_lines.wh_product_line_code in (select distinct wh_product_line_code from "
								+ lTableName + " where rank > 0)";
						lMfgCodesVect.addAll(WHDataBaseDAO.read(mfrQuery, pConnection));
					}
				
				// The location, supplier and sub-group rules decide which product lines each
				// requested part type may show.
				lManufacturerHashResponse = lLookupQueueDAO.getProductLineCode(
						true, pConnection, lPartTypesArray, pLocationId,
						lFetchType, lSelectedList, lCustomSubGroupId);
				Set lPartTypeSet = lManufacturerHashResponse.keySet();
				Iterator lIterator = lPartTypeSet.iterator();
				while (lIterator.hasNext()) {
					String iteratorKey = String.valueOf(lIterator.next());
					if((WHUtility.isNotNull(specPTvec))){
						if(specPTvec.contains(iteratorKey)){
							// A spec part type that has its own product lines is treated as a
							// normal part type, so it is dropped from specPTvec and its results
							// are not filtered separately later.
							specPTvec.remove(iteratorKey);
						}
					}
					lPartTypesVect.add(iteratorKey);
					lMfgCodesVect.addAll((Vector) lManufacturerHashResponse
							.get(iteratorKey));
				}
				// Any part type left in specPTvec has no product line of its own and is searched
				// only through the MOTOR lines added above.
				if(WHUtility.isNotNull(specPTvec)){
					/**
					 * Spec part types without product lines are still searched.
					 */
					lPartTypesVect.addAll(specPTvec);
					// This flag turns on the spec filtering of the PSS results further down.
					posSpecFetchType = true ;
				}
			}
			else {
				if(isMotorPackFlag ) {
				// The key has the form "menu.group.subgroup"; a null part becomes the text "null"
				// in the key.
				String key = menuId + "." + groupId + "." + subgroupId;
				key = key.trim();
				// For motor packs the manufacturer codes come from the pack license table row for
				// this key.
				String mfrQuery ="select mfr from wh_pack_license where key_value = '"+WHUtility.replaceAllQuotesAndBackslash(key)+"'";
				lMfgCodesVect.addAll(WHDataBaseDAO.read(mfrQuery, pConnection));
				} else {
					String key = menuId + "." + groupId + "." + subgroupId;
					key = key.trim();

					WHGenerateSubgroupMfg genSubgrpMfg = new WHGenerateSubgroupMfg();
					// For other spec requests the codes come from WHGenerateSubgroupMfg for the
					// same key.
					List subGrpMfgCodesList = genSubgrpMfg.generateMfgCodes(key);

					for (int i = 0; i < subGrpMfgCodesList.size(); i++) {

						lMfgCodesVect.add(subGrpMfgCodesList.get(i).toString());

					}
				}
			}
		}
		/**
		 * This is common for all kind of part type search. Vector <String> is
		 * returned as the result of getProductLineCode.
		 */

		if(!isSpecFlag) {
			//Remove Duplicates
			lMfgCodesVect =new Vector<String>(WHUtility.removeDuplicates(lMfgCodesVect));
			// Remove Duplicates
			lPartTypesVect =new Vector<String>(WHUtility.removeDuplicates(lPartTypesVect));
		}
		else {
			// Arrays.asList needs a non-null partTypeNos array.
			lPartTypesVect = new Vector<String>(Arrays.asList(lPartTypesArray));
		}
		// Convert Vectors to String
		lMfgCodes = WHResultScreenBusinessHelper.convertVectorToString(
				lMfgCodesVect, false).toString();

		lPartTypes = WHResultScreenBusinessHelper.convertVectorToString(
				lPartTypesVect, true).toString();

		// The count is the number of unique codes passed to PSS together with the joined code
		// string.
		lMfgsCount = lMfgCodesVect.size();
		if (WHUtility.isNotNull(lVid)) {
			lVid = lVid.trim();
		}
		lPartTypes = WHUtility.convertNullToEmpty(lPartTypes);
		lVid = WHUtility.convertNullToEmpty(lVid);
		lMfgCodes = WHUtility.convertNullToEmpty(lMfgCodes);
		long lWhStartTimeOfProcess = System.currentTimeMillis();
		String[] questionsArray1 = null;

		// PSS is called only when both part types and manufacturer codes are present; otherwise an
		// empty map is returned with no error key.
		if (WHUtility.isNotNull(lPartTypes)
				&& WHUtility.isNotNull(lMfgCodes)) {
			/**
			 * Get Questions and results both
			 */
			questionsArray1 = lLookupQueueDAO.getCatalogQuestionsWithResults(
					lPartTypes, lVid, lMfgsCount, lMfgCodes, 0, "", pAccountNumber,
					lSmartPageDiagramFlag, lClientVersion, pssDedupe);
			int pssReturnBy = lLookupQueueDAO.isPssReturnSuccessValue(
					questionsArray1, null);
			// A return value of -5 means PSS did not answer; only the error and its description
			// are returned then.
			if (pssReturnBy == -5) {
				allMapping.put("pssError", "Part Selectserver not responding.");
				allMapping.put("pssErrorDesc", lLookupQueueDAO
						.getPssErrorDescValue(questionsArray1, null));
				return allMapping;
			}
			// The raw reply is reduced to its result lines before parsing.
			questionsArray1 = lLookupQueueDAO.getResultSet(questionsArray1);

			long lWhEndTimeOfProcess = System.currentTimeMillis();

			WHServerEnvProperties.getServerLogger().writeDebug(
					"org.wh.server.frontend.applicationstateWHLookupQueueBusiness",
					"Time Taken To Fetch Questions : "
							+ (lWhEndTimeOfProcess - lWhStartTimeOfProcess));
			/**
			 * Start Processing of PSS Response.
			 */
			// Separate Question from Results.
			if (questionsArray1.length > 0) {
				String lConditionId = "";
				String lQuestionId = "";
				HashMap lQuestionToConditionId = new HashMap();
				String lConditionDesc = "";

				/**
				 * This map is used to hold questionId and corresponding answerId's.
				 */
				HashMap<String,String> lQuestionAnsMap =new HashMap<String,String>();
				/**
				 * This String is used to hold the ansId's and ansText for a Question.
				 */
				String ansIDs = "";
				for (int i = 0; i < questionsArray1.length; i++) {
					//Q-Question
					if (questionsArray1[i].startsWith("Q")) {
						/**
						 * If questions are involved add the ansText and ansIds to the main Questions Text.
						 * Example : Q_12345 IS THIS VEHICLE EQUIPPED WITH OR WITHOUT HYDRAULIC BRAKES WITHOUT
						 * Here, WITHOUT comes from ansText and ansId is 12345.
						 */
						if (WHUtility.isNotNull(lQuestionId)) {
							// The text built for the previous question is stored before the fields
							// of the next one are parsed.
							questionTextMapping.put(lQuestionId, ansIDs);
						}
						/**
						 * Questions start with Q_ then condition Id (4 digits) followed by QuestionId(5 digits)
						 */
						lConditionId = questionsArray1[i].substring(2, 6);
						// Question layout: characters 2-5 are the condition id and 6-10 the
						// question id. For "Q_123454567 TEXT", the condition is "1234" and the
						// question is "54567". Records shorter than 11 characters throw.
						lQuestionId = questionsArray1[i].substring(6, 11);
						lQuestionToConditionId.put(lConditionId, lQuestionId);
						//Question Text
						lConditionDesc = questionsArray1[i].substring(11,
								questionsArray1[i].length());

						// The entry text starts with the question text; each answer then adds "~"
						// + id + "~" + answer text.
						ansIDs = lConditionDesc;

						pssQuestionData.add(questionsArray1[i]);

						/** Answer Text */
					} else if (questionsArray1[i].startsWith("A")) {
						if (WHUtility.isNotNull(ansIDs)) {
							ansIDs += DELIMITER;
						}
						// Characters 1-5 of an answer record are appended as the answer id, and
						// the text from index 11 follows after another "~".
						ansIDs += questionsArray1[i].substring(1, 6);
						if (WHUtility.isNotNull(ansIDs)) {
							ansIDs += DELIMITER;
						}
						/**
						 * Answer1  : _A_00001HCFLG   HCF - is the lineid, "CFLG" is the flag. (10 character)
						 */
						ansIDs += questionsArray1[i].substring(11,questionsArray1[i].length());
						
						pssQuestionData.add(questionsArray1[i]);
						/**
						 * PSS is sending questionId with answerId.
						 */
						String lAnswerQuestionId = questionsArray1[i].substring(2,6);
						// When the answer's characters 2-5 differ from the current condition id,
						// the pair is stored so part records that point to that id can still be
						// linked to the question.
						if (!lConditionId.equalsIgnoreCase(lAnswerQuestionId)) {
							lQuestionAnsMap.put(lConditionId,lAnswerQuestionId);
							lQuestionToConditionId.put(lConditionId, lQuestionId);
						}

						/** Part Type */
					} else if (questionsArray1[i].startsWith("P ")) {
						// Part records use fixed columns: 75-78 are the part type id and 80-99 a
						// list of question references joined by "|" (each one place right with
						// dedupe), so shorter records throw.
						String lTypeIDStr = questionsArray1[i].substring(75 + lDedupeShift, 79 + lDedupeShift);
						String lquestionIdsStr = questionsArray1[i].substring(80 + lDedupeShift, 100 + lDedupeShift).trim();
						Vector questionVec = null;
						if (subPartTypeQuestionMapping.containsKey(lTypeIDStr)) {
							questionVec = (Vector) subPartTypeQuestionMapping.get(lTypeIDStr);
						} else {
							questionVec = new Vector();
						}
						if (WHUtility.isNotNull(lquestionIdsStr)) {
							// The last character, taken to be a trailing "|", is dropped before
							// splitting.
							lquestionIdsStr = lquestionIdsStr.substring(0,lquestionIdsStr.length() - 1);
							StringTokenizer lQid = new StringTokenizer(lquestionIdsStr, "|");
							while (lQid.hasMoreTokens()) {
								String token = lQid.nextToken();
								// References are stored once for each part type, even if several
								// part records repeat them.
								if (!questionVec.contains(token)) {
									questionVec.add(token);
								}
							}
							subPartTypeQuestionMapping.put(lTypeIDStr,questionVec);
						}
						pssResultData.add(questionsArray1[i]);
					}
					/** Vehicle info */
					else if (questionsArray1[i].startsWith("V ")) {
						pssResultData.add(questionsArray1[i]);

					}

				}// all PSS result loops ends
				
				if (questionsArray1.length > 0) {
					if (WHUtility.isNotNull(lQuestionId)) {
						// The last question's text is stored here because the loop stores a
						// question only when the next one starts.
						questionTextMapping.put(lQuestionId, ansIDs);
					}
					/**
					 * Getting the Part Types stored in the Map.
					 */
					Set lPtSet = subPartTypeQuestionMapping.keySet();
					Iterator lPtSetIterator = lPtSet.iterator();
					/**
					 * Out of all PartType is required in the map.
					 */
					while (lPtSetIterator.hasNext()) {
						String iteratorKey = String
								.valueOf(lPtSetIterator.next());
						/**
						 * Now the map has questionId's for the particular part type Id.
						 */
						Vector lQiDs = (Vector) subPartTypeQuestionMapping
								.get(iteratorKey);
						Vector questionIdVec = new Vector();
						
						for (int i = 0; i < lQiDs.size(); i++) {
							// A reference that is a condition key is mapped straight to its
							// question id; otherwise every condition whose linked answer id equals
							// the reference is added.
							if (lQuestionAnsMap.containsKey(lQiDs.get(i))) {
								String lConditionKey = (String) lQiDs.get(i);
								questionIdVec.add(lQuestionToConditionId.get(lConditionKey));
							} else {
								Set lSet = lQuestionAnsMap.keySet();
								Iterator iterator = lSet.iterator();

								while (iterator.hasNext()) {
                                    String lKey = (String) iterator.next();
                                    String lValue = (String)lQuestionAnsMap.get(lKey);
                                    if (lValue.equalsIgnoreCase(String.valueOf(lQiDs.get(i)))) {
                                        if (!questionIdVec.contains(lQuestionToConditionId.get(lKey))) {

                                            questionIdVec.add(lQuestionToConditionId
                                                    .get(lKey));
                                        }
                                    }

								}
							}
	
						}
						/**
						 * questionIdVec holds the questionId(5 digits) of the map of Total question and answerId.
						 */
						
						String lQiDStr = WHResultScreenBusinessHelper
								.convertVectorToString(questionIdVec, true, DELIMITER)
								.toString();

						// Each part type maps to its question ids joined by "~".
						partTypeQuestionMapping.put(iteratorKey, lQiDStr);
					}
				}
	
			}
		
			//This hash map is used to store the Part Types map and questionsToTextMapping
			allMapping.put("partsToQuestionMapping", partTypeQuestionMapping);
			allMapping.put("questionsToTextMapping", questionTextMapping);
			// The "error" key is always present and null on success, so callers can test for it.
			allMapping.put("error", null);
			Vector posspecVector = new Vector();
			/**
			 * Filter the data vector down to the spec part types.
			 */
			if (posSpecFetchType) {
				boolean onlyheader =false;
				String[] lPartsDetailsFromPss = WHResultScreenBusinessHelper
						.convertVectorToStringArray(pssResultData);
				String headerRec=null;
				for (int i = 0; i < lPartsDetailsFromPss.length; i++) {
					String pssdata = lPartsDetailsFromPss[i];
							// Only headers that are followed by at least one spec part record are
							// kept. onlyheader marks a header that has no kept part yet; when the
							// next header arrives it is removed.
							if (pssdata.startsWith("V")) {
								if (!onlyheader){
									posspecVector.add(pssdata);
								}else{
									if(posspecVector.contains(headerRec)){
										posspecVector.remove(headerRec);
									}
								}
								onlyheader = true;
								headerRec = pssdata;
							}else if (pssdata.startsWith("P")) {
								String partsRec = pssdata;
								String parttypeid = partsRec.substring(75 + lDedupeShift, 79 + lDedupeShift);
								// Part records are kept only when their part type (columns 75-78,
								// 76-79 with dedupe) is still in specPTvec.
								if ((specPTvec.contains(parttypeid))) {
									onlyheader = false;
									posspecVector.add(partsRec);
								}
							}

						}
				// The last header is removed here if no spec part followed it.
				if(onlyheader){
					if(posspecVector.contains(headerRec)){
						posspecVector.remove(headerRec);
					}	
				}
		 }
			// SPEC_DATA results are returned without any filtering, under the STOCKED_DATA key.
			if (SPEC_DATA.equalsIgnoreCase(lFetchType)) {
				HashMap lstocked_data = new HashMap();
				lstocked_data.put(STOCKED_DATA, pssResultData);
				allMapping.put(PSS_RESULTS_DATA, lstocked_data);
				
			} else
				 if (STOCKED_DATA.equalsIgnoreCase(lFetchType)) {
				HashMap lstocked_data = new HashMap();

				Vector tempStockedData = getStockedData(lPartTypesArray,
						lCustomSubGroupId, pssResultData, lClientVersion,
						pLocationId, pConnection, pssDedupe);
				String headerRec = null;
				Vector finalVec = new Vector();
				Vector temp = new Vector();
				for (int i = 0; i < tempStockedData.size(); i++) {
					String pssdata = (String) tempStockedData.get(i);
					if(pssdata.startsWith("V")){
						headerRec = pssdata;
						// Characters 2-3 of a header are compared as the manufacturer code between
						// the stocked results and the spec results.
						String headerMfrCode = headerRec.substring(2,4);
						boolean mfr =false;
						// The spec parts gathered for the previous header are written before the
						// next header, which puts them at the end of that header's block.
						if(WHUtility.isNotNull(temp)){
							finalVec.addAll(temp);
							temp.clear();
						}
						for (int j = 0; j < posspecVector.size(); j++) {
							String specRec = (String) posspecVector.get(j);
						
						if (specRec.startsWith("V")) {
							String mfrCode = specRec.substring(2,4);
							// mfr records whether the latest spec header matched, so only the spec
							// parts under a matching header are copied.
							if (headerMfrCode.equalsIgnoreCase(mfrCode)) {
								mfr = true;
							}else {									
									mfr = false;
							}
						} else if (specRec.startsWith("P")) {
							if (mfr) {
								temp.add(specRec);
							}
						}
						}
						finalVec.add(pssdata);	
					}else{
						finalVec.add(pssdata);	
				}
				}
				 // The spec parts for the last header are written after the loop ends.
				 if(WHUtility.isNotNull(temp)){
						finalVec.addAll(temp);
				 }
				lstocked_data.put(STOCKED_DATA, finalVec);
				allMapping.put(PSS_RESULTS_DATA, lstocked_data);
				
			} else if (WHUtility.isEqual(lFetchType, ALL_LINES_DATA)) {
				HashMap lall_lines_data = new HashMap();
				lall_lines_data.put(ALL_LINES_DATA, getAllLinesData(
						pssResultData, lClientVersion, pLocationId,
						pConnection, lPartTypesArray, pssDedupe));
				allMapping.put(PSS_RESULTS_DATA, lall_lines_data);

			} else if (WHUtility.isEqual(lFetchType, PRIMARY_SUPPLIER_DATA)) {

				/**
				 * Map entry: { key ="S " + supplier name : supplier id and location id; value = 
				 * supplier info}
				 */
				HashMap supplier_data = new HashMap();

				// Get primary suppliers list
				String[] partResults = (String[]) pssResultData
						.toArray(new String[] {});
				WHSupplierViewDAO lWHSupplierViewDAO = new WHSupplierViewDAO();
				lSelectedList = lWHSupplierViewDAO
						.getSuppliersListForLocation(true, pLocationId, true,
								pConnection);
				Vector lSupplierData = new Vector();
				String[] lData = null;

				// Filter results for all suppliers and store in supplier_data
				// map
				for (int i = 0; i < lSelectedList.size(); i++) {
					WHJX14SupplierMasterDTO lWhSupplierMasterDTO = (WHJX14SupplierMasterDTO) lSelectedList
							.get(i);
					// Each supplier is turned into the same {name, id, location} array that the
					// selected-supplier path receives.
					String[][] lAllData = new String[1][3];
					lAllData[0][0] = lWhSupplierMasterDTO.getSupplier_name();
					lAllData[0][1] = lWhSupplierMasterDTO.getSupplier_id();
					lAllData[0][2] = lWhSupplierMasterDTO
							.getCreated_by_location_id();
					lData = lAllData[0];
					String lSupplierKey = "";
					if (WHUtility.isNotNull(lData)) {
						// The key is "name:" followed by the id and location id with no separator;
						// the map stores it with an "S " prefix.
						lSupplierKey = lData[0] + ":" + lData[1] + lData[2];// Supplier Name + Supplier Id + Location Id
					}

					lSupplierData = getSupplierInfo(partResults,
							lPartTypesArray, lData, pConnection,
							pAccountNumber, pLocationId, lClientVersion,
							pssDedupe);

					// Suppliers that end up with the same key overwrite each other in the map.
					supplier_data.put("S " + lSupplierKey, lSupplierData);
				}

				allMapping.put(PSS_RESULTS_DATA, supplier_data);

			} else if (WHUtility.isEqual(lFetchType, SELECT_SUPPLIER_DATA)) {

				
				HashMap supplier_data = new HashMap();
				String[] partResults = (String[]) pssResultData
						.toArray(new String[] {});
				Vector lSupplierData = new Vector();
				String[] lData = null;
				for (int i = 0; i < lSelectedList.size(); i++) {
					// For selected suppliers each list element must be a String[] of at least
					// three items: name, id and location id.
					lData = (String[]) lSelectedList.get(i);

					String lSupplierKey = "";
					if (WHUtility.isNotNull(lData)) {
						lSupplierKey = lData[0] + ":" + lData[1] + lData[2];
					}
					lSupplierData = getSupplierInfo(partResults,
							lPartTypesArray, lData, pConnection,
							pAccountNumber, pLocationId, lClientVersion,
							pssDedupe);
					supplier_data.put("S " + lSupplierKey, lSupplierData);
				}

				allMapping.put(PSS_RESULTS_DATA, supplier_data);
			}

			allMapping.put(PSS_QUESTIONS_DATA, pssQuestionData);
			return allMapping;
		}
		return allMapping;
	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description: This returns the stocked data part for a result.
	 * @depn Other methods used:
	 * @param pPartType
	 * @param pSubgroupId
	 * @param pPartsDetailsFromPss
	 * @param pFromClientVersion
	 * @param pLocationId
	 * @param pConnection
	 * @param pssDedupe
	 * @return stockedPartsData
	 */
	private Vector getStockedData(String[] pPartType, Vector pSubgroupId,
			Vector pPartsDetailsFromPss, String pFromClientVersion,
			String pLocationId, Connection pConnection,String pssDedupe) throws Exception {

		String lDcfTableName = "";
		String locationDcfQuery = "select table_name from wh_location_package lp, wh_tables t where lp.dcf_table=t.table_id and location_id=?";
		String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=?";
		Vector lLocationId = new Vector();
		lLocationId.add(pLocationId);
		String gUserLineCodeQuery = " SELECT DISTINCT wh_part_type_id,wh_product_line_code,user_line_name, clone_flag as primary_supplier FROM ";
		String gPartTypeQuery = " SELECT wh_part_type_id FROM ";
		String orderBy = " ORDER BY rank, user_line_name ";
		String gFilerQuery = "Select distinct wh_product_line_code, user_line_name, cost_code , cost_operator, cost_value,price1_code , price1_operator , price1_value ,price2_code , price2_operator , price2_value ,price3_code , price3_operator , price3_value ,wh_part_type_id ,user_line_code , user_line_name  from ";
		Vector stockedDcfDatas = null;
		Vector lStockedInfo = new Vector();
		String[] pOrderedPartTypeId = null;
		Vector lOrderedstockedDcfDatas = null;
		String[] lPartsDetailsFromPss = WHResultScreenBusinessHelper
				.convertVectorToStringArray(pPartsDetailsFromPss);
		try {
			Vector lDcfTableNames = WHDataBaseDAO.read(locationDcfQuery,
					lLocationId, pConnection);
            Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable, lLocationId, pConnection);
			if (WHUtility.isNotNull(lDcfTableNames)
					&& lDcfTableNames.size() > 0) {
				lDcfTableName = lDcfTableNames.get(0).toString();
			}
            if (WHUtility.isNotNull(lpartTypeTableName)
                    && lpartTypeTableName.size() > 0) {
                // If no table is found, lPartTypeTable still holds the query text, and that text
                // is then used as the table name.
                lPartTypeTable =  lpartTypeTableName.get(0).toString();
            }
            
			// Without a DCF table or part types, stockedDcfDatas stays null and the steps below
			// run with no product line data.
			if (WHUtility.isNotNull(lDcfTableName) && pPartType != null) {

				gUserLineCodeQuery = gUserLineCodeQuery + lDcfTableName;

				// Query on the part type table

                gPartTypeQuery = gPartTypeQuery + lPartTypeTable;
                
				gUserLineCodeQuery = gUserLineCodeQuery
						+ getWhereCondition(pPartType);
				// Adding the sub-groups in the filter
				gUserLineCodeQuery = gUserLineCodeQuery
						+ getGroupOrSubgroupWhere(pSubgroupId,
								CUST_SUB_GROUP_ID);

				gUserLineCodeQuery = gUserLineCodeQuery + orderBy;
				WHServerEnvProperties.getServerLogger().writeDebug(
						getClass().getName(), "Query --- " + gUserLineCodeQuery);

				// Reading the data using the query
				stockedDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery,
						"org.wh.common.dto.WHSupplierDTO", pConnection);
				if (WHUtility.isNotNull(stockedDcfDatas)) {
					gPartTypeQuery = gPartTypeQuery
							+ getWhereCondition(pPartType);
					// Adding the sub-groups in the filter
					gPartTypeQuery = gPartTypeQuery
							+ getGroupOrSubgroupWhere(pSubgroupId,
									CUST_SUB_GROUP_ID);
					// This second query fixes the display order of part types by rank and then
					// description; getSortedByRank uses it.
					gPartTypeQuery = gPartTypeQuery
							+ " ORDER BY rank,cust_part_type_desc";
					lOrderedstockedDcfDatas = WHDataBaseDAO.read(
							gPartTypeQuery, pConnection);
					pOrderedPartTypeId = new String[lOrderedstockedDcfDatas
							.size()];
					for (int index = 0; index < lOrderedstockedDcfDatas.size(); index++) {
						pOrderedPartTypeId[index] = (String) lOrderedstockedDcfDatas
								.get(index);
					}
				}
			}

			HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper
					.groupProductLineCodeByPartType(stockedDcfDatas);

			// Supressing the data not in the PartType map
			lPartsDetailsFromPss = WHResultScreenBusinessHelper
					.filterByManufacturer(lPartsDetailsFromPss,
							lProductlineByPartTypes, pFromClientVersion,pssDedupe);

			// Part numbers are rewritten only when there is more than one record, that is, more
			// than a header alone.
			if (lPartsDetailsFromPss != null
					&& lPartsDetailsFromPss.length > 1) {
				String lTableName = WHDataBaseDAO.getTableName(
						"dcf_table", pLocationId, pConnection);
				String lInStructionQuery = "select location_partno_instruction partno_instruction, "
						+ "user_line_name, wh_part_type_id , hyphen_rule from "
						+ lTableName + " " + getWhereCondition(pPartType);

				lPartsDetailsFromPss = new WHResultScreenBusinessHelper()
						.setBusinessPartNumber(lInStructionQuery,
								lPartsDetailsFromPss, pPartType, pConnection,
								pLocationId, pFromClientVersion,pssDedupe);

			}

			// Reading the filter data from the dcf table of the location.
			if (WHUtility.isNotNull(lDcfTableName)) {
				// This read replaces stockedDcfDatas with the price and cost rows that filterByDcf
				// needs.
				gFilerQuery = gFilerQuery + lDcfTableName;

				gFilerQuery = gFilerQuery + getWhereCondition(pPartType);
				// Reading the data using the query
				stockedDcfDatas = WHDataBaseDAO.read(gFilerQuery,
						"org.wh.common.dto.WHSupplierDTO", pConnection);
			} else {
				WHServerEnvProperties.getServerLogger().writeDebug(
						"org.wh.server.frontend.result.WHViewResultsStockedViewDAO",
						"DCF table name for current location is null");
			}

			// This call still runs when the DCF table is missing; it then receives the rows from
			// the first read, or null.
			lStockedInfo = WHResultScreenBusinessHelper.filterByDcf(
					lPartsDetailsFromPss, stockedDcfDatas, true,
					pFromClientVersion,pssDedupe);

			lStockedInfo = WHResultScreenBusinessHelper.getSortedByRank(
					lStockedInfo, pOrderedPartTypeId, pFromClientVersion,pssDedupe);

		} catch (Exception e) {
			WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), e);
			throw e;
		}
		return lStockedInfo;
	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description:This returns the vector of all the products available for the result.
	 * @depn Other methods used:
	 * @param pPartsDetailsFromPss
	 *            Holds the part details from PSS.
	 * @param p_Version
	 *            Holds the client version.
	 * @param pLocationId
	 *            Holds the location id.
	 * @param p_Connection
	 *            Holds the connection object.
	 * @param pPartType
	 *            Holds the part type id.
	 * @param pssDedupe
	 *            Holds the dedupe flag.
	 * @return a vector having all the products.
	 * @throws Exception
	 */
	private Vector getAllLinesData(Vector pPartsDetailsFromPss, String p_Version,
			String pLocationId, Connection p_Connection, String[] pPartType,
			String pssDedupe) throws Exception { 
		String[] lPartsDetailsFromPss = WHResultScreenBusinessHelper
		.convertVectorToStringArray(pPartsDetailsFromPss);
		Vector lAllProductLinesVector = new Vector();
		// A null PSS array skips both the clone step and the part number step.
		if (WHUtility.isNotNull(lPartsDetailsFromPss)) {

			// Generate clone data from mfg code and user line code
			lPartsDetailsFromPss = generateCloneData(lPartsDetailsFromPss, p_Connection, pLocationId);

			// Set part no instruction based on the client version
			if (WHUtility.isEqual("JX1.5.00", p_Version)
					|| WHUtility.isEqual("JX1.07.00", p_Version)) {
				String lTableName = WHDataBaseDAO.getTableName(
						"dcf_table", pLocationId, p_Connection);
				String lInStructionQuery = "select location_partno_instruction partno_instruction, "
						+ "user_line_name, wh_part_type_id , hyphen_rule from "
						+ lTableName + " " + getWhereCondition(pPartType);
				WHServerEnvProperties.getServerLogger()
						.writeDebug(getClass().getName(),
								"Start applying part# instruction, hyphen rule, and user line code --");
				lPartsDetailsFromPss = new WHResultScreenBusinessHelper()
						.setBusinessPartNumber(lInStructionQuery,
								lPartsDetailsFromPss, pPartType, p_Connection,
								pLocationId, p_Version,pssDedupe);
				// update part no. and user line code
				WHViewResultsAllProductLinesViewDAO allProductLinesViewDAO = new WHViewResultsAllProductLinesViewDAO();
				lPartsDetailsFromPss = allProductLinesViewDAO
						.applyUserLineForAllLines(lPartsDetailsFromPss,
								p_Connection, pLocationId, pPartType,pssDedupe);
			} else {
				lPartsDetailsFromPss = setBusinessPartNumber(lPartsDetailsFromPss);
			}

		}
		lAllProductLinesVector = WHUtility
				.convertStringArrayToVector(lPartsDetailsFromPss);
		lAllProductLinesVector = WHResultScreenBusinessHelper
				.getSortedForAllProducts(lAllProductLinesVector);
		return lAllProductLinesVector;
	}
    /**
     * Returns the PSS records grouped by header, one block per header and its parts. Blocks whose
     * header name matches a default product line name are replaced by copies that carry the DCF
     * line code and user line name, one copy per matching DCF row. Unmatched blocks come first, in
     * HashMap order, and the clones follow.
     */
    public  String[] generateCloneData(String [] pPSSStr, Connection p_Connection,String p_LocationId) throws Exception {

        
        //holds whole result as an array
        String [] returnStr;
        
    /*	We are passing pssresultset as a parameter. pssresultset has V &	P lines, which has manufacturer code
     * 	but not userline code. From the pssstr we prepare vector of records for each mfr code
     */
        HashMap<String,Vector<String>> mfrRecordMap = new HashMap<String,Vector<String>>();
        Vector<String> mfrRecordVec = new Vector<String>();   

        Vector<String> lULCVec = new Vector<String>();

        //Holds all prod line code user line code and prod line name
       Vector dbVec=new Vector();

       String lUserLineName="";
       //This is to store a Mfr code with corresponding PartType Records.
       for (int i=0;i < pPSSStr.length; i++) {
            String lRecord = pPSSStr[i].toString();
         
            String headRec="";
            if(lRecord.startsWith("V")){
                // Each new header stores the block of the previous one. Records before the first
                // header go into the first block.
                if(i!=0){
                    mfrRecordMap.put(lUserLineName, mfrRecordVec);
                    mfrRecordVec=new Vector<String>();
                }
                headRec=lRecord;     
                
                mfrRecordVec.add(headRec);
                // The header name is read from character 20 onward and trimmed, so headers shorter
                // than 20 characters throw.
                lUserLineName = lRecord.substring(20, lRecord.length());
                lUserLineName = lUserLineName.trim();
                lULCVec.add(lUserLineName);
            }else if(lRecord.startsWith("P")){
                mfrRecordVec.add(lRecord);
            }
       }
       
       // The last block is stored here. Two headers with the same name keep only the later block.
       mfrRecordMap.put(lUserLineName,mfrRecordVec);
       
       String lDcfTableName = WHDataBaseDAO.getTableName(
    		   "dcf_table", p_LocationId, p_Connection);
    
	/*	Query to get wh_product_line_code corresponding to product_line_name which is present as a user_line code 
	 * 	the same wh_product_line_name is used to search for corresponding user_line_code
	 */
       String ULCquery = "select distinct dcf.user_line_code, dcf.user_line_name, dflt.wh_product_line_name, dcf.wh_product_line_code  from " 
                    + lDcfTableName +" dcf , wh_dflt_product_lines dflt " 
                    +"where dflt.wh_product_line_code = dcf.wh_product_line_code and dflt.wh_product_line_name in ";
       String inStr= "";
       
       for (int i=0;i < lULCVec.size();i++)
       {
           inStr +="'"+WHUtility.replaceAllQuotesAndBackslash(lULCVec.get(i))+"'"+",";
       }
       
       if(inStr.endsWith(",")){
           inStr =inStr.substring(0,inStr.length()-1);
       }
       
       // With no headers the list becomes '' so that the IN clause is still valid SQL.
       if(WHUtility.isNull(lULCVec)){
           inStr="''";
       }
       
       ULCquery = ULCquery+"("+inStr+")";
        
        dbVec=WHDataBaseDAO.read(ULCquery,"org.wh.common.dto.WHSupplierDTO",p_Connection);
        //Vector to store the clone lines records pointed from the mfrRecordMap above
        Vector<String> cloneVec = new Vector<String>();  
        //Recreation of data for missed users line code from the parttype mfr list above done here
        for(int i=0;i < dbVec.size();i++)
        {
            String cloneULName="";
            String cloneULCode="";
            String productLineName="";
            String productLineCode="";
            
            
             WHSupplierDTO dto= (WHSupplierDTO)dbVec.get(i);
             cloneULCode=dto.getUser_line_code();
             cloneULName=dto.getUser_line_name();
             productLineName = dto.getWh_product_line_name();
             productLineCode = dto.getWh_product_line_code();
            
            if(mfrRecordMap.containsKey(productLineName))
            {
                Vector<String> tempVector= mfrRecordMap.get(productLineName);
                // The clone header puts the product line code at index 2 and the user line name
                // after 15 spaces, so in this layout the name starts at column 2 + code length +
                // 15.
                String headerRec="V "+productLineCode+"               "+cloneULName;
                
                cloneVec.add(headerRec);
                // j starts at 1 to skip the original header, which element 0 of the block always
                // holds.
                for(int j=1;j<tempVector.size();j++)
                    cloneVec.add(tempVector.get(j));

            }
        }
        
        // This is done in a second pass so that one block can be cloned for several DCF rows
        // before it is removed.
        for(int i=0;i < dbVec.size();i++){
           
            String productLineName="";
            
            
             WHSupplierDTO dto= (WHSupplierDTO)dbVec.get(i);
            
             productLineName = dto.getWh_product_line_name();
           
            if(mfrRecordMap.containsKey(productLineName))
            {
                mfrRecordMap.remove(productLineName);

            }
        }
        
        Vector<String> originalVec=new Vector<String>();
        

        
        Set set = mfrRecordMap.keySet();
        Iterator  itr=set.iterator();
        while(itr.hasNext()){
            String mapKey =(String)itr.next();
            Vector<String> vec=mfrRecordMap.get(mapKey);
            for(int i=0;i<vec.size();i++){
            	originalVec.add(vec.get(i));
            }
        }

        // The output length is the kept originals plus the clones. Dropped originals shrink the
        // array, and cloned blocks can make it longer than the input.
        int strlength = originalVec.size()+cloneVec.size();
        returnStr= new String[strlength];
        
        for(int i=0;i<originalVec.size();i++) 
            returnStr[i]=originalVec.get(i);
            
        for(int i=0, j=originalVec.size();i<cloneVec.size();i++,j++)
            returnStr[j]=cloneVec.get(i);
        
        
        return returnStr;
        
    }
	/**
	 * 
	 * @spec ID:
	 * @spec Description: This method will be used to get the supplier info.
	 * @depn Other methods used: setBusinessPartNumber,filterByManufacturer,filterByDcf,getSortedByRank
	 * @param pPartsData
	 *            Holds the Part details from PSS.
	 * @param pPartType
	 *            The required parttype for this option.
	 * @param pSupplierName
	 *            The supplier name.
	 * @param pConnection
	 *            Holds the connection object.
	 * @param account_number
	 *            Pass the account number of the logged in user
	 * @param pLocationId
	 *            Holds Location Id
	 * @param pClientVersion
	 *            Holds the request client version of the request from the client.
	 * @param pssDedupe
	 *            Holds the dedupe flag.
	 * @return a vector having the supplier info.
	 * @throws Exception
	 */
	public Vector getSupplierInfo(String[] pPartsData, String[] pPartType,
			String[] pSupplierName, Connection pConnection,
			String account_number, String pLocationId, String pClientVersion,String pssDedupe)
			throws Exception {
		WHServerEnvProperties
				.getServerLogger()
				.writeDebug(getClass().getName(),
						"Start getting supplier info ");
		StringBuffer gFilerQuery = new StringBuffer(
				"Select distinct wh_product_line_code , cost_code , cost_operator, cost_value ,"
						+ "price1_code , price1_operator , price1_value ,price2_code , "
						+ "price2_operator , price2_value ,price3_code , price3_operator , price3_value , wh_part_type_id ");
		StringBuffer gUserLineCodeQuery = new StringBuffer(
				" SELECT DISTINCT sd.wh_part_type_id,  sd.wh_product_line_code, sd.user_line_name, clone_flag as primary_supplier  FROM ");
		String orderBy = " ORDER BY sd.rank, pl.wh_product_line_name";
		Vector lSupplierInfo = new Vector();
		StringBuffer lWHProductLineCode = new StringBuffer();
		Vector supplierDcfDatas = null;
		Vector lOrderedsupplierDcfDatas = null;
		String lSupplierDcfName = "";
		String[] pOrderedPartTypeId = null;
		boolean isFilterByDCF = true;
		try {
			// Without supplier data no DCF table name is found, and the SQL below then has an
			// empty table name.
			if (WHUtility.isNotNull(pSupplierName)) {
				// Query to get the part type table name
				String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id"
						+ " and location_id=?";
				Vector lLocationId = new Vector();
				lLocationId.add(pLocationId);

				String gPartTypeQuery = " SELECT wh_part_type_id FROM ";
				WHSupplierViewDAO supplierViewDAO = new WHSupplierViewDAO();
				lSupplierDcfName = supplierViewDAO.getSupplierDcfName(
						pSupplierName, pConnection);
				Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable,
						lLocationId, pConnection);
				if (WHUtility.isNotNull(lpartTypeTableName)
						&& lpartTypeTableName.size() > 0) {
					lPartTypeTable = lpartTypeTableName.get(0).toString();
				}
				gPartTypeQuery = gPartTypeQuery + lPartTypeTable;
				if (WHUtility.isNotNull(lSupplierDcfName) && pPartType != null) {

					gUserLineCodeQuery.append(lSupplierDcfName);

					gUserLineCodeQuery.append(supplierViewDAO
							.getSupplierWhereCondition(pPartType));
					gUserLineCodeQuery.append(orderBy);
					supplierDcfDatas = WHDataBaseDAO.read(
							gUserLineCodeQuery.toString(),
							"org.wh.common.dto.WHSupplierDTO", pConnection);
					if (WHUtility.isNotNull(supplierDcfDatas)) {
						gPartTypeQuery = gPartTypeQuery
								+ getWhereCondition(pPartType);
						gPartTypeQuery = gPartTypeQuery
								+ " ORDER BY rank,cust_part_type_desc";
						lOrderedsupplierDcfDatas = WHDataBaseDAO.read(
								gPartTypeQuery, pConnection);
						pOrderedPartTypeId = new String[lOrderedsupplierDcfDatas
								.size()];
						for (int index = 0; index < lOrderedsupplierDcfDatas
								.size(); index++) {
							pOrderedPartTypeId[index] = (String) lOrderedsupplierDcfDatas
									.get(index);
						}
					}
				}
			}
			HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper
					.groupProductLineCodeByPartType(supplierDcfDatas);

			// Only null entries become empty strings here. A null part type array stays null; the
			// where clauses above skip it, so it fails in getWhereCondition below.
			pPartType = WHUtility.convertNullToEmpty(pPartType);

			String[] lPartsDetailsFromPss = WHResultScreenBusinessHelper
					.filterByManufacturer(pPartsData,
							lProductlineByPartTypes, pClientVersion,pssDedupe);
			if (WHUtility.isEqual(pClientVersion, "JX1.5.00")
                    || WHUtility.isEqual(pClientVersion, "JX1.07.00")) {
                String lInStructionQuery = "select partno_instruction, "
						+ "user_line_name, wh_part_type_id , hyphen_rule from "
						+ lSupplierDcfName + " " + getWhereCondition(pPartType);

				lPartsDetailsFromPss = new WHResultScreenBusinessHelper()
						.setBusinessPartNumber(lInStructionQuery,
								lPartsDetailsFromPss, pPartType, pConnection,
								WHUtility
										.replaceAllQuotesAndBackslash(pSupplierName[2]),
								pClientVersion,pssDedupe);

				gFilerQuery.append(", user_line_name, user_line_code from ");

			} else {
				// Older clients skip the DCF price filter and use the product line code as the
				// user line code.
				isFilterByDCF = false;
				gFilerQuery.append(", wh_product_line_code as user_line_code from ");
				lPartsDetailsFromPss = setBusinessPartNumber(lPartsDetailsFromPss);
			}
			gFilerQuery.append(lSupplierDcfName);

			gFilerQuery.append(getWhereCondition(pPartType));

			supplierDcfDatas = WHDataBaseDAO.read(gFilerQuery.toString(),
					"org.wh.common.dto.WHSupplierDTO", pConnection);
			// supplierDcfDatas must be non-null here, or the read fails with a
			// NullPointerException, which the catch below logs and swallows.
			for (int index = 0; index < supplierDcfDatas.size(); index++) {
				WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO) supplierDcfDatas
						.get(index);
				lWHProductLineCode.append(lWHSupplierDTO
						.getWh_product_line_code());
			}

			lSupplierInfo = WHResultScreenBusinessHelper.filterByDcf(
					lPartsDetailsFromPss, supplierDcfDatas, isFilterByDCF,
					pClientVersion,pssDedupe);
			lSupplierInfo = WHResultScreenBusinessHelper.getSortedByRank(
					lSupplierInfo, pOrderedPartTypeId, pClientVersion,pssDedupe);
		} catch (Exception e) {
			WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), e);
		}
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),
				"Finished getting supplier info ");
		return lSupplierInfo;
	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description: This method returns the productline code for the given part types and mfg codes.
	 * @depn Other methods used: formatWhereCondition,readProductLineCode
	 * @param con
	 *            This parameter is to get the Connection Object.
	 * @param partTypeNos
	 *            This parameter is to get the String array of part type ids user have selected from UI.
	 * @param mfgCode
	 *            This parameter is to get the String array of mfg code.
	 * @param pLocationId
	 *            Holds the location id.
	 * @return HashMap having key as wh_part_type_id and product line as
	 *         wh_product_line_Code
	 * @exception Exception
	 *                describes if any error occurs.
	 */
	public HashMap getProductLineCode(Connection con, String[] partTypeNos,
			String[] mfgCode, String pLocationId) throws Exception {

		// A null array from either list gives an empty IN clause and invalid SQL.
		String GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from "
				+ "wh_dflt_prodlines_parttypes where wh_part_type_id in "
				+ formatWhereCondition(partTypeNos)
				+ " and wh_product_line_code in "
				+ formatWhereCondition(mfgCode) + " ";

		return readProductLineCode(GETPRODUCTLINE_QUERY, con);

	}
	/**
	 * 
	 * @spec ID:
	 * @spec Description:This returns a map containing part type id as key and product line codes as value.
	 * @depn Other methods used:getProductLineCodeForView
	 * @param partTypeNos
	 *            This parameter is to get the String array of part type ids.
	 * @param pSuppliersList
	 *            This vector contains the list of all the supplier names a user can choose.
	 * @param pCon
	 *            This parameter is to get the Connection Object.
	 * @param pSubGroupList
	 *            This holds the sub-group list.
	 * @return map containing part type id as key and product line codes as value
	 * @throws Exception
	 *             describes if any error occurs.
	 */
	public HashMap getSupplierData(String[] partTypeNos,
			Vector pSuppliersList, Connection pCon, Vector pSubGroupList)
			throws Exception {

		// This one array is reused for every supplier, so a String[] element from the list
		// replaces it for the rest of the loop.
		String[] lSupplierData = new String[3];

		HashMap lproductLineCode = new HashMap();

		String lSupplierDCFName = null;
		String GETPRODUCTLINE_QUERY = null;
		if (WHUtility.isNotNull(pSuppliersList)) {
			for (int lSupListIndex = 0; lSupListIndex < pSuppliersList.size(); lSupListIndex++) {
				if (WHUtility.isNotNull(pSuppliersList.get(lSupListIndex))) {
					// Getting List of supplier names and there DCF table name.

					WHSupplierViewDAO lWHSupplierViewDAO = new WHSupplierViewDAO();
					if (pSuppliersList.get(lSupListIndex) instanceof WHJX14SupplierMasterDTO) {
						WHJX14SupplierMasterDTO lSupplierName = (WHJX14SupplierMasterDTO) pSuppliersList
								.get(lSupListIndex);
						lSupplierData[0] = lSupplierName.getSupplier_name();
						lSupplierData[1] = lSupplierName.getSupplier_id();
						lSupplierData[2] = lSupplierName
								.getCreated_by_location_id();
						lSupplierDCFName = lWHSupplierViewDAO
								.getSupplierDcfName(lSupplierData, pCon);
					} else if (pSuppliersList.get(lSupListIndex) instanceof String) {
						// A plain String entry is looked up by name alone.
						lSupplierDCFName = lWHSupplierViewDAO
								.getSupplierDcfName(String
										.valueOf(pSuppliersList
												.get(lSupListIndex)), pCon);
					} else {
						lSupplierData = (String[]) pSuppliersList
								.get(lSupListIndex);
						lSupplierDCFName = lWHSupplierViewDAO
								.getSupplierDcfName(lSupplierData, pCon);
					}
					// Query to get the details of product lines.
					GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from "
							+ lSupplierDCFName + " where wh_part_type_id in(";
					/*
					 * Returns map containing part type id as key and set of
					 * values the user is eligiable to view.
					 */
					HashMap lTempMap = getProductLineCodeForView(partTypeNos,
							GETPRODUCTLINE_QUERY, pCon, pSubGroupList);
					/*
					 * Adding result of above map to final map which returns map
					 * containing part type as key and the set of user
					 * eligiable product line codes as value for all requested
					 * suppliers.
					 */
					Set lKeySet = lTempMap.keySet();
					Iterator iterator = lKeySet.iterator();
					while (iterator.hasNext()) {
						String lKey = (String) iterator.next();
						// Codes from several suppliers are merged into the first vector stored for
						// a part type, which means that vector, taken from the per-supplier map,
						// is changed in place. Duplicates remain.
						if (lproductLineCode.containsKey(lKey)) {
							Vector lMfgVector = (Vector) lproductLineCode
									.get(lKey);
							lMfgVector.addAll((Vector) lTempMap.get(lKey));
						} else {
							lproductLineCode.put(lKey, lTempMap.get(lKey));
						}
					}

				}
			}
		}
		return lproductLineCode;
	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description: This method removes the duplicate productline codes from the hashmap and returns a vector.
	 * @depn Other methods used:
	 * @param lproductLineCode
	 *            having values
	 * @return Vector removed duplicated from the hashmap
	 */
	public Vector removeDuplicatesFromMap(HashMap lproductLineCode) {
		Vector lRetProductLineCode = new Vector();
		Iterator lproductLineCodeIterator = lproductLineCode.values()
				.iterator();

		while (lproductLineCodeIterator.hasNext()) {
			Vector lproductLineCodeVec = (Vector) lproductLineCodeIterator
					.next();

			for (int lproductLineCodeVecIndex = 0; lproductLineCodeVecIndex < lproductLineCodeVec
					.size(); lproductLineCodeVecIndex++) {
				String lproductLineCodeStr = (String) lproductLineCodeVec
						.get(lproductLineCodeVecIndex);

				// Vector.contains gives a linear search, so the cost grows with the square of the
				// number of codes; the first-seen order is kept.
				if (!lRetProductLineCode.contains(lproductLineCodeStr)) {
					lRetProductLineCode.add(lproductLineCodeStr);
				}
			}
		}

		return lRetProductLineCode;
	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description:This method appends single quotes to each string in the string array and returns the appended string.
	 * 
	 * @param partTypeNos String array
	 *            This parameter is to get the String array of part type ids user have selected from UI.
	 * 
	 * @return Where condition String.
	 * @exception Exception
	 *                describes if any error occurs.
	 */
	public String formatWhereCondition(String[] partTypeNos) throws Exception {
		String returnString = "";
		// A null input gives an empty string, not "()".
		if (!WHUtility.isNull(partTypeNos)) {
			returnString = "(";
			for (int index = 0; index < partTypeNos.length; index++) {
				if (index != partTypeNos.length - 1) {
					returnString = returnString + quoteValue(partTypeNos[index])
							+ ",";
				} else {
					returnString = returnString + quoteValue(partTypeNos[index]);
				}
			}
			returnString = returnString + ")";
		}
		return returnString;
	}

	/**
	 * 
	 * @spec ID
	 * @spec Description: This returns a map which contains key as wh_part_type id and value as vector of productlines.
	 *                  This map is constructed by execution query based on part type id and productline code.
	 *                  For All Lines result screen , query is based on part type id.
	 * @depn Other methods used:readProductLineCode
	 *                
	 * @param partTypeNos String array
	 *            This parameter is to get the String array of part type ids user have selected from UI.
	 * @param pQuery
	 *            Query ending in the open part type in-list.
	 * @param con Connection
	 *            This parameter is to get the Connection Object.
	 * @param pSubGroupList Vector
	 *            This holds the sub-group list               
	 * @return HashMap
	 * @exception Exception
	 */
	public HashMap getProductLineCodeForView(String[] partTypeNos,
			String pQuery, Connection con, Vector pSubGroupList)
			throws Exception {

		// When part types are null, the query is left with its list unclosed, and the SQL fails.
		if (!WHUtility.isNull(partTypeNos)) {

			String lpartNo = "";
			for (int index = 0; index < partTypeNos.length; index++) {
				if (index != partTypeNos.length - 1) {
					lpartNo = lpartNo + quoteValue(partTypeNos[index]) + ",";
				} else {
					lpartNo = lpartNo + quoteValue(partTypeNos[index]);
				}
			}
			pQuery = pQuery + lpartNo + ")";
		}
		// Adding the sub-groups in the filter
		pQuery = pQuery
				+ getGroupOrSubgroupWhere(pSubGroupList, CUST_SUB_GROUP_ID);
		return readProductLineCode(pQuery, con);

	}

    /**
	 * 
	 * @spec ID
	 * @spec Description:This function is common function which is used to
	 *                  execute queries in many methods
	 * @depn Other methods used:
	 * @param pQuery
	 *            This parameter is the query to get the data
	 * @param pConnection
	 *            This parameter is Connection Object.
	 * @return HashMap
	 * @exception Exception
	 *                describes if any error occurs
	 */
	public static HashMap readProductLineCode(String pQuery,
			Connection pConnection) throws Exception {
		Statement lStatement = null;
		ResultSet lResultSet = null;
		HashMap lResultMap = new HashMap();
		try {
			// A null connection returns an empty map without running the query.
			if (pConnection != null) {
				lStatement = pConnection.createStatement();
				lResultSet = lStatement.executeQuery(pQuery);
				while (lResultSet.next()) {
					// Each part type id maps to its product line codes in row order. Duplicate
					// rows are kept unless the query uses distinct.
					if (lResultMap.containsKey(lResultSet.getString(1))) {
						Vector lMfrCode = (Vector) lResultMap.get(lResultSet
								.getString(1));
						lMfrCode.add(lResultSet.getString(2));
					} else {
						Vector lMfrCode = new Vector();
						lMfrCode.add(lResultSet.getString(2));
						lResultMap.put(lResultSet.getString(1), lMfrCode);

					}
				}
			}

			// Forward SQL Exception to caller
		} catch (SQLException e) {
			// SQL errors are rethrown; the finally block still frees the statement and result set.
			throw e;
		} finally {
			// Explicit call to cleanup
			WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}
		return lResultMap;
	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description: Get PSS questions call
	 * @depn Other methods used:
	 * @param pPartType
	 * @param pVID
	 * @param pMfgCount
	 * @param pMfgs
	 * @param pConditionCount
	 * @param pConditions
	 * @param account_number
	 *            Pass the account number of the logged in user
	 * @param pClientVersion
	 * @param pssDedupe
	 * @return String[]
	 * @throws Exception
	 */
	public String[] getQuestions(String[] pPartType, String pVID,
			int[] pMfgCount, String[] pMfgs, int pConditionCount,
			String pConditions, String account_number,String pClientVersion, String pssDedupe) throws Exception {
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
		// Only the value "Y" selects the dedupe variant of the call.
		if(WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y")) {
			setJvmMethodName("getQuestionswithdedupe");
		}else {
		setJvmMethodName("getQuestions");
		}
		// Inputs are pairs of a type tag and a value: "MS" is a string array, "IA" an int array,
		// "I" an int and "S" a string. The order must match the method called through invokeJVM.
		String[] lInputs = { "MS", convertStringArrayToString(pPartType), "S",
				pVID, "IA", convertIntArrayToString(pMfgCount), "MS",
				convertStringArrayToString(pMfgs), "I",
				"" + pConditionCount, "S", pConditions };
		setInputArg(lInputs);
		// Invoke JVM and passing the input arguments
		String[] lQuestions = invokeJVM();
		return lQuestions;

	}

	/**
	 * 
	 * @spec ID:
	 * @spec Description: Get PSS questions and results both in single call call
	 * @depn Other methods used:
	 * @param pPartType
	 * @param pVID
	 * @param pMfgCount
	 * @param pMfgs
	 * @param pConditionCount
	 * @param pConditions
	 * @param account_number
	 *            Pass the account number of the logged in user
	 * @param pSmartPageDiagramFlag
	 * @param pClientVersion
	 * @param pssDedupe
	 * @return String[]
	 * @throws Exception
	 */
	public String[] getCatalogQuestionsWithResults(String pPartType,
			String pVID, int pMfgCount, String pMfgs, int pConditionCount,
			String pConditions, String account_number,String pSmartPageDiagramFlag, String pClientVersion, String pssDedupe)
			throws Exception {
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
		if(WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y")){
			setJvmMethodName("getCatalogQuestionsWithResultswithdedupe");
		}else {
		setJvmMethodName("getCatalogQuestionsWithResults");
		}
		// The pairs must stay in this order; the two "I" arguments fixed at "1" are sent unchanged
		// on every call.
		String[] lInputs = { "S", pPartType, "S", pVID, "I",
				String.valueOf(pMfgCount), "S", pMfgs, "I", "" + pConditionCount, "S", pConditions, "I", "1",  "I", pSmartPageDiagramFlag, "I", "1"};
		setInputArg(lInputs);
		// Invoke JVM and passing the input arguments
		String[] lResults = invokeJVM();
		return lResults;

	}

	/**
	 * Builds the where clause filtering by part type ids and rank.
	 * 
	 * @param pPartType
	 *            Holds the part type ids.
	 * @return String Holds the where clause with the part type ids separated by comma.
	 */
	private String getWhereCondition(String[] pPartType) throws Exception {
		// pPartType must be non-null. An empty array gives the in-list (-1), which matches no part
		// type but keeps the SQL valid.
		if (pPartType.length > 0) {
			StringBuffer whereCondition = new StringBuffer(
					" where wh_part_type_id in ( ");

			for (int index = 0; index < pPartType.length; index++) {
				whereCondition.append(quoteValue(pPartType[index]));
				if (index < pPartType.length - 1) {
					whereCondition.append(",");
				}
			}
			whereCondition.append(") and rank > 0");
			return whereCondition.toString();
		} else {
			return " where wh_part_type_id in (-1) and rank > 0";
		}
	}

	/**
	 * This method is to get the group ID where condition
	 * 
	 * @param pSubgroupId
	 *            Holds the collection of strings.
	 * @param pColumnName
	 *            Holds the column to filter on.
	 * @return String Holds the collection of strings, separated by comma.
	 */
	private String getGroupOrSubgroupWhere(Vector pSubgroupId,
			String pColumnName) {
		// A null or empty list adds no condition. Elements must be Strings.
		if (WHUtility.isNull(pSubgroupId)) {
			return "";
		} else {
			String lSubgroupId = quoteValue((String) pSubgroupId.get(0));
			for (int i = 1; i < pSubgroupId.size(); i++) {
				lSubgroupId = lSubgroupId + " , " + quoteValue((String) pSubgroupId.get(i));

			}
			return " and " + pColumnName + " in ( " + lSubgroupId.trim()
					+ " )";

		}
	}

	/**
	 * Returns the value as a quoted SQL string literal.
	 */
	private static String quoteValue(String pValue) {
		return "'" + WHUtility.replaceAllQuotesAndBackslash(pValue) + "'";
	}

	/**
	 * Appends the part number field of each part record to the end of the record.
	 * 
	 * @param lPartsDetailsFromPss
	 *            The parts data of the result set.
	 * @return The parts data along with the part number.
	 */
	private String[] setBusinessPartNumber(String[] lPartsDetailsFromPss)
			throws Exception {
		// holds whole result
		String[] lCollectionFromPss = new String[lPartsDetailsFromPss.length];
		for (int i = 0; i < lPartsDetailsFromPss.length; i++) {
			// The toString call throws on a null element before the null check below can run.
			String lRecord = lPartsDetailsFromPss[i].toString();
			if (lRecord != null) {
				if (lRecord.startsWith("P")) {

					// Characters 35-54 of a part record hold the part number field. It is appended
					// after a single space, so records shorter than 55 characters throw.
					String lPartNumber = lRecord.substring(35, 55);

					if (!lRecord.endsWith(" ")) {
						lRecord = lRecord + " ";
					}

					lRecord = lRecord + lPartNumber;

				}
			}
			lCollectionFromPss[i] = lRecord;
		}
		return (lCollectionFromPss);
	}

}

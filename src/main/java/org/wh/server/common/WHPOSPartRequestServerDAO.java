/*
 * Answers point-of-sale part lookups for one location: it reads part type descriptions and FRB
 * codes from location-specific tables, and it fetches catalog questions or stocked parts through
 * the inherited invokeJVM call. getPartsForPOS stores the account number and target name on the
 * inherited request state, then dispatches on the fetch type to getQuestion, getParts or both.
 * Each of those helpers sets a method name and an input array before calling invokeJVM, so those
 * setters must run before each call. getParts then narrows the external result by manufacturer and
 * DCF rows, applies business part numbers and sorts by rank. getWhereCondition supplies the part
 * type filter shared by its queries.
 */
package org.wh.server.common;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.util.WHPOSConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.frontend.applicationstate.WHLookupQueueDAO;
import org.wh.server.frontend.result.WHResultScreenBusinessHelper;

/**
 * The account number, target name, method name and input arguments used by invokeJVM are instance
 * state inherited from WHNativeCallRequestDAO, and every lookup overwrites them.
 */
public class WHPOSPartRequestServerDAO extends WHNativeCallRequestDAO implements WHPOSConstants{

	/**
	 * This method builds a HashMap of part type id vs cust_part_type_desc
	 * for the given part type ids of a location.
	 * @param pPartTypeIdCollection the part type ids
	 * @param pConnection the database connection
	 * @param pLocationId the location id
	 * @return the part type id vs description map
	 * @throws Exception
	 */
	public HashMap getPartTypeDesc(Vector pPartTypeIdCollection,Connection pConnection, String pLocationId)throws Exception{
		//HashMap used for storing part Type ID vs cust part type desc
		HashMap lPartTypeDescMap = new HashMap();
		// A null collection skips the database and returns an empty map.
		if(WHUtility.isNotNull(pPartTypeIdCollection)){
			String lQuery = "";
			// The SELECT is built only when the location resolves a part types table name.
			String lTableName = WHDataBaseDAO.getTableName("PART_TYPES_TABLE", pLocationId, pConnection);
			if(WHUtility.isNotNull(lTableName)){
				lQuery = "SELECT WH_PART_TYPE_ID, CUST_PART_TYPE_DESC FROM "+lTableName;
			}
			String lWhereClause = "";
			// Builds an OR chain with single quotes doubled, e.g. ids A1 and B'2 give "
			// WH_PART_TYPE_ID LIKE 'A1' OR WH_PART_TYPE_ID LIKE 'B''2'"; null entries are skipped,
			// and LIKE treats % or _ inside an id as wildcards.
			for(int lPartTypeIdCollectionIndex=0;lPartTypeIdCollectionIndex<pPartTypeIdCollection.size();lPartTypeIdCollectionIndex++){
				if(WHUtility.isNotNull(pPartTypeIdCollection.get(lPartTypeIdCollectionIndex))){
					if(WHUtility.isNotNull(lWhereClause)){
						lWhereClause = lWhereClause + " OR" + " WH_PART_TYPE_ID LIKE '" + String.valueOf(pPartTypeIdCollection.get(lPartTypeIdCollectionIndex)).replace("'", "''") +"'";
					}else{
						lWhereClause = " WH_PART_TYPE_ID LIKE '" + String.valueOf(pPartTypeIdCollection.get(lPartTypeIdCollectionIndex)).replace("'", "''") +"'";
					}
				}
			}
			// When every entry is null no WHERE is added, so the whole table is read.
			if(WHUtility.isNotNull(lWhereClause)){
				lQuery = lQuery + " WHERE " + lWhereClause;
			}
			lPartTypeDescMap = readPartTypeDesc(lQuery, pConnection);
		}
		return lPartTypeDescMap;
	}

	/**
	 * This method reads the part type and its description for a particular location
	 * @param pQuery the query to run
	 * @param pConnection the database connection
	 * @return the part type id vs description map
	 * @throws Exception
	 */
	public static HashMap readPartTypeDesc(String pQuery,Connection pConnection)throws Exception{
		Statement lStatement = null;
		ResultSet lResultSet = null;
		HashMap lResultMap = new HashMap();
		try{
			// A null connection or an empty query returns the empty map without touching the
			// database.
			if(WHUtility.isNotNull(pConnection) && WHUtility.isNotNull(pQuery)){
				lStatement = pConnection.createStatement();
				lResultSet = lStatement.executeQuery(pQuery);
				while(lResultSet.next()){
					// Rows with a null id are dropped; a repeated id keeps the description of its
					// last row.
					if(WHUtility.isNotNull(lResultSet.getString(1))){
						lResultMap.put(lResultSet.getString(1), lResultSet.getString(2));
					}
				}
			}
		}catch(SQLException pSQLException){
			// SQL errors are logged, not rethrown, so the caller gets whatever rows were read
			// before the failure.
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.common.WHPOSPartRequestServerDAO", pSQLException);
		}
		finally{
			// Runs on success and on failure; only the statement and result set are closed, and
			// the connection stays with the caller.
			WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}//end finally
		return lResultMap;
	}


	/**
	 * Keys of the returned map are QUESTIONS_RESPONSE, FRB_CODES and PARTS_RESPONSE; a fetch type
	 * outside the three handled ones returns an empty map.
	 */
	public  HashMap getPartsForPOS(String[] pPartType, String pVID,
			String lQuestionIds, int pConditionCount, String pConditions,
			String pLocationId, Connection lConnection, String account_number, String pFetchType , String pClientVersion, String pssDedupe) throws Exception {
		HashMap<String, Serializable> lResultMap = new HashMap<String, Serializable>();
		this.setAccountNumber(account_number);
		this.setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
		// QUESTION_ONLY never looks up parts, even when no question comes back.
		if("QUESTION_ONLY".equalsIgnoreCase(pFetchType)){
			Vector lQuestions = getQuestion(pPartType, lConnection, pLocationId, pVID,pConditionCount, lQuestionIds, pConditions ,pClientVersion, pssDedupe);
			lResultMap.put("QUESTIONS_RESPONSE", lQuestions);
		}else if("QUESTION_OTHERWISE_PARTS".equalsIgnoreCase(pFetchType)){
			Vector lQuestions = getQuestion(pPartType, lConnection, pLocationId, pVID,pConditionCount, lQuestionIds, pConditions ,pClientVersion , pssDedupe);
			// Parts and FRB codes are fetched only when WHUtility.isNull judges the question list
			// null; otherwise the questions alone are returned.
			if(WHUtility.isNull(lQuestions)){
				HashMap lTypeOfPart = getPartTypesFrmDB(lConnection, pLocationId, pPartType);
				lResultMap.put("FRB_CODES", lTypeOfPart);
				lResultMap.put("PARTS_RESPONSE", getParts(pPartType, pVID,pConditionCount, pConditions, pLocationId, lConnection, account_number, pClientVersion, pssDedupe));
			}else{
				lResultMap.put("QUESTIONS_RESPONSE", lQuestions);
			}
		}else if("PARTS_ONLY".equalsIgnoreCase(pFetchType)){
			// PARTS_ONLY skips the question call and returns FRB codes together with parts.
			HashMap lTypeOfPart = getPartTypesFrmDB(lConnection, pLocationId, pPartType);
			lResultMap.put("FRB_CODES", lTypeOfPart);
			lResultMap.put("PARTS_RESPONSE", getParts(pPartType, pVID,pConditionCount, pConditions, pLocationId, lConnection, account_number, pClientVersion, pssDedupe));
		}
		return lResultMap;
	}

	/**
	 * Reads the location's stocked supplier rows, sends their part types and manufacturer codes
	 * with the vehicle id and answers to the external call, then filters, numbers and rank-sorts
	 * the returned rows.
	 */
	private Vector getParts(String[] pPartType, String pVID,
			int pConditionCount, String pConditions, String pLocationId, Connection lConnection, String account_number, String pClientVersion, String pssDedupe) throws Exception {
		Vector lStockedInfo = new Vector();
		Vector stockedDcfDatas = null;
		Vector lOrderedstockedDcfDatas = null;
		String lDcfTableName = "";
		String[] pOrderedPartTypeId=null;

		StringBuffer pPartTypeIds = new StringBuffer();
		StringBuffer pMfgsCodes = new StringBuffer();
		int pMfgCounts = 0;
		Vector<String> lPartTypes = new Vector<String>();
		Vector<String> lMfgCodes = new Vector<String>();

		// Table names are looked up per location; the location id is wrapped in double quotes with
		// any inner double quote doubled.
		String locationDcfQuery = "select table_name from wh_location_package lp, wh_tables t where lp.dcf_table=t.table_id and location_id=\""+ String.valueOf(pLocationId).replace("\"", "\"\"") + "\"";
		String lPartTypeTable = "select table_name from wh_location_package lp, wh_tables t where lp.part_types_table=t.table_id and location_id=\""+ String.valueOf(pLocationId).replace("\"", "\"\"") + "\"";
		String gUserLineCodeQuery = " SELECT DISTINCT wh_part_type_id,wh_product_line_code,user_line_name, clone_flag as primary_supplier FROM ";
		String gPartTypeQuery = " SELECT wh_part_type_id FROM ";

		try {
			Vector lDcfTableNames = WHDataBaseDAO.read(locationDcfQuery, lConnection);
			Vector lpartTypeTableName = WHDataBaseDAO.read(lPartTypeTable, lConnection);

			// Only the first row is used; with no row the DCF table name stays empty and the
			// supplier queries are skipped.
			if(WHUtility.isNotNull(lDcfTableNames) && lDcfTableNames.size() > 0)
				lDcfTableName = lDcfTableNames.get(0).toString();
			
			// lPartTypeTable is reused: it held the lookup query and now holds the table name.
			if(WHUtility.isNotNull(lpartTypeTableName) && lpartTypeTableName.size() > 0)
				lPartTypeTable = lpartTypeTableName.get(0).toString();

			if(WHUtility.isNotNull(lDcfTableName) && pPartType != null){

				gUserLineCodeQuery += lDcfTableName;
				gPartTypeQuery += lPartTypeTable;
				gUserLineCodeQuery += getWhereCondition(pPartType);
				gUserLineCodeQuery += " ORDER BY rank, user_line_name ";

				// Supplier rows come ordered by rank then user line name, limited to the requested
				// part types with rank above zero.
				stockedDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery,"org.wh.common.dto.WHSupplierDTO", lConnection);
				if(WHUtility.isNotNull(stockedDcfDatas)){
					gPartTypeQuery += getWhereCondition(pPartType);
					gPartTypeQuery += " ORDER BY rank,cust_part_type_desc";
					// The rank-ordered part type ids are kept in pOrderedPartTypeId for the final
					// sort; each row is cast to String.
					lOrderedstockedDcfDatas = WHDataBaseDAO.read(gPartTypeQuery, lConnection);
					pOrderedPartTypeId = new String[lOrderedstockedDcfDatas.size()];
					for(int index = 0 ; index < lOrderedstockedDcfDatas.size(); index++){
						pOrderedPartTypeId[index] = (String)lOrderedstockedDcfDatas.get(index);
					}
				}
			}

			if (WHUtility.isNotNull(pVID)) {
				pVID = pVID.trim();
			}

			if (WHUtility.isNotNull(pConditions)) {
				pConditions = pConditions.trim();
			}

			// Each group value holds a manufacturer code under MFG$CODE and a vector of part types
			// under PART$TYPES.
			HashMap lProductlineByPartTypes = WHResultScreenBusinessHelper.groupProductLineCodeByPartType(stockedDcfDatas);
			Set lMfgByPartTypeSet = lProductlineByPartTypes.keySet();
			Iterator lIterator = lMfgByPartTypeSet.iterator();

			while(lIterator.hasNext()){
				HashMap lMfgByPartType = (HashMap) lProductlineByPartTypes.get(lIterator.next());
				lMfgCodes.add(String.valueOf(lMfgByPartType.get(WHResultScreenBusinessHelper.MFG$CODE)));
				lPartTypes.addAll((Vector)lMfgByPartType.get(WHResultScreenBusinessHelper.PART$TYPES));
			}

			// Duplicates are removed so each part type and manufacturer is sent once.
			lPartTypes = new Vector<String>(WHUtility.removeDuplicates(lPartTypes));
			lMfgCodes = new Vector<String>(WHUtility.removeDuplicates(lMfgCodes));

			pPartTypeIds.append(WHResultScreenBusinessHelper.convertVectorToString(lPartTypes,true));
			pMfgsCodes.append(WHResultScreenBusinessHelper.convertVectorToString(lMfgCodes,false));
			// The manufacturer count sent to the external call is the number of distinct codes.
			pMfgCounts = lMfgCodes.size();

			String lPartTypeIds = WHUtility.convertNullToEmpty(pPartTypeIds.toString());
			pVID = WHUtility.convertNullToEmpty(pVID);
			String lMfgsCodes = WHUtility.convertNullToEmpty(pMfgsCodes.toString());
			pPartType = WHUtility.convertNullToEmpty(pPartType);
			pConditions = WHUtility.convertNullToEmpty(pConditions);

			// A dedupe flag of exactly "Y" selects the deduplicating variant of the method.
			if(WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe,"Y")) {
				this.setJvmMethodName("getCatalogQuestionsWithResultswithdedupe");
			}else {
				this.setJvmMethodName("getCatalogQuestionsWithResults");
			}
			String[] lInputType = new String[] { "S", lPartTypeIds , // Part type ids S
					"S", pVID ,                   // Visual identifier S 
					"I", pMfgCounts+"" ,            // Count of manufacturers I
					"S", lMfgsCodes ,             // Manufacturer codes S
					"I", pConditionCount+"" ,            // Count of Answers I
					"S", pConditions,  // Answers S
					"I", "1" ,
					"I", "1",
			"I", "0"};
			
			this.setInputArg(lInputType);
			String[] lPartsDetailsFromPss = invokeJVM();
			lPartsDetailsFromPss = getResultSet(lPartsDetailsFromPss);

			// A two-element reply starting with "-5" yields the vector ["error", "Server Not
			// Running."]; one starting with "-1" yields an empty vector; any other reply goes on
			// to filtering.
			if(WHUtility.isNotNull(lPartsDetailsFromPss) && lPartsDetailsFromPss.length == 2){

				if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-5")){
					lStockedInfo.add("error");
					lStockedInfo.add("Server Not Running.");
					return lStockedInfo;
				}else if(WHUtility.isNotNull(lPartsDetailsFromPss[0]) && lPartsDetailsFromPss[0].equals("-1")){
					return lStockedInfo;
				}
			}

			// Drops rows whose manufacturer does not belong to the group of their part type.
			lPartsDetailsFromPss = WHResultScreenBusinessHelper.filterByManufacturer(lPartsDetailsFromPss, lProductlineByPartTypes, pClientVersion, pssDedupe);

			// Business part numbers are applied only when more than one row remains, using partno
			// instructions and hyphen rules read from the DCF table for the same part types.
			if(lPartsDetailsFromPss != null  &&  lPartsDetailsFromPss.length > 1 ){
				WHResultScreenBusinessHelper lWHResultScreenBusinessHelper = new WHResultScreenBusinessHelper();
				String lTableName = WHDataBaseDAO.getTableName("dcf_table", pLocationId, lConnection);
				String lInStructionQuery = "select location_partno_instruction partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from " + lTableName + " " + getWhereCondition(pPartType);


				// Only client version "JX1.07.00" is passed through; any other version is handled
				// as "JX1.04.00".
				if(WHUtility.isNotNull(pClientVersion) && WHUtility.isEqual(pClientVersion,"JX1.07.00")){
					lPartsDetailsFromPss = lWHResultScreenBusinessHelper.setBusinessPartNumber(lInStructionQuery, lPartsDetailsFromPss,pPartType,lConnection,pLocationId,pClientVersion, pssDedupe);
				}else{
					lPartsDetailsFromPss = lWHResultScreenBusinessHelper.setBusinessPartNumber(lInStructionQuery, lPartsDetailsFromPss,pPartType,lConnection,pLocationId,"JX1.04.00", pssDedupe);
				}

			}

			// Re-reads the supplier rows with cost and price columns for filterByDcf; without a
			// DCF table stockedDcfDatas keeps its earlier value, which is null when the first read
			// was skipped.
			if(WHUtility.isNotNull(lDcfTableName)){
				String gFilerQuery = "Select wh_product_line_code, user_line_name, cost_code , cost_operator, cost_value,price1_code , price1_operator , price1_value ,price2_code , price2_operator , price2_value ,price3_code , price3_operator , price3_value ,wh_part_type_id ,user_line_code , user_line_name  from ";
				gFilerQuery += lDcfTableName;
				gFilerQuery += getWhereCondition(pPartType);
				stockedDcfDatas = WHDataBaseDAO.read(gFilerQuery,"org.wh.common.dto.WHSupplierDTO", lConnection);
			}

			// Filters the external rows against the DCF rows, then orders them by the rank order
			// from pOrderedPartTypeId, which is null when the supplier read was skipped.
			lStockedInfo = WHResultScreenBusinessHelper.filterByDcf(lPartsDetailsFromPss, stockedDcfDatas,true, pClientVersion, pssDedupe);
			lStockedInfo = WHResultScreenBusinessHelper.getSortedByRank(lStockedInfo, pOrderedPartTypeId, pClientVersion, pssDedupe);

		}catch (Exception e) {
			// Errors are logged and rethrown, so getPartsForPOS receives them too.
			e.printStackTrace();
			WHServerEnvProperties.getServerLogger().writeError(this.getClass().getName(), e);
			throw e;
		}

		return lStockedInfo;
	}

	// This method is for getting the customer part type id vs corresponding FRB Code from DB.

	public HashMap getPartTypesFrmDB(Connection con,String pLocation,String[] pPartTypes) throws Exception {
		HashMap partTypeVsDbOutput= new HashMap();
		Vector partTypeVector = null;
		String lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation, con);
		// Builds an IN list with single quotes doubled, e.g. {"10", "2'0"} gives in ('10','2''0');
		// String.valueOf turns a null id into the text null.
		StringBuffer partTypeQuery=new StringBuffer("select wh_part_type_id,FRBCode from "+lTableName+" where wh_part_type_id in (");
		for(int i=0;i<pPartTypes.length;i++){
			partTypeQuery.append("'"+String.valueOf(pPartTypes[i]).replace("'", "''")+"'");
			if((i+1) < pPartTypes.length){
				partTypeQuery.append(",");
			}
		}
		partTypeQuery.append(")");
		partTypeVector = WHDataBaseDAO.read(partTypeQuery.toString(),"org.wh.common.dto.WHPartTypeDTO", con);
		for(int indexItr=0;indexItr<partTypeVector.size();indexItr++){
			WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO)partTypeVector.get(indexItr);
			// Keys are trimmed, so ids padded differently in the table still match; a repeated id
			// keeps its last FRB code.
			partTypeVsDbOutput.put(lWHPartTypeDTO.getWh_part_type_id().trim(),lWHPartTypeDTO.getFrbCode());
		}
		return partTypeVsDbOutput;
	}

	/**
	 * Returns at most one question map, holding QUESTION_ID, QUESTION_DESC and ANSWER_MAP: the
	 * first question in the reply that is not already among the asked ids in pQuestions.
	 */
	private Vector getQuestion(String[] pPartTypes, Connection pConnection, 
			String pLocationId,String pVid, int pConditionCount, 
			String pQuestions, String pConditions, String pClientVersion, String pssDedupe) throws Exception {
		
		WHLookupQueueDAO lookupQueueDAO = new WHLookupQueueDAO();
		Vector lQuestionsCollection = new Vector();
		Vector lQuestionsList = new Vector();

		// The result maps each part type to a vector of manufacturer codes taken from stocked
		// data.
		HashMap lManufacturerHashResponse = lookupQueueDAO.getProductLineCode(true, pConnection, pPartTypes, pLocationId, "stocked_data", new Vector(), new Vector());

		// Parallel arrays hold one slot per part type in key iteration order, so part type,
		// manufacturer count and codes share an index.
		String[] lPartTypes = new String[lManufacturerHashResponse.size()];
		String[] lMfgs = new String[lManufacturerHashResponse.size()];
		int[] lMfgsCount = new int[lManufacturerHashResponse.size()];
		Set lPartTypeSet = lManufacturerHashResponse.keySet();
		Iterator lIterator = lPartTypeSet.iterator();
		int arrayIndex = 0;
		// pQuestions holds already-asked question ids separated by "|" and must not be null, since
		// StringTokenizer rejects a null string.
		StringTokenizer stringTokenizer = new StringTokenizer(pQuestions, "|");

		while(stringTokenizer.hasMoreTokens())
			lQuestionsList.add(stringTokenizer.nextToken());

		while(lIterator.hasNext()){
			String iteratorKey = String.valueOf(lIterator.next());

			lPartTypes[arrayIndex] = iteratorKey;
			Vector mfgsVec = (Vector) lManufacturerHashResponse.get(iteratorKey);

			lMfgsCount[arrayIndex] = mfgsVec.size();
			String mfgs = "";
			// Codes are concatenated with no separator, e.g. ["AB", "CD"] gives "ABCD", and their
			// count is stored at the same index.
			for(int mfgindex = 0 ; mfgindex < mfgsVec.size(); mfgindex ++)
				mfgs += mfgsVec.get(mfgindex);

			lMfgs[arrayIndex] = mfgs;
			arrayIndex++;
		}

		// Part type keys are trimmed before they are sent.
		if(lPartTypes != null){
			for(int i=0;i<lPartTypes.length;i++){
				if(WHUtility.isNotNull(lPartTypes[i]))
					lPartTypes[i] = lPartTypes[i].trim();
			}
		}


		if(WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe,"Y")) {
			this.setJvmMethodName("getQuestionswithdedupe");
		}else {
			this.setJvmMethodName("getQuestions");
		}

		// Twelve entries form six type/value pairs; MS and IA carry arrays flattened by the
		// convert helpers.
		String[] lInputs = new String[12];
		lInputs[0] = "MS";
		lInputs[1] = convertStringArrayToString(lPartTypes);
		lInputs[2] = "S";
		lInputs[3] = pVid;
		lInputs[4] = "IA";
		lInputs[5] = convertIntArrayToString(lMfgsCount);
		lInputs[6] = "MS";
		lInputs[7] = convertStringArrayToString(lMfgs);
		lInputs[8] = "I";
		lInputs[9] = pConditionCount+"";
		lInputs[10] = "S";
		lInputs[11] = pConditions;

		this.setInputArg(lInputs);
		String[] lPartsDetailsFromPss = invokeJVM();
		lPartsDetailsFromPss = getResultSet(lPartsDetailsFromPss);

		// A reply of two rows or fewer yields no question.
		if(lPartsDetailsFromPss.length > 2){
			String QuestionID = "";
			String QuestionDesc = "";
			String ansIDs = "";
			String ansDesc = "";

			Hashtable<String, Serializable> lQuestionsMap = new Hashtable<String, Serializable>();
			Hashtable lAnswersMap = new Hashtable();
			Vector lAnswerCollection = new Vector();

			// Rows starting with "Q" are questions, rows starting with "A" are answers of the preceding question;
			// only the first question not already asked is returned.
			for(int i=0 ; i<lPartsDetailsFromPss.length; i++){
				// For a Q row, characters 11 to 15 are the question id and the rest is its text;
				// e.g. "Q" plus ten more characters then "00042Color" gives id 00042 and text
				// Color.
				if(lPartsDetailsFromPss[i].startsWith("Q")){
					lQuestionsMap = new Hashtable<String, Serializable>();
					lAnswerCollection = new Vector();
					QuestionID = lPartsDetailsFromPss[i].substring(11, 16);
					QuestionDesc = lPartsDetailsFromPss[i].substring(16).trim();
					lQuestionsMap.put("QUESTION_ID", QuestionID);
					lQuestionsMap.put("QUESTION_DESC", QuestionDesc);
				}else if(lPartsDetailsFromPss[i].startsWith("A")){
					lAnswersMap = new Hashtable<String, Serializable>();
					// For an A row, characters 1 to 5 are the answer id and text starts at
					// character 11.
					ansIDs = lPartsDetailsFromPss[i].substring(1, 6);
					ansDesc = lPartsDetailsFromPss[i].substring(11).trim();
					lAnswersMap.put("ANSWER_ID", ansIDs);
					lAnswersMap.put("ANSWER_DESC", ansDesc);
					lAnswerCollection.add(lAnswersMap);
					// A question is closed once its last answer is read, meaning the next row
					// starts with Q or this is the final row.
					if(	( (WHUtility.isNotNull(lQuestionsMap) &&  
							i+1 < lPartsDetailsFromPss.length &&
							lPartsDetailsFromPss[i+1].startsWith("Q")) )||
							i+1 == lPartsDetailsFromPss.length	){
						lQuestionsMap.put("ANSWER_MAP", lAnswerCollection);
						String lQuestionID = (String) lQuestionsMap.get("QUESTION_ID");
						// Only the first closed question that was not asked before is kept; later
						// questions are parsed but dropped.
						if(lQuestionsCollection.size() == 0 && !lQuestionsList.contains(lQuestionID)){
							lQuestionsList.add(lQuestionID);
							lQuestionsCollection.add(lQuestionsMap);
						}
					}
				}
			}
		}
		return lQuestionsCollection;
	}

	/**
	 * This method builds the where clause restricting the query to the passed part type ids with rank > 0.
	 *@param <b>String[]</b>partType
	 *        An array that consists the part type ids.
	 * @return <b>String</b>
	 * The where condition added to the query after conversion into string.
	 * 
	 */
	protected String getWhereCondition(String[] pPartType) throws Exception{
		if(pPartType.length > 0){
			StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
			for(int index = 0 ; index < pPartType.length ; index++){
				if(pPartType[index] == null){
					whereCondition.append("NULL");
				}else{
					whereCondition.append("'" + pPartType[index].replace("'", "''") + "'");
				}

				if( index < pPartType.length -1)
					whereCondition.append(",");
			}
			whereCondition.append(") and rank > 0");
			return whereCondition.toString();
		}else{
			// An empty array uses the placeholder list (-1) instead of an empty IN list, which SQL
			// would reject.
			return " where wh_part_type_id in (-1) and rank > 0";
		}
	}

}

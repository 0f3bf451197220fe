/*
 * Serves result-screen requests that arrive as an ArrayList of positional arguments, and answers
 * each with a HashMap keyed "outputData", "pssError"/"pssErrorDesc" or "error". getPscntrmanptype
 * first groups the requested manufacturer codes by part type through a parameterised query on the
 * inherited connection. It then flattens that grouping into parallel arrays, hands them to the DAO
 * and sorts what comes back. getAllManufactures and getPartTypeFRB pass the first argument
 * straight to their DAOs with the inherited account number. Each public entry point catches
 * exceptions and stores them as an error DTO built by createErrorDTO rather than throwing.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;

public class WHViewResultsAllProductLinesViewBusiness extends WHViewResultsBaseBusiness {

	/**
	 * Reads positions 0 (part type ids), 1, 3 (packed manufacturer codes), 4 (parsed as int) and 5
	 * to 7 of the argument list, plus 8 to 10 when present; missing optional positions keep the
	 * defaults "1" and "". A non-numeric value at position 4 makes parseInt throw, which lands in
	 * the catch below.
	 */
	public HashMap getPscntrmanptype(Object obj) {
		long lWhStartTimeOfProcess = System.currentTimeMillis();
		HashMap lHashMap = new HashMap();
		try {
			    WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.viewresults.WHViewResultsAllLinesViewBusiness"
										   , "in the vdbusiness the catalog server to fetch year values");
				WHViewResultsAllProductLinesViewDAO lWHViewResultsDAO = new WHViewResultsAllProductLinesViewDAO();
				ArrayList lArrayList = (ArrayList)obj;
				
				HashMap tempHashMap = new HashMap();
				// Maps each part type id to the Vector of product line codes found for it; part
				// types with no match are absent, so the arrays below cover only matched part
				// types.
				tempHashMap = filterLMfgCodeByPartType((String[]) lArrayList.get(0), (String)lArrayList.get(3));
				// The three arrays are parallel, so entry i of each describes the same part type;
				// their order follows HashMap iteration, not the input order.
				String[] partTypeIDs = new String[tempHashMap.size()];
				String[] mfgCodesArr = new String[tempHashMap.size()];
				int[] mfgCountArr = new int[tempHashMap.size()];
				Set lPartTypeSet = tempHashMap.keySet();
				Iterator lIterator = lPartTypeSet.iterator();
				int arrayIndex=0;
				String lSmrtPageDiagramFlagIndicator = "1";
				String lPSSDedupe = "";
				while (lIterator.hasNext()) {
					String iteratorKey = String.valueOf(lIterator.next());
					partTypeIDs[arrayIndex] = iteratorKey;
					Vector mfgsVec = (Vector) tempHashMap.get(iteratorKey);
					mfgCountArr[arrayIndex] = mfgsVec.size();
					String mfgs = "";
					for(int mfgindex=0; mfgindex < mfgsVec.size();mfgindex++){
						// Codes are concatenated without a separator, so a Vector [ABC, DEF] gives
						// "ABCDEF" with count 2, the same 3-character packing the caller used.
						mfgs = mfgs + mfgsVec.get(mfgindex);
					}
					mfgCodesArr[arrayIndex]= mfgs;
					arrayIndex++;
				}
				// Optional trailing arguments are read only when the list is long enough, so
				// shorter argument lists still work.
				if(lArrayList.size()>=9){
					lSmrtPageDiagramFlagIndicator = (String)lArrayList.get(8);
				}
				if(lArrayList.size()>=11){
					lPSSDedupe = (String)lArrayList.get(10);
				}
				
				Vector lAllProductLinesVector = null;
				
				// Only the two listed values at index 9 are forwarded; any other value, or a list
				// shorter than 10, sends the fixed value "JX1.03.08" instead.
				if(lArrayList.size()>=10 && (WHUtility.isEqual("JX1.04.00",String.valueOf(lArrayList.get(9))) || WHUtility.isEqual("JX1.07.00",String.valueOf(lArrayList.get(9)))))
				{
					lAllProductLinesVector = lWHViewResultsDAO.getPsCounterManOnly( partTypeIDs
								,(String)lArrayList.get(1),mfgCountArr,mfgCodesArr,Integer.parseInt((String)lArrayList.get(4))
									,(String)lArrayList.get(5),(String)lArrayList.get(6),(String)lArrayList.get(7)
										,getAccount_number(),getConnection(),getLocationId(),String.valueOf(lArrayList.get(9)),lSmrtPageDiagramFlagIndicator,lPSSDedupe);
				}
				else
				{
					lAllProductLinesVector = lWHViewResultsDAO.getPsCounterManOnly( partTypeIDs
								,(String)lArrayList.get(1),mfgCountArr,mfgCodesArr,Integer.parseInt((String)lArrayList.get(4))
									,(String)lArrayList.get(5),(String)lArrayList.get(6),(String)lArrayList.get(7)
										,getAccount_number(),getConnection(),getLocationId(),"JX1.03.08",lSmrtPageDiagramFlagIndicator,lPSSDedupe);
				}
				// The DAO signals failure in-band: a vector whose first element is the string
				// "error" carries the error text at index 1. An empty vector makes get(0) throw,
				// which the catch turns into an error DTO.
				if (WHUtility.isNotNull(lAllProductLinesVector) 
								&& WHUtility.isNotNull(lAllProductLinesVector.get(0)) 
								&& lAllProductLinesVector.get(0) instanceof String 
								&& lAllProductLinesVector.get(0).equals("error")){
					lHashMap.put("pssError", WHUtility.getEmptyIfNull(lAllProductLinesVector.get(1)));
					lHashMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(lAllProductLinesVector.get(1)));
					return lHashMap;
				}
				lAllProductLinesVector = WHResultScreenBusinessHelper.getSortedForAllProducts(lAllProductLinesVector);
				lHashMap.put("outputData",lAllProductLinesVector);
		}catch(Exception pException){
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness",pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			lHashMap.put("error",lWHErrorDTO);
		}
		// Timing is measured after the try, so it is logged on success and on caught failures but
		// not on the early pssError return.
		long lWhEndTimeOfProcess = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),
				"Time Taken For Fetching All Product Lines : " + (lWhEndTimeOfProcess - lWhStartTimeOfProcess));
		return lHashMap;		
	}

	// will build the where condition for the query
	private String getWhereCondition(String[] pPartType) throws Exception {

		// Part type ids are appended verbatim and unquoted, so {"5","7"} gives " where
		// wh_part_type_id in ( 5,7) and rank > 0". An empty array falls back to -1, which keeps
		// the IN list non-empty.
		if (pPartType.length > 0) {
			StringBuffer whereCondition = new StringBuffer(
					" where wh_part_type_id in ( ");

			for (int index = 0; index < pPartType.length; index++) {
				whereCondition.append(pPartType[index]);
				if (index < pPartType.length - 1)
					whereCondition.append(",");
			}
			whereCondition.append(") and rank > 0");

			return whereCondition.toString();
		}else{
			return " where wh_part_type_id in (-1) and rank > 0";
		}
	}
/**
 * Turns the part type array and the packed manufacturer string into bind parameters for one query,
 * and returns a map from part type id to a Vector of product line codes. A null argument yields an
 * empty list, which buildPlaceholders renders as "(null)".
 */
private HashMap filterLMfgCodeByPartType(String[] pPartTypes, String pMfgCodes) throws Exception{
	HashMap lHashMap = new HashMap();
	ArrayList lPartTypeParams = new ArrayList();
	if(!WHUtility.isNull(pPartTypes))
	{
		for(int index =0; index < pPartTypes.length; index++)
		{
			lPartTypeParams.add(String.valueOf(pPartTypes[index]));
		}
	}
	ArrayList lMfgCodeParams = new ArrayList();
	if(!WHUtility.isNull(pMfgCodes))
	{
		// the codes are packed as consecutive 3-character values
		for( int index=0; index<pMfgCodes.length(); index=index+3){
			// "ABCDEF" gives ABC and DEF; a length not divisible by 3 makes the last substring
			// throw StringIndexOutOfBoundsException.
			lMfgCodeParams.add(pMfgCodes.substring(index, index+3));
		}
	}
	String GETPRODUCTLINE_QUERY = "select distinct wh_part_type_id, wh_product_line_code from wh_dflt_prodlines_parttypes where wh_part_type_id in " + buildPlaceholders(lPartTypeParams.size())+ " and wh_product_line_code in " + buildPlaceholders(lMfgCodeParams.size()) + " ";

	// Part type values are bound first, then manufacturer codes, matching the order of the two IN
	// lists in the query text.
	ArrayList lParams = new ArrayList(lPartTypeParams);
	lParams.addAll(lMfgCodeParams);
	lHashMap = readProductLineCode(GETPRODUCTLINE_QUERY,getConnection(),lParams);
return lHashMap; 
	
}

/**
 * Builds a parenthesised list of '?' markers. A count of 3 gives "(?,?,?)" and a count of 0 gives
 * "(null)", which matches nothing.
 */
private static String buildPlaceholders(int pCount) {
	// When the count is 0 the loop adds nothing, and the final append closes "(null" into
	// "(null)".
	StringBuffer lBuffer = new StringBuffer(pCount == 0 ? "(null" : "(");
	for (int index = 0; index < pCount; index++) {
		if (index > 0)
			lBuffer.append(",");
		lBuffer.append("?");
	}
	lBuffer.append(")");
	return lBuffer.toString();
}

/**
 * Binds every parameter as a string by position, starting at 1, and groups rows by column 1: each
 * distinct first-column value keys a Vector that collects every second-column value in row order.
 * A null connection returns an empty map without querying.
 */
private static HashMap readProductLineCode(String pQuery,Connection pConnection,ArrayList pParams) throws Exception {
	java.sql.PreparedStatement lStatement = null;
	java.sql.ResultSet lResultSet = null;
	HashMap lResultMap =new HashMap();

	try {
		if (pConnection != null) {
			lStatement = pConnection.prepareStatement(pQuery);
			for (int index = 0; index < pParams.size(); index++) {
				lStatement.setString(index + 1, (String) pParams.get(index));
			}
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				if(lResultMap.containsKey(lResultSet.getString(1)))
				{
					((Vector)lResultMap.get(lResultSet.getString(1))).add(lResultSet.getString(2));
				}
				else
				{
				Vector lMfrCode =new Vector();
				lMfrCode.add(lResultSet.getString(2));
				lResultMap.put(lResultSet.getString(1),lMfrCode);
				}
			}
		}
	} catch (SQLException e) {
		throw e;
	} finally {
		// The statement and result set are released in finally, whether the query succeeds or
		// throws.
		WHDBResourceHandler.cleanDBResources(lStatement,lResultSet);
	}
	return lResultMap;
}

/**
 * Applies the same grouping as the parameterised overload, but runs pQuery as-is through a plain
 * Statement, so any values must already be embedded in the SQL text.
 */
public static HashMap readProductLineCode(String pQuery,Connection pConnection) throws Exception {
	java.sql.Statement lStatement = null;
	java.sql.ResultSet lResultSet = null;
	HashMap lResultMap =new HashMap();

	try {
		if (pConnection != null) {
			lStatement = pConnection.createStatement();
			lResultSet = lStatement.executeQuery(pQuery);
			while (lResultSet.next()) {
				if(lResultMap.containsKey(lResultSet.getString(1)))
				{
					((Vector)lResultMap.get(lResultSet.getString(1))).add(lResultSet.getString(2));
				}
				else
				{
				Vector lMfrCode =new Vector();
				lMfrCode.add(lResultSet.getString(2));
				lResultMap.put(lResultSet.getString(1),lMfrCode);
				}
			}
			
		}
		

	} catch (SQLException e) {
		throw e;
	} finally {
		WHDBResourceHandler.cleanDBResources(lStatement,lResultSet);
	}
	return lResultMap;
}
/**
 * Builds a quoted IN list, so {"12","O'K"} gives ('12','O''K'). A null array returns an empty
 * string and an empty array returns "()".
 */
public String formatPartType(String[] partTypeNos) throws Exception {
	String returnString = "";
	if(!WHUtility.isNull(partTypeNos))
	{
		returnString = "(";
		for(int index =0; index < partTypeNos.length; index++)
		{
			// single quotes are doubled so the value stays inside its SQL literal
			if(index != partTypeNos.length -1)
				returnString = returnString + "'" + String.valueOf(partTypeNos[index]).replace("'", "''") + "'"+",";
			else
				returnString = returnString + "'" + String.valueOf(partTypeNos[index]).replace("'", "''") + "'";
		}
		returnString = returnString + ")";
	}
	return returnString;
}
/**
 * Splits the packed string into 3-character codes and quotes each one, so "ABCDEF" gives
 * ('ABC','DEF'); a null string returns an empty string.
 */
public String formatmfgCode(String pmfgCode) throws Exception {
	String returnString = "";
	if(!WHUtility.isNull(pmfgCode))
	{
		returnString = "(";
			// the codes are packed as consecutive 3-character values
			for( int index=0; index<pmfgCode.length(); index=index+3){
			// The trailing comma is left out only for the chunk that starts at length minus 3,
			// which is the last one when the length is a multiple of 3.
			if(index != pmfgCode.length() -3)
				returnString = returnString + "'" + pmfgCode.substring(index, index+3).replace("'", "''") + "'"+",";
			else
				returnString = returnString + "'" + pmfgCode.substring(index, index+3).replace("'", "''") + "'";
		
			
		}
		returnString = returnString + ")";
	}
	return returnString;
}
	/**
	 * Passes position 0 and the account number to the DAO. When the first element is the string
	 * "error", the second element goes under both pss keys; any other result is stored whole as
	 * outputData. An empty vector makes get(0) throw, which the catch handles.
	 */
	public HashMap getAllManufactures(Object obj) {
		long lWhStartTimeOfProcess = System.currentTimeMillis();
		HashMap lHashMap = new HashMap();
		try {
			    WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.viewresults.WHViewResultsAllLinesViewBusiness"
										   , "in the vdbusiness the catalog server to fetch year values");
				ArrayList lArrayList = (ArrayList)obj;
				WHViewResultsAllProductLinesViewDAO lWHViewResultsDAO = new WHViewResultsAllProductLinesViewDAO();
				Vector lAllProductLinesVector  = lWHViewResultsDAO.getAllManufactures((String[])lArrayList.get(0)
																   ,getAccount_number());
				
				if (WHUtility.isNotNull(lAllProductLinesVector) 
								&& WHUtility.isNotNull(lAllProductLinesVector.get(0))
									&& lAllProductLinesVector.get(0) instanceof String){				
					if(lAllProductLinesVector.get(0).equals("error"))
					{
						lHashMap.put("pssError",WHUtility.getEmptyIfNull(lAllProductLinesVector.get(1)));
						lHashMap.put("pssErrorDesc",WHUtility.getEmptyIfNull(lAllProductLinesVector.get(1)));
					}
					else {
						lHashMap.put("outputData",lAllProductLinesVector);
					}
				}else{
					lHashMap.put("outputData",lAllProductLinesVector);
				}
		}catch(Exception pException){
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness",pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			lHashMap.put("error",lWHErrorDTO);
		}
		long lWhEndTimeOfProcess = System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),
				"Time Taken For Fetching All Product Lines : " + (lWhEndTimeOfProcess - lWhStartTimeOfProcess));
		return lHashMap;		
	}

	/**
	 * Fetches part type ids from the DAO; when its success check returns -5 it reports a
	 * not-responding message with the DAO's description and stops. Otherwise the ids pass through
	 * getResultSet, and the resulting array becomes the single element of the outputData Vector.
	 * No timing is logged here.
	 */
	public HashMap getPartTypeFRB(Object obj) {
		HashMap lHashMap = new HashMap();
		try {
			    WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.viewresults.WHViewResultsAllLinesViewBusiness"
										   , "in the vdbusiness the catalog server to fetch year values");
				ArrayList lArrayList = (ArrayList)obj;
				WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
				String[] pssPartTypeIDs = lWHServerPartTypeDAO.getPartTypeFRB((String[])lArrayList.get(0)
																   ,getAccount_number());
				int pssReturnBy = lWHServerPartTypeDAO.isPssReturnSuccessValue(pssPartTypeIDs, null);
				if(pssReturnBy == -5){
					
					lHashMap.put("pssError","PSS is not responding");
					lHashMap.put("pssErrorDesc",lWHServerPartTypeDAO.getPssErrorDescValue(pssPartTypeIDs, null));
					return lHashMap;
				}
				Vector lPartType = new Vector();

				pssPartTypeIDs = lWHServerPartTypeDAO.getResultSet(pssPartTypeIDs);
				lPartType.add(pssPartTypeIDs);
				lHashMap.put("outputData",lPartType);
		}catch(Exception pException){
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness",pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			lHashMap.put("error",lWHErrorDTO);
		}
		return lHashMap;		
	}

	/**
	 * Every caught exception becomes a DTO carrying its message, the exception itself and priority
	 * code 2.
	 */
	private WHErrorDTO createErrorDTO(Exception pException){
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}	

}

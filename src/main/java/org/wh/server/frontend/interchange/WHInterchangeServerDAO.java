/*
 * Serves the parts-interchange front end by collecting interchange rows, manufacturer names and
 * list prices through the inherited native-call mechanism, and by reading user-line, pricing and
 * part-number-instruction rows from location or supplier dcf tables. Each native call sets its
 * target class, method and inputs on the inherited request state and then calls invokeJVM on the
 * same instance, so those setters must run before every invokeJVM. Table-driven SQL is built by
 * string concatenation, with values quoted through toSqlLiteral; the supplier-table lookups bind
 * their values as parameters instead. getBusinessPartNumber is the entry point that picks the
 * table and instruction column from the result view and client version. It then turns each
 * interchange row's target part number into a business part number by chaining stored formulas and
 * a hyphen rule.
 */
package org.wh.server.frontend.interchange;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHInterChangeDTO;
import org.wh.common.dto.WHPartNumberInstructionsDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.ApplyFormula;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.dao.pss.WHInterChangeDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * Each native-call method overwrites the inherited request settings such as account number, target
 * method and inputs, so an instance carries the settings of its most recent call.
 */
public class WHInterchangeServerDAO extends WHNativeCallRequestDAO{
	/**
	 * Asks the native WHInterChangeDAO.getPsInterChange for interchange rows that match a source
	 * part number and part type number, and returns them as WHInterChangeDTO objects. If
	 * formatResults yields a vector whose first element is a String, that vector is returned
	 * unchanged instead of DTOs. A null result gives an empty vector.
	 */
	public Vector getPartTypeNames(String pSrcPartNo,String account_number,String pPartTypeNumber, String pLocationId, String pClientIp)
	throws Exception {
		Vector lMfgVector = new Vector();
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.interchange.WHInterchangeServerDAO", "in the interchangebusiness the catalog server to fetch Part Type values");
		pSrcPartNo = WHUtility.convertNullToEmpty(pSrcPartNo);
		Vector lOutputVector = null;
		long startfirst=System.currentTimeMillis();
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
		setJvmMethodName("getPsInterChange");
		setDtoClassName("org.wh.common.dto.WHInterChangeDTO");
		// Lists, in order, the WHInterChangeDTO properties recorded by setDtoFieldName for this
		// call, together with the DTO class named above.
		String[] dtoFieldName = {"fromMfgCode","fromMfgPartNumber","USG","toMfgCode","toMfgPartNumber","partTypeNumber", "partType"};
		setDtoFieldName(dtoFieldName);

		// The entries alternate between a tag and its value. The part number is never null here
		// because it was converted to an empty string above.
		String[] lInputs = {"S",pSrcPartNo, "S", pPartTypeNumber};
		setInputArg(lInputs);

		// Writes a tab-separated info line with client IP, location, the literal "Interchange", an
		// empty field and the part number.
		WHServerLogger.getInstance().writeInfo("\t", pClientIp + "\t" + pLocationId + "\t" + "Interchange" + "\t" + "\t" + pSrcPartNo);
		lOutputVector = formatResults(invokeJVM(),false,true);
		long endfirst=System.currentTimeMillis();
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.interchange.WHInterchangeServerDAO", "Time Taken for getPsInterChange:" + (endfirst - startfirst) + "milli seconds");
		startfirst=System.currentTimeMillis();
		// A String in the first slot marks a non-DTO result, so the whole vector goes back to the
		// caller without any casting to WHInterChangeDTO.
		if(WHUtility.isNotNull(lOutputVector) && lOutputVector.size() > 0 && lOutputVector.get(0) instanceof String) {
			return lOutputVector;
		}
		if(WHUtility.isNotNull(lOutputVector)) {
			for(int lIndex = 0; lIndex<lOutputVector.size();lIndex++){
				WHInterChangeDTO lWHInterChangeDTO = (WHInterChangeDTO)lOutputVector.get(lIndex);
				// The part type "unknown" is matched case-insensitively after trimming and is
				// shown as "Miscellaneous". For example " UNKNOWN " becomes "Miscellaneous", and
				// every other value is kept.
				if(WHUtility.isNotNull(lWHInterChangeDTO.getPartType()) && lWHInterChangeDTO.getPartType().trim().equalsIgnoreCase("unknown"))
				{
					lWHInterChangeDTO.setPartType("Miscellaneous");
				}
				lMfgVector.add(lWHInterChangeDTO);
			}
		}
		endfirst = System.currentTimeMillis();
		return lMfgVector;
	}

	//This method is for getting the manufacturer names for the given codes from the part select server
	public HashMap getMfgNamesFromDB(Connection pCon, HashMap pMfgCode,String account_number) throws Exception {

		WHInterChangeDAO lWHInterChangeDAO = new WHInterChangeDAO();

		// pMfgCode must be keyed by the strings "1" to "n". A missing key leaves a null slot,
		// which convertNullToEmpty handles below.
		String[] mfgCodeString = new String[pMfgCode.size()];
		for(int index = 0 ; index < pMfgCode.size() ; index++){
			mfgCodeString[index] = (String)pMfgCode.get(String.valueOf(index+1));
		}
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
		setJvmMethodName("getPsInterFromManufacture");

		mfgCodeString = WHUtility.convertNullToEmpty(mfgCodeString);
		String[] lInputs = {"MS",convertStringArrayToString(mfgCodeString)};
		setInputArg(lInputs);

		mfgCodeString = invokeJVM();

		HashMap MfgcodeMfgName = new HashMap();
		// A status of -5 ends the call with an error map, so callers must check for "pssError"
		// before reading names.
		int pssReturnBy = isPssReturnSuccessValue(mfgCodeString,null);
		if(pssReturnBy == -5){
			MfgcodeMfgName.put("pssError","Part Selectserver not responding.");
			MfgcodeMfgName.put("pssErrorDesc",getPssErrorDescValue(mfgCodeString,null));
			return MfgcodeMfgName;
		}
		String DELIMITER ="~";

		// Entries before index 3 are not read as code/name rows.
		for(int i=3; i<mfgCodeString.length; i++)
		{
			StringTokenizer st = new StringTokenizer(mfgCodeString[i],DELIMITER);
			int index = 0;

			String mfgCode = "";
			String mfgName = "";
			while(st.hasMoreTokens())
			{
				String token = st.nextToken();
				// The first "~" token is the code and every later token overwrites the name, so
				// the last token wins. For example "AC ~ Acme" gives "AC" mapped to "Acme".
				// StringTokenizer skips empty tokens, so "AC~~Acme" parses the same way.
				if(index == 0) mfgCode = token.trim();
				else		   mfgName = token.trim();
				index++;
			}

			// A repeated code replaces the earlier name. A row with no tokens stores an empty code
			// with an empty name.
			MfgcodeMfgName.put(mfgCode,mfgName);
		}
		return MfgcodeMfgName;
	}

	/*
	 * This method is for getting the manufacturers with their part types overriding the like PT rule
	 * Only for the MISC part type, i.e. part type id = 0
	 */
	public HashMap filterToMfgNamesFromDBforMISC(Connection pCon, String pLocationID) throws Exception{
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.interchange.WHInterchangeServerDAO", "in the interchangebusiness to fetch Manufacturer valuesfrom DataBase");

		HashMap lUserLine = new HashMap();
		Vector lVector = null;
		StringBuffer lQueryBuf = new StringBuffer();
		String lTableName = WHDataBaseDAO.getTableName("dcf_table",pLocationID,pCon);
		// The literal "0 as wh_part_type_id" fills the DTO's part type id, so the key built below
		// always starts with "0".
		lQueryBuf = new StringBuffer("select wh_product_line_code,0 as wh_part_type_id, user_line_name, user_line_code,cost_code , cost_operator, cost_value,price1_code , price1_operator , price1_value ,price2_code , price2_operator , price2_value ,price3_code , price3_operator , price3_value from "+ lTableName + " where");
		lQueryBuf.append(" cust_group_id is null "); 
		lQueryBuf.append(" and rank > 0 order by user_line_code");
		lVector = WHDataBaseDAO.read(lQueryBuf.toString(), "org.wh.common.dto.WHInterChangeDTO",pCon);
		for (int lIndex = 0; lIndex < lVector.size(); lIndex++){
			WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)lVector.get(lIndex);
			String lPtNoMfg = "0|"+lInterChangeDTO.getWh_product_line_code().trim()+"|"+lInterChangeDTO.getUser_line_name();
			lUserLine.put(lPtNoMfg,lInterChangeDTO);
		}
		return lUserLine;
	}
	/**
	 * Reads ranked user lines for each requested part type, restricted to that part type's product
	 * line codes, and keys them "partTypeId|productLineCode|userLineName". pPartTypeMfgCode maps a
	 * part type id to a ";"-separated list of product line codes.
	 */
	public HashMap filterToMfgNamesFromDB(Connection pCon, HashMap pPartTypeMfgCode, String pLocationID) throws Exception {
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.interchange.WHInterchangeServerDAO", "in the interchangebusiness to fetch Manufacturer valuesfrom DataBase");

		HashMap lUserLine = new HashMap();
		Vector lVector = null;
		StringBuffer lQueryBuf = new StringBuffer();
		String lTableName = WHDataBaseDAO.getTableName("dcf_table",pLocationID,pCon);
		//  STEP - 1
		// Prepare a query to fetch all the user lines from the db based on the Part type from user
		lQueryBuf.append("select wh_product_line_code,wh_part_type_id, user_line_name, user_line_code,cost_code , cost_operator, cost_value,price1_code , price1_operator , price1_value ,price2_code , price2_operator , price2_value ,price3_code , price3_operator , price3_value from "+ lTableName + " where (");

		// The map's iteration order sets the order of the OR clauses but does not affect which
		// rows match.
		Set lKeys = pPartTypeMfgCode.keySet();
		Iterator lIterator = lKeys.iterator();

		while(lIterator.hasNext()){
			lQueryBuf.append(" (wh_part_type_id = (");
			String KeyString = (String)lIterator.next();
			lQueryBuf.append(toSqlLiteral(KeyString)).append(")");
			
			
			// if the selected part type is MISC then apply the overriding rule
			if("0".equalsIgnoreCase(KeyString)){
				return filterToMfgNamesFromDBforMISC(pCon, pLocationID);
			}
			
			lQueryBuf.append(" and wh_product_line_code in (");
			// For example, key "5" with value "AC;BW" adds " (wh_part_type_id = ('5') and
			// wh_product_line_code in ('AC','BW'))" followed by " or".
			String lMfgValues[] = ((String)pPartTypeMfgCode.get(KeyString)).toString().split(";");
			if(lMfgValues[0] != null){
				lQueryBuf.append(toSqlLiteral(lMfgValues[0]));
				for(int lIndex =1;lIndex<lMfgValues.length;lIndex++){
					lQueryBuf.append(",");
					lQueryBuf.append(toSqlLiteral(lMfgValues[lIndex]));
				}
				lQueryBuf.append("))");
			}
			lQueryBuf.append(" or");
		}

		String lQuery= "";
		// Cutting at the last "or" removes the trailing " or" left by the final clause. This
		// relies on the map holding at least one key.
		lQuery = lQueryBuf.substring(0, lQueryBuf.toString().lastIndexOf("or"));
		lQuery = lQuery + ") and rank > 0 order by user_line_code";
		// lQuery contains the final query for this request

		lVector = WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHInterChangeDTO",pCon);

		for (int lIndex = 0; lIndex < lVector.size(); lIndex++){
			WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)lVector.get(lIndex);
			// The key uses the row's own part type id. Two rows with the same part type, product
			// line and user line name keep only the later one.
			String lPtNoMfg = lInterChangeDTO.getWh_part_type_id()+"|"+lInterChangeDTO.getWh_product_line_code().trim()+"|"+lInterChangeDTO.getUser_line_name();
			lUserLine.put(lPtNoMfg,lInterChangeDTO);
		}
		return lUserLine;
	}

	//This method is for getting the manufacturer names from the part select server
	public HashMap getMfgNamesFromPSS(HashMap pMfgCode, String account_number) throws Exception {

		WHInterChangeDAO lWHInterChangeDAO = new WHInterChangeDAO();

		String[] mfgCodeString = new String[pMfgCode.size()];
		for(int index = 0 ; index < pMfgCode.size() ; index++){
			mfgCodeString[index] = (String)pMfgCode.get(String.valueOf(index+1));
		}
		long starttime= 0;
		long endtime=0;
		starttime=System.currentTimeMillis();

		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
		setJvmMethodName("getPsInterFromManufacture");

		// Unlike getMfgNamesFromDB, the array is passed without convertNullToEmpty, so a slot for
		// a missing key stays null when it is joined.
		String[] lInputs = {"MS",convertStringArrayToString(mfgCodeString)};
		setInputArg(lInputs);

		mfgCodeString = invokeJVM();

		HashMap MfgcodeMfgName = new HashMap();
		int pssReturnBy = isPssReturnSuccessValue(mfgCodeString,null);
		if(pssReturnBy == -5){
			MfgcodeMfgName.put("pssError","Part Selectserver not responding.");
			MfgcodeMfgName.put("pssErrorDesc",getPssErrorDescValue(mfgCodeString,null));
			return MfgcodeMfgName;
		}

		endtime=System.currentTimeMillis();
		String DELIMITER ="~";

		for(int i=3; i<mfgCodeString.length; i++)
		{
			StringTokenizer st = new StringTokenizer(mfgCodeString[i],DELIMITER);
			int index = 0;
			String mfgCode = "";
			String mfgName = "";
			while(st.hasMoreTokens())
			{
				String token = st.nextToken();
				if(index == 0) mfgCode = token.trim();
				else		   mfgName = token.trim();
				index++;
			}
			MfgcodeMfgName.put(mfgCode, mfgName);
		}
		return MfgcodeMfgName;

	}
	/**
	 * The base select for supplier dcf tables. Callers copy it into a fresh buffer and append a
	 * table name and a where clause, so the shared buffer itself is never extended.
	 */
	StringBuffer gFilerQuery = new StringBuffer("Select wh_product_line_code , user_line_name, user_line_code, "
			+ "cost_code , cost_operator, cost_value ,price1_code , price1_operator , price1_value ,"
			+ "price2_code , price2_operator , price2_value ,price3_code , price3_operator , price3_value ,"
			+ "wh_part_type_id from ");

	/**
	 * This subquery is left open after "supplier_name=". Callers append "?)" so that the bound
	 * parameter and the closing parenthesis complete it.
	 */
	StringBuffer gSupplierDcfQuery = new StringBuffer("select table_name " +
			"from wh_tables where table_id=(select dcf_table from wh_supplier_master where supplier_name=");
	/**
	 * This variant selects the supplier by id. Its caller also appends a location condition before
	 * closing the parenthesis.
	 */
	StringBuffer gSupplierDcfQueryJX = new StringBuffer("select table_name " +
			"from wh_tables where table_id=(select dcf_table from wh_supplier_master where supplier_id=");
	
	WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();
	//This method reads the supplier dcf rows for the given part type ids and returns the user lines, product line, cost and price 1, 2, 3 values.
	public Vector getSupplierInfo(String pPartType, String pSupplierName, Connection p_Connection) throws Exception{
		Vector supplierDcfDatas = null;
		String lSupplierDcfName = "";
		lSupplierDcfName = getSupplierDcfName(pSupplierName, p_Connection);
		StringBuffer lFilerQuery = new StringBuffer(gFilerQuery);
		lFilerQuery.append(lSupplierDcfName);
		lFilerQuery.append(getWhereCondition(pPartType));
		
		// execute the query and get the result vector
		supplierDcfDatas = WHDataBaseDAO.read(lFilerQuery.toString(), "org.wh.common.dto.WHSupplierDTO",p_Connection);
		return supplierDcfDatas;
	}
	
	
	/**
	 * Same as the name-based variant, but the supplier is identified by an array whose elements 1
	 * and 2 hold the supplier id and the creating location id.
	 */
	public Vector getSupplierInfo(String pPartType, String []pSupplierName, Connection p_Connection) throws Exception{
		Vector supplierDcfDatas = null;
		String lSupplierDcfName = "";
		lSupplierDcfName = getSupplierDcfName(pSupplierName, p_Connection);
		StringBuffer lFilerQuery = new StringBuffer(gFilerQuery);
		lFilerQuery.append(lSupplierDcfName);
		
		// the MISC part type (id 0) reads every ranked line without a group
		if("0".equalsIgnoreCase(pPartType)){
			// The MISC query replaces the one started above. It reports 0 as the part type id and
			// filters on wh_group_id rather than on part type.
			lFilerQuery = new StringBuffer("Select wh_product_line_code , user_line_name, user_line_code, "
					+ "cost_code , cost_operator, cost_value ,price1_code , price1_operator , price1_value ,"
					+ "price2_code , price2_operator , price2_value ,price3_code , price3_operator , price3_value "
					+ " ,0 as wh_part_type_id "
					+ " from ");
			lFilerQuery.append(lSupplierDcfName);
			lFilerQuery.append(getWhereConditionforMISC());
		}else{
			lFilerQuery.append(getWhereCondition(pPartType));
		}
		
		// execute the query and get the result vector
		supplierDcfDatas = WHDataBaseDAO.read(lFilerQuery.toString(), "org.wh.common.dto.WHSupplierDTO",p_Connection);
		return supplierDcfDatas;
	}
	
	
	/**
	 * Looks up the supplier's dcf table through wh_tables, binding element 1 as supplier_id and
	 * element 2 as created_by_location_id. Element 0 is not read. The array must have at least
	 * three elements.
	 */
	public String getSupplierDcfName(String[] pSupplierName, Connection pConnection ) throws Exception{
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting supplier dcf name ");
		Vector lParameters = new Vector();
		lParameters.add(pSupplierName[1]);
		lParameters.add(pSupplierName[2]);
		
		// execute the query and get the result vector
		Vector lSupplierDcfName = WHDataBaseDAO.read(gSupplierDcfQueryJX + "? and created_by_location_id = ?)", lParameters, pConnection);
		if(WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size() > 0){
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Supplier dcf name  "+ lSupplierDcfName);
			// Only the first matching row is used, through its toString. When nothing matches the
			// method returns null.
			return lSupplierDcfName.get(0).toString();
		}
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Finished getting supplier dcf name ");
		return null;
	}
	
	/**
	 * Looks up the supplier's dcf table by supplier name, with the name bound as the only
	 * parameter. It returns the first row's toString, or null when nothing matches.
	 */
	public String getSupplierDcfName(String pSupplierName, Connection pConnection ) throws Exception{
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Start getting supplier dcf name ");
		Vector lParameters = new Vector();
		lParameters.add(pSupplierName);
		
		// execute the query and get the result vector
		Vector lSupplierDcfName = WHDataBaseDAO.read(gSupplierDcfQuery + "?)", lParameters, pConnection);
		if(WHUtility.isNotNull(lSupplierDcfName) && lSupplierDcfName.size() > 0){
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHSupplierViewDAO", "Supplier dcf name  "+ lSupplierDcfName);
			return lSupplierDcfName.get(0).toString();
		}
		WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(), "Finished getting supplier dcf name ");
		return null;
	}

	/**
	 * Builds an IN filter from a comma-separated list of part type ids, trimming and quoting each
	 * one. For example "5, 12" gives " where wh_part_type_id in ( '5','12') and rank > 0".
	 */
	private String getWhereCondition(String pPartType)throws Exception{
		StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
		// A null list produces "in ( null)", which matches no rows under SQL comparison rules.
		if(pPartType == null){
			whereCondition.append("null");
		}else{
			String[] lPartTypes = pPartType.split(",");
			for(int index = 0; index < lPartTypes.length; index++){
				whereCondition.append(toSqlLiteral(lPartTypes[index].trim()));
				if(index < (lPartTypes.length - 1))
					whereCondition.append(",");
			}
		}
		whereCondition.append(") and rank > 0");
		return whereCondition.toString();
	}

	/**
	 * Wraps a value in single quotes after passing it through replaceAllQuotesAndBackslash. Null
	 * becomes the bare SQL keyword null instead of a quoted string.
	 */
	private String toSqlLiteral(String pValue){
		if(pValue == null)
			return "null";
		return "'" + WHUtility.replaceAllQuotesAndBackslash(pValue) + "'";
	}
	
	
	/**
	 * The MISC filter ignores part type entirely and keeps ranked rows that have no group id.
	 */
	private String getWhereConditionforMISC()throws Exception{
		StringBuffer whereCondition = new StringBuffer(" where rank > 0 and wh_group_id is null ");
		return whereCondition.toString();
	}
	
	//This method return the list prices for specified TO mfg code and part number
	public HashMap getListPricesFromPSS(HashMap pToMfgCode, String account_number)throws Exception
	{
		HashMap ListPrices = new HashMap();
		WHInterChangeDAO lWHInterChangeDAO = new WHInterChangeDAO();
		String[] mfgCodeString = new String[pToMfgCode.size()];
		String pToMfgCodes[] = new String[pToMfgCode.size()];
		String pToMfgPartNumbers[] = new String[pToMfgCode.size()];
		for(int index = 0 ; index < pToMfgCode.size() ; index++){
			mfgCodeString[index] = (String)pToMfgCode.get(String.valueOf(index+1));
		}
		String DELIMITER ="~";
		int token_count=0;
		for(int i=0; i<mfgCodeString.length; i++)
		{
			String values = mfgCodeString[i];
			String codeValue = null;
			String numberValue = null;
			StringTokenizer st = new StringTokenizer(values,DELIMITER);
			token_count = st.countTokens();
			// Only a value with exactly two tokens is split. Any other value leaves both slots
			// null, and convertNullToEmpty handles them below.
			if(token_count==2)
			{
				while(st.hasMoreTokens())
				{
					codeValue = st.nextToken();
					numberValue = st.nextToken();
				}
			}
			pToMfgCodes[i]=codeValue;
			pToMfgPartNumbers[i]=numberValue;
		}
		pToMfgCodes = WHUtility.convertNullToEmpty(pToMfgCodes);
		pToMfgPartNumbers = WHUtility.convertNullToEmpty(pToMfgPartNumbers);

		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHInterChangeDAO");
		setJvmMethodName("getPsInterMfgPrice");
		// Codes and part numbers go as two parallel lists, so position i in one list pairs with
		// position i in the other.
		String[] lInputs = {"MS" ,convertStringArrayToString(pToMfgCodes),"MS",convertStringArrayToString(pToMfgPartNumbers)};
		setInputArg(lInputs);

		mfgCodeString = invokeJVM();

		int pssReturnBy = isPssReturnSuccessValue(mfgCodeString,null);
		if(pssReturnBy == -5){
			ListPrices.put("pssError","Part Selectserver not responding.");
			ListPrices.put("pssErrorDesc",getPssErrorDescValue(mfgCodeString,null));
			return ListPrices;
		}
		// A result with fewer than four entries is treated as having no price rows. Every
		// requested pair then gets the blank placeholder, and the array returned by getResultSet
		// here is not read.
		if(WHUtility.isNotNull(mfgCodeString) && mfgCodeString.length < 4){

			// Seven single spaces separated by "~" stand in for the seven price fields, so callers
			// can split a blank entry the same way as a real one.
			String prices = " ~ ~ ~ ~ ~ ~ ";
			mfgCodeString = getResultSet(mfgCodeString);
			for(int i=0; i<pToMfgCodes.length; i++)
			{
				ListPrices.put(pToMfgCodes[i]+"~"+pToMfgPartNumbers[i],prices);
			}
		}
		else{
			mfgCodeString = getResultSet(mfgCodeString);
			token_count=0;
			for(int i=0; i<mfgCodeString.length; i++)
			{
				StringTokenizer st = new StringTokenizer(mfgCodeString[i].trim(),DELIMITER);
				token_count = st.countTokens();
				String code = "";
				String number ="";
				String list = null;
				String corecost=null;
				String coresell=null;
				String jobber=null;
				String stkdealer=null;
				String dlr=null;
				String user= null;
				// A nine-token row reads in this order: code, part number, list, core cost, core
				// sell, jobber, stocking dealer, dealer, user. For example "AC~123~10~1~2~3~4~5~6"
				// stores "AC~123" mapped to "10~1~2~3~4~5~6".
				if(token_count==9)
				{
					while(st.hasMoreTokens())
					{
						code = st.nextToken();
						number = st.nextToken();
						list = st.nextToken();
						corecost = st.nextToken();
						coresell = st.nextToken();
						jobber = st.nextToken();
						stkdealer = st.nextToken();
						dlr = st.nextToken();
						user = st.nextToken();
					}
				}
					// An eight-token row has no user price, so that field is set to an empty
					// string and the value ends with "~".
					if(token_count==8)
					{
						while(st.hasMoreTokens())
						{

							code = st.nextToken();
							number = st.nextToken();
							list = st.nextToken();
							corecost = st.nextToken();
							coresell = st.nextToken();
							jobber = st.nextToken();
							stkdealer = st.nextToken();
							dlr = st.nextToken();
							user="";
						}
					}
				// Keys are trimmed so that they match the "code~partNumber" form used by callers.
				// A repeated pair keeps the last row.
				String prices = list+"~"+corecost+"~"+coresell+"~"+jobber+"~"+stkdealer+"~"+dlr+"~"+user;
				ListPrices.put(code.trim()+"~"+number.trim(),prices);
		}
	}

		return ListPrices;
	}

	/**
	 * Loads every part-number instruction and returns a map from instruction id to instruction
	 * text. It reads the shared wh_partno_instructions table unless the client version is
	 * JX1.04.00, which switches to the location's own MPI table.
	 */
	private HashMap getPartNumberInstruction(Connection lConnection, String pLocation, String pFromClientVersion) throws Exception
	{

		String mpi_table_Name = "wh_partno_instructions";
		if((WHUtility.isNotNull(pFromClientVersion)) &&
				(WHUtility.isEqual(pFromClientVersion,"JX1.04.00"))){
			mpi_table_Name = WHDataBaseDAO.getMPITableName(pLocation,lConnection);
		}
		Vector instructionVector = WHDataBaseDAO.read("select * from "+mpi_table_Name, "org.wh.common.dto.WHPartNumberInstructionsDTO",lConnection);
		HashMap lInstruction = new HashMap();
		if(WHUtility.isNotNull(instructionVector))
		{

			for(int i=0; i<instructionVector.size(); i++)
			{
				WHPartNumberInstructionsDTO lWHPartNumberInstructionsDTO = (WHPartNumberInstructionsDTO)instructionVector.get(i);
				lInstruction.put(lWHPartNumberInstructionsDTO.getId(),lWHPartNumberInstructionsDTO.getInstruction());
			}
		}
		return lInstruction;
	}

	//HashMap Key: Userline name + PartType Id and the value is Partnumber rule and hypen rule;
	private HashMap getPatterns(Connection lConnection, String pInstruction_Query)throws Exception
	{
		Vector partInstruction = WHDataBaseDAO.read(pInstruction_Query,"org.wh.common.dto.WHSupplierDTO",lConnection);
		HashMap lPartInstruction = new HashMap();
		if(WHUtility.isNotNull(partInstruction)){
			String lUserLineName = "";
			String PartInstruction = "";
			String lPartTypeId = "";
			String lHypenRule = "";
			for(int i=0; i<partInstruction.size(); i++)
			{

				WHSupplierDTO lWHSupplierDTO = (WHSupplierDTO)partInstruction.get(i);
				lUserLineName = WHUtility.getEmptyIfNull(lWHSupplierDTO.getUser_line_name()).trim();
				lPartTypeId = WHUtility.getEmptyIfNull(lWHSupplierDTO.getWh_part_type_id());
				PartInstruction = WHUtility.getEmptyIfNull(lWHSupplierDTO.getPartno_instruction());
				// A missing hyphen rule defaults to "N", which applyHypenRule treats as "leave
				// hyphens alone".
				lHypenRule = WHUtility.convertIfNull(lWHSupplierDTO.getHyphen_rule(), "N");

				// Rows without a user line name or part type id are skipped, because neither half
				// of the key could be matched. For example, line "ACME", type "5", instruction
				// "1,3" and rule "A" give "ACME$5" mapped to "1,3$A".
				if(WHUtility.isNotNull(lUserLineName) && WHUtility.isNotNull(lPartTypeId)){
					lPartInstruction.put((lUserLineName+"$"+lPartTypeId),(PartInstruction+"$"+lHypenRule));
				}
			}
		}
		return lPartInstruction;

	}

	/**
	 * Sets each interchange row's business part number, looking up the pattern by product line
	 * name and part type. Rows without a pattern get the trimmed target part number. The DTOs are
	 * changed in place and also collected into the returned vector.
	 */
	private Vector setBusinessPartNumber(Vector lDtoVector, Connection lConnection, String pLocation,  String pFromClientVersion, String p_InstructionQuery) throws Exception
	{
		Vector lReturnVector = new Vector();
		HashMap lPatterns = getPatterns(lConnection, p_InstructionQuery);
		HashMap lPartInstruction = getPartNumberInstruction(lConnection, pLocation, pFromClientVersion);       

		for(int i=0; i<lDtoVector.size(); i++)
		{
			WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)lDtoVector.get(i);
			String lPartTypeId = lInterChangeDTO.getPartTypeNumber();
			String lPartNumber = lInterChangeDTO.getToMfgPartNumber();

			// The key must match getPatterns' "userLineName$partTypeId" form. Here the product
			// line name stands in the user-line-name position.
			String lPatternKey = (lInterChangeDTO.getWh_product_line_name()+"$"+lPartTypeId);
			String lPattern = lPatterns.containsKey(lPatternKey)?(String)lPatterns.get(lPatternKey):"";
			if(WHUtility.isNotNull(lPattern))
			{
				String lPatternAndHypenRule = (String)lPatterns.get(lPatternKey);
				if(WHUtility.isNotNull(lPatternAndHypenRule))
				{
					lPartNumber = lPartNumber.trim();
					lPartNumber = applyPatternAndHypenRule(lPattern ,lPartNumber, lPartInstruction);

					// setLength pads with NUL characters up to 20. The trim below removes them
					// again, because String.trim strips every character at or below a space.
					if(lPartNumber.length()< 20)
					{
						StringBuffer lStr = new StringBuffer(20);
						lStr.append(lPartNumber);		   
						lStr.setLength(20);		   
						lPartNumber = lStr.toString();
					}
				}
				lInterChangeDTO.setBusiness_PartNumber(lPartNumber.trim());
			}else 
			{
				lInterChangeDTO.setBusiness_PartNumber(lPartNumber.trim());
			}
			lReturnVector.add(lInterChangeDTO);
		} 
		return lReturnVector;
	}
	
	/**
	 * Works like setBusinessPartNumber, but matches patterns by the row's user line name. That
	 * name is filled in by applyUserLineForAllLines for the all-parts view.
	 */
	private Vector setBusinessPartNumberforALV(Vector lDtoVector, Connection lConnection, String pLocation,  String pFromClientVersion, String p_InstructionQuery) throws Exception
	{
		Vector lReturnVector = new Vector();
		HashMap lPatterns = getPatterns(lConnection, p_InstructionQuery);
		HashMap lPartInstruction = getPartNumberInstruction(lConnection, pLocation, pFromClientVersion);       

		for(int i=0; i<lDtoVector.size(); i++)
		{
			WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)lDtoVector.get(i);
			String lPartTypeId = lInterChangeDTO.getPartTypeNumber();
			String lPartNumber = lInterChangeDTO.getToMfgPartNumber();

			String lPatternKey = (lInterChangeDTO.getUser_line_name()+"$"+lPartTypeId);
			String lPattern = lPatterns.containsKey(lPatternKey)?(String)lPatterns.get(lPatternKey):"";
			if(WHUtility.isNotNull(lPattern))
			{
				String lPatternAndHypenRule = (String)lPatterns.get(lPatternKey);
				if(WHUtility.isNotNull(lPatternAndHypenRule))
				{
					lPartNumber = lPartNumber.trim();
					lPartNumber = applyPatternAndHypenRule(lPattern ,lPartNumber, lPartInstruction);

					if(lPartNumber.length()< 20)
					{
						StringBuffer lStr = new StringBuffer(20);
						lStr.append(lPartNumber);		   
						lStr.setLength(20);		   
						lPartNumber = lStr.toString();
					}
				}
				lInterChangeDTO.setBusiness_PartNumber(lPartNumber.trim());
			}else 
			{
				lInterChangeDTO.setBusiness_PartNumber(lPartNumber.trim());
			}
			lReturnVector.add(lInterChangeDTO);
		} 
		return lReturnVector;
	}
	

	/**
	 * Splits "instructions$hyphenRule", applies the hyphen rule first, and then chains each
	 * comma-separated instruction id's formula over the result. For example "1,3$A" on "AB-12"
	 * removes hyphens to give "AB12", applies formula 1, and then applies formula 3 to that
	 * output.
	 */
	private String applyPatternAndHypenRule(String pPatternHypen, String pPartNumber, HashMap lPartInstruction)
	{                 	
		StringTokenizer lTokenizer = new StringTokenizer(pPatternHypen,"$");
		String lNewPartNumber = "";
		String hypenRule = "";
		ApplyFormula lApplyFormula = new ApplyFormula();
		String []lAllPatterns = new String[lTokenizer.countTokens()];

		int i=0;
		while(lTokenizer.hasMoreElements())
		{
			lAllPatterns[i++]=(String)lTokenizer.nextElement();                           
		}
		// StringTokenizer drops empty tokens. So "$A", with no instructions, yields a single
		// token, which is used as the hyphen rule, and no formula runs.
		if(lAllPatterns.length > 1)
			hypenRule = lAllPatterns[1];
		else if(lAllPatterns.length == 1)          
			hypenRule = lAllPatterns[0];

		pPartNumber = applyHypenRule(hypenRule, pPartNumber);

		String []lTokens;
		if(lAllPatterns.length > 1)
		{                   
			// Each formula after the first works on the previous output. It falls back to the
			// hyphen-adjusted number only when the output so far is empty.
			lTokenizer = new StringTokenizer(lAllPatterns[0],",");
			i=lTokenizer.countTokens();
			lTokens = new String[i];                    
			for(int j=0; j<i; j++)
			{
				lTokens[j] = lTokenizer.nextToken();                               
				String lStr = lPartInstruction.containsKey(lTokens[j])?(String)lPartInstruction.get(lTokens[j]):"";

				if(WHUtility.isNotNull(lStr) && pPartNumber!=null)
				{
					if(WHUtility.isNotNull(lNewPartNumber))
						lNewPartNumber = lApplyFormula.applyFormulaForString(lNewPartNumber.trim(),lStr);
					else lNewPartNumber = lApplyFormula.applyFormulaForString(pPartNumber.trim(),lStr);
				}else{ 
					// An id with no stored instruction resets the result to the hyphen-adjusted
					// number, so later formulas start again from that value.
					lNewPartNumber = pPartNumber;
				}                               
			}
		}
		else
		{
			lNewPartNumber = pPartNumber;
		}
		return lNewPartNumber;
	}

	/**
	 * Rule "A" deletes hyphens. Rule "B" deletes only a hyphen that sits between a letter or space
	 * and a digit. Any other rule returns the number unchanged.
	 */
	private String applyHypenRule(String hypenRule, String pPartNumber)
	{
		StringBuffer pPartNumberBuffer = new StringBuffer(pPartNumber);
		String lTemp = "";
		int index = 0;
		boolean isSet = false;
		if(WHUtility.isNotNull(hypenRule) && hypenRule.equalsIgnoreCase("A")) //removing all hypens
		{
			// The loop runs only while the next hyphen is past position 0. "AB-12-3" becomes
			// "AB123", but a leading hyphen stops the loop, so "-AB-1" is returned as is.
			index = pPartNumberBuffer.indexOf("-");
			while(index > 0 && index != -1)
			{                           
				pPartNumberBuffer = pPartNumberBuffer.deleteCharAt(index);
				index = pPartNumberBuffer.indexOf("-");
			}
		}
		else if(WHUtility.isNotNull(hypenRule) && hypenRule.equalsIgnoreCase("B"))//joining the two words if they have an hypen in between
		{
			char charAtIndex1;
			char charAtIndex2;
			int lCount = 0;
			index = pPartNumberBuffer.indexOf("-");
			String lTempPartNumber = pPartNumber;
			// The loop checks each hyphen's neighbours. A hyphen that is the last character ends
			// the loop.
			while(index > 0 && index != -1)
			{
				if(index > 0 && (index+1) < pPartNumberBuffer.length())
				{
					charAtIndex1 = pPartNumberBuffer.charAt(index - 1);
					charAtIndex2 = pPartNumberBuffer.charAt(index + 1);
					// A letter/digit boundary loses its hyphen. For example "AB-12" becomes
					// "AB12".
					if((isChar(charAtIndex1) && Character.isDigit(charAtIndex2))||(Character.isDigit(charAtIndex1) && isChar(charAtIndex2)))
					{
						pPartNumberBuffer = pPartNumberBuffer.deleteCharAt(index);
					}
					else if((isChar(charAtIndex1) && isChar(charAtIndex2))||(Character.isDigit(charAtIndex1) && Character.isDigit(charAtIndex2)))
					{
						if(lCount == 0)
							lTemp = pPartNumberBuffer.substring(0,index);                                                   
						lTemp = lTemp + pPartNumberBuffer.substring(index);
						isSet = true;
					}
				}
				else
				{
					// a trailing hypen has no following character to join with
					break;
				}
				// The next search starts one past the current position. After a deletion this
				// skips the character that moved into that spot.
				index = pPartNumberBuffer.indexOf("-", index + 1);
				lCount++;
			}
			// If the only hyphen visited joined two characters of the same kind, the original
			// number is returned. For example "12-34" stays "12-34", while "AB-CD-1" becomes
			// "AB-CD1".
			if(isSet && lCount == 1) return lTempPartNumber;
		}                   
		return pPartNumberBuffer.toString();
	}

	/**
	 * Builds the IN filter from an array of part type ids, quoting each id without trimming it.
	 */
	private String getWhereCondition(String[] pPartType)throws Exception{
		if(pPartType.length > 0){
			StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
			for(int index = 0; index<pPartType.length ;index++){
				whereCondition.append(toSqlLiteral(pPartType[index]));
				if(index < (pPartType.length - 1))
					whereCondition.append(",");
			}
			whereCondition.append(") and rank > 0");
			return whereCondition.toString();
		}
		// An empty array falls back to the single id -1, so the SQL stays valid.
		return " where wh_part_type_id in (-1) and rank > 0";
	}


	/**
	 * Counts spaces as well as letters as characters for hyphen rule B.
	 */
	private boolean isChar(char pCh)
	{
		if(Character.isLetter(pCh) || Character.isSpaceChar(pCh))
			return true;
		else return false;
	}

	/**
	 * Expects "outputData" to hold WHInterChangeDTO rows. It chooses the instruction table and
	 * column from the result view and the client version, and returns the rows with business part
	 * numbers set. The result is empty when "outputData" is absent, or when the supplier view has
	 * no supplier info.
	 */
	public Vector getBusinessPartNumber(HashMap pInputParams, Connection lConnection, String pLocation)throws Exception
	{                       
		Vector lOutputVector = new Vector();
		Vector lReturnVector = new Vector();
		String lInStructionQuery = null;       
		String lResult_View = null;
		String[] lSupplierInfo = null;

		if(pInputParams.containsKey("outputData"))
		{
			lOutputVector = (Vector)pInputParams.get("outputData");
			// The part type of every row goes into the filter, so the instruction query covers all
			// the rows at once.
			String[] pPartType = new String[lOutputVector.size()];
			for(int i=0; i<lOutputVector.size(); i++)
			{
				WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)lOutputVector.get(i);
				pPartType[i] = lInterChangeDTO.getPartTypeNumber();
			}
			if(pInputParams.containsKey(RESULT_VIEW) && WHUtility.isNotNull(pInputParams.get(RESULT_VIEW)))
				lResult_View = (String)pInputParams.get(RESULT_VIEW);

			if(pInputParams.containsKey("from_client_version") && (WHUtility.isNotNull(pInputParams.get("from_client_version"))))
			{
				if(SUPPLIER_VIEW.equalsIgnoreCase(lResult_View))
				{
					if(pInputParams.containsKey(SUPPLIER_INFO) && WHUtility.isNotNull(pInputParams.get(SUPPLIER_INFO)))
					{
						lSupplierInfo = (String[])pInputParams.get(SUPPLIER_INFO);
						lInStructionQuery = "select partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from " + getSupplierDcfName(lSupplierInfo,lConnection)+ getWhereCondition(pPartType); 					    
						// For the supplier view, the supplier's location (element 2) is used in
						// place of pLocation when the instruction table is chosen.
						lReturnVector = setBusinessPartNumber(lOutputVector, lConnection, WHUtility.replaceAllQuotesAndBackslash(lSupplierInfo[2]),(String)pInputParams.get("from_client_version"), lInStructionQuery);
					}
				}
				else
				{
					String lTableName = WHDataBaseDAO.getTableName("dcf_table",pLocation,lConnection);
					lInStructionQuery = "select partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from " + lTableName+" " + getWhereCondition(pPartType);
					String pFromClientVersion = String.valueOf(pInputParams.get("from_client_version"));
					// Clients JX1.04.00 and JX1.07.00 read location_partno_instruction, aliased so
					// that getPatterns still finds it as partno_instruction.
					if(WHUtility.isNotNull(pFromClientVersion) &&( ("JX1.04.00".equalsIgnoreCase(pFromClientVersion)) || ("JX1.07.00".equalsIgnoreCase(pFromClientVersion)) )){
						lInStructionQuery = "select location_partno_instruction partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from " + lTableName+" " + getWhereCondition(pPartType);	                        		
					}
					// Only the all-parts view first replaces user lines and target codes, and then
					// matches patterns by user line name.
					if(ALL_PARTS_VIEW.equalsIgnoreCase(lResult_View)){
						lOutputVector = applyUserLineForAllLines(lOutputVector,lConnection,lTableName,pPartType);
					}
	                if(ALL_PARTS_VIEW.equalsIgnoreCase(lResult_View))
	                {
	                	 lReturnVector = setBusinessPartNumberforALV(lOutputVector, lConnection, pLocation,(String)pInputParams.get("from_client_version"), lInStructionQuery);
	                }else
	                {
	                	 lReturnVector = setBusinessPartNumber(lOutputVector, lConnection, pLocation,(String)pInputParams.get("from_client_version"), lInStructionQuery);
	                }
				}
			}
			else
			{
				// Without a client version, the location dcf table and plain partno_instruction
				// are used, and "" is passed as the version, so the shared instruction table is
				// read.
				String lTableName = WHDataBaseDAO.getTableName("dcf_table",pLocation,lConnection);
				lInStructionQuery = "select partno_instruction, user_line_name, wh_part_type_id , hyphen_rule from " + lTableName+" " + getWhereCondition(pPartType);				
	            lReturnVector = setBusinessPartNumber(lOutputVector, lConnection, pLocation, "",lInStructionQuery);
			}
		}

		return lReturnVector;
	}

	/**
	 * Re-issues interchange rows under the location's user lines. Each row is grouped by product
	 * line name and matched to dcf rows joined with wh_dflt_product_lines on product line code. A
	 * matched row is copied once for each dcf row with the same name and part type.
	 */
	private Vector applyUserLineForAllLines(Vector p_InputVector,Connection p_Connection,String p_TableName,String[] p_PartType)throws Exception{

		StringBuffer lBuStringBuffer = new StringBuffer();
		// The where clause comes first and the join condition is appended after "rank > 0". This
		// makes the result the rows in the requested part types whose product line code also
		// appears in the default table.
		lBuStringBuffer.append("select dflt.wh_product_line_name, loc.wh_product_line_code,loc.wh_part_type_id," +
				" loc.user_line_name, loc.user_line_code,loc.cost_code , loc.cost_operator, loc.cost_value,loc.price1_code ," +
				" loc.price1_operator , loc.price1_value ,loc.price2_code , loc.price2_operator , loc.price2_value ,loc.price3_code ," +
				" loc.price3_operator , loc.price3_value from "+p_TableName+" loc , wh_dflt_product_lines dflt "
				+this.getWhereCondition(p_PartType)+" and loc.wh_product_line_code = dflt.wh_product_line_code");

		Vector lVector = WHDataBaseDAO.read(lBuStringBuffer.toString(), "org.wh.common.dto.WHInterChangeDTO",p_Connection);
		Vector<WHInterChangeDTO> returnVector = new Vector<WHInterChangeDTO>();

		// Rows whose product line name fails isNotNull are left out of the groups, so they do not
		// appear in the returned vector.
		HashMap<String, Vector<WHInterChangeDTO>> map = groupByProductLineCode(p_InputVector);
		Iterator lIterator = lVector.iterator();
		Vector<String>removeStr = new Vector<String>();
		while(lIterator.hasNext()){
			WHInterChangeDTO lInterChangeDTOBase = (WHInterChangeDTO)lIterator.next();

			String PLC = WHUtility.convertNullToEmpty(lInterChangeDTOBase.getWh_product_line_name());
			String partTypeID = WHUtility.convertNullToEmpty(lInterChangeDTOBase.getWh_part_type_id());
			// A name is marked as handled as soon as it matches, even if none of its rows pass the
			// part type check below. In that case those rows are dropped from the result.
			if(map.containsKey(PLC)){
				removeStr.add(PLC);
				Vector<WHInterChangeDTO> temp = map.get(PLC);
				for(int i = 0;i < temp.size();i++){
					WHInterChangeDTO dto = new WHInterChangeDTO();
					WHInterChangeDTO dtotemp = temp.get(i);
					dto.setBusiness_PartNumber(dtotemp.getBusiness_PartNumber());
					dto.setCost_code(dtotemp.getCost_code());
					dto.setCost_operator(dtotemp.getCost_operator());
					dto.setCost_value(dtotemp.getCost_value());
					dto.setFromMfgCode(dtotemp.getFromMfgCode());
					dto.setFromMfgName(dtotemp.getFromMfgName());
					dto.setFromMfgPartNumber(dtotemp.getFromMfgPartNumber());
					dto.setListPrice(dtotemp.getListPrice());
					dto.setPartType(dtotemp.getPartType());
					dto.setPartTypeNumber(dtotemp.getPartTypeNumber());
					dto.setPrice1_code(dtotemp.getPrice1_code());
					dto.setPrice1_operator(dtotemp.getPrice1_operator());
					dto.setPrice1_value(dtotemp.getPrice1_value());
					dto.setPrice2_code(dtotemp.getPrice2_code());
					dto.setPrice2_operator(dtotemp.getPrice2_operator());
					dto.setPrice2_value(dtotemp.getPrice2_value());
					dto.setPrice3_code(dtotemp.getPrice3_code());
					dto.setPrice3_operator(dtotemp.getPrice3_operator());
					dto.setPrice3_value(dtotemp.getPrice3_value());
					dto.setToMfgCode(dtotemp.getToMfgCode());
					dto.setToMfgName(dtotemp.getToMfgName());
					dto.setToMfgPartNumber(dtotemp.getToMfgPartNumber());
					dto.setTypeIndicator(dtotemp.getTypeIndicator());
					dto.setUSG(dtotemp.getUSG());
					dto.setWh_part_type_id(dtotemp.getWh_part_type_id());
					dto.setWh_product_line_code(dtotemp.getWh_product_line_code());
					dto.setWh_product_line_name(dtotemp.getWh_product_line_name());
					dto.setWhCoreCostPrice(dtotemp.getWhCoreCostPrice());
					dto.setWhCoreSellPrice(dtotemp.getWhCoreSellPrice());
					dto.setWhDealerPrice(dtotemp.getWhDealerPrice());
					dto.setWhJobberPrice(dtotemp.getWhJobberPrice());
					dto.setWhListPrice(dtotemp.getWhListPrice());
					dto.setWhStockedDealerPrice(dtotemp.getWhStockedDealerPrice());
					dto.setWhUserPrice(dtotemp.getWhUserPrice());
					// The copy takes its user line code and name from the dcf row, and its target
					// manufacturer code becomes that user line code.
					dto.setUser_line_code(lInterChangeDTOBase.getUser_line_code());
					dto.setUser_line_name(lInterChangeDTOBase.getUser_line_name());
					dto.setToMfgCode(lInterChangeDTOBase.getUser_line_code());
					// The comparison is a case-insensitive string match between the dcf row's part
					// type id and the interchange row's part type number.
					if(partTypeID.equalsIgnoreCase(dtotemp.getPartTypeNumber()))
						returnVector.add(dto);
				}
			}
		}
		// Matched groups are removed after the scan rather than during it, because later dcf rows
		// with the same name must still find the group.
		for(int i = 0; i<removeStr.size();i++){

			String removePLC = removeStr.get(i);
			
			if(map.containsKey(removePLC)){
				map.remove(removePLC);
			}
		}
		
		// Groups that no dcf row matched are appended unchanged, in HashMap order. They therefore
		// follow all the re-issued copies.
		Set set = map.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext()){
			String mapKey = (String)itr.next();
			Vector<WHInterChangeDTO> vec = map.get(mapKey);
			for(int i = 0;i<vec.size();i++){
				returnVector.add(vec.get(i));
			}
		}
		return returnVector;
}

	/**
	 * Groups rows by product line name, despite the method name, and keeps input order within each
	 * group.
	 */
	private HashMap<String,Vector<WHInterChangeDTO>> groupByProductLineCode(Vector pVector){
		HashMap<String,Vector<WHInterChangeDTO>> map = new HashMap<String,Vector<WHInterChangeDTO>>();

		for(int i = 0;i<pVector.size();i++){

			WHInterChangeDTO lInterChangeDTO = (WHInterChangeDTO)pVector.get(i);
			if(WHUtility.isNotNull(lInterChangeDTO.getWh_product_line_name())){
				if(!map.containsKey(lInterChangeDTO.getWh_product_line_name())){
					Vector<WHInterChangeDTO> vec = new  Vector<WHInterChangeDTO>();
					vec.add(lInterChangeDTO);
					map.put(lInterChangeDTO.getWh_product_line_name(),vec);
				}else{
					Vector<WHInterChangeDTO> temp = map.get(lInterChangeDTO.getWh_product_line_name());
					temp.add(lInterChangeDTO);
					map.put(lInterChangeDTO.getWh_product_line_name(),temp);
				}
			}
		}

		return map;
	}

	/**
	 * These are keys into getBusinessPartNumber's input map and the result view values compared
	 * against RESULT_VIEW; the view values are matched case-insensitively.
	 */
	private String RESULT_VIEW = "RESULT$VIEW";
	private String SUPPLIER_VIEW = "SUPPLIER$VIEW";
	private String ALL_PARTS_VIEW = "ALL$PARTS$VIEW";
	private String SUPPLIER_INFO = "SUPPLIER$INFO";

}

package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.wh.common.dto.WHManufacturerNameDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
* @Method Use This class in JVM to create all Product lines records.
**/

public class WHViewResultsAllProductLinesViewDAO extends WHNativeCallRequestDAO {

  String orderBy = " ORDER BY rank, user_line_name ";
  /**
   * @paramter: gFilerQuery contains the basic query to get data from DCF 
   */
  String gFilerQuery = "Select wh_product_line_code, user_line_name, " +
                       "cost_code , cost_operator, cost_value," +
                       "price1_code , price1_operator , price1_value ," +
                       "price2_code , price2_operator , price2_value ," +
                       "price3_code , price3_operator , price3_value ," +
                       "wh_part_type_id ,user_line_code , user_line_name " +
                       " from ";

  /**
   * This method is used to get valid PSS records and data for the given parameters for only CountermanOnly pricing.  
   * @param:pPartType String Array containing part type codes 
   * @param:pVID String containing the Vid
   * @param:pMfgCount int Array containing of selected Manufacturers
   * @param:pMfgs String Array containing the Manufacture part type list
   * @param:pConditionCount int containing total number of selected Conditions
   * @param:pConditions String containing the condition list
   * @param:pcatg_questions_found String 'Y' when questions have to be fetched
   * @param:pv_actnum String containing the account number
   * @param:p_Connection Connection Object
   * @param:p_LocationId string containing location id
   * @param:p_Version String containing the version number
   * @param:pssDedupe String 'Y' when the dedupe procedure has to be used
   */

  public Vector getPsCounterManOnly(String pPartType[], String pVID, int pMfgCount[],
            String pMfgs[], int pConditionCount, String pConditions, String pv_reg,String pcatg_questions_found,
            String pv_actnum, Connection p_Connection, String p_LocationId,String p_Version,String pSmrtPageIndicator,String pssDedupe) throws Exception{
    /**
     * @paramter:lResult String Array to hold PSS record string  
     * @paramter:lInputs String Array to hold the string values from which JVM will build procedure call string.
     * @paramter:setJvmName() This method accept procedure class name as string parameter.
     * @paramter:setJvmMethodName() This method accept procedure name as string parameter. 
     * @paramter:setInputArg() This method accept Inputs along with their datatypes that has to given to the procedure in JVM format as a string array.
     * @paramter:getResultSet() This method returns PSS records for the given Inputs. 
     */
    Vector lAllProductLinesVector=null;
    int questionFetch=0;
    lAllProductLinesVector = new Vector();
    for(int i=0;i<pPartType.length;i++){
         if(WHUtility.isNotNull(pPartType[i])){
           pPartType[i]=    pPartType[i].trim();
         }
    }
    if(WHUtility.isNotNull(pVID)){ pVID = pVID.trim();}
    if(WHUtility.isNotNull(pConditions)){pConditions = pConditions.trim();}
    pPartType = WHUtility.convertNullToEmpty(pPartType);
    pVID = WHUtility.convertNullToEmpty(pVID);
    pMfgs = WHUtility.convertNullToEmpty(pMfgs);
    pConditions = WHUtility.convertNullToEmpty(pConditions);
    if(WHUtility.isNotNull(pcatg_questions_found) && WHUtility.isEqual(pcatg_questions_found,"Y")){questionFetch=1;}
    String[] lResult = null;
    if(pMfgs!=null && pMfgs.length>0 && pPartType !=null && pPartType.length >0){
      super.setAccountNumber(pv_actnum);
      super.setJvmName("org.wh.server.dao.pss.WHCatalogQuestionDAO");
      if(WHUtility.isNotNull(pssDedupe) && WHUtility.isEqual(pssDedupe, "Y")){
      super.setJvmMethodName("getPsCounterManPartTypeQuestionswithdedupe");
      }else{
    	  super.setJvmMethodName("getPsCounterManPartTypeQuestions");  
      }
      // The inputs are pairs of a type tag and a value, such as "MS" and the part types. The order
      // of the pairs has to match the parameters of the procedure that is called.
      String[] lInputs = { "MS", convertStringArrayToString(pPartType),"S", pVID, "IA", convertIntArrayToString(pMfgCount),
                   "MS", convertStringArrayToString(pMfgs), "I", "" + pConditionCount, "S", pConditions,"I","1","I",pSmrtPageIndicator, "I", ""+questionFetch};
      super.setInputArg(lInputs);
      lResult = invokeJVM();
      lResult = getResultSet(lResult);
      // A two-element result starting with "-5" is an error, and its message is returned after
      // "error". One starting with "-1" means no data and returns an empty vector.
      if(WHUtility.isNotNull(lResult) && lResult.length == 2 ){
          if(WHUtility.isNotNull(lResult[0]) &&  lResult[0].equals("-5")) {
              lAllProductLinesVector.add("error");
              lAllProductLinesVector.add(lResult[1]);
              return lAllProductLinesVector;  
          }else if(WHUtility.isNotNull(lResult[0]) &&  lResult[0].equals("-1")) {
              return lAllProductLinesVector;
          }
      }
      if(WHUtility.isNotNull(lResult))
      {
    	
          lResult = generateCloneData(lResult, p_Connection, p_LocationId);
          
          // Only these two version strings take the DCF path, which adds the part# instruction,
          // the hyphen rule and the user line code. All other versions only append columns 35 to
          // 55 of each part record.
          if(WHUtility.isEqual("JX1.04.00", p_Version) || WHUtility.isEqual("JX1.07.00", p_Version))
          {
            String lTableName = WHDataBaseDAO.getTableName("dcf_table",p_LocationId,p_Connection);
            String lInStructionQuery = "select location_partno_instruction partno_instruction, user_line_name," +
            		"wh_product_line_code, wh_part_type_id , hyphen_rule from "+ lTableName+ " "+getWhereCondition(pPartType);
            WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),
            		"Start applying part# instruction, hyphen rule, and user line code --");
            lResult = new WHResultScreenBusinessHelper().setBusinessPartNumber(lInStructionQuery, lResult, pPartType,
            		p_Connection,p_LocationId,p_Version,pssDedupe);
            lResult = applyUserLineForAllLines(lResult, p_Connection, p_LocationId,pPartType,pssDedupe);
          }
          else
          {
            lResult = setBusinessPartNumber(lResult);
          }
      }
      // Only records whose trimmed text starts with V, P, L, M or Q are kept. This line expects
      // lResult to be non-null.
      for (int lCount = 0; lCount < lResult.length; lCount++) {
        if (lResult[lCount].trim().startsWith("V")||lResult[lCount].trim().startsWith("P")||
            lResult[lCount].trim().startsWith("L")||lResult[lCount].trim().startsWith("M")||lResult[lCount].trim().startsWith("Q")) {
          lAllProductLinesVector.add(lResult[lCount]);
        }
      }
      return lAllProductLinesVector;
     }
     return lAllProductLinesVector;
   }
  
 
  /**
   * This method removes duplicate lines and adds clone user line records for the product lines found in the DCF table.
   * @param pPSSStr lResult from pss stored procedure.
   */
  public String[] generateCloneData(String[] pPSSStr, Connection p_Connection, String p_LocationId) throws Exception {
    // Pass one: keeps only the first "V" header seen for each user line name, found at column 20
    // onward, and gathers every "P" record under any header with that same name. A header that
    // appears again later is dropped, and its parts go to the first copy.
    // "P" records before any header are dropped.
    Vector<String> strVec = new Vector<String>();
    String lRecord="";
    Vector lineCodeVec = new Vector();
    for(int i=0; i<pPSSStr.length; i++)
    {
    	lRecord=pPSSStr[i].toString();
    	String linecode= "";
		if(lRecord.startsWith("V")) {
			linecode=lRecord.substring(20, lRecord.length()).trim();
	        if(!lineCodeVec.contains(linecode)){
	        	  lineCodeVec.add(linecode);
	        	  String tempLinecode = linecode;
	        	  strVec.add(lRecord);
	        	  for(int j=i+1; j<pPSSStr.length; j++)
	              {
	            	  String rec=pPSSStr[j].toString();
	            	  if(rec.startsWith("V"))
	            	  {
	            		  tempLinecode=rec.substring(20, rec.length()).trim();
	            	  }
	            	  else if(rec.startsWith("P")&& tempLinecode.equals(linecode))
	            	  {
	            		  strVec.add(rec);
	            	  }
	              } 
	        	  
	        }
       }
	        
    } 
	
    pPSSStr = WHResultScreenBusinessHelper.convertVectorToStringArray(strVec);
    HashMap<String, Vector<String>> mfrRecordMap = new HashMap<String, Vector<String>>();
    Vector<String> mfrRecordVec = new Vector<String>();
    Vector<String> lULCVec = new Vector<String>();
    Vector dbVec = new Vector();
    String lUserLineName = "";
    // Pass two: groups the de-duplicated records into a map keyed by user line name. Each group
    // starts with its "V" header, followed by its "P" records. Since pass one left no duplicate
    // names, no group is overwritten.
    for(int i=0; i<pPSSStr.length; i++){
      lRecord=pPSSStr[i].toString();
      String headRec="";
      if(lRecord.startsWith("V")) {
        if(i != 0) {
          // The group being built is stored only when the next header starts. The last group is
          // stored after the loop ends.
          mfrRecordMap.put(lUserLineName,mfrRecordVec);
          mfrRecordVec = new Vector();
        }
        headRec=lRecord;
        mfrRecordVec.add(headRec);
        lUserLineName = lRecord.substring(20, lRecord.length()).trim();
        lULCVec.add(lUserLineName);
      }else if(lRecord.startsWith("P"))
      {
        mfrRecordVec.add(lRecord);
      }
    }

    // If pPSSStr is empty, this stores an empty group under the empty name. No DCF row will match
    // that name.
    mfrRecordMap.put(lUserLineName,mfrRecordVec);
    String lDcfTableName = WHDataBaseDAO.getTableName("dcf_table",p_LocationId,p_Connection);
    String ULCquery = "select distinct dcf.user_line_code, dcf.user_line_name, dflt.wh_product_line_name, dcf.wh_product_line_code from "+ 
                      lDcfTableName + " dcf , wh_dflt_product_lines dflt " + 
                      "where dflt.wh_product_line_code = dcf.wh_product_line_code " +
                      "and dflt.wh_product_line_name in ";
    // An empty lULCVec makes "in ()", which the database would reject. The caller only reaches
    // here with a non-null result.
    String inStr="";
    for(int i=0;i<lULCVec.size();i++){
      inStr += "'"+WHUtility.replaceAllQuotesAndBackslash(lULCVec.get(i))+"',";
    }
    if(inStr.endsWith(",")){
      inStr = inStr.substring(0,inStr.length()-1);
    }
    ULCquery += "("+ inStr +")";
    dbVec = WHDataBaseDAO.read(ULCquery,"org.wh.common.dto.WHSupplierDTO",p_Connection);
    Vector<String> cloneVec = new Vector();
    for(int i=0;i<dbVec.size();i++){
      String cloneULName="",cloneULCode="";
      String productLineName="";
      String productLineCode="";
      WHSupplierDTO dto = (WHSupplierDTO)dbVec.get(i); 
      cloneULCode = dto.getUser_line_code();
      cloneULName = dto.getUser_line_name();
      productLineName = dto.getWh_product_line_name();
      productLineCode = dto.getWh_product_line_code();
      // For each DCF row whose default product line name matches a group, a clone is added. It
      // gets a new "V" header carrying that row's product line code and user line name, plus
      // copies of the group's "P" records. The original header at index 0 is skipped.
      if(mfrRecordMap.containsKey(productLineName)){
        Vector<String> tempVector = mfrRecordMap.get(productLineName);
        // The header is "V ", then the code, then 15 spaces. A 3-character code therefore puts the
        // user line name at column 20, where the other readers expect it.
        String headerRec = "V "+productLineCode+"               "+cloneULName;
        cloneVec.add(headerRec);
        for(int j=1;j<tempVector.size();j++){
          cloneVec.add(tempVector.get(j));    
        }
      }
    }
    
    // A group with at least one clone is removed, so only its clones are returned. Groups with no
    // DCF match stay as they were. They come out in HashMap order, ahead of all clones.
    for(int i=0;i<dbVec.size();i++){
      String productLineName="";
      WHSupplierDTO dto = (WHSupplierDTO)dbVec.get(i); 
      productLineName = dto.getWh_product_line_name();
      if(mfrRecordMap.containsKey(productLineName)){
        mfrRecordMap.remove(productLineName);
      }
    }
    
    Vector<String> originalVec =new Vector<String>();
    Set set = mfrRecordMap.keySet();
    Iterator itr = set.iterator();
    
    while(itr.hasNext()){
      String mapKey = (String)itr.next();
      Vector<String> vec = mfrRecordMap.get(mapKey);
      for(int i=0;i<vec.size();i++){
        originalVec.add(vec.get(i));
      }
    }
    
    int strlength = originalVec.size()+cloneVec.size();
    String[] returnStr = new String[strlength];
    for(int i=0;i<originalVec.size();i++){
      returnStr[i]=originalVec.get(i);
    }
    for(int i=0,j=originalVec.size();i<cloneVec.size();i++,j++){
      returnStr[j] = cloneVec.get(i);
    }
    return returnStr;
  }
  
  /**
   * This method appends the USER LINE CODE, padded to 5 characters, to each record
   */
 public String[] applyUserLineForAllLines(String[] p_PartsDetailsFromPss ,Connection p_Connection, String p_LocationId,String[] p_PartType, String pSsDedupe) throws Exception{
    Vector stockedDcfDatas = null;
    Vector lDtoFromPss=new Vector();
    String lDcfTableName="";
    String lPartTypeNumber ="";
    String lProductLineCode ="";
    String lCurrentVendor="";
    String gUserLineCodeQuery = "Select wh_product_line_code, user_line_name, wh_part_type_id ,user_line_code from ";
    lDcfTableName = WHDataBaseDAO.getTableName("dcf_table",p_LocationId,p_Connection);
    // Builds one DTO per non-null record. A "P" record takes its part type id from columns 75 to
    // 79, or 76 to 80 when dedupe is on. It also takes the product line code and user line name
    // from the latest "V" header before it. A "V" record sets these values and clears the part
    // type.
    for(int i=0;i<p_PartsDetailsFromPss.length;i++){
     if(!WHUtility.isNull(p_PartsDetailsFromPss[i])){
       if(p_PartsDetailsFromPss[i].startsWith("P")){
    	   if(WHUtility.isNotNull(pSsDedupe) && WHUtility.isEqual(pSsDedupe, "Y")){
    		   lPartTypeNumber = p_PartsDetailsFromPss[i].substring(76,80).trim();
    	   }else{
               lPartTypeNumber = p_PartsDetailsFromPss[i].substring(75,79).trim();    		   
    	   }
       }
       else{
           // Columns 2 to 5 hold the product line code and column 20 onward holds the user line
           // name. This is the same layout that generateCloneData writes.
           lProductLineCode = p_PartsDetailsFromPss[i].substring(2,5).trim();
           lCurrentVendor = p_PartsDetailsFromPss[i].substring(20,p_PartsDetailsFromPss[i].length()).trim();
           lPartTypeNumber ="";
       }
      WHSupplierDTO lWHSupplierDTO=new WHSupplierDTO();
      lWHSupplierDTO.setWh_part_type_id(lPartTypeNumber);
      lWHSupplierDTO.setWh_product_line_code(lProductLineCode);
      lWHSupplierDTO.setUser_line_name(WHUtility.getEmptyIfNull(lCurrentVendor));
      lDtoFromPss.add(lWHSupplierDTO);
     }
    }
    if(WHUtility.isNotNull(lDcfTableName) && WHUtility.isNotNull(p_PartType))
    {
      gUserLineCodeQuery += lDcfTableName;
      gUserLineCodeQuery += getWhereCondition(p_PartType);
      gUserLineCodeQuery += orderBy;
      stockedDcfDatas = WHDataBaseDAO.read(gUserLineCodeQuery,"org.wh.common.dto.WHSupplierDTO",p_Connection);
    }
    // A DTO is matched to a DCF row by part type, product line code and user line name, ignoring
    // case. For a "V" record the part type is empty, so it only matches a DCF row whose part type
    // id is also empty. The code from the last matching row is padded with spaces to 5 characters,
    // so "AB" becomes "AB" plus 3 spaces. With no match, the empty buffer appends nothing.
    for(int pssIndex=0;pssIndex<lDtoFromPss.size();pssIndex++){
      StringBuffer lUserLineCode = new StringBuffer(5);
      WHSupplierDTO lDcfSupplierDTOBase = (WHSupplierDTO)lDtoFromPss.get(pssIndex);
      // stockedDcfDatas stays null when the table name or the part types are null.
      for(int dcfIndex=0;dcfIndex<stockedDcfDatas.size();dcfIndex++){
        WHSupplierDTO lDcfSupplierDTO = (WHSupplierDTO)stockedDcfDatas.get(dcfIndex);
        String lDcfpartTypeID = WHUtility.convertNullToEmpty(lDcfSupplierDTO.getWh_part_type_id());
        String lPsspartTypeID = WHUtility.convertNullToEmpty(lDcfSupplierDTOBase.getWh_part_type_id());
        if( (lDcfpartTypeID).equalsIgnoreCase(lPsspartTypeID) &&
          (WHUtility.convertNullToEmpty(lDcfSupplierDTOBase.getWh_product_line_code()).equalsIgnoreCase(WHUtility.convertNullToEmpty(lDcfSupplierDTO.getWh_product_line_code())) && lDcfSupplierDTOBase.getUser_line_name().equalsIgnoreCase(lDcfSupplierDTO.getUser_line_name().trim()))){
          int FIXED_LENGTH = 5;
          lUserLineCode = new StringBuffer(lDcfSupplierDTO.getUser_line_code().trim());
          int lUserLineCodeLength = lUserLineCode.toString().length();
          for(int extraSpaceIndex=0;extraSpaceIndex<FIXED_LENGTH-(lUserLineCodeLength);extraSpaceIndex++){
            lUserLineCode.append(" ");
          }
        }
      }
      // Results are written back by pssIndex. This lines up with the input only when no input
      // record was null, because nulls are skipped when the DTOs are built.
      p_PartsDetailsFromPss[pssIndex] = p_PartsDetailsFromPss[pssIndex]+lUserLineCode;
    }
  return p_PartsDetailsFromPss;
 }
  
  /**
   * This method accepts the user-selected Part type array
   * Pass that array to getLicMfgs(pPartTypeIds, pTwsvAccountNumber) method to get all manufactures.
   * @paramter:pPartTypes String Array containing the Part Type ids
   * @paramter:pTwsvAccountNumber String containing the account number
   */

   public Vector getAllManufactures(String pPartTypes[], String pTwsvAccountNumber) throws Exception{
     Vector lCustomizedMakes=new Vector();
     for(int i=0;i<pPartTypes.length;i++){
          if(WHUtility.isNotNull(pPartTypes[i])){
            pPartTypes[i] =  pPartTypes[i].trim();
        }
     }
     pPartTypes = WHUtility.convertNullToEmpty(pPartTypes);
     WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
     String[] lAllMfgs = lWHServerPartTypeDAO.getLicMfgs(pPartTypes, pTwsvAccountNumber);
     if(WHUtility.isNotNull(lAllMfgs))
     {
       if(WHUtility.isNotNull(lAllMfgs[0]) &&  lAllMfgs[0].equals("-5")) {
           lCustomizedMakes.add("error");
           lCustomizedMakes.add(lAllMfgs[1]);
           return lCustomizedMakes;
       }
       else if(WHUtility.isNotNull(lAllMfgs[0]) &&  (lAllMfgs[0].equalsIgnoreCase("No More Data ") || lAllMfgs[0].equalsIgnoreCase("-1"))) {
           WHManufacturerNameDTO lWHManufacturerNameDTO = new WHManufacturerNameDTO();
           lWHManufacturerNameDTO.setWh_product_line_code("No");
          lCustomizedMakes.add(lWHManufacturerNameDTO);
           return lCustomizedMakes;
       }
       // Each entry is read as a code in the first 3 characters, then the name from column 4 up to
       // the second-to-last character. The TreeMap sorts the makes by name. When two makes share a
       // name, only the later one is kept.
       TreeMap lTreeMap = new TreeMap();
       for(int lCount=0;lCount<lAllMfgs.length;lCount++){
            WHManufacturerNameDTO lWHManufacturerNameDTO = new WHManufacturerNameDTO();
            lWHManufacturerNameDTO.setWh_product_line_code(lAllMfgs[lCount].substring(0,3).trim());
            lWHManufacturerNameDTO.setWh_product_line_name(lAllMfgs[lCount].substring(4,lAllMfgs[lCount].length()-1).trim());
            lTreeMap.put(lAllMfgs[lCount].substring(4,lAllMfgs[lCount].length()-1).trim(),lWHManufacturerNameDTO);
       }
       Set lSet = lTreeMap.keySet();
       Iterator lIterator = lSet.iterator();
       while(lIterator.hasNext()){
            String lVendorKey = (String)lIterator.next();
            lCustomizedMakes.add((WHManufacturerNameDTO)lTreeMap.get(lVendorKey));
       }
     }

    return lCustomizedMakes;
   }
   /**
   * This method appends characters 35 to 55 of each part record to the end of that record.
   * @paramter lPartsDetailsFromPss String Array holding PSS records
   */
  private String[] setBusinessPartNumber(String[] lPartsDetailsFromPss)
          throws Exception {
    /**
     * @paramter:lRecord String that holds PSS record
     */
    String[] lCollectionFromPss =  new String[lPartsDetailsFromPss.length];
    String lRecord="";
    for(int i=0;i<lPartsDetailsFromPss.length;i++){
    	lRecord=lPartsDetailsFromPss[i].toString();
      if (lRecord != null && lRecord.startsWith("P")) {
        String lPartNumber=lRecord.substring(35,55);
        // A single space goes between the record and the appended columns 35 to 55. The record
        // must be at least 55 characters long.
        if(!lRecord.endsWith(" ")){
          lRecord = lRecord + " ";
        }
        lRecord = lRecord + lPartNumber;
      }
      lCollectionFromPss[i] = lRecord;
    }
    return lCollectionFromPss;
  }   
  
  /**
  * This method forms a where condition with given array of part types.
  * @param: pPartType string array which contain the part type ids 
  */
  private String getWhereCondition(String[] pPartType) throws Exception
  {
    // Every entry adds exactly one item to the IN list, so the commas stay balanced. With no part
    // types at all, the query falls back to -1, which matches no part type. Rows with rank 0 or
    // below are always excluded.
    if(pPartType.length > 0){
      StringBuffer whereCondition = new StringBuffer(" where wh_part_type_id in ( ");
      for(int index=0;index<pPartType.length;index++){
        // only numeric ids go into the query; anything else matches no part type
        if(pPartType[index] != null && pPartType[index].trim().matches("-?\\d+")){
          whereCondition.append(pPartType[index].trim());
        }else{
          whereCondition.append("-1");
        }
        if(index < pPartType.length-1){
          whereCondition.append(",");
        }
      }
      whereCondition.append(") and rank > 0");
      return whereCondition.toString();
    }
    return " where wh_part_type_id in (-1) and rank > 0";
  }
}

package org.wh.server.backend.integrationmessages;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.JX_1_06_WHCatalogSellLineDTO;
import org.wh.common.dto.WHCatalogSellLineDTO;
import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.server.WHBaseBusiness;

/**
 * Each method creates its own WHIntegrationMessagesDAO and passes getConnection() into every DAO
 * call; nothing is kept between calls.
 */
public class WHIntegrationMessagesBusiness extends WHBaseBusiness{
	
	/**
	 * set local integration message values in the part info messages table, the sell line messages table
	 * and the result layout params table.
	 *           
	 * @param  Object inputParam
	 *          HashMap holding the table names, the location description and Vectors of
	 * @accepts JX_1_04_WHPartInformationDTO or WHPartInformationDTO ("partDTO")
	 *          JX_1_06_WHCatalogSellLineDTO or WHCatalogSellLineDTO ("sellDTO")
	 *          WHDefaultParamDTO ("paramDTO")
	 *          
	 * @returns HashMap
	 *          holds the number of rows updated under outputData, outputData1 and outputData2
	 *          
	 * @throws Exception 
	 */
	public HashMap setIntegrationMessagesValues(Object inputParam) throws Exception {
	    
	    // Keys are added only when an update changes rows, so an empty map means either no rows
	    // changed or none of the input vectors was given.
	    HashMap resultMap = new HashMap();
	    HashMap inputMap = (HashMap)inputParam;
	    WHIntegrationMessagesDAO integrationMesssageDAO = new WHIntegrationMessagesDAO();
	    
	    int result = 0;	 
	    
	    String locationDescription = (String) inputMap.get("location_description");
	    
	    Vector tableVec = new Vector();
	    if(inputMap.containsKey("table_name")){
	    	// This method reads the key "table_name", but the read methods below read
	    	// "table_names". Without the key, an empty vector goes to the DAO.
	    	tableVec = (Vector)inputMap.get("table_name");
	    }
		
		if (inputMap.containsKey("partDTO")) {
			Vector vec = (Vector) inputMap.get("partDTO");
			
			for (int i = 0; i < vec.size(); i++) {
				HashMap outputFromDAO = new HashMap();
				Object inputObjectTYpe = vec.get(i);
				Integer fromDAO;
				if (inputObjectTYpe instanceof WHPartInformationDTO) {
					WHPartInformationDTO srtPartDTO = (WHPartInformationDTO) inputObjectTYpe;
					outputFromDAO = integrationMesssageDAO.checkData(srtPartDTO,tableVec,getConnection());
				} else {
					if (inputObjectTYpe instanceof JX_1_04_WHPartInformationDTO) {
						JX_1_04_WHPartInformationDTO jx_1_04_srtPartDTO = (JX_1_04_WHPartInformationDTO) inputObjectTYpe;
						outputFromDAO = integrationMesssageDAO.checkData(jx_1_04_srtPartDTO,tableVec,getConnection());
					}
				}
				// An element of neither part DTO type leaves outputFromDAO empty, so the element
				// is skipped.
				if (outputFromDAO != null && outputFromDAO.containsKey("result") ){
					fromDAO = (Integer) outputFromDAO.get("result");
					result = fromDAO.intValue();
					// outputData holds the row count of the last entry that changed rows, not a
					// sum. For example, counts 1, 0, 2 give 2, and counts 3, 0 give 3.
					if (result > 0) { 
						resultMap.put("outputData",new Integer(result));
				}
			}

		}
	    }

	    if (inputMap.containsKey("sellDTO")) {
		Vector vec = (Vector) inputMap.get("sellDTO");
		result=0;
		for (int i = 0; i < vec.size(); i++) {		
			HashMap outputFromDAO = new HashMap();
			Object inputObjectTYpe = vec.get(i);
			Integer fromDAO;
			if (inputObjectTYpe instanceof JX_1_06_WHCatalogSellLineDTO) {
				JX_1_06_WHCatalogSellLineDTO jx_1_06_srtCatlogDTO = (JX_1_06_WHCatalogSellLineDTO) inputObjectTYpe;
				outputFromDAO = integrationMesssageDAO.checkDataForSellLine(jx_1_06_srtCatlogDTO,tableVec,getConnection());
			}	else {
			if (inputObjectTYpe instanceof WHCatalogSellLineDTO) {
				WHCatalogSellLineDTO strCatlogDTO = (WHCatalogSellLineDTO) inputObjectTYpe ;
				outputFromDAO = integrationMesssageDAO.checkDataForSellLine(strCatlogDTO,tableVec,getConnection()); 
				}							
			}
			if (outputFromDAO != null && outputFromDAO.containsKey("resultData") ){
				fromDAO = (Integer) outputFromDAO.get("resultData");
				result = fromDAO.intValue();
				// outputData1 follows the same rule: it holds the count of the last sell line
				// update that changed rows.
				if (result > 0) { 
					resultMap.put("outputData1",new Integer(result));
				}
			}
			}

	    }
	    if (inputMap.containsKey("paramDTO")) {
	    	Vector vec = (Vector) inputMap.get("paramDTO");
	    	// Every element must be a WHDefaultParamDTO, or the cast throws ClassCastException.
	    	// The table each update hits is resolved from location_description.
	    	for (Object object : vec) {
	    		WHDefaultParamDTO dto = (WHDefaultParamDTO)object;
	    		result = integrationMesssageDAO.updateSellLineParam(dto,getConnection(),locationDescription);
	    		if(result > 0){
	    			// As above, outputData2 keeps the last positive count, not a total.
	    			resultMap.put("outputData2",new Integer(result));
	    		}
			}
	    }

	    return resultMap;

	}
	
	
	
	/**
	 * get local integration message values for JX_1.3:
	 * the values are read through WHIntegrationMessagesDAO getLocalInformation() and getLocalInformation1()
	 * from the part info messages and sell line messages tables given as the Vector "table_names".
	 * @param  Object inputParam
	 *          
	 * @returns HashMap
	 *          holds the part info rows, the sell line rows and the field type combo values
	 *          
	 * @throws Exception 
	 */
	public HashMap getValuesForIntegrationMsg(Object inputParam) throws Exception {
		HashMap inputMap = (HashMap)inputParam;
		Vector tableVec = new Vector();
		Vector localInformationVector=null;
		Vector localInformationVector1=null;
		
	    if(inputMap.containsKey("table_names")){
	    	tableVec = (Vector)inputMap.get("table_names");
	    }
	    
	    HashMap hashMap=new HashMap();
	    WHIntegrationMessagesDAO integrationMesssageDAO = new WHIntegrationMessagesDAO();
	    // Both reads pass "JX_1.3". Part rows come back as WHPartInformationDTO. Only "JX1.6.00"
	    // selects the JX_1_06 type, so sell rows come back as WHCatalogSellLineDTO.
	    localInformationVector = integrationMesssageDAO.getLocalInformation(getConnection(),tableVec,"JX_1.3");
	    localInformationVector1 = integrationMesssageDAO.getLocalInformation1(getConnection(),tableVec,"JX_1.3");
	    Vector getComboValues = integrationMesssageDAO.getComboValues(getConnection());
	    
	    hashMap.put("LocalInformationResult",localInformationVector);
	    hashMap.put("LocalInformationResult1",localInformationVector1);
	    hashMap.put("getComboValues",getComboValues);
	    
	    
	    return hashMap;
	}
      
	
	/**
	 * get local integration message values for JX_1.4:
	 * the values are read through WHIntegrationMessagesDAO getLocalInformation() and getLocalInformation1()
	 * from the part info messages and sell line messages tables given as the Vector "table_names".
	 *   
	 * @param  Object inputParam
	 *         
	 * @returns HashMap
	 *          holds the part info rows as JX_1_04_WHPartInformationDTO, the sell line rows and the field type combo values
	 *         
	 * @throws Exception 
	 */
	public HashMap getValuesForIntegrationMsg_From_JX1_04(Object inputParam) throws Exception {
		HashMap inputMap = (HashMap)inputParam;
		
		Vector tableVec = new Vector();
		Vector localInformationVector=null;
		Vector localInformationVector1=null;
		
	    if(inputMap.containsKey("table_names")){
	    	tableVec = (Vector)inputMap.get("table_names");
	    }

	    HashMap hashMap=new HashMap();
	    WHIntegrationMessagesDAO integrationMesssageDAO = new WHIntegrationMessagesDAO();
	    // "JX1.4" makes part rows JX_1_04_WHPartInformationDTO, while sell rows stay
	    // WHCatalogSellLineDTO.
	    localInformationVector = integrationMesssageDAO.getLocalInformation(getConnection(),tableVec,"JX1.4"); 
	    localInformationVector1 = integrationMesssageDAO.getLocalInformation1(getConnection(),tableVec,"JX1.4");
	    Vector getComboValues = integrationMesssageDAO.getComboValues(getConnection());
	    
	    hashMap.put("LocalInformationResult",localInformationVector);
	    hashMap.put("LocalInformationResult1",localInformationVector1);
	    hashMap.put("getComboValues",getComboValues);
	        
		return hashMap;
	}
	
	/**
	 * Part rows are read in the JX1.4 layout and sell rows in the JX1.6.00 layout. The method also
	 * returns the result layout params named in "sell_line_params" for the location in
	 * "location_description".
	 */
	@SuppressWarnings("unchecked")
	public HashMap getValuesForIntegrationMsg_From_JX1_06(Object inputParam) throws Exception {
		HashMap inputMap = (HashMap)inputParam;
		
		Vector tableVec = new Vector();
		Vector localInformationVector=null;
		Vector localInformationVector1=null;
		
		String locationDescription = (String) inputMap.get("location_description");
		List<String> paramNames = (List<String>) inputMap.get("sell_line_params");
		
	    if(inputMap.containsKey("table_names")){
	    	tableVec = (Vector)inputMap.get("table_names");
	    }

	    HashMap hashMap=new HashMap();
	    Vector sellLineParamDTOs = null;
	    WHIntegrationMessagesDAO integrationMesssageDAO = new WHIntegrationMessagesDAO();
	    localInformationVector = integrationMesssageDAO.getLocalInformation(getConnection(),tableVec,"JX1.4"); 
	    localInformationVector1 = integrationMesssageDAO.getLocalInformation1(getConnection(),tableVec,"JX1.6.00");
	    // paramNames must hold at least one name, because the DAO builds an IN list from it.
	    sellLineParamDTOs = integrationMesssageDAO.getSellLineParams(getConnection(), locationDescription, paramNames);
	    
	    Vector getComboValues = integrationMesssageDAO.getComboValues(getConnection());
	    
	    hashMap.put("LocalInformationResult",localInformationVector);
	    hashMap.put("LocalInformationResult1",localInformationVector1);
	    hashMap.put("getComboValues",getComboValues);
	    hashMap.put("sellLineParams", sellLineParamDTOs);
	    
		return hashMap;
	}
	

}

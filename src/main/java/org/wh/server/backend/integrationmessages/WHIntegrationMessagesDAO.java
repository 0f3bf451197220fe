/*
 * Builds SQL text for the part info messages, sell line messages and result layout params tables
 * and runs it through WHDataBaseDAO on a connection the caller supplies. Table names are picked
 * from a Vector by name suffix and checked by tableIdentifier, string values pass through
 * escapeSql, and sizes pass through numericValue before they are joined into the query. Update
 * methods return affected row counts, either directly or inside a HashMap, while read methods
 * return Vectors of DTOs whose class depends on a version string. getLocalInformation and
 * getLocalInformation1 store the chosen table names in instance fields, so an instance keeps the
 * last lookup between calls.
 */
package org.wh.server.backend.integrationmessages;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.JX_1_06_WHCatalogSellLineDTO;
import org.wh.common.dto.WHCatalogSellLineDTO;
import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.common.logger.WHLogger;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHIntegrationMessagesDAO {
	private WHLogger logger = WHServerEnvProperties.getServerLogger();
	/**
	 * Holds the part info table name last chosen by getLocalInformation; the checkData methods
	 * declare a local of the same name, so they neither read nor change this field.
	 */
	String tableName1 = new String();
	String tableName2 = new String();
	/**
	 * Key passed to WHDataBaseDAO.getTableNameUsingLocationName to resolve the result layout
	 * params table for a location.
	 */
	private static final String RESULT_LAYOUT_PARAMS_TABLE = "result_layout_params_table";
	/**
	 * Serves two roles: it is the input text treated as a missing number, and it is the SQL
	 * literal written in its place.
	 */
	private static final String NULL_STRING = "null";
	
	/**
	 * Doubles single quotes so a value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// Example: O'Brien becomes O''Brien. A null input stays null, and when Java concatenates
		// it into a quoted literal the result is the text 'null'.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns the given value as an SQL numeric literal, or null for a missing value.
	 */
	private static String numericValue(String value) {
		// A null value, a blank value, or the word null in any case (after trimming) all become
		// the unquoted SQL NULL, so the update writes field_size=null.
		if (value == null || value.trim().isEmpty() || NULL_STRING.equalsIgnoreCase(value.trim())) {
			return NULL_STRING;
		}
		// The BigDecimal parse throws NumberFormatException on non-numeric text, so only a number
		// can reach the query; toPlainString avoids exponent form, e.g. " 1E+2 " becomes 100.
		return new BigDecimal(value.trim()).toPlainString();
	}
	
	/**
	 * Returns the given table name if it is a plain SQL identifier.
	 */
	public static String tableIdentifier(String name) {
		// Accepts letters, digits, underscore, dollar, hash and dots, so a schema-qualified name
		// such as wh.part_info_messages passes. Spaces, quotes or an empty name throw
		// IllegalArgumentException.
		if (name == null || !name.matches("[A-Za-z0-9_$#.]+")) {
			throw new IllegalArgumentException("Invalid table name: " + name);
		}
		return name;
	}
	
	/**
	 * checkData() method in this file is invoked from  
	 * setIntegrationMessagesValues() method which is located in WHIntegrationMessagesBusiness.
	 * In this method the row of the part info messages table with the DTO's field name is updated
	 * with the given string values; the hyperlink type is always set to P1.
	 * 
	 * @param  WHPartInformationDTO partInfoDTO
	 *                          
	 * @returns HashMap
	 *          holds the number of rows updated under "result"
	 *           
	 * @throws Exception 
	 */
	 public HashMap checkData(WHPartInformationDTO partInfoDTO,Vector tableVec,Connection con) throws Exception{
		 String tableName1 = new String();
		     // Keeps the first name ending in part_info_messages. If none matches, the last
		     // element is used. An empty Vector leaves the empty string, which tableIdentifier
		     // then rejects.
		     for(int i=0;i<tableVec.size();i++)
		     {
		      tableName1 = (String)tableVec.get(i);
		      if (tableName1.endsWith("part_info_messages"))
		      {
		    	  break;
		      }
		    	      
		    }
		 
		 tableName1 = tableIdentifier(tableName1);
		 String strFieldName = escapeSql(partInfoDTO.getField_name());
		 String strField_size = numericValue(partInfoDTO.getField_size());
		 String strIntegration_field_name = escapeSql(partInfoDTO.getIntegration_field_name());
		 String strHyperlink_flag = escapeSql(partInfoDTO.getHyperlink_flag());
		 // In this overload the hyperlink type is always written as P1, whatever the DTO holds.
		 String strHyperlink_type = "P1";
		 String strHelp_text = escapeSql(partInfoDTO.getHelp_text());
		 
		 HashMap resultMap = new HashMap();
		 
		 // The where clause matches the same field_name value that is being set, so a row's
		 // field_name stays the same and only rows that already carry that name change; no match
		 // gives a count of 0.
		 String partInfoQuery = "update "+tableName1+" set "+
		 						"field_name = '"+strFieldName+"',"+
		 						"field_size="+strField_size+","+
		 						"integration_field_name ='"+strIntegration_field_name+"',"+
		 						"hyperlink_flag='"+strHyperlink_flag+"',"+
		 						"hyperlink_type='"+strHyperlink_type+"',"+
								"help_text='"+strHelp_text+"' where field_name = '"+strFieldName+"'";
		 
		 // The row count goes back under "result". setIntegrationMessagesValues records it only
		 // when it is above zero.
		 int partInfoQueryValue = WHDataBaseDAO.update(partInfoQuery,con);
		 resultMap.put("result",new Integer(partInfoQueryValue));
		 
		 return resultMap;
	
	 }
	
	 /**
		 * checkData() method in this file is invoked from  
		 * setIntegrationMessagesValues() method which is located in WHIntegrationMessagesBusiness.
		 * In this method the row of the part info messages table with the DTO's field name is updated
		 * with the given string values.
		 * 
		 * @param  JX_1_04_WHPartInformationDTO jx_1_04_partInfoDTO
		 *                          
		 * @returns HashMap
		 *          holds the number of rows updated under "result"
		 *           
		 * @throws Exception 
		 */
	public HashMap checkData(JX_1_04_WHPartInformationDTO jx_1_04_partInfoDTO,Vector tableVec,Connection con) throws Exception {
		String tableName1 = new String();
	     for(int i=0;i<tableVec.size();i++)
	     {
	      tableName1 = (String)tableVec.get(i);
	      if (tableName1.endsWith("part_info_messages"))
	      {
	    	  break;
	      }
	    	      
	    }
	     	tableName1 = tableIdentifier(tableName1);
	     	String strFieldName = escapeSql(jx_1_04_partInfoDTO.getField_name());
		 	String strField_size = numericValue(jx_1_04_partInfoDTO.getField_size());
		 	String strIntegration_field_name = escapeSql(jx_1_04_partInfoDTO.getIntegration_field_name());
		 	String strHyperlink_flag = escapeSql(jx_1_04_partInfoDTO.getHyperlink_flag());
		 	// Unlike the WHPartInformationDTO overload, this one takes the hyperlink type from the
		 	// DTO.
		 	String strHyperlink_type = escapeSql(jx_1_04_partInfoDTO.getHyperlink_type());
		 	String strHelp_text = escapeSql(jx_1_04_partInfoDTO.getHelp_text());
		 	
		 	HashMap resultMap = new HashMap();
		 	 
		 	String partInfoQuery = "update "+tableName1+" set "+
									"field_name = '"+strFieldName+"',"+
									"field_size="+strField_size+","+
									"integration_field_name ='"+strIntegration_field_name+"',"+
									"hyperlink_flag='"+strHyperlink_flag+"',"+
									"hyperlink_type='"+strHyperlink_type+"',"+
									"help_text='"+strHelp_text+"' where field_name = '"+strFieldName+"'";
		 
		 	int partInfoQueryValue = WHDataBaseDAO.update(partInfoQuery,con);
		 	resultMap.put("result",new Integer(partInfoQueryValue));
	    
		 	return resultMap;
	}
	
	
	
		 /**
		  * Updates the sell line messages row whose field_name equals the DTO's and returns the
		  * count under "resultData", the key the business layer reads for sell lines. The table is
		  * chosen with the same first-match, else-last rule used for part info.
		  */
		 public  HashMap checkDataForSellLine(WHCatalogSellLineDTO cellInfoDTO,Vector tableName,Connection con) throws Exception {
		     String tableName2 = new String();
		     for(int i=0;i<tableName.size();i++)
		     {
		      tableName2 = (String)tableName.get(i);
		      if (tableName2.endsWith("sell_line_messages"))
		      {
		    	  break;
		      }
		    	      
		    }
		  		 
		     tableName2 = tableIdentifier(tableName2);
		     String strField_name = escapeSql(cellInfoDTO.getField_name());
		     String strFieldCatalog_size = numericValue(cellInfoDTO.getField_size());
		 	 String strField_type = escapeSql(cellInfoDTO.getField_type());
		 	 String strOther_characters = escapeSql(cellInfoDTO.getOther_characters());
		 	 String strForce_uppercase = escapeSql(cellInfoDTO.getForce_uppercase());
		 	 String strCatalogHelp_text = escapeSql(cellInfoDTO.getHelp_text());
		 		
		 	 HashMap result = new HashMap(); 
			 
		 	 String cellInfoQuery = "update "+tableName2+" set "+
		 	 						"field_name = '"+strField_name+"',"+
		 	 						"field_size ="+strFieldCatalog_size+","+
		 	 						"field_type ='"+strField_type+"',"+
		 	 						"other_characters='"+strOther_characters+"',"+
		 	 						"force_uppercase ='"+strForce_uppercase+"',"+
									"help_text = '"+strCatalogHelp_text+"' where field_name = '"+strField_name+"'";
			 
		 	int cellInfoQueryValue = WHDataBaseDAO.update(cellInfoQuery,con);
		 	result.put("resultData",new Integer(cellInfoQueryValue));
	    
			 return result;
	
		 }
		
		 
		 /**
		  * Same update as the WHCatalogSellLineDTO overload, but it also writes justification_code
		  * and price_field.
		  */
		 public  HashMap checkDataForSellLine(JX_1_06_WHCatalogSellLineDTO sellInfoDTO,Vector tableName,Connection con) throws Exception {
		     String tableName2 = new String();
		     for(int i=0;i<tableName.size();i++)
		     {
		      tableName2 = (String)tableName.get(i);
		      if (tableName2.endsWith("sell_line_messages"))
		      {
		    	  break;
		      }
		    	      
		    }
		  		 
		     tableName2 = tableIdentifier(tableName2);
		     String strField_name = escapeSql(sellInfoDTO.getField_name());
		     String strFieldCatalog_size = numericValue(sellInfoDTO.getField_size());
		 	 String strField_type = escapeSql(sellInfoDTO.getField_type());
		 	 String strOther_characters = escapeSql(sellInfoDTO.getOther_characters());
		 	 String strForce_uppercase = escapeSql(sellInfoDTO.getForce_uppercase());
		 	 String strCatalogHelp_text = escapeSql(sellInfoDTO.getHelp_text());
		 	 String strJustificationCode = escapeSql(sellInfoDTO.getJustification_code());
		 	 String strPriceField = escapeSql(sellInfoDTO.getPrice_field());
		 		
		 	 HashMap result = new HashMap(); 
			 // escapeSql passes null through, so null is turned into an empty string before
			 // isEmpty is called below; both null and "" end up stored as SQL NULL.
			 if(null == strJustificationCode)
			 {  
				strJustificationCode ="";
			 }
			 if(null == strPriceField)
			 {  
				strPriceField ="";
			 }
			 
			 // empty justification code and price field are stored as NULL
		  	 String sellInfoQuery = "update "+tableName2+" set "+
										"field_name = '"+strField_name+"',"+
										"field_size ="+strFieldCatalog_size+","+
										"field_type ='"+strField_type+"',"+
										"other_characters='"+strOther_characters+"',"+
										"force_uppercase ='"+strForce_uppercase+"',"+
										"help_text = '"+strCatalogHelp_text+"', "+
										"justification_code = "+(strJustificationCode.isEmpty() ? "NULL":"'"+strJustificationCode+"'")+","+
										"price_field = "+(strPriceField.isEmpty() ? "NULL": "'"+strPriceField+"'")+" where field_name = '"+strField_name+"'";
			 
		 	int sellInfoQueryValue = WHDataBaseDAO.update(sellInfoQuery,con);
		 	result.put("resultData",new Integer(sellInfoQueryValue));
		 	
			 return result;
	
		 }
		 
	/**
	 * this method is invoked from the getValuesForIntegrationMsg methods which are located in WHIntegrationMessagesBusiness.
	 * All rows are read from the first table whose name ends with part_info_messages
	 * (or the last given table if none does), as DTOs of the given version.
	 * 
	 * @param  Connection con
	 *          
	 * @returns Vector
	 *          
	 * @throws Exception 
	 */   
	  
		public Vector getLocalInformation(Connection con,Vector tableName,String p_Version) throws Exception
		  {
		
			// Writes to the instance field tableName1 instead of a local, so the chosen name stays
			// on the object after the call.
			for(int i=0;i<tableName.size();i++)
		     {
		      tableName1 = (String)tableName.get(i);
		      if (tableName1.endsWith("part_info_messages"))
		      {
		    	  break;
		      }
		    	      
		    }
			
			
			String query = "select * from "+ tableIdentifier(tableName1);
			
			// The check ignores case. Only "JX1.4" maps rows to JX_1_04_WHPartInformationDTO;
			// "JX_1.3" and any other string map to WHPartInformationDTO.
			if (p_Version.equalsIgnoreCase("JX_1.3")) 
			return  WHDataBaseDAO.read(query,"org.wh.common.dto.WHPartInformationDTO",con);
			else if(p_Version.equalsIgnoreCase("JX1.4"))
			return  WHDataBaseDAO.read(query,"org.wh.common.dto.JX_1_04_WHPartInformationDTO",con);
			else
			return  WHDataBaseDAO.read(query,"org.wh.common.dto.WHPartInformationDTO",con);
		  
		  }
		
		
		
		/**
		 * Reads every row of the sell line messages table chosen by the same suffix rule, storing
		 * the name in the field tableName2.
		 */
		public Vector getLocalInformation1(Connection con,Vector tableName,String p_Version) throws Exception
		  {
		
			for(int i=0;i<tableName.size();i++)
		     {
		      tableName2 = (String)tableName.get(i);
		      if (tableName2.endsWith("sell_line_messages"))
		      {
		    	  break;
		      }
		    	      
		    }
			
			
			String query1 = "select * from "+ tableIdentifier(tableName2);
			
			// Only "JX1.6.00" (case ignored) yields JX_1_06_WHCatalogSellLineDTO rows; every other
			// version string yields WHCatalogSellLineDTO.
			if (p_Version.equalsIgnoreCase("JX1.6.00")) 
			return  WHDataBaseDAO.read(query1,"org.wh.common.dto.JX_1_06_WHCatalogSellLineDTO",con);
			else
			return  WHDataBaseDAO.read(query1,"org.wh.common.dto.WHCatalogSellLineDTO",con);
		  
		  }
		
		public Vector getComboValues(Connection connection) throws Exception {
			// The aliases rename option_value and description to param_name and param_value so
			// each row fills a WHDefaultParamDTO. The list is sorted by description.
			String query = "select option_value param_name ,description param_value from wh_options_master " +
					"where option_name ='FIELD TYPE' order by description ";
			return WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", connection);
		}
		
		@SuppressWarnings("unchecked")
		public Vector getSellLineParams(Connection con,String locationName,List<String> paramNames) throws Exception {
			// The table name comes from the location lookup and is used as is, without
			// tableIdentifier.
			String resultLayoutParamsTableName = WHDataBaseDAO.getTableNameUsingLocationName(RESULT_LAYOUT_PARAMS_TABLE, locationName, con);
			StringBuffer buffer = new StringBuffer("select * from "+resultLayoutParamsTableName+
					" where param_name IN (");
			// Each name is escaped and quoted, e.g. [a, b] gives IN ('a','b',). The for-each loop
			// needs a non-null list, and removing the trailing comma relies on at least one name
			// having been appended.
			for (String paramName : paramNames) {
				buffer.append("'"+escapeSql(paramName)+"',");
			}
			// drop the trailing comma
			buffer.deleteCharAt(buffer.length()-1);
			buffer.append(")");
			return WHDataBaseDAO.read(buffer.toString(), "org.wh.common.dto.WHDefaultParamDTO", con);
			
		}
		
		/**
		 * Sets param_value on the row of the location's result layout params table whose
		 * param_name matches the DTO and returns the row count. The business layer stores positive
		 * counts under outputData2.
		 */
		public int updateSellLineParam(WHDefaultParamDTO dto,Connection con,String locationName) throws Exception {
			String resultLayoutParamsTableName = WHDataBaseDAO.getTableNameUsingLocationName(RESULT_LAYOUT_PARAMS_TABLE, locationName, con);
			String query = "update "+ resultLayoutParamsTableName +
				" set param_value='"+escapeSql(dto.getParam_value())+"' where param_name ='"+escapeSql(dto.getParam_name())+"'";
			return WHDataBaseDAO.update(query, con);
		}
}

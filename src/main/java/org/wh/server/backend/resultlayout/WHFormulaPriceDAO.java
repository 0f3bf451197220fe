/*
 * Reads and writes the layout rows and name/value parameter rows behind the formula price screen,
 * issuing one SQL statement per method through WHDataBaseDAO. Layout rows are keyed by field_name
 * and view_flag and are mapped to WHResultLayoutDTO. Parameter rows are keyed by param_name and
 * are mapped to WHDefaultParamDTO. Every method works on the caller's Connection and on a table
 * name the caller picks, and the class keeps no state between calls.
 */
package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.server.backend.integrationmessages.WHIntegrationMessagesDAO;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHFormulaPriceDAO {
	/**
	 * Logical names that getUserDefinedFieldsPriceField turns into a location's own tables through
	 * WHDataBaseDAO.getTableNameUsingLocationName.
	 */
	private static final String SELL_LINE_MESSAGE_TABLE = "sell_line_msg_table";
	
	private static final String PART_INFO_MESSAGE_TABLE = "part_info_msg_table";
	
	/**
	 * Used as LIKE 'Field%', so only sell-line fields whose names start with Field (for example
	 * Field1 or Field12) are joined.
	 */
	private static final String USER_DEFINED_FIELD_NAME_PREFIX = "Field";
	
	/** To update a sell line column */
	
	public int updateFormulaPrice(Object pResultLayoutParam,Connection pConnection,String pTableName,String pViewFlag) throws Exception {
		WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) pResultLayoutParam;
		// The placeholders are bound in the order of lParameters below, with field_name last
		// because it sits in the where clause. view_flag is spliced in as a quoted literal, so
		// callers escape it before calling.
		String query =  "update " +WHIntegrationMessagesDAO.tableIdentifier(pTableName)+ " set field_size = ?,title=?,default_order=?,hidden_view_order=? where field_name = ? and view_flag ='"+pViewFlag+"' " ;
		Vector lParameters = new Vector(Arrays.asList(layoutDTO.getField_size(), layoutDTO.getTitle(), layoutDTO.getDefault_order(),
				layoutDTO.getHidden_view_order(), layoutDTO.getField_name()));
		// The business layer counts this DTO as saved only when the result is above zero, so a
		// field_name with no row for this view flag gives 0 rather than an exception.
		return WHDataBaseDAO.update(query, lParameters, pConnection);
	}

	/** To get all sell line columns */
	public Vector getFormulaPrice(Connection pConnection,String pTableName,String pViewFlag) throws Exception {
		String query = "select * from " +WHIntegrationMessagesDAO.tableIdentifier(pTableName)+ " where view_flag ='" +pViewFlag+ "'";
		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pConnection);
	}
	
	/** To get all the field names and their default orders for the fields
	 *  in catalog list view and detail view.
	 */
	public Vector getSellLineOrder(Connection pConnection,String pTableName) throws Exception {
		// Both view flags, 'F' and 'M', come back in one result, and view_flag is returned with
		// each row so the caller can split the two sets.
		String query = "select field_name, default_order, view_flag from " +pTableName ;
		query = query + " where view_flag in ('F', 'M')";
		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pConnection);
	}
	
	/** To update the default sell quantity for catalog default page */
	public int updateFormulaPriceSellPrice(WHDefaultParamDTO pDto,Connection pConnection,String pOptionalTableName) throws Exception {
		String query = "update " +WHIntegrationMessagesDAO.tableIdentifier(pOptionalTableName)+ " set param_value=? where param_name =?" ;
		return WHDataBaseDAO.update(query, new Vector(Arrays.asList(pDto.getParam_value(), pDto.getParam_name())), pConnection);
	}
	
	/** To fetch all the parameters of the formula price screen */
	public Vector getSellPrice(Connection pConnection,String pTableName) throws Exception {
		String query = "select * from " +WHIntegrationMessagesDAO.tableIdentifier(pTableName);
		return WHDataBaseDAO.read(query,"org.wh.common.dto.WHDefaultParamDTO",pConnection);
	}
	
	/** To fetch the default sell quantity from catalog default page */
	public Vector getSellPrice(Connection pConnection,String pTableName,String pColumnName) throws Exception {
		// The name is bound, so the result holds only rows whose param_name equals pColumnName, or
		// nothing if none match.
		String query = "select * from " +WHIntegrationMessagesDAO.tableIdentifier(pTableName) + " where param_name =?";
		return WHDataBaseDAO.read(query,new Vector(Arrays.asList(pColumnName)),"org.wh.common.dto.WHDefaultParamDTO",pConnection);
	} 
	
	public Vector getSellLineTypeDesc(Connection pConnection,String pTableName,String pColumnName) throws Exception
	{
		String query = "select * from " +pTableName + " where param_name ='"+pColumnName+"'";
		return WHDataBaseDAO.read(query,"org.wh.common.dto.WHDefaultParamDTO",pConnection);
	}
	
	public Vector getSellLineParams(Connection pConnection, String pTableName, List<String> pParamNames) throws Exception
	{
		// pParamNames must hold at least one name. Each name adds a quoted value and a comma, and
		// deleteCharAt then drops the last character, which is that trailing comma only if a name
		// was added. For example, [A, B] gives IN ('A','B').
		StringBuffer buffer = new StringBuffer("select * from "+pTableName+" where param_name IN (");
		for (String paramName : pParamNames)
		{
			buffer.append("'"+paramName+"',");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		buffer.append(")");
		return WHDataBaseDAO.read(buffer.toString(), "org.wh.common.dto.WHDefaultParamDTO", pConnection);	
	}
	
	public Vector getUserDefinedFieldsPriceField(Connection con, String locationName)throws Exception
	{
		String sellLineTableName = WHDataBaseDAO.getTableNameUsingLocationName(SELL_LINE_MESSAGE_TABLE, locationName, con);
		
		String partInfoTableName = WHDataBaseDAO.getTableNameUsingLocationName(PART_INFO_MESSAGE_TABLE, locationName, con);

		
		// Because this is an inner join on field_name, a user-defined sell-line field with no
		// part-info row of the same name is left out of the result.
		String query = 	"select "+sellLineTableName+".field_name, integration_field_name, price_field from "+sellLineTableName+" INNER JOIN "+ partInfoTableName+" ON "+
						sellLineTableName+".field_name = "+partInfoTableName+".field_name where "+sellLineTableName+".field_name like '"+USER_DEFINED_FIELD_NAME_PREFIX+"%'"; 
				
		
		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHCatalogSellLinePriceDTO", con);
	}
	
}

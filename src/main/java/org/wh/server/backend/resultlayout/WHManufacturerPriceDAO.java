/*
 * Runs the same kind of layout-row and parameter-row SQL as the formula price DAO, for the
 * manufacturer price screen, plus a lookup of named parameters in a location's own table. The
 * layout update and read write their SQL text to the server debug log before running it. The
 * caller supplies the connection and table names, and the class holds only its logger.
 */
package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.logger.WHLogger;
import org.wh.server.backend.integrationmessages.WHIntegrationMessagesDAO;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHManufacturerPriceDAO {
	private static final String RESULT_LAYOUT_PARAMS_TABLE = "result_layout_params_table";
	
	/**
	 * The logged SQL shows ? placeholders rather than the bound values.
	 */
	private WHLogger logger = WHServerEnvProperties.getServerLogger();
	
	/** To update a manufacturer price column */
	public int updateManufacturerPrice(Object pResultLayoutParam,Connection pConnection,String ptableName,String pViewFlag) throws Exception {
		WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) pResultLayoutParam;
		
		// The placeholders are bound in lParameters order, with field_name last for the where
		// clause. view_flag is spliced in as a quoted literal, so callers escape it first.
		String query =  "update " +WHIntegrationMessagesDAO.tableIdentifier(ptableName)+ " set field_size = ?,title=?,default_order=?,hidden_view_order=? where field_name = ? and view_flag ='"+pViewFlag+"' " ;
		Vector lParameters = new Vector(Arrays.asList(layoutDTO.getField_size(), layoutDTO.getTitle(), layoutDTO.getDefault_order(),
				layoutDTO.getHidden_view_order(), layoutDTO.getField_name()));
		logger.writeDebug(this.getClass().getName(), query);
	
		return WHDataBaseDAO.update(query, lParameters, pConnection);
	}
	
	public int updateDefaultResultParam(WHDefaultParamDTO pDefaultParamDTO,Connection pCon,String pOptionalTableName) throws Exception
	{

		
		String query = "update "+WHIntegrationMessagesDAO.tableIdentifier(pOptionalTableName)+" set param_value=? where param_name =?";
		
		return WHDataBaseDAO.update(query, new Vector(Arrays.asList(pDefaultParamDTO.getParam_value(), pDefaultParamDTO.getParam_name())), pCon);
		
	}
	
	/**
	 * Returns every parameter row in the table, with no filter.
	 */
	public Vector getResultDefaultParam(Connection pCon,String pTableName) throws Exception
	{
		
		String query ="select * from "+WHIntegrationMessagesDAO.tableIdentifier(pTableName);
		
		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHDefaultParamDTO", pCon);
	}
	
	/** To get the manufacturer price columns for the given view flag */ 
	public Vector getManufacturerPrice(Connection pConnection,String pTableName,String pviewFlag) throws Exception {
		String query = "select * from " +WHIntegrationMessagesDAO.tableIdentifier(pTableName)+ " where view_flag ='" +pviewFlag+ "'";
		logger.writeDebug(this.getClass().getName(), query);
		return WHDataBaseDAO.read(query, "org.wh.common.dto.WHResultLayoutDTO", pConnection);
	}
	
	public Vector getSellLineParams(Connection con, String locationName, List<String> paramNames) throws Exception
	{
		// Resolves the location's own parameter table, then builds the same bound IN query as
		// WHResultLayoutDAO.getResultLayoutParams.
		String resultLayoutParamsTableName = WHDataBaseDAO.getTableNameUsingLocationName(RESULT_LAYOUT_PARAMS_TABLE, locationName, con);
		
		// paramNames must be non-empty. Each name adds "?," and deleteCharAt removes the final
		// comma, so three names give IN (?,?,?), bound in list order.
		StringBuffer buffer = new StringBuffer("select * from "+resultLayoutParamsTableName+" where param_name IN (");
		for (String paramName : paramNames)
		{
			buffer.append("?,");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		buffer.append(")");
		return WHDataBaseDAO.read(buffer.toString(), new Vector(paramNames), "org.wh.common.dto.WHDefaultParamDTO", con);	
	}
}

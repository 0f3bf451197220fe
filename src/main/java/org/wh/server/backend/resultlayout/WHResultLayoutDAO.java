/*
 * Reads named rows from a location's result-layout parameter table. It resolves the table for the
 * location and binds each requested name as a placeholder.
 */
package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import org.wh.common.logger.WHLogger;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHResultLayoutDAO {
	
	private static final String RESULT_LAYOUT_PARAMS_TABLE = "result_layout_params_table";

	private WHLogger logger = WHServerEnvProperties.getServerLogger();
	
	public Vector getResultLayoutParams(Connection con, String locationName, List<String> paramNames) throws Exception
	{
		String resultLayoutParamsTableName = WHDataBaseDAO.getTableNameUsingLocationName(RESULT_LAYOUT_PARAMS_TABLE, locationName, con);
		
		// paramNames must be non-null and non-empty. Two names give IN (?,?), bound in list order.
		// With no names, deleteCharAt would remove the opening parenthesis instead of a comma.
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

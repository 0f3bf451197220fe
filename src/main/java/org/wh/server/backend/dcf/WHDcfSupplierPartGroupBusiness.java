package org.wh.server.backend.dcf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The supplier part group configuration screen (supplier DCF by group, subgroup and part type).
 * Each method hands the client's argument and the request's connection to the
 * WHDcfSupplierPartGroupDAO method of the same name and returns its result under "outputData"
 * ("error" with a WHErrorDTO when the database fails).
 */
public class WHDcfSupplierPartGroupBusiness extends WHBaseBusiness {
	/**
	 * The count a query (the argument, a String) returns in its first column.
	 */
	public HashMap getCountForProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		// con only receives getConnection's result. The connection stays held by this object until
		// releaseConnection.
		Connection con = null;
		try {
			// A new DAO is made on each call; nothing is kept between calls except the connection
			// held by the base class.
			WHDcfSupplierPartGroupDAO dcfDAO = new WHDcfSupplierPartGroupDAO();
			con = getConnection();
			// Put only after the DAO returns, so on a database failure the map holds "error" and
			// no "outputData".
			resultMap.put("outputData", Long.valueOf(dcfDAO.getCountForProductLine((String) inputParam, con)));
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			// Only the message reaches the client. The log gets the class name and the same
			// message, without the stack trace.
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * The part groups, subgroups or part types (SCREEN_TYPE), or the supplier's product lines of one of them.
	 */
	public HashMap showPartGroups(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierPartGroupDAO dcfDAO = new WHDcfSupplierPartGroupDAO();
			con = getConnection();
			// A non-HashMap argument throws ClassCastException, which is not caught here and goes
			// to the caller.
			resultMap.put("outputData", dcfDAO.showPartGroups((HashMap) inputParam, con));
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * The default product lines of the licensed modules for a part group, for a supplier being set up.
	 */
	public HashMap showInitialPartGroup(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierPartGroupDAO dcfDAO = new WHDcfSupplierPartGroupDAO();
			con = getConnection();
			resultMap.put("outputData", dcfDAO.showInitialPartGroup((HashMap) inputParam, con));
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * Saves the changed product line rows of a part group (JX1.5.00 client).
	 */
	public HashMap saveProductLine_JX_1_5(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierPartGroupDAO dcfDAO = new WHDcfSupplierPartGroupDAO();
			con = getConnection();
			// Differs from saveProductLine only in the DAO method it calls.
			resultMap.put("outputData", dcfDAO.saveProductLine_JX_1_5((HashMap) inputParam, con));
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * Saves the changed product line rows of a part group.
	 */
	public HashMap saveProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierPartGroupDAO dcfDAO = new WHDcfSupplierPartGroupDAO();
			con = getConnection();
			resultMap.put("outputData", dcfDAO.saveProductLine((HashMap) inputParam, con));
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}
}

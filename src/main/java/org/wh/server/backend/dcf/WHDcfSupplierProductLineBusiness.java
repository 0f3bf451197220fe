package org.wh.server.backend.dcf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The supplier product line configuration screen (supplier DCF by product line).
 * Each method hands the client's argument and the request's connection to the
 * WHDcfSupplierProductLineDAO method of the same name and returns its result under "outputData"
 * ("error" with a WHErrorDTO when the database fails).
 */
public class WHDcfSupplierProductLineBusiness extends WHBaseBusiness {
	/**
	 * The number of ranked rows (rank > 0) of a supplier DCF table, whose name is the argument (a String).
	 */
	public HashMap getCountForProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		// Never closed here. The connection belongs to this object, and releaseConnection gives it
		// back.
		Connection con = null;
		try {
			WHDcfSupplierProductLineDAO dcfDAO = new WHDcfSupplierProductLineDAO();
			con = getConnection();
			// A Long under "outputData" on success; on a database failure the map holds only
			// "error".
			resultMap.put("outputData", Long.valueOf(dcfDAO.getCountForProductLine((String) inputParam, con)));
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			// The WHErrorDTO carries just the message text; the SQLState and the stack trace are
			// dropped.
			errDto.setErrorMsg(sqe.getMessage());
			// Logged under the class name. The failure is reported in the map and not thrown.
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * Whether the name of a clone product line is taken: CLONE_USERNAME_EXIST, CLONE_USERNAME_EXIST_INACTIVE or CLONE_USERNAME_NOT_EXIST.
	 */
	public HashMap checkDuplicate_userLineName(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierProductLineDAO dcfDAO = new WHDcfSupplierProductLineDAO();
			con = getConnection();
			// The argument must be a HashMap; any other type throws ClassCastException past the
			// SQLException catch.
			resultMap.put("outputData", dcfDAO.checkDuplicate_userLineName((HashMap) inputParam, con));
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
	 * The product lines, groups, subgroups or part types (SCREEN_TYPE) of a supplier DCF table.
	 */
	public HashMap showProductLines(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierProductLineDAO dcfDAO = new WHDcfSupplierProductLineDAO();
			con = getConnection();
			resultMap.put("outputData", dcfDAO.showProductLines((HashMap) inputParam, con));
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
	 * The default product lines of the licensed modules, for a supplier being set up.
	 */
	public HashMap showInitialProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierProductLineDAO dcfDAO = new WHDcfSupplierProductLineDAO();
			con = getConnection();
			resultMap.put("outputData", dcfDAO.showInitialProductLine((HashMap) inputParam, con));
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
	 * Saves the changed, deleted and cloned rows of a JX1.5.00 client's grid.
	 */
	public HashMap saveProductLine_JX1_5(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierProductLineDAO dcfDAO = new WHDcfSupplierProductLineDAO();
			con = getConnection();
			// Any exception other than SQLException, including one from getConnection, reaches the
			// caller instead of the "error" entry.
			resultMap.put("outputData", dcfDAO.saveProductLine_JX1_5((HashMap) inputParam, con));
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
	 * Saves the changed rows of the grid.
	 */
	public HashMap saveProductLine(Object inputParam) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHDcfSupplierProductLineDAO dcfDAO = new WHDcfSupplierProductLineDAO();
			con = getConnection();
			// Differs from saveProductLine_JX1_5 only in the DAO method it calls.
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

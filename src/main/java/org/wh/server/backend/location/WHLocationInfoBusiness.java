/*
 * Handles requests to add, copy and modify locations. Each public method unpacks an input HashMap
 * using the keys "dto", "action", "formLocation" and, in one method, "isPreviousLocationName". It
 * then gets a connection from the base class and delegates to WHLocationInfoDAO. The DAO's
 * "TRUE"/"FALSE" string is copied unchanged into "outputData" of the returned map. The methods in
 * each group differ only in the DTO class they cast to, which selects the matching DAO overload.
 * In the DAO-backed methods an SQLException is logged through the server logger and returned under
 * "error" as a WHErrorDTO, while any other exception propagates to the caller.
 */
package org.wh.server.backend.location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.JX1_07_WHLocationMasterDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.pss.WHLicenseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLocationInfoBusiness extends WHBaseBusiness {
	/**
	 * Inserts only when action equals "ADD". Any other action returns an empty map with neither
	 * "outputData" nor "error". A null action throws NullPointerException from the equals call,
	 * and that exception is not caught here.
	 */
	public HashMap doInsert(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			con = getConnection();
			WHLocationMasterDTO dto = (WHLocationMasterDTO) inputParam
					.get("dto");
			String action = (String) inputParam.get("action");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			if (action.equals("ADD")) {
				HashMap outputFromDAO = locationInfoDAO.doInsert(dto, con);
				// If the DAO map lacks "result", the response stays empty, so callers must handle
				// a map with no keys as well as one with "outputData" or "error".
				if (outputFromDAO != null
						&& outputFromDAO.containsKey("result")) {
					String fromDAO = (String) outputFromDAO.get("result");
					resultMap.put("outputData", fromDAO);
				}
			}
		} catch (SQLException sqe) {
			// An SQL failure becomes an "error" entry instead of an exception, so callers must
			// inspect the map rather than rely on a throw.
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	/**
	 * Same flow as doInsert, but "dto" is cast to JX1_04_WHLocationMasterDTO, so that type's DAO
	 * overload runs. A DTO of another class fails with a ClassCastException, which is not caught
	 * here.
	 */
	public HashMap doInsertFromJX_1_04(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			con = getConnection();
			JX1_04_WHLocationMasterDTO dto = (JX1_04_WHLocationMasterDTO) inputParam
					.get("dto");
			String action = (String) inputParam.get("action");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			if (action.equals("ADD")) {
				HashMap outputFromDAO = locationInfoDAO.doInsert(dto, con);
				if (outputFromDAO != null
						&& outputFromDAO.containsKey("result")) {
					String fromDAO = (String) outputFromDAO.get("result");
					resultMap.put("outputData", fromDAO);
				}
			}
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
	 * Same flow as doInsert, with "dto" cast to JX1_07_WHLocationMasterDTO to reach that DAO
	 * overload.
	 */
	public HashMap doInsertFromJX_1_07(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			con = getConnection();
			JX1_07_WHLocationMasterDTO dto = (JX1_07_WHLocationMasterDTO) inputParam
					.get("dto");
			String action = (String) inputParam.get("action");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			if (action.equals("ADD")) {
				HashMap outputFromDAO = locationInfoDAO.doInsert(dto, con);
				if (outputFromDAO != null
						&& outputFromDAO.containsKey("result")) {
					String fromDAO = (String) outputFromDAO.get("result");
					resultMap.put("outputData", fromDAO);
				}
			}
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
	 * Copies with no action check. "formLocation" is the source location id: the DAO inserts dto
	 * as a new master row and, only if that succeeds, runs the copy procedure from this source to
	 * dto's location id.
	 */
	public HashMap doCopy(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			String formLocation = (String) inputParam.get("formLocation");
			con = getConnection();
			WHLocationMasterDTO dto = (WHLocationMasterDTO) inputParam
					.get("dto");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			HashMap outputFromDAO = locationInfoDAO.doCopy(dto, formLocation,
					con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				String fromDAO = (String) outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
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
	 * Copy flow for JX1_04_WHLocationMasterDTO, otherwise identical to doCopy.
	 */
	public HashMap doCopyFromJX_1_04(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			String formLocation = (String) inputParam.get("formLocation");
			con = getConnection();
			JX1_04_WHLocationMasterDTO dto = (JX1_04_WHLocationMasterDTO) inputParam
					.get("dto");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			HashMap outputFromDAO = locationInfoDAO.doCopy(dto, formLocation,
					con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				String fromDAO = (String) outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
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
	 * Copy flow for JX1_07_WHLocationMasterDTO, otherwise identical to doCopy.
	 */
	public HashMap doCopyFromJX_1_07(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			String formLocation = (String) inputParam.get("formLocation");
			con = getConnection();
			JX1_07_WHLocationMasterDTO dto = (JX1_07_WHLocationMasterDTO) inputParam
					.get("dto");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			HashMap outputFromDAO = locationInfoDAO.doCopy(dto, formLocation,
					con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				String fromDAO = (String) outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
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
	 * "formLocation" is passed as the previous location id, which the DAO uses in both of its
	 * where clauses. The row is therefore found by its old id even when dto carries a new one.
	 */
	public HashMap doModify(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			String formLocation = (String) inputParam.get("formLocation");
			con = getConnection();
			WHLocationMasterDTO dto = (WHLocationMasterDTO) inputParam
					.get("dto");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			HashMap outputFromDAO = locationInfoDAO.doModify(dto, formLocation,
					con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				String fromDAO = (String) outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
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
	 * Modify flow for JX1_04_WHLocationMasterDTO, otherwise identical to doModify.
	 */
	public HashMap doModifyFromJX_1_04(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			String formLocation = (String) inputParam.get("formLocation");
			con = getConnection();
			JX1_04_WHLocationMasterDTO dto = (JX1_04_WHLocationMasterDTO) inputParam
					.get("dto");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();
			HashMap outputFromDAO = locationInfoDAO.doModify(dto, formLocation,
					con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				String fromDAO = (String) outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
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
	 * This is the only modify variant that can also rename matching wh_tables display names,
	 * chosen by the optional "isPreviousLocationName" entry.
	 */
	public HashMap doModifyFromJX_1_07(Object inputParameter) throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			String formLocation = (String) inputParam.get("formLocation");
			// Starts empty and is replaced only when the key is present. WHUtility.isNotNull on
			// this value then chooses between the two DAO paths.
			String prevLocationNameModified = "";
			if (inputParam.containsKey("isPreviousLocationName")) {
				prevLocationNameModified = (String) inputParam
						.get("isPreviousLocationName");
			}

			con = getConnection();
			JX1_07_WHLocationMasterDTO dto = (JX1_07_WHLocationMasterDTO) inputParam
					.get("dto");
			WHLocationInfoDAO locationInfoDAO = new WHLocationInfoDAO();

			HashMap outputFromDAO;

			// When a previous name is given, the DAO also sets display_name to dto's location name
			// on wh_tables rows whose display_name equals that previous name. For example,
			// previous "North" and new name "North Hub" turns every "North" row into "North Hub"
			// before the master row is updated.
			if (WHUtility.isNotNull(prevLocationNameModified)) {
				outputFromDAO = locationInfoDAO
						.doModify_updateDisplayName(dto, formLocation, con,
								prevLocationNameModified);
			} else {
				outputFromDAO = locationInfoDAO.doModify(dto, formLocation, con);
			}

			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				String fromDAO = (String) outputFromDAO.get("result");
				resultMap.put("outputData", fromDAO);
			}
		} catch (SQLException sqe) {
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}

	public HashMap isValidAccountNoumber(Object inputParameter)
			throws Exception {
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			HashMap inputParam = (HashMap) inputParameter;
			String account_number = (String) inputParam.get("account_number");

			new WHLicenseDAO();
			String Result = "Y";

			if (Result.equalsIgnoreCase("Y")) {
				resultMap.put("outputData", "TRUE");
			} else {
				resultMap.put("outputData", "FALSE");
			}

		} catch (Exception sqe) {
			// Unlike the other methods, this catch takes every Exception, so a failure such as a
			// ClassCastException on the input map also comes back under "error" rather than being
			// thrown.
			WHErrorDTO errDto = new WHErrorDTO();
			errDto.setErrorMsg(sqe.getMessage());
			WHServerEnvProperties.getServerLogger().writeError(
					getClass().toString(), sqe.getMessage());
			resultMap.put("error", errDto);
		}
		return resultMap;
	}
}

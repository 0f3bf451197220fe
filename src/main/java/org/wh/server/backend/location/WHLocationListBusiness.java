/*
 * Lists and deletes locations. Each of three fetch methods builds an empty DTO of one class
 * (WHLocationMasterDTO, JX1_04_ or JX1_07_) and passes it with a connection to
 * WHLocationListDAO.fetchDBValues. The DAO's "result" Vector is returned under "outputData".
 * doDelete passes the "selectedLoc" string from the input map to the DAO's doDelete and forwards
 * its "result". An SQLException is logged and returned as a WHErrorDTO under "error", while a DAO
 * map without "result" leaves the response empty.
 */
package org.wh.server.backend.location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.JX1_07_WHLocationMasterDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLocationListBusiness extends WHBaseBusiness {
	public HashMap fetchValues() throws Exception {
		// The empty DTO only selects which fetchDBValues overload runs, since no fields are set on
		// it here.
		WHLocationMasterDTO dto = new WHLocationMasterDTO();
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHLocationListDAO locationListDAO = new WHLocationListDAO();
			con = getConnection();
			HashMap outputFromDAO = locationListDAO.fetchDBValues(dto, con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				// The cast assumes the DAO stores a Vector under "result". Any other type throws
				// ClassCastException, which this catch does not handle.
				Vector fromDAO = (Vector) outputFromDAO.get("result");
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

	public HashMap fetchValuesFrom_JX1_04() throws Exception {
		JX1_04_WHLocationMasterDTO dto = new JX1_04_WHLocationMasterDTO();
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHLocationListDAO locationListDAO = new WHLocationListDAO();
			con = getConnection();
			HashMap outputFromDAO = locationListDAO.fetchDBValues(dto, con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				Vector fromDAO = (Vector) outputFromDAO.get("result");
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

	public HashMap fetchValuesFrom_JX1_07() throws Exception {
		JX1_07_WHLocationMasterDTO dto = new JX1_07_WHLocationMasterDTO();
		HashMap resultMap = new HashMap();
		Connection con = null;
		try {
			WHLocationListDAO locationListDAO = new WHLocationListDAO();
			con = getConnection();
			HashMap outputFromDAO = locationListDAO.fetchDBValues(dto, con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				Vector fromDAO = (Vector) outputFromDAO.get("result");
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
	 * Takes the location id to delete from the "selectedLoc" key of the input map.
	 */
	public HashMap doDelete(Object inputParam) throws Exception {
		HashMap inputMap = (HashMap) inputParam;
		Connection con = null;
		HashMap resultMap = new HashMap();
		try {
			String selectedLocation = (String) inputMap.get("selectedLoc");
			WHLocationListDAO locationListDAO = new WHLocationListDAO();
			con = getConnection();
			HashMap outputFromDAO = locationListDAO.doDelete(selectedLocation,
					con);
			if (outputFromDAO != null && outputFromDAO.containsKey("result")) {
				// Forwarded without a cast, so whatever type the DAO stores under "result" reaches
				// the caller unchanged.
				resultMap.put("outputData", outputFromDAO.get("result"));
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
}

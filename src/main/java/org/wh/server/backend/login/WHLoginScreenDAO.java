/*
 * Answers the login screen's questions from the user and location tables: whether a login is
 * valid, which tables and supplier locations a user holds, the user's locations, role, and the
 * location behind an interface display name. Every method runs on the caller's connection and none
 * closes it; the two methods with prepared statements release their own statement and result set
 * in finally. The other queries go through WHDataBaseDAO.read with the text value escaped by
 * WHUtility.replaceAllQuotesAndBackslash. fetchLocationInformation takes the WHUserInfoDTO that
 * fetchUserPrivilege fills and uses only its emp_id.
 */
package org.wh.server.backend.login;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHUserInfoDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The program's own login against its users (wh_users: login id emp_id, password, active flag,
 * role). A user's privileges are the tables he may use (wh_user_tables) and the locations whose
 * suppliers he may use (wh_supplier_tables).
 */
public class WHLoginScreenDAO {

	// Returns "result": "1" valid, "-1" unknown user or wrong password, "-2" user not active
	public HashMap checkValidLogin(String pUserName, String pPassword, Connection pConnection) throws Exception {
		HashMap lResultMap = new HashMap();
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		try {
			String lQuery = "select password, active_flag from wh_users where emp_id = ?";
			WHServerEnvProperties.getServerLogger().writeDebug(WHLoginScreenDAO.class.getName(), lQuery);
			lStatement = pConnection.prepareStatement(lQuery);
			lStatement.setString(1, pUserName);
			lResultSet = lStatement.executeQuery();
			// Only the first matching row is read. The password is compared only when a row
			// exists, because the next() check short-circuits, so an unknown user and a wrong
			// password both give "-1".
			if (!lResultSet.next() || !WHUtility.isEqual(lResultSet.getString("password"), pPassword)) {
				lResultMap.put("result", "-1");
			} else if (!"Y".equals(lResultSet.getString("active_flag"))) {
				// This is reached only after the password matched. Any active_flag other than
				// exactly "Y", including null or "y", counts as not active.
				lResultMap.put("result", "-2");
			} else {
				lResultMap.put("result", "1");
			}
		} finally {
			// Closes the result set, then the statement, and leaves the connection open for the
			// caller.
			WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}
		return lResultMap;
	}

	// The user's tables by type and, for JX1.04 clients, the locations whose suppliers he may use
	public WHUserInfoDTO fetchUserPrivilege(String pUserName, Connection pConnection, boolean pIsJXOneFour)
			throws Exception {
		WHUserInfoDTO lUserInfo = new WHUserInfoDTO();
		lUserInfo.setEmp_id(pUserName);
		HashMap lUserTables = new HashMap();
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		try {
			String lQuery = "select table_type_id, table_id from wh_user_tables where emp_id = ?";
			WHServerEnvProperties.getServerLogger().writeDebug(WHLoginScreenDAO.class.getName(), lQuery);
			lStatement = pConnection.prepareStatement(lQuery);
			lStatement.setString(1, pUserName);
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				// Groups table ids under their type. For example, rows (T1,a), (T1,b), (T2,c) give
				// {T1=[a,b], T2=[c]}. A duplicate row adds the same id to its Vector a second
				// time.
				Vector lTableIds = (Vector) lUserTables.get(lResultSet.getString("table_type_id"));
				if (lTableIds == null) {
					lTableIds = new Vector();
					lUserTables.put(lResultSet.getString("table_type_id"), lTableIds);
				}
				lTableIds.add(lResultSet.getString("table_id"));
			}
		} finally {
			WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}
		lUserInfo.setUserTables(lUserTables);
		// For other clients the supplier locations are left unset on the DTO.
		if (pIsJXOneFour) {
			lUserInfo.setSupplierLocations(WHDataBaseDAO.read("select location_id from wh_supplier_tables where emp_id = '"
					+ WHUtility.replaceAllQuotesAndBackslash(pUserName) + "'", pConnection));
		}
		return lUserInfo;
	}

	// The locations (WHLocationMasterDTO) whose DCF table the user may use
	public Object fetchLocationInformation(WHUserInfoDTO pUserInfo, Connection pConnection) throws Exception {
		// A location is listed when the user has a row for the table type of the location's DCF
		// table. A user row with an empty table_id grants every table of that type; any other
		// value grants only that table. distinct keeps one row per location when several user rows
		// grant it.
		String lQuery = "select distinct lm.location_id, lm.location_name, lm.account_number"
				+ " from wh_location_master lm, wh_location_package lp, wh_tables t, wh_user_tables ut"
				+ " where lp.location_id = lm.location_id and t.table_id = lp.dcf_table and ut.emp_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(pUserInfo.getEmp_id())
				+ "' and ut.table_type_id = t.table_type_id and ut.table_id in ('', t.table_id) order by lm.location_name";
		return WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHLocationMasterDTO", pConnection);
	}

	public Object fetchRoleID(String pUserName, Connection pConnection) throws Exception {
		Vector lRoles = WHDataBaseDAO.read("select role_id from wh_users where emp_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(pUserName) + "'", pConnection);
		// Gives the first row that read returns when WHUtility.isNotNull accepts the result, and
		// null otherwise.
		return WHUtility.isNotNull(lRoles) ? lRoles.get(0) : null;
	}

	// Returns "result": the location whose interface control table has the display name
	public HashMap getLocationValues(String pDisplayName, Connection pConnection) throws Exception {
		HashMap lResultMap = new HashMap();
		Vector lLocations = WHDataBaseDAO.read("select lp.location_id from wh_location_package lp, wh_tables t"
				+ " where t.table_id = lp.interface_control_table and t.table_type_id = 'INTERFACE' and t.display_name = '"
				+ WHUtility.replaceAllQuotesAndBackslash(pDisplayName) + "'", pConnection);
		// When several locations match, only the first is returned. When none match, the map has
		// no "result" key at all.
		if (WHUtility.isNotNull(lLocations)) {
			lResultMap.put("result", lLocations.get(0));
		}
		return lResultMap;
	}
}

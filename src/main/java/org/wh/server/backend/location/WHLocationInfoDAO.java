/*
 * Runs the SQL for location master records, calling WHDataBaseDAO to insert, copy and modify
 * wh_location_master rows. There is one overload per DTO class (WHLocationMasterDTO, JX1_04_ and
 * JX1_07_), and the bodies are otherwise the same. Each method returns a map whose "result" is the
 * string "TRUE" or "FALSE". Copy inserts first and calls the wh_pr_copy_location procedure only
 * after a successful insert. Modify first updates wh_supplier_master account numbers keyed by the
 * previous location id, then updates the master row by that same id. The caller supplies the
 * Connection, and nothing here commits, rolls back or closes it.
 */
package org.wh.server.backend.location;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.JX1_04_WHLocationMasterDTO;
import org.wh.common.dto.JX1_07_WHLocationMasterDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

public class WHLocationInfoDAO {
	/**
	 * "FALSE" comes only from WHDataBaseDAO.create returning false. Exceptions from create
	 * propagate to the caller with no map returned.
	 */
	public HashMap doInsert(WHLocationMasterDTO dto, Connection connection)
			throws Exception {
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName, dto,
				connection);
		if (result) {
			resultMap.put("result", "TRUE");
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	public HashMap doInsert(JX1_04_WHLocationMasterDTO dto, Connection connection)
			throws Exception {
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName, dto,
				connection);
		if (result) {
			resultMap.put("result", "TRUE");
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	public HashMap doInsert(JX1_07_WHLocationMasterDTO dto, Connection connection)
			throws Exception {
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName, dto,
				connection);
		if (result) {
			resultMap.put("result", "TRUE");
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	/**
	 * "TRUE" is stored before the procedure call. If the procedure throws, the exception
	 * propagates and the map is never returned, even though the master row was already inserted on
	 * this connection.
	 */
	public HashMap doCopy(WHLocationMasterDTO dto, String sourceLocation,
			Connection connection) throws Exception {
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName, dto,
				connection);
		if (result) {
			resultMap.put("result", "TRUE");
			callCopy_location_Pro(sourceLocation, dto.getLocation_id(),
					connection);
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	public HashMap doCopy(JX1_04_WHLocationMasterDTO dto, String sourceLocation,
			Connection connection) throws Exception {
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName, dto,
				connection);
		if (result) {
			resultMap.put("result", "TRUE");
			callCopy_location_Pro(sourceLocation, dto.getLocation_id(),
					connection);
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	public HashMap doCopy(JX1_07_WHLocationMasterDTO dto, String sourceLocation,
			Connection connection) throws Exception {
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		boolean result = WHDataBaseDAO.create(tableName, dto,
				connection);
		if (result) {
			resultMap.put("result", "TRUE");
			callCopy_location_Pro(sourceLocation, dto.getLocation_id(),
					connection);
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	/**
	 * Runs two updates in order. First, supplier rows whose created_by_location_id is
	 * previousLocation get dto's account number. Then the master row whose location_id is
	 * previousLocation is updated from dto.
	 */
	public HashMap doModify(WHLocationMasterDTO dto, String previousLocation,
			Connection connection) throws Exception {

		// Values placed inside quoted SQL literals pass through
		// WHUtility.replaceAllQuotesAndBackslash, because this statement is built as text rather
		// than with bound parameters.
		String lSupplierQry = "update wh_supplier_master set account_number='"
				+ WHUtility.replaceAllQuotesAndBackslash(dto.getAccount_number())
				+ "' where created_by_location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";
		int result = WHDataBaseDAO.update(lSupplierQry, connection);
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		String whereClass = " where location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";

		result = WHDataBaseDAO.update(tableName, whereClass, dto,
				connection);
		// Only the master-row count decides the result: exactly one updated row gives "TRUE", and
		// zero or several rows give "FALSE". The supplier update count is overwritten and never
		// checked.
		if (result == 1) {
			resultMap.put("result", "TRUE");
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	public HashMap doModify(JX1_04_WHLocationMasterDTO dto,
			String previousLocation, Connection connection) throws Exception {

		String lSupplierQry = "update wh_supplier_master set account_number='"
				+ WHUtility.replaceAllQuotesAndBackslash(dto.getAccount_number())
				+ "' where created_by_location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";
		int result = WHDataBaseDAO.update(lSupplierQry, connection);
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		String whereClass = " where location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";

		result = WHDataBaseDAO.update(tableName, whereClass, dto,
				connection);
		if (result == 1) {
			resultMap.put("result", "TRUE");
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	public HashMap doModify(JX1_07_WHLocationMasterDTO dto,
			String previousLocation, Connection connection) throws Exception {

		String lSupplierQry = "update wh_supplier_master set account_number='"
				+ WHUtility.replaceAllQuotesAndBackslash(dto.getAccount_number())
				+ "' where created_by_location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";
		int result = WHDataBaseDAO.update(lSupplierQry, connection);
		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		String whereClass = " where location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";

		result = WHDataBaseDAO.update(tableName, whereClass, dto,
				connection);
		if (result == 1) {
			resultMap.put("result", "TRUE");
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	/**
	 * Same steps as the JX1_07 doModify, with one extra step in the middle. It reads the table_id
	 * values from wh_tables whose display_name equals prevLocationName and sets their display_name
	 * to dto's location name. It does this only when both the read result and the new name pass
	 * WHUtility.isNotNull.
	 */
	public HashMap doModify_updateDisplayName(JX1_07_WHLocationMasterDTO dto,
			String previousLocation, Connection connection,
			String prevLocationName) throws Exception {

		String lSupplierQry = "update wh_supplier_master set account_number='"
				+ WHUtility.replaceAllQuotesAndBackslash(dto.getAccount_number())
				+ "' where created_by_location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";
		int result = WHDataBaseDAO.update(lSupplierQry, connection);

		String wh_tablesfieldNameQuery = "select table_id from wh_tables where display_name = '"
				+ WHUtility.replaceAllQuotesAndBackslash(prevLocationName) + "'";
		Vector table_idVecQuery = WHDataBaseDAO.read(wh_tablesfieldNameQuery,
				connection);

		if (WHUtility.isNotNull(table_idVecQuery)
				&& WHUtility.isNotNull(dto.getLocation_name())) {
			String updateDispNameQuery = "update wh_tables set display_name = '"
					+ WHUtility.replaceAllQuotesAndBackslash(dto.getLocation_name())
					+ "' where table_id in (";
			// Each id is quoted and followed by "' , ". For example, ids 7 and 9 build "in ('7' ,
			// '9' , ", and the check below trims the trailing ", " and closes the list, giving "in
			// ('7' , '9' )".
			for (int i = 0; i < table_idVecQuery.size(); i++) {
				updateDispNameQuery += "'"
						+ WHUtility.replaceAllQuotesAndBackslash(String
								.valueOf(table_idVecQuery.get(i))) + "' , ";
			}
			if (updateDispNameQuery.endsWith(", ")) {
				updateDispNameQuery = updateDispNameQuery.substring(0,
						updateDispNameQuery.length() - 2)
						+ ")";
			}

			result = WHDataBaseDAO.update(updateDispNameQuery, connection);
		}

		String tableName = "wh_location_master";
		HashMap resultMap = new HashMap();
		String whereClass = " where location_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(previousLocation)
				+ "'";

		// The count from this final master-row update alone sets the result, and it replaces the
		// counts from the supplier and display-name updates.
		result = WHDataBaseDAO.update(tableName, whereClass, dto,
				connection);
		if (result == 1) {
			resultMap.put("result", "TRUE");
		} else {
			resultMap.put("result", "FALSE");
		}
		return resultMap;
	}

	/**
	 * Calls the copy procedure with the two ids as bound parameters. The statement is closed in
	 * finally even when execute throws, and a null toLocation fails on replaceAll before any call
	 * is made.
	 */
	public void callCopy_location_Pro(String fromLocation, String toLocation,
			Connection con) throws Exception {
		CallableStatement callStmt = null;
		try {
			// undo SQL literal escaping; the procedure takes bound parameters
			toLocation = toLocation.replaceAll("''", "'").replaceAll("\\\\\\\\", "\\\\");
			// Uses the JDBC escape syntax for a stored procedure call, so the driver translates it
			// to its own call form.
			String query = "{call wh_pr_copy_location(?,?)}";
			callStmt = con.prepareCall(query);
			callStmt.setString(1, fromLocation);
			callStmt.setString(2, toLocation);
			callStmt.execute();
		} finally {
			if (callStmt != null) {
				callStmt.close();
			}
		}
	}

}

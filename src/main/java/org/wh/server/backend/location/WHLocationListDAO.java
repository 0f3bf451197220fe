/*
 * Reads the wh_location_master table and deletes a location, then adjusts employee table
 * assignments, all on a Connection the caller supplies. The three fetchDBValues overloads run the
 * same ordered read and differ only in the DTO class name passed to WHDataBaseDAO.read, so the
 * overload chosen picks the row type in the returned Vector; the dto argument itself is never
 * read. doDelete works in a fixed order: a supplier check that can stop it early, a stored
 * procedure, removal of the master row, then two passes that add blank-id rows to wh_user_tables
 * and wh_supplier_tables. No commit or rollback is made here.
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

public class WHLocationListDAO {

	// This method returns all location details ordered by location name
	public HashMap fetchDBValues(WHLocationMasterDTO dto, Connection con)
			throws Exception {
		HashMap resultMap = new HashMap();
		String tableName = "wh_location_master";
		// The result Vector is wrapped under the single key "result"; the class name string
		// decides which object WHDataBaseDAO.read builds for each row.
		Vector resultVec = WHDataBaseDAO.read(tableName," order by location_name","org.wh.common.dto.WHLocationMasterDTO",con);
		resultMap.put("result", resultVec);
		return resultMap;
	}
	
	
	
	public HashMap fetchDBValues(JX1_04_WHLocationMasterDTO dto, Connection con)
	throws Exception {
      HashMap resultMap = new HashMap();
      String tableName = "wh_location_master";
      // Same query as above, but each row comes back as a JX1_04_WHLocationMasterDTO.
      Vector resultVec = WHDataBaseDAO.read(tableName," order by location_name","org.wh.common.dto.JX1_04_WHLocationMasterDTO",con);
      resultMap.put("result", resultVec);
      return resultMap;
      }

 public HashMap fetchDBValues(JX1_07_WHLocationMasterDTO dto, Connection con)
	throws Exception {
        HashMap resultMap = new HashMap();
        String tableName = "wh_location_master";
        // Same query again, with rows built as JX1_07_WHLocationMasterDTO objects.
        Vector resultVec = WHDataBaseDAO.read(tableName," order by location_name","org.wh.common.dto.JX1_07_WHLocationMasterDTO",con);
        resultMap.put("result", resultVec);
        return resultMap;
        }
	// This method will delete the selected location from all the tables
	public HashMap doDelete(String selectedLocation, Connection connection)
			throws Exception {

		// start of calling Delete procedure
		HashMap resultMap = new HashMap();
		// Lists suppliers that this location created but that now sit under another location; each
		// row is one preformatted text line naming the supplier and its current location.
		StringBuffer lSupplierQry = new StringBuffer();
		lSupplierQry.append("select distinct concat(supplier_id,'   ','currently assigned to location ',location_id)");
		lSupplierQry.append(" from wh_location_suppliers where created_by_location_id='"
						+ WHUtility.replaceAllQuotesAndBackslash(selectedLocation));
		lSupplierQry.append("' and location_id!='"
						+ WHUtility.replaceAllQuotesAndBackslash(selectedLocation)
						+ "'");
		Vector lResVect = WHDataBaseDAO.read(lSupplierQry.toString(),
				connection);
		// Any such supplier blocks the delete: the list goes back under "result" and no procedure,
		// delete or cleanup runs, so callers must tell a Vector result apart from the
		// "TRUE"/"FALSE" strings.
		if (WHUtility.isNotNull(lResVect)) {
			resultMap.put("result", lResVect);
			return resultMap;
		}
		String lQuery = "{call wh_pr_delete_location(?)}";
		CallableStatement cstmt = null;
		try {
			// get the callable statement to execute the procedure
			cstmt = connection.prepareCall(lQuery);
			// set location id as the input to the procedure
			cstmt.setString(1, selectedLocation);
			// execute the procedure
			boolean result = cstmt.execute();

			// JDBC execute returns true only when the first result is a ResultSet, so "TRUE" or
			// "FALSE" reports the procedure's result shape, not whether it succeeded; failures
			// surface as exceptions.
			if (result) {
				resultMap.put("result", "TRUE");
			} else {
				resultMap.put("result", "FALSE");
			}
		} finally {
			// close the callable statement
			if (cstmt != null) {
				cstmt.close();
			}
		}
		// end of calling Delete procedure

		// Deleting location from location table
		String delQuery = "where location_id = '"
				+ selectedLocation.replaceAll("'", "''").replaceAll("\\\\",
						"\\\\\\\\") + "'";

		// The id is escaped inline by doubling single quotes and backslashes, so O'Hare becomes
		// O''Hare inside the where clause; the master row goes only after the procedure has run.
		WHDataBaseDAO.delete("wh_location_master", delQuery, connection);

		// start of cleaning up the wh_user table
		StringBuffer lWhUsertable = new StringBuffer(
				"select distinct emp_id from wh_user_tables");

		// For every employee with table assignments, and each table type they hold, the counts
		// below decide whether to add a placeholder row with an empty table_id.
		Vector lWhUsertableVec = WHDataBaseDAO.read(lWhUsertable.toString(),
				connection);

		if (WHUtility.isNotNull(lWhUsertableVec)) {

			for (int i = 0; i < lWhUsertableVec.size(); i++) {
				String lEmpId = WHUtility.replaceAllQuotesAndBackslash(String
						.valueOf(lWhUsertableVec.get(i)));
				StringBuffer lWhChecktable = new StringBuffer(
						"select distinct table_type_id from wh_user_tables where emp_id='");
				lWhChecktable.append(lEmpId);
				lWhChecktable.append("'");

				Vector lWhChecktableVec = WHDataBaseDAO.read(lWhChecktable
						.toString(), connection);

				if (WHUtility.isNotNull(lWhChecktableVec)) {

					for (int j = 0; j < lWhChecktableVec.size(); j++) {

						String lTableTypeId = WHUtility
								.replaceAllQuotesAndBackslash(String
										.valueOf(lWhChecktableVec.get(j)));
						// Both counts skip table ids starting with suppdcf or sdcfex; if a type
						// has 5 such tables and the employee is assigned all 5, the counts match
						// and a row with table_id '' is inserted.
						String lWhtableChk = "select count(*) from wh_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id='"
								+ lTableTypeId + "'";
						StringBuffer lWhUsertableChk = new StringBuffer(
								"select count(*) from wh_user_tables where table_id not like 'suppdcf%' and table_id not like 'sdcfex%' and table_type_id='");
						lWhUsertableChk.append(lTableTypeId);
						lWhUsertableChk.append("'");
						lWhUsertableChk.append("and emp_id='");
						lWhUsertableChk.append(lEmpId);
						lWhUsertableChk.append("'");

						Vector query1Result = WHDataBaseDAO.read(
								lWhtableChk, connection);

						Vector query2Result = WHDataBaseDAO.read(lWhUsertableChk
								.toString(), connection);
						if (WHUtility.isNotNull(query1Result)
								&& WHUtility.isNotNull(query2Result)) {
							// Only the first element of each count result is parsed; a non-numeric
							// value would throw NumberFormatException and stop the rest of the
							// cleanup.
							int WhTablevalue = Integer.parseInt(query1Result
									.get(0).toString());
							int WhUserTableValue = Integer.parseInt(query2Result
									.get(0).toString());
							if (WhTablevalue == WhUserTableValue) {
								StringBuffer lInsertQuery = new StringBuffer(
										" insert into wh_user_tables(emp_id,table_type_id,table_id) values( ");
								lInsertQuery.append("'");
								lInsertQuery.append(lEmpId);
								lInsertQuery.append("'");
								lInsertQuery.append(",");
								lInsertQuery.append("'");
								lInsertQuery.append(lTableTypeId);
								lInsertQuery.append("'");
								lInsertQuery.append(",");
								lInsertQuery.append("''");
								lInsertQuery.append(")");
								WHDataBaseDAO.update(lInsertQuery.toString(),
										connection);

							}
						}

					}

				}
			}

		}

		// start of cleaning up the wh_supplier_tables

		lWhUsertable = new StringBuffer("select emp_id from wh_supplier_tables");

		// emp_id is read without distinct, so an employee with several rows is visited several
		// times; after one insert their count is higher than the location count, so later visits
		// add nothing.
		lWhUsertableVec = WHDataBaseDAO.read(lWhUsertable.toString(),
				connection);

		if (WHUtility.isNotNull(lWhUsertableVec)) {

			for (int i = 0; i < lWhUsertableVec.size(); i++) {

				String lEmpId = WHUtility.replaceAllQuotesAndBackslash(String
						.valueOf(lWhUsertableVec.get(i)));
				// Counts the locations left after the delete; when an employee has exactly that
				// many wh_supplier_tables rows, for example 4 and 4, a row with location_id '' is
				// added for them.
				String lWhUsertableChk = "select count(*) from wh_location_master";
				StringBuffer lWhtableChk = new StringBuffer(
						"select count(*) from wh_supplier_tables where emp_id='");
				lWhtableChk.append(lEmpId);
				lWhtableChk.append("'");

				Vector query1Result = WHDataBaseDAO.read(lWhUsertableChk,
						connection);

				Vector query2Result = WHDataBaseDAO.read(lWhtableChk.toString(),
						connection);
				if (WHUtility.isNotNull(query1Result)
						&& WHUtility.isNotNull(query2Result)) {
					int WhTablevalue = Integer.parseInt(query1Result.get(0)
							.toString());
					int WhUserTableValue = Integer.parseInt(query2Result.get(0)
							.toString());
					if (WhTablevalue == WhUserTableValue) {
						StringBuffer lInsertQuery = new StringBuffer(
								" insert into wh_supplier_tables(emp_id,location_id) values( ");
						lInsertQuery.append("'");
						lInsertQuery.append(lEmpId);
						lInsertQuery.append("'");
						lInsertQuery.append(",");
						lInsertQuery.append("''");
						lInsertQuery.append(")");
						WHDataBaseDAO
								.update(lInsertQuery.toString(), connection);

					}
				}

			}

		}
		// Reached only after the deletion path, so "result" holds the "TRUE" or "FALSE" string
		// from the procedure call.
		return resultMap;
	}

}

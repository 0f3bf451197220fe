/*
 * Exercises the location list and info business on locations it creates: add, copy, list, modify,
 * delete, and a delete refused because a supplier is assigned elsewhere. The user and supplier
 * table rows are snapshotted when the class starts and written back after all tests. input builds
 * one- or two-key maps, output calls a business method and returns its "outputData", and rows
 * reads query results as strings. Each test deletes the locations it made, so only L1 should
 * remain at its end.
 */
package org.wh.server.backend.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.wh.server.WHServerTestSupport.update;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.JX1_07_WHLocationMasterDTO;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Works on locations it creates. Deleting a location re-inserts "all" rows into wh_user_tables and
 * wh_supplier_tables for users who hold every remaining table or location; the seed's rows of both
 * are put back afterwards.
 */
public class WHLocationBusinessTest {

	/**
	 * The list business does fetching and deleting; the info business below does insert, copy,
	 * modify and the account number check.
	 */
	private static final String LIST = "org.wh.server.backend.location.WHLocationListBusiness";
	private static final String INFO = "org.wh.server.backend.location.WHLocationInfoBusiness";

	/**
	 * Snapshots of the seed rows, each joined into one string with '|', used by restoreUserRows.
	 */
	private static List<String> userTables;
	private static List<String> supplierTables;

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
		userTables = rows("select concat_ws('|', emp_id, table_type_id, table_id) from wh_user_tables");
		supplierTables = rows("select concat_ws('|', emp_id, location_id) from wh_supplier_tables");
	}

	@AfterClass
	public static void restoreUserRows() throws Exception {
		// Every row is deleted first, so the rows that deletes re-inserted go away and only the
		// snapshot is put back.
		update("delete from wh_user_tables");
		for (String lRow : userTables) {
			// The -1 limit keeps trailing empty fields, so "clerk|DCF|" splits into three values,
			// the last one empty.
			String[] lValues = lRow.split("\\|", -1);
			update("insert into wh_user_tables values ('" + lValues[0] + "', '" + lValues[1] + "', '" + lValues[2] + "')");
		}
		update("delete from wh_supplier_tables");
		for (String lRow : supplierTables) {
			String[] lValues = lRow.split("\\|", -1);
			update("insert into wh_supplier_tables values ('" + lValues[0] + "', '" + lValues[1] + "')");
		}
	}

	@Test
	public void locationsAreListedAddedCopiedModifiedAndDeleted() throws Throwable {
		// Both the insert and the copy report the String "TRUE" as their output.
		assertEquals("TRUE", output(INFO, "doInsert", input("dto", location("LTA", "Test Branch A", "23456"), "action", "ADD")));
		assertEquals("TRUE", output(INFO, "doCopy", input("dto", location("LTB", "Test Branch B", "34567"), "formLocation", "L1")));
		List<String> lNames = new ArrayList<String>();
		// fetchValues takes no input map, so output makes the call without one.
		for (Object lLocation : (Vector) output(LIST, "fetchValues", null)) {
			lNames.add(((WHLocationMasterDTO) lLocation).getLocation_name());
		}
		// The seed location comes first, followed by the two new ones in the order they were
		// created.
		assertEquals(List.of("Office with Initial Setup", "Test Branch A", "Test Branch B"), lNames);

		// The copy has tables of its own, with L1's rows, and L1's suppliers.
		assertEquals(List.of("ltb_dcf"), rows("select table_name from wh_location_package lp, wh_tables t where t.table_id = lp.dcf_table and lp.location_id = 'LTB'"));
		assertEquals(rows("select count(*) from l1_dcf"), rows("select count(*) from ltb_dcf"));
		assertEquals(rows("select count(*) from l1_interface_control"), rows("select count(*) from ltb_interface_control"));
		// The copy registers as many tables as L1, 14 each under the location's display name;
		// counts come back as strings.
		assertEquals(List.of("14"), rows("select count(*) from wh_tables where display_name = 'Office with Initial Setup'"));
		assertEquals(List.of("14"), rows("select count(*) from wh_tables where display_name = 'Test Branch B'"));
		assertEquals(List.of("ltb_partno_instructions"), rows("select table_name from wh_tables where table_id = 'instmast_LTB'"));
		assertEquals(rows("select count(*) from wh_location_suppliers where location_id = 'L1'"),
				rows("select count(*) from wh_location_suppliers where location_id = 'LTB'"));

		JX1_07_WHLocationMasterDTO lModified = new JX1_07_WHLocationMasterDTO();
		lModified.setLocation_id("LTB");
		lModified.setLocation_name("Test Branch C");
		lModified.setAccount_number("45678");
		// The modify is told the old name, and afterwards the 14 table rows carry the new display
		// name.
		HashMap lInput = input("dto", lModified, "formLocation", "LTB");
		lInput.put("isPreviousLocationName", "Test Branch B");
		assertEquals("TRUE", output(INFO, "doModifyFromJX_1_07", lInput));
		assertEquals(List.of("Test Branch C|45678"), rows("select concat(location_name, '|', account_number) from wh_location_master where location_id = 'LTB'"));
		assertEquals(List.of("14"), rows("select count(*) from wh_tables where display_name = 'Test Branch C'"));

		// Each delete returns "TRUE" and removes the location's master row, table registrations,
		// package row, physical tables and supplier links.
		assertEquals("TRUE", output(LIST, "doDelete", input("selectedLoc", "LTB", null, null)));
		assertEquals("TRUE", output(LIST, "doDelete", input("selectedLoc", "LTA", null, null)));
		assertEquals(List.of("L1"), rows("select location_id from wh_location_master"));
		assertEquals(List.of(), rows("select table_id from wh_tables where table_id like '%_LTB'"));
		assertEquals(List.of(), rows("select location_id from wh_location_package where location_id = 'LTB'"));
		assertEquals(List.of(), rows("show tables like 'ltb%'"));
		assertEquals(List.of(), rows("select location_id from wh_location_suppliers where location_id = 'LTB'"));

		// LTA's account number 23456 passes the check once LTA is gone.
		assertEquals("TRUE", output(INFO, "isValidAccountNoumber", input("account_number", "23456", null, null)));
	}

	@Test
	public void aLocationWhoseSuppliersAreAssignedElsewhereIsNotDeleted() throws Throwable {
		assertEquals("TRUE", output(INFO, "doCopy", input("dto", location("LTD", "Test Branch D", "56789"), "formLocation", "L1")));
		// A supplier LTD created, which a copy of LTD uses too.
		update("insert into wh_supplier_master values ('SX', 'LTD', 'Test Supplier X', '56789', null)");
		update("insert into wh_location_suppliers values ('LTD', 'SX', 'LTD', 'Y', null, null, null)");
		assertEquals("TRUE", output(INFO, "doCopy", input("dto", location("LTE", "Test Branch E", "56789"), "formLocation", "LTD")));

		// The refusal comes back as a list of messages naming the supplier and the other location,
		// and LTD's row, tables and package row stay.
		assertEquals(List.of("SX   currently assigned to location LTE"),
				output(LIST, "doDelete", input("selectedLoc", "LTD", null, null)));
		assertEquals(List.of("LTD"), rows("select location_id from wh_location_master where location_id = 'LTD'"));
		assertEquals(List.of("ltd_dcf"), rows("show tables like 'ltd_dcf'"));
		assertEquals(List.of("LTD"), rows("select location_id from wh_location_package where location_id = 'LTD'"));

		// Once LTE is deleted, LTD can be deleted as well, and SX, which LTD created, is removed
		// with it.
		assertEquals("TRUE", output(LIST, "doDelete", input("selectedLoc", "LTE", null, null)));
		assertEquals("TRUE", output(LIST, "doDelete", input("selectedLoc", "LTD", null, null)));
		assertEquals(List.of(), rows("select supplier_id from wh_supplier_master where created_by_location_id = 'LTD'"));
		assertEquals(List.of("L1"), rows("select location_id from wh_location_master"));
	}

	/**
	 * Only the id, name and account number are set; the other DTO fields keep their defaults.
	 */
	private static WHLocationMasterDTO location(String pId, String pName, String pAccount) {
		WHLocationMasterDTO lLocation = new WHLocationMasterDTO();
		lLocation.setLocation_id(pId);
		lLocation.setLocation_name(pName);
		lLocation.setAccount_number(pAccount);
		return lLocation;
	}

	/**
	 * The second key is added only when it is non-null, so call sites pass null, null for a
	 * one-key map.
	 */
	private static HashMap input(String pKey, Object pValue, String pOtherKey, Object pOtherValue) {
		HashMap lInput = new HashMap();
		lInput.put(pKey, pValue);
		if (pOtherKey != null) {
			lInput.put(pOtherKey, pOtherValue);
		}
		return lInput;
	}

	private static Object output(String pClassName, String pMethodName, HashMap pInput) throws Throwable {
		HashMap lAnswer = (HashMap) (pInput == null ? WHServerTestSupport.call(pClassName, pMethodName)
				: WHServerTestSupport.call(pClassName, pMethodName, pInput));
		// The failure message is the whole answer map, so an error entry shows up when
		// "outputData" is missing.
		assertTrue(lAnswer.toString(), lAnswer.containsKey("outputData"));
		return lAnswer.get("outputData");
	}

	private static List<String> rows(String pQuery) throws Exception {
		Connection lConnection = WHDBResourceHandler.getConnection();
		try {
			// WHDataBaseDAO.read returns string values, so counts are compared as text, for
			// example "14"; the connection is closed in finally.
			return new ArrayList<String>(WHDataBaseDAO.read(pQuery, lConnection));
		} finally {
			lConnection.close();
		}
	}
}

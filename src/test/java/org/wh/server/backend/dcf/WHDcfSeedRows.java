package org.wh.server.backend.dcf;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.server.dao.db.WHDBResourceHandler;

/**
 * Seed supplier S1 (created by L1) for the DCF tests: the request maps its screens send, and a copy
 * of its rows (DCF, exception and location-supplier rows) kept in temporary tables on one
 * connection, so that the tests that save can put the seed back.
 */
final class WHDcfSeedRows {

	static final String DCF_TABLE = "supplier_s1_dcf";

	private static final String[] TABLES = { "supplier_s1_dcf", "supplier_s1_dcf_exception", "wh_location_suppliers" };

	private static Connection connection;

	private WHDcfSeedRows() {
	}

	static void keep() throws SQLException {
		// One connection is held from keep to release, because temporary tables exist only on the
		// connection that created them.
		connection = WHDBResourceHandler.getConnection();
		for (int i = 0; i < TABLES.length; i++) {
			// This copies the rows as they are now, so the seed is the data the test class found
			// before any test ran.
			execute("CREATE TEMPORARY TABLE seed_" + TABLES[i] + " AS SELECT * FROM " + TABLES[i]);
		}
	}

	static void restore() throws SQLException {
		for (int i = 0; i < TABLES.length; i++) {
			// Each table is emptied before its copy goes back, so rows a test added disappear as
			// well as changed rows being reset.
			execute("DELETE FROM " + TABLES[i]);
			execute("INSERT INTO " + TABLES[i] + " SELECT * FROM seed_" + TABLES[i]);
		}
	}

	static void release() throws SQLException {
		for (int i = 0; i < TABLES.length; i++) {
			// Only the seed_ copies are dropped, never the real tables. Call this after the last
			// restore, because the copies are gone afterwards.
			execute("DROP TEMPORARY TABLE seed_" + TABLES[i]);
		}
		connection.close();
	}

	private static void execute(String pSql) throws SQLException {
		Statement lStatement = connection.createStatement();
		try {
			lStatement.execute(pSql);
		} finally {
			lStatement.close();
		}
	}

	/**
	 * A screen's request for S1 at location L1 from an older client: the supplier found by its id
	 * alone, its defaults in a WHDcfListConfigurationDTO.
	 */
	static HashMap request(String pScreenType) {
		HashMap lInput = new HashMap();
		lInput.put("SUPPLIER$PRODUCT_LINE_DCF$TABLE", DCF_TABLE);
		lInput.put("LOCATION_ID", "L1");
		lInput.put("SUPPLIER_ID", "S1");
		lInput.put("SCREEN_TYPE", pScreenType);
		WHDcfListConfigurationDTO lSupplier = new WHDcfListConfigurationDTO();
		// These are S1's defaults as an older client's screens send them.
		lSupplier.setPrimarySupplier("Y");
		lSupplier.setCost_code("J");
		lSupplier.setCost_operator("X");
		lSupplier.setCost_value("1.00");
		lInput.put("SUPPLIER_DTO", lSupplier);
		return lInput;
	}

	/**
	 * The same request from a JX1.5.00 client: the supplier found by its id and the location that
	 * created it.
	 */
	static HashMap requestJX1_5(String pScreenType) {
		// Built on the older request, so the table, location, supplier and screen keys stay; only
		// the supplier DTO is replaced.
		HashMap lInput = request(pScreenType);
		// The version string and the creating location tell the server to find the supplier by id
		// and creating location.
		lInput.put("clientVersion", "JX1.5.00");
		lInput.put("CREATED LOCATION ID", "L1");
		WHJX14DcfListConfigurationDTO lSupplier = new WHJX14DcfListConfigurationDTO();
		lSupplier.setPrimarySupplier("Y");
		lSupplier.setCreated_by_location_id("L1");
		lSupplier.setLocation_supplierID("S1");
		lInput.put("SUPPLIER_DTO", lSupplier);
		return lInput;
	}
}

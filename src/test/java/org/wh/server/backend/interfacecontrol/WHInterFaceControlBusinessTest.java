/*
 * Exercises the interface control business for location L1: reading the screen's choices and
 * settings, saving settings in the old 38-value form and the JX1_07 44-value form, and reporting a
 * settings table that does not exist. Save inputs are positional lists, so SETTINGS fixes which
 * index carries which setting. settings() reads the stored name-to-values map back through the
 * same business read. componentLabels reads the mileage labels straight from the database. The
 * save test restores the values it read first in a finally block.
 */
package org.wh.server.backend.interfacecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHGroupDescDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.dto.WHOptionsMasterDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.dao.db.WHDBResourceHandler;

public class WHInterFaceControlBusinessTest {

	/**
	 * Fully qualified name passed to WHServerTestSupport.call with each method name.
	 */
	private static final String BUSINESS = "org.wh.server.backend.interfacecontrol.WHInterFaceControlBusiness";

	/** The settings a JX1_07 client with the most of them saves, in the order it sends them. */
	private static final List<String> SETTINGS = List.of("MARKET", "LABOR RATE A", "LABOR RATE B", "LABOR RATE C",
			"LABOR RATE D", "INTEGRATION TIMEOUT", "SPEC GROUP", "STARTUP SCREEN", "WINDOW WIDTH", "WINDOW HEIGHT",
			"LOGO PATH", "SERVICE INTERVAL LOGO PATH", "APPLICATION TITLE", "MAXIMUM LOOKUP QUEUE", "ERROR MSG ON MAX",
			"MAXIMUM PREVIOUS SESSION", "SHOP FEE", "PARTS TAX RATE", "LABOR TAX RATE", "LABOR TIME OVERRIDE",
			"SELL PRICE VALIDATION", "PRICE OVERRIDE", "USE SHOPPING CART", "PROMPT MILEAGE", "REQUEST MILEAGE",
			"MILEAGE TYPE", "PART TYPE MENU", "STAND ALONE MODE", "CALCULATE SHOP FEE", "FULL SCREEN",
			"SHOW STOCKED PARTS", "LOCK DOWN", "SHOW COUNTERMAN", "SELL QTY WARNING", "PROMPT SHOPPING CART",
			"SUPPLIER VIEW", "ALL LINES VIEW", "DISPLAY MAKES IN ALPHA ORDER", "GRACE PERIOD", "SHUTDOWN PERIOD",
			"VEHICLE CACHE START YEAR", "JX TIR RESULTS CONSOLIDATED", "BACKGROUND TIR REQUESTS CONSOLIDATED",
			"LOCK DOWN ADMIN");

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * The screen's choices and L1's settings; the licence modules come from the Part Select
	 * Server, whose refusal comes back as the one module.
	 */
	@Test
	public void settingsAreReadWithTheRefusedLicenceModules() throws Throwable {
		HashMap lInput = fetchInput("l1_interface_control");
		// The read asks for licence modules only when this flag is "Y"; settings() leaves it out.
		lInput.put("FETCH_LICENSE_MODULE", "Y");
		lInput.put("DISPLAY_NAME", "Office with Initial Setup");
		// Everything the read found is nested one level down, under "outputData".
		HashMap lValues = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "fetchValuesFromDB", lInput)).get("outputData");
		assertEquals("USA", ((WHOptionsMasterDTO) ((Vector) lValues.get("optionValue")).get(0)).getDescription());
		assertEquals(6, ((Vector) lValues.get("jobberValue")).size());
		assertEquals("CG1", ((WHGroupDescDTO) ((Vector) lValues.get("spacecapgroupValue")).get(0)).getCust_group_id());
		assertEquals(3, ((Vector) lValues.get("defaultopenscreenValue")).size());
		assertEquals(2, ((Vector) lValues.get("defalutSupplierValue")).size());
		assertEquals(2, ((Vector) lValues.get("defalutAllLinesValue")).size());
		assertEquals("1024", ((HashMap) lValues.get("defaultProperties")).get("WINDOW WIDTH"));
		ArrayList lModules = (ArrayList) lValues.get("licenseModules");
		assertEquals(1, lModules.size());
		// An error index of -1 with isLicenced false is the single entry that stands for the
		// refused licence request.
		assertEquals(-1, ((WHLicenseModuleDTO) lModules.get(0)).getErrorIndex());
		assertFalse(((WHLicenseModuleDTO) lModules.get(0)).isLicenced());
		HashMap lSettings = (HashMap) lValues.get("defaultparamvalues");
		// One map entry per name in SETTINGS, so 44 entries.
		assertEquals(SETTINGS.size(), lSettings.size());
		// Each setting's value is a list; the save lists below carry only its first element.
		assertEquals(List.of("USA"), lSettings.get("MARKET"));
		assertEquals(List.of("Miles"), lSettings.get("MILEAGE TYPE"));
	}

	/**
	 * An old client saves its 38 settings, a JX1_07 client its 44; the JX1_07 save also puts the
	 * mileage type on the mileage and vehicle definition screens and reports each save.
	 */
	@Test
	public void changedSettingsAreSavedAndReadBack() throws Throwable {
		HashMap lOriginal = settings();
		List lValues = new ArrayList();
		for (String lName : SETTINGS) {
			// Builds the 44 current values in SETTINGS order, taking the first element of each
			// stored list.
			lValues.add(((Vector) lOriginal.get(lName)).get(0));
		}
		try {
			List lOldClientValues = new ArrayList(lValues);
			// indexOf returns an int, so remove(int) removes by position; the six removals go from
			// the highest index (43) down to the lowest (11), so no removal shifts a position
			// still to be removed, and 44 - 6 = 38.
			lOldClientValues.remove(SETTINGS.indexOf("LOCK DOWN ADMIN"));
			lOldClientValues.remove(SETTINGS.indexOf("BACKGROUND TIR REQUESTS CONSOLIDATED"));
			lOldClientValues.remove(SETTINGS.indexOf("JX TIR RESULTS CONSOLIDATED"));
			lOldClientValues.remove(SETTINGS.indexOf("PROMPT SHOPPING CART"));
			lOldClientValues.remove(SETTINGS.indexOf("MILEAGE TYPE"));
			lOldClientValues.remove(SETTINGS.indexOf("SERVICE INTERVAL LOGO PATH"));
			// Index 1 is LABOR RATE A in the shortened list too, because only positions from 11
			// upward were removed.
			lOldClientValues.set(1, "99.50");
			assertEquals(38, lOldClientValues.size());
			// The old-client save reports the String "Valid" under "outputData".
			assertEquals("Valid", ((HashMap) WHServerTestSupport.call(BUSINESS, "saveChenges", saveInput(lOldClientValues))).get("outputData"));
			assertEquals(List.of("99.50"), settings().get("LABOR RATE A"));

			List lNewValues = new ArrayList(lValues);
			lNewValues.set(SETTINGS.indexOf("MILEAGE TYPE"), "Kilometers");
			lNewValues.set(SETTINGS.indexOf("LOCK DOWN ADMIN"), "Y");
			// The JX1_07 save takes all 44 values and reports the settings, appearance and vehicle
			// definition saves under three separate keys.
			HashMap lSaved = (HashMap) WHServerTestSupport.call(BUSINESS, "saveChenges_JX_1_07", saveInput(lNewValues));
			assertEquals("Valid", lSaved.get("outputData"));
			assertEquals("Valid", lSaved.get("outputDataAppearance"));
			assertEquals("Valid", lSaved.get("outputDataVehicleDefiniton"));
			HashMap lSettings = settings();
			assertEquals(List.of("Kilometers"), lSettings.get("MILEAGE TYPE"));
			assertEquals(List.of("Y"), lSettings.get("LOCK DOWN ADMIN"));
			assertEquals(List.of("USA"), lSettings.get("MARKET"));
			// The three component rows sorted by name all carry the new mileage type.
			assertEquals(List.of("Kilometers", "Kilometers", "Kilometers"), componentLabels());
		} finally {
			// Writes back all 44 values read at the start, including MILEAGE TYPE and LOCK DOWN
			// ADMIN.
			assertEquals("Valid", ((HashMap) WHServerTestSupport.call(BUSINESS, "saveChenges_JX_1_07", saveInput(lValues))).get("outputData"));
		}
		// The restore save puts Miles back on all three labels, so the JX1_07 save rewrites the
		// labels from the mileage type it is given.
		assertEquals(List.of("Miles", "Miles", "Miles"), componentLabels());
	}

	/**
	 * A settings table that does not exist: the read reports it under "error", the saves under
	 * "errorDTO".
	 */
	@Test
	public void aMissingSettingsTableIsReported() throws Throwable {
		// The read of a table that does not exist puts a WHErrorDTO naming the table under "error"
		// and leaves out "outputData".
		HashMap lRead = (HashMap) WHServerTestSupport.call(BUSINESS, "fetchValuesFromDB", fetchInput("l9_interface_control"));
		assertTrue(((WHErrorDTO) lRead.get("error")).getErrorMsg().contains("l9_interface_control"));
		assertFalse(lRead.containsKey("outputData"));
		// A one-value list is enough to reach the missing-table error on the save.
		HashMap lInput = new HashMap();
		lInput.put("TABLE_NAME", "l9_interface_control");
		lInput.put("inputParamvalues", new ArrayList(List.of("USA")));
		HashMap lSaved = (HashMap) WHServerTestSupport.call(BUSINESS, "saveChenges", lInput);
		assertTrue(((WHErrorDTO) lSaved.get("errorDTO")).getErrorMsg().contains("l9_interface_control"));
	}

	/**
	 * The group table is always L1's, and only the settings table name varies.
	 */
	private static HashMap fetchInput(String pTableName) {
		HashMap lInput = new HashMap();
		lInput.put("GROUP_TABLE", "l1_groups");
		lInput.put("TABLE_NAME", pTableName);
		return lInput;
	}

	/**
	 * Always saves into L1's settings table and copies the values into a new ArrayList.
	 */
	private static HashMap saveInput(List pValues) {
		HashMap lInput = new HashMap();
		lInput.put("TABLE_NAME", "l1_interface_control");
		lInput.put("inputParamvalues", new ArrayList(pValues));
		return lInput;
	}

	/**
	 * Reads without the licence flag and returns the settings map, in which each name maps to a
	 * list of values.
	 */
	private static HashMap settings() throws Throwable {
		HashMap lValues = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "fetchValuesFromDB",
				fetchInput("l1_interface_control"))).get("outputData");
		return (HashMap) lValues.get("defaultparamvalues");
	}

	/** The mileage labels of L1's mileage and vehicle definition screens. */
	private static List<String> componentLabels() throws Exception {
		// Queries JDBC directly rather than through the business class; the connection is released
		// in finally, with no statement or result set passed for cleanup.
		Connection lConnection = WHDBResourceHandler.getConnection();
		try {
			ResultSet lRows = lConnection.createStatement().executeQuery(
					"select label1, label2 from l1_components where component_name in ('Mileage Box Header', 'Mileage Box Label', 'Mileage Label') order by component_name");
			List<String> lLabels = new ArrayList<String>();
			while (lRows.next()) {
				// Each screen's two labels must be equal, so only label1 is collected; with ORDER
				// BY component_name the list is Mileage Box Header, Mileage Box Label, Mileage
				// Label.
				assertEquals(lRows.getString(1), lRows.getString(2));
				lLabels.add(lRows.getString(1));
			}
			return lLabels;
		} finally {
			WHDBResourceHandler.cleanDBResources(lConnection, null, null);
		}
	}
}

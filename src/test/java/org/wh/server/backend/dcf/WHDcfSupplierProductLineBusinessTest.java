package org.wh.server.backend.dcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.server.WHServerTestSupport;

/**
 * Each test may change the seed rows, so they are kept once before the class, put back after every
 * test and released after the last one.
 */
public class WHDcfSupplierProductLineBusinessTest {

	private static final String BUSINESS = "org.wh.server.backend.dcf.WHDcfSupplierProductLineBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
		WHDcfSeedRows.keep();
	}

	@After
	public void restoreSeed() throws Exception {
		WHDcfSeedRows.restore();
	}

	@AfterClass
	public static void releaseSeed() throws Exception {
		WHDcfSeedRows.release();
	}

	/**
	 * Fails the test if the answer holds an "error" entry; otherwise returns its "outputData",
	 * which can be null.
	 */
	private static Object output(String pMethodName, Object pInput) throws Throwable {
		HashMap lResult = (HashMap) WHServerTestSupport.call(BUSINESS, pMethodName, pInput);
		assertFalse(lResult.containsKey("error"));
		return lResult.get("outputData");
	}

	/**
	 * JX1.5 rows are WHDcfLocationProductLineDTO, matched by user line name; all others are cast
	 * to WHDcfSupplierProductLineDTO and matched by product line name. Returns the first match, or
	 * null if none matches.
	 */
	private static Object row(Vector pRows, String pUserLineName) {
		for (int i = 0; i < pRows.size(); i++) {
			Object lRow = pRows.get(i);
			String lName = lRow instanceof WHDcfLocationProductLineDTO ? ((WHDcfLocationProductLineDTO) lRow).getUser_line_name()
					: ((WHDcfSupplierProductLineDTO) lRow).getWh_product_line_name();
			if (pUserLineName.equals(lName)) {
				return lRow;
			}
		}
		return null;
	}

	/**
	 * S1's product lines come back in name order with their settings; the licence query that would add
	 * the licensed lines S1 lacks is refused, so only S1's own lines are listed.
	 */
	@Test
	public void seedSupplierProductLinesAreListed() throws Throwable {
		Vector lLines = (Vector) output("showProductLines", WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE"));
		assertEquals(3, lLines.size());
		// Rows are compared by position, so this also checks the name order: ABR, FLT, TIR.
		String[] lCodes = { "ABR", "FLT", "TIR" };
		for (int i = 0; i < lCodes.length; i++) {
			WHDcfSupplierProductLineDTO lLine = (WHDcfSupplierProductLineDTO) lLines.get(i);
			assertEquals(lCodes[i], lLine.getWh_product_line_code());
			assertEquals("1", lLine.getRank());
			assertEquals("0.95", lLine.getCost_value());
			assertEquals("Y", lLine.getPrimary_supplier());
			assertEquals("N", lLine.getRankException());
		}
		assertEquals("Filtrex", ((WHDcfSupplierProductLineDTO) lLines.get(1)).getWh_product_line_name());
	}

	@Test
	public void rankedRowsAreCounted() throws Throwable {
		// The count must come back as a Long; an Integer 16 would not be equal.
		assertEquals(Long.valueOf(16), output("getCountForProductLine", WHDcfSeedRows.DCF_TABLE));
	}

	/**
	 * A clone's name is taken when the supplier has a line of that name, or when it names a default
	 * product line the supplier does not carry.
	 */
	@Test
	public void duplicateUserLineNameIsReported() throws Throwable {
		HashMap lInput = WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE");
		lInput.put("CLONE_PRODUCT_LINE_NAME", "Acme Brake");
		assertEquals("CLONE_USERNAME_EXIST", output("checkDuplicate_userLineName", lInput));
		lInput.put("CLONE_PRODUCT_LINE_NAME", "Sparkwell");
		assertEquals("CLONE_USERNAME_EXIST_INACTIVE", output("checkDuplicate_userLineName", lInput));
		lInput.put("CLONE_PRODUCT_LINE_NAME", "Acme Brake Two");
		assertEquals("CLONE_USERNAME_NOT_EXIST", output("checkDuplicate_userLineName", lInput));
	}

	/**
	 * The initial lines are those of the licensed modules; the Part Select Server refuses the
	 * licence query, so none is licensed and the list is empty.
	 */
	@Test
	public void initialProductLinesOfNoLicenceAreEmpty() throws Throwable {
		Vector lLines = (Vector) output("showInitialProductLine", WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE"));
		assertTrue(lLines.isEmpty());
	}

	/**
	 * A changed price of a product line is saved through wh_pr_supp_dcf_product_config and goes down
	 * to the line's groups; no row below differs, so no exception is raised.
	 */
	@Test
	public void savedProductLineIsListedBackChanged() throws Throwable {
		WHDcfSupplierProductLineDTO lFilters = (WHDcfSupplierProductLineDTO) row(
				(Vector) output("showProductLines", WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE")), "Filtrex");
		// Only price 1 is changed; every other field goes back as the server listed it.
		lFilters.setPrice1_value("1.10");
		HashMap lSave = WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE");
		Vector lChanged = new Vector();
		lChanged.add(lFilters);
		lSave.put("CHANGED_ROWS", lChanged);
		// changedCount is a String, one per row in CHANGED_ROWS.
		assertEquals("1", ((HashMap) output("saveProductLine", lSave)).get("changedCount"));

		WHDcfSupplierProductLineDTO lSaved = (WHDcfSupplierProductLineDTO) row(
				(Vector) output("showProductLines", WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE")), "Filtrex");
		assertEquals("1.10", lSaved.getPrice1_value());
		assertEquals("N", lSaved.getPrice1Exception());
		HashMap lGroups = WHDcfSeedRows.request("SUPPLIER_GROUPS");
		lGroups.put("PRODUCT_LINE_ID", "FLT");
		// A group query needs the line row as well as the product line id.
		lGroups.put("SUPPLIER_PRODUCT_LINE_DTO", lSaved);
		WHDcfSupplierProductLineDTO lGroup = (WHDcfSupplierProductLineDTO) ((Vector) output("showProductLines", lGroups)).get(0);
		assertEquals("2", lGroup.getWh_group_id());
		assertEquals("1.10", lGroup.getPrice1_value());
	}

	/**
	 * A JX1.5.00 client's save through wh_pro_supp_dcf_product_config: a changed rank reaches the
	 * line's groups, and a clone of a line comes in once, with its own name (an apostrophe in it) and
	 * user line code.
	 */
	@Test
	public void savedProductLineAndCloneAreListedBackJX1_5() throws Throwable {
		Vector lLines = (Vector) output("showProductLines", WHDcfSeedRows.requestJX1_5("SUPPLIER_PRODUCT_LINE"));
		WHDcfLocationProductLineDTO lTires = (WHDcfLocationProductLineDTO) row(lLines, "Roadgrip Tires");
		lTires.setRank("3");
		WHDcfLocationProductLineDTO lClone = (WHDcfLocationProductLineDTO) row(lLines, "Acme Brake");
		// The Acme Brake row is sent back as a clone of itself under a new name and code, while
		// the original keeps NAB (checked below).
		lClone.setRecordStatus("I");
		lClone.setClone_user_line_name("Acme Brake");
		// The apostrophe checks that the name survives the save and is found again by name.
		lClone.setUser_line_name("Acme Brake's Two");
		lClone.setUser_line_code("NAB2");
		lClone.setClone_flag("Y");
		HashMap lSave = WHDcfSeedRows.requestJX1_5("SUPPLIER_PRODUCT_LINE");
		Vector lChanged = new Vector();
		lChanged.add(lTires);
		lChanged.add(lClone);
		lSave.put("CHANGED_ROWS", lChanged);
		// One changed rank plus one clone gives "2".
		assertEquals("2", ((HashMap) output("saveProductLine_JX1_5", lSave)).get("changedCount"));

		lLines = (Vector) output("showProductLines", WHDcfSeedRows.requestJX1_5("SUPPLIER_PRODUCT_LINE"));
		// Three seed lines plus the clone. Five would mean the clone was saved twice.
		assertEquals(4, lLines.size());
		WHDcfLocationProductLineDTO lSaved = (WHDcfLocationProductLineDTO) row(lLines, "Roadgrip Tires");
		assertEquals("3", lSaved.getRank());
		assertEquals("N", lSaved.getRankException());
		WHDcfLocationProductLineDTO lCloned = (WHDcfLocationProductLineDTO) row(lLines, "Acme Brake's Two");
		assertNotNull(lCloned);
		assertEquals("Y", lCloned.getClone_flag());
		assertEquals("NAB2", lCloned.getUser_line_code());
		assertEquals("NAB", ((WHDcfLocationProductLineDTO) row(lLines, "Acme Brake")).getUser_line_code());

		HashMap lGroups = WHDcfSeedRows.requestJX1_5("SUPPLIER_GROUPS");
		lGroups.put("PRODUCT_LINE_ID", "TIR");
		lGroups.put("SUPPLIER_PRODUCT_LINE_DTO", lSaved);
		WHDcfLocationProductLineDTO lGroup = (WHDcfLocationProductLineDTO) ((Vector) output("showProductLines", lGroups)).get(0);
		assertEquals("4", lGroup.getWh_group_id());
		assertEquals("3", lGroup.getRank());
	}

	/**
	 * The groups of a JX1.5.00 client's line FLT: group 6 (Cooling System), which S1 lacks for it,
	 * comes in after S1's group 2 with the settings of the line row the client sends, whose user line
	 * code has an apostrophe.
	 */
	@Test
	public void groupsTheSupplierLacksTakeTheLineSettingsJX1_5() throws Throwable {
		WHDcfLocationProductLineDTO lFilters = (WHDcfLocationProductLineDTO) row(
				(Vector) output("showProductLines", WHDcfSeedRows.requestJX1_5("SUPPLIER_PRODUCT_LINE")), "Filtrex");
		// This change is never saved. Group 6 shows it only because its settings come from the row
		// sent with the query.
		lFilters.setUser_line_code("F'X");
		HashMap lGroups = WHDcfSeedRows.requestJX1_5("SUPPLIER_GROUPS");
		lGroups.put("PRODUCT_LINE_ID", "FLT");
		lGroups.put("SUPPLIER_PRODUCT_LINE_DTO", lFilters);
		Vector lRows = (Vector) output("showProductLines", lGroups);
		// S1's group 2 first, then group 6, which S1 lacks for FLT.
		assertEquals(2, lRows.size());
		WHDcfLocationProductLineDTO lCooling = (WHDcfLocationProductLineDTO) lRows.get(1);
		assertEquals("6", lCooling.getWh_group_id());
		// The lacking group takes rank "0", not the line's rank "1", yet takes the line's cost.
		assertEquals("0", lCooling.getRank());
		assertEquals("F'X", lCooling.getUser_line_code());
		assertEquals("0.95", lCooling.getCost_value());
	}
}

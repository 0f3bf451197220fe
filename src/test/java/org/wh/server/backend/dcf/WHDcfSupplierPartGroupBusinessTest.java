package org.wh.server.backend.dcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.common.dto.WHDcfSupplierPartGroupDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.server.WHServerTestSupport;

/**
 * Calls the part group business through the running server over HTTP, against supplier S1's seed
 * rows. Every test's saves are undone after it.
 */
public class WHDcfSupplierPartGroupBusinessTest {

	private static final String BUSINESS = "org.wh.server.backend.dcf.WHDcfSupplierPartGroupBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
		// The seed is copied after the server is up and before any test has changed the tables.
		WHDcfSeedRows.keep();
	}

	@After
	public void restoreSeed() throws Exception {
		// Runs after every test, passed or failed, so one test's saves never show in the next.
		WHDcfSeedRows.restore();
	}

	@AfterClass
	public static void releaseSeed() throws Exception {
		WHDcfSeedRows.release();
	}

	private static Object output(String pBusiness, String pMethodName, Object pInput) throws Throwable {
		HashMap lResult = (HashMap) WHServerTestSupport.call(pBusiness, pMethodName, pInput);
		// A business failure comes back as an "error" entry in the reply map, not as an exception,
		// so it is checked here.
		assertFalse(lResult.containsKey("error"));
		return lResult.get("outputData");
	}

	private static WHDcfSupplierPartGroupDTO partGroup(String pGroupId, String pSubgroupId, String pDescription) {
		WHDcfSupplierPartGroupDTO lGroup = new WHDcfSupplierPartGroupDTO();
		lGroup.setWh_group_id(pGroupId);
		lGroup.setWh_subgroup_id(pSubgroupId);
		lGroup.setDescription(pDescription);
		return lGroup;
	}

	/**
	 * The product lines of a part group for an older client: the request of the product line list
	 * opened from the groups screen on group 1 (Brakes).
	 */
	private static HashMap brakesProductLines() {
		HashMap lInput = WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE");
		lInput.put("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM", "SUPPLIER_GROUPS");
		// A group row has no subgroup id.
		lInput.put("SUPPLIER_GROUP_DTO", partGroup("1", null, "Brakes"));
		return lInput;
	}

	/**
	 * The product lines of a JX1.5.00 client's part group screen: subgroup 21 (Oil Filters) or its
	 * group 2 (Filters).
	 */
	private static HashMap filtersProductLinesJX1_5(String pInvokedFrom) {
		HashMap lInput = WHDcfSeedRows.requestJX1_5("SUPPLIER_PRODUCT_LINE");
		lInput.put("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM", pInvokedFrom);
		lInput.put("SUPPLIER_GROUP_DTO", partGroup("2", null, "Filters"));
		// Both DTOs are sent: pInvokedFrom decides whether the list is for subgroup 21 or for
		// group 2.
		lInput.put("SUPPLIER_SUB_GROUP_DTO", partGroup("2", "21", "Oil Filters"));
		return lInput;
	}

	/**
	 * The groups of the default catalogue in rank order, and S1's product lines of group 1: only ABR
	 * (the licence query that would add the licensed lines S1 lacks is refused).
	 */
	@Test
	public void partGroupsAndTheirProductLinesAreListed() throws Throwable {
		Vector lGroups = (Vector) output(BUSINESS, "showPartGroups", WHDcfSeedRows.request("SUPPLIER_GROUPS"));
		// The default catalogue has six groups, and Brakes ranks first.
		assertEquals(6, lGroups.size());
		WHDcfSupplierPartGroupDTO lBrakes = (WHDcfSupplierPartGroupDTO) lGroups.get(0);
		assertEquals("1", lBrakes.getWh_group_id());
		assertEquals("Brakes", lBrakes.getDescription());

		Vector lLines = (Vector) output(BUSINESS, "showPartGroups", brakesProductLines());
		assertEquals(1, lLines.size());
		WHDcfSupplierProductLineDTO lLine = (WHDcfSupplierProductLineDTO) lLines.get(0);
		assertEquals("ABR", lLine.getWh_product_line_code());
		assertEquals("1", lLine.getWh_group_id());
		assertEquals("Brakes", lLine.getGroup_desc());
		assertEquals("1.20", lLine.getPrice2_value());
		assertEquals("N", lLine.getPrice2Exception());
	}

	@Test
	public void queryCountIsReturned() throws Throwable {
		// Five of S1's seed DCF rows have group 1, and the count comes back as a Long.
		assertEquals(Long.valueOf(5), output(BUSINESS, "getCountForProductLine",
				"select count(*) from " + WHDcfSeedRows.DCF_TABLE + " where wh_group_id = '1'"));
	}

	/**
	 * The initial lines of a group are those of the licensed modules; the Part Select Server refuses
	 * the licence query, so the list is empty.
	 */
	@Test
	public void initialPartGroupOfNoLicenceIsEmpty() throws Throwable {
		Vector lLines = (Vector) output(BUSINESS, "showInitialPartGroup", brakesProductLines());
		assertTrue(lLines.isEmpty());
	}

	/**
	 * A product line of group 1 saved with another price and primary supplier flag through
	 * wh_pr_supp_parts_groups_config: the group row is listed back changed, the location's
	 * primary supplier flag of the group too, and the product line above it now has a price
	 * exception.
	 */
	@Test
	public void savedPartGroupIsListedBackChanged() throws Throwable {
		WHDcfSupplierProductLineDTO lLine = (WHDcfSupplierProductLineDTO) ((Vector) output(BUSINESS, "showPartGroups",
				brakesProductLines())).get(0);
		// Both the price and the primary supplier flag are changed, so both show up on the rows
		// read back below.
		lLine.setPrice2_value("1.40");
		lLine.setPrimary_supplier("N");
		HashMap lSave = WHDcfSeedRows.request("SUPPLIER_GROUPS");
		Vector lChanged = new Vector();
		lChanged.add(lLine);
		lSave.put("CHANGED_ROWS", lChanged);
		// changedCount comes back as a String.
		assertEquals("1", ((HashMap) output(BUSINESS, "saveProductLine", lSave)).get("changedCount"));

		WHDcfSupplierProductLineDTO lSaved = (WHDcfSupplierProductLineDTO) ((Vector) output(BUSINESS, "showPartGroups",
				brakesProductLines())).get(0);
		assertEquals("1.40", lSaved.getPrice2_value());
		// The group row itself shows no price exception after the save.
		assertEquals("N", lSaved.getPrice2Exception());

		String lProductLines = "org.wh.server.backend.dcf.WHDcfSupplierProductLineBusiness";
		WHDcfSupplierProductLineDTO lAcme = (WHDcfSupplierProductLineDTO) ((Vector) output(lProductLines, "showProductLines",
				WHDcfSeedRows.request("SUPPLIER_PRODUCT_LINE"))).get(0);
		// The product line row keeps its own price of 1.20 and now flags the group's differing
		// price as an exception. The cost is untouched.
		assertEquals("ABR", lAcme.getWh_product_line_code());
		assertEquals("1.20", lAcme.getPrice2_value());
		assertEquals("Y", lAcme.getPrice2Exception());
		assertEquals("N", lAcme.getCostException());
		HashMap lGroups = WHDcfSeedRows.request("SUPPLIER_GROUPS");
		// Opening ABR's groups from the product line lists the group rows, which carry the saved
		// price and flag.
		lGroups.put("PRODUCT_LINE_ID", "ABR");
		lGroups.put("SUPPLIER_PRODUCT_LINE_DTO", lAcme);
		WHDcfSupplierProductLineDTO lGroup = (WHDcfSupplierProductLineDTO) ((Vector) output(lProductLines, "showProductLines",
				lGroups)).get(0);
		assertEquals("1.40", lGroup.getPrice2_value());
		assertEquals("N", lGroup.getPrimary_supplier());
	}

	/**
	 * A JX1.5.00 client saves a product line of subgroup 21 with the hyphen rule on and a part
	 * number instruction through wh_pro_supp_parts_groups_config: the subgroup row is listed back
	 * changed (the instruction read from L1's instruction table), and its group row now has a hyphen
	 * rule exception.
	 */
	@Test
	public void savedPartGroupIsListedBackChangedJX1_5() throws Throwable {
		WHDcfLocationProductLineDTO lLine = (WHDcfLocationProductLineDTO) ((Vector) output(BUSINESS, "showPartGroups",
				filtersProductLinesJX1_5("SUPPLIER_SUB_GROUPS"))).get(0);
		lLine.setHyphen_rule("Y");
		// Instruction id 1 is read back below as its text from L1's instruction table.
		lLine.setPartno_instructionID("1");
		HashMap lSave = WHDcfSeedRows.requestJX1_5("SUPPLIER_SUB_GROUPS");
		Vector lChanged = new Vector();
		lChanged.add(lLine);
		lSave.put("CHANGED_ROWS", lChanged);
		assertEquals("1", ((HashMap) output(BUSINESS, "saveProductLine_JX_1_5", lSave)).get("changedCount"));

		WHDcfLocationProductLineDTO lSaved = (WHDcfLocationProductLineDTO) ((Vector) output(BUSINESS, "showPartGroups",
				filtersProductLinesJX1_5("SUPPLIER_SUB_GROUPS"))).get(0);
		assertEquals("FLT", lSaved.getWh_product_line_code());
		assertEquals("21", lSaved.getWh_subgroup_id());
		assertEquals("Y", lSaved.getHyphen_rule());
		assertEquals("REMOVE -/", lSaved.getPartno_instruction());
		WHDcfLocationProductLineDTO lGroup = (WHDcfLocationProductLineDTO) ((Vector) output(BUSINESS, "showPartGroups",
				filtersProductLinesJX1_5("SUPPLIER_GROUPS"))).get(0);
		// The group row keeps N but flags the subgroup's Y as a hyphen rule exception.
		assertEquals("N", lGroup.getHyphen_rule());
		assertEquals("Y", lGroup.getHyphen_ruleException());
	}

	/**
	 * A supplier given without a primary supplier flag: its product lines of group 1 show the flag
	 * empty, not the text null.
	 */
	@Test
	public void missingPrimarySupplierFlagIsListedEmpty() throws Throwable {
		HashMap lInput = brakesProductLines();
		((WHDcfListConfigurationDTO) lInput.get("SUPPLIER_DTO")).setPrimarySupplier(null);
		WHDcfSupplierProductLineDTO lLine = (WHDcfSupplierProductLineDTO) ((Vector) output(BUSINESS, "showPartGroups", lInput)).get(0);
		assertEquals("ABR", lLine.getWh_product_line_code());
		// A null flag must come back as an empty string, not as the text "null".
		assertEquals("", lLine.getPrimary_supplier());
	}
}

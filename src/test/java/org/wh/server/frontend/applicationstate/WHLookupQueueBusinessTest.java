package org.wh.server.frontend.applicationstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.wh.server.WHServerTestSupport.summary;
import static org.wh.server.WHServerTestSupport.update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The lookup queue for VID 22003, a truck: its brake pads (1010) depend on the brake package
 * question, its tyres (4010) on the wheel size question; its oil filters (2010) come from FLT,
 * stocked by L1 and carried by S1, and PRM, neither.
 */
public class WHLookupQueueBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.applicationstate.WHLookupQueueBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void questionsAndTheirAnswersComeBackMappedToThePartTypes() throws Throwable {
		HashMap lAnswer = call("getCatalogQuestions", request("stocked_data", "1010", "4010"));
		assertEquals(Map.of("1010", "00011", "4010", "00021"), lAnswer.get("partsToQuestionMapping"));
		// Each question text is joined with its answer ids and texts by "~": text~id~text~id~text.
		assertEquals(Map.of("00011", "WHICH BRAKE PACKAGE IS ON THE VEHICLE~10102~STANDARD BRAKES~10103~HEAVY DUTY BRAKES",
				"00021", "WHAT IS THE WHEEL SIZE~10202~17 INCH WHEELS~10203~18 INCH WHEELS"), lAnswer.get("questionsToTextMapping"));
		// The error key is always present and null on success.
		assertTrue(lAnswer.containsKey("error"));
		assertNull(lAnswer.get("error"));
	}

	/**
	 * With de-duplication the part records are one place wider from the part number on.
	 */
	@Test
	public void deduplicatedResultsMapTheQuestionsToTheirPartTypes() throws Throwable {
		HashMap lRequest = request("stocked_data", "1010", "2010");
		// Vehicle 22004 maps only its brake pads to a question.
		lRequest.put("vehicleId", "22004");
		lRequest.put("pssDedupe", "Y");
		assertEquals(Map.of("1010", "00011"), call("getCatalogQuestionsWithResults", lRequest).get("partsToQuestionMapping"));
	}

	/**
	 * L1's lines with its line codes and formulas; its TIR line takes out hyphens and slashes, then
	 * puts RGT in front (instructions 1,2). A question is mapped once to its part type, although
	 * parts refer to it by its condition and by an answer's.
	 */
	@Test
	public void stockedResultsKeepTheLocationsLinesAndApplyItsPartNumberInstructions() throws Throwable {
		HashMap lAnswer = call("getCatalogQuestionsWithResults", request("stocked_data", "1010", "2010", "4010"));
		assertEquals(Map.of("1010", "00011", "4010", "00021"), lAnswer.get("partsToQuestionMapping"));
		// Six question records for two mapped questions, because parts refer to each by its
		// condition and by an answer's.
		assertEquals(6, ((Vector) lAnswer.get("pssQuestionData")).size());
		Vector lRecords = (Vector) ((HashMap) lAnswer.get("pssResultData")).get("stocked_data");
		// Each part reads catalogue number, line part number, line code; LT265/70R17 loses "/" to
		// become LT26570R17, then RGT in front gives RGTLT26570R17.
		assertEquals(List.of("Acme Brake", "BP-2001 BP-2001 ACB", "BP-2002 BP-2002 ACB",
				"Filtrex", "OF-300 OF-300 FTX",
				"Roadgrip Tires", "LT265/70R17 RGTLT26570R17 RGT", "LT245/75R17 RGTLT24575R17 RGT", "LT275/65R18 RGTLT27565R18 RGT"),
				summary(lRecords));
		// The part record ends with four fields, each padded to 14 characters, such as "JX1.00"
		// plus eight spaces.
		assertTrue(lRecords.get(1).toString().endsWith("JX1.00        LX1.00        JX1.20        DX1.00        "));
	}

	/**
	 * A location whose id holds a double quote, here with L1's tables, gets the stocked lines L1
	 * gets.
	 */
	@Test
	public void aLocationIdWithAQuoteGetsItsStockedLines() throws Throwable {
		HashMap lRequest = request("stocked_data", "1010", "2010", "4010");
		// The quoted location must give exactly L1's result map.
		assertEquals(call("getCatalogQuestionsWithResults", lRequest).get("pssResultData"),
				((HashMap) WHServerTestSupport.callAtQuotedLocation(BUSINESS, "getCatalogQuestionsWithResults", lRequest)).get("pssResultData"));
	}

	/**
	 * Hyphen rule B (set here on L1's Sparkwell line) takes out a hyphen between a letter and a
	 * digit and leaves one that ends the part number.
	 */
	@Test
	public void hyphenRuleBStopsAtAHyphenThatEndsThePartNumber() throws Throwable {
		// This changes a shared table, so the rule is set back to N in finally.
		update("update l1_dcf set hyphen_rule = 'B' where wh_product_line_code = 'SPK'");
		try {
			Vector lRecords = (Vector) ((HashMap) call("getCatalogQuestionsWithResults", request("stocked_data", "3010"))
					.get("pssResultData")).get("stocked_data");
			// SP-53 becomes SP53; SP-88- keeps its last hyphen because it ends the number.
			assertEquals(List.of("Sparkwell", "SP-53 SP53 SPW", "SP-88- SP88- SPW"), summary(lRecords));
		} finally {
			update("update l1_dcf set hyphen_rule = 'N' where wh_product_line_code = 'SPK'");
		}
	}

	/**
	 * All the selected lines the catalogue has for the part types, PRM too; a JX1.07.00 client gets
	 * L1's line codes and part number instructions.
	 */
	@Test
	public void allLinesResultsCarryEverySelectedLine() throws Throwable {
		HashMap lRequest = request("all_lines_data", "2010", "4010");
		// PRM is not stocked at L1, so its parts come without a line code: PL-300 appears once.
		lRequest.put("selectedList", new Vector(List.of("FLT", "PRM", "TIR")));
		lRequest.put("clientVersion", "JX1.07.00");
		HashMap lAnswer = call("getCatalogQuestionsWithResults", lRequest);
		Vector lRecords = (Vector) ((HashMap) lAnswer.get("pssResultData")).get("all_lines_data");
		assertEquals(List.of("Filtrex", "OF-300 OF-300 FTX", "Primeline Filters", "PL-300 PL-300",
				"Roadgrip Tires", "LT265/70R17 RGTLT26570R17 RGT", "LT245/75R17 RGTLT24575R17 RGT", "LT275/65R18 RGTLT27565R18 RGT"),
				summary(lRecords));
	}

	/**
	 * L1's primary supplier S1, found from wh_location_suppliers, with S1's line codes and formulas
	 * and, for a JX1.07.00 client, its part number instructions.
	 */
	@Test
	public void primarySupplierResultsAreTheSuppliersLines() throws Throwable {
		HashMap lRequest = request("primary_supplier_data", "1010", "2010", "4010");
		lRequest.put("clientVersion", "JX1.07.00");
		HashMap lSuppliers = (HashMap) call("getCatalogQuestionsWithResults", lRequest).get("pssResultData");
		// The supplier key is "S " + name + ":" + supplier id + created by, giving "S Northside
		// Parts Supply:S1L1".
		assertEquals(List.of("S Northside Parts Supply:S1L1"), new ArrayList(lSuppliers.keySet()));
		Vector lRecords = (Vector) lSuppliers.get("S Northside Parts Supply:S1L1");
		assertEquals(List.of("Acme Brake", "BP-2001 BP-2001 NAB", "BP-2002 BP-2002 NAB",
				"Filtrex", "OF-300 OF-300 NFL",
				"Roadgrip Tires", "LT265/70R17 RGTLT26570R17 NTR", "LT245/75R17 RGTLT24575R17 NTR", "LT275/65R18 RGTLT27565R18 NTR"),
				summary(lRecords));
		// S1's first field is JX0.95 where L1's is JX1.00.
		assertTrue(lRecords.get(1).toString().endsWith("JX0.95        LX1.00        JX1.20        DX1.00        "));
	}

	/**
	 * A supplier the client picks ({name, id, created by}); an older client gets the product line
	 * code as line code and the catalogue's part numbers.
	 */
	@Test
	public void selectedSupplierResultsAreThatSuppliersLines() throws Throwable {
		// Without clientVersion, FLT and TIR stay as line codes and part numbers are not
		// rewritten.
		HashMap lRequest = request("selected_supplier_data", "2010", "4010");
		Vector lSelected = new Vector();
		lSelected.add(new String[] { "Northside Parts Supply", "S1", "L1" });
		lRequest.put("selectedList", lSelected);
		HashMap lSuppliers = (HashMap) call("getCatalogQuestionsWithResults", lRequest).get("pssResultData");
		assertEquals(List.of("Filtrex", "OF-300 OF-300 FLT",
				"Roadgrip Tires", "LT265/70R17 LT265/70R17 TIR", "LT245/75R17 LT245/75R17 TIR", "LT275/65R18 LT275/65R18 TIR"),
				summary((Vector) lSuppliers.get("S Northside Parts Supply:S1L1")));
	}

	/**
	 * A spec menu subgroup: its product lines are those of the licence modules that open its menu
	 * node (module data supplied here); the results come back as the PSS sends them.
	 */
	@Test
	public void specResultsComeFromTheProductLinesOfTheSubgroupsModules() throws Throwable {
		// key_value joins menu, group and subgroup with dots: 910.15.9001; both rows are deleted
		// in finally.
		update("insert into wh_license (module_id, data_type, key_value) values (901, 'MENU_NODE', '910.15.9001')");
		update("insert into wh_modules_product_lines (module_id, wh_product_line_code) values (901, 'PRM')");
		try {
			HashMap lRequest = request("spec_data", "2010");
			lRequest.put("isSpecFlag", Boolean.TRUE);
			lRequest.put("isMotorPackFlag", Boolean.FALSE);
			lRequest.put("menuId", "910");
			lRequest.put("groupId", "15");
			lRequest.put("subgroupId", "9001");
			Vector lRecords = (Vector) ((HashMap) call("getCatalogQuestionsWithResults", lRequest).get("pssResultData")).get("stocked_data");
			assertEquals(2, lRecords.size());
			assertTrue(lRecords.get(0).toString().startsWith("V PRM"));
			// The PSS record is returned as sent, so the part number sits at its raw offset 35 to
			// 55.
			assertEquals("PL-300", lRecords.get(1).toString().substring(35, 55).trim());
		} finally {
			update("delete from wh_license where module_id = 901");
			update("delete from wh_modules_product_lines where module_id = 901");
		}
	}

	/**
	 * A spec menu subgroup needs no fetch type: the TIR check and the lookup take its product lines
	 * from its modules (module data supplied here).
	 */
	@Test
	public void aSpecRequestWithoutFetchTypeUsesTheSubgroupsProductLines() throws Throwable {
		update("insert into wh_license (module_id, data_type, key_value) values (902, 'MENU_NODE', '910.15.9002')");
		update("insert into wh_modules_product_lines (module_id, wh_product_line_code) values (902, 'TIR')");
		try {
			HashMap lRequest = request(null, "4010");
			// The key must be absent, not merely null.
			lRequest.remove("fetchType");
			lRequest.put("isSpecFlag", Boolean.TRUE);
			lRequest.put("isMotorPackFlag", Boolean.FALSE);
			lRequest.put("menuId", "910");
			lRequest.put("groupId", "15");
			lRequest.put("subgroupId", "9002");
			assertEquals("Y", call("isTIRLinePresent", lRequest).get("TIRoutput"));
			assertEquals(Map.of("4010", "00021"), call("getCatalogQuestionsWithResults", lRequest).get("partsToQuestionMapping"));
		} finally {
			update("delete from wh_license where module_id = 902");
			update("delete from wh_modules_product_lines where module_id = 902");
		}
	}

	@Test
	public void productLineCodesComeFromTheLocationOrTheDefaultProductLines() throws Throwable {
		HashMap lStocked = (HashMap) call("getProductLineCode", request("stocked_data", "1010", "2010", "4010")).get("manufactures");
		// Stocked product lines per part type; 1010 has two.
		assertEquals(Map.of("1010", List.of("ABR", "STP"), "2010", List.of("FLT"), "4010", List.of("TIR")), lStocked);
		HashMap lRequest = new HashMap();
		lRequest.put("partTypeNos", new String[] { "1010", "2010", "4010" });
		lRequest.put("mfgCode", new String[] { "STP", "PRM", "WPR" });
		HashMap lFiltered = (HashMap) call("getFilterProductLineCode", lRequest).get("manufactures");
		// Only requested codes that the part types have survive; 4010 matches none and is left
		// out.
		assertEquals(Map.of("1010", List.of("STP"), "2010", List.of("PRM")), lFiltered);
	}

	@Test
	public void theTirCheckSaysWhetherATirLineIsStocked() throws Throwable {
		assertEquals("Y", call("isTIRLinePresent", request("stocked_data", "2010", "4010")).get("TIRoutput"));
		assertEquals("N", call("isTIRLinePresent", request("stocked_data", "1010", "2010")).get("TIRoutput"));
	}

	/**
	 * With the Part Select Server not answering, both PSS calls report it; without part types there
	 * is no PSS call at all, and the answer is empty.
	 */
	@Test
	public void aSilentPartSelectServerGivesPssErrorAndNoPartTypesNoCall() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		// Nothing answers on port 1; the real port is restored in finally for the other tests.
		WHServerEnvProperties.setPssPort("1");
		try {
			HashMap lQuestions = call("getCatalogQuestions", request("stocked_data", "1010", "4010"));
			assertEquals("Part Selectserver not responding.", lQuestions.get("pssError"));
			assertFalse(lQuestions.containsKey("partsToQuestionMapping"));
			HashMap lResults = call("getCatalogQuestionsWithResults", request("stocked_data", "1010", "4010"));
			assertEquals("Part Selectserver not responding.", lResults.get("pssError"));
			// With no part types the server is never called, so there is no pssError either.
			assertEquals(Map.of(), call("getCatalogQuestionsWithResults", request("stocked_data")));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	private static HashMap request(String pFetchType, String... pPartTypes) {
		HashMap lRequest = new HashMap();
		lRequest.put("partTypeNos", pPartTypes);
		lRequest.put("vehicleId", "22003");
		lRequest.put("fetchType", pFetchType);
		return lRequest;
	}

	private static HashMap call(String pMethod, HashMap pRequest) throws Throwable {
		return (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pRequest);
	}
}

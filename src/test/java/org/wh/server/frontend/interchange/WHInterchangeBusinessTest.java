package org.wh.server.frontend.interchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.wh.server.WHServerTestSupport.update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHInterChangeDTO;
import org.wh.common.dto.WHSupplierDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Part interchange: the Part Select Server stand-in's interchange, manufacturer names and
 * prices, and the lines, supplier lines and part number instructions of L1 and its supplier S1.
 */
public class WHInterchangeBusinessTest {

	/**
	 * WHServerTestSupport.call loads this class by name, so renaming the business class means
	 * changing this string too.
	 */
	private static final String BUSINESS = "org.wh.server.frontend.interchange.WHInterchangeBusiness";

	/**
	 * Supplier name, supplier id and creating location, in that order. getSupplierInfo and
	 * getBusinessPartNumber both take this array form.
	 */
	private static final String[] S1 = { "Northside Parts Supply", "S1", "L1" };

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the whole class. Tests that change rows put them back in finally
		// blocks, so every test sees the same data.
		WHServerTestSupport.startServer();
	}

	/**
	 * The asked part is the "from" side; a part type the catalogue calls unknown (0) becomes
	 * Miscellaneous.
	 */
	@Test
	public void aPartNumberGivesItsInterchangeableParts() throws Throwable {
		// getPartTypes takes a bare part number here and a map further down.
		Vector lRows = rows("getPartTypes", "SR-501");
		assertEquals(1, lRows.size());
		WHInterChangeDTO lRow = (WHInterChangeDTO) lRows.get(0);
		assertEquals(List.of("STP", "SR-501", "ABR", "BP-1001", "1010", "Brake Pad Set"), List.of(lRow.getFromMfgCode(),
				lRow.getFromMfgPartNumber(), lRow.getToMfgCode(), lRow.getToMfgPartNumber(), lRow.getPartTypeNumber(), lRow.getPartType()));

		// The map form also carries the part type. "0" is the unknown type that should come back
		// as Miscellaneous.
		HashMap lRequest = new HashMap();
		lRequest.put("sourcePart", "CLIP-7");
		lRequest.put("partType", "0");
		lRow = (WHInterChangeDTO) rows("getPartTypes", lRequest).get(0);
		assertEquals(List.of("SC-7", "Miscellaneous"), List.of(lRow.getToMfgPartNumber(), lRow.getPartType()));
	}

	@Test
	public void manufacturerNamesComeFromThePartSelectServer() throws Throwable {
		// Both methods must give the same names for the same numbered codes.
		HashMap lCodes = numbered("ABR", "PRM");
		assertEquals(Map.of("ABR", "Acme Brake", "PRM", "Primeline Filters"), output("getUserLineNameFromDB", lCodes));
		assertEquals(Map.of("ABR", "Acme Brake", "PRM", "Primeline Filters"), output("getManufacturerNamesFromPSS", lCodes));
	}

	/**
	 * When the Part Select Server knows no price for any of the parts, every part asked for gets
	 * blank prices.
	 */
	@Test
	public void listPricesForEachPartAndBlanksWhenNoneIsKnown() throws Throwable {
		// The key is manufacturer~part. The value is six "~"-terminated prices; for example,
		// "49.99~0.00~0.00~34.99~31.75~37.40~" holds six values.
		assertEquals(Map.of("STP~SR-501", "49.99~0.00~0.00~34.99~31.75~37.40~", "PRM~PL-100", "8.49~0.00~0.00~5.94~5.40~6.35~"),
				output("getMfgListPirceFromPSS", numbered("STP~SR-501", "PRM~PL-100")));
		// Neither part is known, so both get six blank " ~" fields rather than being left out.
		assertEquals(Map.of("STP~XX-1", " ~ ~ ~ ~ ~ ~ ", "PRM~YY-2", " ~ ~ ~ ~ ~ ~ "),
				output("getMfgListPirceFromPSS", numbered("STP~XX-1", "PRM~YY-2")));
	}

	/**
	 * L1's lines for the part types and manufacturers asked for (it does not stock PRM); the
	 * miscellaneous part type gives every line of L1.
	 */
	@Test
	public void stockedLinesForThePartTypesAndEveryLineForMiscellaneous() throws Throwable {
		HashMap lRequest = new HashMap();
		// Each key is a part type id and each value is that type's manufacturer codes joined by
		// ";". Answer keys take the form "type|code|line name".
		lRequest.put("1010", "ABR;STP");
		lRequest.put("2010", "PRM;FLT");
		Map lLines = map("filterToMfgForStockedView", lRequest);
		// PRM is missing because L1 does not stock it. TreeSets make the check ignore order.
		assertEquals(new TreeSet(List.of("1010|ABR|Acme Brake", "1010|STP|Stopright Brakes", "2010|FLT|Filtrex")), new TreeSet(lLines.keySet()));
		WHInterChangeDTO lLine = (WHInterChangeDTO) lLines.get("2010|FLT|Filtrex");
		// The price 2 fields come from L1's DCF row for FLT under part type 2010.
		assertEquals(List.of("FTX", "J", "X", "1.30"), List.of(lLine.getUser_line_code(), lLine.getPrice2_code(), lLine.getPrice2_operator(), lLine.getPrice2_value()));

		lRequest = new HashMap();
		// Part type "0" gives all six of L1's lines, even though only ABR was asked for.
		lRequest.put("0", "ABR");
		assertEquals(new TreeSet(List.of("0|ABR|Acme Brake", "0|STP|Stopright Brakes", "0|FLT|Filtrex", "0|SPK|Sparkwell", "0|TIR|Roadgrip Tires",
				"0|WPR|Clearview Products")), new TreeSet(map("filterToMfgForStockedView", lRequest).keySet()));
	}

	/**
	 * A line ranked 0 is left out for each part type asked for, not only for the last one.
	 */
	@Test
	public void anUnrankedLineIsLeftOutForEachPartType() throws Throwable {
		// The update and the restore share this condition, so the restore touches the same two
		// rows.
		String lRows = " where (wh_product_line_code, wh_part_type_id) in (('STP', '1010'), ('FLT', '2010'))";
		update("update l1_dcf set rank = 0" + lRows);
		try {
			HashMap lRequest = new HashMap();
			lRequest.put("1010", "ABR;STP");
			lRequest.put("2010", "FLT");
			// STP is unranked under 1010 and FLT under 2010. Leaving out only the last part type's
			// unranked line would keep one of them.
			assertEquals(Set.of("1010|ABR|Acme Brake"), map("filterToMfgForStockedView", lRequest).keySet());
		} finally {
			// Puts back the seeded ranks (STP 2, FLT 1) so the other tests see these lines again.
			update("update l1_dcf set rank = if(wh_product_line_code = 'STP', 2, 1)" + lRows);
		}
	}

	/**
	 * A supplier named alone, or by name, id and creating location; the miscellaneous part type
	 * gives the supplier's product lines.
	 */
	@Test
	public void supplierLinesForThePartTypes() throws Throwable {
		HashMap lRequest = new HashMap();
		// PartType is comma-separated here. SupplierName is a bare name, while further down it is
		// the S1 array.
		lRequest.put("PartType", "1010,4010");
		lRequest.put("SupplierName", "Northside Parts Supply");
		assertEquals(List.of("1010 ABR NAB 0.95", "4010 TIR NTR 0.95"), supplierLines(rows("getSupplierInfo", lRequest)));
		lRequest.put("PartType", "0");
		lRequest.put("SupplierName", S1);
		assertEquals(List.of("0 ABR NAB 0.95", "0 FLT NFL 0.95", "0 TIR NTR 0.95"), supplierLines(rows("getSupplierInfo", lRequest)));
	}

	/**
	 * A supplier whose name has an apostrophe (set up here with S1's lines).
	 */
	@Test
	public void aSupplierNameWithAnApostrophe() throws Throwable {
		// S9 reads S1's DCF table, so its lines are S1's. In SQL, "''" is one apostrophe.
		update("insert into wh_supplier_master (supplier_id, created_by_location_id, supplier_name, account_number, dcf_table)"
				+ " values ('S9', 'L1', 'O''Hara Parts', '12345', 'suppdcf_S1')");
		try {
			HashMap lRequest = new HashMap();
			lRequest.put("PartType", "1020");
			lRequest.put("SupplierName", "O'Hara Parts");
			assertEquals(List.of("1020 ABR NAB 0.95"), supplierLines(rows("getSupplierInfo", lRequest)));
		} finally {
			// Removed even on failure, so no other test finds a second supplier.
			update("delete from wh_supplier_master where supplier_id = 'S9'");
		}
	}

	/**
	 * The tyre line's instructions (1: remove "-" and "/", 2: prefix RGT) in L1's DCF, in S1's DCF,
	 * and in the all lines view, which also puts L1's line code in place of the manufacturer.
	 */
	@Test
	public void theBusinessPartNumberFollowsTheLinesInstructions() throws Throwable {
		// With no view and no client version, the instructions come from L1's DCF. "225/65R17"
		// loses "/" to give "22565R17", then gains the prefix to give "RGT22565R17".
		WHInterChangeDTO lRow = (WHInterChangeDTO) rows("getBusinessPartNumber", businessPartNumberRequest(null, null, "225/65R17")).get(0);
		assertEquals("RGT22565R17", lRow.getBusiness_PartNumber());
		lRow = (WHInterChangeDTO) rows("getBusinessPartNumber", businessPartNumberRequest("SUPPLIER$VIEW", "JX1.07.00", "225/65R17")).get(0);
		assertEquals("RGT22565R17", lRow.getBusiness_PartNumber());
		// Only this view also replaces the manufacturer code TIR with L1's line code RGT.
		lRow = (WHInterChangeDTO) rows("getBusinessPartNumber", businessPartNumberRequest("ALL$PARTS$VIEW", "JX1.07.00", "225/65R17")).get(0);
		assertEquals(List.of("RGT22565R17", "RGT"), List.of(lRow.getBusiness_PartNumber(), lRow.getToMfgCode()));
	}

	/**
	 * The tyre line's instructions hold without a hyphen rule too. Hyphen rule B (with instruction 2
	 * alone) takes out each hyphen between a letter and a digit and keeps one between two digits or
	 * next to another character.
	 */
	@Test(timeout = 60000)
	public void theHyphenRuleOfTheLineComesBeforeItsInstructions() throws Throwable {
		String lRow = " where wh_product_line_code = 'TIR' and wh_part_type_id = '4010'";
		try {
			// With no hyphen rule, the instructions alone must still give the same number.
			update("update l1_dcf set hyphen_rule = null" + lRow);
			assertEquals(List.of("RGT22565R17"), businessPartNumbers("225/65R17"));
			// Under rule B, "LT-245-75R17" loses the T-2 hyphen and keeps the 5-7 hyphen.
			// "245-/75R17" keeps its hyphen because it sits next to "/", and the "/" stays because
			// instruction 1 is off.
			update("update l1_dcf set hyphen_rule = 'B', partno_instruction = '2'" + lRow);
			assertEquals(List.of("RGTLT245-75R17", "RGT245-/75R17"), businessPartNumbers("LT-245-75R17", "245-/75R17"));
		} finally {
			// Restores the seeded rule N and instructions "1,2" for the other tests.
			update("update l1_dcf set hyphen_rule = 'N', partno_instruction = '1,2'" + lRow);
		}
	}

	@Test
	public void aSilentPartSelectServerGivesPssError() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		// Nothing answers on port 1, so every request to the Part Select Server fails.
		WHServerEnvProperties.setPssPort("1");
		try {
			// getPartTypes reports a different text from the other three, and each text is pinned
			// exactly.
			assertEquals("Part Select Server not responding", pssError("getPartTypes", "SR-501"));
			assertEquals("Part Selectserver not responding.", pssError("getUserLineNameFromDB", numbered("ABR")));
			assertEquals("Part Selectserver not responding.", pssError("getManufacturerNamesFromPSS", numbered("ABR")));
			assertEquals("Part Selectserver not responding.", pssError("getMfgListPirceFromPSS", numbered("STP~SR-501")));
		} finally {
			// The server is shared, so the port must be put back even if an assertion fails.
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	/**
	 * Builds one TIR row per part number under part type 4010. The view and client version may be
	 * null, and S1 is always sent.
	 */
	private static HashMap businessPartNumberRequest(String pView, String pClientVersion, String... pPartNumbers) {
		Vector lRows = new Vector();
		for (String lPartNumber : pPartNumbers) {
			WHInterChangeDTO lRow = new WHInterChangeDTO();
			lRow.setToMfgCode("TIR");
			lRow.setToMfgPartNumber(lPartNumber);
			lRow.setPartTypeNumber("4010");
			lRow.setWh_product_line_name("Roadgrip Tires");
			lRows.add(lRow);
		}
		HashMap lRequest = new HashMap();
		lRequest.put("outputData", lRows);
		lRequest.put("RESULT$VIEW", pView);
		lRequest.put("from_client_version", pClientVersion);
		lRequest.put("SUPPLIER$INFO", S1);
		return lRequest;
	}

	/**
	 * The business part numbers that L1's tyre line gives the parts.
	 */
	private static List businessPartNumbers(String... pPartNumbers) throws Throwable {
		List lNumbers = new ArrayList();
		for (Object lRow : rows("getBusinessPartNumber", businessPartNumberRequest(null, null, pPartNumbers))) {
			lNumbers.add(((WHInterChangeDTO) lRow).getBusiness_PartNumber());
		}
		return lNumbers;
	}

	/**
	 * Each supplier line as "part type, product line, line code, cost value", sorted.
	 */
	private static List supplierLines(Vector pRows) {
		List lLines = new ArrayList();
		for (Object lRow : pRows) {
			WHSupplierDTO lLine = (WHSupplierDTO) lRow;
			lLines.add(lLine.getWh_part_type_id() + " " + lLine.getWh_product_line_code() + " " + lLine.getUser_line_code() + " " + lLine.getCost_value());
		}
		// Natural order, so the assertions do not depend on the order of the returned rows.
		lLines.sort(null);
		return lLines;
	}

	/**
	 * The values under the keys "1".."n", the form the manufacturer and price requests take.
	 */
	private static HashMap numbered(String... pValues) {
		HashMap lMap = new HashMap();
		for (int lIndex = 0; lIndex < pValues.length; lIndex++) {
			// Keys start at "1", not "0".
			lMap.put(String.valueOf(lIndex + 1), pValues[lIndex]);
		}
		return lMap;
	}

	private static String pssError(String pMethod, Object pInput) throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pInput);
		// A failed call carries no outputData. pssErrorDesc is the same for every method, while
		// pssError differs.
		assertFalse(pMethod, lAnswer.containsKey("outputData"));
		assertEquals(pMethod, "Part Select Server not responding", lAnswer.get("pssErrorDesc"));
		return (String) lAnswer.get("pssError");
	}

	private static Vector rows(String pMethod, Object pInput) throws Throwable {
		return (Vector) output(pMethod, pInput);
	}

	private static Map map(String pMethod, Object pInput) throws Throwable {
		return (Map) output(pMethod, pInput);
	}

	private static Object output(String pMethod, Object pInput) throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pInput);
		// On failure, the message shows the whole answer, including any error entry.
		assertTrue(lAnswer.toString(), lAnswer.containsKey("outputData"));
		return lAnswer.get("outputData");
	}
}

/*
 * Checks the stocked lines view business for location L1: stocked parts for part types and
 * subgroups; related part types, parts and messages for customer groups and subgroups; part type
 * rank order; and the tyre line check. Requests are positional lists or keyed maps sent through
 * WHServerTestSupport.call, and answers are HashMaps read by key. Several tests insert or update a
 * row in L1's tables and undo it in finally, so the seeded data the other tests assert on stays as
 * it was. The Part Select Server port is shared static state and is restored the same way.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.wh.server.WHServerTestSupport.summary;
import static org.wh.server.WHServerTestSupport.update;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHDfltRelatedMessagesDTO;
import org.wh.common.dto.WHDfltRelatedPartsDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The stocked lines view of L1 for VID 22003, a truck.
 */
public class WHViewResultsStockedViewBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.result.WHViewResultsStockedViewBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; every call below goes to this server.
		WHServerTestSupport.startServer();
	}

	/**
	 * The parts of L1's lines in the chosen subgroups (the oil filters' subgroup is not one), with
	 * L1's line codes, formulas and part number instructions.
	 */
	@Test
	public void stockedPartsComeFromTheLocationsLinesInTheChosenSubgroups() throws Throwable {
		// The subgroups SG11 and SG41 in stockedRequest leave out the oil filters' part type 2010,
		// even though it is asked for.
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getStockedInfo", stockedRequest());
		Vector lRecords = (Vector) lAnswer.get("outputData");
		assertEquals(List.of("Acme Brake", "BP-2001 BP-2001 ACB", "BP-2002 BP-2002 ACB",
				"Roadgrip Tires", "LT265/70R17 RGTLT26570R17 RGT", "LT245/75R17 RGTLT24575R17 RGT", "LT275/65R18 RGTLT27565R18 RGT"),
				summary(lRecords));
		// Record 1 is BP-2001; its formulas are L1's, so they begin with JX1.00 where the supplier
		// view shows JX0.95.
		assertEquals("JX1.00        LX1.00        JX1.20        DX1.00        ", lRecords.get(1).toString().substring(127));
	}

	/**
	 * A line without a hyphen rule keeps its part number instructions (the tyre line's 1,2).
	 */
	@Test
	public void aLineWithoutAHyphenRuleKeepsItsInstructions() throws Throwable {
		// Targets the l1_dcf row of the tyre line for part type 4010.
		String lRow = " where wh_product_line_code = 'TIR' and wh_part_type_id = '4010'";
		// Even with hyphen_rule null, the tyre part number must still carry the RGT prefix.
		update("update l1_dcf set hyphen_rule = null" + lRow);
		try {
			Vector lRecords = (Vector) ((HashMap) WHServerTestSupport.call(BUSINESS, "getStockedInfo", stockedRequest())).get("outputData");
			// Index 4 is LT265/70R17, after Acme Brake, its two parts and the Roadgrip Tires name.
			assertEquals("LT265/70R17 RGTLT26570R17 RGT", summary(lRecords).get(4));
		} finally {
			// Put back to N, the seeded value, even if the assertion fails.
			update("update l1_dcf set hyphen_rule = 'N'" + lRow);
		}
	}

	/**
	 * The related part types of the brake pads' subgroup (rotors), in the selected lines, then the
	 * subgroup's related parts and message.
	 */
	@Test
	public void relatedInfoGivesRelatedPartTypesPartsAndMessages() throws Throwable {
		// Group CG1 and subgroup SG11 with part type 1010, VID 22003 and lines ABRSTP. The two
		// vectors list the groups and subgroups whose related items are wanted, and JX1.07.00
		// closes the list.
		ArrayList lRequest = new ArrayList(Arrays.asList("CG1", "SG11", "1010", "22003", "2", "ABRSTP", "0", "", "usa", "Y",
				new Vector(List.of("CG1")), new Vector(List.of("SG11")), "JX1.07.00"));
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getStockedRelatedInfo", lRequest);
		Vector lOutput = (Vector) lAnswer.get("outputData");
		// The output is ordered: summary rows of related parts first, then WHDfltRelatedPartsDTO
		// rows, then WHDfltRelatedMessagesDTO rows.
		assertEquals(List.of("Acme Brake", "BR-2001 BR-2001 ACB"), summary(new Vector(lOutput.subList(0, 2))));
		WHDfltRelatedPartsDTO lPart = (WHDfltRelatedPartsDTO) lOutput.get(2);
		assertEquals("ABR BR-1001", lPart.getRelated_product_line_code() + " " + lPart.getRelated_part_number());
		assertEquals("Check the rotors when replacing brake pads", ((WHDfltRelatedMessagesDTO) lOutput.get(3)).getRelated_message());
		assertEquals(4, lOutput.size());
		// Related part type details come in a separate map keyed by part type id, here 1020 for
		// brake rotors.
		HashMap lPartTypes = (HashMap) lAnswer.get("RelatedPartTypeDTO");
		assertEquals("Brake Rotor", ((WHPartTypeDTO) lPartTypes.get("1020")).getPartTypeName());
	}

	/**
	 * With two groups and subgroups (brake pads, oil filters) the related items of both come back.
	 */
	@Test
	public void relatedInfoOfTwoSubgroupsGivesTheItemsOfBoth() throws Throwable {
		// No single part type, VID 21001 and lines ABRFLT; the vectors pair by index, CG1 with
		// SG11 and CG2 with SG21.
		ArrayList lRequest = new ArrayList(Arrays.asList("CG1", "SG11", "", "21001", "2", "ABRFLT", "0", "", "usa", "Y",
				new Vector(List.of("CG1", "CG2")), new Vector(List.of("SG11", "SG21")), "JX1.07.00"));
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getStockedRelatedInfo", lRequest);
		Vector lOutput = (Vector) lAnswer.get("outputData");
		// Four summary rows, one related part and one message make six in all; each subgroup adds
		// a related part type key, 1020 and 2020.
		assertEquals(List.of("Acme Brake", "BR-1001 BR-1001 ACB", "Filtrex", "AF-100 AF-100 FTX"), summary(new Vector(lOutput.subList(0, 4))));
		assertEquals("BR-1001", ((WHDfltRelatedPartsDTO) lOutput.get(4)).getRelated_part_number());
		assertEquals("Check the rotors when replacing brake pads", ((WHDfltRelatedMessagesDTO) lOutput.get(5)).getRelated_message());
		assertEquals(6, lOutput.size());
		assertEquals(Set.of("1020", "2020"), ((HashMap) lAnswer.get("RelatedPartTypeDTO")).keySet());
	}

	/**
	 * A subgroup id with an apostrophe.
	 */
	@Test
	public void relatedInfoTakesASubgroupIdWithAnApostrophe() throws Throwable {
		// The doubled quote stores SG1'1, which must reach the query intact in both the single
		// subgroup and the subgroup vector.
		update("insert into l1_related_messages (cust_group_id, cust_subgroup_id, related_message) values ('CG1', 'SG1''1', 'Test message')");
		try {
			ArrayList lRequest = new ArrayList(Arrays.asList("CG1", "SG1'1", "", "22003", "0", "", "0", "", "usa", "Y",
					new Vector(List.of("CG1")), new Vector(List.of("SG1'1")), "JX1.07.00"));
			Vector lOutput = (Vector) ((HashMap) WHServerTestSupport.call(BUSINESS, "getStockedRelatedInfo", lRequest)).get("outputData");
			// With no lines selected, only the inserted message comes back.
			assertEquals(1, lOutput.size());
			assertEquals("Test message", ((WHDfltRelatedMessagesDTO) lOutput.get(0)).getRelated_message());
		} finally {
			update("delete from l1_related_messages where related_message = 'Test message'");
		}
	}

	/**
	 * A location whose id holds a double quote, here with L1's tables, gets the stocked lines L1
	 * gets.
	 */
	@Test
	public void aLocationIdWithAQuoteGetsItsStockedLines() throws Throwable {
		// Both calls must give equal maps; the second runs at a location whose id holds a double
		// quote and which reads L1's tables.
		assertEquals(WHServerTestSupport.call(BUSINESS, "getStockedInfo", stockedRequest()),
				WHServerTestSupport.callAtQuotedLocation(BUSINESS, "getStockedInfo", stockedRequest()));
	}

	/**
	 * The part types in L1's order (rank, then text); part types alone are enough, spec subgroups
	 * or not, and groups and subgroups narrow them.
	 */
	@Test
	public void rankOrderFollowsTheLocationsPartTypes() throws Throwable {
		// A spec subgroup row with rank 1 must not change the order of the part types.
		update("insert into wh_spec_subgroups (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, cust_subgroup_desc, rank) "
				+ "values ('15', '9001', 'CG15', 'SG9001', 'Test spec subgroup', 1)");
		try {
			ArrayList lRequest = new ArrayList();
			lRequest.add(new String[] { "4010", "1010", "2010" });
			// Sent as 4010, 1010, 2010 and returned as 1010, 2010, 4010, with only the part type
			// array in the request.
			assertEquals(List.of("1010", "2010", "4010"), ((HashMap) WHServerTestSupport.call(BUSINESS, "getPartTypesRankOrder", lRequest)).get("output"));
		} finally {
			update("delete from wh_spec_subgroups where cust_subgroup_id = 'SG9001'");
		}
		// Built after the spec row is gone; groups CG2 and CG4 with subgroups SG21 and SG41 drop
		// 1010, leaving 2010 and 4010.
		ArrayList lRequest = new ArrayList(Arrays.asList(new String[] { "4010", "1010", "2010" }, new Vector(List.of("CG2", "CG4")),
				new Vector(List.of("SG21", "SG41"))));
		assertEquals(List.of("2010", "4010"), ((HashMap) WHServerTestSupport.call(BUSINESS, "getPartTypesRankOrder", lRequest)).get("output"));
	}

	@Test
	public void theTirCheckSaysWhetherATirLineIsStocked() throws Throwable {
		// No supplier is named here; a list with 4010 gives Y and one without it gives N.
		assertEquals("Y", tirCheck("2010", "4010"));
		assertEquals("N", tirCheck("1010", "2010"));
	}

	/**
	 * For related items the related part types of every subgroup count, here tyres related to the
	 * spark plugs' subgroup ahead of the oil filters' one.
	 */
	@Test
	public void theTirCheckOfRelatedItemsTakesEverySubgroup() throws Throwable {
		// Relates tyres (4010) to SG31, so the check can say Y only if it reads SG31 as well as
		// the SG21 that follows it.
		update("insert into l1_related_part_types (cust_group_id, cust_subgroup_id, related_part_type_id) values ('CG3', 'SG31', '4010')");
		try {
			HashMap lRequest = new HashMap();
			// isRelatedItem makes the check use the related part types of the group and subgroup
			// vectors, paired by index, instead of partTypeNos.
			lRequest.put("isRelatedItem", Boolean.TRUE);
			lRequest.put("groupVec", new Vector(List.of("CG3", "CG2")));
			lRequest.put("subgroupVec", new Vector(List.of("SG31", "SG21")));
			assertEquals("Y", ((HashMap) WHServerTestSupport.call(BUSINESS, "isTIRLinePresent", lRequest)).get("TIRoutput"));
		} finally {
			update("delete from l1_related_part_types where cust_subgroup_id = 'SG31'");
		}
	}

	@Test
	public void aSilentPartSelectServerGivesPssError() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		// Restored in finally, since a changed port would make every later call in the run fail.
		WHServerEnvProperties.setPssPort("1");
		try {
			HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getStockedInfo", stockedRequest());
			assertEquals("Part Select Server not responding", lAnswer.get("pssError"));
			// The error replaces outputData rather than coming alongside it.
			assertFalse(lAnswer.containsKey("outputData"));
			// Same as the related request above, but without the trailing client version.
			ArrayList lRequest = new ArrayList(Arrays.asList("CG1", "SG11", "", "22003", "2", "ABRSTP", "0", "", "usa", "Y",
					new Vector(List.of("CG1")), new Vector(List.of("SG11"))));
			lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getStockedRelatedInfo", lRequest);
			assertEquals("Part Select Server not responding", lAnswer.get("pssError"));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	/**
	 * Part types 1010, 2010 and 4010, VID 22003, region usa, then the chosen subgroups SG11 and
	 * SG41 and the client version.
	 */
	private static ArrayList stockedRequest() {
		return new ArrayList(Arrays.asList(new String[] { "1010", "2010", "4010" }, "22003", "", "", "0", "", "usa", "Y",
				new Vector(List.of("SG11", "SG41")), "JX1.07.00"));
	}

	/**
	 * Sends only the part types and VID 22003 and returns the Y or N found under TIRoutput.
	 */
	private static String tirCheck(String... pPartTypes) throws Throwable {
		HashMap lRequest = new HashMap();
		lRequest.put("partTypeNos", pPartTypes);
		lRequest.put("vehicleId", "22003");
		return (String) ((HashMap) WHServerTestSupport.call(BUSINESS, "isTIRLinePresent", lRequest)).get("TIRoutput");
	}
}

package org.wh.server.frontend.whselectlookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.JX_1_06_WHPartTypeCacheDTO;
import org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO;
import org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO;
import org.wh.common.dto.JX_1_07_WHMenuSearchDTO;
import org.wh.common.dto.WHMenuSearchDTO;
import org.wh.common.dto.WHPackLicenseDTO;
import org.wh.common.dto.WHPartTypeCacheDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSelectLookupPartGroupCacheDTO;
import org.wh.common.dto.WHSelectLookupPartGroupDTO;
import org.wh.common.dto.WHSelectLookupSubGroupDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The part menu, the part type search and the labour search of the menu at
 * location L1, against the Part Select Server stand-in's catalogue.
 */
public class WHSelectLookupServerBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness";

	/**
	 * These are L1's groups in rank order, as every group form returns them.
	 */
	private static final List<String> L1_GROUPS = List.of("CG1", "CG2", "CG3", "CG4", "CG5", "CG6");

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * Every group form lists L1's groups by rank, the location's id in wh_group_id and the
	 * catalogue's in cust_group_id.
	 */
	@Test
	public void theMenuListsTheLocationsGroups() throws Throwable {
		List<String> lIds = new ArrayList<String>();
		for (Object lGroup : output(call("getPartGroup"))) {
			lIds.add(((WHSelectLookupPartGroupDTO) lGroup).getWh_group_id() + "=" + ((WHSelectLookupPartGroupDTO) lGroup).getCust_group_id());
		}
		// Each entry is written as "wh=cust", so a swap of the two ids makes the assertion fail.
		assertEquals(List.of("CG1=1", "CG2=2", "CG3=3", "CG4=4", "CG5=5", "CG6=6"), lIds);
		// Index 4 is CG5, the fifth group by rank.
		assertEquals("Wipers and Lighting", ((WHSelectLookupPartGroupDTO) output(call("JX_1_06_getPartGroup")).get(4)).getCust_group_desc());
		assertEquals(L1_GROUPS, groupIds(output(call("getPartGroupWhileCache"))));
		assertEquals(L1_GROUPS, groupIds(output(call("JX_1_06_getPartGroupWhileCache"))));
	}

	/**
	 * Group CG5 holds wiper blades (5010, usa only) and headlight bulbs (5020, canada only): a
	 * subgroup shows with the part types its region keeps, and not at all without any.
	 */
	@Test
	public void aGroupsSubgroupsComeWithThePartTypesOfTheRegion() throws Throwable {
		// The input is a Vector holding the group and the region.
		Vector lUsa = output(call("getSubGroup", new Vector(List.of("CG5", "usa"))));
		assertEquals(1, lUsa.size());
		WHSelectLookupSubGroupDTO lWipers = (WHSelectLookupSubGroupDTO) lUsa.get(0);
		assertEquals("SG51", lWipers.getWh_subgroup_id());
		assertEquals("51", lWipers.getCust_subgroup_id());
		assertEquals("Wiper Blades", lWipers.getCust_subgroup_desc());
		assertEquals(List.of("5010"), partTypeIds(lWipers.getPartType()));

		Vector lCanada = output(call("JX_1_06_getSubGroup", new Vector(List.of("CG5", "canada"))));
		assertEquals(1, lCanada.size());
		JX_1_06_WHSelectLookupSubGroupDTO lBulbs = (JX_1_06_WHSelectLookupSubGroupDTO) lCanada.get(0);
		assertEquals("SG52", lBulbs.getWh_subgroup_id());
		assertEquals(List.of("5020"), partTypeIds(lBulbs.getPartType()));
	}

	/**
	 * The whole menu in one answer: L1's groups with their subgroups and part types. The spec
	 * subgroup and the pack group of the seed are hidden, since the Part Select Server licenses no
	 * module; the pack licence rows themselves are served as they are.
	 */
	@Test
	public void theMenuTreeHoldsTheLocationsGroupsAndHidesUnlicensedSpecAndPackNodes() throws Throwable {
		Vector lTree = output(call("getGSPCache", new Vector(List.of("canada"))));
		assertEquals(L1_GROUPS, groupIds(lTree));
		// Index 4 is CG5. With canada it keeps only the bulbs' subgroup.
		WHSelectLookupPartGroupCacheDTO lLighting = (WHSelectLookupPartGroupCacheDTO) lTree.get(4);
		assertEquals(1, lLighting.getSubGroupVector().size());
		assertEquals(List.of("5020"), partTypeIds(lLighting.getSubGroupVector().get(0).getPartType()));

		Vector lWithSpec = output(call("JX_1_06_getGSPCache", new Vector(List.of("usa"))));
		assertEquals(L1_GROUPS, groupIds(lWithSpec));
		JX_1_06_WHSelectLookupSubGroupDTO lWipers = ((JX_1_06_WHSelectLookupPartGroupCacheDTO) lWithSpec.get(4)).getSubGroupVector().get(0);
		assertEquals("SG51", lWipers.getWh_subgroup_id());
		assertEquals(List.of("5010"), partTypeIds(lWipers.getPartType()));
		assertEquals(L1_GROUPS, groupIds(output(call("getGSPCachewithPack", new Vector(List.of("usa"))))));

		// The licence rows come back unfiltered; the seed holds one row.
		Vector lPackLicences = output(call("getpackLicenseDTO", new Vector(List.of("usa"))));
		assertEquals(1, lPackLicences.size());
		WHPackLicenseDTO lPackLicence = (WHPackLicenseDTO) lPackLicences.get(0);
		assertEquals("3", lPackLicence.getModule_id());
		assertEquals("911.20.201", lPackLicence.getKey_value());
		assertEquals("ABR", lPackLicence.getMfr());
	}

	/**
	 * Below the licence check: the modules that open a menu node are those of every licence row
	 * with its key; a pack node's link is the last such row's.
	 */
	@Test
	public void aMenuNodeIsOpenedByTheModulesOfItsLicenceRows() {
		// This calls the DAO directly, without the server, so the method throws nothing.
		Vector lRows = new Vector();
		lRows.add(packLicence("3", "911.20.201", null));
		lRows.add(packLicence("4", "911.20.202", "https://catalog.example/packs/202"));
		lRows.add(packLicence("5", "911.20.201", "https://catalog.example/packs/201"));
		WHSelectLookupDAO lDAO = new WHSelectLookupDAO();
		// The key must match in full: "911.20.20" matches no row. Module ids come back as Integers
		// in row order.
		assertEquals(List.of(3, 5), lDAO.getLicenseModuleIds(lRows, "911.20.201"));
		assertEquals(List.of(), lDAO.getLicenseModuleIds(lRows, "911.20.20"));
		// The last matching row's link wins, over row "3" whose link is null.
		assertEquals("https://catalog.example/packs/201", lDAO.getLink(lRows, "911.20.201"));
		// A key with no row gives "", not null.
		assertEquals("", lDAO.getLink(lRows, "911.20.203"));
	}

	@Test
	public void theTirePartTypesAreTheCataloguesTirLine() throws Throwable {
		Vector lTires = output(call("getTireFitmentPartTypes"));
		assertEquals(1, lTires.size());
		assertEquals("4010", ((WHPartTypeDTO) lTires.get(0)).getWh_part_type_id());
		assertEquals("Tire", ((WHPartTypeDTO) lTires.get(0)).getPartTypeName());
	}

	/**
	 * The stand-in lists matches by description: Air Filter (2020) before Oil Filter (2010). Fog
	 * Light Bulb (7010) is in no table of L1, so its codes come from the Part Select Server.
	 */
	@Test
	public void aSearchFindsTheMatchingPartTypesInTheOrderOfThePartSelectServer() throws Throwable {
		// The order is the Part Select Server's, not the order of the ids.
		assertEquals(List.of("2020", "2010"), linkIds(output(call("getPartTypeSearch", new Vector(List.of("filter", "usa"))))));
		Vector lUsa = output(call("getPartTypeSearch", new Vector(List.of("light", "usa"))));
		assertEquals(List.of("7010"), linkIds(lUsa));
		assertEquals("Fog Light Bulb", ((WHMenuSearchDTO) lUsa.get(0)).getLinkDescription());
		assertEquals("S", ((WHMenuSearchDTO) lUsa.get(0)).getFrbCode());
		// With canada, the light search finds the bulb 5020 instead of 7010.
		assertEquals(List.of("5020"), linkIds(output(call("getPartTypeSearch", new Vector(List.of("light", "canada"))))));

		HashMap lNoMatch = call("getPartTypeSearch", new Vector(List.of("gearbox", "usa")));
		// No match puts the list ["outputError", "-1"] under outputError, and there is no
		// outputData.
		assertEquals(List.of("outputError", "-1"), lNoMatch.get("outputError"));
		assertFalse(lNoMatch.containsKey("outputData"));
	}

	/**
	 * The JX 1.07 search adds each part type's place in the menu, from the cache the JX 1.06 menu
	 * tree builds; with a VID it searches that vehicle's part types (21003 has both filters, which
	 * the stand-in lists by id).
	 */
	@Test
	public void theJx107SearchNamesEachPartTypesSubgroupAndSearchesAVehicle() throws Throwable {
		// This builds the JX 1.06 menu cache the JX 1.07 search reads. Its output is not otherwise
		// used.
		output(call("JX_1_06_getGSPCache", new Vector(List.of("usa"))));
		HashMap lAnswer = call("getPartTypeSearchForJX_1_07", new Vector(List.of("brake", "usa")));
		// The test waits up to 100 tries of 100 ms, about 10 s, while the answer holds "error".
		// After that, output() fails and shows the answer.
		for (int lTry = 0; lTry < 100 && lAnswer.containsKey("error"); lTry++) {
			// The cache is built off the request's thread.
			Thread.sleep(100);
			lAnswer = call("getPartTypeSearchForJX_1_07", new Vector(List.of("brake", "usa")));
		}
		Vector lBrakes = output(lAnswer);
		assertEquals(List.of("1010", "1020"), linkIds(lBrakes));
		// The subgroup is described as "group/subgroup".
		assertEquals("Brakes/Brake Pads", ((JX_1_07_WHMenuSearchDTO) lBrakes.get(0)).getSingleSubgroupDescription());
		assertEquals("Brakes/Brake Rotors", ((JX_1_07_WHMenuSearchDTO) lBrakes.get(1)).getSingleSubgroupDescription());

		// The third element is the VID; with it, results come in id order.
		assertEquals(List.of("2010", "2020"), linkIds(output(call("getPartTypeSearchForJX_1_07", new Vector(List.of("filter", "usa", "21003"))))));
	}

	/**
	 * Vehicle 22004 has parts of eight part types; usa drops the headlight bulb (5020). The ids alone
	 * come back unfiltered.
	 */
	@Test
	public void aVehiclesPartTypesComeFromThePartSelectServer() throws Throwable {
		// Seven of the eight part types remain, since usa drops 5020.
		assertEquals(List.of("1010", "1020", "2010", "2020", "4010", "5010", "6010"),
				linkIds(output(call("getPartTypeForVid", new Vector(List.of("22004", "usa"))))));
		// The ids alone come back unfiltered, as plain strings.
		assertEquals(List.of("1010", "1020", "2010", "2020", "4010", "5010", "5020", "6010"),
				output(call("getPartTypesIDsForVid", new Vector(List.of("22004", "usa")))));
	}

	@Test
	public void partTypeDetailsKeepTheRequestedOrderAndTheRegionsPartTypes() throws Throwable {
		// The input is an ArrayList holding the id list and the region, not a Vector.
		Map lAnswer = (Map) WHServerTestSupport.call(BUSINESS, "getPartTypeDetails",
				new ArrayList(List.of(new ArrayList(List.of("7010", "5020", "5010", "2010")), "usa")));
		List lDetails = (List) lAnswer.get("outputData");
		// The request order is kept, and 5020 is dropped for usa.
		assertEquals(List.of("7010", "5010", "2010"), linkIds(lDetails));
		assertEquals("U", ((JX_1_07_WHMenuSearchDTO) lDetails.get(0)).getUomCode());
		assertEquals("Oil Filter", ((JX_1_07_WHMenuSearchDTO) lDetails.get(2)).getLinkDescription());
	}

	/**
	 * Nothing to show is an empty answer: no part types asked for, or only matches that the region
	 * drops (the wiper blade 5010 is usa only), with or without a VID, or a vehicle the catalogue
	 * has no part types for.
	 */
	@Test
	public void nothingToShowGivesAnEmptyAnswer() throws Throwable {
		// An empty id list gives an empty outputData, not an error.
		assertEquals(List.of(), output((HashMap) WHServerTestSupport.call(BUSINESS, "getPartTypeDetails",
				new ArrayList(List.of(new ArrayList(), "usa")))));
		assertEquals(List.of(), output(call("getPartTypeSearch", new Vector(List.of("wiper", "canada")))));
		// The JX 1.07 search needs the JX 1.06 cache, as above.
		output(call("JX_1_06_getGSPCache", new Vector(List.of("usa"))));
		HashMap lAnswer = call("getPartTypeSearchForJX_1_07", new Vector(List.of("wiper", "canada")));
		for (int lTry = 0; lTry < 100 && lAnswer.containsKey("error"); lTry++) {
			// The cache is built off the request's thread.
			Thread.sleep(100);
			lAnswer = call("getPartTypeSearchForJX_1_07", new Vector(List.of("wiper", "canada")));
		}
		assertEquals(List.of(), output(lAnswer));
		assertEquals(List.of(), output(call("getPartTypeSearchForJX_1_07", new Vector(List.of("wiper", "canada", "22004")))));
		// An unknown vehicle gives an empty output, not a pssError.
		assertEquals(List.of(), output(call("getPartTypesIDsForVid", new Vector(List.of("99999", "usa")))));
	}

	/**
	 * Search rows of one component and operation make one entry with their part types; entries are
	 * sorted by description and numbered from 1.
	 */
	@Test
	public void theLabourSearchGroupsRowsByOperationAndNumbersThemInDescriptionOrder() throws Throwable {
		List<String> lDescriptions = new ArrayList<String>();
		List<String> lLinkIds = new ArrayList<String>();
		for (Object lEntry : (Vector) ((Map) WHServerTestSupport.call(BUSINESS, "getLaborSearch", new Vector(List.of("brake")))).get("outputData")) {
			lDescriptions.add(((JX_1_07_WHMenuSearchDTO) lEntry).getLinkDescription());
			lLinkIds.add(((JX_1_07_WHMenuSearchDTO) lEntry).getLinkId());
		}
		assertEquals(List.of("Add To Resurface Rotors Front Brake Pads", "Combination With Pad Replacement Front Brake Rotors",
				"Replace Front Brake Pads", "Replace Front Brake Rotors"), lDescriptions);
		// Link ids are strings counted from "1" in description order.
		assertEquals(List.of("1", "2", "3", "4"), lLinkIds);

		Vector lBulbs = (Vector) ((Map) WHServerTestSupport.call(BUSINESS, "getLaborSearch", new Vector(List.of("bulbs")))).get("outputData");
		assertEquals(1, lBulbs.size());
		JX_1_07_WHMenuSearchDTO lBulb = (JX_1_07_WHMenuSearchDTO) lBulbs.get(0);
		assertEquals("501", lBulb.getComponentId());
		assertEquals("11", lBulb.getOperationId());
		// The entry carries the part types of every row it grouped.
		assertEquals(List.of("5020", "7010"), lBulb.getAssociatedPartTypeIds());
	}

	@Test
	public void aPartSelectServerThatDoesNotAnswerGivesPssError() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		WHServerEnvProperties.setPssPort("1");
		try {
			for (String lMethod : List.of("getPartTypeSearch", "getPartTypeSearchForJX_1_07")) {
				HashMap lAnswer = call(lMethod, new Vector(List.of("filter", "usa")));
				assertEquals(lMethod, "Part Select Server not responding", lAnswer.get("pssError"));
				// These two search methods leave pssErrorDesc empty.
				assertEquals(lMethod, "", lAnswer.get("pssErrorDesc"));
			}
			assertEquals("Part Select Server not responding", call("getPartTypeForVid", new Vector(List.of("22004", "usa"))).get("pssError"));
			HashMap lIds = call("getPartTypesIDsForVid", new Vector(List.of("22004", "usa")));
			// This method and the labour search use a different error text, and give no
			// outputData.
			assertEquals("Server Not Running.", lIds.get("pssError"));
			assertFalse(lIds.containsKey("outputData"));
			Map lLabour = (Map) WHServerTestSupport.call(BUSINESS, "getLaborSearch", new Vector(List.of("brake")));
			assertEquals("Server Not Running.", lLabour.get("pssError"));
			assertEquals("", lLabour.get("pssErrorDesc"));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	private static HashMap call(String pMethod) throws Throwable {
		return (HashMap) WHServerTestSupport.call(BUSINESS, pMethod);
	}

	private static HashMap call(String pMethod, Object pInput) throws Throwable {
		return (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pInput);
	}

	/**
	 * The answer is used as the message, so a missing outputData shows the error that came back
	 * instead.
	 */
	private static Vector output(HashMap pAnswer) {
		assertTrue(pAnswer.toString(), pAnswer.containsKey("outputData"));
		return (Vector) pAnswer.get("outputData");
	}

	private static WHPackLicenseDTO packLicence(String pModule, String pKey, String pLink) {
		WHPackLicenseDTO lLicence = new WHPackLicenseDTO();
		lLicence.setModule_id(pModule);
		lLicence.setKey_value(pKey);
		lLicence.setLink(pLink);
		return lLicence;
	}

	/**
	 * Accepts both cache group forms. Any other element would throw ClassCastException.
	 */
	private static List<String> groupIds(Vector pGroups) {
		List<String> lIds = new ArrayList<String>();
		for (Object lGroup : pGroups) {
			if (lGroup instanceof WHSelectLookupPartGroupCacheDTO) {
				lIds.add(((WHSelectLookupPartGroupCacheDTO) lGroup).getWh_group_id());
			} else {
				lIds.add(((JX_1_06_WHSelectLookupPartGroupCacheDTO) lGroup).getWh_group_id());
			}
		}
		return lIds;
	}

	/**
	 * The menu forms use three part type classes; any other would throw ClassCastException.
	 */
	private static List<String> partTypeIds(Vector pPartTypes) {
		List<String> lIds = new ArrayList<String>();
		for (Object lPartType : pPartTypes) {
			if (lPartType instanceof WHPartTypeDTO) {
				lIds.add(((WHPartTypeDTO) lPartType).getWh_part_type_id());
			} else if (lPartType instanceof WHPartTypeCacheDTO) {
				lIds.add(((WHPartTypeCacheDTO) lPartType).getWh_part_type_id());
			} else {
				lIds.add(((JX_1_06_WHPartTypeCacheDTO) lPartType).getWh_part_type_id());
			}
		}
		return lIds;
	}

	/**
	 * Results are either WHMenuSearchDTO or the JX 1.07 form.
	 */
	private static List<String> linkIds(List pResults) {
		List<String> lIds = new ArrayList<String>();
		for (Object lResult : pResults) {
			lIds.add(lResult instanceof WHMenuSearchDTO ? ((WHMenuSearchDTO) lResult).getLinkId() : ((JX_1_07_WHMenuSearchDTO) lResult).getLinkId());
		}
		return lIds;
	}
}

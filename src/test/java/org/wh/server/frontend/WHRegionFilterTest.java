package org.wh.server.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * WHFrontendCommonBusiness.filteredByCanandUS: the US/Canada filter of a client's part types, with
 * the codes from L1's part type table, or from the Part Select Server for part types not in it.
 */
public class WHRegionFilterTest {

	private static final String BUSINESS = "org.wh.server.frontend.WHFrontendCommonBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * FRB "S" keeps 5010 (UOM U, LRCB L) and 7010 (the same codes, from the Part Select Server) only
	 * for usa, 5020 (UOM M, LRCB R) only for canada, 6010 (UOM A) for both; FRB F keeps 1010 in both;
	 * 9999, which has no codes anywhere, is dropped.
	 */
	@Test
	public void partTypesAreKeptByTheirFrbAndUomForTheRegion() throws Throwable {
		Map<String, String> lUsa = filter("usa", "1010", "5010", "5020", "6010", "7010", "9999");
		assertEquals(Set.of("1010", "5010", "6010", "7010"), lUsa.keySet());
		// Codes read as uom/frb/lrcb; 7010's come from the Part Select Server, not the table.
		assertEquals("U/S/L", lUsa.get("7010"));
		// 1010 has no LRCB code, and the null is concatenated as the text "null".
		assertEquals("E/F/null", lUsa.get("1010"));
		// Canada keeps 5020 and drops 5010 and 7010, the reverse of usa.
		assertEquals(Set.of("1010", "5020", "6010"), filter("canada", "1010", "5010", "5020", "6010", "7010", "9999").keySet());
	}

	@Test
	public void aPartSelectServerThatDoesNotAnswerGivesPssErrorForPartTypesNotInTheTable() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		WHServerEnvProperties.setPssPort("1");
		try {
			HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "filteredByCanandUS", request("usa", "5010", "7010"));
			// Only 7010 needs the server, yet its failure replaces the whole answer, so 5010 is
			// not returned either.
			assertEquals("PSS is not responding", lAnswer.get("pssError"));
			assertEquals("", lAnswer.get("pssErrorDesc"));
			assertFalse(lAnswer.containsKey("outputData"));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	/**
	 * The part types kept, each with its codes as "uom/frb/lrcb".
	 */
	private static Map<String, String> filter(String pRegion, String... pPartTypes) throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "filteredByCanandUS", request(pRegion, pPartTypes));
		// A TreeMap keys the result by part type number in order, regardless of the order the
		// server returns.
		Map<String, String> lKept = new TreeMap<String, String>();
		for (Object lKeptPartType : (Vector) lAnswer.get("outputData")) {
			WHPartTypeDTO lPartType = (WHPartTypeDTO) lKeptPartType;
			lKept.put(lPartType.getPartTypeNumber(), lPartType.getUomCode() + "/" + lPartType.getFrbCode() + "/" + lPartType.getLrcbCode());
		}
		return lKept;
	}

	private static HashMap request(String pRegion, String... pPartTypes) {
		Vector lPartTypes = new Vector();
		for (String lNumber : pPartTypes) {
			WHPartTypeDTO lPartType = new WHPartTypeDTO();
			lPartType.setPartTypeNumber(lNumber);
			lPartTypes.add(lPartType);
		}
		HashMap lRequest = new HashMap();
		lRequest.put("parttype", lPartTypes);
		lRequest.put("region", pRegion);
		return lRequest;
	}
}

package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHLaborDetailDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Labour times from the Part Select Server stand-in. A labour line is fixed-width: component
 * text at 46-96, operation text at 97-147, and from 172 on the notes the PSS child joins to it.
 */
public class WHLaborViewBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.result.WHLaborViewBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * Labour by part type comes back as the Part Select Server sends it: its header line, then each
	 * operation's line followed by its note line.
	 */
	@Test
	public void labourForAVehicleAndPartTypeComesBackAsSent() throws Throwable {
		// The input is a list holding the vehicle id followed by an array of part type ids.
		Vector lRecords = output(WHServerTestSupport.call(BUSINESS, "getLaborData", new ArrayList(List.of("21001", new String[] { "1010" }))));
		assertEquals(5, lRecords.size());
		// The header line starts with "Q" and note lines start with "M". Notes come back on their
		// own lines here, not joined.
		assertTrue((String) lRecords.get(0), ((String) lRecords.get(0)).startsWith("Q"));
		assertEquals("Front Brake Pads/Replace", operation((String) lRecords.get(1)));
		assertEquals("MRotor resurfacing not included", lRecords.get(2));
		assertEquals("Front Brake Pads/Add To Resurface Rotors", operation((String) lRecords.get(3)));
		assertEquals("MEach rotor", lRecords.get(4));
	}

	/**
	 * "More labour" gives every operation on the part type's component, each line joined to its
	 * note, sorted by operation text.
	 */
	@Test
	public void moreLabourJoinsEachLineToItsNoteAndSortsThem() throws Throwable {
		Vector lRecords = output(WHServerTestSupport.call(BUSINESS, "getUniversalLaborData", new ArrayList(List.of("21001", new String[] { "1020" }))));
		assertEquals(2, lRecords.size());
		assertEquals("Front Brake Rotors/Combination With Pad Replacement", operation((String) lRecords.get(0)));
		// The note is appended to its line from offset 172.
		assertEquals("MAdd to pad replacement time", ((String) lRecords.get(0)).substring(172));
		assertEquals("Front Brake Rotors/Replace", operation((String) lRecords.get(1)));
		assertEquals("MBoth sides", ((String) lRecords.get(1)).substring(172));
	}

	/**
	 * Each component and operation is asked for on its own; the answers are joined, each line with
	 * five spaces before its note, and sorted by component. Spark plug labour depends on the vehicle.
	 */
	@Test
	public void labourByComponentJoinsTheAnswersOfEachOperation() throws Throwable {
		// Component 301 is asked for before 101, yet the brake pads line comes first because the
		// answer is sorted by component text.
		Vector lRecords = output(WHServerTestSupport.call(BUSINESS, "getLaborByComponentData",
				new ArrayList(List.of("21003", new ArrayList(List.of(detail("301", "11"), detail("101", "11")))))));
		assertEquals(2, lRecords.size());
		assertEquals("Front Brake Pads/Replace", operation((String) lRecords.get(0)));
		// The five spaces belong to the joined answer; the note itself starts with "M".
		assertEquals("     MRotor resurfacing not included", ((String) lRecords.get(0)).substring(172));
		assertEquals("Spark Plugs/Replace", operation((String) lRecords.get(1)));
		assertEquals("     MAll cylinders, remove coil packs", ((String) lRecords.get(1)).substring(172));
	}

	/**
	 * Without a vehicle the Part Select Server is not asked, and no labour comes back.
	 */
	@Test
	public void labourByComponentWithoutAVehicleIsEmpty() throws Throwable {
		// Arrays.asList is used because List.of rejects the null vehicle.
		assertEquals(List.of(), output(WHServerTestSupport.call(BUSINESS, "getLaborByComponentData",
				new ArrayList(Arrays.asList(null, new ArrayList(List.of(detail("301", "11"))))))));
	}

	@Test
	public void labourSearchGivesTheMatchingOperationsRows() throws Throwable {
		// Each search row is tilde-separated fields in this order.
		assertEquals(List.of("11~Replace~301~Spark Plugs~3010"),
				output(WHServerTestSupport.call(BUSINESS, "getLaborSearchData", new ArrayList(List.of("21001", "spark plugs")))));
	}

	/**
	 * With more than one component asked for, the PSS child stops at the first "not responding"
	 * answer.
	 */
	@Test
	public void aPartSelectServerThatDoesNotAnswerGivesPssError() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		WHServerEnvProperties.setPssPort("1");
		try {
			assertEquals("Server Not Running.", pssError("getLaborData", new ArrayList(List.of("21001", new String[] { "1010" }))));
			assertEquals("Server Not Running.", pssError("getUniversalLaborData", new ArrayList(List.of("21001", new String[] { "1020" }))));
			// Two components are asked for, but only one "not responding" answer comes back.
			assertEquals("Server Not Running.", pssError("getLaborByComponentData",
					new ArrayList(List.of("21001", new ArrayList(List.of(detail("101", "11"), detail("301", "11")))))));
			assertEquals("Server Not Running.", pssError("getLaborSearchData", new ArrayList(List.of("21001", "spark plugs"))));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	private static String pssError(String pMethod, Object pInput) throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pInput);
		assertFalse(pMethod, lAnswer.containsKey("outputData"));
		return (String) lAnswer.get("pssError");
	}

	private static Vector output(Object pAnswer) {
		HashMap lAnswer = (HashMap) pAnswer;
		assertTrue(lAnswer.toString(), lAnswer.containsKey("outputData"));
		return (Vector) lAnswer.get("outputData");
	}

	/**
	 * A labour line's component and operation texts, as "component/operation".
	 */
	private static String operation(String pRecord) {
		// End indexes are exclusive, so 46-97 covers offsets 46 to 96 and 97-148 covers 97 to 147.
		return pRecord.substring(46, 97).trim() + "/" + pRecord.substring(97, 148).trim();
	}

	private static WHLaborDetailDTO detail(String pComponent, String pOperation) {
		WHLaborDetailDTO lDetail = new WHLaborDetailDTO();
		lDetail.setLaborComponentId(pComponent);
		lDetail.setLaborOperationId(pOperation);
		return lDetail;
	}
}

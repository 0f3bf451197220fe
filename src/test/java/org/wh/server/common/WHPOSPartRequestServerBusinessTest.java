/*
 * Exercises the POS part request business for one vehicle and two part types through
 * WHServerTestSupport.call. request builds the map every call sends, varying only the request
 * type, the questions already asked, their answers and the answer count. The two call overloads
 * send it to getPartsForPOS by default or to a named method. The main test walks the question flow
 * in order: an empty request gets the first question, one answered question gets the next, and two
 * answers yield part records instead of questions.
 */
package org.wh.server.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The POS part request for VID 22003, a truck whose brake pads (1010) and tyres (4010) each
 * depend on a question.
 */
public class WHPOSPartRequestServerBusinessTest {

	private static final String BUSINESS = "org.wh.server.common.WHPOSPartRequestServerBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void partTypeTextsComeFromTheLocationsPartTypes() throws Throwable {
		// getPartTypeDesc takes a bare Vector of part type numbers rather than a request map, and
		// answers with a number-to-text map under outputData.
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getPartTypeDesc", new Vector(List.of("1010", "4010")));
		assertEquals(Map.of("1010", "Brake Pad Set", "4010", "Tire"), lAnswer.get("outputData"));
	}

	/**
	 * One question at a time, the first one the client has not asked yet; once every question is
	 * asked and answered, the parts that fit the answers, with L1's line codes and part number
	 * instructions.
	 */
	@Test
	public void theRequestAsksTheNextQuestionThenGivesTheParts() throws Throwable {
		// With no question asked yet, the first open question comes back together with its
		// answers, as a Vector of Hashtables.
		HashMap lRequest = request("QUESTION_OTHERWISE_PARTS", "", "", 0);
		Vector lQuestions = (Vector) call(lRequest).get("QUESTIONS_RESPONSE");
		assertEquals(1, lQuestions.size());
		Hashtable lQuestion = (Hashtable) lQuestions.get(0);
		assertEquals("00011", lQuestion.get("QUESTION_ID"));
		assertEquals("WHICH BRAKE PACKAGE IS ON THE VEHICLE", lQuestion.get("QUESTION_DESC"));
		List<String> lAnswers = new ArrayList<String>();
		for (Object lAnswer : (Vector) lQuestion.get("ANSWER_MAP")) {
			lAnswers.add(((Hashtable) lAnswer).get("ANSWER_ID") + " " + ((Hashtable) lAnswer).get("ANSWER_DESC"));
		}
		assertEquals(List.of("10102 STANDARD BRAKES", "10103 HEAVY DUTY BRAKES"), lAnswers);

		// QUESTION_ONLY with question 00011 answered by 10102 and a count of 1 must return the
		// next question, 00021.
		lQuestions = (Vector) call(request("QUESTION_ONLY", "00011", "10102", 1)).get("QUESTIONS_RESPONSE");
		assertEquals("00021", ((Hashtable) lQuestions.get(0)).get("QUESTION_ID"));

		// Asked question ids are joined with "|" and answer ids with a space, and the count
		// matches the number of answers; once all are given, the QUESTIONS_RESPONSE key is absent.
		HashMap lParts = call(request("QUESTION_OTHERWISE_PARTS", "00011|00021", "10102 10202", 2));
		assertFalse(lParts.containsKey("QUESTIONS_RESPONSE"));
		assertEquals(Map.of("1010", "F", "4010", "N"), lParts.get("FRB_CODES"));
		List<String> lSummary = new ArrayList<String>();
		for (Object lRecord : (Vector) lParts.get("PARTS_RESPONSE")) {
			String lText = lRecord.toString();
			// Records starting with "V" are line headers whose name starts at column 20; other
			// records are fixed width, with the part number in columns 102 to 122 and the line
			// code in 122 to 127.
			lSummary.add(lText.startsWith("V") ? lText.substring(20) : lText.substring(102, 122).trim() + " " + lText.substring(122, 127).trim());
		}
		assertEquals(List.of("Acme Brake", "BP-2001 ACB", "Roadgrip Tires", "RGTLT26570R17 RGT", "RGTLT24575R17 RGT"), lSummary);
	}

	@Test
	public void theTirCheckSaysWhetherATirLineIsStocked() throws Throwable {
		// The default part types 1010 and 4010 give "Y"; replacing them with 1010 and 2010 leaves
		// no TIR line and gives "N".
		assertEquals("Y", call("isTIRLinePresent", request("PARTS_ONLY", "", "", 0)).get("TIRoutput"));
		HashMap lRequest = request("PARTS_ONLY", "", "", 0);
		lRequest.put("PART_TYPE", new String[] { "1010", "2010" });
		assertEquals("N", call("isTIRLinePresent", lRequest).get("TIRoutput"));
	}

	/**
	 * A location whose id holds a double quote, here with L1's tables, has L1's TIR line.
	 */
	@Test
	public void aLocationIdWithAQuoteHasItsTirLine() throws Throwable {
		assertEquals("Y", ((HashMap) WHServerTestSupport.callAtQuotedLocation(BUSINESS, "isTIRLinePresent", request("PARTS_ONLY", "", "", 0))).get("TIRoutput"));
	}

	@Test
	public void aSilentPartSelectServerGivesTheErrorPair() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		// Points the Part Select Server port at 1, where it is expected not to answer; the
		// original port is restored in finally because the setting is read through static
		// accessors that later tests use too.
		WHServerEnvProperties.setPssPort("1");
		try {
			// Instead of records, PARTS_RESPONSE then holds the two-element list of "error" and
			// the message.
			assertEquals(List.of("error", "Server Not Running."), call(request("PARTS_ONLY", "", "", 0)).get("PARTS_RESPONSE"));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	private static HashMap request(String pRequestType, String pAsked, String pConditions, int pConditionCount) {
		HashMap lRequest = new HashMap();
		lRequest.put("PART_TYPE", new String[] { "1010", "4010" });
		lRequest.put("VEHICLE_ID", "22003");
		lRequest.put("CONDITION", pConditions);
		lRequest.put("CONDITION_COUNT", String.valueOf(pConditionCount));
		lRequest.put("REQUEST_TYPE", pRequestType);
		lRequest.put("QUESTION_ID", pAsked);
		lRequest.put("clientVersion", "JX1.07.00");
		return lRequest;
	}

	private static HashMap call(HashMap pRequest) throws Throwable {
		return call("getPartsForPOS", pRequest);
	}

	private static HashMap call(String pMethod, HashMap pRequest) throws Throwable {
		return (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pRequest);
	}
}

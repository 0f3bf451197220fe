/*
 * Checks the all product lines view business: the parts of the selected product lines for the
 * given part types, the manufacturers of those part types, and part type codes from the Part
 * Select Server. getPscntrmanptype takes a full positional request. getAllManufactures and
 * getPartTypeFRB take a list whose only element is the part type array, which call builds. The
 * Part Select Server port is swapped only inside try and restored in finally.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHManufacturerNameDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The all product lines view for VID 22003, a truck.
 */
public class WHViewResultsAllProductLinesViewBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.result.WHViewResultsAllProductLinesViewBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * Every selected line the catalogue has for the part types, PRM too; L1's lines with its line
	 * codes and part number instructions (a JX1.07.00 client).
	 */
	@Test
	public void allProductLinesGiveEverySelectedLine() throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getPscntrmanptype", request());
		// FTX, RGT and the RGT prefix on tyre part numbers come with the JX1.07.00 form; the
		// Primeline part row shows no code field.
		assertEquals(List.of("Filtrex", "OF-300 OF-300 FTX", "Primeline Filters", "PL-300 PL-300",
				"Roadgrip Tires", "LT265/70R17 RGTLT26570R17 RGT", "LT245/75R17 RGTLT24575R17 RGT", "LT275/65R18 RGTLT27565R18 RGT"),
				WHServerTestSupport.summary((Vector) lAnswer.get("outputData")));
	}

	/**
	 * The manufacturers of the part types, by name; none is a single "No".
	 */
	@Test
	public void manufacturersComeSortedByName() throws Throwable {
		List<String> lMakes = new ArrayList<String>();
		for (Object lMake : (Vector) call("getAllManufactures", "2010", "4010").get("outputData")) {
			lMakes.add(((WHManufacturerNameDTO) lMake).getWh_product_line_code() + " " + ((WHManufacturerNameDTO) lMake).getWh_product_line_name());
		}
		assertEquals(List.of("FLT Filtrex", "PRM Primeline Filters", "TIR Roadgrip Tires"), lMakes);
		// A part type with no manufacturer gives one DTO whose line code is No, not an empty list.
		Vector lNone = (Vector) call("getAllManufactures", "9999").get("outputData");
		assertEquals("No", ((WHManufacturerNameDTO) lNone.get(0)).getWh_product_line_code());
		assertEquals(1, lNone.size());
	}

	@Test
	public void partTypeCodesComeFromThePartSelectServer() throws Throwable {
		Vector lOutput = (Vector) call("getPartTypeFRB", "5010", "1010").get("outputData");
		// A single String[] comes back as element 0, with one entry per part type in request
		// order, each the id followed by tilde-separated codes.
		assertArrayEquals(new String[] { "5010~U~S~L", "1010~E~F" }, (String[]) lOutput.get(0));
	}

	@Test
	public void aSilentPartSelectServerGivesPssError() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		WHServerEnvProperties.setPssPort("1");
		try {
			assertEquals("Part Select Server not responding",
					((HashMap) WHServerTestSupport.call(BUSINESS, "getPscntrmanptype", request())).get("pssError"));
			assertEquals("Part Select Server not responding", call("getAllManufactures", "2010").get("pssError"));
			// This method words the error differently from the other two.
			assertEquals("PSS is not responding", call("getPartTypeFRB", "2010").get("pssError"));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	private static ArrayList request() {
		// Index 3 holds FLT, PRM and TIR run together, the three lines in the answer above; the
		// client version is the last of ten elements.
		return new ArrayList(Arrays.asList(new String[] { "2010", "4010" }, "22003", "", "FLTPRMTIR", "0", "", "usa", "Y", "1", "JX1.07.00"));
	}

	/**
	 * The part types go in as the sole element of the request list.
	 */
	private static HashMap call(String pMethod, String... pPartTypes) throws Throwable {
		ArrayList lRequest = new ArrayList();
		lRequest.add(pPartTypes);
		return (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, lRequest);
	}
}

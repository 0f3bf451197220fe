/*
 * Checks that the smart page lookup for one manufacturer, part number and part type returns a map
 * with the single key "smartPageURL", and that the same request returns an empty map when the Part
 * Select Server port points at a port nothing answers on. Both tests send the request built by
 * request(). The second saves the port and puts it back in finally, because the port setting is
 * shared by every later test on the same server.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

public class WHProductInfoBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.result.WHProductInfoBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void theSmartPageUrlOfAPartComesFromThePartSelectServer() throws Throwable {
		assertEquals(Map.of("smartPageURL", "https://catalog.example/sp/TIR/LT245-75R17"),
				WHServerTestSupport.call(BUSINESS, "fetchSmartPageURL", request()));
	}

	/**
	 * The error reply is no URL, and the code maps no error: the answer is empty.
	 */
	@Test
	public void aSilentPartSelectServerGivesNoUrl() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		WHServerEnvProperties.setPssPort("1");
		try {
			// The answer is compared to an empty map, so it must carry no "pssError" or any other
			// key.
			assertEquals(Map.of(), WHServerTestSupport.call(BUSINESS, "fetchSmartPageURL", request()));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	/**
	 * Manufacturers and part numbers are sent as one-element arrays. The part number is sent with
	 * its slash, while the URL expected in the first test shows it with a hyphen.
	 */
	private static HashMap request() {
		HashMap lRequest = new HashMap();
		lRequest.put("inputManufacturers", new String[] { "TIR" });
		lRequest.put("inputPartNumbers", new String[] { "LT245/75R17" });
		lRequest.put("inputPartType", "4010");
		return lRequest;
	}
}

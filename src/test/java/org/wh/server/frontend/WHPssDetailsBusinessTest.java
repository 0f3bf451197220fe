/*
 * Checks the Part Select Server details business: getPssDetails, getPssDataVersionFromPss and
 * getServerVersion are called with no argument, and each answers with a map. With the server's
 * port pointed at 1, both Part Select Server calls return a pssError message in place of their
 * values.
 */
package org.wh.server.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

public class WHPssDetailsBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.WHPssDetailsBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void versionsAndYearRangeComeFromThePartSelectServerAndTheServer() throws Throwable {
		HashMap lDetails = (HashMap) WHServerTestSupport.call(BUSINESS, "getPssDetails");
		String lVersion = (String) lDetails.get("Version");
		assertTrue(lVersion, lVersion.startsWith("CatalogStandIn"));
		assertTrue(lVersion, lVersion.contains("\u00a9"));
		// The stand-in's version digits 0103, then the year of its copyright line.
		assertTrue(lVersion, lVersion.replaceAll("\\D", "").equals("01032024"));
		assertFalse(lVersion, lVersion.contains("Copyright"));
		// FromYear and ToYear are the vehicle year range, the same range the vehicle cache test
		// reads from getDataVersion.
		assertEquals("2021", lDetails.get("FromYear"));
		assertEquals("2023", lDetails.get("ToYear"));
		assertEquals("2024.06.01", ((HashMap) WHServerTestSupport.call(BUSINESS, "getPssDataVersionFromPss")).get("PssDataVersion"));
		assertEquals("1.0", ((HashMap) WHServerTestSupport.call(BUSINESS, "getServerVersion")).get("serverVersion"));
	}

	@Test
	public void aPartSelectServerThatDoesNotAnswerGivesPssError() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		WHServerEnvProperties.setPssPort("1");
		try {
			HashMap lDetails = (HashMap) WHServerTestSupport.call(BUSINESS, "getPssDetails");
			assertEquals("Server Not Running.", lDetails.get("pssError"));
			assertFalse(lDetails.containsKey("Version"));
			HashMap lDataVersion = (HashMap) WHServerTestSupport.call(BUSINESS, "getPssDataVersionFromPss");
			assertEquals("Part Selectserver not responding.", lDataVersion.get("pssError"));
			assertFalse(lDataVersion.containsKey("PssDataVersion"));
		} finally {
			// Restores the port so the other tests reach the Part Select Server again.
			WHServerEnvProperties.setPssPort(lPort);
		}
	}
}

package org.wh.server;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.jboss.remoting.Client;
import org.jboss.remoting.InvokerLocator;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.startup.WHRemotingServerStarter;
import org.wh.server.startup.WHServerCache;

/**
 * The server started once for the job tests, from the installation the build lays out, and called
 * as a client program calls it: a remoting Client sending the request map to the connector.
 */
public final class WHServerTestSupport {

	public static final String ACCOUNT = "12345";
	public static final String LOCATION = "L1";

	private static WHRemotingServerStarter starter;

	static {
		// The tests stop and start servers in this JVM; a kept-alive HTTP connection would still lead
		// to a stopped one.
		System.setProperty("http.keepAlive", "false");
	}

	private WHServerTestSupport() {
	}

	/**
	 * Starts the server unless it runs already, and waits for the vehicle cache.
	 */
	public static synchronized void startServer() throws Exception {
		if (starter == null) {
			// An earlier start in this JVM left the flag false; the new build sets it only once its thread runs.
			WHServerCache.setVecCacheInprogress(true);
			starter = new WHRemotingServerStarter();
			assertTrue(starter.start());
		}
		// Also waits when the server was already running, so every test class starts with the
		// vehicle cache loaded.
		while (WHServerCache.isVecCacheInprogress()) {
			Thread.sleep(100);
		}
	}

	public static synchronized void stopServer() {
		if (starter != null) {
			starter.stop();
			// Cleared so that a later startServer builds and starts a new server.
			starter = null;
		}
	}

	/**
	 * Calls a business method without argument for the test account at location L1.
	 */
	public static Object call(String pClassName, String pMethodName) throws Throwable {
		return invoke(request(pClassName, pMethodName, ACCOUNT, LOCATION));
	}

	/**
	 * Calls a business method with its one argument for the test account at location L1.
	 */
	public static Object call(String pClassName, String pMethodName, Object pInput) throws Throwable {
		HashMap lRequest = request(pClassName, pMethodName, ACCOUNT, LOCATION);
		lRequest.put("inputParam", pInput);
		return invoke(lRequest);
	}

	/**
	 * Calls a business method with its one argument for the test account at location L"1, whose id
	 * holds a double quote, set up with L1's tables for the call and taken away after it.
	 */
	public static Object callAtQuotedLocation(String pClassName, String pMethodName, Object pInput) throws Throwable {
		// The row points L"1 at L1's tables. The test call then reads L1's data through a location
		// id that holds a double quote.
		update("insert into wh_location_package (location_id, dcf_table, part_types_table) values ('L\"1', 'dcftab_L1', 'ptypes_L1')");
		try {
			HashMap lRequest = request(pClassName, pMethodName, ACCOUNT, "L\"1");
			lRequest.put("inputParam", pInput);
			return invoke(lRequest);
		} finally {
			// Removed even when the call fails, so later tests never see the extra location.
			update("delete from wh_location_package where location_id = 'L\"1'");
		}
	}

	public static HashMap request(String pClassName, String pMethodName, String pAccount, String pLocation) {
		HashMap lRequest = new HashMap();
		lRequest.put("className", pClassName);
		lRequest.put("methodName", pMethodName);
		lRequest.put("account_number", pAccount);
		lRequest.put("locationId", pLocation);
		return lRequest;
	}

	public static Object invoke(HashMap pRequest) throws Throwable {
		// The host and port are read on every call, so each call follows the current properties
		// file.
		Properties lRemoting = WHUtility.readPropertiesFile("config", "RemotingServerProperties.properties");
		String lAddress = "http://" + lRemoting.getProperty("HOST") + ":" + lRemoting.getProperty("PORT");
		// The server runs in this JVM; force_remote makes the call go over HTTP as a client program's does.
		HashMap lConfiguration = new HashMap();
		lConfiguration.put(InvokerLocator.FORCE_REMOTE, "true");
		Client lClient = new Client(new InvokerLocator(lAddress), lConfiguration);
		// One client per call, always disconnected, so no connection outlives the request.
		lClient.connect();
		try {
			return lClient.invoke(pRequest);
		} finally {
			lClient.disconnect();
		}
	}

	/**
	 * Runs one statement against the server's database, for the rows a test sets up and takes away.
	 */
	public static void update(String pSql) throws Exception {
		// The connection comes from the resource handler directly, not through the server, and is
		// closed after the one statement.
		Connection lConnection = WHDBResourceHandler.getConnection();
		try {
			WHDataBaseDAO.update(pSql, lConnection);
		} finally {
			lConnection.close();
		}
	}

	/**
	 * PSS result records in short: a header as its name; a part as its part number, then the business
	 * part number (padded with NUL characters) and the line code that follow the PSS record (101
	 * characters).
	 */
	public static List<String> summary(Vector pRecords) {
		List<String> lSummary = new ArrayList<String>();
		for (Object lRecord : pRecords) {
			String lText = lRecord.toString();
			// Records starting with "V" are headers, and the name starts at index 20. For a part,
			// the fields are 35–55, 102–122 and 122 up to 127, with the end capped at the record's
			// length. trim() also drops NUL padding. For example, part number BR100 with an empty
			// business part number and line code gives "BR100  ", and the outer trim makes it
			// "BR100".
			lSummary.add(lText.startsWith("V") ? lText.substring(20).trim()
					: (lText.substring(35, 55).trim() + " " + lText.substring(102, 122).trim() + " "
							+ lText.substring(122, Math.min(lText.length(), 127)).trim()).trim());
		}
		return lSummary;
	}
}

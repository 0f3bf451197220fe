/*
 * Drives the supplier view business on the running test server and checks its answers against the
 * seeded catalogue for VID 22003. Each test builds a positional request list or a keyed map, sends
 * it by class and method name through call, and reads outputData, TIRoutput or pssError from the
 * returned HashMap. The JX1.07.00 form names the supplier by name, id and location and gets
 * location line codes. The older form names it by name alone and gets product line codes. Tests
 * that change the database or the Part Select Server port undo the change in a finally block, so
 * later tests see the seeded state.
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHJX14SupplierMasterDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * The supplier view of L1's supplier S1 (it carries ABR, FLT and TIR) for VID 22003, a truck.
 */
public class WHSupplierViewBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.result.WHSupplierViewBusiness";

	/**
	 * The JX1.07.00 supplier form, in the order name, id, creating location; the supplier list
	 * test and tirCheck reuse it.
	 */
	private static final String[] S1 = { "Northside Parts Supply", "S1", "L1" };

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; every call below goes to this server.
		WHServerTestSupport.startServer();
	}

	/**
	 * A JX1.07.00 client names the supplier by name, id and creating location, and gets S1's line
	 * codes, formulas and part number instructions.
	 */
	@Test
	public void supplierPartsComeWithTheSuppliersLineCodesAndInstructions() throws Throwable {
		Vector lRecords = (Vector) call("getSupplierInfo", request(S1, "1", "JX1.07.00")).get("outputData");
		// Each line name is followed by its parts. NAB, NFL and NTR stand where the older form
		// shows ABR, FLT and TIR, and the tyre part numbers carry an RGT prefix that the older
		// form lacks.
		assertEquals(List.of("Acme Brake", "BP-2001 BP-2001 NAB", "BP-2002 BP-2002 NAB", "Filtrex", "OF-300 OF-300 NFL",
				"Roadgrip Tires", "LT265/70R17 RGTLT26570R17 NTR", "LT245/75R17 RGTLT24575R17 NTR", "LT275/65R18 RGTLT27565R18 NTR"),
				WHServerTestSupport.summary(lRecords));
		// Record 1 is BP-2001, the first part row after the Acme Brake name at index 0.
		assertEquals("JX0.95        LX1.00        JX1.20        DX1.00        ", lRecords.get(1).toString().substring(127));
	}

	/**
	 * An older client names the supplier alone; the product line code stands for the line code.
	 */
	@Test
	public void anOlderClientGetsTheProductLineCodes() throws Throwable {
		// With no tail the request has nine elements, and the supplier at index 6 is a plain
		// String.
		Vector lRecords = (Vector) call("getSupplierInfo", request("Northside Parts Supply")).get("outputData");
		assertEquals(List.of("Acme Brake", "BP-2001 BP-2001 ABR", "BP-2002 BP-2002 ABR", "Filtrex", "OF-300 OF-300 FLT",
				"Roadgrip Tires", "LT265/70R17 LT265/70R17 TIR", "LT245/75R17 LT245/75R17 TIR", "LT275/65R18 LT275/65R18 TIR"),
				WHServerTestSupport.summary(lRecords));
	}

	/**
	 * A supplier whose name has an apostrophe (set up here with S1's lines) is found by its name.
	 */
	@Test
	public void aSupplierNameWithAnApostropheIsFound() throws Throwable {
		WHServerTestSupport.update("insert into wh_supplier_master (supplier_id, created_by_location_id, supplier_name, account_number, dcf_table)"
				+ " values ('S9', 'L1', 'O''Hara Parts', '12345', 'suppdcf_S1')");
		try {
			// S9 reads S1's dcf table, so its answer must equal S1's; the doubled quote in the
			// insert stores a single apostrophe.
			assertEquals(call("getSupplierInfo", request("Northside Parts Supply")), call("getSupplierInfo", request("O'Hara Parts")));
		} finally {
			// Removed even if the assertion fails, so later tests see only the seeded suppliers.
			WHServerTestSupport.update("delete from wh_supplier_master where supplier_id = 'S9'");
		}
	}

	/**
	 * With no part types there is nothing to show, and no error.
	 */
	@Test
	public void noPartTypesGiveNoParts() throws Throwable {
		ArrayList lRequest = request(S1, "1", "JX1.07.00");
		// Index 0 holds the part types; an empty array must give an empty outputData rather than
		// an error.
		lRequest.set(0, new String[0]);
		assertEquals(List.of(), call("getSupplierInfo", lRequest).get("outputData"));
	}

	@Test
	public void theLocationsPrimarySuppliersAreListed() throws Throwable {
		HashMap lRequest = new HashMap();
		lRequest.put("LocationId", "L1");
		lRequest.put("PrimarySupplier", "true");
		lRequest.put("clientVersion", "JX1.07.00");
		// With a clientVersion the answer holds supplier DTOs; without one, as sent again below,
		// it holds only names.
		Vector lSuppliers = (Vector) call("getSuppliersListForLocation", lRequest).get("outputData");
		WHJX14SupplierMasterDTO lSupplier = (WHJX14SupplierMasterDTO) lSuppliers.get(0);
		assertEquals(List.of(S1), List.of(new String[] { lSupplier.getSupplier_name(), lSupplier.getSupplier_id(), lSupplier.getCreated_by_location_id() }));
		assertEquals(1, lSuppliers.size());
		// The same map is sent again without the version to get the older form.
		lRequest.remove("clientVersion");
		assertEquals(List.of("Northside Parts Supply"), call("getSuppliersListForLocation", lRequest).get("outputData"));
	}

	@Test
	public void theTirCheckSaysWhetherTheSupplierCarriesATirLine() throws Throwable {
		// 4010 is the tyre part type, so a list with it gives Y and one without it gives N.
		assertEquals("Y", tirCheck("2010", "4010"));
		assertEquals("N", tirCheck("1010", "2010"));
	}

	/**
	 * An older client names the supplier alone.
	 */
	@Test
	public void theTirCheckTakesTheSupplierByNameAlone() throws Throwable {
		HashMap lRequest = new HashMap();
		lRequest.put("partTypeNos", new String[] { "2010", "4010" });
		lRequest.put("vehicleId", "22003");
		lRequest.put("supplierName", "Northside Parts Supply");
		// supplierName is a plain String here, where tirCheck sends the S1 array.
		assertEquals("Y", call("isTIRLinePresent", lRequest).get("TIRoutput"));
	}

	@Test
	public void aSilentPartSelectServerGivesPssError() throws Throwable {
		// The real port is kept so it can be restored in finally. The port set here is one the
		// assertions expect no answer from, and leaving it in place would break every later call.
		String lPort = WHServerEnvProperties.getPssPort();
		WHServerEnvProperties.setPssPort("1");
		try {
			HashMap lAnswer = call("getSupplierInfo", request(S1, "1", "JX1.07.00"));
			assertEquals("Part Select Server not responding", lAnswer.get("pssError"));
			// On this error no outputData key is set at all.
			assertFalse(lAnswer.containsKey("outputData"));
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	/**
	 * Builds the nine-element getSupplierInfo list: part types 1010, 2010 and 4010 at index 0, VID
	 * 22003 at index 1, pSupplier at index 6, then any tail elements. It is copied into an
	 * ArrayList because addAll fails on the fixed-size list from Arrays.asList.
	 */
	private static ArrayList request(Object pSupplier, String... pTail) {
		ArrayList lRequest = new ArrayList(Arrays.asList(new String[] { "1010", "2010", "4010" }, "22003", "", "", "0", "", pSupplier, "usa", "Y"));
		lRequest.addAll(Arrays.asList(pTail));
		return lRequest;
	}

	/**
	 * Sends the JX form of the supplier with VID 22003 and returns the Y or N found under
	 * TIRoutput.
	 */
	private static String tirCheck(String... pPartTypes) throws Throwable {
		HashMap lRequest = new HashMap();
		lRequest.put("partTypeNos", pPartTypes);
		lRequest.put("vehicleId", "22003");
		lRequest.put("supplierName", S1);
		return (String) call("isTIRLinePresent", lRequest).get("TIRoutput");
	}

	/**
	 * Casts the answer to HashMap, which every method called in this class returns.
	 */
	private static HashMap call(String pMethod, Object pInput) throws Throwable {
		return (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pInput);
	}
}

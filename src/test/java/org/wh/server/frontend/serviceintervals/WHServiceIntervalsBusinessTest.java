/*
 * Checks the service intervals business: a vehicle's intervals from the Part Select Server in two
 * forms, and part type names read from the default part type table for a parenthesised id list.
 * Each successful answer carries its rows under outputData, and the output helper asserts that key
 * is present before returning the rows. Failures instead put a WHErrorDTO under error or a message
 * under pssError. The Part Select Server port is changed only inside try and restored in finally.
 */
package org.wh.server.frontend.serviceintervals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.JX_1_07_WHPreventiveMaintenanceDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHPreventiveMaintenanceDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Service intervals of a vehicle from the Part Select Server stand-in, and the part types they
 * name from the default part type table.
 */
public class WHServiceIntervalsBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.serviceintervals.WHServiceIntervalsBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * VID 21001 has a normal and a severe-service oil change, wipers and coolant; the JX1.07 form
	 * gives the same fields for VID 23003 (a truck: no severe-service row).
	 */
	@Test
	public void theServiceIntervalsOfAVehicle() throws Throwable {
		// VID 21001 has four rows, with the oil change appearing twice.
		Vector lRows = output("getPsPrevMaint", "21001");
		List lNames = new ArrayList();
		for (Object lRow : lRows) {
			lNames.add(((WHPreventiveMaintenanceDTO) lRow).getMotorOperationLiteralName());
		}
		assertEquals(List.of("Engine Oil And Filter - Change", "Engine Oil And Filter - Change", "Wiper Blades - Replace", "Engine Coolant - Replace"), lNames);
		// Index 1 is the second oil change row, the severe-service one.
		WHPreventiveMaintenanceDTO lSevere = (WHPreventiveMaintenanceDTO) lRows.get(1);
		assertEquals(List.of("EVERY 3 MONTHS OR 3750 MILES", "3750", "6035", "SEVERE SERVICE", "REQUIRED FOR WARRANTY", "2010", "Towing or dusty roads"),
				List.of(lSevere.getFrequency(), lSevere.getNoOfMiles(), lSevere.getNoOfKiloMetres(), lSevere.getSSTIndicatorText(),
						lSevere.getWarrantyDesc(), lSevere.getPartTypes(), lSevere.getNotesComments1()));

		// VID 23003 is a truck with no severe-service row, so three rows come back rather than
		// four.
		lRows = output("getPsPrevMaint_JX_1_07", "23003");
		assertEquals(3, lRows.size());
		JX_1_07_WHPreventiveMaintenanceDTO lOilChange = (JX_1_07_WHPreventiveMaintenanceDTO) lRows.get(0);
		assertEquals(List.of("Engine Oil And Filter - Change", "EVERY 6 MONTHS OR 5000 MILES", "Engine oil SAE 5W-30", "36"),
				List.of(lOilChange.getMotorOperationLiteralName(), lOilChange.getFrequency(), lOilChange.getLubeDesc(), lOilChange.getMinutes()));
	}

	/**
	 * The Part Select Server's "no data" comes back as one row that carries it.
	 */
	@Test
	public void aVehicleWithoutServiceIntervalsGivesTheNoDataRow() throws Throwable {
		// A vehicle with no intervals still gets outputData, holding one row that carries error
		// index -1 and No More Data.
		Vector lRows = output("getPsPrevMaint", "99999");
		WHPreventiveMaintenanceDTO lRow = (WHPreventiveMaintenanceDTO) lRows.get(0);
		assertEquals(List.of(1, -1, "No More Data"), List.of(lRows.size(), lRow.getErrorIndex(), lRow.getErrorCode()));
	}

	@Test
	public void partTypesOfAListComeFromTheDefaultTable() throws Throwable {
		List lPartTypes = new ArrayList();
		// The input is a string holding quoted ids in parentheses; 9999 has no row, so two DTOs
		// come back.
		for (Object lRow : (Vector) output("getPartTypefromDB", "('2010', '3010','9999')")) {
			WHPartTypeDTO lPartType = (WHPartTypeDTO) lRow;
			lPartTypes.add(lPartType.getWh_part_type_id() + " " + lPartType.getPartTypeName());
		}
		// Sorted by natural order, so the assertion does not depend on the order of the query's
		// rows.
		lPartTypes.sort(null);
		assertEquals(List.of("2010 Oil Filter", "3010 Spark Plug"), lPartTypes);
	}

	@Test
	public void aPartTypeListNotInParenthesesOrNotClosedIsAnError() throws Throwable {
		// Three rejected forms: no parentheses, an unclosed quote and empty parentheses. Each must
		// give an error DTO and no outputData.
		for (String lList : new String[] { "'2010','3010'", "('2010','3010)", "()" }) {
			HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getPartTypefromDB", lList);
			// The list is passed as the message so a failure names the form that broke.
			assertFalse(lList, lAnswer.containsKey("outputData"));
			assertEquals(lList, "Invalid part type list", ((WHErrorDTO) lAnswer.get("error")).getErrorMsg());
		}
	}

	@Test
	public void aSilentPartSelectServerGivesPssError() throws Throwable {
		String lPort = WHServerEnvProperties.getPssPort();
		// The port is swapped for one the assertions expect no answer from; finally puts it back
		// for later tests.
		WHServerEnvProperties.setPssPort("1");
		try {
			for (String lMethod : new String[] { "getPsPrevMaint", "getPsPrevMaint_JX_1_07" }) {
				HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, lMethod, "21001");
				assertFalse(lMethod, lAnswer.containsKey("outputData"));
				assertEquals(lMethod, "Part Select Server not responding", lAnswer.get("pssError"));
				// Both forms set pssError and pssErrorDesc to the same text.
				assertEquals(lMethod, "Part Select Server not responding", lAnswer.get("pssErrorDesc"));
			}
		} finally {
			WHServerEnvProperties.setPssPort(lPort);
		}
	}

	/**
	 * Fails with the whole answer printed when outputData is missing; otherwise it returns those
	 * rows.
	 */
	private static Vector output(String pMethod, Object pInput) throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, pMethod, pInput);
		assertTrue(lAnswer.toString(), lAnswer.containsKey("outputData"));
		return (Vector) lAnswer.get("outputData");
	}
}

/*
 * Drives the manufacturer price screen business through WHServerTestSupport.call, reading and
 * updating the result layout of location L1 with view flag M. getManufacturerPrice and
 * updateManufacturerPrice build the input maps the business expects, with tables() supplying the
 * layout and parameter table names. The helpers layout, param, column and paramValue build and
 * search the DTOs carried in the answer vectors. Tests that change data put it back in a finally
 * block, so later tests and reruns see the layout and parameter values that the first test
 * expects.
 */
package org.wh.server.backend.resultlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.server.WHServerTestSupport;

public class WHManufacturerPriceScreenBusinessTest {

	private static final String BUSINESS = "org.wh.server.backend.resultlayout.WHManufacturerPriceScreenBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void manufacturerPriceLayoutIsReadAndAChangeIsSaved() throws Throwable {
		// The description "Office with Initial Setup" resolves to L1's tables; an unknown
		// description, as in the last test, yields an error entry instead.
		HashMap lRead = getManufacturerPrice("Office with Initial Setup");
		assertFalse(lRead.containsKey("error"));
		// outputData holds the layout columns and outputData1 the parameter rows, four of each
		// here. The width parameter comes back alone in mfrDisplayWidthParams, and the two sell
		// line parameters asked for come back in sellLineParams.
		WHResultLayoutDTO lListPrice = column((Vector) lRead.get("outputData"), "List Price");
		assertEquals("List", lListPrice.getTitle());
		assertEquals(4, ((Vector) lRead.get("outputData")).size());
		assertEquals(4, ((Vector) lRead.get("outputData1")).size());
		assertEquals("800", ((WHDefaultParamDTO) ((Vector) lRead.get("mfrDisplayWidthParams")).get(0)).getParam_value());
		assertEquals(2, ((Vector) lRead.get("sellLineParams")).size());

		try {
			// The saved title carries an apostrophe, so the read-back checks that it is stored
			// unchanged; the save itself must answer with updateResult "2".
			HashMap lSaved = updateManufacturerPrice(layout("List Price", "14", "List's Price", "3", "1"), param("MFR DISPLAY WIDTH", "900"));
			assertEquals("2", lSaved.get("updateResult"));
			HashMap lReadAgain = getManufacturerPrice("Office with Initial Setup");
			WHResultLayoutDTO lChanged = column((Vector) lReadAgain.get("outputData"), "List Price");
			assertEquals("List's Price", lChanged.getTitle());
			assertEquals("14", lChanged.getField_size());
			assertEquals("3", lChanged.getDefault_order());
			assertEquals("900", ((WHDefaultParamDTO) ((Vector) lReadAgain.get("mfrDisplayWidthParams")).get(0)).getParam_value());
		} finally {
			// Restores the column's original size, title and order and the width 800, so the first
			// read's expectations hold on the next run.
			assertEquals("2", updateManufacturerPrice(layout("List Price", "10", "List", "1", "1"), param("MFR DISPLAY WIDTH", "800"))
					.get("updateResult"));
		}
	}

	/** A parameter whose name has an apostrophe is saved like the others. */
	@Test
	public void aParameterNamedWithAnApostropheIsSaved() throws Throwable {
		// The row is inserted directly with SQL, doubling the apostrophe as SQL quoting needs, so
		// the business only has to update an existing parameter.
		WHServerTestSupport.update("insert into l1_result_layout_params values ('DEALER''S WIDTH', '700')");
		try {
			assertFalse(updateManufacturerPrice(layout("List Price", "10", "List", "1", "1"), param("DEALER'S WIDTH", "750")).containsKey("error"));
			// paramValue returns null when no row has that name, so a lost row also fails this
			// assertion.
			assertEquals("750", paramValue((Vector) getManufacturerPrice("Office with Initial Setup").get("outputData1"), "DEALER'S WIDTH"));
		} finally {
			// Removes the extra row so the parameter rows seen by other tests stay as seeded.
			WHServerTestSupport.update("delete from l1_result_layout_params where param_name = 'DEALER''S WIDTH'");
		}
	}

	@Test
	public void anUnknownLocationDescriptionIsReportedAsErrorBesideTheLayout() throws Throwable {
		HashMap lRead = getManufacturerPrice("Nowhere");
		WHErrorDTO lError = (WHErrorDTO) lRead.get("error");
		// The error is a WHErrorDTO with priority 2 under "error", yet the layout columns in
		// outputData are still returned, while mfrDisplayWidthParams is left out.
		assertEquals("Could not get table name for location=Nowhere table=result_layout_params_table", lError.getErrorMsg());
		assertEquals(2, lError.getPriorityCode());
		assertEquals(4, ((Vector) lRead.get("outputData")).size());
		assertEquals(null, lRead.get("mfrDisplayWidthParams"));
	}

	/**
	 * Both lists of parameter names go with every read; their values come back under
	 * mfrDisplayWidthParams and sellLineParams, keys spelled differently from the input ones.
	 */
	private static HashMap getManufacturerPrice(String pLocationDescription) throws Throwable {
		HashMap lInput = new HashMap();
		lInput.put("view_flag", "M");
		lInput.put("table_name", tables());
		lInput.put("location_description", pLocationDescription);
		lInput.put("Mfr_display_width_params", new Vector(List.of("MFR DISPLAY WIDTH")));
		lInput.put("sell_line_params", new Vector(List.of("DEFAULT SELL QTY", "SELL LINE TYPE")));
		return (HashMap) WHServerTestSupport.call(BUSINESS, "getManufacturerPrice", lInput);
	}

	/**
	 * Wraps the one layout row and the one parameter row each in a single-element Vector under
	 * parameter and parameter1.
	 */
	private static HashMap updateManufacturerPrice(WHResultLayoutDTO pLayout, WHDefaultParamDTO pParam) throws Throwable {
		HashMap lInput = new HashMap();
		lInput.put("view_flag", "M");
		lInput.put("table_name", tables());
		lInput.put("parameter", new Vector(List.of(pLayout)));
		lInput.put("parameter1", new Vector(List.of(pParam)));
		return (HashMap) WHServerTestSupport.call(BUSINESS, "updateManufacturerPrice", lInput);
	}

	/** The layout table and its parameter table of location L1, as the client names them. */
	static Vector tables() {
		return new Vector(List.of("l1_result_layout", "l1_result_layout_params"));
	}

	static WHResultLayoutDTO layout(String pFieldName, String pFieldSize, String pTitle, String pDefaultOrder, String pHiddenViewOrder) {
		WHResultLayoutDTO lLayout = new WHResultLayoutDTO();
		lLayout.setField_name(pFieldName);
		lLayout.setField_size(pFieldSize);
		lLayout.setTitle(pTitle);
		lLayout.setDefault_order(pDefaultOrder);
		lLayout.setHidden_view_order(pHiddenViewOrder);
		return lLayout;
	}

	static WHDefaultParamDTO param(String pName, String pValue) {
		WHDefaultParamDTO lParam = new WHDefaultParamDTO();
		lParam.setParam_name(pName);
		lParam.setParam_value(pValue);
		return lParam;
	}

	/**
	 * Linear search by exact name; gives the first match's value, or null when no row matches.
	 */
	static String paramValue(Vector pParams, String pParamName) {
		for (Object lParam : pParams) {
			if (pParamName.equals(((WHDefaultParamDTO) lParam).getParam_name())) {
				return ((WHDefaultParamDTO) lParam).getParam_value();
			}
		}
		return null;
	}

	/**
	 * Returns the first column with that field name; with none, assertNotNull on a null value
	 * throws, failing the test with the field name as its message, so the trailing return is not
	 * reached.
	 */
	static WHResultLayoutDTO column(Vector pLayout, String pFieldName) {
		for (Object lColumn : pLayout) {
			if (pFieldName.equals(((WHResultLayoutDTO) lColumn).getField_name())) {
				return (WHResultLayoutDTO) lColumn;
			}
		}
		assertNotNull(pFieldName, null);
		return null;
	}
}

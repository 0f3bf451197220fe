/*
 * Exercises the formula price result layout business, view flag F, for location L1: reading the
 * columns and parameters, saving one changed column and parameter, handling a parameter name with
 * an apostrophe, and an unknown location. column, layout, param, paramValue and tables come from
 * WHManufacturerPriceScreenBusinessTest, so the two tests share their input shapes.
 * getFormulaPrice and updateFormulaPrice build the input maps. Each test writes back what it
 * changed in a finally block.
 */
package org.wh.server.backend.resultlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.wh.server.backend.resultlayout.WHManufacturerPriceScreenBusinessTest.column;
import static org.wh.server.backend.resultlayout.WHManufacturerPriceScreenBusinessTest.layout;
import static org.wh.server.backend.resultlayout.WHManufacturerPriceScreenBusinessTest.param;
import static org.wh.server.backend.resultlayout.WHManufacturerPriceScreenBusinessTest.paramValue;
import static org.wh.server.backend.resultlayout.WHManufacturerPriceScreenBusinessTest.tables;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.server.WHServerTestSupport;

public class WHFormulaPriceScreenBusinessTest {

	private static final String BUSINESS = "org.wh.server.backend.resultlayout.WHFormulaPriceScreenBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * The formula price columns (view flag F) with one parameter by name, or all of them when the
	 * client asks for all records; a changed column and parameter are read back changed.
	 */
	@Test
	public void formulaPriceLayoutIsReadAndAChangeIsSaved() throws Throwable {
		// Without "fetch_all_records", "outputData1" holds only the parameter named by
		// "optional_table_column", DEFAULT SELL QTY, whose seed value is "1".
		HashMap lRead = getFormulaPrice("Office with Initial Setup", false);
		assertFalse(lRead.containsKey("error"));
		assertEquals(4, ((Vector) lRead.get("outputData")).size());
		assertEquals("Price 1", column((Vector) lRead.get("outputData"), "Price 1").getTitle());
		Vector lOneParam = (Vector) lRead.get("outputData1");
		assertEquals(1, lOneParam.size());
		assertEquals("1", ((WHDefaultParamDTO) lOneParam.get(0)).getParam_value());
		assertEquals("800", ((WHDefaultParamDTO) ((Vector) lRead.get("formulaDisplayWidthParams")).get(0)).getParam_value());
		// Two sell line parameters come back because getFormulaPrice asks for two names.
		assertEquals(2, ((Vector) lRead.get("sellLineParams")).size());

		try {
			// Changes column Price 1 to field size 12, title Jobber Formula and default order 4,
			// and sets DEFAULT SELL QTY to 2, as read back below.
			HashMap lSaved = updateFormulaPrice(layout("Price 1", "12", "Jobber Formula", "4", "2"), param("DEFAULT SELL QTY", "2"));
			// updateResult is the String "2" here and in the restore.
			assertEquals("2", lSaved.get("updateResult"));
			// With all records requested, every one of the four parameters is returned, and the
			// changed one is found by its name.
			HashMap lReadAgain = getFormulaPrice("Office with Initial Setup", true);
			WHResultLayoutDTO lChanged = column((Vector) lReadAgain.get("outputData"), "Price 1");
			assertEquals("Jobber Formula", lChanged.getTitle());
			assertEquals("12", lChanged.getField_size());
			assertEquals("4", lChanged.getDefault_order());
			Vector lAllParams = (Vector) lReadAgain.get("outputData1");
			assertEquals(4, lAllParams.size());
			for (Object lParam : lAllParams) {
				if ("DEFAULT SELL QTY".equals(((WHDefaultParamDTO) lParam).getParam_name())) {
					assertEquals("2", ((WHDefaultParamDTO) lParam).getParam_value());
				}
			}
		} finally {
			// Puts back size 10, title Price 1, order 2 and DEFAULT SELL QTY 1, the values seen on
			// the first read.
			assertEquals("2", updateFormulaPrice(layout("Price 1", "10", "Price 1", "2", "2"), param("DEFAULT SELL QTY", "1"))
					.get("updateResult"));
		}
	}

	/** A parameter whose name has an apostrophe is saved, and read by its name, like the others. */
	@Test
	public void aParameterNamedWithAnApostropheIsSavedAndRead() throws Throwable {
		// In the SQL literal the apostrophe is doubled, so the stored name is DEALER'S QTY.
		WHServerTestSupport.update("insert into l1_result_layout_params values ('DEALER''S QTY', '1')");
		try {
			// The save gets the name with a single, unescaped apostrophe and must not report an
			// error.
			assertFalse(updateFormulaPrice(layout("Price 1", "10", "Price 1", "2", "2"), param("DEALER'S QTY", "2")).containsKey("error"));
			HashMap lInput = new HashMap();
			lInput.put("view_flag", "F");
			lInput.put("table_name", tables());
			lInput.put("optional_table_column", "DEALER'S QTY");
			lInput.put("location_description", "Office with Initial Setup");
			lInput.put("sell_line_params", new Vector(List.of("DEALER'S QTY")));
			HashMap lRead = (HashMap) WHServerTestSupport.call(BUSINESS, "getFormulaPrice", lInput);
			assertFalse(lRead.containsKey("error"));
			// The name is read back both as the optional column and as a sell line parameter, and
			// both give the saved 2.
			assertEquals("2", paramValue((Vector) lRead.get("outputData1"), "DEALER'S QTY"));
			assertEquals("2", paramValue((Vector) lRead.get("sellLineParams"), "DEALER'S QTY"));
		} finally {
			// Removes the extra row even when a check failed, so the parameter counts in the other
			// tests stay at four.
			WHServerTestSupport.update("delete from l1_result_layout_params where param_name = 'DEALER''S QTY'");
		}
	}

	@Test
	public void anUnknownLocationDescriptionIsReportedAsErrorBesideTheLayout() throws Throwable {
		// Unlike the integration message read, which throws for an unknown location, this read
		// returns the error beside the layout: still 4 columns and 1 parameter.
		HashMap lRead = getFormulaPrice("Nowhere", false);
		WHErrorDTO lError = (WHErrorDTO) lRead.get("error");
		assertEquals("Could not get table name for location=Nowhere table=result_layout_params_table", lError.getErrorMsg());
		assertEquals(4, ((Vector) lRead.get("outputData")).size());
		assertEquals(1, ((Vector) lRead.get("outputData1")).size());
	}

	/**
	 * The location description decides only which result layout params table is read for the width
	 * and sell line parameters; the columns are read either way.
	 */
	private static HashMap getFormulaPrice(String pLocationDescription, boolean pAllRecords) throws Throwable {
		HashMap lInput = new HashMap();
		lInput.put("view_flag", "F");
		lInput.put("table_name", tables());
		lInput.put("optional_table_column", "DEFAULT SELL QTY");
		if (pAllRecords) {
			lInput.put("fetch_all_records", "Y");
		}
		lInput.put("location_description", pLocationDescription);
		lInput.put("formula_display_width_params", new Vector(List.of("FORMULA DISPLAY WIDTH")));
		lInput.put("sell_line_params", new Vector(List.of("DEFAULT SELL QTY", "SELL LINE TYPE")));
		return (HashMap) WHServerTestSupport.call(BUSINESS, "getFormulaPrice", lInput);
	}

	/**
	 * Layout rows go under "parameter" and parameter rows under "parameter1", one of each per
	 * call.
	 */
	private static HashMap updateFormulaPrice(WHResultLayoutDTO pLayout, WHDefaultParamDTO pParam) throws Throwable {
		HashMap lInput = new HashMap();
		lInput.put("view_flag", "F");
		lInput.put("table_name", tables());
		lInput.put("parameter", new Vector(List.of(pLayout)));
		lInput.put("parameter1", new Vector(List.of(pParam)));
		return (HashMap) WHServerTestSupport.call(BUSINESS, "updateFormulaPrice", lInput);
	}
}

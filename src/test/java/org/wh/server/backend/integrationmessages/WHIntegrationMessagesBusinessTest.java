/*
 * Exercises the integration-message business class against location L1's seeded tables, through
 * its three read forms and its save method. The server is started once before any test, and every
 * call goes through WHServerTestSupport.call with the business class name, a method name and an
 * input map. readInput and saveInput build those maps, while partInfo and sellLine pick one row
 * out of a returned Vector by field name. The save test changes shared seed rows, then writes back
 * the rows it read first in a finally block, so that later reads see the seed again.
 */
package org.wh.server.backend.integrationmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.JX_1_06_WHCatalogSellLineDTO;
import org.wh.common.dto.WHCatalogSellLineDTO;
import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.server.WHServerTestSupport;

public class WHIntegrationMessagesBusinessTest {

	/**
	 * Fully qualified name handed to WHServerTestSupport.call together with a method name on every
	 * call in this class.
	 */
	private static final String BUSINESS = "org.wh.server.backend.integrationmessages.WHIntegrationMessagesBusiness";
	/**
	 * Display name of the seeded location; it selects whose result layout params are read as
	 * "sellLineParams", and where saves are written.
	 */
	private static final String LOCATION = "Office with Initial Setup";

	@BeforeClass
	public static void startServer() throws Exception {
		// Every call below relies on this running server, and it is started only once for the
		// whole class.
		WHServerTestSupport.startServer();
	}

	/**
	 * Each client form reads L1's part info and sell line messages in its own DTOs, with the field
	 * types to choose from; the JX1_06 form also the named result layout parameters.
	 */
	@Test
	public void messagesAreReadInEachClientsForm() throws Throwable {
		// With no location, the input holds only the two table names, so this plain form is
		// expected to return 8 part info rows as WHPartInformationDTO.
		HashMap lJX13 = (HashMap) WHServerTestSupport.call(BUSINESS, "getValuesForIntegrationMsg", readInput(null));
		assertEquals(8, ((Vector) lJX13.get("LocalInformationResult")).size());
		assertEquals(WHPartInformationDTO.class, ((Vector) lJX13.get("LocalInformationResult")).get(0).getClass());
		assertEquals(WHCatalogSellLineDTO.class, ((Vector) lJX13.get("LocalInformationResult1")).get(0).getClass());
		// "getComboValues" lists the field type choices as name/value pairs: the first is
		// A/Alphanumeric and the second has the value Numeric.
		Vector lFieldTypes = (Vector) lJX13.get("getComboValues");
		assertEquals("A", ((WHDefaultParamDTO) lFieldTypes.get(0)).getParam_name());
		assertEquals("Alphanumeric", ((WHDefaultParamDTO) lFieldTypes.get(0)).getParam_value());
		assertEquals("Numeric", ((WHDefaultParamDTO) lFieldTypes.get(1)).getParam_value());

		HashMap lJX14 = (HashMap) WHServerTestSupport.call(BUSINESS, "getValuesForIntegrationMsg_From_JX1_04", readInput(null));
		// partInfo casts every row to JX_1_04_WHPartInformationDTO, so this lookup would also fail
		// with a ClassCastException if the JX1_04 form returned the plain DTO.
		assertEquals("FIELD1", partInfo((Vector) lJX14.get("LocalInformationResult"), "Field1").getIntegration_field_name());

		// Only this form gets a location description, since only it is checked for
		// "sellLineParams".
		HashMap lJX16 = (HashMap) WHServerTestSupport.call(BUSINESS, "getValuesForIntegrationMsg_From_JX1_06", readInput(LOCATION));
		assertEquals("Sell Price", sellLine((Vector) lJX16.get("LocalInformationResult1"), "Price").getPrice_field());
		Vector lParams = (Vector) lJX16.get("sellLineParams");
		// Exactly one parameter comes back because readInput asks for only one name, "SELL LINE
		// TYPE".
		assertEquals(1, lParams.size());
		assertEquals("Standard", ((WHDefaultParamDTO) lParams.get(0)).getParam_value());
	}

	/**
	 * A part info field from an old client (its hyperlink type is always P1), one from a JX1_04 client,
	 * a sell line field and a result layout parameter are saved and read back changed.
	 */
	@Test
	public void changedFieldsAreSavedAndReadBack() throws Throwable {
		// These rows are read before anything changes and are kept for the restore in the finally
		// block.
		HashMap lBefore = (HashMap) WHServerTestSupport.call(BUSINESS, "getValuesForIntegrationMsg_From_JX1_06", readInput(LOCATION));
		JX_1_04_WHPartInformationDTO lField1 = partInfo((Vector) lBefore.get("LocalInformationResult"), "Field1");
		JX_1_04_WHPartInformationDTO lField2 = partInfo((Vector) lBefore.get("LocalInformationResult"), "Field2");
		JX_1_06_WHCatalogSellLineDTO lSellField2 = sellLine((Vector) lBefore.get("LocalInformationResult1"), "Field2");
		WHDefaultParamDTO lSellLineType = (WHDefaultParamDTO) ((Vector) lBefore.get("sellLineParams")).get(0);

		// Both part info DTOs are sent with hyperlink type P2, so the P1 versus P2 read back below
		// depends only on which DTO class carried the value.
		WHPartInformationDTO lOldClientField = new WHPartInformationDTO();
		lOldClientField.setField_name("Field1");
		lOldClientField.setField_size("12");
		lOldClientField.setIntegration_field_name("USERFIELD1");
		lOldClientField.setHyperlink_flag("Y");
		lOldClientField.setHyperlink_type("P2");
		lOldClientField.setHelp_text("Customer's order number");
		JX_1_04_WHPartInformationDTO lNewClientField = new JX_1_04_WHPartInformationDTO();
		lNewClientField.setField_name("Field2");
		lNewClientField.setField_size("8");
		lNewClientField.setIntegration_field_name("USERFIELD2");
		lNewClientField.setHyperlink_flag("Y");
		lNewClientField.setHyperlink_type("P2");
		lNewClientField.setHelp_text("Bin location");
		JX_1_06_WHCatalogSellLineDTO lSellField = new JX_1_06_WHCatalogSellLineDTO();
		lSellField.setField_name("Field2");
		lSellField.setField_size("15");
		lSellField.setField_type("N");
		lSellField.setOther_characters(".");
		lSellField.setForce_uppercase("N");
		lSellField.setHelp_text("Jobber price");
		lSellField.setJustification_code("R");
		lSellField.setPrice_field("Jobber Price");
		WHDefaultParamDTO lParam = new WHDefaultParamDTO();
		lParam.setParam_name("SELL LINE TYPE");
		lParam.setParam_value("Compact");
		try {
			HashMap lSaved = (HashMap) WHServerTestSupport.call(BUSINESS, "setIntegrationMessagesValues",
					saveInput(lOldClientField, lNewClientField, lSellField, lParam));
			// assertEquals with an int literal and an Object compares a boxed Integer, so each
			// save result must be the Integer 1, not a Long or a String.
			assertEquals(1, lSaved.get("outputData"));
			assertEquals(1, lSaved.get("outputData1"));
			assertEquals(1, lSaved.get("outputData2"));

			HashMap lAfter = (HashMap) WHServerTestSupport.call(BUSINESS, "getValuesForIntegrationMsg_From_JX1_06", readInput(LOCATION));
			JX_1_04_WHPartInformationDTO lSaved1 = partInfo((Vector) lAfter.get("LocalInformationResult"), "Field1");
			assertEquals("12", lSaved1.getField_size());
			assertEquals("USERFIELD1", lSaved1.getIntegration_field_name());
			assertEquals("Customer's order number", lSaved1.getHelp_text());
			assertEquals("P1", lSaved1.getHyperlink_type());
			assertEquals("P2", partInfo((Vector) lAfter.get("LocalInformationResult"), "Field2").getHyperlink_type());
			JX_1_06_WHCatalogSellLineDTO lSavedSell = sellLine((Vector) lAfter.get("LocalInformationResult1"), "Field2");
			assertEquals("15", lSavedSell.getField_size());
			assertEquals("N", lSavedSell.getField_type());
			assertEquals("R", lSavedSell.getJustification_code());
			assertEquals("Jobber Price", lSavedSell.getPrice_field());
			assertEquals("Compact", ((WHDefaultParamDTO) ((Vector) lAfter.get("sellLineParams")).get(0)).getParam_value());
		} finally {
			// Restores the values read at the start even when an assertion above failed; lField1
			// is a JX_1_04 DTO in the slot where the test sent an old-client DTO.
			WHServerTestSupport.call(BUSINESS, "setIntegrationMessagesValues", saveInput(lField1, lField2, lSellField2, lSellLineType));
		}
		JX_1_06_WHCatalogSellLineDTO lRestored = sellLine((Vector) ((HashMap) WHServerTestSupport.call(BUSINESS,
				"getValuesForIntegrationMsg_From_JX1_06", readInput(LOCATION))).get("LocalInformationResult1"), "Field2");
		// After the restore, the justification code and price field set by the test read back as
		// null again, so a save with null values clears them.
		assertNull(lRestored.getJustification_code());
		assertNull(lRestored.getPrice_field());
	}

	@Test
	public void aLocationWithoutAResultLayoutParamsTableFailsTheRead() throws Throwable {
		// fail() throws an AssertionError, which is not a RuntimeException, so the catch below
		// cannot swallow it when the read wrongly succeeds.
		try {
			WHServerTestSupport.call(BUSINESS, "getValuesForIntegrationMsg_From_JX1_06", readInput("Nowhere"));
			fail();
		} catch (RuntimeException e) {
			// The message names the location and the logical table that could not be resolved for
			// it.
			assertEquals("Could not get table name for location=Nowhere table=result_layout_params_table", e.getMessage());
		}
	}

	/**
	 * Always lists the part info table first and the sell line table second; the location and the
	 * one sell line parameter name are added only when a location is given.
	 */
	private static HashMap readInput(String pLocationDescription) {
		HashMap lInput = new HashMap();
		lInput.put("table_names", new Vector(List.of("l1_part_info_messages", "l1_sell_line_messages")));
		if (pLocationDescription != null) {
			lInput.put("location_description", pLocationDescription);
			lInput.put("sell_line_params", new Vector(List.of("SELL LINE TYPE")));
		}
		return lInput;
	}

	/**
	 * Uses the key "table_name", where the reads use "table_names", and always sends two part info
	 * rows, one sell line row and one parameter; the rows are typed Object so that either DTO
	 * class can be passed.
	 */
	private static HashMap saveInput(Object pPartInfo1, Object pPartInfo2, Object pSellLine, WHDefaultParamDTO pParam) {
		HashMap lInput = new HashMap();
		lInput.put("table_name", new Vector(List.of("l1_part_info_messages", "l1_sell_line_messages")));
		lInput.put("location_description", LOCATION);
		lInput.put("partDTO", new Vector(List.of(pPartInfo1, pPartInfo2)));
		lInput.put("sellDTO", new Vector(List.of(pSellLine)));
		lInput.put("paramDTO", new Vector(List.of(pParam)));
		return lInput;
	}

	/**
	 * Does a linear search by field name and returns the first match; it throws an AssertionError
	 * carrying the name when no row matches, so a missing field fails the test with that name.
	 */
	private static JX_1_04_WHPartInformationDTO partInfo(Vector pRows, String pFieldName) {
		for (Object lRow : pRows) {
			if (pFieldName.equals(((JX_1_04_WHPartInformationDTO) lRow).getField_name())) {
				return (JX_1_04_WHPartInformationDTO) lRow;
			}
		}
		throw new AssertionError(pFieldName);
	}

	/**
	 * Same search as partInfo, over sell line rows cast to JX_1_06_WHCatalogSellLineDTO.
	 */
	private static JX_1_06_WHCatalogSellLineDTO sellLine(Vector pRows, String pFieldName) {
		for (Object lRow : pRows) {
			if (pFieldName.equals(((JX_1_06_WHCatalogSellLineDTO) lRow).getField_name())) {
				return (JX_1_06_WHCatalogSellLineDTO) lRow;
			}
		}
		throw new AssertionError(pFieldName);
	}
}

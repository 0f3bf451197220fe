/*
 * Checks the result layout calls for the caller's location L1 and for a location L9 that has none
 * of the tables. The first test reads the sell line messages in the current and JX1_06 forms, the
 * functional mappings in the current and JX1_04 forms (layout columns plus part info), and the
 * layout parameters, and checks the counts and DTO classes. The second test builds its requests
 * for L9 with WHServerTestSupport.request and invoke instead of call. It checks that each answer
 * carries an error and no "outputData".
 */
package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.JX_1_04_WHPartInformationDTO;
import org.wh.common.dto.JX_1_06_WHSellLinePropertiesDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHPartInformationDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.dto.WHResultLayoutParameterDTO;
import org.wh.common.dto.WHSellLinePropertiesDTO;
import org.wh.server.WHServerTestSupport;

public class WHResultLayoutManagerBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.result.WHResultLayoutManagerBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * The caller's location L1: its sell line messages, its result layout (all of it for JX1_04
	 * clients, without the columns older clients don't map otherwise) with its part info
	 * messages, and its result layout parameters.
	 */
	@Test
	public void resultLayoutConfigurationComesBackForTheLocation() throws Throwable {
		HashMap lSellLines = (HashMap) WHServerTestSupport.call(BUSINESS, "getSellLineMessages");
		// A successful read still puts "error" into the answer with a null value. The containsKey
		// check tells that apart from an answer with no "error" key at all.
		assertTrue(lSellLines.containsKey("error"));
		assertNull(lSellLines.get("error"));
		assertEquals(9, ((Vector) lSellLines.get("outputData")).size());
		// The plain call returns the current DTO class, not the JX_1_06 one used by the next call.
		assertEquals(WHSellLinePropertiesDTO.class, ((Vector) lSellLines.get("outputData")).get(0).getClass());
		Vector lJX16SellLines = (Vector) ((HashMap) WHServerTestSupport.call(BUSINESS, "getSellLineMessagesForJX1_06")).get("outputData");
		List<String> lPriceFields = new ArrayList<String>();
		for (Object lSellLine : lJX16SellLines) {
			lPriceFields.add(((JX_1_06_WHSellLinePropertiesDTO) lSellLine).getPrice_field());
		}
		// containsAll lets L1 have other price fields besides these two.
		assertTrue(lPriceFields.containsAll(List.of("Sell Price", "List Price")));

		HashMap lMappings = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "getAllFunctionalMappings")).get("outputData");
		// Each column becomes "field name/view flag". The list is sorted so the check does not
		// depend on the order the query returns.
		List<String> lColumns = columns((Vector) lMappings.get("FunctionalMappings"));
		Collections.sort(lColumns);
		assertEquals(List.of("Cost/F", "Description/L", "Description/S", "Jobber Price/M", "List Price/M", "Local Branch on Hand/L",
				"Part Number/L", "Part Number/S", "Price 1/F", "Sell Price/L", "Sell Price/S"), lColumns);
		assertEquals(WHPartInformationDTO.class, ((Vector) lMappings.get("PartInfo")).get(0).getClass());
		assertEquals(8, ((Vector) lMappings.get("PartInfo")).size());

		HashMap lJX14Mappings = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "getAllFunctionalMappingsForJX1_04")).get("outputData");
		// The JX1_04 call returns 17 columns against the 11 above, so 6 columns reach only JX1_04
		// clients.
		assertEquals(17, ((Vector) lJX14Mappings.get("FunctionalMappings")).size());
		assertEquals(JX_1_04_WHPartInformationDTO.class, ((Vector) lJX14Mappings.get("PartInfo")).get(0).getClass());

		Vector lParameters = (Vector) ((HashMap) WHServerTestSupport.call(BUSINESS, "getResultLayoutParameters")).get("outputData");
		assertEquals(4, lParameters.size());
		assertTrue(lParameters.get(0) instanceof WHResultLayoutParameterDTO);
	}

	/**
	 * A location without a package: the sell line readers say so, the others fail on the query
	 * without a table; each comes back under "error".
	 */
	@Test
	public void aLocationWithoutTheTablesGetsTheErrors() throws Throwable {
		for (String lMethod : List.of("getSellLineMessages", "getSellLineMessagesForJX1_06")) {
			// Passing "L9" as the location sends the same account's request for a location without
			// a sell line table.
			HashMap lAnswer = (HashMap) WHServerTestSupport.invoke(WHServerTestSupport.request(BUSINESS, lMethod, WHServerTestSupport.ACCOUNT, "L9"));
			assertEquals("Sell line message table name is null", ((WHErrorDTO) lAnswer.get("error")).getErrorMsg());
			assertFalse(lAnswer.containsKey("outputData"));
		}
		for (String lMethod : List.of("getAllFunctionalMappings", "getAllFunctionalMappingsForJX1_04", "getResultLayoutParameters")) {
			HashMap lAnswer = (HashMap) WHServerTestSupport.invoke(WHServerTestSupport.request(BUSINESS, lMethod, WHServerTestSupport.ACCOUNT, "L9"));
			// Only the error's type is checked, since the message for these three comes from the
			// failed query.
			assertTrue(lMethod, lAnswer.get("error") instanceof WHErrorDTO);
			assertFalse(lMethod, lAnswer.containsKey("outputData"));
		}
	}

	/**
	 * Joins each column's field name and view flag with "/", for example "Part Number/L". It keeps
	 * the layout's order.
	 */
	private static List<String> columns(Vector pLayout) {
		List<String> lColumns = new ArrayList<String>();
		for (Object lColumn : pLayout) {
			lColumns.add(((WHResultLayoutDTO) lColumn).getField_name() + "/" + ((WHResultLayoutDTO) lColumn).getView_flag());
		}
		return lColumns;
	}
}

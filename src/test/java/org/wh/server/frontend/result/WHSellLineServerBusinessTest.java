package org.wh.server.frontend.result;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHVehicleEngineDTO;
import org.wh.common.dto.WHVehicleMakesDTO;
import org.wh.common.dto.WHVehicleModelDTO;
import org.wh.common.dto.WHVehicleVIDDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.server.WHServerTestSupport;

/**
 * A vehicle of the stand-in's catalogue picked level by level, from the year range down to its VID.
 */
public class WHSellLineServerBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.result.WHSellLineServerBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void aVehicleIsDefinedLevelByLevelDownToItsVid() throws Throwable {
		WHVehicleYearDTO lRange = (WHVehicleYearDTO) next().get(0);
		assertEquals("2021-2023", lRange.getFromYear() + "-" + lRange.getToYear());
		Set<String> lMakes = new TreeSet<String>();
		for (Object lMake : next("2022")) {
			lMakes.add(((WHVehicleMakesDTO) lMake).getMakeNumber() + " " + ((WHVehicleMakesDTO) lMake).getMakeName());
		}
		assertEquals(Set.of("10 Aurora", "20 Bisonworks", "30 Corvane"), lMakes);
		// Cars and trucks; Bisonworks makes trucks only.
		Vector lModelVectors = next("2022", "20");
		assertEquals(1, lModelVectors.size());
		List<String> lModels = new ArrayList<String>();
		for (Object lModel : (Vector) lModelVectors.get(0)) {
			lModels.add(((WHVehicleModelDTO) lModel).getModelNumber() + " " + ((WHVehicleModelDTO) lModel).getModelName());
		}
		assertEquals(List.of("110 Hauler 1500", "111 Hauler 2500"), lModels);
		Vector lEngines = next("2022", "20", "111");
		assertEquals(1, lEngines.size());
		assertEquals("211 6.6L V8 Diesel", ((WHVehicleEngineDTO) lEngines.get(0)).getEngineNumber() + " "
				+ ((WHVehicleEngineDTO) lEngines.get(0)).getEngineName());
		Vector lVids = next("2022", "20", "111", "211");
		assertEquals(1, lVids.size());
		assertEquals("22004", ((WHVehicleVIDDTO) lVids.get(0)).getVidNo());
		assertEquals(0, next("1999").size());
	}

	private static Vector next(String... pVehicle) throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getVehicleDefinition", new Vector(List.of(pVehicle)));
		return (Vector) lAnswer.get("outputData");
	}
}

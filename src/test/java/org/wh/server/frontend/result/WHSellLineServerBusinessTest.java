/*
 * Walks getVehicleDefinition one level at a time. No values give the year range, a year gives the
 * makes, and year and make give the models grouped into vectors. Adding a model gives the engines,
 * and adding an engine gives the VIDs. next() sends the chosen values as a Vector and returns the
 * answer's "outputData". The second test adds two make entries for 2022 to the server's static
 * vehicle cache, under keys "90C" and "90T", both with make number 90. It removes them in finally
 * so later tests see the cache as it was.
 */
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
import org.wh.common.dto.WHVehicleEngineDTOCache;
import org.wh.common.dto.WHVehicleMakesDTO;
import org.wh.common.dto.WHVehicleMakesDTOCache;
import org.wh.common.dto.WHVehicleModelDTO;
import org.wh.common.dto.WHVehicleModelDTOCache;
import org.wh.common.dto.WHVehicleVIDDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.dto.WHVehicleYearDTOCache;
import org.wh.server.WHServerTestSupport;
import org.wh.server.startup.WHServerCache;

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
		// With nothing chosen the answer's first element is the catalogue's year range.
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
		// A year outside 2021-2023 gives an empty vector rather than a missing one.
		assertEquals(0, next("1999").size());
	}

	/**
	 * A make of 2022, put into the server's vehicle cache for the test, whose catalogue writes
	 * numbers zero-padded and sells model 07 as a car and as a truck with an engine 301 each.
	 */
	@Test
	public void zeroPaddedAndSharedNumbersKeepEveryModelAndEngine() throws Throwable {
		// The map of 2022's makes is the live map held by WHServerCache, so anything put into it
		// is seen by the server at once.
		HashMap lMakes = ((WHVehicleYearDTOCache) WHServerCache.getVechileCache().get("2022")).getYear_makeCollection();
		// Both entries made below share make number 90 and model 07, and each model 07 has an
		// engine 301. The lookup must gather from both keys rather than let one replace the other.
		WHVehicleMakesDTOCache lCars = make(lMakes, "90C");
		model(lCars, "07", "Roadster", new String[] { "0299", "1.2L L3", "301", "1.5L L3" });
		model(lCars, "12", "Tourer", new String[] { "302", "1.8L L4" });
		model(make(lMakes, "90T"), "07", "Roadster Van", new String[] { "301", "1.5L L3 Hybrid" });
		try {
			List<String> lModels = new ArrayList<String>();
			for (Object lVector : next("2022", "90")) {
				for (Object lModel : (Vector) lVector) {
					lModels.add(((WHVehicleModelDTO) lModel).getModelNumber() + " " + ((WHVehicleModelDTO) lModel).getModelName());
				}
			}
			// Model 07 appears twice, once from each entry. The "90C" models come before the "90T"
			// one, and the list comparison fixes that order.
			assertEquals(List.of("07 Roadster", "12 Tourer", "07 Roadster Van"), lModels);
			List<String> lEngines = new ArrayList<String>();
			for (Object lEngine : next("2022", "90", "07")) {
				lEngines.add(((WHVehicleEngineDTO) lEngine).getEngineNumber() + " " + ((WHVehicleEngineDTO) lEngine).getEngineName());
			}
			// "0299" keeps its leading zero and comes first. The two engines numbered 301 may come
			// back in either order, so they are compared as a set. The size of 3 shows neither was
			// dropped.
			assertEquals("0299 1.2L L3", lEngines.get(0));
			assertEquals(Set.of("301 1.5L L3", "301 1.5L L3 Hybrid"), new TreeSet<String>(lEngines.subList(1, lEngines.size())));
			assertEquals(3, lEngines.size());
		} finally {
			lMakes.remove("90C");
			lMakes.remove("90T");
		}
	}

	/**
	 * Both calls give the same number, name and car/truck flag "B"; only the cache key differs.
	 * The entry is returned so models can be added to it.
	 */
	private static WHVehicleMakesDTOCache make(HashMap pMakes, String pKey) {
		WHVehicleMakesDTOCache lMake = new WHVehicleMakesDTOCache();
		lMake.setMakeNumber("90");
		lMake.setMakeName("Dunmore");
		lMake.setCarTruckBoth("B");
		pMakes.put(pKey, lMake);
		return lMake;
	}

	/**
	 * pEngines holds pairs of engine number and engine name, so the loop steps by 2. An odd length
	 * would fail on the missing name. Engines are keyed by number, so a repeated number within one
	 * model keeps only the last pair.
	 */
	private static void model(WHVehicleMakesDTOCache pMake, String pNumber, String pName, String[] pEngines) {
		WHVehicleModelDTOCache lModel = new WHVehicleModelDTOCache();
		lModel.setModelNumber(pNumber);
		lModel.setModelName(pName);
		for (int lIndex = 0; lIndex < pEngines.length; lIndex += 2) {
			WHVehicleEngineDTOCache lEngine = new WHVehicleEngineDTOCache();
			lEngine.setEngineNumber(pEngines[lIndex]);
			lEngine.setEngineName(pEngines[lIndex + 1]);
			lModel.getModel_engineCollection().put(pEngines[lIndex], lEngine);
		}
		pMake.getMake_modelCollection().put(pNumber, lModel);
	}

	/**
	 * The cast is not checked, so an answer without "outputData" gives null here and fails later
	 * in the caller.
	 */
	private static Vector next(String... pVehicle) throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getVehicleDefinition", new Vector(List.of(pVehicle)));
		return (Vector) lAnswer.get("outputData");
	}
}

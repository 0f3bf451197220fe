/*
 * Checks the vehicle cache download: getVechileCache and getDataVersion each take a one-element
 * list with the client's data version and compare it with the server's. A client on an older
 * version gets status "update", the server's version and the whole cache, nested by year, make,
 * model and engine, each level a map keyed by id. A client already on the server's version gets
 * status "processing" alone and an empty version answer.
 */
package org.wh.server.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHVehicleEngineDTOCache;
import org.wh.common.dto.WHVehicleMakesDTOCache;
import org.wh.common.dto.WHVehicleModelDTOCache;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.dto.WHVehicleYearDTOCache;
import org.wh.server.WHServerTestSupport;

/**
 * WHFrontendCommonBusiness.getVechileCache and getDataVersion: the vehicle cache a client downloads
 * when its data version differs from the server's (the Part Select Server's, set at start).
 */
public class WHVehicleCacheDownloadTest {

	private static final String BUSINESS = "org.wh.server.frontend.WHFrontendCommonBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void aClientOnAnOlderDataVersionGetsTheVehicleCache() throws Throwable {
		// An ArrayList is passed rather than a Vector, holding only the client's version string.
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getVechileCache", new ArrayList(List.of("2023.01.01")));
		assertEquals("update", lAnswer.get("status"));
		assertEquals("2024.06.01", lAnswer.get("dataversion"));
		HashMap lYears = (HashMap) lAnswer.get("outputData");
		// The cache covers three years, keyed by year text; the path below follows make 20T, model
		// 111 and engine 211 down to its VID.
		assertEquals(3, lYears.size());
		WHVehicleMakesDTOCache lMake = (WHVehicleMakesDTOCache) ((WHVehicleYearDTOCache) lYears.get("2022")).getYear_makeCollection().get("20T");
		assertEquals("Bisonworks", lMake.getMakeName());
		WHVehicleModelDTOCache lModel = (WHVehicleModelDTOCache) lMake.getMake_modelCollection().get("111");
		assertEquals("Hauler 2500", lModel.getModelName());
		WHVehicleEngineDTOCache lEngine = (WHVehicleEngineDTOCache) lModel.getModel_engineCollection().get("211");
		assertEquals("6.6L V8 Diesel", lEngine.getEngineName());
		assertEquals("22004", lEngine.getVidDTO().getVidNo());

		HashMap lVersion = (HashMap) WHServerTestSupport.call(BUSINESS, "getDataVersion", new ArrayList(List.of("2023.01.01")));
		assertEquals("2024.06.01", lVersion.get("dataversion"));
		// yearRange holds a WHVehicleYearDTO with the same year range that getPssDetails reports.
		WHVehicleYearDTO lRange = (WHVehicleYearDTO) ((Vector) lVersion.get("yearRange")).get(0);
		assertEquals("2021", lRange.getFromYear());
		assertEquals("2023", lRange.getToYear());
	}

	@Test
	public void aClientOnTheServersDataVersionGetsNoCache() throws Throwable {
		HashMap lAnswer = (HashMap) WHServerTestSupport.call(BUSINESS, "getVechileCache", new ArrayList(List.of("2024.06.01")));
		assertEquals("processing", lAnswer.get("status"));
		// The status key is the map's only entry, so neither a data version nor a cache is sent.
		assertEquals(1, lAnswer.size());
		assertTrue(((HashMap) WHServerTestSupport.call(BUSINESS, "getDataVersion", new ArrayList(List.of("2024.06.01")))).isEmpty());
	}
}

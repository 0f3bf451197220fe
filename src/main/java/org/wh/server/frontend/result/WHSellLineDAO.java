package org.wh.server.frontend.result;

import java.util.Vector;

import org.wh.server.startup.WHServerCache;

/**
 * The vehicle definition a user builds one level after the other, read from the server's vehicle
 * cache.
 */
public class WHSellLineDAO {

	/**
	 * @param pVehicle the vehicle picked so far, as Strings: year, make id, model id, engine id
	 * @param pAccountNumber the session's account; the cache does not need it
	 * @return the next level: the year range, the makes, the car and truck models, the engines or
	 *         the VIDs
	 */
	public Vector getVehicleDefinition(Vector pVehicle, String pAccountNumber) {
		// The number of levels picked so far decides the next level. Four or more ask for the
		// VIDs, and any values after the fourth are ignored.
		switch (pVehicle.size()) {
		case 0:
			return WHServerCache.getPsYear();
		case 1:
			return WHServerCache.getPsMakes((String) pVehicle.get(0));
		case 2:
			return WHServerCache.getPsModel((String) pVehicle.get(0), (String) pVehicle.get(1), "B");
		case 3:
			return WHServerCache.getPsEngines((String) pVehicle.get(0), (String) pVehicle.get(1), (String) pVehicle.get(2));
		default:
			return WHServerCache.getPsVID((String) pVehicle.get(0), (String) pVehicle.get(1), (String) pVehicle.get(2),
					(String) pVehicle.get(3));
		}
	}
}

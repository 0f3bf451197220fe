/*
 * Serializable cache node for one year. It holds a map that the object creates itself and that
 * only its getter exposes, so the map is never null.
 */
package org.wh.common.dto;

import java.util.HashMap;

public class WHVehicleYearDTOCache implements java.io.Serializable {

	private String year;
	private HashMap year_makeCollection = new HashMap();

	public WHVehicleYearDTOCache() {
	}

	public String getYear() {
		return year;
	}

	public void setYear(String pYear) {
		year = pYear;
	}

	public HashMap getYear_makeCollection() {
		return year_makeCollection;
	}
}

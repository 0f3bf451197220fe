/*
 * Serializable cache node for one make: number, name and carTruckBoth, plus a map that is created
 * with the object and has no setter.
 */
package org.wh.common.dto;

import java.util.HashMap;

public class WHVehicleMakesDTOCache implements java.io.Serializable {

	private String makeNumber;
	private String makeName;
	private String carTruckBoth;
	/**
	 * Built at construction and never replaced, so it is never null; callers fill it through the
	 * live reference the getter returns.
	 */
	private HashMap make_modelCollection = new HashMap();

	public WHVehicleMakesDTOCache() {
	}

	public String getMakeNumber() {
		return makeNumber;
	}

	public void setMakeNumber(String pMakeNumber) {
		makeNumber = pMakeNumber;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String pMakeName) {
		makeName = pMakeName;
	}

	public String getCarTruckBoth() {
		return carTruckBoth;
	}

	public void setCarTruckBoth(String pCarTruckBoth) {
		carTruckBoth = pCarTruckBoth;
	}

	public HashMap getMake_modelCollection() {
		return make_modelCollection;
	}
}

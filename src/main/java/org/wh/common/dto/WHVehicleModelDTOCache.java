/*
 * Serializable cache node for one model: number and name, plus a map the object creates itself.
 */
package org.wh.common.dto;

import java.util.HashMap;

public class WHVehicleModelDTOCache implements java.io.Serializable {

	private String modelNumber;
	private String modelName;
	/**
	 * Has no setter and is never null; callers add entries through the reference the getter
	 * returns.
	 */
	private HashMap model_engineCollection = new HashMap();

	public WHVehicleModelDTOCache() {
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String pModelNumber) {
		modelNumber = pModelNumber;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String pModelName) {
		modelName = pModelName;
	}

	public HashMap getModel_engineCollection() {
		return model_engineCollection;
	}
}

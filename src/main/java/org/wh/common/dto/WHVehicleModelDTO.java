/*
 * Serializable bean pairing a model number with its name; WHVehicleModelDTOCache adds a map to the
 * same two fields.
 */
package org.wh.common.dto;

public class WHVehicleModelDTO implements java.io.Serializable {

	private String modelNumber;
	private String modelName;

	public WHVehicleModelDTO() {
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
}

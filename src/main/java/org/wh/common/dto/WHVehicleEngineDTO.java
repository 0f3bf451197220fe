/*
 * Serializable bean pairing an engine number with its name; WHVehicleEngineDTOCache holds the same
 * two fields plus a WHVehicleVIDDTO.
 */
package org.wh.common.dto;

public class WHVehicleEngineDTO implements java.io.Serializable {

	private String engineNumber;
	private String engineName;

	public WHVehicleEngineDTO() {
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public void setEngineNumber(String pEngineNumber) {
		engineNumber = pEngineNumber;
	}

	public String getEngineName() {
		return engineName;
	}

	public void setEngineName(String pEngineName) {
		engineName = pEngineName;
	}
}

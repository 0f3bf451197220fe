/*
 * Serializable engine entry for a cache: the engine number and name of WHVehicleEngineDTO plus one
 * WHVehicleVIDDTO. The VID bean is stored and returned by reference and is null until setVidDTO is
 * called.
 */
package org.wh.common.dto;

public class WHVehicleEngineDTOCache implements java.io.Serializable {

	private String engineNumber;
	private String engineName;
	private WHVehicleVIDDTO vidDTO;

	public WHVehicleEngineDTOCache() {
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

	public WHVehicleVIDDTO getVidDTO() {
		return vidDTO;
	}

	public void setVidDTO(WHVehicleVIDDTO pVidDTO) {
		vidDTO = pVidDTO;
	}
}

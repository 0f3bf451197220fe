/*
 * Serializable bean holding a VID name and number, which WHVehicleEngineDTOCache attaches to an
 * engine entry.
 */
package org.wh.common.dto;

public class WHVehicleVIDDTO implements java.io.Serializable {

	private String vidName;
	private String vidNo;

	public WHVehicleVIDDTO() {
	}

	// WHVehicleCacheThread sets both spellings with the same value: each pair shares one field.
	public String getVIDName() {
		return vidName;
	}

	public void setVIDName(String pVIDName) {
		vidName = pVIDName;
	}

	public String getVIDNo() {
		return vidNo;
	}

	public void setVIDNo(String pVIDNo) {
		vidNo = pVIDNo;
	}

	/**
	 * Returns the same field as getVIDName, so both getters give whatever value was last set
	 * through either setter.
	 */
	public String getVidName() {
		return vidName;
	}

	public void setVidName(String pVidName) {
		vidName = pVidName;
	}

	public String getVidNo() {
		return vidNo;
	}

	public void setVidNo(String pVidNo) {
		vidNo = pVidNo;
	}
}

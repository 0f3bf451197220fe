/*
 * Serializable bean for one vehicle make: number, name, carTruckBoth and a customized make number.
 * All four are Strings set independently; WHVehicleMakesDTOCache has the first three fields but no
 * customized number.
 */
package org.wh.common.dto;

public class WHVehicleMakesDTO implements java.io.Serializable {

	private String makeNumber;
	private String makeName;
	private String carTruckBoth;
	private String customizedMakeNumber;

	public WHVehicleMakesDTO() {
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

	public String getCustomizedMakeNumber() {
		return customizedMakeNumber;
	}

	public void setCustomizedMakeNumber(String pCustomizedMakeNumber) {
		customizedMakeNumber = pCustomizedMakeNumber;
	}
}

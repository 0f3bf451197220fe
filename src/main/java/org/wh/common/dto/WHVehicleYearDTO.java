/*
 * Serializable bean for a year range, with fromYear and toYear kept as text, that can also carry
 * an error index and an error code.
 */
package org.wh.common.dto;

public class WHVehicleYearDTO implements java.io.Serializable {

	private int errorIndex;
	private String fromYear;
	private String toYear;
	private String errorCode;

	public WHVehicleYearDTO() {
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	// Called by WHNativeCallRequestDAO.formatResults for a PSS error reply; stays 0 for record DTOs.
	public void setErrorIndexAsIndeger(String pErrorIndex) {
		// trim strips surrounding spaces first, so " 12 " gives 12. Text that is still not an
		// integer throws NumberFormatException, and a null argument throws NullPointerException.
		errorIndex = Integer.parseInt(pErrorIndex.trim());
	}

	public String getFromYear() {
		return fromYear;
	}

	public void setFromYear(String pFromYear) {
		fromYear = pFromYear;
	}

	public String getToYear() {
		return toYear;
	}

	public void setToYear(String pToYear) {
		toYear = pToYear;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String pErrorCode) {
		errorCode = pErrorCode;
	}
}

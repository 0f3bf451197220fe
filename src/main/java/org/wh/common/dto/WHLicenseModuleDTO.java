package org.wh.common.dto;

public class WHLicenseModuleDTO implements java.io.Serializable {

	private int errorIndex;
	private String moduleId;
	private String moduleName;
	private String isLicencedinString;
	/**
	 * expDate stays as the raw text received. No date parsing or expiry check happens here, and
	 * isLicenced ignores it.
	 */
	private String expDate;
	private String errorCode;

	public WHLicenseModuleDTO() {
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	// Called by WHNativeCallRequestDAO.formatResults for a PSS error reply; stays 0 for record DTOs.
	public void setErrorIndexAsIndeger(String pErrorIndex) {
		errorIndex = Integer.parseInt(pErrorIndex.trim());
	}

	// The PSS licensed flag is taken as "Y" (any case, blanks trimmed) for licensed; anything else is not.
	public boolean isLicenced() {
		// Null gives false, and so does "YES", since only a trimmed single Y matches; " y " gives
		// true.
		return isLicencedinString != null && isLicencedinString.trim().equalsIgnoreCase("Y");
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String pModuleId) {
		moduleId = pModuleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String pModuleName) {
		moduleName = pModuleName;
	}

	public String getIsLicencedinString() {
		return isLicencedinString;
	}

	public void setIsLicencedinString(String pIsLicencedinString) {
		isLicencedinString = pIsLicencedinString;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String pExpDate) {
		expDate = pExpDate;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String pErrorCode) {
		errorCode = pErrorCode;
	}
}

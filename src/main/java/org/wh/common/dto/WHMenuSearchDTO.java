/*
 * Holds one menu search result: a link with its id, type and description, plus uomCode, frbCode
 * and lrcbCode. It can also carry an error through errorCode and errorIndex. Each String field is
 * stored and returned unchanged and is null until set, while errorIndex starts at 0.
 */
package org.wh.common.dto;

public class WHMenuSearchDTO implements java.io.Serializable {

	private int errorIndex;
	private String linkId;
	private String linkType;
	private String linkDescription;
	/**
	 * uomCode, frbCode and lrcbCode have the same names as fields in WHPartTypeDTO and
	 * WHPartTypeCacheDTO, so the three values can be copied through matching accessors.
	 */
	private String uomCode;
	private String frbCode;
	private String lrcbCode;
	private String errorCode;

	public WHMenuSearchDTO() {
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	// Called by WHNativeCallRequestDAO.formatResults for a PSS error reply; stays 0 for record DTOs.
	public void setErrorIndexAsIndeger(String pErrorIndex) {
		// Trims first, so " 3 " gives 3. Null input throws NullPointerException, and text that is
		// not a whole number within the int range throws NumberFormatException, with errorIndex
		// left unchanged.
		errorIndex = Integer.parseInt(pErrorIndex.trim());
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String pLinkId) {
		linkId = pLinkId;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String pLinkType) {
		linkType = pLinkType;
	}

	public String getLinkDescription() {
		return linkDescription;
	}

	public void setLinkDescription(String pLinkDescription) {
		linkDescription = pLinkDescription;
	}

	public String getUomCode() {
		return uomCode;
	}

	public void setUomCode(String pUomCode) {
		uomCode = pUomCode;
	}

	public String getFrbCode() {
		return frbCode;
	}

	public void setFrbCode(String pFrbCode) {
		frbCode = pFrbCode;
	}

	public String getLrcbCode() {
		return lrcbCode;
	}

	public void setLrcbCode(String pLrcbCode) {
		lrcbCode = pLrcbCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String pErrorCode) {
		errorCode = pErrorCode;
	}
}

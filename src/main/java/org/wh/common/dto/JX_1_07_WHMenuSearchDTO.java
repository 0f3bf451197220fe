/*
 * Carries one menu search result: a link with its type and description, three codes, the part type
 * ids tied to it, a component, an operation and subgroup descriptions. The same class also reports
 * a failed search through errorIndex and errorCode, and errorIndex is filled only by parsing text.
 */
package org.wh.common.dto;

import java.util.List;

public class JX_1_07_WHMenuSearchDTO implements java.io.Serializable {

	/**
	 * There is no plain int setter, so setErrorIndexAsIndeger is the only way this int gets
	 * written.
	 */
	private int errorIndex;
	private String linkId;
	private String linkType;
	private String linkDescription;
	private String uomCode;
	private String frbCode;
	private String lrcbCode;
	/**
	 * Null until set. The setter keeps the caller's List, so changes the caller makes to it later
	 * are seen through the getter.
	 */
	private List<String> associatedPartTypeIds;
	private String componentId;
	private String componentDescription;
	private String operationId;
	private String operationDescription;
	/**
	 * Single and multi subgroup descriptions are separate values, and both may be set at once.
	 */
	private String singleSubgroupDescription;
	private String multiSubgroupDescription;
	/**
	 * A text code kept apart from the numeric errorIndex. The two are set by separate calls, and
	 * nothing checks that they agree.
	 */
	private String errorCode;

	public JX_1_07_WHMenuSearchDTO() {
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	// Called by WHNativeCallRequestDAO.formatResults for a PSS error reply; stays 0 for record DTOs.
	public void setErrorIndexAsIndeger(String pErrorIndex) {
		// Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Null input throws
		// NullPointerException. Text that is not a plain integer, such as "1a" or a value above
		// Integer.MAX_VALUE, throws NumberFormatException and leaves errorIndex unchanged.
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

	public List<String> getAssociatedPartTypeIds() {
		return associatedPartTypeIds;
	}

	public void setAssociatedPartTypeIds(List<String> pAssociatedPartTypeIds) {
		associatedPartTypeIds = pAssociatedPartTypeIds;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String pComponentId) {
		componentId = pComponentId;
	}

	public String getComponentDescription() {
		return componentDescription;
	}

	public void setComponentDescription(String pComponentDescription) {
		componentDescription = pComponentDescription;
	}

	public String getOperationId() {
		return operationId;
	}

	public void setOperationId(String pOperationId) {
		operationId = pOperationId;
	}

	public String getOperationDescription() {
		return operationDescription;
	}

	public void setOperationDescription(String pOperationDescription) {
		operationDescription = pOperationDescription;
	}

	public String getSingleSubgroupDescription() {
		return singleSubgroupDescription;
	}

	public void setSingleSubgroupDescription(String pSingleSubgroupDescription) {
		singleSubgroupDescription = pSingleSubgroupDescription;
	}

	public String getMultiSubgroupDescription() {
		return multiSubgroupDescription;
	}

	public void setMultiSubgroupDescription(String pMultiSubgroupDescription) {
		multiSubgroupDescription = pMultiSubgroupDescription;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String pErrorCode) {
		errorCode = pErrorCode;
	}
}

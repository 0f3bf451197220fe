/*
 * Pairs a labor component id with a labor operation id as two Strings, each stored and returned
 * unchanged and null until set. Nothing here checks that the two belong together.
 */
package org.wh.common.dto;

public class WHLaborDetailDTO implements java.io.Serializable {

	private String laborComponentId;
	private String laborOperationId;

	public WHLaborDetailDTO() {
	}

	public String getLaborComponentId() {
		return laborComponentId;
	}

	public void setLaborComponentId(String pLaborComponentId) {
		laborComponentId = pLaborComponentId;
	}

	public String getLaborOperationId() {
		return laborOperationId;
	}

	public void setLaborOperationId(String pLaborOperationId) {
		laborOperationId = pLaborOperationId;
	}
}

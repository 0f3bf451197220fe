/*
 * Describes one procedure parameter: its type as text, an int data type and its value as text,
 * each stored and returned unchanged.
 */
package org.wh.common.dto;

public class WHProcedureDTO implements java.io.Serializable {

	private String paramType;
	/**
	 * The only int field, and 0 until set. paramValue stays a String whatever this says, because
	 * nothing here converts the value to match it.
	 */
	private int paramDataType;
	private String paramValue;

	public WHProcedureDTO() {
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String pParamType) {
		paramType = pParamType;
	}

	public int getParamDataType() {
		return paramDataType;
	}

	public void setParamDataType(int pParamDataType) {
		paramDataType = pParamDataType;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String pParamValue) {
		paramValue = pParamValue;
	}
}

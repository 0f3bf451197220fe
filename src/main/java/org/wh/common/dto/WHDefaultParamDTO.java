/*
 * Holds one named parameter and its value, both text. The class keeps no default of its own and
 * leaves both null until set.
 */
package org.wh.common.dto;

public class WHDefaultParamDTO implements java.io.Serializable {

	private String param_name;
	private String param_value;

	public WHDefaultParamDTO() {
	}

	public String getParam_name() {
		return param_name;
	}

	public void setParam_name(String pParam_name) {
		param_name = pParam_name;
	}

	public String getParam_value() {
		return param_value;
	}

	public void setParam_value(String pParam_value) {
		param_value = pParam_value;
	}
}

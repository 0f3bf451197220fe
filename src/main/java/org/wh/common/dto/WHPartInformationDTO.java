/*
 * Holds the settings for one part information field: its name, size, integration field name,
 * hyperlink flag and type, and help text. All six are Strings passed through unchanged and are
 * null until set.
 */
package org.wh.common.dto;

public class WHPartInformationDTO implements java.io.Serializable {

	private String field_name;
	/**
	 * Text, not a number: a caller that needs a width must parse it, and a value such as "20px"
	 * would fail Integer.parseInt.
	 */
	private String field_size;
	private String integration_field_name;
	/**
	 * Holds whatever flag text it was given; this class does not restrict it to any set of values.
	 */
	private String hyperlink_flag;
	private String hyperlink_type;
	private String help_text;

	public WHPartInformationDTO() {
	}

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String pField_name) {
		field_name = pField_name;
	}

	public String getField_size() {
		return field_size;
	}

	public void setField_size(String pField_size) {
		field_size = pField_size;
	}

	public String getIntegration_field_name() {
		return integration_field_name;
	}

	public void setIntegration_field_name(String pIntegration_field_name) {
		integration_field_name = pIntegration_field_name;
	}

	public String getHyperlink_flag() {
		return hyperlink_flag;
	}

	public void setHyperlink_flag(String pHyperlink_flag) {
		hyperlink_flag = pHyperlink_flag;
	}

	public String getHyperlink_type() {
		return hyperlink_type;
	}

	public void setHyperlink_type(String pHyperlink_type) {
		hyperlink_type = pHyperlink_type;
	}

	public String getHelp_text() {
		return help_text;
	}

	public void setHelp_text(String pHelp_text) {
		help_text = pHelp_text;
	}
}

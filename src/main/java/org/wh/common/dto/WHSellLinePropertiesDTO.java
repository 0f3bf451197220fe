/*
 * Serializable bean of six String properties for one field, named by field_name. Size, type and
 * the uppercase flag are all kept as text, so any conversion to numbers or booleans is left to
 * whoever reads them. Each setter simply overwrites its field.
 */
package org.wh.common.dto;

public class WHSellLinePropertiesDTO implements java.io.Serializable {

	private String field_name;
	/**
	 * Text, not an int; a null or non-numeric value passes through unchecked.
	 */
	private String field_size;
	private String field_type;
	private String other_characters;
	private String force_uppercase;
	private String help_text;

	public WHSellLinePropertiesDTO() {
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

	public String getField_type() {
		return field_type;
	}

	public void setField_type(String pField_type) {
		field_type = pField_type;
	}

	public String getOther_characters() {
		return other_characters;
	}

	public void setOther_characters(String pOther_characters) {
		other_characters = pOther_characters;
	}

	public String getForce_uppercase() {
		return force_uppercase;
	}

	public void setForce_uppercase(String pForce_uppercase) {
		force_uppercase = pForce_uppercase;
	}

	public String getHelp_text() {
		return help_text;
	}

	public void setHelp_text(String pHelp_text) {
		help_text = pHelp_text;
	}
}

/*
 * Holds one option as a description and a value, both Strings stored and returned unchanged. The
 * value is text, so any numeric or flag meaning has to be read from it by the caller.
 */
package org.wh.common.dto;

public class WHOptionsMasterDTO implements java.io.Serializable {

	private String description;
	private String option_value;

	public WHOptionsMasterDTO() {
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String pDescription) {
		description = pDescription;
	}

	public String getOption_value() {
		return option_value;
	}

	public void setOption_value(String pOption_value) {
		option_value = pOption_value;
	}
}

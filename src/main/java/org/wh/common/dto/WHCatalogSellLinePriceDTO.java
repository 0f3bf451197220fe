/*
 * Holds a sell-line field name together with its integration field name and price marking: three
 * text values stored as given and null until set.
 */
package org.wh.common.dto;

public class WHCatalogSellLinePriceDTO implements java.io.Serializable {

	private String field_name;
	/**
	 * Kept separate from field_name, and nothing requires the two names to differ or to both be
	 * set.
	 */
	private String integration_field_name;
	private String price_field;

	public WHCatalogSellLinePriceDTO() {
	}

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String pField_name) {
		field_name = pField_name;
	}

	public String getIntegration_field_name() {
		return integration_field_name;
	}

	public void setIntegration_field_name(String pIntegration_field_name) {
		integration_field_name = pIntegration_field_name;
	}

	public String getPrice_field() {
		return price_field;
	}

	public void setPrice_field(String pPrice_field) {
		price_field = pPrice_field;
	}
}

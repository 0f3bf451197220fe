/*
 * Holds a product line code and its name as two Strings, set and read unchanged. The names match
 * the wh_product_line_code and wh_product_line_name fields of WHInterChangeDTO, so values move
 * between them through matching accessors.
 */
package org.wh.common.dto;

public class WHManufacturerNameDTO implements java.io.Serializable {

	private String wh_product_line_code;
	private String wh_product_line_name;

	public WHManufacturerNameDTO() {
	}

	public String getWh_product_line_code() {
		return wh_product_line_code;
	}

	public void setWh_product_line_code(String pWh_product_line_code) {
		wh_product_line_code = pWh_product_line_code;
	}

	public String getWh_product_line_name() {
		return wh_product_line_name;
	}

	public void setWh_product_line_name(String pWh_product_line_name) {
		wh_product_line_name = pWh_product_line_name;
	}
}

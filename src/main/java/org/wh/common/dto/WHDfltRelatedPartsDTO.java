/*
 * Holds one related part as a product line code and part number in text. It matches the JX 1.06
 * related-parts class field for field without sharing a type with it, so values between the two
 * are copied by hand.
 */
package org.wh.common.dto;

public class WHDfltRelatedPartsDTO implements java.io.Serializable {

	private String related_product_line_code;
	private String related_part_number;

	public WHDfltRelatedPartsDTO() {
	}

	public String getRelated_product_line_code() {
		return related_product_line_code;
	}

	public void setRelated_product_line_code(String pRelated_product_line_code) {
		related_product_line_code = pRelated_product_line_code;
	}

	public String getRelated_part_number() {
		return related_part_number;
	}

	public void setRelated_part_number(String pRelated_part_number) {
		related_part_number = pRelated_part_number;
	}
}

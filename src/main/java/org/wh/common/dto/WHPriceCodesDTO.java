/*
 * Wraps a single price name String, stored and returned unchanged and null until set.
 */
package org.wh.common.dto;

public class WHPriceCodesDTO implements java.io.Serializable {

	private String price_name;

	public WHPriceCodesDTO() {
	}

	public String getPrice_name() {
		return price_name;
	}

	public void setPrice_name(String pPrice_name) {
		price_name = pPrice_name;
	}
}

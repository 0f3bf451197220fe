/*
 * Holds one location's id, name and account number as plain text, set and read only through its
 * accessors; no value is checked, so each stays null until its setter is called.
 */
package org.wh.common.dto;

public class JX1_04_WHLocationMasterDTO implements java.io.Serializable {

	private String location_id;
	private String location_name;
	private String account_number;

	public JX1_04_WHLocationMasterDTO() {
	}

	public String getLocation_id() {
		return location_id;
	}

	public void setLocation_id(String pLocation_id) {
		location_id = pLocation_id;
	}

	public String getLocation_name() {
		return location_name;
	}

	public void setLocation_name(String pLocation_name) {
		location_name = pLocation_name;
	}

	public String getAccount_number() {
		return account_number;
	}

	public void setAccount_number(String pAccount_number) {
		account_number = pAccount_number;
	}
}

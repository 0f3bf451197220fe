/*
 * Holds one configuration row for a primary supplier: the same cost and price1 to price3 code,
 * operator and value triples as WHInterChangeDTO, plus the creating location id and a location
 * supplier id. Every field is a String that its setter stores and its getter returns unchanged,
 * and is null until set.
 */
package org.wh.common.dto;

public class WHJX14DcfListConfigurationDTO implements java.io.Serializable {

	/**
	 * Independent of location_supplierID; nothing here links the two, so each is set and read on
	 * its own.
	 */
	private String primarySupplier;
	/**
	 * These twelve fields have the same names as the cost and price triples in WHInterChangeDTO,
	 * so the values can be copied one for one through matching accessors.
	 */
	private String cost_code;
	private String cost_operator;
	private String cost_value;
	private String price1_code;
	private String price1_operator;
	private String price1_value;
	private String price2_code;
	private String price2_operator;
	private String price2_value;
	private String price3_code;
	private String price3_operator;
	private String price3_value;
	/**
	 * Kept as text, so the id is held exactly as given, with no conversion to a number.
	 */
	private String created_by_location_id;
	private String location_supplierID;

	public WHJX14DcfListConfigurationDTO() {
	}

	public String getPrimarySupplier() {
		return primarySupplier;
	}

	public void setPrimarySupplier(String pPrimarySupplier) {
		primarySupplier = pPrimarySupplier;
	}

	public String getCost_code() {
		return cost_code;
	}

	public void setCost_code(String pCost_code) {
		cost_code = pCost_code;
	}

	public String getCost_operator() {
		return cost_operator;
	}

	public void setCost_operator(String pCost_operator) {
		cost_operator = pCost_operator;
	}

	public String getCost_value() {
		return cost_value;
	}

	public void setCost_value(String pCost_value) {
		cost_value = pCost_value;
	}

	public String getPrice1_code() {
		return price1_code;
	}

	public void setPrice1_code(String pPrice1_code) {
		price1_code = pPrice1_code;
	}

	public String getPrice1_operator() {
		return price1_operator;
	}

	public void setPrice1_operator(String pPrice1_operator) {
		price1_operator = pPrice1_operator;
	}

	public String getPrice1_value() {
		return price1_value;
	}

	public void setPrice1_value(String pPrice1_value) {
		price1_value = pPrice1_value;
	}

	public String getPrice2_code() {
		return price2_code;
	}

	public void setPrice2_code(String pPrice2_code) {
		price2_code = pPrice2_code;
	}

	public String getPrice2_operator() {
		return price2_operator;
	}

	public void setPrice2_operator(String pPrice2_operator) {
		price2_operator = pPrice2_operator;
	}

	public String getPrice2_value() {
		return price2_value;
	}

	public void setPrice2_value(String pPrice2_value) {
		price2_value = pPrice2_value;
	}

	public String getPrice3_code() {
		return price3_code;
	}

	public void setPrice3_code(String pPrice3_code) {
		price3_code = pPrice3_code;
	}

	public String getPrice3_operator() {
		return price3_operator;
	}

	public void setPrice3_operator(String pPrice3_operator) {
		price3_operator = pPrice3_operator;
	}

	public String getPrice3_value() {
		return price3_value;
	}

	public void setPrice3_value(String pPrice3_value) {
		price3_value = pPrice3_value;
	}

	public String getCreated_by_location_id() {
		return created_by_location_id;
	}

	public void setCreated_by_location_id(String pCreated_by_location_id) {
		created_by_location_id = pCreated_by_location_id;
	}

	public String getLocation_supplierID() {
		return location_supplierID;
	}

	public void setLocation_supplierID(String pLocation_supplierID) {
		location_supplierID = pLocation_supplierID;
	}
}

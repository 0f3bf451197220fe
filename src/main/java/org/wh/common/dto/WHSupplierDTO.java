/*
 * Serializable bean for one supplier product line row: the part type, the warehouse product line
 * code and name, the user's own line code and name, the primary supplier, a cost rule and three
 * price rules, a part number instruction and a hyphen rule. Each of the four rules is a code,
 * operator and value triple, all held as Strings, so no arithmetic is done here. Every getter
 * returns what its setter last stored, or null before that.
 */
package org.wh.common.dto;

public class WHSupplierDTO implements java.io.Serializable {

	private String wh_part_type_id;
	private String wh_product_line_code;
	private String wh_product_line_name;
	private String user_line_code;
	private String user_line_name;
	/**
	 * Plain String; nothing here ties it to the product line codes, so they are kept consistent
	 * only by whoever fills the bean.
	 */
	private String primary_supplier;
	/**
	 * The cost rule is split across cost_code, cost_operator and cost_value; each has its own
	 * setter, so a reader cannot assume all three are filled together.
	 */
	private String cost_code;
	private String cost_operator;
	/**
	 * Kept as text; turning it into a number is up to the reader, and no parsing or range check
	 * happens here.
	 */
	private String cost_value;
	/**
	 * price1, price2 and price3 repeat the cost triple's shape, and each is set independently of
	 * the others.
	 */
	private String price1_code;
	private String price1_operator;
	private String price1_value;
	private String price2_code;
	private String price2_operator;
	private String price2_value;
	private String price3_code;
	private String price3_operator;
	private String price3_value;
	private String partno_instruction;
	/**
	 * Stored as given; this bean neither reads nor applies the rule.
	 */
	private String hyphen_rule;

	public WHSupplierDTO() {
	}

	public String getWh_part_type_id() {
		return wh_part_type_id;
	}

	public void setWh_part_type_id(String pWh_part_type_id) {
		wh_part_type_id = pWh_part_type_id;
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

	public String getUser_line_code() {
		return user_line_code;
	}

	public void setUser_line_code(String pUser_line_code) {
		user_line_code = pUser_line_code;
	}

	public String getUser_line_name() {
		return user_line_name;
	}

	public void setUser_line_name(String pUser_line_name) {
		user_line_name = pUser_line_name;
	}

	public String getPrimary_supplier() {
		return primary_supplier;
	}

	public void setPrimary_supplier(String pPrimary_supplier) {
		primary_supplier = pPrimary_supplier;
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

	public String getPartno_instruction() {
		return partno_instruction;
	}

	public void setPartno_instruction(String pPartno_instruction) {
		partno_instruction = pPartno_instruction;
	}

	public String getHyphen_rule() {
		return hyphen_rule;
	}

	public void setHyphen_rule(String pHyphen_rule) {
		hyphen_rule = pHyphen_rule;
	}
}

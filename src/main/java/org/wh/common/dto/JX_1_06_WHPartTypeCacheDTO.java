/*
 * Holds one cached part type row: the customer group and subgroup it sits under, the part type id,
 * its customer-facing description, three codes and a rank. All are text stored exactly as set,
 * with no checks and no default other than null.
 */
package org.wh.common.dto;

public class JX_1_06_WHPartTypeCacheDTO implements java.io.Serializable {

	private String cust_group_id;
	private String cust_subgroup_id;
	private String wh_part_type_id;
	private String cust_part_type_desc;
	/**
	 * The three codes are independent strings, and setting one never touches the others.
	 */
	private String uomCode;
	private String frbCode;
	private String lrcbCode;
	/**
	 * Rank is a String, so comparing ranks as text puts "10" before "9"; parse it first when
	 * numeric order matters.
	 */
	private String rank;

	public JX_1_06_WHPartTypeCacheDTO() {
	}

	public String getCust_group_id() {
		return cust_group_id;
	}

	public void setCust_group_id(String pCust_group_id) {
		cust_group_id = pCust_group_id;
	}

	public String getCust_subgroup_id() {
		return cust_subgroup_id;
	}

	public void setCust_subgroup_id(String pCust_subgroup_id) {
		cust_subgroup_id = pCust_subgroup_id;
	}

	public String getWh_part_type_id() {
		return wh_part_type_id;
	}

	public void setWh_part_type_id(String pWh_part_type_id) {
		wh_part_type_id = pWh_part_type_id;
	}

	public String getCust_part_type_desc() {
		return cust_part_type_desc;
	}

	public void setCust_part_type_desc(String pCust_part_type_desc) {
		cust_part_type_desc = pCust_part_type_desc;
	}

	public String getUomCode() {
		return uomCode;
	}

	public void setUomCode(String pUomCode) {
		uomCode = pUomCode;
	}

	public String getFrbCode() {
		return frbCode;
	}

	public void setFrbCode(String pFrbCode) {
		frbCode = pFrbCode;
	}

	public String getLrcbCode() {
		return lrcbCode;
	}

	public void setLrcbCode(String pLrcbCode) {
		lrcbCode = pLrcbCode;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String pRank) {
		rank = pRank;
	}
}

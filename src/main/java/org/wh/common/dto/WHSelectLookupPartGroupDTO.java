/*
 * Serializable bean with the same three group fields as WHSelectLookupPartGroupCacheDTO but no
 * subgroup list. Each getter returns what the matching setter last stored, or null before any set.
 */
package org.wh.common.dto;

public class WHSelectLookupPartGroupDTO implements java.io.Serializable {

	private String wh_group_id;
	private String cust_group_id;
	private String cust_group_desc;

	public WHSelectLookupPartGroupDTO() {
	}

	public String getWh_group_id() {
		return wh_group_id;
	}

	public void setWh_group_id(String pWh_group_id) {
		wh_group_id = pWh_group_id;
	}

	public String getCust_group_id() {
		return cust_group_id;
	}

	public void setCust_group_id(String pCust_group_id) {
		cust_group_id = pCust_group_id;
	}

	public String getCust_group_desc() {
		return cust_group_desc;
	}

	public void setCust_group_desc(String pCust_group_desc) {
		cust_group_desc = pCust_group_desc;
	}
}

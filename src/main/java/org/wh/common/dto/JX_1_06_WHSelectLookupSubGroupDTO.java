/*
 * Holds one subgroup in a select lookup: warehouse and customer ids for both its group and itself,
 * a description, a rank, and a Vector of part types.
 */
package org.wh.common.dto;

import java.util.Vector;

public class JX_1_06_WHSelectLookupSubGroupDTO implements java.io.Serializable {

	/**
	 * Holds the parent group's ids beside the subgroup's own; nothing here ties them to the values
	 * in a group DTO.
	 */
	private String wh_group_id;
	private String wh_subgroup_id;
	private String cust_group_id;
	private String cust_subgroup_id;
	private String cust_subgroup_desc;
	private String rank;
	/**
	 * A raw Vector, so the compiler does not fix its element type and readers must cast each
	 * element. The setter stores the caller's Vector itself, not a copy.
	 */
	private Vector partType;

	public JX_1_06_WHSelectLookupSubGroupDTO() {
	}

	public String getWh_group_id() {
		return wh_group_id;
	}

	public void setWh_group_id(String pWh_group_id) {
		wh_group_id = pWh_group_id;
	}

	public String getWh_subgroup_id() {
		return wh_subgroup_id;
	}

	public void setWh_subgroup_id(String pWh_subgroup_id) {
		wh_subgroup_id = pWh_subgroup_id;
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

	public String getCust_subgroup_desc() {
		return cust_subgroup_desc;
	}

	public void setCust_subgroup_desc(String pCust_subgroup_desc) {
		cust_subgroup_desc = pCust_subgroup_desc;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String pRank) {
		rank = pRank;
	}

	public Vector getPartType() {
		return partType;
	}

	public void setPartType(Vector pPartType) {
		partType = pPartType;
	}
}

/*
 * Serializable bean for one subgroup: the warehouse and customer ids of its group and subgroup,
 * the subgroup description, and a raw Vector of part types. WHSelectLookupPartGroupCacheDTO keeps
 * a Vector of these beans, and the accessors here only read and write fields.
 */
package org.wh.common.dto;

import java.util.Vector;

public class WHSelectLookupSubGroupDTO implements java.io.Serializable {

	private String wh_group_id;
	private String wh_subgroup_id;
	private String cust_group_id;
	private String cust_subgroup_id;
	private String cust_subgroup_desc;
	/**
	 * Raw Vector, so the compiler does not check its element type; the setter stores the caller's
	 * Vector itself, not a copy.
	 */
	private Vector partType;

	public WHSelectLookupSubGroupDTO() {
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

	public Vector getPartType() {
		return partType;
	}

	public void setPartType(Vector pPartType) {
		partType = pPartType;
	}
}

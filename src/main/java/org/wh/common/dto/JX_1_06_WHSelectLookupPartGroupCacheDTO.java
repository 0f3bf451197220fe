/*
 * Holds one part group for a select lookup, with its warehouse and customer group ids,
 * description, rank, spec flag and the subgroups beneath it. Each subgroup carries its own part
 * type Vector, which gives a tree of group, subgroup and part type.
 */
package org.wh.common.dto;

import java.util.Vector;

public class JX_1_06_WHSelectLookupPartGroupCacheDTO implements java.io.Serializable {

	private String wh_group_id;
	private String cust_group_id;
	private String cust_group_desc;
	private String rank;
	// 'Y' is set on spec and pack groups (WHSelectLookupDAO); plain groups keep 'N', the value their query selects.
	private char isSpecFlag = 'N';
	/**
	 * Null until set. The setter keeps the caller's own Vector, so any later change to that Vector
	 * shows through the getter.
	 */
	private Vector<JX_1_06_WHSelectLookupSubGroupDTO> subGroupVector;

	public JX_1_06_WHSelectLookupPartGroupCacheDTO() {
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

	public String getRank() {
		return rank;
	}

	public void setRank(String pRank) {
		rank = pRank;
	}

	public char getIsSpecFlag() {
		return isSpecFlag;
	}

	/**
	 * Accepts any char, not only 'Y' or 'N'.
	 */
	public void setIsSpecFlag(char pIsSpecFlag) {
		isSpecFlag = pIsSpecFlag;
	}

	public Vector<JX_1_06_WHSelectLookupSubGroupDTO> getSubGroupVector() {
		return subGroupVector;
	}

	public void setSubGroupVector(Vector<JX_1_06_WHSelectLookupSubGroupDTO> pSubGroupVector) {
		subGroupVector = pSubGroupVector;
	}
}

/*
 * Serializable bean carrying only a customer subgroup id, which stays null until its setter is
 * called.
 */
package org.wh.common.dto;

public class WHSubGroupDTO implements java.io.Serializable {

	private String cust_subgroup_id;

	public WHSubGroupDTO() {
	}

	public String getCust_subgroup_id() {
		return cust_subgroup_id;
	}

	public void setCust_subgroup_id(String pCust_subgroup_id) {
		cust_subgroup_id = pCust_subgroup_id;
	}
}

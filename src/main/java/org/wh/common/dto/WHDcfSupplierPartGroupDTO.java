/*
 * Holds one supplier part group entry as text: an id and description plus warehouse group,
 * subgroup and part type ids. The id is a separate field, and nothing here ties it to any of the
 * three hierarchy ids.
 */
package org.wh.common.dto;

public class WHDcfSupplierPartGroupDTO implements java.io.Serializable {

	private String id;
	private String description;
	private String wh_group_id;
	private String wh_subgroup_id;
	/**
	 * Any of the three hierarchy ids may stay null.
	 */
	private String wh_part_type_id;

	public WHDcfSupplierPartGroupDTO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String pId) {
		id = pId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String pDescription) {
		description = pDescription;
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

	public String getWh_part_type_id() {
		return wh_part_type_id;
	}

	public void setWh_part_type_id(String pWh_part_type_id) {
		wh_part_type_id = pWh_part_type_id;
	}
}

/*
 * Holds one related part type id as text, null until set.
 */
package org.wh.common.dto;

public class JX_1_07_WHDfltRelatedPartTypesDTO implements java.io.Serializable {

	private String related_part_type_id;

	public JX_1_07_WHDfltRelatedPartTypesDTO() {
	}

	public String getRelated_part_type_id() {
		return related_part_type_id;
	}

	public void setRelated_part_type_id(String pRelated_part_type_id) {
		related_part_type_id = pRelated_part_type_id;
	}
}

/*
 * Holds one column of a result layout: field name, view flag, size, title and table name, plus
 * ordering values for the default view, the hidden view and the invalid part message. All eight
 * are Strings set and returned unchanged, so sizes and orders are text the caller must parse.
 */
package org.wh.common.dto;

public class WHResultLayoutDTO implements java.io.Serializable {

	private String field_name;
	private String view_flag;
	private String field_size;
	private String title;
	/**
	 * The three order fields are independent, so a column can have a different order in each. As
	 * text, "10" sorts before "2" unless it is parsed to a number first.
	 */
	private String default_order;
	private String hidden_view_order;
	private String invalid_part_msg_order;
	private String table_name;

	public WHResultLayoutDTO() {
	}

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String pField_name) {
		field_name = pField_name;
	}

	public String getView_flag() {
		return view_flag;
	}

	public void setView_flag(String pView_flag) {
		view_flag = pView_flag;
	}

	public String getField_size() {
		return field_size;
	}

	public void setField_size(String pField_size) {
		field_size = pField_size;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String pTitle) {
		title = pTitle;
	}

	public String getDefault_order() {
		return default_order;
	}

	public void setDefault_order(String pDefault_order) {
		default_order = pDefault_order;
	}

	public String getHidden_view_order() {
		return hidden_view_order;
	}

	public void setHidden_view_order(String pHidden_view_order) {
		hidden_view_order = pHidden_view_order;
	}

	public String getInvalid_part_msg_order() {
		return invalid_part_msg_order;
	}

	public void setInvalid_part_msg_order(String pInvalid_part_msg_order) {
		invalid_part_msg_order = pInvalid_part_msg_order;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String pTable_name) {
		table_name = pTable_name;
	}
}

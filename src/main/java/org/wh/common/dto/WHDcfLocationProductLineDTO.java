/*
 * Extends the supplier product line row with ten text values of its own. It declares no
 * constructor, so the compiler's default one runs the superclass's no-argument constructor. It is
 * Serializable through the superclass, which brings these fields into the default serialized form
 * as well.
 */
package org.wh.common.dto;

/**
 * A location's product line row: a supplier's product line row with the location's own line
 * settings.
 */
public class WHDcfLocationProductLineDTO extends WHDcfSupplierProductLineDTO {

	/**
	 * The location's line code is a separate field from the inherited wh_product_line_code, and
	 * setting either one leaves the other as it was.
	 */
	private String user_line_code;
	private String user_line_name;
	/**
	 * The clone flag and clone_user_line_name are independent strings; the class does not clear
	 * one when the other changes.
	 */
	private String clone_flag;
	private String hyphen_rule;
	private String partno_instruction;
	/**
	 * The instruction text and its id are stored separately and are not kept in step.
	 */
	private String partno_instructionID;
	/**
	 * These exception texts follow the superclass's *Exception fields, each one standing beside
	 * the value it is named after.
	 */
	private String hyphen_ruleException;
	private String partno_instructionException;
	private String recordStatus;
	private String clone_user_line_name;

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

	public String getClone_flag() {
		return clone_flag;
	}

	public void setClone_flag(String pClone_flag) {
		clone_flag = pClone_flag;
	}

	public String getHyphen_rule() {
		return hyphen_rule;
	}

	public void setHyphen_rule(String pHyphen_rule) {
		hyphen_rule = pHyphen_rule;
	}

	public String getPartno_instruction() {
		return partno_instruction;
	}

	public void setPartno_instruction(String pPartno_instruction) {
		partno_instruction = pPartno_instruction;
	}

	public String getPartno_instructionID() {
		return partno_instructionID;
	}

	public void setPartno_instructionID(String pPartno_instructionID) {
		partno_instructionID = pPartno_instructionID;
	}

	public String getHyphen_ruleException() {
		return hyphen_ruleException;
	}

	public void setHyphen_ruleException(String pHyphen_ruleException) {
		hyphen_ruleException = pHyphen_ruleException;
	}

	public String getPartno_instructionException() {
		return partno_instructionException;
	}

	public void setPartno_instructionException(String pPartno_instructionException) {
		partno_instructionException = pPartno_instructionException;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String pRecordStatus) {
		recordStatus = pRecordStatus;
	}

	public String getClone_user_line_name() {
		return clone_user_line_name;
	}

	public void setClone_user_line_name(String pClone_user_line_name) {
		clone_user_line_name = pClone_user_line_name;
	}
}

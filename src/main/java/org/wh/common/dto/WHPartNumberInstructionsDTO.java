/*
 * Pairs an instruction id with its instruction text, both Strings stored and returned unchanged
 * and null until set.
 */
package org.wh.common.dto;

public class WHPartNumberInstructionsDTO implements java.io.Serializable {

	private String id;
	private String instruction;

	public WHPartNumberInstructionsDTO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String pId) {
		id = pId;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String pInstruction) {
		instruction = pInstruction;
	}
}

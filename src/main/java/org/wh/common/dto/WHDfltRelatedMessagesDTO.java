/*
 * Holds one related message as text, null until set.
 */
package org.wh.common.dto;

public class WHDfltRelatedMessagesDTO implements java.io.Serializable {

	/**
	 * Stored exactly as given, without trimming or length checks.
	 */
	private String related_message;

	public WHDfltRelatedMessagesDTO() {
	}

	public String getRelated_message() {
		return related_message;
	}

	public void setRelated_message(String pRelated_message) {
		related_message = pRelated_message;
	}
}

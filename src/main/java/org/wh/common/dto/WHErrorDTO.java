/*
 * Bundles an error message, the exception behind it and an int priority so they can be passed
 * around as one Serializable value.
 */
package org.wh.common.dto;

public class WHErrorDTO implements java.io.Serializable {

	private String errorMsg;
	/**
	 * Serializing the DTO writes the stored exception too, since Exception is itself Serializable.
	 */
	private Exception exceptionObject;
	/**
	 * An int that starts at 0 when never set; the class gives its values no meaning.
	 */
	private int priorityCode;

	public WHErrorDTO() {
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String pErrorMsg) {
		errorMsg = pErrorMsg;
	}

	public Exception getExceptionObject() {
		return exceptionObject;
	}

	public void setExceptionObject(Exception pExceptionObject) {
		exceptionObject = pExceptionObject;
	}

	public int getPriorityCode() {
		return priorityCode;
	}

	public void setPriorityCode(int pPriorityCode) {
		priorityCode = pPriorityCode;
	}
}

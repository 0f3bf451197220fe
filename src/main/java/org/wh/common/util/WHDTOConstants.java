package org.wh.common.util;

/**
 * Interface fields are implicitly public, static and final, so these values cannot change at run
 * time.
 */
public interface WHDTOConstants {

	// Record status a client puts on a changed DCF row to have it deleted.
	String DTO_DELETE_STATUS = "D";

	// Record status a client puts on a changed DCF row to have it cloned (inserted).
	String DTO_INSERT_STATUS = "I";
}

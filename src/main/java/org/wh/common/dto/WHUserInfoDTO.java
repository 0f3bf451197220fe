package org.wh.common.dto;

import java.util.HashMap;
import java.util.Vector;

/**
 * A user's access: an employee id with the tables and supplier locations the user may use. Both
 * collections start null until set and are held by reference.
 */
public class WHUserInfoDTO implements java.io.Serializable {

	private String emp_id;
	private HashMap userTables;
	private Vector supplierLocations;

	public WHUserInfoDTO() {
	}

	public String getEmp_id() {
		return emp_id;
	}

	public void setEmp_id(String pEmp_id) {
		emp_id = pEmp_id;
	}

	/**
	 * The tables the user may use: table_type_id -> Vector of table_id ("" = every table of the type).
	 */
	public HashMap getUserTables() {
		return userTables;
	}

	public void setUserTables(HashMap pUserTables) {
		userTables = pUserTables;
	}

	/**
	 * The locations whose suppliers the user may use ("" = all); filled for JX1.04 clients.
	 */
	public Vector getSupplierLocations() {
		return supplierLocations;
	}

	public void setSupplierLocations(Vector pSupplierLocations) {
		supplierLocations = pSupplierLocations;
	}
}

/*
 * Holds one supplier record, an id, a name and the id of the creating location, as three Strings.
 * Each is stored and returned unchanged and is null until set.
 */
package org.wh.common.dto;

public class WHJX14SupplierMasterDTO implements java.io.Serializable {

	/**
	 * Text, so any leading zeros or blanks in the given id are kept.
	 */
	private String supplier_id;
	private String supplier_name;
	private String created_by_location_id;

	public WHJX14SupplierMasterDTO() {
	}

	public String getSupplier_id() {
		return supplier_id;
	}

	public void setSupplier_id(String pSupplier_id) {
		supplier_id = pSupplier_id;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setSupplier_name(String pSupplier_name) {
		supplier_name = pSupplier_name;
	}

	public String getCreated_by_location_id() {
		return created_by_location_id;
	}

	public void setCreated_by_location_id(String pCreated_by_location_id) {
		created_by_location_id = pCreated_by_location_id;
	}
}

/*
 * Holds one license entry as three Strings: a module id, a data type and a key value, each stored
 * and returned unchanged. WHPackLicenseDTO extends this class, so these accessors also serve pack
 * licenses.
 */
package org.wh.common.dto;

public class WHLicenseDTO implements java.io.Serializable {

	private String module_id;
	private String data_type;
	private String key_value;

	public WHLicenseDTO() {
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String pModule_id) {
		module_id = pModule_id;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String pData_type) {
		data_type = pData_type;
	}

	public String getKey_value() {
		return key_value;
	}

	public void setKey_value(String pKey_value) {
		key_value = pKey_value;
	}
}

/*
 * Holds one part type: its id, number and name, and uomCode, frbCode and lrcbCode, all as Strings
 * passed through unchanged.
 */
package org.wh.common.dto;

public class WHPartTypeDTO implements java.io.Serializable {

	/**
	 * Independent of partTypeNumber; nothing here derives one from the other.
	 */
	private String wh_part_type_id;
	private String partTypeNumber;
	private String partTypeName;
	private String uomCode;
	private String frbCode;
	private String lrcbCode;

	public WHPartTypeDTO() {
	}

	// Column cust_part_type_desc is the part type name.
	public void setCust_part_type_desc(String pCust_part_type_desc) {
		// Writes the same field as setPartTypeName, so the later call wins. For example,
		// setCust_part_type_desc("A") followed by setPartTypeName("B") leaves getPartTypeName()
		// returning "B".
		partTypeName = pCust_part_type_desc;
	}

	public String getWh_part_type_id() {
		return wh_part_type_id;
	}

	public void setWh_part_type_id(String pWh_part_type_id) {
		wh_part_type_id = pWh_part_type_id;
	}

	public String getPartTypeNumber() {
		return partTypeNumber;
	}

	public void setPartTypeNumber(String pPartTypeNumber) {
		partTypeNumber = pPartTypeNumber;
	}

	public String getPartTypeName() {
		return partTypeName;
	}

	public void setPartTypeName(String pPartTypeName) {
		partTypeName = pPartTypeName;
	}

	public String getUomCode() {
		return uomCode;
	}

	public void setUomCode(String pUomCode) {
		uomCode = pUomCode;
	}

	public String getFrbCode() {
		return frbCode;
	}

	public void setFrbCode(String pFrbCode) {
		frbCode = pFrbCode;
	}

	public String getLrcbCode() {
		return lrcbCode;
	}

	public void setLrcbCode(String pLrcbCode) {
		lrcbCode = pLrcbCode;
	}
}

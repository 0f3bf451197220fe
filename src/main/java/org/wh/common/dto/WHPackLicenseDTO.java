/*
 * Adds a link and an mfr String to the module id, data type and key value inherited from
 * WHLicenseDTO. All of them are set and read unchanged.
 */
package org.wh.common.dto;

public class WHPackLicenseDTO extends WHLicenseDTO implements java.io.Serializable {

	private String link;
	private String mfr;

	public WHPackLicenseDTO() {
	}

	public String getLink() {
		return link;
	}

	public void setLink(String pLink) {
		link = pLink;
	}

	public String getMfr() {
		return mfr;
	}

	public void setMfr(String pMfr) {
		mfr = pMfr;
	}
}

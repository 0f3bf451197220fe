package org.wh.common.dto;

public class WHUserInfoDTO implements java.io.Serializable {

	public WHUserInfoDTO() {
	}
}

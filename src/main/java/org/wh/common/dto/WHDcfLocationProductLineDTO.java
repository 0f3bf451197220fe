package org.wh.common.dto;

public class WHDcfLocationProductLineDTO implements java.io.Serializable {

	private String wh_product_line_code;
	private String wh_product_line_name;
	private String wh_group_id;
	private String wh_subgroup_id;
	private String wh_part_type_id;
	private String rank;
	private String dbRank;
	private String orderByRank;
	private String group_desc;
	private String sub_group_desc;
	private String part_type_desc;
	private String primary_supplier;
	private String cost_code;
	private String cost_operator;
	private String cost_value;
	private String price1_code;
	private String price1_operator;
	private String price1_value;
	private String price2_code;
	private String price2_operator;
	private String price2_value;
	private String price3_code;
	private String price3_operator;
	private String price3_value;
	private String primarySupplierException;
	private String rankException;
	private String costException;
	private String price1Exception;
	private String price2Exception;
	private String price3Exception;
	private String wh_product_line_codeException;
	private String user_line_code;
	private String user_line_name;
	private String clone_flag;
	private String hyphen_rule;
	private String partno_instruction;
	private String partno_instructionID;
	private String hyphen_ruleException;
	private String partno_instructionException;
	private String recordStatus;
	private String clone_user_line_name;

	public WHDcfLocationProductLineDTO() {
	}

	public String getWh_product_line_code() {
		return wh_product_line_code;
	}

	public void setWh_product_line_code(String pWh_product_line_code) {
		wh_product_line_code = pWh_product_line_code;
	}

	public String getWh_product_line_name() {
		return wh_product_line_name;
	}

	public void setWh_product_line_name(String pWh_product_line_name) {
		wh_product_line_name = pWh_product_line_name;
	}

	public String getWh_group_id() {
		return wh_group_id;
	}

	public void setWh_group_id(String pWh_group_id) {
		wh_group_id = pWh_group_id;
	}

	public String getWh_subgroup_id() {
		return wh_subgroup_id;
	}

	public void setWh_subgroup_id(String pWh_subgroup_id) {
		wh_subgroup_id = pWh_subgroup_id;
	}

	public String getWh_part_type_id() {
		return wh_part_type_id;
	}

	public void setWh_part_type_id(String pWh_part_type_id) {
		wh_part_type_id = pWh_part_type_id;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String pRank) {
		rank = pRank;
	}

	public String getDbRank() {
		return dbRank;
	}

	public void setDbRank(String pDbRank) {
		dbRank = pDbRank;
	}

	public String getOrderByRank() {
		return orderByRank;
	}

	public void setOrderByRank(String pOrderByRank) {
		orderByRank = pOrderByRank;
	}

	public String getGroup_desc() {
		return group_desc;
	}

	public void setGroup_desc(String pGroup_desc) {
		group_desc = pGroup_desc;
	}

	public String getSub_group_desc() {
		return sub_group_desc;
	}

	public void setSub_group_desc(String pSub_group_desc) {
		sub_group_desc = pSub_group_desc;
	}

	public String getPart_type_desc() {
		return part_type_desc;
	}

	public void setPart_type_desc(String pPart_type_desc) {
		part_type_desc = pPart_type_desc;
	}

	public String getPrimary_supplier() {
		return primary_supplier;
	}

	public void setPrimary_supplier(String pPrimary_supplier) {
		primary_supplier = pPrimary_supplier;
	}

	public String getCost_code() {
		return cost_code;
	}

	public void setCost_code(String pCost_code) {
		cost_code = pCost_code;
	}

	public String getCost_operator() {
		return cost_operator;
	}

	public void setCost_operator(String pCost_operator) {
		cost_operator = pCost_operator;
	}

	public String getCost_value() {
		return cost_value;
	}

	public void setCost_value(String pCost_value) {
		cost_value = pCost_value;
	}

	public String getPrice1_code() {
		return price1_code;
	}

	public void setPrice1_code(String pPrice1_code) {
		price1_code = pPrice1_code;
	}

	public String getPrice1_operator() {
		return price1_operator;
	}

	public void setPrice1_operator(String pPrice1_operator) {
		price1_operator = pPrice1_operator;
	}

	public String getPrice1_value() {
		return price1_value;
	}

	public void setPrice1_value(String pPrice1_value) {
		price1_value = pPrice1_value;
	}

	public String getPrice2_code() {
		return price2_code;
	}

	public void setPrice2_code(String pPrice2_code) {
		price2_code = pPrice2_code;
	}

	public String getPrice2_operator() {
		return price2_operator;
	}

	public void setPrice2_operator(String pPrice2_operator) {
		price2_operator = pPrice2_operator;
	}

	public String getPrice2_value() {
		return price2_value;
	}

	public void setPrice2_value(String pPrice2_value) {
		price2_value = pPrice2_value;
	}

	public String getPrice3_code() {
		return price3_code;
	}

	public void setPrice3_code(String pPrice3_code) {
		price3_code = pPrice3_code;
	}

	public String getPrice3_operator() {
		return price3_operator;
	}

	public void setPrice3_operator(String pPrice3_operator) {
		price3_operator = pPrice3_operator;
	}

	public String getPrice3_value() {
		return price3_value;
	}

	public void setPrice3_value(String pPrice3_value) {
		price3_value = pPrice3_value;
	}

	public String getPrimarySupplierException() {
		return primarySupplierException;
	}

	public void setPrimarySupplierException(String pPrimarySupplierException) {
		primarySupplierException = pPrimarySupplierException;
	}

	public String getRankException() {
		return rankException;
	}

	public void setRankException(String pRankException) {
		rankException = pRankException;
	}

	public String getCostException() {
		return costException;
	}

	public void setCostException(String pCostException) {
		costException = pCostException;
	}

	public String getPrice1Exception() {
		return price1Exception;
	}

	public void setPrice1Exception(String pPrice1Exception) {
		price1Exception = pPrice1Exception;
	}

	public String getPrice2Exception() {
		return price2Exception;
	}

	public void setPrice2Exception(String pPrice2Exception) {
		price2Exception = pPrice2Exception;
	}

	public String getPrice3Exception() {
		return price3Exception;
	}

	public void setPrice3Exception(String pPrice3Exception) {
		price3Exception = pPrice3Exception;
	}

	public String getWh_product_line_codeException() {
		return wh_product_line_codeException;
	}

	public void setWh_product_line_codeException(String pWh_product_line_codeException) {
		wh_product_line_codeException = pWh_product_line_codeException;
	}

	public String getUser_line_code() {
		return user_line_code;
	}

	public void setUser_line_code(String pUser_line_code) {
		user_line_code = pUser_line_code;
	}

	public String getUser_line_name() {
		return user_line_name;
	}

	public void setUser_line_name(String pUser_line_name) {
		user_line_name = pUser_line_name;
	}

	public String getClone_flag() {
		return clone_flag;
	}

	public void setClone_flag(String pClone_flag) {
		clone_flag = pClone_flag;
	}

	public String getHyphen_rule() {
		return hyphen_rule;
	}

	public void setHyphen_rule(String pHyphen_rule) {
		hyphen_rule = pHyphen_rule;
	}

	public String getPartno_instruction() {
		return partno_instruction;
	}

	public void setPartno_instruction(String pPartno_instruction) {
		partno_instruction = pPartno_instruction;
	}

	public String getPartno_instructionID() {
		return partno_instructionID;
	}

	public void setPartno_instructionID(String pPartno_instructionID) {
		partno_instructionID = pPartno_instructionID;
	}

	public String getHyphen_ruleException() {
		return hyphen_ruleException;
	}

	public void setHyphen_ruleException(String pHyphen_ruleException) {
		hyphen_ruleException = pHyphen_ruleException;
	}

	public String getPartno_instructionException() {
		return partno_instructionException;
	}

	public void setPartno_instructionException(String pPartno_instructionException) {
		partno_instructionException = pPartno_instructionException;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String pRecordStatus) {
		recordStatus = pRecordStatus;
	}

	public String getClone_user_line_name() {
		return clone_user_line_name;
	}

	public void setClone_user_line_name(String pClone_user_line_name) {
		clone_user_line_name = pClone_user_line_name;
	}
}

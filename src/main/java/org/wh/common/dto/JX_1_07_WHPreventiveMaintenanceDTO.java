package org.wh.common.dto;

public class JX_1_07_WHPreventiveMaintenanceDTO implements java.io.Serializable {

	private int errorIndex;
	private String motorOperationLiteralName;
	private String motorOperationOprType;
	private String freqCode;
	private String frequency;
	private String noOfMonths;
	private String noOfMiles;
	private String noOfKiloMetres;
	private String lubeCode;
	private String warranty;
	private String notesComments1;
	private String notesComments2;
	private String hours;
	private String skillLevel;
	private String minutes;
	private String partTypes;
	private String serviceType;
	private String motorOperationMSO;
	private String motorOperationSystemDesc;
	private String motorOperationGroupDesc;
	private String motorOperationSubGroupDesc;
	private String SSTIndicatorImage;
	private String SSTIndicatorText;
	private String lubeDesc;
	private String warrantyDesc;
	private String SSTSevereServiceCode;
	private String notesComments3;
	private String notesComments4;
	private String displayOrder;
	private String catalogType;
	private String specPartTypeList;
	private String errorCode;

	public JX_1_07_WHPreventiveMaintenanceDTO() {
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	// Called by WHNativeCallRequestDAO.formatResults for a PSS error reply; stays 0 for record DTOs.
	public void setErrorIndexAsIndeger(String pErrorIndex) {
		errorIndex = Integer.parseInt(pErrorIndex.trim());
	}

	public String getMotorOperationLiteralName() {
		return motorOperationLiteralName;
	}

	public void setMotorOperationLiteralName(String pMotorOperationLiteralName) {
		motorOperationLiteralName = pMotorOperationLiteralName;
	}

	public String getMotorOperationOprType() {
		return motorOperationOprType;
	}

	public void setMotorOperationOprType(String pMotorOperationOprType) {
		motorOperationOprType = pMotorOperationOprType;
	}

	public String getFreqCode() {
		return freqCode;
	}

	public void setFreqCode(String pFreqCode) {
		freqCode = pFreqCode;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String pFrequency) {
		frequency = pFrequency;
	}

	public String getNoOfMonths() {
		return noOfMonths;
	}

	public void setNoOfMonths(String pNoOfMonths) {
		noOfMonths = pNoOfMonths;
	}

	public String getNoOfMiles() {
		return noOfMiles;
	}

	public void setNoOfMiles(String pNoOfMiles) {
		noOfMiles = pNoOfMiles;
	}

	public String getNoOfKiloMetres() {
		return noOfKiloMetres;
	}

	public void setNoOfKiloMetres(String pNoOfKiloMetres) {
		noOfKiloMetres = pNoOfKiloMetres;
	}

	public String getLubeCode() {
		return lubeCode;
	}

	public void setLubeCode(String pLubeCode) {
		lubeCode = pLubeCode;
	}

	public String getWarranty() {
		return warranty;
	}

	public void setWarranty(String pWarranty) {
		warranty = pWarranty;
	}

	public String getNotesComments1() {
		return notesComments1;
	}

	public void setNotesComments1(String pNotesComments1) {
		notesComments1 = pNotesComments1;
	}

	public String getNotesComments2() {
		return notesComments2;
	}

	public void setNotesComments2(String pNotesComments2) {
		notesComments2 = pNotesComments2;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String pHours) {
		hours = pHours;
	}

	public String getSkillLevel() {
		return skillLevel;
	}

	public void setSkillLevel(String pSkillLevel) {
		skillLevel = pSkillLevel;
	}

	public String getMinutes() {
		return minutes;
	}

	public void setMinutes(String pMinutes) {
		minutes = pMinutes;
	}

	public String getPartTypes() {
		return partTypes;
	}

	public void setPartTypes(String pPartTypes) {
		partTypes = pPartTypes;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String pServiceType) {
		serviceType = pServiceType;
	}

	public String getMotorOperationMSO() {
		return motorOperationMSO;
	}

	public void setMotorOperationMSO(String pMotorOperationMSO) {
		motorOperationMSO = pMotorOperationMSO;
	}

	public String getMotorOperationSystemDesc() {
		return motorOperationSystemDesc;
	}

	public void setMotorOperationSystemDesc(String pMotorOperationSystemDesc) {
		motorOperationSystemDesc = pMotorOperationSystemDesc;
	}

	public String getMotorOperationGroupDesc() {
		return motorOperationGroupDesc;
	}

	public void setMotorOperationGroupDesc(String pMotorOperationGroupDesc) {
		motorOperationGroupDesc = pMotorOperationGroupDesc;
	}

	public String getMotorOperationSubGroupDesc() {
		return motorOperationSubGroupDesc;
	}

	public void setMotorOperationSubGroupDesc(String pMotorOperationSubGroupDesc) {
		motorOperationSubGroupDesc = pMotorOperationSubGroupDesc;
	}

	public String getSSTIndicatorImage() {
		return SSTIndicatorImage;
	}

	public void setSSTIndicatorImage(String pSSTIndicatorImage) {
		SSTIndicatorImage = pSSTIndicatorImage;
	}

	public String getSSTIndicatorText() {
		return SSTIndicatorText;
	}

	public void setSSTIndicatorText(String pSSTIndicatorText) {
		SSTIndicatorText = pSSTIndicatorText;
	}

	public String getLubeDesc() {
		return lubeDesc;
	}

	public void setLubeDesc(String pLubeDesc) {
		lubeDesc = pLubeDesc;
	}

	public String getWarrantyDesc() {
		return warrantyDesc;
	}

	public void setWarrantyDesc(String pWarrantyDesc) {
		warrantyDesc = pWarrantyDesc;
	}

	public String getSSTSevereServiceCode() {
		return SSTSevereServiceCode;
	}

	public void setSSTSevereServiceCode(String pSSTSevereServiceCode) {
		SSTSevereServiceCode = pSSTSevereServiceCode;
	}

	public String getNotesComments3() {
		return notesComments3;
	}

	public void setNotesComments3(String pNotesComments3) {
		notesComments3 = pNotesComments3;
	}

	public String getNotesComments4() {
		return notesComments4;
	}

	public void setNotesComments4(String pNotesComments4) {
		notesComments4 = pNotesComments4;
	}

	public String getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(String pDisplayOrder) {
		displayOrder = pDisplayOrder;
	}

	public String getCatalogType() {
		return catalogType;
	}

	public void setCatalogType(String pCatalogType) {
		catalogType = pCatalogType;
	}

	public String getSpecPartTypeList() {
		return specPartTypeList;
	}

	public void setSpecPartTypeList(String pSpecPartTypeList) {
		specPartTypeList = pSpecPartTypeList;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String pErrorCode) {
		errorCode = pErrorCode;
	}
}

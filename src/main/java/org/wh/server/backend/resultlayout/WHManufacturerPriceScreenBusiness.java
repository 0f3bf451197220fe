package org.wh.server.backend.resultlayout;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.WHDefaultParamDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHResultLayoutDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;

/**
 * Serves the manufacturer price screen with the same request shape as the formula price screen.
 * updateManufacturerPrice writes layout rows and "_params" rows and reports how many DTOs changed
 * a row. getManufacturerPrice returns the layout rows, every parameter row, and location-specific
 * display-width and sell-line parameters. Both methods split table_name into the two tables before
 * doing any work, and both turn a failing DAO call into an "error" entry in the returned map.
 */
public class WHManufacturerPriceScreenBusiness extends WHBaseBusiness {
	/** To update manufacturer price columns for result layout template */
	@SuppressWarnings("unchecked")
	public HashMap updateManufacturerPrice(Object pInputParam) {

		WHManufacturerPriceDAO manufacturerPriceDAO = new WHManufacturerPriceDAO();
		HashMap resultMap = new HashMap();

		HashMap parameter = (HashMap) pInputParam;
		String pViewFlag = (String) parameter.get("view_flag");
		if (pViewFlag != null) {
			// The DAO puts the view flag inside a quoted SQL literal, so it is escaped once here
			// for all rows.
			pViewFlag = WHUtility.replaceAllQuotesAndBackslash(pViewFlag);
		}
		Vector mfDTOs = (Vector) parameter.get("parameter");

		Vector table_names =(Vector)parameter.get("table_name");
		String optional_table_name = null;
		String pTableName = null;
		  // A name ending in "_params" becomes optional_table_name and any other becomes
		  // pTableName, with the last of each kind winning. This loop sits outside the try, so a
		  // missing table_name throws out of the method.
		  for(int i=0;i<table_names.size();i++)
		  {
			  if(((String)table_names.get(i)).endsWith("_params"))
			  {
				  optional_table_name=(String)table_names.get(i);
			  }
			  else
			  {
				  pTableName = (String)table_names.get(i);
			  }
		  }



		int count = 0;

		Connection pConnection = getConnection();

		try {
			if (mfDTOs != null) {
				for (int i = 0; i < mfDTOs.size(); i++) {
					WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) mfDTOs
							.get(i);

					int result = manufacturerPriceDAO.updateManufacturerPrice(
							layoutDTO, pConnection, pTableName, pViewFlag);
					// Counts DTOs, not rows. A DTO whose field_name has no row for this view flag
					// adds nothing.
					if (result > 0) {
						count++;
					}
				}
			}
			
			// "parameter1" is optional. Without it, only the layout updates are counted, so two
			// matched layout DTOs give "2".
			if(WHUtility.isNotNull(parameter) && parameter.containsKey("parameter1")){
			
			Vector pDefaultOptionalDTOsVector = (Vector) parameter.get("parameter1");

			if (pDefaultOptionalDTOsVector != null) {
				for (int i = 0; i < pDefaultOptionalDTOsVector.size(); i++) {
					WHDefaultParamDTO defaultResultLayoutDTO = (WHDefaultParamDTO) pDefaultOptionalDTOsVector
							.get(i);

					int result = manufacturerPriceDAO.updateDefaultResultParam(
							defaultResultLayoutDTO, pConnection,
							optional_table_name);
					if (result > 0) {
						count++;
					}
				}
			}
		}

			// Reached only when no update threw. On failure the map holds "error" and no count.
			resultMap.put("updateResult", "" + count);

		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			resultMap.put("error", lWHErrorDTO);
		}
		return resultMap;
	}

	/* To double the single quotes and backslashes in the layout values */
	private WHResultLayoutDTO replaceQuotes(WHResultLayoutDTO layoutDTO) {

		// Escapes each non-null string field in place and returns the same DTO, so the caller's
		// object changes too.
		if (layoutDTO.getField_name() != null) {
			layoutDTO.setField_name(WHUtility
					.replaceAllQuotesAndBackslash(layoutDTO.getField_name()));
		}
		if (layoutDTO.getField_size() != null) {
			layoutDTO.setField_size(WHUtility
					.replaceAllQuotesAndBackslash(layoutDTO.getField_size()));
		}
		if (layoutDTO.getTitle() != null) {
			layoutDTO.setTitle(WHUtility.replaceAllQuotesAndBackslash(layoutDTO
					.getTitle()));
		}
		if (layoutDTO.getDefault_order() != null) {
			layoutDTO.setDefault_order(WHUtility
					.replaceAllQuotesAndBackslash(layoutDTO.getDefault_order()));
		}
		if (layoutDTO.getHidden_view_order() != null) {
			layoutDTO.setHidden_view_order(WHUtility
					.replaceAllQuotesAndBackslash(layoutDTO
							.getHidden_view_order()));
		}
		if (layoutDTO.getInvalid_part_msg_order() != null) {
			layoutDTO.setInvalid_part_msg_order(WHUtility
					.replaceAllQuotesAndBackslash(layoutDTO
							.getInvalid_part_msg_order()));
		}
		if (layoutDTO.getTable_name() != null) {
			layoutDTO.setTable_name(WHUtility
					.replaceAllQuotesAndBackslash(layoutDTO.getTable_name()));
		}
		return layoutDTO;
	}
	
	/* To double the single quotes and backslashes in the param value */
	private WHDefaultParamDTO replaceQuotes(WHDefaultParamDTO defaultResultLayoutDTO) 
	{
		// Only param_value is rewritten, in place, and a null value is left as it is.
		if(defaultResultLayoutDTO.getParam_value() != null)
		{
			defaultResultLayoutDTO.setParam_value(WHUtility.replaceAllQuotesAndBackslash(defaultResultLayoutDTO.getParam_value()));
		}
		return defaultResultLayoutDTO;
	}
                    /**
                     * Unlike the formula price screen, this always reads every row of the
                     * "_params" table, with no single-parameter filter.
                     */
                    @SuppressWarnings("unchecked")
					/** To get manufacturer price column */
	public HashMap getManufacturerPrice(Object pInputParam) {

		WHManufacturerPriceDAO manufacturerPriceDAO = new WHManufacturerPriceDAO();
		WHResultLayoutDAO resultLayoutDAO = new WHResultLayoutDAO();
		Vector mfDTOs = null;
		Vector resulParamVector = null;
		HashMap parameter = (HashMap) pInputParam;
		String pViewFlag = (String) parameter.get("view_flag");
		if (pViewFlag != null) {
			pViewFlag = WHUtility.replaceAllQuotesAndBackslash(pViewFlag);
		}
		Vector table_names =(Vector)parameter.get("table_name");
		String pTableName = null;
		String optional_table_name = null;
		String locationDescription = (String) parameter.get("location_description");
		List<String> mfr_screen_widthRecords = (List<String>) parameter.get("Mfr_display_width_params");
		List<String> paramNames = (List<String>)parameter.get("sell_line_params");
		
		  for(int i=0;i<table_names.size();i++)
		  {
			  if(((String)table_names.get(i)).endsWith("_params"))
			  {
				  optional_table_name=(String)table_names.get(i);
			  }
			  else
			  {
				  pTableName = (String)table_names.get(i);
			  }
		  }
		HashMap resultMap = new HashMap();
		Vector sellLineParamDTOs = null;
		Vector mfrDisplayWidthDTOs = null;
		
		Connection pConnection = getConnection();

		try {
			mfDTOs = manufacturerPriceDAO.getManufacturerPrice(pConnection,pTableName,pViewFlag);
			resulParamVector = manufacturerPriceDAO.getResultDefaultParam(pConnection,optional_table_name);
			// Display widths need both a non-blank location and a width name list. Each
			// WHResultLayoutDAO read calls getConnection() again instead of reusing pConnection.
			if(null != locationDescription && !locationDescription.trim().isEmpty() && null != mfr_screen_widthRecords){
				mfrDisplayWidthDTOs = resultLayoutDAO.getResultLayoutParams(  getConnection() , locationDescription, mfr_screen_widthRecords);
			}
			if(null != locationDescription && !locationDescription.trim().isEmpty()){
				// Runs for any non-blank location, so sell_line_params must then be a non-empty
				// list. A null list throws inside the DAO and ends up under "error".
				sellLineParamDTOs = resultLayoutDAO.getResultLayoutParams(  getConnection() , locationDescription , paramNames);
			}	
			
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			resultMap.put("error", lWHErrorDTO);
		}
		// The four result keys are always put. Anything not read because of an error or a missing
		// input is null.
		resultMap.put("outputData", mfDTOs);
		resultMap.put("outputData1", resulParamVector);
		resultMap.put("mfrDisplayWidthParams", mfrDisplayWidthDTOs);
		resultMap.put("sellLineParams", sellLineParamDTOs);
		return resultMap;
	}
	
	/** To create an Error DTO using the exception passed */
	private WHErrorDTO createErrorDTO(Exception pException)
	{
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		// Copies the message and keeps the exception itself, with priority code 2.
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
}

/*
 * Serves the formula price screen. updateFormulaPrice saves edited layout rows and parameter rows,
 * and getFormulaPrice loads them along with location-specific display-width and sell-line
 * parameters. Both methods read a HashMap request and split its table_name list into a layout
 * table and a "_params" table. They then pass the work to WHFormulaPriceDAO and WHResultLayoutDAO
 * on a connection from getConnection(). Exceptions raised inside the try become a WHErrorDTO under
 * the "error" key instead of propagating.
 */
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

public class WHFormulaPriceScreenBusiness extends   WHBaseBusiness {

	
	@SuppressWarnings("unchecked")
	public HashMap updateFormulaPrice(Object pInputParams)
	{
		// On success this holds "updateResult" with the count, and it holds "error" instead if a
		// DAO call throws.
		HashMap hashMap = new HashMap();

		HashMap parameter = (HashMap) pInputParams;
		
	Vector table_names =(Vector)parameter.get("table_name");
	String optional_table_name = null;
	String table_name = null;
	int count = 0;
	  // A name ending in "_params" goes to optional_table_name and any other name goes to
	  // table_name. A later name of the same kind overwrites an earlier one, and a kind that never
	  // appears stays null. The loop runs before the try, so a request without table_name throws
	  // out of the method instead of producing an "error" entry.
	  for(int i=0;i<table_names.size();i++)
	  {
		  if(((String)table_names.get(i)).endsWith("_params"))
		  {
			  optional_table_name=(String)table_names.get(i);
		  }
		  else
		  {
			  table_name = (String)table_names.get(i);
		  }
	  }

		Vector pformulaDTOsVector = (Vector) parameter.get("parameter");
		String view_flag=(String) parameter.get("view_flag");
		if (view_flag != null) {
			// The DAO splices view_flag into a quoted SQL literal, so it is escaped once here,
			// before the loop uses it for every row.
			view_flag = WHUtility.replaceAllQuotesAndBackslash(view_flag);
		}
		
		
		WHFormulaPriceDAO   formulaPriceDAO = new  WHFormulaPriceDAO();
		Connection con = getConnection();

		try {
				if (pformulaDTOsVector != null) {
					for (int i = 0; i < pformulaDTOsVector.size(); i++) { 
						WHResultLayoutDTO layoutDTO = (WHResultLayoutDTO) pformulaDTOsVector
								.get(i);
						
						int result = formulaPriceDAO.updateFormulaPrice(layoutDTO, con, table_name,view_flag);
						// count tallies DTOs whose update touched at least one row, not the rows
						// themselves. For example, three layout DTOs where one matches nothing,
						// plus two parameter DTOs that match, give "4".
						if (result > 0) {
							count++;
						}
					}
				}
				
			// "parameter1" carries WHDefaultParamDTO rows for the "_params" table. Either list may
			// be missing, in which case it is skipped.
			Vector pFormulaOptionalDTOsVector = (Vector) parameter.get("parameter1");
				
				if (pFormulaOptionalDTOsVector != null) {
					for (int i = 0; i < pFormulaOptionalDTOsVector.size(); i++) { 
						WHDefaultParamDTO defaultResultLayoutDTO = (WHDefaultParamDTO) pFormulaOptionalDTOsVector
								.get(i);
					
						int result = formulaPriceDAO.updateFormulaPriceSellPrice(defaultResultLayoutDTO, con,optional_table_name);
						if (result > 0) {
							count++;
						}
					}
				}

				// This is put only when every update has finished. A failure stops the loop at
				// that DTO, and this code does not undo updates already sent.
				hashMap.put("updateResult", "" + count);


		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			hashMap.put("error", lWHErrorDTO);
		}
		
		return hashMap;
	}
	
	/* To double the single quotes and backslashes in the param value */
	private WHDefaultParamDTO replaceQuotes(WHDefaultParamDTO defaultResultLayoutDTO) 
	{
		// Rewrites param_value in place and returns the same DTO, so the caller's object changes
		// too. A null value is left as null.
		if(defaultResultLayoutDTO.getParam_value() != null)
		{
			defaultResultLayoutDTO.setParam_value(WHUtility.replaceAllQuotesAndBackslash(defaultResultLayoutDTO.getParam_value()));
		}
		return defaultResultLayoutDTO;
	}

	/* To double the single quotes and backslashes in the layout values */
	private WHResultLayoutDTO replaceQuotes(WHResultLayoutDTO layoutDTO) {

		// Each non-null string field is escaped in place, and the same instance is returned.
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
	
                    @SuppressWarnings("unchecked")
					public HashMap getFormulaPrice(Object pInputParam) {
		HashMap parameter = (HashMap) pInputParam;
		
		String view_flag = (String) parameter.get("view_flag");
		if (view_flag != null) {
			view_flag = WHUtility.replaceAllQuotesAndBackslash(view_flag);
		}
		String optional_table_col = (String) parameter.get("optional_table_column");
		// Defaults to empty. Only a value that WHUtility.isNotNull accepts switches the read below
		// to every parameter row.
		String fetchAllRecords = "";
		if(parameter.containsKey("fetch_all_records") && WHUtility.isNotNull(parameter.get("fetch_all_records"))){
			fetchAllRecords = (String) parameter.get("fetch_all_records");
		}
		String locationDescription = (String) parameter.get("location_description");
		List<String> formula_screen_widthRecords = (List<String>) parameter.get("formula_display_width_params");
		List<String> paramNames = (List<String>)parameter.get("sell_line_params");
		Vector table_names =(Vector)parameter.get("table_name");

		String optional_table_name = null;
		String table_name = null;
		 for(int i=0;i<table_names.size();i++)
		  {
			  if(((String)table_names.get(i)).endsWith("_params"))
			  {
				  optional_table_name=(String)table_names.get(i);
			  }
			  else
			  {
				  table_name = (String)table_names.get(i);
			  }
		  }
		
		HashMap hashMap = new HashMap();
		Vector formulaPriceVector = null;
		Vector sellPriceVector = null;
		Vector sellLineParamDTOs = null;
		Vector formulaDisplayWidthDTOs = null;	
				
		WHFormulaPriceDAO   formulaPriceDAO = new  WHFormulaPriceDAO();
		WHResultLayoutDAO resultLayoutDAO = new WHResultLayoutDAO();
		Connection connection = getConnection();
		
		try {
			formulaPriceVector = formulaPriceDAO.getFormulaPrice(connection,table_name,view_flag);
			// With fetch_all_records set, every row of the "_params" table is returned. Otherwise
			// only the row whose param_name equals optional_table_column is returned.
			if(WHUtility.isNotNull(fetchAllRecords)){
				sellPriceVector = formulaPriceDAO.getSellPrice(connection,optional_table_name);
			}else{				
				sellPriceVector = formulaPriceDAO.getSellPrice(connection,optional_table_name,optional_table_col);
			}	
			// Display widths are read only when both a non-blank location and a list of width
			// parameter names are given. The read uses a further getConnection() call rather than
			// connection.
			if(null != locationDescription && !locationDescription.trim().isEmpty() && null != formula_screen_widthRecords){
				formulaDisplayWidthDTOs = resultLayoutDAO.getResultLayoutParams(  getConnection() , locationDescription, formula_screen_widthRecords);
			}
			if(null != locationDescription && !locationDescription.trim().isEmpty()){
				// This runs for any non-blank location, so sell_line_params must then be a
				// non-empty list because the DAO iterates it to build its IN clause. A null list
				// throws into the catch below.
				sellLineParamDTOs = resultLayoutDAO.getResultLayoutParams(  getConnection() , locationDescription , paramNames);
			}	
		} catch (Exception pException) {
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			hashMap.put("error", lWHErrorDTO);
		}
		// All four keys are always put, even after an error, and any result that was not reached
		// or not requested is null.
		hashMap.put("outputData", formulaPriceVector);
		hashMap.put("outputData1", sellPriceVector);
		hashMap.put("formulaDisplayWidthParams", formulaDisplayWidthDTOs);
		hashMap.put("sellLineParams", sellLineParamDTOs);
		return hashMap;
	}
	
	/** To create an Error DTO using the exception passed */
	private WHErrorDTO createErrorDTO(Exception pException)
	{
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		// Keeps both the message and the exception object, so the caller can report either one.
		lWHErrorDTO.setErrorMsg(pException.getMessage());
		lWHErrorDTO.setExceptionObject(pException);
		lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}
}

/*
 * Loads and saves settings for an interface control screen through WHInterFaceControlDAO, passing
 * plain HashMaps in and out. fetchValuesFromDB gathers the combo lists and default parameters
 * under "outputData". Before that, it can check license modules for an account found by display
 * name or location name. The two save methods map each DAO "updates" flag to the strings "Valid"
 * or "invalid". Every DAO call takes its own inherited getConnection() result. A null input, or a
 * map without TABLE_NAME, makes each public method return null.
 */
package org.wh.server.backend.interfacecontrol;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailBusiness;

/**
 * Holds no fields, so every call builds its own DAO and result maps.
 */
public class  WHInterFaceControlBusiness extends WHBaseBusiness
{
    public WHInterFaceControlBusiness()
    {
        super();
    }
    /**
     * This method used to for getting optionvalues,gruopvalues from db
     *
     * @param pInparaValue HashMap contains the query parameters and values
     *
     * @return HashMap
     *
     * @throws Exception
     */
    public HashMap fetchValuesFromDB(Object pInparaValue) throws Exception
    {
        // A null argument skips everything and returns null.
        if (pInparaValue != null)
        {
            HashMap resultMapOptionValue = new HashMap();
            HashMap comboOptionValue = new HashMap();
            WHInterFaceControlDAO whInterFaceControlDao=new WHInterFaceControlDAO();
            Vector optionValueDAOVec = whInterFaceControlDao.getOptionValue(getConnection());
            comboOptionValue.put("optionValue",optionValueDAOVec);
            Vector jobberValueDAOVec = whInterFaceControlDao.getJobberValue(getConnection());
            comboOptionValue.put("jobberValue",jobberValueDAOVec);
            // The argument must be a HashMap, or this cast throws ClassCastException.
            HashMap defaultParam=(HashMap)pInparaValue;
            // GROUP_TABLE must be present, since calling toString on a missing key throws
            // NullPointerException.
            String groupTableName=defaultParam.get("GROUP_TABLE").toString();
            Vector spaceCapGroupDAOVec = whInterFaceControlDao.getSpaceGroups(getConnection(),groupTableName);
            comboOptionValue.put("spacecapgroupValue",spaceCapGroupDAOVec);
            Vector defaultScreenOpenDAOVec=whInterFaceControlDao.getDefaltOpenScreen(getConnection());
            comboOptionValue.put("defaultopenscreenValue",defaultScreenOpenDAOVec);
            Vector defaultSupplierView=whInterFaceControlDao.getDefalutSupplierView(getConnection());
            comboOptionValue.put("defalutSupplierValue",defaultSupplierView);

            Vector defaultAllLinesView=whInterFaceControlDao.getDefalutAllLinesView(getConnection());
            comboOptionValue.put("defalutAllLinesValue",defaultAllLinesView);
            comboOptionValue.put("defaultProperties",whInterFaceControlDao.getDefaultProperties(getConnection()));
            
			// The license block runs only when the key FETCH_LICENSE_MODULE is present, whatever
			// its value.
			if (defaultParam.containsKey("FETCH_LICENSE_MODULE"))
            {
            	
            	WHLicenseDetailBusiness lWHLicenseDetailBusiness=new WHLicenseDetailBusiness();
            	StringBuffer acct_query=new StringBuffer();
            	// DISPLAY_NAME takes precedence over LOCATION_NAME when both keys are given.
            	if(defaultParam.containsKey("DISPLAY_NAME"))
            	{
            	acct_query.append("select account_number from wh_location_master where location_id in");
            	acct_query.append(" (select location_id from wh_location_package where interface_control_table  in "); 
            	// The display name is escaped by replaceAllQuotesAndBackslash before being placed
            	// inside the quoted SQL literal. The descending sort puts the highest account
            	// number first.
            	acct_query.append(" (select table_id from wh_tables where table_type_id='INTERFACE' and display_name='"+replaceAllQuotesAndBackslash(defaultParam.get("DISPLAY_NAME"))+"'))  order by  account_number desc");
            	}
            	else if(defaultParam.containsKey("LOCATION_NAME"))
            	{
            	acct_query.append("select account_number from wh_location_master where location_name='"+replaceAllQuotesAndBackslash(defaultParam.get("LOCATION_NAME"))+"'");	
            	}
            	
            	
            	// Only the first row is used, so with several linked locations the highest account
            	// number wins.
            	Vector acct=WHDataBaseDAO.read(acct_query.toString(),getConnection());
            	String acct_number="";
                if (WHUtility.isNotNull(acct))
                {
                	acct_number=(String)acct.get(0);
                }
                else
                {
                	// fall back to the account of location L1
                	StringBuffer acct_query_new=new StringBuffer();	
                	acct_query_new.append("select account_number from wh_location_master where location_id ='L1'");
                	Vector acct1=WHDataBaseDAO.read(acct_query_new.toString(),getConnection());
                	// This assumes a row exists for location L1. An empty result makes get(0)
                	// throw ArrayIndexOutOfBoundsException.
                	acct_number=(String)acct1.get(0);
                }
                
                ArrayList licenseModule= lWHLicenseDetailBusiness.getAllLicenceModules(acct_number);
            	
            	// The license list doubles as an error channel. For example,
            	// ["pssError","msg","pssErrorDesc","desc"] yields a result of {pssError=msg,
            	// pssErrorDesc=desc}. That result is returned at once, with no outputData.
            	if (WHUtility.isNotNull(licenseModule) && licenseModule.contains("pssError"))
                {
                	resultMapOptionValue.put(licenseModule.get(0),licenseModule.get(1));
                	 if (WHUtility.isNotNull(licenseModule) && licenseModule.contains("pssErrorDesc"))
                     {
						 resultMapOptionValue.put(licenseModule.get(2),licenseModule.get(3));
                     }
                	return resultMapOptionValue;
				     
                }
                // On success the license list travels to the caller inside outputData with the
                // other combo lists.
                comboOptionValue.put("licenseModules",licenseModule);
            }
            // Without TABLE_NAME the method falls through to return null, discarding everything
            // loaded above.
            if(WHUtility.isNotNull(defaultParam) && defaultParam.containsKey("TABLE_NAME"))
            {
               try
               {
                    // If this call throws SQLException, only the "error" entry is returned and the
                    // combo lists are dropped.
                    HashMap outputFromDAO=whInterFaceControlDao.getDefaultParameters(defaultParam,getConnection());
                    comboOptionValue.put("defaultparamvalues",outputFromDAO);
                    resultMapOptionValue.put("outputData",comboOptionValue);
              }
              catch(SQLException sqlE)
              {
                    WHErrorDTO errDto=new WHErrorDTO();
                    errDto.setErrorMsg(sqlE.getMessage());
                    // The error goes under "error", while both save methods use "errorDTO".
                    resultMapOptionValue.put("error",errDto);
              }
              // A TABLE_NAME request always returns a map here, holding either outputData or
              // error.
              return resultMapOptionValue;
            }
        }
        
        return null;
    }
    /**
     * This method used to Save the Changes From Screen to Db
     *
     * @param pInparaValue HashMap values from inputs Jsp
     *
     * @return HashMap containing "Valid" or "invalid" under outputData, or the error
     *
     * @throws Exception
     */
    public HashMap saveChenges(Object pInparaValue)throws Exception
    {
        // A null argument returns null without touching the database.
        if(pInparaValue!=null)
        {
            HashMap resultMap=new HashMap();
            // The argument must be a HashMap, or this cast throws ClassCastException.
            HashMap setSaveChangesMap=(HashMap)pInparaValue;
            if(WHUtility.isNotNull(setSaveChangesMap) && setSaveChangesMap.containsKey("TABLE_NAME"))
            {
               try{
                         // The inputParamvalues list is handed to the DAO as is, with no size or
                         // content check.
                         List inputParamvaluesList=(List)setSaveChangesMap.get("inputParamvalues");
                         WHInterFaceControlDAO whInterFaceControlDao=new WHInterFaceControlDAO();
                         HashMap outputFromDAO=whInterFaceControlDao.saveChanges(setSaveChangesMap,inputParamvaluesList,getConnection());
                          // A null DAO result, or one without "updates", leaves resultMap empty
                          // instead of setting outputData.
                          if(outputFromDAO !=null && outputFromDAO.containsKey("updates"))
                          {
                              String fromDAO=(String)outputFromDAO.get("updates");
                              // Only the exact, case-sensitive string "TRUE" counts as Valid. Any
                              // other value gives invalid.
                              if(fromDAO.equals("TRUE"))
                              {
                                  resultMap.put("outputData","Valid");
                              }
                              else
                              {
                                  resultMap.put("outputData","invalid");
                              }
                          }
               }catch(SQLException sqlE)
               {
                    WHErrorDTO errDto=new WHErrorDTO();
                    errDto.setErrorMsg(sqlE.getMessage());
                    // Every SQLException inside the try lands here, and the method still returns a
                    // non-null map.
                    resultMap.put("errorDTO",errDto);
               }
               return resultMap;
            }
        }
        return null;
    }
    // The save routine is chosen by the number of input values; appearance and vehicle definition are saved as well
    public HashMap saveChenges_JX_1_07(Object pInparaValue)throws Exception
    {
        if(pInparaValue!=null)
        {
            HashMap resultMap=new HashMap();
            HashMap setSaveChangesMap=(HashMap)pInparaValue;
            if(WHUtility.isNotNull(setSaveChangesMap) && setSaveChangesMap.containsKey("TABLE_NAME"))
            {
               try{
                         List inputParamvaluesList=(List)setSaveChangesMap.get("inputParamvalues");
                         WHInterFaceControlDAO whInterFaceControlDao=new WHInterFaceControlDAO();
                         HashMap outputFromDAO=null;
                         // Exactly 40 values selects saveChanges_JX_1_07, and more than 40 selects
                         // the print-screen-logo variant. For example, 42 values use the logo
                         // routine. Fewer than 40 runs no main save, so outputFromDAO stays null
                         // and outputData is never set.
                         if(inputParamvaluesList.size()==40) {
                             outputFromDAO = whInterFaceControlDao.saveChanges_JX_1_07(setSaveChangesMap, inputParamvaluesList, getConnection());
                         }else if(inputParamvaluesList.size()>40){
                             outputFromDAO=whInterFaceControlDao.saveChanges_forPrintScreenlogo(setSaveChangesMap,inputParamvaluesList,getConnection());
                         }
                         // The appearance and vehicle-definition saves run for any list size, in
                         // this order, after the main save. An SQLException in an earlier step
                         // skips the later ones.
                         HashMap outputFromAppearanceDAO=whInterFaceControlDao.saveChangestoMileageAppearance(setSaveChangesMap,getConnection());
                         HashMap outputFromVehicleDefinitionDAO=whInterFaceControlDao.saveChangestoVehicleDefiniton(setSaveChangesMap,getConnection());
                         // Each of the three results is reported under its own key, so one can be
                         // Valid while another is invalid or absent.
                         if(outputFromDAO !=null && outputFromDAO.containsKey("updates"))
                          {
                              String fromDAO=(String)outputFromDAO.get("updates");
                              if(fromDAO.equals("TRUE"))
                              {
                                  resultMap.put("outputData","Valid");
                              }
                              else
                              {
                                  resultMap.put("outputData","invalid");
                              }
                          }
                         // The appearance DAO reports through the key "updatesappearance" rather
                         // than "updates".
                         if(outputFromAppearanceDAO !=null && outputFromAppearanceDAO.containsKey("updatesappearance"))
                         {
                              String fromDAO=(String)outputFromAppearanceDAO.get("updatesappearance");
                              if(fromDAO.equals("TRUE"))
                              {
                                  resultMap.put("outputDataAppearance","Valid");
                              }
                              else
                              {
                                  resultMap.put("outputDataAppearance","invalid");
                              }
                          }
                         // The vehicle-definition DAO reports through the key
                         // "updatesvehicledefinition".
                         if(outputFromVehicleDefinitionDAO !=null && outputFromVehicleDefinitionDAO.containsKey("updatesvehicledefinition"))
                         {
                              String fromDAO=(String)outputFromVehicleDefinitionDAO.get("updatesvehicledefinition");
                              if(fromDAO.equals("TRUE"))
                              {
                                  resultMap.put("outputDataVehicleDefiniton","Valid");
                              }
                              else
                              {
                                  resultMap.put("outputDataVehicleDefiniton","invalid");
                              }
                          }
               }catch(SQLException sqlE)
               {
                    WHErrorDTO errDto=new WHErrorDTO();
                    errDto.setErrorMsg(sqlE.getMessage());
                    // When the error happens partway through, any outputData keys already set
                    // remain in resultMap next to errorDTO.
                    resultMap.put("errorDTO",errDto);
               }
               return resultMap;
            }
        }
        return null;

    }

    /**
     * Prepares a value for a single-quoted SQL literal. It passes the value through
     * WHUtility.getEmptyIfNull, then doubles each single quote and each backslash. The backslash
     * regex matches one backslash and the replacement writes two. For example, O'Brien\x becomes
     * O''Brien\\x.
     */
    private String replaceAllQuotesAndBackslash(Object inputString)
    {
        return WHUtility.getEmptyIfNull(inputString).replaceAll("'","''").replaceAll("\\\\","\\\\\\\\");
    }
}

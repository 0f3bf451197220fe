/*
 * Gathers details about a parts selection server into maps for the front end: its version string,
 * reformatted and paired with a vehicle year range, its data version, and this server's own
 * version from a properties file. The server-facing methods build fresh DAOs and pass the account
 * number held by the base class. Failures they detect go into the returned map as
 * "pssError"/"pssErrorDesc" text or an "error" WHErrorDTO. On non-Windows hosts, InitParams first
 * reads the MULTI_SERVER default parameter from the database and may set the multi-server flag
 * before the DAO authenticates with the given host, port and account.
 */
package org.wh.server.frontend;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.vehicledefinition.WHVehicleDefinitionDAO;

public class WHPssDetailsBusiness extends WHBaseBusiness {
	
	WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();
	
	/**
	 * The version is fetched first: on a DAO error the DAO's own map is returned early, and if
	 * neither key is present the version stays empty and processing continues.
	 */
	public HashMap getPssDetails() throws Exception {
		
		HashMap lPssDetails = new HashMap();
		lWHLogger.writeDebug("org.wh.server.frontend.WHPssDetailsBusiness","Start getting Version ");
		
		WHPSServerDetailsDAO dao = new WHPSServerDetailsDAO();
		String version = "";		
		HashMap responseMap = dao.getNewPssVersion(getAccount_number());
		if(WHUtility.isNotNull(responseMap) && responseMap.containsKey("outputData")) {
			version = (String) responseMap.get("outputData");
		} else if(WHUtility.isNotNull(responseMap) && responseMap.containsKey("pssError")) {
			// The DAO's error code is replaced by fixed text, so callers always see the same message.
			responseMap.put("pssError", "Server Not Running.");
		    return responseMap;
		}
		
		WHVehicleDefinitionDAO lWHVehicleDefinitionDAO = new WHVehicleDefinitionDAO();
		Vector lYearVector = lWHVehicleDefinitionDAO.getPsYear(getAccount_number());
		
		// A String in the first element means the year lookup failed; its second element carries
		// the text, copied into both error keys.
		if(	WHUtility.isNotNull(lYearVector) &&
	    	WHUtility.isNotNull(lYearVector.get(0)) &&
			lYearVector.get(0) instanceof String) {
			
			lPssDetails.put("pssError", WHUtility.getEmptyIfNull(lYearVector.get(1)));
			lPssDetails.put("pssErrorDesc", WHUtility.getEmptyIfNull(lYearVector.get(1)));
			return lPssDetails;
		}
		
		String fromYear = ((WHVehicleYearDTO)lYearVector.get(0)).getFromYear();
		String toYear = ((WHVehicleYearDTO)lYearVector.get(0)).getToYear();
			
		// Replace the "(c)" marker with the copyright sign and separate the name from the version
		String versionWithCopyrightSymbol = version.replaceFirst("\\(c\\)", "(©)");
		String versionNoOpenParen = versionWithCopyrightSymbol.replace('(', ' ');
		String versionNoParens = versionNoOpenParen.replace(')', ' ');
		version = versionNoParens.replaceAll(" Copyright", ""); 
		version = version.replaceFirst(" ", ":");
			
		if (version == null) {
			Exception lException = new Exception("PSS version is NULL");
			lWHLogger.writeError("org.wh.server.frontend.WHPssDetailsBusiness","PSS version is NULL",lException);
			WHErrorDTO lWHErrorDTO = new WHErrorDTO();
			lWHErrorDTO.setErrorMsg("PSS version is null");
			lWHErrorDTO.setExceptionObject(lException);					
			lWHErrorDTO.setPriorityCode(1);
			lPssDetails.put("error", lWHErrorDTO);
			
		} else {
			
			lPssDetails.put("Version", version);
			lPssDetails.put("FromYear", fromYear);
			lPssDetails.put("ToYear", toYear);	
		}
		lWHLogger.writeDebug("org.wh.server.frontend.WHPssDetailsBusiness","Finished getting Version ");
		return lPssDetails;
	}
	
	public boolean InitParams(String lHost, String lPort, String account_number) throws Exception {
		WHPSServerDetailsDAO lWHPSServerDetailsDAO = new WHPSServerDetailsDAO();
		String osName = System.getProperty("os.name");
		if(!osName.toLowerCase().startsWith("win")) {
			StringBuffer query = new StringBuffer("SELECT param_value FROM wh_dflt_parameters where param_name ='MULTI_SERVER'");
			String isMultiserver="N";	
			Connection lConnection = null;
		    Statement lStatement = null;
		    ResultSet lResultset = null;
		    // Any failure during the lookup is swallowed, leaving isMultiserver at "N"; the
		    // finally block releases whatever resources were opened either way.
		    try{			   	
					lConnection = WHDBResourceHandler.getConnection();
					if(lConnection != null){
						lStatement = lConnection.createStatement();
						lResultset = lStatement.executeQuery(query.toString());
						if(lResultset.next()){
							// A null parameter value falls back to "N", so only a stored "Y" can
							// enable the option.
							isMultiserver = WHUtility.isNotNull(lResultset.getString(1)) ? lResultset.getString(1): "N";
						}
					}
				}catch(Exception e){	
		    	
				}finally {
					WHDBResourceHandler.cleanDBResources(lConnection,lStatement,lResultset);
			}
		   // Only "Y" (any case) sets the flag; any other value leaves the current setting
		   // untouched rather than resetting it.
		   if(isMultiserver.equalsIgnoreCase("Y")) {
			WHServerEnvProperties.setIsMultiServerOption("Y");
		   }
		}
		boolean isAuthenticated = lWHPSServerDetailsDAO.InitParams(lHost,lPort,account_number);
		return isAuthenticated;
	}
	
	public HashMap getPssDataVersionFromPss() throws Exception {
		
		HashMap lPssDataVersionFromPSS = new HashMap();
		WHPSServerDetailsDAO lWHPSServerDetailsDAO = new WHPSServerDetailsDAO();
		String[] lPssDataVersion = lWHPSServerDetailsDAO.getPssDataVersionFromPss(getAccount_number()); 
		int pssReturnBy = lWHPSServerDetailsDAO.isPssReturnSuccessValue(lPssDataVersion, null);
		// -5 is the DAO's code for no reply from the server and -1 for an error reply; the raw
		// response is then used only for the error description.
		if(pssReturnBy != 0) {
    		lPssDataVersionFromPSS.put("pssError", "Part Selectserver not responding.");
    		lPssDataVersionFromPSS.put("pssErrorDesc", lWHPSServerDetailsDAO.getPssErrorDescValue(lPssDataVersion, null));
    		return lPssDataVersionFromPSS;
    	}
		// The raw response is unpacked only after a zero return code, and its first element is
		// taken as the data version.
		lPssDataVersion = lWHPSServerDetailsDAO.getResultSet(lPssDataVersion);
		lPssDataVersionFromPSS.put("PssDataVersion", lPssDataVersion[0]);
		return lPssDataVersionFromPSS;
	}
	
	public HashMap getServerVersion() throws Exception {
		       
        HashMap lResultMap = new HashMap();
        try{
    		// The property key is used exactly as spelled here. The map ends up holding either
    		// "serverVersion" or an "error" DTO carrying the exception's message, never both.
    		String jCatServerVersion =  WHUtility.readPropertiesFile(null, "VersionInfo.properties", "JCatServerVerion") ;            
            lResultMap.put("serverVersion", jCatServerVersion);
           
        }catch(Exception pException){
            WHErrorDTO lWHErrorDTO = new WHErrorDTO();
            lWHErrorDTO.setErrorMsg(pException.getMessage());
            lWHErrorDTO.setExceptionObject(pException);
            lResultMap.put("error",lWHErrorDTO);
        }
        return lResultMap;
    }	
}

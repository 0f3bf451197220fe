/*
 * Handles the server side of login: values are read from a HashMap input, checked through
 * WHLoginScreenDAO on the connection from getConnection(), and answered as a HashMap whose
 * "outputData" entry holds the details. A DAO code of "1" adds user privileges, location
 * information and role id, while "-1" and "-2" add a message. An SQLException is caught and
 * returned under "error" as a WHErrorDTO; other exceptions propagate to the caller.
 */
package org.wh.server.backend.login;

import java.sql.SQLException;
import java.util.HashMap;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHUserInfoDTO;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHLoginScreenBusiness extends WHBaseBusiness{
	
	// This method is to check if username/password are valid
	public HashMap loginCheck(Object pInputParam) throws Exception {
		
		WHServerEnvProperties.getServerLogger().writeDebug(WHLoginScreenBusiness.class.getName(), "inside the login check method");

		HashMap lResultMap = new HashMap();
		HashMap lInputMap = (HashMap) pInputParam;

		String lUserName = null;
		String lPassword = null;	
		String  lDisplayName = null;
		boolean isJXOneFour = false;
		try {
			if(lInputMap.containsKey("userName")){
				lUserName = (String) lInputMap.get("userName");
			}
			if(lInputMap.containsKey("password")){
				lPassword = (String) lInputMap.get("password");
			}
			if (lInputMap.containsKey("displayName")) {
				lDisplayName = (String) lInputMap.get("displayName");
			}
			if(lInputMap.containsKey("clientVersion")){
				// Only the presence of clientVersion matters; its value is never read, and the
				// flag changes how fetchUserPrivilege is called.
				isJXOneFour = true;
			}
			WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
			HashMap lOutputFromDAO = lLoginScreenDAO.checkValidLogin(lUserName, lPassword,getConnection());
			if((lOutputFromDAO != null) && (lOutputFromDAO.containsKey("result"))){
				String lFromDAO = (String) lOutputFromDAO.get("result");
				HashMap lResultVal = new HashMap();				
				lResultVal.put("fromDAO", lFromDAO);
				// Codes "1" and "2" both produce outputData without an error message, but only "1"
				// loads the user info, DCF location data and role id; "2" carries just the code.
				if((lFromDAO.equals("1")) || lFromDAO.equals("2")){
					if(lFromDAO.equals("1")){
						WHUserInfoDTO lInfoDto = lLoginScreenDAO.fetchUserPrivilege(lUserName,getConnection(),isJXOneFour);
						lResultVal.put("userInfoDTO",lInfoDto);
						lResultVal.put("DCF",lLoginScreenDAO.fetchLocationInformation(lInfoDto, getConnection()));
						lResultVal.put("roleID",lLoginScreenDAO.fetchRoleID(lUserName, getConnection()));		
	                }
					lResultMap.put("outputData", lResultVal);
					
				}else if(lFromDAO.equals("-1")){
					// Any code other than 1, 2, -1 or -2 leaves outputData unset unless the
					// location lookup below returns a result.
					String lErrmsg = "Invalid Username/Password";
					lResultVal.put("errorMsg", lErrmsg);					
					lResultMap.put("outputData", lResultVal);					
				}else if(lFromDAO.equals("-2")){
					String lErrmsg = "User is not in the active state. Please contact the administrator";
					lResultVal.put("errorMsg", lErrmsg);					
					lResultMap.put("outputData", lResultVal);					
				}
				// Get the location for the selected display name
				HashMap lResultFromDAO = lLoginScreenDAO.getLocationValues(lDisplayName,getConnection());
				if((lResultFromDAO != null) && (lResultFromDAO.containsKey("result"))){
					String lResFromDAO = (String) lResultFromDAO.get("result");
					lResultVal.put("result", lResFromDAO);					
					lResultMap.put("outputData", lResultVal);					
				}
			}
												
		} catch(SQLException sqe){
			
		    WHErrorDTO lErrorDTO=new WHErrorDTO();
		    
		    lErrorDTO.setErrorMsg(sqe.getMessage());
		    lResultMap.put("error", lErrorDTO);
		    
		}
		
		return lResultMap;
	}
	
	public HashMap getLocationValues(Object pObject) throws Exception {
		
		HashMap lInputMap = (HashMap) pObject;
		String  lDispName = null;
		// Returns null when displayName is missing or the DAO gives no result entry; otherwise a
		// new map holding only that result string.
		if (lInputMap.containsKey("displayName")) {
			lDispName = (String) lInputMap.get("displayName");
			WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();
			HashMap lOutputFromDAO = lLoginScreenDAO.getLocationValues(lDispName,getConnection());
			

			// Return the location for the selected display name
			if ((lOutputFromDAO != null) && (lOutputFromDAO.containsKey("result"))) {
				String lFromDAO = (String) lOutputFromDAO.get("result");
				HashMap lResultVal = new HashMap();
				lResultVal.put("result", lFromDAO);
				return lResultVal;
			}
		}
		return null;
	}
	
	// Fetches the privileges and location information for the given login id
	public HashMap populateUserPrivilege(Object pInputParams) throws Exception {
		HashMap lResultMap = new HashMap();
		HashMap lResultVal = new HashMap();
		HashMap lInputMap = (HashMap) pInputParams;
		// Defaults to an empty string, so a missing loginId still reaches fetchUserPrivilege.
		String lUserName="";
		boolean isJXOneFour = false;
		
		try {
			if(lInputMap.containsKey("loginId")){
				lUserName = (String) lInputMap.get("loginId");
			}
			if(lInputMap.containsKey("clientVersion")){
				isJXOneFour = true;
			}
			
			WHLoginScreenDAO lLoginScreenDAO = new WHLoginScreenDAO();			
			WHUserInfoDTO lInfoDto = lLoginScreenDAO.fetchUserPrivilege(lUserName,getConnection(),isJXOneFour);
			lResultVal.put("userInfoDTO",lInfoDto);
			// Unlike loginCheck, no password check or role id lookup is made here.
			lResultVal.put("DCF",lLoginScreenDAO.fetchLocationInformation(lInfoDto, getConnection()));
			lResultMap.put("outputData", lResultVal);
			
		}catch(SQLException sqe){
	
		WHErrorDTO lErrorDTO=new WHErrorDTO();
	
		lErrorDTO.setErrorMsg(sqe.getMessage());
		
		lResultMap.put("error", lErrorDTO);
		
		}
		
		return lResultMap;
		}
}

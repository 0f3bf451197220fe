/*
 * Fetches a vehicle definition through WHSellLineDAO for the current account number and turns the
 * result into a map. A normal result goes under outputData, a reported error goes under pssError
 * and pssErrorDesc, and any exception becomes a WHErrorDTO under error.
 */
package org.wh.server.frontend.result;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHSellLineServerBusiness extends WHBaseBusiness 
{
	/**
	 * This field is replaced with a new DAO on every getVehicleDefinition call.
	 */
	private WHSellLineDAO lWHSellLineDAO = null;
	
	   public HashMap getVehicleDefinition(Object pInpVect)
	   {
		   WHLogger lLogger = WHServerEnvProperties.getServerLogger();   
		   lLogger.writeDebug(getClass().getName(),"Start getting vehicle def");
		   HashMap sellLineMap = new HashMap();
		   Vector inputVector = null;
		   Vector sellLineVector = null;
		   try
		   {
			   // A non-Vector argument makes this cast throw ClassCastException, which the catch
			   // turns into an error entry.
			   inputVector = (Vector)pInpVect;
			   lWHSellLineDAO = new WHSellLineDAO();
			   sellLineVector = lWHSellLineDAO.getVehicleDefinition(inputVector,getAccount_number());
			   // A String in the first slot makes the result an error reply. Both error keys then
			   // take the second element, passed through WHUtility.getEmptyIfNull.
			   if(WHUtility.isNotNull(sellLineVector) && WHUtility.isNotNull(sellLineVector.get(0)) && ((sellLineVector.get(0)) instanceof String))
					   {
					       sellLineMap.put("pssError",WHUtility.getEmptyIfNull(sellLineVector.get(1)));
					       sellLineMap.put("pssErrorDesc",WHUtility.getEmptyIfNull(sellLineVector.get(1)));
					   }
			   else
			   {
				   sellLineMap.put("outputData",sellLineVector);
			   }
		   }
		   catch(Exception pException)
		   {
			   lLogger.writeError(getClass().getName(),pException);
			   WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			   sellLineMap.put("error",lWHErrorDTO);
		   }
		   lLogger.writeDebug(getClass().getName(),"Finished getting vehicle def");
		   return sellLineMap;
	   }
	   
	   private WHErrorDTO createErrorDTO(Exception pException)
	   {
		   WHErrorDTO lWHErrorDTO = new WHErrorDTO();
		   lWHErrorDTO.setErrorMsg(pException.getMessage());
		   lWHErrorDTO.setExceptionObject(pException);
		   // Unlike the inline error DTOs in the result layout business class, this helper also
		   // sets a priority code.
		   lWHErrorDTO.setPriorityCode(2);               
		   return lWHErrorDTO;      	
	   }   	   

}

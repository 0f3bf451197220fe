/*
 * Wraps service-interval lookups for the frontend and never lets an exception escape. Each public
 * method logs a start line, creates a DAO and calls it with the caller's argument plus the
 * inherited account number or connection. It then returns a HashMap keyed by outcome: "outputData"
 * for results, "pssError" and "pssErrorDesc" for an error vector from the DAO, or "error" for a
 * caught exception. Callers must therefore check the map keys instead of catching exceptions.
 */
package org.wh.server.frontend.serviceintervals;

import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.environment.WHServerEnvProperties;

public class WHServiceIntervalsBusiness extends WHBaseBusiness {


    /**
     * pVID must not be null, because toString on it throws; that exception is caught like any
     * other and reported under "error".
     */
    public HashMap getPsPrevMaint(Object pVID)
    {  WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),
                                                            " Start getting service intervals data ");
      HashMap lPrevMaintHashMap = new HashMap();
      try
      {WHServiceIntervalsDAO lWHServiceIntervalsDAO = new WHServiceIntervalsDAO();
       String lVid = pVID.toString();
       pVID = WHUtility.convertNullToEmpty(pVID.toString());
       // The DAO reports failure as a Vector whose element 0 is the String "error" and element 1
       // the message; any other Vector is treated as data.
       Vector lPrevMaintVector = lWHServiceIntervalsDAO.getPsPrevMaint(lVid,getAccount_number());
       // An empty Vector makes get(0) throw here, so it is reported under "error" rather than as
       // empty output.
       if (WHUtility.isNotNull(lPrevMaintVector) && WHUtility.isNotNull(lPrevMaintVector.get(0)) && lPrevMaintVector.get(0) instanceof String)
       {lPrevMaintHashMap.put("pssError", WHUtility.getEmptyIfNull(lPrevMaintVector.get(1)));
        lPrevMaintHashMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(lPrevMaintVector.get(1)));
       }
       else
       {lPrevMaintHashMap.put("outputData", lPrevMaintVector);
       }
      }
      catch(Exception pExceptionObj)
      {WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), pExceptionObj);
       WHErrorDTO lWHErrorDTO = createErrorDTO(pExceptionObj);
       lPrevMaintHashMap.put("error", lWHErrorDTO);
      }
      WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),
                                                              " finished getting service intervals data ");
      return lPrevMaintHashMap;
    }

    /**
     * Same flow as getPsPrevMaint but calls the DAO variant built on
     * JX_1_07_WHPreventiveMaintenanceDTO, so outputData holds rows of that type.
     */
    public HashMap getPsPrevMaint_JX_1_07(Object pVID)
    {  WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),
                                                            " Start getting service intervals data ");
      HashMap lPrevMaintHashMap = new HashMap();
      try
      {WHServiceIntervalsDAO lWHServiceIntervalsDAO = new WHServiceIntervalsDAO();
       String lVid = pVID.toString();
       pVID = WHUtility.convertNullToEmpty(pVID.toString());
       Vector lPrevMaintVector = lWHServiceIntervalsDAO.getPsPrevMaint_JX_1_07(lVid,getAccount_number());
       if (WHUtility.isNotNull(lPrevMaintVector) && WHUtility.isNotNull(lPrevMaintVector.get(0)) && lPrevMaintVector.get(0) instanceof String)
       {lPrevMaintHashMap.put("pssError", WHUtility.getEmptyIfNull(lPrevMaintVector.get(1)));
        lPrevMaintHashMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(lPrevMaintVector.get(1)));
       }
       else
       {lPrevMaintHashMap.put("outputData", lPrevMaintVector);
       }
      }
      catch(Exception pExceptionObj)
      {WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), pExceptionObj);
       WHErrorDTO lWHErrorDTO = createErrorDTO(pExceptionObj);
       lPrevMaintHashMap.put("error", lWHErrorDTO);
      }
      WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),
                                                              " finished getting service intervals data ");
      return lPrevMaintHashMap;
    }

    /**
     * The argument must be a String in the parenthesised form the DAO parses. A non-String fails
     * the cast and a malformed list makes the DAO throw, and both end up under "error".
     */
    public HashMap getPartTypefromDB(Object pPartTypeList)
    {  WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),
                                                            " Start getting service intervals data ");
      HashMap lRetHashMap=new HashMap();
      try
      {WHServiceIntervalsDAO lWHServiceIntervalsDAO = new WHServiceIntervalsDAO();
       String part = (String)pPartTypeList;
       Vector retVector = lWHServiceIntervalsDAO.getPartTypefromDB(getConnection(), part);
       lRetHashMap.put("outputData", retVector);
      }
      catch(Exception pExceptionObj)
      {WHServerEnvProperties.getServerLogger().writeError(getClass().getName(), pExceptionObj);
       WHErrorDTO lWHErrorDTO = createErrorDTO(pExceptionObj);
       lRetHashMap.put("error", lWHErrorDTO);
      }
      WHServerEnvProperties.getServerLogger().writeDebug(getClass().getName(),
                                                              " finished getting service intervals data ");
      return lRetHashMap;
    }

    /**
     * Keeps both the message and the exception object for the "error" entry; priority is fixed at
     * 2 for every failure in this class.
     */
    private WHErrorDTO createErrorDTO(Exception pException)
    {WHErrorDTO lWHErrorDTO = new WHErrorDTO();
    lWHErrorDTO.setErrorMsg(pException.getMessage());
    lWHErrorDTO.setExceptionObject(pException);
    lWHErrorDTO.setPriorityCode(2);
    return lWHErrorDTO;
    }
}

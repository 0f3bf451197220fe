/*
 * Builds and sends labor requests through the native call methods inherited from
 * WHNativeCallRequestDAO. Each lookup calls setAccountNumber, setJvmName, setJvmMethodName and
 * setInputArg, and writes a tab-separated line to WHServerLogger. It then calls invokeJVM and
 * passes the raw reply to getResultSet. Inputs are flat String[]s of tags and values, such as "S"
 * then the vehicle id, or "MS" then a joined list. A raw reply whose element 1 is "-5" becomes the
 * two-entry Vector ["error", "Server Not Running."]. Otherwise the result strings are copied in
 * order into a Vector, which the More Labor and by-component lookups sort with LaborComparator.
 */
package org.wh.server.frontend.result;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.wh.common.dto.WHLaborDetailDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.environment.WHServerLogger;
import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHLaborViewDAO extends WHNativeCallRequestDAO {
	
	
	/**
	 * Passed as the fifth input, only by getUniversalLaborData.
	 */
	private static final String MORE_LABOR_MENU_ID = "907";

	WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();
	
	
	/**
	 * Fetches unsorted labor records for a vehicle and part types through getPsLaborByPartType. A
	 * null vehicle id is logged and a null part type array is not; both return an empty Vector.
	 */
	@SuppressWarnings({"rawtypes", "unchecked" })
	public Vector getLaborDataForPartType(String pVID, String[] pPartType, String account_number, String pClientIp, String pLocationId, String pLookupName)	throws Exception
	{
		Vector lLaborDataFromPss = new Vector(); 		
		if (null != pVID)
		{	
			if(null != pPartType) 
			{	
				pVID = WHUtility.convertNullToEmpty(pVID);
				pPartType = WHUtility.convertNullToEmpty(pPartType);
				setAccountNumber(account_number); 
				setJvmName("org.wh.server.dao.pss.WHLaborDAO");
				setJvmMethodName("getPsLaborByPartType");
				String[] lInputs = { "S",pVID,"MS",convertStringArrayToString(pPartType)};
				setInputArg(lInputs);
				
				// Server logging
				WHServerLogger.getInstance().writeInfo("\t",  
                        pClientIp + "\t" + pLocationId + "\t" + "Labor" + "\t" + pVID + "\t" + pLookupName) ;

				String[] lStrLaborData = invokeJVM();	

				// Check if the server is running
				if(null != lStrLaborData && null != lStrLaborData[1] && lStrLaborData[1].equals("-5")){
					lLaborDataFromPss.add("error");
					lLaborDataFromPss.add("Server Not Running.");
					return lLaborDataFromPss;
				}

				// A null or empty result leaves the Vector empty.
				lStrLaborData = getResultSet(lStrLaborData);        

				if (null != lStrLaborData && lStrLaborData.length >0)
				{
					for (int index=0; index < lStrLaborData.length; index++)
					{
						lLaborDataFromPss.add(lStrLaborData[index]);
					}
				}
			}		
		}			
		else 
		{
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborDAO", "Vehicle id is null ");
		}
		return lLaborDataFromPss;		
	}	
	
	/*************************************************************************
	*
	* Method Name : getUniversalLaborData
	*
	* Description : Get universal labor data (used for More Labor)
	*
	*************************************************************************/
	@SuppressWarnings({"rawtypes", "unchecked" })
	public Vector getUniversalLaborData(String pVID, String[] pPartType, String account_number, String pClientIp, String pLocationId, String pLookupName)	throws Exception
	{
		// Same flow as getLaborDataForPartType, but it targets getPsMoreLabor with
		// MORE_LABOR_MENU_ID appended to the inputs and sorts the records before returning.
		Vector laborDataFromPss = new Vector(); 		
		if (null != pVID)
		{	
			if(null != pPartType) 
			{	
				pVID = WHUtility.convertNullToEmpty(pVID);
				pPartType = WHUtility.convertNullToEmpty(pPartType);
				setAccountNumber(account_number); 
				setJvmName("org.wh.server.dao.pss.WHLaborDAO");
				setJvmMethodName("getPsMoreLabor");
				String[] lInputs = { "S", pVID, "MS", convertStringArrayToString(pPartType), MORE_LABOR_MENU_ID };
				setInputArg(lInputs);
				
				// Server logging
				WHServerLogger.getInstance().writeInfo("\t",  
                        pClientIp + "\t" + pLocationId + "\t" + "Labor" + "\t" + pVID + "\t" + pLookupName) ;

				gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO", "VID:" + pVID + " PartTypes:" + Arrays.toString(pPartType));
				String[] lStrLaborData = invokeJVM();	
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO","labordata:" + Arrays.toString(lStrLaborData));
				// Check if the server is running
				if(null != lStrLaborData && null != lStrLaborData[1] && lStrLaborData[1].equals("-5")){
					laborDataFromPss.add("error");
					laborDataFromPss.add("Server Not Running.");
					return laborDataFromPss;
				}
				
				lStrLaborData = getResultSet(lStrLaborData);        

				if (null != lStrLaborData && lStrLaborData.length >0)
				{
					for (int index=0; index < lStrLaborData.length; index++)
					{
						laborDataFromPss.add(lStrLaborData[index]);
					}
				}
			}		
		}			
		else 
		{
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborDAO", "Vehicle id is null ");
		}
		
		// Sorting skips an empty Vector and one whose first entry is "-1"; the error Vector
		// returned above never gets here. LaborComparator reads fixed offsets up to 172, so every
		// record must be at least 172 characters long or the sort throws
		// StringIndexOutOfBoundsException.
		if (laborDataFromPss.size() > 0 && !laborDataFromPss.get(0).equals("-1"))
			Collections.sort(laborDataFromPss, new LaborComparator());
				
		return laborDataFromPss;
	}

	/**
	 * Fetches labor for component and operation id pairs through getPsLaborByComponent. A null
	 * vehicle id is logged and a null array is not; both return an empty Vector. Records are
	 * sorted by the same rule as in getUniversalLaborData.
	 */
	@SuppressWarnings({"rawtypes", "unchecked" })
	public Vector getLaborByComponent(String vehicleId, WHLaborDetailDTO[] laborDetailDtos, String account_number, 
			String clientIp, String locationId, String lookupName)	throws Exception
	{
		Vector laborDataFromPss = new Vector(); 		
		if (null != vehicleId){	
			if(null != laborDetailDtos) {	
				vehicleId = WHUtility.convertNullToEmpty(vehicleId);
				setAccountNumber(account_number); 
				setJvmName("org.wh.server.dao.pss.WHLaborDAO");
				setJvmMethodName("getPsLaborByComponent");
				// An empty array or a null element throws here, before any request is sent.
				String laborDetailDtosString = convertLaborDetailsToString(laborDetailDtos);
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO",laborDetailDtosString);
				String[] lInputs = { "S",vehicleId,"MS",laborDetailDtosString};
				
				setInputArg(lInputs);
				
				// Server logging
				WHServerLogger.getInstance().writeInfo("\t",  
		        clientIp + "\t" + locationId + "\t" + "Labor" + "\t" + vehicleId + "\t" + lookupName) ;

				gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO","VID:" + vehicleId + " LaborDetails:" + laborDetailDtosString);
				String[] lStrLaborData = invokeJVM();	
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO","laborData:" + Arrays.toString(lStrLaborData));
				
				/* Check if the server is running */
				if(null != lStrLaborData && null != lStrLaborData[1] && lStrLaborData[1].equals("-5")){
					laborDataFromPss.add("error");
					laborDataFromPss.add("Server Not Running.");
					return laborDataFromPss;
				}
				
				lStrLaborData = getResultSet(lStrLaborData);       
				gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO","laborData after getResultSet:" + Arrays.toString(lStrLaborData));
				if (null != lStrLaborData && lStrLaborData.length >0)
				{
					for (int index=0; index < lStrLaborData.length; index++){
						gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO","Index:" + index + " Record: " + lStrLaborData[index]);
						laborDataFromPss.add(lStrLaborData[index]);
					}
				}
			}		
		}			
		else 
		{
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborViewDAO", "Vehicle id is null ");
		}
		
		// Same sort guard as in getUniversalLaborData.
		if (laborDataFromPss.size() > 0 && !laborDataFromPss.get(0).equals("-1"))
			Collections.sort(laborDataFromPss, new LaborComparator());
				
		return laborDataFromPss;
	}

	/**
	 * Joins each DTO as component id, "*", operation id, ending every pair with "~", then drops
	 * the last character. For example, ids 10/20 and 11/21 build "10*20~11*21~" and return
	 * "10*20~11*21". An empty array leaves the buffer empty, so substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	private String convertLaborDetailsToString(WHLaborDetailDTO[] laborDetailDtos) {
		StringBuffer buffer = new StringBuffer();
		for(WHLaborDetailDTO dto : laborDetailDtos){
			buffer.append(dto.getLaborComponentId());
			buffer.append("*");
			buffer.append(dto.getLaborOperationId());
			buffer.append("~");
		}
		return buffer.toString().substring(0, buffer.length()-1);
	}

	/**
	 * Runs a text search through getPsLaborSearch with the search string as the only value; no
	 * vehicle id is sent. A null search string is logged and returns an empty Vector. Results keep
	 * the server's order and are not sorted.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Vector getLaborSearch(String accountNumber, String clientIp,
			String locationId, String searchString)	throws Exception 
	{
		Vector lLaborDataFromPss = new Vector();
		if (null != searchString)
		{			
			setAccountNumber(accountNumber); 
			setJvmName("org.wh.server.dao.pss.WHLaborDAO");
			setJvmMethodName("getPsLaborSearch");
			String[] lInputs = { "S",searchString,"MS"};
			
			setInputArg(lInputs);
			
			// Server logging
			WHServerLogger.getInstance().writeInfo("\t",  
	        clientIp + "\t" + locationId + "\t" + "LaborSearch" + "\t" + searchString) ;

			String[] laborSearchResult = invokeJVM();	

			// Same "-5" check as in the vehicle lookups, done on the raw reply.
			if(null != laborSearchResult && null != laborSearchResult[1] && laborSearchResult[1].equals("-5")){
				lLaborDataFromPss.add("error");
				lLaborDataFromPss.add("Server Not Running.");
				return lLaborDataFromPss;
			}
			
			laborSearchResult = getResultSet(laborSearchResult);        

			if (null != laborSearchResult && laborSearchResult.length >0)
			{
				for (int index=0; index < laborSearchResult.length; index++)
				{
					lLaborDataFromPss.add(laborSearchResult[index]);
					gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborDAO", "getLaborSearch laborSearchResult[" + index + "]:" + laborSearchResult[index].toString());
				}
			}
			
		}			
		else 
		{
			gWHLogger.writeDebug("org.wh.server.frontend.result.WHLaborDAO", "Search Term is null ");
		}
		return lLaborDataFromPss;		
	}	
}

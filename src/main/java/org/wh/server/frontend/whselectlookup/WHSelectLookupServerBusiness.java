/*
 * Serves the lookup screens by turning DAO results into response maps keyed "outputData", "error",
 * "pssError"/"pssErrorDesc" or "outputError". Each public method reads its arguments from a Vector
 * or List, calls WHSelectLookupDAO or WHLaborViewDAO with the location, region and account from
 * the base class, and turns any exception into an "error" WHErrorDTO. JX_1_06_getGSPCache and
 * getGSPCachewithPack also queue BuildPartTypeSubgroupCacheTask, which fills the static
 * per-location part-type-to-subgroup cache. getPartTypeSearchForJX_1_07 reads that cache and
 * returns an error for a location until a build has finished there. getLaborSearch groups
 * "~"-separated labor rows into menu search DTOs.
 */
package org.wh.server.frontend.whselectlookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.wh.common.dto.JX_1_06_WHPartTypeCacheDTO;
import org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO;
import org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO;
import org.wh.common.dto.JX_1_07_WHMenuSearchDTO;
import org.wh.common.dto.WHErrorDTO;
import org.wh.common.dto.WHMenuSearchDTOComparator;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.WHBaseBusiness;
import org.wh.server.cache.PartTypeSubgroupDto;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.result.WHLaborViewDAO;

public class WHSelectLookupServerBusiness extends WHBaseBusiness {
	
	/**
	 * Column positions in one "~"-separated labor row, in the order operation id, operation
	 * description, component id, component description, part type id. For example,
	 * "10~Replace~7~Brake Pad~100" gives operation 10 and component 7, described as "Replace" and
	 * "Brake Pad", for part type 100.
	 */
	private static final int LABOR_SEARCH_DATA_OPERATION_DESCRIPTION_INDEX = 1;
	private static final int LABOR_SEARCH_DATA_COMPONENT_DESCRIPTION_INDEX = 3;
	private static final int LABOR_SEARCH_DATA_OPERATION_ID_INDEX = 0;
	private static final int LABOR_SEARCH_DATA_COMPONENT_ID_INDEX = 2;
	private static final int LABOR_SEARCH_DATA_PART_TYPE_ID_INDEX = 4;

	/**
	 * Only the cache-building task uses this field. The public methods fetch the server logger
	 * directly each time.
	 */
	private WHLogger logger = WHServerEnvProperties.getServerLogger();

	/**
	 * Static, so one map per location id is shared by every instance. Each inner map goes from
	 * part type id to its subgroup descriptions. Entries are added only through putIfAbsent in the
	 * build task and are never replaced or removed here, so the first map built for a location
	 * stays.
	 */
	private static ConcurrentMap<String, Map<Integer, PartTypeSubgroupDto>> partTypeSubGroupCaches = new ConcurrentHashMap<String, Map<Integer, PartTypeSubgroupDto>>();
	
	/**
	 * Each instance has its own single-thread executor. Cache builds queued by one instance
	 * therefore run one at a time, in the order they were submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
		
	/**
	 * Joins the operation and component descriptions of a labor DTO, and follows the comma between
	 * entries of a multi-subgroup description.
	 */
	private static final String SPACE = " ";

	public WHSelectLookupServerBusiness() 
	{
	} 
	// Constructor

	private WHSelectLookupDAO selectLookupDAO = null;
	
	/*This getPartGroup method works without the cache
	 * concept
	 */
	public HashMap getPartGroup()
	{
		HashMap partGroupMap= new HashMap();		
		// The DAO's vector is stored as is. Any exception, including one from getLocationId or
		// getConnection, is logged and returned as an "error" entry instead of "outputData".
		try{	
			String lLocationID = getLocationId();
			Vector groupVector = new Vector();
			selectLookupDAO = new WHSelectLookupDAO();
			groupVector = selectLookupDAO.getPartGroup(getConnection(), lLocationID);
			partGroupMap.put("outputData", groupVector);
		}
		catch(Exception pException) {
			WHServerEnvProperties.getServerLogger().
			writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			partGroupMap.put("error",lWHErrorDTO);
		}
		return partGroupMap;
	}
	
	/*There are two methods, one without cache concept
	 * and another with cache concept; the only difference is the DAO call
	 * For without cache -- getPartGroup()
	 * for with cache -- getPartGroupWhileCache()
	 */
	public HashMap getPartGroupWhileCache(){
		HashMap partGroupMap= new HashMap();		
		try{	
			String lLocationID = getLocationId();
			Vector groupVector = new Vector();
			selectLookupDAO = new WHSelectLookupDAO();
			groupVector = selectLookupDAO.getPartGroupWhileCache(getConnection(), lLocationID);
			partGroupMap.put("outputData", groupVector);
		}
		catch(Exception pException) {
			WHServerEnvProperties.getServerLogger().
			writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			partGroupMap.put("error",lWHErrorDTO);
		}
		return partGroupMap;
	}

	/*This getSubGroup method works without the cache
	 * concept
	 */
	public HashMap getSubGroup(Object obj){
		HashMap subGroupMap= new HashMap();
		try
		{
			// Expects the part group at index 0 and the region at index 1. A shorter vector or a
			// non-String element throws, and the catch below turns that into "error".
			Vector InputVec = (Vector) obj;
			String pPartGroup = (String)InputVec.get(0);
			String region = (String)InputVec.get(1);
			Vector subGroupVector = new Vector();
			selectLookupDAO = new WHSelectLookupDAO();
			
			subGroupVector = selectLookupDAO.getSubGroup(getConnection(), pPartGroup, getLocationId(),region);
			subGroupMap.put("outputData", subGroupVector);
		}
		catch(Exception pException) 
		{
			WHServerEnvProperties.getServerLogger().
			writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			subGroupMap.put("error",lWHErrorDTO);
		}
		return subGroupMap;
	}
	
	/*There are two methods, one without cache concept
	 * and another with cache concept
	 * For without cache -- getSubGroup()
	 * for with cache -- getGSPCache()
	 */
	/**
	    *  getGSPCache
	    *  return value in a HashMap for DTO Successful return.
	    */
	  public HashMap getGSPCache(Object obj) {
	  HashMap GSPCacheMap= new HashMap();
	    try {
	      Vector    InputVec   = (Vector)obj;
		  String    region      = (String)InputVec.get(0);
	      WHSelectLookupDAO  lWHSelectLookupDAO = new WHSelectLookupDAO();
	      // Uses a local DAO rather than the shared field. Unlike the part group methods, a
	      // failure here goes into the map as "error" but is not written to the server log.
	      Vector GSPVec = lWHSelectLookupDAO.getGSPCache(getConnection(), getLocationId(),region);
	      GSPCacheMap.put("outputData", GSPVec);
	    }
	    catch(Exception pException) {
	      WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
	      GSPCacheMap.put("error",lWHErrorDTO);
	    }
	    return GSPCacheMap;
	  } 
	
	  /** for JX_1.07_PartTypeSearch
	    * getPartTypeSearchForJX_1_07
	    * return value in a HashMap for DTO Successful return.
	    */
	  public HashMap getPartTypeSearchForJX_1_07(Object obj) {
	  HashMap    partTypeSrchMap    = new HashMap();	  
	    try{
	    	Vector    partTypeSrchVect   = new Vector();
	    	Vector    InputVec   = (Vector)obj;
	        String    pPartTypeWildChar = (String)InputVec.get(0);
	        String    region      = (String)InputVec.get(1);
		    String    locationId = getLocationId();
		    String	  vid = "";
		    // A VID is read only when the input has exactly three elements. With two elements vid
		    // stays "" and the wildcard search is used, provided WHUtility.isNotNull rejects "".
		    if(InputVec.size() == 3){
		    vid = (String)InputVec.get(2);
		    }
	        selectLookupDAO = new WHSelectLookupDAO();
	        // A usable VID switches to the VID search, which still applies the wildcard text. Both
	        // calls return the same shape of vector, so the checks below treat them alike.
	        if(WHUtility.isNotNull(vid)){
	        	partTypeSrchVect = selectLookupDAO.getPartTypeSearchforVID(vid, pPartTypeWildChar, getConnection(), locationId,region,getAccount_number());
	        }else{
		        partTypeSrchVect = selectLookupDAO.getPartTypeSearchForJX_1_07(pPartTypeWildChar, getConnection(), locationId,region,getAccount_number());
	        }
	          // The DAO signals a failure by putting a String marker in element 0. After "error",
	          // element 1 holds the message and element 2, if any, the description. "outputError"
	          // passes the whole vector through unchanged. Any other shape, an empty vector too, is
	          // treated as results.
	          if (WHUtility.isNotNull(partTypeSrchVect) && (null != partTypeSrchVect.get(0) &&
		    		 partTypeSrchVect.get(0) instanceof String) &&
		    		partTypeSrchVect.get(0).toString().equalsIgnoreCase("error")){
		    	  partTypeSrchMap.put("pssError", WHUtility.getEmptyIfNull(partTypeSrchVect.get(1)));
		    	  partTypeSrchMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(partTypeSrchVect.size() > 2 ? partTypeSrchVect.get(2) : null));
	          }else if (WHUtility.isNotNull(partTypeSrchVect) && (null != partTypeSrchVect.get(0) &&
			    		 partTypeSrchVect.get(0) instanceof String) &&
			    		partTypeSrchVect.get(0).toString().equalsIgnoreCase("outputError")){
	        	  partTypeSrchMap.put("outputError", partTypeSrchVect);
	          } else {
	        	  // The cache for this location exists only after JX_1_06_getGSPCache or
	        	  // getGSPCachewithPack has run and its background build has finished. Until then,
	        	  // successful search results are replaced by an "error" entry.
	        	  Map<Integer, PartTypeSubgroupDto> partTypeSubgroupCache = partTypeSubGroupCaches.get(locationId);
	        	  if(null == partTypeSubgroupCache){
	        		  WHErrorDTO lWHErrorDTO = createErrorDTO(new RuntimeException("Missing PartTypeSubgroupCache for location " + locationId));
	        		  partTypeSrchMap.put("error",lWHErrorDTO);
	        	  } else {
	        		  // Only JX_1_07_WHMenuSearchDTO elements are enriched, and other elements
	        		  // pass through untouched. The DTOs are changed in place, so the vector
	        		  // stored under "outputData" carries the descriptions.
	        		  for(Object partTypeSearchResultObject : partTypeSrchVect){
	        			  if(partTypeSearchResultObject instanceof JX_1_07_WHMenuSearchDTO){
	        				  JX_1_07_WHMenuSearchDTO menuSearchDTO = (JX_1_07_WHMenuSearchDTO) partTypeSearchResultObject;
	        				  // The link id is read as the part type id. A non-numeric link id
	        				  // makes Integer.parseInt throw, and the whole call then returns
	        				  // "error" in place of any results. A part type missing from the
	        				  // cache keeps its existing descriptions.
	        				  if(null != partTypeSubgroupCache.get(Integer.parseInt(menuSearchDTO.getLinkId()))){
	        					  menuSearchDTO.setSingleSubgroupDescription(partTypeSubgroupCache.get(Integer.parseInt(menuSearchDTO.getLinkId())).getSingleSubgroupDescription());
	        					  menuSearchDTO.setMultiSubgroupDescription(partTypeSubgroupCache.get(Integer.parseInt(menuSearchDTO.getLinkId())).getMultiSubgroupDescription());
	        				  }
	        			  }
	        		  }
	        		  partTypeSrchMap.put("outputData", partTypeSrchVect);
	        	  }
	          }
		 }
		 catch(Exception pException){
			 WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			 partTypeSrchMap.put("error",lWHErrorDTO);	  	  	
		 }
		 return partTypeSrchMap;	  	
	  }
	
	/**
	    * getPartTypeForVid
	    * return value in a HashMap for DTO Successful return.
	    */
	  public HashMap getPartTypeForVid(Object obj) {
	  HashMap    partTypeSrchMap    = new HashMap();	  
	    try{
	    	Vector    partTypeSrchVect   = new Vector();
	    	Vector    InputVec   = (Vector)obj;
	        // Expects the VID at index 0 and the region at index 1.
	        String    vid = (String)InputVec.get(0);
	        String    region      = (String)InputVec.get(1);
		    String    locationId = getLocationId();
	        selectLookupDAO = new WHSelectLookupDAO();
	        // With a null VID the vector stays empty and is returned as empty output data.
	        if(WHUtility.isNotNull(vid)){
	        	// Passing "" as the wildcard text asks the VID search for its part types without a
	        	// name filter.
	        	partTypeSrchVect = selectLookupDAO.getPartTypeSearchforVID(vid, "", getConnection(), locationId,region,getAccount_number());
	        }
	          if (WHUtility.isNotNull(partTypeSrchVect) && (null != partTypeSrchVect.get(0) &&
		    		 partTypeSrchVect.get(0) instanceof String) &&
		    		partTypeSrchVect.get(0).toString().equalsIgnoreCase("error")){
		    	  partTypeSrchMap.put("pssError", WHUtility.getEmptyIfNull(partTypeSrchVect.get(1)));
		    	  partTypeSrchMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(partTypeSrchVect.size() > 2 ? partTypeSrchVect.get(2) : null));
	          }else if (WHUtility.isNotNull(partTypeSrchVect) && (null != partTypeSrchVect.get(0) &&
			    		 partTypeSrchVect.get(0) instanceof String) &&
			    		partTypeSrchVect.get(0).toString().equalsIgnoreCase("outputError")){
	        	  partTypeSrchMap.put("outputError", partTypeSrchVect);
	          } else {
	        	  partTypeSrchMap.put("outputData", partTypeSrchVect);
	          }
		 }
		 catch(Exception pException){
			 WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			 partTypeSrchMap.put("error",lWHErrorDTO);	  	  	
		 }
		 return partTypeSrchMap;	  	
	  }

	/**
	    * getPartTypesIDsForVid
	    * return value in a HashMap for DTO Successful return.
	    */
	  public HashMap getPartTypesIDsForVid(Object obj) {
		  WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
		  				"getPartTypesIDsForVid() starts here");
		  HashMap    partTypeSrchMap    = new HashMap();	  
	    try{
	    	Vector    partTypeSrchVect   = new Vector();
	    	Vector    InputVec   = (Vector)obj;
	        String    vid = (String)InputVec.get(0);
	        String    region      = (String)InputVec.get(1);
		    String    locationId = getLocationId();
		    WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness",
					"getPartTypesIDsForVid() vid:" + vid + " region:" + region
							+ "locationId:" + locationId);
	        selectLookupDAO = new WHSelectLookupDAO();
	        if(WHUtility.isNotNull(vid)){
	        	partTypeSrchVect = selectLookupDAO.getPartTypeSearchFrompVid(vid, getConnection(), locationId,region,getAccount_number());
	        	WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness",
		  				"getPartTypesIDsForVid() partTypeSrchVect:" + partTypeSrchVect);
	        }
	        // The DAO's "error" marker is the only failure recognised here. Any other content is
	        // returned as output data.
	        if(WHUtility.isNotNull(partTypeSrchVect)){
	        	// The comparison here is case-sensitive equals, while the other search methods use
	        	// equalsIgnoreCase. Only the message at index 1 is copied, and no "pssErrorDesc"
	        	// is set.
	        	if(WHUtility.isNotNull(partTypeSrchVect.get(0)) && partTypeSrchVect.get(0).equals("error")){
	        		partTypeSrchMap.put("pssError", WHUtility.getEmptyIfNull(partTypeSrchVect.get(1)));
	        		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
		  		  				"getPartTypesIDsForVid() received error from PSS server -5");
	        	}else{
		        	WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
		  				"getPartTypesIDsForVid() output obtained..");
		        	partTypeSrchMap.put("outputData", partTypeSrchVect);
	        	}
	        }else{
	        	// This branch runs when WHUtility.isNotNull rejects the vector, for example when
	        	// no VID was given. The vector is still returned as output data, not as an error.
	        	WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
		  				"getPartTypesIDsForVid() received error from PSS server -5");
	        	partTypeSrchMap.put("outputData", partTypeSrchVect);
	        }
		 }
		 catch(Exception pException){
			 WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			 partTypeSrchMap.put("error",lWHErrorDTO);	  	  	
		 }
	    WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
		"getPartTypesIDsForVid() ends here");
		 return partTypeSrchMap;	  	
	  }

	  /**
	    * This method pulls relavant information from a list of part type ids.
	    */
	  public Map getPartTypeDetails(Object obj){
		  Map result = new HashMap();	  		  		  
		  try{
			  List<JX_1_07_WHMenuSearchDTO> menuSearchDtos = null;
			  // Expects a List whose element 0 is a List of part type id strings and whose element
			  // 1 is the region String.
			  List<Object> inputs = (List<Object>) obj;
			  List<String> partTypeIds = (List<String>) inputs.get(0);
			  String region = (String)inputs.get(1);
			  String locationId = getLocationId();
		      selectLookupDAO = new WHSelectLookupDAO();
		      menuSearchDtos = selectLookupDAO.getPartTypeDetails(partTypeIds, getConnection(), locationId, region, getAccount_number());
		      // A null list from the DAO becomes an "error" that names the requested ids. An empty
		      // list is returned as ordinary output data.
		      if(null == menuSearchDtos){
		    	  WHErrorDTO errorDTO = createErrorDTO(new RuntimeException("Missing details for part types: " + partTypeIds.toString()));
				  result.put("error",errorDTO);
		      } else{
		    	  result.put("outputData", menuSearchDtos);
		      }
		  } catch(Exception e){			  WHErrorDTO errorDTO = createErrorDTO(e);
			  result.put("error",errorDTO);
		  }
		  return result;	  	
	  }

	public Map getLaborSearch(Object obj) {
		Map laborSearchResult = new HashMap();	  		  		  
		try{
			Vector laborSearchData = new Vector();
			Vector inputs = (Vector) obj;
			// Only element 0, the search text, is read from the input.
			String searchString = (String)inputs.get(0);
			WHLaborViewDAO laborViewDAO = new WHLaborViewDAO();
			laborSearchData = laborViewDAO.getLaborSearch(getAccount_number(), "", getLocationId(), searchString);
			// Uses the same DAO marker convention as the part type searches, but the null check is
			// a plain comparison rather than WHUtility.isNotNull.
			if (null != laborSearchData && (null != laborSearchData.get(0) &&
		    		 laborSearchData.get(0) instanceof String) &&
		    		laborSearchData.get(0).toString().equalsIgnoreCase("error")){
		    	  laborSearchResult.put("pssError", WHUtility.getEmptyIfNull(laborSearchData.get(1)));
		    	  laborSearchResult.put("pssErrorDesc", WHUtility.getEmptyIfNull(laborSearchData.size() > 2 ? laborSearchData.get(2) : null));
	          }else if (null != laborSearchData && (null != laborSearchData.get(0) &&
			    		 laborSearchData.get(0) instanceof String) &&
			    		laborSearchData.get(0).toString().equalsIgnoreCase("outputError")){
				  laborSearchResult.put("outputError", laborSearchData);
	          } else {
	        	  Vector<JX_1_07_WHMenuSearchDTO> dtos = new Vector<JX_1_07_WHMenuSearchDTO>();
	        	  String currentComponentId = null;
	        	  String currentOperationId = null;
	        	  List<String> partTypeIds = new ArrayList<String>();
	        	  JX_1_07_WHMenuSearchDTO dto = null;
	        	  // Rows are "~"-separated; consecutive rows with the same component and operation are merged into one DTO
	        	  for(Object o : laborSearchData){
	        		  // Each element must be a String. Any other type throws ClassCastException,
	        		  // which turns the whole response into "error".
	        		  String laborRow = (String) o;
	        		  String laborColumns[] = laborRow.split("~");
	        		  // String.split drops trailing empty strings, so a row with an empty part
	        		  // type id, such as "10~Replace~7~Brake Pad~", yields four columns and is
	        		  // skipped. A row with more than five fields is skipped too.
	        		  if(laborColumns.length != 5){
	        			  continue;
	        		  }
	        		  // The first valid row opens the first DTO. Later rows either extend it or
	        		  // close it.
	        		  if(null == currentComponentId){
	        			  dto = createMenuSearchDtoForLabor(laborColumns);
		    			  currentComponentId = laborColumns[LABOR_SEARCH_DATA_COMPONENT_ID_INDEX];
		    			  currentOperationId = laborColumns[LABOR_SEARCH_DATA_OPERATION_ID_INDEX];
	        			  partTypeIds.add(laborColumns[LABOR_SEARCH_DATA_PART_TYPE_ID_INDEX]);
	        		  } else {
		    			  // Merging only joins adjacent rows. If the same component and operation
		    			  // come back after a different pair, they start a second DTO rather than
		    			  // rejoining the first. For example, rows with pairs 7/10, 7/10 and 7/11
		    			  // give two DTOs, the first with two part type ids.
		    			  if(laborColumns[LABOR_SEARCH_DATA_COMPONENT_ID_INDEX].equals(currentComponentId)
		    					  && laborColumns[LABOR_SEARCH_DATA_OPERATION_ID_INDEX].equals(currentOperationId)){
		    				  partTypeIds.add(laborColumns[LABOR_SEARCH_DATA_PART_TYPE_ID_INDEX]);
		    				  continue;
		    			  }

	        			  // Closes the current DTO before the next one starts. A fresh list is
	        			  // then made so that the closed DTO keeps its own ids.
	        			  dto.setAssociatedPartTypeIds(partTypeIds);
	        			  dtos.add(dto);
	        			  dto = createMenuSearchDtoForLabor(laborColumns);
			    		  currentComponentId = laborColumns[LABOR_SEARCH_DATA_COMPONENT_ID_INDEX];
			    		  currentOperationId = laborColumns[LABOR_SEARCH_DATA_OPERATION_ID_INDEX];
			    		  partTypeIds = new ArrayList<String>();
	    				  partTypeIds.add(laborColumns[LABOR_SEARCH_DATA_PART_TYPE_ID_INDEX]);
	        		  }
	        	  }
	        	  
	        	  // The last open DTO has no following row to close it, so it is flushed here. dto
	        	  // stays null when no row had five columns, and the output is then an empty
	        	  // vector.
	        	  if(null != dto){
	        		  dto.setAssociatedPartTypeIds(partTypeIds);
	        		  dtos.add(dto);
	        	  }
	        	  // Link ids are assigned after sorting, so they run 1, 2, 3 and so on in
	        	  // comparator order. Here they number the display rows and are not part type ids.
	        	  Collections.sort(dtos, new WHMenuSearchDTOComparator());
	        	  int count = 0;
	        	  for(JX_1_07_WHMenuSearchDTO menuSearchDto : dtos){
	        		  count++;
	        		  menuSearchDto.setLinkId(Integer.toString(count));
	        	  }
	        	  laborSearchResult.put("outputData", dtos);
	          }
		  } catch(Exception pException){			  
			  WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			  laborSearchResult.put("error",lWHErrorDTO);	  	  	
		  }
		  return laborSearchResult;
	}

	private JX_1_07_WHMenuSearchDTO createMenuSearchDtoForLabor(String[] laborColumns) {
		JX_1_07_WHMenuSearchDTO dto = new JX_1_07_WHMenuSearchDTO();
		// The link description is the operation and component descriptions joined by a space, for
		// example "Replace Brake Pad".
		dto.setLinkDescription(laborColumns[LABOR_SEARCH_DATA_OPERATION_DESCRIPTION_INDEX] + SPACE + laborColumns[LABOR_SEARCH_DATA_COMPONENT_DESCRIPTION_INDEX]);
		dto.setComponentId(laborColumns[LABOR_SEARCH_DATA_COMPONENT_ID_INDEX]);
		dto.setOperationId(laborColumns[LABOR_SEARCH_DATA_OPERATION_ID_INDEX]);
		dto.setComponentDescription(laborColumns[LABOR_SEARCH_DATA_COMPONENT_DESCRIPTION_INDEX]);
		dto.setOperationDescription(laborColumns[LABOR_SEARCH_DATA_OPERATION_DESCRIPTION_INDEX]);
		return dto;
	}


	/**
	 * Builds the WHErrorDTO used by every catch block. The message can be null when the exception
	 * was made without one, as with the RuntimeException in the cache task.
	 */
	private WHErrorDTO createErrorDTO(Exception pException){
		WHErrorDTO lWHErrorDTO = new WHErrorDTO();
	    lWHErrorDTO.setErrorMsg(pException.getMessage());
	    lWHErrorDTO.setExceptionObject(pException);
	    lWHErrorDTO.setPriorityCode(2);
		return lWHErrorDTO;
	}

	/**
    * getPartTypeSearch
    * return value in a HashMap for DTO Successful return.
    */
  public HashMap getPartTypeSearch(Object obj) {
  HashMap    partTypeSrchMap    = new HashMap();	  
    try{ 
    	Vector    partTypeSrchVect   = new Vector();
    	Vector    InputVec   = (Vector)obj;
        String    pPartTypeWildChar = (String)InputVec.get(0);
        String    region      = (String)InputVec.get(1);
        selectLookupDAO = new WHSelectLookupDAO();
        // No VID variant and no cache enrichment here. The same "error" and "outputError" marker
        // checks decide the response key.
        partTypeSrchVect = selectLookupDAO.getPartTypeSearch(pPartTypeWildChar, getConnection(), getLocationId(),region,getAccount_number());
          if (WHUtility.isNotNull(partTypeSrchVect) && (null != partTypeSrchVect.get(0) &&
	    		 partTypeSrchVect.get(0) instanceof String) &&
	    		partTypeSrchVect.get(0).toString().equalsIgnoreCase("error")){
	    	  partTypeSrchMap.put("pssError", WHUtility.getEmptyIfNull(partTypeSrchVect.get(1)));
	    	  partTypeSrchMap.put("pssErrorDesc", WHUtility.getEmptyIfNull(partTypeSrchVect.size() > 2 ? partTypeSrchVect.get(2) : null));
          }else if (WHUtility.isNotNull(partTypeSrchVect) && (null != partTypeSrchVect.get(0) &&
		    		 partTypeSrchVect.get(0) instanceof String) &&
		    		partTypeSrchVect.get(0).toString().equalsIgnoreCase("outputError")){
        	  partTypeSrchMap.put("outputError", partTypeSrchVect);
          } else {
        	  partTypeSrchMap.put("outputData", partTypeSrchVect);
          }
	 }
	 catch(Exception pException){
		 WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
		 partTypeSrchMap.put("error",lWHErrorDTO);	  	  	
	 }
	 return partTypeSrchMap;	  	
  }

  /*This JX_1_06_getPartGroup method works without the cache
   * concept
   */
  public HashMap JX_1_06_getPartGroup(){
		// Same contract as getPartGroup but calls the JX_1_06 DAO query. Failures are logged and
		// returned as "error".
		HashMap partGroupMap= new HashMap();		
		try{	
			String lLocationID = getLocationId();
			Vector groupVector = new Vector();
			selectLookupDAO = new WHSelectLookupDAO();
			groupVector = selectLookupDAO.JX_1_06_getPartGroup(getConnection(), lLocationID);
			partGroupMap.put("outputData", groupVector);
		}
		catch(Exception pException) {
			WHServerEnvProperties.getServerLogger().
			writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			partGroupMap.put("error",lWHErrorDTO);
		}
		return partGroupMap;
	}
	
	/*There are two methods, one without cache concept
	 * and another with cache concept; the only difference is the DAO call
	 * For without cache -- JX_1_06_getPartGroup()
	 * for with cache -- JX_1_06_getPartGroupWhileCache()
	 */
	public HashMap JX_1_06_getPartGroupWhileCache(){
		HashMap partGroupMap= new HashMap();		
		try{	
			String lLocationID = getLocationId();
			Vector groupVector = new Vector();
			selectLookupDAO = new WHSelectLookupDAO();
			groupVector = selectLookupDAO.JX_1_06_getPartGroupWhileCache(getConnection(), lLocationID);
			partGroupMap.put("outputData", groupVector);
		}
		catch(Exception pException) {
			WHServerEnvProperties.getServerLogger().
			writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			partGroupMap.put("error",lWHErrorDTO);
		}
		return partGroupMap;
	}

	/*This JX_1_06_getSubGroup method works without the cache
	 * concept
	 */
	public HashMap JX_1_06_getSubGroup(Object obj){
		HashMap subGroupMap= new HashMap();
		try
		{
			// Expects the part group at index 0 and the region at index 1, as in getSubGroup.
			Vector InputVec = (Vector) obj;
			String pPartGroup = (String)InputVec.get(0);
			String region = (String)InputVec.get(1);
			Vector subGroupVector = new Vector();
			selectLookupDAO = new WHSelectLookupDAO();
			
			subGroupVector = selectLookupDAO.JX_1_06_getSubGroup(getConnection(), pPartGroup, getLocationId(),region);
			subGroupMap.put("outputData", subGroupVector);
		}
		catch(Exception pException) 
		{
			WHServerEnvProperties.getServerLogger().
			writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			subGroupMap.put("error",lWHErrorDTO);
		}
		return subGroupMap;
	}
	
	/*There are two methods, one without cache concept
	 * and another with cache concept
	 * For without cache -- JX_1_06_getSubGroup()
	 * for with cache -- JX_1_06_getGSPCache()
	 */
	/**
	    *  JX_1_06_getGSPCache
	    *  return value in a HashMap for DTO Successful return.
	    */
	  public HashMap JX_1_06_getGSPCache(Object obj) {
	  HashMap GSPCacheMap= new HashMap();
	    try {
	      Vector    InputVec   = (Vector)obj;
		  String    region      = (String)InputVec.get(0);
	      selectLookupDAO = new WHSelectLookupDAO();
	      String locationId = getLocationId();
	      // The returned vector serves both as the response and as the cache task's input, so its
	      // elements must be JX_1_06_WHSelectLookupPartGroupCacheDTO for the build to succeed.
	      Vector GSPVec = selectLookupDAO.JX_1_06_getGSPCache(getConnection(),locationId,region, getAccount_number());
	      // The check is made when the task is queued, not when the cache is written. Calls made
	      // before the first build finishes can queue more builds for the same location.
	      // putIfAbsent in the task keeps only the first map written.
	      if(!partTypeSubGroupCaches.containsKey(locationId)){
	    	  FutureTask<Void> buildPartTypeSubGroupCacheTask = new FutureTask<Void>(new BuildPartTypeSubgroupCacheTask(locationId, GSPVec));
	    	  // Fire-and-forget: the response is returned without waiting. If the build throws,
	    	  // FutureTask keeps the exception and nothing reads it, so the location stays
	    	  // uncached and a later GSP call queues another build.
	    	  executor.execute(buildPartTypeSubGroupCacheTask);
	      }
	      GSPCacheMap.put("outputData", GSPVec);
	    }
	    catch(Exception pException) {
	      WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
	      GSPCacheMap.put("error",lWHErrorDTO);
	    }
	    return GSPCacheMap;
	  } 

	  /**
	   * getpackLicenseDTO
	   * return packLicenses
	   *
	   */
	  public HashMap getpackLicenseDTO(Object obj) {
		  HashMap packLicenseCacheMap= new HashMap();
			   try {
				   // Only element 0 is read from the input, so an empty vector ends in "error".
				   Vector InputVec = (Vector) obj;
				   String region = (String)InputVec.get(0);
				   selectLookupDAO = new WHSelectLookupDAO();
				   String locationId = getLocationId();
				 // The pack list is fetched with the connection alone and returned unchanged as
				 // "outputData".
				 Vector packLicenseCache = selectLookupDAO.getpackLicenseDTO(getConnection());
				 packLicenseCacheMap.put("outputData", packLicenseCache);
				 }
				 catch(Exception pException) {
				 pException.printStackTrace();
				 WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
				 packLicenseCacheMap.put("error",lWHErrorDTO);
				 }
				    return packLicenseCacheMap;
	  }


	  /**
	    *  getGSPCachewithPack
	    *  return value in a HashMap for DTO Successful return.
	    * get packs as well as GSP cache.
	    */
	  public HashMap getGSPCachewithPack(Object obj) {
	  HashMap GSPCacheMap= new HashMap();
	    try {
	      Vector    InputVec   = (Vector)obj;
		  String    region      = (String)InputVec.get(0);
	      selectLookupDAO = new WHSelectLookupDAO();
	      String locationId = getLocationId();
	      // Same as JX_1_06_getGSPCache except that the DAO result includes packs. It triggers the
	      // same per-location cache build, so either call can prepare getPartTypeSearchForJX_1_07.
	      Vector GSPVec = selectLookupDAO.getGSPCacheWithPacks(getConnection(),locationId,region, getAccount_number());
	      if(!partTypeSubGroupCaches.containsKey(locationId)){
	    	  FutureTask<Void> buildPartTypeSubGroupCacheTask = new FutureTask<Void>(new BuildPartTypeSubgroupCacheTask(locationId, GSPVec));
	    	  executor.execute(buildPartTypeSubGroupCacheTask);
	      }
	      GSPCacheMap.put("outputData", GSPVec);
	    }
	    catch(Exception pException) {
	    	pException.printStackTrace();
	      WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
	      GSPCacheMap.put("error",lWHErrorDTO);
	    }
	    return GSPCacheMap;
	  } 
	  

	/**
	 * Background job that turns one location's group, subgroup and part type tree into a map from
	 * part type id to PartTypeSubgroupDto. It is a non-static inner class, so it reads the outer
	 * logger and publishes into the static partTypeSubGroupCaches.
	 */
	private class BuildPartTypeSubgroupCacheTask implements Callable<Void> {		
		private static final String SLASH = "/";
		
		private static final String ERROR_BUILDING_PART_TYPE_SUBGROUP_CACHE_MESSAGE = "Error building PartTypeSubgroupCache";
		
		private static final String ASTERISK = "*";

		private static final String COMMA = ",";

		private String locationId;
		
		private List<JX_1_06_WHSelectLookupPartGroupCacheDTO> groupCacheDtos;
		
		/**
		 * The GSP vector is taken as a typed list, but its elements are only checked when call
		 * iterates them. A foreign element there throws ClassCastException during the build.
		 */
		BuildPartTypeSubgroupCacheTask(String locationId, List<JX_1_06_WHSelectLookupPartGroupCacheDTO> GSPVec){
			this.locationId = locationId;
			this.groupCacheDtos = GSPVec;
		}
		
		public Void call() throws Exception {
			try {
				Map<Integer, String> psgSingleDescriptions = new HashMap<Integer, String>();
				Map<Integer, String> psgMultiDescriptions = new HashMap<Integer, String>();
				// Walks every group, then every subgroup, and adds each part type's qualified
				// subgroup name to the two local maps. Nothing is shared until the finished map is
				// published.
				for(JX_1_06_WHSelectLookupPartGroupCacheDTO groupCacheDto : groupCacheDtos){
					String groupDescription = groupCacheDto.getCust_group_desc();
					List<JX_1_06_WHSelectLookupSubGroupDTO> subgroupDtos = groupCacheDto.getSubGroupVector();
					for(JX_1_06_WHSelectLookupSubGroupDTO subgroupDto : subgroupDtos){
						List<JX_1_06_WHPartTypeCacheDTO> partTypeDtos = subgroupDto.getPartType();
						processPartTypesForSubgroup(psgSingleDescriptions, psgMultiDescriptions,
								subgroupDto.getCust_subgroup_desc(), partTypeDtos, groupDescription);
					}
				}
				
				Map<Integer, PartTypeSubgroupDto> partTypeSubGroupCache = new HashMap<Integer, PartTypeSubgroupDto>();
				for(Integer key : psgSingleDescriptions.keySet()){
					// The multi description is null for part types found in only one subgroup.
					// Those keep just the single "Group/Subgroup" text.
					PartTypeSubgroupDto partTypeSubgroupDto = new PartTypeSubgroupDto(key, psgSingleDescriptions.get(key), psgMultiDescriptions.get(key));
					partTypeSubGroupCache.put(key, partTypeSubgroupDto);
				}
				// Publishing a complete map in one step means readers never see a half-built cache
				// for a location.
				partTypeSubGroupCaches.putIfAbsent(locationId, partTypeSubGroupCache);
				return null;
			} catch(Exception e){
				logger.writeError(BuildPartTypeSubgroupCacheTask.class.getName(), e);
				e.printStackTrace();
				throw e;
			}
		}

		// A trailing asterisk on a single description marks a part type that belongs to more than one subgroup
		private void processPartTypesForSubgroup(
				Map<Integer, String> psgSingleDescriptions,
				Map<Integer, String> psgMultiDescriptions,
				String subgroupDescription,
				List<JX_1_06_WHPartTypeCacheDTO> partTypeDtos, 
				String groupDescription) {
			for(JX_1_06_WHPartTypeCacheDTO partTypeDto : partTypeDtos){
				Integer key = Integer.valueOf(partTypeDto.getWh_part_type_id());
				String psgSingleDescription = psgSingleDescriptions.get(key);
				// Asterisks are stripped from group and subgroup names, so a "*" on a stored
				// single description can only be the marker added in the last branch. That branch
				// sets the multi entry in the same step.
				if(groupDescription.contains(ASTERISK)){
					groupDescription = groupDescription.replaceAll("\\" + ASTERISK, "");
				}
				if(subgroupDescription.contains(ASTERISK)){
					subgroupDescription = subgroupDescription.replaceAll("\\" + ASTERISK, "");
				}
				// For example, group "Brakes" and subgroup "Pads*" give "Brakes/Pads".
				String qualifiedSubgroupDescription = groupDescription + SLASH + subgroupDescription;
				// First sighting of a part type: only the single description is stored.
				if(null == psgSingleDescription){
					psgSingleDescriptions.put(key, qualifiedSubgroupDescription);
				} else if(psgSingleDescription.contains(ASTERISK)){
					String psgMultiDescription = psgMultiDescriptions.get(key);
					if(null == psgMultiDescription){
						logger.writeDebug(WHSelectLookupServerBusiness.class.getName(), 
								ERROR_BUILDING_PART_TYPE_SUBGROUP_CACHE_MESSAGE);
						throw new RuntimeException();
					} else {
						psgMultiDescriptions.put(key, psgMultiDescription.concat(COMMA).concat(SPACE).concat(qualifiedSubgroupDescription));
					}
				} else {
					// Second sighting: the single description becomes "Brakes/Pads*". The multi
					// description starts as "Brakes/Pads, Engine/Filters", with the earlier name
					// first.
					psgSingleDescriptions.put(key, psgSingleDescription + ASTERISK);
					psgMultiDescriptions.put(key, psgSingleDescription.concat(COMMA).concat(SPACE).concat(qualifiedSubgroupDescription));
				}
			}
		}
	}

    /**
     * This act as an entry point to get the TireFitmentPartTypes.
     * @return HashMap having PartTypes
     */
	public HashMap getTireFitmentPartTypes(){
		HashMap tirePTMap= new HashMap();		
		try{	
			String lLocationID = getLocationId();
			Vector tirePTVector = new Vector();
			selectLookupDAO = new WHSelectLookupDAO();
			// Same shape as getPartGroup: a vector of tire fitment part types from the DAO under
			// "outputData", or a logged "error".
			tirePTVector = selectLookupDAO.getTireFitmentPartTypes(getConnection(), lLocationID);
			tirePTMap.put("outputData", tirePTVector);
		}
		catch(Exception pException) {
			WHServerEnvProperties.getServerLogger().
			writeError("org.wh.server.frontend.whselectlookup.WHSelectLookupServerBusiness", 
					pException);
			WHErrorDTO lWHErrorDTO = createErrorDTO(pException);
			tirePTMap.put("error",lWHErrorDTO);
		}
		return tirePTMap;
	}
	
}
// Class WHSelectLookupServerBusiness

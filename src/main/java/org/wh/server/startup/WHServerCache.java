/*
 * Holds a process-wide, year-keyed vehicle catalogue in a static map and answers lookups from it.
 * The map is installed with setVechileCache, and readers take its reference through
 * getVechileCache under the class lock; the nesting runs year, then make, then model, then engine,
 * then VID DTO. The getPs methods walk that tree for one year and copy selected fields into fresh
 * DTOs; make keys may carry a trailing C, T or B, which is stripped before matching. Model and
 * engine lists are put in numeric order by a shared ranking scheme, and getSubVechileCache returns
 * a copy of the top level with years before a start year blanked out.
 */
package org.wh.server.startup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.wh.common.dto.WHVehicleEngineDTO;
import org.wh.common.dto.WHVehicleEngineDTOCache;
import org.wh.common.dto.WHVehicleMakesDTO;
import org.wh.common.dto.WHVehicleMakesDTOCache;
import org.wh.common.dto.WHVehicleModelDTO;
import org.wh.common.dto.WHVehicleModelDTOCache;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.dto.WHVehicleYearDTOCache;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

public class WHServerCache {
	
	/**
	 * Top-level map from year string to WHVehicleYearDTOCache; it stays null until setVechileCache
	 * runs, and every read or write of this reference happens inside the class lock.
	 */
	private static HashMap vechileCache = null;
	/**
	 * Starts true and is written only through setVecCacheInprogress; unlike vechileCache it is
	 * read and written without the class lock.
	 */
	private static boolean vecCacheInprogress =true;
	
	public static boolean isVecCacheInprogress() {
		return vecCacheInprogress;
	}


	public static void setVecCacheInprogress(boolean vecCacheInprogress) {
		WHServerCache.vecCacheInprogress = vecCacheInprogress;
	}


	/**
	 * Builds a new map with the same year keys as the cache. With a configured start year of 2000
	 * and pStartYear "1995", the effective start is 2000, so key "1999" maps to null and "2005"
	 * keeps its year cache. The values are the same objects the cache holds, not copies, and a
	 * cache that is still null gives an empty map.
	 */
	public static HashMap getSubVechileCache(String pStartYear) {
		HashMap lCacheMap = new HashMap();
		// The whole copy runs under the class lock, so setVechileCache cannot swap the map in the
		// middle of the iteration.
		synchronized (WHServerCache.class) {
		 int  lRemoteServerStartYear  = WHUtility.toInt(WHServerEnvProperties.getStartYear());
		 int lStartYear  =WHUtility.toInt(pStartYear);
		 // The configured start year acts as a floor: a pStartYear earlier than it is raised to
		 // it.
		 lStartYear = lRemoteServerStartYear <=lStartYear?lStartYear:lRemoteServerStartYear;
		 
		 if(WHUtility.isNotNull(vechileCache)){
			Set lSet =  vechileCache.keySet(); 
			Iterator  lIterator = lSet.iterator();
			while(lIterator.hasNext()){
				int lKey = WHUtility.toInt(String.valueOf(lIterator.next()));
				// Years before the start year are kept as keys without data
				if(lKey>=lStartYear){
					lCacheMap.put(String.valueOf(lKey),vechileCache.get(String.valueOf(lKey)));
				}else{
					lCacheMap.put(String.valueOf(lKey),  null);
				}
			}
			
		 }
		
		}
		return lCacheMap;
	}
	
	
	/**
	 * @return the vechileCache
	 */
	public static HashMap getVechileCache() {
		HashMap lCacheMap = null;
		// Only the read of the reference is locked. Callers iterate the returned map outside the
		// lock, and they get null before the cache is set.
		synchronized (WHServerCache.class) {
			lCacheMap = vechileCache;
		}
		return lCacheMap;
	}

	/**
	 * @param vechileCache the vechileCache to set
	 */
	public static void setVechileCache(HashMap vechileCache) {
		// Replaces the whole map in one step; readers already holding the old reference keep using
		// it.
		synchronized (WHServerCache.class) {
			WHServerCache.vechileCache = vechileCache;
		}
	}

	
	/**
	 * Returns the stored year cache for pYear, or a fresh empty WHVehicleYearDTOCache when the key
	 * is absent. The cache must already be set, since containsKey is called directly on the
	 * returned map.
	 */
	public static WHVehicleYearDTOCache getYearMakeChache(String pYear){		
		HashMap lvechileColMap = getVechileCache();
		if(lvechileColMap.containsKey(pYear)){
			return ((WHVehicleYearDTOCache)lvechileColMap.get(pYear));
		}
		return new WHVehicleYearDTOCache();
	}
	
	
	/**
	 * Reports the span of cached years as a single WHVehicleYearDTO inside a vector, and every key
	 * must parse as an int. Keys "2001", "1998" and "2010" give a span from 1998 to 2010, while an
	 * empty cache gives "0" and "0".
	 */
	public static Vector getPsYear(){
		Vector lRetVector = new Vector();		
		WHVehicleYearDTO lWHVehicleYearDTO = new WHVehicleYearDTO();
		HashMap lvechileColMap = getVechileCache();
		
		int fromYear = 0;
		int toYear = 0;
		
		Set year_set = lvechileColMap.keySet();
		Iterator year_key_itr = year_set.iterator();
		
		int year = 0;
		int i = 0;
		while(year_key_itr.hasNext()){
			year = Integer.parseInt((String)year_key_itr.next());
			// The first key seeds both bounds, so later keys can only widen them.
			if(i==0){
				fromYear=year;
				toYear=year;
			}
			if(fromYear>year){
				fromYear = year;
			}
			if(toYear<year){
				toYear = year;
			}
			i++;
		}
		
		lWHVehicleYearDTO.setFromYear(fromYear+"");
		lWHVehicleYearDTO.setToYear(toYear+"");
		
		lRetVector.add(lWHVehicleYearDTO);
		
		return lRetVector;
	}
	
	/**
	 * Lists the makes of one year in HashMap iteration order, with one DTO per make number
	 * compared ignoring case. The same make number can sit under several keys with different C, T
	 * or B suffixes; only the first one met is kept, so its CarTruckBoth value comes from that
	 * key. An unknown year gives an empty vector.
	 */
	public static Vector getPsMakes(String pYear){
		Vector lRetVector = new Vector();
		
		HashMap lvechileColMap = getVechileCache();
		if(lvechileColMap.containsKey(pYear)){
			WHVehicleYearDTOCache lWHVehicleYearDTOCache =(WHVehicleYearDTOCache)lvechileColMap.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache.getYear_makeCollection();
			
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();				
			while(year_make_key_itr.hasNext()){			
				String make_key = (String)year_make_key_itr.next();
				WHVehicleMakesDTOCache lWHVehicleMakesDTOCache =(WHVehicleMakesDTOCache)year_make_map.get(make_key);
				WHVehicleMakesDTO lWHVehicleMakesDTO = new WHVehicleMakesDTO();	
				// This is a linear scan of the result built so far, so the loop is quadratic in
				// the number of makes.
				if(!isMakesAvailable(lWHVehicleMakesDTOCache.getMakeNumber(),lRetVector)){
					lWHVehicleMakesDTO.setMakeNumber(lWHVehicleMakesDTOCache.getMakeNumber());
					lWHVehicleMakesDTO.setMakeName(lWHVehicleMakesDTOCache.getMakeName());
					lWHVehicleMakesDTO.setCarTruckBoth(lWHVehicleMakesDTOCache.getCarTruckBoth());
					// The customized make number is filled with the plain make number.
					lWHVehicleMakesDTO.setCustomizedMakeNumber(lWHVehicleMakesDTOCache.getMakeNumber());
					lRetVector.add(lWHVehicleMakesDTO);
				}
			}
		}
		return lRetVector;
	}

	/**
	 * Checks whether a make with the given make number is already in the vector.
	 * @param pMakeNumber the make number
	 * @param pInputVector vector of WHVehicleMakesDTO
	 * @return true if the make number is already present
	 */
	private static boolean isMakesAvailable(String pMakeNumber, Vector pInputVector) {
        WHVehicleMakesDTO lWHVehicleMakesDTO =null;
        if(pInputVector.size()>0){
        	for(int i = 0; i < pInputVector.size(); i++){	
        		lWHVehicleMakesDTO =(WHVehicleMakesDTO) pInputVector.get(i);
        		if(lWHVehicleMakesDTO.getMakeNumber().equalsIgnoreCase(pMakeNumber)){
        			return true;
        		}
        	}
        }
		return false;
	}


	/**
	 * Returns the models of a make, segregated into a car vector and a truck vector.
	 * @param pYear the year
	 * @param pMakeId the make number
	 * @param pCarOrTruck "C", "T" or "B" for both
	 * @return vector holding the sorted car and/or truck model vectors
	 */
	public static Vector getPsModel(String pYear, String pMakeId, String pCarOrTruck) {
		Vector lRetVector = new Vector();
		Vector lCarVector = new Vector();
		Vector lTruckVector = new Vector();
		
		HashMap lvechileColMap = getVechileCache();
		if(lvechileColMap.containsKey(pYear)){
			WHVehicleYearDTOCache lWHVehicleYearDTOCache =(WHVehicleYearDTOCache)lvechileColMap.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache.getYear_makeCollection();
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();	
			
			while(year_make_key_itr.hasNext()){
				String make_key_with_veh_type = (String)year_make_key_itr.next();
				// Drops one trailing C, T or B and trims, so "45C", "45T" and "45" all match make
				// id "45". The full suffixed key is still used for the lookup below.
				String make_key  = (!make_key_with_veh_type.endsWith("C"))&&(!make_key_with_veh_type.endsWith("T"))&&(!make_key_with_veh_type.endsWith("B"))? (make_key_with_veh_type.trim()):  (make_key_with_veh_type.substring(0, make_key_with_veh_type.length()-1).trim());

				// Several suffixed keys can match one make id, and each of them contributes its
				// models.
				if (make_key.equalsIgnoreCase(pMakeId)){
					WHVehicleMakesDTOCache lWHVehicleMakesDTOCache =(WHVehicleMakesDTOCache)year_make_map.get(make_key_with_veh_type);
					HashMap make_model_map = lWHVehicleMakesDTOCache.getMake_modelCollection();
					String vehicleType = lWHVehicleMakesDTOCache.getCarTruckBoth();
					
					Set make_model_key_sets = make_model_map.keySet();
					Iterator make_model_key_itr = make_model_key_sets.iterator();
					
					while(make_model_key_itr.hasNext()){	
						String model_key = (String)make_model_key_itr.next();
						WHVehicleModelDTOCache lWHVehicleModelDTOCache =(WHVehicleModelDTOCache)make_model_map.get(model_key);			
						
							WHVehicleModelDTO lWHVehicleModelDTO = new WHVehicleModelDTO();	
						
							lWHVehicleModelDTO.setModelNumber(lWHVehicleModelDTOCache.getModelNumber());
							lWHVehicleModelDTO.setModelName(lWHVehicleModelDTOCache.getModelName());
														
							// The make's CarTruckBoth value picks the vector. For "B" the key
							// suffix decides, and a B make whose key ends in neither C nor T adds
							// nothing.
							if(vehicleType.endsWith("C")) {
								lCarVector.add(lWHVehicleModelDTO);
							}else if (vehicleType.endsWith("T")){
								lTruckVector.add(lWHVehicleModelDTO);
							}else if(vehicleType.endsWith("B")){
								if (make_key_with_veh_type.endsWith("C")){
									lCarVector.add(lWHVehicleModelDTO);
								}else if (make_key_with_veh_type.endsWith("T")){
									lTruckVector.add(lWHVehicleModelDTO);
								}						
							}
					}
				}
			}
		}
		// Each vector is added only if it is non-empty and was requested, so the result holds
		// zero, one or two vectors. Index 0 holds the truck vector whenever the car vector is
		// skipped.
		if ((lCarVector.size()>0) && (pCarOrTruck.equalsIgnoreCase("C")|| pCarOrTruck.equalsIgnoreCase("B"))){
			lCarVector = sortByModelNumber(lCarVector);
			lRetVector.add(lCarVector);
		}
		if ((lTruckVector.size()>0) && (pCarOrTruck.equalsIgnoreCase("T")|| pCarOrTruck.equalsIgnoreCase("B"))){
			lTruckVector = sortByModelNumber(lTruckVector);
			lRetVector.add(lTruckVector);
		}
		
		return lRetVector;
	}

	
	/**
	 * Returns a new vector of the same DTOs in ascending numeric model-number order. Numbers that
	 * do not parse rank as 0, so "A1" comes after "-2" and before "1".
	 */
	private static Vector sortByModelNumber(Vector pVector){
    	
    	   int[] lIntArray = new int[pVector.size()];
    	   for (int lRowIdx = 0; lRowIdx < pVector.size(); lRowIdx++) {
    		   try{
    			   lIntArray[lRowIdx] =Integer.parseInt(((WHVehicleModelDTO)pVector.get(lRowIdx)).getModelNumber());
    		   }catch (Exception e) {
    			   lIntArray[lRowIdx] = 0;
			} 
		}
    	   // The clone keeps each DTO's number at its original index, because Arrays.sort reorders
    	   // lIntArray in place.
    	   int[] lNumbers = lIntArray.clone();
    	 
        Arrays.sort(lIntArray);
            
        Vector lSortedVector = new Vector();
        // The result is rebuilt by matching each sorted integer against the numbers parsed above.
        // Numbers "12" and "03" therefore come out as 03, then 12.
        for (int i=0; i < lIntArray.length; i++){
        	for(int j=0;j<pVector.size();j++){
        		WHVehicleModelDTO lWHVehicleModelDTO = (WHVehicleModelDTO)pVector.get(j);
        		// contains relies on the DTO's equals. When numbers are equal, DTOs come out in
        		// their input order, and the nested scan plus contains make the cost cubic in the
        		// worst case.
        		if(lIntArray[i]==lNumbers[j] && !lSortedVector.contains(lWHVehicleModelDTO)){
        			lSortedVector.add(pVector.get(j));
                    // Only the first DTO of that rank not taken yet is taken for each sorted value.
                    break;
        		}
        	}
            
        }
        
        return lSortedVector;
    }

	/**
	 * Gathers the engines of one model under every make key that matches pMakeId after suffix
	 * stripping, so one engine can appear once per matching key. The make id is matched ignoring
	 * case, but pModelId must equal the model key exactly.
	 */
	public static Vector getPsEngines(String pYear, String pMakeId, String pModelId) {
		Vector lRetVector = new Vector();
		
		HashMap lvechileColMap = getVechileCache();
		if(lvechileColMap.containsKey(pYear)){
			WHVehicleYearDTOCache lWHVehicleYearDTOCache =(WHVehicleYearDTOCache)lvechileColMap.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache.getYear_makeCollection();
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();				
			while(year_make_key_itr.hasNext()){
				String make_key_with_veh_type = (String)year_make_key_itr.next(); 

				String make_key  = (!make_key_with_veh_type.endsWith("C"))&&(!make_key_with_veh_type.endsWith("T"))&&(!make_key_with_veh_type.endsWith("B"))? (make_key_with_veh_type.trim()):  (make_key_with_veh_type.substring(0, make_key_with_veh_type.length()-1).trim());

				if (make_key.equalsIgnoreCase(pMakeId)){
					WHVehicleMakesDTOCache lWHVehicleMakesDTOCache =(WHVehicleMakesDTOCache)year_make_map.get(make_key_with_veh_type);
					HashMap make_model_map = lWHVehicleMakesDTOCache.getMake_modelCollection();
					
					if (make_model_map.containsKey(pModelId)){
						WHVehicleModelDTOCache lWHVehicleModelDTOCache =(WHVehicleModelDTOCache)make_model_map.get(pModelId);
						HashMap model_engine_map = lWHVehicleModelDTOCache.getModel_engineCollection();
						
						Set model_engine_key_sets = model_engine_map.keySet();
						Iterator model_engine_key_itr = model_engine_key_sets.iterator();	
						while(model_engine_key_itr.hasNext()){	
							String  engine_key = (String)model_engine_key_itr.next();
							WHVehicleEngineDTOCache lEngineCache =(WHVehicleEngineDTOCache)model_engine_map.get(engine_key);			
							
							WHVehicleEngineDTO lEngineDto = new WHVehicleEngineDTO();
							lEngineDto.setEngineNumber(lEngineCache.getEngineNumber());
							lEngineDto.setEngineName(lEngineCache.getEngineName());
							
							lRetVector.add(lEngineDto);
						}				
					}
				}
			}
		}
		
		// Sort engines by engine number
		if(lRetVector.size()>0){
			// Returns a new vector; the guard only skips the call when the result is empty.
			lRetVector = sortByEngineNumber(lRetVector);
		}
				
		return lRetVector;
	}

	private static Vector sortByEngineNumber(Vector pVector){
	   	   // This uses the same ranking as sortByModelNumber. Engine numbers that do not parse
	   	   // rank as 0, and each sorted value takes the first DTO of that rank not taken yet.
	   	   int[] lIntArray = new int[pVector.size()];
	   	   for (int lRowIdx = 0; lRowIdx < pVector.size(); lRowIdx++) {
	   		   try{
	   			   lIntArray[lRowIdx] =Integer.parseInt(((WHVehicleEngineDTO)pVector.get(lRowIdx)).getEngineNumber());
	   		   }catch (Exception e) {
	   			   lIntArray[lRowIdx] = 0;
			} 
		}
	   	   // The clone is taken before the in-place sort, so lNumbers still lines up with pVector
	   	   // by index.
	   	   int[] lNumbers = lIntArray.clone();
	        Arrays.sort(lIntArray);
	           
	        Vector lSortedVector = new Vector();
	        for (int i=0; i < lIntArray.length; i++){
	        	for(int j=0;j<pVector.size();j++){
	        		WHVehicleEngineDTO lWHVehicleEngineDTO = (WHVehicleEngineDTO)pVector.get(j);
	        		if(lIntArray[i]==lNumbers[j] && !lSortedVector.contains(lWHVehicleEngineDTO)){
	        			lSortedVector.add(pVector.get(j));
	                    break;
	        		}
	        	}
	        }        
	        return lSortedVector;
	    }
	
	
	/**
	 * Returns the VID DTO of each engine whose key equals pEngineId ignoring case, across all
	 * matching make keys, so the vector may hold none or more than one. As in getPsEngines, the
	 * model key must match exactly.
	 */
	public static Vector getPsVID(String pYear, String pMakeId, String pModelId,
			String pEngineId) {
		Vector lRetVector = new Vector();		
		
		HashMap lvechileColMap = getVechileCache();
		if(lvechileColMap.containsKey(pYear)){
			WHVehicleYearDTOCache lWHVehicleYearDTOCache =(WHVehicleYearDTOCache)lvechileColMap.get(pYear);
			HashMap year_make_map = lWHVehicleYearDTOCache.getYear_makeCollection();
			Set year_make_key_sets = year_make_map.keySet();
			Iterator year_make_key_itr = year_make_key_sets.iterator();				
			while(year_make_key_itr.hasNext()){			
				String make_key_with_veh_type = (String)year_make_key_itr.next();
				String make_key  = (!make_key_with_veh_type.endsWith("C"))&&(!make_key_with_veh_type.endsWith("T"))&&(!make_key_with_veh_type.endsWith("B"))? (make_key_with_veh_type.trim()):  (make_key_with_veh_type.substring(0, make_key_with_veh_type.length()-1).trim());
				
				if (make_key.equalsIgnoreCase(pMakeId)){
					WHVehicleMakesDTOCache lWHVehicleMakesDTOCache =(WHVehicleMakesDTOCache)year_make_map.get(make_key_with_veh_type);
					HashMap make_model_map = lWHVehicleMakesDTOCache.getMake_modelCollection();
					
					if (make_model_map.containsKey(pModelId)){
						WHVehicleModelDTOCache lWHVehicleModelDTOCache =(WHVehicleModelDTOCache)make_model_map.get(pModelId);
						HashMap model_engine_map = lWHVehicleModelDTOCache.getModel_engineCollection();
						
						Set model_engine_key_sets = model_engine_map.keySet();
						Iterator model_engine_key_itr = model_engine_key_sets.iterator();	
						while(model_engine_key_itr.hasNext()){	
							String engine_key = (String)model_engine_key_itr.next();
							if(engine_key.equalsIgnoreCase(pEngineId)){
								WHVehicleEngineDTOCache lWHVehicleEngineDTOCache =(WHVehicleEngineDTOCache)model_engine_map.get(engine_key);							
								lRetVector.add(lWHVehicleEngineDTOCache.getVidDTO());
							}
						}				
					}
				}
			}
		}
		return lRetVector;
	}

}

/*
 * Narrows a list of part types to those suited to a US or Canadian region by their UOM, FRB and
 * LRCB codes. Codes come first from the location's part-type table. Only part types absent there
 * are looked up through WHServerPartTypeDAO, whose reply can also drop part types or end the call
 * with an error vector. One map from trimmed part type number to the caller's DTO is shared by
 * every step, so the returned Vector holds the caller's own DTOs carrying the updated codes.
 */
package org.wh.server.frontend;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.result.WHServerPartTypeDAO;

public class WHFrontendCommonDAO{

	/**
	 * Returns either the filtered DTOs or, when the PSS check yields -5, the vector ["error", "PSS
	 * is not responding"]. Database and PSS failures propagate as exceptions.
	 */
	public Vector filterBasedUSandCan(Vector partTypeVector,Connection con,String pLocation,String region,String account_number)throws Exception{
		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan() started");
		HashMap partTypeVsPssOutput = new HashMap();
		HashMap partTypeVsDbOutput = null;
		Vector filteredVector = new Vector();
		WHPartTypeDTO lWHPartTypeDTO = null;
		int indexItr;
		String[] pssPartTypeIDs = new String[partTypeVector.size()];
		Vector pTypenotIndb = new Vector();
		// Grows into a complete SQL condition. For part types A1 and B'2 it becomes "
		// wh_part_type_id in ('A1','B''2')", with single quotes doubled so a number cannot end the
		// literal early.
		String whereClasses = " wh_part_type_id in (";
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan() started reading the records");
		for(indexItr=0;indexItr<partTypeVector.size();indexItr++){
			WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan() reading partTypeVector record:"+indexItr);
			lWHPartTypeDTO = (WHPartTypeDTO)partTypeVector.get(indexItr);
			WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan() casting the partTypeVector element to wHPartTypeDTO done");
			WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan() after casting : lWHPartTypeDTO==>"+lWHPartTypeDTO);
			// Keyed by the trimmed number, so a duplicated number keeps only its last DTO in the
			// map.
			partTypeVsPssOutput.put(lWHPartTypeDTO.getPartTypeNumber().trim(), lWHPartTypeDTO);
			whereClasses = whereClasses + "'";
			pssPartTypeIDs[indexItr]=lWHPartTypeDTO.getPartTypeNumber().trim();
			whereClasses = whereClasses + pssPartTypeIDs[indexItr].replace("'", "''") + "'";
			if(indexItr!=(partTypeVector.size()-1))
			{	whereClasses = whereClasses + ",";	}
			else{	whereClasses = whereClasses + ")";	}
		}
// obtaining the partype details from the DB		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), obtained whereClasses"+whereClasses);
		// Without any part type the IN list stays open, so the table is not read.
		partTypeVsDbOutput = pssPartTypeIDs.length > 0 ? getPartTypesFrmDB(con,pLocation,whereClasses) : new HashMap();
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), getPartTypesFrmDB() call done..");
		//collecting the part types that are missing from the DB
		for(indexItr=0;indexItr<pssPartTypeIDs.length;indexItr++){
			if(!partTypeVsDbOutput.containsKey(pssPartTypeIDs[indexItr])){
				pTypenotIndb.add(pssPartTypeIDs[indexItr]);
			}
		}
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), pssPartTypeIDs is moved to pTypenotIndb");
		
// update the available record
		if(WHUtility.isNotNull(partTypeVsDbOutput) && partTypeVsDbOutput.size()>0){
			Set set = partTypeVsDbOutput.keySet();
			Iterator iter = set.iterator();
			while(iter.hasNext()){
				String element = (String)iter.next();
				lWHPartTypeDTO = (WHPartTypeDTO) partTypeVsPssOutput.get(element);
				WHPartTypeDTO rWHPartTypeDTO = (WHPartTypeDTO)partTypeVsDbOutput.get(element);
				lWHPartTypeDTO.setUomCode(rWHPartTypeDTO.getUomCode());
				lWHPartTypeDTO.setFrbCode(rWHPartTypeDTO.getFrbCode());
				lWHPartTypeDTO.setLrcbCode(rWHPartTypeDTO.getLrcbCode());
				partTypeVsPssOutput.put(element, lWHPartTypeDTO);
			}
		}
// obtaining the partype details from the PSS for those which are not in the DB
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), done updte line no 104");
		String[] remainpssPartTypeIDs;
		if(pTypenotIndb.size()>0){	
			remainpssPartTypeIDs = new String[pTypenotIndb.size()];
			for(indexItr=0;indexItr<pTypenotIndb.size();indexItr++){
				remainpssPartTypeIDs[indexItr]=(String)pTypenotIndb.get(indexItr);
			}
			WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
			WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), calling lWHServerPartTypeDAO.getPartTypeFRB()");
			// Each PSS call replaces remainpssPartTypeIDs, so after these calls the array holds
			// reply strings instead of part type numbers.
			remainpssPartTypeIDs = lWHServerPartTypeDAO.getPartTypeFRB(remainpssPartTypeIDs, account_number);
			WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), calling lWHServerPartTypeDAO.getPartTypeFRB() is done");
			//validating the PSS data
			int pssReturnBy = lWHServerPartTypeDAO.isPssReturnSuccessValue(remainpssPartTypeIDs,null);
			WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), calling lWHServerPartTypeDAO.isPssReturnSuccessValue is done");
			// A -5 check result ends the call at once and returns the error vector before any
			// reply is parsed or filtered.
			if(pssReturnBy == -5){
				filteredVector.add("error");
				filteredVector.add("PSS is not responding");
				return filteredVector;
			}
			remainpssPartTypeIDs = lWHServerPartTypeDAO.getResultSet(remainpssPartTypeIDs);
			WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), calling lWHServerPartTypeDAO.getResultSet() is done");
			
			//adding the part by filter option
			for(indexItr=0;indexItr<remainpssPartTypeIDs.length;indexItr++){
				// Each reply string is read as part type number, UOM code, FRB code and LRCB code,
				// separated by "~". For "P1~U~S" the number is P1, UOM is U, FRB is S and LRCB
				// stays null.
				StringTokenizer outputfromPss = new StringTokenizer(remainpssPartTypeIDs[indexItr],"~");
				int count=0;
				String[] codes = new String[3];
				String lPartTypeNo="";
				while(outputfromPss.hasMoreTokens()){
					if(count==0){	lPartTypeNo  = outputfromPss.nextToken();	}
					if(count==1){	codes[0] = outputfromPss.nextToken();	}	
					if(count==2){	codes[1] = outputfromPss.nextToken();	}
					if(count==3){	codes[2] = outputfromPss.nextToken();	}
					count++;
				}
				// A reply with an FRB code updates a requested part type. A reply without one
				// removes that part type from the map, so it never reaches the output.
				if(WHUtility.isNotNull(codes[1]) && partTypeVsPssOutput.containsKey(lPartTypeNo)){
					lWHPartTypeDTO = (WHPartTypeDTO)partTypeVsPssOutput.get(lPartTypeNo);
					lWHPartTypeDTO.setUomCode(codes[0]);
					lWHPartTypeDTO.setFrbCode(codes[1]);
					lWHPartTypeDTO.setLrcbCode(codes[2]);
					partTypeVsPssOutput.put(lPartTypeNo, lWHPartTypeDTO);
				}else if(WHUtility.isNull(codes[1])){
					partTypeVsPssOutput.remove(lPartTypeNo);
				}
			}
		}
// select the records that are apt for filter criteria		
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan(), done updte line no 161");
		// Keeps every part type whose FRB code is non-null and not S, drops any part type without
		// an FRB code, and decides FRB S by region and UOM.
		if(WHUtility.isNotNull(partTypeVsPssOutput) && partTypeVsPssOutput.size()>0){
			Set set = partTypeVsPssOutput.keySet();
			Iterator iter = set.iterator();
			while(iter.hasNext()){
				String element = (String)iter.next();
				lWHPartTypeDTO = (WHPartTypeDTO)partTypeVsPssOutput.get(element);
				String[] code = {lWHPartTypeDTO.getUomCode(),lWHPartTypeDTO.getFrbCode(),lWHPartTypeDTO.getLrcbCode()};
				if(WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S")){
					// For USA, FRB S is kept when UOM is null, empty, A, U or N, or when UOM is M
					// with no LRCB. So UOM M with a null LRCB is kept, but with any LRCB set it is
					// dropped. Regions other than usa and canada drop every FRB S part type.
					if(region.equalsIgnoreCase("usa") && (WHUtility.isNull(code[0]) ||
						code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || 
						code[0].equalsIgnoreCase("U") || code[0].equalsIgnoreCase("N") ||
						(code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) ){
						filteredVector.add(partTypeVsPssOutput.get(element));
					}else if(region.equalsIgnoreCase("canada") && (WHUtility.isNull(code[0]) ||
							code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || 
							code[0].equalsIgnoreCase("M") || code[0].equalsIgnoreCase("N") ||
							(code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))) ){
							// Canada mirrors the US rule with U and M swapped: UOM M is always
							// accepted, and UOM U only without an LRCB code.
							filteredVector.add(partTypeVsPssOutput.get(element));
					}
				}else if(WHUtility.isNotNull(code[1])){
					filteredVector.add(partTypeVsPssOutput.get(element));
				}
			}
		}
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"filterBasedUSandCan() completed");
		return filteredVector;
	}

	/**
	 * Reads the code columns for the ids in whereClasses, which must be a full condition. The
	 * physical table name is resolved from the logical name and the location, and rows are keyed
	 * by trimmed wh_part_type_id.
	 */
	private HashMap getPartTypesFrmDB(Connection con,String pLocation,String whereClasses) throws Exception {
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"getPartTypesFrmDB() started");
		HashMap partTypeVsDbOutput = new HashMap();
		Vector partTypeVector = null;
		WHPartTypeDTO lWHPartTypeDTO = null;
// select the records which is already in DB 		
		String lTableName = WHDataBaseDAO.getTableName("part_types_table",pLocation,con);
		String partTypeQuery = "select wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "+lTableName 
				+" where "+whereClasses;
		// Rows are mapped into WHPartTypeDTO instances named by class.
		partTypeVector = WHDataBaseDAO.read(partTypeQuery, "org.wh.common.dto.WHPartTypeDTO", con);
		for(int indexItr=0;indexItr<partTypeVector.size();indexItr++){
			lWHPartTypeDTO = (WHPartTypeDTO)partTypeVector.get(indexItr);
			partTypeVsDbOutput.put(lWHPartTypeDTO.getWh_part_type_id().trim(), lWHPartTypeDTO);
		}
		WHServerEnvProperties.getServerLogger().writeDebug(this.getClass().getName(),"getPartTypesFrmDB() ended");
		return partTypeVsDbOutput;
	}

}

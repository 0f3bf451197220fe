/*
 * Builds the menu tree of part groups, subgroups and part types for a location, and runs part-type
 * searches through a native call, adding unit of measure, FRB and LRCB codes to what they find.
 * Group and subgroup readers load rows from location-specific tables named by
 * WHDataBaseDAO.getTableName. They swap the wh_ and cust_ id fields on each DTO and attach part
 * types kept by one region rule on the FRB, UOM and LRCB codes, which is repeated in several
 * methods. The cache builders read all groups, subgroups and part types once and join them in
 * memory. They then append spec or pack groups whose subgroups are backed by a module licensed to
 * the account. The search methods fill the native-call settings held on this instance before
 * invokeJVM; their results take codes from the part type table, then from PSS for ids not found
 * there, and are filtered by region and sorted.
 */
package org.wh.server.frontend.whselectlookup;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.wh.common.dto.JX_1_06_WHPartTypeCacheDTO;
import org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO;
import org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO;
import org.wh.common.dto.JX_1_07_WHMenuSearchDTO;
import org.wh.common.dto.WHLicenseDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.dto.WHMenuSearchDTO;
import org.wh.common.dto.WHPackLicenseDTO;
import org.wh.common.dto.WHPartTypeCacheDTO;
import org.wh.common.dto.WHPartTypeDTO;
import org.wh.common.dto.WHSelectLookupPartGroupCacheDTO;
import org.wh.common.dto.WHSelectLookupPartGroupDTO;
import org.wh.common.dto.WHSelectLookupSubGroupDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailBusiness;
import org.wh.server.frontend.result.WHServerPartTypeDAO;
import org.wh.server.frontend.result.WHViewResultsAllProductLinesViewDAO;

public class WHSelectLookupDAO extends WHNativeCallRequestDAO
{
   /**
    * Server logger; the cache builders write a start and a finish message to it around each build.
    */
   private WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();
   
   // Doubles single quotes so a value can sit inside a quoted SQL literal
   private static String escapeSql(String value)
   {
      return value == null ? null : value.replace("'", "''");
   }
   
   /**
    * Reads the groups table chosen for the location, keeps rows with rank above zero ordered by
    * rank then customer description, and returns them with the wh_ and cust_ group ids swapped.
    * The result is the same as getPartGroup.
    */
   public Vector JX_1_06_getPartGroup(Connection con, String pLocation) throws Exception
   {
      
        Vector retrunVector = new Vector();
        // getTableName maps the logical name "groups_table" and the location to a real table, so
        // each location can keep its own group list.
        String lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, con);
        String query = "select * from "+lTableName+" where rank > 0 order by rank,cust_group_desc";
        Vector groupVector =  WHDataBaseDAO.read(query,"org.wh.common.dto.WHSelectLookupPartGroupDTO",con);
        for(int i=0;i<groupVector.size();i++)
        {
           
           WHSelectLookupPartGroupDTO lWHSelectLookupPartGroupDTO = (WHSelectLookupPartGroupDTO)groupVector.get(i);
           
            // The swap on the next lines means getWh_group_id later returns the customer group id
            // and getCust_group_id the wh id. For example, a row with wh id "7" and customer id
            // "CG5" comes back with wh "CG5" and cust "7".
            String whGroupID = lWHSelectLookupPartGroupDTO.getWh_group_id();
            String whCustGroupID  = lWHSelectLookupPartGroupDTO.getCust_group_id();
             
            
            lWHSelectLookupPartGroupDTO.setWh_group_id(whCustGroupID);
            lWHSelectLookupPartGroupDTO.setCust_group_id(whGroupID);
            retrunVector.add(lWHSelectLookupPartGroupDTO);
        }
        return retrunVector;
   }
   
   
   /**
    * Same reading, ordering and id swap as JX_1_06_getPartGroup, returning
    * WHSelectLookupPartGroupDTO objects.
    */
   public Vector getPartGroup(Connection con, String pLocation) throws Exception
   {
      
        Vector retrunVector = new Vector();
        String lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, con);
        String query = "select * from "+lTableName+" where rank > 0 order by rank,cust_group_desc";
        Vector groupVector =  WHDataBaseDAO.read(query,"org.wh.common.dto.WHSelectLookupPartGroupDTO",con);
        for(int i=0;i<groupVector.size();i++)
        {
           
           WHSelectLookupPartGroupDTO lWHSelectLookupPartGroupDTO = (WHSelectLookupPartGroupDTO)groupVector.get(i);
           
            String whGroupID = lWHSelectLookupPartGroupDTO.getWh_group_id();
            String whCustGroupID  = lWHSelectLookupPartGroupDTO.getCust_group_id();
             
            
            // Callers read the customer group id through getWh_group_id after this swap.
            lWHSelectLookupPartGroupDTO.setWh_group_id(whCustGroupID);
            lWHSelectLookupPartGroupDTO.setCust_group_id(whGroupID);
            retrunVector.add(lWHSelectLookupPartGroupDTO);
        }
        return retrunVector;
   }

   /**
    * Returns the default part types tied to product line code 'TIR' through
    * wh_dflt_prodlines_parttypes. The query uses the fixed default tables, not a location table.
    */
   public Vector getTireFitmentPartTypes(Connection con, String pLocation) throws Exception
   {
      
        Vector retrunVector = new Vector();
        String lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, con);
       
         String query ="select * from wh_dflt_part_types where wh_part_type_id in (select wh_part_type_id from wh_dflt_prodlines_parttypes where wh_product_line_code='TIR')";
         Vector tirePTVector =  WHDataBaseDAO.read(query,"org.wh.common.dto.WHPartTypeDTO",con);
        return tirePTVector;
   }
   
   /**
    * Reads every wh_pack_license row with no filter, mapping module_id, data_type, key_value, link
    * and mfr onto WHPackLicenseDTO.
    */
   public Vector getpackLicenseDTO(Connection con) throws Exception
   {

		String query = "select module_id,data_type,key_value,link,mfr from wh_pack_license";
		Vector packLicenseVector = WHDataBaseDAO.read(query,
				"org.wh.common.dto.WHPackLicenseDTO", con);
		return packLicenseVector;
   	
   }
   
   
   /**
    * Same group read and id swap as JX_1_06_getPartGroup, but maps rows to
    * JX_1_06_WHSelectLookupPartGroupCacheDTO so that the cache builders can attach subgroup
    * vectors to them.
    */
   public Vector JX_1_06_getPartGroupWhileCache(Connection con, String pLocation) throws Exception
   {
      
        Vector retrunVector = new Vector();
        String lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, con);
        String query = "select * from "+lTableName+" where rank > 0 order by rank,cust_group_desc";
        Vector groupVector =  WHDataBaseDAO.read(query,"org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO",con);
        for(int i=0;i<groupVector.size();i++)
        {
           
           JX_1_06_WHSelectLookupPartGroupCacheDTO lWHSelectLookupPartGroupDTO = (JX_1_06_WHSelectLookupPartGroupCacheDTO)groupVector.get(i);
           
            String whGroupID = lWHSelectLookupPartGroupDTO.getWh_group_id();
            String whCustGroupID  = lWHSelectLookupPartGroupDTO.getCust_group_id();
             
            
            lWHSelectLookupPartGroupDTO.setWh_group_id(whCustGroupID);
            lWHSelectLookupPartGroupDTO.setCust_group_id(whGroupID);
            retrunVector.add(lWHSelectLookupPartGroupDTO);
        }
        return retrunVector;
   }
   
   
   /**
    * Same group read and id swap, mapping rows to WHSelectLookupPartGroupCacheDTO for the
    * unprefixed cache.
    */
   public Vector getPartGroupWhileCache(Connection con, String pLocation) throws Exception
   {
      
        Vector retrunVector = new Vector();
        String lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, con);
        String query = "select * from "+lTableName+" where rank > 0 order by rank,cust_group_desc";
        Vector groupVector =  WHDataBaseDAO.read(query,"org.wh.common.dto.WHSelectLookupPartGroupCacheDTO",con);
        for(int i=0;i<groupVector.size();i++)
        {
           
           WHSelectLookupPartGroupCacheDTO lWHSelectLookupPartGroupDTO = (WHSelectLookupPartGroupCacheDTO)groupVector.get(i);
           
            String whGroupID = lWHSelectLookupPartGroupDTO.getWh_group_id();
            String whCustGroupID  = lWHSelectLookupPartGroupDTO.getCust_group_id();
             
            
            lWHSelectLookupPartGroupDTO.setWh_group_id(whCustGroupID);
            lWHSelectLookupPartGroupDTO.setCust_group_id(whGroupID);
            retrunVector.add(lWHSelectLookupPartGroupDTO);
        }
        return retrunVector;
   }
   
   /**
    * Builds the full group tree for a location in one pass. It reads ordinary and spec groups,
    * subgroups and part types plus MENU_NODE license rows, joins them in memory, then appends a
    * single spec group numbered after the highest ordinary customer group id. A spec group carries
    * only subgroups that have region-filtered part types and a module licensed to acctNum.
    */
   public Vector JX_1_06_getGSPCache(Connection pConnection, final String pLocation, String region,String acctNum) throws Exception
   {
      
       lWHLogger.writeInfo(this.getClass().getName(),"Start Caching group/subgroup data");
       Vector<JX_1_06_WHSelectLookupPartGroupCacheDTO> GSPCacheVec = new Vector<JX_1_06_WHSelectLookupPartGroupCacheDTO>();
       Vector lGroupVector = new Vector();
       Vector lSubGroupVector = new Vector();
       Vector lPartTypeVector = new Vector();
       // new vectors for spec groups
       Vector lGroupSpecVector = new Vector();
       Vector lSubGroupSpecVector = new Vector();
       Vector lPartTypeSpecVector = new Vector();
       Vector lLicenseModuleVector = new Vector();
       String lTableName = null;
       String lQuery = null;
       String mfrQuery = null;
       String licenseQuery = null;
       
       
       lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, pConnection);
       // The constant 'N' is selected as the fifth column here, and the spec queries put 'Y' in
       // that place, so the value tells rows from the location tables apart from spec rows.
       lQuery = "select wh_group_id,cust_group_id,cust_group_desc,rank,'N' from "+lTableName+" where rank > 0 order by rank,cust_group_desc";
       lGroupVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO", pConnection);
       
       
       lTableName = WHDataBaseDAO.getTableName("subgroups_table", pLocation, pConnection);
       lQuery = "select wh_group_id,wh_subgroup_id,cust_group_id,cust_subgroup_id,cust_subgroup_desc,rank,'N' from "+lTableName+" where rank > 0 order by rank,cust_subgroup_desc";
       lSubGroupVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO", pConnection);
       
       
       lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation , pConnection);
       // All part types of the location are read once and filtered per subgroup in memory by
       // JX_1_06_partTypeFilterBasedUSandCan, rather than one query per subgroup as in
       // getSubGroup.
       lQuery = "select cust_group_id,cust_subgroup_id,wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "+lTableName+" where rank > 0 order by rank,cust_part_type_desc";
       lPartTypeVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHPartTypeCacheDTO", pConnection);
    // Read groups from spec groups tables
       lQuery = "select wh_group_id ,cust_group_id ,cust_group_desc,rank,'Y' from wh_spec_groups where rank > 0 order by rank,cust_group_desc";
       // Spec groups, subgroups and part types come from fixed wh_spec_ tables, the same for every
       // location.
       lGroupSpecVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO", pConnection);
       
       lQuery = "select wh_group_id ,wh_subgroup_id ,cust_group_id,cust_subgroup_id,cust_subgroup_desc,rank,'Y' from wh_spec_subgroups where rank > 0 order by rank,cust_subgroup_desc";
       lSubGroupSpecVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO", pConnection);
       
       lTableName = "wh_spec_part_types";
       lQuery = "select cust_group_id,cust_subgroup_id,wh_part_type_id,cust_part_type_desc ,UOMCode,FRBCode,LRCBCode,rank,'Y' from wh_spec_part_types where rank > 0 order by rank ,cust_part_type_desc ";
       lPartTypeSpecVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHPartTypeCacheDTO", pConnection);
       
       
       
       mfrQuery = "select wh_pss_product_lines.wh_product_line_code from wh_pss_product_lines ,wh_modules_product_lines  where wh_product_line_name like 'MOTOR%' and wh_pss_product_lines.wh_product_line_code=wh_modules_product_lines.wh_product_line_code  and wh_modules_product_lines.module_id <> 1 ";
      
       // Only MENU_NODE license rows are kept; their key_value is compared with the menu keys
       // built below, such as "910.15.4".
       licenseQuery = "select module_id,data_type,key_value from wh_license where data_type='MENU_NODE'";
      
       lLicenseModuleVector = WHDataBaseDAO.read(licenseQuery,"org.wh.common.dto.WHLicenseDTO",pConnection);
       
       
       Vector mfrCodes = new Vector(); 
       
       mfrCodes = WHDataBaseDAO.read(mfrQuery,pConnection);
       
       // Nested join: for each group the whole subgroup vector is scanned. The work grows with
       // groups times subgroups, and group order follows the rank order of the query.
       for(int lGroupIndex = 0;lGroupIndex < lGroupVector.size();lGroupIndex ++)
       {
           Vector<JX_1_06_WHSelectLookupSubGroupDTO> lGSubGroupVector = new Vector<JX_1_06_WHSelectLookupSubGroupDTO>();
           JX_1_06_WHSelectLookupPartGroupCacheDTO lWHSelectLookupGroupDTO = (JX_1_06_WHSelectLookupPartGroupCacheDTO)lGroupVector.get(lGroupIndex);
           String whGroupID = lWHSelectLookupGroupDTO.getWh_group_id();
             String whCustGroupID  = lWHSelectLookupGroupDTO.getCust_group_id();
             // From here on the group's getWh_group_id returns its customer group id. Both the
             // subgroup match below and the largest-id scan after the loop depend on that.
             lWHSelectLookupGroupDTO.setWh_group_id(whCustGroupID);
             lWHSelectLookupGroupDTO.setCust_group_id(whGroupID);
           
             for(int lSubGroupIndex = 0;lSubGroupIndex < lSubGroupVector.size();lSubGroupIndex ++)
           {
               JX_1_06_WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO = (JX_1_06_WHSelectLookupSubGroupDTO)lSubGroupVector.get(lSubGroupIndex);
               // Subgroup DTOs are still unswapped at this point, so this compares the subgroup's
               // customer group id with the group's customer group id, ignoring case.
               if((lWHSelectLookupSubGroupDTO.getCust_group_id()).equalsIgnoreCase(lWHSelectLookupGroupDTO.getWh_group_id()))
               {
                    String whSGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
                   String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
                   String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
                   String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
                 // Swap the four subgroup ids the same way as the group ids. whcustGroupID and
                 // whcustSubGroupID still hold the customer ids read before the swap.
                 lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
                 lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
                 lWHSelectLookupSubGroupDTO.setCust_group_id(whSGroupID);
                 lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);
                  
                  
                  // The last argument is null, so part types keep their own group ids and must
                  // match both the customer subgroup and group ids.
                  Vector filteredPartType = JX_1_06_partTypeFilterBasedUSandCan(lPartTypeVector,region, whcustSubGroupID,whcustGroupID,null);
                 // A subgroup with no part type left after region filtering is dropped. A group is
                 // still added below even when its subgroup vector is empty.
                 if(filteredPartType.size() > 0)
                 {
                 // Setting part type inside subgroup.
                    lWHSelectLookupSubGroupDTO.setPartType(filteredPartType);
                 // end of part type setting 
                    lGSubGroupVector.add(lWHSelectLookupSubGroupDTO);
                 }
               }
           }
           lWHSelectLookupGroupDTO.setSubGroupVector(lGSubGroupVector);
           GSPCacheVec.add(lWHSelectLookupGroupDTO);
       }
       // Finds the highest number in the customer group ids to number the spec group after them.
       // The ids must be a two-character prefix followed by digits, or parseInt throws
       // NumberFormatException. For example, "CG3", "CG12" and "CG7" give 3, 12 and 7, so 12 is
       // kept.
       int largest_cust_grp_id = 0;
       for(JX_1_06_WHSelectLookupPartGroupCacheDTO lgroup:GSPCacheVec){
    	   String custgrp_wh_Id = lgroup.getWh_group_id();
    	   int custgrpId = Integer.parseInt(custgrp_wh_Id.substring(2, custgrp_wh_Id.length()));
    	   if(custgrpId > largest_cust_grp_id)
    		   largest_cust_grp_id  = custgrpId;
       }
       WHLicenseDetailBusiness lWHLicenseDetailBusiness = new WHLicenseDetailBusiness();
       Vector<JX_1_06_WHSelectLookupSubGroupDTO> lGSpecSubGroupVector = new Vector<JX_1_06_WHSelectLookupSubGroupDTO>();
       // Round trip through the string: "CG"+12 is "CG12", its digits give "12", and adding one
       // gives 13. With no groups the largest stays 0 and the spec group becomes 1.
       String whGroupID = "CG"+largest_cust_grp_id;
       String whCustGroupID = whGroupID.substring(2,whGroupID.length());
       int new_whGroupID = Integer.parseInt(whCustGroupID)+1;
       
       // Only the first spec group row is used; any further rows from wh_spec_groups are ignored.
       if(WHUtility.isNotNull(lGroupSpecVector) && !lGroupSpecVector.isEmpty()){
    	   JX_1_06_WHSelectLookupPartGroupCacheDTO lWHSelectLookupSpecGroupDTO = (JX_1_06_WHSelectLookupPartGroupCacheDTO)lGroupSpecVector.get(0); 
    	   // The spec group gets the same swapped layout as ordinary groups: wh_group_id "CG13"
    	   // and cust_group_id "13" in the example above.
    	   lWHSelectLookupSpecGroupDTO.setWh_group_id("CG"+new_whGroupID);
    	   String newGroupID = "CG"+new_whGroupID;
    	   lWHSelectLookupSpecGroupDTO.setCust_group_id(String.valueOf(new_whGroupID));
    	   lWHSelectLookupSpecGroupDTO.setIsSpecFlag('Y');
    	   // Licensed modules are fetched once for the account. Entries that are not
    	   // WHLicenseModuleDTO are skipped in the check below.
    	   ArrayList licensedModuleIds = lWHLicenseDetailBusiness.getAllLicenceModules(acctNum);  
    	   
    	   /* populating spec sub groups */
           for(int lSubGroupIndex = 0;lSubGroupIndex < lSubGroupSpecVector.size();lSubGroupIndex ++)
          {
              JX_1_06_WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO = (JX_1_06_WHSelectLookupSubGroupDTO)lSubGroupSpecVector.get(lSubGroupIndex);
              // Each spec subgroup is moved into the new group first: cust_group_id "CG13" and
              // wh_group_id "13". The spec group's cust_group_id is also "13", so the comparison
              // below is true for every spec subgroup.
              lWHSelectLookupSubGroupDTO.setCust_group_id("CG"+new_whGroupID);
              lWHSelectLookupSubGroupDTO.setWh_group_id(String.valueOf(new_whGroupID));
              if((lWHSelectLookupSubGroupDTO.getWh_group_id().trim()).equalsIgnoreCase(lWHSelectLookupSpecGroupDTO.getCust_group_id()))
              {
                   // These captures come after the reassignment, so whSGroupID is "13" and
                   // whcustGroupID is "CG13" in the example.
                   String whSGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
                  String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
                  String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
                  String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
                  /*SELECT LICENCES*/
                  String menuId = "910";
                  String groupKey = "15";
                  String subGroupKey =lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
                 
                  // The license key puts the menu id, the fixed group key and the subgroup's wh id
                  // in order, e.g. subgroup "4" gives "910.15.4". trim only strips spaces at the
                  // two ends.
                  String key = menuId+"."+groupKey+"."+subGroupKey;
                  key=key.trim();
                  // Module ids of MENU_NODE rows whose key_value equals this key. An empty list
                  // means no module can license the subgroup, so it is left out.
                  List<Integer> licenseModuleIdsForSubgroup = getLicenseModuleIds(lLicenseModuleVector, key);
                  WHLicenseModuleDTO lLicenseModuleDTO = null;
                  /*ALLOW DISPLAY DF SUBGROUP BELOW IF APPLICABLE LICENCE HAS BEEN PURCHASED*/
                  Vector filteredSpecPartType = JX_1_06_partTypeFilterBasedUSandCan(lPartTypeSpecVector,region, whcustSubGroupID,whcustGroupID, newGroupID);
                 if(filteredSpecPartType.size() > 0)
                 {
                     boolean subgroupIsLicensed = false;
                     // The labelled loop stops at the first module that is both required by the
                     // key and licensed to the account.
                     outerloop:
                     for(Integer licenseModuleId:licenseModuleIdsForSubgroup){
                    	 for(int licenseIndex=0; licenseIndex<licensedModuleIds.size(); licenseIndex++) {
        					if(licensedModuleIds.get(licenseIndex) instanceof WHLicenseModuleDTO){
        						lLicenseModuleDTO =(WHLicenseModuleDTO) licensedModuleIds.get(licenseIndex);
        						// Module ids are compared as strings, so module 7 matches an entry
        						// whose getModuleId is "7".
        						if(lLicenseModuleDTO.isLicenced() && WHUtility.isEqual(lLicenseModuleDTO.getModuleId(), licenseModuleId.toString())){
        							subgroupIsLicensed = true;
        							break outerloop;
        						}
        					}
        				}
                    	 
                     }
                     if(subgroupIsLicensed){
                         // Ids are swapped only for licensed subgroups; unlicensed ones keep the
                         // reassigned values and are not added.
                         lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
                         lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
                         lWHSelectLookupSubGroupDTO.setCust_group_id(whSGroupID);
                         lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);
                      
                      /* Setting part type inside subgroup.*/
                         lWHSelectLookupSubGroupDTO.setPartType(filteredSpecPartType);
                      /*  end of part type setting */
                         lGSpecSubGroupVector.add(lWHSelectLookupSubGroupDTO);
                     }
                 }
              }
          }
           // When this holds, the spec group is appended after all ordinary groups, so it sits
           // last in the returned vector.
           if(WHUtility.isNotNull(lGSpecSubGroupVector) && WHUtility.isNotNull(lGSpecSubGroupVector.get(0))){
        	   lWHSelectLookupSpecGroupDTO.setSubGroupVector(lGSpecSubGroupVector);
        	    GSPCacheVec.add(lWHSelectLookupSpecGroupDTO);
           }
           
       }
       lWHLogger.writeInfo(this.getClass().getName(),"Finished Caching group/subgroup data");
       return GSPCacheVec;
   }
   
   
   /**
    * Like JX_1_06_getGSPCache, but it uses the pack tables. Every row of wh_pack_groups may become
    * a group, each keeping its own ids, and license keys start with "911" and use the pack group's
    * own id. A pack subgroup qualifies when it has filtered part types or a link, and one of its
    * key's modules is licensed.
    */
   public Vector getGSPCacheWithPacks(Connection pConnection, final String pLocation, String region,String acctNum) throws Exception
   {
      
       lWHLogger.writeInfo(this.getClass().getName(),"Start Caching group/subgroup data");
       Vector<JX_1_06_WHSelectLookupPartGroupCacheDTO> GSPCacheVec = new Vector<JX_1_06_WHSelectLookupPartGroupCacheDTO>();
       Vector lGroupVector = new Vector();
       Vector lSubGroupVector = new Vector();
       Vector lPartTypeVector = new Vector();
       // new vectors for pack groups
       Vector lGroupPackVector = new Vector();
       Vector lSubGroupPackVector = new Vector();
       Vector lPartTypePackVector = new Vector();
       Vector lLicenseModuleVector = new Vector();
       String lTableName = null;
       String lQuery = null;
       String mfrQuery = null;
       String licenseQuery = null;
       
       
       lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, pConnection);
       lQuery = "select wh_group_id,cust_group_id,cust_group_desc,rank,'N' from "+lTableName+" where rank > 0 order by rank,cust_group_desc";
       lGroupVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO", pConnection);
       
       
       lTableName = WHDataBaseDAO.getTableName("subgroups_table", pLocation, pConnection);
       lQuery = "select wh_group_id,wh_subgroup_id,cust_group_id,cust_subgroup_id,cust_subgroup_desc,rank,'N' from "+lTableName+" where rank > 0 order by rank,cust_subgroup_desc";
       lSubGroupVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO", pConnection);
       
       
       lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation , pConnection);
       lQuery = "select cust_group_id,cust_subgroup_id,wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "+lTableName+" where rank > 0 order by rank,cust_part_type_desc";
       lPartTypeVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHPartTypeCacheDTO", pConnection);
    // Read groups from pack groups table
       lQuery = "select wh_group_id ,cust_group_id ,cust_group_desc,rank,'Y' from wh_pack_groups where rank > 0 order by rank,cust_group_desc";
       lGroupPackVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupPartGroupCacheDTO", pConnection);
       
       lQuery = "select wh_group_id ,wh_subgroup_id ,cust_group_id,cust_subgroup_id,cust_subgroup_desc,rank,'Y' from wh_pack_subgroups where rank > 0 order by rank,cust_subgroup_desc";
       lSubGroupPackVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO", pConnection);
       
       lQuery = "select cust_group_id,cust_subgroup_id,wh_part_type_id,cust_part_type_desc ,UOMCode,FRBCode,LRCBCode,rank,'Y' from wh_pack_part_types where rank > 0 order by rank ,cust_part_type_desc ";
       lPartTypePackVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.JX_1_06_WHPartTypeCacheDTO", pConnection);
       
       mfrQuery = "select wh_pss_product_lines.wh_product_line_code from wh_pss_product_lines ,wh_modules_product_lines  where wh_product_line_name like 'MOTOR%' and wh_pss_product_lines.wh_product_line_code=wh_modules_product_lines.wh_product_line_code  and wh_modules_product_lines.module_id <> 1 ";
      
       // The link column is read too, so rows map to WHPackLicenseDTO and getLink can find the
       // link for a key.
       licenseQuery = "select module_id,data_type,key_value,link from wh_pack_license where data_type='MENU_NODE'";
      
       lLicenseModuleVector = WHDataBaseDAO.read(licenseQuery,"org.wh.common.dto.WHPackLicenseDTO",pConnection);
       
       
       Vector mfrCodes = new Vector(); 
       
       mfrCodes = WHDataBaseDAO.read(mfrQuery,pConnection);
       
       for(int lGroupIndex = 0;lGroupIndex < lGroupVector.size();lGroupIndex ++)
       {
           Vector<JX_1_06_WHSelectLookupSubGroupDTO> lGSubGroupVector = new Vector<JX_1_06_WHSelectLookupSubGroupDTO>();
           JX_1_06_WHSelectLookupPartGroupCacheDTO lWHSelectLookupGroupDTO = (JX_1_06_WHSelectLookupPartGroupCacheDTO)lGroupVector.get(lGroupIndex);
           String whGroupID = lWHSelectLookupGroupDTO.getWh_group_id();
             String whCustGroupID  = lWHSelectLookupGroupDTO.getCust_group_id();
             // Swap group ids as in the other builders, so the subgroup match below compares
             // customer group ids.
             lWHSelectLookupGroupDTO.setWh_group_id(whCustGroupID);
             lWHSelectLookupGroupDTO.setCust_group_id(whGroupID);
           
             for(int lSubGroupIndex = 0;lSubGroupIndex < lSubGroupVector.size();lSubGroupIndex ++)
           {
               JX_1_06_WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO = (JX_1_06_WHSelectLookupSubGroupDTO)lSubGroupVector.get(lSubGroupIndex);
               if((lWHSelectLookupSubGroupDTO.getCust_group_id()).equalsIgnoreCase(lWHSelectLookupGroupDTO.getWh_group_id()))
               {
                    String whSGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
                   String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
                   String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
                   String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
                 lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
                 lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
                 lWHSelectLookupSubGroupDTO.setCust_group_id(whSGroupID);
                 lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);
                  
                  
                  // Ordinary part types are matched on both customer ids because the group
                  // override is null.
                  Vector filteredPartType = JX_1_06_partTypeFilterBasedUSandCan(lPartTypeVector,region, whcustSubGroupID,whcustGroupID,null);
                 if(filteredPartType.size() > 0)
                 {
                 // Setting part type inside subgroup.
                    lWHSelectLookupSubGroupDTO.setPartType(filteredPartType);
                 // end of part type setting 
                    lGSubGroupVector.add(lWHSelectLookupSubGroupDTO);
                 }
               }
           }
           // Ordinary groups are added even with no subgroups, before any pack group.
           lWHSelectLookupGroupDTO.setSubGroupVector(lGSubGroupVector);
           GSPCacheVec.add(lWHSelectLookupGroupDTO);
       }
       int largest_cust_grp_id = 0;
       for(JX_1_06_WHSelectLookupPartGroupCacheDTO lgroup:GSPCacheVec){
    	   String custgrp_wh_Id = lgroup.getWh_group_id();
    	   int custgrpId = Integer.parseInt(custgrp_wh_Id.substring(2, custgrp_wh_Id.length()));
    	   if(custgrpId > largest_cust_grp_id)
    		   largest_cust_grp_id  = custgrpId;
       }
       WHLicenseDetailBusiness lWHLicenseDetailBusiness = new WHLicenseDetailBusiness();
       Vector<JX_1_06_WHSelectLookupSubGroupDTO> lGSpecSubGroupVector = new Vector<JX_1_06_WHSelectLookupSubGroupDTO>();
       String whGroupID = "CG"+largest_cust_grp_id;
       String whCustGroupID = whGroupID.substring(2,whGroupID.length());
       int new_whGroupID = Integer.parseInt(whCustGroupID)+1;
       int grpCounter = largest_cust_grp_id+1;
       boolean grpAdded = false;
       // Pack processing runs only when wh_pack_groups returned rows.
       if(WHUtility.isNotNull(lGroupPackVector) && !lGroupPackVector.isEmpty()){
    	   /*ADD PACK GROUP IFF APPLICABLE LICENCE FOR ONE OR MORE OF IT'S SUBGROUPS HAS BEEN PURCHASED*/
    	 
    	   
    	   ArrayList licensedModuleIds = lWHLicenseDetailBusiness.getAllLicenceModules(acctNum);  
    	   
    	   /* populating pack groups and their sub groups */
           for(int lGroupIndex = 0;lGroupIndex < lGroupPackVector.size();lGroupIndex ++)
           {
        	   if(grpAdded) grpCounter++;
        		   // A fresh subgroup list for each pack group, so a group never carries subgroups
        		   // matched for an earlier one.
        		   lGSpecSubGroupVector = new Vector<JX_1_06_WHSelectLookupSubGroupDTO>();   
        	 
           JX_1_06_WHSelectLookupPartGroupCacheDTO lWHSelectLookupPackGroupDTO = (JX_1_06_WHSelectLookupPartGroupCacheDTO)lGroupPackVector.get(lGroupIndex); 
           
           String groupID = lWHSelectLookupPackGroupDTO.getWh_group_id();
           String custGroupID  = lWHSelectLookupPackGroupDTO.getCust_group_id();
           // After this swap getCust_group_id returns the pack row's wh_group_id. The subgroup
           // match below compares the subgroup's own wh_group_id with it, ignoring case, after
           // trimming the subgroup side.
           lWHSelectLookupPackGroupDTO.setWh_group_id(custGroupID);
           lWHSelectLookupPackGroupDTO.setCust_group_id(groupID);
    	   // Pack groups are flagged 'Y' like the spec group in JX_1_06_getGSPCache.
    	   lWHSelectLookupPackGroupDTO.setIsSpecFlag('Y');
    	   
           for(int lSubGroupIndex = 0;lSubGroupIndex < lSubGroupPackVector.size();lSubGroupIndex ++)
          {
              JX_1_06_WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO = (JX_1_06_WHSelectLookupSubGroupDTO)lSubGroupPackVector.get(lSubGroupIndex);
              if((lWHSelectLookupSubGroupDTO.getWh_group_id().trim()).equalsIgnoreCase(lWHSelectLookupPackGroupDTO.getCust_group_id()))
              {
            	 
                   String whSGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
                  String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
                  String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
                  String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
                  /*SELECT LICENCES*/
                  String menuId = "911";
                  // The group part of the key is the pack group's wh id, unlike the fixed "15" of
                  // the spec path. For example, group "20" and subgroup "3" give "911.20.3".
                  String groupKey = whSGroupID;
                  String subGroupKey =lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
                  
                  String key = menuId+"."+groupKey+"."+subGroupKey;
                  key=key.trim();
                  List<Integer> licenseModuleIdsForSubgroup = getLicenseModuleIds(lLicenseModuleVector, key);
                  // getLink returns the link of the last pack license row whose key_value equals
                  // this key.
                  String link = getLink(lLicenseModuleVector, key);
                  WHLicenseModuleDTO lLicenseModuleDTO = null;
                  /*ALLOW DISPLAY DF SUBGROUP BELOW IF APPLICABLE LICENCE HAS BEEN PURCHASED*/
                  Vector filteredSpecPartType = JX_1_06_partTypeFilterBasedUSandCan(lPartTypePackVector,region, whcustSubGroupID,whcustGroupID, null);
                 // A subgroup with a link can qualify even without part types, but the license
                 // check below still decides whether it is added.
                 if(filteredSpecPartType.size() > 0 || WHUtility.isNotNull(link))
                 {
                     boolean subgroupIsLicensed = false;
                     outerloop:
                     for(Integer licenseModuleId:licenseModuleIdsForSubgroup){
                    	 for(int licenseIndex=0; licenseIndex<licensedModuleIds.size(); licenseIndex++) {
        					if(licensedModuleIds.get(licenseIndex) instanceof WHLicenseModuleDTO){
        						lLicenseModuleDTO =(WHLicenseModuleDTO) licensedModuleIds.get(licenseIndex);
        						if(lLicenseModuleDTO.isLicenced() && WHUtility.isEqual(lLicenseModuleDTO.getModuleId(), licenseModuleId.toString())){
        							subgroupIsLicensed = true;
        							break outerloop;
        						}
        					}
        				}
                    	 
                     }
                     if(subgroupIsLicensed){
                    	 grpAdded = true;
                    	 // A licensed pack subgroup gets wh_group_id "CG" plus the pack group's wh
                    	 // id, e.g. "CG20", and cust_group_id "20". The subgroup ids are swapped
                    	 // as elsewhere.
                    	 lWHSelectLookupSubGroupDTO.setWh_group_id("CG"+whSGroupID);
                    	 lWHSelectLookupSubGroupDTO.setCust_group_id(String.valueOf(whSGroupID));
                         lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
                         lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);
                      
                      /* Setting part type inside subgroup.*/
                         lWHSelectLookupSubGroupDTO.setPartType(filteredSpecPartType);
                      /*  end of part type setting */
                         lGSpecSubGroupVector.add(lWHSelectLookupSubGroupDTO);
                     }
                 }
              }
          }
           // When this holds, the pack group is appended after the ordinary groups and any earlier
           // pack group, in wh_pack_groups rank order.
           if(WHUtility.isNotNull(lGSpecSubGroupVector) && WHUtility.isNotNull(lGSpecSubGroupVector.get(0))){
		lWHSelectLookupPackGroupDTO.setSubGroupVector(lGSpecSubGroupVector);
        	    GSPCacheVec.add(lWHSelectLookupPackGroupDTO);
           }
          } 
       }
       lWHLogger.writeInfo(this.getClass().getName(),"Finished Caching group/subgroup data");
       return GSPCacheVec;
   }

   public boolean fetchLicenseModueDetails(Object lLicenseDtosObject, Integer licenseModuleId){
   	ArrayList lLicenseDtos = (ArrayList) lLicenseDtosObject;
   	WHLicenseModuleDTO lLicenseModuleDTO = null;
   	if(lLicenseDtos != null){
   		for(int licenseIndex=0; licenseIndex<lLicenseDtos.size(); licenseIndex++) {
   			if(lLicenseDtos.get(licenseIndex) instanceof WHLicenseModuleDTO){
   				lLicenseModuleDTO =(WHLicenseModuleDTO) lLicenseDtos.get(licenseIndex);
   				if(licenseIndex%2 == 0 && lLicenseModuleDTO.isLicenced() ){
   					if((WHUtility.isEqual(lLicenseModuleDTO.getModuleId(), licenseModuleId.toString()))){
   						return true;
   					}
   					return true;
   				}
   			}
   		}
   	}
   	return true;
   }
   
   /*
    * Takes a vector of WHLicenseDTO objects and returns the module ids of
    * the entries whose key value matches the given key
    */
   public List<Integer> getLicenseModuleIds(Vector licenseModulesVector,String key){
	   List<Integer> licenseModuleIdList = new ArrayList<Integer>();
	   for(int i=0; i< licenseModulesVector.size(); i++) {
		   WHLicenseDTO lLicenseDTO =(WHLicenseDTO) licenseModulesVector.get(i);
		   // WHUtility.isEqual compares key_value with the key. Every matching row adds its module
		   // id, so a key shared by several modules yields all of them, and a key with no match
		   // yields an empty list.
		   if(WHUtility.isEqual(lLicenseDTO.getKey_value(), key)){
			   licenseModuleIdList.add(Integer.valueOf(lLicenseDTO.getModule_id()));
		   }
	   }
	   return licenseModuleIdList;
   }
   
   /**
    * Scans all rows and keeps the link of the last row whose key_value equals the key, so later
    * rows win over earlier ones. Each element is cast to WHPackLicenseDTO, as the pack license
    * query produces.
    */
   public String getLink(Vector licenseModulesVector,String key){
	   String link="";
	   for(int i=0; i< licenseModulesVector.size(); i++) {
		   WHPackLicenseDTO lLicenseDTO =(WHPackLicenseDTO) licenseModulesVector.get(i);
		   if(WHUtility.isEqual(lLicenseDTO.getKey_value(), key)){
			   link = lLicenseDTO.getLink();
		   }
	   }
	   return link;
   }
   
   /**
    * Unprefixed cache: joins location groups, subgroups and part types in memory the same way as
    * JX_1_06_getGSPCache. It appends no spec or pack group and does no license check.
    */
   public Vector getGSPCache(Connection pConnection, final String pLocation, String region) throws Exception
   {
      
       lWHLogger.writeInfo(this.getClass().getName(),"Start Caching group/subgroup data");
       Vector<WHSelectLookupPartGroupCacheDTO> GSPCacheVec = new Vector<WHSelectLookupPartGroupCacheDTO>();
       Vector lGroupVector = new Vector();
       Vector lSubGroupVector = new Vector();
       Vector lPartTypeVector = new Vector();
       String lTableName = null;
       String lQuery = null;
       
       lTableName = WHDataBaseDAO.getTableName("groups_table", pLocation, pConnection);
       // Uses select * here, while the JX_1_06_ builder lists the columns and adds the 'N' flag.
       lQuery = "select * from "+lTableName+" where rank > 0 order by rank,cust_group_desc";
       lGroupVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.WHSelectLookupPartGroupCacheDTO", pConnection);
       
       
       lTableName = WHDataBaseDAO.getTableName("subgroups_table", pLocation, pConnection);
       lQuery = "select * from "+lTableName+" where rank > 0 order by rank,cust_subgroup_desc";
       lSubGroupVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.WHSelectLookupSubGroupDTO", pConnection);
       
       
       lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation , pConnection);
       lQuery = "select cust_group_id,cust_subgroup_id,wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "+lTableName+" where rank > 0 order by rank,cust_part_type_desc";
       lPartTypeVector = WHDataBaseDAO.read(lQuery,"org.wh.common.dto.WHPartTypeCacheDTO", pConnection);
       
       
       for(int lGroupIndex = 0;lGroupIndex < lGroupVector.size();lGroupIndex ++)
       {
           Vector<WHSelectLookupSubGroupDTO> lGSubGroupVector = new Vector<WHSelectLookupSubGroupDTO>();
           WHSelectLookupPartGroupCacheDTO lWHSelectLookupGroupDTO = (WHSelectLookupPartGroupCacheDTO)lGroupVector.get(lGroupIndex);
           String whGroupID = lWHSelectLookupGroupDTO.getWh_group_id();
             String whCustGroupID  = lWHSelectLookupGroupDTO.getCust_group_id();
             lWHSelectLookupGroupDTO.setWh_group_id(whCustGroupID);
             lWHSelectLookupGroupDTO.setCust_group_id(whGroupID);
           
             for(int lSubGroupIndex = 0;lSubGroupIndex < lSubGroupVector.size();lSubGroupIndex ++)
           {
               WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO = (WHSelectLookupSubGroupDTO)lSubGroupVector.get(lSubGroupIndex);
               // Compares the subgroup's unswapped customer group id with the group's customer
               // group id, which the group swap above moved into wh_group_id.
               if((lWHSelectLookupSubGroupDTO.getCust_group_id()).equalsIgnoreCase(lWHSelectLookupGroupDTO.getWh_group_id()))
               {
                    String whSGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
                   String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
                   String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
                   String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
                 lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
                 lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
                 lWHSelectLookupSubGroupDTO.setCust_group_id(whSGroupID);
                 lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);
                  
                  
                  // partTypeFilterBasedUSandCan matches on both customer ids and then applies the
                  // region rule.
                  Vector filteredPartType = partTypeFilterBasedUSandCan(lPartTypeVector,region, whcustSubGroupID,whcustGroupID);
                 if(filteredPartType.size() > 0)
                 {
                 // Setting part type inside subgroup.
                    lWHSelectLookupSubGroupDTO.setPartType(filteredPartType);
                 // end of part type setting 
                    lGSubGroupVector.add(lWHSelectLookupSubGroupDTO);
                 }
               }
           }
           lWHSelectLookupGroupDTO.setSubGroupVector(lGSubGroupVector);
           GSPCacheVec.add(lWHSelectLookupGroupDTO);
       }
       lWHLogger.writeInfo(this.getClass().getName(),"Finished Caching group/subgroup data");
       return GSPCacheVec;
   }
   
   /**
    * Keeps a part type only if PSS reports a manufacturer for it whose first three characters
    * appear in mfrCodes. Part types are checked one by one through getLicMfgs for acctNo, and any
    * stop reply ends the scan at once.
    */
   private Vector JX_1_06_partTypeLicenseFilter(Vector filteredSpecPartType,Vector mfrCodes,String acctNo)
   {
      Vector filteredVec = new Vector();
 	 JX_1_06_WHPartTypeCacheDTO  lWHPartTypeDTO = null;
		if(WHUtility.isNotNull(filteredSpecPartType) && filteredSpecPartType.size() > 0){
			WHViewResultsAllProductLinesViewDAO lWHViewResultsAllProductLinesViewDAO = new WHViewResultsAllProductLinesViewDAO();
			for(int i=0; i<filteredSpecPartType.size(); i++){
				WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
				lWHPartTypeDTO = (JX_1_06_WHPartTypeCacheDTO)filteredSpecPartType.get(i);
				String filteredPartType[] = { lWHPartTypeDTO.getWh_part_type_id().toString() };
				String lAllMfgs[] = lWHServerPartTypeDAO.getLicMfgs(filteredPartType,acctNo);
		 		
	       		// A "-5" first entry returns a vector holding only the string "No More Data",
	       		// dropping part types already collected.
	       		if(WHUtility.isNotNull(lAllMfgs[0]) && (lAllMfgs[0].equals("-5")))
		 		{
		 			filteredVec= new Vector();
		 			filteredVec.add("No More Data");
		 			return filteredVec;	 			
		 		}else if(WHUtility.isNotNull(lAllMfgs[0]) && (lAllMfgs[0].equalsIgnoreCase("No More Data ") || lAllMfgs[0].equalsIgnoreCase("-1")))
				{
		 			filteredVec= new Vector();
					filteredVec.add("No More Data");
				    return filteredVec;
				}
				 else if(!partTypeLicensed(lAllMfgs,mfrCodes)) {
					filteredVec = new Vector();
					return filteredVec;
				}
		 	   
				lWHPartTypeDTO = (JX_1_06_WHPartTypeCacheDTO)filteredSpecPartType.get(i);
				filteredVec.add(lWHPartTypeDTO);
	 		}
		}
   		return filteredVec;
   }
   
   /**
    * Same flow as JX_1_06_partTypeLicenseFilter for WHPartTypeCacheDTO elements.
    */
   private Vector partTypeLicenseFilter(Vector filteredSpecPartType,Vector mfrCodes,String acctNo)
   {
      Vector filteredVec = new Vector();
 	 WHPartTypeCacheDTO  lWHPartTypeDTO = null;
		if(WHUtility.isNotNull(filteredSpecPartType) && filteredSpecPartType.size() > 0){
			WHViewResultsAllProductLinesViewDAO lWHViewResultsAllProductLinesViewDAO = new WHViewResultsAllProductLinesViewDAO();
			for(int i=0; i<filteredSpecPartType.size(); i++){
				WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
				lWHPartTypeDTO = (WHPartTypeCacheDTO)filteredSpecPartType.get(i);
				String filteredPartType[] = { lWHPartTypeDTO.getWh_part_type_id().toString() };
				String lAllMfgs[] = lWHServerPartTypeDAO.getLicMfgs(filteredPartType,acctNo);
		 		
	       		if(WHUtility.isNotNull(lAllMfgs[0]) && (lAllMfgs[0].equals("-5")))
		 		{
		 			filteredVec= new Vector();
		 			filteredVec.add("No More Data");
		 			return filteredVec;	 			
		 		}else if(WHUtility.isNotNull(lAllMfgs[0]) && (lAllMfgs[0].equalsIgnoreCase("No More Data ") || lAllMfgs[0].equalsIgnoreCase("-1")))
				{
		 			filteredVec= new Vector();
					filteredVec.add("No More Data");
				    return filteredVec;
				}
				 else if(!partTypeLicensed(lAllMfgs,mfrCodes)) {
					filteredVec = new Vector();
					return filteredVec;
				}
		 	   
				lWHPartTypeDTO = (WHPartTypeCacheDTO)filteredSpecPartType.get(i);
				filteredVec.add(lWHPartTypeDTO);
	 		}
		}
   		return filteredVec;
   }
   
   
   /**
    * True when any manufacturer code in lAllMfgs shares its first three characters with an entry
    * of mfrCodes. Each string must have at least three characters, or substring throws
    * StringIndexOutOfBoundsException.
    */
   public boolean partTypeLicensed(String[] lAllMfgs,Vector mfrCodes) {
		TreeMap lTreeMap = null;
		lTreeMap = new TreeMap();
		for (int lCount = 0; lCount < lAllMfgs.length; lCount++) {
			// The key is the first three characters trimmed, so "ABC1234" gives "ABC" and "AB 99"
			// gives "AB". The TreeMap drops duplicate keys.
			lTreeMap.put((lAllMfgs[lCount].substring(0, 3)).trim(), true);
		}
		Set lSet = lTreeMap.keySet();
		Iterator lIterator = lSet.iterator();

		while (lIterator.hasNext()) {
			String lVendorKey = (String) lIterator.next();
			// Vector.contains uses equals, so the match is case-sensitive: "abc" does not match
			// "ABC".
			if (mfrCodes.contains(lVendorKey)) {
				return true;
			}
		}
		return false;
	}

   
   /**
    * Returns the subgroups of one customer group for a location, with ids swapped. Only subgroups
    * that still have part types after region filtering are returned. Each subgroup costs a query
    * through getPartTypesFrmDB.
    */
   public Vector JX_1_06_getSubGroup(Connection con, String pPartGroup, String pLocation, String region) throws Exception
   {
        Vector subGroupVector = null;
        Vector returnVector = new Vector();
        String lTableName = WHDataBaseDAO.getTableName("subgroups_table", pLocation, con);
        
        // escapeSql doubles single quotes in the group id, so "O'R" becomes 'O''R' inside the
        // literal.
        String subQuery = "select * from "+lTableName+" where cust_group_id = '"+escapeSql(pPartGroup)+"' and rank > 0 order by rank,cust_subgroup_desc";
        subGroupVector = WHDataBaseDAO.read(subQuery,"org.wh.common.dto.JX_1_06_WHSelectLookupSubGroupDTO",con);

        
        for(int i =0;i<subGroupVector.size();i++)
        {
           
           JX_1_06_WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO =(JX_1_06_WHSelectLookupSubGroupDTO) subGroupVector.get(i);
           
            String whGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
            String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
            String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
            String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
            
            lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
            lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
            lWHSelectLookupSubGroupDTO.setCust_group_id(whGroupID);
            lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);
            
            // The customer ids captured before the swap select the part types; filterBasedUSandCan
            // then applies the region rule to them.
            Vector lTempVec = filterBasedUSandCan(getPartTypesFrmDB(whcustSubGroupID,whcustGroupID, con, pLocation),region,whcustGroupID);
            
            
            // Subgroups with no part type left are not returned.
            if(lTempVec.size() > 0)
            {
               
                lWHSelectLookupSubGroupDTO.setPartType(lTempVec);
                returnVector.add(lWHSelectLookupSubGroupDTO);
            }
        }
        return returnVector;
   }
   
   
   /**
    * Same as JX_1_06_getSubGroup, using WHSelectLookupSubGroupDTO.
    */
   public Vector getSubGroup(Connection con, String pPartGroup, String pLocation, String region) throws Exception
   {
      
   
        Vector subGroupVector = null;
        Vector returnVector = new Vector();
        String lTableName = WHDataBaseDAO.getTableName("subgroups_table", pLocation, con);
        String subQuery = "select * from "+lTableName+" where cust_group_id = '"+escapeSql(pPartGroup)+"' and rank > 0 order by rank,cust_subgroup_desc";
        subGroupVector = WHDataBaseDAO.read(subQuery,"org.wh.common.dto.WHSelectLookupSubGroupDTO",con);

        
        for(int i =0;i<subGroupVector.size();i++)
        {
           
           WHSelectLookupSubGroupDTO lWHSelectLookupSubGroupDTO =(WHSelectLookupSubGroupDTO) subGroupVector.get(i);
           
            String whGroupID = lWHSelectLookupSubGroupDTO.getWh_group_id();
            String whsubGroupID = lWHSelectLookupSubGroupDTO.getWh_subgroup_id();
            String whcustGroupID = lWHSelectLookupSubGroupDTO.getCust_group_id();
            String whcustSubGroupID = lWHSelectLookupSubGroupDTO.getCust_subgroup_id();
            
            lWHSelectLookupSubGroupDTO.setWh_group_id(whcustGroupID);
            lWHSelectLookupSubGroupDTO.setWh_subgroup_id(whcustSubGroupID);
            lWHSelectLookupSubGroupDTO.setCust_group_id(whGroupID);
            lWHSelectLookupSubGroupDTO.setCust_subgroup_id(whsubGroupID);
            
            // One part type query per subgroup, followed by the region filter.
            Vector lTempVec = filterBasedUSandCan(getPartTypesFrmDB(whcustSubGroupID,whcustGroupID, con, pLocation),region,whcustGroupID);
            
            
            if(lTempVec.size() > 0)
            {
               
                lWHSelectLookupSubGroupDTO.setPartType(lTempVec);
                returnVector.add(lWHSelectLookupSubGroupDTO);
            }
        }
        return returnVector;
   }
   
   /**
    * Reads the part types of one customer subgroup and group from the location's part type table,
    * with rank above zero, ordered by rank then description. Both ids are quote-escaped.
    */
   public Vector getPartTypesFrmDB(String pSubGroup,String pGroupId,Connection con, String pLocation) throws Exception
   {
        Vector partTypeVector = null;
        String lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation, con);
        String partTypeQuery = "select wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "+lTableName+" where cust_subgroup_id='"+escapeSql(pSubGroup)+"' and cust_group_id='"+escapeSql(pGroupId)+"' and rank > 0 order by rank,cust_part_type_desc";
        partTypeVector =  WHDataBaseDAO.read(partTypeQuery,"org.wh.common.dto.WHPartTypeDTO",con);
      
        
        return partTypeVector;
   }
   
   /**
    * Applies the region rule to WHPartTypeDTO codes taken in the order UOM, FRB, LRCB. The
    * whcustGroupID parameter is not read.
    */
   private Vector filterBasedUSandCan(Vector partTypeVector,String region, String whcustGroupID)
   {
      Vector filteredVec = new Vector();
      
      if(WHUtility.isNotNull(partTypeVector) && partTypeVector.size() > 0)
      {
         // US and Canada filtering of part types
          
            for(int indexItr =0; indexItr<partTypeVector.size(); indexItr++)
            {
               WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO)partTypeVector.get(indexItr);
               String[] code = new String[]{lWHPartTypeDTO.getUomCode(),lWHPartTypeDTO.getFrbCode(),lWHPartTypeDTO.getLrcbCode()};
               // FRB "S" makes the result depend on region and UOM. Any other FRB that
               // WHUtility.isNotNull accepts is kept for every region, and an FRB it rejects drops
               // the part type.
               if(WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S"))
               {
                     // For USA, a blank UOM, A, U or N is kept, and M only with a blank LRCB. For
                     // example, FRB "S", UOM "M", LRCB "X" is dropped, while FRB "S", UOM "U",
                     // LRCB "X" is kept.
                     if(region.equalsIgnoreCase("usa") &&  ((WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("")) || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("U") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
                     {
                        filteredVec.add(lWHPartTypeDTO);                        
                     }
                     /* Canada: code U only when the LRCB code is blank */
                     else if(region.equalsIgnoreCase("canada") && (WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("M") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
                     {                      
                        filteredVec.add(lWHPartTypeDTO);
                     }
               }
               else if(WHUtility.isNotNull(code[1]))
               {                 
                  filteredVec.add(lWHPartTypeDTO);
               }
            }         
      }
      return filteredVec;
   }
   
   /**
    * Same region rule as filterBasedUSandCan, applied to WHPartTypeCacheDTO rows that first match
    * the customer subgroup and group ids, ignoring case. Part type order from the query is kept.
    */
   private Vector partTypeFilterBasedUSandCan(Vector partTypeVector,String region,String whcustSubGroupID, String whcustGroupID)
   {
      Vector filteredVec = new Vector();     
      if(WHUtility.isNotNull(partTypeVector) && partTypeVector.size() > 0)
      {
         // US and Canada filtering of part types
          
            for(int indexItr =0; indexItr<partTypeVector.size(); indexItr++)
            {
               WHPartTypeCacheDTO lWHPartTypeDTO = (WHPartTypeCacheDTO)partTypeVector.get(indexItr);
               if (lWHPartTypeDTO.getCust_subgroup_id().equalsIgnoreCase(whcustSubGroupID) && lWHPartTypeDTO.getCust_group_id().equalsIgnoreCase(whcustGroupID)){
            	   String[] code = new String[]{lWHPartTypeDTO.getUomCode(),lWHPartTypeDTO.getFrbCode(),lWHPartTypeDTO.getLrcbCode()};
	               if(WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S"))
	               {
	                     if(region.equalsIgnoreCase("usa") && (((WHUtility.isNull(code[0])) || code[0].equalsIgnoreCase("")) || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("U") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
	                     {
	                        filteredVec.add(lWHPartTypeDTO);                        
	                     }
	                     /* Canada: code U only when the LRCB code is blank */
	                     else if(region.equalsIgnoreCase("canada") && (WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("M") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
	                     {                      
	                        filteredVec.add(lWHPartTypeDTO);
	                     }
	               }
	               else if(WHUtility.isNotNull(code[1]))
	               {                 
	                  filteredVec.add(lWHPartTypeDTO);
	               }
               }
            }         
      }
      return filteredVec;
   }
   
   /**
    * Same rule as partTypeFilterBasedUSandCan for JX_1_06_WHPartTypeCacheDTO rows. When
    * new_whGroupID is given, each row's group id is replaced before matching.
    */
   private Vector JX_1_06_partTypeFilterBasedUSandCan(Vector partTypeVector,String region,String whcustSubGroupID, String whcustGroupID,String new_whGroupID)
   {
      Vector filteredVec = new Vector();     
      if(WHUtility.isNotNull(partTypeVector) && partTypeVector.size() > 0)
      {
         // US and Canada filtering of part types
          
            for(int indexItr =0; indexItr<partTypeVector.size(); indexItr++)
            {
               JX_1_06_WHPartTypeCacheDTO lWHPartTypeDTO = (JX_1_06_WHPartTypeCacheDTO)partTypeVector.get(indexItr);
               // This writes into the caller's DTOs, so the changed group id stays on the objects
               // in partTypeVector after the call.
               if(new_whGroupID!= null)lWHPartTypeDTO.setCust_group_id(new_whGroupID);
               if (lWHPartTypeDTO.getCust_subgroup_id().equalsIgnoreCase(whcustSubGroupID) && lWHPartTypeDTO.getCust_group_id().equalsIgnoreCase(whcustGroupID)){
            	   String[] code = new String[]{lWHPartTypeDTO.getUomCode(),lWHPartTypeDTO.getFrbCode(),lWHPartTypeDTO.getLrcbCode()};
	               if(WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S"))
	               {
	                     if(region.equalsIgnoreCase("usa") && (((WHUtility.isNull(code[0])) || code[0].equalsIgnoreCase("")) || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("U") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
	                     {
	                        filteredVec.add(lWHPartTypeDTO);                        
	                     }
	                     /* Canada: code U only when the LRCB code is blank */
	                     else if(region.equalsIgnoreCase("canada") && (WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("M") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
	                     {                      
	                        filteredVec.add(lWHPartTypeDTO);
	                     }
	               }
	               else if(WHUtility.isNotNull(code[1]))
	               {                 
	                  filteredVec.add(lWHPartTypeDTO);
	               }
               }
            }         
      }
      return filteredVec;
   }
   
   
   
   
   /**
    * Looks up codes for known part type ids. Each id becomes a search DTO with only its link id
    * set, so descriptions are filled from the part type table when
    * addFRBCodetoOutputResultForJX_1_07 finds the id there.
    */
   public List<JX_1_07_WHMenuSearchDTO> getPartTypeDetails(List<String> partTypeIds,Connection con, String pLocation, String region, String account_number) throws Exception{
	   
	   Vector<JX_1_07_WHMenuSearchDTO> menuSearchDtos = new Vector<JX_1_07_WHMenuSearchDTO>();
	   for(String partTypeId: partTypeIds ){
		   JX_1_07_WHMenuSearchDTO menuSearchDto = new JX_1_07_WHMenuSearchDTO();
		   menuSearchDto.setLinkId(partTypeId);
		   menuSearchDtos.add(menuSearchDto);
	   }
	   return addFRBCodetoOutputResultForJX_1_07(menuSearchDtos, con, pLocation, region, account_number);
   }
   
   
   /**
    * Searches part types by wildcard text through the native WHMenuDAO.getPsSearch call. It
    * returns either the region-filtered, sorted JX_1_07 results or a two-element error vector:
    * "error" plus a message, or "outputError" plus "-1".
    */
   public Vector getPartTypeSearchForJX_1_07(final String pPartTypeWildChar,Connection con, String pLocation, String region,String account_number) throws Exception
   {
      
        Vector returnVector = new Vector();
        
        String localWildChar = pPartTypeWildChar;

        // Text of 30 characters or more is cut to its first 30, so a 35-character entry is sent as
        // 30.
        if(localWildChar.length()>=30)
        {
           localWildChar = localWildChar.substring(0, 30);
        }
        if(WHUtility.isNotNull(localWildChar))
        {
           localWildChar =  WHUtility.convertNullToEmpty(localWildChar);
           // These setters fill the instance's native-call settings that invokeJVM reads, so they
           // must run before it.
           setAccountNumber(account_number);
           setJvmName("org.wh.server.dao.pss.WHMenuDAO");
           setJvmMethodName("getPsSearch");
           setDtoClassName("org.wh.common.dto.JX_1_07_WHMenuSearchDTO");
           
           // The DTO field names tell formatResults which properties to fill from each returned
           // record.
           String dtoFieldName[] = {"linkId","linkType","linkDescription"};
           setDtoFieldName(dtoFieldName);
           /* Indicate wildcard search */
           String lInputs[] = {"S","1","S",localWildChar};
           setInputArg(lInputs);
           Vector partTypeSrchVect = formatResults(invokeJVM(), false, true);
           
            if (null != partTypeSrchVect && partTypeSrchVect.size() > 0) {
				// A String first element signals a failed call, and the message is taken from
				// element 1.
				if (partTypeSrchVect.get(0) instanceof String) {
					returnVector.add("error");
					returnVector.add(partTypeSrchVect.get(1));
					return returnVector;
				} else if (partTypeSrchVect.get(0) instanceof JX_1_07_WHMenuSearchDTO) {
					JX_1_07_WHMenuSearchDTO menuSearchDto = (JX_1_07_WHMenuSearchDTO) partTypeSrchVect.get(0);
					// An errorIndex of -1 on the first DTO is reported as "outputError" with that
					// index as text.
					if (menuSearchDto.getErrorIndex() == -1) {
						returnVector.add("outputError");
						returnVector.add(menuSearchDto.getErrorIndex() + "");
						return returnVector;
					}
				}
			}
            // Adds codes from the location table or PSS and filters by region. The result can
            // itself be an "error" pair when PSS does not respond.
            returnVector = addFRBCodetoOutputResultForJX_1_07(partTypeSrchVect,con, pLocation,region,account_number);
            if(WHUtility.isNotNull(returnVector) && null!=returnVector.get(0) &&  returnVector.get(0) instanceof String)
            {
                if(returnVector.get(0).toString().equalsIgnoreCase("error")){
               return returnVector;
               }
           }
        }
        return returnVector;
   }
   
   /**
    * Same flow as getPartTypeSearchForJX_1_07, but it calls getPsSearchByCarcode with the vehicle
    * id pVid placed before the wildcard text. Only linkId and linkDescription are mapped.
    */
   public Vector getPartTypeSearchforVID(String pVid,final String pPartTypeWildChar,Connection con, String pLocation, String region,String account_number) throws Exception
   {
        Vector returnVector = new Vector();
       String localWildChar = pPartTypeWildChar;
        if(localWildChar.length()>=30)
        {
          localWildChar = localWildChar.substring(0, 30);
        }
        localWildChar = WHUtility.convertNullToEmpty(localWildChar);
        setAccountNumber(account_number);
      
        setJvmName("org.wh.server.dao.pss.WHMenuDAO");
        setJvmMethodName("getPsSearchByCarcode");
        setDtoClassName("org.wh.common.dto.JX_1_07_WHMenuSearchDTO");

        String dtoFieldName[] = {"linkId","linkDescription"};
        setDtoFieldName(dtoFieldName);
        // pVid goes in ahead of the fixed "1" and the wildcard text.
        String lInputs[] = {"S",pVid,"S","1","S",localWildChar};
        setInputArg(lInputs);
        Vector partTypeSrchVect = formatResults(invokeJVM(), false, true);

        if(WHUtility.isNotNull(partTypeSrchVect) && partTypeSrchVect.size() > 0)
        {
        	
        	if (null != partTypeSrchVect && partTypeSrchVect.size() > 0) {
				if (partTypeSrchVect.get(0) instanceof String) {
					returnVector.add("error");
					returnVector.add(partTypeSrchVect.get(1));
					return returnVector;
				} else if (partTypeSrchVect.get(0) instanceof JX_1_07_WHMenuSearchDTO) {
					JX_1_07_WHMenuSearchDTO menuSearchDto = (JX_1_07_WHMenuSearchDTO) partTypeSrchVect.get(0);
					if (menuSearchDto.getErrorIndex() == -1) {
						returnVector.add("outputError");
						returnVector.add(menuSearchDto.getErrorIndex() + "");
						return returnVector;
					}
				}
			}
            returnVector = addFRBCodetoOutputResultForJX_1_07(partTypeSrchVect,con,pLocation,region,account_number);
            
            if(WHUtility.isNotNull(returnVector) && null!=returnVector.get(0) &&  returnVector.get(0) instanceof String)
            {
                if(returnVector.get(0).toString().equalsIgnoreCase("error")){
               return returnVector;
               }
           }
            
        }
        return returnVector;
   }
   
   /**
    * Lists the part types for a vehicle id through WHMenuDAO.getPsptypesbycarcode. It returns
    * plain strings from the split result, an empty vector for a no-data reply, or an "error" pair
    * when the server does not answer.
    */
   public Vector getPartTypeSearchFrompVid(String pVid,Connection con, String pLocation, String region,String account_number) throws Exception
   {
      
        WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupDAO","getPartTypeSearchFrompVid() starts here");
        Vector returnVector = new Vector();
        
        setAccountNumber(account_number);
        setJvmName("org.wh.server.dao.pss.WHMenuDAO");
        setJvmMethodName("getPsptypesbycarcode");
        // The vehicle id is sent with the fixed value "1", in the order the native method reads
        // them.
        String lInputs[] = {"S",pVid,"s","1"};
        setInputArg(lInputs);
        String outPutString[] =invokeJVM();
        
        // "-5" in the second output slot, or a reply of fewer than three entries, is treated as
        // the server not running. The caller gets "error" and a message instead of part types.
        if(null!=outPutString && (outPutString.length < 3 || "-5".equals(outPutString[1]))){
			returnVector.add("error");
			returnVector.add("Server Not Running.");
			WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupDAO","getPartTypeSearchFrompVid() resultset error line no 1414");
			return returnVector;
		}
        // "-1" is the no-data reply: the vehicle has no part types.
        if(null!=outPutString && "-1".equals(outPutString[1])){
			return returnVector;
		}
        // splitResultSet turns the raw reply into the result entries, which are copied into the
        // vector in order.
        outPutString = splitResultSet(outPutString);
        if(null!=outPutString && outPutString.length > 0){
	        for(int index = 0; index < outPutString.length; index++)
	        {
	            returnVector.add(outPutString[index]);
	        }
        }
        WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.frontend.whselectlookup.WHSelectLookupDAO","getPartTypeSearchFrompVid() ends here");
        return returnVector;
   }
   
   /**
    * Adds UOM, FRB and LRCB codes to JX_1_07 search results, first from the location's part type
    * table and then from PSS for ids the table lacks. It drops entries the region rule rejects and
    * sorts the rest. The codes from the table also fill blank descriptions.
    */
   private Vector addFRBCodetoOutputResultForJX_1_07(Vector partTypeSrchVect,Connection con, String pLocation, String region,String account_number) throws Exception
   {
       HashMap partTypeVsPssOutput = new HashMap();
       HashMap partTypeVsDbOutput = new HashMap();
       Vector filteredVector = new Vector();
       String[] pssPartTypeIDs = new String[partTypeSrchVect.size()];
       Vector pTypenotIndb = new Vector();
       String whereClasses = " wh_part_type_id in (";         
       
       for(int indexItr =0; indexItr<partTypeSrchVect.size(); indexItr++)
       {
           JX_1_07_WHMenuSearchDTO menuSearchDto =(JX_1_07_WHMenuSearchDTO)partTypeSrchVect.get(indexItr);
           // Results are keyed by trimmed link id; when two results share an id, only the later
           // DTO stays in the map.
           partTypeVsPssOutput.put(menuSearchDto.getLinkId().trim(),menuSearchDto);
        
           // Code addition to fetch the FRB code of the part type from DB
           whereClasses += "'";
             pssPartTypeIDs[indexItr] = menuSearchDto.getLinkId().trim();
             whereClasses +=  escapeSql(pssPartTypeIDs[indexItr])+ "'";
             if(indexItr != partTypeSrchVect.size()-1)
             {
               whereClasses += ",";
             }
             else
             {
               whereClasses += ")";
             }
       }
       
        // Codes are taken from the location's part type table first. Only ids missing there are
        // sent to PSS. Without any id the IN list stays open, so the table is not read.
        partTypeVsDbOutput = pssPartTypeIDs.length > 0 ? getPartTypesFrmDB(con, pLocation ,whereClasses) : new HashMap();
       
       // Ids with no row in the table are gathered to ask PSS for their codes.
       for(int indexItr =0; indexItr<pssPartTypeIDs.length; indexItr++)
       {
           if(!partTypeVsDbOutput.containsKey(pssPartTypeIDs[indexItr]))
           {
               pTypenotIndb.add(pssPartTypeIDs[indexItr]);
           }
       }
       
       // Codes from the table are copied onto the matching search DTOs; these rows take no part in
       // the PSS step.
       if (WHUtility.isNotNull(partTypeVsDbOutput) && partTypeVsDbOutput.size() > 0) 
       {
       Set set = partTypeVsDbOutput.keySet();
           Iterator iter = set.iterator();
           while(iter.hasNext()) {
               String element =(String)iter.next();
               JX_1_07_WHMenuSearchDTO menuSearchDto =(JX_1_07_WHMenuSearchDTO) partTypeVsPssOutput.get(element);
               WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO) partTypeVsDbOutput.get(element);
               menuSearchDto.setUomCode(lWHPartTypeDTO.getUomCode());
               menuSearchDto.setFrbCode(lWHPartTypeDTO.getFrbCode());
               menuSearchDto.setLrcbCode(lWHPartTypeDTO.getLrcbCode());
            /*
             * PSS can return a blank description for a part type; in that case
             * the database description is shown instead.
             * */
			   if(null == menuSearchDto.getLinkDescription() || menuSearchDto.getLinkDescription().isEmpty()){
				   menuSearchDto.setLinkDescription(lWHPartTypeDTO.getPartTypeName());
			   }
               partTypeVsPssOutput.put(element, menuSearchDto);
            }
       }
       // Only ids missing from the table reach PSS, so a search fully covered by the table makes
       // no PSS call.
       if(pTypenotIndb.size()>0)
       {
           String[] remainpssPartTypeIDs = new String[pTypenotIndb.size()];
           for(int indexItr =0; indexItr<pTypenotIndb.size(); indexItr++)
           {
               remainpssPartTypeIDs[indexItr] = (String)pTypenotIndb.get(indexItr);
           }
           WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
           
           remainpssPartTypeIDs=lWHServerPartTypeDAO.getPartTypeFRB(remainpssPartTypeIDs,account_number);
   
           // A -5 status from isPssReturnSuccessValue ends the method with an "error" pair instead
           // of results.
           int pssReturnBy= lWHServerPartTypeDAO.isPssReturnSuccessValue(remainpssPartTypeIDs, null);
           if(pssReturnBy == -5){
				filteredVector.add("error");
				filteredVector.add("PSS is not responding");
				return filteredVector;
		}
           // getResultSet leaves one "~"-separated row per part type. For example, "101~E~S~X"
           // gives id "101", UOM "E", FRB "S" and LRCB "X".
           remainpssPartTypeIDs = lWHServerPartTypeDAO.getResultSet(remainpssPartTypeIDs);
           for(int indexItr =0; indexItr<remainpssPartTypeIDs.length; indexItr++)
           {
               // part type id, uomcode, frbcode, lrcbcode
               StringTokenizer outputfromPss = new StringTokenizer(remainpssPartTypeIDs[indexItr],"~");
               int count = 0;
               String[] codes = new String[3];
               String lPartTypeNo = "";
               while(outputfromPss.hasMoreTokens())
               {
                   if(count == 0)lPartTypeNo  = outputfromPss.nextToken();
                   if(count == 1)codes[0] = outputfromPss.nextToken();
                   if(count == 2)codes[1] = outputfromPss.nextToken();
                   if(count == 3)codes[2] = outputfromPss.nextToken();
                  count++;
               }
               // Part stuffing in the new interface, to exclude the parts which are not stuffed
               if(WHUtility.isNotNull(codes[1]) && partTypeVsPssOutput.containsKey(lPartTypeNo))
               {
                   JX_1_07_WHMenuSearchDTO menuSearchDto =(JX_1_07_WHMenuSearchDTO) partTypeVsPssOutput.get(lPartTypeNo);
                   menuSearchDto.setUomCode(codes[0]);
                   menuSearchDto.setFrbCode(codes[1]);
                   menuSearchDto.setLrcbCode(codes[2]);
                   partTypeVsPssOutput.put(lPartTypeNo,menuSearchDto);
               }else if(WHUtility.isNull(codes[1]))partTypeVsPssOutput.remove(lPartTypeNo);
              
           }
       }
       // Same region rule as filterBasedUSandCan, applied to the codes now on each DTO.
       if (WHUtility.isNotNull(partTypeVsPssOutput) && partTypeVsPssOutput.size() > 0) 
       {
           Set set = partTypeVsPssOutput.keySet();
           Iterator iter = set.iterator();
           while(iter.hasNext()) {
               String element =(String)iter.next(); 
               JX_1_07_WHMenuSearchDTO menuSearchDto =(JX_1_07_WHMenuSearchDTO) partTypeVsPssOutput.get(element);
               String[] code = new String[]{menuSearchDto.getUomCode(),menuSearchDto.getFrbCode(),menuSearchDto.getLrcbCode()};
               if(WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S"))
               {
                     if(region.equalsIgnoreCase("usa") && ((WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("")) || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("U") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
                     {
                        filteredVector.add((JX_1_07_WHMenuSearchDTO)partTypeVsPssOutput.get(element));                        
                     }
                     /* Canada: code U only when the LRCB code is blank */
                     else if(region.equalsIgnoreCase("canada") && (WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("M") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
                     {                      
                        filteredVector.add((JX_1_07_WHMenuSearchDTO)partTypeVsPssOutput.get(element));
                     }
               }
               else if(WHUtility.isNotNull(code[1]))
               {  
                  filteredVector.add((JX_1_07_WHMenuSearchDTO)partTypeVsPssOutput.get(element));
               }
            }
       }
	// adding sort for vid - part type search 
	   Collections.sort(filteredVector,new PartSearchComparator(partTypeSrchVect));
           return filteredVector;
	} 
   
   
   
   /**
    * Runs one part type query with the given WHERE text and returns the rows keyed by trimmed part
    * type id. A duplicate id keeps the later row.
    */
   private HashMap getPartTypesFrmDB(Connection con, String pLocation , String whereClasses) throws Exception 
   {
       HashMap partTypeVsDbOutput = new HashMap();
       Vector partTypeVector = null;
        String lTableName = WHDataBaseDAO.getTableName("part_types_table", pLocation, con);
        // whereClasses is appended as it is; the callers build it from quote-escaped ids.
        String partTypeQuery = "select wh_part_type_id,cust_part_type_desc,UOMCode,FRBCode,LRCBCode from "+lTableName+" where "+whereClasses;
        partTypeVector =  WHDataBaseDAO.read(partTypeQuery,"org.wh.common.dto.WHPartTypeDTO",con);
        for(int indexItr = 0 ; indexItr<partTypeVector.size(); indexItr++)
       {
           WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO)partTypeVector.get(indexItr);
           partTypeVsDbOutput.put(lWHPartTypeDTO.getWh_part_type_id().trim(),lWHPartTypeDTO);                   
       }
        return partTypeVsDbOutput;
   }
   
   /**
    * Same wildcard search as getPartTypeSearchForJX_1_07, but it maps results to WHMenuSearchDTO
    * and adds codes through addFRBCodetoOutputResult.
    */
   public Vector getPartTypeSearch(final String pPartTypeWildChar,Connection con, String pLocation, String region,String account_number) throws Exception
   {
      
        Vector returnVector = new Vector();
        
        
        String localWildChar = pPartTypeWildChar;
        if(localWildChar.length()>=30)
        {
           localWildChar = localWildChar.substring(0, 30);
        }
        if(WHUtility.isNotNull(localWildChar))
        {
           localWildChar = WHUtility.convertNullToEmpty(localWildChar);
           setAccountNumber(account_number);
           setJvmName("org.wh.server.dao.pss.WHMenuDAO");
           setJvmMethodName("getPsSearch");
        
           setDtoClassName("org.wh.common.dto.WHMenuSearchDTO");
           String dtoFieldName[] = {"linkId","linkType","linkDescription"};
           setDtoFieldName(dtoFieldName);
           /* Indicate wildcard search */
           String lInputs[] = {"S","1","S",localWildChar};
           setInputArg(lInputs);
           // formatResults maps each returned record onto WHMenuSearchDTO using the field names
           // set above.
           Vector partTypeSrchVect = formatResults(invokeJVM(), false, true);
          

           if(WHUtility.isNotNull(partTypeSrchVect) && partTypeSrchVect.size() > 0)
           {
          	 if(partTypeSrchVect.get(0) instanceof String){
             	
               	returnVector.add("error");
               	returnVector.add(partTypeSrchVect.get(1));
                 return returnVector;
             }
             else if(partTypeSrchVect.get(0) instanceof WHMenuSearchDTO){
              WHMenuSearchDTO lWHMenuSearchDTO = (WHMenuSearchDTO)partTypeSrchVect.get(0);
               if(lWHMenuSearchDTO.getErrorIndex() == -1){
               	returnVector.add("outputError");
               	returnVector.add(lWHMenuSearchDTO.getErrorIndex()+"");
                 return returnVector;
             	}
             }
           }            
           // The result can be an "error" pair from the PSS step, which is returned as it is.
           returnVector = addFRBCodetoOutputResult(partTypeSrchVect,con,pLocation,region,account_number);
           if(WHUtility.isNotNull(returnVector) && WHUtility.isNotNull(returnVector.get(0)) && returnVector.get(0) instanceof String)
           {
               if(returnVector.get(0).toString().equalsIgnoreCase("error")){
              return returnVector;
              }
          }
             
        }
        return returnVector;
   }
   /**
    * Same code lookup, PSS fallback and region filter as addFRBCodetoOutputResultForJX_1_07, for
    * WHMenuSearchDTO. It does not fill blank descriptions from the table, and it sorts with
    * PartSearchComparator1_6.
    */
   private Vector addFRBCodetoOutputResult(Vector partTypeSrchVect,Connection con, String pLocation, String region,String account_number) throws Exception
   {
       
       
       
       HashMap partTypeVsPssOutput = new HashMap();
       HashMap partTypeVsDbOutput = new HashMap();
       Vector filteredVector = new Vector();
       String[] pssPartTypeIDs = new String[partTypeSrchVect.size()];
       Vector pTypenotIndb = new Vector();
       String whereClasses = " wh_part_type_id in (";  
      
   
       
       for(int indexItr =0; indexItr<partTypeSrchVect.size(); indexItr++)
       {
           WHMenuSearchDTO menuSearchDto =(WHMenuSearchDTO)partTypeSrchVect.get(indexItr);
           // Keys are trimmed link ids, matching the trimmed keys getPartTypesFrmDB builds, so
           // table rows and search results line up.
           partTypeVsPssOutput.put(menuSearchDto.getLinkId().trim(),menuSearchDto);
        
           // Code addition to fetch the FRB code of the part type from DB
           whereClasses += "'";
             pssPartTypeIDs[indexItr] = menuSearchDto.getLinkId().trim();
             whereClasses +=  escapeSql(pssPartTypeIDs[indexItr]) + "'";
             if(indexItr != partTypeSrchVect.size()-1)
             {
               whereClasses += ",";
             }
             else
             {
               whereClasses += ")";
             }
       }
       
       
       // Without any id the IN list stays open, so the table is not read.
       partTypeVsDbOutput = pssPartTypeIDs.length > 0 ? getPartTypesFrmDB( con,pLocation,whereClasses) : new HashMap();
       
       for(int indexItr =0; indexItr<pssPartTypeIDs.length; indexItr++)
       {
           if(!partTypeVsDbOutput.containsKey(pssPartTypeIDs[indexItr]))
           {
               pTypenotIndb.add(pssPartTypeIDs[indexItr]);
           }
       }
       
       if (WHUtility.isNotNull(partTypeVsDbOutput) && partTypeVsDbOutput.size() > 0) 
       {
           Set set = partTypeVsDbOutput.keySet();
           Iterator iter = set.iterator();
           while(iter.hasNext()) {
               String element =(String)iter.next();
               WHMenuSearchDTO menuSearchDto =(WHMenuSearchDTO) partTypeVsPssOutput.get(element);
               WHPartTypeDTO lWHPartTypeDTO = (WHPartTypeDTO) partTypeVsDbOutput.get(element);
               menuSearchDto.setUomCode(lWHPartTypeDTO.getUomCode());
               menuSearchDto.setFrbCode(lWHPartTypeDTO.getFrbCode());
               menuSearchDto.setLrcbCode(lWHPartTypeDTO.getLrcbCode());
                 partTypeVsPssOutput.put(element, menuSearchDto);
               
           }
       }
       if(pTypenotIndb.size()>0)
       {
           String[] remainpssPartTypeIDs = new String[pTypenotIndb.size()];
           for(int indexItr =0; indexItr<pTypenotIndb.size(); indexItr++)
           {
               remainpssPartTypeIDs[indexItr] = (String)pTypenotIndb.get(indexItr);
           }
           WHServerPartTypeDAO lWHServerPartTypeDAO = new WHServerPartTypeDAO();
           
           
           remainpssPartTypeIDs=lWHServerPartTypeDAO.getPartTypeFRB(remainpssPartTypeIDs,account_number);
           int pssReturnBy= lWHServerPartTypeDAO.isPssReturnSuccessValue(remainpssPartTypeIDs, null);
           if(pssReturnBy == -5){
               filteredVector.add("error");
               filteredVector.add("PSS is not responding");
               return filteredVector;
       }
       // Each remaining row holds the part type id, UOM, FRB and LRCB in that order, separated by
       // "~".
       remainpssPartTypeIDs = lWHServerPartTypeDAO.getResultSet(remainpssPartTypeIDs);
       for(int indexItr =0; indexItr<remainpssPartTypeIDs.length; indexItr++)
       {
           // part type id, uomcode, frbcode, lrcbcode
           StringTokenizer outputfromPss = new StringTokenizer(remainpssPartTypeIDs[indexItr],"~");
           int count = 0;
           String[] codes = new String[3];
           String lPartTypeNo = "";
           while(outputfromPss.hasMoreTokens())
           {
               if(count == 0)lPartTypeNo  = outputfromPss.nextToken();
               if(count == 1)codes[0] = outputfromPss.nextToken();
               if(count == 2)codes[1] = outputfromPss.nextToken();
               if(count == 3)codes[2] = outputfromPss.nextToken();
              count++;
           }
           // Part stuffing in the new interface, to exclude the parts which are not stuffed
           if(WHUtility.isNotNull(codes[1]) && partTypeVsPssOutput.containsKey(lPartTypeNo))
           {
               WHMenuSearchDTO menuSearchDto =(WHMenuSearchDTO) partTypeVsPssOutput.get(lPartTypeNo);
               menuSearchDto.setUomCode(codes[0]);
               menuSearchDto.setFrbCode(codes[1]);
               menuSearchDto.setLrcbCode(codes[2]);
               partTypeVsPssOutput.put(lPartTypeNo,menuSearchDto);
           }else if(WHUtility.isNull(codes[1]))partTypeVsPssOutput.remove(lPartTypeNo);
          
       }
   } 
       if (WHUtility.isNotNull(partTypeVsPssOutput) && partTypeVsPssOutput.size() > 0) 
       {
           Set set = partTypeVsPssOutput.keySet();
           Iterator iter = set.iterator();
           while(iter.hasNext()) {
               String element =(String)iter.next();
               WHMenuSearchDTO menuSearchDto =(WHMenuSearchDTO) partTypeVsPssOutput.get(element);
               String[] code = new String[]{menuSearchDto.getUomCode(),menuSearchDto.getFrbCode(),menuSearchDto.getLrcbCode()};
               if(WHUtility.isNotNull(code[1]) && code[1].equalsIgnoreCase("S"))
               {
                     if(region.equalsIgnoreCase("usa") && ((WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("")) || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("U") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("M") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
                     {
                        filteredVector.add((WHMenuSearchDTO)partTypeVsPssOutput.get(element));                        
                     }
                     /* Canada: code U only when the LRCB code is blank */
                     else if(region.equalsIgnoreCase("canada") && (WHUtility.isNull(code[0]) || code[0].equalsIgnoreCase("") || code[0].equalsIgnoreCase("A") || code[0].equalsIgnoreCase("M") || code[0].equalsIgnoreCase("N") || (code[0].equalsIgnoreCase("U") && (WHUtility.isNull(code[2]) || code[2].equalsIgnoreCase("")))))
                     {                      
                        filteredVector.add((WHMenuSearchDTO)partTypeVsPssOutput.get(element));
                     }
               }
               else if(WHUtility.isNotNull(code[1]))
               {  
                  filteredVector.add((WHMenuSearchDTO)partTypeVsPssOutput.get(element));
               }
            }
       }
      
       // The filtered entries come from HashMap iteration in no set order, so
       // PartSearchComparator1_6, given the original search vector, orders them.
       Collections.sort(filteredVector,new PartSearchComparator1_6(partTypeSrchVect));
      return filteredVector;
   }
   
}

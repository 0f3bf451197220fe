/*
 * Reads and saves a supplier's price configuration at four levels picked by SCREEN_TYPE: product
 * line, group, sub group and part type. The data lives in a per-supplier table named under
 * "SUPPLIER$PRODUCT_LINE_DCF$TABLE" and in a companion table with "_exception" appended.
 * showProductLines uses getFetchQuery_JX_1_5 when clientVersion is "JX1.5.00" and getFetchQuery
 * otherwise. Each builds SQL for the stored rows joined to their exception rows, then appends a
 * UNION of default rows from the wh_dflt_* tables built by getUnionQuery or getUnionQueryJX. DTO
 * values go into one shared parameter Vector through bindValue, in the same order as their ?
 * marks, and a failed license lookup comes back up as a "pssError" string. The two save methods
 * queue rows into wh_temp_dcf, delete or clone rows, and call the level's configuration procedures
 * in one transaction that commits at the end or rolls back and rethrows.
 */
package org.wh.server.backend.dcf;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHDTOConstants;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 * Declares no fields, so an instance carries no state between calls. Every method works only on
 * the Connection it is given, which means transaction state belongs to the caller's connection.
 */
public class WHDcfSupplierProductLineDAO implements WHDcfConstants {

	/**
	 * Counts rows with rank above zero anywhere in the named table. There is no filter on group,
	 * sub group or part type, so rows of every level are counted together; rows with rank 0 are
	 * not counted.
	 */
	public long getCountForProductLine(String tableName, Connection con) throws Exception {
		return WHDataBaseDAO.getCount("select count(*) from " + replaceAllQuotesAndBackslash(tableName) + " where rank >0", con);
	}

	/**
	 * Checks whether the name given for the clone product line is already used
	 * in the DCF table or among the default product lines
	 */
	public String checkDuplicate_userLineName(HashMap inputParam, Connection con) throws Exception 
	{
		// The first check looks in the supplier's own table for any row that has a product line
		// code and the wanted user line name. It uses CLONE_PRODUCT_LINE_NAME from inputParam,
		// with quotes and backslashes doubled.
		StringBuffer queryCount = new StringBuffer();
		queryCount.append("select count(*) from " +  replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")) + " ");
		queryCount.append("where wh_product_line_code is not null and user_line_name='" + replaceAllQuotesAndBackslash(inputParam.get("CLONE_PRODUCT_LINE_NAME")) + "'  ");
			
		// A hit here returns at once, so the default table is queried only when the supplier table
		// has no row with this name.
		if(WHDataBaseDAO.getCount(queryCount.toString(), con) > 0){
			return "CLONE_USERNAME_EXIST";
		}
		// The second check compares the same name against wh_product_line_name in
		// wh_dflt_product_lines and returns a different marker string. The caller can then tell a
		// clash with its own rows from a clash with a default product line.
		StringBuffer queryDefault = new StringBuffer();
		queryDefault.append(" select count(*) from wh_dflt_product_lines ");
		queryDefault.append(" where wh_product_line_code is not null and wh_product_line_name= '" );
		queryDefault.append(replaceAllQuotesAndBackslash(inputParam.get("CLONE_PRODUCT_LINE_NAME")) + "'  ");
		if(WHDataBaseDAO.getCount(queryDefault.toString(), con) > 0){
			return "CLONE_USERNAME_EXIST_INACTIVE";
		}
		// Reached only when both counts are zero.
		return "CLONE_USERNAME_NOT_EXIST";
	}

	/**
	 * Builds the grid fetch query for JX1.5.00 clients
	 * screenType - "SUPPLIER_PRODUCT_LINE" - Retrieve Product lines
	 * "SUPPLIER_GROUPS" - Retrieve Groups
	 * "SUPPLIER_SUB_GROUPS" - Retrieve Sub Groups
	 * "SUPPLIER_PART_TYPES" - Retrieve Part Types
	 **/
	private String getFetchQuery_JX_1_5(HashMap inputParam,Object screenType, Vector pParameters, Connection con) throws Exception {
		/**** Table names ****/
		String supplierTableName = replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString());
		// The exception table name is the trimmed supplier table name plus "_exception", so "abc "
		// becomes "abc_exception". It is escaped a second time here, after the first escape on the
		// way in.
		String supplierExceptionTableName = replaceAllQuotesAndBackslash(supplierTableName.trim() + "_exception");
		String mpi_table_Name = "wh_partno_instructions";  // default part number instruction table
		WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;

		String locationID = "";
		String supplierID = "";
		String createdLocation = "";

		StringBuffer query = new StringBuffer();

		// LOCATION_ID and SUPPLIER_ID must be present, because toString on a missing value throws
		// NullPointerException. CREATED LOCATION ID is optional and becomes an empty string when
		// absent.
		locationID = replaceAllQuotesAndBackslash(inputParam.get("LOCATION_ID").toString());
		supplierID = replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER_ID").toString());
		createdLocation = replaceAllQuotesAndBackslash(WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))?inputParam.get("CREATED LOCATION ID").toString():"");
		// This cast runs for every screen type, so SUPPLIER_DTO must be a
		// WHJX14DcfListConfigurationDTO or null, even though only the product line branch reads
		// it. Any other type throws ClassCastException before a query is built.
		objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");

		if (WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))){
			mpi_table_Name = WHDataBaseDAO.getMPITableName((String)inputParam.get("CREATED LOCATION ID"), con);
		}


		//Product Lines
		if ("SUPPLIER_PRODUCT_LINE".equals(screenType)) {

			query.append(" select ");
			// distinct is added only for the active listing, which also skips the default-row
			// UNION below. The UNION form instead relies on UNION itself to drop duplicate rows.
			if("ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				query.append(" distinct " );
			}

			query.append(" dcf.wh_product_line_code,(select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule, dcf.partno_instruction partno_instructionID,");
			query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			// This is the first bindValue call in the product line query, so the primary supplier
			// becomes parameter 1. Every parameter added later by the UNION builder follows it in
			// text order.
			query.append(bindValue(pParameters, objWHDcfListConfigurationDTOJX.getPrimarySupplier()) + " primary_supplier, ");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code, ");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value, ");
			query.append(" dcf.user_line_code, dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,");
			// Product lines carry no per-row primary supplier, so this column is an empty literal
			// here. It keeps the column present for the DTO and for the positional UNION.
			query.append(" '' primarySupplierException, excp.exc_rank rankException,");
			query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append("excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception, ");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula price3Exception ");
			query.append(" from " + supplierTableName + " dcf left outer join " + supplierExceptionTableName + " excp");
			query.append(" on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name where dcf.wh_group_id is null and dcf.wh_subgroup_id is null and ");
			query.append(" dcf.wh_part_type_id is null  ");
			query.append(" and excp.wh_group_id is null and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");

			// The active listing keeps only ranked rows and adds no defaults. The other listing
			// appends the licensed default product lines that are not yet stored, through
			// getUnionQueryJX.
			if("ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				query.append("  and dcf.rank >0");
			}else{
				String UnionQuery = "";
				UnionQuery = getUnionQueryJX("SUPPLIER_PRODUCT_LINE", objWHDcfListConfigurationDTOJX, inputParam, pParameters, con);
				// getUnionQueryJX reports a failed license lookup as "pssError~" followed by a
				// description. Either marker form is returned unchanged, so showProductLines can
				// turn it into its error Vector instead of running SQL.
				if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
				{
					return UnionQuery;
				}
				else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
				{
					return UnionQuery;
				}
				// An empty string from the UNION builder, when no module is licensed, appends
				// nothing and leaves only the stored rows.
				query.append(UnionQuery);
			}

			// In a UNION query this order by sorts the combined result, so stored and default
			// product lines are interleaved by name.
			query.append("  order by wh_product_line_name ");

		} else if ("SUPPLIER_GROUPS".equals(screenType)) {
			// Groups
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO) inputParam.get("SUPPLIER_PRODUCT_LINE_DTO");

			query.append(" select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank, dcf.hyphen_rule, dcf.partno_instruction partno_instructionID,");
			query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			// primary_supplier is read from wh_location_suppliers for this location, supplier and
			// group, with the sub group null or empty. The created location is added to the filter
			// only when one was supplied.
			query.append("(select primary_supplier  from wh_location_suppliers  where location_id = '" + locationID + "' and supplier_id = '" + supplierID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and wh_group_id = dcf.wh_group_id  and ifnull(wh_subgroup_id,'') = '' ) primary_supplier, " );
			query.append(" (select cust_group_desc from wh_dflt_groups where wh_group_id = dcf.wh_group_id) group_desc,  " );
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value, ");
			query.append(" dcf.price2_code,dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,");
			// Yields 'Y' only when the group's wh_location_suppliers rows hold more than one
			// distinct primary supplier. HAVING without GROUP BY treats all matching rows as one
			// group; when the count is 0 or 1 the subquery returns no row and the column is null.
			query.append(" ( select 'Y' from wh_location_suppliers where location_id = '" + locationID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and supplier_id = '" + supplierID + "' and wh_group_id = dcf.wh_group_id having count(distinct primary_supplier)>1) primarySupplierException," );
			query.append(" excp.exc_rank rankException,");
			query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException," );
			query.append(" excp.exc_cost_formula costException, excp.exc_price1_formula price1Exception, excp.exc_price2_formula price2Exception,");
			query.append(" excp.exc_price3_formula  price3Exception from " +supplierTableName + " dcf left outer join "+ supplierExceptionTableName + " excp ");
			// The join also matches on wh_group_id, so each group row pairs only with its own
			// exception row.
			query.append(" on dcf.wh_product_line_code = excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name and dcf.wh_group_id = excp.wh_group_id");
			// Restricts the rows to the chosen product line and the parent row's user line name,
			// so a cloned product line shows its own groups. The DTO is the product line row
			// passed under SUPPLIER_PRODUCT_LINE_DTO.
			query.append(" where dcf.wh_product_line_code = '" + replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID")) + "' and ");
			query.append(" dcf.user_line_name='" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' and ");
			query.append(" dcf.wh_group_id is not null  and dcf.wh_subgroup_id is null");
			query.append(" and dcf.wh_part_type_id is null and excp.wh_group_id is not null and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");

			// Passes a WHDcfLocationProductLineDTO to getUnionQuery. This builder runs only when
			// clientVersion is "JX1.5.00", so getUnionQuery takes its JX branch and the cast there
			// matches.
			String UnionQuery = getUnionQuery("SUPPLIER_GROUPS", objWHDcfSupplierProductLineDTO, inputParam, pParameters, con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
			}
			else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
			{
				return UnionQuery;
			}
			query.append(UnionQuery);

			query.append("  order by orderByRank,group_desc ");

		} else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {
			// Sub Groups
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO) inputParam.get("SUPPLIER_GROUP_DTO");

			query.append(" select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,dcf.hyphen_rule, dcf.partno_instruction partno_instructionID,");
			query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			// Matches wh_location_suppliers on group and sub group and requires an empty or null
			// part type. The result is the primary supplier set for the sub group itself.
			query.append(" (select primary_supplier from wh_location_suppliers where location_id='" + locationID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and supplier_id='" + supplierID + "' and wh_group_id=dcf.wh_group_id and ");
			query.append(" wh_subgroup_id=dcf.wh_subgroup_id and ifnull(wh_part_type_id,'')='') primary_supplier,");
			query.append(" (select cust_subgroup_desc from wh_dflt_subgroups where wh_group_id =dcf.wh_group_id and wh_subgroup_id =dcf.wh_subgroup_id) sub_group_desc ," );
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,");
			// Reports 'Y' when this sub group's supplier rows disagree on the primary supplier. As
			// with groups, a count of one or zero gives a null column.
			query.append(" ( select 'Y' from wh_location_suppliers where location_id = '" + locationID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and supplier_id = '" + supplierID + "' and wh_group_id = dcf.wh_group_id and wh_subgroup_id = dcf.wh_subgroup_id");
			query.append(" having count(distinct primary_supplier)>1) primarySupplierException," );
			query.append(" excp.exc_rank rankException,");
			query.append(" excp.exc_hyphen_rule hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException," );
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception  ");
			query.append(" from " +supplierTableName + " dcf left outer join " + supplierExceptionTableName +" excp" );
			// The exception row must match product line, user line name, group and sub group
			// before its formulas are shown.
			query.append(" on dcf.wh_product_line_code=excp.wh_product_line_code and  dcf.user_line_name=excp.user_line_name ");
			query.append(" and dcf.wh_group_id = excp.wh_group_id and dcf.wh_subgroup_id = excp.wh_subgroup_id ");
			// GROUP_ID picks the parent group, and the user line name comes from the group row
			// passed as SUPPLIER_GROUP_DTO.
			query.append(" where dcf.wh_product_line_code='" + replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID")) + "' and ");
			query.append(" dcf.user_line_name='" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' and ");
			query.append(" dcf.wh_group_id='" + replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID")) + "' and ");
			query.append(" dcf.wh_subgroup_id is not null and dcf.wh_part_type_id is null ");
			query.append(" and excp.wh_group_id is not null and excp.wh_subgroup_id is not null and excp.wh_part_type_id is null " );

			// The union rows are built from that group row, so default sub groups inherit its cost
			// and price settings.
			String UnionQuery = getUnionQuery("SUPPLIER_SUB_GROUPS", objWHDcfSupplierProductLineDTO, inputParam, pParameters, con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
			}
			else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
			{
				return UnionQuery;
			}
			query.append(UnionQuery);

			query.append("  order by orderByRank,sub_group_desc ");

		} else if ("SUPPLIER_PART_TYPES".equals(screenType)) {
			//Part Types
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO");

			// Part types have no exception table join, so every exception column below is an empty
			// literal. Only partno_instructionException is computed, from the stored instruction
			// list.
			query.append(" select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,hyphen_rule,dcf.partno_instruction partno_instructionID,");
			query.append(" (select instruction from "+mpi_table_Name+" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			// primary_supplier matches on all three ids, so it is the part type's own
			// wh_location_suppliers row.
			query.append(" (select primary_supplier from wh_location_suppliers where location_id='");
			query.append(locationID + "' and supplier_id='" + supplierID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and wh_group_id=dcf.wh_group_id and ");
			query.append(" wh_subgroup_id=dcf.wh_subgroup_id and wh_part_type_id=dcf.wh_part_type_id) primary_supplier,");
			query.append(" (select cust_part_type_desc from wh_dflt_part_types where wh_group_id =dcf.wh_group_id and wh_subgroup_id =dcf.wh_subgroup_id and wh_part_type_id=dcf.wh_part_type_id) part_type_desc ," );
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,'' wh_product_line_codeException,");
			query.append(" '' primarySupplierException, '' rankException,");
			query.append(" '' hyphen_ruleException,case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException," );
			query.append(" '' costException, '' price1Exception,");
			query.append(" '' price2Exception, '' price3Exception  ");
			query.append(" from " +supplierTableName + " dcf ");
			// PRODUCT_LINE_ID, GROUP_ID and SUB_GROUP_ID together select the parent sub group. The
			// user line name comes from the sub group row passed as SUPPLIER_SUB_GROUP_DTO.
			query.append(" where dcf.wh_product_line_code='" + replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID")) + "' and ");
			query.append(" dcf.user_line_name='" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' and ");
			query.append(" dcf.wh_group_id='" + replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID")) +"' and ");
			query.append(" dcf.wh_subgroup_id='" + replaceAllQuotesAndBackslash(inputParam.get("SUB_GROUP_ID")) +"' and ");
			query.append(" dcf.wh_part_type_id is not null ");

			// The default part types added by this UNION take their settings from that sub group
			// row.
			String UnionQuery = getUnionQuery("SUPPLIER_PART_TYPES", objWHDcfSupplierProductLineDTO, inputParam, pParameters, con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
			}
			else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
			{
				return UnionQuery;
			}
			query.append(UnionQuery);

			query.append("  order by orderByRank,part_type_desc ");

		}

		// When screenType matches none of the four values, the buffer is still empty and an empty
		// string is returned.
		return query.toString();

	}

	/**
	 * Builds the grid fetch query for all other clients
	 * screenType - "SUPPLIER_PRODUCT_LINE" - Retrieve Product lines
	 * "SUPPLIER_GROUPS" - Retrieve Groups
	 * "SUPPLIER_SUB_GROUPS" - Retrieve Sub Groups
	 * "SUPPLIER_PART_TYPES" - Retrieve Part Types
	 **/
	private String getFetchQuery(HashMap inputParam,Object screenType, Vector pParameters, Connection con) throws Exception {
		/**** Table names ****/
		String supplierTableName = replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString());
		// Same naming rule as the JX builder: the trimmed table name plus "_exception".
		String supplierExceptionTableName = replaceAllQuotesAndBackslash(supplierTableName.trim() + "_exception");
		WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = null;
		WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;

		String locationID = "";
		String supplierID = "";
		String createdLocation = "";

		StringBuffer query = new StringBuffer();


		locationID = replaceAllQuotesAndBackslash(inputParam.get("LOCATION_ID").toString());
		supplierID = replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER_ID").toString());
		createdLocation = replaceAllQuotesAndBackslash(WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))?inputParam.get("CREATED LOCATION ID").toString():"");



		// SUPPLIER_DTO may be either DTO type. Exactly one of the two locals is set, and later
		// code picks between them with isNotNull.
		if(inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO)
		{
			objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}
		else
		{
			objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}

		//Product Lines
		if ("SUPPLIER_PRODUCT_LINE".equals(screenType)) {

			query.append(" select ");
			if("ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				query.append(" distinct " );
			}

			query.append(" dcf.wh_product_line_code,(select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			// The primary supplier is bound from whichever DTO was set. If SUPPLIER_DTO was absent
			// both locals are null, and the JX getter throws NullPointerException.
			query.append(" dcf.rank,dcf.rank dbRank," + bindValue(pParameters, WHUtility.isNotNull(objWHDcfListConfigurationDTO) ? objWHDcfListConfigurationDTO.getPrimarySupplier() : objWHDcfListConfigurationDTOJX.getPrimarySupplier()) + " primary_supplier, ");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code, ");
			// This select has no hyphen rule, instruction, user line or clone columns. That
			// matches the smaller WHDcfSupplierProductLineDTO these rows are read into, and the
			// column order is what the UNION rows in getUnionQuery follow.
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,'' primarySupplierException, ");
			query.append(" excp.exc_rank rankException,excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception, ");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula price3Exception,''wh_product_line_codeException ");
			query.append(" from " + supplierTableName + " dcf left outer join " + supplierExceptionTableName + " excp");
			query.append(" on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name where dcf.wh_group_id is null and dcf.wh_subgroup_id is null and ");
			query.append(" dcf.wh_part_type_id is null  ");
			query.append(" and excp.wh_group_id is null and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");
			query.append("and ifnull(clone_flag,'''') = '' ");


			if("ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))){
				query.append("  and dcf.rank >0");
			}else{
				String UnionQuery = "";

				// The UNION builder is chosen by DTO type: getUnionQuery for
				// WHDcfListConfigurationDTO, which finds the account through wh_location_master.
				// Otherwise getUnionQueryJX finds it through wh_supplier_master.
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO)){
					UnionQuery = getUnionQuery("SUPPLIER_PRODUCT_LINE", objWHDcfListConfigurationDTO, inputParam, pParameters, con);
					if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
					{
						return UnionQuery;
					}
					else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
					{
						return UnionQuery;
					}
				}
				else{
					UnionQuery = getUnionQueryJX("SUPPLIER_PRODUCT_LINE", objWHDcfListConfigurationDTOJX, inputParam, pParameters, con);
					if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
					{
						return UnionQuery;
					}
					else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
					{
						return UnionQuery;
					}
				}
				// Either builder's marker string has been returned above, so only SQL text or an
				// empty string reaches this append.
				query.append(UnionQuery);
			}

			query.append("  order by wh_product_line_name ");

		} else if ("SUPPLIER_GROUPS".equals(screenType)) {
			// Groups
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO) inputParam.get("SUPPLIER_PRODUCT_LINE_DTO");

			// Unlike the JX query, the group select has no user_line_name filter or user line
			// columns. It lists rank, dbRank and orderByRank first, then the primary supplier
			// subquery.
			query.append(" select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank, ");
			query.append("(select primary_supplier  from wh_location_suppliers  where location_id = '" + locationID + "' and supplier_id = '" + supplierID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and wh_group_id = dcf.wh_group_id  and ifnull(wh_subgroup_id,'') = '' ) primary_supplier, " );
			query.append(" (select cust_group_desc from wh_dflt_groups where wh_group_id = dcf.wh_group_id) group_desc,  " );
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value, ");
			query.append(" dcf.price2_code,dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" excp.exc_rank rankException, ( select 'Y' from wh_location_suppliers where location_id = '" + locationID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			// Gives 'Y' when the group's location supplier rows have more than one distinct
			// primary supplier, and null otherwise.
			query.append(" and supplier_id = '" + supplierID + "' and wh_group_id = dcf.wh_group_id having count(distinct primary_supplier)>1) primarySupplierException," );
			query.append(" excp.exc_cost_formula costException, excp.exc_price1_formula price1Exception, excp.exc_price2_formula price2Exception,");
			query.append(" excp.exc_price3_formula  price3Exception from " +supplierTableName + " dcf left outer join "+ supplierExceptionTableName + " excp ");
			query.append(" on dcf.wh_product_line_code = excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name and dcf.wh_group_id = excp.wh_group_id");
			// Only the product line code narrows the parent. Stored group rows of any user line
			// name under that code are candidates.
			query.append(" where dcf.wh_product_line_code = '" + replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID")) + "'" );
			query.append(" and dcf.wh_group_id is not null  and dcf.wh_subgroup_id is null");
			query.append(" and dcf.wh_part_type_id is null and excp.wh_group_id is not null and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");
			query.append("and ifnull(clone_flag,'''') = '' ");

			// clientVersion is not "JX1.5.00" on this path, so getUnionQuery takes its non-JX
			// branch and casts to WHDcfSupplierProductLineDTO, the type read here.
			String UnionQuery = getUnionQuery("SUPPLIER_GROUPS", objWHDcfSupplierProductLineDTO, inputParam, pParameters, con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
			}
			else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
			{
				return UnionQuery;
			}
			query.append(UnionQuery);

			query.append("  order by orderByRank,group_desc ");

		} else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {
			// Sub Groups
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO) inputParam.get("SUPPLIER_GROUP_DTO");

			// The sub group listing for the smaller DTO. It has the same primary supplier and
			// exception subqueries as the JX form but no hyphen, instruction or user line columns.
			query.append(" select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,");
			query.append(" (select primary_supplier from wh_location_suppliers where location_id='" + locationID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and supplier_id='" + supplierID + "' and wh_group_id=dcf.wh_group_id and ");
			query.append(" wh_subgroup_id=dcf.wh_subgroup_id and ifnull(wh_part_type_id,'')='') primary_supplier,");
			query.append(" (select cust_subgroup_desc from wh_dflt_subgroups where wh_group_id =dcf.wh_group_id and wh_subgroup_id =dcf.wh_subgroup_id) sub_group_desc ," );
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" ( select 'Y' from wh_location_suppliers where location_id = '" + locationID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and supplier_id = '" + supplierID + "' and wh_group_id = dcf.wh_group_id and wh_subgroup_id = dcf.wh_subgroup_id");
			query.append(" having count(distinct primary_supplier)>1) primarySupplierException,excp.exc_rank rankException," );
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception  ");
			query.append(" from " +supplierTableName + " dcf left outer join " + supplierExceptionTableName +" excp" );
			query.append(" on dcf.wh_product_line_code=excp.wh_product_line_code and dcf.user_line_name=excp.user_line_name ");
			query.append(" and dcf.wh_group_id = excp.wh_group_id and dcf.wh_subgroup_id = excp.wh_subgroup_id ");
			// The parent is identified by PRODUCT_LINE_ID and GROUP_ID only, without a user line
			// name.
			query.append(" where dcf.wh_product_line_code='" + replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID")) + "' and ");
			query.append(" dcf.wh_group_id='" + replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID")) + "' and ");
			query.append(" dcf.wh_subgroup_id is not null and dcf.wh_part_type_id is null ");
			query.append(" and excp.wh_group_id is not null and excp.wh_subgroup_id is not null and excp.wh_part_type_id is null " );
			query.append("and ifnull(clone_flag,'''') = '' ");

			String UnionQuery = getUnionQuery("SUPPLIER_SUB_GROUPS", objWHDcfSupplierProductLineDTO, inputParam, pParameters, con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
			}
			else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
			{
				return UnionQuery;
			}
			query.append(UnionQuery);

			query.append("  order by orderByRank,sub_group_desc ");

		} else if ("SUPPLIER_PART_TYPES".equals(screenType)) {
			//Part Types
			WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO");

			query.append(" select dcf.wh_product_line_code,dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id,dcf.rank,dcf.rank dbRank,dcf.rank orderByRank,");
			query.append(" (select primary_supplier from wh_location_suppliers where location_id='");
			query.append(locationID + "' and supplier_id='" + supplierID + "'");
			query.append(WHUtility.isNotNull(createdLocation) ? " and created_by_location_id ='" + WHUtility.replaceAllQuotesAndBackslash(createdLocation) + "'" : "");
			query.append(" and wh_group_id=dcf.wh_group_id and ");
			query.append(" wh_subgroup_id=dcf.wh_subgroup_id and wh_part_type_id=dcf.wh_part_type_id) primary_supplier,");
			query.append(" (select cust_part_type_desc from wh_dflt_part_types where wh_group_id =dcf.wh_group_id and wh_subgroup_id =dcf.wh_subgroup_id and wh_part_type_id=dcf.wh_part_type_id) part_type_desc ," );
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" '' primarySupplierException, '' rankException,");
			query.append(" '' costException, '' price1Exception,");
			query.append(" '' price2Exception, '' price3Exception  ");
			query.append(" from " +supplierTableName + " dcf ");
			query.append(" where dcf.wh_product_line_code='" + replaceAllQuotesAndBackslash(inputParam.get("PRODUCT_LINE_ID")) + "' and ");
			query.append(" dcf.wh_group_id='" + replaceAllQuotesAndBackslash(inputParam.get("GROUP_ID")) +"' and ");
			query.append(" dcf.wh_subgroup_id='" + replaceAllQuotesAndBackslash(inputParam.get("SUB_GROUP_ID")) +"' and ");
			query.append(" dcf.wh_part_type_id is not null ");
			query.append("and ifnull(clone_flag,'''') = '' ");

			String UnionQuery = getUnionQuery("SUPPLIER_PART_TYPES", objWHDcfSupplierProductLineDTO, inputParam, pParameters, con);
			if(WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError"))
			{
				return UnionQuery;
			}
			else if(WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~"))
			{
				return UnionQuery;
			}
			query.append(UnionQuery);

			query.append("  order by orderByRank,part_type_desc ");

		}
		// Returns an empty string when screenType is none of the four values.
		return query.toString();

	}

	/**
	 * Dispatches on clientVersion: "JX1.5.00" gets the extended query and
	 * WHDcfLocationProductLineDTO rows, and any other value or no value gets
	 * WHDcfSupplierProductLineDTO rows. lParameters is filled while the query is built and then
	 * handed to the read with it.
	 */
	public Vector showProductLines(HashMap param, Connection con) throws Exception {
		String query = null;
		Vector resultVec = null;
		Vector lParameters = new Vector();

		if(param.containsKey("clientVersion") && WHUtility.getEmptyIfNull(param.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
		{
			// SCREEN_TYPE is passed as an Object and compared with equals inside the builder, so a
			// value that is not one of the four strings yields an empty query.
			query = getFetchQuery_JX_1_5(param, param.get("SCREEN_TYPE"), lParameters, con);


			// A bare "pssError" becomes a two-element Vector: the marker and the message "Could
			// not connect to PSS".
			if(WHUtility.isNotNull(query) && query.equalsIgnoreCase("pssError"))
			{
				Vector returnVector = new Vector();
				returnVector.add("pssError");
				returnVector.add("Could not connect to PSS");
				return  returnVector;
			}
			else if(WHUtility.isNotNull(query) && query.startsWith("pssError~"))
			{
				Vector returnVector = new Vector();
				returnVector.add("pssError");
				returnVector.add("Could not connect to PSS");
				// For "pssError~timeout", split gives ["pssError", "timeout"], so the result is
				// [pssError, message, pssErrorDesc, timeout]. For "pssError~", split drops the
				// trailing empty string, leaving length 1, so "pssErrorDesc" is added without a
				// value after it.
				String[] desc = query.split("~");
				returnVector.add("pssErrorDesc");
				if(WHUtility.isNotNull(desc) && desc.length == 2)
				{
					returnVector.add(WHUtility.getEmptyIfNull(desc[1]));
				}
				return  returnVector;
			}
			// The class name tells WHDataBaseDAO.read which DTO to fill. The ? marks in query take
			// lParameters in order, which is why every builder binds values in text order.
			resultVec = WHDataBaseDAO.read(query, lParameters, "org.wh.common.dto.WHDcfLocationProductLineDTO", con);


		}
		else
		{
			// The same error handling as the JX branch, applied to the non-JX builder's result.
			query = getFetchQuery(param, param.get("SCREEN_TYPE"), lParameters, con);
			if(WHUtility.isNotNull(query) && query.equalsIgnoreCase("pssError"))
			{
				Vector returnVector = new Vector();
				returnVector.add("pssError");
				returnVector.add("Could not connect to PSS");
				return  returnVector;
			}
			else if(WHUtility.isNotNull(query) && query.startsWith("pssError~"))
			{
				Vector returnVector = new Vector();
				returnVector.add("pssError");
				returnVector.add("Could not connect to PSS");
				String[] desc = query.split("~");
				returnVector.add("pssErrorDesc");
				if(WHUtility.isNotNull(desc) && desc.length == 2)
				{
					returnVector.add(WHUtility.getEmptyIfNull(desc[1]));
				}
				return  returnVector;
			}
			// Rows are read into WHDcfSupplierProductLineDTO, whose fields match the smaller
			// column list of getFetchQuery.
			resultVec = WHDataBaseDAO.read(query, lParameters, "org.wh.common.dto.WHDcfSupplierProductLineDTO", con);

		}

		return resultVec;
	}



	/**
	 * Shows the default product lines of the licensed modules
	 * during initial load
	 */
	public Vector showInitialProductLine(HashMap inputParam, Connection con) throws Exception {

		// SUPPLIER_DTO may be either DTO type, and the type decides both where the account number
		// is found and which getters fill the default row values.
		WHDcfListConfigurationDTO supplierListConfDTO = null;
		WHJX14DcfListConfigurationDTO  supplierListConfDTOJX = null;
		if(inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO)
		{
			supplierListConfDTO = (WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}
		else
		{
			supplierListConfDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
		}
		StringBuffer moduleIdQuery = new StringBuffer();
		Vector lParameters = new Vector();
		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();

		// Getting the account Number
		StringBuffer acct_query = new StringBuffer();
		String locationId = (String)inputParam.get("LOCATION_ID");
		// With a WHDcfListConfigurationDTO the account comes from the location's row in
		// wh_location_master. With the JX DTO it comes from wh_supplier_master, matched on the
		// DTO's created location and supplier id.
		if(WHUtility.isNotNull(supplierListConfDTO)){
			acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash(locationId)+"'");
		}else{
			acct_query.append("select account_number from wh_supplier_master where created_by_location_id='"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getCreated_by_location_id())+"' and");
			acct_query.append(" supplier_id='"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getLocation_supplierID())+"'");
		}
		Vector acct = WHDataBaseDAO.read(acct_query.toString(), con);
		// The first element of the read result is taken as the account number, so the query is
		// expected to return at least one row.
		String acct_number = (String)acct.get(0);

		// The license lookup goes through WHLicenseDetailDao. A null result is treated as a failed
		// connection and returned as the four-element error Vector, with the description fetched
		// for the same account.
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
		if(WHUtility.isNull(lWHLicenseModuleDTOs))
		{
			Vector returnVector = new Vector();
			returnVector.add("pssError");
			returnVector.add("Could not connect to PSS");
			returnVector.add("pssErrorDesc");
			returnVector.add(lWHLicenseDetailDao.getAllLicenceModulesPSSErrorDesc(acct_number));
			return returnVector;
		}
		// Only modules reported as licensed are kept. Their ids are collected as objects and then
		// parsed as integers.
		Vector checkVector = new Vector();
		for(int i=0;i<lWHLicenseModuleDTOs.length;i++){

			if(lWHLicenseModuleDTOs[i].isLicenced()){
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		int [] licensedModuleId = new int [checkVector.size()];

		for(int i=0;i<licensedModuleId.length;i++){

			// Each module id must be numeric text, because Integer.parseInt throws
			// NumberFormatException for anything else.
			licensedModuleId [i] = Integer.parseInt((String)checkVector.get(i));
		}

		// Builds the IN list, so licensed ids 3, 7 and 9 become "3,7,9". With no licensed module,
		// the else branch returns an empty Vector and no query runs.
		if(licensedModuleId.length !=0){
			for(int i=0;i<licensedModuleId.length;i++){

				moduleIdQuery.append(licensedModuleId[i]);
				if(i!=licensedModuleId.length-1){
					moduleIdQuery.append(",");
				}
			}
			String query = null;
			if(WHUtility.isNotNull(supplierListConfDTO))
			{
				// Every default product line gets rank 0, null group ids, and the cost and price
				// settings of the supplier DTO as bound parameters. The parameters are added left
				// to right: cost_code first, then primary_supplier, then the operators and values.
				query = " select p1.wh_product_line_code,p1.wh_product_line_name,null wh_group_id,null wh_subgroup_id,null wh_part_type_id, 0 rank,"+bindValue(lParameters, supplierListConfDTO.getCost_code())+" cost_code,"+bindValue(lParameters, supplierListConfDTO.getPrimarySupplier())+" primary_supplier ,"
				+bindValue(lParameters, supplierListConfDTO.getCost_operator())+" cost_operator,"+bindValue(lParameters, supplierListConfDTO.getCost_value())+" cost_value,"+bindValue(lParameters, supplierListConfDTO.getPrice1_code())+" price1_code,"
				+bindValue(lParameters, supplierListConfDTO.getPrice1_operator())+" price1_operator, "+bindValue(lParameters, supplierListConfDTO.getPrice1_value())+" price1_value,"+bindValue(lParameters, supplierListConfDTO.getPrice2_code())
				+" price2_code, "+bindValue(lParameters, supplierListConfDTO.getPrice2_operator())+" price2_operator,"+bindValue(lParameters, supplierListConfDTO.getPrice2_value())+" price2_value,"
				+bindValue(lParameters, supplierListConfDTO.getPrice3_code())+" price3_code,"+bindValue(lParameters, supplierListConfDTO.getPrice3_operator())+" price3_operator,"+bindValue(lParameters, supplierListConfDTO.getPrice3_value())+" price3_value ";
			}
			else
			{
				query = " select p1.wh_product_line_code,p1.wh_product_line_name,null wh_group_id,null wh_subgroup_id,null wh_part_type_id, 0 rank,"+bindValue(lParameters, supplierListConfDTOJX.getCost_code())+" cost_code,"+bindValue(lParameters, supplierListConfDTOJX.getPrimarySupplier())+" primary_supplier ,"
				+bindValue(lParameters, supplierListConfDTOJX.getCost_operator())+" cost_operator,"+bindValue(lParameters, supplierListConfDTOJX.getCost_value())+" cost_value,"+bindValue(lParameters, supplierListConfDTOJX.getPrice1_code())+" price1_code,"
				+bindValue(lParameters, supplierListConfDTOJX.getPrice1_operator())+" price1_operator, "+bindValue(lParameters, supplierListConfDTOJX.getPrice1_value())+" price1_value,"+bindValue(lParameters, supplierListConfDTOJX.getPrice2_code())
				+" price2_code, "+bindValue(lParameters, supplierListConfDTOJX.getPrice2_operator())+" price2_operator,"+bindValue(lParameters, supplierListConfDTOJX.getPrice2_value())+" price2_value,"
				+bindValue(lParameters, supplierListConfDTOJX.getPrice3_code())+" price3_code,"+bindValue(lParameters, supplierListConfDTOJX.getPrice3_operator())+" price3_operator,"+bindValue(lParameters, supplierListConfDTOJX.getPrice3_value())+" price3_value ";
			}
			
			//for 1.5 version
			if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00")){
				// JX1.5.00 clients also receive hyphen rule 'N', an empty instruction, and the
				// default product line's code and name as user line code and name. These rows are
				// then read into WHDcfLocationProductLineDTO.
				query = query+", 'N' hyphen_rule, '' partno_instruction,";
				query = query + "p1.wh_product_line_code user_line_code,"+"p1.wh_product_line_name user_line_name ";
				// The comma joins link licensed modules to their product lines through
				// wh_modules_product_lines.
				query = query + " from wh_dflt_product_lines  p1 ,"
				+ "wh_modules m1, wh_modules_product_lines m2 " + " where m1.module_id =m2.module_id" + " and m2.wh_product_line_code = p1.wh_product_line_code " +
						" and  m1.module_id in (" +moduleIdQuery+") "
				+" order by user_line_name  ";
				return WHDataBaseDAO.read(query, lParameters, "org.wh.common.dto.WHDcfLocationProductLineDTO", con);
			}
			
			// Other clients get the same rows without the extra columns, ordered by name and read
			// into WHDcfSupplierProductLineDTO.
			query = query + " from wh_dflt_product_lines  p1 ,"
			+ "wh_modules m1, wh_modules_product_lines m2 " + " where m1.module_id =m2.module_id" + " and m2.wh_product_line_code = p1.wh_product_line_code " +
					" and  m1.module_id in (" +moduleIdQuery+") "
					+" order by wh_product_line_name  ";
			return WHDataBaseDAO.read(query, lParameters, "org.wh.common.dto.WHDcfSupplierProductLineDTO", con);
		}else{
			Vector returnVector = new Vector();
			return returnVector;
		}

	}

	/**
	 * Saves the rows listed under CHANGED_ROWS for a JX1.5.00 client, one transaction for the
	 * whole list. Rows with delete status remove a user line, rows with insert status clone one,
	 * and every other row is staged in wh_temp_dcf for the level's configuration procedure.
	 */
	public HashMap saveProductLine_JX1_5(HashMap inputParam, Connection con) throws Exception {

		WHDcfLocationProductLineDTO supplierProductLineDTO = null;

		PreparedStatement pstmt_insert_wh_temp_dcf = null;
		CallableStatement callSupplierDcfProcedure = null;
		CallableStatement callSupplierDcfExceptionProcedure = null;

		Vector changedRows = null;
		HashMap returnMap = new HashMap();

		String insertquery = null;

		con.setAutoCommit(false);

		String tableName = null;
		String screenType = null;
		String supplierID = null;
		String createdLocation = null;
		String location_id = null;


		StringBuffer insertCloneDCFquery = new StringBuffer();
		StringBuffer insertCloneDCFExceptionquery = new StringBuffer();


		// The insert has 24 columns and 24 placeholders. Positions 1 to 5 are the table and level
		// ids, 6 is rank, 7 to 18 are the cost and price triples, 19 to 21 are supplier and user
		// line, and 22 to 24 are hyphen rule, instruction and clone flag.
		insertquery = "insert into wh_temp_dcf \t(table_name, wh_product_line_code, group_id, ";
		insertquery += "subgroup_id, part_type_id, rank, cost_code,cost_operator, ";
		insertquery += "cost_value, price1_code,price1_operator, price1_value, price2_code, ";
		insertquery += "price2_operator, price2_value, price3_code,price3_operator, price3_value, ";
		insertquery += " primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ";
		insertquery += " values (?, ?, ?,\t?, ?, ";
		insertquery += " ?, ?,?, ?, ?,?, ";
		insertquery += " ?, ?,?, ?, ?, ";
		insertquery += "\t?, ?, ?,?, ";
		insertquery += " ?, ?,?, ?) ";


		PreparedStatement pstmt_locationDcfDelete = null;
		PreparedStatement pstmt_locationExceptionDcfDelete = null;

		PreparedStatement pstmt_insertClone = null;
		PreparedStatement pstmt_insertCloneException = null;
		PreparedStatement pstmt_insert_wh_temp_dcfClone = null;
		CallableStatement callSupplierDcfCloneProcedure = null;
		CallableStatement callSupplierDcfCloneExceptionProcedure = null;



		try
		{
			changedRows = (Vector) inputParam.get("CHANGED_ROWS");
			tableName = inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString();
			screenType = replaceAllQuotesAndBackslash(inputParam.get("SCREEN_TYPE").toString());

			// The clone insert copies every row of the source product line and user line name
			// under a new user_line_name with clone_flag 'Y'. It names no target columns, so its
			// select list must follow the table's column order.
			insertCloneDCFquery.append(" insert into " + tableName);
			insertCloneDCFquery.append(" select wh_product_line_code, wh_group_id, wh_subgroup_id, wh_part_type_id, ") ;
			insertCloneDCFquery.append(" rank, hyphen_rule, partno_instruction, cost_code, cost_operator, cost_value, price1_code, ");
			insertCloneDCFquery.append(" price1_operator, price1_value, price2_code, price2_operator, price2_value,  ");
			insertCloneDCFquery.append(" price3_code, price3_operator, price3_value, user_line_code,");
			insertCloneDCFquery.append(" ? user_line_name, ");
			insertCloneDCFquery.append(" 'Y' clone_flag  from " + tableName);
			insertCloneDCFquery.append(" where wh_product_line_code = ? and user_line_name = ? ");


			// The exception rows are copied the same way, with the new user line name in the
			// second column position.
			insertCloneDCFExceptionquery.append(" insert into " + tableName + "_exception");
			insertCloneDCFExceptionquery.append("  select wh_product_line_code,  ");
			insertCloneDCFExceptionquery.append(" ? user_line_name, ");
			insertCloneDCFExceptionquery.append(" wh_group_id, wh_subgroup_id, ");
			insertCloneDCFExceptionquery.append(" wh_part_type_id, exc_user_line_code, exc_rank, exc_hyphen_rule, exc_partno_instruction, ");
			insertCloneDCFExceptionquery.append(" exc_cost_formula, exc_price1_formula, exc_price2_formula, exc_price3_formula from ");
			insertCloneDCFExceptionquery.append(tableName + "_exception");
			insertCloneDCFExceptionquery.append(" where wh_product_line_code = ?  and user_line_name = ? ");

			// Each delete removes every level of one product line and user line name, in the main
			// table and in the exception table.
			String deleteQuery = " delete from " + tableName + " where wh_product_line_code = ? and user_line_name=? ";
			String deleteExceptionQuery = " delete from " + tableName + "_exception" + " where wh_product_line_code = ? and user_line_name=? ";


			// Each statement is prepared once and reused for every changed row through addBatch.
			// Nothing runs until the executeBatch calls after the loop.
			pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery);
			pstmt_locationDcfDelete = con.prepareStatement(deleteQuery);
			pstmt_locationExceptionDcfDelete = con.prepareStatement(deleteExceptionQuery);
			pstmt_insertClone = con.prepareStatement(insertCloneDCFquery.toString());
			pstmt_insertCloneException = con.prepareStatement(insertCloneDCFExceptionquery.toString());
			pstmt_insert_wh_temp_dcfClone = con.prepareStatement(insertquery);


			supplierID = inputParam.get("SUPPLIER_ID").toString();
			createdLocation = WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))?inputParam.get("CREATED LOCATION ID").toString():"";
			location_id = inputParam.get("LOCATION_ID").toString();

			// Two statements for the same raise-exception procedure keep the update rows and the
			// clone rows in separate batches, which run at different points below.
			callSupplierDcfExceptionProcedure = con.prepareCall("{call wh_pr_supp_raise_exception(?,?,?,?,?)}");
			callSupplierDcfCloneExceptionProcedure = con.prepareCall("{call wh_pr_supp_raise_exception(?,?,?,?,?)}");

			// Each element of CHANGED_ROWS must be a WHDcfLocationProductLineDTO, or the cast
			// throws and the transaction rolls back.
			for (int index = 0; index < changedRows.size(); index++) {
				supplierProductLineDTO = (WHDcfLocationProductLineDTO) changedRows.get(index);

				// Positions 1 and 2 are set before the status is known. Only the final else branch
				// adds this statement to its batch, so for delete and insert rows the values are
				// simply overwritten by the next row.
				pstmt_insert_wh_temp_dcf.setString(1, tableName);
				pstmt_insert_wh_temp_dcf.setString(2, supplierProductLineDTO.getWh_product_line_code());



				// A row with delete status queues both deletes, using its product line code and
				// user line name.
				if (WHDTOConstants.DTO_DELETE_STATUS.equals(supplierProductLineDTO.getRecordStatus())) {

					pstmt_locationDcfDelete.setString(1, supplierProductLineDTO.getWh_product_line_code());
					pstmt_locationDcfDelete.setString(2, supplierProductLineDTO.getUser_line_name());
					pstmt_locationDcfDelete.addBatch();
					pstmt_locationExceptionDcfDelete.setString(1, supplierProductLineDTO.getWh_product_line_code());
					pstmt_locationExceptionDcfDelete.setString(2, supplierProductLineDTO.getUser_line_name());
					pstmt_locationExceptionDcfDelete.addBatch();

				}
				else if (WHDTOConstants.DTO_INSERT_STATUS.equals(supplierProductLineDTO.getRecordStatus())) {

					// In the clone insert, parameter 1 is the new name (the row's user line name).
					// Parameters 2 and 3 pick the source rows by product line code and the row's
					// clone user line name.
					pstmt_insertClone.setString(1, supplierProductLineDTO.getUser_line_name());
					pstmt_insertClone.setString(2, supplierProductLineDTO.getWh_product_line_code());
					pstmt_insertClone.setString(3, supplierProductLineDTO.getClone_user_line_name());
					pstmt_insertClone.addBatch();

					pstmt_insertCloneException.setString(1, supplierProductLineDTO.getUser_line_name());
					pstmt_insertCloneException.setString(2, supplierProductLineDTO.getWh_product_line_code());
					pstmt_insertCloneException.setString(3, supplierProductLineDTO.getClone_user_line_name());
					pstmt_insertCloneException.addBatch();


					// The cloned product line also gets a wh_temp_dcf row with empty level ids.
					// Its rank is converted with WHUtility.toInt rather than Integer.parseInt.
					pstmt_insert_wh_temp_dcfClone.setString(1, tableName);
					pstmt_insert_wh_temp_dcfClone.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					pstmt_insert_wh_temp_dcfClone.setString(3,"");
					pstmt_insert_wh_temp_dcfClone.setString(4,"" );
					pstmt_insert_wh_temp_dcfClone.setString(5,"");
					pstmt_insert_wh_temp_dcfClone.setInt(6, WHUtility.toInt(supplierProductLineDTO.getRank()));
					pstmt_insert_wh_temp_dcfClone.setString(7,supplierProductLineDTO.getCost_code());
					pstmt_insert_wh_temp_dcfClone.setString(8, supplierProductLineDTO.getCost_operator());
					pstmt_insert_wh_temp_dcfClone.setString(9,supplierProductLineDTO.getCost_value());
					pstmt_insert_wh_temp_dcfClone.setString(10,supplierProductLineDTO.getPrice1_code());
					pstmt_insert_wh_temp_dcfClone.setString(11,supplierProductLineDTO.getPrice1_operator());
					pstmt_insert_wh_temp_dcfClone.setString(12,supplierProductLineDTO.getPrice1_value());
					pstmt_insert_wh_temp_dcfClone.setString(13,supplierProductLineDTO.getPrice2_code());
					pstmt_insert_wh_temp_dcfClone.setString(14,supplierProductLineDTO.getPrice2_operator());
					pstmt_insert_wh_temp_dcfClone.setString(15, supplierProductLineDTO.getPrice2_value());
					pstmt_insert_wh_temp_dcfClone.setString(16,supplierProductLineDTO.getPrice3_code());
					pstmt_insert_wh_temp_dcfClone.setString(17,supplierProductLineDTO.getPrice3_operator());
					pstmt_insert_wh_temp_dcfClone.setString(18, supplierProductLineDTO.getPrice3_value());
					pstmt_insert_wh_temp_dcfClone.setString(19, supplierProductLineDTO.getPrimary_supplier());
					pstmt_insert_wh_temp_dcfClone.setString(20,WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_code()));
					pstmt_insert_wh_temp_dcfClone.setString(21,WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
					pstmt_insert_wh_temp_dcfClone.setString(22, WHUtility.convertIfNull(supplierProductLineDTO.getHyphen_rule(), "N"));
					pstmt_insert_wh_temp_dcfClone.setString(23, replaceAllQuotesAndBackslash(supplierProductLineDTO.getPartno_instructionID()));
					pstmt_insert_wh_temp_dcfClone.setString(24, supplierProductLineDTO.getClone_flag());
					pstmt_insert_wh_temp_dcfClone.addBatch();

					// The clone's exception call passes only the table name, with all four key
					// positions empty.
					callSupplierDcfCloneExceptionProcedure.setString(1, tableName);
					callSupplierDcfCloneExceptionProcedure.setString(2,"");
					callSupplierDcfCloneExceptionProcedure.setString(3,"");
					callSupplierDcfCloneExceptionProcedure.setString(4,"");
					callSupplierDcfCloneExceptionProcedure.setString(5,"");
					callSupplierDcfCloneExceptionProcedure.addBatch();



				}
				else {

					// Any other status is treated as an edit at the current level. Positions 3 to
					// 5 of the staging row carry only the ids that level has.
					if ("SUPPLIER_PRODUCT_LINE".equals(screenType)) {

						pstmt_insert_wh_temp_dcf.setString(3,	"");
						pstmt_insert_wh_temp_dcf.setString(4, "");
						pstmt_insert_wh_temp_dcf.setString(5, "");

						// The raise-exception call gets the parent's keys, not the row's own.
						// Product lines pass nothing, groups pass product line and user line name,
						// sub groups add the group, and part types add the sub group.
						callSupplierDcfExceptionProcedure.setString(2, "");
						callSupplierDcfExceptionProcedure.setString(3, "");
						callSupplierDcfExceptionProcedure.setString(4, "");
						callSupplierDcfExceptionProcedure.setString(5, "");

					}
					else if ("SUPPLIER_GROUPS".equals(screenType)) {

						pstmt_insert_wh_temp_dcf.setString(3,replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
						pstmt_insert_wh_temp_dcf.setString(4, "");
						pstmt_insert_wh_temp_dcf.setString(5, "");

						callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
						callSupplierDcfExceptionProcedure.setString(3, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
						callSupplierDcfExceptionProcedure.setString(4, "");
						callSupplierDcfExceptionProcedure.setString(5, "");


					}
					else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {

						pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
						pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
						pstmt_insert_wh_temp_dcf.setString(5, "");

						callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
						callSupplierDcfExceptionProcedure.setString(3, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
						callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
						callSupplierDcfExceptionProcedure.setString(5, "");


					}
					else if ("SUPPLIER_PART_TYPES".equals(screenType)) {

						pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
						pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
						pstmt_insert_wh_temp_dcf.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_part_type_id()));

						callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
						callSupplierDcfExceptionProcedure.setString(3, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
						callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
						callSupplierDcfExceptionProcedure.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));


					}

					// Rank must be numeric text, because Integer.parseInt throws on null or other
					// text and the whole save rolls back.
					pstmt_insert_wh_temp_dcf.setInt(6, Integer.parseInt(supplierProductLineDTO.getRank()));
					pstmt_insert_wh_temp_dcf.setString(7, supplierProductLineDTO.getCost_code());
					pstmt_insert_wh_temp_dcf.setString(8, supplierProductLineDTO.getCost_operator());
					pstmt_insert_wh_temp_dcf.setString(9, supplierProductLineDTO.getCost_value());
					pstmt_insert_wh_temp_dcf.setString(10, supplierProductLineDTO.getPrice1_code());
					pstmt_insert_wh_temp_dcf.setString(11, supplierProductLineDTO.getPrice1_operator());
					pstmt_insert_wh_temp_dcf.setString(12, supplierProductLineDTO.getPrice1_value());
					pstmt_insert_wh_temp_dcf.setString(13, supplierProductLineDTO.getPrice2_code());
					pstmt_insert_wh_temp_dcf.setString(14, supplierProductLineDTO.getPrice2_operator());
					pstmt_insert_wh_temp_dcf.setString(15, supplierProductLineDTO.getPrice2_value());
					pstmt_insert_wh_temp_dcf.setString(16, supplierProductLineDTO.getPrice3_code());
					pstmt_insert_wh_temp_dcf.setString(17, supplierProductLineDTO.getPrice3_operator());
					pstmt_insert_wh_temp_dcf.setString(18, supplierProductLineDTO.getPrice3_value());
					pstmt_insert_wh_temp_dcf.setString(19, supplierProductLineDTO.getPrimary_supplier());
					pstmt_insert_wh_temp_dcf.setString(20,WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_code()));
					pstmt_insert_wh_temp_dcf.setString(21,WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
					pstmt_insert_wh_temp_dcf.setString(22, WHUtility.convertIfNull(supplierProductLineDTO.getHyphen_rule(), "N"));
					pstmt_insert_wh_temp_dcf.setString(23, replaceAllQuotesAndBackslash(supplierProductLineDTO.getPartno_instructionID()));
					pstmt_insert_wh_temp_dcf.setString(24, supplierProductLineDTO.getClone_flag());
					pstmt_insert_wh_temp_dcf.addBatch();

					// Position 1 of the exception call is set last, just before addBatch, so every
					// queued call gets the table name.
					callSupplierDcfExceptionProcedure.setString(1, tableName);
					callSupplierDcfExceptionProcedure.addBatch();

				}

			}

			// The staging inserts run before the deletes. Both must finish before the
			// configuration procedure reads wh_temp_dcf and the table.
			pstmt_insert_wh_temp_dcf.executeBatch();
			pstmt_locationDcfDelete.executeBatch();
			pstmt_locationExceptionDcfDelete.executeBatch();

			// The procedure is chosen by level and by whether a created location was given. With
			// one, the three-argument "wh_pro_" form is called with it; without one, the
			// two-argument "wh_pr_" form is called.
			if("SUPPLIER_PRODUCT_LINE".equals(screenType)){

				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_product_config(?,?,?) }");

					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);

				}

				else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_product_config(?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);

				}
			}
			else if("SUPPLIER_GROUPS".equals(screenType)){
				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_group_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);

				}

				else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_group_config(?,?)}");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);

				}
			}
			else if("SUPPLIER_SUB_GROUPS".equals(screenType)){

				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_subgroup_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);
				}

				else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_subgroup_config(?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
				}
			}
			else if("SUPPLIER_PART_TYPES".equals(screenType)){

				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_parttype_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);
				}

				else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_parttype_config(?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
				}
			}

			// If screenType is none of the four values, no statement was prepared, execute throws
			// NullPointerException, and the catch rolls everything back.
			callSupplierDcfProcedure.execute();
			// Exception rows are raised only after the configuration procedure has run on the
			// staged rows.
			callSupplierDcfExceptionProcedure.executeBatch();

			// Cloning runs only on the product line screen, after the edits. It copies rows and
			// exception rows, stages the clone rows, calls the three-argument product procedure
			// with the created location even when that is an empty string, and then raises the
			// clone's exceptions.
			if("SUPPLIER_PRODUCT_LINE".equals(screenType)){
				pstmt_insertClone.executeBatch();
				pstmt_insertCloneException.executeBatch();
				pstmt_insert_wh_temp_dcfClone.executeBatch();
				callSupplierDcfCloneProcedure = con.prepareCall("{call wh_pro_supp_dcf_product_config(?,?,?) }");
				callSupplierDcfCloneProcedure.setString(1, location_id);
				callSupplierDcfCloneProcedure.setString(2, supplierID);
				callSupplierDcfCloneProcedure.setString(3, createdLocation);
				callSupplierDcfCloneProcedure.execute();

				callSupplierDcfCloneExceptionProcedure.executeBatch();
			}

			con.commit();
		} catch (Exception e) {
			// Any failure, including a parse error or a failed batch, undoes all work since the
			// last commit. The exception is then rethrown to the caller.
			con.rollback();
			throw e;
		} finally {
			// Each statement is handed to cleanDBResources, including ones still null because an
			// earlier step threw.
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfExceptionProcedure, null);
			WHDBResourceHandler.cleanDBResources(pstmt_locationDcfDelete, null);
			WHDBResourceHandler.cleanDBResources(pstmt_locationExceptionDcfDelete, null);
			WHDBResourceHandler.cleanDBResources(pstmt_insertClone, null);
			WHDBResourceHandler.cleanDBResources(pstmt_insertCloneException, null);
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcfClone, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfCloneProcedure, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfCloneExceptionProcedure, null);
		}
		// The three counts are fixed at "0". Only changedCount reports anything, the number of
		// rows received, whatever each row did.
		returnMap.put("insertCount", "0");
		returnMap.put("updateCount", "0");
		returnMap.put("deleteCount", "0");
		returnMap.put("changedCount", "" + changedRows.size());
		return returnMap;

	}

	// To save the grid contents into tables
	public HashMap saveProductLine(HashMap inputParam, Connection con) throws Exception {

		// Saves changed rows for clients other than JX1.5.00. There is no delete or clone
		// handling: every row is staged in wh_temp_dcf and the level's procedures are called in
		// one transaction.
		WHDcfSupplierProductLineDTO supplierProductLineDTO = null;

		PreparedStatement pstmt_insert_wh_temp_dcf = null;
		CallableStatement callSupplierDcfProcedure = null;
		CallableStatement callSupplierDcfExceptionProcedure = null;


		Vector changedRows = null;
		HashMap returnMap = new HashMap();

		String insertquery = null;


		// Auto-commit is turned off so that the staging batch and both procedure calls commit or
		// roll back together.
		con.setAutoCommit(false);


		String tableName = null;
		String screenType = null;
		String supplierID = null;
		String createdLocation = null;
		String location_id = null;

		// Same 24-column staging insert as in saveProductLine_JX1_5.
		insertquery = "insert into wh_temp_dcf \t(table_name, wh_product_line_code, group_id, ";
		insertquery += "subgroup_id, part_type_id, rank, cost_code,cost_operator, ";
		insertquery += "cost_value, price1_code,price1_operator, price1_value, price2_code, ";
		insertquery += "price2_operator, price2_value, price3_code,price3_operator, price3_value, ";
		insertquery += " primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ";
		insertquery += " values (?, ?, ?,\t?, ?, ";
		insertquery += " ?, ?,?, ?, ?,?, ";
		insertquery += " ?, ?,?, ?, ?, ";
		insertquery += "\t?, ?, ?,?, ";
		insertquery += " ?, ?,?, ?) ";


		try
		{
			changedRows = (Vector) inputParam.get("CHANGED_ROWS");
			tableName = inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString();
			screenType = replaceAllQuotesAndBackslash(inputParam.get("SCREEN_TYPE").toString());

			pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery);
			supplierID = inputParam.get("SUPPLIER_ID").toString();
			createdLocation = WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))?inputParam.get("CREATED LOCATION ID").toString():"";
			location_id = inputParam.get("LOCATION_ID").toString();

			callSupplierDcfExceptionProcedure = con.prepareCall("{call wh_pr_supp_raise_exception(?,?,?,?,?)}");

			for (int index = 0; index < changedRows.size(); index++) {
				// Each changed row must be a WHDcfSupplierProductLineDTO.
				supplierProductLineDTO = (WHDcfSupplierProductLineDTO) changedRows.get(index);

				String lUserLineName = "";

				pstmt_insert_wh_temp_dcf.setString(1, tableName);
				pstmt_insert_wh_temp_dcf.setString(2, supplierProductLineDTO.getWh_product_line_code());

				// The user line name is not taken from the row. It is looked up in
				// wh_pss_product_lines by product line code, and the first value is used; a null
				// result leaves it empty.
				StringBuffer lBuffer = new StringBuffer("select wh_product_line_name from wh_pss_product_lines where wh_product_line_code = '");
				lBuffer.append(replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code())+"'");

				Vector lUserLineNameVec = WHDataBaseDAO.read(lBuffer.toString(), con);

				if(WHUtility.isNotNull(lUserLineNameVec)){

					lUserLineName = WHUtility.getEmptyIfNull(lUserLineNameVec.get(0));

				}

				// The ids are chosen by level as in the JX save. The raise-exception call again
				// gets the parent's keys, with the looked-up name as user line name.
				if ("SUPPLIER_PRODUCT_LINE".equals(screenType)) {

					pstmt_insert_wh_temp_dcf.setString(3,	"");
					pstmt_insert_wh_temp_dcf.setString(4, "");
					pstmt_insert_wh_temp_dcf.setString(5, "");

					callSupplierDcfExceptionProcedure.setString(2, "");
					callSupplierDcfExceptionProcedure.setString(3, "");
					callSupplierDcfExceptionProcedure.setString(4, "");
					callSupplierDcfExceptionProcedure.setString(5, "");

				}
				else if ("SUPPLIER_GROUPS".equals(screenType)) {

					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, "");
					pstmt_insert_wh_temp_dcf.setString(5, "");

					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, lUserLineName);
					callSupplierDcfExceptionProcedure.setString(4, "");
					callSupplierDcfExceptionProcedure.setString(5, "");


				}
				else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {

					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5, "");

					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, lUserLineName);
					callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(5, "");


				}
				else if ("SUPPLIER_PART_TYPES".equals(screenType)) {

					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_part_type_id()));

					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, lUserLineName);
					callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));


				}

				// Rank must be numeric text, or Integer.parseInt throws and the save rolls back.
				pstmt_insert_wh_temp_dcf.setInt(6, Integer.parseInt(supplierProductLineDTO.getRank()));
				pstmt_insert_wh_temp_dcf.setString(7, supplierProductLineDTO.getCost_code());
				pstmt_insert_wh_temp_dcf.setString(8, supplierProductLineDTO.getCost_operator());
				pstmt_insert_wh_temp_dcf.setString(9, supplierProductLineDTO.getCost_value());
				pstmt_insert_wh_temp_dcf.setString(10, supplierProductLineDTO.getPrice1_code());
				pstmt_insert_wh_temp_dcf.setString(11, supplierProductLineDTO.getPrice1_operator());
				pstmt_insert_wh_temp_dcf.setString(12, supplierProductLineDTO.getPrice1_value());
				pstmt_insert_wh_temp_dcf.setString(13, supplierProductLineDTO.getPrice2_code());
				pstmt_insert_wh_temp_dcf.setString(14, supplierProductLineDTO.getPrice2_operator());
				pstmt_insert_wh_temp_dcf.setString(15, supplierProductLineDTO.getPrice2_value());
				pstmt_insert_wh_temp_dcf.setString(16, supplierProductLineDTO.getPrice3_code());
				pstmt_insert_wh_temp_dcf.setString(17, supplierProductLineDTO.getPrice3_operator());
				pstmt_insert_wh_temp_dcf.setString(18, supplierProductLineDTO.getPrice3_value());
				pstmt_insert_wh_temp_dcf.setString(19, supplierProductLineDTO.getPrimary_supplier());
				// The user line code is the product line code and the name is the looked-up one.
				// The hyphen rule is fixed at 'N', and instruction and clone flag are empty, since
				// this client sends none of them.
				pstmt_insert_wh_temp_dcf.setString(20,supplierProductLineDTO.getWh_product_line_code());
				pstmt_insert_wh_temp_dcf.setString(21,lUserLineName);
				pstmt_insert_wh_temp_dcf.setString(22, "N");
				pstmt_insert_wh_temp_dcf.setString(23, "");
				pstmt_insert_wh_temp_dcf.setString(24, "");
				pstmt_insert_wh_temp_dcf.addBatch();

				callSupplierDcfExceptionProcedure.setString(1, tableName);
				callSupplierDcfExceptionProcedure.addBatch();

			}

			// All staged rows are written before any procedure reads wh_temp_dcf.
			pstmt_insert_wh_temp_dcf.executeBatch();

			// A product procedure is always prepared first. The three-argument form is used only
			// for the product line screen with a created location; every other case gets the
			// two-argument form.
			if("SUPPLIER_PRODUCT_LINE".equals(screenType) && WHUtility.isNotNull(createdLocation)){
				callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_product_config(?,?,?) }");
				callSupplierDcfProcedure.setString(1, location_id);
				callSupplierDcfProcedure.setString(2, supplierID);
				callSupplierDcfProcedure.setString(3, createdLocation);
			}
			else{
				callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_product_config(?,?) }");
				callSupplierDcfProcedure.setString(1, location_id);
				callSupplierDcfProcedure.setString(2, supplierID);
			}



			// For groups, sub groups and part types, the product procedure prepared above is
			// closed and replaced by the level's own procedure before anything runs.
			if("SUPPLIER_GROUPS".equals(screenType)){
				WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure, null);
				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_group_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);

				}
				else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_group_config(?,?)}");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
				}
			}
			else if("SUPPLIER_SUB_GROUPS".equals(screenType)){
				WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure, null);
				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_subgroup_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);
				}

				else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_subgroup_config(?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
				}
			}
			else if("SUPPLIER_PART_TYPES".equals(screenType)){
				WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure, null);
				if(WHUtility.isNotNull(createdLocation))
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_dcf_parttype_config(?,?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
					callSupplierDcfProcedure.setString(3, createdLocation);
				}

				else
				{
					callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_dcf_parttype_config(?,?) }");
					callSupplierDcfProcedure.setString(1, location_id);
					callSupplierDcfProcedure.setString(2, supplierID);
				}
			}

			// The level procedure runs before the exception batch, so exceptions are raised
			// against the updated table.
			callSupplierDcfProcedure.execute();
			callSupplierDcfExceptionProcedure.executeBatch();

			con.commit();
		} catch (Exception e) {
			// Any failure rolls back the staging rows and procedure effects, then rethrows.
			con.rollback();
			throw e;
		} finally {
			WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure, null);
			WHDBResourceHandler.cleanDBResources(callSupplierDcfExceptionProcedure, null);
		}
		// As in the JX save, only changedCount carries a real number, the size of CHANGED_ROWS.
		returnMap.put("insertCount", "0");
		returnMap.put("updateCount", "0");
		returnMap.put("deleteCount", "0");
		returnMap.put("changedCount", "" + changedRows.size());
		return returnMap;

	}

	/**
	 * Doubles each single quote and each backslash, so O'Ne\x becomes O''Ne\\x. In the regex,
	 * "\\\\" matches one backslash and the replacement writes two. A null input goes through
	 * WHUtility.getEmptyIfNull first.
	 */
	private String replaceAllQuotesAndBackslash(Object inputString) {
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\");
	}

	/* Adds a value (null as empty) to the parameters of the query and returns the ? that stands for it */
	private String bindValue(Vector pParameters, Object pValue) {
		// The ? marks take parameters by position, so the order of calls must match the order of ?
		// in the final SQL. Java evaluates string concatenation left to right, so inline calls in
		// one expression keep that order.
		pParameters.add(WHUtility.getEmptyIfNull(pValue));
		return "?";
	}



	/**
	 * Returns SQL text that starts with "union" and adds default rows not yet stored at the chosen
	 * level. It can also return "" when no module is licensed, or "pssError~" plus a description.
	 * The column list must match the caller's select position by position, and the JX1.5.00
	 * branches follow the longer JX select.
	 */
	private String getUnionQuery(String screenType, Object dtos, HashMap inputParam, Vector pParameters, Connection con ) throws Exception {

		StringBuffer query = new StringBuffer();

		//Product Lines
		if ("SUPPLIER_PRODUCT_LINE".equals(screenType)) {
			StringBuffer moduleIdQuery = new StringBuffer();

			// Product line defaults are built from a WHDcfListConfigurationDTO, and the account
			// number is found through the location in wh_location_master.
			WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO)dtos;
			WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();

			// Getting the account Number

			StringBuffer acct_query = new StringBuffer();
			String locationId = (String)inputParam.get("LOCATION_ID");
			acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash(locationId)+"'");
			Vector acct = WHDataBaseDAO.read(acct_query.toString(), con);
			String acct_number = (String)acct.get(0);

			WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
			// A null module list means the license lookup failed. The description is appended
			// after "pssError~" for showProductLines to split.
			if(WHUtility.isNull(lWHLicenseModuleDTOs))
			{
				String desc = "pssError~" + lWHLicenseDetailDao.getAllLicenceModulesPSSErrorDesc(acct_number);
				return desc;

			}

			// Licensed module ids are turned into a comma list as in showInitialProductLine. No
			// licensed module returns "", and the caller then appends no UNION.
			Vector checkVector = new Vector();
			for(int i=0;i<lWHLicenseModuleDTOs.length;i++){

				if(lWHLicenseModuleDTOs[i].isLicenced()){
					checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
				}
			}
			int [] licensedModuleId = new int [checkVector.size()];

			for(int i=0;i<licensedModuleId.length;i++){

				licensedModuleId [i] = Integer.parseInt((String)checkVector.get(i));
			}

			if(licensedModuleId.length != 0){
				for(int i=0;i<licensedModuleId.length;i++){

					moduleIdQuery.append(licensedModuleId[i]);
					if(i!=licensedModuleId.length-1){
						moduleIdQuery.append(",");
					}
				}
			}else{

				return "";
			}

			// Default product lines start with rank 0 and take the supplier DTO's primary supplier
			// and formulas as bound values. Their exception columns are empty.
			query.append("  union select pl.wh_product_line_code,pl.wh_product_line_name,0 rank,0 dbRank, ");
			// For JX1.5.00 the defaults also carry empty hyphen rule and instruction columns, and
			// the product line's own code and name as user line code and name.
			if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
			{
				query.append("  '' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
				query.append(" " +bindValue(pParameters, objWHDcfListConfigurationDTO.getPrimarySupplier())+" primary_supplier,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_code())+" cost_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_operator())+" cost_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_value())+" cost_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_operator())+" price1_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_code())+" price2_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_value())+" price2_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_operator())+" price3_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_value())+" price3_value,");
				query.append("  pl.wh_product_line_code user_line_code,wh_product_line_name user_line_name,'' clone_flag, '' wh_product_line_codeException,");
				query.append(" '' wh_product_line_codeException,'' primarySupplierException,'' rankException,'' costException,'' price1Exception, ");
				query.append(" '' price2Exception,'' price3Exception ");
			}
			else{
				// Non-JX columns follow the getFetchQuery product line select: formulas first,
				// then the six empty exception columns, and wh_product_line_codeException last.
				query.append(" " +bindValue(pParameters, objWHDcfListConfigurationDTO.getPrimarySupplier())+" primary_supplier,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_code())+" cost_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_operator())+" cost_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_value())+" cost_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_operator())+" price1_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_code())+" price2_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_value())+" price2_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_operator())+" price3_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_value())+" price3_value,'' primarySupplierException,'' rankException,'' costException,'' price1Exception, ");
				query.append(" '' price2Exception,'' price3Exception,'' wh_product_line_codeException ");
			}


			// Keeps default product lines of licensed modules that have no row in the supplier
			// table passing the clone_flag != 'Y' test. UNION without ALL drops duplicates, so a
			// product line mapped to two licensed modules appears once.
			query.append("  from wh_dflt_product_lines ");
			query.append(" pl ,wh_modules m1, wh_modules_product_lines m2 ");
			query.append("  where not exists (select 1 from " + replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+ " dcf where dcf.wh_product_line_code = pl.wh_product_line_code " );
			query.append(" and dcf.clone_flag != 'Y' ) " );
			query.append(" and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")" );
		}
		//Groups
		else if ("SUPPLIER_GROUPS".equals(screenType)) {
			// Default groups inherit the parent product line row's settings: primary supplier,
			// cost and price formulas, user line code and clone flag. They start with rank 0, and
			// orderByRank 1000 sorts them after stored groups.
			if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00")){

			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO)dtos;
			query.append(" union  select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code, wh_group_id wh_group_id, 0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getHyphen_rule())+" hyphen_rule,'"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instructionID())+"' partno_instructionID, ");
			query.append("  '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"' partno_instruction," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier,cust_group_desc group_desc, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code , ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value,");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getUser_line_code())+" user_line_code, ");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' user_line_name, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getClone_flag())+" clone_flag, ");
			query.append(" '' wh_product_line_codeException,'' primarySupplierException,'' rankException,");
			query.append("'' hyphen_ruleException,");
			// The instruction exception flag is 'Y' when the parent's instruction text contains a
			// comma.
			query.append(" case when (instr('"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append("'' costException,'' price1Exception,'' price2Exception,''price3Exception ");
			// A default group qualifies when its rank is above zero and the table has no row yet
			// for it under this product line. It must also own at least one part type linked to
			// the product line through wh_dflt_prodlines_parttypes.
			query.append(" from wh_dflt_groups grp");
			query.append(" where rank > 0 ");
			query.append(" and  not exists ( select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()) +" dcf where dcf.wh_product_line_code = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and dcf.wh_group_id = grp.wh_group_id ) ");
			query.append(" and grp.wh_group_id in ( select p.wh_group_id  from " );
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");

			
		}
			
			else{
				
				// The non-JX group defaults use the same filters, but list the getFetchQuery group
				// columns without hyphen, instruction or user line values.
				WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;
				query.append(" union  select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code, wh_group_id wh_group_id, 0 rank, ");
				query.append(" 0 dbRank,1000 orderByRank," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier,cust_group_desc group_desc, ");
				query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code , ");
				query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value,");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value, '' primarySupplierException,'' rankException, '' costException,'' price1Exception,'' price2Exception,''price3Exception ");
				query.append(" from wh_dflt_groups grp");
				query.append(" where rank > 0 ");
				query.append(" and  not exists ( select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()) +" dcf where dcf.wh_product_line_code = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and dcf.wh_group_id = grp.wh_group_id ) ");
				query.append(" and grp.wh_group_id in ( select p.wh_group_id  from " );
				query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
				query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
				query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
				
			}

		}
		//Sub Groups
		else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {
			if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
			{
			// Default sub groups come from the parent group row. They are limited to the DTO's
			// group, to ranked sub groups not yet stored under this product line, and to sub
			// groups with a part type linked to the product line.
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO)dtos;

			query.append(" union  select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code,wh_group_id wh_group_id,wh_subgroup_id wh_subgroup_id, ");
			query.append(" 0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getHyphen_rule())+" hyphen_rule,'"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instructionID())+"' partno_instructionID, '" + WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"'  partno_instruction," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier, ");
			query.append(" cust_subgroup_desc sub_group_desc, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value,  ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getUser_line_code())+" user_line_code, ");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' user_line_name, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getClone_flag())+" clone_flag, ");
			query.append("'' wh_product_line_codeException, '' primarySupplierException,'' rankException,'' hyphen_ruleException,");
			// Here the exception flag tests the parent's instruction id list for a comma, while
			// the group and part type branches test the instruction text.
			query.append(" case when (instr('"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instructionID())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append("  '' costException, '' price1Exception,'' price2Exception,'' price3Exception ");
			query.append(" from wh_dflt_subgroups ");
			query.append(" sg where sg.wh_group_id= '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and  rank > 0 and ");
			query.append(" not exists (select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append(" where dcf.wh_product_line_code = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and  dcf.wh_group_id = sg.wh_group_id and dcf.wh_subgroup_id = sg.wh_subgroup_id ) " );
			query.append("  and sg.wh_subgroup_id in (select p.wh_subgroup_id from " );
			query.append("  wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
			query.append(" p.wh_group_id='"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id()) +"' and " );
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
			
			}
			
			else
			{
				
				// The non-JX sub group defaults have the same filters as the JX branch, with the
				// shorter column list that getFetchQuery reads.
				WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;

				query.append(" union  select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code,wh_group_id wh_group_id,wh_subgroup_id wh_subgroup_id, ");
				query.append(" 0 rank, ");
				query.append(" 0 dbRank,1000 orderByRank," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier, ");
				query.append(" cust_subgroup_desc sub_group_desc, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value,  ");
				query.append(" '' primarySupplierException,'' rankException,'' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_subgroups ");
				query.append(" sg where sg.wh_group_id= '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and  rank > 0 and ");
				query.append(" not exists (select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
				query.append(" where dcf.wh_product_line_code = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and  dcf.wh_group_id = sg.wh_group_id and dcf.wh_subgroup_id = sg.wh_subgroup_id ) " );
				query.append("  and sg.wh_subgroup_id in (select p.wh_subgroup_id from " );
				query.append("  wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
				query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
				query.append(" p.wh_group_id='"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id()) +"' and " );
				query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
				
				
			}
			

		}
		//Part Types
		else if ("SUPPLIER_PART_TYPES".equals(screenType)) {
			if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
			{
			// Default part types belong to the parent's group and sub group. They must have rank
			// above zero and no row yet in the table for the same three ids, and they must be
			// linked to the product line.
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO)dtos;

			query.append("  union select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code,wh_group_id wh_group_id, ");
			query.append("  wh_subgroup_id wh_subgroup_id,wh_part_type_id wh_part_type_id,0 rank, ");
			query.append("  0 dbRank,1000 orderByRank,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getHyphen_rule())+" hyphen_rule,'"+WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instructionID())+"' partno_instructionID,");
			query.append(" '" + WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"' partno_instruction," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier, ");
			query.append(" cust_part_type_desc part_type_desc, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getUser_line_code())+" user_line_code, ");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' user_line_name, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getClone_flag())+" clone_flag, ");
			query.append("  '' wh_product_line_codeException,'' primarySupplierException,'' rankException,'' hyphen_ruleException, ");
			query.append(" case when (instr('"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
			query.append("  from wh_dflt_part_types pt where " );
			query.append("  pt.wh_group_id= '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+
					"' and pt.wh_subgroup_id = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' ");
			query.append("  and  rank > 0 " );
			// This not-exists test matches group, sub group and part type ids only, not the
			// product line code.
			query.append("  and  not exists (select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append("  where dcf.wh_group_id = pt.wh_group_id and dcf.wh_subgroup_id = pt.wh_subgroup_id  ");
			query.append("  and dcf.wh_part_type_id = pt.wh_part_type_id ) ");
			query.append(" and pt.wh_part_type_id in ( select p.wh_part_type_id from " );
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
			query.append(" p.wh_group_id='"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id()) +"' and " );
			query.append(" p.wh_subgroup_id = '" +WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' and " );
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");
			}
			

			else{
				 
				// The non-JX part type defaults use the same filters with the shorter column list.
				WHDcfSupplierProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfSupplierProductLineDTO)dtos;

				query.append("  union select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code,wh_group_id wh_group_id, ");
				query.append("  wh_subgroup_id wh_subgroup_id,wh_part_type_id wh_part_type_id,0 rank, ");
				query.append("  0 dbRank,1000 orderByRank," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier, ");
				query.append(" cust_part_type_desc part_type_desc, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value, ");
				query.append("  '' primarySupplierException,'' rankException,'' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append("  from wh_dflt_part_types pt where " );
				query.append("  pt.wh_group_id= '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+
						"' and pt.wh_subgroup_id = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' ");
				query.append("  and  rank > 0 " );
				query.append("  and  not exists (select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
				query.append("  where dcf.wh_group_id = pt.wh_group_id and dcf.wh_subgroup_id = pt.wh_subgroup_id  ");
				query.append("  and dcf.wh_part_type_id = pt.wh_part_type_id ) ");
				query.append(" and pt.wh_part_type_id in ( select p.wh_part_type_id from " );
				query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
				query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
				query.append(" p.wh_group_id='"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id()) +"' and " );
				query.append(" p.wh_subgroup_id = '" +WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' and " );
				query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");

			}

		}
		// Returns an empty string when screenType matches none of the four values.
		return query.toString();
	}

	/**
	 * The JX counterpart of getUnionQuery. At every level the parent object is a
	 * WHJX14DcfListConfigurationDTO or a WHDcfLocationProductLineDTO, and product line defaults
	 * find the account through the supplier rather than the location.
	 */
	private String getUnionQueryJX(String screenType, Object dtos, HashMap inputParam, Vector pParameters, Connection con ) throws Exception {

		StringBuffer query = new StringBuffer();

		//Product Lines
		if ("SUPPLIER_PRODUCT_LINE".equals(screenType)) {
			StringBuffer moduleIdQuery = new StringBuffer();

			WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTO = (WHJX14DcfListConfigurationDTO)dtos;
			WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();

			// Getting the account Number

			StringBuffer acct_query = new StringBuffer();
			// The account number is read from wh_supplier_master using the DTO's created location
			// and supplier id. The first value of the result is used.
			acct_query.append("select account_number from wh_supplier_master where created_by_location_id='"+
					replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getCreated_by_location_id())+"'"+" and supplier_id='");
			acct_query.append(replaceAllQuotesAndBackslash(objWHDcfListConfigurationDTO.getLocation_supplierID()) + "'");
			Vector acct = WHDataBaseDAO.read(acct_query.toString(), con);
			String acct_number = (String)acct.get(0);

			WHLicenseModuleDTO[] lWHLicenseModuleDTOs = lWHLicenseDetailDao.getAllLicenceModules(acct_number, true);
			// A failed license lookup becomes "pssError~" plus a description, which
			// showProductLines turns into its error Vector.
			if(WHUtility.isNull(lWHLicenseModuleDTOs))
			{
				String desc = "pssError~" + lWHLicenseDetailDao.getAllLicenceModulesPSSErrorDesc(acct_number);
				return desc;

			}

			Vector checkVector = new Vector();
			for(int i=0;i<lWHLicenseModuleDTOs.length;i++){

				if(lWHLicenseModuleDTOs[i].isLicenced()){
					checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
				}
			}
			int [] licensedModuleId = new int [checkVector.size()];

			for(int i=0;i<licensedModuleId.length;i++){

				licensedModuleId [i] = Integer.parseInt((String)checkVector.get(i));
			}

			// Builds the licensed module IN list. With no licensed module it returns "", so only
			// stored rows are listed.
			if(licensedModuleId.length != 0){
				for(int i=0;i<licensedModuleId.length;i++){

					moduleIdQuery.append(licensedModuleId[i]);
					if(i!=licensedModuleId.length-1){
						moduleIdQuery.append(",");
					}
				}
			}else{

				return "";
			}

			query.append("  union select pl.wh_product_line_code,pl.wh_product_line_name,0 rank,0 dbRank, ");
			if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
			{
				// For JX1.5.00 the column order follows getFetchQuery_JX_1_5's product line
				// select: empty hyphen and instruction columns, bound formulas, the product line's
				// code and name as user line values, then empty exception columns.
				query.append("  '' hyphen_rule,'' partno_instructionID,'' partno_instruction," +bindValue(pParameters, objWHDcfListConfigurationDTO.getPrimarySupplier())+" primary_supplier,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_code())+" cost_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_operator())+" cost_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_value())+" cost_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_operator())+" price1_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_code())+" price2_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_value())+" price2_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_operator())+" price3_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_value())+" price3_value,");
				query.append("  pl.wh_product_line_code user_line_code,wh_product_line_name user_line_name,'' clone_flag, ");
				query.append("'' wh_product_line_codeException, '' primarySupplierException,'' rankException,'' hyphen_ruleException, '' partno_instructionException, '' costException,'' price1Exception, ");
				query.append(" '' price2Exception,'' price3Exception ");

			}
			else
			{
				query.append(" " +bindValue(pParameters, objWHDcfListConfigurationDTO.getPrimarySupplier())+" primary_supplier,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_code())+" cost_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_operator())+" cost_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getCost_value())+" cost_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_operator())+" price1_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_code())+" price2_code, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice2_value())+" price2_value, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_operator())+" price3_operator, ");
				query.append(" "+bindValue(pParameters, objWHDcfListConfigurationDTO.getPrice3_value())+" price3_value,'' primarySupplierException,'' rankException,'' costException,'' price1Exception, ");
				query.append(" '' price2Exception,'' price3Exception,'' wh_product_line_codeException ");
			}

			// Default product lines are filtered exactly as in getUnionQuery: licensed modules'
			// lines with no supplier row passing the clone_flag != 'Y' test.
			query.append("  from wh_dflt_product_lines ");
			query.append(" pl ,wh_modules m1, wh_modules_product_lines m2 ");
			query.append("  where not exists (select 1 from " + replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+ " dcf where dcf.wh_product_line_code = pl.wh_product_line_code " );
			query.append(" and dcf.clone_flag != 'Y') " );
			query.append(" and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code  and  m1.module_id in ("+moduleIdQuery+")" );
		}

		//Groups
		else if ("SUPPLIER_GROUPS".equals(screenType)) {
			// Group defaults inherit the parent product line row's values, with the same filters
			// and columns as getUnionQuery's JX group branch.
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO)dtos;
			query.append(" union  select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code, wh_group_id wh_group_id, 0 rank, ");
			query.append(" 0 dbRank,1000 orderByRank,  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getHyphen_rule())+" hyphen_rule,'"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instructionID())+"' partno_instructionID,");
			query.append(" '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"' partno_instruction," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier,cust_group_desc group_desc, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code , ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value,");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value,");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getUser_line_code())+" user_line_code, ");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' user_line_name, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getClone_flag())+" clone_flag, ");
			query.append("'' wh_product_line_codeException,'' primarySupplierException,'' rankException,'' hyphen_ruleException,");
			query.append(" case when (instr('"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append("'' costException,'' price1Exception,'' price2Exception,''price3Exception ");
			query.append(" from wh_dflt_groups grp");
			query.append(" where rank > 0 ");
			query.append(" and  not exists ( select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()) +" dcf where dcf.wh_product_line_code = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and dcf.wh_group_id = grp.wh_group_id ) ");
			query.append(" and grp.wh_group_id in ( select p.wh_group_id  from " );
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");

		}
		//Sub Groups
		else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO)dtos;

			query.append(" union  select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code,wh_group_id wh_group_id,wh_subgroup_id wh_subgroup_id, ");
			query.append(" 0 rank, ");
			// Unlike getUnionQuery, the sub group and part type branches bind the parent's
			// instruction id and text as parameters rather than inlining them. That adds two more
			// entries to pParameters in text order.
			query.append(" 0 dbRank,1000 orderByRank,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getHyphen_rule())+" hyphen_rule,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPartno_instructionID())+" partno_instructionID,");
			query.append(" " + bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPartno_instruction())+" partno_instruction," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier, ");
			query.append(" cust_subgroup_desc sub_group_desc, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value,  ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getUser_line_code())+" user_line_code, ");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' user_line_name, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getClone_flag())+" clone_flag, ");
			query.append("'' wh_product_line_codeException,'' primarySupplierException,'' rankException,'' hyphen_ruleException,");
			query.append(" case when (instr('"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append("'' costException,'' price1Exception,'' price2Exception,''price3Exception ");
			query.append(" from wh_dflt_subgroups ");
			// Sub groups are limited to the parent's group, must be ranked and not yet stored
			// under this product line, and must be linked to the product line through its part
			// types.
			query.append(" sg where sg.wh_group_id= '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+"' and  rank > 0 and ");
			query.append(" not exists (select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append(" where dcf.wh_product_line_code = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code())+"' and  dcf.wh_group_id = sg.wh_group_id and dcf.wh_subgroup_id = sg.wh_subgroup_id ) " );
			query.append("  and sg.wh_subgroup_id in (select p.wh_subgroup_id from " );
			query.append("  wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
			query.append(" p.wh_group_id='"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id()) +"' and " );
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");

		}
		//Part Types
		else if ("SUPPLIER_PART_TYPES".equals(screenType)) {
			WHDcfLocationProductLineDTO objWHDcfSupplierProductLineDTO = (WHDcfLocationProductLineDTO)dtos;

			query.append("  union select '" + replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) + "' wh_product_line_code,wh_group_id wh_group_id, ");
			query.append("  wh_subgroup_id wh_subgroup_id,wh_part_type_id wh_part_type_id,0 rank, ");
			query.append("  0 dbRank,1000 orderByRank,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getHyphen_rule())+" hyphen_rule,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPartno_instructionID())+" partno_instructionID,");
			query.append(" " + bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPartno_instruction())+" partno_instruction," +bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrimary_supplier())+" primary_supplier, ");
			query.append(" cust_part_type_desc part_type_desc, "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_code())+" cost_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_operator())+" cost_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getCost_value())+" cost_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_code())+" price1_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_operator())+" price1_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice1_value())+" price1_value,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_code())+" price2_code, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_operator())+" price2_operator,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice2_value())+" price2_value, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_code())+" price3_code,"+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_operator())+" price3_operator, ");
			query.append(" "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getPrice3_value())+" price3_value, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getUser_line_code())+" user_line_code, ");
			query.append("  '"+replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getUser_line_name())+"' user_line_name, ");
			query.append("  "+bindValue(pParameters, objWHDcfSupplierProductLineDTO.getClone_flag())+" clone_flag, ");
			query.append("'' wh_product_line_codeException,'' primarySupplierException,'' rankException,'' hyphen_ruleException,");
			query.append(" case when (instr('"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getPartno_instruction())+"',',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append("'' costException,'' price1Exception,'' price2Exception,''price3Exception ");
			// Part types are limited to the parent's group and sub group, must be ranked, must
			// have no stored row with the same three ids, and must be linked to the product line.
			query.append("  from wh_dflt_part_types pt where " );
			query.append("  pt.wh_group_id= '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id())+
					"' and pt.wh_subgroup_id = '" +replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' ");
			query.append("  and  rank > 0 " );
			query.append("  and  not exists (select 1 from " +replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString())+" dcf ");
			query.append("  where dcf.wh_group_id = pt.wh_group_id and dcf.wh_subgroup_id = pt.wh_subgroup_id  ");
			query.append("  and dcf.wh_part_type_id = pt.wh_part_type_id ) ");
			query.append(" and pt.wh_part_type_id in ( select p.wh_part_type_id from " );
			query.append(" wh_dflt_part_types p,wh_dflt_prodlines_parttypes dpp ");
			query.append(" where dpp.wh_product_line_code='"+ replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_product_line_code()) +"' and " );
			query.append(" p.wh_group_id='"+ WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_group_id()) +"' and " );
			query.append(" p.wh_subgroup_id = '" +WHUtility.replaceAllQuotesAndBackslash(objWHDcfSupplierProductLineDTO.getWh_subgroup_id())+"' and " );
			query.append(" p.wh_part_type_id=dpp.wh_part_type_id ) ");

		}
		// Returns an empty string when screenType matches none of the four values.
		return query.toString();
	}
}

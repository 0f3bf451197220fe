/*
 * Reads and saves a supplier's per-product-line cost and price settings for a part hierarchy of
 * groups, subgroups and part types. showPartGroups picks a query by SCREEN_TYPE; for the
 * product-line screen it reads stored rows from a caller-named DCF table and can union in licensed
 * product lines that have none, filled with the supplier's defaults. A failed license lookup
 * travels back as text starting with pssError and becomes a marker Vector. The clientVersion
 * JX1.5.00 selects wider column lists and WHDcfLocationProductLineDTO. The save methods stage rows
 * in wh_temp_dcf and call stored procedures in one transaction.
 */
package org.wh.server.backend.dcf;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHDcfListConfigurationDTO;
import org.wh.common.dto.WHDcfLocationProductLineDTO;
import org.wh.common.dto.WHDcfSupplierPartGroupDTO;
import org.wh.common.dto.WHDcfSupplierProductLineDTO;
import org.wh.common.dto.WHJX14DcfListConfigurationDTO;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.common.util.WHDcfConstants;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;

/**
 * Holds no fields; every method works only from its HashMap of inputs and the Connection the
 * caller passes in on each call. Screen keys such as SUPPLIER_GROUPS, SUPPLIER_SUB_GROUPS and
 * SUPPLIER_PART_TYPES are compared as plain string literals throughout, so a caller that spells
 * one differently silently falls through every branch.
 */
public class WHDcfSupplierPartGroupDAO implements WHDcfConstants {
	
    /**
     * Runs a caller-built counting query through WHDataBaseDAO.getCount on the given Connection;
     * nothing is added to or escaped in the text here, so the query must be complete when it
     * arrives.
     */
    public long getCountForProductLine(String query,Connection con) throws Exception {
        return WHDataBaseDAO.getCount(query,con);
    }
	/**
	 * Builds the product-line query for clients other than JX1.5.00. The result is one of three
	 * things: the full SQL text, an error string from getUnionQuery that starts with pssError and
	 * is passed up unchanged, or an empty string when PARTGROUPS_PRODUCT_LINE$INVOKED_FROM is none
	 * of the three screen keys. Each branch selects the same 26 columns in the same order, because
	 * the union part appended to it is matched by position.
	 */
	private String getFetchQueryForProductLine(HashMap inputParam, Object screenType,Connection con) throws Exception {
        StringBuffer query = new StringBuffer();
        WHDcfListConfigurationDTO objWHDcfListConfigurationDTO = null;
        WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;
        // SUPPLIER_DTO is either the location form of the list configuration or the JX14 form;
        // exactly one local ends up set when the entry holds one of those types. A null entry
        // fails instanceof and leaves both locals null, and any other type makes the cast throw
        // ClassCastException.
        if(inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO)
        	objWHDcfListConfigurationDTO = (WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
        else
        	objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
        
        // Group level: the stored rows wanted are those for this group with no subgroup and no
        // part type, outer-joined to the exception table on product line, user line name and group
        // so each row also carries its exception rank and formulas.
        if ("SUPPLIER_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
        	query.append(" select distinct dcf.wh_product_line_code,");
			query
					.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name,");
			query
					.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			// The stored rank is selected twice, once under the alias dbRank, so each row carries
			// a second copy of the value as read; the union rows put 0 in both.
			query.append(" dcf.rank,dcf.rank dbRank,");
			// The group description is not read from any table; the DTO's text is echoed into
			// every row as a quoted literal, e.g. a description of Driver's Side becomes
			// 'Driver''s Side' group_desc, matching the group_desc column the union emits.
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getDescription())
					+ "' group_desc, ");
			// The primary supplier comes from whichever configuration DTO was found above and is
			// repeated as the same literal on every stored row; the union rows take it from the
			// same DTO, so the column holds one value across the whole result.
			query.append("'"
					+ escapeLiteral(WHUtility.isNotNull(objWHDcfListConfigurationDTO) ? objWHDcfListConfigurationDTO
							.getPrimarySupplier() : objWHDcfListConfigurationDTOJX.getPrimarySupplier())
					+ "' primary_supplier ,");
			query
					.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query
					.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" excp.exc_rank rankException,");
			query
					.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception, ");
			query
					.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			// The DCF table name is taken from SUPPLIER$PRODUCT_LINE_DCF$TABLE and spliced in as
			// an identifier; the exception table is that name plus _exception, e.g. a value of
			// abc_dcf joins abc_dcf_exception.
			query.append(replaceAllQuotesAndBackslash(inputParam
					.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf left outer join ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")+"_exception"));
			query.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code " +
					"and dcf.user_line_name=excp.user_line_name "+
			" and dcf.wh_group_id= excp.wh_group_id ");
			// Only product lines linked, through wh_dflt_prodlines_parttypes, to at least one part
			// type of this group are kept; a stored row for a product line with no such link is
			// left out even when its group id matches.
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id())
					+ "' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id())
					+ "' ");
			// Null subgroup and part type mark a group-level row; rows stored for deeper levels of
			// the same group share the group id and are excluded by these two tests.
			query
					.append(" and dcf.wh_subgroup_id is null and dcf.wh_part_type_id is null ");
			query.append(" and excp.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id())
					+ "' ");
			query
					.append(" and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");
			query.append(" and ifnull(clone_flag,'''') = '' ");
			// The union of unconfigured product lines is added for every PRODUCT_LINE value except
			// ACTIVE_SUPPLIER_PRODUCT_LINE, which lists only rows already in the DCF table.
			// getUnionQuery returns an empty string when the account has no licensed module, and
			// then nothing is appended and only stored rows come back.
			if (!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = "";
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO)) {
					// The overload is picked by the declared DTO type: the location form finds the
					// account through wh_location_master and LOCATION_ID, the JX14 form through
					// wh_supplier_master and the supplier's own ids. Both emit the 26-column form
					// on this path, because this builder is only reached when clientVersion is not
					// JX1.5.00.
					UnionQuery = getUnionQuery(inputParam
							.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM")
							.toString(), objWHDcfListConfigurationDTO, inputParam, con);
					// An error from the license lookup ends query building at once: the half-built
					// SELECT is dropped and the error text itself is returned, for showPartGroups
					// to recognise by its pssError prefix. Both the bare word and the pssError~
					// form are passed through unchanged.
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
						return UnionQuery;
					}
					else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
						return UnionQuery;
					}
				} else {
					UnionQuery = getUnionQuery(inputParam
							.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM")
							.toString(), objWHDcfListConfigurationDTOJX, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
						return UnionQuery;
					}
					else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
						return UnionQuery;
					}
				}
				// The union text begins with its own leading space and the word union, so it can
				// be appended straight after the WHERE clause without a separator.
				query.append(UnionQuery);
			}
			// The ORDER BY follows the union, so it sorts the combined rows by the shared
			// wh_product_line_name alias rather than only the stored ones.
			query.append(" order by wh_product_line_name ");
        }
		else if ("SUPPLIER_SUB_GROUPS".equals(inputParam
				.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			// Subgroup level: the same layout as the group branch, read from
			// SUPPLIER_SUB_GROUP_DTO, keeping stored rows for this group and subgroup with no part
			// type. The description column is named sub_group_desc here and in the matching union
			// branch.
			query.append(" select distinct dcf.wh_product_line_code,");
			query
					.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			query
					.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			query.append(" dcf.rank,dcf.rank dbRank,");
			query.append("'"
					+ replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
							.getDescription()) + "' sub_group_desc, ");
			query.append("'"
					+ escapeLiteral(WHUtility.isNotNull(objWHDcfListConfigurationDTO) ? objWHDcfListConfigurationDTO
							.getPrimarySupplier() : objWHDcfListConfigurationDTOJX.getPrimarySupplier())
					+ "' primary_supplier ,");
			query
					.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query
					.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" excp.exc_rank rankException,");
			query
					.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query
					.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			query.append(replaceAllQuotesAndBackslash(inputParam
					.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf left outer join ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")+"_exception"));
			// The exception join also matches on subgroup, so a stored row only picks up exception
			// rows recorded for its own subgroup.
			query
					.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code " +
							"and dcf.user_line_name=excp.user_line_name "+
							"and dcf.wh_group_id= excp.wh_group_id and dcf.wh_subgroup_id= excp.wh_subgroup_id  ");
			// The product-line filter narrows to part types in this group and subgroup, e.g. group
			// G1 and subgroup S2 keep only product lines linked to a part type whose ids are G1
			// and S2.
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
					.getWh_group_id()) + "' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
					.getWh_subgroup_id()) + "' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
					.getWh_group_id()) + "' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
					.getWh_subgroup_id()) + "' ");
			query
					.append(" and dcf.wh_part_type_id is null ");
			query.append(" and excp.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
					.getWh_group_id()) + "' ");
			query.append(" and excp.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
					.getWh_subgroup_id()) + "' ");
			query
					.append(" and excp.wh_part_type_id is null ");
			query.append(" and ifnull(clone_flag,'''') = '' ");
			if (!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = "";
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO)) {
					UnionQuery = getUnionQuery(inputParam
							.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM")
							.toString(), objWHDcfListConfigurationDTO, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
						return UnionQuery;
					}
					else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
						return UnionQuery;
					}
				} else {
					UnionQuery = getUnionQuery(inputParam
							.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM")
							.toString(), objWHDcfListConfigurationDTOJX, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
						return UnionQuery;
					}
					else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
						return UnionQuery;
					}
				}

				query.append(UnionQuery);
			}
			query.append(" order by wh_product_line_name ");
		}
		else if ("SUPPLIER_PART_TYPES".equals(inputParam
				.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			// Part-type level: stored rows for one group, subgroup and part type from
			// SUPPLIER_PART_TYPES_DTO. No exception table is joined; the five exception columns
			// are empty literals so the column count still matches the union branch.
			query.append(" select distinct dcf.wh_product_line_code,");
			query
					.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			query
					.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			query.append(" dcf.rank,dcf.rank dbRank,");
			query.append("'" + replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
					.get("SUPPLIER_PART_TYPES_DTO")).getDescription()) + "' part_type_desc, ");
			query.append("'"
					+ escapeLiteral(WHUtility.isNotNull(objWHDcfListConfigurationDTO) ? objWHDcfListConfigurationDTO
							.getPrimarySupplier() : objWHDcfListConfigurationDTOJX.getPrimarySupplier())
					+ "' primary_supplier ,");
			query
					.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code, ");
			query
					.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,");
			query.append(" '' rankException,");
			query
					.append(" '' costException,'' price1Exception,");
			query
					.append(" '' price2Exception,'' price3Exception from ");
			query.append(replaceAllQuotesAndBackslash(inputParam
					.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf ");
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
					.getWh_group_id()) + "' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
					.getWh_subgroup_id()) + "' ");
			query.append(" and pt.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
					.getWh_part_type_id()) + "' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
					.getWh_group_id()) + "' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
					.getWh_subgroup_id()) + "' ");
			query
					.append(" and dcf.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
					.getWh_part_type_id()) + "' ");
			query.append(" and ifnull(clone_flag,'''') = '' ");
			if (!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = "";
				if(WHUtility.isNotNull(objWHDcfListConfigurationDTO)) {
					UnionQuery = getUnionQuery(inputParam
							.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM")
							.toString(), objWHDcfListConfigurationDTO, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
						return UnionQuery;
					}
					else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
						return UnionQuery;
					}
				} else {
					UnionQuery = getUnionQuery(inputParam
							.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM")
							.toString(), objWHDcfListConfigurationDTOJX, inputParam, con);
					if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
						return UnionQuery;
					}
					else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
						return UnionQuery;
					}
				}

				query.append(UnionQuery);
			}
			query.append(" order by wh_product_line_name ");
		}

		return query.toString();
	}
	/**
	 * Builds the product-line query for the JX1.5.00 client, producing 35 columns: the legacy set
	 * plus hyphen rule, part-number instruction id and text, user line code and name, clone flag
	 * and matching exception columns. SUPPLIER_DTO must be the JX14 configuration form, since it
	 * is cast without a type test. Returns the SQL, a pssError string from getUnionQuery, or an
	 * empty string when the invoking screen key matches no branch. Unlike the legacy builder, it
	 * uses no DISTINCT and no clone_flag filter.
	 */
	private String getFetchQueryForProductLine_JX_1_5(HashMap inputParam, Object screenType,Connection con) throws Exception {
        StringBuffer query = new StringBuffer();
        WHJX14DcfListConfigurationDTO objWHDcfListConfigurationDTOJX = null;
        // Instruction text is looked up in wh_partno_instructions unless CREATED LOCATION ID is
        // present, in which case WHDataBaseDAO.getMPITableName supplies the table for that
        // location. The key is spelled with spaces, as in the save methods, and the table name is
        // spliced in unquoted as an identifier.
        String mpi_table_Name = "wh_partno_instructions";
    	objWHDcfListConfigurationDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
    	if(inputParam.containsKey("CREATED LOCATION ID"))
		{
			mpi_table_Name = WHDataBaseDAO.getMPITableName((String)inputParam.get("CREATED LOCATION ID"),con);
		}	
        if ("SUPPLIER_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
        	query.append(" select dcf.wh_product_line_code,");
			query.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name,");
			query.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			// partno_instruction is returned raw as partno_instructionID, and only its first id is
			// resolved to text in the next column.
			query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
			// substring_index(x, ',', 1) keeps the text before the first comma, so a stored list
			// of 12,40 looks up instruction 12, and a single id 12 looks up itself. A null list
			// matches no id and gives a null instruction.
			query.append(" (select instruction from "+mpi_table_Name +" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getDescription())+ "' group_desc, ");
			query.append("'"+ escapeLiteral(objWHDcfListConfigurationDTOJX.getPrimarySupplier()) + "' primary_supplier ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value, dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException, excp.exc_rank rankException,");
			query.append(" excp.exc_hyphen_rule hyphen_ruleException,");
			// partno_instructionException is derived, not stored: it is Y when the instruction
			// list holds a comma, meaning more than one id, and N otherwise. For 12,40 instr
			// returns 3, giving Y; for 12 it returns 0 and for a null list null, both giving N.
			query.append(" case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception, ");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			// Table names follow the same rule as the legacy builder: the caller's DCF table and
			// the same name with _exception appended.
			query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf left outer join ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")+"_exception"));
			query.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code" );
			query.append(" and dcf.wh_group_id= excp.wh_group_id ");
			query.append(" and dcf.user_line_name=excp.user_line_name ");
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' ");
			query.append(" and dcf.wh_subgroup_id is null and dcf.wh_part_type_id is null ");
			query.append(" and excp.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id())+ "' ");
			query.append(" and excp.wh_subgroup_id is null and excp.wh_part_type_id is null ");
			// Only the JX14 getUnionQuery is called here; it sees clientVersion JX1.5.00, as the
			// dispatcher already checked, and emits the 35-column form that lines up with this
			// SELECT.
			if (!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(), objWHDcfListConfigurationDTOJX, inputParam, con);
				if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
					return UnionQuery;
				}
				else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
					return UnionQuery;
				}
				query.append(UnionQuery);
			}
			query.append(" order by wh_product_line_name ");
        }
		else if ("SUPPLIER_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			// Subgroup level for the JX1.5.00 client: the same 35 columns as the group branch,
			// with the exception join also matching subgroup and user line name.
			query.append(" select dcf.wh_product_line_code,");
			query.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			query.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
			query.append(" (select instruction from "+mpi_table_Name +" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getDescription()) + "' sub_group_desc, ");
			query.append("'"+ escapeLiteral(objWHDcfListConfigurationDTOJX.getPrimarySupplier()) + "' primary_supplier ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code,");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,excp.exc_user_line_code wh_product_line_codeException,");
			query.append(" excp.exc_rank rankException,excp.exc_hyphen_rule hyphen_ruleException,");
			query.append(" case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append(" excp.exc_cost_formula costException,excp.exc_price1_formula price1Exception,");
			query.append(" excp.exc_price2_formula price2Exception,excp.exc_price3_formula  price3Exception from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf left outer join ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE")+"_exception"));
			query.append(" excp on dcf.wh_product_line_code=excp.wh_product_line_code");
			query.append(" and dcf.wh_group_id= excp.wh_group_id and dcf.wh_subgroup_id= excp.wh_subgroup_id  ");
			query.append(" and dcf.user_line_name=excp.user_line_name ");
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' ");
			query.append(" and dcf.wh_part_type_id is null ");
			query.append(" and excp.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' ");
			query.append(" and excp.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' ");
			query.append(" and excp.wh_part_type_id is null ");
			if (!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(), objWHDcfListConfigurationDTOJX, inputParam, con);
				if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
					return UnionQuery;
				}
				else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
					return UnionQuery;
				}
				query.append(UnionQuery);
			}
			query.append(" order by wh_product_line_name ");
		}
		else if ("SUPPLIER_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			// Part-type level for JX1.5.00: no exception table is joined, so the exception columns
			// are empty literals, except partno_instructionException, which is still derived from
			// the stored instruction list.
			query.append(" select dcf.wh_product_line_code,");
			query.append(" (select wh_product_line_name from wh_dflt_product_lines where wh_product_line_code=dcf.wh_product_line_code)wh_product_line_name, ");
			query.append(" dcf.wh_group_id wh_group_id,dcf.wh_subgroup_id wh_subgroup_id,dcf.wh_part_type_id, ");
			query.append(" dcf.rank,dcf.rank dbRank,dcf.hyphen_rule,dcf.partno_instruction partno_instructionID,");
			query.append(" (select instruction from "+mpi_table_Name +" where id = substring_index(dcf.partno_instruction,',',1)) partno_instruction, ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getDescription()) + "' part_type_desc, ");
			query.append("'"+ escapeLiteral(objWHDcfListConfigurationDTOJX.getPrimarySupplier())+ "' primary_supplier ,");
			query.append(" dcf.cost_code,dcf.cost_operator,dcf.cost_value,dcf.price1_code,dcf.price1_operator,dcf.price1_value,dcf.price2_code, ");
			query.append(" dcf.price2_operator,dcf.price2_value,dcf.price3_code,dcf.price3_operator,dcf.price3_value,dcf.user_line_code,");
			query.append(" dcf.user_line_name,dcf.clone_flag,'' wh_product_line_codeException,'' rankException,");
			query.append(" '' hyphen_ruleException,");
			query.append(" case when (instr(dcf.partno_instruction,',')>0) then 'Y' else 'N' end partno_instructionException,");
			query.append(" '' costException,'' price1Exception,");
			query.append(" '' price2Exception,'' price3Exception from ");
			query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
			query.append(" dcf ");
			query.append(" where dcf.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			query.append(" and pt.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' ");
			query.append(" and pt.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' ");
			query.append(" and pt.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
			query.append(" ) ");
			query.append(" and dcf.wh_group_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' ");
			query.append(" and dcf.wh_subgroup_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' ");
			query.append(" and dcf.wh_part_type_id = ");
			query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
			if (!"ACTIVE_SUPPLIER_PRODUCT_LINE".equals(inputParam.get("PRODUCT_LINE"))) {
				String UnionQuery = getUnionQuery(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM").toString(), objWHDcfListConfigurationDTOJX, inputParam, con);
				if (WHUtility.isNotNull(UnionQuery) && UnionQuery.equalsIgnoreCase("pssError")) {
					return UnionQuery;
				}
				else if (WHUtility.isNotNull(UnionQuery) && UnionQuery.startsWith("pssError~")) {
					return UnionQuery;
				}
				query.append(UnionQuery);
			}
			query.append(" order by wh_product_line_name ");
		}
		return query.toString();
	}
	
	/**
	 * Chooses the SQL for a screen. The product-line screen delegates to one of the two builders
	 * above, whose result may be an error string; the three hierarchy screens list the default
	 * groups, subgroups or part types whose rank is above 0, each row exposing its own id as id
	 * and its text as description, ordered by rank and then by text. Any other screen type yields
	 * an empty string.
	 */
	private String getFetchQueryForPartGroups(HashMap inputParam,Object screenType,Connection con) throws Exception{
        StringBuffer query = new StringBuffer();
        if ("SUPPLIER_PRODUCT_LINE".equals(screenType))
        {
        	// The version must equal JX1.5.00, ignoring case; any other or missing clientVersion
        	// falls back to the legacy builder. showPartGroups repeats this same test to pick the
        	// row DTO, and the JX14 getUnionQuery repeats it to pick its column list, so all three
        	// must stay in step.
        	if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
        		return getFetchQueryForProductLine_JX_1_5(inputParam,screenType,con);
        	else
        		return getFetchQueryForProductLine(inputParam,screenType,con);
        }
        else if ("SUPPLIER_GROUPS".equals(screenType)) {
            // Groups take no parent key, so this is the only listing that reads nothing from
            // inputParam.
            query.append(" select wh_group_id id,cust_group_desc description,wh_group_id from wh_dflt_groups "); 
            query.append(" where rank >0 ");		
            query.append(" order by rank,cust_group_desc ");
		}
		else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {
            query.append(" select wh_subgroup_id id,cust_subgroup_desc description,wh_group_id,wh_subgroup_id from wh_dflt_subgroups " );
            query.append(" where rank >0 and wh_group_id='"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id())+"'");
            query.append(" order by rank,cust_subgroup_desc ");
		}
		else if ("SUPPLIER_PART_TYPES".equals(screenType)) {
            query.append(" select wh_part_type_id id,cust_part_type_desc description,wh_group_id,wh_subgroup_id,wh_part_type_id from wh_dflt_part_types " );
            // Part types need both parent ids, and both come from SUPPLIER_SUB_GROUP_DTO rather
            // than from the group DTO.
            query.append(" where rank >0 and wh_group_id='"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id())+"' and " );
            query.append(" wh_subgroup_id='"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id())+"'");
            query.append(" order by rank,cust_part_type_desc ");
		}
    	return query.toString();
    }
    /**
     * Runs the query for SCREEN_TYPE and maps each row into a DTO class named by its fully
     * qualified name. On a license failure it returns a marker Vector instead of DTOs, so callers
     * must check whether the first element is the string pssError before treating elements as
     * rows.
     */
    public Vector showPartGroups(HashMap param,Connection con)throws Exception
    {
        final String query = getFetchQueryForPartGroups(param,param.get("SCREEN_TYPE"),con);
        // The bare form gives a two-element Vector: pssError and a fixed message.
        if(WHUtility.isNotNull(query) && query.equalsIgnoreCase("pssError"))
    	{
        	Vector returnVector = new Vector();
    		returnVector.add("pssError");
    		returnVector.add("Could not connect to PSS");
    		return returnVector;
    	}
        // The pssError~ form carries a description after the tilde and gives a longer Vector:
        // pssError, the same message, the key pssErrorDesc, then the description when one can be
        // split out.
        if(WHUtility.isNotNull(query) && query.startsWith("pssError~"))
    	{
        	Vector returnVector = new Vector();
    		returnVector.add("pssError");
    		returnVector.add("Could not connect to PSS");
    		// split on ~ drops trailing empty parts, so pssError~timeout gives two parts and
    		// appends timeout, while pssError~ gives one part and the Vector ends at pssErrorDesc.
    		// A description that itself holds a tilde, e.g. pssError~a~b, splits into three parts
    		// and is left out.
    		String[] desc = query.split("~");
    		returnVector.add("pssErrorDesc");
    		if(WHUtility.isNotNull(desc) && desc.length == 2)
    			returnVector.add(WHUtility.getEmptyIfNull(desc[1]));
    		return returnVector;
    	}
		Vector resultVec = null;
		// The row class must match the columns: WHDcfLocationProductLineDTO for the 35-column
		// JX1.5.00 query and WHDcfSupplierProductLineDTO for the 26-column legacy one.
		if ("SUPPLIER_PRODUCT_LINE".equals(param.get("SCREEN_TYPE"))) {
			if(param.containsKey("clientVersion") && WHUtility.getEmptyIfNull(param.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
				resultVec = WHDataBaseDAO.read(query,
					"org.wh.common.dto.WHDcfLocationProductLineDTO",con);
			else
				resultVec = WHDataBaseDAO.read(query,
					"org.wh.common.dto.WHDcfSupplierProductLineDTO",con);
		}
		else {
			// The hierarchy listings select id, description and the level ids, which map into
			// WHDcfSupplierPartGroupDTO.
			resultVec = WHDataBaseDAO.read(query,
					"org.wh.common.dto.WHDcfSupplierPartGroupDTO",con);
		}
		return resultVec;
	}
    /**
     * Returns default rows for every licensed product line tied to the selected node, without
     * reading any stored DCF row: rank 0 and the primary supplier, cost and price values copied
     * from the supplier's configuration DTO. It returns a pssError marker Vector when the license
     * lookup yields null, and an empty Vector when the account has no licensed module.
     */
    public Vector showInitialPartGroup(HashMap inputParam,Connection con)throws Exception{
    	
    	WHDcfListConfigurationDTO supplierListConfDTO = null;
    	WHJX14DcfListConfigurationDTO supplierListConfDTOJX = null;
    	// The DTO type test mirrors getFetchQueryForProductLine; the form found also decides below
    	// which master table holds the account number.
    	if(inputParam.get("SUPPLIER_DTO") instanceof WHDcfListConfigurationDTO)
    		supplierListConfDTO = (WHDcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
    	else
    		supplierListConfDTOJX = (WHJX14DcfListConfigurationDTO)inputParam.get("SUPPLIER_DTO");
        final StringBuffer query = new StringBuffer();
        StringBuffer whereQuery = new StringBuffer();
        StringBuffer moduleIdQuery = new StringBuffer();
        WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
        StringBuffer acct_query = new StringBuffer();
        String locationId = (String) inputParam.get("LOCATION_ID");
		// The account number comes from wh_location_master by LOCATION_ID for the location form,
		// and from wh_supplier_master, keyed by creating location and supplier id, for the JX14
		// form.
		if(WHUtility.isNotNull(supplierListConfDTO)) {
			acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash(locationId)+"'");
		} else {
			acct_query.append("select account_number from wh_supplier_master where "+
					"created_by_location_id='"+replaceAllQuotesAndBackslash(supplierListConfDTOJX.getCreated_by_location_id())+"'");
			acct_query.append(" and supplier_id='");
			acct_query.append(replaceAllQuotesAndBackslash(supplierListConfDTOJX.getLocation_supplierID())+"'");
		}
		// Only element 0 of the result is used, cast to String; if the Vector is empty, get(0)
		// throws ArrayIndexOutOfBoundsException.
		final Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		String acct_number = (String)acct.get(0);
		// A null module array is the failure signal; the Vector returned then has the same
		// four-element shape showPartGroups builds for a pssError~ string, with the description
		// fetched from the license DAO for the same account.
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs =  lWHLicenseDetailDao.getAllLicenceModules(acct_number,true);
		if(WHUtility.isNull(lWHLicenseModuleDTOs)) {
			Vector returnVector = new Vector();
    		returnVector.add("pssError");
    		returnVector.add("Could not connect to PSS");
    		returnVector.add("pssErrorDesc");
    		returnVector.add(lWHLicenseDetailDao.getAllLicenceModulesPSSErrorDesc(acct_number));
    		return returnVector;
		}
		// Module ids of licensed modules are collected, then parsed as ints; a non-numeric id
		// throws NumberFormatException. Licensed ids 3 and 7 become the text 3,7, used in the IN
		// clause below.
		Vector checkVector = new Vector();
		for(int i=0;i<lWHLicenseModuleDTOs.length;i++){
			if(lWHLicenseModuleDTOs[i].isLicenced())
			{
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		final int[] licensedModuleId = new int[checkVector.size()];
		for(int i=0;i<licensedModuleId.length;i++)
		{
			licensedModuleId[i] = Integer.parseInt((String)checkVector.get(i)) ;
		}
		// With no licensed module the IN list would be empty, so no query is run and an empty
		// Vector is returned instead.
		if (licensedModuleId.length != 0) {
			for (int i = 0; i < licensedModuleId.length; i++) {
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != licensedModuleId.length - 1)
					moduleIdQuery.append(",");
			}
			
		    // whereQuery opens the product-line subquery here; each level branch appends its
		    // part-type filters, and the closing parenthesis is added only just before whereQuery
		    // joins the main query, so any new filter must be appended before that point.
		    whereQuery.append(" where p1.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
			whereQuery.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
			
		    query.append(" select p1.wh_product_line_code, ");
		    // The node's ids are emitted as literals rather than read from a table, with null for
		    // levels below the node; if the invoking screen key matches none of the three, neither
		    // the id columns nor a part-type filter are added.
		    if ("SUPPLIER_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
		    	query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append(" null wh_subgroup_id,null wh_part_type_id,");
				whereQuery.append(" and pt.wh_group_id = ");
				whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' ");
			}
			else if ("SUPPLIER_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			    query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' wh_subgroup_id,");
				query.append(" null wh_part_type_id,");
				whereQuery.append(" and pt.wh_group_id = ");
				whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' ");
				whereQuery.append(" and pt.wh_subgroup_id = ");
				whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' ");
			}
			else if ("SUPPLIER_PART_TYPES".equals(inputParam
					.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
			    query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' wh_subgroup_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' wh_part_type_id,");
				whereQuery.append(" and pt.wh_group_id = ");
				whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' ");
				whereQuery.append(" and pt.wh_subgroup_id = ");
				whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' ");
				whereQuery.append(" and pt.wh_part_type_id = ");
				whereQuery.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
			}
		    // Every default row gets rank 0 and the configuration's primary supplier, cost and
		    // price settings as quoted literals; which DTO supplies them follows the type test at
		    // the top.
		    query.append(" p1.wh_product_line_name,0 rank,");
				if(WHUtility.isNotNull(supplierListConfDTO)) {
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'"+ escapeLiteral(supplierListConfDTO.getCost_value()) + "' cost_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'"+ escapeLiteral(supplierListConfDTO.getPrice1_operator()) + "' price1_operator, ");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'"+ escapeLiteral(supplierListConfDTO.getPrice2_code()) + "' price2_code, ");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'"+ escapeLiteral(supplierListConfDTO.getPrice2_value()) + "' price2_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'"+ escapeLiteral(supplierListConfDTO.getPrice3_operator()) + "' price3_operator,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value");
				}
				else
				{
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getCost_code()) + "' cost_code,");
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getCost_operator()) + "' cost_operator,'"+ escapeLiteral(supplierListConfDTOJX.getCost_value()) + "' cost_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getPrice1_code()) + "' price1_code,'"+ escapeLiteral(supplierListConfDTOJX.getPrice1_operator()) + "' price1_operator, ");
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getPrice1_value()) + "' price1_value,'"+ escapeLiteral(supplierListConfDTOJX.getPrice2_code()) + "' price2_code, ");
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getPrice2_operator()) + "' price2_operator,'"+ escapeLiteral(supplierListConfDTOJX.getPrice2_value()) + "' price2_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getPrice3_code()) + "' price3_code,'"+ escapeLiteral(supplierListConfDTOJX.getPrice3_operator()) + "' price3_operator,");
					query.append("'"+ escapeLiteral(supplierListConfDTOJX.getPrice3_value()) + "' price3_value");
				}
			// JX1.5.00 rows also get hyphen rule N, an empty instruction, and user line code and
			// name copied from the product line's own code and name, the same defaults the JX14
			// union emits.
			if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
			{
				query.append(",'N' hyphen_rule, '' partno_instruction,p1.wh_product_line_code user_line_code,");
				query.append("p1.wh_product_line_name user_line_name ");
				query.append(" from wh_dflt_product_lines  ");
				// The product lines are joined to wh_modules and wh_modules_product_lines in comma
				// syntax; the module test appended after the WHERE text keeps only product lines
				// of licensed modules.
				query.append(" p1 ,wh_modules m1, wh_modules_product_lines m2");
				whereQuery.append(" ) ");
				query.append(whereQuery);
				
				query.append(" and m1.module_id =m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code " +
			     		" and " +
			     		" m1.module_id in ("+moduleIdQuery+") ");
				query.append("order by wh_product_line_name ");
				
				return WHDataBaseDAO.read(query.toString(),
						"org.wh.common.dto.WHDcfLocationProductLineDTO",con);
			}
			else {
				query.append(" ");
				query.append(" from wh_dflt_product_lines  ");
				query.append(" p1 ,wh_modules m1, wh_modules_product_lines m2");
				whereQuery.append(" ) ");
				query.append(whereQuery);
				
				query.append(" and m1.module_id =m2.module_id and m2.wh_product_line_code = p1.wh_product_line_code " +
			     		" and " +
			     		" m1.module_id in ("+moduleIdQuery+") ");
				query.append("order by wh_product_line_name ");
				
				return WHDataBaseDAO.read(query.toString(),
						"org.wh.common.dto.WHDcfSupplierProductLineDTO",con);
			}
		}
		else
		{
			// No licensed module means no default rows; this empty Vector is a normal result,
			// unlike the pssError marker.
			final Vector returnVector = new Vector();
			return returnVector;
		}
    }
	
	/**
	 * Builds the union part for the location-form configuration. It returns text starting with a
	 * space and union, an empty string when no module is licensed or the screen key matches no
	 * branch, or pssError~ followed by the license DAO's description when the module lookup yields
	 * null. Each branch adds product lines tied to the node and licensed, for which the DCF table
	 * holds no matching row whose clone_flag is not Y, filled with the configuration's defaults.
	 */
	private String getUnionQuery(String productLineInvokedScreen,WHDcfListConfigurationDTO supplierListConfDTO, HashMap inputParam, Connection con) throws Exception {
		StringBuffer query = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
        StringBuffer acct_query = new StringBuffer();
        String locationId = (String) inputParam.get("LOCATION_ID");
		// The account comes from wh_location_master by LOCATION_ID, as in showInitialPartGroup; if
		// the result Vector is empty, get(0) throws.
		acct_query.append("select account_number from wh_location_master where location_id='"+replaceAllQuotesAndBackslash(locationId)+"'");
		Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		String acct_number = (String)acct.get(0);
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs =  lWHLicenseDetailDao.getAllLicenceModules(acct_number,true);
		if(WHUtility.isNull(lWHLicenseModuleDTOs)) {
			String desc = "pssError~"+lWHLicenseDetailDao.getAllLicenceModulesPSSErrorDesc(acct_number);
			return desc;
		}
		// Licensed module ids are turned into a comma-separated IN list the same way as in
		// showInitialPartGroup.
		Vector checkVector = new Vector();
		for(int i=0;i<lWHLicenseModuleDTOs.length;i++){
			if(lWHLicenseModuleDTOs[i].isLicenced())
			{
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		final int[] licensedModuleId = new int[checkVector.size()];
		for(int i=0;i<licensedModuleId.length;i++)
		{
			licensedModuleId[i] = Integer.parseInt((String)checkVector.get(i)) ;
		}
		if (licensedModuleId.length != 0) {
			for (int i = 0; i < licensedModuleId.length; i++) {
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != licensedModuleId.length - 1)
					moduleIdQuery.append(",");
			}
			// The first test reads the productLineInvokedScreen argument while the other two read
			// PARTGROUPS_PRODUCT_LINE$INVOKED_FROM directly; callers pass that same entry as the
			// argument, so the tests agree.
			if ("SUPPLIER_GROUPS".equals(productLineInvokedScreen)) {
				query
						.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append(" null wh_subgroup_id,null wh_part_type_id,");
				// The 26 columns line up by position with the legacy group SELECT: rank and dbRank
				// become 0, the description and defaults are literals, and the five exception
				// columns are empty.
				query.append("0 rank,0 dbRank,");
				query.append("'"
						+ replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO"))
								.getDescription()) + "' group_desc,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'" + escapeLiteral(supplierListConfDTO.getCost_value())
						+ "' cost_value,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'" + escapeLiteral(supplierListConfDTO.getPrice1_operator())
						+ "' price1_operator, ");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'" + escapeLiteral(supplierListConfDTO.getPrice2_code())
						+ "' price2_code, ");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'" + escapeLiteral(supplierListConfDTO.getPrice2_value())
						+ "' price2_value,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'" + escapeLiteral(supplierListConfDTO.getPrice3_operator())
						+ "' price3_operator,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
				query.append(" '' rankException, ");
				query
						.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(" ,wh_modules m1, wh_modules_product_lines m2");
				query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO"))
						.getWh_group_id()) + "' ");
				query.append(" )");
				// A product line is left out of the union when the DCF table already holds a row
				// for it in this group whose clone_flag is not Y, at any level, since subgroup and
				// part type are not tested here.
				query.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam
						.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
				query
						.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query.append(" and dcf.clone_flag != 'Y' ");
				query.append(" and dcf.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO"))
						.getWh_group_id()) + "' ");
				query.append(" ) ");
				query
						.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code " +
			     		" and " +
			     		" m1.module_id in ("+moduleIdQuery+")");
			}
			else if ("SUPPLIER_SUB_GROUPS".equals(inputParam
					.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				// Subgroup union: the same 26-column layout with the subgroup literal filled in;
				// the NOT EXISTS test matches group and subgroup at any part type.
				query
						.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' wh_subgroup_id,");
				query.append(" null wh_part_type_id,");
				query.append("0 rank,0 dbRank,");
				query.append("'"
						+ replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
								.get("SUPPLIER_SUB_GROUP_DTO")).getDescription())
						+ "' sub_group_desc,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'" + escapeLiteral(supplierListConfDTO.getCost_value())
						+ "' cost_value,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'" + escapeLiteral(supplierListConfDTO.getPrice1_operator())
						+ "' price1_operator, ");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'" + escapeLiteral(supplierListConfDTO.getPrice2_code())
						+ "' price2_code, ");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'" + escapeLiteral(supplierListConfDTO.getPrice2_value())
						+ "' price2_value,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'" + escapeLiteral(supplierListConfDTO.getPrice3_operator())
						+ "' price3_operator,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
				query.append(" '' rankException, ");
				query
						.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(" ,wh_modules m1, wh_modules_product_lines m2");
				query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
						.getWh_group_id()) + "' ");
				query.append(" and pt.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
						.getWh_subgroup_id()) + "' ");
				query.append(" )");
				query.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam
						.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
				query
						.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query.append(" and dcf.clone_flag != 'Y' ");
				query.append(" and dcf.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
						.getWh_group_id()) + "' ");
				query.append(" and dcf.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO"))
						.getWh_subgroup_id()) + "' ");
				query.append(" ) ");
				query
						.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code " +
				     		" and " +
				     		" m1.module_id in ("+moduleIdQuery+")");
			}
			else if ("SUPPLIER_PART_TYPES".equals(inputParam
					.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				// Part-type union: all three ids are literals, and the NOT EXISTS test matches the
				// exact group, subgroup and part type.
				query
						.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' wh_subgroup_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam
						.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' wh_part_type_id,");
				query.append("0 rank,0 dbRank,");
				query.append("'"
						+ replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
								.getDescription()) + "' part_type_desc,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'" + escapeLiteral(supplierListConfDTO.getCost_value())
						+ "' cost_value,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'" + escapeLiteral(supplierListConfDTO.getPrice1_operator())
						+ "' price1_operator, ");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'" + escapeLiteral(supplierListConfDTO.getPrice2_code())
						+ "' price2_code, ");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'" + escapeLiteral(supplierListConfDTO.getPrice2_value())
						+ "' price2_value,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'" + escapeLiteral(supplierListConfDTO.getPrice3_operator())
						+ "' price3_operator,");
				query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
				query.append(" '' rankException, ");
				query
						.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(" ,wh_modules m1, wh_modules_product_lines m2");
				query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
						.getWh_group_id()) + "' ");
				query.append(" and pt.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
						.getWh_subgroup_id()) + "' ");
				query.append(" and pt.wh_part_type_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
						.getWh_part_type_id()) + "' ");
				query.append(" )");
				query.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam
						.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
				query
						.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query.append(" and dcf.clone_flag != 'Y' ");
				query.append(" and dcf.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
						.getWh_group_id()) + "' ");
				query.append(" and dcf.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
						.getWh_subgroup_id()) + "' ");
				query.append(" and dcf.wh_part_type_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO"))
						.getWh_part_type_id()) + "' ");
				query.append(" ) ");
				query
						.append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code " +
				     		" and " +
				     		" m1.module_id in ("+moduleIdQuery+")");
			}
			return query.toString();
		}
		else {
			// An empty string tells the calling builder to append nothing and return only stored
			// rows.
			return "";
		}
	}
	/**
	 * Builds the union part for the JX14 configuration, used by both product-line builders. The
	 * account is looked up in wh_supplier_master by the DTO's creating location and supplier id
	 * rather than by LOCATION_ID. Its column list depends on clientVersion: JX1.5.00 gives the
	 * 35-column form matching getFetchQueryForProductLine_JX_1_5, anything else the 26-column
	 * legacy form. Return values and the error string follow the location-form overload.
	 */
	private String getUnionQuery(String productLineInvokedScreen,WHJX14DcfListConfigurationDTO supplierListConfDTO, HashMap inputParam, Connection con) throws Exception {
		StringBuffer query = new StringBuffer();
		StringBuffer moduleIdQuery = new StringBuffer();
		WHLicenseDetailDao lWHLicenseDetailDao = new WHLicenseDetailDao();
        StringBuffer acct_query = new StringBuffer();
		acct_query.append("select account_number from wh_supplier_master where "+
		"created_by_location_id='"+replaceAllQuotesAndBackslash(supplierListConfDTO.getCreated_by_location_id())+"'");
		acct_query.append(" and supplier_id='");
		acct_query.append(replaceAllQuotesAndBackslash(supplierListConfDTO.getLocation_supplierID())+"'");
		Vector acct = WHDataBaseDAO.read(acct_query.toString(),con);
		String acct_number = (String)acct.get(0);
		WHLicenseModuleDTO[] lWHLicenseModuleDTOs =  lWHLicenseDetailDao.getAllLicenceModules(acct_number,true);
		if(WHUtility.isNull(lWHLicenseModuleDTOs)) {
			String desc = "pssError~"+lWHLicenseDetailDao.getAllLicenceModulesPSSErrorDesc(acct_number);
			return desc;
		}
		final Vector checkVector = new Vector();
		for(int i=0;i<lWHLicenseModuleDTOs.length;i++){
			if(lWHLicenseModuleDTOs[i].isLicenced())
			{
				checkVector.add(lWHLicenseModuleDTOs[i].getModuleId());
			}
		}
		final int[] licensedModuleId = new int[checkVector.size()];
		for(int i=0;i<licensedModuleId.length;i++)
		{
			licensedModuleId[i] = Integer.parseInt((String)checkVector.get(i)) ;
		}
		if (licensedModuleId.length != 0) {
			for (int i = 0; i < licensedModuleId.length; i++) {
				moduleIdQuery.append(licensedModuleId[i]);
				if (i != licensedModuleId.length - 1)
					moduleIdQuery.append(",");
			}
			if ("SUPPLIER_GROUPS".equals(productLineInvokedScreen)) {
				query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append(" null wh_subgroup_id,null wh_part_type_id,");
				// In the JX1.5.00 form the extra columns take defaults: hyphen rule N, empty
				// instruction id and text, user line code and name from the product line, an empty
				// clone flag and empty exception values. Both forms end with a comma, so the
				// shared costException columns that follow fit either one.
				if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
				{
					query.append("0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
					query.append("'"+ replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")) .getDescription()) + "' group_desc,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'" + escapeLiteral(supplierListConfDTO.getCost_value())+ "' cost_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'" + escapeLiteral(supplierListConfDTO.getPrice1_operator())+ "' price1_operator, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'" + escapeLiteral(supplierListConfDTO.getPrice2_code())+ "' price2_code, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'" + escapeLiteral(supplierListConfDTO.getPrice2_value())+ "' price2_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'" + escapeLiteral(supplierListConfDTO.getPrice3_operator())+ "' price3_operator,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
					query.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
					query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				}
				else {
					query.append("0 rank,0 dbRank,");
					query.append("'" + replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")) .getDescription()) + "' group_desc,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'" + escapeLiteral(supplierListConfDTO.getCost_value())+ "' cost_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'" + escapeLiteral(supplierListConfDTO.getPrice1_operator())+ "' price1_operator, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'" + escapeLiteral(supplierListConfDTO.getPrice2_code())+ "' price2_code, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'" + escapeLiteral(supplierListConfDTO.getPrice2_value())+ "' price2_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'" + escapeLiteral(supplierListConfDTO.getPrice3_operator())+ "' price3_operator,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
					query.append(" '' rankException, ");
				}
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(" ,wh_modules m1, wh_modules_product_lines m2");
				query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO)inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' ");
				query.append(" )");
				query.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
				query .append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query.append(" and dcf.clone_flag != 'Y' ");
				query.append(" and dcf.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_GROUP_DTO")).getWh_group_id()) + "' ");
				query.append(" ) ");
				query .append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code " +
			     		" and " +
			     		" m1.module_id in ("+moduleIdQuery+")");
			}
			else if ("SUPPLIER_SUB_GROUPS".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				// Subgroup union for JX14: the same clientVersion branching as the group case,
				// with the NOT EXISTS test matching group and subgroup.
				query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' wh_subgroup_id,");
				query.append(" null wh_part_type_id,");
				if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
				{
					query.append("0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
					query.append("'"+ replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getDescription()) + "' sub_group_desc,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'"+ escapeLiteral(supplierListConfDTO.getCost_value())+ "' cost_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'"+ escapeLiteral(supplierListConfDTO.getPrice1_operator())+ "' price1_operator, ");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'"+ escapeLiteral(supplierListConfDTO.getPrice2_code())+ "' price2_code, ");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'"+ escapeLiteral(supplierListConfDTO.getPrice2_value())+ "' price2_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'"+ escapeLiteral(supplierListConfDTO.getPrice3_operator())+ "' price3_operator,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
					query.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
					query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				}
				else {
					query.append("0 rank,0 dbRank,");
					query.append("'"+ replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getDescription()) + "' sub_group_desc,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'"+ escapeLiteral(supplierListConfDTO.getCost_value())+ "' cost_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'"+ escapeLiteral(supplierListConfDTO.getPrice1_operator())+ "' price1_operator, ");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'"+ escapeLiteral(supplierListConfDTO.getPrice2_code())+ "' price2_code, ");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'"+ escapeLiteral(supplierListConfDTO.getPrice2_value())+ "' price2_value,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'"+ escapeLiteral(supplierListConfDTO.getPrice3_operator())+ "' price3_operator,");
					query.append("'"+ escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
					query.append(" '' rankException, ");
				}
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(" ,wh_modules m1, wh_modules_product_lines m2");
				query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' ");
				query.append(" and pt.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' ");
				query.append(" )");
				query.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
				query.append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query.append(" and dcf.clone_flag != 'Y' ");
				query.append(" and dcf.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_group_id()) + "' ");
				query.append(" and dcf.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_SUB_GROUP_DTO")).getWh_subgroup_id()) + "' ");
				query.append(" ) ");
				query .append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code " +
			     		" and " +
			     		" m1.module_id in ("+moduleIdQuery+")");
			}
			else if ("SUPPLIER_PART_TYPES".equals(inputParam.get("PARTGROUPS_PRODUCT_LINE$INVOKED_FROM"))) {
				// Part-type union for JX14: the version branch and columns follow the group case,
				// and NOT EXISTS matches all three ids.
				query.append(" union select pl.wh_product_line_code,pl.wh_product_line_name, ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' wh_group_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' wh_subgroup_id,");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' wh_part_type_id,");
				if(inputParam.containsKey("clientVersion") && WHUtility.getEmptyIfNull(inputParam.get("clientVersion")).equalsIgnoreCase("JX1.5.00"))
				{
					query.append("0 rank,0 dbRank,'N' hyphen_rule,'' partno_instructionID,'' partno_instruction,");
					query.append("'" + replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getDescription()) + "' part_type_desc,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'" + escapeLiteral(supplierListConfDTO.getCost_value())+ "' cost_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'" + escapeLiteral(supplierListConfDTO.getPrice1_operator())+ "' price1_operator, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'" + escapeLiteral(supplierListConfDTO.getPrice2_code())+ "' price2_code, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'" + escapeLiteral(supplierListConfDTO.getPrice2_value())+ "' price2_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'" + escapeLiteral(supplierListConfDTO.getPrice3_operator())+ "' price3_operator,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
					query.append(" pl.wh_product_line_code user_line_code,pl.wh_product_line_name user_line_name,'' clone_flag, ");
					query.append(" '' wh_product_line_codeException,'' rankException,'' hyphen_ruleException,'' partno_instructionException, ");
				}
				else {
					query.append("0 rank,0 dbRank,");
					query.append("'" + replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getDescription()) + "' part_type_desc,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrimarySupplier()) + "' primary_supplier ,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_code()) + "' cost_code,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getCost_operator()) + "' cost_operator,'" + escapeLiteral(supplierListConfDTO.getCost_value())+ "' cost_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_code()) + "' price1_code,'" + escapeLiteral(supplierListConfDTO.getPrice1_operator())+ "' price1_operator, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice1_value()) + "' price1_value,'" + escapeLiteral(supplierListConfDTO.getPrice2_code())+ "' price2_code, ");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice2_operator()) + "' price2_operator,'" + escapeLiteral(supplierListConfDTO.getPrice2_value())+ "' price2_value,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_code()) + "' price3_code,'" + escapeLiteral(supplierListConfDTO.getPrice3_operator())+ "' price3_operator,");
					query.append("'" + escapeLiteral(supplierListConfDTO.getPrice3_value()) + "' price3_value,");
					query.append(" '' rankException, ");
				}
				query.append(" '' costException,'' price1Exception,'' price2Exception,'' price3Exception ");
				query.append(" from wh_dflt_product_lines pl ");
				query.append(" ,wh_modules m1, wh_modules_product_lines m2");
				query.append(" where pl.wh_product_line_code in ( select distinct wh_product_line_code from wh_dflt_prodlines_parttypes pp, ");
				query.append(" wh_dflt_part_types pt where pp.wh_part_type_id =pt.wh_part_type_id ");
				query.append(" and pt.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' ");
				query.append(" and pt.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' ");
				query.append(" and pt.wh_part_type_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
				query.append(" )");
				query.append(" and not exists (select 1 from ");
				query.append(replaceAllQuotesAndBackslash(inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString()));
				query .append(" dcf where dcf.wh_product_line_code = pl.wh_product_line_code  ");
				query.append(" and dcf.clone_flag != 'Y' ");
				query.append(" and dcf.wh_group_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_group_id()) + "' ");
				query.append(" and dcf.wh_subgroup_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_subgroup_id()) + "' ");
				query.append(" and dcf.wh_part_type_id = ");
				query.append("'"+replaceAllQuotesAndBackslash(((WHDcfSupplierPartGroupDTO) inputParam.get("SUPPLIER_PART_TYPES_DTO")).getWh_part_type_id()) + "' ");
				query.append(" ) ");
				query .append("and m1.module_id =m2.module_id and m2.wh_product_line_code = pl.wh_product_line_code " +
			     		" and " +
			     		" m1.module_id in ("+moduleIdQuery+")");
			}
			return query.toString();
		}
		else {
			return "";
		}
	}
	
	/**
	 * Saves edited product-line rows from the JX1.5.00 client. Each row in CHANGED_ROWS, a Vector
	 * of WHDcfLocationProductLineDTO, is staged as one insert into wh_temp_dcf and one call to
	 * wh_pr_supp_raise_exception; the inserts run as a batch, then the configuration procedure,
	 * then the exception batch, and a single commit covers all of it. Any failure rolls everything
	 * back and rethrows. The returned map reports only changedCount meaningfully; the other three
	 * counts are fixed.
	 */
	public HashMap saveProductLine_JX_1_5(HashMap inputParam, Connection con) throws Exception    {
        WHDcfLocationProductLineDTO supplierProductLineDTO = null;
        PreparedStatement pstmt_insert_wh_temp_dcf = null;
        CallableStatement callSupplierDcfProcedure = null;
        CallableStatement callSupplierDcfExceptionProcedure = null;
        Vector changedRows = null;
        HashMap returnMap = new HashMap();
        String insertquery = null;
        // Auto-commit is switched off before the try and not switched back, so the caller gets the
        // connection in manual-commit mode after both success and failure.
        con.setAutoCommit(false);
        String tableName = null;
        String screenType = null;
        // The insert lists 24 columns with 24 placeholders; the parameter numbers below follow
        // this column order, e.g. 6 is rank, 19 is primary_supplier and 24 is clone_flag.
        insertquery = "insert into wh_temp_dcf ";
        insertquery = insertquery + "	(table_name, wh_product_line_code, group_id, ";
        insertquery = insertquery + "subgroup_id, part_type_id, rank, cost_code,cost_operator, ";
        insertquery = insertquery + "cost_value, price1_code,price1_operator, price1_value, price2_code, ";
        insertquery = insertquery + "price2_operator, price2_value, price3_code,price3_operator, price3_value, ";
        insertquery = insertquery + " primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ";
        insertquery = insertquery + " values (?, ?, ?,	?, ?, ";
        insertquery = insertquery + " ?, ?,?, ?, ?,?, ";
        insertquery = insertquery + " ?, ?,?, ?, ?, ";
        insertquery = insertquery + "	?, ?, ?,?, ";
        insertquery = insertquery + " ?, ?,?, ?) ";
        try {
            // CHANGED_ROWS must be present: a null Vector fails at size() inside the try and is
            // rolled back. The table name is bound as a plain value in the insert, unlike the read
            // queries where it becomes an identifier.
            changedRows = (Vector) inputParam.get("CHANGED_ROWS");
            tableName = inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString();
            screenType  = replaceAllQuotesAndBackslash(inputParam.get("SCREEN_TYPE").toString());

            // Both statements are prepared once and reused for every row; the configuration
            // procedure is prepared only after the loop because its form depends on CREATED
            // LOCATION ID.
            pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery);
            callSupplierDcfExceptionProcedure = con.prepareCall("{call wh_pr_supp_raise_exception(?,?,?,?,?)}");
            // Rows are processed in Vector order; an empty Vector adds nothing to either batch,
            // and the configuration procedure is still called.
            for (int index = 0; index < changedRows.size(); index++) {
            	supplierProductLineDTO = (WHDcfLocationProductLineDTO) changedRows.get(index);

            	pstmt_insert_wh_temp_dcf.setString(1, tableName);
				pstmt_insert_wh_temp_dcf.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
				// The screen type sets how many hierarchy ids are stored: groups store only the
				// group id with empty subgroup and part type, subgroups add the subgroup id, part
				// types store all three.
				if ("SUPPLIER_GROUPS".equals(screenType)) {
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, "");
					pstmt_insert_wh_temp_dcf.setString(5, "");
					
					// For the exception procedure, slots 4 and 5 carry the parent levels of the
					// edited node: both empty for a group, the group id for a subgroup, the group
					// and subgroup ids for a part type. Slot 3 is the row's own user line name.
					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
					callSupplierDcfExceptionProcedure.setString(4, "");
					callSupplierDcfExceptionProcedure.setString(5, "");
				} else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5, "");
					
					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
					callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(5, "");
				} else if ("SUPPLIER_PART_TYPES".equals(screenType)) {
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_part_type_id()));
					
					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
					callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
				}

            	// Rank arrives as text and is parsed here; an empty, null or non-numeric rank
            	// throws NumberFormatException and rolls back the whole save, while 5 binds as 5.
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
				pstmt_insert_wh_temp_dcf.setString(20, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_code()));
				pstmt_insert_wh_temp_dcf.setString(21, WHUtility.getEmptyIfNull(supplierProductLineDTO.getUser_line_name()));
				// Hyphen rule goes through WHUtility.convertIfNull with N as the fallback, the
				// same value the union rows show for lines without a stored row.
				pstmt_insert_wh_temp_dcf.setString(22, replaceAllQuotesAndBackslash(WHUtility.convertIfNull(supplierProductLineDTO.getHyphen_rule(), "N")));
				pstmt_insert_wh_temp_dcf.setString(23, replaceAllQuotesAndBackslash(supplierProductLineDTO.getPartno_instructionID()));
				pstmt_insert_wh_temp_dcf.setString(24, replaceAllQuotesAndBackslash(supplierProductLineDTO.getClone_flag()));
            	pstmt_insert_wh_temp_dcf.addBatch();
            	
            	// Slot 1 of the exception call is set last, but every slot is filled before
            	// addBatch, which records the current values as this row's call.
            	callSupplierDcfExceptionProcedure.setString(1, tableName);
            	callSupplierDcfExceptionProcedure.addBatch();
			}
            // The staged inserts run before the configuration procedure and the exception calls
            // run after it, all inside one transaction, so reordering these steps changes what
            // each later step can see on this connection.
            pstmt_insert_wh_temp_dcf.executeBatch();
            // With CREATED LOCATION ID set, the three-argument wh_pro_supp_parts_groups_config is
            // called; otherwise the two-argument wh_pr_supp_parts_groups_config, whose name
            // differs by one letter. LOCATION_ID and SUPPLIER_ID must be present, as toString on a
            // missing entry throws.
            if (WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))) {
				callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_parts_groups_config(?,?,?) }");
				callSupplierDcfProcedure.setString(1, inputParam.get("LOCATION_ID").toString());
				callSupplierDcfProcedure.setString(2, inputParam.get("SUPPLIER_ID").toString());
				callSupplierDcfProcedure.setString(3, inputParam.get("CREATED LOCATION ID").toString());
			} else {
				callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_parts_groups_config(?,?) }");
				callSupplierDcfProcedure.setString(1, inputParam.get("LOCATION_ID").toString());
				callSupplierDcfProcedure.setString(2, inputParam.get("SUPPLIER_ID").toString());
			}
			callSupplierDcfProcedure.execute();
			callSupplierDcfExceptionProcedure.executeBatch();
			con.commit();
        } catch (Exception e) {
        	// Rollback undoes the work done on this connection since the last commit, and the
        	// original exception is then rethrown unchanged.
        	con.rollback();
            throw e;
        } finally {
            // Statements are released in finally on both paths; the Connection is not passed to
            // these calls.
            WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf,null);
            WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure,null);
            WHDBResourceHandler.cleanDBResources(callSupplierDcfExceptionProcedure,null);
        }
        // changedCount is the row count as text, e.g. three edited rows give 3; insertCount,
        // updateCount and deleteCount are always 0 here.
        returnMap.put("insertCount","0");
        returnMap.put("updateCount", "0");
        returnMap.put("deleteCount", "0");
        returnMap.put("changedCount", ""+changedRows.size());
        return returnMap;
	}
	
	/**
	 * Saves edited rows for clients other than JX1.5.00, with the same staging, procedure order,
	 * transaction and result map as saveProductLine_JX_1_5. Rows are WHDcfSupplierProductLineDTO,
	 * and the user line, hyphen rule, instruction and clone flag columns are not read from the row
	 * but filled here: user line code from the product line code, user line name looked up per
	 * row, hyphen rule N, and empty instruction and clone flag.
	 */
	public HashMap saveProductLine(HashMap inputParam, Connection con) throws Exception    {
        WHDcfSupplierProductLineDTO supplierProductLineDTO = null;
        PreparedStatement pstmt_insert_wh_temp_dcf = null;
        CallableStatement callSupplierDcfProcedure = null;
        CallableStatement callSupplierDcfExceptionProcedure = null;
        Vector changedRows = null;
        HashMap returnMap = new HashMap();
        String insertquery = null;
        // Auto-commit is switched off here as in the JX1.5.00 save and left off afterwards.
        con.setAutoCommit(false);
        String tableName = null;
        String screenType = null;
        insertquery = "insert into wh_temp_dcf ";
        insertquery = insertquery + "	(table_name, wh_product_line_code, group_id, ";
        insertquery = insertquery + "subgroup_id, part_type_id, rank, cost_code,cost_operator, ";
        insertquery = insertquery + "cost_value, price1_code,price1_operator, price1_value, price2_code, ";
        insertquery = insertquery + "price2_operator, price2_value, price3_code,price3_operator, price3_value, ";
        insertquery = insertquery + " primary_supplier,user_line_code, user_line_name, hyphen_rule,partno_instruction, clone_flag) ";
        insertquery = insertquery + " values (?, ?, ?,	?, ?, ";
        insertquery = insertquery + " ?, ?,?, ?, ?,?, ";
        insertquery = insertquery + " ?, ?,?, ?, ?, ";
        insertquery = insertquery + "	?, ?, ?,?, ";
        insertquery = insertquery + " ?, ?,?, ?) ";
        try {
            changedRows = (Vector) inputParam.get("CHANGED_ROWS");
            tableName = inputParam.get("SUPPLIER$PRODUCT_LINE_DCF$TABLE").toString();
            screenType  = replaceAllQuotesAndBackslash(inputParam.get("SCREEN_TYPE").toString());

            pstmt_insert_wh_temp_dcf = con.prepareStatement(insertquery);
            callSupplierDcfExceptionProcedure = con.prepareCall("{call wh_pr_supp_raise_exception(?,?,?,?,?)}");
            for (int index = 0; index < changedRows.size(); index++) {
            	supplierProductLineDTO = (WHDcfSupplierProductLineDTO) changedRows.get(index);
            	
            	// The user line name is looked up by product line code in wh_pss_product_lines
            	// with one query per row, on the same connection inside the transaction; it feeds
            	// both the insert and the exception call.
            	String lUserLineName = "";
					StringBuffer lBuffer = new StringBuffer("select wh_product_line_name from wh_pss_product_lines "+
														"where wh_product_line_code = '");
					lBuffer.append(replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code())+"'");
					Vector lUserLineNameVec = WHDataBaseDAO.read(lBuffer.toString(),con);
					// When WHUtility.isNotNull rejects the lookup result, the name stays empty;
					// otherwise element 0 is used.
					if(WHUtility.isNotNull(lUserLineNameVec)) {
						lUserLineName = WHUtility.getEmptyIfNull(lUserLineNameVec.get(0));
					}
            	
            	pstmt_insert_wh_temp_dcf.setString(1, tableName);
				pstmt_insert_wh_temp_dcf.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
				if ("SUPPLIER_GROUPS".equals(screenType)) {
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, "");
					pstmt_insert_wh_temp_dcf.setString(5, "");
					
					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, lUserLineName);
					callSupplierDcfExceptionProcedure.setString(4, "");
					callSupplierDcfExceptionProcedure.setString(5, "");
				} else if ("SUPPLIER_SUB_GROUPS".equals(screenType)) {
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5, "");
					
					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, lUserLineName);
					callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(5, "");
				} else if ("SUPPLIER_PART_TYPES".equals(screenType)) {
					pstmt_insert_wh_temp_dcf.setString(3, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					pstmt_insert_wh_temp_dcf.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
					pstmt_insert_wh_temp_dcf.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_part_type_id()));
					
					callSupplierDcfExceptionProcedure.setString(2, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_product_line_code()));
					callSupplierDcfExceptionProcedure.setString(3, lUserLineName);
					callSupplierDcfExceptionProcedure.setString(4, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_group_id()));
					callSupplierDcfExceptionProcedure.setString(5, replaceAllQuotesAndBackslash(supplierProductLineDTO.getWh_subgroup_id()));
				}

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
				// The product line code doubles as user line code and the looked-up name as user
				// line name, so these rows are keyed the way JX1.5.00 default rows are, with the
				// product line as its own user line.
				pstmt_insert_wh_temp_dcf.setString(20, supplierProductLineDTO.getWh_product_line_code());
				pstmt_insert_wh_temp_dcf.setString(21, lUserLineName);
				// Fixed defaults for columns the legacy row does not supply: hyphen rule N, empty
				// instruction and empty clone flag.
				pstmt_insert_wh_temp_dcf.setString(22, "N");
				pstmt_insert_wh_temp_dcf.setString(23, "");
				pstmt_insert_wh_temp_dcf.setString(24, "");
            	pstmt_insert_wh_temp_dcf.addBatch();
            	
            	callSupplierDcfExceptionProcedure.setString(1, tableName);
            	callSupplierDcfExceptionProcedure.addBatch();
			}
            pstmt_insert_wh_temp_dcf.executeBatch();
            if (WHUtility.isNotNull(inputParam.get("CREATED LOCATION ID"))) {
				callSupplierDcfProcedure = con.prepareCall("{call wh_pro_supp_parts_groups_config(?,?,?) }");
				callSupplierDcfProcedure.setString(1, inputParam.get("LOCATION_ID").toString());
				callSupplierDcfProcedure.setString(2, inputParam.get("SUPPLIER_ID").toString());
				callSupplierDcfProcedure.setString(3, inputParam.get("CREATED LOCATION ID").toString());
			} else {
				callSupplierDcfProcedure = con.prepareCall("{call wh_pr_supp_parts_groups_config(?,?) }");
				callSupplierDcfProcedure.setString(1, inputParam.get("LOCATION_ID").toString());
				callSupplierDcfProcedure.setString(2, inputParam.get("SUPPLIER_ID").toString());
			}
			callSupplierDcfProcedure.execute();
			callSupplierDcfExceptionProcedure.executeBatch();
			con.commit();
        } catch (Exception e) {
        	con.rollback();
            throw e;
        } finally {
            WHDBResourceHandler.cleanDBResources(pstmt_insert_wh_temp_dcf,null);
            WHDBResourceHandler.cleanDBResources(callSupplierDcfProcedure,null);
            WHDBResourceHandler.cleanDBResources(callSupplierDcfExceptionProcedure,null);
        }
        returnMap.put("insertCount","0");
        returnMap.put("updateCount", "0");
        returnMap.put("deleteCount", "0");
        returnMap.put("changedCount", ""+changedRows.size());
        return returnMap;
	}
	
    // Doubles single quotes and backslashes so the value can sit inside an SQL string literal
    private String replaceAllQuotesAndBackslash(Object inputString) {
        // For example a'b\c becomes a''b\\c. The result is spliced into quoted literals and, for
        // table names, straight into the SQL as identifiers.
        return WHUtility.getEmptyIfNull(inputString).replaceAll("'","''").
                        replaceAll("\\\\","\\\\\\\\");
    }

    // Renders a value as text (null as empty) for use inside an SQL string literal
    private String escapeLiteral(Object value) {
        // Every escapeLiteral call site therefore follows exactly the rule of
        // replaceAllQuotesAndBackslash, and a change there reaches both.
        return replaceAllQuotesAndBackslash(value);
    }
}

package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * The subgroups of a location's catalogue that hold a part type.
 */
public class WHSubGroupPopupDAO {

	private String locationId;

	public WHSubGroupPopupDAO(String pLocationId) {
		locationId = pLocationId;
	}

	/**
	 * WHSubGroupDTOs (cust_subgroup_id) of the location's part types table rows of the part type,
	 * rank above 0; none gives an empty Vector. The part type is one the client was shown, so the
	 * region has already been applied to it.
	 */
	public Vector getSubGroups(String pPartTypeId, Connection pConnection, String pRegion) throws Exception {
		// The table is looked up per location, so each location reads its own part types table.
		String lTableName = WHDataBaseDAO.getTableName("part_types_table", locationId, pConnection);
		// The id sits inside a quoted literal, so its quotes and backslashes go through
		// replaceAllQuotesAndBackslash first. Distinct returns a subgroup once even if several
		// rows hold the part type.
		String lQuery = "select distinct cust_subgroup_id from " + lTableName + " where wh_part_type_id = '"
				+ WHUtility.replaceAllQuotesAndBackslash(pPartTypeId) + "' and rank > 0";
		return WHDataBaseDAO.read(lQuery, "org.wh.common.dto.WHSubGroupDTO", pConnection);
	}
}

package org.wh.server.environment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import org.wh.server.dao.db.WHDBResourceHandler;

/**
 * The product line codes of a spec menu subgroup: the menu node "menu.group.subgroup" is opened by
 * licence modules (wh_license), and each module carries product lines (wh_modules_product_lines).
 * Whether the account holds those modules is not decided here.
 */
public class WHGenerateSubgroupMfg {

	/**
	 * distinct lists a product line once even when several modules carry it. There is no order by,
	 * so the order of the codes is not fixed.
	 */
	private static final String MFG_QUERY = "select distinct mpl.wh_product_line_code from wh_license l, wh_modules_product_lines mpl "
			+ "where l.data_type = 'MENU_NODE' and l.key_value = ? and l.module_id = mpl.module_id";

	public WHGenerateSubgroupMfg() {
	}

	/**
	 * The codes for the menu node key; none gives an empty list.
	 */
	public List generateMfgCodes(String pKey) throws Exception {
		Vector lMfgCodes = new Vector();
		// Takes its own pooled connection and returns it in the finally block, unlike the DAOs
		// that use the caller's. If this throws, nothing is open yet.
		Connection lConnection = WHDBResourceHandler.getConnection();
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		try {
			lStatement = lConnection.prepareStatement(MFG_QUERY);
			lStatement.setString(1, pKey);
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				lMfgCodes.add(lResultSet.getString(1));
			}
		} finally {
			WHDBResourceHandler.cleanDBResources(lConnection, lStatement, lResultSet);
		}
		// Logged only after the query succeeds.
		WHServerEnvProperties.getServerLogger().writeDebug("org.wh.server.environment.WHGenerateSubgroupMfg",
				"Product lines of " + pKey + " : " + lMfgCodes);
		return lMfgCodes;
	}
}

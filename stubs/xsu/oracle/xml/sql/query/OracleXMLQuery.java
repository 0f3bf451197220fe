/*
 * Stand-in for Oracle's XML SQL Utility (xsu12.jar), which is not served by any registry: written
 * for this project with the one constructor and method the server calls. It renders a result set
 * as a ROWSET document, one ROW per row and one element per column, named by the column label.
 */
package oracle.xml.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class OracleXMLQuery {

	private ResultSet resultSet;

	public OracleXMLQuery(Connection pConnection, ResultSet pResultSet) {
		resultSet = pResultSet;
	}

	public String getXMLString() throws SQLException {
		StringBuilder lXml = new StringBuilder("<?xml version = '1.0'?>\n<ROWSET>\n");
		ResultSetMetaData lMetaData = resultSet.getMetaData();
		for (int lRow = 1; resultSet.next(); lRow++) {
			lXml.append("   <ROW num=\"").append(lRow).append("\">\n");
			for (int lColumn = 1; lColumn <= lMetaData.getColumnCount(); lColumn++) {
				String lValue = resultSet.getString(lColumn);
				if (lValue != null) {
					String lName = lMetaData.getColumnLabel(lColumn).toUpperCase();
					lXml.append("      <").append(lName).append('>').append(escape(lValue)).append("</")
							.append(lName).append(">\n");
				}
			}
			lXml.append("   </ROW>\n");
		}
		return lXml.append("</ROWSET>\n").toString();
	}

	private static String escape(String pValue) {
		return pValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

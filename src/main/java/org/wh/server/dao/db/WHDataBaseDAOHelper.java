/*
 * Turns a DTO into SQL text for WHDataBaseDAO. Each builder calls readColumnValues, which reads
 * the table's column names through an empty query. It then walks the bean properties and fills two
 * parallel Vectors of column names and SQL literals, in the order the introspector lists the
 * properties. Every build escapes the DTO's String properties in place. A second build on the same
 * DTO therefore starts from the already escaped text.
 */
package org.wh.server.dao.db;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import org.wh.common.util.WHUtility;

/**
 * Builds the insert, update and select statements of WHDataBaseDAO from a DTO: each bean property
 * whose name is a column of the table (ignoring case) and whose value is not null gives a column
 * and its value. Text values are escaped for the SQL literal, and the escaped text is written back
 * into the DTO.
 */
class WHDataBaseDAOHelper {

	static String getSelectQuery(String pTableName, Object pDto, Connection pConnection) throws Exception {
		Vector lColumns = new Vector();
		Vector lValues = new Vector();
		readColumnValues(pTableName, pDto, pConnection, lColumns, lValues);
		// With no usable columns the query has no where clause and selects every row. For example,
		// location_id "L1" and rank 3 give "select * from T where location_id = 'L1' and rank =
		// 3", in property order.
		StringBuffer lQuery = new StringBuffer("select * from " + pTableName);
		for (int lIndex = 0; lIndex < lColumns.size(); lIndex++) {
			lQuery.append(lIndex == 0 ? " where " : " and ").append(lColumns.get(lIndex)).append(" = ")
					.append(lValues.get(lIndex));
		}
		return lQuery.toString();
	}

	static String getUpdateQuery(String pWhereClause, String pTableName, Object pDto, Connection pConnection)
			throws Exception {
		Vector lColumns = new Vector();
		Vector lValues = new Vector();
		readColumnValues(pTableName, pDto, pConnection, lColumns, lValues);
		StringBuffer lQuery = new StringBuffer("update " + pTableName + " set ");
		for (int lIndex = 0; lIndex < lColumns.size(); lIndex++) {
			lQuery.append(lIndex == 0 ? "" : ", ").append(lColumns.get(lIndex)).append(" = ")
					.append(lValues.get(lIndex));
		}
		// The where clause is appended directly after the last pair with no space added, so it has
		// to begin with its own space, for example " where id = 5". A null clause adds nothing,
		// and the update then applies to every row.
		return lQuery.append(WHUtility.getEmptyIfNull(pWhereClause)).toString();
	}

	static String getInsertQuery(String pTableName, Object pDto, Connection pConnection) throws Exception {
		Vector lColumns = new Vector();
		Vector lValues = new Vector();
		readColumnValues(pTableName, pDto, pConnection, lColumns, lValues);
		StringBuffer lNames = new StringBuffer();
		StringBuffer lLiterals = new StringBuffer();
		for (int lIndex = 0; lIndex < lColumns.size(); lIndex++) {
			lNames.append(lIndex == 0 ? "" : ", ").append(lColumns.get(lIndex));
			lLiterals.append(lIndex == 0 ? "" : ", ").append(lValues.get(lIndex));
		}
		// For example, columns name and qty with values 'Bolt' and 4 give "insert into T (name,
		// qty) values ('Bolt', 4)".
		return "insert into " + pTableName + " (" + lNames + ") values (" + lLiterals + ")";
	}

	private static void readColumnValues(String pTableName, Object pDto, Connection pConnection, Vector pColumns,
			Vector pValues) throws Exception {
		Vector lTableColumns = new Vector();
		Statement lStatement = pConnection.createStatement();
		ResultSet lResultSet = null;
		try {
			// "1 = 0" returns no rows, but the metadata still lists every column. The names are
			// lowercased so they match the lowercased property names.
			lResultSet = lStatement.executeQuery("select * from " + pTableName + " where 1 = 0");
			ResultSetMetaData lMetaData = lResultSet.getMetaData();
			for (int lColumn = 1; lColumn <= lMetaData.getColumnCount(); lColumn++) {
				lTableColumns.add(lMetaData.getColumnName(lColumn).toLowerCase());
			}
		} finally {
			// The statement is closed before the reflection starts. The connection stays with the
			// caller.
			WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
		}
		for (PropertyDescriptor lProperty : Introspector.getBeanInfo(pDto.getClass()).getPropertyDescriptors()) {
			String lName = lProperty.getName().toLowerCase();
			// Properties without a getter are skipped, as is any property, including the "class"
			// one from getClass, whose name is not a column.
			if (!lTableColumns.contains(lName) || lProperty.getReadMethod() == null) {
				continue;
			}
			Object lValue = lProperty.getReadMethod().invoke(pDto);
			// A null value, or a type outside String, Number and Boolean, matches no branch and is
			// left out. An update therefore cannot set a column to null.
			if (lValue instanceof String) {
				lValue = WHUtility.replaceAllQuotesAndBackslash((String) lValue);
				// The escaped text is stored back only when a setter exists. A read-only property
				// is still escaped in the query.
				if (lProperty.getWriteMethod() != null) {
					lProperty.getWriteMethod().invoke(pDto, lValue);
				}
				pColumns.add(lName);
				pValues.add("'" + lValue + "'");
			} else if (lValue instanceof Number || lValue instanceof Boolean) {
				pColumns.add(lName);
				// Numbers and Booleans go in unquoted, through toString; a Boolean gives true or
				// false.
				pValues.add(lValue.toString());
			}
		}
	}
}

/*
 * Opens a new, unpooled JDBC connection to SESSION_URL on every call, using the same driver, user
 * and password as the main pool. Closing is delegated to WHDBResourceHandler, which closes the
 * result set and statement and then the connection itself.
 */
package org.wh.server.dao.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Connections to the session database, named by SESSION_URL in DBProperties.properties.
 */
public class WHSessionDBResourceHandler {

	public static Connection getConnection() throws Exception {
		Properties lProperties = WHDBResourceHandler.readDBProperties();
		// Loads the driver class so that DriverManager can find it for the URL.
		Class.forName(lProperties.getProperty("DRIVER"));
		return DriverManager.getConnection(lProperties.getProperty("SESSION_URL"), lProperties.getProperty("USER"),
				lProperties.getProperty("PASSWORD"));
	}

	public static void cleanDBResources(Connection pConnection, Statement pStatement, ResultSet pResultSet)
			throws SQLException {
		WHDBResourceHandler.cleanDBResources(pConnection, pStatement, pResultSet);
	}
}

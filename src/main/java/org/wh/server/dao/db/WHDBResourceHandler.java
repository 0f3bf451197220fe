/*
 * Keeps one c3p0 pool for the whole process, built from DBProperties.properties the first time
 * getConnection is called. getConnection and close are synchronized on the class, so the static
 * pool field is set or cleared by one thread at a time. Callers return a connection through the
 * three-argument cleanDBResources, which closes the result set, then the statement, then the
 * connection. After close, the next getConnection builds a new pool.
 */
package org.wh.server.dao.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.Tracker;

import com.mchange.v2.c3p0.ComboPooledDataSource;

/**
 * The pool of connections to the server's database, set up from DBProperties.properties on first
 * use.
 */
public class WHDBResourceHandler {

	/**
	 * The field is null until the first successful getConnection and null again after close.
	 */
	private static ComboPooledDataSource pool;

	/**
	 * Package-private so that WHSessionDBResourceHandler reads the same file.
	 */
	static Properties readDBProperties() throws Exception {
		return WHUtility.readPropertiesFile("config", "DBProperties.properties");
	}

	public static synchronized Connection getConnection() throws SQLException {
		if (pool == null) {
			try {
				Properties lProperties = readDBProperties();
				ComboPooledDataSource lPool = new ComboPooledDataSource();
				lPool.setDriverClass(lProperties.getProperty("DRIVER"));
				lPool.setJdbcUrl(lProperties.getProperty("URL"));
				lPool.setUser(lProperties.getProperty("USER"));
				lPool.setPassword(lProperties.getProperty("PASSWORD"));
				lPool.setMinPoolSize(WHUtility.toInt(lProperties.getProperty("MIN_POOL_SIZE")));
				lPool.setMaxPoolSize(WHUtility.toInt(lProperties.getProperty("MAX_POOL_SIZE")));
				lPool.setAcquireRetryAttempts(WHUtility.toInt(lProperties.getProperty("ACQUIRE_RETRY_ATTEMPTS")));
				// The pool is published only after every setting succeeds, so a failure leaves the
				// field null and the next call tries again.
				pool = lPool;
			} catch (Exception e) {
				// Any failure, including an unreadable file or an unknown driver class, comes back
				// as an SQLException that carries only the message text.
				throw new SQLException("DBProperties.properties could not be used: " + e.getMessage());
			}
		}
		return pool.getConnection();
	}

	/**
	 * Gives null when the database cannot be reached, and tells the tracker why.
	 */
	public static Connection getConnection(Tracker pTracker) {
		try {
			return getConnection();
		} catch (SQLException e) {
			WHServerEnvProperties.getServerLogger().writeError("org.wh.server.dao.db.WHDBResourceHandler",
					"MySQL Database is not available", e);
			// Callers of this overload must check for null rather than catch an exception.
			pTracker.showExceptionMessage("MySQL Database is not available");
			return null;
		}
	}

	/**
	 * Closes the result set and the statement, then gives the connection back to the pool.
	 */
	public static void cleanDBResources(Connection pConnection, Statement pStatement, ResultSet pResultSet)
			throws SQLException {
		try {
			cleanDBResources(pStatement, pResultSet);
		} finally {
			if (pConnection != null) {
				pConnection.close();
			}
		}
	}

	public static void cleanDBResources(Statement pStatement, ResultSet pResultSet) throws SQLException {
		try {
			if (pResultSet != null) {
				pResultSet.close();
			}
		} finally {
			// The statement is closed even when closing the result set throws.
			if (pStatement != null) {
				pStatement.close();
			}
		}
	}

	public static synchronized void close() throws SQLException {
		if (pool != null) {
			ComboPooledDataSource lPool = pool;
			// The field is cleared before closing, so a close that throws still lets the next
			// getConnection build a fresh pool.
			pool = null;
			lPool.close();
		}
	}
}

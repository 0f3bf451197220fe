package org.wh.server;

import java.sql.Connection;
import java.sql.SQLException;

import org.wh.server.dao.db.WHDBResourceHandler;

/**
 * Base of the business classes that clients call: holds the caller's account number and location,
 * and one database connection for the request, taken from the pool when first asked for.
 */
public class WHBaseBusiness {

	private String account_number;
	private String locationId;
	private Connection connection;

	public Connection getConnection() {
		if (connection == null) {
			try {
				connection = WHDBResourceHandler.getConnection();
			} catch (SQLException e) {
				// Wrapped unchecked, so a subclass's catch of SQLException does not see a failure
				// to get a connection.
				throw new RuntimeException(e);
			}
		}
		return connection;
	}

	/**
	 * Gives the request's connection back to the pool.
	 */
	public void releaseConnection() throws SQLException {
		Connection lConnection = connection;
		// Cleared first, so the next getConnection takes a new connection even if the cleanup
		// throws.
		connection = null;
		WHDBResourceHandler.cleanDBResources(lConnection, null, null);
	}

	public String getAccount_number() {
		return account_number;
	}

	public void setAccount_number(String pAccountNumber) {
		account_number = pAccountNumber;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String pLocationId) {
		locationId = pLocationId;
	}
}

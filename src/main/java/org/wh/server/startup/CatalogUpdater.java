package org.wh.server.startup;

import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHPSServerDetailsDAO;

/**
 * Brings the server up to the catalogue that the Part Select Server holds for the account: the
 * catalogue's data version becomes the server's data version, which clients compare with their
 * own.
 */
public class CatalogUpdater {

	private String accountNumber;

	public CatalogUpdater(String pAccountNumber) {
		accountNumber = pAccountNumber;
	}

	/**
	 * Returns false when the Part Select Server does not give its data version.
	 */
	public boolean start() throws Exception {
		WHPSServerDetailsDAO lWHPSServerDetailsDAO = new WHPSServerDetailsDAO();
		String[] lReply = lWHPSServerDetailsDAO.getPssDataVersionFromPss(accountNumber);
		// A nonzero code means the reply holds no version. The server's data version is then left
		// as it was.
		if (lWHPSServerDetailsDAO.isPssReturnSuccessValue(lReply, null) != 0) {
			return false;
		}
		// The data version is the first value of the reply's result set.
		WHServerEnvProperties.setDataVersion(lWHPSServerDetailsDAO.getResultSet(lReply)[0]);
		return true;
	}
}

/*
 * Runs as a child process that picks one of three native calls by method name. The name is
 * compared ignoring case. Each call gets the server IP, port and account number and writes its
 * String[] back. A name that matches none of the three writes nothing, and main simply returns.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * Entry point run as its own process for the server version, the start-up check and the data
 * version; none of the three takes inputs.
 */
public class WHPssDetailsDAO extends WHNativeCallReceivelDAO
{
	public native String[] getPssVersion(String pssIP, String pssPort, String AN);
	public native String[] InitParams(String pssIP, String pssPort, String AN);
	public native String[] getPssDataVersion(String pssIP, String pssPort, String AN);

	public static void main(String[] arg)
	{
		WHPssDetailsDAO lWHPssDetailsDAO = new WHPssDetailsDAO();
		lWHPssDetailsDAO.setInitialParameter(arg);

		// getMethodName is called again in each condition. "initparams" also matches the second
		// branch, because case is ignored.
		if(lWHPssDetailsDAO.getMethodName().equalsIgnoreCase("getPssVersion"))
		{
			String[] returnString = lWHPssDetailsDAO.getPssVersion(lWHPssDetailsDAO.getPssIP(), lWHPssDetailsDAO.getPssPort(), lWHPssDetailsDAO.getAccountNumber());
			lWHPssDetailsDAO.writeOutputStream(returnString);
		}
		else if(lWHPssDetailsDAO.getMethodName().equalsIgnoreCase("InitParams"))
		{
			String[] returnString = lWHPssDetailsDAO.InitParams(lWHPssDetailsDAO.getPssIP(), lWHPssDetailsDAO.getPssPort(), lWHPssDetailsDAO.getAccountNumber());
			lWHPssDetailsDAO.writeOutputStream(returnString);
		}
		else if(lWHPssDetailsDAO.getMethodName().equalsIgnoreCase("getPssDataVersion"))
		{
			String[] returnString = lWHPssDetailsDAO.getPssDataVersion(lWHPssDetailsDAO.getPssIP(), lWHPssDetailsDAO.getPssPort(), lWHPssDetailsDAO.getAccountNumber());
			lWHPssDetailsDAO.writeOutputStream(returnString);
		}
	}
}

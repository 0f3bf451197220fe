/*
 * Loads its parameters from the arguments and maps four method names to native license queries,
 * each given the server IP, port and account number, then writes the returned array out. The names
 * getLicModules and getJCatUIExpDate differ from the native methods they select, and those two
 * calls also take a flag from input 0.
 */
package org.wh.server.dao.pss;

import org.wh.common.util.WHUtility;
import org.wh.server.frontend.WHNativeCallReceivelDAO;

public class WHLicenseDAO extends WHNativeCallReceivelDAO
{
	/**
	 * This three-argument native overload is separate from the inherited no-argument
	 * getAccountNumber() that main uses to fill AN.
	 */
	public native String[] getAccountNumber(String pssIP, String pssPort, String AN);
	public native String[] getLicenseModules(String pssIP, String pssPort, String AN, int licFlag);
	public native String[] getJCatUIExpiryDate(String pssIP, String pssPort, String AN, int licFlag);
	public native String[] getCatalogUpdateAccountNumber(String pssIP, String pssPort,String AN);
	
	public static void main(String[] arg)
	{
		WHLicenseDAO lWHLicenseDAO = new WHLicenseDAO();
		lWHLicenseDAO.setInitialParameter(arg);
		
		if(lWHLicenseDAO.getMethodName().equalsIgnoreCase("getAccountNumber"))
		{
			String[] returnString = lWHLicenseDAO.getAccountNumber(lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(), lWHLicenseDAO.getAccountNumber());
			lWHLicenseDAO.writeOutputStream(returnString);
		}
		else if(lWHLicenseDAO.getMethodName().equalsIgnoreCase("getLicModules"))
		{
			// Input 0 must be a String, which WHUtility.toInt turns into the int licFlag.
			String[] returnString = lWHLicenseDAO.getLicenseModules(lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(), lWHLicenseDAO.getAccountNumber(), WHUtility.toInt((String)lWHLicenseDAO.getInputStream().get(0)));
			lWHLicenseDAO.writeOutputStream(returnString);
		}
		else if(lWHLicenseDAO.getMethodName().equalsIgnoreCase("getJCatUIExpDate"))
		{
			String[] returnString = lWHLicenseDAO.getJCatUIExpiryDate(lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(), lWHLicenseDAO.getAccountNumber(), WHUtility.toInt((String)lWHLicenseDAO.getInputStream().get(0)));
			lWHLicenseDAO.writeOutputStream(returnString);
		}
		else if(lWHLicenseDAO.getMethodName().equalsIgnoreCase("getCatalogUpdateAccountNumber"))
		{
			String[] returnString = lWHLicenseDAO.getCatalogUpdateAccountNumber(lWHLicenseDAO.getPssIP(), lWHLicenseDAO.getPssPort(), lWHLicenseDAO.getAccountNumber());
			lWHLicenseDAO.writeOutputStream(returnString);
		}
	}
}

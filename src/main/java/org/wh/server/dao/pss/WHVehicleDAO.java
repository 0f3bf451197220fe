package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * Entry point run as its own process for the vehicle year range and the vehicles of one year;
 * each branch writes one native String[] back.
 */
public class WHVehicleDAO extends WHNativeCallReceivelDAO
{
	public native String[] getPsYear(String pssIP, String pssPort, String AN);
	public native String[] getAllVehicle(String pssIP, String pssPort, String AN, String year);

	/**
	 * An unknown method name writes nothing.
	 */
	public static void main(String[] arg)
	{
		WHVehicleDAO lWHVehicleDAO = new WHVehicleDAO();
		lWHVehicleDAO.setInitialParameter(arg);

		// The name is compared ignoring case.
		if(lWHVehicleDAO.getMethodName().equalsIgnoreCase("getPsYear"))
		{
			// Takes no inputs; anything sent along is ignored.
			String[] returnString = lWHVehicleDAO.getPsYear(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber());
			lWHVehicleDAO.writeOutputStream(returnString);
		}
		else if(lWHVehicleDAO.getMethodName().equalsIgnoreCase("getAllVehicle"))
		{
			// Input 0 is the year as a String.
			String[] returnString = lWHVehicleDAO.getAllVehicle(lWHVehicleDAO.getPssIP(), lWHVehicleDAO.getPssPort(), lWHVehicleDAO.getAccountNumber()
							, (String)lWHVehicleDAO.getInputStream().get(0));
			// The year is passed on exactly as received, with no conversion or check.
			lWHVehicleDAO.writeOutputStream(returnString);
		}
	}
}

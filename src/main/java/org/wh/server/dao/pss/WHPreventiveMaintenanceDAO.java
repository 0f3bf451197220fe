/*
 * Loads its parameters from the arguments and, when the method name is getPsPrevMaint in any
 * letter case, runs the single native preventive maintenance query and writes its returned array
 * out.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

public class WHPreventiveMaintenanceDAO extends WHNativeCallReceivelDAO
{
	/**
	 * Receives the vid as a String after the server IP, port and account number values read from
	 * the loaded parameters.
	 */
	public native String[] getPsPrevMaint(String pssIP, String pssPort, String AN, String vid);

	public static void main(String[] arg)
	{
		WHPreventiveMaintenanceDAO lWHPreventiveMaintenanceDAO = new WHPreventiveMaintenanceDAO();
		lWHPreventiveMaintenanceDAO.setInitialParameter(arg);
		
		if(lWHPreventiveMaintenanceDAO.getMethodName().equalsIgnoreCase("getPsPrevMaint"))
		{
			// Input 0 is the vid as a String; any other method name writes nothing.
			String[] returnString = lWHPreventiveMaintenanceDAO.getPsPrevMaint(lWHPreventiveMaintenanceDAO.getPssIP(), lWHPreventiveMaintenanceDAO.getPssPort(), lWHPreventiveMaintenanceDAO.getAccountNumber()
							, (String)lWHPreventiveMaintenanceDAO.getInputStream().get(0));
			lWHPreventiveMaintenanceDAO.writeOutputStream(returnString);
		}
	}
}

/*
 * Loads its parameters from the arguments and, by method name, sends a String[] of part type ids
 * from input 0 to one of two native queries, along with the server IP, port and account number,
 * then writes the returned array out.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

public class WHPartTypeDAO extends WHNativeCallReceivelDAO
{
	public native String[] getPartTypeFRB(String pssIP, String pssPort, String AN, String[] partTypeIds);
	public native String[] getLicMfgs(String pssIP, String pssPort, String AN, String[] partTypeIds);
	
	public static void main(String[] arg)
	{
		WHPartTypeDAO lWHPartTypeDAO = new WHPartTypeDAO();
		lWHPartTypeDAO.setInitialParameter(arg);
		
		if(lWHPartTypeDAO.getMethodName().equalsIgnoreCase("getPartTypeFRB"))
		{
			// Input 0 is a String[] of part type ids; a lone String fails the cast.
			String[] returnString = lWHPartTypeDAO.getPartTypeFRB(lWHPartTypeDAO.getPssIP(), lWHPartTypeDAO.getPssPort(), lWHPartTypeDAO.getAccountNumber(), (String[])lWHPartTypeDAO.getInputStream().get(0));
			lWHPartTypeDAO.writeOutputStream(returnString);
		}
		else if(lWHPartTypeDAO.getMethodName().equalsIgnoreCase("getLicMfgs"))
		{
			// Same input shape as getPartTypeFRB: only input 0 is read, and it must be a String[].
			String[] returnString = lWHPartTypeDAO.getLicMfgs(lWHPartTypeDAO.getPssIP(), lWHPartTypeDAO.getPssPort(), lWHPartTypeDAO.getAccountNumber(), (String[])lWHPartTypeDAO.getInputStream().get(0));
			lWHPartTypeDAO.writeOutputStream(returnString);
		}
	}
}

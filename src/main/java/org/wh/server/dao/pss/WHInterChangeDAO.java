package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * Entry point run as its own process: setInitialParameter loads the method name and inputs from
 * the arguments, one native call runs, and its String[] is written back out.
 */
public class WHInterChangeDAO extends WHNativeCallReceivelDAO
{
	public native String[] getPsInterChange(String pssIP, String pssPort, String AN, String partNumber, String partType);
	public native String[] getPsInterFromManufacture(String pssIP, String pssPort, String AN, String[] mfgCodes);
	public native String[] getPsInterMfgPrice(String pssIP, String pssPort, String AN, String[] mfgCodes, String[] partNumbers);

	public static void main(String[] arg)
	{
		WHInterChangeDAO lWHInterChangeDAO = new WHInterChangeDAO();
		lWHInterChangeDAO.setInitialParameter(arg);
		
		// Method names match ignoring case; an unknown name falls through every branch and writes
		// nothing.
		if(lWHInterChangeDAO.getMethodName().equalsIgnoreCase("getPsInterChange"))
		{
			// Input 0 and 1 must be Strings in this order, part number then part type, or the cast
			// fails.
			String[] returnString = lWHInterChangeDAO.getPsInterChange(lWHInterChangeDAO.getPssIP(), lWHInterChangeDAO.getPssPort(), lWHInterChangeDAO.getAccountNumber()
							, (String)lWHInterChangeDAO.getInputStream().get(0), (String)lWHInterChangeDAO.getInputStream().get(1));
			lWHInterChangeDAO.writeOutputStream(returnString);
		}
		else if(lWHInterChangeDAO.getMethodName().equalsIgnoreCase("getPsInterFromManufacture"))
		{
			// Here input 0 is a String[] of manufacturer codes, not a single String.
			String[] returnString = lWHInterChangeDAO.getPsInterFromManufacture(lWHInterChangeDAO.getPssIP(), lWHInterChangeDAO.getPssPort(), lWHInterChangeDAO.getAccountNumber()
							, (String[])lWHInterChangeDAO.getInputStream().get(0));
			lWHInterChangeDAO.writeOutputStream(returnString);
		}
		else if(lWHInterChangeDAO.getMethodName().equalsIgnoreCase("getPsInterMfgPrice"))
		{
			// Inputs 0 and 1 are parallel String[] arrays of manufacturer codes and part numbers.
			String[] returnString = lWHInterChangeDAO.getPsInterMfgPrice(lWHInterChangeDAO.getPssIP(), lWHInterChangeDAO.getPssPort(), lWHInterChangeDAO.getAccountNumber()
							, (String[])lWHInterChangeDAO.getInputStream().get(0), (String[])lWHInterChangeDAO.getInputStream().get(1));
			lWHInterChangeDAO.writeOutputStream(returnString);
		}
	}
}

/*
 * Loads its parameters from the arguments and maps three method names, compared
 * case-insensitively, to native search queries. Each query gets the server IP, port, account
 * number and the String inputs in list order. The returned array is written out, and a name that
 * matches none writes nothing.
 */
package org.wh.server.dao.pss;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

public class WHMenuDAO extends WHNativeCallReceivelDAO
{	
		
	public native String[] getPsSearch(String pssIP, String pssPort, String AN,
			String wildcardFlag, String searchString);
	
	public native String[] getPsSearchByCarcode(String pssIP, String pssPort, String AN,
			String protoId, String wildcardFlag, String searchString);
	
	/**
	 * Takes only a protoId beyond the connection values, unlike the two searches, which also take
	 * a wildcard flag and a search string.
	 */
	public native String[] getPsptypesbycarcode(String pssIP, String pssPort, String AN,
			String protoId);

	public static void main(String[] arg) {
		WHMenuDAO lWHMenuDAO = new WHMenuDAO();
		lWHMenuDAO.setInitialParameter(arg);

		if (lWHMenuDAO.getMethodName().equalsIgnoreCase("getPsSearch")) {
			// Inputs are read in the order wildcard flag, then search string.
			String[] returnString = lWHMenuDAO.getPsSearch(lWHMenuDAO
					.getPssIP(), lWHMenuDAO.getPssPort(), lWHMenuDAO
					.getAccountNumber(), (String) lWHMenuDAO.getInputStream()
					.get(0), (String) lWHMenuDAO.getInputStream().get(1));
			lWHMenuDAO.writeOutputStream(returnString);
		}else if(lWHMenuDAO.getMethodName().equalsIgnoreCase("getPsSearchByCarcode")){
			// Inputs are read in the order protoId, wildcard flag, then search string; all three must be
			// Strings.
			String[] returnString = lWHMenuDAO.getPsSearchByCarcode(lWHMenuDAO.getPssIP(),lWHMenuDAO.getPssPort(),lWHMenuDAO.getAccountNumber(),
					(String) lWHMenuDAO.getInputStream().get(0), (String) lWHMenuDAO.getInputStream().get(1),(String) lWHMenuDAO.getInputStream().get(2));
	        lWHMenuDAO.writeOutputStream(returnString);
	
		}else if(lWHMenuDAO.getMethodName().equalsIgnoreCase("getPsptypesbycarcode")){
			// Input 0 is the protoId and is the only input read here.
			String[] returnString = lWHMenuDAO.getPsptypesbycarcode(lWHMenuDAO.getPssIP(),lWHMenuDAO.getPssPort(),lWHMenuDAO.getAccountNumber(),
					(String) lWHMenuDAO.getInputStream().get(0));
	        lWHMenuDAO.writeOutputStream(returnString);
		}
		}

}

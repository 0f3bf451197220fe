/*
 * Asks the child class org.wh.server.dao.pss.WHPssDetailsDAO, through the inherited invokeJVM, for
 * the PSS product version, an init check and the data version. Each public method first overwrites
 * the inherited account, class and method fields, so the instance keeps the settings of its last
 * call. It then runs the child, with retries on -5, and reads the reply from slot 3 on.
 */
package org.wh.server.frontend;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.Tracker;

public class WHPSServerDetailsDAO extends WHNativeCallRequestDAO {
	
	WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();

	public HashMap getNewPssVersion(String account_number){
		HashMap retMap = new HashMap();
		String 	nameAndVersion = null;
		String  copyrightLine = null;
		String	productName = null;
		String  versionNumber = null;
		String	finalString = null;
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
		setJvmMethodName("getPssVersion");
		String outputString[] = invokeJVM();

		// No tracker is passed, so a failed three-line reply prints its message to standard output
		// but shows nothing else.
		int pssReturnBy = isPssReturnSuccessValue(outputString,null);
		String pssDesc = getPssErrorDescValue(outputString,null);
		if(pssReturnBy == -5){
			retMap.put("pssError",pssReturnBy);
			retMap.put("pssErrorDesc",pssDesc);
			return retMap;

		}else if(pssReturnBy == -1){
			retMap.put("pssError",pssReturnBy);
			retMap.put("pssErrorDesc",pssDesc);
			return retMap;
		}else{
			String dataLines = "";
			for(int index = 3;index < outputString.length;index++){
				if (WHUtility.isNotNull(outputString[index])){
					dataLines +=outputString[index]+"\n";
				}
			}
			StringTokenizer lStringTokenizer = new StringTokenizer(dataLines,"\n");
			if(lStringTokenizer.hasMoreTokens()){
				nameAndVersion = lStringTokenizer.nextToken();
				// Missing tokens or a missing second data line throw NoSuchElementException. The
				// version needs at least two characters, since "N" goes in at index 3 after the
				// "V".
				StringTokenizer forStkz = new StringTokenizer(nameAndVersion,"~");
				productName = forStkz.nextToken();
				productName = productName.concat(" ");
				versionNumber = forStkz.nextToken();			
				StringBuffer sb = new StringBuffer(versionNumber);
				versionNumber = sb.insert(0,"V").toString();
				versionNumber = sb.insert(3,"N").toString();
				copyrightLine = lStringTokenizer.nextToken();
			}
			// A reply without data lines has no version to show.
			if(copyrightLine == null){
				retMap.put("pssError",-5);
				retMap.put("pssErrorDesc",pssDesc);
				return retMap;
			}
			finalString = productName + versionNumber + " (c)";
			finalString = copyrightLine.replaceFirst("Copyright",finalString);
			retMap.put("outputData",finalString);
			return retMap;
		}

	}


	/**
	 * Parses the same way as the map form, but failures come back as the strings "-5" or "-1", and
	 * the tracker is shown the not-responding message.
	 */
	public String getNewPssVersion(String account_number, Tracker tracker)
	{
		String 	nameAndVersion = null;
		String  copyrightLine = null;
		String	productName = null;
		String  versionNumber = null;
		String	finalString = null;
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
		setJvmMethodName("getPssVersion");
		String outputString[] = invokeJVM();

		int pssReturnBy = isPssReturnSuccessValue(outputString,tracker);
		if(pssReturnBy == -5){
			return "-5";
		} else if(pssReturnBy == -1){
			return "-1";
		}else{
			String dataLines = "";
			for(int index = 3;index < outputString.length;index++){
				if (WHUtility.isNotNull(outputString[index])){
					dataLines +=outputString[index]+"\n";
				}
			}
			StringTokenizer lStringTokenizer = new StringTokenizer(dataLines,"\n");
			if(lStringTokenizer.hasMoreTokens()){
				nameAndVersion = lStringTokenizer.nextToken();
				StringTokenizer forStkz = new StringTokenizer(nameAndVersion,"~");
				productName = forStkz.nextToken();
				productName = productName.concat(" ");
				versionNumber = forStkz.nextToken();			
				StringBuffer sb = new StringBuffer(versionNumber);
				versionNumber = sb.insert(0,"V").toString();
				versionNumber = sb.insert(3,"N").toString();
				copyrightLine = lStringTokenizer.nextToken();
			}
			// A reply without data lines has no version to show.
			if(copyrightLine == null) return "-5";
			finalString = productName + versionNumber + " (c)";
			finalString = copyrightLine.replaceFirst("Copyright",finalString);
			return finalString;
		}

	}
	public boolean InitParams(String lHost,String lPort,String account_number) throws Exception
	{
		setAccountNumber(account_number);
		setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
		setJvmMethodName("InitParams");
		String outputString[] = invokeJVM();
		// True only when the first data line, trimmed, is "true" in any letter case; the status
		// lines are not looked at.
		if(WHUtility.isNotNull(outputString) && outputString.length > 3){
			String sample = outputString[3];
			if(sample.trim().equalsIgnoreCase("true")) return true;
			else return false;
		}else return false;
	}
	
	/**
	 * Returns the reply unparsed, status lines included; like invokeJVM's result, it may be null.
	 */
	public String[] getPssDataVersionFromPss(String account_number) throws Exception
		   {
				setAccountNumber(account_number);
				setJvmName("org.wh.server.dao.pss.WHPssDetailsDAO");
				setJvmMethodName("getPssDataVersion");
				String outputString[] = invokeJVM();
				
				return outputString;
				
		   
		   }



}

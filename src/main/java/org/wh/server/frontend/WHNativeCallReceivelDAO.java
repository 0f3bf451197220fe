/*
 * Holds the parameters of a native call passed as a String array and converts them for the native
 * libraries. setInitialParameter must come first. It reads the method name, multi-server flag, PSS
 * address, port and account number from positions 0 to 4, and turns the typed pairs after them
 * into inputStream. It then loads the native libraries from the NativeLibPath system property,
 * enables multi-server mode when asked and starts the timer. Results go to standard output as
 * elapsed milliseconds, a line count and one line per value.
 */
package org.wh.server.frontend;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.util.WHUtility;

public class WHNativeCallReceivelDAO {
	
	
	private String accountNumber;
	private String pssIP;
	private String pssPort;
	private String isMultiServer="N";
	private String methodName;
	private String[] inputArg;
	private Vector inputStream;
	private String nativeLibPath;
	/**
	 * Static, so the start time set by setInitialParameter is shared by every instance. Before
	 * that call it is 0, and the printed elapsed time is the raw clock value.
	 */
	protected static long processingTime = 0;
	public native void setMultiServer(); 


	public String getNativeLibPath() {
		return nativeLibPath;
	}
	public void setNativeLibPath(String nativeLibPath) {
		this.nativeLibPath = nativeLibPath;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String[] getInputArg() {
		return inputArg;
	}
	
	public void setInputArg(String[] inputArg) {
		this.inputArg = inputArg;
		try {/* Converting the String Array into vector format */
			if (WHUtility.isNotNull(inputArg) && inputArg.length > 5) {
				Vector lInputVector = new Vector();
				String lArgType = "";
				int startIndex = 0;
				for (int index = 5; index < inputArg.length; index++) {
	
					if (startIndex % 2 == 0) {
						if (WHUtility.isNotNull(inputArg[index])) {
							if (WHUtility.isEqual(inputArg[index], "S")) {
								lArgType = "S";
							} else if (WHUtility.isEqual(inputArg[index], "IA")) {
								lArgType = "IA";
							} else if (WHUtility.isEqual(inputArg[index], "I")) {
								lArgType = "I";
							} else if (WHUtility.isEqual(inputArg[index], "MS")) {
								lArgType = "MS";
							}
						}
					} else {
						if (lArgType.equals("S") || lArgType.equals("I")) {
							if (WHUtility.isEqual(inputArg[index].trim(), "EMPTY"))
								lInputVector.add("");
							else
								lInputVector.add(inputArg[index].replaceAll("#", " "));
						} else if (lArgType.equals("MS")) {
							lInputVector.add(formatStringArray(inputArg[index]));
						} else if (lArgType.equals("IA")) {
							lInputVector.add(formatIntArray(inputArg[index]));
						}
					}
					startIndex++;
				}
				setInputStream(lInputVector);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the first two entries, so a four-entry reply yields its last two; two or fewer entries
	 * give null.
	 */
	public String[] getResultOnly(String[] inputString) {
		if (WHUtility.isNotNull(inputString) && inputString.length > 2) {
			String[] resultStr = new String[inputString.length - 2];
			for (int i = 2; i < inputString.length; i++) {
				resultStr[i - 2] = inputString[i];
			}
			return resultStr;
		}
		return null;
	}


	/**
	 * A missing or empty reply counts as -5, the same code as an explicit "-5" first entry.
	 */
	public int isPssError(String[] inputString) {
		if (WHUtility.isNotNull(inputString) && inputString.length > 0) {	
			if(  inputString[0].equals("-5"))
				return -5;
			else if(inputString[0].equals("-1"))	
				return -1;
			else
				return 0;
		}else{
			return -5;
		}
	}	
	
	/**
	 * Ends the JVM with status 0.
	 */
	public void writeErrorInStream() {				
		System.exit(0);			 
	}

	/**
	 * Null or unparsable input gives 0, the same result as the text "0".
	 */
	public int convertStringToInterger(String inputString) {
		int returnValue=0;
		if (WHUtility.isNotNull(inputString)) {
			try{
				returnValue=Integer.parseInt(inputString);
			}catch(NumberFormatException e){
				returnValue=0;
			}
		}
		return returnValue;
	}
	/**
	 * Splits on "~", trims each token, turns "@" into spaces and maps EMPTY to "". For example,
	 * "A@B~EMPTY" gives ["A B", ""].
	 */
	public String[] formatStringArray(String multiString){
		StringTokenizer lTokens = new StringTokenizer(multiString,"~");
		Vector tokens = new Vector();
		while(lTokens.hasMoreElements()){
			String element = (String)lTokens.nextElement();
			element = element.trim().replaceAll("@"," ");
			if(element.equals("EMPTY"))
			{	element = "";	}
			tokens.add(element);
		}
		String[] lStringArray = new String[tokens.size()];
		for(int index=0;index<tokens.size();index++){
			lStringArray[index] = (String)tokens.get(index);
		}
		return lStringArray;
	}
	
	public void writeOutputStream(String[] inputString){
		//writing the data in to the stream
		System.out.println(System.currentTimeMillis()-processingTime);
		// After the elapsed time, a null array is written as a single "#" line.
		if(WHUtility.isNotNull(inputString)){
			System.out.println(inputString.length);
			for(String s:inputString) {
				System.out.println(s);
			}

		}else{
			System.out.println("#");
		}
	}
	
	public int[] formatIntArray(String multiString){
		StringTokenizer lTokens = new StringTokenizer(multiString,",");
		Vector tokens = new Vector();
		while(lTokens.hasMoreElements()){
			String element = (String)lTokens.nextElement();
			tokens.add(element.trim());
		}
		int[] lintArray = new int[tokens.size()];
		for(int index=0;index<tokens.size();index++){
			// Tokens that WHUtility.isNumeric rejects become 0 instead of failing.
			lintArray[index] = (WHUtility.isNumeric((String)tokens.get(index)))?Integer.parseInt((String)tokens.get(index)):0 ;
		}
		return lintArray;
	}
	public String getPssIP() {
		return pssIP;
	}
	public void setPssIP(String pssIP) {
		this.pssIP = pssIP;
	}
	public String getPssPort() {
		return pssPort;
	}
	public void setPssPort(String pssPort) {
		this.pssPort = pssPort;
	}
	
	public void setInitialParameter(String[] arg){
		setMethodName(arg[0]);
		setIsMultiServer(arg[1]);
		setPssIP(arg[2]);
		setPssPort(arg[3]);
		setAccountNumber(arg[4]);
		setInputArg(arg);
		setNativeLibPath(System.getProperty("NativeLibPath"));
		// Libraries are loaded before setMultiServer, because a native method can only run once
		// its library is loaded.
		loadLibrary();
		if(WHUtility.isNotNull(getIsMultiServer()) && WHUtility.isEqual(getIsMultiServer(), "Y")){
			setMultiServer();
		}
		processingTime = System.currentTimeMillis();
	}
	
	public void loadLibrary(){
		String osName = System.getProperty("os.name");
		if ( osName.toLowerCase().startsWith("win") ){
			// System.load needs an absolute path. Windows loads three libraries and other systems
			// two, and a missing file throws UnsatisfiedLinkError.
			System.load(getNativeLibPath()+File.separator+"pscdll.dll");
			System.load(getNativeLibPath()+File.separator+"CatalogServerCommunicator.dll");
			System.load(getNativeLibPath()+File.separator+"CatalogUpdate.dll");
		}
		else{
			System.load(getNativeLibPath()+File.separator+"CatalogServerCommunicator.so");
			System.load(getNativeLibPath()+File.separator+"CatalogUpdate.so");
		}

	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public String getIsMultiServer() {
		return isMultiServer;
	}
	public void setIsMultiServer(String isMultiServer) {
		this.isMultiServer = isMultiServer;
	}
	public Vector getInputStream() {
		return inputStream;
	}
	public void setInputStream(Vector inputStream) {
		this.inputStream = inputStream;
	}
}

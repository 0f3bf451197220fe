/*
 * Runs a PSS method (called Part Select Server in its messages) in a separate Java process and
 * turns the lines that process prints into arrays, DTO objects or status values. The setters fix
 * the class, method, account, arguments and DTO layout. invokeJVM then builds the argument array
 * with buildCommand, runs it through executeJVM, and repeats while the reply reports -5. A reply
 * array has the line count in slot 0, a status index in slot 1, a status code or message in slot 2
 * and data lines from slot 3, and every reader below relies on that layout.
 */
package org.wh.server.frontend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.startup.Tracker;

public class WHNativeCallRequestDAO 
{
	private String accountNumber;
	/**
	 * Read once, when the instance is created, and passed unchanged to every child process after
	 * the method name.
	 */
	private String pssIP = WHServerEnvProperties.getPssIp();
	private String pssPort = WHServerEnvProperties.getPssPort();
	private String isMultiServer = WHServerEnvProperties.getIsMultiServerOption();
	private String inputArg[];
	private String jvmName;
	private String jvmMethodName;
	private String dtoClassName;
	/**
	 * Holds setter names built by setDtoFieldName: slots 0 and 1 are the two error setters, and
	 * data setters start at slot 2, which is where formatResults begins.
	 */
	private String dtoFieldName[];
	private Vector inputStream;
	/**
	 * Counts the first attempt too, so 0 and 1 both give a single run of the child process.
	 */
	private int retryPSSCount = WHServerEnvProperties.getPssConnectionRetryCount();
	private int delayPSS = WHServerEnvProperties.getPssConnectionRetryCount();

  public int getRetryPSSCount()
  {
    return retryPSSCount;
  }

  public void setRetryPSSCount(int retryPSSCount) {
    this.retryPSSCount = retryPSSCount;
  }
  public int getDelayPSS() {
    return delayPSS;
  }

  public void setDelayPSS(int delayPSS) {
    this.delayPSS = delayPSS;
  }
	public Vector getInputStream() {
		return this.inputStream;
	}
	public void setInputStream(Vector inputStream) {
		this.inputStream = inputStream;
	}
	public String getJvmName() {
		return this.jvmName;
	}
	public void setJvmName(String jvmName) {
		this.jvmName = jvmName;
	}
	public String getAccountNumber(){
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber){
		this.accountNumber = accountNumber;
	}
	public String[] getInputArg() {
		return this.inputArg;
	}
	public void setInputArg(String [] inputArg) {
		this.inputArg = inputArg;
	}
	/**
	 * Joins the elements with "~", trimming each and turning inner spaces into "@"; elements
	 * WHUtility.isNull flags become "EMPTY", so positions are kept. For example {" a b ", "c"}
	 * gives "a@b~c", and an array isNull flags gives "".
	 */
	public String convertStringArrayToString(String[] pPartType)
	{
		String lString = "";
		String returnString = "";
		if (!WHUtility.isNull(pPartType))
		{
			for(int index = 0; index < pPartType.length; index ++)
			{
				lString = WHUtility.isNull(pPartType[index]) ? "EMPTY" : pPartType[index].trim().replaceAll(" ", "@");
				if (index != (pPartType.length - 1))			
					returnString = returnString + lString + "~";
				else
					returnString = returnString + lString;
			}
		}
		return returnString;
	}

	/**
	 * Joins the values with commas and no spaces, so {3, 7, 9} gives "3,7,9"; an array
	 * WHUtility.isNull flags gives "".
	 */
	public String convertIntArrayToString(int[] pElement)
	{
		String returnString = "";
		if (!WHUtility.isNull(pElement))
		{
			for(int index = 0; index < pElement.length; index ++)
			{
				if (index != (pElement.length - 1))			
					returnString = returnString + pElement[index] + ",";
				else
					returnString = returnString + pElement[index];
			}
		}
		return returnString;
	}
	
	/**
	 * Builds the same words as buildCommand as one logged string, but the process is started from
	 * buildCommand's array. Here an argument that is blank after trimming adds only a space, where
	 * buildCommand sends EMPTY.
	 */
	public String formatInputArg()
	{
		String returnString ="java -Xms64m -Xmx256m  "
		+" -DNativeLibPath=" +  WHServerEnvProperties.getLibPath() + " "+getJvmName() + " " + getJvmMethodName() + " " + isMultiServer + " " + pssIP + " " + pssPort + " " + getAccountNumber() + " "; 
		if (WHUtility.isNotNull(inputArg))
		{
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(),"formatInputArg() inputArg.length : " + inputArg.length);
			for(int intex=0 ; intex < inputArg.length ; intex ++)
			{
				if (WHUtility.isNotNull(inputArg[intex]))
				{
					returnString =  returnString + inputArg[intex].trim().replaceAll(" ","#") + " ";
					WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(),"formatInputArg() inputArg[ " + intex + "] = " + inputArg[intex]);
					WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(),"formatInputArg() returnString : " + returnString);
				}
				else
				{
					returnString =  returnString + "EMPTY "; 
					WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(),"formatInputArg() returnString : " + returnString);
					
				}
			}
		}
		WHServerEnvProperties.getServerLogger().writeInfo(getJvmName(), "lCallProcess (JVM request): " + returnString);
		return returnString;
	}
	
	/**
	 * Each list element becomes exactly one argument of the child, since Runtime.exec with an
	 * array does no splitting on spaces. The order is fixed: heap options, library path, class,
	 * method, multi-server flag, PSS IP, port, account, then inputArg; for example inputArg {"a
	 * b", null} ends the array with "a#b", "EMPTY".
	 */
	protected String[] buildCommand()
	{
		List<String> lCommand = new ArrayList<String>();
		lCommand.add("java");
		lCommand.add("-Xms64m");
		lCommand.add("-Xmx256m");
		lCommand.add("-DNativeLibPath=" + WHServerEnvProperties.getLibPath());
		// String.valueOf turns an unset field into the text "null" instead of throwing.
		lCommand.add(String.valueOf(getJvmName()));
		lCommand.add(String.valueOf(getJvmMethodName()));
		lCommand.add(String.valueOf(isMultiServer));
		lCommand.add(String.valueOf(pssIP));
		lCommand.add(String.valueOf(pssPort));
		lCommand.add(String.valueOf(getAccountNumber()));
		if (WHUtility.isNotNull(inputArg))
		{
			for(int intex=0 ; intex < inputArg.length ; intex ++)
			{
				// A null argument, or one that is blank after trimming, keeps its slot as "EMPTY",
				// so every later argument stays in its position.
				if (WHUtility.isNotNull(inputArg[intex]))
				{
					String lArg = inputArg[intex].trim().replaceAll(" ","#");
					lCommand.add(lArg.length() > 0 ? lArg : "EMPTY");
				}
				else
				{
					lCommand.add("EMPTY");
				}
			}
		}
		WHServerEnvProperties.getServerLogger().writeInfo(getJvmName(), "lCallProcess (JVM request): " + lCommand);
		return lCommand.toArray(new String[lCommand.size()]);
	}

	/**
	 * Has the same three-line shape as a reply, with status -5, so invokeJVM retries on it and the
	 * readers treat it like a reply from the child.
	 */
	public String[] errorFormatString()
	{
		String returnString[] = {"3","-5","Part Select Server not responding."};
		return returnString;
	}

	/**
	 * Returns only the data lines, so {"4","0","x","a~b","c~d"} gives {"a~b","c~d"} and the status
	 * is dropped; a caller must judge success first. A three-line reply gives its status index and
	 * message, and anything shorter gives errorFormatString's reply.
	 */
	public String[] getResultSet(String pInputs[])
	{
		WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet starts here");
		if (WHUtility.isNotNull(pInputs) && pInputs.length > 3) 
		{
			String rString[] = new String[pInputs.length -3];
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet rString ==>" + rString);
			int index=0;
			int recordStart=3;
			while (index < rString.length)
			{
				rString[index]=pInputs[recordStart];
				index++;
				recordStart++;
			}
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet ends here");
			return rString;
		}
		else if (WHUtility.isNotNull(pInputs) && pInputs.length == 3)
		{
			String rString[] = new String[2];
			rString[0] = pInputs[1];
			rString[1] = pInputs[2];
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet ends here");
			return rString;
		}
		else
		{
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet ends here & calling  errorFormatString()");
			return errorFormatString();
		}
	}

	/**
	 * Splits only the first data line on commas and ignores later ones: "a,b,c" gives
	 * {"a","b","c"}, and since String.split drops trailing empty strings, "a,b," gives {"a","b"}.
	 * Shorter replies are handled as in getResultSet.
	 */
	public String[] splitResultSet(String[] pInputs){
		WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet starts here");
		if (WHUtility.isNotNull(pInputs) && pInputs.length > 3)
		{
			String tempString = new String();
			tempString=pInputs[3];
			String rString[] = null;
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet tempString ==>" + tempString);
			rString = tempString.split(",");
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(),"rString.length = "+rString.length);
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet ends here");
			return rString;

		}
		else if (WHUtility.isNotNull(pInputs) && pInputs.length == 3)
		{
			String rString[] = new String[2];
			rString[0] = pInputs[1];
			rString[1] = pInputs[2];
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet ends here");
			return rString;
		}
		else
		{
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "getResultSet ends here & calling  errorFormatString()");
			return errorFormatString();
		}
	}

	/**
	 * Returns the last reply read, which is null when the child printed nothing after its first
	 * line; the time logged at the end covers every attempt.
	 */
	public String[] invokeJVM()
	{
		long initialTime = System.currentTimeMillis();
		String [] returnArray=null;
		WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "invokeJVM() starts here");
		try {
			int retryCount = 0;
			boolean isRetryRequired = false;

    // Runs at least once, and again only while the reply reports -5 and fewer than retryPSSCount
    // attempts are done. With retryPSSCount 3 and three -5 replies, the third one is returned;
    // attempts follow each other with no pause.
    do{
      isRetryRequired=false;
      returnArray = executeJVM();
      retryCount++;
      {
        // A reply shorter than three lines, or with a status line missing, is read without an
        // exception and returned as it is. Any reply that is not -5 stops the loop.
        if(null!=returnArray && returnArray.length > 2 && null !=returnArray[1] && (returnArray[1].equals("-5") || "-5".equals(returnArray[2])) )
        {
          isRetryRequired=true;

          WHServerEnvProperties.getServerLogger().writeInfo(getJvmName(), "invokeJVM(), Connection failed, Retry :" + retryCount);
        }
        else if(null!=returnArray && returnArray.length > 2 && null !=returnArray[1] && (returnArray[1].equals("0") || "0".equals(returnArray[2])) )
        {
          isRetryRequired=false;
          WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "invokeJVM(), Connection Success at Try "+retryCount);
        }
      }
      }while(retryCount<retryPSSCount && isRetryRequired);
		} 
		catch (IOException e)
		{
			// An exception ends the loop at once; returnArray keeps the reply of the last attempt
			// that finished, or null if none did.
			WHServerEnvProperties.getServerLogger().writeError(getJvmName(), e);
		}
		catch (InterruptedException e)
		{
			WHServerEnvProperties.getServerLogger().writeError(getJvmName(), e);
		}
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "invokeJVM() returnStr size is " +  (returnArray == null ? 0 : returnArray.length));
		WHServerEnvProperties.getServerLogger().writeInfo(getJvmName(), 
			"Time taken (including JVM tranfer time) to fetch results for " + getJvmMethodName() + " from PSS = " + (System.currentTimeMillis() - initialTime) + " milliseconds");
		WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "invokeJVM() ends here");
		return returnArray;
	}

  /**
   * Reads the child's standard output line by line. The first line is a timing value that is only
   * logged, the second is the record count, and every line from the count on is stored, so slot 0
   * of the result is the count line itself.
   */
  private String[] executeJVM() throws IOException, InterruptedException{
    String lProcReader = "";
   BufferedReader lBufReader = null;
    String returnStr[] = null;
    Process lCallProcess = Runtime.getRuntime().exec(buildCommand());
    lBufReader = new BufferedReader(new InputStreamReader(lCallProcess.getInputStream()));
    int count=0;
    int numberOfRecord=0;

    if ((lProcReader = lBufReader.readLine()) != null)
    {
      WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "executeJVM(), Time taken (excluding JVM tranfer time) to fetch results for " + getJvmMethodName() + " from PSS = " + lProcReader + " milliseconds");
    }
    while((lProcReader = lBufReader.readLine()) != null)
    {
      if (count == 0)
      {
        //Potential Cause: Could not connect to PSS server.
        if (!WHUtility.isNumeric(lProcReader.trim()))
        {	
          // The child is ended before returning; that closes its streams as well.
          lCallProcess.destroy();
          return errorFormatString();
        }
        // The count must equal the number of lines printed after it, because the array holds the
        // count line plus exactly that many; "4" gives five slots, for the status index, the
        // status message and two data lines.
        numberOfRecord=WHUtility.isNotNull(lProcReader) ? Integer.parseInt(lProcReader.trim()):0;
        returnStr = new String[numberOfRecord+1];
      }

      // Only the count and the two status lines are logged at info level; data lines go only to
      // the debug log below.
      if(count < 3)
        WHServerEnvProperties.getServerLogger().writeInfo(getJvmName(),"lProcReader (data from PSS) " + getJvmMethodName() + "count:" + count +" from PSS = " + lProcReader);

      returnStr[count]=lProcReader;
      WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(),"executeJVM(), constructing returnStr[" + count +"] = " + returnStr[count]);
      ++count;
    }
    // Standard error is read only after standard output ends, and each of its lines is logged as
    // an error.
    lBufReader = new BufferedReader(new InputStreamReader(lCallProcess.getErrorStream()));
    while((lProcReader = lBufReader.readLine()) != null)
    {
      WHServerEnvProperties.getServerLogger().writeError(getJvmName(), lProcReader);
    }
    lCallProcess.waitFor();
    lCallProcess.destroy();
    WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "executeJVM() Process destroyed..");
    WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "executeJVM() ends here");
    return returnStr;
  }

	/**
	 * Runs the same command and waits for it to exit without reading its output or retrying; any
	 * exception is printed and not rethrown.
	 */
	public void invokeJVMOnly()
	{
		try
		{
			Process lCallProcess = Runtime.getRuntime().exec(buildCommand());
			lCallProcess.waitFor();
			lCallProcess.destroy();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the three-argument form with isErrorNeeded false, so an error DTO built from a
	 * three-line reply is never returned.
	 */
	public Vector formatResults(String[] returnStr,boolean isErrorinDTO)throws Exception
	{
		return formatResults(returnStr,isErrorinDTO,false);
	}
	
	/**
	 * Needs setDtoClassName and setDtoFieldName first; the DTO class needs a public no-argument
	 * constructor and public String setters. Data lines with status 0 become one DTO each. A
	 * three-line reply becomes the two status strings or an error DTO, and a shorter or
	 * non-numeric reply becomes {"-5", "Could not connect to PSS"}. For example
	 * errorFormatString's reply with isErrorinDTO false gives {"-5", "Part Select Server not
	 * responding."}.
	 */
	public Vector formatResults(String[] returnStr,boolean isErrorinDTO,boolean isErrorNeeded)throws Exception
	{	
		Vector returnVector = new Vector();		
		WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() starts here");
		if (WHUtility.isNotNull(returnStr) && WHUtility.isNumeric(returnStr[0]))		
		{
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() returnStr.length :" + returnStr.length);
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() returnStr :" + returnStr);
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() numberofRecord + returnStr[0] :" + returnStr[0]);
		Class lBusinessClass = Class.forName(dtoClassName);
		if (returnStr.length > 3)
		{
			
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() returnStr.length > 3");
			int numberofRecord = Integer.parseInt(returnStr[0]);
			int recordStartPostion = 3;
			String errorIndex = returnStr[1];
			String errorCode = returnStr[2];
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() returnStr[1] :" + returnStr[1]);
			WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() returnStr[2] :" + returnStr[2]);
			// Any other status, or a count of 2 or less, leaves the vector empty.
			if (errorIndex.equals("0") && numberofRecord > 2)
			{
				// The count includes the two status lines, so a count of 4 means two data lines,
				// at slots 3 and 4.
				numberofRecord = (numberofRecord - 2);
				int index = 0;
				while (index < numberofRecord)
				{	
					Object lBusinessClassInstance = lBusinessClass.newInstance();
					// Fills every empty field between "~" separators, and an empty first field, with
					// a space, because StringTokenizer would otherwise skip them and shift later
					// fields onto the wrong setters. The loop repeats because a single replaceAll
					// leaves "~~" behind when three or more tildes are in a row.
					do
					{
						returnStr[recordStartPostion]=returnStr[recordStartPostion].replaceAll("~~", "~ ~").replaceAll("^~", " ~");
					}
					while(returnStr[recordStartPostion].contains("~~"));				
					StringTokenizer lTokens = new StringTokenizer(returnStr[recordStartPostion], "~");
					// Tokens go to setters in order from slot 2, and extra tokens are ignored. A
					// record with fewer tokens, such as one whose last field is empty, leaves the
					// remaining setters uncalled. With setters {…, setPartNo, setDesc}, the record
					// "~A" becomes " ~A" and calls setPartNo(" ") then setDesc("A").
					for (int fieldIndex = 2; fieldIndex < dtoFieldName.length && lTokens.hasMoreElements(); fieldIndex++)
					{	
						String lToken = lTokens.nextToken();
						// A token isNotNull rejects still uses up its setter slot, so later tokens
						// stay aligned.
						if (WHUtility.isNotNull(lToken))
						{
							lToken = WHUtility.convertNullToEmpty(lToken);
							// A missing setter throws NoSuchMethodException and a setter that
							// throws gives InvocationTargetException, both passed to the caller.
							Method lSetterMethod = lBusinessClass.getMethod(dtoFieldName[fieldIndex], String.class);
							Object arglist1[] = {lToken};
							lSetterMethod.invoke(lBusinessClassInstance, arglist1);						
						}
					}	
					returnVector.add(lBusinessClassInstance);
					++index;
					++recordStartPostion;						
				}				
			}			
		}
		else if (returnStr.length == 3)
		{
			String errorIndex=returnStr[1].trim();
			String errorCode = returnStr[2].trim();
			// Without isErrorinDTO, any status but -1 yields the two trimmed strings; a -1 status,
			// or isErrorinDTO, builds the error DTO instead.
			if (!isErrorinDTO && !errorIndex.equals("-1"))
			{
				returnVector.add(errorIndex);
				returnVector.add(errorCode);
			}
			else
			{				
				Object lBusinessClassInstance = lBusinessClass.newInstance();
				Method lErrorIndexMethod = lBusinessClass.getMethod("setErrorIndexAsIndeger", String.class);
				Object arglist1[] = {errorIndex};
				lErrorIndexMethod.invoke(lBusinessClassInstance, arglist1);
	
				Method lErrorCodeMethod = lBusinessClass.getMethod("setErrorCode", String.class);
				Object arglistString[] = {errorCode};
				lErrorCodeMethod.invoke(lBusinessClassInstance, arglistString);
				// Without isErrorNeeded the DTO is built and its setters run, but the vector stays
				// empty.
				if(isErrorNeeded){
				returnVector.add(lBusinessClassInstance);
				}
			}
		}
		else
		{
			returnVector.add("-5");
			returnVector.add("Could not connect to PSS");
		}
		}else
		{
			returnVector.add("-5");
			returnVector.add("Could not connect to PSS");
		}
		
		WHServerEnvProperties.getServerLogger().writeDebug(getJvmName(), "formatResults() ends here");
		return returnVector;
	}

	public String getJvmMethodName() {
		return jvmMethodName;
	}
	public void setJvmMethodName(String jvmMethodName) {
		this.jvmMethodName = jvmMethodName;
	}
	public String[] getDtoFieldName() {
		return dtoFieldName;
	}
	/**
	 * Turns each field name into a setter name by capitalising its first letter, so {"partNo",
	 * "desc"} becomes {"setErrorIndexAsIndeger", "setErrorCode", "setPartNo", "setDesc"}. The
	 * array must not be null and every name needs at least one character, or substring(0,1)
	 * throws.
	 */
	public void setDtoFieldName(String [] pDtoFieldName) {
		String [] lDtoFieldName = new String[pDtoFieldName.length+2];
		lDtoFieldName[0] = "setErrorIndexAsIndeger";
		lDtoFieldName[1] = "setErrorCode";
		for(int index=0; index < pDtoFieldName.length; index++)
		{
			lDtoFieldName[index+2] = "set" + pDtoFieldName[index].substring(0,1).toUpperCase() + pDtoFieldName[index].substring(1);
		}
		this.dtoFieldName = lDtoFieldName;
	}
	public String getDtoClassName() {
		return dtoClassName;
	}
	public void setDtoClassName(String dtoClassName) {
		this.dtoClassName = dtoClassName;
	}
	public String getPssIP()
	{
		return pssIP;
	}
	public String getPssPort()
	{
		return pssPort;
	}

	/**
	 * Returns 0 for any reply with data lines without looking at its status, -1 for a three-line
	 * reply whose status is -1, and -5 for everything else. A three-line reply with any other
	 * status, even 0, first prints a message and shows it through the tracker when one is given.
	 */
	public int isPssReturnSuccessValue(String[] inputs,Tracker tracker)
	{	
		if (WHUtility.isNotNull(inputs) && inputs.length > 0)
		{
			if (inputs.length > 3)
			{
				return 0;
			}
			else if (inputs.length == 3)
			{
				if (inputs[1].equalsIgnoreCase("-1"))
				{
					return -1;
				}
				else
				{
					System.out.println("PSS ERROR - Part Select Server is not responding");
					if(tracker!=null)
					{
					tracker.showExceptionMessage("Part Select Server is not responding ");
					}				
				}
			}
			else if (inputs.length <= 2)
			{
				return -5;	
			}
			else
			{
				return -5;
			}
		}
		else
		{
			return -5;
		}
		return -5;
	}
	
	/**
	 * Matches isPssReturnSuccessValue case by case: a reply with data lines gives "", a three-line
	 * reply gives its message line whatever its status, and anything shorter or empty gives a
	 * fixed not-responding text.
	 */
	public String getPssErrorDescValue(String[] inputs,Tracker tracker)
	{
		if (WHUtility.isNotNull(inputs) && inputs.length > 0)
		{
			if (inputs.length > 3)
			{
				return "";
			}
			else if (inputs.length == 3)
			{
				if (inputs[1].equalsIgnoreCase("-1"))
				{
					return inputs[2];
				}
				else
				{
					
					return inputs[2];
						
				}
			}
			else if (inputs.length <= 2)
			{
				return "Part Select Server is not responding ";	
			}
			else
			{
				return "Part Select Server is not responding ";
			}
		}
		else
		{
			return "Part Select Server is not responding ";
		}
	}
}

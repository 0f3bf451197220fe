/*
 * Starts a remoting server, but only after a chain of environment checks passes. start()
 * initialises the environment properties and logger, then runs checkEnvironment. checkEnvironment
 * stops at the first failing step: libraries, configuration files, main database, default account
 * lookup, session database, part select server, then the catalog updater. Only after all of these
 * pass does setupServer bind an HTTP connector with one invocation handler, and the vehicle cache
 * thread is then started. The tracker, account number and license module list are static, so every
 * instance shares them; stop() releases the connector, database resources and cache thread.
 */
package org.wh.server.startup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.jboss.remoting.InvokerLocator;
import org.jboss.remoting.transport.Connector;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHSessionDBResourceHandler;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHPssDetailsBusiness;
import org.wh.server.frontend.licensedetail.WHLicenseDetailDao;


/**
 * Each instance owns its own connector and catalog updater, but the tracker is static, so
 * constructing another instance replaces the tracker that every static method reports through.
 */
@SuppressWarnings("unchecked")
public class WHRemotingServerStarter {
	/**
	 * Set only when checkEnvironment reaches the catalog update step, so getCatalogUpdater returns
	 * null before that or if an earlier check failed.
	 */
	private CatalogUpdater catalogupdater = null;

	/**
	 * Captured when the class loads; start() replaces it with a newly configured logger, so only
	 * messages logged after start() use the installation's log settings.
	 */
	private static WHLogger lWHLogger = WHServerEnvProperties
	.getServerLogger();

	private String installationPath = null;

	/**
	 * Null until setupServer builds it; isStarted and stop both test for null, so they are safe to
	 * call before start().
	 */
	private Connector gConnector = null;

	/**
	 * The default is overridden by the MAXTHREADS property in setupServer; being static, an
	 * override stays in effect for later instances in the same JVM.
	 */
	private static String MAX_THREADS = "1200";

	/**
	 * The accept count is fixed and is not read from the properties file.
	 */
	private static String ACCEPT_COUNT = "500";

	private static String MAX_SPARE_THREADS = "300";
	
	public static boolean isCatalogStarted = false;

	/**
	 * Assigned by the constructor; static methods such as getIP use it, so an instance must be
	 * constructed before they are called.
	 */
	static Tracker tracker;

	/**
	 * Empty until checkEnvironment reads it from the database; the part select server check and
	 * the CatalogUpdater both read it afterwards.
	 */
	public static String dfltLocationAccountNumber = "";

	/**
	 * Never assigned within this class, so getAllLicenseModules returns null unless other code in
	 * the package stores a list here.
	 */
	static ArrayList gAllLicenseModules;

	public WHRemotingServerStarter() {
		tracker = new Tracker();
	}

	public Tracker getTracker() {
		return tracker;
	}

	/*
	 * Setting up server based on given configuration information
	 */
	private void setupServer() throws Exception {
		lWHLogger.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Starting Remoting Server...");
		this.getTracker().showMessage("Starting Remoting Server...");
		String lHost, lPort;
		// A missing or unreadable properties file is reported to the tracker and rethrown; start()
		// catches it and returns false.
		Properties lConfigProp = new Properties();
		InputStream lInputProp;
		try {
			lInputProp = new FileInputStream(WHServerEnvProperties
					.getConfigPath()
					+ File.separator + "RemotingServerProperties.properties");
		} catch (FileNotFoundException e) {
			tracker
			.showExceptionMessage("RemotingServerProperties.properties is not exist in the given path");
			throw e;
		}
		try {
			lConfigProp.load(lInputProp);
		} catch (IOException e) {
			tracker
			.showExceptionMessage("RemotingServerProperties.properties is not loaded ");
			throw e;
		} finally {
			// Closing in finally releases the file even when load throws.
			lInputProp.close();
		}

		// Absent keys come back as null, and string concatenation would then put the text null
		// into the locator URI.
		lHost = lConfigProp.getProperty("HOST");
		lPort = lConfigProp.getProperty("PORT");
		if (lConfigProp.containsKey("MAXTHREADS")) {
			MAX_THREADS = lConfigProp.getProperty("MAXTHREADS");
		}
		// If the proper key is not set in the remoting server properties file,
		// will always run with "Build YMME Cache at Startup" flag set to "on".
		// This you can turn off.
		WHServerEnvProperties
		.setBuild_ymme_cache(WHUtility.isNull(lConfigProp
				.getProperty("BuildYMMECache")) ? true : lConfigProp
						.getProperty("BuildYMMECache").equalsIgnoreCase("Y"));

		// Same rule as the YMME cache flag: a value WHUtility.isNull treats as missing gives true;
		// otherwise only "Y" in any case gives true, so "N" or "yes" give false.
		WHServerEnvProperties
		.setAllow_requests_during_ymme_cache_build(WHUtility
				.isNull(lConfigProp
						.getProperty("AllowRequestsDuringYMMECacheBuild")) ? true
								: lConfigProp.getProperty(
										"AllowRequestsDuringYMMECacheBuild")
										.equalsIgnoreCase("Y"));

		// A year is accepted only if it is present, numeric and exactly four characters long:
		// "2005" is stored, while "05" or "20x5" are ignored and the environment default stays.
		if (!WHUtility.isNull(lConfigProp.getProperty("StartYear"))
				&& WHUtility.isNumeric(lConfigProp.getProperty("StartYear"))
				&& lConfigProp.getProperty("StartYear").length() == 4) {
			WHServerEnvProperties.setStartYear(lConfigProp
					.getProperty("StartYear"));
		}
		String lLocatorURI = "http://" + lHost + ":" + lPort;
		InvokerLocator locator = null;
		try {
			locator = new InvokerLocator(lLocatorURI);
		} catch (MalformedURLException e) {
			throw e;
		}

		// maxSpareThreads is derived as a quarter of maxThreads using integer division: 1200 gives
		// 300, 1000 gives 250, and 10 gives 2.
		HashMap<String ,String> lConfigMap = new HashMap<String, String>();
		lConfigMap.put("maxThreads", MAX_THREADS);
		lConfigMap.put("acceptCount", ACCEPT_COUNT);
		lConfigMap.put("maxSpareThreads", String.valueOf(WHUtility
				.toInt(MAX_THREADS) / 4));

		gConnector = new Connector(lConfigMap);
		try {
			// The order here matters. The locator must be set before create(), and the handler is
			// added after create() builds the server invoker but before start(). That way, the
			// connector begins accepting with the handler already in place.
			gConnector.setInvokerLocator(locator.getLocatorURI());
			gConnector.create();
			addSubSytemsToServer();
			this.gConnector.start();
		} catch (BindException pBindException) {
			getTracker().showExceptionMessage(
			"Remoting Server is already running please verify");
			// showErrorMessage opens a modal dialog, so the thread blocks until the user dismisses
			// it, and only then is the error logged and rethrown.
			showErrorMessage(pBindException.getMessage());
			lWHLogger.writeError(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Server already running", pBindException);
			throw pBindException;
		} catch (RuntimeException pRuntimeException) {
			getTracker().showExceptionMessage(
			"Problem while connecting to Remoting Server");
			showErrorMessage("Cannot connect to remoting server Please check the Remoting Server properties \n"+pRuntimeException.getMessage());
			lWHLogger.writeError(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to Remoting Server Please check the Remoting Server properties ",
					pRuntimeException);
			throw pRuntimeException;
		} catch (UnknownHostException pUnknownHostException) {
			getTracker().showExceptionMessage(
			"Problem while connecting to Remoting Server");
			showErrorMessage("Cannot connect to Remoting Server Please check the Remoting Server properties \n"+pUnknownHostException.getMessage());
			lWHLogger.writeError(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to Remoting Server Please check the Remoting Server properties ",
					pUnknownHostException);
			throw pUnknownHostException;
		} catch (IOException e) {
			getTracker().showExceptionMessage(
			"Problem while starting the Remoting Server");
			lWHLogger.writeError(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to Remoting Server Please check the Remoting Server properties ",
					e);
			throw e;

		} catch (Exception e) {
			getTracker().showExceptionMessage(
			"Problem while starting the Remoting Server");
			lWHLogger.writeError(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Cannot connect to remoting server Please check the Remoting server properties ",
					e);
			throw e;
		}
		lWHLogger.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Finished setting up server ");

	}

	/*
	 * Registers the server invocation handler with this server connector
	 */
	private boolean addSubSytemsToServer() throws Exception {
		lWHLogger.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Start setting up sub systems to server ");
		// A single handler is registered, under the subsystem name whServerInvocationHandler. The
		// method always returns true, so any problem surfaces only as an exception thrown into
		// setupServer.
		WHServerInvocationHandler lWHServerInvocationHandler = new WHServerInvocationHandler();
		this.gConnector.addInvocationHandler("whServerInvocationHandler",
				lWHServerInvocationHandler);
		lWHLogger.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Finished setting up sub systems to server ");
		return true;
	}

	/**
	 * Returns false at the first failing step and skips everything after it. Exceptions thrown by
	 * the individual checks propagate to start(), which also returns false.
	 */
	private boolean checkEnvironment() throws Exception {
		getTracker().showMessage("Verifying Libraries ...");
		if (!verifyLibraries())
			return false;
		getTracker().showMessage("Verifying Configurations ...");
		if (!verifyConfig())
			return false;
		getTracker().showMessage("Verifying MySQL Database ...");
		if (!isDatabaseAvailable()) {
			return false;
		}
		
		// Every row overwrites the previous value, so the last row for location L1 wins; a null
		// column becomes "" and other values are trimmed. Any exception here leaves the value
		// unchanged and startup continues.
		String query = "SELECT account_number FROM wh_location_master where location_id = 'L1'";
			Connection connection = null;
			Statement statement = null;
			ResultSet resultset = null;
			try {
				connection = WHDBResourceHandler.getConnection();
				// When no connection is available, the lookup is skipped and the account number
				// keeps its previous value, which is empty on a first run.
				if (connection != null) {
					statement = connection.createStatement();
					resultset = statement.executeQuery(query);
					while (resultset.next()) {
						dfltLocationAccountNumber = WHUtility
								.isNull(resultset.getString(1)) ? "" : resultset
								.getString(1).trim();

					}
				}
			} catch (Exception e) {
			} finally {
				// Cleanup has its own catch, so a failure while releasing resources cannot abort
				// the remaining checks.
				try {
					WHDBResourceHandler.cleanDBResources(connection, statement,
							resultset);
				} catch (Exception e) {
				}

			}
		
		
		getTracker().showMessage("Verifying Session Database...");
		if (!isSessionDatabaseAvailable())
			return false;
		
		getTracker().showMessage("Verifying Part Select Server  ...");
		if (!isPartSelectServerAvailable())
			return false;
		
		// isCatalogUpdateRequired returns true, so the account resolution and catalog updater
		// below run on every start.
		if (isCatalogUpdateRequired()) {
			
			
			// Gives a user who cancelled during the earlier checks a chance to stop before the
			// catalog update begins.
			if (Launcher.isActionCancel()) {
				return false;
			}
			if (WHUtility.isNotNull(WHServerEnvProperties.getMessageLbl()))
				WHServerEnvProperties.getMessageLbl().setText(
				"Catalog update process is running  ...");
			
			// A non-empty value that starts with "0" is replaced only when it parses to zero:
			// "000" is resolved through WHLicenseDetailDao and normalised, so "0042" from the DAO
			// becomes "42". A value like "0042" read from the database stays "0042", and a value
			// like "1234" is used as read. Parse errors in this branch are swallowed, leaving the
			// last assigned value.
			if(WHUtility.isNotNull(dfltLocationAccountNumber)){			
				if(dfltLocationAccountNumber.startsWith("0")){				
					try{
						int acctNumber=Integer.parseInt(dfltLocationAccountNumber);
						if(acctNumber==0){
							WHLicenseDetailDao lWHLicenseDetailDao=new WHLicenseDetailDao();
							dfltLocationAccountNumber =lWHLicenseDetailDao.getCatalogUpdateAccountNumber(dfltLocationAccountNumber,this.getTracker());
							lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter","dfltLocationAccountNumber:"+dfltLocationAccountNumber);
							acctNumber=Integer.parseInt(dfltLocationAccountNumber);
							dfltLocationAccountNumber =Integer.toString(acctNumber);
							// A resolved account number of -5 stops startup.
							if(dfltLocationAccountNumber.equalsIgnoreCase("-5")){
								return false;
							}
							
						}
						}catch (Exception e) {
						}
					
					
				}
				
			}else
			{
				          // With no account number from the database, the DAO is always consulted.
				          // Here the parse is not wrapped in a try, so a non-numeric result throws
				          // NumberFormatException out to start(), which returns false. "007"
				          // becomes "7", and -5 stops startup.
				          WHLicenseDetailDao lWHLicenseDetailDao=new WHLicenseDetailDao();
				          dfltLocationAccountNumber =lWHLicenseDetailDao.getCatalogUpdateAccountNumber(dfltLocationAccountNumber,this.getTracker());
				          int acctNumber=Integer.parseInt(dfltLocationAccountNumber);
				          dfltLocationAccountNumber =Integer.toString(acctNumber);
				          if(dfltLocationAccountNumber.equalsIgnoreCase("-5")){
				        	  return false;  
				          }
			}
			
			lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter","Catalog update Process Account Number:"+dfltLocationAccountNumber);
			// The trimmed account number is passed on, and a false result from start() aborts
			// startup.
			catalogupdater = new CatalogUpdater(dfltLocationAccountNumber.trim());
			if (!catalogupdater.start()) {
				return false;
			}
			
		}			
		 
		return true;
	}

	/**
	 * Uses the tracker-aware connection lookup; a null connection means false. Otherwise,
	 * availability is decided by getDate, and the connection is released in finally whichever way
	 * the method exits.
	 */
	private boolean isDatabaseAvailable() throws Exception {
		Connection lCon = null;
		try {
			lWHLogger
			.writeDebug(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Start getting database date");
			lCon = WHDBResourceHandler.getConnection(this.getTracker());
			if (lCon == null) {

				return false;
			} else {
				return this.getDate(lCon);
			}
		} finally {
			WHDBResourceHandler.cleanDBResources(lCon, null, null);
		}
	}

	/**
	 * Method which will check whether session database is available or not.
	 * 
	 * @return <code>true</code> if database is available ; else
	 *         <code>false</code>
	 * @throws Exception
	 */
	private boolean isSessionDatabaseAvailable() throws Exception {
		// Unlike isDatabaseAvailable, every exception here is turned into a tracker message and a
		// false result instead of propagating.
		Connection lConnection = null;
		try {
			lWHLogger
			.writeDebug(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Start getting database date");
			lConnection = WHSessionDBResourceHandler.getConnection();
			if (lConnection != null) {
				return true;
			} else {
				this.getTracker().showExceptionMessage(
				"Session Database is not available");
				return false;
			}
		} catch (Exception pException) {
			this.getTracker().showExceptionMessage(
			"Session Database is not available");
			return false;
		} finally {
			WHSessionDBResourceHandler.cleanDBResources(lConnection, null, null);
		}
	}

	/**
	 * Availability means the query returned at least one row; the statement and result set are
	 * released in both the success and the failure branch.
	 */
	private boolean getDate(Connection pConnection) throws Exception {
		Statement lStmt = null;
		ResultSet lRs = null;
		lStmt = pConnection.createStatement();
		lRs = lStmt.executeQuery("select now()");
		if (lRs.next()) {
			WHDBResourceHandler.cleanDBResources(lStmt, lRs);
			lWHLogger.writeDebug(
					"org.wh.server.startup.WHRemotingServerStarter",
					"Finised getting database date");
			return true;
		} else {
			showErrorMessage("Problem in fetching data");
			WHDBResourceHandler.cleanDBResources(lStmt, lRs);
			return false;
		}
	}

	/**
	 * Method which will check whether part select server is available or not.
	 * 
	 * @return <code>true</code> if server is available ; else
	 *         <code>false</code>
	 * @throws Exception
	 */
	private boolean isPartSelectServerAvailable() throws Exception {
		lWHLogger
		.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Start finding PSS availability");
		boolean lPssAvailable = true;
		String lHost, lPort;
		String lConfigPath = WHServerEnvProperties.getConfigPath();
		Properties lConfigProp = new Properties();
		InputStream lInputProp = null;
		try {
			// HOST and PORT here come from CatalogProperties and address the part select server,
			// not the remoting server.
			lInputProp = new FileInputStream(lConfigPath + File.separator
					+ "CatalogProperties.properties");
		} catch (FileNotFoundException e) {
			tracker
			.showExceptionMessage("CatalogProperties.properties is not exist in the given path");
			throw e;
		}
		try {
			lConfigProp.load(lInputProp);
		} catch (IOException e) {
			tracker.showExceptionMessage("DBProperties.properties is not loaded ");
			throw e;
		} finally {
			lInputProp.close();
		}

		lHost = lConfigProp.getProperty("HOST");
		lPort = lConfigProp.getProperty("PORT");
		
		
		lWHLogger.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				" New added PSS_RETRY_COUNT & PSS_DELAY_COUNT values are "+lConfigProp.getProperty("PSS_RETRY_COUNT")+" and "+lConfigProp.getProperty("PSS_DELAY_COUNT"));
		
		
		// An absent or empty value gives a retry count of 1 and a delay of 0; for example,
		// PSS_RETRY_COUNT=3 with no delay gives 3 and 0. A non-numeric value throws
		// NumberFormatException, which ends startup through start().
		int pssConnectionRetryCount = (lConfigProp.getProperty("PSS_RETRY_COUNT")==null||lConfigProp.getProperty("PSS_RETRY_COUNT").equals(""))?1:Integer.parseInt(lConfigProp.getProperty("PSS_RETRY_COUNT"));
		int pssConnectionDealyCount = (lConfigProp.getProperty("PSS_DELAY_COUNT")==null||lConfigProp.getProperty("PSS_DELAY_COUNT").equals(""))?0:Integer.parseInt(lConfigProp.getProperty("PSS_DELAY_COUNT"));
		
		lWHLogger.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				" New added PSS_RETRY_COUNT & PSS_DELAY_COUNT values are "+pssConnectionRetryCount+" and "+pssConnectionDealyCount);
		
		
		// These settings are stored in the shared environment properties before the probe runs, so
		// they remain set even when the server is not responding.
		WHServerEnvProperties.setPssIp(lHost);
		WHServerEnvProperties.setPssPort(lPort);
		WHServerEnvProperties.setPssConnectionRetryCount(pssConnectionRetryCount);
		WHServerEnvProperties.setPssConnectionDealyCount(pssConnectionDealyCount);
		
		
		// Receives the account number as read from the database. Catalog account resolution runs
		// later in checkEnvironment, so a value like "000" has not been replaced yet at this
		// point.
		lPssAvailable = new WHPssDetailsBusiness().InitParams(lHost, lPort,
				dfltLocationAccountNumber);
		lWHLogger.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"WHPssDetailsBusiness().InitParams is " + lPssAvailable);
		lWHLogger
		.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Finished finding PSS availability");
		if (!lPssAvailable) {
			lWHLogger.writeInfo(
					"org.wh.server.startup.WHRemotingServerStarter",
			"Part Select Server not responding");
			tracker.showExceptionMessage("Part Select Server is not responding ");
		}
		return lPssAvailable;
	}

	/**
	 * Method which will give .properties file names.
	 * 
	 * @return array of strings , where each element in string is file name
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private String[] getRequiredConfigNames() throws Exception {
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter"," Start constructiong required configuration files ");
		
		// verifyConfig checks each of these names under the configuration path and stops at the
		// first one that is missing.
		String[] lConfigNames ={"CatalogProperties.properties",
				"DBProperties.properties",
				"ServerLog4j.properties",
				"RemotingServerProperties.properties"};
		
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter"," Finished constructiong required configuration files ");
		return lConfigNames;
	}
   /** 
	 * Method which will give a map which will have information about
	 * required libraries which has to be present in system for remoting server
	 * to run.
	 * 
	 * @return map which will have information about required libraries
	 *         required for application to run.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private HashMap getRequiredLibraries() throws Exception {
		// Each key is a subdirectory relative to the library path, beginning and ending with a
		// separator, and each value is a comma-separated file list. The first key is the separator
		// alone, so its files sit directly under the library path. Reusing a key would replace the
		// earlier entry.
		HashMap<String, String> lPathLibraryMap = new HashMap<String, String>();
		String libpath = File.separator;
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter"," Start constructing library files table ");
		lPathLibraryMap.put(libpath,
				"CatalogServerCommunicator.dll,pscdll.dll,"
				+ "xmlrpc-client-3.1.3.jar,"
				+ "xmlrpc-server-3.1.3.jar,"
				+ "xmlrpc-common-3.1.3.jar," + "xml-apis-1.0.b2.jar,"
				+ "ws-commons-util-1.0.2.jar," + "log4j-1.2.12.jar,"
				+ "mysql-connector-java-3.1.10-bin.jar");

		lPathLibraryMap.put(libpath + "apache-commons" + File.separator + "lib"
				+ File.separator, "commons-logging.jar");

		lPathLibraryMap.put(libpath + "apache-log4j" + File.separator + "lib"
				+ File.separator, "log4j.jar");

		lPathLibraryMap.put(libpath + "dom4j" + File.separator + "lib"
				+ File.separator, "dom4j.jar");

		lPathLibraryMap.put(libpath + "jboss" + File.separator,
				"jboss-common-core.jar, jboss-j2se.jar, "
				+ "jboss-logging-log4j.jar, jboss-logging-spi.jar,"
				+ "jboss-jmx.jar," + "jboss-serialization.jar,"
				+ "jnpserver.jar");
		lPathLibraryMap.put(libpath + "jbossweb" + File.separator,
				"jbossweb.jar");

		lPathLibraryMap.put(libpath + "jgroups" + File.separator + "lib"
				+ File.separator, "jgroups-all.jar");

		lPathLibraryMap.put(libpath + "junit" + File.separator + "lib"
				+ File.separator, "junit.jar");

		lPathLibraryMap.put(libpath + "oswego-concurrent" + File.separator
				+ "lib" + File.separator, "concurrent.jar");

		lPathLibraryMap.put(libpath + "sun-servlet" + File.separator + "lib"
				+ File.separator, "servlet-api.jar");
		lPathLibraryMap.put(libpath + "parser" + File.separator + File.separator,
				"classes12dms.jar,"
				+ "xdb.jar,"
				+ "xmlparserv2.jar,"
				+ "xsqlserializers.jar,"
				+ "xsu12.jar");	
		lPathLibraryMap.put(libpath + "c3p0" + File.separator,
		"c3p0-0.8.5.2.jar");
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter"," Finished constructing library files table ");
		return lPathLibraryMap;
	}

	/**
	 * Method which will split the strings and returns required string tokens.
	 * 
	 * @param pString
	 *            String which has to be split
	 * @return String array with each string element has splitted string
	 * @throws Exception
	 */
	private String[] getStringTokens(String pString) throws Exception {
		// The token count sizes the array before filling it. StringTokenizer skips empty tokens,
		// so "a,,b" yields two entries and an empty string yields an empty array; trimming allows
		// spaces after commas.
		int i = 0;
		StringTokenizer lTokenizer = new StringTokenizer(pString, ",");
		String[] lTokens = new String[lTokenizer.countTokens()];
		while (lTokenizer.hasMoreElements()) {
			lTokens[i++] = lTokenizer.nextToken().trim();
		}
		return lTokens;
	}

	/**
	 * Method which will check whether required libraries are present in system
	 * path or not.
	 * 
	 * @return <code>false</code> if any one of the required library is not
	 *         present in system path.
	 * @throws Exception
	 */
	private boolean verifyLibraries() throws Exception {
		// setLogger opens ServerLog4j.properties first, so a missing log configuration throws
		// FileNotFoundException into start() before any library or config-file check runs.
		setLogger();
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter","Start to check required library files ");
		int lIncrementCount = 0;
		String lBaseLibraryPath = WHServerEnvProperties.getLibPath();
		HashMap lPathLibraryMap = getRequiredLibraries();
		String lLibraryFiles[];
		Iterator lLiraryKeys = lPathLibraryMap.keySet().iterator();
		// The keys are copied from a HashMap, whose iteration order is unspecified, so when
		// several files are missing, which one is reported can vary.
		String[] lLibraryPath = new String[lPathLibraryMap.keySet().size()];
		while (lLiraryKeys.hasNext()) {
			lLibraryPath[lIncrementCount++] = (String) lLiraryKeys.next();
		}
		for (int lCount = 0; lCount < lLibraryPath.length; lCount++) {
			lLibraryFiles = getStringTokens((String) lPathLibraryMap
					.get(lLibraryPath[lCount]));
			for (int lPathCount = 0; lPathCount < lLibraryFiles.length; lPathCount++) {
				// The path is the library path plus key plus file name: for example, <libPath> +
				// "/jboss/" + "jnpserver.jar". Checking stops at the first file that does not
				// exist.
				File f = new File(lBaseLibraryPath + lLibraryPath[lCount]
				                                                  + lLibraryFiles[lPathCount]);
				if (!f.exists()) {
					lWHLogger
					.writeError(
							"org.wh.server.startup.WHRemotingServerStarter",
							"Required library file missing "
							+ f.getName());
					tracker.showExceptionMessage(f.getName()
							+ " file is missing ");
					showErrorMessage("Required library file missing "
							+ f.getName());
					return false;
				}
			}
		}
		lWHLogger
		.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Finished to check required library files ");
		return true;
	}

	/**
	 * Method which will check whether required configuration files are present
	 * in system path or not.
	 * 
	 * @return <code>false</code> if any one of the required configuration
	 *         files is missing.
	 * @throws Exception
	 */
	private boolean verifyConfig() throws Exception {
		lWHLogger.writeDebug("org.wh.server.startup.WHRemotingServerStarter","Start to check required configuration files ");
		String lCofigPath = WHServerEnvProperties.getConfigPath();
		String lConfigNames[] = getRequiredConfigNames();
		File lConfigFile;


		for (int lCount = 0; lCount < lConfigNames.length; lCount++) {
			lConfigFile = new File(lCofigPath + File.separator
					+ lConfigNames[lCount]);
			if (!lConfigFile.exists()) {
				lWHLogger
				.writeError(
						"org.wh.server.startup.WHRemotingServerStarter",
						"Required configuration file missing "
						+ lConfigFile.getName());
				tracker.showExceptionMessage(lConfigFile.getName()
						+ " configuration file is missing ");
				showErrorMessage("Required configuration file missing "
						+ lConfigFile.getName());
				return false;
			}
		}
		// Getting value for maxModules property from
		// RemotingServerProperties.properties file
		Properties lConfigProp = WHUtility.readPropertiesFile("config",
		"RemotingServerProperties.properties");
		// MaxModules is applied only within 1 to 150 inclusive; for example, 0 or 200 are ignored
		// and the environment default is kept.
		if (lConfigProp.containsKey("MaxModules")) {
			int lMaxModules = WHUtility.toInt(lConfigProp
					.getProperty("MaxModules"));
			if (lMaxModules > 0 && lMaxModules <= 150) {
				WHServerEnvProperties.setMax_modules(lMaxModules);
			}
		}
		lWHLogger
		.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
		"Finished to check required configuration files ");
		return true;
	}

	/**
	 * Fails with an exception if ServerLog4j.properties cannot be opened or read, and closes the
	 * stream in both cases.
	 */
	private void setLogger() throws Exception {
		Properties lConfigProp = new Properties();

		InputStream lInputProp = new FileInputStream(WHServerEnvProperties
				.getConfigPath()
				+ File.separator + "ServerLog4j.properties");

		try {
			lConfigProp.load(lInputProp);
		} finally {
			lInputProp.close();
		}
	}

	/**
	 * Method which will return the license modules.
	 * 
	 * @return list of the license modules.
	 */
	public static ArrayList getAllLicenseModules() {
		return gAllLicenseModules;
	}

	/**
	 * Method which will return whether server is running or not .
	 * 
	 * @return <code>true</code> if server is running ; else
	 *         <code>false</code>
	 */
	public boolean isStarted() {
		// Reports false before setupServer has created a connector.
		if (gConnector != null)
			return gConnector.isStarted();
		else
			return false;
	}

	/**
	 * Method which will start the server.
	 * 
	 * @return <code>true</code> if no exceptions occur ; else
	 *         <code>false</code>
	 */
	public boolean start() {
		try {
			// The environment must be initialised from the installationPath system property first,
			// because the logger's configuration and log paths come from it. The configured logger
			// is then registered and read back, so the static field refers to the registered
			// instance.
			installationPath = System.getProperty("installationPath");
			WHServerEnvProperties.init(installationPath);
			lWHLogger = new WHLogger();
			lWHLogger.setPath(WHServerEnvProperties.getConfigPath()
					+ File.separator + "ServerLog4j.properties",
					WHServerEnvProperties.getLogPath() + File.separator, false);
			WHServerEnvProperties.setServerLogger(lWHLogger);
			lWHLogger = WHServerEnvProperties.getServerLogger();
			lWHLogger.writeDebug(
					"org.wh.server.startup.WHRemotingServerStarter",
			"Logger initialised sucessfully");
			// Checking for the system environment
			if (!checkEnvironment()) {
				lWHLogger
				.writeError(
						"org.wh.server.startup.WHRemotingServerStarter",
				"Error initialising WHRemotingServerStarter ");
				return false;
			}
			// A second cancel check comes after the environment checks and before the server binds
			// its port.
			if (Launcher.isActionCancel()) {
				return false;
			}
			// Setting up server
			setupServer();
			// The vehicle cache thread starts only once the connector has started without
			// throwing.
			WHVehicleCacheThread.getInstance().start();
			return true;
		} catch (FileNotFoundException pEx) {
			lWHLogger.writeError("WHRemotingServerStarter",
					"Exception Raised", pEx);
			return false;
		} catch (IOException pEx) {
			lWHLogger.writeError("WHRemotingServerStarter",
					"Exception Raised", pEx);
			return false;
		} catch (Exception pEx) {
			lWHLogger.writeError("WHRemotingServerStarter",
					"Exception Raised", pEx);
			return false;
		}
	}

	public void stop() {
		// The connector is stopped only if it is running; a SQLException while closing the
		// database resources is ignored, so the cache thread below is still stopped.
		if (gConnector != null) {
			if (gConnector.isStarted())
				gConnector.stop();
		}
		try {
			WHDBResourceHandler.close();
		} catch (SQLException pEx) {
		}
		// The vehicle cache thread is stopped last, whether or not it was ever started: its loop
		// ends and its running child is killed.
		WHVehicleCacheThread.getInstance().stop();
		WHVehicleCacheThread.getInstance().stopforce();
	}

	private static void showErrorMessage(String pMessage) {
		// A null message is treated as empty, so the dialog then shows a single blank line.
		pMessage = (pMessage == null ? "" : pMessage);
		String resultMessage = "";
		// The message is split into 100-character lines: 250 characters become lines of 100, 100
		// and 50, each ending with a newline. A message of exactly 100 characters skips the loop
		// and becomes one line. The dialog has no parent window.
		while (pMessage.length() > 100) {
			resultMessage += pMessage.substring(0,
					pMessage.length() > 100 ? 100 : pMessage.length())
					+ "\n";
			pMessage = pMessage.substring(100);
		}
		resultMessage += pMessage.substring(0,
				pMessage.length() > 100 ? 100 : pMessage.length())
				+ "\n";
		JOptionPane.showMessageDialog(null, resultMessage,
				"Remoting Server Starter", JOptionPane.ERROR_MESSAGE);

	}

	/**
	 * Method which tells whether a catalog update has to run; it is always
	 * required.
	 * 
	 * @return <code>true</code>
	 * @throws Exception
	 */
	public static boolean isCatalogUpdateRequired() throws Exception {
			return true;
	}

	/**
	 * Reads any properties file from the configuration path and returns the named property, or
	 * null if it is absent. It reports through the static tracker, so an instance must have been
	 * constructed first.
	 */
	public static String getIP(String pPropFileName, String pPropName)
	throws Exception {
		lWHLogger
		.writeDebug(
				"org.wh.server.startup.WHRemotingServerStarter",
				"Start setting up server ");
		Properties lConfigProp = new Properties();
		InputStream lInputProp;
		try {
			lInputProp = new FileInputStream(WHServerEnvProperties
					.getConfigPath()
					+ File.separator + pPropFileName);
		} catch (FileNotFoundException e) {
			tracker.showExceptionMessage(pPropFileName
					+ " is not exist in the given path");
			throw e;
		}
		try {
			lConfigProp.load(lInputProp);
		} catch (IOException e) {
			tracker.showExceptionMessage(pPropFileName + " is not loaded ");
			throw e;
		} finally {
			lInputProp.close();
		}
		return lConfigProp.getProperty(pPropName);
	}

	/**
	 * Null until checkEnvironment has reached the catalog update step.
	 */
	public CatalogUpdater getCatalogUpdater() {
		return catalogupdater;
	}

}

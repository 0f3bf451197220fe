/*
 * Static holder of the server settings; every field and method is static. Configuration code calls
 * the setters at start, and other code, such as the DAOs fetching the logger, reads the values
 * through the getters. The folder paths are null until init runs.
 */
package org.wh.server.environment;

import java.io.File;

import javax.swing.JLabel;

import org.wh.common.logger.WHLogger;

/**
 * The server's settings, held for the whole process: the installation folders, the logger, the
 * Part Select Server address and the options read from the configuration files at start.
 */
public class WHServerEnvProperties {

	private static String configPath;
	private static String libPath;
	private static String logPath;
	/**
	 * Created when the class loads, so getServerLogger gives a logger before any setter runs.
	 */
	private static WHLogger serverLogger = new WHLogger();
	private static JLabel messageLbl;
	private static String dataVersion;
	private static String pssIp;
	private static String pssPort;
	/**
	 * Defaults of one retry and zero delay apply until configuration sets them.
	 */
	private static int pssConnectionRetryCount = 1;
	private static int pssConnectionDealyCount = 0;
	/**
	 * A String flag, "N" by default, not a boolean.
	 */
	private static String isMultiServerOption = "N";
	/**
	 * Both cache options are on unless configuration turns them off.
	 */
	private static boolean build_ymme_cache = true;
	private static boolean allow_requests_during_ymme_cache_build = true;
	private static String startYear;
	/**
	 * Used as 150 unless configuration sets another value.
	 */
	private static int max_modules = 150;

	/**
	 * The configuration, library and log folders are config, lib and log under the installation
	 * path.
	 */
	public static void init(String pInstallationPath) {
		// For example, init("/opt/wh") on a Unix system gives /opt/wh/config, /opt/wh/lib and
		// /opt/wh/log.
		configPath = pInstallationPath + File.separator + "config";
		libPath = pInstallationPath + File.separator + "lib";
		logPath = pInstallationPath + File.separator + "log";
	}

	public static String getConfigPath() {
		return configPath;
	}

	public static String getLibPath() {
		return libPath;
	}

	public static String getLogPath() {
		return logPath;
	}

	public static WHLogger getServerLogger() {
		return serverLogger;
	}

	/**
	 * Code that fetches the logger on each use, as the login DAO does, picks up the replacement on
	 * its next call.
	 */
	public static void setServerLogger(WHLogger pServerLogger) {
		serverLogger = pServerLogger;
	}

	public static JLabel getMessageLbl() {
		return messageLbl;
	}

	public static void setMessageLbl(JLabel pMessageLbl) {
		messageLbl = pMessageLbl;
	}

	public static String getDataVersion() {
		return dataVersion;
	}

	public static void setDataVersion(String pDataVersion) {
		dataVersion = pDataVersion;
	}

	public static String getPssIp() {
		return pssIp;
	}

	public static void setPssIp(String pPssIp) {
		pssIp = pPssIp;
	}

	public static String getPssPort() {
		return pssPort;
	}

	public static void setPssPort(String pPssPort) {
		pssPort = pPssPort;
	}

	public static int getPssConnectionRetryCount() {
		return pssConnectionRetryCount;
	}

	public static void setPssConnectionRetryCount(int pCount) {
		pssConnectionRetryCount = pCount;
	}

	public static void setPssConnectionDealyCount(int pCount) {
		pssConnectionDealyCount = pCount;
	}

	public static String getIsMultiServerOption() {
		return isMultiServerOption;
	}

	public static void setIsMultiServerOption(String pOption) {
		isMultiServerOption = pOption;
	}

	public static boolean isBuild_ymme_cache() {
		return build_ymme_cache;
	}

	public static void setBuild_ymme_cache(boolean pBuild) {
		build_ymme_cache = pBuild;
	}

	public static void setAllow_requests_during_ymme_cache_build(boolean pAllow) {
		allow_requests_during_ymme_cache_build = pAllow;
	}

	public static String getStartYear() {
		return startYear;
	}

	public static void setStartYear(String pStartYear) {
		startYear = pStartYear;
	}

	public static int getMax_modules() {
		return max_modules;
	}

	public static void setMax_modules(int pMaxModules) {
		max_modules = pMaxModules;
	}
}

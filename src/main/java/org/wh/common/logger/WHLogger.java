package org.wh.common.logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Writes the server's log through log4j 1.x. Each entry names its source in front of the text.
 */
public class WHLogger {

	private Logger logger;

	public WHLogger() {
		this("org.wh");
	}

	/**
	 * Subclasses pass their own category; the public constructor uses "org.wh".
	 */
	protected WHLogger(String pCategory) {
		logger = Logger.getLogger(pCategory);
	}

	/**
	 * Configures log4j from the given properties file; ${whLogDir} in it stands for the log
	 * directory. The flag is not used.
	 */
	public void setPath(String pLog4jPropertiesFile, String pLogDirectory, boolean pFlag) throws IOException {
		// Set before configure, because log4j fills ${whLogDir} from system properties while it
		// reads the settings.
		System.setProperty("whLogDir", pLogDirectory);
		Properties lProperties = new Properties();
		InputStream lInput = new FileInputStream(pLog4jPropertiesFile);
		try {
			lProperties.load(lInput);
		} finally {
			// Closed even when load fails. A missing file throws before configure, which leaves
			// log4j's earlier setup in place.
			lInput.close();
		}
		PropertyConfigurator.configure(lProperties);
	}

	public void writeDebug(String pSource, String pMessage) {
		logger.debug(pSource + " " + pMessage);
	}

	public void writeInfo(String pSource, String pMessage) {
		logger.info(pSource + " " + pMessage);
	}

	public void writeError(String pSource, String pMessage) {
		logger.error(pSource + " " + pMessage);
	}

	public void writeError(String pSource, Throwable pThrowable) {
		// The source becomes the message, and log4j adds the stack trace.
		logger.error(pSource, pThrowable);
	}

	public void writeError(String pSource, String pMessage, Throwable pThrowable) {
		logger.error(pSource + " " + pMessage, pThrowable);
	}
}

package org.wh.server.environment;

import org.wh.common.logger.WHLogger;

/**
 * The usage log: one tab separated record per lookup, written to its own log4j category
 * (configured in ServerLog4j.properties).
 */
public class WHServerLogger extends WHLogger {

	private static WHServerLogger instance;

	private WHServerLogger() {
		// Every usage record goes to the WHServerUsage category, which the log4j configuration
		// routes to its own log.
		super("WHServerUsage");
	}

	/**
	 * Synchronized so that concurrent first calls still create only one logger.
	 */
	public static synchronized WHServerLogger getInstance() {
		if (instance == null) {
			instance = new WHServerLogger();
		}
		return instance;
	}
}

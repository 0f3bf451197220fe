package org.wh.server.startup;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.wh.server.environment.WHServerEnvProperties;

/**
 * The start-up steps and failures, in the order they happen, for the Launcher window to show.
 * It may be called from any thread; the list is changed on the event thread.
 */
public class Tracker {

	private final DefaultListModel messages = new DefaultListModel();

	public void showMessage(String pMessage) {
		// The message is logged at once on the calling thread; only the list change is deferred.
		WHServerEnvProperties.getServerLogger().writeInfo("org.wh.server.startup.Tracker", pMessage);
		add(pMessage);
	}

	public void showExceptionMessage(String pMessage) {
		WHServerEnvProperties.getServerLogger().writeError("org.wh.server.startup.Tracker", pMessage);
		add(pMessage);
	}

	public ListModel getMessages() {
		return messages;
	}

	/**
	 * DefaultListModel notifies the JList, so it is changed only on the event thread. The queued
	 * additions keep the order of the calls.
	 */
	private void add(final String pMessage) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				messages.addElement(pMessage);
			}
		});
	}
}

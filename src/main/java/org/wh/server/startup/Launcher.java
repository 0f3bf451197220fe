/*
 * Starts the remoting server on a worker thread while a Swing window, built on the event thread,
 * shows a status label and the tracker's list of start-up messages. The cancel button only sets a
 * shared volatile flag, exposed through isActionCancel, and is disabled once pressed or once the
 * start ends. Closing the window stops the server and exits the JVM.
 */
package org.wh.server.startup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.wh.server.environment.WHServerEnvProperties;

/**
 * The program: a small window that starts the remoting server off the event thread, shows the
 * start-up steps, lets the operator cancel the start, and stops the server when it is closed.
 */
public class Launcher {

	/**
	 * Written on the event thread by the cancel button; volatile so a read on another thread sees
	 * the change.
	 */
	private static volatile boolean actionCancel = false;

	public static boolean isActionCancel() {
		return actionCancel;
	}

	public static void main(String[] pArgs) {
		// A value passed on the command line is kept; otherwise the working directory is used.
		if (System.getProperty("installationPath") == null) {
			System.setProperty("installationPath", System.getProperty("user.dir"));
		}
		final WHRemotingServerStarter lStarter = new WHRemotingServerStarter();
		final JLabel lMessageLbl = new JLabel("Starting ...");
		WHServerEnvProperties.setMessageLbl(lMessageLbl);
		final JButton lCancelButton = new JButton("Cancel");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame lFrame = new JFrame("Remoting Server Starter");
				lFrame.add(lMessageLbl, BorderLayout.NORTH);
				lFrame.add(new JScrollPane(new JList(lStarter.getTracker().getMessages())), BorderLayout.CENTER);
				lFrame.add(lCancelButton, BorderLayout.SOUTH);
				lCancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent pEvent) {
						actionCancel = true;
						lCancelButton.setEnabled(false);
					}
				});
				// The window listener alone handles closing, so the server is stopped before
				// System.exit runs.
				lFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				lFrame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent pEvent) {
						lStarter.stop();
						System.exit(0);
					}
				});
				lFrame.setSize(480, 320);
				lFrame.setVisible(true);
			}
		});
		// The blocking start runs off the event thread so the window keeps repainting; its result
		// comes back through invokeLater because Swing components are changed only on the event
		// thread.
		new Thread(new Runnable() {
			public void run() {
				final boolean lStarted = lStarter.start();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						lMessageLbl.setText(lStarted ? "Server started" : "Server failed to start");
						lCancelButton.setEnabled(false);
					}
				});
			}
		}).start();
	}
}

package org.wh.server.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class WHRemotingServerStarterTest {

	private static final String INSTALLATION = System.getProperty("installationPath");

	private WHRemotingServerStarter starter;

	@After
	public void stopServer() {
		if (starter != null) {
			starter.stop();
		}
		System.setProperty("installationPath", INSTALLATION);
	}

	@Test
	public void startRunsTheChecksInOrderOnAGoodInstallation() throws Exception {
		starter = new WHRemotingServerStarter();
		assertTrue(starter.start());
		List<String> lMessages = messages(starter);
		assertEquals(List.of("Verifying Libraries ...", "Verifying Configurations ...", "Verifying MySQL Database ...",
				"Verifying Session Database...", "Verifying Part Select Server  ..."), lMessages.subList(0, 5));
	}

	@Test
	public void startStopsAtAMissingConfigurationFile() throws Exception {
		Path lCopy = Files.createTempDirectory("wh-install");
		Files.createSymbolicLink(lCopy.resolve("lib"), new File(INSTALLATION, "lib").toPath());
		Files.createDirectory(lCopy.resolve("log"));
		Files.createDirectory(lCopy.resolve("config"));
		for (File lFile : new File(INSTALLATION, "config").listFiles()) {
			if (!lFile.getName().equals("CatalogProperties.properties")) {
				Files.copy(lFile.toPath(), lCopy.resolve("config").resolve(lFile.getName()),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
		System.setProperty("installationPath", lCopy.toString());
		starter = new WHRemotingServerStarter();
		assertFalse(starter.start());
		List<String> lMessages = messages(starter);
		assertEquals("CatalogProperties.properties configuration file is missing ", lMessages.get(lMessages.size() - 1));
		assertFalse(lMessages.contains("Verifying MySQL Database ..."));
	}

	static List<String> messages(WHRemotingServerStarter pStarter) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		ListModel lModel = pStarter.getTracker().getMessages();
		List<String> lMessages = new ArrayList<String>();
		for (int lIndex = 0; lIndex < lModel.getSize(); lIndex++) {
			lMessages.add((String) lModel.getElementAt(lIndex));
		}
		return lMessages;
	}
}

/*
 * Tests that WHRemotingServerStarter.start runs its verification steps in order, then serves calls
 * and fills the vehicle cache. They also check that it stops early when a configuration file is
 * missing or the Part Select Server does not answer. Each test makes its own starter, and the
 * @After hook stops it. The failure tests point installationPath at a temporary copy of the
 * installation, and the same hook restores the property.
 */
package org.wh.server.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHVehicleMakesDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.server.WHServerTestSupport;
import org.wh.server.environment.WHServerEnvProperties;

public class WHRemotingServerStarterTest {

	/**
	 * Read once at class load, so the real installation path survives tests that repoint the
	 * property.
	 */
	private static final String INSTALLATION = System.getProperty("installationPath");

	private WHRemotingServerStarter starter;

	@BeforeClass
	public static void stopSharedServer() {
		// Stops the server started by WHServerTestSupport before any starter here runs.
		WHServerTestSupport.stopServer();
	}

	@After
	public void stopServer() {
		if (starter != null) {
			starter.stop();
		}
		// Undoes the repointing done by copyInstallation, so later tests see the real
		// installation.
		System.setProperty("installationPath", INSTALLATION);
	}

	@Test
	public void startRunsTheChecksAndServesClientsThroughTheHandler() throws Throwable {
		starter = new WHRemotingServerStarter();
		assertTrue(starter.start());
		// Compares the exact text and order of every tracker message, so renaming or reordering a
		// check breaks this test.
		assertEquals(List.of("Verifying Libraries ...", "Verifying Configurations ...", "Verifying MySQL Database ...",
				"Verifying Session Database...", "Verifying Part Select Server  ...", "Starting Remoting Server..."),
				messages(starter));
		assertTrue(starter.isStarted());
		HashMap lAnswer = (HashMap) WHServerTestSupport.call("org.wh.server.frontend.WHPssDetailsBusiness",
				"getPssDataVersionFromPss");
		// The version reported through the remote call must equal the one the server environment
		// holds.
		assertEquals(WHServerEnvProperties.getDataVersion(), lAnswer.get("PssDataVersion"));
	}

	@Test
	public void startBuildsTheVehicleCacheFromThePartSelectServer() throws Exception {
		WHServerCache.setVechileCache(null);
		// Setting the flag before start makes the wait below block until the cache build clears
		// it. Left false, the loop could exit before the build begins.
		WHServerCache.setVecCacheInprogress(true);
		starter = new WHRemotingServerStarter();
		assertTrue(starter.start());
		// Polls every 100 ms with no timeout, so a build that never clears the flag hangs the
		// test.
		while (WHServerCache.isVecCacheInprogress()) {
			Thread.sleep(100);
		}
		WHVehicleYearDTO lYears = (WHVehicleYearDTO) WHServerCache.getPsYear().get(0);
		assertEquals("2021", lYears.getFromYear());
		assertEquals("2023", lYears.getToYear());
		List<String> lMakes = new ArrayList<String>();
		// 2022 falls inside the expected 2021 to 2023 range.
		for (Object lMake : (Vector) WHServerCache.getPsMakes("2022")) {
			lMakes.add(((WHVehicleMakesDTO) lMake).getMakeName());
		}
		// containsAll lets the server return extra makes, and the message shows the actual list on
		// failure.
		assertTrue(lMakes.toString(), lMakes.containsAll(List.of("Aurora", "Bisonworks", "Corvane")));
	}

	@Test
	public void startStopsAtAMissingConfigurationFile() throws Exception {
		Path lCopy = copyInstallation();
		Files.delete(lCopy.resolve("config/CatalogProperties.properties"));
		starter = new WHRemotingServerStarter();
		assertFalse(starter.start());
		List<String> lMessages = messages(starter);
		assertEquals("CatalogProperties.properties configuration file is missing ", lMessages.get(lMessages.size() - 1));
		// Proves the checks stop at the configuration step, before the database check.
		assertFalse(lMessages.contains("Verifying MySQL Database ..."));
	}

	@Test
	public void startIsRefusedWhenThePartSelectServerDoesNotAnswer() throws Exception {
		Path lCopy = copyInstallation();
		File lCatalog = lCopy.resolve("config/CatalogProperties.properties").toFile();
		Properties lProperties = new Properties();
		// The file is overwritten with only HOST and PORT. Port 1 on loopback is expected to have
		// no listener, so the Part Select check fails.
		lProperties.setProperty("HOST", "127.0.0.1");
		lProperties.setProperty("PORT", "1");
		lProperties.store(new FileOutputStream(lCatalog), null);
		starter = new WHRemotingServerStarter();
		assertFalse(starter.start());
		List<String> lMessages = messages(starter);
		assertEquals("Part Select Server is not responding ", lMessages.get(lMessages.size() - 1));
		assertFalse(starter.isStarted());
	}

	/**
	 * A copy of the installation's configuration, with its lib folder, that the test may change.
	 */
	private static Path copyInstallation() throws Exception {
		Path lCopy = Files.createTempDirectory("wh-install");
		// lib is linked, not copied, and config is copied so tests can edit it without touching
		// the real files.
		Files.createSymbolicLink(lCopy.resolve("lib"), new File(INSTALLATION, "lib").toPath());
		Files.createDirectory(lCopy.resolve("log"));
		Files.createDirectory(lCopy.resolve("config"));
		for (File lFile : new File(INSTALLATION, "config").listFiles()) {
			Files.copy(lFile.toPath(), lCopy.resolve("config").resolve(lFile.getName()));
		}
		System.setProperty("installationPath", lCopy.toString());
		return lCopy;
	}

	private static List<String> messages(WHRemotingServerStarter pStarter) throws Exception {
		// Running an empty task and waiting for it makes tracker updates already queued on the
		// Swing event thread apply first, so the model is read complete.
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

/*
 * Exercises the login business: a seeded user logs in and receives privileges, locations and a
 * role, privileges are loaded for another user, a location id is looked up by display name, and
 * wrong, unknown or inactive users are refused. The login helper builds the user name and password
 * map that loginCheck reads. Each answer is read from under "outputData", where "fromDAO" is the
 * String "1" for success, "-1" for a bad user name or password and "-2" for an inactive user.
 */
package org.wh.server.backend.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHLocationMasterDTO;
import org.wh.common.dto.WHUserInfoDTO;
import org.wh.server.WHServerTestSupport;

public class WHLoginScreenBusinessTest {

	private static final String BUSINESS = "org.wh.server.backend.login.WHLoginScreenBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	@Test
	public void aSeedUserLogsInWithHisPrivilegesLocationsAndRole() throws Throwable {
		HashMap lInput = login("clerk", "counter1");
		// The display name picks the location whose id comes back under "result".
		lInput.put("displayName", "Office with Initial Setup");
		HashMap lAnswer = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "loginCheck", lInput)).get("outputData");
		assertEquals("1", lAnswer.get("fromDAO"));
		WHUserInfoDTO lUser = (WHUserInfoDTO) lAnswer.get("userInfoDTO");
		assertEquals("clerk", lUser.getEmp_id());
		// getUserTables maps a table type to the table ids the user holds; clerk holds only L1's
		// DCF table and has no supplier locations.
		assertEquals(List.of("dcftab_L1"), lUser.getUserTables().get("DCF"));
		assertNull(lUser.getSupplierLocations());
		Vector lLocations = (Vector) lAnswer.get("DCF");
		assertEquals(1, lLocations.size());
		assertEquals("L1", ((WHLocationMasterDTO) lLocations.get(0)).getLocation_id());
		assertEquals("COUNTER", lAnswer.get("roleID"));
		assertEquals("L1", lAnswer.get("result"));

		HashMap lRequest = new HashMap();
		lRequest.put("loginId", "admin");
		lRequest.put("clientVersion", "JX1.04");
		lAnswer = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "populateUserPrivilege", lRequest)).get("outputData");
		lUser = (WHUserInfoDTO) lAnswer.get("userInfoDTO");
		// For admin, both the INTERFACE tables and the supplier locations come back as a list with
		// one empty string, not as an empty list.
		assertEquals(List.of(""), lUser.getUserTables().get("INTERFACE"));
		assertEquals(List.of(""), lUser.getSupplierLocations());

		lRequest = new HashMap();
		lRequest.put("displayName", "Office with Initial Setup");
		assertEquals("L1", ((HashMap) WHServerTestSupport.call(BUSINESS, "getLocationValues", lRequest)).get("result"));
		lRequest.put("displayName", "No Such Display");
		// An unknown display name makes the whole call return null, not a map.
		assertNull(WHServerTestSupport.call(BUSINESS, "getLocationValues", lRequest));
	}

	@Test
	public void aWrongPasswordOrAnUnknownUserIsRefused() throws Throwable {
		// The first pair differs only in the case of one letter of the password, so the check is
		// case-sensitive; both refusals give the same message.
		for (HashMap lInput : List.of(login("clerk", "Counter1"), login("nobody", "counter1"))) {
			HashMap lAnswer = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "loginCheck", lInput)).get("outputData");
			assertEquals("-1", lAnswer.get("fromDAO"));
			assertEquals("Invalid Username/Password", lAnswer.get("errorMsg"));
			assertFalse(lAnswer.containsKey("userInfoDTO"));
		}
	}

	@Test
	public void anInactiveUserIsRefused() throws Throwable {
		HashMap lAnswer = (HashMap) ((HashMap) WHServerTestSupport.call(BUSINESS, "loginCheck", login("former", "former1")))
				.get("outputData");
		assertEquals("-2", lAnswer.get("fromDAO"));
		assertEquals("User is not in the active state. Please contact the administrator", lAnswer.get("errorMsg"));
		assertFalse(lAnswer.containsKey("userInfoDTO"));
	}

	private static HashMap login(String pUserName, String pPassword) {
		HashMap lInput = new HashMap();
		lInput.put("userName", pUserName);
		lInput.put("password", pPassword);
		return lInput;
	}
}

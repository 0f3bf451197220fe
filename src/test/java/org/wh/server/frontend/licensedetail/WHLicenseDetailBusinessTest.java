package org.wh.server.frontend.licensedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.wh.common.dto.WHLicenseModuleDTO;
import org.wh.server.WHServerTestSupport;

public class WHLicenseDetailBusinessTest {

	private static final String BUSINESS = "org.wh.server.frontend.licensedetail.WHLicenseDetailBusiness";

	@BeforeClass
	public static void startServer() throws Exception {
		WHServerTestSupport.startServer();
	}

	/**
	 * The Part Select Server refuses every licence query ({-1, message}); each call reports it as
	 * its code does: no account number, the refusal as the expiry data, one module that is the
	 * refusal and licenses nothing.
	 */
	@Test
	public void licenceQueriesComeBackRefused() throws Throwable {
		HashMap lAccount = (HashMap) WHServerTestSupport.call(BUSINESS, "getAccountNumberFromPSS");
		// A refused query gives an empty account number, not a pssError.
		assertEquals("", lAccount.get("Accno"));
		assertFalse(lAccount.containsKey("pssError"));

		HashMap lExpiry = (HashMap) WHServerTestSupport.call(BUSINESS, "getJCatUIExpireDate");
		HashMap lExpireDate = (HashMap) lExpiry.get("ExpireDate");
		// The refusal's code "-1" is under key "1" and its message under key "2".
		assertEquals("-1", lExpireDate.get("1"));
		assertEquals("No licence for this account", lExpireDate.get("2"));
		// SystemTime is a positive millisecond count sent as a String.
		assertTrue(Long.parseLong((String) lExpiry.get("SystemTime")) > 0);

		ArrayList lModules = (ArrayList) WHServerTestSupport.call(BUSINESS, "getAllLicenceModules", WHServerTestSupport.ACCOUNT);
		assertEquals(1, lModules.size());
		WHLicenseModuleDTO lModule = (WHLicenseModuleDTO) lModules.get(0);
		// The single module carries the refusal code and message as its error fields.
		assertEquals(-1, lModule.getErrorIndex());
		assertEquals("No licence for this account", lModule.getErrorCode());
		assertFalse(lModule.isLicenced());
	}
}

package org.wh.server.frontend.vehicledefinition;

import java.util.Vector;

import org.wh.server.frontend.WHNativeCallRequestDAO;

/**
 * Vehicle definition calls to the Part Select Server.
 */
public class WHVehicleDefinitionDAO extends WHNativeCallRequestDAO {

	/**
	 * The catalogue's model year range as one WHVehicleYearDTO, or the error pair ["-5", text].
	 */
	public Vector getPsYear(String pAccountNumber) throws Exception {
		setAccountNumber(pAccountNumber);
		setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
		setJvmMethodName("getPsYear");
		setDtoClassName("org.wh.common.dto.WHVehicleYearDTO");
		// The names map the reply's values onto the DTO in order: the first becomes fromYear and
		// the second toYear.
		setDtoFieldName(new String[] { "fromYear", "toYear" });
		return formatResults(invokeJVM(), false, true);
	}
}

/*
 * Orders fixed-width labor record strings field by field and returns at the first difference: the
 * 51 characters at offsets 46–96, then the 51 at 97–147, then the 7 at 26–32, then a one-character
 * code at offset 16 ranked O, A, C, and last everything from offset 172 on. Text fields use
 * String.compareTo, so they compare by character value. A record shorter than 172 characters makes
 * substring throw StringIndexOutOfBoundsException.
 */
package org.wh.server.frontend.result;

import java.io.Serializable;
import java.util.Comparator;

public class LaborComparator implements Comparator<String>, Serializable {

	private static final String INCLUDE_TYPE_ADDITIONAL = "A";

	private static final String INCLUDE_TYPE_COMBINED = "C";

	private static final String INCLUDE_TYPE_OTHER = "O";

	private static final int OTHER_VALUE = 0;

	private static final int ADDITIONAL_VALUE = 1;

	private static final int COMBINED_VALUE = 2;


	@Override
	public int compare(String laborRecord1, String laborRecord2) {

		String component1 = laborRecord1.substring(46, 97);
		String component2 = laborRecord2.substring(46, 97);

		if (component1.toString().compareTo(component2.toString()) > 0)
			return 1;
		else if (component1.toString().compareTo(component2.toString()) < 0)
			return -1;


		String operation1 = "";
		String operation2 = "";

		operation1 = laborRecord1.substring(97, 148);
		operation2 = laborRecord2.substring(97, 148);

		if (operation1.toString().compareTo(operation2.toString()) > 0)
			return 1;
		else if (operation1.toString().compareTo(operation2.toString()) < 0)
			return -1;


		String dispOrder1 = "", dispOrder2 = "";
		dispOrder1 = laborRecord1.substring(26, 33);
		dispOrder2 = laborRecord2.substring(26, 33);

		if (dispOrder1.toString().compareTo(dispOrder2.toString()) > 0)
			return 1;
		else if (dispOrder1.toString().compareTo(dispOrder2.toString()) < 0)
			return -1;

		String includeType1 = laborRecord1.substring(16, 17);
		String includeType2 = laborRecord2.substring(16, 17);
		int value1 = 0, value2 = 0;


		// Codes other than A, C or O keep value 0 and tie with O. For example, A against C gives 1
		// against 2, so the A record sorts first.
		if (includeType1.equals(INCLUDE_TYPE_ADDITIONAL))
			value1 = ADDITIONAL_VALUE;
		else if (includeType1.equals(INCLUDE_TYPE_COMBINED))
			value1 = COMBINED_VALUE;
		else if (includeType1.equals(INCLUDE_TYPE_OTHER))
			value1 = OTHER_VALUE;

		if (includeType2.equals(INCLUDE_TYPE_ADDITIONAL))
			value2 = ADDITIONAL_VALUE;
		else if (includeType2.equals(INCLUDE_TYPE_COMBINED))
			value2 = COMBINED_VALUE;
		else if (includeType2.equals(INCLUDE_TYPE_OTHER))
			value2 = OTHER_VALUE;

		if (value1 > value2)
			return 1;
		else if (value1 < value2)
			return -1;


		// Only reached when all earlier fields tie. A record of exactly 172 characters has an
		// empty tail here and sorts before any record with more text at this point.
		String notes1 = laborRecord1.substring(172);
		String notes2 = laborRecord2.substring(172);

		if (notes1.toString().compareTo(notes2.toString()) > 0)
			return 1;
		else if (notes1.toString().compareTo(notes2.toString()) < 0)
			return -1;


		return 0;
	}
}

package org.wh.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Vector;

/**
 * Static helpers used by the server and by the PSS child processes. It holds no server state, so
 * a child JVM can use it without the server environment.
 */
public final class WHUtility {

	private WHUtility() {
	}

	public static boolean isNull(String pValue) {
		return pValue == null || pValue.length() == 0;
	}

	public static boolean isNull(Collection pValue) {
		return pValue == null || pValue.isEmpty();
	}

	/**
	 * The overload is chosen by the static type, so an empty String passed as an Object counts as
	 * not null here.
	 */
	public static boolean isNull(Object pValue) {
		return pValue == null;
	}

	public static boolean isNotNull(String pValue) {
		return !isNull(pValue);
	}

	public static boolean isNotNull(Collection pValue) {
		return !isNull(pValue);
	}

	public static boolean isNotNull(Object pValue) {
		return pValue != null;
	}

	public static String getEmptyIfNull(Object pValue) {
		return pValue == null ? "" : pValue.toString();
	}

	public static String convertNullToEmpty(String pValue) {
		return pValue == null ? "" : pValue;
	}

	/**
	 * Replaces each null element with "" in place; a null array stays null.
	 */
	public static String[] convertNullToEmpty(String[] pValues) {
		if (pValues != null) {
			for (int lIndex = 0; lIndex < pValues.length; lIndex++) {
				pValues[lIndex] = convertNullToEmpty(pValues[lIndex]);
			}
		}
		return pValues;
	}

	public static String convertIfNull(String pValue, String pDefault) {
		return isNull(pValue) ? pDefault : pValue;
	}

	/**
	 * Doubles single quotes and backslashes so the value can sit inside an SQL string literal.
	 */
	public static String replaceAllQuotesAndBackslash(String pValue) {
		return getEmptyIfNull(pValue).replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\");
	}

	/**
	 * A null first value never matches, not even a null second one.
	 */
	public static boolean isEqual(String pFirst, String pSecond) {
		return pFirst != null && pFirst.equals(pSecond);
	}

	/**
	 * Returns the distinct elements in the order they were first seen.
	 */
	public static <T> Collection<T> removeDuplicates(Collection<T> pValues) {
		// A null element is kept once. The result is a Vector.
		return new Vector<T>(new LinkedHashSet<T>(pValues));
	}

	/**
	 * Trims and parses; null, blank or non-numeric text gives 0.
	 */
	public static int toInt(String pValue) {
		// Values outside the int range fail isNumeric and so give 0, as "1.5" does.
		return isNumeric(pValue == null ? null : pValue.trim()) ? Integer.parseInt(pValue.trim()) : 0;
	}

	public static boolean isNumeric(String pValue) {
		if (pValue == null) {
			return false;
		}
		try {
			// No trimming happens here: " 7" is not numeric, while "-7" and "+7" are.
			Integer.parseInt(pValue);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Loads installationPath/folder/fileName. A null folder reads the file from the classpath.
	 */
	public static Properties readPropertiesFile(String pFolder, String pFileName) throws IOException {
		Properties lProperties = new Properties();
		InputStream lInput;
		if (pFolder == null) {
			// Read through this class's loader, so the name is taken from the classpath root,
			// without a leading slash.
			lInput = WHUtility.class.getClassLoader().getResourceAsStream(pFileName);
			if (lInput == null) {
				throw new FileNotFoundException(pFileName);
			}
		} else {
			lInput = new FileInputStream(System.getProperty("installationPath") + File.separator + pFolder
					+ File.separator + pFileName);
		}
		try {
			lProperties.load(lInput);
		} finally {
			// Closed even when load fails.
			lInput.close();
		}
		return lProperties;
	}

	public static String readPropertiesFile(String pFolder, String pFileName, String pKey) throws IOException {
		// Null when the key is absent. The whole file is read on each call.
		return readPropertiesFile(pFolder, pFileName).getProperty(pKey);
	}

	public static String[] concatenateStringArrays(String[] pFirst, String[]... pRest) {
		Vector<String> lAll = new Vector<String>();
		// Neither pFirst nor any later array may be null. Null elements are copied as they are, in
		// order.
		for (String lValue : pFirst) {
			lAll.add(lValue);
		}
		for (String[] lArray : pRest) {
			for (String lValue : lArray) {
				lAll.add(lValue);
			}
		}
		return lAll.toArray(new String[lAll.size()]);
	}

	public static Vector convertStringArrayToVector(String[] pValues) {
		Vector lVector = new Vector();
		// A null array gives an empty Vector, not null.
		if (pValues != null) {
			for (String lValue : pValues) {
				lVector.add(lValue);
			}
		}
		return lVector;
	}
}

package org.wh.common.dto;

import java.util.Comparator;

// Display order is alphabetical by link description, ignoring case; a missing description sorts first.
public class WHMenuSearchDTOComparator implements Comparator<JX_1_07_WHMenuSearchDTO> {

	public WHMenuSearchDTOComparator() {
	}

	public int compare(JX_1_07_WHMenuSearchDTO pFirst, JX_1_07_WHMenuSearchDTO pSecond) {
		// A null DTO throws NullPointerException here; only a null description is handled.
		String lFirst = pFirst.getLinkDescription();
		String lSecond = pSecond.getLinkDescription();
		if (lFirst == null) {
			return lSecond == null ? 0 : -1;
		}
		if (lSecond == null) {
			return 1;
		}
		// Case-only differences give 0, so a TreeSet keeps just one of "Oil" and "OIL".
		return lFirst.compareToIgnoreCase(lSecond);
	}
}

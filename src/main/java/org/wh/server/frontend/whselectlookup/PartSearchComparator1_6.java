package org.wh.server.frontend.whselectlookup;

import java.util.Comparator;
import java.util.Vector;

import org.wh.common.dto.WHMenuSearchDTO;

/**
 * Puts filtered JX 1.06 search results back into the order of the Part Select Server's search
 * vector, matched on the trimmed link id (the first match counts). Results not in it go last.
 */
public class PartSearchComparator1_6 implements Comparator<WHMenuSearchDTO> {

	private Vector pssSearchResults;

	public PartSearchComparator1_6(Vector pPssSearchResults) {
		pssSearchResults = pPssSearchResults;
	}

	public int compare(WHMenuSearchDTO pFirst, WHMenuSearchDTO pSecond) {
		return Integer.compare(position(pFirst.getLinkId()), position(pSecond.getLinkId()));
	}

	/**
	 * This works as in the JX 1.07 comparator: the first trimmed match gives the index, and size()
	 * sends unmatched results last.
	 */
	private int position(String pLinkId) {
		for (int lIndex = 0; lIndex < pssSearchResults.size(); lIndex++) {
			// Every element of the search vector must be a WHMenuSearchDTO, or the cast throws
			// ClassCastException.
			if (((WHMenuSearchDTO) pssSearchResults.get(lIndex)).getLinkId().trim().equals(pLinkId.trim())) {
				return lIndex;
			}
		}
		return pssSearchResults.size();
	}
}

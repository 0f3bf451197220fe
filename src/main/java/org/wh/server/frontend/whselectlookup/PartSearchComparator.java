package org.wh.server.frontend.whselectlookup;

import java.util.Comparator;
import java.util.Vector;

import org.wh.common.dto.JX_1_07_WHMenuSearchDTO;

/**
 * Puts filtered JX 1.07 search results back into the order of the Part Select Server's search
 * vector, matched on the trimmed link id (the first match counts). Results not in it go last.
 */
public class PartSearchComparator implements Comparator<JX_1_07_WHMenuSearchDTO> {

	private Vector pssSearchResults;

	public PartSearchComparator(Vector pPssSearchResults) {
		pssSearchResults = pPssSearchResults;
	}

	public int compare(JX_1_07_WHMenuSearchDTO pFirst, JX_1_07_WHMenuSearchDTO pSecond) {
		return Integer.compare(position(pFirst.getLinkId()), position(pSecond.getLinkId()));
	}

	/**
	 * This is a linear scan on every comparison. It returns the first matching index, or size()
	 * for an unmatched id, so unmatched results sort after every matched one and keep their order
	 * in a stable sort.
	 */
	private int position(String pLinkId) {
		for (int lIndex = 0; lIndex < pssSearchResults.size(); lIndex++) {
			// Both ids are trimmed, so padded link ids still match. Every element of the search
			// vector must be a JX_1_07_WHMenuSearchDTO, or the cast fails.
			if (((JX_1_07_WHMenuSearchDTO) pssSearchResults.get(lIndex)).getLinkId().trim().equals(pLinkId.trim())) {
				return lIndex;
			}
		}
		return pssSearchResults.size();
	}
}

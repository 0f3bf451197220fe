package org.wh.common.util;

/**
 * Applies one part number instruction (a row of wh_partno_instructions or of a location's MPI
 * table) to a part number. An instruction is a keyword, one space and its text:
 * <ul>
 * <li>PREFIX text: the text is put in front of the part number ("PREFIX RG": 225/65R17 gives
 * RG225/65R17);</li>
 * <li>SUFFIX text: the text is put after it;</li>
 * <li>REMOVE characters: each of the characters is taken out wherever it occurs ("REMOVE /-":
 * 225/65-R17 gives 22565R17).</li>
 * </ul>
 * Keywords are read without regard to case. Any other instruction leaves the part number as it is.
 */
public class ApplyFormula {

	public ApplyFormula() {
	}

	public String applyFormulaForString(String pPartNumber, String pInstruction) {
		// Only the first space splits, so the text may hold spaces: "SUFFIX -A B" appends "-A B".
		// An instruction with no space, such as a bare "PREFIX", leaves the number unchanged. A
		// null instruction throws.
		int lSpace = pInstruction.indexOf(' ');
		if (lSpace < 0) {
			return pPartNumber;
		}
		String lKeyword = pInstruction.substring(0, lSpace);
		String lText = pInstruction.substring(lSpace + 1);
		if (lKeyword.equalsIgnoreCase("PREFIX")) {
			return lText + pPartNumber;
		} else if (lKeyword.equalsIgnoreCase("SUFFIX")) {
			return pPartNumber + lText;
		} else if (lKeyword.equalsIgnoreCase("REMOVE")) {
			StringBuffer lPartNumber = new StringBuffer();
			for (int lIndex = 0; lIndex < pPartNumber.length(); lIndex++) {
				// Characters match exactly, case included, although the keyword itself ignores
				// case.
				if (lText.indexOf(pPartNumber.charAt(lIndex)) < 0) {
					lPartNumber.append(pPartNumber.charAt(lIndex));
				}
			}
			return lPartNumber.toString();
		}
		return pPartNumber;
	}
}

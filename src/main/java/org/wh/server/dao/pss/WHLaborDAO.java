/*
 * Loads its parameters from the arguments, picks one of four native labor lookups by the method
 * name, and writes the resulting string array out. The part type and search branches write the
 * native result unchanged. The more-labor branch joins the part type ids and reads the labor type
 * from the last argument. The component branch calls the native lookup once per entry of the last
 * argument and merges the results. Both of these branches then fold records in
 * consolidateLaborResult before writing.
 */
package org.wh.server.dao.pss;

import java.util.ArrayList;
import java.util.List;

import org.wh.common.util.WHUtility;
import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * LaborDetailDto=two fields separated by *
 * Multiple LaborDetailDtos if any separated by ~
 */
public class WHLaborDAO extends WHNativeCallReceivelDAO {
	/**
	 * Selects the formatting in consolidateLaborResult; only COMPONENT changes the output, by
	 * appending five spaces after each L record.
	 */
	private enum LaborRequestType {
		COMPONENT, MORE, PART, SEARCH
	};

	private static final String REGEX_ESCAPED_ASTERISK = "\\*";
	private static final String TILDE = "~";

	/**
	 * First-character tags: Q records are dropped, an L record starts a merged record, and the M
	 * records right after it are appended to it.
	 */
	private static final String Q = "Q";
	private static final String L = "L";
	private static final String M = "M";
	private static final Object FIVE_SPACES = "     ";
	private static final String NEGATIVE_1_STRING = "-1";
	private static final String NO_MORE_DATA = "No More Data";

	public native String[] getPsLaborByPartType(String pssIP, String pssPort, String AN, String vid, String[] partTypeIds);

	public native String[] getPsMoreLabor(String pssIP, String pssPort, String AN, String vid, String partTypeIds, String labrType);

	public native String[] getPsLaborByComponent(String pssIP, String pssPort, String AN, String protoid, String componentId, String operationId);

	public native String[] getPsLaborSearch(String pssIP, String pssPort, String AN, String laborString);

	public static void main(String[] arg) {
		WHLaborDAO lWHLaborDAO = new WHLaborDAO();
		// Load the parameters
		lWHLaborDAO.setInitialParameter(arg);

		if (lWHLaborDAO.getMethodName().equalsIgnoreCase("getPsLaborByPartType")) {
			String[] returnString = lWHLaborDAO.getPsLaborByPartType(lWHLaborDAO.getPssIP(), lWHLaborDAO.getPssPort(), lWHLaborDAO.getAccountNumber(),
							(String) lWHLaborDAO.getInputStream().get(0), (String[]) lWHLaborDAO.getInputStream().get(1));
			lWHLaborDAO.writeOutputStream(returnString);
		} else if (lWHLaborDAO.getMethodName().equalsIgnoreCase("getPsMoreLabor")) {
			final String vid = (String) lWHLaborDAO.getInputStream().get(0);
			final String[] partTypeIds = (String[]) lWHLaborDAO.getInputStream().get(1);
			// Joins the ids with commas and no trailing comma, so {"12","34"} becomes "12,34", and
			// an empty array gives an empty string.
			final StringBuffer partTypeBuffer = new StringBuffer();
			for (int i = 0; i < partTypeIds.length; i++) {
				partTypeBuffer.append(partTypeIds[i]);
				if (i != partTypeIds.length - 1) {
					partTypeBuffer.append(",");
				}
			}

			// The labor type comes from the last raw argument rather than the input stream, so arg
			// must not be empty.
			final String labrType = arg[arg.length - 1];
			String[] moreLabor = lWHLaborDAO.getPsMoreLabor(lWHLaborDAO.getPssIP(), lWHLaborDAO.getPssPort(), lWHLaborDAO.getAccountNumber(), vid,
							partTypeBuffer.toString(), labrType);

			List<String> processedLaborRecords = consolidateLaborResult(moreLabor, LaborRequestType.MORE);
			lWHLaborDAO.writeOutputStream(processedLaborRecords.toArray(new String[processedLaborRecords.size()]));
		} else if (lWHLaborDAO.getMethodName().equalsIgnoreCase("getPsLaborSearch")) {
			String laborString = (String) lWHLaborDAO.getInputStream().get(0);
			String[] laborSearchResult = lWHLaborDAO.getPsLaborSearch(lWHLaborDAO.getPssIP(), lWHLaborDAO.getPssPort(), lWHLaborDAO.getAccountNumber(), laborString);
			lWHLaborDAO.writeOutputStream(laborSearchResult);
		} else if (lWHLaborDAO.getMethodName().equalsIgnoreCase("getPsLaborByComponent")) {
			final String vid = (String) lWHLaborDAO.getInputStream().get(0);
			final String laborDetailDtosString = arg[arg.length - 1];
			final String[] laborDetailDtoArrays = laborDetailDtosString.split(TILDE);
			String[] firstResult = null;
			boolean error = false;
			List<String[]> additionalResults = new ArrayList<String[]>();
			for (int i = 0; i < laborDetailDtoArrays.length; i++) {
				// The * is escaped because split takes a regular expression. The argument
				// "C1*O1~C2*O2" yields the pairs (C1, O1) and (C2, O2), and an entry without a *
				// has no element 1, so reading it throws.
				final String laborDetailDtoFields[] = laborDetailDtoArrays[i].split(REGEX_ESCAPED_ASTERISK);
				final String[] laborByComponentResult = lWHLaborDAO.getPsLaborByComponent(lWHLaborDAO.getPssIP(), lWHLaborDAO.getPssPort(), lWHLaborDAO.getAccountNumber(),
								vid, laborDetailDtoFields[0], laborDetailDtoFields[1]);
				if (null != laborByComponentResult && null != laborByComponentResult[1]) {
					// A -1 return code gives no data for this entry, so skip it
					if (laborByComponentResult[0].equals(NEGATIVE_1_STRING)) {
						continue;
					}

					// -5 is treated as an error, so abort and return it
					if (laborByComponentResult[0].equals("-5")) {
						firstResult = laborByComponentResult;
						error = true;
						break;
					}
				}
				// The first result kept keeps its header, and later ones go to additionalResults.
				// If the entries return -1, then data, then data, the first is skipped; the second
				// becomes firstResult because firstResult is still null, and the third is added to
				// the list.
				if (0 == i || null == firstResult) {
					firstResult = laborByComponentResult;
				} else {
					additionalResults.add(laborByComponentResult);
				}
			}

			// On -5, only that error result is written, and any results gathered for earlier
			// entries are dropped.
			if (true == error) {
				lWHLaborDAO.writeOutputStream(firstResult);
				return;
			}
			if (null == firstResult) {
				firstResult = new String[] { NEGATIVE_1_STRING, NO_MORE_DATA };
			}
			String[] allResults = null;
			if (additionalResults.size() > 0) {
				// For the second and subsequent results, the first 3 elements (the
				// result header) are removed before concatenation.
				for (int i = 0; i < additionalResults.size(); i++) {
					String[] currentResult = additionalResults.get(i);
					// Each additional result must hold at least three elements; one of length 7
					// leaves 4, copied from index 3 on.
					String[] cleansedResult = new String[currentResult.length - 3];
					System.arraycopy(currentResult, 3, cleansedResult, 0, currentResult.length - 3);
					additionalResults.set(i, cleansedResult);
				}
				allResults = WHUtility.concatenateStringArrays(firstResult, additionalResults.toArray(new String[additionalResults.size()][]));
			} else {
				allResults = firstResult;
			}

			final List<String> processedLaborRecords = consolidateLaborResult(allResults, LaborRequestType.COMPONENT);
			lWHLaborDAO.writeOutputStream(processedLaborRecords.toArray(new String[processedLaborRecords.size()]));
		}
	}

	/**
	 * Walks the records once: it skips Q records, folds each L record and the M records right
	 * after it into one string, and copies any other record unchanged. For
	 * {"H","L1","M1","M2","Q9","X"} with MORE the output is "H", "L1M1M2", "X"; with COMPONENT the
	 * middle one is "L1     M1M2". Each record must be non-null and non-empty, or substring
	 * throws.
	 */
	private static List<String> consolidateLaborResult(String[] laborResult, LaborRequestType type) {
		final List<String> processedLaborRecords = new ArrayList<String>();
		for (int i = 0; i < laborResult.length; i++) {
			if (Q.equals(laborResult[i].substring(0, 1))) {
				continue;
			}
			if (L.equals(laborResult[i].substring(0, 1))) {
				StringBuffer laborBuffer = new StringBuffer(laborResult[i]);
				if (type.equals(LaborRequestType.COMPONENT)) {
					laborBuffer.append(FIVE_SPACES);
				}
				i++;
				while (i < laborResult.length && M.equals(laborResult[i].substring(0, 1))) {
					laborBuffer.append(laborResult[i]);
					i++;
				}
				processedLaborRecords.add(laborBuffer.toString());
				// Steps back one so the loop's i++ lands on the first record after the M run
				// instead of skipping it.
				i--;
			} else {
				processedLaborRecords.add(laborResult[i]);
			}
		}
		return processedLaborRecords;
	}
}

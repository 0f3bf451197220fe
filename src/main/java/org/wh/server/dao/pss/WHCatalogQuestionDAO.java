/*
 * Runs as a child process. setInitialParameter takes the process arguments, getMethodName chooses
 * the native call, and getInputStream supplies the inputs as a Vector read by position. Every
 * branch passes the server IP, port and account number from the base class first, then the inputs
 * cast by position. Integer inputs arrive as Strings and are converted with
 * convertStringToInterger. The one result is written once, after the dispatch.
 */
package org.wh.server.dao.pss;

import java.util.Vector;

import org.wh.server.frontend.WHNativeCallReceivelDAO;

/**
 * Entry point run as its own process for catalogue questions, question-and-result records,
 * counterman results and smart-page information; each branch writes one native String[] back.
 * The "withdedupe" methods take the same inputs as their plain forms.
 */
public class WHCatalogQuestionDAO extends WHNativeCallReceivelDAO
{
	public native String[] getQuestions(String pssIP, String pssPort, String AN, String[] partTypeIds, String vid,
			int[] mfgCounts, String[] mfgCodes, int conditionCount, String conditions);
	public native String[] getQuestionswithdedupe(String pssIP, String pssPort, String AN, String[] partTypeIds, String vid,
			int[] mfgCounts, String[] mfgCodes, int conditionCount, String conditions);
	/**
	 * These forms take part type ids, manufacturer count and manufacturer codes each as a single
	 * value, where the array forms take String[] and int[].
	 */
	public native String[] getCatalogQuestionsWithResults(String pssIP, String pssPort, String AN, String partTypeIds, String vid,
			int mfgCount, String mfgCodes, int conditionCount, String conditions, int arg7, int smartPageDiagramFlag, int questionFetch);
	public native String[] getCatalogQuestionsWithResultswithdedupe(String pssIP, String pssPort, String AN, String partTypeIds, String vid,
			int mfgCount, String mfgCodes, int conditionCount, String conditions, int arg7, int smartPageDiagramFlag, int questionFetch);
	public native String[] getPsCounterManPartTypeResults(String pssIP, String pssPort, String AN, String partTypeIds, String vid,
			int mfgCount, String mfgCodes, int conditionCount, String conditions, int arg7, int smartPageDiagramFlag, int questionFetch);
	public native String[] getPsCounterManPartTypeResultswithdedupe(String pssIP, String pssPort, String AN, String partTypeIds, String vid,
			int mfgCount, String mfgCodes, int conditionCount, String conditions, int arg7, int smartPageDiagramFlag, int questionFetch);
	public native String[] getPsCounterManPartTypeQuestions(String pssIP, String pssPort, String AN, String[] partTypeIds, String vid,
			int[] mfgCounts, String[] mfgCodes, int conditionCount, String conditions, int arg7, int smartPageDiagramFlag, int questionFetch);
	public native String[] getPsCounterManPartTypeQuestionswithdedupe(String pssIP, String pssPort, String AN, String[] partTypeIds, String vid,
			int[] mfgCounts, String[] mfgCodes, int conditionCount, String conditions, int arg7, int smartPageDiagramFlag, int questionFetch);
	public native String[] getSmartPageInformation(String pssIP, String pssPort, String AN, String[] partNumbers, String[] mfgCodes, String partType);

	public static void main(String[] arg)
	{
		WHCatalogQuestionDAO lDAO = new WHCatalogQuestionDAO();
		// The arguments are handed to the base class before the method name and inputs are read
		// from it.
		lDAO.setInitialParameter(arg);
		String lMethod = lDAO.getMethodName();
		Vector lIn = lDAO.getInputStream();
		String[] returnString = null;

		// Inputs MS, S, IA, MS, I, S.
		if(lMethod.equalsIgnoreCase("getQuestions"))
		{
			// Input 0 holds the part type ids, input 2 the int[] of counts and input 3 the codes.
			// Input 4 is the only one converted. A wrong input type fails its cast with
			// ClassCastException before the native call.
			returnString = lDAO.getQuestions(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String[])lIn.get(0), (String)lIn.get(1),
							(int[])lIn.get(2), (String[])lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5));
		}
		else if(lMethod.equalsIgnoreCase("getQuestionswithdedupe"))
		{
			// The same inputs and casts as getQuestions; only the native method differs.
			returnString = lDAO.getQuestionswithdedupe(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String[])lIn.get(0), (String)lIn.get(1),
							(int[])lIn.get(2), (String[])lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5));
		}
		// Inputs S, S, I, S, I, S, I, I, I.
		else if(lMethod.equalsIgnoreCase("getCatalogQuestionsWithResults"))
		{
			// Inputs 2, 4, 6, 7 and 8 are converted to int, and 0, 1, 3 and 5 pass through as
			// Strings. Because three base values come first, input n becomes native argument n+4.
			returnString = lDAO.getCatalogQuestionsWithResults(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String)lIn.get(0), (String)lIn.get(1),
							lDAO.convertStringToInterger((String)lIn.get(2)), (String)lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5),
							lDAO.convertStringToInterger((String)lIn.get(6)), lDAO.convertStringToInterger((String)lIn.get(7)), lDAO.convertStringToInterger((String)lIn.get(8)));
		}
		else if(lMethod.equalsIgnoreCase("getCatalogQuestionsWithResultswithdedupe"))
		{
			// The same mapping as getCatalogQuestionsWithResults.
			returnString = lDAO.getCatalogQuestionsWithResultswithdedupe(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String)lIn.get(0), (String)lIn.get(1),
							lDAO.convertStringToInterger((String)lIn.get(2)), (String)lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5),
							lDAO.convertStringToInterger((String)lIn.get(6)), lDAO.convertStringToInterger((String)lIn.get(7)), lDAO.convertStringToInterger((String)lIn.get(8)));
		}
		else if(lMethod.equalsIgnoreCase("getPsCounterManPartTypeResults"))
		{
			// The same nine inputs and conversions as the catalog question branches.
			returnString = lDAO.getPsCounterManPartTypeResults(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String)lIn.get(0), (String)lIn.get(1),
							lDAO.convertStringToInterger((String)lIn.get(2)), (String)lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5),
							lDAO.convertStringToInterger((String)lIn.get(6)), lDAO.convertStringToInterger((String)lIn.get(7)), lDAO.convertStringToInterger((String)lIn.get(8)));
		}
		else if(lMethod.equalsIgnoreCase("getPsCounterManPartTypeResultswithdedupe"))
		{
			// The same mapping as getPsCounterManPartTypeResults.
			returnString = lDAO.getPsCounterManPartTypeResultswithdedupe(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String)lIn.get(0), (String)lIn.get(1),
							lDAO.convertStringToInterger((String)lIn.get(2)), (String)lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5),
							lDAO.convertStringToInterger((String)lIn.get(6)), lDAO.convertStringToInterger((String)lIn.get(7)), lDAO.convertStringToInterger((String)lIn.get(8)));
		}
		// Inputs MS, S, IA, MS, I, S, I, I, I.
		else if(lMethod.equalsIgnoreCase("getPsCounterManPartTypeQuestions"))
		{
			// The getQuestions mapping for inputs 0 to 5, plus inputs 6 to 8 converted to int.
			returnString = lDAO.getPsCounterManPartTypeQuestions(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String[])lIn.get(0), (String)lIn.get(1),
							(int[])lIn.get(2), (String[])lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5),
							lDAO.convertStringToInterger((String)lIn.get(6)), lDAO.convertStringToInterger((String)lIn.get(7)), lDAO.convertStringToInterger((String)lIn.get(8)));
		}
		else if(lMethod.equalsIgnoreCase("getPsCounterManPartTypeQuestionswithdedupe"))
		{
			// The same mapping as getPsCounterManPartTypeQuestions.
			returnString = lDAO.getPsCounterManPartTypeQuestionswithdedupe(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String[])lIn.get(0), (String)lIn.get(1),
							(int[])lIn.get(2), (String[])lIn.get(3), lDAO.convertStringToInterger((String)lIn.get(4)), (String)lIn.get(5),
							lDAO.convertStringToInterger((String)lIn.get(6)), lDAO.convertStringToInterger((String)lIn.get(7)), lDAO.convertStringToInterger((String)lIn.get(8)));
		}
		// Inputs MS part numbers, MS manufacturer codes, S part type.
		else if(lMethod.equalsIgnoreCase("getSmartPageInformation"))
		{
			// Only three inputs, none converted: two String[] and one String.
			returnString = lDAO.getSmartPageInformation(lDAO.getPssIP(), lDAO.getPssPort(), lDAO.getAccountNumber(), (String[])lIn.get(0), (String[])lIn.get(1),
							(String)lIn.get(2));
		}
		else
		{
			// An unknown method name writes nothing, as in the other children.
			return;
		}
		// Reached only when a branch matched. Whatever the native call returned, null included, is
		// written.
		lDAO.writeOutputStream(returnString);
	}
}

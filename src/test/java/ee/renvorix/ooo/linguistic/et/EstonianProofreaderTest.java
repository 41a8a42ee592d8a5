/*
 * Drives the proofreader component through its UNO proofreading interface on a three-sentence
 * Estonian text, starting at the second sentence, and checks the error offsets, rule identifiers,
 * suggestions and comments it reports. A second test ignores rule 1 under another locale, then
 * under Estonian, then resets, and expects the error count to change only with the Estonian
 * ignore.
 */
package ee.renvorix.ooo.linguistic.et;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.star.beans.PropertyValue;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.lang.Locale;
import com.sun.star.linguistic2.ProofreadingResult;
import com.sun.star.linguistic2.SingleProofreadingError;
import com.sun.star.linguistic2.XProofreader;
import com.sun.star.uno.UnoRuntime;

import org.junit.Before;
import org.junit.Test;

public class EstonianProofreaderTest
{

static final Locale aEstonian = new Locale("et", "EE", "");
static final String sText = "Tere. Ma tean et see on on hea. Teine lause.";

XProofreader xProofreader;

@Before
public void setUp() throws Exception
{
	// Each test gets a new instance, made from the component factory by its implementation name
	// with a fresh local component context, so ignored rules do not carry over between tests.
	xProofreader = UnoRuntime.queryInterface(XProofreader.class,
		EstonianProofreader.__getComponentFactory("ee.renvorix.ooo.linguistic.et.Proofreader")
			.createInstanceWithContext(Bootstrap.createInitialComponentContext(null)));
}

ProofreadingResult check(Locale aLocale)
{
	// Start 6 is the "M" of the second sentence; its 25 characters plus the trailing space put the
	// sentence end at 6 + 26 = 32.
	return xProofreader.doProofreading("doc", sText, aLocale, 6, sText.length(), new PropertyValue[0]);
}

static void assertError(SingleProofreadingError aErr, int nStart, int nLength, String sRule, String sSuggestion, String sComment)
{
	assertEquals(nStart, aErr.nErrorStart);
	assertEquals(nLength, aErr.nErrorLength);
	assertEquals(sRule, aErr.aRuleIdentifier);
	assertArrayEquals(new String[] { sSuggestion }, aErr.aSuggestions);
	assertEquals(sComment, aErr.aShortComment);
	assertEquals(sComment, aErr.aFullComment);
}

@Test
public void proofreadsFromInsideTheText()
{
	ProofreadingResult aRes = check(aEstonian);
	assertEquals(32, aRes.nStartOfNextSentencePosition);
	assertEquals(32, aRes.nBehindEndOfSentencePosition);
	assertEquals(2, aRes.aErrors.length);
	// The engine finds these at 7 and 15 within the sentence; they come back shifted by the start
	// 6.
	assertError(aRes.aErrors[0], 13, 3, "2", ", et", "Missing comma");
	assertError(aRes.aErrors[1], 21, 5, "1", "on", "Repeated word");

	aRes = check(new Locale("en", "US", ""));
	assertEquals(0, aRes.aErrors.length);
	assertEquals(sText.length(), aRes.nStartOfNextSentencePosition);
}

@Test
public void ignoresRulesUntilReset() throws Exception
{
	xProofreader.ignoreRule("1", new Locale("en", "US", ""));
	assertEquals(2, check(aEstonian).aErrors.length);

	xProofreader.ignoreRule("1", aEstonian);
	ProofreadingResult aRes = check(aEstonian);
	assertEquals(1, aRes.aErrors.length);
	assertEquals("2", aRes.aErrors[0].aRuleIdentifier);

	xProofreader.resetIgnoreRules();
	assertEquals(2, check(aEstonian).aErrors.length);
}

} // class EstonianProofreaderTest

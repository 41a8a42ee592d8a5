/*
 * Checks the grammar engine directly: sentence-end detection, each of the three rules, results
 * sorted by start, ignored rules and the choice of description language.
 */
package ee.renvorix.ooo.linguistic.et;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LinguisticTest
{

Linguistic aLinguistic = new Linguistic();

// each result as "start/length/error/suggestion", element 0 as its length
String[] check(String sText, int... aIgnoreRules)
{
	Linguistic.GrammarResult[] aRes = aLinguistic.grammar(sText, aIgnoreRules);
	String[] aOut = new String[aRes.length];
	aOut[0] = Integer.toString(aRes[0].length);
	for (int i = 1; i < aRes.length; i++)
		aOut[i] = aRes[i].start + "/" + aRes[i].length + "/" + aRes[i].error + "/" + String.join("|", aRes[i].suggestions);
	return aOut;
}

@Test
public void findsEachRuleInOrder()
{
	// Case is ignored, so "on On" is one error of length 5 whose suggestion is the first word; the
	// second sentence is never checked.
	assertArrayEquals(new String[] { "16", "3/5/1/on" }, check("Ta on On kodus. Teine."));
	assertArrayEquals(new String[] { "27", "7/3/2/, et", "15/5/1/on", "20/2/3/ " },
		check("Ma tean et see on on  hõre."));
}

@Test
public void commaRuleSilentAfterCommaAndAtStart()
{
	// The lookbehind needs a word character right before the space, so a comma or the start of the
	// text silences rule 2; with no end mark the whole text is the sentence.
	assertArrayEquals(new String[] { "21" }, check("Ma tean, et see kõik."));
	assertArrayEquals(new String[] { "11" }, check("Et see juba"));
}

@Test
public void leavesOutIgnoredRules()
{
	assertArrayEquals(new String[] { "25", "7/3/2/, et" }, check("Ma tean et see on on hea.", 1, 3));
}

@Test
public void endsSentenceAtEndMarkFollowedBySpaceOrEnd()
{
	// The period in 3.5 is followed by a digit, so the sentence ends after the "!" and both
	// whitespace characters, giving 18 + 2 = 20.
	assertArrayEquals(new String[] { "20" }, check("Hind on 3.5 eurot! \nOn on."));
	assertArrayEquals(new String[] { "5" }, check("Tere?"));
	assertArrayEquals(new String[] { "14", "5/5/1/on" }, check("Siin on on 3.5"));
}

@Test
public void describesErrorsInUILanguage()
{
	assertEquals("Sõna kordub", aLinguistic.grammarErrorDescription(1, "et"));
	assertEquals("Puudub koma", aLinguistic.grammarErrorDescription(2, "et-EE"));
	assertEquals("Extra space", aLinguistic.grammarErrorDescription(3, "en-US"));
	// An empty language is neither "et" nor starts with "et-", so English is used.
	assertEquals("Missing comma", aLinguistic.grammarErrorDescription(2, ""));
}

} // class LinguisticTest

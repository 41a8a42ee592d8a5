package ee.renvorix.ooo.linguistic.et;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small stand-in for a full Estonian grammar engine. It finds the end of the first sentence and
 * checks that sentence with three rules: 1 repeated word, 2 missing comma before a conjunction or
 * relative pronoun, 3 extra space.
 */
public class Linguistic
{

static class GrammarResult
{
	int start;
	int length;
	int error;
	String [] suggestions;

	GrammarResult (int nStart, int nLength, int nError, String [] aSuggestions)
	{
		start = nStart;
		length = nLength;
		error = nError;
		suggestions = aSuggestions;
	}
}


// sentence end: an end mark followed by white space (taken along) or by the end of the text
static final Pattern aSentenceEnd = Pattern.compile ("[.!?](\\s+|\\z)");

// the rules, rule number n at index n - 1
static final Pattern [] aRules =
	{
	Pattern.compile ("\\b(\\w+)\\s+\\1\\b", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.UNICODE_CHARACTER_CLASS),
	Pattern.compile ("(?<=\\w)\\s+(et|sest|kuid|vaid|mis|kes)\\b", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.UNICODE_CHARACTER_CLASS),
	Pattern.compile (" {2,}")
	};

static final String [][] aDescriptions =
	{
	{ "Sõna kordub", "Repeated word" },
	{ "Puudub koma", "Missing comma" },
	{ "Liigne tühik", "Extra space" }
	};


/*--------------------------------------------------
  method: grammar
  description: element 0 holds the length of the first sentence
	of sText, the others its errors ordered by start, less
	those whose rule is in aIgnoreRules.
--------------------------------------------------*/
public GrammarResult[] grammar(String sText, int[] aIgnoreRules)
{
	Matcher aEnd = aSentenceEnd.matcher(sText);
	String sSentence = aEnd.find() ? sText.substring(0, aEnd.end()) : sText;

	ArrayList<GrammarResult> aRes = new ArrayList<GrammarResult>();
	aRes.add(new GrammarResult(0, sSentence.length(), 0, new String[0]));

	for (int nError = 1; nError <= aRules.length; nError++) {
		if (isIgnored(nError, aIgnoreRules))
			continue;
		Matcher m = aRules[nError - 1].matcher(sSentence);
		while (m.find()) {
			String sSuggestion = nError == 1 ? m.group(1) : nError == 2 ? ", " + m.group(1) : " ";
			aRes.add(new GrammarResult(m.start(), m.end() - m.start(), nError, new String[] { sSuggestion }));
		}
	}

	// element 0 starts at 0 and stays first
	aRes.sort((a, b) -> a.start - b.start);
	return aRes.toArray(new GrammarResult[aRes.size()]);
}


static boolean isIgnored(int nError, int[] aIgnoreRules)
{
	for (int i = 0; i < aIgnoreRules.length; i++)
		if (aIgnoreRules[i] == nError)
			return true;
	return false;
}


// the rule's text, in Estonian for an Estonian UI language, else in English
public String grammarErrorDescription(int nError, String sUILanguage)
{
	boolean bEstonian = sUILanguage.equals("et") || sUILanguage.startsWith("et-");
	return aDescriptions[nError - 1][bEstonian ? 0 : 1];
}


} // class Linguistic

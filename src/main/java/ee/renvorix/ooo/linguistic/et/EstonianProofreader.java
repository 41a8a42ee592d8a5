/*
 * Proofreads Estonian (et-EE) sentences for the UNO linguistic framework. doProofreading takes a
 * paragraph and sentence bounds and creates the Linguistic engine on first use. It passes the
 * sentence substring and the ignored rule ids to the engine, then turns the engine's results into
 * SingleProofreadingError entries with paragraph offsets. ignoreRule and resetIgnoreRules change
 * the shared aIgnoreRules set that doProofreading reads on each call. initialize attaches
 * PropChgHelper to a property set, and the static name methods feed the component factory and
 * registry code at the end.
 */
package ee.renvorix.ooo.linguistic.et;

import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XInitialization;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lang.XServiceDisplayName;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.lib.uno.helper.ComponentBase;
import com.sun.star.lib.uno.helper.Factory;
import com.sun.star.linguistic2.ProofreadingResult;
import com.sun.star.linguistic2.SingleProofreadingError;
import com.sun.star.linguistic2.XProofreader;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.text.TextMarkupType;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every public method that reads or changes engine or ignore-rule state is synchronized, so
 * proofreading calls and ignore-rule changes run one at a time.
 */
public class EstonianProofreader extends ComponentBase
									implements XProofreader, XInitialization, XServiceDisplayName, XServiceInfo
{

// listens for changes of the linguistic properties
PropChgHelper aPropChgHelper;
ArrayList aEvtListeners;

/**
 * Stays null until the first doProofreading call with the supported locale and non-null text, and
 * is then reused for later calls.
 */
Linguistic aLinguistic;
XComponentContext aContext;

/**
 * A TreeSet keeps the ids unique and in ascending order, so ignoring the same rule twice stores it
 * once.
 */
Set<Integer> aIgnoreRules;

/**
 * Read once at construction and used to choose the language of error descriptions.
 */
String aUILanguage;


// constructor
public EstonianProofreader (XComponentContext xContext)
{
	Utils.log("EstonianProofreader.EstonianProofreader");

	// PropChgHelper is told to watch these property names.
	final String [] aPropNames =
		{
		"IsIgnoreControlCharacters",
		"IsUseDictionaryList",
		"IsGermanPreReform"
		};

	aContext = xContext;
	
	aPropChgHelper = new PropChgHelper (this, aPropNames);

	aEvtListeners = new ArrayList();

	aLinguistic = null;

	aIgnoreRules = new TreeSet<Integer>();
	
	aUILanguage = Utils.getUILanguage(aContext);
}


// XInitialization methods

public synchronized void initialize(Object[] aArguments)
												throws com.sun.star.uno.Exception, com.sun.star.uno.RuntimeException
{
	Utils.log("EstonianProofreader.initialize");

	final int  PROPERTYSET_ARG_POS = 0;
	XPropertySet xPS = null;

	// With exactly two arguments, the first is taken as the property set; if it does not support
	// XPropertySet, xPS stays null and no listener is added. Any other argument count falls back
	// to the global LinguProperties service.
	if (aArguments.length == 2)
	{
		xPS = UnoRuntime.queryInterface (XPropertySet.class, aArguments[ PROPERTYSET_ARG_POS ]);
	} else {
		// no property set passed: use the global linguistic properties
			try
			{
				final XMultiComponentFactory xMCF = aContext.getServiceManager();
				xPS = UnoRuntime.queryInterface (XPropertySet.class,
					xMCF.createInstanceWithContext ("com.sun.star.linguistic2.LinguProperties", aContext));
			}
			catch (Exception e)
			{
				// If creating the global properties fails, initialize ends quietly and no property
				// listener is registered.
				return ;
			}
	}

	if (xPS != null)
	{
		aPropChgHelper.AddAsListenerTo( xPS );
	}
}


// XSupportedLocales methods


/*--------------------------------------------------
  method: getLocales
  description: returns list of locales supported
--------------------------------------------------*/

public Locale[] getLocales()
          		throws com.sun.star.uno.RuntimeException
{
	Locale [] aLocales = new Locale [1];

	aLocales[0] = new Locale("et", "EE", "");

	return aLocales;
}

/*--------------------------------------------------
  method: hasLocale(Locale aLocale)
  description: returns 'true' if locale 'aLocale' is one
	of the locales supported by the proofreader.
--------------------------------------------------*/
public boolean hasLocale(Locale aLocale)
          		throws com.sun.star.uno.RuntimeException
{
	boolean bRes = false;

	Locale [] aLocales = getLocales ();

	// The locale must match the single entry from getLocales, compared through Utils.isEqual.
	if (aLocales.length == 1  &&  Utils.isEqual( aLocale, aLocales[0] ))
		{
		bRes = true;
		}

	return bRes;
}

public boolean isSpellChecker() 
{
	return false;
}

public synchronized ProofreadingResult doProofreading(String rDocumentIdentifier, 
        String rText, Locale rLocale, int nStartOfSentencePosition, 
        int nBehindEndOfSentencePosition, PropertyValue[] rProperties)
        			throws IllegalArgumentException 
{

	Utils.log("EstonianProofreader.doProofreading");

	ProofreadingResult aRes = new ProofreadingResult();

	aRes.aDocumentIdentifier = rDocumentIdentifier;
	aRes.aText = rText;
	aRes.aLocale = rLocale;
	aRes.nStartOfSentencePosition = nStartOfSentencePosition;
	aRes.nBehindEndOfSentencePosition = nBehindEndOfSentencePosition;
	// These defaults are returned unchanged when the locale is unsupported, the text is null, the
	// engine cannot be created, or it returns nothing. The framework then moves on using the
	// caller's own sentence bounds.
	aRes.nStartOfNextSentencePosition = aRes.nBehindEndOfSentencePosition;
	aRes.aProperties = rProperties;
	aRes.xProofreader = this;
	
	if( hasLocale(rLocale) && rText != null ) {
	
		if (aLinguistic == null) {
			// If creation yields null, the field stays null and a later call tries again.
			aLinguistic = Utils.initLinguistic(aContext, false);
			if (aLinguistic == null)
				return aRes;
		}

		// build int[] from Set
		int aIgnoreRulesArray[] = new int[aIgnoreRules.size()];
		// Copies the set into an int array in the set's ascending order for the engine call.
		int aIgnoreRulesArrayCounter = 0;
		Iterator<Integer> it = aIgnoreRules.iterator();
		while (it.hasNext()) {
			aIgnoreRulesArray[aIgnoreRulesArrayCounter] = it.next().intValue();
			aIgnoreRulesArrayCounter++;
		}


		// first result gives the sentence length, the rest are errors
		Linguistic.GrammarResult[] aGrRes = aLinguistic.grammar(rText.substring(nStartOfSentencePosition, 
							nBehindEndOfSentencePosition), aIgnoreRulesArray);

		if (aGrRes != null && aGrRes.length != 0) {
			
			// The engine decides the sentence length. For example, with start 10 and a
			// first-result length of 25, both the sentence end and the next sentence start become
			// 35.
			aRes.nBehindEndOfSentencePosition = nStartOfSentencePosition + aGrRes[0].length;
			aRes.nStartOfNextSentencePosition = nStartOfSentencePosition + aGrRes[0].length;
			if (aGrRes.length > 1) {
				aRes.aErrors = new SingleProofreadingError[aGrRes.length - 1];
				for (int i = 1; i < aGrRes.length; i++) {
					aRes.aErrors[i-1] = new SingleProofreadingError();
					// Engine offsets are relative to the sentence. An error at start 3 in a
					// sentence that begins at 10 is reported at 13.
					aRes.aErrors[i-1].nErrorStart = nStartOfSentencePosition + aGrRes[i].start;
					aRes.aErrors[i-1].nErrorLength = aGrRes[i].length;
					aRes.aErrors[i-1].nErrorType = TextMarkupType.PROOFREADING;
					aRes.aErrors[i-1].aShortComment = aLinguistic.grammarErrorDescription(aGrRes[i].error, aUILanguage);
					// No separate long description exists, so the full comment repeats the short
					// one.
					aRes.aErrors[i-1].aFullComment = aRes.aErrors[i-1].aShortComment;
					// The rule id is the numeric error code as text, which ignoreRule later parses
					// back to an int.
					aRes.aErrors[i-1].aRuleIdentifier = Integer.toString(aGrRes[i].error);
					aRes.aErrors[i-1].aSuggestions = aGrRes[i].suggestions;
				}
			}
		}
		
	}

	return aRes;
}

/*--------------------------------------------------
  method: ignoreRule
  description: add single rule to list of rules to be ignored.
--------------------------------------------------*/
public synchronized void ignoreRule(String rID, Locale rLocale)
            throws IllegalArgumentException 
{
	Utils.log("EstonianProofreader.ignoreRule(" + rID + ")");

	if( !hasLocale(rLocale) )
		return;

	// A rule id that is not numeric makes parseInt throw NumberFormatException. Ids given with
	// another locale are dropped.
	aIgnoreRules.add(Integer.parseInt(rID));
}


/*--------------------------------------------------
  method: resetIgnoreRules
  description: removes all rules from the list of rules previously marked
  	to be ignored.
--------------------------------------------------*/
public synchronized void resetIgnoreRules() 
{
	Utils.log("EstonianProofreader.resetIgnoreRules");
	
	// simple way to clear the whole list
	aIgnoreRules = new TreeSet<Integer>();
	
}



// XServiceDisplayName methods
public String getServiceDisplayName(Locale aLocale)
	throws com.sun.star.uno.RuntimeException
{
	// Gives the Estonian name only when the requested locale is et-EE, and the English name for
	// any other locale.
	if( Utils.isEqual( aLocale, new Locale( "et", "EE", "" ) ) )
		return "Eesti keele tekstikontrollija (Renvorix)";
	return "Estonian Grammar (Renvorix)";
}


// XServiceInfo
public boolean supportsService (String aServiceName)
		throws com.sun.star.uno.RuntimeException
{
	boolean bResult = false;
	String[] aSupportedServices = getSupportedServiceNames_Static();
	
	// Needs an exact, case-sensitive match against the single Proofreader service name.
	for (int i=0; i < aSupportedServices.length; i++)
		if (aServiceName.equals (aSupportedServices[i]))
		{
			bResult = true;
			break;
		}
	
	return bResult;
}


public String getImplementationName ()
	throws com.sun.star.uno.RuntimeException
{
	return getImplementationName_Static();
}



public String [] getSupportedServiceNames ()
	throws com.sun.star.uno.RuntimeException
{
	return getSupportedServiceNames_Static();
}


// returns the same as getImplementationName but as static method.
	static public String getImplementationName_Static() {
		return "ee.renvorix.ooo.linguistic.et.Proofreader";
	}

// returns the same as getSupportedServiceNames but as static method.
	static public String[] getSupportedServiceNames_Static() {
		String [] aRet = { "com.sun.star.linguistic2.Proofreader" };
		return aRet;
	}

	
//
// UNO component initialisation code
//

// returns the factory used for creating the service
public static XSingleComponentFactory __getComponentFactory(String sImplName) {

	XSingleComponentFactory xFactory = null;

	// For any other implementation name this returns null, so no factory is offered for it.
	if (sImplName.equals(getImplementationName_Static()))
		xFactory = Factory.createComponentFactory(EstonianProofreader.class, getSupportedServiceNames_Static());

	return xFactory;
}


public static boolean __writeRegistryServiceInfo(XRegistryKey xRegistryKey) {

	// Records the implementation name and its service under the given registry key.
	return Factory.writeRegistryServiceInfo(getImplementationName_Static(),
		getSupportedServiceNames_Static(),
		xRegistryKey);
}


} // class EstonianProofreader

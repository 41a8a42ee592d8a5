package ee.renvorix.ooo.linguistic.et;

import com.sun.star.beans.PropertyValue;
import com.sun.star.container.XNameAccess;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.AnyConverter;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

/**
 * Static helpers of the proofreader: logging, the office's UI language, locale comparison and
 * creation of the grammar engine.
 */
public class Utils
{

public static void log(String sLine)
{
	System.err.println(sLine);
}


/*--------------------------------------------------
  method: getUILanguage
  description: returns the office's user interface language,
	e.g. "en-US", or "" where it can't be read.
--------------------------------------------------*/
public static String getUILanguage(XComponentContext xContext)
{
	try
	{
		final XMultiServiceFactory xConfigProvider = UnoRuntime.queryInterface (XMultiServiceFactory.class,
			xContext.getServiceManager().createInstanceWithContext ("com.sun.star.configuration.ConfigurationProvider", xContext));

		PropertyValue aNodePath = new PropertyValue();
		aNodePath.Name = "nodepath";
		aNodePath.Value = "/org.openoffice.Setup/L10N";

		final XNameAccess xL10N = UnoRuntime.queryInterface (XNameAccess.class,
			xConfigProvider.createInstanceWithArguments ("com.sun.star.configuration.ConfigurationAccess", new Object[] { aNodePath }));

		return AnyConverter.toString(xL10N.getByName("ooLocale"));
	}
	catch (Exception e)
	{
		log("Utils.getUILanguage: can't read the UI language: " + e);
		return "";
	}
}


public static boolean isEqual(Locale aLocale1, Locale aLocale2)
{
	return aLocale1.Language.equals(aLocale2.Language)
		&& aLocale1.Country.equals(aLocale2.Country)
		&& aLocale1.Variant.equals(aLocale2.Variant);
}


/*--------------------------------------------------
  method: initLinguistic
  description: creates the grammar engine, or returns null
	where that fails.
--------------------------------------------------*/
public static Linguistic initLinguistic(XComponentContext xContext, boolean bVerbose)
{
	try
	{
		return new Linguistic();
	}
	catch (Exception e)
	{
		log("Utils.initLinguistic: can't create Linguistic: " + e);
		return null;
	}
}


} // class Utils

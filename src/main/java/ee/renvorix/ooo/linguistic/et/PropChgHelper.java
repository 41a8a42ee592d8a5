package ee.renvorix.ooo.linguistic.et;

import com.sun.star.beans.PropertyChangeEvent;
import com.sun.star.beans.XPropertyChangeListener;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.EventObject;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.uno.XInterface;

/**
 * Listens for changes of the named linguistic properties and logs them.
 */
public class PropChgHelper extends WeakBase implements XPropertyChangeListener
{

String [] aPropNames;


public PropChgHelper (XInterface xEvtSource, String [] aPropNames)
{
	this.aPropNames = aPropNames;
}


// registers this listener on xPropSet for each of its property names
public void AddAsListenerTo (XPropertySet xPropSet)
					throws com.sun.star.uno.Exception
{
	for (int i = 0; i < aPropNames.length; i++)
		xPropSet.addPropertyChangeListener (aPropNames[i], this);
}


// XPropertyChangeListener methods

public void propertyChange (PropertyChangeEvent rEvt)
{
	Utils.log("PropChgHelper.propertyChange: " + rEvt.PropertyName + " = " + rEvt.NewValue);
}


// XEventListener methods

public void disposing (EventObject rSource)
{
}


} // class PropChgHelper

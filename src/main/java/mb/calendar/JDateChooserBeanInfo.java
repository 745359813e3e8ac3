package mb.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * Provides custom bean information for the JDateChooser bean.
 */
public class JDateChooserBeanInfo extends GenericBeanInfo 
{
    /**
     * Constructor for the JDateChooserBeanInfo class.
     */
    public JDateChooserBeanInfo() 
    {
        // Passes true as the second argument, like JCalendar and JDayChooser.
        super("JDateChooser", true);
    }
}

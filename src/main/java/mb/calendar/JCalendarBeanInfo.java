package mb.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * Provides custom bean information for the JCalendar bean.
 */
public class JCalendarBeanInfo extends GenericBeanInfo {

    /**
     * Constructor for the JCalendarBeanInfo class.
     */
    public JCalendarBeanInfo() {
        // Passes true as the second argument, unlike the spin field and year chooser.
        super("JCalendar", true);
    }
}

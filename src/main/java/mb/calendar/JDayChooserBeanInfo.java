package mb.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * Provides custom bean information for the JDayChooser bean.
 */

public class JDayChooserBeanInfo extends GenericBeanInfo {

    /**
     * Constructor for the JDayChooserBeanInfo class.
     */
    public JDayChooserBeanInfo() {
        // Passes true as the second argument, like JCalendar.
        super("JDayChooser", true);
    }
}

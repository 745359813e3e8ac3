package mb.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * Provides custom bean information for the JMonthChooser bean.
 */

public class JMonthChooserBeanInfo extends GenericBeanInfo {

    /**
     * Constructor for the JMonthChooserBeanInfo class.
     */
    public JMonthChooserBeanInfo() {
        // Passes true as the second argument, like JCalendar.
        super("JMonthChooser", true);
    }
}

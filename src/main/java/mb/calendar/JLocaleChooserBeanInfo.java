package mb.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * Provides custom bean information for the JLocaleChooser bean.
 */

public class JLocaleChooserBeanInfo extends GenericBeanInfo {

    /**
     * Constructor for the JLocaleChooserBeanInfo class.
     */
    public JLocaleChooserBeanInfo() {
        // Passes true as the second argument, like JCalendar.
        super("JLocaleChooser", true);
    }
}

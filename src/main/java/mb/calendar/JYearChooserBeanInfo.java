package mb.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * Provides custom bean information for the JYearChooser bean.
 */

public class JYearChooserBeanInfo extends GenericBeanInfo {

    /**
     * Constructor for the JYearChooserBeanInfo class.
     */
    public JYearChooserBeanInfo() {
        // Passes false as the second argument, as the spin field does.
        super("JYearChooser", false);
    }
}

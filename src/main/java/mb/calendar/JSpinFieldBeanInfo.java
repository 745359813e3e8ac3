package mb.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * Provides custom bean information for the JSpinField bean.
 */

public class JSpinFieldBeanInfo extends GenericBeanInfo {

    /**
     * Constructor for the JSpinFieldBeanInfo class.
     */
    public JSpinFieldBeanInfo() {
        // Passes false as the second argument, as the year chooser does.
        super("JSpinField", false);
    }
}

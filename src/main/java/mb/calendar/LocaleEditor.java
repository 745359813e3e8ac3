package mb.calendar;

import java.beans.PropertyEditorSupport;
import java.util.Calendar;
import java.util.Locale;

/**
 * LocaleEditor is a PropertyEditor to support setting a Locale for a bean at design time
 */

public class LocaleEditor extends PropertyEditorSupport {

    private Locale[]    locales;
    private String[]    localeStrings;
    /**
     * Stays the default locale until setAsText matches a name; getAsText reports this field.
     */
    private Locale      locale = Locale.getDefault();
    private int         length;

    /**
     * Constructor for the LocaleEditor class.
     */
    public LocaleEditor() {
        // The locale list is read once here; tags and matching both use this order and count.
        locales = Calendar.getAvailableLocales();
        length = locales.length;
        localeStrings = new String[length];
    }

    /**
     * Returns the list of available Locales as an array of String tags giving
     * the display name for each locale. The names will be displayed in a
     * property list - this behaviour is inherited from PropertyEditorSupport
     *
     * @return String[].
     */
    @Override
    public String[] getTags() {
        // Names are rebuilt on each call in the current default locale, index-aligned with
        // locales.
        for (int i = 0; i < length; ++ i) {
            localeStrings[i] = locales[i].getDisplayName();
        }

        return localeStrings;
    }

    /**
     * Sets the property value as a String. Unknown names are ignored.
     * @param   s  the java.lang.String mapping for the Locale
     */
    @Override
    public void setAsText(String s) throws IllegalArgumentException {
        // A null name throws NullPointerException; a name that matches nothing leaves the value
        // unchanged.
        for (int i = 0; i < length; ++ i) {
            if (s.equals(locales[i].getDisplayName())) {
                // The first matching locale wins if two share a display name.
                locale = locales[i];
                setValue(locale);

                break;
            }
        }
    }

    /**
     * Returns the Current Value of the property as text.
     * @return  java.lang.String
     */
    @Override
    public String getAsText() {
        return locale.getDisplayName();
    }
}

/*
 * Declares screenshot flag accessors, a capture call taking a component name, and a name getter.
 */
package mb.screenshot;

/**
 * @category Utility
 *
 */
public interface Screenshottable {
    public boolean isScreenshot();

    public void setScreenshot(boolean flag);

    public void captureScreenshot(String componentName);

    public String getNameScreenshot();
}

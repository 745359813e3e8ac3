/*
 * Lets status bytes be pushed to a control and its name, enabled and dynamic state be read.
 */
package mb;

public interface MbObjectInterface {
    void setName(String tmpName);
    String getName();
    void setState(byte[] bLastMessage);
    void setEnabled(boolean b);
    boolean isEnabled();
    boolean isDynamic();
}

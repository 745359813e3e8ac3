/*
 * Lets a component be switched between available and unavailable and report which it is.
 */
package mb.widgets;

public interface NotAvailableI {
  public void setAvailable(boolean available);
  public boolean isAvailable();
}

/*
 * Checked exception type that adds no fields, constructors or methods.
 */
package mb.curve.ampm;

public class SynchWordException extends Exception {
}

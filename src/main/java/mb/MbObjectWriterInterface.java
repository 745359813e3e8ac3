/*
 * Write trigger; MbObjectWriter implements it by running startWrite when doProcess is true.
 */
package mb;

public interface MbObjectWriterInterface {
    void process();
}

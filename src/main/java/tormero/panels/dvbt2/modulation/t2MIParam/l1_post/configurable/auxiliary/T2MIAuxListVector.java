package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary;

import java.util.Vector;

/**
 * Typed Vector of AUX entries. Vector.equals compares size and elements in order.
 */
public class T2MIAuxListVector extends Vector<T2MIAuxListObject> {

    /** Creates a new instance of T2MIAuxListVector */
    public T2MIAuxListVector() {
    }
}

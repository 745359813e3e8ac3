/*
 * Names a Vector of PLP entries; Vector.equals compares them pairwise in order.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp;

import java.util.Vector;

public class T2MIDynPlpListVector extends Vector<T2MIDynPlpListObject>{
    
    public T2MIDynPlpListVector(){
        super();
    }

}

/*
 * Names a Vector of auxiliary entries; Vector.equals compares them pairwise in order.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.auxiliary;

import java.util.Vector;

public class T2MIDynAuxListVector extends Vector<T2MIDynAuxListObject>{
    
    public T2MIDynAuxListVector(){
        super();
    }

}

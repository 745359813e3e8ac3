/*
 * Vector of RF entries that also refreshes the owning LocalPanRf's list whenever its size changes.
 */
package tormero.panels.dvbt2.modulation.localParam.rf;

import java.util.Vector;

public class LocalVectorRfList extends Vector<LocalRfListObject> {

    /**rfList object*/
    private LocalRfListObject myRfListObject;
    /**pointer panel*/
    private LocalPanRf myPanRf;

    /**
     * Crea una nuova instanza LocalVectorRfList.
     * @param myPanRf pannello che mostra la lista.
     */
    public LocalVectorRfList(LocalPanRf myPanRf) {
        this.myPanRf = myPanRf;
    }

    /**
     * 
     * Genera/Distrugge il vettore.
     * @param newSize
     */
    public void manageVector(int newSize) {
        // Growing appends entries whose rfId is the size before each add, so ids match positions:
        // going from size 2 to 4 adds RF 2 and RF 3. Shrinking removes entries from the end. An
        // equal size changes nothing and skips the list refresh.
        int actualSize = this.size();
        if (newSize > actualSize) {
            int add = newSize - actualSize;
            for (int i = 0; i < add; i++) {                
                int rfId = this.size();
                myRfListObject = new LocalRfListObject(rfId);
                add(myRfListObject);
            }
            // setListData wraps this vector as the list model, so the JList reads entries straight
            // from it.
            myPanRf.getjList1().setListData(this);
            myPanRf.getjScrollPane1().revalidate();
            myPanRf.getjScrollPane1().repaint();
        } else if (newSize < actualSize) {
            int remove = actualSize - newSize;
            for (int i = 0; i < remove; i++) {
                remove(this.size() - 1);
            }
            myPanRf.getjList1().setListData(this);
            myPanRf.getjScrollPane1().revalidate();
            myPanRf.getjScrollPane1().repaint();
        }
    }
}

package mb.widgets;

import javax.swing.JFormattedTextField;

/**
 * Formatted field that carries an integer id and a flag saying whether its value is about to
 * change. Both are only stored here.
 */
public class MyJFormattedTextField extends JFormattedTextField{
    private int id;
    /**
     * Starts true. The no-argument constructor leaves id at 0.
     */
    private boolean isValueGoingToChange = true;
        /** Creates a new instance of MyJFormattedTextField */
    public MyJFormattedTextField() {
        initComponents();
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
    }//GEN-END:initComponents
    /** Creates a new instance of MyJFormattedTextField */
    public MyJFormattedTextField(Integer val,int id) {
        // val becomes the initial value, so the field edits Integer values.
        super(val);
        this.id=id;
    }

    public boolean isValueGoingToChange() {
        return isValueGoingToChange;
    }

    public void setValueGoingToChange(boolean isValueGoingToChange) {
        this.isValueGoingToChange = isValueGoingToChange;
    }
    
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }
     
}

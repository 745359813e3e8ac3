/*
 * Read-only view of one PLP entry, made of three numeric fields for id, start and block count
 * stacked in one column. UsedDynPanPlp names the row to show through setIndexReference, and
 * setData then copies that row's values from the vector into the fields as decimal text. While no
 * row is selected the index stays -1 and setData leaves the fields as they are. Disabling the
 * panel blanks every field.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.plp;

import java.awt.Component;

import mb.widgets.MbNumericRO;

public class UsedDynPanPlpParameters extends javax.swing.JPanel
{
    /**
     * The row of the vector that setData reads; -1 means no row is selected, and setData then does
     * nothing.
     */
    private int indexReference=-1;
    
    /** Creates new form UsedDynPanPlpParameters */
    public UsedDynPanPlpParameters()
    {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        numROPlpId = new mb.widgets.MbNumericRO();
        numROPlpStart = new mb.widgets.MbNumericRO();
        numROPlpNumBlocks = new mb.widgets.MbNumericRO();

        numROPlpId.setDoSetState(false);
        numROPlpId.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numROPlpId.setMaxValue(255);
        numROPlpId.setTitle("PLP_ID");

        numROPlpStart.setDoSetState(false);
        numROPlpStart.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numROPlpStart.setMaxValue(4194303);
        numROPlpStart.setTitle("PLP_START");

        numROPlpNumBlocks.setDoSetState(false);
        numROPlpNumBlocks.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numROPlpNumBlocks.setMaxValue(1023);
        numROPlpNumBlocks.setTitle("PLP_NUM_BLOCKS");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the three fields share one column, each starting at 148 pixels and free to
        // stretch; vertically they sit one under another at preferred height, with the spare space
        // left below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(numROPlpId, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(numROPlpStart, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(numROPlpNumBlocks, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numROPlpId, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROPlpStart, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROPlpNumBlocks, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    public void setData(UsedDynPlpListVector data)
    {
        // Guarding on -1 lets the owner call setData before any row is chosen without an
        // exception.
        if(indexReference!=-1)
        {
            // Any other index must lie within data, because Vector.get throws
            // ArrayIndexOutOfBoundsException below zero or past the end; for example, row index 2
            // needs at least three entries.
            UsedDynPlpListObject obj= data.get(indexReference);

            int id=obj.getPlpId();
            numROPlpId.getField().setText(String.valueOf(id));
            
            int start=obj.getPlpStart();
            numROPlpStart.getField().setText(String.valueOf(start));
            
            int numblocks=obj.getPlpNumBlocks();
            numROPlpNumBlocks.getField().setText(String.valueOf(numblocks));
        }
    }
    
    public int getIndexReference()
    {
        return indexReference;
    }

    public void setIndexReference(int indexReference)
    {
        this.indexReference=indexReference;
    }

    public void setTitlePan(String title)
    {
        // Each call replaces the whole border; on deselection UsedDynPanPlp passes an empty
        // string, so the frame stays but shows no title.
        this.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // JComponent.setEnabled changes only this panel's own flag, so the child fields keep their
        // own enabled state; the loop below only clears their text.
        super.setEnabled(enabled);
        
        Component c;

        // Only disabling clears the fields; enabling does not refill them, which is left to the
        // next setData call with a valid index.
        if(enabled==false)
        {
            // Walks every direct child and blanks each MbNumericRO, so any such field added to
            // this panel is cleared too without changing the loop.
            for(int i=0;i<this.getComponentCount();i++)
            {
                c=this.getComponent(i);
                if(c instanceof MbNumericRO)
                {
                    ((MbNumericRO)c).getField().setText("");
                }
            }
        }
    }

    // Variables declaration//GEN-BEGIN:variables
    private mb.widgets.MbNumericRO numROPlpId;
    private mb.widgets.MbNumericRO numROPlpNumBlocks;
    private mb.widgets.MbNumericRO numROPlpStart;
    // End of variables declaration//GEN-END:variables

}

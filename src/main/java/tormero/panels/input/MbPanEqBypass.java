/*
 * Builds a panel of four check boxes stacked vertically and aligned to the right edge, with fixed
 * ids "eq_byp1" to "eq_byp4". Each box has a matching title string field. The titleN setters keep
 * that field and the box's visible title in step. The getters hand out the boxes themselves, so
 * callers that hold them share their state with this panel.
 */
package tormero.panels.input;

import mb.widgets.MbCheckBox;

import tormero.panels.MbPanel;

public class MbPanEqBypass extends MbPanel {
    /**
     * Each title field holds the text last given to its setter. The starting values are repeated
     * as literals in initComponents, so a new default must be changed in both places for the box
     * and getTitleN to agree before any setter runs.
     */
    private String title1 = "Equalizer Bypass 1";
    private String title2 = "Equalizer Bypass 2";
    private String title3 = "Equalizer Bypass 3";
    private String title4 = "Equalizer Bypass 4";
    /**
     * Each box is created once in initComponents and never replaced, so a reference taken from a
     * getter stays valid for the panel's lifetime.
     */
    private MbCheckBox checkEqBypass1;
    private MbCheckBox checkEqBypass2;
    private MbCheckBox checkEqBypass3;
    private MbCheckBox checkEqBypass4;

    /**
     * initComponents must run here, before any setter can be called, because every setTitleN
     * dereferences its check box.
     */
    public MbPanEqBypass() {
        initComponents();
    }
    
    private void initComponents() {

        checkEqBypass1 = new MbCheckBox();
        checkEqBypass2 = new MbCheckBox();
        checkEqBypass3 = new MbCheckBox();
        checkEqBypass4 = new MbCheckBox();

        // Titles can change later but ids cannot, so a panel that relabels the boxes keeps the
        // same ids.
        checkEqBypass1.setId("eq_byp1");
        checkEqBypass1.setTitle("Equalizer Bypass 1");

        checkEqBypass2.setId("eq_byp2");
        checkEqBypass2.setTitle("Equalizer Bypass 2");
        
        checkEqBypass3.setId("eq_byp3");
        checkEqBypass3.setTitle("Equalizer Bypass 3");

        checkEqBypass4.setId("eq_byp4");
        checkEqBypass4.setTitle("Equalizer Bypass 4");

        // The leading container gap may grow up to Short.MAX_VALUE. Together with TRAILING
        // alignment, this keeps each box at its preferred width and pushes all four against the
        // right edge as the panel widens.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(checkEqBypass1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(checkEqBypass2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(checkEqBypass3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(checkEqBypass4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The boxes stack in order 1 to 4 with related gaps between them. The final gap absorbs
        // any extra height, so the boxes stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(checkEqBypass1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkEqBypass2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkEqBypass3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkEqBypass4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }    
    
    /**
     * Returns the live box rather than a copy, so a change a caller makes to it shows in this
     * panel.
     */
    public MbCheckBox getCheckEqBypass1() {
        return checkEqBypass1;
    }
    
    public MbCheckBox getCheckEqBypass2() {
        return checkEqBypass2;
    }
    
    public MbCheckBox getCheckEqBypass3() {
        return checkEqBypass3;
    }
        
    public MbCheckBox getCheckEqBypass4() {
        return checkEqBypass4;
    }

    public String getTitle1() {
        return title1;
    }

    /**
     * Updates the stored string and the box text together. For example, setTitle1("ASI 1 Equalizer
     * Bypass") makes getTitle1 return that text and the first box display it, while its id stays
     * "eq_byp1".
     */
    public void setTitle1(String title) {
        title1 = title;
        checkEqBypass1.setTitle(title);
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title) {
        title2 = title;
        checkEqBypass2.setTitle(title);
    }
    
    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title) {
        title3 = title;
        checkEqBypass3.setTitle(title);
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title) {
        title4 = title;
        checkEqBypass4.setTitle(title);
    }    
}

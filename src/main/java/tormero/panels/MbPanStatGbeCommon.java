/*
 * Shows the statistics of one GbE port as three read-only widgets stacked vertically: good frame
 * count, link speed and bad frame count. The constructor builds and lays out the widgets.
 * setGbeNum then gives each widget an id made of a fixed prefix, "_gb" and the port number, so
 * several instances can show different ports. Until setGbeNum is called the port number stays -1
 * and this class assigns no ids.
 */
package tormero.panels;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

public class MbPanStatGbeCommon extends MbPanel {
   
    /**
     * Prefixes of the widget ids; setGbeNum appends "_gb" and the port number to each.
     */
    static String GOOD_PCK_ID = "cnt_good_frame";
    static String SPEED_ID = "mac_speed";
    static String BAD_PCK_ID= "cnt_bad_frame";
    
    /**
     * -1 means no port has been chosen yet, and getGbeNum returns it until setGbeNum runs.
     */
    private int gbeNum=-1;
 
    
 private MbChoiceRO mbChoROGbeSpeed;
 private MbNumericRO numRoGbeBadPck;
 private MbNumericRO numRoGbeGoodPck;
    
    public MbPanStatGbeCommon() {
        // The MbPanel constructor has already run and registered this panel with MbObjectManager,
        // so these widgets are created after registration.
        initComponents();
    }
  
    @SuppressWarnings("unchecked")
   
    private void initComponents() {

        numRoGbeGoodPck = new mb.widgets.MbNumericRO();
        numRoGbeBadPck = new mb.widgets.MbNumericRO();
        mbChoROGbeSpeed = new mb.widgets.MbChoiceRO();

        // All three widgets put the label on the West side with the same 80 by 20 label size, so
        // the labels line up in one column.
        numRoGbeGoodPck.setLabelPosition("West");
        numRoGbeGoodPck.setLabelSize(new java.awt.Dimension(80, 20));
        numRoGbeGoodPck.setTitle("GbE Good Pck");

        numRoGbeBadPck.setLabelPosition("West");
        numRoGbeBadPck.setLabelSize(new java.awt.Dimension(80, 20));
        numRoGbeBadPck.setTitle("GbE Bad Pck");

        mbChoROGbeSpeed.setItems(new String[] { "10 Mb/s", "100 Mb/s", "1 Gb/s", "Absent" });
        mbChoROGbeSpeed.setLabelPosition("West");
        mbChoROGbeSpeed.setLabelSize(new java.awt.Dimension(80, 20));
        mbChoROGbeSpeed.setTitle("GbE Speed");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the three widgets share one column between container gaps, each preferring
        // 197 pixels and stretching to the panel width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(numRoGbeGoodPck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                    .addComponent(mbChoROGbeSpeed, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                    .addComponent(numRoGbeBadPck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically each widget keeps its preferred height with related gaps between them, and
        // the final flexible gap takes any extra height so the widgets stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(numRoGbeGoodPck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbChoROGbeSpeed, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRoGbeBadPck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * 
     * @param gbeNum the gbeNum to set
     */
    public void setGbeNum(int gbeNum) {
        this.gbeNum = gbeNum;
        // For example setGbeNum(2) gives the ids cnt_good_frame_gb2, mac_speed_gb2 and
        // cnt_bad_frame_gb2.
        this.numRoGbeGoodPck.setId(GOOD_PCK_ID+"_gb"+gbeNum);
        this.mbChoROGbeSpeed.setId(SPEED_ID+"_gb"+gbeNum);
        this.numRoGbeBadPck.setId(BAD_PCK_ID+"_gb"+gbeNum);
    }
    
    public int getGbeNum(){
       return this.gbeNum;
    }


}

/*
 * Shows up to five buttons for choosing an amplification mode, driven by static settings that must
 * be assigned before the panel is built. The constructor hides every button and gives each its
 * mode number from mode1 to mode5. It then reveals the first numOfModes buttons and blanks their
 * captions. setEnabled passes one state to the panel and to all five buttons.
 */
package tormero.panels;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets_specific.MbButtonModeSelection;

/**
 * Pannello per la scelta della modalità di amplificazione del ponte
 * 
 */
public class MbPanModeSelection extends MbPanel {

    /**
     * Variabili per identificare il numero di modi di operazioni presenti sul ponte.
     */
    public static int NUM_OF_MODES_INDEX;
    public static int MODE_1_INDEX;
    public static int MODE_2_INDEX;
    public static int MODE_3_INDEX;
    public static int MODE_4_INDEX;
    public static int MODE_5_INDEX;

    /**
     * Numero di modi di operazioni presenti sul ponte. E' uguale al numero di bottoni da mostrare.
     */
    public static int numOfModes;

    /**
     * Numero che identifica il numero di modo associato ad ogni bottone
     */
    public static int mode1;
    public static int mode2;
    public static int mode3;
    public static int mode4;
    public static int mode5;


    /**
     * Created in initComponents; which of them are visible depends on numOfModes at construction
     * time.
     */
    private MbButtonModeSelection btnMode1;
    private MbButtonModeSelection btnMode2;
    private MbButtonModeSelection btnMode3;
    private MbButtonModeSelection btnMode4;
    private MbButtonModeSelection btnMode5;


    /** Creates new form MbPanModeSelection */
    public MbPanModeSelection() {
        initComponents();
        this.setName("MbPanModeSelection");

        
        // Everything starts hidden so that the switch below only has to reveal buttons.
        btnMode1.setVisible(false);
        btnMode2.setVisible(false);
        btnMode3.setVisible(false);
        btnMode4.setVisible(false);
        btnMode5.setVisible(false);

        
        // Every button gets its mode number, including those that stay hidden. The static values
        // are passed as they stand at construction, so later assignments are not forwarded by this
        // code.
        btnMode1.setActualModeValue(mode1);
        btnMode2.setActualModeValue(mode2);
        btnMode3.setActualModeValue(mode3);
        btnMode4.setActualModeValue(mode4);
        btnMode5.setActualModeValue(mode5);


        // Reveals the first numOfModes buttons and blanks their captions. A count outside 1..5,
        // such as 0 or 6, matches no case and leaves every button hidden. Example: numOfModes = 3
        // shows btnMode1 to btnMode3 with empty text, while btnMode4 and btnMode5 stay hidden and
        // keep the captions Mode 4 and Mode 5.
        switch(numOfModes){
            case 1:
                btnMode1.setVisible(true);
                btnMode1.setText("");
                break;
            case 2 :
                btnMode1.setVisible(true);
                btnMode1.setText("");
                
                btnMode2.setVisible(true);
                btnMode2.setText("");
                
                break;
            case 3:
                btnMode1.setVisible(true);
                btnMode1.setText("");

                btnMode2.setVisible(true);
                btnMode2.setText("");

                btnMode3.setVisible(true);
                btnMode3.setText("");

                break;
            case 4:
                btnMode1.setVisible(true);
                btnMode1.setText("");

                btnMode2.setVisible(true);
                btnMode2.setText("");

                btnMode3.setVisible(true);
                btnMode3.setText("");

                btnMode4.setVisible(true);
                btnMode4.setText("");

                break;
            case 5:
                btnMode1.setVisible(true);
                btnMode1.setText("");

                btnMode2.setVisible(true);
                btnMode2.setText("");

                btnMode3.setVisible(true);
                btnMode3.setText("");

                btnMode4.setVisible(true);
                btnMode4.setText("");

                btnMode5.setVisible(true);
                btnMode5.setText("");

                break;
        }
    }

    @Override
    public void setEnabled(boolean state) {
        // The same state reaches all five buttons, hidden ones included.
        super.setEnabled(state);
        btnMode1.setEnabled(state);
        btnMode2.setEnabled(state);
        btnMode3.setEnabled(state);
        btnMode4.setEnabled(state);
        btnMode5.setEnabled(state);

    }


    private void initComponents() {

        btnMode1 = new MbButtonModeSelection();
        btnMode2 = new MbButtonModeSelection();
        btnMode3 = new MbButtonModeSelection();
        btnMode4 = new MbButtonModeSelection();
        btnMode5 = new MbButtonModeSelection();

       

        // Default captions; the constructor blanks the caption of each button it reveals.
        btnMode1.setText("Mode 1");

        btnMode2.setText("Mode 2");

        btnMode3.setText("Mode 3");

        btnMode4.setText("Mode 4");

        btnMode5.setText("Mode 5");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The buttons form one row: btnMode1 prefers 67 pixels, all five may stretch, and at least
        // 18 pixels follow the last one. GroupLayout skips invisible components by default, so
        // hidden buttons take no room.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnMode1, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnMode2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnMode3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnMode4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnMode5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(18, Short.MAX_VALUE))
        );
        // The row is aligned on its baseline and pushed to the bottom by the flexible gap above
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnMode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnMode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnMode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnMode4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnMode5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }
}

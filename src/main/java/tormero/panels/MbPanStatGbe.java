/*
 * Status panel for one Gigabit Ethernet port. It has read-only widgets for bitrate, filtered
 * bitrate and format, plus LEDs for lock, overflow, UDP and RTP. setGbeNum binds each widget to an
 * id made of a static base plus the port number. setState does not read its bytes; it only reacts
 * to the lock LED, freezing the format, UDP and RTP widgets while lock is off and re-enabling them
 * once it returns.
 */
package tormero.panels;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbNumericRO;

public class MbPanStatGbe extends MbPanel {
    /**
     * These id bases are package-visible and non-final, so a change affects every later setGbeNum
     * call. UDP, RTP, format, lock and overflow share "alarms_GBE", so with port 2 all five get
     * the id "alarms_GBE2".
     */
    static String UDP_ID = "alarms_GBE";
    static String RTP_ID = "alarms_GBE";
    static String BITRATE_ID = "packet_rate_GBE";
    static String FILTERED_BITRATE_ID = "used_packet_rate_GBE";
    static String FORMAT_ID = "alarms_GBE";
    static String LOCK_ID = "alarms_GBE";
    static String OVERFLOW_ID = "alarms_GBE";
	
    public MbPanStatGbe() {
    	super();
    	
        initComponents();
    }

    public boolean isDynamic() { return true; };

    private void initComponents() {
    	numRoBitrate = new MbNumericRO();
    	numRoFilteredBitrate = new MbNumericRO();
    	ledLock = new MbLed();
    	ledOverflow = new MbLed();
    	choRoFormat = new MbChoiceRO();
    	ledUdp = new MbLed();
    	ledRtp = new MbLed();

        // Both bitrate fields get the same factor 8.0, a west label and a 90x18 label box, so
        // their values line up.
        numRoBitrate.setXFactor(8.0);
        numRoBitrate.setLabelPosition("West");
        numRoBitrate.setLabelSize(new Dimension(90, 18));
        numRoBitrate.setTitle("Bitrate");

        numRoFilteredBitrate.setXFactor(8.0);
        numRoFilteredBitrate.setLabelPosition("West");
        numRoFilteredBitrate.setLabelSize(new Dimension(90, 18));
        numRoFilteredBitrate.setTitle("Filtered Bitrate");

        ledLock.setLabelSize(new Dimension(90, 18));
        // Masks are 16-character bit strings; each LED mask has a single position set.
        ledLock.setMask("0100000000000000");
        ledLock.setTitle("Lock");

        ledOverflow.setColorOn(new Color(255, 0, 0));
        ledOverflow.setLabelSize(new Dimension(90, 18));
        ledOverflow.setMask("1000000000000000");
        ledOverflow.setTitle("Overflow");

        // Four items and four on-values are given in the same order, and every on-value uses only
        // the two positions set in the format mask.
        choRoFormat.setItems(new String[] { "204", "188", "Not valid", "Not valid" });
        choRoFormat.setLabelPosition("West");
        choRoFormat.setLabelSize(new Dimension(90, 18));
        choRoFormat.setMask("0011000000000000");
        choRoFormat.setTitle("Format");
        choRoFormat.setValuesOn(new String[] { "0000000000000000", "0001000000000000",
                "0010000000000000", "0011000000000000" });

        // UDP gets explicit colours: green goes to setColorOff and light gray to setColorOn. RTP
        // keeps the widget defaults.
        ledUdp.setColorOff(new Color(0, 255, 0));
        ledUdp.setColorOn(new Color(192, 192, 192));
        ledUdp.setLabelSize(new Dimension(30, 18));
        ledUdp.setMask("0000001000000000");
        ledUdp.setName("UDP");
        ledUdp.setTitle("UDP");

        ledRtp.setLabelSize(new Dimension(30, 18));
        ledRtp.setMask("0000001000000000");
        ledRtp.setName("RTP");
        ledRtp.setTitle("RTP");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(numRoFilteredBitrate, -1, 212, Short.MAX_VALUE)
                .addComponent(choRoFormat, -1, 212, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(ledLock, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ledOverflow, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(92, Short.MAX_VALUE)
                    .addComponent(ledUdp, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                    .addGap(19, 19, 19)
                    .addComponent(ledRtp, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                    .addGap(3, 3, 3))
                .addComponent(numRoBitrate, GroupLayout.Alignment.TRAILING, -1, 212, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(ledUdp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ledRtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(8, 8, 8)
                    .addComponent(numRoBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(numRoFilteredBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(choRoFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(ledLock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(ledOverflow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(-1, Short.MAX_VALUE))
        );
    }

    /**
     * The format widget's doSetState flag records which state is in force, so each branch runs
     * only on a change. For example, two calls in a row with lock off freeze the widgets once, and
     * a call with lock on while the widgets are already enabled does nothing.
     */
    public void setState(byte[] value) {
        // A disabled panel leaves the widgets as they last were.
        if (!isEnabled())
            return;

        if (! isLock() & choRoFormat.isDoSetState())
        {
            choRoFormat.setDoSetState(false);

            // The frozen look is a "-" format text and light gray UDP and RTP LEDs.
            choRoFormat.getField().setText("-");
            ledRtp.setDoSetState(false);
            ledRtp.getLed().setBackground(Color.lightGray);
            ledUdp.setDoSetState(false);
            ledUdp.getLed().setBackground(Color.lightGray);
        }
        else if (isLock() & !choRoFormat.isDoSetState())
        {
            choRoFormat.setDoSetState(true);
            ledRtp.setDoSetState(true);
            ledUdp.setDoSetState(true);
        }
    }

	public int getGbeNum() {
		return gbeNum;
	}

	/**
	 * Ids are set only here, so the widgets carry no port id until this runs. With port 1, the
	 * bitrate id becomes "packet_rate_GBE1" and the filtered one becomes "used_packet_rate_GBE1".
	 */
	public void setGbeNum(int gbeNum) {
		this.gbeNum = gbeNum;
		
        ledUdp.setId(UDP_ID + gbeNum);
        ledRtp.setId(RTP_ID + gbeNum);
        numRoBitrate.setId(BITRATE_ID + gbeNum);
        numRoFilteredBitrate.setId(FILTERED_BITRATE_ID + gbeNum);
        choRoFormat.setId(FORMAT_ID + gbeNum);
        ledLock.setId(LOCK_ID + gbeNum);
        ledOverflow.setId(OVERFLOW_ID + gbeNum);
	}

	public boolean isLabeled() {
		return labeled;
	}

	/**
	 * Only the three value widgets receive the flag. Passing true afterwards restores neither the
	 * label position nor the titles of the lock and overflow LEDs, so after false and then true
	 * those LEDs stay untitled.
	 */
	public void setLabeled(boolean labeled) {
		this.labeled = labeled;
		
        numRoBitrate.setLabeled(labeled);
        numRoFilteredBitrate.setLabeled(labeled);
        choRoFormat.setLabeled(labeled);

        if (!labeled)
        {
            // metto il label sulla destra del led
            ledLock.setLabelPosition("East");
            ledOverflow.setLabelPosition("East");
            ledLock.setTitle("");
            ledOverflow.setTitle("");
        }
	}

    /**
     * Lock is read from the LED itself, so it is only as current as that widget's last update.
     */
    public boolean isLock() {
        return ledLock.isOn();
    }

    private MbChoiceRO choRoFormat;
    private MbLed ledLock;
    private MbLed ledOverflow;
    private MbLed ledRtp;
    private MbLed ledUdp;
    private MbNumericRO numRoBitrate;
    private MbNumericRO numRoFilteredBitrate;
    
	/**
	 * Stays -1 until setGbeNum is called.
	 */
	private int gbeNum = -1;
	private boolean labeled = true;
}

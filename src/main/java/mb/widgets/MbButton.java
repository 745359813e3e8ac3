/*
 * Implements a toggle button bound to a bit field in one or more device registers. On each status
 * refresh, showState decodes the field from the status bytes, and setOn paints the button in the
 * on or off colour and may swap its text. A click calls the inherited process(). startWrite runs
 * processCore on the shared thread pool. processCore takes the current register contents from the
 * last status snapshot, replaces only the masked bits with the toggled value, and sends one write
 * command per register through MbConnection. The optional valuesOn array maps off and on to
 * specific field values instead of 0 and 1.
 */
package mb.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.MbObjectWriter;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.utility.Utility;

public class MbButton extends MbObjectWriter
implements ActionListener
{
    /**
     * Public and also set through setOn; processCore reads it to choose the opposite state.
     */
    public boolean isOn;

    private Icon iconOn;
    private Icon iconOff;

    private String buttonTitleOn = "";
    private String buttonTitleOff = "";

    private String strLabelTitle;
    private boolean isLabeled = true;

    private Color colorOn = Color.green;
    private Color colorOff = Color.red;

    /**
     * Binary strings indexed by state. When writing, entry 0 is the off value and entry 1 the on
     * value. When reading, any entry may match, but only index 0 counts as off.
     */
    private String[] strValuesOn = null;


    /**
     * Creates new form MbButton
     */
    public MbButton()
    {
        initComponents();
        // The widget listens to its own inner button, so a click reaches actionPerformed.
        // Listeners added via addActionListener also go to the inner button.
        this.button.addActionListener(this);
    }


    private void initComponents()
    {
        label = new javax.swing.JLabel();
        button = new GradientButton();

        setLayout(new java.awt.BorderLayout());

        label.setText("jLabel1");
        add(label, java.awt.BorderLayout.NORTH);

        button.setText("gradientButton1");
        add(button, java.awt.BorderLayout.CENTER);

    }


    public void addActionListener( ActionListener l )
    {
        button.addActionListener(l);
    }


    public void setHorizontalTextPosition( int i )
    {
        button.setHorizontalTextPosition(i);
    }




    public JButton getButton()
    {
        return button;
    }




    /**
     * default : true
     * @param b
     */
    public void setLabeled( boolean b )
    {
        label.setVisible(b);
        isLabeled = b;
    }




    public boolean isLabeled()
    {
        return isLabeled;
    }




    public void actionPerformed( ActionEvent e )
    {
        process();
    }




    @Override
    public void startWrite()
    {
        // Yellow marks a pending write until the next showState applies the on or off colour.
        button.setBackground(Color.yellow);

        // The write runs as a pool task. The before and after hooks, when set, wrap processCore
        // inside the same task, so they run in order with it.
        MbThreadPoolExecutor.getInstance().executeAndRefresh(
                new Executable() {
            public void exec()
                    throws Exception
            {
                if (additionalExecutableBefore!=null)
                    additionalExecutableBefore.exec();
                processCore();
                if (additionalExecutableAfter!=null)
                    additionalExecutableAfter.exec();
            }
        });
    }




    /** Writes the toggled state into the masked bits of the registers. */
    public void processCore()
        throws Exception
    {
        // The target state is the inverse of the current one: 1 when off, 0 when on. With valuesOn
        // it becomes an index. For example, valuesOn {"00","10"} and mask "10" turn state 1 into
        // (2 & 2) >> 1 = 1.
        long intValue = (isOn()) ? 0 : 1;
        long intMask = Long.parseLong(getMask(), 2);

        // The number of zeros after the mask's last 1, i.e. how far the field sits above bit 0.
        int shift = getMask().length() - getMask().lastIndexOf("1") - 1;
        if (getValuesOn()!=null)
            intValue = (Long.parseLong(getValuesOn()[(int)intValue], 2) & intMask) >> shift;

        String[] strRegisters = getRegisters();
        int registerSize = getRegisterSize();
        int iIndex = getIndex();
        boolean isBigEndian = isBigEndian();
        int registerCountWrite = strRegisters.length;
        int registerSizeBytes = registerSize/8;
        int dataLength = registerCountWrite * registerSizeBytes;
        // Untouched bits come from the cached status snapshot, not a fresh read, so they carry
        // whatever the device reported at the last refresh.
        byte[] pBytes = Arrays.copyOfRange(
                getLastStatus(), iIndex, iIndex+dataLength );
        long value = 0;
            // Bytes are combined as in reading.
            if (!isReadMsRegToLsReg()) {
                for( int i = 0 ; i < dataLength; i++ ) {
                    value +=
                        ( pBytes[dataLength-1-i]& (0x00ffL) )
                        << (8*(dataLength-1-i));
                }
            } else if (!isBigEndian) {
                for( int reg = 0; reg < registerCountWrite; reg++ ) {
                    long tempValue = 0;
                    for( int i = registerSizeBytes; i > 0; i-- ) {
                        tempValue +=
                            ( (pBytes[reg*registerSizeBytes+i-1]) & (0x00ffL) )
                            << (8*(i-1));
                    }
                    value += tempValue << registerSize * (registerCountWrite-reg-1);
                }
            } else {
                // bigendian
                for( int i = 0 ; i < dataLength ; i++ ) {
                    value +=
                        ( (pBytes[i]) & (0x00ffL) )
                        << (8*(dataLength-1-i));
                }
            }
        // inverse of the mask: bits that keep their current value
        long mask = 0;
        // Builds the complement of the mask bit by bit, equal to ~intMask.
        for( long i = 0; i < 64; i++ ) {
            mask |= ((intMask & (1L<<i)) == 0) ? (1L<<i) : 0;
        }
        // Example with mask 0x30, current value 0xF5 and target 2: 0xF5 & ~0x30 = 0xC5, and 2<<4 &
        // 0x30 = 0x20, giving 0xE5.
        value = (value & mask) | (intValue<<shift & intMask);
        ArrayList list = new ArrayList();
        // One command per register: preWriteCommand, the register name, then its registerSizeBytes
        // bytes in hex, most significant first. Register 0 takes the highest bytes, so two 16-bit
        // registers holding 0x12345678 get 12 34 and 56 78.
        for( int i = 0; i < registerCountWrite; i++ ) {
            StringBuffer sbCommand = new StringBuffer(getPreWriteCommand());
            sbCommand.append(getRegisters()[i]);
            for( int k = 0 ; k < registerSizeBytes ; k++ ) {
                sbCommand.append(Utility.getHex( (value>> (  (registerSizeBytes*(registerCountWrite-i-1) +(registerSizeBytes-k-1) )*8)) &0xff, 2  ) );
            }
            sbCommand.append("\n\r");
            list.add(sbCommand.toString());
        }
        for( int i = 0; i < registerCountWrite; i++ ) {
            String strCommand;
            // This only sets the send order. With isWriteMsRegToLsReg, the most significant
            // register's command goes first; otherwise the list is sent in reverse. Each
            // sendAndReceive call returns before the next is made.
            if (isWriteMsRegToLsReg()) {
                strCommand = (String)list.get(i);
            } else {
                strCommand = (String)list.get(registerCountWrite-i-1);
            }
            MbConnection.getInstance10001().sendAndReceive(strCommand);
        }
    }




    public void setTitle( String strLabelTitle )
    {
        this.strLabelTitle = strLabelTitle;
        label.setText(strLabelTitle);
        // Sets both the label and the button text; setOn may later replace the button text with
        // titleOn or titleOff.
        button.setText(strLabelTitle);
    }




    public String getTitle()
    {
        return strLabelTitle;
    }




    public boolean isOn()
    {
        return isOn;
    }

    public void setOn( boolean isOn )
    {
        this.isOn = isOn;
        // The on or off colour replaces the yellow pending mark. The text changes only when
        // titleOff is non-empty, so leaving it "" keeps the title set by setTitle.
        getButton().setBackground( (isOn) ? this.getColorOn() : this.getColorOff() );
        if( !getTitleOff().equals("") ) {
            getButton().setText( (isOn) ? this.getTitleOn() : this.getTitleOff() );
        }
    }


    @Override
    public void showState(byte[] lastStatus)
    {
        setOn( (Boolean)getValueFromLastStatus(lastStatus) );
    }


    /**
     * Decodes the register bytes the same way as MbBar, masks and shifts the field, then maps it
     * to on or off.
     */
    public boolean getValueFromLastStatus( byte[] lastStatus )
    {
        String[] strRegisters = getRegisters();
        int registerSize = getRegisterSize();
        boolean isBigEndian = isBigEndian();
        int iIndex = getIndex();
        int registerCountRead = strRegisters.length;
        int registerSizeBytes = registerSize/8;
        int dataLength = registerCountRead * registerSizeBytes;
        byte[] pBytes = Arrays.copyOfRange(
                lastStatus, iIndex, iIndex+dataLength );
        long value = 0;
        if (isReadMsRegToLsReg()) {
            if (!isBigEndian) {
                for( int reg = 0; reg < registerCountRead; reg++ ) {
                    long tempValue = 0;
                    for( int i = registerSizeBytes; i > 0; i-- ) {
                        tempValue +=
                            ( (pBytes[reg*registerSizeBytes+i-1]) & (0x00ffL) )
                            << (8*(i-1));
                    }
                    value += tempValue << registerSize * (registerCountRead-reg-1);
                }
            } else {
                // bigendian
                for( int i = 0 ; i < dataLength ; i++ ) {
                    value +=
                        ( (pBytes[i]) & (0x00ffL) )
                        << (8*(dataLength-1-i));
                }
            }
        } else {
            // whole byte range read with the first byte as least significant
            for( int i = 0 ; i < dataLength; i++ ) {
                value +=
                    ( pBytes[dataLength-1-i]& (0x00ffL) )
                    << (8*(dataLength-1-i));
            }
        }
        int shiftValue = getMask().length() - getMask().lastIndexOf("1") - 1;
        long longMask = Long.parseLong(getMask(), 2);
        value = (value & longMask ) >> shiftValue;
        // the first matching candidate decides; index 0 means off
        if (getValuesOn()!=null) {
            // Example: valuesOn {"00","01","11"} with mask "11". Field 3 matches index 2 and is
            // on, and 0 matches index 0 and is off. Field 2 matches nothing, so the non-zero
            // fallback below reports on.
            for( int i = 0; i < getValuesOn().length; i++ ) {
                int iValueCandidate = (i);
                long longValueCandidate =
                    (Long.parseLong(getValuesOn()[iValueCandidate],2) & longMask) >> shiftValue;
                if (value==longValueCandidate) {
                    return (iValueCandidate!=0) ? true : false;
                }
            }
        }
        // Without valuesOn, or with no match, any non-zero field counts as on.
        return (value!=0) ? true : false;
    }




    public void setTitleOn( String buttonTitleOn )
    {
        this.buttonTitleOn = buttonTitleOn;
    }


    public void setTitleOff( String buttonTitleOff )
    {
        this.buttonTitleOff = buttonTitleOff;
    }


    public String getTitleOn()
    {
        return buttonTitleOn;
    }


    public String getTitleOff()
    {
        return buttonTitleOff;
    }


    public void setIconOn( Icon iconOn )
    {
        this.iconOn = iconOn;
    }


    public void setIconOff( Icon iconOff )
    {
        this.iconOff = iconOff;
    }


    public Icon getIconOn()
    {
        return iconOn;
    }


    public Icon getIconOff()
    {
        return iconOff;
    }


    public void setColorOff( Color colorOff )
    {
        this.colorOff = colorOff;
    }


    public Color getColorOff()
    {
        return colorOff;
    }


    public void setColorOn( Color colorOn )
    {
        this.colorOn = colorOn;
    }


    public Color getColorOn()
    {
        return colorOn;
    }


    /**
     * Sets the icon with the text centred below it and turns off border and focus painting. It
     * does not touch iconOn or iconOff.
     */
    public void setIcon( Icon icon )
    {
        getButton().setBorder( BorderFactory.createEtchedBorder() );
        getButton().setFocusPainted(false);
        getButton().setBorderPainted(false);
        getButton().setVerticalAlignment( SwingConstants.BOTTOM );
        getButton().setIcon(icon);
        getButton().setVerticalTextPosition( SwingConstants.BOTTOM );
        getButton().setHorizontalAlignment( SwingConstants.CENTER );
        getButton().setHorizontalTextPosition( SwingConstants.CENTER );
    }


    public Icon getIcon()
    {
        return getButton().getIcon();
    }




    public void setValuesOn( String[] strValuesOn )
    {
        this.strValuesOn = strValuesOn;
    }




    public String[] getValuesOn()
    {
        return this.strValuesOn;
    }

    private GradientButton button;
    private javax.swing.JLabel label;



}

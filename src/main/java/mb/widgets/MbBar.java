/*
 * Shows one numeric value from a device status snapshot as a progress bar with a title label.
 * showState decodes the value through getValueFromLastStatus, using the inherited register list,
 * register size, byte order and bit mask. It then sets the bar's range from minValue and maxValue
 * before its value. The label sits in a BorderLayout region that setLabelPosition can move.
 */
package mb.widgets;

import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import mb.MbObject;
import mb.utility.Utility;

public class MbBar extends MbObject
{
    private String strLabelTitle;
    private String labelPosition = "North";
    Dimension labelDimension;
    boolean isLabeled = true;

    /**
     * Both bounds default to 0, so until they are set the bar's range is empty and every value is
     * clamped to 0.
     */
    private int maxValue = 0;
    private int minValue = 0;


    /** Creates new form MbBar */
    public MbBar()
    {
        initComponents();

        // default behavior
        progressBar.setIndeterminate( false );
    }


    private void initComponents() {

        progressBar = new javax.swing.JProgressBar();
        label = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setLayout(new java.awt.BorderLayout());
        add(progressBar, java.awt.BorderLayout.CENTER);

        label.setText("jLabel1");
        this.add(label, java.awt.BorderLayout.NORTH);
    }


    @Override
    public void showState(byte[] lastStatus)
    {
        try {
            // The range is set before the value because JProgressBar clamps the value into the
            // current range.
            getProgressBar().setMinimum( getMinValue() );
            getProgressBar().setMaximum( getMaxValue() );
            // The decoded long is narrowed to int, so values outside the int range wrap.
            getProgressBar().
                setValue( ( (Long)getValueFromLastStatus(lastStatus) ). intValue() );
            getProgressBar().
                setString( Integer.toString( ((Long)getValueFromLastStatus(lastStatus)).intValue() ) );
        } catch (Exception e) {
            Utility.showException(e);
        }
    }


    /**
     * Reassembles a register value from the bytes at getIndex() in lastStatus, extracts the masked
     * bit field and, when minValue is negative, sign-extends it. The byte count is the register
     * count times registerSize/8; for example, two 16-bit registers read 4 bytes.
     * Arrays.copyOfRange pads with zeros if that runs past the end of lastStatus.
     */
    public long getValueFromLastStatus( byte[] lastStatus )
    {
        String[] strRegisters = getRegisters();
        int registerSize = getRegisterSize();
        boolean isBigEndian = isBigEndian();
        int iIndex = getIndex();
        int registerCountRead = 0;
        try {
            registerCountRead = strRegisters.length;
        } catch( Exception e2 ) {
            System.out.println(
                "********************* " + getTitle() +
                " id: " + (getId() ) );
        }
        int registerSizeBytes = registerSize/8;
        int dataLength = registerCountRead * registerSizeBytes;
        byte[] pBytes = Arrays.copyOfRange(
                lastStatus, iIndex, iIndex+dataLength );
        long value = 0;
        if (isReadMsRegToLsReg()) {
            // Most significant register first, with the bytes inside each register least
            // significant first. For 16-bit registers, bytes 34 12 78 56 (hex) give 0x1234 and
            // 0x5678, combined as 0x12345678.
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
                    // The whole range is read most significant byte first: bytes 12 34 56 78 give
                    // 0x12345678.
                    value +=
                        ( (pBytes[i]) & (0x00ffL) )
                        << (8*(dataLength-1-i));
                }
            }
        } else {
            // whole byte range read with the first byte as least significant
            for( int i = 0 ; i < dataLength; i++ ) {
                // Byte j lands at shift 8*j, so bytes 78 56 34 12 give 0x12345678.
                value +=
                    ( pBytes[dataLength-1-i]& (0x00ffL) )
                    << (8*(dataLength-1-i));
            }
        }
        // The shift counts the zeros after the mask's last 1. Mask "0000111100000000" gives 16-7-1
        // = 8, so the field is masked and moved down to bit 0.
        int shiftValue = getMask().length() - getMask().lastIndexOf("1") - 1;
        value = (value & Long.parseLong(getMask(), 2) ) >> shiftValue;
        if( getMinValue() < 0 ) {
            // sign-extend from the highest bit of the mask
            int digitSign = getMask().length() - getMask().indexOf("1") - shiftValue-1;
            if( (value & (1L<<digitSign) ) != 0 ) {
                for( int i = digitSign+1; i < 64; i++ ) {
                    value |= (1L << i);
                }
            }
        }
        return value;
    }




    /**
     * Expects a BorderLayout constraint string such as "North" or "West", matching the region the
     * label was first added under.
     */
    public void setLabelPosition( String strLabelPosition )
    {
        this.labelPosition = strLabelPosition;
        remove(label);
        add(label, strLabelPosition);
    }



    
    public String getLabelPosition( )
    {
        return labelPosition;
    }




    public void setLabelSize( Dimension labelDimension )
    {
        this.labelDimension = labelDimension;
        label.setPreferredSize(labelDimension);
    }



    
    /**
     * Reads the label's preferred size rather than the stored labelDimension, so it reports the
     * computed size when none was set.
     */
    public Dimension getLabelSize( )
    {
        return label.getPreferredSize();
    }




    /**
     * default : true
     * @param b
     */
    public void setLabeled( boolean b )
    {
        // BorderLayout skips invisible children, so hiding the label lets the bar take its space.
        label.setVisible(b);
        isLabeled = b;
    }




    public boolean isLabeled()
    {
        return isLabeled;
    }




    public void setLabelHorizontalAlignment( int intHorizontalAlignment )
    {
        label.setHorizontalAlignment(intHorizontalAlignment);
    }



    
    public int getLabelHorizontalAlignment()
    {
        return label.getHorizontalAlignment();
    }





    public JLabel getLabel()
    {
        return label;
    }



    
    public void setTitle( String strLabelTitle )
    {
        this.strLabelTitle = strLabelTitle;
        label.setText(strLabelTitle);
    }




    public String getTitle()
    {
        return strLabelTitle;
    }



    
    public int getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue( int maxValue )
    {
        this.maxValue = maxValue;
    }




    public int getMinValue()
    {
        return minValue;
    }

    public void setMinValue( int minValue )
    {
        this.minValue = minValue;
    }


    private javax.swing.JLabel label;
    private javax.swing.JProgressBar progressBar;

    public JProgressBar getProgressBar()
    {
        return progressBar;
    }

}

/*
 * Implements a button that sends text commands over MbConnection when clicked and never takes its
 * state from the status bytes. In toggle mode, a base command is followed by the hex form of a
 * locally kept register value with one bit flipped per click. In list mode, it uses the on or off
 * command list, picked by isOn. startWrite checks there is work to do, marks the button yellow,
 * then runs the optional before hook, processCore and the send on the shared thread pool.
 */
package mb.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.MbObjectWriter;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.utility.Utility;

public class MbButtonEmpty extends MbObjectWriter implements ActionListener {
    private String strCommand;
    private String[] strCommandOn;
    private String[] strCommandOff;

    /**
     * Bit position toggled in intRegister, counted from bit 0. int shifts use only the low five
     * bits of this number, so 32 acts like 0.
     */
    private int bitNumber = 0;
    
    /**
     * Only processCore changes this; showState does not read it from status.
     */
    int intRegister;

    public boolean isOn;

    private Icon iconOn;
    private Icon iconOff;

    private String buttonTitleOn = "";
    private String buttonTitleOff = "";

    int horizontalTextPosition = SwingConstants.RIGHT;

    boolean isLabeled = true;

    private String strLabelTitle;

    private Color colorOn = Color.green;
    private Color colorOff = Color.red;


    /** Creates new form MbButtonEmpty */
    public MbButtonEmpty() {
        initComponents();
        // Listening to its own inner button routes clicks to actionPerformed and then process().
        this.button.addActionListener(this);
    }



    private void initComponents() {
        label = new javax.swing.JLabel();
        button = new GradientButton();

        setLayout(new java.awt.BorderLayout());

        label.setText("jLabel1");
        add(label, java.awt.BorderLayout.NORTH);

        button.setText("gradientButton1");
        add(button, java.awt.BorderLayout.CENTER);

    }

    public void addActionListener( ActionListener l ) {
        button.addActionListener(l);
    }


    public void setHorizontalTextPosition( int i ) {
        button.setHorizontalTextPosition(i);
    }




    public JButton getButton() {
        return button;
    }




    /**
     * default : true
     * @param b
     */
    public void setLabeled( boolean b ) {
        label.setVisible(b);
        isLabeled = b;
    }




    public boolean isLabeled() {
        return isLabeled;
    }




    public void actionPerformed( ActionEvent e ) {
        process();
    }




    @Override
    public void startWrite() {
        // With nothing to send and no hook to run, it returns before the button is marked yellow.
        // The single & evaluates all three tests.
        if (additionalExecutableBefore==null & 
                getCommand()==null & getCommandOn()==null ) {
            return;
        }
        button.setBackground(Color.yellow);
        MbThreadPoolExecutor.getInstance().executeAndRefresh(
                new Executable() {
            @Override
            public void exec()
                    throws Exception {
                if (additionalExecutableBefore!=null)
                    additionalExecutableBefore.exec();
                String strCommand = processCore();
                // An empty result, as when no command is configured, sends nothing.
                if (strCommand.length() > 0) {
                    MbConnection.getInstance10001().sendAndReceive( strCommand );
                }
            }
        });
    }



    /** Builds the command to send; toggles the configured bit when no on/off commands are set. */
    public String processCore()
    {
        String strCommand;
        // Toggle mode applies whenever commandOff is unset, even if commandOn is set.
        if (this.getCommandOff()==null) {
          if (this.strCommand==null) {
              return "";
          }
          strCommand = this.strCommand;

          // isOn records the bit's state before this click, then the bit is flipped. Example:
          // bitNumber 3 and intRegister 0 give isOn false and intRegister 8. That is sent as four
          // hex digits for a 16-bit register, otherwise two.
          isOn = (intRegister & (1<<bitNumber)) == (1<<bitNumber);
          Utility.setYellow(this.button);

          if (!isOn) {
              intRegister |= (1<<bitNumber);
          } else {
              intRegister &= ~(1<<bitNumber);
          }
          strCommand = strCommand +
                  Utility.getHex(intRegister, (super.is16bitRegister()) ? 4 : 2) +
                  "\n\r";

        } else {
            strCommand = "";
            // List mode: when on, the off commands are used, otherwise the on commands. Lines end
            // in "\r\n" here but in "\n\r" in toggle mode.
            if( isOn ) {
                Utility.setYellow(this.button);
                for( int i = 0; i < getCommandOff().length; i++ ) {
                    strCommand = getCommandOff()[i]+"\r\n";
                }
            } else {
                Utility.setYellow(this.button);
                for( int i = 0; i < getCommandOn().length; i++ ) {
                    strCommand = getCommandOn()[i]+"\r\n";
                }
            }
        }
        return strCommand;
    }




    public void setTitle( String strLabelTitle ) {
        this.strLabelTitle = strLabelTitle;
        // Uses the title as the component name only if no name has been set yet.
        if (getName()==null)
           super.setName(strLabelTitle);
        label.setText(strLabelTitle);
        button.setText(strLabelTitle);
    }




    public String getTitle() {
        return strLabelTitle;
    }




    public boolean isOn() {
        return isOn;
    }


    public void setBitNumber( int at ) {
        bitNumber = at;
    }


    public int getBitNumber() {
        return bitNumber;
    }


    public void setCommand( String command ) {
        this.strCommand = command;
    }


    public String getCommand() {
        return strCommand;
    }



    
    public void setCommandOn( String[] commandOn ) {
        this.strCommandOn = commandOn;
    }



    
    public String[] getCommandOn() {
        return strCommandOn;
    }



    
    public void setCommandOff( String[] commandOff ) {
        this.strCommandOff = commandOff;
    }




    public String[] getCommandOff() {
        return strCommandOff;
    }


    @Override
    public void showState(byte[] lastStatus) {
        // Ignores lastStatus and sets grey in both states, which also clears the yellow pending
        // mark.
        button.setBackground( (isOn) ? Color.GRAY : Color.GRAY );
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
    
    
    public void setIconOn( String strIconPath )
    {
        // Loads the icon and shows it on the button at once; setIconOff only stores its icon.
        iconOn = Utility.createImageIcon(strIconPath);
        setIcon(strIconPath);
    }
    
    public void setIconOff( String strIconPath )
    {
        iconOff = Utility.createImageIcon(strIconPath);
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
     * Loads the image again through Utility.createImageIcon rather than reusing iconOn. It lays
     * out the text centred below the icon, without border or focus painting.
     */
    public void setIcon( String strIconPath ) {
        getButton().setBorder( BorderFactory.createEtchedBorder() );
        getButton().setFocusPainted(false);
        getButton().setBorderPainted(false);
        getButton().setVerticalAlignment( SwingConstants.BOTTOM );
        getButton().setIcon( Utility.createImageIcon(strIconPath));
        getButton().setVerticalTextPosition( SwingConstants.BOTTOM );
        getButton().setHorizontalAlignment( SwingConstants.CENTER );
        getButton().setHorizontalTextPosition(SwingConstants.CENTER);
    }


    private GradientButton button;
    private javax.swing.JLabel label;
}

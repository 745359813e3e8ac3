/*
 * A labelled integer entry widget that shows a field decoded from a device status byte array and
 * writes edited values back as register commands. getValueFromLastStatus decodes the field: it
 * assembles the register bytes at getIndex according to the read-order and endianness flags, then
 * masks and shifts the field and sign-extends it when minValue is negative. When isDoProcess
 * allows, focus gain starts an edit: handleFocusGained records intOldValue and shows numButton,
 * and while numButton is visible showState and setState leave the text alone. startWrite checks
 * the text against minValue and maxValue. For a changed value it queues processCore, which merges
 * the value into the masked bits and sends one command per register.
 */
package mb.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.MbObjectWriter;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.toaster.ToasterFactory;
import mb.utility.Utility;

public class MbNumeric extends MbObjectWriter {

	/**
	 * Inclusive range checked by isCorrectValue and getString. With both at their default of 0,
	 * only 0 is accepted. A negative minValue also turns on sign extension in
	 * getValueFromLastStatus.
	 */
	private long minValue = 0; //default
    private long maxValue = 0;
    /**
     * Integer-only parsing, so "12.7" parses as 12. Formatted output carries grouping separators;
     * for example, 12345 shows as 12,345 in an English locale.
     */
    private NumberFormat nf =  NumberFormat.getIntegerInstance();
    /**
     * Only stored and returned by setCommands and getCommands. The write path builds its commands
     * from getRegisters instead.
     */
    private String[] strCommands = null;
    /**
     * Value at the start of the current edit. startWrite compares against it to skip unchanged
     * writes and restores it when the input is invalid.
     */
    private long intOldValue;
    /**
     * Handed from startWrite to processCore, which runs later on the executor.
     */
    private long insertedValue;
    private boolean isLabeled = true;
    
    private JLabel jLabel2;    
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel label;
    
    protected JButton numButton;
    protected JFormattedTextField field;
    
    private String strLabelTitle;
    /**
     * Recorded by setLabelSize, but getLabelSize reads the label's preferred size instead.
     */
    Dimension labelDimension;
    /**
     * BorderLayout constraint for the label; setLabelPosition re-adds the label under it.
     */
    private String labelPosition = "North";
    
    public MbNumeric() {
        initComponents();
        try {
            this.jbInit();
        } catch (Exception e) {
        	Utility.showException(e);
        }
    }
    
    /**
     * Places label at the top. The centre holds a grid whose row 0 has jLabel2, and whose row 1
     * has numButton at the left and the field stretching across the rest.
     */
    private void initComponents(){
        label = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        numButton = new JButton();
        field = new JFormattedTextField();
        jLabel2 = new JLabel();
        
		this.setLayout(new BorderLayout());
        
        label.setText("default");
        label.setHorizontalTextPosition(SwingConstants.CENTER);

        this.add(label, BorderLayout.NORTH);
        
        jPanel1.setLayout(new BorderLayout());

		
        jPanel2.setLayout(new GridBagLayout());
        
        numButton.setIcon(new ImageIcon(this.getClass().getResource("/mb/images/invia.gif")));
        numButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        numButton.setBorderPainted(false);
        numButton.setContentAreaFilled(false);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        jPanel2.add(numButton, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        jPanel2.add(field, gridBagConstraints2);
        
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.ipadx = 12;
        jPanel2.add(jLabel2, gridBagConstraints3);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.CENTER);

    }
    
    public void addFieldFocusListeners(final FocusAdapter  focusAdapter){
    	this.getField().addFocusListener(focusAdapter);
    }
    
    @Override
    public void setToolTipText(String ttp){
    	jLabel2.setToolTipText(ttp);
    	jPanel1.setToolTipText(ttp);
    	jPanel2.setToolTipText(ttp);
    	this.label.setToolTipText(ttp);
    	numButton.setToolTipText(ttp);
    	this.getField().setToolTipText(ttp);
    }
    
    @Override
	public void showState(final byte[] bytes) {
		// A visible numButton marks an edit in progress, so incoming status must not overwrite
		// typed text.
		if (numButton.isVisible()) return;
		// the widget is being edited
		if (this.getBackground().equals(Color.yellow)) return;
		this.getField().setText(nf.format(getValueFromLastStatus(bytes)));
		numButton.setVisible(false);
		this.getField().setBackground(Color.white);
	}
	
	/**
	 * Same parse as getLong, narrowed to int through intValue. After showing a parse error it
	 * returns -1.
	 */
	public int getInt(){
		String nvalue = field.getText();
		Number num = null;
		
		try {
			num = nf.parse(nvalue);
		} catch (ParseException e) {
			Utility.showException(e);
			return -1;
		}
		return num.intValue();
		
	}
	
	/**
	 * Reads registers.length * registerSize/8 bytes starting at getIndex. Take two 16-bit
	 * registers holding bytes 12 34 56 78. With MS-to-LS reading and big endian, res is
	 * 0x12345678. With MS-to-LS reading and little endian, the bytes swap within each register,
	 * giving 0x34127856. Otherwise the whole span is read least significant byte first, giving
	 * 0x78563412.
	 */
	public long getValueFromLastStatus(byte[] status){
		String [] registers = getRegisters();
		int registerSize = getRegisterSize();
		boolean isBigEndian = isBigEndian();
		int index = getIndex();
		// Without registers there is nothing to decode, so it returns 0 after a warning.
		if(registers == null){
			System.err.println("WARNING: NO registers associated with "+this.getClass().getName()+" id:"+this.getId()+", title:"+this.getTitle());
			return 0;
		}
		int numRegister = registers.length;
		int regSizebytes = registerSize/8;
		int registerSizeBytes = numRegister*regSizebytes;

		byte [] rBytes = Arrays.copyOfRange(status, index, index+registerSizeBytes);

		long res = 0;
    	if(isReadMsRegToLsReg()){
    		if(!isBigEndian){
    			for(int k = 0; k< numRegister; k++){
    				long res2 = 0;
    				for(int f = regSizebytes; f>0; f--){
    					res2 = res2+ ((rBytes[(regSizebytes*k+f-1)] & 0xffL) << ((f-1)*8));
    				}
        			res = res + (res2 << ((numRegister-k-1)*registerSize));
        		}
    		} else {
    			for(int k = 0; k < registerSizeBytes; ++k) {
    				res = res + ((rBytes[k] & 0xffL) << (8*(registerSizeBytes-1-k)));
    			}
    		}
    	} else {
    		for(int k = 0; k < registerSizeBytes; ++k) {
    			res = res + ((rBytes[registerSizeBytes-1-k] & 0xffL) << (8*(registerSizeBytes-1-k)));
        	}
    	}
    	
    	// shiftMask counts the zeros to the right of the lowest 1 in the mask string. For mask
    	// 0000111100000000, lastIndexOf("1") is 7, so shiftMask is 16-7-1 = 8 and resA is (res &
    	// 0x0F00) >> 8.
    	int shiftMask = getMask().length()-getMask().lastIndexOf("1")-1;
    	long mask = Long.parseLong(getMask(), 2);
    	long resA = (res & mask) >> shiftMask;
    	
    	// sign extension for signed ranges
    	if(minValue < 0) {
    		// Position of the field's top bit. With the same mask, indexOf("1") is 4, giving
    		// 16-4-8-1 = 3. If bit 3 is set, bits 4 to 63 are filled, so the field 1010 reads as
    		// -6.
    		int shiftMaskForSingInversion = getMask().length()-getMask().indexOf("1")-shiftMask-1;
        	if((resA & (1L << shiftMaskForSingInversion)) != 0x0){
        		for(int f= shiftMaskForSingInversion+1; f<64; f++) {
        			resA |= (1L << f);
        		}
        	}
    	}
    	
    	return  resA;
	}
    
	public void setLabeled(boolean b) {
		label.setVisible(b);
		this.isLabeled = b;
	}
	
	public boolean isLabeled(){
		return this.isLabeled; 
	}
	
	public void setLabelHorizontalAlignment(int i) {
		label.setHorizontalAlignment(i);
	}
	
	public int getLabelHorizontalAlignment(){
		return label.getHorizontalAlignment();
	}
	
	public JLabel getLabel() {
		return label;
	}
	
	public void setTitle(String label) {
		strLabelTitle = label;
		this.label.setText(strLabelTitle);
	}
	
	@Override
	public void setId(String id){
		super.setId(id);
	}
	
	public String getTitle() {
		return strLabelTitle;
	}
	
	@Override
	public void startWrite(){
		// Hidden first, because setState ignores calls while numButton is visible.
		numButton.setVisible(false);
		if(isCorrectValue()){
			this.setInsertedValue(getLong());
			if(intOldValue == this.getInsertedValue()) {
				this.setState(this.intOldValue);
				return;
			}
			
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
				@Override
				public void exec() throws Exception {
					if(additionalExecutableBefore != null) additionalExecutableBefore.exec();
					
					if(getDevice() == null ) {
						return;
					}
					
					processCore();
					
					if(additionalExecutableAfter != null) additionalExecutableAfter.exec();
		            
				}
	        });
			
		} else {
			this.setState(this.intOldValue);
		}
	}
	
	/**
	 * Read-modify-write. The registers are re-read from getLastStatus so that bits outside the
	 * mask are sent back unchanged. Decoding here follows isReadMsRegToLsReg and isBigEndian, as
	 * in reading.
	 */
	public void processCore() throws Exception {
		long toWriteValue = getInsertedValue();
		String [] registers = getRegisters();
		int registerSize = getRegisterSize();
		int index = getIndex();
		boolean isBigEndian = isBigEndian();
		int numRegister = registers.length;
		int regSizebytes = registerSize/8;
		int registerSizeBytes = numRegister*regSizebytes;
		byte [] arrByte = Arrays.copyOfRange(getLastStatus(), index, index+registerSizeBytes);
		int shiftMask = getMask().length()-getMask().lastIndexOf("1")-1;
    	long mask = Long.parseLong(getMask(), 2);
		long res = 0;
		if(!isReadMsRegToLsReg()){
			// read as showState reads it: the whole span least significant byte first
			for(int k = 0; k < registerSizeBytes; ++k) {
				res = res + ((arrByte[registerSizeBytes-1-k] & 0xffL) << (8*(registerSizeBytes-1-k)));
			}
		} else if(!isBigEndian){
			for(int k = 0; k< numRegister; k++){
				long res2 = 0;
				for(int f = regSizebytes; f>0; f--){
					res2 = res2+ ((arrByte[(regSizebytes*k+f-1)] & 0xffL) << ((f-1)*8));
				}
				res = res + (res2 << ((numRegister-k-1)*registerSize));
			}
		} else {
			for(int k = 0; k < registerSizeBytes; ++k) {
				res = res + ((arrByte[k] & 0xffL) << (8*(registerSizeBytes-1-k)));
			}
		}
		// bits outside the mask keep their current value
		long bitStored = 0x0;
		// Builds bitStored as the bitwise complement of mask.
		for(long k = 0; k < 64; ++k) {
			long numb = ((long) 0x1) << ((int)k);
    		long leftBitMask = mask & numb;
    		if(leftBitMask == 0x0) {
    			bitStored = bitStored | numb;
    		}
    	}
		// Example: mask 0x0F00, shiftMask 8, current res 0x1234 and value 5 give (0x1234 &
		// ~0x0F00) | 0x0500 = 0x1534.
		long resA = ((res & bitStored) | ((toWriteValue << shiftMask) & mask));
		
		List<String> commands = new ArrayList<String>();
		StringBuffer sb;
		// Builds one command per register: the prefix, a register name, then that register's bytes
		// high byte first, taking resA's most significant register first. For two 16-bit registers
		// and resA 0x12345678, the first command carries 1234 and the second 5678. With
		// isWriteMsRegToLsReg false, the names pair in reverse, so registers[0] receives 5678.
		for(int g =0; g< numRegister; g++){
			sb = new StringBuffer(getPreWriteCommand());
			if(isWriteMsRegToLsReg()) {
				sb.append(getRegisters()[g]);
			} else {
				sb.append(getRegisters()[numRegister-g-1]);
			}
			for(int k = 0; k<regSizebytes; k++){
				int indx = 8*(regSizebytes*(numRegister-g-1)+(regSizebytes-k-1));
				long preHex = resA >> indx;
				long value = preHex & 0xff;
				sb.append(Utility.getHex(value,2));
			}
			sb.append("\n\r");
			commands.add(sb.toString());
		}
		// Either way, commands go out in the order of the registers array. With the reversed
		// pairing, the last command built, which names registers[0], is sent first.
		for(int g =0; g < numRegister; g++){
			String command;
			if(isWriteMsRegToLsReg()) {
				command = commands.get(g);
			} else {
				command = commands.get(numRegister-g-1);
			}
			System.err.println("** cmd "+command);
			MbConnection.getInstance10001().sendAndReceive(command);
		}
	}
	
	/**
	 * Clears the text and moves focus to the widget, so the field's focusLost handler runs next.
	 */
	public void escPressed(){
		getField().setText("");
		this.requestFocus();
	}
	
    private void jbInit() throws Exception {
    	numButton.setVisible(false);
        
        getField().addKeyListener(new KeyAdapter() {
        	
            public void keyTyped(KeyEvent t) {
            }
			
			@Override
            public void keyPressed(KeyEvent t){
                // Enter moves focus off the field, which fires focusLost and so process().
                if (t.getKeyCode() == KeyEvent.VK_ENTER) {
                    requestFocus();
                }
                
                else if(t.getKeyCode() == KeyEvent.VK_ESCAPE) {
                	escPressed();
                }
            }
            
            @Override
            public void keyReleased(KeyEvent t) {
            	// Colours the field as the user types: yellow for empty or in-range text, red
            	// otherwise. isCorrectValue runs on every release, so its toast also appears for
            	// empty or unparsable text.
            	String text = getField().getText();
            	boolean correctValue = isCorrectValue();
            	if(text.equals("")) {
            		getField().setBackground(Color.YELLOW);
            		
            	}else {
        			getField().setBackground(correctValue?Color.YELLOW:Color.red);
        		}
            }
        });
        getField().setHorizontalAlignment(JFormattedTextField.CENTER);
        getField().addFocusListener(new FocusAdapter(){
        	 
        	@Override
            public void focusLost(FocusEvent e) {
        		process();
        	}
        	
        	@Override
            public void focusGained(FocusEvent e) {
        		// Edit mode and the baseline are set up only when isDoProcess allows it.
        		if(isDoProcess()) {
        			handleFocusGained();
        		}
        	}
        	
        });
        
        

    }
    
    /**
     * Records the value at the start of an edit; startWrite compares against it to skip writes of an
     * unchanged value.
     */
    public void handleFocusGained() {
    	setEditMode();
		intOldValue = getLong();   
    }
    
    public void setText(String txt){
    	getField().setText(txt);
    }
    
    /**
     * Returns the raw field text only when it parses and lies within [minValue, maxValue].
     * Out-of-range text turns the field red and yields null. Unparsable text surfaces as a
     * NumberFormatException.
     */
    public String getString(){
		long d;
		try {
			// The field shows values with grouping separators, as setState formats them.
			d = nf.parse(getField().getText()).longValue();
		} catch (ParseException ex) {
			throw new NumberFormatException(ex.getMessage());
		}
    	if(d<minValue|d>maxValue){
    		getField().setBackground(Color.red);
    		return null;
    	}	
		return getField().getText();
	}
    
    /**
     * Formats with nf, so grouping separators appear. It does nothing while numButton is visible,
     * so an edit in progress keeps its text.
     */
    public void setState(long state) {
        if (numButton.isVisible()) {
            return;
        }
        getField().setText(nf.format(state));
        getField().setBackground(Color.white);
    }
    
	/**
	 * The visible button is the marker that setState and showState check to leave typed text
	 * alone.
	 */
	public void setEditMode(){
		getField().requestFocus();
		getField().setBackground(Color.yellow);
		numButton.setVisible(true);
	}
	
	/**
	 * Reverse of setEditMode. Afterwards, setState and showState update the field again.
	 */
	public void setStatusMode(){
		getField().setBackground(Color.white);
		numButton.setVisible(false);
	}
	
	public void setLabelSize(Dimension d) {
		labelDimension = d;
		label.setPreferredSize(d);
	}
	
	public Dimension getLabelSize() {
		return label.getPreferredSize();
	}

    /**
     * The range tooltip set here is what isCorrectValue appends to its error toast.
     */
    public void setMinValue(long minValue) {
    	this.minValue = minValue;
    	
    	getField().setToolTipText("Admitted range: from "+minValue+" to "+maxValue);
    	
    }
    
    /**
     * Rewrites the field tooltip as a side effect.
     */
    public long getMinValue() {
    	getField().setToolTipText("Admitted range from "+minValue+" to "+maxValue);
    	return this.minValue;
    }
    
    public void setMaxValue(long maxValue) {
    	this.maxValue = maxValue;
    	
    	getField().setToolTipText("Admitted range from "+minValue+" to "+maxValue);
    	
    }
    
    public long getMaxValue() {
    	return this.maxValue;
    }
    
    public long getLong(){
    	String nvalue = getField().getText();
    	// Empty or unparsable text yields -1, which cannot be told apart from a typed -1.
    	if(nvalue.equals("") | nvalue == null){
    	   return -1;
    	} 		
    	Number num = null;
		try {
			num = nf.parse(nvalue);
		} catch (ParseException e) {
			Utility.showException(e);
			return -1;
		} 
		
		return num.longValue();
    }
	
	/**
	 * Parses with nf and checks minValue <= value <= maxValue. On failure it shows a toast with
	 * the typed text plus the field tooltip, and returns false.
	 */
	public boolean isCorrectValue(){
		String nvalue = this.getField().getText();
    	Long value = null;
    	
		try {
			value = (Long) nf.parse(nvalue);
		} catch (ParseException e) {
	    	ToasterFactory.getInstance(7).showMbInfoMsg("Typed value \""+getField().getText()+"\" is invalid"+ 
        			"\n"+getField().getToolTipText(), this.getField());
	    	return false;
		} 
		
		if(value > maxValue | value < minValue){
        	ToasterFactory.getInstance(7).showMbInfoMsg("Typed value \""+getField().getText()+"\" is invalid"+ 
        			"\n"+getField().getToolTipText(), this.getField());
        	return false;
        }
		return true;
	}
    
    
	/**
	 * labelPosition is a BorderLayout constraint such as "North", the default, or "South".
	 */
	public void setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
		this.remove(label);
		this.add(label, labelPosition);
	}
	
	public String getLabelPosition() {
		return labelPosition;
	}
	
	public long getInsertedValue() {
		return insertedValue;
	}

	public void setInsertedValue(long insertedValue) {
		this.insertedValue = insertedValue;
	}
	
	public JFormattedTextField getField() {
		return field;
	}

	/**
	 * Replaces the reference only. The new field is not added to the layout and gets none of the
	 * listeners from jbInit.
	 */
	public void setField(JFormattedTextField field) {
		this.field = field;
	}

	public void setCommands(String[] strCommands) {
		this.strCommands = strCommands;
	}
	
	public String[] getCommands() {
		return this.strCommands;
	}
    
    
}

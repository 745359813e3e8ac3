/*
 * A decimal variant of MbNumeric. The device still holds a scaled integer: showState divides it by
 * xFactor and rounds it to a multiple of step, and processCore rebuilds it from the typed value by
 * rounding to step and multiplying by xFactor. Range checks use dblMinValue and dblMaxValue
 * instead of the inherited long limits, and the edit baseline is dblOldValue, recorded on focus
 * gain. Decoding and the read-modify-write commands follow MbNumeric's layout rules. Parsing and
 * the showState text go through this class's own nf, while setState and the tooltips use df.
 */
package mb.widgets;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.toaster.ToasterFactory;
import mb.utility.Utility;

public class MbNumericDouble extends MbNumeric {
	
	/**
	 * DecimalFormat with the default pattern, used by setState(double) and the range tooltips.
	 * setNumOfDecimal does not change it.
	 */
	public DecimalFormat df = new DecimalFormat();
	
	private double dblMaxValue = 0;
    private double dblMinValue = 0;
    private double dblOldValue = 0;
    private double dblInsertedValue = 0;
    
    /**
     * Device units per displayed unit, so raw = displayed * xFactor. Default 1.
     */
    private double xFactor =1;
    /**
     * Display and write granularity. It is used as a divisor, so it must be nonzero; the default
     * of 1 rounds to whole numbers.
     */
    private double step=1;
    private int numOfDecimal=0;
    
    /**
     * Hides MbNumeric's integer nf, so the methods here parse fractions. Inherited methods such as
     * getLong still use the parent's integer formatter.
     */
    private NumberFormat nf =  NumberFormat.getNumberInstance();
    
	@Override
	public void showState(byte[] status){
		if (super.numButton.isVisible()) return;
		// the widget is being edited
		if (this.getBackground().equals(Color.yellow)) return;
		// Example: raw 1235, xFactor 10 and step 0.5 give 1235/10 = 123.5, then /0.5 = 247,
		// rounded to 247, then /2 = 123.5 shown.
		super.getField().setText(nf.format(Math.round(getValueFromLastStatus(status)/getxFactor()/getStep())/(1/getStep())));
		super.numButton.setVisible(false);
		super.getField().setBackground(Color.white);
	}
	
	@Override
	public long getValueFromLastStatus(byte[] status){
		String [] registers = getRegisters();
		int registerSize = getRegisterSize();
		boolean isBigEndian = isBigEndian();
		int index = getIndex();
		
		int numRegister=-1;
		try{
			numRegister = registers.length;
		}catch(Exception e){
			System.err.println("getTitle(): " + getTitle() + " ,getId(): " + getId());
		}
		int regSizebytes = registerSize/8;
		int registerSizeBytes = numRegister*regSizebytes;

		byte [] rBytes = null;
		try{
			rBytes = Arrays.copyOfRange(status, index, index+registerSizeBytes);
		}catch(Exception e){
			System.err.println("getTitle(): " + getTitle() + " ,getId(): " + getId()+" ,getName(): "+getName()+" getParent().getName(): "+getParent().getName()+" getParent().getClass(): "+getParent().getClass()+ " getClass(): "+getClass());
			e.printStackTrace();
			rBytes = new byte[Math.max(registerSizeBytes, 0)];
		}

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
    	
    	int shiftMask = getMask().length()-getMask().lastIndexOf("1")-1;
    	long mask = Long.parseLong(getMask(), 2);
    	long resA = (res & mask) >> shiftMask;
    	
    	// sign extension for signed ranges
    	if(this.getMinValueDouble()*xFactor < 0) {
    		int shiftMaskForSingInversion = getMask().length()-getMask().indexOf("1")-shiftMask-1;
        	if((resA & (1L << shiftMaskForSingInversion)) != 0x0){
        		for(int f= shiftMaskForSingInversion+1; f<64; f++) {
        			resA |= (1L << f);
        		}
        	}
    	}
    	
    	return  resA;
	}

	@Override
	public void startWrite(){
	      this.numButton.setVisible(false);
	      if (this.isCorrectValue()) {
	      	this.setDblInsertedValue(this.getDouble());
	        if (this.dblOldValue == this.getDblInsertedValue()) {
	        	// Resolves to setState(double), which formats with df.
	        	this.setState(this.dblOldValue);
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
	    	  this.setState(this.dblOldValue);
	      }
	}
	
	@Override
	public void processCore() throws Exception {
		// Rounds to step, then scales by xFactor. For example, 123.47 with step 0.5 gives
		// round(246.94) = 247, then 247/2 = 123.5, then 123.5*10 = 1235. The product is then
		// rounded to the nearest integer.
		long toWriteValue = Math.round(Math.round(this.getDblInsertedValue()*(1/getStep()))/(1/getStep())*getxFactor());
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
		for(long k = 0; k < 64; ++k) {
			long numb = ((long) 0x1) << ((int)k);
    		long leftBitMask = mask & numb;
    		if(leftBitMask == 0x0) {
    			bitStored = bitStored | numb;
    		}
    	}
		long resA = ((res & bitStored) | ((toWriteValue << shiftMask) & mask));
		
		List<String> commands = new ArrayList<String>();
		StringBuffer sb;
		// Command layout and send order match MbNumeric.processCore.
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
		for(int g =0; g < numRegister; g++){
			String command;
			if(isWriteMsRegToLsReg()) {
				command = commands.get(g);
			} else {
				command = commands.get(numRegister-g-1);
			}
			System.out.println("**cmd "+command);
			MbConnection.getInstance10001().sendAndReceive(command);
		}
	}
	
	@Override
	public void handleFocusGained() {
		setEditMode();
        // Baseline that startWrite compares the edited value against.
        dblOldValue =  this.getDouble();
	}
	
	/**
	 * Overloads setState(long) rather than overriding it. It formats with df, not nf, so its text
	 * can differ from what showState writes.
	 */
	public void setState(double state) {
        if (super.numButton.isVisible()) {
            return;
        }
        super.getField().setText(df.format(state));
        super.getField().setBackground(Color.white);
    }
	public double getDblInsertedValue() {
		return dblInsertedValue;
	}

	public void setDblInsertedValue(double dblInsertedValue) {
		this.dblInsertedValue = dblInsertedValue;
	}
	
	/**
	 * Returns NaN after showing the error when the text does not parse, which includes empty text.
	 */
	public double getDouble(){
		double value = -1;
		try {
			value = nf.parse(this.getField().getText()).doubleValue();
		} catch (Exception e) {
			Utility.showException(e);
			return Double.NaN;
		}
    	return value;
    }
	
	@Override
    public String getString(){
		double d;
		try {
			d = nf.parse(getField().getText()).doubleValue();
		} catch (Exception e) {
			return null;
		}
    	if(d<dblMinValue | d>dblMaxValue){
    		getField().setBackground(Color.red);
    		return null;
    	}	
		return getField().getText();
	}

	/**
	 * The tooltip set here is appended to isCorrectValue's error toast.
	 */
	public void setMinValueDouble(double minValue) {
		this.dblMinValue = minValue;
		
		super.getField().setToolTipText("Admitted range from "+df.format(minValue)+" to "+df.format(this.dblMaxValue));
	}
	
	public double getMinValueDouble() {
		// Side effect: resets the tooltip with the doubles unformatted, for example 0.0.
		super.getField().setToolTipText("Admitted range from "+this.dblMinValue+" to "+this.dblMaxValue);
		return dblMinValue;
	}

	public void setMaxValueDouble(double maxValue) {
		this.dblMaxValue = maxValue;
		super.getField().setToolTipText("Admitted range from "+df.format(dblMinValue)+" to "+df.format(maxValue));
	}
	
	public double getMaxValueDouble() {
		super.getField().setToolTipText("Admitted range from "+df.format(dblMinValue)+" to "+df.format(dblMaxValue));
		return this.dblMaxValue;
	}
	
	@Override
	public boolean isCorrectValue(){
		double value = -1;
		try {
			value = nf.parse(this.getField().getText()).doubleValue();
			System.out.println("num "+value);
			System.out.println("dblMaxValue "+this.dblMaxValue);
			System.out.println("dblMinValue "+this.dblMinValue);
		} catch (Exception e) {
			ToasterFactory.getInstance(7).showMbInfoMsg("Typed value \""+getField().getText()+"\" is invalid"+ 
        			"\n"+getField().getToolTipText(), this.getField());
			return false;
		}
		
		if(value > this.dblMaxValue | value < this.dblMinValue ){
        	ToasterFactory.getInstance(7).showMbInfoMsg("Typed value \""+getField().getText()+"\" is invalid"+ 
        			"\n"+getField().getToolTipText(), this.getField());
        	return false;
        }
		return true;
	}

	public double getxFactor() {
		return xFactor;
	}

	public void setxFactor(double xFactor) {
		this.xFactor = xFactor;
	}
	
	public double getStep() {
		return step;
	}

	public void setStep(double step) {
		this.step = step;
	}
	
	public int getNumOfDecimal() {
		return numOfDecimal;
	}

	/**
	 * Only changes nf, which shapes the text set by showState. df and the tooltips keep their own
	 * formatting.
	 */
	public void setNumOfDecimal(int numOfDecimal) {
		this.numOfDecimal = numOfDecimal;
		this.nf.setMaximumFractionDigits( numOfDecimal );
	}
}

/*
 * Decodes a fixed 32-byte hex record into a one-line description, a legacy type code and a text
 * colour, and shares its TYPE_ constants with Event and EventType. encodeEvent first builds a
 * padded time stamp. Byte 6 then selects system-init diagnostics, a command, an alarm, an event or
 * an unknown record. interpretateNegativeNumber is a separate helper that reads hex as a signed
 * value.
 */
package mb.widgets.events;

import java.awt.Color;

public class EventOld{
	
	private int type;
	private String description;
	public static final int TYPE_COMMAND_GB = 0;
	public static final int TYPE_COMMAND_SERIAL = 1;
	public static final int TYPE_COMMAND_SNMP = 2;
	public static final int TYPE_COMMAND_LCD = 3;
	public static final int TYPE_COMMAND_UNKNOWN = 4;
	public static final int TYPE_ALARM = 5;
	public static final int TYPE_EVENT = 6;
	public static final int TYPE_WRONG_INPUT = 7;
	public static final int TYPE_SYSTEM_INIT = 8;
	public static final int TYPE_FUNCTION_DVBH = 9;
	public static final int TYPE_UNKNOWN_EVENT = 10;
	public static final int TYPE_WRONG_LOGGING_IP = 11;
	
	private Color color=Color.BLACK;
	
	/**
	 * Shared palette per record kind; encodeEvent copies one into a local before returning it.
	 */
	private static Color eventColor=new Color(0,0,0);
	private static Color initSystemColor=new Color(0,0,255);
	private static Color commandColor=new Color(12,116,48);
	private static Color alarmColor=new Color(255,0,0);
	
	/**
	 * Static working value that encodeEvent overwrites on every call, first with raw byte 6 and
	 * then with the final TYPE_ code.
	 */
	private static int intNewEventCode=0;
	
	
	/**
	 * Needs at least 64 hex characters; a shorter string throws from substring, and a non-hex pair
	 * throws NumberFormatException.
	 */
	public static EventOld encodeEvent(String strEvent) throws NumberFormatException{
			Color eventColor = EventOld.eventColor;
			int[] event = new int[32];
			for (int i=0;i<32;i++){
				event[i] = Integer.parseInt(strEvent.substring(i*2, (i*2)+2),16);
			}
			
			StringBuffer date = new StringBuffer();
			String strNumber;
			
			// Bytes 2, 1 and 0 are printed as two-digit numbers joined by dots, so 9 becomes "09".
			// Bytes 3, 4 and 2000 plus byte 5 follow, joined by slashes, with byte 3 unpadded.
			strNumber=Integer.toString(event[2]);
			date.append((strNumber.length()==1?"0":"")+strNumber);
			
			strNumber=Integer.toString(event[1]);
			strNumber=(strNumber.length()==1?"0":"")+strNumber;
			date.append("."+strNumber);
			
			strNumber=Integer.toString(event[0]);
			strNumber=(strNumber.length()==1?"0":"")+strNumber;
			date.append("."+strNumber);
			
			date.append(" ");
			
			date.append(Integer.toString(event[3]));

			date.append("/");
			strNumber=Integer.toString(event[4]);
			strNumber=(strNumber.length()==1?"0":"")+strNumber;
							
			date.append(strNumber);

			date.append("/");
			date.append(Integer.toString(2000+ event[5]));
			
			// Pads the stamp to 18 characters so descriptions line up whatever byte 3's width.
			while (date.length()<18)
				date.append(" ");
			
			intNewEventCode = event[6];
			switch(intNewEventCode){
				case 0x00:
					date.append(" System Init ");

					
						// Bytes 7 to 20 are independent status fields; each non-zero one appends
						// its own " - " clause, so one record can list several failures.
						if(event[7]==0) date.append("");
						else date.append(" - File System Partition Error");
						
						if(event[8]==0) date.append("");
						else if(event[8]==1)date.append(" - Config File Error (*.cfg): "+" File not found");
						else date.append(" - Config File Error (*.cfg): "+"File corrupted");
						
						if(event[9]==0) date.append("");
						else if(event[9]==1) date.append(" - Definition File Error (*.def): "+" File not found");
						else date.append(" - Definition File Error (*.def): "+"File corrupted");
						
						if(event[10]==0) date.append("");
						else date.append(" - No Display, LCD not found");
						
						if(event[11]==0) date.append("");
						else date.append(" - PLL not Locked");

						switch(event[12]){
							case 0:
								date.append("");
								break;
							case 1:
								date.append(" - FPGA configuration erasing process error");
								break;
							case 2:
								date.append(" - Invalid configuration (the configuration has been correctly loaded, but the FPGA doesn’t boot)");
								break;
							case 0x10:
								date.append(" - FPGA file not found");
								break;
							default:
								date.append(" - Invalid FPGA file (syntax error)");
						}

						switch(event[13]){
							case 0:
								date.append("");
								break;
							case 1:
								date.append(" - .sav file open error");
								break;
							case 0x10:
								date.append(" - .sav file not found");
								break;
							default:
								date.append(" - Invalid .sav file (syntax error)");
								}
						
						switch(event[14]){
							case 0:
								break;
							case 1:
								date.append(" - SNMP File not found");
								break;
							case 2:
								date.append(" - SNMP File open error");
								break;
							case 3:
								date.append(" - SNMP Error in UDP socket initialization");
								break;
							case 4:
								date.append(" - SNMP Error, unable to open Port 161");
								break;
							}
							
						//Current Mode Table
						int data1 = event[15];
						if(data1==0x01) date.append(" - Current Mode calibration file not found");
						if(data1==0x02) date.append(" - Current Mode calibration file open error");
						// The Current Mode and Disused Mode messages share byte 15 in separate
						// value ranges; a value outside every listed range adds nothing.
						if(data1>=0x03 & data1<=0x12) date.append(" - Current Mode calibration file syntax error");
						//Disused Mode Table
						if(data1==0x20) date.append(" - Disused Mode calibration file not found");
						if(data1==0x21) date.append(" - Disused Mode calibration file open error");
						if(data1>=0x22 & data1<=0x26) date.append(" - Disused Mode calibration file syntax error");

						switch(event[16]){
							case 0:                                                          
								break;
							case 1:
								date.append(" - Ixvalix Error (*.apre *.dpre), file not found");
								break;
							case 2:
								date.append(" - Ixvalix Error (*.apre *.dpre), file open error");
								break;
							default:
								date.append(" - Ixvalix Error (*.apre *.dpre), invalid file (syntax error)");
							}
						
						switch(event[17]){
							case 0:
								break;
							case 1:
								date.append(" - Linear Ixvalix Error (*.alin *.dlin), file not found");
								break;
							case 2:
								date.append(" - Linear Ixvalix Error (*.alin *.dlin), file open error");
								break;
							default:
								date.append(" - Linear Ixvalix Error (*.alin *.dlin), invalid file (syntax error)");
						}

						switch(event[18]){
							case 0:
								break;
							case 1:
								date.append(" - Downconverter PLL not locked");
								break;
							default:
								date.append(" - Downconverter PLL disabled");
								}
						
						switch(event[19]){
							case 0:
								break;
							case 1:
								date.append(" - Upconveter not found");
								break;
							case 2:
								date.append(" - Upconveter doen't answer correctly");
								break;
							case 0x10:
								date.append(" - Upconveter disabled");
								break;
							}
						
						switch(event[20]){
							case 0:
								break;
							case 1:
								date.append(" - Channel Filter Error (*.chf), file not found");
								break;
							case 2:
								date.append(" - Channel Filter Error (*.chf), file open error");
								break;
							default:
								date.append(" - Channel Filter Error (*.chf), invalid file (syntax error)");
								}
							

						// With no failure clause the text ends in " System Init ", and this drops
						// that single trailing space.
						if(date.charAt(date.length()-1) == ' ')
							date.deleteCharAt(date.length()-1);
					intNewEventCode = TYPE_SYSTEM_INIT;
					eventColor = EventOld.initSystemColor;
					break;
						case 0x01:
					eventColor = EventOld.commandColor;
					date.append(" Command \"");
					// Command text runs from byte 8 up to the first zero byte or byte 31. Byte 7
					// gives the source, using the same digits as Event.getFromCommand.
					int j=8;
					while (j<32 && event[j]!=0){
						// carriage returns and line feeds are left out
						if(event[j]!=13 & event[j]!=10)
							date.append((char)event[j]);
						j=j+1;
					}
					switch(event[7]){
					case 0:
						date.append("\" from Serial(RS232)");
						intNewEventCode = TYPE_COMMAND_SERIAL;
						break;
					case 2:
						date.append("\" from Ethernet");
						intNewEventCode = TYPE_COMMAND_GB;
						break;
					case 3:
						date.append("\" from LCD Display");
						intNewEventCode = TYPE_COMMAND_LCD;
						break;
					case 5:
						date.append("\" from SNMP");
						intNewEventCode = TYPE_COMMAND_SNMP;
						break;
					default:
						date.append("\" from Unknown Source " + (event[7]));
						intNewEventCode = TYPE_COMMAND_UNKNOWN;
					}
					break;
						case 0x02:
					date.append(" Alarm ");
					intNewEventCode = TYPE_ALARM;
					eventColor = EventOld.alarmColor;
					date.append(" ");
					// Alarm and event text starts one byte earlier, at byte 7, since these records
					// carry no source byte.
					for (int i=7;i<32;i++){
						if(event[i]==0)
							break;
						else
						date.append((char)event[i]);
						}
					break;
						case 0x03:
					date.append(" Event ");
					intNewEventCode = TYPE_EVENT;
					eventColor = EventOld.eventColor;
					date.append(" ");
					for (int i=7;i<32;i++){
						if(event[i]==0)
							break;
						else
							date.append((char)event[i]);
							}
					break;
						// Any other byte 6 value keeps the default black colour and gives only the
						// time stamp and a fixed label.
						default:
					intNewEventCode = TYPE_UNKNOWN_EVENT;
					date.append(" Not coded event ");
					break;
				}
				
				EventOld e = new EventOld();
				e.setType(intNewEventCode);
				e.setDescription(date.toString());
				e.setColor(eventColor);
				return e;
	}



	/**
	 * Reads the whole string as a two's-complement number of length/2 bytes. "FF" is 255, above
	 * 127, so it returns 255 − 256 = −1; "FFFE" returns 65534 − 65536 = −2.
	 */
	public static int interpretateNegativeNumber(String hexIn){
		int numberInByte = hexIn.length()/2;
		double absNumber = Integer.parseInt(hexIn.substring(0, 0+(2*numberInByte)),16);
		if(absNumber>(Math.pow(2,numberInByte*8)/2)-1)
			absNumber = absNumber-(int)Math.pow(2,numberInByte*8);
		return (int)absNumber;
	}


	public int getType() {
		return type;
	}

	public void setType(int intNewEventCode) {
		this.type = intNewEventCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String toString(){
		return "Last Event: "+this.description;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color eventColor) {
		this.color = eventColor;
	}
}

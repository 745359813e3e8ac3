/*
 * Turns one hex-encoded log record into a type, a timestamp, a host and a message. The constructor
 * decodes the hex into text and passes it to encodeEvent. encodeEvent splits the text on spaces
 * and calls setEventType, setEventDataTime, setIpHost and setStrMessage in that order.
 * setStrMessage depends on that order, because it reads the severity and the EventType set before
 * it. Any parse failure is shown through Utility.showException, and fields not yet reached stay
 * null.
 */
package mb.widgets.events;

import java.util.Calendar;

import mb.messages.Bundle;
import mb.utility.Utility;

public class Event {

	private EventType eventType;
	private String strMessage;
	private Calendar eventDataTime;
	private String ipHost; 
	private StringBuffer strEvent;
	private int severity = 0;
	/**
	 * Reads at most 64 byte pairs (128 hex characters) and stops at the first byte below decimal
	 * 20. For example, "41" is 65 and is appended as 'A', while "0A" is 10 and ends the text.
	 */
	public Event(String strEvent){
		StringBuffer event = new StringBuffer();
		int i=0,c=0;
		while (i<(2*64)){
			c = Integer.parseInt(strEvent.substring(i, i+2),16);
			if(c<20)
				break;
			else
				event.append((char)c);
			i=i+2;
		}
		this.strEvent = event;
		encodeEvent(event);
	}

	public String getStringEvent() {
		return strEvent.toString();
	}
	
	public Event encodeEvent(StringBuffer strEvent){
		try {
			String[] strData = strEvent.toString().split(" ");
			// Characters 1 to 3 of the first token hold the three-digit type code.
			setEventType((String.valueOf(strData[0]).substring(1, 4)));
			int len = setEventDataTime(strData);
			setIpHost(strData[4]);
			// The message starts after the host and one space on each side of it. If the first
			// four tokens have lengths 9, 3, 2 and 8, len is 25, and an 8-character host puts the
			// message at index 35.
			setStrMessage(strEvent.substring(len+strData[4].length()+2));
		} catch (Exception e) {
			Utility.showException(new Exception(strEvent+" |error:"+e.getMessage()));
		}
		
		return this;
	}

	public String toString() {
		return "Last Event: "+ this.getEventDataTime().getTime().toString()+" "+this.getEventType().getStrEventType()+ " "+this.getStrMessage();
	}
	
	public void setEventType(String intEventType) {
		// Codes are offset by 128, so "133" gives severity 5, the command case.
		severity = Integer.parseInt(intEventType)-128;
		this.eventType = new EventType(severity);
	}

	public EventType getEventType() {
		return eventType;
	}

	public String getStrMessage() {
		return strMessage;
	}

	public void setStrMessage(String strMessage) {
		// A command message begins with a one-digit source and one separator character; the source
		// is replaced by its localized name at the end.
		if(severity == 5){
			int source = Integer.parseInt(strMessage.substring(0,1));
			strMessage = strMessage.substring(2) +" "+getFromCommand(source);
		}
		this.strMessage = strMessage;
	}

	/**
	 * Besides returning the localized source name, this overwrites the integer code of the current
	 * EventType with the matching EventOld command code; digits 1, 4 and 6 to 9 map to the unknown
	 * source.
	 */
	public String getFromCommand(int source) {
		String strSource = "";
		int intSource = 10;
		switch (source) {
		case 0:
			strSource = "COMMAND_SERIAL";
			intSource = EventOld.TYPE_COMMAND_SERIAL;
			break;
		case 2:
			strSource = "COMMAND_ETHERNET";
			intSource = EventOld.TYPE_COMMAND_GB;
			break;
		case 3:
			strSource = "COMMAND_LCD_DISPLAY";
			intSource = EventOld.TYPE_COMMAND_LCD;
			break;
		case 5:
			strSource = "COMMAND_SNMP";
			intSource = EventOld.TYPE_COMMAND_SNMP;
			break;
		default:
			strSource = "COMMAND_UNKNOWSOURCE";
			intSource = EventOld.TYPE_COMMAND_UNKNOWN;
			break;
		}

		getEventType().setIntEventType(intSource);
		return Bundle.getString(strSource);
	}

	public String getIpHost() {
		return ipHost;
	}

	public void setIpHost(String ipHost) {
		this.ipHost = ipHost;
	}

	public Calendar getEventDataTime() {
		return eventDataTime;
	}
	
	/**
	 * Returns the length of the first four tokens plus the three spaces between them. A month name
	 * not listed leaves index 0, January.
	 */
	private int setEventDataTime(String[] strData) {
		Calendar mTime = Calendar.getInstance();
		int year = Integer.parseInt(strData[0].substring(5, 9));
		String month = strData[1];
		int day = Integer.parseInt(strData[2]);
		String[] temp = strData[3].split(":");
		int hour = Integer.parseInt(temp[0]);
		int min = Integer.parseInt(temp[1]);
		int sec = Integer.parseInt(temp[2]);
		int monthIndex = 0;
		
		if(month.equals("Jan")) monthIndex = 0;
		if(month.equals("Feb")) monthIndex = 1;
		if(month.equals("Mar")) monthIndex = 2;
		if(month.equals("Apr")) monthIndex = 3;
		if(month.equals("May")) monthIndex = 4;
		if(month.equals("Jun")) monthIndex = 5;
		if(month.equals("Jul")) monthIndex = 6;
		if(month.equals("Aug")) monthIndex = 7;
		if(month.equals("Sep")) monthIndex = 8;
		if(month.equals("Oct")) monthIndex = 9;
		if(month.equals("Nov")) monthIndex = 10;
		if(month.equals("Dec")) monthIndex = 11;
		
		mTime.set(Calendar.YEAR,year);
		mTime.set(Calendar.MONTH,monthIndex);
		mTime.set(Calendar.DAY_OF_MONTH,day);
		mTime.set(Calendar.HOUR_OF_DAY,hour);
		mTime.set(Calendar.MINUTE,min);
		mTime.set(Calendar.SECOND,sec); 
		int len = 0;
		len += strData[0].length()+strData[1].length()+strData[2].length()+strData[3].length()+3;
		this.eventDataTime = mTime;
		return len;
	}
}

/*
 * Maps a severity number from Event to row colours, a localized label and a legacy EventOld type
 * code. The constructor always calls both setters, so the field defaults are only seen before it
 * finishes.
 */
package mb.widgets.events;

import java.awt.Color;

import mb.messages.Bundle;

public class EventType {
    private Color colorBackground = Color.white;
    private Color colorforeground = Color.black;
    private int intNewEventCode = 6;  //Event by default
	private String strEventType = "Board Event";
	public EventType(int type){
		String strType="UNKNOW";
		int intType=EventOld.TYPE_UNKNOWN_EVENT;
		
		// Severities 0, 1 and 3 are red alarm rows, 4 is a yellow warning, 6 is a blue board event
		// and 5 is a green command. Any other value is labelled as not found.
		switch (type) {
		case 3:
			
			setColorBackground(Color.RED);
			setColorforeground(Color.black);
			strType = Bundle.getString("Event_Type_Board_Alarm");
			intType = EventOld.TYPE_ALARM;
			break;
		case 4:
			setColorBackground(Color.YELLOW);
			setColorforeground(Color.red);
			strType = Bundle.getString("Event_Type_Board_Warning");
			intType = EventOld.TYPE_WRONG_INPUT;
			break;
		case 6:
			setColorBackground(Color.blue);
			setColorforeground(Color.white);
			strType = Bundle.getString("Event_Type_Board_Event");
			intType = EventOld.TYPE_EVENT;
			break;
		case 1:
			setColorBackground(Color.RED);
			setColorforeground(Color.black);
			strType = Bundle.getString("Event_Type_System_Error");
			intType = EventOld.TYPE_ALARM;
			break;
		case 0:
			setColorBackground(Color.RED);
			setColorforeground(Color.black);
			strType = Bundle.getString("Event_Type_Task_Error");
			intType = EventOld.TYPE_ALARM;
			break;
		// The command case keeps the unknown-event code; Event.getFromCommand replaces it later
		// with the command source's code.
		case 5:
			setColorBackground(Color.GREEN);
			setColorforeground(Color.black);
			strType = Bundle.getString("Event_Type_Command");
			break;
		default:
			setColorBackground(Color.BLUE);
			setColorforeground(Color.white);
			strType = Bundle.getString("Event_Type_notFound");
			intType = EventOld.TYPE_UNKNOWN_EVENT;
			break;
		}
		
		setStrEventType(strType);
		setIntEventType(intType);
		
		
	}
	
	public Color getColorBackground() {
		return colorBackground;
	}
	public void setColorBackground(Color colorBackground) {
		this.colorBackground = colorBackground;
	}
	public Color getColorforeground() {
		return colorforeground;
	}
	public void setColorforeground(Color colorforeground) {
		this.colorforeground = colorforeground;
	}

	public int getIntEventType() {
		return intNewEventCode;
	}
	public void setIntEventType(int intNewEventCode) {
		this.intNewEventCode = intNewEventCode;
	}
	public String getStrEventType() {
		return strEventType;
	}
	public void setStrEventType(String strEventType) {
		this.strEventType = strEventType;
	}

}

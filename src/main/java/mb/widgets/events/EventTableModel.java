/*
 * Table model for the event list. Each row is an array holding a Calendar, an EventType and a
 * message string, taken from Event objects. Column titles come from a comma-separated bundle
 * entry.
 */
package mb.widgets.events;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import mb.messages.Bundle;

public class EventTableModel extends AbstractTableModel{

	
	private String[] columnNames = Bundle.getString("TAB_EVENT_TITLE_ROW").split(",");;
	private int numCol = columnNames.length;
	

	private ArrayList<Object[]> data;

	
	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumName(int i){
		return columnNames[i];
	}
	
	public void removeAll(){
		if(data!=null)
			data.removeAll(data);
	}
	
	/**
	 * The first call copies every event. Later calls insert only the first size-minus-current-rows
	 * events at the head, keeping their order. If the list has not grown, nothing is added.
	 */
	public void addRow(ArrayList<Event> events) {
		int numRow = events.size();
		if(data == null){
			data = new ArrayList<Object[]>(numRow);
			for (int i = 0; i < numRow; i++) {
				Object[] aux={events.get(i).getEventDataTime(),events.get(i).getEventType(),events.get(i).getStrMessage()};
				data.add(i, aux);
			}
		}
		else{
			int newRow = numRow-data.size();
			for (int i = 0; i < newRow; i++) {
				Object[] aux={events.get(i).getEventDataTime(),events.get(i).getEventType(),events.get(i).getStrMessage()};
				data.add(i, aux);
			}
		}
	}

	public int getRowCount() { 
		if(data == null) return 0;
		return data.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	/**
	 * Column 0 is the Calendar, 1 the EventType and 2 the message text.
	 */
	public Object getValueAt(int row, int col) {
		 return data.get(row)[col];
	}


}

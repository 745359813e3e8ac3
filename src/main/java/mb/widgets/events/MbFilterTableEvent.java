/*
 * Holds one shared filter, a type label and an optional start and end date, that table rows are
 * tested against. getInstance creates the object lazily under the class lock, so every caller
 * reads and changes the same settings.
 */
package mb.widgets.events;

import java.util.Calendar;

import mb.messages.Bundle;

public class MbFilterTableEvent {

	  private static  MbFilterTableEvent instance;
	  
	  private Calendar calendarStart;
	  private Calendar calendarEnd;
	  /**
	   * Starts as the first entry of the comma-separated type list in the bundle.
	   */
	  private String strEventType=Bundle.getString("Event_Type_vct").split(",")[0];
	
      public static MbFilterTableEvent getInstance() {
    	  synchronized (MbFilterTableEvent.class) {
    	      if (instance == null) {
    	          instance = new MbFilterTableEvent();
    	      }
		}
          return instance;
      }
      
      /**
       * Passes a row only if both checks pass. For type, a null filter or the "all" label matches
       * anything, and otherwise the labels must be equal. For date, a missing start or end matches
       * anything, and otherwise both bounds are inclusive.
       */
      public boolean isFilter(Calendar cal,String eventType){
    	  boolean cPeriode=false,cType=false;
    	  //chiqueo de tipo
    	  if(getStrEventType() !=null){
    	 	  if(getStrEventType().equals(Bundle.getString("Event_Type_All")))
        		  cType=true;
        	  else{
        		 cType=eventType.equals(getStrEventType());
        	  }
    	  }else 
    		  cType=true;
    	   //check si el periodo de la consulta es null
    	  cPeriode= getCalendarStart()==null | getCalendarEnd()==null;
    	  if(!cPeriode){
    		  
    		  // no null verifico si esta dentro del rango
    		  cPeriode=((cal.compareTo(getCalendarEnd())<=0) & (cal.compareTo(getCalendarStart())>=0));
    	  }
    	  return cType & cPeriode;
      }

	public Calendar getCalendarStart() {
		return calendarStart;
	}

	public void setCalendarStart(Calendar calendarStart) {
		this.calendarStart = calendarStart;
	}

	public Calendar getCalendarEnd() {
		return calendarEnd;
	}

	public void setCalendarEnd(Calendar calendarEnd) {
		this.calendarEnd = calendarEnd;
	}

	public String getStrEventType() {
		return strEventType;
	}

	public void setStrEventType(String strEventType) {
		this.strEventType = strEventType;
	}
}

/*
 * Wraps the user's Java Preferences node for this package behind one lazily created shared
 * instance. Frame geometry is read with defaults and written as ints. Each remembered address is
 * saved as LAST_IP and as a child node of that name flagged REMEMBER_IP, which the address methods
 * then query or delete.
 */
package omni;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import mb.utility.Utility;

public class Property {
	
	private static Property instance;
	Preferences property = Preferences.userNodeForPackage(Property.class);

		
	public static Property getInstance()
	{
		if(instance==null)
			 instance = new Property();
		
		return instance;
	}
	
	private Property()
	{
	}
	
	int getFrameWidth()
	{
		return property.getInt("FRAME_WIDTH",800);
	}
	
	int getFrameHeight()
	{
		return property.getInt("FRAME_HEIGHT",600);
	}
	
	int getFrameX()
	{
		return property.getInt("FRAME_X",300);
	}

	int getFrameY()
	{
		return property.getInt("FRAME_Y",300);
	}
	
	public String getLastIp()
	{
		// Empty string when no address was ever remembered.
		return property.get("LAST_IP", "");
	}
	
	void setFrameWidth(int frameWidth)
	{
		
		property.putInt("FRAME_WIDTH", frameWidth);
	}
	
	void setFrameHeight(int frameHeight)
	{
		property.putInt("FRAME_HEIGHT", frameHeight);
	}
	
	void setFrameX(int frameX)
	{
		property.putInt("FRAME_X", frameX);
	}
	
	void setFrameY(int frameY)
	{
		property.putInt("FRAME_Y", frameY);
	}
	
	/**
	 * With rememberIp false nothing is written, and any existing node stays.
	 */
	public void setProfile(boolean rememberIp, String ip) {
		
		if(rememberIp){
			property.put("LAST_IP", ip);
			Preferences node = property.node(ip);
			node.putBoolean("REMEMBER_IP", rememberIp);
		}	
	}
	
	public String[] retrieveIPs(){
		
		try {
			return property.childrenNames();
		} catch (BackingStoreException e) {
			return null;
		}
	}
	
	public void removeIp(String ip, boolean rememberIp){
		
		try {

			// Removes the node unconditionally when rememberIp is false, otherwise only if its
			// stored flag is false; store failures are ignored.
			if(!rememberIp)
				property.node(ip).removeNode();
			else if(!rememberIp(ip))
			property.node(ip).removeNode();
		} catch (BackingStoreException e) {

		}
	}
	
	public boolean rememberIp(String ip){
		
		try {
			// Checked first because node(ip) would create a missing node.
			if(!property.nodeExists(ip))
				return false;	
			return property.node(ip).getBoolean("REMEMBER_IP", false);
		} catch (BackingStoreException e) {
			return false;
		}
		
	}
	
	public boolean nodeExists(String ip){
		try {
			return property.nodeExists(ip);
		} catch (BackingStoreException e) {
			mb.utility.Utility.showException(e);
			return false;
		}
	}	
}

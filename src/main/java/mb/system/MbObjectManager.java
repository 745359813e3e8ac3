package mb.system;

import java.util.ArrayList;
import java.util.List;

import mb.MbObject;
import mb.MbObjectInterface;
import mb.utility.Utility;

import status.ConfigFrom;

/**
 * Class that holds and manages all objects from GUI. Singleton class.
 * <p>
 * Class that provides methods for get any previously registered GUI object.
 * Also, it can set the state of the GUI objects and enable or disable them.
 * Objects are added through {@link #register(MbObjectInterface)}.
 * </p>
 */
public class MbObjectManager {

	/**
	 * Singleton instance
	 */
	private static MbObjectManager instance;

	/**
	 * Holds all MbObjects created in the GUI
	 */
	private List<MbObjectInterface> vctMbObjectInterface;

	boolean isApplet = true;

	/**
	 * Set at true at first because all objects are enabled initially.
	 */
	private boolean isEnabledAll = true;

	private MbObjectManager(){
		vctMbObjectInterface = new ArrayList<MbObjectInterface>();
	}

	/**
	 * Get MbObjectManager instance
	 *
	 * @return MbObjectManager Singleton instance
	 */
	public static MbObjectManager getInstance(){
		// Locking on the class object makes concurrent first calls share one instance.
		synchronized (MbObjectManager.class) {
			if(instance == null)
				instance = new MbObjectManager();
		}
		return instance;
	}

	/**
	 * Clear current {@link MbObjectManager}.
	 */
	public static void free(){
		// Later calls to getInstance() then build a new, empty manager, so every object registered
		// before must be registered again.
		instance = null;
	}

	public boolean isApplet() {
		return isApplet;
	}

	public void setApplet(boolean isApplet) {
		this.isApplet = isApplet;
	}

	/**
	 * @param moi - {@link MbObjectInterface} object to register
	 */
	public void register(MbObjectInterface moi){
		// Registration is idempotent by equals(), and the list keeps registration order, which
		// sets the order of every bulk update below.
		if(!vctMbObjectInterface.contains(moi))
			vctMbObjectInterface.add(moi);
	}

	/**
	 * Get all {@link MbObjectInterface} of this application.
	 *
	 * @return {@link Array} of {@link MbObjectInterface}s.
	 */
	public MbObjectInterface[] getMbObjectInterfaces(){
		// The returned array is a snapshot; writing into it or keeping it does not change the
		// registered list.
		MbObjectInterface[] mois = new MbObjectInterface[vctMbObjectInterface.size()];
		return vctMbObjectInterface.toArray(mois);
	}

	/**
	 * Get a {@link MbObjectInterface} that have {@link mb.MbObjectInterface#getName()}
	 * equals to {@code strName}.
	 *
	 * @param strName to filter {@link MbObjectInterface#getName()}
	 * @return {@link MbObjectInterface} found with {@link MbObjectInterface#getName()} identical to
	 * {@code strName}, null otherwise.
	 */
	public MbObjectInterface getObjectByName(String strName){
		// The first match in registration order wins. Objects without a name are skipped, and a
		// null strName matches nothing, so the result is null.
		for (int i=0; i<vctMbObjectInterface.size(); i++){
			if(vctMbObjectInterface.get(i).getName() != null && vctMbObjectInterface.get(i).getName().equals(strName))
				return vctMbObjectInterface.get(i);
		}
		return null;
	}

	/**
	 * Enable or disable all {@link MbObjectInterface} of this application, except the getObjectByName("parentApplet").
	 *
	 * @param enabled boolean to pass to {@link MbObjectInterface#setEnabled(boolean)}
	 */
	public void setEnabledAll(boolean enabled){
		// This records the last request only; individual objects enabled or disabled later are not
		// reflected here.
		isEnabledAll = enabled;
		for (int i=0; i<vctMbObjectInterface.size(); i++){
			// The lookup runs for each element. If no object is named "parentApplet", the
			// comparison is against null and every object is changed.
			if(vctMbObjectInterface.get(i) != getObjectByName("parentApplet"))
				vctMbObjectInterface.get(i).setEnabled(enabled);
		}
	}

	/**
	 * @return {@code true} if all {@link MbObjectInterface} are enabled,
	 * false otherwise.
	 */
	public boolean isEnabledAll(){
		return this.isEnabledAll;
	}

	/**
	 * Calls and executes {@link MbObjectInterface#setState(byte[])} for all
	 * {@link MbObjectInterface} of this application, passing {@code status} to
	 * extract information and set their state correctly.
	 *
	 * @param status byte[] that contains important information from controller ARK
	 */
	public void setStateAll(byte[] status){
		try{
			if(vctMbObjectInterface == null){
				System.err.println("MbObjectManager is NULL");
				return;
			}
			// Updates are dropped silently until both the GUI and the Initializer report
			// completion.
			if(!StateHolder.isGUIInitialized | !Initializer.initialized)
				return;
			// An exception from one object ends the loop, so objects registered after it keep
			// their previous state for this status.
			for (int i=0; i<vctMbObjectInterface.size(); i++)
				if(vctMbObjectInterface.get(i) != null){
					vctMbObjectInterface.get(i).setState(status);
				}
		} catch (Exception e) {
			System.err.println("Exception in setStateAll");
			Utility.showException(e);
		}
	}

	public void initMbObject(){
		// Only MbObject instances with a non-null ConfigFrom are configured. MANUAL needs no
		// inference and is left as set.
		for (MbObjectInterface moi : vctMbObjectInterface) {
			if(moi instanceof MbObject){
				MbObject mbobj = (MbObject)moi;
				if(mbobj.getConfigFrom() == null) continue;
				if(mbobj.getConfigFrom().equals(ConfigFrom.INDEX)){
					mbobj.inferConfigFromIndex();
				} else if (mbobj.getConfigFrom().equals(ConfigFrom.ID)) {
					mbobj.inferConfigFromId();
				} else if (mbobj.getConfigFrom().equals(ConfigFrom.REGISTER_MOD_DEVICE)) {
					mbobj.inferConfigFromRegisterModDevice();
				} else if (mbobj.getConfigFrom().equals(ConfigFrom.MANUAL)) {

				}
			}
		}
	}

	public String print(){
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<vctMbObjectInterface.size(); i++){
		}
		return sb.toString();
	}

	/**
	 * Calls and executes {@link MbObjectInterface#setState(byte[])} for all
	 * {@link MbObjectInterface} of this application which are {@link MbObjectInterface#isDynamic()} == true,
	 * passing {@code status} to extract information and set their state correctly.
	 *
	 * @param status byte[] that contains important information from controller ARK
	 */
	public void setStateDynamic(byte[] status){
		try{
			if(vctMbObjectInterface == null){
				System.err.println("MbObjectManager is NULL");
				return;
			}
			if(!StateHolder.isGUIInitialized | !Initializer.initialized)
				return;
			for (int i=0; i<vctMbObjectInterface.size(); i++){
				MbObjectInterface moi = vctMbObjectInterface.get(i);
				if(moi != null)
					if(moi.isDynamic()){
						moi.setState(status);
					}
			}
		} catch (Exception e) {
			System.err.println("Exception in setStateAll");
			Utility.showException(e);
		}
	}

	/**
	 * Calls and executes {@link MbObjectInterface#setState(byte[])} for all
	 * {@link MbObjectInterface} of this application which are {@link MbObjectInterface#isDynamic()} == false,
	 * passing {@code status} to extract information and set their state correctly.
	 *
	 * @param status byte[] that contains important information from controller ARK
	 */
	public void setStateStatic(byte[] status){
		try{
			if(vctMbObjectInterface == null){
				System.err.println("MbObjectManager is NULL");
				return;
			}
			// This has no initialization check, so static objects are updated even while the GUI
			// is still loading.
			for (int i=0; i<vctMbObjectInterface.size(); i++)
				if(vctMbObjectInterface.get(i) != null && !vctMbObjectInterface.get(i).isDynamic()){
					vctMbObjectInterface.get(i).setState(status);
				}
		} catch (Exception e) {
			System.err.println("Exception in setStateAll");
			Utility.showException(e);
		}
	}
}

/*
 * Toggle button that switches between an alarm-off and an alarm-on icon. setState reads two 32-bit
 * alarm words from the given state and two mask words at the matching positions of the executor's
 * last static status, then shows the on icon if either alarm word shares any set bit with its
 * mask. The four static offsets must be assigned before the first setState call.
 */
package mb.widgets_specific.mbToggleButton;

import javax.swing.Icon;

import mb.executors.MbThreadPoolExecutor;

public class MbToggleButtonAlarm extends MbToggleButton{

	private Icon alarmOff;
	private Icon alarmOn;
	/**
	 * Byte offsets where a four-byte value begins; bytes offset through offset+3 are read, so each
	 * array must be at least offset+4 long.
	 */
	public static int ALARM_COMMON_INDEX;
	public static int GUI_MASK_COMMON_INDEX;
	public static int ALARM_SPECIFIC_INDEX;
	public static int GUI_MASK_SPECIFIC_INDEX;

	public MbToggleButtonAlarm(Icon alarmOff, Icon alarmOn) {
		super(alarmOff);
		this.alarmOff = alarmOff;
		this.alarmOn = alarmOn;
	}

	@Override
	public boolean isDynamic(){return true;}

	@Override
	public void setState(byte[] state){
		long guiMaskComm = 0;
		long guiMaskSpec = 0;

		// little-endian 32-bit values: alarm bits from the state, GUI masks from the last static status
		long common = ((long)state[ALARM_COMMON_INDEX]&0xff) <<0 | (((long)state[ALARM_COMMON_INDEX+1]&0xff) <<8 )| (((long)state[ALARM_COMMON_INDEX+2]&0xff) <<16) | (((long)state[ALARM_COMMON_INDEX+3]&0xff) <<24);
		byte[] lastStatusStatic = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
		// Each byte is masked with 0xff before shifting so that negative bytes do not sign-extend
		// into the upper bits of the long.
		guiMaskComm = ((long)lastStatusStatic[GUI_MASK_COMMON_INDEX]&0xff) <<0 | (((long)lastStatusStatic[GUI_MASK_COMMON_INDEX+1]&0xff) <<8 )| (((long)lastStatusStatic[GUI_MASK_COMMON_INDEX+2]&0xff) <<16) | (((long)lastStatusStatic[GUI_MASK_COMMON_INDEX+3]&0xff) <<24);
		// Example: an alarm word of 0x05 with mask 0x04 gives 0x04, so comm is true; with mask
		// 0x02 it gives 0, so comm is false.
		boolean comm = (common & guiMaskComm)!=0;

		long specific = ((long)state[ALARM_SPECIFIC_INDEX]&0xff) <<0 | (((long)state[ALARM_SPECIFIC_INDEX+1]&0xff) <<8 )| (((long)state[ALARM_SPECIFIC_INDEX+2]&0xff) <<16) | (((long)state[ALARM_SPECIFIC_INDEX+3]&0xff) <<24);
		guiMaskSpec = ((long)lastStatusStatic[GUI_MASK_SPECIFIC_INDEX]&0xff) <<0 | (((long)lastStatusStatic[GUI_MASK_SPECIFIC_INDEX+1]&0xff) <<8 )| (((long)lastStatusStatic[GUI_MASK_SPECIFIC_INDEX+2]&0xff) <<16) | (((long)lastStatusStatic[GUI_MASK_SPECIFIC_INDEX+3]&0xff) <<24);
		boolean spec = (specific & guiMaskSpec)!=0;
		setIcon((comm | spec ) ? alarmOn: alarmOff);
	}

}

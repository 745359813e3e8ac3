/*
 * Displays and edits the state of a DVB-T2 modulator: output bitrate, output channel, whether a
 * preset configuration is used, which preset is chosen and which one is active. The constructor
 * builds the widgets and sets the border, then init replaces the built-in choice contents with
 * data from Cdef2File and T2cfgFile and hooks a follow-up command onto the two preset choices.
 * setState is then fed status buffers: it colours the bitrate field from a status bit and the
 * static overflow flag of SbTsInput, and enables the preset widgets according to the preset-enable
 * choice. setEnabled and the popup listener apply that same enable rule when the panel is toggled
 * or the choice's popup closes.
 */
package tormero.panels.iduOdu;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.Cdef2File;
import mb.file.StatusFile;
import mb.file.T2cfgFile;
import mb.utility.Utility;
import mb.widgets.MbCheckBox;
import mb.widgets.MbChoice;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbChoiceChannelOut;

import tormero.panels.MbPanel;

/**
 * A panel to show the information about the DVB-T2 Modulator
 */
public class SbModulator extends MbPanel implements PopupMenuListener {

	/**
	 * Selection of the preset-enable choice at the last enable update; -1 matches no valid index,
	 * so the first setState always applies the rule.
	 */
	private int oldConfigEnableIndex = -1;
	
	private MbCheckBox chkPresetConfig;
	private MbChoiceRO choActConfig;
	private MbChoiceChannelOut choChannelOut;
	private MbChoice choPresetConfigEnable;
	private MbChoice choPresetConfigNum;
	private MbNumericRO numRoBitrate;
	
	/**
	 * initComponents has to run first because init and the listener registration both use the
	 * widget fields; the popup listener is added only after init has loaded the lists.
	 */
	public SbModulator() {
		
		initComponents();
		
		setBorderType(BorderType.ENCIRCLE);
		setBorderTitle("DVB-T2 Modulator");
		
		init();
		
		choPresetConfigEnable.getChoice().addPopupMenuListener(this);
		
		setDynamic(true);
	}
	
	private void initComponents() {

		numRoBitrate = new MbNumericRO();
		choChannelOut = new MbChoiceChannelOut();
		choPresetConfigNum = new MbChoice();
		choPresetConfigEnable = new MbChoice();
		chkPresetConfig = new MbCheckBox();
		choActConfig = new MbChoiceRO();

		numRoBitrate.setXFactor(0.001);
		numRoBitrate.setId("UC_DVBT2_OUT_BITRATE");
		numRoBitrate.setLabelHorizontalAlignment(0);
		numRoBitrate.setLabelPosition("East");
		numRoBitrate.setLabelSize(new Dimension(40, 14));
		numRoBitrate.setReadMsRegToLsReg(false);
		numRoBitrate.setTitle("[Kb/s]");
		// The channel selector starts disabled with setDoSetState(false) and is switched on only
		// at the end of the channel block in init, so it stays inactive if loading its data
		// throws.
		choChannelOut.setDoSetState(false);
		choChannelOut.setEnabled(false);
		choChannelOut.setId("UC_DVBT2_OUTPUT_CH");
		choChannelOut.setLabelPosition("West");
		choChannelOut.setLabelSize(new Dimension(136, 14));
		choChannelOut.setLabeled(false);
		choChannelOut.setName("ModulatorOutputChannel");
		choChannelOut.setReadMsRegToLsReg(false);
		choChannelOut.setTitle("Channel");
		choPresetConfigNum.setId("UC_DVBT2_PRESET_CFG_NUM");
		// These built-in item lists are replaced in init by names read from T2cfgFile; they remain
		// only if init fails before reaching that point.
		choPresetConfigNum.setItems(new String[] {"VV002", "VV003", "VV012", "VV013", "VV014", "VV015", "VV016", "VV018 - GROUP1", "VV018 - GROUP2" });
		choPresetConfigNum.setLabelHorizontalAlignment(0);
		choPresetConfigNum.setLabeled(false);
		choPresetConfigNum.setReadMsRegToLsReg(false);
		choPresetConfigNum.setTitle("Preset Config Num");
		choPresetConfigNum.setWriteMsRegToLsReg(false);
		choPresetConfigEnable.setId("UC_DVBT2_USE_PRESET_CFG");
		choPresetConfigEnable.setItems(new String[] {"Use local config", "Use preset config"});
		choPresetConfigEnable.setLabelHorizontalAlignment(0);
		choPresetConfigEnable.setLabeled(false);
		choPresetConfigEnable.setReadMsRegToLsReg(false);
		choPresetConfigEnable.setTitle("Preset Config Enable");
		choPresetConfigEnable.setWriteMsRegToLsReg(false);
		chkPresetConfig.setId("UC_DVBT2_AUTO_T2CFG_EN");
		chkPresetConfig.setTitle("Auto Sel Config");
		choActConfig.setId("UC_DVBT2_ACTUAL_PRESET_CFG_NUM");
		choActConfig.setItems(new String[] {"VV002", "VV003", "VV012", "VV013", "VV014", "VV015", "VV016", "VV018 - GROUP1", "VV018 - GROUP2" });
		choActConfig.setLabelPosition("West");
		choActConfig.setLabelSize(new Dimension(106, 14));
		choActConfig.setReadMsRegToLsReg(false);
		choActConfig.setTitle("Actual Config");
		
		// Rows from top: channel selector beside the preset-enable choice, the auto-select
		// checkbox under that choice, the preset number beside the bitrate field, then the actual
		// config at 215 pixels; the enable choice and checkbox share a stretching column that ends
		// 52 pixels before the edge.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					layout.createSequentialGroup().addContainerGap().addGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					layout.createSequentialGroup().addComponent(choPresetConfigNum,
					GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(
					LayoutStyle.ComponentPlacement.RELATED).addComponent(numRoBitrate,
					GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addGroup(
					layout.createSequentialGroup().addComponent(choChannelOut,
					GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(
					LayoutStyle.ComponentPlacement.RELATED).addGroup(
					layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(choPresetConfigEnable,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(chkPresetConfig,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(52, 52, 52)).addGroup(
					layout.createSequentialGroup().addComponent(choActConfig,
					GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
		
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING).
					addGroup(
					layout.createSequentialGroup().addGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(choChannelOut,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(choPresetConfigEnable,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
					LayoutStyle.ComponentPlacement.RELATED).addComponent(chkPresetConfig,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
					LayoutStyle.ComponentPlacement.RELATED).addGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(choPresetConfigNum,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(numRoBitrate,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
					LayoutStyle.ComponentPlacement.RELATED).addComponent(choActConfig,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)));
	}
	
	/**
	 * Initialize this panel. Data are loaded from Cdef2 and T2Cfg
	 */
	public void init() {
		
		// Any exception from the file readers or widget setters ends init at that point and is
		// shown through Utility.showException; widgets configured before it keep their new values.
		try {
		
			// initialize the ChannelOut selector
			{
				// The same index is passed to all three Cdef2File lookups so names, count and
				// numbers come from one entry.
				int channelIndex = 5;
				
				String[] names = Cdef2File.getInstance().getOutChName(channelIndex);
				
				int chNum = Cdef2File.getInstance().getOutChNum(channelIndex);
				// Arrays are sized by chNum, and outNumbersDec must hold at least chNum entries or
				// the loop throws and control goes to the catch.
				String[] commandItems = new String[chNum];
				
				int[] outNumbersDec = Cdef2File.getInstance().getOutNumbers(channelIndex);
				StringBuffer outNumbersBin;
				String[] valuesOn = new String[chNum];
				
				// For each channel the command item is the hex text of its number from
				// Utility.getHex, and the on-value is its binary text left-padded with zeros to 8
				// characters, e.g. 5 gives "101" and then "00000101"; numbers above 255 yield more
				// than 8 characters, which the padding loop leaves as they are.
				for(int i = 0; i < chNum; i++) {
					
					commandItems[i] = Utility.getHex(outNumbersDec[i], 2);
					
					outNumbersBin = new StringBuffer(Integer.toBinaryString(outNumbersDec[i]));
					while(outNumbersBin.length() < 8)
						outNumbersBin.insert(0, "0");
					
					valuesOn[i] = outNumbersBin.toString();
				}
				
				getChoChannelOut().setItems(names);
				getChoChannelOut().setCommandItems(commandItems);
				getChoChannelOut().setValuesOn(valuesOn);
				
				// Items, command items and on-values are all set before inferConfigFromId, and
				// only after that is the selector enabled and allowed to follow status.
				getChoChannelOut().inferConfigFromId();
				
				getChoChannelOut().setDoSetState(true);
				getChoChannelOut().setEnabled(true);
			}
			
			// initialize t2 config list
			{
				// The raw list is walked in order and each element is cast to T2cfgFile.T2Cfg,
				// keeping only entries whose current image is 0; names and numbers are appended
				// together, so position i in one list matches position i in the other.
				ArrayList t2CfgList = T2cfgFile.getInstance().getT2CfgList();
				
				ArrayList t2CfgNamesList = new ArrayList();
				ArrayList t2CfgNumbersList = new ArrayList();
				
				int count = 0;
				
				T2cfgFile.T2Cfg t2Cfg;
				
				for(int i = 0; i < t2CfgList.size(); i++) {

					t2Cfg = (T2cfgFile.T2Cfg) t2CfgList.get(i);
					
					if(t2Cfg.getCurrentImage() == 0) {
						
						t2CfgNamesList.add(String.valueOf(t2Cfg.getConfigName()));
						t2CfgNumbersList.add(Utility.getBinaryString(t2Cfg.getConfigNumber(), 16));
						
						count++;
					}
				}
				
				// The casts are needed because the lists are raw, so toArray returns Object[] at
				// compile time even though the runtime arrays are String[].
				String[] t2CfgNames = (String[]) t2CfgNamesList.toArray(new String[0]);
				String[] t2CfgNumbers = (String[]) t2CfgNumbersList.toArray(new String[0]);
				
				// Both choices get the same names and on-values, so the preset selector and the
				// read-only actual config use one mapping; if no entry passes the filter, both end
				// up with no items.
				choPresetConfigNum.setItems(t2CfgNames);
				choActConfig.setItems(t2CfgNames);
				
				choPresetConfigNum.setValuesOn(t2CfgNumbers);
				choActConfig.setValuesOn(t2CfgNumbers);
				
				// After the preset number changes, the registered Executable hands a task to
				// MbThreadPoolExecutor.executeAndRefresh that sends "or\n\r" over the connection
				// from getInstance10001; the preset-enable choice below gets an identical hook.
				choPresetConfigNum.setExecutableAfter(new Executable() {
					
					public void exec() throws Exception {
				
						
						MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
							
							public void exec() throws Exception {
							
								MbConnection.getInstance10001().sendAndReceive("or\n\r");
							}		
						});
					}
				});
				
				choPresetConfigEnable.setExecutableAfter(new Executable() {
					
					public void exec() throws Exception {
						

						MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
							
							public void exec() throws Exception {
							
								MbConnection.getInstance10001().sendAndReceive("or\n\r");
							}		
						});
					}
				});
			}
			
		} catch (Exception e) { Utility.showException(e); }
	}
	
	/**
	 * @see MbPanel#setState(byte[])
	 */
	public void setState(byte[] buffer) {
		
		// A null buffer is ignored and leaves colours and enable states as they were.
		if(buffer == null) return;
		
		// highlight out bitrate if parameters changed or bitrate is overflow
		{
			// The status byte offset is looked up by name on every call, and only bit 0 of that
			// byte is read.
			int i = StatusFile.getInstance().getStatusLine("UC_DVBT2_PARAMS_CHANGED").getIndex();
			
			boolean isChanged = (buffer[i] & 0x01) == 0x01;
			
			// Yellow for changed parameters wins over red for overflow: byte 0x03 gives yellow
			// whatever IS_OVERFLOW holds, while 0x02 gives red when IS_OVERFLOW is true and the
			// panel background otherwise.
			if(isChanged)
				numRoBitrate.getField().setBackground(Color.YELLOW);
			else if(SbTsInput.IS_OVERFLOW)
				numRoBitrate.getField().setBackground(Color.RED);
			else
				numRoBitrate.getField().setBackground(getBackground());
		}
		
		// enable or disable local configurations
		if(oldConfigEnableIndex != choPresetConfigEnable.getSelectedIndex()) {
			
			// The rule runs only when the selection differs from the last one seen; index 0, the
			// first item, disables the preset number and the auto-select checkbox, and any other
			// index enables both.
			choPresetConfigNum.setEnabled(choPresetConfigEnable.getSelectedIndex() != 0);
			chkPresetConfig.setEnabled(choPresetConfigEnable.getSelectedIndex() != 0);
			
			// Storing the index means later status updates skip the enable step until the
			// selection changes again.
			oldConfigEnableIndex = choPresetConfigEnable.getSelectedIndex();
		}
	}
	
	/**
	 * Set the enable state of this panel
	 * @param isEnabled The enable state of this panel
	 */
	public void setEnabled(boolean isEnabled) {
		
		// The parent's enable runs first, then the two preset widgets stay disabled unless the
		// panel is enabled and a non-zero preset-enable index is selected.
		super.setEnabled(isEnabled);
		
		choPresetConfigNum.setEnabled(isEnabled && choPresetConfigEnable.getSelectedIndex() != 0);
		chkPresetConfig.setEnabled(isEnabled && choPresetConfigEnable.getSelectedIndex() != 0);
	}
	
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
	/**
	 * Closing the preset-enable popup updates the preset number's enable state at once instead of
	 * waiting for the next setState; events from any other source fail the source check and change
	 * nothing.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		
		if(e.getSource().equals(choPresetConfigEnable.getChoice())) {
			
			choPresetConfigNum.setEnabled(choPresetConfigEnable.getSelectedIndex() != 0);
		}
	}
	public void popupMenuCanceled(PopupMenuEvent e) {}
	
	/**
	 * Get the choice that shows the output channels of the sideboard
	 * @return the output channel choice
	 */
	public MbChoiceChannelOut getChoChannelOut() {
		return choChannelOut;
	}
}

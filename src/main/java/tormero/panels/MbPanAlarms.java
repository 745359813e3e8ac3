/*
 * Builds a Swing panel of alarm tables: a common table at the top of a split pane and, below it,
 * one tab for each transmission mode that the system definition file enables. The constructor
 * gives each table an AlarmTableModel wrapped in a TableSorter, and all of them share one
 * renderer. It then binds each model's columns to status-file registers through initColumns and
 * initColumnDynamics, so StatusFile and SystemDefFile are both read at construction time. Later,
 * each showState call refreshes every table from the given status bytes and from the executor's
 * last static status, and recomputes each column's total flag.
 */
package tormero.panels;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import mb.MbObject;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.alarms.AlarmTableModel;
import mb.widgets.alarms.AlarmTableRenderer;
import mb.widgets.alarms.MbAlarmCol;
import mb.widgets.alarms.MbAlarmRow;
import mb.widgets.alarms.MbTableAlarms;
import mb.widgets.alarms.TableSorter;

import status.ConfigFrom;
import status.StatusLine;

public class MbPanAlarms extends MbObject {

	private AlarmTableModel myTableModelCommon;
	/**
	 * One renderer instance serves the common model, every tab model, and the String, Double and
	 * Boolean default renderers of each table.
	 */
	private AlarmTableRenderer myTableCellRenderer;
	/**
	 * Row height in pixels, applied to the common table and to every tab table.
	 */
	private int ROW_HEIGHT = 18;	
	public static int INT_NUM_ACTIVE_ALARMS = 0;	
	/**
	 * Besides showState, the constructor uses this value as the loop bound for the column widths
	 * and for the editable mask.
	 */
	public static int INT_NUM_COLUMNS = 0;	
	
	private JPanel jPanel1;
	private JSplitPane pan;
	private JScrollPane panComuni;
	private JTabbedPane tabDynamic;
	private MbTableAlarms tabelCommon;

	/**
	 * Order matters here. initComponents must run first because it creates tabelCommon and
	 * tabDynamic, which the rest of the constructor configures. initColumns needs the common model
	 * to exist, and initColumnDynamics runs only after all tabs have been added.
	 */
	public MbPanAlarms() {
		initComponents();
		setConfigFrom(ConfigFrom.MANUAL);
		myTableCellRenderer = new AlarmTableRenderer();
		myTableModelCommon = new AlarmTableModel(myTableCellRenderer, 0);
		// This is a static field, overwritten by each new instance. showState uses it as the
		// column count for the common table and for every tab.
		INT_NUM_COLUMNS = myTableModelCommon.getColumnCount();
		// The table holds the sorter, not the model, so any code that needs the AlarmTableModel
		// must unwrap it with getTableModel, as initColumnDynamics and showState do.
		TableSorter sorterModel = new TableSorter(myTableModelCommon);
		tabelCommon.setModel(sorterModel);
        tabelCommon.setShowGrid(false);
        tabelCommon.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabelCommon.getTableHeader().setReorderingAllowed(false);
		// Column 0 gets 240 px and every other column 28 px; each tab table repeats these widths.
		tabelCommon.getColumnModel().getColumn(0).setPreferredWidth(240);
		for (int i = 1; i < INT_NUM_COLUMNS; i++) {
			tabelCommon.getColumnModel().getColumn(i).setPreferredWidth(28);
		}
		// Handing the header to the sorter lets the sorter handle clicks on the header.
		sorterModel.setTableHeader(tabelCommon.getTableHeader());
		tabelCommon.getTableHeader().setToolTipText("Click to tick/untick all");
		tabelCommon.setRowHeight(ROW_HEIGHT);		
		tabelCommon.setDefaultRenderer(String.class, myTableCellRenderer);
		tabelCommon.setDefaultRenderer(Double.class, myTableCellRenderer);
		tabelCommon.setDefaultRenderer(Boolean.class, myTableCellRenderer);
		// Bit mask of the editable columns (all but the first)
		int intTempTotalAlarms = 0;
		// With 4 columns the loop adds 2, 4 and 8 to give 14, so bits 1 to 3 are set and bit 0,
		// for column 0, stays clear.
		for (int i = 1; i < INT_NUM_COLUMNS; i++) {
			intTempTotalAlarms = intTempTotalAlarms + ((int) Math.pow(2, i));
		}
		myTableModelCommon.setMaskEditable(intTempTotalAlarms);
		initColumns();
		setScreenshot(true);
		setName("Alarms");
		
		// An exception anywhere in the tab setup is reported through Utility.showException and
		// ends the block. Tabs after the failing mode are then not added, and initColumnDynamics
		// does not run.
		try {
			// A tab is added only for a mode whose enable flag equals 1. The loop index becomes
			// the model's mode, which showState compares with getActualConfigUsed. The tab title
			// is what setActualTab matches.
			for (int i = 1; i < 9; i++) {				
				// Indices 7 and 8 match no branch, so active stays false and no tab is made for
				// them.
				boolean active = false;
				String strTitle = "";
				if (i == 1) {
					active = (SystemDefFile.getInstance().getISDBT_MODE_EN() == 1 ? true : false);
					strTitle = "ISDBT";		
				} else if (i == 2) {
					active = (SystemDefFile.getInstance().getITU470_MODE_EN() == 1 ? true : false);
					strTitle = "ITU";		
				} else if (i == 3) {
					active = (SystemDefFile.getInstance().getDVBT_MODE_EN() == 1 ? true : false);
					strTitle = "DVBT";		
				} else if (i == 4) {
					active = (SystemDefFile.getInstance().getATSC_MODE_EN() == 1 ? true : false);
					strTitle = "ATSC";		
				} else if (i == 5) {
					active = (SystemDefFile.getInstance().getDVBT2_MODE_EN() == 1 ? true : false);
					strTitle = "DVBT2";		
				} else if (i == 6) {
					active = (SystemDefFile.getInstance().getECHO_MODE_EN() == 1 ? true : false);
					strTitle = "ECHO";		
				}
				if (active) {
					MbTableAlarms table = new MbTableAlarms();
					// Each tab gets its own model with i as its mode, but it uses the same
					// editable mask and renderer as the common table.
					AlarmTableModel model = new AlarmTableModel(myTableCellRenderer, i);
					model.setMaskEditable(intTempTotalAlarms);
					TableSorter sorterModelDyn = new TableSorter(model);
					table.setModel(sorterModelDyn);
					table.setShowGrid(false);
					table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					table.getTableHeader().setReorderingAllowed(false);
					table.getColumnModel().getColumn(0).setPreferredWidth(240);
					for (int i1 = 1; i1 < INT_NUM_COLUMNS; i1++) {
						table.getColumnModel().getColumn(i1).setPreferredWidth(28);
					}				
					sorterModelDyn.setTableHeader(table.getTableHeader());
					table.getTableHeader().setToolTipText("Click to tick/untick all");
					table.setRowHeight(ROW_HEIGHT);		
					table.setDefaultRenderer(String.class, myTableCellRenderer);
					table.setDefaultRenderer(Double.class, myTableCellRenderer);
					table.setDefaultRenderer(Boolean.class, myTableCellRenderer);
					JScrollPane scrollPane = new JScrollPane();
					scrollPane.setViewportView(table);
					// Each tab is a JScrollPane whose view is the MbTableAlarms.
					// initColumnDynamics and showState cast back along this exact chain, so
					// wrapping the table differently here breaks them.
					tabDynamic.add(strTitle, scrollPane);
				}
			}	
			initColumnDynamics();						
		} catch (Exception e) {
			Utility.showException(e);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Only the common table and its scroll pane follow the enabled flag; the tab tables are
		// left as they are.
		super.setEnabled(enabled);
		tabelCommon.setEnabled(enabled);
		panComuni.setEnabled(enabled);
	}	

	/**
	 * Builds the layout: a vertical split pane with the common table's scroll pane on top and,
	 * below it, jPanel1, which tabDynamic fills. Both GroupLayouts let their child grow without
	 * limit.
	 */
	private void initComponents() {
		pan = new JSplitPane();
		panComuni = new JScrollPane();
		tabelCommon = new MbTableAlarms();
		jPanel1 = new JPanel();
		tabDynamic = new JTabbedPane();
		pan.setDividerLocation(200);
		pan.setDividerSize(10);
		pan.setOrientation(JSplitPane.VERTICAL_SPLIT); // TOP-TO-BOTTOM
		pan.setOneTouchExpandable(true);
		// An empty model that the constructor replaces with the TableSorter.
		tabelCommon.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		panComuni.setViewportView(tabelCommon);
		pan.setTopComponent(panComuni);
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabDynamic, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
				);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabDynamic, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
				);
		// On a vertical split the right component is the bottom one.
		pan.setRightComponent(jPanel1);
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(pan, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(pan, GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
				);
	}
	
	/**
	 * Rebuilds the register list of each column of the common model. It first removes the old
	 * registers, then adds the register of every used status line whose first register id equals
	 * the column's common id, and finally lets the column infer its configuration from its id.
	 * Because of the removal step, calling it again re-binds the columns without duplicates.
	 */
	public void initColumns() {
		for (MbAlarmCol myColumn : myTableModelCommon.getColumns()) {
			myColumn.removeRegistersCommon();
			String myIdCommon = myColumn.getIdCommon();
			ArrayList<StatusLine> alCommon = new ArrayList<StatusLine>();
			for (StatusLine myStatusLine : StatusFile.getInstance().getStatusLinesUsed()) {
				if (myStatusLine.getRegisterIdArray()[0].equals(myIdCommon)) {
					alCommon.add(myStatusLine);
					myColumn.addRegisterCommon(myStatusLine.getRegister());
				}
			}
			myColumn.inferConfigFromId();
		}
	}
	
	/**
	 * Does the same binding as initColumns for every column of every tab's model, reaching each
	 * model through the scroll pane, viewport, table and sorter.
	 */
	public void initColumnDynamics() {	
		for (int j = 0; j < tabDynamic.getTabCount(); j++) {
			MbTableAlarms myTabelDyn = (MbTableAlarms) ((JScrollPane) tabDynamic.getComponentAt(j)).getViewport().getComponent(0);
			TableSorter tabSorter = (TableSorter) myTabelDyn.getModel();
			AlarmTableModel modelDyn = (AlarmTableModel) tabSorter.getTableModel();
			for (MbAlarmCol myColumn : modelDyn.getColumns()) {
				myColumn.removeRegistersCommon();
				String myIdCommon = myColumn.getIdCommon();
				ArrayList<StatusLine> alCommon = new ArrayList<StatusLine>();
				for (StatusLine myStatusLine : StatusFile.getInstance().getStatusLinesUsed()) {
					if (myStatusLine.getRegisterIdArray()[0].equals(myIdCommon)) {
						alCommon.add(myStatusLine);
						myColumn.addRegisterCommon(myStatusLine.getRegister());
					}
				}
				myColumn.inferConfigFromId();
			}
			
		}
	}
	
	@Override
	public boolean isDynamic() {
		return true;
	}
	
	@Override
	public void showState(byte[] state) {
		myTableModelCommon.setState(state);
		
			if (!tabelCommon.isEditing()) {
				// Alarm rows are packed as bits: row r lives in byte r / 8 after a column's
				// status-line index, at bit r % 8. For example, row 10 reads byte index + 1 with
				// mask 1 << 2 = 4.
				Object[][] value = new Object[myTableModelCommon.getALARMS_TOTAL().length][myTableModelCommon.getCOLUM_IDS().length];
				boolean alarmOn;
				int start, pos;
				int currRow, idxRow, idxCol;				
				for (currRow = 0; currRow < myTableModelCommon.getALARMS_TOTAL().length; currRow++) {
					// Accedo ai singoli bit
					idxRow = currRow % 8;					
					// Accedo al byte giusto
					start = StatusFile.getInstance().getStatusLine(myTableModelCommon.getCOLUM_IDS()[0]).getIndex() + (currRow / 8);
					// Informazione del primo allarme...
					value[currRow][0] = (state[start] & (1 << idxRow)) == (1 << idxRow);
					// Column 0 is read from the state passed in, while the other columns are read
					// from the executor's last static status.
					alarmOn = (state[start] & (1 << idxRow)) == (1 << idxRow);
					(myTableModelCommon.getRows().get(currRow)).setAlarmOn(alarmOn);
					// Modifico i singoli byte						
					byte[] statCopy = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
					for (idxCol = 1; idxCol < INT_NUM_COLUMNS; idxCol++) {
						pos = StatusFile.getInstance().getStatusLine(myTableModelCommon.getCOLUM_IDS()[idxCol]).getIndex() + (currRow / 8);
						value[currRow][idxCol] = (statCopy[pos] & (1 << idxRow)) == (1 << idxRow);
					}										
					// Only cells whose value differs from the row's current one are written, and
					// each write is followed by a repaint.
					for (idxCol = 1; idxCol < myTableModelCommon.getCOLUM_IDS().length; idxCol++) {
						if (!value[currRow][idxCol].equals((myTableModelCommon.getRows().get(currRow)).getValueAt(idxCol))) {
							(myTableModelCommon.getRows().get(currRow)).setValueAt(idxCol, (Boolean) value[currRow][idxCol]);
							repaint();
						}
					}																				
				}
				// Aggiorno anche i tab
				int actConfig = StateHolder.getActualConfigUsed();
				byte[] statCopy = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
				for (int iTab = 0; iTab < tabDynamic.getTabCount(); iTab++) {
					MbTableAlarms myTabelDyn = (MbTableAlarms) ((JScrollPane) tabDynamic.getComponentAt(iTab)).getViewport().getComponent(0);
					TableSorter tabSorter = (TableSorter) myTabelDyn.getModel();
					AlarmTableModel modelDyn = (AlarmTableModel) tabSorter.getTableModel();
					int intModTab = modelDyn.getModTab();
					// Tabs decode their rows the same way, but a row shows its alarm as on only
					// when the tab's mode equals the configuration in use. In every other tab all
					// alarms show as off.
					boolean activeRow = (intModTab == actConfig);					
					Object[][] valueDy = new Object[modelDyn.getRowCount()][modelDyn.getCOLUM_IDS().length];
					int startDyn;
	
					for (currRow = 0; currRow < modelDyn.getALARMS_TOTAL().length; currRow++) {
						// Accedo ai singoli bit
						idxRow = currRow % 8;					
						// Accedo al byte giusto
						startDyn = StatusFile.getInstance().getStatusLine(modelDyn.getCOLUM_IDS()[0]).getIndex() + (currRow / 8);				
						valueDy[currRow][0] = (state[startDyn] & (1 << idxRow)) == (1 << idxRow);				
						boolean valueDyn = (state[startDyn] & (1 << idxRow)) == (1 << idxRow);
						valueDyn = valueDyn & activeRow;
						(modelDyn.getRows().get(currRow)).setAlarmOn(valueDyn);
												
						// Modifico i singoli byte						
						for (idxCol = 1; idxCol < INT_NUM_COLUMNS; idxCol++) {
							pos = StatusFile.getInstance().getStatusLine(modelDyn.getCOLUM_IDS()[idxCol]).getIndex() + (currRow / 8);
							valueDy[currRow][idxCol] = (statCopy[pos] & (1 << idxRow)) == (1 << idxRow);
						}
										
						for (idxCol = 1; idxCol < modelDyn.getCOLUM_IDS().length; idxCol++) {
							if (!valueDy[currRow][idxCol].equals((modelDyn.getRows().get(currRow)).getValueAt(idxCol))) {
								(modelDyn.getRows().get(currRow)).setValueAt(idxCol, (Boolean) valueDy[currRow][idxCol]);
								repaint();
							}
						}
					}									
				}

				// Refreshes the look of the whole panel after the cell updates.
				updateUI();
				
				// ***************************************************************************
				// Totale colonne common				
				for (idxCol = 1; idxCol < myTableModelCommon.getColumnCount(); idxCol++) {
					// Devo sommare il byte qui, prima di andare ad incrociare i totali con la matrix totale						
					pos = StatusFile.getInstance().getStatusLine(myTableModelCommon.getCOLUM_IDS()[idxCol]).getIndex();
					// The four bytes at the column's status-line index are combined, least
					// significant first, into currSum; for example, bytes 05 00 00 00 give 5.
					long currSum = ((long) (statCopy[pos + 3] & 0xFF) << 24) + ((long) (statCopy[pos + 2] & 0xFF) << 16) + ((long) (statCopy[pos + 1] & 0xFF) << 8) + (statCopy[pos] & 0xFFL);
					if (currSum == 0) {
						myTableModelCommon.getTOTAL()[idxCol - 1] = false;
					} else {
						// The mask starts with one bit per row, then drops the bit of each row
						// marked not editable in this column. With 3 rows and row 1 not editable,
						// 7 becomes 5, so a currSum of 5 or 7 sets the total and 3 clears it.
						// TOTAL index idxCol - 1 holds the total for column idxCol.
						long ALARMS_TOTAL = (long) (Math.pow(2, myTableModelCommon.getRowCount()) - 1);
						// Ora devo eliminare i valori non editabili
						for (int i = 0; i < myTableModelCommon.getNOT_EDITABLE_ROW_COL().length; i++) {
							if (myTableModelCommon.getNOT_EDITABLE_ROW_COL()[i][1] == idxCol) {
								ALARMS_TOTAL = ALARMS_TOTAL - (1 << myTableModelCommon.getNOT_EDITABLE_ROW_COL()[i][0]);
							}
						}
						// If every row is excluded the mask is zero, and the total is set to false
						// instead of being trivially true.
						if (ALARMS_TOTAL == 0) {
							myTableModelCommon.getTOTAL()[idxCol - 1] = false;
						} else {	
							myTableModelCommon.getTOTAL()[idxCol - 1] = (currSum & ALARMS_TOTAL) == ALARMS_TOTAL;
						}
					}
				}
				//**************************************************************************
				
					
				// ***************************************************************************
				// Totale colonne specifiche						
				for (int j = 0; j < tabDynamic.getTabCount(); j++) {
					MbTableAlarms myTabelDyn = (MbTableAlarms) ((JScrollPane) tabDynamic.getComponentAt(j)).getViewport().getComponent(0);
					TableSorter tabSorter = (TableSorter) myTabelDyn.getModel();
					AlarmTableModel modelDyn = (AlarmTableModel) tabSorter.getTableModel();				
					// Each tab gets the same total calculation, using that tab model's own row
					// count and not-editable cells.
					for (idxCol = 1; idxCol < modelDyn.getColumnCount(); idxCol++) {
						// Devo sommare il byte qui, prima di andare ad incrociare i totali con la matrix totale						
						pos = StatusFile.getInstance().getStatusLine(modelDyn.getCOLUM_IDS()[idxCol]).getIndex();
						long currSum = ((long) (statCopy[pos + 3] & 0xFF) << 24) + ((long) (statCopy[pos + 2] & 0xFF) << 16) + ((long) (statCopy[pos + 1] & 0xFF) << 8) + (statCopy[pos] & 0xFFL);
						if (currSum == 0) {
							modelDyn.getTOTAL()[idxCol - 1] = false;
						} else {
							long ALARMS_TOTAL = (long) (Math.pow(2, modelDyn.getRowCount()) - 1);
							// Ora devo eliminare i valori non editabili
							for (int i = 0; i < modelDyn.getNOT_EDITABLE_ROW_COL().length; i++) {
								if (modelDyn.getNOT_EDITABLE_ROW_COL()[i][1] == idxCol) {
									ALARMS_TOTAL = ALARMS_TOTAL - (1 << modelDyn.getNOT_EDITABLE_ROW_COL()[i][0]);
								}
							}
							if (ALARMS_TOTAL == 0) {
								modelDyn.getTOTAL()[idxCol - 1] = false;
							} else {	
								modelDyn.getTOTAL()[idxCol - 1] = (currSum & ALARMS_TOTAL) == ALARMS_TOTAL;
							}
						}
					}				
				}
				// ***************************************************************************				
			}
	}
	
	@Override
	public void captureScreenshot(String path) {
		// Builds path, separator, station id, an underscore, the panel name and .jpg. Since the
		// constructor sets the name to Alarms, path out and station id S1 give out/S1_Alarms.jpg.
		String strPath = path + System.getProperty("file.separator") + StateHolder.getStationId() + "_";
		strPath = strPath + getName();
		strPath = strPath + ".jpg";
		File fPath = new File(strPath);
		try {
			Utility.captureComponent(this, fPath, 1024, 1024);
		} catch (IOException e) {
			// A failed capture is reported to the user in a dialog and is not rethrown.
			JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
		}
	}	
	
	/**
	 * Selects the tab whose title matches the mode, using the same mode-to-title pairs as the
	 * constructor's loop.
	 */
	public void setActualTab(int mode) {
		String strCurrentTab = "";
		switch (mode) {
		// Modes 0 and 7 to 10 leave the title empty, so the loop below matches no tab and the
		// current selection stays as it is.
		case 0:
			break;
		case 1:
			strCurrentTab = "ISDBT";
			break;
		case 2:
			strCurrentTab = "ITU";
			break;
		case 3:
			strCurrentTab = "DVBT";
			break;
		case 4:
			strCurrentTab = "ATSC";
			break;
		case 5:
			strCurrentTab = "DVBT2";
			break;
		case 6:
			strCurrentTab = "ECHO";
			break;
		case 7:
			break;
		case 8:
			break;
		case 9:			
			break;
		case 10:			
			break;
		}
		
		// A mode outside the switch, or one whose tab was never created because its enable flag
		// was not 1, also matches no title and leaves the selection unchanged.
		for (int i = 0; i <  tabDynamic.getTabCount(); i++) {
			 if (tabDynamic.getTitleAt(i).equals(strCurrentTab)){
				 tabDynamic.setSelectedIndex(i);
				 break;
			 }
		 }
    }		

}

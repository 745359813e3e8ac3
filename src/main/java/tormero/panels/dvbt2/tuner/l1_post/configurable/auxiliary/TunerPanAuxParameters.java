package tormero.panels.dvbt2.tuner.l1_post.configurable.auxiliary;

import javax.swing.GroupLayout;
import javax.swing.SwingConstants;

import mb.system.MbObjectManager;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

/**
 * Shows the stream type of the single AUX entry at indexReference, or "-" when the state reports
 * no AUX streams.
 */
public class TunerPanAuxParameters extends MbPanel {
	
	/**
	 * -1 means no entry is bound, and setData then leaves the display unchanged.
	 */
	private int indexReference = -1;
	
    /**
     * Creates new form TunerPanAuxParameters
     */
    public TunerPanAuxParameters() {
        initComponents();
    }

	@Override
	public void setState(byte[] state) {
		
		int indexNumAux = ((MbNumericRO)MbObjectManager.getInstance().getObjectByName("UC_DVBT2_FE_DEM_L1_POST_NUM_AUX")).getIndex();
		// The mask reads the count as unsigned, so a stored byte of 0xFF gives 255, not -1.
		int numAux = 	state[indexNumAux]&0xFF;
 
		// Without auxiliary streams the stream type is shown as "-"
		if( (numAux==0 )& ( !choROStreamType.getField().getText().equals("-"))){
			// Turning off state updates keeps the "-" placeholder from being overwritten while
			// there are no AUX streams.
			choROStreamType.setDoSetState(false);
			choROStreamType.getField().setText("-");
		}else if (numAux!=0 ) {
			// Updates are turned back on only while the placeholder is shown, so a shown value is
			// never touched here.
			if (choROStreamType.getField().getText().equals("-"))
			choROStreamType.setDoSetState(true);
		}
	}
	
    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
	
    private void initComponents() {

        choROStreamType = new MbChoiceRO();

        choROStreamType.setId("UC_DVBT2_FE_DEM_L1_POST_AUX_CONFIG"); 
        // The item order is significant, because setData maps the stream type to the index:
        // 0 selects TX-SIG and any other value selects the reserved entry.
        choROStreamType.setItems(new String[] {"TX-SIG" , "Reserved for future use"});
        choROStreamType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROStreamType.setReadMsRegToLsReg(false);
        choROStreamType.setTitle("AUX_STREAM_TYPE");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(choROStreamType, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(choROStreamType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    // Variables declaration
    private MbChoiceRO choROStreamType;
    // End of variables declaration

	public void setData(TunerAuxListVector auxStreamTypes) {
		if (indexReference != -1) {
			// indexReference must be below auxStreamTypes.size(); otherwise Vector.get throws
			// ArrayIndexOutOfBoundsException.
			int value = auxStreamTypes.get(indexReference).getAuxStreamType();
			choROStreamType.setSelectedIndex((value == 0 ? 0 : 1));
		}
	}

	/**
	 * @return the indexReference
	 */
	public int getIndexReference() {
		return indexReference;
	}

	/**
	 * @param indexReference the indexReference to set
	 */
	public void setIndexReference(int indexReference) {
		this.indexReference = indexReference;
	}
}

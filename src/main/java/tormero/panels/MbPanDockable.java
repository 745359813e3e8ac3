/*
 * Wraps a guest panel under a title bar with a dock button, and moves the whole panel between a
 * parent scroll pane (docked) and a separate frame (undocked). While the panel is undocked, the
 * parent scroll pane shows an empty placeholder panel, and closing the frame docks the panel again
 * instead of disposing of the frame. setState refreshes the system name label and forces docking
 * when MbPanAdaptiveLinearPrec.isLinear is true. setParentScrollPane must be called before any
 * docking call or isDockVisible, because they use the parent scroll pane without a null check.
 */
package tormero.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import mb.file.SystemDefFile;
import mb.graphics.Fader;
import mb.utility.Utility;
import mb.widgets.MbButtonDock;

public class MbPanDockable extends MbPanel {

    private JPanel guestPanel;
    
    private boolean showSystemTitle = true;
    private boolean showPanelTitle =true;
    
    JScrollPane parentScrollPane;
    JFrame frame = new JFrame();
    private boolean isDock=true;

    public ImageIcon ICON_SMALL;
    /**
     * Placeholder shown in the parent scroll pane while the panel lives in the frame;
     * setDock(true, true) checks for it to tell whether the parent view is still free for this
     * panel.
     */
    JPanel dummyPanel = new JPanel();
    
    /** Creates the dockable panel; closing the undocked frame docks it again */
    public MbPanDockable() {
        initComponents();
        // The window system never closes the frame; the close button runs setDock(true, true)
        // instead, which hides the frame and puts the panel back only if the placeholder is still
        // showing.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                setDock(true, true);
            }
        });
        btnDock.setDockablePanel(this);
        setDynamic(true);
    }

    public MbPanDockable(JPanel _guestPanel,String _title, String _iconPath) {
        this();
        jLabel1.setText(_title);
        this.setName(_title);
        setGuestPanel(_guestPanel);
        ICON_SMALL = Utility.createImageIcon(_iconPath);
        frame.setTitle(_title);
        if (ICON_SMALL != null) {
            frame.setIconImage(ICON_SMALL.getImage());
        }

        this.addMouseMotionListener(new Fader(btnDock));
        setDynamic(true);
        // The preferred size is the guest panel's preferred size plus 100 pixels in each
        // direction.
        setPreferredSize(new Dimension(_guestPanel.getPreferredSize().width+100, _guestPanel.getPreferredSize().height +100));
    }

    public boolean isDockVisible(){
        // The non-short-circuit | evaluates both sides, so parentScrollPane is dereferenced even
        // when the frame is visible.
        return (frame.isVisible() | parentScrollPane.getViewport().getView().equals(this));
    }
    
    public void setParentScrollPane(JScrollPane scrollPane){
        this.parentScrollPane = scrollPane;
    }
    
     /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        panelDock = new JPanel();
        jSeparator2 = new JSeparator();
        btnDock = new MbButtonDock();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        setLayout(new BorderLayout());

        btnDock.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        GroupLayout panelDockLayout = new GroupLayout(panelDock);
        panelDock.setLayout(panelDockLayout);
        panelDockLayout.setHorizontalGroup(
            panelDockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, panelDockLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnDock, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );
        panelDockLayout.setVerticalGroup(
            panelDockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelDockLayout.createSequentialGroup()
                .addGroup(panelDockLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE))
        );

        add(panelDock, BorderLayout.NORTH);
    }

    public void setGuestPanel(JPanel _guestPanel){
        this.guestPanel = _guestPanel;
        // With BorderLayout, the guest fills the centre below the title bar added in
        // initComponents.
        add( guestPanel, BorderLayout.CENTER);
        // Wrapping this panel in a scroll pane makes it a child of the frame, so it is not in the
        // parent view until setDock(true, ...) moves it there. The sizes below are set after pack,
        // so the first pack does not use them.
        frame.setContentPane(new JScrollPane(this));
        frame.pack();
        frame.setMinimumSize(new Dimension(220,220));
        frame.setPreferredSize(new Dimension(220,220));
    }   

    public boolean isDock() {
        return isDock;
    }

    public void setDock(boolean dock,boolean dummyShown) {
        if (dock == true){

            isDock = true;
            btnDock.setToolTipText("Undock this window (show as a separate and indipendent window)");
            btnDock.setIconUndock();
            
            // With dummyShown true, the panel takes back the parent view only if the placeholder
            // is still there and leaves any other view in place; with false, it replaces whatever
            // the parent shows.
            if (dummyShown){
                if (parentScrollPane.getViewport().getView() == dummyPanel)
                        parentScrollPane.setViewportView(this);
            } else {
                parentScrollPane.setViewportView(this);
            }
            
            frame.pack();
            frame.setVisible(false);

        } else {

            isDock = false;
            // The placeholder takes the panel's place in the parent first, and each undock wraps
            // the panel in a new scroll pane inside the frame.
            parentScrollPane.setViewportView(dummyPanel);
            btnDock.setToolTipText("Dock this window to its original place");
            btnDock.setIconDock();
 
            frame.setContentPane(new JScrollPane(this));
            
            frame.setVisible(true);
        }
    }

    public void setAsView() {
        // When the frame is hidden, this docks the panel and forces it into the parent view; when
        // the frame is visible, it runs the undock branch again and rebuilds the frame's content
        // pane.
        setDock(!frame.isVisible(),false);
    }
    
     @Override
     public void setState(byte[] state) {
        try {
            // The system name label is refreshed on every state; if reading it fails, the error is
            // shown and the docking check below still runs.
            jLabel2.setText(SystemDefFile.getInstance().getSYS_NAME());
        } catch (Exception ex) {
            Utility.showException(ex);
        }
        
        // When linear mode is on and the panel is undocked, it is docked back, and it takes the
        // parent view only if the placeholder is still there.
        if (MbPanAdaptiveLinearPrec.isLinear & ! this.isDock())
            setDock(true,true);
    }
    
     public boolean isShowSystemTitle() {
        return showSystemTitle;
    }

    public void setShowSystemTitle(boolean show) {
        this.showSystemTitle = show;
        jLabel2.setVisible(show);
    }

    public boolean isShowPanelTitle() {
        return showPanelTitle;
    }

    public void setShowPanelTitle(boolean show) {
        this.showPanelTitle = show;
        jLabel1.setVisible(show);
    }
    
    public JLabel getLabelTitle(){
        return this.jLabel1;
    }
    
    public JPanel getGuestPanel(){
        return guestPanel;
    }

    private MbButtonDock btnDock;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JSeparator jSeparator2;
    private JPanel panelDock;

}

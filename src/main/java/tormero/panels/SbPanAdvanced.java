package tormero.panels;

import java.awt.BorderLayout;

import mb.widgets.MbToolBar;

/**
 * The ADVANCED page: its own tool bar (Input, DVB-T2 Processing, Output, Network) on top and the
 * scroller showing the chosen page below, joined the way Applet.jbInit joins the main pair.
 */
public class SbPanAdvanced extends MbPanel {

    private MbToolBar myMbToolBarAdvanced;
    private MbPanelsScroller myMbPanelsScrollerAdvanced;

    public SbPanAdvanced() {
        // The tool bar registers itself as "MbToolBarAdvanced", which the advanced scroller looks
        // up while it is built, so it must exist first.
        myMbToolBarAdvanced = new MbToolBar(true);
        myMbPanelsScrollerAdvanced = new MbPanelsScroller(true);
        myMbToolBarAdvanced.setPanelActionListener(myMbPanelsScrollerAdvanced);

        setLayout(new BorderLayout());
        add(myMbToolBarAdvanced, BorderLayout.PAGE_START);
        add(myMbPanelsScrollerAdvanced, BorderLayout.CENTER);
    }
}

/*
 * Holds one ChannelPrec per output channel in a Vector; the default constructor fills it with
 * fresh channels, each holding one CurvePrec per forward power step.
 */
package ixvalix.interpolator.knb;

import java.io.Serializable;
import java.util.Vector;

import mb.file.SystemDefFile;

public class InterpPrec implements Serializable {

    private Vector<ChannelPrec> channelPrec;

    public  InterpPrec() throws Exception {
        // Inclusive range: start 1 and end 8 give 8 channels; an end one below the start gives 0,
        // and any lower end gives a negative capacity that the Vector constructor rejects with
        // IllegalArgumentException.
        int numOfChannels = SystemDefFile.getInstance().getCH_END_OUT() - SystemDefFile.getInstance().getCH_START_OUT() + 1;
        channelPrec = new Vector<ChannelPrec>(numOfChannels);
        for (int i = 0; i < numOfChannels; i++) {
            channelPrec.add(new ChannelPrec());
        }
    }

    public InterpPrec(Vector<ChannelPrec> channelPrec) {
        setChannelPrec(channelPrec);
    }

    /**
     * Get a ChannelPrec instance
     * @param index
     * @return
     */
    public ChannelPrec getChannelPrec(int index) {
        return channelPrec.elementAt(index);
    }

    public Vector<ChannelPrec> getChannelPrec() {
        return channelPrec;
    }

    public void setChannelPrec(Vector<ChannelPrec> channelPrec) {
        this.channelPrec = channelPrec;
    }
    
}

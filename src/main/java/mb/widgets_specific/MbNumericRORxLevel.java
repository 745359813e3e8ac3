package mb.widgets_specific;

import mb.widgets.MbNumericRO;

/**
 * Receive level in dBm. The register holds a two's-complement byte, so the range is -128..127 and
 * MbNumericRO sign-extends the value because the minimum is negative.
 */
public class MbNumericRORxLevel extends MbNumericRO {

    public MbNumericRORxLevel() {
        super();
        setMinValue(-128L);
        setMaxValue(127L);
    }
}

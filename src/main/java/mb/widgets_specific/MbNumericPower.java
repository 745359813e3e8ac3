package mb.widgets_specific;

import java.awt.Color;

import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.widgets.MbNumericDouble;

import status.StatusLine;

/**
 * Output power field. The power register holds tenths of dBm, as the pwr file steps do. The field
 * shows dBm, or watts (W = 10^(dBm/10)/1000) with setWattMeasure(true), and the admitted range
 * follows the calibration registers named by setUC_CALIB_PWR_MAX and setUC_CALIB_PWR_MIN.
 */
public class MbNumericPower extends MbNumericDouble {

    private String ucCalibPwrMax = "";
    private String ucCalibPwrMin = "";
    private boolean wattMeasure = false;

    public MbNumericPower() {
        super();
        setxFactor(10);
        setStep(0.1);
        setNumOfDecimal(1);
    }

    /**
     * Updates the range from the calibration registers, then shows the power. Also called
     * directly with the static status after a power step is sent (MbChoicePrecPower).
     */
    @Override
    public void showState(byte[] status) {
        // MbPanModeOut gives the id with the first dynamic status; until then there is nothing to read.
        if (getId() == null) return;
        double max = getCalibValue(ucCalibPwrMax);
        double min = getCalibValue(ucCalibPwrMin);
        if (!Double.isNaN(max)) {
            setMaxValueDouble(toDisplay(max));
        }
        if (!Double.isNaN(min)) {
            setMinValueDouble(toDisplay(min));
        }
        if (!wattMeasure) {
            super.showState(status);
            return;
        }
        if (numButton.isVisible()) return;
        // the widget is being edited
        if (this.getBackground().equals(Color.yellow)) return;
        getField().setText(df.format(toDisplay(getValueFromLastStatus(status) / getxFactor())));
        getField().setBackground(Color.white);
    }

    /**
     * The register always takes dBm, so typed watts are converted back before writing.
     */
    @Override
    public void processCore() throws Exception {
        if (wattMeasure) {
            setDblInsertedValue(10 * Math.log10(getDblInsertedValue() * 1000));
        }
        super.processCore();
    }

    private double toDisplay(double dBm) {
        return wattMeasure ? Math.pow(10, dBm / 10) / 1000 : dBm;
    }

    /**
     * Value in dBm of the calibration register with this id, or NaN when no status line carries
     * it. It is read from the last static or dynamic status, as its line says. Like the power
     * register (read least significant register first), each line of the id is one UC byte, the
     * first line the least significant; the value is two's complement over its width, since a
     * limit in dBm can be negative.
     */
    private double getCalibValue(String id) {
        long value = 0;
        int bits = 0;
        for (StatusLine line : StatusFile.getInstance().getStatusLinesUsed()) {
            for (String lineId : line.getRegisterIdArray()) {
                if (lineId.equals(id)) {
                    byte[] status = line.isDynamic() ? MbThreadPoolExecutor.getInstance().getLastStatusDynamic()
                            : MbThreadPoolExecutor.getInstance().getLastStatusStatic();
                    value |= (status[line.getIndex()] & 0xffL) << bits;
                    bits += 8;
                }
            }
        }
        if (bits == 0) {
            return Double.NaN;
        }
        return (value << (64 - bits) >> (64 - bits)) / getxFactor();
    }

    public void setUC_CALIB_PWR_MAX(String id) {
        this.ucCalibPwrMax = id;
    }

    public void setUC_CALIB_PWR_MIN(String id) {
        this.ucCalibPwrMin = id;
    }

    /**
     * Shows and takes the power in watts instead of dBm.
     */
    public void setWattMeasure(boolean wattMeasure) {
        this.wattMeasure = wattMeasure;
    }
}

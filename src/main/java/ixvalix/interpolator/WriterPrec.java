package ixvalix.interpolator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

import mb.MbConnection;
import mb.curve.ampm.PreFile;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.CdefFile;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets_specific.MbChoicePrecPower;

import serializable.DeepCopy;

/**
 * knb information is taken from StateHolder
 */
public class WriterPrec extends Executable implements WriterI {
    // frame panel
    private InterpolatorI panel;

    public String getName() {
        return ("write coeff");
    }

    /**
     * create writer class for the given interpolator gui
     * @param panel        - interpolator gui
     */
    public WriterPrec(InterpolatorI panel) {
        this.panel = panel;
    }

    /**
     * perform execution
     * @throws Exception message indicating problem
     */
    public synchronized void writeCoeff() throws Exception {
        // add execution order to the execute queue
        MbThreadPoolExecutor5000.getInstance().executeInQueue(this);
    }

    public synchronized void muteRf() throws Exception {
        // This only enqueues the task. Nothing is sent before the executor runs it.
        MbThreadPoolExecutor5000.getInstance().executeInQueue(
            new Executable() {
                public void exec() throws Exception {
                    // The second command follows the first after at least one second, and both go
                    // over the 10001 connection. Keep that order.
                    MbThreadPoolExecutor.getInstance().executeAndRefresh(
                        new Executable() {
                            public void exec() throws Exception {
                                MbConnection.getInstance10001().sendAndReceive(
                                    "w22600\r\n");
                                Thread.sleep(1000);
                                MbConnection.getInstance10001().sendAndReceive(
                                    "w22601\r\n");
                            }
                        }
                    );
                }
            }
        );
    }

    /**
     * set the file names of the knb and pre files, then save
     */
    public void writeFile(String fileName) throws Exception {
        String strFileWithoutExt = fileName;
        // Both knb files and the pre file share the given base name. Both knb files take the old
        // knb file's extension.
        StateHolder.getKnbFileNew().setFileName(
            strFileWithoutExt +
            StateHolder.getKnbFileOld().getFileExtension());
        StateHolder.getKnbFileOld().setFileName(
            strFileWithoutExt +
            StateHolder.getKnbFileOld().getFileExtension());
        PreFile.getInstance().setFileName(
            strFileWithoutExt + PreFile.getInstance().getFileExtension());
        writeFile(false);
        return;
    }

/**
 * NOT USED NOW
 */
    public void writeFile(boolean useOldFileName) throws Exception {
    }

    /**
     * store curve in new knb table and send coefficients to controller
     * @throws Exception    message indicating problem
     */
    public void exec2() throws Exception {
        // get data from StateHolder
        int actualPrecChannel = StateHolder.getActualPrecFileIndex();
        int pwrRange = StateHolder.getPowerLevel();
        // copy control points
        Vector controlPoints = (Vector) DeepCopy.copy(panel.getControlPoints());
        // get amplitude or phase
        boolean amplitude = panel.getId().equals("AM");
        // AM curves
        if(amplitude) {
            StateHolder.getKnbFileNew().getInterpPrecAm().
                getChannelPrec(actualPrecChannel).getCurvePrec(pwrRange).
                setControlPoints(controlPoints);
            StateHolder.getKnbFileNew().getInterpPrecAm().
                getChannelPrec(actualPrecChannel).getCurvePrec(pwrRange).
                setType(panel.getMode());
        }
        // PM curves
        else {
            StateHolder.getKnbFileNew().getInterpPrecPm().
                getChannelPrec(actualPrecChannel).getCurvePrec(pwrRange).
                setControlPoints(controlPoints);
            StateHolder.getKnbFileNew().getInterpPrecPm().
                getChannelPrec(actualPrecChannel).getCurvePrec(pwrRange).
                setType(panel.getMode());
        }
        // get points values
        int[] points = panel.getPoints();
        // data is sized from points, so fewer than 512 points for AM, or 1024 for PM, makes the
        // loops below throw ArrayIndexOutOfBoundsException.
        int[] data = new int[points.length];
        // prepare data array
        byte[] baData = new byte[2 * 512 +2];
        byte[] baResp = new byte[1027];
        // contains command name
        baData[0] = 'p';
        // AM curves, up to 8191 value
        if(amplitude) {
            // prepare data array index
            baData[1]   = '0';

            for (int i = 0; i < 512; i++) {
                 // Values are inverted against 0x1fff and sent high byte first after the "p0"
                 // header, so frame byte 2k+2 holds the high byte of point k. For example, point
                 // 100 gives 8091 = 0x1F9B, which is sent as 0x1F, 0x9B.
                 data[i] = 0x1fff - points[i];
                // set byte with msb
                baData[i * 2 + 2] = (byte) (0x00ff & (data[i] >> 8));
                // and one with lsb
                baData[i * 2 + 3] = (byte) (0xff & data[i]);
              }
            MbConnection.getInstance5000().sendAndReceive(baData, baResp);
        }
        // PM curves, up to 32767 value
        else {
            // Runs exactly twice, with halfOffset 0 and 512, so the PM curve is sent as two halves
            // of 512 values and points must hold at least 1024 values. The index byte is '1' for
            // the first half and '2' for the second.
            for(int halfOffset = 0; halfOffset < 512 + 1; halfOffset += 512)  {

            // prepare data array index
            baData[1] = Integer.toHexString(halfOffset/512 + 1).getBytes()[0];

            for (int i = 0; i < 512; i++) {
                // PM values are inverted against 0x7fff. For example, point 0 becomes 0x7FFF and
                // is sent as 0x7F, 0xFF.
                data[i + halfOffset] = 0x7fff - points[i + halfOffset];
                // set byte with msb
                baData[i * 2 + 2] = (byte) (0x00ff & (data[i + halfOffset] >> 8));
                // and one with lsb
                baData[i * 2 + 3] = (byte) (0xff & data[i + halfOffset]);
              }

            // send data to controller
            MbConnection.getInstance5000().sendAndReceive(baData, baResp);
        }
            return;
        }
    }

    /**
     * send coefficients to controller
     * @throws Exception    message indicating problem
     */
    public void exec() throws Exception {
        StateHolder.getActualChannelNumber();
        StateHolder.getActualPowerValue();
        // copy control points
        ArrayList controlPoints = (ArrayList) DeepCopy.copy(panel.getControlPoints());
        // get amplitude or phase
        boolean amplitude = panel.getId().equals("AM");
        AmPmKnobData actualKnobs = new AmPmKnobData();
        if(amplitude) {
            actualKnobs.setAmControlPoints(controlPoints);
            actualKnobs.setAmInterpolationType(panel.getMode());
        } else {
            actualKnobs.setPmControlPoints(controlPoints);
            actualKnobs.setPmInterpolationType(panel.getMode());
        }

        int[] points = panel.getPoints();
        System.out.println("points.length " + points.length);
        int[] data = new int[points.length];
        // prepare data array
        byte[] baData = new byte[2 * 512 +2];
        byte[] baData1 = new byte[2 * 512 +3];
        byte[] baResp = new byte[3];
        byte[] baResp1 = new byte[4];
        // AM curves, up to 8191 value
        if(amplitude) {
            // command name and data array index
            baData[0] = 'p';
            baData[1]   = '0';

            for (int i = 0; i < 512; i++) {
                 // This uses the same framing as exec2: 1026 bytes, "p0", then 512 inverted
                 // values, high byte first. For example, point 8191 is sent as 0x00, 0x00.
                 data[i] = 0x1fff - points[i];
                // set byte with msb
                baData[i * 2 + 2] = (byte) (0x00ff & (data[i] >> 8));
                // and one with lsb
                baData[i * 2 + 3] = (byte) (0xff & data[i]);
              }
            try {
                // Failures are shown to the user instead of propagating out of exec. The reply
                // buffer holds 3 bytes.
                MbConnection.getInstance5000().sendAndReceive(baData, baResp);
                System.out.println("AM answer " + new String(baResp));
            }
            catch (Exception ex) {
                System.out.println("p0 answer too short or missing");
                Utility.showException(ex);
            }
        }
        // PM curves, up to 32767 value
        else {
            baData1[0] = 'p';
            baData1[1] = '1';

            // Runs exactly twice, with halfOffset 0 and 512, so points must hold at least 1024
            // values. After the fixed "p1" prefix, the third byte is '0' for the first half and
            // '1' for the second.
            for(int halfOffset = 0; halfOffset < 512 + 1; halfOffset += 512)  {

            // prepare data array index
            baData1[2] = Integer.toHexString(halfOffset/512).getBytes()[0];

            for (int i = 0; i < 512; i++) {
                // The header here is one byte longer than in exec2, so value k of each half lands
                // at bytes 2k+3 and 2k+4 of the 1027-byte frame.
                data[i + halfOffset] = 0x7fff - points[i + halfOffset];
                // set byte with msb
                baData1[i * 2 + 3] = (byte) (0x00ff & (data[i + halfOffset] >> 8));
                // and one with lsb
                baData1[i * 2 + 4] = (byte) (0xff & data[i + halfOffset]);
              }

            // send data to controller

                try {
                    // A failure is shown and swallowed, so the second half is still sent after a
                    // failed first half.
                    MbConnection.getInstance5000().sendAndReceive(baData1, baResp1);
                    System.out.println("PM answer " + new String(baResp1));
                }
                catch (Exception ex) {
                    System.out.println("p1 answer too short or missing");
                    Utility.showException(ex);
                }
            }
        }
        return;
    }

    public void readCoeff() throws Exception { }

    public void loadPreCurve() throws Exception {
        // ask controller to load the curve for actual channel and power level
        MbThreadPoolExecutor5000.getInstance().executeInQueue(
            new Executable() {
                public void exec() throws Exception {
                    byte[] baResp = new byte[3];
                    // The controller channel number is offset by the first configured output
                    // channel, which must parse as a decimal integer. For example, prec channel 3
                    // with a first output channel of "16" gives 19.
                    int chtNum = StateHolder.getActualPrecChannel() +
                                 Integer.parseInt(CdefFile.getInstance().
                                    getOutChannels()[0]);
                    int powNum = StateHolder.getPowerLevel();
                    // send data to controller
                    MbConnection.getInstance5000().sendAndReceive(
                        ("l" + Utility.getHex(chtNum, 2) +
                         Utility.getHex(powNum, 1)).getBytes(), baResp);
                    System.err.println("l" + Utility.getHex(chtNum, 2) +
                                       Utility.getHex(powNum, 1));
                }
            }
        );
        return;
    }

    public boolean loadKnbCurveOld() throws Exception {
        // get data from StateHolder
        int actualPrecChannel = StateHolder.getActualPrecChannel();
        int actualPrecFileIndex = StateHolder.getActualPrecFileIndex();
        int pwrRange = StateHolder.getPowerLevel();
        Vector controlPoints = null;
        // check if it is am or pm
        if (panel.getId().equals("AM")) {
            // The file index, not the channel number, selects the curve. actualPrecChannel is only
            // used in the message below.
            controlPoints = StateHolder.getKnbFileOld().
                getInterpPrecAm().
                getChannelPrec(actualPrecFileIndex).getCurvePrec(pwrRange).
                getControlPoints();
            // after loading curve from old file, setting in new curve table
            StateHolder.getKnbFileNew().
                    getInterpPrecAm().
                getChannelPrec(actualPrecFileIndex).getCurvePrec(pwrRange).
                    setControlPoints((Vector) DeepCopy.copy(controlPoints));
            panel.setMode(StateHolder.getKnbFileOld().
                getInterpPrecAm().
                getChannelPrec(actualPrecFileIndex).getCurvePrec(pwrRange).
                getType());
        }
        else {
            controlPoints = StateHolder.getKnbFileOld().
                getInterpPrecPm().
                getChannelPrec(actualPrecFileIndex).getCurvePrec(pwrRange).
                getControlPoints();
            // after loading curve from old file, setting in new curve table
            StateHolder.getKnbFileNew().
                    getInterpPrecPm().
                getChannelPrec(actualPrecFileIndex).getCurvePrec(pwrRange).
                    setControlPoints((Vector) DeepCopy.copy(controlPoints));
            panel.setMode(StateHolder.getKnbFileOld().
                getInterpPrecPm().
                getChannelPrec(actualPrecFileIndex).getCurvePrec(pwrRange).
                getType());
        }
        // Returns false and leaves the panel points untouched when the old table has no curve for
        // this channel and power range.
        if(controlPoints.size() == 0) {
        System.out.println("curve not found for channel " + (actualPrecChannel + Integer.parseInt(CdefFile.getInstance().
                                    getOutChannels()[0])) + " & power_range " + pwrRange);
        return false;
        }
        // push data into panel
        panel.setControlPoints((Vector) DeepCopy.copy(controlPoints));
        // refresh panel
        panel.refreshScreen();
        return true;
    }

    public void loadKnbCurveNew() throws Exception {
        // get data from StateHolder
        int actualPrecChannel = StateHolder.getActualPrecChannel();
        int actualChannelNumber = StateHolder.getActualChannelNumber();
        int pwrRange = StateHolder.getActualPowerValue();
        List controlPoints = null;
        // check if it is am or pm
        boolean amplitude = panel.getId().equals("AM");

        // In driver mode the power step is picked by the index chosen in the "PrecPowerChannel"
        // choice. Otherwise it is looked up by the actual power value.
        if(StateHolder.isDriver()) {
            MbChoicePrecPower pwrValue = (MbChoicePrecPower)MbObjectManager.getInstance().getObjectByName("PrecPowerChannel");
            int index = pwrValue.getSelectedIndex();
            if (amplitude) {
              controlPoints = PreFile.getInstance().getPwrStepByCurveNumber(actualChannelNumber, index).getAmPmKnobData().getAmControlPoints();
              panel.setMode(PreFile.getInstance().getPwrStepByCurveNumber(actualChannelNumber, index).getAmPmKnobData().getAmInterpolationType());
            }
            else {
              controlPoints = PreFile.getInstance().getPwrStepByCurveNumber(actualChannelNumber, index).getAmPmKnobData().getPmControlPoints();
              panel.setMode(PreFile.getInstance().getPwrStepByCurveNumber(actualChannelNumber, index).getAmPmKnobData().getPmInterpolationType());
              }
        } else  {
            if (amplitude) {
                controlPoints = PreFile.getInstance().getPwrStepByPowerValue(actualChannelNumber, pwrRange).getAmPmKnobData().getAmControlPoints();
                panel.setMode(PreFile.getInstance().getPwrStepByPowerValue(actualChannelNumber, pwrRange).getAmPmKnobData().getAmInterpolationType());
            } else {
                controlPoints = PreFile.getInstance().getPwrStepByPowerValue(actualChannelNumber, pwrRange).getAmPmKnobData().getPmControlPoints();
                panel.setMode(PreFile.getInstance().getPwrStepByPowerValue(actualChannelNumber, pwrRange).getAmPmKnobData().getPmInterpolationType());
            }
        }

        // An empty curve leaves the panel points as they were, although the mode has already been
        // changed.
        if(controlPoints.size() == 0) {
        System.out.println("curve not found for channel " + (actualPrecChannel + Integer.parseInt(CdefFile.getInstance().
                                    getOutChannels()[0])) + " & power_range " + pwrRange);
        return;
        }
        // push data into panel
        panel.setControlPoints((List) DeepCopy.copy(controlPoints));
        // refresh panel
        panel.refreshScreen();
    }

    /**
     * additional filter to creade two file extensions per one knb file name
     */
    class MyFileFilter extends FileFilter {

        public String getDescription() {
            try {
                return ("Both " + StateHolder.getKnbFileNew().getFileExtension() +
                        " and " + PreFile.getInstance().getFileExtension() +
                        " files required");
            }
            catch(Exception ex) {
                Utility.showException(ex);
            }
            // Returns null when an extension cannot be read. The error has already been shown.
            return null;
        }

        public boolean accept(File file) {
            // allow for diretories
            if (file.isDirectory()) {
                return true;
            }
            // extract extension string
            String strExten = Utility.getExtension(file);
            System.err.println("extension " + strExten);
            // file without extension doesn't pass
            if (strExten != null) {
                // A knb file passes only if a sibling with the same base name and the pre
                // extension exists, and a pre file passes only if a matching knb sibling exists.
                // For pre files, replaceFirst treats the extension as a regular expression and
                // strips its first match anywhere in the name.
                try {
                    // for files with knb extension
                    if(strExten.equals(StateHolder.getKnbFileOld().
                                getFileExtension())) {
                        // remove old extension string from file name
                        String strFileWithoutExt =
                            file.getName().substring(0,
                                file.getName().length() - strExten.length());
                            System.out.println("strFileWithoutExt " + strFileWithoutExt);
                        // get all files from parent directory
                        for (int i = 0; i < file.getParentFile().list().length;
                            ++i) {
                            // pass only for files with old name
                            // and new extensnion
                            try {
                                 if (file.getParentFile().list()[i].toString().
                                     equals(strFileWithoutExt +
                                             PreFile.getInstance().
                                            getFileExtension())) {
                                    return true;
                                }
                            }
                            catch(Exception ex) {
                                Utility.showException(ex);
                            }
                        }
                    }
                    // for files with pre extension
                    else if(strExten.equals(PreFile.getInstance().
                            getFileExtension())) {
                        // remove old extension string from file name
                        String strFileWithoutExt =
                            file.getName().replaceFirst(strExten, "");

                        // get all files from parent directory
                        for (int i = 0; i < file.getParentFile().list().length;
                            ++i) {
                            // pass only for files with new name
                            // and new extensnion
                            if (file.getParentFile().list()[i].toString().
                                equals(strFileWithoutExt +
                                StateHolder.getKnbFileOld().
                                getFileExtension())) {
                               return true;
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    Utility.showException(ex);
                }
            }
            // Files with no extension or any other extension are rejected, as is any file whose
            // lookup threw.
            return false;
        }
    }
}

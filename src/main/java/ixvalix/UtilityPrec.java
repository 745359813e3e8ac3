package ixvalix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import mb.MbAppletInterface;
import mb.utility.ThreadKiller;
import mb.utility.Utility;

/**
 * The UtilityPrec class is a container of static methods, in particular here
 * numerous methods are presented to elaborate the digital predistortion
 * algorithm.
 * 
 */
public class UtilityPrec {
      public static final String GENERAL_CMD = "general_cmd";
      public static final String INPUT_CMD = "input_cmd";
      public static final String GPS_CMD = "gps_cmd";
      public static final String MUX_CMD = "mux_cmd";
      public static final String OUTPUT_CMD = "output_cmd";
      public static final String ALARM_CMD = "alarm_cmd";
      public static final String EVENTS_CMD = "events_cmd";
      public static final String SYSTEM_CMD = "system_cmd";
      public static final String NETWORK_CMD = "network_cmd";
      
    public static final String ICON_GENERAL = "general.png";
    public static final String ICON_INPUT  = "input.png";
    public static final String ICON_GPS = "gps.png";
    public static final String ICON_MUX = "mux2.png";
    public static final String ICON_OUTPUT = "output.png";
    public static final String ICON_ALARM_OK = "alarm_ok.png";
    public static final String ICON_EVENTS = "events.png";
    public static final String ICON_SYSTEM = "system.png";
    public static final String ICON_NETWORK = "network.png";
    
    public static Color myLightCyan = new Color(237,242,249);
    
    
    public static final int INT_SAMPLES = 1024;
    public static final double DBL_ALPHA = 0.112;
    public static final double DBL_FS = 10;
    public static final double DBL_CUT_OFF = 5.;
    public static final boolean isInvertSideband = false;    
    public static final int INT_FILTER_SIZE = 95;
    /**
     * Equals 10/2048, which with the current values is DBL_FS / (2 * INT_SAMPLES).
     */
    public static final double DBL_FREQUENCY_STEP = 0.00048828125*10;
    public static final String bin = "bin";
    public static final String knb = "knb";
    
    /**
     * get first order derivative of array. NB: because derivative of a 
     * discrete function is provided the discretiazation step involved must
     * introduced too
     * @param vector vector to differentiate
     * @param delta discretiazation step
     * @return first order derivative array.
     */
        public static double [] derive(double[] vector, double delta){
            // Central difference (next - previous) / (2 * delta); any value outside the array
            // counts as 0. Example: {1, 2, 3} with delta 1 gives {1, 1, -1}. An empty array
            // returns an empty array, and a one-element array throws because vector[1] is read.
            double[] derivative = new double[vector.length];
            for (int i = 0; i < derivative.length; i++) {
                if (i==0){
                    derivative[i] = (vector[i+1] - 0)/(2*delta);
                       }
                else if (i == derivative.length-1){
                    derivative[i] = ((0 - vector[i-1])/(2*delta));
                }
                       else{
                derivative[i] = (vector[i+1] - vector[i-1])/(2*delta);
                       }
            }
            return derivative;
        }
    
        public static double[] reverse(double[] array){
            // Builds a new array; the input is not changed.
            double[] reversedArray = new double[array.length];
            for (int i = 0; i < reversedArray.length; i++) {
                    reversedArray[i] = array[array.length-1-i];
            }
            return reversedArray;
        }
    /**
     * Unwraps a signal phase array.
     * @param phase
     * @return unwrapped phase
     */
    public static double[] unwrapPhase(Double[] phase){
        // An empty input throws here. Null elements throw when they are unboxed.
        double[] unwrappedPhase = new double[phase.length];
        unwrappedPhase[0] = phase[0];
        // k counts the whole turns of 2*PI added so far. It carries over to every later sample, so
        // one wrap shifts the rest of the array.
        int k = 0;
        for (int i = 0; i < phase.length-1; i++) {
            double phi = phase[i];
            double phi2 = phase[i+1];
            double delta = Math.abs(phi - phase[i+1]);
            // A step larger than PI is taken as a wrap, never as real motion. Example: 3.0 then
            // -3.0 differ by 6 > PI; k becomes 1, and -3.0 becomes about 3.28.
            if (delta> Math.PI){
                if (phi2>phi)
                    k--;
                else
                    k++;
            }
            unwrappedPhase[i+1] = phi2 + k*2*Math.PI; 
        }
        return unwrappedPhase;
    }
    /**
     * rotate vector
     * @param vector Object to rotate
     * @param k number of positions identifying the amount of rotation
     * @return rotated vector
     */
        public static Object[] rotateArray(Object[] vector, int k){
            // Returns a new array and leaves the input untouched.
            LinkedList list = new LinkedList();
            list.addAll(Arrays.asList(vector));
            UtilityPrec.rotateLinkedList(list, k);
            return list.toArray();
        }
    
        /**
         * Unlike the Object[] overload, this one overwrites the caller's array in place and
         * returns that same array.
         */
        public static Complex[] rotateArray(Complex[] vector, int k){
            LinkedList list = new LinkedList();
            list.addAll(Arrays.asList(vector));
            UtilityPrec.rotateLinkedList(list, k);
            for (int i = 0; i < vector.length; i++) {
                vector[i] = (Complex)list.get(i);
            }
            return vector;
        }
        public static Complex[] rotateArray(Complex[] vector, long k){
            LinkedList list = new LinkedList();
            list.addAll(Arrays.asList(vector));
            UtilityPrec.rotateLinkedList(list, k);
            for (int i = 0; i < vector.length; i++) {
                vector[i] = (Complex)list.get(i);
            }
            return vector;
        }
        /**
         * Values are boxed so the list rotation can be reused. The result is written back into
         * vector.
         */
        public static double[] rotateArray(double[] vector, int k){
            Object[] objectVector = new Object[vector.length];
            for (int i = 0; i < vector.length; i++) 
                objectVector[i] = vector[i];
            LinkedList list = new LinkedList();
            list.addAll(Arrays.asList(objectVector));
            UtilityPrec.rotateLinkedList(list, k);
            objectVector = list.toArray();
            for (int i = 0; i < vector.length; i++) 
                vector[i] = (Double)objectVector[i];
            return vector;
        }
        /**
         * Rotates the list in place.
         * @param list list to be rotated
         * @param k number of positions identifying the amount of rotation
         */
        public static void rotateLinkedList(LinkedList list, long k){
            // Positive k moves elements from the end to the front; negative k moves them from the
            // front to the end. Example: [a, b, c] with k = 1 gives [c, a, b]. k may exceed the
            // size, but a nonzero k on an empty list throws NoSuchElementException.
            if (k>  0){
                for (int i = 0; i < k ; i++) {
                    list.addFirst(list.removeLast());
                }
            }
            else if (k < 0){
                for (long i = k; i < 0; i++) {
                    list.addLast(list.removeFirst());
                }
            }
        }
        /**
         * Rotates the list in place.
         * @param list list to be rotated
         * @param k number of positions identifying the amount of rotation
         */
        public static void rotateLinkedList(LinkedList list, int k){
            if (k>  0){
                for (int i = 0; i < k ; i++) {
                    list.addFirst(list.removeLast());
                }
            }
            else if (k < 0){
                for (int i = k; i < 0; i++) {
                    list.addLast(list.removeFirst());
                }
            }
        }
    
    /**
     * Any failure, including a malformed URL that leaves url null, ends in a catch block and
     * returns null.
     */
    public static Properties readPropertiesFile(InetAddress ip,String file){
        Properties prop = new Properties();
        URL url = null;
        try
        {
            url = new URL("http://"+ip.getHostAddress()+"/"+ file);    
        } catch(Exception e){
            System.out.println("Malformed URL "+ip.getHostAddress());
        }
        InputStream is = null;
        System.gc();
        try{          
            is = url.openStream();
            prop.load(is);
            is.close();           
            return prop;
        } catch (FileNotFoundException e) {
            System.err.println("File " + file + " not found");
        } catch (IOException e) {
            Utility.showException(e);
        } catch(Exception e) {
            Utility.showException(e);
        } finally {
            closeQuietly(is);
        }
        return null;
    }
    
    public static byte[] readFileServerBytes(InetAddress ip, String file)throws Exception{
        
        URL url = new URL("http://"+ip.getHostAddress()+"/"+ file);
        
        System.gc();
        InputStream is = null;
        
            is = url.openStream();
        
        byte[] buffer = new byte[1024];
        int read = 0;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        ThreadKiller killer = new ThreadKiller(is);
        killer.start();
        
        // The loop stops on a read of 0 as well as on end of stream.
        try {
        while((read = is.read(buffer)) >0){
            bytearrayoutputstream.write(buffer, 0, read);
            // Called after every chunk that arrives, before the next read.
            killer.reset();
        }
        } finally {
            killer.stopThread();
            closeQuietly(is);
        }
        
        return bytearrayoutputstream.toByteArray();
      
      }
    /**
     * Convert an integer into its hexadecimal
     * representation.
     * 
     * @param dec immediate number to convert in hex
     * @param len number of hex elements
     * @return hex representation
     */
    public static String getHex(int dec, int len) {
        String hex = "";
        for (int k = 0; k < len; k++) {
            // Takes nibble k and puts it in front, so the most significant nibble comes first.
            // Higher nibbles beyond len are dropped. Example: getHex(255, 4) is "00ff", and
            // getHex(0x1ff, 2) is "ff".
            hex = Integer.toHexString((dec & (15 << 4*k)) >> 4*k) + hex;
        }
        return hex;
    }
    
    /**
     * Convert an integer into its hexadecimal
     * representation.
     * 
     * @param dec immediate number to convert in hex
     * @param len number of hex elements
     * @return hex representation
     */
    public static String getHex(long dec, int len) {
        String hex = "";
        for (int k = 0; k < len; k++) {
            hex = Long.toHexString((dec & (15L << 4l*k)) >>> 4l*k) + hex;
        }
        return hex;
    }
    /**
     * Convert a rounded double into its hexadecimal
     * representation.
     * 
     * @param dec immediate number to convert in hex
     * @param len number of hex elements
     * @return hex representation
     */
    public static String getHex(double dec, int len) {
        String hex = "";
        // The value is rounded to the nearest whole number first. Example: 10.6 with len 2 gives
        // "0b".
        long roundedDec = Math.round(dec);
        for (int k = 0; k < len; k++) {
            hex = Long.toHexString((roundedDec & (15 << 4*k)) >> 4*k) + hex;
        }
        return hex;
    }
    
    /**
     * Returns an ImageIcon, or null if the path was invalid.
     */
    public static ImageIcon createImageIcon(String path,
            String description) {
        // The path is resolved relative to MbAppletInterface, so a path without a leading slash is
        // looked up in that class's package.
        java.net.URL imgURL = MbAppletInterface.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
    
    /**
     * Base 10 logarithm
     */
    public static double log10(double number){
        // Zero gives negative infinity and negative input gives NaN.
        return Math.log(number) / Math.log(10);
    }
    
    
    public static byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
        byte[] bytes;
        long length = file.length();
        // The file length is narrowed to int before the array is made.
        bytes = new byte[(int)length];
        int offset = 0;
        int numRead = 0;
        // Keeps reading until the buffer is full or the stream ends. An early end of stream is
        // reported by the check below.
        while ( offset < bytes.length
                && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0 ) {
            offset += numRead;
        }
        
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }
        
        is.close();
        return bytes;
        } finally {
            closeQuietly(is);
        }
    }
    
    private static void closeQuietly(InputStream is) {
        if (is == null)
            return;
        try {
            is.close();
        } catch (IOException e) {
            // nothing more can be done here
        }
    }
    
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');
        
        // i > 0 excludes names that start with a dot, such as ".profile". The upper bound excludes
        // a trailing dot. Both return null.
        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
    public static String getRunningStatus(int in){
        switch (in) {
            case(1): return ("Not Running");
            case(2): return ("Starts in a few seconds");
            case(3): return ("Pausing");
            case(4): return ("Running");
            default:return ("Undefined");
        }
    }
    /**
     * A method used to convert the TI float (ISFW) to a high precision double<br>
     * 
     * @param in Parameter to convert
     * @return the double associated to the TIfloat
     */
    public static double tiFloat2float(int in){
        boolean sign = (in & 0x80000000) != 0;
        int pre2 = (in & 0x7f800000) >> 23;
        int pre3 = in & 0x007fffff;	
        int sgn = sign ? -1:1;
        int denorm = (pre2==0)? 1: 0  ;
        // Sign bit, 8-bit exponent with bias 127, 23-bit mantissa. With exponent 0 the value is
        // scaled by 2^-126 with no implicit leading 1. Example: 0x3F800000 has exponent 127 and
        // mantissa 0, giving 1.0. Exponent 255 still gives a finite number here.
        return sgn * Math.pow(2, pre2==0? -126: pre2-127) *( (pre3+Math.pow(2, 23))/ Math.pow(2, 23) + (denorm==1? -1 : 0 ));
    }
        public static int float2TiFloat(float in){
        // Only +0.0 returns 0. For -0.0 the clamp below lifts the magnitude to 2e-38, and since
        // -0.0 >= 0 holds, the result is +2e-38.
        if (Double.compare(in, 0) == 0)
            return 0;
        float sgn = Math.abs(in);
        float max = (float)Math.pow(10,38);
        float min = (float)(2.0* Math.pow(10,-38));
        // The magnitude is clamped to [2e-38, 1e38], so the exponent field is never 0 and never
        // 255.
        sgn = (sgn < max) ? sgn: max;
        sgn = (sgn > min) ? sgn: min;
        sgn = in >= 0 ? sgn : -sgn;
        int pre = Float.floatToIntBits(Math.abs(sgn));
        int sign = (sgn < 0) ? Integer.MIN_VALUE: 0 ;
        int pre2 = (((pre & 0x7f800000 )>>23)<<23) ;
        int pre3 = pre & 0x7FFFFF;
        // Sign, exponent and mantissa are added back together, which gives the same bits as
        // Float.floatToIntBits of the clamped value. Example: 1.0f gives 0x3F800000.
        return sign+ pre2+ pre3;
    }
    /**
     * Method to read Server files with "\r\n" new line delimiters.<br>
     * @param cardIP
     * @param file
     * @return 
     */
    public static String[] readFileLinesServer(InetAddress cardIP, String file){
        String readText = readFileServer(cardIP, file);
        if (readText == null)
            return null;
        // Only "\r\n" splits lines, so a bare "\n" stays inside a line. Trailing empty strings are
        // dropped by split.
        return readText.split("\\r\\n");
        
    }
    /**
     * Method to read Server files
     * @param cardIP
     * @param file
     * @return 
     */
    public static String readFileServer(InetAddress cardIP, String file){
        URL url = null;
        try {
            url = new URL("http://"+cardIP.getHostAddress()+"/"+ file);
        } catch (Exception e){
            System.out.println("Malformed URL "+cardIP.getHostAddress());
        }            
        InputStream is = null;
        System.gc();
        try {
            is = url.openStream();
            byte[] buffer = new byte[1024];
            int read = 0;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            while((read = is.read(buffer)) > 0)             
               bytearrayoutputstream.write(buffer, 0, read);
            byte[] readBytes = bytearrayoutputstream.toByteArray();
            is.close();
            // Bytes are decoded with the platform default charset.
            return new String(readBytes);
        } catch (FileNotFoundException e){
            Utility.showException(e);
        } catch (IOException e) {
            Utility.showException(e);
        } finally {
            closeQuietly(is);
        }
        return null;
    }
    
    /**
     * Get the code relative to the index, (TPSM indications)
     * @param in Tight coded number
     * @return the relative index
     */    
    public static int getRunningStatusCode(int in){
        // Maps 0..3 onto 1..4, the codes getRunningStatus turns into text. Any other value gives
        // -1, which getRunningStatus shows as "Undefined".
        switch (in) {
            case (0): return 1;
            case (1): return 2;
            case (2): return 3;
            case (3): return 4;
            default:return -1;
        }
    }

    
   
    /**
     * Get the input name relative to the input number
     * @param in input number
     * @return the corresponding input name
     */
    public static String getInputNameFromNumber(int in){
        // 0..7 become "ASI 1".."ASI 8". Negative numbers also take this branch.
        if (in < 8)
            return ("ASI " + Integer.toString(in+1));
        else
            return ("SPI");
    }
    
    public static String getServiceType(int i){
        String s = "Undefined";
        switch (i) {
            case (1):
                s = "Digital Television Service";
                break;
            case (2):
                s = "Digital Radio Sound Service";
                break;
            case (3):
                s = "Teletext Service";
                break;
            case (4):
                s = "NVOD Reference Service";
                break;
            case (5):
                s = "NVOD Time-Shifted Service";
                break;
            case (6):
                s = "Mosaic Service";
                break;
            case (10):
                s = "Advanced Codec Digital Radio Sound Service";
                break;
            case (11):
                s = "Advanced Codec Mosaic Service";
                break;
            case (12):
                s = "Data Broadcast Service";
                break;
            case (13):
                s = "Common Interface Usage";
                break;
            case (14):
                s = "RCS Map";
                break;
            case (15):
                s = "RCS FLS";
                break;
            case (16):
                s = "DVB MHP Service";
                break;
            case (17):
                s = "MPEG-2 HD digital television service";
                break;
            case (22):
                s = "Advanced coded SD digital television service";
                break;
            case (23):
                s = "Advanced coded SD NVOD Time-Shifted Service";
                break;
            case (24):
                s = "Advanced coded SD NVOD Reference Service";
                break;
            case (25):
                s = "Advanced coded HD digital television service";
                break;
            case (26):
                s = "Advanced coded HD NVOD Time-Shifted Service";
                break;
            case (27):
                s = "Advanced coded HD NVOD Reference Service";
                break;
        }
        return s;
    }
    /**
     * Maps the dense index 0..19 onto the sparse codes that getServiceType accepts. Codes 7-9 and
     * 18-21 are skipped. Anything out of range gives -1.
     */
    public static int getServiceTypeCode(int i){
        switch (i) {
            case (0):
                return 1;
            case (1):
                return 2;
            case (2):
                return 3;
            case (3):
                return 4;
            case (4):
                return 5;
            case (5):
                return 6;
            case (6):
                return 10;
            case (7):
                return 11;
            case (8):
                return 12;
            case (9):
                return 13;
            case (10):
                return 14;
            case (11):
                return 15;
            case (12):
                return 16;
            case (13):
                return 17;
            case (14):
                return 22;
            case (15):
                return 23;
            case (16):
                return 24;
            case (17):
                return 25;
            case (18):
                return 26;
            case (19):
                return 27;
        }
        return -1;
        
    }
    
    /**
     * Method use to get a hex String from a byte array
     * @param bytearray original bytes
     * @return the hex representation of the bytes
     */
    public static String byteToString(byte[] bytearray){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytearray.length ; i++) {
            // Masking with 0xff stops sign extension, so byte -1 prints as "ff" and not as a
            // negative value.
            sb.append(getHex(0xff & bytearray[i], 2));
        }
        return sb.toString();
    }
    /**
     * Method to convert a String expression of an hex value
     * in a byte array
     * @param inputHex String in hex to convert in byte 
     * array
     * @return the equivalent byte array
     */
    public static byte[] stringToByte(String inputHex){
        int[] temp = null;
        temp = stringToInts(inputHex);
        byte[] out = new byte[temp.length];
        for (int i = 0; i < temp.length; i++) {
            out[i] = (byte)(0xff & temp[i]);
        }
        return out;
    }
    /**
     * Method to convert a String expression of an hex value
     * in an int array, one element per byte
     * @param inputHex String in hex to convert
     * @return the equivalent int array, or null on error
     */
    public static int[] stringToInts(String inputHex){
        try {
            int[] out = null;
            // Each pair of characters becomes one element, and an odd final character is dropped.
            // Example: "0aff" gives {10, 255}. Non-hex text or null input returns null.
            out = new int[inputHex.length()/2];
            for (int i = 0; i < inputHex.length()/2; i++) {            
                String temp = null;
                temp = inputHex.substring(i*2, i*2+2);            
                out[i] = Integer.parseInt(temp,16);
            }
            return out;
        } catch (Exception e){
            System.err.println("Exception in Utility.stringToByte method, is the input String length odd?");
        }
        return null;
    }
    
    private static String getFunctionName(long input){
        // The cast binds before the shift, so bits 24-26 of the low 32 bits select the field.
        switch ((int)input>>24 & 7 ) {
            case (0):
                // The low 16 bits are read as a signed count of 100 ns units. Example: 0xFFFF is
                // -1, which reads -100 ns.
                return "Time offset " + interpretateNegativeNumber(UtilityPrec.getHex(input & 0xFFFFl,4))*100 + " ns";
            case(1):
                // The low 24 bits are read as a signed number of Hz.
                return "Frequency offset " + interpretateNegativeNumber(UtilityPrec.getHex(input & 0xFFFFFFl,6)) + " Hz";
            case(2):
                return "Power "+ Long.parseLong(UtilityPrec.getHex(input & 0xFFFFl,4),16);
            case(3):
                return "Private data ";
            case(4):
                return "Cell ID "+ Long.parseLong(UtilityPrec.getHex(input & 0xFFFFl,4),16);
            case(5):
                return "Enable ";
            case(6):
                return "Bandwidth ";
            case(7):
                return "Val33, switch to "+ ((input & 0x01) == 0 ? "PAL": "DVB");
                default: return "NOT CODED ";
        }
    
    }
    /**
     * A method to transform a byte Hexadecimal string into the expected number
     */
    public static int interpretateNegativeNumber(String input){
        int nbyte = input.length()/2;
        // Only whole byte pairs are parsed, so a trailing odd character is ignored. A
        // one-character input leaves an empty string, and parseInt throws.
        int temp = Integer.parseInt(input.substring(0,2*nbyte),16);
        int max = (int)(Math.pow(2,8*nbyte)/2-1);
        // Two's complement over nbyte bytes. Example: "FFFE" is 65534, above 32767, so it becomes
        // -2.
        if (temp > max){
            temp -= Math.pow(2,8*nbyte);
        }
        return temp;
    }
    /**
    * Sets the yellow background.
    * @param component JComponent object to set the yellow background for.
    */
    public static void setYellow(final JComponent component){
        final JComponent comp = component;
        // Swing components should be changed on the event dispatch thread. From any other thread,
        // the call re-posts itself there and runs later.
        if (SwingUtilities.isEventDispatchThread())
            component.setBackground(Color.yellow);
        else
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setYellow(comp);
                }       
            });            
    }
    
    /**
     * Parses a Container and its childern to get all components
     * @param container 
     * @return everything inside the container
     */
    public static Component[] getChildsFromComponent(Container container){
        Vector temp = new Vector();
        
        Component[] tempAddr = container.getComponents();
        
        for (int i = 0; i < tempAddr.length; i++) {
            temp.add(tempAddr[i]);
            // Depth first: each component comes before its own descendants. The container passed
            // in is not included.
            if (tempAddr[i] instanceof Container){
                Component[] ttemp = getChildsFromComponent((Container)tempAddr[i]);
                for (int j = 0; j < ttemp.length; j++) {
                    temp.add(ttemp[j]);
                }                
            }
        }
        
        Component[] toRet = new Component[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            toRet[i] = (Component)temp.elementAt(i);            
        }
        return toRet;
    }
    
    /**
    * Returns an ImageIcon, or null if the path was invalid.
    * @param icon path to the image to get
    * @return the specified ImageIcon or null
    */
    public static ImageIcon createImageIcon(String icon) {        
        try {
            // A missing image gives a null URL. Any exception while building the icon is caught,
            // and null is returned.
            java.net.URL imgURL = UtilityPrec.class.getResource("/mb/images/"+ icon);
            ImageIcon myIcon;
            myIcon = new ImageIcon(imgURL); 
            return myIcon;
        } catch (Exception e){
            System.err.println("Image " + icon + " not found in \"/mb/images/\""+ icon +" path");
        }
        return null;        
    }
    
}

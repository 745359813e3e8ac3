/*
 * Stand-in for the transmitter board: not the board's firmware; a plain program that plays the
 * board on this machine so that the client can run without one. It listens on 127.0.0.1 (system
 * property board.host): HTTP on port 80 serves the board files, TCP 10001 takes commands and
 * status requests, TCP 5000 takes precorrection data and file uploads. Every reply is built from
 * its own state: registers laid out from the client's status file (system property board.status,
 * by default the file the client ships), files kept in memory, an event log, credentials and a
 * clock. See README.md beside this file for how to start it.
 */
package device;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Board {

    /** Modulation names of the status file; the position is the digit of a UC write prefix. */
    static final String[] MODS = {"CFG_COMMON", "CFG_MOD_TX_ISDBT", "CFG_MOD_TX_ITU", "CFG_MOD_TX_DVBT",
            "CFG_MOD_TX_ATSC", "CFG_MOD_TX_DVBT2", "CFG_MOD_TX_ECHO"};
    /** Position 9 stands for any other modulation name, as the client's enum does. */
    static final int UNKNOWN = 9;
    /** Modulations the board's .def enables (COMMON always counts). */
    static final boolean[] ENABLED = {true, false, true, false, false, true, false};
    /** Running configurations the board offers: DVB-T2 and analogue (ITU 470). */
    static final int[] MODES = {5, 2};
    static final int MAX_EVENTS = 64;
    /** Room in the board's file partition: a larger upload is refused at its open. */
    static final int PARTITION_SIZE = 1 << 20;
    static final String DEF = "board.def", CDEF2 = "board.cdef2", T2CFG = "board.t2cfg", CFG = "board.cfg",
            PROPS = "gui.properties", PDF = "help.pdf", SAV = "board.sav", T2 = "board.t2";
    /** First FPGA register of the local PLP records, 14 registers per PLP (the client's LocalPanPlp). */
    static final int PLP_BASE = 0x800;
    /** Local L1-pre fields in the order and widths of the L1 signalling (T2MIL1DataDecoding). */
    static final String[] PRE_IDS = {"input_stream_type", "enable_extended_carrier_mode", "s1_field", "ifft_size",
            "S2_field_2", "L1_repetition_flag", "gi", "papr", "L1_mod", "L1_cod", "L1_fec_type", "L1_post_size",
            "L1_post_info_size", "pilot_pattern", "tx_id_availability", "cell_id", "network_id", "T2_system_id",
            "num_t2_frame", "user_data_sym_Ldata", "regen_flag", "L1_post_extension", "num_rf", "current_rf_idx",
            "T2_version", ""};
    /** The monitor receiver measures the board's own output: its L1 readings follow the local
     *  parameters (measure suffix, local id; PLP fields of the first PLP). */
    static final String[] MEASURED = {"TYPE", "input_stream_type", "BW_EXTENDED", "enable_extended_carrier_mode",
            "L1_PRES1", "s1_field", "FFT_MODE", "ifft_size", "L1_REPEAT", "L1_repetition_flag", "L1_PRE_GI", "gi",
            "L1_PAPR", "papr", "L1_PRE_MIXED", "S2_field_2", "L1_MOD", "L1_mod", "L1_COD", "L1_cod", "L1_POST_FEC",
            "L1_fec_type", "L1_POST_SIZE", "L1_post_size", "L1_POST_INFO_SIZE", "L1_post_info_size", "L1_PRE_PP",
            "pilot_pattern", "L1_TX_ID_AVAILABLE", "tx_id_availability", "L1_NUM_SYMBOLS", "user_data_sym_Ldata",
            "L1_PRE_CELL_ID", "cell_id", "L1_NETWORK_ID", "network_id", "L1_SYSTEM_ID", "T2_system_id", "L1_PRE_REGEN",
            "regen_flag", "L1_PRE_POSTEXT", "L1_post_extension", "L1_NUM_RF_FREQ", "num_rf", "L1_PRE_RF_INDEX",
            "current_rf_idx", "L1_NUM_FRAMES", "num_t2_frame", "L1_POST_SUBSLXFRAME", "sub_slices_per_frame",
            "L1_POST_NUM_PLPS", "num_plp", "L1_POST_FEF_TYPE", "FEF_type", "L1_POST_FEF_LENGTH", "FEF_length",
            "L1_POST_NUM_AUX", "num_aux", "L1_POST_FEF_INTERVAL", "FEF_interval", "L1_POST_RFINDEX", "rf_idx_0",
            "L1_POST_FREQ", "frequency_0", "PLP_ID", "plp_id_0", "PLP_TYPE", "plp_type_0", "PLP_PAYLOAD_TYPE",
            "plp_payload_type_0", "PLP_GROUPID", "plp_group_id_0", "PLP_FF_FLAG", "FF_flag_0", "PLP_RF_IDX",
            "first_rf_idx_0", "PLP_FRAME_IDX", "first_frame_idx_0", "PLP_FRAME_INTERVAL", "frame_interval_0",
            "PLP_NUM_BLOCKS", "plp_num_block_max_0"};
    static final int[] PRE_BITS = {8, 1, 3, 3, 1, 1, 3, 4, 4, 2, 2, 18, 18, 4, 8, 16, 16, 16, 8, 12, 3, 1, 3, 3, 4, 6};

    /** One register line of the status file, with its place in the static status (-1 if none). */
    static class Line {
        String reg, id;
        char dev;
        int addr, width, staticIndex = -1;
        /** dyn: in the dynamic status; low: the least significant line of its id. */
        boolean dyn, rw, low;
        int[] mods;
        String[] ids;
    }

    private final String host;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Line> lines = new ArrayList<>();
    private final Map<String, List<Line>> byId = new HashMap<>();
    private int statusId, statusCount, staticLength;
    /** Register values by device letter, modulation digit (UC only, 0 otherwise) and address. */
    private final Map<String, Integer> regs = new HashMap<>();
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final byte[][] events = new byte[MAX_EVENTS][];
    private final Random random = new Random();
    /** Ids of the parameters in use that mirror a local parameter of the same name. */
    private final List<String> used = new ArrayList<>();
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket server10001, server5000;
    private HttpServer http;

    private int mode = 5, eventCount, precSessions, l1Changes;
    private boolean staticChanged;
    private String user = "admin", password = "admin";
    private Duration clockOffset = Duration.ZERO;
    private long saveUntil, iqUntil, rxUntil;
    private int rxStatus;
    private final int[] iqActual = new int[2];
    /** Linear precorrection taps: real and imaginary parts, 18-bit signed. */
    private final int[][] taps = new int[96][2];
    /** AM/PM tables in use, and those kept per channel and power index ("l" selects one). */
    private int[] am = new int[512], pm = new int[1024];
    private final Map<String, int[][]> amPmStore = new HashMap<>();
    private String amPmKey = "";
    /** File being uploaded on port 5000. */
    private String upName;
    private ByteArrayOutputStream upData;
    /** Partition state and error digit of the upload status ("ys"): a refused open reports 1. */
    private char partition = '0', upError = '0';

    private Board(String host) {
        this.host = host;
    }

    /** Starts the three servers on daemon threads and returns the board. */
    public static Board start(String host) throws IOException {
        Board b = new Board(host);
        b.loadStatus(System.getProperty("board.status", "src/main/resources/status/stl_radiolink_tx_status_v121.txt"));
        b.initState();
        b.open();
        return b;
    }

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("board.host", "127.0.0.1");
        start(host);
        System.out.println("Board stand-in on " + host + ": HTTP 80, TCP 10001 and 5000. Ctrl-C stops it.");
        Thread.currentThread().join();
    }

    /** Closes every socket, so that a later start can bind the ports again. */
    public void stop() {
        try {
            server10001.close();
            server5000.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }

    /** Every command received on 10001 and 5000, as text (binary payloads summarised). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Current value of a register by status-file id; several lines with one id give one number. */
    public synchronized int register(String id) {
        refresh();
        return (int) get(id);
    }

    /** A board file by name, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- servers

    private void open() throws IOException {
        server10001 = listen(10001);
        server5000 = listen(5000);
        http = HttpServer.create(new InetSocketAddress(host, 80), 0);
        http.createContext("/", ex -> {
            String name = URLDecoder.decode(ex.getRequestURI().getPath().substring(1), "UTF-8");
            byte[] data = files.get(name);
            received.add("GET /" + name);
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, data.length);
                ex.getResponseBody().write(data);
            }
            ex.close();
        });
        http.start();
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(host, port));
        daemon(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    clients.add(s);
                    daemon(() -> serve(s, port));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return ss;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** Reads commands one by one; port 5000 mixes text and binary, framed by the command letter. */
    private void serve(Socket s, int port) {
        boolean session = false;
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(sock.getInputStream()));
            OutputStream out = sock.getOutputStream();
            while (true) {
                int c = in.read();
                while (c == '\r' || c == '\n') c = in.read();
                if (c < 0) break;
                byte[] reply;
                if (port == 10001) {
                    String cmd = readLine(in, String.valueOf((char) c));
                    received.add(cmd);
                    reply = command(cmd);
                    if (reply != null) out.write(reply);
                    out.flush();
                    if (cmd.equals("$")) break;
                } else {
                    if (c == 'n') {
                        String cmd = readLine(in, String.valueOf((char) c));
                        received.add(cmd);
                        if (!session) {
                            session = true;
                            synchronized (this) {
                                precSessions++;
                            }
                        }
                        reply = line(cmd + "y");
                    } else {
                        reply = command5000(in, c);
                    }
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            clients.remove(s);
            if (session) {
                synchronized (this) {
                    precSessions--;
                }
            }
        }
    }

    /** Reads up to the next CR or LF; the text starts with what was already read. */
    private static String readLine(InputStream in, String start) throws IOException {
        StringBuilder sb = new StringBuilder(start);
        for (int c = in.read(); c >= 0 && c != '\r' && c != '\n'; c = in.read()) sb.append((char) c);
        return sb.toString();
    }

    private static String readText(DataInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    private static byte[] line(String text) {
        return (text + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- port 10001

    /** Executes one command of port 10001 and returns its reply; a malformed one is refused. */
    private synchronized byte[] command(String cmd) {
        try {
            return command2(cmd);
        } catch (RuntimeException e) {
            return line(cmd + "n");
        }
    }

    private byte[] command2(String cmd) {
        // The section sign arrives in the client's default charset: one byte, or two in UTF-8.
        if (cmd.equals("\u00a7") || cmd.equals("\u00c2\u00a7")) {
            return line("v0102" + "0304");
        }
        if (cmd.equals("a1")) return staticStatus();
        if (cmd.equals("a0")) return dynamicStatus();
        if (cmd.equals("h")) return l1Data();
        if (cmd.equals("yh")) return fileList();
        if (cmd.startsWith("g4")) return eventPage(Integer.parseInt(cmd.substring(2).trim(), 16));
        if (cmd.equals("k1")) return iqBlock();
        if (cmd.equals("k0")) return iqHexLine();
        if (cmd.startsWith("xp0") || cmd.startsWith("xp1")) return login(cmd);
        if (cmd.equals("xq")) {
            Arrays.fill(events, null);
            eventCount = 0;
            return line(cmd + "y");
        }
        boolean ok = execute(cmd);
        if (ok) event(1, cmd);
        return line(cmd + (ok ? "y" : "n"));
    }

    /** Commands that change the board; false when the board refuses one. */
    private boolean execute(String cmd) {
        if (cmd.startsWith("w")) return write(cmd.substring(1));
        switch (cmd) {
            case "s":
                files.remove(SAV);
                files.put(SAV, saveFile());
                saveUntil = System.currentTimeMillis() + 1500;
                return true;
            case "l":
                return loadSave(lastFile(".sav"));
            case "$":
                loadSave(lastFile(".sav"));
                event(0, "");
                return true;
            case "or":
                return loadPreset((int) get("UC_DVBT2_PRESET_CFG_NUM"));
            case "js":
                files.put(T2, t2File());
                return true;
            case "jl":
                return applyImage(lastFile(".t2"));
            case "xa":
            case "os":
                return true;
            case "k30":
            case "k31":
            case "k00":
            case "k01":
                int m = cmd.charAt(1) == '3' ? 0 : 1;
                iqActual[m] = cmd.charAt(2) == '0' ? 0 : iqActual[m];
                iqActual[m] = Math.min(1024, iqActual[m] + 128);
                iqUntil = System.currentTimeMillis() + 300;
                return true;
            default:
        }
        if (cmd.equals("xsv0") || cmd.equals("xsv1")) return true; // SNMP v1 or v2c: no register shows it
        if (cmd.startsWith("xo0")) {
            byte[] id = Arrays.copyOf(ascii(cmd.substring(3)), 16);
            id[15] = 0;
            for (int i = 0; i < 16; i++) put16("EEPROM_STATION_ID", i, id[i] & 0xff);
            staticChanged = true;
            return true;
        }
        if (cmd.startsWith("xy") || cmd.startsWith("xt")) return setClock(cmd);
        return false;
    }

    /** Register write: "2" + modulation + 2-hex register + 2-hex value (or without modulation),
     *  "0" + 4-hex FPGA register + 4-hex value, "0" + 2-hex EEPROM register + 2-hex value,
     *  "4" + 2-hex GPS register + 2-hex value. */
    private boolean write(String w) {
        try {
            char p = w.charAt(0);
            String r = w.substring(1);
            if (p == '2' && (r.length() == 5 || r.length() == 4)) {
                int mod = r.length() == 5 ? r.charAt(0) - '0' : 0;
                String rv = r.substring(r.length() - 4);
                int reg = Integer.parseInt(rv.substring(0, 2), 16), val = Integer.parseInt(rv.substring(2), 16);
                if (mod == 0 && reg == 0) {
                    if (!isMode(val)) return false;
                    mode = val;
                    staticChanged = true;
                }
                store('U', mod, reg, 0xff, val);
                if (mod == 0 && reg == 0xd6) changeRx(val);
                if (rxStatus <= 1 && (holds(mod, reg, "UC_ODU_NEW_OUT_FREQ") || holds(mod, reg, "UC_DVBT2_OUTPUT_CH_NEW"))) {
                    rxStatus = 1;
                }
            } else if (p == '0' && r.length() == 8) {
                int reg = Integer.parseInt(r.substring(0, 4), 16);
                store('F', 0, reg, 0xffff, Integer.parseInt(r.substring(4), 16));
                if (isLocalT2(reg)) {
                    put("UC_DVBT2_PARAMS_CHANGED", 1);
                    l1Changes++;
                }
            } else if ((p == '0' || p == '4') && r.length() == 4) {
                store(p == '0' ? 'E' : 'G', 0, Integer.parseInt(r.substring(0, 2), 16), 0xff,
                        Integer.parseInt(r.substring(2), 16));
            } else {
                return false;
            }
            staticChanged = true;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Stores a written value in every line it addresses (the client sends the low register
     *  digits), or under the register itself when no line holds it. */
    private void store(char dev, int mod, int reg, int mask, int val) {
        boolean found = false;
        for (Line l : lines) {
            if (l.dev == dev && (l.addr & mask) == reg && (dev != 'U' || contains(l.mods, mod))) {
                regs.put(key(l, mod), val);
                found = true;
            }
        }
        if (!found) regs.put(dev + "|" + (dev == 'U' ? mod : 0) + "|" + reg, val);
    }

    private boolean isMode(int m) {
        for (int x : MODES) if (x == m) return true;
        return false;
    }

    private boolean isLocalT2(int reg) {
        for (Line l : lines) if (l.dev == 'F' && l.addr == reg && contains(l.mods, 5)) return true;
        return reg >= PLP_BASE && reg < PLP_BASE + 16 * 14;
    }

    /** Change of the receiver's settings: a new frequency or channel makes it ready (1); then
     *  1 transmits (2, waiting for the receiver), the receiver answers (3), 2 applies (4), 3 resets. */
    private void changeRx(int step) {
        long now = System.currentTimeMillis();
        if (step == 1 && rxStatus == 1) {
            rxStatus = 2;
            rxUntil = now + 10000;
        } else if (step == 2 && rxStatus == 3) {
            rxStatus = 4;
            rxUntil = now + 5000;
            copy("UC_ODU_NEW_OUT_FREQ", "UC_ODU_OUT_FREQ");
            copy("UC_DVBT2_OUTPUT_CH_NEW", "UC_DVBT2_OUTPUT_CH");
        } else if (step == 3) {
            rxStatus = 0;
        }
    }

    /** True when a written microcontroller register holds the id. */
    private boolean holds(int mod, int reg, String id) {
        for (Line l : linesOf(id)) if (l.dev == 'U' && (l.addr & 0xff) == reg && contains(l.mods, mod)) return true;
        return false;
    }

    private void copy(String from, String to) {
        List<Line> a = linesOf(from), b = linesOf(to);
        for (int i = 0; i < a.size() && i < b.size(); i++) {
            int v = regs.getOrDefault(key(a.get(i), modFor(a.get(i), from)), 0);
            for (int m : b.get(i).mods) regs.put(key(b.get(i), m), v);
        }
    }

    private byte[] login(String cmd) {
        String[] f = cmd.substring(3).trim().split(" ");
        for (int i = 0; i < f.length; i++) {
            StringBuilder sb = new StringBuilder();
            for (char c : f[i].toCharArray()) sb.append((char) (c - 2));
            f[i] = sb.toString();
        }
        boolean ok = f.length >= 2 && f[0].equals(user) && f[1].equals(password);
        if (ok && cmd.startsWith("xp1") && f.length == 4) {
            user = f[2];
            password = f[3];
        } else if (cmd.startsWith("xp1")) {
            ok = false;
        }
        event(1, cmd.substring(0, 3) + (ok ? " accepted" : " refused"));
        return line(cmd.substring(0, 3) + (ok ? "y" : "n"));
    }

    private boolean setClock(String cmd) {
        String[] f = cmd.substring(2).split(":");
        if (f.length != 3) return false;
        int a = Integer.parseInt(f[0]), b = Integer.parseInt(f[1]), c = Integer.parseInt(f[2]);
        LocalDateTime now = now();
        LocalDateTime t = cmd.startsWith("xy") ? LocalDateTime.of(LocalDate.of(2000 + c, b, a), now.toLocalTime())
                : LocalDateTime.of(now.toLocalDate(), LocalTime.of(a, b, c));
        clockOffset = clockOffset.plus(Duration.between(now, t));
        return true;
    }

    private LocalDateTime now() {
        return LocalDateTime.now().plus(clockOffset);
    }

    // ---------------------------------------------------------------- port 5000

    /** Executes one command of port 5000; c is its first byte. */
    private byte[] command5000(DataInputStream in, int c) throws IOException {
        String head = String.valueOf((char) c);
        if (c == 'b') {
            received.add("b");
            return line("by");
        }
        if (c == 'l') {
            String cmd = head + readText(in, 3);
            received.add(cmd);
            synchronized (this) {
                amPmKey = cmd.substring(1);
                int[][] t = amPmStore.get(amPmKey);
                if (t != null) {
                    am = t[0].clone();
                    pm = t[1].clone();
                }
                event(1, cmd);
            }
            return ascii("l" + cmd.charAt(1) + "y");
        }
        if (c == 'p') {
            int k = in.read();
            head += (char) k;
            if (k == '3') {
                int n = Integer.parseInt(readText(in, 2), 16);
                byte[] d = new byte[n * 8];
                in.readFully(d);
                received.add("p3" + Integer.toHexString(n) + " <" + d.length + " bytes>");
                synchronized (this) {
                    for (int i = 0; i < n && i < taps.length; i++) {
                        taps[i][0] = (d[i * 8 + 1] << 16) | ((d[i * 8 + 2] & 0xff) << 8) | (d[i * 8 + 3] & 0xff);
                        taps[i][1] = (d[i * 8 + 5] << 16) | ((d[i * 8 + 6] & 0xff) << 8) | (d[i * 8 + 7] & 0xff);
                    }
                    event(1, "p3" + Integer.toHexString(n));
                }
                return ascii("p3y");
            }
            int block = k == '1' ? in.read() - '0' : 0;
            byte[] d = new byte[1024];
            in.readFully(d);
            received.add(head + (k == '1' ? String.valueOf(block) : "") + " <1024 bytes>");
            synchronized (this) {
                int[] t = k == '0' ? am : pm;
                for (int i = 0; i < 512; i++) t[block * 512 + i] = (short) (((d[2 * i] & 0xff) << 8) | (d[2 * i + 1] & 0xff));
                amPmStore.put(amPmKey, new int[][] {am.clone(), pm.clone()});
                event(1, head);
            }
            return k == '0' ? ascii("p0y") : ascii("p1" + block + "y");
        }
        if (c == 'y') {
            int k = in.read();
            head += (char) k;
            if (k == 'o') {
                int len = Integer.parseInt(readText(in, 8), 16);
                String name = readText(in, Integer.parseInt(readText(in, 2), 16));
                received.add("yo" + String.format("%08x", len) + " " + name);
                synchronized (this) {
                    boolean ok = !name.isEmpty() && !name.contains("/") && len <= PARTITION_SIZE;
                    upName = ok ? name : null;
                    upData = new ByteArrayOutputStream();
                    partition = ok ? '3' : '0';
                    upError = ok ? '0' : '1';
                    return ascii("yo" + (ok ? "y" : "n"));
                }
            }
            if (k == 's') {
                received.add("ys");
                synchronized (this) {
                    return line("ys00" + partition + "0" + upError);
                }
            }
            if (k == 'w') {
                byte[] d = new byte[Integer.parseInt(readText(in, 3), 16)];
                in.readFully(d);
                received.add("yw" + String.format("%03x", d.length) + " <" + d.length + " bytes>");
                synchronized (this) {
                    if (upName == null) return ascii("ywn");
                    upData.write(d);
                    return ascii("ywy");
                }
            }
        }
        String cmd = readLine(in, head);
        received.add(cmd);
        synchronized (this) {
            return line5000(cmd);
        }
    }

    /** Text commands of port 5000: tap read-back, file reload, power and channel, upload close. */
    private byte[] line5000(String cmd) {
        if (cmd.equals("g015") || cmd.equals("g016")) {
            StringBuilder sb = new StringBuilder(cmd);
            for (int i = cmd.equals("g015") ? 0 : 64, n = i + 64; i < n; i++) {
                int re = i < taps.length ? taps[i][0] : 0, im = i < taps.length ? taps[i][1] : 0;
                sb.append(String.format("%08x%08x", re & 0x3ffff, im & 0x3ffff));
            }
            return line(sb.toString());
        }
        if (cmd.equals("k")) {
            byte[] f = lastFile(".dlin");
            if (f != null && f.length >= 770) {
                for (int i = 0; i < 96; i++) {
                    int o = 2 + i * 8;
                    taps[i][0] = (f[o + 1] << 16) | ((f[o + 2] & 0xff) << 8) | (f[o + 3] & 0xff);
                    taps[i][1] = (f[o + 5] << 16) | ((f[o + 6] & 0xff) << 8) | (f[o + 7] & 0xff);
                }
            }
            event(1, cmd);
            return line(cmd + (f != null ? "y" : "n"));
        }
        if (cmd.equals("yc")) {
            if (upName == null) return ascii("ycn");
            files.put(upName, upData.toByteArray());
            event(1, "yc " + upName);
            upName = null;
            partition = '0';
            return ascii("ycy");
        }
        String modeName = mode == 5 ? "DVBT2" : mode == 2 ? "ITU470" : mode == 3 ? "DVBT" : mode == 4 ? "ATSC" : "ISDBT";
        if (cmd.startsWith("op")) {
            put("UC_" + modeName + "_OUTPUT_POWER", Integer.parseInt(cmd.substring(2), 16)); // tenths of dBm, as the register
        } else if (cmd.startsWith("oo")) {
            put("UC_" + modeName + "_OUTPUT_CH", Integer.parseInt(cmd.substring(2), 16));
        } else {
            return line(cmd + "n");
        }
        staticChanged = true;
        event(1, cmd);
        return line(cmd + "y");
    }

    // ---------------------------------------------------------------- status

    private void loadStatus(String path) throws IOException {
        List<String> text = Files.readAllLines(Paths.get(path), StandardCharsets.ISO_8859_1);
        String[] head = text.get(0).trim().split(",");
        statusId = Integer.parseInt(head[0].trim());
        statusCount = Integer.parseInt(head[1].trim());
        int next = 4;
        for (String t : text.subList(1, text.size())) {
            t = t.trim();
            if (t.length() <= 6) continue;
            String[] f = t.split(",");
            Line l = new Line();
            l.reg = f[0].trim();
            String d = f[1].trim();
            l.dev = d.equals("STATUS_DEV_UC") ? 'U' : d.equals("STATUS_DEV_FPGA") ? 'F' : d.equals("STATUS_DEV_EEPROM") ? 'E'
                    : d.equals("STATUS_DEV_GPS_NEMEA") || d.equals("STATUS_DEV_GPS_CFG") ? 'G' : 'X';
            l.width = l.dev == 'F' ? 2 : l.dev == 'X' ? 0 : 1;
            l.rw = f[2].trim().equals("RW");
            String[] m = f[3].trim().split(";");
            l.mods = new int[m.length];
            for (int i = 0; i < m.length; i++) {
                int x = Arrays.asList(MODS).indexOf(m[i]);
                l.mods[i] = x < 0 ? UNKNOWN : x;
            }
            l.dyn = f[4].trim().equalsIgnoreCase("dynamic");
            l.ids = f[5].trim().split(";");
            l.id = l.ids[0];
            try {
                l.addr = Integer.parseInt(l.reg.replaceFirst("^0[xX]", ""), 16);
            } catch (NumberFormatException e) {
                l.addr = -1;
            }
            if (!l.dyn) {
                for (int x : l.mods) {
                    if (x < ENABLED.length && ENABLED[x]) {
                        l.staticIndex = next;
                        next += l.width;
                        break;
                    }
                }
            }
            lines.add(l);
            for (String id : l.ids) byId.computeIfAbsent(id.toLowerCase(), k -> new ArrayList<>()).add(l);
        }
        staticLength = next;
        for (Line l : lines) {
            List<Line> ls = linesOf(l.id);
            l.low = l == ls.get(l.dev == 'U' ? 0 : ls.size() - 1);
        }
    }

    /** Dynamic lines of the running modulation and COMMON, as the client lays them out. */
    private List<Line> dynamicLines() {
        List<Line> out = new ArrayList<>();
        for (Line l : lines) {
            if (l.dyn && (contains(l.mods, runMod()) || Arrays.binarySearch(l.mods, 0) >= 0)) out.add(l);
        }
        return out;
    }

    private int runMod() {
        return mode >= 1 && mode <= 8 ? mode : UNKNOWN;
    }

    private static boolean contains(int[] a, int x) {
        for (int y : a) if (y == x) return true;
        return false;
    }

    private static String key(Line l, int mod) {
        return l.dev + "|" + (l.dev == 'U' ? mod : 0) + "|" + l.addr;
    }

    /** The modulation whose value a UC line shows: the running one, else COMMON, else its first. */
    private int showMod(Line l) {
        if (contains(l.mods, runMod())) return runMod();
        return contains(l.mods, 0) ? 0 : l.mods[0];
    }

    private int value(Line l) {
        return regs.getOrDefault(key(l, showMod(l)), 0);
    }

    private static void putBytes(byte[] b, int i, Line l, int v) {
        if (l.width == 2) {
            b[i] = (byte) (v >> 8);
            b[i + 1] = (byte) v;
        } else if (l.width == 1) {
            b[i] = (byte) v;
        }
    }

    private byte[] staticStatus() {
        refresh();
        byte[] b = new byte[staticLength];
        b[0] = 'a';
        b[1] = '1';
        b[2] = (byte) (statusId >> 8);
        b[3] = (byte) statusId;
        for (Line l : lines) if (l.staticIndex >= 0) putBytes(b, l.staticIndex, l, value(l));
        staticChanged = false;
        return b;
    }

    private byte[] dynamicStatus() {
        refresh();
        byte[] b = new byte[statusCount + 12];
        LocalDateTime t = now();
        b[0] = 'a';
        b[1] = '0';
        b[2] = (byte) (t.getNano() / 4_000_000);
        b[3] = (byte) t.getSecond();
        b[4] = (byte) t.getMinute();
        b[5] = (byte) t.getHour();
        b[6] = (byte) (t.getDayOfWeek().getValue() % 7 + 1);
        b[7] = (byte) t.getDayOfMonth();
        b[8] = (byte) t.getMonthValue();
        b[9] = (byte) (t.getYear() - 2000);
        b[10] = (byte) (staticChanged ? 1 : 0);
        b[11] = (byte) mode;
        int i = 12;
        for (Line l : dynamicLines()) {
            int v = value(l);
            // Measured values move a little from one poll to the next.
            if (!l.rw && l.low && isMeasure(l) && (v & 0xff) < 0xfe) v += random.nextInt(2);
            if (i + l.width <= b.length) putBytes(b, i, l, v);
            i += l.width;
        }
        return b;
    }

    private static boolean isMeasure(Line l) {
        return l.id.matches("(?i).*(TEMP|LEVEL|_LEV|MER|SNR|RATE|PWR|POWER|VOLT|CURR|CNR).*")
                && !l.id.matches("(?i).*(ALARM|MASK|MAX|MIN|THR|STATUS|SIGNAL).*");
    }

    /** Lines holding an id (any case), in file order; several lines make one value. */
    private List<Line> linesOf(String id) {
        return byId.getOrDefault(id.toLowerCase(), Collections.emptyList());
    }

    /** The modulation an id stands for on a UC line: ids and modulations of a line pair up. */
    private int modFor(Line l, String id) {
        for (int i = 0; l.ids.length > 1 && i < l.ids.length && i < l.mods.length; i++) {
            if (l.ids[i].equalsIgnoreCase(id)) return l.mods[i];
        }
        return showMod(l);
    }

    private long get(String id) {
        List<Line> ls = linesOf(id);
        boolean le = !ls.isEmpty() && ls.get(0).dev == 'U';
        long v = 0;
        for (int i = 0; i < ls.size(); i++) {
            Line l = ls.get(le ? ls.size() - 1 - i : i);
            v = (v << (8 * l.width)) | regs.getOrDefault(key(l, modFor(l, id)), 0);
        }
        return v;
    }

    /** Sets the value of an id, split over its lines: little-endian on the microcontroller (its
     *  registers are read least significant first), big-endian on the other devices. */
    private void put(String id, long v) {
        put(id, v, linesOf(id).isEmpty() || linesOf(id).get(0).dev != 'U');
    }

    private void put(String id, long v, boolean bigEndian) {
        List<Line> ls = linesOf(id);
        int n = 0;
        for (Line l : ls) n += l.width;
        boolean le = !bigEndian;
        int p = 0;
        for (Line l : ls) {
            int val = 0;
            for (int k = 0; k < l.width; k++, p++) val = (val << 8) | (int) ((v >> (8 * (le ? p : n - 1 - p))) & 0xff);
            if (l.ids.length == 1) for (int m : l.mods) regs.put(key(l, m), val);
            else regs.put(key(l, modFor(l, id)), val);
        }
    }

    /** Sets line number i of an id that spans several lines (the station id's bytes). */
    private void put16(String id, int i, int val) {
        List<Line> ls = linesOf(id);
        if (i < ls.size()) regs.put(key(ls.get(i), 0), val);
    }

    /** Values the board derives from its state rather than from writes. */
    private void refresh() {
        long now = System.currentTimeMillis();
        put("UC_BOARD_MODE_A", mode);
        // The FPGA runs the firmware of the running mode.
        put("UC_FPGA_FIRMWARE_MOD_NUM", mode);
        put("UC_NUM_OF_MODES", MODES.length);
        for (int i = 0; i < 5; i++) put("UC_MODE_" + i + "_TYPE", i < MODES.length ? MODES[i] : 0);
        put("EEPROM_EVENT_NUM", eventCount == 0 ? 0 : (eventCount - 1) % MAX_EVENTS + 1);
        put("EEPROM_EVENT_LIST_OVFL", eventCount > MAX_EVENTS ? 1 : 0);
        put("UC_MAX_EVENTS_NUM", MAX_EVENTS);
        put("UC_PREC_MODE_STATUS", precSessions > 0 ? 1 : 0);
        put("UC_SAVE_CFG_STATUS", now < saveUntil ? 0xff : 0);
        if (rxStatus == 2 && now >= rxUntil) rxStatus = 3;
        if (rxStatus == 4 && now >= rxUntil) rxStatus = 0;
        put("UC_CHANGE_RX_SETT_STATUS", rxStatus);
        put("UC_CHANGE_RX_SETT_APPLY_WAIT", rxStatus == 2 ? (rxUntil - now + 999) / 1000 : 0);
        String[] iq = {"UC_DVBT2_MEAS_DEM_IQ_", "UC_DVBT2_FE_DEM_IQ_"};
        for (int m = 0; m < 2; m++) {
            put(iq[m] + "POINT_MIN", 0);
            put(iq[m] + "POINT_MAX", 1024);
            put(iq[m] + "POINT_ACTUAL", iqActual[m]);
            put(iq[m] + "STATUS", now < iqUntil ? 1 : 0);
        }
        // The parameters in use ("used_...") are the local ones, and so are the measured ones.
        for (String id : used) put(id, get(id.substring(5)));
        // The T2-MI PID in use: the manual one in manual mode (0), else the detected one.
        put("UC_DVBT2_T2MI_PID_STATUS", get("UC_DVBT2_T2MI_PID_MODE"));
        put("pid_t2_mi", get("UC_DVBT2_T2MI_PID_MODE") == 0 ? get("UC_DVBT2_MANUAL_PID") : get("T2MI_pid"));
        for (int i = 0; i < MEASURED.length; i += 2) put("UC_DVBT2_MEAS_DEM_" + MEASURED[i], get(MEASURED[i + 1]));
        int w7 = fpga(PLP_BASE + 7), w10 = fpga(PLP_BASE + 10);
        int[] plp = {w7 >> 6 & 7, w7 >> 3 & 7, w7 >> 2 & 1, w7 & 3, w10 & 0xff, w10 >> 8 & 1};
        String[] plpIds = {"COD", "MOD", "ROTATED", "FEC", "TIMEINT_LEN", "TIMEINT_TYPE"};
        for (int i = 0; i < plp.length; i++) put("UC_DVBT2_MEAS_DEM_PLP_" + plpIds[i], plp[i]);
        int[] sizes = l1Sizes();
        put("L1_post_info_size", sizes[0] + sizes[1]);
        put("L1_post_size", l1PostSize(sizes[0] + sizes[1]));
    }

    // ---------------------------------------------------------------- initial state and files

    private void initState() {
        // Start values: measures get a plausible number, the rest mostly 0 (see initial).
        for (Line l : lines) {
            boolean single = linesOf(l.id).size() == 1;
            for (int m : l.mods) regs.put(key(l, m), single ? initial(l) : 0);
            if (!single && l.low && !l.rw) put(l.id, initial(l) * (l.id.matches("(?i).*RATE.*") ? 100_000 : 1));
        }
        // Values the pages need to make sense: channels, powers and limits, addresses, the local
        // DVB-T2 parameters.
        String[][] init = {
                {"configuration number", "1"}, {"UC_DVBT2_MEAS_DEM_DEMOD_LOCK", "1"}, {"UC_DVBT2_MEAS_DEM_SYNC_STAT", "6"},
                {"UC_DVBT2_MEAS_DEM_SIGNAL_QUALITY", "95"}, {"UC_DVBT2_MEAS_DEM_DEMOD_MER", "32000"},
                {"UC_DVBT2_MEAS_DEM_DEMOD_SNR", "31000"}, {"UC_DVBT2_OUT_PLP_NUM_BLOCK_MAX", "200"}, {"UC_ODU_TEMPERATURE", "420"}, {"UC_ODU_CURRENT", "850"},
                {"UC_ODU_RSSI", "1200"}, {"UC_ODU_6V", "6000"}, {"UC_ODU_7_9V", "7900"}, {"UC_ODU_NEG_5V", "-5000"},
                {"UC_ODU_IF_TX", "300"}, {"UC_ADC_PS_26V", "26000"}, {"CENTER_FREQ", "474000000"}, {"UC_ODU_MAX_FREQ", "7200"}, {"UC_ODU_MIN_FREQ", "6450"},
                {"UC_ODU_OUT_FREQ", "7000"}, {"UC_ODU_NEW_OUT_FREQ", "7000"}, {"UC_ODU_OUT_FREQ_DEF", "7000"},
                {"UC_ODU_OUT_POWER", "10"}, {"UC_ODU_PWR_MAX_1", "26"}, {"UC_ODU_PWR_MIN", "0"},
                {"UC_TEMP1_MAX_THR", "70"}, {"UC_TEMP2_MAX_THR", "80"}, {"ALARM_STATUS_SPECIFIC", "1"},
                {"UC_DVBT2_OUTPUT_CH", "21"}, {"UC_DVBT2_OUTPUT_CH_NEW", "21"}, {"UC_DVBT2_OUTPUT_CH_DEF", "21"},
                {"UC_ITU470_OUTPUT_CH", "22"}, {"UC_DVBT2_INPUT_CH", "1"}, {"UC_ITU470_INPUT_CH", "1"},
                {"UC_DVBT2_OUTPUT_POWER", "30"}, {"UC_ITU470_OUTPUT_POWER", "150"}, {"UC_OUT_PWR_DVBT2_MAX", "40"},
                {"UC_OUT_PWR_DVBT2_MIN", "10"}, {"UC_OUT_PWR_ITU_MAX", "300"}, {"UC_OUT_PWR_ITU_MIN", "100"},
                {"UC_DVBT2_PRESET_CFG_NUM", "1"}, {"UC_DVBT2_ACTUAL_PRESET_CFG_NUM", "1"}, {"EEPROM_CODE_LOADER_STATUS", "170"},
                {"UC_DVBT2_OUT_BITRATE", "31668000"}, {"EEPROM_IP_ADDR_GBE2", "3232235876"},
                {"EEPROM_GATEWAY_ADDR_GBE2", "3232235777"}, {"EEPROM_NET_MASK_GBE2", "4294967040"},
                {"EEPROM_MAC_ADDR_GBE2", "73588229205"},
                {"input_stream_type", "0"}, {"enable_extended_carrier_mode", "1"}, {"s1_field", "0"},
                {"ifft_size", "5"}, {"S2_field_2", "0"}, {"L1_repetition_flag", "0"}, {"gi", "4"}, {"papr", "0"},
                {"L1_mod", "2"}, {"L1_cod", "0"}, {"L1_fec_type", "0"}, {"pilot_pattern", "6"},
                {"tx_id_availability", "0"}, {"cell_id", "1"}, {"network_id", "12289"}, {"T2_system_id", "32769"},
                {"num_t2_frame", "2"}, {"user_data_sym_Ldata", "59"}, {"regen_flag", "0"}, {"L1_post_extension", "0"},
                {"num_rf", "1"}, {"current_rf_idx", "0"}, {"T2_version", "1"}, {"miso_group", "2"},
                {"sub_slices_per_frame", "1"}, {"num_plp", "1"}, {"num_aux", "0"}, {"FEF_type", "0"},
                {"FEF_length", "0"}, {"FEF_interval", "0"}, {"rf_idx_0", "0"}, {"frequency_0", "474000000"},
                {"use_t2mi_parameter", "0"}};
        for (String[] kv : init) put(kv[0], Long.parseLong(kv[1]));
        put("UC_TRAP_0_IP_ADDR", 0xc0a801c8L, true); // addresses are read most significant byte first
        for (String in : new String[] {"ASI1", "ASI2", "ASI3", "ASI4", "TUNER", "GBE1", "GBE2"}) {
            put("alarms_" + in, 0x4000); // input present, no overflow
        }
        for (int i = 0; i < 4; i++) {
            put("std_locked_" + i, 1);
            put("std_" + i, 1);
        }
        for (Line l : lines) {
            if (l.id.startsWith("used_") && !used.contains(l.id) && !linesOf(l.id.substring(5)).isEmpty()) used.add(l.id);
        }
        int[] plp0 = {0, 1, 3, 0, 0, 0, 0, (2 << 6) | (2 << 3) | (1 << 2) | 1, 200, 1, 3, 0, 1, 0};
        for (int j = 0; j < 16 * 14; j++) store('F', 0, PLP_BASE + j, 0xffff, j < 14 ? plp0[j] : 0);
        byte[] id = Arrays.copyOf(ascii("TX-STANDIN"), 16);
        for (int i = 0; i < 16; i++) put16("EEPROM_STATION_ID", i, id[i] & 0xff);
        for (int i = 0; i < 96; i++) taps[i][0] = i == 47 ? 65536 : 0;
        files.put(DEF, defFile());
        files.put(CDEF2, cdef2File());
        files.put(T2CFG, t2cfgFile());
        files.put(CFG, ascii("; configuration of the board stand-in\r\n[board]\r\nversion=1\r\nhardware=0\r\nproject-t2\r\n"));
        files.put(PROPS, ascii("# client options kept by the board stand-in\nTIME_READ_INTERVAL=2\nTYPE_COMMAND_SERIAL=true\nTYPE_COMMAND_GB=true\n"
                + "TYPE_COMMAND_SNMP=true\nTYPE_COMMAND_LCD=true\nTYPE_WRONG_INPUT=true\nTYPE_ALARM=true\nTYPE_EVENT=true\n"));
        files.put(PDF, pdfFile());
        files.put(SAV, saveFile());
        event(0, "");
    }

    /** Start value of a line: measures and identifiers get a plausible non-zero number, flags,
     *  alarms and commands start at 0, settings at 1. */
    private static int initial(Line l) {
        if (l.id.matches("(?i).*(ALARM|MASK|STATUS|FLAG|FAULT|ERR|CHANGED|PROGRESS|_CMD|RESET|TEST).*")) return 0;
        if (isMeasure(l) || l.id.matches("(?i).*(VER|LIB|_SN|LOT|TEMP|_SAT).*")) return 20 + (l.id.hashCode() & 0x3f);
        return l.rw ? 1 : 0;
    }

    private byte[] defFile() {
        // A dual unit (HW_TYPE 1): the client offers the amplifier restart ("xa") only there.
        String[] kv = {"HW_TYPE=1", "SYS_CUST=Demo", "SYS_NAME=Radio link transmitter", "SYS_OPT=", "CURVE_MODE=0",
                "AGC_MODE=0", "MODE_NAME=DVB-T2", "TUNER_REV=1", "AGC_THRL=10", "AGC_THRH=50", "FE_RX_LEV=-60,-20",
                "MEAS_1_RX_LEV=-60,-20", "MEAS_2_RX_LEV=-60,-20", "FE_EN=1", "MEAS_EN=1", "ISDBT_MODE_EN=0",
                "ITU470_MODE_EN=1", "DVBT_MODE_EN=0", "ATSC_MODE_EN=0", "DVBT2_MODE_EN=1", "ECHO_MODE_EN=0", "REMUX_EN=0",
                "REPEATER_MODE_EN=0", "DEV_DELAY=0", "ODU_VERSION=1", "PWD_REQUIRED=1", "FE_TYPE=0"};
        return ascii("; system definition of the board stand-in\r\n" + String.join("\r\n", kv) + "\r\n");
    }

    /** Channel plan: per configuration 1 to 5, one input and six output channels CH21..CH26. */
    private static byte[] cdef2File() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0xaa);
        o.write(0x55);
        o.write(1);
        o.write(5);
        String[] names = {"ISDB-T", "ITU 470", "DVB-T", "ATSC", "DVB-T2"};
        for (int type = 1; type <= 5; type++) {
            o.writeBytes(Arrays.copyOf(ascii(names[type - 1]), 16));
            o.write(type);
            o.write(1);
            channel(o, 1, 70000, "IF 70");
            o.write(6);
            for (int ch = 21; ch <= 26; ch++) channel(o, ch, 474000 + 8000 * (ch - 21), "CH" + ch);
        }
        return o.toByteArray();
    }

    private static void channel(ByteArrayOutputStream o, int number, int khz, String name) {
        o.write(number);
        o.write(khz >> 24);
        o.write(khz >> 16);
        o.write(khz >> 8);
        o.write(khz);
        o.write(8);
        o.writeBytes(Arrays.copyOf(ascii(name), 16));
    }

    /** Preset DVB-T2 configurations: a 48-byte header each, then an image of (register, value)
     *  pairs that "or" applies to the local parameters. */
    private byte[] t2cfgFile() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        String[] names = {"QPSK 1/2 8K", "16QAM 3/5 32K", "64QAM 2/3 32K"};
        int[][] p = {{1, 2, 1, 0, 0}, {5, 4, 6, 1, 1}, {5, 4, 6, 2, 2}};
        for (int n = 0; n < 3; n++) {
            ByteArrayOutputStream img = new ByteArrayOutputStream();
            String[] ids = {"ifft_size", "gi", "pilot_pattern"};
            for (int i = 0; i < ids.length; i++) {
                for (Line l : linesOf(ids[i])) pair(img, l.addr, p[n][i]);
            }
            pair(img, PLP_BASE + 7, (p[n][3] << 6) | (p[n][4] << 3) | (1 << 2) | 1);
            byte[] im = img.toByteArray();
            int crc = Arrays.hashCode(im);
            int[] h = {0xaa, 0x55, 0, n + 1, crc >>> 24, (crc >> 16) & 0xff, (crc >> 8) & 0xff, crc & 0xff,
                    im.length >> 8, im.length & 0xff, 0, 0, 0, 1, 0, 0};
            for (int x : h) o.write(x);
            o.writeBytes(Arrays.copyOf(ascii(names[n]), 32));
            o.writeBytes(im);
        }
        return o.toByteArray();
    }

    private static void pair(ByteArrayOutputStream o, int reg, int val) {
        o.write(reg >> 8);
        o.write(reg);
        o.write(val >> 8);
        o.write(val);
    }

    private boolean loadPreset(int number) {
        byte[] f = files.get(T2CFG);
        for (int i = 0; i + 48 <= f.length; ) {
            int len = ((f[i + 8] & 0xff) << 8) | (f[i + 9] & 0xff);
            if ((((f[i + 2] & 0xff) << 8) | (f[i + 3] & 0xff)) == number) {
                applyImage(Arrays.copyOfRange(f, i + 48, i + 48 + len));
                put("UC_DVBT2_ACTUAL_PRESET_CFG_NUM", number);
                put("UC_DVBT2_PARAMS_CHANGED", 0);
                return true;
            }
            i += 48 + len;
        }
        return false;
    }

    /** Writes (register, value) pairs into the local DVB-T2 registers. */
    private boolean applyImage(byte[] im) {
        if (im == null) return false;
        for (int i = 0; i + 4 <= im.length; i += 4) {
            store('F', 0, ((im[i] & 0xff) << 8) | (im[i + 1] & 0xff), 0xffff, ((im[i + 2] & 0xff) << 8) | (im[i + 3] & 0xff));
        }
        l1Changes++;
        staticChanged = true;
        return true;
    }

    /** The local DVB-T2 configuration ("js") as (register, value) pairs. */
    private byte[] t2File() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (Line l : lines) if (l.dev == 'F' && l.rw && contains(l.mods, 5)) pair(o, l.addr, value(l));
        for (int r = PLP_BASE; r < PLP_BASE + 16 * 14; r++) pair(o, r, regs.getOrDefault("F|0|" + r, 0));
        return o.toByteArray();
    }

    /** The saved configuration ("s"): one "key=value" line per register the client can write. */
    private byte[] saveFile() {
        StringBuilder sb = new StringBuilder("# configuration saved by the board stand-in\r\n");
        for (Map.Entry<String, Integer> e : new java.util.TreeMap<>(regs).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append("\r\n");
        }
        sb.append("mode=").append(mode).append("\r\n");
        return ascii(sb.toString());
    }

    private boolean loadSave(byte[] f) {
        if (f == null) return false;
        for (String s : new String(f, StandardCharsets.ISO_8859_1).split("\r\n")) {
            int eq = s.indexOf('=');
            if (s.startsWith("#") || eq < 0) continue;
            int v = Integer.parseInt(s.substring(eq + 1).trim());
            if (s.startsWith("mode=")) {
                if (isMode(v)) mode = v;
            } else {
                regs.put(s.substring(0, eq), v);
            }
        }
        staticChanged = true;
        return true;
    }

    /** A one-page PDF with the help text, its cross-reference offsets computed. */
    private static byte[] pdfFile() {
        String text = "Help of the board stand-in. Pages: Home, BASIC, ADVANCED, Alarms, Events.";
        String stream = "BT /F1 12 Tf 40 800 Td (" + text + ") Tj ET";
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < obj.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return ascii(sb.toString());
    }

    private byte[] lastFile(String ext) {
        byte[] f = null;
        synchronized (files) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) if (e.getKey().endsWith(ext)) f = e.getValue();
        }
        return f;
    }

    /** "yh": count at characters 10-13, then per file 12 characters (size, number), name, TAB. */
    private byte[] fileList() {
        StringBuilder sb = new StringBuilder();
        long total = 0;
        int n = 0;
        synchronized (files) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                total += e.getValue().length;
                sb.append(String.format("%08x%04x", e.getValue().length, ++n)).append(e.getKey()).append('\t');
            }
        }
        return line(String.format("yh%08x%04x0000", total, n) + sb);
    }

    // ---------------------------------------------------------------- events

    /** Adds an event: kind 0 system init, 1 command (from Ethernet), 3 event. */
    private void event(int kind, String text) {
        byte[] e = new byte[32];
        LocalDateTime t = now();
        int[] head = {t.getSecond(), t.getMinute(), t.getHour(), t.getDayOfMonth(), t.getMonthValue(), t.getYear() - 2000, kind};
        for (int i = 0; i < head.length; i++) e[i] = (byte) head[i];
        int from = kind == 1 ? 8 : 7;
        if (kind == 1) e[7] = 2;
        byte[] b = ascii(text);
        System.arraycopy(b, 0, e, from, Math.min(b.length, 32 - from - 1));
        events[eventCount % MAX_EVENTS] = e;
        eventCount++;
    }

    /** "g4" page: 4 header bytes and 8 events of 64 hex characters. */
    private byte[] eventPage(int page) {
        StringBuilder sb = new StringBuilder(String.format("g4%02x", page & 0xff));
        for (int i = page * 8; i < page * 8 + 8; i++) {
            byte[] e = i < MAX_EVENTS && events[i] != null ? events[i] : new byte[32];
            for (byte x : e) sb.append(String.format("%02X", x & 0xff));
        }
        return ascii(sb.toString());
    }

    // ---------------------------------------------------------------- DVB-T2 signalling and constellation

    private int fpga(int reg) {
        return regs.getOrDefault("F|0|" + reg, 0);
    }

    private int numPlp() {
        return (int) Math.min(16, get("num_plp"));
    }

    /** Bits of the L1 post configurable and dynamic parts built from the local parameters. */
    private int[] l1Sizes() {
        int s2 = (int) get("S2_field_2") & 1, numAux = (int) get("num_aux") & 15;
        int conf = 35 + ((int) get("num_rf") & 7) * 35 + s2 * 34 + numPlp() * 89 + 32 + numAux * 32;
        int dyn = 71 + numPlp() * 48 + 8 + numAux * 48;
        return new int[] {conf, dyn};
    }

    private long l1PostSize(int infoBits) {
        int mod = (int) get("L1_mod") & 3;
        return ((infoBits + 32) * 2 + mod) / (mod + 1);
    }

    /** "h": 2 header bytes, L1-pre (21 bytes), then the post configurable and dynamic parts each
     *  after its 16-bit length in bits, all from the board's local DVB-T2 parameters. */
    private byte[] l1Data() {
        int[] sizes = l1Sizes();
        Bits b = new Bits();
        for (int i = 0; i < PRE_IDS.length; i++) {
            long v = PRE_IDS[i].isEmpty() ? 0 : get(PRE_IDS[i]);
            if (i == 11) v = l1PostSize(sizes[0] + sizes[1]);
            if (i == 12) v = sizes[0] + sizes[1];
            b.put(v, PRE_BITS[i]);
        }
        int numRf = (int) get("num_rf") & 7, numAux = (int) get("num_aux") & 15, n = numPlp();
        b.put(sizes[0], 16);
        int start = b.size;
        b.put(get("sub_slices_per_frame"), 15).put(n, 8).put(numAux, 4).put(0, 8);
        for (int i = 0; i < numRf; i++) b.put(get("rf_idx_" + i), 3).put(get("frequency_" + i), 32);
        if ((get("S2_field_2") & 1) == 1) b.put(get("FEF_type"), 4).put(get("FEF_length"), 22).put(get("FEF_interval"), 8);
        for (int i = 0; i < n; i++) {
            int[] w = new int[14];
            for (int j = 0; j < 14; j++) w[j] = fpga(PLP_BASE + 14 * i + j);
            b.put(w[0], 8).put(w[1], 3).put(w[2], 5).put(w[3], 1).put(w[4], 3).put(w[5], 8).put(w[6], 8)
                    .put(w[7] >> 6, 3).put(w[7] >> 3, 3).put(w[7] >> 2, 1).put(w[7], 2).put(w[8], 10).put(w[9], 8)
                    .put(w[10], 8).put(w[10] >> 8, 1).put(w[11] >> 1, 1).put(w[11], 1).put(0, 11).put(w[12], 2)
                    .put(w[13] >> 1, 1).put(w[13], 1);
        }
        b.put(0, 32);
        for (int i = 0; i < numAux; i++) b.put(0, 32);
        b.pad(start);
        b.put(sizes[1], 16);
        start = b.size;
        long frame = (System.currentTimeMillis() / 250) % Math.max(1, get("num_t2_frame"));
        b.put(frame, 8).put(0, 22).put(0, 22).put(l1Changes, 8).put(get("current_rf_idx"), 3).put(0, 8);
        int plpStart = 0;
        for (int i = 0; i < n; i++) {
            int blocks = fpga(PLP_BASE + 14 * i + 8) & 0xff;
            b.put(fpga(PLP_BASE + 14 * i), 8).put(plpStart, 22).put(blocks, 10).put(0, 8);
            plpStart += blocks * 100;
        }
        b.put(0, 8);
        for (int i = 0; i < numAux; i++) b.put(0, 48);
        b.pad(start);
        byte[] out = new byte[474];
        out[0] = 'h';
        out[1] = '1';
        System.arraycopy(b.bytes(), 0, out, 2, Math.min(472, b.bytes().length));
        return out;
    }

    /** Big-endian bit writer for the L1 signalling. */
    static class Bits {
        final ByteArrayOutputStream o = new ByteArrayOutputStream();
        long acc;
        int fill, size;

        Bits put(long v, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                acc = (acc << 1) | ((v >> i) & 1);
                size++;
                if (++fill == 8) {
                    o.write((int) acc);
                    acc = 0;
                    fill = 0;
                }
            }
            return this;
        }

        /** Pads with zero bits to the next byte counted from a start bit. */
        void pad(int start) {
            while ((size - start) % 8 != 0) put(0, 1);
        }

        byte[] bytes() {
            return o.toByteArray();
        }
    }

    /** Constellation points of the modulation of the first local PLP, with some noise. */
    private int[][] points() {
        int mod = (fpga(PLP_BASE + 7) >> 3) & 7;
        int levels = mod == 0 ? 2 : mod == 1 ? 4 : mod == 2 ? 8 : 16;
        double step = 800.0 / (levels - 1);
        int[][] p = new int[128][2];
        for (int[] xy : p) {
            for (int k = 0; k < 2; k++) {
                xy[k] = (int) Math.round(-400 + step * random.nextInt(levels) + random.nextGaussian() * step / 12);
            }
        }
        return p;
    }

    /** "k1": 2 header bytes and 128 points of 16-bit little-endian I and Q. */
    private byte[] iqBlock() {
        byte[] b = new byte[514];
        b[0] = 'k';
        b[1] = '1';
        int i = 2;
        for (int[] xy : points()) {
            for (int v : xy) {
                b[i++] = (byte) v;
                b[i++] = (byte) (v >> 8);
            }
        }
        return b;
    }

    /** "k0": a line whose characters 2-513 hold 128 points of 2-hex signed x and y. */
    private byte[] iqHexLine() {
        StringBuilder sb = new StringBuilder("k0");
        for (int[] xy : points()) sb.append(String.format("%02x%02x", (xy[0] / 8) & 0xff, (xy[1] / 8) & 0xff));
        return line(sb.toString());
    }
}

package omni;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Example applet host: does an applet viewer's part for {@link Applet} and no more. It gives each
 * applet a frame, a code base on the board's host and a context that lists the applets, then
 * calls init() and start(). Run it with the board's code base, by default http://127.0.0.1/, and
 * optionally how many applets to load into the one context, by default 1, as a host with the page
 * open that many times: every applet after the first shows the "occupied" notice.
 */
@SuppressWarnings({"deprecation", "removal"})
public class AppletExample implements AppletStub, AppletContext {

    private final URL codeBase;
    private final Vector<java.applet.Applet> applets = new Vector<java.applet.Applet>();
    private final Map<String, InputStream> streams = new HashMap<String, InputStream>();

    public AppletExample(URL codeBase) {
        this.codeBase = codeBase;
    }

    public static void main(String[] args) throws Exception {
        AppletExample host = new AppletExample(new URL(args.length > 0 ? args[0] : "http://127.0.0.1/"));
        for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) {
            host.load();
        }
    }

    /** Loads one more applet in this context, in a frame of its own. */
    public Applet load() {
        Applet applet = new Applet();
        applet.setStub(this);
        applets.add(applet);
        JFrame frame = new JFrame(codeBase.toString());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(applet);
        frame.setSize(640, 700);
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
        return applet;
    }

    @Override public boolean isActive() { return true; }
    @Override public URL getDocumentBase() { return codeBase; }
    @Override public URL getCodeBase() { return codeBase; }
    @Override public String getParameter(String name) { return null; }
    @Override public AppletContext getAppletContext() { return this; }
    @Override public void appletResize(int width, int height) { }

    @Override public AudioClip getAudioClip(URL url) { return null; }
    @Override public Image getImage(URL url) { return java.awt.Toolkit.getDefaultToolkit().getImage(url); }
    @Override public java.applet.Applet getApplet(String name) {
        for (java.applet.Applet a : applets) {
            if (name.equals(a.getName())) {
                return a;
            }
        }
        return null;
    }
    @Override public Enumeration<java.applet.Applet> getApplets() { return applets.elements(); }
    @Override public void showDocument(URL url) { showDocument(url, "_self"); }
    @Override public void showDocument(URL url, String target) {
        try {
            java.awt.Desktop.getDesktop().browse(url.toURI());
        } catch (Exception e) {
            System.err.println("Cannot show " + url + ": " + e);
        }
    }
    @Override public void showStatus(String status) { System.out.println(status); }
    @Override public void setStream(String key, InputStream stream) { streams.put(key, stream); }
    @Override public InputStream getStream(String key) { return streams.get(key); }
    @Override public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
}

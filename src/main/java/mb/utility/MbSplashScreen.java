/*
 * Draws loading progress onto the JVM's startup splash image, using static state shared by all
 * methods. create looks up the splash and its graphics, setSteps supplies the step names, each
 * nextStep paints the current step's text and bar and then advances a counter, and close removes
 * the splash. When there is no splash, or its graphics can't be made, isSplashOk is false and
 * nextStep and close do nothing. Steps must be set before the first nextStep, because rendering
 * reads them by the counter.
 */
package mb.utility;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.SplashScreen;

public class MbSplashScreen {
	private static SplashScreen splashScreen;
	private static String[] steps;
	private static Graphics2D g;
	/**
	 * Index of the step the next nextStep will draw; it starts at 0 and is only ever incremented.
	 */
	private static int count = 0;
	private static boolean isSplashOk = true;

	private static boolean paintBar = true;
	private static boolean paintText = true;
	private static boolean paintBorder = true;

	private static int sleep = 0;
	private static Color color = Color.BLUE;

	private MbSplashScreen() {
	}


	/***************************************************
	 * Creates the splash screen and sets the loading steps.
	 * 
	 * @param xsteps the step names shown while loading
	 */
	public static void create(String[] xsteps) {
		create();
		if (isSplashOk) {
			setSteps(xsteps);
		}
	}

	public static void create() {
		// The splash is looked up only while none is held, so once found, later calls reuse it and
		// just set isSplashOk.
		if (splashScreen == null) { // only one instance.
			splashScreen = SplashScreen.getSplashScreen();
			if (splashScreen == null) {
				isSplashOk = false;
				return;
			}
			g = splashScreen.createGraphics();
			if (g == null) {
				isSplashOk = false;
				return;
			}
		}
		isSplashOk = true;
	}// create()

	public static void nextStep() {
		if (!isSplashOk) {
			return;
		}

		renderSplashFrame(count);
		splashScreen.update();

		try {
			// The sleep defaults to 0 ms, so steps follow at load speed unless setSleep slows them
			// down.
			Thread.sleep(getSleep());
		} catch (InterruptedException e) {
			Utility.showException(e);
		}
		count++;
	}

	private static void renderSplashFrame(int xcount) {
		Dimension size = splashScreen.getSize();

		g.setComposite(AlphaComposite.Clear);
		// Clears a 40-pixel band at the bottom, inset 12 pixels on each side, to erase the
		// previous step. For a splash 300 high, the band spans y 260 to 300, covering the text
		// baseline at 272 and the bar at 276 to 288.
		g.fillRect(12, (int) size.getHeight() - 12 - 12 - 4 - 12, (int) size.getWidth() - 24, 40);
		g.setPaintMode();

		g.setColor(color);
		if (isPaintText()) {
			g.drawString("Loading " + getSteps()[xcount] + "...", 12, (int) size.getHeight() - 12 - 4 - 12);
		}
		if (isPaintBar()) {
			// The bar grows by one equal slice per step. With a width of 424 and 4 steps, each
			// slice is (424 - 24) / 4 = 100, so step 0 draws 100 pixels and step 3 draws 400.
			// Integer division can leave a few pixels unfilled at the right.
			g.fillRect(12, (int) size.getHeight() - 12 - 12, (xcount + 1) * (((int) size.getWidth() - 24) / getSteps().length), 12);
		}
		if (isPaintBorder()) {
			g.drawRect(0, 0, (int) size.getWidth() - 1, (int) size.getHeight() - 1);
		}

		// The raised 3D frame is drawn on every render, whatever paintBorder is set to.
		g.draw3DRect(0, 0, (int) size.getWidth() - 1, (int) size.getHeight() - 1, true);
	}// renderSplashFrame

	public static String[] getSteps() {
		return steps;
	}// getSteps()

	public static void setSteps(String[] aSteps) {
		steps = aSteps;
	}

	public static void close() {
		if (isSplashOk) {
			splashScreen.close();
		}
	}// close()

	public static boolean isPaintBar() {
		return paintBar;
	}

	public static void setPaintBar(boolean aPaintBar) {
		paintBar = aPaintBar;
	}

	public static boolean isPaintText() {
		return paintText;
	}

	public static void setPaintText(boolean aPaintText) {
		paintText = aPaintText;
	}

	public static Color getColor() {
		return color;
	}

	public static void setColor(Color aColor) {
		color = aColor;
	}

	public static boolean isPaintBorder() {
		return paintBorder;
	}

	public static void setPaintBorder(boolean aPaintBorder) {
		paintBorder = aPaintBorder;
	}

	public static int getSleep() {
		return sleep;
	}

	public static void setSleep(int aSleep) {
		sleep = aSleep;
	}
}// MbSplashScreen

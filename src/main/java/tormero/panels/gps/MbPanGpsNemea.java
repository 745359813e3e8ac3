/*
 * Shows GPS receiver status in a panel built from read-only widgets grouped into three titled
 * sub-panels for satellites, position and UTC time and date, with a software version field above
 * them. initComponents creates and configures every widget, gives most of them string ids, and
 * lays out each sub-panel with GroupLayout before laying out the outer panel that holds them.
 * setState builds the version text from two bytes of a status buffer at the static indexes and
 * writes it into the version field; it touches no other widget. The indexes and the resulting text
 * are static, so every instance reads the same offsets and shares the last string written.
 */
package tormero.panels.gps;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbLed;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.gps.MbTextFieldLatitudeGps;
import mb.widgets_specific.gps.MbTextFieldLongitudeGps;
import mb.widgets_specific.gps.MbTextFieldUtcDateGps;
import mb.widgets_specific.gps.MbTextFieldUtcTimeGps;

import tormero.panels.MbPanel;

public class MbPanGpsNemea extends MbPanel{

	/**
	 * Offsets into the setState buffer for the library and version bytes; as static ints they are
	 * 0 until assigned, so until then both halves of the text come from buffer[0].
	 */
	public static int GPS_LIBRARY_INDEX;
	public static int GPS_VERSION_INDEX;
	
	/**
	 * Last version string built by any instance's setState, in the form library.version.
	 */
	public static String STR_GPS_SW_VERSION;

	private MbLed ledUbloxGpsLock;
	private MbPanel mbPanel1;
	private MbPanel mbPanel2;
	private MbPanel mbPanel3;
	private MbNumericRO numROGpsSwVersion;
	private MbNumericRO numTrackedSat;
	private MbNumericRO numVisibleSat;
	private MbTextFieldLatitudeGps txtLatitude;
	private MbTextFieldLongitudeGps txtLongitude;
	private MbTextFieldUtcDateGps txtUtcDate;
	private MbTextFieldUtcTimeGps txtUtcTime;
	
	public MbPanGpsNemea() {
		initComponents();
	}

	@Override
	public boolean isDynamic() {
		return true;
	}

	/**
	 * Masks each byte with 0xFF so it prints as 0 to 255 instead of a negative number: bytes 0xFF
	 * and 0x03 give "255.3" rather than "-1.3". The buffer must be longer than both indexes,
	 * otherwise an ArrayIndexOutOfBoundsException is thrown while the text is built, before the
	 * static string changes.
	 */
	@Override
	public void setState(byte[] buffer) {
		STR_GPS_SW_VERSION = (buffer[GPS_LIBRARY_INDEX] & 0xFF) + "." + (buffer[GPS_VERSION_INDEX] & 0xFF);
		// The field is written only when its text differs, so repeated calls with unchanged bytes
		// do not rewrite it.
		if(!numROGpsSwVersion.getField().getText().equals(STR_GPS_SW_VERSION))
			numROGpsSwVersion.getField().setText(STR_GPS_SW_VERSION);
	}

	/**
	 * Creates every widget first, then configures each one, then builds the three sub-panel
	 * layouts and finally the outer layout that places those sub-panels.
	 */
	private void initComponents() {

		numROGpsSwVersion = new MbNumericRO();
		mbPanel1 = new MbPanel();
		numVisibleSat = new MbNumericRO();
		numTrackedSat = new MbNumericRO();
		ledUbloxGpsLock = new MbLed();
		mbPanel2 = new MbPanel();
		txtLatitude = new MbTextFieldLatitudeGps();
		txtLongitude = new MbTextFieldLongitudeGps();
		mbPanel3 = new MbPanel();
		txtUtcDate = new MbTextFieldUtcDateGps();
		txtUtcTime = new MbTextFieldUtcTimeGps();

		// This widget's text is written by this panel's setState, which is why it gets
		// setDoSetState(false) while the other widgets keep their default.
		numROGpsSwVersion.setDoSetState(false);
		numROGpsSwVersion.setDynamic(true);
		numROGpsSwVersion.setLabelPosition("West");
		numROGpsSwVersion.setLabelSize(new java.awt.Dimension(120, 14));
		numROGpsSwVersion.setTitle("GPS Software Version");

		mbPanel1.setBorderTitle("Satellite");
		mbPanel1.setBorderType(MbPanel.BorderType.TOP);

		// Each id is passed to its widget through setId; the label width of 144 is shared with the
		// position and time fields so values in all three sub-panels start at the same horizontal
		// offset.
		numVisibleSat.setId("visible_sat");
		numVisibleSat.setLabelPosition("West");
		numVisibleSat.setLabelSize(new java.awt.Dimension(144, 14));
		numVisibleSat.setTitle("Number of Visible Sat.");

		numTrackedSat.setId("tracked_sat");
		numTrackedSat.setLabelPosition("West");
		numTrackedSat.setLabelSize(new java.awt.Dimension(144, 14));
		numTrackedSat.setTitle("Number of Tracked Sat.");

		// Only the off color of the led is set here, to red (255, 0, 0); its on color is left at
		// the widget's own setting.
		ledUbloxGpsLock.setColorOff(new java.awt.Color(255, 0, 0));
		ledUbloxGpsLock.setId("nmea_gps_lock");
		ledUbloxGpsLock.setLabelSize(new java.awt.Dimension(80, 14));
		ledUbloxGpsLock.setTitle("Ublox GPS Lock");

		// Horizontally the two counters sit in a non-resizable parallel group, which stretches
		// both to the width of the wider one, followed by an 18 pixel gap and the led; the visible
		// counter prefers 340 pixels and the led 101.
		GroupLayout mbPanel1Layout = new GroupLayout(mbPanel1);
		mbPanel1.setLayout(mbPanel1Layout);
		mbPanel1Layout.setHorizontalGroup(
			mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					mbPanel1Layout.createSequentialGroup().addContainerGap().addGroup(
					mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(numTrackedSat,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(numVisibleSat,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)).addGap(18, 18, 18).addComponent(ledUbloxGpsLock,
					GroupLayout.DEFAULT_SIZE,101,Short.MAX_VALUE ).addContainerGap()));

		// Vertically the led shares the first row with the visible-satellite counter, and the
		// tracked-satellite counter sits below them at its preferred height.
		mbPanel1Layout.setVerticalGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
				addGroup(mbPanel1Layout.createSequentialGroup().addContainerGap().addGroup(
				mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(ledUbloxGpsLock,
				GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(numVisibleSat,
				GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(
				LayoutStyle.ComponentPlacement.RELATED).addComponent(numTrackedSat,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		mbPanel2.setBorderTitle("Position");
		mbPanel2.setBorderType(MbPanel.BorderType.TOP);

		// Latitude is split over four ids for hemisphere, degrees, minutes and decimal minutes;
		// longitude below uses the same scheme with a direction id in place of the hemisphere id.
		txtLatitude.setDynamic(true);
		txtLatitude.setIdHemisphere("hemisphere");
		txtLatitude.setIdLatitudeDecMin("latitude_dec_min");
		txtLatitude.setIdLatitudeDeg("latitude_deg");
		txtLatitude.setIdLatitudeMin("latitude_min");
		txtLatitude.setLabelPosition("West");
		txtLatitude.setLabelSize(new java.awt.Dimension(144, 14));
		txtLatitude.setTitle("Latitude");

		txtLongitude.setDynamic(true);
		txtLongitude.setIdLongitudeDecMin("longitude_dec_min");
		txtLongitude.setIdLongitudeDeg("longitude_deg");
		txtLongitude.setIdLongitudeDir("longitude_dir");
		txtLongitude.setIdLongitudeMin("longitude_min");
		txtLongitude.setLabelPosition("West");
		txtLongitude.setLabelSize(new java.awt.Dimension(144, 14));
		txtLongitude.setTitle("Longitude");

		// Latitude and longitude are stacked and stretch together with a preferred width of 340,
		// leaving a fixed 129 pixel gap on the right; the closing container gap with
		// Short.MAX_VALUE takes any extra height below them.
		GroupLayout mbPanel2Layout = new GroupLayout(mbPanel2);
		mbPanel2.setLayout(mbPanel2Layout);
		mbPanel2Layout.setHorizontalGroup(
			mbPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					GroupLayout.Alignment.TRAILING,
					mbPanel2Layout.createSequentialGroup().addContainerGap().addGroup(
					mbPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(txtLongitude,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE).addComponent(txtLatitude,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)).addGap(129, 129, 129)));

		mbPanel2Layout.setVerticalGroup(mbPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
				addGroup(mbPanel2Layout.createSequentialGroup().addContainerGap().addComponent(txtLatitude,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
				LayoutStyle.ComponentPlacement.RELATED).addComponent(txtLongitude,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		mbPanel3.setBorderTitle("Time & Date");
		mbPanel3.setBorderType(MbPanel.BorderType.TOP);

		// The date is assembled from the day, month and year ids and the time from the hours,
		// minutes and seconds ids.
		txtUtcDate.setDynamic(true);
		txtUtcDate.setIdDay("day");
		txtUtcDate.setIdMonth("month");
		txtUtcDate.setIdYear("year");
		txtUtcDate.setLabelPosition("West");
		txtUtcDate.setLabelSize(new java.awt.Dimension(144, 14));
		txtUtcDate.setTitle("UTC Date");

		txtUtcTime.setDynamic(true);
		txtUtcTime.setIdHours("hours");
		txtUtcTime.setIdMinutes("minutes");
		txtUtcTime.setIdSeconds("seconds");
		txtUtcTime.setLabelPosition("West");
		txtUtcTime.setLabelSize(new java.awt.Dimension(144, 14));
		txtUtcTime.setTitle("UTC Time");

		// Same arrangement as the position panel, with a preferred width of 339 and a fixed 130
		// pixel gap on the right.
		GroupLayout mbPanel3Layout = new GroupLayout(mbPanel3);
		mbPanel3.setLayout(mbPanel3Layout);
		mbPanel3Layout.setHorizontalGroup(
			mbPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					GroupLayout.Alignment.TRAILING,
					mbPanel3Layout.createSequentialGroup().addContainerGap().addGroup(
					mbPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(txtUtcTime,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE).addComponent(txtUtcDate,
					GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)).addGap(130, 130, 130)));

		mbPanel3Layout.setVerticalGroup(mbPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
				addGroup(mbPanel3Layout.createSequentialGroup().addContainerGap().addComponent(txtUtcDate,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
				LayoutStyle.ComponentPlacement.RELATED).addComponent(txtUtcTime,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The version field is fixed at 177 pixels, while the three sub-panels share a
		// non-resizable parallel group so all take the width of the widest, with a 10 pixel right
		// margin.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(numROGpsSwVersion,
						GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(mbPanel3,
						GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mbPanel2,
						GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mbPanel1,
						GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGap(10, 10, 10)));

		// Vertically every sub-panel keeps its preferred height and the flexible gap between the
		// satellite and position panels absorbs extra height, so enlarging the panel moves
		// position and time downward instead of growing any sub-panel.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap().addComponent(numROGpsSwVersion,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
				LayoutStyle.ComponentPlacement.RELATED).addComponent(mbPanel1,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
				LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mbPanel2,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
				LayoutStyle.ComponentPlacement.RELATED).addComponent(mbPanel3,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
	}

}

/*
 * Holds two curves, AM and PM, each as an interpolation type, a point count and a list of
 * ControlPoint, and turns both into one byte array. Callers fill the fields through the setters.
 * getBytesArray then rewrites each point count from its list and writes the AM block followed by
 * the PM block, so the count setters only matter until serialization.
 */
package ixvalix.interpolator;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mb.utility.Utility;

public class AmPmKnobData implements Serializable {

	private int amInterpolationType;
	/**
	 * Overwritten with the AM list size, or 0 for a null list, each time getBytesArray runs.
	 */
	private int amNumOfPoints;
	private List<ControlPoint> amControlPoints = new ArrayList<ControlPoint>();
	
	private int pmInterpolationType;
	private int pmNumOfPoints;
	private List<ControlPoint> pmControlPoints = new ArrayList<ControlPoint>();

	public int getAmNumOfPoints() {
		return amNumOfPoints;
	}

	public void setAmNumOfPoints(int amNumOfPoints) {
		this.amNumOfPoints = amNumOfPoints;
	}

	public int getPmNumOfPoints() {
		return pmNumOfPoints;
	}

	public void setPmNumOfPoints(int pmNumOfPoints) {
		this.pmNumOfPoints = pmNumOfPoints;
	}

    public ControlPoint getAmControlPoint(int i) {
        return getAmControlPoints().get(i);
    }
    
    public ControlPoint getPmControlPoint(int i) {
        return getPmControlPoints().get(i);
    }

	public List<ControlPoint> getAmControlPoints() {
		return amControlPoints;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later edits to it change what
	 * getBytesArray writes; a null list is written as zero points.
	 */
	public void setAmControlPoints(List<ControlPoint> amControlPoints) {
		this.amControlPoints = amControlPoints;
	}

	public List<ControlPoint> getPmControlPoints() {
		return pmControlPoints;
	}

	public void setPmControlPoints(List<ControlPoint> pmControlPoints) {
		this.pmControlPoints = pmControlPoints;
	}

	public int getAmInterpolationType() {
		return amInterpolationType;
	}

	public void setAmInterpolationType(int amInterpolationType) {
		this.amInterpolationType = amInterpolationType;
	}

	public int getPmInterpolationType() {
		return pmInterpolationType;
	}

	public void setPmInterpolationType(int pmInterpolationType) {
		this.pmInterpolationType = pmInterpolationType;
	}
	
	/**
	 * Serializes the AM and PM curves.
	 * 
	 * @return for AM then PM: interpolation type (1 byte), number of points
	 *         (2 bytes, big endian), then for each point x and y (2 bytes each, big endian)
	 */
	public byte[] getBytesArray() {
		// Each half takes 1 + 2 + 4n bytes, so 3 AM points and 2 PM points give 15 + 11 = 26 bytes
		// in total.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			
			// The cast keeps only the low 8 bits of the interpolation type.
			bos.write((byte)getAmInterpolationType());
			if(getAmControlPoints()!=null) //controllo per tenere la dimensione del byte array
				setAmNumOfPoints(getAmControlPoints().size());
			else
                setAmNumOfPoints(0);
			// serialize size of points (num of points)
			byte[] by = new byte[2];
			// Big-endian split: for 300 points, i=0 shifts by 8 and gives 0x01, then i=1 shifts by
			// 0 and gives 0x2C.
			for (int i = 0; i < by.length; i++) {
				by[i] = (byte) ((getAmNumOfPoints() >> (8 * (by.length - 1 - i))) & 0x000000FF);
			}
			bos.write(by);

			for (int i = 0; i < getAmNumOfPoints(); i++) {

				// serialize x and y coordinates of point
				byte[] byXCoordinate = new byte[2];
				byte[] byYCoordinate = new byte[2];
				// Only the low 16 bits of each coordinate survive, so x = -1 becomes 0xFF 0xFF and
				// x = 70000 becomes 0x11 0x70.
				for (int j = 0; j < byXCoordinate.length; j++) {
					byXCoordinate[j] = (byte) ((getAmControlPoints().get(i).getX() >> (8 * (byXCoordinate.length - 1 - j))) & 0x000000FF);
					byYCoordinate[j] = (byte) ((getAmControlPoints().get(i).getY() >> (8 * (byYCoordinate.length - 1 - j))) & 0x000000FF);
				}

				bos.write(byXCoordinate);
				bos.write(byYCoordinate);
			}
			
			bos.write((byte)getPmInterpolationType());
			if(getPmControlPoints()!=null) //controllo per tenere la dimensione del byte array
				setPmNumOfPoints(getPmControlPoints().size());
			else
                setPmNumOfPoints(0);
			// serialize size of points (num of points)
			by = new byte[2];
			for (int i = 0; i < by.length; i++) {
				by[i] = (byte) ((getPmNumOfPoints() >> (8 * (by.length - 1 - i))) & 0x000000FF);
			}
			bos.write(by);

			for (int i = 0; i < getPmNumOfPoints(); i++) {

				// serialize x and y coordinates of point
				byte[] byXCoordinate = new byte[2];
				byte[] byYCoordinate = new byte[2];
	
				for (int j = 0; j < byXCoordinate.length; j++) {
					byXCoordinate[j] = (byte) ((getPmControlPoints().get(i).getX() >> (8 * (byXCoordinate.length - 1 - j))) & 0x000000FF);
					byYCoordinate[j] = (byte) ((getPmControlPoints().get(i).getY() >> (8 * (byYCoordinate.length - 1 - j))) & 0x000000FF);
				}
	
				bos.write(byXCoordinate);
				bos.write(byYCoordinate);
			}

		} catch (Exception e) {
			// An exception here is reported through Utility.showException, and the bytes written
			// up to that point are still returned.
			Utility.showException(e);
		}
		
		return bos.toByteArray();
	}
}

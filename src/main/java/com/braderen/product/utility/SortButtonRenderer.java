package com.braderen.product.utility;

import java.awt.Component;
import java.awt.Insets;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of the sortable tables: each header cell is a button showing the column name
 * and, for the sorted column, the down or up arrow registered for that column with setImages.
 * The table model calls setPressedColumn and setSelectedColumn when a header is clicked; a
 * column's state goes from unsorted to down (1), then alternates between up (2) and down.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

	public static final int NONE = 0;
	public static final int DOWN = 1;
	public static final int UP = 2;

	/** Column index to the HashMap of its "DownImage", "UpImage" and "PlainImage" icons. */
	protected HashMap imageMap = new HashMap();

	/** Column index to its sort state; only the last sorted column has an entry. */
	protected HashMap state = new HashMap();

	/**
	 * -1 means no header is shown pressed.
	 */
	protected int pushedColumn = -1;

	/**
	 * Each call sets the icon and text again, because the one button per state is painted for
	 * every header cell in that state.
	 */
	protected JButton plainButton = new JButton();
	protected JButton downButton = new JButton();
	protected JButton upButton = new JButton();

	public SortButtonRenderer() {
		Insets aInsets = new Insets(0, 0, 0, 0);
		setMargin(aInsets);
		plainButton.setMargin(aInsets);
		downButton.setMargin(aInsets);
		upButton.setMargin(aInsets);
		// The column name is drawn to the left of the arrow icon.
		downButton.setHorizontalTextPosition(LEFT);
		upButton.setHorizontalTextPosition(LEFT);
	}

	/**
	 * Registers the icons (names under images/ on the classpath; an empty name is no icon) of a
	 * column.
	 */
	public void setImages(int theColumn, String theDownImage, String theUpImage, String thePlainImage) {
		HashMap aImages = new HashMap();
		aImages.put("DownImage", loadIcon(theDownImage));
		aImages.put("UpImage", loadIcon(theUpImage));
		aImages.put("PlainImage", loadIcon(thePlainImage));
		// Replaces any icons registered earlier for the column.
		imageMap.put(new Integer(theColumn), aImages);
	}

	private ImageIcon loadIcon(String theImageName) {
		if (theImageName == null || theImageName.length() == 0)
			return null;
		// The name resolves from the classpath root, not from this class's package. A missing
		// resource gives no icon.
		URL aURL = getClass().getClassLoader().getResource("images/" + theImageName);
		return aURL == null ? null : new ImageIcon(aURL);
	}

	public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
			boolean hasFocus, int theRow, int theColumn) {
		JButton aButton = plainButton;
		String aIconKey = "PlainImage";
		// A column with no entry, or with a state other than DOWN or UP, is drawn plain.
		Object aState = state.get(new Integer(theColumn));
		if (aState != null) {
			if (((Integer) aState).intValue() == DOWN) {
				aButton = downButton;
				aIconKey = "DownImage";
			} else if (((Integer) aState).intValue() == UP) {
				aButton = upButton;
				aIconKey = "UpImage";
			}
		}
		HashMap aImages = (HashMap) imageMap.get(new Integer(theColumn));
		// A column without setImages gets no icon.
		aButton.setIcon(aImages == null ? null : (ImageIcon) aImages.get(aIconKey));
		aButton.setText(theValue == null ? "" : theValue.toString());
		boolean isPressed = (theColumn == pushedColumn);
		// Pressed and armed are set together so the header looks pushed while the mouse is held on
		// it.
		aButton.getModel().setPressed(isPressed);
		aButton.getModel().setArmed(isPressed);
		return aButton;
	}

	public void setPressedColumn(int theColumn) {
		pushedColumn = theColumn;
	}

	/**
	 * Moves the clicked column to its next state and clears the others.
	 */
	public void setSelectedColumn(int theColumn) {
		// A negative index, such as a click outside every column, changes nothing.
		if (theColumn < 0)
			return;
		Object aState = state.get(new Integer(theColumn));
		int aNewState = DOWN;
		// Only DOWN moves on to UP. Unsorted and UP both go to DOWN.
		if (aState != null && ((Integer) aState).intValue() == DOWN)
			aNewState = UP;
		// Clearing first leaves at most one sorted column.
		state.clear();
		state.put(new Integer(theColumn), new Integer(aNewState));
	}

	/**
	 * Back to no sorted column.
	 */
	public void resetColHeaderState() {
		state.clear();
		pushedColumn = -1;
	}
}

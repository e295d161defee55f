package com.braderen.glycomics.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.ListModel;
import javax.swing.plaf.basic.BasicListUI;

import org.junit.Before;
import org.junit.Test;

/**
 * The check-box list as the dialogs use it: items given with setListData, a press ticks or
 * unticks the item under the pointer, and the dialog reads the ticked items back from the model
 * (no window is opened).
 */
public class JCheckBoxListTest {

	private JCheckBoxList itsList;

	@Before
	public void setUp() {
		itsList = new JCheckBoxList();
		itsList.setListData(new JCheckBox[] { new JCheckBox("Hex"), new JCheckBox("HexNAc"), new JCheckBox("Fuc") });
		itsList.setSize(120, 200);
		itsList.doLayout();
	}

	private void pressOn(int theIndex) {
		Rectangle aCell = itsList.getCellBounds(theIndex, theIndex);
		pressAt(aCell.x + 5, aCell.y + aCell.height / 2);
	}

	private void pressAt(int theX, int theY) {
		MouseEvent aPress = new MouseEvent(itsList, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
				theX, theY, 1, false, MouseEvent.BUTTON1);
		// In registration order, as Swing delivers it; the look-and-feel's own selection handler
		// is left out because it needs a display.
		for (MouseListener aListener : itsList.getMouseListeners()) {
			if (aListener.getClass().getEnclosingClass() != BasicListUI.class)
				aListener.mousePressed(aPress);
		}
	}

	/** Collects the ticked names the way the dialogs walk the model. */
	private List<String> tickedNames() {
		List<String> aNames = new ArrayList<String>();
		ListModel aModel = itsList.getModel();
		for (int i = 0; i < aModel.getSize(); i++) {
			JCheckBox aBox = (JCheckBox) aModel.getElementAt(i);
			if (aBox.isSelected())
				aNames.add(aBox.getText());
		}
		return aNames;
	}

	@Test
	public void pressTicksAndUnticksTheItemUnderThePointer() {
		pressOn(1);
		pressOn(2);
		assertEquals(java.util.Arrays.asList("HexNAc", "Fuc"), tickedNames());
		pressOn(1);
		assertEquals(java.util.Arrays.asList("Fuc"), tickedNames());
	}

	/** The list is 200 high, so three items leave empty room below the last one. */
	@Test
	public void pressBelowTheLastItemTicksNothing() {
		Rectangle aLast = itsList.getCellBounds(2, 2);
		pressAt(aLast.x + 5, aLast.y + aLast.height + 20);
		assertEquals(new ArrayList<String>(), tickedNames());
	}

	@Test
	public void disabledListKeepsItsChoice() {
		pressOn(0);
		itsList.setEnabled(false);
		pressOn(0);
		pressOn(2);
		assertEquals(java.util.Arrays.asList("Hex"), tickedNames());
	}

	/**
	 * A dialog's own listener (added after the list is built, as AdvSearchDlg does to allow a
	 * single reducing-end sugar) must see the box already toggled by the press.
	 */
	@Test
	public void dialogListenerSeesTheToggledState() {
		final List<Boolean> aSeen = new ArrayList<Boolean>();
		itsList.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent theEvent) {
				int aIndex = itsList.locationToIndex(theEvent.getPoint());
				aSeen.add(((JCheckBox) itsList.getModel().getElementAt(aIndex)).isSelected());
			}
		});
		pressOn(0);
		assertEquals(1, aSeen.size());
		assertTrue(aSeen.get(0));
		pressOn(0);
		assertFalse(aSeen.get(1));
	}
}

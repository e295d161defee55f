package com.braderen.glycomics.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The dialogs switch a group of settings on and off with a check box drawn as the group's title:
 * a click on the drawn title must tick the box, a click elsewhere in the panel must not (the
 * panel is painted off screen, no window is opened).
 */
public class ComponentTitledBorderTest {

	/**
	 * Each registered listener gets the press, release and click in that order, called directly,
	 * because no window is shown to dispatch them.
	 */
	private static void click(JPanel thePanel, int theX, int theY) {
		for (int aId : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			MouseEvent aEvent = new MouseEvent(thePanel, aId, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
					theX, theY, 1, false, MouseEvent.BUTTON1);
			for (MouseListener aListener : thePanel.getMouseListeners()) {
				if (aId == MouseEvent.MOUSE_PRESSED)
					aListener.mousePressed(aEvent);
				else if (aId == MouseEvent.MOUSE_RELEASED)
					aListener.mouseReleased(aEvent);
				else
					aListener.mouseClicked(aEvent);
			}
		}
	}

	@Test
	public void clickOnTheDrawnTitleTicksTheCheckBox() {
		JCheckBox aCheckBox = new JCheckBox("Isotopic cluster");
		JPanel aPanel = new JPanel();
		aPanel.add(new JLabel("settings"));
		aPanel.setBorder(new ComponentTitledBorder(aCheckBox, aPanel, BorderFactory.createEtchedBorder()));
		// The panel is sized, laid out and painted once before any click, as on screen, so the
		// check box has a drawn place in the border's title.
		aPanel.setSize(300, 100);
		aPanel.doLayout();
		BufferedImage aImage = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D aGraphics = aImage.createGraphics();
		aPanel.paint(aGraphics);
		aGraphics.dispose();

		// (150, 80) is inside the panel but away from the top-left title, so it must not tick the
		// box.
		click(aPanel, 150, 80);
		assertFalse(aCheckBox.isSelected());
		click(aPanel, 12, 8);
		assertTrue(aCheckBox.isSelected());
		// The same spot again unticks it: a click toggles the box rather than setting it.
		click(aPanel, 12, 8);
		assertFalse(aCheckBox.isSelected());
	}
}

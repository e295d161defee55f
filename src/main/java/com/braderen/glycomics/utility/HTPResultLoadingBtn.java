/*
 * Wraps a caller-supplied button so that pressing, releasing or clicking it opens a drop-down
 * popup just below it, and hovering toggles its border and the status bar text. The popup comes
 * from setMenu and must be set before the wrapped button is used while enabled, because
 * maybeShowPopup calls show on it directly. setEnabled keeps the wrapper and the wrapped button in
 * the same state.
 */
package com.braderen.glycomics.utility;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.StatusBarPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

public class HTPResultLoadingBtn extends JButton implements MouseListener {

    private JButton itsMainButton;//mouse listening button
    private JButton itsDropDownButton;//drop down button
    private HTPResultLoadingPopUpMenu itsDropDownMenu;
    private Dimension itsDim;
    private StatusBarPanel itsStatusBar;

    /**
     * Sizes the wrapper to the given width plus 12 pixels and a fixed height of 24, so a width of
     * 30 gives 42 by 24, with the wrapped button filling the centre of a BorderLayout.
     */
    public HTPResultLoadingBtn(JButton theMainButton, int theOrientation, Dimension theDim, StatusBarPanel theStatusBarPanel) {
        itsMainButton = theMainButton;
        itsDim = theDim;
        itsMainButton.setToolTipText(MSGBundle.getValue("LOAD_HIGH_RESULTS"));
        itsMainButton.addMouseListener(this);
        itsStatusBar = theStatusBarPanel;

        setPreferredSize(new Dimension((int) itsDim.getWidth() + 12, 24));
        setMaximumSize(new Dimension((int) itsDim.getWidth() + 12, 24));
        setMinimumSize(new Dimension((int) itsDim.getWidth() + 12, 24));

        setLayout(new BorderLayout());
        setMargin(new Insets(-3, -3, -3, -3));
        setBorderPainted(false);

        itsMainButton.setBorderPainted(false);
        add(itsMainButton, BorderLayout.CENTER);
    }

    /**
     * Fixes the wrapped button's preferred size and all of the wrapper's sizes at 34 by 24,
     * whatever the button holds.
     */
    public HTPResultLoadingBtn(JButton theMainButton, StatusBarPanel theStatusBarPanel) {
        itsMainButton = theMainButton;
        itsMainButton.setToolTipText(MSGBundle.getValue("LOAD_HIGH_RESULTS"));
        itsMainButton.addMouseListener(this);
        itsStatusBar = theStatusBarPanel;
        Dimension d = new Dimension(34, 24);
        itsMainButton.setPreferredSize(d);
        setPreferredSize(d);
        setMaximumSize(d);
        setMinimumSize(d);

        setMargin(new Insets(-3, -3, -3, -3));
        setBorderPainted(false);
        itsMainButton.setBorderPainted(false);
        add(itsMainButton);
    }

    public void setMenu(HTPResultLoadingPopUpMenu theMenu) {
        itsDropDownMenu = theMenu;
    }

    public JButton getMainButton() {
        return itsMainButton;
    }

    public HTPResultLoadingPopUpMenu getMenu() {
        return itsDropDownMenu;
    }

    public void mouseClicked(MouseEvent theMouseEvent) {
        if (theMouseEvent.getComponent() instanceof JButton) {
            maybeShowPopup(theMouseEvent);
        }
    }

    public void mouseEntered(MouseEvent theMouseEvent) {
        showBorders(true);
    }

    public void mouseExited(MouseEvent theMouseEvent) {
        showBorders(false);
    }

    /**
     * Pressed, released and clicked all lead to maybeShowPopup, so one click can call show up to
     * three times, each time at the same spot.
     */
    public void mousePressed(MouseEvent theMouseEvent) {
        if (theMouseEvent.getComponent() instanceof JButton) {
            maybeShowPopup(theMouseEvent);
        }
    }

    public void mouseReleased(MouseEvent theMouseEvent) {
        if (theMouseEvent.getComponent() instanceof JButton) {
            maybeShowPopup(theMouseEvent);
        }
    }

    private void maybeShowPopup(MouseEvent e) {
        if (itsMainButton.isEnabled()) {
            // x is the component's own left position and y is its top plus its height, which aims
            // the popup at the component's bottom edge.
            int x = e.getComponent().getX();
            int y = e.getComponent().getY() + e.getComponent().getHeight();
            itsDropDownMenu.show(e.getComponent(), x, y);
        }
    }

    private void showBorders(boolean showBorder) {
        if (itsMainButton.isEnabled()) {
            itsMainButton.setBorderPainted(showBorder);
            itsMainButton.setFocusPainted(false);
        }

        // The status text changes even while the wrapped button is disabled; only the border
        // painting is skipped then.
        if (showBorder) {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_LOAD_HIGH_RESULTS"));
        } else {
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
        }
    }

    public void setEnabled(boolean theFlag) {
        super.setEnabled(theFlag);
        itsMainButton.setEnabled(theFlag);
        // Focus is switched off on every call, and the wrapper's border is painted only while
        // enabled.
        setFocusable(false);
        setBorderPainted(theFlag);
    }
}// End of the class

package com.braderen.glycomics.utility;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.StatusBarPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Wraps a given button and shows the drop-down menu on its mouse events; setMenu must be called
 * before the button is clicked, or maybeShowPopup fails on a null menu.
 */
public class GPQCResultLoadingBtn extends JButton implements MouseListener{

    /* -----------------------------------------
     * Private Class Data Members
     * ----------------------------------------- */

    /**
     * Use to store the main button
     */
    private JButton itsMainButton;

    /**
     * Drop down button to show the popup menu
     */
    private JButton itsDropDownButton;

    /**
     * Store the GPQCResultLoadingPopUpMenu
     */
    private GPQCResultLoadingPopUpMenu itsDropDownMenu;

    /**
     * Dimension of the button (width, height)
     */
    private Dimension itsDim;

    /**
     * Status Bar Panel - To display the status
     */
    private StatusBarPanel itsStatusBar;

    /* -----------------------------------------
     * Public Class Methods
     * ----------------------------------------- */

    /**
     * Constructor
     * @param theMainButton of type JButton
     * @param theOrientation of type Int
     * @param theDim of type Dimension
     * @param theStatusBarPanel
     */
    public GPQCResultLoadingBtn(JButton theMainButton, int theOrientation, Dimension theDim, StatusBarPanel theStatusBarPanel) {
        itsMainButton = theMainButton;
        itsDim = theDim;
        itsMainButton.setToolTipText(MSGBundle.getValue("LOAD_GPQC_RESULTS"));
        itsMainButton.addMouseListener(this);
        itsStatusBar = theStatusBarPanel;

        // Twelve pixels wider than the given dimension with a fixed 24 pixel height; preferred,
        // maximum and minimum are equal so layouts cannot resize it.
        this.setPreferredSize(new Dimension((int)itsDim.getWidth() + 12, 24));
        this.setMaximumSize(new Dimension((int)itsDim.getWidth() + 12, 24));
        this.setMinimumSize(new Dimension((int)itsDim.getWidth() + 12, 24));

        this.setLayout(new BorderLayout());

        // Negative insets pull the wrapped button out to the edges of this one.
        this.setMargin(new Insets(-3, -3, -3, -3));
        this.setBorderPainted(false);

        itsMainButton.setBorderPainted(false);

        this.add(itsMainButton, BorderLayout.CENTER);

    }

    /**
     * Constructor
     * @param theMainButton of type JButton
     * @param theStatusBarPanel
     */
    public GPQCResultLoadingBtn(JButton theMainButton, StatusBarPanel theStatusBarPanel) {
        itsMainButton = theMainButton;
        itsMainButton.setToolTipText(MSGBundle.getValue("LOAD_GPQC_RESULTS"));
        itsMainButton.addMouseListener(this);
        itsStatusBar = theStatusBarPanel;

        // The two-argument constructor uses a fixed 34 by 24 size and the default layout instead
        // of BorderLayout.
        Dimension aDim = new Dimension(34,24);

        itsMainButton.setPreferredSize(aDim);
        this.setPreferredSize(aDim);
        this.setMaximumSize(aDim);
        this.setMinimumSize(aDim);

        this.setMargin(new Insets(-3, -3, -3, -3));
        this.setBorderPainted(false);

        itsMainButton.setBorderPainted(false);
        this.add(itsMainButton);

    }

    /**
     * method to set drop down menu .
     * @param theMenu the menu
     */
    public void setMenu( GPQCResultLoadingPopUpMenu theMenu ) {
        itsDropDownMenu = theMenu;
    }

    /**
     * @return the button
     */
    public JButton getMainButton() {
        return itsMainButton;
    }

    /**
     * @return the drop down menu
     */
    public GPQCResultLoadingPopUpMenu getMenu() {
        return itsDropDownMenu;
    }

    /**
     * Method: To handle mouse clicking event
     * @param mouseEvent MouseEvent
     */
    public void mouseClicked( MouseEvent mouseEvent ) {
        // Pressed, released and clicked all show the popup, so one click can call show up to three
        // times.
        if (mouseEvent.getComponent() instanceof JButton){
            this.maybeShowPopup( mouseEvent );
        }
    }
    /**
     * Method: To handle entering mouse event
     * @param mouseEvent MouseEvent
     */
    public void mouseEntered( MouseEvent mouseEvent ) {
        showBorders(true);
    }

    /**
     * Method: To handle mouse exiting event
     * @param mouseEvent MouseEvent
     */
    public void mouseExited(MouseEvent mouseEvent) {
        showBorders(false);
    }

    /*
     * Method: To handle mouse pressed event
     * @param mouseEvent MouseEvent
     */
    public void mousePressed( MouseEvent mouseEvent ) {
        if (mouseEvent.getComponent() instanceof JButton){
            this.maybeShowPopup( mouseEvent );
        }
    }

    /**
     * Method: To handle mouse released event
     * @param mouseEvent MouseEvent
     */
    public void mouseReleased( MouseEvent mouseEvent ) {
        if (mouseEvent.getComponent() instanceof JButton){
            this.maybeShowPopup( mouseEvent );
        }
    }

    /* -----------------------------------------
     * Private Class Methods
     * ----------------------------------------- */

    /**
     * Method to show popup menu
     * @param e MouseEvent
     */
    private void maybeShowPopup( MouseEvent e ) {
        // A disabled main button never opens the menu.
        if (itsMainButton.isEnabled())
        {
            int aX = e.getComponent().getX();
            // Places the menu just below the component's bottom edge, in its parent's coordinates
            // as given by getX and getY.
            int aY = e.getComponent().getY() + e.getComponent().getHeight();

            itsDropDownMenu.show( e.getComponent(), aX, aY );
        }
    }

    /**
     * Method to show hide the border
     * @param theFlag boolean
     */
    private void showBorders(boolean theFlag) {
        // Hover borders are drawn only when enabled, but the status text changes either way.
        if (itsMainButton.isEnabled()){
            itsMainButton.setBorderPainted(theFlag);
            itsMainButton.setFocusPainted(false);
        }

        if(theFlag)
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_LOAD_GPQC_RESULTS"));
        else
            itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
    }

    /**
     * Method: To set enables the button
     * @param theFlag of type boolean
     */
    public void setEnabled(boolean theFlag) {
        super.setEnabled(theFlag);
        itsMainButton.setEnabled(theFlag);
        // Focus is always turned off, whatever the flag.
        this.setFocusable(false);
        this.setBorderPainted(theFlag);
    }
}

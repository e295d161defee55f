/*
 * Lets the user pick one entry from a given profile list in a combo box and reports the pick by
 * its index. The constructor builds and lays out the controls. Any button event hides the dialog,
 * and getChoseProfile then returns the selected index, or -1 when the event came from the cancel
 * button.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class XlsProfileChooser extends PAbstractDlg {

    private TopFrame itsTopFrame;
    private PComboBox itsXlsProfileCombobox;
    private Object[] itsProfileList;
    private JLabel  itsNamelabel;
    /**
     * Starts true and turns false only on cancel, so any other close counts as a choice.
     */
    private boolean isOk = true;

    public XlsProfileChooser(TopFrame theFrame, Object[] theProfileList) {
        super(theFrame, MenuBundle.getValue("XLS_PROFILE_CHOOSER_TITLE"));
        itsTopFrame = theFrame;
        itsProfileList = theProfileList;
        initializeComponents();
        setLayout();
        pack();
    }

    /**
     * Every event hides the dialog; only the cancel source also clears isOk.
     */
    protected void actions(ActionEvent theEvent) {
        hide();

        if (theEvent.getSource().equals(itsCancelBtn)) {
            isOk = false;
            hide();
        }
    }

    protected void setLayout() {
        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BorderLayout(20, 10));
        aContentPane.add(getFristRow(), BorderLayout.NORTH);
        aContentPane.add(getBtnPanel(), BorderLayout.EAST);
    }

    private JPanel getFristRow() {
    	JPanel aPanel = new JPanel();
    	itsNamelabel = new JLabel(MenuBundle.getValue("SELECT_XLS_PROFILE"));
    	aPanel.add(itsNamelabel);
    	itsXlsProfileCombobox = new  PComboBox(itsProfileList);
    	itsXlsProfileCombobox.setPreferredSize(new Dimension(100,23));
    	aPanel.add(itsXlsProfileCombobox);
    	return aPanel;
    }

    /**
     * Only the OK button is placed in this layout.
     */
    private JPanel getBtnPanel() {
    	JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    	aPanel.add(itsOkBtn);
    	return aPanel;
    }
    
    /**
     * Returns -1 after cancel; otherwise it returns the combo box's selected index.
     */
    public int getChoseProfile(){
    	if(isOk)
    		return itsXlsProfileCombobox.getSelectedIndex();
    	return -1;
    }
}

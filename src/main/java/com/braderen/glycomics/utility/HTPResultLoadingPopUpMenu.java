/*
 * Builds a popup whose first item loads results for the selected profile and whose further items
 * each load one numbered request. Every item is mirrored into the top frame's fetch-high-results
 * menu by giving both menu items one shared Action. updateMenu then drops that first item from
 * both menus when the tree selection is not a profile with results, so the two menus must stay
 * index-aligned.
 */
package com.braderen.glycomics.utility;

import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class HTPResultLoadingPopUpMenu extends JPopupMenu {

    TopFrame itsTopFrame;
    ArrayList itsRequestList;
    DefaultMutableTreeNode itsSelectedNode;

    public HTPResultLoadingPopUpMenu(TopFrame theTopFrame, List theRequestList) {
        super();
        itsTopFrame = theTopFrame;
        // The list must be an ArrayList, or this cast throws.
        itsRequestList = (ArrayList) theRequestList;
        createPopupMenu();
    }

    public void createPopupMenu() {
        Action aAction_1 = new AbstractAction(MenuBundle.getValue("LOAD_PROFILE")) {

            public void actionPerformed(ActionEvent e) {
                itsTopFrame.actionOnHigh(0);//Loading for profile in selected project
            }
        };
        PMenuItem aMenuItem_1 = new PMenuItem(aAction_1);
        PMenuItem aMenuItemTop_1 = new PMenuItem(aAction_1);
        aMenuItem_1.setMnemonic(KeyEvent.VK_P);

        // Clearing the frame's menu first keeps repeated builds from stacking copies there, and
        // makes the first entry index 0, which updateMenu relies on.
        itsTopFrame.getFetchHighResults().removeAll();
        add(aMenuItem_1);
        itsTopFrame.getFetchHighResults().add(aMenuItemTop_1);

        for (int i = 0; i < itsRequestList.size(); i++) {

            // Each entry is parsed as an integer through toString, so a non-numeric entry throws
            // NumberFormatException.
            final int aRequestNo = Integer.parseInt(itsRequestList.get(i).toString());
            Action aAction = new AbstractAction("Load HTP_Request " + aRequestNo) {

                public void actionPerformed(ActionEvent e) {
                    String aActionCommand = e.getActionCommand();
                    // the request number follows the last 't' of "Request" and a space
                    aActionCommand = aActionCommand.substring(aActionCommand.indexOf('t') + 2);
                    // For the label "Load HTP_Request 12" the substring is "12", so actionOnHigh
                    // receives 12.
                    itsTopFrame.actionOnHigh(Integer.parseInt(aActionCommand));//Loading for selected request
                }
            };

            PMenuItem aMenuItem = new PMenuItem(aAction);
            // Request 3 gets VK_3 as its mnemonic, so requests 0 to 9 map directly onto the digit
            // keys.
            aMenuItem.setMnemonic(KeyEvent.VK_0 + aRequestNo);

            PMenuItem aMenuItemTop = new PMenuItem(aAction);
            aMenuItemTop.setMnemonic(KeyEvent.VK_0 + aRequestNo);

            add(aMenuItem);
            itsTopFrame.getFetchHighResults().add(aMenuItemTop);
        }
        updateMenu();
    }

    public void updateMenu() {
        if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
            ProfileTreeNode aNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            Set aSet = new HashSet();
            aSet.add((aNode.getProfileNumber()) + "");
            // Only the popup's first item is checked against the LOAD_PROFILE label before index 0
            // is removed from both menus.
            if (itsTopFrame.getGalmetiaManager().checkHighProfiles(aSet).size() == 0) {
                if (getComponentCount() > 0) {
                    if ((((PMenuItem) getComponent(0)).getActionCommand()).equals(MenuBundle.getValue("LOAD_PROFILE"))) {
                        remove(0);
                        itsTopFrame.getFetchHighResults().remove(0);
                    }
                }
            }
        } else if (getComponentCount() > 0) {
            if ((((PMenuItem) getComponent(0)).getActionCommand()).equals(MenuBundle.getValue("LOAD_PROFILE"))) {
                remove(0);
                itsTopFrame.getFetchHighResults().remove(0);
            }
        }
        itsTopFrame.getFetchHighResults().updateUI();
    }
}//End of class

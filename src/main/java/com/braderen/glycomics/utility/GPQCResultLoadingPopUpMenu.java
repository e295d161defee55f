/*
 * Builds a popup menu with one item per request id in the supplied list, and puts a twin item with
 * the same action into the top frame's fetch menu. Choosing either item recovers the id from the
 * item's label and passes it to the top frame's actionOnGPQC_HTP. The constructor fills both menus
 * at once. updateMenu then checks the project tree's selected node and may remove a leading
 * LOAD_PROFILE item from both menus together.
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

public class GPQCResultLoadingPopUpMenu extends JPopupMenu {

    /* -----------------------------------------
     * Private Class Data Members
     * ----------------------------------------- */

    /**
     * calling class object
     */
    TopFrame itsTopFrame;

    /**
     * List of gpqc_request_id
     */
    ArrayList itsRequestList;

    /**
     * Project tree selected node
     */
    DefaultMutableTreeNode itsSelectedNode;


    /* -----------------------------------------
     * Public Class Methods
     * ----------------------------------------- */

    /**
     * Constructor
     *
     *@param theTopFrame the top frame obj
     *@param theRequestList the request List
     */
    public GPQCResultLoadingPopUpMenu(TopFrame theTopFrame, List theRequestList) {
        itsTopFrame = theTopFrame;
        // The list must be an ArrayList, or this cast throws ClassCastException.
        itsRequestList = (ArrayList)theRequestList;
        createPopupMenu();
    }

    /**
     * Method to create popup Menu
     */
    public void createPopupMenu() {
        //Load GpQA_Request using Profile_NO
        Action aAction_1 = new AbstractAction(MenuBundle.getValue("LOAD_PROFILE")){
            public void actionPerformed(ActionEvent e) {
                itsTopFrame.actionOnGPQC_HTP(0);
            }
        };
        PMenuItem aMenuItem_1 = new PMenuItem(aAction_1);
        PMenuItem aMenuItemTop_1 = new PMenuItem(aAction_1);
        aMenuItem_1.setMnemonic(KeyEvent.VK_P);

        // Remove existing Menu
        itsTopFrame.getFetchGPQCResults().removeAll();

        //Load GpQA_Request using RequestId
        for (int i = 0; i < itsRequestList.size(); i++) {
               // Each entry is turned into text and parsed, so a non-numeric entry throws
               // NumberFormatException.
               final int aRequestId = (Integer.parseInt(itsRequestList.get(i).toString()));

               Action aAction = new AbstractAction("Load GpQA_Request " + aRequestId){

                    public void actionPerformed(ActionEvent e) {
                        // the request id follows the first 't' and a space
                        String aActionCommand = e.getActionCommand();
                        // With no separate action command set, the command is the label. For "Load
                        // GpQA_Request 42" the first 't' ends "Request" at index 16, so the
                        // substring from index 18 is "42".
                        aActionCommand = aActionCommand.substring(aActionCommand.indexOf('t') + 2);
                        itsTopFrame.actionOnGPQC_HTP(Integer.parseInt(aActionCommand));
                    }
                };
                PMenuItem aMenuItem = new PMenuItem(aAction);
                // The mnemonic is offset from the key code for 0, so request id 3 gives VK_3.
                aMenuItem.setMnemonic(KeyEvent.VK_0 + aRequestId);

                // to display menu on top bar
                PMenuItem aMenuItemTop = new PMenuItem(aAction);
                aMenuItemTop.setMnemonic(KeyEvent.VK_0 + aRequestId);

                // The fetch menu is emptied before the loop, but this popup is not, so calling
                // createPopupMenu again adds further items here.
                this.add(aMenuItem);
                itsTopFrame.getFetchGPQCResults().add(aMenuItemTop);
        }// end for

        updateMenu();
    }  // End Method : createPopupMenu

    /**
     * Method to update menu
     */
    public void updateMenu()
    {
        if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
        {
            ProfileTreeNode aNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

            Set aSet = new HashSet();
            aSet.add(aNode.getProfileNumber() + "");

            // A leading LOAD_PROFILE item is dropped when checkGPQC_HTPProfiles returns nothing
            // for the selected profile number. The count check keeps getComponent(0) from failing
            // on an empty popup.
            if( itsTopFrame.getGPQCManager().checkGPQC_HTPProfiles( aSet ).size() == 0 && getComponentCount() > 0
                    && ((PMenuItem)getComponent(0)).getActionCommand().equals(MenuBundle.getValue("LOAD_PROFILE")))
            {
                remove(0);
                itsTopFrame.getFetchGPQCResults().remove(0);
            }
        }
        else {
            // When the selection is not a profile node, a leading LOAD_PROFILE item is dropped
            // unconditionally.
            if (getComponentCount() > 0){
                if (((PMenuItem)getComponent(0)).getActionCommand().equals(MenuBundle.getValue("LOAD_PROFILE")))
                {
                    remove(0);
                    // Index 0 is removed from both menus at once, which keeps their items aligned.
                    itsTopFrame.getFetchGPQCResults().remove(0);
                }
            }
        }
        itsTopFrame.getFetchGPQCResults().updateUI();
    }  // End Method updateMenu()

}  // End Class GPQCResultLoadingPopUpMenu

/*
 * Builds the right-click menu for the project tree, choosing its entries from the node selected
 * when the menu is built. Every entry wraps an action taken from the top frame, and
 * setMenuItemProps gives it a mnemonic and a keyboard accelerator. createPopupMenu first compares
 * the selected node's display text with bundle labels for category nodes. A match adds only that
 * category's items and returns early. Otherwise the node's type decides the delete item's text,
 * then delete, rename and type-specific search or view items follow. The menu is filled once, from
 * the constructor, so it does not track later selection changes.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Event;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Creates the context menu of the project tree.
 */
public class ProjectTreePopupMenu extends JPopupMenu{
    
    /** Reference to the top frame.*/
    TopFrame itsTopFrame;
    
    /** Reference to the search menu item.*/
    private PMenuItem itsSearchMenuItem;
    
    /**Reference to the glycopeptide search menu item */
    private PMenuItem itsGlySearchMenuItem;
    
    /** Reference to the delete menu item.*/
    private PMenuItem itsDeleteMenuItem;

    /** Reference to the rename menu item.*/
    private PMenuItem itsRenameMenuItem;

    /** The selected tree node.*/
    DefaultMutableTreeNode itsSelectedNode;

    /** The add sequence menu item.*/
    private PMenuItem itsAddSeqMenuItem;

    /** The add structure menu item.*/
    private PMenuItem itsAddStrucMenuItem;

    /** The open all file menu item.*/
    private PMenuItem itsOPENFileMenuItem;

    /** The refresh menu item.*/
    private PMenuItem itsRefreshMenuItem;
    
    /** Reference to the show search parameters menu item.*/
    private PMenuItem itsViewSearchParametersMenuItem;
    
    /** The LCMS peak detection and picking menu item.*/
    private PMenuItem itsLCMSPeakDetectionMenuItem;
    
    /** The LCMS peak alignment menu item.*/
    private PMenuItem itsLCMSPeakAlignmentMenuItem;
    
    /** The LCMS HTP search sub menu.*/
    private PMenu itsLCMSHTPSearchSubMenu;
    
    /** The HTP LCMS search menu item.*/
    private PMenuItem itsHTPLCMSGPAMenuItem;
    
    /** The HTP LCMS GPQA search menu item.*/
     private PMenuItem itsHTPLCMSGPQAMenuItem;

    /**
     * Reference to the view chromatogram menu item.
     */
     private PMenuItem itsViewChromatogramMenuItem;
    
     /** The export profile data menu item.*/
     private PMenuItem itsExportTextMenuItem;
     
    /**Reference to the reporter ion calculation menu item.
     */
     private PMenuItem itsGalmetiaQuantitationMenuItem;
    
    
    /**
     * Constructor.
     * @param theTopFrame reference to the top frame.
     */
    public ProjectTreePopupMenu(TopFrame theTopFrame){
        
        // The frame must be stored before createPopupMenu runs, because every menu item gets its
        // action from it.
        itsTopFrame = theTopFrame;
        // create popup menu on tree.
        createPopupMenu();
    }

    /**
     * Creates the popup menu on tree.
     */
    public void createPopupMenu() {

        // delete menu item
        itsDeleteMenuItem = new PMenuItem(itsTopFrame.getDeleteFileAction());

        // Without a project panel no category or type check is made, so the delete item keeps the
        // text it was created with.
        if (itsTopFrame.getProjectGUIPanel() != null) {

            // The checks below use the last component of the selection path, and category nodes
            // are recognised by their toString text compared case-insensitively with bundle
            // values.
            JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();

            // Example: if the selected node reads the same as the SEQUENCE_NODE bundle value,
            // ignoring case, the menu holds only the add-sequence item.
            if (aProjectTree.getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase((MenuBundle.getValue("SEQUENCE_NODE")))) {
                itsAddSeqMenuItem = new PMenuItem(itsTopFrame.getAddSeqAction());
                setMenuItemProps(itsAddSeqMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
                itsAddSeqMenuItem.setText(MenuBundle.getValue("ADD_SEQUENCE_NODE"));
                add(itsAddSeqMenuItem);
                // The early return skips the shared delete, rename and search items, so category
                // nodes get only their own actions.
                return;
            } else if (aProjectTree.getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase((MenuBundle.getValue("DRAW_GALMETIA_TITLE")))) {
                // The structure drawing node gets one item whose text comes from its action, with
                // mnemonic D and accelerator Ctrl+D.
                itsAddStrucMenuItem = new PMenuItem(itsTopFrame.getNewGalmetiaStructureAction());

                setMenuItemProps(itsAddStrucMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
                add(itsAddStrucMenuItem);
                return;
            } else if (aProjectTree.getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase((MenuBundle.getValue("PROFILE")))) {
                // The profile category gets the load-all item, with mnemonic A and accelerator
                // Ctrl+A.
                itsOPENFileMenuItem = new PMenuItem(itsTopFrame.getOpenAllFileAction());
                setMenuItemProps(itsOPENFileMenuItem, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
                itsOPENFileMenuItem.setText(MenuBundle.getValue("LOAD_ALLFILE_NODE"));
                add(itsOPENFileMenuItem);

                itsRefreshMenuItem = new PMenuItem(itsTopFrame.getRefreshALLProfileAction());

                return;
            } else if (aProjectTree.getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase((MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))) {
                
                //add peak alignment menu item        
                itsLCMSPeakAlignmentMenuItem = new PMenuItem(itsTopFrame.getLCMSPeakAlignmentAction());
                // Shift is added here, so peak alignment is Ctrl+Shift+A and does not share the
                // profile category's Ctrl+A.
                setMenuItemProps(itsLCMSPeakAlignmentMenuItem, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK) );
                
                //add peak detection and picking menu item        
                itsLCMSPeakDetectionMenuItem = new PMenuItem(itsTopFrame.getLCMSPeakDetectionPickingAction());
                setMenuItemProps(itsLCMSPeakDetectionMenuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK) );
                
                // The submenu groups the two HTP search items under one bundle label, inside the
                // LCMS category menu.
                itsLCMSHTPSearchSubMenu = new PMenu(MenuBundle.getValue("HTP_SEARCH_LCMS_FILES"));
                itsHTPLCMSGPAMenuItem = new PMenuItem(itsTopFrame.getLCMSHTPSearchAction());
                // Event.ALT_MASK has the same bit value as InputEvent.ALT_MASK, so the accelerator
                // is Ctrl+Alt+N, while the mnemonic passed is C.
                setMenuItemProps(itsHTPLCMSGPAMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | Event.ALT_MASK ));
                itsLCMSHTPSearchSubMenu.add(itsHTPLCMSGPAMenuItem);
                
                itsHTPLCMSGPQAMenuItem = new PMenuItem(itsTopFrame.getHTPLCMS_GPQASeacrhAction());
                setMenuItemProps(itsHTPLCMSGPQAMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK | Event.ALT_MASK ));
                itsLCMSHTPSearchSubMenu.add(itsHTPLCMSGPQAMenuItem);
                
                //add all menu items to pop-up
                add(itsLCMSPeakDetectionMenuItem);
                // Items are added in a different order than they were created: detection first,
                // then alignment, then the submenu.
                add(itsLCMSPeakAlignmentMenuItem);          
                add(itsLCMSHTPSearchSubMenu);
                return;
            } else if ((ServerInfo.isEE || ServerInfo.isTMT)&& aProjectTree.getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase((MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))) {
                                
                // add reporter ion quantitation menu item
                itsGalmetiaQuantitationMenuItem = new PMenuItem(itsTopFrame.getReporterIonQuantitationAction());
                // This branch is taken only when ServerInfo.isEE or ServerInfo.isTMT is set;
                // otherwise a node with this label goes on to the type checks below and gets
                // delete and rename items instead.
                setMenuItemProps(itsGalmetiaQuantitationMenuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK) );
                
                add(itsGalmetiaQuantitationMenuItem);
                return;
            }else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {

                // From here on the branches do not return. They only prepare the delete text or
                // add extra items, then fall through to the shared items added after the chain.
                // This profile-node item uses Ctrl+Alt+M.
                PMenuItem aSpecifyMZCharge = new PMenuItem(itsTopFrame.getSpecifyMZChargeStAction());
                setMenuItemProps(aSpecifyMZCharge, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | Event.ALT_MASK));
                add(aSpecifyMZCharge);

                // Only the text is set here; the delete item itself is added once, after the whole
                // if chain.
                itsDeleteMenuItem.setText(MenuBundle.getValue("EDIT_DELETEFILE"));
                // Delete File

            } else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {

                // Delete Sequence
                itsDeleteMenuItem.setText(MenuBundle.getValue("DELETE_SEQ"));

            } else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode) {

                // Delete GlycoPeptide
                itsDeleteMenuItem.setText(MenuBundle.getValue("DELETE_GLYCOPEPTIDE"));

            } else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {

                // Delete structure
                itsDeleteMenuItem.setText(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));

            } else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {

                // Delete LCMS Data Analysis
                itsDeleteMenuItem.setText(MenuBundle.getValue("DELETE_SNP_MENUITEM"));
            } else if ((ServerInfo.isEE || ServerInfo.isTMT)&& aProjectTree.getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {

                // Delete galmetia quantitation, named after the selected node
                itsDeleteMenuItem.setText(MenuBundle.getValue("DELETE_SNP_MENUITEM") + " "+"\""+itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString()+"\""+"        ");
            }
        }

        // The accelerator is the bare Delete key with no modifier mask, and the mnemonic is D.
        setMenuItemProps(itsDeleteMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        add(itsDeleteMenuItem);

        // rename menu item.
        itsRenameMenuItem = new PMenuItem(itsTopFrame.getRenameAction());

        // The setMnemonic call on the next line replaces the F2 mnemonic with N, so F2 remains
        // only as the accelerator.
        setMenuItemProps(itsRenameMenuItem, KeyEvent.VK_F2, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        itsRenameMenuItem.setMnemonic(KeyEvent.VK_N);
        // Rename is left out for every quantitation node, whatever the ServerInfo flags are. This
        // check reads the selection path afresh rather than reusing the local tree.
        if(!(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().
                getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)){
        add(itsRenameMenuItem);
        }
        
        // This second chain tests the node returned by the tree panel's getSelectedNode, not the
        // selection path used in the chain above.
        if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
            // The separator sets the search group apart from the delete and rename items above it.
            addSeparator();
            // search menu item.
            itsSearchMenuItem = new PMenuItem(itsTopFrame.getSearchParameterAction());
            // Profile search uses Ctrl+R, and the mnemonic R is set again on the next line with
            // the same value.
            setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
            itsSearchMenuItem.setMnemonic(KeyEvent.VK_R);
            add(itsSearchMenuItem);

            // Glycopeptide search on a profile uses Ctrl+W, with mnemonic W.
            itsGlySearchMenuItem = new PMenuItem(itsTopFrame.getSearchPGlycopeptideAction());
            setMenuItemProps(itsGlySearchMenuItem, KeyEvent.VK_W, KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
            itsGlySearchMenuItem.setMnemonic(KeyEvent.VK_W);
            add(itsGlySearchMenuItem);
            
            // A second separator divides the two search actions from the view-parameters item,
            // which uses Alt+K.
            addSeparator();
            itsViewSearchParametersMenuItem = new PMenuItem(itsTopFrame.getViewSearchParametersAction());
            setMenuItemProps(itsViewSearchParametersMenuItem, KeyEvent.VK_K, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK));
            add(itsViewSearchParametersMenuItem);
        } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {

            // search menu item.
            itsSearchMenuItem = new PMenuItem(itsTopFrame.getSequenceSearchAction());
            // Sequence search uses Ctrl+H, but the next line replaces the mnemonic H with E.
            setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
            itsSearchMenuItem.setMnemonic(KeyEvent.VK_E);
            add(itsSearchMenuItem);
            

        }else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {

            // search menu item.
            itsSearchMenuItem = new PMenuItem(itsTopFrame.getGlycoPeptideSearchAction());
            // Glycopeptide nodes get their own search action, using Ctrl+Y with mnemonic Y.
            setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_Y, KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
            itsSearchMenuItem.setMnemonic(KeyEvent.VK_Y);
            add(itsSearchMenuItem);
            

        }
        else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            
            // The choice rests on substrings of the node's text, tested in order. Example: text
            // containing both "CID" and "MS/MS" gets only the chromatogram and export items,
            // because the first test wins.
            if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains("CID")) {
                // setMenuItemProps is not called for these two items, so they get no mnemonic or
                // accelerator from this class.
                itsViewChromatogramMenuItem = new PMenuItem(itsTopFrame.getViewChromatogramAction());
                add(itsViewChromatogramMenuItem);
                itsExportTextMenuItem = new PMenuItem(itsTopFrame.getExportProfileDataAction());
                add(itsExportTextMenuItem);
            } else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains("MS/MS")) {
                // A node whose text contains "MS/MS" gets the same search group as a profile node:
                // two searches, then view parameters, each set off by separators.
                addSeparator();
                // search menu item.
                itsSearchMenuItem = new PMenuItem(itsTopFrame.getSearchParameterAction());
                setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
                itsSearchMenuItem.setMnemonic(KeyEvent.VK_R);
                add(itsSearchMenuItem);

                itsGlySearchMenuItem = new PMenuItem(itsTopFrame.getSearchPGlycopeptideAction());
                setMenuItemProps(itsGlySearchMenuItem, KeyEvent.VK_W, KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
                itsGlySearchMenuItem.setMnemonic(KeyEvent.VK_W);
                add(itsGlySearchMenuItem);
                
                addSeparator();
                itsViewSearchParametersMenuItem = new PMenuItem(itsTopFrame.getViewSearchParametersAction());
                setMenuItemProps(itsViewSearchParametersMenuItem, KeyEvent.VK_K, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK));
                add(itsViewSearchParametersMenuItem);
         }else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains(MenuBundle.getValue("PEAK_LIST"))) {
             itsHTPLCMSGPAMenuItem = new PMenuItem(itsTopFrame.getLCMSHTPSearchAction());
             setMenuItemProps(itsHTPLCMSGPAMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | Event.ALT_MASK ));

             itsHTPLCMSGPQAMenuItem = new PMenuItem(itsTopFrame.getHTPLCMS_GPQASeacrhAction());
             setMenuItemProps(itsHTPLCMSGPQAMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK | Event.ALT_MASK ));

           }
        }
        else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
            // Beyond delete, a quantitation node gets only the view-parameters item, using Alt+K.
            // This check does not depend on the ServerInfo flags.
            itsViewSearchParametersMenuItem = new PMenuItem(itsTopFrame.getViewSearchParametersAction());
            setMenuItemProps(itsViewSearchParametersMenuItem, KeyEvent.VK_K, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK));
            add(itsViewSearchParametersMenuItem);
        }
    }
    
    /**
     * Sets the menu item properties.
     * @param theMenuItem parameter
     * @param theMnemonic parameter
     * @param theKeyStroke parameter
     */
    protected void setMenuItemProps(PMenuItem theMenuItem,
        int theMnemonic,KeyStroke theKeyStroke) {
        // The mnemonic is set before the accelerator; callers may set a different mnemonic
        // afterwards, as the rename and sequence search items do.
        theMenuItem.setMnemonic(theMnemonic);
        theMenuItem.setAccelerator(theKeyStroke);
    }

}

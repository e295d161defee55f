package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel showing the MSn fragment hierarchy as a tree.
 */
public abstract class ProductMSnHierarchyPanel extends JPanel{
    
    public ProductTopFrame itsTopFrame = null;
    
    
    /**
     * itsHierarchyTree
     */
    public JTree itsHierarchyTree = null;
    
    /**
     * itsRootNode
     */
    public DefaultMutableTreeNode itsRootNode = null;
    
    /**
     * itsProfileGalmetiaID
     */
    public int itsProfileGalmetiaID = -1;
    
    /**
     * itsProfileNo
     */
    public int itsProfileNo;
    
    /**
     * Constructs ProductMSnHierarchyPanel.
     *
     */
    public ProductMSnHierarchyPanel(ProductTopFrame theTopFrame , int theSelectedGalmetiaID) {
        itsTopFrame = theTopFrame;
        // Minus one is the field's default for "no galmetia"; this value must be set before init()
        // runs, because init() is called on the next line.
        itsProfileGalmetiaID = theSelectedGalmetiaID;
        // init() is abstract and runs inside this constructor, before subclass field initializers
        // and before the fields declared further down in this class (itsSetOfFragIDs,
        // itsFragSequence, itsFragId) are set. Overrides must not rely on them, and values they
        // store there are overwritten once this constructor returns.
        init();
    }
    
    /**
     * Method setHierarchyTree.
     * @param theHirarichyTree JTree
     */
    public void setHierarchyTree( JTree theHirarichyTree ){
        itsHierarchyTree = theHirarichyTree;
    }
    
    /**
     * getHierarchyTree method
     * @return this.itsHierarchyTree JTree
     */
    public JTree getHierarchyTree( ){
        return this.itsHierarchyTree;
    }
    
    /**
     * Method getRootNode.
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode getRootNode(){
        return itsRootNode;
    }
    
    /**
     * Method init.
     */
    public abstract void init();
    
    /**
     * Method expandAll.
     * @param theTree JTree
     * @param theExpand boolean
     */
    public abstract void expandAll(JTree theTree , boolean theExpand);
    
    /**
     * Method expandAll.
     * @param theTree JTree
     * @param theParent TreePath
     * @param theExpand boolean
     */
    protected abstract void expandAll(JTree theTree , TreePath theParent , boolean theExpand);
    
    /**
     * Method loadTree.
     */
    public abstract void loadTree();
    
    /**
     * Method populateChildNodes.
     * @param theParentNode DefaultMutableTreeNode
     * @param theFragId int
     */
    public abstract void populateChildNodes(DefaultMutableTreeNode theParentNode , int theFragId);
  
    /**
     * Method createBottomPanel.
     * @return JPanel
     */
    public abstract JPanel createBottomPanel();
    
    /**
     * Method selectRootNode.
     */
    public abstract void selectRootNode();
    
    /**
     * For storing Id of fragment
     */
    public int itsFragId = -1;

    /**
     * Fragment Id of the node to be selected
     */
    public int itsFragIdToBeSelected;
    
    /**
     * Galmetia ID
     */
    public String itsGalmetiaID;
    
    /**
     * For storing Sequence of fragment
     */
    public String itsFragSequence = "";
    
    /**
     * To set unique Fragment Id parameter
     * @param theFragId
     */
    public void setFragId( int theFragId ) {        
        this.itsFragId = theFragId;
        // The selection target is reset together with the id, so the next tree reload selects the
        // fragment set here.
        itsFragIdToBeSelected = theFragId;
    }
    
    /**
     * Get Fragment Id parameter
     * returns: int
     */
    public int getFragId() {
        return itsFragId;
    }

    /**
     * To set unique Fragment sequence parameter
     * @param theFragSequence
     */
    public void setFragSequence( String theFragSequence ) {
        this.itsFragSequence = theFragSequence;
    }
    
    /**
     * Get Fragment sequence parameter
     * returns: String
     */
    public String getFragSequence() {
        return itsFragSequence;
    }
    
    public Map formattedProfileNameMap;
    
    /**
     * Method getFormattedProfileName.
     * @param theProfileNo int
     * @return String
     */
    public String getFormattedProfileName(int theProfileNo) {
        // Throws NullPointerException while formattedProfileNameMap is still unassigned; returns
        // null when the profile number has no entry. The int key is autoboxed to Integer, so the
        // map must be keyed by Integer values.
        return (String) formattedProfileNameMap.get(theProfileNo);
    }
    
    /**
     * Delete button
     */
    public JButton itsDeleteButton;
    
    /**
     * Method maybeShowPopup.
     * @param theEvent MouseEvent
     * @param theSelectEventTree boolean
     */
    public abstract void maybeShowPopup(final MouseEvent theEvent , final boolean theSelectEventTree);
    
    /**
     * Method nodeSelectionValueChanged.
     * @param theNode DefaultMutableTreeNode
     */
    public abstract void nodeSelectionValueChanged(DefaultMutableTreeNode theNode);
    
    /**
     * Method deleteNode.
     * @param theNode DefaultMutableTreeNode
     */
    public abstract void deleteNode(DefaultMutableTreeNode theNode);
    
    /**
     * itsPopUpMenu
     *
     */
    public MSnHirarchyTreePopupMenu itsPopUpMenu;
    
    /**
     * Tree path to be selected
     */
    public TreePath itsPathToBeSelected = null;
    
    /**
     * Popup menu of the MSn hierarchy tree.
     */
    class MSnHirarchyTreePopupMenu extends JPopupMenu{
        
        /**
         * Constructs MSnHirarchyTreePopupMenu.
         */
        public MSnHirarchyTreePopupMenu(){
            // createPopupMenu reads itsTopFrame from the enclosing panel, so the menu can only be
            // built once the panel's top frame is set.
            createPopupMenu();
            
        }
        
        /**
         * Method createPopupMenu.
         */
        public void createPopupMenu(){

            itsDeleteMenuItem = new PMenuItem( MenuBundle.getValue( "DELETE_MSn_FRAGMENT_MENUITEM" ) );
            // Raises the item's top edge by 2 pixels and lowers its bottom edge by 1, relative to
            // its default margin.
            itsDeleteMenuItem.setMargin(new Insets(itsDeleteMenuItem.getMargin().top - 2, itsDeleteMenuItem.getMargin().left, itsDeleteMenuItem.getMargin().bottom + 1, itsDeleteMenuItem.getMargin().right));
            itsDeleteMenuItem.addActionListener( new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent theEvent){
                    // getLastSelectedPathComponent returns null when nothing is selected, so
                    // deleteNode must handle a null node.
                    deleteNode((DefaultMutableTreeNode) itsHierarchyTree.getLastSelectedPathComponent());
                }                
            });
            itsDeleteMenuItem.setMnemonic(KeyEvent.VK_D);
            
            // Built and wired up here but never added to the menu below, so it only appears if
            // added elsewhere.
            itsLoadMenuItem = new PMenuItem(MenuBundle.getValue("LOAD_BTN_LABEL"));
            itsLoadMenuItem.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent theEvent) {
                    // Load reuses the selection handler, so loading a node behaves the same as
                    // selecting it in the tree.
                    nodeSelectionValueChanged((DefaultMutableTreeNode)itsHierarchyTree.getLastSelectedPathComponent());
                }
            });
            itsLoadMenuItem.setMnemonic(KeyEvent.VK_L);
            
            // Shares the frame's Action object, so this item's enabled state and label follow that
            // action wherever else it is used.
            itsVeiwStructMenuItem = new PMenuItem(itsTopFrame.getViewMSnFragmentStrucAction());
            itsVeiwStructMenuItem.setMnemonic(KeyEvent.VK_V);
            
            itsVeiwFragMenuItem = new PMenuItem(itsTopFrame.getViewMSnTheoriticalFragmentsAction());
            itsVeiwFragMenuItem.setMnemonic(KeyEvent.VK_T);
            
            itsSeqMsnPathwayMenuItem = new PMenuItem(
					itsTopFrame.getMSnSeqPathwayAction());
            // Removes 6 pixels at the top and adds 2 at the bottom, so this item sits tighter than
            // the delete item.
            itsSeqMsnPathwayMenuItem.setMargin( new Insets( itsSeqMsnPathwayMenuItem.getMargin().top - 6 , itsSeqMsnPathwayMenuItem.getMargin().left , itsSeqMsnPathwayMenuItem.getMargin().bottom + 2 , itsSeqMsnPathwayMenuItem.getMargin().right ) );
            itsSeqMsnPathwayMenuItem.setMnemonic(KeyEvent.VK_Q);
            
            add(itsVeiwStructMenuItem);
            add(itsVeiwFragMenuItem);
            add(itsSeqMsnPathwayMenuItem);
            // The separator keeps Delete apart from the view actions; Load is not part of this
            // menu.
            addSeparator();
            add(itsDeleteMenuItem);
            
        }
        
        /**
         * setDeleteMenuEnabled.
         * @param theValue boolean
         */
        public void setDeleteMenuEnabled(boolean theValue){
            itsDeleteMenuItem.setEnabled(theValue);
        }
        
        /**
         * Load menu item
         */
        public PMenuItem itsLoadMenuItem;

        /**
         * DeleteMenuItem
         */
        public PMenuItem itsDeleteMenuItem;
        
        
        public PMenuItem itsSeqMsnPathwayMenuItem;
        
        public PMenuItem itsVeiwStructMenuItem;
        
        public PMenuItem itsVeiwFragMenuItem;
    }
    
    /**
     * Method getSelMSnFragmentDetailsObj.
     * @return MSnFragmentDetails
     */
    public abstract MSnFragmentDetails getSelMSnFragmentDetailsObj();
    
    /**
     * Instance of StandardSearchParameters
     */
    public StandardSearchParameters itsStandardSearchParameters ;
    
    /**
     * Method setToolbarBtnProp.
     * @param theButton JButton
     * @param theTTtext String
     */
    protected abstract void setToolbarBtnProp(JButton theButton,String theTTtext);
    
    /**
     * Method mouseExitedFromToolbarButton.
     * @param theEvent MouseEvent
     */
    protected abstract void mouseExitedFromToolbarButton(MouseEvent theEvent);
    
    /**
     * Method mouseEnteredOnToolbarButton.
     * @param theEvent MouseEvent
     */
    protected abstract void mouseEnteredOnToolbarButton(MouseEvent theEvent);
    
    /**
     * Method getFormattedRootNodeName.
     * @return String
     */
    public abstract String getFormattedRootNodeName();
    
    /**
     * Method createTopTitlePanel.
     * @return JPanel
     */
    public abstract JPanel createTopTitlePanel();
    
    /**
     * itsSetOfFragIDs
     */
    public Set<Integer> itsSetOfFragIDs = new TreeSet<>();
    
    /**
     * Get set of fragment IDs
     * returns: Set
     */
    public Set<Integer> getSetOfFragIDs() {
        // Returns the live set, so changes made by a caller change the panel's own state.
        return itsSetOfFragIDs;
    }
    
    /**
     * m/z of the parent ion of the MSn fragment node
     */
    public double itsFragmentParentIonM_Z;
    
}

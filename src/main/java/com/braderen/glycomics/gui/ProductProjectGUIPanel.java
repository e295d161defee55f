package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycopeptideTreeNode;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * GUI panel for Galmetia project
 *
 */
public abstract class ProductProjectGUIPanel extends JPanel{

    /**
     * Split pane for treeview
     */
    public JSplitPane itsSplitPane;
    
    /**
     * Return project tree view
     * returns: ProductProjectTreePanel
     */
    public abstract ProductProjectTreePanel getProjectTreePanel();

    /**
     * Adds the glycopeptide node to the sequence window
     * @param theGPNode
     * returns: boolean
     */
    public abstract boolean addToSequenceWin( GlycopeptideTreeNode theGPNode );

    /**
     * Returns the split pane
     * returns: JSplitPane
     */
    public JSplitPane getSplitPane() {
        // Null until a subclass assigns the split pane.
        return itsSplitPane;
    }
    
}

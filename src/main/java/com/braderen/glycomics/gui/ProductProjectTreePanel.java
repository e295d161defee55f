package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Abstract ProjectTree view panel
 */
public abstract class ProductProjectTreePanel extends JPanel{
    
    /**
     * Return projecttree
     * returns: JTree
     */
    public abstract JTree getProjectTree();

    /**
     * Returns profile root node
     * returns: DefaultMutableTreeNode
     */
    public abstract DefaultMutableTreeNode getProfileRootNode();

    /**
     * Returns selected node
     * returns: DefaultMutableTreeNode
     */
    public abstract DefaultMutableTreeNode getSelectedNode();

    /**
     * Return selected structure node
     * returns: StructureTreeNode
     */
    public abstract StructureTreeNode getSelStructureTreeNode();

    /**
     * Return ProfileNode
     * returns: ProfileTreeNode
     */
    public abstract ProfileTreeNode getSelProfileTreeNode();

    /**
     * Expands profile tree node
     */
    public abstract void expandProfileTreeNode();

    /**
     * set Galmetia Quantitation node
     *
     * @param theGalmetiaQuantitationTreeNode
     *
     */
    public abstract void setSelectedNode( GalmetiaQuantitationTreeNode theGalmetiaQuantitationTreeNode );

    /**
     * Set selected LCMS data analysis node
     * @param theLCMSTreeNode
     *
     */
    public abstract void setSelectedNode( LCMSDataAnalysisTreeNode theLCMSTreeNode );

    /**
     * Set selected profile node
     * @param theProfileNode
     *
     */
    public abstract void setSelectedNode( ProfileTreeNode theProfileNode );

    /**
     * Set selected structure node
     * @param theStructNode
     *
     */
    public abstract void setSelectedNode( StructureTreeNode theStructNode );
    
    /**
     * Set selected sequence node
     * @param theSequence
     *
     */
    public abstract void setSelectedNode( SequenceTreeNode theSequence );

    /**
     * Set selected glycopeptide node
     * @param theGlycannode GlycopeptideTreeNode
     */
    public abstract void setSelectedNode( GlycopeptideTreeNode theGlycannode );

    /**
     * Returns selected lcms dataanalysis tree node object
     * returns: LCMSDataAnalysisTreeNode
     */
    public abstract LCMSDataAnalysisTreeNode getSelLCMSDataAnalysisTreeNode();
}

/*
 * Holds the number, name and other settings of one node in a Swing tree, and supplies the node's
 * label. The values live in this class's own fields, not in the DefaultMutableTreeNode user
 * object. toString returns the stored name, which a JTree's default renderer shows as the node
 * text. The setters only store what they are given and check nothing; the tree structure itself
 * comes from the inherited parent and child methods.
 */
package com.braderen.glycomics.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class LCMSDataAnalysisTreeNode extends DefaultMutableTreeNode {
    /**
     * Default Constructor
     */
    public LCMSDataAnalysisTreeNode() {
        // Leaves the name null, so toString returns null until setLCMSDataAnalysisNodeName is
        // called.
        super();
    }
    
    public LCMSDataAnalysisTreeNode(final int theLCMSDataAnalysisNumber, final String theLCMSDataAnalysisName) {
        // The no-argument super call leaves the inherited user object null. Number and name go
        // into this class's fields instead, so getUserObject does not return them.
        super();
        this.itsLCMSDataAnalysisNodeNumber = theLCMSDataAnalysisNumber;
        this.itsLCMSDataAnalysisNodeName = theLCMSDataAnalysisName;
    }

    /**
     * @param theLCMSDataAnalysisName is setting to a internal variable of a class
     */
    public void setLCMSDataAnalysisNodeName(final String theLCMSDataAnalysisName) {
        // The name is also the node's label through toString. A JTree already showing the node
        // paints the new text only after its model is told of the change, for example through
        // DefaultTreeModel.nodeChanged.
        this.itsLCMSDataAnalysisNodeName = theLCMSDataAnalysisName;
    }

    public void setLCMSDataAnalysisNodeNumber(final int theLCMSDataAnalysisNumber) {
        this.itsLCMSDataAnalysisNodeNumber = theLCMSDataAnalysisNumber;
    }

    /**
     * @return a variable to its caller
     */
    public String getLCMSDataAnalysisNodeName() {
        return itsLCMSDataAnalysisNodeName;
    }

    /**
     * @return a variable to its caller
     */
    public int getLCMSDataAnalysisNodeNumber() {
        return itsLCMSDataAnalysisNodeNumber;
    }
    
    /**
     * @param theParentName itsParentName
     */
    public void setParentName(final String theParentName) {
        this.itsParentName = theParentName;
    }
    
    /**
     * @return itsParentName
     */
    public String getParentName() {
        return itsParentName;
    }
    
    /**
     * @param theParentProfileNo itsParentProfileNo
     */
    public void setParentProfileNo(final int theParentProfileNo) {
        this.itsParentProfileNo = theParentProfileNo;
    }
    
    /**
     * @return itsParentProfileNo
     */
    public int getParentProfileNo() {
        return this.itsParentProfileNo;
    }
    
    /**
     * @param theDefaultParamObj itsDefaultParamObj
     */
    public void setDefaultParamObj(final DefaultParameter theDefaultParamObj) {
        this.itsDefaultParamObj = theDefaultParamObj;
    }
    
    /**
     * @return itsDefaultParamObj
     */
    public DefaultParameter getDefaultParamObj() {
        return this.itsDefaultParamObj;
    }
    
    /**
     * @return itsProfileNumber
     */
    public int getProfileNumber() {
        return this.itsProfileNumber;
    }

    public void setProfileNumber(final int theProfileNumber) {
        this.itsProfileNumber = theProfileNumber;
    }

    @Override
    public String toString() {
        // Replaces the inherited toString, which would print the user object; returns null when no
        // name has been set.
        return itsLCMSDataAnalysisNodeName;
    }
    
    /**
     * @return File Type get Method
     */
    public String getFileType() {
        return itsFileType;
    }
    
    /**
     * @param theFileType File Type set Method
     */
    public void setFileType(final String theFileType) {
        itsFileType = theFileType;
        
    }
    
    /**
     * @param theSearchType setting the search type for the LDA Node
     */
    public void setSearchType(final String theSearchType){
        
        itsSearchType = theSearchType;
    }
    
    public String getSearchType(){
        
        return itsSearchType;
    }
    
    /**
     * Only a stored flag, false by default; nothing in this class reads it.
     */
    public boolean isToolTipToBeSet() {
        return isToolTipToBeSet;
    }

    public void setToolTipToBeSet(boolean aIsToolTipSet) {
        this.isToolTipToBeSet = aIsToolTipSet;
    }
    
    //Variable Declaration    
    private int itsLCMSDataAnalysisNodeNumber = 0;
    private String itsLCMSDataAnalysisNodeName = null;
    private String itsParentName = null;
    private int itsParentProfileNo = 0;
    private int itsProfileNumber = 0;
    /**
     * Has no initializer, so getDefaultParamObj returns null until setDefaultParamObj is called;
     * the same holds for the file type and search type below.
     */
    private DefaultParameter itsDefaultParamObj;
    private String itsFileType;
    private String itsSearchType;
    private boolean isToolTipToBeSet = false;
}

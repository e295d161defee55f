package com.braderen.glycomics.data;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The Class ProfileTreeNode.
 */
public class ProfileTreeNode extends DefaultMutableTreeNode {

    /** The profile number. */
    private int itsProfileNumber;
    /** The profile name. */
    private String itsProfileName;
    /** The parent profile no. */
    private int itsParentProfileNo = 0;
    /** The file no. */
    private int itsFileNo = 0;

    /** The default param obj. */
    private DefaultParameter itsDefaultParamObj;
    /** The sheet name. */
    private String itsSheetName;
    /** The parent name. */
    private String itsParentName;
    /** The profile type. */
    private int itsProfileType;
    /** The file type. */
    private String itsFileType;
    /** The search type. */
    private String itsSearchType;

    /**
     * Starts false. Callers set it to mark that this profile's tree still needs loading.
     */
    private boolean isProfileTreeisToBeLoaded = false;

    /** Whether the search of this profile has results. */
    private boolean itsResultsExistsForSearch = false;

    /** Whether a child profile of this profile has search results. */
    private boolean itsChildWithSearchResultsExists = false;

    /**
     * Instantiates a new profile tree node.
     */
    public ProfileTreeNode() {

    }

    /**
     * Instantiates a new profile tree node.
     *
     * @param theProfileNumber the profile number
     * @param theProfileName   the profile name
     */
    public ProfileTreeNode(int theProfileNumber, String theProfileName) {
        // The parent profile number and file number keep their default of 0 with this constructor.
        this.itsProfileNumber = theProfileNumber;
        this.itsProfileName = theProfileName;
    }

    /**
     * Instantiates a new profile tree node.
     *
     * @param theProfileNumber  the profile number
     * @param theProfileName    the profile name
     * @param theParentProfileNo the parent profile no
     * @param theFileNo         the file no
     * @param theProfileType    the profile type
     */
    public ProfileTreeNode(int theProfileNumber, String theProfileName, int theParentProfileNo, int theFileNo, int theProfileType) {
        this.itsProfileNumber = theProfileNumber;
        this.itsProfileName = theProfileName;
        this.itsParentProfileNo = theParentProfileNo;
        this.itsFileNo = theFileNo;
        this.itsProfileType = theProfileType;
    }

    /**
     * Sets the profile name.
     *
     * @param theProfileName the new profile name
     */
    public void setProfileName(String theProfileName) {
        this.itsProfileName = theProfileName;
    }

    /**
     * Sets the profile number.
     *
     * @param theProfileNumber the new profile number
     */
    public void setProfileNumber(int theProfileNumber) {
        this.itsProfileNumber = theProfileNumber;
    }

    /**
     * Sets the parent profile no.
     *
     * @param theParentProfileNo the new parent profile no
     */
    public void setParentProfileNo(int theParentProfileNo) {
        this.itsParentProfileNo = theParentProfileNo;
    }

    /**
     * Sets the file no.
     *
     * @param theFileNo the new file no
     */
    public void setFileNo(int theFileNo) {
        this.itsFileNo = theFileNo;
    }

    /**
     * Gets the profile name.
     *
     * @return the profile name
     */
    public String getProfileName() {
        return itsProfileName;
    }

    /**
     * Gets the profile number.
     *
     * @return the profile number
     */
    public int getProfileNumber() {
        return itsProfileNumber;
    }

    /**
     * Gets the parent profile no.
     *
     * @return the parent profile no
     */
    public int getParentProfileNo() {
        return itsParentProfileNo;
    }

    /**
     * Gets the file no.
     *
     * @return the file no
     */
    public int getFileNo() {
        return itsFileNo;
    }

    /**
     * To string.
     *
     * @return the string
     */
    public String toString() {
        // Swing trees call toString to draw a node's label, so this node shows its profile name.
        // The label changes after setProfileName only once the model is told, through nodeChanged.
        return itsProfileName;
    }

    /**
     * Sets the default param obj.
     *
     * @param theDefaultParamObj the new default param obj
     */
    public void setDefaultParamObj(DefaultParameter theDefaultParamObj) {
        this.itsDefaultParamObj = theDefaultParamObj;
    }

    /**
     * Gets the default param obj.
     *
     * @return the default param obj
     */
    public DefaultParameter getDefaultParamObj() {
        // Returns null until setDefaultParamObj is called.
        return itsDefaultParamObj;
    }

    /**
     * Gets the sheet name.
     *
     * @return the sheet name
     */
    public String getSheetName() {
        return itsSheetName;
    }

    /**
     * Sets the sheet name.
     *
     * @param theSheetName the new sheet name
     */
    public void setSheetName(String theSheetName) {
        this.itsSheetName = theSheetName;
    }

    /**
     * Gets the parent name.
     *
     * @return the parent name
     */
    public String getParentName() {
        return itsParentName;
    }

    /**
     * Sets the parent name.
     *
     * @param theParentName the new parent name
     */
    public void setParentName(String theParentName) {
        this.itsParentName = theParentName;
    }

    /**
     * Gets the profile type.
     *
     * @return the profile type
     */
    public int getProfileType() {
        return itsProfileType;
    }

    /**
     * Sets the profile type.
     *
     * @param theProfileType the new profile type
     */
    public void setProfileType(int theProfileType) {
        this.itsProfileType = theProfileType;
    }

    /**
     * Gets the file type.
     *
     * @return the file type
     */
    public String getFileType() {
        return itsFileType;
    }

    /**
     * Sets the file type.
     *
     * @param theFileType the new file type
     */
    public void setFileType(String theFileType) {
        this.itsFileType = theFileType;
    }

    /**
     * Sets the search type.
     *
     * @param theSearchType the new search type
     */
    public void setSearchType(String theSearchType){
        this.itsSearchType=theSearchType;
    }

    /**
     * Gets the search type.
     *
     * @return the search type
     */
    public String getSearchType(){
        return itsSearchType;
    }

    public boolean isProfileTreeisToBeLoaded() {
        return isProfileTreeisToBeLoaded;
    }

    public void setProfileTreeisToBeLoaded(boolean aIsProfileTreeisToBeLoaded) {
        this.isProfileTreeisToBeLoaded = aIsProfileTreeisToBeLoaded;
    }

    public boolean isResultsExistsForSearch() {
        return itsResultsExistsForSearch;
    }

    public void setResultsExistsForSearch(boolean theResultsExistsForSearch) {
        this.itsResultsExistsForSearch = theResultsExistsForSearch;
    }

    public boolean isChildWithSearchResultsExists() {
        return itsChildWithSearchResultsExists;
    }

    public void setChildWithSearchResultsExists(boolean theChildWithSearchResultsExists) {
        this.itsChildWithSearchResultsExists = theChildWithSearchResultsExists;
    }
}

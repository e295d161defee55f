package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the search filter selections, each stored as an index and a display string that the
 * setters keep together. It is Serializable, so renaming or removing fields affects stored forms.
 */
public class AdvancedSearchParameters implements Serializable {

	static final long serialVersionUID = -8462384928232262119L;
	List itsSubClass;

	public String itsSelectedClass;

	public String itsSelectedSource;

	public String itsSelectedPathway;

	public String itsSelectedSubClass;

	public String itsSelectedSearchStructure;

	public String itsSelectedGalmetiaType;

	public String itsSelectedReducingSugar;

	public String[] itsSelectedNonReducingSugar;

	private int itsSelectedClassIndex = 0;

	private int itsSelectedSourceIndex = 0;

	private int itsSelectedPathwayIndex = 0;

	private int itsSelectedSubClassIndex = 0;

	private int itsSelectedSearchStructureIndex = 0;

	private int itsSelectedGalmetiaTypeIndex = 0;

	/**
	 * -1 means no reducing sugar is selected. The other indexes start at 0.
	 */
	private int itsSelectedReducingSugarIndex = -1;

	private List itsSelectedNonReducingSugarIndex = new ArrayList();

	private List itsSelectedSourceIndexList = new ArrayList();

	private List<String> itsSelectedExcludeMonosaccharideIndex = new ArrayList<String>();

	private String[] itsSelectedExcludeMonosaccharides;

	private List itsSelectedDatabaseNameList = new ArrayList();

	private boolean itsMatchStatus;

	private int itsClassExactlyStatus;

	private int itsSubClassExactlyStatus;

	private int itsSourceExactlyStatus;

	private int itsPathwayExactlyStatus;

	/**
	 * The database name starts as an empty string, not null.
	 */
	private String itsDatabaseName = "";

	private boolean isAGlycaIncluded = false;

	private boolean isBioSourceIncluded = false;

	/**
	 * The filter is selected by default.
	 */
	private boolean itsFilterCheckBox = true;

	/**
	 * The linkage percentage defaults to 80 and the setter applies no range check.
	 */
	private int itsLinkagePercent = 80;

	/**
	 * Constructor
	 */
	public AdvancedSearchParameters() {
		itsSubClass = new ArrayList();
	}

	/**
	 * @param theSelectedSubClassIndex
	 *            the selected subclass index to be set
	 * @param theSelectedSubClass
	 *            the selected subclass
	 */
	public void setSelectedSubClass(int theSelectedSubClassIndex, String theSelectedSubClass) {
		itsSelectedSubClassIndex = theSelectedSubClassIndex;
		itsSelectedSubClass = theSelectedSubClass;
	}

	/**
	 * @param theSelectedSubClass
	 *            the selected subClass
	 */
	public void setSelectedSubClass(String theSelectedSubClass) {
		// Only the name changes here; the stored subclass index keeps its previous value.
		itsSelectedSubClass = theSelectedSubClass;
	}

	/**
	 * @param theSelectedClassIndex
	 *            the selected class index to be set
	 * @param theSelectedClass
	 *            the selected class
	 */
	public void setSelectedClass(int theSelectedClassIndex, String theSelectedClass) {
		itsSelectedClassIndex = theSelectedClassIndex;
		itsSelectedClass = theSelectedClass;
	}

	/**
	 * @param theSelectedClassIndex
	 *            the selected class index to be set
	 */
	public void setSelectedClass(int theSelectedClassIndex) {
		// Only the index changes here; the stored class name keeps its previous value.
		itsSelectedClassIndex = theSelectedClassIndex;
	}

	/**
	 * @param theSelectedSource
	 *            the selected source index to be set
	 * @param theSelSourceStr
	 *            the selected source String to be set
	 */
	public void setSelectedSource(int theSelectedSource, String theSelSourceStr) {
		itsSelectedSourceIndex = theSelectedSource;
		itsSelectedSource = theSelSourceStr;
	}

	/**
	 * @param theSelectedSearchStructure
	 *            the selected search structure index to be set
	 * @param theSelSearchStructure
	 *            the selected search structure String to be set
	 */
	public void setSelectedSearchStructure(int theSelectedSearchStructure, String theSelSearchStructure) {
		itsSelectedSearchStructureIndex = theSelectedSearchStructure;
		itsSelectedSearchStructure = theSelSearchStructure;
	}

	/**
	 * @param theSelectedGalmetiaType
	 *            the selected search Galmetia Type Index to be set
	 * @param theSelGalmetiaType
	 *            the selected search Galmetia Type String to be set
	 */
	public void setSelectedGalmetiaType(int theSelectedGalmetiaType, String theSelGalmetiaType) {
		itsSelectedGalmetiaTypeIndex = theSelectedGalmetiaType;
		itsSelectedGalmetiaType = theSelGalmetiaType;
	}

	/**
	 * @param theSelectedReducingSugar
	 *            the selected search Reducing Sugar Index to be set
	 * @param theSelReducingSugar
	 *            the selected search Reducing Sugar String to be set
	 */
	public void setSelectedReducingSugar(int theSelectedReducingSugar, String theSelReducingSugar) {
		itsSelectedReducingSugarIndex = theSelectedReducingSugar;
		// When the index is -1 the name is forced to an empty string, whatever text was passed in,
		// so the index and the name cannot disagree.
		if (itsSelectedReducingSugarIndex != -1) {
			itsSelectedReducingSugar = theSelReducingSugar;
		} else {
			itsSelectedReducingSugar = "";
		}

	}

	/**
	 * @param theSelectedNonReducingSugar
	 *            the selected search Non Reducing Sugar index list to be set
	 * @param theSelNonReducingSugar
	 *            the selected search Non Reducing Sugar string array to be set
	 */
	public void setSelectedNonReducingSugar(List theSelectedNonReducingSugar, String[] theSelNonReducingSugar) {
		// The list and array are kept as the caller's references, not copies, so later changes by
		// the caller show up here.
		itsSelectedNonReducingSugarIndex = theSelectedNonReducingSugar;
		itsSelectedNonReducingSugar = theSelNonReducingSugar;

	}

	public List getSeletedNonReducingSugarIndex() {
		return itsSelectedNonReducingSugarIndex;
	}

	public List getSelectedSourceIndexList() {
		return itsSelectedSourceIndexList;
	}

	/**
	 * @param theSelectedExcludeMonosaccharideIndex
	 *            the selected exclude monosaccharide index list to be set
	 * @param theSelectedExcludeMonosaccharides
	 *            the selected exclude monosaccharide string array to be set
	 */
	public void setSelectedExcludeMonosaccharides(List<String> theSelectedExcludeMonosaccharideIndex, String[] theSelectedExcludeMonosaccharides) {
		itsSelectedExcludeMonosaccharideIndex = theSelectedExcludeMonosaccharideIndex;
		itsSelectedExcludeMonosaccharides = theSelectedExcludeMonosaccharides;
	}

	public List<String> getSelectedExcludeMonosaccharideIndex() {
		return itsSelectedExcludeMonosaccharideIndex;
	}

	public String[] getSelectedExcludeMonosaccharides() {
		return itsSelectedExcludeMonosaccharides;
	}

	public List getSelectedDatabaseNameList() {
		return itsSelectedDatabaseNameList;
	}

	public void setSelectedDatabaseNameList(List theSelectedDatabaseNameList) {
		itsSelectedDatabaseNameList = theSelectedDatabaseNameList;
	}

	/**
	 * @param theSelectedPathway
	 *            the selected pathway index to be set
	 * @param theSelPathwayStr
	 *            the selected pathway String to be set
	 */
	public void setSelectedPathway(int theSelectedPathway, String theSelPathwayStr) {
		itsSelectedPathwayIndex = theSelectedPathway;
		itsSelectedPathway = theSelPathwayStr;
	}

	/**
	 * Return the sub class list
	 * 
	 * @return the sub class list
	 */
	public List getSubClassList() {
		return itsSubClass;
	}

	/**
	 * Return the selected subclass name
	 * 
	 * @return the selected subclass name
	 */
	public String getSelectedSubClass() {
		return itsSelectedSubClass;
	}

	/**
	 * Return the selected subclass index
	 * 
	 * @return the selected subclass index
	 */
	public int getSelectedSubClassIndex() {
		return itsSelectedSubClassIndex;
	}

	/**
	 * Return the selected class name
	 * 
	 * @return the selected class name
	 */
	public String getSelectedClass() {
		return itsSelectedClass;
	}

	/**
	 * Return the selected class index
	 * 
	 * @return the selected class index
	 */
	public int getSelectedClassIndex() {
		return itsSelectedClassIndex;
	}

	/**
	 * Return the selected pathway index
	 * 
	 * @return the selected pathway index
	 */
	public int getSelectedPathwayIndex() {
		return itsSelectedPathwayIndex;
	}

	/**
	 * Return the selected source index
	 * 
	 * @return the selected source index
	 */
	public int getSelectedSourceIndex() {
		return itsSelectedSourceIndex;
	}

	/**
	 * Return the selected search structure index
	 * 
	 * @return the selected search structure index
	 */
	public int getSelectedSearchStructureIndex() {
		return itsSelectedSearchStructureIndex;
	}

	/**
	 * Return the selected Galmetia Type index
	 * 
	 * @return the selected Galmetia Type index
	 */
	public int getSelectedGalmetiaTypeIndex() {
		return itsSelectedGalmetiaTypeIndex;
	}

	/**
	 * Getter for Reducing Sugar index
	 * 
	 * @return the selected Reducing Sugar index
	 */
	public int getSelectedReducingSugarIndex() {
		return itsSelectedReducingSugarIndex;
	}

	/**
	 * Return the selected source name
	 * 
	 * @return the selected source name
	 */
	public String getSelectedSource() {
		return itsSelectedSource;
	}

	/**
	 * Return the selected search structure name
	 * 
	 * @return the selected search structure name
	 */
	public String getSelectedSearchStructure() {
		return itsSelectedSearchStructure;
	}

	/**
	 * Return the selected Galmetia Type name
	 * 
	 * @return the selected GalmetiaType name
	 */
	public String getSelectedGalmetiaType() {
		return itsSelectedGalmetiaType;
	}

	/**
	 * Return the selected Reducing Sugar name
	 * 
	 * @return the selected Reducing Sugar name
	 */
	public String getSelectedReducingSugar() {
		return itsSelectedReducingSugar;
	}

	/**
	 * @return the selected Non Reducing Sugar String
	 */
	public String[] getSelectedNonReducingSugar() {
		return itsSelectedNonReducingSugar;
	}

	/**
	 * Return the selected pathway name
	 * 
	 * @return the selected pathway name
	 */
	public String getSelectedPathway() {
		return itsSelectedPathway;
	}

	/**
	 * Set the match status
	 * 
	 * @param theMatchStatus
	 *            theMatchStatus the match status to be set
	 */
	public void setMatchStatus(boolean theMatchStatus) {
		itsMatchStatus = theMatchStatus;
	}

	/**
	 * @return the match status
	 */
	public boolean getMatchStatus() {
		return itsMatchStatus;
	}

	/**
	 * Set the class match status
	 * 
	 * @param theMatchStatus
	 *            the match status to be set
	 */
	public void setClassMatchStatus(int theMatchStatus) {
		itsClassExactlyStatus = theMatchStatus;
	}

	/**
	 * @return the class match status
	 */
	public int getClassMatchStatus() {
		return itsClassExactlyStatus;
	}

	/**
	 * Set the subclass match status
	 * 
	 * @param theMatchStatus
	 *            the match status to be set
	 */
	public void setSubClassMatchStatus(int theMatchStatus) {
		itsSubClassExactlyStatus = theMatchStatus;
	}

	/**
	 * @return the subclass match status
	 */
	public int getSubClassMatchStatus() {
		return itsSubClassExactlyStatus;
	}

	/**
	 * Set the source match status
	 * 
	 * @param theMatchStatus
	 *            the match status to be set
	 */
	public void setSourceMatchStatus(int theMatchStatus) {
		itsSourceExactlyStatus = theMatchStatus;
	}

	/**
	 * @return the source match status
	 */
	public int getSourceMatchStatus() {
		return itsSourceExactlyStatus;
	}

	/**
	 * Set the pathway match status
	 * 
	 * @param theMatchStatus
	 *            the match status to be set
	 */
	public void setPathwayMatchStatus(int theMatchStatus) {
		itsPathwayExactlyStatus = theMatchStatus;
	}

	/**
	 * @return the pathway match status
	 */
	public int getPathwayMatchStatus() {
		return itsPathwayExactlyStatus;
	}

	/**
	 * Return the database name
	 * 
	 * @return the database name
	 */
	public String getDatabaseName() {
		return itsDatabaseName;
	}

	/**
	 * Set the database name
	 * 
	 * @param theDatabaseName
	 *            the database name to be set
	 */
	public void setDatabaseName(String theDatabaseName) {
		itsDatabaseName = theDatabaseName;
	}

	public void setisAGlycaIncluded(boolean theisAGlycaIncluded) {
		this.isAGlycaIncluded = theisAGlycaIncluded;
	}

	public boolean getisAGlycaIncluded() {
		return isAGlycaIncluded;
	}

	public void setisBioSourceIncluded(boolean theisBioSourceincluded) {
		this.isBioSourceIncluded = theisBioSourceincluded;
	}

	public boolean getisBioSourceincluded() {
		return isBioSourceIncluded;
	}

	public boolean isFilterSelected() {
		return itsFilterCheckBox;
	}

	public void setFilterSelected(boolean theFilterCheckBox) {
		itsFilterCheckBox = theFilterCheckBox;
	}

	public int getLinkagePercent() {
		return itsLinkagePercent;
	}

	public void setLinkagePercent(int theLinkagePercent) {

		itsLinkagePercent = theLinkagePercent;
	}

	@Override
	public String toString() {
		// The non-reducing sugar array is printed through Arrays.toString so its contents appear
		// instead of the array's identity.
		return "AdvancedSearchParameters [itsSubClass=" + itsSubClass + ", itsSelectedClass=" + itsSelectedClass
				+ ", itsSelectedSource=" + itsSelectedSource + ", itsSelectedPathway=" + itsSelectedPathway
				+ ", itsSelectedSubClass=" + itsSelectedSubClass + ", itsSelectedSearchStructure="
				+ itsSelectedSearchStructure + ", itsSelectedGalmetiaType=" + itsSelectedGalmetiaType
				+ ", itsSelectedReducingSugar=" + itsSelectedReducingSugar + ", itsSelectedNonReducingSugar="
				+ Arrays.toString(itsSelectedNonReducingSugar) + ", itsSelectedClassIndex=" + itsSelectedClassIndex
				+ ", itsSelectedSourceIndex=" + itsSelectedSourceIndex + ", itsSelectedPathwayIndex="
				+ itsSelectedPathwayIndex + ", itsSelectedSubClassIndex=" + itsSelectedSubClassIndex
				+ ", itsSelectedSearchStructureIndex=" + itsSelectedSearchStructureIndex
				+ ", itsSelectedGalmetiaTypeIndex=" + itsSelectedGalmetiaTypeIndex + ", itsSelectedReducingSugarIndex="
				+ itsSelectedReducingSugarIndex + ", itsSelectedNonReducingSugarIndex="
				+ itsSelectedNonReducingSugarIndex + ", itsMatchStatus=" + itsMatchStatus + ", itsClassExactlyStatus="
				+ itsClassExactlyStatus + ", itsSubClassExactlyStatus=" + itsSubClassExactlyStatus
				+ ", itsSourceExactlyStatus=" + itsSourceExactlyStatus + ", itsPathwayExactlyStatus="
				+ itsPathwayExactlyStatus + ", itsDatabaseName=" + itsDatabaseName + ", isAGlycaIncluded="
				+ isAGlycaIncluded + ", isBioSourceIncluded=" + isBioSourceIncluded + ", itsFilterCheckBox="
				+ itsFilterCheckBox + ", itsLinkagePercent=" + itsLinkagePercent + "]";
	}

}

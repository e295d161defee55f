/*
 * Gathers every choice a report run needs into one object of private fields, each reached through
 * its own getter and setter. A caller constructs an instance, which already holds a full set of
 * defaults, changes only what it needs in any order, and passes the object on. No setter checks
 * its argument or links it to another field. On/off switches, threshold doubles, sort strings and
 * an image size sit side by side, toString flattens most of them to newline-separated text, and
 * Serializable lets the whole set be stored and restored as one unit.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * Serializable bean holding report-generation options; every field has a default, so a freshly
 * constructed instance is a complete option set. Boolean fields mostly switch a report column or
 * filter on or off, and the paired double fields hold the threshold used when the matching switch
 * is on.
 */
public class GenerateReportParam implements Serializable {

		    /**
		     * The explicit serialVersionUID keeps previously serialized instances readable after
		     * fields are added or removed; changing it makes older saved streams fail to
		     * deserialize with InvalidClassException.
		     */
		    static final long serialVersionUID = -3892389188495438543L;
		    /**
		     * Held as text rather than a number, so callers must parse it; a setter can store any
		     * string, including null, without validation.
		     */
		    private String itsPredictedStructText = "3";
		    /**
		     * The cluster switch and the five switches itsMOne to itsMFive are stored
		     * independently, so turning itsIsotopicCluster off leaves any of the five that a
		     * caller set to true still true.
		     */
		    private boolean itsIsotopicCluster = false;
		    private boolean itsMOne = false;
		    private boolean itsMTwo = false;
		    private boolean itsMThree = false;
		    private boolean itsMFour = false;
		    private boolean itsMFive = false;
		    private boolean itsIncludeTotalIntensity = false;
		    
		    /**
		     * Every field in this group starts true except itsGalmetiaSequence, which starts
		     * false.
		     */
		    private boolean itsGalmetiaID = true;
		    private boolean itsGalmetiaMass = true;
		    private boolean itsCarbohydrateMass = true;
		    private boolean itsGalmetiaSequence = false;
		    private boolean itsGalmetiaComposition = true;
		    private boolean itsProximityScore = true;
		    private boolean itsGalmetiaRank = true;
		    private boolean itsPercentMatch = true;
		    
		    /**
		     * All six switches in this group start false, so each stays off until a caller sets
		     * it.
		     */
		    private boolean itsClassItem = false;
		    private boolean itsNames = false;
		    private boolean itsReaction = false;
		    private boolean itsEnzyme = false;
		    private boolean itsPathway = false;
		    private boolean itsOtherDB = false;
		    
		    /**
		     * Both start true, and the getter and setter of itsIsCartoonView never read or change
		     * itsGalmetiaStructure.
		     */
		    private boolean itsGalmetiaStructure = true;
		    private boolean itsIsCartoonView = true;
		    /**
		     * The options from here on default to true, so a report built from a new instance
		     * includes these columns unless a caller turns them off.
		     */
		    private boolean itsRemoveScansPrecursorMZ=true;
		    /**
		     * In this block only itsRemoveScansPrecursorMZ, itsInsertBlankRow, itsPrecursorMZ and
		     * itsPrecursorIntensity start true; the four normalization and quantity switches
		     * between them start false.
		     */
		    private boolean itsInsertBlankRow=true;
		    /**
		     * Nothing in this class couples these switches to itsAbundanceValue or itsAmountValue;
		     * changing one leaves the others as they were.
		     */
		    private boolean itsNormalizeAbundance=false;
		    private boolean itsInternalStandardIntensity=false;
		    private boolean itsNormalizedIntensity=false;
		    private boolean itsRelativeQuantity=false;
		    private boolean itsPrecursorMZ = true;
		    private boolean itsPrecursorIntensity = true;
		    /**
		     * Off: the report queries select no TAG_NAME, MASS_SHIFT or NUMBER_OF_MODIFIED_RESIDUES
		     * column, so these stay off unless those columns are selected.
		     */
		    private boolean itsTagName = false;
		    /**
		     * These three fields have getters but no setters here, so a constructed instance
		     * always reports false; only an instance read back from a serialized stream can carry
		     * another value.
		     */
		    private boolean itsMassShifts = false;
		    private boolean itsNumberOfModifiedResidues = false;

		    /**
		     * Every field from itsMSLevel through itsIsPredictedStructure starts true, and
		     * itsIsPredictedStructure is stored apart from itsPredictedStructText, so changing one
		     * never touches the other.
		     */
		    private boolean itsMSLevel = true;
		    private boolean itsRetentionTime = true ;
		    private boolean itsPepMass = true;
		    private boolean itsSiteOfGlycosylation = true;
		    private boolean itsPepSeq = true;
		    private boolean itsPercentPeptideMatch = true;
		    private boolean itsIsPredictedStructure = true;
		    /**
		     * Each threshold switch below defaults to true while its value defaults to 0.0, so a
		     * new instance enables every threshold at zero.
		     */
		    private boolean itsThresholdPrecursorIntensity = true; 
		    /**
		     * Each match switch and its ...Value double further down are separate properties;
		     * turning a switch on or off leaves its value at whatever was last stored.
		     */
		    private boolean itsSingleGlycosidicMatch = true;
		    private boolean itsGlycosidicGlycosidicMatch = true;
		    private boolean itsSingleCrossRingMatch = true;
		    private boolean itsCrossRingGlycosidicMatch = true;
		    private boolean itsThresholdProximityScore = true;

		    /**
		     * Unlike the other threshold switches, this one defaults to false and has no paired
		     * value field.
		     */
		    private  boolean itsThresholdPrecursorMZ = false;
		    /**
		     * Sorting starts off, and the sort-by, then-by and order strings are kept whatever
		     * this flag holds, so they can contain values while it is false.
		     */
		    private boolean itsIsSortResults = false;
		    /**
		     * Sort options start as empty strings rather than null, so callers comparing them with
		     * equals need no null check on a new instance.
		     */
		    private String itsSortByOption = "";
		    /**
		     * The setters accept null, so the empty-string default lasts only until a caller
		     * passes null.
		     */
		    private String itsThenByOption = ""; 
		    private String itsOrder = "";
		    /**
		     * The default is negative; nothing in this class limits the range, and any int passed
		     * to setImageSize is stored as is.
		     */
		    private int itsImageSize = -4;

		    /**
		     * Both default to 1.0 rather than 0.0.
		     */
		    private double itsAbundanceValue = 1.0;
		    /**
		     * Like itsAbundanceValue, this value is stored by its setter with no range check, so
		     * zero, negative values and NaN are all kept.
		     */
		    private double itsAmountValue = 1.0;
		    private double itsThresholdPrecursorIntensityValue = 0.0;

		    private double itsSingleGlycosidicMatchValue = 0.0;
		    private double itsGlycosidicGlycosidicMatchValue = 0.0;
		    private double itsSingleCrossRingMatchValue = 0.0;
		    private double itsCrossRingGlycosidicMatchValue = 0.0;
		    /**
		     * The proximity-score threshold is independent of the itsProximityScore switch above;
		     * setting either leaves the other unchanged.
		     */
		    private double itsThresholdProximityScoreValue = 0.0;
		    /**
		     * This field breaks the its-prefix naming, and its accessors are
		     * getIsAnnotatedPeaklist and setIsAnnotatedPeaklist; it starts true.
		     */
		    private boolean isAnnotatedPeaklist = true;
		    
		    /**
		     * Left at the int default of 0 and the String default of null until set;
		     * getTemplateName can therefore return null on a new instance.
		     */
		    private int itsFragmentType;
		    private String itsTemplateName;		    
		    /**
		     * Only a flag; it is not kept in step with itsTemplateName, so a name may be set while
		     * this stays false, or the reverse.
		     */
		    private boolean isTemplateSelected = false;
		   
		    /**
		     * Each getter from here on returns its field, and each setter stores its argument with
		     * no check, conversion or side effect, so the order of setter calls never changes the
		     * end state.
		     */
		    public boolean getIsotopicCluster() {
		        return itsIsotopicCluster;
		    }

		    public void setIsotopicCluster(boolean theIsotopicCluster) {
		        this.itsIsotopicCluster = theIsotopicCluster;
		    }

		    public boolean getMOne() {
		        return itsMOne;
		    }

		    public void setMOne(boolean theMOne) {
		        this.itsMOne = theMOne;
		    }

		    public boolean getMTwo() {
		        return itsMTwo;
		    }

		    public void setMTwo(boolean theMTwo) {
		        this.itsMTwo = theMTwo;
		    }

		    public boolean getMThree() {
		        return itsMThree;
		    }

		    public void setMThree(boolean theMThree) {
		        this.itsMThree = theMThree;
		    }

		    public boolean getMFour() {
		        return itsMFour;
		    }

		    public void setMFour(boolean theMFour) {
		        this.itsMFour = theMFour;
		    }

		    public boolean getMFive() {
		        return itsMFive;
		    }

		    public void setMFive(boolean theMFive) {
		        this.itsMFive = theMFive;
		    }

		    public boolean getIncludeTotalIntensity() {
		        return itsIncludeTotalIntensity;
		    }

		    public void setIncludeTotalIntensity(boolean theIncludeTotalIntensity) {
		        this.itsIncludeTotalIntensity = theIncludeTotalIntensity;
		    }

		    public void setGalmetiaID(boolean theGalmetiaID) {
		        this.itsGalmetiaID = theGalmetiaID;
		    }

		    public boolean getGalmetiaID() {
		        return itsGalmetiaID;
		    }

		    public void setGalmetiaStructure(boolean theGalmetiaStructure) {
		        this.itsGalmetiaStructure = theGalmetiaStructure;
		    }

		    public boolean getGalmetiaStructure() {
		        return itsGalmetiaStructure;
		    }

		    public void setEnzyme(boolean theEnzyme) {
		        this.itsEnzyme = theEnzyme;
		    }

		    public boolean getEnzyme() {
		        return itsEnzyme;
		    }

		    public void setReaction(boolean theReaction) {
		        this.itsReaction = theReaction;
		    }

		    public boolean getReaction() {
		        return itsReaction;
		    }

		    public void setPathway(boolean thePathway) {
		        this.itsPathway = thePathway;
		    }

		    public boolean getPathway() {
		        return itsPathway;
		    }

		    public void setOtherDB(boolean theOtherDB) {
		        this.itsOtherDB = theOtherDB;
		    }

		    public boolean getOtherDB() {
		        return itsOtherDB;
		    }

		    public void setGalmetiaMass(boolean theGalmetiaMass) {
		        this.itsGalmetiaMass = theGalmetiaMass;
		    }

		    public boolean getGalmetiaMass() {
		        return itsGalmetiaMass;
		    }

		    public void setGalmetiaSequence(boolean theGalmetiaSequence) {
		        this.itsGalmetiaSequence = theGalmetiaSequence;
		    }

		    public boolean getGalmetiaSequence() {
		        return itsGalmetiaSequence;
		    }

		    public void setGalmetiaComposition(boolean theGalmetiaComposition) {
		        this.itsGalmetiaComposition = theGalmetiaComposition;
		    }

		    public boolean getGalmetiaComposition() {
		        return itsGalmetiaComposition;
		    }

		    public void setCarbohydrateMass(boolean theCarbohydrateMass) {
		        this.itsCarbohydrateMass = theCarbohydrateMass;
		    }

		    public boolean getCarbohydrateMass() {
		        return itsCarbohydrateMass;
		    }

		    public void setPrecursorMZ(boolean thePrecursorMZ) {
		        this.itsPrecursorMZ = thePrecursorMZ;
		    }

		    public boolean getPrecursorMZ() {
		        return itsPrecursorMZ;
		    }

		    public boolean getMSLevel() {
		        return itsMSLevel;
		    }

		    public void setMSLevel(boolean theMSLevel) {
		        this.itsMSLevel = theMSLevel;
		    }

		    public boolean getPrecursorIntensity() {
		        return itsPrecursorIntensity;
		    }

		    public void setPrecursorIntensity(boolean thePrecursorIntensity) {
		        this.itsPrecursorIntensity = thePrecursorIntensity;
		    }

		    public boolean getTagName() {
		        return itsTagName;
		    }

		    public boolean getMassShifts() {
		        return itsMassShifts;
		    }

		    public boolean getNumberOfModifiedResidues() {
		        return itsNumberOfModifiedResidues;
		    }

		    public boolean getRetentionTime() {
		        return itsRetentionTime;
		    }

		    public void setRetentionTime(boolean theRetentionTime) {
		        this.itsRetentionTime = theRetentionTime;
		    }

		    public void setGalmetiaRank(boolean theGalmetiaRank) {
		        this.itsGalmetiaRank = theGalmetiaRank;
		    }

		    public boolean getGalmetiaRank() {
		        return itsGalmetiaRank;
		    }

		    public void setClassItem(boolean theClassItem) {
		        this.itsClassItem = theClassItem;
		    }

		    public boolean getClassItem() {
		        return itsClassItem;
		    }

		    public void setNames(boolean theNames) {
		        this.itsNames = theNames;
		    }

		    public boolean getNames() {
		        return itsNames;
		    }

		    public boolean getPepMass() {
		        return itsPepMass;
		    }

		    public void setPepMass(boolean thePepMass) {
		        this.itsPepMass = thePepMass;
		    }

		    public boolean getPepSeq() {
		        return itsPepSeq;
		    }

		    public void setPepSeq(boolean thePepSeq) {
		        this.itsPepSeq = thePepSeq;
		    }

		    public boolean getSiteOfGlycosylation() {
		        return itsSiteOfGlycosylation;
		    }

		    public void setSiteOfGlycosylation(boolean theSiteOfGlycosylation) {
		        this.itsSiteOfGlycosylation = theSiteOfGlycosylation;
		    }

		    public boolean getPercentMatch() {
		        return itsPercentMatch;
		    }

		    public void setPercentMatch(boolean thePercentMatch) {
		        this.itsPercentMatch = thePercentMatch;
		    }

		    public boolean getIsCartoonView() {
		        return itsIsCartoonView;
		    }

		    public void setIsCartoonView(boolean theIsCartoonView) {
		        this.itsIsCartoonView = theIsCartoonView;
		    }

		    public boolean getIsPredictedStructure() {
		        return itsIsPredictedStructure;
		    }

		    public void setIsPredictedStructure(boolean theIsPredictedStructure) {
		        this.itsIsPredictedStructure = theIsPredictedStructure;
		    }

		    /**
		     * Returns the stored text unparsed; a caller converting it with Integer.parseInt must
		     * expect NumberFormatException for non-numeric text and for a null stored through the
		     * setter.
		     */
		    public String getPredictedStructText() {
		        return itsPredictedStructText;
		    }

		    /**
		     * Any string is kept, for example "abc" or null, and toString later prints it as
		     * given, with null showing as the text null.
		     */
		    public void setPredictedStructText(String thePredictedStructText) {
		        this.itsPredictedStructText = thePredictedStructText;
		    }

		    public boolean getRemoveScansPrecursorMZ() {
		        return itsRemoveScansPrecursorMZ;
		    }

		    public void setRemoveScansPrecursorMZ(boolean theRemoveScansPrecursorMZ) {
		        this.itsRemoveScansPrecursorMZ = theRemoveScansPrecursorMZ;
		    }

		    public boolean getInsertBlankRow() {
		        return itsInsertBlankRow;
		    }

		    public void setInsertBlankRow(boolean theInsertBlankRow) {
		        this.itsInsertBlankRow = theInsertBlankRow;
		    }

		    /**
		     * Returns whatever was last stored, the negative default included; callers must handle
		     * values outside any size range they expect.
		     */
		    public int getImageSize() {
		        return itsImageSize;
		    }

		    public void setImageSize(int theImageSize) {
		        this.itsImageSize = theImageSize;
		    }

		    public boolean getPercentPeptideMatch() {
		        return itsPercentPeptideMatch;
		    }

		    public void setPercentPeptideMatch(boolean thePercentPeptideMatch) {
		        this.itsPercentPeptideMatch = thePercentPeptideMatch;
		    }

		    public void setProximityScore(boolean theProximityScore) {
		        this.itsProximityScore = theProximityScore;
		    }

		    public boolean getProximityScore() {
		        return itsProximityScore;
		    }

		    public boolean getInternalStandardIntensity() {
		        return itsInternalStandardIntensity;
		    }

		    public void setInternalStandardIntensity(boolean theInternalStandardIntensity) {
		        this.itsInternalStandardIntensity = theInternalStandardIntensity;
		    }

		    public boolean getNormalizeAbundance() {
		        return itsNormalizeAbundance;
		    }

		    public void setNormalizeAbundance(boolean theNormalizeAbundance) {
		        this.itsNormalizeAbundance = theNormalizeAbundance;
		    }

		    public boolean getNormalizedIntensity() {
		        return itsNormalizedIntensity;
		    }

		    public void setNormalizedIntensity(boolean theNormalizedIntensity) {
		        this.itsNormalizedIntensity = theNormalizedIntensity;
		    }

		    public boolean getRelativeQuantity() {
		        return itsRelativeQuantity;
		    }

		    public void setRelativeQuantity(boolean theRelativeQuantity) {
		        this.itsRelativeQuantity = theRelativeQuantity;
		    }

		    /**
		     * Starts at 1.0 on a new instance; the setter stores any double, including 0.0, so a
		     * caller that divides by this value must check for zero itself.
		     */
		    public double getAbundanceValue() {
		        return itsAbundanceValue;
		    }

		    public void setAbundanceValue(double theAbundanceValue) {
		        this.itsAbundanceValue = theAbundanceValue;
		    }

		    public double getAmountValue() {
		        return itsAmountValue;
		    }

		    public void setAmountValue(double theAmountValue) {
		        this.itsAmountValue = theAmountValue;
		    }

		    /**
		     * The switch does not clear or reset getThresholdPrecursorIntensityValue; the value
		     * keeps its last setting after the switch is turned off, and it is back in force when
		     * the switch is turned on again.
		     */
		    public boolean getThresholdPrecursorIntensity() {
		        return itsThresholdPrecursorIntensity;
		    }

		    public void setThresholdPrecursorIntensity(boolean theThresholdPrecursorIntensity) {
		        this.itsThresholdPrecursorIntensity = theThresholdPrecursorIntensity;
		    }

		    public double getThresholdPrecursorIntensityValue() {
		        return itsThresholdPrecursorIntensityValue;
		    }

		    public void setThresholdPrecursorIntensityValue(double theThresholdPrecursorIntensityValue) {
		        this.itsThresholdPrecursorIntensityValue = theThresholdPrecursorIntensityValue;
		    }

		    public boolean getSingleGlycosidicMatch() {
		        return itsSingleGlycosidicMatch;
		    }

		    public void setSingleGlycosidicMatch(boolean theSingleGlycosidicMatch) {
		        this.itsSingleGlycosidicMatch = theSingleGlycosidicMatch;
		    }

		    public double getSingleGlycosidicMatchValue() {
		        return itsSingleGlycosidicMatchValue;
		    }

		    public void setSingleGlycosidicMatchValue(double theSingleGlycosidicMatchValue) {
		        this.itsSingleGlycosidicMatchValue = theSingleGlycosidicMatchValue;
		    }

		    public boolean getGlycosidicGlycosidicMatch() {
		        return itsGlycosidicGlycosidicMatch;
		    }

		    public void setGlycosidicGlycosidicMatch(boolean theGlycosidicGlycosidicMatch) {
		        this.itsGlycosidicGlycosidicMatch = theGlycosidicGlycosidicMatch;
		    }

		    public double getGlycosidicGlycosidicMatchValue() {
		        return itsGlycosidicGlycosidicMatchValue;
		    }

		    public void setGlycosidicGlycosidicMatchValue(double theGlycosidicGlycosidicMatchValue) {
		        this.itsGlycosidicGlycosidicMatchValue = theGlycosidicGlycosidicMatchValue;
		    }

		    public boolean getSingleCrossRingMatch() {
		        return itsSingleCrossRingMatch;
		    }

		    public void setSingleCrossRingMatch(boolean theSingleCrossRingMatch) {
		        this.itsSingleCrossRingMatch = theSingleCrossRingMatch;
		    }

		    public double getSingleCrossRingMatchValue() {
		        return itsSingleCrossRingMatchValue;
		    }

		    public void setSingleCrossRingMatchValue(double theSingleCrossRingMatchValue) {
		        this.itsSingleCrossRingMatchValue = theSingleCrossRingMatchValue;
		    }

		    public boolean getCrossRingGlycosidicMatch() {
		        return itsCrossRingGlycosidicMatch;
		    }

		    public void setCrossRingGlycosidicMatch(boolean theCrossRingGlycosidicMatch) {
		        this.itsCrossRingGlycosidicMatch = theCrossRingGlycosidicMatch;
		    }

		    public double getCrossRingGlycosidicMatchValue() {
		        return itsCrossRingGlycosidicMatchValue;
		    }

		    public void setCrossRingGlycosidicMatchValue(double theCrossRingGlycosidicMatchValue) {
		        this.itsCrossRingGlycosidicMatchValue = theCrossRingGlycosidicMatchValue;
		    }

		    public boolean getThresholdProximityScore() {
		        return itsThresholdProximityScore;
		    }

		    public void setThresholdProximityScore(boolean theThresholdProximityScore) {
		        this.itsThresholdProximityScore = theThresholdProximityScore;
		    }

		    public double getThresholdProximityScoreValue() {
		        return itsThresholdProximityScoreValue;
		    }

		    public void setThresholdProximityScoreValue(double theThresholdProximityScoreValue) {
		        this.itsThresholdProximityScoreValue = theThresholdProximityScoreValue;
		    }

		    public void setThresholdPrecursorMZ(boolean theThresholdPrecursorMZ) {
		        this.itsThresholdPrecursorMZ = theThresholdPrecursorMZ;
		    }

		    public boolean getThresholdPrecursorMZ() {
		        return itsThresholdPrecursorMZ;
		    }

		    public void setIsSortResults(boolean theIsSortResults) {
		        this.itsIsSortResults = theIsSortResults;
		    }

		    public boolean getIsSortResults() {
		        return itsIsSortResults;
		    }

		    /**
		     * Stored as given, with no check that it differs from itsThenByOption, so both can
		     * name the same key.
		     */
		    public void setSortByOption(String theSortByOption) {
		        this.itsSortByOption = theSortByOption;
		    }

		    public String getSortByOption() {
		        return itsSortByOption;
		    }

		    public void setThenByOption(String theThenByOption) {
		        this.itsThenByOption = theThenByOption;
		    }

		    public String getThenByOption() {
		        return itsThenByOption;
		    }

		    /**
		     * Any text is kept; the class does not restrict this to particular order names, and
		     * the empty string is the unset default.
		     */
		    public void setOrder(String theOrder) {
		        this.itsOrder = theOrder;
		    }

		    public String getOrder() {
		        return itsOrder;
		    }

		    public void setIsAnnotatedPeaklist(boolean theIsAnnotatedPeaklist) {
		        this.isAnnotatedPeaklist = theIsAnnotatedPeaklist;
		    }

		    public boolean getIsAnnotatedPeaklist() {
		        return isAnnotatedPeaklist;
		    }

		    /**
		     * 0 is both the unset default and a value a caller can store, so a reader cannot tell
		     * an unset fragment type from an explicit 0.
		     */
		    public void setFragmentType(int theFragmentType) {
		        this.itsFragmentType = theFragmentType;
		    }

		    public int getFragmentType() {
		        return itsFragmentType;
		    }

		    public String getTemplateName() {
		        return itsTemplateName;
		    }

		    public void setTemplateName(String aTemplateName) {
		        this.itsTemplateName = aTemplateName;
		    }

		    /**
		     * Uses the is-prefix accessor form, unlike most getters here, which use get even for
		     * booleans; bean tools that look for either name still find this property.
		     */
		    public boolean isTemplateSelected() {
		        return isTemplateSelected;
		    }

		    public void setTemplateSelected(boolean aIsTemplateSelected) {
		        this.isTemplateSelected = aIsTemplateSelected;
		    }
		    
		    /**
		     * Lists options one per line for logging. Several labels end in "ID" whatever the
		     * field means, so the text should not be parsed. itsFragmentType is printed, but
		     * itsTemplateName, isTemplateSelected and isWithAnomericLinkageInfo are left out.
		     */
		    public String toString() {
		        // Built as one concatenation in which every entry after the first begins with a
		        // newline and a space, so the text has no trailing newline. Entries run from the
		        // Galmetia and database flags through precursor, peptide, quantity, threshold and
		        // sort settings, not in field order. Labels up to the threshold entries use "="
		        // with no space after it, while the sort, peaklist and fragment entries use " = ".
		        // On a new instance the first line reads "itsGalmetia ID =true" and the last "
		        // itsFragmentType = 0". The getter-only itsTagName, itsMassShifts and
		        // itsNumberOfModifiedResidues are not printed either.
		        String aExportParam = ("itsGalmetia ID =" + this.itsGalmetiaID
		            + "\n itsGalmetiaMass ID =" + this.itsGalmetiaMass
		            + "\n itsCarbohydrateMass ID =" + this.itsCarbohydrateMass
		            + "\n itsGalmetiaSequence ID =" + this.itsGalmetiaSequence
		            + "\n itsComposition ID =" + this.itsGalmetiaComposition
		            + "\n ProximityScore =" + this.itsProximityScore
		            + "\n itsGalmetiaRank ID =" + this.itsGalmetiaRank
		            + "\n itsPercentMatch ID =" + this.itsPercentMatch
		            + "\n itsClassItem ID =" + this.itsClassItem
		            + "\n itsNames ID =" + this.itsNames
		            + "\n itsReaction =" + this.itsReaction
		            + "\n itsEnzyme ID =" + this.itsEnzyme
		            + "\n itsPathway ID =" + this.itsPathway
		            + "\n itsOtherDB ID =" + this.itsOtherDB
		            + "\n itsThresholdPrecursorMZ =" + this.itsThresholdPrecursorMZ
		            + "\n itsPrecursorMZ ID =" + this.itsPrecursorMZ
		            + "\n itsPrecursorIntensity =" + this.itsPrecursorIntensity
		            + "\n itsMSLevel =" + this.itsMSLevel
		            + "\n itsRetentionTime =" + this.itsRetentionTime
		            + "\n itsGalmetiaStructure ID =" + this.itsGalmetiaStructure
		            + "\n itsPepMass ID =" + this.itsPepMass
		            + "\n itsPepSeq ID =" + this.itsPepSeq
		            + "\n itsSiteOfGlycosylation ID =" + this.itsSiteOfGlycosylation
		            + "\n itsPercentPeptideMatch =" + this.itsPercentPeptideMatch
		            + "\n itsIsPredictedStructure ID =" + this.itsIsPredictedStructure
		            + "\n PredictedStructText =" + this.itsPredictedStructText
		            + "\n itsIsotopicCluster =" + this.itsIsotopicCluster
		            + "\n itsMOne =" + this.itsMOne
		            + "\n itsMTwo =" + this.itsMTwo
		            + "\n itsMThree =" + this.itsMThree
		            + "\n itsMFour =" + this.itsMFour
		            + "\n itsMFive =" + this.itsMFive
		            + "\n itsIncludeTotalIntensity =" + this.itsIncludeTotalIntensity
		            + "\n itsIsCartoonView =" + this.itsIsCartoonView
		            + "\n itsRemoveScansPrecursorMZ =" + this.itsRemoveScansPrecursorMZ
		            + "\n itsInsertBlankRow =" + this.itsInsertBlankRow
		            + "\n itsNormalizeAbundance =" + this.itsNormalizeAbundance
		            + "\n itsInternalStandardIntensity =" + this.itsInternalStandardIntensity
		            + "\n itsNormalizedIntensity =" + this.itsNormalizedIntensity
		            + "\n itsRelativeQuantity =" + this.itsRelativeQuantity
		            + "\n itsImageSize =" + this.itsImageSize
		            + "\n itsAbundanceValue =" + this.itsAbundanceValue
		            + "\n itsAmountValue =" + this.itsAmountValue
		            + "\n itsThresholdPrecursorIntensity =" + this.itsThresholdPrecursorIntensity
		            + "\n itsThresholdPrecursorIntensityValue =" + this.itsThresholdPrecursorIntensityValue
		            + "\n itsSingleGlycosidicMatch =" + this.itsSingleGlycosidicMatch
		            + "\n itsSingleGlycosidicMatchValue =" + this.itsSingleGlycosidicMatchValue
		            + "\n itsGlycosidicGlycosidicMatch =" + this.itsGlycosidicGlycosidicMatch
		            + "\n itsGlycosidicGlycosidicMatchValue =" + this.itsGlycosidicGlycosidicMatchValue
		            + "\n itsSingleCrossRingMatch =" + this.itsSingleCrossRingMatch
		            + "\n itsSingleCrossRingMatchValue =" + this.itsSingleCrossRingMatchValue
		            + "\n itsCrossRingGlycosidicMatch =" + this.itsCrossRingGlycosidicMatch
		            + "\n itsCrossRingGlycosidicMatchValue =" + this.itsCrossRingGlycosidicMatchValue
		            + "\n itsThresholdProximityScore =" + this.itsThresholdProximityScore
		            + "\n itsThresholdProximityScoreValue =" + this.itsThresholdProximityScoreValue
		            + "\n itsIsSortResults = " + this.itsIsSortResults
		            + "\n itsSortByOption = " + this.itsSortByOption
		            + "\n itsThenByOption = " + this.itsThenByOption
		            + "\n itsOrder = " + this.itsOrder
		            + "\n isAnnotatedPeaklist = " + this.isAnnotatedPeaklist
		            + "\n itsFragmentType = " + this.itsFragmentType);		            
		        
		        // A new string is built on every call and nothing is cached, so the output always
		        // reflects the latest setter calls.
		        return aExportParam;
		    }
		    
		    /**
		     * On a constructed instance this returns true from the initializer. When an instance
		     * is read from a stream that holds no value for this field, deserialization runs no
		     * field initializers for this class and leaves the field false.
		     */
		    public boolean isWithAnomericLinkageInfo() {
				return isWithAnomericLinkageInfo;
			}

			/**
			 * Together with isWithAnomericLinkageInfo, this forms a bean property named
			 * withAnomericLinkageInfo, while the field itself keeps the is prefix.
			 */
			public void setWithAnomericLinkageInfo(boolean theIsWithAnomericLinkageInfo) {
				this.isWithAnomericLinkageInfo = theIsWithAnomericLinkageInfo;
			}
			
			/**
			 * Declared after the methods, but Java runs field initializers at construction
			 * regardless of position, so this still defaults to true. As a new field it changes
			 * the default serialized form, which the fixed serialVersionUID keeps compatible.
			 */
			private boolean isWithAnomericLinkageInfo=true;
	  }

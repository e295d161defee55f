/*
 * A mutable result record for one galmetia match: scalar scores, masses, compositions, counts and
 * match values, plus six nested detail objects. The constructor creates one empty instance of each
 * nested type, so their getters return non-null objects until a setter stores null. Every setter
 * simply overwrites its field. No value is checked, derived or kept in step with another, so
 * callers must keep related fields such as the two masses consistent. toString prints only a
 * subset of the fields.
 */
package com.braderen.glycomics.data;

/*!
    \file  GalmetiaInfo.java
    \brief This class holds galmetia Information. 
 */
public class GalmetiaInfo {
	
	private int itsGalmetiaNo;
	
	/**
	 * Name, composition, class and both IDs start as empty strings, but the sequence field starts
	 * as null, so callers of getGalmetiaSeq must handle null.
	 */
	private String itsName = "";

	/**
	 * Starts at 0, the int default, and is separate from the X and Y scores and the double
	 * P_Score.
	 */
	private int itsScore;
	
	private double itsMass;

	private String itsComposition ="";
	
	private String itsMSComposition ="";

	private String itsClass ="";
	
	private ReactionInfo itsReactionInfo;
	
	private PathwayInfo itsPathwayInfo;
	
	private OtherDBInfo itsOtherDBInfo;
	
	private StructureInfoDetail itsStructureInfoDetail;
	
	private EnzymeInfo itsEnzymeInfo;
	
	private Galmetia_OtherInfo itsGalmetia_OtherInfo;
	
	private int itsR_Condition_No;

	/**
	 * getGalmetiaSeq and setGalmetiaSeq read and write this field, not one named after the
	 * sequence.
	 */
	private String itsSequence;
	
	/**
	 * Both parent-ion values start at 0, so an unset value reads the same as a real zero.
	 */
	private double itsParentIonMbyZ = 0;
	
	private double itsParentIonMass = 0;
	
	private int itsXScore = 0;
	
	private int itsYScore = 0;
	
	/**
	 * The ID and the "New" ID are independent. Setting one leaves the other at its previous value,
	 * which is "" at first.
	 */
	private String itsGalmetiaID = "";
	
	private String itsGalmetiaID_New = "";
	
	/**
	 * All six counts start at -1 rather than 0. A reader can tell a count that was never set from
	 * a computed zero, as long as no setter stores -1.
	 */
	private int itsSG_Count = -1;
	
	private int itsSC_Count = -1;
	
	private int itsGG_Count = -1;
	
	private int itsCG_Count = -1;
	
	private int itsLinear_Count = -1;
	
	private int itsCGLinear_Count = -1;
	
	/**
	 * Unlike the counts, the four match values start at 0, so "not set" and "no match" cannot be
	 * told apart.
	 */
	private double itsSGMatch = 0;
	
	private double itsSCMatch = 0;
	
	private double itsGGMatch = 0;
	
	private double itsCGMatch = 0;
	
	/**
	 * GPM, AGI, CPM and ACI start at -1, marking "not set" in the same way as the counts.
	 */
	private double itsGPM = -1;
	
	private double itsAGI = -1;
	
	private double itsCPM = -1;
	
	private double itsACI = -1;
	
	/**
	 * Has no initializer, so it starts at 0.0. The same holds for the mass shift, the
	 * modified-residue count and P_Score.
	 */
	private double itsCompMass;
	
	private double itsPepMatch = 0;
	
	/**
	 * Starts at -1, which reads as "not set" under the same convention as the counts.
	 */
	private int itsIncludeDerivativeValue = -1;
	
	private String itsNGOC_Composition = "";
	
	private String itsTagName = "";
	
	private double itsMassShift;
	
	private int itsNumberOfModifiedResidues;
	
	private double itsP_Score;
	
	/**
	 * Constructor
	 */
	public GalmetiaInfo()
	{
		// Pre-creating the nested objects lets callers fill them in through the getters without a
		// null check or an earlier set call.
		itsReactionInfo = new ReactionInfo();
		itsPathwayInfo = new PathwayInfo();
		itsOtherDBInfo = new OtherDBInfo();
		itsStructureInfoDetail = new StructureInfoDetail();
		itsEnzymeInfo = new EnzymeInfo();
		itsGalmetia_OtherInfo = new Galmetia_OtherInfo();
	}
	
	/**
	 * Sets the GalmetiaNo
	 * @param theGalmetiaNo GalmetiaNo
	 */
	public void setGalmetiaNo(int theGalmetiaNo)
	{
		this.itsGalmetiaNo = theGalmetiaNo;
	}
	
	/**
	 * Returns GalmetiaNo
	 * @return GalmetiaNo
	 */
	public int getGalmetiaNo()
	{
		return itsGalmetiaNo;
	}
	
	/**
	 * Sets the Score
	 * @param theScore Score
	 */
	public void setScore(int theScore)
	{
		this.itsScore = theScore;
	}
	
	/**
	 * Returns Score
	 * @return Score
	 */
	public int getScore()
	{
		return itsScore;
	}
	
	/**
	 * sets the Mass
	 * @param theMass Mass
	 */
	public void setMass(double theMass)
	{
		itsMass = theMass;
	}
	
	/**
	 * Returns Mass
	 * @return Mass
	 */
	public double getMass()
	{
		return itsMass;
	}
	
	/**
	 * sets the Composition
	 * @param theComposition Composition
	 */
	public void setComposition(String theComposition)
	{
		this.itsComposition = theComposition;
	}
	
	/**
	 * Returns Composition
	 * @return Composition
	 */
	public String getComposition()
	{
		return itsComposition;
	}
	
	/**
	 * sets the MS Composition
	 * @param theMSComposition MS Composition
	 */
	public void setMSComposition(String theMSComposition)
	{
		itsMSComposition = theMSComposition;
	}
	
	/**
	 * Returns MS Composition
	 * @return MS Composition
	 */
	public String getMSComposition()
	{
		return itsMSComposition;
	}
	
	/**
	 * Sets the Galmetia name
	 * @param theName Galmetia name
	 */
	public void setName(String theName)
	{
		this.itsName = theName;
	}
	
	/**
	 * Returns Galmetia name
	 * @return Galmetia name
	 */
	public String getName()
	{
		return itsName;
	}
	
	/**
	 * Sets the Galmetia Class
	 * @param theClass Galmetia Class
	 */
	public void setGalmetiaClass(String theClass)
	{
		this.itsClass = theClass;
	}
	
	/**
	 * Returns Galmetia Class
	 * @return Galmetia Class
	 */
	public String getGalmetiaClass()
	{
		return itsClass;
	}
	
	/**
	 * Sets the Galmetia sequence
	 * @param theSeq Galmetia sequence
	 */
	public void setGalmetiaSeq(String theSeq)
	{
		this.itsSequence = theSeq;
	}
	
	/**
	 * Returns Galmetia sequence
	 * @return Galmetia sequence
	 */
	public String getGalmetiaSeq()
	{
		return itsSequence;
	}
	
	/**
	 * Sets the ReactionInfo
	 */
	public void setReactionInfo(ReactionInfo theReactionInfo)
	{
		// Stores the given reference, so later changes made through the caller's object show
		// through getReactionInfo. Passing null replaces the default object.
		itsReactionInfo = theReactionInfo;
	}
	
	/**
	 * Returns the ReactionInfo 
	 * @return ReactionInfo
	 */
	public ReactionInfo getReactionInfo()
	{
		// Returns the held object itself, so changes made through it alter this record.
		return itsReactionInfo;
	}
	
	/**
	 * Sets the PathwayInfo
	 */
	public void setPathwayInfo(PathwayInfo thePathwayInfo)
	{
		itsPathwayInfo = thePathwayInfo;
	}
	
	/**
	 * Returns PathwayInfo
	 * @return PathwayInfo
	 */
	public PathwayInfo getPathwayInfo()
	{
		return itsPathwayInfo;
	}
	
	/**
	 * Sets the EnzymeInfo
	 */
	public void setEnzymeInfo(EnzymeInfo theEnzymeInfo)
	{
		itsEnzymeInfo = theEnzymeInfo;
	}
	
	/**
	 * Returns the EnzymeInfo 
	 * @return EnzymeInfo
	 */
	public EnzymeInfo getEnzymeInfo()
	{
		return itsEnzymeInfo;
	}
	
	/**
	 * Sets the OtherDBInfo
	 */
	public void setOtherDBInfo(OtherDBInfo theOtherDBInfo)
	{
		itsOtherDBInfo = theOtherDBInfo;
	}
	
	/**
	 * Returns OtherDBInfo
	 * @return OtherDBInfo
	 */
	public OtherDBInfo getOtherDBInfo()
	{
		return itsOtherDBInfo;
	}
	
	/**
	 * Sets the StructureInfoDetail
	 */
	public void setStructureInfo(StructureInfoDetail theStructureInfoDetail)
	{
		// The setter and getter are named StructureInfo but hold the StructureInfoDetail field.
		itsStructureInfoDetail = theStructureInfoDetail;
	}
	
	/**
	 * Returns StructureInfoDetail
	 * @return StructureInfoDetail
	 */
	public StructureInfoDetail getStructureInfo()
	{
		return itsStructureInfoDetail;
	}
	
	/**
	 * Sets the R Condition No.
	 * @param theR_Condition_No R Condition No.
	 */
	public void setR_Condition_No(int theR_Condition_No)
	{
		this.itsR_Condition_No = theR_Condition_No;
	}
	
	/**
	 * Returns R Condition No.
	 * @return R Condition No.
	 */
	public int getR_Condition_No()
	{
		return itsR_Condition_No;
	}
		
	public void setParentIonMbyZ(double theParentIonMbyZ)
	{
		itsParentIonMbyZ = theParentIonMbyZ;
	}
	
	public double getParentIonMbyZ()
	{
		return itsParentIonMbyZ;
	}
	
	public void setParentIonMass(double theParentIonMass)
	{
		itsParentIonMass = theParentIonMass;
	}
	
	public double getParentIonMass()
	{
		return itsParentIonMass;
	}
	
	public void setXScore(int theScore)
	{
		itsXScore = theScore;
	}
	
	public int getXScore()
	{
		return itsXScore;
	}
	
	public void setYScore(int theScore)
	{
		itsYScore = theScore;
	}
	
	public int getYScore()
	{
		return itsYScore;
	}
	
	public void setGalmetiaID(String theGalmetiaID)
	{
		itsGalmetiaID = theGalmetiaID;
	}
	
	public String getGalmetiaID()
	{
		return itsGalmetiaID;
	}
	
	public void setSG_Count(int theSG_Count)
	{
		itsSG_Count = theSG_Count;
	}
	
	public int getSG_Count()
	{
		return itsSG_Count;
	}
	
	public void setSC_Count(int theSC_Count)
	{
		itsSC_Count = theSC_Count;
	}
	
	public int getSC_Count()
	{
		return itsSC_Count;
	}
	
	public void setGG_Count(int theGG_Count)
	{
		itsGG_Count = theGG_Count;
	}
	
	public int getGG_Count()
	{
		return itsGG_Count;
	}
	
	public void setCG_Count(int theCG_Count)
	{
		itsCG_Count = theCG_Count;
	}
	
	public int getCG_Count()
	{
		return itsCG_Count;
	}
	
	public void setLinear_Count(int theLinear_Count)
	{
		itsLinear_Count = theLinear_Count;
	}
	
	public int getLinear_Count()
	{
		return itsLinear_Count;
	}
	
	public void setCGLinear_Count(int theCGLinear_Count)
	{
		itsCGLinear_Count = theCGLinear_Count;
	}
	
	public int getCGLinear_Count()
	{
		return itsCGLinear_Count;
	}
	
	public void setSGMatch(double theSGMatch)
	{
		itsSGMatch = theSGMatch;
	}
	
	public double getSGMatch()
	{
		return itsSGMatch;
	}
	
	public void setSCMatch(double theSCMatch)
	{
		itsSCMatch = theSCMatch;
	}
	
	public double getSCMatch()
	{
		return itsSCMatch;
	}
	
	public void setGGMatch(double theGGMatch)
	{
		itsGGMatch = theGGMatch;
	}
	
	public double getGGMatch()
	{
		return itsGGMatch;
	}
	
	public void setCGMatch(double theCGMatch)
	{
		itsCGMatch = theCGMatch;
	}
	
	public double getCGMatch()
	{
		return itsCGMatch;
	}
	
	public void setGPM(double theGPM)
	{
		itsGPM = theGPM;
	}
	
	public double getGPM()
	{
		return itsGPM;
	}
	
	public void setAGI(double theAGI)
	{
		itsAGI = theAGI;
	}
	
	public double getAGI()
	{
		return itsAGI;
	}
	
	public void setCPM(double theCPM)
	{
		itsCPM = theCPM;
	}
	
	public double getCPM()
	{
		return itsCPM;
	}
	
	public void setACI(double theACI)
	{
		itsACI = theACI;
	}
	
	public double getACI()
	{
		return itsACI;
	}
	
	/**
	 * Returns String representation of the object
	 */
	@Override
	public String toString() {
		String aStr = "";
		
		// Nested objects are appended through their own toString, and a null one prints "null".
		// Mass, sequence, counts, parent-ion values, X/Y scores, the new ID, tag and
		// Galmetia_OtherInfo are left out. An empty name leaves two spaces, as in "Name :  Number
		// : 0".
		aStr = "Galmetia ID : " + itsGalmetiaID + " Name : " + itsName + " Number : " + itsGalmetiaNo + " Score : " + itsScore + " Composition : " + itsComposition +
		" MSComposition : " + itsMSComposition + " SG Match : " + itsSGMatch + " SC Match : " + itsSCMatch+ " GG Match : " + itsGGMatch + " CG Match : " + itsCGMatch +  
		" ReactionInfo : " + itsReactionInfo + " EnzymeInfo : " + itsEnzymeInfo + " PathwayInfo : " + itsPathwayInfo + 
		" OtherDBInfo : " + itsOtherDBInfo + " Structure Details : " + itsStructureInfoDetail;
		
		return aStr;
	}

	public double getCompMass() {
		return itsCompMass;
	}

	public void setCompMass(double theCompMass) {
		this.itsCompMass = theCompMass;
	}

	public double getPepMatch() {
		return itsPepMatch;
	}

	public void setPepMatch(double thePepMatch) {
		this.itsPepMatch = thePepMatch;
	}
		
	public int getIncludeDerivativeValue() {
		return itsIncludeDerivativeValue;
	}

	public void setIncludeDerivativeValue(
			int theIncludeDerivativeValue) {
		this.itsIncludeDerivativeValue = theIncludeDerivativeValue;
	}
	
	public String getNGOC_Composition() {
		return itsNGOC_Composition;
	}

	public void setNGOC_Composition(String theNGOC_Composition) {
		this.itsNGOC_Composition = theNGOC_Composition;
	}
	
	public void setP_Score(double theP_Score) {
		this.itsP_Score = theP_Score;
	}
	
	public double getP_Score() {
		return itsP_Score;
	}

	public void setGalmetiaID_New(String theGalmetiaID_New) {
		this.itsGalmetiaID_New = theGalmetiaID_New;
	}
	
	public String getGalmetiaID_New() {
		return itsGalmetiaID_New;
	}
	
	public void setTagName(String theTagName) {
		this.itsTagName = theTagName;
	}
	
	public String getTagName() {
		return itsTagName;
	}
	
	public void setMassShift(double theMassShift) {
		this.itsMassShift = theMassShift;
	}
	
	public double getMassShift() {
		return itsMassShift;
	}
	
	public void setNumberOfModifiedResidues(int theNumberOfModifiedResidues) {
		this.itsNumberOfModifiedResidues = theNumberOfModifiedResidues;
	}
	
	public int getNumberOfModifiedResidues() {
		return itsNumberOfModifiedResidues;
	}
	
	/**
	 * Like the other nested setters, this stores the reference as given and may replace the
	 * constructor's default object with null.
	 */
	public void setGalmetia_OtherInfo(Galmetia_OtherInfo theGalmetia_OtherInfo) {
		this.itsGalmetia_OtherInfo = theGalmetia_OtherInfo;
	}
	
	public Galmetia_OtherInfo getGalmetia_OtherInfo() {
		return itsGalmetia_OtherInfo;
	}
	
}

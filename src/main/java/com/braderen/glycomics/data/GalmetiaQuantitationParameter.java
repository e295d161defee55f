/*
 * Collects one quantitation run's settings in a mutable Serializable bean: names, extract-data
 * flags that mirror radio-button selections, mass tolerance, and collections for templates, ion
 * masses, correction factors and experiment info. Callers set the selection flags first and then
 * call setSelectedAlgoType, which turns the flag combination into one of four algorithm codes read
 * back through getAlgoType; getAlgoType never recomputes on its own. Collection getters hand out
 * the stored object itself, so edits made through them change this parameter's state. toString
 * dumps most fields but leaves out the algorithm code, the correction factor setting name and the
 * ion mass name map.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class GalmetiaQuantitationParameter implements Serializable {
	/**
	 * Must stay fixed for saved instances to remain readable; a new value makes deserializing
	 * older streams throw InvalidClassException.
	 */
	private static final long serialVersionUID = 7212484964930210163L;
	private String itsExperimentName;
	private boolean isOxyTMT6Method;
	private boolean isCustomMethod;

	private String itsTemplateName;
	private String itsSettingName;
	private String itsMethodName;

	// Extract Data
	private boolean isExtractDataChkBoxSelected;
	/**
	 * Defaults to 0.0 until set, and nothing here checks that it is positive.
	 */
	private double itsMassTolerance;
	/**
	 * These flags are independent booleans, so several can be true at once; setSelectedAlgoType
	 * resolves overlaps by checking them in a fixed order.
	 */
	private boolean isClosestPeakRbtSelected;
	private boolean isHighestIntensityRbtSelected;
	private boolean isTotalPeakRbtSelected;
	private boolean isSumIntensityRbtSelected;
	private boolean isAvgIntensityRbtSelected;
	private boolean isFullWidthHalfMassRbtSelected;
	/**
	 * Has no accessors in this class and appears only in toString, as does itsSelectedScanCounter.
	 */
	private Map itsSelectedProfileScanMap = new HashMap();
	private int itsSelectedScanCounter;
	
	//experiment info parameters
	private Map itsExperimentInfoParameterMap = new TreeMap();

	/**
	 * A TreeMap keeps keys sorted, so keys must be mutually comparable, and with natural ordering
	 * a null key throws NullPointerException on put; serialization also needs every key and value
	 * held in these maps and vectors to be Serializable, or writing the object throws
	 * NotSerializableException.
	 */
	private Map itsTemplateMap = new TreeMap();
	private boolean isTemplateToBeUpdate = false;

	// Template and setting method.
	private Vector itsIonMassDataVector = new Vector();
	/**
	 * Stored separately from itsIonMassDataVector, and setting one does not update the other, so
	 * the count and the vector's size can differ.
	 */
	private int itsNoOfIonMass;
	private boolean isTemplateToBeInsertedOrUpdated = false;

	// Correction Factor.
	private Vector itsCorrectionFactorVector = new Vector();

	/**
	 * Starts at 0, which matches none of the four codes below, and keeps that value until
	 * setSelectedAlgoType finds a matching flag combination.
	 */
	private int itsAlgoType;
	public static final int CLOSEST_PEAK_ALGO_TYPE = 1;
	public static final int HIGHEST_INTENSITY_ALGO_TYPE = 2;
	public static final int SUM_INTENSITY_ALGO_TYPE = 3;
	public static final int AVERAGE_INTENSITY_ALGO_TYPE = 4;
	private String itsCorrectionFactorSettingName;
	private Map itsIonMassNameMap = new TreeMap();

	public String getExperimentName() {
		return itsExperimentName;
	}

	public void setExperimentName(String theExperimentName) {
		this.itsExperimentName = theExperimentName;
	}

	public boolean isOxyTMT6Method() {
		return isOxyTMT6Method;
	}

	public void setOxyTMT6Method(boolean theIsOxyTMT6Method) {
		this.isOxyTMT6Method = theIsOxyTMT6Method;
	}

	public boolean isCustomMethod() {
		return isCustomMethod;
	}

	public void setCustomMethod(boolean theIsCustomMethod) {
		this.isCustomMethod = theIsCustomMethod;
	}

	public String getTemplateName() {
		return itsTemplateName;
	}

	public void setTemplateName(String theTemplateName) {
		this.itsTemplateName = theTemplateName;
	}

	public String getSettingName() {
		return itsSettingName;
	}

	public void setSettingName(String theSettingName) {
		this.itsSettingName = theSettingName;
	}

	public String getMethodName() {
		return itsMethodName;
	}

	public void setMethodName(String theMethodName) {
		this.itsMethodName = theMethodName;
	}

	public boolean isExtractDataChkBoxSelected() {
		return isExtractDataChkBoxSelected;
	}

	public void setExtractDataChkBoxSelected(boolean theIsExtractDataChkBoxSelected) {
		this.isExtractDataChkBoxSelected = theIsExtractDataChkBoxSelected;
	}

	public double getMassTolerance() {
		return itsMassTolerance;
	}

	public void setMassTolerance(double theMassTolerance) {
		this.itsMassTolerance = theMassTolerance;
	}

	public boolean isClosestPeakRbtSelected() {
		return isClosestPeakRbtSelected;
	}

	public void setClosestPeakRbtSelected(boolean theIsClosestPeakRbtSelected) {
		this.isClosestPeakRbtSelected = theIsClosestPeakRbtSelected;
	}

	public boolean isHighestIntensityRbtSelected() {
		return isHighestIntensityRbtSelected;
	}

	public void setHighestIntensityRbtSelected(boolean theIsHighestIntensityRbtSelected) {
		this.isHighestIntensityRbtSelected = theIsHighestIntensityRbtSelected;
	}

	public boolean isTotalPeakRbtSelected() {
		return isTotalPeakRbtSelected;
	}

	public void setTotalPeakRbtSelected(boolean theIsTotalPeakRbtSelected) {
		this.isTotalPeakRbtSelected = theIsTotalPeakRbtSelected;
	}

	public boolean isSumIntensityRbtSelected() {
		return isSumIntensityRbtSelected;
	}

	public void setSumIntensityRbtSelected(boolean theIsSumIntensityRbtSelected) {
		this.isSumIntensityRbtSelected = theIsSumIntensityRbtSelected;
	}

	public boolean isAvgIntensityRbtSelected() {
		return isAvgIntensityRbtSelected;
	}

	public void setAvgIntensityRbtSelected(boolean theIsAvgIntensityRbtSelected) {
		this.isAvgIntensityRbtSelected = theIsAvgIntensityRbtSelected;
	}

	public boolean isFullWidthHalfMassRbtSelected() {
		return isFullWidthHalfMassRbtSelected;
	}

	public void setFullWidthHalfMassRbtSelected(boolean theIsFullWidthHalfMassRbtSelected) {
		this.isFullWidthHalfMassRbtSelected = theIsFullWidthHalfMassRbtSelected;
	}

	/**
	 * Returns the live map, not a copy, so callers that put into it change this parameter
	 * directly.
	 */
	public Map getTemplateMap() {
		return itsTemplateMap;
	}

	/**
	 * Stores the given reference as is, so a null argument makes later getter calls return null
	 * and toString print null.
	 */
	public void setTemplateMap(Map theTemplateMap) {
		this.itsTemplateMap = theTemplateMap;
	}

	public boolean isTemplateToBeUpdate() {
		return isTemplateToBeUpdate;
	}

	public void setTemplateToBeUpdate(boolean theIsTemplateToBeUpdate) {
		this.isTemplateToBeUpdate = theIsTemplateToBeUpdate;
	}

	/**
	 * Vector synchronizes each method call, but compound edits made through this shared reference
	 * still need external locking.
	 */
	public Vector getIonMassDataVector() {
		return itsIonMassDataVector;
	}

	public void setIonMassDataVector(Vector theIonMassDataVector) {
		this.itsIonMassDataVector = theIonMassDataVector;
	}

	public int getNoOfIonMass() {
		return itsNoOfIonMass;
	}

	public void setNoOfIonMass(int theNoOfIonMass) {
		this.itsNoOfIonMass = theNoOfIonMass;
	}

	public boolean isTemplateToBeInsertedOrUpdated() {
		return isTemplateToBeInsertedOrUpdated;
	}

	public void setTemplateToBeInsertedOrUpdated(boolean theIsTemplateToBeInsertedOrUpdated) {
		this.isTemplateToBeInsertedOrUpdated = theIsTemplateToBeInsertedOrUpdated;
	}

	public Vector getCorrectionFactorVector() {
		return itsCorrectionFactorVector;
	}

	public void setCorrectionFactorVector(Vector theCorrectionFactorVector) {
		this.itsCorrectionFactorVector = theCorrectionFactorVector;
	}

	public Map getExperimentInfoParameterMap() {
		return itsExperimentInfoParameterMap;
	}

	public void setExperimentInfoParameterMap(Map theExperimentInfoParameterMap) {
		this.itsExperimentInfoParameterMap = theExperimentInfoParameterMap;
	}
	
	/**
	 * Returns the last value computed by setSelectedAlgoType; changing the radio flags afterwards
	 * has no effect here until that method runs again.
	 */
	public int getAlgoType() {
		return itsAlgoType;
	}

	/**
	 * Checks combinations in order and stops at the first match. Closest=true with total=false
	 * gives 1. Highest=true with total=false gives 2 unless closest is also true. Total=true with
	 * sum=true gives 3 even if avg is also true, and total=true with only avg gives 4. With
	 * total=true, the closest and highest flags are ignored. If nothing matches, such as
	 * total=true with neither sum nor avg, itsAlgoType keeps its previous value. The
	 * full-width-half-mass flag plays no part.
	 */
	public void setSelectedAlgoType() {
		if (isClosestPeakRbtSelected() && !isTotalPeakRbtSelected()) {
			itsAlgoType = GalmetiaQuantitationParameter.CLOSEST_PEAK_ALGO_TYPE;
		} else if (isHighestIntensityRbtSelected() && !isTotalPeakRbtSelected()) {
			itsAlgoType = GalmetiaQuantitationParameter.HIGHEST_INTENSITY_ALGO_TYPE;
		} else if (isTotalPeakRbtSelected() && isSumIntensityRbtSelected()) {
			itsAlgoType = GalmetiaQuantitationParameter.SUM_INTENSITY_ALGO_TYPE;
		} else if (isTotalPeakRbtSelected() && isAvgIntensityRbtSelected()) {
			itsAlgoType = GalmetiaQuantitationParameter.AVERAGE_INTENSITY_ALGO_TYPE;
		}
	}

	public String getCorrectionFactorSettingName() {
		return itsCorrectionFactorSettingName;
	}

	public void setCorrectionFactorSettingName(String aCorrectionFactorSettingName) {
		this.itsCorrectionFactorSettingName = aCorrectionFactorSettingName;
	}

	public Map getIonMassNameMap() {
		return itsIonMassNameMap;
	}

	public void setIonMassNameMap(Map theIonMassNameMap) {
		this.itsIonMassNameMap = theIonMassNameMap;
	}

	@Override
	public String toString() {
		// The capacity of 512 is only a sizing hint; the builder grows when the appended map and
		// vector contents exceed it, and each collection is printed through its own toString.
		return new StringBuilder(512).append("GalmetiaQuantitationParameter [itsExperimentName=")
				.append(itsExperimentName).append(", isOxyTMT6Method=").append(isOxyTMT6Method)
				.append(", isCustomMethod=").append(isCustomMethod).append(", itsTemplateName=").append(itsTemplateName)
				.append(", itsSettingName=").append(itsSettingName).append(", itsMethodName=").append(itsMethodName)
				.append(", isExtractDataChkBoxSelected=").append(isExtractDataChkBoxSelected)
				.append(", itsMassTolerance=").append(itsMassTolerance).append(", isClosestPeakRbtSelected=")
				.append(isClosestPeakRbtSelected).append(", isHighestIntensityRbtSelected=")
				.append(isHighestIntensityRbtSelected).append(", isTotalPeakRbtSelected=")
				.append(isTotalPeakRbtSelected).append(", isSumIntensityRbtSelected=").append(isSumIntensityRbtSelected)
				.append(", isAvgIntensityRbtSelected=").append(isAvgIntensityRbtSelected)
				.append(", isFullWidthHalfMassRbtSelected=").append(isFullWidthHalfMassRbtSelected)
				.append(", itsSelectedProfileScanMap=").append(itsSelectedProfileScanMap)
				.append(", itsSelectedScanCounter=").append(itsSelectedScanCounter)
				.append(", itsExperimentInfoParameterMap=").append(itsExperimentInfoParameterMap)
				.append(", itsTemplateMap=").append(itsTemplateMap).append(", isTemplateToBeUpdate=")
				.append(isTemplateToBeUpdate).append(", itsIonMassDataVector=").append(itsIonMassDataVector)
				.append(", itsNoOfIonMass=").append(itsNoOfIonMass).append(", isTemplateToBeInsertedOrUpdated=")
				.append(isTemplateToBeInsertedOrUpdated).append(", itsCorrectionFactorVector=")
				.append(itsCorrectionFactorVector).append("]").toString();

	}
}

/*
 * Holds the option lists, lookup maps and three float defaults that the program binds to and from
 * XML, as one serializable bean. The constructor gives every collection field an empty instance,
 * so a new object never returns null from a getter unless a setter is passed null. Getters return
 * the stored collection itself rather than a copy, so callers usually fill or read these
 * collections in place, and every change is seen by anyone holding the same object. Most
 * collections are raw types, so their element types are not checked at compile time.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to store Parameters required for XML binding purpose.
 *
 */
public class XMLParameter implements Serializable {
	/** The serial version uid */
	static final long serialVersionUID = -8462384928232262119L;
	/**
	 * The three float defaults start at 0.0f and keep that value until their setters are called.
	 * Nothing in this class checks sign or range, so negative or NaN values are stored as given.
	 */
	private float defaultParentIon = 0.0f;
	private float defaultParentIonError = 0.0f;
	private float defaultPeakTolerance = 0.0f;
	/**
	 * Raw List and Map fields accept any element type. Whoever reads them must cast to the type
	 * the writer put in, and a wrong cast fails only when it runs.
	 */
	private List derivatisationList = null;
	private List reducingTerminalList = null;
	private List ionModeList = null;
	private List adductList = null;

	private List classList = null;
	/**
	 * Created as a HashMap, so iterating it gives no defined key order, unlike the two
	 * LinkedHashMap fields below.
	 */
	private Map subClassMap = null;

	private List pathwayList = null;
	private List sourceList = null;

	private Map aminoAcidMap = null;
	private Map nTerminalModificationMap = null;
	private Map cTerminalModificationMap = null;
	private Map methionineModificationMap = null;
	private Map cysteineModificationMap = null;
	private Map lysineModificationMap = null;

	private List oSourceList = null;
	private List oClassificationList = null;
	private List enzymeList = null;
	private List structureList = null;
	private List galmetiaTypeList = null;
	private List monomersList = null;
	private List missCleavageList = null;
	private List noGsiteList = null;
	private List galmetiaReducingEndAdditionalList = null;
	private List modificationTypeList = null;
	/**
	 * Created as a LinkedHashMap, so iteration follows the order in which keys were first put. If
	 * the setter replaces it with a map of another kind, that ordering is no longer assured.
	 */
	private Map modifiedResidueReplaceGroupMap = null;

	private List replaceWithOptionList = null;
	private List excludeMonosaccharidesList = null;
	/**
	 * These two are the only generic fields: a list of strings, and a map from a string key to an
	 * inner map of string to Integer. Both are built in the constructor and have getters only, so
	 * their references never change after construction and callers change them only through the
	 * returned objects.
	 */
	private List<String> uncheckedMonosaccharidesList = null;
	private Map<String, Map<String, Integer>> selectedModifiedResidueReplaceGroupMap = null;

	/**
	 * Allocates every collection up front, so code that adds to a getter's result directly needs
	 * no null check. The float fields keep their 0.0f initialisers.
	 */
	public XMLParameter() {
		this.derivatisationList = new ArrayList();
		this.reducingTerminalList = new ArrayList();
		this.ionModeList = new ArrayList();
		this.adductList = new ArrayList();
		this.classList = new ArrayList();

		this.pathwayList = new ArrayList();
		this.sourceList = new ArrayList();

		this.subClassMap = new HashMap();

		this.aminoAcidMap = new HashMap();
		this.nTerminalModificationMap = new HashMap();
		this.cTerminalModificationMap = new HashMap();
		this.methionineModificationMap = new HashMap();
		this.cysteineModificationMap = new HashMap();
		this.lysineModificationMap = new HashMap();

		this.oSourceList = new ArrayList();
		this.oClassificationList = new ArrayList();
		this.enzymeList = new ArrayList();
		this.structureList = new ArrayList();
		this.galmetiaTypeList = new ArrayList();
		this.monomersList = new ArrayList();
		this.excludeMonosaccharidesList = new ArrayList();
		this.uncheckedMonosaccharidesList = new ArrayList<String>();
		this.missCleavageList = new ArrayList();
		this.noGsiteList = new ArrayList();
		this.galmetiaReducingEndAdditionalList = new ArrayList();
		this.modificationTypeList = new ArrayList();
		// Insertion-ordered, like selectedModifiedResidueReplaceGroupMap below, so both keep
		// entries in the order they were added.
		this.modifiedResidueReplaceGroupMap = new LinkedHashMap();
		this.replaceWithOptionList = new ArrayList();
		this.selectedModifiedResidueReplaceGroupMap = new LinkedHashMap();
	}

	public float getDefaultParentIon() {
		return this.defaultParentIon;
	}

	public void setDefaultParentIon(float defaultParentIon) {
		this.defaultParentIon = defaultParentIon;
	}

	public float getDefaultParentIonError() {
		return this.defaultParentIonError;
	}

	public void setDefaultParentIonError(float defaultParentIonError) {
		this.defaultParentIonError = defaultParentIonError;
	}

	public float getDefaultPeakTolerance() {
		return this.defaultPeakTolerance;
	}

	public void setDefaultPeakTolerance(float defaultPeakTolerance) {
		this.defaultPeakTolerance = defaultPeakTolerance;
	}

	/**
	 * Returns the live list, so adding to it changes this object's state without going through the
	 * setter.
	 */
	public List getDerivatisationList() {
		return this.derivatisationList;
	}

	/**
	 * Stores the given reference as it is. Passing null makes the getter return null, and later
	 * changes to the caller's list show up here because no copy is taken.
	 */
	public void setDerivatisationList(List derivatisationList) {
		this.derivatisationList = derivatisationList;
	}

	public List getReducingTerminalList() {
		return this.reducingTerminalList;
	}

	public void setReducingTerminalList(List reducingTerminalList) {
		this.reducingTerminalList = reducingTerminalList;
	}

	public List getIonModeList() {
		return this.ionModeList;
	}

	public void setIonModeList(List ionModeList) {
		this.ionModeList = ionModeList;
	}

	public List getAdductList() {
		return this.adductList;
	}

	public void setAdductList(List adductList) {
		this.adductList = adductList;
	}

	public List getClassList() {
		return this.classList;
	}

	public void setClassList(List classList) {
		this.classList = classList;
	}

	public List getPathwayList() {
		return this.pathwayList;
	}

	public void setPathwayList(List pathwayList) {
		this.pathwayList = pathwayList;
	}

	public List getSourceList() {
		return this.sourceList;
	}

	public void setSourceList(List sourceList) {
		this.sourceList = sourceList;
	}

	public Map getAminoAcidMap() {
		return this.aminoAcidMap;
	}

	public void setAminoAcidMap(Map aminoAcidMap) {
		this.aminoAcidMap = aminoAcidMap;
	}

	public Map getNTerminalModificationMap() {
		return this.nTerminalModificationMap;
	}

	public void setNTerminalModificationMap(Map nTerminalModificationMap) {
		this.nTerminalModificationMap = nTerminalModificationMap;
	}

	public Map getCTerminalModificationMap() {
		return this.cTerminalModificationMap;
	}

	public void setCTerminalModificationMap(Map cTerminalModificationMap) {
		this.cTerminalModificationMap = cTerminalModificationMap;
	}

	public Map getMethionineModificationMap() {
		return this.methionineModificationMap;
	}

	public void setMethionineModificationMap(Map methionineModificationMap) {
		this.methionineModificationMap = methionineModificationMap;
	}

	public Map getCysteineModificationMap() {
		return this.cysteineModificationMap;
	}

	public void setCysteineModificationMap(Map cysteineModificationMap) {
		this.cysteineModificationMap = cysteineModificationMap;
	}

	public Map getLysineModificationMap() {
		return this.lysineModificationMap;
	}

	public void setLysineModificationMap(Map lysineModificationMap) {
		this.lysineModificationMap = lysineModificationMap;
	}

	public Map getSubClassMap() {
		return this.subClassMap;
	}

	public void setSubClassMap(Map subClassMap) {
		this.subClassMap = subClassMap;
	}

	public List getStructureList() {
		return this.structureList;
	}

	public void setStructureList(List structureList) {
		this.structureList = structureList;
	}

	public List getGalmetiaTypeList() {
		return this.galmetiaTypeList;
	}

	public void setGalmetiaTypeList(List galmetiaTypeList) {
		this.galmetiaTypeList = galmetiaTypeList;
	}

	public List getMonomersList() {
		return this.monomersList;
	}

	public void setMonomersList(List monomersList) {
		this.monomersList = monomersList;
	}

	public List getOSourceList() {
		return this.oSourceList;
	}

	public void setOSourceList(List oSourceList) {
		this.oSourceList = oSourceList;
	}

	public List getOClassificationList() {
		return this.oClassificationList;
	}

	public void setOClassificationList(List oClassificationList) {
		this.oClassificationList = oClassificationList;
	}

	public List getEnzymeList() {
		return this.enzymeList;
	}

	public void setEnzymeList(List enzymeList) {
		this.enzymeList = enzymeList;
	}

	/**
	 * The accessor pair is named MissClvgList while the field is missCleavageList. Code that finds
	 * properties by accessor name sees missClvgList.
	 */
	public List getMissClvgList() {
		return this.missCleavageList;
	}

	public void setMissClvgList(List missClvgList) {
		this.missCleavageList = missClvgList;
	}

	public List getNoGsiteList() {
		return this.noGsiteList;
	}

	public void setNoGsiteList(List noGsiteList) {
		this.noGsiteList = noGsiteList;
	}

	public List getGalmetiaReducingEndAdditionalList() {
		return this.galmetiaReducingEndAdditionalList;
	}

	public void setGalmetiaReducingEndAdditionalList(List galmetiaReducingEndAdditionalList) {
		this.galmetiaReducingEndAdditionalList = galmetiaReducingEndAdditionalList;
	}

	public List getModificationTypeList() {
		return this.modificationTypeList;
	}

	public void setModificationTypeList(List modificationTypeList) {
		this.modificationTypeList = modificationTypeList;
	}
	
	public Map getModifiedResidueReplaceGroupMap() {
		return this.modifiedResidueReplaceGroupMap;
	}

	/**
	 * Any Map can be set here, so the insertion order that the constructor's LinkedHashMap gives
	 * is kept only if the caller passes an ordered map.
	 */
	public void setModifiedResidueReplaceGroupMap(Map modifiedResidueReplaceGroupMap) {
		this.modifiedResidueReplaceGroupMap = modifiedResidueReplaceGroupMap;
	}

	public List getReplaceWithOptionList() {
		return this.replaceWithOptionList;
	}

	public void setReplaceWithOptionList(List replaceWithOptionList) {
		this.replaceWithOptionList = replaceWithOptionList;
	}

	public List getExcludeMonosaccharidesList() {
		return this.excludeMonosaccharidesList;
	}

	public void setExcludeMonosaccharidesList(List excludeMonosaccharidesList) {
		this.excludeMonosaccharidesList = excludeMonosaccharidesList;
	}

	/**
	 * Returns the list created in the constructor. Since only a getter exists, this reference
	 * stays the same for the object's whole life.
	 */
	public List<String> getUncheckedMonosaccharidesList() {
		return this.uncheckedMonosaccharidesList;
	}

	/**
	 * Outer keys map to inner maps of string to Integer. Only the outer map is known to keep
	 * insertion order; each inner map is whatever kind of map the caller puts in.
	 */
	public Map<String, Map<String, Integer>> getSelectedModifiedResidueReplaceGroupMap() {
		return this.selectedModifiedResidueReplaceGroupMap;
	}
}

/*
 * Value object for one experiment. It holds the experiment number, the replicate count, the
 * selected replicate profiles, a control ion value, reporter ion values, a map from replicate
 * galmetia to profile number lists, and an error string. Each setter keeps the collection it is
 * given, so later changes the caller makes to that collection show through the getters.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * VO for storing experiment information (expt no, replicates, reporter ion values)
 */

public class ExperimentInfoParameter implements Serializable {
	private int itsExperimentNo;
	private int itsNoOfReplicates;
	/**
	 * The set and the map have no initializer and stay null until set. The reporter list starts as
	 * an empty ArrayList, and the error string starts empty.
	 */
	private Set itsSelectedReplicateProfileSet;
	private double itsControlIonValue;
	private List itsReporterIonValueList = new ArrayList();
	private Map itsReplicateGalmetia_ProfileNoListMap;
	private String itsErrString = "";

	public int getExperimentNo() {
		return itsExperimentNo;
	}
	public void setExperimentNo(int theExperimentNo) {
		itsExperimentNo = theExperimentNo;
	}
	
	public int getNoOfReplicates() {
		return itsNoOfReplicates;
	}
	public void setNoOfReplicates(int theNoOfReplicates) {
		itsNoOfReplicates = theNoOfReplicates;
	}
	
	public Set getSelectedReplicateProfileSet() {
		return itsSelectedReplicateProfileSet;
	}
	public void setSelectedReplicateProfileSet(Set theSelectedReplicateProfileSet) {
		itsSelectedReplicateProfileSet = theSelectedReplicateProfileSet;
	}
	
	public double getControlIonValue() {
		return itsControlIonValue;
	}
	public void setControlIonValue(double theControlIonValue) {
		itsControlIonValue = theControlIonValue;
	}
	
	public List getReporterIonValueList() {
		return itsReporterIonValueList;
	}
	public void setReporterIonValueList(List theReporterIonValueList) {
		itsReporterIonValueList = theReporterIonValueList;
	}
	
	public Map getReplicateGalmetia_ProfileNoListMap() {
		return itsReplicateGalmetia_ProfileNoListMap;
	}
	public void setReplicateGalmetia_ProfileNoListMap(Map theReplicateGalmetia_ProfileNoListMap) {
		itsReplicateGalmetia_ProfileNoListMap = theReplicateGalmetia_ProfileNoListMap;
	}

	/**
	 * The accessor names say ErrorString while the field is itsErrString. Both refer to the same
	 * value.
	 */
	public String getErrorString() {
		return itsErrString;
	}
	public void setErrorString(String theErrString) {
		itsErrString = theErrString;
	}
}

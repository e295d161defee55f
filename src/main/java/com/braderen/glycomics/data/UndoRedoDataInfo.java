/*
 * Groups an AnnotationDataInfo, a list, an action string and an int index in one Serializable
 * object, read and replaced only through plain getters and setters with no checks.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UndoRedoDataInfo implements Serializable{

	
	private AnnotationDataInfo itsAnnotatedDataInfo;
	/**
	 * The list is untyped, so serializing this object only works if its elements are serializable
	 * too.
	 */
	private List itsSelectedDataInfoList;
	private String itsLastAction;
	/**
	 * Stays 0 until set.
	 */
	private int itsMovableIndex;
	
	public UndoRedoDataInfo(){
		// Starts empty, so the getter returns null only after setSelectedDataInfoList(null).
		itsSelectedDataInfoList = new ArrayList();
	}
	public List getSelectedDataInfoList() {
		return itsSelectedDataInfoList;
	}
	/**
	 * Keeps the caller's list itself, so later changes on either side are shared.
	 */
	public void setSelectedDataInfoList(List theSelectedDataInfoList) {
		this.itsSelectedDataInfoList = theSelectedDataInfoList;
	}
	public AnnotationDataInfo getAnnotatedDataInfo() {
		return itsAnnotatedDataInfo;
	}
	public void setAnnotatedDataInfo(AnnotationDataInfo theAnnotatedDataInfo) {
		this.itsAnnotatedDataInfo = theAnnotatedDataInfo;
	}
	public String getLastAction() {
		return itsLastAction;
	}
	public void setLastAction(String theLastAction) {
		this.itsLastAction = theLastAction;
	}
	public int getMovableIndex() {
		return itsMovableIndex;
	}
	public void setMovableIndex(int theMovableIndex) {
		this.itsMovableIndex = theMovableIndex;
	}

}

/*
 * Stores the common description of one cut as five plain fields filled by setters and read by
 * getters, with no checks or derived values. Subclasses add their own node numbers and override
 * toString, while FragmentInfo collects these objects in its cleavage list and joins their names
 * into a label.
 */
package com.braderen.glycomics.fragmentation.data;

/**
 * Base for one cleavage of a galmetia fragment; subclasses add the node numbers the cut touches.
 * Fields are package-private so subclass toString methods read them directly.
 */
public abstract class CleavageInfo implements Cloneable{

	/**
	 * The int fields start at 0 and the name at null until a setter runs.
	 */
	int cleavageID ;
	String cleavageName ;
	int cleavageType ;
	int cleavageLevel ;
	int branchType ;
		
	
	public void setCleavageID(int cleavageID) {
		this.cleavageID = cleavageID;
	}
	public void setCleavageName(String cleavageName) {
		this.cleavageName = cleavageName;
	}
	public void setCleavageType(int cleavageType) {
		this.cleavageType = cleavageType;
	}
	public void setCleavageLevel(int cleavageLevel) {
		this.cleavageLevel = cleavageLevel;
	}
	public void setBranchType(int branchType) {
		this.branchType = branchType;
	}	
	
	public int getCleavageID() {
		return cleavageID;
	}
	public String getCleavageName() {
		return cleavageName;
	}
	public int getCleavageType() {
		return cleavageType;
	}
	public int getCleavageLevel() {		
		return cleavageLevel;
	}
	public int getBranchType() {		
		return branchType;
	}
	
	@Override
	public String toString(){
		return " BranchType : "+branchType+"CleavageID : "+cleavageID+" Cleavage Level : "+cleavageLevel+"Cleavage Type : "+cleavageType+"Cleavage Name : "+cleavageName;		
	}
	
	/**
	 * Object.clone copies every field, subclass fields included; since the class implements
	 * Cloneable, the catch branch is not reached.
	 */
	public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            return null;
        }
    }
}

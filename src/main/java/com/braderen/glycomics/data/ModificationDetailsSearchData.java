/*
 * Holds one modification search entry: the group to replace at a carbon position, the option that
 * replaces it, and the resulting delta mass. Each value is stored and returned unchanged by plain
 * accessors.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class ModificationDetailsSearchData implements Serializable {
	
	private static final long serialVersionUID = 4962646728797454881L;
	private String replaceGroup;
	private int carbonPosition;
	private String replaceWithOption;
	/**
	 * Starts at 0.0f when never set, and carbonPosition starts at 0, because both are primitives;
	 * the two strings start null.
	 */
	private float modificationDetailsDeltaMass;
	
	public String getReplaceGroup() {
		return replaceGroup;
	}
	public void setReplaceGroup(String replaceGroup) {
		this.replaceGroup = replaceGroup;
	}
	
	public int getCarbonPosition() {
    return carbonPosition;
  }
  public void setCarbonPosition(int carbonPosition) {
    this.carbonPosition = carbonPosition;
  }
  public String getReplaceWithOption() {
		return replaceWithOption;
	}
	public void setReplaceWithOption(String replaceWithOption) {
		this.replaceWithOption = replaceWithOption;
	}
	public float getModificationDetailsDeltaMass() {
		return modificationDetailsDeltaMass;
	}
	public void setModificationDetailsDeltaMass(float modificationDetailsDeltaMass) {
		this.modificationDetailsDeltaMass = modificationDetailsDeltaMass;
	}
	
	@Override
	public String toString() {
		// Unset fields still print, for example "replaceGroup=null, carbonPosition=0". The label
		// prefix is fixed text and is not taken from the class name.
		return "ModificationDetailsData [replaceGroup=" + replaceGroup
				+ ", carbonPosition=" + carbonPosition + ", replaceWithOption="
				+ replaceWithOption + ", modificationDetailsDeltaMass="
				+ modificationDetailsDeltaMass + "]";
	}
	

}

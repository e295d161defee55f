/*
 * Records where a profile's detail data sits: a size, a long byte offset and an int count of bytes
 * to read. setNoOfBytesToRead pairs with getProfileDetailsBytesToRead.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class ProfileScanDetails implements Serializable {

	private static final long serialVersionUID = 7556917596647010861L;
	
	private int itsSize;
	
	/**
	 * Stored as a long, so offsets beyond the int range fit.
	 */
	private long itsProfileDetailsDataOffset ;
	
	private int itsNoOfBytesToRead ;
	
	public void setSize(int itsSize) {
		this.itsSize = itsSize;
	}
	
	public int getSize() {
		return itsSize;
	}
	
	public void setProfileDetailsDataOffset(long itsMZIntensityDataOffset ) {
		this.itsProfileDetailsDataOffset = itsMZIntensityDataOffset ;
	}
	
	public long getProfileDetailsDataOffset() {
		return itsProfileDetailsDataOffset ;
	}
	
	public void setNoOfBytesToRead(int itsNoOfMZIntensityBytesToRead) {
		this.itsNoOfBytesToRead = itsNoOfMZIntensityBytesToRead;
	}
	
	public int getProfileDetailsBytesToRead() {
		return itsNoOfBytesToRead;
	}
}

package com.braderen.glycomics.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the scan headers of one event within a segment. Equality uses segmentNo and newEventNo,
 * and the hash uses newEventNo plus segmentNo, so the two agree.
 */
public class LcdFileEventInfo 
{
	private String eventName;
	private int eventNo, segmentNo, newEventNo;
	private List <LcdScanHeaderInfo> scanList;
	private String polarity =  "", instrumentType = "";
	private String lcdScanType = "";
	private double precursorMz;
	/**
	 * LinkedHashSet keeps scan types in first-insertion order and drops duplicates.
	 */
	private Set <String> scanTypeSet = new LinkedHashSet <String> ();
	
	
	public LcdFileEventInfo()
	{
		// Starts with an empty list so toString can call size() before any scans are added;
		// setScanList(null) would make toString throw.
		scanList = new ArrayList <LcdScanHeaderInfo> ();
	}

	/**
	 * @return the eventNo
	 */
	public int getEventNo() {
		return eventNo;
	}

	/**
	 * @param eventNo the eventNo to set
	 */
	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	/**
	 * @return the segmentNo
	 */
	public int getSegmentNo() {
		return segmentNo;
	}
	
	/**
	 * @param segmentNo the segmentNo to set
	 */
	public void setSegmentNo(int segmentNo) {
		this.segmentNo = segmentNo;
	}
	
	/**
	 * Returns the live raw list, not a copy; changes made by callers show up in this event.
	 */
	public List getScanList()
	{	
		return scanList;
	}
	
	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}
	
	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
	/**
	 * @param scanList the scanList to set
	 */
	public void setScanList(List <LcdScanHeaderInfo> scanList) {
		this.scanList = scanList;
	}

	/**
	 * @return the polarity
	 */
	public String getPolarity() {
		return polarity;
	}

	/**
	 * @param polarity the polarity to set
	 */
	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

	public String getInstrumentType() {
		return instrumentType;
	}

	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}
	
	public String getLcdScanType() {
		return lcdScanType;
	}

	public void setLcdScanType(String lcdScanType) {
		this.lcdScanType = lcdScanType;
	}

	public double getPrecursorMz() {
		return precursorMz;
	}

	public void setPrecursorMz(double precursorMz) {
		this.precursorMz = precursorMz;
	}

	/**
	 * @return the newEventNo
	 */
	public int getNewEventNo() {
		return newEventNo;
	}

	/**
	 * @param newEventNo the newEventNo to set
	 */
	public void setNewEventNo(int newEventNo) {
		this.newEventNo = newEventNo;
	}
	
	/**
	 * @return the scanTypeSet
	 */
	public Set<String> getScanTypeSet() {
		return scanTypeSet;
	}

	/**
	 * @param scanTypeSet the scanTypeSet to set
	 */
	public void setScanTypeSet(Set<String> scanTypeSet) {
		this.scanTypeSet = scanTypeSet;
	}

	@Override
	public int hashCode(){
		
		// Hashes the sum as text, so different pairs with the same sum collide, e.g. segment 1
		// event 2 and segment 2 event 1 both hash "3". Changing newEventNo or segmentNo while the
		// object sits in a HashSet or HashMap strands it.
		int hashcode = new Integer(newEventNo+segmentNo).toString().hashCode();
		
		return hashcode;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if(obj instanceof LcdFileEventInfo) {
			
			LcdFileEventInfo eventInfo = (LcdFileEventInfo)obj;
			
			// Two events are equal only when segmentNo and newEventNo both match; eventName,
			// eventNo and the scans are ignored.
			if(eventInfo.getSegmentNo() == this.segmentNo && eventInfo.getNewEventNo() == this.newEventNo) {
				return true;
			}
			else {
				return false;	
			}
		}
		
		return false;
	}

	@Override
	public String toString() {
		
		// Reports eventNo, not newEventNo, so two events that are equal can print differently.
		return " eventName="+eventName+" segmentNo="+segmentNo+" eventNo="+eventNo+" scanList.size()="+scanList.size();
		
	}
}

/*
 * Stores the settings for filtering quantitation scan results. There are five on/off switches for
 * experiment number, replicate number, retention time, charge and precursor MBYZ, a chosen lower
 * and upper bound for each, and a master switch for filtering as a whole. It also carries fixed
 * limits for each range, default values, an optional settings name and the ID of the chosen
 * galmetia. The constructor resets everything to the widest ranges with every switch off; callers
 * then turn switches on and narrow bounds through the setters.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class GalmetiaQuantitationScanViewFilterResultsParam implements Serializable {

	/**
	 * Fixed so that serialized settings stay readable when the class is recompiled with compatible
	 * changes.
	 */
	private static final long serialVersionUID = 9053872959913207124L;
	
	public final int MIN_EXPERIMENT_NO = 1;
	public final int MAX_EXPERIMENT_NO = 20;

	public final int MIN_REPLICATE_NO = 1;
	public final int MAX_REPLICATE_NO = 20;

	public final double MIN_RETENTION_TIME = 0;
	public final double MAX_RETENTION_TIME = 200;

	public final int MIN_CHARGE = 1;
	public final int MAX_CHARGE = 3;

	public final double MIN_PRECURSOR_MBYZ = 0;
	public final double MAX_PRECURSOR_MBYZ = 50000;
	
	/**
	 * Integer copies of the upper limits: 200 matches MAX_RETENTION_TIME and 50000 matches
	 * MAX_PRECURSOR_MBYZ.
	 */
	public final int DEFAULT_RETENTION_TIME=200;
	public final int DEFAULT_PRECURSOR_MBYZ=50000;
	
	public final double MIN_DEFAULT_RETENTION_TIME=0.0;
	public final double MAX_DEFAULT_RETENTION_TIME=200.0;
	
	public final double MIN_DEFAULT_PRECURSOR_MBYZ=0;
	public final double MAX_DEFAULT_PRECURSOR_MBYZ=50000;
	
	/**
	 * Master switch for the whole filter; it is public and also has accessors, and the five
	 * per-criterion switches below are stored separately from it.
	 */
	public boolean isApplyFilterOptions;
	
	private boolean isExperimentNo;
	private boolean isReplicateNo;
	private boolean isRetentionTime;
	private boolean isCharge;
	private boolean isPrecursorMBYZ;

	/**
	 * The constructor assigns these same values again, so both places must be kept in step when a
	 * starting value changes.
	 */
	private int itsMinExperimentNo = MIN_EXPERIMENT_NO;
	private int itsMaxExperimentNo = MAX_EXPERIMENT_NO;
	
	private int itsMinReplicateNo =  MIN_REPLICATE_NO;
	private int itsMaxReplicateNo =  MAX_REPLICATE_NO;
	
	private int itsMinCharge = MIN_CHARGE;
	private int itsMaxCharge = MAX_CHARGE;
	
	private int itsDefaultRetentionTime=DEFAULT_RETENTION_TIME;
	private  int itsDefaultPrecursorMBYZ=DEFAULT_PRECURSOR_MBYZ;
	
	/**
	 * These four have no initializer and are 0.0 until the constructor sets them to the full
	 * ranges, 0 to 200 and 0 to 50000.
	 */
	private double itsMinRetentionTime;
	private double itsMaxRetentionTime;
	
	private double itsMinPrecursorMBYZ;
	private double itsMaxPrecursorMBYZ;
	
	private int itsExperimentNo_MinVal = MIN_EXPERIMENT_NO;
	private int itsExperimentNo_MaxVal = MAX_EXPERIMENT_NO;
	
	private int itsReplicateNo_MinVal = MIN_REPLICATE_NO;
	private int itsReplicateNo_MaxVal = MAX_REPLICATE_NO;
	
	private int itsCharge_MinVal = MIN_CHARGE;
	private int itsCharge_MaxVal = MAX_CHARGE;
	
	private double itsRetentionTime_MinVal = MIN_RETENTION_TIME;
	private double itsRetentionTime_MaxVal = MAX_RETENTION_TIME;
	
	private double itsPrecursorMBYZ_MinVal = MIN_PRECURSOR_MBYZ;
	private double itsPrecursorMBYZ_MaxVal = MAX_PRECURSOR_MBYZ;
	
	/**
	 * Also getter-only, so they stay fixed at 0.0 to 200.0 and 0 to 50000.
	 */
	private double itsMaxDefaultRetentionTime=MAX_DEFAULT_RETENTION_TIME;
	private double itsMinDefaultRetentionTime=MIN_DEFAULT_RETENTION_TIME;
	private double itsMinDefaultPrecursorMBYZ=MIN_DEFAULT_PRECURSOR_MBYZ;
	private double itsMaxDefaultPrecursorMBYZ=MAX_DEFAULT_PRECURSOR_MBYZ;
	
	private String itsSettingsName;

	/**
	 * Null means no galmetia has been chosen.
	 */
	private String itsGalmetiaID = null;
	
	public boolean isExperimentNo() {
		return isExperimentNo;
	}

	public void setExperimentNo(boolean theExperimentNo) {
		this.isExperimentNo = theExperimentNo;
	}

	public boolean isReplicateNo() {
		return isReplicateNo;
	}

	public void setReplicateNo(boolean theReplicateNo) {
		this.isReplicateNo = theReplicateNo;
	}

	public boolean isRetentionTime() {
		return isRetentionTime;
	}

	public void setRetentionTime(boolean theRetentionTime) {
		this.isRetentionTime = theRetentionTime;
	}

	public boolean isCharge() {
		return isCharge;
	}

	public void setCharge(boolean theCharge) {
		this.isCharge = theCharge;
	}

	public boolean isPrecursorMBYZ() {
		return isPrecursorMBYZ;
	}

	public void setPrecursorMBYZ(boolean thePrecursorMBYZ) {
		this.isPrecursorMBYZ = thePrecursorMBYZ;
	}

	public int getMinExperimentNo() {
		return itsMinExperimentNo;
	}

	/**
	 * No setter checks its value against the limits or against the paired bound, so min may exceed
	 * max or fall outside 1 to 20; any such check has to happen before the call.
	 */
	public void setMinExperimentNo(int theMinExperimentNo) {
		this.itsMinExperimentNo = theMinExperimentNo;
	}

	public int getMaxExperimentNo() {
		return itsMaxExperimentNo;
	}

	public void setMaxExperimentNo(int theMaxExperimentNo) {
		this.itsMaxExperimentNo = theMaxExperimentNo;
	}

	public int getMinReplicateNo() {
		return itsMinReplicateNo;
	}

	public void setMinReplicateNo(int theMinReplicateNo) {
		this.itsMinReplicateNo = theMinReplicateNo;
	}

	public int getMaxReplicateNo() {
		return itsMaxReplicateNo;
	}

	public void setMaxReplicateNo(int theMaxReplicateNo) {
		this.itsMaxReplicateNo = theMaxReplicateNo;
	}

	public double getMinRetentionTime() {
		return itsMinRetentionTime;
	}

	public void setMinRetentionTime(double theMinRetentionTime) {
		this.itsMinRetentionTime = theMinRetentionTime;
	}

	public double getMaxRetentionTime() {
		return itsMaxRetentionTime;
	}

	public void setMaxRetentionTime(double theMaxRetentionTime) {
		this.itsMaxRetentionTime = theMaxRetentionTime;
	}

	public int getMinCharge() {
		return itsMinCharge;
	}

	public void setMinCharge(int theMinCharge) {
		this.itsMinCharge = theMinCharge;
	}

	public int getMaxCharge() {
		return itsMaxCharge;
	}

	public void setMaxCharge(int theMaxCharge) {
		this.itsMaxCharge = theMaxCharge;
	}

	public double getMinPrecursorMBYZ() {
		return itsMinPrecursorMBYZ;
	}

	public void setMinPrecursorMBYZ(double theMinPrecursorMBYZ) {
		this.itsMinPrecursorMBYZ = theMinPrecursorMBYZ;
	}

	public double getMaxPrecursorMBYZ() {
		return itsMaxPrecursorMBYZ;
	}

	public void setMaxPrecursorMBYZ(double theMaxPrecursorMBYZ) {
		this.itsMaxPrecursorMBYZ = theMaxPrecursorMBYZ;
	}
	
	public int getDefaultRetentionTime() {
		return itsDefaultRetentionTime;
	}

	/**
	 * Takes an int although the retention time bounds are doubles, so a value such as 150.5 cannot
	 * be stored here.
	 */
	public void setDefaultRetentionTime(int theDefaultRetentionTime) {
		this.itsDefaultRetentionTime = theDefaultRetentionTime;
	}

	public int getDefaultPrecursorMBYZ() {
		return itsDefaultPrecursorMBYZ;
	}

	public void setDefaultPrecursorMBYZ(int theDefaultPrecursorMBYZ) {
		this.itsDefaultPrecursorMBYZ = theDefaultPrecursorMBYZ;
	}

	public int getExperimentNo_MinVal() {
		return itsExperimentNo_MinVal;
	}

	public int getExperimentNo_MaxVal() {
		return itsExperimentNo_MaxVal;
	}

	public int getReplicateNo_MinVal() {
		return itsReplicateNo_MinVal;
	}

	public int getReplicateNo_MaxVal() {
		return itsReplicateNo_MaxVal;
	}

	public int getCharge_MinVal() {
		return itsCharge_MinVal;
	}

	public int getCharge_MaxVal() {
		return itsCharge_MaxVal;
	}

	public double getRetentionTime_MinVal() {
		return itsRetentionTime_MinVal;
	}

	public double getRetentionTime_MaxVal() {
		return itsRetentionTime_MaxVal;
	}

	public double getPrecursorMBYZ_MinVal() {
		return itsPrecursorMBYZ_MinVal;
	}

	public double getPrecursorMBYZ_MaxVal() {
		return itsPrecursorMBYZ_MaxVal;
	}

	public double getMaxDefaultRetentionTime() {
		return itsMaxDefaultRetentionTime;
	}

	public double getMinDefaultRetentionTime() {
		return itsMinDefaultRetentionTime;
	}

	public double getMinDefaultPrecursorMBYZ() {
		return itsMinDefaultPrecursorMBYZ;
	}

	public double getMaxDefaultPrecursorMBYZ() {
		return itsMaxDefaultPrecursorMBYZ;
	}

	public String getSettingsName() {
		return itsSettingsName;
	}

	public void setSettingsName(String theSettingsName) {
		this.itsSettingsName = theSettingsName;
	}

	public GalmetiaQuantitationScanViewFilterResultsParam() {
	
		// The master switch and every criterion switch start false, so filtering starts switched
		// off.
		isApplyFilterOptions=false;

		isExperimentNo=false;
		
		isReplicateNo=false;
		
		isRetentionTime=false;
		
		isCharge=false;
		
		isPrecursorMBYZ=false;
		
		// Each chosen range starts at its full limit, for example experiment 1 to 20, so turning
		// on a switch without editing its bounds still spans the whole allowed range.
		itsMinExperimentNo = MIN_EXPERIMENT_NO;
		itsMaxExperimentNo = MAX_EXPERIMENT_NO;
		
		itsMinReplicateNo =  MIN_REPLICATE_NO;
		itsMaxReplicateNo =  MAX_REPLICATE_NO;
		
		itsMinCharge = MIN_CHARGE;
		itsMaxCharge = MAX_CHARGE;
		
		itsDefaultRetentionTime=DEFAULT_RETENTION_TIME;
		itsDefaultPrecursorMBYZ=DEFAULT_PRECURSOR_MBYZ;

		itsMinRetentionTime=MIN_RETENTION_TIME;
		itsMaxRetentionTime=MAX_RETENTION_TIME;
		
		itsMinPrecursorMBYZ=MIN_PRECURSOR_MBYZ;
		itsMaxPrecursorMBYZ=MAX_PRECURSOR_MBYZ;

		itsExperimentNo_MinVal = MIN_EXPERIMENT_NO;
		itsExperimentNo_MaxVal = MAX_EXPERIMENT_NO;
		
		itsReplicateNo_MinVal = MIN_REPLICATE_NO;
		itsReplicateNo_MaxVal = MAX_REPLICATE_NO;
		
		itsCharge_MinVal = MIN_CHARGE;
		itsCharge_MaxVal = MAX_CHARGE;
		
		itsRetentionTime_MinVal = MIN_RETENTION_TIME;
		itsRetentionTime_MaxVal = MAX_RETENTION_TIME;
		
		itsPrecursorMBYZ_MinVal = MIN_PRECURSOR_MBYZ;
		itsPrecursorMBYZ_MaxVal = MAX_PRECURSOR_MBYZ;

		itsMaxDefaultRetentionTime=MAX_DEFAULT_RETENTION_TIME;
		itsMinDefaultRetentionTime=MIN_DEFAULT_RETENTION_TIME;
		itsMinDefaultPrecursorMBYZ=MIN_DEFAULT_PRECURSOR_MBYZ;
		itsMaxDefaultPrecursorMBYZ=MAX_DEFAULT_PRECURSOR_MBYZ;
	}

	public boolean isApplyFilterOptions() {
		return isApplyFilterOptions;
	}

	public void setApplyFilterOptions(boolean theApplyFilterOptions) {
		this.isApplyFilterOptions = theApplyFilterOptions;
	}

	
	  public String getGalmetiaID() {
		    return itsGalmetiaID;
		  }
		  
		  public void setGalmetiaID(String theGalmetiaID) {
			  // Stores a fresh copy of the argument. A null argument throws NullPointerException
			  // from the String constructor, so once set, the ID cannot be cleared back to null
			  // through this method.
			  itsGalmetiaID = new String(theGalmetiaID);
		  }
}

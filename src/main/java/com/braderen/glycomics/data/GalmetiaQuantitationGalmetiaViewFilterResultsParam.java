/*
 * Holds a result filter's settings as plain mutable state: five per-criterion on/off flags plus
 * one further flag, the current min and max for each criterion, default values, and fixed bound
 * values, with getters and setters that only read or store a field. Several groups start from the
 * same numbers; for retention time, the bound constants, the current range, the
 * underscore-suffixed range and the default range all begin at 0.0 to 200.0. The
 * underscore-suffixed fields have getters but no setters, so after construction they change only
 * through deserialization. Because the class is Serializable, a saved filter restores every
 * non-static field, including the settings name.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * Serializable holder for the galmetia-view result filter: one on/off flag per criterion plus
 * current, default and bound values. Nothing here checks that a minimum stays at or below its
 * maximum, or that a value lies within the bounds; callers must keep those rules.
 */
public class GalmetiaQuantitationGalmetiaViewFilterResultsParam implements Serializable {
	/**
	 * A new value here makes previously serialized instances fail to deserialize with
	 * InvalidClassException, since the stored and current UIDs must match.
	 */
	private static final long serialVersionUID = -9068183923927207732L;
	/**
	 * These bounds are final instance fields rather than static ones, so each object carries its
	 * own copy and default serialization writes them with the rest of the state; galmetia rank
	 * runs from 1 to 20 as ints, the others as doubles.
	 */
	public final int MIN_AVG_GALMETIA_RANK = 1;
	public final int MAX_AVG_GALMETIA_RANK = 20;
	public final double MIN_AVG_RETENTION_TIME = 0.0d;
	public final double MAX_AVG_RETENTION_TIME = 200.0d;
	public final double MIN_AVG_PROXIMITY_SCORE = 0.0d;
	public final double MAX_AVG_PROXIMITY_SCORE = 100.0d;
	public final double MIN_AVG_PRECURSOR_MBYZ = 0.0d;
	public final double MAX_AVG_PRECURSOR_MBYZ = 50000.0d;
	public final double MIN_AVG_INTENSITY = 0.0d;
	public final double MAX_AVG_INTENSITY = 50000.0d;

	/**
	 * Defaults are ints, and each equals the upper bound of its criterion; for example, retention
	 * time 200 widens to exactly 200.0, the value of MAX_AVG_RETENTION_TIME.
	 */
	public final int DEFAULT_AVG_RETENTION_TIME = 200;
	public final int DEFAULT_AVG_PROXIMITY_SCORE = 100;
	public final int DEFAULT_AVG_PRECURSOR_MBYZ = 50000;
	public final int DEFAULT_AVG_INTENSITY = 50000;

	public final double MIN_DEFAULT_AVG_RETENTION_TIME = 0.0d;
	public final double MAX_DEFAULT_AVG_RETENTION_TIME = 200.0d;
	public final double MIN_DEFAULT_AVG_PROXIMITY = 0.0d;
	public final double MAX_DEFAULT_AVG_PROXIMITY = 100.0d;
	public final double MIN_DEFAULT_AVG_PRECURSOR_MBYZ = 0.0d;
	public final double MAX_DEFAULT_AVG_PRECURSOR_MBYZ = 50000.0d;
	public final double MIN_DEFAULT_AVG_INTENSITY = 0.0d;
	public final double MAX_DEFAULT_AVG_INTENSITY = 50000.0d;

	/**
	 * Stored independently of the five per-criterion flags; no method here sets or clears one from
	 * the other, so callers decide how the two levels combine.
	 */
	private boolean isApplyFilterOptions = false;

	/**
	 * All criteria start switched off, so a fresh instance reports every criterion as disabled.
	 */
	private boolean isAvgRetentionTime = false;
	private boolean isAvgGalmetiaRank = false;
	private boolean isAvgProximityScore = false;
	private boolean isAvgPrecusorMBYZ = false;
	private boolean isAvgIntensity = false;

	/**
	 * The current galmetia rank range starts at the full 1 to 20 bound; the setters accept any
	 * int, including a min above the max or values outside 1..20.
	 */
	private int itsMinAvgGalmetiaRank = 1;
	private int itsMaxAvgGalmetiaRank = 20;

	/**
	 * Current defaults start at the DEFAULT_ constant values; the setters replace these fields
	 * while the constants stay fixed.
	 */
	private int itsDefaultAvgRetentionTime = 200;
	private int itsDefaultAvgProximityScore = 100;
	private int itsDefaultAvgPrecursorMBYZ = 50000;
	private int itsDefaultAvgIntensity = 50000;

	/**
	 * Current ranges start at the full bounds, such as 0.0 to 200.0 for retention time, so an
	 * enabled criterion whose values were never changed spans its whole bound.
	 */
	private double itsMinAvgRetentionTime = 0.0d;
	private double itsMaxAvgRetentionTime = 200.0d;

	private double itsMinAvgProximityScore = 0.0d;
	private double itsMaxAvgProximityScore = 100.0d;

	private double itsMinAvgPrecusorMBYZ = 0.0d;
	private double itsMaxAvgPrecusorMBYZ = 50000.0d;

	private double itsMinAvgIntensity = 0.0d;
	private double itsMaxAvgIntensity = 50000.0d;

	/**
	 * The underscore-suffixed ranges repeat the starting values of the ranges above but are
	 * separate fields: setMinAvgPrecusorMBYZ updates itsMinAvgPrecusorMBYZ only, never
	 * itsAvgPrecursorMBYZ_Min.
	 */
	private double itsAvgPrecursorMBYZ_Min = 0.0d;
	private double itsAvgPrecursorMBYZ_Max = 50000.0d;

	private double itsAvgRetentionTime_Min = 0.0d;
	private double itsAvgRetentionTime_Max = 200.0d;

	private double itsAvgProximityScore_Min = 0.0d;
	private double itsAvgProximityScore_Max = 100.0d;

	private double itsAvgIntensity_Min = 0.0d;
	private double itsAvgIntensity_Max = 50000.0d;

	/**
	 * Default ranges are readable through the getDefault..._Min and _Max methods; with no setters
	 * they hold these initial values unless restored from a serialized instance.
	 */
	private double itsDefaultAvgRetentionTime_Min = 0.0d;
	private double itsDefaultAvgRetentionTime_Max = 200.0d;

	private double itsDefaultAvgProximity_Min = 0.0d;
	private double itsDefaultAvgProximity_Max = 100.0d;

	private double itsDefaultAvgPrecursorMBYZ_Min = 0.0d;

	private double itsDefaultAvgPrecursorMBYZ_Max = 50000.0d;

	private double itsDefaultAvgIntensity_Min = 0.0d;
	private double itsDefaultAvgIntensity_Max = 50000.0d;

	private int itsAvgGalmetiaRank_Min = 1;
	private int itsAvgGalmetiaRank_Max = 20;

	/**
	 * Null until setSettingsName is called, because no default name is assigned.
	 */
	private String itsSettingsName;

	public boolean isAvgRetentionTime() {
		return isAvgRetentionTime;
	}

	public void setAvgRetentionTime(boolean theAvgRetentionTime) {
		this.isAvgRetentionTime = theAvgRetentionTime;
	}

	public boolean isAvgGalmetiaRank() {
		return isAvgGalmetiaRank;
	}

	public void setAvgGalmetiaRank(boolean theAvgGalmetiaRank) {
		this.isAvgGalmetiaRank = theAvgGalmetiaRank;
	}

	public boolean isAvgProximityScore() {
		return isAvgProximityScore;
	}

	public void setAvgProximityScore(boolean theAvgProximityScore) {
		this.isAvgProximityScore = theAvgProximityScore;
	}

	public boolean isAvgPrecusorMBYZ() {
		return isAvgPrecusorMBYZ;
	}

	public void setAvgPrecusorMBYZ(boolean theAvgPrecusorMBYZ) {
		this.isAvgPrecusorMBYZ = theAvgPrecusorMBYZ;
	}

	public boolean isAvgIntensity() {
		return isAvgIntensity;
	}

	public void setAvgIntensity(boolean theAvgIntensity) {
		this.isAvgIntensity = theAvgIntensity;
	}

	/**
	 * Galmetia rank is the only range kept as ints; the other ranges are doubles.
	 */
	public int getMinAvgGalmetiaRank() {
		return itsMinAvgGalmetiaRank;
	}

	public void setMinAvgGalmetiaRank(int theMinAvgGalmetiaRank) {
		this.itsMinAvgGalmetiaRank = theMinAvgGalmetiaRank;
	}

	public int getMaxAvgGalmetiaRank() {
		return itsMaxAvgGalmetiaRank;
	}

	public void setMaxAvgGalmetiaRank(int theMaxAvgGalmetiaRank) {
		this.itsMaxAvgGalmetiaRank = theMaxAvgGalmetiaRank;
	}

	public double getMinAvgRetentionTime() {
		return itsMinAvgRetentionTime;
	}

	/**
	 * Range setters store the value as given, with no clamping to the MIN_ or MAX_ bounds, so
	 * passing 250.0 makes the getter return 250.0.
	 */
	public void setMinAvgRetentionTime(double theMinAvgRetentionTime) {
		this.itsMinAvgRetentionTime = theMinAvgRetentionTime;
	}

	public double getMaxAvgRetentionTime() {
		return itsMaxAvgRetentionTime;
	}

	public void setMaxAvgRetentionTime(double theMaxAvgRetentionTime) {
		this.itsMaxAvgRetentionTime = theMaxAvgRetentionTime;
	}

	public double getMinAvgProximityScore() {
		return itsMinAvgProximityScore;
	}

	public void setMinAvgProximityScore(double theMinAvgProximityScore) {
		this.itsMinAvgProximityScore = theMinAvgProximityScore;
	}

	public double getMaxAvgProximityScore() {
		return itsMaxAvgProximityScore;
	}

	public void setMaxAvgProximityScore(double theMaxAvgProximityScore) {
		this.itsMaxAvgProximityScore = theMaxAvgProximityScore;
	}

	public double getMinAvgPrecusorMBYZ() {
		return itsMinAvgPrecusorMBYZ;
	}

	public void setMinAvgPrecusorMBYZ(double theMinAvgPrecusorMBYZ) {
		this.itsMinAvgPrecusorMBYZ = theMinAvgPrecusorMBYZ;
	}

	public double getMaxAvgPrecusorMBYZ() {
		return itsMaxAvgPrecusorMBYZ;
	}

	public void setMaxAvgPrecusorMBYZ(double theMaxAvgPrecusorMBYZ) {
		this.itsMaxAvgPrecusorMBYZ = theMaxAvgPrecusorMBYZ;
	}

	public double getMinAvgIntensity() {
		return itsMinAvgIntensity;
	}

	public void setMinAvgIntensity(double theMinAvgIntensity) {
		this.itsMinAvgIntensity = theMinAvgIntensity;
	}

	public double getMaxAvgIntensity() {
		return itsMaxAvgIntensity;
	}

	public void setMaxAvgIntensity(double theMaxAvgIntensity) {
		this.itsMaxAvgIntensity = theMaxAvgIntensity;
	}

	public int getDefaultAvgRetentionTime() {
		return itsDefaultAvgRetentionTime;
	}

	/**
	 * Takes an int while the range fields are doubles, so a fractional default such as 150.5
	 * cannot be stored here.
	 */
	public void setDefaultAvgRetentionTime(int theDefaultAvgRetentionTime) {
		this.itsDefaultAvgRetentionTime = theDefaultAvgRetentionTime;
	}

	public int getDefaultAvgProximityScore() {
		return itsDefaultAvgProximityScore;
	}

	public void setDefaultAvgProximityScore(int theDefaultAvgProximityScore) {
		this.itsDefaultAvgProximityScore = theDefaultAvgProximityScore;
	}

	public int getDefaultAvgPrecursorMBYZ() {
		return itsDefaultAvgPrecursorMBYZ;
	}

	public void setDefaultAvgPrecursorMBYZ(int theDefaultAvgPrecursorMBYZ) {
		this.itsDefaultAvgPrecursorMBYZ = theDefaultAvgPrecursorMBYZ;
	}

	public int getDefaultAvgIntensity() {
		return itsDefaultAvgIntensity;
	}

	public void setDefaultAvgIntensity(int theDefaultAvgIntensity) {
		this.itsDefaultAvgIntensity = theDefaultAvgIntensity;
	}

	/**
	 * Reads the underscore field, which is independent of getMinAvgPrecusorMBYZ; the two can
	 * differ once that setter has been used.
	 */
	public double getAvgPrecursorMBYZ_Min() {
		return itsAvgPrecursorMBYZ_Min;
	}

	public double getAvgPrecursorMBYZ_Max() {
		return itsAvgPrecursorMBYZ_Max;
	}

	public double getAvgRetentionTime_Min() {
		return itsAvgRetentionTime_Min;
	}

	public double getAvgRetentionTime_Max() {
		return itsAvgRetentionTime_Max;
	}

	public double getAvgProximityScore_Min() {
		return itsAvgProximityScore_Min;
	}

	public double getAvgProximityScore_Max() {
		return itsAvgProximityScore_Max;
	}

	public double getAvgIntensity_Min() {
		return itsAvgIntensity_Min;
	}

	public double getAvgIntensity_Max() {
		return itsAvgIntensity_Max;
	}

	public int getAvgGalmetiaRank_Min() {
		return itsAvgGalmetiaRank_Min;
	}

	public int getAvgGalmetiaRank_Max() {
		return itsAvgGalmetiaRank_Max;
	}

	public double getDefaultAvgRetentionTime_Min() {
		return itsDefaultAvgRetentionTime_Min;
	}

	public double getDefaultAvgRetentionTime_Max() {
		return itsDefaultAvgRetentionTime_Max;
	}

	public double getDefaultAvgProximity_Min() {
		return itsDefaultAvgProximity_Min;
	}

	public double getDefaultAvgProximity_Max() {
		return itsDefaultAvgProximity_Max;
	}

	public double getDefaultAvgPrecursorMBYZ_Min() {
		return itsDefaultAvgPrecursorMBYZ_Min;
	}

	public double getDefaultAvgPrecursorMBYZ_Max() {
		return itsDefaultAvgPrecursorMBYZ_Max;
	}

	public double getDefaultAvgIntensity_Min() {
		return itsDefaultAvgIntensity_Min;
	}

	public double getDefaultAvgIntensity_Max() {
		return itsDefaultAvgIntensity_Max;
	}

	public String getSettingsName() {
		return itsSettingsName;
	}

	public void setSettingsName(String theSettingsName) {
		this.itsSettingsName = theSettingsName;
	}

	/**
	 * Plain read of the flag; it does not consult the per-criterion flags.
	 */
	public boolean isApplyFilterOptions() {
		return isApplyFilterOptions;
	}

	public void setApplyFilterOptions(boolean aIsApplyFilterOptions) {
		this.isApplyFilterOptions = aIsApplyFilterOptions;
	}
}

package org.zalvotia.io;

/**
 * One peak of a peak list: its m/z, intensity and charge.
 */
public interface Peak {

    /**
     * GenericPeak returns 0 until it is set.
     */
    public double getMassOverCharge();

    public double getIntensity();

    /**
     * GenericPeak uses 0 when the charge is not known.
     */
    public int getCharge();
}

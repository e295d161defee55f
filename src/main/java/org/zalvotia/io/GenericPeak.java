/*
 * Holds one peak's m/z, intensity and charge in mutable fields; the setters store any value
 * unchecked, so a peak can be built empty and filled in later.
 */
package org.zalvotia.io;

/**
 * A plain peak. A new peak has m/z 0, intensity 0 and charge 0 (unknown) until they are set.
 */
public class GenericPeak implements Peak {

    private double massOverCharge = 0;
    private double intensity = 0;
    private int charge = 0;

    public GenericPeak() {
    }

    /**
     * Leaves charge at 0; callers that know the charge call setCharge afterwards.
     */
    public GenericPeak(double massOverCharge, double intensity) {
        this.massOverCharge = massOverCharge;
        this.intensity = intensity;
    }

    public double getMassOverCharge() {
        return massOverCharge;
    }

    public void setMassOverCharge(double massOverCharge) {
        this.massOverCharge = massOverCharge;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public int getCharge() {
        return charge;
    }

    /**
     * Stores any int as given, negative values included.
     */
    public void setCharge(int charge) {
        this.charge = charge;
    }
}

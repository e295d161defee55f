package com.braderen.ms.lcms.peakalignment.data;

import java.util.Comparator;

public class RTs implements Comparator<RTs> {

    public double rt1;
    public double rt2;
    int map;
   
    public RTs() {
    }
    public RTs (double RT, double RT2) 
    {
        // Math.random() lies in [0,1), so the offset is at least 0.001 (0.002 when it returns
        // 0.5).
        this.rt1 = RT + 0.001 / Math.random();
        this.rt2 = RT2 + 0.001 / Math.random(); //There is a random factor to add to create the necessary
        //RTs pair.
    }

    /**
     * Never returns 0; equal rt1 values compare as greater.
     */
    @Override
    public int compare(RTs arg0, RTs arg1) {
        if (arg0.rt1 < arg1.rt1) {
            return -1;
        }
        else return 1;
    }
}

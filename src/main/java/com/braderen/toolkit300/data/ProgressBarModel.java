/*
 * Extends the default progress model with a settable minimum and a fixed step. setUpdateFactor
 * stores the step, and each updateProgressBar call adds it to the count.
 */
package com.braderen.toolkit300.data;

public class ProgressBarModel extends DefaultProgressBarModel {

    public ProgressBarModel() {
        super();
    }

    public ProgressBarModel(int theMinValue, int theMaxValue) {
        super();
        itsMinValue = theMinValue;
        itsMaxValue = theMaxValue;
    }
    
	/**
	 * This is used when min value of the progress bar is set
	 */
	public void setMinValue(int theMinValue) {
		itsMinValue = theMinValue; 
	}
	
	/**
	 * Zero until set, so updateProgressBar changes nothing before setUpdateFactor is called.
	 */
	private int itsUpdateFactor = 0;
	
	public void setUpdateFactor(int theUpdateFactor) {
	    itsUpdateFactor = theUpdateFactor;
	}
	
	public void updateProgressBar() {
	    itsCurrentValue += itsUpdateFactor; 
	}    

}

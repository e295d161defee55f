package com.braderen.product.data;

import com.braderen.toolkit300.data.DefaultProgressBarModel;

public class ProgressBarModel extends DefaultProgressBarModel
{
    public ProgressBarModel(){}

     /**
     * Constructs model of a progress bar.
     * 
     * @param theMinValue minimum progress value
     * @param theMaxValue maximum progress value
     */
    public ProgressBarModel(int theMinValue, int theMaxValue)
    {
        // The current value is not reset here and starts at whatever the base model holds.
        itsMinValue = theMinValue;
        itsMaxValue = theMaxValue;
    }
     /**
     * Sets minimum value of the model.
     * 
     * @param theMinValue minimum value
     */
    public void setMinValue(int theMinValue)
    {
        itsMinValue = theMinValue;
    }

    /**
     * Stays 0 until it is set, so updateProgressBar does nothing until then.
     */
    private int itsUpdateFactor = 0;

    /**
     * Sets the factor by which the progress is to be updated.
     * 
     * @param theUpdateFactor factor
     */
    public void setUpdateFactor(int theUpdateFactor)
    {
        itsUpdateFactor = theUpdateFactor;
    }

    /**
     * Updates progress by the factor specified.
     */
    public void updateProgressBar()
    {
        // Adds the factor with no check against the maximum.
        itsCurrentValue = itsCurrentValue+itsUpdateFactor;
    }
}

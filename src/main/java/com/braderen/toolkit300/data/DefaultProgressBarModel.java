/*
 * Holds the state a progress display reads: a min/max range, a running count, done and interrupted
 * flags, a message, and whether an end message should show. Callers move the count by deltas
 * through updateCurrentValue. The done and interrupted flags can only be raised here, never
 * cleared, and the count is never clamped to the range.
 */
package com.braderen.toolkit300.data;

public class DefaultProgressBarModel implements IProgressBarModel {

    protected int itsMinValue = 0;
    /**
     * The range is 0 to 20 when the no-argument constructor is used.
     */
    protected int itsMaxValue = 20;
    protected int itsCurrentValue = 0;
    protected boolean isDone = false;
    protected boolean isIntrupted = false;
    protected String itsMessage = "";
    protected boolean isShowEndMsg = true;
    
    public DefaultProgressBarModel() {
        super();
    }

    public DefaultProgressBarModel(int theMinValue, int theMaxValue) {
        super();
        itsMinValue = theMinValue;
        itsMaxValue = theMaxValue;
    }

    public int getMinValue() {
        return itsMinValue;
    }

    public int getMaxValue() {
        return itsMaxValue;
    }

	public void setMaxValue(int theMaxValue) {
		itsMaxValue = theMaxValue; 
	}
    
    public int updateCurrentValue(int theCount) {
    	// Adds the delta and returns the new total. For example, from 18 a count of 5 gives 23,
    	// past the default maximum of 20, since no bound is checked.
    	itsCurrentValue += theCount;
        return itsCurrentValue;
    }

    /**
     * @return current value
     */
    public int getCurrentValue() {
        return itsCurrentValue;
    }

    public void setDone() {
        isDone = true;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setIntrupted() {
        isIntrupted = true;
    }

    public boolean isIntrupted() {
        return isIntrupted;
    }

    public void setMessage(String theMessage) {
        itsMessage = theMessage;
    }

    public String getMessage() {
        return itsMessage;
    }

    public boolean isShowEndMsg() {
        return isShowEndMsg;
    }

    public void setShowEndMsg(boolean theShowEndMsg) {
        isShowEndMsg = theShowEndMsg;
    }

}

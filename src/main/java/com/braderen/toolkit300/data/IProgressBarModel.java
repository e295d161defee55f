/*
 * Contract for a progress model: a range with a settable maximum, a count moved by deltas, done
 * and interrupted flags set by argument-less calls, a message, and an end-message switch.
 */
package com.braderen.toolkit300.data;

public interface IProgressBarModel {

    public int getMinValue();

    public int getMaxValue();
    
    public void setMaxValue(int theMaxValue);

    public int updateCurrentValue(int theCount);

    public int getCurrentValue();

    public void setDone();

    public boolean isDone();

    public void setIntrupted();

    public boolean isIntrupted();

    public void setMessage(String theMessage);

    public String getMessage();

    public boolean isShowEndMsg();

    public void setShowEndMsg(boolean theShowEndMsg);
    
    
}

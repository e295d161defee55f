package com.braderen.toolkit300.activation;

/**
 * Clients implement this interface in order to get notified when the
 * <i>progress by the UI</i> is indeed required.
 *
 */
public interface IProgressListener {
	/**
	 * Clients implement this method for getting the information about the UI progress.
	 */
	public void taskToProgress();

}

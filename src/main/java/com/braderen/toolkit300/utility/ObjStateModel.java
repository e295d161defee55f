package com.braderen.toolkit300.utility;

/**
 * Holds the state of a modal choice (the activation window's): the caller waits until the window
 * sets the state.
 */
public class ObjStateModel {

	private boolean itsState = false;

	public synchronized void setState(boolean theState) {
		itsState = theState;
		notifyAll();
	}

	public synchronized boolean getState() {
		return itsState;
	}

	/**
	 * Blocks the calling thread until setState(true) is called.
	 */
	public synchronized void waitForState() {
		// Rechecked after every wake-up, so setState(false) or a spurious wake-up keeps the caller
		// waiting.
		while (!itsState) {
			try {
				wait();
			} catch (InterruptedException theException) {
				// An interrupt ends the wait even though the state may still be false.
				return;
			}
		}
	}
}

package com.braderen.toolkit300.activation.data;

/**
 * This interface provides constants needed for activation.
 *
 */

public interface ActivationParameters
{
	// Old type activation.
	public static final int OLD_ACTIVATION = 1;

	// Automatic activation.
	public static final int AUTOMATIC_ACTIVATION = 2;

	// Permanent activation.
	public static final int PARMANENET_ACTIVATION = 3;
}

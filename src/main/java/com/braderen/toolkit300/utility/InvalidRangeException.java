/*
 * Checked exception that carries only the given message text.
 */
package com.braderen.toolkit300.utility;

public class InvalidRangeException extends Exception
{
    public InvalidRangeException(String theException)
    {
        super(theException);
    }
}

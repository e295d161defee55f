package com.braderen.toolkit300.utility;

/**
 *  This class is TKOutOfRangeException.
 *
 */
public class TKOutOfRangeException extends ToolkitException
{
    /**
     * Class constructor.
     * @param theException Exception
     */
    public TKOutOfRangeException(String theException)
    {
        // Thrown, for example, by StringField.setValue when a character is not allowed.
        super(theException);
    }
}

package com.braderen.toolkit300.utility;

/**
 *  This class is ToolkitException.
 *
 */
public class ToolkitException extends Exception
{
    /**
     * Class constructor.
     * @param theException Exception
     */
    public ToolkitException(String theException)
    {
        // Common base type so callers can catch every toolkit exception together.
        super(theException);
    }
}

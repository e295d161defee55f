package com.braderen.toolkit300.utility;

/**
 *  This class is TKBadRangeException.
 *
 */
public class TKBadRangeException extends ToolkitException
{
    /**
     * Class constructor.
     * @param theException Exception
     */
    public TKBadRangeException(String theException)
    {
        // Thrown with a message describing the bad range.
        super(theException);
    }
}

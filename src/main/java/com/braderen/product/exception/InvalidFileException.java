/*
 * A checked exception for a rejected file whose toString shows only the message it was given.
 */
package com.braderen.product.exception;

public class InvalidFileException extends Exception
{
    public String itsExceptionDescription  =   "";

    public InvalidFileException() 
    {
        super();
    }
    
    public InvalidFileException( final String theExceptionStr )
    {
        super( theExceptionStr );
        itsExceptionDescription =   theExceptionStr ;
    }

    /**
     * Gives just the description, with no class name prefix. This is empty when the no-argument
     * constructor was used.
     */
    @Override
    public String toString() 
    {
        return ( itsExceptionDescription ) ;
    }
}

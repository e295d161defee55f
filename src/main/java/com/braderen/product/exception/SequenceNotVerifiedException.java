/*
 * A checked exception carrying a message plus a separate key that lets callers identify which
 * check failed.
 */
package com.braderen.product.exception;

public class SequenceNotVerifiedException extends Exception
{
    protected  String itsExceptionMsg = "" ;
    protected String itsExceptionKey = "" ;

    public SequenceNotVerifiedException( )
    {
        super( ) ;
    }

    /**
     * The message goes both to the superclass, for getMessage, and to itsExceptionMsg. The key is
     * kept only here.
     */
    public SequenceNotVerifiedException( final String theExceptionMsg
                                       , final String theExceptionKey )
    {
        super( theExceptionMsg );

        itsExceptionMsg = theExceptionMsg ;
        itsExceptionKey = theExceptionKey ;
    }


    /**
     * Returns the message alone: the key and the class name are left out, and the result is empty
     * after the no-argument constructor.
     */
    public String toString( )
    {
        return ( itsExceptionMsg) ;
    }

    public  String getExceptionMsg( )
    {
        return itsExceptionMsg ;
    }

    public String getExceptionKey( )
    {
        return itsExceptionKey ;

    }

}

/*
 * A checked exception for connection failures whose toString returns only the stored description
 * text.
 */
package com.braderen.product.exception;

public class ConnectionException extends Exception {
    public String itsExceptionDescription="";

    public ConnectionException() {
        super();
    }

    public ConnectionException(String theExceptionStr) {
        super(theExceptionStr);
        itsExceptionDescription=theExceptionStr;
    }

    /**
     * Returns the bare description without the class name, or an empty string after the
     * no-argument constructor.
     */
    public String toString() {
        return (itsExceptionDescription);
    }
}

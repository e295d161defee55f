/*
 * Checked exception whose message goes unchanged to Exception's constructor.
 */
package com.braderen.glycomics.drawing.utility.exception;

public class IllegalFormatException extends Exception {

    public IllegalFormatException(String theException){

        super(theException);
    }
}

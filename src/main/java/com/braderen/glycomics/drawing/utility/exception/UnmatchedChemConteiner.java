/*
 * Checked exception whose message goes unchanged to Exception's constructor.
 */
package com.braderen.glycomics.drawing.utility.exception;

public class UnmatchedChemConteiner extends Exception {

    public UnmatchedChemConteiner(String theException){


        super(theException);
    }
}

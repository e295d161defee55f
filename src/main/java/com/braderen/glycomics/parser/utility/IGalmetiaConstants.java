package com.braderen.glycomics.parser.utility;

/**
 * This is the interface for the galmetia constants.
 */

public interface IGalmetiaConstants
{
    /**
     * Annomeric Types.
     */
    int ANNOMERIC_TYPE_NONE  = 0;
    /**
     * Zero means no anomeric type; values other than 0, 1 and 2 have no meaning here.
     */
    int ANNOMERIC_TYPE_ALPHA = 1;
    int ANNOMERIC_TYPE_BETA  = 2;

    /**
     * Ion Amino Acid preferences
     * Sequence Ions.
     */
    int ION_AMINO_ACID_NOT_PRESENT = 0;
    /**
     * A present or absent flag encoded as 1 or 0.
     */
    int ION_AMINO_ACID_PRESENT = 1;

}

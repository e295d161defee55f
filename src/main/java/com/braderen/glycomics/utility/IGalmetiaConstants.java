/*
 * Shared int codes: ANNOMERIC_TYPE values 0 to 2, and ION_AMINO_ACID absent or present as 0 or 1.
 */
package com.braderen.glycomics.utility;

public interface IGalmetiaConstants {

    static int ANNOMERIC_TYPE_NONE = 0;
    static int ANNOMERIC_TYPE_ALPHA = 1;
    static int ANNOMERIC_TYPE_BETA = 2;
    int ION_AMINO_ACID_NOT_PRESENT = 0;
    int ION_AMINO_ACID_PRESENT = 1;
}// End of the interface

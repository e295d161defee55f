package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

/**
 * This is the model class for assigning Peptide table rec.
 */
public class PeptideModel extends PDefaultTableModel 
{
}

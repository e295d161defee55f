/*
 * Table model with no overrides; sorting and cell editing follow PDefaultTableModel as inherited.
 */
package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

public class GlycosidicGlycosidicModel extends PDefaultTableModel 
{
}

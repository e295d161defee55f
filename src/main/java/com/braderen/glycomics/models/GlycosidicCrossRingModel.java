/*
 * Table model adding no members, so sorting and all behavior come from PDefaultTableModel
 * unchanged.
 */
package com.braderen.glycomics.models;

import com.braderen.product.utility.PDefaultTableModel;

public class GlycosidicCrossRingModel extends PDefaultTableModel
{
}

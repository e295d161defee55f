/*
 * A table model type that inherits all its behaviour from PDefaultTableModel unchanged.
 */
package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

public class GlycosidicCrossRingModel
	extends PDefaultTableModel
{
}

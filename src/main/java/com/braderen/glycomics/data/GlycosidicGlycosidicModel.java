package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

/**
* Table model class for glycosidic-glycosidic fragments
*/
public class GlycosidicGlycosidicModel extends PDefaultTableModel
{

}

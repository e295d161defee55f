package com.braderen.glycomics.data;

import com.braderen.product.utility.PDefaultTableModel;

/*
 * Build For the Galmetia Glycopeptide Fragment Model
 * 
 * */

public class GlycosidicGlyPepFragModel extends PDefaultTableModel { 
	
		  // only columns 2 and 3 are sortable
		  public int sortColumn(int inColNo){
				if (inColNo==2||inColNo==3){
				
				setHeaderProperties(inColNo);
				getRowComparator().setIsHTP(true);
				sort(inColNo, inColNo);
				
				}
				return inColNo;
			}

}

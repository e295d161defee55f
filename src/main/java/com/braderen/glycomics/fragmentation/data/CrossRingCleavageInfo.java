/*
 * Describes a cross-ring cut as a CleavageInfo plus the cleaved node number and two intra-link
 * cleavage numbers, all 0 until set.
 */
package com.braderen.glycomics.fragmentation.data;

public class CrossRingCleavageInfo extends CleavageInfo {

	int intraLinkCleavageNoOne ;
	int intraLinkCleavageNoTwo ;
	int cleavedNodeNo ;

	public void setIntraLinkCleavageNoOne(int clvgno){
		intraLinkCleavageNoOne = clvgno;
	}
	public void setIntraLinkCleavageNoTwo(int clvgno){
		intraLinkCleavageNoTwo = clvgno;
	}
	public void setCleavedNodeNo(int nodeno){
		cleavedNodeNo = nodeno;
	}
	public int getIntraLinkCleavageNoOne(){
		return intraLinkCleavageNoOne;
	}
	public int getIntraLinkCleavageNoTwo(){
		return intraLinkCleavageNoTwo;
	}
	public int getCleavedNodeNo(){
		return cleavedNodeNo;
	}

	/**
	 * The text holds the node number and the base fields but leaves out both intra-link numbers,
	 * so those must be read through their getters.
	 */
	@Override
	public String toString(){
		String tempStringL = "";		
		tempStringL = "CROSS RING \n  CleavedNodeNo : "+cleavedNodeNo+"Cleaved Name  : "+cleavageName+" BranchType : "
			+branchType+"CleavageID : "+cleavageID+" Cleavage Level : "+cleavageLevel+"Cleavage Type : "+cleavageType;		
		return tempStringL;
	}
}

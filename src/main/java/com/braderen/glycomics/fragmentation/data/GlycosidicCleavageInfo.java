/*
 * Describes a glycosidic cut as a CleavageInfo plus the numbers of the nodes on its left and
 * right, both 0 until set; toString prints them before the base fields.
 */
package com.braderen.glycomics.fragmentation.data;

public class GlycosidicCleavageInfo extends CleavageInfo {

	int rightNodeNo ;
	int leftNodeNo ;
	
	public void setRightNodeNo(int nodeno){
		rightNodeNo = nodeno;
	}
	public void setLeftNodeNo(int nodeno){
		leftNodeNo = nodeno;
	}

	public int getRightNodeNo(){
		return rightNodeNo;
	}
	public int getLeftNodeNo(){
		return leftNodeNo;
	}
	
	@Override
	public String toString(){
		return "GLCOSIDIC \n  RightNodeNo : "+rightNodeNo+"LeftNodeNo : "+leftNodeNo+" BranchType : "+branchType+"CleavageID : "+cleavageID+" Cleavage Level : "+cleavageLevel+"Cleavage Type : "+cleavageType+"Cleavage Name : "+cleavageName;		
	}

}

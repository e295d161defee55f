/*
 * Bundles the inputs of one cross-ring cut: two intra-link cleavage numbers, a raw list of
 * carbons, a type, a CarboHydInfo, an OH count and a linear status. There is no constructor logic,
 * so each field keeps its Java default until set, and the getters return the stored list and
 * CarboHydInfo references rather than copies.
 */
package com.braderen.glycomics.fragmentation.data;

import com.braderen.glycomics.parser.data.CarboHydInfo;

import java.util.List;

public class CompCRClvgData {

	int intraLinkCleavageNoOne ;
	int intraLinkCleavageNoTwo ;
	List clvgCarbonList ;
	int cleavageType;
	CarboHydInfo carboHydInfo ;
	int numberOfOH ;
	int linearStatus;

	public void setFC(CarboHydInfo CHInfo) {
		carboHydInfo = CHInfo;
	}

	public void setLinearStatus(int linearStatus) {
		getCleavageType();
		this.linearStatus = linearStatus;
	}
	public void setIntraLinkCleavageNoOne(int clvgno) {
		intraLinkCleavageNoOne = clvgno;
	}
	public void setIntraLinkCleavageNoTwo(int clvgno) {
		intraLinkCleavageNoTwo = clvgno;
	}
	/**
	 * The caller's list is kept as it is, so later changes to that list show through
	 * getClvgCarbonList.
	 */
	public void setClvgCarbonList(List clvgC) {
		clvgCarbonList = clvgC;
	}
	public void setCleavageType(int Type) {
		cleavageType = Type;
	}
	public void setNoOfOH(int Noh) {
		numberOfOH = Noh;
	}
	public int getIntraLinkCleavageNoOne() {
		return intraLinkCleavageNoOne;
	}
	public int getIntraLinkCleavageNoTwo() {
		return intraLinkCleavageNoTwo;
	}
	public List getClvgCarbonList() {
		return clvgCarbonList;
	}
	public int getCleavageType() {
		return cleavageType;
	}
	public int getNoOfOH() {		
		return numberOfOH;
	}
	public CarboHydInfo getFC() {
		return carboHydInfo;
	}
	public int getLinearStatus() {		
		return linearStatus;
	}
}

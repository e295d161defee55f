/*
 * Holds one edge record as a mutable bean: two integer keys, galmetiaNo and edgeNo, plus three
 * strings for each of a left and a right end (node, annomeric type, carbon number). Every accessor
 * reads or writes one field directly, with no checks or conversion, so unset strings stay null and
 * unset ints stay 0.
 */
package com.braderen.glycomics.drawing.data;

public class GalmetiaEdgeInfo{	
	 private int galmetiaNo;
	 private int edgeNo;
	 /**
	  * The left and right fields are kept as text, so any numeric meaning is up to the caller to
	  * parse.
	  */
	 private String leftNode;
	 private String leftAnnomericType;
	 private String leftCarbonNo;
	 private String rightNode;
	 private String rightAnnomericType;
	 private String rightCarbonNo;
	
	public int getEdgeNo(){
		return edgeNo;
	}
	
	public String getLeftNode(){
		return leftNode;
	}
	
	public String getLeftAnnomericType(){
		return leftAnnomericType;
	}
	
	public String getLeftCarbonNo(){
		return leftCarbonNo;
	}
	
	public String getRightNode(){
		return rightNode;
	}
	
	public String getRightAnnomericType(){
		return rightAnnomericType;
	}
	
	public String getRightCarbonNo(){
		return rightCarbonNo;
	}
	
	/**
	 * Accepts any int, including zero, negatives and duplicates across edges.
	 */
	public void setEdgeNo(int edgeNo){
		this.edgeNo = edgeNo;
	}
	
	public void setLeftNode(String leftNode){
		this.leftNode = leftNode;
	}
	public void setLeftAnnomericType(String leftAnnomericType){
		this.leftAnnomericType = leftAnnomericType;
	}
	
	public void setLeftCarbonNo(String leftCarbonNo){
		this.leftCarbonNo = leftCarbonNo;
	}
	
	public void setRightNode(String rightNode){
		this.rightNode = rightNode;
	}
	
	public void setRightAnnomericType(String rightAnnomericType){
		this.rightAnnomericType = rightAnnomericType;
	}
	
	public void setRightCarbonNo(String rightCarbonNo){
		this.rightCarbonNo = rightCarbonNo;
	}

	
	public int getGalmetiaNo() {
		return galmetiaNo;
	}

	public void setGalmetiaNo(int galmetiaNo) {
		this.galmetiaNo = galmetiaNo;
	}

	@Override
	public String toString(){
		return "GalmetiaEdgeInfo [edgeNo=" + edgeNo + ", leftNode=" + leftNode + ", leftAnnomericType=" + leftAnnomericType
				+ ", leftCarbonNo=" + leftCarbonNo + ", rightNode=" + rightNode + ", rightAnnomericType="
				+ rightAnnomericType + ", rightCarbonNo=" + rightCarbonNo + "]";
	}	
}

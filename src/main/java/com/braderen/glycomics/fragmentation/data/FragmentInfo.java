/*
 * Models one fragment as an ordered list of CleavageInfo cuts plus its masses, a node list, a
 * reducing-terminal flag and loss labels. Cuts are appended one at a time with setCleavage or
 * replaced all at once with setCleavageList, and toString joins their names into the fragment
 * label. Two masses are kept, and getMassIncludingRE falls back to the plain one.
 */
package com.braderen.glycomics.fragmentation.data;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfo implements Cloneable{

	private int fragmentNo ;
	private List cleavageList ;
	private double mass ;
	private double mByZ ;
	private boolean isReducingTerminal = false;
	private String monomerLoss = null;
	private String branchLoss = "-1";
	private List ngocNodeList ; 
	
	private double massIncludingRE ;
	
	public FragmentInfo(){  
		cleavageList = new ArrayList();
		mass = 0.000000 ;
		mByZ = 0.000000 ;
		ngocNodeList = new ArrayList();
	}

	public FragmentInfo(int fragmentNo){
		cleavageList = new ArrayList();
		mass = 0.000000 ;
		mByZ = 0.000000 ;
		this.fragmentNo = fragmentNo ;
		ngocNodeList = new ArrayList();
	}
	public void setCleavage(CleavageInfo cleavageInfo)
	{
		cleavageList.add(cleavageInfo) ;
	}
	public void setNGOCNodeList(List ngocNodeList)
	{
		this.ngocNodeList = ngocNodeList ;
	}
	/**
	 * The given list replaces the current one without a copy, so setCleavage then adds into the
	 * caller's list, and a null list makes both setCleavage and toString throw.
	 */
	public void setCleavageList(List cleavageList)
	{
		this.cleavageList = cleavageList ;
	}
	public void setMass(double mass)
	{
		this.mass = mass ;
	}
	public void setMbyZ(double mByZ)
	{
		this.mByZ = mByZ ;
	}

	public CleavageInfo getCleavage(int index)
	{
		// The cast throws ClassCastException if the list holds another type, and an index outside
		// 0 to size-1 throws as well.
		return (CleavageInfo)this.cleavageList.get(index) ;  
	}
	public List getCleavageList()
	{
		return cleavageList ;
	}

	public double getMass()
	{
		return mass ;
	}
	public double getMbyZ()
	{
		return mByZ ;
	}
	
	
	public List getNGOCNodeList()
	{
		return ngocNodeList;
	}
	
	public String toString(){
		String tempStringL = "Name : ";		

		// With cuts named A and B the label starts "Name : A/B"; with no cuts it is just "Name :
		// ".
		for(int i=0;i<this.getCleavageList().size();i++){
			if(i>0){
				tempStringL+="/";
			}

			tempStringL+=this.getCleavage(i).getCleavageName()	;					
		}

		tempStringL+="\t Mass : "+this.getMass()+"\t"+" M/Z : "+this.getMbyZ()+" IsReducingTerminal : "+this.isReducingTerminal+"\t "+" FragmentNo : "+this.fragmentNo+"\t"+" Brach Loss: "+this.branchLoss+" Monomer Loss "+this.monomerLoss+" CleavageList : - "+getCleavageList();

		return tempStringL;
	}

	public void setFragmentNo(int fNo){
		this.fragmentNo = fNo;
	}

	public int getFragmentNo(){
		return fragmentNo ;
	}

	public boolean getIsReducingTerminal(){
		return isReducingTerminal;
	}

	public void setIsReducingTerminal(boolean terminalStatus){
		this.isReducingTerminal = terminalStatus;
	}

	public String getMonomerLoss(){
		return monomerLoss;
	}

	public void setMonomerLoss(String monomerLoss){
		this.monomerLoss = monomerLoss;
	}

	public String getBranchLoss(){
		return branchLoss;
	}

	public void setBranchLoss(String branchLoss){
		this.branchLoss = branchLoss;
	}
	
	/**
	 * The copy shares cleavageList and ngocNodeList with the original, so adding a cut to one adds
	 * it to both.
	 */
	public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            return null;
        }
    }
	
	
	public void setMassIncludingRE(double mass) {
		this.massIncludingRE = mass;
	}

	// falls back to the plain mass when no reducing-end mass was set
	public double getMassIncludingRE() {
		// Any value at or below 0 counts as unset: after setMassIncludingRE(0) the result is
		// getMass().
		if(massIncludingRE >0) {
			return massIncludingRE;
		}else {
			return mass;
		}
		
	}

	
}

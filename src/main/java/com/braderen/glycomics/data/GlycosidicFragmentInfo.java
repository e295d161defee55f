package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This class is responsible to hold and process the galmetia Glycosidic Fragment information.
 * This class contains the getters and setters for the various variables of the galmetia fragment.
 */
public class GlycosidicFragmentInfo extends FragmentInfo implements Serializable
{

	/**
	 * Fixed id so that serialized fragments stay readable. Changing it breaks loading of objects
	 * that were already saved.
	 */
	static final long serialVersionUID = -3892839188490236876L;
	/*
	 * 
	 * Right is small fragment
	 * Left is large fragment
	 * so fragment gets divided into large and small fragments for ion name.
	 * ie. ZsCHop-ZlCHop
	 * Small fragment has higher pos. than large one.
	 * Left+Right = current fragment
	 *  */

	//Clvge_Type =1/2 => Cx/Zx or Bx/Yx
	public int  itsClvgeType;
	public int  itsRNodeNo;           //Right Branch Node Number
	public String itsRname;            //Right Branch Name
	public int  itsRXcord;             //Right Branch Node X-cord
	public int  itsRYcord;             //Right Branch Node Y-cord
	public double  itsDrawRXcord;          //Right Branch X-cord used for drawing
	public double   itsDrawRYcord;          //Right Branch Y-cord used for drawing
	/**
	 * Set to 0 here and again in both constructors. Zero node numbers mean no node has been
	 * assigned yet.
	 */
	public int  itsLNodeNo = 0;       //Left  Branch Node Number
	public String itsLname;            //Left  Branch Name
	public int  itsLXcord;             //Left  Branch X-cord
	public int  itsLYcord;             //Left  Branch Y-cord
	public double  itsDrawLXcord;     //Left Branch X-cord used for drawing
	public double   itsDrawLYcord;
	/**
	 * Null until set, while branch loss starts as an empty string. Callers must check the monomer
	 * loss for null but the branch loss for empty.
	 */
	private String itsMonomerLoss = null; //right monomer loss in the fragment
	private String itsBranchLoss = ""; //whether it is branch loss or Linear Loss

	/**
	 * Resets the names, masses and integer node coordinates. The double draw coordinates are left
	 * at Java's default of 0.0, and the fragment type is set to 1.
	 */
	public GlycosidicFragmentInfo()
	{
		itsFragmentName = new String();
		itsMass = 0.0;
		itsMbyZ = 0.0;
		itsClvgeType = 0;
		itsRNodeNo=0;
		itsRname = new String();
		itsRXcord =0;
		itsRYcord=0;
		itsLNodeNo = 0;
		itsLname = new String();
		itsLXcord =0;
		itsLYcord=0;
		itsFrag_Type = 1;
	}
	/**
	 * Creates a FragmentInfo whose drawing coordinates are reset instead of the node coordinates.
	 * @param theDraw not used
	 */
	public GlycosidicFragmentInfo(boolean theDraw)
	{
		itsFragmentName = new String();
		itsMass = 0.0;
		itsMbyZ = 0.0;
		itsClvgeType = 0;
		itsRNodeNo=0;
		itsRname = new String();
		itsDrawRXcord =0.0;
		itsDrawRYcord=0.0;
		itsLNodeNo = 0;
		itsLname = new String();
		itsDrawLXcord =0.0;
		itsDrawLYcord=0.0;
		itsFrag_Type = 1;
	}
	/**
	 * Returns the type of Glycosidic(C-Z)
	 */
	public int getClvgeType(){
		return itsClvgeType;
	}
	/**
	 * Gets Right Node Number
	 */
	public int getRNodeNo(){
		return itsRNodeNo;
	}
	/**
	 * Sets right Node Number
	 */
	public void setRNodeNo(int theRNodeNo)
	{
		itsRNodeNo = theRNodeNo;
	}
	/**
	 * gets Left Node number
	 */
	public int getLNodeNo(){
		return itsLNodeNo;
	}
	/**
	 * Sets Left Node Number
	 * @param theLNodeNo
	 */
	public void setLNodeNo(int theLNodeNo)
	{
		itsLNodeNo = theLNodeNo;
	}
	/**
	 * Gets Right Branch Name
	 */
	public String getRname(){
		return itsRname;
	}
	public int getRXcord(){
		return itsRXcord;
	}
	public int getRYcord(){
		return itsRYcord;
	}
	public String getLname(){
		return itsLname;
	}
	public int getLXcord(){
		return itsLXcord;
	}
	public int getLYcord(){
		return itsLYcord;
	}
	public String getMonomerLoss(){
		return itsMonomerLoss;
	}
	public void setMonomerLoss(String theMonomerLoss){
		itsMonomerLoss = theMonomerLoss;
	}
	public String getBranchLoss(){
		return itsBranchLoss;
	}
	public void setBranchLoss(String theBranchLoss){
		itsBranchLoss = theBranchLoss;
	}
}

/*
 * Holds one fragment that joins a cross-ring cleavage with a glycosidic cleavage. The cross-ring
 * part keeps a cleavage type, a monosaccharide number and name, integer grid coordinates, double
 * drawing coordinates, two intra-ring link values and a linear flag. The glycosidic part keeps a
 * cleavage type plus a node number, name and both kinds of coordinates for an R side and an L
 * side. Every field is public, so callers may write fields directly. Getters read them, and
 * setters exist only for the monosaccharide number and the two node numbers.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class CrossRingGlycosidicFragmentInfo extends FragmentInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized objects still match the class after it is
	 * recompiled, as long as the fields stay compatible.
	 */
	static final long serialVersionUID = -3892839448490236876L;
	public int itsCRClvgeType = 0;
  /**
   * Neither constructor assigns this, so it stays at Java's default of 0 until setCRMonos_No is
   * called.
   */
  public int itsCRMonos_No;
	public String itsCRMonos_Name ;
	public int itsCRXcord = 0;
	public int itsCRYcord = 0;
	public double itsDrawCRXcord ;
	public double itsDrawCRYcord ;
	public int itsCRIntraRingLnkOne = 0;
	public int itsCRIntraRingLnkTwo = 0;
	public int itsCRIsLinear = 0;
		
	public int itsGlycosidicClvgeType = 0;
	/**
	 * Like the L node number, this has no initializer and no constructor assigns it, so it reads 0
	 * until its setter runs.
	 */
	public int itsGlycosidicRNodeNo;
	public String itsGlycosidicRname ;
	public int itsGlycosidicRXcord = 0;
	public int itsGlycosidicRYcord = 0;
	public double itsDrawGlycosidicRXcord ;
	public double itsDrawGlycosidicRYcord ;
	
	public int itsGlycosidicLNodeNo;
	public String itsGlycosidicLname;
	public int itsGlycosidicLXcord = 0;
	public int itsGlycosidicLYcord = 0;
	public double itsDrawGlycosidicLXcord ;
	public double itsDrawGlycosidicLYcord ;
		
	public CrossRingGlycosidicFragmentInfo(){
		// The name strings start empty, not null, so callers can use them without a null check.
		itsFragmentName = new String();
		itsMass = 0.0;
		itsMbyZ = 0.0;
		itsCRClvgeType = 0;
		itsCRMonos_Name = new String();
		itsCRXcord = 0;
		itsCRYcord = 0;
		itsCRIntraRingLnkOne = 0;
		itsCRIntraRingLnkTwo = 0;
		itsCRIsLinear = 0;
				
		itsGlycosidicClvgeType = 0;
		itsGlycosidicRname = new String();
		itsGlycosidicRXcord = 0;
		itsGlycosidicRYcord = 0;
		
		itsGlycosidicLname = new String();
		itsGlycosidicLXcord = 0;
		itsGlycosidicLYcord = 0;
		// Both constructors set the inherited fragment type to 4.
		itsFrag_Type = 4;
	}

	/**
	 * constructor for drawing fragmentation pictures
	 * @param theDraw
	 */

	public CrossRingGlycosidicFragmentInfo(boolean theDraw){
		// Unlike the no-argument constructor, this one zeroes the double drawing coordinates and
		// not the integer grid ones. The grid coordinates still read 0 because their field
		// initializers set them.
		itsFragmentName = new String();
		itsMass = 0.0;
		itsMbyZ = 0.0;
		itsCRClvgeType = 0;
		itsCRMonos_Name = new String();
		itsDrawCRXcord = 0.0;
		itsDrawCRYcord = 0.0;
		itsCRIntraRingLnkOne = 0;
		itsCRIntraRingLnkTwo = 0;
		itsCRIsLinear = 0;
				
		itsGlycosidicClvgeType = 0;
		itsGlycosidicRname = new String();
		itsDrawGlycosidicRXcord = 0.0;
		itsDrawGlycosidicRYcord = 0.0;
		
		itsGlycosidicLname = new String();
		itsDrawGlycosidicLXcord = 0.0;
		itsDrawGlycosidicLYcord = 0.0;
		itsFrag_Type = 4;
	}

	public int getCRClvgeType(){
		return itsCRClvgeType;
	}
	
	public int getCRMonos_No(){
	  return itsCRMonos_No ;	
	}
	
	public void setCRMonos_No(int theCRMonosNo){
	  this.itsCRMonos_No = theCRMonosNo ;
	}
	
	public String getCRMonos_Name(){
		return itsCRMonos_Name;
	}
	
	public int getCRXcord(){
		return itsCRXcord;
	}
	
	public int getCRYcord(){
		return itsCRYcord;
	}
	
	public int getCRIntraRingLnkOne(){
		return itsCRIntraRingLnkOne;
	}
	
	public int getCRIntraRingLnkTwo(){
		return itsCRIntraRingLnkTwo;
	}
	
	public int getCRIsLinear(){
		return itsCRIsLinear;
	}
	
	// getter/setter methods for the glycosidic fragments
	public int getGlycosidicClvgeType(){
		return itsGlycosidicClvgeType;
	}
	
	public String getGlycosidicRname(){
		return itsGlycosidicRname;
	}
	
	public int getGlycosidicRXcord(){
		return itsGlycosidicRXcord;
	}
	
	public int getGlycosidicRYcord(){
		return itsGlycosidicRYcord;
	}
	
	public String getGlycosidicLname(){
		return itsGlycosidicLname;
	}
	
	public int getGlycosidicLXcord(){
		return itsGlycosidicLXcord;
	}
	
	public int getGlycosidicLYcord(){
		return itsGlycosidicLYcord;
	}
	
  public int getGlycosidicRNodeNo(){
    return itsGlycosidicRNodeNo ;
  }
  
  public void setGlycosidicRNodeNo(int theGlycosidicRNodeNo){
    this.itsGlycosidicRNodeNo = theGlycosidicRNodeNo ;
  }

  public int getGlycosidicLNodeNo(){
    return itsGlycosidicLNodeNo ;
  }
  
  public void setGlycosidicLNodeNo(int theGlycosidicLNodeNo){
    this.itsGlycosidicLNodeNo = theGlycosidicLNodeNo ;
  }
	
}

package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This class holds the Glycosidic-Glycosidic Fragment Information.
 */
public class GlycosidicGlycosidicFragmentInfo extends FragmentInfo implements Serializable
{
  /**
   * The serial version UID for serialization.
   */
  static final long serialVersionUID =-3892839188490666876L;

  /**
   * Instance variable : cleavage type.
   */
  public int itsClvgeType;
  /**
   * Instance variable : cleavage type of left fragment.
   */
  public int itsLeftFragmentClvgeType;
  /**
   * Instance variable : left L name.
   */
  public String itsLeftFragmentLname;
  /**
   * Instance variable : left L X coordinate.
   */
  public int itsLeftFragmentLXcord;
  /**
   * Instance variable : left L Y coordinate.
   */
  public int itsLeftFragmentLYcord;
  /**
   * Instance variable : left R X coordinate.
   */
  public int itsLeftFragmentRXcord;
  /**
   * Instance variable : left R Y coordinate.
   */
  public int itsLeftFragmentRYcord;
  /**
   * Instance variable : left R name.
   */
  public String itsLeftFragmentRname;
  /**
   * Instance variable : cleavage type of right fragment.
   */
  public int itsRightFragmentClvgeType;
  /**
   * Instance variable : right L name.
   */
  public String itsRightFragmentLname;
  /**
   * Instance variable : right L X coordinate.
   */
  public int itsRightFragmentLXcord;
  /**
   * Instance variable : right L Y coordinate.
   */
  public int itsRightFragmentLYcord;
  /**
   * Instance variable : right R X coordinate.
   */
  public int itsRightFragmentRXcord;
  /**
   * Instance variable : right R Y coordinate.
   */
  public int itsRightFragmentRYcord;
  /**
   * Instance variable : right R name.
   */
  public String itsRightFragmentRname;

  /**
  * Instance variable : Draw left L X coordinate.
  */
  public double itsDrawLeftFragmentLXcord;
 /**
  * Instance variable : Draw left L Y coordinate.
  */
  public double itsDrawLeftFragmentLYcord;
 /**
  * Instance variable : Draw left R X coordinate.
  */
  public double itsDrawLeftFragmentRXcord;
 /**
  * Instance variable : Draw left R Y coordinate.
  */
  public double itsDrawLeftFragmentRYcord;
/**
  * Instance variable : Draw Right L X coordinate.
  */
  public double itsDrawRightFragmentLXcord;
 /**
  * Instance variable : Draw Right L Y coordinate.
  */
  public double itsDrawRightFragmentLYcord;
 /**
  * Instance variable : Draw Right R X coordinate.
  */
  public double itsDrawRightFragmentRXcord;
 /**
  * Instance variable : Draw Right R Y coordinate.
  */
  public double itsDrawRightFragmentRYcord;

  
  /**
   * Instance variable : left R Node NO
  * @uml.property  name="itsLeftFragmentRNodeNo"
  */
  public int itsLeftFragmentRNodeNo;

 /** Instance variable : itsLeftFragmentLNodeNo.
  * @uml.property  name="itsLeftFragmentLNodeNo"
  */
 public int itsLeftFragmentLNodeNo;

 /** Instance variable : itsRightFragmentRNodeNo.
  * @uml.property  name="itsRightFragmentRNodeNo"
  */
 public int itsRightFragmentRNodeNo;

 /** Instance variable : itsRightFragmentLNodeNo.
  * @uml.property  name="itsRightFragmentLNodeNo"
  */
 public int itsRightFragmentLNodeNo;


  /**
   * Constructor with no arguments.
   * Initialize the instance variables.
   */
  public GlycosidicGlycosidicFragmentInfo()
  {
    // This constructor fills only the integer coordinate set; the eight draw coordinates keep the
    // field default 0.0, and the four node numbers stay 0 until their setters run.
    itsFragmentName = new String();
    itsMass = 0.0;
    itsMbyZ = 0.0;
    // Every cleavage type starts at 0, so a caller that never sets one cannot tell "not set" from
    // a real type coded 0.
    itsClvgeType = 0;
    itsLeftFragmentClvgeType = 0;
    // The name fields start as empty strings rather than null, so getters return a non-null name
    // until a caller assigns null to the public field.
    itsLeftFragmentLname = new String();
    itsLeftFragmentLXcord = 0;
    itsLeftFragmentLYcord = 0;

    itsLeftFragmentRXcord = 0;
    itsLeftFragmentRYcord = 0;
    itsLeftFragmentRname = new String();
    itsRightFragmentClvgeType = 0;
    itsRightFragmentLname = new String();

    itsRightFragmentLXcord = 0;
    itsRightFragmentLYcord = 0;
    itsRightFragmentRXcord = 0;
    itsRightFragmentRYcord = 0;
    itsRightFragmentRname = new String();
    // The fragment type is fixed at 3 for this class, and the drawing constructor sets the same
    // value, so both construction paths report the same fragment type.
    itsFrag_Type = 3;

  }
  /**
   * Constructor for drawing.
   * Initialize the instance variables, using the draw coordinates.
   */
  public GlycosidicGlycosidicFragmentInfo(boolean theDraw)
  {
    // The boolean is never read; calling this constructor with true or false gives the same
    // object, and it differs from the no-argument form only in which coordinate set it sets.
    itsFragmentName = new String();
    itsMass = 0.0;
    itsMbyZ = 0.0;
    itsClvgeType = 0;
    itsLeftFragmentClvgeType = 0;
    itsLeftFragmentLname = new String();
    // Only the double draw coordinates are set here; the integer coordinates keep their field
    // default 0, so the two coordinate sets are independent and neither is derived from the other.
    itsDrawLeftFragmentLXcord = 0.0;
    itsDrawLeftFragmentLYcord = 0.0;

    itsDrawLeftFragmentRXcord = 0.0;
    itsDrawLeftFragmentRYcord = 0.0;
    itsLeftFragmentRname = new String();
    itsRightFragmentClvgeType = 0;
    itsRightFragmentLname = new String();

    itsDrawRightFragmentLXcord = 0.0;
    itsDrawRightFragmentLYcord = 0.0;
    itsDrawRightFragmentRXcord = 0.0;
    itsDrawRightFragmentRYcord = 0.0;
    itsRightFragmentRname = new String();
    // Keep this value equal to the one in the no-argument constructor, or objects of this class
    // would report a different fragment type depending on which constructor built them.
    itsFrag_Type =3 ;
     }

   
/**
   * Returns the type of cleavage type.
   * @return itsClvgeType - cleavage type
   */
  public int getClvgeType()
  {
    // All fields are public, so this getter and the others return whatever a caller last wrote
    // directly; the getters add no checks or copies.
    return itsClvgeType;

  }
  
/**
   * Returns the cleavage type of left fragment.
   * @return itsLeftFragmentClvgeType - left fragment cleavage type
   */
  public int getLeftFragmentClvgeType()
  {
    return itsLeftFragmentClvgeType;
  }
  /**
   * Returns the left L name.
   * @return itsLeftFragmentLname - left L name
   */
  public String getLeftFragmentLname()
  {
    return itsLeftFragmentLname;
  }
  /**
   * Returns the left L X coordinate.
   * @return itsLeftFragmentLXcord - left L X coordinate
   */
  public int getLeftFragmentLXcord()
  {
    return itsLeftFragmentLXcord;
  }
  /**
   * Returns the left L Y coordinate.
   * @return itsLeftFragmentLYcord - left L Y coordinate
   */
  public int getLeftFragmentLYcord()
  {
    return itsLeftFragmentLYcord;
  }
  /**
   * Returns the left R name.
   * @return itsLeftFragmentRname - left R name
   */
  public String getLeftFragmentRname()
  {
    return itsLeftFragmentRname;
  }
  /**
   * Returns the left R X Coordinate.
   * @return itsLeftFragmentRXcord - left R X Coordinate
   */
  public int getLeftFragmentRXcord()
  {
    return itsLeftFragmentRXcord;
  }
  /**
   * Returns the left R Y coordinate.
   * @return itsLeftFragmentRYcord -  left R Y coordinate
   */
  public int getLeftFragmentRYcord()
  {
    return itsLeftFragmentRYcord;
  }

  /**
   * Returns the cleavage type of right fragment.
   * @return itsRightFragmentClvgeType - right fragment cleavage type
   */
  public int getRightFragmentClvgeType()
  {
    return itsRightFragmentClvgeType;
  }

  /**
   * Returns the right L name.
   * @return itsRightFragmentLname - right L name
   */
  public String getRightFragmentLname()
  {
    return itsRightFragmentLname;
  }

  /**
   * Returns the right L X cooridinate.
   * @return itsRightFragmentLXcord - right L X coordinate
   */
  public int getRightFragmentLXcord()
  {
    return itsRightFragmentLXcord;
  }
  /**
   * Returns the right L Y coordinate.
   * @return itsRightFragmentLYcord - right L Y coordinate
   */
  public int getRightFragmentLYcord()
  {
    return itsRightFragmentLYcord;
  }
  /**
   * Returns the right R name.
   * @return itsRightFragmentRname - right R name
   */
  public String getRightFragmentRname()
  {
    return itsRightFragmentRname;
  }
  /**
   * Returns the right R X coordinate.
   * @return itsRightFragmentRXcord - right R X coordinate
   */
  public int getRightFragmentRXcord()
  {
    return itsRightFragmentRXcord;
  }
  /**
   * Returns the right R Y coordinate.
   * @return itsRightFragmentRYcord - right R Y coordinate
   */
  public int getRightFragmentRYcord()
  {
    return itsRightFragmentRYcord;
  }

/**
  * @return  the itsLeftFragmentRNodeNo
  * @uml.property  name="itsLeftFragmentRNodeNo"
  */
  public int getLeftFragmentRNodeNo() {
		// The node numbers have setters while the other fields have none, but the node fields are
		// public too and can also be written directly.
		return itsLeftFragmentRNodeNo;
	}
/**
  * @param theLeftFragmentRNodeNo  the itsLeftFragmentRNodeNo to set
  * @uml.property  name="itsLeftFragmentRNodeNo"
  */
public void setLeftFragmentRNodeNo(int theLeftFragmentRNodeNo) {
		itsLeftFragmentRNodeNo = theLeftFragmentRNodeNo;
	}

	/**
	  * @return  the itsLeftFragmentLNodeNo
	  * @uml.property  name="itsLeftFragmentLNodeNo"
	 */
	 public int getLeftFragmentLNodeNo() {
		return itsLeftFragmentLNodeNo;
	 }
	/**
	  * @param theLeftFragmentLNodeNo  the itsLeftFragmentLNodeNo to set
	  * @uml.property  name="itsLeftFragmentLNodeNo"
	  */
	 public void setLeftFragmentLNodeNo(int theLeftFragmentLNodeNo) {
				itsLeftFragmentLNodeNo = theLeftFragmentLNodeNo;
	 }

	 /**
	  * @return  the itsRightFragmentRNodeNo
	  * @uml.property  name="itsRightFragmentRNodeNo"
	 */
	 public int getRightFragmentRNodeNo() {
		return itsRightFragmentRNodeNo;
	 }
	/**
	  * @param theRightFragmentRNodeNo  the itsRightFragmentRNodeNo to set
	  * @uml.property  name="itsRightFragmentRNodeNo"
	  */
	 public void setRightFragmentRNodeNo(int theRightFragmentRNodeNo) {
				itsRightFragmentRNodeNo = theRightFragmentRNodeNo;
	 }

	 /**
	  * @return  the itsRightFragmentLNodeNo
	  * @uml.property  name="itsRightFragmentLNodeNo"
	 */
	 public int getRightFragmentLNodeNo() {
		return itsRightFragmentLNodeNo;
	 }
	/**
	  * @param theRightFragmentLNodeNo  the itsRightFragmentLNodeNo to set
	  * @uml.property  name="itsRightFragmentLNodeNo"
	  */
	 public void setRightFragmentLNodeNo(int theRightFragmentLNodeNo) {
				itsRightFragmentLNodeNo = theRightFragmentLNodeNo;
	 }


}

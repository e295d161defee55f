package com.braderen.glycomics.data;

/**
 * This is a class with getters and setters for the variables
 * related to the Group (FC,CNOList)
 */
public class GroupFragInfo
{

   /**
    * Instance variable : group id
    * @uml.property  name="itsGroupID"
    */
  private int itsGroupID ;

  /** Instance variable :inter ring linkage one
  * @uml.property  name="itsInterRingLnkOne"
  */
 private int itsInterRingLnkOne;

  /** Instance variable :inter ring linkage two
  * @uml.property  name="itsInterRingLnkTwo"
  */
 private int itsInterRingLnkTwo;

 /** Instance variable :itsCNOList
  * @uml.property  name="itsCNOList"
  */
 private String itsCNOList = "";

 /** Instance variable : itsFC
  * @uml.property  name="itsFC"
  */
 private String itsFC="";

 /** Instance variable : nooh
  * @uml.property  name="itsOH"
  */
 private int itsOH;
 /** Type of residue: reducing or non-reducing end */
 private int itsRendOrNRend;

    /**
     * The flag is an int rather than a boolean, and it starts at 0 until setIsLinear is called.
     */
    private int itsIsLinear; // Variable to check whether it is linear or not


 /**
  * The constructor sets nothing, so the integers start at 0 and the two strings start as empty
  * strings from their initializers.
  */
 public GroupFragInfo()
 {
 }

 /**
    * @param  theGroupID  the groupID to set
    * @uml.property  name="itsGroupID"
    */
   public void setGroupID(int theGroupID)
   {
       itsGroupID = theGroupID;
   }


   /**
    * @return  the groupID
    * @uml.property  name="itsGroupID"
    */
   public int getGroupID()
   {
       return itsGroupID;
   }

	/*
	* @param theInterRingLnkOne
	* @uml.property name="itsInterRingLnkOne"
	*/
   public void setInterRingLnkOne(int theInterRingLnkOne)
   {
		itsInterRingLnkOne =theInterRingLnkOne;
   }

   /*
	* @return itsInterRingLnkOne
	* @uml.property name="itsInterRingLnkOne"
	*/
   public int getInterRingLnkOne()
   {
		return itsInterRingLnkOne ;
   }

   /*
	* @param theInterRingLnkTwo
	* @uml.property name="itsInterRingLnkTwo"
	*/
   public void setInterRingLnkTwo(int theInterRingLnkTwo)
   {
		itsInterRingLnkTwo =theInterRingLnkTwo;
   }

   /*
	* @return itsInterRingLnkTwo
	* @uml.property name="itsInterRingLnkTwo"
	*/
   public int getInterRingLnkTwo()
   {
		return itsInterRingLnkTwo ;
   }

  /*
	* @param theCNOList
	* @uml.property name="itsCNOList"
	*/
   public void setCNOList(String theCNOList)
   {
		   // The value is stored as given, so passing null replaces the empty-string default and
		   // getCNOList then returns null.
		   itsCNOList = theCNOList ;
   }

  /*
	* @return itsCNOList
	* @uml.property name="itsCNOList"
	*/
   public String getCNOList()
   {
		return itsCNOList ;
   }

	/*
	* @param theFC
	* @uml.property name="itsFC"
	*/
   public void setFC(String theFC)
   {
		   // Like the C NO list, passing null here replaces the empty-string default.
		   itsFC = theFC ;

   }
	/*
	* @return itsFC
	* @uml.property name="itsFC"
	*/
   public String getFC()
   {
		return itsFC ;
   }

   /*
   * @param theOH
   * @uml.property  name="itsOH"
   */
  public void setOH(int theOH)
   {
		itsOH = theOH;
   }

   /*
   * @return itsOH
   * @uml.property  name="itsOH"
   */
  public int  getOH()
   {
		return itsOH ;
   }

    /**
     * Setter for type of residue (reducing or non-reducing end)
     * @param theRendOrNRend
     */
    public void setRendOrNRend(int theRendOrNRend)
    {
        // The reducing or non-reducing meaning is carried only as an int; this class does not
        // check the value.
        itsRendOrNRend=theRendOrNRend;
    }

    /**
     * Getter for type of residue (reducing or non-reducing end)
     * @return the type of residue
     */
    public int getRendOrNRend()
    {
        return itsRendOrNRend;
    }

    /**
     * Setter to check whehter it is linear of not
     * @param theIsLinear
     */
    public void setIsLinear(int theIsLinear)
    {
        itsIsLinear=theIsLinear;
    }

    /**
     * Getter to return if it is linear or not
     * @return the linear flag
     */
    public int getIsLinear()
    {
        return itsIsLinear;
    }
/**
 * This method returns the whole details of selected Group
 * @return Group Info
 */

 @Override
 public String toString()
 {
     // The labels are joined with no separator before each one, so each value runs straight into
     // the next label, for example a group ID of 5 prints "Group ID : 5InterRingLnkOne : ...".
     String aStr = "Group ID : " + itsGroupID + "InterRingLnkOne : "+ itsInterRingLnkOne
                      + "InterRingLnkTwo : "+ itsInterRingLnkTwo + "C NO List : " + itsCNOList
                      + "FC : " + itsFC +  "OH : " + itsOH + "RendOrNRend : " + itsRendOrNRend
                        +"Is Linear : " + itsIsLinear;

     return aStr;
 }


}

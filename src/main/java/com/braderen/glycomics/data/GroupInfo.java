package com.braderen.glycomics.data;

/**
 * This is a class with getters and setters for the variables
 * related to the Group
 */
public class GroupInfo {
   /**
   * Instance variable : group id
   * @uml.property  name="itsGroupID"
   */
  private int itsGroupID ;

  /** Instance variable :group name
  * @uml.property  name="itsGroupName"
  */
 private String itsGroupName = "";

  /** Instance variable :group molecular weight
  * @uml.property  name="itsGroup_MolecularWeight"
  */
 private double itsGroup_MolecularWeight;


 /** Instance variable :no of OH
  * @uml.property  name="itsGroup_NoOfOH"
  */
 private int itsGroup_NoOfOH;

 /** Instance variable :no of C
  * @uml.property  name="itsGroup_NoOfC"
  */
 private int itsGroup_NoOfC;

 /** Instance variable :no of H
  * @uml.property  name="itsGroup_NoOfH"
  */
 private int itsGroup_NoOfH;
/** Instance variable :no of O
  * @uml.property  name="itsGroup_NoOfO"
  */
 private int itsGroup_NoOfO;

  /** Instance variable :no of N
  * @uml.property  name="itsGroup_NoOfN"
  */
 private int itsGroup_NoOfN;

 /** Instance variable :no of S
  * @uml.property  name="itsGroup_NoOfS"
  */
 private int itsGroup_NoOfS;

 /** Instance variable :no of P
  * @uml.property  name="itsGroup_NoOfP"
  */
 private int itsGroup_NoOfP;
	 /** Instance variable : no of branch
  * @uml.property  name="itsGroup_NoOfBranch"
  */
 private int itsGroup_NoOfBranch;

 /**
  * The constructor sets nothing; counts and molecular weight start at 0 and the group name starts
  * as an empty string.
  */
 public GroupInfo()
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
	* @param theGroupName
	* @uml.property name="itsGroupName"
	*/
   public void setGroupName(String theGroupName)
   {
		// The value is stored as given, so null replaces the empty-string default and toString
		// then prints "null".
		itsGroupName =theGroupName;
   }

   /*
	* @return itsGroupName
	* @uml.property name="itsGroupName"
	*/
   public String getGroupName()
   {
		return itsGroupName ;
   }

  /*
	* @param theGroupMWT
	* @uml.property name="itsGroup_MolecularWeight"
	*/
   public void setGroupMWT(double theGroupMWT)
   {
		   // The molecular weight is stored as given; this class does not compute it from the atom
		   // counts, so the two can disagree.
		   itsGroup_MolecularWeight = theGroupMWT ;
   }

  /*
	* @return itsGroup_MolecularWeight
	* @uml.property name="itsGroup_MolecularWeight"
	*/
   public double getGroupMWT()
   {
		return itsGroup_MolecularWeight ;
   }

	/*
	* @param theGroupNoOfOH
	* @uml.property name="itsGroup_NoOfOH"
	*/
   public void setGroupNoOfOH(int theGroupNoOfOH)
   {
		   itsGroup_NoOfOH= theGroupNoOfOH ;
   }
	/*
	* @return itsGroup_NoOfOH
	* @uml.property name="itsGroup_NoOfOH"
	*/
   public int getGroupNoOfOH()
   {
		return itsGroup_NoOfOH  ;
   }

   /*
   * @param theGroupNoOfC
   * @uml.property  name="itsGroup_NoOfC"
   */
  public void setGroupNoOfC(int theGroupNoOfC)
   {
		itsGroup_NoOfC = theGroupNoOfC;
   }

   /*
   * @return itsGroup_NoOfC
   * @uml.property  name="itsGroup_NoOfC"
   */
  public int  getGroupNoOfC()
   {
		return itsGroup_NoOfC ;
   }

	/**
	 * Like the other atom counts, the value is stored without a range check, so a negative count
	 * is kept as given.
	 */
	public void setGroupNoOfH(int theGroupNoOfH)
   {
		itsGroup_NoOfH = theGroupNoOfH;
   }

   public int  getGroupNoOfH()
   {
		return itsGroup_NoOfH ;
   }

	public void setGroupNoOfO(int theGroupNoOfO)
   {
		itsGroup_NoOfO = theGroupNoOfO;
   }

   public int  getGroupNoOfO()
   {
		return itsGroup_NoOfO ;
   }

	public void setGroupNoOfN(int theGroupNoOfN)
   {
		itsGroup_NoOfN = theGroupNoOfN;
   }

   public int  getGroupNoOfN()
   {
		return itsGroup_NoOfN ;
   }

	public void setGroupNoOfS(int theGroupNoOfS)
   {
		itsGroup_NoOfS = theGroupNoOfS;
   }

   public int  getGroupNoOfS()
   {
		return itsGroup_NoOfS ;
   }

	public void setGroupNoOfP(int theGroupNoOfP)
   {
		itsGroup_NoOfP = theGroupNoOfP;
   }

   public int  getGroupNoOfP()
   {
		return itsGroup_NoOfP ;
   }

   /**
    * @return the number of branches of the group
    */
   public int getGroupNoOfBranch() {
	   return itsGroup_NoOfBranch;
   }

   /**
    * @param theGroupNoOfBranch
    * how many branches the group will come out with
    */
   public void setGroupNoOfBranch(int theGroupNoOfBranch) {
	   // The branch count is stored as given, with no range check.
	   this.itsGroup_NoOfBranch =theGroupNoOfBranch;
   }


@Override
 public String toString()
 {
     // The molecular weight and branch count are not printed. The H count appears under the label
     // " No Of  : ", and the group ID runs straight into "Group Name" with no space between them.
     String aStr = "Group ID : " + itsGroupID + "Group Name : "+ itsGroupName
                      + " No Of OH : "+ itsGroup_NoOfOH + " No Of  : " + itsGroup_NoOfH
                      + " No Of O : "+ itsGroup_NoOfO + " No Of C : " + itsGroup_NoOfC
                      + " No Of N : " + itsGroup_NoOfN + " No Of S : " + itsGroup_NoOfS
                        +" No Of P : " + itsGroup_NoOfP ;

     return aStr;
 }


}

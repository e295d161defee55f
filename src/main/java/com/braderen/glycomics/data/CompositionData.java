/*
 * Holds one composition record as plain fields, plus a reducing-end composition that is cut down
 * from its full text form when set. Only the reducing-end field gets a value in the constructor;
 * the others keep Java defaults (0 or null) until their setters run.
 */
package com.braderen.glycomics.data;

public class CompositionData
{

	double itsCompositionMass;
	String itsCompositionName;
	String itsGalmetiaId;
	int itsGSitePos;
	int itsGalmetiaNumber;
	int itsProfileGalmetiaID;
	int itsSetNumber;
	int itsGType;
	
	/**
	 * Starts as an empty string so the getter never returns null; only a non-blank setter call
	 * changes it.
	 */
	private String itsReducingEndComposition;


        public CompositionData()
        {
           itsReducingEndComposition = "";
        }
	public int getGType() 
	{
		return itsGType;
	}

	public void setGType(int theType)
	{
		this.itsGType = theType;
	}

	public int getGalmetiaNumber()
	{
		return itsGalmetiaNumber;
	}

	public void setGalmetiaNumber(int theGalmetiaNumber)
	{
		this.itsGalmetiaNumber = theGalmetiaNumber;
	}

	public String getGalmetiaId() 
	{
		return itsGalmetiaId;
	}

	public void setGalmetiaId(String theGalmetiaId)
	{
		this.itsGalmetiaId = theGalmetiaId;
	}

	public int getGSitePos()
	{
		return itsGSitePos;
	}

	public void setGSitePos(int theSitePos) 
	{
		this.itsGSitePos = theSitePos;
	}	

	public double getCompositionMass()
	{
		return itsCompositionMass;
	}

	public void setCompositionMass(double theCompositionMass) 
	{
		this.itsCompositionMass = theCompositionMass;
	}

	public String getCompositionName()
	{
		return itsCompositionName;
	}

	public void setCompositionName(String theCompositionName)
	{
		this.itsCompositionName = theCompositionName;
	}

	public int getProfileGalmetiaID() 
	{
		return itsProfileGalmetiaID;
	}

	public void setProfileGalmetiaID(int theProfileGalmetiaID)
	{
		this.itsProfileGalmetiaID = theProfileGalmetiaID;
	}

	public int getSetNumber()
	{
		return itsSetNumber;
	}

	public void setSetNumber(int theSetNumber)
	{
		this.itsSetNumber = theSetNumber;
	}

	/**
   * To Filter non-useful part of Composition from complete composition.
   *
   * @param theReducingEndComposition complete Composition (text/plain format)
   */
  public void setReducingEndComposition(String theReducingEndComposition)
  { 
    // Null or blank input is ignored, leaving the previous value in place rather than clearing it.
    if (null != theReducingEndComposition &&
        !"".equals(theReducingEndComposition.trim()))
    {
      // Non-blank text that lacks a '(' or a '.' still overwrites the stored value, with an empty
      // string.
      itsReducingEndComposition = filterReducingEndComposition(
                                                theReducingEndComposition);
    }
  }

  /**
   * To Filter non-useful part of Composition from complete composition.
   *
   * @param theReducingEndComposition complete Composition (text/plain format)
   * @return filtered composition
   */
  private String filterReducingEndComposition(String
                                              theReducingEndComposition)
  {
    String aFilteredString = "";

    int aLeftParenthisisIndex = theReducingEndComposition.indexOf('(');
    int aFirstDotIndex = theReducingEndComposition.indexOf('.');

    if (aLeftParenthisisIndex != -1 && aFirstDotIndex != -1)
    {
      // Keeps the text strictly between the first '(' and the first '.'; if that '.' comes before
      // the '(', the start index exceeds the end and substring throws
      // StringIndexOutOfBoundsException.
      aFilteredString = theReducingEndComposition.substring(
          aLeftParenthisisIndex + 1, aFirstDotIndex);
    }

    int aFirstDashIndex = aFilteredString.indexOf('-');

    if (aFirstDashIndex != -1)
    {
      // Drops everything up to and including the first dash, so "X(a1-2Y.Z" becomes "a1-2Y" after
      // the cut above and then "2Y" here.
      aFilteredString = aFilteredString.substring(
          aFirstDashIndex + 1, aFilteredString.length());

    }

    return aFilteredString;
  }

  /**
   * To get Reducing End Composition.
   *
   * @return reducing end composition
   */
  public String getReducingEndComposition()
  {
    return itsReducingEndComposition;
  }

        @Override
         public String toString()
         {
         
            // Only mass, name, id and site position appear in the text; the other fields are left
            // out.
            String aVal = new StringBuilder()
                       .append("CompositionMass   :  ").append(this.itsCompositionMass)
                       .append("  CompositionName ").append(this.itsCompositionName)
                       .append("itsGalmetiaId   :  ").append(this.itsGalmetiaId)
                       .append("  itsGSitePos ").append(this.itsGSitePos)
                       .toString();                                
               
             return aVal;
         }
}

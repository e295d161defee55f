/*
 * Holds the details of one registration request and turns them into a map of named parameters.
 * Callers fill the fields through the setters, then call getQueryParam, which reads every field
 * except the relation string and adds a batch number read from Application.PROD_INFO_HASHMAP.
 * toString prints all six fields on one tab-separated line.
 */
package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.Application;

import java.util.HashMap;

public class AppRegParam
{
  public AppRegParam()
  {

  }

  private String itsRegNum = "";

  public void setRegNum( String theRegNum )
  {
    itsRegNum = theRegNum;
  }

  public String getRegNum()
  {
    return itsRegNum;
  }

  private String itsEMailId = "";
  public void setEMailID( String theMailID )
  {
    itsEMailId = theMailID;
  }

  public String getEMailID()
  {
    return itsEMailId;
  }

  private boolean isPI = false;

  public boolean isPI()
  {
    return isPI;
  }

  public void setPI( boolean thePI )
  {
    isPI = thePI;
  }

  private String itsPIMailID = "";

  public void setPIEMailID( String thePIMailID )
  {
    itsPIMailID = thePIMailID;
  }

  public String getPIEMailID()
  {
    return itsPIMailID;
  }

  private String itsComputerName = "";

  public void setComputerName( String theCompName )
  {
    itsComputerName = theCompName;
  }

  public String getComputerName()
  {
    return itsComputerName;
  }

    /**
     * Starts as "PI" and is read only by its getter and by toString, so it never reaches the query
     * map.
     */
    private String itsRelationWithPI = "PI";

    public String getRelationWithPI() { return itsRelationWithPI; }

    public void setRelationWithPI( String theRelation ) { itsRelationWithPI = theRelation; }

  /**
   * Builds a new map on each call, so later setter calls do not alter a map already returned.
   * RegReqType is "1" when isPI is set and "2" otherwise; for example, setPI(false) gives
   * RegReqType "2".
   */
  public HashMap getQueryParam()
  {
    HashMap aMap = new HashMap();

    aMap.put("RegNo", itsRegNum);

    if ( isPI() )
      aMap.put("RegReqType","1");
    else
      aMap.put("RegReqType","2");

    aMap.put("ComputerName",this.getComputerName());
    aMap.put("PIEmail",this.getPIEMailID());
    aMap.put("STEmail",this.getEMailID());
    aMap.put("BatchNo", Application.PROD_INFO_HASHMAP.get("BatchNo"));

    return aMap;
  }

  public String toString()
  {
    return "Registration Num " + itsRegNum + "\tisPI:" + isPI() + "\tEmail ID " + itsEMailId
            + "\t PI Email ID " + itsPIMailID + "\t Computer Name:" + itsComputerName +
            "\t relationShip:" +  itsRelationWithPI;
  }
}

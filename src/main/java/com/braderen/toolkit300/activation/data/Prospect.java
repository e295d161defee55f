/*
 * Serializable record of a prospect's contact details: names, two e-mail addresses, one phone held
 * as four parts, address, technology, machine id and how-heard text. Its members mirror the
 * matching ones in Customer. It keeps only one phone and has no registration, activation or
 * phone-parsing members. The string fields start as empty strings, so their getters return ""
 * until set, and every field is private.
 */
package com.braderen.toolkit300.activation.data;

import java.io.Serializable;

public class Prospect implements Serializable
 {
  public Prospect()
  {
  }

  /**
   * Stores only the names, first e-mail and country; the other arguments are ignored and every
   * other field keeps its default.
   */
  public Prospect( String theFName, String theLName, String theMailID,
                   int thePhone, int theCountry, String theComputerName)
  {
    itsFName = theFName;
    itsLName = theLName;
    itsEMailID1 = theMailID;
    itsCountry = theCountry;
  }


  private String itsTitle = "";
  public void setTitle( String theTitle )
  {
    itsTitle = theTitle;
  }

  public String getTitle()
  {
    return itsTitle;
  }

  private String itsFName = "";
  public void setFirstName( String theFName )
  {
    itsFName = theFName;
  }

  public String getFirstName()
  {
    return itsFName;
  }


  private String itsLName = "";

  public void setLastName( String theLName )
  {
    itsLName = theLName;
  }

  public String getLastName()
  {
    return itsLName;
  }

  private String itsEMailID1 = "";

  public void setEMailID1( String theEMailID )
  {
    itsEMailID1 = theEMailID;
  }

  public String getEMailID1()
  {
    return itsEMailID1;
  }

  private String itsEMailID2 = "";

  public void setEMailID2( String theEMailID )
  {
    itsEMailID2 = theEMailID;
  }

  public String getEMailID2()
  {
    return itsEMailID2;
  }

  private String itsCountryCode1 = "";

  public void setCountryCode1( String theCCode )
  {
    itsCountryCode1 = theCCode;
  }

  public String getCountryCode1()
  {
    return itsCountryCode1;
  }


  private String itsSTDCode1 = "";

  public void setSTDCode1( String theSTDCode )
  {
    itsSTDCode1 = theSTDCode;
  }

  public String getSTDCode1()
  {
    return itsSTDCode1;
  }

  private String itsExtension1 = "";

  public void setExtension1( String theExtension )
  {
    itsExtension1 = theExtension;
  }

  public String getExtension1()
  {
    return itsExtension1;
  }


  private String itsPhoneNum1 = "";

  public void setPhoneNum1( String thePhoneNum )
  {
    itsPhoneNum1 = thePhoneNum;
  }

  public String getPhoneNum1()
  {
    return itsPhoneNum1;
  }


  /**
   * Joins the parts with dashes and keeps empty ones, so country "91" with number "5551234" gives
   * "91--5551234-".
   */
  public String getPhone1()
  {
    String aPhone = getCountryCode1() + "-" + getSTDCode1() + "-" + getPhoneNum1() + "-" +
    getExtension1();
    return aPhone;
  }


  /**
   * Numeric country, kept apart from the country-code string; it starts at 136, the same default
   * as in Customer.
   */
  private int itsCountry = 136;

  public void setCountry( int theCountry )
  {
    itsCountry = theCountry;
  }

  public int getCountry()
  {
    return itsCountry;
  }

  private String itsInstitution = "";

  public void setInstitution( String theInst )
  {
    itsInstitution = theInst;
  }

  public String getInstitution()
  {
    return itsInstitution;
  }

  private String itsDept = "";

  public void setDepartment( String theDept )
  {
    itsDept = theDept;
  }

  public String getDepartment()
  {
    return itsDept;
  }

  private String itsCity = "";

  public void setCity( String theCity )
  {
    itsCity = theCity;
  }

  public String getCity()
  {
    return itsCity;
  }

  private String itsState = "";

  public void setState( String theState )
  {
    itsState = theState;
  }

  public String getState()
  {
    return itsState;
  }

  private String itsTech = "";

  public void setTechnology( String theTech )
  {
    itsTech = theTech;
  }

  public String getTechnology()
  {
    return itsTech;
  }

  private String itsMachineID = "";

  public String getMachineID()
  {
    return itsMachineID;
  }

  public void setMachineID( String theMachineID )
  {
    itsMachineID = theMachineID;
  }

  private String itsHowHeard = "";

  public String getHowHeard() {
    return itsHowHeard;
  }

  public void setHowHeard( String theHowHeard )
  {
    itsHowHeard = theHowHeard;
  }

  /**
   * Covers contact and phone fields but leaves out country, institution, department, state and
   * machine id; read those through their getters.
   */
  public String toString()
  {
    return	" Title:" + itsTitle +
            " FName:" + itsFName +
            " L Name:" + itsLName +
            " email1:" + itsEMailID1 +
            " email2:" + itsEMailID2 +
            " Countrycode1:" + itsCountryCode1 +
            " std code1:" + itsSTDCode1 +
            " Phone No1:" + itsPhoneNum1 +
            " ext1:" + itsExtension1 +
      " City: " + itsCity +
            " Techno:" + itsTech +
            " How Heard : " + itsHowHeard;
  }
}

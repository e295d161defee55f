/*
 * Serializable record of one customer's registration data: names, up to two e-mail addresses and
 * two phones, address, machine, activation fields and a registration status. Most members are
 * plain getters and setters, and the string fields start as empty strings, so those getters return
 * "" rather than null until set. Each phone is kept as four parts (country code, STD code, number,
 * extension) that getPhone1 and getPhone2 join with dashes and that setPhone1 and setPhone2 split
 * back out of one string. toString writes many of the fields on one line.
 */
package com.braderen.toolkit300.activation.data;

import java.io.Serializable;
import java.util.Date;
import java.util.StringTokenizer;

public class Customer implements Serializable
{
  public Customer()
  {
  }

  /**
   * Sets names, first e-mail, country, computer name and registration date; every other field
   * keeps its default.
   */
  public Customer( String theFName, String theLName, String theMailID,
                   int thePhone, int theCountry, String theComputerName,
                   Date theRegDate )
  {
    itsFName = theFName;
    itsLName = theLName;
    itsEMailID1 = theMailID;
    itsCountry = theCountry;
    itsComputerName = theComputerName;
    itsRegDate = theRegDate;
  }

  private String itsActiveID = "";

  public String getActiveID() {
    return itsActiveID;
  }

  public void setActiveID( String theActID ) {
    itsActiveID = theActID;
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

  private String itsTitle = "";
  public void setTitle( String theTitle )
  {
    itsTitle = theTitle;
  }

  public String getTitle()
  {
    return itsTitle;
  }

  /**
   * Values for itsRegistrationStatus; setRegistrationStatus accepts any int and does not check it
   * against these two.
   */
  public static final int REGISTER     = 0;
  public static final int DE_REGISTER = 1;

  private int itsRegistrationStatus = REGISTER;

  public int getRegistrationStatus()
  {
    return itsRegistrationStatus;
  }

  public void setRegistrationStatus( int theStatus )
  {
    itsRegistrationStatus = theStatus;
  }

  /**
   * Names and e-mails are protected, unlike most fields here, so subclasses can read them
   * directly.
   */
  protected String itsFName = "";
  public void setFirstName( String theFName )
  {
    itsFName = theFName;
  }

  public String getFirstName()
  {
    return itsFName;
  }


  protected String itsLName = "";

  public void setLastName( String theLName )
  {
    itsLName = theLName;
  }

  public String getLastName()
  {
    return itsLName;
  }

  protected String itsEMailID1 = "";

  public void setEMailID1( String theEMailID )
  {
    itsEMailID1 = theEMailID;
  }

  public String getEMailID1()
  {
    return itsEMailID1;
  }

  protected String itsEMailID2 = "";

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

  private String itsCountryCode2 = "";

  public void setCountryCode2( String theCCode )
  {
    itsCountryCode2 = theCCode;
  }

  public String getCountryCode2()
  {
    return itsCountryCode2;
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

  private String itsSTDCode2 = "";

  public void setSTDCode2( String theSTDCode )
  {
    itsSTDCode2 = theSTDCode;
  }

  public String getSTDCode2()
  {
    return itsSTDCode2;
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

  private String itsExtension2 = "";

  public void setExtension2( String theExtension )
  {
    itsExtension2 = theExtension;
  }

  public String getExtension2()
  {
    return itsExtension2;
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

  private String itsPhoneNum2 = "";

  public void setPhoneNum2( String thePhoneNum )
  {
    itsPhoneNum2 = thePhoneNum;
  }

  public String getPhoneNum2()
  {
    return itsPhoneNum2;
  }

  /**
   * Joins the four parts with dashes even when some are empty, so a phone with only the number
   * 5551234 set gives "--5551234-".
   */
  public String getPhone1()
  {
    String aPhone = getCountryCode1() + "-" + getSTDCode1() + "-" + getPhoneNum1() + "-" +
    getExtension1();
    return aPhone;
  }

  public String getPhone2()
  {
    String aPhone = getCountryCode2() + "-" + getSTDCode2() + "-" + getPhoneNum2() + "-" +
    getExtension2();
    return aPhone;
  }

  /**
   * Splits one phone string into country code, STD code, number and extension. The input needs at
   * least two tokens, or nextToken throws NoSuchElementException; an empty string throws at once.
   * Parts not found in the string keep their earlier values. For example, "91-22-5551234-12" sets
   * country "91", STD "22", number "5551234" and extension "12".
   */
  public void setPhone1( String thePhone )
  {
    String newStr = null;
    // Delimiters are returned as tokens here, so a leading "-" can be seen and read as an empty
    // country code. The letters e and x also split the string.
    StringTokenizer aaTokenizer = new StringTokenizer( thePhone, ".\\/ -ex", true );

    final String tempStr = aaTokenizer.nextToken();

    // With a leading dash, as in "-22-5551234-12", the country code becomes empty. Any other first
    // token, even a delimiter such as a space, is stored as the country code.
    if( tempStr.equals("-") )
    {
      itsCountryCode1 = "";
    }
    else
    {
      itsCountryCode1 = tempStr;
    }

    // Rejoins every token after the first, delimiters included, which rebuilds the rest of the
    // input exactly.
    newStr = aaTokenizer.nextToken();

    while( aaTokenizer.hasMoreElements() )
    {
      newStr = newStr + aaTokenizer.nextToken();
    }

    // This second pass drops delimiters, so positions count only non-empty parts. An empty part
    // between dashes therefore moves the later parts forward by one.
    StringTokenizer aTokenizer = new StringTokenizer( newStr, ".\\/ -ex", false );

    final int aCount = aTokenizer.countTokens();


    for( int i = 0; i < aCount; i++ )
    {
      switch( i )
      {
        case 0:
          itsSTDCode1 = aTokenizer.nextToken();
          break;

        case 1:
          itsPhoneNum1 = aTokenizer.nextToken();

          break;

        case 2:
          itsExtension1 = aTokenizer.nextToken();

          break;

        // From the fourth part on, each part overwrites the number, so the last part wins.
        default:
          itsPhoneNum1 = aTokenizer.nextToken();

          break;
      }
    }
  }

  /**
   * Unlike setPhone1, positions start at the country code and delimiters are never returned. An
   * empty string gives no tokens and changes nothing, and parts not found keep their earlier
   * values.
   */
  public void setPhone2( String thePhone )
  {
    StringTokenizer aTokenizer = new StringTokenizer( thePhone, ".\\/ -ex" );

    final int aCount = aTokenizer.countTokens();

    // A single part is taken as the number alone, so "5551234" sets only itsPhoneNum2.
    if( aCount == 1 )
    {
      itsPhoneNum2 = aTokenizer.nextToken();
      return;
    }

    // With two or more parts, the first is always the country code. For example, "22 5551234"
    // stores "22" as country code and "5551234" as STD code.
    for( int i = 0; i < aCount; i++ )
    {
      switch( i )
      {
        case 0:
          itsCountryCode2 = aTokenizer.nextToken();
          break;

        case 1:
          itsSTDCode2 = aTokenizer.nextToken();

          break;

        case 2:
          itsPhoneNum2 = aTokenizer.nextToken();

          break;

        case 3:
          itsExtension2 = aTokenizer.nextToken();
          break;


        default:
          itsPhoneNum2 = aTokenizer.nextToken();
          break;
      }

    }
  }

  /**
   * Numeric country, kept apart from the country-code strings of the phones.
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

  private String itsComputerName = "";
  /**
   * Stays null unless the seven-argument constructor or setRegDate sets it, and toString then
   * prints "null".
   */
  private Date itsRegDate;

  public void setComputerName( String theComputerName )
  {
    itsComputerName = theComputerName;
  }

  public String getComputerName()
  {
    return itsComputerName;
  }

  public void setRegDate( Date theRegDate )
  {
    itsRegDate = theRegDate;
  }

  public Date getRegDate()
  {
    return itsRegDate;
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

  private String itsSerialNum = "";

  public void setSerialNum( String theSerialNum )
  {
    itsSerialNum = theSerialNum;
  }

  public String getSerialNum()
  {
    return itsSerialNum;
  }

  private String itsFax = "";

  public void setFax( String theFax )
  {
    itsFax = theFax;
  }

  public String getFax()
  {
    return itsFax;
  }

  /**
   * Held as an int that starts at 0, so leading zeros of a postal code are not kept.
   */
  private int itsZip = 0;

  public void setZip( int theZip )
  {
    itsZip = theZip;
  }

  public int getZip()
  {
    return itsZip;
  }

  private boolean isEditable = true;

  public boolean isEditable()
  {
    return isEditable;
  }

  public void setEditable( boolean theEditable )
  {
    isEditable = theEditable;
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

  private String itsActivationKey = "";

  public String getActivationKey () {
    return itsActivationKey;
  }

  public void setActivationKey( String theActivationKey )
  {
    itsActivationKey = theActivationKey;
  }

  /**
   * Starts as "2" rather than empty, unlike the other string fields.
   */
  private String itsActivationType = "2";

  public String getActivationType () {
    return itsActivationType;
  }

  public void setActivationType( String theActivationType )
  {
    itsActivationType = theActivationType;
  }

  private String itsReasonForRepl = "";

  public void setReasonForRepl( String theReasonForRepl )
  {
    itsReasonForRepl = theReasonForRepl;
  }

  public String getReasonForRepl()
  {
    return itsReasonForRepl;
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
   * Prints the registration date twice, as "Reg Date" and "Date". It leaves out institution,
   * department, state, fax, serial number, zip and several other fields, and prints the status as
   * its raw int.
   */
  public String toString()
  {
    return	"Active ID:" + itsActiveID +
            " Title:" + itsTitle +
            " Regist Num:" + itsRegNum +
            " Reg Date:" + itsRegDate +
            " FName:" + itsFName +
            " L Name:" + itsLName +
            " email1:" + itsEMailID1 +
            " email2:" + itsEMailID2 +
            " Countrycode1:" + itsCountryCode1 +
            " std code1:" + itsSTDCode1 +
            " Phone No1:" + itsPhoneNum1 +
            " ext1:" + itsExtension1 +
            " Countrycode2:" + itsCountryCode2 +
            " std code2:" + itsSTDCode2 +
            " Phone No2:" + itsPhoneNum2 +
            " ext2:" + itsExtension2 +
      " City: " + itsCity +
            " Techno:" + itsTech +
            " Computer name:" + itsComputerName +
            " Status:" + itsRegistrationStatus +
            " Country:" + itsCountry +
            " Date:" + itsRegDate +
            " Machine ID:" + itsMachineID +
            " Activation Key:" + itsActivationKey +
            " Activation Type:" + itsActivationType;
  }
}

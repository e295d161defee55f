/*
 * Value holder that pairs a column header label with its unit, such as header Mass with unit Da,
 * plus three icon paths for the down-arrow, up-arrow and plain states. Each constructor fills the
 * parts it receives and sets the rest to empty strings. Only the paths have setters.
 */
package com.braderen.product.data;

/*This class contains Attributes for the Header and the Unit for the corresponding header
  For Eg. The Header will be Mass and the Unit will be Da.
*/

public class HeaderUnitModel
{
	 /**
	  * These fields are package-private, so classes in this package can read or change the header
	  * and unit directly, without the getters.
	  */
	 String itsHeader = null;
	 String itsUnit = null;
	 String itsDownArrowPath = "";
	 String itsUpArrowPath ="";
	 String itsPlainPath = "";
	
	 public HeaderUnitModel()
	 {
		 itsHeader = "";
		 itsUnit ="";
	 }
	 public HeaderUnitModel(String theHeader)
	 {
		 itsHeader = theHeader;
		 itsUnit ="";
	 }
	 public HeaderUnitModel(String theHeader,String theUnit)
	 {
		itsHeader = theHeader;
		 itsUnit =theUnit; 
	 }
	
	 public HeaderUnitModel(String theHeader,String theUnit,String theDownPath , String theUpPath, String thePlainPath)
	 {
		 itsHeader = theHeader;
		 itsUnit =theUnit;
		 itsDownArrowPath = theDownPath ;
		 itsUpArrowPath = theUpPath;
		 itsPlainPath =thePlainPath;
	 }
	 /**
	  * The three strings here are the down, up and plain paths, not a header and unit; the header
	  * and unit become empty.
	  */
	 public HeaderUnitModel(String theDownPath , String theUpPath, String thePlainPath)
	 {
		 itsHeader = "";
		 itsUnit ="";
		 itsDownArrowPath = theDownPath ;
		 itsUpArrowPath = theUpPath;
		 itsPlainPath =thePlainPath;
	 }
	public HeaderUnitModel(String theHeader,String theDownPath , String theUpPath, String thePlainPath)
	 {
		 itsHeader = theHeader;
		 itsUnit ="";
		 itsDownArrowPath = theDownPath ;
		 itsUpArrowPath = theUpPath;
		 itsPlainPath =thePlainPath;
	 }
	 public String getHeader()
	 {
		return itsHeader; 
	 }
	 public String getUnit()
	 {
		return itsUnit; 
	 }
	 /**
	  * Header Mass with unit Da gives "Header : Mass   Unit : Da".
	  */
	 public String toString()
	 {
	 	return "Header : "+itsHeader+"   Unit : "+itsUnit;
	 }
	 /** Returns DownArrowPath */
	 public String getDownPath()
	 {
		return itsDownArrowPath; 
	 }
	 /** Returns UpArrowPath */
	 public String getUpPath()
	 {
		return itsUpArrowPath; 
	 }
	 /** Returns PlainPath */
	 public String getPlainPath()
	 {
		return itsPlainPath; 
	 }
	 
	 public void setDownPath(String theDownPath )
	 {
		itsDownArrowPath =theDownPath ; 
	 }
	 public void setUpPath(String theUpPath )
	 {
		itsUpArrowPath =theUpPath ; 
	 }
	  public void setPlainPath(String thePlainPath)
	 {
		itsPlainPath =thePlainPath; 
	 }
}

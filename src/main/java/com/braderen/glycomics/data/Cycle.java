package com.braderen.glycomics.data;

import java.util.Comparator;
import java.util.List;

/**
 * Class containing information about an LC/MS Analysis cycle
 * 
 */


public class Cycle implements Comparator {

	/**
   * Data member for cycle No. of the LC/MS Analysis
   */
	private int itsCycleNo;

  /**
   * Data member for List to store the Experiments
   */
	private List itsExperimentList;
	
  public int getCycleNo() {
    return itsCycleNo;
  }

  public void setCycleNo(int theCycleNo) {
    this.itsCycleNo = theCycleNo;
  }

  public List getExperimentList() {
    return itsExperimentList;
  }

  public void setExperimentList(List theExperimentList) {
    this.itsExperimentList = theExperimentList;
  }
  
  /**
   * Writing out the complete contents of the Cycle
   */
  public String toString() {
    StringBuffer tmpbuf = new StringBuffer();

    tmpbuf.append("Cycle : \n");
    tmpbuf.append("itsCycleNo: ").append(itsCycleNo);
    // The list is appended through its own toString, so a null list prints as "null".
    tmpbuf.append("\n itsExperimentList: \n ").append(itsExperimentList);

    return tmpbuf.toString();
  }  
  
  
  
  /**
   * Compares two Cycle objects by their cycle No.
   */

   public int compare(Object theObj1, Object theObj2) {

    Cycle aCycle1 = (Cycle) theObj1;
    Cycle aCycle2 = (Cycle) theObj2;
  
    Integer aCycleNo1= new Integer(aCycle1.itsCycleNo);
    Integer aCycleNo2= new Integer(aCycle2.itsCycleNo);
   
    System.out.println(aCycleNo1 + "=="+ aCycleNo2 + "=="+ aCycleNo1.compareTo(aCycleNo2));
    
    //  returns -1 if this Integer is numerically less than the Integer argument ;
    // 0 if this Integer is numerically equal to the Integer argument
    //1 if this Integer is numerically greater than the Integer argument (signed comparison).
    return aCycleNo1.compareTo(aCycleNo2);
  }
  
}

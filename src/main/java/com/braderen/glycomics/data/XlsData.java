package com.braderen.glycomics.data;

import java.util.List;

/**
 * Class that holds data retrieved from an input excel workbook.
 *
 */
public class XlsData {
    
    //To hold parentIon no retrieve from input excel
    private int parentNo;
    //To hold M by z list  retrieve from input excel
    private List mByZList;
    // to hold intensity list retrieve from input excel
    private List intensityList;
    //To hold profile name retrieve from input excel
    private String profileName;
    //to hold excel sheet name
    private String sheetName;
    //to hold excel Filename retrieve from input excel
    private String fileName;
    // to hold charge list retrieve from input excel
    private List chargeList;
    //to hold precursor M by z value
    private float precursorMbyZ=0.0f;
    
    /**
     * Default Constructor.
     *
     */     
    public XlsData(){
        
    }
    
    /**
     * @return the parentNo
     */
    public int getParentNo() {
        // Defaults to 0 when never set, since int fields start at zero.
        return parentNo;
    }

    /**
     * @param parentNo the parentNo to set
     */
    public void setParentNo(int parentNo) {
        this.parentNo = parentNo;
    }

    /**
     * @return the mbyZList
     */
    public List getMbyZList() {
        // Returns the stored reference as given to the setter; it is null until setMbyZList is
        // called, as are the other lists and strings here.
        return mByZList;
    }

    /**
     * @param mByZList the mbyZList to set
     */
    public void setMbyZList(List mByZList) {
        this.mByZList = mByZList;
    }

    /**
     * @return the intensityList
     */
    public List getIntensityList() {
        return intensityList;
    }

    /**
     * @param intensityList the intensityList to set
     */
    public void setIntensityList(List intensityList) {
        this.intensityList = intensityList;
    }

    /**
     * @return the profileName
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * @param profileName the profileName to set
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * @return the sheetName
     */
    public String getSheetName() {
        return sheetName;
    }

    /**
     * @param sheetName the sheetName to set
     */
    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the chargeList
     */
    public List getChargeList() {
        return chargeList;
    }

    /**
     * @param chargeList the chargeList to set
     */
    public void setChargeList(List chargeList) {
        this.chargeList = chargeList;
    }
    
    /**
     * @param precursorMbyZ the precursorMbyZ to set
     */
    public void setPrecursorMbyZ(float precursorMbyZ) {
        // Defaults to 0.0f, so an unset precursor value prints as 0.0 in toString.
        this.precursorMbyZ = precursorMbyZ;
    }
    
    /**
     * @return the precursorMbyZ
     */
    public float getPrecursorMbyZ() {
        return precursorMbyZ;
    }

    /**
     * Returns the file name, sheet name, precursor M by z and charge list for logging.
     */
    public String toString() {
        // Only file name, sheet name, precursor value and charge list are printed; the m/z and
        // intensity lists are left out, keeping log lines short. Null fields print as "null".
        StringBuilder strB=new StringBuilder();
        strB.append("FileName::")
	    .append(this.fileName)
	    .append("\t")
            .append("Sheet Name::")
	    .append(this.sheetName)
	    .append("\t")
	    .append("itsPrecursorMbyZ ")
	    .append(this.precursorMbyZ)
	    .append("\t")
	    .append("itsChargeList ")
	    .append(this.chargeList);
       return strB.toString();   
    }
    
}

package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class contains Algilent file Data, which are used to search files.
 * 
 *  
 */
public class AgilentFileData implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized instances readable as long as the field
     * layout stays compatible.
     */
    static final long serialVersionUID = -3123874541709170725L;
    /**
     * Path of a file added
     */
    private String itsPath = "";
    
    /**
     * compoun scan map list
     */
    
    private Map itsCompoundNoScanNosListMap = new TreeMap();
   /**
    * Function for set Path
    * @param thePath String
    */
    public void setPath(String thePath) {
        itsPath = thePath;
    }

   /**
    * Function for get path
    * @return itsPath String
    */
    public String getPath() {
        return itsPath;
    }
    
    /**
     * setCompoundNoScanNosListMap 
     * @param theCompoundNoScanNosListMap tMap
     */
    public void setCompoundNoScanNosListMap(Map theCompoundNoScanNosListMap) {
        // The given map is kept by reference, not copied, so later changes by the caller show
        // through here, and null replaces the default TreeMap.
        itsCompoundNoScanNosListMap = theCompoundNoScanNosListMap;
    }
    /**
     * getCompoundNoScanNosListMap 
     * @return  itsCompoundNoScanNosListMap 
     */
    public Map getCompoundNoScanNosListMap() {
        // The live map is returned, so callers that change it change this object's state.
        return itsCompoundNoScanNosListMap;
    }

    /**
     * function for toString 
     * @return aStr String 
     */
    public String toString() {
        // Only the path is shown; the compound map is left out of the text.
        String aStr = "path:  " + itsPath;

        return aStr;
    }
}

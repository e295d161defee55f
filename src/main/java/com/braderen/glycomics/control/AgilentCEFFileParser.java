package com.braderen.glycomics.control;

import com.braderen.glycomics.data.AgilentCEFSpecifyRangeParams;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 *  Utility class to read Agilent Qualitative Data File.
  */
public class AgilentCEFFileParser extends Parser {
  
  private final String CEF_TAG = "<CEF";
  private final String COMPOUND_END_TAG = "</Compound>";
  private final String LOCATION_START_TAG = "<Location";
  private final String SPECTRUM_START_TAG = "<Spectrum";
  private final String SPECTRUM_END_TAG = "</Spectrum>";
  private final String MSDETAILS_START_TAG = "<MSDetails";
  private final String MZ_START_TAG = "<MzOfInterest";
  private final String RT_RANGES_START_TAG = "<RTRanges";
  private final String RT_RANGE_START_TAG = "<RTRange";

  private final String MS_PEAKS_START_TAG = "<MSPeaks";
  private final String MS_PEAKS_END_TAG = "</MSPeaks>";

  private final String PRECURSOR_MS_START_TAG = "<mz>";
  private final String PRECURSOR_MS_END_TAG = "</mz>";

  private final String M_STAR_ION_TYPE = "M*";
  private final String PROTEINLIST_START_TAG = "<ProteinList";
  private final String PROTEINLIST_END_TAG = "</ProteinList>";

  private String itsScanType = "scanType=";
  private String itsProductIon = "\"ProductIon\"";
  private String itsChargeState = "z=\"";
  private String itsRTMinVal = "min=\"";
  private String itsRTMaxVal = "max=\"";
  /** count of the scans loaded from the data file */
  private int itsLoadedScansCount;
  /** max profile node no. */
  private int itsMaxNodeNo;
  /** max profile no. */
  private int itsMaxProfileNo;
  /** list of the scan numbers in which no data is present */
  private List itsNoDataScanNoList = null;
  /** flag to check is structural node is selected */
  private boolean itsIsStructNodeSel = false;
  /** flag to check structural node for glycopeptide */
  private boolean itsIsGlycoPeptideCase = false;
  /** this map contains the adduct names as written in the data files
   * as keys and the corresponding supported adduct names
   * as values
   */
  private Map itsSupportedAdductFileNameOriginalNameMap = null;
  
  public AgilentCEFFileParser(){  }
  
  /**
   * constructor of class.
   */
  public AgilentCEFFileParser(List theSupportedAdductList, boolean theIsGlycoPeptideCase, boolean theIsStructNodeSel)  {
    // Builds the lookup from ion-type text found in the file to the adduct name the rest of the
    // application uses. Every match below tests a peak's ion type with containsKey on this map, so
    // a file ion type gets an identified adduct only if it appears here as a key.
    itsIsGlycoPeptideCase = theIsGlycoPeptideCase;
    itsIsStructNodeSel = theIsStructNodeSel;
    itsSupportedAdductFileNameOriginalNameMap = new LinkedHashMap();
    String aAdduct = "";
    String M_PLUS_STRING = MenuBundle.getValue("M_PLUS_LABEL");
    String M_MINUS_STRING = MenuBundle.getValue("M_MINUS_LABEL");
    for(int i = 0; i < theSupportedAdductList.size(); i++) {
      aAdduct = (String) theSupportedAdductList.get(i);
      // "H" gets two keys, the M-plus and the M-minus forms, so a protonated or deprotonated ion
      // in either polarity maps back to "H". Every other adduct gets only the M-plus form.
      if(aAdduct.trim().equals("H")) {
        itsSupportedAdductFileNameOriginalNameMap.put(M_PLUS_STRING + aAdduct.trim(), aAdduct.trim());
        itsSupportedAdductFileNameOriginalNameMap.put(M_MINUS_STRING + aAdduct.trim(), aAdduct.trim());
      } else if(!aAdduct.trim().equals("Select any") && !aAdduct.trim().equals("Multiple Adducts")) {
        // In the file, formate appears under the formula HCOO rather than its name, so the key
        // uses the formula while the value keeps the name "Formate".
        if(aAdduct.trim().equals("Formate")) {
          itsSupportedAdductFileNameOriginalNameMap.put(M_PLUS_STRING + "HCOO", aAdduct.trim());
        } else {
            itsSupportedAdductFileNameOriginalNameMap.put(M_PLUS_STRING + aAdduct.trim(), aAdduct.trim());
        }
      } 
    }
    // The multiple-adduct label maps to an empty value. The matching code never reads that value;
    // it sees this label and adds both "H" and "Na" instead.
    itsSupportedAdductFileNameOriginalNameMap.put(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT"), "");
  }

  /**
   * not supported for Agilent CEF files
   * @param theFile CEF File
   * @return always null
   */
  @Override
  public Object parse(File theFile) {
    // The single-argument form has no use for CEF files, so callers must use the two-argument
    // parse or one of the parseFile methods.
    return null;
  }
  
  /**
   * parse the Agilent CEF File and return the peaklist data
   * @param theCEFFile CEF File
   * @param theAlreadyLoadedScanNoList list containing the scan nos already loaded
   * @return Map file name (without extension) and vector of scan data as key and object pair respectively,
   *         null if no data found
   */
  @Override
  public Map parse(File theCEFFile, List theAlreadyLoadedScanNoList) {
    // key: file name without extension and value: vector of scan data
    Map aScanDataMap = new LinkedHashMap();
    // One element per Spectrum block, in file order. Scan numbers are counted from 1 as Spectrum
    // tags are seen, so the scan number is the element's position plus one.
    Vector aCEFDataVector = new Vector();
    String aFileToBeParsed = theCEFFile.getPath();
    try {
      DataInputStream aDataInputStream = new DataInputStream(new FileInputStream(aFileToBeParsed));
      BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aDataInputStream));
      String aPrecursorMZStr = "";
      String aChargeStateStr = "";
      String aMinRTStr = "";
      String aMaxRTStr = "";
      String aRetentionTimeStr = "";
      int MSLEVEL_ONE = 1;
      int MSLEVEL_TWO = 2;
      int aMSLevel = MSLEVEL_ONE;
      int aScanNo = 0;
      Vector aDataVector = null;
      // stores the information from each line
      StringTokenizer aStrTokenizer = null;
      // store the each line
      String aNextLine = aBufferedReader.readLine();
      boolean isLocationTagInProteinListTag = false;
      // The first line must contain the CEF root tag. Otherwise nothing is read and the method
      // returns null, just as for a file with no spectra.
      if(aNextLine != null && aNextLine.indexOf(CEF_TAG) != -1) {
        while((aNextLine = aBufferedReader.readLine()) != null) {
          // parse the file upto Location tag with further parsing the
          // data to get retention time
          if(aNextLine.indexOf(LOCATION_START_TAG) != -1 && !isLocationTagInProteinListTag) { 
            // Location tag found
            try {
              aRetentionTimeStr = "";
              aStrTokenizer = new StringTokenizer(aNextLine);
              while(aStrTokenizer.hasMoreTokens()) {
                String aStr = aStrTokenizer.nextToken().trim();
                // A token such as rt="12.5" becomes 12.5: substring(4, length - 1) removes the
                // four characters rt=" and the closing quote. Any token that merely contains "rt"
                // is cut the same way, and the last such token on the line wins.
                if(aStr.indexOf("rt") != -1) { // retention time present
                  aRetentionTimeStr = aStr.substring(4, aStr.length() - 1);
                }
              }
            } catch(Exception theException) {
              // error or Exception
              aRetentionTimeStr = "";
            }
          }
          // parse the file for Spectrum tag
          if(aNextLine.indexOf(SPECTRUM_START_TAG) != -1) {
            // Spectrum tag found
            aScanNo++;
            aMSLevel = MSLEVEL_ONE;
            aDataVector = new Vector();
          }
          
          // A closing Spectrum tag is taken to follow an opening one. The data vector is created
          // only at the opening tag, so a closing tag with no opening tag before it throws, and
          // the outer catch ends the whole parse.
          if(aNextLine.indexOf(SPECTRUM_END_TAG) != -1) {
            // </Spectrum> tag found
            isLocationTagInProteinListTag = false;
            // The column order of this vector is fixed, and consumers read it by index: scan no,
            // MS level, precursor m/z, charge twice, RT min, RT max, retention time, an empty
            // slot, the already-loaded flag, then precursor m/z and charge twice again.
            aDataVector.add(aScanNo + "");
            aDataVector.add(aMSLevel + "");
            aDataVector.add(aPrecursorMZStr);
            aDataVector.add(aChargeStateStr);
            aDataVector.add(aChargeStateStr);
            aDataVector.add(aMinRTStr);
            aDataVector.add(aMaxRTStr);
            aDataVector.add(aRetentionTimeStr);
            aDataVector.add("");
            // if scan no already loaded then add true in the vector else add false
            if(theAlreadyLoadedScanNoList.contains(aScanNo)) {
              aDataVector.add(Boolean.valueOf(true));
            }
            else {
              aDataVector.add(Boolean.valueOf(false));
            }
            aDataVector.add(aPrecursorMZStr);
            aDataVector.add(aChargeStateStr);
            aDataVector.add(aChargeStateStr);
            aCEFDataVector.add(aDataVector); // store data vector to CEF data vector
            // reset the variables
            aPrecursorMZStr = "";
            aChargeStateStr = "";
            aMinRTStr = "";
            aMaxRTStr = "";
            continue; // parse the next tag
          }

          if(aNextLine.indexOf(MSDETAILS_START_TAG) != -1) {
            // MSDetails tag found
            try {
              aStrTokenizer = new StringTokenizer(aNextLine);
              while(aStrTokenizer.hasMoreTokens()) {
                String aStr = aStrTokenizer.nextToken().trim();
                if(aStr.indexOf(itsScanType) != -1) {
                  StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                  aValueTokenizer.nextToken();
                  // The value still carries its quotes (for example "ProductIon"), and that is why
                  // the quoted constant is used. Any scan type other than product ion leaves the
                  // level at 1.
                  if(aValueTokenizer.nextToken().equals(itsProductIon)) {
                    aMSLevel = MSLEVEL_TWO;
                  }
                  // only the first scan type token is considered
                  break;
                }
              }
              // The continue skips the later tag checks on this line, because an MSDetails line is
              // not expected to contain the other tags.
              continue;
            } catch(Exception theException) {
              // Exception
              aMSLevel = MSLEVEL_ONE;
              continue;
            }
          }

          if(aNextLine.indexOf(RT_RANGES_START_TAG) != -1) {
            // RTRanges tag found
            try {
              // The single RTRange is expected on the line right after RTRanges. If it is
              // somewhere else, min and max stay empty. If the file ends here, readLine returns
              // null and the catch clears both values.
              aNextLine = aBufferedReader.readLine();
              if(aNextLine.indexOf(RT_RANGE_START_TAG) != -1) {
                aStrTokenizer = new StringTokenizer(aNextLine);
                while(aStrTokenizer.hasMoreTokens()) {
                  String aStr = aStrTokenizer.nextToken().trim();
                  if(aStr.indexOf(itsRTMinVal) != -1) {
                    // A token such as min="3.2" gives 3.2. The value runs from after the prefix up
                    // to the token's last quote.
                    aMinRTStr = aStr.substring(aStr.indexOf(itsRTMinVal) + itsRTMinVal.length(), aStr.lastIndexOf("\""));
                  }
                  if(aStr.indexOf(itsRTMaxVal) != -1) {
                    aMaxRTStr = aStr.substring(aStr.indexOf(itsRTMaxVal) + itsRTMaxVal.length(), aStr.lastIndexOf("\""));
                  }
                }
              }
              continue;
            } catch(Exception theException) {
              // error or Exception
              aMinRTStr = "";
              aMaxRTStr = "";
              continue;
            }
          }

          if(aNextLine.indexOf(MZ_START_TAG) != -1) {
            // MzOfInterest tag found
            try {
              aStrTokenizer = new StringTokenizer(aNextLine);
              while(aStrTokenizer.hasMoreTokens()) {
                String aStr = aStrTokenizer.nextToken().trim();
                if(aStr.indexOf(itsChargeState) != -1) {
                  // extract the charge state value
                  StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                  aValueTokenizer.nextToken();
                  aStr = aValueTokenizer.nextToken();
                  // For z="2" the value token is "2" with its quotes, and the substring strips
                  // them to give 2.
                  aChargeStateStr = aStr.substring(1, aStr.lastIndexOf("\""));
                }
              }
              // A precursor m/z is read only for MS/MS scans. It must be on the line directly
              // after MzOfInterest, as <mz>value</mz>. Note that this consumes that line, so no
              // other tag on it is checked.
              if(aMSLevel != MSLEVEL_ONE) {
                aNextLine = aBufferedReader.readLine(); // check whether precursor MZ present
                if(aNextLine.indexOf(PRECURSOR_MS_START_TAG) != -1 && aNextLine.indexOf(PRECURSOR_MS_END_TAG) != -1) {
                  // Takes the text between the first '>' and the last "</". For example,
                  // <mz>812.34</mz> gives 812.34.
                  aPrecursorMZStr = aNextLine.substring(aNextLine.indexOf(">") + 1, aNextLine.lastIndexOf("</"));
                }
              }
              continue;
            } catch(Exception theException) {
              // error or Exception
              aChargeStateStr = "";
              aPrecursorMZStr = "";
              continue;
            }
          }
          // A self-closing ProteinList holds no Location, so only an opening tag sets the flag.
          // The closing tag, or the end of the spectrum, clears it.
          if(aNextLine.indexOf(PROTEINLIST_START_TAG) != -1 && aNextLine.indexOf("/>") == -1) {
            isLocationTagInProteinListTag = true;
          }
          else if(aNextLine.indexOf(PROTEINLIST_END_TAG) != -1) {
            isLocationTagInProteinListTag = false;
          }
        }
      }
      // Streams are closed only on the success path. If an exception is thrown, they are left
      // open.
      aDataInputStream.close();
      aBufferedReader.close();
    } catch(Exception theException) {
      theException.printStackTrace();
    }
    // get the file name without extension
    if(theCEFFile.getName().indexOf(".") != -1 && aCEFDataVector.size() > 0) {
      // The key is the file name up to its first dot. For example, a.b.cef gives "a". A name with
      // no dot also returns null, even when spectra were found.
      aScanDataMap.put((theCEFFile.getName().substring(0, theCEFFile.getName().indexOf('.'))), aCEFDataVector);
    } else {
      // Null covers both an empty result and a file name without an extension, and callers must
      // handle it.
      aScanDataMap = null;
    }
    return aScanDataMap;
  }
  
  /**
   * parse the agilent cef file data
   * @param theFilePath file path
   * @param theSelScanNoPrecMZStrChargeStateRTListMap selected scan no prec mz str and charge state list map(key: scan no and value: prec mz str, charge state and rt)
   * @param theMSProfileModule MSProfileModule 
   * @param theSGPrgBarDlg SGProgressBarDlg dlg
   * @param theTotalNoOfScansToBeLoaded total no of scans to be loaded 
   * @param theAgilentCEFSpecifyRangeParams agilent cef specify range param bean(container of filter info)
   * @param theCompoundNoScanNosListMap map containing compound no and scan nos associated
   * @return int max profile no added in the treetable
   */
  public int parseFile(String theFilePath, Map theSelScanNoPrecMZStrChargeStateRTListMap, 
                       MSProfileModule theMSProfileModule, SGProgressBarDlg theSGPrgBarDlg, 
                       int theTotalNoOfScansToBeLoaded, AgilentCEFSpecifyRangeParams theAgilentCEFSpecifyRangeParams, 
                       Map theCompoundNoScanNosListMap) {
    // max profile no added to the tree
    int aMaxProfileNo = -1;
    /* round off digit length */
    int aPreMZRoundOffDigits = -1;
    // last file no of the profile table
    int aLastFileNo = -1;
    // max profile node no
    int aMaxNodeNo = -1;
    // list containing the no data available scan nos.
    itsNoDataScanNoList = new ArrayList();
    /* flag to check whether the Specify Range has been pressed and ms m/z by z tolerance condition satisfied*/
    boolean isMSDataToBeFiltered = false;
    /* flag to check whether the Specify Range has been pressed and ms/ms m/z by z tolerance condition satisfied */
    boolean isMSMSDataToBeFiltered = false;
    /* flag to check whether the Specify Range has been pressed and ms m/z by z tolerance condition for range is true */
    boolean isMSMByZFilteredByRange = false;  
    /* flag to check whether the Specify Range has been pressed and ms/ms m/z by z tolerance condition for range is true */
    boolean isMSMSMByZFilteredByRange = false;
    /* flag to check whether precursor m/z is matched by precision (round off) instead of error tolerance */ 
    boolean isPrecursorMZPrecision = true;
    /* flag to check whether the current line is inside a ProteinList tag */
    boolean isLocationTagInProteinListTag = false;
    /*from value of m/z by z taken from Specify Range dialog */
    double aMSMByZFromValue = 0.0d;
    /*to value of m/z by z taken from Specify Range dialog */
    double aMSMByZToValue = 0.0d;
    /*from value of m/z by z taken from Specify Range dialog for ms/ms data*/
    double aMSMSMByZFromValue = 0.0d;
    /*to value of m/z by z taken from Specify Range dialog for ms/ms data*/
    double aMSMSMByZToValue = 0.0d;
    /*intensity value taken from Specify Range dialog */
    double aMSIntensityValue = 0.0d;
    /*intensity value taken from Specify Range dialog for ms/ms data*/
    double aMSMSIntensityValue = 0.0d;
    // ms/ms scan precursor mz
    double aMSMSScanPrecursorMZ = 0.0d;
    /* precursor m by z matching error tolerance value */
    double aPreMZMatchingErrorTol = 0.0d;

    // A null params object means no filtering: every flag stays false, precision matching stays
    // on, and the round-off digits stay at -1.
    if(theAgilentCEFSpecifyRangeParams != null) {
      isMSDataToBeFiltered = theAgilentCEFSpecifyRangeParams.getIsMSMByZRange() || 
                                                 theAgilentCEFSpecifyRangeParams.getIsMSIntensity();
      isMSMSDataToBeFiltered = theAgilentCEFSpecifyRangeParams.getIsMSMSMByZRange() || 
                                                 theAgilentCEFSpecifyRangeParams.getIsMSMSIntensity();
      isMSMByZFilteredByRange = theAgilentCEFSpecifyRangeParams.getIsMSMByZRange();
      isMSMSMByZFilteredByRange = theAgilentCEFSpecifyRangeParams.getIsMSMSMByZRange();
      if(isMSMByZFilteredByRange) {
        aMSMByZFromValue = theAgilentCEFSpecifyRangeParams.getMSMByZFromValue();
        aMSMByZToValue = theAgilentCEFSpecifyRangeParams.getMSMByZToValue();
      }
      if(isMSMSMByZFilteredByRange) {
        aMSMSMByZFromValue = theAgilentCEFSpecifyRangeParams.getMSMSMByZFromValue();
        aMSMSMByZToValue = theAgilentCEFSpecifyRangeParams.getMSMSMByZToValue();
      }
      if(theAgilentCEFSpecifyRangeParams.getIsMSIntensity()) {
        aMSIntensityValue = theAgilentCEFSpecifyRangeParams.getMSIntensityValue();
      }
      if(theAgilentCEFSpecifyRangeParams.getIsMSMSIntensity()) {
        aMSMSIntensityValue = theAgilentCEFSpecifyRangeParams.getMSMSIntensityValue();
      }
      isPrecursorMZPrecision = theAgilentCEFSpecifyRangeParams.getIsPrecursorMZPrecision();
      if(isPrecursorMZPrecision) {
        aPreMZRoundOffDigits = theAgilentCEFSpecifyRangeParams.getPrecursorMZPrecisionValue();
      } else {
        aPreMZMatchingErrorTol = theAgilentCEFSpecifyRangeParams.getErrorToleranceValue();
      }
    }
    
    // store charges within list
    List aChargeList = null;
    // store m/z within list
    List aMZList = null;
    // store child ms/ms scan no(s)
    List aTempChildMSMSScanNoList = null;
    // store intensity within list
    List aIntensityList = null;
    // store retention within list
    List aRetentionTimeList = null;
    // store ion types within list
    List aIonTypeList = null;
    // store adducts within list
    List aAdductList = null;
    // store no of hits within list
    List aNoOfHitsList = null;
    // store profile no, default param obj and prec m by z of unmacthed ms/ms data
    List aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = null;
    // container storing matched adducts
    List aIdentifiedAdductList = null;
    // selected scan nos
    Set aSelScanNoSet = theSelScanNoPrecMZStrChargeStateRTListMap.keySet();
    String aRetentionTimeStr = "";
    String aPolarity = "p=";
    String aRetentionTimeStrFromFile = "";
    String aPrecusorMZStrFromList = "";
    // The base name is taken between the last platform separator and the last dot. A path with no
    // dot makes substring throw before the try, so the exception reaches the caller.
    String aFileName = theFilePath.substring(theFilePath.lastIndexOf(System.getProperty("file.separator")) + 1,
                                            theFilePath.lastIndexOf("."));
    DefaultParameter aDefaultParameter = null;
    ProfileDetails aProfileDetails = null;
    // peaklist object of ms data used for matching later
    ProfileDetails aMSProfileDetailsForMatching = null;
    DataInputStream aDataInputStream = null;
    BufferedReader aBufferedReader = null;

    // Loader type code for this format, used both for the file-number lookup and for the profile
    // details stream.
    int AGILENT_CEF = 9;
    int MSLEVEL_ONE = 1;
    int MSLEVEL_TWO = 2;
    int MSLEVEL_ZERO = 0;// for profile data
    int OK_OPTION = 0;
    int POSITIVE_POLARITY = 1;
    int NEGATIVE_POLARITY = 0;
    // This local is never read in this method.
    String MILLISECOND = MenuBundle.getValue("UNIT_MINUTES");
    // default level value
    int aMSLevel = MSLEVEL_ONE;
    // scan counter
    int aScanNo = 0;
    int aExtraBytesCount = 0;
    String aIonTypeStr = "";
    // for rounding off the values
    DecimalFormat aDecimalFormat = new DecimalFormat("0.0###");
    // decimal format for m by z to limit the float precision
    DecimalFormat aPreMZFormat = null;
    // The pattern for n digits is "0." followed by n '#'. For example, 3 gives "0.###", so
    // 812.34567 formats as "812.346". With 0 digits the pattern is "0.", which rounds to a whole
    // number.
    if(isPrecursorMZPrecision && aPreMZRoundOffDigits >= 0) {
      StringBuffer aStringBuffer = new StringBuffer("0.");
      // Appending # to for rounding off
      for(int i = 0; i < aPreMZRoundOffDigits; i++) {
        aStringBuffer.append("#");
      }
      aPreMZFormat = new DecimalFormat(aStringBuffer.toString());
    }
    // identified ms scan no m/z by z from list grouped on the basis of retention time
    // key: retention time and value: map containing scan nos and its corresponding profile details
    Map aMSRetentionTimeScanInfoMap = new LinkedHashMap();
    // map containing ms scan nos and their profile details for a retention time
    // key: scan no and value: profile details of ms data
    Map aMSScanNoProfileInfoMap = null;
    // Holds MS/MS profiles that found no adduct while parsing, keyed by scan number. They are
    // matched again after the file is read, against MS scans that came later in the file.
    Map aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap = new LinkedHashMap();
    try {
      aDataInputStream = new DataInputStream(new FileInputStream(theFilePath));
      aBufferedReader = new BufferedReader(new InputStreamReader(aDataInputStream));
      // stores the information from each line
      StringTokenizer aStrTokenizer = null;
      // store the each line
      String aNextLine = null;
      StringBuilder aProfileName = null;
      // counter identifies that how many scans are successfully stored in the database
      int aSuccessfullySavedProfilesCounter = 0;
      // scan no set of compound node to filter
      Set aMSLevelOneScanNoSet = new TreeSet();
      Set aMSLevelTwoScanNoSet = new TreeSet();
      // compound no from file
      int aCompoundNo = 0;
      boolean aIsProductIonChargeStateFromFile=false;

      // get the max profile no from the tree table
      aMaxProfileNo = theMSProfileModule.lastProfileNo();
      //get max node number
      aMaxNodeNo = theMSProfileModule.getMaxProfileNodeNo();
      //get the last file no from the profile table.
      aLastFileNo = theMSProfileModule.getFileNo(aFileName, AGILENT_CEF);
      // If this file has no file number yet, a new one is taken from one above the current last
      // profile number.
      if(aLastFileNo == -1) {
        aLastFileNo = aMaxProfileNo+1;
      }
      // open the stream to write the profiledetails to the file
      Utility.openProfileDetailsStream(aFileName, AGILENT_CEF); 
      while((aNextLine = aBufferedReader.readLine()) != null) {
        aIsProductIonChargeStateFromFile=false;
        // get option (whether user press ok or cancel)
        if(theSGPrgBarDlg.getOption() == OK_OPTION) {
          // Scan-number sets are collected per compound and flushed at each compound end tag.
          // Compound numbers count end tags from 1. Index 0 of each stored list holds the MS/MS
          // scans and index 1 holds the MS scans, and existing entries are merged into rather than
          // replaced.
          if(aNextLine.indexOf(COMPOUND_END_TAG) != -1) {
            aCompoundNo++;
            // if ms or ms/ms scan nos is there then add it to the map
            if(aMSLevelTwoScanNoSet.size() > 0 || aMSLevelOneScanNoSet.size() > 0) {
              List aScanNosList = (List) theCompoundNoScanNosListMap.get(new Integer(aCompoundNo));
              if(aScanNosList == null) {
                // add scannos from the compound to the map
                List aScanList = new ArrayList();
                aScanList.add(aMSLevelTwoScanNoSet);
                aScanList.add(aMSLevelOneScanNoSet);
                theCompoundNoScanNosListMap.put(new Integer(aCompoundNo), aScanList);
              }
              else {
                // add scannos from the compound to the map
                ((Set)aScanNosList.get(0)).addAll(aMSLevelTwoScanNoSet);
                ((Set)aScanNosList.get(1)).addAll(aMSLevelOneScanNoSet);
              }
            }  
            // reset the compound based level scan no sets
            aMSLevelOneScanNoSet = new TreeSet();
            aMSLevelTwoScanNoSet = new TreeSet();
            
          }
          // parse the file upto Location tag with further parsing the
          // data to get retention time
          if(aNextLine.indexOf(LOCATION_START_TAG) != -1 && !isLocationTagInProteinListTag) { 
            // Location tag found
            try {
              aRetentionTimeStrFromFile = "";
              aStrTokenizer = new StringTokenizer(aNextLine);
              String aStr = "";
              while(aStrTokenizer.hasMoreTokens()) {
                aStr = aStrTokenizer.nextToken().trim();
                if(aStr.indexOf("rt") != -1) {
                  aRetentionTimeStrFromFile = aStr.substring(4, aStr.length() - 1);
                }
              }
              aStrTokenizer = null;
            } catch(Exception theException) {
              // error or Exception
              theException.printStackTrace();
              aRetentionTimeStrFromFile = "";
            }
          }
          // parse the file for Spectrum tag
          if(aNextLine.indexOf(SPECTRUM_START_TAG) != -1) {
            // Spectrum tag found, check whether scan no data is to be parsed
            aScanNo++;
            aMSLevel = MSLEVEL_ONE;
            // Scans that are not selected are not stored as profiles. Their MS peaks may still be
            // kept so that selected MS/MS scans can be matched against them.
            if(!aSelScanNoSet.contains(new Integer(aScanNo))) {
              // skip the lines till the end tag of Spectrum tag occurs
              while((aNextLine = aBufferedReader.readLine()).indexOf(SPECTRUM_END_TAG) == -1) {
                // parse the file till the end tag
                if(aNextLine.indexOf(PROTEINLIST_START_TAG) != -1 && aNextLine.indexOf("/>") == -1) {
                  isLocationTagInProteinListTag = true;
                }
                else if(aNextLine.indexOf(PROTEINLIST_END_TAG) != -1) {
                  isLocationTagInProteinListTag = false;
                }
                // ms data of skipped scans is kept only for adduct matching,
                // not for the glycopeptide or structural node case
                if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel) {
                  if(aNextLine.indexOf(MSDETAILS_START_TAG) != -1) {
                    // MSDetails tag found
                    try {
                      aStrTokenizer = new StringTokenizer(aNextLine);
                      String aStr = "";
                      while(aStrTokenizer.hasMoreTokens()) {
                        aStr = aStrTokenizer.nextToken().trim();
                        if(aStr.indexOf(itsScanType) != -1) {
                          // scan type tag
                          StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                          aValueTokenizer.nextToken();
                          if(aValueTokenizer.nextToken().equals(itsProductIon)) {
                            // Product Ion
                            aMSLevel = MSLEVEL_TWO;
                          }
                        }
                      }
                      aStrTokenizer = null;
                    } catch(Exception theException) {
                        // Exception
                        aMSLevel = MSLEVEL_ONE;
                    }
                  } else if(aNextLine.indexOf(MS_PEAKS_START_TAG) != -1 && aNextLine.indexOf("/>") == -1 && 
                            (aMSLevel == MSLEVEL_ONE || aMSLevel == MSLEVEL_ZERO) &&
                            aRetentionTimeStrFromFile.trim().length() > 0) {
                    // MSPeaks tag found with MS level one found
                    String aStr = "";
                    String aMSPeakTokenStr = "";
                    String aIonType = "";
                    aMZList = new ArrayList();
                    aIonTypeList = new ArrayList();
                    Double aMZ = new Double(0.0d);
                    Double aIntensity = new Double(0.0d);
                    StringTokenizer aKeyValueTokenizer = null;
                    // Each peak line is expected to look like <p x="mz" y="intensity" s="ion" />.
                    // A parse failure drops only that one line.
                    while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                      try {
                        if(aNextLine.indexOf("<p") != -1) {
                          // get details
                          aMZ = new Double(0.0d);
                          aIntensity = new Double(0.0d);
                          aIonType = "";
                          aStrTokenizer = new StringTokenizer(aNextLine);
                          while(aStrTokenizer.hasMoreTokens()) {
                            aStr = aStrTokenizer.nextToken();
                            if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("s")) {
                              // token contain value
                              aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                              while(aKeyValueTokenizer.hasMoreTokens()) {
                                aStr = aKeyValueTokenizer.nextToken();
                                if(aStr.length() > 0) {
                                  aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                                  if(aStr.equals("x")) {
                                    // Values are quoted, so substring(1, length - 1) removes the
                                    // quotes. For example, "812.3" gives 812.3.
                                    aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                        aMSPeakTokenStr.length() - 1)));
                                  }
                                  if(aStr.equals("y")) {
                                    aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                               aMSPeakTokenStr.length() - 1)));
                                  }
                                  if(aStr.equals("s")) {
                                    aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                                  }
                                }
                              }
                              aKeyValueTokenizer = null;
                            }
                          }
                          // Only complete one-line peaks with a positive m/z and a positive
                          // intensity are kept. Ion types are added in step with m/z so that index
                          // i refers to the same peak in both lists.
                          if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity > 0.0d) {
                            aMZList.add(aMZ);
                            if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                              aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                            } else {
                              aIonTypeStr = aIonType;
                            }
                            aIonTypeList.add(aIonTypeStr);
                            // The length of each stored ion-type string is added up and passed to
                            // addAgilentData. It is reset only after that call, so ion-type text
                            // from skipped scans also adds to the next stored profile's count.
                            aExtraBytesCount += aIonTypeStr.length();
                            aIonTypeStr = "";
                          }
                          aStrTokenizer = null;
                          continue;
                        }
                      } catch(Exception theException) {
                        // skip malformed peak line
                      }
                    }
                    // add the values to the node data vector
                    aProfileDetails = new ProfileDetails();
                    aProfileDetails.setMByZList(aMZList);
                    aProfileDetails.setIonTypeList(aIonTypeList);
                    aMZList = null;
                    aIonTypeList = null;

                    //if ms data contains any m by z then add it to the list for further parsing in the future
                    if(aProfileDetails.getMByZList() != null && aProfileDetails.getMByZList().size() > 0) {
                      // The map is grouped by compound retention time string and then by scan
                      // number in file order. Matching depends on that insertion order.
                      if(aMSRetentionTimeScanInfoMap.containsKey(aRetentionTimeStrFromFile)) {
                        aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aRetentionTimeStrFromFile);
                        aMSScanNoProfileInfoMap.put(aScanNo, aProfileDetails);
                      } else {
                        aMSScanNoProfileInfoMap = new LinkedHashMap();
                        aMSScanNoProfileInfoMap.put(aScanNo, aProfileDetails);
                        aMSRetentionTimeScanInfoMap.put(aRetentionTimeStrFromFile, aMSScanNoProfileInfoMap);
                      }
                    }
                    aProfileDetails = null;
                  }
                }
              }
              continue;
            } else {
              // New objects are created only for selected scans. The MSDetails and MSPeaks
              // branches below write into them, so those tags are expected only inside selected
              // spectra.
              aDefaultParameter = new DefaultParameter();
              // profile details of MS and MS/MS data
              aProfileDetails = new ProfileDetails();

              theSGPrgBarDlg.setMessage("Loading " + (++itsLoadedScansCount) + " out of " + theTotalNoOfScansToBeLoaded + " scans...");
            }
          }
          if(aNextLine.indexOf(SPECTRUM_END_TAG) != -1) {
            // </Spectrum> tag found
            try {
              isLocationTagInProteinListTag = false;
              aProfileName = new StringBuilder("ID" + aScanNo + "@");
              // list containing the precursor mz, charge state and retention time
              List aPrecMZStrChargeStateRTList = (ArrayList) theSelScanNoPrecMZStrChargeStateRTListMap.get(new Integer(aScanNo));
              // extract the precursor mz
              Float aPrecursorMZ = (Float) aPrecMZStrChargeStateRTList.get(0);
              aDefaultParameter.setPrecursorMbyZ(aPrecursorMZ.floatValue());
              if(aPrecursorMZ > 0) {
                aPrecusorMZStrFromList = aPrecursorMZ + "";
                aProfileName.append(aDecimalFormat.format(aPrecursorMZ) + "_");
              } else {
                aPrecusorMZStrFromList = "";
              }
              aDefaultParameter.setMSLevel(aMSLevel);
              // extract the charge state
              aProfileName.append((aPrecMZStrChargeStateRTList.get(1)) + "_");
              // extract the retention time
              aRetentionTimeStr = (String) aPrecMZStrChargeStateRTList.get(2);
              if(aRetentionTimeStr.length() > 0) {
                aDefaultParameter.setRetentionTime(aRetentionTimeStr);
                aProfileName.append(aRetentionTimeStr + "_");
              }
              aDefaultParameter.setSelChargeState(((Integer) aPrecMZStrChargeStateRTList.get(1)).intValue());
              aChargeList = new ArrayList();
              aChargeList.add((Integer) aPrecMZStrChargeStateRTList.get(1));
              aDefaultParameter.setChargeList(aChargeList);
              aPrecMZStrChargeStateRTList = null;
              aChargeList = null;
              //Here profile will be named after mz + charge + retention time
              if(aMSLevel == MSLEVEL_TWO) {
                aDefaultParameter.setProfileName(aProfileName.substring(0, aProfileName.length() - 1));
              } else {
                aDefaultParameter.setProfileName("ID" + aScanNo);
              }
              aDefaultParameter.setSpectrumId(aScanNo);
              aProfileName = null;
              // A scan with no retained peaks is not stored. It is counted as a no-data scan
              // instead, and that count matters for the early stop below.
              if(aProfileDetails.getMByZList() != null && aProfileDetails.getMByZList().size() > 0) {
                /** match the adduct for msms(no preference) case only 
                 * for profile details with ms/ms data
                 */
                try {
                  // The MS data of this selected scan is registered for matching under the file's
                  // own retention time, not the one in the selection map.
                  if(aMSLevel == MSLEVEL_ONE || aMSLevel == MSLEVEL_ZERO) {
                    // create a new object for profile details for ms data since later on this obj
                    // will be used in case of MSMS data
                    aMSProfileDetailsForMatching = new ProfileDetails();
                    aMSProfileDetailsForMatching.setMByZList(aProfileDetails.getMByZList());
                    aMSProfileDetailsForMatching.setIonTypeList(aProfileDetails.getIonTypeList());
                    // if aRetentionTimeStrFromFile already present in the map then get the map and add 
                    // the new data else create a new map 
                    if(aMSRetentionTimeScanInfoMap.containsKey(aRetentionTimeStrFromFile)) {
                      aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aRetentionTimeStrFromFile);
                      aMSScanNoProfileInfoMap.put(aScanNo, aMSProfileDetailsForMatching);
                    } else {
                      aMSScanNoProfileInfoMap = new LinkedHashMap();
                      aMSScanNoProfileInfoMap.put(aScanNo, aMSProfileDetailsForMatching);
                      aMSRetentionTimeScanInfoMap.put(aRetentionTimeStrFromFile, aMSScanNoProfileInfoMap);
                    }
                  }
                  else {
                    // get the precursor mz and its associated retention time
                    aMSMSScanPrecursorMZ = 0.0d;
                    // The precursor m/z is taken from the Float in the selection list, turned to
                    // text and then back to a double. Because of this the float rounding carries
                    // over, for example 812.34f becomes 812.3400268554688 as a double. Exact
                    // matching on unrounded values therefore rarely finds a hit.
                    if(aPrecusorMZStrFromList.length() > 0) {
                      aMSMSScanPrecursorMZ = Double.parseDouble(aPrecusorMZStrFromList);
                    }

                    if(aRetentionTimeStrFromFile.length() > 0 && aMSMSScanPrecursorMZ > 0.0d) {
                      aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aRetentionTimeStrFromFile);
                      if(aMSScanNoProfileInfoMap != null) {
                        // get the lower MS scan no m by z which conatain identified adducts
                        ProfileDetails aDetails = null;
                        List aScanNoList = new ArrayList(aMSScanNoProfileInfoMap.keySet());
                        String aIon = "";
                        List aMSMBYZList = null;
                        List aMSIonTypeList = null;
                        int aParentScanNo = -1;
                        // Candidate MS scans are searched from the most recently registered
                        // backward, so the closest earlier MS scan at the same retention time
                        // wins.
                        if(isPrecursorMZPrecision) {
                          // match with corresponding settings(round off digit)
                          for(int i = aScanNoList.size() - 1; i >= 0; i--) {
                            aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                            aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                            aMSMBYZList = aDetails.getMByZList();
                            aMSIonTypeList = aDetails.getIonTypeList();
                            int aIndex = -1;
                            if(aPreMZRoundOffDigits >= 0) {
                              // When round-off digits are set, only the precursor is rounded. The
                              // MS m/z values are compared as parsed. For example, with 2 digits,
                              // 812.3449 becomes 812.34 and matches only a peak stored as exactly
                              // 812.34.
                              aIndex = aMSMBYZList.indexOf(Double.parseDouble(aPreMZFormat.format(aMSMSScanPrecursorMZ)));
                            } else {
                              // With no round-off digits set, matching uses exact equality of
                              // boxed Doubles.
                              aIndex = aMSMBYZList.indexOf(aMSMSScanPrecursorMZ);
                            }
                            // A peak with the right m/z but an unsupported ion type does not end
                            // the search. The next earlier scan is tried.
                            if(aIndex > -1) {
                              aIon = (String) aMSIonTypeList.get(aIndex);
                              if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                                break;
                              }
                              else {
                                aIon = "";
                              }
                            }
                          }
                        } else {
                          double aMZValue = 0.0d;
                          boolean isIonMatched = false;
                          for(int i = aScanNoList.size() - 1; i >= 0; i--) {
                            aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                            aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                            aMSMBYZList = aDetails.getMByZList();
                            aMSIonTypeList = aDetails.getIonTypeList();
                            // match with error tolerance
                            for(int j = 0; j < aMSMBYZList.size(); j++) {
                              aMZValue = ((Double) aMSMBYZList.get(j)).doubleValue();
                              // Tolerance matching is inclusive on both sides. For example, with
                              // tol 0.01 a precursor of 812.345 matches a peak anywhere from
                              // 812.335 to 812.355.
                              if((aMSMSScanPrecursorMZ >= (aMZValue - aPreMZMatchingErrorTol)) &&
                                      (aMSMSScanPrecursorMZ <= (aMZValue + aPreMZMatchingErrorTol))) {
                                aIon = (String) aMSIonTypeList.get(j);
                                if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                                  isIonMatched = true;
                                  break;
                                } else {
                                  aIon = "";
                                }
                              }
                            }
                            if(isIonMatched) {
                              break;
                            }
                          }
                        }
                       
                        aMSMBYZList = null;
                        aMSIonTypeList = null;
                        aScanNoList = null;
                        // An empty result is stored as an empty list, never as null. Later code
                        // calls size() on this list.
                        if(aIon.length() > 0) { 
                          aIdentifiedAdductList = new ArrayList();
                          if(aIon.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT"))) {
                            aIdentifiedAdductList.add("H");
                            aIdentifiedAdductList.add("Na");
                          } else {
                            // set the parsed adduct(without prefix M+/M-) which is supported
                            aIdentifiedAdductList.add(itsSupportedAdductFileNameOriginalNameMap.get(aIon));
                          }
                          aDefaultParameter.setCEFIdentifiedAdductList(aIdentifiedAdductList);
                        } else {
                          aDefaultParameter.setCEFIdentifiedAdductList(new ArrayList());
                        }
                      }
                    }
                  }
                }
                catch(Exception theException) {
                  // An exception during matching still leaves MS/MS profiles with an empty adduct
                  // list, so the size check after storage does not fail.
                  if(aMSLevel != MSLEVEL_ONE && aMSLevel != MSLEVEL_ZERO) {
                    aDefaultParameter.setCEFIdentifiedAdductList(new ArrayList());
                  }
                }

                if(aDefaultParameter.getMSLevel() == MSLEVEL_ZERO || aDefaultParameter.getMSLevel() == MSLEVEL_ONE) {
                  aMSLevelOneScanNoSet.add(new Integer(aScanNo));
                } else {
                  aMSLevelTwoScanNoSet.add(new Integer(aScanNo));
                }

                // The database assigns the profile number. A value of -1 means the profile was not
                // stored, and then neither the node counter nor the profile counter moves on.
                int aProfileNo = theMSProfileModule.addAgilentData(aScanNo, aFileName, aDefaultParameter,
                                                                   aProfileDetails, aExtraBytesCount, 
                                                                   aMaxProfileNo, aMaxNodeNo, aLastFileNo);
                aExtraBytesCount = 0;
                if(aProfileNo > -1) {
                  // increment the node no in the list of treepath
                  aMaxNodeNo++;
                  // increment the profile no
                  aMaxProfileNo = aProfileNo;
                  // add the profile no and its Specify Change object to the list if prec m by z is atleast present
                  if(aMSLevel != MSLEVEL_ONE && aMSLevel != MSLEVEL_ZERO && 
                      aDefaultParameter.getCEFIdentifiedAdductList().size() == 0 &&
                     aMSMSScanPrecursorMZ > 0.0d && aRetentionTimeStrFromFile.trim().length() > 0) {
                    aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = new ArrayList();
                    aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.add(new Integer(aMaxProfileNo)); // profile no
                    aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.add(aDefaultParameter); // default param obj
                    aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.add(new Double(aMSMSScanPrecursorMZ)); // prec m by z
                    aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.put(aScanNo, aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList);
                  }
                  
                  // increment the successsfulscan counter that are stored in db
                  aSuccessfullySavedProfilesCounter++;
                }
              } else {
                // add in the list of no data scan nos found in the data
                itsNoDataScanNoList.add(new Integer(aScanNo));
              }
              aProfileDetails = null;
              aDefaultParameter = null;
              // if all the entered scans stored sucessfully then stop parsing
              if(aSelScanNoSet.size() == (aSuccessfullySavedProfilesCounter + itsNoDataScanNoList.size())) {
                aCompoundNo++;
                // if ms or ms/ms scan nos is there then add it to the map
                if(aMSLevelTwoScanNoSet.size() > 0 || aMSLevelOneScanNoSet.size() > 0) {
                  List aScanNosList = (List) theCompoundNoScanNosListMap.get(new Integer(aCompoundNo));
                  if(aScanNosList == null) {
                    // add scannos from the compound to the map
                    List aScanList = new ArrayList();
                    aScanList.add(aMSLevelTwoScanNoSet);
                    aScanList.add(aMSLevelOneScanNoSet);
                    theCompoundNoScanNosListMap.put(new Integer(aCompoundNo), aScanList);
                  }
                  else {
                    // add scannos from the compound to the map
                    ((Set)aScanNosList.get(0)).addAll(aMSLevelTwoScanNoSet);
                    ((Set)aScanNosList.get(1)).addAll(aMSLevelOneScanNoSet);
                  }
                }  
                aMSLevelOneScanNoSet = new TreeSet();
                aMSLevelTwoScanNoSet = new TreeSet();
                break;
              }
            } catch(Exception theException) {
              // skip the scan
            }
          } else if(aNextLine.indexOf(MSDETAILS_START_TAG) != -1) {
            // MSDetails tag found
            try {
              aStrTokenizer = new StringTokenizer(aNextLine);
              String aStr = "";
              while(aStrTokenizer.hasMoreTokens()) {
                aStr = aStrTokenizer.nextToken().trim();
                if(aStr.indexOf(itsScanType) != -1) {
                  // scan type tag
                  StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                  aValueTokenizer.nextToken();
                  if(aValueTokenizer.nextToken().equals(itsProductIon)) {
                    // Product Ion
                    aMSLevel = MSLEVEL_TWO;
                  }
                }
                // The polarity token is expected as p="+" or p="-". If neither sign is present,
                // the ion mode keeps its default.
                if(aStr.indexOf(aPolarity) != -1) {
                  // polarity tag
                  StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                  aValueTokenizer.nextToken();
                  aStr = aValueTokenizer.nextToken();
                  if(aStr.indexOf("+") != -1) {
                    aDefaultParameter.setIonMode(POSITIVE_POLARITY);
                  } else if(aStr.indexOf("-") != -1) {
                    aDefaultParameter.setIonMode(NEGATIVE_POLARITY);
                  }
                }
              }
              aStrTokenizer = null;
            } catch(Exception theException) {
                // Exception
                aMSLevel = MSLEVEL_ONE;
            }
          } else if(aNextLine.indexOf(MZ_START_TAG) != -1) {
            // MzOfInterest tag found
            try {
              // In this pass the charge and the precursor come from the selection map. Here the
              // charge token is read but not used, and for MS/MS the following <mz> line is
              // consumed so that it is not processed again.
              if(aMSLevel != MSLEVEL_ONE) {
                aStrTokenizer = new StringTokenizer(aNextLine);
                String aStr = "";
                while(aStrTokenizer.hasMoreTokens()) {
                  aStr = aStrTokenizer.nextToken().trim();
                  if(aStr.indexOf(itsChargeState) != -1) {
                    // extract the charge state value
                    StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                    aValueTokenizer.nextToken();
                    aStr = aValueTokenizer.nextToken();
                  }
                }
                aNextLine = aBufferedReader.readLine(); // skip the mz value line
                aStrTokenizer = null;
              }
            } catch(Exception theException) {
                // error or Exception
            }
          } else if(aNextLine.indexOf(MS_PEAKS_START_TAG) != -1 &&
                    aNextLine.indexOf("/>") == -1) {
            // MSPeaks tag found
            String aStr = "";
            String aMSPeakTokenStr = "";
            String aIonType = "";
            aMZList = new ArrayList();
            aIntensityList = new ArrayList();
            aRetentionTimeList = new ArrayList();
            aIonTypeList = new ArrayList();
            aAdductList = new ArrayList();
            aNoOfHitsList = new ArrayList();
            aChargeList = new ArrayList();
            Double aMZ = new Double(0.0d);
            Double aIntensity = new Double(0.0d);
            Double aRetentionTime = new Double(0.0d);
            List aMByZChargeList = new ArrayList();
            StringTokenizer aKeyValueTokenizer = null;
            // Three readers differ only in filtering. The MS-filter branch applies the MS
            // intensity and range limits, the MS/MS-filter branch applies the MS/MS limits, and
            // the last branch keeps every positive peak.
            if((aMSLevel == MSLEVEL_ZERO || aMSLevel == MSLEVEL_ONE) && isMSDataToBeFiltered ) {
              while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                  try {
                  if(aNextLine.indexOf("<p") != -1) {
                    // get details
                    aMZ = new Double(0.0d);
                    aIntensity = new Double(0.0d);
                    aRetentionTime = new Double(0.0d);
                    aIonType = "";
                    // charge defaults to 1 unless the peak provides one
                    aMByZChargeList = new ArrayList();
                    // The charge is 1 unless the peak has a z attribute. When any peak in a
                    // spectrum has z, the whole charge list is stored, with the defaulted 1s
                    // included.
                    aMByZChargeList.add(new Integer(1));
                    aStrTokenizer = new StringTokenizer(aNextLine);
                    while(aStrTokenizer.hasMoreTokens()) {
                      aStr = aStrTokenizer.nextToken();
                      if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("rt") || aStr.startsWith("z") ||
                         aStr.startsWith("s")) {
                        // token contain value
                        aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                        while(aKeyValueTokenizer.hasMoreTokens()) {
                          aStr = aKeyValueTokenizer.nextToken();
                          if(aStr.length() > 0) {
                            aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                            if(aStr.equals("x")) {
                              aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                  aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("y")) {
                              aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                         aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("rt")) {
                              aRetentionTime = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                              aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("z")) {
                              aIsProductIonChargeStateFromFile = true;
                              aMByZChargeList.clear();
                              aMByZChargeList.add(new Integer(Integer.parseInt(aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1))));
                            }
                            if(aStr.equals("s")) {
                              aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                            }
                          }
                        }
                        aKeyValueTokenizer = null;
                      }
                    }
                    // The intensity limit is inclusive, so with no intensity filter set, a limit
                    // of 0 also lets through peaks with zero intensity.
                    if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity >= aMSIntensityValue) {
                      if(isMSMByZFilteredByRange) {
                        // The range is inclusive at both ends. Peaks outside it are dropped, and
                        // the continue skips the unfiltered add below.
                        if(aMZ >= aMSMByZFromValue && aMZ <= aMSMByZToValue) {
                          aMZList.add(aMZ);
                          aNoOfHitsList.add(new Integer(0));
                          aIntensityList.add(aIntensity);
                          aRetentionTimeList.add(aRetentionTime);
                          if(!aMByZChargeList.isEmpty()) {
                            aChargeList.add(((Integer) aMByZChargeList.get(0)));
                          } else {
                            aChargeList.add(new Integer(1));
                          }
                          if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                            aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                          } else {
                            aIonTypeStr = aIonType;
                          }
                          aIonTypeList.add(aIonTypeStr);
                          aExtraBytesCount += aIonTypeStr.length();
                          aIonTypeStr = "";
                          // The adduct list is filled in parallel but not put into the profile
                          // details here.
                          if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                            aAdductList.add("[" + aIonType + "]");
                          } else if(aIonType.length() > 0){
                            aAdductList.add("");
                          } else {
                            aAdductList.add("NA");
                          }
                        }
                        continue;
                      }
                      aMZList.add(aMZ);
                      aNoOfHitsList.add(new Integer(0));
                      aIntensityList.add(aIntensity);
                      aRetentionTimeList.add(aRetentionTime);
                      if(!aMByZChargeList.isEmpty()) {
                        aChargeList.add(((Integer) aMByZChargeList.get(0)));
                      } else {
                        aChargeList.add(new Integer(1));
                      }
                      if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                        aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                      } else {
                        aIonTypeStr = aIonType;
                      }
                      aIonTypeList.add(aIonTypeStr);
                      aExtraBytesCount += aIonTypeStr.length();
                      aIonTypeStr = "";
                      if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                        aAdductList.add("[" + aIonType + "]");
                      } else if(aIonType.length() > 0){
                        aAdductList.add("");
                      } else {
                        aAdductList.add("NA");
                      }
                      continue;
                    }
                    aStrTokenizer = null;
                  }
                } catch(Exception theException) {
                  // MS Peaks tag
                }
              }
            } else if((aMSLevel != MSLEVEL_ZERO && aMSLevel != MSLEVEL_ONE) && isMSMSDataToBeFiltered) {
              while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                  try {
                  if(aNextLine.indexOf("<p") != -1) {
                    // get details
                    aMZ = new Double(0.0d);
                    aIntensity = new Double(0.0d);
                    aRetentionTime = new Double(0.0d);
                    aIonType = "";
                    // charge defaults to 1 unless the peak provides one
                    aMByZChargeList = new ArrayList();
                    aMByZChargeList.add(new Integer(1));
                    aStrTokenizer = new StringTokenizer(aNextLine);
                    while(aStrTokenizer.hasMoreTokens()) {
                      aStr = aStrTokenizer.nextToken();
                      if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("rt") || aStr.startsWith("z") ||
                         aStr.startsWith("s")) {
                        // token contain value
                        aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                        while(aKeyValueTokenizer.hasMoreTokens()) {
                          aStr = aKeyValueTokenizer.nextToken();
                          if(aStr.length() > 0) {
                            aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                            if(aStr.equals("x")) {
                              aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                  aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("y")) {
                              aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                         aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("rt")) {
                              aRetentionTime = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                              aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("z")) {
                              aIsProductIonChargeStateFromFile = true;
                              aMByZChargeList.clear();
                              aMByZChargeList.add(new Integer(Integer.parseInt(aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1))));
                            }
                            if(aStr.equals("s")) {
                              aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                            }
                          }
                        }
                        aKeyValueTokenizer = null;
                      }
                    }
                    if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity >= aMSMSIntensityValue) {
                      if(isMSMSMByZFilteredByRange) {
                        if(aMZ >= aMSMSMByZFromValue && aMZ <= aMSMSMByZToValue) {
                          aMZList.add(aMZ);
                          aNoOfHitsList.add(new Integer(0));
                          aIntensityList.add(aIntensity);
                          aRetentionTimeList.add(aRetentionTime);
                          if(!aMByZChargeList.isEmpty()) {
                            aChargeList.add(((Integer) aMByZChargeList.get(0)));
                          } else {
                            aChargeList.add(new Integer(1));
                          }
                          if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                            aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                          } else {
                            aIonTypeStr = aIonType;
                          }
                          aIonTypeList.add(aIonTypeStr);
                          aExtraBytesCount += aIonTypeStr.length();
                          aIonTypeStr = "";
                          if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                            aAdductList.add("[" + aIonType + "]");
                          } else if(aIonType.length() > 0){
                            aAdductList.add("");
                          } else {
                            aAdductList.add("NA");
                          }
                        }
                        continue;
                      }
                      aMZList.add(aMZ);
                      aNoOfHitsList.add(new Integer(0));
                      aIntensityList.add(aIntensity);
                      aRetentionTimeList.add(aRetentionTime);
                      if(!aMByZChargeList.isEmpty()) {
                        aChargeList.add(((Integer) aMByZChargeList.get(0)));
                      } else {
                        aChargeList.add(new Integer(1));
                      }
                      if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                        aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                      } else {
                        aIonTypeStr = aIonType;
                      }
                      aIonTypeList.add(aIonTypeStr);
                      aExtraBytesCount += aIonTypeStr.length();
                      aIonTypeStr = "";
                      if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                        aAdductList.add("[" + aIonType + "]");
                      } else if(aIonType.length() > 0){
                        aAdductList.add("");
                      } else {
                        aAdductList.add("NA");
                      }
                      continue;
                    }
                    aStrTokenizer = null;
                  }
                } catch(Exception theException) {
                  // MS Peaks tag
                }
              }
            } else {
              while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                  try {
                  if(aNextLine.indexOf("<p") != -1) {
                    // get details
                    aMZ = new Double(0.0d);
                    aIntensity = new Double(0.0d);
                    aRetentionTime = new Double(0.0d);
                    aIonType = "";
                    aMByZChargeList = new ArrayList();
                    aMByZChargeList.add(new Integer(1));
                    aStrTokenizer = new StringTokenizer(aNextLine);
                    while(aStrTokenizer.hasMoreTokens()) {
                      aStr = aStrTokenizer.nextToken();
                      if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("rt") || aStr.startsWith("z") ||
                         aStr.startsWith("s")) {
                        // token contain value
                        aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                        while(aKeyValueTokenizer.hasMoreTokens()) {
                          aStr = aKeyValueTokenizer.nextToken();
                          if(aStr.length() > 0) {
                            aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                            if(aStr.equals("x")) {
                              aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                  aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("y")) {
                              aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                         aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("rt")) {
                              aRetentionTime = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                              aMSPeakTokenStr.length() - 1)));
                            }
                            if(aStr.equals("z")) {
                              aIsProductIonChargeStateFromFile = true;
                              aMByZChargeList.clear();
                              aMByZChargeList.add(new Integer(Integer.parseInt(aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1))));
                            }
                            if(aStr.equals("s")) {
                              aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                            }
                          }
                        }
                        aKeyValueTokenizer = null;
                      }
                    }
                    if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity > 0.0d) {
                      aMZList.add(aMZ);
                      aNoOfHitsList.add(new Integer(0));
                      aIntensityList.add(aIntensity);
                      aRetentionTimeList.add(aRetentionTime);
                      if(!aMByZChargeList.isEmpty()) {
                        aChargeList.add(((Integer) aMByZChargeList.get(0)));
                      } else {
                        aChargeList.add(new Integer(1));
                      }
                      if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                        aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                      } else {
                        aIonTypeStr = aIonType;
                      }
                      aIonTypeList.add(aIonTypeStr);
                      aExtraBytesCount += aIonTypeStr.length();
                      aIonTypeStr = "";
                      if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                        aAdductList.add("[" + aIonType + "]");
                      } else if(aIonType.length() > 0){
                        aAdductList.add("");
                      } else {
                        aAdductList.add("NA");
                      }
                      continue;
                    }
                    aStrTokenizer = null;
                  }
                } catch(Exception theException) {
                  // MS Peaks tag
                }
              }
            }
            // add the values to the node data vector
            aProfileDetails.setMByZList(aMZList);
            aProfileDetails.setIntensityList(aIntensityList);
            /* Retention Time List is added to the profile details for cef
            * since, in case of structure mapping the retention time can be
            * considered for filtering the mapping process*/
            if(aIsProductIonChargeStateFromFile) {
              /* product ion charge state only if file provides it */
              aProfileDetails.setProductIonChargeStateList(aChargeList);
            }
            aProfileDetails.setIsProductIonChargeStateFromFile(aIsProductIonChargeStateFromFile);
            aProfileDetails.setRetentionTimeList(aRetentionTimeList);
            aProfileDetails.setIonTypeList(aIonTypeList);
            aMZList = null;
            aChargeList = null;
            aIntensityList = null;
            aRetentionTimeList = null;
            aNoOfHitsList = null;
            aIonTypeList = null;
            aAdductList = null;
          }
          if(aNextLine.indexOf(PROTEINLIST_START_TAG) != -1 && aNextLine.indexOf("/>") == -1) {
            isLocationTagInProteinListTag = true;
          }
          else if(aNextLine.indexOf(PROTEINLIST_END_TAG) != -1) {
            isLocationTagInProteinListTag = false;
          }
        }
        
        // stop reading the file
        else {
          aCompoundNo++;
          // if ms or ms/ms scan nos is there then add it to the map
          if(aMSLevelTwoScanNoSet.size() > 0 || aMSLevelOneScanNoSet.size() > 0) {
            List aScanNosList = (List) theCompoundNoScanNosListMap.get(new Integer(aCompoundNo));
            if(aScanNosList == null) {
              // add scannos from the compound to the map
              List aScanList = new ArrayList();
              aScanList.add(aMSLevelTwoScanNoSet);
              aScanList.add(aMSLevelOneScanNoSet);
              theCompoundNoScanNosListMap.put(new Integer(aCompoundNo), aScanList);
            }
            else {
              // add scannos from the compound to the map
              ((Set)aScanNosList.get(0)).addAll(aMSLevelTwoScanNoSet);
              ((Set)aScanNosList.get(1)).addAll(aMSLevelOneScanNoSet);
            }
          }  
          break;
        }
      }
      // close the stream to write the profiledetails to the file
      Utility.closeProfileDetailsStream();
      // check for unmatched ms/ms scans and if msms scan has prec m by z matching with the
      // m by z in spec ms scan whose  matched with adduct
      if(aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.size() > 0) {
        // iterate and check if the msms data has same prec m by z as of ms data
        // order of the msms scan no and profile no are in ascending order
        int aMSMSScanNo = -1;
        int aParentScanNo = -1;
        double aPrecursorMZForMatching = 0.0d;
        String aIon = "";
        List aMSMBYZList = null;
        List aMSIonTypeList = null;
        List aScanNoList = null;
        ProfileDetails aDetails = null;
        DefaultParameter aDefaultParamObjForMatching = null;
        try {
          Iterator aMSMSScanNoIterator = aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.keySet().iterator();
          if(isPrecursorMZPrecision) {
            // match with corresponding settings(round off digit)
            int aIndex = -1;
            while(aMSMSScanNoIterator.hasNext()) {
              aMSMSScanNo = ((Integer) aMSMSScanNoIterator.next()).intValue();
              aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = (List) aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.get(new Integer(aMSMSScanNo));
              aDefaultParamObjForMatching = (DefaultParameter) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(1);
              aPrecursorMZForMatching = ((Double) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(2)).doubleValue();
              if(aDefaultParamObjForMatching.getRetentionTime().length() > 0 && aPrecursorMZForMatching > 0.0d) {
                aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aDefaultParamObjForMatching.getRetentionTime());
                if(aMSScanNoProfileInfoMap != null) {
                  aScanNoList = new ArrayList(aMSScanNoProfileInfoMap.keySet());
                  aIon = "";
                  for(int i = 0; i < aScanNoList.size(); i++) {
                    aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                    // In this pass only later MS scans are tried, and they are walked forward, so
                    // the nearest following MS scan wins.
                    if(aParentScanNo > aMSMSScanNo) {
                      aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                      aMSMBYZList = aDetails.getMByZList();
                      aMSIonTypeList = aDetails.getIonTypeList();
                      aDetails = null;
                      aIndex = -1;
                      if(aPreMZRoundOffDigits >= 0) {
                        aIndex = aMSMBYZList.indexOf(Double.parseDouble(aPreMZFormat.format(aPrecursorMZForMatching)));
                      } else {
                        aIndex = aMSMBYZList.indexOf(aPrecursorMZForMatching);
                      }
                      if(aIndex > -1) {
                        aIon = (String) aMSIonTypeList.get(aIndex);
                        if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                          break;
                        }
                        else {
                          aIon = "";
                        }
                      }
                    }
                  }
                  aMSMBYZList = null;
                  aMSIonTypeList = null;
                  aScanNoList = null;
                  if(aIon.length() > 0) { 
                    aIdentifiedAdductList = new ArrayList();
                    if(aIon.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT"))) {
                      // update default param correspondingly with add info
                      aIdentifiedAdductList.add("H");
                      aIdentifiedAdductList.add("Na");
                    } else {
                      // update default param with add info
                      aIdentifiedAdductList.add(itsSupportedAdductFileNameOriginalNameMap.get(aIon));
                    }
                    aDefaultParamObjForMatching.setCEFIdentifiedAdductList(aIdentifiedAdductList);
                    theMSProfileModule.updateDefaultParameterInfo(((Integer) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(0)).intValue(), aDefaultParamObjForMatching);
                  }
                }
              }
              aDefaultParamObjForMatching = null;
              aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = null;
            }
          } else {
            // match using floating tolerance value
            double aMZValue = 0.0d;
            boolean isIonMatched = false;
            while(aMSMSScanNoIterator.hasNext()) {
              aMSMSScanNo = ((Integer) aMSMSScanNoIterator.next()).intValue();
              aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = (List) aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.get(new Integer(aMSMSScanNo));
              aDefaultParamObjForMatching = (DefaultParameter) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(1);
              aPrecursorMZForMatching = ((Double) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(2)).doubleValue();
              if(aDefaultParamObjForMatching.getRetentionTime().length() > 0 && aPrecursorMZForMatching > 0.0d) {
                aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aDefaultParamObjForMatching.getRetentionTime());
                if(aMSScanNoProfileInfoMap != null) {
                  aScanNoList = new ArrayList(aMSScanNoProfileInfoMap.keySet());
                  aMZValue = 0.0d;
                  isIonMatched = false;
                  aIon = "";
                  for(int i = 0; i < aScanNoList.size(); i++) {
                    aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                    if(aParentScanNo > aMSMSScanNo) {
                      aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                      aMSMBYZList = aDetails.getMByZList();
                      aMSIonTypeList = aDetails.getIonTypeList();
                      aDetails = null;
                      // match with error tolerance
                      for(int j = 0; j < aMSMBYZList.size(); j++) {
                        aMZValue = ((Double) aMSMBYZList.get(j)).doubleValue();
                        if((aPrecursorMZForMatching >= (aMZValue - aPreMZMatchingErrorTol)) &&
                                (aPrecursorMZForMatching <= (aMZValue + aPreMZMatchingErrorTol))) {
                          aIon = (String) aMSIonTypeList.get(j);
                          if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                            isIonMatched = true;
                            break;
                          }
                          else {
                            aIon = "";
                          }
                        }
                      }
                    }
                    if(isIonMatched) {
                      break;
                    }
                  }
                  aMSMBYZList = null;
                  aMSIonTypeList = null;
                  aScanNoList = null;
                  if(aIon.length() > 0) { 
                    aIdentifiedAdductList = new ArrayList();
                    if(aIon.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT"))) {
                      // update default param correspondingly with add info
                      aIdentifiedAdductList.add("H");
                      aIdentifiedAdductList.add("Na");
                    } else {
                      // update default param with add info
                      aIdentifiedAdductList.add(itsSupportedAdductFileNameOriginalNameMap.get(aIon));
                    }
                    aDefaultParamObjForMatching.setCEFIdentifiedAdductList(aIdentifiedAdductList);
                    theMSProfileModule.updateDefaultParameterInfo(((Integer) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(0)).intValue(), aDefaultParamObjForMatching);
                  }
                }
              }
              aDefaultParamObjForMatching = null;
              aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = null;
            }
          }
          aMSMSScanNoIterator = null;
        } catch(Exception theException) {
          theException.printStackTrace();
        }
      }
      
      // If nothing was stored, -1 is returned, so callers can tell no profile was added.
      if(aSuccessfullySavedProfilesCounter == 0) {
        // set the profile no to -1 since no node stored sucessfully
        aMaxProfileNo = -1;
      }

      aDataInputStream.close();
      aBufferedReader.close();
      aMSRetentionTimeScanInfoMap = null;
      aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap = null;
      aMSScanNoProfileInfoMap = null;
    } catch(Exception theException) {
      theException.printStackTrace();
    }
    // On an I/O or parse failure the value returned is whatever profile number was last reached,
    // possibly the initial -1.
    return aMaxProfileNo;
  }

  /**
   * parse the agilent cef file data
   * @param theFilePath file path
   * @param theMSProfileModule MSProfileModule
   * @param theSGPrgBarDlg SGProgressBarDlg with message "loading profiles..."
   * @param theAlreadyLoadedProfileCount no of the profiles already loaded in the tree
   * @param theAgilentCEFSpecifyRangeParams agilent cef specify range param bean(container of filter info)
   * @param theAlreadyLoadedScanNoList scan no list already loaded
   * @param theIsMSDataOnlyToBeLoaded boolean flag to check whether only MS data is to be loaded
   * @param theIsMSMSDataOnlyToBeLoaded boolean flag to check whether only MS/MS data is to be loaded
   * @param theCompoundNoScanNosListMap map containing compound no and scan nos associated
   * @return List containing the profiles no to be added in the tree.
   */
  public List parseFileInBatchMode(String theFilePath, MSProfileModule theMSProfileModule,
                                   SGProgressBarDlg theSGPrgBarDlg, int theAlreadyLoadedProfileCount,
                                   AgilentCEFSpecifyRangeParams theAgilentCEFSpecifyRangeParams,
                                   List theAlreadyLoadedScanNoList, boolean theIsMSDataOnlyToBeLoaded,
                                   boolean theIsMSMSDataOnlyToBeLoaded, Map theCompoundNoScanNosListMap) {
    // list of the profiles to be added in the Tree
    List aToBeAddedInTreeProfileNoList = new ArrayList();
    /* flag to check whether the Specify Range has been pressed and ms m/z by z tolerance condition satisfied*/
    boolean isMSDataToBeFiltered = false;
    /* flag to check whether the Specify Range has been pressed and ms/ms m/z by z tolerance condition satisfied */
    boolean isMSMSDataToBeFiltered = false;
    /* flag to check whether the Specify Range has been pressed and ms m/z by z tolerance condition for range is true */
    boolean isMSMByZFilteredByRange = false;  
    /* flag to check whether the Specify Range has been pressed and ms/ms m/z by z tolerance condition for range is true */
    boolean isMSMSMByZFilteredByRange = false;
    /* flag to check whether the current line is inside a ProteinList tag */
    boolean isLocationTagInProteinListTag = false;
    /*flag to check whether data is to be filtered by retention time range */
    boolean isDataToBeFilteredByRT = false;
    /*flag to check whether data is to be filtered by scan no range */
    boolean isDataToBeFilteredByScanNo = false;
    /*flag to check whether data is to be filtered by prec m by z range */
    boolean isDataToBeFilteredByPreMZ = false;
    /*flag to check whether filteration condition based on retention time satisfied */
    boolean isRTFilterationConditionSatisfied = false;
    /*flag to check whether filteration condition based on scan no satisfied */
    boolean isScanNoFilterationConditionSatisfied = false;
    /*flag to check whether filteration condition based on prec m by z satisfied */
    boolean isPreMZFilterationConditionSatisfied = false;
    /*flag to check whether data without retention time or prec m by z is to be filtered out */
    boolean isIgnoreRTPrecusorMByZ = false;
    /* flag to check whether precursor m/z is matched by precision (round off) instead of error tolerance */ 
    boolean isPrecursorMZPrecision = true;
    /*from value of m/z by z taken from Specify Range dialog */
    double aMSMByZFromValue = 0.0d;
    /*to value of m/z by z taken from Specify Range dialog */
    double aMSMByZToValue = 0.0d;
    /*from value of m/z by z taken from Specify Range dialog for ms/ms data*/
    double aMSMSMByZFromValue = 0.0d;
    /*to value of m/z by z taken from Specify Range dialog for ms/ms data*/
    double aMSMSMByZToValue = 0.0d;
    /*intensity value taken from Specify Range dialog */
    double aMSIntensityValue = 0.0d;
    /*intensity value taken from Specify Range dialog for ms/ms data*/
    double aMSMSIntensityValue = 0.0d;
    // prec m by z
    double aMSMSScanPrecursorMZ = 0.0d;
    // retention time from value
    double aRTFromValue = 0.0d;
    // retention time to value
    double aRTToValue = 0.0d;
    // prec m by z from value
    double aPreMZFromValue = 0.0d;
    // prec m by z to value
    double aPreMZToValue = 0.0d;
    // scan retention time
    double aScanRetentionTimeValue = 0.0d;
    /** precursor m by z matching error tolerance value */
    double aPreMZMatchingErrorTol = 0.0d;
    /*from value of scan no taken from Specify Range dialog */
    int aScanNoFromValue = 0;
    /*to value of scan no taken from Specify Range dialog */
    int aScanNoToValue = 0;
    /** round off digit length */
    int aPreMZRoundOffDigits = -1;
    
    if(theAgilentCEFSpecifyRangeParams != null) {
      isMSDataToBeFiltered = theAgilentCEFSpecifyRangeParams.getIsMSMByZRange() || 
                                                 theAgilentCEFSpecifyRangeParams.getIsMSIntensity();
      isMSMSDataToBeFiltered = theAgilentCEFSpecifyRangeParams.getIsMSMSMByZRange() || 
                                                 theAgilentCEFSpecifyRangeParams.getIsMSMSIntensity();
      isMSMByZFilteredByRange = theAgilentCEFSpecifyRangeParams.getIsMSMByZRange();
      isMSMSMByZFilteredByRange = theAgilentCEFSpecifyRangeParams.getIsMSMSMByZRange();
      if(isMSMByZFilteredByRange) {
        aMSMByZFromValue = theAgilentCEFSpecifyRangeParams.getMSMByZFromValue();
        aMSMByZToValue = theAgilentCEFSpecifyRangeParams.getMSMByZToValue();
      }
      if(isMSMSMByZFilteredByRange) {
        aMSMSMByZFromValue = theAgilentCEFSpecifyRangeParams.getMSMSMByZFromValue();
        aMSMSMByZToValue = theAgilentCEFSpecifyRangeParams.getMSMSMByZToValue();
      }
      if(theAgilentCEFSpecifyRangeParams.getIsMSIntensity()) {
        aMSIntensityValue = theAgilentCEFSpecifyRangeParams.getMSIntensityValue();
      }
      if(theAgilentCEFSpecifyRangeParams.getIsMSMSIntensity()) {
        aMSMSIntensityValue = theAgilentCEFSpecifyRangeParams.getMSMSIntensityValue();
      }
      isDataToBeFilteredByPreMZ = theAgilentCEFSpecifyRangeParams.getIsPrecursorMByZ();
      if(isDataToBeFilteredByPreMZ) {
        aPreMZFromValue = theAgilentCEFSpecifyRangeParams.getPrecursorMByZFromValue();
        aPreMZToValue = theAgilentCEFSpecifyRangeParams.getPrecursorMByZToValue();
      }
      isDataToBeFilteredByRT = theAgilentCEFSpecifyRangeParams.getIsRetentionTime();
      if(isDataToBeFilteredByRT) {  
        aRTFromValue = theAgilentCEFSpecifyRangeParams.getRetentionTimeFromValue();
        aRTToValue = theAgilentCEFSpecifyRangeParams.getRetentionTimeToValue();
      }
      isDataToBeFilteredByScanNo = theAgilentCEFSpecifyRangeParams.getIsScanNo();
      if(isDataToBeFilteredByScanNo) {
        aScanNoFromValue = theAgilentCEFSpecifyRangeParams.getScanNoFromValue();
        aScanNoToValue = theAgilentCEFSpecifyRangeParams.getScanNoToValue();
      }
      isIgnoreRTPrecusorMByZ = theAgilentCEFSpecifyRangeParams.getIsIgnoreRTPrecusorMByZ();
      
      isPrecursorMZPrecision = theAgilentCEFSpecifyRangeParams.getIsPrecursorMZPrecision();
      if(isPrecursorMZPrecision) {
        aPreMZRoundOffDigits = theAgilentCEFSpecifyRangeParams.getPrecursorMZPrecisionValue();
      } else {
        aPreMZMatchingErrorTol = theAgilentCEFSpecifyRangeParams.getErrorToleranceValue();
      }
      // All filter values have been copied into locals, so the params object is no longer needed.
      theAgilentCEFSpecifyRangeParams = null;
    }
    // store charges within list
    List aChargeList = null;
    // store m/z within list
    List aMZList = null;
    // store child ms/ms scan no(s)
    List aTempChildMSMSScanNoList = null;
    // store identified adducts
    List aIdentifiedAdductList = null;
    // store intensity within list
    List aIntensityList = null;
    // store retention within list
    List aRetentionTimeList = null;
    // store ion types within list
    List aIonTypeList = null;
    // store adducts within list
    List aAdductList = null;
    // store no of hits within list
    List aNoOfHitsList = null;
    // store profile no, default param obj and prec m by z of unmacthed ms/ms data
    List aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = null;
    
    String aRetentionTimeStr = "";
    String aPolarity = "p=";
    String aPrecursorMZStr = "";
    String aChargeStateStr = "";
    String aFileName = theFilePath.substring(theFilePath.lastIndexOf(System.getProperty("file.separator")) + 1,
                                                       theFilePath.lastIndexOf("."));
    DefaultParameter aDefaultParameter = null;
    ProfileDetails aProfileDetails = null;

    // peaklist object of ms data used for matching later
    ProfileDetails aMSProfileDetailsForMatching = null;
    DataInputStream aDataInputStream = null;
    BufferedReader aBufferedReader = null;
    int AGILENT_CEF = 9;
    int MSLEVEL_ONE = 1;
    int MSLEVEL_TWO = 2;
    int MSLEVEL_ZERO = 0;// for profile data
    int OK_OPTION = 0;
    int POSITIVE_POLARITY = 1;
    int NEGATIVE_POLARITY = 0;
    String MILLISECOND = MenuBundle.getValue("UNIT_MINUTES");
    // default level value
    int aMSLevel = MSLEVEL_ONE;
    // scan counter
    int aScanNo = 0;
    int aExtraBytesCount = 0;
    // Charge for the current scan. It comes from the MzOfInterest z value when that is positive
    // and otherwise defaults to 1. It is reset at each Spectrum.
    int aChargeState = 1;// default charge state
    String aIonTypeStr = "";
    // for rounding off the values
    DecimalFormat aDecimalFormat = new DecimalFormat("0.0###");
    // decimal format for m by z to limit the float precision
    DecimalFormat aPreMZFormat = null;
    if(isPrecursorMZPrecision && aPreMZRoundOffDigits >= 0) {
      StringBuffer aStringBuffer = new StringBuffer("0.");
      // Appending # to for rounding off
      for(int i = 0; i < aPreMZRoundOffDigits; i++) {
        aStringBuffer.append("#");
      }
      aPreMZFormat = new DecimalFormat(aStringBuffer.toString());
    }
    // identified ms scan no m/z by z from list grouped on the basis of retention time
    // key: retention time and value: map containing scan nos and its corresponding profile details
    Map aMSRetentionTimeScanInfoMap = new LinkedHashMap();
    // map containing ms scan nos and their profile details for a retention time
    // key: scan no and value: profile details of ms data
    Map aMSScanNoProfileInfoMap = null;
    Map aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap = new LinkedHashMap();
    try {
      aDataInputStream = new DataInputStream(new FileInputStream(theFilePath));
      aBufferedReader = new BufferedReader(new InputStreamReader(aDataInputStream));
      // stores the information from each line
      StringTokenizer aStrTokenizer = null;
      // store the each line
      String aNextLine = null;
      StringBuilder aProfileName = null;
      // scan no set of compound node to filter
      Set aMSLevelOneScanNoSet = new TreeSet();
      Set aMSLevelTwoScanNoSet = new TreeSet();
      // compound no from file
      int aCompoundNo = 0;
      aNextLine = aBufferedReader.readLine();
      boolean aIsProductIonChargeStateFromFile=false;
      // get the max profile no from the tree table
      itsMaxProfileNo = theMSProfileModule.lastProfileNo();
      //get max node number
      itsMaxNodeNo = theMSProfileModule.getMaxProfileNodeNo();
      //get the last file no from the profile table.
      int aLastFileNo = theMSProfileModule.getFileNo(aFileName, AGILENT_CEF);
      if(aLastFileNo == -1) {
        aLastFileNo = itsMaxProfileNo + 1;
      }
      // open the stream to write the profiledetails to the file
      Utility.openProfileDetailsStream(aFileName, AGILENT_CEF);
      if(aNextLine != null && aNextLine.indexOf(CEF_TAG) != -1) {
        while((aNextLine = aBufferedReader.readLine()) != null) {
          // get option (whether user press ok or cancel)
          if(theSGPrgBarDlg.getOption() == OK_OPTION) {
            if(aNextLine.indexOf(COMPOUND_END_TAG) != -1) {
              aCompoundNo++;
              // if ms or ms/ms scan nos is there then add it to the map
              if(aMSLevelTwoScanNoSet.size() > 0 || aMSLevelOneScanNoSet.size() > 0) {
                List aScanNosList = (List) theCompoundNoScanNosListMap.get(new Integer(aCompoundNo));
                if(aScanNosList == null) {
                  // add scannos from the compound to the map
                  List aScanList = new ArrayList();
                  aScanList.add(aMSLevelTwoScanNoSet);
                  aScanList.add(aMSLevelOneScanNoSet);
                  theCompoundNoScanNosListMap.put(new Integer(aCompoundNo), aScanList);
                }
                else {
                  // add scannos from the compound to the map
                  ((Set)aScanNosList.get(0)).addAll(aMSLevelTwoScanNoSet);
                  ((Set)aScanNosList.get(1)).addAll(aMSLevelOneScanNoSet);
                }
              }  
              aMSLevelOneScanNoSet = new TreeSet();
              aMSLevelTwoScanNoSet = new TreeSet();
              
            }
            //
            // parse the file upto Location tag with further parsing the
            // data to get retention time
            //
            if(aNextLine.indexOf(LOCATION_START_TAG) != -1 && !isLocationTagInProteinListTag) {
              // Location tag found
              try {
                aRetentionTimeStr = "";
                aStrTokenizer = new StringTokenizer(aNextLine);
                String aStr = "";
                while(aStrTokenizer.hasMoreTokens()) {
                  aStr = aStrTokenizer.nextToken().trim();
                  if(aStr.indexOf("rt") != -1) {
                    aRetentionTimeStr = aStr.substring(4, aStr.length() - 1);
                  }
                }
                aStrTokenizer = null;
                aScanRetentionTimeValue = Double.parseDouble(aRetentionTimeStr);
              } catch(Exception theException) {
                // error or Exception
                aRetentionTimeStr = "";
                aScanRetentionTimeValue = 0.0d;
              }
              // The RT filter is inclusive. When the ignore option is off, a compound with no
              // readable retention time passes the filter instead of being dropped.
              if(isDataToBeFilteredByRT) {
                if(aScanRetentionTimeValue >= aRTFromValue && aScanRetentionTimeValue <= aRTToValue) {
                  isRTFilterationConditionSatisfied = true;
                } else {
                  isRTFilterationConditionSatisfied = false;
                }
                if(!isIgnoreRTPrecusorMByZ && aRetentionTimeStr.trim().length() == 0) {
                  isRTFilterationConditionSatisfied = true;
                }
              } else {
                isRTFilterationConditionSatisfied = true;
              }
            }
            // parse the file for Spectrum tag
            if(aNextLine.indexOf(SPECTRUM_START_TAG) != -1) {
              // Spectrum tag found, check whether scan no data is to be parsed
              aScanNo++;
              aChargeStateStr = "";
              // reset the charge state for the new scan
              aChargeState = 1;
              aIsProductIonChargeStateFromFile = false;
              // check whether scan no is to be parsed
              if(isDataToBeFilteredByScanNo) {
                // Scan numbers only increase, so once past the upper limit no later scan can
                // qualify and reading stops after the current compound is flushed.
                if(aScanNo > aScanNoToValue) {
                  // compound no from file
                  aCompoundNo++;
                  // if ms or ms/ms scan nos is there then add it to the map
                  if(aMSLevelTwoScanNoSet.size() > 0 || aMSLevelOneScanNoSet.size() > 0) {
                    List aScanNosList = (List) theCompoundNoScanNosListMap.get(new Integer(aCompoundNo));
                    if(aScanNosList == null) {
                      // add scannos from the compound to the map
                      List aScanList = new ArrayList();
                      aScanList.add(aMSLevelTwoScanNoSet);
                      aScanList.add(aMSLevelOneScanNoSet);
                      theCompoundNoScanNosListMap.put(new Integer(aCompoundNo), aScanList);
                    }
                    else {
                      // add scannos from the compound to the map
                      ((Set)aScanNosList.get(0)).addAll(aMSLevelTwoScanNoSet);
                      ((Set)aScanNosList.get(1)).addAll(aMSLevelOneScanNoSet);
                    }
                  }  
                  aMSLevelOneScanNoSet = new TreeSet();
                  aMSLevelTwoScanNoSet = new TreeSet();
                  
                  break; // break the loop
                } else if(aScanNo >= aScanNoFromValue) {
                  isScanNoFilterationConditionSatisfied = true;
                } else {
                  isScanNoFilterationConditionSatisfied = false;
                }
              } else {
                isScanNoFilterationConditionSatisfied = true;
              }
                  
              // by default ms level set as one
              aMSLevel = MSLEVEL_ONE; 
              // Scans outside the RT or scan-number filters, or already loaded, are not stored
              // again. Their MS peaks are still collected, except in MS-only mode, so MS/MS scans
              // loaded in this batch can find adducts.
              if(!isRTFilterationConditionSatisfied || !isScanNoFilterationConditionSatisfied ||
                  theAlreadyLoadedScanNoList.contains(aScanNo)) {
                // skip the lines till the end tag of Spectrum tag occurs
                while((aNextLine = aBufferedReader.readLine()).indexOf(SPECTRUM_END_TAG) == -1) {
                  try {
                    // parse the file till the end tag
                    if(aNextLine.indexOf(MSDETAILS_START_TAG) != -1) {
                      // MSDetails tag found
                      try {
                        aStrTokenizer = new StringTokenizer(aNextLine);
                        String aStr = "";
                        while(aStrTokenizer.hasMoreTokens()) {
                          aStr = aStrTokenizer.nextToken().trim();
                          if(aStr.indexOf(itsScanType) != -1) {
                            // scan type tag
                            StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                            aValueTokenizer.nextToken();
                            if(aValueTokenizer.nextToken().equals(itsProductIon)) {
                              // Product Ion
                              aMSLevel = MSLEVEL_TWO;
                            }
                          }
                        }
                        aStrTokenizer = null;
                      } catch(Exception theException) {
                        // Exception
                        aMSLevel = MSLEVEL_ONE;
                      }
                    }else if(aNextLine.indexOf(PROTEINLIST_START_TAG) != -1 && aNextLine.indexOf("/>") == -1) {
                      isLocationTagInProteinListTag = true;
                    }
                    else if(aNextLine.indexOf(PROTEINLIST_END_TAG) != -1) {
                      isLocationTagInProteinListTag = false;
                    }
                    // ms data of skipped scans is kept only for adduct matching
                    else if(aNextLine.indexOf(MS_PEAKS_START_TAG) != -1 && aNextLine.indexOf("/>") == -1 && 
                            (aMSLevel == MSLEVEL_ONE || aMSLevel == MSLEVEL_ZERO) && !theIsMSDataOnlyToBeLoaded &&
                            aRetentionTimeStr.length() > 0) {
                      // MSPeaks tag found with MS level one found, this code is used for mapping of scan numbers
                      //which are loaded for the first time
                      String aStr = "";
                      String aMSPeakTokenStr = "";
                      String aIonType = "";
                      aMZList = new ArrayList();
                      aIonTypeList = new ArrayList();
                      Double aMZ = new Double(0.0d);
                      Double aIntensity = new Double(0.0d);
                      StringTokenizer aKeyValueTokenizer = null;
                      while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                        try {
                          if(aNextLine.indexOf("<p") != -1) {
                            // get details
                            aMZ = new Double(0.0d);
                            aIntensity = new Double(0.0d);
                            aIonType = "";
                            aStrTokenizer = new StringTokenizer(aNextLine);
                            while(aStrTokenizer.hasMoreTokens()) {
                              aStr = aStrTokenizer.nextToken();
                              if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("s")) {
                                // token contain value
                                aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                                while(aKeyValueTokenizer.hasMoreTokens()) {
                                  aStr = aKeyValueTokenizer.nextToken();
                                  if(aStr.length() > 0) {
                                    aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                                    if(aStr.equals("x")) {
                                      aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                          aMSPeakTokenStr.length() - 1)));
                                    }
                                    if(aStr.equals("y")) {
                                      aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                                 aMSPeakTokenStr.length() - 1)));
                                    }
                                    if(aStr.equals("s")) {
                                      aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                                    }
                                  }
                                }
                                aKeyValueTokenizer = null;
                              }
                            }
                            if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity > 0.0d) {
                              aMZList.add(aMZ);
                              if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                                aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                              } else {
                                aIonTypeStr = aIonType;
                              }
                              aIonTypeList.add(aIonTypeStr);
                              aExtraBytesCount += aIonTypeStr.length();
                              aIonTypeStr = "";
                            }
                            aStrTokenizer = null;
                            continue;
                          }
                        } catch(Exception theException) {
                          // skip malformed peak line
                        }
                      }
                      // add the values to the node data vector
                      aProfileDetails = new ProfileDetails();
                      aProfileDetails.setMByZList(aMZList);
                      aProfileDetails.setIonTypeList(aIonTypeList);
                      aMZList = null;
                      aIonTypeList = null;

                      //if ms data contains any m by z then add it to the list for further parsing in the future
                      if(aProfileDetails.getMByZList() != null && aProfileDetails.getMByZList().size() > 0) {
                        if(aMSRetentionTimeScanInfoMap.containsKey(aRetentionTimeStr)) {
                          aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aRetentionTimeStr);
                          aMSScanNoProfileInfoMap.put(aScanNo, aProfileDetails);
                        } else {
                          aMSScanNoProfileInfoMap = new LinkedHashMap();
                          aMSScanNoProfileInfoMap.put(aScanNo, aProfileDetails);
                          aMSRetentionTimeScanInfoMap.put(aRetentionTimeStr, aMSScanNoProfileInfoMap);
                        }
                      }
                      aProfileDetails = null;
                    } 
                  } catch(Exception theException) {
                    // error or Exception
                    theException.printStackTrace();
                  }
                }
                continue;
              } else {
                aDefaultParameter = new DefaultParameter();
                // profile details of MS and MS/MS data
                aProfileDetails = new ProfileDetails();
              }
            }
            // to parse file upto the tag "</Spectrum>
            if(aNextLine.indexOf(SPECTRUM_END_TAG) != -1) {
              // </Spectrum> tag found
              try {
                isLocationTagInProteinListTag = false;
                aProfileName = new StringBuilder("ID" + aScanNo + "@");
                Float aPrecursorMZ = 0.0f;
                // The precursor text comes from the most recent MzOfInterest <mz> line. It is
                // cleared after every spectrum, so MS scans get 0.
                if(aPrecursorMZStr.length() > 0) {
                  aPrecursorMZ = Float.parseFloat(aPrecursorMZStr);
                }
                // check whether irrespective of retention time tag precurosr mz is selected to be parsed
                if(isDataToBeFilteredByPreMZ) {
                  if(aPrecursorMZ >= aPreMZFromValue && aPrecursorMZ <= aPreMZToValue) {
                    isPreMZFilterationConditionSatisfied = true;
                  } else {
                    isPreMZFilterationConditionSatisfied = false;
                  }
                  // With the ignore option off, a scan with no precursor passes the precursor
                  // filter. This is how MS scans survive an active precursor filter.
                  if(!isIgnoreRTPrecusorMByZ && aPrecursorMZStr.trim().length() == 0) {
                    isPreMZFilterationConditionSatisfied = true;
                  }
                } else {
                  isPreMZFilterationConditionSatisfied = true;
                }
                aDefaultParameter.setPrecursorMbyZ(aPrecursorMZ.floatValue());
                if(aPrecursorMZ > 0) {
                  aProfileName.append(aDecimalFormat.format(aPrecursorMZ) + "_");
                }
                aDefaultParameter.setMSLevel(aMSLevel);
                // extract the charge state
                aProfileName.append(aChargeState + "_");
                if(aRetentionTimeStr.length() > 0) {
                  aDefaultParameter.setRetentionTime(aRetentionTimeStr);
                  aProfileName.append(aRetentionTimeStr + "_");
                }
                aDefaultParameter.setSelChargeState(aChargeState);
                aChargeList = new ArrayList();
                aChargeList.add(new Integer(aChargeState));
                aDefaultParameter.setChargeList(aChargeList);
                aChargeList = null;
                //Here profile will be named after mz + charge + retention time
                if(aMSLevel == MSLEVEL_TWO) {
                  aDefaultParameter.setProfileName(aProfileName.substring(0, aProfileName.length() - 1));
                } else {
                  aDefaultParameter.setProfileName("ID" + aScanNo);
                }
                aDefaultParameter.setSpectrumId(aScanNo);
                aProfileName = null;
                if(aProfileDetails.getMByZList() != null && aProfileDetails.getMByZList().size() > 0) {
                  /** match the adduct for msms(no preference) case only 
                   * for profile details with ms/ms data
                   */
                  try {
                    if(aMSLevel == MSLEVEL_ONE || aMSLevel == MSLEVEL_ZERO) {
                      if(!theIsMSDataOnlyToBeLoaded) {
                        // create a new object for profile details for ms data since later on this obj
                        // will be used in case of MSMS data
                        aMSProfileDetailsForMatching = new ProfileDetails();
                        aMSProfileDetailsForMatching.setMByZList(aProfileDetails.getMByZList());
                        aMSProfileDetailsForMatching.setIonTypeList(aProfileDetails.getIonTypeList());
                        // if aRetentionTimeStr already present in the map then get the map and add 
                        // the new data else create a new map 
                        if(aMSRetentionTimeScanInfoMap.containsKey(aRetentionTimeStr)) {
                          aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aRetentionTimeStr);
                          aMSScanNoProfileInfoMap.put(aScanNo, aMSProfileDetailsForMatching);
                        } else {
                          aMSScanNoProfileInfoMap = new LinkedHashMap();
                          aMSScanNoProfileInfoMap.put(aScanNo, aMSProfileDetailsForMatching);
                          aMSRetentionTimeScanInfoMap.put(aRetentionTimeStr, aMSScanNoProfileInfoMap);
                        }
                        aMSProfileDetailsForMatching = null;
                      }
                    }
                    else if(isPreMZFilterationConditionSatisfied && !theIsMSDataOnlyToBeLoaded){
                      // get the precursor mz and its associated retention time
                      aMSMSScanPrecursorMZ = 0.0d;
                      if(aPrecursorMZStr.length() > 0) {
                        aMSMSScanPrecursorMZ = Double.parseDouble(aPrecursorMZStr);
                      }

                      if(aRetentionTimeStr.length() > 0 && aMSMSScanPrecursorMZ > 0.0d) {
                        aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aRetentionTimeStr);
                        if(aMSScanNoProfileInfoMap != null) {
                          // get the lower MS scan no m by z which conatain identified adducts
                          ProfileDetails aDetails = null;
                          List aScanNoList = new ArrayList(aMSScanNoProfileInfoMap.keySet());
                          String aIon = "";
                          List aMSMBYZList = null;
                          List aMSIonTypeList = null;
                          int aParentScanNo = -1;
                          if(isPrecursorMZPrecision) {
                            // match with corresponding settings(round off digit)
                            for(int i = aScanNoList.size() - 1; i >= 0; i--) {
                              aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                              aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                              aMSMBYZList = aDetails.getMByZList();
                              aMSIonTypeList = aDetails.getIonTypeList();
                              int aIndex = -1;
                              if(aPreMZRoundOffDigits >= 0) {
                                aIndex = aMSMBYZList.indexOf(Double.parseDouble(aPreMZFormat.format(aMSMSScanPrecursorMZ)));
                              } else {
                                aIndex = aMSMBYZList.indexOf(aMSMSScanPrecursorMZ);
                              }
                              if(aIndex > -1) {
                                aIon = (String) aMSIonTypeList.get(aIndex);
                                if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                                  break;
                                }
                                else {
                                  aIon = "";
                                }
                              }
                            }
                          } else {
                            double aMZValue = 0.0d;
                            boolean isIonMatched = false;
                            for(int i = aScanNoList.size() - 1; i >= 0; i--) {
                              aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                              aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                              aMSMBYZList = aDetails.getMByZList();
                              aMSIonTypeList = aDetails.getIonTypeList();
                              // match with error tolerance
                              for(int j = 0; j < aMSMBYZList.size(); j++) {
                                aMZValue = ((Double) aMSMBYZList.get(j)).doubleValue();
                                if((aMSMSScanPrecursorMZ >= (aMZValue - aPreMZMatchingErrorTol)) &&
                                        (aMSMSScanPrecursorMZ <= (aMZValue + aPreMZMatchingErrorTol))) {
                                  aIon = (String) aMSIonTypeList.get(j);
                                  if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                                    isIonMatched = true;
                                    break;
                                  } else {
                                    aIon = "";
                                  }
                                }
                              }
                              if(isIonMatched) {
                                break;
                              }
                            }
                          }

                          aMSMBYZList = null;
                          aMSIonTypeList = null;
                          aScanNoList = null;
                          if(aIon.length() > 0) { 
                            aIdentifiedAdductList = new ArrayList();
                            if(aIon.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT"))) {
                              aIdentifiedAdductList.add("H");
                              aIdentifiedAdductList.add("Na");
                            } else {
                              // set the parsed adduct(without prefix M+/M-) which is supported
                              aIdentifiedAdductList.add(itsSupportedAdductFileNameOriginalNameMap.get(aIon));
                            }
                            aDefaultParameter.setCEFIdentifiedAdductList(aIdentifiedAdductList);
                          } else {
                            aDefaultParameter.setCEFIdentifiedAdductList(new ArrayList());
                          }
                        }
                      }
                    } 
                  } catch(Exception theException) {
                    if(aMSLevel != MSLEVEL_ONE && aMSLevel != MSLEVEL_ZERO) {
                      aDefaultParameter.setCEFIdentifiedAdductList(new ArrayList());
                    }
                  }

                  // Scans that fail the precursor filter are dropped silently: they are not added
                  // to the tree and not counted as no-data scans.
                  if(isPreMZFilterationConditionSatisfied) {
                    boolean aIsToBeAddedInTree = false;
                    // Only one of the MS-only and MS/MS-only modes is expected to be set. If both
                    // are, the MS-only mode wins.
                    if(theIsMSDataOnlyToBeLoaded) {
                      if(aMSLevel == MSLEVEL_ZERO || aMSLevel == MSLEVEL_ONE) {
                        aIsToBeAddedInTree = true;
                      }
                    } else if(theIsMSMSDataOnlyToBeLoaded) {
                      if(aMSLevel != MSLEVEL_ZERO && aMSLevel != MSLEVEL_ONE) {
                        aIsToBeAddedInTree = true;
                      }
                    } else {
                      aIsToBeAddedInTree = true;
                    }
                    if(aIsToBeAddedInTree) {
                      if(aDefaultParameter.getMSLevel() == MSLEVEL_ZERO || aDefaultParameter.getMSLevel() == MSLEVEL_ONE) {
                        aMSLevelOneScanNoSet.add(new Integer(aScanNo));
                      } else {
                        aMSLevelTwoScanNoSet.add(new Integer(aScanNo));
                      }
                      int aProfileNo = -1;

                      aProfileNo = theMSProfileModule.addAgilentData(aScanNo, aFileName, aDefaultParameter,
                                                                     aProfileDetails, aExtraBytesCount,
                                                                     itsMaxProfileNo, itsMaxNodeNo, aLastFileNo);
                      aExtraBytesCount = 0;
                      if(aProfileNo > -1) {
                        // increment the node no in the list of treepath
                        itsMaxNodeNo++;
                        // increment the profile no
                        itsMaxProfileNo = aProfileNo;
                        // add the profile no and its Specify Change object to the list if prec m by z is atleast present
                        if(aMSLevel != MSLEVEL_ONE && aMSLevel != MSLEVEL_ZERO && 
                            aDefaultParameter.getCEFIdentifiedAdductList().size() == 0 &&
                         aMSMSScanPrecursorMZ > 0.0d && aRetentionTimeStr.trim().length() > 0) {
                          aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = new ArrayList();
                          aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.add(new Integer(itsMaxProfileNo)); // profile no
                          aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.add(aDefaultParameter); // default param obj
                          aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.add(new Double(aMSMSScanPrecursorMZ)); // prec m by z
                          aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.put(aScanNo, aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList);
                        }
                        
                        // add the profile no to the list of profiles to be added in the tree
                        aToBeAddedInTreeProfileNoList.add(new Integer(itsMaxProfileNo));
                      }
                    }
                  }
                }
                aPrecursorMZStr = "";
                aPrecursorMZ = 0.0f;
                aProfileDetails = null;
                aDefaultParameter = null;
                // stop parsing once the maximum number of profiles is loaded
                if(theAlreadyLoadedProfileCount + aToBeAddedInTreeProfileNoList.size() ==
                    ProfileManager.MAX_PROFILE_ALLOWED) {
                  aCompoundNo++;
                  // if ms or ms/ms scan nos is there then add it to the map
                  if(aMSLevelTwoScanNoSet.size() > 0 || aMSLevelOneScanNoSet.size() > 0) {
                    List aScanNosList = (List) theCompoundNoScanNosListMap.get(new Integer(aCompoundNo));
                    if(aScanNosList == null) {
                      // add scannos from the compound to the map
                      List aScanList = new ArrayList();
                      aScanList.add(aMSLevelTwoScanNoSet);
                      aScanList.add(aMSLevelOneScanNoSet);
                      theCompoundNoScanNosListMap.put(new Integer(aCompoundNo), aScanList);
                    }
                    else {
                      // add scannos from the compound to the map
                      ((Set)aScanNosList.get(0)).addAll(aMSLevelTwoScanNoSet);
                      ((Set)aScanNosList.get(1)).addAll(aMSLevelOneScanNoSet);
                    }
                  }
                  aMSLevelOneScanNoSet = new TreeSet();
                  aMSLevelTwoScanNoSet = new TreeSet();
                  break;
                }
              } catch(Exception theException) {
                // skip the scan
              }
            } else if(aNextLine.indexOf(MSDETAILS_START_TAG) != -1) {
              // MSDetails tag found
              try {
                aStrTokenizer = new StringTokenizer(aNextLine);
                String aStr = "";
                while(aStrTokenizer.hasMoreTokens()) {
                  aStr = aStrTokenizer.nextToken().trim();
                  if(aStr.indexOf(itsScanType) != -1) {
                    // scan type tag
                    StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                    aValueTokenizer.nextToken();
                    if(aValueTokenizer.nextToken().equals(itsProductIon)) {
                      // Product Ion
                      aMSLevel = MSLEVEL_TWO;
                    }
                  }
                  if(aStr.indexOf(aPolarity) != -1) {
                    StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                    aValueTokenizer.nextToken();
                    aStr = aValueTokenizer.nextToken();
                    if(aStr.indexOf("+") != -1) {
                      aDefaultParameter.setIonMode(POSITIVE_POLARITY);
                    } else if(aStr.indexOf("-") != -1) {
                      aDefaultParameter.setIonMode(NEGATIVE_POLARITY);
                    }
                  }
                }
                aStrTokenizer = null;
              } catch(Exception theException) {
                // Exception
                aMSLevel = MSLEVEL_ONE;
              }
            } else if(aNextLine.indexOf(MZ_START_TAG) != -1) {
              // MzOfInterest tag found
              try {
                aStrTokenizer = new StringTokenizer(aNextLine);
                String aStr = "";
                while(aStrTokenizer.hasMoreTokens()) {
                  aStr = aStrTokenizer.nextToken().trim();
                  if(aStr.indexOf(itsChargeState) != -1) {
                    // extract the charge state value
                    StringTokenizer aValueTokenizer = new StringTokenizer(aStr, "=");
                    aValueTokenizer.nextToken();
                    aStr = aValueTokenizer.nextToken();
                    aChargeStateStr = aStr.substring(1, aStr.lastIndexOf("\""));
                  }
                }
                aStrTokenizer = null;
                if(aMSLevel != MSLEVEL_ONE) {
                  aNextLine = aBufferedReader.readLine(); // get mz value
                  if(aNextLine.indexOf(PRECURSOR_MS_START_TAG) != -1 && aNextLine.indexOf(PRECURSOR_MS_END_TAG) != -1) {
                    aPrecursorMZStr = aNextLine.substring(aNextLine.indexOf(">") + 1, aNextLine.lastIndexOf("</"));
                  }
                }
                // A charge of zero, a negative charge or one that cannot be read falls back to 1.
                // A non-numeric value goes through the catch, which also clears the precursor.
                if(aChargeStateStr.trim().length() > 0 && Integer.parseInt(aChargeStateStr) > 0) {
                  aChargeState = Integer.parseInt(aChargeStateStr);
                } else {
                  // Missing charge state information
                  aChargeState = 1;
                }
              }
              catch(Exception theException) {
                // error or Exception
                aChargeStateStr = "";
                aPrecursorMZStr = "";
                aChargeState = 1;
              }
            } else if(aNextLine.indexOf(MS_PEAKS_START_TAG) != -1 && aNextLine.indexOf("/>") == -1) {
              // MSPeaks tag found
              String aStr = "";
              String aMSPeakTokenStr = "";
              String aIonType = "";
              aMZList = new ArrayList();
              aIntensityList = new ArrayList();
              aRetentionTimeList = new ArrayList();
              aIonTypeList = new ArrayList();
              aAdductList = new ArrayList();
              aNoOfHitsList = new ArrayList();
              aChargeList = new ArrayList();
              Double aMZ = new Double(0.0d);
              Double aIntensity = new Double(0.0d);
              Double aRetentionTime = new Double(0.0d);
              List aMByZChargeList = new ArrayList();

              StringTokenizer aKeyValueTokenizer = null;
              // set the filtering required by user only
              if((aMSLevel == MSLEVEL_ZERO || aMSLevel == MSLEVEL_ONE) && isMSDataToBeFiltered) {
                while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                    try {
                    if(aNextLine.indexOf("<p") != -1) {
                      // get details
                      aMZ = new Double(0.0d);
                      aIntensity = new Double(0.0d);
                      aRetentionTime = new Double(0.0d);
                      aIonType = "";
                      aMByZChargeList = new ArrayList();
                      aMByZChargeList.add(new Integer(1));
                      aStrTokenizer = new StringTokenizer(aNextLine);
                      while(aStrTokenizer.hasMoreTokens()) {
                        aStr = aStrTokenizer.nextToken();
                        if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("rt") || aStr.startsWith("z") || aStr.startsWith("s")) {
                          // token contain value
                          aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                          while(aKeyValueTokenizer.hasMoreTokens()) {
                            aStr = aKeyValueTokenizer.nextToken();
                            if(aStr.length() > 0) {
                              aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                              if(aStr.equals("x")) {
                                aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                    aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("y")) {
                                aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                           aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("rt")) {
                                aRetentionTime = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                                aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("z")) {
                                aIsProductIonChargeStateFromFile = true;
                                aMByZChargeList.clear();
                                aMByZChargeList.add(new Integer(Integer.parseInt(aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1))));
                              }
                              if(aStr.equals("s")) {
                                aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                              }
                            }
                          }
                          aKeyValueTokenizer = null;
                        }
                      }
                      if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity >= aMSIntensityValue) {
                        if(isMSMByZFilteredByRange) {
                          if(aMZ >= aMSMByZFromValue && aMZ <= aMSMByZToValue) {
                            aMZList.add(aMZ);
                            aNoOfHitsList.add(new Integer(0));
                            aIntensityList.add(aIntensity);
                            aRetentionTimeList.add(aRetentionTime);
                            if(!aMByZChargeList.isEmpty()) {
                              aChargeList.add(((Integer) aMByZChargeList.get(0)));
                            } else {
                              aChargeList.add(new Integer(1));
                            }
                            if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                              aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                            } else {
                              aIonTypeStr = aIonType;
                            }
                            aIonTypeList.add(aIonTypeStr);
                            aExtraBytesCount += aIonTypeStr.length();
                            aIonTypeStr = "";
                            if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                              aAdductList.add("[" + aIonType + "]");
                            } else if(aIonType.length() > 0){
                              aAdductList.add("");
                            } else {
                              aAdductList.add("NA");
                            }
                          }
                          continue;
                        }
                        aMZList.add(aMZ);
                        aNoOfHitsList.add(new Integer(0));
                        aIntensityList.add(aIntensity);
                        aRetentionTimeList.add(aRetentionTime);
                        if(!aMByZChargeList.isEmpty()) {
                          aChargeList.add(((Integer) aMByZChargeList.get(0)));
                        } else {
                          aChargeList.add(new Integer(1));
                        }
                        if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                          aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                        } else {
                          aIonTypeStr = aIonType;
                        }
                        aIonTypeList.add(aIonTypeStr);
                        aExtraBytesCount += aIonTypeStr.length();
                        aIonTypeStr = "";
                        if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                          aAdductList.add("[" + aIonType + "]");
                        } else if(aIonType.length() > 0){
                          aAdductList.add("");
                        } else {
                          aAdductList.add("NA");
                        }
                        continue;
                      }
                    }
                  } catch(Exception theException) {
                    // MS Peaks tag
                  }
                }
              } else if((aMSLevel != MSLEVEL_ZERO && aMSLevel != MSLEVEL_ONE) && isMSMSDataToBeFiltered) {
                while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                    try {
                    if(aNextLine.indexOf("<p") != -1) {
                      // get details
                      aMZ = new Double(0.0d);
                      aIntensity = new Double(0.0d);
                      aRetentionTime = new Double(0.0d);
                      aIonType = "";
                      aMByZChargeList = new ArrayList();
                      aMByZChargeList.add(new Integer(1));
                      aStrTokenizer = new StringTokenizer(aNextLine);
                      while(aStrTokenizer.hasMoreTokens()) {
                        aStr = aStrTokenizer.nextToken();
                        if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("rt") || aStr.startsWith("z") || aStr.startsWith("s")) {
                          // token contain value
                          aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                          while(aKeyValueTokenizer.hasMoreTokens()) {
                            aStr = aKeyValueTokenizer.nextToken();
                            if(aStr.length() > 0) {
                              aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                              if(aStr.equals("x")) {
                                aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                    aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("y")) {
                                aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                           aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("rt")) {
                                aRetentionTime = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                                aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("z")) {
                                aIsProductIonChargeStateFromFile = true;
                                aMByZChargeList.clear();
                                aMByZChargeList.add(new Integer(Integer.parseInt(aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1))));
                              }
                              if(aStr.equals("s")) {
                                aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                              }
                            }
                          }
                          aKeyValueTokenizer = null;
                        }
                      }
                      if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity >= aMSMSIntensityValue) {
                        if(isMSMSMByZFilteredByRange) {
                          if(aMZ >= aMSMSMByZFromValue && aMZ <= aMSMSMByZToValue) {
                            aMZList.add(aMZ);
                            aNoOfHitsList.add(new Integer(0));
                            aIntensityList.add(aIntensity);
                            aRetentionTimeList.add(aRetentionTime);
                            if(!aMByZChargeList.isEmpty()) {
                              aChargeList.add(((Integer) aMByZChargeList.get(0)));
                            } else {
                              aChargeList.add(new Integer(1));
                            }
                            if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                              aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                            } else {
                              aIonTypeStr = aIonType;
                            }
                            aIonTypeList.add(aIonTypeStr);
                            aExtraBytesCount += aIonTypeStr.length();
                            aIonTypeStr = "";
                            if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                              aAdductList.add("[" + aIonType + "]");
                            } else if(aIonType.length() > 0){
                              aAdductList.add("");
                            } else {
                              aAdductList.add("NA");
                            }
                          }
                          continue;
                        }
                        aMZList.add(aMZ);
                        aNoOfHitsList.add(new Integer(0));
                        aIntensityList.add(aIntensity);
                        aRetentionTimeList.add(aRetentionTime);
                        if(!aMByZChargeList.isEmpty()) {
                          aChargeList.add(((Integer) aMByZChargeList.get(0)));
                        } else {
                          aChargeList.add(new Integer(1));
                        }
                        if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                          aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                        } else {
                          aIonTypeStr = aIonType;
                        }
                        aIonTypeList.add(aIonTypeStr);
                        aExtraBytesCount += aIonTypeStr.length();
                        aIonTypeStr = "";
                        if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                          aAdductList.add("[" + aIonType + "]");
                        } else if(aIonType.length() > 0){
                          aAdductList.add("");
                        } else {
                          aAdductList.add("NA");
                        }
                        continue;
                      }
                    }
                  } catch(Exception theException) {
                    // MS Peaks tag
                  }
                }
              } else {
                while((aNextLine = aBufferedReader.readLine()).indexOf(MS_PEAKS_END_TAG) == -1) {
                    try {
                    if(aNextLine.indexOf("<p") != -1) {
                      // get details
                      aMZ = new Double(0.0d);
                      aIntensity = new Double(0.0d);
                      aRetentionTime = new Double(0.0d);
                      aIonType = "";
                      aMByZChargeList = new ArrayList();
                      aMByZChargeList.add(new Integer(1));
                      aStrTokenizer = new StringTokenizer(aNextLine);
                      while(aStrTokenizer.hasMoreTokens()) {
                        aStr = aStrTokenizer.nextToken();
                        if(aStr.startsWith("x") || aStr.startsWith("y") || aStr.startsWith("rt") || aStr.startsWith("z") || aStr.startsWith("s")) {
                          // token contain value
                          aKeyValueTokenizer = new StringTokenizer(aStr, "=");
                          while(aKeyValueTokenizer.hasMoreTokens()) {
                            aStr = aKeyValueTokenizer.nextToken();
                            if(aStr.length() > 0) {
                              aMSPeakTokenStr = aKeyValueTokenizer.nextToken();
                              if(aStr.equals("x")) {
                                aMZ = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                    aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("y")) {
                                aIntensity = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                           aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("rt")) {
                                aRetentionTime = new Double(Double.parseDouble(aMSPeakTokenStr.substring(1,
                                                                                aMSPeakTokenStr.length() - 1)));
                              }
                              if(aStr.equals("z")) {
                                aIsProductIonChargeStateFromFile = true;
                                aMByZChargeList.clear();
                                aMByZChargeList.add(new Integer(Integer.parseInt(aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1))));
                              }
                              if(aStr.equals("s")) {
                                aIonType = aMSPeakTokenStr.substring(1, aMSPeakTokenStr.length() - 1);
                              }
                            }
                          }
                          aKeyValueTokenizer = null;
                        }
                      }
                      if(aNextLine.indexOf("/>") != -1 && aMZ > 0.0d && aIntensity > 0.0d) {
                        aMZList.add(aMZ);
                        aNoOfHitsList.add(new Integer(0));
                        aIntensityList.add(aIntensity);
                        aRetentionTimeList.add(aRetentionTime);
                        if(!aMByZChargeList.isEmpty()) {
                          aChargeList.add(((Integer) aMByZChargeList.get(0)));
                        } else {
                          aChargeList.add(new Integer(1));
                        }
                        if(aIonType.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT_FROM_FILE"))){
                          aIonTypeStr = MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT");
                        } else {
                          aIonTypeStr = aIonType;
                        }
                        aIonTypeList.add(aIonTypeStr);
                        aExtraBytesCount += aIonTypeStr.length();
                        aIonTypeStr = "";
                        if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIonType)) {
                          aAdductList.add("[" + aIonType + "]");
                        } else if(aIonType.length() > 0){
                          aAdductList.add("");
                        } else {
                          aAdductList.add("NA");
                        }
                        continue;
                      }
                    }
                  } catch(Exception theException) {
                    // MS Peaks tag
                  }
                }
              }
              // add the values to the node data vector
              aProfileDetails.setMByZList(aMZList);
              aProfileDetails.setIntensityList(aIntensityList);
              /* Retention Time List is added to the profile details for cef
              * since, in case of structure mapping the retention time can be
              * considered for filtering the mapping process*/
              if(aIsProductIonChargeStateFromFile)//product ion charge state only if file provides it
                aProfileDetails.setProductIonChargeStateList(aChargeList);
              aProfileDetails.setIsProductIonChargeStateFromFile(aIsProductIonChargeStateFromFile);
              aProfileDetails.setRetentionTimeList(aRetentionTimeList);
              aProfileDetails.setIonTypeList(aIonTypeList);
              aMZList = null;
              aChargeList = null;
              aIntensityList = null;
              aRetentionTimeList = null;
              aNoOfHitsList = null;
              aIonTypeList = null;
              aAdductList = null;
            } else if(aNextLine.indexOf(PROTEINLIST_START_TAG) != -1 && aNextLine.indexOf("/>") == -1) {
              isLocationTagInProteinListTag = true;
            }
            else if(aNextLine.indexOf(PROTEINLIST_END_TAG) != -1) {
              isLocationTagInProteinListTag = false;
            }
          }
          // stop reading the file
          else {
            // compound no from file
            aCompoundNo++;
            // if ms or ms/ms scan nos is there then add it to the map
            if(aMSLevelTwoScanNoSet.size() > 0 || aMSLevelOneScanNoSet.size() > 0) {
              List aScanNosList = (List) theCompoundNoScanNosListMap.get(new Integer(aCompoundNo));
              if(aScanNosList == null) {
                // add scannos from the compound to the map
                List aScanList = new ArrayList();
                aScanList.add(aMSLevelTwoScanNoSet);
                aScanList.add(aMSLevelOneScanNoSet);
                theCompoundNoScanNosListMap.put(new Integer(aCompoundNo), aScanList);
              }
              else {
                // add scannos from the compound to the map
                ((Set)aScanNosList.get(0)).addAll(aMSLevelTwoScanNoSet);
                ((Set)aScanNosList.get(1)).addAll(aMSLevelOneScanNoSet);
              }
            }  
           break;
          }
        }
        /** check for unmatched ms/ms scans and if msms scan has prec m by z matching with the
         * m by z in spec ms scan which is matched with adduct
         */
        if(aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.size() > 0) {
          // iterate and check if the msms data has same prec m by z as of ms data
          // order of the msms scan no and profile no are in ascending order
          int aMSMSScanNo = -1;
          int aParentScanNo = -1;
          double aPrecursorMZForMatching = 0.0d;
          String aIon = "";
          List aMSMBYZList = null;
          List aMSIonTypeList = null;
          List aScanNoList = null;
          ProfileDetails aDetails = null;
          DefaultParameter aDefaultParamObjForMatching = null;
          try {
            Iterator aMSMSScanNoIterator = aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.keySet().iterator();
            if(isPrecursorMZPrecision) {
              // match with corresponding settings(round off digit)
              int aIndex = -1;
              while(aMSMSScanNoIterator.hasNext()) {
                aMSMSScanNo = ((Integer) aMSMSScanNoIterator.next()).intValue();
                aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = (List) aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.get(new Integer(aMSMSScanNo));
                aDefaultParamObjForMatching = (DefaultParameter) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(1);
                aPrecursorMZForMatching = ((Double) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(2)).doubleValue();
                if(aDefaultParamObjForMatching.getRetentionTime().length() > 0 && aPrecursorMZForMatching > 0.0d) {
                  aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aDefaultParamObjForMatching.getRetentionTime());
                  if(aMSScanNoProfileInfoMap != null) {
                    aScanNoList = new ArrayList(aMSScanNoProfileInfoMap.keySet());
                    aIon = "";
                    for(int i = 0; i < aScanNoList.size(); i++) {
                      aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                      if(aParentScanNo > aMSMSScanNo) {
                        aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                        aMSMBYZList = aDetails.getMByZList();
                        aMSIonTypeList = aDetails.getIonTypeList();
                        aDetails = null;
                        aIndex = -1;
                        if(aPreMZRoundOffDigits >= 0) {
                          aIndex = aMSMBYZList.indexOf(Double.parseDouble(aPreMZFormat.format(aPrecursorMZForMatching)));
                        } else {
                          aIndex = aMSMBYZList.indexOf(aPrecursorMZForMatching);
                        }
                        if(aIndex > -1) {
                          aIon = (String) aMSIonTypeList.get(aIndex);
                          if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                            break;
                          }
                          else {
                            aIon = "";
                          }
                        }
                      }
                    }
                    aMSMBYZList = null;
                    aMSIonTypeList = null;
                    aScanNoList = null;
                    if(aIon.length() > 0) { 
                      aIdentifiedAdductList = new ArrayList();
                      if(aIon.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT"))) {
                        // update default param correspondingly with add info
                        aIdentifiedAdductList.add("H");
                        aIdentifiedAdductList.add("Na");
                      } else {
                        // update default param with add info
                        aIdentifiedAdductList.add(itsSupportedAdductFileNameOriginalNameMap.get(aIon));
                      }
                      aDefaultParamObjForMatching.setCEFIdentifiedAdductList(aIdentifiedAdductList);
                      theMSProfileModule.updateDefaultParameterInfo(((Integer) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(0)).intValue(), aDefaultParamObjForMatching);
                    }
                  }
                }
                aDefaultParamObjForMatching = null;
                aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = null;
              }
            } else {
              // match using floating tolerance value
              double aMZValue = 0.0d;
              boolean isIonMatched = false;
              while(aMSMSScanNoIterator.hasNext()) {
                aMSMSScanNo = ((Integer) aMSMSScanNoIterator.next()).intValue();
                aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = (List) aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap.get(new Integer(aMSMSScanNo));
                aDefaultParamObjForMatching = (DefaultParameter) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(1);
                aPrecursorMZForMatching = ((Double) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(2)).doubleValue();
                if(aDefaultParamObjForMatching.getRetentionTime().length() > 0 && aPrecursorMZForMatching > 0.0d) {
                  aMSScanNoProfileInfoMap = (Map) aMSRetentionTimeScanInfoMap.get(aDefaultParamObjForMatching.getRetentionTime());
                  if(aMSScanNoProfileInfoMap != null) {
                    aScanNoList = new ArrayList(aMSScanNoProfileInfoMap.keySet());
                    aMZValue = 0.0d;
                    isIonMatched = false;
                    aIon = "";
                    for(int i = 0; i < aScanNoList.size(); i++) {
                      aParentScanNo = ((Integer) aScanNoList.get(i)).intValue();
                      if(aParentScanNo > aMSMSScanNo) {
                        aDetails = (ProfileDetails) aMSScanNoProfileInfoMap.get(aParentScanNo);
                        aMSMBYZList = aDetails.getMByZList();
                        aMSIonTypeList = aDetails.getIonTypeList();
                        aDetails = null;
                        // match with error tolerance
                        for(int j = 0; j < aMSMBYZList.size(); j++) {
                          aMZValue = ((Double) aMSMBYZList.get(j)).doubleValue();
                          if((aPrecursorMZForMatching >= (aMZValue - aPreMZMatchingErrorTol)) &&
                                  (aPrecursorMZForMatching <= (aMZValue + aPreMZMatchingErrorTol))) {
                            aIon = (String) aMSIonTypeList.get(j);
                            if(itsSupportedAdductFileNameOriginalNameMap.containsKey(aIon)) {
                              isIonMatched = true;
                              break;
                            }
                            else {
                              aIon = "";
                            }
                          }
                        }
                      }
                      if(isIonMatched) {
                        break;
                      }
                    }
                    aMSMBYZList = null;
                    aMSIonTypeList = null;
                    aScanNoList = null;
                    if(aIon.length() > 0) { 
                      aIdentifiedAdductList = new ArrayList();
                      if(aIon.trim().equals(MenuBundle.getValue("AGILENT_CEF_HNA_MULTIPLE_ADDUCT"))) {
                        // update default param correspondingly with add info
                        aIdentifiedAdductList.add("H");
                        aIdentifiedAdductList.add("Na");
                      } else {
                        // update default param with add info
                        aIdentifiedAdductList.add(itsSupportedAdductFileNameOriginalNameMap.get(aIon));
                      }
                      aDefaultParamObjForMatching.setCEFIdentifiedAdductList(aIdentifiedAdductList);
                      theMSProfileModule.updateDefaultParameterInfo(((Integer) aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList.get(0)).intValue(), aDefaultParamObjForMatching);
                    }
                  }
                }
                aDefaultParamObjForMatching = null;
                aUnMatchedMSMSProfileNoDefaultParamObjPrecursorMZList = null;
              }
            }
            aMSMSScanNoIterator = null;
          } catch(Exception theException) {
            theException.printStackTrace();
          }
        }
      }
      // close the stream to write the profiledetails to the file
      Utility.closeProfileDetailsStream();
      aDataInputStream.close();
      aBufferedReader.close();
      aMSRetentionTimeScanInfoMap = null;
      aUnMatchedMSMSScanNoProfileNoDefaultParamObjPrecursorMZListMap = null;
      aMSScanNoProfileInfoMap = null;
    } catch(Exception theException) {
      theException.printStackTrace();
    }
    // Only profiles stored in this call are listed. An empty list means nothing new was added, and
    // this includes the case of a parse failure.
    return aToBeAddedInTreeProfileNoList;
  }
  
  /**
   * not supported for Agilent CEF files
   * @param theFile CEF File
   * @param theOutputPath output directory
   * @return always null
   */
  @Override
  public Object parse(File theFile, String theOutputPath) {
    return null;
  }
  
  /**
   * return the no data available scan numbers list.
   * @return itsNoDataScanNoList
   */
  public List getNoDataScanNoList() {
    // Filled only by parseFile and replaced at the start of each call. This returns null until
    // parseFile has run.
    return itsNoDataScanNoList;
  }
}

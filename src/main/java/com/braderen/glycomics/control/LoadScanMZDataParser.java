/*
 * Streams an mzData XML file through SAX and loads the m/z and intensity peaks of the requested
 * spectra into a profile store. The inner ParserHandler reacts to tags and writes into the outer
 * object's fields. For each spectrum whose id is in the requested list, it decodes the base64 m/z
 * array and then the intensity array into MSProfileData objects, sorts them by m/z, and filters
 * them by the range and intensity thresholds for that MS level. The result goes to
 * MSProfileModule.addMzIntensityData. parse needs the profile module, file name and error list
 * that only the two longer constructors set. Parsing ends early by throwing a SAXException with a
 * fixed message once the last requested id is done.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.MSProfileData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLFilterImpl;
import org.xml.sax.helpers.XMLReaderFactory;

public class LoadScanMZDataParser{
    // Variable Initializations
    private String itsFileToBeParsed;
    /**
     * Also acts as a state marker: a non-null empty list means the next data element holds m/z
     * values, and it is set to null once they are decoded.
     */
    private List itsMbyZList = null;
    /**
     * A non-null empty list means the next data element holds intensities; after filtering it
     * holds the kept intensities, parallel to the kept m/z values.
     */
    private List itsIntensityList = null;
    /**
     * Null unless parse is asked to populate it, and then it holds at most the first profile
     * number that was added.
     */
    private List itsSuccessfullyAddedProfileNoList;

    private final static String START_TAG = "mzData";
    private final static String MZ_ARRAY_BINARY = "mzArrayBinary";
    private final static String INTENSITY_ARRAY_BINARY = "intenArrayBinary";
    private final static String DATA = "data";
    /**
     * Static, so it is shared by every parser instance; it is reset to -1 after each requested
     * spectrum, where 0 or 1 selects the MS thresholds and any other value the MS/MS thresholds.
     */
    private static int itsMSLevel = -1;
    private int itsSpectrumID = 0;
    private static int itsParentSpecID = 0;
    private List itsSpecIDToBeSearchedList = null;
    private LoadScanMZIntensityData itsLoadScanMZIntensityData = null;
    /**
     * Static flag that is raised at a requested spectrumInstrument element and cleared once its
     * Polarity cvParam is read, so only cvParams after that element set the ion mode.
     */
    private static boolean itsSpectrumInstrument = false;
    /**
     * Taken from the data element's precision attribute; only 32 and 64 produce values, and any
     * other value decodes nothing.
     */
    private int itsDataPrecision = 0;
    private boolean itsIsBigEndian;
    private int itsExpectedLength = -1;
    private SGProgressBarDlg itsSGProgressBar;
    private int itsProgressCount = 0;
    private Map itsScanDataMap;
    private String itsSelFileName;
    private List itsErrorScanList;
    private MSProfileModule itsProfileModule;
    /**
     * Stays -1 unless the eight-argument constructor sets it; a value of zero or more turns on the
     * per-scan progress message.
     */
    private int itsScanNo = -1;
    /**
     * These three counters are seeded in parse from the profile module, passed to every
     * addMzIntensityData call, and advanced after each successful add.
     */
    private int itsLastProfileNo = -1;
    private int itsMaxNodeNo = -1;
    private int itsLastFileNo = -1;
    /**
     * The range bounds below are inclusive, and the intensity minimums stay 0.0 unless enabled,
     * which keeps every non-negative intensity.
     */
    private boolean itsIsMSMByZFilteredByRange = false;
    private boolean itsIsMSMSMByZFilteredByRange = false;
    private double itsMSMByZFromValue = 0.0;
    private double itsMSMByZToValue = 0.0;
    private double itsMSIntensityValue = 0.0;
    private double itsMSMSMByZFromValue = 0.0;
    private double itsMSMSMByZToValue = 0.0;
    private double itsMSMSIntensityValue = 0.0;

    /**
     * Holds one MSProfileData per peak: it is created while the m/z array is decoded and then
     * filled with intensities by the same index.
     */
    private List itsMSProfileDataObjList = null;
	
	/**
	 * Leaves the scan map, file name, profile module and error list null.
	 */
	public LoadScanMZDataParser(String theMZDataFile, List theSpectrumIDList, SGProgressBarDlg theSGProgressBar){
        itsFileToBeParsed = theMZDataFile;
        itsSpecIDToBeSearchedList = theSpectrumIDList;
        itsSGProgressBar = theSGProgressBar;
	}

    public LoadScanMZDataParser(String theMZDataFile, List theSpectrumIDList, SGProgressBarDlg theSGProgressBar,
                                Map theScanDataMap, String theSelFileName, MSProfileModule theProfileModule){
        itsFileToBeParsed = theMZDataFile;
        itsSpecIDToBeSearchedList = theSpectrumIDList;
        itsSGProgressBar = theSGProgressBar;
        itsScanDataMap = theScanDataMap;
        itsSelFileName = theSelFileName;
        itsProfileModule = theProfileModule;
        itsErrorScanList = new ArrayList();
    }

    public LoadScanMZDataParser(String theMZDataFile, List theSpectrumIDList, SGProgressBarDlg theSGProgressBar,
                                Map theScanDataMap, String theSelFileName, MSProfileModule theProfileModule,
                                int theScanNo, LoadScansSpecifyRangeParams theLoadScansSpecifyRangeParams){
        itsFileToBeParsed = theMZDataFile;
        itsSpecIDToBeSearchedList = theSpectrumIDList;
        itsSGProgressBar = theSGProgressBar;
        itsScanDataMap = theScanDataMap;
        itsSelFileName = theSelFileName;
        itsProfileModule = theProfileModule;
        itsErrorScanList = new ArrayList();
        itsScanNo = theScanNo;

        // A null parameter object leaves both range filters off and both intensity minimums at
        // 0.0.
        if(theLoadScansSpecifyRangeParams != null){
            itsIsMSMByZFilteredByRange = theLoadScansSpecifyRangeParams.getIsMSMByZRange();
            itsIsMSMSMByZFilteredByRange = theLoadScansSpecifyRangeParams.getIsMSMSMByZRange();
            if(itsIsMSMByZFilteredByRange){
                itsMSMByZFromValue = theLoadScansSpecifyRangeParams.getMSMByZFromValue();
                itsMSMByZToValue = theLoadScansSpecifyRangeParams.getMSMByZToValue();
            }
            if(itsIsMSMSMByZFilteredByRange){
                itsMSMSMByZFromValue = theLoadScansSpecifyRangeParams.getMSMSMByZFromValue();
                itsMSMSMByZToValue = theLoadScansSpecifyRangeParams.getMSMSMByZToValue();
            }
            if(theLoadScansSpecifyRangeParams.getIsMSIntensity()){
                itsMSIntensityValue = theLoadScansSpecifyRangeParams.getMSIntensityValue();
            }
            if(theLoadScansSpecifyRangeParams.getIsMSMSIntensity()){
                itsMSMSIntensityValue = theLoadScansSpecifyRangeParams.getMSMSIntensityValue();
            }
        }
    }

    /**
     * Always returns an empty list; the decoded values go into itsMSProfileDataObjList instead.
     * The m/z pass appends one new object per value, and the intensity pass writes into the object
     * at the same index. The m/z array must therefore be decoded first into a fresh list, and an
     * intensity array longer than it makes get throw. The MIME decoder skips line breaks in the
     * text, and trailing bytes short of a full value are dropped: 10 bytes at 32-bit precision
     * give 2 values.
     */
    private List base64StringToFloatList(String base64String, boolean theIsMbyZ) {
        List aDataList = new ArrayList();
        byte[] aDataBytes = java.util.Base64.getMimeDecoder().decode(base64String);
        int myInt;
        float[] dataFloats;
        double[] dataDoubles;
        Float aFloat;
        MSProfileData aMSProfileDataObj = null;

        if(itsDataPrecision == 32) {
            dataFloats = new float[(aDataBytes.length / 4)];

            for(int i = 0; i <= aDataBytes.length - 4; i+=4) {
                if(itsIsBigEndian) {
                    // The first byte is not masked because its sign-extended bits are shifted out;
                    // the other bytes are masked with 0xff so their sign extension cannot
                    // overwrite the higher bits. For example, bytes 3F 80 00 00 give 0x3F800000,
                    // which is 1.0f.
                    myInt = ((aDataBytes[i] << 24) | ((aDataBytes[i+1] & 0xff) << 16) |
                            ((aDataBytes[i+2] & 0xff) << 8) | (aDataBytes[i+3] & 0xff));
                } else {
                    // Little-endian mirrors the big-endian case, so the last byte of each group is
                    // the most significant.
                    myInt = ((aDataBytes[i+3] << 24) | ((aDataBytes[i+2] & 0xff) << 16) |
                            ((aDataBytes[i+1] & 0xff) << 8) | (aDataBytes[i] & 0xff));
                }
                aFloat = new Float(Float.intBitsToFloat(myInt));
                if(theIsMbyZ){
                    aMSProfileDataObj = new MSProfileData();
                    aMSProfileDataObj.setMBYZ(new Double(aFloat.doubleValue()));
                    itsMSProfileDataObjList.add(aMSProfileDataObj);
                }else{
                    // The byte offset divided by 4 is the peak index: offset 8 updates peak 2.
                    aMSProfileDataObj = (MSProfileData)itsMSProfileDataObjList.get(i/4);
                    aMSProfileDataObj.setIntensity(new Double(aFloat.doubleValue()));
                }
                aFloat = null;
            }
            return aDataList;
        } else if(itsDataPrecision == 64) {
            dataDoubles = new double[(aDataBytes.length / 8)];
            for(int i = 0; i <= aDataBytes.length - 8; i+=8) {
                long myLong;
                if(itsIsBigEndian) {
                    // Each byte is widened to long before the shift, because an int shift of 32 or
                    // more would use the shift count modulo 32.
                    myLong = ((((long)aDataBytes[i]) << 56) |
                            (((long)aDataBytes[i+1] & 0xff) << 48) |
                            (((long)aDataBytes[i+2] & 0xff) << 40) |
                            (((long)aDataBytes[i+3] & 0xff) << 32) |
                            (((long)aDataBytes[i+4] & 0xff) << 24) |
                            (((long)aDataBytes[i+5] & 0xff) << 16) |
                            (((long)aDataBytes[i+6] & 0xff) << 8) |
                            ((long)aDataBytes[i+7] & 0xff));
                } else {
                    myLong = ((((long)aDataBytes[i+7]) << 56) |
                            (((long)aDataBytes[i+6] & 0xff) << 48) |
                            (((long)aDataBytes[i+5] & 0xff) << 40) |
                            (((long)aDataBytes[i+4] & 0xff) << 32) |
                            (((long)aDataBytes[i+3] & 0xff) << 24) |
                            (((long)aDataBytes[i+2] & 0xff) << 16) |
                            (((long)aDataBytes[i+1] & 0xff) << 8) |
                            ((long)aDataBytes[i] & 0xff));
                }
                double aDouble = Double.longBitsToDouble(myLong);

                if(theIsMbyZ){
                    aMSProfileDataObj = new MSProfileData();
                    aMSProfileDataObj.setMBYZ(aDouble);
                    itsMSProfileDataObjList.add(aMSProfileDataObj);
                }else{
                    // The byte offset divided by 8 is the peak index, matching the order in which
                    // the m/z pass appended the objects.
                    aMSProfileDataObj = (MSProfileData)itsMSProfileDataObjList.get(i/8);
                    aMSProfileDataObj.setIntensity(aDouble);
                }
            }
            return aDataList;
        }
        return aDataList;
    }

    /**
     * Returns the ids of spectra that failed to load. It returns null for any SAXException other
     * than the early-stop signal, including a user cancel. An IOException or any other Throwable
     * is printed, and the error list collected so far is returned. It is synchronized because the
     * handler mutates this instance's fields during the parse.
     */
    public synchronized List parse(boolean theIsProfileNoListToPopulate) throws Exception {
        // Parse the input
        try {
            // Reset on each call, so a result from an earlier parse is not carried over.
            itsSuccessfullyAddedProfileNoList = null;
            if(theIsProfileNoListToPopulate){
                itsSuccessfullyAddedProfileNoList = new ArrayList();
            }
            try{
                itsLastProfileNo = itsProfileModule.lastProfileNo();
                itsMaxNodeNo = itsProfileModule.getMaxProfileNodeNo();
                itsLastFileNo = itsProfileModule.getFileNo(itsSelFileName,2);
                // A file number of -1 from the module is replaced by the next profile number: a
                // last profile number of 41 gives 42.
                if(itsLastFileNo == -1){
                    itsLastFileNo = itsLastProfileNo + 1;
                }

                XMLReader parser = XMLReaderFactory.createXMLReader();
                // Do not resolve external entities; ignore parsers that lack these features
                try {
                    // An unknown or unsupported feature throws a subclass of SAXException, which
                    // the empty catch below absorbs.
                    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException ignored) {
                }
                // The plain filter passes events through unchanged to the handler set on it.
                XMLFilter filter = new XMLFilterImpl();
                filter.setParent(parser);
                filter.setContentHandler(new ParserHandler(theIsProfileNoListToPopulate));
                filter.parse(new File(itsFileToBeParsed).toURI().toURL().getPath());
            } catch (SAXException ex2) {
                // The handler throws this message after the last requested spectrum, so stopping
                // here counts as success.
                if(ex2.getMessage().equals("Further parsing not required")){
                    return itsErrorScanList;
                }
                System.out.println(ex2.getMessage());
                return null;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }catch(Throwable t){
            t.printStackTrace();
        }
        return itsErrorScanList;
    }

    public List getSuccessfullyAddedProfileNoList(){
        return itsSuccessfullyAddedProfileNoList;
    }

    /**
     * Handles SAX events and drives the whole loading sequence, keeping only the text buffer, the
     * profile-list option and the last attributes as its own state.
     */
    class ParserHandler extends DefaultHandler
  	{
  	    // Variable Initializations
  	    StringBuffer itsData = new StringBuffer();
  	    /**
  	     * Raised at the mzData start and at each array start, and cleared only at the mzData end,
  	     * so the data and spectrum branches of endElement run throughout the document body.
  	     */
  	    private boolean itsFlag = false;
        private boolean itsIsProfileNoListToPopulate;
        private Attributes itsAtts;

        private ParserHandler(boolean theIsProfileNoListToPopulate) {
            itsIsProfileNoListToPopulate = theIsProfileNoListToPopulate;
        }

        public void ignorableWhitespace(char[] buf, int offset, int len) throws SAXException {
            // don't care
        }

        /**
         * Recoverable parse errors are rethrown and abort the parse, while warnings are ignored.
         */
        public void error(SAXParseException e) throws SAXParseException {
            throw e;
        }

        public void warning(SAXParseException err) throws SAXParseException { }

        public void endDocument() {
            // don't care
        }

        public void startDocument() throws SAXException {
            // don't care
        }

        public void startElement(String theURI, String theName, String theQName, Attributes theAtts) throws SAXException {
            // The attributes are copied because a SAX parser may reuse the Attributes object after
            // this callback returns.
            itsAtts =new AttributesImpl(theAtts);
            if (theQName.equals(START_TAG)) {
                itsFlag = true;
            } else if (theQName.equals(MZ_ARRAY_BINARY)) {
                 itsFlag = true;
                itsMbyZList = new ArrayList();
                itsMSProfileDataObjList = new ArrayList();
            } else if (theQName.equals(INTENSITY_ARRAY_BINARY)) {
                itsFlag = true;
                itsIntensityList = new ArrayList();
            } else if (theQName.equals("spectrum")) {
                // Options 1 and 2 of the progress dialog stop the parse at the next spectrum
                // boundary; parse then returns null.
                if(itsSGProgressBar.getOption() == 2
                    || itsSGProgressBar.getOption() == 1){
					throw new SAXException("Stopped bu user");
                }
                  // The spectrum id is taken from the first attribute by position, not by name.
                  // Only a requested id gets a fresh data object to fill.
                  itsSpectrumID = new Integer(itsAtts.getValue(0));
                if(itsSpecIDToBeSearchedList.contains(new Integer(itsSpectrumID))){
                    itsLoadScanMZIntensityData = new LoadScanMZIntensityData();
                }
            } else if (theQName.equals("spectrumInstrument")) {
                if(itsSpecIDToBeSearchedList.contains(new Integer(itsSpectrumID))){
                    // The MS level is likewise read from the first attribute by position.
                    itsMSLevel = new Integer(itsAtts.getValue(0));
                    itsSpectrumInstrument = true;
                }
            } else if (theQName.equals("cvParam")) {
                if(itsSpecIDToBeSearchedList.contains(new Integer(itsSpectrumID))){
                    if(itsSpectrumInstrument){
                        // The cvParam name and value are read from attribute positions 2 and 3.
                        String aAttrName = itsAtts.getValue(2);
                        if(aAttrName.equalsIgnoreCase("Polarity")) {
                            // "positive" or "true", ignoring case, sets ion mode 1; any other
                            // polarity value sets ion mode 0.
                            boolean aIonMode = "positive".equalsIgnoreCase(itsAtts.getValue(3))
                                || new Boolean(itsAtts.getValue(3)).booleanValue();
                            if(aIonMode) {
                                itsLoadScanMZIntensityData.setIonMode(1);
                            }else {
                                itsLoadScanMZIntensityData.setIonMode(0);
                            }
                            itsSpectrumInstrument = false;
                        }
                    }
                }
            }else if (theQName.equals("data")) {
                 if(itsSpecIDToBeSearchedList.contains(new Integer(itsSpectrumID))){
                    // Precision, byte order and length are read by attribute name; any endian
                    // value other than "big" means little-endian.
                    itsDataPrecision = Integer.parseInt(itsAtts.getValue("precision"));
                    if(itsAtts.getValue("endian").equals("big")) {
                        itsIsBigEndian = true;
                    } else {
                        itsIsBigEndian = false;
                    }
                    itsExpectedLength = Integer.parseInt(itsAtts.getValue("length"));
                 }
            }
  	    }

        /**
         * The buffered text covers everything since the previous end tag, so whitespace before a
         * nested start tag is included; the base64 decoding skips it.
         */
        public void endElement(String theURI, String theName, String theQName) throws SAXException {
            String aTempStr = "";
            aTempStr = itsData.toString();
            boolean aIsIntensitySet = false;

            if(itsFlag == true && theQName.equals(START_TAG)) {
                itsFlag = false;
            }else if(itsFlag == true && theQName.equals(DATA) && itsSpecIDToBeSearchedList.contains(new Integer(itsSpectrumID))){
                try{
                   if(itsSGProgressBar.getOption() == 2
                            || itsSGProgressBar.getOption() == 1){
                    throw new SAXException("Stopped by user");
                  }
                  // The list states choose the array. After an mzArrayBinary start, the m/z list
                  // is empty, so this data is decoded as m/z and the list is nulled. The intensity
                  // list's later empty state then routes the next data to intensities. This
                  // requires the m/z array to come before the intensity array.
                  if(itsMbyZList !=null && itsMbyZList.size() == 0){
                    base64StringToFloatList(aTempStr, true);
                    itsMbyZList = null;
                  }else if(itsIntensityList != null && itsIntensityList.size() == 0){
                    base64StringToFloatList(aTempStr, false);
                    aIsIntensitySet = true;
                  }
                  if(aIsIntensitySet){
                    // Sort the peaks by m/z before filtering
                    Comparator aComparator = new MSProfileDataComparator();
                    // Sorting reorders whole peak objects, so each m/z keeps its paired intensity.
                    Collections.sort(itsMSProfileDataObjList,aComparator);
                    MSProfileData aMSProfileDataObj = null;
                    itsMbyZList = new ArrayList();
                    Double aMByZValue = null;
                    Double aIntensityValue = null;
                    // With the MS range 500 to 2000 and a minimum of 10, the peak (1500, 12) is
                    // kept, (2500, 50) is dropped by range, and (700, 5) is dropped by intensity.
                    if(itsMSLevel == 0 || itsMSLevel == 1){
                        for(int i = 0;i < itsMSProfileDataObjList.size();i++){
                            aMSProfileDataObj = (MSProfileData)itsMSProfileDataObjList.get(i);
                            aMByZValue = new Double(aMSProfileDataObj.getMBYZ());
                            aIntensityValue = new Double(aMSProfileDataObj.getIntensity());
                            if((!itsIsMSMByZFilteredByRange || (aMByZValue.doubleValue() >= itsMSMByZFromValue && aMByZValue.doubleValue() <= itsMSMByZToValue)) &&
                                aIntensityValue.doubleValue() >= itsMSIntensityValue){
                                itsMbyZList.add(aMByZValue);
                                itsIntensityList.add(aIntensityValue);
                            }
                        }
                    }else{
                        for(int i = 0;i < itsMSProfileDataObjList.size();i++){
                            aMSProfileDataObj = (MSProfileData)itsMSProfileDataObjList.get(i);
                            aMByZValue = new Double(aMSProfileDataObj.getMBYZ());
                            aIntensityValue = new Double(aMSProfileDataObj.getIntensity());
                            if((!itsIsMSMSMByZFilteredByRange || (aMByZValue.doubleValue() >= itsMSMSMByZFromValue && aMByZValue.doubleValue() <= itsMSMSMByZToValue)) &&
                                aIntensityValue.doubleValue() >= itsMSMSIntensityValue){
                                itsMbyZList.add(aMByZValue);
                                itsIntensityList.add(aIntensityValue);
                            }
                        }
                    }
                    // The lists are replaced with new ones right after being handed over, so the
                    // next spectrum does not write into the stored lists.
                    itsLoadScanMZIntensityData.setMbyZList(itsMbyZList);
                    itsLoadScanMZIntensityData.setIntensityList(itsIntensityList);
                    itsMbyZList = new ArrayList();
                    itsIntensityList = new ArrayList();
                    itsMSProfileDataObjList = new ArrayList();
                  }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else  if(itsFlag == true && theQName.equals("spectrum") && itsSpecIDToBeSearchedList.contains(new Integer(itsSpectrumID))){
                // Both lists are set only after an intensity array was decoded and filtered;
                // otherwise the spectrum counts as an error.
                if(itsLoadScanMZIntensityData.getMbyZList() !=null && itsLoadScanMZIntensityData.getIntensityList() !=null){
                    if(itsSGProgressBar.getOption() == 2
                            || itsSGProgressBar.getOption() == 1){
                        throw new SAXException("Stopped by user");
                    }
                    int aSuccessfullyAddedProfileNo = itsProfileModule.addMzIntensityData(new Integer(itsSpectrumID),itsLoadScanMZIntensityData,
                                                    itsScanDataMap,itsSGProgressBar,itsSelFileName,2,1,itsLastProfileNo,
                                                    itsMaxNodeNo,itsLastFileNo);
                    // -1 from the module marks the spectrum as failed. Any other value becomes the
                    // last profile number for the next add, and the node count grows by one.
                    if(aSuccessfullyAddedProfileNo == -1){
                        itsErrorScanList.add(new Integer(itsSpectrumID));
                    }else{
                        itsLastProfileNo = aSuccessfullyAddedProfileNo;
                        itsMaxNodeNo = itsMaxNodeNo + 1;
                        // Only the first successful profile number is recorded.
                        if(itsIsProfileNoListToPopulate && itsSuccessfullyAddedProfileNoList.isEmpty()){
                            itsSuccessfullyAddedProfileNoList.add(new Integer(aSuccessfullyAddedProfileNo));
                        }
                        if(itsScanNo >= 0){
                            itsSGProgressBar.setMessage("Loading " + itsSGProgressBar.getProgressBarValue() + " out of " +
                                itsSGProgressBar.getProgressBarMaxValue() + " scans...");
                        }
                    }
                }else{
                    // The progress bar is advanced here only for spectra that had no peak lists.
                    itsSGProgressBar.increasePRogressBarValue();
                    itsErrorScanList.add(new Integer(itsSpectrumID));
                }
                itsProgressCount = itsProgressCount + 1;
                // The MS level is reset so that a spectrum without a spectrumInstrument element
                // reads -1 and uses the MS/MS thresholds.
                itsMSLevel = -1;
                // The parse stops after the spectrum whose id is last in the requested list, so
                // the list should follow file order. With the list [5, 3] and a file ordered 3
                // then 5, both are loaded; with a file ordered 5 then 3, spectrum 3 is never
                // reached.
                if (itsSpecIDToBeSearchedList.indexOf(new Integer(itsSpectrumID)) == itsSpecIDToBeSearchedList.size() - 1) {
                    throw new SAXException("Further parsing not required");
                }
  	        }
            //data initialised to empty String for next data
  	        itsData = new StringBuffer("");

        }

        /**
         * SAX may deliver one text node in several calls, so each chunk is appended rather than
         * replacing the buffer.
         */
        public void characters(char[] theData, int theStart, int theLength) {
            if(theLength==0)
                itsData=new StringBuffer("");

            for(int i=theStart;i<theStart+theLength;i++) {
                itsData.append(theData[i]);
            }
          }
  	  }

    /**
     * Orders peaks by ascending m/z using Double.compareTo, which sorts NaN last and -0.0 before
     * 0.0.
     */
    private class MSProfileDataComparator implements Comparator{

        /**
         * Compares its two arguments for order.  Returns a negative integer,
         * zero, or a positive integer as the first argument is less than, equal
         * to, or greater than the second.
         *
         * @param theObj1 the first object to be compared.
         * @param theObj2 the second object to be compared.
         * @return a negative integer, zero, or a positive integer as the
         * first argument is less than, equal to, or greater than the second.
         */
        public int compare(Object theObj1, Object theObj2) {
            MSProfileData aMSProfileData1 = (MSProfileData)theObj1;
            MSProfileData aMSProfileData2 = (MSProfileData)theObj2;
            Double aFirstMZ = new Double(aMSProfileData1.getMBYZ());
            Double aSecondMZ = new Double(aMSProfileData2.getMBYZ());
            return aFirstMZ.compareTo(aSecondMZ);
        }
    }
  	
}

package com.braderen.glycomics.control;

import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.MSProfileData;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This is a parser class for the file of extension mzXML.
*/
public class LoadScanMZXMLParser {

    /**
     * Stores the path of the file which is to be parsed.
     */
    private String itsFileToBeParsed;

    /**
     * Represents the StartTag of the mzXML data file.
     */
    private final String START_TAG = "mzXML";

    /**
     * Represents the MsRun secetions' data.
     */
    private final String MS_RUN = "msRun";

    /**
     * Represents the Scan secetions' data.
     */
    private final String SCAN = "scan";

    /**
     * Represents the precursorMz secetions' data.
     */
    private final String PRECURSOR_MZ = "precursorMz";

    /**
     * Represents the peaks secetions' data.
     */
    private final String PEAKS = "peaks";

    /**
     * Represents base peak m/z of mzXML data file.
     */
    private final String BASE_PEAK_MZ = "basePeakMz";

    /**
     * Represents base peak intensity of mzXML data file.
     */
    private final String BASE_PEAK_INTENSITY = "basePeakIntensity";

    /**
     * Represents the molecule level on which the analysis is carried out
     * 1 means MS
     * 2 means MS/MS
     * 3 means MS/MS/MS......
     */
    private final String MSLEVEL = "msLevel";

    /**
     * Represents number of peaks in the scan.
     */
    private final String PEAKSCOUNT = "peaksCount";

    /**
     * Represents ion mode of the mzXML data file <scan> tag.
     */
    private final String POLARITY = "polarity";

    /**
     * Represents retention time for the given scan.
     */
    private final String RETENTION_TIME = "retentionTime";

    /**
     * Stores the MS level of the scan currently being parsed.
     */
    private static int itsMSLevel = -1;

    /**
     * Represents the scan number.
     */
    private int itsSpectrumID = 0;

    /**
     * Stores the LoadScanMZIntensityData object.
     */
    private LoadScanMZIntensityData itsLoadScanMZIntensityData = null;

    /**
     * This object is used to store the M/Z list at index zero
     * and the intensity list at index 1, followed by further scan data.
     */
    private List itsMbyZIntensityList = null;

    private List itsSpecIDToBeSearchedList = null;

    /**
     * Stores the precision of the m/z and intensity data parameter.
     */
    private int itsDataPrecision = 0;

    /**
     * Whether the peak data is stored in big-endian byte order.
     */
    private boolean itsIsBigEndian = true;

    /**
     * Stores the SgProgressBar object.
     */
    private SGProgressBarDlg itsSGProgressBar;

    /**
     * Stores the number of processed scans.
     */
    private int itsProgressCount = 0;

    /**
     * Stores the scan data keyed by scan number.
     */
    private Map itsScanDataMap;

    /**
     * Instance to store the selected file name from the dropdown list.
     */
    private String itsSelFileName;

    /**
     * Stores the failed scan no i.e. the scans having null elements/no data within them.
     */
    private List itsErrorScanList;

    /**
     * To store the successfully added profile no's to the node in the profile tree.
     */
    private List itsSuccessfullyAddedProfileNoList;

    /**
     * Stores the object of MSProfileModule class.
     */
    private MSProfileModule itsProfileModule;

    /**
     * Represents the scan number of a particular scan to be reloaded.
     */
    private int itsScanNo = -1;

    /**
     * For storing the last profile no i.e. in present in database.
     */
    private int itsLastProfileNo = -1;

    /**
     * For storing the last maximum node no which is present in database.
     */
    private int itsMaxNodeNo = -1;

    /**
     * For storing the last file no i.e. present in database.
     */
    private int itsLastFileNo = -1;

    /**
     * If the M/Z and intensity values are stored in Fid and not in the XML file
     * then this flag is used to distinguish the two.
     */
    private boolean isPeakListExists = false;

    /**
     * Stores the path of Fid file.
     */
    private String itsFidFilePath;

    private boolean itsIsMSMByZFilteredByRange = false;

    private boolean itsIsMSMSMByZFilteredByRange = false;

    /**
     * MS M/Z from value
     */
    private double itsMSMByZFromValue = 0.0;

    /**
     * MS M/Z to value
     */
    private double itsMSMByZToValue = 0.0;

    /**
     * MS Intensity value
     */
    private double itsMSIntensityValue = 0.0;

    /**
     * MS/MS M/Z from value
     */
    private double itsMSMSMByZFromValue = 0.0;

    /**
     * MS/MS M/Z to value
     */
    private double itsMSMSMByZToValue = 0.0;

    /**
     * MS/MS Intensity value
     */
    private double itsMSMSIntensityValue = 0.0;

    /**
     * List of charge states to be set for the scan to be loaded
     */
    private List itsToSetChargeStateList = new ArrayList<Integer>();

    /**
     * Instance of class which holds the parameters to filter and load the scans.
     */
    private LoadScansSpecifyRangeParams itsLoadScansSpecifyRangeParams;

    /**
     * Creates an instance of MZXMLParser with the file to be parsed.
     * @param thePath Path of the file.
     * @param theScanNoList List of scan nos to be loaded into the
     * profile tree or the list of scans to be reloaded.
     * @param theSGProgressBarDlg The progress bar which shows the
     * progress of the scans to be loaded
     * into the profile tree.
     */
    public LoadScanMZXMLParser(String thePath, List theScanNoList, SGProgressBarDlg theSGProgressBarDlg) {

        itsFileToBeParsed = thePath;
        itsSpecIDToBeSearchedList = theScanNoList;
        itsSGProgressBar = theSGProgressBarDlg;
    }

    /**
     * Creates an instance of MZXMLParser with the file to be parsed.
     * @param theFilePath Path of the file.
     * @param theScanNoList List of scan nos to be loaded into the
     * profile tree or the list of scans to be reloaded.
     * @param theSGProgressBarDlg The progress bar which shows the
     * progress of the scans to be loaded into the profile tree.
     * @param theScanDataMap Stores the scan data keyed by scan number.
     * @param theSelFileName Instance to store the selected file
     * name from the dropdown list in the File View panel.
     * @param theProfileModule The instance of MSProfileModule class used to store the loaded profiles.
     */
    public LoadScanMZXMLParser(
            String theFilePath,
            List theScanNoList,
            SGProgressBarDlg theSGProgressBarDlg,
            Map theScanDataMap,
            String theSelFileName,
            MSProfileModule theProfileModule) {

        itsFileToBeParsed = theFilePath;
        itsSpecIDToBeSearchedList = theScanNoList;
        itsSGProgressBar = theSGProgressBarDlg;
        itsScanDataMap = theScanDataMap;
        itsSelFileName = theSelFileName;
        itsProfileModule = theProfileModule;
        itsErrorScanList = new ArrayList();
    }

    /**
     * Creates an instance of MZXMLParser with the file to be parsed.
     *
     * @param theFilePath Path of the file.
     * @param theScanNoList List of scan nos to be loaded into the profile tree or
     * the list of scans to be reloaded.
     * @param theSGProgressBarDlg The progress bar which shows the progress of the
     * scans to be loaded into the profile tree.
     * @param theScanDataMap Stores the scan data keyed by scan number.
     * @param theSelFileName Instance to store the selected file
     * name from the dropdown list in the File View panel.
     * @param theProfileModule The instance of MSProfileModule class used to store the loaded profiles.
     * @param theScanNo Contains the scan no whose m/z & intensity are to be loaded
     * into the profile tree.
     */
    public LoadScanMZXMLParser(
            String theFilePath,
            List theScanNoList,
            SGProgressBarDlg theSGProgressBarDlg,
            Map theScanDataMap,
            String theSelFileName,
            MSProfileModule theProfileModule,
            int theScanNo) {

        itsFileToBeParsed = theFilePath;
        itsSpecIDToBeSearchedList = theScanNoList;
        itsSGProgressBar = theSGProgressBarDlg;
        itsScanDataMap = theScanDataMap;
        itsSelFileName = theSelFileName;
        itsProfileModule = theProfileModule;
        itsErrorScanList = new ArrayList();
        itsScanNo = theScanNo;
    }

    public LoadScanMZXMLParser(
            String theFilePath,
            List theScanNoList,
            SGProgressBarDlg theSGProgressBarDlg,
            Map theScanDataMap,
            String theSelFileName,
            MSProfileModule theProfileModule,
            int theScanNo,
            LoadScansSpecifyRangeParams theLoadScansSpecifyRangeParams) {

        itsFileToBeParsed = theFilePath;
        itsSpecIDToBeSearchedList = theScanNoList;
        itsSGProgressBar = theSGProgressBarDlg;
        itsScanDataMap = theScanDataMap;
        itsSelFileName = theSelFileName;
        itsProfileModule = theProfileModule;
        itsErrorScanList = new ArrayList();
        itsScanNo = theScanNo;

        itsLoadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;

        if (theLoadScansSpecifyRangeParams != null) {
            itsIsMSMByZFilteredByRange = theLoadScansSpecifyRangeParams.getIsMSMByZRange();
            itsIsMSMSMByZFilteredByRange = theLoadScansSpecifyRangeParams.getIsMSMSMByZRange();

            if (itsIsMSMByZFilteredByRange) {
                itsMSMByZFromValue = theLoadScansSpecifyRangeParams.getMSMByZFromValue();
                itsMSMByZToValue = theLoadScansSpecifyRangeParams.getMSMByZToValue();
            }

            if (itsIsMSMSMByZFilteredByRange) {
                itsMSMSMByZFromValue = theLoadScansSpecifyRangeParams.getMSMSMByZFromValue();
                itsMSMSMByZToValue = theLoadScansSpecifyRangeParams.getMSMSMByZToValue();
            }

            if (theLoadScansSpecifyRangeParams.getIsMSIntensity()) {
                itsMSIntensityValue = theLoadScansSpecifyRangeParams.getMSIntensityValue();
            }

            if (theLoadScansSpecifyRangeParams.getIsMSMSIntensity()) {
                itsMSMSIntensityValue = theLoadScansSpecifyRangeParams.getMSMSIntensityValue();
            }
        }
    }

    public void setFidFilePath(String thePath) {
        itsFidFilePath = thePath;
    }

    /**
     * If the M/Z & intensity values are stored in Fid file.
     *
     * @param theFlag
     */
    public void setIsPeakListExists(boolean theFlag) {
        isPeakListExists = theFlag;
    }

    /**
     * To convert the incoming sequence of base 64 encoded bytes
     * of respective precision i.e. 32 or 64 into the lists of
     * M/Z values, intensities, charge states and number of hits.
     */
    private List base64StringToFloatList(String base64String) {

        List aDataList = new ArrayList();

        byte[] aDataBytes = java.util.Base64.getMimeDecoder().decode(base64String);

        //for 32 bit precision
        if (itsDataPrecision == 32) {

            float[] dataFloats = new float[aDataBytes.length / 4];

            int myInt;


            // Steps through whole 4-byte words only, so trailing bytes that do not fill a word are
            // ignored. For example, 10 decoded bytes give 2 values.
            for (int i = 0; i <= aDataBytes.length - 4; i += 4) {

                if (itsIsBigEndian) {

                    // Big-endian: the first byte is left unmasked because its sign bits are
                    // shifted out of the top of the int. Later bytes are masked with 0xFF so their
                    // sign extension cannot overwrite higher bits.
                    myInt = aDataBytes[i] << 24
                            | (aDataBytes[i + 1] & 0xFF) << 16
                            | (aDataBytes[i + 2] & 0xFF) << 8
                            | (aDataBytes[i + 3] & 0xFF);
                } else {

                    // Little-endian mirror of the case above: the byte at i + 3 is the most
                    // significant and is left unmasked for the same reason.
                    myInt = aDataBytes[i + 3] << 24
                            | (aDataBytes[i + 2] & 0xFF) << 16
                            | (aDataBytes[i + 1] & 0xFF) << 8
                            | (aDataBytes[i] & 0xFF);
                }

                Float aFloat = new Float(Float.intBitsToFloat(myInt));

                aDataList.add(new Double(aFloat.doubleValue()));
            }
        } else if (itsDataPrecision == 64) {

            // When the precision is neither 32 nor 64, no branch runs. aDataList stays empty and
            // four empty lists are returned.
            double[] dataDoubles = new double[aDataBytes.length / 8];

            long myLong;

            //for 64 bit precision
            for (int i = 0; i <= aDataBytes.length - 8; i += 8) {

                if (itsIsBigEndian) {

                    // 64-bit version of the same assembly. Each byte is widened to long before
                    // shifting so that shifts of 32 or more do not wrap around as they would on an
                    // int.
                    myLong = ((long) aDataBytes[i]) << 56
                            | ((long) (aDataBytes[i + 1] & 0xFF)) << 48
                            | ((long) (aDataBytes[i + 2] & 0xFF)) << 40
                            | ((long) (aDataBytes[i + 3] & 0xFF)) << 32
                            | ((long) (aDataBytes[i + 4] & 0xFF)) << 24
                            | ((long) (aDataBytes[i + 5] & 0xFF)) << 16
                            | ((long) (aDataBytes[i + 6] & 0xFF)) << 8
                            | ((long) (aDataBytes[i + 7] & 0xFF));
                } else {
                    myLong = ((long) aDataBytes[i + 7]) << 56
                            | ((long) (aDataBytes[i + 6] & 0xFF)) << 48
                            | ((long) (aDataBytes[i + 5] & 0xFF)) << 40
                            | ((long) (aDataBytes[i + 4] & 0xFF)) << 32
                            | ((long) (aDataBytes[i + 3] & 0xFF)) << 24
                            | ((long) (aDataBytes[i + 2] & 0xFF)) << 16
                            | ((long) (aDataBytes[i + 1] & 0xFF)) << 8
                            | ((long) (aDataBytes[i] & 0xFF));
                }

                double aDouble = Double.longBitsToDouble(myLong);

                aDataList.add(new Double(aDouble));
            }
        }

        /* The decoded values alternate between M/Z and intensity; each pair
         is stored in an MSProfileData object and the objects are sorted by M/Z.
         */
        List aMbyZList = new ArrayList();
        List aIntensityList = new ArrayList();
        List aMSProfileDataObjList = new ArrayList();
        MSProfileData aMSProfileDataObj = null;

        ArrayList aChargeList = new ArrayList();
        ArrayList aNoOfHitsList = new ArrayList();

        for (int i = 0; i < aDataList.size(); i++) {

            // Values alternate M/Z, intensity, M/Z, intensity. An object is added only once its
            // intensity arrives, so an odd trailing M/Z value is dropped. For example, 5 values
            // give 2 peaks.
            if (i % 2 == 0) {

                aMSProfileDataObj = new MSProfileData();
                aMSProfileDataObj.setMBYZ(((Double) aDataList.get(i)).doubleValue());
            } else {

                aMSProfileDataObj.setIntensity(((Double) aDataList.get(i)).doubleValue());
                aMSProfileDataObjList.add(aMSProfileDataObj);
            }
        }

        MSProfileDataComparator aComparator = new MSProfileDataComparator();
        // Peaks are sorted by M/Z before filtering, so the returned M/Z and intensity lists are in
        // ascending M/Z order and stay index-aligned.
        Collections.sort(aMSProfileDataObjList, aComparator);

        // MS levels 0 and 1 use the MS filter values. Every other level, including the reset value
        // -1, uses the MS/MS values. itsMSLevel is static, so its value is shared by all instances
        // of this parser.
        if ((itsMSLevel == 0) || (itsMSLevel == 1)) {
            for (int i = 0; i < aMSProfileDataObjList.size(); i++) {

                MSProfileData aMSProfileDataObj1 = (MSProfileData) aMSProfileDataObjList.get(i);

                Double aMByZValue = new Double(aMSProfileDataObj1.getMBYZ());
                Double aIntensityValue = new Double(aMSProfileDataObj1.getIntensity());

                // The M/Z range is inclusive at both ends. For example, with from 500.0 and to
                // 600.0, peaks at 500.0 and 600.0 are both kept.
                if ((itsIsMSMByZFilteredByRange == false)
                        || ((aMByZValue >= itsMSMByZFromValue)
                        && (aMByZValue <= itsMSMByZToValue))) {

                    // When no intensity filter was given, the threshold stays 0.0, so any peak
                    // with non-negative intensity passes.
                    if (aIntensityValue >= itsMSIntensityValue) {

                        aMbyZList.add(aMByZValue);
                        aIntensityList.add(aIntensityValue);

                        //As we are loading values from mzxml there is no
                        //information about the hits i.e. the value is set to
                        //zero in the node/spectra profile data object.
                        aNoOfHitsList.add(new Integer(0));

                        //As we are loading values from mzxml the
                        //charge states of the current scan are used
                        aChargeList.add(itsToSetChargeStateList);
                    }
                }
            }
        } else {

            for (int i = 0; i < aMSProfileDataObjList.size(); i++) {

                MSProfileData aMSProfileDataObj1 = (MSProfileData) aMSProfileDataObjList.get(i);

                Double aMByZValue = new Double(aMSProfileDataObj1.getMBYZ());
                Double aIntensityValue = new Double(aMSProfileDataObj1.getIntensity());

                if ((itsIsMSMSMByZFilteredByRange == false)
                        || ((aMByZValue >= itsMSMSMByZFromValue)
                        && (aMByZValue <= itsMSMSMByZToValue))) {

                    if (aIntensityValue >= itsMSMSIntensityValue) {

                        aMbyZList.add(aMByZValue);
                        aIntensityList.add(aIntensityValue);

                        //As we are loading values from mzxml there is no
                        //information about the hits i.e. the value is set to
                        //zero in the node/spectra profile data object.
                        aNoOfHitsList.add(new Integer(0));

                        //As we are loading values from mzxml the
                        //charge states of the current scan are used
                        aChargeList.add(itsToSetChargeStateList);
                    }
                }
            }
        }

        aMSProfileDataObj = null;
        aMSProfileDataObjList = new ArrayList();
        aDataList = new ArrayList();

        // The returned list always has four entries: index 0 is M/Z, 1 is intensity, 2 is the
        // per-peak charge lists and 3 is the per-peak hit counts. The charge lists and hit counts
        // are index-aligned with the first two lists.
        aDataList.add(aMbyZList);
        aDataList.add(aIntensityList);
        aDataList.add(aChargeList);
        aDataList.add(aNoOfHitsList);

        return aDataList;
    }

    /**
     * Parses the file by using the SAX parser.
     * @return list of failed scans
     */
    public synchronized List parse(boolean theIsProfileNoListToPopulate) throws Exception {

        try {

            // This is reset on every call, so the list holds profile numbers from this parse only.
            // It stays null when collection was not requested.
            itsSuccessfullyAddedProfileNoList = null;

            if (theIsProfileNoListToPopulate) {
                itsSuccessfullyAddedProfileNoList = new ArrayList();
            }

            try {

                itsLastProfileNo = itsProfileModule.lastProfileNo();
                itsMaxNodeNo = itsProfileModule.getMaxProfileNodeNo();
                itsLastFileNo = itsProfileModule.getFileNo(itsSelFileName,
                        2);
                
                // When getFileNo returns -1, the file number falls back to one past the last
                // profile number.
                if (itsLastFileNo == -1) {
                    itsLastFileNo = itsLastProfileNo + 1;
                }

                //Instantiate a parser.
                XMLReader parser = XMLReaderFactory.createXMLReader();

                //Do not resolve external entities.
                try {
                    // These features keep the parser from loading external entities. Readers that
                    // do not support them throw, and parsing then goes ahead with defaults.
                    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException e) {
                }

                XMLFilter filter = new XMLFilterImpl();

                filter.setParent(parser);

                //Instantiate an Handler to handle the content.
                ParserHandler handlerObject = new ParserHandler(theIsProfileNoListToPopulate);

                filter.setContentHandler(handlerObject);

                boolean isErronOnFidParsing =
                        ((TopFrame) itsSGProgressBar.getParent()).getErrorFlag();

                //Parse the file.
                if (new File(itsFileToBeParsed).exists()) {
                    // The file is passed as the path part of its file URI.
                    filter.parse(new File(itsFileToBeParsed).toURI().toURL().getPath());
                } else if (isErronOnFidParsing) {
                    // When no mzXML file exists but a Fid error flag is set, endElement is called
                    // directly with empty names. The error-flag branch there still runs, so peak
                    // data is loaded without any XML.
                    filter.getContentHandler().endElement("", "", "");
                }

            } catch (SAXException ex) {

                // The message "Further parsing not required" marks a normal early stop after the
                // last wanted scan, and the failed scans are returned. Any other SAXException,
                // including "Stopped by user", returns null.
                if (ex.getMessage().equals("Further parsing not required")) {

                    return itsErrorScanList;
                } else {

                    System.out.println(ex.getMessage());
                    return null;
                }
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return itsErrorScanList;
    }


    /**
     * Retuns list of Node ids successfully added to profile tree after loading scan(s).
     * @return List of sucessfully added profile nos.
     */
    public List getSuccessfullyAddedProfileNoList() {
        return itsSuccessfullyAddedProfileNoList;
    }

    /**
     * Handles the events and contents fired during the parsing of the file.
     */
    class ParserHandler implements ContentHandler {

        /**
         * Stores the intermediate data.
         */
        StringBuffer itsData = new StringBuffer();

        /**
         * Set while inside the mzXML root element.
         */
        private boolean itsFlag = false;

        private boolean itsIsProfileNoListToPopulate = false;

        /**
         * Stores the attributes of the xml sections.
         */
        private Attributes itsAtts;

        /**
         * Creates the handler.
         * @param theIsProfileNoListToPopulate Whether the added profile nos are to be collected.
         */
        private ParserHandler(boolean theIsProfileNoListToPopulate) {
            itsIsProfileNoListToPopulate = theIsProfileNoListToPopulate;
        }

        /**
         * Called at the start of a new xml section.
         * @param theQName Qualified name of the element.
         * @param theAtts sAttributes of the section.
         * @throws SAXException
         */
        @Override
        public void startElement(
                String theURI,
                String theName,
                String theQName,
                Attributes theAtts) throws SAXException {

            // The attributes are copied because a SAX parser may reuse the Attributes object after
            // startElement returns.
            itsAtts = new AttributesImpl(theAtts);

            if (theQName.equals(START_TAG)) {

                itsFlag = true;
            } else if (theQName.equals(SCAN)) {

                // Progress-dialog options 1 and 2 both cancel the load. The check is repeated at
                // several points so a cancel is noticed between scans.
                if ((itsSGProgressBar.getOption() == 2)
                        || (itsSGProgressBar.getOption()
                        == 1)) {
                    throw new SAXException("Stopped by user");
                }

                // The scan number is read from the first attribute by position, not by name, so
                // the num attribute has to come first in the scan tag.
                itsSpectrumID = new Integer(itsAtts.getValue(0));

                if (itsAtts.getIndex(MSLEVEL) >= 0) {

                    itsMSLevel = new Integer(itsAtts.getValue(MSLEVEL));
                }

                // Only scans whose number is in the search list are built. The lookup relies on
                // Integer equality, so the list must hold Integer values.
                if (itsSpecIDToBeSearchedList.contains(
                        new Integer(itsSpectrumID))) {

                    itsLoadScanMZIntensityData = new LoadScanMZIntensityData();
                    itsLoadScanMZIntensityData.setScanNo(itsSpectrumID);

                    //To set the charge state if it was loaded earlier.
                    ScanData aScanDataObj =
                            (ScanData) itsScanDataMap.get(
                            new Integer(itsSpectrumID));

                    setChargeStateList(aScanDataObj);

                    aScanDataObj = null;

                    int aPeaksCount = 0;
                    if (itsAtts.getIndex(PEAKSCOUNT) >= 0) {

                        aPeaksCount =
                                new Integer(itsAtts.getValue(PEAKSCOUNT));
                    }

                    itsLoadScanMZIntensityData.setPeaksCount(aPeaksCount);

                    //To set the ionmode.
                    String aPolarity = "";
                    if (itsAtts.getValue(POLARITY) != null) {

                        aPolarity = itsAtts.getValue(POLARITY);
                    }

                    //+ve
                    if (aPolarity.equals("+")) {

                        itsLoadScanMZIntensityData.setIonMode(
                                1);

                    } //-ve
                    else {

                        itsLoadScanMZIntensityData.setIonMode(
                                0);
                    }

                    //To set the retention time for the scan.
                    String aRetentionTime = "";
                    if (itsAtts.getValue(RETENTION_TIME) != null) {

                        aRetentionTime = itsAtts.getValue(RETENTION_TIME);
                    }

                    itsLoadScanMZIntensityData.setRetentionTime(
                            aRetentionTime);

                    //To get the base peak MZ of the scan.
                    if (itsAtts.getIndex(BASE_PEAK_MZ) >= 0) {

                        double aBasePeakMZ;

                        // A malformed base peak M/Z is skipped silently. A malformed base peak
                        // intensity is not caught, and the NumberFormatException ends the parse.
                        try {

                            aBasePeakMZ =
                                    Double.parseDouble(itsAtts.getValue(BASE_PEAK_MZ));
                            itsLoadScanMZIntensityData.setBasePeakMZ(aBasePeakMZ);
                        } catch (NumberFormatException e) {
                        }
                    }

                    //To get the base peak intensity of the scan.
                    if (itsAtts.getIndex(BASE_PEAK_INTENSITY) >= 0) {

                        double aBasePeakIntensity =
                                Double.parseDouble(itsAtts.getValue(BASE_PEAK_INTENSITY));

                        itsLoadScanMZIntensityData.setBasePeakIntensity(aBasePeakIntensity);
                    }
                }
            } //For precision
            else if (theQName.equals(PEAKS)) {

                if (itsSpecIDToBeSearchedList.contains(
                        new Integer(itsSpectrumID))) {

                    // Precision is read only for wanted scans. For other scans the value from the
                    // previous wanted scan is kept.
                    itsDataPrecision =
                            Integer.parseInt(itsAtts.getValue("precision"));
                }
            }
        }

        /**
         * Called at the end of the element.
         * @param theQName Qualified name of the element.
         * @throws SAXException
         */
        @Override
        public void endElement(
                String theURI,
                String theName,
                String theQName) throws SAXException {

            // This holds all character data gathered since the last end tag. For a peaks element,
            // that is its base64 text.
            String aTempStr = "";
            aTempStr = itsData.toString();

            boolean isErronOnFidParsing =
                    ((TopFrame) itsSGProgressBar.getParent()).getErrorFlag();

            if (itsFlag && theQName.equals(START_TAG)) {

                itsFlag = false;
            } else if (isErronOnFidParsing
                    || (itsFlag && theQName.equals(PEAKS)
                    && itsSpecIDToBeSearchedList.contains(
                    new Integer(itsSpectrumID)))) {

                if ((itsSGProgressBar.getOption()
                        == 2)
                        || (itsSGProgressBar.getOption()
                        == 1)) {
                    throw new SAXException("Stopped by user");
                }

                if (isPeakListExists == false) {

                    itsMbyZIntensityList = base64StringToFloatList(aTempStr);
                } else {

                    FidPeakListParser aFidParser =
                            new FidPeakListParser(itsFidFilePath,
                            itsLoadScansSpecifyRangeParams,
                            itsMSLevel);
                    try {

                        itsMbyZIntensityList = aFidParser.parse();
                    } catch (Exception e) {
                        e.printStackTrace();
                        itsMbyZIntensityList = null;
                    }

                    // Sortedness is checked only for Fid data. The mzXML path sorts its own peaks
                    // and leaves the shared flag as it was.
                    checkMbyZDataIsSorted();
                }

                // Without a current scan object, a synthetic one is created with scan number 1.
                // The scan-data map then has to hold an entry for 1.
                if (isErronOnFidParsing
                        && (itsLoadScanMZIntensityData == null)) {

                    itsLoadScanMZIntensityData = new LoadScanMZIntensityData();

                    itsSpectrumID = 1;
                    itsLoadScanMZIntensityData.setScanNo(itsSpectrumID);

                    // its charge states, as startElement gives them
                    setChargeStateList((ScanData) itsScanDataMap.get(new Integer(itsSpectrumID)));
                }

                itsLoadScanMZIntensityData.setMbyZList(itsMbyZIntensityList == null ? null : (List) itsMbyZIntensityList.get(0));
                itsLoadScanMZIntensityData.setIntensityList(itsMbyZIntensityList == null ? null : (List) itsMbyZIntensityList.get(1));

                // Only Fid results carry more than two entries: index 2 is a precursor M/Z and
                // index 3 is a default charge state.
                if ((itsMbyZIntensityList != null) && (itsMbyZIntensityList.size() > 2)) {

                    ScanData aScanData =
                            (ScanData) itsScanDataMap.get(new Integer(itsSpectrumID));

                    // A stored precursor below 160.0 is replaced by the Fid value. A value of
                    // 160.0 or more is kept.
                    if (aScanData.getPrecursorMZ() < 160.0) {

                        aScanData.setPrecursorMZ(
                                Utility.getDoubleFromString(itsMbyZIntensityList.get(2).toString()));
                    }

                    int aDefChargeState =
                            Utility.getIntFromString(itsMbyZIntensityList.get(3).toString());

                    if (aDefChargeState > 0) {

                        if (aScanData.getChargeStateList() == null) {

                            List aList = new ArrayList();
                            // Charge states are stored as strings, so the sort below is
                            // lexicographic. For example, "10" sorts before "2".
                            aList.add(new StringBuilder(
                                    String.valueOf(aDefChargeState)).toString());
                            aScanData.setChargeStateList(aList);

                            aScanData.setDefaultChargeState(aDefChargeState);
                        } else if (!aScanData.getChargeStateList().
                                contains(new StringBuilder(
                                String.valueOf(aDefChargeState)).toString())) {

                            aScanData.getChargeStateList().add(new StringBuilder(
                                    String.valueOf(aDefChargeState)).toString());
                            Collections.sort(aScanData.getChargeStateList());
                        }
                    }
                }

                if ((itsLoadScanMZIntensityData.getMbyZList() != null)
                        && (itsLoadScanMZIntensityData.getIntensityList() != null)) {

                    if ((itsSGProgressBar.getOption()
                            == 2)
                            || (itsSGProgressBar.getOption()
                            == 1)) {
                        throw new SAXException("Stopped by user");
                    }

                    // A scan is recorded as failed, without being added, when the static
                    // sortedness flag is false. This return also skips the progress count, the
                    // MS-level reset, the last-scan check and the buffer reset below.
                    if (ProfileManager.isFileMbyZDataIsSorted == false) {

                        itsErrorScanList.add(new Integer(itsSpectrumID));
                        return;
                    } else {

                        int aSuccessfullyAddedProfileNo =
                                itsProfileModule.addMzIntensityData(
                                new Integer(itsSpectrumID),
                                itsLoadScanMZIntensityData,
                                itsScanDataMap,
                                itsSGProgressBar,
                                itsSelFileName,
                                2,
                                1,
                                itsLastProfileNo,
                                itsMaxNodeNo,
                                itsLastFileNo);

                        // A return of -1 from addMzIntensityData means the scan was not added. The
                        // profile and node counters stay unchanged.
                        if (aSuccessfullyAddedProfileNo == -1) {

                            itsErrorScanList.add(itsSpectrumID);
                        } else {

                            itsLastProfileNo =
                                    aSuccessfullyAddedProfileNo;

                            // One new node is assumed per added profile, so the next call receives
                            // the next node number.
                            itsMaxNodeNo++;

                            // Only the first profile number added in this parse is recorded.
                            if (itsIsProfileNoListToPopulate
                                    && (itsSuccessfullyAddedProfileNoList.isEmpty())) {
                                itsSuccessfullyAddedProfileNoList.add(new Integer(aSuccessfullyAddedProfileNo));
                            }

                            if (itsScanNo >= 0) {

                                itsSGProgressBar.setMessage(
                                        "Loading "
                                        + itsSGProgressBar.getProgressBarValue()
                                        + " out of "
                                        + itsSGProgressBar.getProgressBarMaxValue()
                                        + " scans...");
                            }
                        }
                    }
                } else {

                    // A scan without M/Z or intensity data still advances the progress bar and is
                    // recorded as failed.
                    itsSGProgressBar.increasePRogressBarValue();

                    itsErrorScanList.add(new Integer(itsSpectrumID));
                }

                itsProgressCount = itsProgressCount + 1;
                // The level is reset so that the next scan without an msLevel attribute falls to
                // the MS/MS filter branch.
                itsMSLevel = -1;

                // Parsing stops after the scan that is last in the search list. If that list is
                // not in file order, scans that come later in the file are never reached.
                if (itsSpecIDToBeSearchedList.indexOf(
                        new Integer(itsSpectrumID)) ==
                        (itsSpecIDToBeSearchedList.size() - 1)) {
                    throw new SAXException("Further parsing not required");
                }
            }

            // The buffer is cleared after every end tag, so the text of one element does not carry
            // into the next.
            itsData = new StringBuffer("");
        }

        @Override
        /**
         * Handles the characters encountered during parsing.
         * @param theData The character data.
         * @param theStart Start position to read form.
         * @param theLength Length to read till.
         */
        public void characters(char[] theData, int theStart, int theLength) {

            // A zero-length chunk clears the buffer before the loop, which then appends nothing.
            if (theLength == 0) {

                itsData = new StringBuffer("");
            }

            for (int i = theStart; i < theStart + theLength; i++) {

                itsData.append(theData[i]);
            }
        }

        @Override
        public void endDocument() {
        }

        @Override
        public void startDocument() throws SAXException {
        }

        /**
         * This event is handled to Throw Exception when an error occurs
         * during the parsing of the file.
         * @param e The SAXParseException exception which is thrown.
         * @throws SAXParseException
         */
        public void error(SAXParseException e) throws SAXParseException {
            throw e;
        }

        /**
         * Ignores warnings raised during the parsing of the file.
         * @param err The warning.
         */
        public void warning(SAXParseException err) throws SAXParseException {
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
        }

        @Override
        public void ignorableWhitespace(char[] buf, int offset, int len) throws SAXException {
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
        }

        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
        }

        /**
         * Method used to check whether M/Z data of a scans is in sorted fashion or not.
         */
        private void checkMbyZDataIsSorted() {

            // The flag is set to true first and cleared only when a descending pair is found. An
            // empty or null result counts as sorted.
            ProfileManager.isFileMbyZDataIsSorted = true;
            List aMbyZList = new ArrayList();

            if ((itsMbyZIntensityList == null) || itsMbyZIntensityList.isEmpty()) {
                return;
            }

            aMbyZList.addAll((List) itsMbyZIntensityList.get(0));

            double[] aMbyZArray = new double[aMbyZList.size()];

            for (int i = 0; i < aMbyZArray.length; i++) {
                aMbyZArray[i] = Double.parseDouble(aMbyZList.get(i).toString());
            }

            int aLength = aMbyZArray.length;

            // This returns false at the first adjacent pair whose earlier M/Z is greater than the
            // later one. Equal neighbours count as sorted.
            for (int i = 0; i < aLength; i++) {
                for (int j = 1; j < (aLength - i); j++) {
                    if (aMbyZArray[j - 1] > aMbyZArray[j]) {
                        ProfileManager.isFileMbyZDataIsSorted = false;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets the current scan's charge states, each in a list of its own, from its scan data.
     */
    private void setChargeStateList(ScanData theScanData) {
        itsToSetChargeStateList = new ArrayList();
        // A wanted scan must already have an entry in itsScanDataMap. Its stored
        // charge states are strings and are converted to Integers here. When there are
        // none, the default charge state is used instead.
        if ((theScanData.getChargeStateList() != null)
                && (theScanData.getChargeStateList().size() > 0)) {

            for (int j = 0; j < theScanData.getChargeStateList().size(); j++) {
                itsToSetChargeStateList.add(new Integer(theScanData.getChargeStateList().get(j).toString()));
            }
        } else {
            itsToSetChargeStateList.add(new Integer(theScanData.getDefaultChargeState()));
        }

        List aChargeStateLists = new ArrayList();

        // Each charge state is wrapped in its own one-element list. For example,
        // charges 2 and 3 become [[2], [3]].
        for (int i = 0; i < itsToSetChargeStateList.size(); i++) {

            List aOneChargeList = new ArrayList();
            aOneChargeList.add(itsToSetChargeStateList.get(i));
            aChargeStateLists.add(aOneChargeList);
        }
        itsLoadScanMZIntensityData.setChargeStateList(aChargeStateLists);
    }

    /**
     * This is a comparator class used for comparing the
     * M/Z values of MSProfileData objects.
     */
    private class MSProfileDataComparator implements Comparator {

        /**
         * Used to compare the two object's M/Z values.
         * @param theObj1 Object 1
         * @param theObj2 Object 2
         */
        public int compare(Object theObj1, Object theObj2) {

            MSProfileData aMSProfileData1 =
                    (MSProfileData) theObj1;

            MSProfileData aMSProfileData2 =
                    (MSProfileData) theObj2;

            Double aFirstMZ = new Double(aMSProfileData1.getMBYZ());
            Double aSecondMZ = new Double(aMSProfileData2.getMBYZ());

            // Double.compareTo orders NaN after every number and -0.0 before 0.0, so the sort is
            // total even on such values.
            return aFirstMZ.compareTo(aSecondMZ);
        }
    }
}

package com.braderen.glycomics.control;

import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.ebi.jmzml.model.mzml.CVParam;
import uk.ac.ebi.jmzml.model.mzml.ParamGroup;
import uk.ac.ebi.jmzml.model.mzml.Precursor;
import uk.ac.ebi.jmzml.model.mzml.PrecursorList;
import uk.ac.ebi.jmzml.model.mzml.Scan;
import uk.ac.ebi.jmzml.model.mzml.ScanList;
import uk.ac.ebi.jmzml.model.mzml.SelectedIonList;
import uk.ac.ebi.jmzml.model.mzml.Spectrum;
import uk.ac.ebi.jmzml.xml.io.MzMLObjectIterator;
import uk.ac.ebi.jmzml.xml.io.MzMLUnmarshaller;

/**
 * parse the mzML file.
 */
public class MZMLParser extends Parser {

    private File itsFileToBeParsed = null;
    /**
     * Caches the number given to each spectrum ID. It is never cleared, so it carries over between
     * parse calls on the same instance.
     */
    private Map<String, Integer> itsScanNoScanIDMap = new HashMap<String, Integer>();
    /**
     * The TreeMap keeps scans ordered by scan number regardless of their order in the file.
     */
    private Map<Integer, ScanData> itsScanHeaderInfoMap = null;

    /**
     * Counter for IDs without "scan="; the first such ID gets 1.
     */
    private int itsLastScanNo = 0;
    private boolean isMultiLoading = false;
    private int scanNumber = 0;
    private String itsPolarity;

    private SGProgressBarDlg itsSGProgressBarDlg;

    /**
     * Constructor
     *
     */
    public MZMLParser(File theInputFile) {
        itsFileToBeParsed = theInputFile;
        this.itsScanHeaderInfoMap = new TreeMap<Integer, ScanData>();
    }

    public MZMLParser() {
        this.itsScanHeaderInfoMap = new TreeMap<Integer, ScanData>();
    }

    public void setIsMultiLoading(boolean isMultiLoading) {
        this.isMultiLoading = isMultiLoading;
    }

    public void parseFileHeaders() {
        // create an unmarshaller
        MzMLUnmarshaller unmarshaller = new MzMLUnmarshaller(itsFileToBeParsed);

        // loop over all spectra in the file using the iterator,
        // so the whole XML file is not unmarshalled at once
        MzMLObjectIterator<Spectrum> spectrumIterator = unmarshaller.unmarshalCollectionFromXpath("/run/spectrumList/spectrum", Spectrum.class);
        // Any exception, such as an unparsable number in a cvParam, ends the loop. Spectra stored
        // before it stay in the map.
        try {
            // Polarity is reset per parse and then taken from the first spectrum that states one.
            this.itsPolarity = "";
            ScanData aScanData = null;
            List<Integer> aChargeStateList = null;


            while (spectrumIterator.hasNext()) {
                Spectrum spectrum = spectrumIterator.next();
                String scanId = spectrum.getId();
                scanNumber = convertScanIdToScanNumber(scanId);

                //proceed only if the spectrum is new
                if (!this.itsScanHeaderInfoMap.containsKey(scanNumber)) {

                    aScanData = new ScanData();
                    aScanData.setScanNo(scanNumber);

                    //extract the Ms-level of this spectrum
                    int msLevel = this.extractMSLevel(spectrum);
                    aScanData.setMSLevel(msLevel);

                    //extract scan start time
                    double retentionTime = this.extractRetentionTime(spectrum);
                    // Called for each spectrum while no polarity is stored.
                    if (this.itsPolarity.equals("")) {
                        this.extractPolarity(spectrum);
                    }
                    aScanData.setRetentionTime(retentionTime);



                    //get precursor information only in case of MS2 and higher levels
                    int precursorCharge = 0;
                    // Levels 0 and 1 get precursor m/z -1 and file precursor m/z 0, and no charge
                    // list is set.
                    if (msLevel == 0 || msLevel == 1) {
                        aScanData.setPrecursorMZ(-1.0);
                        aScanData.setFilePrecursorMZ(0.0);
                        precursorCharge = 0;
                    } else {
                        double precursorMz = this.extractPrecursorMz(spectrum);
                        precursorCharge = this.extractPrecursorCharge(spectrum);

                        // The list holds the single charge read from the file, or 1 when the file
                        // gives none.
                        aChargeStateList = new ArrayList<Integer>();
                        aChargeStateList.add(precursorCharge);
                        aScanData.setDefaultChargeState(precursorCharge);
                        aScanData.setChargeStateList(aChargeStateList);
                        aScanData.setFileChargeStateList(aChargeStateList);

                        aScanData.setPrecursorMZ(precursorMz);
                        aScanData.setFilePrecursorMZ(precursorMz);
                    }

                    //extract the base peak intensity of this spectrum
                    double basePeakIntensity = this.extractBasePeakIntensity(spectrum);
                    aScanData.setBasePeakIntensity(basePeakIntensity);

                    //extract the total ion current of the spectrum
                    aScanData.setTotalIonCurrent(extractTIC(spectrum));

                    this.itsScanHeaderInfoMap.put(scanNumber, aScanData);
                }
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Returns the scan number for the given scan Id.
     * Ids without a "scan=" number get the next sequential number.
     * @param scanId : String
     * @return numeric scan number
     */
    private int convertScanIdToScanNumber(String scanId) {
        if (this.itsScanNoScanIDMap.containsKey(scanId)) {
            return this.itsScanNoScanIDMap.get(scanId).intValue();
        }

        //try to extract the scan number from the given scanID
        //For example: controllerType=0 controllerNumber=1 scan=1617
        Pattern pattern = Pattern.compile("scan=([0-9]+)");
        Matcher matcher = pattern.matcher(scanId);

        //returns true if the scan number was extracted successfully
        boolean scanNumberFound = matcher.find();

        if (scanNumberFound) {
            int scanNumber = Integer.parseInt(matcher.group(1));
            this.itsScanNoScanIDMap.put(scanId, scanNumber);
            return scanNumber;

        } else {
            // Generated numbers ignore parsed ones. On a fresh instance, IDs "a" and "b" get 1 and
            // 2 even after "scan=1" was seen, and such a clash drops the later spectrum at the
            // containsKey check.
            int scanNumber = itsLastScanNo + 1;
            itsLastScanNo++;
            this.itsScanNoScanIDMap.put(scanId, scanNumber);
            return scanNumber;
        }
    }

    /**
     * This method extracts the information about MS level
     * returns the extracted value else returns 1
     */
    private int extractMSLevel(Spectrum spectrum) {

        List<CVParam> cvParams = spectrum.getCvParam();
        if (cvParams == null) {
            return 1;
        }

        // The first "ms level" param wins; without one the level stays 1.
        int msLevel = 1; //initializing to the default value of 1
        for (CVParam param : cvParams) {
            String value = param.getValue();
            String aName = param.getName();

            if (aName == null || value == null) {
                continue;
            }

            if (aName.equals("ms level")) {
                msLevel = Integer.parseInt(value);
                break;
            }
        }

        return msLevel;
    }

    /**
     * This method extracts the scan polarity of the given scan
     * and stores the positive or negative polarity text in itsPolarity.
     */
    private void extractPolarity(Spectrum spectrum) {

        List<CVParam> cvParams = spectrum.getCvParam();
        if (cvParams == null) {
            return;
        }

        // The first positive or negative scan param wins. Without either, itsPolarity is left
        // unchanged.
        for (CVParam param : cvParams) {
            String aName =  param.getName();

            if (aName == null) {
                continue;
            }

            if (aName.equals("positive scan")) {
                this.itsPolarity = MenuBundle.getValue("POSITIVE");
                break;
            }
            else if (aName.equals("negative scan")) {
                this.itsPolarity = MenuBundle.getValue("NEGATIVE");
                break;
            }
            
        }

        
    }
    /**
     * This method extract the value of base peak intensity for this spectrum
     * @param spectrum : Spectrum object
     * @return the value if found else 0, or 1 if the spectrum has no cvParams
     */
    private double extractBasePeakIntensity(Spectrum spectrum) {

        double aIntensity = 0;
        List<CVParam> cvParams = spectrum.getCvParam();
        if (cvParams == null) {
            return 1;
        }

        // The first "base peak intensity" param wins; a non-numeric value throws to the caller.
        for (CVParam param : cvParams) {
            String value = param.getValue();
            String aName = param.getName();

            if (aName == null || value == null) {
                continue;
            }


            if (aName.equals("base peak intensity")) {
                aIntensity = Double.parseDouble(value);
                break;
            }
        }
        return aIntensity;
    }

    /**
     * This method extract the value of total ion current for this spectrum
     * @param spectrum : Spectrum object
     * @return the value if found else 0, or 1 if the spectrum has no cvParams
     */
    private double extractTIC(Spectrum spectrum) {

        double aTIC = 0;

        List<CVParam> cvParams = spectrum.getCvParam();
        if (cvParams == null) {
            return 1;
        }

        for (CVParam param : cvParams) {
            String value = param.getValue();
            String aName = param.getName();

            if (aName == null || value == null) {
                continue;
            }


            if (aName.equals("total ion current")) {
                aTIC = Double.parseDouble(value);
                break;
            }
        }
        return aTIC;
    }


    /**
     * This method extract the information about retention time.
     * @param spectrum : Spectrum object
     * @return value of the scan start time, or 0 if not found
     */
    private double extractRetentionTime(Spectrum spectrum) {
        ScanList scanListElement = spectrum.getScanList();
        if (scanListElement == null) {
            return 0;
        }

        List<Scan> scanElements = scanListElement.getScan();
        if (scanElements == null) {
            return 0;
        }

        //iterate through the scan list to find the scan which has the retention time attribute defined
        for (Scan scan : scanElements) {
            List<CVParam> cvParams = scan.getCvParam();
            if (cvParams == null) {
                continue;
            }

            for (CVParam param : cvParams) {
                String value = param.getValue();
                String aName = param.getName();

                if (aName == null || value == null) {
                    continue;
                }

                double aRT = 0;
                if (aName.equals("scan start time")) {
                    aRT = Double.parseDouble(value);
                    return aRT;
                }
            }
        }

        return 0;
    }

    /**
     * This method extracts the selected ion m/z of the precursor, or 0 if not found.
     */
    private double extractPrecursorMz(Spectrum spectrum) {
        PrecursorList precursorListElement = spectrum.getPrecursorList();
        if (precursorListElement == null || precursorListElement.getCount().equals(0)) {
            return 0d;
        }

        List<Precursor> precursorList = precursorListElement.getPrecursor();

        // Only the first precursor with a selected ion list can supply a value. A missing or empty
        // list on it returns 0 without checking later precursors, while a null selectedIon list
        // moves on to the next precursor.
        for (Precursor parent : precursorList) {
            SelectedIonList selectedIonListElement = parent.getSelectedIonList();
            if (selectedIonListElement == null || selectedIonListElement.getCount().equals(0)) {
                return 0d;
            }

            List<ParamGroup> selectedIonParams = selectedIonListElement.getSelectedIon();
            if (selectedIonParams == null) {
                continue;
            }
               
            for (ParamGroup pg : selectedIonParams) {
               List<CVParam> pgCvParams = pg.getCvParam();
               // Within the ion params, the first "selected ion m/z" is returned.
               for(CVParam param:pgCvParams ) {
                    String value = param.getValue();
                    String aName = param.getName();

                    if (aName == null || value == null) {
                        continue;
                    }

                    double aPrecursorMZ = 0;
                    if (aName.equals("selected ion m/z")) {
                        aPrecursorMZ = Double.parseDouble(value);
                        return aPrecursorMZ;
                    }
                }
            }
        }

        return 0;
    }
     /**
     * This method extracts the charge state for this precursor.
     * @param spectrum : Spectrum object
     * @return default value as 1
     */

    private int extractPrecursorCharge(Spectrum spectrum) {
        PrecursorList precursorListElement = spectrum.getPrecursorList();
        if (precursorListElement == null || precursorListElement.getCount().equals(0)) {
            return 1;
        }

        List<Precursor> precursorList = precursorListElement.getPrecursor();

        // Same search order as extractPrecursorMz, with 1 instead of 0 as the fallback. A
        // precursor with an m/z but no charge state gives charge 1.
        for (Precursor parent : precursorList) {
            SelectedIonList selectedIonListElement = parent.getSelectedIonList();
            if (selectedIonListElement == null || selectedIonListElement.getCount().equals(0)) {
                return 1;
            }

            List<ParamGroup> selectedIonParams = selectedIonListElement.getSelectedIon();
            if (selectedIonParams == null) {
                continue;
            }

            for (ParamGroup pg : selectedIonParams) {
               List<CVParam> pgCvParams = pg.getCvParam();

               for(CVParam param:pgCvParams ) {

                    String value = param.getValue();
                    String aName = param.getName();

                    if (aName == null || value == null) {
                        continue;
                    }

                    int precursorCharge = 0;
                    if (aName.equals("charge state")) {
                        precursorCharge = Integer.parseInt(value);
                        return precursorCharge;
                    }
                }
            }
        }

        return 1;
    }

    /**
     * Returns the map held by this parser, which later parse calls keep adding to.
     */
    public Map<Integer, ScanData> getScanHeaderInfoMap() {
        return itsScanHeaderInfoMap;
    }

    public String getPolarity() {
        return itsPolarity;
    }

    public static void main(String args[]) {
        File aFile = new File("D:/_Exchange/Supported Files/SL/MZML/small.pwiz.1.1.mzML");
        MZMLParser mzmlParser = new MZMLParser(aFile);
    }

    /**
     * This method is used to parse the given document
     * and return a map of scan number to ScanData object.
     */
    public Object parse(File theFile) {
        // Instance state is reused: scans and ID numbers from earlier calls stay in place.
        this.itsFileToBeParsed = theFile;
        this.parseFileHeaders();
        return this.itsScanHeaderInfoMap;
    }

    /**
     * Always returns null.
     */
    public Object parse(File theFile, String theOutputPath) {
        return null;
    }

    public void setSGProgressBar(SGProgressBarDlg theSGProgressBar) {
        this.itsSGProgressBarDlg = theSGProgressBar;
    }
}

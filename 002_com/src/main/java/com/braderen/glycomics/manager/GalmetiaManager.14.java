package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.SwingUtilities;

public class GalmetiaManager extends AbstractManager implements Runnable {
    private GalmetiaModule itsGalmetiaModule;
    DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("###.###");
    private List itsMSProfileDataList;
    private Map itsNTerminalMap;
    private Map itsCTerminalMap;
    private Vector itsNTerminalVector= null;
    private Vector itsCTerminalVector= null;
    int itsIonMode=0;
    double itsAdductMass=0.0;
    int itsChargeState=0;

    private Map itsMatchPeptideMap;

    class LoadHighResultsClass implements Runnable {
        private int itsLoadingStatus = 0;

        public void run() {
        }

        public void CopyFile(File in, File out) throws Exception {
            FileInputStream fis = new FileInputStream(in);
            FileOutputStream fos = new FileOutputStream(out);
            byte[] buf = new byte[1024];
            int i = 0;
            // The file is copied in chunks of up to 1024 bytes. Only the count returned by each
            // read is written, so a short final chunk is copied exactly.
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
            fis.close();
            fos.close();
        }

        // Copies a resource from the "images" folder on the class path to the given file.
        public void CopyFile(String aInputFileName, File theOutputFile) throws Exception {
            ClassLoader aImageLoader = getClass().getClassLoader();
            // The resource is read relative to the class path root of this class's loader.
            InputStream in = aImageLoader.getResourceAsStream("images/" + aInputFileName);
            OutputStream out = new FileOutputStream(theOutputFile);
            int aTempValue;
            // The resource is copied one byte at a time until read returns -1.
            while ((aTempValue = in.read()) != -1) {
                out.write(aTempValue);
            }
            in.close();
            out.close();
        }

        public int getLoadingStatus() {
            return itsLoadingStatus;
        }
    }

    private class ShowHTPSelectProfileDlgPrgBarClass implements Runnable {
        private SGProgressBarDlg itsSGProgressBarDlg;
        private HTPSelectProfilesDlg itsHTPSelectProfilesDlg = null;
        private Vector itsHTPSelectProfileDataVector;
        private int itsHTPSearchType;

        public ShowHTPSelectProfileDlgPrgBarClass(SGProgressBarDlg theSLPrgBarDlg, int theHTPSearchType) {
            itsSGProgressBarDlg = theSLPrgBarDlg;
            // The progress dialog is made modal before it is shown, so it blocks input to the
            // other windows while the profiles load.
            itsSGProgressBarDlg.setModal(true);
            itsHTPSearchType = theHTPSearchType;
        }

        public void run() {
            // execute builds a Swing dialog, so it always runs on the event dispatch thread. From
            // any other thread it is queued with invokeLater.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        execute();
                    }
                });
            } else {
                execute();
            }
        }

        public void execute() {
            // A search type of 0 and a search type of 2 each read their own profile vector. Every
            // other type reads the Agilent CEF profiles with the fixed argument 9.
            if (itsHTPSearchType == 0) {
                itsHTPSelectProfileDataVector = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule()).getParentNameCountDataVectorForHTP();
            } else if (itsHTPSearchType == 2) {
                itsHTPSelectProfileDataVector = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule()).getParentNameProfileCountVectorForHTPForLCMS();
            } else {
                itsHTPSelectProfileDataVector = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule())
                        .getParentNameProfileCountVectorForHTP(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"), 9);
            }
            // The dialog is created only when there is at least one profile. Otherwise
            // getHTPSelectProfilesDlg returns null.
            if (itsHTPSelectProfileDataVector.size() > 0) {
                itsHTPSelectProfilesDlg = new HTPSelectProfilesDlg(itsTopFrame,
                        itsHTPSelectProfileDataVector, itsHTPSearchType, MenuBundle.getValue("SEARCH_PARAM_HIGH"), true);
            }
            // The progress dialog is completed whether or not any profiles were found.
            progressBarProperties();
        }

        private void progressBarProperties() {
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // When the dialog's check box is selected, it closes by itself. Otherwise it stays
            // open showing the completed message with a Close button.
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            }
        }

        private HTPSelectProfilesDlg getHTPSelectProfilesDlg() {
            return itsHTPSelectProfilesDlg;
        }

        private int getTotalProfileCount() {
            return itsHTPSelectProfileDataVector.size();
        }
    }

    // Matches the profile's m/z peaks against the N- and C-terminal fragments of each glycopeptide
    // and stores the percentage of matched fragments.
    public void calculatePeptideFragmatch(int theProfileNo){
        // The parameter type of the profile selects which stored search parameters are loaded.
        final int aSearchOption = itsGalmetiaModule.getParamType(theProfileNo);
        itsMSProfileDataList =
                itsTopFrame.getProfileManager().getMSProfileDataList(theProfileNo);
        // Index 0 of the profile data holds the m/z values and index 1 holds the intensities. The
        // m/z list is expected in ascending order for the sweep below.
        final List aMbYZList = (List) itsMSProfileDataList.get(0);
        final List aIntensityList = (List) itsMSProfileDataList.get(1);

        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(theProfileNo,aSearchOption);
        PeptideParameter aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
        List aNandCTerminalMapList = null;
        // The selected ion mode value 2 maps to +1 and every other value maps to -1, so itsIonMode
        // only ever holds a sign.
        itsIonMode =
                aStandardSearchParameters.getSelectedIonMode() == 2 ? 1 : -1;
        itsAdductMass = aStandardSearchParameters.getAdductMass();
        List aAdductDataList =
                aStandardSearchParameters.getAdductDataList();

        itsChargeState = new Integer(aStandardSearchParameters.getProductChargeState()).intValue();

        // Fragment matching runs only for a glycopeptide search with a non-empty peptide sequence
        // and a site of glycosylation. Otherwise the method stores nothing.
        if(aStandardSearchParameters.getIsGlycoPepSearch() && !aPeptideParameter.getPeptideSeq().equalsIgnoreCase("") && aPeptideParameter.isSiteOfGlycosylation() ) {
            aNandCTerminalMapList = new ArrayList();

            aNandCTerminalMapList = (ArrayList) getNandCTerminalMaps(aStandardSearchParameters,theProfileNo);
            for(int aNaTlist = 0;aNaTlist<aNandCTerminalMapList.size();aNaTlist++){
            // A fresh match map is created for each galmetia entry, so the percentages of different
            // glycans never mix.
            itsMatchPeptideMap = new LinkedHashMap();

            List aTempaNandCTerminalMapList = new ArrayList();
            Map aTempaNandCTerminalMap = (HashMap) aNandCTerminalMapList.get(aNaTlist);

            Iterator aIte =
                    aTempaNandCTerminalMap.keySet().iterator();
            int aProfileGalmetiaID =0;
            // Each map in the list is walked only for its keys. When a map holds several galmetia
            // IDs, the last key the iterator returns decides both aProfileGalmetiaID and the
            // fragment list used below.
            while (aIte.hasNext())
            {
                aProfileGalmetiaID =
                        Integer.parseInt(aIte.next().toString());
                aTempaNandCTerminalMapList= (ArrayList) aTempaNandCTerminalMap.get(aProfileGalmetiaID);
            }

            double aToleranceVal = aStandardSearchParameters.getPeakTolerance();

            // The fragment vectors are filled in the iteration order of the N- and C-terminal
            // maps. The sliding search below only stays correct if that order is ascending in m/z,
            // matching the ascending order of the peak list.
            if(aStandardSearchParameters.getIsGlycoPepSearch() &&  aTempaNandCTerminalMapList !=null) {
                itsNTerminalMap =(Map) aTempaNandCTerminalMapList.get(0);
                itsCTerminalMap=(Map) aTempaNandCTerminalMapList.get(1);
                itsNTerminalVector= new Vector();
                itsCTerminalVector= new Vector();

                Set aNTerminalKeySet = itsNTerminalMap.keySet();
                Set aCTerminalKeySet = itsCTerminalMap.keySet();

                Iterator aIt = aNTerminalKeySet.iterator();
                while(aIt.hasNext()){
                    String aFrgName = (String)aIt.next();
                    NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalMap.get(aFrgName);
                    itsNTerminalVector.add(aNTerminalFragmentInfo);
                }
                aIt = aCTerminalKeySet.iterator();
                while(aIt.hasNext()){
                    String aFrgName = (String)aIt.next();
                    CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalMap.get(aFrgName);
                    itsCTerminalVector.add(aCTerminalFragmentInfo);
                }
            }
            final DecimalFormat aFormat = Utility.getDecimalFormatInstance_FourDigits();
            double aLastNTerMbyZ=0.0, aLastCTerMbyZ=0.0,aFirstNTerMbyZ=0.0,aFirstCTerMbyZ=0.0;
            double aLastNTerMass=0.0, aLastCTerMass=0.0,aFirstNTerMass=0.0,aFirstCTerMass=0.0;
            if (aStandardSearchParameters.getIsGlycoPepSearch()) {
                // firstElement and lastElement throw NoSuchElementException on an empty Vector, so
                // a glycopeptide search needs at least one N-terminal and one C-terminal fragment.
                aLastNTerMbyZ = ((NTerminalFragmentInfo)itsNTerminalVector.lastElement()).getFragMbyZ();
                aLastCTerMbyZ = ((CTerminalFragmentInfo)itsCTerminalVector.lastElement()).getFragMbyZ();
                aFirstNTerMbyZ = ((NTerminalFragmentInfo)itsNTerminalVector.firstElement()).getFragMbyZ();
                aFirstCTerMbyZ = ((CTerminalFragmentInfo)itsCTerminalVector.firstElement()).getFragMbyZ();

                aLastNTerMass = ((NTerminalFragmentInfo)itsNTerminalVector.lastElement()).getFragMass();
                aLastCTerMass =((CTerminalFragmentInfo)itsCTerminalVector.lastElement()).getFragMass();
                aFirstNTerMass=((NTerminalFragmentInfo)itsNTerminalVector.firstElement()).getFragMass();
                aFirstCTerMass = ((CTerminalFragmentInfo)itsCTerminalVector.firstElement()).getFragMass();
            }

                // Charges run from 1 up to and including the product charge state. An adduct is
                // used only for the charges it lists.
                for (int aCharge = 1; aCharge <= itsChargeState; ++aCharge) {

                    for (int aAdductIndex = 0; aAdductIndex < aAdductDataList.size(); ++aAdductIndex) {

                        AdductData aAdductData = (AdductData) aAdductDataList.get(aAdductIndex);
                        if (aAdductData.getChargeStateList().contains(new Integer(aCharge))) {
                            // These counters reset for each adduct, so every charge and adduct
                            // pair scans the fragment lists from the start.
                            int aLastIteratedGlyCounter=0;
                            int aLastIteratedCrossCounter = 0;
                            int aLastIteratedCTerminalCounter = 0;
                            int aLastIteratedNTerminalCounter = 0;
                            if (aStandardSearchParameters.getIsGlycoPepSearch()) {
                                // The first and last fragment m/z values are recomputed for every
                                // charge and adduct pair, because the m/z of a fixed mass changes
                                // with both. The derivatisation value is passed one lower than the
                                // selected value.
                                aLastNTerMbyZ = Utility.calculateMZ(aLastNTerMass, aAdductData.getAdductMass(), null, "",
                                        0.0F, aCharge,
                                        aStandardSearchParameters.getSelectedIonMode(),
                                        aStandardSearchParameters.getSelectedDerivitisation() -
                                        1, aAdductData.getUserDefAdductCombinationData());
                                aLastCTerMbyZ = Utility.calculateMZ(aLastCTerMass, aAdductData.getAdductMass(),null, "",
                                                                   0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                aFirstNTerMbyZ = Utility.calculateMZ(aFirstNTerMass, aAdductData.getAdductMass(),null, "",
                                                                       0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                aFirstCTerMbyZ = Utility.calculateMZ(aFirstCTerMass, aAdductData.getAdductMass(),null, "",
                                                                       0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                            }
                            for (int aMbyZCount = 0;aMbyZCount < aMbYZList.size();aMbyZCount++) {
                                Double aDoubleVal = (Double) aMbYZList.get(aMbyZCount);
                                aFormat.format(aDoubleVal);
                                Double aUserMbyZVal = aDoubleVal;
                                // A fragment matches a peak when its m/z lies within the peak
                                // tolerance on either side, with both ends included.
                                double aMinVal = (aDoubleVal - aToleranceVal);
                                double aMaxVal = (aDoubleVal + aToleranceVal);
                                double aMinValNew =0.0;
                                double aMaxValNew =0.0;
                                // A peak is skipped when both the first N-terminal and the first
                                // C-terminal fragment already lie above its tolerance window. No
                                // fragment can match such a peak.
                                if (!((aFirstNTerMbyZ > aMaxVal) && (aFirstCTerMbyZ> aMaxVal))){
                                    // The window of the following peak decides where the next scan
                                    // resumes. The last peak has no successor, so its window stays
                                    // at 0.0 to 0.0 and never sets a resume point.
                                    if (aMbyZCount< aMbYZList.size()-1) {
                                        Double aDoubleValNew = (Double) aMbYZList.get(aMbyZCount + 1);
                                        aMinValNew = (aDoubleValNew - aToleranceVal);
                                        aMaxValNew = (aDoubleValNew + aToleranceVal);

                                    }
                                    boolean aNTerminalFlag = false;
                                    boolean aCTerminalFlag = false;

                                    if (aStandardSearchParameters.getIsGlycoPepSearch()) {
                                        // The scan starts at the index saved for the previous peak
                                        // rather than at 0. This is a merge-style sweep over two
                                        // ascending lists.
                                        for (int i = aLastIteratedNTerminalCounter;
                                                     i < itsNTerminalVector.size(); i++) {
                                                List aTempBestMatchingMods = new ArrayList();
                                            NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTerminalVector.elementAt(i);
                                                double aMbyZ = aNTerminalFragmentInfo.getFragMbyZ();
                                                aMbyZ = Utility.calculateMZ(aNTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(),null, "",
                                                                                   0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                                    String aFragmentName = aNTerminalFragmentInfo.getFragmentName();
                                                    // The map is keyed by fragment name, so a fragment
                                                    // matched by several peaks, charges or adducts is
                                                    // counted only once. Because N- and C-terminal
                                                    // fragments share this map, the two sets need
                                                    // distinct names to be counted separately.
                                                    itsMatchPeptideMap.put(aFragmentName,
                                                                            new Integer(i));

                                                    // When the fragment also falls in the next peak's
                                                    // window, the scan for the next peak resumes here,
                                                    // so that peak can still match it. Only the first
                                                    // such index is kept.
                                                    if (aMinValNew <= aMbyZ &&
                                                        aMbyZ <= aMaxValNew &&
                                                        !aNTerminalFlag) {
                                                        aLastIteratedNTerminalCounter =
                                                                i;
                                                        aNTerminalFlag = true;
                                                    }
                                        } else if (aMbyZ > aMaxVal && !aNTerminalFlag) {
                                                    aLastIteratedNTerminalCounter =
                                                            i;
                                                    break;
                                                }
                                            }

                                            for (int i = aLastIteratedCTerminalCounter;
                                                    i < itsCTerminalVector.size(); i++) {
                                                List aTempBestMatchingMods = new ArrayList();
                                                CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTerminalVector.elementAt(i);
                                                double aMbyZ = aCTerminalFragmentInfo.getFragMbyZ();
                                                aMbyZ = Utility.calculateMZ(aCTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(),null, "",
                                                                              0.0F, aCharge, aStandardSearchParameters.getSelectedIonMode(),aStandardSearchParameters.getSelectedDerivitisation()-1,aAdductData.getUserDefAdductCombinationData());
                                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                                    String aFragmentName = aCTerminalFragmentInfo.getFragmentName();
                                                    itsMatchPeptideMap.put(aFragmentName,
                                                                            new Integer(i));

                                                    if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew && !aCTerminalFlag) {
                                                        aLastIteratedCTerminalCounter = i;
                                                        aCTerminalFlag = true;
                                                    }
                                        } else if (aMbyZ > aMaxVal && !aCTerminalFlag) {
                                                    aLastIteratedCTerminalCounter =
                                                            i;
                                                    break;
                                                }

                                            }
                                        }
                                }
                            }
                        }
                    }
                }
                double aPepMatch = 0.0;
                if(itsMatchPeptideMap.size()!=0){
                    // Percentage of all fragments that matched. For example, 6 matched names out
                    // of 10 N-terminal plus 10 C-terminal fragments gives 6 * 100 / 20 = 30.0.
                    aPepMatch = (((double)itsMatchPeptideMap.size() *100)/(itsNTerminalVector.size()+itsCTerminalVector.size()));
                    // The value is rounded through the "###.###" format, so 33.33333 becomes
                    // 33.333. Parsing it back assumes the format writes a '.' decimal separator.
                    aPepMatch = new Double(itsDecimalFormat.format(aPepMatch)).doubleValue();
                }
                // The stored value is written even when nothing matched, so a profile with no
                // matches gets 0.0.
                itsGalmetiaModule.UpdatePeptidePercentMatch(aProfileGalmetiaID,aPepMatch);

            }
        }
    }


    public class FileComparator implements Comparator{
        public int compare(Object obj, Object obj1) {
            String aSub1=((File)obj).getName();
            String aSub2=((File)obj1).getName();
            // The sort key is the text between the first '_' and ".xml", read as an integer. For
            // example, "run_12.xml" gives 12, so "run_2.xml" sorts before "run_10.xml". A name
            // without that pattern, or with non-digits in that part, throws at runtime.
            aSub1=aSub1.substring(aSub1.indexOf("_")+1,aSub1.indexOf(".xml"));
            aSub2=aSub2.substring(aSub2.indexOf("_")+1,aSub2.indexOf(".xml"));
            if(new Integer(aSub1).intValue() > new Integer(aSub2).intValue()) {
                return 1;
            }
            else if(new Integer(aSub1).intValue() < new Integer(aSub2).intValue()){
                return -1;
            }
            else{
                return 0;
            }
        }
    }

    public class XMLFileFilter implements FileFilter {
        public boolean accept(File file) {
            // The filter accepts names that end in "xml" in any letter case and contain an '_'.
            // This matches the shape FileComparator expects, although a name ending in "xml"
            // without the dot still passes.
            if((file.getName().toLowerCase().endsWith("xml")) && (file.getName().indexOf("_") !=-1) ){
                    return true;
            }  else {
                    return false;
            }
        }
    }


    public List getIsReportToBeGenerate(int theSearchType){
        int aActionNo=itsTopFrame.getActionNo();

        // With an action number of 0, the number is taken from index 2 of the profile-and-process
        // list for the given search type.
        if(itsTopFrame.getActionNo()==0){
                List aList = itsTopFrame.getProfileManager().getProfileAndProcessID(theSearchType);
                aActionNo = Utility.getIntFromString(aList.get(2).toString());
            }
        List aGenerateReportList = itsGalmetiaModule.getIsReportToGenerateANDHtml(aActionNo,theSearchType);
        return aGenerateReportList;
    }

}

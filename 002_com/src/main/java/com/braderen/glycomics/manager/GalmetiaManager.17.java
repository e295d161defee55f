package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GalmetiaManager extends AbstractManager implements Runnable {

    private SGProgressBarDlg itsSGProgressBarDlg;

    /**
     * Returns fragment details for one galmetia. A connection failure shows an error and returns
     * null; an exception while checking the connection is only printed and the lookup goes on.
     */
    public FragmentInfoDetail getGalmetiaFragmnetInfoDetails(int theProfileID, int theGalmetiaNumber) {
        FragmentInfoDetail aFragmentInfoDetail = null;
        String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(theGalmetiaNumber);

        SGFetchLocalResults aResults = null;
        String aSimURL = "";

        try {

            aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
            String aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
            if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return null;
            }

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }

        // With a cached detail object the local search is asked first; without one the report
        // lookup is used, with all fragment options set to 1.
        if (aObj != null) {
            try {
                itsTopFrame.setErrorFlag(false);
                aResults = new SGFetchLocalResults(aSimURL, aOutputFilePath, aObj);
                aResults.execute();
                aFragmentInfoDetail = aResults.getFragInfo();
            } catch (Exception theEx) {
                theEx.printStackTrace();
            }
        } else {
            aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetiaForReport(theProfileID, itsTopFrame.getGalmetiaModule().getGalmetiaID(theGalmetiaNumber), theGalmetiaNumber, 1, 1, 1, 1, 1, true);
        }
        return aFragmentInfoDetail;
    }

    /**
     * Fetches fragment details from the local fragment search URL, falling back to the object it
     * was given when the server returns an empty body. Runs synchronously on the calling thread.
     */
    class SGFetchLocalResults {

        /**
         * Starts as an empty detail, so getFragInfo never returns the field's initial null even
         * when the connection fails.
         */
        FragmentInfoDetail itsFragInfoDetails = new FragmentInfoDetail();
        String itsSimUrl = null;
        String itsOutputFilePath = null;
        FragmentInfoDetail itsFragInfoDetailObj = null;

        public SGFetchLocalResults(String theSimURL, String theOutputFilePath, FragmentInfoDetail theObj) {
            itsSimUrl = theSimURL;
            itsOutputFilePath = theOutputFilePath;
            itsFragInfoDetailObj = theObj;
        }

        /**
         * Reads the response only after the stream is opened; a content length of 0 means the
         * local database has nothing, so the caller's object is returned unchanged. An unknown
         * length (-1) is treated as data and parsed.
         */
        private void execute() {
            try {
                URL aURL = new URL(itsSimUrl);
                URLConnection aCon = aURL.openConnection();
                //Get response data
                InputStream aInput = aCon.getInputStream();
                if (aCon.getContentLength() == 0) { //there is no value in local database
                    itsFragInfoDetails = itsFragInfoDetailObj;
                } else {
                    FragmentParser aFragmentParserObj = new FragmentParser();
                    try {
                        itsFragInfoDetails = aFragmentParserObj.parse(aInput);
                    } catch (Exception theEx) {
                        theEx.printStackTrace();
                    }
                    // Parser errors are reported to the user here but the partly parsed or default
                    // result is still returned, so callers cannot tell an error from an empty
                    // result.
                    if (aFragmentParserObj.getIsError()) {
                        String aErrorMsg = aFragmentParserObj.getErrorMsg();
                        // This one error key gets a panel with a link instead of a plain bundle
                        // message; any other key is looked up in MSGBundle.
                        if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                            JPanel aMsgPanel = itsTopFrame.getGalmetiaManager().getHyperLinkLbl(aErrorMsg);
                            JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            } catch (Exception theE) {
                theE.printStackTrace();
            }
        }

        public FragmentInfoDetail getFragInfo() {
            return itsFragInfoDetails;
        }
    }

    /**
     * Builds the annotated peak list for one glycopeptide. The map holds the adduct flag and the
     * peak rows; null is returned if any step throws.
     */
    public Map getGPQAAnnotationReportData(int theProfileGalmetiaID1, int theProfileGalmetiaID2, int theProfilePeptideID, int theProfileNo,
            GPQCPeptideInfo theGPQCPepInfo, StandardSearchParameters theSearchParameters, int theFragmentMatchType) {

        ArrayList aProfileGalmetiaIDList = new ArrayList();
        Map aMsAnnotationMap = new HashMap();
        Map aNTermFragInfo = null;
        Map aCTermFragInfo = null;
        Vector aMatchedDataVector = null;
        Vector aGlyPepFragInfo = null;
        Vector aDataVector = null;
        boolean isFragmentsExist = true;
        boolean isFragExists = false;
        boolean isPeptideIsGlycoPeptide = false;

        // -1 marks an absent galmetia, so the list holds zero, one or two IDs.
        if (theProfileGalmetiaID1 != -1) {
            aProfileGalmetiaIDList.add(Integer.valueOf(theProfileGalmetiaID1));
        }
        if (theProfileGalmetiaID2 != -1) {
            aProfileGalmetiaIDList.add(Integer.valueOf(theProfileGalmetiaID2));
        }

        // With no galmetia IDs the peptide is treated as a glycopeptide and the stored fragment
        // check is skipped.
        if (aProfileGalmetiaIDList.size() > 0) {
            isFragExists = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().isFragmentResultExist(aProfileGalmetiaIDList, theProfilePeptideID);
        } else {
            isPeptideIsGlycoPeptide = true;
        }

        String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        String aPepSeq = theGPQCPepInfo.getSequence();
        double aPepMass = theGPQCPepInfo.getPeptideMass();
        List aProfileGlyIdList = aProfileGalmetiaIDList;
        List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideID);
        int[] aGSiteArr = new int[aGSiteList.size()];
        StructureInfoDetail[] aStructInfo = new StructureInfoDetail[aGSiteList.size()];
        double[] aGlyMassArray = new double[aGSiteList.size()];
        String[] aGalmetiaIDArray = new String[aGSiteList.size()];
        int[] aSearchResultItemIDArr = new int[aGSiteList.size()];

        try {

            // Galmetia arrays are filled by site index, so with galmetia IDs present the site list
            // must be no longer than the ID list, or get(aI) throws and the method returns null.
            // With no IDs each site gets null structure, mass 0, empty ID and -1.
            for (int aI = 0; aI < aGSiteList.size(); aI++) {
                if (!aProfileGlyIdList.isEmpty()) {
                    aStructInfo[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(((Integer) aProfileGlyIdList.get(aI)).intValue());
                    aGlyMassArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaMass((Integer) aProfileGlyIdList.get(aI));
                    aGalmetiaIDArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaID(((Integer) aProfileGlyIdList.get(aI)).intValue());
                    aSearchResultItemIDArr[aI] = (Integer) aProfileGlyIdList.get(aI);
                } else {
                    aStructInfo[aI] = null;
                    aGlyMassArray[aI] = 0;
                    aGalmetiaIDArray[aI] = "";
                    aSearchResultItemIDArr[aI] = -1;
                }
                // Sites are stored as text or numbers; toString lets either parse as int.
                aGSiteArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
            }


            FragmentInfoDetail[] aInfoArray = itsTopFrame.getGPQCManager().getGalmetiaFragInfoFromLocalDB(aProfileGlyIdList, 1, 1, 1, 1);
            String[] aGalmetiaSeqArr = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaSequences(aProfileGlyIdList);
            FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
            // One missing stored fragment set marks the whole set as absent, so the fetcher must
            // compute or fetch fragments.
            for (int aI = 0; aI < aInfoArray.length; aI++) {
                if (aInfoArray[aI] == null) {
                    isFragmentsExist = false;
                }
            }
            // For a glycopeptide with no galmetia IDs, one empty detail per site replaces the
            // database result and fragments are counted as present.
            if (isPeptideIsGlycoPeptide) {
                aInfoArray = new FragmentInfoDetail[aGSiteArr.length];
                for (int aI = 0; aI < aGSiteArr.length; aI++) {
                    aInfoArray[aI] = new FragmentInfoDetail();
                    isFragmentsExist = true;
                }
            }

            boolean aIsUserDefAdductCombinationSelected_ForSelectedNode = false;
            if (theSearchParameters != null) {
                aIsUserDefAdductCombinationSelected_ForSelectedNode = theSearchParameters.isUserDefAdductCombinationForSearch();

            }

            String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();

            GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport aResults = new GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport(
                    aSimURL, aOutputFilePath, aInfoArray, this.itsSGProgressBarDlg, aPepSeq, aGlyMassArray, aGSiteArr, aGalmetiaIDArray,
                    aProfileGalmetiaIDList, isFragmentsExist, itsTopFrame, theSearchParameters, aPepMass, 1, 1, 1, 1, 1, theProfileNo, theGPQCPepInfo);

            aResults.execute();
            aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
            aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
            aNTermFragInfo = aResults.getNTermPeptideFragInfo();
            aCTermFragInfo = aResults.getCTermPeptideFragInfo();

            List aMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(theProfileNo);
            MSAnnotationPanel aMSAnnotationPanel = new MSAnnotationPanel(aMSProfileDataList, aFragmentInfoDetail, aNTermFragInfo,
                    aCTermFragInfo, aGlyPepFragInfo, itsTopFrame, aProfileGlyIdList, aGalmetiaIDArray, aGSiteArr, aGlyMassArray,
                    aGalmetiaSeqArr, aPepSeq, true, aIsUserDefAdductCombinationSelected_ForSelectedNode, theProfileNo, theProfilePeptideID,
                    theSearchParameters, aPepMass, true);

            // The map key comes from MenuBundle, so readers of the map must use the same bundle
            // value.
            if (aMSAnnotationPanel.getIsUserDefinedAdductSelected()) {
                aMsAnnotationMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
            } else {
                aMsAnnotationMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
            }

            aDataVector = aMSAnnotationPanel.getTableModel().getDataVector();

            // Match type 1 keeps only matched peaks; any other value returns every row.
            if (theFragmentMatchType == 1) {
                // keep only the rows whose annotation column is HTML-formatted (matched peaks)
                aMatchedDataVector = new Vector();
                for (int i = 0; i < aDataVector.size(); i++) {
                    Vector aRowDataVector = (Vector) aDataVector.get(i);
                    // Column 4 is cast to String, so a null or non-string cell there throws and
                    // ends the method with null.
                    if (((String) aRowDataVector.get(4)).startsWith("<html>")) {
                        aMatchedDataVector.add(aRowDataVector);
                    }
                }
                aMsAnnotationMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aMatchedDataVector);
            } else {
                aMsAnnotationMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aDataVector);
            }

            return aMsAnnotationMap;
        } catch (Exception theE) {
            theE.printStackTrace();
        }

        return null;
    }

}

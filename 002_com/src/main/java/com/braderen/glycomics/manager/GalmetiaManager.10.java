package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.PeptideFragmentGenerator;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Manager for galmetia fragment searches. It fetches fragment details from the search server, reads
 * the zipped XML results into a FragmentInfoDetail, stores them through the GalmetiaModule and shows
 * them in a ShowAllFragmentsDlg.
 */
public class GalmetiaManager extends AbstractManager implements Runnable
{

    private GalmetiaModule itsGalmetiaModule;
    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;
    private StructureInfoDetail itsStructureInfoDetail;
    private GalmetiaDrawingManager itsGalmetiaDrawingManager;
    private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;

    private ShowAllFragmentsDlg itsShowAllFragmentsDlg;
    private FragmentInfoDetail itsFragmentInfoDetail;

    /**
     * Builds the N- and C-terminal peptide fragment maps for the selected profile glycans.
     *
     * @param theSearchParameters the search parameters holding the peptide parameters
     * @param theGalmetiaKey the galmetia key, or -1 for the active frame
     * @param theIsGenerateReport whether the key is used directly for a report
     *
     * @return a list with the N-terminal and the C-terminal map, or null if none was built
     */
    public List getNandCTerminalMaps(StandardSearchParameters theSearchParameters, int theGalmetiaKey, boolean theIsGenerateReport)
    {
        List aNandCTerminalMapList = null;
        Map aNandCTerminalMap = null;
        try
        {
            List<Integer> aSelectedProfileGalmetiaID = new ArrayList<Integer>();
            // A report uses the key itself as the profile galmetia id. -1 means the active frame's
            // key. Any other key is treated as a profile and expanded to all of its profile galmetia
            // ids.
            if (theIsGenerateReport)
            {
                aSelectedProfileGalmetiaID.add(theGalmetiaKey);
            }
            else if (theGalmetiaKey == -1)
            {
                aSelectedProfileGalmetiaID.add(TopFrame.ACTIVE_FRAME.getKey());
            }
            else
            {
                aSelectedProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIdForProfile(theGalmetiaKey);
            }

            PeptideParameter aPeptideParameter = theSearchParameters.getPeptideParameter();

            // Peptide fragments are built only for a glycopeptide search with a non-empty peptide
            // sequence and a site of glycosylation set. Otherwise the method returns null.
            if ((theSearchParameters.getIsGlycoPepSearch()) && (!aPeptideParameter.getPeptideSeq().equalsIgnoreCase("")) && (aPeptideParameter.isSiteOfGlycosylation()))
            {
                // Each pass replaces aNandCTerminalMapList, so with several profile glycans only
                // the maps of the last one are returned. Maps for earlier glycans are still
                // generated and stored.
                for (Integer aProfileGalmetiaId : aSelectedProfileGalmetiaID)
                {

                    PeptideFragment aPeptideFragment = itsGalmetiaModule.getPepFragInfo(aProfileGalmetiaId);

                    // Maps are generated and stored on the first request. Later requests read the
                    // stored fragment back and sort it by value.
                    if (aPeptideFragment == null)
                    {
                        PeptideFragmentGenerator aPeptideFragmentGenerator = new PeptideFragmentGenerator(itsGalmetiaModule.getGalmetiaID(aProfileGalmetiaId), aPeptideParameter, itsGalmetiaModule.getCompGalmetiaMass(aProfileGalmetiaId), theSearchParameters.getSelectedIonMode(), theSearchParameters.getAdductMass(), theSearchParameters);

                        Map aNTermFragMap = aPeptideFragmentGenerator.generateNTerminalFragments();
                        Map aCTermFragMap = aPeptideFragmentGenerator.generateCTerminalFragments();

                        PeptideFragment aTempPeptideFragment = new PeptideFragment();
                        aTempPeptideFragment.setNTerminalFragMap(aNTermFragMap);
                        aTempPeptideFragment.setCTerminalFragMap(aCTermFragMap);

                        // A failure to store the maps is only printed. The freshly generated maps
                        // are still returned, so the next call generates them again.
                        try
                        {
                            itsGalmetiaModule.addPepFragInfo(aProfileGalmetiaId, aTempPeptideFragment);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();

                        }

                        // The list always holds two entries: index 0 is the N-terminal map and
                        // index 1 is the C-terminal map. Callers read it by these positions.
                        aNandCTerminalMapList = new ArrayList(2);
                        aNandCTerminalMapList.add(aNTermFragMap);
                        aNandCTerminalMapList.add(aCTermFragMap);
                    }
                    else
                    {
                        Map aNterFragMap = aPeptideFragment.getNTerminalFragMap();

                        LinkedHashMap aNterSortedMap = Utility.sortMapByValue(aNterFragMap);

                        Map aCterFragMap = aPeptideFragment.getCTerminalFragMap();

                        LinkedHashMap aCterSortedMap = Utility.sortMapByValue(aCterFragMap);

                        aNandCTerminalMapList = new ArrayList(2);
                        aNandCTerminalMapList.add(aNterSortedMap);
                        aNandCTerminalMapList.add(aCterSortedMap);
                    }
                }
            }
        }
        catch (Exception theE)
        {
            theE.printStackTrace();
        }

        // An empty or unbuilt list becomes null, so callers need to check only for null.
        if ((aNandCTerminalMapList != null) && (!aNandCTerminalMapList.isEmpty()))
        {
            return aNandCTerminalMapList;
        }
        else
        {
            return null;
        }

    }

    /**
     * Loads a stored FragmentInfoDetail from the database for a key and fragment id while a
     * progress dialog is open.
     */
    class SGFetchFromDB implements Runnable
    {

        FragmentInfoDetail aObj;
        SGProgressBarDlg aSGProgressBarDlg;
        int aKey;
        int aFragID = -1;

        public SGFetchFromDB(int theKey, int theFragID, SGProgressBarDlg theSGProgressBarDlg)
        {
            aKey = theKey;
            aFragID = theFragID;
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        @Override
        public void run()
        {
            // execute() always runs on the Swing event thread, because it changes the progress
            // dialog. A call from another thread is queued there and returns before the load has
            // happened.
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        execute();
                    }
                });
            }
            else
            {
                execute();
            }

        }

        private void execute()
        {
            try
            {

                aObj = itsGalmetiaModule.getFragmentInfoDetailObj(aKey, aFragID);

            }
            catch (Exception e)
            {
                // ignored, aObj stays null
            }
            // The progress bar becomes finite only when a detail object was found. If the lookup
            // fails, aObj stays null and the bar is left as it was.
            if (aObj != null)
            {
                aSGProgressBarDlg.setProgressBarFinite();
            }

            // The dialog is disposed here only when its check box is selected. Otherwise it stays
            // open.
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
        }

        /**
         * Returns null until execute() has run, and also when the lookup failed.
         */
        public FragmentInfoDetail getObj()
        {
            return aObj;
        }
    }

    /**
     * Reads the zipped fragment result from theInputStream, parses every contained XML file into
     * one FragmentInfoDetail, stores it for the active frame and shows it in the all-fragments
     * dialog. Every failure ends the method after at most one error message.
     */
    public void launchFragments(InputStream theInputStream)
    {
        FragmentInfoDetail aFragmentDetailInfoObj;
        FragmentInfoDetail aLastResultFragmentDetailInfoObj;

        String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        URLZipFileCreater aZipper = new URLZipFileCreater();

        // The stream is unpacked into files named aOutputFilePath followed by 1..aNoOfFiles and
        // ".xml". The loop below relies on this numbering, starting at 1. For example, 3 files
        // gives names ending in "1.xml", "2.xml" and "3.xml".
        int aNoOfFiles = aZipper.getFragFileFromStream(theInputStream, aOutputFilePath);

        FragmentParser aFragmentParserObj = new FragmentParser();

        aFragmentDetailInfoObj = new FragmentInfoDetail();

        aLastResultFragmentDetailInfoObj = new FragmentInfoDetail();

        byte[][] aBArr = new byte[aNoOfFiles][];
        int aCount = 0;
        File aFile;

        for (int i = 1; i <= aNoOfFiles; i++)
        {

            // Each file is read into memory, deleted, written back with the same bytes, parsed and
            // deleted again. No result file is left in the temp folder after a successful pass.
            aFile = new File(aOutputFilePath + i + ".xml");

            try
            {

                byte[] aByteArray = getBytesFromFile(aFile);
                aBArr[aCount] = aByteArray;

                aCount++;
                aFile.delete();

                aFile = new File(aOutputFilePath + i + ".xml");
                FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
                aFileOutputStream.write(aByteArray);
                aFileOutputStream.close();
                // The parser adds to the same detail object on every pass, so the fragments of all
                // files end up in one result.
                aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);
                aFile.delete();
                aFile = null;
                aByteArray = null;
                System.gc();

            }
            catch (NullPointerException ne)
            {

                ne.printStackTrace();

                // Only the first error shows a message. Once the error flag is set, later failures
                // return silently.
                if (!itsTopFrame.getErrorFlag())
                {

                    // If the progress dialog is showing, it is closed first. When its option is 1
                    // or 2, the method ends without any message and without setting the error
                    // flag.
                    if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
                    {

                        itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                        if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                        {
                            return;
                        }

                    }

                    itsTopFrame.setErrorFlag(true);
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }
                else
                {
                    return;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();

                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
                {

                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                    {
                        return;
                    }

                }

                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }

        }

        // The parser reports its own errors through a flag rather than by throwing. Nothing is
        // stored or shown when the flag is set.
        if (aFragmentParserObj.getIsError())
        {

            if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
            {

                itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                {
                    return;
                }

            }

            String aErrorMsg = aFragmentParserObj.getErrorMsg();
            // An expired activation is shown with a hyperlink panel. INVALID_KEY_MSG is resolved
            // through MSGBundle, while any other error text is shown exactly as the parser gave
            // it.
            if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
            {
                JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
                JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                if (aErrorMsg.equalsIgnoreCase("INVALID_KEY_MSG"))
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    JOptionPane.showMessageDialog(itsTopFrame, aErrorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
            }
            return;
        }

        try
        {

            // The result is stored under the active frame's key. A storage failure ends the method
            // before the dialog is built.
            itsGalmetiaModule.addFragmentInfoDetails(TopFrame.ACTIVE_FRAME.getKey(), aFragmentDetailInfoObj);

        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (!itsTopFrame.getErrorFlag())
            {

                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
                {

                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2) || (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1))
                    {
                        return;
                    }

                }

                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else
            {
                return;
            }

        }

        // Standard Search Result
        StandardSearchParameters aSearchParameters = null;
        PeptideParameter aPeptideParameter = null;
        // Search parameters are used only for a profile, LC-MS analysis or quantitation node, or
        // for a structure node when the selected tab is not the similar-structure tab. In every
        // other case the dialog is shown without peptide maps.
        if ((TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) || (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) || (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) || ((TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) && !TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))))
        {
            aSearchParameters = getStandardSearchParameters();
            aPeptideParameter = aSearchParameters.getPeptideParameter();
        }

        if ((aSearchParameters != null) && (aPeptideParameter != null) && (aSearchParameters.getIsGlycoPepSearch()) && (!aPeptideParameter.getPeptideSeq().equalsIgnoreCase("")) && (aPeptideParameter.isSiteOfGlycosylation()))
        {
            List aNandCTerminalMapList = (ArrayList) getNandCTerminalMaps(aSearchParameters, -1);

            // Index 0 holds the N-terminal map and index 1 the C-terminal map, matching the order
            // built in getNandCTerminalMaps.
            Map aNTermFragMap = (Map) aNandCTerminalMapList.get(0);
            Map aCTermFragMap = (Map) aNandCTerminalMapList.get(1);

            itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(itsTopFrame, aFragmentDetailInfoObj, itsStructureInfoDetail, itsGalmetiaDrawingManager, MenuBundle.getValue("FRAG_SEARCG_HELP"), aNTermFragMap, aCTermFragMap);

        }
        else
        {
            itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(itsTopFrame, aFragmentDetailInfoObj, itsStructureInfoDetail, itsGalmetiaDrawingManager, MenuBundle.getValue("FRAG_SEARCG_HELP"));

        }

        itsShowAllFragmentsDlg.showDialog(itsGalmetiaDrawingAttributes, itsGalmetiaSrchAnalysisManager.getGalmetiaAnalysis());

        // The dialog and the detail object are released after showDialog returns.
        itsShowAllFragmentsDlg = null;
        aFragmentDetailInfoObj = null;
        System.gc();

    }

    public void setFragmentInfoDetail(FragmentInfoDetail theFragmentInfoDetail)
    {
        this.itsFragmentInfoDetail = theFragmentInfoDetail;

    }

    public FragmentInfoDetail getFragmentInfoDetail()
    {
        return itsFragmentInfoDetail;

    }

    /**
     * Requests fragment details for one search result item from the server. The result is either
     * parsed directly, or unpacked, parsed and optionally stored. Returns null on any error, after
     * at most one message.
     */
    public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String theGalmetiaID, int theSearchResultItemID, int theSG, int theSC, int theGG, int theCG, int theLinear, boolean theIsToBeSaved, SGProgressBarDlg theSGProgressBarDlg)
    {
        int aSelectedProfileNo = itsTopFrame.getSelectedProfileNo();
        int aRCondNo = itsGalmetiaModule.getR_ConditionNo(aSelectedProfileNo);
        String aGalmetiaID = theGalmetiaID;
        FragmentInfoDetail aFragmentDetailInfoObj = null;

        if (itsTopFrame.getGalmetiaDrawingAttributes() == null)
        {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // The error flag is cleared at the start, so the first failure of this call shows its
        // message.
        itsTopFrame.setErrorFlag(false);

        boolean isRunFromIDE = Application.IS_RUNNING_IDE;

        try
        {
            String aURLStr = "";

            int aIonMode = getIonMode();

            int aAdductType = getAdduct();

            double aAdductMass = getAdductMass();

            float aPeptideMass = getPeptideMass();

            String aPeptideSequence = getPeptideSequence();

            String aSelReducingTerminal = getSelectedReducing();

            int aIncludeDerivative = itsGalmetiaModule.getIncludeDerivative(theSearchResultItemID);

            String aUserDefAdductCombinationStr = getUserDefAdductCombinationParsableString();

            String aChargeState = getChargeState();

            // theGalmetiaID is replaced by the id stored for theSearchResultItemID. The URL
            // therefore uses the stored id, while aGalmetiaID keeps the value passed in.
            theGalmetiaID = itsGalmetiaModule.getGalmetiaID_New(theSearchResultItemID);

            aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo, theGalmetiaID, theSG, theSC, theGG, theCG, theLinear, aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass, aPeptideSequence, aIncludeDerivative, aUserDefAdductCombinationStr, aChargeState);

            GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();

            InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr, theIsToBeSaved);

            FragmentParser aFragmentParserObj = new FragmentParser();

            aFragmentDetailInfoObj = new FragmentInfoDetail();

            if (theIsToBeSaved)
            {
                String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

                URLZipFileCreater aZipper = new URLZipFileCreater();

                // The same numbered-file scheme is used as in launchFragments: files 1..aNoOfFiles
                // are read, rewritten, parsed into one detail object and deleted.
                int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream, aOutputFilePath);

                aFragmentDetailInfoObj = new FragmentInfoDetail();

                byte[][] aBArr = new byte[aNoOfFiles][];
                int aCount = 0;

                File aFile;
                for (int i = 1; i <= aNoOfFiles; i++)
                {

                    aFile = new File(aOutputFilePath + i + ".xml");

                    try
                    {

                        byte[] aByteArray = getBytesFromFile(aFile);
                        aBArr[aCount] = aByteArray;

                        aCount++;
                        aFile.delete();

                        aFile = new File(aOutputFilePath + i + ".xml");
                        FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
                        aFileOutputStream.write(aByteArray);
                        aFileOutputStream.close();

                        aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);

                        aFile.delete();

                        aFile = null;
                        aByteArray = null;

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                aFile = null;

                if (theIsToBeSaved && (aFragmentDetailInfoObj != null))
                {
                    // The result is stored only when a progress dialog is given and its option is
                    // neither 1 nor 2. Without a dialog, nothing is stored even when
                    // theIsToBeSaved is true.
                    if ((theSGProgressBarDlg != null) && (theSGProgressBarDlg.getOption() != 1) && (theSGProgressBarDlg.getOption() != 2))
                    {
                        itsGalmetiaModule.addFragmentInfoDetails(theSearchResultItemID, aFragmentDetailInfoObj);
                    }
                }

            }
            else
            {
                // Without saving, the stream is parsed directly and nothing is written to disk.
                aFragmentDetailInfoObj = aFragmentParserObj.parse(aInputStream);
            }

            if (aFragmentParserObj.getIsError())
            {

                String aErrorMsg = aFragmentParserObj.getErrorMsg();
                if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
                {
                    JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
                    JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                else
                {

                    // Here every error except an expired activation is resolved through MSGBundle,
                    // unlike launchFragments, which does this only for INVALID_KEY_MSG.
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }
            else
            {
                return aFragmentDetailInfoObj;
            }
        }
        catch (NullPointerException ne)
        {
            // Both cursors are reset to the default before the message is shown, so the busy
            // cursor does not stay after a failure.
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ne.printStackTrace();

            if (!itsTopFrame.getErrorFlag())
            {

                itsTopFrame.setErrorFlag(true);

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            else
            {
                return null;
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (!itsTopFrame.getErrorFlag())
            {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            else
            {
                return null;
            }

        }

    }

}

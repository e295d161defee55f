package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

    private GalmetiaDrawingAttributes galmetiaDrawingAttributes;
    private StructureInfoDetail structureInfoDetail;
    private GalmetiaDrawingManager galmetiaDrawingManager;
    private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;
    private ShowAllFragmentsDlg showAllFragmentsDlg;
    @Autowired
    private GalmetiaInfoModule galmetiaInfoModule;
    @Autowired
    private LastSearchParamsModule lastSearchParamsModule;

    /**
     * Unpacks the fragment result stream into numbered XML files, parses them all into one
     * FragmentInfoDetail and shows it in the fragment dialog. Any failure ends the method early
     * after at most one error dialog.
     */
    public void launchFragments(InputStream theInputStream) {

        String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        URLZipFileCreater zipper = new URLZipFileCreater();
        // noOfFiles is the count of files written as outputFilePath + "1.xml" up to outputFilePath
        // + noOfFiles + ".xml". When it is 0 the loop is skipped and an empty FragmentInfoDetail
        // goes on to the dialog.
        int noOfFiles = zipper.getFragFileFromStream(theInputStream, outputFilePath);

        FragmentParser fragmentParserObj = new FragmentParser();
        FragmentInfoDetail fragmentDetailInfoObj = new FragmentInfoDetail();
        FragmentInfoDetail tempFragmentDetailInfoObj = new FragmentInfoDetail();
        String filePath = null;
        File file;
        byte[] byteArray;
        int count = 0;
        byte byteArrs[][] = new byte[noOfFiles][];

        try {
            // The index starts at 1 to match the zipper's file naming, not the array index. count
            // tracks the array slot instead.
            for (int i = 1; i <= noOfFiles; i++) {
                filePath = outputFilePath + i + ".xml";
                file = new File(filePath);
                // Each file is read into memory, deleted and written back with the same bytes
                // before parsing. It is then deleted again, so no fragment file is left in the
                // temp folder after the loop.
                byteArray = getBytesFromFile(file);
                byteArrs[count] = byteArray;
                count++;
                file.delete();
                file = new File(outputFilePath + i + ".xml");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArray);
                fileOutputStream.close();
                // The parser takes the previous result and returns the updated one, so details
                // from every file build up in a single object.
                fragmentDetailInfoObj = fragmentParserObj.parse(file, fragmentDetailInfoObj);
                file.delete();
                System.gc();
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            if (!getTopFrame().getErrorFlag()) {
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                    galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    // If the progress dialog's option is 1 or 2 after it is closed, no error
                    // message is shown.
                    if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                        return;
                    }
                }
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return;
        } catch (Exception exe) {
            exe.printStackTrace();
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    return;
                }
            }
            getTopFrame().setErrorFlag(true);
            JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Parser-level errors are reported only after every file has been processed. The message
        // key picks the dialog form.
        if (fragmentParserObj.getIsError()) {
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    return;
                }
            }
            String errorMsg = fragmentParserObj.getErrorMsg();
            // ACT_EXPIRD_MSG is shown as a panel with a hyperlink. INVALID_KEY_MSG is looked up in
            // the message bundle. Any other text is shown as given.
            if (errorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                JPanel msgPanel = getHyperLinkLbl(errorMsg);
                JOptionPane.showMessageDialog(getTopFrame(), msgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            } else if (errorMsg.equalsIgnoreCase("INVALID_KEY_MSG")) {
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                JOptionPane.showMessageDialog(getTopFrame(), errorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        try {
            // A visible progress dialog has its stop or close button disabled before the results
            // are stored. A hidden one with option 1 or 2 ends the method here.
            if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg() != null) {
                if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().isShowing()) {
                    getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().disableStopOrCloseButton();
                } else if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().getOption() == 2 || getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().getOption() == 1) {
                    return;
                }
            }
            // Results are stored under the active sequence frame's key before the dialog is built.
            // If the active frame is not a SeqInternalFrame, the cast fails and the OTHER_ERROR
            // branch runs.
            addFragmentInfoDetails(((SeqInternalFrame) getTopFrame().ACTIVE_FRAME).getKey(), fragmentDetailInfoObj);
        } catch (Exception exe) {
            exe.printStackTrace();
            if (!getTopFrame().getErrorFlag()) {
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                    galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if (galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                        return;
                    }
                }
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return;
        }

        StandardSearchParameters searchParameters = null;
        PeptideParameter peptideParameter = null;
        // Search parameters are loaded when the active frame has a profile, LC-MS analysis or
        // quantitation node. With only a structure node, they are loaded only when the selected
        // tab is not the similar-structure tab. Otherwise both stay null and the plain dialog is
        // used.
        if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() == null) {
            if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() == null) {
                if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() == null) {
                    if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null && !getTopFrame().ACTIVE_FRAME.getTabbedPane().getTitleAt(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))) {
                        searchParameters = getStandardSearchParameters();
                        peptideParameter = searchParameters.getPeptideParameter();
                    }
                } else {
                    searchParameters = getStandardSearchParameters();
                    peptideParameter = searchParameters.getPeptideParameter();
                }
            } else {
                searchParameters = getStandardSearchParameters();
                peptideParameter = searchParameters.getPeptideParameter();
            }
        } else {
            searchParameters = getStandardSearchParameters();
            peptideParameter = searchParameters.getPeptideParameter();
        }
        // The N- and C-terminal fragment maps are added only for a glycopeptide search that has a
        // non-empty peptide sequence and a glycosylation site.
        if (searchParameters != null && peptideParameter != null && searchParameters.getIsGlycoPepSearch() && !peptideParameter.getPeptideSeq().equalsIgnoreCase("") && peptideParameter.isSiteOfGlycosylation()) {
            // The list holds the N-terminal map at index 0 and the C-terminal map at index 1.
            List nandCterminalMapList = (ArrayList) getNandCTerminalMaps(searchParameters, -1);
            Map ntermFragMap = (Map) nandCterminalMapList.get(0);
            Map ctermFragMap = (Map) nandCterminalMapList.get(1);
            showAllFragmentsDlg = new ShowAllFragmentsDlg(getTopFrame(), fragmentDetailInfoObj, structureInfoDetail, MenuBundle.getValue("FRAG_SEARCG_HELP"), ntermFragMap, ctermFragMap, galmetiaDrawingManager.getSequence(), getXMLParameter());
        } else {
            showAllFragmentsDlg = new ShowAllFragmentsDlg(getTopFrame(), fragmentDetailInfoObj, structureInfoDetail, MenuBundle.getValue("FRAG_SEARCG_HELP"), galmetiaDrawingManager.getSequence(), getXMLParameter());
        }
        // The progress dialog is closed and the process flag cleared before the result dialog is
        // shown.
        if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg() != null) {
            if (getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().isShowing()) {
                getGalmetiaSrchAnalysisManager().getGalmetiaManager().getSGProgressBarDlg().dispose();
            }
        }
        getGalmetiaSrchAnalysisManager().getGalmetiaAnalysis().setProcessFlagStatus(false);
        showAllFragmentsDlg.showDialog(galmetiaDrawingAttributes, getStandardSearchParameters(), getSeqSearchParameters(getTopFrame().getSelectedProfileNo()), null);
        // The references are dropped after showDialog returns so the fragment data can be
        // collected.
        showAllFragmentsDlg = null;
        fragmentDetailInfoObj = null;
        System.gc();
    }

    /**
     * Requests fragment details for one search result item from the server, parses the returned
     * files and optionally stores them. Returns null when the drawing attributes are missing, the
     * parser reports an error or an exception is caught.
     */
    public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String galmetiaId, int searchResultItemId, int sg, int sc, int gg, int cg, int linear, boolean isToBeSaved, SGProgressBarDlg sgProgressBarDlg) {
        int selectedProfileNo = getTopFrame().getSelectedProfileNo();
        int rcondNo = ManagerFactory.getProfileManager().getR_ConditionNo(selectedProfileNo);
        // The caller's galmetiaId is kept for the request file. galmetiaId itself is replaced below by
        // the id stored for the search result item, and that id is used in the URL.
        String requestGalmetiaId = galmetiaId;
        FragmentInfoDetail fragmentDetailInfoObj = null;
        if (galmetiaDrawingAttributes == null) {
            JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // The error flag is reset at the start of each request so this call can show its own error
        // dialog.
        getTopFrame().setErrorFlag(false);
        boolean isRunFromIde = Application.IS_RUNNING_IDE;
        try {
            String urlStr = "";
            int ionMode = getIonMode();
            int adductType = getAdduct();
            double adductMass = getAdductMass();
            float peptideMass = getPeptideMass();
            String peptideSequence = getPeptideSequence();
            String selReducingTerminal = getSelectedReducing();
            int includeDerivative = galmetiaInfoModule.getIncludeDerivative(searchResultItemId);
            String userDefAdductCombinationStr = getUserDefAdductCombinationParsableString();
            String chargeState = getChargeState();
            galmetiaId = (galmetiaInfoModule.getGalmetiaID_New(searchResultItemId));
            urlStr = getTopFrame().getServerInfoObj().getFragmentSrchUrl(rcondNo, galmetiaId, sg, sc, gg, cg, linear, ionMode, selReducingTerminal, adductType, adductMass, peptideMass, peptideSequence, includeDerivative, userDefAdductCombinationStr,chargeState);
            // create text file
            TxtBuilder txtBuilder = new TxtBuilder();
            String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator");
            int paramType = lastSearchParamsModule.getParamType(selectedProfileNo);
            StandardSearchParameters standardSearchParameters = getSearchParameters(selectedProfileNo, paramType);
            double massShift = galmetiaInfoModule.getGalmetiaMassShift(searchResultItemId);
            txtBuilder.createGalmetiaFragmentRequestFile(filePath + FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME") + ".txt", rcondNo, requestGalmetiaId, sg, sc, gg, cg, linear, ionMode, selReducingTerminal, adductType, adductMass, peptideMass, peptideSequence, includeDerivative, userDefAdductCombinationStr, chargeState, standardSearchParameters, massShift);

            // Only the part before '?' is used, so the query parameters built into urlStr are
            // dropped. If there is no '?', substring throws and the OTHER_ERROR branch handles it.
            urlStr = urlStr.substring(0, urlStr.indexOf("?")).trim();
            GalmetiaAnalysis galmetiaAnalysis = new GalmetiaAnalysis();
            InputStream inputStream = galmetiaAnalysis.getFragDetailInputStream(urlStr);

            FragmentParser fragmentParserObj = new FragmentParser();
            fragmentDetailInfoObj = new FragmentInfoDetail();

            String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
            URLZipFileCreater zipper = new URLZipFileCreater();
            // As in launchFragments, files are numbered from 1 to noOfFiles with an ".xml" suffix.
            int noOfFiles = zipper.getFragFileFromStream(inputStream, outputFilePath);

            FragmentInfoDetail tempFragmentDetailInfoObj = new FragmentInfoDetail();
            String xmlFilePath = null;
            File file;
            byte[] byteArray;
            int count = 0;
            byte byteArrs[][] = new byte[noOfFiles][];

            for (int i = 1; i <= noOfFiles; i++) {
                xmlFilePath = outputFilePath + i + ".xml";
                file = new File(xmlFilePath);
                // A failure on one file is printed and skipped. The remaining files still add to
                // the same result.
                try {
                    byteArray = getBytesFromFile(file);
                    byteArrs[count] = byteArray;
                    count++;
                    file.delete();
                    file = new File(outputFilePath + i + ".xml");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(byteArray);
                    fileOutputStream.close();
                    fragmentDetailInfoObj = fragmentParserObj.parse(file, fragmentDetailInfoObj);
                    file.delete();
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            // Details are stored only when saving is requested and a progress dialog is given
            // whose option is neither 1 nor 2. Storing happens before the parser error check
            // below.
            if (isToBeSaved) {
                if (fragmentDetailInfoObj != null) {
                    if (sgProgressBarDlg != null) {
                        if (sgProgressBarDlg.getOption() != 1 && sgProgressBarDlg.getOption() != 2) {
                            addFragmentInfoDetails(searchResultItemId, fragmentDetailInfoObj);
                        }
                    }
                }
            }
            if (fragmentParserObj.getIsError()) {
                String errorMsg = fragmentParserObj.getErrorMsg();
                if (errorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                    JPanel msgPanel = getHyperLinkLbl(errorMsg);
                    JOptionPane.showMessageDialog(getTopFrame(), msgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                } else {
                    // Here every message other than ACT_EXPIRD_MSG is treated as a bundle key,
                    // unlike launchFragments, which shows unknown messages as raw text.
                    JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }
        } catch (NullPointerException ne) {
            // The default cursor is restored on the frame and its tabbed pane because a failure
            // skips whatever would otherwise reset it.
            getTopFrame().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            ne.printStackTrace();
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return null;
        } catch (Exception exe) {
            exe.printStackTrace();
            getTopFrame().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }
        return fragmentDetailInfoObj;
    }
}

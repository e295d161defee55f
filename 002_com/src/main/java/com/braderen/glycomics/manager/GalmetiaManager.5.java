package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.glycomics.gui.SequenceFragmentDlg;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.toolkit300.activation.Application;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;

public class GalmetiaManager extends AbstractManager implements Runnable {

    /**
     * store the status of the error occur while searching.
     */
    public boolean itsErrorFlagStatus;
    /**
     * A reference to galmetia module
     */
    private GalmetiaModule itsGalmetiaModule;
    /**
     * Parameters for search
     */
    public StandardSearchParameters itsStandardSearchParameters;
    /**
     * Parameters for search
     */
    public StandardSearchParameters itsPepStandardSearchParameters;
    /**
     * The search analysis manager.
     */
    private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
    /**
     * The thread used to run the search and analysis program.
     */
    public Thread aSrchAnalysisManagerThread;
    /**
     * The server configuration string; parsed from the config file when null.
     */
    private String itsServerConfigStr = null;
    /**
     * SGProgressBarDlg object
     */
    private SGProgressBarDlg itsSGProgressBarDlg;
    /**
     * The sequence fragments dialog
     */
    private SequenceFragmentDlg itsSequenceFragDlg;
    /**
     * The parameters for sequence search
     */
    private SequenceSearchParameter itsSequenceSearchParameter;
    /**
     * is the search will be Galmetia Search or Sequence Search?
     */
    private boolean isGalmetiaSearch;
    /**
     * The profile number of the last previously searched profile tree node.
     */
    private int itsLastSearchedProfile = -1;
    /**
     * The search option: 0 for galmetia structure search, otherwise glycopeptide search.
     */
    private int itsSearchOption = 0;
    /**
     * The structure sequence to search.
     */
    private String itsStructureSeq;


    /**
     * Search the profile tree node with new search parameters.
     */
    public void search() {

        // Starts as a sequence search, so a sequence or structure node, or no node at all, takes
        // the sequence servlet path below.
        isGalmetiaSearch = false;
        // check for any GalmetiaProfile or Profile is loaded currently or not.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {

            // The profile number goes in as a string, so profile 12 is checked under the key "12"
            // by both the high-throughput and the GPQC result checks.
            Set aSet = new HashSet();
            aSet.add(new StringBuilder(String.valueOf(TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber())).toString());
            ArrayList aList = (ArrayList) checkHighProfiles(aSet);
            if (aList.size() > 0) {
                // Declining either prompt ends the call before the wait cursor is set, so no
                // cursor needs restoring here.
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") + "\n Continue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            List aGPQCList = itsTopFrame.getGPQCManager().checkGPQC_HTPProfiles(aSet);
            if (aGPQCList.size() > 0) {
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") + "\nContinue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            // A galmetia search is chosen only after both lost-result prompts have been accepted.
            isGalmetiaSearch = true;
            // Switches the tabbed pane to index 1 for the galmetia search.
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

        } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

            // Same result-loss checks as for a profile node, keyed by the LC/MS analysis node's
            // profile number.
            Set aSet = new HashSet();
            aSet.add(new StringBuilder(String.valueOf(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber())).toString());
            ArrayList aList = (ArrayList) checkHighProfiles(aSet);
            if (aList.size() > 0) {
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") + "\n Continue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            List aGPQCList = itsTopFrame.getGPQCManager().checkGPQC_HTPProfiles(aSet);
            if (aGPQCList.size() > 0) {
                int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") + "\nContinue?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (aOption != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            isGalmetiaSearch = true;
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
        }


        // From here on, most exit paths set both cursors back to the default before returning.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Fetches the product information instance using the IDE-running flag.
        ProductInformation.getInstance(Application.IS_RUNNING_IDE);


        // Clearing the frame's error flag lets the catch block below show the general error dialog
        // once for this search.
        itsTopFrame.setErrorFlag(false);
        GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();
        try {
            String aURLStr = "";
            // Uses the cached server string when one is set. Otherwise the string comes from the
            // config file.
            if (itsServerConfigStr == null) {
                aURLStr = parseServerConfigFile();
            } else {
                aURLStr = itsServerConfigStr;
            }
            // The servlet path is appended to the server string. The galmetia or sequence path is
            // picked by the flag set above.
            if (isGalmetiaSearch) {
                aURLStr = aURLStr + MSGBundle.getValue("GALMETIA_SERVLET_PATH");
            } else {
                aURLStr = aURLStr + MSGBundle.getValue("SEQUENCE_SERVLET_PATH");
            }

            // Check that the search servlet can be reached.
            if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
                // The cursors are restored before the modal error message, so the user is not left
                // with a wait cursor.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Get the xml parameter instance.
            XMLParameter aXMLParameter = getXMLParameter();
            // If the selected node has quantitation-related nodes, an error log is shown and no
            // search dialog opens.
            int aSelectedNodeNumber = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedTreeNodeNumber();
            List aListOfQuantitationNodesList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getQuantitationRelatedNodeNoList(aSelectedNodeNumber);
            if (aListOfQuantitationNodesList != null && !aListOfQuantitationNodesList.isEmpty()) {
                showErrorLogForGSearch(aListOfQuantitationNodesList, aSelectedNodeNumber);
                return;
            }


            // Profile node branch: builds the search dialog, runs the parameter save, then starts
            // the analysis thread.
            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                // The returned accession number is not used.
                itsTopFrame.getProjectGUIPanel().getSelectedAccNo();
                int aProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
                // No valid profile number.
                if (aProfileNo == -1) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // Get previously used search parameters.
                StandardSearchParameters aDBStdSrchParams = itsGalmetiaModule.getSearchParameters(aProfileNo, itsSearchOption);

                // Both fields are cleared so that only the one for the current option holds the
                // stored parameters.
                itsStandardSearchParameters = null;
                itsPepStandardSearchParameters = null;
                SearchDlg aSearchDlg;
                if (aDBStdSrchParams != null) {
                    if (itsSearchOption == 0) {
                        itsStandardSearchParameters = aDBStdSrchParams;
                    } else {
                        itsPepStandardSearchParameters = aDBStdSrchParams;
                    }
                    // The last searched profile is recorded only when stored parameters were
                    // found.
                    itsLastSearchedProfile = aProfileNo;

                    if (itsSearchOption == 0) {
                        // Option 0 opens the galmetia structure dialog with its help file. Any other
                        // option uses the glycopeptide help page.
                        aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsStandardSearchParameters, itsSearchOption);
                    } else {
                        aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsPepStandardSearchParameters, itsSearchOption);
                    }
                    // Pauses 50 ms after creating the dialog and before loading the stored
                    // parameters into it.
                    Thread.sleep(50);
                    aSearchDlg.setParameters();
                    // Profile types 2, 7 and 9 with an MS level of at least 0 take the precursor
                    // m/z, charge list and ion mode as defaults. The branch order matters: these
                    // types never reach the next test.
                    if ((TopFrame.ProfileType == 2 || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 9)
                            && (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0)) {
                        // set FTMS parameters
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        // The precursor m/z is narrowed to float for the dialog.
                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());

                    } else if ((TopFrame.ProfileType == 0 || TopFrame.ProfileType == 4
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 0))) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        if (aDefParamObj != null) {
                            aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                            aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());

                        }
                    }

                    // Without activation, the dialog runs with the demo-mode items disabled.
                    if (!itsTopFrame.getApp().isActivated()) {
                        aSearchDlg.disableItemsOfDemoMode();
                    }

                } else {
                    // No stored parameters, so a fresh dialog is filled from the profile's default
                    // parameters.
                    aSearchDlg = null;
                    if ((TopFrame.ProfileType == 2 || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 9)
                            && (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0)) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        if (itsSearchOption == 0) {
                            aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        } else {
                            aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        }
                        // The precursor m/z is prefilled only when it is at least the field's
                        // minimum. A smaller value leaves the field as created.
                        if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                            aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                        }
                        aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());
                        // set default FTMS parameters
                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                        // Charge states are added in list order. The selected one is matched as a
                        // string, so a selected state of 2 selects "2". An empty or null list
                        // gives a single choice "1".
                        if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                            int i = 0;
                            while (i < aDefParamObj.getChargeList().size()) {
                                aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                            }
                            aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                        } else {
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                        }

                        // select the adducts identified for the profile
                        List aCEFIdentifiedAdductList = aDefParamObj.getCEFIdentifiedAdductList();
                        // CEF profiles (type 9) preselect their identified adducts. One adduct
                        // selects that name, two select "Multiple Adducts", and more than two
                        // leave the combo box unchanged.
                        if (TopFrame.ProfileType == 9 && aCEFIdentifiedAdductList != null && aCEFIdentifiedAdductList.size() > 0) {
                            if (aCEFIdentifiedAdductList.size() == 1) {
                                // "Formate" is shown in the combo box under a longer label with
                                // the ion formula, so the name is mapped to that label.
                                if (aCEFIdentifiedAdductList.get(0).equals("Formate")) {
                                    aSearchDlg.getAdductComboBox().setSelectedItem("Formate (HCOO\u207b )");
                                } else {
                                    aSearchDlg.getAdductComboBox().setSelectedItem(aCEFIdentifiedAdductList.get(0));
                                }
                            } else if (aCEFIdentifiedAdductList.size() == 2) {
                                aSearchDlg.getAdductComboBox().setSelectedItem("Multiple Adducts");
                                // Two adducts are combined with factor 1 each, joined by "+".
                                UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData();
                                aUserDefAdductCombinationData.setAdduct1((String) aCEFIdentifiedAdductList.get(0));
                                aUserDefAdductCombinationData.setAdduct2((String) aCEFIdentifiedAdductList.get(1));
                                aUserDefAdductCombinationData.setMultiplicativeFactor1(1);
                                aUserDefAdductCombinationData.setMultiplicativeFactor2(1);
                                aUserDefAdductCombinationData.setJoiningIonMode("+");
                                aSearchDlg.getOtherAdductPanel().setParameters(aUserDefAdductCombinationData);
                            }
                        }
                    } else if (TopFrame.ProfileType == 0
                            || TopFrame.ProfileType == 4
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getDefaultParamObj().getMSLevel() == 0)) {

                        if (itsSearchOption == 0) {
                            aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        } else {
                            aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        }
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        // Profile type 2 is excluded here, so its fields keep the dialog's own
                        // values.
                        if (aDefParamObj != null&& TopFrame.ProfileType != 2) {
                            if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                                aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                            }
                            aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());

                            aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                            aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                            aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());

                            if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                                int i = 0;
                                while (i < aDefParamObj.getChargeList().size()) {
                                    aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                                }
                                aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                            } else {
                                aSearchDlg.getChargedStateComboBox().addItem("1");
                                aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                            }
                        }

                        // With no default parameters, charge state 1 is the only choice.
                        if (aDefParamObj == null) { // no default parameters: fall back to charge state 1
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                        }
                    }
                }

                // Tells the dialog whether MS profile data exists in the active frame.
                aSearchDlg.setDataExists(TopFrame.ACTIVE_FRAME.isMSProfileExists());
                int aOption = aSearchDlg.showDlg();
                // Option 0 is the accept result of the dialog. Any other result ends the branch
                // without a search.
                if (aOption == 0) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Get the parameters set by the user.
                    StandardSearchParameters aParam = aSearchDlg.getParameters();
                    // The parameters are read before the dialog is disposed.
                    aSearchDlg.dispose();
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
                    // For CEF profiles, apply the adducts identified for the profile
                    if (TopFrame.ProfileType == 9 && !aParam.getIsCEFSpecifiedIonBasedSearch()) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        List aCEFIdentifiedAdductList = aDefParamObj.getCEFIdentifiedAdductList();
                        if (aCEFIdentifiedAdductList != null && aCEFIdentifiedAdductList.size() > 0) {
                            if (aCEFIdentifiedAdductList.size() == 1) {
                                String aAdduct = (String) aCEFIdentifiedAdductList.get(0);
                                if (aAdduct != null && aAdduct.trim().length() > 0) {
                                    aParam.setSelectedAdduct(aAdduct);
                                    // An H adduct keeps the profile's ion mode. Any other single
                                    // adduct forces ion mode 1.
                                    if (aAdduct.trim().equals("H")) { // keep the profile's ion mode for the H adduct
                                        aParam.setIonMode(aDefParamObj.getIonMode());
                                    } else {
                                        aParam.setIonMode(1);    // ion mode 1 for all other adducts
                                    }
                                    // Any user-defined combination is replaced with an empty one,
                                    // so only the single adduct applies.
                                    aParam.setUserDefAdductCombination(new UserDefAdductCombinationData());
                                }
                            } else if (aCEFIdentifiedAdductList.size() == 2) {
                                // build the multiple adduct combination from the identified adducts
                                UserDefAdductCombinationData aFileMultipleAdductData = new UserDefAdductCombinationData();
                                aFileMultipleAdductData.setAdduct1((String) aCEFIdentifiedAdductList.get(0));
                                aFileMultipleAdductData.setAdduct2((String) aCEFIdentifiedAdductList.get(1));
                                aFileMultipleAdductData.setMultiplicativeFactor1(1);
                                aFileMultipleAdductData.setMultiplicativeFactor2(1);
                                aFileMultipleAdductData.setJoiningIonMode("+");
                                // A combination stored in the parameters is reused only when its
                                // adducts, factors and joining mode all match the identified ones.
                                UserDefAdductCombinationData aUserDefAdductCombinationData = aParam.getUserDefAdductCombinationData();
                                if (aUserDefAdductCombinationData == null) {
                                    // no user defined adduct combination in the search parameters
                                    Map aMap = new LinkedHashMap();
                                    List aList = new ArrayList();
                                    // Builds the charge list 1..factor1. With factor 1 this is
                                    // [1].
                                    for (int i = 0; i < aFileMultipleAdductData.getMultiplicativeFactor1(); i++) {
                                        aList.add(i + 1);
                                    }
                                    // The key is adduct 1 followed by "*+", for example "Na" gives
                                    // "Na*+".
                                    aMap.put(new StringBuilder(String.valueOf(aFileMultipleAdductData.getAdduct1())).append("*").append("+").toString(), aList);
                                    // set the individual adduct charge state map only if none exists and the default one is in use
                                    if (aFileMultipleAdductData.getIndividualAdductChargeStateCombinationmMap().isEmpty() && aFileMultipleAdductData.getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                        aFileMultipleAdductData.setIndividualAdductChargeStateCombinationmMap(aMap);
                                    }
                                } else {
                                    if (!aUserDefAdductCombinationData.getAdduct1().equals(aFileMultipleAdductData.getAdduct1())
                                            || !aUserDefAdductCombinationData.getAdduct2().equals(aFileMultipleAdductData.getAdduct2())
                                            || aFileMultipleAdductData.getMultiplicativeFactor1() != aUserDefAdductCombinationData.getMultiplicativeFactor1()
                                            || aFileMultipleAdductData.getMultiplicativeFactor2() != aUserDefAdductCombinationData.getMultiplicativeFactor2()
                                            || !aFileMultipleAdductData.getJoiningIonMode().equals(aUserDefAdductCombinationData.getJoiningIonMode())) {
                                        // the identified combination differs from the stored one,
                                        // hence create a new individual adduct charge states combination map for it
                                        Map aMap = new LinkedHashMap();
                                        List aList = new ArrayList();
                                        for (int i = 0; i < aFileMultipleAdductData.getMultiplicativeFactor1(); i++) {
                                            aList.add(i + 1);
                                        }
                                        aMap.put(new StringBuilder(String.valueOf(aFileMultipleAdductData.getAdduct1())).append("*").append("+").toString(), aList);
                                        if (aFileMultipleAdductData.getIndividualAdductChargeStateCombinationmMap().isEmpty() && aFileMultipleAdductData.getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                            aFileMultipleAdductData.setIndividualAdductChargeStateCombinationmMap(aMap);
                                        }
                                    } else {
                                        // A matching stored combination is kept as it is, so the
                                        // user's charge state map is preserved.
                                        aFileMultipleAdductData = aUserDefAdductCombinationData;
                                    }
                                }
                                // The adduct label comes from the combination's toString.
                                aParam.setIonMode(1); // ion mode 1 for all multiple adducts
                                aParam.setSelectedAdduct(aFileMultipleAdductData.toString());
                                aParam.setUserDefAdductCombination(aFileMultipleAdductData);
                            }
                        }
                    }
                    // The parameters are saved on a separate thread while the progress dialog is
                    // shown. The request document is read once that dialog returns.
                    SGProgressBarClass aResults = new SGProgressBarClass(aProfileNo, aParam, itsSGProgressBarDlg);
                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
                    aSearched.start();

                    itsSGProgressBarDlg.showSGProgressBarDlg();
                    Document aXMLDocumentObject = aResults.getDocObj();

                    // Cancel or No on the progress dialog ends the call without starting the
                    // analysis.
                    if ((itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) || (itsSGProgressBarDlg.getOption() == JOptionPane.NO_OPTION)) {
                        return;
                    }
                    // The analysis runs on its own thread. The field keeps that thread so other
                    // code can reach it.
                    aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, aXMLDocumentObject, this, 0);
                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    // The search state is read right after the thread starts.
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                }
            }

            // This is not an else branch, so the LC/MS analysis node is checked even after the
            // profile branch has run.
            if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                itsTopFrame.getProjectGUIPanel().getSelectedAccNo();
                int aProfileNo = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
                // No valid profile number.
                if (aProfileNo == -1) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // Get previously used search parameters.
                StandardSearchParameters aDBStdSrchParams = itsGalmetiaModule.getSearchParameters(aProfileNo, itsSearchOption);

                itsStandardSearchParameters = null;
                itsPepStandardSearchParameters = null;
                SearchDlg aSearchDlg;
                if (aDBStdSrchParams != null) {
                    if (itsSearchOption == 0) {
                        itsStandardSearchParameters = aDBStdSrchParams;
                    } else {
                        itsPepStandardSearchParameters = aDBStdSrchParams;
                    }
                    itsLastSearchedProfile = aProfileNo;

                    if (itsSearchOption == 0) {
                        aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsStandardSearchParameters, itsSearchOption);
                    } else {
                        aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsPepStandardSearchParameters, itsSearchOption);
                    }
                    Thread.sleep(50);
                    aSearchDlg.setParameters();
                    DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                    if (aDefParamObj != null) {
                        if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                            aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                        }
                        // An ion mode of 255 leaves the combo box and the default ion mode
                        // untouched.
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());
                        }

                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                        }

                        // Charge states are filled in the same way as for profile nodes, with "1"
                        // as the fallback.
                        if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                            int i = 0;
                            while (i < aDefParamObj.getChargeList().size()) {
                                aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                            }
                            aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                        } else {
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);
                        }
                    }

                    // Without activation, the demo-mode items are disabled.
                    if (!itsTopFrame.getApp().isActivated()) {
                        aSearchDlg.disableItemsOfDemoMode();
                    }

                } else {
                    aSearchDlg = null;
                    if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                        DefaultParameter aDefParamObj = itsGalmetiaModule.getDefaultParameters(aProfileNo);
                        if (itsSearchOption == 0) {
                            aSearchDlg = new SearchDlg(itsTopFrame, FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"), "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        } else {
                            aSearchDlg = new SearchDlg(itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "Advanced_Search_Parameters", aXMLParameter, itsSearchOption);
                        }
                        if (aDefParamObj.getPrecursorMbyZ() >= aSearchDlg.getParentIonMassToChargeField().getMinimumValue()) {
                            aSearchDlg.getParentIonMassToChargeField().setText(new StringBuilder(String.valueOf(aDefParamObj.getPrecursorMbyZ())).toString());
                        }
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.getIonModeComboBox().setSelectedIndex(aDefParamObj.getIonMode());
                        }
                        aSearchDlg.setDefaultPrecursorMByZ((float) aDefParamObj.getPrecursorMbyZ());
                        aSearchDlg.setDefaultChargedList(aDefParamObj.getChargeList());
                        if (aDefParamObj.getIonMode() != 255)
                        {
                            aSearchDlg.setDefaultIonMode(aDefParamObj.getIonMode());
                        }
                        if (aDefParamObj.getChargeList() != null && !aDefParamObj.getChargeList().isEmpty()) {
                            int i = 0;
                            while (i < aDefParamObj.getChargeList().size()) {
                                aSearchDlg.getChargedStateComboBox().addItem(aDefParamObj.getChargeList().get(i++));
                            }
                            aSearchDlg.getChargedStateComboBox().setSelectedItem(new StringBuilder(String.valueOf(aDefParamObj.getSelChargeState())).toString());
                        } else {
                            aSearchDlg.getChargedStateComboBox().addItem("1");
                            aSearchDlg.getChargedStateComboBox().setSelectedIndex(0);

                        }
                    }
                }
                int aOption = aSearchDlg.showDlg();
                if (aOption == 0) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Get the parameters set by the user.
                    StandardSearchParameters aParam = aSearchDlg.getParameters();
                    aSearchDlg.dispose();
                    // Unlike the profile branch, no CEF adduct override is applied here. The
                    // user's parameters are saved as they are.
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
                    SGProgressBarClass aResults = new SGProgressBarClass(aProfileNo, aParam, itsSGProgressBarDlg);
                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
                    aSearched.start();

                    itsSGProgressBarDlg.showSGProgressBarDlg();
                    Document aXMLDocumentObject = aResults.getDocObj();

                    if ((itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) || (itsSGProgressBarDlg.getOption() == JOptionPane.NO_OPTION)) {
                        return;
                    }
                    aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, aXMLDocumentObject, this, 0);
                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                }
            } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null || TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

                // Sequence or structure branch: parameters come from the sequence fragment dialog,
                // and the request XML is built directly from them.
                int aSequenceNo = -1;
                if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {

                    // A sequence node clears the structure sequence, so the number is looked up by
                    // sequence name below.
                    itsStructureSeq = "";
                }
                // A non-empty structure sequence takes its number from the selected structure
                // node. Failing that, it uses the active frame's structure node.
                if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                    getStructureSeq();
                    StructureTreeNode aStructureTreeNode = null;
                    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                        aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                    } else {
                        aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                    }
                    aSequenceNo = aStructureTreeNode.getStructureNumber();
                } else {
                    String aSequencName = itsTopFrame.getProjectGUIPanel().getSelectedSeqName();
                    // Looks up the sequence number by the selected name with type 1.
                    aSequenceNo = itsGalmetiaModule.getProfileNo(aSequencName, 1);
                }



                // A number of -1 means nothing was found to search.
                if (aSequenceNo == -1) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // Get previously used search parameters.
                SequenceSearchParameter aDBStdSrchParams = null;
                // Structure sequences and named sequences have separate stored parameter lookups.
                if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                    aDBStdSrchParams = itsGalmetiaModule.getSearchParametersForStructureSeq(aSequenceNo);
                } else {
                    aDBStdSrchParams = itsGalmetiaModule.getSeqSearchParameters(aSequenceNo);
                }
                if (aDBStdSrchParams != null) {
                    itsSequenceSearchParameter = aDBStdSrchParams;
                    if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                        // A structure node uses the drawing-tools help page. Otherwise the galmetia
                        // search help page is used.
                        itsSequenceFragDlg = new SequenceFragmentDlg(itsTopFrame, "Draw_edit_tools.htm", "B2", itsSequenceSearchParameter, aXMLParameter);
                    } else {
                        itsSequenceFragDlg = new SequenceFragmentDlg(itsTopFrame, "Searchglycan.html", "S_F1", itsSequenceSearchParameter, aXMLParameter);
                    }

                    if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                        itsSequenceFragDlg.setStructureSequence(getStructureSeq());
                    }

                    if (!itsTopFrame.getApp().isActivated()) {
                        itsSequenceFragDlg.disableItemsOfDemoMode();
                    }
                } else {
                    try {
                        // The previous parameter object is reused only when it exists and belongs
                        // to the same number as the last searched profile.
                        if (itsSequenceSearchParameter == null || (itsLastSearchedProfile != aSequenceNo)) {
                            itsSequenceSearchParameter = new SequenceSearchParameter(aXMLParameter);
                        }
                        itsSequenceFragDlg = new SequenceFragmentDlg(itsTopFrame, "Searchglycan.html", "S_F1", itsSequenceSearchParameter, aXMLParameter);
                        if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                            itsSequenceFragDlg.setStructureSequence(getStructureSeq());
                            itsSequenceFragDlg.setHelpFileName("Draw_edit_tools.htm");
                            itsSequenceFragDlg.setHelpFileIndex("B2");
                        }
                    } catch (Exception se) {
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        se.printStackTrace();
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_PARAMETER_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                int aOption = itsSequenceFragDlg.showDlg();
                if (aOption == 0) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Get the parameters set by the user.
                    SequenceSearchParameter aParam = itsSequenceFragDlg.getParameters();
                    // Keeps the accepted parameters, so a later call for the same number can reuse
                    // them.
                    itsSequenceSearchParameter = aParam;
                    itsSequenceFragDlg.dispose();
                    if (getStructureSeq() != null && (!getStructureSeq().equals(""))) {
                        // A structure search saves the drawn galmetia to the database before the
                        // request is built.
                        itsTopFrame.getNewGalmetiaDrawManager().saveGlycantoDB();
                    }
                    // The request XML is built here on the calling thread. No progress dialog or
                    // save thread is used.
                    Document aXMLDocumentObject = createRequestXML(aParam);
                    aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, aXMLDocumentObject, this, 0);
                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                }
            }
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (IllegalThreadStateException e) {
        } catch (Exception e) {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            e.printStackTrace();
            if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }

            // The error flag ensures the general error dialog appears only once, even if several
            // failures reach this handler.
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try {

                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ite) {
                }
            }
            return;
        }
        // Reached after a normal finish or a swallowed thread-state exception. Restores both
        // cursors.
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}

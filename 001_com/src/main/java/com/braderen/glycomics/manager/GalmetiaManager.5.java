package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.CustomDBParam;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.glycomics.gui.SequenceFragmentDlg;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.toolkit300.activation.Application;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JOptionPane;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

/**
 * Registered under the bean name "galmetiaManager". It runs galmetia, peptide, sequence and structure
 * searches for the node selected in the active frame.
 */
@Service(value = "galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {
    // selects the galmetia servlet path instead of the sequence servlet path
    private boolean isGalmetiaSearch;

    private SequenceSearchParameter sequenceSearchParameter;
    private String structureSeq;

    /**
     * Set by the search worker thread from isSearchWorking once the sequence search finishes.
     */
    public boolean errorFlagStatus;

    public StandardSearchParameters standardSearchParameters;
    public StandardSearchParameters pepStandardSearchParameters;


    private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;

    // server url used instead of the one from the server config file when set
    private String serverConfigStr = null;

    private SGProgressBarDlg sgProgressBarDlg;


    // SequenceFragmentDlg object is used to set the parameters of the search to
    // perform
    private SequenceFragmentDlg sequenceFragDlg;

    /**
     * holds the profile number with which the last time search performed. A new
     * SequenceSearchParameter is created when the selected number differs from it,
     * else the already existing parameter is used.
     */
    private int lastSearchedProfile = -1;

    /**
     * Chooses which saved parameters are loaded, which field holds them and which help file the
     * dialog uses.
     */
    private int searchOption = 0; // 0 for galmetia search, otherwise peptide search

    /**
     * This function opens the input dialogs where user has to set the parameters
     * for search and performs the search using the parameters set in the dialog
     */
    public void search() {
        // The flag starts false and is set true only for profile and LC/MS analysis nodes.
        // Sequence and structure nodes keep it false, which selects the sequence servlet path.
        isGalmetiaSearch = false;

        // Starting a new search on a profile replaces earlier high-throughput and GPQC results for
        // it. The user confirms each loss separately, and answering anything but YES to either
        // prompt cancels the search before the cursor changes or the server is contacted.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
            Set<String> setL = new HashSet<>();
            // The profile number is passed as text in a one-element set.
            setL.add(TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber() + "");

            // The cast requires checkHighProfiles to return an ArrayList; any other List type
            // would throw ClassCastException here.
            List<String> listL = (ArrayList<String>) checkHighProfiles(setL);
            if (listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") +
                                "\n Continue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            List<String> gpqc_listL = ManagerFactory.getGPQCManager().checkGPQC_HTPProfiles(setL);
            if (gpqc_listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") +
                                "\nContinue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            isGalmetiaSearch = true;
            // Tab 1 is selected before the search starts so results for a profile-based search
            // open on that tab.
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
        } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            isGalmetiaSearch = false;
        } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
            Set<String> setL = new HashSet<>();
            setL.add(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber() + "");

            List<String> listL = (ArrayList<String>) checkHighProfiles(setL);
            if (listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_HTPRESULT_LOST") +
                                "\n Continue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            List<String> gpqc_listL = ManagerFactory.getGPQCManager().checkGPQC_HTPProfiles(setL);
            if (gpqc_listL.size() > 0) {
                int optionL = JOptionPane.showConfirmDialog(getTopFrame(),
                        MSGBundle.getValue("PREVIOUS_GPQCRESULT_LOST") +
                                "\nContinue?",
                        PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                if (optionL != JOptionPane.YES_OPTION) return;
            }

            isGalmetiaSearch = true;
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

        }
        // The wait cursor set here must be reset on every exit path; each early return below
        // resets both the frame and the tabbed pane cursor.
        getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        ProductInformation.getInstance(Application.IS_RUNNING_IDE);

        // The error flag is cleared so the general error dialog in the catch block can be shown
        // once for this search.
        getTopFrame().setErrorFlag(false);

        GalmetiaSrchAnalysisManager anaManagerL = new GalmetiaSrchAnalysisManager();

        try {
            String theUrlStringL = "";
            // A server URL set on this manager takes priority over the server config file.
            if (serverConfigStr == null) {
                theUrlStringL = parseServerConfigFile();
            } else {
                theUrlStringL = serverConfigStr;
            }

            // The servlet path is appended to the base URL, so the base must not already end with
            // a path.
            if (isGalmetiaSearch) {
                theUrlStringL = theUrlStringL + MSGBundle.getValue("GALMETIA_SERVLET_PATH");
            } else {
                theUrlStringL = theUrlStringL + MSGBundle.getValue("SEQUENCE_SERVLET_PATH");
            }

            // Without a working connection the search stops before any dialog opens, so no
            // parameters are loaded or saved.
            if (!ConnectionManager.verifyConnection(theUrlStringL, getTopFrame())) {
                getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(getTopFrame(),
                        MSGBundle.getValue("NO_CONNECTION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }


            XMLParameter xmlParamL = getXMLParameter();

            // check whether selected node is converted to quantitation module
            int selectedNodeNumberL = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedTreeNodeNumber();
            // A node already converted to the quantitation module cannot be searched; the related
            // node numbers are shown as an error log and the search ends. A null or empty list
            // allows the search.
            List listOfQuantitationNodesListL = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(selectedNodeNumberL);
            if (listOfQuantitationNodesListL != null && !listOfQuantitationNodesListL.isEmpty()) {
                showErrorLogForGSearch(listOfQuantitationNodesListL, selectedNodeNumberL);
                return;
            }

            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                getTopFrame().getProjectGUIPanel().getSelectedAccNo();
                int profileNoL = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();

                // profile no -1 indicate profile node not selected properly
                if (profileNoL == -1) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }


                // Saved parameters for this profile and search option are loaded first. When they
                // exist, the dialog is built from them; otherwise it is built empty and filled
                // from the profile's default parameters.
                StandardSearchParameters dbStdSrchParamsL = getSearchParameters(profileNoL, searchOption);
                // Both parameter fields are cleared before one of them is set, so only the field
                // matching searchOption holds the current profile's parameters.
                standardSearchParameters = null;
                pepStandardSearchParameters = null;
                SearchDlg searchDlgL;
                if (dbStdSrchParamsL != null) {
                    if (searchOption == 0) { // Galmetia Searching
                        standardSearchParameters = dbStdSrchParamsL;
                    } else {
                        pepStandardSearchParameters = dbStdSrchParamsL; // Peptide Searching Parameter
                    }
                    // Recording the profile here lets the sequence branch decide whether its
                    // cached SequenceSearchParameter still belongs to the same number.
                    lastSearchedProfile = profileNoL;

                    List<CustomDBParam> custDBParamsListL = getCustomDBParamList();

                    if (searchOption == 0) {
                        searchDlgL = new SearchDlg(getTopFrame(),
                                FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                "Advanced_Search_Parameters", xmlParamL, standardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    } else {
                        searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                "Advanced_Search_Parameters", xmlParamL, pepStandardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    }
                    // The short pause comes between building the dialog and pushing the saved
                    // values into it with setParameters.
                    Thread.sleep(50);
                    searchDlgL.setParameters();

                    // use the profile's default precursor m/z, charge and ion mode as dialog defaults
                    if (TopFrame.ProfileType == 2 || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 21
                            || TopFrame.ProfileType == 9
                            || TopFrame.ProfileType == 19
                            || TopFrame.ProfileType == 22) {
                        if (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                                .getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0) {
                            DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                    .getDefaultParameters(profileNoL);
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                        }
                    } else if (TopFrame.ProfileType == 0
                            || TopFrame.ProfileType == 4
                            || TopFrame.ProfileType == 8
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 0)) {
                        DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                .getDefaultParameters(profileNoL);
                        if (defParamObjL != null) {
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        }
                    }

                    // Without activation the dialog is switched to demo mode after all defaults
                    // are applied, so the demo restrictions win over stored values.
                    if (!getTopFrame().getApp().isActivated()) {
                        searchDlgL.disableItemsOfDemoMode();
                    }
                } else {
                    searchDlgL = null;
                    if (TopFrame.ProfileType == 2
                            || TopFrame.ProfileType == 7
                            || TopFrame.ProfileType == 21
                            || TopFrame.ProfileType == 9
                            || TopFrame.ProfileType == 19
                            || TopFrame.ProfileType == 22) {
                        if (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                                .getSelectedNode()).getDefaultParamObj().getMSLevel() >= 0) {
                            DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                    .getDefaultParameters(profileNoL);
                            List<CustomDBParam> custDBParamsListL = getCustomDBParamList();

                            if (searchOption == 0) {
                                searchDlgL = new SearchDlg(getTopFrame(),
                                        FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                        "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                            } else {
                                searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                        "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                            }

                            // The stored precursor m/z is written into the field only when it is
                            // at or above the field's minimum, so a default of 0 or a negative
                            // value leaves the field as the dialog built it.
                            if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue()) {
                                searchDlgL.getParentIonMassToChargeField()
                                        .setText(defParamObjL.getPrecursorMbyZ() + "");
                            }
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                            // Every stored charge state is added to the combo box in order and the
                            // stored selected charge is then chosen by its text. With no stored
                            // charges the box gets the single entry "1", selected, so it is never
                            // left empty.
                            if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                                int counterL = 0;
                                while (counterL < defParamObjL.getChargeList().size()) {
                                    searchDlgL.getChargedStateComboBox()
                                            .addItem(defParamObjL.getChargeList().get(counterL++));
                                }
                                searchDlgL.getChargedStateComboBox()
                                        .setSelectedItem(defParamObjL.getSelChargeState() + "");
                            } else {
                                searchDlgL.getChargedStateComboBox().addItem("1");
                                searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                            }

                            // set adduct in advance search param
                            List<String> cefIdentifiedAdductListL = defParamObjL.getCEFIdentifiedAdductList();
                            // The adduct combo box is preset from the CEF list only for profile
                            // type 9, and only when the list has one or two entries; longer lists
                            // leave the dialog's own default.
                            if (TopFrame.ProfileType == 9
                                    && (cefIdentifiedAdductListL != null && cefIdentifiedAdductListL.size() > 0)) {
                                if (cefIdentifiedAdductListL.size() == 1) {

                                    // "Formate" is stored under a different label in the combo
                                    // box, so it is mapped to the displayed text (with the
                                    // superscript minus) before selection; any other name must
                                    // match a combo item exactly.
                                    if (cefIdentifiedAdductListL.get(0).equals("Formate")) {
                                        searchDlgL.getAdductComboBox().setSelectedItem("Formate (HCOO\u207B " + ")");
                                    } else {
                                        searchDlgL.getAdductComboBox().setSelectedItem(cefIdentifiedAdductListL.get(0));
                                    }

                                } else if (cefIdentifiedAdductListL.size() == 2) {
                                    // Two CEF adducts are shown as "Multiple Adducts" with each
                                    // adduct used once and joined by "+".
                                    searchDlgL.getAdductComboBox().setSelectedItem("Multiple Adducts");
                                    UserDefAdductCombinationData userDefAdductCombinationDataL = new UserDefAdductCombinationData();
                                    userDefAdductCombinationDataL.setAdduct1(cefIdentifiedAdductListL.get(0));
                                    userDefAdductCombinationDataL.setAdduct2(cefIdentifiedAdductListL.get(1));
                                    userDefAdductCombinationDataL.setMultiplicativeFactor1(1);
                                    userDefAdductCombinationDataL.setMultiplicativeFactor2(1);
                                    userDefAdductCombinationDataL.setJoiningIonMode("+");
                                    searchDlgL.getOtherAdductPanel()
                                            .setParameters(userDefAdductCombinationDataL);
                                }
                            }
                        }
                    } else if (TopFrame.ProfileType == 0
                            || TopFrame.ProfileType == 4
                            || TopFrame.ProfileType == 8
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 1)
                            || (((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel()
                            .getSelectedNode()).getDefaultParamObj().getMSLevel() == 0)) {
                        List<CustomDBParam> custDBParamsListL = getCustomDBParamList();
                        if (searchOption == 0) {
                            searchDlgL = new SearchDlg(getTopFrame(),
                                    FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        } else {
                            searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        }

                        DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                .getDefaultParameters(profileNoL);
                        // Profile type 2 never gets its defaults applied in this branch, even when
                        // default parameters exist.
                        if (defParamObjL != null && TopFrame.ProfileType != 2) {
                            if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue()) {
                                searchDlgL.getParentIonMassToChargeField().setText(defParamObjL.getPrecursorMbyZ() + "");
                            }
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());

                            if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                                int counterL = 0;
                                while (counterL < defParamObjL.getChargeList().size()) {
                                    searchDlgL.getChargedStateComboBox()
                                            .addItem(defParamObjL.getChargeList().get(counterL++));
                                }
                                searchDlgL.getChargedStateComboBox()
                                        .setSelectedItem(defParamObjL.getSelChargeState() + "");
                            } else {
                                searchDlgL.getChargedStateComboBox().addItem("1");
                                searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                            }
                        }

                        // Without stored default parameters the charge combo box would otherwise
                        // stay empty; "1" is added and selected as the fallback.
                        if (defParamObjL == null) {
                            searchDlgL.getChargedStateComboBox().addItem("1");
                            searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                        }

                    }
                }
                // The dialog is told whether the active frame has an MS profile before it is
                // shown.
                searchDlgL.setDataExists(TopFrame.ACTIVE_FRAME.isMSProfileExists());
                // Only a YES answer starts a search. Any other answer falls through to the cursor
                // reset below with no search started.
                if (searchDlgL.showDlg() == JOptionPane.YES_OPTION) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Parameters are read before dispose, while the dialog still holds the user's
                    // input.
                    StandardSearchParameters paramL = searchDlgL.getParameters();
                    searchDlgL.dispose();

                    sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    // set adduct in the search parameter
                    if (TopFrame.ProfileType == 9) {
                        // The adducts found in the profile's CEF list override the dialog's adduct
                        // choice only when the user has not asked for a CEF-specified ion based
                        // search.
                        if (!paramL.getIsCEFSpecifiedIonBasedSearch()) {
                            DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                    .getDefaultParameters(profileNoL);
                            // CEF identified adducts
                            List<String> cefIdentifiedAdductListL = defParamObjL.getCEFIdentifiedAdductList();
                            // Single Adduct Case
                            if (cefIdentifiedAdductListL != null && cefIdentifiedAdductListL.size() > 0) {
                                if (cefIdentifiedAdductListL.size() == 1) {
                                    String adductL = cefIdentifiedAdductListL.get(0);
                                    if (adductL != null && adductL.trim().length() > 0) {
                                        paramL.setSelectedAdduct(adductL);
                                        // Only a single "H" adduct keeps the profile's own ion
                                        // mode; any other single adduct forces ion mode 0.
                                        if (adductL.trim().equals("H")) {
                                            paramL.setIonMode(defParamObjL.getIonMode());
                                        } else {
                                            paramL.setIonMode(0);
                                        }
                                        // An empty combination clears any multiple-adduct setting
                                        // left from the dialog, so a single-adduct search does not
                                        // carry both.
                                        paramL.setUserDefAdductCombination(new UserDefAdductCombinationData());
                                    }
                                    // Multiple Adducts Case
                                } else if (cefIdentifiedAdductListL.size() == 2) {
                                    UserDefAdductCombinationData fileMultipleAdductDataL = new UserDefAdductCombinationData();
                                    fileMultipleAdductDataL.setAdduct1(cefIdentifiedAdductListL.get(0));
                                    fileMultipleAdductDataL.setAdduct2(cefIdentifiedAdductListL.get(1));
                                    fileMultipleAdductDataL.setMultiplicativeFactor1(1);
                                    fileMultipleAdductDataL.setMultiplicativeFactor2(1);
                                    fileMultipleAdductDataL.setJoiningIonMode("+");

                                    UserDefAdductCombinationData userAdductCombinationDataL = paramL
                                            .getUserDefAdductCombinationData();
                                    // (User do not define adduct for the experiment) Case
                                    if (userAdductCombinationDataL == null) {
                                        Map<String, List<Integer>> mapL = new LinkedHashMap<>();
                                        List<Integer> listL = new ArrayList<>();
                                        // With both multiplicative factors fixed at 1 just above,
                                        // this loop runs once and the list is [1], so the map
                                        // becomes { "<adduct1>*+" : [1] }.
                                        for (int i = 0; i < fileMultipleAdductDataL.getMultiplicativeFactor1(); i++) {
                                            listL.add(i + 1);
                                        }
                                        // The key is the first adduct name followed by "*" and
                                        // "+"; for an adduct named "Na" the key is "Na*+".
                                        mapL.put(fileMultipleAdductDataL.getAdduct1() + "*" + "+",
                                                listL);

                                        // The built map is installed only when the file-derived
                                        // combination has no map yet and still reports the
                                        // default-map flag, so an existing map is never
                                        // overwritten.
                                        if (fileMultipleAdductDataL.getIndividualAdductChargeStateCombinationmMap()
                                                .isEmpty()
                                                && fileMultipleAdductDataL
                                                .getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                            fileMultipleAdductDataL.setIndividualAdductChargeStateCombinationmMap(mapL);
                                        }


                                    } else {
                                        // Any difference in adducts, factors or joining mode
                                        // between the dialog's combination and the file's
                                        // combination keeps the file's values. Only an exact match
                                        // lets the user's combination, with its own charge-state
                                        // map, replace the file's combination.
                                        if (!userAdductCombinationDataL.getAdduct1()
                                                .equals(fileMultipleAdductDataL.getAdduct1())
                                                || !userAdductCombinationDataL.getAdduct2()
                                                .equals(fileMultipleAdductDataL.getAdduct2())
                                                || fileMultipleAdductDataL.getMultiplicativeFactor1() != userAdductCombinationDataL
                                                .getMultiplicativeFactor1()
                                                || fileMultipleAdductDataL.getMultiplicativeFactor2() != userAdductCombinationDataL
                                                .getMultiplicativeFactor2()
                                                || !fileMultipleAdductDataL.getJoiningIonMode()
                                                .equals(userAdductCombinationDataL.getJoiningIonMode())) {

                                            Map<String, List<Integer>> mapL = new LinkedHashMap<>();
                                            List<Integer> listL = new ArrayList<>();
                                            for (int i = 0; i < fileMultipleAdductDataL.getMultiplicativeFactor1(); i++) {
                                                listL.add(i + 1);
                                            }
                                            mapL.put(fileMultipleAdductDataL.getAdduct1() + "*" + "+",
                                                    listL);

                                            if (fileMultipleAdductDataL
                                                    .getIndividualAdductChargeStateCombinationmMap().isEmpty()
                                                    && fileMultipleAdductDataL
                                                    .getIsDefaultIndividualAdductChargeStateCombinationmMap()) {
                                                fileMultipleAdductDataL
                                                        .setIndividualAdductChargeStateCombinationmMap(mapL);
                                            }

                                        } else {
                                            // The user's object is used as is, so later changes to
                                            // paramL's combination also change the one read from
                                            // the dialog.
                                            fileMultipleAdductDataL = userAdductCombinationDataL;
                                        }
                                    }

                                    // A two-adduct search always uses ion mode 0, whatever the
                                    // profile default says. The selected adduct text is the
                                    // combination's toString.
                                    paramL.setIonMode(0);
                                    paramL.setSelectedAdduct(fileMultipleAdductDataL.toString());
                                    paramL.setUserDefAdductCombination(fileMultipleAdductDataL);
                                }
                            }
                        }
                    }
                    // The search runs on another thread; this call returns once it has started.
                    startSearchByThread(profileNoL, paramL, theUrlStringL, this);

                }
            }
            // Plain if, not else-if: a frame with both a profile node and an LC/MS analysis node
            // would run both dialogs in turn.
            if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                getTopFrame().getProjectGUIPanel().getSelectedAccNo();
                int profileNoL = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
                // profile no -1 indicate profile node not selected properly
                if (profileNoL == -1) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                StandardSearchParameters dbStdSrchParamsL = getSearchParameters(profileNoL, searchOption);
                standardSearchParameters = null;
                pepStandardSearchParameters = null;
                SearchDlg searchDlgL;

                if (dbStdSrchParamsL != null) {
                    if (searchOption == 0) {
                        standardSearchParameters = dbStdSrchParamsL; // Galmetia Searching Parameter
                    } else {
                        pepStandardSearchParameters = dbStdSrchParamsL; // Peptide Searching Parameter
                    }
                    lastSearchedProfile = profileNoL;

                    List<CustomDBParam> custDBParamsListL = getCustomDBParamList();
                    if (searchOption == 0) {
                        searchDlgL = new SearchDlg(getTopFrame(),
                                FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                "Advanced_Search_Parameters", xmlParamL, standardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    } else {
                        searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                "Advanced_Search_Parameters", xmlParamL, pepStandardSearchParameters, searchOption, custDBParamsListL, getDatabaseNames());
                    }
                    Thread.sleep(50);

                    // Defaults are read even when saved parameters exist, because the precursor
                    // m/z and charge list defaults are still passed to the dialog.
                    DefaultParameter defParamObjL = ManagerFactory.getProfileManager().getDefaultParameters(profileNoL);

                    if (defParamObjL != null && dbStdSrchParamsL == null) {
                        if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue())
                            searchDlgL.getParentIonMassToChargeField().setText(defParamObjL.getPrecursorMbyZ() + "");
                        // Ion mode 255 is never pushed into the combo box or into the default ion
                        // mode; the dialog keeps its own selection in that case.
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                        searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                        searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                        if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                            int counterL = 0;
                            while (counterL < defParamObjL.getChargeList().size()) {
                                searchDlgL.getChargedStateComboBox()
                                        .addItem(defParamObjL.getChargeList().get(counterL++));
                            }
                            searchDlgL.getChargedStateComboBox().setSelectedItem(defParamObjL.getSelChargeState() + "");
                        } else {
                            searchDlgL.getChargedStateComboBox().addItem("1");
                            searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                        }

                    } else if (dbStdSrchParamsL != null) {
                        if (defParamObjL != null) {
                            searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                            searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        }
                        // Saved parameters are pushed into the dialog after the defaults, so the
                        // saved values win where both set a field.
                        searchDlgL.setParameters();
                    }

                    if (!getTopFrame().getApp().isActivated()) {
                        searchDlgL.disableItemsOfDemoMode();
                    }
                } else {
                    searchDlgL = null;
                    if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

                        DefaultParameter defParamObjL = ManagerFactory.getProfileManager()
                                .getDefaultParameters(profileNoL);

                        List<CustomDBParam> custDBParamsListL = getCustomDBParamList();

                        if (searchOption == 0) {
                            searchDlgL = new SearchDlg(getTopFrame(),
                                    FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE"),
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        } else {
                            searchDlgL = new SearchDlg(getTopFrame(), "Parameterforglycopeptideprediction.html",
                                    "Advanced_Search_Parameters", xmlParamL, searchOption, custDBParamsListL, getDatabaseNames());
                        }
                        if (defParamObjL.getPrecursorMbyZ() >= searchDlgL.getParentIonMassToChargeField().getMinimumValue())
                            searchDlgL.getParentIonMassToChargeField().setText(defParamObjL.getPrecursorMbyZ() + "");
                        // Same rule as above: ion mode 255 leaves the dialog's ion mode unchanged.
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.getIonModeComboBox().setSelectedIndex(defParamObjL.getIonMode());
                        searchDlgL.setDefaultPrecursorMByZ((float) defParamObjL.getPrecursorMbyZ());
                        searchDlgL.setDefaultChargedList(defParamObjL.getChargeList());
                        if (defParamObjL.getIonMode() != 255)
                            searchDlgL.setDefaultIonMode(defParamObjL.getIonMode());

                        if (defParamObjL.getChargeList() != null && !defParamObjL.getChargeList().isEmpty()) {
                            int counterL = 0;
                            while (counterL < defParamObjL.getChargeList().size()) {
                                searchDlgL.getChargedStateComboBox()
                                        .addItem(defParamObjL.getChargeList().get(counterL++));
                            }
                            searchDlgL.getChargedStateComboBox().setSelectedItem(defParamObjL.getSelChargeState() + "");
                        } else {
                            searchDlgL.getChargedStateComboBox().addItem("1");
                            searchDlgL.getChargedStateComboBox().setSelectedIndex(0);
                        }

                    }
                }

                if (searchDlgL.showDlg() == JOptionPane.YES_OPTION) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    StandardSearchParameters paramL = searchDlgL.getParameters();

                    searchDlgL.dispose();
                    sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    startSearchByThread(profileNoL, paramL, theUrlStringL, this);
                }
            } else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null
                    || TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) { // sequence or structure search

                if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
                    // A selected sequence node clears the structure sequence, so a structure drawn
                    // earlier does not turn a sequence search into a structure search.
                    structureSeq = "";
                }

                String peptideSequenceL;
                int sequenceNoL;

                // A non-empty structure sequence means a structure search keyed by the structure
                // number; otherwise the selected sequence name is mapped to a profile number,
                // asked for with the argument 1.
                if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                    StructureTreeNode structureTreeNodeL = null;
                    getStructureSeq();

                    // The selected tree node takes priority; the active frame's structure node is
                    // used only when the selection is not a structure node.
                    if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                        structureTreeNodeL = (StructureTreeNode) getTopFrame().getProjectGUIPanel()
                                .getProjectTreePanel().getSelectedNode();
                    } else {
                        structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                    }

                    sequenceNoL = structureTreeNodeL.getStructureNumber();

                } else {
                    peptideSequenceL = getTopFrame().getProjectGUIPanel().getSelectedSeqName();
                    sequenceNoL = ManagerFactory.getProfileManager()
                            .getProfileNoForGlycoPeptideNode(peptideSequenceL, 1);
                }

                // profile no -1 indicate profile node not selected properly
                if (sequenceNoL == -1) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }


                SequenceSearchParameter dbStdSrchParamsL = null;

                // Structure and sequence searches load their saved parameters through different
                // lookups keyed by the same number.
                if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                    dbStdSrchParamsL = getSearchParametersForStructureSeq(sequenceNoL);
                } else {

                    dbStdSrchParamsL = getSeqSearchParameters(sequenceNoL);
                }

                if (dbStdSrchParamsL != null) {
                    sequenceSearchParameter = dbStdSrchParamsL;

                    // The help file and index differ only by node type:
                    // "drawglycanstructure.html"/"B2" for structure nodes,
                    // "Searchglycan.html"/"S_F1" otherwise.
                    if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                        sequenceFragDlg = new SequenceFragmentDlg(getTopFrame(), "drawglycanstructure.html", "B2",
                                sequenceSearchParameter, xmlParamL, getDatabaseNames());
                    } else {
                        sequenceFragDlg = new SequenceFragmentDlg(getTopFrame(), "Searchglycan.html", "S_F1",
                                sequenceSearchParameter, xmlParamL, getDatabaseNames());
                    }

                    if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                        sequenceFragDlg.setStructureSequence(getStructureSeq());
                    }

                    if (!getTopFrame().getApp().isActivated()) {
                        sequenceFragDlg.disableItemsOfDemoMode();
                    }
                } else {
                    try {
                        // The cached parameter is reused only when it exists and belongs to the
                        // same number as the last search; otherwise fresh defaults are built from
                        // the XML parameter.
                        if ((sequenceSearchParameter == null) || (lastSearchedProfile != sequenceNoL)) {
                            sequenceSearchParameter = new SequenceSearchParameter(xmlParamL);
                        }
                        sequenceFragDlg = new SequenceFragmentDlg(getTopFrame(), "Searchglycan.html", "S_F1",
                                sequenceSearchParameter, xmlParamL, getDatabaseNames());

                        if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                            sequenceFragDlg.setStructureSequence(getStructureSeq());
                            sequenceFragDlg.setHelpFileName("drawglycanstructure.html");
                            sequenceFragDlg.setHelpFileIndex("B2");
                        }
                    } catch (Exception se) {
                        getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        se.printStackTrace();
                        JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("INVALID_PARAMETER_FILE"),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                // show the parameter dialog
                if (sequenceFragDlg.showDlg() == JOptionPane.YES_OPTION) {
                    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    SequenceSearchParameter paramL = sequenceFragDlg.getParameters();
                    // The accepted parameters are kept on the manager so the next search on the
                    // same number starts from them.
                    this.sequenceSearchParameter = paramL;
                    sequenceFragDlg.dispose();

                    // A drawn structure is saved to the database before the request is sent.
                    if ((getStructureSeq() != null) && (!getStructureSeq().equals(""))) {
                        ManagerFactory.getNewGalmetiaDrawManager().saveGlycantoDB();
                    }

                    Document xmlDocumentObjectL = createRequestXML(paramL);
                    anaManagerL = new GalmetiaSrchAnalysisManager(getTopFrame(), theUrlStringL, xmlDocumentObjectL, this, 0);

                    sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    // Final copies let the anonymous thread read the manager and URL.
                    final GalmetiaManager theManager = this;
                    final String theUrlString = theUrlStringL;
                    new Thread() {
                        public void run() {
                            GalmetiaSrchAnalysisManager anaManagerL = new GalmetiaSrchAnalysisManager(
                                    getTopFrame(), theUrlString, xmlDocumentObjectL, theManager, 0);

                            // The worker thread runs the search and closes the progress dialog
                            // only if it is still showing; the outcome is stored in
                            // errorFlagStatus after the search returns.
                            anaManagerL.performSearch(sgProgressBarDlg);
                            if (sgProgressBarDlg.isShowing()) {
                                sgProgressBarDlg.dispose();
                            }
                            errorFlagStatus = anaManagerL.isSearchWorking();
                        }
                    }.start();
                    // The progress dialog is shown on the calling thread after the worker starts,
                    // so the worker must not need this thread to continue.
                    sgProgressBarDlg.showSGProgressBarDlg();
                }
            }
            getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } catch (IllegalThreadStateException e) {
            // do nothing
        } catch (Exception exe) {
            getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            exe.printStackTrace();
            if (sgProgressBarDlg != null && sgProgressBarDlg.isShowing()) {
                sgProgressBarDlg.dispose();
            }
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }
            // The error dialog is shown only once per search: the frame's error flag is set before
            // it is shown and cleared again at the start of the next search.
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try {
                    getTopFrame().getSearchThread();
                    // ThreadGroup.destroy throws IllegalThreadStateException while the group still
                    // has live threads; that exception is ignored.
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException e) {
                }
            }
            // Returning here skips the final cursor reset, which was already done at the top of
            // this block.
            return;
        }

        getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

}

package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {
    public StandardSearchParameters standardSearchParameters = null;
    public StandardSearchParameters pepStandardSearchParameters = null;
    private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;
    private int lastSearchedProfile = -1;
    private int searchOption = 0;
    private SequenceSearchParameter sequenceSearchParameter = null;

    private String structureSeq;
    @Autowired
    private GalmetiaInfoModule galmetiaInfoModule;
    @Autowired
    private SearchParamsModule searchParamsModule;

    public void save () {

        float dbVersion = 0.0f;
        try {
            ProfileTreeNode profileTreeNode = null;
            LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = null;
            String theErrorMsg = null;
            String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") +
                    FileBundle.getValue("SRCH_OUTPUT_FILE");
            File tempFile = new File(outputFilePath);
            // The output file is parsed before the existence check. The parser, not this method,
            // decides what an absent file yields. Its version, error message and error flag are
            // read from the same parser instance.
            final SearchResultParser searchResultParser = new SearchResultParser(new File(outputFilePath));
            final List parsedList = searchResultParser.parse();
            dbVersion = searchResultParser.getDBVersion();
            theErrorMsg = searchResultParser.getErrorMsg();

            String checkFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
            String processFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
            String filePath = "";
            // Reports are generated only when the parser output and the process marker file both
            // exist. The output file is kept only while the check marker file exists. Parsing has
            // already happened above, so deleting the file here does not affect parsedList.
            if (tempFile.exists()) {
                File processed = new File(processFile);
                if (processed.exists()) {
                    if (parsedList != null) {
                        ReportGenerator reportGene = new ReportGenerator(parsedList);
                        reportGene.createReport();
                    }
                }
                File checkFileObj = new File(checkFile);
                if (!checkFileObj.exists()) {
                    tempFile.delete();
                }
            }

            // The setting is read before the error check because both error branches use it to
            // decide between stopping and saving what was parsed.
            String overwriteResultInCaseOfError = (String) (PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR"));
            int overwriteResultInCaseOfErrorValue = Utility.getIntFromString(overwriteResultInCaseOfError);

            if (searchResultParser.getIsError()) {

                final String errorMsg = searchResultParser.getErrorMsg();
                // The error message is compared as a key here and passed to the hyperlink panel
                // unchanged. Other messages below are looked up through MSGBundle before being
                // shown.
                if (errorMsg.equals("ACT_EXPIRD_MSG")) {
                    JPanel msgPanel = getHyperLinkLbl(errorMsg);
                    JOptionPane.showMessageDialog(this.getTopFrame(), msgPanel,
                            PApplication.APP_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                    // Because && binds tighter than ||, this returns whenever the overwrite
                    // setting is 0, whatever node is selected. With a setting of 1 it returns only
                    // when the selected node is neither a profile nor an LC-MS analysis node. In
                    // every other case the parsed results are still stored below, despite the
                    // error.
                    if (!(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                            && !(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                            && overwriteResultInCaseOfErrorValue == 1 || overwriteResultInCaseOfErrorValue == 0) {
                        return;
                    }
                } else {
                    if (errorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1) {
                        JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue(errorMsg),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                    }
                    // The result holder is remembered even on a "No results found." error, so
                    // lastSearchedProfile keeps tracking the node the search ran on.
                    if (errorMsg.equalsIgnoreCase("No results found.")) {
                        if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                            profileTreeNode = (ProfileTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                            lastSearchedProfile = profileTreeNode.getProfileNumber();
                        } else if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                            final SequenceTreeNode sequenceTreeNode = (SequenceTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                            lastSearchedProfile = sequenceTreeNode.getSequenceNumber();
                        }
                    }
                    // This matches a differently spaced message, "No results found .", than the
                    // check above. Either comparison can match only its own spelling.
                    if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode
                            && errorMsg.equalsIgnoreCase("No results found .")) {
                        StructureTreeNode structureTreeNode = null;
                        if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                            structureTreeNode = (StructureTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                        } else {
                            // This branch can run only if the node is no longer a
                            // StructureTreeNode when it is re-read after the outer check.
                            structureTreeNode = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
                        }
                        // A type of -1 is set only for a named structure with a positive number
                        // whose similar-result vector is empty.
                        if (structureTreeNode != null && !structureTreeNode.getStructureName().isEmpty()
                                && structureTreeNode.getStructureNumber() > 0 && (getStructureVectorForSmilarResult(structureTreeNode, 1).isEmpty()
                                || getStructureVectorForSmilarResult(structureTreeNode, 1) == null)) {
                            structureTreeNode.setStructureSearchType(-1);
                        }
                        this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
                    }

                    // This is the same return rule as for the expired message. With the setting at
                    // 0 it always stops here. With the setting at 1, profile and LC-MS nodes fall
                    // through and still get their results saved.
                    if (!(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                            && !(this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                            && overwriteResultInCaseOfErrorValue == 1 || overwriteResultInCaseOfErrorValue == 0) {
                        return;
                    }
                }
            }

            // A structure is saved when it is selected in the tree, or when the active frame holds
            // one even though another kind of node is selected. This branch is checked first, so
            // an open structure frame takes priority over a selected profile or sequence node.
            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode
                    || getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {
                StructureTreeNode structureTreeNode = null;
                if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                    structureTreeNode = (StructureTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                } else {
                    structureTreeNode = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
                }

                // If no structure node is selected and the active frame returns null, the
                // condition above is false, so structureTreeNode is non-null here.
                final int selStructureNo = structureTreeNode.getStructureNumber();
                lastSearchedProfile = selStructureNo;
                searchParamsModule.addSearchParameterInfoForStructure(selStructureNo, sequenceSearchParameter);
                // The flag passed to addStructDetails is 1 when a structure sequence was supplied
                // and 0 when the sequence is null or empty.
                if (getStructureSeq() != null && !getStructureSeq().equals("")) {
                    galmetiaInfoModule.addStructDetails(selStructureNo, parsedList, 1, getTopFrame().isImageEdited);
                } else {
                    galmetiaInfoModule.addStructDetails(selStructureNo, parsedList, 0, getTopFrame().isImageEdited);
                }

                // A version of 0.0f is the value this method starts with, so the stored DB version
                // is left unchanged unless the parser reported one.
                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selStructureNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = (SeqInternalFrame) TopFrame.ACTIVE_FRAME;
                getTopFrame().ACTIVE_FRAME.updateModelforStructure();
                getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(2);
                seqIntFrame.getGalmetiaPanel().getPercentBtn().setEnabled(true);

                // The sequence is cleared after the details are stored, so the next search starts
                // without it unless it is set again.
                structureSeq="";
                if (structureTreeNode != null) {
                    int resultType = -1;
                    // The node type 3 looks up the structure's profile record. A result of -1
                    // means no record, and then the node's search type is left as it was.
                    final int profileNo = ManagerFactory.getProfileManager().getProfileNoFromProfileName_And_NodeType(structureTreeNode.getStructureName(), 3);
                    if (profileNo != -1) {
                        // If the lookup fails, resultType stays -1 and is still applied to the
                        // node.
                        try {
                            boolean isSearchResults = isSearchResultsExist(profileNo);
                            if (isSearchResults) {
                                resultType = getParamType(profileNo);
                            } else {
                                resultType = ManagerFactory.getProfileManager().getSearchResultType(profileNo);
                            }
                        } catch (SQLException exe) {
                            exe.printStackTrace();
                        }
                        structureTreeNode.setStructureSearchType(resultType);
                        this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
                    }

                }
                return;
            }

            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                profileTreeNode = (ProfileTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                final int selProfileNo = profileTreeNode.getProfileNumber();
                lastSearchedProfile = selProfileNo;
                Vector intensityAreaVector = new Vector();
                addGalmetia(selProfileNo, parsedList, intensityAreaVector, false);
                // searchOption 0 selects the standard galmetia parameters. Any other value selects
                // the peptide parameters, and the same option is recorded with the last-used and
                // result parameters.
                if (searchOption == 0) {
                    addSearchParameterInfo(selProfileNo, this.standardSearchParameters, searchOption);
                } else {
                    addSearchParameterInfo(selProfileNo, this.pepStandardSearchParameters, searchOption);
                }

                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selProfileNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                addLastSearchParameterInfo(selProfileNo,searchOption);
                updateResultSearchParameters (selProfileNo,searchOption);
                ArrayList arrayList = new ArrayList();
                // The dropdown is refreshed with the profile number as a string, in a
                // single-element list.
                arrayList.add(selProfileNo + "");
                updateLoadHTPDropDownPopup(arrayList, 0);
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = null;
                getTopFrame().ACTIVE_FRAME.updateModel();
                this.getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                final String resultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(profileTreeNode.getProfileNumber());
                profileTreeNode.setSearchType(resultSearchType);
                // GPQA searches keep results in a separate store, so their existence is checked
                // through the GPQC manager.
                if (resultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH"))) {
                    profileTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(profileTreeNode.getProfileNumber()));
                } else {
                    profileTreeNode.setResultsExistsForSearch(isSearchResultsExist(profileTreeNode.getProfileNumber()));
                }
                // A search result type of 3 forces the node to show as having no results. The
                // search type tag is reset only for the two HTP "no results" variants.
                if (ManagerFactory.getProfileManager().getSearchResultType(profileTreeNode.getProfileNumber()) == 3) {
                    if (resultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))) {
                        profileTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                    } else if (resultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))) {
                        profileTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                    }
                    profileTreeNode.setResultsExistsForSearch(false);
                }
                // The second argument to isChildWithResultsExists is true for profile nodes and
                // false for LC-MS nodes.
                profileTreeNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(profileTreeNode.getProfileNumber(),true));

                return;
            }

            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                final SequenceTreeNode sequenceTreeNode = (SequenceTreeNode) (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
                final int selSequenceNo = sequenceTreeNode.getSequenceNumber();
                lastSearchedProfile = selSequenceNo;
                searchParamsModule.addSearchParameterInfo(selSequenceNo, sequenceSearchParameter);
                Vector intensityAreaVector = new Vector();
                addGalmetia(selSequenceNo, parsedList, intensityAreaVector, false);
                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selSequenceNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = null;
                getTopFrame().ACTIVE_FRAME.updateModel();
                if (sequenceTreeNode != null) {
                    // Sequence records are looked up with node type 1. Unlike the structure path,
                    // a missing record still repaints the tree.
                    final int profileNo = ManagerFactory.getProfileManager().getProfileNoFromProfileName_And_NodeType(sequenceTreeNode.getSequenceName(), 1);
                    if (profileNo != -1) {
                        int resultType = ManagerFactory.getProfileManager().getSearchResultType(profileNo);
                        sequenceTreeNode.setSequenceSearchType(resultType);
                    }
                    this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
                }
                return;
            }

            if (this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                lcmsDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                final int selProfileNo = lcmsDataAnalysisTreeNode.getProfileNumber();
                lastSearchedProfile = selProfileNo;
                if (searchOption == 0) {
                    addSearchParameterInfo(selProfileNo, this.standardSearchParameters, searchOption);
                } else {
                    addSearchParameterInfo(selProfileNo, this.pepStandardSearchParameters, searchOption);
                }

                addLastSearchParameterInfo(selProfileNo, searchOption);

                updateResultSearchParameters(selProfileNo, searchOption);

                // The intensity areas are fetched before the peak list map is cleared, because
                // clearing it first could remove the data this vector is built from.
                Vector intensityAreaVector = ManagerFactory.getLcmsDataAnalysisManager().getIntensityAreaVector(selProfileNo);
                ManagerFactory.getLcmsDataAnalysisManager().setProfileNoPeakListMapToNull();
                addGalmetia(selProfileNo, parsedList, intensityAreaVector, false);

                if (dbVersion != 0.0f) {
                    ManagerFactory.getProfileManager().updateDBVersion(selProfileNo, dbVersion);
                }
                ((SeqInternalFrame)getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
                final ArrayList arrayList = new ArrayList();
                arrayList.add(selProfileNo + "");
                updateLoadHTPDropDownPopup(arrayList, 0);
                final boolean isFirstLevelUpdationRequired = false;
                SeqInternalFrame seqIntFrame = null;
                // The model-updated flag is set before updateModel so that the frame treats the
                // search results as new.
                TopFrame.ACTIVE_FRAME.setIsSearchResultsModelUpdated(true);
                getTopFrame().ACTIVE_FRAME.updateModel();
                this.getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

                final String searchResultType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(lcmsDataAnalysisTreeNode.getProfileNumber());
                lcmsDataAnalysisTreeNode.setSearchType(searchResultType);
                if (searchResultType.equals(MenuBundle.getValue("GPQA_SEARCH"))) {
                    lcmsDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(lcmsDataAnalysisTreeNode.getProfileNumber()));
                } else {
                    lcmsDataAnalysisTreeNode.setResultsExistsForSearch(isSearchResultsExist(lcmsDataAnalysisTreeNode.getProfileNumber()));
                }
                if (ManagerFactory.getProfileManager().getSearchResultType(lcmsDataAnalysisTreeNode.getProfileNumber()) == 3) {
                    if (searchResultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))) {
                        lcmsDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                    } else if (searchResultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))) {
                        lcmsDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                    }
                    lcmsDataAnalysisTreeNode.setResultsExistsForSearch(false);
                }
                
                lcmsDataAnalysisTreeNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(lcmsDataAnalysisTreeNode.getProfileNumber(),false));

            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            if (!this.getTopFrame().getErrorFlag()) {
                this.getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try {
                    this.getTopFrame().getSearchThread();
                    // ThreadGroup.destroy throws IllegalThreadStateException while the group still
                    // has live threads or was already destroyed. That exception is caught and
                    // ignored.
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException e) {
                }

                return;
            } else {
                return;
            }

        } catch (IllegalThreadStateException e) {
        } catch (Exception exe) {
            exe.printStackTrace();
            // The progress dialog is closed before the error dialog so the error is not hidden
            // behind it.
            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }
            if (!this.getTopFrame().getErrorFlag()) {
                this.getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(this.getTopFrame(), MSGBundle.getValue("OTHER_ERROR"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try {
                    this.getTopFrame().getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException e) {
                }
                return;
            } else {
                return;
            }
        }

    }
}

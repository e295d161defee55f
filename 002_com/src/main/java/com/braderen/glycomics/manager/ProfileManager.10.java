package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileManager extends AbstractManager
{
    private TopFrame itsTopFrame;

    private ProfileModule itsProfileModule;

    class SGDelProgressBarClass implements Runnable
    {
        private SGProgressBarDlg aSGProgressBarDlg;

        private int aSelectedNodeNumber;
        ProfileTreeNode aSelectedNode;

        public SGDelProgressBarClass(
                final SGProgressBarDlg theSGProgressBarDlg,
                final int theSelNodeNo,
                final ProfileTreeNode theSelectedNode)
        {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSelectedNodeNumber = theSelNodeNo;
            aSelectedNode = theSelectedNode;
        }

        @Override
        public void run()
        {
            execute();
        }

        private void execute()
        {
            try
            {
                // The total is read before anything is deleted. The selected profile's own files
                // and rows are removed only when it is above zero, but its children are deleted
                // regardless.
                int aTotalProfiles =
                    itsProfileModule.getTotalPrjMSProfiles();
                boolean aIsAgilentFile = false;
                // The parent folder name is looked up by profile number before any rows are
                // deleted. Every file deletion below, for the children and for the selected node,
                // uses this one folder.
                final String aParentFolderName = ((MSProfileModule) itsProfileModule)
                    .fetchParentFolderNameForDeleting(
                        aSelectedNodeNumber);

                // The file type is trimmed before it is compared with the bundle value, so stray
                // whitespace around the stored type still matches. The result is kept in a flag so
                // the Agilent cleanup at the end can be decided once.
                if (aSelectedNode
                    .getFileType().trim().equals(
                        MenuBundle.getValue(
                            "AGILENT_CEF_FILE_CHOOSER_TYPE")))
                {
                    aIsAgilentFile = true;
                }
                // Children are deleted before the selected node: first their files, then their
                // profile rows, then their search results. Only one level of children is visited,
                // so grandchildren get no deletion of their own here.
                if (aSelectedNode.getChildCount() > 0)
                {
                    for (int i = 0;
                            i < aSelectedNode.getChildCount();
                            i++)
                    {
                        final ProfileTreeNode aChildNode =
                            (ProfileTreeNode) aSelectedNode
                                .getChildAt(i);

                        Utility.deleteProfileDetails(
                            aChildNode.getProfileNumber(),
                            aParentFolderName);
                        ((MSProfileModule) itsProfileModule)
                            .delete(
                                aChildNode.getProfileNumber(),
                                aChildNode
                                    .getProfileName());
                        ((MSProfileModule) itsProfileModule)
                            .deleteSearchResults(
                                aChildNode.getProfileNumber());
                        // Monoisotope correction data is removed only for children whose type is
                        // the Thermo raw file type. Every other type skips this step.
                        if (aChildNode.getFileType().trim()
                            .equals(
                                MenuBundle
                                    .getValue("THERMO_RAW_FILES")))
                        {
                            ((MSProfileModule) itsProfileModule)
                                .deleteMonoisotopeCorrectionInfoObject(
                                    aChildNode.getProfileNumber());
                        }
                    }
                }

                // The tree node is removed from the panel before the database work for the
                // selected profile. If a later step throws, the node is already gone from the tree
                // even though some rows may remain.
                itsTopFrame.getProjectGUIPanel()
                    .getProjectTreePanel()
                    .removeSelectedNode();
                if (aTotalProfiles > 0)
                {
                    // The open frame is closed by profile name, so it must run while the node's
                    // name is still available and before its rows are gone.
                    itsTopFrame.getProjectGUIPanel()
                        .closeSelectedFrame(aSelectedNode
                            .getProfileName());

                    Utility.deleteProfileDetails(
                        aSelectedNodeNumber,
                        aParentFolderName);
                    ((MSProfileModule) itsProfileModule)
                        .delete(aSelectedNodeNumber,
                            aSelectedNode.getProfileName());
                    ((MSProfileModule) itsProfileModule)
                        .deleteSearchResults(
                            aSelectedNodeNumber);

                    if (aSelectedNode.getFileType().trim()
                        .equals(
                            MenuBundle
                                .getValue("THERMO_RAW_FILES")))
                    {
                        ((MSProfileModule) itsProfileModule)
                            .deleteMonoisotopeCorrectionInfoObject(
                                aSelectedNodeNumber);
                    }

                    if (aIsAgilentFile)
                    {
                        // This count is taken after the selected profile has been deleted. It
                        // therefore counts only the other profiles that still share this parent
                        // name and file type.
                        int aCEFParentNameProfilesCount =
                            ((MSProfileModule) itsProfileModule)
                                .getParentNameProfilesCount(
                                    aSelectedNode
                                        .getParentName(),
                                    aSelectedNode
                                        .getFileType());

                        // remove the Agilent file info once no profile refers to it
                        if (aCEFParentNameProfilesCount == 0)
                        {
                            ((MSProfileModule) itsProfileModule)
                                .deleteAgilentFileInfo(aSelectedNode
                                    .getParentName());
                        }
                    }
                }
            }
            catch (final SQLException e)
            {
                // Only SQLException is caught here. Any runtime exception skips the completion
                // steps below, so the dialog is never switched to its finished state.
                e.printStackTrace();
            }
            // The scan details map is refreshed with false on every path that reaches here,
            // whether or not the deletion succeeded.
            Utility.updateProfileScanDetailsMap(false);
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            // When the dialog's check box is selected, the dialog closes on its own. Otherwise it
            // stays open with its button enabled and titled "Close".
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
            else
            {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }
    }

    // for lcms. to delete profile and all the searched data
    class SGDelProgressBarClassForLCMS implements Runnable
    {
        private SGProgressBarDlg aSGProgressBarDlg;

        private int aSelectedNodeNumber;

        LCMSDataAnalysisTreeNode aSelectedNode;

        public SGDelProgressBarClassForLCMS(
                final SGProgressBarDlg theSGProgressBarDlg,
                final int theSelNodeNo,
                final LCMSDataAnalysisTreeNode theSelectedNode)
        {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSelectedNodeNumber = theSelNodeNo;
            aSelectedNode = theSelectedNode;
        }

        @Override
        public void run()
        {
            // The thread runs the collapsed-tree path. The child-walking execute method is marked
            // deprecated and is not called from run.
            execute_WhileTreeCollapsed();
        }

        @Deprecated
        private void execute()
        {
            try
            {
                final String aParentFolderName =
                    ((MSProfileModule) itsProfileModule)
                        .fetchParentFolderNameForDeleting(
                            aSelectedNodeNumber);

                // The result of this call is discarded here.
                Utility.isAlignedPeaklistFolder(aParentFolderName);

                if (aSelectedNode.getChildCount() > 0)
                {
                    // every child node is CID
                    for (int i = 0; i < aSelectedNode.getChildCount(); i++)
                    {
                        // Children that are not LCMS data analysis nodes are skipped without
                        // error.
                        if (aSelectedNode
                            .getChildAt(i) instanceof LCMSDataAnalysisTreeNode)
                        {
                            // get every cid node
                            final LCMSDataAnalysisTreeNode aCIDNode =
                                (LCMSDataAnalysisTreeNode) aSelectedNode
                                    .getChildAt(i);

                            // check if the cid node has childs
                            if (aCIDNode.getChildCount() > 0)
                            {
                                // every child is MS/MS node
                                for (int j = 0; j < aCIDNode
                                    .getChildCount(); j++)
                                {
                                    // get every ms_ms node
                                    final LCMSDataAnalysisTreeNode aMSMSNode =
                                        (LCMSDataAnalysisTreeNode) aCIDNode
                                            .getChildAt(j);

                                    // The lookup walks two steps up the parent chain, from MS/MS
                                    // to CID to the top profile. Peak list search results are
                                    // keyed by that top profile number together with the MS/MS
                                    // profile number.
                                    final int aParentNode =
                                        ((MSProfileModule) itsTopFrame
                                            .getProfileManager()
                                            .getProfileModule())
                                            .getParentProfileNo(aMSMSNode
                                                .getProfileNumber());

                                    final int aParentNode1 =
                                        ((MSProfileModule) itsTopFrame
                                            .getProfileManager()
                                            .getProfileModule())
                                            .getParentProfileNo(aParentNode);

                                    itsTopFrame
                                        .getLCMSDataAnalysisManager()
                                        .getLCMSModule()
                                        .deletePeakListSearchResults(
                                            aParentNode1,
                                            aMSMSNode
                                                .getProfileNumber());

                                    /*** to delete the folder corresponding to this profile */
                                    Utility.deleteLCMSProfileDetails(
                                        aMSMSNode.getProfileNumber(),
                                        aParentFolderName);

                                    ((MSProfileModule) itsProfileModule)
                                        .delete(aMSMSNode
                                            .getProfileNumber());
                                    ((MSProfileModule) itsProfileModule)
                                        .deleteSearchResults(aMSMSNode
                                            .getProfileNumber());
                                    // Search results are also cleared through the galmetia module,
                                    // in addition to the profile module's deleteSearchResults.
                                    itsTopFrame
                                        .getGalmetiaModule()
                                        .deleteSrchResults(aMSMSNode
                                            .getProfileNumber());
                                }
                            }

                            // find the parent of the cid node
                            final int aParentNode =
                                ((MSProfileModule) itsTopFrame
                                    .getProfileManager()
                                    .getProfileModule())
                                    .getParentProfileNo(aCIDNode
                                        .getProfileNumber());

                            // get the main parent of the cid node
                            final int aParentNode1 =
                                ((MSProfileModule) itsTopFrame
                                    .getProfileManager()
                                    .getProfileModule())
                                    .getParentProfileNo(aParentNode);
                            itsTopFrame
                                .getLCMSDataAnalysisManager()
                                .getLCMSModule()
                                .deletePeakListSearchResults(
                                    aParentNode1,
                                    aCIDNode.getProfileNumber());

                            /*** to delete the folder corresponding to this profile */
                            Utility.deleteLCMSProfileDetails(
                                aCIDNode.getProfileNumber(),
                                aParentFolderName);

                            ((MSProfileModule) itsProfileModule)
                                .delete(aCIDNode.getProfileNumber());
                            ((MSProfileModule) itsProfileModule)
                                .deleteSearchResults(aCIDNode
                                    .getProfileNumber());

                            itsTopFrame
                                .getGalmetiaModule()
                                .deleteSrchResults(aCIDNode
                                    .getProfileNumber());
                        }
                    }
                }

                // To delete the selected the node
                final int aMSParentProfileNo =
                    itsTopFrame
                        .getProjectGUIPanel()
                        .getProjectTreePanel()
                        .getSelLCMSDataAnalysisTreeNode()
                        .getParentProfileNo();
                final int aParentNode =
                    ((MSProfileModule) itsTopFrame
                        .getProfileManager()
                        .getProfileModule())
                        .getParentProfileNo(aMSParentProfileNo);
                // A parent number of 0 means the selected node has no grandparent. In that case
                // the single-argument overload is used, keyed only by the selected profile number.
                if (aParentNode != 0)
                {
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .deletePeakListSearchResults(
                            aParentNode,
                            aSelectedNode.getProfileNumber());
                }
                else
                {
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .deletePeakListSearchResults(
                            aSelectedNode.getProfileNumber());
                }

                /*** to delete the folder corresponding to this profile */
                Utility.deleteLCMSProfileDetails(
                    aSelectedNode.getProfileNumber(),
                    aParentFolderName);

                // The scan details map is refreshed with true before the selected profile's rows
                // are deleted.
                Utility.updateProfileScanDetailsMap(true);

                ((MSProfileModule) itsProfileModule)
                    .delete(aSelectedNode.getProfileNumber());
                ((MSProfileModule) itsProfileModule)
                    .deleteSearchResults(aSelectedNode
                        .getProfileNumber());

                itsTopFrame.getProjectGUIPanel()
                    .getProjectTreePanel()
                    .removeSelectedNode();

                // get the name of the peak list of the selected node
                final String aPeakListName =
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .getPeakListNameFromProfileID(
                            aSelectedNodeNumber);
                // The peak list name is looked up by the selected profile number after the profile
                // rows are gone.
                int aPeakListID =
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().getPeakListId(
                            aPeakListName);
                // A result of -1 means no peak list matches the name, so nothing is deleted.
                if (aPeakListID != -1)
                {
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().delete(aPeakListID);
                }
            }
            catch (final Exception e)
            {
                // The map is refreshed in the failure path too, so it is updated whether or not
                // the deletion completed.
                Utility.updateProfileScanDetailsMap(true);
                e.printStackTrace();
            }
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
            else
            {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        /**
         * This path does not walk the tree's children, so it works even when the node was never
         * expanded. Profiles are found by name in two passes: flag 1 first, then flag 0. Peak list
         * search results are removed only in the first pass, keyed by the selected node number.
         */
        private void execute_WhileTreeCollapsed()
        {
            try
            {
                final String aParentFolderName =
                    ((MSProfileModule) itsProfileModule)
                        .fetchParentFolderNameForDeleting(
                            aSelectedNodeNumber);

                boolean isAlignedPeaklist =
                    Utility.isAlignedPeaklistFolder(aParentFolderName);

                // The profile name is read while the profile row still exists. Both lookups below
                // are keyed by this name.
                String aProfileName =
                    ((MSProfileModule) itsProfileModule)
                        .getProfileName(aSelectedNodeNumber);

                List aList =
                    ((MSProfileModule) itsProfileModule)
                        .getLCMSProfileNoList(aProfileName, 1);

                Iterator aIterator = aList.iterator();
                while (aIterator.hasNext())
                {
                    // The list is untyped, so each element is cast to Integer. Any other element
                    // type would throw a ClassCastException, which lands in the catch below.
                    Integer aMSMSProfileNo = ((Integer) aIterator.next());

                    Utility.deleteLCMSProfileDetails(
                        aMSMSProfileNo,
                        aParentFolderName);

                    ((MSProfileModule) itsProfileModule)
                        .delete(aMSMSProfileNo.intValue());
                    ((MSProfileModule) itsProfileModule)
                        .deleteSearchResults(aMSMSProfileNo);

                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .deletePeakListSearchResults(
                            aSelectedNodeNumber,
                            aMSMSProfileNo.intValue());
                }

                // This call is made between the two batches and again after the second.
                Utility.getGC();

                aList =
                    ((MSProfileModule) itsProfileModule)
                        .getLCMSProfileNoList(aProfileName, 0);

                aIterator = aList.iterator();
                while (aIterator.hasNext())
                {
                    Integer aProfileNo = ((Integer) aIterator.next());

                    Utility.deleteLCMSProfileDetails(
                        aProfileNo,
                        aParentFolderName);
                    ((MSProfileModule) itsProfileModule)
                        .delete(aProfileNo.intValue());
                    ((MSProfileModule) itsProfileModule)
                        .deleteSearchResults(aProfileNo);
                }

                Utility.getGC();

                // Only the cache that matches the folder kind is cleared: the aligned peak list
                // map for aligned folders, the LCMS map otherwise. Each is cleared only when it is
                // not already empty.
                if (isAlignedPeaklist)
                {
                    if (!Utility.getAlignedPeaklistProfileScanDetailMap()
                            .isEmpty())
                    {
                        Utility.getAlignedPeaklistProfileScanDetailMap()
                            .clear();
                    }
                }
                else
                {
                    if (!Utility.getLCMSProfileScanDetailMap()
                            .isEmpty())
                    {
                        Utility.getLCMSProfileScanDetailMap()
                            .clear();
                    }
                }
                // The refresh runs after the cache has been cleared.
                Utility.updateProfileScanDetailsMap(true);

                // The tree node is removed only after all database and file deletion has
                // succeeded. If an exception is thrown, the node stays in the tree.
                itsTopFrame.getProjectGUIPanel()
                    .getProjectTreePanel()
                    .removeSelectedNode();

                // get the name of the peak list of the selected node
                final String aPeakListName =
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .getPeakListNameFromProfileID(
                            aSelectedNodeNumber);
                int aPeakListID =
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().getPeakListId(
                            aPeakListName);
                // A peak list id of -1 means no peak list has that name, and the delete is
                // skipped.
                if (aPeakListID != -1)
                {
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().delete(aPeakListID);
                }
            }
            catch (Exception theEx)
            {
                // On any exception the map is still refreshed with true, and the dialog is still
                // finished below.
                Utility.updateProfileScanDetailsMap(true);
                theEx.printStackTrace();
            }

            // The dialog always ends showing "Completed", whether or not an exception was caught
            // above.
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
            else
            {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }
    }

    /**
     * This method returns an empty string when any child or grandchild profile is related to
     * something else. When none is related, it returns the delete confirmation message. Only two
     * levels below the selected node are examined. The map is used only for its size; the text
     * built for each profile never reaches the result.
     */
    private String checkBeforeDeletingRelatedProfile(
            final ProfileTreeNode theSelectedNode)
    {

        ProfileTreeNode aSelectedNode = theSelectedNode;
        String aMessage = "";

        Map<String, String> aRelatedProfileForFileMap =
            new LinkedHashMap<String, String>();

        String aProfileNameStr = "";

        // A node with no children yields an empty map, so the confirmation message is returned.
        if (aSelectedNode.getChildCount() > 0)
        {
            for (int i = 0; i < aSelectedNode.getChildCount(); i++)
            {
                String aRelatedProfileString = "";
                ProfileTreeNode aChildNode =
                    (ProfileTreeNode) aSelectedNode.getChildAt(i);

                // An MSn association alone is enough to mark a child as related.
                final boolean isRelatedToOtherMSn =
                    itsTopFrame.getGalmetiaModule()
                        .isProfileAssociatedInMSn(
                            aChildNode.getProfileNumber());
                if (isRelatedToOtherMSn)
                {
                    aRelatedProfileString += "\"MSn\"";
                }

                // The related names come back as one string. An empty string means there are none.
                final String aRelatedNodeNameStr =
                    getRelatedNodeNameStr(aChildNode
                        .getProfileNumber());
                if (!aRelatedNodeNameStr.equals(""))
                {
                    // The quoted name is joined with a leading comma only when an MSn marker is
                    // already present. For example, an MSn association plus a related name X gives
                    // "MSn", "X", with each part in quotes.
                    if (aRelatedProfileString.equals(""))
                    {
                        aRelatedProfileString +=
                            "\""
                                + aRelatedNodeNameStr.toString()
                                + "\"";
                    }
                    else
                    {
                        aRelatedProfileString +=
                            ", "
                                + "\""
                                + aRelatedNodeNameStr
                                    .toString()
                                + "\"";
                    }
                }

                if (!aRelatedProfileString.equals(""))
                {
                    // Entries are keyed by profile name, so two related profiles with the same
                    // name keep only the later text. The map still counts as non-empty.
                    aRelatedProfileForFileMap.put(
                        aChildNode.getProfileName(),
                        aRelatedProfileString);
                }

                if (aChildNode.getChildCount() > 0)
                {
                    for (int j = 0; j < aChildNode.getChildCount(); j++)
                    {
                        String aSubRelatedProfileString = "";
                        ProfileTreeNode aSubChildNode =
                            (ProfileTreeNode) aChildNode
                                .getChildAt(j);

                        final boolean isSubRelatedToOtherMSn =
                            itsTopFrame
                                .getGalmetiaModule()
                                .isProfileAssociatedInMSn(
                                    aSubChildNode
                                        .getProfileNumber());
                        // The grandchild entry starts from the MSn marker when that grandchild has
                        // an MSn association.
                        if (isSubRelatedToOtherMSn)
                        {
                            aSubRelatedProfileString = "\"Msn\"";
                        }

                        String aSubRelatedNodeNameStr =
                            getRelatedNodeNameStr(aSubChildNode
                                .getProfileNumber());
                        if (!aSubRelatedNodeNameStr.equals(""))
                        {
                            if (aSubRelatedProfileString
                                .equals(""))
                            {
                                aSubRelatedProfileString +=
                                    "\""
                                        + aSubRelatedProfileString
                                            .toString()
                                        + "\"";
                            }
                            else
                            {
                                aSubRelatedProfileString +=
                                    ", "
                                        + "\""
                                        + aRelatedNodeNameStr
                                            .toString()
                                        + "\"";
                            }
                        }

                        // A grandchild is added only when it produced some text, that is, when it
                        // has an MSn association or a non-empty related name.
                        if (!aSubRelatedProfileString.equals(""))
                        {
                            aRelatedProfileForFileMap.put(
                                aSubChildNode.getProfileName(),
                                aSubRelatedProfileString);
                        }
                    }
                }
            }
        }

        // Any related entry at all turns the result into the empty string. Callers get no list of
        // which profiles are related.
        if (aRelatedProfileForFileMap.size() != 0)
        {
            aMessage = "";
        }
        else
        {
            aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
        }
        return aMessage;
    }
}

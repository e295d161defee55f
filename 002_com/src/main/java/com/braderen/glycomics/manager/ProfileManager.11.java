package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import java.util.List;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager {

    private TopFrame itsTopFrame;
    private ProfileModule itsProfileModule;
    private List<Integer> itsRelatedProfileNumberList;

    class SGDelFolderProgressBarClass implements Runnable {

        private SGProgressBarDlg aSGProgressBarDlg;
        DefaultMutableTreeNode aSelectedNode;
        private boolean aISProfileNodeTObeDeleted = false;

        public SGDelFolderProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,
                DefaultMutableTreeNode theSelectedNode) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSelectedNode = theSelectedNode;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                DefaultMutableTreeNode selNode = null;
                String aMessage = "";
                String aFileType = "";
                String aParentFolderName = "";
                int aProfileType = 0;
                // With no children nothing is deleted here; the steps after this block still run,
                // so the node itself may be removed below.
                if (aSelectedNode.getChildCount() > 0) {
                    // A single child with profile number -1 is treated as a placeholder rather
                    // than a real profile; the real profile numbers are looked up from the module
                    // by parent name, sheet name and profile type.
                    if (aSelectedNode.getChildCount() == 1
                            && aSelectedNode.getChildAt(0) instanceof ProfileTreeNode
                            && ((ProfileTreeNode) aSelectedNode.getChildAt(0)).getProfileNumber() == -1) {
                        ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(0);
                        List aToDelChildProfileNoList = ((MSProfileModule) ProfileManager.this.itsProfileModule).getProfileNoList(aChildNode.getParentName(),
                                aChildNode.getSheetName(), aChildNode.getProfileType());
                        // aFileType is always empty at this point, so the file type is read from
                        // the first profile in the list; an empty list makes get(0) throw, which
                        // the catch below absorbs.
                        if (aFileType.trim().length() == 0) {
                            aFileType = ((MSProfileModule) ProfileManager.this.itsProfileModule).getFileType(
                                    (Integer) aToDelChildProfileNoList.get(0));
                        }

                        // The parent folder name is fetched once, from the first profile, and
                        // reused for every profile in this group.
                        aParentFolderName = ((MSProfileModule) ProfileManager.this.itsProfileModule).fetchParentFolderNameForDeleting(
                                (Integer) aToDelChildProfileNoList.get(0));
                        for (int i = 0; i < aToDelChildProfileNoList.size(); i++) {
                            int aProfileNoToDel = (Integer) aToDelChildProfileNoList.get(i);
                            String aProfileName = ((MSProfileModule) ProfileManager.this.itsProfileModule).getProfileName(aProfileNoToDel);
                            // Each profile is removed in a fixed order: stored details, then the
                            // profile record, then its search results, then monoisotope correction
                            // data for Thermo raw files only.
                            Utility.deleteProfileDetails(aProfileNoToDel, aParentFolderName);

                            ((MSProfileModule) ProfileManager.this.itsProfileModule).delete(
                                    aProfileNoToDel, aProfileName);
                            ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteSearchResults(
                                    aProfileNoToDel);
                            if (aFileType.trim().equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
                                ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteMonoisotopeCorrectionInfoObject(
                                        aProfileNoToDel);
                            }
                            // An open frame titled with the deleted profile's name is closed so it
                            // does not keep showing removed data.
                            if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getTitle().equals(
                                    aProfileName)) {
                                ProfileManager.this.itsTopFrame.getProjectGUIPanel().closeSelectedFrame(
                                        aProfileName);
                            }
                        }
                    } else {

                        // Every child here is cast to ProfileTreeNode; a child of another type
                        // makes the cast throw and stops the deletion part way through.
                        aParentFolderName = ((MSProfileModule) ProfileManager.this.itsProfileModule).fetchParentFolderNameForDeleting(
                                ((ProfileTreeNode) aSelectedNode.getChildAt(0)).getProfileNumber());
                        for (int i = 0; i < aSelectedNode.getChildCount(); i++) {
                            boolean aIsParentTobeDeleted = true;
                            ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(i);
                            aFileType = aChildNode.getFileType();
                            aProfileType = aChildNode.getProfileType();
                            // Profiles in itsRelatedProfileNumberList are kept, along with
                            // everything beneath them.
                            if (!ProfileManager.this.itsRelatedProfileNumberList.contains(aChildNode.getProfileNumber())) {
                                if (aChildNode.getChildCount() > 0) {

                                    // Only one level of grandchildren is checked; deeper nodes are
                                    // not visited.
                                    for (int j = 0; j < aChildNode.getChildCount(); j++) {
                                        ProfileTreeNode aSubChildNode = (ProfileTreeNode) aChildNode.getChildAt(j);
                                        if (!ProfileManager.this.itsRelatedProfileNumberList.contains(aSubChildNode.getProfileNumber())) {
                                            Utility.deleteProfileDetails(aSubChildNode.getProfileNumber(),
                                                    aParentFolderName);
                                            ((MSProfileModule) ProfileManager.this.itsProfileModule).delete(
                                                    aSubChildNode.getProfileNumber(), aSubChildNode.getProfileName());
                                            ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteSearchResults(
                                                    aSubChildNode.getProfileNumber());
                                            if (aSubChildNode.getFileType().trim().equals(
                                                    MenuBundle.getValue("THERMO_RAW_FILES"))) {
                                                ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteMonoisotopeCorrectionInfoObject(
                                                        aSubChildNode.getProfileNumber());
                                            }
                                            if (TopFrame.ACTIVE_FRAME != null
                                                    && TopFrame.ACTIVE_FRAME.getTitle().equals(
                                                    aSubChildNode.getProfileName())) {
                                                ProfileManager.this.itsTopFrame.getProjectGUIPanel().closeSelectedFrame(
                                                        aSubChildNode.getProfileName());
                                            }
                                        } else {
                                            // If any grandchild is kept, its parent profile is
                                            // kept as well, so a kept child never loses its
                                            // parent.
                                            aIsParentTobeDeleted = false;
                                        }
                                    }
                                }
                                if (aIsParentTobeDeleted) {
                                    Utility.deleteProfileDetails(aChildNode.getProfileNumber(),
                                            aParentFolderName);
                                    ((MSProfileModule) ProfileManager.this.itsProfileModule).delete(
                                            aChildNode.getProfileNumber(),
                                            aChildNode.getProfileName());
                                    ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteSearchResults(
                                            aChildNode.getProfileNumber());
                                    if (aChildNode.getFileType().trim().equals(
                                            MenuBundle.getValue("THERMO_RAW_FILES"))) {
                                        ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteMonoisotopeCorrectionInfoObject(
                                                aChildNode.getProfileNumber());
                                    }
                                    if (TopFrame.ACTIVE_FRAME != null
                                            && TopFrame.ACTIVE_FRAME.getTitle().equals(
                                            aChildNode.getProfileName())) {
                                        ProfileManager.this.itsTopFrame.getProjectGUIPanel().closeSelectedFrame(
                                                aChildNode.getProfileName());
                                    }
                                }
                            }
                        }
                    }
                }

                // With no related profiles, the selected node can be removed from the tree
                // directly. Otherwise some profiles were kept, so the tree is reloaded from the
                // module and the flag records that the profile node counts as deleted.
                if (ProfileManager.this.itsRelatedProfileNumberList.size() == 0) {
                    // aFileType holds the type of the last child visited, or the looked-up type
                    // for a placeholder child, so the Agilent info is removed only when that value
                    // matches.
                    if (aFileType.trim().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
                        ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteAgilentFileInfo(
                                aSelectedNode.toString());
                    }
                    ProfileManager.this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                            removeSelectedNode();
                } else {
                    ProfileManager.this.loadTree();
                    aISProfileNodeTObeDeleted = true;
                }
            } catch (Exception e) {
                // Exceptions are only printed; the cleanup below still runs, so the dialog always
                // ends up showing "Completed" even after a failure.
                e.printStackTrace();
            }
            /*Reset the profileScanDetailsMap*/
            Utility.updateProfileScanDetailsMap(false);
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            // If the check box is selected, the dialog closes by itself; otherwise it stays open
            // and the user has to close it.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            } else {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        /**
         * Set from outside; execute() also sets it to true when the tree is reloaded because some
         * profiles were kept.
         */
        public void setProfileNodeTObeDeleted(boolean aISProfileNodeTObeDeleted) {
            this.aISProfileNodeTObeDeleted = aISProfileNodeTObeDeleted;
        }

        public boolean isProfileNodeTObeDeleted() {
            return aISProfileNodeTObeDeleted;
        }
    }
}

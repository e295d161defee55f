package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.util.Collections;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends ProductProjectTreePanel {
    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private DefaultMutableTreeNode itsProfileRootNode = null;
    private DefaultMutableTreeNode itsSeqRootNode = null;
    private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
    private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
    private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;

    // LCMS profile root node
    DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;

    /**
     * To collapse all nodes of the profile tree.
     */
    public void collapseAllNodes() {
        // collapse LCMS data analysis tree
        if (itsLCMSDataAnalysisRootNode != null && itsProjectTree.isExpanded(new TreePath(itsLCMSDataAnalysisRootNode.getPath())) &&
                itsLCMSDataAnalysisRootNode.getChildCount() != 0) {
            // Each root is collapsed only when it exists, is currently expanded and has children.
            // Collapsing only the root leaves the expansion state of its descendants as it was.
            itsProjectTree.collapsePath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
        }

        // collapse profile tree
        if (itsProfileRootNode != null && itsProjectTree.isExpanded(new TreePath(itsProfileRootNode.getPath())) && itsProfileRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsProfileRootNode.getPath()));
        }

        // collapse sequence search tree
        if (itsSeqRootNode != null && itsProjectTree.isExpanded(new TreePath(itsSeqRootNode.getPath())) && itsSeqRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsSeqRootNode.getPath()));
        }

        // collapse draw galmetia tree
        if (itsDrawGalmetiaRootNode != null && itsProjectTree.isExpanded(new TreePath(itsDrawGalmetiaRootNode.getPath())) && itsDrawGalmetiaRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
        }

        // collapse glycopeptide tree
        if (itsGlycopeptideRootNode != null && itsProjectTree.isExpanded(new TreePath(itsGlycopeptideRootNode.getPath())) && itsGlycopeptideRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsGlycopeptideRootNode.getPath()));
        }

        // collapse galmetia quantitation tree
        if (ServerInfo.isEE && itsGalmetiaQuantitationRootNode != null && itsProjectTree.isExpanded(new TreePath(itsGalmetiaQuantitationRootNode.getPath())) &&
                itsGalmetiaQuantitationRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()));
        }
    }

    /**
     * To re-initialized active frame with seq internal frame for profile node
     */
    public void reInitializeActiveFrameForProfileNode() {
        // A new SeqInternalFrame replaces the active frame on each call. The frame is created
        // before it is handed to itsTopFrame, which must be non-null.
        SeqInternalFrame aFrame = new SeqInternalFrame();
        // set the active frame
        itsTopFrame.setActiveFrame(aFrame);

    }

    /**
     * This method reads the profile no string to set the result status against each profile
     * listed in it, either in the LCMS data analysis tree or in the profile tree.
     *
     * @param theProfileNoStr comma separated profile numbers
     * @param isLCMSSearch    true to update the LCMS data analysis nodes, false for the profile nodes
     */
    public void loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(String theProfileNoStr, boolean isLCMSSearch) {
        // A null or empty string is a no-op, which also keeps Collections.max from being reached
        // with an empty list through this path.
        if (theProfileNoStr == null || theProfileNoStr.isEmpty()) {
            return;
        }
        // The final argument 1 is passed as given. The two walks below cast the maximum of this
        // list to Integer and test it with contains() against int profile numbers, so the list
        // must hold Integer elements.
        List aProfileNoList = Utility.getListFromString(theProfileNoStr, ",", 1);
        if (isLCMSSearch) {
            // itsLCMSDataAnalysisRootNode is not null-checked here, unlike in collapseAllNodes, so
            // it must already be built before an LCMS load.
            for (int k = 0; k < itsLCMSDataAnalysisRootNode.getChildCount(); k++) {
                DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) itsLCMSDataAnalysisRootNode.getChildAt(k);
                setResultStatusOfTreeNodesForLCMS(aParentNode, aProfileNoList);
                // The tree is revalidated and repainted after each top-level child rather than
                // once at the end, so the display updates progressively during long loads.
                itsProjectTree.revalidate();
                itsProjectTree.repaint();
                this.repaint();
            }
        } else {
            // parent root node of profile
            for (int k = 0; k < itsProfileRootNode.getChildCount(); k++) {
                DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) itsProfileRootNode.getChildAt(k);
                setResultStatusOfProfileTreeNodes(aParentNode, aProfileNoList);
                // reload the tree after setting the new values
                itsProjectTree.revalidate();
                itsProjectTree.repaint();
                this.repaint();
            }
        }

    }

    /**
     * To set the require result status of profile tree nodes
     *
     * @param theNode         Given node of type DefaultMutableTreeNode.
     * @param theProfileNoList given list containing the profile
     */
    public void setResultStatusOfProfileTreeNodes(DefaultMutableTreeNode theNode, List theProfileNoList) {

        // This method walks the subtree under theNode and, for every ProfileTreeNode whose profile
        // number is in theProfileNoList, refreshes its search type, its results flag and its
        // child-with-results flag from the managers. Every descendant must be a ProfileTreeNode,
        // or the casts below throw ClassCastException.
        int aProfileNo = -1;
        int aChildCount = theNode.getChildCount();
        // Collections.max throws NoSuchElementException on an empty list and ClassCastException
        // unless every element is an Integer, so the profile number list must hold at least one
        // Integer. The caller only guards against a null or empty string, not against a string
        // that yields no numbers.
        int aMaxProfileNoForHTP = (Integer) Collections.max(theProfileNoList);
        if (aChildCount > 0) {
            for (int i = 0; i < aChildCount; i++) {

                DefaultMutableTreeNode aChildNode = (DefaultMutableTreeNode) theNode.getChildAt(i);
                if (aChildNode.getChildCount() > 0) {
                    ProfileTreeNode aChildProfileNode = (ProfileTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                        aProfileNo = aChildProfileNode.getProfileNumber();
                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            // This returns from the whole call, not just the loop, so any later
                            // siblings at this level are left unupdated. Because the limit is the
                            // maximum of the same list that contains() just matched, a matching
                            // number can never exceed it, and this branch cannot fire as written.
                            return;
                        }

                        // The search type tag is fetched and stored outside the try block, so a
                        // failure here propagates to the caller and aborts the rest of the walk.
                        // Failures inside the try are only printed, and the walk then continues
                        // with the next child.
                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildProfileNode.setSearchType(aResultSearchType);
                        try {

                            // The tag is compared by calling equals on it, so a null tag throws
                            // here. The try block catches that and prints it, leaving the search
                            // type set to null.
                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            // A search result type of 3 forces the results flag to false,
                            // overriding the value just set above. The search type is only
                            // replaced when the tag is one of the two HTP no-results values, and
                            // since it is replaced with that same value, the tag stays as set
                            // before the try block.
                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildProfileNode.setResultsExistsForSearch(false);
                            }

                            aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Recursion happens whether or not this node's number is in the list, so
                    // listed profiles nested under an unlisted parent still get updated. Each
                    // recursive call computes the list maximum again.
                    setResultStatusOfProfileTreeNodes(aChildNode, theProfileNoList);
                }
                else {
                    ProfileTreeNode aChildProfileNode = (ProfileTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                        aProfileNo = aChildProfileNode.getProfileNumber();
                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            return;
                        }

                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildProfileNode.setSearchType(aResultSearchType);
                        try {

                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildProfileNode.setResultsExistsForSearch(false);
                            }

                            aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));

                            // An MS level above 1 marks the parent as having a child with results,
                            // whether or not the lookups above found any results for this child.
                            // The instanceof check keeps the cast from failing when the parent is
                            // a plain tree node, such as a category root.
                            if (aChildProfileNode.getDefaultParamObj().getMSLevel() > 1
                                    && aChildProfileNode.getParent() instanceof ProfileTreeNode) {
                                // get parent node
                                ProfileTreeNode aParentProfileNode = (ProfileTreeNode) aChildProfileNode.getParent();
                                // set search results flag
                                aParentProfileNode.setChildWithSearchResultsExists(true);
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        else {
            // A node with no children is handled as a single node. This happens when a direct
            // child of the root is itself a leaf. Unlike the leaf branch inside the loop, this
            // path neither applies the HTP limit check nor sets the flag on the parent.
            ProfileTreeNode aChildProfileNode = (ProfileTreeNode) theNode;
            if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                aProfileNo = aChildProfileNode.getProfileNumber();
                String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                aChildProfileNode.setSearchType(aResultSearchType);
                try {

                    if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                    else
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                    if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                        if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                        else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                        aChildProfileNode.setResultsExistsForSearch(false);
                    }

                    aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * To set the required result status of tree nodes
     *
     * @param theNode         Given node of type DefaultMutableTreeNode.
     * @param theProfileNoList given list containing the profile
     */
    public void setResultStatusOfTreeNodesForLCMS(DefaultMutableTreeNode theNode, List theProfileNoList) {
        // This is the LCMS counterpart of setResultStatusOfProfileTreeNodes, with the same walk
        // and the same limit check. Every node in the subtree must be an LCMSDataAnalysisTreeNode,
        // or the casts below throw.
        int aProfileNo = -1;
        int aChildCount = theNode.getChildCount();
        int aMaxProfileNoForHTP = (Integer) Collections.max(theProfileNoList);
        // for root node has more children
        if (aChildCount > 0) {
            for (int i = 0; i < aChildCount; i++) {
                DefaultMutableTreeNode aChildNode = (DefaultMutableTreeNode) theNode.getChildAt(i);
                // check for node has a child node
                if (aChildNode.getChildCount() > 0) {
                    LCMSDataAnalysisTreeNode aChildLCMSNode = (LCMSDataAnalysisTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildLCMSNode.getProfileNumber())) {
                        aProfileNo = aChildLCMSNode.getProfileNumber();
                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            return;
                        }
                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildLCMSNode.setSearchType(aResultSearchType);
                        try {

                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildLCMSNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildLCMSNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildLCMSNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildLCMSNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildLCMSNode.setResultsExistsForSearch(false);
                            }

                            aChildLCMSNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setResultStatusOfTreeNodesForLCMS(aChildNode, theProfileNoList);
                }
                else {
                    LCMSDataAnalysisTreeNode aChildProfileNode = (LCMSDataAnalysisTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                        aProfileNo = aChildProfileNode.getProfileNumber();

                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            return;
                        }

                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildProfileNode.setSearchType(aResultSearchType);
                        try {

                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildProfileNode.setResultsExistsForSearch(false);
                            }

                            aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));

                            // There is no instanceof check here, unlike the profile tree version.
                            // The parent of any MS level above 1 leaf must be an
                            // LCMSDataAnalysisTreeNode, or the cast throws. That exception is
                            // caught and printed below.
                            if (aChildProfileNode.getDefaultParamObj().getMSLevel() > 1) {
                                // get parent node
                                LCMSDataAnalysisTreeNode aParentProfileNode = (LCMSDataAnalysisTreeNode) aChildProfileNode.getParent();
                                // set search results flag
                                aParentProfileNode.setChildWithSearchResultsExists(true);
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        else {
            // This is the single-node case for a leaf passed in directly. Unlike the profile
            // variant, this path does apply the HTP limit check.
            LCMSDataAnalysisTreeNode aChildProfileNode = (LCMSDataAnalysisTreeNode) theNode;
            if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                aProfileNo = aChildProfileNode.getProfileNumber();
                //For HTP searched profiles
                if (aProfileNo > aMaxProfileNoForHTP) {
                    return;
                }
                String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                aChildProfileNode.setSearchType(aResultSearchType);
                try {

                    if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                    else
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                    if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                        if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                        else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                        aChildProfileNode.setResultsExistsForSearch(false);
                    }

                    aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}

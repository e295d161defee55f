package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree panel holding a profile branch and an LC-MS data analysis branch under one root; it tracks
 * the selected node and its profile number for the rest of the frame.
 */
public class ProjectTreePanel extends JPanel {
    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private ProjectTreeModel itsTreeModel;
    private ProjectInfo itsCurrentProject;
    private DefaultMutableTreeNode itsProfileRootNode = null;
    private DefaultMutableTreeNode itsRootNode = null;
    private int itsSelectedTreeNodeNumber;
    ProfileTreeNode selectedNode;
    private boolean isNodeToCollapseManually = true;
    protected boolean isDummyNodeAdded = true;

    DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

    /**
     * Selects the first leaf under the profile branch, or the branch root if no leaf is found;
     * does nothing when the branch is empty.
     */
    public void expandProfileTreeNode() {
        if (itsProfileRootNode.getChildCount() > 0) {
            itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
            TreePath aFirstLeafPath = null;
            try {
                if (itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null) {
                    aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
                } else {
                    aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                }
            } catch (Exception e) {
                aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
            }
            itsProjectTree.setSelectionPath(aFirstLeafPath);
            // The project-named node is not stored as the selected profile; a non-ProfileTreeNode
            // leaf would make this cast throw.
            if (!aFirstLeafPath.getLastPathComponent().toString().equals(this.itsCurrentProject.getProjectName())) {
                selectedNode = (ProfileTreeNode) aFirstLeafPath.getLastPathComponent();
            }

            itsProjectTree.grabFocus();
        }

    }

    /**
     * Selects the first child under the analysis branch, falling back to the branch root; does
     * nothing when the branch is empty.
     */
    public void expandLCMSTreeNode() {
        if (itsLCMSDataAnalysisRootNode.getChildCount() > 0) {
            itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
            TreePath aFirstLeafPath = null;
            try {
                if (itsLCMSDataAnalysisRootNode.getChildCount() > 0 &&
                        ((DefaultMutableTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild()).getPath() != null) {
                    aFirstLeafPath = new TreePath(((DefaultMutableTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild()).getPath());
                } else {
                    aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());
                }
            } catch (Exception e) {
                aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());
            }
            itsProjectTree.setSelectionPath(aFirstLeafPath);
            itsProjectTree.grabFocus();
        }
    }

    /**
     * Rebuilds the children of one top-level analysis node from the database; the selected profile
     * number, file type and profile type are accepted but not read here.
     */
    public void loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(
            LCMSDataAnalysisTreeNode theParentTreeNode,
            int theToBeSelectedProfileNo,
            String theFileType,
            int theProfileType
    ) {
        LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
        String aPrevSheetName = "";
        String aPrevParentName = "";
        DefaultMutableTreeNode aSheetNameNode = null;
        // Clearing first removes the "LOADING" placeholder and any earlier children, so repeated
        // expansion does not duplicate nodes.
        theParentTreeNode.removeAllChildren();
        Map aParentNameMap = new HashMap();
        Map aProfileNoParentLCMSDataAnalysisTreeNodeMap = new LinkedHashMap();
        LCMSDataAnalysisTreeNode aParentNode = null;
        try {
            // The lookup is keyed by the node's displayed name, not its number.
            ResultSet aResultSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSDataAnalysisTreeNodeResultSetForProfile(theParentTreeNode.toString());
            if (aResultSet != null) {
                while (aResultSet.next()) {
                    int aParentProfileNo = aResultSet.getInt("PARENT_PROFILENO");
                    // A parent profile number of 0 marks a top-level node, which the root loader
                    // builds, so such rows are skipped here.
                    if (aParentProfileNo != 0) {
                        int aProfileNo = aResultSet.getInt(1);
                        aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo, aResultSet.getString(2));
                        DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                        aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                        aLCMSDataAnalysisTreeNode.setParentName(aResultSet.getString("PARENT_NAME"));
                        aLCMSDataAnalysisTreeNode.setParentProfileNo(aResultSet.getInt("PARENT_PROFILENO"));
                        aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);

                        // Rows whose parent is the expanded node become its direct children and
                        // are remembered by profile number, so deeper rows can attach to them
                        // below.
                        if (theParentTreeNode.getLCMSDataAnalysisNodeNumber() == aParentProfileNo) {
                            theParentTreeNode.add(aLCMSDataAnalysisTreeNode);
                            aProfileNoParentLCMSDataAnalysisTreeNodeMap.put(aProfileNo, aLCMSDataAnalysisTreeNode);
                        } else {
                            // Only parents already seen in this result set are found here, so a
                            // child row that comes before its parent row is dropped; rows must
                            // arrive parent first.
                            if ((aParentNode = (LCMSDataAnalysisTreeNode) aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(aLCMSDataAnalysisTreeNode.getParentProfileNo())) != null) {
                                aParentNode.add(aLCMSDataAnalysisTreeNode);
                            }
                        }
                    }
                }
                aResultSet.close();
            }

        } catch (Exception theException) {
            theException.printStackTrace();
        }
        theParentTreeNode = null;
        aSheetNameNode = null;
        aParentNameMap = null;
        aLCMSDataAnalysisTreeNode = null;
    }


    /**
     * With isToloadSelectedParent true, reloads the children of the named top-level node and
     * collapses other expanded top-level nodes; otherwise rebuilds the whole branch from theRSet
     * and may select a node.
     */
    public void loadLCMSDataAnalysisNodes(ResultSet theRSet,
                                          boolean isLCMSNodeToSelect,
                                          boolean isToloadSelectedParent,
                                          String theParentNodeNameToExpand) {
        if (itsLCMSDataAnalysisRootNode != null) {
            if (isToloadSelectedParent) {

                for (int i = 0; i < itsLCMSDataAnalysisRootNode.getChildCount(); i++) {
                    LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getChildAt(i);

                    if (aParentNode.toString().equals(theParentNodeNameToExpand)) {
                        int aProfileType;
                        String aFileType;
                        // Profile type 17 is the same value passed to getProfileNo further down
                        // for these nodes.
                        aProfileType = 17;
                        aFileType = MenuBundle.getValue("LCMS_PEAK_LIST");
                        loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(aParentNode, aParentNode.getLCMSDataAnalysisNodeNumber(), aFileType, aProfileType);
                        itsTreeModel.reload(aParentNode);
                    } else if (this.getSelectedNode() != null && itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))) {


                        // Collapsing happens only when the selected node is a different top-level
                        // analysis node, leaving the selected branch open.
                        if (this.getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                                && ((LCMSDataAnalysisTreeNode) this.getSelectedNode()).getParentProfileNo() == 0
                                && !aParentNode.equals((LCMSDataAnalysisTreeNode) this.getSelectedNode())
                        ) {
                            // Cleared before collapsing so the collapse listener can tell this
                            // collapse was made in code rather than by the user.
                            isNodeToCollapseManually = false;

                            itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                        }
                    }
                }
            } else {

                itsLCMSDataAnalysisRootNode.removeAllChildren();
                itsTreeModel.reload();
                ((DefaultTreeModel) itsProjectTree.getModel()).reload();
                LCMSDataAnalysisTreeNode aParentNode = null;
                LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
                LCMSDataAnalysisTreeNode aLastPeakListNodeAdded = null;

                int aProfileNo = 0;
                try {
                    if (theRSet != null) {

                        while (theRSet.next()) {
                            aProfileNo = theRSet.getInt(1);
                            String aProfileName = theRSet.getString(2);
                            aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo,aProfileName);

                            aLCMSDataAnalysisTreeNode.setParentName(theRSet.getString(3));
                            aLCMSDataAnalysisTreeNode.setParentProfileNo(theRSet.getInt(4));
                            aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
                            DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                            aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                            // Only top-level rows (parent profile number 0) are added; child rows
                            // are loaded lazily on expansion.
                            if (aLCMSDataAnalysisTreeNode.getParentProfileNo() == 0) {
                                itsLCMSDataAnalysisRootNode.add(aLCMSDataAnalysisTreeNode);
                                aLastPeakListNodeAdded = aLCMSDataAnalysisTreeNode;

                                // placeholder child shown until the node's children are loaded
                                LCMSDataAnalysisTreeNode aChildLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(-1, MenuBundle.getValue("LOADING"));
                                aChildLCMSDataAnalysisTreeNode.setParentName(aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
                                aChildLCMSDataAnalysisTreeNode.setParentProfileNo(aProfileNo);
                                aChildLCMSDataAnalysisTreeNode.setProfileNumber(-1);
                                aChildLCMSDataAnalysisTreeNode.setDefaultParamObj(new DefaultParameter());

                                aLCMSDataAnalysisTreeNode.add(aChildLCMSDataAnalysisTreeNode);
                            }
                        }
                        theRSet.close();
                        aParentNode = null;
                        aLCMSDataAnalysisTreeNode = null;
                    }

                } catch (Exception theException) {
                    theException.printStackTrace();
                }


                if (isLCMSNodeToSelect) {
                    if (itsLCMSDataAnalysisRootNode.getChildCount() > 0) {

                        // Starts from an empty node so the profile number lookup below still runs
                        // when the first child is not an analysis node.
                        itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
                        if (!itsLCMSDataAnalysisRootNode.getFirstChild().toString().equals(itsCurrentProject.getProjectName())
                                && itsLCMSDataAnalysisRootNode.getFirstChild() instanceof LCMSDataAnalysisTreeNode
                        ) {
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild();
                        }
                        // The stored number is replaced by the one looked up by name with profile
                        // type 17.
                        itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                        itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();

                    }
                    ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
                    // With no analysis nodes, the branch root itself is selected.
                    if (itsLCMSDataAnalysisRootNode.getChildCount() == 0) {

                        itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                        itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                        itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    } else {

                        itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                        // Selects the last top-level node read, which is the last row in the
                        // result set order, not the first child.
                        itsProjectTree.setSelectionPath(new TreePath(aLastPeakListNodeAdded.getPath()));
                        itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                        itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

                        itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
                        // Compared by display text so a node named like the project is not treated
                        // as an analysis node.
                        if (!(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath())).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) ((new TreePath(aLastPeakListNodeAdded.getPath())).getLastPathComponent());
                            itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                        }
                        // Always true here, since this branch is only reached when
                        // isLCMSNodeToSelect holds.
                        if (isLCMSNodeToSelect) {
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        }
                        itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                    }

                }

            }

        }

    }

    public boolean isDummyNodeAdded() {
        return isDummyNodeAdded;
    }

    public void setDummyNodeAdded(boolean theIsDummyNodeAdded) {
        isDummyNodeAdded = theIsDummyNodeAdded;
    }


}

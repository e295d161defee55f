/*
 * Hosts the project workspace as a horizontal split pane, with the project tree panel on the left
 * and, on the right, one content frame built for whichever tree node is opened. Each
 * addToSequenceWin overload follows the same path: it builds a SeqInternalFrame for the node and
 * installs it as the right component. It then detaches the frame the top frame last recorded as
 * active, registers the new frame as active, sizes the frame's inner divider from this panel's
 * height and selects it. The top frame's static active frame is shared state here: it is read both
 * to replace content and to answer the name lookups.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProjectGUIPanel extends ProductProjectGUIPanel {

    /**
     * Host window that supplies the status bar, the search actions, the module and the
     * active-frame registry that the methods here read or update.
     */
    private TopFrame itsTopFrame = null;

    private ProjectTreePanel itsProjectTreePanel;

    private boolean isExplicitClose = false;

    private int itsSequenceCount = 0;

    /**
     * The left side holds the project tree panel; the right side holds the currently opened
     * content frame or a blank panel.
     */
    private JSplitPane itsSplitPane;

    /**
     * Each node field records the last node passed to the matching addToSequenceWin overload and
     * is overwritten on every such call.
     */
    private ProfileTreeNode itsProfileTreeNode;
    private SequenceTreeNode itsSequenceTreeNode;
    private StructureTreeNode itsStructureTreeNode;
    private GlycopeptideTreeNode itsGlycoPeptideTreeNode;

    private final int MAX_INT_FRAMES = 1;

    private GalmetiaQuantitationTreeNode itsGalmetiaQuantitationTreeNode;

    public ProjectGUIPanel (TopFrame theParentTopFrame, GalmetiaManager theGalmetiaManager) {
        itsTopFrame = theParentTopFrame;

        this.setLayout(new BorderLayout());

        itsProjectTreePanel = new ProjectTreePanel(theParentTopFrame,theGalmetiaManager);
        this.setBackground(Color.lightGray);

        int aMinWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2;
        // The right side starts as an empty placeholder panel until a node is opened.
        itsSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, itsProjectTreePanel, new JPanel());

        // Opens the divider just wide enough for the tree panel's preferred width.
        itsSplitPane.setDividerLocation((int)itsProjectTreePanel.getPreferredSize().getWidth());
        itsSplitPane.setOneTouchExpandable(true);

        // Keeps the top frame's tree-visibility checkbox icon in step with the divider. Any
        // location above 1 means the tree is showing and gets Checked.gif, while a one-touch
        // collapse to 0 or 1 gets Close.gif.
        itsSplitPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                    // The new location arrives as an object, so it is turned back into an int
                    // through toString and parseInt.
                    int aDividerLoc = Integer.parseInt(evt.getNewValue().toString());
                    if (aDividerLoc > 1)
                        itsTopFrame.getViewProjectTreePanelChkBox().setIcon(
                            new ImageIcon(getClass().getClassLoader().getResource("images/Checked.gif")));
                    else
                        itsTopFrame.getViewProjectTreePanelChkBox().setIcon(
                            new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));
                }
            }
        });

        // Widens the divider by a quarter, truncated to int; a size of 10 becomes 12.
        itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize() * 1.25));
        this.add(itsSplitPane, BorderLayout.CENTER);
    }

    public ProjectTreePanel getProjectTreePanel() {
        return itsProjectTreePanel;
    }

    /**
     * Rebuilds the tree contents while the panel is out of the split pane, then reinserts it. With
     * no constraint, JSplitPane puts an added component in the left slot when that slot is empty,
     * so the tree returns to the left.
     */
    public void load() {
        itsSplitPane.remove(itsProjectTreePanel);

        itsProjectTreePanel.loadProfileNodes(new ArrayList<>(), "", "", -1, true, true);
        itsSplitPane.add(itsProjectTreePanel);
    }

    /**
     * Relies on the same JSplitPane rule: the tree lands on the left when the left slot is empty,
     * as it is after load removes the tree.
     */
    public void addTree () {
        itsSplitPane.add(itsProjectTreePanel);
    }

    /**
     * Hides only the tree's root node; the tree panel stays in the split pane.
     */
    public void removeTree () {
        itsProjectTreePanel.getProjectTree().setRootVisible(false);
    }

    /**
     * Opens a profile node on the right. When the application is not activated, it also disables
     * one search action based on the profile's parameter type. Always returns true, even when
     * selection fails.
     */
    public boolean addToSequenceWin(ProfileTreeNode theProfileTreeeNode) {
        itsProfileTreeNode = theProfileTreeeNode;

        SeqInternalFrame aSeqInternalFrame = new SeqInternalFrame(theProfileTreeeNode, itsTopFrame);
        // Width follows this panel and height follows the tree panel, so the frame fills the right
        // side on first layout.
        aSeqInternalFrame.setSize(this.getWidth(), itsProjectTreePanel.getHeight());

        itsSplitPane.setRightComponent(aSeqInternalFrame);
        // Re-applies the current divider location so that swapping the right component leaves the
        // divider where it was.
        itsSplitPane.setDividerLocation(this.itsSplitPane.getDividerLocation());

        // The frame recorded as active still belongs to the previous node, so this read must come
        // before setActiveFrame replaces it with the new frame.
        SeqInternalFrame aSeqFrameToBeClosed = TopFrame.ACTIVE_FRAME;
        if (aSeqFrameToBeClosed != null)
            itsSplitPane.remove(aSeqFrameToBeClosed);

        itsTopFrame.setActiveFrame(aSeqInternalFrame);
        aSeqInternalFrame.setVisible(true);
        aSeqInternalFrame.setEnabled(true);
        // The inner divider sits 270 pixels above this panel's bottom; a panel 800 pixels high
        // puts it at 530.
        int aSize = this.getHeight() - 270;
        aSeqInternalFrame.setDividerLocation(aSize);
        aSeqInternalFrame.grabFocus();

        // Any exception from selection or from the activation check is printed and swallowed, so
        // the frame stays installed either way.
        try {
            aSeqInternalFrame.setSelected(true);

            // Without activation, disable the search action matching the profile's parameter type
            if (!itsTopFrame.getApp().isActivated()) {
                GalmetiaModule aMod = itsTopFrame.getGalmetiaModule();
                int aType = aMod.getParamType (theProfileTreeeNode.getProfileNumber());
                // Type 0 disables the glycopeptide search and type 1 the parameter search; any
                // other type leaves both enabled.
                if (aType == 0)
                    itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
                else if (aType == 1)
                    itsTopFrame.getSearchParameterAction().setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return true;
    }

    /**
     * Follows the profile overload, but refreshes the frame's model before showing it, uses a
     * 250-pixel offset and skips the activation check.
     */
    public boolean addToSequenceWin(SequenceTreeNode theSequenceTreeNode) {
        itsSequenceTreeNode = theSequenceTreeNode;

        SeqInternalFrame aSeqInternalFrame = new SeqInternalFrame(theSequenceTreeNode, itsTopFrame);
        aSeqInternalFrame.setSize(this.getWidth(), itsProjectTreePanel.getHeight());

        itsSplitPane.setRightComponent(aSeqInternalFrame);
        itsSplitPane.setDividerLocation(this.itsSplitPane.getDividerLocation());

        SeqInternalFrame aSeqFrameToBeClosed = TopFrame.ACTIVE_FRAME;
        if (aSeqFrameToBeClosed != null) {
            itsSplitPane.remove(aSeqFrameToBeClosed);
            aSeqFrameToBeClosed = null;
            // This only requests a collection from the JVM; it does not guarantee one.
            System.gc();
        }

        itsTopFrame.setActiveFrame(aSeqInternalFrame);
        aSeqInternalFrame.updateModel();
        aSeqInternalFrame.setVisible(true);
        aSeqInternalFrame.setEnabled(true);
        int aSize = this.getHeight() - 250;
        aSeqInternalFrame.setDividerLocation(aSize);
        aSeqInternalFrame.grabFocus();
        try {
            aSeqInternalFrame.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Structure variant of the same flow, with no model refresh, a 250-pixel offset and no
     * activation check.
     */
    public boolean addToSequenceWin(StructureTreeNode theStructureTreeNode) {
        itsStructureTreeNode = theStructureTreeNode;

        SeqInternalFrame aSeqInternalFrame = new SeqInternalFrame(theStructureTreeNode, itsTopFrame);
        aSeqInternalFrame.setSize(this.getWidth(), itsProjectTreePanel.getHeight());

        itsSplitPane.setRightComponent(aSeqInternalFrame);
        itsSplitPane.setDividerLocation(this.itsSplitPane.getDividerLocation());

        SeqInternalFrame aSeqFrameToBeClosed = TopFrame.ACTIVE_FRAME;
        if (aSeqFrameToBeClosed != null)
            itsSplitPane.remove(aSeqFrameToBeClosed);

        itsTopFrame.setActiveFrame(aSeqInternalFrame);
        aSeqInternalFrame.setVisible(true);
        aSeqInternalFrame.setEnabled(true);
        int aSize = this.getHeight() - 250;
        aSeqInternalFrame.setDividerLocation(aSize);
        aSeqInternalFrame.grabFocus();

        try {
            aSeqInternalFrame.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public void setTitleOfWindow (String oldTitle, String newTitle) {
    }

    /**
     * Uses the tree selection when it is a profile or LCMS analysis node. Otherwise it falls back
     * to the profile name of the active frame's profile node, so a frame must be active whenever
     * another kind of node is selected.
     */
    public String getSelectedAccNo() {
        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            return itsProjectTreePanel.getSelectedNode().toString();
        } else
            return TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileName();
    }

    /**
     * Uses the selected node's text for a sequence node; any other selection reads the structure
     * name from the active frame.
     */
    public String getSelectedSeqName() {
        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
            return itsProjectTreePanel.getSelectedNode().toString();
        else
            return TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureName();
    }

    /**
     * Detaches the active frame and shows a light-gray blank panel in its place.
     */
    public void closeSelectedFrame(String theAccNo) {
        SeqInternalFrame aSeqFrame = TopFrame.ACTIVE_FRAME;
        itsSplitPane.remove(aSeqFrame);
        JPanel aBlankPanel = new JPanel();
        aBlankPanel.setBackground(Color.lightGray);
        itsSplitPane.setRightComponent(aBlankPanel);
        aSeqFrame = null;
        System.gc();
    }

    /**
     * Forwards tab-change events to sequenceTabChanged.
     */
    private class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent theChangeEvent) {
            sequenceTabChanged(theChangeEvent);
        }
    }

    protected void sequenceTabChanged(ChangeEvent theChangeEvent) {
        // Assumes the event source is a JTabbedPane; any other source throws ClassCastException.
        JTabbedPane aSelTabPane = (JTabbedPane)theChangeEvent.getSource();

        // The first tab shows the quality-search status text; any other tab, or no selection at
        // index -1, clears it.
        if (aSelTabPane.getSelectedIndex() == 0)
            itsTopFrame.getStatusBar().setSearchStatusBarLbl(MSGBundle.getValue("SEARCH_QLTY_STATUSBAR"));
        else
            itsTopFrame.getStatusBar().setSearchStatusBarLbl("");
    }

    /**
     * Glycopeptide counterpart of getSelectedSeqName, falling back to the active frame's
     * glycopeptide node.
     */
    public String getSelectedGlycoPeptideName() {
        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
            return itsProjectTreePanel.getSelectedNode().toString();
        else
            return TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideName();
    }

    /**
     * Refreshes the model like the sequence overload but uses the profile overload's 270-pixel
     * offset.
     */
    public boolean addToSequenceWin(GlycopeptideTreeNode theGlycoPeptideTreeNode) {
        itsGlycoPeptideTreeNode = theGlycoPeptideTreeNode;

        SeqInternalFrame aSeqInternalFrame = new SeqInternalFrame(theGlycoPeptideTreeNode, itsTopFrame);
        aSeqInternalFrame.setSize(this.getWidth(), itsProjectTreePanel.getHeight());

        itsSplitPane.setRightComponent(aSeqInternalFrame);
        itsSplitPane.setDividerLocation(this.itsSplitPane.getDividerLocation());

        SeqInternalFrame aSeqFrameToBeClosed = TopFrame.ACTIVE_FRAME;
        if (aSeqFrameToBeClosed != null)
            itsSplitPane.remove(aSeqFrameToBeClosed);

        itsTopFrame.setActiveFrame(aSeqInternalFrame);
        aSeqInternalFrame.updateModel();
        aSeqInternalFrame.setVisible(true);
        aSeqInternalFrame.setEnabled(true);
        int aSize = this.getHeight() - 270;
        aSeqInternalFrame.setDividerLocation(aSize);
        aSeqInternalFrame.grabFocus();
        try {
            aSeqInternalFrame.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public JSplitPane getSplitPane() {
        return itsSplitPane;
    }

    /**
     * Option 1 leaves an empty JPanel on the right; any other value installs an empty
     * SeqInternalFrame.
     */
    public void removeSeqInternalFrame(int theOption) {
        if(theOption == 1 ) {
            itsSplitPane.setRightComponent(new JPanel());
        } else {
            SeqInternalFrame aSeqInternalFrame = new SeqInternalFrame();
            itsSplitPane.setRightComponent(aSeqInternalFrame);
        }
        ((JLabel)((JPanel)itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(""); //Clearing the Status bar

        // The divider is re-applied only when a previously active frame existed.
        SeqInternalFrame aSeqFrameToBeClosed = TopFrame.ACTIVE_FRAME;
        if (aSeqFrameToBeClosed!= null) {
            itsSplitPane.remove(aSeqFrameToBeClosed);
            itsSplitPane.setDividerLocation(this.itsSplitPane.getDividerLocation());
        }
    }

    /**
     * Keeps no node field and does not request focus; otherwise the swap and the 250-pixel offset
     * match the sequence overload.
     */
    public boolean addToSequenceWin(LCMSDataAnalysisTreeNode theDataAnalysisTreeNode) {

        SeqInternalFrame aSeqInternalFrame = new SeqInternalFrame(theDataAnalysisTreeNode, itsTopFrame);
        aSeqInternalFrame.setSize(this.getWidth(), itsProjectTreePanel.getHeight());

        itsSplitPane.setRightComponent(aSeqInternalFrame);
        itsSplitPane.setDividerLocation(this.itsSplitPane.getDividerLocation());

        SeqInternalFrame aSeqFrameToBeClosed = TopFrame.ACTIVE_FRAME;
        if (aSeqFrameToBeClosed != null) {
            itsSplitPane.remove(aSeqFrameToBeClosed);
            aSeqFrameToBeClosed = null;
            System.gc();
        }

        itsTopFrame.setActiveFrame(aSeqInternalFrame);
        aSeqInternalFrame.setVisible(true);
        aSeqInternalFrame.setEnabled(true);
        int aSize = this.getHeight() - 250;
        aSeqInternalFrame.setDividerLocation(aSize);
        try {
            aSeqInternalFrame.setSelected(true);
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return true;
    }

    /**
     * Quantitation variant, identical in flow to the LCMS analysis overload.
     */
    public boolean addToSequenceWin(GalmetiaQuantitationTreeNode theGalmetiaQuantitationTreeNode) {

        SeqInternalFrame aSeqInternalFrame = new SeqInternalFrame(theGalmetiaQuantitationTreeNode, itsTopFrame);
        aSeqInternalFrame.setSize(this.getWidth(), itsProjectTreePanel.getHeight());

        itsSplitPane.setRightComponent(aSeqInternalFrame);
        itsSplitPane.setDividerLocation(this.itsSplitPane.getDividerLocation());

        SeqInternalFrame aSeqFrameToBeClosed = TopFrame.ACTIVE_FRAME;
        if (aSeqFrameToBeClosed != null) {
            itsSplitPane.remove(aSeqFrameToBeClosed);
            aSeqFrameToBeClosed = null;
            System.gc();
        }

        itsTopFrame.setActiveFrame(aSeqInternalFrame);
        aSeqInternalFrame.setVisible(true);
        aSeqInternalFrame.setEnabled(true);
        int aSize = this.getHeight() - 250;
        aSeqInternalFrame.setDividerLocation(aSize);
        try {
            aSeqInternalFrame.setSelected(true);
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return true;
    }



}

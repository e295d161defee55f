/*
 * A Swing panel that shows the MS search results of an LC-MS data analysis in a table and lets the
 * user pick one m/z value to highlight and export. Selecting a row stores that row's m/z in
 * itsHighlightedMByZ. setHighlightedMByZ then writes a 1/0 flag into hidden model column 9 for
 * every row, and CustomTableCellRenderer reads that flag to colour the rows. The radio buttons
 * start ShowResultsPrgBarClass, which clears the table model on the event thread while a progress
 * dialog is shown. ShowPrgBarClass matches MS/MS profiles against the highlighted m/z and one row
 * of a profiles table. When exactly one profile matches, it selects that profile in the project
 * tree through setNodeSelection and setSelectedProfileNode, which share itsMSMSNodeToBeSelected.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.LCMSDataAnalysisMSSearchResultsModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Results panel: a scrollable table in the centre, with the view radio buttons and the export
 * button along the bottom.
 */
public class LCMSDataAnalysisMSSearchResultsPanel extends JPanel {
    private JTable itsTable;
    private JScrollPane itsScrollPane;
    private PDefaultTableModel itsTableModel;
    private TopFrame itsTopFrame;
    private JButton itsExportSelectedResultsButton;
    private JRadioButton itsShowAllRadioBtn;
    private JRadioButton itsShowDistinctMBYZRadioBtn;
    private JRadioButton itsShowDistinctChemicalFormulaRadioBtn;
    /**
     * Compared by exact float equality with the parsed column-0 strings of the model; stays 0.0f
     * until a row is first selected.
     */
    private float itsHighlightedMByZ;
    /**
     * Set to the LCMS peak list label only when the project tree's selected node is an
     * LCMSDataAnalysisTreeNode at construction; otherwise it stays empty.
     */
    private String itsFileType = "";
    /**
     * Profile number of the LCMSDataAnalysisTreeNode selected at construction, or 0 when another
     * kind of node was selected.
     */
    private int itsProfileNo = 0;
    /**
     * Output slot of the recursive tree search: setNodeSelection resets it to null, and
     * setSelectedProfileNode stops scanning once it is non-null.
     */
    private ProfileTreeNode itsMSMSNodeToBeSelected;

    /**
     * Reads the currently selected project tree node, so the top frame's project tree panel must
     * already exist when the panel is built.
     */
    public LCMSDataAnalysisMSSearchResultsPanel(final PDefaultTableModel theTabelModel, TopFrame theTopFrame) {
        itsTable = new JTable(theTabelModel);
        itsTopFrame = theTopFrame;
        itsTableModel = theTabelModel;
        if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            itsProfileNo = ((LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
            itsFileType = MenuBundle.getValue("LCMS_PEAK_LIST");
        }

        TableCellRenderer renderer = new CustomTableCellRenderer();
        try {
            // Registering for Object.class makes the renderer apply to every column whose class
            // resolves to Object, so all columns share the highlight and stripe colouring.
            itsTable.setDefaultRenderer(Object.class, renderer);
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        itsTable.getTableHeader().setReorderingAllowed(false);
        itsTable.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));

        itsScrollPane = new JScrollPane(itsTable);
        itsTableModel.addHeaderListener(itsTable.getTableHeader());
        // Runs before the hidden columns are removed, because it walks the model column count and
        // addresses view columns by the same indices.
        setHeaderImages();

        setColumnsWidth();
        // Columns 8 and 9 stay in the model but leave the view; column 9 carries the highlight
        // flag. Column 9 is removed first so that index 8 still names the same column: removing 8
        // first would shift 9 into index 8.
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(9));
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(8));
        itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent me) {
                // Show the column name under the mouse as the header tool tip
                itsTable.getTableHeader().setToolTipText(itsTable.getColumnName(itsTable.getTableHeader().columnAtPoint(new Point(me.getX(), me.getY()))));
            }
        });

        itsExportSelectedResultsButton = new JButton(itsTopFrame.getExportMSDataHighlightedResultsAction());
        itsExportSelectedResultsButton.setMnemonic(KeyEvent.VK_S);
        // Stays disabled until setHighlightedMByZ finds at least one row with the highlighted m/z.
        itsExportSelectedResultsButton.setEnabled(false);
        // The m/z of the selected row becomes the highlighted m/z: the rows of that m/z are
        // highlighted and can be exported with the export button.
        itsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent theEvent) {
                final int aSelectedRow = itsTable.getSelectedRow();
                // Skips intermediate events of a drag selection and the -1 that means no row is
                // selected.
                if (!theEvent.getValueIsAdjusting() && aSelectedRow > -1) {
                    // Column 0 must hold the m/z as a numeric String; Float.parseFloat throws on
                    // anything else.
                    setHighlightedMByZ(Float.parseFloat((String) itsTableModel.getValueAt(aSelectedRow, 0)));
                }
            }
        });

        itsShowAllRadioBtn = new JRadioButton(MenuBundle.getValue("SHOW_ALL_LBL"));
        itsShowAllRadioBtn.setActionCommand(MenuBundle.getValue("SHOW_ALL_LBL"));
        itsShowAllRadioBtn.setMnemonic(KeyEvent.VK_A);
        itsShowAllRadioBtn.addActionListener(new RadioButtonActionListener());
        // Show All starts selected, and all three view buttons stay disabled until
        // setRadioButtonEnable(true) is called.
        itsShowAllRadioBtn.setSelected(true);
        itsShowAllRadioBtn.setEnabled(false);
        itsShowDistinctChemicalFormulaRadioBtn = new JRadioButton(MenuBundle.getValue("SHOW_DISTINCT_CHEMICAL_COMPOSITION"));
        itsShowDistinctChemicalFormulaRadioBtn.setActionCommand(MenuBundle.getValue("SHOW_DISTINCT_CHEMICAL_COMPOSITION"));
        itsShowDistinctChemicalFormulaRadioBtn.setMnemonic(KeyEvent.VK_C);
        itsShowDistinctChemicalFormulaRadioBtn.addActionListener(new RadioButtonActionListener());
        itsShowDistinctChemicalFormulaRadioBtn.setEnabled(false);

        itsShowDistinctMBYZRadioBtn = new JRadioButton(MenuBundle.getValue("SHOW_DISTINCT_MBYZ"));
        itsShowDistinctMBYZRadioBtn.setActionCommand(MenuBundle.getValue("SHOW_DISTINCT_MBYZ"));
        itsShowDistinctMBYZRadioBtn.setMnemonic(KeyEvent.VK_X);
        itsShowDistinctMBYZRadioBtn.addActionListener(new RadioButtonActionListener());
        itsShowDistinctMBYZRadioBtn.setEnabled(false);

        // The group keeps exactly one of the three view modes selected.
        final ButtonGroup aButtonGroup = new ButtonGroup();
        aButtonGroup.add(itsShowAllRadioBtn);
        aButtonGroup.add(itsShowDistinctChemicalFormulaRadioBtn);
        aButtonGroup.add(itsShowDistinctMBYZRadioBtn);

        setLayout();
    }

    /**
     * Builds the layout: the table scroll pane fills the centre, and a horizontal strip below
     * holds the radio buttons on the left and the export button on the right. The constructor
     * calls this once, after all components exist.
     */
    public void setLayout() {
        setLayout(new BorderLayout());
        final JPanel aRadioButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aRadioButtonsPanel.add(itsShowDistinctChemicalFormulaRadioBtn);
        aRadioButtonsPanel.add(itsShowDistinctMBYZRadioBtn);
        aRadioButtonsPanel.add(itsShowAllRadioBtn);

        final JPanel aTriggerMSMSButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTriggerMSMSButtonPanel.add(itsExportSelectedResultsButton);
        final JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
        aButtonPanel.add(aRadioButtonsPanel);
        aButtonPanel.add(aTriggerMSMSButtonPanel);

        add(itsScrollPane, BorderLayout.CENTER);
        add(aButtonPanel, BorderLayout.SOUTH);
    }

    /**
     * Set images for headers of MS Search table
     */
    private void setHeaderImages() {
        // One sort renderer from the model is shared by every header. setImages is keyed by column
        // index, so each column gets the down and up arrow images.
        final SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
        for (int i = 0; i < itsTable.getModel().getColumnCount(); i++) {
            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
        }
    }

    public void setModel(LCMSDataAnalysisMSSearchResultsModel theModel) {
        // Hands the model its current data vector through setSearchResultModelRowDataVector before
        // the table starts using the model.
        theModel.setSearchResultModelRowDataVector(theModel.getDataVector());

        itsTableModel = null;

        itsTableModel = theModel;

        // JTable.setModel rebuilds the view columns from the new model by default, so the header
        // renderers, widths and hidden columns must all be set up again below.
        itsTable.setModel(theModel);

        setHeaderImages();
        setColumnsWidth();
        // With a 10-column model, column 9 is removed first; the count then drops to 9, so the
        // next check also removes column 8. A 9-column model loses only column 8.
        if (itsTable.getColumnCount() == 10) {
            itsTable.removeColumn(itsTable.getColumnModel().getColumn(9));
        }
        if (itsTable.getColumnCount() == 9) {
            itsTable.removeColumn(itsTable.getColumnModel().getColumn(8));
        }

    }

    public JTable getTable() {
        return itsTable;
    }

    /**
     * Only the first seven view columns get preferred widths; any later visible column keeps the
     * table default. At least seven columns must exist.
     */
    private void setColumnsWidth() {
        itsTable.getColumnModel().getColumn(0).setPreferredWidth(45);
        itsTable.getColumnModel().getColumn(1).setPreferredWidth(45);
        itsTable.getColumnModel().getColumn(2).setPreferredWidth(70);
        itsTable.getColumnModel().getColumn(3).setPreferredWidth(40);
        itsTable.getColumnModel().getColumn(4).setPreferredWidth(60);
        itsTable.getColumnModel().getColumn(5).setPreferredWidth(40);
        itsTable.getColumnModel().getColumn(6).setPreferredWidth(40);
    }

    /**
     * Walks every model row, not only the visible ones, writing an Integer 1 or 0 into column 9.
     * For example, with 512.25 highlighted, rows whose column 0 reads "512.25" get 1 and all
     * others get 0. If no row matches, the export button is disabled.
     */
    public void setHighlightedMByZ(float theHighlightedMByZ) {
        itsHighlightedMByZ = theHighlightedMByZ;
        // Column 9 of the model is marked here for every row, as the renderer marks the rows it
        // draws, so the export finds the rows that are not on screen too.
        boolean aIsAnyRowHighlighted = false;
        for (int i = 0; i < itsTableModel.getRowCount(); i++) {
            final boolean aIsHighlighted = itsHighlightedMByZ == Float.parseFloat((String) itsTableModel.getValueAt(i, 0));
            itsTableModel.setValueAt(new Integer(aIsHighlighted ? 1 : 0), i, 9);
            aIsAnyRowHighlighted = aIsAnyRowHighlighted || aIsHighlighted;
        }
        itsExportSelectedResultsButton.setEnabled(aIsAnyRowHighlighted);
        // Repaint so that the renderer recolours rows from the new flags.
        itsTable.repaint();
    }

    public float getHighlightedMByZ() {
        return (itsHighlightedMByZ);
    }

    @SuppressWarnings("unchecked")
    private void setNodeSelection(int theToBeSelectedNodeProfileNo) {
        // Looks up the target profile's parent name and file type from the MS profile module,
        // keyed by profile number.
        final String aToBeSelNodeParentName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentName(theToBeSelectedNodeProfileNo);
        final String aToBeSelNodeFileType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getFileType(theToBeSelectedNodeProfileNo);
        boolean aIsWholeTreeToLoad = true;
        DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        if (aToBeSelNodeParentName == null) {
            aIsWholeTreeToLoad = false;
        }
        // Climbs past ProfileTreeNode ancestors to the first non-profile ancestor of the selected
        // node, which becomes the root of the search.
        DefaultMutableTreeNode aSelNodeParent = (DefaultMutableTreeNode) aSelectedNode.getParent();
        while (aSelNodeParent instanceof ProfileTreeNode) {
            aSelNodeParent = (DefaultMutableTreeNode) aSelNodeParent.getParent();
        }

        if (aToBeSelNodeParentName != null && aSelectedNode instanceof ProfileTreeNode) {
            final String aSelNodeParentName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentName(((ProfileTreeNode) aSelectedNode).getProfileNumber());
            final String aSelNodeFileType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getFileType(((ProfileTreeNode) aSelectedNode).getProfileNumber());

            if (aToBeSelNodeParentName.equals(aSelNodeParentName) && aToBeSelNodeFileType.equals(aSelNodeFileType)) {
                aIsWholeTreeToLoad = false;
            }
        }

        final JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
        TreeModel aTreeModel = aProjectTree.getModel();
        // A target without a parent name is searched from the profile root node instead of the
        // selected node's ancestor.
        if (aToBeSelNodeParentName == null) {
            aSelNodeParent = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode();
        }
        if (aTreeModel != null) {
            // Must be cleared before the search, because the recursion stops as soon as this field
            // is non-null.
            itsMSMSNodeToBeSelected = null;
            setSelectedProfileNode(aTreeModel, aSelNodeParent, theToBeSelectedNodeProfileNo);
            if (itsMSMSNodeToBeSelected != null) {
                // Focuses the tree, selects and scrolls to the found node, then passes the node to
                // the project panel's sequence window.
                aProjectTree.grabFocus();
                aProjectTree.setSelectionPath(new TreePath(itsMSMSNodeToBeSelected.getPath()));
                aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
                aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
                this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsMSMSNodeToBeSelected);
            }
        }
    }

    /**
     * Depth-first search over the tree model for a ProfileTreeNode with the given profile number.
     * Leaf and non-leaf nodes are compared the same way. The loop condition halts at the first
     * match, and a recursive call made after a match does nothing, so the first node found in
     * pre-order wins.
     */
    private void setSelectedProfileNode(TreeModel theTreeModel, DefaultMutableTreeNode aParentNode, int theToBeSelectedNodeProfileNo) {
        final int aChildCount = theTreeModel.getChildCount(aParentNode);

        DefaultMutableTreeNode aChildNode = null;

        for (int i = 0; i < aChildCount && itsMSMSNodeToBeSelected == null; i++) {
            aChildNode = (DefaultMutableTreeNode) theTreeModel.getChild(aParentNode, i);
            if (theTreeModel.isLeaf(aChildNode)) {
                if (aChildNode instanceof ProfileTreeNode && ((ProfileTreeNode) aChildNode).getProfileNumber() == theToBeSelectedNodeProfileNo) {
                    itsMSMSNodeToBeSelected = (ProfileTreeNode) aChildNode;
                }
            } else {
                if (aChildNode instanceof ProfileTreeNode && ((ProfileTreeNode) aChildNode).getProfileNumber() == theToBeSelectedNodeProfileNo) {
                    itsMSMSNodeToBeSelected = (ProfileTreeNode) aChildNode;
                }
                setSelectedProfileNode(theTreeModel, aChildNode, theToBeSelectedNodeProfileNo);
            }
        }
    }

    public JScrollPane getSearchedResultsScrollPane() {
        return itsScrollPane;
    }

    public JButton getExportSelectedResultsButton() {
        return itsExportSelectedResultsButton;
    }

    /**
     * Enables or disables the three view buttons together.
     */
    public void setRadioButtonEnable(boolean theIsEnable) {
        itsShowAllRadioBtn.setEnabled(theIsEnable);
        itsShowDistinctChemicalFormulaRadioBtn.setEnabled(theIsEnable);
        itsShowDistinctMBYZRadioBtn.setEnabled(theIsEnable);

    }

    public JRadioButton getShowAllRadioBtn() {
        return itsShowAllRadioBtn;
    }

    /**
     * For column 0 it also stores the row's highlight flag in model column 9. For every column it
     * then picks the colour: grey with white text when selected, pink when the flag is 1, and
     * otherwise pale yellow or pale blue by even or odd row.
     */
    private class CustomTableCellRenderer extends DefaultTableCellRenderer {
        int itsHighlightColNo = -1;

        /**
         * Constructor
         */
        public CustomTableCellRenderer() {
            // Fixed to 9, the hidden model column that holds the highlight flag.
            itsHighlightColNo = 9;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (column == 0) {
                // Column 0 values are expected to be numeric Strings, the same format the
                // selection listener parses.
                if (LCMSDataAnalysisMSSearchResultsPanel.this.itsHighlightedMByZ == Float.parseFloat((String) value)) {
                    LCMSDataAnalysisMSSearchResultsPanel.this.itsTableModel.setValueAt(new Integer(1), row, itsHighlightColNo);
                } else {
                    LCMSDataAnalysisMSSearchResultsPanel.this.itsTableModel.setValueAt(new Integer(0), row, itsHighlightColNo);
                }
            }
            final Component aCell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            aCell.setForeground(Color.black);
            if (isSelected) {
                aCell.setForeground(Color.white);
                aCell.setBackground(new Color(178, 180, 191));
            } else {
                // Reads the flag last stored in column 9, by setHighlightedMByZ or by an earlier
                // column-0 render. Column 9 must hold an Integer before any row is painted, or
                // this cast fails.
                if (((Integer) LCMSDataAnalysisMSSearchResultsPanel.this.itsTableModel.getValueAt(row, itsHighlightColNo)).intValue() == 1) {
                    aCell.setBackground(new Color(204, 187, 192));
                } else {
                    // Row parity uses the view row index, so the stripes follow the displayed
                    // order.
                    if (row % 2 == 0) {
                        aCell.setBackground(new Color(255, 255, 234));
                    } else {
                        aCell.setBackground(new Color(237, 248, 255));
                    }
                }
            }
            return aCell;
        }
    }

    private class RadioButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent theActionEvent) {
            // Acts only while an LCMS data analysis node is selected in the project tree;
            // otherwise the radio click changes nothing but the button state.
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                        MenuBundle.getValue("PRGBAR_SHOWING_UNIQUE_ALL_RESULTS_TITLE"), MSGBundle.getValue("SHOWING_UNIQUE_ALL_RESULTS"));

                // The worker starts before the dialog is shown, and the dialog's stop/close button
                // is disabled, so the user waits until the worker disposes the dialog.
                final ShowResultsPrgBarClass aShowResultsPrgBarClass = new ShowResultsPrgBarClass(aSGProgressBarDlg, theActionEvent.getActionCommand());
                final Thread aShowResultsThread = new Thread(aShowResultsPrgBarClass);
                aShowResultsThread.start();
                aSGProgressBarDlg.disableStopOrCloseButton();
                aSGProgressBarDlg.showSGProgressBarDlg();
            }
        }
    }

    /**
     * This class is used as a prgbar for LCMS Analysis
     */
    private class ShowResultsPrgBarClass implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;
        private String aActionCommandName = "";

        private ShowResultsPrgBarClass(SGProgressBarDlg theSGProgressBarDlg, String theActionCommandName) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aActionCommandName = theActionCommandName;
        }

        public void run() {
            // All table work is posted to the event dispatch thread, so this thread only queues
            // the job. After execute, the dialog is closed and the status bar reset, unless the
            // dialog reports CANCEL_OPTION.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    execute();
                    if (aSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
                        return;
                    }
                    aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                    aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
                    aSGProgressBarDlg.dispose();
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });
        }

        @SuppressWarnings("unchecked")
        public void execute() {
            // Empties the model's data vector in place, and fireTableDataChanged tells the table
            // that all rows changed.
            Vector aDataVector = itsTableModel.getDataVector();

            aDataVector.removeAllElements();
            aDataVector = null;

            itsTableModel.fireTableDataChanged();
            itsTableModel.setSelIndex(0);
            try {
                // When rows exist, the first row is selected, which also fires the selection
                // listener, and the view is scrolled to the top.
                if (itsTable.getRowCount() > 0) {
                    itsTable.setRowSelectionInterval(0, 0);
                    if (itsScrollPane != null && itsScrollPane.getVerticalScrollBar() != null) {
                        itsScrollPane.getVerticalScrollBar().setValue(0);
                    }

                }
            } catch (Exception theException) {
                theException.printStackTrace();
            }
            // The hit count label is the NUMBER_OF_HITS text followed by the current row count, so
            // an empty table shows the text followed by 0. The status bar's component 1 must be a
            // JPanel whose first child is a JLabel.
            final String aLblString = (new StringBuilder(
                    String.valueOf(MSGBundle.getValue("NUMBER_OF_HITS"))))
                    .append(itsTable.getRowCount()).toString();
            ((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
        }
    }

    /**
     * Finds the MS/MS profiles that match the highlighted m/z and the selected row of the given
     * profiles table, then either selects the single match in the tree or keeps a map of candidate
     * profiles.
     */
    private class ShowPrgBarClass implements Runnable {
        private SGProgressBarDlg itsSGProgressBarDlg;
        private JTable itsMSProfilesTable;
        private String itsProfileType = "";
        private ProfileTreeNode itsSelectedMSNode = null;
        /**
         * True only when exactly one match was found and its tree node selection was requested.
         */
        private boolean itsIsTriggerMSMS = false;
        private Map itsMSMSProfileNoDefaultParameterMap = null;

        public ShowPrgBarClass(SGProgressBarDlg theSMPrgBarDlg, JTable theTable, String theFileType, ProfileTreeNode theSelectedNode) {
            itsSGProgressBarDlg = theSMPrgBarDlg;
            itsMSProfilesTable = theTable;
            itsProfileType = theFileType;
            // The dialog is made modal here, before the worker runs.
            itsSGProgressBarDlg.setModal(true);
            itsSelectedMSNode = theSelectedNode;
        }

        /**
         * After execute, the dialog switches to finite progress and shows the completed message;
         * it closes by itself only if its check box is selected.
         */
        public void run() {
            execute();
            if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
                return;
            }
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            }
        }

        /**
         * Branches on file type. For MSE and Agilent CEF, profiles are matched by parent name, m/z
         * and retention time. For mzData, mzXML and the Bruker types, the selected node's child
         * profiles are matched by m/z and intensity. WIFF and Thermo raw go straight to the
         * parent's profile map. T2D uses every profile of that type, and any other type uses the
         * txt/xls/manual list.
         */
        private void execute() {
            if (itsProfileType.equals(MenuBundle.getValue("MSE_FILE_FILTER_NAME"))) {
                Map aMatchProfileNoDefaultParameterMap = getMatchedProfileNoDefParamMap(itsSelectedMSNode.getParentName(), MenuBundle.getValue("MSE_FILE_FILTER_NAME"));
                // Exactly one match is needed to select a node; both zero and several matches fall
                // back to the full candidate map.
                if (aMatchProfileNoDefaultParameterMap.size() == 1) {
                    int aToBeSelMSMSNodeProfileNo = (Integer) aMatchProfileNoDefaultParameterMap.keySet().iterator().next();
                    LCMSDataAnalysisMSSearchResultsPanel.this.setNodeSelection(aToBeSelMSMSNodeProfileNo);
                    itsIsTriggerMSMS = true;
                } else {
                    itsMSMSProfileNoDefaultParameterMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getMSMSProfileNoDefaultParamMap(itsSelectedMSNode.getParentName(), MenuBundle.getValue("MSE_FILE_FILTER_NAME"));
                    itsIsTriggerMSMS = false;
                }
                aMatchProfileNoDefaultParameterMap = null;
            } else if (itsProfileType.equals(MenuBundle.getValue("MZDATA_FILE_TYPE")) ||
                    itsProfileType.equals(MenuBundle.getValue("MZXML")) ||
                    itsProfileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_BAF")) ||
                    itsProfileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_YEP")) ||
                    itsProfileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_FID"))) {
                List aChildProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(itsSelectedMSNode.getProfileNumber());

                // With no child profiles, matching is skipped and the parent-based map is used.
                if (aChildProfileNoList.size() != 0) {
                    Map aMatchProfileNoDefaultParameterMap = getMatchedProfileNoDefParamMap(aChildProfileNoList, false);
                    if (aMatchProfileNoDefaultParameterMap.size() == 1) {
                        int aToBeSelMSMSNodeProfileNo = (Integer) aMatchProfileNoDefaultParameterMap.keySet().iterator().next();
                        LCMSDataAnalysisMSSearchResultsPanel.this.setNodeSelection(aToBeSelMSMSNodeProfileNo);
                        itsIsTriggerMSMS = true;
                    } else {
                        setProfileNoDefParamMap(itsSelectedMSNode, itsProfileType);
                    }
                    aMatchProfileNoDefaultParameterMap = null;
                } else {
                    setProfileNoDefParamMap(itsSelectedMSNode, itsProfileType);
                }
            } else if (itsProfileType.equals(MenuBundle.getValue("WIFF_FILES")) || itsProfileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
                setProfileNoDefParamMap(itsSelectedMSNode, itsProfileType);
            } else if (itsProfileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
                Map aMatchProfileNoDefaultParameterMap = getMatchedProfileNoDefParamMap(itsSelectedMSNode.getParentName(), MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));
                if (aMatchProfileNoDefaultParameterMap.size() == 1) {
                    int aToBeSelMSMSNodeProfileNo = (Integer) aMatchProfileNoDefaultParameterMap.keySet().iterator().next();
                    LCMSDataAnalysisMSSearchResultsPanel.this.setNodeSelection(aToBeSelMSMSNodeProfileNo);
                    itsIsTriggerMSMS = true;
                } else {
                    itsMSMSProfileNoDefaultParameterMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getMSMSProfileNoDefaultParamMap(itsSelectedMSNode.getParentName(), MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));
                    itsIsTriggerMSMS = false;
                }
                aMatchProfileNoDefaultParameterMap = null;
            } else if (itsProfileType.equals(MenuBundle.getValue("T2D_FILES"))) {
                List aProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getAllProfileNoList(itsProfileType);
                itsMSMSProfileNoDefaultParameterMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getMSMSProfileNoDefaultParameterMap(aProfileNoList);
                itsIsTriggerMSMS = false;
            } else {
                List aProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getAllTxtXlsManualProfileNoList();
                itsMSMSProfileNoDefaultParameterMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getMSMSProfileNoDefaultParameterMap(aProfileNoList);
                itsIsTriggerMSMS = false;
            }
        }

        @SuppressWarnings("unchecked")
        private Map getMatchedProfileNoDefParamMap(List aProfileNoList, boolean theIsPKL) {
            // Expects a selected row in the profiles table: the retention time is read from its
            // column 2, and the intensity from its column 5.
            final int aSelectedRow = itsMSProfilesTable.getSelectedRow();
            final DecimalFormat aDecimalFormat = new DecimalFormat("0.####");

            // A LinkedHashMap keeps the source map's iteration order, so a single entry is read
            // back with keySet().iterator().next().
            Map aMatchProfileNoDefaultParameterMap = new LinkedHashMap();
            final Map aProfileNoDefaultParameterMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getMSMSProfileNoDefaultParameterMap(aProfileNoList);

            final Iterator aKeySetIterator = aProfileNoDefaultParameterMap.keySet().iterator();
            float aPrecursorMZ;
            float aPrecursorIntensity = 0.0f;
            double aRetentionTime = 0.0;
            DefaultParameter aObject = null;
            int aProfileNo;
            while (aKeySetIterator.hasNext()) {
                aProfileNo = ((Integer) aKeySetIterator.next()).intValue();
                aObject = (DefaultParameter) aProfileNoDefaultParameterMap.get(aProfileNo);
                aRetentionTime = 0.0;
                aPrecursorIntensity = 0.0f;
                // The precursor m/z is rounded to at most four decimals by format and parse, for
                // example 512.123456 becomes "512.1235" and then 512.1235f, and only then compared
                // exactly with the highlighted m/z.
                aPrecursorMZ = (new Float(aDecimalFormat.format(aObject.getPrecursorMbyZ()))).floatValue();
                if (theIsPKL) {
                    // A blank retention time leaves 0.0, which matches only a table value that
                    // parses to 0.
                    if (aObject.getRetentionTime().trim().length() > 0) {
                        aRetentionTime = Double.parseDouble(aDecimalFormat.format(Double.parseDouble(aObject.getRetentionTime())));
                    }
                } else {
                    aPrecursorIntensity = (new Float(aDecimalFormat.format(aObject.getPrecursorIntensity()))).floatValue();
                }
                if (LCMSDataAnalysisMSSearchResultsPanel.this.itsHighlightedMByZ == aPrecursorMZ) {
                    if (theIsPKL) {
                        if (aRetentionTime == Double.parseDouble(itsMSProfilesTable.getValueAt(aSelectedRow, 2).toString())) {
                            aMatchProfileNoDefaultParameterMap.put(aProfileNo, aObject);
                        }
                    } else {
                        // The float intensity is widened to double and compared by exact equality
                        // with the table's column-5 text.
                        if (aPrecursorIntensity == Double.parseDouble(itsMSProfilesTable.getValueAt(aSelectedRow, 5).toString())) {
                            aMatchProfileNoDefaultParameterMap.put(aProfileNo, aObject);
                        }
                    }
                }
            }
            return aMatchProfileNoDefaultParameterMap;
        }

        @SuppressWarnings("unchecked")
        private Map getMatchedProfileNoDefParamMap(String theParentName, String theFileType) {
            {
                final Map aMatchProfileNoDefaultParameterMap = new LinkedHashMap();
                float aPrecursorMZ;
                try {
                    final DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
                    ResultSet aResultSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getMSMSProfileNoDefaultParamResultSet(theParentName, theFileType);
                    double aProfileRetentionTime = 0.0;
                    DefaultParameter aObject = null;
                    // A null result set or any other file type returns an empty map.
                    if (aResultSet != null && (theFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")) || theFileType.equals(MenuBundle.getValue("MSE_FILE_FILTER_NAME")))) {
                        while (aResultSet.next()) {
                            aObject = (DefaultParameter) aResultSet.getObject(2);
                            aProfileRetentionTime = 0.0;
                            aPrecursorMZ = (new Float(aDecimalFormat.format(aObject.getPrecursorMbyZ()))).floatValue();
                            if (aObject.getRetentionTime().trim().length() > 0) {
                                aProfileRetentionTime = Double.parseDouble(aDecimalFormat.format(Double.parseDouble(aObject.getRetentionTime())));
                            }
                            // An empty retention-time cell never matches; otherwise a non-numeric
                            // cell makes parseDouble throw, which ends the scan.
                            final String aMZRetentionTimeValue = itsMSProfilesTable.getValueAt(itsMSProfilesTable.getSelectedRow(), 2).toString();
                            if (LCMSDataAnalysisMSSearchResultsPanel.this.itsHighlightedMByZ == aPrecursorMZ &&
                                    !aMZRetentionTimeValue.equals("") && aProfileRetentionTime == Double.parseDouble(aMZRetentionTimeValue)) {
                                aMatchProfileNoDefaultParameterMap.put(aResultSet.getInt(1), aObject);
                            }
                        }
                    }

                } catch (Exception theException) {
                    theException.printStackTrace();
                }
                return aMatchProfileNoDefaultParameterMap;
            }
        }

        @SuppressWarnings("unchecked")
        private void setProfileNoDefParamMap(ProfileTreeNode theSelectedNode, String theFileType) {
            final String aParentName = theSelectedNode.getParentName();
            List aProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNoList(aParentName, theFileType);
            itsMSMSProfileNoDefaultParameterMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getMSMSProfileNoDefaultParameterMap(aProfileNoList);
            itsIsTriggerMSMS = false;
        }

        /**
         * Candidate map filled by execute, or null when a single match was selected instead.
         */
        private Map getMSMSProfileNoDefaultParameterMap() {
            return itsMSMSProfileNoDefaultParameterMap;
        }
    }
}

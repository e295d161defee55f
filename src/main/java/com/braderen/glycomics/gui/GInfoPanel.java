package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.data.MenuBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Shows the information of the selected galmetia (caption and value rows) below the score table of a
 * SeqInternalFrame, with the buttons that show the structure and the fragments. Link rows hold a
 * ShowURLPanel and button rows (A-Glyca, biological source) hold a panel with a button.
 */
public class GInfoPanel extends JPanel
{
    /** The link rows are given their height once; SeqInternalFrame sets these flags when it does. */
    public static boolean itsReactionRowHeightFlag = false;
    public static boolean itsPathwayRowHeightFlag = false;
    public static boolean itsEnzymeRowHeightFlag = false;
    public static boolean itsOtherDBRowHeightFlag = false;

    // rows of the link values before any inserted row
    private static final int REACTION_ROW = 8;
    private static final int PATHWAY_ROW = 9;
    private static final int ENZYME_ROW = 10;
    private static final int OTHER_DB_ROW = 11;
    private static final int CAPTION_COL_WIDTH = 190;

    private JTable itsTable;
    private JScrollPane itsScrollPane;
    private int itsEmptyProfile;
    private GalmetiaDrawingManager itsGalmetiaDrawingManager;
    private SeqInternalFrame itsSeqInternalFrame;

    public GInfoPanel(SelectedGalmetiaInfo theTableModel, int theEmptyProfile,
                      GalmetiaDrawingManager theDrawingManager, SeqInternalFrame theSeqInternalFrame)
    {
        itsEmptyProfile = theEmptyProfile;
        itsGalmetiaDrawingManager = theDrawingManager;
        itsSeqInternalFrame = theSeqInternalFrame;
        // only the link and button cells are edited, so that they receive the clicks
        itsTable = new JTable(theTableModel)
        {
            public boolean isCellEditable(int theRow, int theColumn)
            {
                // Link panels and button panels are editable so they can receive clicks. Plain
                // text cells never start editing.
                return getValueAt(theRow, theColumn) instanceof JComponent;
            }
        };
        // There is no header, so column 0 shows the captions instead.
        itsTable.setTableHeader(null);
        // Auto-resize is off so the widths set in setColumnWidth hold, and a wide value column
        // scrolls horizontally.
        itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        itsTable.setRowSelectionAllowed(false);
        itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
        itsTable.setDefaultRenderer(Object.class, new InfoCellRenderer());
        itsTable.setDefaultEditor(Object.class, new InfoCellEditor());
        itsScrollPane = new JScrollPane(itsTable);
        setColumnWidth();
    }

    /**
     * The panel of a structure node (theIsStructureNode true) also carries the edit and KCF buttons.
     */
    public JPanel getGInfoPanel(boolean theIsStructureNode)
    {
        // With one row fixed, GridLayout ignores the column count and lays out as many cells as
        // buttons added. Null buttons are skipped by addButton.
        JPanel aButtonPanel = new JPanel(new GridLayout(1, theIsStructureNode ? 4 : 2, 10, 4));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 5));
        // A panel that is not the frame's own GInfoPanel is the similar-structure panel and takes
        // that set of buttons.
        addButton(aButtonPanel, isSimilarStructurePanel() ? itsSeqInternalFrame.getSimilarGalmetiaShowButton() : itsSeqInternalFrame.getGalmetiaShowButton());
        addButton(aButtonPanel, isSimilarStructurePanel() ? itsSeqInternalFrame.getSimilarFragShowButton() : itsSeqInternalFrame.getFragShowButton());
        if (theIsStructureNode)
        {
            addButton(aButtonPanel, itsSeqInternalFrame.getEditGalmetiaInfoBtn());
            addButton(aButtonPanel, itsSeqInternalFrame.getKCFFileBtn());
        }
        return buildPanel(MenuBundle.getValue("GALMETIA_INFORMATION"), aButtonPanel);
    }

    /**
     * The LC-MS result frames show the same rows and the structure and fragment buttons.
     */
    public JPanel getGInfoPanelForLCMS(boolean theIsStructureNode)
    {
        return getGInfoPanel(theIsStructureNode);
    }

    public JTable getTable()
    {
        return itsTable;
    }

    public JScrollPane getGInfoScrollPane()
    {
        return itsScrollPane;
    }

    public void setReactionURLHeight(int theHeight)
    {
        setRowHeight(REACTION_ROW, theHeight);
    }

    public void setPathwayURLHeight(int theHeight)
    {
        setRowHeight(PATHWAY_ROW, theHeight);
    }

    public void setEnzymeURLHeight(int theHeight)
    {
        setRowHeight(ENZYME_ROW, theHeight);
    }

    public void setOtherDBURLHeight(int theHeight)
    {
        setRowHeight(OTHER_DB_ROW, theHeight);
    }

    /**
     * The caption column keeps a fixed width; the value column is as wide as the longest
     * informatory value (8 pixels a character) and at least the frame width minus 225.
     */
    public void setColumnWidth()
    {
        // For example, a longest value of 60 characters gives 480 px. In an 800 px frame the
        // minimum is 575, so the column is 575 px wide.
        int aColumnSize = itsSeqInternalFrame.getMaxSizeofInformatoryData() * 8;
        int aSecondColMinSize = itsSeqInternalFrame.getWidth() - 225;
        if (aColumnSize < aSecondColMinSize)
            aColumnSize = aSecondColMinSize;
        // A table with fewer than two columns keeps its widths.
        if (itsTable.getColumnCount() < 2)
            return;
        TableColumn aColumn = itsTable.getColumnModel().getColumn(0);
        aColumn.setWidth(CAPTION_COL_WIDTH);
        aColumn.setMinWidth(CAPTION_COL_WIDTH);
        aColumn.setMaxWidth(CAPTION_COL_WIDTH);
        aColumn = itsTable.getColumnModel().getColumn(1);
        // The value column is only ever widened, never narrowed. The maximum is raised first, so
        // the minimum set next does not exceed it.
        if (aColumn.getWidth() < aColumnSize)
        {
            aColumn.setMaxWidth(aColumnSize);
            aColumn.setMinWidth(aColumnSize);
            aColumn.setWidth(aColumnSize);
        }
    }

    private boolean isSimilarStructurePanel()
    {
        // Compared by identity with the frame's main panel.
        return itsSeqInternalFrame.getGInfoPanel() != this;
    }

    private void addButton(JPanel thePanel, JButton theButton)
    {
        if (theButton != null)
            thePanel.add(theButton);
    }

    private JPanel buildPanel(String theTitle, JPanel theButtonPanel)
    {
        JPanel aInfoPanel = new JPanel();
        aInfoPanel.setLayout(new BoxLayout(aInfoPanel, BoxLayout.Y_AXIS));
        JPanel aTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel = new JLabel(theTitle);
        aLabel.setFont(new Font("Arial", Font.BOLD, 12));
        aTitlePanel.add(aLabel);
        JPanel aHeadingPanel = new JPanel(new BorderLayout());
        aHeadingPanel.add(theButtonPanel, BorderLayout.EAST);
        aHeadingPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        aInfoPanel.add(aTitlePanel);
        aInfoPanel.add(itsScrollPane);
        aInfoPanel.add(aHeadingPanel);
        return aInfoPanel;
    }

    /**
     * A link row moves down by one for the excluded-substituents row (inserted at 3) and by one
     * for the peptide mass row (inserted at 6 or 7).
     */
    private void setRowHeight(int theRow, int theHeight)
    {
        // For example, the reaction row 8 becomes 10 when both extra rows are shown.
        int aRow = theRow;
        if (itsSeqInternalFrame.isExtraNGOCRowAdded())
            aRow++;
        if (itsSeqInternalFrame.isDisplayPeptideMassRowAdded())
            aRow++;
        // Rows beyond the table and non-positive heights are ignored.
        if (aRow < itsTable.getRowCount() && theHeight > 0)
            itsTable.setRowHeight(aRow, theHeight);
    }

    /**
     * Shows components (link panels, button panels) as they are, text through the default label.
     */
    private class InfoCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
                                                       boolean hasFocus, int theRow, int theColumn)
        {
            if (theValue instanceof JComponent)
            {
                ((JComponent) theValue).setBackground(Color.white);
                return (Component) theValue;
            }
            Component aCell = super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);
            // Column 0 holds the captions, which are shown in bold.
            if (theColumn == 0)
                aCell.setFont(aCell.getFont().deriveFont(Font.BOLD));
            return aCell;
        }
    }

    /**
     * The model lets only component cells be edited: a link panel receives the click, and a button
     * row shows the A-Glyca or biological source text of the selected galmetia.
     */
    private class InfoCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        private Object itsValue;

        public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected,
                                                     int theRow, int theColumn)
        {
            itsValue = theValue;
            // A ShowURLPanel is edited as itself. Any other panel is a button row and gets a fresh
            // button panel on every edit.
            if (theValue instanceof JPanel && !(theValue instanceof ShowURLPanel))
            {
                // The caption is read in view coordinates and captured now. The button acts on the
                // row it was built for.
                final String aCaption = String.valueOf(theTable.getValueAt(theRow, 0));
                JPanel aButtonPanel = new JPanel(new BorderLayout());
                aButtonPanel.setBackground(Color.white);
                JButton aButton = new JButton(MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL"));
                aButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent theEvent)
                    {
                        // Editing is stopped before the view opens, so the table does not keep the
                        // temporary button panel.
                        fireEditingStopped();
                        // Every button row whose caption is not the A-Glyca caption opens the
                        // biological source.
                        if (aCaption.equals(MenuBundle.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL")))
                            itsSeqInternalFrame.getViewAGlyca_For_Galmetia();
                        else
                            itsSeqInternalFrame.getViewBiological_Source_For_Galmetia();
                    }
                });
                aButtonPanel.add(aButton, BorderLayout.WEST);
                return aButtonPanel;
            }
            // Only component cells are editable, so the cast holds for values reaching here
            // through the table.
            return (Component) theValue;
        }

        public Object getCellEditorValue()
        {
            return itsValue;
        }
    }
}

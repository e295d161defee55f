/*
 * Lays out a two-column table of a glycopeptide hit, with no header, in a scroll pane, and wraps
 * it with a title and a heading bar into one panel. The model fixes the row order, so this class
 * keeps row indexes: the modifications row at 3, the galmetia 1 link row at 16, and the galmetia 2
 * link row and four button rows that updateRowIndexes finds. Those indexes go to public static
 * fields shared by every instance, then to instance copies that the cell editor and
 * setOtherDBURL_2_Height read, and back to the model. Until updateRowIndexes runs, the button rows
 * do nothing and the galmetia 2 height goes to row 25.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.data.MenuBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Shows the information of the selected glycopeptide qualitative analysis (GpQA) hit: the peptide,
 * then the rows of galmetia 1 and galmetia 2 with their other-database links (ShowURLPanel) and
 * their A-Glyca / biological source button rows, then the match percentages.
 */
public class GPQCInfoPanel extends JPanel
{
    /** Row of the peptide modifications ("View"). */
    private static final int MODIFICATION_ROW = 3;
    /** Row of the other-database links of galmetia 1 (fixed) and of galmetia 2 (moves down by the button rows of galmetia 1). */
    private static final int HYPERLINKED_ROW1 = 16;
    /**
     * Any instance's updateRowIndexes call resets this to 25 plus the number of galmetia 1 button
     * rows.
     */
    public static int HYPERLINKED_ROW2 = 25;

    /** Rows of the button rows, -1 while the row is not shown; updateRowIndexes sets them. */
    public static int itsIsView_AGlyca_Button_RowIndex_For_Galmetia_1 = -1;
    public static int itsIsView_AGlyca_Button_RowIndex_For_Galmetia_2 = -1;
    public static int itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_1 = -1;
    public static int itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_2 = -1;

    /** The link rows are given their height once; SeqInternalFrame sets these flags when it does. */
    public static boolean itsIsOtherDB_RowHeight_ToBeUpdated_1 = false;
    public static boolean itsIsOtherDB_RowHeight_ToBeUpdated_2 = false;

    private static final int CAPTION_COL_WIDTH = 190;

    private JTable itsTable;
    private JScrollPane itsScrollPane;
    private int itsEmptyProfile;
    private GalmetiaDrawingManager itsGalmetiaDrawingManager;
    private SeqInternalFrame itsSeqInternalFrame;
    private String itsPeptideSeq = "";
    private List itsSelectedModificationList;
    /**
     * This instance's own copy of HYPERLINKED_ROW2, so a later call on another panel does not move
     * the row this one sizes.
     */
    private int itsHyperlinkedRow2 = 25;
    /**
     * The editor compares the clicked row with these copies; -1 matches no row.
     */
    private int itsAGlycaRow1 = -1;
    private int itsAGlycaRow2 = -1;
    private int itsBiologicalSourceRow1 = -1;
    private int itsBiologicalSourceRow2 = -1;

    public GPQCInfoPanel(SelectedGPQCInfo theTableModel, int theEmptyProfile,
                         GalmetiaDrawingManager theDrawingManager, SeqInternalFrame theSeqInternalFrame)
    {
        itsEmptyProfile = theEmptyProfile;
        itsGalmetiaDrawingManager = theDrawingManager;
        itsSeqInternalFrame = theSeqInternalFrame;
        // No isCellEditable override, so JTable asks the model which cells can be edited, and
        // InfoCellEditor only runs for those cells.
        itsTable = new JTable(theTableModel);
        itsTable.setTableHeader(null);
        itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        itsTable.setRowSelectionAllowed(false);
        itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
        itsTable.setDefaultRenderer(Object.class, new InfoCellRenderer());
        itsTable.setDefaultEditor(Object.class, new InfoCellEditor());
        itsScrollPane = new JScrollPane(itsTable);
        // a click on the "View" cell of the modifications row lists the peptide modifications
        itsTable.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent theMouseEvent)
            {
                // Both calls give -1 off the table, which never matches, so a click below the last
                // row does nothing.
                int aRow = itsTable.rowAtPoint(theMouseEvent.getPoint());
                int aColumn = itsTable.columnAtPoint(theMouseEvent.getPoint());
                if (aRow == MODIFICATION_ROW && aColumn == 1)
                {
                    showModifications();
                }
            }
        });
        itsTable.addMouseMotionListener(new MouseAdapter()
        {
            public void mouseMoved(MouseEvent theMouseEvent)
            {
                int aRow = itsTable.rowAtPoint(theMouseEvent.getPoint());
                int aColumn = itsTable.columnAtPoint(theMouseEvent.getPoint());
                itsTable.setCursor(new Cursor(aRow == MODIFICATION_ROW && aColumn == 1 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
            }
        });
        setTable();
    }

    public JPanel getGPQCInfoPanel()
    {
        // Zero columns in GridLayout means a single row that grows with each component added.
        JPanel aButtonPanel = new JPanel(new GridLayout(1, 0, 10, 4));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 5));
        JPanel aInfoPanel = new JPanel();
        aInfoPanel.setLayout(new BoxLayout(aInfoPanel, BoxLayout.Y_AXIS));
        JPanel aTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel = new JLabel(MenuBundle.getValue("GPQC_INFORMATION"));
        aLabel.setFont(new Font("Arial", Font.BOLD, 12));
        aTitlePanel.add(aLabel);
        JPanel aHeadingPanel = new JPanel(new BorderLayout());
        aHeadingPanel.add(aButtonPanel, BorderLayout.EAST);
        aHeadingPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        aInfoPanel.add(aTitlePanel);
        // A Swing component has one parent, so each call moves the same scroll pane into the
        // newest panel and out of any panel built earlier.
        aInfoPanel.add(itsScrollPane);
        aInfoPanel.add(aHeadingPanel);
        return aInfoPanel;
    }

    /**
     * The LC-MS result frames show the same rows.
     */
    public JPanel getGPQCInfoPanelForLCMS()
    {
        return getGPQCInfoPanel();
    }

    public JTable getTable()
    {
        return itsTable;
    }

    /**
     * The caption column keeps a fixed width; the value column is as wide as the longest
     * informatory value (8 pixels a character) and at least the frame width minus 225.
     */
    public void setTable()
    {
        if (itsTable.getColumnCount() < 2)
            return;
        // Example: a longest value of 50 characters gives 400 pixels; a 700-pixel frame sets the
        // minimum at 475, so column 1 becomes 475 wide, shrinking if it was wider. Fixing min and
        // max as well stops the user from resizing it.
        int aColumnSize = itsSeqInternalFrame.getMaxSizeofInformatoryData() * 8;
        int aSecondColMinSize = itsSeqInternalFrame.getWidth() - 225;
        if (aColumnSize < aSecondColMinSize)
            aColumnSize = aSecondColMinSize;
        TableColumn aColumn = itsTable.getColumnModel().getColumn(0);
        aColumn.setWidth(CAPTION_COL_WIDTH);
        aColumn.setMinWidth(CAPTION_COL_WIDTH);
        aColumn.setMaxWidth(CAPTION_COL_WIDTH);
        aColumn = itsTable.getColumnModel().getColumn(1);
        aColumn.setMaxWidth(aColumnSize);
        aColumn.setMinWidth(aColumnSize);
        aColumn.setWidth(aColumnSize);
    }

    public void setPeptideSeq(String thePeptideSeq)
    {
        itsPeptideSeq = thePeptideSeq;
    }

    public void setSelectedModificationList(List theSelectedModificationList)
    {
        itsSelectedModificationList = theSelectedModificationList;
    }

    public void setOtherDBURLHeight(int theHeight)
    {
        // A height of zero or less, or a table too short to have the row, leaves every row as it
        // is.
        if (HYPERLINKED_ROW1 < itsTable.getRowCount() && theHeight > 0)
            itsTable.setRowHeight(HYPERLINKED_ROW1, theHeight);
    }

    public void setOtherDBURL_2_Height(int theHeight)
    {
        if (itsHyperlinkedRow2 < itsTable.getRowCount() && theHeight > 0)
            itsTable.setRowHeight(itsHyperlinkedRow2, theHeight);
    }

    /**
     * Finds the button rows by their caption: the first A-Glyca / biological source rows belong to
     * galmetia 1 (before the galmetia 2 link row), the later ones to galmetia 2.
     */
    public void updateRowIndexes()
    {
        // Reset first, so a button row that has gone reads -1 and does not keep an old index.
        itsIsView_AGlyca_Button_RowIndex_For_Galmetia_1 = -1;
        itsIsView_AGlyca_Button_RowIndex_For_Galmetia_2 = -1;
        itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_1 = -1;
        itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_2 = -1;
        int aGalmetia1ButtonRows = 0;
        boolean isGalmetia2 = false;
        // Scanning starts just after the galmetia 1 link row. Example: rows 17 and 18 hold button
        // panels, captioned A-Glyca and something else, and row 19 holds text. Galmetia 1 then
        // gets A-Glyca row 17 and biological source row 18, two button rows are counted, and the
        // galmetia 2 link row becomes 27.
        for (int i = HYPERLINKED_ROW1 + 1; i < itsTable.getRowCount(); i++)
        {
            Object aValue = itsTable.getModel().getValueAt(i, 1);
            String aCaption = String.valueOf(itsTable.getModel().getValueAt(i, 0));
            // A ShowURLPanel is also a JPanel, so it must be ruled out here to count as a link row
            // and not a button row.
            if (!(aValue instanceof JPanel) || aValue instanceof ShowURLPanel)
            {
                // the first row that is no button row starts the galmetia 2 rows
                isGalmetia2 = true;
                continue;
            }
            // A button row whose caption is not the A-Glyca one counts as biological source. If
            // two rows of one galmetia have the same kind, the later index wins.
            boolean isAGlyca = aCaption.equals(MenuBundle.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
            if (!isGalmetia2)
            {
                aGalmetia1ButtonRows++;
                if (isAGlyca)
                    itsIsView_AGlyca_Button_RowIndex_For_Galmetia_1 = i;
                else
                    itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_1 = i;
            }
            else if (isAGlyca)
                itsIsView_AGlyca_Button_RowIndex_For_Galmetia_2 = i;
            else
                itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_2 = i;
        }
        // Once isGalmetia2 is set it stays set, so only the button rows before the first
        // non-button row shift the galmetia 2 link row.
        HYPERLINKED_ROW2 = 25 + aGalmetia1ButtonRows;
        itsHyperlinkedRow2 = HYPERLINKED_ROW2;
        // The model receives the galmetia 2 link row, A-Glyca 1 and 2, then biological source 1
        // and 2, in that order. The cast needs the table to still hold a SelectedGPQCInfo.
        itsAGlycaRow1 = itsIsView_AGlyca_Button_RowIndex_For_Galmetia_1;
        itsAGlycaRow2 = itsIsView_AGlyca_Button_RowIndex_For_Galmetia_2;
        itsBiologicalSourceRow1 = itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_1;
        itsBiologicalSourceRow2 = itsIsView_Biological_Source_Button_RowIndex_For_Galmetia_2;
        ((SelectedGPQCInfo) itsTable.getModel()).setRowIndexes(new int[]{itsHyperlinkedRow2, itsAGlycaRow1,
                itsAGlycaRow2, itsBiologicalSourceRow1, itsBiologicalSourceRow2});
    }

    private void showModifications()
    {
        // The message starts with the peptide sequence, which is empty if setPeptideSeq was never
        // called, then adds one line per modification. append(Object) writes a null entry as null,
        // and a null list adds nothing.
        StringBuilder aMessage = new StringBuilder(itsPeptideSeq);
        if (itsSelectedModificationList != null)
        {
            for (int i = 0; i < itsSelectedModificationList.size(); i++)
            {
                aMessage.append("\n").append(itsSelectedModificationList.get(i));
            }
        }
        JOptionPane.showMessageDialog(itsSeqInternalFrame, aMessage.toString(),
                MenuBundle.getValue("PEPTIDE_MODIFICATION"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows components (link panels, button panels) as they are, text through the default label.
     */
    private class InfoCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
                                                       boolean hasFocus, int theRow, int theColumn)
        {
            // The component comes from the model and is not copied, so its background is set to
            // white on each draw.
            if (theValue instanceof JComponent)
            {
                ((JComponent) theValue).setBackground(Color.white);
                return (Component) theValue;
            }
            Component aCell = super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);
            // The default renderer resets the label's font on every call, so bold is applied again
            // each time for the captions in column 0.
            if (theColumn == 0)
                aCell.setFont(aCell.getFont().deriveFont(Font.BOLD));
            return aCell;
        }
    }

    /**
     * A link panel receives the click; a button row shows the A-Glyca or biological source text of
     * galmetia 1 or 2 of the selected hit.
     */
    private class InfoCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        private Object itsValue;

        public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected,
                                                     final int theRow, int theColumn)
        {
            itsValue = theValue;
            // Only a plain panel is a button row. A ShowURLPanel is returned as it is, so its
            // links take the click.
            if (theValue instanceof JPanel && !(theValue instanceof ShowURLPanel))
            {
                JPanel aButtonPanel = new JPanel(new BorderLayout());
                aButtonPanel.setBackground(Color.white);
                JButton aButton = new JButton(MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL"));
                aButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent theEvent)
                    {
                        // Editing ends before the view opens, so the table goes back to drawing
                        // the model's panel.
                        fireEditingStopped();
                        // theRow is the edited row, captured when this editor component was built.
                        // A row equal to none of the four indexes does nothing.
                        if (theRow == itsAGlycaRow1)
                            itsSeqInternalFrame.getViewAGlyca_For_Galmetia_1_For_GPQC();
                        else if (theRow == itsAGlycaRow2)
                            itsSeqInternalFrame.getViewAGlyca_For_Galmetia_2_For_GPQC();
                        else if (theRow == itsBiologicalSourceRow1)
                            itsSeqInternalFrame.getViewBiological_Source_For_Galmetia_1_For_GPQC();
                        else if (theRow == itsBiologicalSourceRow2)
                            itsSeqInternalFrame.getViewBiological_Source_For_Galmetia_2_For_GPQC();
                    }
                });
                aButtonPanel.add(aButton, BorderLayout.WEST);
                return aButtonPanel;
            }
            return (Component) theValue;
        }

        public Object getCellEditorValue()
        {
            return itsValue;
        }
    }
}

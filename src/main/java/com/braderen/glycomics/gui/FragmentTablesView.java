package com.braderen.glycomics.gui;

import com.braderen.glycomics.drawing.gui.ExportFragmentsDlg;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The fragment tables of the export-fragments dialog (peptide, glycosidic, cross ring). Column 0 of
 * each row holds a JCheckBox that chooses the fragment, column 1 the panel with its name; the header
 * of column 0 is a CheckBoxHeader that ticks or clears every row at once.
 */
public class FragmentTablesView
{
    private JTable itsPeptideTable = createTable();
    private JTable itsGlycosidicTable = createTable();
    private JTable itsCrossRingTable = createTable();

    public FragmentTablesView(ExportFragmentsDlg theExportFragmentsDlg)
    {
    }

    protected FragmentTablesView()
    {
    }

    protected JTable createTable()
    {
        // the row check boxes are edited, so that a click ticks them
        JTable aTable = new JTable()
        {
            public boolean isCellEditable(int theRow, int theColumn)
            {
                // Only check-box cells start editing, so the name panel in column 1 never gets an
                // editor.
                return getValueAt(theRow, theColumn) instanceof JCheckBox;
            }
        };
        aTable.setRowHeight(20);
        aTable.setDefaultRenderer(Object.class, new ComponentCellRenderer());
        // The editor hands back the check box itself, so the click lands on it and fires its own
        // listeners.
        aTable.setDefaultEditor(Object.class, new CheckBoxCellEditor());
        aTable.getTableHeader().setReorderingAllowed(false);
        return aTable;
    }

    /**
     * Sets the model and puts the select-all box in the header of column 0.
     */
    protected void setModel(JTable theTable, TableModel theModel)
    {
        theTable.setModel(theModel);
        // An empty model has no column 0 to take the header box.
        if (theTable.getColumnModel().getColumnCount() > 0)
        {
            // This must follow setModel, since the new model's columns replace the old ones and
            // their header renderers.
            theTable.getColumnModel().getColumn(0).setHeaderRenderer(new CheckBoxHeader(theTable));
            theTable.getColumnModel().getColumn(0).setMaxWidth(40);
        }
    }

    public void setPeptideModel(TableModel theModel)
    {
        setModel(itsPeptideTable, theModel);
    }

    public void setGlycosidicModel(TableModel theModel)
    {
        setModel(itsGlycosidicTable, theModel);
    }

    public void setCrossRingModel(TableModel theModel)
    {
        setModel(itsCrossRingTable, theModel);
    }

    public JTable getPeptideTable()
    {
        return itsPeptideTable;
    }

    public JTable getGlycosidicTable()
    {
        return itsGlycosidicTable;
    }

    public JTable getCrossRingTable()
    {
        return itsCrossRingTable;
    }

    /**
     * Cells holding components (the row check box and the name panel) are shown as they are.
     */
    static class ComponentCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
                                                       boolean hasFocus, int theRow, int theColumn)
        {
            // Component values are returned as they are. Any other value falls back to the text
            // label.
            if (theValue instanceof JComponent)
                return (Component) theValue;
            return super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);
        }
    }

    /**
     * Lets a click reach the row check box; its own listeners then count the choice.
     */
    static class CheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        private Object itsValue;

        public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected,
                                                     int theRow, int theColumn)
        {
            itsValue = theValue;
            // isCellEditable admits only check boxes, so the null branch is not reached from the
            // table.
            return theValue instanceof Component ? (Component) theValue : null;
        }

        public Object getCellEditorValue()
        {
            return itsValue;
        }
    }

    /**
     * Header renderer of column 0: a check box; a click on it ticks or clears the check box of every
     * row, and a row click that leaves a row unticked clears it.
     */
    public static class CheckBoxHeader extends JCheckBox implements TableCellRenderer
    {
        private JTable itsTable;

        public CheckBoxHeader(final JTable theTable)
        {
            itsTable = theTable;
            setHorizontalAlignment(SwingConstants.CENTER);
            final JTableHeader aHeader = theTable.getTableHeader();
            aHeader.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent theEvent)
                {
                    int aColumn = aHeader.columnAtPoint(theEvent.getPoint());
                    // The header reports a view column. Converting it keeps the select-all tied to
                    // model column 0.
                    if (aColumn < 0 || theTable.convertColumnIndexToModel(aColumn) != 0)
                        return;
                    // The header box is flipped first, and its new state is what every row is set
                    // to.
                    setSelected(!isSelected());
                    selectAllRows(isSelected());
                    aHeader.repaint();
                }
            });
        }

        private void selectAllRows(boolean theSelected)
        {
            // A running edit is stopped first, so the edited check box is not held by the editor
            // while its state changes.
            if (itsTable.isEditing())
                itsTable.getCellEditor().stopCellEditing();
            for (int i = 0; i < itsTable.getRowCount(); i++)
            {
                Object aValue = itsTable.getModel().getValueAt(i, 0);
                // Only boxes in the other state are clicked. Listeners thus fire once per changed
                // row, and rows without a check box are skipped.
                if (aValue instanceof JCheckBox && ((JCheckBox) aValue).isSelected() != theSelected)
                {
                    // doClick runs the row box's own listeners, as a click on it does
                    ((JCheckBox) aValue).doClick();
                }
            }
            itsTable.repaint();
        }

        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
                                                       boolean hasFocus, int theRow, int theColumn)
        {
            // The same box is drawn whatever the value, so its look is only its own selected
            // state.
            return this;
        }
    }
}

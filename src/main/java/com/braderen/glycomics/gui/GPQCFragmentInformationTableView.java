/*
 * Wraps a Swing JTable of glycosidic fragment rows and tracks which rows the user ticks for
 * charting. setGlycosidicModel builds the table and setNewModel later swaps in data; both call
 * setTable. setTable applies widths, renderers and editable checkbox columns, and attaches one
 * mouse listener and one key listener. Those listeners enforce selection rules on the checkbox
 * column: at most one ticked row per m/z value or, in successive mode with a peptide-fragment
 * selection reported by the dialog, at most one per fragment level. getSelectedMyZ then scans the
 * model and packs the ticked rows into positional lists. Whenever the active frame's annotation
 * panel reports a user-defined adduct, an adduct column sits at index 4 and the checkbox columns
 * move one place right.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GPQCFragmentInformationTableView
{
    /**
     * Created only by setGlycosidicModel, so that call must come before setNewModel,
     * getSelectedMyZ or any listener event, each of which dereferences this field.
     */
    private JTable itsGlycosidicTable;
    /**
     * Null when the no-argument constructor is used; the listeners test for null before asking it
     * about the peptide-fragment selection.
     */
    private GPQCFragmentChartDialog itsFragmentChartDialogDlg;
    /**
     * Parent for the listeners' error dialogs; it stays null unless setTopFrame is called, and
     * JOptionPane then falls back to its default frame.
     */
    private TopFrame itsTopFrame;
    /* selected m/z values mapped to their table rows */
    private Map itsMbyZSelFragMap = new LinkedHashMap();
    /**
     * Integer fragment levels currently ticked under the level rule. The same list object is
     * returned by getFragLevelSelList and placed in getSelectedMyZ's result, so changes made
     * through either one show up here.
     */
    private List itsFragLevelSelList = new ArrayList();
    /**
     * When true, the m/z uniqueness rule is used whatever the successive-mode setting is.
     */
    private boolean itsIsDomonCostello = false;
    /**
     * Defaults to true, but it matters only while itsIsDomonCostello is false and the dialog
     * reports a peptide-fragment selection.
     */
    private boolean itsIsSuccessiveMode = true;
    /* table that already carries the click and key listeners */
    private JTable itsListenedTable;
    /**
     * Nine-decimal pattern that getSelectedMyZ uses to round each m/z-times-charge product before
     * turning it back into a Double.
     */
    private DecimalFormat itsFormat;
    /**
     * Model index of the checkbox column the listeners watch: 4 normally, or 5 when an adduct
     * column pushes it right. A second checkbox column, when present, is rendered and editable,
     * but its clicks are not tracked here.
     */
    int aCheckBoxColoumn = -1;

    /**
     * Reads the adduct flag through TopFrame.ACTIVE_FRAME, so that frame and its annotation panel
     * must exist before construction or a NullPointerException is thrown. The flag is read only
     * once here, so aCheckBoxColoumn keeps the index chosen at construction.
     */
    public GPQCFragmentInformationTableView(GPQCFragmentChartDialog theFragmentChartDialogDlg)
    {
        itsFragmentChartDialogDlg = theFragmentChartDialogDlg;
        itsFormat = Utility.getDecimalFormatInstance("#.000000000");
        aCheckBoxColoumn = 4;
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
        {
            aCheckBoxColoumn = 5;
        }
    }

    /**
     * Leaves itsFragmentChartDialogDlg null, so the level rule can never apply and every tick
     * falls under the m/z rule.
     */
    public GPQCFragmentInformationTableView()
    {
        itsFormat = Utility.getDecimalFormatInstance("#.000000000");
        aCheckBoxColoumn = 4;
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
        {
            aCheckBoxColoumn = 5;
        }
    }

    /**
     * Sets the parent component for the error message dialogs shown by the listeners.
     */
    public void setTopFrame(TopFrame theTopFrame)
    {
        itsTopFrame = theTopFrame;
    }

    public JTable getGlycosidicTable()
    {
        return (itsGlycosidicTable);
    }

    /**
     * Puts new data into the table that setGlycosidicModel already built. setModel rebuilds the
     * column model by default, so setTable must run again to restore widths and renderers. Its
     * listener guard then sees the same table and adds no second pair of listeners.
     */
    public void setNewModel(GlycosidicModel theGlycosidicModel)
    {
        itsGlycosidicTable.setModel(theGlycosidicModel);
        // An empty model has no columns, and setTable reads columns 0 to 4 or beyond, so it is
        // skipped in that case.
        if (itsGlycosidicTable.getColumnCount() > 0)
        {
            setTable(itsGlycosidicTable);
        }
        // These are registered for JComponent.class so that cells holding a component value reach
        // them through the value-class lookup in the table's getCellRenderer and getCellEditor.
        itsGlycosidicTable.setDefaultRenderer(JComponent.class, new NewJComponentCellRenderer());
        itsGlycosidicTable.setDefaultEditor(JComponent.class, new MyJCComponentCellEditor());
    }

    /**
     *  This function is used to set the table model i.e data of table
     */
    public void setGlycosidicModel(GlycosidicModel theGlycosidicModel)
    {
        // Anonymous subclass so the renderer and editor are chosen per cell rather than per
        // column: a column declared as Object uses the runtime class of its value, which lets
        // component-valued cells reach the JComponent entries registered below.
        itsGlycosidicTable = new JTable(theGlycosidicModel)
        {
            // A renderer set on the column wins. Otherwise the column class is used, or the
            // value's class when the column is Object and the cell is non-null. getDefaultRenderer
            // then climbs superclasses, so any component subclass value ends at the JComponent
            // renderer.
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                TableColumn tableColumn = getColumnModel().getColumn(column);
                TableCellRenderer renderer = tableColumn.getCellRenderer();
                if (renderer == null)
                {
                    Class c = getColumnClass(column);
                    if (c.equals(Object.class))
                    {
                        Object o = getValueAt(row, column);
                        if (o != null)
                        {
                            c = getValueAt(row, column).getClass();
                        }
                    }
                    renderer = getDefaultRenderer(c);
                }
                return renderer;
            }

            // The editor taken from the column is overwritten unconditionally, so column-level
            // editors never take effect. The choice uses the same Object-to-value-class swap as
            // the renderer lookup.
            public TableCellEditor getCellEditor(int row, int column)
            {
                TableColumn tableColumn = getColumnModel().getColumn(column);
                TableCellEditor editor = tableColumn.getCellEditor();
                // Always use a default editor based on the type of the cell value.
                Class c = getColumnClass(column);
                if (c.equals(Object.class))
                {
                    Object o = getValueAt(row, column);
                    if (o != null)
                        c = getValueAt(row, column).getClass();
                }
                editor = getDefaultEditor(c);
                return (editor);
            }
        };
        itsGlycosidicTable.setName("Glycosidic");
       
        if (itsGlycosidicTable.getColumnCount() > 0)
        {
            setTable(itsGlycosidicTable);
        }
        itsGlycosidicTable.setDefaultRenderer(JComponent.class, new NewJComponentCellRenderer());
        itsGlycosidicTable.setDefaultEditor(JComponent.class, new MyJCComponentCellEditor());
    }

    /**
     *  This function is used to set the Table properties .
     */
    private void setTable(JTable itsTable)
    {
        // Fixed 30-pixel height for every row.
        itsTable.setRowHeight(30);
        JTableHeader aTableHeader = itsTable.getTableHeader();
        MyColumnHeaderToolTips aMyColumnHeaderToolTips = new MyColumnHeaderToolTips();
        // Each column's tooltip is its header text. The listener is added to both the header and
        // the body, so mouse motion over either one is seen.
        for (int i = 0; i < itsTable.getColumnCount(); i++)
        {
            TableColumn aTableColumn = itsTable.getColumnModel().getColumn(i);
            aMyColumnHeaderToolTips.setToolTip(aTableColumn, aTableColumn.getHeaderValue().toString());
        }
        aTableHeader.addMouseMotionListener(aMyColumnHeaderToolTips);
        itsTable.addMouseMotionListener(aMyColumnHeaderToolTips);
        // Blocking column reordering keeps view and model column indexes equal, which the
        // listeners rely on when they compare getSelectedColumn with the model index
        // aCheckBoxColoumn.
        aTableHeader.setReorderingAllowed(false);
        // Widths for the m/z column, column 1, the fragment name and the charge; column 4 gets a
        // width here only when it holds the adduct.
        itsTable.getColumnModel().getColumn(0).setWidth(40);
        itsTable.getColumnModel().getColumn(1).setWidth(60);
        itsTable.getColumnModel().getColumn(2).setWidth(90);
        itsTable.getColumnModel().getColumn(3).setWidth(50);
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
        { 
            itsTable.getColumnModel().getColumn(4).setWidth(50);
        }
        // Each text column gets its own MyNewCustomTableCellRenderer instance.
        itsTable.getColumnModel().getColumn(0).setCellRenderer(new MyNewCustomTableCellRenderer());
        itsTable.getColumnModel().getColumn(1).setCellRenderer(new MyNewCustomTableCellRenderer());
        itsTable.getColumnModel().getColumn(2).setCellRenderer(new MyNewCustomTableCellRenderer());
        itsTable.getColumnModel().getColumn(3).setCellRenderer(new MyNewCustomTableCellRenderer());
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
        {
            itsTable.getColumnModel().getColumn(4).setCellRenderer(new MyNewCustomTableCellRenderer());
            // With an adduct column, the checkbox columns are 5 and, for a seven-column model, 6.
            // Without one they are 4 and, for a six-column model, 5.
            itsTable.getColumnModel().getColumn(5).setCellRenderer(new MyCheckBoxCellRenderer());
            if (itsTable.getColumnModel().getColumnCount() == 7)
            {
                itsTable.getColumnModel().getColumn(6).setCellRenderer(new MyCheckBoxCellRenderer());
            }
        }
        else
        {
            itsTable.getColumnModel().getColumn(4).setCellRenderer(new MyCheckBoxCellRenderer());
            if (itsTable.getColumnModel().getColumnCount() == 6)
            {
                itsTable.getColumnModel().getColumn(5).setCellRenderer(new MyCheckBoxCellRenderer());
            }
        }
        itsTable.getColumnModel().setColumnSelectionAllowed(false);
        // The editable columns are exactly the checkbox columns chosen above. The model is cast to
        // PDefaultTableModel, so any other model type throws ClassCastException here.
        int[] aEditingCols = null;
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
        {
            if (itsTable.getColumnModel().getColumnCount() == 7)
            {
                aEditingCols = new int[]{5, 6};
            }
            else
            {
                aEditingCols = new int[]{5};
            }
        }
        else
        {
            if (itsTable.getColumnModel().getColumnCount() == 6)
            {
                aEditingCols = new int[]{4, 5};
            }
            else
            {
                aEditingCols = new int[]{4};
            }
        }
        ((PDefaultTableModel) itsTable.getModel()).setEditingColumns(aEditingCols);
        itsTable.setRowSelectionAllowed(false);
       
        // Object-class default renderer; columns given their own renderer above keep it, because
        // getCellRenderer checks the column renderer first.
        TableCellRenderer renderer = new MyNewCustomTableCellRenderer();
        try
        {
            //add renderer to default cell renderer to apply it to entire table
            itsTable.setDefaultRenderer(Object.class, renderer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
       
        // Adds the listeners only once per table, so the repeat setTable call from setNewModel
        // does not stack a second pair that would handle each event twice.
        if (itsListenedTable == itsTable)
        {
            return;
        }
        itsListenedTable = itsTable;
        // Both listeners act on itsGlycosidicTable rather than the itsTable argument, and they do
        // nothing unless the selected cell lies in column aCheckBoxColoumn.
        itsTable.addMouseListener(new MouseAdapter()
        {          
             
            public void mouseClicked(MouseEvent me)
            {
                // With no selected row, getSelectedRow returns -1 and the click is ignored.
                if (itsGlycosidicTable.getSelectedRow() > -1 && itsGlycosidicTable.getSelectedColumn() == aCheckBoxColoumn)
                {
                    final int aRow = itsGlycosidicTable.getSelectedRow();
                    // The m/z key comes from model column 0 and must be a Double. The box state is
                    // read from the table as it stands when the event is handled.
                    Double aMZVal = (Double) itsGlycosidicTable.getModel().getValueAt(aRow, 0);
                    boolean aChkBoxVal = (Boolean) itsGlycosidicTable.getValueAt(aRow, aCheckBoxColoumn);
                    if (itsIsDomonCostello)
                    {
                        // m/z rule: ticking a row whose m/z is already mapped shows the error,
                        // clears the box and returns. Example: rows 2 and 5 both hold 512.3.
                        // Ticking row 2 stores 512.3→2; ticking row 5 then finds 512.3 already
                        // mapped, so row 5 is unticked again.
                        if (aChkBoxVal && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null)
                        {
                            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"), MenuBundle.getValue("MASS_SPECTRUM"), JOptionPane.ERROR_MESSAGE);
                            itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
                            return;
                        }
                        else
                        {
                            // An untick removes the m/z. Every other case stores the m/z with the
                            // current row, replacing any row stored earlier for the same key.
                            if (!aChkBoxVal && itsMbyZSelFragMap.get(aMZVal) != null)
                            {
                                itsMbyZSelFragMap.remove(aMZVal);
                            }
                            else
                            {
                                itsMbyZSelFragMap.put(aMZVal, new Integer(aRow));
                            }
                        }
                    }
                    else
                    {
                        // Level rules apply only when both successive mode is on and the dialog
                        // reports a galmetia-peptide fragment selection; otherwise selection falls
                        // back to the per-m/z uniqueness rule below.
                        if (itsIsSuccessiveMode && itsFragmentChartDialogDlg != null && itsFragmentChartDialogDlg.isIsGalmetiaPepFragSel())
                        {
                            // Column 2 holds the fragment name as a String. The level rule runs
                            // only when the name contains a, b, c, x, y or z directly before a
                            // "<". Other names change neither the level list nor the m/z map.
                            String aFragName = (String) itsGlycosidicTable.getModel().getValueAt(aRow, 2);
                            if (aFragName.indexOf("a<") != -1 || aFragName.indexOf("b<") != -1 || aFragName.indexOf("c<") != -1 || aFragName.indexOf("x<") != -1 || aFragName.indexOf("y<") != -1 || aFragName.indexOf("z<") != -1)
                            {
                                Integer aLevel = null;
                                // The level is the text from index 12 up to the first "</sub>",
                                // parsed as an int. If those characters read 3, level 3 is used. A
                                // shorter name, or a non-numeric text there, throws an exception.
                                String aLevelStr = aFragName.substring(12, aFragName.indexOf("</sub>"));
                                aLevel = new Integer(Integer.parseInt(aLevelStr));
                                boolean aIsSameLevelCheck = false;
                                boolean aIsSameMbyzCheck = false;
                                if (itsIsSuccessiveMode)
                                {
                                    // Level rule: ticking a row whose level is already listed
                                    // shows the error and clears the box, leaving the list
                                    // unchanged.
                                    if (aChkBoxVal && !itsFragLevelSelList.isEmpty() && itsFragLevelSelList.indexOf(aLevel) != -1)
                                    {
                                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECTED_FRAG_LEVEL_NOT_ALLOWED"), MenuBundle.getValue("MASS_SPECTRUM"), JOptionPane.ERROR_MESSAGE);
                                        itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
                                    }
                                    else
                                    {
                                        // aLevel is an Integer, so remove drops that value rather
                                        // than an index. Otherwise the level is added, and the
                                        // contains check keeps it from being listed twice.
                                        if (!aChkBoxVal && itsFragLevelSelList.indexOf(aLevel) != -1)
                                        {
                                            itsFragLevelSelList.remove(aLevel);
                                        }
                                        else
                                        {
                                            if (!itsFragLevelSelList.contains(aLevel))
                                            {
                                                itsFragLevelSelList.add(aLevel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Same m/z rule as the itsIsDomonCostello branch, used whenever the
                            // level rule does not apply.
                            if (aChkBoxVal && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null)
                            {
                                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"), MenuBundle.getValue("MASS_SPECTRUM"), JOptionPane.ERROR_MESSAGE);
                                itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
                                return;
                            }
                            else
                            {
                                if (!aChkBoxVal && itsMbyZSelFragMap.get(aMZVal) != null)
                                {
                                    itsMbyZSelFragMap.remove(aMZVal);
                                }
                                else
                                {
                                    itsMbyZSelFragMap.put(aMZVal, new Integer(aRow));
                                }
                            }
                        }
                    }
                }
            }
        });
       
        // Space on the checkbox column toggles it through the table, so this handler repeats the
        // click handler's rules; a change to either handler has to be mirrored in the other.
        itsTable.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent ke)
            {
                if (ke.getKeyCode() == KeyEvent.VK_SPACE && itsGlycosidicTable.getSelectedRow() > -1 && itsGlycosidicTable.getSelectedColumn() == aCheckBoxColoumn)
                {
                    final int aRow = itsGlycosidicTable.getSelectedRow();
                    Double aMZVal = (Double) itsGlycosidicTable.getModel().getValueAt(aRow, 0);
                    boolean aChkBoxVal = (Boolean) itsGlycosidicTable.getValueAt(aRow, aCheckBoxColoumn);
                    if (itsIsDomonCostello)
                    {
                        if (aChkBoxVal && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null)
                        {
                            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"), MenuBundle.getValue("MASS_SPECTRUM"), JOptionPane.ERROR_MESSAGE);
                            itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
                            return;
                        }
                        else
                        {
                            if (!aChkBoxVal && itsMbyZSelFragMap.get(aMZVal) != null)
                            {
                                itsMbyZSelFragMap.remove(aMZVal);
                            }
                            else
                            {
                                itsMbyZSelFragMap.put(aMZVal, new Integer(aRow));
                            }
                        }
                    }
                    else
                    {
                        if (itsIsSuccessiveMode && itsFragmentChartDialogDlg != null && itsFragmentChartDialogDlg.isIsGalmetiaPepFragSel())
                        {
                            String aFragName = (String) itsGlycosidicTable.getModel().getValueAt(aRow, 2);
                            if (aFragName.indexOf("a<") != -1 || aFragName.indexOf("b<") != -1 || aFragName.indexOf("c<") != -1 || aFragName.indexOf("x<") != -1 || aFragName.indexOf("y<") != -1 || aFragName.indexOf("z<") != -1)
                            {
                                Integer aLevel = null;
                                // Same index-12 level extraction as the click handler, with the
                                // same failure on short or non-numeric names.
                                String aLevelStr = aFragName.substring(12, aFragName.indexOf("</sub>"));
                                aLevel = new Integer(Integer.parseInt(aLevelStr));
                                boolean aIsSameLevelCheck = false;
                                boolean aIsSameMbyzCheck = false;
                                if (itsIsSuccessiveMode)
                                {
                                    if (aChkBoxVal && !itsFragLevelSelList.isEmpty() && itsFragLevelSelList.indexOf(aLevel) != -1)
                                    {
                                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECTED_FRAG_LEVEL_NOT_ALLOWED"), MenuBundle.getValue("MASS_SPECTRUM"), JOptionPane.ERROR_MESSAGE);
                                        itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
                                    }
                                    else
                                    {
                                        if (!aChkBoxVal && itsFragLevelSelList.indexOf(aLevel) != -1)
                                        {
                                            itsFragLevelSelList.remove(aLevel);
                                        }
                                        else
                                        {
                                            if (!itsFragLevelSelList.contains(aLevel))
                                            {
                                                itsFragLevelSelList.add(aLevel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            if (aChkBoxVal && !itsMbyZSelFragMap.isEmpty() && itsMbyZSelFragMap.get(aMZVal) != null)
                            {
                                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECTED_MZ_NOT_ALLOWED"), MenuBundle.getValue("MASS_SPECTRUM"), JOptionPane.ERROR_MESSAGE);
                                itsGlycosidicTable.setValueAt(new Boolean(false), aRow, aCheckBoxColoumn);
                                return;
                            }
                            else
                            {
                                if (!aChkBoxVal && itsMbyZSelFragMap.get(aMZVal) != null)
                                {
                                    itsMbyZSelFragMap.remove(aMZVal);
                                }
                                else
                                {
                                    itsMbyZSelFragMap.put(aMZVal, new Integer(aRow));
                                }
                            }
                        }
                    }
                }
            }
        });
    }
      
    /**
     * Function to get the selected Mby Z.
     * @return java.util.Map containing selected m by z (doubles) mapped to their rows
     */
    public Map getMbyZSelFragMap()
    {
        // Returns the live map rather than a copy; changes a caller makes to it alter the state
        // the listeners check.
        return (itsMbyZSelFragMap);
    }
    /**
     * Replaces the map by reference. The listeners use the new map from their next event, and the
     * caller's later changes to it show up here too.
     */
    public void setMbyZSelFragMap(Map theMbyZSelFragMap)
    {
        itsMbyZSelFragMap = theMbyZSelFragMap;
    }
      
    /**
     * Function to get the selected Mby Z list.
     * @return java.util.List containing the lists describing the selected rows
     */
    public List getSelectedMyZ()
    {
        /* List will contain following lists:
         * 0.  Displayed m/z list
         * 1.  m/z multiplied by charge state list.
         * 2.  Fragmentation name list.
         * 3.  Charge states list.
         * 4.  HashMap : [Key: displayed m/z, value: ChargeState list]
         * 5.  Level list
         * 6.  Image fragment name list
         * 7.  Adducts (only if user defined adduct is selected)
         */
        List aMbyZFragNameList = new ArrayList(3);
        // Entry k of the m/z, product, name and charge lists, and of the adduct list, all describe
        // the k-th ticked row in table order. A row counts as ticked when its checkbox (column 5
        // with an adduct column, else 4) is true and its name in column 2 is not empty.
        List aMbyZList = new ArrayList();
        List aFragNameList = new ArrayList();
        List aChargeStateList = new ArrayList();
        List aOrgMbyZList = new ArrayList();
        Map aMZChargeStateListMap = new HashMap();
        List aAdductList = new ArrayList();
        List<String> aImageFragNameList = new ArrayList<String>();
          
        /* The contents of checkbox are already updated */
        for (int i = 0; i < itsGlycosidicTable.getModel().getRowCount(); i++)
        {
            // check if the row is checked.
            if (((TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && ((Boolean) itsGlycosidicTable.getModel().getValueAt(i, 5))
                || (!TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && itsGlycosidicTable.getModel().getColumnCount() == 5 && ((Boolean) itsGlycosidicTable.getModel().getValueAt(i, 4)))
                || (!TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && ((Boolean) itsGlycosidicTable.getModel().getValueAt(i, 4)))))
                && !itsGlycosidicTable.getModel().getValueAt(i, 2).toString().equals(""))
            {
                // Charge state defaults to 1.
                Integer aChargeStateInt = new Integer(1);
                // Field charge is not empty then get the contents.
                if (!itsGlycosidicTable.getModel().getValueAt(i, 3).toString().equals(""))
                {
                    // The charge is parsed from the cell's text, so a non-integer value throws
                    // NumberFormatException; an empty cell keeps the default of 1.
                    aChargeStateInt = new Integer(itsGlycosidicTable.getModel().getValueAt(i, 3) + "");
                }
                // An empty adduct cell still adds "" below, which keeps the adduct list the same
                // length as the other lists.
                String aAdductString = "";
                if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected() && !itsGlycosidicTable.getModel().getValueAt(i, 4).toString().equals(""))
                {
                    aAdductString = itsGlycosidicTable.getModel().getValueAt(i, 4) + "";
                }
                Double aMbyZVal = (Double) itsGlycosidicTable.getModel().getValueAt(i, 0);
                aOrgMbyZList.add(aMbyZVal);
                // Groups charges by displayed m/z. Example: 512.3 ticked on two rows with charges
                // 1 and 2 gives 512.3→[1, 2].
                if (aMZChargeStateListMap.containsKey(aMbyZVal))
                {
                    List aExistingList = (List) aMZChargeStateListMap.get(aMbyZVal);
                    aExistingList.add(aChargeStateInt);
                    aMZChargeStateListMap.remove(aMbyZVal);
                    aMZChargeStateListMap.put(aMbyZVal, aExistingList);
                }
                else
                {
                    List aTempList = new ArrayList();
                    aTempList.add(aChargeStateInt);
                    aMZChargeStateListMap.put(aMbyZVal, aTempList);
                }
                // Example: m/z 500.25 at charge 2 becomes 1000.5. That product is formatted by
                // itsFormat and parsed back, so list 1 holds the rounded product while list 0
                // keeps 500.25.
                aMbyZVal = new Double(aMbyZVal.doubleValue() * aChargeStateInt.intValue());
                aMbyZList.add(new Double(itsFormat.format(aMbyZVal)));
                aFragNameList.add(itsGlycosidicTable.getModel().getValueAt(i, 2));
                aChargeStateList.add(aChargeStateInt);
                  
                if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
                {
                    aAdductList.add(aAdductString);
                }
            }
        }
        // The order of these adds fixes the indexes documented above, and callers read the result
        // by position.
        aMbyZFragNameList.add(aOrgMbyZList);
        aMbyZFragNameList.add(aMbyZList);
        aMbyZFragNameList.add(aFragNameList);
        aMbyZFragNameList.add(aChargeStateList);
        aMbyZFragNameList.add(aMZChargeStateListMap);
        // Index 5 is itsFragLevelSelList itself, not a snapshot.
        aMbyZFragNameList.add(itsFragLevelSelList);
        aMbyZFragNameList.add(aImageFragNameList);
        // Index 7 exists only when the adduct column is present, so the result has seven or eight
        // entries.
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
        {
            aMbyZFragNameList.add(aAdductList);
        }
        return aMbyZFragNameList;
    }

    public boolean getIsDomonCostello()
    {
        return itsIsDomonCostello;
    }

    /**
     * Both listeners read this flag on every event, so a change takes effect from the next click
     * or key press.
     */
    public void setIsDomonCostello(boolean theIsDomonCostello)
    {
        itsIsDomonCostello = theIsDomonCostello;
    }

    public boolean getIsSuccessiveMode()
    {
        return itsIsSuccessiveMode;
    }

    /**
     * Like the itsIsDomonCostello flag, this is read on every event and applies from the next one.
     */
    public void setIsSuccessiveMode(boolean theIsSuccessiveMode)
    {
        itsIsSuccessiveMode = theIsSuccessiveMode;
    }

    /**
     * Returns the live list, the same object that getSelectedMyZ places at index 5.
     */
    public List getFragLevelSelList()
    {
        return itsFragLevelSelList;
    }

    public void setFragLevelSelList(List theFragLevelSelList)
    {
        // Copies the given list, so the caller's later changes do not reach the selection state; a
        // null argument makes the ArrayList constructor throw NullPointerException.
        itsFragLevelSelList = new ArrayList(theFragLevelSelList);
    }
}

/*
 * Builds six single-selection tables, 20 pixels a row and with fixed column order, as soon as an
 * instance is made, and lets a caller set each table's model and read the table back. Every model
 * setter goes through setModel, so whatever model is given, the table gets fresh renderers bound
 * to this instance. One constructor keeps the structure, drawing attributes and fragment details
 * of a galmetia structure. The other keeps a peptide sequence and its glycosylation sites, and
 * each constructor leaves the other's fields null.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.drawing.gui.ShowAllGalmetiaPeptideFragDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.product.gui.TopFrame;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Holds the fragment tables (glycosidic, cross ring, N- and C-terminal peptide, glycosidic/peptide and
 * cross ring/peptide) that the fragment dialogs show. Every table is drawn through the
 * CustomTableCellRenderer: shaded rows and, in column 1, the fragment name beside a fragment button.
 */
public class FragmentInfoDialog
{
    /**
     * Pixels per row of every table that createTable builds.
     */
    private static final int ROW_HEIGHT = 20;

    private TopFrame itsTopFrame;
    private StructureInfoDetail itsStructureInfoDetail;
    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;
    private FragmentInfoDetail itsFragmentInfoDetail;
    private String itsPeptideSequence;
    private int[] itsSiteOfGlycosylationArr;

    /**
     * Field initializers run before either constructor body, so the tables exist at once and the
     * getters never return null, even before any model is set.
     */
    private JTable itsGlycosidicTable = createTable();
    private JTable itsCrossRingTable = createTable();
    private JTable itsNTerminalTable = createTable();
    private JTable itsCTerminalTable = createTable();
    private JTable itsGlycosidicGlyPepTable = createTable();
    private JTable itsCrossRingGlyPepTable = createTable();

    /** Tables of the fragments of one galmetia structure. */
    public FragmentInfoDialog(TopFrame theTopFrame, StructureInfoDetail theStructureInfoDetail,
                              GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, ShowAllFragmentsDlg theParentDlg,
                              FragmentInfoDetail theFragmentInfoDetail)
    {
        itsTopFrame = theTopFrame;
        itsStructureInfoDetail = theStructureInfoDetail;
        itsGalmetiaDrawingAttributes = theGalmetiaDrawingAttributes;
        itsFragmentInfoDetail = theFragmentInfoDetail;
    }

    /** Tables of the fragments of a glycopeptide: the peptide and its glycosylation sites. */
    public FragmentInfoDialog(TopFrame theTopFrame, ShowAllGalmetiaPeptideFragDlg theParentDlg,
                              String thePeptideSequence, int[] theSiteOfGlycosylationArr)
    {
        itsTopFrame = theTopFrame;
        itsPeptideSequence = thePeptideSequence;
        itsSiteOfGlycosylationArr = theSiteOfGlycosylationArr;
    }

    private JTable createTable()
    {
        JTable aTable = new JTable();
        aTable.setRowHeight(ROW_HEIGHT);
        aTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With header dragging off, a column's place on screen always matches its place in the
        // model.
        aTable.getTableHeader().setReorderingAllowed(false);
        return aTable;
    }

    /**
     * Order matters here. JTable.setModel rebuilds the columns from the new model by default,
     * which drops any renderer set on the old columns, so the per-column renderers must be set
     * afterwards. A column renderer takes precedence over the default-by-class one. The default
     * one only covers columns created later, and every column of a model with no columns.
     */
    private void setModel(JTable theTable, TableModel theModel)
    {
        theTable.setModel(theModel);
        theTable.setDefaultRenderer(Object.class, new CustomTableCellRenderer(this));
        for (int i = 0; i < theTable.getColumnModel().getColumnCount(); i++)
        {
            theTable.getColumnModel().getColumn(i).setCellRenderer(new CustomTableCellRenderer(this));
        }
    }

    public void setGlycosidicModel(TableModel theModel)
    {
        setModel(itsGlycosidicTable, theModel);
    }

    public void setCrossRingModel(TableModel theModel)
    {
        setModel(itsCrossRingTable, theModel);
    }

    public void setNTerminalModel(TableModel theModel)
    {
        setModel(itsNTerminalTable, theModel);
    }

    public void setCTerminalModel(TableModel theModel)
    {
        setModel(itsCTerminalTable, theModel);
    }

    public void setGlycosidicGlyPepFragModel(TableModel theModel)
    {
        setModel(itsGlycosidicGlyPepTable, theModel);
    }

    public void setCrossRingGlyPepFragModel(TableModel theModel)
    {
        setModel(itsCrossRingGlyPepTable, theModel);
    }

    public JTable getGlycosidicTable()
    {
        return itsGlycosidicTable;
    }

    public JTable getCrossRingTable()
    {
        return itsCrossRingTable;
    }

    public JTable getNTerminalTable()
    {
        return itsNTerminalTable;
    }

    public JTable getCTerminalTable()
    {
        return itsCTerminalTable;
    }

    public JTable getGlycosidicGlyPepTable()
    {
        return itsGlycosidicGlyPepTable;
    }

    public JTable getCrossRingGlyPepTable()
    {
        return itsCrossRingGlyPepTable;
    }
}

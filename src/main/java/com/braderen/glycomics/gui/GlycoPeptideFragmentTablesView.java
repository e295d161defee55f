package com.braderen.glycomics.gui;

import com.braderen.glycomics.drawing.gui.GlycoPeptideExportFragmentsDlg;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The fragment tables of the glycopeptide export-fragments dialog: those of FragmentTablesView and
 * the glycopeptide fragment table, each with a select-all CheckBoxHeader on column 0.
 */
public class GlycoPeptideFragmentTablesView extends FragmentTablesView
{
    /**
     * Created with the view, so getGlycoPeptideTable never returns null. setGlycoPeptideModel
     * hands this same table to setModel with each new model.
     */
    private JTable itsGlycoPeptideTable = createTable();

    public GlycoPeptideFragmentTablesView(GlycoPeptideExportFragmentsDlg theExportFragmentsDlg)
    {
    }

    public void setGlycoPeptideModel(TableModel theModel)
    {
        setModel(itsGlycoPeptideTable, theModel);
    }

    public JTable getGlycoPeptideTable()
    {
        return itsGlycoPeptideTable;
    }
}

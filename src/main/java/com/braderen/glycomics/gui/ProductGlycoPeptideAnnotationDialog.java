package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.utility.IntegerField;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/*
 * Abstract class for the researcher annotation dialog of a glycopeptide search result.
 * Holds a rank field and a note area.
 */

public abstract class ProductGlycoPeptideAnnotationDialog
    extends
        PAbstractDlg {
    
    /**
     * Frame this dialog was opened for; the constructor passes its argument to the superclass and
     * does not assign this field.
     */
    public ProductTopFrame itsTopFrame;
    
    public int itsSearchKey = 0;
    
    private JTable itsGPSearchResultTable;
    
    /**
     * Minus one means no row has been selected yet in the search result table.
     */
    public int itsLastSelRow = -1;
    
    public JLabel itsUserRankLbl;
    
    public JLabel itsNoteLbl;
    
    public IntegerField itsUserRankTxtFld;
    
    public JTextArea itsNoteArea;

    public ProductGlycoPeptideAnnotationDialog(ProductTopFrame theFrame){
        super(theFrame,MenuBundle.getValue("RESEARCHER_ANNOTATION_DLG"));
    }
    
    /**
     * This method creates a Panel containing the rank and the notes.
     */
    public abstract JPanel createRankNotePanel();
    
    /**
     * Returns null until setGPSearchResultTable has been called; the constructor does not set the
     * table.
     */
    public JTable getGPSearchResultTable ( ) {
        return itsGPSearchResultTable;
    }
    
    public void setGPSearchResultTable ( JTable theGPSearchResultTable ) {
        itsGPSearchResultTable = theGPSearchResultTable;
    }

}

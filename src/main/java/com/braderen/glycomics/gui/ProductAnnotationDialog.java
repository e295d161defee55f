/*
 * Abstract base for an annotation dialog: it holds the rank, note and rename widgets, the source
 * radio buttons, a restore button, the owning frame and a table, and leaves building the rank and
 * note panel to subclasses. getTable returns null until setTable has been called.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.utility.IntegerField;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public abstract class ProductAnnotationDialog extends PAbstractDlg
{
	public JLabel itsUserGlyRankLbl;
	public JLabel itsNoteLbl;
	public JLabel itsRenameGlyLbl;
	public IntegerField itsUserGlyRankTxtFld;
	public JTextArea itsNoteArea;
	/**
	 * Unlike the other widgets this field is protected, so code outside the package and subclasses
	 * reaches it only through getTable and setTable.
	 */
	protected JTable itsTable;
	public ProductTopFrame itsTopFrame;
	public JTextField itsRenameGlyTxtFld;
	public int itsSearchKey = 0;
	public JRadioButton itsProjectRadioBttn;
	public JRadioButton itsProfileRadioBttn;
	public JButton itsRestoreGlyIDBttn;

        //stores the last row which is already selected
        public int itsLastSelRow = -1;

	public ProductAnnotationDialog(ProductTopFrame theFrame)
	{
		// The dialog title is looked up in MenuBundle under the RESEARCHER_ANNOTATION_DLG key
		// rather than given as a literal.
		super(theFrame, MenuBundle.getValue("RESEARCHER_ANNOTATION_DLG"));
	}

	public abstract JPanel createRankNotePanel();

	public JTable getTable()
	{
		return itsTable;
	}

	public void setTable(JTable table)
	{
		itsTable = table;
	}
        
    
}

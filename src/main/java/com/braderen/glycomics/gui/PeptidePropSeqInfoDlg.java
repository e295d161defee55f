package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Read-only dialog listing the amino acids of the given parameter set as code, name and mass rows;
 * OK only closes it.
 */
public class PeptidePropSeqInfoDlg extends PAbstractDlg {

	 private String itsHelpIndex = "";
	 private String itsHelpAdvIndex ="";
	 private XMLParameter itsXMLParameter;
	 private JTable itsTable;
	/**
	 * Constructor of PeptidePropSeqInfoDlg
	 * 
	 * @param theFrame Parent frame Obj
	 * @param theHelpFileName help index
	 * @param theHelpAdvIndex advanced help index
	 * @param theXMLParameter Contains the amino acid data shown in the table
	 */
	public PeptidePropSeqInfoDlg(TopFrame theFrame, String theHelpFileName, String theHelpAdvIndex,XMLParameter theXMLParameter) {
		
		super(theFrame, MenuBundle.getValue("PEPTIDE_SEQ_INFO_TITLE"));
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		// Must run before setLayout(), because getTopPanel() reads itsTable to size the panel;
		// pack() then sizes the dialog to the finished layout.
		initializeComponents();
		setLayout();
		pack();
	
	}
	
	/*
	 * Method Name: action
	 * Purpose: Performs the actions of the buttons.
	 * @param theEvent ActionEvent class
	 */
	protected void actions(ActionEvent theEvent) {
		// OK only disposes; nothing in the table is editable, so there is nothing to hand back.
		if (theEvent.getSource().equals(itsOkBtn)){
			this.dispose();
		}
		
	}	
	 
	/*
	 * Method Name: getColomData
	 * Purpose: To create the vector which holds the column details
	 *
	 * @return Vector
	 */
	private Vector getColomData(){
		Vector aColomnVector = new Vector();		
		aColomnVector.add(MenuBundle.getValue("ONE_LETTER_CODE"));
		aColomnVector.add(MenuBundle.getValue("PEP_NAME"));
		// The unit is appended after lookup, so the bundle value must not already contain it.
		aColomnVector.add(MenuBundle.getValue("PEP_MASS")+"(Da)");		
		return aColomnVector;
	}
	
	/*
	 * Method Name: getRowData
	 * Purpose: To create the vector which holds the table details
	 *
	 * @return Vector
	 */
	private Vector getRowData(){
		Vector aRowVector = new Vector();

        // Copying into a TreeMap orders the rows by the natural order of the map keys, so every
        // key must be comparable with the others; an empty map gives a table with headers only.
        TreeMap aMap = new TreeMap(itsXMLParameter.getAminoAcidMap());
        Iterator aIt = aMap.keySet().iterator();
        
        while(aIt.hasNext())
        {
            Vector aRowVector1 = new Vector();
            AminoAcidData aAminoAcidData = (AminoAcidData)aMap.get(aIt.next());
            aRowVector1.add(aAminoAcidData.getOneCodeName());
            aRowVector1.add(aAminoAcidData.getAminoAcidName());
            // The mass is boxed as a Double so the table model holds a number rather than a
            // string.
            aRowVector1.add(new Double(aAminoAcidData.getAminoAcidMass()));
            aRowVector.add(aRowVector1);
        }

		return aRowVector;
	}
	
	//Model for itsTable
	class PeptidePropSeqInfoModel extends PDefaultTableModel{
		
		PeptidePropSeqInfoModel(Vector theRowVector, Vector theColumnVector){
			super(theRowVector, theColumnVector);
		}
		
		/**
		 * Every cell is read-only whatever the row or column.
		 */
		public boolean isCellEditable(int row, int col)  {
			return false;
		} 
	}
	
	/*
	 * Method Name: initializeComponents
	 * Purpose: To create the various componant used by the class
	 */	
	protected void initializeComponents(){
		// The parent builds its components first, so itsOkBtn must exist before its mnemonic is
		// set below.
		super.initializeComponents();
		
		itsTable = new JTable(new PeptidePropSeqInfoModel(getRowData(), getColomData()));
		itsTable.setCellSelectionEnabled(false); 
		itsTable.getTableHeader().setResizingAllowed(false);
		
		itsOkBtn.setMnemonic(KeyEvent.VK_O);
		
	}
	
	/*
	 * Method Name: setLayout
	 * Purpose: To layout the components
	 */
	protected void setLayout(){
        
        Container aContentPane = getContentPane();
		aContentPane.setLayout(new BorderLayout());
		aContentPane.add(getTopPanel(),BorderLayout.CENTER);
        aContentPane.add(getBottamPanel(),BorderLayout.SOUTH);
        
	}
	
    /*
	 * Method Name: getTopPanel
	 * Purpose: To create the panel holding the amino acid table.
	 *
	 * @return JPanel
	 */
    private JPanel getTopPanel() {
    	JPanel aTopPanel = new JPanel();
		itsTable.getTableHeader().setReorderingAllowed(false);
    	
		JScrollPane aScrollpane = new JScrollPane(itsTable);
	
		aTopPanel.add(aScrollpane);
		// The panel is 50 pixels wider than the table's preferred width, e.g. a 300 pixel table
		// gives 350, and the viewport takes that size so the scroll pane shows the whole table
		// without a horizontal bar.
		aTopPanel.setSize(new Dimension(itsTable.getPreferredSize().width+50,itsTable.getPreferredSize().height));
		itsTable.setPreferredScrollableViewportSize(aTopPanel.getSize());
    	return aTopPanel;
	}
    
    /*
	 * Method Name: getBottamPanel
	 * Purpose: To create the bottom pannel which holds the OK button.
	 *
	 * @return JPanel
	 */
     private JPanel getBottamPanel() {
        
    	JPanel aDefaultButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsOkBtn.setPreferredSize(new Dimension(60,25));
		
		aDefaultButtonPanel.add(itsOkBtn);	
		
        JPanel aButtonPannel = new JPanel();
		aButtonPannel.setLayout(new BorderLayout());
		aButtonPannel.add("East",aDefaultButtonPanel);
		
		return aButtonPannel;
	}

}

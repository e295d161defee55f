/*
 * Shows a read-only, two-column table with the name and notation of every modification in the
 * XMLParameter's N-terminal, C-terminal, cysteine and methionine maps. The four maps are merged
 * into one key-sorted map to build the rows. The constructor must run initializeComponents before
 * setLayout, because getTopPanel sizes the panel from the table created there. OK only disposes
 * the dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ModificationData;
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

public class PeptideModInfoDlg extends PAbstractDlg {
	/**
	 * XMLPara object
	 */
	private  XMLParameter itsXMLParameter; 
	
	private JTable itsTable;
	/**
	 * Constructor 
	 * @param TopFrame
	 */
	public PeptideModInfoDlg(TopFrame theFrame, XMLParameter theXMLParameter) {
		super(theFrame,MenuBundle.getValue("PEPTIDE_SEQ_INFO_TITLE"));
		this.itsXMLParameter	=	theXMLParameter;
		initializeComponents();
		setLayout();
		pack();
	}
	/**
	 * to action performed
	 */
	protected void actions(ActionEvent theEvent) {
		if(theEvent.getSource().equals(itsOkBtn)) {
			dispose();
		}
	}
	/**
	 * To set Coloum Headers
	 * @return
	 */
	private Vector getColomData() {
		Vector aColomnVector = new Vector();
		aColomnVector.add("Modification Name");
		aColomnVector.add("Abbreviation");
		return aColomnVector;
	}
	
	/**
	 * To build the table rows from all modification maps
	 * @return
	 */
	private Vector getRowData() {
		Vector  aRowVector = new Vector();
		// The TreeMap sorts rows by key and holds one entry per key. When the same key appears in
		// more than one map, the later putAll wins, so a methionine entry replaces an earlier one
		// with that key. All keys must be mutually comparable.
		TreeMap aMap	=	new TreeMap(itsXMLParameter.getNTerminalModificationMap());
		aMap.putAll(itsXMLParameter.getCTerminalModificationMap());
		aMap.putAll(itsXMLParameter.getCysteineModificationMap());
		aMap.putAll(itsXMLParameter.getMethionineModificationMap());
		Iterator aIt	=	aMap.keySet().iterator();
		while (aIt.hasNext()) {
			Vector aRowVector1 = new Vector();
			// Every value is cast to ModificationData, so any other value type in these maps
			// throws ClassCastException here.
			ModificationData aData	=	(ModificationData)aMap.get(aIt.next());
			aRowVector1.add(aData.getModificationName());
			aRowVector1.add(aData.getNotation());
			aRowVector.add( aRowVector1);
			}
		return aRowVector;
	}
	
	class PeptideModInfoModel extends PDefaultTableModel {
		PeptideModInfoModel(Vector theRowVector, Vector theColumnVector) {
			super(theRowVector, theColumnVector);
		}
		
		/**
		 * To make cell not editable
		 */
		public boolean isCellEditable(int row, int col) {
				// Every cell reports not editable, so the table is display-only.
				return false;
		}
	}
	
	/**
	 * initialize all componets
	 */
	 protected void initializeComponents()  {
		super.initializeComponents();
		// Rows are read once here, so changes made to the XMLParameter after construction do not
		// appear in the table.
		itsTable	=	new JTable(new PeptideModInfoModel(getRowData(),getColomData()));
		itsTable.setCellSelectionEnabled(false);
		itsTable.getTableHeader().setResizingAllowed(false);
		itsOkBtn.setMnemonic(KeyEvent.VK_O);
	}
	 
	 /**
	  *  Layout
	  */
	 protected void setLayout(){
		 Container aContentPane	=	getContentPane();
		 aContentPane.setLayout(new BorderLayout());
		 aContentPane.add(getTopPanel(), BorderLayout.CENTER);
		 aContentPane.add(getBottamPanel(), BorderLayout.SOUTH);
	 }
	 
	 
	 /**
	  * Set Top Panel
	  * @return JPanel
	  */
	 private JPanel getTopPanel() {
		JPanel aTopPanel	= new JPanel();
		itsTable.getTableHeader().setReorderingAllowed(false); 
		JScrollPane aScrollpane = new JScrollPane(itsTable);
		aTopPanel.add(aScrollpane);
	    // The panel is 150 pixels wider than the table's preferred width. For example, a 300-wide
	    // table gives a 450-wide panel.
	    aTopPanel.setSize(new Dimension(itsTable.getPreferredSize().width+150,itsTable.getPreferredSize().height));
	  	// Column 0 gets three quarters of the panel width using integer math. For example, 450 * 3
	  	// / 4 = 337, and the abbreviation column takes what remains.
	  	itsTable.getColumnModel().getColumn(0).setPreferredWidth(aTopPanel.getSize().width * 3 /4);
	  	// The viewport takes the panel size, so the scroll pane opens at the full table height.
	  	itsTable.setPreferredScrollableViewportSize(aTopPanel.getSize());
		return aTopPanel;
	 }
	 
	/**
	 * Get Bottom Panel .
	 * @return
	 */
	private JPanel getBottamPanel() {
		JPanel aDefaultButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsOkBtn.setPreferredSize(new Dimension(60,25));
		aDefaultButtonPanel.add(itsOkBtn);
		JPanel aButtonPannel = new JPanel();
		aButtonPannel.setLayout(new BorderLayout());
		aButtonPannel.add(BorderLayout.EAST,aDefaultButtonPanel);		
		return aButtonPannel;
	}
	
}

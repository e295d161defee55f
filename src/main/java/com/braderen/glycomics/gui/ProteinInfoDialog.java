/*
 * Shows a modal, fixed-size table of protein IDs with each one's organism source and
 * classification, plus an OK button. The constructor first builds the rows by asking the
 * glycopeptide module for each ID's source and classification list. It then wraps the rows in a
 * non-reorderable table inside a scroll pane, lays that out above the button and positions the
 * dialog. Tooltips appear on the source and classification cells, and long text is wrapped into
 * HTML lines. OK, Escape in the table and the window close box each dispose the dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;

public class ProteinInfoDialog extends PAbstractDlg
{
	
	private TopFrame itsTopFrame;
	private JTable itsTable;
	private ProteinInfoTableModel itsTableModel;
	private Vector itsRowDataVector;
	private Vector itsColumnNameVector;
	private JScrollPane itsTableScrollPane;
	private GlycoPeptideManager itsGlycoPeptideManager;
	/**
	 * Positions in the list returned by getSrcClassificationDetails: element 0 fills the source
	 * column and element 1 the classification column.
	 */
	private final int SRC_INDEX_FROM_LIST = 0;
	private final int CLASSIFICATION_INDEX_FROM_LIST = 1;
	private List itsProteinIDList;
	

	public ProteinInfoDialog(TopFrame theTopFrame , GlycoPeptideManager theGlycoPeptideManager ,List theProteinIDList)
	{
		super(theTopFrame, MenuBundle.getValue("PROTEIN_INFO_DLG_TITLE")); 
		itsTopFrame = theTopFrame;
		itsGlycoPeptideManager = theGlycoPeptideManager;
		itsProteinIDList = theProteinIDList;
		// createTable must run before setLayout, which adds the scroll pane that createTable
		// builds; initializeComponents puts the OK label that actions later compares against.
		createTable();		
		initializeComponents();
		setLayout();
		setDlgLocation();
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		}); 
	}

	protected void setLayout()
	{
		setResizable(false);
		JPanel aFinalPanel = new JPanel();
		aFinalPanel.setLayout(new BorderLayout());	
		JPanel aBtnPanel = createButtonPanel();
		aFinalPanel.add(itsTableScrollPane,BorderLayout.CENTER);
		aFinalPanel.add(aBtnPanel, BorderLayout.SOUTH);
		getContentPane().add(aFinalPanel);
	}
	
	private JPanel createButtonPanel()
	{
		JPanel aBtnPanel = new JPanel(new GridLayout(1, 1, 5, 5));	  
		aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		itsOkBtn.setPreferredSize(new Dimension(80,25));	  
		aBtnPanel.add(itsOkBtn);
		JPanel aFinalBtnPanel = new JPanel(new BorderLayout());
		aFinalBtnPanel.add(aBtnPanel, BorderLayout.EAST);
		return aFinalBtnPanel;
	}
	
	private void setDlgLocation()
  {
  	setModal(true);
    Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
    int aScrHeight = (int)aScreensize.getHeight();
    int aScrWidth = (int)aScreensize.getWidth();
    Dimension aDim = getSize();  
    // Aims at a point a quarter of the way across and down the screen, shifted 60 left and 20
    // down, using the size held before setBounds. For example, a 1920x1080 screen and a 0x0
    // current size place the dialog at (420, 290), and it is then fixed at 640x250.
    setBounds((aScrWidth /4) - (aDim.width/2) - 60, 
              (aScrHeight /4) - (aDim.height/2) + 20, 640, 250);
  }  
	
	 protected void initializeComponents()
	  {
	    super.initializeComponents();	    
	    itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_OK"));
	  }
	
	private void createTable()
	{
		itsRowDataVector = createRowDataVector();
		itsColumnNameVector = createColumnNameVector();
		itsTableModel = new ProteinInfoTableModel(itsRowDataVector,itsColumnNameVector);
		
	   itsTable = new JTable(itsTableModel)
     {
     	/*tool tip is set for every column except the protein ID column*/
     	public Component prepareRenderer(TableCellRenderer theRenderer,int theRow, int theCol)
     	{
     		Component aComp = super.prepareRenderer(theRenderer, theRow, theCol);			
  					
        JComponent aJcomp = (JComponent)aComp;
        if(aComp == aJcomp)
        {
        	// Only column 0 holds the protein ID. Its tooltip is cleared because the renderer
        	// component is reused from cell to cell and would otherwise keep a tooltip set for
        	// another column.
        	if(theCol != 0)
        	{
        		aJcomp.setToolTipText(getFormattedToolTip((String)getValueAt(theRow,theCol)));
        	}
        	else
        		aJcomp.setToolTipText(null);
        }        
        return aComp;
     	}
     	
     };
  
	   	// Escape closes the dialog only while the table has keyboard focus.
	   	itsTable.addKeyListener(new KeyAdapter()
	    {	    			    				    		
	    		 public void keyPressed(KeyEvent ke)
	    		 {
	    			 if(ke.getKeyCode()== KeyEvent.VK_ESCAPE)
	    				 dispose();
	    				 	    					  	    			
	    		 }	    		   	    		 
	    });

	    // Reordering is off so that view column 0 stays the protein ID column that prepareRenderer
	    // skips.
	    itsTable.getTableHeader().setReorderingAllowed(false);
	    itsTable.setRowSelectionAllowed(false);
	    itsTable.setColumnSelectionAllowed(false);
	    // Preferred widths 80 + 230 + 300 = 610 fit inside the 640-pixel width that setDlgLocation
	    // gives the dialog.
	    itsTable.getColumnModel().getColumn(0).setPreferredWidth(80);
	    itsTable.getColumnModel().getColumn(1).setPreferredWidth(230);
	    itsTable.getColumnModel().getColumn(2).setPreferredWidth(300);
	    itsTableScrollPane = new JScrollPane(itsTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    itsTableScrollPane.setViewportView(itsTable);    
	    itsTableScrollPane.setBackground(Color.white);
	}
	
	
	private Vector createColumnNameVector()
	{
		Vector aColumnNameVctr = new Vector();
		aColumnNameVctr.add(MenuBundle.getValue("PROTEIN_ID"));
		aColumnNameVctr.add(MenuBundle.getValue("ORG_SOURCE"));
		aColumnNameVctr.add(MenuBundle.getValue("ORG_CLASSIFICATION"));						
		return aColumnNameVctr;
	}			
	
	private Vector createRowDataVector()
	{
		Vector aRowDataVctr = new Vector();				
		// A null or empty ID list yields an empty row vector, so the table shows only headers.
		if(itsProteinIDList != null && itsProteinIDList.size() > 0)
		{
			for(int i = 0;i < itsProteinIDList.size();i++)
			{
				Vector aDataVctr = new Vector();
				String aProteinID = (String)itsProteinIDList.get(i);
				aDataVctr.add(aProteinID);
							
				// Each row is [protein ID, source, classification]. Every ID makes one lookup, and
				// the returned list must hold Strings at both indexes.
				ArrayList aSrcClassificationList = (ArrayList)itsGlycoPeptideManager.getGlycoPeptideModule().getSrcClassificationDetails(aProteinID);
				String aSrcClassValue = (String)aSrcClassificationList.get(SRC_INDEX_FROM_LIST);
				aDataVctr.add(aSrcClassValue);
				aSrcClassValue = (String)aSrcClassificationList.get(CLASSIFICATION_INDEX_FROM_LIST);
				aDataVctr.add(aSrcClassValue);			
													
				aRowDataVctr.add(aDataVctr);
			}
			return aRowDataVctr;
		}
		return aRowDataVctr;
	}	
	
	protected void actions(ActionEvent theActionEvent)
	{
		// The button is matched by comparing its action command with the same bundle label that
		// initializeComponents puts on it.
		if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			dispose();
		}
	}	
	
  class ProteinInfoTableModel extends PDefaultTableModel
	{ 
	  public ProteinInfoTableModel(Vector theRowVector, Vector theColumnVector)
	  {
	    super(theRowVector,theColumnVector);
	  }
	
	  public Class getColumnClass(int theColumn)
	  {
	  	// Each column's type comes from the first row's cell, and a null cell there makes the
	  	// column report null.
	  	if(getValueAt(0,theColumn) != null)
	  		return getValueAt(0,theColumn).getClass();
	  	else 
	  		return null;
	  }		  
	} 
	
	private String getFormattedToolTip(String theToolTipStr)
	{		
		// Text under 100 characters is returned unchanged. Longer text is split on whitespace, and
		// each word is appended with a trailing space; once the running length passes 100, an HTML
		// line break is added and the count restarts. With nine-letter words, each adding 10, the
		// count reaches 100 after ten words and 110 after the eleventh, so each line holds eleven
		// words.
		if(theToolTipStr.length() < 100)
			return theToolTipStr;
		
		StringBuffer aSB = new StringBuffer();
		aSB.append("<HTML><P>");	
		
		StringTokenizer aSTOkenizer = new StringTokenizer(theToolTipStr);
		int aCount = 0;
		
		while(aSTOkenizer.hasMoreTokens())
		{
			String aToken = aSTOkenizer.nextToken() + " ";
			aCount += aToken.length();
			aSB.append(aToken);			
			if(aCount > 100)
			{
				aCount = 0;
				aSB.append("<BR>");
			}
		}					
		aSB.append("</P></HTML>");
		return aSB.toString();
	}	
	
	

}

/*
 * Shows glycopeptide search results in a sortable JTable where six trailing model columns stay
 * hidden from view but are still read for row highlighting and galmetia lookups. The constructor
 * and setModel both attach the header sort renderers and then remove those columns, and that order
 * must be kept whenever the model changes. One shared cell renderer colours rows by selection, by
 * an MbyZ index set from outside, and otherwise by alternating stripes. Mouse listeners build HTML
 * tooltips from the top frame's galmetia services for view columns 1, 7 and 8, and clicks on 7 or
 * 8 ask the frame to draw the structure.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Glycopeptide variant of the results panel. Hovering over view columns 7 and 8 shows galmetia
 * details, and clicking them draws the galmetia structure.
 */
public class LCMSDataAnalysisSearchResultsPanel_GPQC extends JPanel
{
	/**
	 * The table, scroll pane and model are created in the constructor, and setModel swaps the
	 * model in place.
	 */
	private JTable itsTable; 
	private JScrollPane itsScrollPane;
	/**
	 * Read directly by the renderer and listeners for model columns 13, 16 and 17, which are
	 * hidden from the view.
	 */
	private PDefaultTableModel itsTableModel;
	/**
	 * Provides the galmetia module, the galmetia manager and the drawing manager used by the mouse
	 * listeners.
	 */
	private TopFrame itsTopFrame;
	
	// Variable for checking weather new MS table search is done in UPDATE 
	private boolean itsIsNewMSSearchAfterUpdation = false;
	
	//hold the MbyZ index of the highlighted rows
	private int itsHighlightedMByZIndex;
	
	/**
	 * This is a custom table cell renderer required 
	 * for changing the background of the cells
	 */
	public class CustomTableCellRenderer extends DefaultTableCellRenderer
	{
		//  This method is called each time a cell in a column
		//  using this renderer needs to be rendered.
		public Component getTableCellRendererComponent
			(JTable table, Object value, boolean isSelected,
			 boolean hasFocus, int row, int column)
		{
			Component cell = null;
		
			// The superclass returns this same renderer for every cell, so colours left by an
			// earlier cell must be reset on each call; setting black first keeps a previous
			// selected cell's white text from carrying over.
			cell =super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row,column);
				
			cell.setForeground(Color.black);
		
	
			if ( isSelected )
			{
				cell.setForeground(Color.white);
				cell.setBackground(new Color(16*11+2, 16*11+4, 16*11+15)); 
			}
			else
			{
				
				//highlight the row if its MbyZ index (column 13 of the model)
				//matches the highlighted MbyZ index
				String aMZRowIndexStr=itsTableModel.getValueAt(row,13).toString();
				// new Integer throws NumberFormatException unless the model value is an integer
				// string, so column 13 must hold one for every row.
				int aMZRowIndex=new Integer(aMZRowIndexStr);
				
				// The highlight takes precedence over the stripes; the field starts at 0, so rows
				// whose index is 0 are highlighted until a value is set.
				if(aMZRowIndex==itsHighlightedMByZIndex){
					cell.setBackground(new Color(204, 187, 192));
				}else if ((row % 2)==0){
				
					cell.setBackground(new Color(16*15+15, 16*15+15, 16*14+10)); 
				}
				else
				{
					
					cell.setBackground(new Color(16*14+13, 16*15+8, 16*15+15)); 
				}
			}
		
			
			return cell;
		}
	}
	
	public LCMSDataAnalysisSearchResultsPanel_GPQC(PDefaultTableModel theTabelModel,TopFrame theTopFrame)
	{
		super();
		itsTable=new JTable(theTabelModel);
		itsTopFrame=theTopFrame;
		itsTableModel=theTabelModel;
		TableCellRenderer renderer=new CustomTableCellRenderer();
		// Registered for Object.class, so it covers every column that has no more specific
		// renderer for its column class.
		try{ itsTable.setDefaultRenderer(Object.class,renderer);}				   
				   catch(Exception e) { e.printStackTrace();}
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setFont(new Font("Arial", Font.PLAIN, 12));
		itsScrollPane=new JScrollPane(itsTable);
		
		// The header is registered with the model before the header renderers are attached below.
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		
		setHeaderImages();
		setColumnsWidth();
		
		// Columns are removed from highest to lowest index so earlier removals do not shift the
		// later ones; removing 12 first would move the former 17 to 16. Only the column model
		// changes, so the model still holds these values for the renderer and listeners.
		if (itsTable.getColumnCount()==18){
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(17));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(16));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(15));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(14));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(13));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(12));
		}
		
		// Shows the full column name under the pointer, which helps when a header is too narrow
		// for its text.
		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent me)
			{
				itsTable.getTableHeader().setToolTipText
				(itsTable.getColumnName(itsTable.getTableHeader().columnAtPoint(new Point(me.getX(),me.getY()))));
			}
		});
		

		itsTable.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent theMouseMovedEvent)
			{
					// Row and column are view indices; 7 and 8 refer to the view after the hidden
					// columns were removed, while the row index is also used directly against the
					// model.
					int aRow = itsTable.rowAtPoint(theMouseMovedEvent.getPoint());
					int aColumn = itsTable.columnAtPoint(theMouseMovedEvent.getPoint());
					
					if(aColumn ==7 || aColumn ==8 ){
							if (!itsTable.getValueAt(aRow,aColumn).toString().equals("")){
								String aGalmetiaID="";
								String aGalmetiaComposition="";
								String aGalmetiaSequence="";
								String aChemicalFormulae="";
								if (aColumn ==7){
									// Model column 16 holds the profile galmetia id for view column
									// 7, and column 17 holds it for column 8. Both must parse as
									// integers.
									int aProfileGalmetiaId=Integer.parseInt(itsTableModel.getValueAt(aRow,16).toString());
									ExportGalmetiaDetails aGlycaninfo=itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
									aGalmetiaID=aGlycaninfo.getGalmetiaID();
									aGalmetiaComposition=itsTable.getValueAt(aRow,aColumn).toString();
									aGalmetiaSequence=aGlycaninfo.getSequence();
									aChemicalFormulae=itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaId);;
								}
								else{
									int aProfileGalmetiaId=Integer.parseInt(itsTableModel.getValueAt(aRow,17).toString());
									ExportGalmetiaDetails aGlycaninfo=itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
									aGalmetiaID=aGlycaninfo.getGalmetiaID();
									aGalmetiaComposition=itsTable.getValueAt(aRow,aColumn).toString();
									aGalmetiaSequence=aGlycaninfo.getSequence();
									aChemicalFormulae=itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaId);
								}
								// ToolTipManager is shared by the whole application, so the
								// branches that disable it hide tooltips everywhere until it is
								// re-enabled here or in mouseExited.
								ToolTipManager.sharedInstance().setEnabled(true);
								
								// The hand cursor marks cells that a click will draw.
								itsTable.setCursor (new java.awt.Cursor (java.awt.Cursor.HAND_CURSOR));
								setToolTipInScorePanel(aGalmetiaID,aGalmetiaComposition,aGalmetiaSequence,aChemicalFormulae);
							}
							else{
								itsTable.setCursor (new java.awt.Cursor (java.awt.Cursor.DEFAULT_CURSOR));
								ToolTipManager.sharedInstance().setEnabled(false);
							}
					}
					else if(aColumn ==1){
							String aString;
							String aTooltip="";
							if (!itsTable.getValueAt(aRow,aColumn).toString().equals("")){
								itsTable.setCursor (new java.awt.Cursor (java.awt.Cursor.DEFAULT_CURSOR));
								ToolTipManager.sharedInstance().setEnabled(true);
								
								aString=itsTable.getValueAt(aRow,aColumn).toString();
								aTooltip="";
								// break the text into lines of about 90 characters
								for(int j=0;j<aString.length();j++){
									aTooltip=aTooltip+aString.charAt(j);
									// A <BR> follows each character whose index is a nonzero
									// multiple of 90, so a 200-character string splits into lines
									// of 91, 90 and 19 characters.
									if (j %90==0 && j!=0)
										aTooltip=aTooltip+"<BR>";
								}
								
								// The length shown is that of the raw cell text, without the
								// inserted <BR> tags.
								itsTable.setToolTipText("<html><b>"+aTooltip+"</b>"+" (Length: "+aString.length()+")"+"</html>");
							}
							else{
								ToolTipManager.sharedInstance().setEnabled(false);
							}
							
					}
					else{
						itsTable.setCursor (new java.awt.Cursor (java.awt.Cursor.DEFAULT_CURSOR));
						ToolTipManager.sharedInstance().setEnabled(false);
					}
			}
				
		});
			
		itsTable.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent theMouseClickEvent) {
				int aRow = itsTable.rowAtPoint(theMouseClickEvent.getPoint());
				int aColumn = itsTable.columnAtPoint(theMouseClickEvent.getPoint());
				
				if (aColumn ==7){
					// Empty cells are ignored so no lookup is made for rows without a galmetia.
					if (itsTable.getValueAt(aRow,aColumn).toString().equals("")) 
						return;
					
					int aProfileGalmetiaId=Integer.parseInt(itsTableModel.getValueAt(aRow,16).toString());
					ExportGalmetiaDetails aGlycaninfo=itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
					String aGalmetiaID=aGlycaninfo.getGalmetiaID();
					String aGalmetiaSequence=aGlycaninfo.getSequence();
					// Info is fetched before this check, but only ids above zero reach the drawing
					// manager; 0 or negative ids draw nothing.
					if (aProfileGalmetiaId>0)
						itsTopFrame.getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aProfileGalmetiaId,aGalmetiaSequence,aGalmetiaID);
				}
				
				if (aColumn ==8){
					if (itsTable.getValueAt(aRow,aColumn).toString().equals("")) 
						return;
					int aProfileGalmetiaId=Integer.parseInt(itsTableModel.getValueAt(aRow,17).toString());
					ExportGalmetiaDetails aGlycaninfo=itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
					String aGalmetiaID=aGlycaninfo.getGalmetiaID();
					String aGalmetiaSequence=aGlycaninfo.getSequence();
					if (aProfileGalmetiaId>0)
						itsTopFrame.getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aProfileGalmetiaId,aGalmetiaSequence,aGalmetiaID);
				
				}
			
			}
			
			// Restores the shared tooltips that mouseMoved may have switched off, so other
			// components show theirs after the pointer leaves the table.
			public void mouseExited(MouseEvent theMouseExitEvent){
				ToolTipManager.sharedInstance().setEnabled(true);
			
			
			}

		});
	
	
	}
	
	/**
	 * Builds the HTML galmetia tooltip for the table. The sequence is cut into lines so the tooltip
	 * stays narrow.
	 */
	private void setToolTipInScorePanel(String theGalmetiaID,String theGalmetiaComposition,String theGalmetiaSequence,String theChemicalFormulae){
		StringBuffer aSB=new StringBuffer();
		String aSequence=theGalmetiaSequence;
		// split long sequences into lines for the tooltip
		int aCount= aSequence.length()/100;
		// With length 250, aCount is 2 and the loop runs for 2, 1 and 0: two 99-character pieces
		// each followed by <BR>, then the remaining 52. A sequence under 100 characters is
		// appended whole.
		if (aCount!=0){
			while(aCount!=-1){
					if(aCount !=0){
						
						aSB.append(aSequence.substring(0,99)+"<BR>");
						aSequence=aSequence.substring(99,aSequence.length());
					
					}
					else
						aSB.append(aSequence.substring(0,aSequence.length()));
				
				aCount--;
			}
		
		}
		else
			aSB.append(aSequence);
		// Labels are black and values green; the chemical formula label text comes from
		// MenuBundle.
		itsTable.setToolTipText ("<html><b>GalmetiaID: <font color = 'green'>"+theGalmetiaID+
				"<BR><font color = 'black'>Galmetia Composition: <font color = 'green'>"+theGalmetiaComposition+"<BR><font color = 'black'>Galmetia Sequence: </font>"+
				"<font color = 'green'><p>"+aSB+"<BR>"+"<font color = 'black'>"+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")+": "+
				"</font><font color = 'green'><BR>"+theChemicalFormulae+"</p></font></b></html>");
	
	}
	
	
	public JScrollPane getSearchedResultsScrollPane()
	{return itsScrollPane;}
	
	/**
	 * Loops over the model's column count and fetches the same index from the column model, so it
	 * must run while every model column is still in the view, before the columns are removed.
	 */
	private void setHeaderImages()
	{
		SortButtonRenderer aHeaderRenderer=((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
		for(int i=0;i<itsTable.getModel().getColumnCount();i++)
		{
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
			aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
		}
	}
	
	public void setModel(LCMSDataAnalysisSearchResultsModel_GPQC theModel)
	{
		// Gives the new model its own current data vector before the table displays it.
		theModel.setSearchResultModelRowDataVector(theModel.getDataVector());
		itsTableModel=null;
		itsTableModel=theModel;
		
		// JTable.setModel rebuilds the column model from the new model, which drops the header
		// renderers and brings back the hidden columns, so the steps below repeat the
		// constructor's.
		itsTable.setModel(theModel);
		
		setHeaderImages();
		setColumnsWidth();
		if (itsTable.getColumnCount()==18){
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(17));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(16));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(15));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(14));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(13));
			itsTable.removeColumn(itsTable.getColumnModel().getColumn(12));
		}
		
	}
	
	// Set the status for Variable for checking weather new MS table search is done in UPDATE 
	public void setNewMSSearchAfterUpdationStatus(boolean theIsNewMSSearchAfterUpdation)
	{
		// Only stored here; callers read it back through the getter.
		itsIsNewMSSearchAfterUpdation = theIsNewMSSearchAfterUpdation;
	}
	
	// Return the status for Variable for checking weather new MS table search is done in UPDATE
	public boolean getNewMSSearchAfterUpdationStatus()
	{
		return itsIsNewMSSearchAfterUpdation;
	}
	
	/**
	 * Returns the associated JTable
	 */
	public JTable getTable()
	{
		return itsTable;
	}
	
	private void setColumnsWidth()
	{
	} 
	
	/**
	 * No repaint is requested here, so the new highlight shows when rows are next rendered.
	 */
	public void setHighlightedMByZIndex(int theHighlightedMByZIndex){
		this.itsHighlightedMByZIndex=theHighlightedMByZIndex;
	}
	
	public int getHighlightedMByZIndex(){
		return this.itsHighlightedMByZIndex;
	}
	
	
}

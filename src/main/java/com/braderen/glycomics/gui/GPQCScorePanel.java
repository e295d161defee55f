/*
 * Shows glycopeptide QC score rows in a JTable with striped cells, sortable headers, hover
 * tooltips and click actions on the two galmetia columns. When the mouse moves over view column 3
 * or 4, the row's profile id is parsed from model column 7 or 8. That id is used to fetch details
 * from TopFrame's galmetia module and a chemical formula from its galmetia manager, which feed an
 * HTML tooltip; column 1 gets a wrapped peptide-sequence tooltip instead. Clicking column 3 or 4
 * opens the structure drawing for that profile id, and ButtonEditor puts a note button into
 * JComponent cells that opens an AnnotationDialog and writes rank and note back. The handlers
 * switch the application-wide shared ToolTipManager on and off cell by cell, so other listeners
 * here re-enable it.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/******************************************************************
Panel used to display the glycopeptide QC scores in a table.
  *****************************************************************/
  public class GPQCScorePanel extends JPanel {
	  private JTable itsTable;
	  private JScrollPane itsScrollPane;
	  /**
	   * Held next to the table so the handlers, renderer and editor can make
	   * PDefaultTableModel-specific calls such as getRowDataVector and addHeaderListener; setModel
	   * replaces it, and the listeners read the field at event time, so they follow the new model.
	   */
	  private PDefaultTableModel itsTableModel;
	  private TopFrame itsTopFrame;
	  /**
	   * Model column indices holding each row's numeric profile ids; the mouse handlers read them
	   * through itsTableModel and pass the text to Integer.parseInt, so these cells must hold
	   * integer text.
	   */
	  public static int PEP_PROFILE_ID_HIDDEN_COL_INDEX = 6;
	  public static int GLY1_PROFILE_ID_HIDDEN_COL_INDEX = 7;
	  public static int GLY2_PROFILE_ID_HIDDEN_COL_INDEX = 8;
		
	  public static int PEPTIDE_SEQUENCE_COL_INDEX = 1;
	  public static int PEPTIDE_MASS_COL_INDEX = 2;

	  /**
	   * View column indices compared directly with columnAtPoint results; they only line up with
	   * model columns because header reordering is disabled in the constructor.
	   */
	  public static int GLY1_GALMETIA_ID_COL_INDEX = 3;
	  public static int GLY2_GALMETIA_ID_COL_INDEX = 4;
	
	  
	 /******************************************************************
	  * Constructor in which all the properties of table and tabel Header
	  * are set
	  ******************************************************************/
	 public GPQCScorePanel(PDefaultTableModel theTabelModel, TopFrame theTopFrame) {
		 itsTable = new JTable(theTabelModel);
		 itsTopFrame = theTopFrame;

		 itsTableModel = theTabelModel;

		 TableCellRenderer renderer = new CustomTableCellRenderer();
		 // Assigns the renderer to every column created so far; the default-renderer call below
		 // also covers Object-typed columns.
		 for (int i=0;i<itsTable.getColumnModel().getColumnCount();i++)
		 {
			 itsTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
		 }
		 try{
			 // This is to set the above renderer as the default renderer for all tyes rather than setting the 
			 // renderer for particular column. This will work even after the coloumn movement.
			 itsTable.setDefaultRenderer(Object.class,renderer);	
			 // Cells whose column class the table resolves to JComponent are edited with the note
			 // ButtonEditor; all other cells keep JTable's own editors.
			 itsTable.setDefaultEditor(javax.swing.JComponent.class, new ButtonEditor());
		 }
		 catch (java.lang.Exception e){
			 e.printStackTrace();
		 }

		 // Reordering stays off because every handler compares view column numbers (1, 3, 4, 5, 6)
		 // with fixed indices; a moved column would send hover, click and edit actions to the
		 // wrong data.
		 itsTable.getTableHeader().setReorderingAllowed(false);
		 itsTable.setFont(new Font("Arial", Font.PLAIN, 12));

		 itsScrollPane = new JScrollPane(itsTable);

		 // Set the preferred width of each coloum
		 itsTable.getColumnModel().getColumn(0).setPreferredWidth(5);
		 // These calls need at least six view columns, and ButtonEditor later resizes column 6, so
		 // the model must supply at least seven columns or getColumn throws.
		 itsTable.getColumnModel().getColumn(1).setPreferredWidth(150);
		 itsTable.getColumnModel().getColumn(2).setPreferredWidth(50);

		 itsTable.getColumnModel().getColumn(3).setPreferredWidth(100);
		 itsTable.getColumnModel().getColumn(4).setPreferredWidth(100);
		 itsTable.getColumnModel().getColumn(5).setPreferredWidth(55);

		 // The header listener is registered before setHeaderImages so that the sort renderer
		 // fetched from the model receives its arrow images right away.
		 itsTableModel.addHeaderListener(itsTable.getTableHeader());
		 setHeaderImages();


		 itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter(){
			 public void mouseMoved(MouseEvent me){
				 // Turns the shared tooltip manager back on, because the table's own mouseMoved
				 // handler may have disabled it while the pointer was over a plain cell.
				 ToolTipManager.sharedInstance().setEnabled(true);   
				 itsTable.getTableHeader().setToolTipText(itsTable.getColumnName(itsTable
						 .getTableHeader().columnAtPoint(new Point(me.getX(), me.getY()))));
			 }
		 }); 


		 itsTable.addMouseMotionListener(
				 new MouseMotionAdapter(){
					 public void mouseMoved(MouseEvent theMouseMovedEvent){

						// Every cursor and tooltip decision below depends on which view cell lies
						// under the pointer, recomputed on each move.
						int aRow = itsTable.rowAtPoint(theMouseMovedEvent.getPoint());
						int aColumn = itsTable.columnAtPoint(theMouseMovedEvent.getPoint());
						
						if (aColumn == GLY1_GALMETIA_ID_COL_INDEX || aColumn == GLY2_GALMETIA_ID_COL_INDEX) {
							
							// An empty cell has no galmetia behind it. The handler returns before
							// the hidden profile id column is parsed.
							if (itsTable.getValueAt(aRow,aColumn).toString().equals("")){
								itsTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								ToolTipManager.sharedInstance().setEnabled(false);   
								return;
							}

							String aGalmetiaID;
							String aGalmetiaComposition;
							String aGalmetiaSequence;
							String aChemicalFormulae;
							
							if (aColumn == GLY1_GALMETIA_ID_COL_INDEX){
								// The composition comes from the visible cell, but the lookups are
								// keyed by the hidden profile id of the same row.
								int aProfileGalmetiaId = Integer.parseInt((itsTableModel.getValueAt(aRow, GLY1_PROFILE_ID_HIDDEN_COL_INDEX)).toString());
								ExportGalmetiaDetails aGlycaninfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
								aGalmetiaID = aGlycaninfo.getGalmetiaID();
								aGalmetiaComposition = itsTable.getValueAt(aRow,aColumn).toString();
								aGalmetiaSequence = aGlycaninfo.getSequence();
								aChemicalFormulae = itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaId);
							}
							else {
								int aProfileGalmetiaId = Integer.parseInt((itsTableModel.getValueAt(aRow, GLY2_PROFILE_ID_HIDDEN_COL_INDEX)).toString());
								ExportGalmetiaDetails aGlycaninfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
								aGalmetiaID = aGlycaninfo.getGalmetiaID();
								aGalmetiaComposition = itsTable.getValueAt(aRow,aColumn).toString();
								aGalmetiaSequence = aGlycaninfo.getSequence();
								aChemicalFormulae = itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaId);
							}

							ToolTipManager.sharedInstance().setEnabled(true);   

							// The hand cursor signals that a click on this cell will open the
							// structure drawing handled in mouseClicked.
							itsTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
							setToolTipInScorePanel(aGalmetiaID, aGalmetiaComposition, aGalmetiaSequence, aChemicalFormulae);
						}
						
						else if (aColumn == 1) {
							
							if (itsTable.getValueAt(aRow,aColumn).toString().equals("")){
								ToolTipManager.sharedInstance().setEnabled(false);   
								return;
							}
							
							itsTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							
							ToolTipManager.sharedInstance().setEnabled(true);   

							// Break the peptide sequence into lines of about 90 characters
							String aString = itsTable.getValueAt(aRow,aColumn).toString();
							String aTooltip = "";
							for (int i=0; i<aString.length();i++ ){
								aTooltip += aString.charAt(i);
								if(i%90 == 0 && i != 0){
									aTooltip += "<BR>";
								}
							}
							// The reported length is taken from the wrapped text, so for that
							// 200-character sequence it counts the two inserted tags and reads
							// 208.
							itsTable.setToolTipText("<html><b>" + aTooltip
									+ "</b>" + " (Length: " + aTooltip.length() + ")" + "</html>");
							
							
						}
						
						else {

							// Any other column drops back to the default cursor and disables the
							// shared tooltip manager, which stays off until the header handler or
							// mouseExited turns it back on.
							itsTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							ToolTipManager.sharedInstance().setEnabled(false);   
							return;
						}
					 }
				 }
		 );


		 itsTable.addMouseListener(
				 new MouseAdapter(){
					 public void mouseClicked(MouseEvent theMouseClickEvent){
						 int aRow = itsTable.rowAtPoint(theMouseClickEvent.getPoint());
						 int aColumn = itsTable.columnAtPoint(theMouseClickEvent.getPoint());

						 // Clicks mirror the hover logic: an empty galmetia cell does nothing,
						 // otherwise the row's hidden profile id drives the lookup.
						 if (aColumn == GLY1_GALMETIA_ID_COL_INDEX) {

							 if (itsTable.getValueAt(aRow,aColumn).toString().equals("")){
								 return;
							 }

							 int aProfileGalmetiaId = Integer.parseInt((itsTableModel.getValueAt(aRow, GLY1_PROFILE_ID_HIDDEN_COL_INDEX)).toString());
							 ExportGalmetiaDetails aGlycaninfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
							 String aGalmetiaID = aGlycaninfo.getGalmetiaID();
							 String aGalmetiaSequence = aGlycaninfo.getSequence();
							 
							 // A structure is drawn only for a positive profile id; zero or
							 // negative ids still go through the info lookup above but open
							 // nothing.
							 if (aProfileGalmetiaId > 0) {
								 itsTopFrame.getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aProfileGalmetiaId, aGalmetiaSequence, aGalmetiaID);
							 }

						 }

						 if (aColumn == GLY2_GALMETIA_ID_COL_INDEX) {
							 if (itsTable.getValueAt(aRow,aColumn).toString().equals("")){
								 return;
							 }
							 int aProfileGalmetiaId = Integer.parseInt((itsTableModel.getValueAt(aRow, GLY2_PROFILE_ID_HIDDEN_COL_INDEX)).toString());
							 
							 ExportGalmetiaDetails aGlycaninfo = itsTopFrame.getGalmetiaModule().getGalmetiaInfo(aProfileGalmetiaId);
							 String aGalmetiaID = aGlycaninfo.getGalmetiaID();
							 String aGalmetiaSequence = aGlycaninfo.getSequence();

							 if (aProfileGalmetiaId > 0) {
								 itsTopFrame.getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aProfileGalmetiaId, aGalmetiaSequence, aGalmetiaID);
							 }
						 }

					 }

					 public void mouseExited(MouseEvent theMouseExitEvent){

						 // Leaving the table re-enables tooltips, because the tooltip manager is
						 // shared and the table may have disabled it, which would otherwise
						 // silence tooltips elsewhere.
						 ToolTipManager.sharedInstance().setEnabled(true);   


					 }
				 }
		 );
	 }

	
	 
	/******************************************************************
	  * Sets the galmetia tool tip text of the table
	  ******************************************************************/
	 private void setToolTipInScorePanel(String theGalmetiaID,
			 String theGalmetiaComposition,
			 String theGalmetiaSequence,
			 String theChemicalFormulae) {

		 // The sequence must not be null, since its length is read first; it is cut into chunks
		 // joined by HTML line breaks.
		 StringBuffer aSB = new StringBuffer();
		 String aSequence = theGalmetiaSequence;

		 // aCount is the number of full 100-character blocks; the loop runs aCount+1 times,
		 // cutting 99 characters each time and then appending the rest, so 250 characters give 99,
		 // 99 and 52.
		 int aCount = aSequence.length() / 100;

		 if (aCount != 0) {
			 while (aCount != -1) {

				 if (aCount != 0) {
					 aSB.append(aSequence.substring(0,99) + "<BR>");
					 aSequence = aSequence.substring(99,aSequence.length());
				 }else {
					 aSB.append(aSequence.substring(0,aSequence.length()));
				 }
				 aCount--;
			 }
		 } else {
			 aSB.append(aSequence);
		 }
		 // The tooltip alternates black labels with green values; the chemical-formula label text
		 // comes from MenuBundle under the key CHEMICAL_FORMULA_GALMETIA.
		 itsTable.setToolTipText("<html><b>" + "GalmetiaID: <font color = 'green'>"
				 + theGalmetiaID + "<BR><font color = 'black'>"
				 + "Galmetia Composition: <font color = 'green'>" + theGalmetiaComposition +"<BR><font color = 'black'>"
				 + "Galmetia Sequence: " + "</font>"
				 + "<font color = 'green'><p>" + aSB + "<BR>" + "<font color = 'black'>"
				 + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": " + "</font><font color = 'green'><BR>"
				 + theChemicalFormulae + "</p>"
				 + "</font></b></html>");

	 }


	 public JScrollPane getSearchedGPanelScrollPane(){
		 return itsScrollPane;
	 }	

	 public void updatePanel(){
		 Vector aVector = itsTableModel.getDataVector();
		
		 int theIndex = 0;
		 Vector aVectorToBeChanged = new Vector();
		 for(int i = 0; i<aVector.size(); i++){
		 }
		
	 }

	 
	 /******************************************************************
	  * CustomTableCellRenderer class 
	  ******************************************************************/
	 public class CustomTableCellRenderer extends DefaultTableCellRenderer
	 {

		 /******************************************************************
		  * Returns the renderer component used for drawing the specified cell.
		  ******************************************************************/
		 public Component getTableCellRendererComponent(
        			JTable table,
        			Object value,
        			boolean isSelected,
        			boolean hasFocus,
        			int row,
        			int column
        			)
        	{
			 Component cell = null;
			 Vector aRowVector = (Vector)itsTableModel.getRowDataVector().get(row);
			 String aUserNote = "";
			 // In columns 0, 3 and 4 a value of "0" is drawn as an empty cell; only the displayed
			 // text changes, the model still holds "0".
			 if (column == 0 || column == 3 || column == 4 ){
				 if ( value != null && value.toString().equals("0")){
					 value = "";
				 }
				 cell = super.getTableCellRendererComponent(table, value, isSelected,
						 hasFocus, row, column);
			 }
			 else
			 {
				 cell = super.getTableCellRendererComponent(table, value, isSelected,
						 hasFocus, row, column);
			 }
			 // The renderer component is reused for every cell, so the foreground is reset each
			 // time, or a selected cell's colors would carry over to the next cell drawn.
			 cell.setForeground(Color.black);
			 if(isSelected)
			 {

				 cell.setForeground(Utility.getSelectionFGColor());
				 cell.setBackground(Utility.getSelectionBGColor());
			 }
			 else
			 {
				 // Unselected rows alternate by view row index: even rows pale yellow
				 // (255,255,234), odd rows pale blue (237,248,255); ButtonEditor restores the same
				 // pair.
				 if (row%2 == 0){
					 cell.setBackground(new Color(255,255,234));
				 }
				 else{
					 cell.setBackground(new Color(237,248,255));
				 }
				
			 }	
			 return cell;
		 }
	 }
	 
	 
	 /******************************************************************
	  * Sets the sort header renderer and arrow images for each column
	  ******************************************************************/
	 private void setHeaderImages()
        	{       
        		// One shared SortButtonRenderer from the model serves every header; the loop uses
        		// the model's column count, so the column model must have at least that many
        		// columns.
        		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
        		for(int i=0;i<itsTable.getModel().getColumnCount();i++)
        		{       
        			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
        			aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        		}
        	}
	 public void setModel(GPQCScoreModel theModel)
        	{
        		// JTable.setModel rebuilds the columns from the new model, so the widths and
        		// header renderers set in the constructor are not reapplied by this method.
        		itsTableModel = null;
        		itsTableModel = theModel;
        		itsTable.setModel(theModel);
        	}
        
	 public JTable getTable(){
        		return itsTable;
        	}

        	/**
        	 * Editor that shows a note-icon button in place of the cell; pressing it opens an
        	 * annotation dialog for the row recorded by getTableCellEditorComponent.
        	 */
        	public class ButtonEditor extends DefaultCellEditor 
        	{
        	  JComponent aComponent = null;
        	  int aRow,aColumn;
        	  int aSelectedRow = 0;
        	  ClassLoader aImageLoader = getClass().getClassLoader();
        	  JTable aTable = null;
        	  JButton aButton;
        	  /**
        	   * The yellow icon is the button's starting image; it switches to the blue one after
        	   * the dialog returns option 0.
        	   */
        	  ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Note-yellow.gif"));
        	  ImageIcon itsNewIcon = new ImageIcon(aImageLoader.getResource("images/Note-blue.gif"));
        	  AnnotationDialog itsAD;
        	  int itsOption;
        	  public ButtonEditor()
        	  {
        	   // DefaultCellEditor needs a component for its constructor; the check box is never
        	   // shown, because getTableCellEditorComponent returns the button.
        	   super(new JCheckBox());
        	   aButton = new JButton(itsImageIcon);
        	   aButton.setBorder(BorderFactory.createLineBorder(Color.white));
        	   aButton.addActionListener(new ActionListener()
        	       { public void actionPerformed(ActionEvent e)
        	    {
        	     editCell();
        	     // Option 0 marks the note as saved, so the icon changes only on that result and
        	     // stays otherwise.
        	     if(itsOption == 0)
        	       aButton.setIcon(itsNewIcon);
        	    }
        	       });

        	  }

        	 /**
        	  * Records the table, row and column being edited so editCell and stopCellEditing act
        	  * on that cell.
        	  */
        	 public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
        	 {
        	    aTable = table;
        	    aRow = row;
        	    aColumn = column;
        	    aComponent = aButton;
        	    return aComponent;
        	 }

        	 /**
        	  * Listener registration is ignored, so stop or cancel events fired by this editor
        	  * reach no listener, including the table.
        	  */
        	 public void removeCellEditorListener(CellEditorListener cl)
        	  {

        	  }
        	 public void addCellEditorListener(CellEditorListener cl){

        	 }
        	 public boolean shouldSelectCell(java.util.EventObject ev)
        	 { 
        	  return true;
        	 }

        	 public boolean isCellEditable(java.util.EventObject ev){
        	  return true;
        	 }

        	 public Object getCellEditorValue()
        	 {
        	   return null;
        	 }

        	 /**
        	  * Restores the same stripe color the renderer uses for this row, since editCell
        	  * painted the button with the selection colors.
        	  */
        	 public boolean stopCellEditing(){
        	   super.stopCellEditing();
        	    if (aRow%2 == 0){
        	     ((JButton)aComponent).setBackground(new Color(255,255,234));
        	    }
        	   else{
        	    ((JButton)aComponent).setBackground(new Color(237,248,255));
        	    }
        	   
        	    // Nudge the column width to force a repaint of the table
        	    aTable.getColumnModel().getColumn(6).setPreferredWidth(aTable.getColumnModel().getColumn(6).getPreferredWidth()+1);
        	    aTable.getColumnModel().getColumn(6).setPreferredWidth(aTable.getColumnModel().getColumn(6).getPreferredWidth()-1);
        	     return true;
        	  }

        	 public void cancelCellEditing(){
        		 
        	 }

        	 protected void editCell(){

        	   // Selects the edited row so getSelectedRow below points at it, then paints the
        	   // button in selection colors while the dialog is open.
        	   aTable.setRowSelectionInterval(aRow,aRow);
        	   ((JButton)aComponent).setForeground(Utility.getSelectionFGColor());
        	   ((JButton)aComponent).setBackground(Utility.getSelectionBGColor());
        	   itsAD = new AnnotationDialog(itsTopFrame,itsTable);
        	   itsOption = itsAD.showDlg();
        	   if(itsOption==0)
        	   {
        	    // The key for the rank and note lookups is read from model column 0 of the edited
        	    // row.
        	    int aSearchKey = Integer.parseInt(((PDefaultTableModel)itsTable.getModel()).
        	      getDataVector().get(aRow).get(0).toString());
        	    
        	    int aRank=itsTopFrame.getGalmetiaModule().getGalmetiaUserRank(aSearchKey);
        	    String aNote=itsTopFrame.getGalmetiaModule().getGalmetiaUserNote(aSearchKey);
        	    // Only the rank write into view column 5 is guarded by aRank > 0; the next line
        	    // stores the note in model column 8 whenever the dialog returns 0.
        	    if(aRank>0)
        	    itsTable.setValueAt(new Integer(aRank).toString(),itsTable.getSelectedRow(),5);
					itsTableModel.getDataVector().get(aRow).set(8,aNote);
        	   }

        	    // The same width nudge as in stopCellEditing runs after the dialog closes,
        	    // whatever option was chosen.
        	    itsTable.getColumnModel().getColumn(6).setPreferredWidth(aTable.getColumnModel().getColumn(6).getPreferredWidth()+1);
        	     itsTable.getColumnModel().getColumn(6).setPreferredWidth(aTable.getColumnModel().getColumn(6).getPreferredWidth()-1);
        	   aSelectedRow = aRow;
        	 }
        	}

        	
        	/**
        	 * Wraps another TableCellEditor: every editor call is passed to the wrapped one, while
        	 * the displayed component is a panel with a note button on its right.
        	 */
        	public class ActionTableCellEditor implements TableCellEditor, ActionListener
        	{
        		ClassLoader aImageLoader = getClass().getClassLoader();
        		public final ImageIcon itsImageIcon = new ImageIcon(aImageLoader.getResource("images/Note-yellow.gif"));
        		private TableCellEditor editor;

        		private JButton customEditorButton = new JButton(itsImageIcon);

        		protected JTable table;
        		
        		protected int row;
        		
        		protected int column;

        		public ActionTableCellEditor(TableCellEditor editor)
        		{
        			this.editor = editor;
        			customEditorButton.addActionListener(this);
        			// The button cannot take focus, so pressing it leaves keyboard focus with the
        			// table.
        			customEditorButton.setFocusable(false);
        			customEditorButton.setFocusPainted(false);           
        			customEditorButton.setMargin(new Insets(0, 0, 0, 0));
        		}

        		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
        		{
        			// A new panel is built on each call; adding the shared button moves it out of
        			// any earlier panel, since a Swing component has only one parent.
        			JPanel panel = new JPanel(new BorderLayout());
        			panel.add(customEditorButton, BorderLayout.EAST);

        			this.table = table;
        			this.row = row;
        			this.column = column;
        			return panel;
        		}

        		public Object getCellEditorValue()
        		{
        			return editor.getCellEditorValue();
        		}

        		public boolean isCellEditable(EventObject anEvent)
        		{
        			return editor.isCellEditable(anEvent);
        		}

        		public boolean shouldSelectCell(EventObject anEvent)
        		{
        			return editor.shouldSelectCell(anEvent);
        		}

        		public boolean stopCellEditing()
        		{
        			return editor.stopCellEditing();
        		}

        		public void cancelCellEditing()
        		{
        			editor.cancelCellEditing();
        		}

        		public void addCellEditorListener(CellEditorListener l)
        		{
        			editor.addCellEditorListener(l);
        		}

        		public void removeCellEditorListener(CellEditorListener l)
        		{
        			editor.removeCellEditorListener(l);
        		}

        		public final void actionPerformed(ActionEvent e)
        		{
        			// The wrapped editor's edit is cancelled first so its pending value is dropped
        			// before editCell runs.
        			editor.cancelCellEditing();
        			editCell(table, row, column);
        		}

        		protected void editCell(JTable table, int row, int column)
        		{
        			AnnotationDialog aAnnotationDialog = new AnnotationDialog(itsTopFrame,itsTable);
        		}
        	}
 }

//----------->End Of Class GPQCScorePanel<----------------

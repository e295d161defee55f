package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog for selecting a galmetia for a galmetia composition cell
 */

public class SelectGalmetiaDialog extends PAbstractDlg
{
	/** it will hold the SelectGalmetia table model */
	private SelectGalmetiaTableModel itsSelectGalmetiaTableModel;
	
	/** it will hold Column Header name */
	private Vector itsColumnNameVector;
	
	/** it will hold row data */
	private Vector itsRowDataVector ;
	
	/** it will get the top component */
	public TopFrame itsTopFrame;
	
	/** it will hold SelectGalmetiaTable ScrollPane */
    private JScrollPane itsSelectGalmetiaTblScrollPane;
    
    /** it will hold SelectGalmetia Table */
    private JTable itsSelectGalmetiaTable;

    /** it will hold Selectedrow index */
    private int itsSelectedRow;

    /** it will hold SelectedColumn index */
	private int itsSelectedColumn;
	
	/** it will hold RadioButton object */
	private JRadioButton itsRadioButton;
	
	/** it will hold ButtonGroup object */
	private ButtonGroup itsButtonGroup;
	
	/** it will hold RadioButtonColumn index */
	private int itsSelectedGlyCompColumnNo;
	
	/** it will hold Galmetia RadioButtonRow index*/
	private int itsSelectedGlyCompRowNo;
	
	/** it will hold the GalmetiaInfo objects shown in the table */
	private List itsGalmetiaInfoList;
	
	/** it will hold default selected row if available */
	private int itsDefaultSelectedRow;
	
	
	/**
	 *  Constructor of SelectGalmetiaDialog
	 *  @param theFrame the top frame
	 */
	public SelectGalmetiaDialog(TopFrame theFrame, int theRowNo, int theColumnNo, List theParsedList) 
	{
	    super(theFrame);
	    itsTopFrame = theFrame;
	    itsGalmetiaInfoList = theParsedList;
	    itsButtonGroup = new ButtonGroup();
	    itsSelectedGlyCompColumnNo = theColumnNo;
	    itsSelectedGlyCompRowNo = theRowNo;
	    itsColumnNameVector = createColumnVector();
	    // The row data must be built after the list, the row and column numbers and the button
	    // group are set, since it reads all of them. It also sets itsDefaultSelectedRow, which
	    // setLayout reads.
	    itsRowDataVector = createRowVector();
	    addWindowListener (
		    new WindowAdapter() {
		    	public void windowClosing(WindowEvent e) {
		    		dispose();
		    	}
	    	}
	    );
	    
	    // The base setup runs first so that the OK text set next and the layout built after it use
	    // the base class's itsOkBtn.
	    super.initializeComponents();
	    initializeComponents();
	    setLayout();
	}
	
	/**
	 * its called when user action will occured 
	 * @param theActionEvent is ActionEvent object
	 */
	protected void actions(ActionEvent theActionEvent)
	{
		if(theActionEvent.getSource().equals(itsOkBtn))
		{
			String aSelectedGalmetia = "";
			int i;
			for( i=0;i<itsSelectGalmetiaTableModel.getRowCount();i++)
			{
				// Column 1 of every row holds the JRadioButton object itself, as built in
				// createRowVector.
				JRadioButton aRBObj = (JRadioButton) itsSelectGalmetiaTableModel.getValueAt(i,1);
				
				if(aRBObj.isSelected())
				{
					itsSelectedRow = i;
					itsSelectedColumn = 1;
					// Column 0 holds the HTML text with the galmetia ID between <u> tags.
					String aTempStr = (String)itsSelectGalmetiaTable.getValueAt(itsSelectedRow, 0);
					aSelectedGalmetia = getGalmetiaString(aTempStr);
					break;
				}
			}
			// The index reaches the row count only when the loop ran without a break, meaning no
			// radio button is selected. An empty list also ends here.
			if(i == itsSelectGalmetiaTableModel.getRowCount())
			{
				JOptionPane.showMessageDialog(itsParentFrame,  
						MSGBundle.getValue("PLEASE_SELECT_GALMETIA"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// The chosen GalmetiaInfo is written into the composition table at the cell this dialog
			// was opened for. itsSelectedRow matches the list index because rows are built in list
			// order.
			GalmetiaCompositionDialog.insertValueInTableDataArray(itsSelectedGlyCompRowNo, itsSelectedGlyCompColumnNo, itsGalmetiaInfoList.get(itsSelectedRow));
			
			// The option is set only on this path, after a galmetia has been stored.
			itsOption = 0;
			dispose();
		}
	}
	
	/**
	 * it will set the properties for components
	 */
	public void initializeComponents()
	{
	    itsOkBtn.setText(MenuBundle.getValue("OK"));
	}
	
	/**
	 * it will make the layout for components
	 */
	protected void setLayout()
	{
		
		setTitle("Select Galmetia");
		
		itsSelectGalmetiaTableModel = new SelectGalmetiaTableModel(itsRowDataVector, itsColumnNameVector);
		
		itsSelectGalmetiaTable = new JTable(itsSelectGalmetiaTableModel);
		itsSelectGalmetiaTable.setSelectionBackground(GalmetiaCompositionDialog.SELECTION_BACKGROUND);
		
		itsSelectGalmetiaTable.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
					dispose();
			}
		});

		itsSelectGalmetiaTable.addMouseListener(new MouseAdapter() {
			
			public void mousePressed(MouseEvent theMouseEvent) {
				// Repainting on press and drag refreshes the radio buttons, which the renderer
				// redraws from the row selection.
				repaint();
			}

			public void mouseClicked(MouseEvent theMouseEvent) 
			{ 
				int aColumnNo =	itsSelectGalmetiaTable.columnAtPoint(theMouseEvent.getPoint());
				int aRowNo =	itsSelectGalmetiaTable.rowAtPoint(theMouseEvent.getPoint());
				if (aColumnNo == 0 || aColumnNo == 1)
				{					
					// The row comes from the table selection rather than aRowNo. A mouse press
					// selects the row before the click event arrives.
					GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo) itsGalmetiaInfoList.get(itsSelectGalmetiaTable.getSelectedRow());
					try 
					{
						// Clicking either column opens the structure drawing for that galmetia. Any
						// failure is printed and the dialog stays open.
						DrawGalmetiaDlg itsDrawGalmetiaDlg = new DrawGalmetiaDlg("Galmetia Structure ("+ aGalmetiaInfo.getGalmetiaID()+")", null ,
								aGalmetiaInfo.getStructureInfo() , 0, itsTopFrame.getGalmetiaDrawingAttributes(),
								 0, itsTopFrame, aGalmetiaInfo.getGalmetiaSeq());
							itsDrawGalmetiaDlg.doEdit();
					}
					catch (Exception theEx) {
						theEx.printStackTrace();
					}
				}
			}
			
		});

		itsSelectGalmetiaTable.addMouseMotionListener(new MouseMotionAdapter() {
			
			public void mouseDragged(MouseEvent theMouseEvent) {
				repaint();
			}

			public void mouseMoved(MouseEvent theMouseEvent) 
			{ 
				int aColumnNo =	itsSelectGalmetiaTable.columnAtPoint(theMouseEvent.getPoint());
				// The hand cursor appears only over the ID column, marking it as a link to the
				// structure drawing.
				if (aColumnNo == 0)
					itsSelectGalmetiaTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
				else
					itsSelectGalmetiaTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			
		});

		
		itsSelectGalmetiaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Do not allow column to be reordered
		itsSelectGalmetiaTable.getTableHeader().setReorderingAllowed(false);
		
		// Do not allow all columns to be editable
    	int aEditingCols[] = { 1 };
    	((PDefaultTableModel) itsSelectGalmetiaTable.getModel()).setEditingColumns(aEditingCols); 
    	
		// The lookup uses the header text, which must match the second name added in
		// createColumnVector.
		itsSelectGalmetiaTable.getColumn("Select Galmetia").setCellRenderer(new RadioButtonRenderer());
		itsSelectGalmetiaTable.getColumn("Select Galmetia").setCellEditor(new RadioButtonEditor(new JCheckBox()));
		
		itsSelectGalmetiaTblScrollPane = new JScrollPane(itsSelectGalmetiaTable,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		itsSelectGalmetiaTblScrollPane.setViewportView(itsSelectGalmetiaTable);
		itsSelectGalmetiaTblScrollPane.setBackground( Color.white );
		itsSelectGalmetiaTblScrollPane.setPreferredSize( new Dimension( itsSelectGalmetiaTable.getWidth(), 100) );
		
		JPanel aGlyPanel = new JPanel();
		aGlyPanel.setLayout(new BorderLayout());
		aGlyPanel.add(itsSelectGalmetiaTblScrollPane,BorderLayout.CENTER);
		
		JPanel aOkBtnPanel = new JPanel( );
		aOkBtnPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
		aOkBtnPanel.add( itsOkBtn);
		aGlyPanel.add( aOkBtnPanel, BorderLayout.SOUTH );
		
		getContentPane().add(aGlyPanel);
		setResizable(false);
		
		// A value of -1 means no galmetia ID was found in the current cell, so no row is
		// preselected.
		if (itsDefaultSelectedRow >= 0)
		{
			itsSelectGalmetiaTable.setSelectionBackground(GalmetiaCompositionDialog.SELECTION_BACKGROUND);
			itsSelectGalmetiaTable.setRowSelectionInterval(itsDefaultSelectedRow, itsDefaultSelectedRow);
		}
		setDlgLocation();
	}
	
	/**
	 * method to make the dialog modal and set its position and size on screen
	 */
	private void setDlgLocation() 
	{
		// The dialog is made modal here, so it blocks its owner while it is shown.
		setModal(true);
		Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();		
		int aScrHeight = (int) aScreensize.getHeight();		
		int aScrWidth = (int) aScreensize.getWidth();		
		Dimension aDim = getSize();
		//calculating the location
		setBounds(aScrWidth / 3 - aDim.width / 2, aScrHeight / 3
				- aDim.height / 2 + 10, 300, 170);
	}
	
	/**
	 * its return galmetia name 
	 * @param theGalmetiaName html text of the galmetia cell
	 * @return galmetia name
	 */
	public String getGalmetiaString(String theGalmetiaName)
	{
		int aUTagIndex = theGalmetiaName.indexOf("<u>");
		int aUEndTagIndex = theGalmetiaName.indexOf("</u>");
		// The cell text must hold a "<u>...</u>" pair, or substring throws. For example,
		// "...<u>G12</u>..." returns "G12", where +3 skips the three characters of "<u>".
		return theGalmetiaName.substring(aUTagIndex+3, aUEndTagIndex);
	}

	/**
	 * it will create the Row Vector
	 * @return vector
	 */
	private Vector createRowVector()
	{
	    Vector aRowDataVector = new Vector();
	    itsDefaultSelectedRow = -1;
	    
	    for(int aI=0; aI<itsGalmetiaInfoList.size();aI++)
	    {
	    	GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo) itsGalmetiaInfoList.get(aI);
	    	
	    	Vector aRowVector = new Vector();
		    aRowVector.add("<html><body><p style='white-space: nowrap'>" +
					"<font color = 'blue'><u>" + aGalmetiaInfo.getGalmetiaID() + "</u></font></p></body></html>");
		    itsRadioButton = new JRadioButton();
			itsRadioButton.setBackground( Color.white );
			itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
			itsRadioButton.addItemListener(new RadioButtonStateListener());
			
			// The check reads the column to the right of the one passed in. It is a substring
			// test, so any ID contained in the cell text matches. When several rows match, the
			// last one becomes the default row.
			String aCellValue = GalmetiaCompositionDialog.getValueAt(itsSelectedGlyCompRowNo, itsSelectedGlyCompColumnNo+1);
			// Every radio button is in one ButtonGroup, so selecting a later match deselects an
			// earlier one.
			if(aCellValue.indexOf(aGalmetiaInfo.getGalmetiaID()) != -1)
			{
				itsRadioButton.setSelected(true);
				itsDefaultSelectedRow = aI;
			}
			aRowVector.add(itsRadioButton);
			itsButtonGroup.add(itsRadioButton);	
			
			aRowDataVector.add(aRowVector);
	    }
	    return aRowDataVector;
	}
	
	
	/**
	 * it will create the Column Vector
	 * @return vector
	 */
	private Vector createColumnVector()
	{
		Vector aColumnVector = new Vector();
		
		// Column numbers 0 and 1 both give the header "Galmetia 1". Higher numbers are used as they
		// are.
		if(itsSelectedGlyCompColumnNo == 0)
			aColumnVector.add("Galmetia " + (itsSelectedGlyCompColumnNo +1));
		else
			aColumnVector.add("Galmetia " + (itsSelectedGlyCompColumnNo));
		aColumnVector.add("Select Galmetia");
		return aColumnVector;
	}
	
	/**
	  * RadioButtonListener class implements ActionListener. 
	 */
	public class RadioButtonListener implements ActionListener
    {
		
        public void actionPerformed( ActionEvent actionEvent ) 
		{
			// This listener is not added to any button by the code in this dialog.
			repaint();
			((JRadioButton)actionEvent.getSource()).setBackground(GalmetiaCompositionDialog.SELECTION_BACKGROUND);
        }
    }//End of the class RadioButtonListener
	
	/**
	  * RadioButtonStateListener class implements ItemListener. 
	 */
	public class RadioButtonStateListener implements ItemListener
    {
        public void itemStateChanged( ItemEvent actionEvent ) 
		{
			// Every state change of a button, whether it was selected or deselected, gives that
			// button the selection background and repaints the dialog.
			repaint();
			((JRadioButton)actionEvent.getSource()).setBackground(GalmetiaCompositionDialog.SELECTION_BACKGROUND);
        }
    }//End of the class RadioButtonStateListener
	
	//-----------------------------------------------------------------
	//	Components Renderer 
	//-----------------------------------------------------------------
	class RadioButtonRenderer implements TableCellRenderer 
	{
		public Component getTableCellRendererComponent(JTable table,  Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			if (value == null)
				return null;
			
			// The radio state follows table row selection on every paint. Selecting a row
			// therefore marks its button, and unselected rows are shown cleared.
			if (isSelected)
			{
				((JRadioButton)value).setBackground(GalmetiaCompositionDialog.SELECTION_BACKGROUND);
				((JRadioButton)value).setSelected(true);
			}
			else
			{
				((JRadioButton)value).setBackground(Color.white);
				((JRadioButton)value).setSelected(false);
			}
			return (Component) value;			
		}
	}//end of RadioButtonRenderer class
	
	class RadioButtonEditor extends DefaultCellEditor 
	{
		private JRadioButton button;
		public RadioButtonEditor(JCheckBox checkBox) {
			super(checkBox);
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
		{
			if (value == null)
				return null;
			// The same JRadioButton that is stored in the model is kept and returned, so editing
			// leaves the model holding that button.
			button = (JRadioButton) value;
			return (Component) value;
		}
		
		public Object getCellEditorValue() {
			return button;
		}
	}//end of RadioButtonEditor class
	
	class SelectGalmetiaTableModel extends PDefaultTableModel
	{	
	    SelectGalmetiaTableModel (Vector theRowVector, Vector theColumnVector )
	    {
	        super( theRowVector, theColumnVector );
	    }
	    	    
		public boolean isCellEditable( int row, int col )
	    {
	        // Only the radio button column can be edited. This matches the editing columns set in
	        // setLayout.
	        if( col != 1 )
	            return false;
	        
	        return true;
	    }// end of isCellEditable()
	}

}// end of SelectGalmetiaDialog class

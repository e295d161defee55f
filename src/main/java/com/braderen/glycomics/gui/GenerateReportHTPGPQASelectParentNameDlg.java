/*
 * Collects the inputs for a report run: the user ticks rows in a table of data files, picks an
 * output folder and may open a GenerateReportDialog to set the report contents, and the caller
 * reads the results through the getters after the dialog closes. Every tick or untick, whether by
 * mouse, space bar or the header check box, is copied into a TreeMap keyed by 1-based row number.
 * That map, not the table, is what OK checks and what callers receive. The report type passed in
 * decides whether HTML/CSV radio buttons are created, which title the contents dialog gets and
 * which report flags are cleared.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GenerateReportHTPGPQASelectParentNameDlg extends PAbstractDlg{
	
	private TopFrame itsTopFrame;
	private JTable itsProfileTable;
	private PDefaultTableModel itsDefaultTableModel;
	private Vector itsDataVector;
	/**
	 * Keys are the Integer row index plus one, so row 0 is stored under 1. The TreeMap keeps
	 * entries in row order, and put on an existing key replaces the old entry, so a row is never
	 * listed twice.
	 */
	private Map itsSerialNoParentProfileInfoMap;//key: serial No,value:ParentProfileInfo object
	private JTextField itsFileChooserTextField;
	/**
	 * Changed only by the radio button listeners, which are created only for report type 1.
	 */
	private String itsFileExtension;
	private String itsHelpFileName;
	private JButton itsFileChooserBtn;
	private JButton itsCustomizeReportBtn;
	private int itsGenerateReportType;
	private JRadioButton itsHTMLRadioBtn;
	private JRadioButton itsCSVRadioBtn;
	/**
	 * Stays null until the contents dialog has been opened once; getGenerateReportParam uses this
	 * to choose between fresh defaults and the dialog's result.
	 */
	private GenerateReportDialog itsGenerateReportDialog = null;
	/**
	 * Kept between openings of the contents dialog, so each opening starts from the choices made
	 * the time before.
	 */
	private GenerateReportParam itsGenerateReportParam;

	public GenerateReportHTPGPQASelectParentNameDlg(TopFrame theTopFrame,Vector theDataVector,int theGenReportType,String theHelpFileName)
	{
		super(theTopFrame,MenuBundle.getValue("GENERATE_HIGHTHROUGHPUT_REPORT"));
		itsTopFrame = theTopFrame;
		itsFileExtension = MenuBundle.getValue("DOT_HTML_EXT");
		itsDataVector = theDataVector;
		itsGenerateReportType = theGenReportType;
		itsHelpFileName = theHelpFileName;
		// The components must exist before setLayout places them and before pack sizes the window
		// from their preferred sizes.
		initializeComponents();
		setLayout();
		pack();
		itsFileChooserBtn.grabFocus();
		itsFileChooserBtn.setFocusPainted(true);
	}
	
	protected void initializeComponents()
	{
		super.initializeComponents();
	    // The model has five columns: serial number, data file name, the check box, a Boolean
	    // telling whether the row names a parent, and the file type. The last two have empty
	    // headers because they are removed from the view below, but they can still be read through
	    // getModel().
	    Vector aColumnVector = new Vector();
	    aColumnVector.add(MenuBundle.getValue("SERIAL_NO"));
	    aColumnVector.add(MenuBundle.getValue("DATA_FILE"));
	    aColumnVector.add("");
	    aColumnVector.add("");
	    aColumnVector.add("");
	    itsDefaultTableModel=new PDefaultTableModel();
	    itsDefaultTableModel.setDataVector(itsDataVector,aColumnVector);
	    itsProfileTable =new JTable(itsDefaultTableModel)
	    {
			// When the column is declared as Object, the renderer is chosen from the runtime class
			// of the cell value. A Boolean in the check column is therefore drawn as a check box,
			// while text falls back to ProfileTableCellRenderer. A renderer set on the column
			// itself still takes precedence.
			public TableCellRenderer getCellRenderer(
			    	    int theRow, 
			    	    int theColumn) 
		    	    {
		    	        TableColumn aTableColumn = getColumnModel().getColumn(theColumn);
		    	        TableCellRenderer aRenderer = aTableColumn.getCellRenderer();
		    	        if (aRenderer == null) 
		    	        {
		    	            Class aClass = getColumnClass(theColumn);
		    	            if (aClass.equals(Object.class))
		    	            {
		    	                Object aObject = getValueAt(theRow,theColumn);
		    	                if (aObject != null)
		    	                	aClass = getValueAt(theRow, theColumn).getClass();
		    	            }
		    	            aRenderer = getDefaultRenderer(aClass);
		    	        }
		    	        return aRenderer;
		    	    }
		    
		    	    // Unlike the renderer lookup, this ignores any editor set on the column: the
		    	    // editor always comes from the value's runtime class, so Boolean cells get a
		    	    // check box editor. A null value leaves the class as Object.
		    	    public TableCellEditor getCellEditor(
		    	        int theRow, 
		    	        int theColumn) 
		    	    {
		    	        TableColumn aTableColumn = getColumnModel().getColumn(theColumn);
		    	        TableCellEditor aEditor = aTableColumn.getCellEditor();	
		    	        Class aClass = getColumnClass(theColumn);
		    	        if (aClass.equals(Object.class)) 
		    	        {
		    	            Object aObject = getValueAt(theRow, theColumn);
		    	            if (aObject != null)
		    	            	aClass = getValueAt(theRow, theColumn).getClass();
		    	        }
		    	        aEditor = getDefaultEditor(aClass);
		    	        return aEditor;
		    	    }
	    };
	    itsProfileTable.getTableHeader().setReorderingAllowed(false);	
	    itsProfileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    // Column 2 is passed to the model as its editing column, and its header renderer fires
	    // HeaderCheckBoxItemListener to tick or untick every row.
	    int[] aEditingCols = {2};
	    itsDefaultTableModel.setEditingColumns(aEditingCols);
	    HeaderCheckBoxItemListener aHeaderCheckBoxItemListener = new HeaderCheckBoxItemListener();
	    TableColumn aColumn = itsProfileTable.getColumnModel().getColumn(2);
	    CheckBoxHeader aCheckBoxHeader = new CheckBoxHeader(aHeaderCheckBoxItemListener);
	    aColumn.setHeaderRenderer(aCheckBoxHeader);
	    itsProfileTable.setDefaultRenderer(Object.class, new ProfileTableCellRenderer());	
	    
	    // Column 4 is removed before column 3 because removing 3 first would shift the file type
	    // column down to index 3, and getColumn(4) would then fail. After both removals, view
	    // indices 0 to 2 still match model indices 0 to 2.
	    itsProfileTable.removeColumn(itsProfileTable.getColumnModel().getColumn(4));
	    itsProfileTable.removeColumn(itsProfileTable.getColumnModel().getColumn(3));
	    // These are view indices after the removals: 2 is the check column and 0 is the serial
	    // number.
	    itsProfileTable.getColumnModel().getColumn(2).setPreferredWidth(25);
	    itsProfileTable.getColumnModel().getColumn(2).setMaxWidth(25);	
	    itsProfileTable.getColumnModel().getColumn(0).setPreferredWidth(40);
	    itsProfileTable.getColumnModel().getColumn(0).setMaxWidth(40);	
	   
	    itsSerialNoParentProfileInfoMap = new TreeMap();
	    itsProfileTable.addMouseListener(new MouseAdapter()
	    {
			// By the time the button is released the click has already toggled the cell, so the
			// value read is the new state: true adds a ParentProfileInfo for the row and false
			// removes its entry. Model column 3 decides whether the file name is stored as the
			// parent name or the profile name, and column 4 supplies the file type.
			public void  mouseReleased(MouseEvent theMouseEvent)
			{
				if(itsProfileTable.getSelectedColumn()==2)
				{
					int aSelectedRowNumber = itsProfileTable.getSelectedRow();
					if((Boolean)itsProfileTable.getValueAt(aSelectedRowNumber,2))
					{
						ParentProfileInfo aParentProfileInfo = new ParentProfileInfo();
						if((Boolean)itsProfileTable.getModel().getValueAt(aSelectedRowNumber,3))
							aParentProfileInfo.setParentName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());
						else
							aParentProfileInfo.setProfileName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());
						aParentProfileInfo.setFileType(itsProfileTable.getModel().getValueAt(aSelectedRowNumber,4).toString());
						itsSerialNoParentProfileInfoMap.put((aSelectedRowNumber+1),aParentProfileInfo);
					}
					else
						itsSerialNoParentProfileInfoMap.remove(aSelectedRowNumber+1);
				}
			}
		});
	    itsProfileTable.addKeyListener(new KeyAdapter()
	    {
			// The test is the reverse of the mouse handler's because a KeyListener runs before the
			// table's space-bar binding toggles the cell. The value read here is the state before
			// the toggle, so false means the row is being ticked.
			public void keyPressed(KeyEvent theKeyEvent)
			{
				if(theKeyEvent.getKeyCode()==KeyEvent.VK_SPACE)
				{
					if(itsProfileTable.getSelectedColumn()==2)
					{
						int aSelectedRowNumber = itsProfileTable.getSelectedRow();
						if(!(Boolean)itsProfileTable.getValueAt(aSelectedRowNumber,2))
						{
							ParentProfileInfo aParentProfileInfo = new ParentProfileInfo();
							if((Boolean)itsProfileTable.getModel().getValueAt(aSelectedRowNumber,3))
								aParentProfileInfo.setParentName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());
							else
								aParentProfileInfo.setProfileName(itsProfileTable.getValueAt(aSelectedRowNumber,1).toString());
							aParentProfileInfo.setFileType(itsProfileTable.getModel().getValueAt(aSelectedRowNumber,4).toString());
							itsSerialNoParentProfileInfoMap.put((aSelectedRowNumber+1),aParentProfileInfo);
						}
						else
							itsSerialNoParentProfileInfoMap.remove(aSelectedRowNumber+1);
					}
				}
			}
		});
		// actions() tells the buttons apart by comparing the action command with the same bundle
		// strings used as their labels, so each label and its check must use the same key.
		itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));	
		itsCustomizeReportBtn.setMnemonic(KeyEvent.VK_R);
		itsCustomizeReportBtn.addActionListener(itsBtnListener);
		itsFileChooserTextField = new JTextField();
		itsFileChooserTextField.setDisabledTextColor(Color.black);
		// Disabled so the folder can only be set through browseFile; the black disabled text
		// colour keeps the path readable.
		itsFileChooserTextField.disable();
		itsFileChooserTextField.setText(itsTopFrame.getOutputFolder());
		itsFileChooserTextField.setPreferredSize(new Dimension(255, 20));
		itsFileChooserTextField.setMinimumSize(new Dimension(225, 20));
		itsFileChooserBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		itsFileChooserBtn.addActionListener(itsBtnListener);
		itsFileChooserBtn.setMnemonic(KeyEvent.VK_B);
		itsFileChooserBtn.setDefaultCapable(false);

		// The radio buttons exist only for report type 1. For other types they stay null, and
		// getSelectedFileFormat does not touch them.
		if(itsGenerateReportType == 1)
		{
			itsHTMLRadioBtn = new JRadioButton(MenuBundle.getValue("HTML"));
			itsHTMLRadioBtn.setSelected(false);
			itsHTMLRadioBtn.setMnemonic(KeyEvent.VK_T);
			itsCSVRadioBtn = new JRadioButton(MenuBundle.getValue("CSV"));
			itsCSVRadioBtn.setSelected(true);
			itsCSVRadioBtn.setMnemonic(KeyEvent.VK_C);
			ButtonGroup aButtonGroup = new ButtonGroup();
			aButtonGroup.add(itsHTMLRadioBtn);
			aButtonGroup.add(itsCSVRadioBtn);

			// Each radio button only swaps itsFileExtension; the constructor starts it at the HTML
			// extension.
			itsHTMLRadioBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) 
				{
					itsFileExtension = MenuBundle.getValue("DOT_HTML_EXT");
				}
			});

			itsCSVRadioBtn.addActionListener(new ActionListener () 
			{
				public void actionPerformed(ActionEvent theActionEvent) 
				{
					itsFileExtension = MenuBundle.getValue("DOT_CSV");
				}
			});
		}
	}	
	
	protected void setLayout()
	{
		JScrollPane aProfileTableScrollPane = new JScrollPane(itsProfileTable);
		aProfileTableScrollPane.setPreferredSize(new Dimension(420,180));
		JPanel aCustomizeReportBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aCustomizeReportBtnPanel.add(itsCustomizeReportBtn);
		JPanel aProfileTablePanel = new JPanel();
		aProfileTablePanel.setLayout(new BoxLayout(aProfileTablePanel,BoxLayout.Y_AXIS));
		aProfileTablePanel.add(aProfileTableScrollPane);
		aProfileTablePanel.add(aCustomizeReportBtnPanel);
		aProfileTablePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MASS_SPECTROMETRIC_DATA_FILES")));
		
		JLabel aFileTypeLabel = new JLabel(MenuBundle.getValue("FILE_TYPE_LBL"));
		JLabel aFileChooserLabel = new JLabel(MenuBundle.getValue("EXPORT_TO_FOLDER"));
		
		JPanel aOutputOptionsPanel = new JPanel();
		aOutputOptionsPanel.setLayout(new BoxLayout(aOutputOptionsPanel,BoxLayout.Y_AXIS));
		aOutputOptionsPanel.setBorder(new TitledBorder(MenuBundle.getValue("FILE_OPTIONS")));
		
		JPanel aOutputFileExtensionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		aOutputFileExtensionPanel.add(aFileTypeLabel);
		if(itsGenerateReportType  == 1)
		{
			aOutputFileExtensionPanel.add(Box.createHorizontalStrut(30));
			aOutputFileExtensionPanel.add(new JLabel(MenuBundle.getValue("MS_EXCEL")));
		}else
		{
			aOutputFileExtensionPanel.add(Box.createHorizontalStrut(30));
			aOutputFileExtensionPanel.add(new JLabel(MenuBundle.getValue("MS_EXCEL")));
		}
		aOutputOptionsPanel.add(aOutputFileExtensionPanel);
		
		JPanel aOutputOptionsExportToFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
		aOutputOptionsExportToFilePanel.add(aFileChooserLabel);
		aOutputOptionsExportToFilePanel.add(itsFileChooserTextField);
		aOutputOptionsExportToFilePanel.add(itsFileChooserBtn);
		aOutputOptionsPanel.add(aOutputOptionsExportToFilePanel);

		JPanel aOKCancelBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aOKCancelBtnPanel.add(itsOkBtn);
		aOKCancelBtnPanel.add(itsCancelBtn);
		aOKCancelBtnPanel.add(itsHelpBtn);

		JPanel aMainDialogPanel = new JPanel();
		aMainDialogPanel.setLayout(new BoxLayout(aMainDialogPanel,BoxLayout.Y_AXIS));
		aMainDialogPanel.add(aProfileTablePanel);
		aMainDialogPanel.add(aOutputOptionsPanel);
		aMainDialogPanel.add(aOKCancelBtnPanel);
		add(aMainDialogPanel);
	}
	
	protected void actions(ActionEvent theActionEvent) 
	{
		// OK closes the dialog only when at least one row is ticked. Otherwise an error is shown
		// and the dialog stays open with itsOption unchanged.
		if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			if(itsSerialNoParentProfileInfoMap.size() == 0)
			{
				JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SELECT_AT_LEAST_ONE_PROFILE"),
				        PApplication.APP_TITLE ,JOptionPane.ERROR_MESSAGE);
				return;
			}
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SELECTFILE_BTN")))
		{
			browseFile();
		}else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE")))
		{
			String aDialogTitle;
			if(itsGenerateReportType  == 1)
				aDialogTitle = MenuBundle.getValue("SPECIFY_G_GP_REPORT_CONTENTS");
			else
				aDialogTitle = MenuBundle.getValue("SPECIFY_GPQA_REPORT_CONTENTS");

			// Reusing the held param means the contents dialog opens with the choices it had when
			// it last closed.
			if(itsGenerateReportParam == null)
				itsGenerateReportParam = new GenerateReportParam();
			
			itsGenerateReportDialog = new GenerateReportDialog(itsTopFrame,
					itsHelpFileName,
					itsGenerateReportType,
					aDialogTitle,
					"" ,
					itsGenerateReportParam);
			int aOption = itsGenerateReportDialog.showDlg();
			// The param is taken back from the dialog whichever button closed it. On OK, or for a
			// report type other than 1 or 2, nothing more is done. For types 1 and 2 closed any
			// other way, the MS level flag is set false, and for type 1 the four peptide flags are
			// too, matching the defaults getGenerateReportParam builds.
			itsGenerateReportParam = itsGenerateReportDialog.getGenerateReportParam();
			if(aOption == JOptionPane.OK_OPTION || 
					           (itsGenerateReportType != 1 &&
							    itsGenerateReportType != 2))
				return;
			
			itsGenerateReportParam = itsGenerateReportDialog.getGenerateReportParam();
			itsGenerateReportParam.setMSLevel(false);
			if(itsGenerateReportType  == 1)
			{
				itsGenerateReportParam.setPepMass(false);
				itsGenerateReportParam.setPepSeq(false);
				itsGenerateReportParam.setSiteOfGlycosylation(false);
				itsGenerateReportParam.setPercentPeptideMatch(false);
			}
			
		}
		else
		if(theActionEvent.getActionCommand().equalsIgnoreCase("Help"))
		{
			// A failure to open help is only printed; this dialog stays usable.
			try
			{
				itsHelpDialog = new HelpDialog(itsTopFrame,itsHelpFileName);
				itsHelpDialog.showHelp();
			}catch(Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
	}
	
	public void browseFile() 
	{
		// The chooser starts in the folder shown in the text field, or in the working directory
		// when the field is empty.
		String aPath ="";
		if (itsFileChooserTextField.getText().equals("")) 
		{
			aPath = System.getProperty("user.dir");
		} else 
		{
			aPath = itsFileChooserTextField.getText();
		}
		PFileChooser aNewFileChooser = new PFileChooser(new File(aPath));
		aNewFileChooser.setHomeButtonIcon("images/SGFolder.gif");
		aNewFileChooser.setHomeButtonToolTip(itsTopFrame.getApp().APP_NAME);
		aNewFileChooser.setMultiSelectionEnabled(false);
		aNewFileChooser.setFileSelectionMode(PFileChooser.DIRECTORIES_ONLY);

		if (aNewFileChooser.showSaveDialog(itsTopFrame) == PFileChooser.APPROVE_OPTION) 
		{
			String aFolderPath = "";
			File aSelectedFolder = aNewFileChooser.getSelectedFile();
			// If no folder is returned or its canonical path cannot be resolved, aFolderPath stays
			// empty and the field is cleared, so the next browse starts from user.dir.
			try 
			{
				if (aSelectedFolder != null)
					aFolderPath = aSelectedFolder.getCanonicalPath();
			} 
			catch (Exception theEx) 
			{
				theEx.printStackTrace();
			}
			itsFileChooserTextField.setText(aFolderPath.toString());
		}
	}
	
	/**
	 * Returns the field itself, so later ticks in this dialog show up in the returned map.
	 */
	public Map getSerialNoParentProfileInfoObjectMap()
	{
		return itsSerialNoParentProfileInfoMap;
	}
	
	/**
	 * For report type 1, returns the label of the selected radio button. For any other type it
	 * returns the HTML label, whatever itsFileExtension holds.
	 */
	public String getSelectedFileFormat()
	{	
		if(itsGenerateReportType == 1)
		{
			if(itsHTMLRadioBtn.isSelected())
				return itsHTMLRadioBtn.getText();
			else
				return itsCSVRadioBtn.getText();
		}else
			return MenuBundle.getValue("HTML");
		
	} 
	
	public String getSelectedFilePath()
	{
		return itsFileChooserTextField.getText();
	}
	
	/**
	 * If the contents dialog was never opened, builds fresh defaults with the same flags cleared
	 * as in actions(): MS level for types 1 and 2, plus peptide mass, peptide sequence, site of
	 * glycosylation and percent peptide match for type 1. Otherwise the dialog's current param is
	 * returned.
	 */
	public GenerateReportParam getGenerateReportParam()
	{
		if(itsGenerateReportDialog == null)
		{
			GenerateReportParam aGenerateReportParam = new GenerateReportParam();
			if(itsGenerateReportType == 1 ||
			    itsGenerateReportType == 2)
			{
				aGenerateReportParam.setMSLevel(false);
				if(itsGenerateReportType  == 1)
				{
					aGenerateReportParam.setPepMass(false);
					aGenerateReportParam.setPepSeq(false);
					aGenerateReportParam.setSiteOfGlycosylation(false);
					aGenerateReportParam.setPercentPeptideMatch(false);
				}
			}
			return aGenerateReportParam;
		}
		return itsGenerateReportDialog.getGenerateReportParam();
	}
	
	/***********************Inner Classes*********************************************************/
	private class HeaderCheckBoxItemListener implements ItemListener
	{
		/**
		 * Overidden method for handling selection of the check box at header of check box column 
		 * of Profiles table. This method marks or unmark the check box corresponding to the 
		 * Profiles. 
		 * @param theItemEvent
		 */
		public void itemStateChanged(ItemEvent theItemEvent)
		{
			if(theItemEvent.getStateChange() == ItemEvent.SELECTED)
			{		
				ParentProfileInfo aParentProfileInfo = null;
				// Each row's model value is set to true and its entry is rebuilt. Because put
				// replaces an entry a row already had, ticking all after ticking some still leaves
				// one entry per row; for example, three rows give keys 1, 2 and 3.
				for(int aRowNo = 0; aRowNo < itsProfileTable.getRowCount(); aRowNo++)
				{				
					itsDefaultTableModel.setValueAt(new Boolean(true),aRowNo,2);
					aParentProfileInfo = new ParentProfileInfo();
					if((Boolean)itsProfileTable.getModel().getValueAt(aRowNo,3))
						aParentProfileInfo.setParentName(itsProfileTable.getValueAt(
								aRowNo,1).toString());
					else
						aParentProfileInfo.setProfileName(itsProfileTable.getValueAt(
								aRowNo,1).toString());
					aParentProfileInfo.setFileType(itsProfileTable.getModel().getValueAt(
							aRowNo,4).toString());
					itsSerialNoParentProfileInfoMap.put((aRowNo+1),aParentProfileInfo);
				}
			}
			else
			{
				// Unticking from the header clears every check box and the whole map, including
				// rows that were ticked one by one.
				for (int aRowNo = 0; aRowNo < itsProfileTable.getRowCount();aRowNo++)
					itsDefaultTableModel.setValueAt(new Boolean(false),aRowNo,2);
				itsSerialNoParentProfileInfoMap.clear();
			}	
		}
	}

	private class ProfileTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
	{
	    /**
	     * The component from DefaultTableCellRenderer is shared across cells, so foreground and
	     * background are set on every call. Without this, one cell's selection colours would carry
	     * over to the next cell drawn.
	     */
	    public Component getTableCellRendererComponent(
	    		JTable table,
	    	    Object value,
	    	    boolean isSelected,
	    	    boolean hasFocus,
	    	    int row,
	    	    int column) 
	    {
	      Component aCell = null;
	      aCell = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
	      
	      aCell.setForeground(Color.black);
	      if (isSelected)
	      {
		      aCell.setForeground(Utility.getSelectionFGColor());
		      aCell.setBackground(Utility.getSelectionBGColor());	      
	      }else
	      {
		      // Unselected rows alternate by parity: even rows (0, 2, …) get one tint and odd rows
		      // another.
		      if (row % 2 == 0)
		          	aCell.setBackground(new Color(255,255,234));
		      else
		    	  	aCell.setBackground(new Color(237,248,255));	      
	      }
	      return aCell;
	    }
	}
}

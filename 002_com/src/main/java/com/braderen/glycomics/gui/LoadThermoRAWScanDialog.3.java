package com.braderen.glycomics.gui;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

	public class LoadThermoRAWScanDialog extends PAbstractDlg
	{
		
		/**Reference to the parent component
		 */
		private TopFrame itsTopFrame;
		
		private JButton itsLoadScanButton;
		
		private JButton itsSelectAllButton;
	
		private JButton itsCancelButton;		
		
		private JRadioButton itsShowOnlyRadioButton;	
		
		private JRadioButton itsShowAllRadioButton;	
		
		private JTable itsScanTable;		
						
		//file name -> scan data map
		private Map itsScanDataMap = new HashMap();
				
		//this boolean is used to determine whether this dialog is being called from
		//structure tree node
		private boolean isStructNodeSel = false;
		
		/**this checks whether multiple files has been selected (multiple scans of
		 * multiple files may be selected)*/
		private boolean itsIsMultipleFileUpload = false;		
		
		/**This is a list of tables associated with the Scan Load tabbed pane. 
		 */
		private List itsTablesList;	
		
		private List itsScanFilePathList;
		
		/**List of the file names selected by the user, one per tab.
		 */
		private List itsSelFileNameList;		
		
		/**tabbed pane to be used*/
		private JTabbedPane itsTabbedPane;	
		
		/**A map from a file name to the list of scan numbers of that file which have
		 * already been loaded.
		 */
		private Map itsAlreadyLoadedScanNoListMap;
						
		/**If this flag is TRUE then the dialog is used for the glycopeptide case*/		
		private boolean isGlycoPeptideCase;		
		
		private String itsActualFidFileName;
		
		/**A boolean variable stating whether "Select All" button is clicked or not*/
		private boolean[] itsIsSelectAll;
				
		private JButton itsResetButton;
		
		private int itsMSType = 2;
				
		private JComboBox itsMsTypeComboList[];
		
		private JRadioButton itsShowOnlyRadioBtnList[];
		
		private JComboBox itsMSTypeCombo;
		
		private JRadioButton itsShowOnlyRBTActual;
		
		/**A map containing filepath as its key and corresponding array position as its
		* value. This map has to be used while setting model when a tabbed pane is
		* clicked.*/
		private Map itsScanFilePathTabIndexMap;
		
		//relative intensity settings, one entry per tab
		private boolean[] itsIsRelIntensityPercentCheckList;
		private double[] itsRelIntensityValueList;
		private String[] itsRelIntensityOperatorList;
		
		private boolean aIsMSLevelOne = false;
		
		/**
		 * Rebuilds the model of the table in the selected tab from its scan data.
		 */
		private void resetTableModel() 
		{
			int selIndex = itsTabbedPane.getSelectedIndex();
			String fileName = (String)itsSelFileNameList.get(selIndex);
			
			Map scanDataMap = (Map)itsScanDataMap.get(fileName); 
			
			String tempFileName = fileName;
			
			// When a fid file name is set, it replaces the tab's file name as the key into the
			// already-loaded map, so every tab shares one already-loaded list.
			if(!itsActualFidFileName.equals(""))
				tempFileName = itsActualFidFileName;
				
			List alreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(tempFileName);
		
			JTable scanTable = (JTable) itsTablesList.get(selIndex);
			// The pending edit is committed before the old model is replaced, because the replaced
			// model is discarded with the edit.
			updateCellEditedValue_IfAny(scanTable);
			
				
			MyTableModel tableModel = new MyTableModel(new Vector(), createColumnNameVector());

			// The flag is cleared before the rows are built so that createRowVector starts fresh
			// for this table.
			aIsMSLevelOne = false;

				
			tableModel.setModel(createRowVector(scanDataMap, alreadySelScanNoList, fileName));
			
						
			scanTable.setModel(tableModel);

					
			// The glycopeptide and structure node layout uses its own column setup. Any other
			// table gets its header set again, is told its data changed, and then goes through the
			// reset overload with false.
			if(isStructNodeSel || isGlycoPeptideCase)
			{
				createTableForGlycoPeptideCase(scanTable);
			}
			else
			{	
				JTable table = scanTable;
				
				
				setTableHeaderProperties(table);
				
				((PDefaultTableModel) table.getModel()).fireTableDataChanged();
				
				resetTableModel(false);
		
			}
			
			
		}
			
		
		/**
		 * Method for setting the size and location of the dialog and showing it
		 */
		protected void setLayout()
		{
			
			// The dialog takes 90% of the screen width; for example, a 1920-pixel screen gives
			// 1728. The height is fixed, and resizing is turned off so the layout does not change.
			int width = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.9);
			
			if(isGlycoPeptideCase || isStructNodeSel)
				setSize(new Dimension(width, 400));
			else
				setSize(new Dimension(width, 480));
			
			setResizable(false);
			setLocation(itsTopFrame.getHorizontalLocation(getSize()), 
					itsTopFrame.getVerticalLocation(getSize()));

			// setVisible is the last call so the dialog appears only after its size and location
			// are set.
			setVisible(true);
			
		}
		
		/**
		 * Button Panel for the closing pane of the Dialog box.
		 * @return JPanel
		 */
		private JPanel createButtonPanel()
		{			
			
			itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
			itsLoadScanButton.setMnemonic(KeyEvent.VK_L);	
			
			itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			
			itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
			itsCancelButton.setMnemonic(KeyEvent.VK_C);
			
			itsSelectAllButton.addActionListener(itsBtnListener);
			itsCancelButton.addActionListener(itsBtnListener);
			itsLoadScanButton.addActionListener(itsBtnListener);
			
			itsLoadScanButton.setSize(new Dimension(50,50));
			
			itsResetButton = new JButton(MenuBundle.getValue("RESET"));
			itsResetButton.setMnemonic(KeyEvent.VK_R);
			itsResetButton.addActionListener(itsBtnListener);			
			itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());
						
			
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
						
			String[] msTypes = {"1","2","3","4","5","6","7","8","9"};
			//This is for normal tabs
			JComboBox msTypeSelectionCombo = new JComboBox(msTypes);

			msTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
			// The combo holds MS levels 1 to 9, so the level maps to index level - 1. The default
			// itsMSType of 2 selects "2".
			msTypeSelectionCombo.setSelectedIndex(itsMSType - 1);
			// The combo starts disabled because "Show all" is selected first in initGUI.
			msTypeSelectionCombo.setEnabled(false);
			
			// Only slot 0 is filled here, so the combo and radio button arrays must have been
			// allocated before this panel is built.
			itsMsTypeComboList[0] = msTypeSelectionCombo;
			itsShowOnlyRadioBtnList[0] = itsShowOnlyRadioButton;
			itsMSTypeCombo = itsMsTypeComboList[0];
			
			System.out.println("itsMSTypeCombo==>"+itsMSTypeCombo);
			itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];
			itsMSTypeCombo.addActionListener(itsBtnListener);

			
			JPanel tempPanel = new JPanel();
			
			tempPanel.add(itsShowAllRadioButton);
			tempPanel.add(new JLabel("      "));
			tempPanel.add(itsShowOnlyRadioButton);
			tempPanel.add(msTypeSelectionCombo);
			tempPanel.add(new JLabel("only"));
			
						
			buttonPanel.add(tempPanel);
			
			buttonPanel.add(Box.createRigidArea(new Dimension(100,0)));
			
				
			
			tempPanel = new JPanel(new FlowLayout());
			
			// Reset and Select All are hidden for the glycopeptide and structure node cases, whose
			// tables have no column 9 to check.
			if(!(isStructNodeSel || isGlycoPeptideCase))
			{
				tempPanel.add(itsResetButton);				
			
				tempPanel.add(itsSelectAllButton);
			}
			
			tempPanel.add(itsLoadScanButton);
			
			// The Cancel button is left out when the dialog is opened from a structure tree node,
			// so Load is the only button there.
			if(!isStructNodeSel)				
				tempPanel.add(itsCancelButton);
			
			buttonPanel.add(tempPanel);
			
			return buttonPanel;
		}
			
		/**
		 * Method for initializing all the components of the GUI.
		 */	
		private void initGUI()
		{	
			
			JPanel mainPanel = new JPanel(new BorderLayout());									
					
			
			itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
			itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
			
			itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
			itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);					
			itsShowAllRadioButton.addActionListener(itsBtnListener);
			itsShowOnlyRadioButton.addActionListener(itsBtnListener);
						
			ButtonGroup buttonGroup = new ButtonGroup();
			
			buttonGroup.add(itsShowOnlyRadioButton);
			buttonGroup.add(itsShowAllRadioButton);	
			
			// "Show all" is the default. Both radio buttons share one group, so only one can be
			// selected at a time.
			itsShowAllRadioButton.setSelected(true);
			itsTablesList = new ArrayList();
			itsScanFilePathTabIndexMap = new HashMap();
			
			if(!isStructNodeSel && !isGlycoPeptideCase)	
				mainPanel.add(createTopPanel(), BorderLayout.NORTH);
			
			if(itsIsMultipleFileUpload)
			{			
				itsSelFileNameList = new ArrayList();
					
				itsTabbedPane = new JTabbedPane();
				itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());
				
				Iterator it = itsScanDataMap.keySet().iterator();
				int tabbedPanesNo = 0;
						
				while(it.hasNext())
				{
					String fileName = (String)it.next();
					
					Map scanDataMap = (Map)itsScanDataMap.get(fileName); 
					
					String tempFileName = fileName;
					
					if(!itsActualFidFileName.equals(""))
						tempFileName = itsActualFidFileName;
						
					List alreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(tempFileName);
						
					aIsMSLevelOne = false;
				
					createTable(createRowVector(scanDataMap, alreadySelScanNoList, fileName));
				
					JScrollPane scrollPane = new JScrollPane(itsScanTable);
				
					itsScanTable.setRowSelectionAllowed(true);
			
					itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					itsScanTable.setColumnSelectionAllowed(false);	
									
					JPanel innerPanel = new JPanel(new BorderLayout());
					
					innerPanel.setBorder(BorderFactory.createEtchedBorder());
			
					innerPanel.add(createRadioBtnPanel(tabbedPanesNo), BorderLayout.NORTH);
									
				
					innerPanel.add(scrollPane, BorderLayout.CENTER);
					
					if(!(isGlycoPeptideCase || isStructNodeSel))
						innerPanel.add(createTabSpecificBtnPanel(tabbedPanesNo), BorderLayout.SOUTH);
				
			
					if(itsActualFidFileName.equals(""))
						itsTabbedPane.addTab(fileName, innerPanel);
					else
						itsTabbedPane.addTab(itsActualFidFileName, innerPanel);				
			
					itsTablesList.add(itsScanTable);
					
					itsSelFileNameList.add(fileName);
					
					// Tab indexes are given in the iteration order of itsScanDataMap's keys, and
					// itsScanFilePathList is read with the same index. The two lists are only
					// paired correctly if the path list was built in that same order.
					itsScanFilePathTabIndexMap.put((String)itsScanFilePathList.get(tabbedPanesNo), tabbedPanesNo);	
					
					if(!isStructNodeSel && !isGlycoPeptideCase)
					{
						// The relative intensity arrays are indexed by tab number and must already
						// hold at least one entry per file; they are not allocated here.
						itsIsRelIntensityPercentCheckList[tabbedPanesNo] = false;
						itsRelIntensityValueList[tabbedPanesNo] = 0.0d;
						itsRelIntensityOperatorList[tabbedPanesNo] = ">=";
					}
					
					tabbedPanesNo++;
					
					
				}	
				
				// There is one select-all flag per tab, and each starts as false.
				itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];
				
				for(int i=0;i<itsTabbedPane.getTabCount();i++)
					itsIsSelectAll[i] = false;				
				
				mainPanel.add(itsTabbedPane, BorderLayout.CENTER);
			}
			else
			{
				// In the single-file case there is no tabbed pane and itsSelFileNameList is never
				// created, so code that reads the selected tab must check itsIsMultipleFileUpload
				// first.
				createTable(createRowVector());
				
				JScrollPane scrollPane = new JScrollPane(itsScanTable);
				
				itsScanTable.setRowSelectionAllowed(true);
								
				itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				itsScanTable.setColumnSelectionAllowed(false);	
				
				mainPanel.add(scrollPane, BorderLayout.CENTER);
				
				itsTablesList.add(itsScanTable);
			}
			
			mainPanel.add(createOKCancelButtonPanel(), BorderLayout.SOUTH);			
			
			getContentPane().add(mainPanel);
			// Enter starts Load Scan.
			getRootPane().setDefaultButton(itsLoadScanButton);			
			
					
		}
		
		/**
		 * Method for creating the scan table and filling it with the given rows.
		 */
		
		private void createTable(Vector theRowDataVector)
		{
			
			Vector columnNameVector = createColumnNameVector();	
			Vector rowDataVector;
			
			rowDataVector = theRowDataVector;
						
			itsScanTable = new JTable(new MyTableModel(new Vector(), columnNameVector))
			{
				public void setModel(TableModel dataModel)
				{
					super.setModel(dataModel);	
					
					if(!isGlycoPeptideCase && !isStructNodeSel)
					{
						// Columns 2 and 4 get their editors again on every model swap: a new model
						// rebuilds the column model, which drops any editor set before, so the
						// editors set in createTable alone would not last past the first
						// resetTableModel.
						getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
						getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));
					}												
				}
			};
			
			
			((PDefaultTableModel)itsScanTable.getModel()).setModel(rowDataVector);			
			
			itsScanTable.getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
			itsScanTable.getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));			
					
			if(isGlycoPeptideCase || isStructNodeSel)
				createTableForGlycoPeptideCase(itsScanTable);			
			
			setTableHeaderProperties(itsScanTable);			
		}
	
		/** Method to create column name vector
		 * @return column name vector
		 */
		private Vector createColumnNameVector()
		{
			Vector colNameVector =  new Vector();
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
			
			if(!isStructNodeSel && !isGlycoPeptideCase)
			{
				colNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));
				colNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));
			}
			else
			{
				colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));	
			}
						
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MASS_ANALYZER"));
			colNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_BASE_PEAK_INTENSITY"));
				
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_TOTAL_ION_CURRENT"));
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));
			
			return colNameVector;
		}
	
		
		class MyTableModel extends PDefaultTableModel
		{		
			
			public MyTableModel(Vector theRowData, Vector theColVector)
			{
				super(theRowData, theColVector);
			}
			
			public Class getColumnClass(int column)
			{
				
				//if first row's value of a column is null, return null
				if(getValueAt(0, column)!= null)
					return getValueAt(0, column).getClass();
				else
					return null;
			}
				
			
	       public boolean isCellEditable(int row, int col)
	        {
	    	   if(!isGlycoPeptideCase && !isStructNodeSel)
	    	   {
	    			   // In the normal layout the table has ten columns, and columns 2, 4 and 9
	    			   // are editable; selectAll and clearAll write only to column 9. The
	    			   // glycopeptide and structure node layout drops one charge column, so its
	    			   // last editable column is 8.
	    			   if((col == 2) || (col == 4) || (col == 9)) 
	    				   return true;
	    	   }
	    	   else
	    		   if(col == 8) return true;
	    	   
	    	   return false;
	        }
	       
	       /**updates the value at the last selected table if any and sorts the table.*/
			public int sortColumn(int theCol)
			{
				// Any pending cell edit in the selected tab is committed before sorting so the
				// typed value moves with its row. Errors are swallowed, so sorting still runs in
				// the single-file case when there is no tabbed pane.
				try
				{
					int selIndex = itsTabbedPane.getSelectedIndex();
					
					JTable scanTable;
					
					if(!itsTablesList.isEmpty())
					{
						scanTable = (JTable) itsTablesList.get(selIndex);
						if(scanTable!=null)
						{							
							updateCellEditedValue_IfAny(scanTable);
							
						}
					}
					
				}
				catch(Exception exp){}
				
			
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					// Column 3 is never sorted in the normal layout; the call returns the column
					// index unchanged and leaves the header as it was.
					if(theCol != 3)
					{
						setHeaderProperties(theCol);
						
						getRowComparator().setFromScanDlg(true);
						getRowComparator().setIsLoadThermoScanDialog(true);
						
						sort(theCol, theCol);
					}
					else
						return theCol;
				}
				
				
				return theCol;
	        		
			}
	    
		}
		
		/**
		 * This is a method which handels actions for button "Select All". All the check boxes in 
		 * the table gets checked.
		 */
		private void selectAll()
		{
			if(itsIsMultipleFileUpload)
			{
				// Only the selected tab is changed, and its flag in itsIsSelectAll is updated to
				// match.
				int selIndex = itsTabbedPane.getSelectedIndex();
				
				itsIsSelectAll[selIndex] = true;
				
				JTable scanTable = (JTable) itsTablesList.get(selIndex);
								
				PDefaultTableModel model = (PDefaultTableModel) scanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				// Every row is checked, including rows whose scans were loaded before.
				for(int i=0;i<rowVector.size();i++)			
					scanTable.getModel().setValueAt(new Boolean(true), i, 9);
			}
			else
			{
				PDefaultTableModel model = (PDefaultTableModel) itsScanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				for(int i=0;i<rowVector.size();i++)			
					itsScanTable.getModel().setValueAt(new Boolean(true), i, 9);
			}
			
		}
		
		/**
		 * All the check boxes in the table are unchecked. 
		 */
		private void clearAll()
		{			
			if(itsIsMultipleFileUpload)
			{
				int selIndex = itsTabbedPane.getSelectedIndex();
				
				itsIsSelectAll[selIndex] = false;
				
				JTable scanTable = (JTable) itsTablesList.get(selIndex);
								
				PDefaultTableModel model = (PDefaultTableModel) scanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				for(int i=0;i<rowVector.size();i++)			
					scanTable.getModel().setValueAt(new Boolean(false), i, 9);
			}
			else
			{
				PDefaultTableModel model = (PDefaultTableModel) itsScanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				for(int i=0;i<rowVector.size();i++)			
					itsScanTable.getModel().setValueAt(new Boolean(false), i, 9);
			}
			
		}
		
		public boolean isMSOnlySelected()
		{
			return itsShowOnlyRadioButton.isSelected();
		}
		
		public boolean isShowAllSelected()
		{
			return itsShowAllRadioButton.isSelected();
		}

		
	}

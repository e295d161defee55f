package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LoadThermoRAWScanDialog extends PAbstractDlg
{
	private JRadioButton itsShowOnlyRadioButton;
	private JTable itsScanTable;
	private Map itsScanDataMap = new HashMap();
	public boolean isLoadScan = false;
	private boolean isStructNodeSel = false;
	private boolean itsIsMultipleFileUpload = false;
	private List itsTablesList;
	private List itsAlreadySelScanNoList = new ArrayList();
	private List itsToBeAddedInTreeProfileNoListsList;
	private boolean isGlycoPeptideCase;
	private ButtonGroup itsRadioButtonGroup ;
	private JRadioButton itsRadioButton;
	private int itsMSType=2;
	private boolean aIsMSLevelOne = false;
	private Map itsMSLevelMapForLCMS=new HashMap();

	public List getToBeAddedInTreeProfileNoListsList()
	{
		return itsToBeAddedInTreeProfileNoListsList;
	}

	//Create Row Vector for data view table
	private Vector createRowVector()
	{
		Vector aRowDataVector = new Vector();
		Iterator aIterator = itsScanDataMap.keySet().iterator();
		//for formating RT , total and base peak intensities
		DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
		while (aIterator.hasNext())
		{
			//Creating Row Vector(combining the cell values in vectors)
			Vector aRowVector = new Vector();
			// Keys must print as integers, and get() with an Integer only finds them if the map is
			// keyed by Integer.
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData) itsScanDataMap.get(aScanNo);
			//Accordingly adding value to the Row vectors
			//Scan No.
			aRowVector.add("" + aScanNo);
			//MS level
			if (aScanData.getMSLevel() > 0)
			{
				aRowVector.add("" + new Integer(aScanData.getMSLevel()));
			}
			else
			{
				aRowVector.add("");
			}
			//Precursor ion m/z
			if (aScanData.getPrecursorMZ() > 0.0)
			{
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			}
			else
			{
				aRowVector.add("");
			}
			//Charge state list
			if (aScanData.getChargeStateList() != null)
			{
				String aChargeListString = aScanData.getChargeStateList().toString().trim();
				// Strips the brackets from List.toString, e.g. [2, 3] becomes "2, 3"; an empty
				// list gives "[]", so the column is "".
				aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
				aRowVector.add(aChargeListString);
				if (!aScanData.getChargeStateList().isEmpty())
				{
					aRowVector.add(aScanData.getDefaultChargeState()+"");
				}
				else
				{
					aRowVector.add("");
				}
			}
			else
			{
				aRowVector.add("");
				aRowVector.add("");
			}
			//Mass Analyzer type
			aRowVector.add(aScanData.getThermoMassAnalyzerType());
			//Retention time
			if (aScanData.getRetentionTime() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
			}
			else
			{
				aRowVector.add("");
			}
			//Base peak Intensity
			if (aScanData.getBasePeakIntensity() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
			}
			else
			{
				aRowVector.add("");
			}
			//Total ion Current
			if (aScanData.getTotalIonCurrent() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
			}
			else
			{
				aRowVector.add("");
			}
			if(isGlycoPeptideCase || isStructNodeSel)
			{
				// The field is overwritten for every row, so it only ever refers to the last row's
				// button.
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				aRowVector.add(itsRadioButton);
				// Adding each button to the group keeps at most one scan selected.
				itsRadioButtonGroup.add(itsRadioButton);
			}
			else
			{
				if(itsAlreadySelScanNoList.contains(aScanNo))
				{
					aRowVector.add(new Boolean(true));
				}
				else
				{
					aRowVector.add(new Boolean(false));
				}
			}
			
			// With the filter on, only MS level 2 rows are kept; the row is still built first.
			if (itsShowOnlyRadioButton.isSelected())
			{
				if (aScanData.getMSLevel() == 2)
				{
					aRowDataVector.add(aRowVector);
				}
			}
			else
			{
				aRowDataVector.add(aRowVector);
			}
		}
		return aRowDataVector;
	}
	
	//Create Row Vector for data view table
	private Vector createRowVector(Map theScanDataMap,List theAlreadySelScanNoList,String theFileName)
	{
		Vector aRowDataVector = new Vector();
		Iterator aIterator = theScanDataMap.keySet().iterator();
		//for formating RT , total and base peak intensities
		DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
		while (aIterator.hasNext())
		{
			//Creating Row Vector(combining the cell values in vectors)
			Vector aRowVector = new Vector();
			// Keys must print as integers, and get() with an Integer only finds them if the map is
			// keyed by Integer.
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData) theScanDataMap.get(aScanNo);
			//Accordingly adding value to the Row vectors
			//Scan No.
			aRowVector.add("" + aScanNo);
			//MS level
			if (aScanData.getMSLevel() > 0)
			{
				aRowVector.add("" + new Integer(aScanData.getMSLevel()));
				//Remember per file whether an MS level 1 scan was found
				if(aScanData.getMSLevel() == 1 && !aIsMSLevelOne)
				{
					aIsMSLevelOne = true;
					itsMSLevelMapForLCMS.put(theFileName, aIsMSLevelOne);
				}
				else
				{
					itsMSLevelMapForLCMS.put(theFileName, aIsMSLevelOne);
				}
			}
			else
			{
				aRowVector.add("");
			}
			//Precursor ion m/z
			if (aScanData.getPrecursorMZ() > 0.0)
			{
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			}
			else
			{
				aRowVector.add("");
			}
			//Charge state list
			if(aScanData.getChargeStateList() != null && !aScanData.getChargeStateList().isEmpty())
			{
				List aList = aScanData.getChargeStateList();
				// A first charge entry of the string "0" leaves both charge columns blank instead
				// of listing it.
				if(aList.get(0).equals("0"))
				{
					aRowVector.add("");
					aRowVector.add("");
				}
				else
				{
					String aChargeListString = aScanData.getChargeStateList().toString().trim();
					// Strips the brackets from List.toString, e.g. [2, 3] becomes "2, 3"; this
					// relies on the list printing with enclosing brackets.
					aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
					aRowVector.add(aChargeListString);
					if(!isGlycoPeptideCase && !isStructNodeSel)
					{
						if (!aScanData.getChargeStateList().isEmpty())
						{
							aRowVector.add(aScanData.getDefaultChargeState()+"");
						}
						else
						{
							aRowVector.add("");
						}	
					}
					
				}
			} 
			else 
			{
				aRowVector.add("");
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					aRowVector.add("");	
				}
				
			}
			//Mass Analyzer type
			aRowVector.add(aScanData.getThermoMassAnalyzerType());
			//Retention time
			if (aScanData.getRetentionTime() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
			}
			else
			{
				aRowVector.add("");
			}
			//Base peak Intensity
			if (aScanData.getBasePeakIntensity() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
			}
			else
			{
				aRowVector.add("");
			}
			//Total ion Current
			if (aScanData.getTotalIonCurrent() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
			}
			else
			{
				aRowVector.add("");
			}
			// In this case the default charge column is skipped, so the radio button lands at
			// index 8, which isRadioBttnSel reads as a JRadioButton; in the checkbox case the
			// Boolean sits at index 9.
			if(isGlycoPeptideCase || isStructNodeSel)
			{
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				//check in theAlreadySelScanNoList and accordingly set the radio button for that particular scanNo.
				if(theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
				{
					itsRadioButton.setSelected(true);
				}
				else
				{
					itsRadioButton.setSelected(false);
				}
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			else
			{
				if(theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
				{
					aRowVector.add(new Boolean(true));
				}
				else
				{
					aRowVector.add(new Boolean(false));
				}
				
				//Precursor ion m/z
				if(aScanData.getPrecursorMZ() > 0.0)
				{
					aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
				}
				else
				{
					aRowVector.add("");
				}
				//Charge state list
				if(aScanData.getChargeStateList() != null  && !aScanData.getChargeStateList().isEmpty())
				{
					List aList = aScanData.getChargeStateList();
					if(aList.get(0).equals("0"))
					{
						aRowVector.add("");
						aRowVector.add("");	
					}
					else
					{
						String aChargeListString = aScanData.getChargeStateList().toString().trim();
						aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
						aRowVector.add(aChargeListString);
						if (!aScanData.getChargeStateList().isEmpty())
						{
							aRowVector.add(aScanData.getDefaultChargeState());
						}
						else
						{
							aRowVector.add("");
						}	
					}
				}
				else
				{
					aRowVector.add("");
					aRowVector.add("");
				}
			}
			
			// With the filter on, only rows whose MS level equals itsMSType (2 unless changed) are
			// kept.
			if (itsShowOnlyRadioButton.isSelected())
			{
				if (aScanData.getMSLevel() == itsMSType)
				{
					aRowDataVector.add(aRowVector);
				}
			}
			else
			{
				aRowDataVector.add(aRowVector);
			}
		}
		return aRowDataVector;
	}

	/**
	 * This method checks that checkBoxes are selected or not
	 */
	private boolean isCheckboxesSelcted()
	{
		boolean isChekBoxesSelected = false;
		if(itsIsMultipleFileUpload)
		{
			//Multiple raw data tables
			for(int aSelIndex=0;aSelIndex<itsTablesList.size();aSelIndex++)
			{
				JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
				PDefaultTableModel aTableModel=(PDefaultTableModel)aScanTable.getModel();
				for(int i=0;i<aTableModel.getDataVector().size();i++)
				{
					// Column 9 holds the checkbox Boolean; the first true ends the search.
					if(aScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
						return true;
					}
				}
			}
		}
		else
		{
			PDefaultTableModel aTableModel=(PDefaultTableModel) itsScanTable.getModel();
			for(int i=0;i<aTableModel.getDataVector().size();i++)
			{
				if(itsScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
					return true;
				}
			}
		}
		
		// Reached only when no row in any table is ticked, including when there are no rows or
		// tables.
		return isChekBoxesSelected;
	}
	
	/**
	 * This method checks that radioButton is selected or not
	 */
	private boolean isRadioBttnSel()
	{
		boolean isRadioBttnSel = false;
		if(itsIsMultipleFileUpload)
		{
			//Multiple raw data tables
			for(int aSelIndex=0;aSelIndex<itsTablesList.size();aSelIndex++)
			{
				JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
				PDefaultTableModel aTableModel=(PDefaultTableModel)aScanTable.getModel();
				for(int i=0;i<aTableModel.getDataVector().size();i++)
				{
					if(isGlycoPeptideCase || isStructNodeSel)
					{
						// Column 8 must hold a JRadioButton here, or the cast throws
						// ClassCastException.
						if(((JRadioButton)(aScanTable.getModel().getValueAt(i,8))).isSelected()) {
							return true;
						}
					}
					else
					{
						if(aScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
							return true;
						}	
					}
				}
			}
		}
		else
		{
			PDefaultTableModel aTableModel=(PDefaultTableModel) itsScanTable.getModel();
			for(int i=0;i<aTableModel.getDataVector().size();i++)
			{
				if(isGlycoPeptideCase || isStructNodeSel)
				{
					if(((JRadioButton)(itsScanTable.getModel().getValueAt(i,8))).isSelected()) {
						return true;
					}
						
				}
				else
				{
					if(itsScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
						return true;
					}	
				}
			}
		}
		
		// False when nothing is selected or there are no rows.
		return isRadioBttnSel;
	}



	/**
	 * This method will create Table For Glycopeptide case(when radio button is present on Index 8)
	 * @return Table
	 */
	private JTable createTableForGlycoPeptideCase(JTable theTable)
	{
		JTable aGlycoPeptideTable = theTable;
		aGlycoPeptideTable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent theMouseEvent)
			{
				// The radio renderer derives the button state from the row selection, so the table
				// is repainted after each mouse or key action to keep the buttons in step.
				repaint();
			}
		});
		aGlycoPeptideTable.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent theMouseEvent)
			{
				repaint();
			}
		});
		aGlycoPeptideTable.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				repaint();
			}
			public void keyPressed(KeyEvent e)
			{
				repaint();
			}		
		});
		// Single selection matches the button group: one selected row means one selected radio
		// button.
		aGlycoPeptideTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Column reordering is off because other code reads the radio and checkbox cells by fixed
		// index 8 and 9.
		aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);
		//Set Cell Renderer and Editor for 9th column for Radiobutton
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).setCellEditor(new RadioButtonEditor(new JCheckBox()));
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).setCellRenderer(new RadioButtonRenderer());
		return aGlycoPeptideTable;
	}
	
	public boolean isLoadScan()
	{
		return isLoadScan;
	}

	public void setIsLoadScan(boolean theIsLoadScan)
	{
		isLoadScan = theIsLoadScan;
	}
	
	// RadioButtonRenderer Class
	class RadioButtonRenderer implements TableCellRenderer
	{

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// A null cell renders as nothing.
			if (value == null)
				return null;
			// The button's selected state follows row selection, not the value stored by the
			// editor.
			if (isSelected)
			{
				((JRadioButton) value).setBackground(table.getSelectionBackground());
				((JRadioButton) value).setSelected(true);
			}
			else
			{
				((JRadioButton) value).setBackground(Color.white);
				((JRadioButton) value).setSelected(false);
			}
			
			return (Component) value;
		}
	}

	// RadioButtonEditor internal class for the cell editor
	class RadioButtonEditor extends DefaultCellEditor
	{
		private JRadioButton button;
		public RadioButtonEditor(JCheckBox checkBox)
		{
			super(checkBox);
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			if (value == null)
			{
				return null;
			}
			// The button is kept so getCellEditorValue writes the same JRadioButton instance back
			// into the model.
			button = (JRadioButton) value;
			return (Component) value;
		}
		public Object getCellEditorValue()
		{
			return button;
		}
	}
	
	//Action performed on radio button
	public class RadioButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			repaint();
			// The background is only updated when the single-table field is set.
			if (itsScanTable != null)
				((JRadioButton) actionEvent.getSource()).setBackground(itsScanTable.getSelectionBackground());
		}
	}

	
}

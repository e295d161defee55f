/*
 * Builds a Swing panel that shows one MS profile as a table, one row per m/z value. The
 * constructor reads parallel lists from the profile list. It picks columns from the file type
 * reported by the TopFrame's profile manager, the profile type and how many lists were passed,
 * then fills a PDefaultTableModel row by row in that column order. Two helper methods use
 * PAppDataBase query templates to collect the precursor m/z values of child profiles. An inner
 * renderer stripes the rows, and showMSPanel can host the panel in its own frame.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class MSProfilePanel extends JPanel {
	private JTable itsTable;
	private JScrollPane itsScrollPane;
	private PDefaultTableModel itsTableModel;
	/**
	 * Copy of the profile type given to the constructor; the default of 1 remains only when the
	 * no-argument constructor is used.
	 */
	private int itsProfileType=1;

	public MSProfilePanel() {
	}

	/**
	 * Index 0 of theMsProfileList holds the m/z values and index 1 the intensities, both as
	 * Doubles. Index 2, when present, holds either charge states or average charges, and with more
	 * than three lists the last two are read as retention times and ion types. One row is built
	 * per m/z entry and every other list is read at the same index, so each must be at least as
	 * long as the m/z list.
	 */
	public MSProfilePanel(TopFrame theTopFrame, List theMsProfileList,int theProfileNumber,int theProfileType) {
		setLayout(new BorderLayout());
		itsProfileType=theProfileType;
		List aMbYZList = (List) theMsProfileList.get(0);
		List aIntensityList = (List) theMsProfileList.get(1); 
		List aAverageChargeList = null;
		List aProductIonChargeStateList = null;
		List aRetentionTimeList = null;
		List aIonTypeList = null;
		// The file type and the charge-state flag are looked up per profile number and decide
		// which columns appear below.
		String aFileType = ((MSProfileModule)theTopFrame.getProfileManager().getProfileModule()).getFileType(theProfileNumber);
		boolean isToIncludeProductIonChargeState = theTopFrame.getProfileManager().getIsToIncludeProductIonChargeState(theProfileNumber);
		// Index 2 is taken as product-ion charge states when the flag is set and either the type
		// is 7 or a third list exists; otherwise it is taken as average charges for type 6 or when
		// a third list exists. For example, type 7 with only two lists and the flag set makes
		// get(2) throw, the catch logs it, and the charge list stays null, so its column is filled
		// with blanks.
		try {
			if ((aFileType != null) && aFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")) 
					&& (theMsProfileList.size() > 2) && isToIncludeProductIonChargeState) {
				aProductIonChargeStateList = (List) theMsProfileList.get(2); 
			}if (((theProfileType == 7) || (theMsProfileList.size() > 2)) && isToIncludeProductIonChargeState) {
				aProductIonChargeStateList = (List) theMsProfileList.get(2);
			}else if ((theProfileType == 6) || (theMsProfileList.size() > 2)) {
				aAverageChargeList = (List) theMsProfileList.get(2);
			}
			
		} catch (Exception theEx) {
			theEx.printStackTrace(); 
			System.err.println("Exception in MSProfilePanel " + theEx.getMessage());
		} 
		List aChildPrecursorMbyZList = null;
		int aTotalMyZ = aMbYZList.size(); 
		Vector aDataVector = new Vector ();
		Vector aNameVector = new Vector();
		// Agilent CEF layout is S.No., m/z, optional retention time and ion mode, intensity, then
		// charge state; the charge-state column is always present and holds a blank when no charge
		// list was picked.
		if (aFileType != null && aFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
			aNameVector.add("S.No.");
			aNameVector.add("m/z");
			if(theMsProfileList.size() > 3) {
				aNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
				aNameVector.add(MenuBundle.getValue("ION_MODE"));
				// Retention times and ion types are taken from the last two positions of the list,
				// whatever its length beyond three.
				aRetentionTimeList = (List) theMsProfileList.get(theMsProfileList.size()-2);
				aIonTypeList = (List) theMsProfileList.get(theMsProfileList.size()-1); 
			} 
			aNameVector.add("Intensity");
			aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));

			Vector aRowVector = null;
			Double aMbyZ = null;
			for (int i = 0;i < aTotalMyZ; i++) {
				aRowVector = new Vector(); 
				// Serial numbers are 1-based, so the first peak shows 1.
				aRowVector.add(new Integer(i+1)); 
				// m/z and intensity pass through Utility.getFourDigitDecimalFormattedValue and are
				// stored back as Double, so these cells hold numbers.
				aMbyZ  = new Double(Utility.getFourDigitDecimalFormattedValue(((Double)aMbYZList.get(i)).doubleValue())); 
				aRowVector.add(aMbyZ); 
				if(theMsProfileList.size() > 3 && aRetentionTimeList != null && aIonTypeList != null) {
					// A retention time whose text is exactly "0.0" shows as a blank cell; any
					// other text is parsed as a Float, so "12.5" becomes 12.5 and text such as "0"
					// still shows 0.0.
					if (!aRetentionTimeList.get(i).toString().trim().equals("0.0") ) {
						aRowVector.add(new Float(Float.parseFloat(aRetentionTimeList.get(i).toString())));
					}else {
						aRowVector.add("");
					}
					aRowVector.add(aIonTypeList.get(i)); 
				}  
				aRowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(((Double)aIntensityList.get(i)).doubleValue()))); 
				if (aProductIonChargeStateList != null && !aProductIonChargeStateList.isEmpty()) {
					// Charge states are parsed from each entry's text, so "2" becomes Integer 2; a
					// non-numeric entry throws NumberFormatException out of the constructor, since
					// this is outside the try block.
					aRowVector.add(new  Integer(Integer.parseInt(aProductIonChargeStateList.get(i).toString())));
				}else {
					aRowVector.add("");
				}
				aDataVector.add(aRowVector);
				aRowVector = null;
			}
		} else {
			// The non-CEF layout puts intensity third. Charge state, retention time and ion mode
			// follow when there are more than three lists. Otherwise at most one column follows,
			// labelled charge state or average charge by the same tests used to choose the list at
			// index 2.
			aNameVector.add("S.No.");
			aNameVector.add("m/z");
			aNameVector.add("Intensity");
			if(theMsProfileList.size() > 3) {
				aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
				aNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
				aNameVector.add(MenuBundle.getValue("ION_MODE"));
				aRetentionTimeList = (List) theMsProfileList.get(theMsProfileList.size()-2);
				aIonTypeList = (List) theMsProfileList.get(theMsProfileList.size()-1);
			} else {
				if (((theProfileType == 7) || (theMsProfileList.size() > 2)) && isToIncludeProductIonChargeState) {
					aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
				}else if ((theProfileType == 6) || (theMsProfileList.size() > 2)) {
					aNameVector.add(MenuBundle.getValue("AVERAGE_CHARGE"));
				}
			}

			// Only type 2 queries the database for the child profiles' precursor m/z values.
			if (theProfileType == 2){
				aChildPrecursorMbyZList = getChildPrecursorMbyZ(theProfileNumber);
			}   
			for (int i = 0;i < aTotalMyZ; i++) { 
				Vector aRowVector = new Vector();
				aRowVector.add(new Integer(i+1)); 
				double aMbyzValue = ((Double)aMbYZList.get(i)).doubleValue();
				Double aMbyZ = new Double(Utility.getFourDigitDecimalFormattedValue(aMbyzValue));
				aRowVector.add(aMbyZ);
				double aIntensityValue = ((Double)aIntensityList.get(i)).doubleValue();  
				aRowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(aIntensityValue)));
				// With more than three lists the cells follow the header order: charge state
				// (blank without a charge list), retention time, then ion type.
				if(theMsProfileList.size() > 3 && aRetentionTimeList != null && aIonTypeList != null) {  
					if (aProductIonChargeStateList != null && !aProductIonChargeStateList.isEmpty()) {
						int aChargeStateValue = Integer.parseInt(aProductIonChargeStateList.get(i).toString());
						aRowVector.add(new Integer(aChargeStateValue));
					}else {
						aRowVector.add("");
					}
					if (!aRetentionTimeList.get(i).toString().trim().equals("0.0")) {
						aRowVector.add(new Float(Float.parseFloat(aRetentionTimeList.get(i).toString())));
					}else {
						aRowVector.add("");
					}
					aRowVector.add(aIonTypeList.get(i)); 
				}else if (((theProfileType == 7) || (theMsProfileList.size() > 2)) && isToIncludeProductIonChargeState){
					if (aProductIonChargeStateList != null && !aProductIonChargeStateList.isEmpty()) {
						int aChargeStateValue = Integer.parseInt(aProductIonChargeStateList.get(i).toString());
						aRowVector.add(new  Integer(aChargeStateValue));
					}else {
						aRowVector.add("");
					}
				}else if ((theProfileType == 2) && (theMsProfileList.size() > 2)) {
					ArrayList aAverageChargeValue = (ArrayList)aAverageChargeList.get(i);
					aRowVector.add(Utility.getStringFromList(aAverageChargeValue));
				} else if((theProfileType == 6) && (theMsProfileList.size() > 2)) {
					double aAverageChargeValue = (((Double) aAverageChargeList.get(i)).doubleValue());
					aRowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(aAverageChargeValue)));
				} else if (theMsProfileList.size() > 2) {
					if (aAverageChargeList.get(i) instanceof ArrayList) {
						ArrayList aAverageChargeValue = (ArrayList)aAverageChargeList.get(i);
						aRowVector.add(Utility.getStringFromList(aAverageChargeValue));
					}else if (aAverageChargeList.get(i) instanceof Double) {
						double aAverageChargeValue = (((Double) aAverageChargeList.get(i)).doubleValue());
						aRowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(aAverageChargeValue)));
					}
				}
				aDataVector.add(aRowVector);
			} 
		} 
		itsTableModel = new PDefaultTableModel(aDataVector,aNameVector);
		itsTable = new JTable(itsTableModel);
		// Columns stay in place and row selection is off, so the index-based column layout built
		// above is what the user sees.
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setRowSelectionAllowed(false);
		TableCellRenderer renderer = new CustomTableCellRenderer();
		try{
			// Registered for Object.class, the renderer covers every column whose class falls back
			// to the Object renderer.
			itsTable.setDefaultRenderer(Object.class, renderer);
		}catch(Exception e ){
			e.printStackTrace();   
		}
		itsScrollPane = new JScrollPane(itsTable); 
		add(itsScrollPane, BorderLayout.CENTER); 
	}

	public void showMSPanel(){
		// Shows this panel in a new frame that is disposed on close; pack() after setSize resizes
		// the frame to the panel's preferred size.
		JFrame aframe = new JFrame("Submitted Profile ");
		aframe.setSize(156,256);
		aframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
		aframe.getContentPane().add(this);
		aframe.pack();
		aframe.show();
	}

	// This method is used to get the Precursor MbyZ value of all the child Profile of parent profile
	public List getChildPrecursorMbyZ(int theProfileNo) {
		// Fills the query template with the parent number, then for each returned row loads the
		// child's DefaultParameter by the number in column 1 and keeps its precursor m/z. A null
		// result set gives an empty list. An exception, including one raised for a child with no
		// parameters, is printed, and the values gathered so far are returned.
		List aChildPrecursorMbyZList = new ArrayList();
		String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
				"SEARCHPROFILE", "GET_SEL_PROFILE_QRY");
		java.util.HashMap aRMap = new java.util.HashMap();
		aRMap.put("#PARENTPROFILENO#", theProfileNo+"");
		try {
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
					aDefSrchParamQuery, aRMap);
			java.sql.ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);  // Execute the Query and get the result.
			if (aRSet != null) {
				while (aRSet.next()) {
					DefaultParameter aDefParamObj = getDefaultParameters(aRSet.getInt(1));
					double aPrecursorMbyZ = aDefParamObj.getPrecursorMbyZ();
					aChildPrecursorMbyZList.add(new Double(Utility.getFourDigitDecimalFormattedValue(aPrecursorMbyZ)));
				}
				return aChildPrecursorMbyZList;
			}
		} catch (Exception E) {
			E.printStackTrace();
		}
		return aChildPrecursorMbyZList;
	}


	// This method is used to get the DefaultParameter Object.
	public DefaultParameter getDefaultParameters(int theProfileNo) {
		// Fills the GET_DEFAULTPARAM_QRY template with the profile number and reads column 1 of
		// the result as a stored DefaultParameter. With several rows the last one wins; no rows, a
		// null result set or an SQLException all give null.
		java.sql.ResultSet aRSet = null;
		try {
			String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPROFILE", "GET_DEFAULTPARAM_QRY");  
			java.util.HashMap aRMap = new java.util.HashMap();
			aRMap.put("#PROFILENO#", theProfileNo+"");
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(
					aDefSrchParamQuery, aRMap);  
			aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery); 
			DefaultParameter aDefaultParamObj = null;
			boolean aFlag = false;
			if (aRSet != null) {
				while (aRSet.next()) {
					aDefaultParamObj = (DefaultParameter)aRSet.getObject(1);
					aFlag = true;
				}
				aRSet.close();
			}
			return ((aFlag == false) ? null : aDefaultParamObj);
		} catch (SQLException e) {
			return null;
		}
	}
	public boolean isRowAdded(){
		// True once the model holds at least one row, that is, when the m/z list was not empty.
		if(itsTableModel.getRowCount() > 0){
			return true;
		} else {
			return false;
		}
	}
	public PDefaultTableModel getMsProfileTableModel(){
		return itsTableModel;
	}

	public JTable getMsProfileTable(){
		return itsTable;
	}

	/**
	 * Stripes rows by index, even rows pale yellow and odd rows pale blue with black text, and
	 * swaps in Utility's selection colours when a cell is selected.
	 */
	public class CustomTableCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component cell = new JPanel();
			cell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			if (row % 2 == 0) {
				cell.setBackground(new java.awt.Color(255, 255, 234));
			} else {
				cell.setBackground(new java.awt.Color(237, 248, 255));
			}
			cell.setForeground(Color.black);
			if (isSelected) {
				cell.setForeground(Utility
						.getSelectionFGColor());
				cell.setBackground(Utility
						.getSelectionBGColor());
			}
			return cell;
		}
	}
	/**
	 * Returns the same table as getMsProfileTable.
	 */
	public JTable getTable() {
		return itsTable;
	}
}

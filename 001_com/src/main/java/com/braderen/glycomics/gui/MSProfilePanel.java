/*
 * Builds a read-only Swing table for one mass-spectrum profile. The input list holds m/z values at
 * element 0 and intensities at element 1. Later elements are read by position as charge states,
 * average charges, retention times and ion modes. The constructor picks the column headers and
 * fills the rows in one pass. It chooses between an Agilent CEF layout and a general layout by
 * comparing fileType with a bundle label, and the list size and profile type shape both. The model
 * and table are kept in fields for the getters, and two helpers look up child precursor m/z values
 * through the application database.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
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

public class MSProfilePanel extends JPanel
{

	private JTable itsTable;
	private JScrollPane itsScrollPane;
	/**
	 * Built only by the second constructor; isRowAdded and the getters read it, so they need that
	 * constructor to have run.
	 */
	private PDefaultTableModel itsTableModel;
	private int itsProfileType;

	/**
	 * Leaves the table, scroll pane and model unset, so the getters and isRowAdded have nothing to
	 * work on for a panel built this way.
	 */
	public MSProfilePanel() {
		itsProfileType = 1;
	}

	public MSProfilePanel(ProductTopFrame theTopFrame,
			List theMsProfileList,
			int theProfileNumber,
			int theProfileType,
			String fileType,
			boolean isToIncludeProductIonChargeState)
	{
		setLayout(new BorderLayout());
		itsProfileType = 1;
		itsProfileType = theProfileType;

		// Elements 0 and 1 must hold Double lists of at least the m/z list's length, since each
		// row reads both at the same index.
		List aMbYZList = (List)theMsProfileList.get(0);
		List aIntensityList = (List)theMsProfileList.get(1);

		List aAverageChargeList = null;
		List aProductIonChargeStateList = null;
		List aRetentionTimeList = null;
		List aIonTypeList = null;

		// Index 2 holds either product-ion charge states or average charges. If type 7 or 6 forces
		// get(2) on a list with fewer than three elements, the throw is logged here and both lists
		// stay null.
		try
		{
			if(fileType!=null
					&& fileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))
					&& theMsProfileList.size()>2
					&& isToIncludeProductIonChargeState)
			{
				aProductIonChargeStateList = (List)theMsProfileList.get(2);
			}

			// The include flag decides what index 2 means. With it set, type 7 or any list longer
			// than two reads charge states; without it, type 6 or a longer list reads average
			// charges. Whenever the CEF test above holds this test holds too, so both assign the
			// same list.
			if((theProfileType == 7 || theMsProfileList.size()>2)
					&& isToIncludeProductIonChargeState)
			{
				aProductIonChargeStateList = (List)theMsProfileList.get(2);
			}
			else if((theProfileType==6 || theMsProfileList.size()>2))
			{
				aAverageChargeList	= (List)theMsProfileList.get(2);
			}
		}
		catch(Exception theEx)
		{
			theEx.printStackTrace();
			System.err.println("Exception in MSProfilePanel " + theEx.getMessage());
		}

		List aChildPrecursorMbyZList = null;
		// The row count comes from the m/z list alone.
		int aTotalMyZ = aMbYZList.size();
		Vector aDataVector = new Vector();
		Vector aNameVector = new Vector();

		// CEF layout: S.No. and m/z, then retention time and ion mode when the list has more than
		// three elements, then intensity and a charge-state column that is always present and left
		// blank when no charge states were read.
		if(fileType!=null && fileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))
		{
			aNameVector.add("S.No.");
			aNameVector.add("m/z");
			if(theMsProfileList.size()>3)
			{
				aNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
				aNameVector.add(MenuBundle.getValue("ION_MODE"));
				// Retention time and ion mode are always the last two elements. Example: a
				// five-element list reads them from indices 3 and 4; with four elements, index 2
				// is also the list read above as charges.
				aRetentionTimeList = (List)theMsProfileList.get(theMsProfileList.size()-2);
				aIonTypeList = (List)theMsProfileList.get(theMsProfileList.size()-1);
			}
			aNameVector.add("Intensity");
			aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));

			Vector aRowVector = null;
			Double aMbyZ = null;

			for( int i=0; i<aTotalMyZ; i++ )
			{
				aRowVector = new Vector();
				// Serial numbers are 1-based: the row at i = 0 shows 1.
				aRowVector.add(new Integer((i+1)));
				aMbyZ = new Double(
						Utility.getFourDigitDecimalFormattedValue(
								((Double)aMbYZList.get(i)).doubleValue()));
				aRowVector.add(aMbyZ);
				if(theMsProfileList.size()>3 && aRetentionTimeList!=null && aIonTypeList!=null)
				{
					// A retention time whose text is exactly 0.0 gives an empty cell; any other
					// value is reparsed from its text as a Float.
					if(!aRetentionTimeList.get(i).toString().trim().equals("0.0"))
						aRowVector.add(Float.valueOf(Float.parseFloat(aRetentionTimeList.get(i).toString())));
					else
						aRowVector.add("");

					aRowVector.add(aIonTypeList.get(i));
				}
				aRowVector.add(new Double(
						Utility.getFourDigitDecimalFormattedValue(
								((Double)aIntensityList.get(i)).doubleValue())));
				// Charge states are parsed from each entry's text, so every entry must read as an
				// integer.
				if(aProductIonChargeStateList!=null && !aProductIonChargeStateList.isEmpty())
					aRowVector.add(Integer.valueOf(Integer.parseInt(aProductIonChargeStateList.get(i).toString())));
				else
					aRowVector.add("");

				aDataVector.add(aRowVector);
				aRowVector = null;
			}
		}
		else
		{
			// General layout: S.No., m/z and Intensity. Lists longer than three add charge,
			// retention time and ion mode; shorter lists add at most one column, chosen by the
			// same rules used for index 2.
			aNameVector.add("S.No.");
			aNameVector.add("m/z");
			aNameVector.add("Intensity");

			if(theMsProfileList.size()>3)
			{
				aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
				aNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
				aNameVector.add(MenuBundle.getValue("ION_MODE"));

				aRetentionTimeList = (List)theMsProfileList.get(theMsProfileList.size()-2);
				aIonTypeList = (List)theMsProfileList.get(theMsProfileList.size()-1);
			}
			else
			{
				if((theProfileType == 7 || theMsProfileList.size()>2)
						&& isToIncludeProductIonChargeState)
				{
					aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
				}
				else if(theProfileType == 19)
				{
					// Type 19 gets a charge-state header even when the include flag is off.
					aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
				}
				else if(theProfileType==6 || theMsProfileList.size()>2)
				{
					aNameVector.add(MenuBundle.getValue("AVERAGE_CHARGE"));
				}
			}

			// Only profile type 2 queries the database for child precursor values.
			if(theProfileType==2)
				aChildPrecursorMbyZList = getChildPrecursorMbyZ(theProfileNumber);

			for( int i=0; i<aTotalMyZ; i++ )
			{
				Vector aRowVector = new Vector();
				aRowVector.add(new Integer((i+1)));

				double aMbyzValue = ((Double)aMbYZList.get(i)).doubleValue();
				Double aMbyZ = new Double(Utility.getFourDigitDecimalFormattedValue(aMbyzValue));
				aRowVector.add(aMbyZ);

				double aIntensityValue = ((Double)aIntensityList.get(i)).doubleValue();
				aRowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(aIntensityValue)));

				// Row cells follow the same branch order as the headers. For lists longer than
				// three, the charge cell comes first and is blank when no charge states were read.
				if(theMsProfileList.size()>3 && aRetentionTimeList!=null && aIonTypeList!=null)
				{
					if(aProductIonChargeStateList!=null && !aProductIonChargeStateList.isEmpty())
					{
						int aChargeStateValue = Integer.parseInt(aProductIonChargeStateList.get(i).toString());
						aRowVector.add(Integer.valueOf(aChargeStateValue));
					}
					else
					{
						aRowVector.add("");
					}

					if(!aRetentionTimeList.get(i).toString().trim().equals("0.0"))
						aRowVector.add(Float.valueOf(Float.parseFloat(aRetentionTimeList.get(i).toString())));
					else
						aRowVector.add("");

					aRowVector.add(aIonTypeList.get(i));
				}
				else if((theProfileType == 7 || theMsProfileList.size()>2)
						&& isToIncludeProductIonChargeState)
				{
					if(aProductIonChargeStateList!=null && !aProductIonChargeStateList.isEmpty())
					{
						int aChargeStateValue = Integer.parseInt(aProductIonChargeStateList.get(i).toString());
						aRowVector.add(Integer.valueOf(aChargeStateValue));
					}
					else
					{
						aRowVector.add("");
					}
				}
				else if(theProfileType==2 && theMsProfileList.size()>2)
				{
					// Average-charge entries depend on the type: type 2 keeps a list per peak,
					// shown as text via getStringFromList; type 6 keeps a Double; other types test
					// each entry's class.
					ArrayList aAverageChargeValue	= (ArrayList)aAverageChargeList.get(i);
					aRowVector.add(Utility.getStringFromList(aAverageChargeValue));
				}
				else if(theProfileType==6 && theMsProfileList.size()>2)
				{
					double aAverageChargeValue = ((Double)aAverageChargeList.get(i)).doubleValue();
					aRowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(aAverageChargeValue)));
				}
				else if(theMsProfileList.size()>2){
					if(aAverageChargeList.get(i) instanceof ArrayList) {
						ArrayList aAverageChargeValue	= (ArrayList)aAverageChargeList.get(i);
						aRowVector.add(Utility.getStringFromList(aAverageChargeValue));
					}
					else if(aAverageChargeList.get(i) instanceof Double) {
						double aAverageChargeValue = ((Double)aAverageChargeList.get(i)).doubleValue();
						aRowVector.add(new Double(Utility.getFourDigitDecimalFormattedValue(aAverageChargeValue)));
					}
				}
				
				aDataVector.add(aRowVector);
			}
		}

		// Sorting a column first calls setHeaderProperties for that column, then sorts on it and
		// returns its index.
		itsTableModel = new PDefaultTableModel(aDataVector, aNameVector)
		{

			public int sortColumn(int theCol)
			{
				setHeaderProperties(theCol);
				sort(theCol ,theCol );
				return theCol;
			}
		};	

		itsTable = new JTable(itsTableModel);
		// A fixed column order keeps each header renderer and its images tied to the same model
		// index.
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsTable.setRowSelectionAllowed(false);
		// The header listener and setHeaderImages both read the table, so they must follow its
		// construction.
		itsTableModel.addHeaderListener(itsTable.getTableHeader());
		setHeaderImages();

		TableCellRenderer renderer = new CustomTableCellRenderer();
		try 
		{
			itsTable.setDefaultRenderer(Object.class,renderer);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}

		itsScrollPane = new JScrollPane(itsTable);		
		add(itsScrollPane, BorderLayout.CENTER);
	}

	public void showMSPanel()
	{
		// Closing the frame disposes only this window. pack, called last, sets the final size from
		// the panel's preferred size.
		JFrame aframe = new JFrame("Submitted Profile ");
		aframe.setSize(156,256);
		aframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		aframe.getContentPane().add(this);
		aframe.pack();
		aframe.show();
	}

	/**
	 * Returns the precursor m/z of each profile number that GET_SEL_PROFILE_QRY yields for the
	 * parent, in result order, with #PARENTPROFILENO# replaced by that parent. A null result set
	 * gives an empty list. Any exception, including one from a profile whose parameters come back
	 * null, ends the loop and is logged, and the values gathered so far are returned.
	 */
	public List getChildPrecursorMbyZ(int theProfileNo)
	{
		List aChildPrecursorMbyZList = new ArrayList();
		String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","GET_SEL_PROFILE_QRY");

		HashMap aRMap = new HashMap();
		aRMap.put("#PARENTPROFILENO#", theProfileNo+"");

		DefaultParameter aDefParamObj;
		try
		{
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aDefSrchParamQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);

			if(aRSet!=null)
			{
				while(aRSet.next())
				{
					aDefParamObj = getDefaultParameters(aRSet.getInt(1));
					double aPrecursorMbyZ = aDefParamObj.getPrecursorMbyZ();
					aChildPrecursorMbyZList.add(new Double(Utility.getFourDigitDecimalFormattedValue(aPrecursorMbyZ)));
				}
				return aChildPrecursorMbyZList;
			}

		}
		catch(Exception E)
		{	
			E.printStackTrace();	
		}
		return aChildPrecursorMbyZList;
	}

	/**
	 * Reads column 1 of GET_DEFAULTPARAM_QRY, with #PROFILENO# replaced, as bytes and turns it
	 * into a DefaultParameter through Utility. When several rows match, the last one wins. No
	 * rows, a null result set or an SQLException all give null.
	 */
	public DefaultParameter getDefaultParameters(int theProfileNo)
	{
		try 
		{
			String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","GET_DEFAULTPARAM_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theProfileNo+"");

			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aDefSrchParamQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			DefaultParameter aDefaultParamObj = null;
			boolean aFlag = false ;
			if (aRSet != null)
			{
				while (aRSet.next())
				{
					aDefaultParamObj = Utility.readDefaultParameter(aRSet.getBytes(1));
					aFlag = true;
				}
				// Reached only when the loop completes; an SQLException skips the close.
				aRSet.close();
			}
			if(!aFlag)
			{
				return null;
			}
			else
			{
				return aDefaultParamObj;
			}
		}
		catch(SQLException e)
		{
			return null;
		}
	}

	/**
	 * True once the profile has produced at least one row.
	 */
	public boolean isRowAdded()
	{		
		if(itsTableModel.getRowCount()>0)
		{
			return true;
		}
		return false;
	}

	public PDefaultTableModel getMsProfileTableModel()
	{
		return itsTableModel;
	}

	public JTable getMsProfileTable()
	{
		return itsTable;
	}

	/**
	 * Even rows get a pale yellow and odd rows a pale blue, with black text. When a cell is
	 * selected, Utility's selection colours replace both.
	 */
	private class CustomTableCellRenderer extends DefaultTableCellRenderer
	   	{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				JPanel panel=new JPanel();
				Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
				if(row%2 == 0)
				{
					cell.setBackground(new Color(255,255,234));
				}
				else
				{
					cell.setBackground(new Color(237,248,255));
				}
				cell.setForeground(Color.black);
				
				if(isSelected)
				{
					cell.setForeground(Utility.getSelectionFGColor());
					cell.setBackground(Utility.getSelectionBGColor());
				}
					
				return cell;
			}
		}

	/**
	 * Returns the same table as getMsProfileTable.
	 */
	public JTable getTable()
	{
		return itsTable;
	}

	/**
	 * Shares the model's single SortButtonRenderer across all columns and registers down and up
	 * arrow images for each column index.
	 */
	private void setHeaderImages()
	{
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();

		for(int i=0; i< itsTable.getModel().getColumnCount(); i++ )
		{
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
			aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
		}
	}
}

/*
 * Builds a dialog with two tabs, a cluster dot plot and a bar chart, from the rows that the
 * GalmetiaView quantitation table currently shows. The constructor first resolves the control ion
 * names and the ordered ion names for the active quantitation node. showDialog then runs a worker
 * thread behind a progress dialog. The worker parses each row into a ComparativeGlycomicsChartData
 * and two table row vectors, builds both panels from them, lays them out and shows the dialog.
 * Parsing must finish before the panels are built, because the panels read the lists it fills.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ComparativeGlycomicsChartData;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * @see PAbstractDlg
 */
public class ComparativeGlycomicsChartDialog extends PAbstractDlg 
{
	private static final boolean IS_DISPLAY_CLUSTER_DOT_PLOT_ON_TMT = true;
	
	private TopFrame itsTopFrame;
	private JTabbedPane itsTabbedPane;
	private ClustorDotPlotPanel itsClustorDotPlotPanel;
	private BarChartPanel itsBarChartPanel;
	
	/**
	 * One ComparativeGlycomicsChartData per non-empty galmetia row, in the same order as the two
	 * table data vectors, so index i in all three refers to the same galmetia.
	 */
	private List itsDataList;
	/**
	 * Values from getControlIonValues for the active node; their string forms are parsed as Double
	 * to look up ion names.
	 */
	private Set itsControlTMTIonValueSet;
	/**
	 * Names of the control ions in the iteration order of the value set; a value with no map entry
	 * still adds an entry, the text "null".
	 */
	private Set itsControlTMTIonNameSet; 
	/**
	 * Rows of galmetia ID, composition, mass and GSC, followed by the log2 values.
	 */
	private Vector itsTableDataVectorForClusterDot; 
	/**
	 * Rows with the same four leading cells as the cluster rows, followed by the total
	 * intensities.
	 */
	private Vector itsTableDataVectorForBarChart;
	/**
	 * Ion names in the key order of the ion map; when the map is rebuilt here as a TreeMap, that
	 * is ascending RI.
	 */
	private List itsIonNamesList = new ArrayList();
	
	public ComparativeGlycomicsChartDialog(TopFrame theTopFrame, String theTitle)
	{
		super(theTopFrame, theTitle);
	
		itsTopFrame = theTopFrame;
		itsDataList = new ArrayList();
		// Must come after itsTopFrame is assigned, because fetchControlTmtSet reads it.
		fetchControlTmtSet();
		itsTableDataVectorForClusterDot = new Vector();
		itsTableDataVectorForBarChart = new Vector();
	}
	
	public void showDialog() 
	{
		// The dialog itself becomes visible from the worker thread, at the end of execute.
		initProgressBar();
	}

	private void fetchControlTmtSet()
	{
		try
		{
			itsControlTMTIonNameSet = new LinkedHashSet();
			//Getting Control Ion Values set
			int aGalmetiaQuantitationNodeNo = -1;
			// With no quantitation tree node, -1 is passed on as the node number.
			if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
				aGalmetiaQuantitationNodeNo  = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
			
			itsControlTMTIonValueSet = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getControlIonValues(aGalmetiaQuantitationNodeNo);
			
			//Getting IonMassName Map
			Map aIonNameMassMap = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getGalmetiaQuantitationParameter(aGalmetiaQuantitationNodeNo).getIonMassNameMap();
			// When the parameter holds no ready map, one is rebuilt from the ion mass rows,
			// reading the RI text in column 2 and the name in column 1.
			if(aIonNameMassMap == null)
			{
				GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getGalmetiaQuantitationParameter(aGalmetiaQuantitationNodeNo);
				
				Vector aIonMassNameVector = aGalmetiaQuantitationParameter.getIonMassDataVector();
				aIonNameMassMap = new TreeMap();
				Vector aRowVector;
				DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("0.##");
				
				//Building the map from the ion mass data, keyed by the RI value rounded to two decimals
				for(int i=0; i<aIonMassNameVector.size(); i++)
				{
					aRowVector = (Vector)aIonMassNameVector.get(i);
					double aRIValue = Double.parseDouble((String)aRowVector.get(2));  //to get RI column data
				
					// Rounds so the keys match the control values, e.g. RI text "126.1277" formats
					// as "126.13" and is stored under 126.13.
					String aRIString = aDecimalFormat.format(aRIValue);
					aIonNameMassMap.put(Double.parseDouble(aRIString),aRowVector.get(1));
				}
			}
				
			Iterator aIterator = aIonNameMassMap.keySet().iterator();
			while(aIterator.hasNext())
			{
				// Keys are unboxed as Double; any other key type throws and falls to the catch
				// below, which leaves the name lists partly filled.
				double aRI = (Double) aIterator.next();
				String aIonName = (String) aIonNameMassMap.get(aRI);
				itsIonNamesList.add(aIonName);
			}
			
			String aIonName;
			Iterator aIterator1;
			if(itsControlTMTIonValueSet!=null && itsControlTMTIonValueSet.size()>0)
			{
				aIterator1 = itsControlTMTIonValueSet.iterator();
				while(aIterator1.hasNext())
				{
					// Lookup needs an exact Double match, so 126.13 finds the key 126.13, but
					// 126.128 finds nothing.
					Double aTMTIonValue = new Double((aIterator1.next()).toString());
					aIonName = (String) aIonNameMassMap.get(aTMTIonValue);
					itsControlTMTIonNameSet.add(aIonName+"");
				}
			}
		}
		catch(Exception e)
		{
			// Errors are only printed, and the dialog is still built with whatever sets were
			// filled.
			e.printStackTrace();
		}
	}
	
	
	
	private void initProgressBar() {
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE,
				MenuBundle.getValue("LOADING"));
		// The stop button stays disabled while the charts are prepared.
		aSGProgressBarDlg.disableStopOrCloseButton();
		CreateComparativeGlycomicsChartThread aCreateComparativeGlycomicsChartThread = new CreateComparativeGlycomicsChartThread(
				aSGProgressBarDlg);

		Thread aSearched 
			= new Thread(aCreateComparativeGlycomicsChartThread);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING"));
		// The worker starts before the progress dialog is shown, and the status bar returns to
		// ready once showSGProgressBarDlg returns.
		aSearched.start();
		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

		if (aSGProgressBarDlg.getOption() == 2)
			aSearched.stop();
	}
	
	
	/**
	 * Worker that prepares the data and builds and shows the dialog, holding the progress dialog
	 * so it can switch it to its finished state.
	 */
	private class CreateComparativeGlycomicsChartThread implements Runnable {
		private SGProgressBarDlg itsSGProgressBarDlg;
			
		public CreateComparativeGlycomicsChartThread(
				SGProgressBarDlg theSGProgressBarDlg) {
			itsSGProgressBarDlg = theSGProgressBarDlg;
		}
		
		public void run() {
			execute();
		}

		/**
		 * Order matters: initializeComponents reads the lists that prepareChartDataList fills, and
		 * setLayout needs the tab pane that initializeComponents creates. Both steps and the Swing
		 * calls run on this worker thread.
		 */
		private void execute() {
			prepareChartDataList();
			initializeComponents();
			setLayout();
			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage("Completed");
			itsSGProgressBarDlg.setButtonTitle("Close");

			// With the progress dialog's checkbox selected it closes itself; otherwise the user
			// closes it with the Close button.
			if (itsSGProgressBarDlg.getIsCheckBoxSelected())
				itsSGProgressBarDlg.dispose();
			setVisible(true);
		}
		
	}
	
	/**
	 * Rebuilds the chart rows from the GalmetiaView data, using its current filters. The same fixed
	 * columns go to both tables. The bar chart then gets the total intensities and the cluster
	 * plot gets the log2 values.
	 */
	private void prepareChartDataList()
	{
		try
		{
			//Getting the filters applied in GalmetiaView (if present)
			GalmetiaQuantitationGalmetiaViewFilterResultsParam aFilterResultsParam = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getGalmetiaQuantitationGalmetiaViewFilterResultsParam();
			//Preparing Vector of displayed columns in GalmetiaView
			GalmetiaQuantitationGalmetiaViewColumnsParam aGalmetiaQuantitationGalmetiaViewColumnsParam = new GalmetiaQuantitationGalmetiaViewColumnsParam();
			//Getting dataVector of displayed columns in GalmetiaView
			Vector aGalmetiaDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationGalmetiaViewDataVector(aGalmetiaQuantitationGalmetiaViewColumnsParam, aFilterResultsParam);
			
			// The count n of reporter ion columns sets the width of each column group. The groups
			// after the ten fixed columns are totals at 10..9+n, ratios at 10+n..9+2n and log2 at
			// 10+2n..9+3n. For n=6 these are 10-15, 16-21 and 22-27, and columns past 9+3n are
			// ignored.
			List aRINameList = TopFrame.ACTIVE_FRAME.getReporterIonColumnNameList();
			int aGroupableHeaderCount = aRINameList.size();
			
			// A null or empty data vector leaves all three lists empty, and the panels are still
			// built from them.
			if(aGalmetiaDataVector!=null && aGalmetiaDataVector.size()>0)
			{
				for (int i = 0; i<aGalmetiaDataVector.size(); i++) 
				{
					Vector aRowVector = (Vector) aGalmetiaDataVector.get(i);
					
					Vector aTableRowVectorForClusterPlot = new Vector();
					Vector aTableRowVectorForBarChart = new Vector();
					// Null or empty rows add nothing to any of the three lists, so index i stays
					// aligned across them.
					if(aRowVector != null && aRowVector.size()>0)
					{
						ComparativeGlycomicsChartData aComparativeGlycomicsChartData = new ComparativeGlycomicsChartData();
						
						String aGalmetiaID = "";
						double aAvgRT = 0;
						double aMByZ = 0;
						String aAdduct = "";
						int aChargeState = 1;
						String aComposition = "";
						double aMass = 0.0;
						int aGSC = 0;
						int aAvgRank = 0;
						double aAvgScore = 0.0;
						
						List aTotalIonIntensityList = new ArrayList();
						List aRatioList = new ArrayList();
						List aLog2List = new ArrayList();
						String aValue;
						//The first ten columns are fixed; then come the total intensity, ratio and log2 column groups
						int aColCount = 10;
						for (int j = 0; j<aRowVector.size(); j++) 
						{
							 // A null cell makes toString throw, which the outer catch handles by
							 // ending the parse of all remaining rows.
							 aValue = aRowVector.get(j).toString();
							 
							 // Blank cells leave an empty cell in the matching table vector, so
							 // the following values keep their columns.
							 if(aValue!=null && aValue.trim().length()>0)
							 {
								 aValue = aValue.trim();
								 
								 if(j==0)
								 {
									 aGalmetiaID = aValue;
									 aComparativeGlycomicsChartData.setGalmetiaID(aGalmetiaID);
									 aTableRowVectorForClusterPlot.add(aGalmetiaID);
									 aTableRowVectorForBarChart.add(aGalmetiaID);
								 }
								 else if(j==1)
								 {
									 // A value that isn't a number here, or in columns 2, 6, 7, 8
									 // and 9, also ends the whole parse through the outer catch.
									 aAvgRT = new Double(aValue);
									 aComparativeGlycomicsChartData.setAvgRT(aAvgRT);
								 }
								 else if(j==2)
								 {
									 aMByZ = new Double(aValue);
									 aComparativeGlycomicsChartData.setMByZ(aMByZ);
								 }
								 else if(j==3)
								 {
									 aAdduct = aValue;
									 aComparativeGlycomicsChartData.setAdduct(aAdduct);
								 }
								 else if(j==4)
								 {
									 // Only the charge state has its own catch; unparsable text
									 // keeps the default of 1.
									 try{
										 aChargeState = new Integer(aValue);
									 }catch(Exception e){}
									 aComparativeGlycomicsChartData.setChargeState(aChargeState);
								 }
								 else if(j==5)
								 {
									 aComposition = aValue;
									 aComparativeGlycomicsChartData.setComposition(aComposition);
									 aTableRowVectorForClusterPlot.add(aComposition);
									 aTableRowVectorForBarChart.add(aComposition);
								 }
								 else if(j==6)
								 {
									 aMass = new Double(aValue);
									 aComparativeGlycomicsChartData.setMass(aMass);
									 aTableRowVectorForClusterPlot.add(aMass);
									 aTableRowVectorForBarChart.add(aMass);
								 }
								 else if(j==7)
								 {
									 aGSC = new Integer(aValue);
									 aComparativeGlycomicsChartData.setGSC(aGSC);
									 aTableRowVectorForClusterPlot.add(aGSC);
									 aTableRowVectorForBarChart.add(aGSC);
								 }
								 else if(j==8)
								 {
									 aAvgRank = new Integer(aValue);
									 aComparativeGlycomicsChartData.setAvgRank(aAvgRank);
								 }
								 else if(j==9)
								 {
									 aAvgScore = new Double(aValue);
									 aComparativeGlycomicsChartData.setAvgScore(aAvgScore);
								 }
								 else if(j>=aColCount && j<(aColCount+aGroupableHeaderCount))
								 {
									 aTotalIonIntensityList.add(new Double(aValue));
									 aComparativeGlycomicsChartData.setTotalIonIntensityList(aTotalIonIntensityList);
								 }
								 else if(j>=(aColCount+aGroupableHeaderCount) && j<(aColCount+(2*aGroupableHeaderCount)))
								 {
									 aRatioList.add(new Double(aValue));
									 aComparativeGlycomicsChartData.setRatioList(aRatioList);
								 }
								 else if(j>=(aColCount+(2*aGroupableHeaderCount)) && j<(aColCount+(3*aGroupableHeaderCount)))
								 {
									 aLog2List.add(new Double(aValue));
									 aComparativeGlycomicsChartData.setLog2List(aLog2List);
								 }
							 }
							 else
							 {
								 // Only the four table columns and the total and log2 groups get a
								 // null placeholder; a blank ratio or other fixed column adds
								 // nothing, so aRatioList can be shorter than n.
								 if(j==0 || (j>=5 && j<=7))
								 {
									 aTableRowVectorForClusterPlot.add(null);
									 aTableRowVectorForBarChart.add(null);
								 }
								 else if(j>=aColCount && j<(aColCount+aGroupableHeaderCount))
									 aTotalIonIntensityList.add(null);
								 else if(j>=(aColCount+(2*aGroupableHeaderCount)) && j<(aColCount+(3*aGroupableHeaderCount)))
									 aLog2List.add(null);
							 }
						}
						
						////aloting Total Intensity list values to Bar chart table data vector
						Iterator aIterator = aTotalIonIntensityList.iterator();
						Double aTotalValue;
						while (aIterator.hasNext()) 
						{
							aTotalValue = (Double) aIterator.next();
							// Totals, nulls included, follow the four leading cells, so a bar
							// chart row holds 4+n cells when all fixed cells are present.
							aTableRowVectorForBarChart.add(aTotalValue);
						}
						
						/////aloting Log2 list values to cluster dot plot table data vector
						aIterator = aLog2List.iterator();
						Double aLog2Value;
						while (aIterator.hasNext()) 
						{
							aLog2Value = (Double) aIterator.next();
							// Log2 values fill the cluster row the same way.
							aTableRowVectorForClusterPlot.add(aLog2Value);
						}
						
						// The data object and both table rows are added together, keeping their
						// indices aligned.
						itsDataList.add(aComparativeGlycomicsChartData);
						
						itsTableDataVectorForClusterDot.add(aTableRowVectorForClusterPlot);
						itsTableDataVectorForBarChart.add(aTableRowVectorForBarChart);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected void initializeComponents() 
	{
		super.initializeComponents();
		
		Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Leaves 250 pixels on each axis, e.g. a 1920x1080 screen gives 1670x830.
		this.setPreferredSize(new Dimension((int) (aDim.getWidth()-250), (int)(aDim.getHeight()-250)));
		
		boolean isTMTNode = false;
		
		int aGalmetiaQuantitationNodeNo=-1;
		if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode()!=null)
		aGalmetiaQuantitationNodeNo = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
		
		int aGalmetiaQuantitationParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aGalmetiaQuantitationNodeNo);
		
		if(aGalmetiaQuantitationParentProfileNo==0)
			isTMTNode = true;
				
		// Both panels share itsDataList, the control names and the ion names, but each gets its
		// own table vector.
		itsClustorDotPlotPanel = new ClustorDotPlotPanel(itsTopFrame, itsDataList, itsControlTMTIonNameSet, itsTableDataVectorForClusterDot, itsIonNamesList);
		
		// The bar chart's y-axis label is the reporter ion intensity header title from
		// GalmetiaView.
		String aYAxisLabel = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getReporterIonIntensityHeaderTitle();
		
		itsBarChartPanel = new BarChartPanel(itsTopFrame, itsDataList, itsControlTMTIonNameSet, aYAxisLabel, itsTableDataVectorForBarChart, itsIonNamesList);
		
		itsTabbedPane = new JTabbedPane();
		// The cluster tab is added first, so JTabbedPane selects it by default.
		itsTabbedPane.addTab(MenuBundle.getValue("CLUSTOR_DOT_PLOT_TAB_TITLE"), itsClustorDotPlotPanel);
		itsTabbedPane.addTab(MenuBundle.getValue("BAR_CHART_TAB_TITLE"), itsBarChartPanel);	
		
		itsTabbedPane.revalidate();
		itsTabbedPane.repaint();
	}

	/**
	 * Places the tab pane at the center of a panel; pack then sizes the dialog to the preferred
	 * size set in initializeComponents.
	 */
	protected void setLayout()
	{
		JPanel aFinalChartPanel = new JPanel();
		aFinalChartPanel.setLayout(new BorderLayout());
		aFinalChartPanel.add(itsTabbedPane, BorderLayout.CENTER);
		getContentPane().add(aFinalChartPanel);
		repaint();
		pack();
	}
	
	protected void actions(ActionEvent theAE) {

	
	}
}

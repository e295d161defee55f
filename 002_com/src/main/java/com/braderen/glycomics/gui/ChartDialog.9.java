package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.IntervalXYDataset;

public class ChartDialog extends PAbstractDlg 
{	
	
	private MSAnnotationPanel 							itsMSAnnotationPanel;
	private boolean 									itsIsShowAllChkBoxSelected = false;
	private boolean 									itsIsColumnPlotSelected = false;
	private boolean 									itsIsMatchedRadioBttnSel;
	private boolean 									itsIsMatched_UnmatchedRadioBttnSel;
	
	private ChartPanel 									itsChartPanel;
	private ClassLoader 								itsImageLoader;
	
	private JLabel 										itsPreviousLbl;
	private JLabel 										itsNextLbl;
	private List 										itsPButtonList;
	private int 										itsMaxPartNo = 0;
	private String 										itsPrevText = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
	private String 										itsNextText = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";
	private Map 										itsBttnNoJFreeChartMap = new LinkedHashMap(); 
	private int 										itsBttnNo = 1;
	private int 										MAX_BUTTON_ALLOWED = 5;
	
	private Color 										itsMatchColor;
	private Color 										itsUnMatchColor;
	private Color 										itsWaterLossColor;
	private Color 										itsAmmnoiaLossColor;
	
	private List 										itsSelFragTypeList;
	private List 										itsTableSelFragMbyZList = null;
	private FragmentInformationTableView 				itsFragmentInformationTableView = new FragmentInformationTableView();
	private Map 										itsMZToolTipsMap = new LinkedHashMap();
	private Map 										itsMZFragTypesMap = new LinkedHashMap();
	private Map 										itsSelRowMap = new LinkedHashMap();
	private boolean 									itsIsUserMatched = false;
	private boolean 									itsIsUserUnMatched = false;
	private boolean 									isGPQCSearch = false;
	
	private void showChart()
	{
        // The map is keyed by button number, so a page with no cached chart is built through
        // updateGUI instead of being shown directly.
        if( itsBttnNoJFreeChartMap.containsKey( Integer.valueOf( itsBttnNo ) ) )
        {
        	JFreeChart aChart = ( JFreeChart ) itsBttnNoJFreeChartMap.get( Integer.valueOf( itsBttnNo ) );
        	// The cached chart keeps whichever style it was built with; when that differs from the
        	// selected style, its dataset and tool tips are copied into a chart of the other style
        	// instead of being reused.
        	if( itsIsColumnPlotSelected && aChart.getXYPlot().getRenderer() instanceof XYBarRenderer )
        	    itsChartPanel.setChart( aChart );
        	else if( !itsIsColumnPlotSelected && aChart.getCategoryPlot().getRenderer() instanceof LineAndShapeRenderer )
        		itsChartPanel.setChart( aChart );
        	else
        	{
        		// The cast assumes every cached chart carries an interval dataset, because the bar
        		// renderer needs the intervals.
        		IntervalXYDataset aDataset = ( IntervalXYDataset ) aChart.getXYPlot().getDataset();
        		JFreeChart aNewChart = null;
        		ChartData aData = new ChartData();
        		aData.setDataSet( aDataset );
        		aData.setToolTipMap( aChart.getXYPlot().getToolTipMap() );
        		if( itsIsColumnPlotSelected )
        		    aNewChart = createChart( aData );
        		else
        			aNewChart = createScatteredChart( aData );
        		
        		itsChartPanel.setChart( aNewChart );
        	}
        	// Only the intensity axis zooms; the m/z axis stays fixed so paging keeps one scale.
        	itsChartPanel.setRangeZoomable( true );
			itsChartPanel.setDomainZoomable( false );
        }
        else
        	updateGUI();
        
        // Reassign label to PButton
        if( itsBttnNo > MAX_BUTTON_ALLOWED )
        {
             // Once the current page passes the button count, the labels shift so the current page
             // lands on the last button. For example, with 5 buttons and page 7 the labels read 3
             // to 7.
             for( int i = 0; i < itsPButtonList.size(); i++ )
             {
        	    PButton aPButton = ( PButton ) itsPButtonList.get( i );
        	    // The sum runs left to right with integers before the string append, so the label
        	    // is the page number, not a concatenation.
        	    aPButton.setText( itsBttnNo - MAX_BUTTON_ALLOWED + ( i + 1 ) + "" );
             }
        }
        else
        {
        	for( int i = 0; i < itsPButtonList.size(); i++ )
            {
       	        PButton aPButton = ( PButton ) itsPButtonList.get( i );
       	        aPButton.setText( i + 1 + "" );
            }
        }
        
        // set icon in PButton
        PButton aPButton = null;
        for( int i = 0; i < itsPButtonList.size(); i++ )
        {
        	aPButton = ( PButton ) itsPButtonList.get( i );
        	// The pressed icon is matched by label text, so the labels must be reassigned above
        	// before this loop runs.
        	if( aPButton.getText().equals( new String( itsBttnNo + "" ) ) )
        	   aPButton.setIcon( aPButton.getPressedIcon() );
        	else
        		aPButton.setIcon( new ImageIcon( itsImageLoader.getResource( "images/button_0.gif" ) ) );
        }
        
        // enable / disable next/previous buttons
        if( itsBttnNo == itsMaxPartNo )
        {
        	// On the last page, Next loses its link markup and is disabled. The check is equality,
        	// so a page number above the maximum leaves Next unchanged here.
        	itsNextLbl.setText( "Next>>" );
        	itsNextLbl.setEnabled( false );
        }
        else if( itsBttnNo <= itsPButtonList.size() )
        {
        	// Pages within the first button block have nothing before them, so Previous is shown
        	// as plain, disabled text.
        	itsPreviousLbl.setText( "<<Previous" );
        	itsPreviousLbl.setEnabled( false );
        }
        
        // Next is offered only when more pages exist than there are buttons. With fewer pages,
        // every page is already reachable from a button.
        if(( itsBttnNo + 1 ) <= itsMaxPartNo && itsMaxPartNo > itsPButtonList.size() )
        {
        	// The "<html>" prefix is added here because the stored texts start at "<body>", and
        	// Swing renders a label as HTML only when its text begins with "<html>".
        	itsNextLbl.setText( "<html>" + itsNextText );
        	itsNextLbl.setEnabled( true );
        }
        	
        // The non-zero size check keeps Previous disabled when no page buttons exist.
        if( itsBttnNo > itsPButtonList.size() && itsPButtonList.size() != 0 )
        {
        	itsPreviousLbl.setText( "<html>" + itsPrevText );
        	itsPreviousLbl.setEnabled( true );
        }
	}
	
	private LegendItemCollection createLegendItems()
	{
        LegendItemCollection legendItems = new LegendItemCollection();
		
		LegendItem legendItem = null;
		LegendItem secondLegendItem = null;		
		
		if( itsMSAnnotationPanel.getGalmetiaIDArray() != null )
		{
			for( int i = 0; i < itsMSAnnotationPanel.getGalmetiaIDArray().length; i++ )
			{
			    String aGalmetiaID = itsMSAnnotationPanel.getGalmetiaIDArray()[i];
			    legendItem = new LegendItem( "G" + ( i + 1 )+ ": " + aGalmetiaID, "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white );
			    legendItems.add( legendItem );
			}
			
			// A blank entry separates the galmetia ID list from the colour key that follows.
			legendItem = new LegendItem( "    ", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white );
			legendItems.add( legendItem );
		}
		
		// fragment types that show water / ammonia losses
		if( itsSelFragTypeList.contains( new Integer( 47 ) ) ||
				itsSelFragTypeList.contains( new Integer( 44 ) ) ||
				itsSelFragTypeList.contains( new Integer( 48 ) ) ||
				itsSelFragTypeList.contains( new Integer( 45 ) ) ||
				itsSelFragTypeList.contains( new Integer( 58 ) ) ||
				itsSelFragTypeList.contains( new Integer( 55 ) ) || isGPQCSearch )
		{
            legendItem = new LegendItem( "Loss of Water", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsWaterLossColor );
            secondLegendItem = new LegendItem( "Loss of Ammonia", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsAmmnoiaLossColor );
            legendItems.add( legendItem );
            legendItems.add( secondLegendItem );
		}
        
        
        // The matched entry appears whenever matched peaks can be drawn, either through the radio
        // buttons, the show-all box or a user match. The unmatched entry below leaves out the
        // matched-only radio button.
        if( itsIsMatchedRadioBttnSel || itsIsMatched_UnmatchedRadioBttnSel || itsIsShowAllChkBoxSelected || itsIsUserMatched )
        {
            legendItem = new LegendItem( MenuBundle.getValue( "MATCHED_TITLE" ), "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsMatchColor );
            legendItems.add( legendItem );
        }
        if( itsIsMatched_UnmatchedRadioBttnSel || itsIsShowAllChkBoxSelected || itsIsUserUnMatched )
        {
        	secondLegendItem = new LegendItem( MenuBundle.getValue( "UNMATCHED_TITLE" ), "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsUnMatchColor );
            legendItems.add( secondLegendItem );
        }
        
        return legendItems;
	}

	/**
	 * This method returns itsTableSelFragMbyZList	
	 * 	
	 * @return java.util.List	
	 */
	public List getTableSelFragMbyZList() 
	{
		return itsTableSelFragMbyZList;
	}
	/**
	 * This method sets itsTableSelFragMbyZList
	 */
	public void setTableSelFragMbyZList( List theTableSelFragMbyZList ) 
	{
		itsTableSelFragMbyZList = theTableSelFragMbyZList;
	}

	/**
	 * This method returns itsMZToolTipsMap	
	 * 	
	 * @return java.util.Map	
	 */
	public Map getMZToolTipsMap() 
	{
		return itsMZToolTipsMap;
	}
	/**
	 * This method sets itsMZToolTipsMap
	 */
	public void setMZToolTipsMap( Map theMZToolTipsMap ) 
	{
		itsMZToolTipsMap = theMZToolTipsMap;
	}
	
	/**
	 * This method returns itsMZFragTypesMap	
	 * 	
	 * @return java.util.Map	
	 */
	public Map getMZFragTypesMap() 
	{
		return itsMZFragTypesMap;
	}
	/**
	 * This method sets itsMZFragTypesMap
	 */
	public void setMZFragTypesMap( Map theMZFragTypesMap ) 
	{
		itsMZFragTypesMap = theMZFragTypesMap;
	}
	
	/**
	 * This method returns itsSelRowMap	
	 * 	
	 * @return java.util.Map	
	 */
	public Map getSelRowMap() 
	{
		return itsSelRowMap;
	}
	/**
	 * This method sets itsSelRowMap and copies it into the fragment table view
	 */
	public void setSelRowMap( Map theSelRowMap ) 
	{
		itsSelRowMap = theSelRowMap;
		// The table view's map is cleared and then refilled instead of replaced, so any holder of
		// that map sees the new selection. Entries from the previous selection do not survive.
		itsFragmentInformationTableView.getMbyZSelFragMap().clear(); // removing old selected fragments from map  
		itsFragmentInformationTableView.getMbyZSelFragMap().putAll( itsSelRowMap );
	}


	/**
	 * 
	 * Builds the chart panel and updates the progress dialog when done
	 */
	class SGProgressBarClass implements Runnable
	{
		private SGProgressBarDlg aSGProgressBarDlg;
		public SGProgressBarClass( SGProgressBarDlg theSGProgressBarDlg )
		{
			aSGProgressBarDlg = theSGProgressBarDlg;
		}
		public void run()
		{
			execute();
		}
		private void execute()
		{
			// This runs on the thread given this Runnable, not necessarily the Swing event thread,
			// and it replaces the chart panel field before the progress dialog is told the work
			// has finished.
			itsChartPanel = ( ChartPanel ) createPanel();
			
			// Updating informations 
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage( "Completed" );
			aSGProgressBarDlg.setButtonTitle( "Close" );
			// The dialog closes by itself only when its check box is selected; otherwise it stays
			// open with a Close button.
			if( aSGProgressBarDlg.getIsCheckBoxSelected() )
				aSGProgressBarDlg.dispose();
		}

	}		
}

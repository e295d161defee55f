package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.utility.Range;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Panel to Draw the Chromatogram using JFreeChart Library
 */
public class ChromatogramJfreeChartPanel extends JPanel implements ActionListener{
	/** 
	 * the chromatogram array
	 */
	private ChromatographicPeak[] peaks;
	
	/**
	 * Retention time range per peak list name, plus the overall minimum and maximum under "Min_Max_RT"
	 */
	private Map itsRTRangeMap;
	
	/**
	 * ChartPanel reference
	 */
	private PCA_ChartPanel itsChromatogramChartPanel;
	
	/**
	 * Classloader, used for retrieving the image files
	 */
	private ClassLoader itsImageLoader;
	
	/** 
	 * Restore Button object
	 */
	private PButton itsRestoreButton;
	
	/**
	 * Stores the reference to export button.
	 */
	private PButton itsExportButton;
	
	/**
	 * TopFrame reference
	 */
	private TopFrame itsTopFrame;
	
	/**
	 * Plot color array. It is used for plotting series in a cyclic order.
	 * i.e. colors are given from 1st to last element and then started from 1st again.
	 */
	public static final Color[] plotColors = {new Color(0,0,192), new Color(192,0,0), new Color(0,192,0), Color.magenta, Color.cyan, Color.orange};
	
	/**
	 * Contains Chromatogram Retention Time range. It is used for adjusting X Axis range on Chart. 
	 */
	private Range itsRetentionTimeRange;
	
	/**
	 * XYPlot reference
	 */
	private XYPlot itsXYPlot;
	
	/**
	 * Creates the chromatogram panel.
	 * 
	 * @param theChromatograms ChromatographicPeak Array
	 * @param theTopFrame TopFrame reference
	 */
	public ChromatogramJfreeChartPanel(ChromatographicPeak[] theChromatograms, TopFrame theTopFrame) {
		itsTopFrame = theTopFrame;
		peaks = theChromatograms;
		initializeComponents();
		// The map is created after initializeComponents but before createChartPanel, which fills
		// it through createChartData.
		itsRTRangeMap = new LinkedHashMap();
		setLayout(new BorderLayout());
		add(createChartPanel(), BorderLayout.CENTER);
		add(createButtonPanel(), BorderLayout.SOUTH);
	}
	
	/**
	 * Initializes the ChromatogramJfreeChartPanel Components.
	 */
	private void initializeComponents(){
		itsImageLoader = getClass().getClassLoader();
		
		//setting default values to the restore button
		itsRestoreButton = new PButton(new  ImageIcon(itsImageLoader.getResource("images/Restore.gif")), 
				new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));		
		itsRestoreButton.setPreferredSize(new Dimension(45, 45));
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.addActionListener(this);
		
		itsExportButton = new PButton(new  ImageIcon(itsImageLoader.getResource("images/Export.gif")), 
				new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
		itsExportButton.setPreferredSize(new Dimension(45, 45));
		itsExportButton.setDefaultCapable(false);
		itsExportButton.addActionListener(this);	
	}
	
	/**
	 * Creates and returns the button panel containing the action buttons such as restore
	 * 
	 * @return JPanel the reference to the button panel
	 */
	private JPanel createButtonPanel(){
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsRestoreButton);
		aButtonPanel.add(itsExportButton);	
		aButtonPanel.setBackground(Color.WHITE);		
		return aButtonPanel;
	}
	
	/**
	 * Extracts the Retention Time and Scans and Create the data series and returns XYDataset.
	 * 
	 * @return XYDataset Series Collection of data series
	 */
	private XYDataset createChartData(){
		XYSeriesCollection aXYSeriesCollection = new XYSeriesCollection();
		List <Double> aStartRTList = new ArrayList <Double>();
		List <Double> aEndRTList = new ArrayList <Double>();
		
		for (ChromatographicPeak peak : peaks) {
			// Null peaks and peaks with no scans are skipped, so they add no series and no range
			// entries.
			if ((peak == null) || (peak.getScanNumbers().length == 0)) {
				continue;
			}
			if(itsRetentionTimeRange == null){
				// The first valid peak's data file range becomes the axis range, and later ones
				// extend it, so the axis spans all the files.
				itsRetentionTimeRange = peak.getDataFile().getDataRTRange(1);
			}else{
				itsRetentionTimeRange.extendRange(peak.getDataFile().getDataRTRange(1));
			}
			
			int[] scanNumbers = peak.getScanNumbers();
			double[] xValues = new double[scanNumbers.length];
			double[] yValues = new double[scanNumbers.length];

			for (int j = 0; j < scanNumbers.length; j++) {
				double intensity = 0;
				DataPoint dp = peak.getDataPoint(scanNumbers[j]);
				if (dp != null)
					intensity = dp.getIntensity();
				double rt = peak.getDataFile().getScan(scanNumbers[j])
						.getRetentionTime();
				xValues[j] = rt;
				yValues[j] = intensity;
			}
			if (xValues.length != yValues.length)
				continue;
			String aPeaklistName = peak.getDataFile().getName();
			double[] aRTRangeArray = new double[2];
			
			// Autosort is off, so points stay in scan order.
			XYSeries aXYSeries = new XYSeries(aPeaklistName, false);
			for (int j = 0; j < xValues.length; j++){
				//Add ZERO Value for First Scan
				if(j == 0){
					aXYSeries.add(xValues[0], 0);
				}
				
				aXYSeries.add(xValues[j], yValues[j]);
				
				//Add ZERO Value for Last scan
				if(j == xValues.length -1){
					aXYSeries.add(xValues[xValues.length -1], 0);
				}
				
				if(j == 0)
				{
					aRTRangeArray[0] = xValues[j];
					aStartRTList.add(xValues[j]);
				}
				if(j == xValues.length -1)
				{
					aRTRangeArray[1] = xValues[j];
					aEndRTList.add(xValues[j]);
				}
			}
			aXYSeriesCollection.addSeries(aXYSeries);
			// A later peak from a file with the same name replaces the earlier range entry.
			itsRTRangeMap.put(aPeaklistName, aRTRangeArray);
		}
		// If every peak was skipped these lists are empty and no overall range is stored.
		if (aStartRTList.isEmpty()) {
			return aXYSeriesCollection;
		}
		double aMinRT = Collections.min(aStartRTList).doubleValue();
		double aMaxRT = Collections.max(aEndRTList).doubleValue();
		double [] aMinMaxRTArray = new double [2];
		aMinMaxRTArray[0] = aMinRT;
		aMinMaxRTArray[1] = aMaxRT;
		// The overall range goes into the same map as the per-file ranges, so no data file may be
		// named "Min_Max_RT".
		itsRTRangeMap.put("Min_Max_RT", aMinMaxRTArray);
		return aXYSeriesCollection;
	}
	
	/**
	 * Creates XYChart and ChartPanel.
	 * 
	 * @return PCA_ChartPanel reference to the Chart's Panel
	 */
	private PCA_ChartPanel createChartPanel(){
		JFreeChart aChart = ChartFactory.createXYLineChart("",MenuBundle.getValue("CHROMATOGRAM_X_AXIS_TITLE"),
                MenuBundle.getValue("CHROMATOGRAM_Y_AXIS_TITLE"),
                createChartData(), PlotOrientation.VERTICAL,
                false,false,false);
		//To Set the Background color of the Chart.
		aChart.setBackgroundPaint(Color.white);
		itsXYPlot = (XYPlot)aChart.getPlot();
		itsXYPlot.setBackgroundPaint(Color.WHITE);
		itsXYPlot.setDomainGridlinesVisible(false);
		itsXYPlot.setRangeGridlinesVisible(false);
		
		//to set the default colors, blue, red, green etc on the chart lines
		XYLineAndShapeRenderer aXYLineAndShapeRenderer = (XYLineAndShapeRenderer) itsXYPlot.getRenderer();
        int aSeriesCount = itsXYPlot.getSeriesCount();
    	int aColorIndex = 0;
        // Colors repeat every six series; the seventh series takes the first color again.
        for (int i = 0; i < aSeriesCount; i++) {
    		aXYLineAndShapeRenderer.setSeriesPaint(i, plotColors[aColorIndex]);
    		aColorIndex = (aColorIndex + 1) % plotColors.length;
        }
        // The X axis is set to the data files' full range instead of the auto range of the plotted
        // points.
        setDomainAxisRange();
        
		itsChromatogramChartPanel = new PCA_ChartPanel(aChart);
		itsChromatogramChartPanel.setMouseWheelEnabled(true);
		itsChromatogramChartPanel.setRangeZoomable(true);
		itsChromatogramChartPanel.setDomainZoomable(true);
		itsChromatogramChartPanel.setFocusable(true);
		itsChromatogramChartPanel.requestFocusInWindow();
		return itsChromatogramChartPanel; 
	}

	/**
	 * Handles the Button Events
	 */
	public void actionPerformed(ActionEvent theAE) {
		if (theAE.getSource().equals(itsRestoreButton)) {
			itsChromatogramChartPanel.restoreAutoBounds();
	        // restoreAutoBounds resets the X axis to the data bounds, so the files' full range is
	        // applied again afterwards.
	        setDomainAxisRange();
		}
		
		if(theAE.getSource().equals(itsExportButton)){
			try {
				//Show Export As Dialog
				itsChromatogramChartPanel.doSaveAs(itsTopFrame);
			} catch (Exception theException) {
				theException.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns itsRTRangeMap map
	 * @return Map itsRTRangeMap Map object
	 */
	public Map getRTRangeMap(){
		return itsRTRangeMap;
	}
	
	/**
	 * Adjusts the X Axis (Retention Time) Range of the Chart.
	 */
	private void setDomainAxisRange(){
		ValueAxis aDomainAxis = itsXYPlot.getDomainAxis();
		// itsRetentionTimeRange is null when no peak was valid; the axis keeps its auto range then.
		if (itsRetentionTimeRange == null) {
			return;
		}
		aDomainAxis.setRange(new org.jfree.data.Range(itsRetentionTimeRange.getMin(), itsRetentionTimeRange.getMax()));
	}
}

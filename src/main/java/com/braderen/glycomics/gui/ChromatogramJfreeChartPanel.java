/*
 * Shows chromatographic peaks as line traces in a zoomable JFreeChart, with restore and export
 * buttons below it. The constructor builds the buttons and then the chart, whose data step reads
 * each peak's data points from a stream opened per peak list, maps scan numbers to retention times
 * and adds one series per peak. While doing so it records each peak's first and last retention
 * time in a map and widens one shared retention-time range. That range fixes the domain axis when
 * the chart is built and again when the restore button resets the zoom.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.PButton;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.utility.CollectionUtils;
import com.braderen.ms.lcms.utility.Range;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.Utility;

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

public class ChromatogramJfreeChartPanel extends JPanel implements ActionListener {

	private ChromatographicPeak[] peaks;
	/**
	 * Maps each data file name to a two-element array of first and last plotted retention time,
	 * plus a "Min_Max_RT" entry for the overall span; peaks from the same file overwrite each
	 * other's entry.
	 */
	private Map itsRTRangeMap;
	private PCA_ChartPanel itsChromatogramChartPanel;
	private ClassLoader itsImageLoader;
	private PButton itsRestoreButton, itsExportButton;
	private ProductTopFrame itsTopFrame;
	/**
	 * Series colors are assigned in this order and wrap around when there are more series than
	 * colors.
	 */
	public static final Color plotColors[] = { new Color(0, 0, 192),
			new Color(192, 0, 0), new Color(0, 192, 0), Color.magenta,
			Color.cyan, Color.orange };
	/**
	 * Union of the RT ranges of every non-null peak's data file; it stays null when no peak is
	 * non-null.
	 */
	private Range itsRetentionTimeRange;
	private XYPlot itsXYPlot;
	private int peakListId;

	public ChromatogramJfreeChartPanel(ChromatographicPeak[] thePeaks,
			ProductTopFrame theTopFrame, int peakListId) {
		itsTopFrame = theTopFrame;
		peaks = thePeaks;
		initializeComponents();
		// The map must exist before createChartPanel runs on the lines below, because the chart
		// data step writes into it.
		itsRTRangeMap = (new LinkedHashMap());
		// Also set before the chart is built, since the data point file name is formed from this
		// id.
		this.peakListId = peakListId;
		setLayout(new BorderLayout());
		add(createChartPanel(), "Center");
		add(createButtonPanel(), "South");
	}

	private void initializeComponents() {
		itsImageLoader = getClass().getClassLoader();
		itsRestoreButton = new PButton(new ImageIcon(itsImageLoader
				.getResource("images/Restore.gif")), new ImageIcon(
				itsImageLoader.getResource("images/RestorePressed.gif")),
				new ImageIcon(itsImageLoader
						.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setPreferredSize(new Dimension(45, 45));
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.addActionListener(this);
		itsExportButton = new PButton(new ImageIcon(itsImageLoader
				.getResource("images/Export.gif")), new ImageIcon(itsImageLoader
				.getResource("images/ExportPressed.gif")), new ImageIcon(
				itsImageLoader.getResource("images/ExportRollover.gif")));
		itsExportButton.setPreferredSize(new Dimension(45, 45));
		itsExportButton.setDefaultCapable(false);
		itsExportButton.addActionListener(this);
	}

	private JPanel createButtonPanel() {
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsRestoreButton);
		aButtonPanel.add(itsExportButton);
		aButtonPanel.setBackground(Color.WHITE);
		return aButtonPanel;
	}

	private XYDataset createChartData() {
		XYSeriesCollection aXYSeriesCollection = new XYSeriesCollection();

		List<Double> aStartRTList = new ArrayList<Double>();
		List<Double> aEndRTList = new ArrayList<Double>();

		// Opened once, ahead of the per-peak reads below that take each peak's scan count, offset
		// and byte count.
		Utility.openDataPointStreamInReadMode(peakListId + FileBundle.getValue("PEAK_DATA_POINT_FILE"));
		double xValues[], yValues[];
		for (ChromatographicPeak peak : peaks) {
			if (peak == null) {
				continue;
			}

			// The first non-null peak seeds the range and later peaks only extend it.
			if (itsRetentionTimeRange == null) {
				itsRetentionTimeRange = peak.getDataFile().getDataRTRange(1);
			} else {
				itsRetentionTimeRange.extendRange(peak.getDataFile()
						.getDataRTRange(1));
			}
			
			Map<Integer, DataPoint> scanDataPointMapL = Utility.readScanDataPointMap(peak.getScanCount(), peak.getOffset(), peak.getByteToRead());
			// X values follow the iteration order of this key set, and the series below keeps that
			// order as given.
			int[] plot_scan_index = CollectionUtils.toIntArray(scanDataPointMapL.keySet());

			xValues = new double[plot_scan_index.length];
			yValues = new double[plot_scan_index.length];
			
			for (int i = 0; i < plot_scan_index.length; i++) {
				double dataPointIntensity = 0.0;
				DataPoint dataPoint = scanDataPointMapL.get(plot_scan_index[i]);
				// A scan with no data point plots at zero intensity rather than being skipped.
				if (dataPoint != null) {
					dataPointIntensity = dataPoint.getIntensity();
				}
				double retentionTime = peak.getDataFile()
						.getScan(plot_scan_index[i]).getRetentionTime();
				xValues[i] = retentionTime;
				yValues[i] = dataPointIntensity;
			}

			if (xValues.length != yValues.length) {
				continue;
			}
			String aPeaklistName = peak.getDataFile().getName();
			double aRTRangeArray[] = new double[2];
			// With autoSort off, points stay in insertion order, and duplicate x values are
			// allowed, which the baseline points below need.
			XYSeries aXYSeries = new XYSeries(aPeaklistName, false);
			// Each trace is closed to the baseline. For example, x = [1.0, 1.1, 1.2] and y = [5,
			// 9, 4] give (1.0,0), (1.0,5), (1.1,9), (1.2,4), (1.2,0) and an RT entry of [1.0,
			// 1.2]. A peak with no scans adds an empty series and a [0, 0] entry.
			for (int i = 0; i < xValues.length; i++) {
				if (i == 0) {
					aXYSeries.add(xValues[0], 0.0);
				}
				aXYSeries.add(xValues[i], yValues[i]);
				if (i == xValues.length - 1) {
					aXYSeries.add(xValues[xValues.length - 1], 0.0);
				}
				if (i == 0) {
					aRTRangeArray[0] = xValues[i];
					aStartRTList.add(xValues[i]);
				}
				if (i == xValues.length - 1) {
					aRTRangeArray[1] = xValues[i];
					aEndRTList.add(xValues[i]);
				}
			}
			aXYSeriesCollection.addSeries(aXYSeries);
			itsRTRangeMap.put(aPeaklistName, aRTRangeArray);
		}

		// With no points at all, the overall entry is stored as [0, 0].
		double aMinRT = 0.0;
		double aMaxRT = 0.0;

		if (aStartRTList.size() > 0) {
			aMinRT = Collections.min(aStartRTList);
		}
		if (aEndRTList.size() > 0) {
			aMaxRT = Collections.max(aEndRTList);
		}

		double aMinMaxRTArray[] = new double[2];
		aMinMaxRTArray[0] = aMinRT;
		aMinMaxRTArray[1] = aMaxRT;
		itsRTRangeMap.put("Min_Max_RT", aMinMaxRTArray);

		return aXYSeriesCollection;
	}

	private PCA_ChartPanel createChartPanel() {
		String aXLegend = MenuBundle.getValue("CHROMATOGRAM_X_AXIS_TITLE");
		String aYLegend = MenuBundle.getValue("CHROMATOGRAM_Y_AXIS_TITLE");
		XYDataset aChartDataset = createChartData();
		JFreeChart aChart = ChartFactory.createXYLineChart("", aXLegend,
				aYLegend, aChartDataset, PlotOrientation.VERTICAL, false,
				false, false);
		aChart.setBackgroundPaint(Color.white);
		itsXYPlot = (XYPlot) aChart.getPlot();
		itsXYPlot.setBackgroundPaint(Color.white);
		itsXYPlot.setDomainGridlinesVisible(false);
		itsXYPlot.setRangeGridlinesVisible(false);
		XYLineAndShapeRenderer aXYLineAndShapeRenderer = (XYLineAndShapeRenderer) itsXYPlot
				.getRenderer();
		// For example, seven series get colors 0 through 5 and then 0 again.
		int aSeriesCount = itsXYPlot.getSeriesCount();
		int aColorIndex = 0;
		for (int i = 0; i < aSeriesCount; i++) {
			aXYLineAndShapeRenderer.setSeriesPaint(i,
					plotColors[aColorIndex]);
			aColorIndex = (aColorIndex + 1) % plotColors.length;
		}
		// itsRetentionTimeRange stays null if every peak is null; the axis then keeps its auto range.
		setDomainAxisRange();
		itsChromatogramChartPanel = new PCA_ChartPanel(aChart);
		itsChromatogramChartPanel.setMouseWheelEnabled(true);
		itsChromatogramChartPanel.setRangeZoomable(true);
		itsChromatogramChartPanel.setDomainZoomable(true);
		itsChromatogramChartPanel.setFocusable(true);
		itsChromatogramChartPanel.requestFocusInWindow();
		return itsChromatogramChartPanel;
	}

	public void actionPerformed(ActionEvent theAE) {
		if (theAE.getSource().equals(itsRestoreButton)) {
			// The zoom is reset to fit the data, and then the domain is forced back to the stored
			// retention-time range.
			itsChromatogramChartPanel.restoreAutoBounds();
			setDomainAxisRange();
		}
		if (theAE.getSource().equals(itsExportButton)) // Open the Export
														// Dialog Box
		{
			try {
				// A failed save only prints a stack trace; no message is shown to the user.
				itsChromatogramChartPanel.doSaveAs(itsTopFrame);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the live map, so callers see and can change the panel's own entries.
	 */
	public Map getRTRangeMap() {
		return itsRTRangeMap;
	}

	/**
	 * This relies on itsXYPlot, so it is only valid after createChartPanel has assigned it.
	 */
	private void setDomainAxisRange() {
		ValueAxis aDomainAxis = itsXYPlot.getDomainAxis();
		if (itsRetentionTimeRange == null) {
			return;
		}
		aDomainAxis.setRange(new org.jfree.data.Range(
				itsRetentionTimeRange.getMin(), itsRetentionTimeRange.getMax()));
	}
}

/*
 * Stand-in for the ChartFactory members of the modified JFreeChart build that the program was
 * made with (not served by any registry): XY bar and line charts made from the
 * program's ChartData (a dataset together with its tool tip map), built on FragmentXYPlot
 * and FragmentXYBarRenderer, and the nine-argument createBarChart. Every other factory method is
 * the stock one of JFreeChart 1.0.19, inherited from ChartFactory.
 */
package org.jfree.chart;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.FragmentXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.xy.FragmentXYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.urls.StandardXYURLGenerator;
import com.braderen.glycomics.data.ChartData;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYDataset;

public class FragmentChartFactory extends ChartFactory {

	/**
	 * An XY bar chart of the chart data's dataset, its tool tips taken from the chart data's tool
	 * tip map (series key -> one tool tip per item).
	 */
	public static JFreeChart createXYBarChart(String theTitle, String theXAxisLabel, boolean theDateAxis,
			String theYAxisLabel, ChartData theChartData, PlotOrientation theOrientation, boolean theLegend,
			boolean theToolTips, boolean theUrls) {
		ValueAxis aDomainAxis;
		if (theDateAxis) {
			aDomainAxis = new DateAxis(theXAxisLabel);
		} else {
			NumberAxis aAxis = new NumberAxis(theXAxisLabel);
			aAxis.setAutoRangeIncludesZero(false);
			aDomainAxis = aAxis;
		}
		XYDataset aDataset = theChartData.getDataSet();
		IntervalXYDataset aIntervalDataset = aDataset instanceof IntervalXYDataset
				? (IntervalXYDataset) aDataset : new XYBarDataset(aDataset, 1.0);
		FragmentXYBarRenderer aRenderer = new FragmentXYBarRenderer();
		return createChart(theTitle, theYAxisLabel, theChartData, aIntervalDataset, aDomainAxis, aRenderer,
				theOrientation, theLegend, theToolTips, theUrls);
	}

	/**
	 * An XY line chart of the chart data's dataset, with the tool tips of its tool tip map.
	 */
	public static JFreeChart createXYLineChart(String theTitle, String theXAxisLabel, String theYAxisLabel,
			ChartData theChartData, PlotOrientation theOrientation, boolean theLegend, boolean theToolTips,
			boolean theUrls) {
		NumberAxis aDomainAxis = new NumberAxis(theXAxisLabel);
		aDomainAxis.setAutoRangeIncludesZero(false);
		XYLineAndShapeRenderer aRenderer = new XYLineAndShapeRenderer(true, false);
		return createChart(theTitle, theYAxisLabel, theChartData, theChartData.getDataSet(), aDomainAxis, aRenderer,
				theOrientation, theLegend, theToolTips, theUrls);
	}

	private static JFreeChart createChart(String theTitle, String theYAxisLabel, ChartData theChartData,
			XYDataset theDataset, ValueAxis theDomainAxis, XYItemRenderer theRenderer, PlotOrientation theOrientation,
			boolean theLegend, boolean theToolTips, boolean theUrls) {
		final FragmentXYPlot aPlot = new FragmentXYPlot(theDataset, theDomainAxis, new NumberAxis(theYAxisLabel),
				theRenderer);
		aPlot.setOrientation(theOrientation);
		aPlot.setToolTipMap(theChartData.getToolTipMap());
		if (theToolTips) {
			theRenderer.setBaseToolTipGenerator(new XYToolTipGenerator() {
				// Unlike the stock date-axis bar chart, this fallback tool tip prints x as a
				// number, not a date.
				private final StandardXYToolTipGenerator itsDefault = new StandardXYToolTipGenerator();

				public String generateToolTip(XYDataset theData, int theSeries, int theItem) {
					String aToolTip = aPlot.getToolTip(theSeries, theItem);
					return aToolTip != null ? aToolTip : itsDefault.generateToolTip(theData, theSeries, theItem);
				}
			});
		}
		if (theUrls)
			theRenderer.setURLGenerator(new StandardXYURLGenerator());
		JFreeChart aChart = new JFreeChart(theTitle, JFreeChart.DEFAULT_TITLE_FONT, aPlot, theLegend);
		getChartTheme().apply(aChart);
		return aChart;
	}

	/**
	 * The stock bar chart with one more flag. The callers' code does not tell what the flag
	 * switched in the modified build; here it turns on the value labels over the bars.
	 */
	public static JFreeChart createBarChart(String theTitle, String theCategoryAxisLabel, String theValueAxisLabel,
			CategoryDataset theDataset, PlotOrientation theOrientation, boolean theLegend, boolean theToolTips,
			boolean theUrls, boolean theIsItemLabelsVisible) {
		JFreeChart aChart = createBarChart(theTitle, theCategoryAxisLabel, theValueAxisLabel, theDataset,
				theOrientation, theLegend, theToolTips, theUrls);
		CategoryPlot aPlot = aChart.getCategoryPlot();
		BarRenderer aRenderer = (BarRenderer) aPlot.getRenderer();
		aRenderer.setBaseItemLabelsVisible(theIsItemLabelsVisible);
		if (theIsItemLabelsVisible)
			aRenderer.setBaseItemLabelGenerator(new org.jfree.chart.labels.StandardCategoryItemLabelGenerator());
		return aChart;
	}
}

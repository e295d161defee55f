package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import java.awt.Color;
import java.awt.GradientPaint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JComboBox;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;

public class GPQCFragmentChartDialog extends PAbstractDlg {

	/**
	 * Holds the list of annotated <b>M/Z</b> to be plotted.
	 */
	private ArrayList             itsMZList                      = null;

	/**
	 * Holds a reference to the MSAnnoation panel.
	 */
	private MSAnnotationPanel     itsMSAnnotationPanel           = null;

	/**
	 * The combo box that lists the fragments to be used as a reference peak.
	 */
	private JComboBox			  itsReferencePeakCmbBox;


	/**
	 * Default color of the matched <b>M/Z</b> values.
	 */
	private Color                 itsMatchColor;

	/**
	 * Default color of the unmatched <b>M/Z</b> values to be plotted.
	 */
	private Color                 itsUnMatchColor;

	/**
	 * Default color of the water loss annotated fragments.
	 */
	private Color itsWaterLossColor;

	/**
	 * Default color of the ammonia loss annotated fragments.
	 */
	private Color itsAmmnoiaLossColor;
	/**
	 * Holds the matched <b>M/Z</b> value-"Charge State" list to be plotted as
	 * a collection.
	 */
	private List                itsMatchedMbyZList;

	/**
	 * Holds the original matched <b>M/Z</b> list in the collection.
	 */
	private Vector itsOrgValMatchedMbyZVector = new Vector();

	/**
	 * Holds the Charge State list to be plotted as a collection.
	 */
	private List                itsChargeStateList;

	/**
	 * Holds all the markers to be plotted.
	 */
	FragmentMarker[] itsMarkerArray = new FragmentMarker[] {};

	/**
	 * Holds the Fragment annotation data.
	 */
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

	/**
	 * Holds the <b>sel m/z</b> list, <b>sel charge</b> list.
	 */
	private List itsSelMbyZList = null,
				 itsOrgValSelMbyZList = null,
				 itsSelFragNameList = null,
				 itsSelChargeStateList = null;

	/**
	 * Holds the peak m/z value.
	 */
	private Double itsPeakMbyZValue = new Double(0.000);

	/**
	 * Holds the <b>m/z, ChargeState list</b> map that is used temporarily
	 * for the default values.
	 */
	private Map itsTempMbyZChargeStateListMap = null;

	/**
	 * Holds the final <b>m/z, ChargeState list</b> map.
	 */
	private Map itsMZChargeListMap = new HashMap();

	/**
	 * The search conditions of charge state.
	 */
	private int itsSearchParamChargeState = 1;

	/**
	 * Holds the <b>sel m/z</b> list used only for the default values.
	 */
	private List itsTempSelMbyZList = null;

	/**
	 * Flags a fragment button update; when set, the reference peak combo box
	 * is refreshed.
	 */
	private boolean itsIsFragbuttonUpdate = true;

	/**
	 * Holds the adduct list used only for the default values.
	 */
	private List itsSelAdductList = null;

	/**
	 * The search conditions of adduct.
	 */
	private String itsSearchParamAdduct = "";

	/**
	 * Holds the original peak <b>m/z</b> value.
	 */
	private Double itsOrgPeakMbyZValue = new Double(0.000);

	/**
	 * Builds up to two series: matched first, unmatched second. Each entry is a list whose first
	 * two items parse as x = m/z and y = intensity. An empty input list adds no series, so series
	 * indices shift.
	 */
	private IntervalXYDataset createXYDataset(List theMatchedList,
			List theUnmatchedList)
	{
		XYSeriesCollection aCollection = new XYSeriesCollection();
		if(theMatchedList.size() > 0)
		{
			// The series is auto-sorted by x and rejects duplicate x values, so a repeated m/z in
			// one list throws.
			XYSeries aSeries1 = new XYSeries(MenuBundle.getValue("MATCHED_TITLE"),true,false);
			for(int i = 0 ; i < theMatchedList.size() ; i++)
			{
				List aList = (List)theMatchedList.get(i);
				double aXValue = Double.parseDouble(aList.get(0).toString());
				double aYValue = Double.parseDouble(aList.get(1).toString());

				aSeries1.add(aXValue,aYValue);
			}
			aCollection.addSeries(aSeries1);
		}
		if(theUnmatchedList.size() > 0)
		{
			XYSeries aSeries2 = new XYSeries(MenuBundle.getValue("UNMATCHED_TITLE"),true,false);
			for(int i = 0 ; i < theUnmatchedList.size() ; i++)
			{
				List aList = (List)theUnmatchedList.get(i);
				double aXValue = Double.parseDouble(aList.get(0).toString());
				double aYValue = Double.parseDouble(aList.get(1).toString());

				aSeries2.add(aXValue,aYValue);
			}
			aCollection.addSeries(aSeries2);

			return aCollection;
		}

		return aCollection;
	}

	/**
	 * Builds the bar chart and sets up the renderer's selection lists. It also fills any empty
	 * selection lists with the default values and may reset the reference peak combo box, so
	 * calling it has side effects.
	 */
	private JFreeChart createChart(ChartData theChartData) {

    	JFreeChart jfreechart = ChartFactory.createXYBarChart("","m/z",false,
				MenuBundle.getValue("EDITORDLG_INTENSITY"),theChartData,
				PlotOrientation.VERTICAL,true,true,false);

        jfreechart.setBackgroundPaint(Color.white);
        XYPlot aXYPlot = (XYPlot)jfreechart.getPlot();

        aXYPlot.setBackgroundPaint(Color.white);
        aXYPlot.setDomainGridlinePaint(Color.lightGray);
        aXYPlot.setDomainGridlinesVisible(true);;
        aXYPlot.setRangeGridlinePaint(Color.lightGray);
        aXYPlot.setNoDataMessagePaint(Color.red);
        aXYPlot.setNoDataMessage("NO MATCH FOUND");

        // Markers are added on every build, so itsMarkerArray must be set before this call.
        for(int i = 0 ; i < itsMarkerArray.length;i++)
        	aXYPlot.addFragmentMarker(itsMarkerArray[i]);

        NumberAxis numberaxis = (NumberAxis)aXYPlot.getRangeAxis();

        // Integer tick units keep intensity ticks whole. The 0.5 upper margin leaves headroom for
        // the rotated labels.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setUpperMargin(0.5);
        XYBarRenderer aXYBarRenderer = (XYBarRenderer)aXYPlot.getRenderer();


		aXYPlot.setFixedLegendItems(createLegendItems());
			// Both points of each gradient are the same, so each gradient is a flat single color.
			GradientPaint gradientpaint1 = new GradientPaint(0, 0, itsUnMatchColor,
					0, 0, itsUnMatchColor);
			GradientPaint gradientpaint = new GradientPaint(0, 0, itsMatchColor,
					0, 0, itsMatchColor);
			// The bar outline is turned on here and off again below, so only the false setting
			// stays in effect.
			aXYBarRenderer.setDrawBarOutline(true);

			// The series index depends on which lists are non-empty, because createXYDataset skips
			// empty series. If only unmatched values exist they become series 0, so the unmatched
			// color must go on index 0.
			if (itsAnnoData.getPlotFragmentsIndex() ==
				FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
			{
				if(itsMatchedMbyZList.size() > 0 && itsMZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0, gradientpaint);
					aXYBarRenderer.setSeriesPaint(1, gradientpaint1);
				}
				else if(itsMatchedMbyZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0, gradientpaint);
				}
				else if(itsMZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0, gradientpaint1);
				}
			}
			else
			{
				// In every other plot mode only series 0 is colored, with the match color.
				aXYBarRenderer.setSeriesPaint(0, gradientpaint);
			}

			aXYBarRenderer.setDrawBarOutline(false);

		ValueAxis aValueAxis = aXYPlot.getDomainAxis();
		aValueAxis.setLowerMargin(0.02);
		aValueAxis.setUpperMargin(0.1);

		aXYBarRenderer.setItemLabelsVisible(true);

		ItemLabelPosition aItemLabelPosition = new ItemLabelPosition(
				ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_RIGHT,
				TextAnchor.CENTER_LEFT, -Math.PI / 2D); // -1.5707963267948966D

		aXYBarRenderer.setPositiveItemLabelPosition(aItemLabelPosition);

		// fall back to the default values when nothing is selected
		if(itsSelMbyZList.isEmpty())
		{
			// Fallback runs on every chart build, so once an empty selection is filled with the
			// default values it is no longer empty and later calls keep those defaults; the temp
			// lists must be non-null before the first build.
			itsSelMbyZList.addAll(itsTempSelMbyZList);
		}

		if(itsSelChargeStateList.isEmpty())
		{
			itsSelChargeStateList.addAll(itsChargeStateList);
		}

		if(itsMZChargeListMap.isEmpty())
		{
			itsMZChargeListMap.putAll(itsTempMbyZChargeStateListMap);
		}
		if(itsOrgValSelMbyZList.isEmpty())
		{
			itsOrgValSelMbyZList.addAll(itsMZChargeListMap.keySet());
		}

		// get m/z values in the table, add the selected value
		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			// The combo box list is built only once, while the vector is empty: the chart-list m/z
			// keys plus the original peak value, sorted ascending. Clear the vector to rebuild it.
			if(itsOrgValMatchedMbyZVector.isEmpty() && itsReferencePeakCmbBox != null)
			{
				itsOrgValMatchedMbyZVector.addAll(itsMZChargeListMap.keySet());
				itsOrgValMatchedMbyZVector.add(itsOrgPeakMbyZValue);
				Collections.sort(itsOrgValMatchedMbyZVector);

				if(itsIsFragbuttonUpdate)
				{
					itsReferencePeakCmbBox.updateUI();
					// Selects the last item, the largest value after sorting, as the reference
					// peak.
					itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount()-1);
				}
			}

			// A copy is passed so the peak value appended for the renderer never enters the stored
			// selection list.
			List aManipulatedList = new ArrayList(itsSelMbyZList);
			aManipulatedList.add(itsPeakMbyZValue);//add the peak m/z value
			aXYBarRenderer.setTableSelFragMbyZList(aManipulatedList);

			aManipulatedList = new ArrayList(itsSelChargeStateList);
			// The search charge state is appended so that the peak added to the m/z list above has
			// a matching entry here.
			aManipulatedList.add(new Integer(itsSearchParamChargeState));

			aXYBarRenderer.setSelChargeStateList(aManipulatedList);

			// The adduct list is set only when a user-defined adduct is selected; otherwise the
			// renderer keeps whatever list it already had.
			if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
			{
				aManipulatedList = new ArrayList(itsSelAdductList);
				aManipulatedList.add(itsSearchParamAdduct);

				aXYBarRenderer.setSelAdductList(aManipulatedList);
			}
		}
		else
		{
			// Outside the sequence view the stored lists are passed directly, with no peak entry
			// appended.
			aXYBarRenderer.setTableSelFragMbyZList(itsOrgValSelMbyZList);
			aXYBarRenderer.setSelChargeStateList(itsSelChargeStateList);

			if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
			{
				aXYBarRenderer.setSelAdductList(itsSelAdductList);
			}
		}
		aXYBarRenderer.setSelFragNameList(itsSelFragNameList);
		aXYBarRenderer.setAmmnoiaLossColor(itsAmmnoiaLossColor);
		aXYBarRenderer.setWaterLossColor(itsWaterLossColor);
		aXYBarRenderer.setChargeStateMap(itsMSAnnotationPanel.getFragChargeState());

		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
        {
        	aXYBarRenderer.setSeqView(true);
        }
        else
        {
        	aXYBarRenderer.setSeqView(false);
        }

		return jfreechart;
	}

}

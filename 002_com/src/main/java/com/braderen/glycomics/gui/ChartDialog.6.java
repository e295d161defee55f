package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.Color;
import java.awt.GradientPaint;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;

public class ChartDialog extends PAbstractDlg {

    //Master reference of the active top frame.
    private TopFrame itsTopFrame;

    //Reference to the MSAnnotationPanel
    private MSAnnotationPanel itsMSAnnotationPanel;

    //Flags for the user-defined and show-all check box selections.
    private boolean itsIsUserDefinedChkBoxSelected = false;

    private boolean itsIsShowAllChkBoxSelected = false;

    //Variable to hold the reference of the chartpanel.
    private ChartPanel itsChartPanel;

    //Variable to hold reference the flag specifying the presence of frag corresponding to each peak.
    private boolean isHaveFrag = false;

    //Highest chart part number.
    private int itsMaxPartNo = 0;

    //Maximum m/z range covered by a single chart
    private int MAX_MZ_ALLOWED_IN_CHART = 30000;

    //Variable to store start position in the calculated data collection for configuring chart
    private int itsStartVal = 0;

    //Variable to store end position in the calculated data collection for configuring chart
    private int itsEndVal = MAX_MZ_ALLOWED_IN_CHART;

    //Map to hold the toggle button number and the associated JFreeChart as key value pairs.
    private Map itsBttnNoJFreeChartMap = new LinkedHashMap();

    //Map to hold the toggle button number and the associated status of having fragments or not as key value pairs.
    private Map itsIsHasFragMap = new LinkedHashMap();

    //Number of the currently selected toggle button.
    private int itsBttnNo = 1;

    //Lists of matched m/z values and of all m/z values.
    private List itsMatchedMbyZList = new ArrayList();
    private ArrayList itsMZList = new ArrayList();

    //Variables to hold the bar colors for matched and unmatched peaks.
    private Color itsMatchColor;
    private Color itsUnMatchColor;
    private Color itsWaterLossColor;
    private Color itsAmmnoiaLossColor;

    //List to hold the selected frag m/z list from the fragment information table.
    private List itsTableSelFragMbyZList = null;

    //List to hold the selected frag name list from the fragment information table.
    private List itsSelFragNameList = null;

    private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView();

    //Map to store the m/z and ToolTips as key-value pair
    private Map itsMZToolTipsMap = new LinkedHashMap();

    //Map to store the m/z and Fragment Types as key-value pair
    private Map itsMZFragTypesMap = new LinkedHashMap();

    //List to hold the information of selected charge state
    private List itsSelChargeStateList = null;

    private List itsTempMatchListForBarColor = new ArrayList();
    private List itsTempUnMatchListForBarColor = new ArrayList();

    private JSplitPane itsSplitPane;
    private JSplitPane itsFragmentnformationPanelSplitPane;

    private boolean isGPQCSearch = false;

    private List itsSelAdductList = null;

    /**
     * Method to draw the JFreechart for the fragment details as a line chart with shapes.
     */
    private JFreeChart createScatteredChart(ChartData theChartData) {

        //Creating the chart
        JFreeChart jfreechart = ChartFactory.createXYLineChart(
                "Mass Spectrum: m/z versus Intensity",
                "m/z",
                MenuBundle.getValue("EDITORDLG_INTENSITY"),
                theChartData,
                PlotOrientation.VERTICAL,
                true, // include legend
                true, // tool tips
                true // URLs
        );

        jfreechart.setBackgroundPaint(Color.white);

        // get chart details
        XYPlot xyplot = (XYPlot) jfreechart.getPlot();
        xyplot.setBackgroundPaint(Color.white);
        xyplot.setDomainGridlinePaint(Color.lightGray);
        xyplot.setDomainGridlinesVisible(true);
        xyplot.setRangeGridlinePaint(Color.lightGray);
        xyplot.setNoDataMessagePaint(Color.red);
        xyplot.setNoDataMessage("NO MATCH FOUND");

        //Set the legend items.
        xyplot.setFixedLegendItems(createLegendItems());

        //Set the unit change of chart range axis.
        NumberAxis numberaxis = (NumberAxis) xyplot.getRangeAxis();
        // Integer tick units keep intensity ticks on whole numbers.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        //Set the appearance of the line renderer.
        XYLineAndShapeRenderer aXYLineAndShapeRenderer = (XYLineAndShapeRenderer)xyplot.getRenderer();
        aXYLineAndShapeRenderer.setPaint(Color.black);
        aXYLineAndShapeRenderer.setShapesVisible(true);
        aXYLineAndShapeRenderer.setDrawOutlines(true);
        aXYLineAndShapeRenderer.setUseFillPaint(true);
        aXYLineAndShapeRenderer.setDrawSeriesLineAsPath(true);

        //Set the margins of the Domain Axis.
        ValueAxis aValueAxis = xyplot.getDomainAxis();
        // Small domain margins keep points at the m/z extremes from being drawn on the plot edge.
        aValueAxis.setLowerMargin(0.02D);
        aValueAxis.setUpperMargin(0.01D);

        return jfreechart;
    }


    /**
     * Method to build a dataset with one series of matched and one of unmatched peaks.
     */
    private IntervalXYDataset createXYDataset(
            List theMatchedList, List theUnmatchedList) {
        XYSeriesCollection aCollection = new XYSeriesCollection();
        // An empty list adds no series, so the surviving series shift to index 0.
        if (theMatchedList.size() > 0) {
            // Series are auto-sorted by x, and duplicate x values are rejected. A repeated m/z in
            // one list makes XYSeries.add throw.
            XYSeries aSeries1 = new XYSeries(MenuBundle.getValue("MATCHED_TITLE"),true, false);
            for (int i = 0; i < theMatchedList.size(); i++) {
                List aList = (List) theMatchedList.get(i);
                // Each entry is a list whose index 0 is m/z and index 1 is intensity, both parsed
                // from their string form. Text that is not numeric throws NumberFormatException.
                double aXValue = Double.parseDouble(aList.get(0).toString());
                double aYValue = Double.parseDouble(aList.get(1).toString());
                aSeries1.add(aXValue, aYValue);
            }
            aCollection.addSeries(aSeries1);
        }
        if (theUnmatchedList.size() > 0) {
            XYSeries aSeries2 = new XYSeries(MenuBundle.getValue("UNMATCHED_TITLE"),true, false);
            for (int i = 0; i < theUnmatchedList.size(); i++) {
                List aList = (List) theUnmatchedList.get(i);
                double aXValue = Double.parseDouble(aList.get(0).toString());
                double aYValue = Double.parseDouble(aList.get(1).toString());
                aSeries2.add(aXValue, aYValue);
            }
            aCollection.addSeries(aSeries2);
        }
        return aCollection;
    }


    /**
     * Method to draw the JFreechart for the fragment details.
     */
    private JFreeChart createChart(ChartData theChartData) {

        //Creating the chart
        JFreeChart jfreechart = ChartFactory.createXYBarChart(
                "Mass Spectrum: m/z versus Intensity",
                "m/z",
                false,
                MenuBundle.getValue("EDITORDLG_INTENSITY"),
                theChartData,
                PlotOrientation.VERTICAL,
                true, // include legend
                true, // tool tips
                false // URLs
        );

        jfreechart.setBackgroundPaint(Color.white);

        // get chart details
        XYPlot xyplot = (XYPlot) jfreechart.getPlot();
        xyplot.setBackgroundPaint(Color.white);
        xyplot.setDomainGridlinePaint(Color.lightGray);
        xyplot.setDomainGridlinesVisible(true);
        xyplot.setRangeGridlinePaint(Color.lightGray);
        xyplot.setNoDataMessagePaint(Color.red);
        xyplot.setNoDataMessage("NO MATCH FOUND");

        //Set the unit change of chart range axis.
        NumberAxis numberaxis = (NumberAxis) xyplot.getRangeAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setUpperMargin(0.3D);

        //Get the bar renderer and set the legend items.
        XYBarRenderer xybarrenderer = (XYBarRenderer)xyplot.getRenderer();
        xyplot.setFixedLegendItems(createLegendItems());

        //Set the paints of matched and unmatched peaks.
        xybarrenderer.setDrawBarOutline(true);
        // Both ends of each gradient use the same color at the same point, so bars come out a flat
        // color.
        GradientPaint gradientpaint1 = new GradientPaint(0.0F, 0.0F,itsUnMatchColor, 0.0F, 0.0F,itsUnMatchColor);
        GradientPaint gradientpaint = new GradientPaint(0.0F, 0.0F,itsMatchColor, 0.0F, 0.0F,itsMatchColor);

        // Series order follows createXYDataset: matched comes first when present, then unmatched.
        // The paint indexes must line up with that order.
        if (itsIsUserDefinedChkBoxSelected || itsIsShowAllChkBoxSelected) {
            if(itsMatchedMbyZList.size()>0 && itsMZList.size()>0){
                // The second condition is always true, so this branch depends only on the
                // temporary matched list being empty. Series 0 then holds unmatched peaks and gets
                // the unmatched color.
                if(itsTempMatchListForBarColor.size()==0 && itsTempUnMatchListForBarColor.size()>=0){
                    xybarrenderer.setSeriesPaint(0, gradientpaint1);
                }else{
                    xybarrenderer.setSeriesPaint(0, gradientpaint);
                    xybarrenderer.setSeriesPaint(1, gradientpaint1);
                }
            }else if(itsMatchedMbyZList.size()>0){
                xybarrenderer.setSeriesPaint(0, gradientpaint);
            }else if(itsMZList.size()>0){
                xybarrenderer.setSeriesPaint(0, gradientpaint1);
            }
        }else{
            // Without either check box, only series 0 gets a paint, and it uses the matched color.
            xybarrenderer.setSeriesPaint(0, gradientpaint);
        }

        xybarrenderer.setTableSelFragMbyZList(itsTableSelFragMbyZList);
        xybarrenderer.setSelFragNameList(itsSelFragNameList);
        // The galmetia ID array is passed to the renderer only for GPQC searches.
        if(isGPQCSearch)
            xybarrenderer.setGalmetiaIDArray(itsMSAnnotationPanel.getGalmetiaIDArray());
        xybarrenderer.setSelChargeStateList(itsSelChargeStateList);
        // The selected adduct list is passed only when user-defined adducts are on. This matches
        // doAction(), which reads index 7 under the same condition.
        if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()){
            xybarrenderer.setSelAdductList(itsSelAdductList);
        }
        xybarrenderer.setAmmnoiaLossColor(itsAmmnoiaLossColor);
        xybarrenderer.setWaterLossColor(itsWaterLossColor);
        xybarrenderer.setIsDomonCostello(true);
        xybarrenderer.setChargeStateMap(itsMSAnnotationPanel.getFragChargeState());
        // The bar outline turned on above is switched off again here, so bars are drawn without
        // outlines.
        xybarrenderer.setDrawBarOutline(false);

        //Set the margins of the Domain Axis.
        ValueAxis aValueAxis = xyplot.getDomainAxis();
        aValueAxis.setLowerMargin(0.02D);
        aValueAxis.setUpperMargin(0.07D);

        xybarrenderer.setItemLabelsVisible(true);
        // Labels are anchored above each bar and rotated -pi/2 so that they read vertically. The
        // range axis upper margin of 0.3 leaves room for them.
        ItemLabelPosition aItemLabelPosition = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_LEFT, -Math.PI/2.0);
        xybarrenderer.setPositiveItemLabelPosition(aItemLabelPosition);

        return jfreechart;
    }


    /**
     * Method to display the panel of Chart.
     */
    private JPanel createPanel() {
        // Builds charts for up to five consecutive parts, starting at the selected button. For
        // example, button 3 covers part indexes 2 to 6, which are stored under button numbers 3 to
        // 7.
        int aStartVal = itsBttnNo - 1;
        int aEndVal = aStartVal + 5;
        ChartData aChartData = null;
        // Reset here, then overwritten by the first built part, which always takes its start from
        // MAX_MZ_ALLOWED_IN_CHART rather than from this value.
        itsEndVal = 0;

        for (int aDataSetCount = aStartVal; aDataSetCount < aEndVal; aDataSetCount++)
        {
            // A part whose chart is already cached under its button number is skipped. doAction()
            // replaces the map so that every part is rebuilt with the new table selection.
            if(!itsBttnNoJFreeChartMap.containsKey(new Integer(aDataSetCount + 1))){

                isHaveFrag = false;
                // The first part in the loop starts at its absolute offset. For example, index 2
                // starts at 2 * 30000 = 60000. Each later part starts where the previous one
                // ended, so the windows stay contiguous.
                if (aDataSetCount == aStartVal) {
                    itsStartVal = MAX_MZ_ALLOWED_IN_CHART*aDataSetCount;
                } else {
                    itsStartVal = itsEndVal;
                }

                //Calculate the end value from the start value
                itsEndVal = itsStartVal + MAX_MZ_ALLOWED_IN_CHART;

                //Create dataset required for creating chart
                aChartData = createDataset();
                // A null dataset aborts the whole panel build. Charts already put in the map for
                // earlier parts of this loop stay cached.
                if(aChartData==null)
                    return null;

                JFreeChart jfreechart = null;
                jfreechart = createChart(aChartData);

                itsBttnNoJFreeChartMap.put(new Integer(aDataSetCount + 1),
                        jfreechart);

                //Store the status of having fragments information in the current chart
                itsIsHasFragMap.put(new Integer(aDataSetCount + 1),
                        new Boolean(isHaveFrag));

                // This caps the loop at the highest part number. It runs only after at least one
                // chart is built, so a fully cached range never gets the cap.
                if (aEndVal > itsMaxPartNo) {
                    aEndVal = itsMaxPartNo;
                }
            }

        }

        // The ChartPanel is created once and reused. Later calls only swap its chart, so the
        // tooltip and fragment-type maps are handed to the same panel each time.
        if (itsChartPanel == null) {
            // This passes null to the panel if no chart is stored for the current button number.
            itsChartPanel = new ChartPanel((JFreeChart) itsBttnNoJFreeChartMap.get(
                    new Integer(itsBttnNo)),itsTopFrame,this);
        } else {
            itsChartPanel.setChart((JFreeChart) itsBttnNoJFreeChartMap.get(
                    new Integer(itsBttnNo)));
        }

        //Pass the m/z tooltips to the chart panel
        itsChartPanel.setMZToolTipsMap(itsMZToolTipsMap);

        itsChartPanel.setMZFragTypesMap(itsMZFragTypesMap);

        itsChartPanel.setRangeZoomable(true);
        itsChartPanel.setDomainZoomable(false);
        itsChartPanel.setIsUserDefinedAdduct(itsMSAnnotationPanel.getIsUserDefinedAdductSelected());
        return itsChartPanel;
    }

    public void showMe() {
        initializeComponents();
        setLayout();
        // Divider proportions are set after setLayout, because proportional locations take effect
        // only once the split panes exist in the layout.
        itsFragmentnformationPanelSplitPane.setDividerLocation(0.45);
        itsSplitPane.setDividerLocation(0.7);
    }

    @Override
    public void pack() {
        super.pack();
    }


    /**
     * Method to get the dataVector of the Frag table.
     */
    public Vector getFragTableDataVector() {
        return ((PDefaultTableModel)itsFragmentInformationTableView.getGlycosidicTable().getModel()).getDataVector();
    }

    public void doAction(){
        // The selection result is read by position. Index 0 holds the m/z values, 2 the fragment
        // names and 3 the charge states. Index 7 holds the adducts and is read only when
        // user-defined adducts are on. Elements must be ArrayLists, or the casts fail.
        List aMbyZFragNameList = (ArrayList)itsFragmentInformationTableView.getSelectedMyZ();
        itsTableSelFragMbyZList =   (ArrayList)aMbyZFragNameList.get(0);
        itsSelFragNameList =  (ArrayList)aMbyZFragNameList.get(2);
        itsSelChargeStateList =  (ArrayList)aMbyZFragNameList.get(3);

        if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()){
            itsSelAdductList =  (ArrayList)aMbyZFragNameList.get(7);
        }
        // Clearing the chart cache and returning to button 1 makes updateGUI rebuild every chart
        // with the new selection.
        itsBttnNoJFreeChartMap = new LinkedHashMap();
        itsBttnNo = 1;
        itsFragmentInformationTableView.getGlycosidicTable().repaint();
        updateGUI();
        repaint();
    }
}

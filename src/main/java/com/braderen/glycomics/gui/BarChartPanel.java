/*
 * Shows a bar chart of per-ion intensities for each galmetia ID, with a side panel of ion check
 * boxes and mass and intensity filters, and a table of the same rows underneath. The constructor
 * stores its inputs and starts a worker that builds the controls first and then the layout, while
 * a progress dialog is shown. createChartData turns itsDataList into a category dataset using the
 * current check boxes and filter fields. createChart wraps that dataset in a JFreeChart whose
 * series colours stay tied to ion names through itsBarColorMap. The Update button repeats the
 * chart build on the event thread and swaps the new chart into the existing chart panel.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ComparativeGlycomicsChartData;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.FragmentChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Panel that is also the single action listener for the restore, export, full screen and update
 * buttons; actionPerformed tells them apart by the event source.
 */
public class BarChartPanel extends JPanel implements ActionListener
{
    /**
     * Parent frame for the progress dialogs, the status bar label, message boxes and the export
     * dialog.
     */
    private TopFrame itsTopFrame;

    /**
     * Created on the first chart build and then reused; later builds only swap its chart, so the
     * component that setLayout has already placed stays where it is.
     */
    private PCA_ChartPanel itsChartPanel;

    private DecimalFormat itsDecimalFormat = new DecimalFormat( "0.##" );

    private PButton itsRestoreButton;

    private PButton itsExportButton;

    private PButton itsFullScreenButton;

    /**
     * Items are cast to ComparativeGlycomicsChartData; null items are skipped when the dataset is
     * built.
     */
    private List itsDataList;

    private JSplitPane itsHorizontalSplitPane;

    private JSplitPane itsVerticalSplitPane;

    private JButton itsUpdateButton;

    /**
     * Filled with each entry of itsControlTMTNameSet, in the set's iteration order.
     */
    private JComboBox itsReferenceGroupCmbBox;

    private JScrollPane itsTMTScrollPane;

    /**
     * Holds one check box per ion name; the selected boxes decide which rows appear in the chart.
     */
    private JCheckBoxList itsTMTCheckBoxList;

    private Vector itsTMTDataVector;

    private JCheckBox itsGalmetiaMassFilterChkBox;

    private DoubleField itsGalmetiaMassFromTxtField;

    private DoubleField itsGalmetiaMassToTxtField;

    private JCheckBox itsIntensityFilterChkBox;

    private DoubleField itsIntensityTxtField;

    /**
     * May be null or empty, in which case the reference combo box stays empty.
     */
    private Set itsControlTMTNameSet;

    /**
     * Used as the chart's value-axis label and also passed to the table panel.
     */
    private String itsYAxisLabel;

    /**
     * Holds the masses of every galmetia that put at least one bar into a dataset. It is never
     * cleared, so it grows as the union over all builds, and after the first build it supplies the
     * default mass range.
     */
    private Set<Double> itsGalmetiaMassSet = new HashSet<Double>();

    /**
     * Rows handed to the table model under the chart, together with column names taken from
     * TopFrame.ACTIVE_FRAME.
     */
    private Vector itsTableDataVector;

    private ClassLoader itsImageLoader = this.getClass().getClassLoader();

    /**
     * Maps each ion name to the paint it got on the first build that had data, so later builds can
     * keep the same colour for each ion.
     */
    private Map itsBarColorMap;

    /**
     * Defines the chart rows and their order; position j here must match position j of each data
     * item's intensity list.
     */
    private List itsIonNameList;

    /**
     * The arguments are only stored here, and the whole panel, including the first chart, is built
     * by the worker that initProgressBar starts, so every field must be set before that call.
     */
    public BarChartPanel( TopFrame theTopFrame, List theDataList, Set theControlTMTNameSet, String theYAxisLabel,
                          Vector theTableDataVector, List theIonNameList )
    {
        itsTopFrame = theTopFrame;
        itsDataList = theDataList;
        itsControlTMTNameSet = theControlTMTNameSet;
        itsYAxisLabel = theYAxisLabel;
        itsTableDataVector = theTableDataVector;
        itsIonNameList = theIonNameList;
        initProgressBar();
    }

    /**
     * Runs the first build on a separate thread while the progress dialog is shown. The status bar
     * shows the loading text until showSGProgressBarDlg returns, and then the ready text.
     */
    private void initProgressBar()
    {
        SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg( itsTopFrame, PApplication.APP_TITLE,
                MenuBundle.getValue( "LOADING" ) );
        aSGProgressBarDlg.disableStopOrCloseButton();
        CreateBarChartThread aCreateBarChartThread = new CreateBarChartThread( aSGProgressBarDlg );
        Thread aSearched = new Thread( aCreateBarChartThread );
        itsTopFrame.getStatusBar().setStatusBarLbl( MenuBundle.getValue( "LOADING" ) );
        aSearched.start();
        aSGProgressBarDlg.showSGProgressBarDlg();
        itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue( "READY" ) );
        if ( aSGProgressBarDlg.getOption() == 2 )
        {
            aSearched.stop();
            return;
        }
    }

    /**
     * Worker for the first build; it holds the dialog so that it can mark the dialog complete when
     * the build is done.
     */
    private class CreateBarChartThread implements Runnable
    {
        private SGProgressBarDlg itsSGProgressBarDlg;

        public CreateBarChartThread( SGProgressBarDlg theSGProgressBarDlg )
        {
            itsSGProgressBarDlg = theSGProgressBarDlg;
        }

        @Override
        public void run()
        {
            execute();
        }

        /**
         * initializeComponents must run before setLayout, because setLayout places the buttons,
         * fields, check box list and chart panel that initializeComponents creates.
         */
        private void execute()
        {
            initializeComponents();
            setLayout();
            // Once the panel is built, the dialog switches to a finite bar with the completed
            // message and a close button label.
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage( MSGBundle.getValue( "COMPLETED" ) );
            itsSGProgressBarDlg.setButtonTitle( MenuBundle.getValue( "CLOSE" ) );
            /** If the check box is selected, close the progress bar dialog. */
            if ( itsSGProgressBarDlg.getIsCheckBoxSelected() )
            {
                itsSGProgressBarDlg.dispose();
            }
            BarChartPanel.this.setVisible( true );
        }
    }

    /**
     * Creates every control and the first chart, in an order the later steps depend on. The filter
     * listeners exist before the filters are switched off, and the chart is built after that. The
     * mass range fields are seeded from itsGalmetiaMassSet only after the chart build has filled
     * it.
     */
    protected void initializeComponents()
    {
        itsExportButton = new PButton( new ImageIcon( itsImageLoader.getResource( "images/Export.gif" ) ),
                new ImageIcon( itsImageLoader.getResource( "images/ExportPressed.gif" ) ), new ImageIcon( itsImageLoader
                        .getResource( "images/ExportRollover.gif" ) ) );
        itsExportButton.setName( MenuBundle.getValue( "CLUSTOR_PLOT_EXPORT_BUTTON" ) );
        itsExportButton.setToolTipText( MenuBundle.getValue( "CLUSTOR_PLOT_EXPORT_BUTTON" ) );
        // setDefaultCapable(false) keeps the button from becoming the root pane's default button.
        itsExportButton.setDefaultCapable( false );
        itsExportButton.addActionListener( this );
        itsExportButton.setPreferredSize( new Dimension( 25, 25 ) );
        itsRestoreButton = new PButton( new ImageIcon( itsImageLoader.getResource( "images/Restore.gif" ) ),
                new ImageIcon( itsImageLoader.getResource( "images/RestorePressed.gif" ) ), new ImageIcon( itsImageLoader
                        .getResource( "images/RestoreRollover.gif" ) ) );
        itsRestoreButton.setName( MenuBundle.getValue( "CLUSTOR_PLOT_RESTORE_BUTTON" ) );
        itsRestoreButton.setToolTipText( MenuBundle.getValue( "CLUSTOR_PLOT_RESTORE_BUTTON" ) );
        itsRestoreButton.addActionListener( this );
        itsRestoreButton.setDefaultCapable( false );
        itsRestoreButton.setPreferredSize( new Dimension( 25, 25 ) );
        itsFullScreenButton = new PButton( new ImageIcon( itsImageLoader.getResource( "images/FullScreen.gif" ) ),
                new ImageIcon( itsImageLoader.getResource( "images/FullScreenPressed.gif" ) ), new ImageIcon( itsImageLoader
                        .getResource( "images/FullScreenRollover.gif" ) ) );
        itsFullScreenButton.setName( MenuBundle.getValue( "SHOW_FULL_SCREEN" ) );
        itsFullScreenButton.setToolTipText( MenuBundle.getValue( "SHOW_FULL_SCREEN" ) );
        itsFullScreenButton.addActionListener( this );
        itsFullScreenButton.setPreferredSize( new Dimension( 25, 25 ) );
        itsUpdateButton = new JButton( MenuBundle.getValue( "UPDATE_PLOT_BUTTON" ) );
        itsUpdateButton.addActionListener( this );
        itsReferenceGroupCmbBox = new JComboBox();
        if ( itsControlTMTNameSet != null && itsControlTMTNameSet.size() > 0 )
        {
            Iterator aIterator = itsControlTMTNameSet.iterator();
            while ( aIterator.hasNext() )
            {
                String aControlTMTIonName = aIterator.next().toString();
                itsReferenceGroupCmbBox.addItem( aControlTMTIonName );
            }
        }
        // Every ion starts selected, so the first chart shows all ions.
        itsTMTCheckBoxList = new JCheckBoxList();
        itsTMTCheckBoxList.setListData( createTmtVector() );
        itsTMTScrollPane = new JScrollPane( itsTMTCheckBoxList );
        itsTMTScrollPane.setPreferredSize( new Dimension( 210, 100 ) );
        try
        {
            // The three numeric fields are built in one try block and take the update button's
            // preferred size; only the two mass fields get setNineDecimalFormat.
            itsGalmetiaMassFromTxtField = new DoubleField( 0.0, 0.0, 1000000.00, 0.00, 20 );
            itsGalmetiaMassFromTxtField.setPreferredSize( itsUpdateButton.getPreferredSize() );
            itsGalmetiaMassFromTxtField.validateOnFocusLost( true );
            itsGalmetiaMassFromTxtField.setNineDecimalFormat();
            itsGalmetiaMassToTxtField = new DoubleField( 0.0, 0.0, 1000000.00, 0.00, 20 );
            itsGalmetiaMassToTxtField.setPreferredSize( itsUpdateButton.getPreferredSize() );
            itsGalmetiaMassToTxtField.validateOnFocusLost( true );
            itsGalmetiaMassToTxtField.setNineDecimalFormat();
            itsIntensityTxtField = new DoubleField( 0.0, 0.0, 1000000.00, 0.00, 20 );
            itsIntensityTxtField.setPreferredSize( itsUpdateButton.getPreferredSize() );
            itsIntensityTxtField.validateOnFocusLost( true );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        itsGalmetiaMassFilterChkBox = new JCheckBox( MenuBundle.getValue( "GALMETIA_MASS_CHK_BOX_LABEL" ) );
        // Each filter check box's listener enables its fields when the box is checked and disables
        // them when it is cleared, so the fields can be edited only while their filter applies.
        itsGalmetiaMassFilterChkBox.setSelected( true );
        itsGalmetiaMassFilterChkBox.addItemListener( new ItemListener()
        {
            @Override
            public void itemStateChanged( ItemEvent e )
            {
                if ( ( ( JCheckBox ) e.getSource() ).isSelected() )
                {
                    itsGalmetiaMassFromTxtField.setEnabled( true );
                    itsGalmetiaMassToTxtField.setEnabled( true );
                }
                else
                {
                    itsGalmetiaMassFromTxtField.setEnabled( false );
                    itsGalmetiaMassToTxtField.setEnabled( false );
                }
            }
        } );
        itsIntensityFilterChkBox = new JCheckBox( MenuBundle.getValue( "INTENSITY_CHK_BOX_LABEL" ) );
        itsIntensityFilterChkBox.setSelected( true );
        itsIntensityFilterChkBox.addItemListener( new ItemListener()
        {
            @Override
            public void itemStateChanged( ItemEvent e )
            {
                if ( ( ( JCheckBox ) e.getSource() ).isSelected() )
                {
                    itsIntensityTxtField.setEnabled( true );
                }
                else
                {
                    itsIntensityTxtField.setEnabled( false );
                }
            }
        } );
        // Both filters are switched off only after their listeners are attached, so the listeners
        // fire and disable the range and intensity fields. The first chart is therefore built from
        // every galmetia and every intensity.
        itsGalmetiaMassFilterChkBox.setSelected( false );
        itsIntensityFilterChkBox.setSelected( false );
        // Must exist before createChartPanel, because createChart reads it on every build; a
        // TreeMap keeps the ion names in sorted order.
        itsBarColorMap = new TreeMap();
        itsChartPanel = createChartPanel();
        if ( itsChartPanel == null )
        {
            return;
        }
        final Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
        // The preferred size leaves 600 pixels of screen width and 500 of height for the rest of
        // the window; on a 1920 by 1080 screen the chart asks for 1320 by 580.
        itsChartPanel.setPreferredSize( new Dimension( ( int ) ( aDim.getWidth() - 600 ), ( int ) ( aDim.getHeight() - 500 ) ) );
        /** Set default Galmetia MS min and max range */
        try
        {
            // Guards Collections.min and max, which throw on an empty set; when no galmetia was
            // plotted, the range fields keep their initial values. For example, plotted masses
            // 812.3, 1500.6 and 960.0 set the range to 812.3 through 1500.6.
            if ( itsGalmetiaMassSet.size() > 0 )
            {
                itsGalmetiaMassFromTxtField.setValue( Collections.min( itsGalmetiaMassSet ).doubleValue() );
                itsGalmetiaMassToTxtField.setValue( Collections.max( itsGalmetiaMassSet ).doubleValue() );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores the check boxes in itsTMTDataVector and also returns that vector as the check box
     * list model.
     */
    private Vector createTmtVector()
    {
        itsTMTDataVector = new Vector();
        for ( int i = 0; i < itsIonNameList.size(); i++ )
        {
            // The label is the ion name's string form, which is the text createChartData compares
            // with itsIonNameList entries to find the selected rows.
            JCheckBox aTmtNameCheckBox = new JCheckBox( itsIonNameList.get( i ) + "" );
            aTmtNameCheckBox.setSelected( true );
            itsTMTDataVector.add( aTmtNameCheckBox );
        }
        return itsTMTDataVector;
    }

    /**
     * Builds the component tree: the filter panel and the chart sit side by side in a horizontal
     * split, and that split sits above the table in a vertical split. It ends by calling the
     * inherited one-argument setLayout overload with a BorderLayout.
     */
    protected void setLayout()
    {
        final JPanel aButtonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        aButtonPanel.add( itsRestoreButton );
        aButtonPanel.add( itsExportButton );
        aButtonPanel.add( itsFullScreenButton );
        JPanel aFinalBtnPnl = new JPanel( new BorderLayout() );
        aFinalBtnPnl.add( aButtonPanel, BorderLayout.EAST );
        final JPanel aFinalChartPanel = new JPanel();
        aFinalChartPanel.setLayout( new BorderLayout() );
        aFinalChartPanel.add( itsChartPanel, BorderLayout.CENTER );
        // The restore, export and full screen buttons sit right-aligned under the chart.
        aFinalChartPanel.add( aFinalBtnPnl, BorderLayout.SOUTH );
        JScrollPane aChartScrollPane = new JScrollPane( aFinalChartPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        JScrollPane aUpdatePanelScrollPane = new JScrollPane( createUpdationPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        itsHorizontalSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, aUpdatePanelScrollPane, aChartScrollPane );
        itsHorizontalSplitPane.setOneTouchExpandable( true );
        // The filter side receives 30% of any extra width and the chart side 70%; each divider is
        // drawn a quarter wider than its default size, truncated to an int.
        itsHorizontalSplitPane.setResizeWeight( 0.3 );
        itsHorizontalSplitPane.setDividerSize( ( int ) ( itsHorizontalSplitPane.getDividerSize() * 1.25 ) );
        /** To get column vector of ClusterDotTabcle */
        Vector aColVector = TopFrame.ACTIVE_FRAME.getClusterDotTableColumnName();
        // The column names and the reporter ion column count come from the static
        // TopFrame.ACTIVE_FRAME, not from itsTopFrame.
        int aGroupableColCount = TopFrame.ACTIVE_FRAME.getReporterIonColumnNameList().size();
        GalmetiaQuantitationScanViewModel aModel = new GalmetiaQuantitationScanViewModel( itsTableDataVector, aColVector );
        // Counts the columns left after the reporter ion columns are removed; for example, 12
        // columns with 8 reporter ion columns give 4, which the table panel receives.
        int aGrouplableColSize = aColVector.size() - aGroupableColCount;
        itsVerticalSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT, itsHorizontalSplitPane,
                new ComparativeGlycomicsTablePanel( aModel, itsTopFrame, aGrouplableColSize, false, itsYAxisLabel ) );
        itsVerticalSplitPane.setOneTouchExpandable( true );
        // The chart area takes 80% of any extra height and the table 20%.
        itsVerticalSplitPane.setResizeWeight( 0.8 );
        itsVerticalSplitPane.setDividerSize( ( int ) ( itsVerticalSplitPane.getDividerSize() * 1.25 ) );
        setLayout( new BorderLayout() );
        add( itsVerticalSplitPane, BorderLayout.CENTER );
    }

    /**
     * Returns null only when createChartData does. Otherwise it creates the chart panel on the
     * first call or reuses it on later calls, and in both cases it applies the zoom, mouse wheel
     * and focus settings again. The result is also stored in itsChartPanel, so a caller that
     * assigns the return value stores the same object.
     */
    private PCA_ChartPanel createChartPanel()
    {
        final CategoryDataset aCategoryDataset = createChartData();
        if ( aCategoryDataset == null )
        {
            /** Data not available */
            return null;
        }
        final JFreeChart aJFreechart = createChart( aCategoryDataset );
        if ( itsChartPanel == null )
        {
            itsChartPanel = new PCA_ChartPanel( aJFreechart );
        }
        else
        {
            itsChartPanel.setChart( aJFreechart );
        }
        itsChartPanel.setFillZoomRectangle( true );
        itsChartPanel.setRangeZoomable( true );
        itsChartPanel.setDomainZoomable( true );
        itsChartPanel.setMouseWheelEnabled( true );
        itsChartPanel.setFocusable( true );
        itsChartPanel.requestFocusInWindow();
        return itsChartPanel;
    }

    /**
     * The dataset has one row per selected ion name and one column per galmetia ID. A galmetia passes
     * the mass filter as a whole, and each ion value is then checked against the intensity filter.
     */
    private CategoryDataset createChartData()
    {
        final DefaultCategoryDataset aDataset = new DefaultCategoryDataset();
        /** To get the selected TMT list */
        Set aSelectedTmtSet = new LinkedHashSet();
        for ( int i = 0; i < itsTMTCheckBoxList.getModel().getSize(); i++ )
        {
            JCheckBox aTempCheckBox = ( JCheckBox ) itsTMTCheckBoxList.getModel().getElementAt( i );
            if ( aTempCheckBox.isSelected() )
            {
                aSelectedTmtSet.add( aTempCheckBox.getText() );
            }
        }
        for ( int i = 0; i < itsDataList.size(); i++ )
        {
            ComparativeGlycomicsChartData aComparativeGlycomicsChartData = ( ComparativeGlycomicsChartData ) itsDataList
                    .get( i );
            if ( aComparativeGlycomicsChartData != null )
            {
                String aGalmetiaID = aComparativeGlycomicsChartData.getGalmetiaID();
                List aTotalIonIntensityList = aComparativeGlycomicsChartData.getTotalIonIntensityList();
                double aGalmetiaMass = aComparativeGlycomicsChartData.getMass();
                // When the mass filter check box is clear, every galmetia passes; otherwise
                // isGalmetiaMassValid decides using the current field values.
                if ( !itsGalmetiaMassFilterChkBox.isSelected() || isGalmetiaMassValid( aGalmetiaMass ) )
                {
                    for ( int j = 0; j < itsIonNameList.size(); j++ )
                    {
                        // Index j links the ion name to the intensity at the same position. The
                        // intensity list of each data item must be at least as long as
                        // itsIonNameList and in the same order.
                        // A blank intensity cell is held as null and left out of the chart.
                        if ( aSelectedTmtSet.contains( itsIonNameList.get( j ).toString() ) && aTotalIonIntensityList.get( j ) != null )
                        {
                            // The value is parsed from its string form, so an entry that is not
                            // numeric throws here.
                            double aIonIntensity = new Double( aTotalIonIntensityList.get( j ).toString() );
                            if ( !itsIntensityFilterChkBox.isSelected() || isIntensityValid( aIonIntensity ) )
                            {
                                // The dataset keeps one value per row and column key. Two data
                                // items with the same galmetia ID and ion name leave only the value
                                // added last.
                                aDataset.addValue( aIonIntensity, itsIonNameList.get( j ).toString(), aGalmetiaID );
                                // A galmetia's mass is recorded only when at least one of its
                                // values passes both filters and becomes a bar.
                                itsGalmetiaMassSet.add( aGalmetiaMass );
                            }
                        }
                    }
                }
            }
        }
        return aDataset;
    }

    /**
     * Builds the chart and keeps colours steady across builds. The first build that has data
     * records the default paint of each row key, and later builds set the series paints by row key
     * from that map. For example, ions A, B and C first get paints p0, p1 and p2; if B is then
     * cleared, C becomes row 1 but is still painted p2 rather than the renderer's default for row
     * 1.
     */
    private JFreeChart createChart( CategoryDataset theCategoryDataset )
    {
        JFreeChart aJFreeChart = FragmentChartFactory.createBarChart( MenuBundle.getValue( "BAR_CHART_TITLE" ), "", itsYAxisLabel,
                theCategoryDataset, PlotOrientation.VERTICAL, true, true, false, true );
        final CategoryPlot aCategoryPlot = aJFreeChart.getCategoryPlot();
        NumberAxis rangeAxis = ( NumberAxis ) aCategoryPlot.getRangeAxis();
        // Integer tick units give whole-number labels on the intensity axis.
        rangeAxis.setStandardTickUnits( NumberAxis.createIntegerTickUnits() );
        final BarRenderer aBarRenderer = ( BarRenderer ) aCategoryPlot.getRenderer();
        aBarRenderer.setShadowVisible( false );
        // Each bar is capped at 20% of the plot width, and with zero item margin the bars of one
        // galmetia touch each other.
        aBarRenderer.setMaximumBarWidth( .20 );
        aBarRenderer.setItemMargin( 0 );
        final CategoryDataset aCategoryDataset = aCategoryPlot.getDataset();
        // While the map is empty, the default paints are captured instead of applied. If the first
        // dataset has no columns, the inner loop adds nothing and the capture is tried again on
        // the next build.
        if ( itsBarColorMap.isEmpty() )
        {
            for ( int i = 0; i < aCategoryDataset.getRowCount(); i++ )
            {
                String aKey = aCategoryDataset.getRowKey( i ).toString();
                for ( int j = 0; j < aCategoryDataset.getColumnCount(); j++ )
                {
                    // The paint is read per item but stored per row key, so the paint of the row's
                    // last column is the one kept.
                    itsBarColorMap.put( aKey, aBarRenderer.getItemPaint( i, j ) );
                }
            }
            return aJFreeChart;
        }
        // Rows are matched by their ion name key, not by index, so each paint follows its ion
        // whatever rows are present.
        for ( int i = 0; i < aCategoryDataset.getRowCount(); i++ )
        {
            String aKey = aCategoryDataset.getRowKey( i ).toString();
            aBarRenderer.setSeriesPaint( i, ( Color ) itsBarColorMap.get( aKey ) );
        }
        return aJFreeChart;
    }

    /**
     * Dispatches on the event source. Restore calls restoreAutoBounds to undo zooming, export
     * passes itsTopFrame to doSaveAs and only prints errors, update rebuilds the chart, and full
     * screen toggles the split dividers.
     */
    @Override
    public void actionPerformed( ActionEvent theAE )
    {
        if ( theAE.getSource().equals( itsRestoreButton ) )
        {
            itsChartPanel.restoreAutoBounds();
        }
        else
        {
            if ( theAE.getSource().equals( itsExportButton ) )
            {
                try
                {
                    itsChartPanel.doSaveAs( itsTopFrame );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            else if ( theAE.getSource().equals( itsUpdateButton ) )
            {
                // The update is refused with an error dialog when no ion check box is selected, so
                // createChartData never runs with an empty selection from this path.
                int aSelectedTmtCount = 0;
                for ( int i = 0; i < itsTMTCheckBoxList.getModel().getSize(); i++ )
                {
                    JCheckBox aTempCheckBox = ( JCheckBox ) itsTMTCheckBoxList.getModel().getElementAt( i );
                    if ( aTempCheckBox.isSelected() )
                    {
                        aSelectedTmtCount++;
                    }
                }
                if ( aSelectedTmtCount > 0 )
                {
                    updateBarChart();
                }
                else
                {
                    JOptionPane.showMessageDialog( itsTopFrame, MSGBundle.getValue( "NO_GROUP_SELECTED_FOR_COMPARISION" ),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
                }
            }
            else if ( theAE.getSource().equals( itsFullScreenButton ) )
            {
                // The button's name records the current state. While it holds the show-full-screen
                // text, the next click enlarges the chart and switches the name and icons, so the
                // click after that restores the layout.
                if ( ( ( PButton ) theAE.getSource() ).getName().equals( MenuBundle.getValue( "SHOW_FULL_SCREEN" ) ) )
                {
                    // Fractional locations are proportions of the split size, so 0.005 nearly
                    // hides the filter panel. The integer 10000 is a pixel location far past the
                    // pane's size, which moves the divider as far down as the split pane allows.
                    itsHorizontalSplitPane.setDividerLocation( .0050 );
                    itsVerticalSplitPane.setDividerLocation( 10000 );
                    itsFullScreenButton.setName( MenuBundle.getValue( "HIDE_FULL_SCREEN" ) );
                    itsFullScreenButton.setToolTipText( MenuBundle.getValue( "HIDE_FULL_SCREEN" ) );
                    itsFullScreenButton.setIcon( new ImageIcon( itsImageLoader.getResource( "images/HideFullScr.gif" ) ) );
                    itsFullScreenButton.setPressedIcon( new ImageIcon( itsImageLoader
                            .getResource( "images/HideFullScrPressed.gif" ) ) );
                    itsFullScreenButton.setRolloverIcon( new ImageIcon( itsImageLoader
                            .getResource( "images/HideFullScrRollover.gif" ) ) );
                    itsFullScreenButton.setSelectedIcon( new ImageIcon( itsImageLoader.getResource( "images/HideFullScr.gif" ) ) );
                    itsFullScreenButton.setRolloverSelectedIcon( new ImageIcon( itsImageLoader
                            .getResource( "images/HideFullScrRollover.gif" ) ) );
                }
                else
                {
                    // Restores proportional positions: the filter panel gets about 28% of the
                    // width and the chart area 75% of the height.
                    itsHorizontalSplitPane.setDividerLocation( 0.27999999999999997 );
                    itsVerticalSplitPane.setDividerLocation( .75 );
                    itsFullScreenButton.setName( MenuBundle.getValue( "SHOW_FULL_SCREEN" ) );
                    itsFullScreenButton.setToolTipText( MenuBundle.getValue( "SHOW_FULL_SCREEN" ) );
                    itsFullScreenButton.setIcon( new ImageIcon( itsImageLoader.getResource( "images/FullScreen.gif" ) ) );
                    itsFullScreenButton.setPressedIcon( new ImageIcon( itsImageLoader
                            .getResource( "images/FullScreenPressed.gif" ) ) );
                    itsFullScreenButton.setRolloverIcon( new ImageIcon( itsImageLoader
                            .getResource( "images/FullScreenRollover.gif" ) ) );
                    itsFullScreenButton
                            .setSelectedIcon( new ImageIcon( itsImageLoader.getResource( "images/FullScreen.gif" ) ) );
                    itsFullScreenButton.setRolloverSelectedIcon( new ImageIcon( itsImageLoader
                            .getResource( "images/FullScreenRollover.gif" ) ) );
                }
            }
        }
    }

    /**
     * Follows the same sequence as initProgressBar, but its worker rebuilds only the chart.
     */
    private void updateBarChart()
    {
        SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg( itsTopFrame, PApplication.APP_TITLE,
                MenuBundle.getValue( "LOADING" ) );
        aSGProgressBarDlg.disableStopOrCloseButton();
        UpdateBarChartThread aUpdateBarChartThread = new UpdateBarChartThread( aSGProgressBarDlg );
        Thread aSearched = new Thread( aUpdateBarChartThread );
        itsTopFrame.getStatusBar().setStatusBarLbl( MenuBundle.getValue( "LOADING" ) );
        aSearched.start();
        aSGProgressBarDlg.showSGProgressBarDlg();
        itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue( "READY" ) );
        if ( aSGProgressBarDlg.getOption() == 2 )
        {
            aSearched.stop();
            return;
        }
    }

    /**
     * Worker for the update button: it rebuilds the chart on the event thread and then marks the
     * dialog complete.
     */
    private class UpdateBarChartThread implements Runnable
    {
        private SGProgressBarDlg itsSGProgressBarDlg;

        public UpdateBarChartThread( SGProgressBarDlg theSGProgressBarDlg )
        {
            itsSGProgressBarDlg = theSGProgressBarDlg;
        }

        @Override
        public void run()
        {
            execute();
        }

        private void execute()
        {
            try
            {
                // invokeAndWait runs the rebuild on the event dispatch thread and blocks this
                // worker until it finishes, so the dialog shows completed only after the new chart
                // is set. An exception from the rebuild is printed, and the dialog is still marked
                // complete.
                SwingUtilities.invokeAndWait( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        itsChartPanel = createChartPanel();
                    }
                } );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage( MSGBundle.getValue( "COMPLETED" ) );
            itsSGProgressBarDlg.setButtonTitle( MenuBundle.getValue( "CLOSE" ) );
            /** If the check box is selected, close the progress bar dialog. */
            if ( itsSGProgressBarDlg.getIsCheckBoxSelected() )
            {
                itsSGProgressBarDlg.dispose();
            }
        }
    }

    /**
     * Stacks, from top to bottom, the comparison group heading with the ion check box list, a
     * titled box with the mass and intensity filter rows, and a right-aligned update button.
     */
    private JPanel createUpdationPanel()
    {
        JPanel aOptionPanel = new JPanel();
        aOptionPanel.setLayout( new BoxLayout( aOptionPanel, BoxLayout.Y_AXIS ) );
        JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        aPanel.add( new JLabel( MenuBundle.getValue( "REFERENCE_GROUP" ) ) );
        aPanel.add( itsReferenceGroupCmbBox );
        JPanel aTopPanel = new JPanel( new BorderLayout() );
        aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        aPanel.add( new JLabel( MenuBundle.getValue( "CHOOSE_GROUPS_FOR_COMPARISION" ) ) );
        aTopPanel.add( aPanel, BorderLayout.NORTH );
        JPanel aCheckBoxListPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        aCheckBoxListPanel.add( itsTMTScrollPane );
        aTopPanel.add( aCheckBoxListPanel, BorderLayout.CENTER );
        aOptionPanel.add( aTopPanel );
        aTopPanel = new JPanel();
        aTopPanel.setLayout( new BoxLayout( aTopPanel, BoxLayout.Y_AXIS ) );
        aTopPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "PLOT_FILTERS" ) ) );
        aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        aPanel.add( itsGalmetiaMassFilterChkBox );
        aPanel.add( itsGalmetiaMassFromTxtField );
        aPanel.add( new JLabel( " - " ) );
        aPanel.add( itsGalmetiaMassToTxtField );
        aTopPanel.add( aPanel );
        aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        // Giving the intensity check box the same preferred size as the mass check box lines up
        // the two filter rows' fields.
        itsIntensityFilterChkBox.setPreferredSize( itsGalmetiaMassFilterChkBox.getPreferredSize() );
        aPanel.add( itsIntensityFilterChkBox );
        aPanel.add( itsIntensityTxtField );
        aTopPanel.add( aPanel );
        aOptionPanel.add( aTopPanel );
        aPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        aPanel.add( itsUpdateButton );
        aOptionPanel.add( aPanel );
        JPanel aMainPanel = new JPanel( new BorderLayout() );
        aMainPanel.add( aOptionPanel, BorderLayout.CENTER );
        return aMainPanel;
    }

    /**
     * The two bounds may be entered in either order, and both ends are inclusive. For example,
     * from 500 and to 200 accepts 200, 350 and 500. Equal bounds take the else branch and accept
     * only that exact mass. If a field value can't be read, the galmetia is rejected.
     */
    private boolean isGalmetiaMassValid( double theGalmetiaMass )
    {
        boolean isValid = false;
        try
        {
            double aMassRangeFrom = itsGalmetiaMassFromTxtField.getValue();
            double aMassRangeTo = itsGalmetiaMassToTxtField.getValue();
            if ( aMassRangeTo > aMassRangeFrom )
            {
                if ( theGalmetiaMass >= aMassRangeFrom && theGalmetiaMass <= aMassRangeTo )
                {
                    isValid = true;
                }
            }
            else
            {
                if ( theGalmetiaMass >= aMassRangeTo && theGalmetiaMass <= aMassRangeFrom )
                {
                    isValid = true;
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Accepts only intensities strictly above the field value: with 100 in the field, 100 is
     * rejected and 100.5 is accepted. If the field value can't be read, the intensity is rejected.
     */
    private boolean isIntensityValid( double theIonIntensity )
    {
        boolean isValid = false;
        try
        {
            double aIntensity = itsIntensityTxtField.getValue();
            if ( theIonIntensity > aIntensity )
            {
                isValid = true;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return isValid;
    }
}

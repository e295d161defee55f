/*
 * Builds a panel that plots each galmetia entry's log2 values across TMT reporter groups as a
 * line-and-shape chart. It sits beside an options pane for choosing a reference group, choosing
 * groups to compare and toggling connecting lines, with a table below. Construction runs the build
 * on a background thread behind a progress dialog: components are created first, then laid out.
 * The update button rebuilds the dataset and chart on another thread and swaps the new chart into
 * the existing chart panel. Listeners on the reference combo box and the group check boxes keep
 * the chosen reference group checked.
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class ClustorDotPlotPanel extends JPanel implements ActionListener
{

	private TopFrame itsTopFrame;
	/**
	 * Created on the first build and then reused, so updates replace only its chart.
	 */
	private PCA_ChartPanel itsChartPanel;
	private DecimalFormat itsDecimalFormat = new DecimalFormat("0.##");
	private PButton itsRestoreButton;
	private PButton itsExportButton;
	private PButton itsFullScreenButton;
	private List itsDataList; 		// List of ComparativeGlycomicsChartData
	private JSplitPane itsHorizontalSplitPane;
	private JSplitPane itsVerticalSplitPane;
	private JButton itsUpdateButton;
	private JCheckBox itsShadeByGscChkBox;
	private JCheckBox itsShowStdDeviationChkBox;
	private JCheckBox itsShowConnectionChkBox;
	private JComboBox itsReferenceGroupCmbBox;		// contains control tmt names
	private JScrollPane itsTMTScrollPane;
	private JCheckBoxList itsTMTCheckBoxList;
	/**
	 * Holds the same check box objects shown in itsTMTCheckBoxList, filled by createTmtVector.
	 */
	private Vector itsTMTDataVector;
	private Set itsControlTMTNameSet; 	// Contains control TMT name
	private Vector itsTableDataVector; 	// Contains table data
	/**
	 * Loads the button icons from resources under images/.
	 */
	private ClassLoader itsImageLoader = getClass().getClassLoader();
	private List itsIonNameList;				// contains tmt name

	/**
	 * Keeps references to the passed collections and starts the build at once, so the child
	 * components exist only once the worker thread started in initProgressBar has run.
	 */
	public ClustorDotPlotPanel( TopFrame theTopFrame, List theDataList, Set theControlTMTNameSet, Vector theTableDataVector, List theIonNameList )
	{
		itsTopFrame			= theTopFrame;
		itsDataList 		= theDataList;
		itsControlTMTNameSet= theControlTMTNameSet;
		itsTableDataVector	= theTableDataVector;
		itsIonNameList		= theIonNameList;
		
		initProgressBar();
	}
	
	/**
	 * Runs the component build on a new thread while the progress dialog is shown. The status bar
	 * shows the loading text until showSGProgressBarDlg returns, then the ready text. If the
	 * dialog then reports option 2, the worker thread is stopped.
	 */
	private void initProgressBar()
	{
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg( itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue("LOADING") );
		aSGProgressBarDlg.disableStopOrCloseButton();
		
		CreateClustorDotPlotThread aCreateClustorDotPlotThread = new CreateClustorDotPlotThread( aSGProgressBarDlg );
		Thread aSearched = new Thread( aCreateClustorDotPlotThread );
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING"));
		// The thread starts before the dialog is shown, so the work goes on while the dialog is
		// displayed.
		aSearched.start();

		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		if (aSGProgressBarDlg.getOption() == 2)
		{
            aSearched.stop();
            return;
        }

	}

	/**
	 * Background task for the first build: it creates the components, lays them out, puts the
	 * dialog in its finished state and makes the panel visible.
	 */
	private class CreateClustorDotPlotThread implements Runnable
	{
  		private SGProgressBarDlg itsSGProgressBarDlg;

		public CreateClustorDotPlotThread( SGProgressBarDlg theSGProgressBarDlg )
  		{
    		itsSGProgressBarDlg = theSGProgressBarDlg;
    	}
  
  		public void run() 
  		{
    		execute();
    	}
	
  		private void execute()
  		{
  			// initializeComponents must come first, because setLayout places the chart panel,
  			// combo box, scroll pane and buttons that it creates.
  			initializeComponents();
       		setLayout();
       		itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
       

            // With the dialog's check box selected, the dialog closes as soon as the work ends;
            // otherwise it stays open with the completed message and a close button.
            if (itsSGProgressBarDlg.getIsCheckBoxSelected())
           	{
            	itsSGProgressBarDlg.dispose();
            }

            setVisible(true);
        }
    } 
	
	/**
	 * Creates every widget and the first chart. The chart reads the check-box list, the reference
	 * combo box and the connections box, so all of them are built before createChartPanel is
	 * called at the end.
	 */
	protected void initializeComponents()
	{
	
		// export button
		itsExportButton = new PButton( new ImageIcon(itsImageLoader.getResource("images/Export.gif")), 
										new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),
										new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
		itsExportButton.setName(MenuBundle.getValue("CLUSTOR_PLOT_EXPORT_BUTTON"));
		itsExportButton.setToolTipText(MenuBundle.getValue("CLUSTOR_PLOT_EXPORT_BUTTON"));
		itsExportButton.setDefaultCapable(false);
		itsExportButton.addActionListener(this);
		itsExportButton.setPreferredSize( new Dimension(25,25));
	
		// restore button
		itsRestoreButton = new PButton(	new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),	
													new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
													new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setName(MenuBundle.getValue("ACTUAL_SIZE"));
		itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
		itsRestoreButton.addActionListener(this);	
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.setPreferredSize( new Dimension(25,25));
		
		// full screen button...
		itsFullScreenButton = new PButton( new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")), 
										new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")),
										new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
		itsFullScreenButton.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsFullScreenButton.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));	
		itsFullScreenButton.addActionListener(this);
		itsFullScreenButton.setPreferredSize( new Dimension(25,25));
		
		itsUpdateButton = new JButton (MenuBundle.getValue("UPDATE_PLOT_BUTTON"));
		itsUpdateButton.addActionListener(this);
		
		itsShadeByGscChkBox = new JCheckBox(MenuBundle.getValue("SHADE_BY_GALMETIA_SPECTRAL_COUNT"));
		itsShowStdDeviationChkBox= new JCheckBox(MenuBundle.getValue("SHOW_STD_DEVIATIONS"));
	
		itsShowConnectionChkBox= new JCheckBox (MenuBundle.getValue("SHOW_CONNECTIONS"));
		// Connecting lines start on; createChart reads this box each time it builds a chart.
		itsShowConnectionChkBox.setSelected(true);	
	
		itsReferenceGroupCmbBox = new JComboBox();
		
		// Reference choices are the control TMT names in the set's iteration order. A null or
		// empty set leaves the combo box empty, so no reference group is used later.
		if( itsControlTMTNameSet != null && itsControlTMTNameSet.size() > 0 )
		{
			Iterator aIterator = itsControlTMTNameSet.iterator();
			while( aIterator.hasNext() )
			{
				String aControlTMTIonName = aIterator.next().toString();
				itsReferenceGroupCmbBox.addItem( aControlTMTIonName );
				
			}
		}
		
		// keep the chosen reference group checked in the comparison list
		itsReferenceGroupCmbBox.addActionListener(new ActionListener()
		{
			// Runs on each selection change: it finds the first check box whose text equals the
			// new item and checks it. Items are added before this listener is attached, because
			// adding the first item selects it and fires this event while itsTMTCheckBoxList is
			// still null.
			public void actionPerformed(ActionEvent e)
			{
				
				JComboBox aCombo 	= (JComboBox)e.getSource();
				String aSelectedItem = aCombo.getSelectedItem().toString();
				
				
				for( int i=0; i < itsTMTCheckBoxList.getModel().getSize(); i++ )
				{
					JCheckBox aTempCheckBox = (JCheckBox) itsTMTCheckBoxList.getModel().getElementAt( i );
					
					if( aTempCheckBox.getText().equals(aSelectedItem) )
					{
						if( aTempCheckBox.isSelected() == false )
						{
							aTempCheckBox.setSelected(true);
							// The list is revalidated and repainted so the changed box shows as
							// checked at once.
							itsTMTCheckBoxList.revalidate();
							itsTMTCheckBoxList.repaint();
						
							
						}
						break;
					}
					
				}
				
			}
		});
		
		// Built after the combo listener that refers to it; the listener reads this field only
		// when it runs, and by then the field is set.
		itsTMTCheckBoxList = new JCheckBoxList();
		itsTMTCheckBoxList.setListData(createTmtVector());
		itsTMTScrollPane = new JScrollPane( itsTMTCheckBoxList );
		itsTMTScrollPane.setPreferredSize( new Dimension( 210, 100 ) );
		
		itsChartPanel 		= createChartPanel();
		
		if( itsChartPanel == null )
			return;
		
		// Sizes the chart from the screen size: a 1920 by 1080 screen gives a preferred size of
		// 1370 by 580 pixels.
		Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
        itsChartPanel.setPreferredSize(new Dimension((int)(aDim.getWidth() - 550), (int)(aDim.getHeight() - 500)));
	}
	
	
	/**
	 * Makes one check box per ion name, in itsIonNameList order and all checked, and returns them
	 * as the list data. Each box's text is the name's string form, which createChartData and both
	 * listeners compare against.
	 */
	private Vector createTmtVector()
	{
		
		itsTMTDataVector = new Vector();
		
		for( int i=0; i < itsIonNameList.size(); i++ )
		{
			JCheckBox aTmtNameCheckBox = new JCheckBox(itsIonNameList.get(i)+"" );
			aTmtNameCheckBox.setSelected(true);
			
			// the reference group cannot be unchecked
			aTmtNameCheckBox.addItemListener(new ItemListener()
			{
				// If the box whose text equals the current reference item is unchecked, this
				// checks it again, which fires this listener once more with the box selected and
				// stops there. An empty combo box yields null, which no text equals, so every box
				// can then be unchecked.
				public void itemStateChanged(ItemEvent e) 
			    {
					JCheckBox aTempChkBox	= (JCheckBox)e.getSource();
					
					if( aTempChkBox.getText().equals(itsReferenceGroupCmbBox.getSelectedItem()) 
								&& aTempChkBox.isSelected() == false )
					{
						aTempChkBox.setSelected(true);
					}
			    }
			});
			
			itsTMTDataVector.add( aTmtNameCheckBox );
		}
		
		
		return itsTMTDataVector;
		
	}
	
	/**
	 * Puts the options pane and the chart side by side in a horizontal split, and that split above
	 * a table in a vertical split. It needs initializeComponents to have run first.
	 */
	protected void setLayout()
	{
		JPanel aButtonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT) );
		aButtonPanel.add(itsRestoreButton);
		aButtonPanel.add(itsExportButton);
		aButtonPanel.add(itsFullScreenButton);
		
		JPanel aFinalBtnPnl = new JPanel( new BorderLayout() );
		aFinalBtnPnl.add( aButtonPanel, BorderLayout.EAST );
		
		JPanel aFinalChartPanel = new JPanel();
		aFinalChartPanel.setLayout( new BorderLayout() );
		aFinalChartPanel.add( itsChartPanel, BorderLayout.CENTER );
		aFinalChartPanel.add( aFinalBtnPnl, BorderLayout.SOUTH );
		
		Vector aColVector = TopFrame.ACTIVE_FRAME.getClusterDotTableColumnName();        
		
		int aGroupableColCount = TopFrame.ACTIVE_FRAME.getReporterIonColumnNameList().size();
		
		GalmetiaQuantitationScanViewModel aModel = new GalmetiaQuantitationScanViewModel( itsTableDataVector, aColVector  ); 
		// aSize is the number of table columns that are not reporter ion columns: 10 columns with
		// 6 reporter ion columns gives 4.
		int aSize = aColVector.size() - aGroupableColCount;
		
		JScrollPane aChartScrollPane = new JScrollPane( aFinalChartPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		JScrollPane aUpdatePanelScrollPane = new JScrollPane( createUpdationPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		
		itsHorizontalSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, aUpdatePanelScrollPane, aChartScrollPane );
		itsHorizontalSplitPane.setOneTouchExpandable(true);
		// A weight of 0.25 gives the options pane a quarter of any extra width and the chart three
		// quarters.
		itsHorizontalSplitPane.setResizeWeight(.25);
		// Widens the divider to 1.25 times its default, truncated to int: 8 pixels becomes 10.
		itsHorizontalSplitPane.setDividerSize( (int ) (itsHorizontalSplitPane.getDividerSize()*1.25));
		
		itsVerticalSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT, itsHorizontalSplitPane, new ComparativeGlycomicsTablePanel( aModel, itsTopFrame, aSize, true, MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_3") ) );
		itsVerticalSplitPane.setOneTouchExpandable(true);
		// Gives four fifths of any extra height to the chart area and one fifth to the table.
		itsVerticalSplitPane.setResizeWeight(.8);
		itsVerticalSplitPane.setDividerSize( (int ) (itsVerticalSplitPane.getDividerSize()*1.25));
		
		// This is the Container setLayout that takes a layout manager, not the no-argument method
		// it is called from.
		setLayout( new BorderLayout());
		add( itsVerticalSplitPane, BorderLayout.CENTER );
	}
	
	/**
	 * Builds a new dataset and chart from the current widget states. The first call creates
	 * itsChartPanel; later calls keep that panel and only replace its chart, so the layout built
	 * once in setLayout shows the new chart without being rebuilt.
	 */
	private PCA_ChartPanel createChartPanel()
	{
		CategoryDataset aCategoryDataset = createChartData();
		
		if( aCategoryDataset == null )
			return null;
		
		JFreeChart aJFreechart = createChart( aCategoryDataset );
		
	    if( itsChartPanel == null )
			itsChartPanel = new PCA_ChartPanel( aJFreechart );
		else
			itsChartPanel.setChart( aJFreechart );
	    
	  
		// Both-axis zoom and mouse-wheel zoom are set again on every call; the restore button
		// undoes zooming.
		itsChartPanel.setRangeZoomable( true );
		itsChartPanel.setDomainZoomable( true );
		itsChartPanel.setMouseWheelEnabled( true );
		
		itsChartPanel.setFocusable( true );
		itsChartPanel.requestFocusInWindow();
		return itsChartPanel;
	}

	/**
	 * Turns itsDataList into a category dataset with one series per galmetia ID and one category
	 * per checked ion name. Each value is the entry's log2 value at that name's index, so each
	 * log2 list must line up by position with itsIonNameList.
	 */
	private CategoryDataset createChartData() 
	{
		DefaultCategoryDataset aDataset = new DefaultCategoryDataset();
		
		// Keeps list order and drops duplicate names.
		Set aSelectedTmtSet = new LinkedHashSet();
		
		for( int i=0; i < itsTMTCheckBoxList.getModel().getSize(); i++ )
		{
			JCheckBox aTempCheckBox = (JCheckBox) itsTMTCheckBoxList.getModel().getElementAt( i );
			
			if( aTempCheckBox.isSelected() )
			{
				aSelectedTmtSet.add( aTempCheckBox.getText() );
			}
		}
		
		// If the reference combo box is empty, getSelectedItem() returns null and no reference
		// name is used. That happens whenever the control TMT name set is null or empty.
		Object aSelectedControl = itsReferenceGroupCmbBox.getSelectedItem();
		String aControlTmtName = aSelectedControl == null ? null : aSelectedControl.toString();
		
		// Stays -1 when no reference is selected or it matches no ion name; every checked name is
		// then handled by the inner loop alone.
		int aControlTmtIndex = -1;
		
		for( int i=0 ;i < itsIonNameList.size(); i++ )
		{
			if( itsIonNameList.get(i).toString().equals(aControlTmtName))
			{
				aControlTmtIndex = i;
				break;
			}
		}
		
		// the reference group is added first so it becomes the first category
	    for( int i=0; i < itsDataList.size(); i++ )
	    {
	    	// Null entries in the data list are skipped.
	    	ComparativeGlycomicsChartData aComparativeGlycomicsChartData = (ComparativeGlycomicsChartData)itsDataList.get(i);
	    	
	    	if( aComparativeGlycomicsChartData != null )
	    	{
	    		
	    		String aGalmetiaID = aComparativeGlycomicsChartData.getGalmetiaID();
	    		List aLog2List = aComparativeGlycomicsChartData.getLog2List();
	    		
	    		// The reference group is added before the loop below, so in the category dataset
	    		// it becomes the first category (leftmost column) for every galmetia series. The
	    		// loop then skips that index so the same value is not added twice.
	    		// A blank log2 cell is held as null and left out of the chart.
	    		if (aControlTmtIndex != -1 && aSelectedTmtSet.contains(itsIonNameList.get(aControlTmtIndex).toString()) && aLog2List.get(aControlTmtIndex) != null)
					aDataset.addValue(new Double(aLog2List.get(aControlTmtIndex).toString()), aGalmetiaID, itsIonNameList.get(aControlTmtIndex).toString());
	    		// Example: with names A, B, C, B as the reference and all checked, B is added
	    		// first, then A and C, so the columns read B, A, C. Column order follows the first
	    		// time each name is added across all series, so B leads only if the first entry
	    		// with any value has a value for B.
	    		for( int j=0; j < itsIonNameList.size(); j++ )
	    		{
	    			if( j != aControlTmtIndex && aSelectedTmtSet.contains(itsIonNameList.get(j).toString()) && aLog2List.get(j) != null )
	    			aDataset.addValue( new Double(aLog2List.get(j).toString()), aGalmetiaID, itsIonNameList.get(j).toString() );
	    		}
	    	}
	    	
	    }
	    
	    return aDataset;
	}

	private JFreeChart createChart(CategoryDataset theCategoryDataset) 
	{
		// A vertical line chart with a legend and tooltips, no URLs and a blank category axis
		// label.
		JFreeChart aJFreeChart = ChartFactory.createLineChart( MenuBundle.getValue("CLUSTOR_CHART_TITLE"), "", MenuBundle.getValue("CLUSTOR_Y_AXIS_LABEL"), 
																			theCategoryDataset, PlotOrientation.VERTICAL, true, true, false);

		CategoryPlot aCategoryPlot = (CategoryPlot)aJFreeChart.getPlot();	
		aCategoryPlot.setBackgroundPaint( Color.white);
		aCategoryPlot.setRangeGridlinePaint( Color.gray);
		aCategoryPlot.setDomainGridlinePaint( Color.gray);
		
		NumberAxis aRangeAxis = ( NumberAxis ) aCategoryPlot.getRangeAxis();
		
		// Integer tick units keep the value-axis labels on whole numbers even when log2 values
		// fall between them.
		aRangeAxis.setStandardTickUnits( NumberAxis.createIntegerTickUnits() );
		
		LineAndShapeRenderer aLineAndShapeRenderer = ( LineAndShapeRenderer ) aCategoryPlot.getRenderer(); 
		
		// Read at build time, so changing the connections box takes effect only on the next
		// update.
		if( itsShowConnectionChkBox.isSelected() )
			aLineAndShapeRenderer.setBaseLinesVisible( true );
		else
			aLineAndShapeRenderer.setBaseLinesVisible( false );
		
		// Shapes are always drawn, so each value shows as a point whether or not lines are on.
		aLineAndShapeRenderer.setShapesVisible( true );
		
		aLineAndShapeRenderer.setDrawOutlines( true );
		aLineAndShapeRenderer.setUseFillPaint( false );
		aLineAndShapeRenderer.setFillPaint( Color.white );
		
		return aJFreeChart;
	}
	
	/**
	 * Chooses the action by event source among the four buttons; any other source does nothing
	 * here.
	 */
	public void actionPerformed( ActionEvent theAE )
    {
		// for restore button
        if( theAE.getSource().equals( itsRestoreButton) )
        	itsChartPanel.restoreAutoBounds();
        // for export button.
        else if( theAE.getSource().equals( itsExportButton) )
        {
        	try
	    	  {
	    		// Exceptions from saving are printed, and the panel is left as it was.
	    		itsChartPanel.doSaveAs( itsTopFrame );
	    	  }
	        catch ( Exception e )
	        {
	        	e.printStackTrace();
			}	
        }
        else if( theAE.getSource().equals( itsUpdateButton ))
        {
        	
        	
        	updateClustorDotPlot();
        }
		
		else if( theAE.getSource().equals(itsFullScreenButton))
        {
			// The button's name holds the full-screen state: while it equals the show text, the
			// chart is not maximised yet. Each branch swaps the name, tooltip and icons, so the
			// next click takes the other branch.
			if(((PButton) theAE.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN")))
			{
				// Collapses the options pane to 0.5% of the width and sets the vertical divider to
				// pixel 10000, beyond the pane's height, pushing the table out of view.
				itsHorizontalSplitPane.setDividerLocation(0.005);	
				itsVerticalSplitPane.setDividerLocation( 10000);
				itsFullScreenButton.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
				itsFullScreenButton.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));
				itsFullScreenButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsFullScreenButton.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
				itsFullScreenButton.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
				itsFullScreenButton.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsFullScreenButton.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
			}
			else
			{
				// Returns to fixed proportions, 25% of the width for the options pane and 75% of
				// the height for the chart area, not to where the dividers stood before.
				itsHorizontalSplitPane.setDividerLocation(0.25);
				itsVerticalSplitPane.setDividerLocation( .75);
				itsFullScreenButton.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsFullScreenButton.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsFullScreenButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsFullScreenButton.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
				itsFullScreenButton.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
				itsFullScreenButton.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsFullScreenButton.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
			}
        }
    }
	
	/**
	 * Uses the same progress-dialog and worker-thread pattern as initProgressBar, but the worker
	 * only rebuilds the chart.
	 */
	private void updateClustorDotPlot()
	{
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg( itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue("LOADING") );
		aSGProgressBarDlg.disableStopOrCloseButton();
		
		UpdateClustorDotPlotThread aUpdateClustorDotPlotThread = new UpdateClustorDotPlotThread( aSGProgressBarDlg );
		Thread aSearched = new Thread( aUpdateClustorDotPlotThread );
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING"));
		aSearched.start();

		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		if (aSGProgressBarDlg.getOption() == 2)
		{
            aSearched.stop();
            return;
        }

	}
	
	/**
	 * Rebuilds the chart into the existing panel; no layout or setVisible call is needed because
	 * createChartPanel reuses the panel already placed in the split pane.
	 */
	private class UpdateClustorDotPlotThread implements Runnable
	{
		private SGProgressBarDlg itsSGProgressBarDlg;

		public UpdateClustorDotPlotThread( SGProgressBarDlg theSGProgressBarDlg )
  		{
    		itsSGProgressBarDlg = theSGProgressBarDlg;
    	}
		
		public void run()
		{
			execute();
		}
		
		private void execute()
		{
			itsChartPanel = createChartPanel();
			itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
       

            if( itsSGProgressBarDlg.getIsCheckBoxSelected() )
           	{
            	itsSGProgressBarDlg.dispose();
            }
		}
	}
	
	/**
	 * Builds the options column from top to bottom: the reference combo box row, the label and
	 * scroll pane of group check boxes, then one row with the connections check box and the update
	 * button to its right. It uses widgets from initializeComponents, so it runs from setLayout
	 * after them.
	 */
	private JPanel createUpdationPanel()
	{
		JPanel aOptionPanel = new JPanel();
		aOptionPanel.setLayout( new BoxLayout( aOptionPanel, BoxLayout.Y_AXIS ) );

		JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aPanel.add( new JLabel( MenuBundle.getValue("REFERENCE_GROUP") ));
		aPanel.add( itsReferenceGroupCmbBox );
		
		aOptionPanel.add( aPanel );
		
		JPanel aTopPanel = new JPanel( new BorderLayout() );
		
		aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aPanel.add( new JLabel( MenuBundle.getValue("CHOOSE_GROUPS_FOR_COMPARISION") ));
		aTopPanel.add( aPanel, BorderLayout.NORTH );
		
		JPanel aCheckBoxListPanel = new JPanel( new FlowLayout( FlowLayout.LEFT));
		aCheckBoxListPanel.add( itsTMTScrollPane );
		aTopPanel.add( aCheckBoxListPanel, BorderLayout.CENTER );
		
		aOptionPanel.add( aTopPanel );
		
		aTopPanel = new JPanel();
		
		aTopPanel.setLayout( new BoxLayout( aTopPanel, BoxLayout.X_AXIS ) );
		
		aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aPanel.add( itsShowConnectionChkBox );
		aTopPanel.add(aPanel);

		// The row is added before the update button joins it; because it is the same panel object,
		// the button still appears in it.
		aOptionPanel.add( aTopPanel );
		
		aPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ));
		aPanel.add( itsUpdateButton );
		
		
		aTopPanel.add(aPanel);
		
		
		JPanel aMainPanel = new JPanel( new BorderLayout() );
		aMainPanel.add( aOptionPanel, BorderLayout.CENTER );
		
		return aMainPanel;
	}

}

/*
 * Shows quantitation results in a sortable table whose middle columns sit under up to three
 * spanning group headers, with the last six model columns kept in the model but removed from view.
 * A click on the first column works out whether the active tree node is a TMT, experiment or
 * replicate node, fetches detail rows for that level and opens them in a dialog. Radio buttons and
 * a combo box choose the calculation and normalization; the Update and Advanced buttons run
 * updateModel on a worker thread behind a progress dialog. updateModel reads those choices back
 * through TopFrame.ACTIVE_FRAME and retitles the first column group to match. The constructor must
 * store its fields before initializeComponents runs, and that must finish before setLayout places
 * the components it creates.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class GalmetiaQuantitationGalmetiaViewPanel extends JPanel
{
    /**
     * Number of trailing model columns that hold data but are not displayed; setGalmetiaViewColumn
     * makes exactly six removeColumn calls, and the click handler reads the ID from the first of
     * these columns through the model.
     */
    public static final int HIDDEN_COL_COUNT = 6;
    private TopFrame itsTopFrame;

    private JTable itsTable;
    private JScrollPane itsTableScrollPane;
    private PDefaultTableModel itsTableModel;

    /**
     * Model index where the grouped columns start; the columns before it are never placed under a
     * group header.
     */
    private int itsNonGroupableColCount;
    /**
     * Width of each column group: every enabled group covers this many consecutive columns.
     */
    private int itsGroupableHeaderCount;

    private GalmetiaQuantitationGalmetiaViewColumnsParam itsGalmetiaQuantitationGalmetiaViewColumnsParam;
    private JRadioButton itsSummedValueRbt;
    private JRadioButton itsAvgValueRbt;
    private JRadioButton itsMedianValueRbt;
    
    private PComboBox itsComboBox;
    private JRadioButton itsNormalizeMaxIntensityRbt;
    private JRadioButton itsNormalizeMeanAcrossTMTIonsRbt;
 
    private JButton itsUpdateBtn;
    private JButton itsGenerateReportBtn;
    private JButton itsFilterResultsBtn;
    private JButton itsPlotsDisplayBtn;
    
    /**
     * Stays null until the Advanced button is first pressed, so the getter can return null before
     * then; once created it is reused, so earlier filter choices reappear in the dialog.
     */
    private GalmetiaQuantitationGalmetiaViewFilterResultsParam itsGalmetiaQuantitationGalmetiaViewFilterResultsParam;
    
    private ItemListener itsRbtListener;
    /**
     * Kept as a field because updateModel retitles it later; it is only assigned when the columns
     * param reports total reporter ion intensity, and updateModel checks the same flag before
     * touching it.
     */
    private ColumnGroup itsColumnGrp1;
    /**
     * Recreated each time the Advanced dialog opens and null until then; getTabSelectedComponent
     * and setSelectedTabComponent act on the most recent pane.
     */
    private JTabbedPane itsTabbedPane;

    /**
     * The fields are assigned before initializeComponents because that method reads the model,
     * both column counts and the columns param while building the header groups.
     */
    public GalmetiaQuantitationGalmetiaViewPanel(final TopFrame theTopFrame, final PDefaultTableModel theTableModel, final int theNonGroupableColCount,
            final int theGroupableHeaderCount, final GalmetiaQuantitationGalmetiaViewColumnsParam theParam)
    {
        itsTopFrame = theTopFrame;
        itsTableModel = theTableModel;
        itsNonGroupableColCount = theNonGroupableColCount;
        itsGalmetiaQuantitationGalmetiaViewColumnsParam = theParam;
        itsGroupableHeaderCount = theGroupableHeaderCount;
        initializeComponents();
        setLayout();
    }

    /**
     * Builds the table, its grouped header and mouse handling, then the calculation and
     * normalization controls and the four buttons. The combo box listener refers to the
     * normalization radio buttons and the Update button, which are only created further down; that
     * works because the listener runs on user selection, after this method has finished.
     */
    private void initializeComponents()
    {
        // The comparator is switched to galmetia-view mode before the table is built, so sorting
        // follows this view's rules from the start.
        itsTableModel.getRowComparator().setGalmetiaView(true);
        itsTable = new JTable(itsTableModel) 
        {
            @Override
			protected JTableHeader createDefaultTableHeader() 
            {
                // A GroupableTableHeader is needed because setGalmetiaViewColumn casts the header to
                // it in order to add column groups.
                return new GroupableTableHeader(this.columnModel);
            }
        };

        TableColumnModel aColumnModel = itsTable.getColumnModel();
        // Starting model index handed to setGalmetiaViewColumn; the grouped columns begin right
        // after the leading non-groupable ones.
        int aColCount =  itsNonGroupableColCount;
        
        // The header height is fixed at 40 pixels while the preferred width is kept, leaving room
        // for the group row above the column titles.
        GroupableTableHeader aGrpHeader = (GroupableTableHeader)itsTable.getTableHeader();
        int aWidth = aGrpHeader.getPreferredSize().width;
        aGrpHeader.setPreferredSize(new Dimension(aWidth, 40));
        
        // Has to come after the table exists, because it casts the table's header to
        // GroupableTableHeader and takes columns from its column model.
        setGalmetiaViewColumn(itsGalmetiaQuantitationGalmetiaViewColumnsParam, aColCount, itsGroupableHeaderCount);

        itsTable.addMouseListener(new MouseAdapter() 
        {
			@Override
			public void mouseClicked(MouseEvent theMouseEvent) 
			{
			    // Both indices are in view coordinates. Column reordering is turned off in
			    // setGalmetiaViewColumn, so view column 0 is always model column 0.
			    int aColumnNo = itsTable.columnAtPoint(theMouseEvent.getPoint());
			    int aRowNo = itsTable.rowAtPoint(theMouseEvent.getPoint());

			    if(aColumnNo == 0)
			    {   
			        // The wait cursor stays on while the detail rows are fetched and is reset just
			        // before the dialog opens.
			        itsTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			        // The galmetia ID is read from the model, not the view, at the first of the six
			        // hidden trailing columns. With 20 model columns it comes from column 14. A
			        // click below the last row gives aRowNo of -1, which the model lookup does not
			        // guard against.
			        String aGalmetiaID = (String)itsTableModel.getValueAt(aRowNo, itsTableModel.getColumnCount() - HIDDEN_COL_COUNT);
			        
			        // Stays -1 when the active frame has no quantitation tree node, and that -1 is
			        // then passed to getParentProfileNo.
			        int aGalmetiaQuantitationNodeNo = -1;
			        if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
			            aGalmetiaQuantitationNodeNo = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
      
			        // The node's level is found by walking up parents until one is 0. Example:
			        // replicate node 7 has parent 5, whose parent is 2, whose parent is 0, so the
			        // code ends with TMT 2, experiment 5, replicate 7.
			        int aGalmetiaQuantitationParentProfileNo = ((MSProfileModule)(itsTopFrame.getProfileManager().getProfileModule())).getParentProfileNo(aGalmetiaQuantitationNodeNo);
			        
			       boolean isReplicateNode = false;
			       boolean isExperimentNode = false;
			       boolean isTMTNode = false;
			       int aReplicateNodeID = 0;
			       int aExperimentNodeID = 0;
			       int aTMTNodeID = 0;
			       
			       Vector aDataVector = new Vector();
			       
			       //Determine whether the selected node is a TMT, experiment or replicate node
			       if(aGalmetiaQuantitationParentProfileNo == 0) //TMT Node
			       {
			           isTMTNode = true;
			           aTMTNodeID = aGalmetiaQuantitationNodeNo;
			      
			       }else{
				       			    	   
					    	   // Correct for an experiment node; the replicate branch replaces it
					    	   // with the grandparent.
					    	   aTMTNodeID = aGalmetiaQuantitationParentProfileNo;
					    	   //Now Check for Experiment Node
					    	   int aParentProfileNo = ((MSProfileModule)(itsTopFrame.getProfileManager().getProfileModule())).getParentProfileNo(aGalmetiaQuantitationParentProfileNo);
					      	   if(aParentProfileNo == 0) //Experiment Node
					      	   {
					      	        isExperimentNode = true;
					           		aExperimentNodeID = aGalmetiaQuantitationNodeNo;
					           	
					      	   }else{
					      		   		//Replicate node
					      	   			aTMTNodeID = aParentProfileNo;
					      	   			aExperimentNodeID = aGalmetiaQuantitationParentProfileNo;
							    	    aReplicateNodeID = aGalmetiaQuantitationNodeNo; 
							    	    isReplicateNode = true;				    		  
					      	   }  
			       }
			       
			       // The overload called depends on the level: four arguments for a replicate,
			       // three for an experiment, two for a TMT node.
			       if(isReplicateNode)
			       {
				       aDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule()
				       			.getTooltipVectorForGalmetiaView(aTMTNodeID, aExperimentNodeID, aReplicateNodeID, aGalmetiaID);
			       }else if(isExperimentNode){
			    	   aDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule()
					   			.getTooltipVectorForGalmetiaView(aTMTNodeID, aExperimentNodeID, aGalmetiaID);
			       } else if(isTMTNode){
			    	   aDataVector = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule()
					   			.getTooltipVectorForGalmetiaView(aTMTNodeID, aGalmetiaID);	
			       }
			      
			        ToolTipDlg aDlg = new ToolTipDlg(itsTopFrame,aDataVector,aGalmetiaID);
			        // The click's table-relative coordinates plus a fixed offset of 150 by 170 are
			        // used as the dialog position.
			        aDlg.setLocation(theMouseEvent.getX()+150,theMouseEvent.getY()+170);
			        itsTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			        // The cursor is reset first, so the table no longer shows the wait cursor
			        // while the dialog is up.
			        aDlg.showDlg();
			    }
			}

			    @Override
			    public void mouseEntered(MouseEvent theMouseEvent) 
			    {
			        int aColumnNo = itsTable.columnAtPoint(theMouseEvent.getPoint());
			        if(aColumnNo == 0)
			        {
			            // Gives the same hint as the mouse-motion handler does over column 0;
			            // mouseExited below sets it back to READY.
			            itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_SCAN_DETAILS"));
			        }
			    }

			    @Override
			    public void mouseExited(MouseEvent theMouseEvent) 
			    {
			        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			    }
        });
        
        itsTable.addMouseMotionListener(new MouseMotionAdapter() 
        {
			@Override
			public void mouseMoved(MouseEvent theMouseEvent) 
			{
    			int aColumnNo = itsTable.columnAtPoint(theMouseEvent.getPoint());
    			// The hand cursor and the hint mark column 0 as clickable, matching the underlined
    			// text that CustomTableCellRenderer draws in that column.
    			if(aColumnNo == 0)
    			{
    			    itsTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
    			    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_SCAN_DETAILS"));
    			}else{
    				itsTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));    			
    			}
    			super.mouseMoved(theMouseEvent);				
			}
        });

        itsTableScrollPane = new JScrollPane(itsTable);
        // The component listener and the model listener added next both choose the auto-resize
        // mode, one on size changes and one on data changes.
        itsTableScrollPane.addComponentListener(componentAdapter);
        itsTable.getModel().addTableModelListener(new CustomTableModelListener());
        
        ButtonGroup aButtonGroup = new ButtonGroup();
        
        itsSummedValueRbt =	new JRadioButton(MenuBundle.getValue("SUMMED_VALUES_LBL"));
        itsAvgValueRbt = new JRadioButton(MenuBundle.getValue("AVERAGE_VALUES_LBL"));
        itsMedianValueRbt = new JRadioButton(MenuBundle.getValue("MEDIAN_VALUES_LBL"));
        
        // Summed is the default, which getCalculationType reports as 1.
        itsSummedValueRbt.setSelected(true);
        
        aButtonGroup.add(itsSummedValueRbt);
        aButtonGroup.add(itsAvgValueRbt);
        aButtonGroup.add(itsMedianValueRbt);
       
        // The combo box holds two localized entries; the listeners compare the selected text with
        // the same MenuBundle values to tell them apart.
        Vector aVector = new Vector();
        aVector.add(MenuBundle.getValue("NON_NORMALIZE_DATA"));
		aVector.add(MenuBundle.getValue("NORMALIZE_DATA"));
		itsComboBox = new PComboBox(aVector.toArray());
		// The default is selected before the item listener is added, so no change event fires
		// while the panel is being built.
		itsComboBox.setSelectedItem(MenuBundle.getValue("NON_NORMALIZE_DATA"));
		itsComboBox.setFocusable(false);
		 itsComboBox.addItemListener(new ItemListener() 
		 {
			@Override
			public void itemStateChanged(ItemEvent theEvent)
			{
			    String aTemplateName = ((PComboBox) theEvent.getSource()).getSelectedItem().toString();
			    
			    // Either choice enables Update, because both switching normalization on and
			    // switching it off change the result. The normalization radio buttons are only
			    // usable while NORMALIZE_DATA is selected.
			    if(aTemplateName.equals(MenuBundle.getValue("NORMALIZE_DATA")))
			    {
			        itsNormalizeMaxIntensityRbt.setEnabled(true);
			        itsNormalizeMeanAcrossTMTIonsRbt.setEnabled(true);
			        itsNormalizeMaxIntensityRbt.grabFocus();
			        itsUpdateBtn.setEnabled(true);
			    }
			    else if(aTemplateName.equals(MenuBundle.getValue("NON_NORMALIZE_DATA")))
	            {
			        itsNormalizeMaxIntensityRbt.setEnabled(false);
		            itsNormalizeMeanAcrossTMTIonsRbt.setEnabled(false);
		            itsUpdateBtn.grabFocus();
		            itsUpdateBtn.setEnabled(true);
	            }
			}
		});
		 
		// Second radio group for the normalization method; it stays disabled until the combo box
		// switches to NORMALIZE_DATA, and max intensity is preselected, which getNormalizationType
		// reports as 1.
		final ButtonGroup aButtonGroup2 = new ButtonGroup();
	
        itsNormalizeMaxIntensityRbt = new JRadioButton(MenuBundle.getValue("NORMALIZE_MAX_INTENSITY_LBL"));
        itsNormalizeMeanAcrossTMTIonsRbt = new JRadioButton(MenuBundle.getValue("NORMALIZE_MEAN_ACROSS_TMT_IONS"));
        
        itsNormalizeMaxIntensityRbt.setVisible(true);
        itsNormalizeMeanAcrossTMTIonsRbt.setVisible(true);
        itsNormalizeMaxIntensityRbt.setEnabled(false);
        itsNormalizeMeanAcrossTMTIonsRbt.setEnabled(false);
        
        aButtonGroup2.add(itsNormalizeMaxIntensityRbt);
        aButtonGroup2.add(itsNormalizeMeanAcrossTMTIonsRbt);
        itsNormalizeMaxIntensityRbt.setSelected(true);
        
        itsUpdateBtn = new JButton(MenuBundle.getValue("UPDATE_BTN"));
        // Update starts disabled and is enabled only by the combo box listener or RbtItemListener,
        // that is, after the user changes a setting.
        itsUpdateBtn.setEnabled(false);
        itsUpdateBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent theEvenet) 
			{
			   // Disabled again so the same settings cannot be applied twice; the next change of a
			   // control enables it again.
			   itsUpdateBtn.setEnabled(false);
			   // The update runs on a worker thread while the progress dialog is shown. The worker
			   // has the event thread dispose the dialog when it finishes, so the dialog is closed
			   // only after it is shown, and that is what lets showSGProgressBarDlg return.
			   final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,PApplication.APP_TITLE, MenuBundle.getValue("UPDATE_PRJ_TITLE"));
		        Thread aThread = new Thread()
		        {
		            @Override
					public void run()
		            {
		                updateModel();
		                SwingUtilities.invokeLater(new Runnable()
		                {
		                    public void run()
		                    {
		                        aSGProgressBarDlg.dispose();
		                    }
		                });
		            }
		        };
		        aThread.start();
		        aSGProgressBarDlg.showSGProgressBarDlg();
			}
		});

        // Label, icon and action come from the frame's report action; the mouse listener only adds
        // status bar hints.
        itsGenerateReportBtn = new JButton(itsTopFrame.getGalmetiaQuantitationGenerateReportAction());
        itsGenerateReportBtn.addMouseListener(new MouseAdapter() 
        {
            @Override
			public void mouseEntered(MouseEvent me) 
            { 
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("GENERATE_REPORT"));
            }
            
            @Override
			public void mouseExited(MouseEvent me) 
            {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        
        itsFilterResultsBtn = new JButton(MenuBundle.getValue("ADVANCED"));
        itsFilterResultsBtn.addActionListener(new ActionListener() 
	    {
	        @Override
			public void actionPerformed(final ActionEvent e)
	        {
	            // Created lazily so the filter panel always receives a param object.
	            if(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam == null)
	                itsGalmetiaQuantitationGalmetiaViewFilterResultsParam = new GalmetiaQuantitationGalmetiaViewFilterResultsParam();
	            
	            final GalmetiaQuantitationGalmetiaViewFilterResultsPanel aPanel = 
	                    new GalmetiaQuantitationGalmetiaViewFilterResultsPanel(itsTopFrame, itsGalmetiaQuantitationGalmetiaViewFilterResultsParam);
	            
	            final GalmetiaQuantitationFilterGalmetiaViewColumnPanel itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel = new GalmetiaQuantitationFilterGalmetiaViewColumnPanel(itsGalmetiaQuantitationGalmetiaViewColumnsParam);
	           
	            itsTabbedPane = new JTabbedPane();
	            itsTabbedPane.addTab(MenuBundle.getValue("FILTER_RESULTS_LBL"), aPanel);
	            itsTabbedPane.addTab(MenuBundle.getValue("TMT_FILTER_COLUMN_LBL"), itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel);
	            
	            //Toggle based on Filter options selected
	            if((aPanel.isFilterOptionSelected() == false) && (itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel.isFilterOption() == true))
	            	itsTabbedPane.setSelectedIndex(1);
	            
	            itsTabbedPane.revalidate();
	            itsTabbedPane.repaint();
	             JPanel aTabbedPanel = new JPanel();
                aTabbedPanel.setLayout(new BorderLayout());
                aTabbedPanel.add(itsTabbedPane, BorderLayout.CENTER);
                
	            GalmetiaQuantitationFilterDlg aDlg = new GalmetiaQuantitationFilterDlg(itsTopFrame, MenuBundle.getValue("FILTER_RESULTS_LBL"),
	                    aTabbedPanel,aPanel,itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel);
	            // On OK both params are replaced with what the panels hold and the table is
	            // refreshed; any other result leaves both params and the table as they were.
	            if(aDlg.showDlg() == JOptionPane.OK_OPTION)
	            {
	                itsGalmetiaQuantitationGalmetiaViewFilterResultsParam = aPanel.getGalmetiaQuantitationGalmetiaViewFilterResultsParam();
	                // updateModel reads isTotalReporterIonIntensity from this new param when it
	                // decides whether to retitle the first group.
	                itsGalmetiaQuantitationGalmetiaViewColumnsParam = itsGalmetiaQuantitationFilterGalmetiaViewColumnPanel.getGalmetiaQuantitationGalmetiaViewColumnsParam();
	                
	                final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,PApplication.APP_TITLE, MenuBundle.getValue("UPDATE_PRJ_TITLE"));
	                Thread aThread = new Thread()
	                {
	                    @Override
						public void run()
	                    {
	                        updateModel();
	                        SwingUtilities.invokeLater(new Runnable()
	                        {
	                            public void run()
	                            {
	                                aSGProgressBarDlg.dispose();
	                            }
	                        });
	                    }
	                };
	                aThread.start();
	                aSGProgressBarDlg.showSGProgressBarDlg();
	            }
	        }
	        
	    });
        
        //Adjust the buttons height
        int aHeight = (int)itsGenerateReportBtn.getPreferredSize().getHeight();
        // aWidth is reused from the header sizing step. All four buttons get the report button's
        // height; Update copies Advanced's width and Report copies the plots button's width, so
        // the buttons in the two rows line up.
        aWidth = (int)itsFilterResultsBtn.getPreferredSize().getWidth();
        itsFilterResultsBtn.setPreferredSize(new Dimension(aWidth,aHeight));
        itsUpdateBtn.setPreferredSize(new Dimension(aWidth,aHeight));
        
        itsPlotsDisplayBtn = new JButton(MenuBundle.getValue("COMPARATIVE_GLYCOMICS"));
        aWidth = (int)itsPlotsDisplayBtn.getPreferredSize().getWidth();
        itsPlotsDisplayBtn.setPreferredSize(new Dimension(aWidth,aHeight));
        itsGenerateReportBtn.setPreferredSize(new Dimension(aWidth,aHeight));
        
        itsPlotsDisplayBtn.addActionListener( new ActionListener() 
        {

            @Override
            public void actionPerformed(ActionEvent theEvent) 
            {
                // A new chart dialog is built on every click.
                ComparativeGlycomicsChartDialog aComparativeGlycomicsChartDialog = new ComparativeGlycomicsChartDialog(itsTopFrame, MenuBundle.getValue("COMPARATIVE_GLYCOMICS_DIALOG_TITLE"));
                aComparativeGlycomicsChartDialog.showDialog();
                
            }
        });
        // One listener is shared by all five radio buttons and only enables Update. A switch
        // inside a group fires one event for the deselected button and one for the selected one,
        // which is harmless here.
        itsRbtListener = new RbtItemListener();
        
        itsSummedValueRbt.addItemListener(itsRbtListener);
        itsAvgValueRbt.addItemListener(itsRbtListener);
        itsMedianValueRbt.addItemListener(itsRbtListener);
        itsNormalizeMaxIntensityRbt.addItemListener(itsRbtListener);
        itsNormalizeMeanAcrossTMTIonsRbt.addItemListener(itsRbtListener);

    }
    
    /**
     * Builds up to three spanning groups of theGropableHeaderCount consecutive columns each,
     * starting at theColCount; each group that is present moves the start to the right. Example:
     * start 4 and width 3 with all flags set gives columns 4 to 6, 7 to 9 and 10 to 12; with the
     * ratio flag off, the log group takes 7 to 9. It then installs the renderer, sorting and
     * header images and drops the last six columns from the view.
     */
    public void setGalmetiaViewColumn(GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, int theColCount, int theGropableHeaderCount)
    {
    	// Header Grouping Logic
	    GroupableTableHeader aGrpHeader = (GroupableTableHeader)itsTable.getTableHeader();
	    TableColumnModel aColumnModel = itsTable.getColumnModel();
	
	    if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
	    {
	        itsColumnGrp1 = new ColumnGroup(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_1"));
	        for(int i=theColCount; i < theColCount + theGropableHeaderCount ; i++)
	        {
	            itsColumnGrp1.add(aColumnModel.getColumn(i));
	        }
	        aGrpHeader.addColumnGroup(itsColumnGrp1);
	        theColCount += theGropableHeaderCount;
	    }
	    
	    if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio())
	    {
	        ColumnGroup aColumnGrp2 = new ColumnGroup(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_2"));
	        for(int i=theColCount; i < theColCount + theGropableHeaderCount ; i++)
	        {
	            aColumnGrp2.add(aColumnModel.getColumn(i));
	        }
	        aGrpHeader.addColumnGroup(aColumnGrp2);
	        theColCount += theGropableHeaderCount;
	    }
	
	    // The last group does not move the start index, since no group follows it.
	    if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog())
	    {
	        ColumnGroup aColumnGrp3 = new ColumnGroup(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_3"));
	        for(int i=theColCount; i < theColCount + theGropableHeaderCount ; i++)
	        {
	            aColumnGrp3.add(aColumnModel.getColumn(i));
	        }
	        aGrpHeader.addColumnGroup(aColumnGrp3);
	    }
	    // The header is installed again and the UI refreshed so the newly added groups are drawn.
	    itsTable.setTableHeader(aGrpHeader);
	    itsTable.updateUI();
	    
	  //Set the color of the Columns
        TableCellRenderer aRenderer = new CustomTableCellRenderer();
        try
        {
            // Registered for Object.class, so it draws every column whose class resolves to
            // Object, including the link-style column 0.
            itsTable.setDefaultRenderer(Object.class, aRenderer);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        itsTable.setFont(new Font("Arial",Font.PLAIN,12));
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Add the sorting mechanism
        itsTableModel.addHeaderListener(itsTable.getTableHeader());
    	// Reordering is turned off, which keeps view column 0 equal to model column 0; the click
    	// handler and the renderer both depend on that.
    	itsTable.getTableHeader().setReorderingAllowed(false);
    	
        
        // Runs while the hidden columns are still in view, so images are also registered for the
        // indices of the six trailing columns.
        setHeaderImages();
        
      //Remove the hidden columns at the end of the table
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(itsTable.getColumnModel().getColumnCount()-1));
    }
    
    private void setLayout()
    {
        setLayout(new BorderLayout());
        
        final JPanel aRbtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aRbtPanel.add(itsSummedValueRbt);
        aRbtPanel.add(itsAvgValueRbt);
        aRbtPanel.add(itsMedianValueRbt);
        

        final JPanel aNomalizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNomalizePanel.add(itsComboBox);
        aNomalizePanel.add(itsNormalizeMaxIntensityRbt);
        aNomalizePanel.add(itsNormalizeMeanAcrossTMTIonsRbt);

        //Button Panel
        final JPanel aUpdateBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aUpdateBtnPanel.add(itsUpdateBtn);        
        aUpdateBtnPanel.add(itsPlotsDisplayBtn);
        
        final JPanel aGenerateRprtBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aGenerateRprtBtnPanel.add(itsFilterResultsBtn);
        aGenerateRprtBtnPanel.add(itsGenerateReportBtn);

        //Rows of the bottom panel
        final JPanel aTempPanel1 = new JPanel(new BorderLayout());
        aTempPanel1.add(aRbtPanel, BorderLayout.CENTER);
        aTempPanel1.add(aUpdateBtnPanel, BorderLayout.EAST);
        
        final JPanel aTempPanel2 = new JPanel(new BorderLayout());
        aTempPanel2.add(aNomalizePanel, BorderLayout.CENTER);
        aTempPanel2.add(aGenerateRprtBtnPanel, BorderLayout.EAST);
        
        final JPanel aBottomPanel = new JPanel();
        aBottomPanel.setLayout(new BoxLayout(aBottomPanel, BoxLayout.Y_AXIS));
        aBottomPanel.setBorder(BorderFactory.createEtchedBorder());
        aBottomPanel.add(aTempPanel1);
        aBottomPanel.add(aTempPanel2);
        
        add(itsTableScrollPane, BorderLayout.CENTER);
        add(aBottomPanel, BorderLayout.SOUTH);
    }
    

     protected JTableHeader GroupableTableHeader(TableColumnModel columnModel) 
     {
          return GroupableTableHeader(columnModel);
     }

    /**
     * Installs a new model on the table, first giving it its own data vector as the row data
     * vector, then redraws the sort arrows; the listeners added to the old model are not moved
     * over here.
     */
    public void setModel(final GalmetiaQuantitationGalmetiaViewModel theModel)
    { 
        itsTableModel = theModel;
        ((GalmetiaQuantitationGalmetiaViewModel)itsTableModel).setGalmetiaViewModelRowDataVector(theModel.getDataVector());
        itsTable.setModel(itsTableModel);
        setHeaderImages();
    }

    /**
     * A single SortButtonRenderer taken from the model is shared by every column, and arrow images
     * are registered for each column by view index; the cast requires the model to be a
     * PDefaultTableModel.
     */
    public void setHeaderImages() 
    {
        SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
        for(int i = 0; i < itsTable.getColumnModel().getColumnCount(); i++) 
        {
            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        }
    }

        /**
         * Draws striped rows: even rows get background 255,255,234 and odd rows 237,248,255, and
         * selection colours override both. Example: unselected row 3 is odd and gets 237,248,255.
         * Non-null values in column 0 are drawn as centered underlined HTML text inside a new
         * panel, so they look like links.
         */
        public class CustomTableCellRenderer extends DefaultTableCellRenderer 
        {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, 
                    Object value, boolean isSelected, boolean hasFocus, int row, int column) 
            {
                // A fresh panel is built on every call, but it is only used for column 0.
                final JPanel aPanel = new JPanel(new BorderLayout());
                Component c = super.getTableCellRendererComponent(
                        table, value, isSelected, hasFocus, row, column);
    
                if(column == 0 && value!=null)
                {           
                    // The text colour stays 0,0,0 unless the row is selected; the font tag sets
                    // the colour, so the selection colour has to be written into the markup.
                    int aR = 0,aG = 0,aB = 0;
                   
                    if(isSelected)
                    {
                         aR =  Utility.getSelectionFGColor().getRed();
                         aG = Utility.getSelectionFGColor().getGreen();
                         aB = Utility.getSelectionFGColor().getBlue();
                    }
    
                   final JLabel aLBL = new JLabel("<HTML> <U> <font color = \"rgb(" + aR + "," + aG + "," + aB + ")\">" 
                           + value.toString() + "</U> </font>",JLabel.CENTER);
                   if(row % 2 == 0) 
                       aLBL.setBackground(new Color(255,255,234));
                   else
                       aLBL.setBackground(new Color(237,248,255));
                       
                   if(isSelected)
                    {
                        aLBL.setForeground(Utility.getSelectionFGColor());
                        aLBL.setBackground(Utility.getSelectionBGColor());
                    }
                   aPanel.add(aLBL);
                   c = aPanel;
                }
    
               
                
                // This striping and the selection colours apply to whatever component c is by now,
                // the default label or the column-0 panel.
                if(row % 2 == 0) 
                    c.setBackground(new Color(255,255,234));
                else
                    c.setBackground(new Color(237,248,255));
                
                c.setForeground(Color.black);
                
                if(isSelected)
                {
                    c.setForeground(Utility.getSelectionFGColor());
                    c.setBackground(Utility.getSelectionBGColor());
                }
                
                return c;
            }
        }
   
        /**
         * Instance field initializers run before the constructor body, so this adapter already
         * exists when initializeComponents registers it on the scroll pane. If the viewport is
         * narrower than the table's preferred width, auto-resize is turned off so a horizontal
         * scrollbar appears; otherwise the columns stretch to fill the viewport.
         */
        ComponentListenerAdapter componentAdapter = new ComponentListenerAdapter()
        {
            @Override
            protected void resizingAction()
            {
                Container jTableParent = itsTable.getParent();
                if( jTableParent instanceof JViewport)
                {
                    if( jTableParent.getSize().getWidth() < itsTable.getPreferredSize().getWidth() ) 
                    {
                        itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    }
                    else
                    {
                        itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                    }
                }
            }
        };
    
        /**
         * Sends all four component events, including hide and move, to the one resizingAction
         * method.
         */
        private abstract class ComponentListenerAdapter implements ComponentListener
        {
            @Override
            public void componentHidden(final ComponentEvent e) {resizingAction();}
            @Override
            public void componentMoved(final ComponentEvent e) {resizingAction();}
            @Override
            public void componentResized(final ComponentEvent e) {resizingAction();} 
            @Override
            public void componentShown(final ComponentEvent e) {resizingAction();}
            
            protected abstract void resizingAction(); 
        }
        
        public JTable getTable()
        {
            return itsTable;
        }

        /**
         * Only replaces the field; the scroll pane, listeners and header groups stay attached to
         * the table built earlier.
         */
        public void setTable(JTable theTable)
        {
            itsTable = theTable;
        }

        public PDefaultTableModel getTableModel()
        {
            return itsTableModel;
        }

        /**
         * Only replaces the field; the table keeps showing whatever model it has, unlike setModel.
         */
        public void setTableModel(PDefaultTableModel aTableModel)
        {
            itsTableModel = aTableModel;
        }
        /**
         * Saves the selected row, has the active frame rebuild the model, then selects the same
         * index or else row 0. Example: row 5 selected and 3 rows afterwards gives row 0. If there
         * are rows, view actions are enabled; with none they are disabled. It then writes the hit
         * count to the status bar and retitles the first group. It is called on the worker threads
         * started by Update and Advanced.
         */
        private void updateModel()
        {
            int aSelectedRow = itsTable.getSelectedRow();
            
            TopFrame.ACTIVE_FRAME.updateGalmetiaQuantitationGalmetiaViewModel();
            
            if(itsTableModel.getRowCount() > 0)
            {
                // The row count is taken from the table, so an index that no longer exists falls
                // back to the first row.
                if(aSelectedRow >= 0 && aSelectedRow < itsTable.getRowCount())
                    itsTable.setRowSelectionInterval(aSelectedRow, aSelectedRow);
                else if(itsTable.getRowCount() > 0)
                    itsTable.setRowSelectionInterval(0, 0);
                
                itsTopFrame.enableViewActions();
            }
            else
                itsTopFrame.disableViewActions();
            
            final String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsTableModel.getRowCount();
            ((JLabel)((JPanel)itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
            
            if(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity())
            {
            	// Both settings are read through TopFrame.ACTIVE_FRAME instead of this instance's
            	// getters.
            	int aCalcType = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getCalculationType();
            	int aNormalizeType = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getNormalizationType();
            	
            	// Same mapping as getReporterIonIntensityHeaderTitle. Example: Average with
            	// normalization on gives the NORMALIZE text, a space, then header 4.
            	if(aNormalizeType == -1)
            	{
            		if( aCalcType == 1)
            			itsColumnGrp1.setHeaderValue(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_1"));
            		else if( aCalcType == 2)
            			itsColumnGrp1.setHeaderValue(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_4"));
            		else if( aCalcType == 3)
            			itsColumnGrp1.setHeaderValue(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_5"));
            	}
            	else
            	{
            		if( aCalcType == 1)
            			itsColumnGrp1.setHeaderValue(MenuBundle.getValue("NORMALIZE")+" "+ MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_1"));
            		else if( aCalcType == 2)
            			itsColumnGrp1.setHeaderValue(MenuBundle.getValue("NORMALIZE")+" "+ MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_4"));
            		else if( aCalcType == 3)
            			itsColumnGrp1.setHeaderValue(MenuBundle.getValue("NORMALIZE")+" "+ MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_5"));

            	}
            	// Repaints so the header shows the new group title.
            	repaint();

            }
            
        }
        
        /**
         * Returns 1 for max intensity and 2 for mean across TMT ions, but only while
         * NORMALIZE_DATA is selected; otherwise -1, which callers treat as not normalized.
         */
        public int getNormalizationType()
        {
        	String aTemplateName = itsComboBox.getSelectedItem().toString();
            	
            if(aTemplateName.equals(MenuBundle.getValue("NORMALIZE_DATA")))
            {
        		 if(itsNormalizeMaxIntensityRbt.isSelected())
            		 return 1;
        		 else if(itsNormalizeMeanAcrossTMTIonsRbt.isSelected())
        			 return 2;
        	}
            return -1;
        }
        
        /**
         * Returns 2 for average and 3 for median; summed and any other state give 1, so the result
         * is always 1, 2 or 3.
         */
        public int getCalculationType()
        {
        	if(itsAvgValueRbt.isSelected())
        		return 2;
        	else if(itsMedianValueRbt.isSelected())
        		return 3;
        	return 1;

        }
        
        /**
         * Depends only on the combo box; which normalization radio button is selected does not
         * matter here.
         */
        public boolean isNormalizedData()
        {       
             String aTemplateName = itsComboBox.getSelectedItem().toString();
                
             if(aTemplateName.equals(MenuBundle.getValue("NORMALIZE_DATA")))
                 return true;
             return false; 
        }

        public GalmetiaQuantitationGalmetiaViewColumnsParam getGalmetiaQuantitationGalmetiaViewColumnsParam()
        {
            return itsGalmetiaQuantitationGalmetiaViewColumnsParam;
        }

        public GalmetiaQuantitationGalmetiaViewFilterResultsParam getGalmetiaQuantitationGalmetiaViewFilterResultsParam()
        {
            return itsGalmetiaQuantitationGalmetiaViewFilterResultsParam;
        }

        public void setGalmetiaQuantitationGalmetiaViewFilterResultsParam(
                GalmetiaQuantitationGalmetiaViewFilterResultsParam theGalmetiaQuantitationGalmetiaViewFilterResultsParam)
        {
            itsGalmetiaQuantitationGalmetiaViewFilterResultsParam = theGalmetiaQuantitationGalmetiaViewFilterResultsParam;
        }
        /**
         * Any state change of a calculation or normalization radio button makes Update available.
         */
        public class RbtItemListener implements ItemListener 
    	{
    		@Override
    		public void itemStateChanged(ItemEvent theE) 
    		{
    			itsUpdateBtn.setEnabled(true);	
    		}
    	}
        
        /**
         * Returns the selected tab of the pane built by the latest Advanced dialog; the cast
         * requires that tab to be a JPanel.
         */
        public JPanel getTabSelectedComponent()
        {
        	return (JPanel)itsTabbedPane.getSelectedComponent();
        }
        
        public void setSelectedTabComponent(int theValue)
        {
        	itsTabbedPane.setSelectedIndex(theValue);
        	
        }
        
        /**
         * Builds the first group's title from the current settings: header 1, 4 or 5 for
         * calculation type 1, 2 or 3, prefixed with the NORMALIZE text and a space when
         * normalization is on. getCalculationType only returns 1 to 3, so the empty default is
         * always replaced.
         */
        public String getReporterIonIntensityHeaderTitle()
        {
        	String aHeaderTitle = "";
        	int aCalcType = getCalculationType();
        	int aNormalizeType = getNormalizationType();
        	
        	if(aNormalizeType == -1)
        	{
        		if( aCalcType == 1)
        			aHeaderTitle = MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_1");
        		else if( aCalcType == 2)
        			aHeaderTitle = MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_4");
        		else if( aCalcType == 3)
        			aHeaderTitle = MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_5");
        	}
        	else
        	{	
        		if( aCalcType == 1)
        			aHeaderTitle = MenuBundle.getValue("NORMALIZE")+" "+ MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_1");
        		else if( aCalcType == 2)
        			aHeaderTitle = MenuBundle.getValue("NORMALIZE")+" "+ MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_4");
        		else if( aCalcType == 3)
        			aHeaderTitle = MenuBundle.getValue("NORMALIZE")+" "+ MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_5");
        	}
        	
        	return aHeaderTitle;
        }

        /**
         * Applies the same width check as componentAdapter on every model change, since new data
         * can change the table's preferred width while the viewport stays the same size.
         */
        public class CustomTableModelListener implements TableModelListener 
        {

            @Override
            public void tableChanged(final TableModelEvent theE) 
            {
              Container jTableParent = itsTable.getParent();
              
              if( jTableParent instanceof JViewport)
              {
                  if(jTableParent.getSize().getWidth()< itsTable.getPreferredSize().getWidth()) 
                  {
                       itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);    
                  }
                  else
                  {
                      itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                  }
              }
                
            }
            
        }
}

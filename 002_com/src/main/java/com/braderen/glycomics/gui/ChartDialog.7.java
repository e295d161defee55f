package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.CollectionComparator;
import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;

public class ChartDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;
	private MSAnnotationPanel itsMSAnnotationPanel;
	private boolean itsIsColumnPlotSelected = false;

	private ChartPanel itsChartPanel;
	private boolean isHaveFrag =false;
	private PButton itsOkBtn;
	private PButton itsZoomInButton;
	private PButton itsRestoreButton;
	private PButton itsGalmetiaStrucButton;
	private JButton itsShowFullScreen;
	
	private PButton itsPlotBtn;
	private ClassLoader itsImageLoader;

	private Map itsBttnNoJFreeChartMap = new LinkedHashMap();
	private Map itsIsHasFragMap = new LinkedHashMap();
	private int itsBttnNo = 1;
	
    private JPanel itsChartDlgFilterPanel;
    private IntegerField itsUsrDefChartBreakUpField;
	private IntegerField itsIntensityRangeTxtField;
	private DoubleField itsRangeToTxtField;
	private DoubleField itsRangeFromTxtField;
	private JPanel itsFinalBtnPnl;
	private String itsHelpFileName;

	private JButton itsOkBtnforFragmentnformationPanel;

	private FragmentInformationTableView itsFragmentInformationTableView = 
		new FragmentInformationTableView();
	
	private Set itsInformationTableDataVector = new LinkedHashSet();
	private Map itsSelRowMap = new LinkedHashMap();
	private JSplitPane itsSplitPane;
	private JSplitPane itsFragmentnformationPanelSplitPane;
	private boolean isGPQCSearch =false; 

	/**
	 * Dispatches every button of the dialog by event source. The four value fields must all pass
	 * isValidData() before the fragment update, export or structure actions run; if any fails, the
	 * click does nothing further.
	 */
	protected void actions(ActionEvent theE){
	 if (theE.getSource().equals(itsOkBtnforFragmentnformationPanel)) {
			// The Thread is never started; it is only used as a Runnable, so run() executes later
			// on the event dispatch thread via invokeLater, not on a separate thread.
			final Thread aThread = new Thread() {
				public void run() {
					if(itsRangeFromTxtField.isValidData() && 
							itsRangeToTxtField.isValidData() && 
							itsIntensityRangeTxtField.isValidData() &&
							itsUsrDefChartBreakUpField.isValidData()){
						
						// An empty fragment selection shows a message and stops, so doAction() is
						// only reached with at least one selected m/z.
						if(itsFragmentInformationTableView.getSelectedMyZ().size()==0){
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"),PApplication.APP_TITLE,JOptionPane.OK_OPTION);
							return;
						}
						doAction();
					}
				}
			};
			// The fragment update action and the export action are exclusive (else-if), but the
			// checks below are plain ifs, so the Help check is still reached for every source.
			SwingUtilities.invokeLater(aThread);
		}
	 else if (theE.getSource().equals(itsOkBtn)) {
			final Thread aThread = new Thread() {
				public void run() {
					if(itsRangeFromTxtField.isValidData() && 
							itsRangeToTxtField.isValidData() && 
							itsIntensityRangeTxtField.isValidData() &&
							itsUsrDefChartBreakUpField.isValidData()){
						// Any failure while saving is printed and swallowed, so the dialog stays
						// open.
						try {
							itsChartPanel.doSaveAs(itsTopFrame);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

		// Zoom mode is switched on first, then the real mouse pointer is moved to fixed screen
		// coordinates (600, 210) and the thread pauses 50 ms. The coordinates are absolute screen
		// pixels, not relative to the chart panel.
		if(theE.getSource().equals(itsZoomInButton)){
			itsChartPanel.setZoomIn(true);
			try {
				Robot theRobot = new Robot();
				theRobot.mouseMove(600, 210);
				Thread.sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	     if(theE.getSource().equals(itsGalmetiaStrucButton)){
			final Thread aThread = new Thread() {
				public void run() {
					if(itsRangeFromTxtField.isValidData() && 
							itsRangeToTxtField.isValidData() && 
							itsIntensityRangeTxtField.isValidData() &&
							itsUsrDefChartBreakUpField.isValidData()){
						
						// The GPQC flag also decides which structure icon setLayout built, so the
						// button always matches the action taken here.
						if(isGPQCSearch)
							itsTopFrame.showGPQCStructureAction();
						else
							itsTopFrame.doGalmetiaStrucAction();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

	    
	    // The button's name doubles as its toggle state: it holds the SHOW_FULL_SCREEN text while
	    // the split panes are normal and HIDE_FULL_SCREEN while they are collapsed. The name is
	    // compared against the bundle value, so setName must keep using the same bundle keys.
	    if(theE.getSource().equals(itsShowFullScreen)){
	    	if(((PButton)theE.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN"))){
	    		
	        	// A proportional location of 0.005 pushes the fragment panel nearly shut. The
	        	// pixel location 10000 exceeds any screen height, so the filter panel below is
	        	// pushed out of view.
	        	itsFragmentnformationPanelSplitPane.setDividerLocation(0.005);
	        	itsSplitPane.setDividerLocation(10000);
	        	
	        	itsShowFullScreen.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
	        	itsShowFullScreen.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));
	        	
	        	itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
	        	itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
	        	itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
	    		itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
	    		itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
	    	}
	    	else{
	        	// These restore the split to 35% fragment table and 75% chart. This is not the
	        	// initial 0.75/2.25 proportion set in setLayout.
	        	itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
	    		itsSplitPane.setDividerLocation(0.75);
	    		itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
	    		
	        	itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
	        	itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
	        	itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
	        	itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
	    		itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
	    		itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
	    	}
	    }
	    
		// Resets the axes to the data bounds and also clears zoom mode, undoing the Zoom In
		// toggle.
		if(theE.getSource().equals(itsRestoreButton)){
			itsChartPanel.restoreAutoBounds();
			itsChartPanel.setZoomIn(false);
		}
		
		if(theE.getSource().equals(itsPlotBtn)){
			// The flag is flipped before the icons are chosen, so the icon shows the other plot
			// type, the one a further click will switch to.
			itsIsColumnPlotSelected = !itsIsColumnPlotSelected;
			if(itsIsColumnPlotSelected){
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")));
				itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
			}else{
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/column.gif")));
				itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
			}

			// Charts are cached by page button number. When the current page has a cached chart,
			// it is rebuilt from that chart's dataset and tooltips in the new style. Otherwise the
			// whole view is rebuilt through updateGUI().
			if(itsBttnNoJFreeChartMap.containsKey(new Integer(itsBttnNo))){
				JFreeChart aChart = (JFreeChart) itsBttnNoJFreeChartMap.get(new Integer(itsBttnNo));
				XYDataset aDataset = aChart.getXYPlot().getDataset();
				final JFreeChart jfreechart;
				ChartData aData = new ChartData();
				aData.setDataSet(aDataset);
				aData.setToolTipMap(aChart.getXYPlot().getToolTipMap());
				
				// isHaveFrag must be set before createChart or createScatteredChart runs. A page
				// present in the chart map but not in itsIsHasFragMap would throw a
				// NullPointerException here when the Boolean is unboxed.
				isHaveFrag = ((Boolean)itsIsHasFragMap.get(new Integer(itsBttnNo))).booleanValue();
				
				if(itsIsColumnPlotSelected)
					jfreechart = createChart(aData);
				else
					jfreechart = createScatteredChart(aData);
				
				itsChartPanel.setChart(jfreechart);
			
				// After a chart swap only vertical (range) zoom is allowed; horizontal zoom is
				// disabled.
				itsChartPanel.setRangeZoomable(true);
				itsChartPanel.setDomainZoomable(false);
			}else
			     updateGUI();
		}
		
	     // This is matched by action command, not by source, so it fires for any button whose
	     // command is "Help". A help dialog failure is printed and ignored.
	     if(theE.getActionCommand().equals("Help")){
	 		try{
	    		itsHelpDialog = new HelpDialog(
	    				itsParentFrame,
	    				itsHelpFileName);
		    	itsHelpDialog.showHelp();
	    	}catch(Exception theExcep){
	    		theExcep.printStackTrace();
	    	}
	    }
	
	}

	/**
	 * Builds the whole dialog. Order matters: the chart panel and buttons are created first. The
	 * filter panel and the fragment table panel must exist before the split panes. doAction() runs
	 * only after the content pane is filled, and pack() comes last so sizes reflect all children.
	 */
	protected void setLayout(){
		itsChartPanel = (ChartPanel) createPanel();
		itsChartPanel.setBackground(Color.white);

		// This check follows a dereference of itsChartPanel, so a null from createPanel() fails on
		// setBackground before it is reached.
		if(itsChartPanel == null) return;

		Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
		// The chart fills the screen minus 225 px in width and 275 px in height. For example,
		// 1920x1080 gives 1695x805.
		itsChartPanel.setPreferredSize(new java.awt.Dimension(
				(int)aDim.getWidth() -225, (int)aDim.getHeight() - 275));

		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setBackground(Color.white);
		JPanel aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		// The GPQC variant uses a wider structure icon: 120 px versus 100 px.
		if(isGPQCSearch){
			itsGalmetiaStrucButton = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/ViewStructures.gif")),
					new ImageIcon(itsImageLoader.getResource("images/ViewStructuresClick.gif")),
					new ImageIcon(itsImageLoader.getResource("images/ViewStructuresRollover.gif")));
			itsGalmetiaStrucButton.setPreferredSize(new Dimension(120,45));
		}else{
			itsGalmetiaStrucButton = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/struct.gif")),
					new ImageIcon(itsImageLoader.getResource("images/struct_pressed.gif")),
					new ImageIcon(itsImageLoader.getResource("images/struct_rollover.gif")));
			itsGalmetiaStrucButton.setPreferredSize(new Dimension(100,45));
		}
		itsGalmetiaStrucButton.addActionListener(itsBtnListener);
		itsGalmetiaStrucButton.setDefaultCapable(false);
		aButtonTempPanel.add(itsGalmetiaStrucButton);
		aButtonPanel.add(aButtonTempPanel);

		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aButtonTempPanel.setBackground(Color.white);
		itsZoomInButton = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
		itsZoomInButton.setPreferredSize(new Dimension(25,25));
		itsZoomInButton.addActionListener(itsBtnListener);
		itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomInButton.setDefaultCapable(false);
		itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN_CHART"));
		aButtonTempPanel.add(itsZoomInButton);

		itsRestoreButton = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setPreferredSize(new Dimension(25,25));
		itsRestoreButton.addActionListener(itsBtnListener);
		itsRestoreButton.setMnemonic(KeyEvent.VK_R);
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
		
		aButtonTempPanel.add(itsRestoreButton);
		aButtonPanel.add(aButtonTempPanel);

		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		itsOkBtn = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/Export.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
		itsOkBtn.setPreferredSize(new Dimension(25,25));
		itsOkBtn.addActionListener(itsBtnListener);
		itsOkBtn.setToolTipText(MenuBundle.getValue("EXPORT"));
		itsOkBtn.setDefaultCapable(false);
		aButtonTempPanel.add(itsOkBtn);

		

		aButtonPanel.add(aButtonTempPanel);

		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		itsShowFullScreen = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")),
					new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")),
					new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
		itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.addActionListener(itsBtnListener);
		itsShowFullScreen.setPreferredSize(new Dimension(20, 20));
		aButtonTempPanel.add(itsShowFullScreen);
		aButtonPanel.add(aButtonTempPanel);

		
		itsFinalBtnPnl = new JPanel(new BorderLayout());
		itsFinalBtnPnl.setBackground(Color.white);

		itsFinalBtnPnl.add(aButtonPanel,BorderLayout.EAST);

		JPanel aBtnPnl = new JPanel();
		
		itsPlotBtn = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/column.gif")),
				new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));

		// If column plot is already selected, the column button just built is replaced by a
		// scatter one, since the icon shows the type a click switches to.
		if(itsIsColumnPlotSelected)
			itsPlotBtn = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/scatter.gif")),
					new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")),
					new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
		
		itsPlotBtn.setPreferredSize(new Dimension(100,30));
		itsPlotBtn.setDefaultCapable(false);

		addPageNoButtons();
		
		aBtnPnl.setPreferredSize(new Dimension(120, 40));
		aBtnPnl.setBackground(Color.white);

		itsPlotBtn.addActionListener(itsBtnListener);

		JPanel aFinalChartPanel = new JPanel();
		aFinalChartPanel.setLayout(new BorderLayout());
		aFinalChartPanel.add(itsChartPanel,BorderLayout.CENTER);
		aFinalChartPanel.add(itsFinalBtnPnl,BorderLayout.SOUTH);
        
        itsChartDlgFilterPanel = init();        
		
		itsFragmentnformationPanelSplitPane = new JSplitPane(SwingConstants.VERTICAL, getFragmentnformationPanel(), aFinalChartPanel);
		
		// The fragment table is shown beside the chart only when it has rows. When it has none,
		// itsFragmentnformationPanelSplitPane is still created but is not placed in the window,
		// yet the full-screen toggle still moves its divider.
		if(itsFragmentInformationTableView.getGlycosidicTable().getModel().getRowCount() > 0)
			itsSplitPane = new JSplitPane(SwingConstants.HORIZONTAL, itsFragmentnformationPanelSplitPane, itsChartDlgFilterPanel);
		else
			itsSplitPane = new JSplitPane(SwingConstants.HORIZONTAL, aFinalChartPanel , itsChartDlgFilterPanel);
		// 0.75/2.25 is one third. A proportional divider set before the pane has a size may not
		// take effect until it is laid out.
		itsSplitPane.setDividerLocation(0.75/2.25);
		itsSplitPane.setOneTouchExpandable(true);
		// Both dividers are made 25% thicker than the look-and-feel default, truncated to int.
		itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*1.25));
		itsFragmentnformationPanelSplitPane.setOneTouchExpandable(true);
		itsFragmentnformationPanelSplitPane.setDividerSize((int)(itsFragmentnformationPanelSplitPane.getDividerSize()*1.25));
		
		getContentPane().add(itsSplitPane);
		doAction();
		
		pack();
		setLocation(0,0);
	}
	

	private JPanel getFragmentnformationPanel(){
		JPanel aPanel = new JPanel(new BorderLayout());
		JPanel aNamePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		aNamePanel.add(new JLabel(MenuBundle.getValue("FRAG_TITLE")));
		
		aPanel.add(aNamePanel,BorderLayout.NORTH);
		aPanel.add(getTablePanelForFragmentnformationPanel(),BorderLayout.CENTER);
		aPanel.add(getBtnPanelForFragmentnformationPanel(),BorderLayout.SOUTH);
		return aPanel;
	}
	
	/**
	 * Rows are copied from itsInformationTableDataVector, a set, and sorted ascending by column 0
	 * (m/z), so duplicates are already dropped and the table order does not depend on insertion
	 * order.
	 */
	private JPanel getTablePanelForFragmentnformationPanel(){
		JPanel aPanel = new JPanel(new BorderLayout());
		
		GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
		
		CollectionComparator aCollectionComparator = new CollectionComparator(0,0,MenuBundle.getValue("ASCENDING_LBL"));	
		Vector aDataVector = new Vector(itsInformationTableDataVector);
		Collections.sort(aDataVector,aCollectionComparator);
		
		aTempGlycosidicModel.setDataVector(aDataVector);
		
		Vector aColumnNameVector = new Vector();
		aColumnNameVector.add("m/z");
		aColumnNameVector.add("Intensity");
		aColumnNameVector.add("Fragments");
		aColumnNameVector.add("Charge State");
		// The adduct column appears only with a user-defined adduct, so "Select" is the fifth or
		// sixth column. Row data must have a matching width.
		if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
			aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
		
		aColumnNameVector.add("Select");
		aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
		
		itsFragmentInformationTableView.setGlycosidicModel(aTempGlycosidicModel);
		itsFragmentInformationTableView.setTopFrame(itsTopFrame);
		// Previously selected fragments are merged into the view's map so selections survive a
		// rebuild of the table.
		itsFragmentInformationTableView.getMbyZSelFragMap().putAll(itsSelRowMap);
		itsFragmentInformationTableView.setIsDomonCostello(true);

		JScrollPane aPeptideScrollPane = new JScrollPane(itsFragmentInformationTableView.getGlycosidicTable());
		
		aPeptideScrollPane.setBackground(Color.white);
		aPanel.add(aPeptideScrollPane);
		aPanel.setPreferredSize(new Dimension(200,300));
		return aPanel;
	}
	
	
	private JPanel getBtnPanelForFragmentnformationPanel(){
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,5));
		itsOkBtnforFragmentnformationPanel = new JButton(MenuBundle.getValue("SELECT_UPDATE_BTN"));
		aPanel.add(itsOkBtnforFragmentnformationPanel);
		itsOkBtnforFragmentnformationPanel.addActionListener(itsBtnListener);
		return aPanel;
	}
	
	

}

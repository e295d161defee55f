/*
 * Draws a dot chart of log2 values for a list of galmetia records, one column per ion group. A
 * panel of options sits on the left, the chart on the right and a table panel below. The
 * constructor builds the widgets first and then lays them out. createChartPanel turns the current
 * reference and group selections into a dataset through createChartData, styles it in createChart
 * and shows it in one reusable chart panel. Pressing Update rebuilds the chart from the same data
 * with the current options. Clicking a point stores its series index in fields that the custom
 * renderer reads to paint that series red.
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
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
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
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Description of ClustorDotChartPanel: Class provides implementation of
 * ClustorPlot chart.
 */
public class ClustorDotChartPanel extends JPanel implements ActionListener {
	/**
	 * Owning frame; it is the parent of the progress dialogs and the save dialog, and its status
	 * bar shows loading and ready messages.
	 */
	private TopFrame itsTopFrame;
	/**
	 * The single chart panel; later builds replace only its chart, so the split pane that holds it
	 * keeps showing the same component.
	 */
	private PCA_ChartPanel itsChartPanel;
	private DecimalFormat itsDecimalFormat = new DecimalFormat("0.##");
	private PButton itsRestoreButton;
	private PButton itsExportButton;
	private PButton itsFullScreenButton;
	/**
	 * Each entry is cast to ComparativeGlycomicsChartData, and its log2 list is indexed in the
	 * same order as itsIonNameList; the renderer also uses an entry's position as a series index.
	 */
	private List itsDataList;
	private JSplitPane itsHorizontalSplitPane;
	private JSplitPane itsVerticalSplitPane;
	private JButton itsUpdateButton;
	private JCheckBox itsShadeByGscChkBox;
	private JCheckBox itsShowStdDeviationChkBox;
	private JCheckBox itsShowConnectionChkBox;
	/**
	 * Filled from the control names; the selected item is the reference group, plotted as the
	 * first column and kept ticked in the group list.
	 */
	private JComboBox itsReferenceGroupCmbBox;
	private JScrollPane itsTMTScrollPane;
	/**
	 * One checkbox per ion name; only ticked names other than the reference are plotted as extra
	 * columns.
	 */
	private JCheckBoxList itsTMTCheckBoxList;
	private Vector itsTMTDataVector;
	private Set itsControlTMTNameSet;
	private Vector itsTableDataVector;
	/**
	 * Resolves the button icons from the classpath under images/.
	 */
	private ClassLoader itsImageLoader = getClass().getClassLoader();
	/**
	 * Ion names; the name at position i labels the chart column built from position i of every
	 * log2 list.
	 */
	private List itsIonNameList;
	/**
	 * Set by a click on a chart point and cleared on each update; only the unshaded branch of the
	 * renderer checks it.
	 */
	protected boolean isGalmetiaSelected = false;
	/**
	 * Series index of the last clicked point, or -1 when none; the renderer paints this series
	 * red.
	 */
	protected int itsSelectedSeries = -1;
/**
     * Public Constructor.
     */
	public ClustorDotChartPanel(TopFrame theTopFrame, List theDataList, Set theControlTMTNameSet,
			Vector theTableDataVector, List theIonNameList) {
		itsTopFrame = theTopFrame;
		itsDataList = theDataList;
		itsControlTMTNameSet = theControlTMTNameSet;
		itsTableDataVector = theTableDataVector;
		itsIonNameList = theIonNameList;
		// Components must exist before setLayout runs, because it places the chart panel, combo
		// box, checkbox list and buttons created here.
		initializeComponents();
		setLayout();
		setVisible(true);
	}

/**
 * Method which initializes the Progress Bar and runs the process.
 */
	private void initProgressBar() {
		// Shows a loading dialog while a separate thread builds the components and the layout; the
		// status bar reads loading until the dialog returns.
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE,
				MenuBundle.getValue("LOADING"));
		aSGProgressBarDlg.disableStopOrCloseButton();
		CreateClustorDotChartThread aCreateClustorDotPlotThread = new CreateClustorDotChartThread(aSGProgressBarDlg);
		Thread aSearched = new Thread(aCreateClustorDotPlotThread);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING"));
		aSearched.start();
		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		// When the dialog reports option 2, the worker thread is stopped.
		if (aSGProgressBarDlg.getOption() == 2) {
			aSearched.stop();
			return;
		}
	}

	/**
	 * Runnable that builds the panel contents away from the calling thread, then marks the
	 * progress dialog as finished.
	 */
	private class CreateClustorDotChartThread implements Runnable {
		private SGProgressBarDlg itsSGProgressBarDlg;

		public CreateClustorDotChartThread(SGProgressBarDlg theSGProgressBarDlg) {
			itsSGProgressBarDlg = theSGProgressBarDlg;
		}

		@Override
		public void run() {
			execute();
		}

		private void execute() {
			initializeComponents();
			setLayout();
			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// The dialog closes by itself only when its checkbox is ticked; otherwise it stays
			// open, showing a close button.
			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
			}

			setVisible(true);
		}
	}

	/**
	 * Creates the components of the Cluster Plot.
	 *
	 */
	protected void initializeComponents() {
		itsExportButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Export.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
		itsExportButton.setName(MenuBundle.getValue("CLUSTOR_PLOT_EXPORT_BUTTON"));
		itsExportButton.setToolTipText(MenuBundle.getValue("CLUSTOR_PLOT_EXPORT_BUTTON"));
		itsExportButton.setDefaultCapable(false);

		itsExportButton.addActionListener(this);
		itsExportButton.setPreferredSize(new Dimension(25, 25));

		itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setName(MenuBundle.getValue("ACTUAL_SIZE"));
		itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
		itsRestoreButton.addActionListener(this);
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.setPreferredSize(new Dimension(25, 25));

		itsFullScreenButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")),
				new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
		itsFullScreenButton.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsFullScreenButton.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsFullScreenButton.addActionListener(this);
		itsFullScreenButton.setPreferredSize(new Dimension(25, 25));

		itsUpdateButton = new JButton(MenuBundle.getValue("UPDATE_PLOT_BUTTON"));
		itsUpdateButton.addActionListener(this);
		itsShadeByGscChkBox = new JCheckBox(MenuBundle.getValue("SHADE_BY_GALMETIA_SPECTRAL_COUNT"));
		itsShowStdDeviationChkBox = new JCheckBox(MenuBundle.getValue("SHOW_STD_DEVIATIONS"));
		itsShowConnectionChkBox = new JCheckBox(MenuBundle.getValue("SHOW_CONNECTIONS"));
		itsShowConnectionChkBox.setSelected(false);
		itsShadeByGscChkBox.setSelected(true);
		itsReferenceGroupCmbBox = new JComboBox();
		// Every addItem runs before the action listener is attached, so filling the box fires no
		// listener while itsTMTCheckBoxList is still null; the default combo model also selects
		// the first name added, which makes it the initial reference.
		if (itsControlTMTNameSet != null && itsControlTMTNameSet.size() > 0) {
			Iterator aIterator = itsControlTMTNameSet.iterator();
			while (aIterator.hasNext()) {
				String aControlTMTIonName = aIterator.next().toString();
				itsReferenceGroupCmbBox.addItem(aControlTMTIonName);
			}
		}
		// Picking a reference ticks the matching group checkbox, so the reference column is always
		// listed among the chosen groups.
		itsReferenceGroupCmbBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedItem() is null when the control set is empty, so toString() would
				// throw here. The checkbox listener and createChartData allow for a null selection.
				String aSelectedItem = ((JComboBox) e.getSource()).getSelectedItem().toString();
				for (int i = 0; i < itsTMTCheckBoxList.getModel().getSize(); i++) {
					JCheckBox aTempCheckBox = (JCheckBox) itsTMTCheckBoxList.getModel().getElementAt(i);
					if (aTempCheckBox.getText().equals(aSelectedItem)) {
						if (!aTempCheckBox.isSelected()) {
							aTempCheckBox.setSelected(true);
							itsTMTCheckBoxList.revalidate();
							itsTMTCheckBoxList.repaint();
						}
						break;
					}
				}
			}
		});
		itsTMTCheckBoxList = new JCheckBoxList();
		itsTMTCheckBoxList.setListData(createTmtVector());
		itsTMTScrollPane = new JScrollPane(itsTMTCheckBoxList);
		itsTMTScrollPane.setPreferredSize(new Dimension(210, 100));

		// On this first build itsChartPanel is still null, so createChartPanel creates a new panel
		// instead of swapping a chart.
		itsChartPanel = createChartPanel();
		if (itsChartPanel == null) {
			return;
		}

		// Sizes the chart from the screen: a 1920 x 1080 screen, for example, gives a preferred
		// size of 1370 x 580.
		Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
		itsChartPanel.setPreferredSize(new Dimension((int) (aDim.getWidth() - 550), (int) (aDim.getHeight() - 500)));
	}

	/**
	 * Creates a vector of TMT checkboxes.
	 * 
	 * @return Vector
	 */
	private Vector createTmtVector() {
		// Rebuilt on each call and kept in the field; every box starts ticked, so all ion columns
		// are plotted at first.
		itsTMTDataVector = new Vector();
		for (int i = 0; i < itsIonNameList.size(); i++) {
			JCheckBox aTmtNameCheckBox = new JCheckBox(itsIonNameList.get(i) + "");
			aTmtNameCheckBox.setSelected(true);
			aTmtNameCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					JCheckBox aTempChkBox = (JCheckBox) e.getSource();
					// The reference group must always stay selected
					if (aTempChkBox.getText().equals(itsReferenceGroupCmbBox.getSelectedItem())) {
						if (!aTempChkBox.isSelected()) {
							aTempChkBox.setSelected(true);
						}
					}
				}
			});
			itsTMTDataVector.add(aTmtNameCheckBox);
		}
		return itsTMTDataVector;
	}

	/**
	 * Method sets the layout of the ClustorPlot.
	 *
	 */

	protected void setLayout() {
		// The restore, export and full-screen buttons sit right-aligned under the chart.
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsRestoreButton);
		aButtonPanel.add(itsExportButton);
		aButtonPanel.add(itsFullScreenButton);
		JPanel aFinalBtnPnl = new JPanel(new BorderLayout());
		aFinalBtnPnl.add(aButtonPanel, BorderLayout.EAST);

		JPanel aFinalChartPanel = new JPanel();
		aFinalChartPanel.setLayout(new BorderLayout());
		aFinalChartPanel.add(itsChartPanel, BorderLayout.CENTER);
		aFinalChartPanel.add(aFinalBtnPnl, BorderLayout.SOUTH);

		// Begin creating table for cluster plot
		int aGroupableColCount;
		// Column names and the reporter ion column count come from the active frame, not from the
		// constructor arguments.
		Vector aColVector = TopFrame.ACTIVE_FRAME.getClusterDotTableColumnName();
		aGroupableColCount = TopFrame.ACTIVE_FRAME.getReporterIonColumnNameList().size();
		@SuppressWarnings("rawtypes")
		GalmetiaQuantitationScanViewModel aModel = new GalmetiaQuantitationScanViewModel(itsTableDataVector, aColVector);

		// Count of non-reporter columns handed to the table panel; for example, 10 columns with 6
		// reporter ion columns gives 4.
		int aSize = aColVector.size() - aGroupableColCount;

		JScrollPane aChartScrollPane = new JScrollPane(aFinalChartPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JScrollPane aUpdatePanelScrollPane = new JScrollPane(createUpdationPanel(),
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The options sit on the left and the chart on the right, each in its own scroll pane.
		itsHorizontalSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, aUpdatePanelScrollPane, aChartScrollPane);
		itsHorizontalSplitPane.setOneTouchExpandable(true);
		// A quarter of any extra width goes to the options side and three quarters to the chart.
		itsHorizontalSplitPane.setResizeWeight(0.25);
		// Widens the divider by a quarter, truncated to an int, so a divider of 8 becomes 10.
		itsHorizontalSplitPane.setDividerSize((int) (itsHorizontalSplitPane.getDividerSize() * 1.25));

		itsVerticalSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsHorizontalSplitPane,
				new ComparativeGlycomicsTablePanel(aModel, itsTopFrame, aSize, true,
						MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_3")));
		// Splitpane settings for various chart components
		itsVerticalSplitPane.setOneTouchExpandable(true);
		// The options-and-chart part gets 80% of any extra height and the table the rest.
		itsVerticalSplitPane.setResizeWeight(0.8);
		itsVerticalSplitPane.setDividerSize((int) (itsVerticalSplitPane.getDividerSize() * 1.25));
		setLayout(new BorderLayout());
		add(itsVerticalSplitPane, BorderLayout.CENTER);
	}

	/**
	 * Method which creates Chart Panel.
	 * 
	 * @return PCA_ChartPanel
	 */
	private PCA_ChartPanel createChartPanel() {
		// createChartData reads the live checkbox and combo state, so the chart reflects the
		// options at the moment of the call.
		CategoryDataset aCategoryDataset = createChartData();
		if (aCategoryDataset == null) {
			return null;
		}
		JFreeChart aJFreechart = createChart(aCategoryDataset);
		// On a rebuild the existing panel receives the new chart, so the component already placed
		// in the split pane updates without a new layout.
		if (itsChartPanel == null) {
			itsChartPanel = new PCA_ChartPanel(aJFreechart);
		} else {
			itsChartPanel.setChart(aJFreechart);
		}
		itsChartPanel.addChartMouseListener(new ChartMouseListener() {
			@Override
			public void chartMouseMoved(ChartMouseEvent theEvent) {
			}

			@Override
			public void chartMouseClicked(ChartMouseEvent theEvent) {
				// Only clicks on a data point select a series; clicks on empty plot area leave the
				// selection as it was.
				if (theEvent.getEntity() != null) {
					if (theEvent.getEntity() instanceof CategoryItemEntity) {
						isGalmetiaSelected = true;
						itsSelectedSeries = ((CategoryItemEntity) theEvent.getEntity()).getSeries();
					}
				}
			}

		});
		itsChartPanel.setRangeZoomable(true);
		itsChartPanel.setDomainZoomable(true);
		itsChartPanel.setMouseWheelEnabled(true);
		itsChartPanel.setFocusable(true);
		itsChartPanel.requestFocusInWindow();
		return itsChartPanel;
	}

	/**
	 * Method creates the chart dataset for cluster chart.
	 * 
	 * @return CategoryDataset - Dataset created using CategoryDataset as per the
	 *         product requirement.
	 */
	private CategoryDataset createChartData() {
		// Create the variables with default values
		double aDisplacementFactor = .1;

		// Load the Chart with the values
		DefaultCategoryDataset aDataset = new DefaultCategoryDataset();

		// Get the selected TMT values
		Set aSelectedTmtSet = new LinkedHashSet();
		// LinkedHashSet keeps the list order; only the names of ticked boxes are collected.
		for (int i = 0; i < itsTMTCheckBoxList.getModel().getSize(); i++) {
			JCheckBox aTempCheckBox = (JCheckBox) itsTMTCheckBoxList.getModel().getElementAt(i);
			if (aTempCheckBox.isSelected()) {
				aSelectedTmtSet.add(aTempCheckBox.getText());
			}
		}

		// Stays -1 when no reference is selected, in which case every selected column passes the i
		// != aControlTMTIndex test below; if a name repeats, the last matching position wins
		// because the loop does not stop early.
		int aControlTMTIndex = -1;
		Object aSelectedReference = itsReferenceGroupCmbBox.getSelectedItem();
		String aControlTmtName = aSelectedReference == null ? null : aSelectedReference.toString();
		for (int i = 0; i < itsIonNameList.size(); i++) {
			if (itsIonNameList.get(i).toString().equals(aControlTmtName)) {
				aControlTMTIndex = i;
			}
		}

		/*
		 * aTempList holds the Log2 values already plotted for the control TMT, aList
		 * holds those of each selected TMT. A value that is already present is
		 * shifted by the displacement factor so that points do not overlap.
		 */
		List aTempList = new ArrayList();
		// The reference column is filled first, so it becomes the first chart column, and its
		// galmetia IDs become the first series rows; it is added whether or not its checkbox is
		// ticked.
		for (int j = 0; aControlTmtName != null && j < itsDataList.size(); j++) {
			ComparativeGlycomicsChartData aChartData = (ComparativeGlycomicsChartData) itsDataList.get(j);
			// A blank log2 cell is held as null and left out of the chart.
			if (aChartData != null && aChartData.getLog2List().get(aControlTMTIndex) != null) {
				String aGalmetiaID = aChartData.getGalmetiaID();
				List aLog2List = aChartData.getLog2List();
				double aLog2Value = Double.parseDouble(aLog2List.get(aControlTMTIndex).toString());
				// Example: three records with log2 1.0 in this column are plotted at 1.0, about
				// 1.1 and about 1.2; the test uses Double equality, so only exact repeats are
				// moved.
				while (aTempList.contains(aLog2Value)) {
					aLog2Value += aDisplacementFactor;
				}
				aTempList.add(Double.valueOf(aLog2Value));
				// The row key is the galmetia ID and the column key is the ion name. A duplicate
				// galmetia ID overwrites the earlier value in that cell and does not add a new
				// series.
				aDataset.addValue(aLog2Value, aGalmetiaID, itsIonNameList.get(aControlTMTIndex).toString());
			}
		}

		// Populate the aDataset with the values from datalist list using the log2List
		for (int i = 0; i < itsIonNameList.size(); i++) {
			// The reference column was already filled above, so it is skipped here.
			if (i != aControlTMTIndex) {
				// A fresh list for each column means shifting only separates equal values within
				// one column; equal values in different columns stay where they are.
				List aList = new ArrayList();
				if (aSelectedTmtSet.contains(itsIonNameList.get(i).toString())) {
					for (int j = 0; j < itsDataList.size(); j++) {
						ComparativeGlycomicsChartData aChartData = (ComparativeGlycomicsChartData) itsDataList.get(j);
						if (aChartData != null && aChartData.getLog2List().get(i) != null) {
							String aGalmetiaID = aChartData.getGalmetiaID();
							List aLog2List = aChartData.getLog2List();
							double aLog2Value = Double.parseDouble(aLog2List.get(i).toString());
							while (aList.contains(aLog2Value)) {
								aLog2Value += aDisplacementFactor;
							}
							aList.add(Double.valueOf(aLog2Value));
							aDataset.addValue(aLog2Value, aGalmetiaID, itsIonNameList.get(i).toString());
						}
					}
				}
			}
		}
		return aDataset;
	}

	/**
	 * Method creates the cluster Chart
	 * 
	 * @param theCategoryDataset
	 *            - CategoryDataset
	 * @return JFreeChart
	 */
	private JFreeChart createChart(CategoryDataset theCategoryDataset) {
		// The arguments after the orientation turn on the legend and tooltips and turn off URLs.
		// Each galmetia ID becomes one legend entry.
		JFreeChart aJFreeChart = ChartFactory.createLineChart(MenuBundle.getValue("CLUSTOR_CHART_TITLE"), // Title
				"", // X axis Label
				MenuBundle.getValue("CLUSTOR_Y_AXIS_LABEL"), // Y axis label
				theCategoryDataset, // Dataset
				PlotOrientation.VERTICAL, true, // Show Legend
				true, false);

		// The line chart factory builds a category plot, so this cast holds.
		CategoryPlot aCategoryPlot = (CategoryPlot) aJFreeChart.getPlot();
		aCategoryPlot.setBackgroundPaint(Color.white);
		aCategoryPlot.setRangeGridlinePaint(Color.gray);
		aCategoryPlot.setDomainGridlinePaint(Color.gray);
		NumberAxis aRangeAxis = (NumberAxis) aCategoryPlot.getRangeAxis();
		// Integer tick units put the range ticks on whole log2 steps.
		aRangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		// The custom renderer supplies the series colors and circle shapes used for every point.
		CustomLineAndShapeRenderer aLineAndShapeRenderer = new CustomLineAndShapeRenderer();
		// Connecting lines join one galmetia's points across the ion columns.
		if (itsShowConnectionChkBox.isSelected()) {
			aLineAndShapeRenderer.setBaseLinesVisible(true);
		} else {
			aLineAndShapeRenderer.setBaseLinesVisible(false);
		}
		aLineAndShapeRenderer.setBaseToolTipGenerator(new CustomTooltipGenerator());
		aCategoryPlot.setRenderer(aLineAndShapeRenderer);
		return aJFreeChart;
	}

	/**
	 * Method implementation of ActionListener
	 *
	 *
	 */
	@Override
	public void actionPerformed(ActionEvent theAE) {
		// Restore resets the axes to fit all data after wheel or drag zooming.
		if (theAE.getSource().equals(itsRestoreButton)) {
			itsChartPanel.restoreAutoBounds();
		} else if (theAE.getSource().equals(itsExportButton)) {
			try {
				// Any exception from saving is printed and otherwise ignored.
				itsChartPanel.doSaveAs(itsTopFrame);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else if (theAE.getSource().equals(itsUpdateButton)) {
			updateClustorDotPlot();
		} else if (theAE.getSource().equals(itsFullScreenButton)) {
			// The button's name holds the toggle state: while it carries the show text, the next
			// click enters full screen.
			if (((PButton) theAE.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN"))) {
				// Pushes the options side almost fully left and moves the vertical divider to
				// pixel 10000, so the chart takes the space the table used.
				itsHorizontalSplitPane.setDividerLocation(.005);
				itsVerticalSplitPane.setDividerLocation(10000);
				itsFullScreenButton.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
				itsFullScreenButton.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));

				itsFullScreenButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsFullScreenButton
						.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
				itsFullScreenButton
						.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
				itsFullScreenButton
						.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsFullScreenButton.setRolloverSelectedIcon(
						new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));

			} else {
				// Returns the dividers to proportional positions: a quarter of the width for the
				// options and three quarters of the height for the upper part.
				itsHorizontalSplitPane.setDividerLocation(.25);
				itsVerticalSplitPane.setDividerLocation(.75);
				itsFullScreenButton.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsFullScreenButton.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsFullScreenButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsFullScreenButton
						.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
				itsFullScreenButton
						.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
				itsFullScreenButton
						.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsFullScreenButton.setRolloverSelectedIcon(
						new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
			}
		}
	}

	/**
	 * Method available for updating the visual engine of ClustorPlot with the
	 * changes made for the chart.
	 *
	 */

	private void updateClustorDotPlot() {
		// Uses the same dialog pattern as the construction path, but the rebuild is queued with
		// invokeLater, so its run method executes on the event dispatch thread after this method
		// queues it.
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE,
				MenuBundle.getValue("LOADING"));
		aSGProgressBarDlg.disableStopOrCloseButton(); // This locks the Cancel Button of the
														// dialog
		UpdateClustorDotPlotThread aUpdateClustorDotPlotThread = new UpdateClustorDotPlotThread(aSGProgressBarDlg);
		Thread aSearched = new Thread(aUpdateClustorDotPlotThread);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING"));
		SwingUtilities.invokeLater(aSearched);
		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		// When the dialog reports option 2, the queued rebuild is stopped.
		if (aSGProgressBarDlg.getOption() == 2) {
			aSearched.stop();
			return;
		}
	}

	/**
	 * Runnable that clears the clicked selection and rebuilds the chart with the current options.
	 */
	private class UpdateClustorDotPlotThread implements Runnable {
		private SGProgressBarDlg itsSGProgressBarDlg;

		public UpdateClustorDotPlotThread(SGProgressBarDlg theSGProgressBarDlg) {
			itsSGProgressBarDlg = theSGProgressBarDlg;
		}

		@Override
		public void run() {
			execute();
		}

		private void execute() {
			// The selection is cleared first because a series index in the new dataset can refer
			// to a different galmetia.
			isGalmetiaSelected = false;
			itsSelectedSeries = -1;
			// Goes through the setChart branch of createChartPanel, which keeps the panel already
			// shown in the layout.
			itsChartPanel = createChartPanel();
			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
			}
		}
	}

	/**
	 * Method which creates the updation panel for chart details.
	 * 
	 * @return JPanel - Updation Panel containing the related controls for chart
	 *         comparision.
	 */
	private JPanel createUpdationPanel() {
		// Rows stack top to bottom: reference selector, group checklist, connection and shading
		// options, then the Update button.
		JPanel aOptionPanel = new JPanel();
		aOptionPanel.setLayout(new BoxLayout(aOptionPanel, BoxLayout.Y_AXIS));

		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aPanel.add(new JLabel(MenuBundle.getValue("REFERENCE_GROUP")));
		aPanel.add(itsReferenceGroupCmbBox);
		aOptionPanel.add(aPanel);

		JPanel aTopPanel = new JPanel(new BorderLayout());
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(new JLabel(MenuBundle.getValue("CHOOSE_GROUPS_FOR_COMPARISION")));
		aTopPanel.add(aPanel, BorderLayout.NORTH);

		JPanel aCheckBoxListPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCheckBoxListPanel.add(itsTMTScrollPane);
		aTopPanel.add(aCheckBoxListPanel, BorderLayout.CENTER);
		aOptionPanel.add(aTopPanel);

		aTopPanel = new JPanel();
		aTopPanel.setLayout(new BoxLayout(aTopPanel, BoxLayout.Y_AXIS));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsShowConnectionChkBox);
		aTopPanel.add(aPanel);
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsShadeByGscChkBox);
		aTopPanel.add(aPanel);
		aOptionPanel.add(aTopPanel);
		// The Update row joins the options block after that block was placed in aOptionPanel; it
		// still shows because it is the same component object.
		aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsUpdateButton);
		aTopPanel.add(aPanel);
		JPanel aMainPanel = new JPanel(new BorderLayout());
		aMainPanel.add(aOptionPanel, BorderLayout.CENTER);
		return aMainPanel;
	}

	/**
	 * Tooltip that shows the row key of the hovered point.
	 */
	class CustomTooltipGenerator implements CategoryToolTipGenerator {
		@Override
		public String generateToolTip(CategoryDataset theDataset, int theRowIndex, int theColumnIndex) {
			String aTooltip = "";
			// The tooltip shows the galmetia ID of the series, not the value that may have been
			// shifted.
			aTooltip = theDataset.getRowKey(theRowIndex).toString();
			return aTooltip;
		} // End of generateToolTip Method
	}

	class CustomLineAndShapeRenderer extends LineAndShapeRenderer {
		// Colors the series: red for the selected galmetia, otherwise the
		// galmetia's own color or blue depending on the shading option.
		@Override
		public Paint getSeriesPaint(int theSeries) {
			// The series index is used directly as an index into itsDataList. The colors only line
			// up if dataset rows were created in itsDataList order, one per entry. A null entry or
			// a repeated galmetia ID breaks that match.
			ComparativeGlycomicsChartData aChartData = (ComparativeGlycomicsChartData) itsDataList.get(theSeries);
			// With shading on, only the series that equals itsSelectedSeries is red; since that
			// field starts at -1 and no series has that index, nothing is red until a point is
			// clicked.
			if (itsShadeByGscChkBox.isSelected()) {
				if (theSeries == itsSelectedSeries) {
					return Color.red;
				} else {
					return aChartData.getColor();
				}
			} else {
				// With shading off, every series is blue except a clicked series while the click
				// flag is set.
				if (isGalmetiaSelected && theSeries == itsSelectedSeries) {
					return Color.red;
				} else {
					return Color.BLUE;
				}
			}
		}

		// Every series is drawn as a small circle.
		@Override
		public Shape getSeriesShape(int theSeries) {
			// The -3 offsets center a 6-pixel circle on the data point.
			return new Ellipse2D.Double(-3, -3, 6, 6);
		}
	}

	class CustomLineAndShapeRenderer1 extends LineAndShapeRenderer {
	}

}

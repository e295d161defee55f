package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import org.jfree.chart.ChartPanel;
 
/**
 * Dialog that lays out the fragment chart (cartoon view or sequence view), its zoom, export and
 * full-screen buttons, a fragment information panel and a filter panel, all inside nested split
 * panes.
 */
public class GPQCFragmentChartDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;
	
	/**
	 * flag to indicate whether Column or ScatterPlot is displayed
	 */
	private boolean itsIsColumnPlotSelected = false;
	
	private ChartPanel itsChartPanel;
	
	private ClassLoader itsImageLoader;

	private PButton itsExportBtn;
	private PButton itsZoomInButton;
	private PButton itsRestoreButton;
	private PButton itsZoomOutButton;
	private JButton itsGalmetiaStrucButton;
	private PButton itsShowFullScreen;

	private JPanel itsFinalBtnPnl;

	private JPanel itsChartDlgFilterPanel;
	private PButton itsPlotBtn;

	private ArrayList itsMZList = null;
	private JCheckBox itsMZRangeChkBox;
	
	private  DoubleField itsRangeToTxtField;
	private  DoubleField itsRangeFromTxtField;
	private  IntegerField itsIntensityRangeTxtField;
	
	private int itsTotalPButton = 0;

	private List itsMatchedMbyZList;
	
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	
	/** Variable to set maximum image height*/
	private int itsMaxImgHeight = 0;
	
	/** Create Object to access data in FragmentInformationTableView*/
	private GPQCFragmentInformationTableView itsFragmentInformationTableView = new GPQCFragmentInformationTableView(this);
	
	private  boolean itsIsGalmetiaFragSel = true;
	
	private  boolean itsIsGalmetiaPepFragSel = true;
	
	private Map itsFragNameCartoonMap = new LinkedHashMap();
	
	/** Map of Fragment name and Type*/
	private Map itsFragNameTypeMap = new LinkedHashMap();
	
	/** Map of Fragment name and peptide fragment*/
	private Map itsFragNamePepFragMap = new LinkedHashMap();
	
	/** Map of Fragment name and glycosite*/
	private Map itsFragNameGsiteMap = new LinkedHashMap();
	
	/** Combo box to select Galmetia and Peptide fragment type.*/
	private JComboBox itsPeptideFragTypeCmbBox;
	private JComboBox itsGlycosidicPeptideFragCmb;

	private JCheckBox itsPeptideFragChkBox;
	private JCheckBox itsGlycosidicPeptideFragChkBox;
	
	private  int itsDisplacementLevel = 0;
	
	private  String itsPeptideSequence;
	
	private String itsZoomInOptionArr[] = {
		MenuBundle.getValue("ZOOM_GALMETIA_FRAG"), 		                                                                                             
		MenuBundle.getValue("ZOOM_SPECTRA"),
		MenuBundle.getValue("ZOOM_BOTH")
		
	};
	
	private JSplitPane  itsSplitPane;
	private JSplitPane  itsFragmentnformationPanelSplitPane;
	private int itsZoomType = 1;
	private JComboBox itsGalmetiaZoomTypeCmbBox;
	private Vector itsGalmetiaZoomTypeVector;
	private JRadioButton itsGlyRBttn;
	private JRadioButton itsGlyGlyRBttn;
	private int [] itsSiteofGlycosylationArr;
	private JCheckBox itsFirstGalmetiaPepChkBox;
	private JCheckBox itsSecondGalmetiaPepChkBox;
	private JTextField itsFirstGalmetiaPepTextField;
	private JTextField itsSecondGalmetiaPepTextField;
	
	private  boolean itsFromSGProgress = false;
	
	CartoonChartPanel itsCartoonChartPanel;
	
	JScrollPane itsScrollPane = null;
	
	protected void setLayout(){
		// The whole layout is built only when the column plot is selected. Otherwise this returns
		// before anything is added to the content pane, so the dialog keeps whatever it already
		// held.
		if( !itsIsColumnPlotSelected ) return;
		
		itsFromSGProgress = false;
				
		itsChartPanel = createPanel();

		
		// When createPanel yields no chart the layout is abandoned. No buttons or split panes are
		// created, so later calls that touch those fields must not assume they exist.
		if( itsChartPanel == null ) {
			return;
		}	
		itsChartPanel.setBackground(Color.white);
		itsChartPanel.setPreferredSize(new Dimension(
				(int) Toolkit.getDefaultToolkit().getScreenSize().getWidth()-225,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight()-600));
		
		/**
		 * Code to create cartoon with axis	
		 */
		if (itsAnnoData.getPlotViewIndex() != itsAnnoData.PLOT_VIEW_SEQUENCE) {
		itsChartPanel.setPreferredSize(new Dimension((int) Toolkit
				.getDefaultToolkit().getScreenSize().getWidth() - 225,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight()
						- 300));
		itsChartPanel.setMaximumDrawWidth((int) Toolkit.getDefaultToolkit()
				.getScreenSize().getWidth() - 300);
		
		// Both branches build the panel with identical arguments, so the selected fragment-type
		// count does not change the result here.
		if(itsAnnoData.getSelectedFragmentTypeIndex().length != 0) {
			itsCartoonChartPanel = new CartoonChartPanel(itsChartPanel, itsMaxImgHeight, itsFragNameCartoonMap,itsFragNamePepFragMap,itsFragNameTypeMap, itsFragNameGsiteMap, itsTopFrame,itsPeptideSequence,itsSiteofGlycosylationArr);
			
		}
		else {
			itsCartoonChartPanel = new CartoonChartPanel(itsChartPanel, itsMaxImgHeight, itsFragNameCartoonMap,itsFragNamePepFragMap,itsFragNameTypeMap, itsFragNameGsiteMap, itsTopFrame,itsPeptideSequence,itsSiteofGlycosylationArr);
			
			
		}
		itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragSel);
		itsCartoonChartPanel.setIsGalmetiaPepFragSel(itsIsGalmetiaPepFragSel);
		
		// The constants 20 and 30 are ScrollPaneConstants values for vertical-scrollbar-always and
		// horizontal-scrollbar-always. The view starts 30 pixels in from the left edge.
		itsScrollPane = new JScrollPane(itsCartoonChartPanel, 20, 30);
		itsScrollPane.getViewport().setViewPosition(new Point(30,0));
		
		itsScrollPane
				.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit()
						.getScreenSize().getWidth() - 225,
						(int) Toolkit.getDefaultToolkit().getScreenSize()
								.getHeight() - 400));
	
		}
	
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setBackground(Color.white);
		JPanel aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		itsGalmetiaStrucButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ViewStructures.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ViewStructuresClick.gif")),new ImageIcon(itsImageLoader.getResource("images/ViewStructuresRollover.gif")));
		itsGalmetiaStrucButton.setPreferredSize(new Dimension(120,45));
		itsGalmetiaStrucButton.addActionListener(itsBtnListener);
		itsGalmetiaStrucButton.setDefaultCapable(false);
		aButtonTempPanel.add(itsGalmetiaStrucButton);
		aButtonPanel.add(aButtonTempPanel);
		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aButtonTempPanel.setBackground(Color.white);
		
		
		
		/**
		 * Code to display different Zoom Types
		 * Type 1 : Zoom Fragment
		 * Type 2 : Zoom Spectra
		 * Type 3 : Both
		 */
		/**
		 * Only if not in sequence view.
		 */
		if(itsAnnoData.getPlotViewIndex() != itsAnnoData.PLOT_VIEW_SEQUENCE ) {
		itsGalmetiaZoomTypeVector = new Vector();
		
		for(int i=0;i<itsZoomInOptionArr.length;i++) {
			String aSelectedFrag = itsZoomInOptionArr[i];
			itsGalmetiaZoomTypeVector.add(aSelectedFrag);
		}
		
		itsGalmetiaZoomTypeCmbBox = new JComboBox (itsGalmetiaZoomTypeVector);
		itsGalmetiaZoomTypeCmbBox.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	
		        	
		        	// A change of zoom type resets the displacement level to 0 and re-applies the
		        	// zoom from that level. Zoom in and out are re-enabled because a previous zoom
		        	// step may have disabled them at a limit.
		        	itsDisplacementLevel = 0;
					itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
					customZoomInOut(false, true, itsDisplacementLevel);
					itsZoomInButton.setEnabled(true);
					itsZoomOutButton.setEnabled(true);
					
		        }
		    });

		
		aButtonTempPanel.add(new JLabel("<HTML><B>" + MenuBundle.getValue("ZOOM")
				+ "</B></HTML>"));
		aButtonTempPanel.add(itsGalmetiaZoomTypeCmbBox);
		
		
		itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
		itsZoomInButton.setPreferredSize(new Dimension(25,25));
		itsZoomInButton.addActionListener(itsBtnListener);
		itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomInButton.setDefaultCapable(false);
		itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
		aButtonTempPanel.add(itsZoomInButton);
		
		itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomOutPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/ZoomOutRollover.gif")));
		itsZoomOutButton.setPreferredSize(new Dimension(25,25));
		itsZoomOutButton.addActionListener(itsBtnListener);
		// Zoom in and zoom out share the Z mnemonic.
		itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomOutButton.setDefaultCapable(false);
		itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
		aButtonTempPanel.add(itsZoomOutButton);
		
		itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setPreferredSize(new Dimension(25,25));
		itsRestoreButton.addActionListener(itsBtnListener);
		itsRestoreButton.setMnemonic(KeyEvent.VK_R);
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
		aButtonTempPanel.add(itsRestoreButton);
		}
		
		aButtonPanel.add(aButtonTempPanel);
		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		
		itsExportBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/Export.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
		
		itsExportBtn.setPreferredSize(new Dimension(25,25));
		
		
		itsExportBtn.addActionListener(itsBtnListener);
		itsExportBtn.setToolTipText(MenuBundle.getValue("EXPORT"));
		itsExportBtn.setDefaultCapable(false);
		aButtonTempPanel.add(itsExportBtn);
		
		aButtonPanel.add(aButtonTempPanel);
		
		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		
		itsShowFullScreen = new PButton(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")),
				new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
		
		itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.addActionListener(itsBtnListener);
		itsShowFullScreen.setPreferredSize(new Dimension(20,20));
		
		aButtonTempPanel.add(itsShowFullScreen);
		
		aButtonPanel.add(aButtonTempPanel);
		
		
		itsFinalBtnPnl = new JPanel(new BorderLayout());
		itsFinalBtnPnl.setBackground(Color.white);
		itsFinalBtnPnl.add(aButtonPanel, BorderLayout.EAST);
	
		JPanel aBtnPnl = new JPanel();
		itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/column.gif")),
				new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
		// The button shows the plot type the user can switch to. Because this layout runs only
		// with the column plot selected, the scatter icons always replace the column icons here.
		if(itsIsColumnPlotSelected) {
			itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")),
			new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")),new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
			}
				
		itsPlotBtn.setPreferredSize(new Dimension(100, 30));
		itsPlotBtn.setDefaultCapable(false);
		itsPlotBtn.addActionListener(itsBtnListener);
		aBtnPnl.setPreferredSize(new Dimension(120, 40));
		aBtnPnl.setBackground(Color.white);
		
		// Page-number buttons are added only when there is more than one page.
		if(itsTotalPButton > 1){
			addPageNoButtons();
			}
		itsFinalBtnPnl.add(aBtnPnl, BorderLayout.WEST);
		JPanel aFinalChartPanel = new JPanel();
		aFinalChartPanel.setLayout(new BorderLayout());
		
		/**
		 * Code to add cartoon and scatterplot
		 */
		if (itsAnnoData.getPlotViewIndex() == itsAnnoData.PLOT_VIEW_SEQUENCE) {
			aFinalChartPanel.add(itsChartPanel, BorderLayout.CENTER);
		} else {

			aFinalChartPanel.add(itsScrollPane, BorderLayout.CENTER);
		}
		
		aFinalChartPanel.add(itsFinalBtnPnl, BorderLayout.SOUTH);
		
	
		
		// The filter panel is built before the split panes that contain it. The m/z range checkbox
		// used just below must already exist by then.
		itsChartDlgFilterPanel = init();
		
	
		
		itsFragmentnformationPanelSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getFragmentnformationPanel(), aFinalChartPanel);
		itsSplitPane = new JSplitPane (JSplitPane.VERTICAL_SPLIT,itsFragmentnformationPanelSplitPane, itsChartDlgFilterPanel);
		
		// With no glycosidic rows there is nothing to range-filter, so the m/z range filter is
		// switched off.
		if(itsFragmentInformationTableView.getGlycosidicTable().getModel().getRowCount() < 1) {
			itsMZRangeChkBox.setSelected(false);
		}
		
		itsSplitPane.setOneTouchExpandable(true);
		// Both dividers are widened by 25%, truncated to int. A divider of 8 pixels becomes 10.
		itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*1.25));
		
		itsFragmentnformationPanelSplitPane.setOneTouchExpandable(true);
		itsFragmentnformationPanelSplitPane.setDividerSize((int)(itsFragmentnformationPanelSplitPane.getDividerSize()*1.25));
		getContentPane().add(itsSplitPane);
		
		// Filters are applied before pack so the first sizing reflects the filtered chart. The
		// dialog is then placed at the screen's top-left corner.
		doAction(false);
		pack();
		setLocation(0, 0);
	}
	
	/**
	 * Brings enabled and selected states of the filter controls in line with the current view.
	 * Each galmetia-peptide checkbox is enabled and ticked only when its text field is non-empty and
	 * glycosidic-peptide fragments are selected.
	 */
	private void updateFilterOptions(){
		if (itsAnnoData.getPlotViewIndex() == itsAnnoData.PLOT_VIEW_SEQUENCE) {
			enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
			
		}
		else {
			itsFirstGalmetiaPepChkBox.setEnabled(!itsFirstGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
			itsSecondGalmetiaPepChkBox.setEnabled(!itsSecondGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
			
			itsFirstGalmetiaPepChkBox.setSelected(!itsFirstGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
			itsSecondGalmetiaPepChkBox.setSelected(!itsSecondGalmetiaPepTextField.getText().equals("") && itsGlycosidicPeptideFragChkBox.isSelected());
		
			enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
			
		}
		enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isSelected() && itsGlyGlyRBttn.isEnabled());
		itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragChkBox.isSelected());
		itsGlycosidicPeptideFragCmb.setEnabled(itsGlycosidicPeptideFragChkBox.isSelected());

	}
	
	
	/**
	 * Method used to reset Min and Max values in MZ, Intensity Range text fields.
	 */
	private void resetMZAndIntensityRange(){
		/**
		 * Get Min and max MZ values
		 */
		
		double aMinValue = 0, aMaxValue = 0;
		
		
		if( itsAnnoData.getPlotFragmentsIndex() == itsAnnoData.PLOT_FRAGMENTS_UNMATCHED) {
			/**
			 * Get Min and max MZ values
			 */
			
			aMinValue = (double) Collections.min(itsMZList);
			aMaxValue = (double) Collections.max(itsMZList);
		
		} else {
			/**
			 * Get Min and max MZ values
			 */
			if(itsMatchedMbyZList.size() > 0) {
				aMinValue = (double) Collections.min(itsMatchedMbyZList);
				aMaxValue = (double) Collections.max(itsMatchedMbyZList);
			}
		}
		try{
			// The order of the min and max setters depends on the current value. The likely reason
			// is to keep the field from seeing a minimum above its maximum, or from clamping
			// against a stale bound, while the range moves. Keep the two orders in their branches.
			if (itsRangeFromTxtField.getValue() < aMinValue) {
				
				itsRangeFromTxtField.setMaximumValue(aMaxValue);
				itsRangeFromTxtField.setMinimumValue(aMinValue);
			} else {
				
				itsRangeFromTxtField.setMinimumValue(aMinValue);
				itsRangeFromTxtField.setMaximumValue(aMaxValue);
			}
			// The From field is reset to the new minimum and the To field to the new maximum, so
			// the full m/z span is selected again.
			itsRangeFromTxtField.setDefaultValue(aMinValue);
			itsRangeFromTxtField.setToDefaultValue();
			
			/**
			 * ItsRangeToTxtField
			 */
			
			if (itsRangeToTxtField.getValue() > aMaxValue) {
				
				itsRangeToTxtField.setMinimumValue(aMinValue);
				itsRangeToTxtField.setMaximumValue(aMaxValue);
			} else {
				
				itsRangeToTxtField.setMaximumValue(aMaxValue);
				itsRangeToTxtField.setMinimumValue(aMinValue);
			}
			itsRangeToTxtField.setDefaultValue(aMaxValue);
			itsRangeToTxtField.setToDefaultValue();
			
			/**
			 * Set Default value for intensity range textfield=0 .
			 */
			itsIntensityRangeTxtField.setValue(0);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps combo index 0, 1 and 2 to zoom types 1, 2 and 3 (fragment, spectra, both). Any other
	 * index, such as -1 with nothing selected, returns the last stored type, which starts at 1.
	 */
	public int getZoomType () {
		
		if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 0) {
			itsZoomType = 1;
		}else if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 1) {
			itsZoomType = 2;
		}else if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 2) {
			itsZoomType = 3;
		}
		return itsZoomType;
	}
}

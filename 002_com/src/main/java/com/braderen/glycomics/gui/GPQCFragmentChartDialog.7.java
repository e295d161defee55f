package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import org.jfree.chart.ChartPanel;

/**
 * Dialog that filters the fragment spectrum chart by m/z range, intensity, reference peak and
 * fragment type, and rebuilds the chart for each update.
 */
public class GPQCFragmentChartDialog extends PAbstractDlg {
	private TopFrame itsTopFrame;
	private ChartPanel itsChartPanel;

	private JCheckBox itsMZRangeChkBox;

	private boolean itsIsMZRangeChkBoxSel;

	private DoubleField itsRangeToTxtField;

	private DoubleField itsRangeFromTxtField;

	private boolean itsIsIntensityChkBoxSel;

	private IntegerField itsIntensityRangeTxtField;

	private JCheckBox itsIntensityChkBox;

	private JCheckBox itsReferencePeakChkBox;

	private JComboBox itsReferencePeakCmbBox;

	private boolean itsIsRefPeakChkBoxSel;

	private Map itsBttnNoJFreeChartMap = new LinkedHashMap();

	private boolean itsIsUpdateBttnClicked = false;

	private ChartDlgFilterData itsChartDlgFilterData = null;

	private int itsBttnNo = 1;

	private List itsMatchedMbyZList;

	private Vector itsOrgValMatchedMbyZVector = new Vector();

	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

	private List itsSelMbyZList = null;

	private List itsOrgValSelMbyZList = null;

	private List itsSelFragNameList = null;

	private List itsSelChargeStateList = null;

	private GPQCFragmentInformationTableView itsFragmentInformationTableView = new GPQCFragmentInformationTableView(this);

	private boolean itsIsGalmetiaFragSel = true;

	private boolean itsIsGalmetiaPepFragSel = true;

	private Map itsMZChargeListMap = new HashMap();

	private List itsFragLevelSelList = new ArrayList();

	private JComboBox itsPeptideFragTypeCmbBox;

	private JComboBox itsGlycosidicPeptideFragCmb;

	private JCheckBox itsGalmetiaFragChkBox;

	private JCheckBox itsPeptideFragChkBox;

	private JCheckBox itsGlycosidicPeptideFragChkBox;

	private boolean itsIsGlycosidicPepFragChkBoxSel = false;

	private boolean itsIsToUpdateFragType = false;

	private List<String> itsImageFragNameList = null;

	private boolean itsIsFragbuttonUpdate = true;

	private boolean itsFromSGProgress = false;

	private List itsSelAdductList = null;

	private boolean aIsSuccesiveRepresentation = true; // the fragmentpanel mode is successive filter mode.

	private Double itsOrgPeakMbyZValue = new Double(0);

	CartoonChartPanel itsCartoonChartPanel;

	JScrollPane itsScrollPane = null;

	/**
	 * True means a fragment-type update and false means a filter update. Each mode reads a
	 * different set of controls and clears or keeps different selections.
	 */
	private void doUpdateBttnAction(boolean isTheFragOrFilterUpdate) {
		itsIsToUpdateFragType = false;
		boolean isFragUpdate = isTheFragOrFilterUpdate;
		itsIsFragbuttonUpdate = isFragUpdate;
		// These top-frame flags are set before any of the early returns below, so they stay set
		// even when no chart reload happens.
		itsTopFrame.setIsChartUpdate(true);
		itsTopFrame.setIsZoomOut(false);

		if (itsChartDlgFilterData != null) {
			if (isFragUpdate) {
				if (itsGalmetiaFragChkBox.isSelected()) {
					if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						itsIsGalmetiaFragSel = true;
						itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragSel);
					}

					List<Integer> aSelFragTypeList = getGlyFragTypeSel();
					int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
					List aAnnoFragList = Arrays.asList(new int[][] {aAnnoFragType});
					ArrayList<Object> aTempList = new ArrayList<Object>(aAnnoFragType.length);

					boolean aIsExists = true;
					for (int i = 0; i < aSelFragTypeList.size(); i++) {
						if (!aAnnoFragList.contains(aSelFragTypeList.get(i))) {
							aIsExists = false;
							break;
						}
					}

					if (!aIsExists) {
						itsIsToUpdateFragType = true;
					} else {
						itsIsToUpdateFragType = false;
					}
				}

				getGlyFragTypeSel();
				int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
				List aAnnoFragList = Arrays.asList(new int[][] {aAnnoFragType});
				if(aAnnoFragList.size() > 0) {
					itsIsToUpdateFragType = true;
				} else {
					itsIsToUpdateFragType = false;
				}

				if (!itsIsToUpdateFragType && itsPeptideFragChkBox.isEnabled() && itsPeptideFragChkBox.isSelected()) {
					String aGalmetiaFragType = (String) itsPeptideFragTypeCmbBox.getSelectedItem();
					if (!aGalmetiaFragType.equals(itsChartDlgFilterData.getFragTypeSel())) {
						itsIsToUpdateFragType = true;
					} else {
						itsIsToUpdateFragType = false;
					}
				}
				if (!itsIsToUpdateFragType && itsGlycosidicPeptideFragChkBox.isEnabled()
					&& itsGlycosidicPeptideFragChkBox.isSelected()) {
					itsIsGlycosidicPepFragChkBoxSel = true;
					String aGalmetiaFragType = (String) itsGlycosidicPeptideFragCmb.getSelectedItem();
					if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
						itsIsGalmetiaPepFragSel = true;
						itsCartoonChartPanel.setIsGalmetiaPepFragSel(itsIsGalmetiaPepFragSel);
					}
					if (!aGalmetiaFragType.equals(itsChartDlgFilterData.getGPFragTypeSel())) {
						itsIsToUpdateFragType = true;
					} else {
						itsIsToUpdateFragType = false;
					}
				}
				try {
					// Nothing changed since the last applied filter, so there is nothing to update.
					if ((itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						&& itsMZRangeChkBox.isSelected() == itsChartDlgFilterData.isMZRangeChkBoxSel()
						&& itsIntensityChkBox.isSelected() == itsChartDlgFilterData.isIntensityChkBoxSel()
						&& itsRangeFromTxtField.getValue() == itsChartDlgFilterData.getMZFromRange()
						&& itsRangeToTxtField.getValue() == itsChartDlgFilterData.getMZToRange()
						&& itsIntensityRangeTxtField.getValue() == itsChartDlgFilterData.getIntensityRange()
						&& !itsIsToUpdateFragType) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A filter update never re-annotates fragments. A fragment update re-annotates only when
		// at least one of the three fragment check boxes is ticked.
		if (!isFragUpdate) {
			itsIsToUpdateFragType = false;
		} else {
			if (!itsGalmetiaFragChkBox.isSelected() && !itsPeptideFragChkBox.isSelected()
				&& !itsGlycosidicPeptideFragChkBox.isSelected()) {
				itsIsToUpdateFragType = false;
			} else {
				itsIsToUpdateFragType = true;
				updateFragmentAnnoData();
			}
		}
		try {
			int index = 0;
			// Element 0 of the table selection is the list of original m/z values. If it is empty
			// while matched values exist, the update is refused.
			if (((List) itsFragmentInformationTableView.getSelectedMyZ().get(index)).size() == 0 && itsMatchedMbyZList.size() > 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// On a filter update with the reference peak ticked, the chosen peak becomes the upper
			// m/z bound.
			if (!isFragUpdate && itsReferencePeakChkBox.isSelected()) {
				itsChartDlgFilterData.setMZToRange((Double) itsReferencePeakCmbBox.getSelectedItem());
			}
			if (!isFragUpdate && itsMZRangeChkBox.isSelected()
				&& itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				// A zero in either bound counts as unset. From must not exceed To, but equal
				// bounds are accepted.
				if (itsRangeFromTxtField.getValue() == 0.0 || itsRangeToTxtField.getValue() == 0.0) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MZ_RANGE_NOT_PROPER"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				} else if (itsRangeFromTxtField.getValue() > itsRangeToTxtField.getValue()) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			if (!isFragUpdate && itsRangeFromTxtField.getValue() == itsRangeFromTxtField.getDefaultValue()
				&& itsRangeToTxtField.getValue() == itsRangeToTxtField.getDefaultValue()
				&& itsIntensityRangeTxtField.getValue() == itsIntensityRangeTxtField.getDefaultValue()
				&& itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				itsIsUpdateBttnClicked = false;
			} else {
				itsIsUpdateBttnClicked = true;
			}

			if (!isFragUpdate) {
				itsIsUpdateBttnClicked = true;
			} else {
				itsIsUpdateBttnClicked = false;
			}

			// The button-to-chart map and its counter restart for every update, so button
			// numbering always begins at 1 again.
			itsBttnNoJFreeChartMap = new LinkedHashMap();
			itsBttnNo = 1;

			if (!isFragUpdate) {
				if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
					setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
					setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
					setIsReferencePeakChkBoxSel(false);
				} else {
					setIsMZRangeChkBoxSel(false);
					setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
					setIsReferencePeakChkBoxSel(itsReferencePeakChkBox.isSelected());
				}
			}
			// The filter data is stored before the flags below are cleared. Clearing them affects
			// only the dialog state for the next update.
			setChartDlgFilterData();
			if (isFragUpdate) { // a fragment update clears the remaining filter selections.
				itsIsRefPeakChkBoxSel = false;
				itsIsMZRangeChkBoxSel = false;
				itsIsIntensityChkBoxSel = false;
			}

			// Load the chart in a background thread while the progress dialog is shown.
			itsFromSGProgress = false;
			// The chart is built on a separate thread. The refresh below runs only after
			// showSGProgressBarDlg returns.
			SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum",
				MenuBundle.getValue("LOADING_CHART"));
			itsSGProgressBarDlg.disableStopOrCloseButton();
			SGProgressBarClassForChartPanal aResults = new SGProgressBarClassForChartPanal(itsSGProgressBarDlg);
			Thread aSearched = new Thread(aResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
			aSearched.start();

			itsSGProgressBarDlg.showSGProgressBarDlg();

			// Option 1 or 2 ends the loading thread and skips the chart and panel refresh.
			if (itsSGProgressBarDlg.getOption() == 2
				|| itsSGProgressBarDlg.getOption() == 1) {
				aSearched.stop();
				return;
			}

			doAction(false);
			repaint();

			if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
				itsCartoonChartPanel.repaint();
				itsCartoonChartPanel.revalidate();

				// Scrolls to x = 30 and y = the cartoon panel's preferred height, so the view
				// moves past the cartoon area.
				itsScrollPane.getViewport().setViewPosition(
					new Point(30, itsCartoonChartPanel.getPreferredSize().height));
				itsScrollPane.repaint();
				itsScrollPane.revalidate();

				itsChartPanel.repaint();
				itsChartPanel.revalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unpacks the table selection by fixed position: 0 original m/z, 1 selected m/z, 2 fragment
	 * names, 3 charge states, 4 m/z-to-charge map, 5 fragment levels and 6 image fragment names.
	 * Position 7, the adducts, is read only when a user-defined adduct is selected. This order
	 * must match what getSelectedMyZ returns.
	 */
	private void doAction(boolean isUpdateUI) {
		List aMbyZFragNameList = (ArrayList) itsFragmentInformationTableView.getSelectedMyZ();

		itsOrgValSelMbyZList = (ArrayList) aMbyZFragNameList.get(0);
		itsSelMbyZList = (ArrayList) aMbyZFragNameList.get(1);
		itsSelFragNameList = (ArrayList) aMbyZFragNameList.get(2);
		itsSelChargeStateList = (ArrayList) aMbyZFragNameList.get(3);
		itsMZChargeListMap = (Map) aMbyZFragNameList.get(4);
		itsFragLevelSelList = (ArrayList) aMbyZFragNameList.get(5);
		itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
		itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
		itsImageFragNameList = (ArrayList) aMbyZFragNameList.get(6);
		if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()) {
			itsSelAdductList = (ArrayList) aMbyZFragNameList.get(7);
		}

		itsOrgValMatchedMbyZVector.clear();
		// The original peak m/z is appended so it is always among the reference values. For
		// example, a selection of 500.2 and 300.1 with an original peak of 800.4 yields 300.1,
		// 500.2, 800.4 after the duplicate removal and ascending sort below.
		itsOrgValSelMbyZList.add(itsOrgPeakMbyZValue);
		// The HashSet drops repeated m/z values before sorting.
		ArrayList aTempList = new ArrayList(new HashSet(itsOrgValSelMbyZList));
		itsOrgValMatchedMbyZVector.addAll(aTempList); // unique m/z values.
		Collections.sort(itsOrgValMatchedMbyZVector);

		if (itsIsFragbuttonUpdate) {
			itsReferencePeakCmbBox.updateUI();
			// After the ascending sort, the last item is the largest m/z, which is the original
			// peak whenever it exceeds all selected values.
			itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
		}
		updateGUI();
		repaint();
	}

}

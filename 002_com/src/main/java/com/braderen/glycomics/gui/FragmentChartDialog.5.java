package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartData;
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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class FragmentChartDialog extends PAbstractDlg {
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

    private List itsMatchedMbyZList;
    private List itsOrgMatchedMbyZList;
    private Vector itsOrgValMatchedMbyZVector = new Vector();
    private List itsChargeStateList;

    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
    private boolean isErrorFragmentAnnotation = false;

    private List itsSelMbyZList = null;
    private List itsOrgValSelMbyZList = null;
    private List itsSelFragNameList = null;
    private List itsSelChargeStateList = null;
    private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView(this);


    private Map itsMbyZChargeStateFragNameMap = null;

    private Map itsTempMbyZChargeStateListMap = null;

    private List itsToBeCompulsarilyAddedMZList;
    private List itsToBeCompulsarilyAddedMZIntensityList;
    private Map itsAddedNTermLvlFragNameMap;
    private Map itsAddedCTermLvlFragNameMap;
    private JComboBox itsPeptideFragTypeCmbBox;
    private JRadioButton itsGalmetiaFragTypeRBttn;
    private JRadioButton itsPeptideFragTypeRBttn;
    private JRadioButton itsFilteringOptionRBttn;
    private List itsTempSelMbyZList = null;
    private boolean itsIsToUpdateFragType = false;
    private JSplitPane itsSplitPane;
    private JSplitPane itsFragmentnformationPanelSplitPane;
    private List<String> itsImageFragNameList = null;
    private boolean itsIsFragbuttonUpdate = true;
    private List itsSelAdductList = null;
    private List itsAdductList = null;
    private boolean itsFromSGProgress = false;
    private boolean aIsSuccesiveRepresentation = true;
    private Double itsOrgPeakMbyZValue = new Double(0);
    CartoonChartPanel itsCartoonChartPanel;
    private boolean itsIsGalmetiaFragRBtnSel = true;
    private boolean itsIsNTerminalSel = true;   // true when the selected peptide fragment type is N-terminal
    private List itsFragLevelSelList = new ArrayList();
    private Map itsMZChargeListMap = new HashMap();
    private ChartDlgFilterData itsChartDlgFilterData = null;
    private int itsBttnNo = 1;


    JScrollPane itsScrollPane = null;


    Vector itsInformationTableDataVector = new Vector();

    /**
     * Resets every selection list and map to empty, then maps the chosen fragment radio button to
     * the fragment type codes stored in the annotation data.
     */
    private void updateFragmentAnnoData() {
        itsOrgValSelMbyZList = new ArrayList();
        itsSelFragNameList = new ArrayList();
        itsOrgMatchedMbyZList = null;
        itsChargeStateList = new ArrayList();
        itsTempSelMbyZList = new ArrayList();
        itsSelChargeStateList = new ArrayList();
        itsAdductList = new ArrayList();
        itsSelAdductList = new ArrayList();

        itsSelMbyZList = new ArrayList();
        itsMbyZChargeStateFragNameMap = new LinkedHashMap();
        itsMZChargeListMap = new HashMap();
        itsTempMbyZChargeStateListMap = new LinkedHashMap();
        itsOrgValMatchedMbyZVector.clear();
        setDefaultValueOnReset(false);
        itsToBeCompulsarilyAddedMZList = new ArrayList();
        itsToBeCompulsarilyAddedMZIntensityList = new ArrayList();
        itsAddedNTermLvlFragNameMap = new HashMap();
        itsAddedCTermLvlFragNameMap = new HashMap();
        // Stays empty when neither radio button is both enabled and selected, or when the peptide
        // combo item matches no known label.
        int[] aSelectedFragType = new int[]{};
        if (itsGalmetiaFragTypeRBttn.isEnabled() && itsGalmetiaFragTypeRBttn.isSelected()) {
            itsIsGalmetiaFragRBtnSel = true;
            List<Integer> aSelFragTypeList = getGlyFragTypeSel();
            aSelectedFragType = new int[aSelFragTypeList.size()];
            int aCount = 0;
            for (int i : aSelFragTypeList) {
                int aType = Integer.valueOf(i);
                aSelectedFragType[aCount] = aType;
                aCount++;
            }
        } else if (itsPeptideFragTypeRBttn.isEnabled() && itsPeptideFragTypeRBttn.isSelected()) {
            itsIsGalmetiaFragRBtnSel = false;
            String aSelectedFrag = itsPeptideFragTypeCmbBox.getSelectedItem().toString();
            if (aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 41;
                // Each peptide choice also records whether it is N-terminal; the first seven
                // choices are N-terminal, the last five are not.
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 42;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 43;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 44;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 45;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 47;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 48;
                itsIsNTerminalSel = true;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 51;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 52;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 53;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 55;
                itsIsNTerminalSel = false;
            } else if (aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE"))) {
                aSelectedFragType = new int[1];
                aSelectedFragType[0] = 58;
                itsIsNTerminalSel = false;
            }
        }
        itsAnnoData.setSelectedFragmentType(aSelectedFragType);

    }

    /**
     * Reuses the existing chart panel when one exists so only its chart is swapped; mouse zoom is
     * turned off each time.
     */
    private ChartPanel createPanel() {
        ChartData aChartData = createDataSet();
        JFreeChart jfreechart = null;
        jfreechart = createChart(aChartData);

        if (itsChartPanel == null) {
            itsChartPanel = new ChartPanel(jfreechart);
        } else {
            itsChartPanel.setChart(jfreechart);
        }
        itsChartPanel.setMouseZoomable(false);
        return itsChartPanel;
    }

    /**
     * Returns false when fragment annotation failed during setup; divider positions are set after
     * layout so the proportions apply.
     */
    public boolean showMe() {
        initializeComponents();
        setLayout();
        itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
        itsSplitPane.setDividerLocation(0.55);
        return !isErrorFragmentAnnotation;
    }

    public void pack() {
        super.pack();
    }


    private void doUpdateBttnAction(final boolean isTheFragOrFilterUpdate) {
        final boolean isFragUpdate = isTheFragOrFilterUpdate;
        Thread aThread = new Thread() {
            public void run() {
                // Nothing happens unless all three range fields hold valid data; invalid input
                // silently skips the update with no message.
                if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) {
                    itsIsToUpdateFragType = false;
                    itsIsFragbuttonUpdate = isFragUpdate;
                    itsTopFrame.setIsChartUpdate(true);
                    itsTopFrame.setIsZoomOut(false);
                    // Early exit applies only to fragment updates when earlier filter data exists:
                    // if neither the check boxes, the m/z range, the intensity value nor the
                    // fragment type changed, the chart is left as it is.
                    if (itsChartDlgFilterData != null && isFragUpdate) {
                        if (itsGalmetiaFragTypeRBttn.isSelected()) {
                            List<Integer> aSelFragTypeList = getGlyFragTypeSel();
                            int[] aAnnoFragType = itsAnnoData.getSelectedFragmentTypeIndex();
                            // Arrays.asList on an int[] yields a one-element list holding the
                            // array itself, so contains() with an Integer is false for every entry
                            // here.
                            List aAnnoFragList = Arrays.asList(aAnnoFragType);
                            List aFragList = new ArrayList(aAnnoFragType.length);
                            boolean aIsExists = true;
                            for (int i = 0; i < aSelFragTypeList.size(); i++) {
                                if (!aAnnoFragList.contains(aSelFragTypeList.get(i))) {
                                }
                                // This assignment sits outside the empty if, so any non-empty
                                // galmetia selection sets aIsExists to false and forces a
                                // fragment-type update; an empty selection leaves it true.
                                aIsExists = false;
                            }
                            if (!aIsExists) {
                                itsIsToUpdateFragType = true;
                            } else itsIsToUpdateFragType = false;
                        } else if (itsPeptideFragTypeRBttn.isEnabled() && itsPeptideFragTypeRBttn.isSelected()) {
                            String aGalmetiaFragType = (String) itsPeptideFragTypeCmbBox.getSelectedItem();
                            if (!aGalmetiaFragType.equals(itsChartDlgFilterData.getFragTypeSel())) {
                                itsIsToUpdateFragType = true;
                            } else itsIsToUpdateFragType = false;
                        }
                        try {
                            // The m/z values are compared with == on doubles, so any difference in
                            // the entered value, however small, counts as a change.
                            if ((itsMZRangeChkBox.isSelected() == itsChartDlgFilterData.isMZRangeChkBoxSel()) &&
                                    (itsIntensityChkBox.isSelected() == itsChartDlgFilterData.isIntensityChkBoxSel()) &&
                                    itsRangeFromTxtField.getValue() == itsChartDlgFilterData.getMZFromRange() &&
                                    itsRangeToTxtField.getValue() == itsChartDlgFilterData.getMZToRange() &&
                                    (itsIntensityRangeTxtField.getValue() == itsChartDlgFilterData.getIntensityRange()) &&
                                    !itsIsToUpdateFragType) {
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A filter update never changes the fragment type; a fragment update rebuilds
                    // the annotation data whenever either fragment radio button is selected.
                    if (!isFragUpdate) {
                        itsIsToUpdateFragType = false;
                    } else {
                        if (itsGalmetiaFragTypeRBttn.isSelected() || itsPeptideFragTypeRBttn.isSelected()) {
                            itsIsToUpdateFragType = true;
                            updateFragmentAnnoData();
                        } else
                            itsIsToUpdateFragType = false;
                    }
                    try {
                        // Index 0 of the selection holds the selected original m/z values; with
                        // matches present, an empty selection is rejected before anything is
                        // reset.
                        if (((List) itsFragmentInformationTableView.getSelectedMyZ().get(0)).size() == 0 && itsMatchedMbyZList.size() > 0) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                            return;
                        }
                        if (!isFragUpdate && itsReferencePeakChkBox.isSelected()) {
                            itsChartDlgFilterData.setMZToRange((Double) itsReferencePeakCmbBox.getSelectedItem());
                        }
                        if (!isFragUpdate && (itsMZRangeChkBox.isSelected()) && itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                            // Zero in either bound is treated as no range entered; the check only
                            // runs for filter updates outside the sequence plot view.
                            if (itsRangeFromTxtField.getValue() == 0.0 || itsRangeToTxtField.getValue() == 0) {
                                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MZ_RANGE_NOT_PROPER"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                                return;
                            } else if (itsRangeFromTxtField.getValue() > itsRangeToTxtField.getValue()) {
                                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                                return;
                            }
                        }
                        // The flag computed here is overwritten by the next block, which sets it
                        // purely from whether this is a filter update.
                        if (!isFragUpdate && itsRangeFromTxtField.getValue() == itsRangeFromTxtField.getDefaultValue() &&
                                itsRangeToTxtField.getValue() == itsRangeToTxtField.getDefaultValue() &&
                                itsIntensityRangeTxtField.getValue() == itsIntensityRangeTxtField.getDefaultValue()) {
                            itsIsUpdateBttnClicked = false;
                        } else {
                            itsIsUpdateBttnClicked = true;
                        }

                        if (!isFragUpdate) {
                            itsIsUpdateBttnClicked = true;
                        } else {
                            itsIsUpdateBttnClicked = false;
                        }
                        // Chart button numbering restarts at 1 with a fresh ordered map on every
                        // accepted update.
                        itsBttnNoJFreeChartMap = new LinkedHashMap();
                        itsBttnNo = 1;

                        // In the sequence plot view the m/z range filter is forced off and only
                        // the reference peak option is kept; in other views it is the reverse.
                        if (!isFragUpdate) {
                            if ((itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)) {
                                setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
                                setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
                                setIsReferencePeakChkBoxSel(false);
                            } else {
                                setIsMZRangeChkBoxSel(false);
                                setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
                                setIsReferencePeakChkBoxSel(itsReferencePeakChkBox.isSelected());
                            }
                        }
                        setChartDlgFilterData();
                        // After a fragment update all three filter selections are cleared, so the
                        // next chart is drawn unfiltered.
                        if (isFragUpdate) {
                            itsIsRefPeakChkBoxSel = false;
                            itsIsMZRangeChkBoxSel = false;
                            itsIsIntensityChkBoxSel = false;
                        }
                        itsFromSGProgress = false;
                        // The progress dialog's stop/close button is disabled, but an option of 1
                        // or 2 still aborts the worker and skips doAction.
                        SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum", MenuBundle.getValue("LOADING_CHART"));
                        itsSGProgressBarDlg.disableStopOrCloseButton();
                        SGProgressBarClassForChartPanal aResults = new SGProgressBarClassForChartPanal(itsSGProgressBarDlg);
                        Thread aSearched = new Thread(aResults);
                        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
                        aSearched.start();
                        itsSGProgressBarDlg.showSGProgressBarDlg();
                        // options 2 and 1 mean the progress was cancelled or stopped
                        if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
                            aSearched.stop();
                            return;
                        }
                        doAction(false);
                        // The filtering option is enabled once the information table has rows and
                        // disabled, with the m/z range unchecked, when it is empty.
                        if (!itsFilteringOptionRBttn.isEnabled() && itsInformationTableDataVector.size() > 0)
                            itsFilteringOptionRBttn.setEnabled(true);
                        else if (itsInformationTableDataVector.size() < 1) {
                            itsFilteringOptionRBttn.setEnabled(false);
                            itsMZRangeChkBox.setSelected(false);
                        }
                        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                            itsCartoonChartPanel.repaint();
                            // Scroll the cartoon to x = 30 and the bottom of its preferred height
                            // so the newest region is visible.
                            itsScrollPane.getViewport().setViewPosition(new Point(30, itsCartoonChartPanel.getPreferredSize().height));
                            itsScrollPane.repaint();
                            itsScrollPane.revalidate();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The whole update body is handed to invokeLater, so run() executes on the Swing event
        // thread rather than as a separate thread; the modal progress dialog below therefore
        // blocks inside this event.
        SwingUtilities.invokeLater(aThread);
    }


    /**
     * Reads the table selection by position: 0 original m/z, 1 selected m/z, 2 fragment names, 3
     * charge states, 4 m/z-to-charge map, 6 image fragment names, 7 adducts.
     */
    private void doAction(boolean isUpdateUI) {
        List aMbyZFragNameList = (ArrayList) itsFragmentInformationTableView.getSelectedMyZ();
        itsOrgValSelMbyZList = (ArrayList) aMbyZFragNameList.get(0);
        itsSelMbyZList = (ArrayList) aMbyZFragNameList.get(1);
        itsSelFragNameList = (ArrayList) aMbyZFragNameList.get(2);
        itsSelChargeStateList = (ArrayList) aMbyZFragNameList.get(3);
        itsMZChargeListMap = (Map) aMbyZFragNameList.get(4);
        itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
        itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
        itsImageFragNameList = (ArrayList) aMbyZFragNameList.get(6);
        // Adducts are taken from the selection only when user-defined adducts are chosen;
        // otherwise the previous list is kept.
        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
            itsSelAdductList = (ArrayList) aMbyZFragNameList.get(7);

        itsOrgValMatchedMbyZVector.clear();
        // The original peak m/z is always added so it appears among the reference peak choices.
        itsOrgValSelMbyZList.add(itsOrgPeakMbyZValue);
        // Deduplicating through a HashSet loses order, which the sort below restores.
        ArrayList aTempList = new ArrayList(new HashSet(itsOrgValSelMbyZList)); // Getting rid of duplicates.
        itsOrgValMatchedMbyZVector.addAll(aTempList);
        Collections.sort(itsOrgValMatchedMbyZVector); // ascending sort
        if (itsIsFragbuttonUpdate) {
            itsReferencePeakCmbBox.updateUI();
            // On fragment updates the last, highest m/z entry becomes the selected reference peak.
            itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
        }
        updateGUI();
        repaint();
    }
}

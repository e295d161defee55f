package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class GPQCFragmentChartDialog extends PAbstractDlg {

    private ChartPanel itsChartPanel;

    private JCheckBox itsMZRangeChkBox;

    private DoubleField itsRangeToTxtField;

    private DoubleField itsRangeFromTxtField;

    private IntegerField itsIntensityRangeTxtField;

    private JCheckBox itsIntensityChkBox;

    private JCheckBox itsReferencePeakChkBox;

    private JComboBox itsReferencePeakCmbBox;

    private List itsOrgMatchedMbyZList;

    private Vector itsOrgValMatchedMbyZVector = new Vector();

    private List itsChargeStateList;

    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

    private boolean isErrorFragmentAnnotation = false;
    private List itsSelMbyZList = null;
    private List itsOrgValSelMbyZList = null;
    private List itsSelFragNameList = null;
    private List itsSelChargeStateList = null;
    private boolean itsIsGalmetiaFragSel = true;
    private boolean itsIsGalmetiaPepFragSel = true;
    private boolean itsIsNTerminalSel = true;
    private boolean itsIsCTerminalSel = true;

    private Map itsMbyZChargeStateFragNameMap = null;

    private Map itsTempMbyZChargeStateListMap = null;

    private Map itsMZChargeListMap = new HashMap();

    private List itsToBeCompulsarilyAddedMZList;

    private List itsToBeCompulsarilyAddedMZIntensityList;

    private Map itsAddedNTermLvlFragNameMap;

    private Map itsAddedCTermLvlFragNameMap;

    private JComboBox itsPeptideFragTypeCmbBox;

    private JComboBox itsGlycosidicPeptideFragCmb;

    private JCheckBox itsGalmetiaFragChkBox;

    private JCheckBox itsPeptideFragChkBox;

    private JCheckBox itsGlycosidicPeptideFragChkBox;

    private boolean itsIsGlycosidicPepFragChkBoxSel = false;

    private String itsSelectedGalmetiaId = "";
    private String[] itsSelectedGalmetiaIdArr;
    private String[] itsSelectedGalmetiaIdArrForGPFrag;
    private List itsTempSelMbyZList = null;
    private JSplitPane itsSplitPane;

    private JSplitPane itsFragmentnformationPanelSplitPane;

    private JCheckBox itsFirstGalmetiaChkBox;

    private JCheckBox itsSecondGalmetiaChkBox;

    private JTextField itsFirstGalmetiaTextField;

    private JTextField itsSecondGalmetiaTextField;

    private JComboBox itsGalmetiaIDsCmb;

    private JCheckBox itsFirstGalmetiaPepChkBox;

    private JCheckBox itsSecondGalmetiaPepChkBox;

    private JTextField itsFirstGalmetiaPepTextField;

    private JTextField itsSecondGalmetiaPepTextField;

    private int SCREEN_RESOLUTION_HEIGHT = 600;

    CartoonChartPanel itsCartoonChartPanel;

    /**
     * Rebuilds all per-selection lists and maps from scratch, then turns the enabled and selected
     * fragment checkboxes into an array of numeric fragment-type codes for the annotation data.
     * Galmetia types come first, then at most one peptide code, then at most one glycosidic-peptide
     * code.
     */
    private void updateFragmentAnnoData() {

        itsOrgValSelMbyZList = new ArrayList();
        itsSelFragNameList = new ArrayList();
        itsOrgMatchedMbyZList = null;
        itsChargeStateList = new ArrayList();
        itsTempSelMbyZList = new ArrayList();
        itsSelChargeStateList = new ArrayList();
        itsSelMbyZList = new ArrayList();
        itsMbyZChargeStateFragNameMap = new LinkedHashMap();
        itsMZChargeListMap = new HashMap();
        itsTempMbyZChargeStateListMap = new LinkedHashMap();
        // The vector is cleared rather than replaced because it is created once with the dialog
        // and kept for its lifetime.
        itsOrgValMatchedMbyZVector.clear();

        itsToBeCompulsarilyAddedMZList = new ArrayList();
        itsToBeCompulsarilyAddedMZIntensityList = new ArrayList();
        itsAddedNTermLvlFragNameMap = new HashMap();
        itsAddedCTermLvlFragNameMap = new HashMap();
        //reset the range and intensity options to their defaults
        setDefaultValueOnReset(false);

        // Stays empty when no section is enabled and selected, so an empty selection still gets a
        // valid array.
        int[] aSelectedFragType = new int[0];
        int aCounterIndex = 0;

        if (itsGalmetiaFragChkBox.isEnabled()) {
            if (itsGalmetiaFragChkBox.isSelected()) {
                itsIsGalmetiaFragSel = true;
                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                    // Sequence view takes one galmetia from the combo box; the cartoon view below
                    // can take up to two from the text fields.
                    itsSelectedGalmetiaId = itsGalmetiaIDsCmb.getSelectedItem().toString();
                } else {
                    //code for cartoon view
                    itsIsGalmetiaFragSel = true;
                    itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragSel);

                    int aArraySize = 0;
                    // The array length equals the number of checked galmetia boxes, 0 to 2, so it
                    // never has an empty slot.
                    if (itsFirstGalmetiaChkBox.isSelected() && itsSecondGalmetiaChkBox.isSelected()) {
                        aArraySize = 2;
                    } else if (itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected()) {
                        aArraySize = 1;
                    }
                    itsSelectedGalmetiaIdArr = new String[aArraySize];
                    if (itsFirstGalmetiaChkBox.isSelected()) {
                        itsSelectedGalmetiaIdArr[0] = itsFirstGalmetiaTextField.getText();
                    }

                    if (itsSecondGalmetiaChkBox.isSelected()) {
                        if (itsFirstGalmetiaChkBox.isSelected()) {
                            itsSelectedGalmetiaIdArr[1] = itsSecondGalmetiaTextField.getText();
                        } else {
                            itsSelectedGalmetiaIdArr[0] = itsSecondGalmetiaTextField.getText();
                        }
                    }
                }
                int aCount = 0;
                List<Integer> aSelFragTypeList = getGlyFragTypeSel();
                // The array is sized two slots past the galmetia types so one peptide code and one
                // glycosidic-peptide code can follow them; with both extra sections selected the
                // array is exactly full.
                aSelectedFragType = new int[aSelFragTypeList.size() + 2];

                for (int aType : aSelFragTypeList) {
                    aSelectedFragType[aCount] = aType;
                    aCount++;
                    aCounterIndex++;
                }
            }
        }
        if (itsPeptideFragChkBox.isEnabled()) {
            if (itsPeptideFragChkBox.isSelected()) {
                itsIsGalmetiaPepFragSel = true;
                int aCounter = 0;
                // When galmetia types were written, the peptide code goes right after them and
                // reuses that array; otherwise a fresh two-slot array is made and the code goes in
                // slot 0.
                if (aCounterIndex > 0) {
                    aCounter = aCounterIndex;
                } else {
                    aSelectedFragType = new int[aCounter + 2];
                }
                // Moves the write position past this slot so the glycosidic-peptide code lands
                // after it, e.g. three galmetia types put the peptide code at 3 and the next code at
                // 4.
                aCounterIndex = aCounter + 1;

                // The combo text is compared with the localized bundle strings, so the combo items
                // must come from the same MenuBundle keys or no branch matches.
                String aSelectedFrag = itsPeptideFragTypeCmbBox.getSelectedItem().toString();

                //Logic for Peptide Fragment selection
                //For N Terminal peptide fragments
                if (aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 41;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 42;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 43;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 44;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 45;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 47;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 48;
                    itsIsNTerminalSel = true;
                    itsIsCTerminalSel = false;
                }//For C Terminal Peptide fragments
                else if (aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 51;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 52;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 53;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 55;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 58;
                    itsIsCTerminalSel = true;
                    itsIsNTerminalSel = false;
                }

            }
        }

        if (itsGlycosidicPeptideFragChkBox.isEnabled()) {

            if (itsGlycosidicPeptideFragChkBox.isSelected()) {
                itsIsGlycosidicPepFragChkBoxSel = true;
                // Only the cartoon view gathers galmetia IDs for glycosidic-peptide fragments; the
                // sequence view adds just the type code.
                if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                    itsIsGalmetiaPepFragSel = true;
                    itsCartoonChartPanel.setIsGalmetiaPepFragSel(itsIsGalmetiaPepFragSel);

                    int aArraySize = 0;
                    if (itsFirstGalmetiaPepChkBox.isSelected() && itsSecondGalmetiaPepChkBox.isSelected()) {
                        aArraySize = 2;
                    } else if (itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected()) {
                        aArraySize = 1;
                    }
                    itsSelectedGalmetiaIdArrForGPFrag = new String[aArraySize];
                    if (itsFirstGalmetiaPepChkBox.isSelected()) {
                        itsSelectedGalmetiaIdArrForGPFrag[0] = itsFirstGalmetiaPepTextField.getText();
                    }

                    if (itsSecondGalmetiaPepChkBox.isSelected()) {
                        if (itsFirstGalmetiaPepChkBox.isSelected()) {
                            itsSelectedGalmetiaIdArrForGPFrag[1] = itsSecondGalmetiaPepTextField.getText();
                        } else {
                            itsSelectedGalmetiaIdArrForGPFrag[0] = itsSecondGalmetiaPepTextField.getText();
                        }
                    }

                }
                int aCounter = 0;
                // Same placement rule as the peptide section: after earlier codes if any were
                // written, else into slot 0 of a fresh two-slot array.
                if (aCounterIndex > 0) {
                    aCounter = aCounterIndex;
                } else {
                    // Runs only when neither earlier section wrote a code, so no earlier selection
                    // is lost by replacing the array.
                    aSelectedFragType = new int[aCounter + 2];
                }
                aCounterIndex = aCounter + 1;
                String aSelectedFrag = itsGlycosidicPeptideFragCmb.getSelectedItem().toString();
                if (aSelectedFrag.equals(MenuBundle.getValue("YA_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 60;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YB_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 61;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YC_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 62;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YX_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 63;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YY_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 64;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("YZ_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 65;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZA_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 66;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZB_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 67;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZC_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 68;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZX_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 69;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZY_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 70;
                } else if (aSelectedFrag.equals(MenuBundle.getValue("ZZ_PEP_FRAG_TYPE"))) {
                    aSelectedFragType[aCounter] = 71;
                }
            }
        }

        // Replaces any earlier fragment-type selection in the annotation data on every call.
        itsAnnoData.setSelectedFragmentType(aSelectedFragType);
    }

    /**
     * Turns the m/z range and intensity filters on with their fields enabled and the reference
     * peak filter off. The reference peak combo is touched only on a real reset in sequence view.
     */
    private void setDefaultValueOnReset(boolean isReset) {
        itsMZRangeChkBox.setSelected(true);
        itsRangeFromTxtField.setEnabled(true);
        itsRangeToTxtField.setEnabled(true);
        itsIntensityChkBox.setSelected(true);
        itsIntensityRangeTxtField.setEnabled(true);
        itsReferencePeakChkBox.setSelected(false);
        if (isReset && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
            // Selects the last item; an empty combo would give index -1.
            itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
            itsReferencePeakCmbBox.setEnabled(false);
        }
    }

    /**
     * Reuses one ChartPanel across rebuilds and swaps only its chart, so the component placed in
     * the layout stays the same.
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
        // Mouse zoom is turned off after every rebuild, whether the panel is new or reused.
        itsChartPanel.setMouseZoomable(false);
        return itsChartPanel;
    }

    /**
     * Builds and lays out the dialog, then sets the split dividers. Returns false when fragment
     * annotation has flagged an error.
     */
    public boolean showMe() {
        initializeComponents();
        setLayout();
        // Divider proportions take effect only after layout, so they are set after setLayout.
        itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
        // On screens at most 600 pixels tall the main split is even, giving the lower pane more
        // room than the 60 percent used elsewhere.
        if (Toolkit.getDefaultToolkit().getScreenSize().getHeight() <= SCREEN_RESOLUTION_HEIGHT) {
            itsSplitPane.setDividerLocation(0.5);
        } else {
            itsSplitPane.setDividerLocation(0.6);
        }
        return !isErrorFragmentAnnotation;
    }

    @Override
    public void pack() {
        super.pack();
    }
}

/*
 * Builds a Swing panel where the user picks which columns of the Galmetia view stay visible,
 * backed by a shared columns parameter object. The constructor stores that object, creates the
 * controls, arranges them, and then copies the stored column flags into the check boxes. The apply
 * check box sits inside the panel's titled border and switches the thirteen column boxes and the
 * two bulk buttons on or off together. setValues writes the current selections back into the same
 * parameter object, so the caller reads the result through
 * getGalmetiaQuantitationGalmetiaViewColumnsParam. Construction order matters because each step
 * reads fields the previous one created.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * This is a class that displays the Filter Columns Dialog of Galmetia Quantitation Galmetia View panel GUI
 *
 */
public class GalmetiaQuantitationFilterGalmetiaViewColumnPanel extends JPanel {
    /**
     * Each of the thirteen column check boxes maps to exactly one boolean flag on the parameter
     * object, paired up in setParameter (read) and setValues (write).
     */
    private JCheckBox itsGalmetiaID;
    private JCheckBox itsAverageRT;
    private JCheckBox itsMBZ;
    private JCheckBox itsAdduct;
    private JCheckBox itsChargeState;
    private JCheckBox itsComposition;
    private JCheckBox itsMass;
    private JCheckBox itsGSC;
    private JCheckBox itsAverageRank;
    private JCheckBox itsAverageScore;
    private JCheckBox itsTotalReporterIonIntensity;
    private JCheckBox itsTMTIonRatio;
    private JCheckBox itsTMTIonLog;
    /**
     * Master switch for the whole filter; its selection is saved as the filter-column flag and
     * decides whether the other controls are enabled.
     */
    private JCheckBox itsApplyColumnFilter;
    private JButton itsSelectAllButton;
    private JButton itsClearAllButton;
    /**
     * Shared with the caller: setValues mutates this instance in place rather than creating a
     * copy.
     */
    private GalmetiaQuantitationGalmetiaViewColumnsParam itsGalmetiaQuantitationGalmetiaViewColumnsParam;

    /**
     * Runs initComponents, setLayout and setParameter in that order; setLayout needs the apply
     * check box and buttons to exist, and setParameter reads the apply box's selection set during
     * initComponents.
     */
    public GalmetiaQuantitationFilterGalmetiaViewColumnPanel(
            GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam) {
        itsGalmetiaQuantitationGalmetiaViewColumnsParam = theGalmetiaQuantitationGalmetiaViewColumnsParam;
        initComponents();
        setLayout();
        setParameter(theGalmetiaQuantitationGalmetiaViewColumnsParam);
    }

    /**
     * Every column box starts disabled; the enabled state is then corrected once, after all
     * controls exist, from the stored filter-column flag.
     */
    protected void initComponents() {
        itsGalmetiaID = new JCheckBox(MenuBundle.getValue("GALMETIA_ID"));
        itsGalmetiaID.setMnemonic(KeyEvent.VK_I);
        itsGalmetiaID.setEnabled(false);

        itsAverageRT = new JCheckBox(MenuBundle.getValue("AVG_RT"));
        itsAverageRT.setMnemonic(KeyEvent.VK_R);
        itsAverageRT.setEnabled(false);

        itsMBZ = new JCheckBox(MenuBundle.getValue("M_BY_Z"));
        itsMBZ.setMnemonic(KeyEvent.VK_Z);
        itsMBZ.setEnabled(false);

        itsAdduct = new JCheckBox(MenuBundle.getValue("ADDUCT_LBL"));
        itsAdduct.setMnemonic(KeyEvent.VK_A);
        itsAdduct.setEnabled(false);

        itsChargeState = new JCheckBox(MenuBundle.getValue("CHARGED_STATE"));
        itsChargeState.setMnemonic(KeyEvent.VK_C);
        itsChargeState.setEnabled(false);

        itsComposition = new JCheckBox(MenuBundle.getValue("COMPOSITION"));
        itsComposition.setMnemonic(KeyEvent.VK_P);
        itsComposition.setEnabled(false);

        itsMass = new JCheckBox(MenuBundle.getValue("PEP_MASS"));
        itsMass.setMnemonic(KeyEvent.VK_M);
        itsMass.setEnabled(false);

        itsGSC = new JCheckBox(MenuBundle.getValue("GLY_SCORE_COUNT"));
        itsGSC.setMnemonic(KeyEvent.VK_G);
        itsGSC.setEnabled(false);

        itsAverageRank = new JCheckBox(MenuBundle.getValue("AVERAGE_RANK_LBL"));
        itsAverageRank.setMnemonic(KeyEvent.VK_A);
        itsAverageRank.setEnabled(false);

        itsAverageScore = new JCheckBox(MenuBundle.getValue("AVG_SCORE"));
        itsAverageScore.setMnemonic(KeyEvent.VK_S);
        itsAverageScore.setEnabled(false);

        // The title of this box is read from the active galmetia view panel rather than the bundle,
        // so TopFrame.ACTIVE_FRAME and its galmetia view panel must exist before this panel is
        // built.
        String aHeaderTitle = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel()
            .getReporterIonIntensityHeaderTitle();
        itsTotalReporterIonIntensity = new JCheckBox(aHeaderTitle);
        itsTotalReporterIonIntensity.setMnemonic(KeyEvent.VK_T);
        itsTotalReporterIonIntensity.setEnabled(false);

        itsTMTIonRatio = new JCheckBox(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_2"));
        itsTMTIonRatio.setMnemonic(KeyEvent.VK_O);
        itsTMTIonRatio.setEnabled(false);

        itsTMTIonLog = new JCheckBox(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_3"));
        itsTMTIonLog.setMnemonic(KeyEvent.VK_L);
        itsTMTIonLog.setEnabled(false);

        // Select All and Clear All touch only the thirteen column boxes, never the apply box, so
        // using them does not change whether filtering is on.
        itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
        itsSelectAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent aArg0) {
                itsGalmetiaID.setSelected(true);
                itsAverageRT.setSelected(true);
                itsAverageScore.setSelected(true);
                itsAdduct.setSelected(true);
                itsChargeState.setSelected(true);
                itsMBZ.setSelected(true);
                itsGSC.setSelected(true);
                itsComposition.setSelected(true);
                itsAverageRank.setSelected(true);
                itsMass.setSelected(true);
                itsTMTIonLog.setSelected(true);
                itsTotalReporterIonIntensity.setSelected(true);
                itsTMTIonRatio.setSelected(true);
            }
        });

        itsClearAllButton = new JButton(MenuBundle.getValue("CLEAR_ALL_LBL"));
        itsClearAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent aE) {
                itsGalmetiaID.setSelected(false);
                itsAverageRT.setSelected(false);
                itsAverageScore.setSelected(false);
                itsAdduct.setSelected(false);
                itsChargeState.setSelected(false);
                itsMBZ.setSelected(false);
                itsGSC.setSelected(false);
                itsComposition.setSelected(false);
                itsAverageRank.setSelected(false);
                itsMass.setSelected(false);
                itsTMTIonLog.setSelected(false);
                itsTotalReporterIonIntensity.setSelected(false);
                itsTMTIonRatio.setSelected(false);
            }
        });

        // The apply box is created last because setEnableDisableComponentsUnderFilterOptions also
        // touches both buttons; calling it before they exist would throw a NullPointerException.
        itsApplyColumnFilter = new JCheckBox(MenuBundle.getValue("APPLY_OPTIONS_LBL"));
        itsApplyColumnFilter.setMnemonic(KeyEvent.VK_F);
        itsApplyColumnFilter.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isFilterColumn());
        // Enables the dependent controls when the saved filter-column flag is true, otherwise
        // leaves them disabled.
        setEnableDisableComponentsUnderFilterOptions(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isFilterColumn());
        // Fires on every toggle of the apply box, including the programmatic setSelected above
        // only if that changed the state, and mirrors the new selection onto all dependent
        // controls.
        itsApplyColumnFilter.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent aE) {
                if (itsApplyColumnFilter.isSelected()) {
                    setEnableDisableComponentsUnderFilterOptions(true);
                } else {
                    setEnableDisableComponentsUnderFilterOptions(false);
                }
            }
        });

    }

    /**
     * Replaces the default layout with BorderLayout: check box grid in the centre, buttons along
     * the bottom.
     */
    protected void setLayout() {
        setLayout(new BorderLayout());
        add(createCheckBoxPanel(), BorderLayout.CENTER);
        add(createButtonPanel(), BorderLayout.SOUTH);
        // ComponentTitledBorder draws itsApplyColumnFilter inside the border itself, so the apply
        // box appears as the border's title instead of a text label.
        ComponentTitledBorder aComponentBorder = new ComponentTitledBorder(itsApplyColumnFilter, this,
            BorderFactory.createTitledBorder(""));
        setBorder(aComponentBorder);
    }

    /**
     * Stacks five one-row grids vertically; rows are added in the order first, fourth, third,
     * second, fifth, so on screen the second row holds Adduct, Average Score and Galmetia ID.
     */
    private JPanel createCheckBoxPanel() {
        JPanel aCenterPanel = new JPanel();
        aCenterPanel.setLayout(new BoxLayout(aCenterPanel, BoxLayout.Y_AXIS));

        JPanel aFirstPanel = new JPanel();
        // With a non-zero row count GridLayout derives the column count from the number of
        // components, so each three-box row splits its width evenly.
        aFirstPanel.setLayout(new GridLayout(1, 3, 1, 1));
        aFirstPanel.add(itsMBZ);
        aFirstPanel.add(itsAverageRank);
        aFirstPanel.add(itsChargeState);

        JPanel aSecondPanel = new JPanel();
        aSecondPanel.setLayout(new GridLayout(1, 3, 1, 1));
        aSecondPanel.add(itsGSC);
        aSecondPanel.add(itsAverageRT);
        aSecondPanel.add(itsTMTIonLog);

        JPanel aThirdPanel = new JPanel();
        aThirdPanel.setLayout(new GridLayout(1, 3, 1, 1));
        aThirdPanel.add(itsMass);
        aThirdPanel.add(itsComposition);
        aThirdPanel.add(itsTMTIonRatio);

        JPanel aFourthPanel = new JPanel();
        aFourthPanel.setLayout(new GridLayout(1, 3, 1, 1));
        aFourthPanel.add(itsAdduct);
        aFourthPanel.add(itsAverageScore);
        aFourthPanel.add(itsGalmetiaID);

        // This row holds a single component, so GridLayout gives it one column spanning the whole
        // row width rather than a third of it.
        JPanel aFifthpanel = new JPanel();
        aFifthpanel.setLayout(new GridLayout(1, 3, 1, 1));
        aFifthpanel.add(itsTotalReporterIonIntensity);

        aCenterPanel.add(aFirstPanel);
        aCenterPanel.add(aFourthPanel);
        aCenterPanel.add(aThirdPanel);
        aCenterPanel.add(aSecondPanel);
        aCenterPanel.add(aFifthpanel);

        return aCenterPanel;
    }

    /**
     * Right-aligned FlowLayout puts Select All before Clear All at the panel's right edge.
     */
    public JPanel createButtonPanel() {
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        aButtonPanel.add(itsSelectAllButton);
        aButtonPanel.add(itsClearAllButton);
        return aButtonPanel;
    }

    /**
     * Applies the same enabled state to the thirteen column boxes and both bulk buttons; the apply
     * box itself is never disabled, so the user can always switch filtering back on.
     */
    private void setEnableDisableComponentsUnderFilterOptions(boolean theFlag) {
        itsGalmetiaID.setEnabled(theFlag);
        itsAverageRT.setEnabled(theFlag);
        itsAverageScore.setEnabled(theFlag);
        itsAdduct.setEnabled(theFlag);
        itsChargeState.setEnabled(theFlag);
        itsMBZ.setEnabled(theFlag);
        itsGSC.setEnabled(theFlag);
        itsComposition.setEnabled(theFlag);
        itsAverageRank.setEnabled(theFlag);
        itsMass.setEnabled(theFlag);
        itsTMTIonLog.setEnabled(theFlag);
        itsTotalReporterIonIntensity.setEnabled(theFlag);
        itsTMTIonRatio.setEnabled(theFlag);
        itsSelectAllButton.setEnabled(theFlag);
        itsClearAllButton.setEnabled(theFlag);
    }

    /**
     * Reads from the stored field, which the constructor set to the same object as the argument.
     */
    private void setParameter(GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam) {
        // When the apply box is unselected no flags are copied, so all column boxes keep the
        // default unselected state of a new JCheckBox.
        if (itsApplyColumnFilter.isSelected()) {
            itsGalmetiaID.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID());
            itsAverageRT.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT());
            itsAverageScore.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore());
            itsAdduct.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct());
            itsChargeState.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState());
            itsMBZ.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ());
            itsGSC.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC());
            itsComposition.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition());
            itsAverageRank.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank());
            itsMass.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isMass());
            itsTMTIonLog.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isLog());
            itsTotalReporterIonIntensity
                .setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity());
            itsTMTIonRatio.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio());
        }
    }

    /**
     * Returns false without touching the parameter object when no column box is selected, and this
     * check ignores the apply box; for example, with filtering off and every box left cleared, the
     * method returns false.
     */
    public boolean setValues() {
        if (!itsGalmetiaID.isSelected()
            && !itsAverageRT.isSelected()
            && !itsAverageScore.isSelected()
            && !itsAdduct.isSelected()
            && !itsChargeState.isSelected()
            && !itsMBZ.isSelected()
            && !itsGSC.isSelected()
            && !itsComposition.isSelected()
            && !itsAverageRank.isSelected()
            && !itsMass.isSelected()
            && !itsTMTIonLog.isSelected()
            && !itsTotalReporterIonIntensity.isSelected()
            && !itsTMTIonRatio.isSelected()) {
            return false;
        }
        // Copies each box into its matching flag and finally the apply-box state into the
        // filter-column flag, then returns true.
        try {
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setGalmetiaID(itsGalmetiaID.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgRT(itsAverageRT.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgScore(itsAverageScore.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAdduct(itsAdduct.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setChargeState(itsChargeState.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setMByZ(itsMBZ.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setGSC(itsGSC.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setComposition(itsComposition.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgRank(itsAverageRank.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setMass(itsMass.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setLog(itsTMTIonLog.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam
                .setTotalReporterIonIntensity(itsTotalReporterIonIntensity.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setRatio(itsTMTIonRatio.isSelected());
            itsGalmetiaQuantitationGalmetiaViewColumnsParam.setFilterColumn(itsApplyColumnFilter.isSelected());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports the live state of the apply box, which can differ from the saved filter-column flag
     * until setValues runs.
     */
    public boolean isFilterOption() {
        return itsApplyColumnFilter.isSelected();
    }

    /**
     * Swaps the object that setValues will write into; the check boxes are not refreshed from the
     * new object.
     */
    public void setGalmetiaQuantitationGalmetiaViewFilterColumnParam(
            GalmetiaQuantitationGalmetiaViewColumnsParam aGalmetiaQuantitationGalmetiaViewColumnsParam) {
        itsGalmetiaQuantitationGalmetiaViewColumnsParam = aGalmetiaQuantitationGalmetiaViewColumnsParam;
    }

    /**
     * Returns the object setValues updates, so callers see the user's choices only after a call to
     * setValues that returned true.
     */
    public GalmetiaQuantitationGalmetiaViewColumnsParam getGalmetiaQuantitationGalmetiaViewColumnsParam() {
        return itsGalmetiaQuantitationGalmetiaViewColumnsParam;
    }
}

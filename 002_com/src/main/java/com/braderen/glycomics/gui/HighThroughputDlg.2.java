package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.FloatField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog that collects galmetia search settings for a high-throughput run: template, adduct, ion
 * mode, derivatisation, reducing end, product charge state, and parent-ion and peak error
 * tolerances with their units.
 */
public class HighThroughputDlg extends PAbstractDlg
{

    private JButton itsAdvanceBtn;

    private JButton itsDefaultBtn;

    private JButton itsFragPatternBtn;

    private JButton itsResetBtn;

    private JComboBox itsIonModeComboBox;

    private JComboBox itsDerivatizedComboBox;

    private JComboBox itsReducingEndComboBox;

    private JComboBox itsAdductComboBox;

    private JComboBox itsProductChargeState;

    PComboBox itsTemplateCmb;

    private JCheckBox itsTemplateChkBox;

    private JCheckBox itsIncludeSubCheckBox = null;

    private boolean itsIsDerivatizedComboBoxChecked = true;

    private UserDefAdductCombinationPanel itsOtherAdductPanel;

    private FloatField itsParentIonError;

    private FloatField itsPeaksErrorTol;

    JRadioButton itsDaRbt = null;

    JRadioButton itsmDaRbt = null;

    JRadioButton itsPpmRbt = null;

    JRadioButton itsPeakErrorDaRbt = null;

    JRadioButton itsPeakErrormDaRbt = null;

    JRadioButton itsPeakErrorPpmRbt = null;

    private XMLParameter itsXMLParameter;

    /**
     * Builds the whole search panel. Before this is called, itsTemplateCmb, itsOtherAdductPanel,
     * itsParentIonError, itsPeaksErrorTol, itsProductChargeState, itsIncludeSubCheckBox, the four
     * buttons and itsXMLParameter must already exist, because they are used here without being
     * created.
     */
    private JPanel createSearchPanel()
    {

        Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

        TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle
                        .getValue("GALMETIA_PARAM"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        JPanel aSearchPanel = new JPanel();
        aSearchPanel.setLayout(new BoxLayout(aSearchPanel, BoxLayout.Y_AXIS));
        aSearchPanel.setBorder(aSearchTitleBorder);

        JPanel aUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JPanel aSearchParameterPanel = new JPanel();
        aSearchParameterPanel.setLayout(new BoxLayout(aSearchParameterPanel, BoxLayout.PAGE_AXIS));

        JPanel aChargeSearchPanel = new JPanel();
        aChargeSearchPanel.setLayout(new BoxLayout(aChargeSearchPanel, BoxLayout.LINE_AXIS));
        aChargeSearchPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

        JPanel aAdductSearchPanel = new JPanel();
        aAdductSearchPanel.setLayout(new BoxLayout(aAdductSearchPanel, BoxLayout.LINE_AXIS));
        aSearchParameterPanel.setBorder(aSearchBorder);

        itsTemplateChkBox = new JCheckBox("Template Name:");
        itsTemplateChkBox.setMnemonic(KeyEvent.VK_T);
        itsTemplateChkBox.setSelected(false);

        itsTemplateCmb.setEnabled(false);
        itsTemplateCmb.setPreferredSize(new Dimension(125, 22));
        // With only one entry there is nothing to choose beyond index 0, so the template checkbox
        // is disabled and the combo stays locked.
        if (itsTemplateCmb.getItemCount() == 1)
        {
            itsTemplateChkBox.setEnabled(false);
        }
        itsTemplateChkBox.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // Turning the checkbox on only unlocks the combo. Turning it off resets the combo
                // to index 0 first, so a stale template is not kept while the combo is disabled.
                if (((JCheckBox) e.getSource()).isSelected())
                {
                    itsTemplateCmb.setEnabled(true);
                }
                else
                {
                    itsTemplateCmb.setSelectedIndex(0);
                    itsTemplateCmb.setEnabled(false);
                }

                // Reset and Default are never enabled together. Reset is live only when a template
                // beyond index 0 is chosen, and Default is live in every other case.
                final boolean aIsEnabled = itsTemplateChkBox.isSelected()
                                && itsTemplateCmb.getSelectedIndex() > 0;
                itsResetBtn.setEnabled(aIsEnabled);
                itsDefaultBtn.setEnabled(!aIsEnabled);
            }
        });

        aUpperPanel.add(itsTemplateChkBox);
        aUpperPanel.add(itsTemplateCmb);

        JLabel aNameLabel = new JLabel("      ");
        aUpperPanel.add(aNameLabel);

        aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);

        // The adduct list is copied, so renaming the Formate entry for display does not change the
        // list held by itsXMLParameter. The list must contain "Formate", or indexOf returns -1 and
        // set throws.
        List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
        aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO\u207b )");
        itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
        itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
        itsAdductComboBox.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent ie)
            {
                // Adduct decides the ion mode. Na, Li, K, Mg, NH4 and "Multiple Adducts" force
                // Positive. The relabelled Formate entry forces Negative. Any other adduct leaves
                // the mode free to change. The Formate test must match the display string set
                // above, not the plain name.
                if (((String) itsAdductComboBox.getSelectedItem())
                                .equalsIgnoreCase("Na") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("Li") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("K") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("Mg") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("Multiple Adducts") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("NH4") == false)
                {
                    if (((String) itsAdductComboBox.getSelectedItem())
                                    .equalsIgnoreCase("Formate (HCOO\u207b )"))
                    {

                        // setSelectedItem only takes effect if the combo holds this exact string.
                        // The combo is filled from MenuBundle values, so this works only while
                        // those resolve to "Negative" and "Positive".
                        itsIonModeComboBox.setSelectedItem("Negative");
                        itsIonModeComboBox.setEnabled(false);
                    }
                    else
                    {
                        itsIonModeComboBox.setEnabled(true);
                    }
                }
                else
                {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }

                // Multiple adducts are set up in itsOtherAdductPanel. The product charge state is
                // then pinned to its first entry and locked until a single adduct is chosen again.
                if (((String) itsAdductComboBox.getSelectedItem())
                                .equalsIgnoreCase("Multiple Adducts"))
                {
                    itsOtherAdductPanel.setEnableOrDisable(true);
                    itsProductChargeState.setSelectedIndex(0);
                    itsProductChargeState.setEnabled(false);
                }
                else
                {
                    itsOtherAdductPanel.setEnableOrDisable(false);
                    itsProductChargeState.setEnabled(true);
                }
            }
        }); // end of addItemListener

        // This listener refers to itsIonModeComboBox, which is only created further down. A
        // selection event fired before that point would hit a null field.
        aNameLabel.setLabelFor(itsAdductComboBox);

        final String[] ionModes = { MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE") };

        // Items are in the order Negative, Positive, so index 0 is Negative and that is the
        // starting selection.
        itsIonModeComboBox = new PComboBox(ionModes);
        itsIonModeComboBox.setPreferredSize(new Dimension(80, 22));

        itsIonModeComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());

            }
        });

        JPanel aAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aAdductPanel.add(aNameLabel);
        aAdductPanel.add(itsAdductComboBox);
        aAdductSearchPanel.add(aAdductPanel);
        aAdductSearchPanel.add(Box.createHorizontalStrut(40));

        JPanel aOtherAdductLabelPanel = new JPanel();
        aOtherAdductLabelPanel.setLayout(new BoxLayout(aOtherAdductLabelPanel, BoxLayout.LINE_AXIS));
        aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS").trim() + "    ");

        aOtherAdductLabelPanel.add(aNameLabel);
        aOtherAdductLabelPanel.add(itsOtherAdductPanel);
        aOtherAdductLabelPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 3, 0));
        aChargeSearchPanel.add(aOtherAdductLabelPanel);
        aChargeSearchPanel.add(Box.createHorizontalStrut(30));

        aNameLabel = new JLabel("    " + MenuBundle.getValue("HIGH_ION_MODE") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        aNameLabel.setLabelFor(itsIonModeComboBox);

        final JPanel aIonModePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aIonModePanel.add(aNameLabel);
        aIonModePanel.add(itsIonModeComboBox);
        aAdductSearchPanel.add(aIonModePanel);

        final Border aErrToleranceBorder = BorderFactory
                        .createEtchedBorder(EtchedBorder.LOWERED);
        aSearchTitleBorder = BorderFactory.createTitledBorder(aErrToleranceBorder,
                        MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        final JPanel aErrTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aErrTolerancePanel.setBorder(aSearchTitleBorder);

        final JPanel aSearchTextPanel = new JPanel();
        aSearchTextPanel.setLayout(new BoxLayout(aSearchTextPanel, BoxLayout.Y_AXIS));

        final JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // Parent Ion Errors
        aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP") + ":");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
        aSearchLabelPanel.add(aNameLabel);

        JPanel aTmpPnl = new JPanel(new BorderLayout());

        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);
        final JPanel aRadioTextPanel = new JPanel();
        itsDaRbt = new JRadioButton("Da");
        itsmDaRbt = new JRadioButton("mDa");
        itsPpmRbt = new JRadioButton("ppm");

        // Da is the default unit for the parent-ion tolerance. The group keeps exactly one unit
        // selected.
        itsDaRbt.setSelected(true);

        final ButtonGroup aTolButtonGroup = new ButtonGroup();
        aTolButtonGroup.add(itsDaRbt);
        aTolButtonGroup.add(itsmDaRbt);
        aTolButtonGroup.add(itsPpmRbt);
        itsDaRbt.addActionListener(itsBtnListener);
        itsmDaRbt.addActionListener(itsBtnListener);
        itsPpmRbt.addActionListener(itsBtnListener);

        // The shared itsBtnListener tells the two unit groups apart by action command. Parent-ion
        // units use plain names, while peak units use a "Peak" prefix, so these strings must stay
        // distinct.
        itsDaRbt.setActionCommand("Da");
        itsmDaRbt.setActionCommand("mDa");
        itsPpmRbt.setActionCommand("ppm");

        aRadioTextPanel.add(itsParentIonError);
        aRadioTextPanel.add(itsDaRbt);
        aRadioTextPanel.add(itsmDaRbt);
        aRadioTextPanel.add(itsPpmRbt);

        aTmpPnl.add(aRadioTextPanel, BorderLayout.CENTER);
        aNameLabel.setLabelFor(itsParentIonError);
        aSearchLabelPanel.add(aTmpPnl);

        // Derivatisation
        final JLabel aNameLabel_Dervatisation = new JLabel("     "
                        + MenuBundle.getValue("DERIVATISATION") + ":");
        aNameLabel_Dervatisation.setDisplayedMnemonic(KeyEvent.VK_E);

        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
        itsDerivatizedComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());

                // Index 2 limits the reducing-end choices to six entries: the first three, plus
                // the entries 5th, 3rd and last from the end. The list therefore needs at least
                // six items. For example, with 10 items the entries taken are 0, 1, 2, 5, 7 and 9.
                if (itsDerivatizedComboBox.getSelectedIndex() == 2)
                {
                    // Only index 2 sets the flag to false. Indices 0 and 1 set it to true, and
                    // updateHTPPeptide always receives the new value.
                    itsIsDerivatizedComboBoxChecked = false;
                    itsReducingEndComboBox.removeAllItems();

                    for (int i = 0; i <= 2; i++)
                    {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList()
                                .get(i).toString());
                    }
                    itsReducingEndComboBox
                                    .addItem(itsXMLParameter.getReducingTerminalList()
                                                    .get(itsXMLParameter.getReducingTerminalList().size() - 5)
                                                    .toString());
                    itsReducingEndComboBox
                                    .addItem(itsXMLParameter.getReducingTerminalList()
                                                    .get(itsXMLParameter.getReducingTerminalList().size() - 3)
                                                    .toString());
                    itsReducingEndComboBox
                                    .addItem(itsXMLParameter.getReducingTerminalList()
                                                    .get(itsXMLParameter.getReducingTerminalList().size() - 1)
                                                    .toString());
                    updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                // Index 1 restores the full reducing-end list. The OXYTMT_6 entry is removed
                // unless the server is EE or TMT.
                if (itsDerivatizedComboBox.getSelectedIndex() == 1)
                {
                    itsIsDerivatizedComboBoxChecked = true;
                    itsReducingEndComboBox.removeAllItems();
                    for (int i = 0; i < itsXMLParameter.getReducingTerminalList().size(); i++)
                    {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList()
                                .get(i));
                    }

                    if (!ServerInfo.isEE && !ServerInfo.isTMT){
                    	itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
                	}
                    
                    updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                // Index 0 leaves the reducing-end entries as they were and only refreshes with the
                // flag set to true.
                if (itsDerivatizedComboBox.getSelectedIndex() == 0)
                {
                    itsIsDerivatizedComboBoxChecked = true;
                    updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                // Repopulating the reducing-end combo can move the focus away, so it is returned
                // to the derivatisation combo.
                itsDerivatizedComboBox.requestFocus();
            }
        });
        itsDerivatizedComboBox.setPreferredSize(new Dimension(100, 22));
        // The tooltip shows the initial selection, because the action listener only runs after a
        // later change.
        itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());

        aNameLabel_Dervatisation.setLabelFor(itsDerivatizedComboBox);

        // This panel is built but never added. aTmpPnl is reassigned straight after, and the combo
        // is placed into aDerivatizedComboPanel below.
        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(itsDerivatizedComboBox, BorderLayout.WEST);
        aTmpPnl.add(new JLabel("                   "));

        // Peak Error Tolerance
        aNameLabel = new JLabel("            "
                        + MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim());
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_K);
        aSearchLabelPanel.add(aNameLabel);

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);

        final JPanel aPeakErrorRadioPanel = new JPanel();
        itsPeakErrorDaRbt = new JRadioButton("Da");
        itsPeakErrormDaRbt = new JRadioButton("mDa");
        itsPeakErrorPpmRbt = new JRadioButton("ppm");

        itsPeakErrorDaRbt.setSelected(true);

        final ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
        aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);
        itsPeakErrorDaRbt.addActionListener(itsBtnListener);
        itsPeakErrormDaRbt.addActionListener(itsBtnListener);
        itsPeakErrorPpmRbt.addActionListener(itsBtnListener);

        // Peak tolerance also defaults to Da. Its action commands carry the "Peak" prefix so the
        // shared listener can tell it apart from the parent-ion group.
        itsPeakErrorDaRbt.setActionCommand("PeakDa");
        itsPeakErrormDaRbt.setActionCommand("PeakmDa");
        itsPeakErrorPpmRbt.setActionCommand("Peakppm");

        aPeakErrorRadioPanel.add(itsPeaksErrorTol);
        aPeakErrorRadioPanel.add(itsPeakErrorDaRbt);
        aPeakErrorRadioPanel.add(itsPeakErrormDaRbt);
        aPeakErrorRadioPanel.add(itsPeakErrorPpmRbt);

        aTmpPnl.add(aPeakErrorRadioPanel, BorderLayout.CENTER);
        aNameLabel.setLabelFor(itsPeaksErrorTol);

        aSearchLabelPanel.add(aTmpPnl);

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel(" "), BorderLayout.WEST);

        aSearchLabelPanel.add(aTmpPnl);

        aNameLabel = new JLabel("     " + MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        aNameLabel.setLabelFor(itsProductChargeState);
        JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aProductChargeStatePanel.add(aNameLabel);

        itsProductChargeState.setPreferredSize(new Dimension(160, 22));
        aProductChargeStatePanel.add(itsProductChargeState);
        aChargeSearchPanel.add(aProductChargeStatePanel);
        aChargeSearchPanel.add(Box.createHorizontalStrut(85));

        JPanel aDerivatizedComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDerivatizedComboPanel.add(aNameLabel_Dervatisation);
        aDerivatizedComboPanel.add(itsDerivatizedComboBox);

        aAdductSearchPanel.add(Box.createHorizontalStrut(10));
        aAdductSearchPanel.add(aDerivatizedComboPanel);

        aSearchTextPanel.add(aSearchLabelPanel);

        aErrTolerancePanel.add(aSearchTextPanel);

        final JPanel aRedPanel = createRedPanel();

        final JPanel aLowerPanel = new JPanel(new BorderLayout());
        // itsIncludeSubCheckBox starts as null, so getSubstituentPanel must run before this
        // method, or a null component is added here.
        aLowerPanel.add(itsIncludeSubCheckBox, BorderLayout.WEST);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // Buttons
        aTmpPnl.add(itsDefaultBtn);
        aTmpPnl.add(itsResetBtn);
        aTmpPnl.add(new JLabel("\t"));
        aTmpPnl.add(itsFragPatternBtn);
        aTmpPnl.add(itsAdvanceBtn);

        aLowerPanel.add(aTmpPnl, BorderLayout.EAST);

        // Both tolerance fields take the ion-mode combo's size so they line up in the layout. This
        // works only because the combo's preferred size is set above.
        itsParentIonError.setPreferredSize(itsIonModeComboBox.getPreferredSize());
        itsPeaksErrorTol.setPreferredSize(itsIonModeComboBox.getPreferredSize());

        JPanel aMainSearchParameterPanel = new JPanel();
        aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel,
                        BoxLayout.PAGE_AXIS));

        aSearchParameterPanel.add(aAdductSearchPanel);

        aSearchParameterPanel.add(aChargeSearchPanel);

        JPanel aSelectAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JLabel aLabel = new JLabel(" ");
        aLabel.setPreferredSize(new Dimension(45, 20));
        aSelectAdductPanel.add(aLabel);
        // The select-adduct button belongs to itsOtherAdductPanel, so its enabled state follows
        // setEnableOrDisable.
        aSelectAdductPanel.add(itsOtherAdductPanel.getSelectAdductBtn());
        aSearchParameterPanel.add(aSelectAdductPanel);

        // aSpacerPanel is filled but never added to any container.
        final JPanel aSpacerPanel = new JPanel(new GridLayout(1, 2));
        final Border aBorder = BorderFactory.createEmptyBorder(5, 0, 2, 0);
        aSpacerPanel.setBorder(aBorder);
        aSpacerPanel.add(new JLabel(""));

        aMainSearchParameterPanel.add(aSearchParameterPanel);
        // Stacked top to bottom: template row, search parameters, error tolerances, reducing-end
        // panel, then the substituent checkbox and buttons.
        aSearchPanel.add(aUpperPanel);
        aSearchPanel.add(aMainSearchParameterPanel);
        aSearchPanel.add(aErrTolerancePanel);
        aSearchPanel.add(aRedPanel);
        aSearchPanel.add(aLowerPanel);

        return aSearchPanel;
    }

    /**
     * Creates itsIncludeSubCheckBox, unchecked by default, and returns the panel holding it. This
     * has to run before createSearchPanel, which places the same checkbox.
     */
    private JPanel getSubstituentPanel()
    {
        final JPanel aSubstituentRadioPanel = new JPanel();
        aSubstituentRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
        itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
        aSubstituentRadioPanel.add(itsIncludeSubCheckBox);

        return aSubstituentRadioPanel;
    }

}

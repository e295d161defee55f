package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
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

public class HighThroughputDlg extends PAbstractDlg {
    private FloatField itsParentIonError, itsPeaksErrorTol;   
    private JButton itsAdvanceBtn, itsResetBtn, itsFragPatternBtn;        
    private String itsHelpIndex = "";
    private JComboBox itsIonModeComboBox,itsDerivatizedComboBox,itsReducingEndComboBox,
            itsAdductComboBox;  
    public StandardSearchParameters itsStandardSearchParameters;
    private XMLParameter itsXMLParameter;
    private JComboBox itsProductChargeState;   
    PComboBox itsTemplateCmb;
    private JCheckBox itsIncludeSubCheckBox = null;  
    private JCheckBox itsTemplateChkBox;   
    private boolean itsIsDerivatizedComboBoxChecked=true;   
    private UserDefAdductCombinationPanel itsOtherAdductPanel;
    JRadioButton itsDaRbt = null, itsmDaRbt = null, itsPpmRbt = null, itsPeakErrorDaRbt= null ,
            itsPeakErrormDaRbt = null, itsPeakErrorPpmRbt = null;    
    private JButton itsDefaultBtn;   
    private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
       
    /**
     * Builds the search parameter section of the dialog: the template and adduct rows,
     * the ion mode and derivatisation choices, and the parent and peak error tolerance fields.
     */
    private JPanel createSearchPanel() {
        Dimension aDim = new Dimension(400, 100);      
        Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        JPanel aSearchPanel = new JPanel();
        aSearchPanel.setLayout(new BoxLayout(aSearchPanel, BoxLayout.Y_AXIS));
        aSearchPanel.setBorder(aSearchTitleBorder);
        JPanel aUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aSearchParameterPanel = new JPanel();
        aSearchParameterPanel.setLayout(new BoxLayout(aSearchParameterPanel, BoxLayout.PAGE_AXIS));
        JPanel aSearchParameterLeftPanel = new JPanel();
        aSearchParameterLeftPanel.setLayout(new BoxLayout(aSearchParameterLeftPanel, BoxLayout.LINE_AXIS));
        aSearchParameterLeftPanel.setBorder(BorderFactory.createEmptyBorder(0,3,0,3));
        JPanel aSearchParameterRightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        Border borderL = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,2), aSearchBorder);
        aSearchParameterPanel.setBorder(borderL);
        itsTemplateChkBox = new JCheckBox("Template Name:");
        itsTemplateChkBox.setMnemonic(KeyEvent.VK_T);
        itsTemplateChkBox.setSelected(false);
        // The template combo starts disabled to match the unchecked box. It is enabled only
        // through the item listener below.
        itsTemplateCmb.setEnabled(false);     
        itsTemplateCmb.setPreferredSize(new Dimension(125, 22));
        // A single item means there is only the index-0 entry and no real template, so the
        // checkbox cannot be turned on.
        if (itsTemplateCmb.getItemCount() == 1) {
            itsTemplateChkBox.setEnabled(false);
        }

        itsTemplateChkBox.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent e) {
                if (((JCheckBox) e.getSource()).isSelected()) {
                    itsTemplateCmb.setEnabled(true);
                } else {
                    // Unchecking resets the template to index 0 before disabling, so a disabled
                    // combo never keeps a real template. Index 0 therefore acts as the "no
                    // template" entry.
                    itsTemplateCmb.setSelectedIndex(0);
                    itsTemplateCmb.setEnabled(false);
                }
                // Reset is offered only when a real template (index above 0) is active. Default is
                // offered in every other case, so exactly one of the two buttons is enabled.
                boolean aIsEnabled = itsTemplateChkBox.isSelected() && itsTemplateCmb.getSelectedIndex() > 0;
                itsResetBtn.setEnabled(aIsEnabled);
                itsDefaultBtn.setEnabled(!aIsEnabled);

            }
        });
        aUpperPanel.add(itsTemplateChkBox);        
        aUpperPanel.add(itsTemplateCmb);
        JLabel aNameLabel=new JLabel("      ");
        aUpperPanel.add(aNameLabel);

        aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);       
        itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
        itsAdductComboBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent ie) {
                // Metal and ammonium adducts and the multiple-adduct choice force positive ion
                // mode and lock it. Formate forces negative mode. Any other adduct unlocks the
                // choice again. The match is by displayed text, ignoring case, so renaming an item
                // in the adduct list silently drops it into the unlocked branch.
                if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") 
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }else if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207B )")){
                    itsIonModeComboBox.setSelectedItem("Negative");
                    itsIonModeComboBox.setEnabled(false);               
                }else {
                    itsIonModeComboBox.setEnabled(true);
                }  
                
                // With multiple adducts the extra adduct panel is enabled and the product charge
                // state is reset to its first entry and locked. Any other adduct unlocks the
                // charge state but leaves whatever value was chosen.
                if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")){
                    itsOtherAdductPanel.setEnableOrDisable(true);
                    itsProductChargeState.setSelectedIndex(0);
                    itsProductChargeState.setEnabled(false);
                }else{
                    itsOtherAdductPanel.setEnableOrDisable(false);
                    itsProductChargeState.setEnabled(true);
                }
                // The panel is told of every selection change, including the deselect event that
                // an item listener also receives.
                itsOtherAdductPanel.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
            }
        });
        aNameLabel.setLabelFor(itsAdductComboBox);        
        itsIonModeComboBox.setPreferredSize(new Dimension(80, 22));
        itsIonModeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
            }
        });
        
        JPanel aAdductPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aAdductPanel.add(aNameLabel);
        aAdductPanel.add(itsAdductComboBox);
        
        aSearchParameterRightPanel.add(aAdductPanel);
        
        JPanel aOtherAdductsPanel = new JPanel();
        aOtherAdductsPanel.setLayout(new BoxLayout(aOtherAdductsPanel, BoxLayout.LINE_AXIS));         
        aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS").trim()+"   ");        
        aNameLabel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 1));        
        aOtherAdductsPanel.add(aNameLabel);       
        aOtherAdductsPanel.add(itsOtherAdductPanel);
        aOtherAdductsPanel.setBorder(BorderFactory.createEmptyBorder(4,0, 3,0));
        
        aSearchParameterLeftPanel.add(aOtherAdductsPanel);
       
        aNameLabel = new JLabel("               "+MenuBundle.getValue("HIGH_ION_MODE") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        aNameLabel.setLabelFor(itsIonModeComboBox);
        
        JPanel aIonModePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aIonModePanel.add(aNameLabel);
        aIonModePanel.add(itsIonModeComboBox);
        
        aSearchParameterRightPanel.add(aIonModePanel);
        
        JPanel aTmpPnl;
        Border aErrToleranceBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        aSearchTitleBorder = BorderFactory.createTitledBorder(aErrToleranceBorder, MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        JPanel aErrTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));    
        aErrTolerancePanel.setBorder(aSearchTitleBorder);
        JPanel aSearchTextPanel = new JPanel();
        aSearchTextPanel.setLayout(new BoxLayout(aSearchTextPanel, BoxLayout.Y_AXIS));

        JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP") + ":");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
        aSearchLabelPanel.add(aNameLabel);
 
        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);
        JPanel aRadioTextPanel = new JPanel();
       
        itsDaRbt = new JRadioButton("Da");
        itsmDaRbt= new JRadioButton("mDa");
        itsPpmRbt = new JRadioButton("ppm");
        // Da is the default unit for both tolerances until the user picks another.
        itsDaRbt.setSelected(true);

        ButtonGroup aTolButtonGroup = new ButtonGroup();
        aTolButtonGroup.add(itsDaRbt);
        aTolButtonGroup.add(itsmDaRbt);
        aTolButtonGroup.add(itsPpmRbt);
        // Both unit groups share one listener and are told apart only by their action commands.
        // The peak group uses a "Peak" prefix so its commands never collide with the parent-ion
        // ones.
        itsDaRbt.addActionListener(itsBtnListener);
        itsmDaRbt.addActionListener(itsBtnListener);
        itsPpmRbt.addActionListener(itsBtnListener);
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
        
        JLabel aNameLabel_Dervatisation = new JLabel("                "+MenuBundle.getValue("DERIVATISATION")+":");
        aNameLabel_Dervatisation.setDisplayedMnemonic(KeyEvent.VK_E);
        
        // The derivatisation combo is created here rather than taken from a field set elsewhere.
        // Its action listener must be attached before the first setToolTipText below, or that
        // tooltip would not reflect later changes.
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());                
        itsDerivatizedComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {                
                itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());     
                // Selection index 2 narrows the reducing-end choices to a fixed subset and clears
                // the derivatised flag. Indices 1 and 0 set it back to true, so reordering the
                // derivatisation list changes which branch runs.
                if (itsDerivatizedComboBox.getSelectedIndex()==2){
                    itsIsDerivatizedComboBoxChecked=false;
                    // Items must be removed before refilling, otherwise the subset would be
                    // appended after the full list left by an earlier choice.
                    itsReducingEndComboBox.removeAllItems();
                    for (int i = 0; i <=2; i++) {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i).toString());
                    }                  
                  // The reducing-end list is built from fixed positions: the first three entries,
                  // then the entries sixth, fourth and last from the end. With a 10-entry list
                  // this picks indices 0, 1, 2, 4, 6 and 9. Fewer than six entries makes the
                  // size-6 index negative and throws, so the list must keep at least six entries
                  // in this order.
                  itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-6).toString());
                  itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-4).toString());
                  itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-1).toString());
                  updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                // Index 1 restores the full reducing-end list. Index 0 leaves the current list
                // untouched, so after index 2 then index 0 the narrowed subset stays in place.
                if (itsDerivatizedComboBox.getSelectedIndex()==1) {  
                    itsIsDerivatizedComboBoxChecked=true;
                        itsReducingEndComboBox.removeAllItems();                       
                        for (int i = 0; i < itsXMLParameter.getReducingTerminalList().size(); i++) {
                            itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i));
                        }
                        // This entry is dropped from the full list unless one of the two server
                        // flags is set. The value removed is looked up by its bundle text, so it
                        // must match the text stored in the reducing-terminal list.
                        if (!ServerInfo.isEE && !ServerInfo.isTMT) {
                            itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
                        }
                        updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                } 
                if (itsDerivatizedComboBox.getSelectedIndex()==0){
                    itsIsDerivatizedComboBoxChecked=true;                    
                    updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                // Focus returns to the combo after the reducing-end list is rebuilt.
                itsDerivatizedComboBox.requestFocus();
            }
        });
        itsDerivatizedComboBox.setPreferredSize(new Dimension(100, 22));
        itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());        
        aNameLabel_Dervatisation.setLabelFor(itsDerivatizedComboBox);
        aTmpPnl = new JPanel(new BorderLayout());        
        aTmpPnl.add(itsDerivatizedComboBox, BorderLayout.WEST);
        aTmpPnl.add(new JLabel("                   "));
        
        aNameLabel = new JLabel("            "+MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim() );
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_K);
        aSearchLabelPanel.add(aNameLabel);
        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);
        JPanel aPeakErrorRadioTextPanel = new JPanel();
       
        itsPeakErrorDaRbt = new JRadioButton("Da");
        itsPeakErrormDaRbt= new JRadioButton("mDa");
        itsPeakErrorPpmRbt = new JRadioButton("ppm");
        itsPeakErrorDaRbt.setSelected(true);

        ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
        aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);
        itsPeakErrorDaRbt.addActionListener(itsBtnListener);
        itsPeakErrormDaRbt.addActionListener(itsBtnListener);
        itsPeakErrorPpmRbt.addActionListener(itsBtnListener);
        itsPeakErrorDaRbt.setActionCommand("PeakDa");
        itsPeakErrormDaRbt.setActionCommand("PeakmDa");
        itsPeakErrorPpmRbt.setActionCommand("Peakppm");

        aPeakErrorRadioTextPanel.add(itsPeaksErrorTol);
        aPeakErrorRadioTextPanel.add(itsPeakErrorDaRbt);
        aPeakErrorRadioTextPanel.add(itsPeakErrormDaRbt);
        aPeakErrorRadioTextPanel.add(itsPeakErrorPpmRbt);
        aTmpPnl.add(aPeakErrorRadioTextPanel, BorderLayout.CENTER);
        aNameLabel.setLabelFor(itsPeaksErrorTol);       
        aSearchLabelPanel.add(aTmpPnl);
        aTmpPnl = new JPanel(new BorderLayout());  
        aTmpPnl.add(new JLabel(" "), BorderLayout.WEST);   
        aSearchLabelPanel.add(aTmpPnl);
        
        aNameLabel = new JLabel("     "+MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);  
        aNameLabel.setLabelFor(itsProductChargeState);
        JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aProductChargeStatePanel.add(aNameLabel);
        itsProductChargeState.setPreferredSize(new Dimension(160, 22));
        aProductChargeStatePanel.add(itsProductChargeState);  
        aSearchParameterLeftPanel.add(aProductChargeStatePanel);
        aSearchParameterLeftPanel.add(Box.createHorizontalStrut(85));
        
        JPanel aDerivatizedComboPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDerivatizedComboPanel.add(aNameLabel_Dervatisation);
        aDerivatizedComboPanel.add(itsDerivatizedComboBox);
        aSearchParameterRightPanel.add(aDerivatizedComboPanel);
        
        aSearchTextPanel.add(aSearchLabelPanel);
        // Negative insets pull the tolerance rows tighter against the titled border.
        aSearchTextPanel.setBorder(BorderFactory.createEmptyBorder(-8, 0, -5, 0));
        aErrTolerancePanel.add(aSearchTextPanel);
       
        JPanel aRedPanel = createRedPanel();       
        JPanel aLowerPanel = new JPanel(new BorderLayout());
     
        aLowerPanel.add(itsIncludeSubCheckBox, BorderLayout.WEST);
        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTmpPnl.add(itsDefaultBtn);  
        aTmpPnl.add(itsResetBtn);      
        aTmpPnl.add(new JLabel("\t"));  
        aTmpPnl.add(itsFragPatternBtn);  
        aTmpPnl.add(itsAdvanceBtn);
        aLowerPanel.add(aTmpPnl, BorderLayout.EAST);  
        
        // Both tolerance fields take the ion-mode combo's preferred size, so they line up with the
        // 80x22 combo set above. This must run after that size is set.
        itsParentIonError.setPreferredSize(itsIonModeComboBox.getPreferredSize());
        itsPeaksErrorTol.setPreferredSize(itsIonModeComboBox.getPreferredSize());
        JPanel aMainSearchParameterPanel = new JPanel();
        aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel, BoxLayout.PAGE_AXIS));
        aSearchParameterPanel.add(aSearchParameterRightPanel);     
        aSearchParameterPanel.add(aSearchParameterLeftPanel);  
        JPanel aSelectAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel=new JLabel(" ");
        aLabel.setPreferredSize(new Dimension(45, 20));
        aSelectAdductPanel.add(aLabel);
        aSelectAdductPanel.add(itsOtherAdductPanel.getSelectAdductBtn());
        aSelectAdductPanel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));  
        aSearchParameterPanel.add(aSelectAdductPanel);  
        JPanel aPanel=new JPanel(new GridLayout(1,2));
        Border aBorder=BorderFactory.createEmptyBorder(5, 0, 2, 0);
        aPanel.setBorder(aBorder);       
        aPanel.add(new JLabel(""));    
        aMainSearchParameterPanel.add(aSearchParameterPanel);
        
        aUpperPanel.setBorder(BorderFactory.createEmptyBorder(0, -6, 0, 0));
        aSearchPanel.add(aUpperPanel);
        aSearchPanel.add(aMainSearchParameterPanel);
        aSearchPanel.add(aErrTolerancePanel);
        aSearchPanel.add(aRedPanel);
        aSearchPanel.add(createModifiedCarbohydrateResiduePanel());
        // The retention-time custom database section exists only on this server type. If building
        // it fails, the error is printed and the dialog opens without that section, leaving the
        // field null.
        if(ServerInfo.isEE){
            try {
                // This flag is declared but not passed on. The third constructor argument is given
                // directly as true.
                boolean isHTP_GPQASearch=true;
                itsRetentionTimeCustomDBSearchPanel = new RetentionTimeCustomDBSearchPanel(itsStandardSearchParameters,null, true,  
                itsParentFrame, itsHelpIndex);
                itsRetentionTimeCustomDBSearchPanel.setCustomDBList(ManagerFactory.getGalmetiaManager().getCustomDBParamList());
                aSearchPanel.add(itsRetentionTimeCustomDBSearchPanel);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        
        // The lower button row is added last so it stays at the bottom below any optional section.
        aSearchPanel.add(aLowerPanel);
        return aSearchPanel;
    }
     
}

package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LoadThermoRAWScanDialog extends PAbstractDlg {

    private JButton itsLoadScanButton;
    private JButton itsSelectAllButton;
    private JButton itsCancelButton;
    private boolean isStructNodeSel = false;
    private List itsTablesList;
    private JTabbedPane itsTabbedPane;
    private boolean isGlycoPeptideCase;
    private boolean[] itsIsSelectAll;
    private JButton itsApplyButton;

    private IntegerField itsChargedStateTextFld;
    private JLabel itsChargeStateLbl;
    private JLabel itsPrecsrIonLbl;	 
    private FloatField itsPrecursorIonTxtFld;

    private JComboBox[] itsMsTypeComboList;
    private JRadioButton[] itsShowOnlyRadioBtnList;
    private JComboBox itsMSTypeCombo;
    private JRadioButton itsShowOnlyRBTActual;
    private JComboBox[] itsProfileModeComboList;
    private JComboBox itsProfileModeCombo;
    private JRadioButton[] itsProfileModeRBtnList;
    private JRadioButton itsProfileModeRbt;
    private JRadioButton[] itsCentroidModeRBtnList;
    private JRadioButton itsCentroidModeRbt;
    private FloatField[] itsPeakWidthTxtFieldList;
    private FloatField itsPeakWidthTxtField;
    private JCheckBox itsLoadPeakTopsCheckBox;
    private JCheckBox[] itsLoadPeakTopsCheckBoxList;
    private JCheckBox itsIdentifyMonoisotopeCheckBox;
    private JCheckBox[] itsIdentifyMonoisotopeCheckBoxList;
    private JLabel itsToleranceLabel;
    private JLabel[] itsToleranceLabelList;
    private DoubleField itsToleranceDoubleField;
    private DoubleField[] itsToleranceDoubleFieldList;
    private int itsPreviousSelectedTabIndex = -1;
    private JButton itsSelectAllScansProfileButton;

    class LoadScanTabbedPaneListener implements ChangeListener {

        public void stateChanged(ChangeEvent changeEvent) {
            // Tolerance is checked only in the plain case, and only after a first tab change has
            // set itsPreviousSelectedTabIndex. At this point itsToleranceDoubleField still belongs
            // to the tab being left. An empty value or a lone "." counts as missing.
            if(!isGlycoPeptideCase && !isStructNodeSel && itsPreviousSelectedTabIndex != -1 && itsIdentifyMonoisotopeCheckBox.isSelected()) {
                String aToleranceValue = itsToleranceDoubleField.getText(); 
                if(aToleranceValue.length() == 0 || aToleranceValue.equals(".")) {
                    ((JTabbedPane)changeEvent.getSource()).setSelectedIndex(itsPreviousSelectedTabIndex);
                    itsToleranceDoubleField.validateText();                    
                    return;
                }                                    
                // This parses as float while the bounds are compared as double. A value right at a
                // limit may therefore differ slightly after widening.
                float aToleranceFloatValue = Float.parseFloat(aToleranceValue);
                // An out-of-range tolerance blocks the tab switch the same way an empty one does.
                // validateText then gives the field's own feedback.
                if(aToleranceFloatValue < itsToleranceDoubleField.getMinimumValue() || aToleranceFloatValue > itsToleranceDoubleField.getMaximumValue()) {
                    ((JTabbedPane)changeEvent.getSource()).setSelectedIndex(itsPreviousSelectedTabIndex);
                    itsToleranceDoubleField.validateText();  
                    return;
                }
            }
            // Every per-tab array is indexed by the tab index. Each one must hold one entry per
            // tab, in tab order.
            itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsProfileModeRbt = itsProfileModeRBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsProfileModeCombo = itsProfileModeComboList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsCentroidModeRbt = itsCentroidModeRBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsPeakWidthTxtField = itsPeakWidthTxtFieldList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            // Listeners are added to the new tab's controls on every selection, including tabs
            // that were already visited.
            itsProfileModeRbt.addActionListener(itsBtnListener);
            itsCentroidModeRbt.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox = itsLoadPeakTopsCheckBoxList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsProfileModeCombo.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener);
            itsMSTypeCombo.addActionListener(itsBtnListener);
            // The monoisotope and tolerance arrays are used only in the plain case. In the
            // glycopeptide and structure-node cases they are not read.
            if(!isGlycoPeptideCase && !isStructNodeSel) {
                itsIdentifyMonoisotopeCheckBox = itsIdentifyMonoisotopeCheckBoxList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
                itsIdentifyMonoisotopeCheckBox.addActionListener(itsBtnListener);
                itsToleranceLabel = itsToleranceLabelList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
                itsToleranceDoubleField = itsToleranceDoubleFieldList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            }
            // itsIsSelectAll may be null. In that case the button label is left as it is.
            if (itsIsSelectAll != null && (isGlycoPeptideCase ||isStructNodeSel) ) {
                // In the glycopeptide or structure-node case, label the button by whether all rows of the selected tab are selected.
                if(itsIsSelectAll[itsTabbedPane.getSelectedIndex()]) {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);   
                }
            }
            // This is reached only when the tolerance check passed or was skipped. A rejected
            // switch therefore never overwrites the last valid tab.
            itsPreviousSelectedTabIndex =((JTabbedPane)changeEvent.getSource()).getSelectedIndex();
        }    
    }

    private JPanel createTopPanel() {

        GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));

        try {
            Dimension aTxtFldDimension = new Dimension(70, 20);                 

            itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
            itsApplyButton.setMnemonic(KeyEvent.VK_Y);
            itsApplyButton.addActionListener(itsBtnListener);
            itsApplyButton.setPreferredSize(aTxtFldDimension);

            // The lower bounds come from GlycoPeptideSearchParameters defaults. The text is
            // cleared below so that an empty field means "not entered".
            itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(), Integer.MAX_VALUE,
                    Integer.MAX_VALUE, false);
            itsChargedStateTextFld.setText("");			
            itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);		
            		
            // The precursor m/z range is also taken from the search-parameter defaults.
            itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(), aGSParam.getMYZ_min(),
                    aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
            itsPrecursorIonTxtFld.setText(""); 
            itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);
           
            itsPrecsrIonLbl = new JLabel( "<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
            itsPrecsrIonLbl.setDisplayedMnemonic('M');
            itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);
			
            itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
            itsChargeStateLbl.setDisplayedMnemonic('G');
            itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);
            
            JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));
            JPanel aPrecIonTxtFldPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));  
            aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
            aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
            aTxtPanel.add(aPrecIonTxtFldPanel);

            JPanel aChargeStateTxtFldPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
            aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8, 20)));
            aChargeStateTxtFldPanel.add(itsChargeStateLbl);
            aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
            aTxtPanel.add(aChargeStateTxtFldPanel);
            
            JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aBTNPanel.add(itsApplyButton);
            aTxtPanel.add(aBTNPanel);
			
            aPanel.add(aTxtPanel, BorderLayout.WEST);
            aPanel.add(Box.createRigidArea(aTxtFldDimension), BorderLayout.CENTER);

        } catch (Exception theExc) {
            theExc.printStackTrace();
        }
        return aPanel;
    }


    /**
     * When isForResetBtn is true, columns 2 to 4 are restored from the saved copies in columns 10
     * to 12. Otherwise the entered m/z and charge state fill only the blank rows of the selected
     * tab's table.
     */
    private void resetTableModel(boolean isForResetBtn) {
        // A zero value means "not entered". The fill loop below skips a column whose value stayed
        // 0.
        double aPreIonMz = 0.0;  
        int aCState = 0;
        String aPIMz = "";
        String aChargeState = "";

        if(!isForResetBtn) {
            aPIMz =  itsPrecursorIonTxtFld.getText();
            aChargeState = itsChargedStateTextFld.getText();

            try {
                // A charge below 1 is rejected here with a message. A non-numeric entry makes
                // parseInt throw, which is only printed, so validateText below has the final say.
                if(aChargeState.length() > 0 && Integer.parseInt(aChargeState) < 1 ) {
                    JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsChargedStateTextFld.requestFocus();
                    return;
                }

            }catch(Exception theE) {
                theE.printStackTrace();
            }


            // Nothing happens when both fields are empty. Either field that is filled must pass
            // its own validation.
            if (aPIMz.length() == 0 && aChargeState.length() == 0) {
                return;
            } else if(aPIMz.length() > 0 && !itsPrecursorIonTxtFld.validateText()) {
                return;
            } else if(aChargeState.length() > 0 && !itsChargedStateTextFld.validateText()) {
                return;
            }

            if(aPIMz.length() > 0) {
                aPreIonMz = Double.parseDouble(aPIMz);
            }
            if(aChargeState.length() > 0) {
                aCState = Integer.parseInt(aChargeState);
            }
        }
      		
        int aSelIndex = itsTabbedPane.getSelectedIndex();		
        JTable aScanTable = (JTable)(itsTablesList.get(aSelIndex));
        // A cell still being edited is committed first. Otherwise its pending text would be read,
        // or lost, by the loop below.
        updateCellEditedValue_IfAny(aScanTable);

        for(int aI = 0; aI < aScanTable.getModel().getRowCount(); aI++) {
            if(!isForResetBtn) {
                String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 2).toString();
                // Rows that already have a precursor m/z are kept. The raw field text is written,
                // not the parsed number.
                if(aDefPreIonMz.trim().length() < 1 && aPreIonMz != 0.0) {
                    aScanTable.getModel().setValueAt(aPIMz + "", aI, 2);
                }
				

                String aDefChargeSt = aScanTable.getModel().getValueAt(aI, 4).toString();
                // The entered charge state goes into both column 4 and column 3, so both agree for
                // filled rows.
                if(aDefChargeSt.trim().length() < 1 && aCState != 0) {
                    aScanTable.getModel().setValueAt(aChargeState + "", aI, 4);
                    aScanTable.getModel().setValueAt(aChargeState + "", aI, 3);
                }
            } else {
                // Columns 10, 11 and 12 hold the default m/z, charge-state list and charge state.
                // They are copied back into columns 2, 3 and 4.
                String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 10).toString();
                String aDefChargeStListStr = aScanTable.getModel().getValueAt(aI, 11).toString();
                String aDefChargeSt = aScanTable.getModel().getValueAt(aI, 12).toString();
                aScanTable.getModel().setValueAt(aDefChargeSt, aI, 4);
                aScanTable.getModel().setValueAt(aDefChargeStListStr, aI, 3);
                aScanTable.getModel().setValueAt(aDefPreIonMz, aI, 2);
            }	
        }
		
        ((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
    }


    /**
     * Header sorting is set up only in the plain case. Column reordering is turned off there, so
     * the header column indices stay equal to the model columns.
     */
    public void setTableHeaderProperties(JTable theTable) {

        if (!isGlycoPeptideCase && !isStructNodeSel) {

            theTable.getTableHeader().setReorderingAllowed(false);
            ((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
            SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();

            for(int i = 0; i < theTable.getModel().getColumnCount(); i++) {
               if (i != 3) {  // Column 3 keeps its default header renderer
                  theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
                  aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
               }
           }
        }
    }


    private JPanel createOKCancelButtonPanel() {
        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
        itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
        itsLoadScanButton.addActionListener(itsBtnListener);

        itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
        itsCancelButton.setMnemonic(KeyEvent.VK_C);
        itsCancelButton.addActionListener(itsBtnListener);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));

        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(itsLoadScanButton);
        aTempPanel.add(itsCancelButton);
        itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
        itsHelpBtn.addActionListener(itsBtnListener);
        itsHelpBtn.setMnemonic(KeyEvent.VK_H);
        itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
        aTempPanel.add(itsHelpBtn);
        
        // This button is created only in the plain case when there are at least two tabs, so
        // itsTabbedPane must already be filled. Otherwise itsSelectAllScansProfileButton stays
        // null.
        if(!isGlycoPeptideCase  && !isStructNodeSel  && itsTabbedPane.getTabCount() > 1) {
      
            itsSelectAllScansProfileButton = new JButton(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
            // The action command is the localized label text. The listener has to compare against
            // the same bundle value.
            itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
            itsSelectAllScansProfileButton.addActionListener(itsBtnListener);

            JPanel aLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aLeftPanel.add(itsSelectAllScansProfileButton);
            aButtonPanel.add(aLeftPanel);
        } 
        aButtonPanel.add(aTempPanel);
        return aButtonPanel;
    }
}

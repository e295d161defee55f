package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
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

public class LoadThermoRAWScanDialog extends PAbstractDlg{

    private boolean[] itsIsSelectAll;
    private JButton itsApplyButton;
    private IntegerField itsChargedStateTextFld;
    private JLabel itsChargeStateLbl;
    private JLabel itsPrecsrIonLbl;
    private FloatField itsPrecursorIonTxtFld;
    private JComboBox[]  itsMsTypeComboList;
    private JRadioButton[] itsShowOnlyRadioBtnList;
    private JComboBox itsMSTypeCombo;
    private JRadioButton itsShowOnlyRBTActual;
    private JComboBox[] itsProfileModeComboList;
    private JComboBox itsProfileModeCombo;
    private JRadioButton[] itsProfileModeRBtnList;
    private JRadioButton itsProfileModeRbt;
    private JRadioButton[] itsCentroidModeRBtnList;
    private JRadioButton itsCentroidModeRbt;
    private JCheckBox itsLoadPeakTopsCheckBox;
    private JCheckBox[] itsLoadPeakTopsCheckBoxList;

    private int itsPreviousSelectedTabIndex = -1;

    /* Buttons */
    private JButton itsLoadScanButton;
    private JButton itsSelectAllButton;
    private JButton itsCancelButton;
    private JButton itsSelectAllScansProfileButton;
    private JButton itsSpecifyRangeForAllProfileButton;

    private PrecursorMzCorrectionPanel precursorMzCorrectionPanel;

    private boolean isStructNodeSel = false;

    private List itsTablesList;

    private JTabbedPane itsTabbedPane;

    private boolean isGlycoPeptideCase;

    class LoadScanTabbedPaneListener implements ChangeListener{

        @Override
        public void stateChanged(ChangeEvent e) {

            // The selected tab index picks the matching entry from each per-tab control array, so
            // every array must hold one entry per tab in the same order as the tabs.
            itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsProfileModeRbt = itsProfileModeRBtnList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsProfileModeCombo = itsProfileModeComboList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsCentroidModeRbt = itsCentroidModeRBtnList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            //Add Action Listeners
            itsProfileModeRbt.addActionListener(itsBtnListener);
            itsCentroidModeRbt.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox = itsLoadPeakTopsCheckBoxList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsProfileModeCombo.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener);
            itsMSTypeCombo.addActionListener(itsBtnListener);
            // The select-all flags exist only for the glycopeptide and structure-node cases; in
            // other cases the button text is left alone.
            if( itsIsSelectAll != null && ( isGlycoPeptideCase || isStructNodeSel )) {
                // Each tab keeps its own select-all state, so when the tab changes the button must
                // be relabelled to match the new tab.
                if( itsIsSelectAll[itsTabbedPane.getSelectedIndex()] ) {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                }
            }
            // Saved after the per-tab controls are switched, so it always holds the tab that is
            // now shown.
            itsPreviousSelectedTabIndex = ((JTabbedPane)e.getSource()).getSelectedIndex();
        }
    }

    private JPanel createTopPanel(){

        final GlycoPeptideSearchParameters aGSParam
                = new GlycoPeptideSearchParameters();
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));
        try{
            Dimension aTxtFldDimension = new Dimension(70,20);
            itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
            itsApplyButton.setMnemonic(KeyEvent.VK_Y);
            itsApplyButton.addActionListener(itsBtnListener);
            itsApplyButton.setPreferredSize(aTxtFldDimension);

            // The minimum charge comes from default search parameters and the field has no real
            // upper limit; it starts blank so an empty field means no charge was entered.
            itsChargedStateTextFld
                    = new IntegerField(aGSParam.getChargeStateMin(),
                            aGSParam.getChargeStateMin(),               
                            Integer.MAX_VALUE, Integer.MAX_VALUE, false);
            itsChargedStateTextFld.setText("");
            itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

            // The m/z bounds come from default search parameters, and 8 is passed as the last
            // argument; the field starts blank, which means no value was entered.
            itsPrecursorIonTxtFld
                    = new FloatField(aGSParam.getMYZ_min(),
                            aGSParam.getMYZ_min(),                                
                            aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
            itsPrecursorIonTxtFld.setText("");
            itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

            itsPrecsrIonLbl = new JLabel("<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") +  ":");
            itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
            itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

            itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
            itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
            itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

            JPanel aTxtPanel = new JPanel(new GridLayout(1,3));
            JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
            aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
            aTxtPanel.add(aPrecIonTxtFldPanel);

            JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8,20)));
            aChargeStateTxtFldPanel.add(itsChargeStateLbl);
            aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
            aTxtPanel.add(aChargeStateTxtFldPanel);

            JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aBTNPanel.add(itsApplyButton);
            aTxtPanel.add(aBTNPanel);

            aPanel.add(aTxtPanel, BorderLayout.WEST);
            aPanel.add(Box.createRigidArea(aTxtFldDimension), BorderLayout.CENTER);
        }catch(Exception theExc){
            theExc.printStackTrace();
        }
        return aPanel;
    }

    /**
     * Fills empty precursor m/z and charge state cells of the selected table with the
     * entered values, or restores the default values when called for the reset button.
     */
    private void resetTableModel(boolean isForResetBtn) {
        String aDefPreIonMz;
        String aDefChargeStListStr;
        String aDefChargeSt;

        double aPreIonMz = 0.0;
        int aCState = 0;

        String aPIMz = "";
        String aChargeState = "";

        if( !isForResetBtn) {
            aPIMz = itsPrecursorIonTxtFld.getText();
            aChargeState = itsChargedStateTextFld.getText();
            try{
                // Charge states below 1 are refused with a message and the dialog stays open with
                // focus on the field; a text that fails to parse is only printed here and is
                // caught later by validateText.
                if( (aChargeState.length() > 0) && (Integer.parseInt(aChargeState) < 1) ){
                    JOptionPane.showMessageDialog(this,MSGBundle.getValue("INVALID_CHARGE_STATE"),
                                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsChargedStateTextFld.requestFocus();
                    return;
                }
            }catch(Exception theE){
                theE.printStackTrace();
            }

            // With both fields empty there is nothing to fill in, so the table is left as it is.
            if( (aPIMz.length() == 0) && (aChargeState.length() == 0) ){
                return;
            }
            // An entry that fails validation stops the whole apply, so neither value is written.
            if( (aPIMz.length() > 0) && (!itsPrecursorIonTxtFld.validateText())){
                return;
            }
            if( (aChargeState.length() > 0) && (!itsChargedStateTextFld.validateText()) ){
                return;
            }
            if (aPIMz.length() > 0){
                aPreIonMz = Double.parseDouble(aPIMz);
            }

            if (aChargeState.length() > 0) {
                aCState = Integer.parseInt(aChargeState);
            }
        }

        int aSelIndex = itsTabbedPane.getSelectedIndex();
        JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
        // Commits any cell still being edited first, so its value is read below instead of being
        // lost.
        updateCellEditedValue_IfAny( aScanTable ); // Update the values that are edited in the table

        // Columns: 2 precursor m/z, 3 charge state list, 4 charge state, 10-12 their defaults
        for( int aI=0; aI < aScanTable.getModel().getRowCount(); aI++ ) {
            if( !isForResetBtn ) {
                aDefPreIonMz = aScanTable.getModel().getValueAt( aI, 2 ).toString();
                // Only blank cells are filled, so values typed into a row are kept; an m/z that
                // parses to 0.0 fills nothing.
                if(( aDefPreIonMz.trim().length() < 1 ) && ( aPreIonMz != 0.0 )) {
                    aScanTable.getModel().setValueAt( "" + aPIMz, aI, 2 );
                }
                aDefChargeSt = aScanTable.getModel().getValueAt( aI, 4 ).toString();
                if(( aDefChargeSt.trim().length() < 1 ) && ( aCState != 0 )) {
                    // The charge is written to both the charge state column and the charge state
                    // list column, so the two agree for that row.
                    aScanTable.getModel().setValueAt( "" + aChargeState, aI, 4 );
                    aScanTable.getModel().setValueAt( "" + aChargeState, aI, 3 );
                }
                // The apply path must not fall into the reset code below.
                continue;
            }

            // Reset copies the default columns 10 to 12 back into columns 2 to 4 on every row,
            // which also overwrites values the user entered.
            aDefPreIonMz = aScanTable.getModel().getValueAt( aI, 10 ).toString();
            aDefChargeStListStr = aScanTable.getModel().getValueAt( aI, 11 ).toString();
            aDefChargeSt = aScanTable.getModel().getValueAt( aI, 12 ).toString();

            aScanTable.getModel().setValueAt( aDefChargeSt, aI, 4 );
            aScanTable.getModel().setValueAt( aDefChargeStListStr, aI, 3 );
            aScanTable.getModel().setValueAt( aDefPreIonMz, aI, 2 );

        } // End of For loop

        ((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
    }

    /**
     * Sets table's header properties.
     *
     * Applicable for Non-GylcoPeptideCase
     * @param theTable
     */
    public void setTableHeaderProperties(JTable theTable) {

        // Header sorting is set up only for the plain case; the glycopeptide and structure-node
        // tables keep their default headers.
        if( isGlycoPeptideCase || isStructNodeSel ) return;

        theTable.getTableHeader().setReorderingAllowed(false);
        // Header sorting
        ((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
        SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();
        for( int i=0; i < theTable.getModel().getColumnCount(); i++ ) {
            // Column 3, the charge state list, gets no sort renderer or arrow images.
            if( i == 3 ) continue;
            theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        }
    }

    /**
     * Creates the bottom button panel.
     * @return
     */
    private JPanel createOKCancelButtonPanel(){
        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
        itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
        itsLoadScanButton.addActionListener(itsBtnListener);

        itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
        itsCancelButton.setMnemonic(KeyEvent.VK_C);
        itsCancelButton.addActionListener(itsBtnListener);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.X_AXIS));
        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(itsLoadScanButton);
        aTempPanel.add(itsCancelButton);
        itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
        itsHelpBtn.addActionListener(itsBtnListener);
        itsHelpBtn.setMnemonic(KeyEvent.VK_H);
        // Made the same size as Cancel so the bottom buttons line up.
        itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
        aTempPanel.add(itsHelpBtn);

        JPanel aLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));        
        // The buttons that act on all profiles are shown only when there is more than one tab; the
        // m/z correction panel is shown in both plain cases. This reads itsTabbedPane, so the tabs
        // must exist before this panel is built.
        if( !isGlycoPeptideCase && !isStructNodeSel && ((itsTabbedPane.getTabCount()) > 1 )){
            itsSelectAllScansProfileButton = new JButton(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));        	
            itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
            itsSelectAllScansProfileButton.addActionListener(itsBtnListener);
            aLeftPanel.add(itsSelectAllScansProfileButton);

            itsSpecifyRangeForAllProfileButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE_FOR_ALL_PROFILES"));
            itsSpecifyRangeForAllProfileButton.addActionListener(itsBtnListener);
            aLeftPanel.add(itsSpecifyRangeForAllProfileButton);
            aLeftPanel.add(precursorMzCorrectionPanel);
        }else if( !isGlycoPeptideCase && !isStructNodeSel ){
        	aLeftPanel.add(precursorMzCorrectionPanel);
        }
        
        aButtonPanel.add(aLeftPanel);
        aButtonPanel.add(aTempPanel);
        return aButtonPanel;
    }
    
}

package com.braderen.glycomics.gui;

import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class LoadThermoRAWScanDialog extends PAbstractDlg {

    private TopFrame itsTopFrame;

    private javax.swing.JButton			itsSelectAllButton;
    private JTable 						itsScanTable;

    private boolean						isStructNodeSel = false;

    private List		itsScanFilePathList;
    private List		itsSelFileNameList;
    private JTabbedPane				itsTabbedPane;

    private boolean 	isGlycoPeptideCase;
    private String      itsFileType;

    private int			itsMSType = 2;

    private JComboBox[]							itsMsTypeComboList;
    private JRadioButton[]						itsShowOnlyRadioBtnList;
    private JComboBox							itsMSTypeCombo;
    private JRadioButton						itsShowOnlyRBTActual;

    private JComboBox[]							itsProfileModeComboList;
    private JComboBox							itsProfileModeCombo;

    private JRadioButton[]						itsProfileModeRBtnList;
    private JRadioButton						itsProfileModeRbt;

    private JRadioButton[]						itsCentroidModeRBtnList;
    private JRadioButton						itsCentroidModeRbt;

    private JCheckBox							itsLoadPeakTopsCheckBox;
    private JCheckBox[]							itsLoadPeakTopsCheckBoxList;

    private JLabel[]							itsToleranceLabelList;
    private DoubleField[]						itsToleranceDoubleFieldList;

    private JCheckBox							itsLCMSPeakDetectionCheckBox;
    private JButton								itsLCMSPeakDetectionButton;
    private Map									itsLCMSBeforeFileLoadingObjectMap = new HashMap();
    private java.util.List						itsLCMSCheckBoxList = new ArrayList();
    private java.util.List						itsLCMSButtonList = new ArrayList();

    private List								itsShowOnlyRadioButtonList = new ArrayList();
    private List								itsShowAllRadioButtonList = new ArrayList();
    private List								itsTemplateNamesList;
    private JLabel								itsPolarityLblList[];


    private JPanel createTabSpecificBtnPanel(int theTabNo) {
        //Tolerance
        JLabel aToleranceLabel = new JLabel(MenuBundle.getValue("TOLERANCE_LBL")+" "+MenuBundle.getValue("PLUS_MINUS"));
        aToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        aToleranceLabel.setEnabled(false);
        DoubleField aToleranceDoubleField = null;
        try {
            // The tolerance field defaults to 0.005 with range 0.0 to 0.5 and step 0.005. It
            // starts disabled together with its label. If construction fails the field stays null
            // and a null is stored for this tab.
            aToleranceDoubleField = new DoubleField(0.005, 0.0, 0.5, 0.005, 7);
            aToleranceDoubleField.setColumns(6);
            aToleranceDoubleField.setEnabled(false);
        }
        catch (Exception theException) {
            theException.printStackTrace();
        }
        aToleranceLabel.setLabelFor(aToleranceDoubleField);

        // The per-tab arrays must already be sized to the tab count before this method runs,
        // otherwise these writes throw.
        itsToleranceLabelList[theTabNo] = aToleranceLabel;
        itsToleranceDoubleFieldList[theTabNo] = aToleranceDoubleField;


        ///////////////////aselectallbtn/////////////////////////////////////
        itsSelectAllButton = new javax.swing.JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        // itsSelectAllButton above is overwritten on each call and never added to a panel. The
        // local button is the one that is shown.
        JButton aSelectAllButton = new javax.swing.JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        aSelectAllButton.setMnemonic(KeyEvent.VK_A);

        // Every tab shares itsBtnListener, so the listener has to tell the buttons apart by action
        // command or source, not by which tab a control belongs to.
        aSelectAllButton.addActionListener(itsBtnListener);

        //////////////////////ClearAllButton//////////////////////////////////////
        JButton aClearAllButton = new javax.swing.JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
        aClearAllButton.setMnemonic(KeyEvent.VK_E);
        aClearAllButton.addActionListener(itsBtnListener);

        itsLCMSPeakDetectionCheckBox  = new JCheckBox();
        itsLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));

        //This displays the LCMS Peak Detection CheckBox
        JCheckBox aLCMSPeakDetectionCheckBox  = new JCheckBox();
        aLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionCheckBox.setMnemonic(KeyEvent.VK_C);
        aLCMSPeakDetectionCheckBox.addActionListener(itsBtnListener);
        itsLCMSCheckBoxList.add(aLCMSPeakDetectionCheckBox);

        //LCMS Peak Detection Button
        itsLCMSPeakDetectionButton  = new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        JButton aLCMSPeakDetectionButton  = new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionButton.setMnemonic(KeyEvent.VK_L);
        // The button starts disabled and is enabled from the shared listener, driven by the LC-MS
        // checkbox on the same tab.
        aLCMSPeakDetectionButton.setEnabled(false);
        aLCMSPeakDetectionButton.addActionListener(itsBtnListener);
        itsLCMSButtonList.add(aLCMSPeakDetectionButton);


        String aLCMSPeakFolderPath = System.getProperty("user.dir")
                + System.getProperty("file.separator")
                + FileBundle.getValue("TEMPLATES_FOLDER")
                + System.getProperty("file.separator")
                + FileBundle.getValue("LCMS_SEARCH_FOLDER")
                + System.getProperty("file.separator")
                + FileBundle.getValue("PEAK_DETECTION_PICKING");

        // The template list is rebuilt for each tab, and the last scan wins. Every tab's dialog
        // reads this shared field when it is opened.
        itsTemplateNamesList = Utility.getFileNamesList(new File(aLCMSPeakFolderPath));

        final StringBuilder aLCMSTitle = new StringBuilder();
        aLCMSPeakDetectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                //the file name of the currently selected tab
                Object aFileName=  itsSelFileNameList.get(itsTabbedPane.getSelectedIndex());

                LCMSPeakDetectionAndPickingDialog itsLCMSDataAnalysisDlg =
                        new LCMSPeakDetectionAndPickingDialog(itsTopFrame, aFileName.toString(),itsTemplateNamesList, FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"), true,false);

                // Parameters are kept only when the dialog returns 0. They are stored per file
                // name, so opening the dialog again for the same file replaces the earlier entry.
                if (itsLCMSDataAnalysisDlg.showDlg() == 0) {
                    itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter().getPeakDetectionAndPickingParameters().setProfileName(aFileName.toString());
                    itsLCMSBeforeFileLoadingObjectMap.put(aFileName.toString(),itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter());
                }
            }
        });


        JPanel aLCMSPeakDetectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLCMSPeakDetectionPanel.add(new JLabel());
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionCheckBox);
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionButton);



        //////////////RestButton///////////////////////////////////////////////////////////////
        JButton aResetButton = new javax.swing.JButton(MenuBundle.getValue("RESET"));

        aResetButton.setMnemonic(KeyEvent.VK_R);
        aResetButton.addActionListener(itsBtnListener);

        // The reset button copies the select-all button's size so the two line up. It is not added
        // to any panel here.
        aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());


        ////////////////////SpecifyRange Btn////////////////////////////////////////////////
        JButton aSpecifyRangeButton = new javax.swing.JButton(MenuBundle.getValue("SPECIFY_RANGE"));

        aSpecifyRangeButton.addActionListener(itsBtnListener);
        aSpecifyRangeButton.setMnemonic(KeyEvent.VK_F);


        //***********Tolerance*************//
        JPanel aTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTolerancePanel.add(aToleranceLabel);
        aTolerancePanel.add(aToleranceDoubleField);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.X_AXIS));

        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(aSpecifyRangeButton);
        aTempPanel.add(aSelectAllButton);
        aTempPanel.add(aClearAllButton);
        aTempPanel.add(aLCMSPeakDetectionPanel);

        JPanel aTempPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aButtonPanel.add(aTempPanel2);
        aButtonPanel.add(aTempPanel);

        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.Y_AXIS));


        aMainPanel.add(aButtonPanel);
        return aMainPanel;
    }


    /**
     * Creates the polarity, MS level and data extraction panel for the given tab.
     */

    private JPanel createRadioBtnPanel(int theTabNo) {
        //***********Show SELECTED MS LEVEL only actual ***********//

        javax.swing.JRadioButton aShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
        aShowOnlyRadioButton.addActionListener(itsBtnListener);
        itsShowOnlyRadioButtonList.add(aShowOnlyRadioButton);

        //***********Show all Scans For Selected Raw FIle (Below)************/
        javax.swing.JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setMnemonic(java.awt.event.KeyEvent.VK_S);
        aShowAllRadioButton.addActionListener(itsBtnListener);
        itsShowAllRadioButtonList.add(aShowAllRadioButton);

        // The two radio buttons are mutually exclusive within this tab. Show-all starts selected,
        // which is why the MS level combo starts disabled.
        ButtonGroup aButtonGroup = new ButtonGroup();
        aButtonGroup.add(aShowOnlyRadioButton);
        aButtonGroup.add(aShowAllRadioButton);
        aShowAllRadioButton.setSelected(true);

        String[] aMsTypes = {"1","2","3","4","5","6","7","8","9"};
        JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
        aMsTypeSelectionCombo.setPreferredSize(new Dimension(40,20));
        // The combo is zero-based while MS levels start at 1, so the default itsMSType of 2
        // selects index 1, "2". itsMSType must stay within 1 to 9 or setSelectedIndex throws.
        aMsTypeSelectionCombo.setSelectedIndex(itsMSType-1);
        aMsTypeSelectionCombo.setEnabled(false);

        itsMsTypeComboList[theTabNo] = aMsTypeSelectionCombo;
        itsShowOnlyRadioBtnList[theTabNo] = aShowOnlyRadioButton;

        // Only the first tab's combo and radio button are kept in these shortcut fields. Each call
        // re-adds the listener to the tab-0 combo, so with n tabs it ends up registered n times
        // and fires n times per change.
        itsMSTypeCombo = itsMsTypeComboList[0];
        itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];


        itsMSTypeCombo.addActionListener(itsBtnListener);

        JPanel aTempPanel = new JPanel();

        aTempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        aTempPanel.add(aShowAllRadioButton);
        aTempPanel.add(new JLabel("      "));

        aTempPanel.add(aShowOnlyRadioButton);

        aTempPanel.add(aMsTypeSelectionCombo);

        aTempPanel.add(new JLabel("only"));

//////////////////////////////////////////////////////////////////////////////

        JLabel aExtractDataLbl = new JLabel(MenuBundle.getValue("EXTRACT_DATA_IN_LBL"));

        javax.swing.JRadioButton aProfileModeRbt = new JRadioButton( MenuBundle.getValue("PROFILE_MODE") );
        aProfileModeRbt.setMnemonic(java.awt.event.KeyEvent.VK_P);


        javax.swing.JRadioButton aCentroidModeRbt = new JRadioButton( MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH") );
        aCentroidModeRbt.setMnemonic(java.awt.event.KeyEvent.VK_D);

        ButtonGroup aExtractButtonGroup = new ButtonGroup();

        aExtractButtonGroup.add(aProfileModeRbt);
        aExtractButtonGroup.add(aCentroidModeRbt);

        // Profile mode is the default. The peak-tops checkbox defaults to checked.
        aProfileModeRbt.setSelected(true);

        javax.swing.JComboBox aProfileModeCombo = new javax.swing.JComboBox();
        aProfileModeCombo.addItem(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"));
        aProfileModeCombo.addItem(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"));

        JCheckBox aLoadPeakTopsCheckBox = new JCheckBox(MenuBundle.getValue("THERMO_LOAD_PEAK_TOPS_CHECK_BOX_LABEL"));

        JPanel aLoadPeakTopsCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aLoadPeakTopsCheckBox.setSelected(true);
        aLoadPeakTopsCheckBox.setMnemonic(KeyEvent.VK_T);

        aLoadPeakTopsCheckBoxPanel.add(aLoadPeakTopsCheckBox);

        JPanel aExtractTopPanel = new JPanel();
        aExtractTopPanel.setLayout(new BoxLayout(aExtractTopPanel,BoxLayout.Y_AXIS));
        aExtractTopPanel.setBorder(BorderFactory.createEtchedBorder());


        JPanel aFirstPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFirstPanel.add(aExtractDataLbl);
        aFirstPanel.add(new JLabel("           "));
        aFirstPanel.add(aProfileModeRbt);
        aFirstPanel.add(aProfileModeCombo);
        aFirstPanel.add(new JLabel("          "));
        aFirstPanel.add(aCentroidModeRbt);
        aExtractTopPanel.add(aFirstPanel);
        aExtractTopPanel.add(aLoadPeakTopsCheckBoxPanel);

        itsProfileModeRBtnList[theTabNo] = aProfileModeRbt;
        itsProfileModeComboList[theTabNo] = aProfileModeCombo;
        itsCentroidModeRBtnList[theTabNo] = aCentroidModeRbt;
        itsLoadPeakTopsCheckBoxList[theTabNo] = aLoadPeakTopsCheckBox;


        // The same pattern applies here: the tab-0 controls get itsBtnListener added again on
        // every call. Controls on later tabs are only reachable through the per-tab arrays.
        itsProfileModeRbt = itsProfileModeRBtnList[0];
        itsProfileModeRbt.addActionListener(itsBtnListener);
        itsProfileModeCombo = itsProfileModeComboList[0];
        itsProfileModeCombo.addActionListener(itsBtnListener);
        itsCentroidModeRbt = itsCentroidModeRBtnList[0];
        itsCentroidModeRbt.addActionListener(itsBtnListener);

        itsLoadPeakTopsCheckBox = itsLoadPeakTopsCheckBoxList[0];
        itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener);

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

        JPanel aPolarityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPolarityPanel.add(new JLabel(MenuBundle.getValue("SAMPLE_POLARITY")));
        // itsPolarityLblList must already hold a label for this tab; a null entry causes add to
        // throw.
        aPolarityPanel.add(itsPolarityLblList[theTabNo]);

        aPanel.add(aPolarityPanel);
        aPanel.add(aTempPanel);
        aPanel.add(aExtractTopPanel);

        return aPanel;
    }

    /*
     * Table cell editor that edits values with a numeric input field and writes
     * the edited text back into the scan table.
     */
    class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor{

        PJTextField itsInputField;
        int itsFieldType;

        public InputTableCellEditor(){
            try{
                // The no-argument constructor uses an integer field but leaves itsFieldType at 0.
                itsInputField= new IntegerField();
            }
            catch(Exception theE){
                theE.printStackTrace();
            }
        }

        public InputTableCellEditor(int theFieldType){
            itsFieldType=theFieldType;
            try{
                switch(itsFieldType){
                    case 1:
                        itsInputField= new IntegerField();
                        break;
                    case 2:
                        // For type 2 the arguments 160.0 and 1E06 are passed with 12 as the third
                        // argument. Type 3 leaves itsInputField null.
                        itsInputField= new FloatField(160.0F,1E06F,12);
                        break;
                    case 3:
                        break;
                }
            }catch(Exception theE){
                theE.printStackTrace();
            }
        }

        int itsEditorRow = -1;
        int itsEditorCol = -1;
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int colIndex){
            try {
                itsEditorRow = rowIndex;
                itsEditorCol = colIndex;
                // If this editor was built with type 3 or an unlisted type, itsInputField is null
                // here and the exception is caught. The method then still returns null as the
                // editor component.
                itsInputField.setText(value.toString());
            }
            catch(Exception theE) {
                theE.printStackTrace();
            }
            return itsInputField;
        }

        public Object getCellEditorValue(){
            return itsInputField.getText();			
        }

        public boolean stopCellEditing(){
            // The edited text is pushed straight into the scan table at the row and column
            // recorded when editing began, before the superclass notifies listeners. The value
            // stored is the raw field text, a String, not a parsed number.
            itsScanTable.setValueAt(itsInputField.getText(),itsEditorRow, itsEditorCol);
            
            return super.stopCellEditing();
        }

    }





    private void updateCellEditedValue_IfAny(JTable theTable) {
        if (!isGlycoPeptideCase && !isStructNodeSel) {
            int aCol = theTable.getSelectedColumn();
            // Only columns 2 and 4 are treated as editable here. A pending edit is committed so
            // the table model holds the typed value before it is read. This is skipped for
            // glycopeptide or structure-node cases.
            if (aCol == 2 || aCol == 4) {
                theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
            }
        }
    }


  
  
    public String getFileType() {
        return itsFileType;
    }

    public void setFileType(String theFileType) {
        itsFileType = theFileType;
    }
    
    private void deletemzXMLFileinOutput(){
    	// Only file types whose name contains "yep", "fid" or "baf" have the first scan path
    	// deleted. itsFileType must be set first, or indexOf throws a NullPointerException.
    	if (itsFileType.indexOf("yep")!=-1 ||itsFileType.indexOf("fid")!=-1 ||
    		itsFileType.indexOf("baf")!=-1)
    	{
    		//Delete the mzxml file
    		String aFilePath = itsScanFilePathList.get(0).toString();
    		File aTempFile = new File (aFilePath);
    		if(aTempFile.exists()){
    			aTempFile.delete();
    		}
    	}
    }
    
}

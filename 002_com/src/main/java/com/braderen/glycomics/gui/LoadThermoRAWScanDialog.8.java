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
import javax.swing.Box;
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
    private JButton itsSelectAllButton;
    private JTable itsScanTable;
    private List itsSelFileNameList;
    private JTabbedPane itsTabbedPane;
    private int itsMSType = 2;
    private JComboBox[] itsMsTypeComboList;
    private JRadioButton[] itsShowOnlyRadioBtnList;
    private JComboBox itsMSTypeCombo;
    private JRadioButton itsShowOnlyRBTActual;
    private JComboBox [] itsProfileModeComboList;
    private JComboBox itsProfileModeCombo;
    private JRadioButton[] itsProfileModeRBtnList;
    private JRadioButton itsProfileModeRbt;
    private JRadioButton[] itsCentroidModeRBtnList;
    private JRadioButton itsCentroidModeRbt;
    private FloatField[] itsPeakWidthTxtFieldList;
    private FloatField itsPeakWidthTxtField;
    private JCheckBox itsLoadPeakTopsCheckBox;
    private JCheckBox [] itsLoadPeakTopsCheckBoxList;
    private JCheckBox itsIdentifyMonoisotopeCheckBox;
    private JCheckBox [] itsIdentifyMonoisotopeCheckBoxList;
    private JLabel itsToleranceLabel;
    private JLabel [] itsToleranceLabelList;
    private DoubleField itsToleranceDoubleField;
    private DoubleField [] itsToleranceDoubleFieldList;
    private JCheckBox itsLCMSPeakDetectionCheckBox;
    private JButton itsLCMSPeakDetectionButton;
    private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap();
    private java.util.List itsLCMSCheckBoxList = new ArrayList();
    private java.util.List itsLCMSButtonList = new ArrayList();
    private List itsShowOnlyRadioButtonList = new ArrayList();
    private List itsShowAllRadioButtonList = new ArrayList();
    private List itsTemplateNamesList;

    /**
     * Creates the button panel of the given tab
     * @param theTabNo index of the tab
     * @return the button panel
     */
    private JPanel createTabSpecificBtnPanel(int theTabNo){
        //Monoisotope identification
        JCheckBox aIdentifyMonoisotopeCheckBox = new JCheckBox(MenuBundle.getValue("IDENTIFY_MONOISOTOPE"));
        aIdentifyMonoisotopeCheckBox.setMnemonic(KeyEvent.VK_I);
        JLabel aToleranceLabel = new JLabel(MenuBundle.getValue("TOLERANCE_LBL")+" "+MenuBundle.getValue("PLUS_MINUS"));
        aToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        aToleranceLabel.setEnabled(false);
        // If the field constructor throws, this stays null, and null is what gets stored in the
        // list and passed to setLabelFor and the panel below.
        DoubleField aToleranceDoubleField = null;
        try {
            aToleranceDoubleField = new DoubleField(5.0E-03, 0.0, 0.5, 0.005, 7);
            aToleranceDoubleField.setColumns(6);
            aToleranceDoubleField.setEnabled(false);
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        aToleranceLabel.setLabelFor(aToleranceDoubleField);
        // The slot for this tab is overwritten, so building the same tab twice replaces its
        // earlier widgets.
        itsIdentifyMonoisotopeCheckBoxList[theTabNo] = aIdentifyMonoisotopeCheckBox;
        itsToleranceLabelList[theTabNo] = aToleranceLabel;
        itsToleranceDoubleFieldList[theTabNo] = aToleranceDoubleField;
        // After this tab's widgets are stored, the single-widget fields always point at tab 0's
        // entries. The arrays must therefore be sized before this call, and tab 0 must be built
        // first, or element 0 is still null here.
        itsIdentifyMonoisotopeCheckBox = itsIdentifyMonoisotopeCheckBoxList[0];
        itsIdentifyMonoisotopeCheckBox.addActionListener(itsBtnListener);
        itsToleranceLabel = itsToleranceLabelList[0];
        itsToleranceDoubleField = itsToleranceDoubleFieldList[0];
        itsSelectAllButton=new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        JButton aSelectAllButton=new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        aSelectAllButton.setMnemonic(KeyEvent.VK_A);
        aSelectAllButton.addActionListener(itsBtnListener);
        //Clear all button
        JButton aClearAllButton=new JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
        aClearAllButton.setMnemonic(KeyEvent.VK_E);
        aClearAllButton.addActionListener(itsBtnListener);
        //LC MS Peak detection
        itsLCMSPeakDetectionCheckBox=new JCheckBox();
        itsLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        JCheckBox aLCMSPeakDetectionCheckBox=new JCheckBox();
        aLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionCheckBox.setMnemonic(KeyEvent.VK_C);
        aLCMSPeakDetectionCheckBox.addActionListener(itsBtnListener);
        // Each tab's check box and button are appended in creation order, so list position matches
        // tab number only if tabs are built 0, 1, 2 in sequence.
        itsLCMSCheckBoxList.add(aLCMSPeakDetectionCheckBox);

        itsLCMSPeakDetectionButton=new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        JButton aLCMSPeakDetectionButton=new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionButton.setMnemonic(KeyEvent.VK_L);
        // The peak detection button starts disabled. Only its listener state, not this method,
        // turns it on.
        aLCMSPeakDetectionButton.setEnabled(false);
        aLCMSPeakDetectionButton.addActionListener(itsBtnListener);
        itsLCMSButtonList.add(aLCMSPeakDetectionButton);
        //Load templates list
        String aLCMSPeakFolderPath =    (System.getProperty("user.dir")
                                        +System.getProperty("file.separator")
                                        +FileBundle.getValue("TEMPLATES_FOLDER")
                                        +System.getProperty("file.separator")
                                        +FileBundle.getValue("LCMS_SEARCH_FOLDER")
                                        +System.getProperty("file.separator")
                                        +FileBundle.getValue("PEAK_DETECTION_PICKING"));
        // The template list is read again from disk each time a tab is built, and the last read
        // wins. The folder is resolved under the working directory, built from FileBundle names
        // joined with the platform separator.
        itsTemplateNamesList = Utility.getFileNamesList(new File(aLCMSPeakFolderPath));

        new StringBuilder();
        aLCMSPeakDetectionButton.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // The file is picked by the selected tab's index, so tabs must be added in the
                    // same order as itsSelFileNameList.
                    String aFileName = itsSelFileNameList.get(itsTabbedPane.getSelectedIndex()).toString();
                    LCMSDataAnalysisDlg itsLCMSDataAnalysisDlg = new LCMSDataAnalysisDlg(
                                itsTopFrame,
                                aFileName,
                                itsTemplateNamesList,
                                FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"),
                                true,
                                false);
                    // Parameters are kept only when the dialog returns 0. They are keyed by file
                    // name, so a later accepted run for the same file replaces the earlier one.
                    if(itsLCMSDataAnalysisDlg.showDlg() == 0){
                        itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter().setProfileName(aFileName);
                        itsLCMSBeforeFileLoadingObjectMap.put(aFileName,itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter());
                    }
                }
            }
        );
        JPanel aLCMSPeakDetectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // An empty label is added ahead of the check box within the flow row.
        aLCMSPeakDetectionPanel.add(new JLabel());
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionCheckBox);
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionButton);
        //Reset button
        JButton aResetButton=new JButton(MenuBundle.getValue("RESET"));
        aResetButton.setMnemonic(KeyEvent.VK_R);
        aResetButton.addActionListener(itsBtnListener);
        // This makes Reset the same size as Select All.
        aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());
        //Specify Range button
        JButton aSpecifyRangeButton=new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
        aSpecifyRangeButton.addActionListener(itsBtnListener);
        aSpecifyRangeButton.setMnemonic(KeyEvent.VK_F);

        //Panel for all tabs
        JPanel aTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTolerancePanel.add(aToleranceLabel);
        aTolerancePanel.add(aToleranceDoubleField);
        JPanel aIdentifyMonoisotopePanel = new JPanel();
        aIdentifyMonoisotopePanel.setLayout(new BoxLayout(aIdentifyMonoisotopePanel, BoxLayout.X_AXIS));
        aIdentifyMonoisotopePanel.add(aIdentifyMonoisotopeCheckBox);
        aIdentifyMonoisotopePanel.add(Box.createHorizontalStrut(15));
        aIdentifyMonoisotopePanel.add(aTolerancePanel);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.X_AXIS));
        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(aSpecifyRangeButton);
        aTempPanel.add(aSelectAllButton);
        aTempPanel.add(aClearAllButton);
        aTempPanel.add(aLCMSPeakDetectionPanel);
        JPanel aTempPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT));
        // An empty left-aligned panel sits before the button row in the horizontal box.
        aButtonPanel.add(aTempPanel2);
        aButtonPanel.add(aTempPanel);

        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.Y_AXIS));
        aMainPanel.add(aButtonPanel);

        return aMainPanel;
    }

    private JPanel createRadioBtnPanel (int theTabNo){
        //Radio buttons for all tabs
        JRadioButton aShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
        aShowOnlyRadioButton.addActionListener(itsBtnListener);
        // One button is appended per call, so these lists grow with each tab built.
        itsShowOnlyRadioButtonList.add(aShowOnlyRadioButton);

        JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
        aShowAllRadioButton.addActionListener(itsBtnListener);
        itsShowAllRadioButtonList.add(aShowAllRadioButton);

        ButtonGroup aButtonGroup=new ButtonGroup();
        aButtonGroup.add(aShowOnlyRadioButton);
        aButtonGroup.add(aShowAllRadioButton);
        aShowAllRadioButton.setSelected(true);

        String aMsTypes[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        JComboBox aMsTypeSelectinCombo = new JComboBox(aMsTypes);
        aMsTypeSelectinCombo.setPreferredSize(new Dimension(40, 20));
        // itsMSType is 1-based while the combo index is 0-based. With itsMSType 2 the index is 1,
        // which selects "2". Values outside 1 to 9 have no matching item.
        aMsTypeSelectinCombo.setSelectedIndex(itsMSType-1);
        // The level combo starts disabled, because "show all" is selected by default.
        aMsTypeSelectinCombo.setEnabled(false);
        itsMsTypeComboList[theTabNo] = aMsTypeSelectinCombo;
        itsShowOnlyRadioBtnList[theTabNo] = aShowOnlyRadioButton;
        // As above, the shared fields always refer to tab 0's widgets, whichever tab is being
        // built.
        itsMSTypeCombo = itsMsTypeComboList[0];
        itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];
        itsMSTypeCombo.addActionListener(itsBtnListener);

        JPanel aTempPanel = new JPanel();
        aTempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aTempPanel.add(aShowAllRadioButton);
        aTempPanel.add(new JLabel("      "));
        aTempPanel.add(aShowOnlyRadioButton);
        aTempPanel.add(aMsTypeSelectinCombo);
        aTempPanel.add(new JLabel("only"));

        //Create Extract panel
        JLabel aExtractDataLbl = new JLabel(MenuBundle.getValue("EXTRACT_DATA_IN_LBL"));
        JRadioButton aProfileModeRbt = new JRadioButton(MenuBundle.getValue("PROFILE_MODE"));
        aProfileModeRbt.setMnemonic(KeyEvent.VK_P);
        JRadioButton aCentroidModeRbt = new JRadioButton(MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH"));
        aCentroidModeRbt.setMnemonic(KeyEvent.VK_D);
        ButtonGroup aExtractButtonGroup=new ButtonGroup();
        aExtractButtonGroup.add(aProfileModeRbt);
        aExtractButtonGroup.add(aCentroidModeRbt);
        // Profile mode is the default, so the peak width field starts disabled.
        aProfileModeRbt.setSelected(true);
        JComboBox aProfileModeCombo = new JComboBox();
        aProfileModeCombo.addItem(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"));
        aProfileModeCombo.addItem(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"));
        // Load Peak Tops check box
        JCheckBox aLoadPeakTopsCheckBox = new JCheckBox(MenuBundle.getValue("THERMO_LOAD_PEAK_TOPS_CHECK_BOX_LABEL"));
        JPanel aLoadPeakTopsCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Loading peak tops starts checked on every tab.
        aLoadPeakTopsCheckBox.setSelected(true);
        aLoadPeakTopsCheckBox.setMnemonic(KeyEvent.VK_T);
        aLoadPeakTopsCheckBoxPanel.add(aLoadPeakTopsCheckBox);
        FloatField aPeakWidthTxtField = null;
        try {
            aPeakWidthTxtField = new FloatField(0.05f,0.0f,1.0f,0.05f,4);
            aPeakWidthTxtField.validateOnFocusLost(true);
            aPeakWidthTxtField.setColumns(6);
            aPeakWidthTxtField.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        aFirstPanel.add(aPeakWidthTxtField);
        aExtractTopPanel.add(aFirstPanel);

        aExtractTopPanel.add(aLoadPeakTopsCheckBoxPanel);

        itsProfileModeRBtnList[theTabNo] = aProfileModeRbt;
        itsProfileModeComboList[theTabNo] = aProfileModeCombo;
        itsCentroidModeRBtnList[theTabNo] = aCentroidModeRbt;
        itsPeakWidthTxtFieldList[theTabNo] = aPeakWidthTxtField;
        itsLoadPeakTopsCheckBoxList[theTabNo]=aLoadPeakTopsCheckBox;

        itsProfileModeRbt = itsProfileModeRBtnList[0];
        // The listener is added to tab 0's control on every call, so each later tab adds another
        // registration to the same control.
        itsProfileModeRbt.addActionListener(itsBtnListener);
        itsProfileModeCombo = itsProfileModeComboList[0];
        itsProfileModeCombo.addActionListener(itsBtnListener);
        itsCentroidModeRbt = itsCentroidModeRBtnList[0];
        itsCentroidModeRbt.addActionListener(itsBtnListener);
        itsPeakWidthTxtField = itsPeakWidthTxtFieldList[0];
        itsLoadPeakTopsCheckBox=itsLoadPeakTopsCheckBoxList[0]; // Load Peak Tops

        itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener); //For button selection

        //Creating panel in general
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

        aPanel.add(aTempPanel);
        aPanel.add(aExtractTopPanel);

        return aPanel;
    }

    /**
     * To make a column of the scan table as InputField
     * @param  theFieldType Type of Field( 1 is for Integer, 2 for Float)
     */
    class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        /**
         * This editor holds an IntegerField for type 1 and a FloatField for type 2. The
         * no-argument constructor uses an IntegerField. Any other type leaves itsInputField null.
         */
        PJTextField itsInputField;
        int itsFieldType = 0;
        public InputTableCellEditor(){
            try{
                itsInputField = new IntegerField();
            }catch(Exception theE){
                theE.printStackTrace();
            }
        }
        public InputTableCellEditor(int theFieldType) {
            itsFieldType = theFieldType;
            try{
                switch (itsFieldType) {
                    case 1:
                        itsInputField = new IntegerField();
                        break;
                    case 2:
                        // The value is kept as text. The table receives the field's string, not a
                        // number.
                        itsInputField = new FloatField(160f,1000000.0f,12);
                        break;
                    default:
                        break;
                }
            }catch(Exception theE){
                theE.printStackTrace();
            }
        }
        /**
         * These are -1 until the first edit and then keep the last cell edited.
         */
        int itsEditorRow = -1;
        int itsEditorCol = -1;
        public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int rowIndex, final int colIndex) {
            try{
                itsEditorRow = rowIndex;
                itsEditorCol = colIndex;
                // A null cell value throws here and is caught, so the field keeps whatever text it
                // had from the previous edit.
                itsInputField.setText(value.toString());
            }catch(Exception theE){
                theE.printStackTrace();
            }
            return itsInputField;
        }
        /**
         * This returns raw text, so callers reading the value must parse it themselves.
         */
        public Object getCellEditorValue() {
            return itsInputField.getText();
        }
        public boolean stopCellEditing() {
            // The text is written straight into the outer scan table at the remembered cell before
            // the base class ends editing. The stored value is therefore always a String.
            itsScanTable.setValueAt(itsInputField.getText(),itsEditorRow,itsEditorCol);
            return super.stopCellEditing();
        }
    }
}

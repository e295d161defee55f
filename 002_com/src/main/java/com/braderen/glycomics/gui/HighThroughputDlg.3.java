package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Dialog for setting up a high-throughput run: profile and scan selection, reducing-end or peptide
 * settings, a list of added entries, and report options.
 */
public class HighThroughputDlg extends PAbstractDlg {

    private JCheckBox itsGenerateReportChkBox;
    private JRadioButton itsHTMLRBttn;
    private JRadioButton itsCSVRBttn;
    private PComboBox itsSelectProfileCmb;
    private PComboBox itsChildProfileCmb;
    private JRadioButton itsModificationRbt;
    private JRadioButton itsPeptideMassRbt;
    private JRadioButton itsPeptideSeqRbt;
    private JTable itsDataTable;
    private JComboBox itsReducingEndComboBox;
    private JCheckBox itsSearchSpecifiedIonCheckBx;
    private FloatField itsUsrRedTerminal;
    private StringField itsPeptideSeqTxf;
    private FloatField itsPeptideMassTxf;
    private PComboBox itsChargedStateCmb;
    private DoubleField itsPrecursorIonMZ;
    private JButton itsEditBttn;
    private FloatField itsParentIonError;
    private PComboBox itsMSLevelCombo;
    private boolean isAgilentCEFFileType;
    private XMLParameter itsXMLParameter;
    private JComboBox itsDerivatizedComboBox;
    private JComboBox itsAdductComboBox;
    private JButton itsAddToBtn;
    private JButton itsRemoveToBtn;
    private JButton itsPepModificationBttn;
    private JLabel itsProfileCountLbl = new JLabel(" ");
    private JButton itsCustomizeReportBtn;
    private JButton itsIButton;

    /**
     * Builds the profile section: profile, MS level, scan, precursor m/z and charge in one row,
     * then the profile-count line and the added-entries table.
     */
    private JPanel createProfilePanel(){
        // The precursor m/z field is emptied each time this panel is built.
        itsPrecursorIonMZ.setText("");
        Border aProfileBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aProfileTitle = BorderFactory.createTitledBorder(aProfileBorder , MenuBundle.getValue("SELCT_PROFILE_TITLE"));
        aProfileTitle.setTitleJustification(TitledBorder.LEFT);
        JPanel aCompletePanel = new JPanel();
        aCompletePanel.setLayout(new BoxLayout(aCompletePanel , BoxLayout.Y_AXIS));
        JPanel aProfilePanel = new JPanel();
        aProfilePanel.setLayout(new BoxLayout(aProfilePanel,BoxLayout.X_AXIS));
        aCompletePanel.setBorder(aProfileTitle);
        JLabel aLabel  = new JLabel(MenuBundle.getValue("SELECT_XLS_PROFILE")+":");
        JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLabelPanel.add(aLabel);
        aLabel.setDisplayedMnemonic(KeyEvent.VK_L);
        aLabel.setLabelFor(itsSelectProfileCmb);
        JPanel aCmbPanel = new JPanel(new BorderLayout());
        aCmbPanel.add(itsSelectProfileCmb, BorderLayout.CENTER);
        aProfilePanel.add(aLabelPanel);
        aProfilePanel.add(aCmbPanel);

        JPanel aMsPanel = new JPanel(new BorderLayout());

        JLabel aMsLabel  = new JLabel(MenuBundle.getValue("MS_LEVEL_LBL"));
        aMsLabel.setDisplayedMnemonic(KeyEvent.VK_COLON);
        aMsLabel.setLabelFor(itsMSLevelCombo);
        aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLabelPanel.add(aMsLabel);
        aMsPanel.add(itsMSLevelCombo, BorderLayout.CENTER);
        aProfilePanel.add(aLabelPanel);
        aProfilePanel.add(aMsPanel);


        aCmbPanel = new JPanel(new BorderLayout());

        JLabel aJLabel =new JLabel("  "+MenuBundle.getValue("SCANS_HTP"));
        aJLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        aJLabel.setLabelFor(itsChildProfileCmb);
        aProfilePanel.add(aJLabel);
        aProfilePanel.add(aCmbPanel);
        aCmbPanel.add(itsChildProfileCmb, BorderLayout.CENTER);

        aLabel = new JLabel("<html>"+"   "+MenuBundle.getValue("PRECURSOR_HTP")+":");
        aLabel.setDisplayedMnemonic(KeyEvent.VK_U);
        aLabel.setLabelFor(itsPrecursorIonMZ);
        aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLabelPanel.add(aLabel);
        aProfilePanel.add(aLabelPanel);
        aCmbPanel = new JPanel(new BorderLayout());
        aCmbPanel.add(itsPrecursorIonMZ, BorderLayout.CENTER);
        aProfilePanel.add(aCmbPanel);

        aLabel = new JLabel(" "+MenuBundle.getValue("CHARGE_HTP")+":");
        aLabel.setDisplayedMnemonic(KeyEvent.VK_G);
        itsChargedStateCmb = new PComboBox();
        itsChargedStateCmb.setEditable(true);
        // The cast needs the editable combo's editor component to be a text component. Otherwise
        // the key filter below cannot be attached.
        JTextComponent aComboEditor = (JTextComponent) itsChargedStateCmb.getEditor().getEditorComponent();
        // Only digits and backspace are accepted in the charge editor
        aComboEditor.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent theKeyEvent) {
                // Any typed character outside '0'..'9' is replaced by '\0', which swallows it.
                // Backspace is let through so digits can still be deleted.
                if ((theKeyEvent.getKeyChar() < KeyEvent.VK_0) || (theKeyEvent.getKeyChar() > KeyEvent.VK_9)) {
                    if (theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE)
                        theKeyEvent.setKeyChar('\0');
                }
            }
        }); 
        aLabel.setLabelFor(itsChargedStateCmb);
        aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLabelPanel.add(aLabel);
        aProfilePanel.add(aLabelPanel);


        aCmbPanel = new JPanel(new BorderLayout());
        aCmbPanel.add(itsChargedStateCmb, BorderLayout.CENTER);
        aProfilePanel.add(aCmbPanel);

        aCompletePanel.add(aProfilePanel);

        // Precursor m/z and charge start disabled and read-only, and the user cannot fill them in
        // initially.
        itsPrecursorIonMZ.setEnabled(false);
        itsPrecursorIonMZ.setEditable(false);

        itsChargedStateCmb.setEnabled(false);
        itsChargedStateCmb.setEditable(false);
        // Preferred, minimum and maximum sizes are all pinned to sibling fields' preferred sizes
        // so the X-axis BoxLayout cannot stretch or squeeze them. The adduct, derivatized and
        // parent-ion-error fields must therefore exist before this method runs.
        itsChargedStateCmb.setPreferredSize(itsAdductComboBox.getPreferredSize());
        itsPrecursorIonMZ.setPreferredSize(itsParentIonError.getPreferredSize());
        itsChildProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
        itsSelectProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
        itsChargedStateCmb.setMinimumSize(itsAdductComboBox.getPreferredSize());
        itsPrecursorIonMZ.setMinimumSize(itsParentIonError.getPreferredSize());
        itsChildProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());
        itsSelectProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());
        itsChargedStateCmb.setMaximumSize(itsAdductComboBox.getPreferredSize());
        itsPrecursorIonMZ.setMaximumSize(itsParentIonError.getPreferredSize());
        itsChildProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());
        itsSelectProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());


        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLbl = new JLabel(MenuBundle.getValue("PROFILE_SCAN")+": ");
        aTempPanel.add(aLbl);
        aTempPanel.add(itsProfileCountLbl);
        aCompletePanel.add(aTempPanel);
        aCompletePanel.add(createAddedPanel());

        return aCompletePanel;

    }

    /**
     * Builds the reducing-end section: modification or peptide radio choices, the reducing-end
     * list, the user delta mass in Da, and the peptide sequence and mass fields.
     */
    private JPanel createRedPanel(){
        Border aRedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder ,MenuBundle.getValue("RED_END_TITLE"));
        aRedTitle.setTitleJustification(TitledBorder.LEFT);
        JPanel aRedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aLblPanel  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aTxtPanel  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aBlnkLblPanel_1  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aLblPanel_1  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aTxtPanel_1  = new JPanel(new GridLayout(2,1,0,10));
        aLblPanel.add(itsModificationRbt);
        aLblPanel.add(itsPeptideMassRbt);

        // The reducing-end choices come from the XML parameter list, and the OXYTMT_6 entry is
        // dropped unless the server is EE or TMT. This removal happens before the initial index
        // check below, so "last item" refers to the list after the removal.
        itsReducingEndComboBox = new PComboBox(itsXMLParameter.getReducingTerminalList().toArray());
        if(!(ServerInfo.isEE || ServerInfo.isTMT))
            itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));

        itsReducingEndComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());

                // getSelectedItem can be null on an empty list, so it is checked before toString.
                // Picking "UserDefined" resets the delta mass to 0.0 and moves focus there for
                // immediate entry.
                if (itsReducingEndComboBox.getSelectedItem() != null && itsReducingEndComboBox.getSelectedItem().toString().equals("UserDefined")) {
                    itsUsrRedTerminal.setEnabled(true);
                    itsUsrRedTerminal.setEditable(true);
                    itsUsrRedTerminal.setText("0.0");
                    itsUsrRedTerminal.requestFocus();


                } else {

                    // Any other choice hands the value over to setReducingVal.
                    setReducingVal();

                }
            }
        });

        itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());

        itsReducingEndComboBox.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());

        JPanel aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(itsReducingEndComboBox,  BorderLayout.CENTER);
        aTxtPanel.add(aTmpPnl);
        // At build time the last entry is taken as the user-defined choice, so the delta-mass
        // field starts editable only when that entry is selected. The listener above matches the
        // literal "UserDefined" instead, so both rules must keep naming the same item.
        if (itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount() - 1) {
            itsUsrRedTerminal.setEnabled(true);
            itsUsrRedTerminal.setEditable(true);
        } else {
            itsUsrRedTerminal.setEnabled(false);
            itsUsrRedTerminal.setEditable(false);
        }

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(itsPeptideMassTxf,  BorderLayout.CENTER);
        aTxtPanel.add(aTmpPnl);
        aBlnkLblPanel_1.add(new JLabel("  "));
        aBlnkLblPanel_1.add(new JLabel("  "));
    
        new JPanel(new BorderLayout());
        JLabel aMassLbl = new JLabel("       Delta Mass:");
        aMassLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        aMassLbl.setLabelFor(itsUsrRedTerminal);
        aLblPanel_1.add(aMassLbl);
        aLblPanel_1.add(itsPeptideSeqRbt);

        aTmpPnl = new JPanel(new BorderLayout());
        itsUsrRedTerminal.setPreferredSize(new Dimension(80, 22));
        aTmpPnl.add(itsUsrRedTerminal, BorderLayout.CENTER);
        aTxtPanel_1.add(aTmpPnl);


        aTmpPnl = new JPanel(new BorderLayout());
        itsPeptideMassTxf.setPreferredSize(new Dimension(80, 22));
        aTmpPnl.add(itsPeptideSeqTxf,  BorderLayout.CENTER);
        aTxtPanel_1.add(aTmpPnl);


        aTmpPnl = new JPanel();
        aTmpPnl.add(itsPepModificationBttn);

        JPanel aFinalPnl = new JPanel(new GridLayout(2,1,0,0));
        aFinalPnl.add(new JLabel("Da"));
        aFinalPnl.add(aTmpPnl);

        aRedPanel.setBorder(aRedTitle);
        aRedPanel.add(aLblPanel);
        aRedPanel.add(aTxtPanel);
        aRedPanel.add(aBlnkLblPanel_1);
        aRedPanel.add(aLblPanel_1);
        aRedPanel.add(aTxtPanel_1);
        aRedPanel.add(aFinalPnl);

        return aRedPanel;
    }

    /**
     * Builds the added-entries table with its info, Add, Edit and Remove buttons. It sizes the
     * table from the dialog's current preferred width.
     */
    private JPanel createAddedPanel(){
        JPanel aAddedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane aPane = new JScrollPane();
        aPane.getViewport().add( itsDataTable );
        // The table width follows the dialog's preferred width at build time, less 100. For
        // example, a 700-pixel dialog gives a 600 x 170 scroll pane.
        aPane.setPreferredSize(new Dimension(getPreferredSize().width-100, 170));
        // The table model must have at least four columns, or getColumn throws.
        itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
        itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(45);
        itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(25);
        itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(100);
        aAddedPanel.add(aPane);

        JPanel aBtnPnl = new JPanel( new GridLayout(3, 1, 5, 5) );
        ClassLoader aImageLoader = this.getClass().getClassLoader();
        // The three icons are loaded from the classpath, and getResource returns null if an image
        // is missing.
        PButton aInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")), new ImageIcon(aImageLoader.getResource("images/info_2.png")),new ImageIcon(aImageLoader.getResource("images/info_1.png")));
        aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
        aInfoBtn.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        showModDlg();
                    }
                });

        itsAddToBtn = new JButton("Add");
        itsAddToBtn.setMnemonic(KeyEvent.VK_A);

        itsRemoveToBtn = new JButton("Remove");
        itsRemoveToBtn.setMnemonic(KeyEvent.VK_V);
        // Add and Edit take Remove's preferred size so the three buttons in the grid match.
        itsAddToBtn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
        itsEditBttn.setPreferredSize(itsRemoveToBtn.getPreferredSize());

        // One shared listener serves Add, Edit and Remove, so it must tell them apart by source.
        itsAddToBtn.addActionListener(itsBtnListener);
        itsEditBttn.addActionListener(itsBtnListener);
        itsRemoveToBtn.addActionListener(itsBtnListener);
        aBtnPnl.add(itsAddToBtn);
        aBtnPnl.add(itsEditBttn);
        aBtnPnl.add(itsRemoveToBtn);
        // Edit and Remove start disabled, and only Add is usable at first.
        itsEditBttn.setEnabled(false);
        itsRemoveToBtn.setEnabled(false);
        aAddedPanel.add(new JPanel());
        aAddedPanel.add(aBtnPnl);

        return aAddedPanel;

    }

    
    /**
     * Builds the bottom row with OK, Cancel and Help on the right, plus the CEF-only controls on
     * the left. It also creates the report checkbox and the format buttons.
     */
    protected JPanel createButtonPanel() {

        JPanel aDefaultPanel = new JPanel(new BorderLayout());
        JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        // The specified-ion checkbox and its info button are shown only for Agilent CEF input. The
        // flag must be set before this panel is built.
        if(isAgilentCEFFileType) {
            JPanel aTempPanel = new JPanel();
            aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.X_AXIS));
            aTempPanel.add(itsSearchSpecifiedIonCheckBx);
            aTempPanel.add(itsIButton);
            aDefaultPanel.add(aTempPanel, BorderLayout.WEST);
        }
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        aDefaultPanel.add(aButtonPanel, BorderLayout.EAST);

        // The shared field focus manager ignores the 'H' character and the Escape key, so these
        // are not taken as field input.
        char[] aIgnoreChar = {'H'};

        int[] aIgnoreKey = {KeyEvent.VK_ESCAPE}; // For esc key

        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);

        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

        TKFldMouseListener aMouseListener = new TKFldMouseListener();

        itsHelpBtn.addMouseListener(aMouseListener);
        itsGenerateReportChkBox = new JCheckBox(MenuBundle.getValue("GENERATE_REPORT_HTP"));
        itsGenerateReportChkBox.setMnemonic(KeyEvent.VK_N);
        itsGenerateReportChkBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Unchecking the report box clears both format buttons. HTML, CSV and the
                // customize button are then enabled only while the box is checked.
                if (!itsGenerateReportChkBox.isSelected()) {
                    itsHTMLRBttn.setSelected(false);
                    itsCSVRBttn.setSelected(false);
                }
                itsHTMLRBttn.setEnabled(itsGenerateReportChkBox.isSelected());
                itsCSVRBttn.setEnabled(itsGenerateReportChkBox.isSelected());
                itsCustomizeReportBtn.setEnabled(itsGenerateReportChkBox.isSelected());

            }
        });


        itsHTMLRBttn = new JRadioButton(MenuBundle.getValue("HTML"));
        // HTML is the default format, and the button group keeps HTML and CSV mutually exclusive.
        itsHTMLRBttn.setSelected(true);
        itsCSVRBttn = new JRadioButton(MenuBundle.getValue("CSV"));
        // The format buttons start disabled because the report checkbox starts unchecked.
        itsHTMLRBttn.setEnabled(itsGenerateReportChkBox.isSelected());
        itsCSVRBttn.setEnabled(itsGenerateReportChkBox.isSelected());

        ButtonGroup aBtnGrp = new ButtonGroup();
        aBtnGrp.add(itsHTMLRBttn);
        aBtnGrp.add(itsCSVRBttn);

        JPanel aExportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aExportPanel.add(itsGenerateReportChkBox);
        aExportPanel.add(itsHTMLRBttn);
        aExportPanel.add(itsCSVRBttn);
        aExportPanel.add(itsCustomizeReportBtn);
        JPanel aBtnPanel = new JPanel(new BorderLayout());

        aBtnPanel.add(aDefaultPanel, BorderLayout.SOUTH);

        return aBtnPanel;
    }


}

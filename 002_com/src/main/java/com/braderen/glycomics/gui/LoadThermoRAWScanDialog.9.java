package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/*
 * Dialog for loading Thermo RAW scan data, with its file-type handling, key
 * binding, window closing cleanup, and the nested dialog for specifying scan
 * ranges.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg {

    private TopFrame itsTopFrame;
    private boolean isStructNodeSel = false;

    /**
     * Guard cases return without committing: the glycopeptide case and a selected structure node.
     * In every other case an edit in progress in column 2 or 4 is stopped so its value reaches the
     * model before the table is read.
     */
    private void updateCellEditedValue_IfAny(JTable theTable) {
        if (isGlycoPeptideCase || isStructNodeSel) {
            return;

        } else {
            int aCol = theTable.getSelectedColumn();
            // only columns 2 and 4 are committed here
            if (aCol == 2 || aCol == 4) {
                // This assumes a cell editor is set on the column; getCellEditor() yields null for
                // a column that relies on the table's default editor.
                theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
            }
        }
        return;
    }
    private String itsFileType;
    private List itsScanFilePathList;
    private boolean isGlycoPeptideCase;

    public String getFileType() {
        return itsFileType;
    }

    public void setFileType(String theFileType) {
        itsFileType = theFileType;
    }

    /**
     * *************************************************************************
     *
     * This function deletes the mzXML file given by the first scan file path
     * for yep, fid and baf file types. It is called on closing the scan
     * dialog.
     *
     ***************************************************************************
     */
    private void deletemzXMLFileinOutput() {

        String aFilePath;
        File aTempFile;
        // Only the first path in itsScanFilePathList is removed, so any further entries stay on
        // disk. The list must hold at least one entry when the type matches, or get(0) throws. The
        // match is by substring, so any type string containing "yep", "fid" or "baf" qualifies,
        // and a null file type throws before any check.
        if ((itsFileType.indexOf("yep") != -1) || (itsFileType.indexOf("fid") != -1) || (itsFileType.indexOf("baf") != -1)) // these files are converted to mzxml firstly and then we have to
        // delete them in Output Directory
        {
            aFilePath = itsScanFilePathList.get(0).toString();
            aTempFile = new File(aFilePath);
            // Deletion is skipped when the file is already gone, and the boolean returned by
            // delete() is not checked, so a failed delete passes silently.
            if (aTempFile.exists()) {
                aTempFile.delete();
            }
        }
    }

    private class AppWindowListener extends WindowAdapter {
        /**
         * *********************************************************************
         *
         * This function deletes the mzXML file on closing this dialog.
         *
         **********************************************************************
         */
        @Override
        public void windowClosing(WindowEvent theEvent) {
            // This runs only for a close through the window decorations. The ESC action hides the
            // dialog without raising windowClosing, so it calls the same cleanup itself.
            deletemzXMLFileinOutput();
        }
    }

    /**
     * *********************************************************************
     *
     * Binds the ESC key to delete the converted mzXML file and hide the
     * dialog, and registers the window listener that deletes it on closing.
     *
     **********************************************************************
     */
    @Override
    protected JRootPane createRootPane() {

        JRootPane rootPane = new JRootPane();
        // Key strokes and Actions
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        Action actionListener = new AbstractAction() {

            public void actionPerformed(ActionEvent actionEvent) {
                // The file is deleted before hiding. Hiding does not dispose the dialog, so
                // windowClosing does not fire afterwards and the delete happens only once per ESC
                // press.
                deletemzXMLFileinOutput();
                setVisible(false);
            }
        };
        // The listener is registered on each call, so a second call to createRootPane would make
        // the cleanup run twice on closing.
        addWindowListener(new AppWindowListener());
        // WHEN_IN_FOCUSED_WINDOW lets ESC fire from any focused child component, not only the root
        // pane itself.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", actionListener);
        return rootPane;
    }

    /**
     * Definition for LoadThermoRAWScanSpecifyRangeDlg class
     */
    private class LoadThermoRAWScanSpecifyRangeDlg extends PAbstractDlg {

        private DoubleField itsRetentionTimeFromField;
        private DoubleField itsRetentionTimeToField;
        private DoubleField itsPrecursorMByZFromField;
        private DoubleField itsPrecursorMByZToField;
        private DoubleField itsRelIntensityField;
        private final int TEXT_FIELDS_WIDTH = 70;
        private final int TEXT_FIELDS_HEIGHT = 20;
        private final int MAX_DIGITS_ALLOWED = 10;
        private IntegerField itsScanNoFromIntegerField;
        private IntegerField itsScanNoToIntegerField;
        private JCheckBox itsRetentionTimeCheckBox;
        private JCheckBox itsScanNoCheckBox;
        private JCheckBox itsPrecursorMByZCheckBox;
        private JCheckBox itsIgnoreRTPrecursorMZCheckBox;
        private JRadioButton itsRelativeRadioBtn;
        private JRadioButton itsValueRadioBtn;
        private PComboBox itsAbsIntensityOperatorCombo;
        private JLabel itsIntensityLabel;
        private JLabel itsPercentLabel;

        public LoadThermoRAWScanSpecifyRangeDlg() {
            // The outer dialog's frame is read when this constructor runs, so itsTopFrame must
            // already be set by then. Otherwise the range dialog is created with a null owner.
            super(LoadThermoRAWScanDialog.this.itsTopFrame, MenuBundle.getValue("SPECIFY_RANGE"));
            // Components are built before setLayout(), which places them, and pack() sizes the
            // dialog from their preferred sizes.
            initializeComponents();
            setLayout();
            pack();
        }

        /**
         * Method for Dialog Specify Range
         */
        @Override
        protected void initializeComponents() {
            super.initializeComponents();
            try {
                itsRetentionTimeFromField = new DoubleField();
                itsRetentionTimeFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeFromField.setEnabled(false);

                itsRetentionTimeToField = new DoubleField();
                itsRetentionTimeToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeToField.setEnabled(false);

                // Scan numbers are limited to 0 through 9999999 by the field itself.
                itsScanNoFromIntegerField = new IntegerField(0, 9999999, false);
                itsScanNoFromIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsScanNoFromIntegerField.setEnabled(false);

                itsScanNoToIntegerField = new IntegerField(0, 9999999, false);
                itsScanNoToIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsScanNoToIntegerField.setEnabled(false);

                itsPrecursorMByZFromField = new DoubleField();
                itsPrecursorMByZFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZFromField.setEnabled(false);

                itsPrecursorMByZToField = new DoubleField();
                itsPrecursorMByZToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZToField.setEnabled(false);

                itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME") + ":");
                itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_E);
                itsRetentionTimeCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        JCheckBox aRetentionTimeCheckBox = (JCheckBox) theItemEvent.getSource();
                        if (aRetentionTimeCheckBox.isSelected()) {
                            itsRetentionTimeFromField.setEnabled(true);
                            itsRetentionTimeFromField.grabFocus();
                            itsRetentionTimeToField.setEnabled(true);
                            // The ignore option is enabled while either retention time or
                            // precursor m/z is checked. It is cleared only when both are
                            // unchecked; see the matching test on the precursor box.
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        } else {
                            itsRetentionTimeFromField.setEnabled(false);
                            // Clearing the text on uncheck means a disabled range never carries a
                            // stale value.
                            itsRetentionTimeFromField.setText("");
                            itsRetentionTimeToField.setEnabled(false);
                            itsRetentionTimeToField.setText("");
                            // Retention time was just unchecked, so the ignore option is turned
                            // off only if precursor m/z is also unchecked.
                            if (!itsPrecursorMByZCheckBox.isSelected()) {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });
                itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO") + ":");
                itsScanNoCheckBox.setMnemonic(KeyEvent.VK_S);
                itsScanNoCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        JCheckBox aScanNoCheckBox = (JCheckBox) theItemEvent.getSource();
                        if (aScanNoCheckBox.isSelected()) {
                            itsScanNoFromIntegerField.setEnabled(true);
                            itsScanNoFromIntegerField.grabFocus();
                            itsScanNoToIntegerField.setEnabled(true);
                        } else {
                            itsScanNoFromIntegerField.setEnabled(false);
                            itsScanNoFromIntegerField.setText("");
                            itsScanNoToIntegerField.setEnabled(false);
                            itsScanNoToIntegerField.setText("");
                        }
                    }
                });
                itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ") + ":");
                itsPrecursorMByZCheckBox.setMnemonic(KeyEvent.VK_P);
                itsPrecursorMByZCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        JCheckBox aPrecursorMByZCheckBox = (JCheckBox) theItemEvent.getSource();
                        if (aPrecursorMByZCheckBox.isSelected()) {
                            itsPrecursorMByZFromField.setEnabled(true);
                            itsPrecursorMByZFromField.grabFocus();
                            itsPrecursorMByZToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);

                        } else {
                            itsPrecursorMByZFromField.setEnabled(false);
                            itsPrecursorMByZFromField.setText("");
                            itsPrecursorMByZToField.setEnabled(false);
                            itsPrecursorMByZToField.setText("");

                            // This mirrors the retention-time listener. The ignore option stays
                            // enabled while the other filter is still checked.
                            if (!itsRetentionTimeCheckBox.isSelected()) {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }

                        }
                    }
                });
                itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
                itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                itsRelativeRadioBtn = new JRadioButton(MenuBundle.getValue("RELATIVE_LBL"));
                itsRelativeRadioBtn.setMnemonic(KeyEvent.VK_R);
                // These listeners refer to the combo, the intensity field and the percent label,
                // which are created further down. That is fine only because the listeners run
                // after initializeComponents has finished.
                itsRelativeRadioBtn.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        try {
                            // Relative mode fixes the operator to ">=" and caps the value at 100,
                            // read as a percentage. For example, 25 means at least 25 percent.
                            itsAbsIntensityOperatorCombo.setSelectedItem(">=");
                            itsAbsIntensityOperatorCombo.setEnabled(false);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(true);
                            // Switching back to Value raises the cap to 999999999 again. A value
                            // above 100 that was typed in Value mode is not clamped here by the
                            // switch.
                            itsRelIntensityField.setMaximumValue(100.0);
                        } catch (Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                });
                itsValueRadioBtn = new JRadioButton(MenuBundle.getValue("VALUE_LBL"));
                // Value is the initial mode, matching the enabled operator combo, the disabled
                // percent label and the 999999999 cap on the intensity field below.
                itsValueRadioBtn.setSelected(true);
                itsValueRadioBtn.setMnemonic(KeyEvent.VK_V);
                itsValueRadioBtn.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        try {
                            itsAbsIntensityOperatorCombo.setEnabled(true);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(false);
                            itsRelIntensityField.setMaximumValue(999999999.0);

                        } catch (Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                });

                // The group keeps Relative and Value mutually exclusive. Exactly one is selected
                // because Value starts selected.
                ButtonGroup aButtonGroup = new ButtonGroup();
                aButtonGroup.add(itsRelativeRadioBtn);
                aButtonGroup.add(itsValueRadioBtn);

                // The order of these operators fixes the order they are listed in the combo.
                String[] aRange = {">", "<", "=", ">=", "<="};
                itsAbsIntensityOperatorCombo = new PComboBox(aRange);
                itsAbsIntensityOperatorCombo.setSelectedItem(">=");
                itsAbsIntensityOperatorCombo.setPreferredSize(new Dimension(45, 20));

                // The intensity starts at 0.0 and is bounded from 0.0 to 999999999.0, the same cap
                // that Value mode restores.
                itsRelIntensityField = new DoubleField(0.0, 0.0, 999999999.0, 0.0, 9);
                itsRelIntensityField.setPreferredSize(new Dimension(70, 20));

                itsIntensityLabel = new JLabel(MenuBundle.getValue("INTENSITY") + ":");
                itsIntensityLabel.setDisplayedMnemonic(KeyEvent.VK_I);
                // The label's mnemonic (Alt+I) moves focus to the intensity field.
                itsIntensityLabel.setLabelFor(itsRelIntensityField);

                itsPercentLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
                itsPercentLabel.setEnabled(false);
            } catch (Exception theException) {
                theException.printStackTrace();
            }
        }
    }
}

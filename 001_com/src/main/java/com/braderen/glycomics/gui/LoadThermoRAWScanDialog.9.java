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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Dialog for loading Thermo RAW scans. Closing it by Escape or the window close button deletes the
 * mzXML files in the output.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg
{
    //---------------------------------------------------
    //Variable Declaration Section
    //---------------------------------------------------
    private TopFrame       itsTopFrame;



    //---------------------------------------------------
    //Method Definition Section
    //---------------------------------------------------
    /**
    * Crestes the panel that serves as the root pane
    * @return <code>JRootPane</code> representing the root pane
    * @see JRootPane
    */
    protected JRootPane createRootPane()
    {
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");

        Action actionListener = new AbstractAction()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Escape and the window close button both remove the mzXML output files, so either
                // way of dismissing leaves none behind.
                deletemzXMLFileinOutput();
                setVisible(false);
            }
        };

        // Registered here because createRootPane runs once while the dialog is being built, which
        // gives one listener per dialog.
        addWindowListener(new AppWindowListener());
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
        inputMap.put(stroke, "ESCAPE");
        // The key "ESCAPE" must match the name put in the input map above.
        rootPane.getActionMap().put("ESCAPE", actionListener);

        return rootPane;
    }

    /**
    * An inner class that acts as the window listener for this dialog
    */
    private class AppWindowListener extends WindowAdapter
    {
        /**
        * Action to be performed when closing this window
        */
        public void windowClosing(WindowEvent theEvent)
        {
            //Remove mzXML files which are unusful anymore
            deletemzXMLFileinOutput();
        }
    }


    /**
     * Dialog for specifying the ranges of the scans to load
     */
    private class LoadThermoRAWScanSpecifyRangeDlg extends PAbstractDlg
    {
        //Constants
        private final int TEXT_FIELDS_WIDTH      = 70;
        private final int TEXT_FIELDS_HEIGHT     = 20;
        private final int MAX_DIGITS_ALLOWED     = 10;

        //Components declaration
        private DoubleField itsRetentionTimeFromField;
        private DoubleField itsRetentionTimeToField;
        private DoubleField itsPrecursorMByZFromField;
        private DoubleField itsPrecursorMByZToField;
        private DoubleField itsRelIntensityField;
        private IntegerField itsScanNoFromIntegerField;
        private IntegerField itsScanNoToIntegerField;

        private JCheckBox      itsRetentionTimeCheckBox;
        private JCheckBox      itsScanNoCheckBox;
        private JCheckBox      itsPrecursorMByZCheckBox;
        private JCheckBox      itsIgnoreRTPrecursorMZCheckBox;
        private JRadioButton   itsRelativeRadioBtn;
        private JRadioButton   itsValueRadioBtn;
        private PComboBox       itsAbsIntensityOperatorCombo;
        private JLabel         itsIntensityLabel;
        private JLabel         itsPercentLabel;

        //Data Members declaration
        private boolean        itsIsSpecifyRangeForAllProfiles;


        /**
         * Constructor
         */
        public LoadThermoRAWScanSpecifyRangeDlg(boolean theIsSpecifyRangeForAllProfiles)
        {
            // The owner is the outer dialog's frame. theIsSpecifyRangeForAllProfiles is stored
            // before initializeComponents and setLayout run, so both can read it.
            super(itsTopFrame,MenuBundle.getValue("SPECIFY_RANGE"));

            //Assign to data members
            itsIsSpecifyRangeForAllProfiles = theIsSpecifyRangeForAllProfiles;

            //Initialize all components.
            initializeComponents();
            setLayout();

            //Pack this dialog to the preferred size of all its components.
            pack();
        }


        /**
         * @see PAbstractDlg#initializeComponents()
         */
        protected void initializeComponents()
        {
            //Invoke parent's method
            super.initializeComponents();

            // Listeners below refer to fields built later in this block, such as the ignore check
            // box and the intensity field. They run only on user action after construction, so the
            // build order here does not matter to them. An exception part way through leaves later
            // components null and is only printed.
            try
            {
                //Initialize On Retention Time Text Fields
                itsRetentionTimeFromField = new DoubleField();
                // Each double field is limited to MAX_DIGITS_ALLOWED characters.
                itsRetentionTimeFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                // All range fields start disabled and are enabled only by their check box.
                itsRetentionTimeFromField.setEnabled(false);

                itsRetentionTimeToField = new DoubleField();
                itsRetentionTimeToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsRetentionTimeToField.setEnabled(false);

                //Initialize on Scan No
                itsScanNoFromIntegerField = new IntegerField(0, 9999999, false);
                itsScanNoFromIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsScanNoFromIntegerField.setEnabled(false);

                itsScanNoToIntegerField   = new IntegerField(0, 9999999, false);
                itsScanNoToIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsScanNoToIntegerField.setEnabled(false);

                //Initialize On precursor M/Z Text Fields
                itsPrecursorMByZFromField = new DoubleField();
                itsPrecursorMByZFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZFromField.setEnabled(false);

                itsPrecursorMByZToField = new DoubleField();
                itsPrecursorMByZToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZToField.setEnabled(false);

                //Initialize On RetentionTime Check Box
                itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME") + ":");
                itsRetentionTimeCheckBox.setMnemonic('E');
                itsRetentionTimeCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        //Retrieves check box whose set of state changed.
                        JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
                        //When the check box is selected whose state is
                        //displayed as selected
                        if (aCheckBox.isSelected())
                        {
                            //enable the fields which are associated with Retention Time Check Box
                            itsRetentionTimeFromField.setEnabled(true);
                            // Focus moves to the "from" field so the user can type the lower bound
                            // right after ticking the box.
                            itsRetentionTimeFromField.grabFocus();

                            itsRetentionTimeToField.setEnabled(true);
                            // The "not available" option only matters while a retention time or
                            // precursor m/z filter is active, so either check box enables it.
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        }
                        else
                        {
                            // disable the fields which are associated with Retention Time Check Box
                            itsRetentionTimeFromField.setEnabled(false);
                            // Clearing the text when a filter is turned off keeps stale bounds
                            // from being read for a range that is no longer in use.
                            itsRetentionTimeFromField.setText("");
                            itsRetentionTimeToField.setEnabled(false);
                            itsRetentionTimeToField.setText("");

                            //Diable itsIgonreRTPrecursorMZCheckBox only when both Retention Time
                            //and Precursor M/Z Check Box are un-selected
                            if(!itsPrecursorMByZCheckBox.isSelected())
                            {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });

                //Initialize On Scan No Check Box
                itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO") + ":");
                itsScanNoCheckBox.setMnemonic('S');
                itsScanNoCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        //Retrieves check box whose set of state changed.
                        JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
                        //When the check box is selected whose state is
                        //displayed as selected
                        if (aCheckBox.isSelected())
                        {
                            //enable the fields which are associated with Scan No Check Box
                            itsScanNoFromIntegerField.setEnabled(true);
                            itsScanNoFromIntegerField.grabFocus();

                            itsScanNoToIntegerField.setEnabled(true);
                        }
                        else
                        {
                            // disable the fields which are associated with Scan No Check Box
                            itsScanNoFromIntegerField.setEnabled(false);
                            itsScanNoFromIntegerField.setText("");

                            itsScanNoToIntegerField.setEnabled(false);
                            itsScanNoToIntegerField.setText("");
                        }
                    }
                });

                //Initialize On precursorM/Z Check Box
                itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ") + ":");
                itsPrecursorMByZCheckBox.setMnemonic('P');
                itsPrecursorMByZCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        //Retrieves check box whose set of state changed.
                        JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
                        //When the check box is selected whose state is
                        //displayed as selected
                        if (aCheckBox.isSelected())
                        {
                            //enable the fields which are associated with PrecursorM/Z
                            itsPrecursorMByZFromField.setEnabled(true);
                            itsPrecursorMByZFromField.grabFocus();

                            itsPrecursorMByZToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        }
                        else
                        {
                            // disable the fields which are associated with PrecursorM/Z
                            itsPrecursorMByZFromField.setEnabled(false);
                            itsPrecursorMByZFromField.setText("");

                            itsPrecursorMByZToField.setEnabled(false);
                            itsPrecursorMByZToField.setText("");

                            //Diable itsIgonreRTPrecursorMZCheckBox only when both Retention Time
                            //and Precursor M/Z Check Box are un-selected
                            if(!itsRetentionTimeCheckBox.isSelected())
                            {
                                // Mirror of the retention time branch; the two listeners must keep
                                // this shared rule in step.
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });

                //Initialize on Retention Time or Precursor M/Z Not Available Check Box
                itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
                itsIgnoreRTPrecursorMZCheckBox.setMnemonic('G');
                // Disabled until a retention time or precursor m/z filter is selected.
                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);

                //Instantiate Relative Radio Btn
                itsRelativeRadioBtn = new JRadioButton(MenuBundle.getValue("RELATIVE_LBL"));
                itsRelativeRadioBtn.setMnemonic('R');
                itsRelativeRadioBtn.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent theActionEvent)
                    {
                        try
                        {
                            // Selecting relative intensity forces the operator back to ">=" and
                            // locks the combo, so a relative threshold always means "at least this
                            // percent of the base peak".
                            itsAbsIntensityOperatorCombo.setSelectedItem(">=");
                            itsAbsIntensityOperatorCombo.setEnabled(false);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(true);
                            // Relative mode caps the field at 100, so it accepts 0 to 100 only;
                            // switching back to Value raises the cap again. A value typed in Value
                            // mode is not re-checked against the new cap here.
                            itsRelIntensityField.setMaximumValue(100.0);
                        }
                        catch (Exception theException)
                        {
                            theException.printStackTrace();
                        }
                    }
                });

                //Instantiate Value Radio Btn
                itsValueRadioBtn = new JRadioButton(MenuBundle.getValue("VALUE_LBL"));
                // Value is the default mode, which matches the enabled operator combo and the
                // disabled percent label at start.
                itsValueRadioBtn.setSelected(true);
                itsValueRadioBtn.setMnemonic('V');
                itsValueRadioBtn.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent theActionEvent)
                    {
                        try
                        {
                            itsAbsIntensityOperatorCombo.setEnabled(true);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(false);
                            // Restores the same upper bound the field was constructed with, so
                            // toggling Relative and Value leaves the field as it started.
                            itsRelIntensityField.setMaximumValue(999999999);
                        }
                        catch (Exception theException)
                        {
                            theException.printStackTrace();
                        }
                    }
                });

                //Definition
                ButtonGroup aButtonGroup = new ButtonGroup();
                aButtonGroup.add(itsRelativeRadioBtn);
                aButtonGroup.add(itsValueRadioBtn);

                // Operators offered for an absolute intensity threshold; ">=" is the default and
                // is also the one forced in Relative mode.
                String[] aRange = {">", "<", "=", ">=", "<="};
                //instantiate
                itsAbsIntensityOperatorCombo = new PComboBox(aRange);
                //default
                itsAbsIntensityOperatorCombo.setSelectedItem(">=");

                //setting
                itsAbsIntensityOperatorCombo.setPreferredSize(new Dimension(45,20));

                //Declaration
                itsRelIntensityField  = new DoubleField(0.0,0,999999999,0.0,9);
                //Setting
                itsRelIntensityField.setPreferredSize(new Dimension(70,20));

                itsIntensityLabel = new JLabel(MenuBundle.getValue("INTENSITY") + ":");
                itsIntensityLabel.setDisplayedMnemonic('I');
                itsIntensityLabel.setLabelFor(itsRelIntensityField);

                itsPercentLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
                // The percent sign is shown active only in Relative mode.
                itsPercentLabel.setEnabled(false);

            }catch (Exception theException){
                theException.printStackTrace();
            }


        }

    }





}

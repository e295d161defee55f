/*
 * Builds a Swing dialog where the user chooses which spectra to load from a Waters raw file. The
 * choices are the MS level, centroid or profile data, optional retention-time, scan-number and
 * precursor m/z windows, MS and MS/MS m/z and intensity filters, and precursor m/z correction
 * settings held by a separate panel. The constructor creates the components, lays them out and
 * packs. Listeners on the radio buttons and check boxes keep each input field enabled only while
 * its check box is ticked, and empty it when the box is unticked. On Ok, actions validates every
 * ticked filter in a fixed order, parses the text into the cached range fields (putting any
 * reversed From/To pair in order) and calls setValues. setValues copies the values into a new
 * WatersRawSpecifyRangeParams and lets the dialog close only if the correction panel accepts its
 * input; callers then read getWatersRawSpecifyRangeParams and isCentroidData.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.WatersRawSpecifyRangeParams;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The class <b><i>WatersRawSpecifyRangeDlg</i></b> is to create a dialog.
 * In this dialog, when the raw file format is Waters, with this the
 * user can specify criteria for loading the spectra of interest.
 */
public class WatersRawSpecifyRangeDlg extends PAbstractDlg {
  /**
   * Owner frame for the error message boxes and the help dialog; it is also cast to TopFrame when
   * the correction panel is built.
   */
  private ProductTopFrame itsTopFrame;

  /**
   * The three MS-level choices share one ButtonGroup and All starts selected, so one of them is
   * always chosen; setValues turns the choice into level 1, 2 or 3.
   */
  private JRadioButton    itsMSDataRadioButton,
                          itsMSMSDataRadioButton,
    itsAllMSLevelRadioButton;

  /**
   * Each filter check box gates its own input fields: ticking enables them and focuses the From
   * field, unticking disables and empties them. The ignore box is usable only while retention time
   * or precursor m/z is ticked.
   */
  private JCheckBox       itsIgnoreRTPrecursorMZCheckBox,
                          itsScanNoCheckBox,
                          itsRetentionTimeCheckBox,
                          itsPrecursorMByZCheckBox,
                          itsMSMByZRangeCheckBox,
                          itsMSIntensityCheckBox,
                          itsMSMSMByZRangeCheckBox,
                          itsMSMSIntensityCheckBox;

  /**
   * Retention-time and precursor m/z window inputs; they are read only while their check box is
   * ticked, and actions rejects text that is empty or only ".", "+" or "-".
   */
  private FloatField  itsRetentionTimeFromFloatField,
                          itsRetentionTimeToFloatField,
                          itsPrecursorMByZFromFloatField,
                          itsPrecursorMByZToFloatField;

  /**
   * Scan-number range inputs, both constructed with the bounds 0 and 99999; actions checks only
   * that they are not empty.
   */
  private IntegerField itsScanNoFromIntegerField,
                          itsScanNoToIntegerField;

  /**
   * MS and MS/MS filter inputs: each m/z pair forms a From/To range, and each intensity field is a
   * single lower bound shown after an "Intensity >=" label.
   */
  private DoubleField     itsMSIntensityDoubleField,
                          itsMSMSIntensityDoubleField,
                          itsMSMByZFromDoubleField,
                          itsMSMByZToDoubleField,
                          itsMSMSMByZFromDoubleField,
                          itsMSMSMByZToDoubleField;

  /**
   * The width and height become every input field's preferred size; despite its name, the digit
   * limit is passed to setMaximumAllowed on every float and double field, including the m/z ones.
   */
  private final int       TXT_BOX_WIDTH = 70,
                          TXT_BOX_HEIGHT = 20,
    RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED = 10;

  /**
   * Scan numbers parsed by actions and read by setValues; after a successful Ok, From is never
   * greater than To.
   */
  private int             itsScanNoFromValue = 0,
                          itsScanNoToValue = 0;

  /**
   * Retention-time and precursor m/z bounds cached between actions and setValues; they are stored
   * as absolute values, ordered so From <= To, and kept from an earlier Ok while the box is
   * unticked.
   */
  private float          itsRetentionTimeFromValue = 0.0f,
    itsRetentionTimeToValue = 0.0f,
                          itsPrecursorMByZFromValue = 0.0f,
    itsPrecursorMByZToValue = 0.0f;

  /**
   * MS m/z range bounds as parsed, ordered From <= To; unlike the float bounds they keep their
   * sign.
   */
  private double          itsMSMByZFromValue = 0.0d,
                          itsMSMByZToValue = 0.0d;

  /**
   * MS/MS m/z range bounds, parsed and ordered the same way as the MS pair.
   */
  private double          itsMSMSMByZFromValue = 0.0d,
                          itsMSMSMByZToValue = 0.0d;

  /**
   * Result object, replaced by each setValues call; it stays null until an Ok press gets past
   * validation.
   */
  private WatersRawSpecifyRangeParams itsWatersRawSpecifyRangeParams;

  /**
   * Components of the data-type row: a label followed by the centroid and profile choices, which
   * share their own ButtonGroup.
   */
  private JLabel loadLabel;
    private JRadioButton centroidRadioButton,
                         profileDataRadioButton;
  /**
   * Snapshot of the centroid radio button, taken at the start of every Ok press.
   */
  private boolean isCentroidData=false;
    /**
     * One instance shared by two owners: the correction panel receives it at construction, and
     * setValues attaches the same object to the params, so anything the panel stores in it travels
     * with them.
     */
    private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
    /**
     * Its layout must be a FlowLayout, because setLayout casts it to set the vertical gap.
     */
    private PrecursorMzCorrectionPanel precursorMzCorrectionPanel;

    /**
      * The constructor of the class
    * <code>WatersRawSpecifyRangeDlg</code> to create a
    * dialog.
    *
    * @param theTopFrame represents the reference to
    *        the top frame.
    */
  public WatersRawSpecifyRangeDlg(final ProductTopFrame theTopFrame) {
    // The dialog title comes from MenuBundle.
    super(theTopFrame, MenuBundle.getValue("SPECIFY_RANGE_FRAME_TITLE"));

    this.itsTopFrame = theTopFrame;
      // This must exist before the correction panel is built, because the panel is handed this
      // instance.
      this.rawDataIsotopeGroupingParameter=new IsotopeGroupingParameters();

      // Created before setLayout runs, since setLayout adds the panel and adjusts its border and
      // layout.
      precursorMzCorrectionPanel =new PrecursorMzCorrectionPanel((TopFrame) itsTopFrame,rawDataIsotopeGroupingParameter);
    // The order matters: the fields must exist before setLayout adds them to panels, and pack can
    // size the dialog only after the layout and the preferred field sizes are in place.
    initializeComponents();
    setLayout();
    pack();
  }

  /**
    * Initializes the components in the dialog
    * <code>WatersRawSpecifyRangeDlg</code>.
    */
  protected void initializeComponents() {
    // The parent initialization runs before the dialog's own components are built.
    super.initializeComponents();

    itsMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MS_DATA"));
    itsMSDataRadioButton.setMnemonic('M');
    // Choosing MS data re-enables the MS filters. It unticks the MS/MS boxes before disabling
    // them, and unticking fires their item listeners, which disable and empty the MS/MS fields, so
    // no hidden MS/MS values reach setValues.
    itsMSDataRadioButton.addActionListener(
      new ActionListener() {
        // These listeners refer to fields assigned later in this method; they run only on user
        // actions after initialization finishes, by which time those fields are set.
        public void actionPerformed(final ActionEvent theActionEvent) {
          itsMSMByZRangeCheckBox.setEnabled(true);
          itsMSIntensityCheckBox.setEnabled(true);

          itsMSMSMByZRangeCheckBox.setSelected(false);
          itsMSMSMByZRangeCheckBox.setEnabled(false);

          itsMSMSIntensityCheckBox.setSelected(false);
          itsMSMSIntensityCheckBox.setEnabled(false);
        }
      }
    );

    itsMSMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MSMS_DATA"));
    itsMSMSDataRadioButton.setMnemonic('D');
    // Mirror of the MS data listener: MS/MS filters are enabled, and the MS boxes are unticked
    // (which empties their fields through their own listeners) and then disabled.
    itsMSMSDataRadioButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(final ActionEvent theActionEvent) {
          itsMSMSMByZRangeCheckBox.setEnabled(true);
          itsMSMSIntensityCheckBox.setEnabled(true);

          itsMSMByZRangeCheckBox.setSelected(false);
          itsMSMByZRangeCheckBox.setEnabled(false);

          itsMSIntensityCheckBox.setSelected(false);
          itsMSIntensityCheckBox.setEnabled(false);
        }
      }
    );

    itsAllMSLevelRadioButton =
      new JRadioButton(MenuBundle.getValue("ALL_MS_LEVELS_LBL"));
    itsAllMSLevelRadioButton.setMnemonic('A');
    // Default choice, so setValues yields level 3 if the user never touches the MS-level buttons.
    itsAllMSLevelRadioButton.setSelected(true);
    // Choosing all levels only re-enables the four filter boxes; it leaves their ticks and any
    // typed values as they are.
    itsAllMSLevelRadioButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(final ActionEvent theActionEvent) {
          itsMSMByZRangeCheckBox.setEnabled(true);
          itsMSIntensityCheckBox.setEnabled(true);

          itsMSMSMByZRangeCheckBox.setEnabled(true);
          itsMSMSIntensityCheckBox.setEnabled(true);
        }
      }
    );

    // Exclusive group, so picking one MS level deselects the other two.
    ButtonGroup aButtonGroup = new ButtonGroup();
    aButtonGroup.add(itsMSDataRadioButton);
    aButtonGroup.add(itsMSMSDataRadioButton);
    aButtonGroup.add(itsAllMSLevelRadioButton);

    itsRetentionTimeCheckBox =
      new JCheckBox(MenuBundle.getValue("RETENTION_TIME") + ":");
    itsRetentionTimeCheckBox.setMnemonic('E');
    // Toggles the retention-time From/To fields and keeps the ignore box's state in step with the
    // precursor m/z box.
    itsRetentionTimeCheckBox.addItemListener(
      new ItemListener() {
        public void itemStateChanged(final ItemEvent theItemEvent) {
          // The cast is valid because this listener is attached only to the retention-time check
          // box.
          if( ((JCheckBox)theItemEvent.getSource()).isSelected() ) {
            itsRetentionTimeFromFloatField.setEnabled(true);
            // Focus moves to the From field so the user can type the lower bound right after
            // ticking.
            itsRetentionTimeFromFloatField.grabFocus();

            itsRetentionTimeToFloatField.setEnabled(true);

            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
          }
          else {
            itsRetentionTimeFromFloatField.setEnabled(false);
            // Clearing the text means a later re-tick starts empty, and the Ok validation then
            // demands fresh values.
            itsRetentionTimeFromFloatField.setText("");

            itsRetentionTimeToFloatField.setEnabled(false);
            itsRetentionTimeToFloatField.setText("");

            // The ignore box is turned off only when neither window remains. For example, with
            // both boxes ticked, unticking retention time leaves the ignore box enabled and ticked
            // because precursor m/z is still selected; unticking precursor m/z afterwards disables
            // and unticks it.
            if( !itsPrecursorMByZCheckBox.isSelected() ) {
              itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
              itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
            }
          }
        }
      }
    );

    itsScanNoCheckBox =
      new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO") + ":");
    itsScanNoCheckBox.setMnemonic('U');
    // Toggles the scan-number From/To fields; it does not affect the ignore box.
    itsScanNoCheckBox.addItemListener(
      new ItemListener() {
        public void itemStateChanged(final ItemEvent theItemEvent) {
          if( ((JCheckBox)theItemEvent.getSource()).isSelected() ) {
            itsScanNoFromIntegerField.setEnabled(true);
            itsScanNoFromIntegerField.grabFocus();

            itsScanNoToIntegerField.setEnabled(true);
          }
          else {
            itsScanNoFromIntegerField.setEnabled(false);
            // Emptied on untick so stale numbers are not shown or re-validated after a later
            // re-tick.
            itsScanNoFromIntegerField.setText("");

            itsScanNoToIntegerField.setEnabled(false);
            itsScanNoToIntegerField.setText("");
          }
        }
      }
    );

    itsPrecursorMByZCheckBox =
      new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ") + ":");
    itsPrecursorMByZCheckBox.setMnemonic('P');
    // Mirror of the retention-time listener for the precursor m/z window, including the shared
    // rule for the ignore box.
    itsPrecursorMByZCheckBox.addItemListener(
      new ItemListener() {
        public void itemStateChanged(final ItemEvent theItemEvent) {
          if( ((JCheckBox)theItemEvent.getSource()).isSelected() ) {
            itsPrecursorMByZFromFloatField.setEnabled(true);
            itsPrecursorMByZFromFloatField.grabFocus();

            itsPrecursorMByZToFloatField.setEnabled(true);

            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
          }
          else {
            itsPrecursorMByZFromFloatField.setEnabled(false);
            itsPrecursorMByZFromFloatField.setText("");

            itsPrecursorMByZToFloatField.setEnabled(false);
            itsPrecursorMByZToFloatField.setText("");

            // The ignore box survives as long as the retention-time box is still ticked.
            if( !itsRetentionTimeCheckBox.isSelected() ) {
              itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
              itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
            }
          }
        }
      }
    );

    // Starts disabled because neither the retention-time box nor the precursor m/z box is ticked
    // initially.
    itsIgnoreRTPrecursorMZCheckBox =
      new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_FOR_COMPOUND_CHECK_BOX_LBL"));
    itsIgnoreRTPrecursorMZCheckBox.setMnemonic('G');
    itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);

    itsMSMByZRangeCheckBox =
      new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
    itsMSMByZRangeCheckBox.setMnemonic('Z');
    // Toggles the MS m/z From/To fields, clearing them on untick.
    itsMSMByZRangeCheckBox.addItemListener(
      new ItemListener() {
        public void itemStateChanged(final ItemEvent theItemEvent) {
          if( ((JCheckBox)theItemEvent.getSource()).isSelected() ) {
            itsMSMByZFromDoubleField.setEnabled(true);
            itsMSMByZFromDoubleField.grabFocus();

            itsMSMByZToDoubleField.setEnabled(true);
          }
          else {
            itsMSMByZFromDoubleField.setEnabled(false);
            itsMSMByZFromDoubleField.setText("");

            itsMSMByZToDoubleField.setEnabled(false);
            itsMSMByZToDoubleField.setText("");
          }
        }
      }
    );

    // Uses the same label key as the MS m/z box; the two are told apart only by the titled panel
    // each sits in.
    itsMSMSMByZRangeCheckBox =
      new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
    itsMSMSMByZRangeCheckBox.setMnemonic('R');
    itsMSMSMByZRangeCheckBox.addItemListener(
      new ItemListener() {
        public void itemStateChanged(final ItemEvent theItemEvent) {
          if( ((JCheckBox)theItemEvent.getSource()).isSelected() ) {
            itsMSMSMByZFromDoubleField.setEnabled(true);
            itsMSMSMByZFromDoubleField.grabFocus();

            itsMSMSMByZToDoubleField.setEnabled(true);
          }
          else {
            itsMSMSMByZFromDoubleField.setEnabled(false);
            itsMSMSMByZFromDoubleField.setText("");

            itsMSMSMByZToDoubleField.setEnabled(false);
            itsMSMSMByZToDoubleField.setText("");
          }
        }
      }
    );

    itsMSIntensityCheckBox =
      new JCheckBox(MenuBundle.getValue("INTENSITY") + " >=");
    itsMSIntensityCheckBox.setMnemonic('B');
    // Toggles the single MS intensity threshold field, clearing it on untick.
    itsMSIntensityCheckBox.addItemListener(
      new ItemListener() {
        public void itemStateChanged(final ItemEvent theItemEvent) {
          if( ((JCheckBox)theItemEvent.getSource()).isSelected() ) {
            itsMSIntensityDoubleField.setEnabled(true);
            itsMSIntensityDoubleField.grabFocus();
          }
          else {
            itsMSIntensityDoubleField.setEnabled(false);
            itsMSIntensityDoubleField.setText("");
          }
        }
      }
    );

    itsMSMSIntensityCheckBox =
      new JCheckBox(MenuBundle.getValue("INTENSITY") + " >=");
    itsMSMSIntensityCheckBox.setMnemonic('N');
    // Same behaviour for the MS/MS intensity threshold field.
    itsMSMSIntensityCheckBox.addItemListener(
      new ItemListener() {
        public void itemStateChanged(final ItemEvent theItemEvent) {
          if( ((JCheckBox)theItemEvent.getSource()).isSelected() ) {
            itsMSMSIntensityDoubleField.setEnabled(true);
            itsMSMSIntensityDoubleField.grabFocus();
          }
          else {
            itsMSMSIntensityDoubleField.setEnabled(false);
            itsMSMSIntensityDoubleField.setText("");
          }
        }
      }
    );

    /*--------------------------------------------------------------------*/
    //      Create the integer, float and double input fields.
    /*--------------------------------------------------------------------*/
    try {
      // Any exception while building the fields is printed, and creation stops at the failing
      // field, leaving the later fields unassigned.
      itsScanNoFromIntegerField = new IntegerField(0, 99999, false);
      itsScanNoFromIntegerField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      // Every input starts disabled; only its check box listener enables it.
      itsScanNoFromIntegerField.setEnabled(false);

      itsScanNoToIntegerField = new IntegerField(0, 99999, false);
      itsScanNoToIntegerField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsScanNoToIntegerField.setEnabled(false);

      // Each float field gets the shared digit limit and box size before being disabled.
      itsRetentionTimeFromFloatField = new FloatField();
      itsRetentionTimeFromFloatField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsRetentionTimeFromFloatField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsRetentionTimeFromFloatField.setEnabled(false);

      itsRetentionTimeToFloatField = new FloatField();
      itsRetentionTimeToFloatField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsRetentionTimeToFloatField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsRetentionTimeToFloatField.setEnabled(false);

      itsPrecursorMByZFromFloatField = new FloatField();
      itsPrecursorMByZFromFloatField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsPrecursorMByZFromFloatField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsPrecursorMByZFromFloatField.setEnabled(false);

      itsPrecursorMByZToFloatField = new FloatField();
      itsPrecursorMByZToFloatField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsPrecursorMByZToFloatField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsPrecursorMByZToFloatField.setEnabled(false);

      // The double fields are set up the same way as the float fields.
      itsMSMByZFromDoubleField = new DoubleField();
      itsMSMByZFromDoubleField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsMSMByZFromDoubleField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsMSMByZFromDoubleField.setEnabled(false);

      itsMSMByZToDoubleField = new DoubleField();
      itsMSMByZToDoubleField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsMSMByZToDoubleField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsMSMByZToDoubleField.setEnabled(false);

      itsMSMSMByZFromDoubleField = new DoubleField();
      itsMSMSMByZFromDoubleField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsMSMSMByZFromDoubleField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsMSMSMByZFromDoubleField.setEnabled(false);

      itsMSMSMByZToDoubleField = new DoubleField();
      itsMSMSMByZToDoubleField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsMSMSMByZToDoubleField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsMSMSMByZToDoubleField.setEnabled(false);

      itsMSIntensityDoubleField = new DoubleField();
      itsMSIntensityDoubleField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsMSIntensityDoubleField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsMSIntensityDoubleField.setEnabled(false);

      itsMSMSIntensityDoubleField = new DoubleField();
      itsMSMSIntensityDoubleField.setMaximumAllowed(
        RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED
      );
      itsMSMSIntensityDoubleField.setPreferredSize(
        new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT)
      );
      itsMSMSIntensityDoubleField.setEnabled(false);
    }
    catch(Exception theException) {
      theException.printStackTrace();
    }

      // A group separate from the MS-level group, so the data type and the MS level are chosen
      // independently.
      ButtonGroup dataTypeButtonGroupL = new ButtonGroup();

      loadLabel = new JLabel(MenuBundle.getValue("LOAD_LABEL"));

      centroidRadioButton = new JRadioButton(MenuBundle.getValue("CENTROID_LABEL"));
      centroidRadioButton.setMnemonic('F');

      // Profile starts selected, so isCentroidData stays false unless the user picks centroid
      // before pressing Ok.
      profileDataRadioButton = new JRadioButton(MenuBundle.getValue("PROFILE_DATA"), true);
      profileDataRadioButton.setMnemonic('J');

      // Gives the centroid button a 1-pixel empty left border.
      centroidRadioButton.setBorder(
              BorderFactory.createEmptyBorder(0, 1, 0, 0));

    dataTypeButtonGroupL.add(centroidRadioButton);
      dataTypeButtonGroupL.add(profileDataRadioButton);
  }

  /**
   * Defines the actions to perform on Ok and Help buttons.
   *
   * @param theEvent represents the action event reference being fired.
   */
  protected void actions(final ActionEvent theEvent) {
    /*----------------------------------------------------------------------*/
    //      If the user has clicked Ok button
    /*----------------------------------------------------------------------*/
    if( theEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")) ) {
      // Any exception from parsing here or inside setValues is printed, and the method ends
      // without disposing, so the dialog stays open.
      try {
        // Reused to hold the trimmed text of whichever field is currently being checked.
        String aValue = "";

          // Captured before any validation, so it is updated even when a later check rejects the
          // input.
          if(centroidRadioButton.isSelected()){
              isCentroidData=true;
          }else{
              isCentroidData=false;
          }

        // Checks run in a fixed order: retention time, scan number, precursor m/z, MS m/z, MS
        // intensity, MS/MS m/z, MS/MS intensity. The first failure shows a message, focuses the
        // field and returns.
        if( itsRetentionTimeCheckBox.isSelected() ) {
          aValue = itsRetentionTimeFromFloatField.getText().trim();
          // Rejects text that trims to nothing or is only a point or a sign, which
          // Float.parseFloat could not parse.
          if( (aValue.length() == 0) || (aValue.equals(".")) ||
              (aValue.equals("+")) || (aValue.equals("-")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsRetentionTimeFromFloatField.grabFocus();

            // Returning here skips the remaining checks and setValues, so nothing is stored in the
            // params and the dialog stays open.
            return;
          }

          aValue = itsRetentionTimeToFloatField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ||
              (aValue.equals("+")) || (aValue.equals("-")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsRetentionTimeToFloatField.grabFocus();

            return;
          }

          // Math.abs drops a sign, so "-3.5" is stored as 3.5.
          itsRetentionTimeFromValue =
            Math.abs(Float.parseFloat(itsRetentionTimeFromFloatField.getText().trim()));

          itsRetentionTimeToValue =
            Math.abs(Float.parseFloat(itsRetentionTimeToFloatField.getText().trim()));

          // Swaps the pair without a temporary variable. With From 12.0 and To 4.0: From becomes
          // 8.0, To becomes 12.0, then From becomes 12.0 - 8.0 = 4.0, giving the window 4.0 to
          // 12.0.
          if( itsRetentionTimeFromValue > itsRetentionTimeToValue ) {
            itsRetentionTimeFromValue -= itsRetentionTimeToValue;
            itsRetentionTimeToValue += itsRetentionTimeFromValue;
            itsRetentionTimeFromValue = itsRetentionTimeToValue - itsRetentionTimeFromValue;
          }
        }

        // Only emptiness is checked here, and no absolute value is taken for scan numbers.
        if( itsScanNoCheckBox.isSelected() ) {
          if( itsScanNoFromIntegerField.getText().trim().length() == 0 ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsScanNoFromIntegerField.grabFocus();

            return;
          }

          if( itsScanNoToIntegerField.getText().trim().length() == 0 ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsScanNoToIntegerField.grabFocus();

            return;
          }

          itsScanNoFromValue =
            Integer.parseInt(itsScanNoFromIntegerField.getText());

          itsScanNoToValue =
            Integer.parseInt(itsScanNoToIntegerField.getText());

          // Same swap on integers. With From 300 and To 120: From becomes 180, To becomes 300,
          // then From becomes 300 - 180 = 120.
          if( itsScanNoFromValue > itsScanNoToValue ) {
            itsScanNoFromValue -= itsScanNoToValue;
            itsScanNoToValue += itsScanNoFromValue;
            itsScanNoFromValue = itsScanNoToValue - itsScanNoFromValue;
          }
        }

        // Same validation, absolute value and ordering as the retention-time window.
        if( itsPrecursorMByZCheckBox.isSelected() ) {
          aValue = itsPrecursorMByZFromFloatField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ||
              (aValue.equals("+")) || (aValue.equals("-")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsPrecursorMByZFromFloatField.grabFocus();

            return;
          }

          aValue = itsPrecursorMByZToFloatField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ||
              (aValue.equals("+")) || (aValue.equals("-")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsPrecursorMByZToFloatField.grabFocus();

            return;
          }

          itsPrecursorMByZFromValue =
            Math.abs(Float.parseFloat(itsPrecursorMByZFromFloatField.getText().trim()));

          itsPrecursorMByZToValue =
            Math.abs(Float.parseFloat(itsPrecursorMByZToFloatField.getText().trim()));

          if( itsPrecursorMByZFromValue > itsPrecursorMByZToValue ) {
            itsPrecursorMByZFromValue -= itsPrecursorMByZToValue;
            itsPrecursorMByZToValue += itsPrecursorMByZFromValue;
            itsPrecursorMByZFromValue = itsPrecursorMByZToValue - itsPrecursorMByZFromValue;
          }
        }

        // The double fields reject only empty text and a lone point, and the parsed m/z values
        // keep their sign.
        if( itsMSMByZRangeCheckBox.isSelected() ) {
          aValue = itsMSMByZFromDoubleField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsMSMByZFromDoubleField.grabFocus();

            return;
          }

          aValue = itsMSMByZToDoubleField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsMSMByZToDoubleField.grabFocus();

            return;
          }

          itsMSMByZFromValue =
            Double.parseDouble(itsMSMByZFromDoubleField.getText().trim());

          itsMSMByZToValue =
            Double.parseDouble(itsMSMByZToDoubleField.getText().trim());

          // Orders the MS m/z bounds with the same subtract-and-add swap.
          if( itsMSMByZFromValue > itsMSMByZToValue ) {
            itsMSMByZFromValue -= itsMSMByZToValue;
            itsMSMByZToValue += itsMSMByZFromValue;
            itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
          }
        }

        // The intensity text is only checked for presence here; setValues parses it.
        if( itsMSIntensityCheckBox.isSelected() ) {
          aValue = itsMSIntensityDoubleField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_ABUNDANCE_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsMSIntensityDoubleField.grabFocus();

            return;
          }
        }

        // Same checks and ordering as the MS m/z range, applied to the MS/MS range.
        if( itsMSMSMByZRangeCheckBox.isSelected() ) {
          aValue = itsMSMSMByZFromDoubleField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsMSMSMByZFromDoubleField.grabFocus();

            return;
          }

          aValue = itsMSMSMByZToDoubleField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsMSMSMByZToDoubleField.grabFocus();

            return;
          }

          itsMSMSMByZFromValue =
            Double.parseDouble(itsMSMSMByZFromDoubleField.getText().trim());

          itsMSMSMByZToValue =
            Double.parseDouble(itsMSMSMByZToDoubleField.getText().trim());

          if( itsMSMSMByZFromValue > itsMSMSMByZToValue ) {
            itsMSMSMByZFromValue -= itsMSMSMByZToValue;
            itsMSMSMByZToValue += itsMSMSMByZFromValue;
            itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
          }
        }

        // Presence check for the MS/MS intensity threshold; setValues does the parsing.
        if( itsMSMSIntensityCheckBox.isSelected() ) {
          aValue = itsMSMSIntensityDoubleField.getText().trim();
          if( (aValue.length() == 0) || (aValue.equals(".")) ) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_ABUNDANCE_MSG"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            itsMSMSIntensityDoubleField.grabFocus();

            return;
          }
        }

        // Only when setValues returns true does the dialog set itsOption to 0 and dispose itself.
        // Otherwise it stays open so the correction panel's input can be corrected.
        if( setValues() ) {
          itsOption = 0;
          dispose();
        }
      }
      catch(Exception theException) {
        theException.printStackTrace();
      }
    }
    /*----------------------------------------------------------------------*/
    //      If the user has clicked Help button.
    /*----------------------------------------------------------------------*/
    else if( theEvent.getActionCommand().equals(MenuBundle.getValue("HELP")) ) {
      // A new HelpDialog is built on every Help press, using the help file name from FileBundle.
      itsHelpDialog = new HelpDialog(itsTopFrame, FileBundle.getValue("LOAD_PROFILES_WATERS_HELP_FILE_NAME"));
      itsHelpDialog.showHelp();
    }
  }

  /**
    * Sets the layout for this dialog.
    * All the components are placed using box, grid and flow layouts.
    */
  protected void setLayout() {
    /*----------------------------------------------------------------------*/
    //      Panel for checking the MS data or MSMS data or
    //      All compounds from Loaded data.
    /*----------------------------------------------------------------------*/
    JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
    // One row with three columns holds the MS-level choices under a titled border.
    aMSLevelRadioButtonPanel.setBorder(
      BorderFactory.createTitledBorder(MenuBundle.getValue("SELECT_COMPOUNDS_FROM_LBL"))
    );

    aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
    aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
    aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);

    /*----------------------------------------------------------------------*/
    //      Retention time From and To
    /*----------------------------------------------------------------------*/
    JPanel aRetentionTimeFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    // Each range row is a left-aligned flow: From field, "to" label, To field.
    aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeFromFloatField);
    aRetentionTimeFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
    aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeToFloatField);

    /*----------------------------------------------------------------------*/
    //      SNo From and To
    /*----------------------------------------------------------------------*/
    JPanel aSNoIntegerFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aSNoIntegerFieldsPanel.add(itsScanNoFromIntegerField);
    aSNoIntegerFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
    aSNoIntegerFieldsPanel.add(itsScanNoToIntegerField);

    /*----------------------------------------------------------------------*/
    //      M/Z From and To
    /*----------------------------------------------------------------------*/
    JPanel aPrecursorMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZFromFloatField);
    aPrecursorMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
    aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZToFloatField);

    /*----------------------------------------------------------------------*/
    //      Panel for holding RTime, SNo and Precursor m/z check box
    //      and double fields.
    /*----------------------------------------------------------------------*/
    JPanel aRTimeSNoPreMByZPanel = new JPanel(new GridLayout(3, 2));
    // A 3x2 grid pairs each check box with its range row, so a box and its fields stay on the same
    // line.
    aRTimeSNoPreMByZPanel.add(itsRetentionTimeCheckBox);
    aRTimeSNoPreMByZPanel.add(aRetentionTimeFloatFieldsPanel);

    aRTimeSNoPreMByZPanel.add(itsScanNoCheckBox);
    aRTimeSNoPreMByZPanel.add(aSNoIntegerFieldsPanel);

    aRTimeSNoPreMByZPanel.add(itsPrecursorMByZCheckBox);
    aRTimeSNoPreMByZPanel.add(aPrecursorMByZFloatFieldsPanel);

    /*----------------------------------------------------------------------*/
    //      Panel for holding Ignore RetentionTime or Precursor Mz.
    /*----------------------------------------------------------------------*/
    JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel(new BorderLayout());
    // Placing the box at WEST keeps it left-aligned instead of stretched across the panel.
    aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox,
                                       BorderLayout.WEST);

    /*----------------------------------------------------------------------*/
    //      Panel for holding Check compounds by
    //      RTime or SNo or Precursor M/Z fields.
    /*----------------------------------------------------------------------*/
    JPanel aCheckScanPanel = new JPanel();
    // Stacks the range grid above the ignore box inside one titled group.
    aCheckScanPanel.setLayout(new BoxLayout(aCheckScanPanel, BoxLayout.Y_AXIS));
    aCheckScanPanel.setBorder(
      BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_COMPOUNDS_LBL"))
    );
    aCheckScanPanel.add(aRTimeSNoPreMByZPanel);
    aCheckScanPanel.add(aIgnoreRTPrecursorMZChkBxPanel);

    /*----------------------------------------------------------------------*/
    //      Panel for holding M/Z From and To fields.
    /*----------------------------------------------------------------------*/
    JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
    aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
    aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);

    /*----------------------------------------------------------------------*/
    //      Panel for holding MSIntensity
    /*----------------------------------------------------------------------*/
    JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);

    /*----------------------------------------------------------------------*/
    //      Panel for holding Check compounds by M/Z
    //      and Intensity for MS Level.
    /*----------------------------------------------------------------------*/
    JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2,2));
    // A 2x2 grid pairs the MS m/z box with its range row and the MS intensity box with its
    // threshold field.
    aMSDataFilterPanel.setBorder(
      BorderFactory.createTitledBorder(MenuBundle.getValue("MS_DATA_FILTER_LBL"))
    );
    aMSDataFilterPanel.add(itsMSMByZRangeCheckBox);
    aMSDataFilterPanel.add(aMSMByZFloatFieldsPanel);
    aMSDataFilterPanel.add(itsMSIntensityCheckBox);
    aMSDataFilterPanel.add(aMSIntensityIntegerFieldPanel);

    /*----------------------------------------------------------------------*/
    //      Panel for holding MSMSMByZ From and To fields.
    /*----------------------------------------------------------------------*/
    JPanel aMSMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZFromDoubleField);
    aMSMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
    aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZToDoubleField);

    /*----------------------------------------------------------------------*/
    //      Panel for holding MSMSIntensity
    /*----------------------------------------------------------------------*/
    JPanel aMSMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aMSMSIntensityIntegerFieldPanel.add(itsMSMSIntensityDoubleField);

    /*----------------------------------------------------------------------*/
    //      Panel for holding Check compounds by M/Z
    //      and Intensity for MSMS Level.
    /*----------------------------------------------------------------------*/
    JPanel aMSMSDataFilterPanel = new JPanel(new GridLayout(2,2));
    // The MS/MS filters use the same 2x2 arrangement under their own title.
    aMSMSDataFilterPanel.setBorder(
      BorderFactory.createTitledBorder(MenuBundle.getValue("MSMS_DATA_FILTER_LBL"))
    );
    aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
    aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
    aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
    aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);

      JPanel dataTypeRadioButtonPanelL = new JPanel(new GridLayout(1, 3));
      // The titled border is combined with an inner empty border whose top inset of -4 pulls the
      // row up.
      dataTypeRadioButtonPanelL.setBorder(
              BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("TYPE_OF_DATA")),
                      BorderFactory.createEmptyBorder(-4, 5, 1, 0)));
      dataTypeRadioButtonPanelL.add(loadLabel);

      dataTypeRadioButtonPanelL.add(centroidRadioButton);

      dataTypeRadioButtonPanelL.add(profileDataRadioButton);
    /*----------------------------------------------------------------------*/
    //      Main panel containing all the panels above.
    /*----------------------------------------------------------------------*/
    JPanel aSpecifyRangePanel = new JPanel();
    // Panels stack top to bottom in this order: MS level, data type, check-compounds group, MS
    // filters, MS/MS filters, precursor m/z correction.
    aSpecifyRangePanel.setLayout(new BoxLayout(aSpecifyRangePanel, BoxLayout.Y_AXIS));
    aSpecifyRangePanel.add(aMSLevelRadioButtonPanel);
      aSpecifyRangePanel.add(dataTypeRadioButtonPanelL);
    aSpecifyRangePanel.add(aCheckScanPanel);
    aSpecifyRangePanel.add(aMSDataFilterPanel);
    aSpecifyRangePanel.add(aMSMSDataFilterPanel);
      precursorMzCorrectionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PRECURSOR_MZ_CORRECTION")));
      ((FlowLayout) precursorMzCorrectionPanel.getLayout()).setVgap(4);
      aSpecifyRangePanel.add(precursorMzCorrectionPanel);

      JPanel aOKButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // The Ok, Cancel and Help buttons come from the parent class and are right-aligned below the
    // settings.
    aOKButtonPanel.add(itsOkBtn);
    aOKButtonPanel.add(itsCancelBtn);
    aOKButtonPanel.add(itsHelpBtn);

    JPanel aMainPanel = new JPanel();
    aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
    aMainPanel.add(aSpecifyRangePanel);
    aMainPanel.add(aOKButtonPanel);

    // Everything is placed in one vertical main panel, which the constructor's pack then sizes.
    add(aMainPanel);
  }

  /**
    * Sets the user specified values to class
    * <code>WatersRawSpecifyRangeParams</code>.
    *
    * @return false if the precursor m/z correction parameters are not valid.
    */
  private boolean setValues() {
    // A fresh params object is built on each call, and setters run only for ticked filters, so
    // unticked ones keep whatever the new object starts with.
    itsWatersRawSpecifyRangeParams = new WatersRawSpecifyRangeParams();

    /*----------------------------------------------------------------------*/
    //      MS (1) or MSMS (2) or all MS Level (3) data
    /*----------------------------------------------------------------------*/
    if( itsMSDataRadioButton.isSelected() ) {
      // The levels are coded as 1 for MS, 2 for MS/MS and 3 for all levels.
      itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded(1);
    }
    else
    if( itsMSMSDataRadioButton.isSelected() ) {
      itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded(2);
    }
    else {
      itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded(3);
    }

    /*----------------------------------------------------------------------*/
    //      Retention time from and to
    /*----------------------------------------------------------------------*/
    if( itsRetentionTimeCheckBox.isSelected() ) {
      // The values passed here were parsed and ordered by actions just before this call.
      itsWatersRawSpecifyRangeParams.setIsRetentionTime(true);
      itsWatersRawSpecifyRangeParams.setRetentionTimeFromValue(
        itsRetentionTimeFromValue
      );
      itsWatersRawSpecifyRangeParams.setRetentionTimeToValue(
        itsRetentionTimeToValue
      );
    }

    /*----------------------------------------------------------------------*/
    //      SNo from and to
    /*----------------------------------------------------------------------*/
    if( itsScanNoCheckBox.isSelected() ) {
      // The scan range is passed as parsed and ordered, with no further bound check.
      itsWatersRawSpecifyRangeParams.setIsScanNo(true);
      itsWatersRawSpecifyRangeParams.setScanNoFromValue(
        itsScanNoFromValue
      );
      itsWatersRawSpecifyRangeParams.setScanNoToValue(
        itsScanNoToValue
      );
    }

    /*----------------------------------------------------------------------*/
    //      Precursor mz from and to
    /*----------------------------------------------------------------------*/
    if( itsPrecursorMByZCheckBox.isSelected() ) {
      // Ticked precursor m/z windows are passed as absolute, ordered values.
      itsWatersRawSpecifyRangeParams.setIsPrecursorMByZ(true);
      itsWatersRawSpecifyRangeParams.setPrecursorMByZFromValue(
        itsPrecursorMByZFromValue
      );
      itsWatersRawSpecifyRangeParams.setPrecursorMByZToValue(
        itsPrecursorMByZToValue
      );
    }

    /*----------------------------------------------------------------------*/
    //      Ignore RetentionTime or Precursor m/z for checking compounds
    /*----------------------------------------------------------------------*/
    itsWatersRawSpecifyRangeParams.setIsIgnoreRTPrecusorMByZ(
      itsIgnoreRTPrecursorMZCheckBox.isSelected()
    );

    /*----------------------------------------------------------------------*/
    //      MSMByZ and MS Intensity
    /*----------------------------------------------------------------------*/
    if( itsMSMByZRangeCheckBox.isSelected() ) {
      // Unlike the flags above, the ignore flag is always written, false while its box is disabled
      // or unticked; the MS m/z range is written only when its box is ticked.
      itsWatersRawSpecifyRangeParams.setIsMSMByZRange(true);
      itsWatersRawSpecifyRangeParams.setMSMByZFromValue(
        itsMSMByZFromValue
      );
      itsWatersRawSpecifyRangeParams.setMSMByZToValue(
        itsMSMByZToValue
      );
    }

    // Intensity text that passed the presence check in actions but still fails to parse throws
    // NumberFormatException. The catch in actions prints it and the dialog stays open.
    if( itsMSIntensityCheckBox.isSelected() ) {
      itsWatersRawSpecifyRangeParams.setIsMSIntensity(true);
      itsWatersRawSpecifyRangeParams.setMSIntensityValue(
        Double.parseDouble(itsMSIntensityDoubleField.getText())
      );
    }

    /*----------------------------------------------------------------------*/
    //      MSMSMByZ and MSMS Intensity
    /*----------------------------------------------------------------------*/
    if( itsMSMSMByZRangeCheckBox.isSelected() ) {
      // The MS/MS range was ordered in actions, with its sign kept.
      itsWatersRawSpecifyRangeParams.setIsMSMSMByZRange(true);
      itsWatersRawSpecifyRangeParams.setMSMSMByZFromValue(
        itsMSMSMByZFromValue
      );
      itsWatersRawSpecifyRangeParams.setMSMSMByZToValue(
        itsMSMSMByZToValue
      );
    }

    // Parsed here, like the MS intensity, and with the same failure path.
    if( itsMSMSIntensityCheckBox.isSelected() ) {
      itsWatersRawSpecifyRangeParams.setIsMSMSIntensity(true);
      itsWatersRawSpecifyRangeParams.setMSMSIntensityValue(
        Double.parseDouble(itsMSMSIntensityDoubleField.getText())
      );
    }
      // The correction panel is checked last. On false the method returns before the isotope
      // grouping object is attached, while itsWatersRawSpecifyRangeParams already refers to the
      // new, partly filled object.
      if(!precursorMzCorrectionPanel.getMzToleranceParameters()){
          return false;
      }

      // Attaches the instance shared with the correction panel at construction.
      itsWatersRawSpecifyRangeParams.setRawDataIsotopeGroupingParameter(rawDataIsotopeGroupingParameter);
      return true;
  }
    /**
     * Reflects the centroid choice at the last Ok press; it is false before any press.
     */
    public boolean isCentroidData(){
        return isCentroidData;
    }

  /**
   * Null until an Ok press gets past validation into setValues; after a successful Ok it holds
   * every ticked filter.
   */
  public WatersRawSpecifyRangeParams getWatersRawSpecifyRangeParams() {
    return itsWatersRawSpecifyRangeParams;
  }
}

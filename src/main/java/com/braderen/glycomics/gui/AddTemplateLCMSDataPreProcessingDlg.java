/*
 * Presents a dialog for creating or editing a named template of LCMS pre-processing settings, in
 * one of two modes fixed at construction: peak detection and picking, or peak alignment. The
 * constructor builds every control with default values, lays out all panels, hides those of the
 * other mode and, in update mode, copies the stored settings into the controls. Button, checkbox
 * and combo box events reach actions(), which dispatches on the action command. On OK it validates
 * the active mode's fields and checks a new name against the given list and against template files
 * on disk; setValues then writes the controls into the held LCMSDataAnalysisParameter, and the
 * dialog closes with option 0. Callers read the outcome through showDlg,
 * getLCMSDataAnalysisParameter and getTemplateName.
 */
package com.braderen.glycomics.gui;

import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class creates the dialog to add or update an LCMS data pre-processing
 * template (peak detection and picking, or peak alignment).
 */

public class AddTemplateLCMSDataPreProcessingDlg extends PAbstractDlg {

	/**
	 * Names of existing templates. In add mode a trimmed name found here is refused; in update
	 * mode element 0 is read as the name of the template being edited.
	 */
	private List itsTemplateNameList;

	/** Variable for LCMS data analysis parameters. */
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;

	private JLabel itsThresholdIntensityLabel;

	private JLabel itsMassListLabel;

	private JLabel itsFTMSPeakModelFunctionLabel;

	private JLabel itsMzToleranceLabel;

	private JLabel itsMinTimeSpanLabel;

	private JLabel itsRetentionTimeBeforeCorrectionLabel;

	private JLabel itsRetentionTimeAfterCorrectionLabel;

	private JLabel itsMassResolutionLabel;

	private JLabel itsIsotopeChargeLabel;

	private JLabel itsIsotopeRetensionTimeLabel;

	private JLabel itsMaxPeakDurationLabel;

	private JLabel itsSmoothChromatogramLabel;

	private JLabel itsAlignedRTToleranceLabel;

	/**
	 * Percent sign beside the detection-mode retention tolerance; it is enabled only while the
	 * relative button is selected, showing the unit the value is read in.
	 */
	private JLabel itsPercentageSignLabel;

	/**
	 * Percent sign for the alignment-mode tolerance, enabled and disabled by the aligned relative
	 * and value buttons in the same way.
	 */
	private JLabel itsAlignedPercentageSignLabel;

	private JLabel itsTemplateNameLabel;

	/**
	 * Mass resolution for the FTMS shoulder peak filter; it is enabled, checked and stored only
	 * while the shoulder checkbox is ticked, and its text is ignored otherwise.
	 */
	private DoubleField itsMassResolutionFieldValue;

	private DoubleField itsMzPPMToleranceFieldValue;

	/**
	 * Absolute m/z tolerance, the tolerance field placed in the layout and written by setValues in
	 * both modes.
	 */
	private DoubleField itsMzAbsoluteToleranceFieldValue;

	/**
	 * Minimum time span of a peak; actions() rejects it when it exceeds the maximum peak duration,
	 * and changing the detector type resets it.
	 */
	private DoubleField itsMinTimeSpanFieldValue;

	/**
	 * Largest retention time drift between runs, used only for peak alignment and enabled together
	 * with the alignment checkbox.
	 */
	private DoubleField itsRetentionTimeBeforeCorrectionFieldValue;

	/**
	 * Retention time tolerance after correction, used only in alignment mode and enabled together
	 * with the drift field.
	 */
	private DoubleField itsRetentionTimeAfterCorrectionFieldValue;

	/**
	 * Longest allowed peak duration; OK is refused when it is smaller than the minimum time span.
	 */
	private DoubleField itsMaxPeakDurationValue;

	/**
	 * Intensity threshold, labelled with a trailing ">"; setValues stores it as the noise level.
	 */
	private DoubleField itsThresholdIntensityTextField;

	/**
	 * Maximum isotope charge, an integer field capped at 99 and parsed with Integer.parseInt in
	 * setValues.
	 */
	private IntegerField itsIsotopeChargeValue;

	/**
	 * Selects a relative, percent reading of the detection-mode retention tolerance; clicking it
	 * also loads 10 into the tolerance field.
	 */
	private JRadioButton itsRelativeRadioButton;

	/**
	 * Selects an absolute tolerance; setValues stores this button's state, not the relative
	 * button's, as the absolute-value flag.
	 */
	private JRadioButton itsValueRadioButton;

	/**
	 * Alignment-mode counterpart of the relative button, driving the aligned tolerance field and
	 * its percent sign.
	 */
	private JRadioButton itsAlignedRelativeRadioButton;

	/**
	 * Alignment-mode counterpart of the value button; its state is stored as the absolute-value
	 * flag for alignment templates.
	 */
	private JRadioButton itsAlignedValueRadioButton;

	private JRadioButton itsAbsoulteMzToleranceButton;

	private JRadioButton itsPPMMzToleranceButton;

	/**
	 * Data type choice for peak lists; clicking it makes the shared listener show only the
	 * alignment panel.
	 */
	private JRadioButton itsPeakListRadioButton;

	/**
	 * Data type choice for LCMS data; clicking it shows the three detection panels and hides the
	 * alignment panel.
	 */
	private JRadioButton itsLCMSDataRadioButton;

	/**
	 * Detection-mode retention tolerance; the upper limit it is checked against depends on which
	 * of the relative and value buttons is selected.
	 */
	private DoubleField itsRTToleranceTextField;

	/**
	 * Alignment-mode retention tolerance, checked against the same two limits as the detection
	 * field.
	 */
	private DoubleField itsAlignedRTToleranceTextField;

	/**
	 * Mass detector choice; its item text is stored as-is and restored by matching text, so saved
	 * values must equal the bundle strings to be found again.
	 */
	private JComboBox itsMassListComboBx;

	/**
	 * Peak model for the shoulder filter; it is enabled only with the shoulder checkbox and stored
	 * by its displayed text.
	 */
	private JComboBox itsFTMSPeakModelFunctionComboBx;

	/**
	 * Smoothing filter width, offered as odd values and parsed back to an integer when stored.
	 */
	private JComboBox itsSmoothChromatogramFieldWidthComboBx;

	/**
	 * Turns on the FTMS shoulder peak filter; toggling it enables or disables the peak model and
	 * mass resolution controls.
	 */
	private JCheckBox itsFTMSShoulderPeakChkBx;

	/**
	 * Smoothing switch; the instance in use is the one created last in initializeComponents, whose
	 * action command routes clicks to actions().
	 */
	private JCheckBox itsSmoothChromatogramChkBx;

	/**
	 * Gap filling option for alignment, stored as the RANSAC gap-filling flag.
	 */
	private JCheckBox itsGapFillingCheckBox;

	/**
	 * Enables the drift and after-correction fields; setValues does not write its own state to the
	 * parameter object.
	 */
	private JCheckBox itsRetensionTimeAligmentCheckBox;

	/**
	 * Deisotope option for detection mode, stored directly as a flag.
	 */
	private JCheckBox itsDeisotopePeakCheckBox;

	/**
	 * Adduct identification switch; while it is ticked, the select-adduct button is enabled and OK
	 * requires an adduct list.
	 */
	private JCheckBox itsIdentifyAdductBox;

	/**
	 * textfield width.
	 */
	private final int TXT_BOX_WIDTH = 70;

	/**
	 * textfield height.
	 */
	private final int TXT_BOX_HEIGHT = 20;

	/**
	 * Template combo box width.
	 */
	private final int TEMPLATE_CMB_BOX_WIDTH = 120;

	/**
	 * Maximum number of digits allowed.
	 */
	private final int NO_OF_DIGITS_ALLOWED = 10;

	/** Button group variable. */

	private ButtonGroup itsButtonGroup;

	/**
	 * Groups the detection panel's relative and value buttons so that only one of them is
	 * selected.
	 */
	private ButtonGroup itsRTTolButtonGroup;

	/**
	 * Same grouping for the alignment panel's relative and value buttons.
	 */
	private ButtonGroup itsAlignedRTTolButtonGroup;

	private JCheckBoxList itsProfileCheckBoxList;

	/**
	 * Template name entry; it is locked in update mode and read back trimmed by getTemplateName.
	 */
	private StringField itsTemplateNameStringField;

	/**
	 * Opens adduct selection through the parent frame's manager; it is enabled only while adduct
	 * identification is ticked.
	 */
	private JButton itsSelectAdduct;

	/**
	 * The four panel fields are kept so the data-type radio listener can switch their visibility
	 * after layout.
	 */
	private JPanel itsMassDetectionPanel;

	private JPanel itsPeakListParameterPanel;

	private JPanel itsDeIsotopeIdentifyAdductPanel;

	private JPanel itsRetentiontimeTimeAlignmentPanel;

	/**
	 * True when the constructor received type 1; it is set before initializeComponents, which
	 * reads it.
	 */
	private boolean itsIsPeakDetectionAndPicking = false;

	/**
	 * True for add and false for update; it decides the OK button label, whether stored values are
	 * loaded and whether the name is checked for duplicates.
	 */
	private boolean itsIsAddTemplateAction = false;

	/**
	 * Lower bound quoted in the range error messages for both retention tolerance fields.
	 */
	private final double RT_ERROR_TOL_MIN_VALUE = 0.0;

	/**
	 * Upper bound for a tolerance given in percent.
	 */
	private final double RT_ERROR_TOL_RELATIVE_MAX_VALUE = 100.0;

	/**
	 * Upper bound for an absolute tolerance; Java's double formatting prints it in the messages as
	 * 9.999999999E9.
	 */
	private final double RT_ERROR_TOL_VALUE_MAX_VALUE = 9999999999.0;

	/**
	 * Peak detector type, local minima or Savitzky-Golay; every selection change runs the
	 * LOCAL_MINIMA branch of actions().
	 */
	private JComboBox itsPeakDetectorComboBox;

	private JLabel itsPeakDetectorLabel;

	/**
	 * Enables the detector combo box; its state is stored as the detector selection flag.
	 */
	private JCheckBox itsPeakDetectorChkBx;

	/**
	 * Minimum peak height, limited to 1 through 10000000000 both by the field's own limits and by
	 * actions().
	 */
	private DoubleField itsMinPeakHeightValue;

	private JLabel itsMinPeakHeightLabel;

	/**
	 * public constructor to create the Dialog.
	 * 
	 * @param theFrame
	 *            Main frame.
	 * @param theLCMSDataAnalysisType
	 *            1 for peak detection and picking, otherwise peak alignment.
	 * @param theTemplateNameList
	 *            existing template names.
	 * @param theIsAddTemplateAction
	 *            true to add a template, false to update one.
	 * @param theLCMSDataAnalysisParameter
	 *            parameters shown and edited in the dialog.
	 * @param theTitle
	 *            dialog title.
	 */
	public AddTemplateLCMSDataPreProcessingDlg(TopFrame theFrame,int theLCMSDataAnalysisType, List theTemplateNameList,
			boolean theIsAddTemplateAction,
			LCMSDataAnalysisParameter theLCMSDataAnalysisParameter,
			String theTitle) {
		// The superclass is built with the frame before any field of this class is used.
		super(theFrame);
		itsParentFrame = theFrame;
		// Any value other than 1 is treated as peak alignment, and this flag picks which panels
		// are shown and which validations run.
		if (theLCMSDataAnalysisType == 1) {
			itsIsPeakDetectionAndPicking = true;
		}
		itsIsAddTemplateAction = theIsAddTemplateAction;

		

		setTitle(theTitle);
		// The dialog keeps this reference and setValues writes into it, so the caller's object
		// carries the edits unless the adduct manager returns a different object.
		itsLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
		itsTemplateNameList = theTemplateNameList;
		// Controls must exist before setLayout places them and setParameter fills them, and both
		// flags above must already be set because initializeComponents reads them.
		initializeComponents();
		setLayout();
		// Stored parameters are only loaded when updating; a new template starts from the default
		// values set in initializeComponents.
		if (!itsIsAddTemplateAction) {
			setParameter();
		}
		// Sizing comes last, so it reflects which panels are visible.
		pack();
	}// End Constructor

	/**
	 * This method initializes the components.
	 */
	public void initializeComponents() {
		// The superclass setup runs first; the OK, Cancel and Help buttons and itsBtnListener used
		// here and in setLayout are not declared in this class, so they come from it.
		super.initializeComponents();
		// Any exception while building is printed and construction continues, which leaves the
		// controls after the failure point unset.
		try {
			itsPeakListRadioButton = new JRadioButton(MenuBundle
					.getValue("PEAK_LIST"));
			itsLCMSDataRadioButton = new JRadioButton(MenuBundle
					.getValue("LCMS_DATA"));
			// Each radio button gets its own listener instance; the listener tells the buttons
			// apart by their text.
			itsPeakListRadioButton
					.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
			itsLCMSDataRadioButton
					.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsPeakListRadioButton);
			itsButtonGroup.add(itsLCMSDataRadioButton);

			// The LCMS data button is selected for peak detection and the peak list button for
			// alignment, matching the panels shown in getLCMSDataAnalysisPanel.
			itsLCMSDataRadioButton.setSelected(itsIsPeakDetectionAndPicking);
			itsPeakListRadioButton.setSelected(!itsIsPeakDetectionAndPicking);

			// Default threshold 1000.0, limited to ten digits and shown with nine decimals.
			itsThresholdIntensityTextField = new DoubleField(1000.0);
			itsThresholdIntensityTextField
					.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			// The box is 49 pixels wider than the standard 70, giving 119 by 20.
			itsThresholdIntensityTextField.setPreferredSize(new Dimension(
					TXT_BOX_WIDTH + 49, TXT_BOX_HEIGHT));
			itsThresholdIntensityTextField.setNineDecimalFormat();
			itsThresholdIntensityLabel = new JLabel(MenuBundle
					.getValue("THRESHOLD_INTENSITY_LABEL")
					+ " >");
			itsThresholdIntensityLabel.setDisplayedMnemonic(KeyEvent.VK_T);
			itsThresholdIntensityLabel.setLabelFor(itsThresholdIntensityTextField);

			itsMassListLabel = new JLabel(MenuBundle.getValue("MASS_LIST_LABEL")
					+ ":");
			itsMassListLabel.setDisplayedMnemonic(KeyEvent.VK_F);
			// Two mass detector choices, both taken from the menu bundle.
			itsMassListComboBx = new JComboBox<>(new String[] {
					MenuBundle.getValue("EXACT_MASS"),
					MenuBundle.getValue("LOCAL_MAXIMA") });
			itsMassListComboBx.setPreferredSize(new Dimension(TXT_BOX_WIDTH + 20,
					TXT_BOX_HEIGHT));
			itsMassListLabel.setLabelFor(itsMassListComboBx);

			itsFTMSShoulderPeakChkBx = new JCheckBox(MenuBundle
					.getValue("FTMS_SHOULDER"));
			itsFTMSPeakModelFunctionLabel = new JLabel(MenuBundle
					.getValue("PEAK_MODEL")
					+ ":");
			itsFTMSPeakModelFunctionLabel.setDisplayedMnemonic(KeyEvent.VK_P);
			// The model names are fixed strings rather than bundle values, and this text is what
			// gets stored.
			itsFTMSPeakModelFunctionComboBx = new JComboBox<>(new String[] { "Gaussian",
					"Lorentzian" });
			itsFTMSPeakModelFunctionComboBx.setPreferredSize(new Dimension(
					TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsFTMSPeakModelFunctionLabel.setLabelFor(itsFTMSPeakModelFunctionComboBx);

			itsMassResolutionLabel = new JLabel(MenuBundle
					.getValue("MASS_RESOLUTION")
					+ ":");
			itsMassResolutionLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			itsMassResolutionFieldValue = new DoubleField(1000.0);
			itsMassResolutionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMassResolutionFieldValue.setPreferredSize(new Dimension(
					TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMassResolutionFieldValue.setNineDecimalFormat();
			itsMassResolutionLabel.setLabelFor(itsMassResolutionFieldValue);

			// Both start disabled to match the unticked shoulder checkbox.
			itsFTMSPeakModelFunctionComboBx.setEnabled(false);
			itsMassResolutionFieldValue.setEnabled(false);

			// Keeps the two shoulder filter controls enabled exactly while the checkbox is ticked.
			itsFTMSShoulderPeakChkBx.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsFTMSShoulderPeakChkBx.isSelected()) {
						itsFTMSPeakModelFunctionComboBx.setEnabled(true);
						itsMassResolutionFieldValue.setEnabled(true);
					} else {
						itsFTMSPeakModelFunctionComboBx.setEnabled(false);
						itsMassResolutionFieldValue.setEnabled(false);
					}

				}
			});

			itsMzToleranceLabel = new JLabel(MenuBundle.getValue("MZ_TOLERANCE")
					+ ":");
			itsMzToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
			itsAbsoulteMzToleranceButton = new JRadioButton(MenuBundle
					.getValue("ABSOLUTE"));
			// Absolute is the default m/z tolerance mode.
			itsAbsoulteMzToleranceButton.setSelected(true);

			itsPPMMzToleranceButton = new JRadioButton(MenuBundle.getValue("PPM"));
			// The field is reassigned here, so the earlier group still links the data-type
			// buttons, but this field now refers only to the m/z tolerance group.
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsAbsoulteMzToleranceButton);
			itsButtonGroup.add(itsPPMMzToleranceButton);

			// Default m/z tolerance 0.001.
			itsMzAbsoluteToleranceFieldValue = new DoubleField(0.001);
			itsMzAbsoluteToleranceFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMzAbsoluteToleranceFieldValue.setPreferredSize(new Dimension(
					TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMzAbsoluteToleranceFieldValue.setNineDecimalFormat();

			// The label points at the absolute field, the tolerance field that the layout shows.
			itsMzToleranceLabel.setLabelFor(itsMzAbsoluteToleranceFieldValue);

			itsMinTimeSpanLabel = new JLabel(MenuBundle.getValue("MIN_TIME_SPAN")
					+ ":");
			itsMinTimeSpanLabel.setDisplayedMnemonic(KeyEvent.VK_I);
			// Default 0.2, the same value the detector branch of actions() sets for local minima,
			// which is the detector combo box's first item.
			itsMinTimeSpanFieldValue = new DoubleField(0.2);
			itsMinTimeSpanFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMinTimeSpanFieldValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
					TXT_BOX_HEIGHT));
			itsMinTimeSpanFieldValue.setNineDecimalFormat();
			itsMinTimeSpanLabel.setLabelFor(itsMinTimeSpanFieldValue);

			itsSmoothChromatogramChkBx = new JCheckBox(MenuBundle
					.getValue("SMOOTH_PEAKLIST"));
			itsSmoothChromatogramLabel = new JLabel(MenuBundle
					.getValue("SMOOTH_PEAKLIST")
					+ ":");
			itsSmoothChromatogramLabel.setDisplayedMnemonic(KeyEvent.VK_W);
			// Smoothing is on by default, matching the width combo box being enabled below.
			itsSmoothChromatogramChkBx.setSelected(true);

			itsMaxPeakDurationLabel = new JLabel(MenuBundle
					.getValue("MAX_PEAK_DURATION")
					+ ":");
			itsMaxPeakDurationLabel.setDisplayedMnemonic(KeyEvent.VK_X);
			// Default 3.0, which passes the duration check in actions() against the default span
			// of 0.2.
			itsMaxPeakDurationValue = new DoubleField(3.0);
			itsMaxPeakDurationValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMaxPeakDurationValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
					TXT_BOX_HEIGHT));
			itsMaxPeakDurationValue.setNineDecimalFormat();
			itsMaxPeakDurationLabel.setLabelFor(itsMaxPeakDurationValue);

			// Eleven odd widths from 5 to 25.
			itsSmoothChromatogramFieldWidthComboBx = new JComboBox<>(new String[] { "5",
					"7", "9", "11", "13", "15", "17", "19", "21", "23", "25" });
			itsSmoothChromatogramFieldWidthComboBx.setPreferredSize(new Dimension(
					55, TXT_BOX_HEIGHT));
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(true);
			itsSmoothChromatogramLabel
					.setLabelFor(itsSmoothChromatogramFieldWidthComboBx);

			itsMinPeakHeightLabel = new JLabel(MenuBundle
					.getValue("MIN_PEAK_HEIGHT")
					+ ":");
			// The arguments set the value, the lower and upper limits, the default and the digit
			// count; the limits match the range checked in actions().
			itsMinPeakHeightValue = new DoubleField(20000.0, 1.0, 10000000000.0, 20000.0, 10);
			itsMinPeakHeightValue.setNineDecimalFormat();
			itsMinPeakHeightLabel.setDisplayedMnemonic(KeyEvent.VK_A);
			itsMinPeakHeightLabel.setLabelFor(itsMinPeakHeightValue);
			itsMinPeakHeightValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
					TXT_BOX_HEIGHT));

			// Default charge 2, with a maximum of 99.
			itsIsotopeChargeValue = new IntegerField(2);
			itsIsotopeChargeValue.setMaximumValue(99);
			itsIsotopeChargeValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
					TXT_BOX_HEIGHT));
			itsIsotopeChargeLabel = new JLabel(MenuBundle
					.getValue("MAXIMUM_CHARGE")
					+ ":");
			itsIsotopeChargeLabel.setDisplayedMnemonic(KeyEvent.VK_C);
			itsIsotopeChargeLabel.setLabelFor(itsIsotopeChargeValue);

			itsIsotopeRetensionTimeLabel = new JLabel(MenuBundle
					.getValue("ISOTOPE_RETENTION_TIME")
					+ ":");
			itsIsotopeRetensionTimeLabel.setDisplayedMnemonic(KeyEvent.VK_E);
			itsRelativeRadioButton = new JRadioButton(MenuBundle
					.getValue("RELATIVE"));
			itsRelativeRadioButton.setMnemonic(KeyEvent.VK_R);
			itsValueRadioButton = new JRadioButton(MenuBundle.getValue("VALUE"));
			itsValueRadioButton.setMnemonic(KeyEvent.VK_V);
			// Absolute mode is the default, which is why the percent sign starts disabled below.
			itsValueRadioButton.setSelected(true);
			itsRTTolButtonGroup = new ButtonGroup();
			itsRTTolButtonGroup.add(itsRelativeRadioButton);
			itsRTTolButtonGroup.add(itsValueRadioButton);
			// Selecting relative enables the percent sign and loads 10 into the tolerance field.
			itsRelativeRadioButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsRelativeRadioButton.isSelected()) {
						itsPercentageSignLabel.setEnabled(true);

					}
					// The field receives focus before its text is replaced, so the user can type
					// straight over the new default.
					itsRTToleranceTextField.grabFocus();
					itsRTToleranceTextField.setText("10");
				}

			});

			// Selecting value disables the percent sign and loads 0.1.
			itsValueRadioButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsValueRadioButton.isSelected()) {
						itsPercentageSignLabel.setEnabled(false);

					}
					itsRTToleranceTextField.grabFocus();
					itsRTToleranceTextField.setText("0.1");
				}

			});

			// The listeners above capture this field by reference, so they only run after it is
			// assigned here; clicking a radio button overwrites the field with the mode's default,
			// "10" for relative and "0.1" for value.
			itsRTToleranceTextField = new DoubleField(0.1f);
			itsRTToleranceTextField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
					TXT_BOX_HEIGHT));
			itsRTToleranceTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRTToleranceTextField.setNineDecimalFormat();
			itsIsotopeRetensionTimeLabel.setLabelFor(itsRTToleranceTextField);

			itsPercentageSignLabel = new JLabel(MenuBundle
					.getValue("PERCENTAGE_SIGN"));
			// Disabled to match the value button selected above.
			itsPercentageSignLabel.setEnabled(false);

			// Aligned Retension time tolerance
			itsAlignedRelativeRadioButton = new JRadioButton(MenuBundle
					.getValue("RELATIVE"));
			itsAlignedRelativeRadioButton.setMnemonic(KeyEvent.VK_E);
			itsAlignedValueRadioButton = new JRadioButton(MenuBundle
					.getValue("VALUE"));
			itsAlignedValueRadioButton.setMnemonic(KeyEvent.VK_V);
			// The alignment tolerance also starts in absolute mode.
			itsAlignedValueRadioButton.setSelected(true);
			itsAlignedRTTolButtonGroup = new ButtonGroup();
			itsAlignedRTTolButtonGroup.add(itsAlignedRelativeRadioButton);
			itsAlignedRTTolButtonGroup.add(itsAlignedValueRadioButton);
			// Same behaviour as the detection-mode listeners, applied to the alignment field:
			// relative loads 10 and value loads 0.1.
			itsAlignedRelativeRadioButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsAlignedRelativeRadioButton.isSelected()) {
						itsAlignedPercentageSignLabel.setEnabled(true);

					}
					itsAlignedRTToleranceTextField.grabFocus();
					itsAlignedRTToleranceTextField.setText("10");
				}

			});

			itsAlignedValueRadioButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsAlignedValueRadioButton.isSelected()) {
						itsAlignedPercentageSignLabel.setEnabled(false);
					}
					itsAlignedRTToleranceTextField.grabFocus();
					itsAlignedRTToleranceTextField.setText("0.1");
				}

			});

			// The alignment tolerance starts at 0.1, the value-mode default.
			itsAlignedRTToleranceTextField = new DoubleField(0.1f);
			itsAlignedRTToleranceTextField.setPreferredSize(new Dimension(
					TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsAlignedRTToleranceTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsAlignedRTToleranceTextField.setNineDecimalFormat();
			// Uses the same label text as the detection-mode tolerance.
			itsAlignedRTToleranceLabel = new JLabel(MenuBundle
					.getValue("ISOTOPE_RETENTION_TIME")
					+ ":");
			itsAlignedRTToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_T);
			itsAlignedRTToleranceLabel.setLabelFor(itsAlignedRTToleranceTextField);

			itsAlignedPercentageSignLabel = new JLabel(MenuBundle
					.getValue("PERCENTAGE_SIGN"));
			itsAlignedPercentageSignLabel.setEnabled(false);

			itsGapFillingCheckBox = new JCheckBox(MenuBundle.getValue("GAP_FILLER"));
			itsGapFillingCheckBox.setMnemonic(KeyEvent.VK_G);

			itsRetensionTimeAligmentCheckBox = new JCheckBox(MenuBundle
					.getValue("RETENSION_TECHNIQUE"));
			// In detection mode the checkbox is disabled; in alignment mode it starts enabled and
			// ticked, which leaves the drift and after-correction fields enabled.
			if (itsIsPeakDetectionAndPicking) {
				itsRetensionTimeAligmentCheckBox.setEnabled(false);
			} else {
				itsRetensionTimeAligmentCheckBox.setEnabled(true);
				itsRetensionTimeAligmentCheckBox.setSelected(true);
			}

			itsRetentionTimeBeforeCorrectionLabel = new JLabel(MenuBundle
					.getValue("MAX_RT_DRIFT_RUNS")
					+ ":");
			itsRetentionTimeBeforeCorrectionLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			// Default maximum drift 1.0.
			itsRetentionTimeBeforeCorrectionFieldValue = new DoubleField(1.0);
			itsRetentionTimeBeforeCorrectionFieldValue
					.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRetentionTimeBeforeCorrectionFieldValue.setPreferredSize(new Dimension(
					TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsRetentionTimeBeforeCorrectionFieldValue.setNineDecimalFormat();
			itsRetentionTimeBeforeCorrectionLabel
					.setLabelFor(itsRetentionTimeBeforeCorrectionFieldValue);

			itsRetentionTimeAfterCorrectionLabel = new JLabel(MenuBundle
					.getValue("RT_TOLERANCE_AFTER_CORRECTION")
					+ ":");
			itsRetentionTimeAfterCorrectionLabel.setDisplayedMnemonic(KeyEvent.VK_R);
			// Default tolerance after correction 0.5.
			itsRetentionTimeAfterCorrectionFieldValue = new DoubleField(0.5);
			itsRetentionTimeAfterCorrectionFieldValue
					.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRetentionTimeAfterCorrectionFieldValue.setNineDecimalFormat();
			itsRetentionTimeAfterCorrectionLabel
					.setLabelFor(itsRetentionTimeAfterCorrectionFieldValue);
			itsRetentionTimeAfterCorrectionFieldValue.setPreferredSize(new Dimension(
					TXT_BOX_WIDTH, TXT_BOX_HEIGHT));

			// Keeps the drift and after-correction fields enabled only while the alignment
			// checkbox is ticked.
			itsRetensionTimeAligmentCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsRetensionTimeAligmentCheckBox.isSelected()) {
						itsRetentionTimeBeforeCorrectionFieldValue.setEnabled(true);
						itsRetentionTimeAfterCorrectionFieldValue.setEnabled(true);
					} else {
						itsRetentionTimeBeforeCorrectionFieldValue.setEnabled(false);
						itsRetentionTimeAfterCorrectionFieldValue.setEnabled(false);
					}
				}
			});

			itsDeisotopePeakCheckBox = new JCheckBox(MenuBundle
					.getValue("DEISOTOPE_PEAKS"));
			itsDeisotopePeakCheckBox.setMnemonic(KeyEvent.VK_D);
			itsIdentifyAdductBox = new JCheckBox(MenuBundle
					.getValue("IDENTIFY_ADDUCT"));
			itsIdentifyAdductBox.setMnemonic(KeyEvent.VK_U);
			itsSelectAdduct = new JButton(MenuBundle
					.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			itsSelectAdduct.setMnemonic(KeyEvent.VK_L);
			// This command is the SELECT_ADDUCT text that actions() matches to open the adduct
			// manager.
			itsSelectAdduct.setActionCommand(MenuBundle.getValue("SELECT_ADDUCT"));
			itsSelectAdduct.addActionListener(itsBtnListener);
			// Disabled until adduct identification is ticked.
			itsSelectAdduct.setEnabled(false);
			// Ticking enables the selection button and unticking disables it.
			itsIdentifyAdductBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsIdentifyAdductBox.isSelected()) {
						itsSelectAdduct.setEnabled(true);
					} else {
						itsSelectAdduct.setEnabled(false);
						// Unticking clears the chosen adducts straight away, so ticking the box
						// again requires selecting the adducts anew.
						itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setAdductListMap(null);
					}
				}
			});

			itsTemplateNameLabel = new JLabel(MenuBundle.getValue("TEMPLATE_NAME"));
			itsTemplateNameLabel.setDisplayedMnemonic(KeyEvent.VK_N);
			// Names are limited to the listed capitals, digits, underscore and space, with a
			// length of 1 to 100.
			itsTemplateNameStringField = new StringField(
					"ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_ ", 1, 100);
			itsTemplateNameStringField.setPreferredSize(new Dimension(
					TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			if (!itsIsAddTemplateAction) {
				// In update mode the first entry of the name list is taken as the template being
				// edited, so the list must not be empty; the name field is then locked.
				itsTemplateNameStringField.setText((String) itsTemplateNameList.get(0));
				itsTemplateNameStringField.setEnabled(false);
			}
			itsTemplateNameLabel.setLabelFor(itsTemplateNameStringField);

			// peak detection type

			itsPeakDetectorLabel = new JLabel(MenuBundle
					.getValue("PEAK_DETECTOR_TYPE"));
			// Local minima comes first, so it is the initial selection, consistent with the 0.2
			// default span.
			itsPeakDetectorComboBox = new JComboBox<>(new String[] {
					MenuBundle.getValue("LOCAL_MINIMA"),
					MenuBundle.getValue("SAVITZKY_GOLAY") });
			itsPeakDetectorComboBox.setEnabled(true);
			// The action command stays the LOCAL_MINIMA text whichever item is chosen, which is
			// how actions() recognises every change of this combo box.
			itsPeakDetectorComboBox.setActionCommand(MenuBundle
					.getValue("LOCAL_MINIMA"));
			itsPeakDetectorComboBox.addActionListener(itsBtnListener);

			// The checkbox is created a second time, replacing the one above, so only this
			// instance, with its colon label and shared listener, is placed in the layout.
			itsSmoothChromatogramChkBx = new JCheckBox(MenuBundle
					.getValue("SMOOTH_PEAKLIST")
					+ ":");
			// Smoothing starts ticked, consistent with the width combo box being enabled.
			itsSmoothChromatogramChkBx.setSelected(true);
			itsSmoothChromatogramChkBx.addActionListener(itsBtnListener);
			// This command routes clicks to the branch in actions() that enables or disables the
			// width combo box.
			itsSmoothChromatogramChkBx.setActionCommand(MenuBundle
					.getValue("SMOOTH_PEAKLIST"));

			itsPeakDetectorChkBx = new JCheckBox(MenuBundle
					.getValue("PEAK_DETECTOR_TYPE"));
			// Starts ticked, so the detector combo box starts enabled.
			itsPeakDetectorChkBx.setSelected(true);
			itsPeakDetectorChkBx.addActionListener(itsBtnListener);
			// This command routes clicks to the branch in actions() that toggles the detector
			// combo box.
			itsPeakDetectorChkBx.setActionCommand(MenuBundle
					.getValue("PEAK_DETECTOR_TYPE"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method shows the dialog vertically/horizontally according to the
	 * operating system.
	 * 
	 * @return the dialog option.
	 */
	public int showDlg() {
		// Only when PApplication.itsOS is 2 is the parent frame told to refresh its actions after
		// the modal dialog closes.
		if ((PApplication.itsOS == 2)) {
			setVisible(true);
			itsParentFrame.setAction();
		} else {
			setVisible(true);
		}
		// itsOption is set to 0 only when OK passes validation and setValues succeeds; any other
		// value comes from the base class.
		return itsOption;
	}// end showDlg

	/**
	 * This method set the parameters in the dialog.
	 */
	public void setParameter() {

		// Any exception is printed, and controls not yet filled keep their defaults.
		try {

			// The adduct retention tolerance and its absolute flag fill the isotope controls for
			// peak detection and the aligned controls for alignment; the same parameter fields
			// back both.
			if (itsIsPeakDetectionAndPicking) {
				// Loaded in both branches, since the m/z field is shared by both modes.
				itsMzAbsoluteToleranceFieldValue.setValue(itsLCMSDataAnalysisParameter
						.getMzTolerance());
				// The stored noise level is shown as the threshold intensity.
				itsThresholdIntensityTextField.setValue(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().getNoiseLevel());
				// Matching is by text, so a stored detector name not in the list leaves the
				// default choice.
				itsMassListComboBx.setSelectedItem(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().getMassDetector());
				itsFTMSShoulderPeakChkBx.setSelected(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().isFTMSShoulderPeakFilter());
				// The stored resolution and model are loaded only when the filter is on; otherwise
				// the fields keep 1000.0 and the first model.
				if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isFTMSShoulderPeakFilter()) {
					itsFTMSPeakModelFunctionComboBx.setEnabled(true);
					itsMassResolutionFieldValue.setValue(itsLCMSDataAnalysisParameter
							.getPeakDetectionAndPickingParameters().getFTMSMassResolution());
					itsMassResolutionFieldValue.setEnabled(true);
					itsFTMSPeakModelFunctionComboBx.setSelectedItem(itsLCMSDataAnalysisParameter
							.getPeakDetectionAndPickingParameters().getFTMSPeakModel());
				} else {
					itsFTMSPeakModelFunctionComboBx.setEnabled(false);
					itsMassResolutionFieldValue.setEnabled(false);
				}
				itsMinTimeSpanFieldValue.setValue(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().getMinTimeSpan());
				itsMaxPeakDurationValue.setValue(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().getMaxPeakDuration());

				// The width is selected by its string form, so a stored width outside the listed
				// odd values 5 to 25 leaves the combo box on its current item.
				itsSmoothChromatogramFieldWidthComboBx
						.setSelectedItem(itsLCMSDataAnalysisParameter.getSmoothFilterWidth()
								+ "");
				itsMinPeakHeightValue.setValue(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().getMinimumHeight());
				itsIsotopeChargeValue.setText(itsLCMSDataAnalysisParameter
						.getIsotopeCharge()
						+ "");
				// Both buttons are set from one stored flag, so exactly one ends up selected.
				itsRelativeRadioButton.setSelected(itsLCMSDataAnalysisParameter
						.isAdductRetentionAbsoluteValue() == false);
				itsValueRadioButton
						.setSelected(itsLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue());
				// setSelected fires no action event, so the radio listeners do not overwrite the
				// stored tolerance with 10 or 0.1.
				itsRTToleranceTextField.setValue(itsLCMSDataAnalysisParameter
						.getAdductRetentionTol());
				// The percent sign is synced by hand for the same reason.
				if (itsRelativeRadioButton.isSelected()) {
					itsPercentageSignLabel.setEnabled(true);
				} else {
					itsPercentageSignLabel.setEnabled(false);
				}
				itsDeisotopePeakCheckBox.setSelected(itsLCMSDataAnalysisParameter
						.isDeisotopePeaks());
				itsIdentifyAdductBox.setSelected(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().isChrmatogramWithAdductSearch());
				// The button is synced by hand, since setSelected on the checkbox triggers no
				// listener.
				if (itsIdentifyAdductBox.isSelected()) {
					itsSelectAdduct.setEnabled(true);
				} else {
					itsSelectAdduct.setEnabled(false);
				}

				// Without a stored detector type, the combo box falls back to local minima and is
				// disabled.
				if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getDeconvoluteIsomersType() != null) {
					// The combo box is enabled only when the stored selection flag is true.
					itsPeakDetectorComboBox
							.setEnabled(itsLCMSDataAnalysisParameter
									.getPeakDetectionAndPickingParameters().getDeconvoluteIsomersTypeSeleted());
					// Changing the selection can fire the combo box's action, which runs the
					// detector branch of actions() and resets the minimum time span.
					itsPeakDetectorComboBox.setSelectedItem(itsLCMSDataAnalysisParameter
							.getPeakDetectionAndPickingParameters().getDeconvoluteIsomersType());
				} else {
					itsPeakDetectorComboBox.setSelectedItem(MenuBundle
							.getValue("LOCAL_MINIMA"));
					itsPeakDetectorComboBox.setEnabled(false);
				}
				// The stored span is written again after the detector selection, so it replaces
				// the 0.2 or 0.3 that the selection may have set.
				itsMinTimeSpanFieldValue.setValue(itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().getMinTimeSpan());
				if (itsPeakDetectorChkBx != null) {
					itsPeakDetectorChkBx.setSelected(itsLCMSDataAnalysisParameter
							.getPeakDetectionAndPickingParameters().getDeconvoluteIsomersTypeSeleted());
				} else {
					itsPeakDetectorChkBx.setSelected(false);
				}

				if (itsSmoothChromatogramChkBx != null) {
					itsSmoothChromatogramChkBx
							.setSelected(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth());
				} else {
					itsSmoothChromatogramChkBx.setSelected(false);
				}

				// The width combo box's enablement follows the stored smoothing flag, because
				// selecting the checkbox here triggers no listener.
				itsSmoothChromatogramFieldWidthComboBx
						.setEnabled(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth());
			} else {
				// Alignment mode loads the shared m/z tolerance, the two correction values, gap
				// filling and the aligned tolerance.
				itsMzAbsoluteToleranceFieldValue.setValue(itsLCMSDataAnalysisParameter
						.getMzTolerance());
				itsRetentionTimeBeforeCorrectionFieldValue
						.setValue(itsLCMSDataAnalysisParameter.getRetentionTimeBeforeCorrection());
				itsRetentionTimeAfterCorrectionFieldValue.setValue(itsLCMSDataAnalysisParameter
						.getRetentionTimeAfterCorrection());
				itsGapFillingCheckBox
						.setSelected(itsLCMSDataAnalysisParameter.isRANSACWithGapFilling());
				itsAlignedRelativeRadioButton
						.setSelected(itsLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue() == false);
				itsAlignedValueRadioButton
						.setSelected(itsLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue());

				// Synced by hand, as in the detection branch.
				if (itsAlignedRelativeRadioButton.isSelected()) {
					itsAlignedPercentageSignLabel.setEnabled(true);
				} else {
					itsAlignedPercentageSignLabel.setEnabled(false);
				}

				// Set after the radio buttons with no listener firing, so the stored value
				// remains.
				itsAlignedRTToleranceTextField.setValue(itsLCMSDataAnalysisParameter
						.getAdductRetentionTol());
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}

	}

	// end setParameter

	/**
	 * This method sets the layout of the components.
	 */
	public void setLayout() {
		// The content pane stacks the parameter panel above the button row.
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

		JPanel aFinalPanel = getLCMSDataAnalysisPanel();
		JPanel aButtonPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// In add mode the OK button takes the Add label and the Cancel button's sizes, keeping the
		// two buttons the same size.
		if (itsIsAddTemplateAction) {
			itsOkBtn.setText(MenuBundle.getValue("ADD_LBL"));
			itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
			itsOkBtn.setMinimumSize(itsCancelBtn.getMinimumSize());
			itsOkBtn.setMaximumSize(itsCancelBtn.getMaximumSize());
		} else {
			// In update mode only the label changes.
			itsOkBtn.setText(MenuBundle.getValue("UPDATE_BTN"));
		}
		// The OK button always sends the ADD_LBL command, whether its label reads add or update,
		// so actions() handles both through one branch.
		itsOkBtn.setActionCommand(MenuBundle.getValue("ADD_LBL"));
		// Buttons are right-aligned in the order OK, Cancel, Help.
		aButtonPnl.add(itsOkBtn);
		aButtonPnl.add(itsCancelBtn);
		aButtonPnl.add(itsHelpBtn);

		aContentPane.add(aFinalPanel);
		aContentPane.add(aButtonPnl);
	}

	// end setLayout

	/**
	 * This method is implemented for the action for button.
	 * 
	 * @param theActionEvent
	 *            Action event.
	 */
	protected void actions(ActionEvent theActionEvent) {

		// The OK branch checks the active mode's fields one at a time; the first failure shows a
		// message, focuses the field and returns without saving.
		if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("ADD_LBL"))) {
			try {

				// Alignment order: template name in add mode, then m/z tolerance, drift, tolerance
				// after correction, aligned tolerance and its range.
				if (itsIsPeakDetectionAndPicking == false) {
					if (itsIsAddTemplateAction) {
						// Trimming makes a name made only of spaces count as empty.
						if (itsTemplateNameStringField.getText().trim().length() == 0) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
									.getValue("ENTER_TEMPLATE_NAME"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTemplateNameStringField.grabFocus();
							return;
						} else {
							String aTemplateName = itsTemplateNameStringField.getText()
									.trim();
							// Duplicates are checked twice: once against the names passed in, and
							// once against a template file already on disk. Either match blocks
							// the add.
							if (itsTemplateNameList.contains(aTemplateName)) {
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
										.getValue("TEMPLATE_NAME_EXISTS"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsTemplateNameStringField.grabFocus();
								return;
							} else if (isTemplateFileExist(aTemplateName)) {
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
										.getValue("TEMPLATE_NAME_EXISTS"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsTemplateNameStringField.grabFocus();
								return;
							}
						}

					}

					// A lone "." counts as empty, because it would fail Double.parseDouble in
					// setValues.
					if (itsMzAbsoluteToleranceFieldValue.getText().trim().equals("")
							|| itsMzAbsoluteToleranceFieldValue.getText().trim().equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_MZ_TOLERANCE_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						// The field is cleared, so a lone "." is removed before the user retypes.
						itsMzAbsoluteToleranceFieldValue.setText("");
						itsMzAbsoluteToleranceFieldValue.grabFocus();
						return;
					}

					else if (itsRetentionTimeBeforeCorrectionFieldValue.getText().trim()
							.equals("")
							|| itsRetentionTimeBeforeCorrectionFieldValue.getText().trim()
									.equals(".")) {
						JOptionPane
								.showMessageDialog(itsParentFrame, MSGBundle
										.getValue("ENTER_MAXIMUM_RETENTION_TIME_DRIFT"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsRetentionTimeBeforeCorrectionFieldValue.setText("");
						itsRetentionTimeBeforeCorrectionFieldValue.grabFocus();
						return;
					}

					else if (itsRetentionTimeAfterCorrectionFieldValue.getText().trim()
							.equals("")
							|| itsRetentionTimeAfterCorrectionFieldValue.getText().trim()
									.equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_RETENTION_TIME_TOLERANCE_AFTER_CORRECTION"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsRetentionTimeAfterCorrectionFieldValue.setText("");
						itsRetentionTimeAfterCorrectionFieldValue.grabFocus();
						return;
					}

					else if (itsAlignedRTToleranceTextField.getText().trim().equals("")
							|| itsAlignedRTToleranceTextField.getText().trim().equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_RT_ERROR_TOLERANCE_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsAlignedRTToleranceTextField.setText("");
						itsAlignedRTToleranceTextField.grabFocus();
						return;
					} else if (itsAlignedRelativeRadioButton.isSelected()) {

						// Parsing uses the untrimmed text; for example 100.5 in relative mode is
						// rejected and 100 passes.
						if (Double.parseDouble(itsAlignedRTToleranceTextField.getText()) > RT_ERROR_TOL_RELATIVE_MAX_VALUE) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
									.getValue("ENTER_NUMBER_BETWEEN_MSG")
									+ " "
									+ RT_ERROR_TOL_MIN_VALUE
									+ MSGBundle.getValue("AND")
									+ RT_ERROR_TOL_RELATIVE_MAX_VALUE + ".",
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsAlignedRTToleranceTextField.grabFocus();
							return;
						}
					} else {
						// In value mode only values above 9999999999.0 are rejected here.
						if (Double.parseDouble(itsAlignedRTToleranceTextField.getText()) > RT_ERROR_TOL_VALUE_MAX_VALUE) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
									.getValue("ENTER_NUMBER_BETWEEN_MSG")
									+ " "
									+ RT_ERROR_TOL_MIN_VALUE
									+ MSGBundle.getValue("AND")
									+ RT_ERROR_TOL_VALUE_MAX_VALUE + ".",
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsAlignedRTToleranceTextField.grabFocus();
							return;
						}
					}

				} else {

					// Detection order: name in add mode, m/z tolerance, threshold, mass resolution
					// when the shoulder filter is on, minimum span, maximum duration, their
					// comparison, charge, isotope tolerance and its range, adducts, then minimum
					// height.
					if (itsIsAddTemplateAction) {
						if (itsTemplateNameStringField.getText().trim().length() == 0) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
									.getValue("ENTER_TEMPLATE_NAME"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTemplateNameStringField.grabFocus();
							return;
						} else {
							String aTemplateName = itsTemplateNameStringField.getText()
									.trim();
							if (itsTemplateNameList.contains(aTemplateName)) {
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
										.getValue("TEMPLATE_NAME_EXISTS"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsTemplateNameStringField.grabFocus();
								return;
							} else if (isTemplateFileExist(aTemplateName)) {
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
										.getValue("TEMPLATE_NAME_EXISTS"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsTemplateNameStringField.grabFocus();
								return;
							}
						}

					}

					if (itsMzAbsoluteToleranceFieldValue.getText().trim().equals("")
							|| itsMzAbsoluteToleranceFieldValue.getText().trim().equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_MZ_TOLERANCE_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMzAbsoluteToleranceFieldValue.setText("");
						itsMzAbsoluteToleranceFieldValue.grabFocus();
						return;
					} else if (itsThresholdIntensityTextField.getText().trim()
							.equals("")
							|| itsThresholdIntensityTextField.getText().trim().equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_THRESHOLD_INTENSITY_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsThresholdIntensityTextField.setText("");
						itsThresholdIntensityTextField.grabFocus();
						return;
					} else if (itsFTMSShoulderPeakChkBx.isSelected()
							&& (itsMassResolutionFieldValue.getText().trim().equals("") || itsMassResolutionFieldValue
									.getText().trim().equals("."))) {
						// Reached only with the shoulder filter on; with it off, an empty
						// resolution passes, since setValues neither reads nor stores the field
						// then.
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_MASS_RESOLUTION_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMassResolutionFieldValue.setText("");
						itsMassResolutionFieldValue.grabFocus();
						return;
					} else if (itsMinTimeSpanFieldValue.getText().trim().equals("")
							|| itsMinTimeSpanFieldValue.getText().trim().equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_MINIMUM_TIME_SPAN_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMinTimeSpanFieldValue.setText("");
						itsMinTimeSpanFieldValue.grabFocus();
						return;
					} else if (itsMaxPeakDurationValue.getText().trim().equals("")
							|| itsMaxPeakDurationValue.getText().trim().equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_PEAK_DURATION_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMaxPeakDurationValue.setText("");
						itsMaxPeakDurationValue.grabFocus();
						return;
					} else if (Double.parseDouble(itsMaxPeakDurationValue.getText()) < Double
							.parseDouble(itsMinTimeSpanFieldValue.getText())) {
						// Reached when the span exceeds the duration; the test is strict, so equal
						// values pass. For example, span 0.2 with duration 3.0 passes, while span
						// 5 with duration 3 lands here.
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

						itsMinTimeSpanFieldValue.grabFocus();
						return;
					} 
							
					else if (itsIsotopeChargeValue.getText().trim().equals("")) {
						// Only emptiness is tested for the charge, with no "." case, since it is
						// an integer field.
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_CHARGE_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsIsotopeChargeValue.setText("");
						itsIsotopeChargeValue.grabFocus();
						return;
					}

					else if (itsRTToleranceTextField.getText().trim().equals("")
							|| itsRTToleranceTextField.getText().trim().equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_RT_ERROR_TOLERANCE_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsRTToleranceTextField.setText("");
						itsRTToleranceTextField.grabFocus();
						return;
					} else if (itsRelativeRadioButton.isSelected()) {

						// In relative mode the tolerance is a percentage, capped at
						// RT_ERROR_TOL_RELATIVE_MAX_VALUE (100); for example, 150 is rejected and
						// 100 is accepted.
						if (Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_RELATIVE_MAX_VALUE) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
									.getValue("ENTER_NUMBER_BETWEEN_MSG")
									+ " "
									+ RT_ERROR_TOL_MIN_VALUE
									+ MSGBundle.getValue("AND")
									+ RT_ERROR_TOL_RELATIVE_MAX_VALUE + ".",
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRTToleranceTextField.grabFocus();
							return;
						}
					} else {
						// In value mode the limit is RT_ERROR_TOL_VALUE_MAX_VALUE; only the upper
						// bound is checked, so a negative tolerance passes even though the message
						// names RT_ERROR_TOL_MIN_VALUE as the lower bound.
						if (Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_VALUE_MAX_VALUE) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
									.getValue("ENTER_NUMBER_BETWEEN_MSG")
									+ " "
									+ RT_ERROR_TOL_MIN_VALUE
									+ MSGBundle.getValue("AND")
									+ RT_ERROR_TOL_VALUE_MAX_VALUE + ".",
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRTToleranceTextField.grabFocus();
							return;
						}
					}

					// An adduct list is only required while adduct identification is ticked;
					// unticking it clears the list through its listener and again in setValues.
					if (itsIdentifyAdductBox.isSelected()
							&& itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductListMap() == null) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("SPECIFY_ADDUCTS_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsSelectAdduct.grabFocus();
						return;
					} else if (itsMinPeakHeightValue.getText().trim().length() == 0) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("SPECIFY_MIN_PEAK_HEIGHT_VALUE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMinPeakHeightValue.grabFocus();
						return;
					} else if (Double.parseDouble(itsMinPeakHeightValue.getText().trim()) < 1
							|| Double.parseDouble(itsMinPeakHeightValue.getText().trim()) > 10000000000.0) {
						// Bounds are inclusive: 1 and 10000000000 pass and 0.5 is rejected. The
						// message prints the upper bound as 1.0E10 through Java's double
						// formatting.
						String aErrorMsg = MSGBundle
								.getValue("ENTER_NUMBER_BETWEEN_MSG")
								+ " "
								+ 1.0
								+ MSGBundle.getValue("AND")
								+ 10000000000.0
								+ ".";

						JOptionPane.showMessageDialog(itsParentFrame, aErrorMsg,
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

						itsMinPeakHeightValue.grabFocus();
						return;
					}

				}

				// The dialog closes and reports option 0 only when every value parsed into the
				// parameter object; if a parse fails, setValues returns false and the dialog stays
				// open.
				if (setValues()) {
					itsOption = 0;
					dispose();
				}
			} catch (Exception theException) {
				// A parse failure in the range checks, such as text that is not a number, lands
				// here; it is printed and the dialog stays open without a message.
				theException.printStackTrace();
			}

		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("SELECT_ADDUCT"))) {
			// The adduct manager returns the parameter object, and the field is replaced with it,
			// so later reads in setValues use whatever object the manager handed back.
			itsLCMSDataAnalysisParameter = itsParentFrame
					.getLCMSDataAnalysisManager()
					.addAdductInfoLCMSDataAnalysis(itsLCMSDataAnalysisParameter, false);

		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("SMOOTH_PEAKLIST"))) {

			// Keeps the width combo box enabled only while smoothing is ticked.
			if (itsSmoothChromatogramChkBx.isSelected()) {
				itsSmoothChromatogramFieldWidthComboBx.setEnabled(true);
			} else {
				itsSmoothChromatogramFieldWidthComboBx.setEnabled(false);
			}

		}

		else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("PEAK_DETECTOR_TYPE"))) {

			// Keeps the detector combo box enabled only while its checkbox is ticked.
			if (itsPeakDetectorChkBx.isSelected()) {
				itsPeakDetectorComboBox.setEnabled(true);
			} else {
				itsPeakDetectorComboBox.setEnabled(false);
			}

		}

		else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("LOCAL_MINIMA"))) {

			try {

				// This branch runs on every selection change because the combo box's action
				// command was fixed to the LOCAL_MINIMA text. It resets the minimum time span to
				// that detector's default, 0.2 or 0.3, which overwrites anything the user typed.
				if (itsPeakDetectorComboBox.getSelectedItem().equals(
						MenuBundle.getValue("LOCAL_MINIMA"))) {
					itsMinTimeSpanFieldValue.setValue(0.2);
					itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle
							.getValue("LOCAL_MINIMA"));
				} else {
					itsMinTimeSpanFieldValue.setValue(0.3);
					itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle
							.getValue("SAVITZKY_GOLAY"));
				}

			} catch (TKOutOfRangeException e) {
				// The span field's setValue can throw this; if it does, the detector type on the
				// parameter object is not updated for that change.
				e.printStackTrace();
			}
		}

		// This is a separate if rather than part of the else-if chain, so the help check runs
		// after any branch above that did not return early.
		if (theActionEvent.getSource().equals(itsHelpBtn)) {

			try {
				// A new help dialog is created for each Help click, loading the page named by the
				// FileBundle key.
				itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle
						.getValue("ADD_INTERNAL_STANDARD_TEMPLATE_HELP_FILE"));
				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}

		}

	}

	// end actions

	/**
	 * This method sets the LCMS data analysis parameters entered in the dialog
	 * to the variable to pass it to parent dialog.
	 * 
	 * @return true/false - true if set the parameters else false.
	 */
	public boolean setValues() {
		// The order matters for the smoothing width: it is written first only while its combo box
		// is enabled, then written again whenever smoothing is ticked, so the last write wins.
		try {

			// Detection mode writes the mass detection, peak detection, isotope and adduct
			// settings; a parse failure stops the remaining writes and returns false.
			if (itsIsPeakDetectionAndPicking) {
				itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().setMassDetector((String) itsMassListComboBx.getSelectedItem());
				// Parsed from the raw text; actions() has already rejected empty and "." values.
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setNoiseLevel(Double
						.parseDouble(itsThresholdIntensityTextField.getText()));
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMinTimeSpan(Double
						.parseDouble(itsMinTimeSpanFieldValue.getText()));
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMaxPeakDuration(Double
						.parseDouble(itsMaxPeakDurationValue.getText()));
				// For example, the text "2" stores a charge of 2.
				itsLCMSDataAnalysisParameter.setIsotopeCharge(Integer
						.parseInt(itsIsotopeChargeValue.getText()));

				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsToSmooth(itsSmoothChromatogramChkBx
						.isSelected());

				if (itsSmoothChromatogramFieldWidthComboBx.isEnabled()) {
					itsLCMSDataAnalysisParameter.setSmoothFilterWidth(Integer
							.parseInt(itsSmoothChromatogramFieldWidthComboBx
									.getSelectedItem().toString()));
				}
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsChrmatogramWithAdductSearch(itsIdentifyAdductBox
						.isSelected());
				// The list is cleared here as well as in the listener, which covers a template
				// loaded with a list but saved with the box unticked.
				if (!itsIdentifyAdductBox.isSelected()) {
					itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setAdductListMap(null);
				}
				itsLCMSDataAnalysisParameter.setAdductRetentionTol(Double
						.parseDouble(itsRTToleranceTextField.getText()));
				// The absolute flag comes from the value button, so relative mode stores false.
				itsLCMSDataAnalysisParameter.setAdductRetentionAbsoluteValue(itsValueRadioButton
						.isSelected());
				itsLCMSDataAnalysisParameter
						.setIsDeisotopePeaks(itsDeisotopePeakCheckBox.isSelected());

				itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().setFTMSShoulderPeakFilter(itsFTMSShoulderPeakChkBx.isSelected());
				// Resolution and model are written only while the filter is on; otherwise the
				// object keeps whatever it held.
				if (itsFTMSShoulderPeakChkBx.isSelected()) {
					itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setFTMSMassResolution(Double
							.parseDouble(itsMassResolutionFieldValue.getText()));
					itsLCMSDataAnalysisParameter
							.getPeakDetectionAndPickingParameters().setFTMSPeakModel(itsFTMSPeakModelFunctionComboBx
									.getSelectedItem().toString());
				}

				// The selection flag is always stored; the detector type only when its checkbox is
				// ticked. When it is unticked, the earlier type on the parameter object is left
				// as it was.
				itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersTypeSeleted(itsPeakDetectorChkBx
								.isSelected());
				if (itsPeakDetectorChkBx.isSelected()) {
					itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(itsPeakDetectorComboBox
							.getSelectedItem().toString());
				}

				if (itsSmoothChromatogramChkBx.isSelected()) {
					itsLCMSDataAnalysisParameter
							.getPeakDetectionAndPickingParameters().setIsToSmooth(itsSmoothChromatogramChkBx.isSelected());
					itsLCMSDataAnalysisParameter.setSmoothFilterWidth(Integer
							.parseInt(itsSmoothChromatogramFieldWidthComboBx
									.getSelectedItem().toString()));
				}
				// Uses the field's numeric value rather than parsing its text.
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMinimumHeight(itsMinPeakHeightValue
						.getValue());

			} else {
				// Alignment mode writes the two correction values, gap filling and the aligned
				// tolerance with its mode.
				itsLCMSDataAnalysisParameter
						.setRetentionTimeBeforeCorrection(Double
								.parseDouble(itsRetentionTimeBeforeCorrectionFieldValue
										.getText()));
				itsLCMSDataAnalysisParameter
						.setRetentionTimeAfterCorrection(Double
								.parseDouble(itsRetentionTimeAfterCorrectionFieldValue
										.getText()));

				itsLCMSDataAnalysisParameter.setIsRANSACWithGapFilling(itsGapFillingCheckBox
						.isSelected());
				itsLCMSDataAnalysisParameter.setAdductRetentionTol(Double
						.parseDouble(itsAlignedRTToleranceTextField.getText()));
				itsLCMSDataAnalysisParameter
						.setAdductRetentionAbsoluteValue(itsAlignedValueRadioButton
								.isSelected());
			}

			// m/z tolerance is written for both template kinds, because its field appears in the
			// shared template panel.
			itsLCMSDataAnalysisParameter.setMzTolerance(Double
					.parseDouble(itsMzAbsoluteToleranceFieldValue.getText()));

			// True means every write finished, and actions() then closes the dialog.
			return true;
		} catch (Exception theException) {
			// The exception is printed and false keeps the dialog open; writes made before the
			// failure remain on the object.
			theException.printStackTrace();
			return false;
		}
	}

	// end setValues

	public int getProfileCheckBoxListSize() {
		return itsProfileCheckBoxList.getModel().getSize();
	}

	/**
	 * Returns the object the dialog edited, or the one the adduct manager returned if adducts were
	 * selected.
	 */
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {

		return itsLCMSDataAnalysisParameter;
	}

	/**
	 * Builds the whole parameter area: the template panel, then the mass detection, peak detection
	 * and feature detection panels, then the alignment panel, storing the last four in fields.
	 */
	private JPanel getLCMSDataAnalysisPanel() {

		JPanel aLCMSDataAnalysisPanel = new JPanel();
		aLCMSDataAnalysisPanel.setLayout(new BoxLayout(aLCMSDataAnalysisPanel,
				BoxLayout.Y_AXIS));


		itsMassDetectionPanel = getMassDetectionPanel();

		itsPeakListParameterPanel = getChromatogramBuilderPanel();
		itsDeIsotopeIdentifyAdductPanel = getChromatogramDeconvolutionTechniquePanel();
		itsRetentiontimeTimeAlignmentPanel = getRetensionTimeAligmentTechniquePanel();
		// The template panel is added first and is never hidden, so the name and m/z tolerance
		// show in both modes.
		aLCMSDataAnalysisPanel.add(getTemplateNameMZTolerancePanel());
		aLCMSDataAnalysisPanel.add(itsMassDetectionPanel);
		aLCMSDataAnalysisPanel.add(itsPeakListParameterPanel);
		
		aLCMSDataAnalysisPanel.add(itsDeIsotopeIdentifyAdductPanel);
		aLCMSDataAnalysisPanel.add(itsRetentiontimeTimeAlignmentPanel);
		// All panels are built in both modes and only their visibility differs, so every field
		// exists whichever mode is active.
		if (itsIsPeakDetectionAndPicking) {
			itsMassDetectionPanel.setVisible(true);
			itsPeakListParameterPanel.setVisible(true);
			itsDeIsotopeIdentifyAdductPanel.setVisible(true);
			itsRetentiontimeTimeAlignmentPanel.setVisible(false);
		} else {
			itsMassDetectionPanel.setVisible(false);
			itsPeakListParameterPanel.setVisible(false);
			itsDeIsotopeIdentifyAdductPanel.setVisible(false);
			itsRetentiontimeTimeAlignmentPanel.setVisible(true);
		}

		return aLCMSDataAnalysisPanel;

	}

	private JPanel getMassSpectometicDataProfilePanel() {

		JPanel aMassSpectometicDataProfilePanel = new JPanel(
				new GridLayout(1, 2));
		aMassSpectometicDataProfilePanel.setBorder(BorderFactory
				.createTitledBorder(MenuBundle
						.getValue("DATA_TYPE_TITLED_BORDER")));
		aMassSpectometicDataProfilePanel.add(itsPeakListRadioButton);
		aMassSpectometicDataProfilePanel.add(itsLCMSDataRadioButton);

		return aMassSpectometicDataProfilePanel;

	}

	/**
	 * Builds the titled Template row, with the name on the left and the m/z tolerance on the right
	 * of a two-column grid; only the strut widths differ between modes.
	 */
	private JPanel getTemplateNameMZTolerancePanel() {

		JPanel aTemplateMZPanel = new JPanel();
		JPanel aTemplateNameMZTolerancePanel = new JPanel(new GridLayout(1, 2));
		aTemplateNameMZTolerancePanel.setBorder(BorderFactory
				.createTitledBorder("Template"));
		JPanel aTemplateNameComboPanel = null;
		JPanel aMZTolerancePanel = null;

		if (itsIsPeakDetectionAndPicking) {

			aTemplateNameComboPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aTemplateNameComboPanel.add(Box.createHorizontalStrut(1));
			aTemplateNameComboPanel.add(itsTemplateNameLabel);
			aTemplateNameComboPanel.add(Box.createHorizontalStrut(62));

			aTemplateNameComboPanel.add(itsTemplateNameStringField);

			aMZTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMZTolerancePanel.add(Box.createHorizontalStrut(2));
			aMZTolerancePanel.add(itsMzToleranceLabel);
			aMZTolerancePanel.add(Box.createHorizontalStrut(47));
			aMZTolerancePanel.add(itsMzAbsoluteToleranceFieldValue);
		} else {
			aTemplateNameComboPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aTemplateNameComboPanel.add(itsTemplateNameLabel);

			aTemplateNameComboPanel.add(Box.createHorizontalStrut(10));
			aTemplateNameComboPanel.add(itsTemplateNameStringField);
			aMZTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMZTolerancePanel.add(Box.createHorizontalStrut(55));
			aMZTolerancePanel.add(itsMzToleranceLabel);
			aMZTolerancePanel.add(Box.createHorizontalStrut(20));
			aMZTolerancePanel.add(itsMzAbsoluteToleranceFieldValue);
		}

		aTemplateNameMZTolerancePanel.add(aTemplateNameComboPanel);
		aTemplateNameMZTolerancePanel.add(aMZTolerancePanel);
		// The wrapper panel is filled but then discarded; the inner grid panel is what gets
		// returned.
		aTemplateMZPanel.add(aTemplateNameMZTolerancePanel, BorderLayout.CENTER);
		return aTemplateNameMZTolerancePanel;
	}

	/**
	 * Builds the mass detection panel: threshold and mass list in a two-column row, with the
	 * shoulder filter controls beneath.
	 */
	private JPanel getMassDetectionPanel() {

		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle
				.getValue("MASS_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);

		/************* Start Threshold intensity and mass list panel *************/
		JPanel aThresholdIntensityMassListPanel = new JPanel(
				new GridLayout(1, 2));

		JPanel aThresholdIntensityPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		aThresholdIntensityPanel.add(Box.createHorizontalStrut(2));
		aThresholdIntensityPanel.add(itsThresholdIntensityLabel);
		aThresholdIntensityPanel.add(Box.createHorizontalStrut(37));
		aThresholdIntensityPanel.add(itsThresholdIntensityTextField);
	

		JPanel aContinousMassListPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		aContinousMassListPanel.add(Box.createHorizontalStrut(3));
		aContinousMassListPanel.add(itsMassListLabel);
		aContinousMassListPanel.add(Box.createHorizontalStrut(1));
		aContinousMassListPanel.add(itsMassListComboBx);

		aThresholdIntensityMassListPanel.add(aThresholdIntensityPanel);
		aThresholdIntensityMassListPanel.add(aContinousMassListPanel);

		/******************* End Threshold intensity and mass list panel *************/

		/**************** Start FTMS Shoulder Peaks panel ********************/
		JPanel aFTMSShoulderPeakPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		// The shoulder checkbox is passed to ComponentTitledBorder with the panel and an empty
		// titled border; it is not added to any panel, so it appears only through this border.
		ComponentTitledBorder aCompTitleBrdr2 = new ComponentTitledBorder(
				itsFTMSShoulderPeakChkBx, aFTMSShoulderPeakPanel, BorderFactory
						.createTitledBorder(""));
		aFTMSShoulderPeakPanel.setBorder(aCompTitleBrdr2);

		aFTMSShoulderPeakPanel.add(itsFTMSPeakModelFunctionLabel);
		aFTMSShoulderPeakPanel.add(Box.createHorizontalStrut(39));
		aFTMSShoulderPeakPanel.add(itsFTMSPeakModelFunctionComboBx);
		aFTMSShoulderPeakPanel.add(Box.createHorizontalStrut(70));
		aFTMSShoulderPeakPanel.add(itsMassResolutionLabel);
		aFTMSShoulderPeakPanel.add(Box.createHorizontalStrut(38));
		aFTMSShoulderPeakPanel.add(itsMassResolutionFieldValue);
		/*************** End FTMS Shoulder Peaks panel ********************/

		/**************** Start Mass detection panel ********************/
		JPanel aMassDetectionPanel = new JPanel();

		aMassDetectionPanel.setLayout(new BoxLayout(aMassDetectionPanel,
				BoxLayout.Y_AXIS));
		aMassDetectionPanel.setBorder(aSearchTitleBorder);
		aMassDetectionPanel.add(aThresholdIntensityMassListPanel);
		aMassDetectionPanel.add(aFTMSShoulderPeakPanel);

		return aMassDetectionPanel;
	}

	/**
	 * Builds the peak detection panel in three rows: span and duration, then the smoothing and
	 * detector choices, then minimum height.
	 */
	private JPanel getChromatogramBuilderPanel() {

		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle
				.getValue("PEAK_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);

		JPanel aFirstPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFirstPanel.add(Box.createHorizontalStrut(2));
		aFirstPanel.add(itsMinTimeSpanLabel);
		aFirstPanel.add(Box.createHorizontalStrut(11));
		aFirstPanel.add(itsMinTimeSpanFieldValue);
		aFirstPanel.add(Box.createHorizontalStrut(121));
		aFirstPanel.add(itsMaxPeakDurationLabel);
		aFirstPanel.add(Box.createHorizontalStrut(1));
		aFirstPanel.add(itsMaxPeakDurationValue);

		JPanel aSecondPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSecondPanel.add(itsSmoothChromatogramChkBx);
		aSecondPanel.add(Box.createHorizontalStrut(6));
		aSecondPanel.add(itsSmoothChromatogramFieldWidthComboBx);
		// A label made of spaces acts as fixed spacing between the smoothing and detector groups.
		aSecondPanel.add(new JLabel("        "));
		aSecondPanel.add(itsPeakDetectorChkBx);
		aSecondPanel.add(itsPeakDetectorComboBox);

		JPanel aThirdPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aThirdPanel.add(Box.createHorizontalStrut(2));
		aThirdPanel.add(itsMinPeakHeightLabel);
		aThirdPanel.add(Box.createHorizontalStrut(6));
		aThirdPanel.add(itsMinPeakHeightValue);

		JPanel aMinimumTimeSmoothChromatogramPanel = new JPanel();

		aMinimumTimeSmoothChromatogramPanel.setLayout(new BoxLayout(
				aMinimumTimeSmoothChromatogramPanel, BoxLayout.Y_AXIS));
		aMinimumTimeSmoothChromatogramPanel.add(aFirstPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aSecondPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aThirdPanel);
		aMinimumTimeSmoothChromatogramPanel.setBorder(aSearchTitleBorder);

		return aMinimumTimeSmoothChromatogramPanel;

	}

	/**
	 * Builds the feature detection panel as a two-by-two grid filled row by row: charge and
	 * isotope tolerance above, deisotope and adduct controls below.
	 */
	private JPanel getChromatogramDeconvolutionTechniquePanel() {

		TitledBorder aSearchTitleBorder = BorderFactory
				.createTitledBorder("Chromatogram Deconvolution Technique");
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);

		JPanel aDeconvolutionIsotopePanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		aDeconvolutionIsotopePanel.add(itsDeisotopePeakCheckBox);

		JPanel aAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aAdductPanel.add(Box.createHorizontalStrut(1));
		aAdductPanel.add(itsIdentifyAdductBox);
		aAdductPanel.add(Box.createHorizontalStrut(100));
		aAdductPanel.add(itsSelectAdduct);

		JPanel aChargePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aChargePanel.add(Box.createHorizontalStrut(1));
		aChargePanel.add(itsIsotopeChargeLabel);
		aChargePanel.add(Box.createHorizontalStrut(56));
		aChargePanel.add(itsIsotopeChargeValue);

		JPanel aRTPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aRTPanel.add(Box.createHorizontalStrut(3));
		aRTPanel.add(itsIsotopeRetensionTimeLabel);
		aRTPanel.add(itsRelativeRadioButton);
		aRTPanel.add(itsValueRadioButton);
		aRTPanel.add(itsRTToleranceTextField);
		aRTPanel.add(itsPercentageSignLabel);

		JPanel aChromatogramDeconvolutionPanel = new JPanel(new GridLayout(2, 2));
		aChromatogramDeconvolutionPanel.setBorder(BorderFactory
				.createTitledBorder(MenuBundle.getValue("FEATURE_DETECTION_PARAMETERS")));
		aChromatogramDeconvolutionPanel.add(aChargePanel);
		aChromatogramDeconvolutionPanel.add(aRTPanel);
		aChromatogramDeconvolutionPanel.add(aDeconvolutionIsotopePanel);
		aChromatogramDeconvolutionPanel.add(aAdductPanel);

		return aChromatogramDeconvolutionPanel;

	}

	/**
	 * Builds the alignment panel as four stacked rows: drift, tolerance after correction, aligned
	 * tolerance, and gap filling.
	 */
	private JPanel getRetensionTimeAligmentTechniquePanel() {

		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle
				.getValue("RETENSION_TECHNIQUE"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);

		JPanel aRetensionTimeAligmentTechniquePanel = new JPanel();

		aRetensionTimeAligmentTechniquePanel.setLayout(new BoxLayout(
				aRetensionTimeAligmentTechniquePanel, BoxLayout.Y_AXIS));
		aRetensionTimeAligmentTechniquePanel.setBorder(aSearchTitleBorder);

		JPanel aRetentionTimeBeforeCorrectionPanel = new JPanel(new GridLayout(1, 2));
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsRetentionTimeBeforeCorrectionLabel);
		aRetentionTimeBeforeCorrectionPanel.add(aPanel);
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsRetentionTimeBeforeCorrectionFieldValue);
		aPanel.add(new JLabel(MenuBundle.getValue("UNIT_MINUTES")));
		aRetentionTimeBeforeCorrectionPanel.add(aPanel);

		JPanel aRetentionTimeBefore_DeisotopePanel = new JPanel(
				new GridLayout(1, 1));
		aRetentionTimeBefore_DeisotopePanel.add(aRetentionTimeBeforeCorrectionPanel);

		JPanel aRetentionTimeAfterCorrectionPanel = new JPanel(new GridLayout(1, 2));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsRetentionTimeAfterCorrectionLabel);
		aRetentionTimeAfterCorrectionPanel.add(aPanel);
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsRetentionTimeAfterCorrectionFieldValue);
		aPanel.add(new JLabel(MenuBundle.getValue("UNIT_MINUTES")));
		aRetentionTimeAfterCorrectionPanel.add(aPanel);

		JPanel aRetentionTimeAfter_AdductPanel = new JPanel(new GridLayout(1, 1));
		aRetentionTimeAfter_AdductPanel.add(aRetentionTimeAfterCorrectionPanel);

		JPanel aAlignedRTTolerancePanel = new JPanel(new GridLayout(1, 2));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsAlignedRTToleranceLabel);
		aPanel.add(itsAlignedRelativeRadioButton);
		aPanel.add(itsAlignedValueRadioButton);
		aAlignedRTTolerancePanel.add(aPanel);
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsAlignedRTToleranceTextField);
		aPanel.add(itsAlignedPercentageSignLabel);
		aAlignedRTTolerancePanel.add(aPanel);

		JPanel aCompleteRTTolerancePanel = new JPanel(new GridLayout(1, 1));
		aCompleteRTTolerancePanel.add(aAlignedRTTolerancePanel);

		JPanel aDeconvolutionMinimumHeight_Gap_Panel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		aDeconvolutionMinimumHeight_Gap_Panel.add(itsGapFillingCheckBox);

		aRetensionTimeAligmentTechniquePanel.add(aRetentionTimeBefore_DeisotopePanel);
		aRetensionTimeAligmentTechniquePanel.add(aRetentionTimeAfter_AdductPanel);
		aRetensionTimeAligmentTechniquePanel.add(aCompleteRTTolerancePanel);
		aRetensionTimeAligmentTechniquePanel.add(aDeconvolutionMinimumHeight_Gap_Panel);

		return aRetensionTimeAligmentTechniquePanel;

	}

	private class CustomTableCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			Component cell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			cell.setBackground(new Color(234, 255, 255));
			cell.setForeground(Color.black);
			if (isSelected) {
				cell.setForeground(Color.white);
				cell.setBackground(new Color(178, 180, 191));
			}
			return cell;
		}
	}

	/**
	 * The panel to show is chosen by the button's visible text, so these two bundle keys must stay
	 * distinct.
	 */
	private class LCMSDataAnalysisRadioButtonActionListener implements ActionListener {
		/**
		 * Switches panel visibility when a data-type button is clicked, with the same split as
		 * getLCMSDataAnalysisPanel.
		 */
		public void actionPerformed(ActionEvent theActionEvent) {
			// The cast holds because this listener is attached only to the two data-type radio
			// buttons.
			JRadioButton aRadioButton = (JRadioButton) theActionEvent.getSource();
			// Errors are printed, and the visibility is left as it was.
			try {
				if (MenuBundle.getValue("PEAK_LIST").equals(aRadioButton.getText())) {

					itsMassDetectionPanel.setVisible(false);
					itsPeakListParameterPanel.setVisible(false);
					itsDeIsotopeIdentifyAdductPanel.setVisible(false);
					itsRetentiontimeTimeAlignmentPanel.setVisible(true);

				} else if (MenuBundle.getValue("LCMS_DATA").equals(
						aRadioButton.getText())) {

					itsMassDetectionPanel.setVisible(true);
					itsPeakListParameterPanel.setVisible(true);
					itsDeIsotopeIdentifyAdductPanel.setVisible(true);
					itsRetentiontimeTimeAlignmentPanel.setVisible(false);

				}

			} catch (Exception theException) {
				theException.printStackTrace();
			}

		}
	}

	/**
	 * The text is trimmed, matching the name that actions() checks for duplicates.
	 */
	public String getTemplateName() {
		return itsTemplateNameStringField.getText().trim();
	}

	/**
	 * The path is built as user.dir/TEMPLATES_FOLDER/LCMS_SEARCH_FOLDER/PEAK_DETECTION_PICKING or
	 * PEAK_ALIGNMENT, then the template name plus DAT_EXTENTION; the name is used as typed,
	 * already trimmed by the caller.
	 */
	private boolean isTemplateFileExist(String theTemplateName) {
		// The base folder comes from the working directory property.
		String aTemplateFolderPath = System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("TEMPLATES_FOLDER");
		String aLCMSPeakDetectionPickingFolderPath = "";

		if (itsIsPeakDetectionAndPicking) {

			aLCMSPeakDetectionPickingFolderPath = aTemplateFolderPath
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("LCMS_SEARCH_FOLDER")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("PEAK_DETECTION_PICKING");
		} else {
			aLCMSPeakDetectionPickingFolderPath = aTemplateFolderPath
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("LCMS_SEARCH_FOLDER")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("PEAK_ALIGNMENT");
		}

		File aLCMSDataFile = new File(aLCMSPeakDetectionPickingFolderPath);
		// For example, the name "SAMPLE 1" is looked up as SAMPLE 1 followed by the DAT_EXTENTION
		// text inside the current mode's folder.
		String aTemplateFilePath = aLCMSDataFile.getAbsolutePath()
				+ System.getProperty("file.separator") + theTemplateName
				+ MenuBundle.getValue("DAT_EXTENTION");

		File aTemplateFile = new File(aTemplateFilePath);
		if (aTemplateFile.exists()) {
			return true;
		}
		return false;

	}
}

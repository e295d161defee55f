/*
 * Runs a Swing dialog that edits the peak-detection and peak-picking settings held by an LC-MS
 * analysis parameter object. The constructor builds every widget in initializeComponents and
 * arranges them into three stacked titled panels in setLayout. When a template is selected, or
 * defaults are not requested, it then loads the stored values with setParameter. While the dialog
 * is open, checkbox and radio listeners enable, disable or reset the dependent fields. On OK,
 * actions rejects empty or out-of-range text, and setValues copies every widget into the shared
 * PeakDetectionAndPickingParameters before the dialog is disposed and isSettingdlg is raised.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.PeakDetectionAndPickingParameters;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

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
import javax.swing.border.TitledBorder;

/**
 * Widgets are kept as fields so that the anonymous listeners, setParameter, setValues and actions
 * all work on the same instances. initializeComponents must therefore run before setLayout adds
 * them or setParameter fills them.
 */
public class LCMSPeakDetectionSettingsDialog extends PAbstractDlg {

	private JPanel itsMassDetectionPanel;
	private JPanel itsPeakListParameterPanel;
	private JPanel itsDeIsotopeIdentifyAdductPanel;
	private JLabel itsThresholdIntensityLabel;
	private JLabel itsMassListLabel;
	private JLabel itsFTMSPeakModelFunctionLabel;
	private JLabel itsMassResolutionLabel;
	private JLabel itsMaxPeakDurationLabel;
	private JLabel itsMinPeakHeightLabel;
	private JLabel itsSmoothChromatogramLabel;
	private JLabel itsIsotopeChargeLabel;
	private JLabel itsIsotopeRetensionTimeLabel;
	private JLabel itsPercentageSignLabel;
	private JLabel itsRemovePeakWithLocalMaximaLabel;
	private JLabel itsRemovePeakWithBaselineLabel;
	private JLabel itsRemovePeakBaselinePercentageLabel;
	private JLabel itsMaxFoldDiffLabel;
	private JLabel itsMinimumPeakWrtBasePeakXICLabel;
	private JLabel itsBasePeaklXICLabel;
	private JLabel itsMZtoleranceLabel;

	private JComboBox itsMassListComboBx;
	private JComboBox itsFTMSPeakModelFunctionComboBx;

	private JComboBox itsSmoothChromatogramFieldWidthComboBx;
	private JComboBox itsDeconvoluteIsomersComboBox;

	private JCheckBox itsMaxFoldDiffCheckBox;
	private JCheckBox itsFTMSShoulderPeakChkBx;
	private JCheckBox itsSmoothChromatogramChkBx;
	private JCheckBox itsDeconvoluteIsomersChkBx;
	private JCheckBox itsDeisotopePeakCheckBox;
	private JCheckBox itsRemovePeakWithMaximaChkBx;
	private JCheckBox itsRemovePeakWithBaselineChkBx;
	private JButton itsSelectAdduct;
	private ButtonGroup itsRTTolButtonGroup;
	private ButtonGroup itsAbsolute_SquaredRadioButtonGroup;
	private ButtonGroup itsMZtolRadioButtonGroup;

	private JRadioButton itsRelativeRadioButton;
	private JRadioButton itsValueRadioButton;
	private JRadioButton itsMZTolDARadioBtn;
	private JRadioButton itsMZTolPPMRadioBtn;

	/**
	 * Numeric entry fields; each one that gets a minimum, maximum or digit limit receives it in
	 * initializeComponents, and actions re-checks their text on OK.
	 */
	private DoubleField itsThresholdIntensityTextField;
	private DoubleField itsMassResolutionFieldValue;
	private DoubleField itsMaxPeakDurationValue;
	private DoubleField itsMinPeakHeightValue;
	private DoubleField itsRTToleranceTextField;
	private DoubleField itsRemovePeakWithBaseineField;
	private DoubleField itsMinimumPeakWrtBasePeaklXICDoubleField;
	private DoubleField itsMZtoleranceDoubleField;
	
	private IntegerField itsIsotopeChargeValue;
	private IntegerField itsRemovePeakWithMaximaField;
	private IntegerField itsMaxFoldDiffField;

	private final int TXT_BOX_WIDTH = 70;
	private final int TXT_BOX_HEIGHT = 20;
	/**
	 * Passed to every DoubleField as its digit limit, so no numeric entry can grow past twelve
	 * digits.
	 */
	private final int NO_OF_DIGITS_ALLOWED = 12;
	private final int TEMPLATE_CMB_BOX_WIDTH = 120;
	private final double DOUBLE_FIELD_MIN_VALUE = 0.0;
	/**
	 * Bounds quoted in the retention-time error messages of actions. Relative mode is capped at
	 * 100 because its value is a percentage shown with the % label; value mode is capped at
	 * 9999999999.
	 */
	private final double RT_ERROR_TOL_MIN_VALUE = 0.0;
	private final double RT_ERROR_TOL_RELATIVE_MAX_VALUE = 100.0;
	private final double RT_ERROR_TOL_VALUE_MAX_VALUE = 9999999999.000;

	/**
	 * Becomes true only once OK has passed every check and setValues has run; read through
	 * isSettingdlg() and reset through setSettingdlg().
	 */
	private boolean isSettingdlg = false;
	/**
	 * Taken once from the analysis parameter in the constructor. setValues writes the widget
	 * values into it and then sets it back on that analysis parameter.
	 */
	private PeakDetectionAndPickingParameters itsPeakDetectionAndPickingParameters;
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	/**
	 * Handed to a new HelpDialog each time the HELP command reaches actions.
	 */
	private String itsHelpFileName = "";

	/**
	 * With isTemplateSelected false and isToLaunchedWithDefaultParam true, setParameter is skipped
	 * and every widget keeps the default built in initializeComponents. pack runs last so the
	 * window sizes itself to the finished layout.
	 */
	public LCMSPeakDetectionSettingsDialog(TopFrame theFrame, String theTitle, String theHelpFileName,
			LCMSDataAnalysisParameter theLCMSDataAnalysisParameter, 
			boolean isTemplateSelected, boolean isToLaunchedWithDefaultParam) {
		super(theFrame, theTitle);
		itsHelpFileName = theHelpFileName;
		itsLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
		itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters();
		// Must follow the assignment above, because initializeComponents reads the stored m/z
		// tolerance unit from the peak parameters to choose the tolerance field's bounds.
		initializeComponents();
		setLayout();
		if (isTemplateSelected || ! isToLaunchedWithDefaultParam) {
			setParameter();
		}
		pack();
	}

	@Override
	public void initializeComponents() {
		super.initializeComponents();
		try {
			// Mass Detection initialize components

			// Peak parameters panel "threshold intensity" label initialized
			// here
			DecimalFormat aDecimalFormat = new DecimalFormat("#0.0###########");
			// The threshold starts at 5 and is bounded to 0 through 100. getMassDetectionPanel
			// places a literal % label after it, so the value reads as a percentage.
			itsThresholdIntensityTextField = new DoubleField(5.0);
			itsThresholdIntensityTextField.setMinimumValue(0.0);
			itsThresholdIntensityTextField.setMaximumValue(100.0);
			itsThresholdIntensityTextField.setMinimumValue(0.0);
			itsThresholdIntensityTextField.setCustomisedDecimalFormat(aDecimalFormat);
			itsThresholdIntensityTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsThresholdIntensityTextField.setPreferredSize(new Dimension(119, 20));
			itsThresholdIntensityLabel = new JLabel(MenuBundle.getValue("THRESHOLD_INTENSITY_LABEL") + " >") ;
			itsThresholdIntensityLabel.setDisplayedMnemonic(KeyEvent.VK_T);
			// Pairing the displayed mnemonic with setLabelFor makes Alt+T move focus straight to
			// the threshold field; each label below follows the same pattern.
			itsThresholdIntensityLabel.setLabelFor(itsThresholdIntensityTextField);

			// Peak parameters panel "mass list" label and combo box
			// initialized here
			itsMassListLabel = new JLabel(MenuBundle.getValue("MASS_LIST_LABEL") + ":");
			itsMassListLabel.setDisplayedMnemonic(KeyEvent.VK_F);
			// setValues stores the selected localized text as the mass detector, and setParameter
			// reselects an item by that same text. A stored value must therefore equal one of
			// these bundle strings, or the selection stays unchanged.
			itsMassListComboBx = new JComboBox(new String[] { MenuBundle.getValue("EXACT_MASS"), MenuBundle.getValue("LOCAL_MAXIMA") });
			itsMassListComboBx.setPreferredSize(new Dimension(90, 20));
			itsMassListLabel.setLabelFor(itsMassListComboBx);
			// Peak parameters panel "FTMS shoulder" label and combo box
			// initialized here
			itsFTMSShoulderPeakChkBx = new JCheckBox(MenuBundle.getValue("FTMS_SHOULDER"));
			itsFTMSPeakModelFunctionLabel = new JLabel(MenuBundle.getValue("PEAK_MODEL") + ":");
			itsFTMSPeakModelFunctionLabel.setDisplayedMnemonic(KeyEvent.VK_P);
			// These model names are fixed strings rather than bundle values, so setParameter can
			// only reselect a stored model spelled exactly Gaussian or Lorentzian.
			itsFTMSPeakModelFunctionComboBx = new JComboBox(new String[] { "Gaussian", "Lorentzian" });
			itsFTMSPeakModelFunctionComboBx.setPreferredSize(new Dimension(120, 20));
			itsFTMSPeakModelFunctionLabel.setLabelFor(itsFTMSPeakModelFunctionComboBx);
			itsMassResolutionLabel = new JLabel(MenuBundle.getValue("MASS_RESOLUTION") + ":");
			itsMassResolutionLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			itsMassResolutionFieldValue = new DoubleField(1000.0);
			itsMassResolutionFieldValue.setMinimumValue(0.0);
			itsMassResolutionFieldValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMassResolutionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMassResolutionFieldValue.setPreferredSize(new Dimension(70, 20));
			itsMassResolutionLabel.setLabelFor(itsMassResolutionFieldValue);
			// Both start disabled to match the shoulder checkbox, which starts unselected. The
			// listener below keeps them in step with every later click.
			itsFTMSPeakModelFunctionComboBx.setEnabled(false);
			itsMassResolutionFieldValue.setEnabled(false);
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

			itsDeconvoluteIsomersComboBox = new JComboBox(new String[] { MenuBundle.getValue("LOCAL_MINIMA"),MenuBundle.getValue("SAVITZKY_GOLAY") });
			itsDeconvoluteIsomersComboBox.setEnabled(true);
			// Events from this combo carry the LOCAL_MINIMA text as their command.
			itsDeconvoluteIsomersComboBox.setActionCommand(MenuBundle.getValue("LOCAL_MINIMA"));
			itsDeconvoluteIsomersComboBox.addActionListener(itsBtnListener);
			itsDeconvoluteIsomersChkBx = new JCheckBox(MenuBundle.getValue("DECONVOLUTE_ISOMERS"));
			// The checkbox starts selected with the combo enabled. actions enables or disables the
			// combo to match whenever this checkbox's command arrives.
			itsDeconvoluteIsomersChkBx.setSelected(true);
			itsDeconvoluteIsomersChkBx.addActionListener(itsBtnListener);
			itsDeconvoluteIsomersChkBx.setActionCommand(MenuBundle.getValue("DECONVOLUTE_ISOMERS"));
			itsSmoothChromatogramChkBx = new JCheckBox(MenuBundle.getValue("SMOOTH_PEAKLIST") + ":");
			itsSmoothChromatogramLabel = new JLabel(MenuBundle.getValue("SMOOTH_PEAKLIST") + ":");
			itsSmoothChromatogramLabel.setDisplayedMnemonic(KeyEvent.VK_W);
			itsSmoothChromatogramChkBx.setSelected(true);
			// The action command is the bundle text plus a colon, which is exactly the string
			// actions compares against; changing one without the other breaks the width combo's
			// enabling.
			itsSmoothChromatogramChkBx.setActionCommand(MenuBundle.getValue("SMOOTH_PEAKLIST") + ":");
			itsSmoothChromatogramChkBx.addActionListener(itsBtnListener);
			// maximum Peak duartion label and text field initialied here
			itsMaxPeakDurationLabel = new JLabel(MenuBundle.getValue("MAX_PEAK_DURATION") + ":");
			itsMaxPeakDurationLabel.setDisplayedMnemonic(KeyEvent.VK_X);
			// The maximum peak duration starts at 2.0 with a floor of 0 and no upper bound set on
			// the field itself.
			itsMaxPeakDurationValue = new DoubleField(2.0);
			itsMaxPeakDurationValue.setMinimumValue(0.0);
			itsMaxPeakDurationValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMaxPeakDurationValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMaxPeakDurationValue.setPreferredSize(new Dimension(70, 20));
			itsMaxPeakDurationLabel.setLabelFor(itsMaxPeakDurationValue);

			itsMaxFoldDiffCheckBox = new JCheckBox(MenuBundle.getValue("MAX_FOLD_DIFF"));
			// The checkbox starts selected, so the fold-difference field starts enabled. The
			// listener also pulls focus into the field when it is re-enabled so the user can type
			// at once.
			itsMaxFoldDiffCheckBox.setSelected(true);
			itsMaxFoldDiffCheckBox.setMnemonic(KeyEvent.VK_I);
			itsMaxFoldDiffLabel = new JLabel(MenuBundle.getValue("MAX_FOLD_DIFF"));
			itsMaxFoldDiffField = new IntegerField(5, 1, 10, 5);
			itsMaxFoldDiffField.setPreferredSize(new Dimension(70, 20));
			itsMaxFoldDiffLabel.setLabelFor(itsMaxFoldDiffCheckBox);
			itsMaxFoldDiffCheckBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (itsMaxFoldDiffCheckBox.isSelected()) {
						itsMaxFoldDiffLabel.setEnabled(true);
						itsMaxFoldDiffField.setEnabled(true);
						itsMaxFoldDiffField.grabFocus();
					} else {
						itsMaxFoldDiffLabel.setEnabled(false);
						itsMaxFoldDiffField.setEnabled(false);

					}
				}
			});

			// Choices come from IAppParameters and are matched as strings. Selecting "15" only
			// works if that exact string is an item, and setParameter likewise turns the stored
			// integer width into a string before selecting it.
			itsSmoothChromatogramFieldWidthComboBx = new JComboBox(IAppParameters.SMOOTH_CHROMATOGRAM_FILTER_COMBOBOX_VALUES);
			itsSmoothChromatogramFieldWidthComboBx.setPreferredSize(new Dimension(55, 20));
			itsSmoothChromatogramFieldWidthComboBx.setSelectedItem("15");
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(true);
			itsSmoothChromatogramLabel.setLabelFor(itsSmoothChromatogramFieldWidthComboBx);
			itsMinimumPeakWrtBasePeakXICLabel = new JLabel(MenuBundle.getValue("BASE_PEAK_XIC"));
			itsBasePeaklXICLabel = new JLabel(MenuBundle.getValue("MIN_PEAK_HEIGHT") + ":");
			// The relative minimum peak height starts at 1, with 0 and 100 given alongside it, and
			// is labelled with the base-peak XIC text that follows it in the layout.
			itsMinimumPeakWrtBasePeaklXICDoubleField = new DoubleField(1.0, 0.0, 100.0, 1.0, NO_OF_DIGITS_ALLOWED);
			itsMinimumPeakWrtBasePeaklXICDoubleField.setCustomisedDecimalFormat(aDecimalFormat);
			itsBasePeaklXICLabel.setLabelFor(itsMinimumPeakWrtBasePeaklXICDoubleField);
			itsBasePeaklXICLabel.setDisplayedMnemonic(KeyEvent.VK_S);
			itsMinimumPeakWrtBasePeaklXICDoubleField.setPreferredSize(new Dimension(70, 20));
			itsMinPeakHeightLabel = new JLabel(MenuBundle.getValue("MIN_PEAK_HEIGHT") + ":");
			// The 1 and 10000000000 given here are the same limits actions re-checks on OK before
			// it saves the minimum peak height.
			itsMinPeakHeightValue = new DoubleField(10000.0, 1.0, 10000000000.0, 10000.0, NO_OF_DIGITS_ALLOWED);
			itsMinPeakHeightValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMinPeakHeightLabel.setDisplayedMnemonic(KeyEvent.VK_A);
			itsMinPeakHeightLabel.setLabelFor(itsMinPeakHeightValue);
			itsMinPeakHeightValue.setPreferredSize(new Dimension(70, 20));
			// The trailing >= reads together with the numeric field laid out after it. The
			// checkbox starts unselected, and its field is disabled a few lines below to match.
			itsRemovePeakWithMaximaChkBx = new JCheckBox(MenuBundle.getValue("REMOVE_PEAKS_WITH_LOCAL_MAXIMA") + "  >=");
			itsRemovePeakWithMaximaChkBx.setMnemonic(KeyEvent.VK_O);
			itsRemovePeakWithMaximaChkBx.setActionCommand(MenuBundle.getValue("REMOVE_PEAKS_WITH_LOCAL_MAXIMA"));
			itsRemovePeakWithMaximaChkBx.addActionListener(itsBtnListener);

			itsRemovePeakWithMaximaChkBx.setSelected(false);
			itsRemovePeakWithLocalMaximaLabel = new JLabel(MenuBundle.getValue("REMOVE_PEAKS_WITH_LOCAL_MAXIMA"));
			itsRemovePeakWithLocalMaximaLabel.setDisplayedMnemonic(KeyEvent.VK_H);

			itsRemovePeakWithMaximaField = new IntegerField(3, 1, 10000, 3);

			itsRemovePeakWithMaximaField.setPreferredSize(new Dimension(70, 20));
			itsRemovePeakWithLocalMaximaLabel.setLabelFor(itsRemovePeakWithMaximaField);
			itsRemovePeakWithBaselineChkBx = new JCheckBox(MenuBundle.getValue("REMOVE_PEAKS_WITH_BASELINE") + "  >=");
			itsRemovePeakWithBaselineChkBx.setMnemonic(KeyEvent.VK_G);
			itsRemovePeakWithBaselineChkBx.setActionCommand(MenuBundle.getValue("REMOVE_PEAKS_WITH_BASELINE"));
			itsRemovePeakWithBaselineChkBx.addActionListener(itsBtnListener);
			itsRemovePeakWithBaselineChkBx.setSelected(false);
			itsRemovePeakWithBaselineLabel = new JLabel(MenuBundle.getValue("REMOVE_PEAKS_WITH_BASELINE"));
			itsRemovePeakWithBaselineLabel.setDisplayedMnemonic(KeyEvent.VK_B);
			itsRemovePeakWithBaseineField = new DoubleField(50.0, 1.0, 100.0, 50.0, NO_OF_DIGITS_ALLOWED);
			itsRemovePeakWithBaseineField.setCustomisedDecimalFormat(aDecimalFormat);
			itsRemovePeakWithBaseineField.setPreferredSize(new Dimension(70, 20));
			itsRemovePeakWithBaselineLabel.setLabelFor(itsRemovePeakWithBaseineField);
			// Both threshold fields start disabled because their checkboxes start unselected.
			// actions and setParameter re-enable them only when the matching box is ticked.
			itsRemovePeakWithMaximaField.setEnabled(false);
			itsRemovePeakWithBaseineField.setEnabled(false);
			itsRemovePeakBaselinePercentageLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));

			itsMZtoleranceLabel = new JLabel(MenuBundle.getValue("MZ_TOLERANCE"));
			
			// The field's bounds follow the stored unit. Da gives 0.00001 to 100 with default
			// 0.05; any other unit gives 0.001 to 1000 with default 10. These are the same pairs
			// the two radio listeners below apply when the unit is switched.
			if (itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit().equals(MenuBundle.getValue("DA"))) {
				itsMZtoleranceDoubleField = new DoubleField(0.05, 0.00001, 100.0, 0.05, NO_OF_DIGITS_ALLOWED);
			} else {
				itsMZtoleranceDoubleField = new DoubleField(10.0, 0.001, 1000.0, 10.0, NO_OF_DIGITS_ALLOWED);	
			}

			itsMZtoleranceDoubleField.setCustomisedDecimalFormat(aDecimalFormat);
			itsMZtoleranceDoubleField.setPreferredSize(new Dimension(70, 20));
			itsMZTolDARadioBtn = new JRadioButton(MenuBundle.getValue("DA"));
			// The stored unit is preselected here, matching the bounds chosen above.
			itsMZTolDARadioBtn.setSelected(itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit().equals(MenuBundle.getValue("DA")));
			itsMZTolDARadioBtn.setMnemonic(KeyEvent.VK_A);
			itsMZTolPPMRadioBtn = new JRadioButton(MenuBundle.getValue("PPM"));
			// PPM is selected exactly when Da is not, so one button of the pair always starts
			// selected.
			itsMZTolPPMRadioBtn.setSelected(!itsMZTolDARadioBtn.isSelected());
			itsMZTolPPMRadioBtn.setMnemonic(KeyEvent.VK_M);
			itsMZtolRadioButtonGroup = new ButtonGroup();
			itsMZtolRadioButtonGroup.add(itsMZTolDARadioBtn);
			itsMZtolRadioButtonGroup.add(itsMZTolPPMRadioBtn);
			// Switching to Da first widens or narrows the bounds and only then sets the value, so
			// the new value is always inside range. The stored tolerance is restored only if it
			// was saved in Da; otherwise 0.05 is used. For example, a stored 10 ppm gives 0.05
			// after clicking Da and 10 again after clicking PPM. A click on the already-selected
			// button also fires and discards typed text.
			itsMZTolDARadioBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						if (itsMZTolDARadioBtn.isSelected()){
							itsMZtoleranceDoubleField.setMinimumValue(0.00001);
							itsMZtoleranceDoubleField.setMaximumValue(100.0);
							if (itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit().equals(MenuBundle.getValue("DA"))) {
								itsMZtoleranceDoubleField.setValue(itsPeakDetectionAndPickingParameters.getAdductMZTolerance());
							} else {
								itsMZtoleranceDoubleField.setValue(0.05);
							}
						}
					} catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			});
			// This mirrors the Da listener for ppm. It sets bounds of 0.001 to 1000, then loads
			// the stored tolerance when that was saved in ppm, and 10 otherwise.
			itsMZTolPPMRadioBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						if (itsMZTolPPMRadioBtn.isSelected()){
							itsMZtoleranceDoubleField.setMinimumValue(0.001);
							itsMZtoleranceDoubleField.setMaximumValue(1000.0);
							if (itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit().equals(MenuBundle.getValue("PPM"))) {
								itsMZtoleranceDoubleField.setValue(itsPeakDetectionAndPickingParameters.getAdductMZTolerance());
							} else {
								itsMZtoleranceDoubleField.setValue(10.0);
							}
						}
					} catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			});
			// The maximum isotope charge defaults to 3 and is capped at 99.
			itsIsotopeChargeValue = new IntegerField(3);
			itsIsotopeChargeValue.setMaximumValue(99);
			itsIsotopeChargeValue.setPreferredSize(new Dimension(70, 20));
			itsIsotopeChargeLabel = new JLabel(MenuBundle.getValue("MAXIMUM_CHARGE") + ":");
			itsIsotopeChargeLabel.setDisplayedMnemonic(KeyEvent.VK_C);
			itsIsotopeChargeLabel.setLabelFor(itsIsotopeChargeValue);
			itsIsotopeRetensionTimeLabel = new JLabel(MenuBundle.getValue("ISOTOPE_RETENTION_TIME") + ":");
			itsIsotopeRetensionTimeLabel.setDisplayedMnemonic(KeyEvent.VK_E);
			itsRelativeRadioButton = new JRadioButton(MenuBundle.getValue("RELATIVE"));
			itsRelativeRadioButton.setMnemonic(KeyEvent.VK_R);
			itsValueRadioButton = new JRadioButton(MenuBundle.getValue("VALUE"));
			itsValueRadioButton.setMnemonic(KeyEvent.VK_V);
			// Value mode is the default, matching the disabled % label created below.
			itsValueRadioButton.setSelected(true);
			itsRTTolButtonGroup = new ButtonGroup();
			itsRTTolButtonGroup.add(itsRelativeRadioButton);
			itsRTTolButtonGroup.add(itsValueRadioButton);
			// The RT tolerance field and % label are created further down, but this listener runs
			// only on a user click after construction, so both exist by then. Choosing Relative
			// enables the % sign and replaces whatever was typed with a value built from the
			// string "10".
			itsRelativeRadioButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsRelativeRadioButton.isSelected()) {
						itsPercentageSignLabel.setEnabled(true);
					}
					itsRTToleranceTextField.grabFocus();
					try {
						itsRTToleranceTextField.setValue(Utility.getIntFromString("10"));
					} catch (TKOutOfRangeException e) {
						e.printStackTrace();
					}
				}
			});
			// Choosing Value disables the % sign and resets the field to 0.1. For example, a
			// relative 5 becomes 0.1 as soon as Value is clicked.
			itsValueRadioButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsValueRadioButton.isSelected()) {
						itsPercentageSignLabel.setEnabled(false);
					}
					itsRTToleranceTextField.grabFocus();
					try {
						itsRTToleranceTextField.setValue(0.1);
					} catch (TKOutOfRangeException e) {
						e.printStackTrace();
					}
				}
			});
			// The field itself only enforces a floor of 0; actions applies the mode-dependent
			// ceiling of 100 or 9999999999 when OK is pressed.
			itsRTToleranceTextField = new DoubleField(0.1);
			itsRTToleranceTextField.setMinimumValue(0.0);
			itsRTToleranceTextField.setCustomisedDecimalFormat(aDecimalFormat);
			itsRTToleranceTextField.setPreferredSize(new Dimension(70, 20));
			itsRTToleranceTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsIsotopeRetensionTimeLabel.setLabelFor(itsRTToleranceTextField);
			itsPercentageSignLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
			itsPercentageSignLabel.setEnabled(false);
			itsDeisotopePeakCheckBox = new JCheckBox(MenuBundle.getValue("DEISOTOPE_PEAKS"));
			itsDeisotopePeakCheckBox.setMnemonic(KeyEvent.VK_D);
			itsSelectAdduct = new JButton(MenuBundle.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			itsSelectAdduct.setMnemonic(KeyEvent.VK_L);
			itsSelectAdduct.setActionCommand(MenuBundle.getValue("SELECT_ADDUCT"));
			itsSelectAdduct.addActionListener(itsBtnListener);
			// The adduct button starts disabled; its command is routed through the shared button
			// listener like the checkboxes above.
			itsSelectAdduct.setEnabled(false);

			// This enables the threshold field, mass-list combo and shoulder checkbox together.
			enableDisableMassDetectionComponenets(true);

		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/**
	 * Stacks the settings panel above a right-aligned row of OK, Cancel and Help buttons.
	 */
	protected void setLayout() {
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));


		JPanel aFinalPanel = getPeakDetectionSettingsPanel();

		JPanel aButtonPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// OK takes Cancel's preferred, minimum and maximum sizes so the two buttons render at the
		// same width despite different labels.
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setMinimumSize(itsCancelBtn.getMinimumSize());
		itsOkBtn.setMaximumSize(itsCancelBtn.getMaximumSize());
		aButtonPnl.add(itsOkBtn);
		aButtonPnl.add(itsCancelBtn);
		aButtonPnl.add(itsHelpBtn);
		aContentPane.add(aFinalPanel);
		aContentPane.add(aButtonPnl);

	}

	/**
	 * Copies every widget into the peak parameters and always returns true. Values guarded by an
	 * unticked checkbox (FTMS resolution and model, isomer type, smoothing width, fold difference)
	 * are not written, so they keep their previous stored values. An exception is printed after
	 * the setters before it have already taken effect.
	 */
	private boolean setValues() {
		
		try {
			itsPeakDetectionAndPickingParameters.setMassDetector(itsMassListComboBx.getSelectedItem().toString());
			// A fixed mass-list name and chromatogram suffix are written on every save, whatever
			// the user entered.
			itsPeakDetectionAndPickingParameters.setMassListName("MassListName");
			itsPeakDetectionAndPickingParameters.setNoiseLevel(itsThresholdIntensityTextField.getValue());
			itsPeakDetectionAndPickingParameters.setSuffix("chromatograms");
			itsPeakDetectionAndPickingParameters.setFTMSShoulderPeakFilter(itsFTMSShoulderPeakChkBx.isSelected());
			if (itsFTMSShoulderPeakChkBx.isSelected()) {
				itsPeakDetectionAndPickingParameters.setFTMSMassResolution(itsMassResolutionFieldValue.getValue());
				itsPeakDetectionAndPickingParameters.setFTMSPeakModel(itsFTMSPeakModelFunctionComboBx.getSelectedItem().toString());
				itsPeakDetectionAndPickingParameters.setFTMSSuffix("FTMSFiltered");
			}
			itsPeakDetectionAndPickingParameters.setMaxPeakDuration(itsMaxPeakDurationValue.getValue());
			itsPeakDetectionAndPickingParameters.setMinimumHeight(itsMinPeakHeightValue.getValue());	
			itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersTypeSeleted(itsDeconvoluteIsomersChkBx.isSelected());
			if (itsDeconvoluteIsomersChkBx.isSelected()) {
				itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersType(itsDeconvoluteIsomersComboBox.getSelectedItem().toString());
			}
			itsPeakDetectionAndPickingParameters.setIsToSmooth(itsSmoothChromatogramChkBx.isSelected());
			if (itsSmoothChromatogramChkBx.isSelected()) {
				// The width text is parsed as an integer and stored on the analysis parameter
				// rather than on the peak parameters, so setParameter reads it back from there.
				itsLCMSDataAnalysisParameter.setSmoothFilterWidth(Integer.parseInt(itsSmoothChromatogramFieldWidthComboBx.getSelectedItem().toString()));
			}	
			itsPeakDetectionAndPickingParameters.setIsotopeCharge(itsIsotopeChargeValue.getValue());
			itsPeakDetectionAndPickingParameters.setAdductRetentionTol(itsRTToleranceTextField.getValue());
			itsPeakDetectionAndPickingParameters.setIsDeisotopePeaks(itsDeisotopePeakCheckBox.isSelected());	
			// The flag is true when Value is selected, marking the RT tolerance as absolute;
			// Relative stores false, meaning a percentage.
			itsPeakDetectionAndPickingParameters.setAdductRetentionAbsoluteValue(itsValueRadioButton.isSelected());
			itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaChecked(itsRemovePeakWithMaximaChkBx.isSelected());
			itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineChecked(itsRemovePeakWithBaselineChkBx.isSelected());
			// Both remove-peak thresholds are saved even when their checkboxes are off, so the
			// typed numbers survive for the next opening.
			itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaValue(itsRemovePeakWithMaximaField.getValue());
			itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineValue(itsRemovePeakWithBaseineField.getValue());	
			itsPeakDetectionAndPickingParameters.setMinimumHeight_WRT_Base_Peak_Of_XIC(itsMinimumPeakWrtBasePeaklXICDoubleField.getValue());
			itsPeakDetectionAndPickingParameters.setMaxFoldDiffChecked(itsMaxFoldDiffCheckBox.isSelected());
			if (itsMaxFoldDiffCheckBox.isSelected()) {
				itsPeakDetectionAndPickingParameters.setMaximumFoldDiffOfHighAndLowPeak(itsMaxFoldDiffField.getValue());
			}
			// The unit is stored as bundle text, and both the constructor path and setParameter
			// compare against the DA text to restore the unit and bounds.
			if (itsMZTolDARadioBtn.isSelected()) {
				itsPeakDetectionAndPickingParameters.setAdductMZToleranceUnit(MenuBundle.getValue("DA"));
			} else {
				itsPeakDetectionAndPickingParameters.setAdductMZToleranceUnit(MenuBundle.getValue("PPM"));
			}
			itsPeakDetectionAndPickingParameters.setAdductMZTolerance(itsMZtoleranceDoubleField.getValue());

			// Hands the filled object back so the analysis parameter holds the edited settings.
			itsLCMSDataAnalysisParameter.setPeakDetectionAndPickingParameters(itsPeakDetectionAndPickingParameters);

		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return true;
	}

	/**
	 * Builds the three section panels top to bottom: mass detection, chromatogram building, then
	 * deconvolution and feature detection.
	 */
	private JPanel getPeakDetectionSettingsPanel() {
		JPanel aPeakDetectionSettingsPanel = new JPanel();
		aPeakDetectionSettingsPanel.setLayout(new BoxLayout(aPeakDetectionSettingsPanel, BoxLayout.Y_AXIS));

		itsMassDetectionPanel = getMassDetectionPanel();

		itsPeakListParameterPanel = getChromatogramBuilderPanel();
		itsDeIsotopeIdentifyAdductPanel = getChromatogramDeconvolutionTechniquePanel();

		aPeakDetectionSettingsPanel.add(itsMassDetectionPanel);
		aPeakDetectionSettingsPanel.add(itsPeakListParameterPanel);
		aPeakDetectionSettingsPanel.add(itsDeIsotopeIdentifyAdductPanel);

		return aPeakDetectionSettingsPanel;
	}

	private JPanel getMassDetectionPanel() {
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("MASS_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.CENTER);
		// A one-row, two-column grid gives the threshold and mass-list halves equal width.
		JPanel aThresholdIntensityMassListPanel = new JPanel(new GridLayout(1, 2));
		JPanel aThresholdIntensityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aThresholdIntensityPanel.add(Box.createHorizontalStrut(2));
		aThresholdIntensityPanel.add(itsThresholdIntensityLabel);
		aThresholdIntensityPanel.add(Box.createHorizontalStrut(35));
		aThresholdIntensityPanel.add(itsThresholdIntensityTextField);
		aThresholdIntensityPanel.add(new JLabel("%"));
		JPanel aContinousMassListPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aContinousMassListPanel.add(Box.createHorizontalStrut(3));
		aContinousMassListPanel.add(itsMassListLabel);
		aContinousMassListPanel.add(Box.createHorizontalStrut(1));
		aContinousMassListPanel.add(itsMassListComboBx);

		aThresholdIntensityMassListPanel.add(aThresholdIntensityPanel);
		aThresholdIntensityMassListPanel.add(aContinousMassListPanel);

		JPanel aFTMSShoulderPeakPanel = new JPanel(new BorderLayout());

		ComponentTitledBorder aCompTitleBrdr2 = new ComponentTitledBorder(itsFTMSShoulderPeakChkBx, aFTMSShoulderPeakPanel,
				BorderFactory.createTitledBorder(""));

		aFTMSShoulderPeakPanel.setBorder(aCompTitleBrdr2);
		JPanel aFTMSPeakModelFunctionPanel = new JPanel(new FlowLayout());
		aFTMSPeakModelFunctionPanel.add(itsFTMSPeakModelFunctionLabel);
		aFTMSPeakModelFunctionPanel.add(itsFTMSPeakModelFunctionComboBx);
		JPanel aMassResolutionFieldPanel = new JPanel(new FlowLayout());
		aMassResolutionFieldPanel.add(itsMassResolutionLabel);
		aMassResolutionFieldPanel.add(itsMassResolutionFieldValue);
		aFTMSShoulderPeakPanel.add(aFTMSPeakModelFunctionPanel, BorderLayout.WEST);
		aFTMSShoulderPeakPanel.add(aMassResolutionFieldPanel, BorderLayout.CENTER);

		JPanel aMassDetectionPanel = new JPanel();
		aMassDetectionPanel.setLayout(new BoxLayout(aMassDetectionPanel, BoxLayout.Y_AXIS));
		aMassDetectionPanel.setBorder(aSearchTitleBorder);
		aMassDetectionPanel.add(aThresholdIntensityMassListPanel);
		return aMassDetectionPanel;
	}

	/**
	 * Four left-aligned FlowLayout rows are stacked vertically. The fixed horizontal struts are
	 * pixel gaps that line the second control of each row up under the others, so changing one
	 * strut can misalign that column.
	 */
	private JPanel getChromatogramBuilderPanel() {
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("PEAK_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.CENTER);
		JPanel aFirstPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFirstPanel.add(Box.createHorizontalStrut(1));
		aFirstPanel.add(itsBasePeaklXICLabel);
		aFirstPanel.add(Box.createHorizontalStrut(30));
		aFirstPanel.add(itsMinimumPeakWrtBasePeaklXICDoubleField);
		aFirstPanel.add(Box.createHorizontalStrut(3));
		aFirstPanel.add(itsMinimumPeakWrtBasePeakXICLabel);
		aFirstPanel.add(Box.createHorizontalStrut(42));
		aFirstPanel.add(itsMinPeakHeightLabel);
		aFirstPanel.add(Box.createHorizontalStrut(95));
		aFirstPanel.add(itsMinPeakHeightValue);
		JPanel aMaxFoldMaxPeakPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMaxFoldMaxPeakPanel.add(itsMaxFoldDiffCheckBox);
		aMaxFoldMaxPeakPanel.add(Box.createHorizontalStrut(13));
		aMaxFoldMaxPeakPanel.add(itsMaxFoldDiffField);
		aMaxFoldMaxPeakPanel.add(Box.createHorizontalStrut(77));
		aMaxFoldMaxPeakPanel.add(itsMaxPeakDurationLabel);
		aMaxFoldMaxPeakPanel.add(Box.createHorizontalStrut(80));
		aMaxFoldMaxPeakPanel.add(itsMaxPeakDurationValue);
		JPanel aSecondPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSecondPanel.add(itsSmoothChromatogramChkBx);
		aSecondPanel.add(Box.createHorizontalStrut(24));
		aSecondPanel.add(itsSmoothChromatogramFieldWidthComboBx);
		aSecondPanel.add(Box.createHorizontalStrut(90));
		aSecondPanel.add(itsDeconvoluteIsomersChkBx);
		aSecondPanel.add(Box.createHorizontalStrut(20));
		aSecondPanel.add(itsDeconvoluteIsomersComboBox);
		JPanel aThirdPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aThirdPanel.add(itsRemovePeakWithMaximaChkBx);
		aThirdPanel.add(Box.createHorizontalStrut(47));
		aThirdPanel.add(itsRemovePeakWithMaximaField);
		aThirdPanel.add(Box.createHorizontalStrut(75));
		aThirdPanel.add(itsRemovePeakWithBaselineChkBx);
		aThirdPanel.add(Box.createHorizontalStrut(20));
		aThirdPanel.add(itsRemovePeakWithBaseineField);
		aThirdPanel.add(itsRemovePeakBaselinePercentageLabel);
		JPanel aMinimumTimeSmoothChromatogramPanel = new JPanel();
		aMinimumTimeSmoothChromatogramPanel.setLayout(new BoxLayout(aMinimumTimeSmoothChromatogramPanel, BoxLayout.Y_AXIS));
		aMinimumTimeSmoothChromatogramPanel.add(aFirstPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aMaxFoldMaxPeakPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aSecondPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aThirdPanel);
		aMinimumTimeSmoothChromatogramPanel.setBorder(aSearchTitleBorder);
		return aMinimumTimeSmoothChromatogramPanel;
	}

	/**
	 * The deisotope checkbox, charge row and RT row share one flowing line, with the m/z tolerance
	 * row below it, all inside a border titled with the feature-detection text.
	 */
	private JPanel getChromatogramDeconvolutionTechniquePanel() {
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder("Chromatogram Deconvolution Technique");
		aSearchTitleBorder.setTitleJustification(TitledBorder.CENTER);

		JPanel aChargePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aChargePanel.add(Box.createHorizontalStrut(15));
		aChargePanel.add(itsIsotopeChargeLabel);
		aChargePanel.add(Box.createHorizontalStrut(23));
		aChargePanel.add(itsIsotopeChargeValue);

		JPanel aRTPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aRTPanel.add(Box.createHorizontalStrut(28));
		aRTPanel.add(itsIsotopeRetensionTimeLabel);
		aRTPanel.add(itsRelativeRadioButton);
		aRTPanel.add(itsValueRadioButton);
		aRTPanel.add(Box.createHorizontalStrut(25));
		aRTPanel.add(itsRTToleranceTextField);
		aRTPanel.add(itsPercentageSignLabel);

		JPanel aChromatogramDeconvolutionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aChromatogramDeconvolutionPanel.add(itsDeisotopePeakCheckBox);
		aChromatogramDeconvolutionPanel.add(aChargePanel);
		aChromatogramDeconvolutionPanel.add(aRTPanel);

		JPanel aFeatureDetectionMainPanel = new JPanel();
		aFeatureDetectionMainPanel.setLayout(new BoxLayout(aFeatureDetectionMainPanel, BoxLayout.Y_AXIS));
		aFeatureDetectionMainPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FEATURE_DETECTION_PARAMETERS")));

		JPanel aMZTolRAdioBtnFieldPanel = new JPanel();
		aMZTolRAdioBtnFieldPanel.setLayout(new BoxLayout(aMZTolRAdioBtnFieldPanel, BoxLayout.X_AXIS));

		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(1));
		aPanel.add(itsMZtoleranceLabel);
		aPanel.add(Box.createHorizontalStrut(43));
		
		aPanel.add(itsMZTolDARadioBtn);
		aPanel.add(Box.createHorizontalStrut(3));
		aPanel.add(itsMZTolPPMRadioBtn);
		aPanel.add(Box.createHorizontalStrut(20));
		aPanel.add(itsMZtoleranceDoubleField);
		aMZTolRAdioBtnFieldPanel.add(aPanel);
		aFeatureDetectionMainPanel.add(aChromatogramDeconvolutionPanel);
		aFeatureDetectionMainPanel.add(aMZTolRAdioBtnFieldPanel);

		return aFeatureDetectionMainPanel;

	}

	/**
	 * Dispatches on the action command string. For OK, each check in turn shows an error, focuses
	 * the offending field and returns, leaving the dialog open. Once every check passes, it saves
	 * and closes. The remaining commands keep dependent fields' enabled state in line with their
	 * checkboxes or open help.
	 */
	protected void actions(ActionEvent theActionEvent) {

		if (theActionEvent.getActionCommand().equals("OK")) {
			// check text field for empty values
			if (itsThresholdIntensityTextField.getText().trim().equals("") || itsThresholdIntensityTextField.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_THRESHOLD_INTENSITY_VALUE"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsThresholdIntensityTextField.setText("");
				itsThresholdIntensityTextField.grabFocus();
				return;
			}
			// Mass resolution is checked only when the shoulder filter is ticked, which is also
			// the only time its field is enabled and its value saved.
			if ((itsFTMSShoulderPeakChkBx.isSelected()) && (itsMassResolutionFieldValue.getText().trim().equals("") || itsMassResolutionFieldValue.getText()
					.trim().equals("."))) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MASS_RESOLUTION_VALUE"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);

				itsMassResolutionFieldValue.setText("");
				itsMassResolutionFieldValue.grabFocus();
				return;
			} 
			if (itsMaxPeakDurationValue.getText().trim().equals("") || itsMaxPeakDurationValue.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_PEAK_DURATION_VALUE"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);

				itsMaxPeakDurationValue.setText("");
				itsMaxPeakDurationValue.grabFocus();
				return;
			}
			if (itsMinPeakHeightValue.getText().trim().length() == 0 || itsMinPeakHeightValue.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SPECIFY_MIN_PEAK_HEIGHT_VALUE"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsMinPeakHeightValue.grabFocus();
				return;
			}
			// The message joins the doubles with string concatenation, so it reads as between 1.0
			// and 1.0E10, because Java prints ten billion in exponent form.
			if (Double.parseDouble(itsMinPeakHeightValue.getText().trim()) < 1 || Double.parseDouble(itsMinPeakHeightValue.getText().trim()) > 10000000000.000) {
				String aErrorMsg = MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG") + " " + 1.0 + MSGBundle.getValue("AND") + 10000000000.000 + ".";
				JOptionPane.showMessageDialog(itsParentFrame, aErrorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsMinPeakHeightValue.grabFocus();
				return;
			}
			// With the command already equal to OK, the else branch is taken unless one of these
			// bundle labels is itself OK, so the charge and RT tolerance checks normally run
			// there.
			if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("SMOOTH_PEAKLIST") + ":")) {
				itsSmoothChromatogramFieldWidthComboBx.setEnabled(itsSmoothChromatogramChkBx.isSelected());
			} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DECONVOLUTE_ISOMERS"))) {
				itsDeconvoluteIsomersComboBox.setEnabled(itsDeconvoluteIsomersChkBx.isSelected());
			} else {
				if (itsIsotopeChargeValue.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_CHARGE_VALUE"), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsIsotopeChargeValue.setText("");
					itsIsotopeChargeValue.grabFocus();
					return;
				}
				if (itsRTToleranceTextField.getText().trim().equals("") || itsRTToleranceTextField.getText().trim().equals(".")) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_RT_ERROR_TOLERANCE_VALUE"), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsRTToleranceTextField.setText("");
					itsRTToleranceTextField.grabFocus();
					return;
				}
			}

			// The ceiling depends on the mode. In relative mode, 150 is rejected with a message
			// between 0.0 and 100.0. In value mode the bound prints as 9.999999999E9. No lower
			// bound is tested here; the field's own floor of 0 covers that.
			if (itsRelativeRadioButton.isSelected()) {
				if (Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_RELATIVE_MAX_VALUE) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG") + " " + RT_ERROR_TOL_MIN_VALUE
							+ MSGBundle.getValue("AND") + RT_ERROR_TOL_RELATIVE_MAX_VALUE + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsRTToleranceTextField.grabFocus();
					return;
				}
			} else if (Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_VALUE_MAX_VALUE) {
				JOptionPane
				.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG") + " " + RT_ERROR_TOL_MIN_VALUE
						+ MSGBundle.getValue("AND") + RT_ERROR_TOL_VALUE_MAX_VALUE + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsRTToleranceTextField.grabFocus();
				return;
			}
			// Both remove-peak fields are checked even when disabled, because setValues saves
			// their values regardless of the checkboxes.
			if (itsRemovePeakWithMaximaField.getText().trim().equals("") || itsRemovePeakWithMaximaField.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_REMOVE_PEAK_WITH_LOCAL_MAXIMA_MSG"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsRemovePeakWithMaximaField.grabFocus();
				return;
			}
			if (itsRemovePeakWithBaseineField.getText().trim().equals("") || itsRemovePeakWithBaseineField.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_REMOVE_PEAK_WITH_BASELINE_MSG"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsRemovePeakWithBaseineField.grabFocus();
				return;
			}
			if (itsMinimumPeakWrtBasePeaklXICDoubleField.getText().trim().equals("") || itsMinimumPeakWrtBasePeaklXICDoubleField.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SPECIFY_MIN_PEAK_HEIGHT_OF_BASE_PEAK_OF_XIC"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				itsMinimumPeakWrtBasePeaklXICDoubleField.grabFocus();
				return;
			}
			// A false result from the field's own validation ends handling without saving or
			// closing.
			if (!itsMinimumPeakWrtBasePeaklXICDoubleField.validateText()) {
				return;
			}
			if (itsMaxFoldDiffField.getText().trim().equals("") || itsMaxFoldDiffField.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MAX_FOLD_DIFF_VALUE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				itsMaxFoldDiffField.grabFocus();
				return;
			}
			if (!itsMaxFoldDiffField.validateText()) {
				return;
			}
			if (itsMZtoleranceDoubleField.getText().trim().equals("") || itsMZtoleranceDoubleField.getText().trim().equals(".")) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				itsMZtoleranceDoubleField.grabFocus();
				return;
			}
			if (!itsMZtoleranceDoubleField.validateText()) {
				return;
			}
			// The flag is raised before saving. Since setValues always returns true, reaching this
			// point always closes the dialog.
			isSettingdlg = true;
			if (setValues()) {
				itsOption = 0;
				this.dispose();
			}

		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("SMOOTH_PEAKLIST") + ":")) {
			// Outside OK, each toggle command sets its dependent control's enabled state from the
			// checkbox that sent it.
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(itsSmoothChromatogramChkBx.isSelected());
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DECONVOLUTE_ISOMERS"))) {
			itsDeconvoluteIsomersComboBox.setEnabled(itsDeconvoluteIsomersChkBx.isSelected());
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE_PEAKS_WITH_LOCAL_MAXIMA"))) {
			itsRemovePeakWithMaximaField.setEnabled(itsRemovePeakWithMaximaChkBx.isSelected());
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE_PEAKS_WITH_BASELINE"))) {
			// The baseline field and its % label follow the checkbox together.
			itsRemovePeakWithBaseineField.setEnabled(itsRemovePeakWithBaselineChkBx.isSelected());
			itsRemovePeakBaselinePercentageLabel.setEnabled(itsRemovePeakWithBaselineChkBx.isSelected());
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
			// A fresh help dialog is built on every request from the help file name given to the
			// constructor.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
			itsHelpDialog.showHelp();

		}
	}

	/**
	 * Enables or disables the threshold field, mass-list combo and shoulder checkbox together.
	 */
	private void enableDisableMassDetectionComponenets(boolean isEnable) {
		itsThresholdIntensityTextField.setEnabled(isEnable);
		itsMassListComboBx.setEnabled(isEnable);
		itsFTMSShoulderPeakChkBx.setEnabled(isEnable);

	}


	/**
	 * Loads the stored settings into the widgets and brings each dependent control's enabled state
	 * into line. A stored value outside a field's bounds makes setValue throw, so the catch skips
	 * every later widget, which then keeps its default.
	 */
	public void setParameter() {

		try {

			itsThresholdIntensityTextField.setValue(itsPeakDetectionAndPickingParameters.getNoiseLevel());
			itsMassListComboBx.setSelectedItem(itsPeakDetectionAndPickingParameters.getMassDetector());
			// setSelected does not fire the checkbox's ActionListener, so the dependent combo and
			// field must be enabled or disabled explicitly in the branches below.
			itsFTMSShoulderPeakChkBx.setSelected(itsPeakDetectionAndPickingParameters.isFTMSShoulderPeakFilter());
			if (itsPeakDetectionAndPickingParameters.isFTMSShoulderPeakFilter()) {
				itsFTMSPeakModelFunctionComboBx.setEnabled(true);
				itsFTMSPeakModelFunctionComboBx.setSelectedItem(itsPeakDetectionAndPickingParameters.getFTMSPeakModel());
				itsMassResolutionFieldValue.setEnabled(true);
				itsMassResolutionFieldValue.setValue(itsPeakDetectionAndPickingParameters.getFTMSMassResolution());
			} else {
				itsFTMSPeakModelFunctionComboBx.setEnabled(false);
				itsMassResolutionFieldValue.setEnabled(false);
			}
			itsMaxPeakDurationValue.setValue(itsPeakDetectionAndPickingParameters.getMaxPeakDuration());
			// The stored integer width is turned into a string so it matches the string items of
			// the width combo.
			itsSmoothChromatogramFieldWidthComboBx.setSelectedItem(itsLCMSDataAnalysisParameter.getSmoothFilterWidth()+"");

			itsMinPeakHeightValue.setValue(itsPeakDetectionAndPickingParameters.getMinimumHeight());

			if(itsDeconvoluteIsomersChkBx != null) {
				itsDeconvoluteIsomersChkBx.setSelected(itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted());
			}else{
				itsDeconvoluteIsomersChkBx.setSelected(false);
			}
			
			// With no stored isomer type, this falls back to deconvolution on with Savitzky-Golay
			// selected. Otherwise the combo is enabled per the stored flag, and the stored type is
			// reselected only when the flag is set.
			if(itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersType() != null) {
				itsDeconvoluteIsomersComboBox.setEnabled(itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted());
				if(itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted())
					itsDeconvoluteIsomersComboBox.setSelectedItem(itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersType());
			}else{
				itsDeconvoluteIsomersChkBx.setSelected(true);
				itsDeconvoluteIsomersComboBox.setEnabled(true);
				itsDeconvoluteIsomersComboBox.setSelectedItem(MenuBundle.getValue("SAVITZKY_GOLAY"));
			}
			
			if(itsSmoothChromatogramChkBx != null) {
				itsSmoothChromatogramChkBx.setSelected(itsPeakDetectionAndPickingParameters.getIsToSmooth());
			}else{
				itsSmoothChromatogramChkBx.setSelected(false);
			}

			// The width combo follows the stored smoothing flag directly, because setting the
			// checkbox above fires no listener.
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(itsPeakDetectionAndPickingParameters.getIsToSmooth());
			itsIsotopeChargeValue.setValue(itsPeakDetectionAndPickingParameters.getIsotopeCharge());
			// Setting the radios programmatically fires neither RT listener, so the stored
			// tolerance loaded next is not overwritten by their 10 or 0.1 defaults.
			itsRelativeRadioButton.setSelected(!itsPeakDetectionAndPickingParameters.isAdductRetentionAbsoluteValue());
			itsValueRadioButton.setSelected(itsPeakDetectionAndPickingParameters.isAdductRetentionAbsoluteValue());
			itsRTToleranceTextField.setValue(itsPeakDetectionAndPickingParameters.getAdductRetentionTol());
			if (itsRelativeRadioButton.isSelected()) {
				itsPercentageSignLabel.setEnabled(true);
			} else {
				itsPercentageSignLabel.setEnabled(false);
			}

			itsDeisotopePeakCheckBox.setSelected(itsPeakDetectionAndPickingParameters.isDeisotopePeaks());
			// Each remove-peak checkbox, label and field are set as a unit from the stored flag.
			if (itsPeakDetectionAndPickingParameters.isRemovePeakWithLocalMaximaChecked()) {
				itsRemovePeakWithMaximaChkBx.setSelected(true);
				itsRemovePeakWithLocalMaximaLabel.setEnabled(true);
				itsRemovePeakWithMaximaField.setEnabled(true);
			} else {
				itsRemovePeakWithMaximaChkBx.setSelected(false);
				itsRemovePeakWithLocalMaximaLabel.setEnabled(false);
				itsRemovePeakWithMaximaField.setEnabled(false);
			}
			if (itsPeakDetectionAndPickingParameters.isRemovePeakWithBaseLineChecked()) {
				itsRemovePeakWithBaselineChkBx.setSelected(true);
				itsRemovePeakWithBaselineLabel.setEnabled(true);
				itsRemovePeakWithBaseineField.setEnabled(true);
			} else {
				itsRemovePeakWithBaselineChkBx.setSelected(false);
				itsRemovePeakWithBaselineLabel.setEnabled(false);
				itsRemovePeakWithBaseineField.setEnabled(false);
			}
			itsRemovePeakWithMaximaField.setValue(itsPeakDetectionAndPickingParameters.getRemovePeakWithLocalMaximaValue());
			itsRemovePeakWithBaseineField.setValue(itsPeakDetectionAndPickingParameters.getRemovePeakWithBaseLineValue());
			itsMinimumPeakWrtBasePeaklXICDoubleField.setValue(itsPeakDetectionAndPickingParameters.getMinimumHeight_WRT_Base_Peak_Of_XIC());
			// Selecting the unit here fires no listener, so the field keeps the bounds
			// initializeComponents chose from the same stored unit, and the stored tolerance set
			// next fits them.
			if (itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit().equals(MenuBundle.getValue("DA"))) {
				itsMZTolDARadioBtn.setSelected(true);
			} else {
				itsMZTolPPMRadioBtn.setSelected(true);
			}
			itsMZtoleranceDoubleField.setValue(itsPeakDetectionAndPickingParameters.getAdductMZTolerance());
			itsMaxFoldDiffCheckBox.setSelected(itsPeakDetectionAndPickingParameters.isMaxFoldDiffChecked());
			// The stored fold difference is loaded only when the box is ticked; otherwise the
			// field keeps its default of 5, disabled.
			if (itsPeakDetectionAndPickingParameters.isMaxFoldDiffChecked()) {
				itsMaxFoldDiffField.setValue(itsPeakDetectionAndPickingParameters.getMaximumFoldDiffOfHighAndLowPeak());
				itsMaxFoldDiffField.setEnabled(true);
				itsMaxFoldDiffLabel.setEnabled(true);
			} else {
				itsMaxFoldDiffField.setEnabled(false);
				itsMaxFoldDiffLabel.setEnabled(false);
			}

		} catch (Exception theException) {
			theException.printStackTrace();
		}

	}

	public DoubleField getMaxPeakDurationValue() {
		return itsMaxPeakDurationValue;
	}

	public JComboBox getDeconvoluteIsomersComboBox() {
		return itsDeconvoluteIsomersComboBox;
	}

	/**
	 * Returns the object setValues fills, so after OK it holds the confirmed settings.
	 */
	public PeakDetectionAndPickingParameters getPeakDetectionPickingParameters() {
		return itsPeakDetectionAndPickingParameters;
	}

	public boolean isSettingdlg() {
		return isSettingdlg;
	}

	/**
	 * Lets the caller clear the confirmation flag that actions sets on a successful OK.
	 */
	public void setSettingdlg(boolean isSettingdlg) {
		this.isSettingdlg = isSettingdlg;
	}
}

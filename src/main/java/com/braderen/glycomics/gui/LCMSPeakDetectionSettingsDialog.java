/*
 * Edits the peak detection and picking settings of an LC-MS analysis parameter object through a
 * Swing dialog built on PAbstractDlg. The constructor creates every widget from the stored
 * parameters in initializeComponents and arranges them in setLayout into three panels: mass
 * detection, peak detection and feature detection. Unless the dialog is opened with defaults and
 * no template, it then reloads the stored values through setParameter. Check boxes and radio
 * buttons enable or disable their dependent inputs, either through their own listeners or through
 * command strings that actions matches. On OK, actions checks the fields in a fixed order and
 * stops at the first bad one. When every check passes, setValues writes the widgets back into the
 * same PeakDetectionAndPickingParameters object the caller supplied, and the dialog closes.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Uses members inherited from PAbstractDlg: itsOkBtn, itsCancelBtn, itsHelpBtn, itsParentFrame,
 * itsBtnListener, itsHelpDialog and itsOption. Every widget field is filled by
 * initializeComponents and then read by the layout builders, actions, setValues and setParameter.
 * Widget creation therefore has to come before any of those.
 */
public class LCMSPeakDetectionSettingsDialog extends PAbstractDlg {

	/**
	 * The three titled sections that getPeakDetectionSettingsPanel stacks from top to bottom; they
	 * are assigned only there.
	 */
	private JPanel itsMassDetectionPanel;
	private JPanel itsPeakListParameterPanel;
	private JPanel itsDeIsotopeIdentifyAdductPanel;

	/**
	 * Captions for the inputs. A label given a target with setLabelFor moves keyboard focus to
	 * that widget when its mnemonic is pressed.
	 */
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

	/**
	 * Combo boxes whose selected text setValues stores directly, or, for the smoothing width,
	 * parses as an integer first.
	 */
	private JComboBox itsMassListComboBx;
	private JComboBox itsFTMSPeakModelFunctionComboBx;
	private JComboBox itsSmoothChromatogramFieldWidthComboBx;
	private JComboBox itsDeconvoluteIsomersComboBox;

	/**
	 * Check boxes that each gate one or more dependent inputs. setValues writes a gated value only
	 * while its box is selected, so the old stored value survives while the box is clear.
	 */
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

	/**
	 * RT tolerance mode. Relative shows the percent sign and is checked against 0 to 100; value
	 * (absolute) is checked against 0 to 9999999999. setValues stores the mode as
	 * itsValueRadioButton.isSelected().
	 */
	private JRadioButton itsRelativeRadioButton;
	private JRadioButton itsValueRadioButton;

	/**
	 * Unit for the adduct m/z tolerance. The selected unit decides the range of
	 * itsMZtoleranceDoubleField, the reset value used on bad input, and the bundle string
	 * setValues stores.
	 */
	private JRadioButton itsMZTolDARadioBtn;
	private JRadioButton itsMZTolPPMRadioBtn;
	/**
	 * Decimal inputs for the stored settings. Each range is set when the field is built and
	 * checked again on the raw text by actions when OK is pressed.
	 */
	private DoubleField itsThresholdIntensityTextField;
	private DoubleField itsMassResolutionFieldValue;
	private DoubleField itsMaxPeakDurationValue;
	private DoubleField itsMinPeakHeightValue;
	private DoubleField itsRTToleranceTextField;
	private DoubleField itsRemovePeakWithBaseineField;
	private DoubleField itsMinimumPeakWrtBasePeaklXICDoubleField;
	private DoubleField itsMZtoleranceDoubleField;
	/**
	 * Integer inputs: the isotope charge upper bound (1 to 99), the local-maxima count (1 to
	 * 10000) and the maximum fold difference (1 to 10).
	 */
	private IntegerField itsIsotopeChargeValue;
	private IntegerField itsRemovePeakWithMaximaField;
	private IntegerField itsMaxFoldDiffField;

	/**
	 * Pixel sizes shared by the text boxes and combo boxes. NO_OF_DIGITS_ALLOWED (12) goes to each
	 * DoubleField, either as its last constructor argument or through setMaximumAllowed.
	 */
	private final int TXT_BOX_WIDTH = 57;
	private final int TXT_BOX_HEIGHT = 20;
	private final int NO_OF_DIGITS_ALLOWED = 12;
	private final int TEMPLATE_CMB_BOX_WIDTH = 120;
	private final int MASS_COMBO_BOX_WIDTH = 95;
	/**
	 * Lower bound applied only to the mass resolution field, because that field is built from a
	 * value alone with no range.
	 */
	private final double DOUBLE_FIELD_MIN_VALUE = 0;

	/**
	 * Set to true by an OK that passes every check, just before the values are saved. Callers read
	 * it through isSettingdlg and can clear it with setSettingdlg.
	 */
	private boolean isSettingdlg = false;
	/**
	 * Shared with the caller. It is obtained from itsLCMSDataAnalysisParameter in the constructor
	 * and changed through its setters by setValues, so anyone holding the same object sees the
	 * edits.
	 */
	private PeakDetectionAndPickingParameters itsPeakDetectionAndPickingParameters;
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	/**
	 * Passed to a new HelpDialog each time the Help command arrives in actions.
	 */
	private String itsHelpFileName = "";

	/**
	 * Drift time inputs. They are laid out, but initializeComponents leaves them disabled with
	 * blank text.
	 */
	private JLabel driftTimeToleranceLabel;
	private DoubleField driftTimeToleranceTextField;
	private JLabel millisecondsLabel;

	/**
	 * Isotopic peak range, shown as a pair of minimum and maximum combo boxes. Also here are an
	 * optional comparison-peak threshold and the option to read the product ion charge from the
	 * raw data.
	 */
	private JLabel maximumIsotopicPeaksLabel;
	private JComboBox maximumIsotopicPeaksComboBox;
	private JLabel isotopicPeakSugarLabel;
	private JCheckBox peakGreaterEqualToCheckBox;
	private IntegerField peakGreaterEqualToTextField;
	private JCheckBox readProductIonChargeStateCheckBox;

	/**
	 * Mutually exclusive ways to find the isotope cluster, stored as options 1, 2 and 3. Options 2
	 * and 3 each own an integer field declared below.
	 */
	private JRadioButton peakAppexOfTheXicRadioButton;
	private JRadioButton collateScansWithIntensityRadioButton;
	private JRadioButton collateNeighboringScansRadioButton;
	private ButtonGroup isotopeClusterButtonGroup;

	private IntegerField collateScansWithPercentageOfXicTextField;
	private JLabel percentageOfXicLabel;

	private IntegerField collateNeighboringScansTextField;
	private JLabel neighboringScansLabel;

	/**
	 * Lower end of the isotope charge range. actions rejects it when it is greater than
	 * itsIsotopeChargeValue.
	 */
	private IntegerField minimumIsotopicChargeField;
	private JComboBox minimumIsotopicPeaksComboBox;

	/**
	 * theTitle goes to the PAbstractDlg constructor, and theHelpFileName is kept for the Help
	 * command. The two flags decide only whether setParameter runs after the widgets are built.
	 */
	public LCMSPeakDetectionSettingsDialog(
			ProductTopFrame theFrame, String theTitle, String theHelpFileName,
			LCMSDataAnalysisParameter theLCMSDataAnalysisParameter,
			boolean isTemplateSelected,
			boolean isToLaunchedWithDefaultParam )
	{
		super( theFrame, theTitle );
		itsHelpFileName = theHelpFileName;

		// Kept because setValues also writes the smoothing width and the picking parameters back
		// through this object.
		itsLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
		// The dialog edits this parameter object in place. setValues writes the fields back into
		// it, so a cancelled dialog leaves whatever setValues has not touched unchanged.
		itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters( );
		// The widgets must exist before setLayout. setLayout adds them to panels and copies
		// Cancel's sizes onto OK.
		initializeComponents( );
		setLayout( );
		// Stored parameters are pushed into the widgets when a template was chosen or when the
		// dialog is not opened with defaults. Otherwise the widgets keep the values given at
		// construction.
		if ( isTemplateSelected || !isToLaunchedWithDefaultParam ) {
			setParameter( );
		}
		// Runs last, so the window size comes from the final preferred sizes of every panel and of
		// any values loaded by setParameter.
		pack( );
	}

	/**
	 * Builds every widget from the current parameters. Any failure is only printed, which can
	 * leave later fields null.
	 */
	@Override
	public void initializeComponents( ) {

		// Runs the inherited setup before this class builds its own widgets.
		super.initializeComponents( );

		try {
			// The shared format always keeps at least one decimal place and shows up to twelve;
			// for example, 5 shows as "5.0" and 0.005 as "0.005".
			DecimalFormat aDecimalFormat = new DecimalFormat( "#0.0###########" );

			// The bounds 0 and 100 match the range actions enforces for the threshold, and 5
			// matches the value actions puts back on bad input.
			itsThresholdIntensityTextField = new DoubleField( itsPeakDetectionAndPickingParameters.getNoiseLevel( ), 0, 100, 5,
					NO_OF_DIGITS_ALLOWED );
			itsThresholdIntensityTextField.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsThresholdIntensityTextField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );

			// The " >" suffix reads as a threshold before the value. Mnemonic Y together with
			// setLabelFor sends focus into the threshold field.
			itsThresholdIntensityLabel = new JLabel( MenuBundle.getValue( "THRESHOLD_INTENSITY_LABEL" ) + " >" );
			itsThresholdIntensityLabel.setDisplayedMnemonic( KeyEvent.VK_Y );
			itsThresholdIntensityLabel.setLabelFor( itsThresholdIntensityTextField );

			itsMassListLabel = new JLabel( MenuBundle.getValue( "MASS_LIST_LABEL" ) + ":" );
			itsMassListLabel.setDisplayedMnemonic( KeyEvent.VK_F );

			// Two entries built from bundle text, with the first one selected at creation.
			// setValues stores the selected text as the mass detector, and setParameter reselects
			// by that text. A stored name that matches neither entry leaves the first one
			// selected.
			itsMassListComboBx = new JComboBox( new String[ ] { MenuBundle.getValue( "EXACT_MASS" ),
					MenuBundle.getValue( "LOCAL_MAXIMA" ) } );
			itsMassListComboBx.setPreferredSize( new Dimension( MASS_COMBO_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsMassListLabel.setLabelFor( itsMassListComboBx );

			itsFTMSShoulderPeakChkBx = new JCheckBox( MenuBundle.getValue( "FTMS_SHOULDER" ) );

			itsFTMSPeakModelFunctionLabel = new JLabel( MenuBundle.getValue( "PEAK_MODEL" ) + ":" );
			itsFTMSPeakModelFunctionLabel.setDisplayedMnemonic( KeyEvent.VK_P );

			// The model names are literal strings rather than bundle text, and setValues stores
			// them as they are. In setParameter, a stored model that is neither of these leaves
			// the selection unchanged.
			itsFTMSPeakModelFunctionComboBx = new JComboBox( new String[ ] { "Gaussian", "Lorentzian" } );
			itsFTMSPeakModelFunctionComboBx.setPreferredSize( new Dimension( TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsFTMSPeakModelFunctionLabel.setLabelFor( itsFTMSPeakModelFunctionComboBx );

			itsMassResolutionLabel = new JLabel( MenuBundle.getValue( "MASS_RESOLUTION" ) + ":" );
			itsMassResolutionLabel.setDisplayedMnemonic( KeyEvent.VK_M );
			// Starts at 1000 with only a lower bound. setParameter replaces this value only when
			// the stored FTMS shoulder filter is on.
			itsMassResolutionFieldValue = new DoubleField( 1000d );
			itsMassResolutionFieldValue.setMinimumValue( DOUBLE_FIELD_MIN_VALUE );
			itsMassResolutionFieldValue.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsMassResolutionFieldValue.setMaximumAllowed( NO_OF_DIGITS_ALLOWED );
			itsMassResolutionFieldValue.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsMassResolutionLabel.setLabelFor( itsMassResolutionFieldValue );

			// Both FTMS inputs start disabled. The listener below, and setParameter, turn them on
			// only while the shoulder check box is selected.
			itsFTMSPeakModelFunctionComboBx.setEnabled( false );
			itsMassResolutionFieldValue.setEnabled( false );
			itsFTMSShoulderPeakChkBx.addActionListener( new ActionListener( ) {

				public void actionPerformed( ActionEvent theActionEvent ) {
					if ( itsFTMSShoulderPeakChkBx.isSelected( ) ) {
						itsFTMSPeakModelFunctionComboBx.setEnabled( true );
						itsMassResolutionFieldValue.setEnabled( true );
					} else {
						itsFTMSPeakModelFunctionComboBx.setEnabled( false );
						itsMassResolutionFieldValue.setEnabled( false );
					}
				}
			} );

			// Offers two deconvolution methods and is enabled only when deconvolution was stored
			// as selected. Afterwards the DECONVOLUTE_ISOMERS command in actions keeps it in step
			// with the check box.
			itsDeconvoluteIsomersComboBox = new JComboBox( new String[ ] { MenuBundle.getValue( "LOCAL_MINIMA" ),
					MenuBundle.getValue( "SAVITZKY_GOLAY" ) } );
			itsDeconvoluteIsomersComboBox.setEnabled( itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted( ) );
			itsDeconvoluteIsomersComboBox.setPreferredSize( new Dimension( MASS_COMBO_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsDeconvoluteIsomersComboBox.setActionCommand( MenuBundle.getValue( "LOCAL_MINIMA" ) );
			itsDeconvoluteIsomersComboBox.addActionListener( itsBtnListener );

			itsDeconvoluteIsomersChkBx = new JCheckBox( MenuBundle.getValue( "DECONVOLUTE_ISOMERS" ) );
			itsDeconvoluteIsomersChkBx.setMnemonic( KeyEvent.VK_N );
			// The tick comes from the same stored flag that enabled the combo box above, so the
			// two start out consistent.
			itsDeconvoluteIsomersChkBx.setSelected( itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted( )
					);
			itsDeconvoluteIsomersChkBx.addActionListener( itsBtnListener );
			// This command text is what actions compares against to enable or disable the method
			// combo box.
			itsDeconvoluteIsomersChkBx.setActionCommand( MenuBundle.getValue( "DECONVOLUTE_ISOMERS" ) );

			// The box text and its action command both end in a colon. actions compares against
			// SMOOTH_PEAKLIST plus ":", so the command and that comparison must change together.
			itsSmoothChromatogramChkBx = new JCheckBox( MenuBundle.getValue( "SMOOTH_PEAKLIST" ) + ":" );
			itsSmoothChromatogramChkBx.setMnemonic( KeyEvent.VK_S );

			itsSmoothChromatogramLabel = new JLabel( MenuBundle.getValue( "SMOOTH_PEAKLIST" ) + ":" );

			itsSmoothChromatogramChkBx.setSelected( itsPeakDetectionAndPickingParameters.getIsToSmooth( ) );
			itsSmoothChromatogramChkBx.setActionCommand( MenuBundle.getValue( "SMOOTH_PEAKLIST" ) + ":" );
			itsSmoothChromatogramChkBx.addActionListener( itsBtnListener );

			itsMaxPeakDurationLabel = new JLabel( MenuBundle.getValue( "MAX_PEAK_DURATION" ) + ":" );
			itsMaxPeakDurationLabel.setDisplayedMnemonic( KeyEvent.VK_X );
			// Allows 0 to 999999999, with 2 as the default. actions checks the same bounds and
			// resets to 2.0.
			itsMaxPeakDurationValue = new DoubleField( itsPeakDetectionAndPickingParameters.getMaxPeakDuration( ), 0, 999999999, 2,
					NO_OF_DIGITS_ALLOWED );
			itsMaxPeakDurationValue.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsMaxPeakDurationValue.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsMaxPeakDurationLabel.setLabelFor( itsMaxPeakDurationValue );

			// The tick comes from the stored flag. The box's own listener, not actions, enables
			// the field and label and focuses the field when it is ticked.
			itsMaxFoldDiffCheckBox = new JCheckBox( MenuBundle.getValue( "MAX_FOLD_DIFF" ) );
			itsMaxFoldDiffCheckBox.setSelected( itsPeakDetectionAndPickingParameters.isMaxFoldDiffChecked( ) );
			itsMaxFoldDiffCheckBox.setMnemonic( KeyEvent.VK_W );
			itsMaxFoldDiffLabel = new JLabel( MenuBundle.getValue( "MAX_FOLD_DIFF" ) );

			// Range 1 to 10 with default 5, the same bounds and reset actions uses. Its enabled
			// state is changed only by the listener below and by setParameter.
			itsMaxFoldDiffField = new IntegerField( itsPeakDetectionAndPickingParameters.getMaximumFoldDiffOfHighAndLowPeak( ),
					1, 10, 5 );
			itsMaxFoldDiffField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );

			itsMaxFoldDiffLabel.setLabelFor( itsMaxFoldDiffCheckBox );
			itsMaxFoldDiffCheckBox.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent e ) {
					if ( itsMaxFoldDiffCheckBox.isSelected( ) ) {
						itsMaxFoldDiffLabel.setEnabled( true );
						itsMaxFoldDiffField.setEnabled( true );
						itsMaxFoldDiffField.grabFocus( );
					} else {
						itsMaxFoldDiffLabel.setEnabled( false );
						itsMaxFoldDiffField.setEnabled( false );
					}
				}
			} );

			// Filter widths come from a shared constant list of strings. The stored width is
			// converted to a string to match an entry; a width missing from the list leaves the
			// combo's initial selection.
			itsSmoothChromatogramFieldWidthComboBx = new JComboBox( IAppParameters.SMOOTH_CHROMATOGRAM_FILTER_COMBOBOX_VALUES
					);
			itsSmoothChromatogramFieldWidthComboBx.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsSmoothChromatogramFieldWidthComboBx.setSelectedItem( Integer.toString( itsLCMSDataAnalysisParameter.getSmoothFilterWidth( )
					) );
			// Usable only while smoothing is on. Later the SMOOTH_PEAKLIST command in actions
			// keeps it in step with the check box.
			itsSmoothChromatogramFieldWidthComboBx.setEnabled( itsPeakDetectionAndPickingParameters.getIsToSmooth( ) );
			itsSmoothChromatogramLabel.setLabelFor( itsSmoothChromatogramFieldWidthComboBx );

			// The MIN_PEAK_HEIGHT text goes in itsBasePeaklXICLabel, which is the label linked to
			// the field. The BASE_PEAK_XIC text in itsMinimumPeakWrtBasePeakXICLabel is placed
			// after the field in getChromatogramBuilderPanel.
			itsMinimumPeakWrtBasePeakXICLabel = new JLabel( MenuBundle.getValue( "BASE_PEAK_XIC" ) );
			itsBasePeaklXICLabel = new JLabel( MenuBundle.getValue( "MIN_PEAK_HEIGHT" ) + ":" );
			// Percentage of the XIC base peak, from 0 to 100 with default 1, the same bounds and
			// reset value used in actions.
			itsMinimumPeakWrtBasePeaklXICDoubleField = new DoubleField( itsPeakDetectionAndPickingParameters.getMinimumHeight_WRT_Base_Peak_Of_XIC( ),
					0, 100, 1, NO_OF_DIGITS_ALLOWED );
			itsMinimumPeakWrtBasePeaklXICDoubleField.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsBasePeaklXICLabel.setLabelFor( itsMinimumPeakWrtBasePeaklXICDoubleField );

			itsBasePeaklXICLabel.setDisplayedMnemonic( KeyEvent.VK_K );
			itsMinimumPeakWrtBasePeaklXICDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT
					) );

			itsMinPeakHeightLabel = new JLabel( MenuBundle.getValue( "MIN_PEAK_HEIGHT" ) + ":" );
			// Absolute minimum height, from 1 to 10000000000.0 with default 10000, matching the OK
			// checks and the 10000.0 reset.
			itsMinPeakHeightValue = new DoubleField( itsPeakDetectionAndPickingParameters.getMinimumHeight( ), 1, 10000000000.0, 10000,
					NO_OF_DIGITS_ALLOWED );
			itsMinPeakHeightValue.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsMinPeakHeightLabel.setDisplayedMnemonic( KeyEvent.VK_T );
			itsMinPeakHeightLabel.setLabelFor( itsMinPeakHeightValue );
			itsMinPeakHeightValue.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );

			// The visible text ends in "  >=", but the action command is the plain bundle text.
			// actions matches the plain text to toggle the count field.
			itsRemovePeakWithMaximaChkBx = new JCheckBox( MenuBundle.getValue( "REMOVE_PEAKS_WITH_LOCAL_MAXIMA" ) + "  >="
					);
			itsRemovePeakWithMaximaChkBx.setMnemonic( KeyEvent.VK_O );
			itsRemovePeakWithMaximaChkBx.setActionCommand( MenuBundle.getValue( "REMOVE_PEAKS_WITH_LOCAL_MAXIMA" ) );

			itsRemovePeakWithMaximaChkBx.addActionListener( itsBtnListener );
			itsRemovePeakWithMaximaChkBx.setSelected( itsPeakDetectionAndPickingParameters.isRemovePeakWithLocalMaximaChecked( )
					);

			itsRemovePeakWithLocalMaximaLabel = new JLabel( MenuBundle.getValue( "REMOVE_PEAKS_WITH_LOCAL_MAXIMA" )
					);
			// Number of local maxima, from 1 to 10000 with default 3, matching the OK checks.
			itsRemovePeakWithMaximaField = new IntegerField( itsPeakDetectionAndPickingParameters.getRemovePeakWithLocalMaximaValue(
					), 1, 10000, 3 );
			itsRemovePeakWithMaximaField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );

			itsRemovePeakWithLocalMaximaLabel.setLabelFor( itsRemovePeakWithMaximaField );

			// Same pattern as the local-maxima box: "  >=" appears in the text only, and the
			// command is the plain bundle text.
			itsRemovePeakWithBaselineChkBx = new JCheckBox( MenuBundle.getValue( "REMOVE_PEAKS_WITH_BASELINE" ) + "  >="
					);
			itsRemovePeakWithBaselineChkBx.setMnemonic( KeyEvent.VK_B );
			itsRemovePeakWithBaselineChkBx.setActionCommand( MenuBundle.getValue( "REMOVE_PEAKS_WITH_BASELINE" ) );

			itsRemovePeakWithBaselineChkBx.addActionListener( itsBtnListener );
			itsRemovePeakWithBaselineChkBx.setSelected( itsPeakDetectionAndPickingParameters.isRemovePeakWithBaseLineChecked( )
					);

			itsRemovePeakWithBaselineLabel = new JLabel( MenuBundle.getValue( "REMOVE_PEAKS_WITH_BASELINE" ) );

			itsRemovePeakWithBaselineLabel.setDisplayedMnemonic( KeyEvent.VK_B );
			// Baseline percentage, from 1 to 100 with default 50. actions toggles the percent
			// label after it together with the field.
			itsRemovePeakWithBaseineField = new DoubleField( itsPeakDetectionAndPickingParameters.getRemovePeakWithBaseLineValue(
					), 1, 100, 50, NO_OF_DIGITS_ALLOWED );
			itsRemovePeakWithBaseineField.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsRemovePeakWithBaseineField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsRemovePeakWithBaselineLabel.setLabelFor( itsRemovePeakWithBaseineField );

			// The dependent fields start enabled only when their stored flags are on. setParameter
			// and actions keep them in step after that.
			itsRemovePeakWithMaximaField.setEnabled( itsPeakDetectionAndPickingParameters.isRemovePeakWithLocalMaximaChecked(
					) );
			itsRemovePeakWithBaseineField.setEnabled( itsPeakDetectionAndPickingParameters.isRemovePeakWithBaseLineChecked(
					) );
			itsRemovePeakBaselinePercentageLabel = new JLabel( MenuBundle.getValue( "PERCENTAGE_SIGN" ) );

			// M/Z Tolerance Label.
			itsMZtoleranceLabel = new JLabel( MenuBundle.getValue( "MZ_TOLERANCE" ).trim( ) + " (+/-):" );

			// Range and default follow the saved unit: Da uses 0..10 with default 0.005, ppm uses
			// 0.001..200 with default 10. The radio listeners below swap these ranges when the
			// unit changes.
			if ( itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit( ).equals( MenuBundle.getValue( "DA" ) ) ) {
				itsMZtoleranceDoubleField = new DoubleField( itsPeakDetectionAndPickingParameters.getAdductMZTolerance( ),
						0, 10, .005d, NO_OF_DIGITS_ALLOWED );
			} else {
				itsMZtoleranceDoubleField = new DoubleField( itsPeakDetectionAndPickingParameters.getAdductMZTolerance( ),
						0.001, 200, 10d, NO_OF_DIGITS_ALLOWED );
			}
			itsMZtoleranceDoubleField.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsMZtoleranceDoubleField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			// The button text is a space plus the unit, but setValues stores the bare unit text.
			// The saved unit is later compared with the bare text, so any other stored string
			// selects ppm.
			itsMZTolDARadioBtn = new JRadioButton( MenuBundle.getValue( "SINGLE_SPACE" ) + MenuBundle.getValue( "DA" ) );
			itsMZTolDARadioBtn.setMnemonic( KeyEvent.VK_A );
			itsMZTolPPMRadioBtn = new JRadioButton( MenuBundle.getValue( "SINGLE_SPACE" ) + MenuBundle.getValue( "PPM" ) );
			itsMZTolPPMRadioBtn.setMnemonic( KeyEvent.VK_M );
			// Any stored unit other than the DA text selects ppm, so the choice here agrees with
			// the range picked for the field above.
			if ( itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit( ).equals( MenuBundle.getValue( "DA" ) ) ) {
				itsMZTolDARadioBtn.setSelected( true );
			} else {
				itsMZTolPPMRadioBtn.setSelected( true );
			}
			// Grouping the two buttons means selecting one unit clears the other.
			itsMZtolRadioButtonGroup = new ButtonGroup( );
			itsMZtolRadioButtonGroup.add( itsMZTolDARadioBtn );
			itsMZtolRadioButtonGroup.add( itsMZTolPPMRadioBtn );

			// Switching to Da narrows the field to 0..10. The stored tolerance is restored only if
			// it was saved in Da; otherwise the field takes the Da default of 0.005.
			itsMZTolDARadioBtn.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent e ) {
					try {
						if ( itsMZTolDARadioBtn.isSelected( ) ) {
							itsMZtoleranceDoubleField.setMinimumValue( 0 );
							itsMZtoleranceDoubleField.setMaximumValue( 10 );

							// The test uses the saved unit, not the previous radio state, so
							// toggling returns to the saved number. With 0.02 stored in Da,
							// clicking ppm shows 10, and clicking Da again shows 0.02. Clicking
							// the already selected button also runs this, which replaces any typed
							// text.
							if ( itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit( ).equals( MenuBundle.getValue(
									"DA" ) ) ) {
								itsMZtoleranceDoubleField.setValue( itsPeakDetectionAndPickingParameters.getAdductMZTolerance( )
										);
							} else {
								itsMZtoleranceDoubleField.setValue( .005d );
							}
						}
					} catch ( Exception theException ) {
						// An exception from the range or value setters is only printed.
						theException.printStackTrace( );
					}
				}
			} );

			// Switching to ppm sets the range to 0.001..200. The stored tolerance is restored only
			// if it was saved in ppm; otherwise the field takes the ppm default of 10.
			itsMZTolPPMRadioBtn.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent e ) {
					try {
						if ( itsMZTolPPMRadioBtn.isSelected( ) ) {
							itsMZtoleranceDoubleField.setMinimumValue( 0.001 );
							itsMZtoleranceDoubleField.setMaximumValue( 200 );
							// Mirror of the Da case. With 20 stored in ppm, clicking Da shows
							// 0.005, and clicking ppm again shows 20.
							if ( itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit( ).equals( MenuBundle.getValue(
									"PPM" ) ) ) {
								itsMZtoleranceDoubleField.setValue( itsPeakDetectionAndPickingParameters.getAdductMZTolerance( )
										);
							} else {
								itsMZtoleranceDoubleField.setValue( 10d );
							}
						}
					} catch ( Exception theException ) {
						theException.printStackTrace( );
					}
				}
			} );

			// Upper end of the charge range, from 1 to 99 with default 3. On bad input, actions
			// resets it to the stored charge rather than to 3.
			itsIsotopeChargeValue = new IntegerField( itsPeakDetectionAndPickingParameters.getIsotopeCharge( ), 1, 99, 3 );
			itsIsotopeChargeValue.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );

			itsIsotopeChargeLabel = new JLabel( MenuBundle.getValue( "CHARGE_STATE_LBL" ) + ":" );
			// This label's setLabelFor target is set further down to minimumIsotopicChargeField,
			// so mnemonic C focuses the lower end of the range.
			itsIsotopeChargeLabel.setDisplayedMnemonic( KeyEvent.VK_C );

			itsIsotopeRetensionTimeLabel = new JLabel( MenuBundle.getValue( "ISOTOPE_RETENTION_TIME" ) + ":" );
			itsRelativeRadioButton = new JRadioButton( MenuBundle.getValue( "RELATIVE" ) );
			itsRelativeRadioButton.setMnemonic( KeyEvent.VK_R );
			itsValueRadioButton = new JRadioButton( MenuBundle.getValue( "VALUE" ) );
			itsValueRadioButton.setMnemonic( KeyEvent.VK_V );

			// The stored absolute-value flag picks the initial RT mode; false means relative.
			if ( itsPeakDetectionAndPickingParameters.isAdductRetentionAbsoluteValue( ) ) {
				itsValueRadioButton.setSelected( true );
			} else {
				itsRelativeRadioButton.setSelected( true );
			}

			// Grouped so that choosing one RT mode clears the other.
			itsRTTolButtonGroup = new ButtonGroup( );
			itsRTTolButtonGroup.add( itsRelativeRadioButton );
			itsRTTolButtonGroup.add( itsValueRadioButton );

			// Switching to relative always resets the tolerance to 10, discarding whatever was
			// typed. The range of itsRTToleranceTextField is not changed here, so it keeps the
			// range chosen at construction.
			itsRelativeRadioButton.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent theActionEvent ) {
					if ( itsRelativeRadioButton.isSelected( ) ) {
						itsPercentageSignLabel.setEnabled( true );
					}
					itsRTToleranceTextField.grabFocus( );
					// setValue declares TKOutOfRangeException. If it is thrown, it is printed and
					// nothing else happens.
					try {
						itsRTToleranceTextField.setValue( 10 );
					} catch ( TKOutOfRangeException e ) {
						e.printStackTrace( );
					}
				}
			} );

			// Switching to absolute value always resets the tolerance to 0.1 and disables the
			// percent sign.
			itsValueRadioButton.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent theActionEvent ) {
					if ( itsValueRadioButton.isSelected( ) ) {
						itsPercentageSignLabel.setEnabled( false );
					}
					itsRTToleranceTextField.grabFocus( );
					try {
						itsRTToleranceTextField.setValue( .1 );
					} catch ( TKOutOfRangeException e ) {
						e.printStackTrace( );
					}
				}
			} );

			if ( itsPeakDetectionAndPickingParameters.isAdductRetentionAbsoluteValue( ) ) {
				// The RT tolerance field is built after the radio listeners that reference it; the
				// listeners only run on user clicks, so the field exists by then. Absolute
				// tolerance allows 0 to 9999999999 with default 0.1; relative tolerance allows 0
				// to 100 (percent) with default 10.
				itsRTToleranceTextField = new DoubleField( itsPeakDetectionAndPickingParameters.getAdductRetentionTol( ),
						0, 9999999999D, 0.1, 10 );
			} else {
				itsRTToleranceTextField = new DoubleField( itsPeakDetectionAndPickingParameters.getAdductRetentionTol( ),
						0, 100, 10, 10 );
			}

			// The format, size and digit limit are applied after whichever branch built the field,
			// so both modes share them.
			itsRTToleranceTextField.setCustomisedDecimalFormat( aDecimalFormat
					);
			itsRTToleranceTextField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			itsRTToleranceTextField.setMaximumAllowed( NO_OF_DIGITS_ALLOWED );

			itsIsotopeRetensionTimeLabel.setLabelFor( itsRTToleranceTextField );
			// The percent sign starts disabled even when relative mode is stored. setParameter, or
			// a click on the relative button, enables it.
			itsPercentageSignLabel = new JLabel( MenuBundle.getValue( "PERCENTAGE_SIGN" ) );
			itsPercentageSignLabel.setEnabled( false );
			itsDeisotopePeakCheckBox = new JCheckBox( MenuBundle.getValue( "DEISOTOPE_PEAKS" ) );
			itsDeisotopePeakCheckBox.setMnemonic( KeyEvent.VK_D );
			// Taken from the stored flag. setValues writes it back every time, whether or not it
			// is ticked.
			itsDeisotopePeakCheckBox.setSelected( itsPeakDetectionAndPickingParameters.isDeisotopePeaks( ) );

			// Created disabled, with SELECT_ADDUCT as its action command.
			itsSelectAdduct = new JButton( MenuBundle.getValue( "SELECT_ADDUCT_BUTTON_LABEL" ) );
			itsSelectAdduct.setMnemonic( KeyEvent.VK_L );
			itsSelectAdduct.setActionCommand( MenuBundle.getValue( "SELECT_ADDUCT" ) );
			itsSelectAdduct.addActionListener( itsBtnListener );
			itsSelectAdduct.setEnabled( false );

			// Enables the threshold field, the mass list combo and the FTMS shoulder box together.
			enableDisableMassDetectionComponenets( true );

			// Range 0 to 200 with default 0.33, the same bounds and reset value as the drift
			// checks in actions.
			driftTimeToleranceTextField = new DoubleField( itsPeakDetectionAndPickingParameters.getDriftTimeToleranceValue( ),
					0, 200, .33, NO_OF_DIGITS_ALLOWED );
			driftTimeToleranceTextField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			driftTimeToleranceLabel = new JLabel( MenuBundle.getValue( "DRIFT_TIME_TOLERANCE_LABEL" ) );
			millisecondsLabel = new JLabel( MenuBundle.getValue( "MILLISECONDS_UNIT_LABEL" ) );
			driftTimeToleranceLabel.setDisplayedMnemonic( KeyEvent.VK_Z );
			driftTimeToleranceLabel.setLabelFor( driftTimeToleranceTextField );
			driftTimeToleranceLabel.setEnabled( false );
			driftTimeToleranceTextField.setEnabled( false );

			// Drift time tolerance stays disabled and blank. The OK checks validate it only while
			// it is enabled, and setValues never reads it.
			driftTimeToleranceTextField.setText( "" );
			millisecondsLabel.setEnabled( false );

			maximumIsotopicPeaksLabel = new JLabel( MenuBundle.getValue( "ISOTOPIC_PEAK_LABEL" ) + ":" );
			maximumIsotopicPeaksLabel.setDisplayedMnemonic( KeyEvent.VK_U );
			// Both arrays hold 100 strings. Index i holds i in the minimum list and i + 1 in the
			// maximum list, so index 5 holds "5" and "6".
			int maximumIsotopicPeakMaxValueLcmsL = 100;
			int maximumIsotopicPeakMinValueLcmsL = 0;
			String[ ] minimumIsotopicPeak = new String[ maximumIsotopicPeakMaxValueLcmsL ];
			String[ ] maximumIsotopicPeak = new String[ maximumIsotopicPeakMaxValueLcmsL ];

			// minimum choices run 0..99, maximum choices run 1..100
			for ( int i = maximumIsotopicPeakMinValueLcmsL; i < maximumIsotopicPeakMaxValueLcmsL; i++ ) {
				minimumIsotopicPeak[i] = Integer.toString( i );
				maximumIsotopicPeak[i] = Integer.toString( i + 1 );
			}
			// Unlike the minimum combo, this one is not given the stored value here.
			maximumIsotopicPeaksComboBox = new JComboBox( maximumIsotopicPeak );
			maximumIsotopicPeaksComboBox.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			// The maximum isotopic peak initially shows "6"; setParameter overrides it with the
			// stored value.
			maximumIsotopicPeaksComboBox.setSelectedItem( "6" );
			maximumIsotopicPeaksComboBox.setEnabled( true );
			maximumIsotopicPeaksLabel.setLabelFor( maximumIsotopicPeaksComboBox );

			peakGreaterEqualToCheckBox = new JCheckBox( MenuBundle.getValue( "M_PLUS_I_PEAK_LABEL" ) );
			// The tick comes from the stored flag. The box's own listener enables and focuses the
			// threshold field.
			peakGreaterEqualToCheckBox.setSelected( itsPeakDetectionAndPickingParameters.getIsMaximumIsotopicComparisonPeakChecked(
					) );
			peakGreaterEqualToCheckBox.setActionCommand( MenuBundle.getValue( "M_PLUS_I_PEAK_LABEL" ) );
			peakGreaterEqualToCheckBox.setMnemonic( KeyEvent.VK_E );
			// The listener refers to peakGreaterEqualToTextField, which is created just below. It
			// runs only on a click after construction, so the field exists by then.
			peakGreaterEqualToCheckBox.addActionListener( new ActionListener( ) {

				public void actionPerformed( ActionEvent e ) {
					if ( peakGreaterEqualToCheckBox.isSelected( ) ) {
						peakGreaterEqualToTextField.setEnabled( true );
						peakGreaterEqualToTextField.setEnabled( true );
						peakGreaterEqualToTextField.grabFocus( );
					} else {
						peakGreaterEqualToTextField.setEnabled( false );
						peakGreaterEqualToTextField.setEnabled( false );
					}
				}
			} );

			// Range 1 to 100 with default 40, matching the OK checks. The box is 12 pixels
			// narrower than the standard width.
			peakGreaterEqualToTextField = new IntegerField( itsPeakDetectionAndPickingParameters.getMaximumIsotopicComparisonPeakValue(
					), 1, 100, 40 );
			peakGreaterEqualToTextField.setPreferredSize( new Dimension( TXT_BOX_WIDTH - 12, TXT_BOX_HEIGHT ) );

			isotopicPeakSugarLabel = new JLabel( MenuBundle.getValue( "M_PLUS_I_PEAK_EXTENTION_LABEL" ) );

			readProductIonChargeStateCheckBox = new JCheckBox( MenuBundle.getValue( "READ_CHARGE_STATE_FROM_THE_RAW_DATA_FOR_PRODUCT_ION_LABEL"
					) );
			readProductIonChargeStateCheckBox.setMnemonic( KeyEvent.VK_G );
			// Taken from the stored flag and written back unconditionally by setValues.
			readProductIonChargeStateCheckBox.setSelected( itsPeakDetectionAndPickingParameters.getIsReadProductIonChargeStateFromRawData(
					) );

			peakAppexOfTheXicRadioButton = new JRadioButton( MenuBundle.getValue( "PEAK_APPEX_OF_THE_XIC_LABEL" ) );
			peakAppexOfTheXicRadioButton.setMnemonic( KeyEvent.VK_P );
			collateScansWithIntensityRadioButton = new JRadioButton( MenuBundle.getValue( "COLLATE_SCANS_WITH_INTENSITY_LABEL"
					) );
			collateScansWithIntensityRadioButton.setMnemonic( KeyEvent.VK_I );

			collateNeighboringScansRadioButton = new JRadioButton( MenuBundle.getValue( "COLLATE_LABEL" ) );
			collateNeighboringScansRadioButton.setMnemonic( KeyEvent.VK_L );

			// Isotope cluster options are encoded 1 = XIC apex, 2 = collate by intensity
			// percentage, 3 = collate neighboring scans. Any other stored value falls back to
			// neighboring scans here, but setParameter leaves such values untouched.
			if ( itsPeakDetectionAndPickingParameters.getIsotopeClusterOption( ) == 1
					) {
				peakAppexOfTheXicRadioButton.setSelected( true );
			} else if ( itsPeakDetectionAndPickingParameters.getIsotopeClusterOption( ) == 2
					) {
				collateScansWithIntensityRadioButton.setSelected( true );
			} else {
				collateNeighboringScansRadioButton.setSelected( true );
			}

			// One group, so only one cluster option can be selected at a time.
			isotopeClusterButtonGroup = new ButtonGroup( );
			isotopeClusterButtonGroup.add( peakAppexOfTheXicRadioButton );
			isotopeClusterButtonGroup.add( collateScansWithIntensityRadioButton );
			isotopeClusterButtonGroup.add( collateNeighboringScansRadioButton );

			// The XIC apex option has no value of its own, so both collate fields are disabled.
			peakAppexOfTheXicRadioButton.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent theActionEvent ) {
					if ( peakAppexOfTheXicRadioButton.isSelected( ) ) {
						collateScansWithPercentageOfXicTextField.setEnabled( false );
						collateNeighboringScansTextField.setEnabled( false );
					}
				}
			} );

			// Option 2 enables and focuses the percentage field and disables the neighbor count.
			collateScansWithIntensityRadioButton.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent theActionEvent ) {
					if ( collateScansWithIntensityRadioButton.isSelected( ) ) {
						collateScansWithPercentageOfXicTextField.setEnabled( true );
						collateScansWithPercentageOfXicTextField.grabFocus( );
						collateNeighboringScansTextField.setEnabled( false );
					}
				}
			} );

			// Percentage of the XIC, from 0 to 100 with default 50. It is not disabled here, so
			// before setParameter runs its enabled state does not follow the selected option.
			collateScansWithPercentageOfXicTextField = new IntegerField( itsPeakDetectionAndPickingParameters.getCollateScansPercentageOfXicValue(
					), 0, 100, 50 );
			collateScansWithPercentageOfXicTextField.setPreferredSize( new Dimension( TXT_BOX_WIDTH - 12, TXT_BOX_HEIGHT ) );

			percentageOfXicLabel = new JLabel( MenuBundle.getValue( "PERCENTAGE_OF_THE_XIC_LABEL" ) );
			// Option 3 enables and focuses the neighbor count and disables the percentage field.
			collateNeighboringScansRadioButton.addActionListener( new ActionListener( ) {
				public void actionPerformed( ActionEvent theActionEvent ) {
					if ( collateNeighboringScansRadioButton.isSelected( ) ) {
						collateNeighboringScansTextField.setEnabled( true );
						collateNeighboringScansTextField.grabFocus( );
						collateScansWithPercentageOfXicTextField.setEnabled( false );
					}
				}
			} );

			// Neighbor scan count, from 0 to 1000 with default 5, the same bounds and reset value
			// used in actions.
			collateNeighboringScansTextField = new IntegerField( itsPeakDetectionAndPickingParameters.getCollateNeighboringScansOfXicValue(
					), 0, 1000, 5 );
			collateNeighboringScansTextField.setPreferredSize( new Dimension( TXT_BOX_WIDTH - 12, TXT_BOX_HEIGHT
					) );

			neighboringScansLabel = new JLabel( MenuBundle.getValue( "NEIGHBORING_SCANS_OF_THE_XIC_PEAK_LABEL" ) );

			// The neighboring-scans field starts disabled even when option 3 is stored;
			// setParameter re-enables it for option 3.
			collateNeighboringScansTextField.setEnabled( false );
			// Lower charge, from 1 to 99 with default 1. actions checks it after the upper charge
			// and then compares the two.
			minimumIsotopicChargeField = new IntegerField( itsPeakDetectionAndPickingParameters.getMinimumIsotopeCharge( ),
					1, 99, 1 );
			minimumIsotopicChargeField.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			// Points the charge label at this field instead, so its mnemonic focuses the lower
			// bound.
			itsIsotopeChargeLabel.setLabelFor( minimumIsotopicChargeField );

			// Built from the 0 to 99 array. Selection is by string, so a stored value of 150
			// matches no entry and leaves "0", the first item, selected.
			minimumIsotopicPeaksComboBox = new JComboBox( minimumIsotopicPeak );
			minimumIsotopicPeaksComboBox.setPreferredSize( new Dimension( TXT_BOX_WIDTH, TXT_BOX_HEIGHT ) );
			minimumIsotopicPeaksComboBox.setSelectedItem( Integer.toString( itsPeakDetectionAndPickingParameters.getMinimumIsotopicPeakValue(
					) ) );
			minimumIsotopicPeaksComboBox.setEnabled( true );
		} catch ( Exception theException ) {
			theException.printStackTrace( );
		}
	}

	/**
	 * Stacks the three settings panels above a right-aligned button row. OK is sized to match
	 * Cancel so the two buttons line up.
	 */
	protected void setLayout( ) {

		Container aContentPane = getContentPane( );
		// A vertical box puts the settings panel above the button row.
		aContentPane.setLayout( new BoxLayout( aContentPane, BoxLayout.Y_AXIS ) );

		// Builds all three sections. This reads the widgets created by initializeComponents.
		JPanel aFinalPanel = getPeakDetectionSettingsPanel( );
		JPanel aButtonPnl = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );

		itsOkBtn.setPreferredSize( itsCancelBtn.getPreferredSize( ) );
		itsOkBtn.setMinimumSize( itsCancelBtn.getMinimumSize( ) );
		itsOkBtn.setMaximumSize( itsCancelBtn.getMaximumSize( ) );

		aButtonPnl.add( itsOkBtn );
		aButtonPnl.add( itsCancelBtn );
		aButtonPnl.add( itsHelpBtn );
		// The settings are added before the buttons, so the buttons sit at the bottom.
		aContentPane.add( aFinalPanel );
		aContentPane.add( aButtonPnl );

	}

	/**
	 * Copies widget values into the parameters. Optional values are written only while their check
	 * box or radio button is selected, so the previously stored values survive otherwise.
	 * Exceptions are printed, and true is always returned.
	 */
	private boolean setValues( ) {
		try {
			// The selected display text becomes the mass detector name; setParameter later
			// reselects the entry by comparing with that text.
			itsPeakDetectionAndPickingParameters.setMassDetector( itsMassListComboBx.getSelectedItem( ).toString( ) );
			// The mass list name and the suffix are fixed bundle strings, written whatever the
			// widgets hold.
			itsPeakDetectionAndPickingParameters.setMassListName( MenuBundle.getValue( "MASS_LIST_NAME" ) );
			// By the time setValues runs, actions has already rejected empty or out-of-range
			// threshold text.
			itsPeakDetectionAndPickingParameters.setNoiseLevel( itsThresholdIntensityTextField.getValue( ) );
			itsPeakDetectionAndPickingParameters.setSuffix( MenuBundle.getValue( "CHROMATOGRAMS" ) );
			// FTMS shoulder settings are written only when the check box is selected, so clearing
			// the box never stores false.
			if ( itsFTMSShoulderPeakChkBx.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setFTMSShoulderPeakFilter( itsFTMSShoulderPeakChkBx.isSelected( )
						);
				itsPeakDetectionAndPickingParameters.setFTMSMassResolution( itsMassResolutionFieldValue.getValue( ) );
				itsPeakDetectionAndPickingParameters.setFTMSPeakModel( itsFTMSPeakModelFunctionComboBx.getSelectedItem( )
						.toString( ) );
				// The FTMS suffix is a fixed literal, written together with the other shoulder
				// settings.
				itsPeakDetectionAndPickingParameters.setFTMSSuffix( "FTMSFiltered" );
			}

			// The peak duration and the minimum height are written whether or not anything else is
			// ticked.
			itsPeakDetectionAndPickingParameters.setMaxPeakDuration( itsMaxPeakDurationValue.getValue( ) );
			itsPeakDetectionAndPickingParameters.setMinimumHeight( itsMinPeakHeightValue.getValue( ) );
			// The selected flag is written every time, but the method name only while it is
			// selected. Unticking therefore keeps the old method name for the next time
			// deconvolution is turned on.
			itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersTypeSeleted( itsDeconvoluteIsomersChkBx.isSelected(
					) );
			if ( itsDeconvoluteIsomersChkBx.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersType( itsDeconvoluteIsomersComboBox.getSelectedItem(
						).toString( ) );
			}
			itsPeakDetectionAndPickingParameters.setIsToSmooth( itsSmoothChromatogramChkBx.isSelected( ) );
			if ( itsSmoothChromatogramChkBx.isSelected( ) ) {
				// The smoothing width is parsed from the selected combo string and is stored only
				// while smoothing is selected.
				itsLCMSDataAnalysisParameter.setSmoothFilterWidth( Integer.parseInt( itsSmoothChromatogramFieldWidthComboBx.getSelectedItem( ).toString( )
						) );
			}
			// Both charge bounds are written. actions has already made sure the lower bound is not
			// above the upper one, for example 1 to 3.
			itsPeakDetectionAndPickingParameters.setMinimumIsotopeCharge( minimumIsotopicChargeField.getValue( ) );
			itsPeakDetectionAndPickingParameters.setIsotopeCharge( itsIsotopeChargeValue.getValue( ) );
			// The number is written without conversion, and the mode written just after decides
			// how it is read. For example, 10 with relative selected is stored with the absolute
			// flag false.
			itsPeakDetectionAndPickingParameters.setAdductRetentionTol( itsRTToleranceTextField.getValue( ) );

			itsPeakDetectionAndPickingParameters.setIsDeisotopePeaks( itsDeisotopePeakCheckBox.isSelected( ) );
			itsPeakDetectionAndPickingParameters.setAdductRetentionAbsoluteValue( itsValueRadioButton.isSelected( )
					);

			// The two flags are always written, but each value only while its box is ticked.
			// Unticking the baseline box keeps, say, a stored 50.
			itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaChecked( itsRemovePeakWithMaximaChkBx.isSelected(
					) );
			itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineChecked( itsRemovePeakWithBaselineChkBx.isSelected(
					) );
			if ( itsRemovePeakWithMaximaChkBx.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaValue( itsRemovePeakWithMaximaField.getValue(
						) );
			}
			if ( itsRemovePeakWithBaselineChkBx.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineValue( itsRemovePeakWithBaseineField.getValue(
						) );
			}
			itsPeakDetectionAndPickingParameters.setMinimumHeight_WRT_Base_Peak_Of_XIC( itsMinimumPeakWrtBasePeaklXICDoubleField.getValue(
					) );
			// The fold flag is always written, and the fold value only when the box is ticked.
			itsPeakDetectionAndPickingParameters.setMaxFoldDiffChecked( itsMaxFoldDiffCheckBox.isSelected( ) );
			if ( itsMaxFoldDiffCheckBox.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setMaximumFoldDiffOfHighAndLowPeak( itsMaxFoldDiffField.getValue( )
						);
			}
			// The unit string from MenuBundle is stored as-is; the constructor and setParameter
			// compare against the same lookup to pick Da or ppm.
			if ( itsMZTolDARadioBtn.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setAdductMZToleranceUnit( MenuBundle.getValue( "DA" ) );
			} else {
				itsPeakDetectionAndPickingParameters.setAdductMZToleranceUnit( MenuBundle.getValue( "PPM" ) );
			}

			// The tolerance is stored in whichever unit is selected, with no conversion. For
			// example, 10 entered in ppm is stored as 10 with the PPM unit text.
			itsPeakDetectionAndPickingParameters.setAdductMZTolerance( itsMZtoleranceDoubleField.getValue( ) );
			// The combo strings are parsed back to integers, so "1" and "6" become 1 and 6.
			// actions has already rejected a minimum above the maximum.
			itsPeakDetectionAndPickingParameters.setMinimumIsotopicPeakValue( Integer.parseInt( minimumIsotopicPeaksComboBox.getSelectedItem( )
					.toString( ) ) );
			itsPeakDetectionAndPickingParameters.setMaximumIsotopicPeakValue( Integer.parseInt( maximumIsotopicPeaksComboBox.getSelectedItem( )
					.toString( ) ) );
			// The comparison flag is always written, and its threshold only while it is ticked.
			itsPeakDetectionAndPickingParameters.setIsMaximumIsotopicComparisonPeakChecked( peakGreaterEqualToCheckBox.isSelected(
					) );

			if ( peakGreaterEqualToCheckBox.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setMaximumIsotopicComparisonPeakValue( peakGreaterEqualToTextField.getValue(
						) );

			}
			itsPeakDetectionAndPickingParameters.setIsReadProductIonChargeStateFromRawData( readProductIonChargeStateCheckBox.isSelected(
					) );

			// Only the value belonging to the selected isotope-cluster option is saved; the other
			// option's field keeps its old stored value.
			if ( peakAppexOfTheXicRadioButton.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setIsotopeClusterOption( 1
						);
			} else if ( collateScansWithIntensityRadioButton.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setIsotopeClusterOption( 2
						);
				itsPeakDetectionAndPickingParameters.setCollateScansPercentageOfXicValue( collateScansWithPercentageOfXicTextField.getValue(
						) );
			} else if ( collateNeighboringScansRadioButton.isSelected( ) ) {
				itsPeakDetectionAndPickingParameters.setIsotopeClusterOption( 3
						);
				itsPeakDetectionAndPickingParameters.setCollateNeighboringScansOfXicValue( collateNeighboringScansTextField.getValue(
						) );
			}

			// Hands the same object back to the analysis parameter; the setters above have already
			// changed it.
			itsLCMSDataAnalysisParameter.setPeakDetectionAndPickingParameters( itsPeakDetectionAndPickingParameters
					);
		} catch ( Exception theException ) {
			theException.printStackTrace( );
		}
		return true;
	}

	/**
	 * Stacks the three sections vertically: mass detection, then peak detection, then feature
	 * detection. Each one is built fresh here and also kept in its field.
	 */
	private JPanel getPeakDetectionSettingsPanel( ) {

		JPanel aPeakDetectionSettingsPanel = new JPanel( );
		aPeakDetectionSettingsPanel.setLayout( new BoxLayout( aPeakDetectionSettingsPanel, BoxLayout.Y_AXIS ) );

		itsMassDetectionPanel = getMassDetectionPanel( );
		itsPeakListParameterPanel = getChromatogramBuilderPanel( );
		itsDeIsotopeIdentifyAdductPanel = getChromatogramDeconvolutionTechniquePanel( );

		aPeakDetectionSettingsPanel.add( itsMassDetectionPanel );
		aPeakDetectionSettingsPanel.add( itsPeakListParameterPanel );
		aPeakDetectionSettingsPanel.add( itsDeIsotopeIdentifyAdductPanel );

		return aPeakDetectionSettingsPanel;

	}

	/**
	 * Builds the titled mass detection section: the threshold intensity with a "%" sign, next to
	 * the mass list choice.
	 */
	private JPanel getMassDetectionPanel( ) {

		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder( MenuBundle.getValue( "MASS_DETECTION_PARAMETERS"
				) );
		aSearchTitleBorder.setTitleJustification( TitledBorder.LEFT );
		// A one-row, two-column grid gives the threshold half and the mass list half equal widths.
		JPanel aThresholdIntensityMassListPanel = new JPanel( new GridLayout( 1, 2 ) );

		JPanel aThresholdIntensityPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aThresholdIntensityPanel.add( Box.createHorizontalStrut( 2 ) );
		aThresholdIntensityPanel.add( itsThresholdIntensityLabel );
		// Fixed pixel struts, here and in the other section builders, set the horizontal
		// positions. They do not adapt when label text changes length.
		aThresholdIntensityPanel.add( Box.createHorizontalStrut( 237 ) );
		aThresholdIntensityPanel.add( itsThresholdIntensityTextField );
		aThresholdIntensityPanel.add( new JLabel( "%" ) );

		JPanel aContinousMassListPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aContinousMassListPanel.add( Box.createHorizontalStrut( 28 ) );
		aContinousMassListPanel.add( itsMassListLabel );
		aContinousMassListPanel.add( Box.createHorizontalStrut( 75 ) );
		aContinousMassListPanel.add( itsMassListComboBx );

		aThresholdIntensityMassListPanel.add( aThresholdIntensityPanel );
		aThresholdIntensityMassListPanel.add( aContinousMassListPanel );

		JPanel aFTMSShoulderPeakPanel = new JPanel( new BorderLayout( ) );
		ComponentTitledBorder aCompTitleBrdr2 = new ComponentTitledBorder( itsFTMSShoulderPeakChkBx, aFTMSShoulderPeakPanel,
				BorderFactory.createTitledBorder( "" ) );
		aFTMSShoulderPeakPanel.setBorder( aCompTitleBrdr2 );

		JPanel aFTMSPeakModelFunctionPanel = new JPanel( new FlowLayout( ) );
		aFTMSPeakModelFunctionPanel.add( itsFTMSPeakModelFunctionLabel );
		aFTMSPeakModelFunctionPanel.add( (itsFTMSPeakModelFunctionComboBx) );

		JPanel aMassResolutionFieldPanel = new JPanel( new FlowLayout( ) );
		aMassResolutionFieldPanel.add( itsMassResolutionLabel );
		aMassResolutionFieldPanel.add( itsMassResolutionFieldValue );

		aFTMSShoulderPeakPanel.add( aFTMSPeakModelFunctionPanel, BorderLayout.WEST );
		aFTMSShoulderPeakPanel.add( aMassResolutionFieldPanel, BorderLayout.CENTER );

		JPanel aMassDetectionPanel = new JPanel( );
		aMassDetectionPanel.setLayout( new BoxLayout( aMassDetectionPanel, BoxLayout.Y_AXIS ) );

		aMassDetectionPanel.setBorder( aSearchTitleBorder );
		// Only the threshold and mass list row is added to the titled section.
		aMassDetectionPanel.add( aThresholdIntensityMassListPanel );
		return aMassDetectionPanel;
	}

	/**
	 * Builds the titled peak detection section with four rows. The rows hold the XIC base-peak
	 * percentage and minimum height; the fold difference and peak duration; smoothing and
	 * deconvolution; and the local-maxima and baseline filters.
	 */
	private JPanel getChromatogramBuilderPanel( ) {
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder( MenuBundle.getValue( "PEAK_DETECTION_PARAMETERS"
				) );
		aSearchTitleBorder.setTitleJustification( TitledBorder.LEFT );
		JPanel aFirstPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		// A 6-pixel left inset on the first caption.
		itsBasePeaklXICLabel.setBorder( new EmptyBorder( 0, 6, 0, 0 ) );
		aFirstPanel.add( itsBasePeaklXICLabel );
		aFirstPanel.add( itsMinimumPeakWrtBasePeaklXICDoubleField );
		aFirstPanel.add( itsMinimumPeakWrtBasePeakXICLabel );
		aFirstPanel.add( Box.createHorizontalStrut( 115 ) );
		aFirstPanel.add( itsMinPeakHeightLabel );
		aFirstPanel.add( Box.createHorizontalStrut( 199 ) );
		aFirstPanel.add( itsMinPeakHeightValue );

		JPanel aMaxFoldMaxPeakPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aMaxFoldMaxPeakPanel.add( itsMaxFoldDiffCheckBox );
		aMaxFoldMaxPeakPanel.add( Box.createHorizontalStrut( 32 ) );
		aMaxFoldMaxPeakPanel.add( itsMaxFoldDiffField );
		aMaxFoldMaxPeakPanel.add( Box.createHorizontalStrut( 68 ) );
		aMaxFoldMaxPeakPanel.add( itsMaxPeakDurationLabel );
		aMaxFoldMaxPeakPanel.add( Box.createHorizontalStrut( 185 ) );
		aMaxFoldMaxPeakPanel.add( itsMaxPeakDurationValue );

		JPanel aSecondPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aSecondPanel.add( itsSmoothChromatogramChkBx );
		aSecondPanel.add( Box.createHorizontalStrut( 108 ) );
		aSecondPanel.add( itsSmoothChromatogramFieldWidthComboBx );
		aSecondPanel.add( Box.createHorizontalStrut( 64 ) );
		aSecondPanel.add( itsDeconvoluteIsomersChkBx );
		aSecondPanel.add( Box.createHorizontalStrut( 125 ) );
		aSecondPanel.add( itsDeconvoluteIsomersComboBox );
		JPanel aThirdPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aThirdPanel.add( itsRemovePeakWithMaximaChkBx );
		aThirdPanel.add( Box.createHorizontalStrut( 132 ) );
		aThirdPanel.add( itsRemovePeakWithMaximaField );
		aThirdPanel.add( Box.createHorizontalStrut( 63 ) );
		aThirdPanel.add( itsRemovePeakWithBaselineChkBx );
		aThirdPanel.add( Box.createHorizontalStrut( 125 ) );
		aThirdPanel.add( itsRemovePeakWithBaseineField );
		aThirdPanel.add( itsRemovePeakBaselinePercentageLabel );

		JPanel aMinimumTimeSmoothChromatogramPanel = new JPanel( );

		aMinimumTimeSmoothChromatogramPanel.setLayout( new BoxLayout( aMinimumTimeSmoothChromatogramPanel, BoxLayout.Y_AXIS
				) );
		aMinimumTimeSmoothChromatogramPanel.add( aFirstPanel );
		aMinimumTimeSmoothChromatogramPanel.add( aMaxFoldMaxPeakPanel );
		aMinimumTimeSmoothChromatogramPanel.add( aSecondPanel );
		aMinimumTimeSmoothChromatogramPanel.add( aThirdPanel );
		aMinimumTimeSmoothChromatogramPanel.setBorder( aSearchTitleBorder );
		return aMinimumTimeSmoothChromatogramPanel;
	}

	/**
	 * Builds the titled feature detection section with five rows. The rows hold deisotoping and RT
	 * tolerance; the charge range and m/z tolerance; the isotopic peak range and comparison
	 * threshold; the product ion charge and drift time; and the isotope cluster options.
	 */
	private JPanel getChromatogramDeconvolutionTechniquePanel( ) {

		// A 64-pixel left inset before the RT caption.
		itsIsotopeRetensionTimeLabel.setBorder( new EmptyBorder( 0, 64, 0, 0 ) );
		JPanel aChromatogramDeconvolutionPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aChromatogramDeconvolutionPanel.add( itsDeisotopePeakCheckBox );
		aChromatogramDeconvolutionPanel.add( Box.createHorizontalStrut( 312 ) );
		aChromatogramDeconvolutionPanel.add( itsIsotopeRetensionTimeLabel );
		aChromatogramDeconvolutionPanel.add( Box.createHorizontalStrut( 42 ) );
		aChromatogramDeconvolutionPanel.add( itsRelativeRadioButton );
		aChromatogramDeconvolutionPanel.add( itsValueRadioButton );
		aChromatogramDeconvolutionPanel.add( Box.createHorizontalStrut( 36 ) );
		aChromatogramDeconvolutionPanel.add( itsRTToleranceTextField );
		aChromatogramDeconvolutionPanel.add( itsPercentageSignLabel );

		JPanel aFeatureDetectionMainPanel = new JPanel( );
		aFeatureDetectionMainPanel.setLayout( new BoxLayout( aFeatureDetectionMainPanel, BoxLayout.Y_AXIS ) );
		aFeatureDetectionMainPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "FEATURE_DETECTION_PARAMETERS"
				) ) );

		JPanel aMZTolRAdioBtnFieldPanel = new JPanel( );
		aMZTolRAdioBtnFieldPanel.setLayout( new BoxLayout( aMZTolRAdioBtnFieldPanel, BoxLayout.X_AXIS ) );
		JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aPanel.setBorder( new EmptyBorder( 0, 4, 0, 0 ) );
		aPanel.add( itsIsotopeChargeLabel );
		aPanel.add( Box.createHorizontalStrut( 170 ) );
		aPanel.add( minimumIsotopicChargeField );

		aPanel.add( Box.createHorizontalStrut( 6 ) );
		// The TO_LBL text sits between the lower and upper charge fields, and again between the
		// two isotopic peak combos.
		JLabel chargeStateRangeToLabelL = new JLabel( MenuBundle.getValue( "TO_LBL" ) );
		aPanel.add( chargeStateRangeToLabelL );
		aPanel.add( Box.createHorizontalStrut( 5 ) );

		aPanel.add( itsIsotopeChargeValue );
		aPanel.add( Box.createHorizontalStrut( 57 ) );
		itsMZtoleranceLabel.setBorder( new EmptyBorder( 0, 10, 0, 0 ) );
		aPanel.add( itsMZtoleranceLabel );
		aPanel.add( Box.createHorizontalStrut( 38 ) );
		aPanel.add( itsMZTolDARadioBtn );
		aPanel.add( Box.createHorizontalStrut( 19 ) );
		aPanel.add( itsMZTolPPMRadioBtn );
		aPanel.add( Box.createHorizontalStrut( 38 ) );
		aPanel.add( itsMZtoleranceDoubleField );
		aMZTolRAdioBtnFieldPanel.add( aPanel );

		// Lower isotopic peak combo, TO_LBL, then upper combo, followed by the optional comparison
		// threshold and its caption.
		JPanel finalIsotopicPeakPanelL = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		JLabel fromMPlusLabelL = new JLabel( MenuBundle.getValue( "ISOTOPIC_PEAK_M_PLUS_LABEL" ) );
		JLabel isotopicPeakToLabelL = new JLabel( MenuBundle.getValue( "TO_LBL" ) );
		JLabel toMPlusLabelL = new JLabel( MenuBundle.getValue( "ISOTOPIC_PEAK_M_PLUS_LABEL" ) );
		maximumIsotopicPeaksLabel.setBorder( new EmptyBorder( 0, 4, 0, 0 ) );
		finalIsotopicPeakPanelL.add( maximumIsotopicPeaksLabel );
		finalIsotopicPeakPanelL.add( Box.createHorizontalStrut( 150 ) );
		finalIsotopicPeakPanelL.add( fromMPlusLabelL );
		finalIsotopicPeakPanelL.add( minimumIsotopicPeaksComboBox );
		finalIsotopicPeakPanelL.add( isotopicPeakToLabelL );
		finalIsotopicPeakPanelL.add( toMPlusLabelL );
		finalIsotopicPeakPanelL.add( maximumIsotopicPeaksComboBox );
		finalIsotopicPeakPanelL.add( Box.createHorizontalStrut( 63 ) );
		finalIsotopicPeakPanelL.add( peakGreaterEqualToCheckBox );
		finalIsotopicPeakPanelL.add( peakGreaterEqualToTextField );
		finalIsotopicPeakPanelL.add( isotopicPeakSugarLabel );

		JPanel readProductIonChargeStatePanelL = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		readProductIonChargeStatePanelL.setBorder( new EmptyBorder( 0, 0, 6, 0 ) );
		readProductIonChargeStatePanelL.add( readProductIonChargeStateCheckBox );
		readProductIonChargeStatePanelL.add( Box.createHorizontalStrut( 239 ) );
		readProductIonChargeStatePanelL.add( driftTimeToleranceLabel );
		readProductIonChargeStatePanelL.add( Box.createHorizontalStrut( 50 ) );
		readProductIonChargeStatePanelL.add( driftTimeToleranceTextField );
		readProductIonChargeStatePanelL.add( millisecondsLabel );

		// isotope cluster panel.
		JPanel isotopeClusterPanelL = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		isotopeClusterPanelL.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "FIND_ISOTOPE_CLUSTER_LABEL"
				) ) );
		isotopeClusterPanelL.add( peakAppexOfTheXicRadioButton );

		isotopeClusterPanelL.add( collateScansWithIntensityRadioButton );
		isotopeClusterPanelL.add( collateScansWithPercentageOfXicTextField );
		isotopeClusterPanelL.add( percentageOfXicLabel );

		isotopeClusterPanelL.add( collateNeighboringScansRadioButton );
		isotopeClusterPanelL.add( collateNeighboringScansTextField );
		isotopeClusterPanelL.add( neighboringScansLabel );

		aFeatureDetectionMainPanel.add( aChromatogramDeconvolutionPanel );
		aFeatureDetectionMainPanel.add( aMZTolRAdioBtnFieldPanel );
		aFeatureDetectionMainPanel.add( finalIsotopicPeakPanelL );
		aFeatureDetectionMainPanel.add( readProductIonChargeStatePanelL );
		aFeatureDetectionMainPanel.add( isotopeClusterPanelL );
		return aFeatureDetectionMainPanel;
	}

	/**
	 * Dispatches button and check box commands. OK runs the checks in order, and the first failing
	 * field shows a message, resets to its default, takes focus and stops; only when all pass are
	 * the values saved and the dialog closed.
	 */
	protected void actions( ActionEvent theActionEvent ) {

		// OK is matched by the literal "OK", while every other command is matched against bundle
		// text.
		if ( theActionEvent.getActionCommand( ).equals( "OK" ) ) {
			// An empty field or a lone "." is rejected before parsing, because either would make
			// Double.parseDouble throw.
			if ( itsThresholdIntensityTextField.getText( ).trim( ).equals( ""
					) || itsThresholdIntensityTextField.getText( ).trim( ).equals( "." ) ) {

				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_THRESHOLD_INTENSITY_VALUE" )
						, ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				// The default 5.0 is put back and focus returns, so the user can correct it before
				// pressing OK again.
				itsThresholdIntensityTextField.setText( "5.0" );
				itsThresholdIntensityTextField.grabFocus( );
				return;
			} else if ( Double.parseDouble( itsThresholdIntensityTextField.getText( ).trim( ) ) < 0 || Double.parseDouble( itsThresholdIntensityTextField.getText( )
					.trim( ) ) > 100 ) {
				// The message joins bundle text with Double.toString values, so the bounds appear
				// as 0.0 and 100.0, followed by a period.
				String errorMsgL = MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0 ) + MSGBundle.getValue(
						"AND" ) + Double.toString( 100.0 ) + ".";
				JOptionPane.showMessageDialog( itsParentFrame, errorMsgL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsThresholdIntensityTextField.setText( Double.toString( 5.0 ) );
				itsThresholdIntensityTextField.grabFocus( );
				return;
			}

			// The XIC percentage gets the same empty-text and 0 to 100 checks, resetting to 1.0.
			if ( itsMinimumPeakWrtBasePeaklXICDoubleField.getText( ).trim( ).equals( ""
					) || itsMinimumPeakWrtBasePeaklXICDoubleField.getText( ).trim( ).equals( "." ) ) {

				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "SPECIFY_MIN_PEAK_HEIGHT_OF_BASE_PEAK_OF_XIC"
						), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsMinimumPeakWrtBasePeaklXICDoubleField.setText( Double.toString( 1.0 ) );
				itsMinimumPeakWrtBasePeaklXICDoubleField.grabFocus( );
				return;
			} else if ( Double.parseDouble( itsMinimumPeakWrtBasePeaklXICDoubleField.getText( ).trim( ) ) < 0 || Double.parseDouble( itsMinimumPeakWrtBasePeaklXICDoubleField.getText( )
					.trim( ) ) > 100 ) {
				String errorMsgL = MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0 ) + MSGBundle.getValue(
						"AND" ) + Double.toString( 100.0 ) + ".";
				JOptionPane.showMessageDialog( itsParentFrame, errorMsgL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsMinimumPeakWrtBasePeaklXICDoubleField.setText( Double.toString( 1.0 ) );
				itsMinimumPeakWrtBasePeaklXICDoubleField.grabFocus( );
				return;
			}

			// length() == 0 is the same test as the equals("") used for the other fields. A
			// failure resets the field to 10000.0.
			if ( itsMinPeakHeightValue.getText( ).trim( ).length( ) == 0 || itsMinPeakHeightValue.getText( ).trim( ).equals( "." ) ) {
				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "SPECIFY_MIN_PEAK_HEIGHT_VALUE" )
						, ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsMinPeakHeightValue.setText( Double.toString( 10000.0 ) );
				itsMinPeakHeightValue.grabFocus( );
				return;
			}

			// The minimum peak height must lie between 1 and 1e10. Empty text and a lone "." were
			// rejected just above.
			if ( Double.parseDouble( itsMinPeakHeightValue.getText( ).trim( ) ) < 1 || Double.parseDouble( itsMinPeakHeightValue.getText( )
					.trim( ) ) > 10000000000.0 ) {
				String aErrorMsg = MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 1 ) + MSGBundle.getValue(
						"AND" ) + Double.toString( 10000000000.0 ) + ".";
				JOptionPane.showMessageDialog( itsParentFrame, aErrorMsg, ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsMinPeakHeightValue.setText( Double.toString( 10000.0 ) );
				itsMinPeakHeightValue.grabFocus( );
				return;
			}

			// The fold value is checked only while its box is enabled and ticked. With the box
			// clear, any text passes, and setValues skips the field. Allowed range 1 to 10, reset
			// 5.
			if ( itsMaxFoldDiffCheckBox.isEnabled( ) ) {
				if ( itsMaxFoldDiffCheckBox.isSelected( ) ) {
					if ( itsMaxFoldDiffField.getText( ).trim( ).equals( "" ) || itsMaxFoldDiffField.getText( ).trim( )
							.equals( "." ) ) {
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "MAX_FOLD_DIFF_VALUE" ), PApplication.APP_TITLE
								, JOptionPane.ERROR_MESSAGE );
						itsMaxFoldDiffField.setText( "5" );
						itsMaxFoldDiffField.grabFocus( );
						return;
					} else if ( Integer.parseInt( itsMaxFoldDiffField.getText( ).trim( ) ) < 1 || Double.parseDouble( itsMaxFoldDiffField.getText( )
							.trim( ) ) > 10 ) {
						String errorMsgL = MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString( 1 ) + MSGBundle.getValue(
								"AND" ) + Integer.toString( 10 ) + ".";
						JOptionPane.showMessageDialog( itsParentFrame, errorMsgL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsMaxFoldDiffField.setText( Integer.toString( 5 ) );
						itsMaxFoldDiffField.grabFocus( );
						return;
					}
				}
			}

			// An empty or lone "." duration resets the field to 2.0.
			if ( itsMaxPeakDurationValue.getText( ).trim( ).equals( "" ) || itsMaxPeakDurationValue.getText( )
					.trim( ).equals( "." ) ) {
				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_PEAK_DURATION_VALUE" ), ProductPApplication.APP_TITLE
						, JOptionPane.ERROR_MESSAGE );
				itsMaxPeakDurationValue.setText( "2.0" );
				itsMaxPeakDurationValue.grabFocus( );
				return;
			}

			// Accepts 0 to 999999999. For example, -1 fails and the field resets to 2.0.
			if ( Double.parseDouble( itsMaxPeakDurationValue.getText( ).trim( ) ) < 0 || Double.parseDouble( itsMaxPeakDurationValue.getText( )
					.trim( ) ) > 999999999 ) {
				String aErrorMsg = MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0 ) + MSGBundle.getValue(
						"AND" ) + Double.toString( 999999999 ) + ".";
				JOptionPane.showMessageDialog( itsParentFrame, aErrorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsMaxPeakDurationValue.setText( Double.toString( 2.0 ) );
				itsMaxPeakDurationValue.grabFocus( );
				return;
			}

			// The local-maxima count is checked only while its box is ticked: 1 to 10000, reset 3.
			if ( itsRemovePeakWithMaximaChkBx.isEnabled( ) ) {
				if ( itsRemovePeakWithMaximaChkBx.isSelected( ) ) {
					if ( itsRemovePeakWithMaximaField.getText( ).trim( ).equals( "" ) || itsRemovePeakWithMaximaField.getText( )
							.trim( ).equals( "." ) ) {
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_REMOVE_PEAK_WITH_LOCAL_MAXIMA_MSG"
								), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsRemovePeakWithMaximaField.setText( "3" );
						itsRemovePeakWithMaximaField.grabFocus( );
						return;
					} else if ( Integer.parseInt( itsRemovePeakWithMaximaField.getText( ).trim( ) ) < 1 || Integer.parseInt( itsRemovePeakWithMaximaField.getText( )
							.trim( ) ) > 10000 ) {
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + 1 + MSGBundle.getValue(
								"AND" ) + 10000 + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsRemovePeakWithMaximaField.setText( Integer.toString( 3 ) );
						itsRemovePeakWithMaximaField.grabFocus( );
						return;
					}
				}
			}

			// The baseline percentage is checked only while its box is ticked: 1 to 100, reset
			// 50.0.
			if ( itsRemovePeakWithBaselineChkBx.isEnabled( ) ) {
				if ( itsRemovePeakWithBaselineChkBx.isSelected( ) ) {
					if ( itsRemovePeakWithBaseineField.getText( ).trim( ).equals( "" ) || itsRemovePeakWithBaseineField.getText( )
							.trim( ).equals( "." ) ) {
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_REMOVE_PEAK_WITH_BASELINE_MSG"
								), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsRemovePeakWithBaseineField.setText( "50.0" );
						itsRemovePeakWithBaseineField.grabFocus( );
						return;
					} else if ( Double.parseDouble( itsRemovePeakWithBaseineField.getText( ).trim( ) ) < 1 || Double.parseDouble( itsRemovePeakWithBaseineField.getText( )
							.trim( ) ) > 100 ) {
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + 1.0 + MSGBundle.getValue(
								"AND" ) + 100.0 + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						itsRemovePeakWithBaseineField.setText( Double.toString( 50.0 ) );
						itsRemovePeakWithBaseineField.grabFocus( );
						return;
					}
				}
			}

			// An empty charge field is reset to the stored charge rather than to a fixed default.
			if ( itsIsotopeChargeValue.getText( ).trim( ).equals( "" ) ) {
				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_CHARGE_STATE_RANGE" ), PApplication.APP_TITLE
						, JOptionPane.ERROR_MESSAGE );
				itsIsotopeChargeValue.setText( Integer.toString( itsPeakDetectionAndPickingParameters.getIsotopeCharge(
						) ) );
				itsIsotopeChargeValue.grabFocus( );
				return;
			} else if ( Integer.parseInt( itsIsotopeChargeValue.getText( ).trim( ) ) < 1 || Integer.parseInt( itsIsotopeChargeValue.getText( )
					.trim( ) ) > 99 ) {
				String aErrorMsg = MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString( 1 ) + MSGBundle.getValue(
						"AND" ) + Integer.toString( 99 ) + ".";
				JOptionPane.showMessageDialog( itsParentFrame, aErrorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				itsIsotopeChargeValue.setText( Integer.toString( itsPeakDetectionAndPickingParameters.getIsotopeCharge(
						) ) );
				itsIsotopeChargeValue.grabFocus( );
				return;
			}

			// The lower charge is checked after the upper one. An empty or out-of-range entry is
			// reset to the stored minimum charge.
			if ( minimumIsotopicChargeField.getText( ).trim( ).equals( "" ) ) {

				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_CHARGE_STATE_RANGE" ), PApplication.APP_TITLE
						, JOptionPane.ERROR_MESSAGE );
				minimumIsotopicChargeField.setText( Integer.toString( itsPeakDetectionAndPickingParameters.getMinimumIsotopeCharge(
						) ) );
				minimumIsotopicChargeField.grabFocus( );
				return;
			} else if ( Integer.parseInt( minimumIsotopicChargeField.getText( ).trim( ) ) < 1 || Integer.parseInt( minimumIsotopicChargeField.getText( )
					.trim( ) ) > 99 ) {
				String aErrorMsg = MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString( 1 ) + MSGBundle.getValue(
						"AND" ) + Integer.toString( 99 ) + ".";
				JOptionPane.showMessageDialog( itsParentFrame, aErrorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				minimumIsotopicChargeField.setText( Integer.toString( itsPeakDetectionAndPickingParameters.getMinimumIsotopeCharge(
						) ) );
				minimumIsotopicChargeField.grabFocus( );
				return;
			}

			// Cross-field check: the minimum charge must not exceed the maximum charge. For
			// example, 3 to 2 is rejected, while 2 to 2 passes.
			try {
				// getValue is called inside a try. If it throws, the error is printed and the
				// remaining checks continue.
				if ( minimumIsotopicChargeField.getValue( ) > itsIsotopeChargeValue.getValue( ) ) {
					// The parent is this dialog rather than itsParentFrame, unlike most messages
					// here.
					JOptionPane.showMessageDialog( this, MSGBundle.getValue( "CHARGE_STATE_INVALID_RANGE_MESSAGE" ), PApplication.APP_TITLE
							, JOptionPane.ERROR_MESSAGE );
					minimumIsotopicChargeField.grabFocus( );
					return;
				}
			} catch ( Exception e ) {
				e.printStackTrace( );
			}

			// An empty RT tolerance is reset according to the mode: 10.0 for relative, 0.1 for
			// absolute.
			if ( itsRTToleranceTextField.getText( ).trim( ).equals( "" ) || itsRTToleranceTextField.getText( )
					.trim( ).equals( "." ) ) {
				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_RT_ERROR_TOLERANCE_VALUE" ), PApplication.APP_TITLE
						, JOptionPane.ERROR_MESSAGE );
				if ( itsRelativeRadioButton.isSelected( ) ) {
					itsRTToleranceTextField.setText( Double.toString( 10d ) );
				} else {
					itsRTToleranceTextField.setText( Double.toString( .1d ) );
				}
				itsRTToleranceTextField.grabFocus( );
				return;
			}

			// Bounds depend on the RT mode: relative allows 0..100 and resets to 10, absolute
			// allows 0..9999999999 and resets to 0.1.
			if ( itsRelativeRadioButton.isSelected( ) ) {
				if ( Double.parseDouble( itsRTToleranceTextField.getText( ).trim( ) ) < 0 || Double.parseDouble( itsRTToleranceTextField.getText( )
						.trim( ) ) > 100 ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0 )
							+ MSGBundle.getValue( "AND" ) + Double.toString( 100.0 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					itsRTToleranceTextField.setText( Double.toString( 10d ) );
					itsRTToleranceTextField.grabFocus( );
					return;
				}
			} else {
				if ( Double.parseDouble( itsRTToleranceTextField.getText( ).trim( ) ) < 0 || Double.parseDouble( itsRTToleranceTextField.getText( )
						.trim( ) ) > 9999999999D ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0 )
							+ MSGBundle.getValue( "AND" ) + Double.toString( 9999999999D ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					itsRTToleranceTextField.setText( Double.toString( .1d ) );
					itsRTToleranceTextField.grabFocus( );
					return;
				}
			}
			// An empty m/z tolerance is reset according to the unit: 10.0 for ppm, 0.005 for Da.
			if ( itsMZtoleranceDoubleField.getText( ).trim( ).equals( "" ) || itsMZtoleranceDoubleField.getText( ).trim( )
					.equals( "." ) ) {
				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_MZ_TOLERANCE_VALUE" ), PApplication.APP_TITLE
						, JOptionPane.ERROR_MESSAGE );
				itsMZtoleranceDoubleField.grabFocus( );
				if ( itsMZTolPPMRadioBtn.isSelected( ) ) {
					itsMZtoleranceDoubleField.setText( Double.toString( 10d ) );
				} else {
					itsMZtoleranceDoubleField.setText( Double.toString( .005d ) );
				}
				return;
			}

			// Bounds depend on the unit: ppm allows 0.001..200 and resets to 10, Da allows 0..10
			// and resets to 0.005.
			if ( itsMZTolPPMRadioBtn.isSelected( ) ) {
				// For example, 0.0005 entered in ppm is below the 0.001 floor, so the field resets
				// to 10.0.
				if ( Double.parseDouble( itsMZtoleranceDoubleField.getText( ).trim( ) ) < 0.001 || Double.parseDouble( itsMZtoleranceDoubleField.getText( )
						.trim( ) ) > 200 ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0.001
							) + MSGBundle.getValue( "AND" ) + Double.toString( 200.0 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					itsMZtoleranceDoubleField.setText( Double.toString( 10.0 ) );
					itsMZtoleranceDoubleField.grabFocus( );
					return;
				}
			} else {
				if ( Double.parseDouble( itsMZtoleranceDoubleField.getText( ).trim( ) ) < 0 || Double.parseDouble( itsMZtoleranceDoubleField.getText( )
						.trim( ) ) > 10 ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0 )
							+ MSGBundle.getValue( "AND" ) + Double.toString( 10.0 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					itsMZtoleranceDoubleField.setText( Double.toString( .005d ) );
					itsMZtoleranceDoubleField.grabFocus( );
					return;
				}
			}

			// The comparison threshold is checked only while ticked: 1 to 100, reset 40. Empty
			// text shows the range message rather than a dedicated one.
			if ( peakGreaterEqualToCheckBox.isEnabled( ) ) {
				if ( peakGreaterEqualToCheckBox.isSelected( ) ) {
					if ( peakGreaterEqualToTextField.getText( ).trim( ).equals( "" ) || peakGreaterEqualToTextField.getText( )
							.trim( ).equals( "." ) ) {
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString(
								1 ) + MSGBundle.getValue( "AND" ) + Integer.toString( 100 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE
								);
						peakGreaterEqualToTextField.setText( Integer.toString( 40 ) );
						peakGreaterEqualToTextField.grabFocus( );
						return;
					} else if ( Integer.parseInt( peakGreaterEqualToTextField.getText( ) ) < 1 || Integer.parseInt( peakGreaterEqualToTextField.getText( )
							.trim( ) ) > 100 ) {
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString(
								1 ) + MSGBundle.getValue( "AND" ) + Integer.toString( 100 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE
								);
						peakGreaterEqualToTextField.setText( Integer.toString( 40 ) );
						peakGreaterEqualToTextField.grabFocus( );
						return;
					}
				}

			}

			// The combo strings are numeric, so parseInt never fails here. A minimum above the
			// maximum, such as 7 to 6, is rejected.
			if ( Integer.parseInt( minimumIsotopicPeaksComboBox.getSelectedItem( ).toString( ) ) > Integer.parseInt( maximumIsotopicPeaksComboBox.getSelectedItem( )
					.toString( ) ) ) {
				JOptionPane.showMessageDialog( this, MSGBundle.getValue( "ISOTOPIC_PEAK_INVALID_RANGE_MESSAGE" ), PApplication.APP_TITLE
						, JOptionPane.ERROR_MESSAGE );
				// Focus moves to the minimum combo. Neither combo is reset here.
				minimumIsotopicPeaksComboBox.grabFocus( );
				return;
			}

			if ( driftTimeToleranceTextField.isEnabled( ) ) {
				if ( driftTimeToleranceTextField.getText( ).trim( ).length( ) == 0 || driftTimeToleranceTextField.getText( )
						.trim( ).equals( "." ) ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "DRIFT_TIME_TOLERANCE_VALUE" ), PApplication.APP_TITLE
							, JOptionPane.ERROR_MESSAGE );
					// Reset to 0.33, the default used when the field is built.
					driftTimeToleranceTextField.setText( Double.toString( 0.33 ) );
					driftTimeToleranceTextField.grabFocus( );
					return;
				} else if ( Double.parseDouble( driftTimeToleranceTextField.getText( ) ) < 0 || Double.parseDouble( driftTimeToleranceTextField.getText( )
						.trim( ) ) > 200 ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Double.toString( 0
							) + MSGBundle.getValue( "AND" ) + Double.toString( 200 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					driftTimeToleranceTextField.setText( Double.toString( 0.33 ) );
					driftTimeToleranceTextField.grabFocus( );
					return;
				}
			}
			// The percentage is checked only when option 2 is selected, matching setValues, which
			// saves it only then: 0 to 100, reset 50.
			if ( collateScansWithIntensityRadioButton.isSelected( ) ) {
				if ( collateScansWithPercentageOfXicTextField.getText( ).trim( ).equals( "" ) || collateScansWithPercentageOfXicTextField.getText( )
						.trim( ).equals( "." ) ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString( 0
							) + MSGBundle.getValue( "AND" ) + Integer.toString( 100 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					collateScansWithPercentageOfXicTextField.setText( Integer.toString( 50 ) );
					collateScansWithPercentageOfXicTextField.grabFocus( );
					return;
				} else if ( Integer.parseInt( collateScansWithPercentageOfXicTextField.getText( ) ) < 0 || Integer.parseInt( collateScansWithPercentageOfXicTextField.getText( )
						.trim( ) ) > 100 ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString( 0
							) + MSGBundle.getValue( "AND" ) + Integer.toString( 100 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					collateScansWithPercentageOfXicTextField.setText( Integer.toString( 50 ) );
					collateScansWithPercentageOfXicTextField.grabFocus( );
					return;
				}
			}
			// These else-if branches run only inside the OK command, so the smoothing and
			// deconvolution toggles handled there are also handled in the outer branches below.
			if ( collateNeighboringScansRadioButton.isSelected( ) ) {
				if ( collateNeighboringScansTextField.getText( ).trim( ).equals( "" ) || collateNeighboringScansTextField.getText( )
						.trim( ).equals( "." ) ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString( 0
							) + MSGBundle.getValue( "AND" ) + Integer.toString( 1000 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					collateNeighboringScansTextField.setText( Integer.toString( 5 ) );
					collateNeighboringScansTextField.grabFocus( );
					return;
				} else if ( Integer.parseInt( collateNeighboringScansTextField.getText( ) ) < 0 || Integer.parseInt( collateNeighboringScansTextField.getText( )
						.trim( ) ) > 1000 ) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ENTER_NUMBER_BETWEEN_MSG" ) + " " + Integer.toString( 0
							) + MSGBundle.getValue( "AND" ) + Integer.toString( 1000 ) + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
					collateNeighboringScansTextField.setText( Integer.toString( 5 ) );
					collateNeighboringScansTextField.grabFocus( );
					return;
				}
			} else if ( theActionEvent.getActionCommand( ).equals( MenuBundle.getValue( "SMOOTH_PEAKLIST" ) + ":" ) ) {
				itsSmoothChromatogramFieldWidthComboBx.setEnabled( itsSmoothChromatogramChkBx.isSelected( ) );
			} else if ( theActionEvent.getActionCommand( ).equals( MenuBundle.getValue( "DECONVOLUTE_ISOMERS" ) ) ) {
				itsDeconvoluteIsomersComboBox.setEnabled( itsDeconvoluteIsomersChkBx.isSelected( ) );
			}

			// This flag is set before the values are saved and dialog closes; callers read it
			// through isSettingdlg.
			isSettingdlg = true;
			if ( setValues( ) ) {
				// An option of 0 marks the dialog as accepted with OK.
				itsOption = 0;
				// Closes the dialog after the values are saved and itsOption has been set.
				dispose( );
			} else {
				return;
			}
		} else if ( theActionEvent.getActionCommand( ).equals( MenuBundle.getValue( "SMOOTH_PEAKLIST" ) + ":" )
				) {
			itsSmoothChromatogramFieldWidthComboBx.setEnabled( itsSmoothChromatogramChkBx.isSelected( ) );
		} else if ( theActionEvent.getActionCommand( ).equals( MenuBundle.getValue( "DECONVOLUTE_ISOMERS" )
				) ) {
			itsDeconvoluteIsomersComboBox.setEnabled( itsDeconvoluteIsomersChkBx.isSelected( ) );
		} else if ( theActionEvent.getActionCommand( ).equals( MenuBundle.getValue( "REMOVE_PEAKS_WITH_LOCAL_MAXIMA"
				) ) ) {
			itsRemovePeakWithMaximaField.setEnabled( itsRemovePeakWithMaximaChkBx.isSelected( ) );
		} else if ( theActionEvent.getActionCommand( ).equals( MenuBundle.getValue( "REMOVE_PEAKS_WITH_BASELINE"
				) ) ) {
			// The baseline box toggles its percentage field and the percent label together.
			itsRemovePeakWithBaseineField.setEnabled( itsRemovePeakWithBaselineChkBx.isSelected( ) );
			itsRemovePeakBaselinePercentageLabel.setEnabled( itsRemovePeakWithBaselineChkBx.isSelected( ) );
		} else if ( theActionEvent.getActionCommand( ).equals( MenuBundle.getValue( "HELP" ) ) ) {
			// A new HelpDialog is made for each request, using the file name given to the
			// constructor.
			itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpFileName );
			itsHelpDialog.showHelp( );
		}

	}

	/**
	 * Turns the mass detection inputs on or off together; the constructor always enables them.
	 */
	private void enableDisableMassDetectionComponenets( boolean isEnable ) {
		itsThresholdIntensityTextField.setEnabled( isEnable );
		itsMassListComboBx.setEnabled( isEnable );
		itsFTMSShoulderPeakChkBx.setEnabled( isEnable );
	}

	/**
	 * Loads stored parameters into the widgets and syncs each dependent field's enabled state with
	 * its controlling check box or radio button.
	 */
	public void setParameter( ) {
		try {

			// Everything runs inside one try. If any setter throws, the widgets after it keep the
			// state they had after initializeComponents.
			itsThresholdIntensityTextField.setValue( itsPeakDetectionAndPickingParameters.getNoiseLevel( ) );
			// Selection is by text. A stored detector name that matches no entry leaves the
			// current selection.
			itsMassListComboBx.setSelectedItem( itsPeakDetectionAndPickingParameters.getMassDetector( ) );
			itsFTMSShoulderPeakChkBx.setSelected( itsPeakDetectionAndPickingParameters.isFTMSShoulderPeakFilter( )
					);
			// The model and resolution are filled only when the shoulder filter is on. Otherwise
			// they keep their construction values and are disabled.
			if ( itsPeakDetectionAndPickingParameters.isFTMSShoulderPeakFilter( ) ) {
				itsFTMSPeakModelFunctionComboBx.setEnabled( true );
				itsFTMSPeakModelFunctionComboBx.setSelectedItem( itsPeakDetectionAndPickingParameters.getFTMSPeakModel( )
						);
				itsMassResolutionFieldValue.setEnabled( true );
				itsMassResolutionFieldValue.setValue( itsPeakDetectionAndPickingParameters.getFTMSMassResolution( ) );
			} else {
				itsFTMSPeakModelFunctionComboBx.setEnabled( false );
				itsMassResolutionFieldValue.setEnabled( false );
			}
			itsMaxPeakDurationValue.setValue( itsPeakDetectionAndPickingParameters.getMaxPeakDuration( ) );
			// The width is concatenated with "" so it matches the string entries of the combo.
			itsSmoothChromatogramFieldWidthComboBx.setSelectedItem( itsLCMSDataAnalysisParameter.getSmoothFilterWidth(
					) + "" );

			itsMinPeakHeightValue.setValue( itsPeakDetectionAndPickingParameters.getMinimumHeight( ) );
			if ( itsDeconvoluteIsomersChkBx != null ) {
				itsDeconvoluteIsomersChkBx.setSelected( itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted(
						) );
			} else {
				itsDeconvoluteIsomersChkBx.setSelected( false );
			}
			// A null deconvolution type switches deconvolution on and selects the Savitzky-Golay
			// entry.
			if ( itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersType( ) != null ) {
				// The combo is enabled from the selected flag, and the stored method is selected
				// only when that flag is on.
				itsDeconvoluteIsomersComboBox.setEnabled( itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted(
						) );
				if ( itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersTypeSeleted( ) ) {
					itsDeconvoluteIsomersComboBox.setSelectedItem( itsPeakDetectionAndPickingParameters.getDeconvoluteIsomersType(
							) );
				}
			} else {
				itsDeconvoluteIsomersChkBx.setSelected( true );
				itsDeconvoluteIsomersComboBox.setEnabled( true );
				itsDeconvoluteIsomersComboBox.setSelectedItem( MenuBundle.getValue( "SAVITZKY_GOLAY" ) );
			}
			if ( itsSmoothChromatogramChkBx != null ) {
				itsSmoothChromatogramChkBx.setSelected( itsPeakDetectionAndPickingParameters.getIsToSmooth( ) );
			} else {
				itsSmoothChromatogramChkBx.setSelected( false );
			}

			// Enabled from the same flag that ticks the smoothing box just above, so the two
			// agree.
			itsSmoothChromatogramFieldWidthComboBx.setEnabled( itsPeakDetectionAndPickingParameters.getIsToSmooth(
					) );
			minimumIsotopicChargeField.setValue( itsPeakDetectionAndPickingParameters.getMinimumIsotopeCharge(
					) );
			itsIsotopeChargeValue.setValue( itsPeakDetectionAndPickingParameters.getIsotopeCharge( ) );

			// Both radios are set explicitly. setSelected fires no ActionEvent, so the mode
			// listeners do not reset the tolerance to 10 or 0.1.
			itsRelativeRadioButton.setSelected( !itsPeakDetectionAndPickingParameters.isAdductRetentionAbsoluteValue(
					) );
			itsValueRadioButton.setSelected( itsPeakDetectionAndPickingParameters.isAdductRetentionAbsoluteValue(
					) );

			// The value is applied without changing the field's range, which was fixed from the
			// stored RT mode at construction.
			itsRTToleranceTextField.setValue( itsPeakDetectionAndPickingParameters.getAdductRetentionTol( ) );
			if ( itsRelativeRadioButton.isSelected( ) ) {
				itsPercentageSignLabel.setEnabled( true );
			} else {
				itsPercentageSignLabel.setEnabled( false );
			}
			itsDeisotopePeakCheckBox.setSelected( itsPeakDetectionAndPickingParameters.isDeisotopePeaks( ) );

			// Each stored flag sets its check box, caption and field together, because setSelected
			// does not run the box's listener.
			if ( itsPeakDetectionAndPickingParameters.isRemovePeakWithLocalMaximaChecked( ) ) {

				itsRemovePeakWithMaximaChkBx.setSelected( true );
				itsRemovePeakWithLocalMaximaLabel.setEnabled( true );
				itsRemovePeakWithMaximaField.setEnabled( true );
			} else {
				itsRemovePeakWithMaximaChkBx.setSelected( false );
				itsRemovePeakWithLocalMaximaLabel.setEnabled( false );
				itsRemovePeakWithMaximaField.setEnabled( false );
			}
			if ( itsPeakDetectionAndPickingParameters.isRemovePeakWithBaseLineChecked( ) ) {

				itsRemovePeakWithBaselineChkBx.setSelected( true );
				itsRemovePeakWithBaselineLabel.setEnabled( true );
				itsRemovePeakWithBaseineField.setEnabled( true );
			} else {
				itsRemovePeakWithBaselineChkBx.setSelected( false );
				itsRemovePeakWithBaselineLabel.setEnabled( false );
				itsRemovePeakWithBaseineField.setEnabled( false );

			}
			// The counts are loaded even when their boxes are clear, so ticking a box later shows
			// the stored number.
			itsRemovePeakWithMaximaField.setValue( itsPeakDetectionAndPickingParameters.getRemovePeakWithLocalMaximaValue(
					) );
			itsRemovePeakWithBaseineField.setValue( itsPeakDetectionAndPickingParameters.getRemovePeakWithBaseLineValue(
					) );
			itsMinimumPeakWrtBasePeaklXICDoubleField.setValue( itsPeakDetectionAndPickingParameters.getMinimumHeight_WRT_Base_Peak_Of_XIC(
					) );
			// setSelected runs no action listener, so the unit listeners do not swap the range.
			// The range set at construction came from the same stored unit.
			if ( itsPeakDetectionAndPickingParameters.getAdductMZToleranceUnit( ).equals( MenuBundle.getValue( "DA"
					) ) ) {
				itsMZTolDARadioBtn.setSelected( true );
			} else {
				itsMZTolPPMRadioBtn.setSelected( true );
			}
			itsMZtoleranceDoubleField.setValue( itsPeakDetectionAndPickingParameters.getAdductMZTolerance( ) );
			// Ticking through setSelected does not run the box's listener, which is why the field
			// and label are synced here. The value is loaded only when the flag is on.
			itsMaxFoldDiffCheckBox.setSelected( itsPeakDetectionAndPickingParameters.isMaxFoldDiffChecked( ) );
			if ( itsPeakDetectionAndPickingParameters.isMaxFoldDiffChecked( ) ) {
				itsMaxFoldDiffField.setValue( itsPeakDetectionAndPickingParameters.getMaximumFoldDiffOfHighAndLowPeak(
						) );
				itsMaxFoldDiffField.setEnabled( true );
				itsMaxFoldDiffLabel.setEnabled( true );
			} else {
				itsMaxFoldDiffField.setEnabled( false );
				itsMaxFoldDiffLabel.setEnabled( false );
			}
			// Both isotopic combos are selected by string. A stored value outside their lists
			// leaves the current selection, for example the initial "6" for the maximum.
			minimumIsotopicPeaksComboBox.setSelectedItem( Integer.toString( itsPeakDetectionAndPickingParameters.getMinimumIsotopicPeakValue(
					) ) );
			maximumIsotopicPeaksComboBox.setSelectedItem( itsPeakDetectionAndPickingParameters.getMaximumIsotopicPeakValue(
					) + "" );
			peakGreaterEqualToCheckBox.setSelected( itsPeakDetectionAndPickingParameters.getIsMaximumIsotopicComparisonPeakChecked(
					) );
			// The threshold value is loaded, and the field enabled, only when the comparison flag
			// is on.
			if ( itsPeakDetectionAndPickingParameters.getIsMaximumIsotopicComparisonPeakChecked( ) ) {
				peakGreaterEqualToTextField.setValue( itsPeakDetectionAndPickingParameters.getMaximumIsotopicComparisonPeakValue(
						) );
				peakGreaterEqualToTextField.setEnabled( true );
				peakGreaterEqualToTextField.setEnabled( true );
			} else {
				peakGreaterEqualToTextField.setEnabled( false );
				peakGreaterEqualToTextField.setEnabled( false );
			}

			readProductIonChargeStateCheckBox.setSelected( itsPeakDetectionAndPickingParameters.getIsReadProductIonChargeStateFromRawData(
					) );
			// Only options 1 to 3 update the cluster widgets; any other value leaves the
			// construction-time state.
			int isotopeClusterOptionL = itsPeakDetectionAndPickingParameters.getIsotopeClusterOption( );
			// Option 1 disables both collate fields. Options 2 and 3 enable their own field and
			// load its stored value.
			if ( isotopeClusterOptionL == 1 ) {
				peakAppexOfTheXicRadioButton.setSelected( true );
				collateScansWithPercentageOfXicTextField.setEnabled( false );
				collateNeighboringScansTextField.setEnabled( false );
			} else if ( isotopeClusterOptionL == 2 ) {
				collateScansWithIntensityRadioButton.setSelected( true );
				collateScansWithPercentageOfXicTextField.setEnabled( true );
				collateNeighboringScansTextField.setEnabled( false );
				collateScansWithPercentageOfXicTextField.setValue( itsPeakDetectionAndPickingParameters.getCollateScansPercentageOfXicValue(
						) );
			} else if ( isotopeClusterOptionL == 3 ) {
				collateNeighboringScansRadioButton.setSelected( true );
				collateNeighboringScansTextField.setEnabled( true );
				collateScansWithPercentageOfXicTextField.setEnabled( false );
				collateNeighboringScansTextField.setValue( itsPeakDetectionAndPickingParameters.getCollateNeighboringScansOfXicValue(
						) );
			}

		} catch ( Exception theException ) {
			theException.printStackTrace( );
		}
	}

	/**
	 * Returns the widget itself, so a caller reads or changes the field directly.
	 */
	public DoubleField getMaxPeakDurationValue( ) {
		return itsMaxPeakDurationValue;
	}

	/**
	 * Returns the method combo widget, not the stored method name.
	 */
	public JComboBox getDeconvoluteIsomersComboBox( ) {
		return itsDeconvoluteIsomersComboBox;
	}

	/**
	 * The object shared with itsLCMSDataAnalysisParameter; after OK it holds the values written by
	 * setValues.
	 */
	public PeakDetectionAndPickingParameters getPeakDetectionPickingParameters( ) {
		return itsPeakDetectionAndPickingParameters;
	}

	/**
	 * True once OK has passed every check in actions.
	 */
	public boolean isSettingdlg( ) {
		return isSettingdlg;
	}

	/**
	 * Lets a caller clear or set the flag, for example before showing the dialog again.
	 */
	public void setSettingdlg( boolean isSettingdlg ) {
		this.isSettingdlg = isSettingdlg;
	}

}

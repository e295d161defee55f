/*
 * Builds a Swing dialog that collects range and filter choices for loading a scan table and packs
 * them into an AgilentCEFSpecifyRangeParams object. The constructor runs initializeComponents to
 * create every control and wire listeners that enable, disable and blank input fields as check
 * boxes and radio buttons change. It then runs setLayout to nest the controls in titled panels,
 * and pack sizes the window. On OK, actions validates each selected filter in a fixed order and
 * parses each from/to pair into cached fields in ascending order. Only after every check passes
 * does it call setValues, which builds the result that callers read through
 * getAgilentCEFSpecifyRangeParams.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AgilentCEFSpecifyRangeParams;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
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
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <p>
 * The AgilentCEFSpecifyRangeDlg GUI provides specify range options
 * with radio buttons and check boxes to load Scan Table
 * from a specific range value or from all values
 * </p>
 */
public class AgilentCEFSpecifyRangeDlg extends PAbstractDlg
{

	
	/**
	 * Owner frame, used as the parent of every error message box and of the help dialog.
	 */
	private TopFrame itsTopFrame;

	/**
	 * The three MS level buttons share one ButtonGroup, and All MS levels starts selected. Their
	 * action listeners decide which of the MS and MS/MS filter check boxes can be used, and
	 * setValues turns the selected one into a level code.
	 */
	private JRadioButton itsMSDataRadioButton;
	private JRadioButton itsMSMSDataRadioButton;
	private JRadioButton itsAllMSLevelRadioButton;
	/**
	 * These two buttons form a second group. The selected one decides whether setValues writes an
	 * m/z precision or an error tolerance.
	 */
	private JRadioButton itsPrecursorMZPrecisionRadioButton;
	private JRadioButton itsErrorToleranceRadioButton;

	/**
	 * Enabled while the retention time or the precursor m/z check box is selected. The listeners
	 * of both boxes keep this rule.
	 */
	private JCheckBox itsIgnoreRTPrecursorMZCheckBox;
	/**
	 * Each filter check box controls its own input fields through an item listener. Selecting the
	 * box enables the fields and moves focus to the first one. Deselecting it disables the fields
	 * and blanks their text.
	 */
	private JCheckBox itsScanNoCheckBox;
	private JCheckBox itsRetentionTimeCheckBox;
	private JCheckBox itsPrecursorMByZCheckBox;
	private JCheckBox itsMSMByZRangeCheckBox;
	private JCheckBox itsMSIntensityCheckBox;
	private JCheckBox itsMSMSMByZRangeCheckBox;
	private JCheckBox itsMSMSIntensityCheckBox;

	/**
	 * Bound fields for the filters. Every one starts disabled except the precision field, which
	 * stays enabled because its radio button starts selected.
	 */
	private FloatField itsRetentionTimeFromFloatField;
	private FloatField itsRetentionTimeToFloatField;
	private FloatField itsPrecursorMByZFromFloatField;
	private FloatField itsPrecursorMByZToFloatField;

	private IntegerField itsScanNoFromIntegerField;
	private IntegerField itsScanNoToIntegerField;
	private IntegerField itsPrecursorMZPecisionIntegerField;

	private DoubleField itsMSIntensityDoubleField;
	private DoubleField itsMSMSIntensityDoubleField;
	private DoubleField itsMSMByZFromDoubleField;
	private DoubleField itsMSMByZToDoubleField;
	private DoubleField itsMSMSMByZFromDoubleField;
	private DoubleField itsMSMSMByZToDoubleField;
	private DoubleField itsErrorTolearnceDoubleField;

	private final int TXT_BOX_WIDTH = 70;
	private final int TXT_BOX_HEIGHT = 20;
	/**
	 * Passed to setMaximumAllowed on every float and double range and abundance field, including
	 * the MS and MS/MS m/z fields, despite the name.
	 */
	private final int RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED = 10;
	/**
	 * Parsed bounds cached by actions after validation and read by setValues. Each pair is stored
	 * in ascending order. A pair keeps its last value while its check box is off, and setValues
	 * ignores it then.
	 */
	private int itsScanNoFromValue = 0;
	private int itsScanNoToValue = 0;

	private float itsRetentionTimeFromValue = 0;
	private float itsRetentionTimeToValue = 0;

	private float itsPrecursorMByZFromValue = 0;
	private float itsPrecursorMByZToValue = 0;

	private double itsMSMByZFromValue = 0;
	private double itsMSMByZToValue = 0;

	private double itsMSMSMByZFromValue = 0;
	private double itsMSMSMByZToValue = 0;

	/**
	 * Result object. It is null until the first OK press that passes validation, and setValues
	 * replaces it with a new instance on each such press.
	 */
	private AgilentCEFSpecifyRangeParams itsAgilentCEFSpecifyRangeParams;



	/**
	 * Constructor
	 * @param theTopFrame - TopFrame
	 */
	public AgilentCEFSpecifyRangeDlg(TopFrame theTopFrame)
	{
		// Components must exist before setLayout adds them to panels. pack then sizes the window
		// from the preferred sizes given to the fields.
		super(theTopFrame, MenuBundle.getValue("SPECIFY_RANGE_FRAME_TITLE"));
		itsTopFrame= theTopFrame;
		initializeComponents();
		setLayout();
		pack();
	}



	/**
	 * Initializes the components
	 */
	protected void initializeComponents()
	{
		// The superclass version runs first. setLayout later adds itsOkBtn, itsCancelBtn and
		// itsHelpBtn, which this class never creates itself.
		super.initializeComponents();
		itsMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MS_DATA"));
		itsMSDataRadioButton.setMnemonic(KeyEvent.VK_M);

		// This listener refers to check boxes created further down this method, which works
		// because it only runs on a click after construction. Choosing MS data deselects the MS/MS
		// boxes, which fires their item listeners. Those listeners disable and blank the MS/MS
		// fields, so no stale MS/MS bounds reach setValues.
		itsMSDataRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{			
				itsMSMByZRangeCheckBox.setEnabled(true);
				itsMSIntensityCheckBox.setEnabled(true);

				itsMSMSMByZRangeCheckBox.setSelected(false);
				itsMSMSMByZRangeCheckBox.setEnabled(false);
				itsMSMSIntensityCheckBox.setSelected(false);
				itsMSMSIntensityCheckBox.setEnabled(false);				
			}			
		});

		itsMSMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MSMS_DATA"));
		itsMSMSDataRadioButton.setMnemonic(KeyEvent.VK_D);

		// Mirror of the MS data listener: it keeps the MS/MS filters and deselects, disables and
		// blanks the MS ones.
		itsMSMSDataRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{			
				itsMSMSMByZRangeCheckBox.setEnabled(true);
				itsMSMSIntensityCheckBox.setEnabled(true);

				itsMSMByZRangeCheckBox.setSelected(false);
				itsMSMByZRangeCheckBox.setEnabled(false);
				itsMSIntensityCheckBox.setSelected(false);
				itsMSIntensityCheckBox.setEnabled(false);	
			}			
		});

		itsAllMSLevelRadioButton = new JRadioButton(MenuBundle.getValue("ALL_MS_LEVELS_LBL"));
		itsAllMSLevelRadioButton.setMnemonic(KeyEvent.VK_A);
		// setSelected fires no ActionEvent, so none of these listeners run at startup. All four
		// filter boxes therefore keep the enabled state they are created with, which matches the
		// All levels case.
		itsAllMSLevelRadioButton.setSelected(true);

		// Re-enables all four filter boxes but selects none of them. A box cleared by an earlier
		// MS or MS/MS choice stays cleared until the user checks it again.
		itsAllMSLevelRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{			
				itsMSMByZRangeCheckBox.setEnabled(true);
				itsMSIntensityCheckBox.setEnabled(true);

				itsMSMSMByZRangeCheckBox.setEnabled(true);
				itsMSMSIntensityCheckBox.setEnabled(true);
			}			
		});

		// Makes the three level buttons mutually exclusive. The local variable is reused later for
		// the m/z filter group.
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsMSDataRadioButton);
		aButtonGroup.add(itsMSMSDataRadioButton);
		aButtonGroup.add(itsAllMSLevelRadioButton);

		itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME")+":");
		itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_E);
		// Unlike the radio listeners, item listeners also run when setSelected changes a box from
		// code. The source is cast back to JCheckBox to read its current state.
		itsRetentionTimeCheckBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent theItemEvent)
			{
				if(((JCheckBox)theItemEvent.getSource()).isSelected())
				{
					itsRetentionTimeFromFloatField.setEnabled(true);
					itsRetentionTimeFromFloatField.grabFocus();
					itsRetentionTimeToFloatField.setEnabled(true);
					itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
				}
				else
				{
					itsRetentionTimeFromFloatField.setEnabled(false);
					itsRetentionTimeFromFloatField.setText("");
					itsRetentionTimeToFloatField.setEnabled(false);
					itsRetentionTimeToFloatField.setText("");
					// The ignore box is shared with the precursor filter. Example: with both boxes
					// checked, unchecking retention time leaves the ignore box enabled and
					// unchanged because precursor is still selected. Unchecking precursor
					// afterwards disables it and clears its selection.
					if(!itsPrecursorMByZCheckBox.isSelected())
					{
						itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
						itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
					}
				}
			}
		});

		itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("COMPOUND_ID_LBL")+":");
		itsScanNoCheckBox.setMnemonic(KeyEvent.VK_U);
		itsScanNoCheckBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent theItemEvent)
			{
				if(((JCheckBox)theItemEvent.getSource()).isSelected())
				{
					itsScanNoFromIntegerField.setEnabled(true);
					itsScanNoFromIntegerField.grabFocus();
					itsScanNoToIntegerField.setEnabled(true);
				}
				else
				{
					itsScanNoFromIntegerField.setEnabled(false);
					itsScanNoFromIntegerField.setText("");
					itsScanNoToIntegerField.setEnabled(false);
					itsScanNoToIntegerField.setText("");
				}
			}
		});

		itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+":");
		itsPrecursorMByZCheckBox.setMnemonic(KeyEvent.VK_P);
		// Same enable, focus and blank pattern as retention time, with the same shared rule for
		// the ignore box.
		itsPrecursorMByZCheckBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent theItemEvent)
			{
				if(((JCheckBox)theItemEvent.getSource()).isSelected())
				{
					itsPrecursorMByZFromFloatField.setEnabled(true);
					itsPrecursorMByZFromFloatField.grabFocus();
					itsPrecursorMByZToFloatField.setEnabled(true);
					itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
				}
				else
				{
					itsPrecursorMByZFromFloatField.setEnabled(false);
					itsPrecursorMByZFromFloatField.setText("");
					itsPrecursorMByZToFloatField.setEnabled(false);
					itsPrecursorMByZToFloatField.setText("");
					if(!itsRetentionTimeCheckBox.isSelected())
					{
						itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
						itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
					}
				}
			}
		});

		itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_FOR_COMPOUND_CHECK_BOX_LBL"));
		itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
		// Starts disabled because neither retention time nor precursor m/z starts selected.
		itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);

		itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
		itsMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_Z);
		itsMSMByZRangeCheckBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent theItemEvent)
			{
				if(((JCheckBox)theItemEvent.getSource()).isSelected())
				{
					itsMSMByZFromDoubleField.setEnabled(true);
					itsMSMByZFromDoubleField.grabFocus();
					itsMSMByZToDoubleField.setEnabled(true);
				}
				else
				{
					itsMSMByZFromDoubleField.setEnabled(false);
					itsMSMByZFromDoubleField.setText("");
					itsMSMByZToDoubleField.setEnabled(false);
					itsMSMByZToDoubleField.setText("");
				}
			}
		});

		// Uses the same label as the MS m/z range box. Only the titled border of its panel tells
		// the two apart.
		itsMSMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
		itsMSMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_R);
		itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent theItemEvent)
			{
				if(((JCheckBox)theItemEvent.getSource()).isSelected())
				{
					itsMSMSMByZFromDoubleField.setEnabled(true);
					itsMSMSMByZFromDoubleField.grabFocus();
					itsMSMSMByZToDoubleField.setEnabled(true);
				}
				else
				{
					itsMSMSMByZFromDoubleField.setEnabled(false);
					itsMSMSMByZFromDoubleField.setText("");
					itsMSMSMByZToDoubleField.setEnabled(false);
					itsMSMSMByZToDoubleField.setText("");
				}
			}
		});

		itsMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("ABUNDANCE_LBL")+" >=");
		itsMSIntensityCheckBox.setMnemonic(KeyEvent.VK_B);
		// Abundance has a single threshold field, so this listener handles one field instead of a
		// from/to pair.
		itsMSIntensityCheckBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent theItemEvent)
			{
				if(((JCheckBox)theItemEvent.getSource()).isSelected())
				{
					itsMSIntensityDoubleField.setEnabled(true);
					itsMSIntensityDoubleField.grabFocus();
				}
				else
				{
					itsMSIntensityDoubleField.setEnabled(false);
					itsMSIntensityDoubleField.setText("");
				}
			}
		});

		itsMSMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("ABUNDANCE_LBL")+" >=");
		itsMSMSIntensityCheckBox.setMnemonic(KeyEvent.VK_N);
		itsMSMSIntensityCheckBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent theItemEvent)
			{
				if(((JCheckBox)theItemEvent.getSource()).isSelected())
				{
					itsMSMSIntensityDoubleField.setEnabled(true);
					itsMSMSIntensityDoubleField.grabFocus();
				}
				else
				{
					itsMSMSIntensityDoubleField.setEnabled(false);
					itsMSMSIntensityDoubleField.setText("");
				}
			}
		});

		// All numeric fields are created in one try block. An exception is printed and
		// construction carries on.
		try
		{
			itsScanNoFromIntegerField = new IntegerField(0,99999,false);
			itsScanNoFromIntegerField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsScanNoFromIntegerField.setEnabled(false);
			itsScanNoToIntegerField = new IntegerField(0,99999,false);
			itsScanNoToIntegerField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsScanNoToIntegerField.setEnabled(false);

			itsRetentionTimeFromFloatField = new FloatField();
			itsRetentionTimeFromFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsRetentionTimeFromFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsRetentionTimeFromFloatField.setEnabled(false);
			itsRetentionTimeToFloatField = new FloatField();
			itsRetentionTimeToFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsRetentionTimeToFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsRetentionTimeToFloatField.setEnabled(false);

			itsPrecursorMByZFromFloatField = new FloatField();
			itsPrecursorMByZFromFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsPrecursorMByZFromFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsPrecursorMByZFromFloatField.setEnabled(false);
			itsPrecursorMByZToFloatField = new FloatField();
			itsPrecursorMByZToFloatField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsPrecursorMByZToFloatField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsPrecursorMByZToFloatField.setEnabled(false);

			itsMSMByZFromDoubleField = new DoubleField();
			itsMSMByZFromDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsMSMByZFromDoubleField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMSMByZFromDoubleField.setEnabled(false);
			itsMSMByZToDoubleField = new DoubleField();
			itsMSMByZToDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsMSMByZToDoubleField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMSMByZToDoubleField.setEnabled(false);

			itsMSMSMByZFromDoubleField = new DoubleField();
			itsMSMSMByZFromDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsMSMSMByZFromDoubleField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMSMSMByZFromDoubleField.setEnabled(false);
			itsMSMSMByZToDoubleField = new DoubleField();
			itsMSMSMByZToDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsMSMSMByZToDoubleField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMSMSMByZToDoubleField.setEnabled(false);

			itsMSIntensityDoubleField = new DoubleField();
			itsMSIntensityDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsMSIntensityDoubleField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMSIntensityDoubleField.setEnabled(false);

			itsMSMSIntensityDoubleField = new DoubleField();
			itsMSMSIntensityDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
			itsMSMSIntensityDoubleField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMSMSIntensityDoubleField.setEnabled(false);

			// The precision field is left enabled to match the precision radio button selected
			// below. The error tolerance field starts disabled with blank text, and its radio
			// listener restores the default when it is chosen.
			itsPrecursorMZPecisionIntegerField = new IntegerField(4, 0,8, 4, false);
			itsPrecursorMZPecisionIntegerField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsErrorTolearnceDoubleField = new DoubleField(0.001, 0.000,2.000, 0.001, 8);
			itsErrorTolearnceDoubleField.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsErrorTolearnceDoubleField.setEnabled(false);
			itsErrorTolearnceDoubleField.setText("");
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}

		// The label text is trimmed before use, while the tolerance label gets a colon appended.
		itsPrecursorMZPrecisionRadioButton = new JRadioButton(MenuBundle.getValue("M/Z_PRECISION_LABEL").trim());
		itsPrecursorMZPrecisionRadioButton.setMnemonic(KeyEvent.VK_C);
		itsErrorToleranceRadioButton = new JRadioButton(MenuBundle.getValue("ERROR_TOL_PLUS_MIN")+":");
		itsErrorToleranceRadioButton.setMnemonic(KeyEvent.VK_O);

		aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsPrecursorMZPrecisionRadioButton);
		aButtonGroup.add(itsErrorToleranceRadioButton);

		// Like the level buttons, this setSelected fires no ActionEvent. The initial enabled
		// states are therefore set directly on the fields above rather than by the listener.
		itsPrecursorMZPrecisionRadioButton.setSelected(true);

		// Switching to precision enables and focuses its field and refills blank text with the
		// field's default. It disables the tolerance field but leaves that field's text as it was.
		itsPrecursorMZPrecisionRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{			
				itsPrecursorMZPecisionIntegerField.setEnabled(true);
				itsPrecursorMZPecisionIntegerField.grabFocus();
				if (itsPrecursorMZPecisionIntegerField.getText().equals(""))
				{
					itsPrecursorMZPecisionIntegerField.setText(itsPrecursorMZPecisionIntegerField.getDefaultValue() +"");
				}			
				itsErrorTolearnceDoubleField.setEnabled(false);	
			}			
		});	

		// Mirror of the precision listener. Refilling blank text with the default matters because
		// setValues parses this text whenever the precision button is not selected.
		itsErrorToleranceRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{			
				itsErrorTolearnceDoubleField.setEnabled(true);				
				itsErrorTolearnceDoubleField.grabFocus();
				if (itsErrorTolearnceDoubleField.getText().equals(""))
				{
					itsErrorTolearnceDoubleField.setText(itsErrorTolearnceDoubleField.getDefaultValue() +"");
				}		
				itsPrecursorMZPecisionIntegerField.setEnabled(false);
			}			
		});	

	}



	/**
	 * Any action to be performed after Ok or Help buttons are pressed
	 * @param theEvent - ActionEvent
	 */
	protected void actions(ActionEvent theEvent)
	{
		// Checks run in this order: retention time, compound ID, precursor m/z, MS m/z, MS
		// abundance, MS/MS m/z, MS/MS abundance, then the m/z filter. The first failure shows an
		// error box, focuses the offending field and returns, leaving the dialog open.
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			try
			{
				String aValue = "";
				if(itsRetentionTimeCheckBox.isSelected())
				{
					aValue = itsRetentionTimeFromFloatField.getText().trim();
					// Rejects blank text and a lone '.', '+' or '-'. Float.parseFloat throws on
					// each of these.
					if(aValue.length() == 0 || aValue.equals(".") || aValue.equals("+") || aValue.equals("-"))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsRetentionTimeFromFloatField.grabFocus();
						return;
					}
					aValue = itsRetentionTimeToFloatField.getText().trim();
					if(aValue.length() == 0 || aValue.equals(".") || aValue.equals("+") || aValue.equals("-"))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsRetentionTimeToFloatField.grabFocus();
						return;
					}

					// Math.abs turns a negative entry positive, so -2.5 is stored as 2.5.
					itsRetentionTimeFromValue = Math.abs(Float.parseFloat(itsRetentionTimeFromFloatField.getText().trim()));
					itsRetentionTimeToValue = Math.abs(Float.parseFloat(itsRetentionTimeToFloatField.getText().trim()));
					// Swaps the pair without a temporary variable. Example: from 12.0 and to 3.0
					// become from 9.0, then to 12.0, then from 12.0 - 9.0 = 3.0, giving 3.0 to
					// 12.0.
					if(itsRetentionTimeFromValue > itsRetentionTimeToValue)
					{
						itsRetentionTimeFromValue -= itsRetentionTimeToValue;
						itsRetentionTimeToValue += itsRetentionTimeFromValue;
						itsRetentionTimeFromValue = itsRetentionTimeToValue - itsRetentionTimeFromValue;
					}
				}

				if(itsScanNoCheckBox.isSelected())
				{
					// Only blank text is rejected here. The text is parsed with Integer.parseInt
					// below.
					if(itsScanNoFromIntegerField.getText().trim().length() == 0)
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsScanNoFromIntegerField.grabFocus();
						return;
					}
					if(itsScanNoToIntegerField.getText().trim().length() == 0)
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsScanNoToIntegerField.grabFocus();
						return;
					}

					itsScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText());
					itsScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText());
					// Same swap on ints. Example: from 500 and to 20 become 480, then to 500, then
					// from 20.
					if(itsScanNoFromValue > itsScanNoToValue)
					{
						itsScanNoFromValue -= itsScanNoToValue;
						itsScanNoToValue += itsScanNoFromValue;
						itsScanNoFromValue = itsScanNoToValue - itsScanNoFromValue;
					}
				}

				// Precursor m/z follows the retention time rules: sign and point check, absolute
				// value, then ascending order.
				if(itsPrecursorMByZCheckBox.isSelected())
				{
					aValue = itsPrecursorMByZFromFloatField.getText().trim();
					if(aValue.length() == 0 || aValue.equals(".")
							|| aValue.equals("+") || aValue.equals("-"))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsPrecursorMByZFromFloatField.grabFocus();
						return;
					}
					aValue = itsPrecursorMByZToFloatField.getText().trim();
					if(aValue.length() == 0 || aValue.equals(".")
							|| aValue.equals("+") || aValue.equals("-"))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsPrecursorMByZToFloatField.grabFocus();
						return;
					}
					itsPrecursorMByZFromValue = Math.abs(Float.parseFloat(itsPrecursorMByZFromFloatField.getText().trim()));
					itsPrecursorMByZToValue = Math.abs(Float.parseFloat(itsPrecursorMByZToFloatField.getText().trim()));
					if(itsPrecursorMByZFromValue > itsPrecursorMByZToValue)
					{
						itsPrecursorMByZFromValue -= itsPrecursorMByZToValue;
						itsPrecursorMByZToValue += itsPrecursorMByZFromValue;
						itsPrecursorMByZFromValue = itsPrecursorMByZToValue - itsPrecursorMByZFromValue;
					}
				}

				// The m/z range checks only blank text and a lone '.'. No absolute value is taken,
				// so a negative bound is kept as entered before the pair is ordered.
				if(itsMSMByZRangeCheckBox.isSelected())
				{
					aValue = itsMSMByZFromDoubleField.getText().trim();
					if(aValue.length() == 0 || aValue.equals("."))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMSMByZFromDoubleField.grabFocus();
						return;
					}
					aValue = itsMSMByZToDoubleField.getText().trim();
					if(aValue.length() == 0 || aValue.equals("."))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMSMByZToDoubleField.grabFocus();
						return;
					}
					itsMSMByZFromValue = Double.parseDouble(itsMSMByZFromDoubleField.getText().trim());
					itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField.getText().trim());
					if(itsMSMByZFromValue > itsMSMByZToValue)
					{
						itsMSMByZFromValue -= itsMSMByZToValue;
						itsMSMByZToValue += itsMSMByZFromValue;
						itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
					}
				}

				// Abundance text is only checked here. It is parsed later, inside setValues.
				if(itsMSIntensityCheckBox.isSelected())
				{
					aValue = itsMSIntensityDoubleField.getText().trim();
					if(aValue.length() == 0 || aValue.equals("."))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_ABUNDANCE_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMSIntensityDoubleField.grabFocus();
						return;
					}
				}

				if(itsMSMSMByZRangeCheckBox.isSelected())
				{
					aValue = itsMSMSMByZFromDoubleField.getText().trim();
					if(aValue.length() == 0 || aValue.equals("."))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMSMSMByZFromDoubleField.grabFocus();
						return;
					}
					aValue = itsMSMSMByZToDoubleField.getText().trim();
					if(aValue.length() == 0 || aValue.equals("."))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMSMSMByZToDoubleField.grabFocus();
						return;
					}
					itsMSMSMByZFromValue = Double.parseDouble(itsMSMSMByZFromDoubleField.getText().trim());
					itsMSMSMByZToValue = Double.parseDouble(itsMSMSMByZToDoubleField.getText().trim());
					if(itsMSMSMByZFromValue > itsMSMSMByZToValue)
					{
						itsMSMSMByZFromValue -= itsMSMSMByZToValue;
						itsMSMSMByZToValue += itsMSMSMByZFromValue;
						itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
					}
				}

				if(itsMSMSIntensityCheckBox.isSelected())
				{
					aValue = itsMSMSIntensityDoubleField.getText().trim();
					if(aValue.length() == 0 || aValue.equals("."))
					{
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_ABUNDANCE_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMSMSIntensityDoubleField.grabFocus();
						return;
					}
				}

				// Precision is validated only when its text is non-blank. Blank text passes and
				// becomes -1 in setValues.
				if(itsPrecursorMZPrecisionRadioButton.isSelected() && !itsPrecursorMZPecisionIntegerField.getText().equals(""))
				{
					if (!itsPrecursorMZPecisionIntegerField.validateText())
					{
						return;
					}
				}				
				// Error tolerance is validated whenever its button is selected. A false result
				// returns without closing and without building params.
				if(itsErrorToleranceRadioButton.isSelected() && !itsErrorTolearnceDoubleField.validateText())
				{
					return;					
				}

				// Reached only when every selected filter has passed. itsOption is set to 0 just
				// before the dialog is disposed.
				if(setValues())
				{
					itsOption = 0;
					dispose();
				}
			}
			catch(Exception theException)
			{
				// Any exception thrown by the parsing above or in setValues is printed here, and
				// the dialog is not closed.
				theException.printStackTrace();
			}
		}
		else if(theEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
		{
			// Opens the help file for this dialog, named by a FileBundle key, with the owner frame
			// as parent.
			itsHelpDialog = new HelpDialog(itsTopFrame, FileBundle.getValue("AGILENT_CEF_SPECIFY_RANGE_BATCH_MODE_HELP_FILE"));
			itsHelpDialog.showHelp();
		}
	}



	/**
	 * Sets the layout for the dialog
	 */
	protected void setLayout()
	{
		// Panels stack top to bottom: level buttons, compound checks, MS filter, MS/MS filter, m/z
		// filter, then the button row.
		JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
		aMSLevelRadioButtonPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SELECT_COMPOUNDS_FROM_LBL")));
		aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
		aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
		aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);

		
		JPanel aRetentionTimeFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeFromFloatField);
		aRetentionTimeFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeToFloatField);
		JPanel aSNoIntegerFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSNoIntegerFieldsPanel.add(itsScanNoFromIntegerField);
		aSNoIntegerFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		aSNoIntegerFieldsPanel.add(itsScanNoToIntegerField);
		JPanel aPrecursorMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZFromFloatField);
		aPrecursorMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZToFloatField);

		// Three rows by two columns. The order of the add calls puts each check box on the left
		// and its from/to row on the right.
		JPanel aRTimeSNoPreMByZPanel = new JPanel(new GridLayout(3,2));
		aRTimeSNoPreMByZPanel.add(itsRetentionTimeCheckBox);
		aRTimeSNoPreMByZPanel.add(aRetentionTimeFloatFieldsPanel);
		aRTimeSNoPreMByZPanel.add(itsScanNoCheckBox);
		aRTimeSNoPreMByZPanel.add(aSNoIntegerFieldsPanel);
		aRTimeSNoPreMByZPanel.add(itsPrecursorMByZCheckBox);
		aRTimeSNoPreMByZPanel.add(aPrecursorMByZFloatFieldsPanel);
		JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel(new BorderLayout());
		// WEST keeps the ignore box left aligned at its natural width instead of stretched across
		// the panel.
		aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);
		JPanel aCheckScanPanel = new JPanel();
		aCheckScanPanel.setLayout(new BoxLayout(aCheckScanPanel, BoxLayout.Y_AXIS));

		aCheckScanPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_COMPOUNDS_LBL")));
		aCheckScanPanel.add(aRTimeSNoPreMByZPanel);
		aCheckScanPanel.add(aIgnoreRTPrecursorMZChkBxPanel);
		JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
		aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);
		JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);

		// Two by two grid pairing the m/z range box with its bounds row and the abundance box with
		// its threshold field.
		JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2,2));
		aMSDataFilterPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MS_DATA_FILTER_LBL")));		
		aMSDataFilterPanel.add(itsMSMByZRangeCheckBox);
		aMSDataFilterPanel.add(aMSMByZFloatFieldsPanel);
		aMSDataFilterPanel.add(itsMSIntensityCheckBox);
		aMSDataFilterPanel.add(aMSIntensityIntegerFieldPanel);

		JPanel aMSMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZFromDoubleField);
		aMSMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZToDoubleField);
		JPanel aMSMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMSMSIntensityIntegerFieldPanel.add(itsMSMSIntensityDoubleField);
		JPanel aMSMSDataFilterPanel = new JPanel(new GridLayout(2,2));
		aMSMSDataFilterPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MSMS_DATA_FILTER_LBL")));
		aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
		aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
		aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
		aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);

		JPanel aPrecursorMZPrecisionTxtFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPrecursorMZPrecisionTxtFieldPanel.add(itsPrecursorMZPecisionIntegerField);	
		
		JPanel aErrorToleranceTxtFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aErrorToleranceTxtFieldPanel.add(itsErrorTolearnceDoubleField);

		JPanel aMZFilterPanel = new JPanel(new GridLayout(2,2));
		// This border title is a literal string, unlike the other titles, which come from
		// MenuBundle.
		aMZFilterPanel.setBorder(BorderFactory.createTitledBorder("m/z Filter"));
		aMZFilterPanel.add(itsPrecursorMZPrecisionRadioButton);
		aMZFilterPanel.add(aPrecursorMZPrecisionTxtFieldPanel);
		
		aMZFilterPanel.add(itsErrorToleranceRadioButton);
		aMZFilterPanel.add(aErrorToleranceTxtFieldPanel);

		
		
		JPanel aSpecifyRangePanel = new JPanel();
		aSpecifyRangePanel.setLayout(new BoxLayout (aSpecifyRangePanel, BoxLayout.Y_AXIS));
		aSpecifyRangePanel.add(aMSLevelRadioButtonPanel);
		aSpecifyRangePanel.add(aCheckScanPanel);
		aSpecifyRangePanel.add(aMSDataFilterPanel);
		aSpecifyRangePanel.add(aMSMSDataFilterPanel);		
		aSpecifyRangePanel.add(aMZFilterPanel);	

		JPanel aOKButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// These buttons come from the superclass. Their clicks reach actions, which compares the
		// action command with MenuBundle values.
		aOKButtonPanel.add(itsOkBtn);
		aOKButtonPanel.add(itsCancelBtn);
		aOKButtonPanel.add(itsHelpBtn);

		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(aSpecifyRangePanel);
		aMainPanel.add(aOKButtonPanel);

		add(aMainPanel);
	}



	/**
	 * Takes values from the Dialog box and sets to  AgilentCEFSpecifyRangeParams class object 
	 * @return returns true after setting the values
	 */
	private boolean setValues()
	{
		// A new params object is built on every call. The MS level code is 1 for MS data, 2 for
		// MS/MS data and 3 for all levels.
		itsAgilentCEFSpecifyRangeParams = new AgilentCEFSpecifyRangeParams();
		if(itsMSDataRadioButton.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setMSLevelToBeLoaded(1);			
		}
		else if(itsMSMSDataRadioButton.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setMSLevelToBeLoaded(2);
		}
		else
		{
			itsAgilentCEFSpecifyRangeParams.setMSLevelToBeLoaded(3);
		}
		// Each filter writes its flag and cached bounds only when its check box is selected.
		// Unselected filters are left unset on the new object.
		if(itsRetentionTimeCheckBox.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsRetentionTime(true);
			itsAgilentCEFSpecifyRangeParams.setRetentionTimeFromValue(itsRetentionTimeFromValue);
			itsAgilentCEFSpecifyRangeParams.setRetentionTimeToValue(itsRetentionTimeToValue);
		}
		if(itsScanNoCheckBox.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsScanNo(true);
			itsAgilentCEFSpecifyRangeParams.setScanNoFromValue(itsScanNoFromValue);
			itsAgilentCEFSpecifyRangeParams.setScanNoToValue(itsScanNoToValue);
		}
		if(itsPrecursorMByZCheckBox.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsPrecursorMByZ(true);
			itsAgilentCEFSpecifyRangeParams.setPrecursorMByZFromValue(itsPrecursorMByZFromValue);
			itsAgilentCEFSpecifyRangeParams.setPrecursorMByZToValue(itsPrecursorMByZToValue);
		}
		// Written on every call, true or false, and can only be true while retention time or
		// precursor m/z is selected.
		itsAgilentCEFSpecifyRangeParams.setIsIgnoreRTPrecusorMByZ(itsIgnoreRTPrecursorMZCheckBox.isSelected());
		if(itsMSMByZRangeCheckBox.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsMSMByZRange(true);
			itsAgilentCEFSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
			itsAgilentCEFSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
		}
		if(itsMSIntensityCheckBox.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsMSIntensity(true);
			// Parsed directly from the field text, which actions has already checked for blank
			// text and a lone '.'.
			itsAgilentCEFSpecifyRangeParams.setMSIntensityValue(Double.parseDouble(itsMSIntensityDoubleField.getText()));
		}
		if(itsMSMSMByZRangeCheckBox.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsMSMSMByZRange(true);
			itsAgilentCEFSpecifyRangeParams.setMSMSMByZFromValue(itsMSMSMByZFromValue);
			itsAgilentCEFSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
		}
		if(itsMSMSIntensityCheckBox.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsMSMSIntensity(true);
			itsAgilentCEFSpecifyRangeParams.setMSMSIntensityValue(Double.parseDouble(itsMSMSIntensityDoubleField.getText()));
		}
		// In precision mode, blank text is passed as -1 and any other text is parsed as an int.
		// Otherwise the tolerance text is parsed. That text was filled with the default when its
		// button was chosen, and validated in actions.
		if(itsPrecursorMZPrecisionRadioButton.isSelected())
		{
			itsAgilentCEFSpecifyRangeParams.setIsPrecursorMZPrecision(true);	
			if(itsPrecursorMZPecisionIntegerField.getText().equals(""))
			{
				itsAgilentCEFSpecifyRangeParams.setPrecursorMZPrecisionValue(-1);
			}
			else
			{
				itsAgilentCEFSpecifyRangeParams.setPrecursorMZPrecisionValue(Integer.parseInt(itsPrecursorMZPecisionIntegerField.getText()));			
			}		
		}
		else
		{
			itsAgilentCEFSpecifyRangeParams.setIsPrecursorMZPrecision(false);
			itsAgilentCEFSpecifyRangeParams.setErrorToleranceValue(Double.parseDouble(itsErrorTolearnceDoubleField.getText()));			
		}
		// Always returns true. All validation happens in actions before this call.
		return true;
	}



	/**
     *  Returns AgilentCEFSpecifyRangeParams object
     * @return itsAgilentCEFSpecifyRangeParams - AgilentCEFSpecifyRangeParams object
	 */
	public AgilentCEFSpecifyRangeParams getAgilentCEFSpecifyRangeParams() 
	{
		// Null until an OK press passes validation. After that it holds the object built by the
		// latest successful OK.
		return itsAgilentCEFSpecifyRangeParams;
	}	
}

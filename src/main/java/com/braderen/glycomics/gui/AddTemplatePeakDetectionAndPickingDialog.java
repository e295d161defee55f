/*
 * Builds and runs a dialog that collects a template name, an m/z tolerance and a minimum time span
 * for LC-MS peak detection, and writes them into a shared LCMSDataAnalysisParameter. The
 * constructor creates the components, lays them out and, when not adding, fills the fields from
 * that parameter object. Callers then call showDlg and read the result through
 * getLCMSDataAnalysisParameter and getTemplateName. Pressing OK validates the inputs and calls
 * setValues, which copies them into the parameters. The Settings button opens
 * LCMSPeakDetectionSettingsDialog, whose returned parameters and flag change both the OK check and
 * whether setValues applies defaults.
 */
package com.braderen.glycomics.gui;

import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AddTemplatePeakDetectionAndPickingDialog extends PAbstractDlg
{
	/**
	 * In add mode this list is searched for duplicate names; in the other modes its first entry is
	 * shown as the fixed template name, so it must not be empty.
	 */
	private List itsTemplateNameList;
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	/**
	 * Starts as a fresh object when adding and as the analysis parameter's own peak parameters
	 * otherwise; it is replaced by whatever the settings dialog returns.
	 */
	private PeakDetectionAndPickingParameters itsPeakDetectionAndPickingParameters;
	private JLabel itsMzToleranceLabel;
	private JLabel itsMinTimeSpanLabel;
	private JLabel itsTemplateNameLabel;
	private DoubleField itsMzAbsoluteToleranceFieldValue;
	private DoubleField itsMinTimeSpanFieldValue;
	private final int TXT_BOX_WIDTH = 70;
	private final int TXT_BOX_HEIGHT = 20;
	private final int TEMPLATE_CMB_BOX_WIDTH = 120 ;
	private final int NO_OF_DIGITS_ALLOWED = 12;
	private  JButton itsSettingsButton;
	private final double DOUBLE_FIELD_MIN_VALUE = 0.0;
	/**
	 * Stays null until the Settings button has been pressed, and the LOCAL_MINIMA branch of
	 * actions reads it.
	 */
	private LCMSPeakDetectionSettingsDialog itsSettingsDlg;
	private ArrayList  itsArrayComboList ;
	/**
	 * False until a settings dialog has closed and reported its own flag. setValues and the OK
	 * duration check branch on it.
	 */
	private boolean isSettingdlg = false;
	private boolean itsIsEditTemplateAction = false;
	private boolean itsIsAddTemplate = false;
	private StringField itsTemplateNameStringField;
	
	/**
	 * The order matters: the fields must exist before setLayout places them and before
	 * setParameter fills them, and pack runs last so the size reflects the finished layout.
	 */
	public AddTemplatePeakDetectionAndPickingDialog(TopFrame theFrame,List theTemplateNamesList,boolean theIsAddTemplate,boolean theIsEditTemplate,LCMSDataAnalysisParameter theLCMSDataAnalysisParameter,String theTitle)
	{
		super(theFrame);
		itsParentFrame = theFrame;
		setTitle(theTitle);
		itsLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
		if(theIsAddTemplate)
			itsPeakDetectionAndPickingParameters = new PeakDetectionAndPickingParameters();
		else
			itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters();
		itsTemplateNameList = theTemplateNamesList;
		itsIsEditTemplateAction = theIsEditTemplate;
		itsIsAddTemplate = theIsAddTemplate;
		initializeComponents();
		setLayout();
		// In add mode the fields keep their built-in defaults of 0.05 and 0.30.
		if(!theIsAddTemplate)
			setParameter();
		pack();
	}

	@Override
	public void initializeComponents()
	{
		super.initializeComponents();
		try 
		{
			// Shows at least one decimal digit and up to twelve more, so 2 displays as "2.0" and
			// 0.05 as "0.05".
			DecimalFormat aDecimalFormat = new DecimalFormat("#0.0###########");
			
			itsTemplateNameLabel = new JLabel(MenuBundle.getValue("TEMPLATE_NAME").trim());
			itsTemplateNameLabel.setDisplayedMnemonic(KeyEvent.VK_N);
			itsTemplateNameStringField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_ ",1,100);
			itsTemplateNameStringField.setPreferredSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			// When not adding, the name is taken from the list's first entry and disabled, so an
			// edit cannot rename the template.
			if(!itsIsAddTemplate)
			{
				itsTemplateNameStringField.setText((String)itsTemplateNameList.get(0));
				itsTemplateNameStringField.setEnabled(false);
			}
			itsTemplateNameLabel.setLabelFor(itsTemplateNameStringField);
			
			itsMzToleranceLabel = new JLabel(MenuBundle.getValue("MZ_TOLERANCE") + ":");
			itsMzToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
			// Defaults to 0.05 with a floor of 0.0. The time-span field below follows the same
			// pattern with a default of 0.30.
			itsMzAbsoluteToleranceFieldValue = new DoubleField(0.05);
			itsMzAbsoluteToleranceFieldValue.setMinimumValue(DOUBLE_FIELD_MIN_VALUE);
			itsMzAbsoluteToleranceFieldValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMzAbsoluteToleranceFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMzAbsoluteToleranceFieldValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMzToleranceLabel.setLabelFor(itsMzAbsoluteToleranceFieldValue);
			
			itsMinTimeSpanLabel = new JLabel(MenuBundle.getValue("MIN_TIME_SPAN") + ":");
			itsMinTimeSpanLabel.setDisplayedMnemonic(KeyEvent.VK_I);
			itsMinTimeSpanFieldValue = new DoubleField(0.30);
			itsMinTimeSpanFieldValue.setMinimumValue(DOUBLE_FIELD_MIN_VALUE);
			itsMinTimeSpanFieldValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMinTimeSpanFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMinTimeSpanFieldValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMinTimeSpanLabel.setLabelFor(itsMinTimeSpanFieldValue);
			
			itsSettingsButton = new JButton(MenuBundle.getValue("SETTINGS_LABEL")+"...");
			itsSettingsButton.setMnemonic(KeyEvent.VK_S);
			// The command is the bare label without the "..." suffix, because actions() compares
			// it against MenuBundle's SETTINGS_LABEL.
			itsSettingsButton.setActionCommand(MenuBundle.getValue("SETTINGS_LABEL"));
			itsSettingsButton.addActionListener(itsBtnListener);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public int showDlg()
	{
		// For OS code 2 the parent frame's setAction also runs once setVisible returns. In both
		// cases the caller gets itsOption, which actions sets to OK_OPTION only after setValues
		// succeeds.
		if(PApplication.itsOS == 2)
		{
			setVisible(true);
			itsParentFrame.setAction();
		}
		else
			setVisible(true);
		return itsOption;
	}

	public void setLayout()
	{
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane,BoxLayout.Y_AXIS));
		JPanel aFinalPanel = getLCMSDataAnalysisPanel();
		JPanel aMainPanel = new JPanel(new BorderLayout());
		JPanel aSettingsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aButtonPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// OK copies Cancel's sizes so the two buttons come out the same width.
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setMinimumSize(itsCancelBtn.getMinimumSize());
		itsOkBtn.setMaximumSize(itsCancelBtn.getMaximumSize());
        aButtonPnl.add(itsOkBtn);
        aButtonPnl.add(itsCancelBtn);
        aButtonPnl.add(itsHelpBtn);
        aSettingsPanel.add(itsSettingsButton);
        // The OK/Cancel/Help group sits on the right and the Settings button on the left of one
        // row below the template panel.
        aMainPanel.add(aButtonPnl,BorderLayout.EAST);
        aMainPanel.add(aSettingsPanel,BorderLayout.WEST);
        aContentPane.add(aFinalPanel);
        aContentPane.add(aMainPanel);
	}
	
	protected void actions(ActionEvent theActionEvent) 
	{
		// OK runs its checks in a fixed order: empty name, then duplicate name (both only when
		// adding), then m/z tolerance, then minimum time span, then the duration limit. The first
		// failure shows a message, focuses the field and returns with the dialog still open.
		if(theActionEvent.getActionCommand().equals("OK"))
		{
			try 
			{
				if(itsIsAddTemplate)
				{
					if(itsTemplateNameStringField.getText().trim().length() == 0)						{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_TEMPLATE_NAME"),PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						itsTemplateNameStringField.grabFocus();
						return;
					}
					String aTemplateName = itsTemplateNameStringField.getText().trim();
					
					// The check compares the trimmed text with the list entries exactly. For
					// example, with the list holding "A", typing " A " trims to "A" and is
					// rejected.
					if(itsTemplateNameList.contains(aTemplateName))	
					{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("TEMPLATE_NAME_EXISTS"),PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						itsTemplateNameStringField.grabFocus();
						return;
					}
				}
				// A lone "." counts as empty because it is not a number. The field is cleared
				// before focus returns to it.
				if(!(itsMzAbsoluteToleranceFieldValue.getText().trim().equals("")
						|| itsMzAbsoluteToleranceFieldValue.getText().trim().equals(".")))
				{
					if(!(itsMinTimeSpanFieldValue.getText().trim().equals("")
							|| itsMinTimeSpanFieldValue.getText().trim().equals(".")))
					{
						if(isSettingdlg)
					    {
							// Equal values pass; only a maximum below the span is rejected. For
							// example, a maximum peak duration of 1.5 against a minimum time span
							// of 2.0 gives 1.5 < 2.0 and shows the error.
							if(Double.parseDouble(itsSettingsDlg.getMaxPeakDurationValue().getText()) < Double.parseDouble(itsMinTimeSpanFieldValue.getText()))
							{
								JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
								itsMinTimeSpanFieldValue.grabFocus();
								return;
							}
							
					    }
						// without the settings dialog a new template uses the default maximum peak duration of 2.0, an edited one its stored value
						else if((itsIsAddTemplate ? 2.0 : itsPeakDetectionAndPickingParameters.getMaxPeakDuration()) < Double.parseDouble(itsMinTimeSpanFieldValue.getText()))
						{
							JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							itsMinTimeSpanFieldValue.grabFocus();
							return;
						}
						// The dialog closes only when setValues reports success. Otherwise it
						// stays open and itsOption is left as it was.
						if(setValues())
						{
							itsOption = JOptionPane.OK_OPTION;
							dispose();
						}
					}	
					else
					{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_MINIMUM_TIME_SPAN_VALUE"),PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						itsMinTimeSpanFieldValue.setText("");
						itsMinTimeSpanFieldValue.grabFocus();
						return;
					}
				}
				else
				{
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"),PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsMzAbsoluteToleranceFieldValue.setText("");
					itsMzAbsoluteToleranceFieldValue.grabFocus();
					return;
				}
			}
			catch (Exception theException) 
			{
				theException.printStackTrace();
			}
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SETTINGS_LABEL")))
		{
				// Edit mode passes the two trailing flags as true,false, while add and other modes
				// pass false,true.
				if(itsIsEditTemplateAction)
					itsSettingsDlg = new com.braderen.glycomics.gui.LCMSPeakDetectionSettingsDialog(itsParentFrame,MenuBundle.getValue("SETTINGS_LABEL"),FileBundle.getValue("ADD_TEMPLATE_PEAK_DETECTION"),itsLCMSDataAnalysisParameter,true,false);
				else
					itsSettingsDlg = new com.braderen.glycomics.gui.LCMSPeakDetectionSettingsDialog(itsParentFrame,MenuBundle.getValue("SETTINGS_LABEL"),FileBundle.getValue("ADD_TEMPLATE_PEAK_DETECTION"),itsLCMSDataAnalysisParameter,false,true);
				itsSettingsDlg.showDlg();
				// The returned parameters replace the ones held here. From now on isSettingdlg
				// decides whether OK checks against the dialog's maximum duration or against the
				// template's default or stored maximum.
				itsPeakDetectionAndPickingParameters = itsSettingsDlg.getPeakDetectionPickingParameters();
				isSettingdlg = itsSettingsDlg.isSettingdlg();
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOCAL_MINIMA")))
		{
			// Either choice resets the minimum time span to 0.3. The chosen type is stored
			// straight into the analysis parameter's peak parameters rather than into the held
			// itsPeakDetectionAndPickingParameters.
			if(itsSettingsDlg.getDeconvoluteIsomersComboBox().getSelectedItem().equals(MenuBundle.getValue("LOCAL_MINIMA")))
			{
				try {
					itsMinTimeSpanFieldValue.setValue(0.3);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle.getValue("LOCAL_MINIMA"));
			}
			else
			{
				try {
					itsMinTimeSpanFieldValue.setValue(0.3);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle.getValue("SAVITZKY_GOLAY"));
			}
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
		{
			// Opens the help page keyed by the same FileBundle entry that the settings dialog
			// receives.
			String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_PEAK_DETECTION");
    		itsHelpDialog = new HelpDialog(itsParentFrame,aHelpFileName);
    		itsHelpDialog.showHelp();
			
		}
	}

	/**
	 * Loads the stored m/z tolerance and minimum time span into the fields. A value the field
	 * rejects, for instance one below its 0.0 minimum, is printed, and that field keeps its
	 * default.
	 */
	public void setParameter()
	{
		try
		{
			itsMzAbsoluteToleranceFieldValue.setValue(itsLCMSDataAnalysisParameter.getMzTolerance());
			itsMinTimeSpanFieldValue.setValue(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMinTimeSpan());
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
	}
	
	public boolean setValues() 
	{
		try 
		{
			// Defaults are filled in only for a new template whose Settings dialog was never used.
			// Otherwise the values already came from that dialog or from the stored template. The
			// 2.0 maximum duration here matches the 2.0 assumed by the OK check.
			if(!isSettingdlg && itsIsAddTemplate)
			{
				System.out.println("if(!itsIsAddTemplate && !itsIsEditTemplateAction).......................");
				itsPeakDetectionAndPickingParameters.setMassDetector(MenuBundle.getValue("EXACT_MASS"));
				itsPeakDetectionAndPickingParameters.setMassListName("MassListName");
				itsPeakDetectionAndPickingParameters.setNoiseLevel(5);
				itsPeakDetectionAndPickingParameters.setSuffix("chromatograms");
				itsPeakDetectionAndPickingParameters.setMaxPeakDuration(2.0);
				itsPeakDetectionAndPickingParameters.setIsToSmooth(true);
				itsPeakDetectionAndPickingParameters.setMinimumHeight(10000);
				itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersTypeSeleted(true);
				itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersType(MenuBundle.getValue("LOCAL_MINIMA"));
		        // The smoothing width belongs to the analysis parameter, not to the peak
		        // parameters set around it.
		        itsLCMSDataAnalysisParameter.setSmoothFilterWidth(15);
				
		        itsPeakDetectionAndPickingParameters.setIsotopeCharge(3);
				itsPeakDetectionAndPickingParameters.setAdductRetentionAbsoluteValue(true);
				itsPeakDetectionAndPickingParameters.setAdductRetentionTol(0.1);
				itsPeakDetectionAndPickingParameters.setAdductMZToleranceUnit(MenuBundle.getValue("DA"));
				itsPeakDetectionAndPickingParameters.setMinimumHeight_WRT_Base_Peak_Of_XIC(1.0);
				itsPeakDetectionAndPickingParameters.setMaximumFoldDiffOfHighAndLowPeak(5);
				itsPeakDetectionAndPickingParameters.setAdductMZTolerance(0.05);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineChecked(false);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaChecked(false);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineValue(50.0);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaValue(3);
			}
			// In every mode the two field values are written, peak alignment is switched off and
			// the held peak parameters are attached back to the analysis parameter.
			itsPeakDetectionAndPickingParameters.setMinTimeSpan(itsMinTimeSpanFieldValue.getValue());
			itsLCMSDataAnalysisParameter.setMzTolerance(itsMzAbsoluteToleranceFieldValue.getValue());
			itsLCMSDataAnalysisParameter.setIsPeakAlignment(false);
			itsLCMSDataAnalysisParameter.setPeakDetectionAndPickingParameters(itsPeakDetectionAndPickingParameters);
			return true;
		} catch (Exception e) 
		{
			// Returning false keeps the dialog open, because actions disposes only on true.
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * Returns the same object passed to the constructor, updated in place by setValues once OK
	 * succeeds.
	 */
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter()
	{
		return itsLCMSDataAnalysisParameter;
	}
	
	/**
	 * Wraps the template grid in a vertical box.
	 */
	private JPanel getLCMSDataAnalysisPanel()
	 {
		 JPanel aLCMSDataAnalysisPanel = new JPanel();
		 aLCMSDataAnalysisPanel.setLayout(new BoxLayout(aLCMSDataAnalysisPanel,BoxLayout.Y_AXIS));
		 aLCMSDataAnalysisPanel.add(getTemplateNameMZTolerancePanel());
		 return aLCMSDataAnalysisPanel;
	 }
	 
	 /**
	  * The 2x2 grid gets three cells: the name and the m/z tolerance on the first row, the minimum
	  * time span on the second, and the fourth cell left empty.
	  */
	 private JPanel getTemplateNameMZTolerancePanel()
	 {
		 JPanel aTemplateMZPanel = new JPanel();
		 JPanel aTemplateNameMZTolerancePanel = new JPanel(new GridLayout(2,2));
		 aTemplateNameMZTolerancePanel.setBorder(BorderFactory.createTitledBorder("Template"));
		 JPanel aTemplateNameComboPanel = null;
		 JPanel aMZTolerancePanel = null;
		 JPanel aMiniTimeSpanPanel = null;
		 aTemplateNameComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		 aTemplateNameComboPanel.add(itsTemplateNameLabel);
		 aTemplateNameComboPanel.add(Box.createHorizontalStrut(4));
		 aTemplateNameComboPanel.add(itsTemplateNameStringField);
		 
		 aMZTolerancePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		 aMZTolerancePanel.add(Box.createHorizontalStrut(10));
		 aMZTolerancePanel.add(itsMzToleranceLabel);
		 aMZTolerancePanel.add(Box.createHorizontalStrut(47));
		 aMZTolerancePanel.add(itsMzAbsoluteToleranceFieldValue);
		 
		 aMiniTimeSpanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		 aMiniTimeSpanPanel.add(itsMinTimeSpanLabel);
		 aMiniTimeSpanPanel.add(Box.createHorizontalStrut(1));
		 aMiniTimeSpanPanel.add(itsMinTimeSpanFieldValue);
		 
		 aTemplateNameMZTolerancePanel.add(aTemplateNameComboPanel);
		 aTemplateNameMZTolerancePanel.add(aMZTolerancePanel);
		 aTemplateNameMZTolerancePanel.add(aMiniTimeSpanPanel);
		 
		 aTemplateMZPanel.add(aTemplateNameMZTolerancePanel,BorderLayout.CENTER);
		 return aTemplateNameMZTolerancePanel;
	 }
	 
	 /**
	  * In non-add modes this is the list's first entry, because the field was filled from it and
	  * disabled.
	  */
	 public String getTemplateName() 
	 {
			return itsTemplateNameStringField.getText().trim();
	 }
}

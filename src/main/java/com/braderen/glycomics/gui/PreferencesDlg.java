/*
 * Presents a modal preferences dialog for six integer settings and keeps them in the shared static
 * map PApplication.CONFIGURATION_DATA_MAP and a key=value file. On construction, readParam merges
 * the file into the map, and initializeComponents fills one IntegerField per setting from it.
 * setLayout then arranges labels and fields in two columns. In actions, OK copies each field's
 * text back into the map under the same key, rewrites the whole file through writeParam and closes
 * the dialog. Default only resets the fields to the class constants.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PreferencesDlg extends PAbstractDlg
{
	/**
	 * One input field per setting. On OK, each field's current text is what gets stored.
	 */
	private IntegerField itsRelativeIntensityPercentTxtField;
	private IntegerField itsCheckHTPSearchStatusOnStartupTxtField;
	private IntegerField itsDisplayPreviousSearchPerformedTxtField;
	private IntegerField itsReadChargeStateFromWatersLcsProfileTxtField;
	private IntegerField itsUseHTPProfileLimitsTxtField;
	private IntegerField itsOverwriteResultsInCaseOfErrorTxtField;
	
	/**
	 * Values applied only by the Default button. Loading uses different fallbacks: four settings
	 * fall back to 1 when their map entry is missing or blank.
	 */
	private final int RELATIVE_INTENSITY_PERCENT_DEFAULT_VALUE 					= 5;
	private final int CHECK_HTP_SEARCH_STATUS_ON_STARTUP_DEFAULT_VALUE 			= 0;
	private final int DISPLAY_PREVIOUS_SEARCH_PERFORMED_DEFAULT_VALUE 			= 0;
	private final int READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE_DEFAULT_VALUE 	= 0;
	private final int USE_HTP_PROFILE_LIMITS_DEFAULT_VALUE 						= 0;
	private final int OVERWRITE_RESULTS_IN_CASE_OF_ERROR_DEFAULT_VALUE 			= 0;
	
	/**
	 * Each key names the same setting in three places: the configuration map, the config file and
	 * the MenuBundle label lookup in setLayout.
	 */
	private final String RELATIVE_INTENSITY_PERCENT					= "RELATIVE_INTENSITY_PERCENT";
	private final String CHECK_HTP_SEARCH_STATUS_ON_STARTUP			= "CHECK_HTP_SEARCH_STATUS_ON_STARTUP";
	private final String DISPLAY_PREVIOUS_SEARCH_PERFORMED			= "DISPLAY_PREVIOUS_SEARCH_PERFORMED";
	private final String READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE	= "READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE";
	private final String USE_HTP_PROFILE_LIMITS						= "USE_HTP_PROFILE_LIMITS";
	private final String OVERWRITE_RESULTS_IN_CASE_OF_ERROR			= "OVERWRITE_RESULTS_IN_CASE_OF_ERROR";
	
	/**
	 * Resets the fields without saving; it is dispatched to actions through the inherited
	 * itsBtnListener.
	 */
	private JButton itsDefaultBtn;
	
	/**
	 * The order matters: fields and the Default button must exist before setLayout places them,
	 * and pack must come after layout so the size fits the final content.
	 */
	public PreferencesDlg(TopFrame theFrame, String TheTitle) 
	{
		super(theFrame, TheTitle);
		
		initializeComponents();		
		
		// Escape closes the dialog without touching the map or the file, so edits are discarded.
		addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent ke)
				{
					if(ke.getKeyCode()==KeyEvent.VK_ESCAPE)
					{
						dispose();
					}
				}
			});
		
		
		setLayout();
		
		this.pack();
		this.setResizable(false);
	}
	
	/**
	 * Builds the widgets and loads their starting values. A parse failure is only printed, and the
	 * Default button is still created after the try block.
	 */
	public void initializeComponents() 
	{	
		super.initializeComponents();
		
		try
		{
			// Runs first so that values from the config file are already in the map when the
			// fields are filled below.
			readParam();
			
			itsRelativeIntensityPercentTxtField = new IntegerField(5, 0, 100, 5);
			itsCheckHTPSearchStatusOnStartupTxtField = new IntegerField(0, 0, 1, 0);
			itsDisplayPreviousSearchPerformedTxtField = new IntegerField(0, 0, 1, 0);
			itsReadChargeStateFromWatersLcsProfileTxtField = new IntegerField(0, 0, 1, 0);
			itsUseHTPProfileLimitsTxtField = new IntegerField(0, 0, 1, 0);
			itsOverwriteResultsInCaseOfErrorTxtField = new IntegerField(0, 0, 1, 0);
			
			itsRelativeIntensityPercentTxtField.setPreferredSize(new Dimension(55, 22));
			itsCheckHTPSearchStatusOnStartupTxtField.setPreferredSize(new Dimension(55, 22));
			itsDisplayPreviousSearchPerformedTxtField.setPreferredSize(new Dimension(55, 22));
			itsReadChargeStateFromWatersLcsProfileTxtField.setPreferredSize(new Dimension(55, 22));
			itsUseHTPProfileLimitsTxtField.setPreferredSize(new Dimension(55, 22));
			itsOverwriteResultsInCaseOfErrorTxtField.setPreferredSize(new Dimension(55, 22));
			
			itsRelativeIntensityPercentTxtField.validateOnFocusLost(true);
			itsCheckHTPSearchStatusOnStartupTxtField.validateOnFocusLost( true);
			itsDisplayPreviousSearchPerformedTxtField.validateOnFocusLost(true);
			itsReadChargeStateFromWatersLcsProfileTxtField.validateOnFocusLost( true);
			itsUseHTPProfileLimitsTxtField.validateOnFocusLost(true);
			itsOverwriteResultsInCaseOfErrorTxtField.validateOnFocusLost( true);
			
			// If the map is null or empty, this whole block is skipped and every field keeps the
			// value it was constructed with.
			if(PApplication.CONFIGURATION_DATA_MAP != null && !PApplication.CONFIGURATION_DATA_MAP.isEmpty())
			{
				// For example, a map entry "12" sets the field to 12. This key has no else branch,
				// so a missing or blank entry leaves the constructor value.
				if(PApplication.CONFIGURATION_DATA_MAP.get(RELATIVE_INTENSITY_PERCENT)!=null
						&& !PApplication.CONFIGURATION_DATA_MAP.get(RELATIVE_INTENSITY_PERCENT).equals(""))
				{	
					int aValue = Integer.parseInt(PApplication.CONFIGURATION_DATA_MAP.get(RELATIVE_INTENSITY_PERCENT).toString());
					itsRelativeIntensityPercentTxtField.setValue(aValue);
				}
				
				if(PApplication.CONFIGURATION_DATA_MAP.get(CHECK_HTP_SEARCH_STATUS_ON_STARTUP)!=null
						&& !PApplication.CONFIGURATION_DATA_MAP.get(CHECK_HTP_SEARCH_STATUS_ON_STARTUP).equals(""))
				{	
					int aValue = Integer.parseInt(PApplication.CONFIGURATION_DATA_MAP.get(CHECK_HTP_SEARCH_STATUS_ON_STARTUP).toString());
					itsCheckHTPSearchStatusOnStartupTxtField.setValue(aValue);
				}
				else
					itsCheckHTPSearchStatusOnStartupTxtField.setValue(1);
				
				if(PApplication.CONFIGURATION_DATA_MAP.get(DISPLAY_PREVIOUS_SEARCH_PERFORMED)!=null
						&& !PApplication.CONFIGURATION_DATA_MAP.get(DISPLAY_PREVIOUS_SEARCH_PERFORMED).equals(""))
				{
					int aValue = Integer.parseInt(PApplication.CONFIGURATION_DATA_MAP.get(DISPLAY_PREVIOUS_SEARCH_PERFORMED).toString());
					itsDisplayPreviousSearchPerformedTxtField.setValue(aValue);
				}
				else
					itsDisplayPreviousSearchPerformedTxtField.setValue(1);
				
				// Like the relative intensity, this key has no fallback, so absence keeps the
				// constructor value.
				if(PApplication.CONFIGURATION_DATA_MAP.get(READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE)!=null
						&& !PApplication.CONFIGURATION_DATA_MAP.get(READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE).equals(""))
				{
					int aValue = Integer.parseInt(PApplication.CONFIGURATION_DATA_MAP.get(READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE).toString());
					itsReadChargeStateFromWatersLcsProfileTxtField.setValue(aValue);
				}
				
				if(PApplication.CONFIGURATION_DATA_MAP.get(USE_HTP_PROFILE_LIMITS)!=null
					&& !PApplication.CONFIGURATION_DATA_MAP.get(USE_HTP_PROFILE_LIMITS).equals(""))
				{	
					int aValue = Integer.parseInt(PApplication.CONFIGURATION_DATA_MAP.get(USE_HTP_PROFILE_LIMITS).toString());
					itsUseHTPProfileLimitsTxtField.setValue(aValue);
				}
				else
					itsUseHTPProfileLimitsTxtField.setValue(1);
				
				if(PApplication.CONFIGURATION_DATA_MAP.get(OVERWRITE_RESULTS_IN_CASE_OF_ERROR)!=null
						&& !PApplication.CONFIGURATION_DATA_MAP.get(OVERWRITE_RESULTS_IN_CASE_OF_ERROR).equals(""))
				{
					int aValue = Integer.parseInt(PApplication.CONFIGURATION_DATA_MAP.get(OVERWRITE_RESULTS_IN_CASE_OF_ERROR).toString());
					itsOverwriteResultsInCaseOfErrorTxtField.setValue(aValue);
				}
				else
					itsOverwriteResultsInCaseOfErrorTxtField.setValue(1);
			}
		}
		catch(Exception theException)
		{
			// A non-numeric entry such as "abc" makes parseInt throw here. Every field after that
			// one then keeps its constructor value.
			theException.printStackTrace();
		}
		
		// Created outside the try so that setLayout and actions never see a null button.
		itsDefaultBtn = new JButton("Default");
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
	}
		
	/**
	 * Each row is split into a left-aligned label panel in the first column and a right-aligned
	 * field panel in the second. Adding them in the same order in both columns keeps each label
	 * next to its field.
	 */
	protected void setLayout()
	{
		Container aContentPane = getContentPane();
		JPanel aMainpanel = new JPanel();
		
		aMainpanel.setLayout(new BoxLayout(aMainpanel, BoxLayout.X_AXIS));
		aMainpanel.setBorder(BorderFactory.createEtchedBorder());
		
		JPanel aFirstColPanel = new JPanel();
		aFirstColPanel.setLayout(new BoxLayout(aFirstColPanel, BoxLayout.Y_AXIS));
		
		JPanel aSecondColPanel = new JPanel();
		aSecondColPanel.setLayout(new BoxLayout(aSecondColPanel, BoxLayout.Y_AXIS));
		
		JLabel aLabel = null;
		JPanel aPanel = null;
		
		// Rows appear in this order, not the order of the field declarations; label text is looked
		// up in MenuBundle by the setting's key.
		aLabel = new JLabel(MenuBundle.getValue("CHECK_HTP_SEARCH_STATUS_ON_STARTUP"));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(aLabel);
		aFirstColPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsCheckHTPSearchStatusOnStartupTxtField);
		aSecondColPanel.add(aPanel);
		
		aLabel = new JLabel(MenuBundle.getValue("DISPLAY_PREVIOUS_SEARCH_PERFORMED"));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(aLabel);
		aFirstColPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsDisplayPreviousSearchPerformedTxtField);
		aSecondColPanel.add(aPanel);
		
		aLabel = new JLabel(MenuBundle.getValue("READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE"));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(aLabel);
		aFirstColPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsReadChargeStateFromWatersLcsProfileTxtField);
		aSecondColPanel.add(aPanel);
		
		aLabel = new JLabel(MenuBundle.getValue("RELATIVE_INTENSITY_PERCENT"));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(aLabel);
		aFirstColPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsRelativeIntensityPercentTxtField);
		aSecondColPanel.add(aPanel);
		
		aLabel = new JLabel(MenuBundle.getValue("USE_HTP_PROFILE_LIMITS"));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(aLabel);
		aFirstColPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsUseHTPProfileLimitsTxtField);
		aSecondColPanel.add(aPanel);
		
		aLabel = new JLabel(MenuBundle.getValue("OVERWRITE_RESULTS_IN_CASE_OF_ERROR"));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(aLabel);
		aFirstColPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsOverwriteResultsInCaseOfErrorTxtField);
		aSecondColPanel.add(aPanel);
		
		aMainpanel.add(aFirstColPanel);
		aMainpanel.add(aSecondColPanel);
		
		// Default button on the left, OK/Cancel on the right
		JPanel aLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLeftPanel.add(itsDefaultBtn);
		
		JPanel aRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aRightPanel.add(itsOkBtn);
		aRightPanel.add(itsCancelBtn);
		
		JPanel aBottomPanel = new JPanel();
		aBottomPanel.setLayout(new BorderLayout());
		aBottomPanel.add(aLeftPanel, BorderLayout.WEST);
		aBottomPanel.add(aRightPanel, BorderLayout.EAST);
		
		aContentPane.add(aMainpanel, BorderLayout.CENTER);
		aContentPane.add(aBottomPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Only OK and Default are handled here; any other source falls through both checks and does
	 * nothing in this method.
	 */
	protected void actions(ActionEvent theEvent)
	{
		if(theEvent.getSource().equals(itsOkBtn))
		{
			// Stores the raw field text, not a parsed int. initializeComponents parses it again
			// with parseInt on the next opening.
			PApplication.CONFIGURATION_DATA_MAP.put(RELATIVE_INTENSITY_PERCENT, itsRelativeIntensityPercentTxtField.getText());
			PApplication.CONFIGURATION_DATA_MAP.put(CHECK_HTP_SEARCH_STATUS_ON_STARTUP, itsCheckHTPSearchStatusOnStartupTxtField.getText());
			PApplication.CONFIGURATION_DATA_MAP.put(DISPLAY_PREVIOUS_SEARCH_PERFORMED, itsDisplayPreviousSearchPerformedTxtField.getText());
			PApplication.CONFIGURATION_DATA_MAP.put(READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE, itsReadChargeStateFromWatersLcsProfileTxtField.getText());
			PApplication.CONFIGURATION_DATA_MAP.put(USE_HTP_PROFILE_LIMITS, itsUseHTPProfileLimitsTxtField.getText());
			PApplication.CONFIGURATION_DATA_MAP.put(OVERWRITE_RESULTS_IN_CASE_OF_ERROR, itsOverwriteResultsInCaseOfErrorTxtField.getText());
			// Saves every map entry, including keys this dialog never shows, before the dialog is
			// disposed.
			writeParam();
			dispose();
		}
		// Changes only what is displayed. Nothing reaches the map or the file unless OK is pressed
		// afterwards.
		if(theEvent.getSource().equals(itsDefaultBtn))
		{
			try
			{
				itsRelativeIntensityPercentTxtField.setValue(RELATIVE_INTENSITY_PERCENT_DEFAULT_VALUE);
				itsCheckHTPSearchStatusOnStartupTxtField.setValue(CHECK_HTP_SEARCH_STATUS_ON_STARTUP_DEFAULT_VALUE);
				itsDisplayPreviousSearchPerformedTxtField.setValue(DISPLAY_PREVIOUS_SEARCH_PERFORMED_DEFAULT_VALUE);
				itsReadChargeStateFromWatersLcsProfileTxtField.setValue(READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE_DEFAULT_VALUE);
				itsUseHTPProfileLimitsTxtField.setValue(USE_HTP_PROFILE_LIMITS_DEFAULT_VALUE);
				itsOverwriteResultsInCaseOfErrorTxtField.setValue(OVERWRITE_RESULTS_IN_CASE_OF_ERROR_DEFAULT_VALUE);
			}
			catch(Exception theException)
			{
				theException.printStackTrace();
			}
		}
	}
	
	/**
	 * Loads the key=value lines of the config file into the configuration map.
	 */
	private void readParam()
	{
		// The path is working directory, separator, DATA_FILES_FOLDER, separator, then
		// CNF_FILES_PATH. writeParam builds the same path, so both methods use one file.
		String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator");
		File aFile = new File(aFilePath + FileBundle.getValue("CNF_FILES_PATH"));
		
		FileReader aFR = null;
		BufferedReader aBR = null;
		String aNextLine = null;
		try
		{
			// When the file does not exist, the map is left as it was and no error is raised.
			if(aFile.exists())
			{
				aFR = new FileReader(aFile);
				aBR = new BufferedReader(aFR);
				StringTokenizer aStrTokenizer = null;
				while((aNextLine = aBR.readLine()) != null)
				{
					// Splits on '=' and skips empty tokens. "A=5" gives A→5; "A=" gives A→"";
					// "A=b=c" gives A→b and then c→"".
					aStrTokenizer = new StringTokenizer(aNextLine, "=");
					while(aStrTokenizer.hasMoreTokens())
					{
						String aTKey = aStrTokenizer.nextToken();
						// A key with no following token gets an empty value. initializeComponents
						// treats an empty value the same as a missing one.
						String aTValue = "";
						if(aStrTokenizer.hasMoreTokens())
						{
							aTValue = aStrTokenizer.nextToken();
						}
						if(aTKey != null && aTValue != null)
						{
							// Keys and values are trimmed, so " A = 5 " stores A→5. A key repeated
							// later in the file overwrites the earlier value.
							PApplication.CONFIGURATION_DATA_MAP.put(aTKey.trim(), aTValue.trim());
						}
					}
				}
				aFR.close();
				aBR.close();
			}
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
	}
	
	/**
	 * Rewrites the config file with the entries of the configuration map.
	 */
	private void writeParam()
	{
		String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator");
		File aFile = new File(aFilePath + FileBundle.getValue("CNF_FILES_PATH"));
		
		FileWriter aFW = null;
		BufferedWriter aBW = null;
		// The old file is removed and then recreated, so the file ends up holding exactly the
		// current map entries.
		if(aFile.exists())
		{
			aFile.delete();
		}
		try
		{
			aFW = new FileWriter(aFile);
			aBW = new BufferedWriter(aFW);
			// Lines are written in whatever order the map's key set iterates.
			Iterator aIterator = PApplication.CONFIGURATION_DATA_MAP.keySet().iterator();
			while(aIterator.hasNext())
			{
				String aKey = (String)aIterator.next();
				// One line per key in the key=value form that readParam parses. A null value would
				// be written as the text "null" by string concatenation.
				aBW.write(aKey + "=" + PApplication.CONFIGURATION_DATA_MAP.get(aKey) + "\n");
			}
			aFW.flush();
			aBW.flush();
			aFW.close();
			aBW.close();
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
	}
	
}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This dialog class provides the various options like exporting file type,
 *  Item to export etc.. and saves the exported file to the location
 * 
 */

public class GalmetiaQuantitationGenerateReportDlg extends PAbstractDlg 
{
	/** It contains the galmetia view columns for parameters */
	private static GalmetiaQuantitationGalmetiaViewColumnsParam itsGalmetiaQuantitationGalmetiaViewColumnsParam;
	
	/** File object to hold the selected report file */
	private File itsSelFile;
	
	/** File extension */
	private String itsFileExtension = "";
	
	/** Check box for Galmetia ID */
	private JCheckBox itsGalmetiaIDCheckBox;
	
	/** Check box for Composition check box */
	private JCheckBox itsCompositionCheckBox;
	
	/** Check box for Mass check box */
	private JCheckBox itsGlyMassCheckBox;
	
	/** Check box for Avg RT */
	private JCheckBox itsAvgRTCheckBox;
	
	/** Check box of  m/z*/
	private JCheckBox itsMByZCheckBox;
	
	/** Check box for Adduct */
	private JCheckBox itsAdductCheckBox;
	
	/** Check box for  GSC */
	private JCheckBox itsGSCCheckBox;
	
	/** Check box for Average Score  */
	private JCheckBox itsAvgScoreCheckBox;
	
	/** Check box for Reporter Ion Intensity */
	private JCheckBox itsRprtrIonIntensityCheckBox;
	
	/** Check box for Ratio check box */
	private JCheckBox itsRatioCheckBox;
	
	/** Check box for Log check box */
	private JCheckBox itsLogCheckBox;

	/** It contains the columns that can be used for sorting */
	private String[] itsSortOptionsArr;

	/** Button for Select All Button */
	private JButton itsSelectAllBtn;
	
	/** Button for Clear Button */
	private JButton itsClearAllBtn;
	
	/** Button to Browse given location */
	private JButton itsBrowseBtn;
	
	/** Text box for Selection of File chooser */
	private JTextField itsFileChooserTextField;
	
	/** Combo box for File Extension Type(.XLS & .CSV) */
	private PComboBox itsFileExtensionComboBox;
	
	/** Combo box for Primary Sort */
	private PComboBox itsPrimarySortComboBox;
	
	/** Combo box for Secondary Sort */
	private PComboBox itsSecondarySortComboBox;
	
	/** Combo box for Sort Order  (Ascending/Descending)*/
	private PComboBox itsSortOrderComboBox;

	
	/**
	 * This constructor contains the galmetia view columns for parameters
	 * @param theFrame parent frame
	 * @param theGalmetiaQuantitationGalmetiaViewColumnsParam Store values of the check boxes and sorting orders
	 */
	public GalmetiaQuantitationGenerateReportDlg(TopFrame theFrame,
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam) 
	{
		super(theFrame, MenuBundle.getValue("GENERATE_REPORT_DLG_TITLE"));
		itsParentFrame = theFrame;
		// The param object is kept in a static field, so the latest dialog replaces it for every
		// caller of the static getter. setValues writes into this same object, not a copy.
		itsGalmetiaQuantitationGalmetiaViewColumnsParam = theGalmetiaQuantitationGalmetiaViewColumnsParam;
		itsSelFile = new File(getHomeDir());
		// Excel is the starting type, matching the first entry of the file type combo and the
		// default path built in setParameters.
		itsFileExtension = MenuBundle.getValue("XLS_EXTENSION");
		initializeComponents();
		setLayout();
		// Parameters are applied after the components and layout exist, because setParameters
		// writes straight into the check boxes, text field and combo.
		setParameters(itsGalmetiaQuantitationGalmetiaViewColumnsParam);
		this.pack();
	}

	/**
	 * Method to initialize various components 
	 */
	@Override
	protected void initializeComponents()
	{
		super.initializeComponents();
		itsGalmetiaIDCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_ID"));
		itsGalmetiaIDCheckBox.setSelected(true);
		// The Galmetia ID column is always exported, so it cannot be deselected.
		itsGalmetiaIDCheckBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent theArg0) 
			{
				// Any attempt to uncheck Galmetia ID is undone at once, so that column always stays
				// selected. Select All and Clear All leave this box untouched for the same reason.
				if(!itsGalmetiaIDCheckBox.isSelected())
					itsGalmetiaIDCheckBox.setSelected(true);
			}
		});
		
		itsAvgRTCheckBox = new JCheckBox(MenuBundle.getValue("AVG_RT"));
		itsAvgRTCheckBox.setMnemonic(KeyEvent.VK_R);

		itsMByZCheckBox = new JCheckBox(MenuBundle.getValue("M_BY_Z"));
		itsMByZCheckBox.setMnemonic(KeyEvent.VK_Z);

		itsAdductCheckBox = new JCheckBox(MenuBundle.getValue("ADDUCT_LBL"));
		itsAdductCheckBox.setMnemonic(KeyEvent.VK_D);
		
		itsCompositionCheckBox = new JCheckBox(MenuBundle.getValue("COMPOSITION"));
		itsCompositionCheckBox.setMnemonic(KeyEvent.VK_P);

		itsGlyMassCheckBox = new JCheckBox(MenuBundle.getValue("GLY_MASS"));
		itsGlyMassCheckBox.setMnemonic(KeyEvent.VK_M);

		itsGSCCheckBox = new JCheckBox(MenuBundle.getValue("GLY_SCORE_COUNT"));
		itsGSCCheckBox.setMnemonic(KeyEvent.VK_G);
		
		itsAvgScoreCheckBox = new JCheckBox(MenuBundle.getValue("AVG_SCORE"));
		itsAvgScoreCheckBox.setMnemonic(KeyEvent.VK_V);

		// The reporter ion box takes its text from the active frame's galmetia view header. The
		// dialog therefore needs that frame and panel to exist when it is built.
		String aHeaderTitle = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getReporterIonIntensityHeaderTitle();
		itsRprtrIonIntensityCheckBox = new JCheckBox(aHeaderTitle);
		itsRprtrIonIntensityCheckBox.setMnemonic(KeyEvent.VK_I);
		
		itsRatioCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_2"));
		itsRatioCheckBox.setMnemonic(KeyEvent.VK_T);

		itsLogCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_3"));
		itsLogCheckBox.setMnemonic(KeyEvent.VK_L);

		itsSelectAllBtn = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
		itsSelectAllBtn.setMnemonic(KeyEvent.VK_S);
		itsSelectAllBtn.addActionListener(itsBtnListener);
		itsSelectAllBtn.setDefaultCapable(false);

		itsClearAllBtn = new JButton(MenuBundle.getValue("CLEAR_ALL_LBL"));
		itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
		itsClearAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.setDefaultCapable(false);

		itsBrowseBtn = new JButton(MenuBundle.getValue("BROWSE_BTN"));
		itsBrowseBtn.setMnemonic(KeyEvent.VK_W);
		itsBrowseBtn.addActionListener(itsBtnListener);
		itsBrowseBtn.grabFocus();
		itsBrowseBtn.setFocusPainted(true);
		itsBrowseBtn.setDefaultCapable(false);

		itsFileChooserTextField = new JTextField();
		itsFileChooserTextField.setDisabledTextColor(Color.black);
		// The path box is disabled so the path only changes through Browse, the file type combo,
		// or the stored parameters. The black disabled text colour keeps it readable.
		itsFileChooserTextField.disable();
		itsFileChooserTextField.setPreferredSize(new Dimension(380,20));

		String[] aFileExtensionArray = {MenuBundle.getValue("MS_EXCEL"), MenuBundle.getValue("CSV")};
		itsFileExtensionComboBox = new PComboBox(aFileExtensionArray);
		itsFileExtensionComboBox.addActionListener(itsBtnListener);

		// These are the elements of Primary Sort ComboBox.	(Avg. RT, M/Z, Adduct, Galmetia Mass, GSC, Avg Score.)
		itsSortOptionsArr = new String[]{MenuBundle.getValue("AVG_RT"),MenuBundle.getValue("M_BY_Z"),MenuBundle.getValue("ADDUCT_LBL"),
				MenuBundle.getValue("GLY_MASS"),MenuBundle.getValue("GLY_SCORE_COUNT"),MenuBundle.getValue("AVG_SCORE")};

		itsPrimarySortComboBox = new PComboBox(itsSortOptionsArr);
		itsPrimarySortComboBox.addActionListener(itsBtnListener);
		itsPrimarySortComboBox.setPreferredSize(new Dimension(110,20));
		
		itsSecondarySortComboBox = new PComboBox();
		itsSecondarySortComboBox.setPreferredSize(new Dimension(110,20));
		// Selecting index 0 only after the secondary combo exists fires the primary listener. That
		// fills the secondary list for the first time; doing it earlier would reach a null
		// secondary combo.
		itsPrimarySortComboBox.setSelectedIndex(0);

		String[] aSortOrderElements = {MenuBundle.getValue("ASCENDING_LBL"),MenuBundle.getValue("DESCENDING_LBL")};
		itsSortOrderComboBox = new PComboBox(aSortOrderElements);
		itsSortOrderComboBox.setPreferredSize(new Dimension(110,20));
	}

	/**
	 * Method to perform actions on various buttons
	 */
	protected void actions(ActionEvent theEvent)
	{
		if(theEvent.getSource().equals(itsSelectAllBtn)) // action for the Select All Button.
		{
			itsAvgRTCheckBox.setSelected(true);
			itsMByZCheckBox.setSelected(true);
			itsAdductCheckBox.setSelected(true);
			itsCompositionCheckBox.setSelected(true);
			itsGlyMassCheckBox.setSelected(true);
			itsGSCCheckBox.setSelected(true);
			itsAvgScoreCheckBox.setSelected(true);
			itsRprtrIonIntensityCheckBox.setSelected(true);
			itsRatioCheckBox.setSelected(true);
			itsLogCheckBox.setSelected(true);
		}
		
		if(theEvent.getSource().equals(itsClearAllBtn)) // action for the Clear Button.
		{
			itsAvgRTCheckBox.setSelected(false);
			itsMByZCheckBox.setSelected(false);
			itsAdductCheckBox.setSelected(false);
			itsCompositionCheckBox.setSelected(false);
			itsGlyMassCheckBox.setSelected(false);
			itsGSCCheckBox.setSelected(false);
			itsAvgScoreCheckBox.setSelected(false);
			itsRprtrIonIntensityCheckBox.setSelected(false);
			itsRatioCheckBox.setSelected(false);
			itsLogCheckBox.setSelected(false);
		}
		
		// action for the Primary Sort Combo Box.														
		if(theEvent.getSource().equals(itsPrimarySortComboBox))				
		{
			// The secondary list is rebuilt on every primary change from "None" plus every sort
			// option except the one now primary. For example, with six options and Avg RT primary,
			// it holds None and the other five. This stops the same column being chosen for both
			// keys.
			itsSecondarySortComboBox.removeAllItems();
			itsSecondarySortComboBox.addItem(MenuBundle.getValue("NONE_LBL"));
			for(int i=0; i<itsSortOptionsArr.length; i++)
			{
				if(!itsSortOptionsArr[i].equalsIgnoreCase(itsPrimarySortComboBox.getSelectedItem().toString()))
				{
					itsSecondarySortComboBox.addItem(itsSortOptionsArr[i]);	
				}
			}
			itsSecondarySortComboBox.revalidate();
		}
		
		// action for File Extension Type.
		if(theEvent.getSource().equals(itsFileExtensionComboBox)) // action for Ms Excel/Csv
		{
			if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("MS_EXCEL")))
			{
				itsFileExtension = MenuBundle.getValue("XLS_EXTENSION");
			}
			else if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("CSV")))
			{
				itsFileExtension = MenuBundle.getValue("DOT_CSV");
			}
			// Swaps only the text from the last "." onward, so a path with no "." makes substring
			// throw here. The swap is a plain replace of every occurrence, not just the ending: if
			// the old extension text also occurs inside a folder name, that part of the path
			// changes too.
			String aFileChooserOldExtension = itsFileChooserTextField.getText().substring(itsFileChooserTextField.getText().lastIndexOf("."));
			itsFileChooserTextField.setText(itsFileChooserTextField.getText().replace(aFileChooserOldExtension,itsFileExtension));
		}
		
		// Action for Browse Button	
		if(theEvent.getSource().equals(itsBrowseBtn))  
		{
				browseFile();
		}
		
		if(theEvent.getSource().equals(itsOkBtn))			// action for the OK Button
		{
			File aReportFile = new File(itsFileChooserTextField.getText());
			// An existing file is only overwritten after the user confirms. Any answer but Yes
			// leaves the dialog open with nothing stored.
			if(aReportFile.exists()) // if the file already exists then ask before overwriting it.
			{			
				int aOption = JOptionPane.showConfirmDialog(itsParentFrame,MSGBundle.getValue("FILE_EXISTS"), PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
				if(aOption != JOptionPane.YES_OPTION)
					return;
			}
			// The dialog closes with OK only when every value was stored. If storing fails, it
			// stays open and itsOption keeps its prior value.
			if(setValues())	// to set values
			{
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		}			
	}
	
	/** This method sets up the graphic layout for the dialog. */
	protected void setLayout()  
	{
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BorderLayout());

		JPanel aMainPanel = createMainPanel();
		JPanel aBtnPanel  = createBtnPanel();

		aContentPane.add(aMainPanel, BorderLayout.CENTER);	// add main option panel.
		aContentPane.add(aBtnPanel,	 BorderLayout.SOUTH);	// add Ok & Cancel Button Panel.
	}
	
	/**This method creates the main panel for the dialog.*/
	private JPanel createMainPanel() 
	{
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));

		JPanel aGalmetiaOptionPanel = createGalmetiaOptionPanel();
		JPanel aSortingOptionPanel = createSortingOptionPanel();
		JPanel aOutputOptionPanel = createOutputOptionPanel();

		aMainPanel.add(aGalmetiaOptionPanel);
		aMainPanel.add(aSortingOptionPanel);
		aMainPanel.add(aOutputOptionPanel);

		return aMainPanel;
	}
	
	/**This method creates Galmetia Option panel to show various check boxes.
	 *@return A panel with the galmetia options panel.
	 */
	private JPanel createGalmetiaOptionPanel()
	{
		JPanel aGalmetiaOptionPanel = new JPanel();
		aGalmetiaOptionPanel.setLayout(new BorderLayout());

		aGalmetiaOptionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("EXPORT_DLG_GALMETIA_BORDER")));
		
		JPanel aGalmetiaInfoPanel = new JPanel(new GridLayout(4,3));

		aGalmetiaInfoPanel.add(itsGalmetiaIDCheckBox);
		aGalmetiaInfoPanel.add(itsAvgRTCheckBox);				
		aGalmetiaInfoPanel.add(itsMByZCheckBox);	
		aGalmetiaInfoPanel.add(itsAdductCheckBox);		
		aGalmetiaInfoPanel.add(itsCompositionCheckBox);			
		aGalmetiaInfoPanel.add(itsGlyMassCheckBox);
		aGalmetiaInfoPanel.add(itsGSCCheckBox);
		aGalmetiaInfoPanel.add(itsAvgScoreCheckBox);
		aGalmetiaInfoPanel.add(itsRprtrIonIntensityCheckBox);
		aGalmetiaInfoPanel.add(itsRatioCheckBox);
		aGalmetiaInfoPanel.add(itsLogCheckBox);
		
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		aBtnPanel.add(itsSelectAllBtn);
		aBtnPanel.add(itsClearAllBtn);

		aGalmetiaOptionPanel.add(aGalmetiaInfoPanel, BorderLayout.CENTER);
		aGalmetiaOptionPanel.add(aBtnPanel, BorderLayout.SOUTH);
		
		return aGalmetiaOptionPanel;
	}
	
	/**This method creates Sorting Option panel to to select the sorting options from the ComboBox .
	 * @return A panel with the Sorting Option panel.
	 */
	private JPanel createSortingOptionPanel() 
	{
		JPanel aSortingOptionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JLabel aPrimarySortLabel = new JLabel(MenuBundle.getValue("GPQC_EXPORT_DLG_SORT_BY_LBL"));
		aPrimarySortLabel.setLabelFor(itsPrimarySortComboBox);
		aPrimarySortLabel.setDisplayedMnemonic(KeyEvent.VK_B);

		JLabel aSecondarySortLabel = new JLabel(MenuBundle.getValue("GPQC_EXPORT_DLG_THEN_BY_LBL"));
		aSecondarySortLabel.setLabelFor(itsSecondarySortComboBox);
		aSecondarySortLabel.setDisplayedMnemonic(KeyEvent.VK_E);

		JLabel aSortOrderLabel = new JLabel(MenuBundle.getValue("GPQC_EXPORT_DLG_ORDER_LBL"));
		aSortOrderLabel.setLabelFor(itsSortOrderComboBox);
		aSortOrderLabel.setDisplayedMnemonic(KeyEvent.VK_O);

		aSortingOptionPanel.add(aPrimarySortLabel);
		aSortingOptionPanel.add(Box.createHorizontalStrut(1));
		aSortingOptionPanel.add(itsPrimarySortComboBox);
		aSortingOptionPanel.add(Box.createHorizontalStrut(30));
		aSortingOptionPanel.add(aSecondarySortLabel);
		aSortingOptionPanel.add(Box.createHorizontalStrut(1));
		aSortingOptionPanel.add(itsSecondarySortComboBox);
		aSortingOptionPanel.add(Box.createHorizontalStrut(30));
		aSortingOptionPanel.add(aSortOrderLabel);
		aSortingOptionPanel.add(Box.createHorizontalStrut(1));
		aSortingOptionPanel.add(itsSortOrderComboBox);

		aSortingOptionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SORT_OPTIONS")));

		return aSortingOptionPanel;
	}
	
	/**This method creates Output Option panel to File Type. 
	 *@return A panel with the Output Option panel. */
	private JPanel createOutputOptionPanel() {

		JPanel aOutputOptionPanel = new JPanel();
		aOutputOptionPanel.setLayout(new BoxLayout(aOutputOptionPanel, BoxLayout.Y_AXIS));

		aOutputOptionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILE_OPTIONS")));

		JPanel aOutputFileExtensionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aFileTypeLabel = new JLabel(MenuBundle.getValue("FILE_TYPE_LBL")+" ");
		aFileTypeLabel.setDisplayedMnemonic(KeyEvent.VK_Y);
		aFileTypeLabel.setLabelFor(itsFileExtensionComboBox);
		JLabel aFileChooserLabel = new JLabel(MenuBundle.getValue("EXPORT_TO_FILE"));

		aOutputFileExtensionPanel.add(aFileTypeLabel);
		aOutputFileExtensionPanel.add(Box.createHorizontalStrut(25));
		aOutputFileExtensionPanel.add(itsFileExtensionComboBox);
		
		JPanel aOutputOptionsExportToFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aOutputOptionsExportToFilePanel.add(aFileChooserLabel);
		aOutputOptionsExportToFilePanel.add(Box.createHorizontalStrut(8));
		aOutputOptionsExportToFilePanel.add(itsFileChooserTextField);
		aOutputOptionsExportToFilePanel.add(itsBrowseBtn);

		aOutputOptionPanel.add(aOutputFileExtensionPanel);
		aOutputOptionPanel.add(aOutputOptionsExportToFilePanel);

		return aOutputOptionPanel;
	}
	
	/** This method creates the Button panel for the dialog. 
	  * @return A panel which contains the options to choose*/
	private JPanel createBtnPanel()  
	{
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);
		return aBtnPanel;
	}

	/** This method Browse for the output file location.
	 *  If the File name box is empty than showing the current location */
	private void browseFile()  
	{
		String aPath = "";
		// An empty path box opens the chooser at the working directory; otherwise it starts from
		// the path already shown.
		if(itsFileChooserTextField.getText().equals("")) // to check whether a file name has been given
		{	
				aPath = getHomeDir(); // if not then show the current working directory.
		}
		else 
			aPath = itsFileChooserTextField.getText();	// otherwise it shows the user given Directory

		PFileChooser aNewFileChooser = new PFileChooser();
		// The chooser number matches the selected file type. If neither label matches, the plain
		// chooser made above is used.
		if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("MS_EXCEL"))) // to choose XLS file Extension
		{
			aNewFileChooser = itsParentFrame.createFileChooser(GUIConstants.OPEN_XLS_EXPORT_FILECHOOSER, aPath);
		}
		else if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("CSV"))) // to choose CSV file Extension
		{
			aNewFileChooser = itsParentFrame.createFileChooser(GUIConstants.OPEN_CSV_EXPORT_FILECHOOSER, aPath);
		}

		if(aNewFileChooser.showSaveDialog(itsParentFrame)==JFileChooser.APPROVE_OPTION)
		{
			itsSelFile  =  aNewFileChooser.getSelectedFile();
			String aFilePath =itsSelFile.getAbsolutePath();

			// Appends the extension first so the cut below always has a dot to find. Without it, a
			// name with no dot would keep its folder path but lose nothing; the result is still
			// name plus one extension.
			if(!aFilePath.endsWith(itsFileExtension))  // append the extension if it is missing
			{
				aFilePath = aFilePath +itsFileExtension ;
			}
			// After the extension is ensured, everything from the last dot is cut and the
			// extension is added again. This drops any other extension the user typed, so
			// "report.csv" becomes "report.xls" when Excel is chosen. A dot in a folder name with
			// no dot in the file name would cut inside the folder name.
			if(aFilePath.contains(MenuBundle.getValue("DOT")))
			{
				aFilePath = aFilePath.substring(0,aFilePath.lastIndexOf(MenuBundle.getValue("DOT")));
			}
			itsFileChooserTextField.setText(aFilePath+itsFileExtension);
		}
	}
	
	/**
	 * Method is to get the directory path
	 * @return Home Directory Path.
	 */
	private String getHomeDir() 
	{
		return System.getProperty("user.dir");
	}

	/**
	 * Method to get the various GalmetiaView Columns parameters
	 * @return itsGalmetiaQuantitationGalmetiaViewColumnsParam object
	 */
	public static GalmetiaQuantitationGalmetiaViewColumnsParam getGalmetiaQuantitationGalmetiaViewColumnsParam() 
	{
		return itsGalmetiaQuantitationGalmetiaViewColumnsParam;
	}
	
	/**
	 * Method to get the Primary Sort ComboBox for the Selected Item
	 * @return itsPrimarySortComboBox the selected item string
	 */
	public String getPrimarySortComboBox() 
	{
		return itsPrimarySortComboBox.getSelectedItem().toString();
	}

	/**
	 * Method to get the Secondary Sort ComboBox for the Selected Item
	 * @return itsSecondarySortComboBox the selected item string
	 */
	public String getSecondarySortComboBox() 
	{
		// Empty only if the primary combo never fired; the constructor's selection of index 0
		// ensures it has items before this is read.
		return itsSecondarySortComboBox.getSelectedItem().toString();
	}

	/**
	 * Method to get the Sort Order ComboBox for the Selected Item
	 * @return itsSortOrderComboBox the selected item string
	 */
	public String getSortOrderComboBox() 
	{
		return itsSortOrderComboBox.getSelectedItem().toString();
	}

	/**
	 * Method to set the  Galmetia Quantitation Galmetia View Columns Parameters  for selected items
	 * @param theGalmetiaQuantitationGalmetiaViewColumnsParam get the Columns parameters
	 */
	private void setParameters(GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam)
	{
		itsGalmetiaIDCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID());
		itsAvgRTCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT());
		itsMByZCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ());
		itsAdductCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct());
		itsCompositionCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition());
		itsGlyMassCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isMass());
		itsGSCCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC());
		itsAvgScoreCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore());
		itsRprtrIonIntensityCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity());
		itsRatioCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio());
		itsLogCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewColumnsParam.isLog());
		
		// An empty stored path means no report has been generated yet, so a default under the
		// working directory's output folder is offered with the Excel type. Otherwise the stored
		// path and type are restored exactly as last accepted.
		if(itsGalmetiaQuantitationGalmetiaViewColumnsParam.getFilePath().length() == 0)
		{
				String aLogFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
												MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");
				itsFileChooserTextField.setText(aLogFolder + MenuBundle.getValue("OUTPUT_FOLDER_NAME") + itsFileExtension);
				itsFileExtensionComboBox.setSelectedItem(MenuBundle.getValue("MS_EXCEL"));
		}
		else
		{
			itsFileChooserTextField.setText(itsGalmetiaQuantitationGalmetiaViewColumnsParam.getFilePath());
			itsFileExtensionComboBox.setSelectedItem(itsGalmetiaQuantitationGalmetiaViewColumnsParam.getFileExtensionType());
		}
	}
	
	/**
	 * Method to set the values from the dialog to the Global Galmetia Quantitation Galmetia View Columns Parameters.
	 * @return flag Returns false if setting the values failed, else returns true
	 */
	private boolean setValues()
	{
		try
		{
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setGalmetiaID(itsGalmetiaIDCheckBox.isSelected());
			
			//---> setting for avgRT equal to true, if this is the Primary or Secondary Sort Item. 
			if(getPrimarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("AVG_RT")) || 
					getSecondarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("AVG_RT")))
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgRT(true);
			else
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgRT(itsAvgRTCheckBox.isSelected());
			
			
			//---> setting for m/z equal to true, if this is the Primary or Secondary Sort Item. 
			if(getPrimarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("M_BY_Z")) || 
					getSecondarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("M_BY_Z")))
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setMByZ(true);
			else
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setMByZ(itsMByZCheckBox.isSelected());
			
			
			//---> setting for adduct equal to true, if this is the Primary or Secondary Sort Item. 
            if(getPrimarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("ADDUCT_LBL")) || 
                  getSecondarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("ADDUCT_LBL")))
                       itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAdduct(true);
            else
                       itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAdduct(itsAdductCheckBox.isSelected());

			
			// Charge state and average rank are always written as off. This dialog offers no box
			// for them, so earlier values are never carried into the report.
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setChargeState(false);
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setComposition(itsCompositionCheckBox.isSelected());
			
			
			//---> setting for galmetia mass equal to true, if this is the Primary or Secondary Sort Item. 
			if(getPrimarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("GLY_MASS")) || 
					getSecondarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("GLY_MASS")))
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setMass(true);
			else
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setMass(itsGlyMassCheckBox.isSelected());
			
			
			//---> setting for GSC equal to true, if this is the Primary or Secondary Sort Item. 
			if(getPrimarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("GLY_SCORE_COUNT")) || 
					getSecondarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("GLY_SCORE_COUNT")))
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setGSC(true);
			else
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setGSC(itsGSCCheckBox.isSelected());

			
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgRank(false);
			
			//---> setting for Avg. Score equal to true, if this is the Primary or Secondary Sort Item. 
			if(getPrimarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("AVG_SCORE")) || 
					getSecondarySortComboBox().equalsIgnoreCase(MenuBundle.getValue("AVG_SCORE")))
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgScore(true);
			else
				itsGalmetiaQuantitationGalmetiaViewColumnsParam.setAvgScore(itsAvgScoreCheckBox.isSelected());
			
			//=== Setting the Reporter Ion Intensity.
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setTotalReporterIonIntensity(itsRprtrIonIntensityCheckBox.isSelected());
			//=== Setting the Ratio.
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setRatio(itsRatioCheckBox.isSelected());
			//=== Setting the Log.
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setLog(itsLogCheckBox.isSelected());
			//---> Setting file path name 
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setFilePath(itsFileChooserTextField.getText());
			//---> Setting file extension type.
			itsGalmetiaQuantitationGalmetiaViewColumnsParam.setFileExtensionType((String)itsFileExtensionComboBox.getSelectedItem());
			return true;
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
		return false;
	}
}

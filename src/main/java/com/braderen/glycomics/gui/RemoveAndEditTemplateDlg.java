/*
 * Lets the user pick a saved template file from a folder and either delete it or edit it. The
 * combo box is filled with the folder's file names when components are built. Remove deletes the
 * selected file, drops it from the list and closes the dialog once the list is empty. Edit closes
 * this dialog, reads the serialized LCMSDataAnalysisParameter from the file and opens
 * AddTemplateLCMSDataPreProcessingDlg on it in one of two modes chosen by the search type; on OK
 * it writes the edited object back to the same path. Help opens a help viewer at a bookmark taken
 * from the file bundle.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GalmetiaLCMSParamXMLParser;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class RemoveAndEditTemplateDlg extends PAbstractDlg
{				
	private PComboBox itsTemplateCmb;
	private JButton itsRemoveBtn;
	private JButton itsEditButton; 	
	private String itsHelpIndex;	
	private File itsDestinationFolder;
	private int itsSearchType;
	private TopFrame itsTopFrame;
	private GalmetiaLCMSParamXMLParser itsMetaboliteParamXMLParser;
	private XMLParameter itsXMLParameter;
	/**
	 * Platform path separator, used to join the folder path with the selected template name.
	 */
	private final String FILE_SEPARATOR = System.getProperty("file.separator");

	public RemoveAndEditTemplateDlg(TopFrame theFrame,
			                      String theHelpFileName ,
			                      File theDestinationFolder,
			                      int theSearchType)
	{
		// Delegates with no XML parameter parser.
		this(theFrame, theHelpFileName, theDestinationFolder, theSearchType, null);
	}

	public RemoveAndEditTemplateDlg(TopFrame theFrame,
			                      String theHelpFileName ,
			                      File theDestinationFolder,
			                      int theSearchType,
			                      GalmetiaLCMSParamXMLParser theMetaboliteParamXMLParser)
	{
		super(theFrame, MenuBundle.getValue("REMOVE_EDIT_TEMPLATE_MENU")); 
		itsTopFrame = theFrame;
		itsMetaboliteParamXMLParser = theMetaboliteParamXMLParser;
		itsDestinationFolder = theDestinationFolder;
  	// initializeComponents reads itsDestinationFolder, so that field must be assigned before this
  	// call; the help index and search type are only read later, in actions.
  	initializeComponents();
  	itsHelpIndex = theHelpFileName;
  	itsSearchType = theSearchType;
  	setLayout();
  	pack();
	}	
  /**
   * Sets the galmetia XML parameters of the templates this dialog edits.
   */
  public void setXmlParameters(XMLParameter theXMLParameter)
  {
  	itsXMLParameter = theXMLParameter;
  }

  public void initializeComponents()
  {
  	super.initializeComponents();
  	itsCancelBtn.setText(MenuBundle.getValue("CLOSE"));
  	// One entry per name returned for the destination folder; actions turns an entry back into a
  	// path by appending the bundle's extension value.
  	itsTemplateCmb = new PComboBox(Utility.getFileNamesList(itsDestinationFolder).toArray());  	
  	itsTemplateCmb.setPreferredSize(new Dimension(125,22));
		itsRemoveBtn  = new JButton(MenuBundle.getValue("REMOVE_LBL"));
		itsRemoveBtn.setMnemonic(KeyEvent.VK_R);
		itsRemoveBtn.addActionListener(itsBtnListener);
		itsEditButton = new JButton(MenuBundle.getValue("EDIT_TEMPLATE_LBL"));
		itsEditButton.setMnemonic(KeyEvent.VK_E);
		itsEditButton.addActionListener(itsBtnListener);
		// With an empty folder the combo and both action buttons are disabled, so Remove or Edit
		// can't fire with nothing selected.
		if(itsTemplateCmb.getItemCount() == 0) 				
		{
			itsTemplateCmb.setEnabled(false);
			itsRemoveBtn.setEnabled(false);
			itsEditButton.setEnabled(false);
		}			  	
  }    
  protected void actions(ActionEvent theEvent)
  {
  	if (theEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE_LBL")))
		{			
			String aDestinationFolderPath = itsDestinationFolder.getAbsolutePath();
			// The path is rebuilt from the absolute folder path, the separator, the selected name
			// and the extension value; for example, folder /t and entry a give /t/a followed by
			// that extension.
			String aSelectedFilePath = aDestinationFolderPath + FILE_SEPARATOR + itsTemplateCmb.getSelectedItem().toString() + MenuBundle.getValue("DAT_EXTENTION");			
			File aSelectedFile = new File(aSelectedFilePath);
			boolean aIsSuccess = aSelectedFile.delete();	
			// The entry leaves the combo whether or not the delete succeeded; when it was the last
			// one, the combo and action buttons are also disabled.
			if(itsTemplateCmb.getItemCount() == 1)
			{
				itsTemplateCmb.removeItemAt(0);
				itsTemplateCmb.setEnabled(false);
				itsRemoveBtn.setEnabled(false);
				itsEditButton.setEnabled(false);
			}
			else
				itsTemplateCmb.removeItemAt(itsTemplateCmb.getSelectedIndex());			
			
			// The confirmation appears only when the file was actually deleted, and an emptied
			// list disposes the dialog before the message is shown.
			if (aIsSuccess == true)
			{
				if(itsTemplateCmb.getItemCount() == 0)
					dispose();
				
        JOptionPane.showMessageDialog(itsTopFrame,
        		                          MSGBundle.getValue("TEMPLATE_REMOVED"),
				                              PApplication.APP_TITLE,
				                              JOptionPane.INFORMATION_MESSAGE);
	    }						
    }
  	else if (theEvent.getActionCommand(). equals(MenuBundle.getValue("EDIT_TEMPLATE_LBL")))
		{
			String aDestinationFolderPath = itsDestinationFolder.getAbsolutePath();
			String aSelectedFilePath = aDestinationFolderPath + FILE_SEPARATOR + itsTemplateCmb.getSelectedItem().toString() + MenuBundle.getValue("DAT_EXTENTION");						
			List aTempLateNameList = new ArrayList();
			aTempLateNameList.add(itsTemplateCmb.getSelectedItem().toString());			
			// This dialog is disposed before the edit dialog opens.
			dispose();
			// Search type 7 opens the edit dialog in mode 1 with the peak detection/picking title,
			// and type 8 in mode 2 with the peak alignment title; any other type just closes this
			// dialog.
			if(itsSearchType == 7 )
			{
			// readObjectFromFile returns null on any read or deserialization failure, and that
			// value is passed on to the edit dialog as is.
			LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter)readObjectFromFile(aSelectedFilePath);				  
			AddTemplateLCMSDataPreProcessingDlg aAddTemplateLCMSDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame , 1,aTempLateNameList,false,aLCMSDataAnalysisParameter,MenuBundle.getValue("EDIT_LCMS_PEAK_DETECTION_PICKING_TEMPLATE_TITLE"));
			int aOption = aAddTemplateLCMSDataPreProcessingDlg.showDlg();			
			if(aOption == JOptionPane.OK_OPTION)
			{
				// On OK the folder is recreated if it is missing, and the old file is deleted
				// before the edited parameters are written, so if the write fails no file remains
				// at this path.
				if(itsDestinationFolder.exists() == false)
					itsDestinationFolder.mkdirs();				
				File aSelectedFile = new File(aSelectedFilePath);
				if(aSelectedFile.exists())
					aSelectedFile.delete(); 
				
        aLCMSDataAnalysisParameter = aAddTemplateLCMSDataPreProcessingDlg.getLCMSDataAnalysisParameter();
        boolean aIsSuccess = writeObjectToFile(aLCMSDataAnalysisParameter, aSelectedFilePath);
        if (aIsSuccess == true)
        {      
          JOptionPane.showMessageDialog(itsTopFrame,
          		                          MSGBundle.getValue("TEMPLATE_UPDATED"),
				                              PApplication.APP_TITLE,
				                                JOptionPane.INFORMATION_MESSAGE);
        }
			}
			}
			else if(itsSearchType == 8)
			{
			LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter)readObjectFromFile(aSelectedFilePath);				  			
			AddTemplateLCMSDataPreProcessingDlg aAddTemplateLCMSDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame , 2,aTempLateNameList,false,aLCMSDataAnalysisParameter,MenuBundle.getValue("EDIT_LCMS_PEAK_ALIGNMENT_TEMPLATE_TITLE"));
			int aOption = aAddTemplateLCMSDataPreProcessingDlg.showDlg();			
			if(aOption == JOptionPane.OK_OPTION)
			{
				if(itsDestinationFolder.exists() == false)
					itsDestinationFolder.mkdirs();				
				File aSelectedFile = new File(aSelectedFilePath);
				if(aSelectedFile.exists())
					aSelectedFile.delete(); 
				
				// Same save sequence as the mode 1 branch: replace the file at the selected path,
				// then confirm only when the write succeeds.
				aLCMSDataAnalysisParameter = aAddTemplateLCMSDataPreProcessingDlg.getLCMSDataAnalysisParameter(); 
        boolean aIsSuccess = writeObjectToFile(aLCMSDataAnalysisParameter, aSelectedFilePath);
        if (aIsSuccess == true)
        {   									
        	JOptionPane.showMessageDialog(itsTopFrame,
        			                          MSGBundle.getValue("TEMPLATE_UPDATED"),
        			                          PApplication.APP_TITLE,
				                              JOptionPane.INFORMATION_MESSAGE);
        }					
			}
			}
    }
  	else if (theEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
    {
  		// Any exception from building or showing the help viewer is printed, and the dialog stays
  		// open.
  		try
      {
        itsHelpDialog = new HelpDialog(itsParentFrame,
        		                           itsHelpIndex,       
					                             FileBundle.getValue("EDIT_TEMPLATE_BOOKMARK_HELP_FILE"));
        itsHelpDialog.showHelp();
      }
      catch (Exception theExcep)
      {
      	theExcep.printStackTrace();
      }
    }
  }  
  protected void setLayout()
  {
  	Container aContentPane = getContentPane();
  	Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
   	JPanel aSearchPanel = new JPanel();
    aSearchPanel.setLayout(new BoxLayout(aSearchPanel,BoxLayout.X_AXIS));    
    aSearchPanel.setBorder(aSearchBorder);    
    
    JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("TEMPLATE_NAME_LBL"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_T);	
		JPanel aTemplateLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTemplateLblPnl.add(aNameLabel);
		aPanel.add(aTemplateLblPnl);
		JPanel aTmpPnl = new JPanel();
		aTmpPnl.setLayout(new BoxLayout(aTmpPnl,BoxLayout.X_AXIS)); 
		aTmpPnl.add(itsTemplateCmb);
		// Binding the label to the combo lets the label's T mnemonic move focus to the combo.
		aNameLabel.setLabelFor(itsTemplateCmb);
		aTmpPnl.add(new JLabel("  "));
		aPanel.add(aTmpPnl);
		aTmpPnl = new JPanel();
		aTmpPnl.setLayout(new BoxLayout(aTmpPnl,BoxLayout.X_AXIS));			
		aTmpPnl.add(itsRemoveBtn);
		aTmpPnl.add(new JLabel("  "));
		aTmpPnl.add(itsEditButton);			
		aPanel.add(aTmpPnl);
		
		aSearchPanel.add(aPanel);
		
		
		// The empty upper panel only pads the top of the content pane above the bordered row that
		// holds the label, combo and buttons.
		JPanel aUpperPanel = new JPanel();	
		aContentPane.add(aUpperPanel,BorderLayout.NORTH);
		aContentPane.add(aSearchPanel,BorderLayout.CENTER);		
		aContentPane.add(createButtonPanel(),BorderLayout.SOUTH); 
  	
  }    
  
  protected JPanel createButtonPanel()
  {
  	JPanel aFinalPanel = new JPanel(new BorderLayout());
 	  // Close and Help share a one-row grid so they get equal widths; the grid sits at the east
 	  // edge of a border panel, which right-aligns them.
 	  JPanel aButtonPanel = new JPanel(new GridLayout(1,2,5,5)); 	 	  	  
 	  aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));	       	  
 	  aButtonPanel.add(itsCancelBtn);   	  
 	  aButtonPanel.add(itsHelpBtn);
 	   	       	 
 	  // The H character and the Escape key are registered as ignore entries with the inherited
 	  // field focus manager.
 	  char[] aIgnoreChar = {'H'};
    int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
    itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
    itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
 	  TKFldMouseListener aMouseListener = new TKFldMouseListener();
 	  itsHelpBtn.addMouseListener(aMouseListener); 	 
 	  JPanel aBtnPanel = new JPanel(new BorderLayout());
	  aBtnPanel.add(aButtonPanel,BorderLayout.EAST);  	 
	  return aBtnPanel;
  }
  
  /**
   * Returns the first object in the serialized stream, or null if the file is missing or
   * unreadable or its contents can't be deserialized.
   */
  private Object readObjectFromFile(String theFilePath)
	{
	 try
	 {
	   ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
	   Object aReadObject = aIn.readObject();
	   aIn.close();
	   return aReadObject;   
	 }
	 catch (Exception e)
	 {     
	   return null;
	 }
	}
  
  /**
   * Creates or overwrites the file with one serialized object and returns true only after flushing
   * and closing it; any exception is printed and yields false.
   */
  private boolean writeObjectToFile(Object theObject  , String theFilePath)
	{
	 try
	 {   				
	   ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
	   aOut.writeObject(theObject);  
	 	 aOut.flush();
     aOut.close();
     return true; 	  
	 }
	 catch (Exception e)
	 {     
		 e.printStackTrace();
	   return false;
	 }					
	}  	
     
 }

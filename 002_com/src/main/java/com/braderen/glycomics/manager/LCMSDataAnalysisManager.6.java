package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.gui.AddTemplateLCMSDataPreProcessingDlg;
import com.braderen.glycomics.gui.LCMSPeakListGenerateReportDlg;
import com.braderen.glycomics.gui.RemoveAndEditTemplateDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;
import javax.swing.JOptionPane;

public class LCMSDataAnalysisManager implements Runnable
{
	protected TopFrame itsTopFrame;
	
	private final String FILE_SEPARATOR = System.getProperty("file.separator");
	private final String USER_DIR = System.getProperty("user.dir");
	
	public boolean addLCMSPeakDetectionPickingTemplate()
	{
		boolean aIsSuccess = false;
		String aTemplateFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER");
		String aLCMSPeakDetectionPickingFolderPath = aTemplateFolderPath + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_DETECTION_PICKING");
		
		File aLCMSDataFile = new File(aLCMSPeakDetectionPickingFolderPath);
		java.util.List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
		
		LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		
		// 1 = peak detection / picking template
		AddTemplateLCMSDataPreProcessingDlg aDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame,
		 1, aTemplateNamesList, true, aLCMSDataAnalysisParameter,
		 MenuBundle.getValue("ADD_LCMS_PEAK_DETECTION_PICKING_TEMPLATE_TITLE"));
		
		int aOption = aDataPreProcessingDlg.showDlg();
		
		// 0 means the user confirmed the dialog. Any other value leaves the disk untouched and
		// returns false.
		if(aOption == 0)
		{
			//If folder is not created yet then create it.
			if(!aLCMSDataFile.exists())
			{
				// The folder must exist before the template file is written into it. mkdirs also
				// creates the templates and LC-MS parent folders on first use.
				aLCMSDataFile.mkdirs();
			}
			
			aDataPreProcessingDlg.dispose();
			
			String aTemplateFilePath = aLCMSDataFile.getAbsolutePath() + FILE_SEPARATOR + aDataPreProcessingDlg.getTemplateName() +
			 MenuBundle.getValue("DAT_EXTENTION");
			
			File aTemplateFile = new File(aTemplateFilePath);
			
			// A template with the same name is replaced. The old file is removed before the new
			// parameters are written to it.
			if(aTemplateFile.exists())
			{
				aTemplateFile.delete();
			}
			
			// Only the parameters held by the dialog are saved, so edits made in the dialog end up
			// in the file.
			aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
			
			if(aIsSuccess)
			{
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
		return aIsSuccess;
	}

	public boolean addLCMSPeakAlignmentTemplate()
	{
		boolean aIsSuccess = false;
		String aTemplateFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER");
		String aLCMSPeakAlignmentFolderPath = aTemplateFolderPath + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_ALIGNMENT");
		
		File aLCMSDataFile = new File(aLCMSPeakAlignmentFolderPath);
		java.util.List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
		
		LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		
		// 2 = peak alignment template
		AddTemplateLCMSDataPreProcessingDlg aDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame,
		 2, aTemplateNamesList, true, aLCMSDataAnalysisParameter,
		 MenuBundle.getValue("ADD_LCMS_PEAK_ALIGNMENT_TEMPLATE_TITLE"));
		
		int aOption = aDataPreProcessingDlg.showDlg();
		
		// 0 means the user confirmed the dialog. Any other value leaves the disk untouched and
		// returns false.
		if(aOption == 0)
		{
			//If folder is not created yet then create it.
			if(!aLCMSDataFile.exists())
			{
				aLCMSDataFile.mkdirs();
			}
			
			aDataPreProcessingDlg.dispose();
			
			String aTemplateFilePath = aLCMSDataFile.getAbsolutePath() + FILE_SEPARATOR + aDataPreProcessingDlg.getTemplateName() +
			 MenuBundle.getValue("DAT_EXTENTION");
			
			File aTemplateFile = new File(aTemplateFilePath);
			
			// A template with the same name is replaced. The old file is removed before the new
			// parameters are written to it.
			if(aTemplateFile.exists())
			{
				aTemplateFile.delete();
			}
			
			aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
			
			if(aIsSuccess)
			{
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
		return aIsSuccess;
	}

	public int removeAndEditLCMSPeakDetectionPickingTemplate()
	{
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakDetectionPickingFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_DETECTION_PICKING");
		File aLCMSDataSearchFolder = new File(aLCMSPeakDetectionPickingFolderPath);
		
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame, aHelpFileName,
		 aLCMSDataSearchFolder, 7, null);
		
		aRemoveAndEditTemplateDlg.showDlg();
		
		// The count is taken after the dialog closes, so it reflects any templates removed in it.
		// It is 0 when the folder is empty.
		int aTemplateFolderSize = Utility.getFileNamesList(aLCMSDataSearchFolder).size();
		return aTemplateFolderSize;
	}

	public int removeAndEditLCMSPeakAlignmentTemplate()
	{
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakAlignmentFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_ALIGNMENT");
		File aLCMSDataSearchFolder = new File(aLCMSPeakAlignmentFolderPath);
		
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame, aHelpFileName,
		 aLCMSDataSearchFolder, 8, null);
		
		aRemoveAndEditTemplateDlg.showDlg();
		
		// The count is taken after the dialog closes, so it reflects any templates removed in it.
		// It is 0 when the folder is empty.
		int aTemplateFolderSize = Utility.getFileNamesList(aLCMSDataSearchFolder).size();
		return aTemplateFolderSize;
	}

	/**
	 * Serializes the object to the path and returns false if any exception occurs. The stack trace
	 * is printed and no message is shown.
	 */
	private boolean writeObjectToFile(Object theObject, String theFilePath)
	{
		try
		{
			ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
			aOut.writeObject(theObject);
			aOut.flush();
			aOut.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Builds the report dialog on a worker while a progress dialog is shown, then runs report
	 * generation on a second worker. Cancelling the report dialog returns without writing
	 * anything.
	 */
	public void generateLCMSPeakListSearchResultsReport()
	{
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LAUNCHING_TITLE"), MSGBundle.getValue("LAUNCHING_GENERATE_REPORT_DLG_MSG"));
		aSGProgressBarDlg.disableStopOrCloseButton();
		
		//check for GPQC and LCMS PeakList Results
		int aProfileNumber = itsTopFrame.getSelectedProfileNo();
		
		boolean isGPQCSearchType = itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfileNumber);
		
		GenerateReportLCMSPeakListDialogThread aGenerateReportLCMSPeakListDialogThread = new GenerateReportLCMSPeakListDialogThread(aSGProgressBarDlg, isGPQCSearchType);
		Thread aProcessThread = new Thread(aGenerateReportLCMSPeakListDialogThread);
		// The worker starts before the progress dialog is shown, so the report dialog is built
		// while the progress dialog is on screen.
		aProcessThread.start();
		
		aSGProgressBarDlg.showSGProgressBarDlg();
		
		// The worker sets this reference only at the end of execute(). Until then it is null.
		LCMSPeakListGenerateReportDlg aGenerateReportLCMSPeakListDlg = aGenerateReportLCMSPeakListDialogThread.getGenerateReportLCMSPeakListDlg();
		
		int aOption = aGenerateReportLCMSPeakListDlg.showDlg();
		
		if(aOption != 0)
		{
			return;
		}
		try
		{
			LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = aGenerateReportLCMSPeakListDlg.getGenerateReportLCMSPeakListParam();
			
			String aSelFileName = aGenerateReportLCMSPeakListParam.getFilePath();
			
			Vector aDataVector = null;
			// Non-GPQC results are gathered here, sorted by the dialog's sort choices. GPQC
			// results go to the other thread constructor, which takes the dialog itself.
			if(!isGPQCSearchType)
			{
				aDataVector = TopFrame.ACTIVE_FRAME.getLCMSResultsForGenerateReport(
						aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(), 
						aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(),
						aGenerateReportLCMSPeakListDlg.getSortOrderComboBox(),
						aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults());
				
				// An empty result vector produces no report and no message.
				if( aDataVector.size() > 0 )
				{
					aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));
					
					LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg,
							aDataVector, aGenerateReportLCMSPeakListParam,
							aSelFileName, aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults(),false);
					Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
					aThread.start();
					aSGProgressBarDlg.disableStopOrCloseButton();
					aSGProgressBarDlg.showSGProgressBarDlg();
					
					// The progress dialog is shown before this flag is read. The flag decides
					// between the success path and the file-open error.
					if(aGenerateReportLCMSPeakListThread.getIsReportGenerated())
					{
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						else
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						
						File aReportFile = new File(aSelFileName);
						
						// The chosen report settings are saved to a fixed path. The next run reads
						// them back in execute() so the dialog reopens with them. A failed save is
						// ignored.
						writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
						
						SiteLauncher.displaySite(aReportFile.getAbsolutePath());
						
						Utility.getGC();
					}
					else 
					{
						// The file-open error is shown only for Excel and CSV output. Other
						// formats fail without a message.
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			else
			{
				if(isGPQCSearchType)
				{
					aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));

					LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg,
							aGenerateReportLCMSPeakListParam, aGenerateReportLCMSPeakListDlg, isGPQCSearchType);
					Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
					aThread.start();
					aSGProgressBarDlg.disableStopOrCloseButton();
					aSGProgressBarDlg.showSGProgressBarDlg();
					
					if(aGenerateReportLCMSPeakListThread.getIsReportGenerated())
					{
						
						File aReportFile = new File(aSelFileName);
						
						// The chosen report settings are saved to a fixed path. The next run reads
						// them back in execute() so the dialog reopens with them. A failed save is
						// ignored.
						writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
						
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

						}
						else
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						}
						SiteLauncher.displaySite(aReportFile.getAbsolutePath());
						
						Utility.getGC();
					}
					else 
					{
						// The file-open error is shown only for Excel and CSV output. Other
						// formats fail without a message.
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							
						}
					}
				}
			}
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
		
		return;
	}
	
	/**
	 * The same path is used for saving and for loading the last report settings, so both sides
	 * must stay in step.
	 */
	private String getLCMSPeakListDataFilePath()
	{
		String aDataFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
		MenuBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
		+ FileBundle.getValue("GENERATE_LCMS_PEAK_LIST_REPORT_FILE");

		return aDataFilePath;
	}
	
	private class GenerateReportLCMSPeakListDialogThread implements Runnable
	{
		private SGProgressBarDlg itsSGProgressBarDlg;
		private LCMSPeakListGenerateReportDlg itsGenerateReportLCMSPeakListDlg;
		private boolean isGPQCSearchType = false;

		private GenerateReportLCMSPeakListDialogThread(SGProgressBarDlg theSGProgressBarDlg, boolean isGPQCSearchType)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			this.isGPQCSearchType = isGPQCSearchType;
		}

		public void run()
		{
			execute();

			// 2 = stopped by the user
			if(itsSGProgressBarDlg.getOption() == 2)
				return;

			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			// With the check box selected the progress dialog closes by itself and the status bar
			// is reset. Otherwise it stays open with a Close button.
			if(itsSGProgressBarDlg.getIsCheckBoxSelected())
			{
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		private void execute()
		{
			// A null result means the file was missing or unreadable. Default settings are used in
			// that case.
			LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = (LCMSPeakListGenerateReportParam)readObjectFromFile(getLCMSPeakListDataFilePath());

			if(aGenerateReportLCMSPeakListParam == null)
				aGenerateReportLCMSPeakListParam = new LCMSPeakListGenerateReportParam();

			itsGenerateReportLCMSPeakListDlg = new LCMSPeakListGenerateReportDlg(itsTopFrame, aGenerateReportLCMSPeakListParam, 
					isGPQCSearchType, FileBundle.getValue(
					"LCMS_DATA_ANALYSIS_HELP_FILE"));
		}

		private LCMSPeakListGenerateReportDlg getGenerateReportLCMSPeakListDlg()
		{
			return itsGenerateReportLCMSPeakListDlg;
		}
	}
	
	/**
	 * Returns null on any exception, including a missing file. Callers treat null as "no saved
	 * object".
	 */
	private Object readObjectFromFile(String theFilePath)
	{
		Object aReadObject = null;
		
		try
		{
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
			aReadObject = aIn.readObject();
		}
		catch(Exception theEx)
		{
			return null;
		}
		
		return aReadObject;
	}
	
	/**
	 * Returns the server URL, or null when it cannot be read. On failure the cursors of the frame
	 * and the tabbed pane are reset to the default.
	 */
	private String parseServerConfigFile()
	{
		try
		{

			return itsTopFrame.getServerInfoObj().getSGServerURL();

		}
		catch (Exception se)
		{
			
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			se.printStackTrace();

		}

		return null;
	}
}

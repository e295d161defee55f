package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.gui.AddTemplateLCMSDataPreProcessingDlg;
import com.braderen.glycomics.gui.LCMSPeakListGenerateReportDlg;
import com.braderen.glycomics.gui.RemoveAndEditTemplateDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Vector;
import javax.swing.JOptionPane;
import org.springframework.stereotype.Service;

/**
 * Spring registers this class as the bean named "lcmsDataAnalysisManager". Its methods open modal
 * flows from itsTopFrame and store templates and report settings as serialized files under the
 * user.dir folder.
 */
@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable {

	private final String FILE_SEPARATOR = System.getProperty("file.separator");

	private final String USER_DIR = System.getProperty("user.dir");

	/**
	 * This method present add template dlg to user and add template on press of ok
	 * button.
	 * 
	 */
	public boolean addLCMSPeakAlignmentTemplate() {
		boolean aIsSuccess = false;
		String aTemplateFolderPath = USER_DIR + FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER");
		String aLCMSPeakAlignmentFolderPath = aTemplateFolderPath + FILE_SEPARATOR
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("PEAK_ALIGNMENT");
		File aLCMSDataFile = new File(aLCMSPeakAlignmentFolderPath);
		// The existing names are passed to the dialog, which can use them to check the new
		// template name.
		List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
		LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		AddTemplateLCMSDataPreProcessingDlg aDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame,
				2, aTemplateNamesList, true,
				aLCMSDataAnalysisParameter, MenuBundle.getValue("ADD_LCMS_PEAK_ALIGNMENT_TEMPLATE_TITLE"));
		int aOption = aDataPreProcessingDlg.showDlg();
		// An option of 0 is the OK press. Any other value leaves the disk untouched and returns
		// false.
		if (aOption == 0) {
			if (!aLCMSDataFile.exists()) {
				// The alignment folder is created only when the user confirms, so cancelling never
				// creates empty folders.
				aLCMSDataFile.mkdirs();
			}
			// The dialog is disposed before its getters are called, so the template name and
			// parameters must still be readable after disposal.
			aDataPreProcessingDlg.dispose();
			// The file name is the template name followed by the DAT_EXTENTION bundle value. For
			// example, a name "A" gives "A" plus that extension inside the alignment folder.
			String aTemplateFilePath = aLCMSDataFile.getAbsolutePath() + FILE_SEPARATOR
					+ aDataPreProcessingDlg.getTemplateName() + MenuBundle.getValue("DAT_EXTENTION");
			File aTemplateFile = new File(aTemplateFilePath);
			// A template with the same name is deleted first, so saving under an existing name
			// replaces it.
			if (aTemplateFile.exists()) {
				aTemplateFile.delete();
			}
			aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
			if (aIsSuccess) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"),
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		return aIsSuccess;
	}

	/**
	 * This method present remove and edit template dlg to user and proceed remove
	 * or edit template on press of ok button
	 * 
	 */
	public int removeAndEditLCMSPeakDetectionPickingTemplate() {
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakDetectionPickingFolderPath = USER_DIR
				+ FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER")
				+ FILE_SEPARATOR
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER")
				+ FILE_SEPARATOR
				+ FileBundle.getValue("PEAK_DETECTION_PICKING");
		File aLCMSDataSearchFolder = new File(aLCMSPeakDetectionPickingFolderPath);
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame,
				aHelpFileName, aLCMSDataSearchFolder, 7);
		aRemoveAndEditTemplateDlg.showDlg();

		// The returned count is the number of files left in the folder after the dialog closes,
		// reflecting any removals the user made.
		return Utility.getFileNamesList(aLCMSDataSearchFolder).size();
	}

	/**
	 * This method present remove and edit template dlg to user and proceed remove
	 * or edit template on press of ok button
	 * 
	 */
	public int removeAndEditLCMSPeakAlignmentTemplate() {
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakAlignmentFolderPath = USER_DIR + FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("PEAK_ALIGNMENT");

		File aLCMSDataSearchFolder = new File(aLCMSPeakAlignmentFolderPath);
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame,
				aHelpFileName, aLCMSDataSearchFolder, 8);
		// Only the alignment dialog receives the galmetia XML parameters. The peak detection/picking
		// variant does not call this.
		aRemoveAndEditTemplateDlg.setXmlParameters(ManagerFactory.getGalmetiaManager().getXMLParameter());
		aRemoveAndEditTemplateDlg.showDlg();

		return Utility.getFileNamesList(aLCMSDataSearchFolder).size();
	}

	/**
	 * This method write object in object type file
	 * 
	 * @param theObject object to serialize
	 * @param theFilePath target file path
	 * @return true if the object was written
	 */
	private boolean writeObjectToFile(Object theObject, String theFilePath) {
		// Any failure while opening or writing is printed and reported as false. If an exception
		// is thrown after the stream is opened, that stream is not closed here.
		try {
			// FileOutputStream overwrites an existing file, and the parent folder must already
			// exist.
			ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
			aOut.writeObject(theObject);
			aOut.flush();
			aOut.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This method present generate report LCMS peak list dlg to user and start
	 * generate report lcmspeaklist thread
	 * 
	 */
	public void generateLCMSPeakListSearchResultsReport() {
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
				MenuBundle.getValue("LAUNCHING_TITLE"),
				MSGBundle.getValue("LAUNCHING_GENERATE_REPORT_DLG_MSG"));
		aSGProgressBarDlg.disableStopOrCloseButton();
		
		int aProfileNumber = itsTopFrame.getSelectedProfileNo();
		boolean isGPQCSearchType = ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNumber);
		// The GPQC flag is decided once, before the dialog is built. Both the dialog layout and
		// the later report branch depend on the same value.
		GenerateReportLCMSPeakListDialogThread aGenerateReportLCMSPeakListDialogThread = new GenerateReportLCMSPeakListDialogThread(aSGProgressBarDlg, isGPQCSearchType);
		
		// The builder thread is started before the progress dialog is shown. Showing the dialog
		// first could block this thread before the worker ever starts.
		Thread aProcessThread = new Thread(aGenerateReportLCMSPeakListDialogThread);
		aProcessThread.start();
		
		aSGProgressBarDlg.showSGProgressBarDlg();
		
		// This is read only after the progress dialog returns, because the background thread
		// creates the report dialog in execute(). The worker must have finished before this point.
		LCMSPeakListGenerateReportDlg aGenerateReportLCMSPeakListDlg = aGenerateReportLCMSPeakListDialogThread.getGenerateReportLCMSPeakListDlg();

		int aOption = aGenerateReportLCMSPeakListDlg.showDlg();
		if (aOption == 0) {
			try {
				LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = aGenerateReportLCMSPeakListDlg.getGenerateReportLCMSPeakListParam();
				String aSelFileName = aGenerateReportLCMSPeakListParam.getFilePath();
				Vector aDataVector = null;

				if(!isGPQCSearchType)
				{
					aDataVector = TopFrame.ACTIVE_FRAME.getLCMSResultsForGenerateReport(aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(), aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(), aGenerateReportLCMSPeakListDlg.getSortOrderComboBox(), aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults());
					
					// An empty result vector skips report generation entirely, and the user gets
					// no message.
					if(aDataVector.size() > 0){
						aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));
						LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg, aDataVector, aGenerateReportLCMSPeakListParam, aSelFileName, aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults(), false);
						Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
						aThread.start();
						aSGProgressBarDlg.disableStopOrCloseButton();
						aSGProgressBarDlg.showSGProgressBarDlg();
	
						// On failure, the FILE_IS_OPEN error is shown only for Excel or CSV
						// output. Other formats fail silently.
						if (aGenerateReportLCMSPeakListThread.getIsReportGenerated()) {
							if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
							}
							File aReportFile = new File(aSelFileName);
	
							// writing generate report lcms peak list param to file
							writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
							// open the generated report
							SiteLauncher.displaySite(aReportFile.getAbsolutePath());
							Utility.getGC();
						} else if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
					}
				}else if(isGPQCSearchType){
					// In the GPQC branch the thread is given the dialog itself rather than a
					// prebuilt data vector. This branch therefore has no empty-results check.
					aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));
					LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg, aGenerateReportLCMSPeakListParam, aGenerateReportLCMSPeakListDlg, isGPQCSearchType);
					Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
					aThread.start();
					aSGProgressBarDlg.disableStopOrCloseButton();

					aSGProgressBarDlg.showSGProgressBarDlg();
					
					if (aGenerateReportLCMSPeakListThread.getIsReportGenerated()) {
						File aReportFile = new File(aSelFileName);
						// writing generate report lcms peak list param to file
						writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
						if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL"))
								|| aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						}
						// open the generated report
						SiteLauncher.displaySite(aReportFile.getAbsolutePath());
						Utility.getGC();
					} else {
						if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			} catch (Exception theException) {
				theException.printStackTrace();
			}
		}
	}

	/**
	 * This method read data file path for generate report peak list param data
	 * object.
	 * 
	 * @return path of the saved report parameters file
	 */
	private String getLCMSPeakListDataFilePath() {
		// This path is built the same way on every call, so reads and writes always target the
		// same settings file.
		String aUserPath = System.getProperty("user.dir");
		String aDataFilePath = aUserPath + System.getProperty("file.separator")
				+ MenuBundle.getValue("DATA_FILES_FOLDER")
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("GENERATE_LCMS_PEAK_LIST_REPORT_FILE");

		return aDataFilePath;
	}

	/**
	 * This class builds the generate report LCMS peak list dlg in the background
	 * from the last saved report parameters.
	 * 
	 */
	private class GenerateReportLCMSPeakListDialogThread implements Runnable {
		
		private SGProgressBarDlg itsSGProgressBarDlg;

		private LCMSPeakListGenerateReportDlg itsGenerateReportLCMSPeakListDlg;
		
		private boolean isGPQCSearchType = false;
		
		/**
		 * This is parameterized constructor of this class. Receive parameters and
		 * initialize them.
		 * 
		 * @param theSGProgressBarDlg
		 * @param theIsGPQCSearchType 
		 */
		private GenerateReportLCMSPeakListDialogThread(SGProgressBarDlg theSGProgressBarDlg, boolean theIsGPQCSearchType) {

			itsSGProgressBarDlg = theSGProgressBarDlg;
			this.isGPQCSearchType = theIsGPQCSearchType;
		}

		@Override
		public void run() {
			execute();
			// When the progress dialog option is 2, the thread returns before setting the
			// completion message and Close title.
			if (itsSGProgressBarDlg.getOption() == 2) {
				return;
			}
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			// If the checkbox is selected, the progress dialog closes itself and the status bar is
			// reset to READY without the user pressing Close.
			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		private void execute() {
			LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = (LCMSPeakListGenerateReportParam) readObjectFromFile(getLCMSPeakListDataFilePath());

			// A missing, unreadable or incompatible settings file yields null here, so the dialog
			// falls back to default parameters.
			if (aGenerateReportLCMSPeakListParam == null) { // nothing could be read from file
				aGenerateReportLCMSPeakListParam = new LCMSPeakListGenerateReportParam();
			}

			itsGenerateReportLCMSPeakListDlg = new LCMSPeakListGenerateReportDlg(itsTopFrame, aGenerateReportLCMSPeakListParam, isGPQCSearchType, FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"));
		}
		
		/**
		 * This method returns generate report LCMS peak list dlg.
		 * 
		 * @return LCMSPeakListGenerateReportDlg
		 */
		private LCMSPeakListGenerateReportDlg getGenerateReportLCMSPeakListDlg() {
			return itsGenerateReportLCMSPeakListDlg;
		}
	}

	/**
	 * This method read object from object type file
	 * 
	 * @param theFilePath file to read
	 * @return the read object, or null on failure
	 */
	private Object readObjectFromFile(String theFilePath) {
		try (ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath))) {
			Object aReadObject = aIn.readObject();
			return aReadObject;
		} catch (Exception theEx) {
			// Every failure returns null, including a missing file, an I/O error or a class that
			// no longer matches. The exception is not printed.
			return null;
		}
	}

	/**
	 * This method returns the server URL, or null if it cannot be read.
	 * 
	 * @return server URL
	 */
	private String parseServerConfigFile() {
		try {
			return itsTopFrame.getServerInfoObj().getSGServerURL();
		} catch (Exception se) {
			// The cursors are restored on failure so that a busy cursor set by the caller is not
			// left showing when null is returned.
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			se.printStackTrace();
			return null;
		}
	}

}

package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.data.RawDataFile;

/**
 * Saves the peak list to an Excel or CSV file, running the export in a progress dialog
 * and writing the rows of the peak list to disk.
 */
public class ExportManager implements Runnable
{
	private TopFrame itsTopFrame;
	
	public void exportLCMSPeaklist() 
	{
		try 
		{
			//Start saving the peak list into a file
			doSaveAs(this.itsTopFrame);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Function do Save As
	 * @param theTopFrame
	 * @throws IOException
	 */
	public void doSaveAs(TopFrame theTopFrame) throws IOException 
	{
		String aPath = "";
		// Default folder is <user.dir>/<OUTPUT_FOLDER_NAME>/<OUTPUT_FOLDER_NAME>, for example
		// /work/Output/Output when both the folder and the name are "Output".
		aPath = getHomeDir() + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT_FOLDER_NAME") + System.getProperty("file.separator")
				+ MenuBundle.getValue("OUTPUT_FOLDER_NAME");
		
		PFileChooser aNewFileChooser = new PFileChooser(); // Create File Chooser
		aNewFileChooser = itsTopFrame. createFileChooser(1016, aPath);
		
		PCustomFileFilter filter = new PCustomFileFilter(MenuBundle.getValue("XLS_FILE_FORMAT"), 
				MenuBundle.getValue("XLS_EXTENSION")); // Create file filter
		aNewFileChooser.addChoosableFileFilter(filter); // Add choose-able option
		
		filter = new PCustomFileFilter(MenuBundle.getValue("CSV_FILE_FORMAT"), 
				MenuBundle.getValue("DOT_CSV"));// Create file filter
		aNewFileChooser.addChoosableFileFilter(filter); // Add choose-able option
		
		int option = aNewFileChooser.showSaveDialog(itsTopFrame);
		
		if (option == JFileChooser.APPROVE_OPTION) 
		{
			String filename = aNewFileChooser.getSelectedFile().getPath();
			
			String selectedOpt = aNewFileChooser.getFileFilter().getDescription();

			// This branch runs only if the chosen filter's description equals "." +
			// XLS_FILE_FORMAT + " (*." + XLS_FILE_FORMAT + ")" exactly, ignoring case. The
			// filter's own description text must therefore keep that shape.
			if (selectedOpt.equalsIgnoreCase("." + MenuBundle.getValue("XLS_FILE_FORMAT") + " (*."
					+ MenuBundle.getValue("XLS_FILE_FORMAT") + ")")) 
			{
				// The extension is appended only when missing, so "run1" becomes "run1" +
				// XLS_EXTENSION while "run1" + XLS_EXTENSION is left unchanged.
				if (!filename.endsWith(MenuBundle.getValue("XLS_EXTENSION")))
					filename = filename + MenuBundle.getValue("XLS_EXTENSION");
				// check - file already exist
				if (new File(filename).exists()) 
				{
					String aMessage = filename + MSGBundle.getValue("FILE_ALREADY_EXIST_MSG");
					// Show Confirm Dialog
					int aOption = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
							JOptionPane.YES_NO_OPTION);
					
					if (aOption == JOptionPane.YES_OPTION) 
					{
						// delete old file
						new File(filename).delete();
						// The export starts only when the selected tab's title equals PEAK_LIST,
						// ignoring case. On any other tab the existing file has already been
						// deleted by this point and no new file is written.
						if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
										TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("PEAK_LIST"))) 
						{
							SGProgressBarDlg aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("EXPORT_TITLE"), 
									MSGBundle.getValue("EXPORTING_MSG"));
							
							// The selected tree node is cast to LCMSDataAnalysisTreeNode, so any
							// other node type fails here with a ClassCastException.
							LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
							getProjectTreePanel().getSelectedNode();
							
							ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
									aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSMPrgBarDlg);
							
							// The worker thread is started before the dialog is shown. The close
							// button is disabled first, so the user cannot dismiss the dialog
							// while rows are being written.
							Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
							aProcessThread.start();
							aSMPrgBarDlg.disableStopOrCloseButton();
							aSMPrgBarDlg.showSGProgressBarDlg();
						}
					}
					else
					{
						// Recursive call
						doSaveAs(itsTopFrame);
						return;
					}
				}
				else 
				{
					if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
									TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).
									equalsIgnoreCase(MenuBundle.getValue("PEAK_LIST"))) 
					{
						SGProgressBarDlg aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, 
								MSGBundle.getValue("EXPORT_TITLE"),MSGBundle.getValue("EXPORTING_MSG"));
						
						LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
						getProjectTreePanel().getSelectedNode();
						
						ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
								aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSMPrgBarDlg);
						
						Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
						aProcessThread.start();
						aSMPrgBarDlg.disableStopOrCloseButton();
						aSMPrgBarDlg.showSGProgressBarDlg();
					}
				}
			}
			// The CSV description is built from the "CSV" key in front and CSV_FILE_FORMAT inside
			// the brackets, so both bundle values must agree with the CSV filter's description. If
			// no description matches, nothing is exported.
			if (selectedOpt.equalsIgnoreCase("."+MenuBundle.getValue("CSV")+" (*."+MenuBundle.getValue("CSV_FILE_FORMAT")+")"))
			{
				if( !filename.endsWith(MenuBundle.getValue("DOT_CSV")) )
					filename = filename + MenuBundle.getValue("DOT_CSV");

				// check - file already exist
				if( new File(filename).exists() )
				{
					String aMessage = filename + MSGBundle.getValue("FILE_ALREADY_EXIST_MSG");
					// Show Confirm Dialog
					int aOption = JOptionPane.showConfirmDialog( itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION );
					
					if( aOption == JOptionPane.YES_OPTION )
					{
						// delete old file
						new File(filename).delete();

						if( TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt( TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase( MenuBundle.getValue("PEAK_LIST") ))
						{
							try
							{
								SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg( itsTopFrame, MSGBundle.getValue("EXPORT_TITLE"),MSGBundle.getValue("EXPORTING_MSG"));
								
								LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
								getProjectTreePanel().getSelectedNode();
								
								ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
										aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSGPrgBarDlg);
								
								Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
								aProcessThread.start();
								aSGPrgBarDlg.disableStopOrCloseButton();
								aSGPrgBarDlg.showSGProgressBarDlg();
							}
							catch(Exception theEx)
							{
								theEx.printStackTrace();
							}
						}
					}
					else
					{
						//Recursive call
						doSaveAs(itsTopFrame);
						return;
					}
				}
				else
				{
					if( TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt( TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).
							equalsIgnoreCase( MenuBundle.getValue("PEAK_LIST") ))
					{
						try
						{
							SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg( itsTopFrame, MSGBundle.getValue("EXPORT_TITLE"),MSGBundle.getValue("EXPORTING_MSG"));
							
							LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
							getProjectTreePanel().getSelectedNode();
							
							ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
									aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSGPrgBarDlg);
							
							Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
							aProcessThread.start();
							aSGPrgBarDlg.disableStopOrCloseButton();
							aSGPrgBarDlg.showSGProgressBarDlg();
						}
						catch(Exception theEx)
						{
							theEx.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Function get home directory
	 * @return String
	 */
	private String getHomeDir() 
	{
		String aHomeDirPath = System.getProperty("user.dir");
		return aHomeDirPath;
	}
	
	
	/**
	 * Export Peaklist as tab separated text (PrgBar Class)
	 *
	 */
	private class ExportPeaklistPrgBarClass implements Runnable
	{
		PeakList	itsPeakList		= null;

		SGProgressBarDlg	itsSGProgressBarDlg;

		int					itsLCMSDataAnalysisNodeNo;

		String				itsFilePath;

		/**
		 * Holds the node number, target path and dialog. The peak list itself is looked up when
		 * run() starts.
		 */
		public ExportPeaklistPrgBarClass(int theLCMSOrPCADataAnalysisNodeNo, String theFilePath, SGProgressBarDlg theSGProgressBarDlg)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsLCMSDataAnalysisNodeNo = theLCMSOrPCADataAnalysisNodeNo;
			itsFilePath = theFilePath;
		}

		public void run()
		{
			// The peak list is loaded only for an LCMSDataAnalysisTreeNode selection. For any
			// other selection itsPeakList stays null and the call below throws.
			if( ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
			{
				// The node number is first mapped to its parent peak list ID, and that ID is then
				// used to fetch the peak list object.
				int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(itsLCMSDataAnalysisNodeNo);
				itsPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
			}

			int aRowCount = itsPeakList.getNumberOfRows();
			String[][] aData2DArray = new String[aRowCount + 2][];
			String aTabSeparator = new String("\t");
			DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

			try
			{
				File aOutputFile = new File(itsFilePath);
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aOutputFile));

				aFileWriter.write("Retention Time "+aTabSeparator);
				aFileWriter.write("Average m/z"+aTabSeparator);


				RawDataFile[] aRawDataFile = itsPeakList.getRawDataFiles();
				ChromatographicPeak aChromatographicPeak = null;

				// The first header line has 9 cells per raw data file: the file name followed by
				// eight blanks. This lines each name up above its column block in the next line.
				for(int j = 0; j < aRawDataFile.length; j++)
				{
					aFileWriter.write(aRawDataFile[j].getName()+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
				}
				aFileWriter.newLine();
				aFileWriter.write(""+aTabSeparator);
				aFileWriter.write(""+aTabSeparator);
				for(int j = 0; j < aRawDataFile.length; j++)
				{
					aFileWriter.write("CID "+aTabSeparator);
					aFileWriter.write("Observed Retention Time "+aTabSeparator);
					aFileWriter.write("Observed m/z"+aTabSeparator);
					aFileWriter.write("Intensity "+aTabSeparator);
					aFileWriter.write("Area "+aTabSeparator);
					aFileWriter.write("Charge State "+aTabSeparator);
					aFileWriter.write("Adduct"+aTabSeparator);
					aFileWriter.write("Isotope Lebel "+aTabSeparator);
					// The "No. of Hits" column appears only when the selected node is not an
					// LCMSDataAnalysisTreeNode. With such a node each file block has 9 columns;
					// otherwise it has 10. The same check is repeated for the data cells, so the
					// two must stay in step.
					if( !( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
					{
						aFileWriter.write("No. of Hits "+aTabSeparator);
					}
					aFileWriter.write("No. of MS/MS "+aTabSeparator);
				}
				aFileWriter.newLine();

				for (int i = 0; i < aRowCount; i++)
				{
					PeakListRow peakListRow = itsPeakList.getRow(i);
					// "#0.0###" gives at least one and at most four decimals, so 5 becomes "5.0"
					// and 12.34 stays "12.34". Every value cell is followed by a space and then a
					// tab.
					aFileWriter.write(aDecimalFormat.format(peakListRow.getAverageRT())+" "+aTabSeparator);
					aFileWriter.write(aDecimalFormat.format(peakListRow.getAverageMZ())+" "+aTabSeparator);

					// Each row has 2 leading cells and then one block per raw data file, in the
					// same order as the headers. For example, 2 files with an LCMS node give 2 +
					// 2×9 = 20 cells.
					for(int j = 0; j < aRawDataFile.length; j++)
					{
						aChromatographicPeak = peakListRow.getPeak(aRawDataFile[j]);
						if(aChromatographicPeak != null)
						{
							aFileWriter.write(aChromatographicPeak.getCIDValue()+" "+aTabSeparator);
							aFileWriter.write(aDecimalFormat.format(aChromatographicPeak.getRT())+" "+aTabSeparator);
							aFileWriter.write(aDecimalFormat.format(aChromatographicPeak.getMZ())+" "+aTabSeparator);
							aFileWriter.write(aChromatographicPeak.getHeight()+" "+aTabSeparator);
							aFileWriter.write(aChromatographicPeak.getArea()+" "+aTabSeparator);
							aFileWriter.write(aChromatographicPeak.getCharge()+" "+aTabSeparator);
							if(aChromatographicPeak.getPeakIdentity() != null)
							{
								// A peak with no identity writes a blank adduct cell, which keeps
								// the columns aligned.
								aFileWriter.write(aChromatographicPeak.getPeakIdentity().getName()+" "+aTabSeparator);
							}
							else
							{
								aFileWriter.write(" "+aTabSeparator);	
							}
							aFileWriter.write(aChromatographicPeak.getIsotopeLevel()+" "+aTabSeparator);
							
							if( !( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
							{
								aFileWriter.write(aChromatographicPeak.getNoOfHits()+" "+aTabSeparator);
							}
							aFileWriter.write(aChromatographicPeak.getMatchedMSMSDataFileCount()+" "+aTabSeparator);
						}
						else
						{
							// A file with no peak in this row writes 9 empty cells. That matches
							// the 9-column block used when the selected node is an
							// LCMSDataAnalysisTreeNode.
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
						}
					}
					aFileWriter.newLine();
				}
				// The writer is flushed and closed before the dialog reports completion and the
				// file is opened, so the opened file already holds every row.
				aFileWriter.flush();
				aFileWriter.close();

				itsSGProgressBarDlg.setProgressBarFinite();
				itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
				// 	Set button status
				itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

				// The dialog is disposed automatically only when its checkbox is selected;
				// otherwise it stays open with a Close button.
				if(itsSGProgressBarDlg.getIsCheckBoxSelected())
				{
					// Close SM progress bar dialog
					itsSGProgressBarDlg.dispose();
				}
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				// The written file is opened by its absolute path.
				SiteLauncher.displaySite(aOutputFile.getAbsolutePath());
			}
			catch(FileNotFoundException theEx)
			{
				itsSGProgressBarDlg.setProgressBarFinite();
				itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
				// 	Set button status
				itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

				if(itsSGProgressBarDlg.getIsCheckBoxSelected())
				{
					// Close SM progress bar dialog
					itsSGProgressBarDlg.dispose();
				}

				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

			}
			catch(Exception theEx)
			{
				// Any other failure is only printed to the stack trace, and the progress dialog is
				// left as it was.
				theEx.printStackTrace();
			}
		}
	}
	/**
	 * Write Result in File PrgBar Class
	 */

	private class GetAndWriteResultsInCEFFilePrgBarClass implements Runnable 
	{
		/**
		 * Paths of results that were not written to the file.
		 */
		private List  aResultsNotWriteInFilePathList;

		/**
		 * Becomes true once results have been written for at least one file.
		 */
		private boolean isResultExportedForAtLeastOneFile = false;

		private File aOutputFile= null;

		private BufferedReader aBufferedReader = null;

		private BufferedWriter aBufferedWriter = null;

		// Getters //

		public List getResultsNotWriteInFilePathList() 
		{
			return aResultsNotWriteInFilePathList;
		}

		public boolean getIsResultExportedForAtLeastOneFile() 
		{
			return isResultExportedForAtLeastOneFile;
		}

		// Closes the streams and deletes the output file.

		public void deleteFile() 
		{
			try 
			{
				// The streams are closed only when both are non-null. If only one of them was
				// opened, it is left open.
				if (aBufferedReader != null && aBufferedWriter != null) 
				{
					aBufferedReader.close();
					aBufferedWriter.close();
				}

				// The output file is deleted only if it was set and exists on disk, so calling
				// this before any file was created does nothing to the disk.
				if (aOutputFile != null && aOutputFile.exists()) 
				{
					aOutputFile.delete();
				}
			}
			catch (Exception theException) 
			{
				theException.printStackTrace();
			}
		}

	}

}

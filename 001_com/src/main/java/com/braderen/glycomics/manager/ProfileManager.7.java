package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.control.XlsFileReader;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.glycomics.gui.LoadThermoRAWScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager
{
	private SGProgressBarDlg			 itsSGProgressBarDlg;

	private List						 itsAlreadyExistProfileList	= null;

	private File[]						 itsMultipleFileArray		= null;

	private volatile int				 itsThreadCount				= 0;

	private int							 itsAddedInDB				= 2;

	boolean								 isOpen						= false;

	/**
	 * Upper limit on profiles per project. It is public and not final, so other code can change it
	 * at runtime.
	 */
	public static int					 MAX_PROFILE_ALLOWED		= 50000;

	private Map<String, Map<String, LcdFileEventInfo>>	eventMap						= null;

	public class MultipleLoadScanProgressBar implements Runnable
	{
		private List						 itsFileNameList;

		private Map							 itsScanDataMap		= null;

		private Map							 itsSampleVectorMap	= null;

		private Map							 itsCycleExpVectorMap	= null;

		private Map							 functionMap		= null;

		private Map<String, Map<String, LcdFileEventInfo>>	eventMap	= null;

		public Map<String, Map<String, LcdFileEventInfo>> getEventMap()
		{
			return eventMap;
		}

		public Map getScanDataMap()
		{
			return itsScanDataMap;
		}

		public Map getSampleVectorMap()
		{
			return itsSampleVectorMap;
		}

		public Map getCycleExpMap()
		{
			return itsCycleExpVectorMap;
		}

		public Map getFunctionMap()
		{
			return functionMap;
		}

		public List getFileNameList()
		{
			return itsFileNameList;
		}
	}

	public class SelLoadScanProgressBarClass implements Runnable
	{
		private LoadScanDialog	itsLoadScanDlgObj;

		private Map				itsSelectedScanDataMap		= null;

		private int				itsFileFormat;

		private Map				itsScanDataMap;

		private ArrayList		itsRemoveScanList;

		private String			itsSelFileName;


		SelLoadScanProgressBarClass(int theFileFormat, Map theScanDataMap,
				LoadScanDialog theLoadScanDlg, String theTitle,
				String theMessageLabel, String theSelFileName)
		{
			itsFileFormat = theFileFormat;
			itsScanDataMap = theScanDataMap;
			itsLoadScanDlgObj = theLoadScanDlg;
			itsSelFileName = theSelFileName;
			// This writes the manager-level dialog field, so a new instance replaces the dialog
			// any earlier task was using. The stop button starts disabled because scan selection
			// runs in run().
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					theTitle, theMessageLabel);
			itsSGProgressBarDlg.disableStopOrCloseButton();
		}

		public void run()
		{
			try
			{
				itsSelectedScanDataMap = itsLoadScanDlgObj.getSelectedScanDataMap(itsSGProgressBarDlg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// On failure the result is null, so callers must check for null before using the
				// selected scans.
				itsSelectedScanDataMap = null;
			}

			try
			{
				// Pauses for one second after selection so the final progress state stays visible
				// before the dialog closes or its button is enabled.
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (itsSGProgressBarDlg.getIsCheckBoxSelected())
				itsSGProgressBarDlg.dispose();
			else
				itsSGProgressBarDlg.enableStopOrCloseButton();
		}

		public Map getSelectedScanDataMap()
		{
			return itsSelectedScanDataMap;
		}

		public ArrayList getRemoveScansList()
		{
			return itsRemoveScanList;
		}
	}

	public class MultiFileSelLoadScanPrgBarClass implements Runnable
	{
		private LoadScanDialog	itsLoadScanDlgObj;

		private Map				itsErrorScanMap		= null;

		private int				itsFileFormat;

		private SGProgressBarDlg	aSGPrgBarDlg;


		MultiFileSelLoadScanPrgBarClass(int theFileFormat,
				LoadScanDialog theLoadScanDlg, SGProgressBarDlg theSGPrgBarDlg)
		{
			itsFileFormat = theFileFormat;
			itsLoadScanDlgObj = theLoadScanDlg;
			aSGPrgBarDlg = theSGPrgBarDlg;
		}

		public void run()
		{
			try
			{
				//To get the profiles selected from the xml file.
				itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);				
				aSGPrgBarDlg.disableStopOrCloseButton();

				DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				// The tree is refreshed only when the selection is a profile node or leads to one,
				// the profile root, or the LC-MS analysis node. For any other selection the loaded
				// profiles stay out of the tree until it is reloaded.
				if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode
						|| aSelectedNode.equals(
								itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) 
								|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
								|| aSelectedNode.equals(
										itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

					List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
					// A null list means the dialog gave no tree additions. The tree is then
					// rebuilt from the most recently stored profile number and its parent and file
					// type.
					if (aToBeAddedInTreeProfileNoListsList != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addMZXMLMZDataProfilesInTree(aToBeAddedInTreeProfileNoListsList);
						aSGPrgBarDlg.enableStopOrCloseButton();
					}
					else
					{
						//to add node in the tree.
						try
						{
							int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
							String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
							String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
							List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(
									aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
						}
						catch (Exception theException)
						{
							theException.printStackTrace();
						}
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The error flag is cleared on every path, including after an exception, so a failed
			// load does not leave the frame flagged.
			itsTopFrame.setErrorFlag(false);

			// If the user ticked the auto-close checkbox, the dialog is closed. Otherwise its
			// button is enabled so the user can close it.
			if (aSGPrgBarDlg.getIsCheckBoxSelected())
				aSGPrgBarDlg.dispose();
			else
				aSGPrgBarDlg.enableStopOrCloseButton();
		}

		public Map getErrorScanMap()
		{
			return itsErrorScanMap;
		}
	}

	//For THERMO.RAW file format.
	public class MultiFileSelLoadThermoRAWScanPrgBarClass implements Runnable
	{
		private LoadThermoRAWScanDialog	itsLoadScanDlgObj;

		private Map				itsErrorScanMap		= null;

		private int				itsFileFormat;

		private SGProgressBarDlg	aSGPrgBarDlg;


		MultiFileSelLoadThermoRAWScanPrgBarClass(int theFileFormat,
				LoadThermoRAWScanDialog theLoadScanDlg, SGProgressBarDlg theSGPrgBarDlg)
		{
			itsFileFormat = theFileFormat;
			itsLoadScanDlgObj = theLoadScanDlg;
			aSGPrgBarDlg = theSGPrgBarDlg;
		}

		public void run()
		{
			// The selected node is read before the try block so that the catch block can use it
			// too.
			DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			try
			{
				//To get the profiles selected from <file.raw>.
				itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);				
				aSGPrgBarDlg.disableStopOrCloseButton();

				if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode
						|| aSelectedNode.equals(
								itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) 
								|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
								|| aSelectedNode.equals(
										itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));					
					List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
					if (aToBeAddedInTreeProfileNoListsList != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(
								aToBeAddedInTreeProfileNoListsList);
						aSGPrgBarDlg.enableStopOrCloseButton();
					}
					else
					{
						//to add node in the tree.
						try							
						{
							int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
							String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
							String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
							List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(
									aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);

						}
						catch (Exception theException)
						{
							theException.printStackTrace();
						}
					}

				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
				// When the user stopped the run during MZ/intensity parsing, the .txt files
				// already written to the OUTPUT folder for each selected raw file are deleted, so
				// no partial output is left behind. The exception message has to match this exact
				// text.
				if(itsLoadScanDlgObj.isParsingStopped &&
						e.getMessage().equals("Stopped by user - While Parsing MZ/Intensity values..."))
				{

					for(int i=0; i<itsLoadScanDlgObj.getSelectedScanDataObjList().size(); i++){
						Map aMap = (Map) itsLoadScanDlgObj.getSelectedScanDataObjList().get(i);
						// Each entry is a map whose first key is the raw file path. Entries with
						// no keys are skipped.
						if (aMap.keySet().iterator().hasNext())
						{
							String aFileName = aMap.keySet().iterator().next().toString();
							File aRawFile = new File(aFileName);
							String aOutputLocation = System.getProperty("user.dir") + System.getProperty("file.separator")
									+ MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");
							
							String aRawFileName = aRawFile.getName();
							// Everything from the last dot on is removed to get the output name,
							// so "run.1.raw" gives "run.1.txt". A name with no dot would make
							// substring throw here.
							aFileName = aRawFileName.substring(0, aRawFileName.lastIndexOf("."));
							File aOutputFile = new File(aOutputLocation + aFileName + ".txt");
							if (aOutputFile.exists())
								aOutputFile.delete();
						}
					}
				}

				// Profiles that were loaded before the failure are still added to the tree, using
				// the same selection test as the normal path.
				if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode
						|| aSelectedNode.equals(
								itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) 
								|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
								|| aSelectedNode.equals(
										itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
					if (aToBeAddedInTreeProfileNoListsList != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(
								aToBeAddedInTreeProfileNoListsList);
						aSGPrgBarDlg.enableStopOrCloseButton();
					}
					else{
						try
						{
							int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
							String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
							String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
							List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(
									aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
						}
						catch (Exception theEx)
						{
							theEx.printStackTrace();
						}
					}
			
				}
			}
			itsTopFrame.setErrorFlag(false);
			if (aSGPrgBarDlg.getIsCheckBoxSelected())
				aSGPrgBarDlg.dispose();
			else
				aSGPrgBarDlg.enableStopOrCloseButton();
		}

		public Map getErrorScanMap()
		{
			return itsErrorScanMap;
		}
	}

	class SGMultipleFilePBarClass implements Runnable
	{
		private SGProgressBarDlg	aSGProgressBarDlg;

		private File			aDefaultPath;

		private Parser			aParser;

		private int				aFileFormat;

		Map aMsProfileMap;
		
		boolean isSuccess = true;


		public SGMultipleFilePBarClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, Parser theParser, int theFileFormat)
		{
			aSGProgressBarDlg = theSGProgressBarDlg;
			aParser = theParser;
			aFileFormat = theFileFormat;
			aMsProfileMap = null;
		}

		public void run()
		{
			execute();
		}


		private void execute()
		{
			try
			{
				// A fresh list for each batch, so names skipped in an earlier batch are not
				// reported again.
				itsAlreadyExistProfileList = new ArrayList();
				aSGProgressBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);

				int aMaxProfileNo = getMsProfileInfoModule().lastProfileNo();
				
				Vector aThreadVector = new Vector();

				// The profile limit is checked before anything is loaded, and only for format 3
				// files in an open project. The profiles in all selected files are counted
				// together. For example, with 49,990 already loaded and files holding 20, the
				// whole batch is refused and the message says 10 more are allowed.
				if (isOpen && aFileFormat == 3)
				{
					int aTotalProfilesLoaded = new XlsFileReader().getNoOfProfiles(itsMultipleFileArray);
					//check whether loading these profiles would exceed the allowed total
					if (checkProfileLoaded(aTotalProfilesLoaded))
					{
						int aCount = getTotalProfilesLoaded();
						// The progress dialog is closed before the modal error box is shown, so
						// the two dialogs do not both stay on screen.
						aSGProgressBarDlg.dispose();
						JOptionPane.showMessageDialog(
								itsTopFrame,
								"In a project, you can load up to "
										+ MAX_PROFILE_ALLOWED + " profiles.\n"
										+ aCount
										+ " profiles are already loaded. You can load "
										+ (MAX_PROFILE_ALLOWED - aCount)
										+ " more.\nThe file contains "
										+ aTotalProfilesLoaded
										+ " profiles.", PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						return;
					}
				}
				// Reset to 2 before each batch because the parser threads read and change this
				// shared field.
				itsAddedInDB = 2;

				// Files whose base name is already in the project are only counted on the progress
				// bar and recorded. All other files are queued as ParserClass threads, so nothing
				// is parsed until the queue loop below runs.
				for (int i = 0; i < itsMultipleFileArray.length; i++)
				{
					//check if the process is terminated
					if (aSGProgressBarDlg.getOption() == 2
							|| aSGProgressBarDlg.getOption() == 1)
					{
						return;
					}
					aDefaultPath = itsMultipleFileArray[i];

					String aSelFileName = aDefaultPath.getName();

					// Only the text before the first dot is kept as the profile name, so
					// "a.b.mzXML" becomes "a". Files that differ only after their first dot
					// therefore count as the same profile in the existence check.
					if ((aSelFileName.indexOf(".")) != -1)
					{
						aSelFileName = aSelFileName.substring(0,
								aSelFileName.indexOf('.'));
					}

					if (isOpen && getMsProfileInfoModule().checkIfFileExists(aSelFileName))
					{
						itsAlreadyExistProfileList.add(aSelFileName);
						aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
						// When every file in the batch already exists, no parser thread will ever
						// finish the dialog, so this branch closes it or re-enables its button
						// once the count reaches the array length.
						if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length)
						{
							aSGProgressBarDlg.setProgressBarFinite();
							aSGProgressBarDlg.setMessage("Completed");
							aSGProgressBarDlg.setButtonTitle("Close");
							if (aSGProgressBarDlg.getIsCheckBoxSelected())
								aSGProgressBarDlg.dispose();
							else
								aSGProgressBarDlg.enableStopOrCloseButton();
						}
					}
					else
					{
						ParserClass aParserClass = new ParserClass(
								aSGProgressBarDlg, aDefaultPath, aFileFormat, i,
								aMaxProfileNo, aSelFileName);

						Thread aThread = new Thread(aParserClass);
						aThreadVector.add(aThread);					
					}
				}

				// Starts queued parser threads in order, keeping at most 10 running at once. When
				// 10 are active the loop spins without sleeping until a finished worker lowers
				// itsThreadCount, which is why that field is volatile. The method returns once
				// every thread has been started, not when the parsing is done.
				while (aThreadVector.size() > 0)
				{
					if (itsThreadCount < 10)
					{
						Thread aThread = (Thread) aThreadVector.get(0);
						itsThreadCount++;
						aThread.start();
						aThreadVector.remove(aThread);
					}
					else{
						continue;
					}
				}				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public Map getProfileMap()
		{
			return aMsProfileMap;
		}
		
		public boolean isSuccess(){
			return isSuccess;
		}
	}
}

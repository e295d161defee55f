package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GalmetiaManager extends AbstractManager implements Runnable
{
	public boolean itsErrorFlagStatus = false;

	private GalmetiaModule itsGalmetiaModule;

	public StandardSearchParameters itsStandardSearchParameters;
	public StandardSearchParameters itsPepStandardSearchParameters;
	private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
	public Thread aSrchAnalysisManagerThread;

	private String itsServerConfigStr = null;

	private SequenceSearchParameter itsSequenceSearchParameter;
	private int itsLastSearchedProfile = -1;
	private int itsSearchOption = 0;

	private String itsStructureSeq;

	/**
	 * Builds the high-throughput servlet URL for the current profile and process, and starts the
	 * analysis manager on its own thread. The wait cursor is reset on every exit path.
	 */
	private void loadHighThroughput()
	{

		itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		itsTopFrame.setErrorFlag(false);
		GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();

		try
		{
			String aURLStr = "";
			// The server configuration file is parsed only when no configuration string is already
			// cached.
			if (itsServerConfigStr == null)
			{
				aURLStr = parseServerConfigFile();
			}
			else
			{
				aURLStr = itsServerConfigStr;
			}

			aURLStr += MSGBundle.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH");
			// Stops with a connection error before any query is built if the servlet cannot be
			// reached.
			boolean isConnected = ConnectionManager.verifyConnection(aURLStr, itsTopFrame);
			if (!isConnected)
			{
				itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			String aStr = "";
			// Action number 0 takes profile number, process number and process id from a
			// three-element list; a positive action number looks them up for that action. A
			// negative number leaves the query empty.
			if (itsTopFrame.getActionNo() == 0)
			{
				ArrayList aList = (ArrayList) itsTopFrame.getProfileManager().getProfileAndProcessID(3);
				aStr = "?profileno=" + aList.get(0).toString() + "&processno=" + aList.get(1).toString();
				aStr += "&processid=" + aList.get(2).toString();
			}
			else if (itsTopFrame.getActionNo() > 0)
			{
				String aProcessID = itsTopFrame.getProfileManager().getProcessID(itsTopFrame.getActionNo(), 3);

				String aTempStr = itsTopFrame.getProfileManager().getProfileModule().getProfileForProcess(itsTopFrame.getActionNo(), 3);

				aStr = "?profileno=" + aTempStr + "&processno=" + aProcessID;
				// The process id is added only when a profile string is present; for a
				// comma-separated list, only the first profile number is used to find it.
				if (aTempStr != null && aTempStr.trim().length() > 0)
				{
					if (aTempStr.indexOf(",") != -1)
					{
						aTempStr = aTempStr.substring(0, aTempStr.indexOf(",")).trim();
					}
					// parseInt throws on a non-numeric profile string, and the catch block below
					// turns that into an error dialog.
					int aProcessNo = itsTopFrame.getProfileManager().getProfileModule().getProcessNO(Integer.parseInt(aTempStr), 3);
					aStr += "&processid=" + aProcessNo;
				}
			}

			ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
			String aEmailId = aProdInfo.getEmailId();
			String aActMode = aProdInfo.getActMode();
			String aProdVersion = aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION;
			aURLStr = aURLStr + aStr + "&Runide=" + Application.IS_RUNNING_IDE + "&ActMode="
					+ aActMode + "&EmailID=" + aEmailId + "&PVersion=" + aProdVersion;

			aURLStr += "&isSGEE_Client=" + ServerInfo.isEE;
			aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr, this, 0);
			aSrchAnalysisManagerThread = new Thread(aAnaManager);
			aSrchAnalysisManagerThread.start();
			// Read right after start(), so this reflects the manager's state at launch, not the
			// search's outcome.
			itsErrorFlagStatus = aAnaManager.isSearchWorking();

		}
		catch (Exception e)
		{
			itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			e.printStackTrace();
			if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
			}
			if (!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				try
				{
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException ex)
				{
				}
			}

			return;
		}
		itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Copies the set into a list because the profile module takes a list; the order follows the
	 * set's iteration order.
	 */
	public List checkHighProfiles(Set theProfileNoSet)
	{
		ArrayList aList = new ArrayList();
		aList.addAll(theProfileNoSet);
		return itsTopFrame.getProfileManager().getProfileModule().getHighProfile(aList, 3);
	}

	/**
	 * Parses the search output file, shows any error it reports, and stores the results against
	 * the selected structure, profile, sequence or LC-MS node.
	 */
	public void save()
	{

		float aDBVersion = 0;
		try
		{

			String theErrorMsg = null;

			String aOutputFilePath = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + Utility.getTempFolderString()
					+ System.getProperty("file.separator") + FileBundle.getValue("SRCH_OUTPUT_FILE");
			File aTempFile = new File(aOutputFilePath);

			SearchResultParser aSearchResultParser =
					new SearchResultParser(new File(aOutputFilePath));
			java.util.List aParsedList = aSearchResultParser.parse();
			//populating Database version
			aDBVersion = aSearchResultParser.getDBVersion();
			theErrorMsg = aSearchResultParser.getErrorMsg();

			String aCheckFile = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator") + "checkfile.txt";

			String aProcessFile = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator") + "processfile.txt";

			String aFilePath = "";

			// If the output file exists and the process is completed,
			// the report can be generated
			if (aTempFile.exists())
			{
				File aProcessed = new File(aProcessFile);
				if (aProcessed.exists() && aParsedList != null)
				{     // If the process is completed

					ReportGenerator aOXFP = new ReportGenerator(aParsedList);
					aOXFP.createReport();

				}
				if (!(new File(aCheckFile).exists()))
				{       // Report generation has not started
					aTempFile.delete();
				}
			}

			String aOverwriteResultInCaseOfError = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
			// Controls whether a search error still overwrites stored results; see the conditions
			// below.
			int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);

			if (aSearchResultParser.getIsError())
			{
				String aErrorMsg = aSearchResultParser.getErrorMsg();
				// The activation-expired message is matched as a literal key and shown through a
				// hyperlink panel rather than a bundle lookup.
				if (aErrorMsg.equals("ACT_EXPIRD_MSG"))
				{
					javax.swing.JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
					javax.swing.JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
					// Java binds && tighter than ||, so this returns whenever the overwrite
					// setting is 0, whatever node is selected; with setting 1 it returns only when
					// the selected node is neither a profile nor an LC-MS analysis node. Any other
					// value never returns here.
					if (!(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) && !(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
							&& aOverwriteResultInCaseOfErrorValue == 1 || aOverwriteResultInCaseOfErrorValue == 0)
					{
						return;
					}
				}
				else
				{
					//Checking whether no galmetia had a significant fragment match
					if (aErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1)
					{
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
					}
					// Records which profile or sequence gave no results even when nothing is
					// stored afterwards.
					if (aErrorMsg.equalsIgnoreCase("No results found."))
					{
						if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
						{
							ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
							itsLastSearchedProfile = aProfileTreeNode.getProfileNumber();
						}
						else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
						{
							SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
							itsLastSearchedProfile = aSequenceTreeNode.getSequenceNumber();
						}

					}
					// Same grouping as the expired-activation branch: setting 0 always stops
					// before results are stored, and setting 1 stops unless a profile or LC-MS
					// analysis node is selected.
					if (!(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) && !(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
							&& aOverwriteResultInCaseOfErrorValue == 1 || aOverwriteResultInCaseOfErrorValue == 0)
					{
						return;
					}
				}
			}//end of if(aSearchResultParser.getIsError())

			// A structure search takes precedence: the structure branch runs when a structure node
			// is selected or the frame still holds a structure node, even if the tree selection is
			// a profile or sequence.
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode || TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
			{
				StructureTreeNode aStructureTreeNode = null;
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				}
				else
				{
					aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				}
				int aSelStructureNo = aStructureTreeNode.getStructureNumber();
				itsLastSearchedProfile = aSelStructureNo;
				itsGalmetiaModule.addSearchParameterInfoForStructure(aSelStructureNo, itsSequenceSearchParameter);

				// A non-empty structure sequence is stored with flag 1, otherwise flag 0; the
				// sequence is cleared after storing, so it applies to one search only.
				if (getStructureSeq() != null && !(getStructureSeq().equals("")))
				{
					itsGalmetiaModule.addStructDetails(aSelStructureNo, aParsedList, 1, TopFrame.isImageEdited);
				}
				else
				{
					itsGalmetiaModule.addStructDetails(aSelStructureNo, aParsedList, 0, TopFrame.isImageEdited);
				}
				// A DB version of 0 means the parser supplied none, and the stored version is left
				// unchanged.
				if (aDBVersion != 0)
				{
					itsGalmetiaModule.updateDBVersion(aSelStructureNo, aDBVersion);
				}
				TopFrame.ACTIVE_FRAME.refreshAfterSearch();
				boolean aFlag = false;
				SeqInternalFrame aSeqIntFrame = null;

				TopFrame.ACTIVE_FRAME.updateModelforStructure();
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(2);

				TopFrame.ACTIVE_FRAME.getGalmetiaPanel().getPercentBtn().setEnabled(true);
				itsStructureSeq = "";
			}
			else
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					int aSelProfileNo = aProfileTreeNode.getProfileNumber();
					itsLastSearchedProfile = aSelProfileNo;
					itsGalmetiaModule.addGalmetia(aSelProfileNo, aParsedList);
					// Search option 0 stores the standard parameters and any other value stores
					// the peptide parameters; the same option is passed on so the stored record
					// says which set was used.
					if (itsSearchOption == 0)
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsStandardSearchParameters, itsSearchOption);
					}
					else
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsPepStandardSearchParameters, itsSearchOption);
					}

					if (aDBVersion != 0)
					{
						itsGalmetiaModule.updateDBVersion(aSelProfileNo, aDBVersion);
					}
					TopFrame.ACTIVE_FRAME.refreshAfterSearch();

					//Update LastSearch SearchParameter table
					itsGalmetiaModule.addLastSearchParameterInfo(aSelProfileNo, itsSearchOption);
					itsGalmetiaModule.updateResultSearchParameters(aSelProfileNo, itsSearchOption);
					//update LoadHighThroughPut buttons Popup
					ArrayList aList = new ArrayList();
					// The drop-down popup is keyed by profile number as a string.
					aList.add(aSelProfileNo + "");
					updateLoadHTPDropDownPopup(aList, 0);

					boolean aFlag = false;
					SeqInternalFrame aSeqIntFrame = null;

					TopFrame.ACTIVE_FRAME.updateModel();
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					aProfileTreeNode.setSearchType(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aProfileTreeNode.getProfileNumber()));
				}
				else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
				{
					SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					int aSelSequenceNo = aSequenceTreeNode.getSequenceNumber();
					itsLastSearchedProfile = aSelSequenceNo;
					itsGalmetiaModule.addSearchParameterInfo(aSelSequenceNo, itsSequenceSearchParameter);
					itsGalmetiaModule.addGalmetia(aSelSequenceNo, aParsedList);
					if (aDBVersion != 0)
					{
						itsGalmetiaModule.updateDBVersion(aSelSequenceNo, aDBVersion);
					}
					TopFrame.ACTIVE_FRAME.refreshAfterSearch();
					boolean aFlag = false;
					SeqInternalFrame aSeqIntFrame = null;

					TopFrame.ACTIVE_FRAME.updateModel();
				}
				else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					int aSelProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
					itsLastSearchedProfile = aSelProfileNo;
					// Parameters are written before the glycans here, while the profile branch
					// writes glycans first.
					if (itsSearchOption == 0)
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsStandardSearchParameters, itsSearchOption);
					}
					else
					{
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsPepStandardSearchParameters, itsSearchOption);
					}
					itsGalmetiaModule.addLastSearchParameterInfo(aSelProfileNo, itsSearchOption);
					itsGalmetiaModule.updateResultSearchParameters(aSelProfileNo, itsSearchOption);
					itsGalmetiaModule.addGalmetia(aSelProfileNo, aParsedList);

					if (aDBVersion != 0)
					{
						itsGalmetiaModule.updateDBVersion(aSelProfileNo, aDBVersion);
					}
					TopFrame.ACTIVE_FRAME.refreshAfterSearch();

					//update LoadHighThroughPut buttons Popup
					ArrayList aList = new ArrayList();
					aList.add(aSelProfileNo + "");
					updateLoadHTPDropDownPopup(aList, 0);

					boolean aFlag = false;
					SeqInternalFrame aSeqIntFrame = null;
					// Only the LC-MS branch flags the results model as updated before updateModel.
					TopFrame.ACTIVE_FRAME.setIsSearchResultsModelUpdated(true);
					TopFrame.ACTIVE_FRAME.updateModel();
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					// adding set profile search type
					aLCMSDataAnalysisTreeNode.setSearchType(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aLCMSDataAnalysisTreeNode.getProfileNumber()));
				}

			}

		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			if (!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				try
				{
					// The return value is unused. destroy throws IllegalThreadStateException while
					// the group still has live threads, and that is ignored on purpose.
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException ex)
				{
				}
			}
			return;
		}
		catch (IllegalThreadStateException e)
		{
		}
		catch (Exception aException)
		{
			aException.printStackTrace();
			// This reads the field itsGalmetiaSrchAnalysisManager, which is a different object from
			// the local manager created in loadHighThroughput.
			if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
			}
			if (!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);
				javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
				try
				{
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException ex)
				{
				}
			}
			return;
		}

	}
}

package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.PDefaultTableModel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager
{

	private List itsMSGLogFileList = new ArrayList();
	private Map itsFileErrorSheetMap = new LinkedHashMap();
	private Vector itsProfileRowsVector = new Vector();
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;


	/* Builds one table row per profile of the given sheet map and adds it to itsProfileRowsVector */
	public void addXlsRowVector (Map theProfileMap, final String theSelFileName)
	{
		try
		{
			List aSheetNoList = new ArrayList(theProfileMap.keySet());

			for(int i=0;i<aSheetNoList.size();i++)
			{
				Integer aParentSheetNo =(Integer) aSheetNoList.get(i);
				final ArrayList aChildXlsDataObjList ;

				// i is always below size here, so the else branch never returns.
				if(i < aSheetNoList.size())
					aChildXlsDataObjList =(ArrayList) theProfileMap.get(aParentSheetNo);
				else
					return;

				for(int aCount = 0; aCount<aChildXlsDataObjList.size();aCount++)
				{
					final XlsData aChildXlsDataObj =(XlsData) aChildXlsDataObjList.get(aCount);
					Vector aRowVector = new Vector();
					aRowVector.add(theSelFileName + "_"+ aChildXlsDataObj.getProfileName());
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					// Every row of the same file shares this same map object, so the xls branch of
					// run can keep just one map per file name.
					aRowVector.add(theProfileMap);// this is total file object
					aRowVector.add(aChildXlsDataObj); // this is child info object
					itsProfileRowsVector.add(aRowVector); // this is final parent vector
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	private void saveProfilesToDatabase(final PDefaultTableModel theTableModel,final int theFileFormat)
	{
		// The worker thread starts before the dialog is shown, so it runs while
		// showSGProgressBarDlg is in progress. The status text goes back to "Ready" only once that
		// call returns.
		final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"), "Loading 1 out of "+theTableModel.getRowCount()+" profiles...");
		aSGProgressBarDlg.setProgressBarFinite();
		LoadProfilesThread aSLSProgBarObj = new LoadProfilesThread(theTableModel,theFileFormat, aSGProgressBarDlg);
		Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
		aSelProgBarThread.start();

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILES_STATUS"));
		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
	}



	/**
	 * Works on the rows of theTableModel, and the column meaning depends on the file format.
	 * Formats 4 and 7 read column 5 as an Integer profile number and column 6 as a map. Format 3
	 * uses the layout built by addXlsRowVector.
	 */
	class LoadProfilesThread implements Runnable
	{

		int itsProfilesCount = 0;
		int itsSelFileFormat = 0;
		SGProgressBarDlg itsSGProgressBarDlg;
		PDefaultTableModel itsTableModel = null;


		public LoadProfilesThread(final PDefaultTableModel theTableModel, final int theFileFormat, final SGProgressBarDlg theSGProgressBarDlg)
		{
			itsProfilesCount = theTableModel.getRowCount();
			itsSelFileFormat = theFileFormat;
			itsSGProgressBarDlg = theSGProgressBarDlg;
			// Closing is blocked while loading. Only the branches that add profiles to the tree
			// turn the button back on.
			itsSGProgressBarDlg.disableStopOrCloseButton();

			itsTableModel	= theTableModel;
		}


		public void run()
		{

			int aCount = 1;
			boolean aIsProfileCase = false;
			final DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

			if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()))
				aIsProfileCase = true;

			if(itsSelFileFormat == 4 || itsSelFileFormat == 7)
			{
				itsSGProgressBarDlg.setProgressBarMaxValue(itsProfilesCount);
				List aSuccessfullyAddedProfileNoList= null ;
				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
					aSuccessfullyAddedProfileNoList= new ArrayList();
				for(int i=0; i<itsProfilesCount; i++)
				{
					Map aNewProfileMap = (Map)itsTableModel.getValueAt(i,6);

					if(aNewProfileMap != null)
					{
						int aProfileNo = (Integer)itsTableModel.getValueAt(i,5);
						String aPiMz = (String)itsTableModel.getValueAt(i,1);
						String aChargeState = (String)itsTableModel.getValueAt(i,2);

						// The map is keyed by the strings "1" to "n", not by 0-based integers, so
						// a map of size 2 is read at "1" and "2".
						for(int aI =0; aI < aNewProfileMap.size(); aI++)
						{
							Vector aMByZIntensityVctr =(Vector)aNewProfileMap.get(aI+1+"");

							// A vector of size 3 gets columns 1 and 2 appended at positions 3 and
							// 4. A longer vector has position 3 replaced and the charge appended.
							// A blank or null cell becomes 0.0 or "0".
							if(aMByZIntensityVctr.size() == 3)
							{
								if(aPiMz != null && !"".equals(aPiMz.trim()))
									aMByZIntensityVctr.add(new Double(aPiMz));
								else
									aMByZIntensityVctr.add(new Double(0));

								if(aChargeState != null && !"".equals(aChargeState.trim()))
									aMByZIntensityVctr.add(aChargeState);
								else
									aMByZIntensityVctr.add("0");
							}
							else if(aMByZIntensityVctr.size() >3)
							{
								if(aPiMz != null && !"".equals(aPiMz.trim()))
									aMByZIntensityVctr.set(3,new Double(aPiMz));
								else
									aMByZIntensityVctr.set(3,new Double(0));

								if(aChargeState != null && !"".equals(aChargeState.trim()))
									aMByZIntensityVctr.add(aChargeState);
								else
									aMByZIntensityVctr.add("0");
							}

							// From here on, aPiMz and aChargeState hold columns 3 and 4. Any later
							// key of the same map therefore takes those values in the step above
							// too.
							aPiMz = (String)itsTableModel.getValueAt(i,3);
							aChargeState = (String)itsTableModel.getValueAt(i,4);

							if(aPiMz != null && !"".equals(aPiMz.trim()))
								aMByZIntensityVctr.add(new Double(aPiMz));
							else
								aMByZIntensityVctr.add(new Double(0));

							if(aChargeState != null && !"".equals(aChargeState.trim()))
								aMByZIntensityVctr.add(aChargeState);
							else
								aMByZIntensityVctr.add("0");
						}

						boolean aStructNodeSel = false;
						boolean aGlycoPepNodeSel = false;
						try{
							if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
								aStructNodeSel = true;

							if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
								aGlycoPepNodeSel = true;
						}catch(RuntimeException anExcep){aStructNodeSel = false;}

						List aIsMbyIntensityToBeAdded = getMsProfileInfoModule().add(aNewProfileMap,aProfileNo, itsSelFileFormat, aStructNodeSel, aGlycoPepNodeSel, TopFrame.ProfileFileFilter.getFilterName());
						// A non-empty result lists entries that could not be loaded. Only a row
						// with an empty result is queued for the tree, as profile number + 1.
						if(!aIsMbyIntensityToBeAdded.isEmpty())
							itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
						else
							if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
								aSuccessfullyAddedProfileNoList.add(new Integer(aProfileNo+1));
					}

					// With a single profile the bar is set to 2 against a maximum of 1, so it
					// shows full.
					if(itsProfilesCount > 1 )
					{
						itsSGProgressBarDlg.setProgressBarValue(aCount);
						itsSGProgressBarDlg.setMessage("Loading "+ aCount++ +" out of "+itsProfilesCount +" profiles...");
					}
					else
						itsSGProgressBarDlg.setProgressBarValue(++aCount);
				}

				if(itsMSGLogFileList.size() > 0)
					showMultipleFileMsgLog();

				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					// The numbers are sorted so that the tree adds them in ascending order.
					Collections.sort(aSuccessfullyAddedProfileNoList);
					itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addTextT2DProfilesInTree(aSuccessfullyAddedProfileNoList);itsSGProgressBarDlg.enableStopOrCloseButton();
				}
			}
			else if(itsSelFileFormat == 3) // for xls
			{

				// Keyed by file name, so files are saved in name order. A later row of the same
				// file replaces the map stored for it, and each file is saved only once.
				Map aSetOfSelFiles = new TreeMap();
				for(int i=0; i<itsProfilesCount; i++)
				{
					Map aNewProfileMap = (Map)itsTableModel.getValueAt(i,5);
					XlsData aChildXlsDataObj = (XlsData)itsTableModel.getValueAt(i,6);

					String aSelFile = aChildXlsDataObj.getFileName();
					String aPrecursorIon = (String) itsTableModel.getValueAt(i,1);
					// A blank precursor keeps the m/z already in the XlsData. Text that is not a
					// number throws NumberFormatException out of run.
					if(aPrecursorIon != null && !"".equals(aPrecursorIon))
						aChildXlsDataObj.setPrecursorMbyZ(Float.parseFloat(aPrecursorIon));
					String aChargeState = (String)itsTableModel.getValueAt(i,2);

					List aList = new ArrayList();
					if(aChargeState != null && !"".equals(aChargeState.trim()))
						aList.add(aChargeState);
					else
						aList.add("0");

					aChildXlsDataObj.setChargeList(aList);

					if(aSetOfSelFiles.containsKey(aSelFile))
					{
						aSetOfSelFiles.remove(aSelFile);
						aSetOfSelFiles.put(aSelFile,aNewProfileMap);
					}
					else
						aSetOfSelFiles.put(aSelFile,aNewProfileMap);
				}// all  detail of selected profiles is in Map

				Iterator aIt = aSetOfSelFiles.keySet().iterator();

				itsSGProgressBarDlg.setProgressBarMaxValue(aSetOfSelFiles.size());
				List aSuccessfullyAddedProfileNoListsList = null ;
				List aTempProfileNoList = null;

				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode )
					aSuccessfullyAddedProfileNoListsList= new ArrayList();

				int aLastProfileNo = 0;
				int aLastProfileNoAfterSaveProfies = 0;
				while(aIt.hasNext())
				{
					try{
						// The last profile number is read before each file and again after it. If
						// the number went up, only lastProfileNo + 1 is recorded for that file.
						// For example, 10 before and 13 after gives [11].
						aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
					}catch(SQLException theException){	aLastProfileNo = 0; theException.printStackTrace();}

					String aSelFile = (String)aIt.next();
					Map aSelProfileMap = (Map) aSetOfSelFiles.get(aSelFile); // list of total profiles for perticular selected file
					itsSGProgressBarDlg.setMessage("Loading "+ aCount++ +" out of "+aSetOfSelFiles.size() +" files...");

					boolean aStructNodeSel = false;
					boolean aGlycoPepNodeSel = false;
					try{
						if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
							aStructNodeSel = true;

						if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
							aGlycoPepNodeSel = true;
					}catch(RuntimeException anExcep){aStructNodeSel = false;}

					Map aFileErrorSheetMap = getMsProfileInfoModule().addXls( aSelProfileMap, aSelFile, aStructNodeSel, aGlycoPepNodeSel);
					if(!aFileErrorSheetMap.isEmpty())
						itsFileErrorSheetMap.putAll(aFileErrorSheetMap);

					if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
					{
						try{
							aLastProfileNoAfterSaveProfies = getMsProfileInfoModule().lastProfileNo();
						}catch(SQLException theException){	aLastProfileNoAfterSaveProfies = 0; theException.printStackTrace();}

						if(aLastProfileNoAfterSaveProfies > aLastProfileNo) // some profiles are really added by new method call
						{
							aTempProfileNoList = new ArrayList();
							aLastProfileNo++; // added this profile no in tree node
							aTempProfileNoList.add(new Integer(aLastProfileNo));
							aSuccessfullyAddedProfileNoListsList.add(aTempProfileNoList);
						}
					}
					itsSGProgressBarDlg.setProgressBarValue(aCount);
				}

				// The error sheets of all files are collected and shown once, after the loop.
				if(!itsFileErrorSheetMap.isEmpty()) // do this after all file loading over
					showErrorSheetLog(true);

				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aSuccessfullyAddedProfileNoListsList);
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
			}
			// The dialog is disposed on this worker thread in every format, including formats
			// other than 3, 4 and 7, which load nothing.
			itsSGProgressBarDlg.dispose();
		}
	}


	/**
	 * Joins the names returned for the profile, skipping nulls. Each later name wraps the text
	 * built so far, so ["F","P"] gives "P (F)" and [null,"P"] gives "P".
	 */
	public String getFormattedProfileName(final int theProfileNo)
	{
		String aProfileName = "";
		final List aProfile_SheetNameList  = (ArrayList) msProfileInfoModule.getProfileAndSheetName(theProfileNo);
		final Iterator aIterator = aProfile_SheetNameList.iterator();

		while(aIterator.hasNext())
		{
			String  aName =(String) aIterator.next();
			if(aName != null && aProfileName.length() > 0)
				aProfileName = aName + " ("+aProfileName +")";
			else if(aName != null)
				aProfileName +=aName;
		}

		return aProfileName;
	}


	/**
	 * Element 0 is the parent file name and element 1 the profile name. ["F","P"] gives "P (F)"
	 * and [null,"P"] gives "P". If element 0 is an empty string, the result is "".
	 */
	public String getFormattedProfileNameWithBracket(final int theProfileNo)
	{
		String aParentFileName = "";
		final List aProfileSheetList = (ArrayList) msProfileInfoModule.getProfileAndSheetName(theProfileNo);

		// equalsIgnoreCase returns false for null, so a null parent also enters this block.
		if(!aParentFileName.equalsIgnoreCase((String)aProfileSheetList.get(0))) // parent file name is not empty
		{
			aParentFileName = (String)aProfileSheetList.get(0);
			if(aParentFileName == null) // if file is single profile file then profile is Parent
				aParentFileName = (String)aProfileSheetList.get(1);
			else
					aParentFileName = (String)aProfileSheetList.get(1) +" ("+aParentFileName +")";
		}
		return aParentFileName;
	}




	private void showMultipleWiffFileMsgLog()
	{
		String aProfileListStr = new String();
		// The TreeSet drops duplicate names and sorts them before they are listed one per line.
		final Set aSetOFMSGLogFiles = new TreeSet();

		if(itsMSGLogFileList != null)
			aSetOFMSGLogFiles.addAll(itsMSGLogFileList);

		final List aSortedMSGLogFiles = new ArrayList(aSetOFMSGLogFiles);
		for(int i=0;i<aSetOFMSGLogFiles.size();i++)
		{
			aProfileListStr += " "+ (String)aSortedMSGLogFiles.get(i) ;
			if(i !=aSetOFMSGLogFiles.size()-1)
				aProfileListStr +="\n";
		}
		aProfileListStr.trim();

		final ViewLog aVLObj = new ViewLog(itsTopFrame);

		// The shared application message document is cleared first, so the log shows only this
		// message.
		PApplication.itsMessageDoc.clear();
		String aMSG ="";
		// The singular or plural text is chosen from the number of distinct names, not from the
		// size of the list.
		if(aSetOFMSGLogFiles.size() > 1)
			aMSG = MSGBundle.getValue("MULTIPLE_WIFF_FILES_COULD_NOT_BE_LOADED")+ aProfileListStr;
		else
			aMSG = MSGBundle.getValue("SINGLE_WIFF_FILE_COULD_NOT_BE_LOADED")+ aProfileListStr;
		aMSG += "\n"+ MSGBundle.getValue("WIFF_NOT_LOADING_REASONS");

		PApplication.itsMessageDoc.insertNormalMsg(aMSG);
		aVLObj.showLog(false);
	}


}

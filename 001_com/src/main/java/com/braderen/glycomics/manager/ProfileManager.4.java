package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager {

    // Names of profiles that already exist.
    private List itsAlreadyExistProfileList = null;

	private List itsMSGLogFileList = new ArrayList();
	
	//Stores the xls file name with its list of sheets which contains erroneous data.
	private Map itsFileErrorSheetMap = new LinkedHashMap();

	// Stores XLS file names with sheet names having whitespace
	private Map itsErrorSheetNameMap = new LinkedHashMap();

	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	// Load the tree after the project is opened with profiles
	@SuppressWarnings("unused")
	private void loadTree()
	{
		System.out.println("Inside loadTree");
		try {

			// The last profile's parent name and file type tell the tree which node to select
			// after the full list loads.
			int aLastProfileNo = msProfileInfoModule.lastProfileNo();	
			
			String aParentName = msProfileInfoModule.getParentName(aLastProfileNo);
			
			String aFileType   = msProfileInfoModule.getFileType(aLastProfileNo);


			// Get all Profiles
			List aProfileTreeNodeList = msProfileInfoModule.getLoadProfileTreeNodeList();
			
			// Passes true as the first flag, where loadTreeAfterDelete passes false.
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);

		} catch(Exception theException) {
			theException.printStackTrace();
		}
	}
	
	// Reloads the tree according to the parent name passed
	private void loadTreeAfterDelete(String		theParentName)
	{
		try {						
			// Get First Profile No of the parent
			int aFirstProfileNo = msProfileInfoModule.firstProfileNoOfProfileTreeNode(theParentName);	
			
			String aFileType   = msProfileInfoModule.getFileType(aFirstProfileNo);

			// Get all Profiles
			List aProfileTreeNodeList = msProfileInfoModule.getLoadProfileTreeNodeList();
			
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, theParentName, aFileType, aFirstProfileNo, false, true);
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
	}

	
	// Show multiple msg log
	private void showMultipleFileMsgLog()
	{
		String aProfileListStr = new String();		
		for(int i=0; i<itsMSGLogFileList.size();i++)
		{
			aProfileListStr = aProfileListStr + " " + (String)itsMSGLogFileList.get(i);
			if(i != itsMSGLogFileList.size()-1)
				aProfileListStr = aProfileListStr + "\n";
		}
		// Strings are immutable and the result of trim() is discarded, so aProfileListStr still
		// holds its leading space.
		aProfileListStr.trim();

		ViewLog aVLObj = new ViewLog(itsTopFrame);
		// The shared message document is cleared first so that only this log's text is shown.
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")+aProfileListStr+MSGBundle.getValue("TXT_NOT_LOADING_REASONS"));
		aVLObj.showLog(false);
	}
	
	// Show multiple msg log for thermo
	private void showMultipleFileThermoMessageLog()
	{
		// This text starts with "\n", so the list begins on its own line after the heading.
		String profileListStringL = new String("\n");		
		for(int i=0; i<itsMSGLogFileList.size();i++){
			
			profileListStringL = profileListStringL + (String)itsMSGLogFileList.get(i);
			if(i != itsMSGLogFileList.size()-1)
				profileListStringL = profileListStringL + "\n";
		}
		// The discarded trim() result has no effect.
		profileListStringL.trim();

		ViewLog viewLogL = new ViewLog(itsTopFrame);
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")+ profileListStringL +MSGBundle.getValue("THERMO_FILE_NOT_LOADING_REASONS"));
		
		viewLogL.showLog(false);
	}
	
	// Show multiple Scan error msg log
	private void showMultipleFilScanErrorMsgLog(Map theScanErrorMap)
	{	
		String aScanDetailStr = "";
		String aFileName = "";
		String aStr = "";
		// Get The FileNames
		Iterator<String> aIterator = theScanErrorMap.keySet().iterator();
		Map aSampleScanMap = null;
		while(aIterator.hasNext())
		{
			aFileName = (String) aIterator.next();
			aScanDetailStr = aScanDetailStr + "\n" + aFileName;
			// Get Sample Name and ths scan numbers inside it
			aSampleScanMap = (Map)theScanErrorMap.get(aFileName);
			Iterator<String> aSampleIterator = aSampleScanMap.keySet().iterator();
			while (aSampleIterator.hasNext())
			{
				aStr = (String)aSampleIterator.next();		 
				// Assumes each value's toString() is bracketed like a List, for example "[3, 7]";
				// substring drops the brackets to give "3, 7". A value without "]" makes
				// lastIndexOf return -1 and substring throws.
				aScanDetailStr = aScanDetailStr + "\n" + aStr +" - "+ " Scan Numbers : "+ aSampleScanMap.get(aStr).toString().substring(1,aSampleScanMap.get(aStr).toString().lastIndexOf("]"));
			}
			aScanDetailStr = aScanDetailStr + "\n";	
		}
		aScanDetailStr.trim();
		
		ViewLog aVLObj = new ViewLog(itsTopFrame);
		
		PApplication.itsMessageDoc.clear();
		
		String aMSG = "";
		
		aMSG = MSGBundle.getValue("ERROR_LOADING_PROFILES_SCAN")+"\n";
		
		aMSG = aMSG + aScanDetailStr;
		
		aMSG = aMSG + "\n" + MSGBundle.getValue("WIFF_SCAN_NOT_LOADING_REASONS");
		
		PApplication.itsMessageDoc.insertNormalMsg(aMSG);
		
		aVLObj.showLog(false);
	}

	// Show multiple msg log
	private void showWatersRAWMultipleFileMessageLog()
	{
		String profileListStringL = new String();		
		for(int i=0; i<itsMSGLogFileList.size();i++)
		{
			profileListStringL = profileListStringL + (String)itsMSGLogFileList.get(i);
			if(i != itsMSGLogFileList.size()-1)
				profileListStringL = profileListStringL + "\n";
		}
		
		profileListStringL.trim();

		ViewLog viewLogL = new ViewLog(itsTopFrame);
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")+"\n\n"+ profileListStringL +"\n"+ MSGBundle.getValue("WATERS_RAW_FILES_NOT_LOADING_REASONS"));
		viewLogL.showLog(false);
	}

	private void showMzXML_MzDataErrorLog(String theMSGStr)
	{		
		ViewLog aVLObj = new ViewLog(itsTopFrame);
		
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(theMSGStr);
		aVLObj.showLog(false);

	}
	
	//Creates Error Message for the datas of XLS file which cannot be loaded in application 
	private String showErrorSheetLog(boolean isXslFile){
		StringBuffer scanInformationStringBufferL = new StringBuffer();
		//Retrive key (File names) from map
		Iterator fileErrorSheetMapIteratorL = itsFileErrorSheetMap.keySet().iterator ();
		while(fileErrorSheetMapIteratorL.hasNext()){
			//Get File Name from map
			String errorFileNameL=(String)fileErrorSheetMapIteratorL.next();
			//Get list of erroneous sheets from file string
			List errorSheetListL=(ArrayList)itsFileErrorSheetMap.get(errorFileNameL);
			
			if (isXslFile){
				scanInformationStringBufferL.append("\nFile: " + errorFileNameL + "     Sheets: ");
			}else{
				scanInformationStringBufferL.append("\nFile: " + errorFileNameL + "     Scans: ");
			}
		
			// An empty sheet list prints only the "Sheets:" or "Scans:" label.
			if (errorSheetListL.size() > 0){				
				scanInformationStringBufferL.append(errorSheetListL.toString());
			}
		}
		
		StringBuffer messageStringBufferL = new StringBuffer();
			if (isXslFile){
				messageStringBufferL.append(MSGBundle.getValue("ERROR_LOADING_PROFILES") + scanInformationStringBufferL + "\n"
				+ MSGBundle.getValue("XLS_NOT_LOADING_REASONS"));
			
			}else{
				messageStringBufferL.append(MSGBundle.getValue("ERROR_LOADING_PROFILES_SCAN") + scanInformationStringBufferL + "\n"
				+ MSGBundle.getValue("LCS_NOT_LOADING_REASONS"));
			}
        // Clearing this local variable has no effect on the returned message.
        scanInformationStringBufferL= null;
			return messageStringBufferL.toString();
	}
	
	private String showErrorSheetNameLog()
	{
		
			String aProfileListStr = new String("");	
			Iterator aIt = itsErrorSheetNameMap.keySet().iterator();
			while(aIt.hasNext())
			{
				String aErrorFileName = (String) aIt.next();
				// The leading space is prepended to the whole accumulated text on every pass, so
				// each later file pushes earlier text one space further right.
				aProfileListStr = " " + aProfileListStr + aErrorFileName + " has sheet(s) with name(s) :";
				List aErrorSheetList = (ArrayList)itsErrorSheetNameMap.get(aErrorFileName);
				for (int i=0; i<aErrorSheetList.size(); i++)
				{
					aProfileListStr +=  " " + (String)aErrorSheetList.get(i);
					if(i != aErrorSheetList.size()-1)
					{
						aProfileListStr += ",";
					}
				}
				aProfileListStr = aProfileListStr + " ,";
			}
			// Drops the trailing " ," appended after the last file. With an empty
			// itsErrorSheetNameMap the string is empty and substring(0, -2) throws, so callers
			// must check size first, as showXlsErrorLog does.
			aProfileListStr = aProfileListStr.substring(0, aProfileListStr.length() - 2);
			aProfileListStr = aProfileListStr +" which is not allowed.";
			aProfileListStr.trim();
			return aProfileListStr;
	}
	
	//Display error message log for XLs files
	private void showXlsErrorLog()
	{
		String aProfileListStr = "";		
		
		// itsAlreadyExistProfileList starts as null, so this throws unless it was assigned a list
		// before this method runs.
		if (itsAlreadyExistProfileList.size()>0){
			aProfileListStr = aProfileListStr + showMessageLog();
		}
		if (itsFileErrorSheetMap.size()>0){
			if (!aProfileListStr.equals("")){
				aProfileListStr = aProfileListStr+"\n\n";
			}
			aProfileListStr = aProfileListStr+showErrorSheetLog(true);
		}
		if (itsErrorSheetNameMap.size()>0){
			if (!aProfileListStr.equals("")){
				// When sheet-name errors follow other messages, the whole text gains a leading
				// newline and a blank-line separator.
				aProfileListStr = "\n"+aProfileListStr+"\n\n";
			}
			aProfileListStr = aProfileListStr+showErrorSheetNameLog();
		}
		
		ViewLog aVLObj = new ViewLog(itsTopFrame);
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aProfileListStr);
		aVLObj.showLog(false);
	}
	
	// Show multiple error msg log
	private String showMessageLog()
	{
		String aProfileListStr = new String();		
		for(int i=0; i<itsAlreadyExistProfileList.size();i++)
		{
			aProfileListStr = aProfileListStr + " " + (String)itsAlreadyExistProfileList.get(i);
			if(i != itsAlreadyExistProfileList.size()-1)
				aProfileListStr = aProfileListStr + ",";
		}
		aProfileListStr.trim();
		
		aProfileListStr = MSGBundle.getValue("FOLLOWING_PROFILES_EXISTS")+"\n"+aProfileListStr;
		
		return aProfileListStr;
	}	



	/*************************************************************************
	 * This function gets invoked when the user adds the sequence from menu.
	 *************************************************************************/
	public void loadSequence() {
		try {
			// Identify the max sequence node number from the database.
			int aMaxSeqNo = msProfileInfoModule.getMaxSeqNodeNo();
			// Total number of sequences.
			int aTotalSeqNo = msProfileInfoModule.getTotalSequenceNumber();
			// The max sequence node number plus one.
			int aAssignedSeqNo = aMaxSeqNo + 1;
			
			SequenceTreeNode aSeqTreeNode = null;
			Vector aSequenceVctrForTree = null;
			
			// Stores for database
			Map aSequenceMap = new HashMap();

			DefaultMutableTreeNode aSeqRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSeqRootNode();
			if(aSeqRootNode != null)
			{
				if(aSeqRootNode.getChildCount() > 0)
				{
					for(int i=0; i<aSeqRootNode.getChildCount(); i++)
					{
						// A new map is made on every pass, so after the loop aSequenceMap holds
						// only the last child's entry. It is not passed to addSeq in this branch.
						aSequenceMap = new HashMap();
						aSeqTreeNode =(SequenceTreeNode) aSeqRootNode.getChildAt(i);
						aSequenceMap.put(i+"", aSeqTreeNode.getSequenceName());
					}
				}
				else
				{
					// With no child sequences, the first sequence is stored under the literal name
					// "Sequence1".
					aSequenceMap.put("seqname", "Sequence1");
					msProfileInfoModule.addSeq(aSequenceMap);
				}

				aSequenceVctrForTree = new Vector();
				if(aSeqRootNode.getChildCount() > 0)
				{
					//If exists then just increment the sequence postfix
					HashMap aTempHashMap = null;
					// Increments the suffix until the name is unique. For example, if the max
					// number is 2 and "<SEQUENCE_NODE>3" is taken, the result is
					// "<SEQUENCE_NODE>4".
					while(!msProfileInfoModule.isNameUnique(MenuBundle.getValue("SEQUENCE_NODE")+aAssignedSeqNo, 1))
					{
						aAssignedSeqNo++;
					}					
					
					///Insert into Database
					aTempHashMap = new HashMap();
					aTempHashMap.put("seqname", MenuBundle.getValue("SEQUENCE_NODE")+aAssignedSeqNo);
					// Only in this branch is the generated name saved to the database. The
					// empty-root branch saved "Sequence1" instead, yet the tree node below is
					// always named from aAssignedSeqNo.
					msProfileInfoModule.addSeq(aTempHashMap);
				}
				//the value that is sent to the tree starts from 1
				aSeqTreeNode = new SequenceTreeNode((aTotalSeqNo + 1), MenuBundle.getValue("SEQUENCE_NODE")+aAssignedSeqNo);

				aSequenceVctrForTree.add(aSeqTreeNode);
				
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadSeq(aSequenceVctrForTree, 1, true);

				// The cursor is reset and actions are re-enabled only on success. An exception
				// leaves both as they were.
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				itsTopFrame.enableActions();
			}
	}
		catch(Exception e) {
				e.printStackTrace();
		}
	}

	/*************************************************************************
	 * This function gets invoked when the user adds the structure from menu.
	 *************************************************************************/
	public void loadStructure() {
		
		try {
			// Identify the max structure serial number.
			int aMaxStruNo = msProfileInfoModule.getMaxStrNodeNo();
			
			// The last profile number, used as base for the new node number.
			int aTotalSeqNo = msProfileInfoModule.lastProfileNo();

			StructureTreeNode aStruTreeNode = null;
			Vector aStructureVctrForTree = null;
			
			// Stores for database
			Map aStructureMap = new HashMap();
			DefaultMutableTreeNode aStructureRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getDrawGalmetiaRootNode();
			// This call dereferences aStructureRootNode before the null check below, so a null
			// root throws here and the exception is caught by the outer catch.
			int aTotalChildCount = aStructureRootNode.getChildCount();
						
			
			if(aStructureRootNode != null)
			{
				// check if atleast one structure is present or not
				if(aTotalChildCount > 0)
				{
					aStructureMap = new HashMap();
					// Only the last existing child is recorded, keyed by its zero-based index.
					aStruTreeNode =(StructureTreeNode) aStructureRootNode.getChildAt(aTotalChildCount-1);
					aStructureMap.put((aTotalChildCount-1)+"", aStruTreeNode.getStructureName());
				}
				// else start with structure1
				else
				{
					// With no structures, the entry key is "1" and the name is "Structure".
					aStructureMap.put("1", "Structure");
				}
				msProfileInfoModule.addStructure(aStructureMap);
				
				//creating a new tree node with the max structure number plus 1.
				aStructureVctrForTree = new Vector();
				
				// The name suffix comes from the max structure node number read before
				// addStructure, plus one. For example, a max of 4 gives "<STRUCTURE_NODE>5".
				aStruTreeNode = new StructureTreeNode((aTotalSeqNo + 1), MenuBundle.getValue("STRUCTURE_NODE")+(aMaxStruNo+1));
				aStructureVctrForTree.add(aStruTreeNode);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadStructure(aStructureVctrForTree, 1, true);

				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				itsTopFrame.enableActions();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
	}

	 
}

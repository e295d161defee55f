package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager
extends AbstractManager {

	private List itsAlreadyExistProfileList = null;
	
	private List itsMSGLogFileList = new ArrayList();
	
	private List itsWiffErrorFileList;

	private List<Integer> itsRelatedProfileNumberList;

	private Set<Integer> itsRelatedProfileNumberSet;
	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	private List watersQqQErrorFileList;
	
	private String checkBeforeDeletingRelatedProfile(
			LCMSDataAnalysisTreeNode theSelectedNode) {
		LCMSDataAnalysisTreeNode aSelectedNode = theSelectedNode;
		String aMessage = "";
		Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();
		String aProfileNameStr = "";
		//Get the selected Tree Node children
		if (aSelectedNode.getChildCount() > 0 ) {
			for(int i=0;i<aSelectedNode.getChildCount();i++){
				String aRelatedProfileString = "";
				LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getChildAt(i);

				boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aChildNode.getProfileNumber());
				if(isRelatedToOtherMSn){
					aRelatedProfileString = "\"MSn\"";
				}
				String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());
				if(!aRelatedNodeNameStr.equals("")){
					if(aRelatedProfileString.equals(""))
						aRelatedProfileString = "\"" +aRelatedNodeNameStr.toString()+"\"";
					else
						aRelatedProfileString = aRelatedProfileString + ", " + "\"" +aRelatedNodeNameStr.toString()+"\"";
				}
				if (aChildNode.getChildCount() > 0 ) {
					for(int j=0;j<aChildNode.getChildCount();j++){
						String aSubRelatedProfileString = "";
						LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode)aChildNode.getChildAt(j);

						boolean isSubRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aSubChildNode.getProfileNumber());
						if(isSubRelatedToOtherMSn){
							aSubRelatedProfileString = "\"Msn\"";
						}
						String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode.getProfileNumber());
						if(!aSubRelatedNodeNameStr.equals("")){
							if(aSubRelatedProfileString.equals(""))
								aSubRelatedProfileString = "\"" +aSubRelatedNodeNameStr.toString()+"\"";
							else
								aSubRelatedProfileString = aSubRelatedProfileString + ", " + "\"" +aSubRelatedNodeNameStr.toString()+"\"";
						}
					}
				}
			}
		}
		if(aRelatedProfileForFileMap.size()!=0){
			aMessage = "";
		}else
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		return aMessage;
	}
	
	/**
	 * Deletes a quantitation node, all of its experiment and replicate descendants, and their
	 * results and search parameters, then prunes parents left empty.
	 */
	class SGDelProgressBarClassForGalmetiaQuantitation implements Runnable{
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		GalmetiaQuantitationTreeNode aSelectedNode ;

		public SGDelProgressBarClassForGalmetiaQuantitation(
				SGProgressBarDlg theSGProgressBarDlg, int theSelNodeNo,
				GalmetiaQuantitationTreeNode theSelectedNode) {
			this.aSGProgressBarDlg=theSGProgressBarDlg;
			this.aSelectedNodeNumber=theSelNodeNo;
			this.aSelectedNode = theSelectedNode;
		}
		
		public void run() {
			//Execute the Background Thread for the selected Node
			execute();
		}
		private void execute(){
			try{
				
				int aParentProfileNo =aSelectedNode.getParentProfileNo();
				
				if(aSelectedNode.getChildCount()>0){
					for(int i=0;i<aSelectedNode.getChildCount();i++){
						if(aSelectedNode.getChildAt(i)instanceof GalmetiaQuantitationTreeNode){
							GalmetiaQuantitationTreeNode aExpNoNode=(GalmetiaQuantitationTreeNode) aSelectedNode.getChildAt(i);
							if(aExpNoNode.getChildCount()>0){

								for(int j=0;j<aExpNoNode.getChildCount();j++){
									GalmetiaQuantitationTreeNode aRepNoNode = (GalmetiaQuantitationTreeNode)aExpNoNode.getChildAt(j);
									// Both parent numbers are looked up before delete runs on the
									// replicate number. Results are removed keyed by experiment
									// name, experiment number and replicate.
									int aExNoNode = getMsProfileInfoModule().getParentProfileNo(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									int aExNameNode = getMsProfileInfoModule().getParentProfileNo(aExNoNode);
									ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNameNode,aExNoNode,aRepNoNode.getGalmetiaQuantitationNodeNumber());
									getMsProfileInfoModule().delete(aRepNoNode.getGalmetiaQuantitationNodeNumber(), 20);

									ManagerFactory.getGalmetiaManager().deleteSrchResults(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aRepNoNode.getGalmetiaQuantitationNodeNumber());
								}

							}
							int aExNameNode = getMsProfileInfoModule().getParentProfileNo(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNameNode,aExpNoNode.getGalmetiaQuantitationNodeNumber());
							getMsProfileInfoModule().delete(aExpNoNode.getGalmetiaQuantitationNodeNumber(), 20);

							ManagerFactory.getGalmetiaManager().deleteSrchResults(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aExpNoNode.getGalmetiaQuantitationNodeNumber());
						}
					}
				}
				// Tree depth is found from parent links. A parent of 0 means an experiment-name
				// node. A grandparent of 0 means an experiment-number node. Otherwise the node is
				// a replicate.
				int aExNameParentProfileNo  = aSelectedNode.getParentProfileNo();
				if(aExNameParentProfileNo==0){ //Exp Name
					ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
				}else{ //Exp No
					int aExNoParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aSelectedNode.getParentProfileNo());
					if(aExNoParentProfileNo==0){ //delete the Quantitation result of Exp No
						ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNoParentProfileNo,aSelectedNode.getGalmetiaQuantitationNodeNumber());
						ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					}else{ 	//Rep No
						int aRepNoParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aExNoParentProfileNo);
						if(aRepNoParentProfileNo==0){ //delete the all Quantitation result of Rep No
							ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNoParentProfileNo,aExNameParentProfileNo,aSelectedNode.getGalmetiaQuantitationNodeNumber());
						}
					}
				}
				getMsProfileInfoModule().delete(aSelectedNode.getGalmetiaQuantitationNodeNumber(), 20);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();

				//If the parent has no children left, delete it and then its own parent if that becomes empty too
				if(getMsProfileInfoModule().getChildProfileNoList(aParentProfileNo).size()==0){
					//Get the Exp Name
					int aExpNameNode = getMsProfileInfoModule().getParentProfileNo(aParentProfileNo);
					getMsProfileInfoModule().delete(aParentProfileNo, 20);
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					
					// Empty ancestors are removed at most two levels up. A value of 0 means there
					// is no further parent.
					if (aExpNameNode > 0 && getMsProfileInfoModule().getChildProfileNoList(aExpNameNode).size()==0) {
						getMsProfileInfoModule().delete(aExpNameNode, 20);
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			// With the checkbox selected, the dialog closes on its own. Otherwise the user closes
			// it.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();
			}
			else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}
	}


	/**
	 * Checks in a background thread whether the selected profile is related to TMT
	 * and shows the related profiles to the user.
	 * @param theSelectedNode
	 * @return true if the profile is related
	 */
	public boolean checkBeforeDeleteIfProfileIsRelatedToTMT(
			DefaultMutableTreeNode theSelectedNode) {
		
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue("VERIFY"));
		ClassForCheckingIfProfileIsRelatedToTMT aObj = new ClassForCheckingIfProfileIsRelatedToTMT(aSGProgressBarDlg,theSelectedNode);
		Thread aSearched = new Thread(aObj);

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VERIFY"));
		aSearched.start();
		// The result is read only after showSGProgressBarDlg returns. The worker disposes this
		// dialog at the end of its run.
		aSGProgressBarDlg.showSGProgressBarDlg();
		String aMessage = aObj.getMessage();
		if (aMessage != null) {
			if (aObj.isMSMSNode()) {
				// This expects the message to contain at least one double quote. Without one,
				// indexOf returns -1 and substring throws. The quoted span, from the first quote
				// to the last one inclusive, is reused in the closing sentence.
				String aTempString = aMessage.substring(aMessage.indexOf("\""),
						aMessage.lastIndexOf("\"")+1);
				// Only the first line break is removed, so the message joins the leading text on
				// one line.
				aMessage = aMessage.replaceFirst("\n", "");
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1")+
					aMessage + "\n" +
					MSGBundle.getValue("PROFILE_DELETE_COND_3")+
					aTempString + MSGBundle.getValue("PROFILE_DELETE_COND_4");
				JOptionPane.showMessageDialog(itsTopFrame,
						aMessage,
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE );
			} else {
				aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE")+aMessage;
				ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE); 
				aLog.setOkCancelBtnTxt("OK","");
				// The shared message document is cleared before and after use so that no text
				// leaks into or out of this log.
				PApplication.itsMessageDoc.clear();
				
				PApplication.itsMessageDoc.insertNormalMsg(aMessage);
				aLog.showLog(false);
				PApplication.itsMessageDoc.clear();
			}
			return true;
		}
		return false;
	}

	/**
	 * ClassForCheckingIfProfileIsRelatedToTMT
	 * 
	 * Collects the profile numbers of the selected node and checks them against TMT.
	 */
	class ClassForCheckingIfProfileIsRelatedToTMT implements Runnable {

		private SGProgressBarDlg aSGProgressBarDlg;
		private DefaultMutableTreeNode aSelectedNode;
		private String aMessage = null;
		private boolean isMSMSNode = false;

		public ClassForCheckingIfProfileIsRelatedToTMT(
				SGProgressBarDlg theSGProgressBarDlg,
				DefaultMutableTreeNode theSelectedNode) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			// The close button stays disabled while the check runs.
			aSGProgressBarDlg.disableStopOrCloseButton();
			aSelectedNode = theSelectedNode;
		}


		public void run() {
			List aList = new ArrayList();
			// The set is recreated on every run, so results from an earlier check never carry
			// over.
			itsRelatedProfileNumberSet = new TreeSet<Integer>();
			// The selected node must be an LCMSDataAnalysisTreeNode, or this cast throws.
			int aSelectedNodeNo = ((LCMSDataAnalysisTreeNode)aSelectedNode).getProfileNumber();
			int aParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aSelectedNodeNo);
			DefaultParameter aDefaultParameter = getMsProfileInfoModule().getDefaultParameters(aSelectedNodeNo);
			int aMSLevel = aDefaultParameter.getMSLevel();
			// The selection is classified by position. A child node above MS level 1 is checked on
			// its own and flagged as MS/MS. Any other child is checked through its children. A
			// top-level node is checked through all level-1 LCMS profiles with its name.
			if (aParentProfileNo != 0 && aMSLevel > 1) {
				aList.add(aSelectedNodeNo);
				isMSMSNode = true;
			} else if (aParentProfileNo != 0) {
				aList = getMsProfileInfoModule().getChildProfileNoList(aSelectedNodeNo);
			} else {
				String aProfileName = getMsProfileInfoModule().getProfileName(aSelectedNodeNo);
				aList = getMsProfileInfoModule().getLCMSProfileNoList(aProfileName, 1);
			}
			// With no profile numbers, aMessage stays null and the caller reports the node as
			// unrelated.
			if(!aList.isEmpty()) {
				aMessage = ManagerFactory.getGalmetiaQuantitationManager().isProfileRelatedToTMT(aList, itsRelatedProfileNumberSet, true);
			}
			// The progress dialog is disposed whether or not a message was found.
			aSGProgressBarDlg.dispose();
		}

		public String getMessage() {
			return aMessage;
		}
		public boolean isMSMSNode() {
			return isMSMSNode;
		}
	}
	
	/**
	 * VerifyFolderBeforeDeleteThread
	 * 
	 * Runs the database checks for the selected folder
	 * off the GUI thread.
	 */
	private class VerifyFolderBeforeDeleteThread implements Runnable {
		SGProgressBarDlg itsProgBar;
		DefaultMutableTreeNode itsSelectedNode;
		String itsMessage = "";
		
		public VerifyFolderBeforeDeleteThread(SGProgressBarDlg theProgBar, DefaultMutableTreeNode theSelectedNode) {
			itsProgBar = theProgBar;
			itsSelectedNode = theSelectedNode;
		}
		public void run() {
			// The database checks run on this worker thread, and the dialog is disposed when they
			// finish.
			itsMessage = checkBeforeDeleteFolderIfProfileIsRelated_New(itsSelectedNode);
			// The garbage collector is requested after the large name lists have been processed.
			Utility.getGC();
			itsProgBar.dispose();
		}
		public String getMessage() {
			return itsMessage;
		}
	}
	
	/**
	 * Checks whether the profiles of the selected folder are related to other data
	 * and asks the user whether to continue.
	 * @param theSelectedNode
	 * @return the delete message, or "" if the user declined
	 */
	private String checkBeforeDeleteFolderIfProfileIsRelated_New(DefaultMutableTreeNode theSelectedNode) {
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		itsRelatedProfileNumberList = new ArrayList<Integer>();
		itsRelatedProfileNumberSet = new TreeSet<Integer>();
		String aMessage = "";
		String aErrorMsg = MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE1");
		
		List aProfileNameList = new ArrayList();
		List aTempList = new ArrayList();
		int aINQueryLimit = 1000;
		String aSelectedNodeName = aSelectedNode.getUserObject().toString();
		
		aProfileNameList = msProfileInfoModule.getProfileNameList(aSelectedNodeName);
		Set aSet = new TreeSet();
		int i = 0; 
		// Query in batches so each IN clause stays within the limit
		while (!aProfileNameList.isEmpty()) {
			if (aProfileNameList.size() > aINQueryLimit) {
				aTempList = aProfileNameList.subList(0, aINQueryLimit);
				aProfileNameList = aProfileNameList.subList(aINQueryLimit, aProfileNameList.size());
				i += aINQueryLimit;
			} else {
				aTempList = aProfileNameList.subList(0, aProfileNameList.size());
				// An empty view ends the loop after this last partial or exact batch.
				aProfileNameList = aProfileNameList.subList(0, 0);
			}
			// All three checks add into the same itsRelatedProfileNumberSet, so related numbers
			// build up across every batch. aSet is a TreeSet, so a name reported by several checks
			// or batches is listed once, in sorted order.
			Set aMSnSet = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aTempList,itsRelatedProfileNumberSet);
			if (!aMSnSet.isEmpty())
				aSet.addAll(aMSnSet);
			Set aStr_GMFSet = msProfileInfoModule.isProfileRelatedToStructureOrGMF(aTempList,itsRelatedProfileNumberSet);
			if (!aStr_GMFSet.isEmpty())
				aSet.addAll(aStr_GMFSet);
			Set aTMTSet = ManagerFactory.getGalmetiaQuantitationManager().isProfileRelatedToTMT(aTempList,itsRelatedProfileNumberSet);
			if (!aTMTSet.isEmpty())
				aSet.addAll(aTMTSet);
		}
		// The TreeSet copies in ascending order without duplicates, and that is the order the list
		// is read in afterwards.
		itsRelatedProfileNumberList.addAll(itsRelatedProfileNumberSet);
		if (!aSet.isEmpty()) {
			aErrorMsg = aErrorMsg + "\n";
			aErrorMsg = aErrorMsg + Utility.getListAsString(new ArrayList(aSet));
			aErrorMsg = aErrorMsg + "\n" +
				MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE2");
			ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE); 
			boolean isYesNoButtonForContinue = false;
			aLog.setMessageOptions("Continue?");
			aLog.setOkCancelBtnTxt("Yes","No");
			isYesNoButtonForContinue = true;
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
			int aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();
			// Option 1 (No) returns "", which means do not delete. Option 0 (Yes) deletes only the
			// unrelated profiles. Any other value falls through to the plain delete message below.
			if (isYesNoButtonForContinue) {
				if (aOption == 1)
					return "";
				else if (aOption == 0) {
					aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
					return aMessage;
				}
			}
		}
		return MSGBundle.getValue("DELETE_MS_PROFILE");
	}

	public void UpdateWiffErrorFileList(List theWiffErrorFileList) {
		itsWiffErrorFileList.addAll(theWiffErrorFileList);
	}
	
	public void updateWaterQqQErrorFileList(List waterQqQErrorFileList) {
		this.watersQqQErrorFileList = waterQqQErrorFileList;
	}
	
	public List getMSGLogFileList() {
		return itsMSGLogFileList;
	}
	
	public void setAlreadyExistProfileList(List theAlreadyExistProfileList) {
		itsAlreadyExistProfileList = theAlreadyExistProfileList;
	}
}

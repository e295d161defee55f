package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager {
	private TopFrame itsTopFrame;
	private ProfileModule itsProfileModule;
		
	private List<Integer> itsRelatedProfileNumberList;
	private Set<Integer> itsRelatedProfileNumberSet;
	
	/**
	 * Returns true only when related quantitation data was found and reported. The caller should
	 * then keep the node. A null message from the worker means nothing was found, or nothing was
	 * checked.
	 */
	public boolean checkBeforeDeleteIfProfileIsRelatedToTMT(DefaultMutableTreeNode theSelectedNode) {
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue("VERIFY"));
		ClassForCheckingIfProfileIsRelatedToTMT aObj = new ClassForCheckingIfProfileIsRelatedToTMT(aSGProgressBarDlg, theSelectedNode);
		Thread aSearched = new Thread(aObj);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VERIFY"));
        aSearched.start();
        // Blocks until the worker disposes the dialog, so getMessage below sees the worker's
        // result. The dialog is modal and is shown only after start(), because showing it first
        // would block before the worker runs.
        aSGProgressBarDlg.showSGProgressBarDlg();
        
        String aMessage = aObj.getMessage();
        if (aMessage != null) {
        	if (aObj.isMSMSNode()) {
        		// Keeps the first through last double quote, quotes included, to put it back into
        		// the closing sentence. The message must hold a quote, or indexOf returns -1 and
        		// substring throws.
        		String aTempString = aMessage.substring(aMessage.indexOf("\""), aMessage.lastIndexOf("\"") +1);
        		aMessage = aMessage.replaceFirst("\n", "");
        		aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aMessage + "\n" + MSGBundle.getValue("PROFILE_DELETE_COND_3") + aTempString + MSGBundle.getValue("PROFILE_DELETE_COND_4");
        		JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        	} else {
        		aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE") + aMessage;
	        	ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
	            aLog.setOkCancelBtnTxt("OK", "");
				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMessage);
				aLog.showLog(false);
				PApplication.itsMessageDoc.clear();
        	}
        	
        	// Return True when related data was found
        	return true;
        }

        // Return False for all other cases
        return false;
	}
	
	class ClassForCheckingIfProfileIsRelatedToTMT implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private DefaultMutableTreeNode aSelectedNode;
		private String aMessage = null;
		private boolean isMSMSNode = false;

		public ClassForCheckingIfProfileIsRelatedToTMT(SGProgressBarDlg theSGProgressBarDlg, DefaultMutableTreeNode theSelectedNode) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			// The check cannot be stopped partway. The dialog only closes when run() disposes it.
			aSGProgressBarDlg.disableStopOrCloseButton();
			aSelectedNode = theSelectedNode;
		}

		public void run() {
			List aList = new ArrayList();
			// A fresh set on each check, so profile numbers from an earlier check don't carry
			// over. This writes the outer manager's field, which the folder check also resets.
			itsRelatedProfileNumberSet = new TreeSet();
			
			int aSelectedNodeNo = ((LCMSDataAnalysisTreeNode) aSelectedNode).getProfileNumber();			
			int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSelectedNodeNo);
			DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelectedNodeNo);
			int aMSLevel = aDefaultParameter.getMSLevel();
			// A node with a parent and an MS level above 1 is checked on its own. A node with a
			// parent but MS level 1 is checked through its children. A node with no parent (0) is
			// matched by name against LCMS profiles.
			if (aParentProfileNo != 0 && aMSLevel > 1) { // Selected node is MS2/3/4 node
				aList.add(aSelectedNodeNo);
				isMSMSNode = true;
			} 
			else if (aParentProfileNo != 0) { // Selected node is MS or MS1 or LCMS node
				// In any case we just simply pass its child node(s) which are MS2(MS3,MS4) node lists to get its associated data.
				aList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aSelectedNodeNo);
			} else { // Top-level node: use the LCMS profiles with the same name
	    		String aProfileName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aSelectedNodeNo);
	    		aList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSProfileNoList(aProfileName, 1);
			}
			// An empty list leaves aMessage null, which the caller reads as "nothing related".
			if(!aList.isEmpty()){				
				aMessage = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().isProfileRelatedToTMT(aList, itsRelatedProfileNumberSet, true);
			}
			// Disposing the dialog is what lets the waiting caller go on. If anything above
			// throws, the dialog stays open and the caller stays blocked.
			aSGProgressBarDlg.dispose();
		}

		public String getMessage() {
			return aMessage;
		}
		public boolean isMSMSNode() {
			return isMSMSNode;
		}
	} 
	
	class SGDelProgressBarClassForGalmetiaQuantitation implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		GalmetiaQuantitationTreeNode aSelectedNode;

		public SGDelProgressBarClassForGalmetiaQuantitation(
				SGProgressBarDlg theSGProgressBarDlg, int theSelNodeNo, GalmetiaQuantitationTreeNode theSelectedNode) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNodeNumber = theSelNodeNo;
			aSelectedNode = theSelectedNode;
		}
		
		public void run() {
			execute();
		}

		/**
		 * Deletes bottom-up: grandchildren first, then children, then the node itself, then parent
		 * levels left empty. For each level the results and search params go before the profile
		 * row, because the results are found through the parent numbers looked up from that row.
		 */
		private void execute() {
			try {
				int aParentProfileNo = aSelectedNode.getParentProfileNo();
				if (aSelectedNode.getChildCount() > 0) {
					for(int i=0; i<aSelectedNode.getChildCount(); i++) {
						if (aSelectedNode.getChildAt(i) instanceof GalmetiaQuantitationTreeNode) {
							GalmetiaQuantitationTreeNode aExpNoNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getChildAt(i);
							
							if (aExpNoNode.getChildCount() > 0) {
								for(int j=0; j<aExpNoNode.getChildCount(); j++) {
									GalmetiaQuantitationTreeNode aRepNoNode = (GalmetiaQuantitationTreeNode) aExpNoNode.getChildAt(j);
									
									// Walks up two levels from the grandchild to get the numbers
									// under which its results are stored.
									int aExNoNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									int aExNameNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aExNoNode);

									itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNameNode, aExNoNode, aRepNoNode.getGalmetiaQuantitationNodeNumber());									
									((MSProfileModule)itsProfileModule).delete(aRepNoNode.getGalmetiaQuantitationNodeNumber(), 20);
									//Delink the search results.
									itsTopFrame.getGalmetiaModule().deleteSrchResults(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aRepNoNode.getGalmetiaQuantitationNodeNumber());
								}
							}
							
							int aExNameNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							
							itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNameNode, aExpNoNode.getGalmetiaQuantitationNodeNumber());
							((MSProfileModule)itsProfileModule).delete(aExpNoNode.getGalmetiaQuantitationNodeNumber(), 20);
							//Delink the search results.
							itsTopFrame.getGalmetiaModule().deleteSrchResults(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aExpNoNode.getGalmetiaQuantitationNodeNumber());
						}
					}					
				}
					
				// The depth of the selected node decides which deleteGalmetiaQuantitationResults
				// overload runs. A parent of 0 means a top-level node. A grandparent of 0 means
				// the second level, and a great-grandparent of 0 means the third. Deeper nodes get
				// no results deletion here.
				int aExNameParentProfileNo = aSelectedNode.getParentProfileNo();
				if (aExNameParentProfileNo == 0){
					itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
				} else {
					int aExNoParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSelectedNode.getParentProfileNo());
					if (aExNoParentProfileNo == 0) {
						itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNoParentProfileNo, aSelectedNode.getGalmetiaQuantitationNodeNumber());
						itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					}
					else {
						int aRepNoParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aExNoParentProfileNo);
						if (aRepNoParentProfileNo == 0){
							itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNoParentProfileNo, aExNameParentProfileNo, aSelectedNode.getGalmetiaQuantitationNodeNumber());
						}
					}
				}
				
				((MSProfileModule)itsProfileModule).delete(aSelectedNode.getGalmetiaQuantitationNodeNumber(), 20);
				// Each removeSelectedNode call takes off the node that is currently selected in
				// the tree. The repeated calls below depend on the tree moving the selection up to
				// the parent after each removal.
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				
				// If deleting this node left its parent with no children, the parent is deleted
				// too. The same is then done once more for the grandparent.
				if (((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aParentProfileNo).size() == 0) {
					// Read before the parent row is deleted, since the lookup needs that row.
					int aExpNameNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aParentProfileNo);
					((MSProfileModule)itsProfileModule).delete(aParentProfileNo, 20);
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					
					System.out.println("aExpNameNode  " +aExpNameNode);
					System.out.println(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aExpNameNode).size());
					// A value of 0 means the parent was top-level and has nothing above it to
					// clean up.
					if (aExpNameNode > 0 && ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aExpNameNode).size() == 0) {
						((MSProfileModule)itsProfileModule).delete(aExpNameNode, 20);
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			// With the checkbox set, the dialog closes on its own. Otherwise the user closes it.
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			} else {
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}
	}
	
	private class VerifyFolderBeforeDeleteThread implements Runnable {
		SGProgressBarDlg itsProgBar;
		DefaultMutableTreeNode itsSelectedNode;
		String itsMessage = "";
		
		public VerifyFolderBeforeDeleteThread(SGProgressBarDlg theProgBar, DefaultMutableTreeNode theSelectedNode) {
			itsProgBar = theProgBar;
			itsSelectedNode = theSelectedNode;
		}

		public void run() {
			itsMessage = checkBeforeDeleteFolderIfProfileIsRelated_New(itsSelectedNode);
			Utility.getGC();
			itsProgBar.dispose();
		}

		public String getMessage() {
			return itsMessage;
		}
	}
	
	/**
	 * Collects, in batches, the profiles with the selected node's name that are linked to MSn,
	 * structure/GMF or TMT data. It fills itsRelatedProfileNumberSet and the list with their
	 * numbers. If any are linked, it asks the user whether to go on. It returns "" when the user
	 * declines, the unrelated-only delete message when the user continues, and otherwise the
	 * delete-all message.
	 */
	private String checkBeforeDeleteFolderIfProfileIsRelated_New(DefaultMutableTreeNode theSelectedNode) {
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
	    
		itsRelatedProfileNumberList = new ArrayList<Integer>();
		itsRelatedProfileNumberSet = new TreeSet<Integer>();
		
		String	aMessage = "";
		String aErrorMsg = MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE1");
		List aProfileNameList = new ArrayList();
		List aTempList = new ArrayList();
		// Keeps each batch passed to the IN-style queries at 1000 names or fewer. For example,
		// 2500 names go as 1000, 1000 and 500.
		int aINQueryLimit = 1000;
		
    	String aSelectedNodeName = aSelectedNode.getUserObject().toString();
    	aProfileNameList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNameList(aSelectedNodeName);
    	
    	StringBuffer aSB_MSn = new StringBuffer();
    	StringBuffer aSB_TMT = new StringBuffer();
    	StringBuffer aSB_Structure_GMF = new StringBuffer();
    	
    	Set aMSnSet, aTMTSet;
    	Set aStr_GMFSet;
    	
    	int i = 0;
    	// Query in chunks of at most aINQueryLimit names
    	while(!aProfileNameList.isEmpty()) {
    		if(aProfileNameList.size() > aINQueryLimit) {
    			aTempList = aProfileNameList.subList(0, aINQueryLimit);
    			// subList is a view, so the loop narrows views of the original list. The original
    			// must not change structurally while the loop runs.
    			aProfileNameList = aProfileNameList.subList(aINQueryLimit, aProfileNameList.size());
    			i = i + aINQueryLimit;
    		}
    		else {
    			aTempList = aProfileNameList.subList(0, aProfileNameList.size());
    			// An empty view ends the loop.
    			aProfileNameList = aProfileNameList.subList(0, 0);
    		}
    		
    		aMSnSet = itsTopFrame.getGalmetiaModule().isProfileAssociatedInMSn(aTempList, itsRelatedProfileNumberSet);

    		if(!aMSnSet.isEmpty())
    			aSB_MSn.append(Utility.getListAsString(new ArrayList<>(aMSnSet)) + ", ");

    		aStr_GMFSet = (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).isProfileRelatedToStructureOrGMF(aTempList, itsRelatedProfileNumberSet));

    		if(!aStr_GMFSet.isEmpty()) {
    			aSB_Structure_GMF.append(Utility.getListAsString(new ArrayList<>(aStr_GMFSet)) + ", ");    			
    		}			
    		
			aTMTSet = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().isProfileRelatedToTMT(aTempList, itsRelatedProfileNumberSet);
			
			if(!aTMTSet.isEmpty())
				aSB_TMT.append(Utility.getListAsString(new ArrayList<>(aTMTSet)) + ", ");
    	}

    	itsRelatedProfileNumberList.addAll(itsRelatedProfileNumberSet);
    	
		//Check if MSMS, Structure OR GMF or Quantitation Data is associated.
		if(!aSB_MSn.toString().isEmpty() || !aSB_Structure_GMF.toString().isEmpty() || !aSB_TMT.toString().isEmpty()){
			aErrorMsg = aErrorMsg + "\n";
			
			if(!aSB_MSn.toString().isEmpty())
				aErrorMsg = aErrorMsg + aSB_MSn.toString();
			if(!aSB_Structure_GMF.toString().isEmpty())
				aErrorMsg = aErrorMsg + aSB_Structure_GMF.toString();
			if(!aSB_TMT.toString().isEmpty())
				aErrorMsg = aErrorMsg + aSB_TMT.toString();
			
			// Each non-empty group adds a trailing ", ". After trimming, only the final comma has
			// to be cut off.
			aErrorMsg = aErrorMsg.trim();
			if(aErrorMsg.endsWith(","))
				aErrorMsg = aErrorMsg.substring(0, aErrorMsg.length() -1);
			
			aErrorMsg = aErrorMsg + "\n" + MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE2");
			
			ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
			int aOption;
			boolean isYesNoButtonForContinue = false;
			aLog.setMessageOptions("Continue?");
			aLog.setOkCancelBtnTxt("Yes", "No");
			isYesNoButtonForContinue = true;
			
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
			
			aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();
			
			if(isYesNoButtonForContinue) {
				// Option 1 is taken as declining, and the empty result stops the delete. Option 0
				// continues with the unrelated profiles only. Any other option falls through to
				// the delete-all message.
				if (aOption == 1) {
					return "";
				} else if (aOption == 0) {
					aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
					return aMessage;
				}
			}
		}
		
		return MSGBundle.getValue("DELETE_MS_PROFILE");
	}
}

package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.io.File;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "profileManager")
public class ProfileManager extends AbstractManager {

	private int	itsLoadType = 1;
	
	private File[] itsMultipleFileArray = null;
	private String itsWiffFileName;
	private boolean itsIsGlycoPeptideCase = false;
	
	private double itsRelIntensity = 0.00;

	public static int MAX_PROFILE_ALLOWED = 50000;

	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	

	class SGDelProgressBarClass implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		ProfileTreeNode aSelectedNode;
		public SGDelProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,int theSelNodeNo, ProfileTreeNode theSelectedNode){
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNodeNumber = theSelNodeNo;
			aSelectedNode = theSelectedNode;
		}
		public void run() {
			execute();
		}

		private void execute(){
			try{
				// The total is read before anything is deleted; when it is zero, only the children
				// and the tree node are removed and the selected profile's own rows stay.
				int aTotalProfiles = getMsProfileInfoModule().getTotalPrjMSProfiles();
				boolean aIsAgilentFile = false;
				// The folder name is fetched before any delete, as the lookup is keyed by the
				// profile number being removed.
				String aParentFolderName = getMsProfileInfoModule().fetchParentFolderNameForDeleting(aSelectedNodeNumber);
				if(aSelectedNode.getFileType().trim().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))){
					aIsAgilentFile = true;
				}
				if(aSelectedNode.getChildCount() > 0){
					boolean isToLoadHtpFetchMenu = false;
					// Only the last child passes true to deleteSearchResults, so the selected
					// node's own deletion below passes true again.
					for(int i=0;i< aSelectedNode.getChildCount();++i){
						if(i==aSelectedNode.getChildCount()-1)
							isToLoadHtpFetchMenu = true;
						else
							isToLoadHtpFetchMenu = false;

						ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(i);
						Utility.deleteProfileDetails(aChildNode.getProfileNumber(),aParentFolderName);
						getMsProfileInfoModule().delete(aChildNode.getProfileNumber(), aChildNode.getProfileName());
						deleteSearchResults(aChildNode.getProfileNumber(),isToLoadHtpFetchMenu);
					}
				}
				// to remove the selected profile node from the project tree
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				if(aTotalProfiles > 0){
					itsTopFrame.getProjectGUIPanel().closeSelectedFrame(aSelectedNode.getProfileName());
					Utility.deleteProfileDetails(aSelectedNodeNumber,aParentFolderName);
					getMsProfileInfoModule().delete(aSelectedNodeNumber, aSelectedNode.getProfileName());
					deleteSearchResults(aSelectedNodeNumber,true);
					// Agilent file info is dropped only once no profile of the same parent name
					// and file type remains, so sibling profiles keep it.
					if(aIsAgilentFile){
						int aCEFParentNameProfilesCount = getMsProfileInfoModule().getParentNameProfilesCount(aSelectedNode.getParentName(),aSelectedNode.getFileType());
						if(aCEFParentNameProfilesCount == 0){
							getAgilentFileInfoModule().deleteAgilentFileInfo(aSelectedNode.getParentName());
						}
					}
				}
			}catch(SQLException e){
				e.printStackTrace();
			}
			// This runs after a SQL failure too, so the dialog always reaches "Completed" whenever
			// execute returns.
			Utility.updateProfileScanDetailsMap(false);
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");			
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();			
			}else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}
	}
	
	class SGDelProgressBarClassForLCMS implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		LCMSDataAnalysisTreeNode aSelectedNode;
		public SGDelProgressBarClassForLCMS(SGProgressBarDlg theSGProgressBarDlg,int theSelNodeNo, LCMSDataAnalysisTreeNode theSelectedNode){
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNodeNumber = theSelNodeNo;
			aSelectedNode = theSelectedNode;
		}
		public void run() {
			execute_WhileTreeCollapsed();
		}
					
		/**
		 * MS/MS profiles are removed first, each with its peaklist search results, then the MS
		 * profiles of the same name.
		 */
		private void execute_WhileTreeCollapsed(){
		   try{	   
			   String aParentFolderName = getMsProfileInfoModule().fetchParentFolderNameForDeleting(aSelectedNodeNumber);
				boolean isAlignedPeaklist = Utility.isAlignedPeaklistFolder(aParentFolderName);
				String aProfileName = getMsProfileInfoModule().getProfileName(aSelectedNodeNumber);
				int counterL = 0;
				List aList = getMsProfileInfoModule().getLCMSProfileNoList(aProfileName,1);
				Iterator aIterator = aList.iterator();
				while (aIterator.hasNext()) {
					++counterL;
					Integer aMSMSProfileNo = (Integer)aIterator.next();
					Utility.deleteLCMSProfileDetails(aMSMSProfileNo,aParentFolderName);
					getMsProfileInfoModule().delete(aMSMSProfileNo.intValue());
					// The counter matches the list size only on the final profile, so only that
					// one passes true to deleteSearchResults.
					if(counterL  == aList.size()){
						deleteSearchResults(aMSMSProfileNo,true);
					}else{
						deleteSearchResults(aMSMSProfileNo,false);
					}
					//delete associated peaklist search results
					ManagerFactory.getLcmsDataAnalysisManager().deletePeakListSearchResults(aSelectedNodeNumber, aMSMSProfileNo.intValue());
				}
				//delete from list of MS profiles
				Utility.getGC();
				counterL = 0;
				// aList is reassigned to the MS profile list, so the size check below counts
				// against that list, not the MS/MS one.
				aList = getMsProfileInfoModule().getLCMSProfileNoList(aProfileName,0);
				Iterator aIterator1 = aList.iterator();
				while (aIterator1.hasNext()) {
					++counterL;
					Integer aProfileNo = (Integer)aIterator1.next();
					Utility.deleteLCMSProfileDetails(aProfileNo,aParentFolderName);
					getMsProfileInfoModule().delete(aProfileNo.intValue());
					if(counterL  == aList.size()){
						deleteSearchResults(aProfileNo,true);
					}else{
						deleteSearchResults(aProfileNo,false);
					}
				}
				Utility.getGC();
				// Only the cached scan detail map matching the folder kind is cleared before the
				// maps are rebuilt.
				if(isAlignedPeaklist){
					if(!Utility.getAlignedPeaklistProfileScanDetailMap().isEmpty())
						Utility.getAlignedPeaklistProfileScanDetailMap().clear();
				}else{
					if(!Utility.getLCMSProfileScanDetailMap().isEmpty())
						Utility.getLCMSProfileScanDetailMap().clear();
				}
				Utility.updateProfileScanDetailsMap(true);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				//delete peaklist containing this profile
				String aPeakListName = ManagerFactory.getLcmsDataAnalysisManager().getPeakListNameFromProfileID(aSelectedNodeNumber);
				int aPeakListID = ManagerFactory.getLcmsDataAnalysisManager().getPeakListId(aPeakListName);
				// -1 means no peaklist exists under that name, so none is deleted.
				if(aPeakListID !=-1){
					ManagerFactory.getLcmsDataAnalysisManager().delete(aPeakListID);
				}
		   }catch(Exception theEx){
			   // The scan map is rebuilt even on failure, since profiles may already be deleted at
			   // that point.
			   Utility.updateProfileScanDetailsMap(true);
			   theEx.printStackTrace();
		   }
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");			
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();			
			}else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}		
		}
	}
	/**
	 * Children and grandchildren are checked, two levels deep, for links to MSn data or to other
	 * nodes; linked profiles are gathered by name in insertion order.
	 */
	private String checkBeforeDeletingRelatedProfile(ProfileTreeNode theSelectedNode){
		ProfileTreeNode aSelectedNode = theSelectedNode;
		String aMessage = "";
		Map<String,String> aRelatedProfileForFileMap = new LinkedHashMap<String,String>();
		String aProfileNameStr = "";
		if(aSelectedNode.getChildCount() > 0){
			for(int i=0; i < aSelectedNode.getChildCount(); ++i){
				String aRelatedProfileString = "";
				ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(i);
				boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aChildNode.getProfileNumber());
				if(isRelatedToOtherMSn){
					aRelatedProfileString = "\"MSn\"";
				}
				String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());
				if(!aRelatedNodeNameStr.equals("")){
					if(aRelatedProfileString.equals(""))
						aRelatedProfileString = "\""+aRelatedNodeNameStr.toString()+"\"";
					else
						aRelatedProfileString = aRelatedProfileString+", "+"\""+aRelatedNodeNameStr.toString()+"\"";
				}
				if(!aRelatedProfileString.equals("")){
					aRelatedProfileForFileMap.put(aChildNode.getProfileName(), aRelatedProfileString);
				}
				if(aChildNode.getChildCount() > 0){
					for(int j=0;j < aChildNode.getChildCount();++j){
						String aSubRelatedProfileString = "";
						ProfileTreeNode aSubChildNode = (ProfileTreeNode) aChildNode.getChildAt(j);
						boolean isSubRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aSubChildNode.getProfileNumber());
						if(isSubRelatedToOtherMSn){
							aSubRelatedProfileString = "\"Msn\"";
						}
						String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode.getProfileNumber());
						if(!aSubRelatedNodeNameStr.equals("")){
							if(aSubRelatedProfileString.equals(""))
								aSubRelatedProfileString = "\""+aSubRelatedNodeNameStr.toString()+"\"";
							else
								aSubRelatedProfileString = aSubRelatedProfileString+", "+"\""+aSubRelatedNodeNameStr.toString()+"\"";
						}
						if(!aSubRelatedProfileString.equals("")){
							aRelatedProfileForFileMap.put(aSubChildNode.getProfileName(), aSubRelatedProfileString);
						}
					}
				}
			}
		}
		// An empty string is returned when any related profile is found; otherwise the delete
		// confirmation message is returned.
		if(aRelatedProfileForFileMap.size() != 0){
			 aMessage = "";
		}else{
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		}
		return aMessage;
	}
	class SGDelFolderProgressBarClass implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		DefaultMutableTreeNode aSelectedNode;
		private boolean aISProfileNodeTObeDeleted = false;
		public SGDelFolderProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,DefaultMutableTreeNode theSelectedNode){
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNode = theSelectedNode;
		}

		public void run() {
			executeDeleteProfile();
		}
		private void executeDeleteProfile(){
			try{
				String aSelectedNodeName = aSelectedNode.getUserObject().toString();
				String aParentFolderName = "";
				String aFileType = "";
				String aProfileName = "";
				//Add parent profile to list.
				ListIterator aIterator = itsRelatedProfileNumberList.listIterator();
				while(aIterator.hasNext()){
					Integer aProfileNo = (Integer)aIterator.next();
					int aParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aProfileNo);
					if((aParentProfileNo != 0) && !itsRelatedProfileNumberList.contains(aParentProfileNo)){
						aIterator.add(aParentProfileNo);
					}
				}
				//keep only the profiles that can be deleted
				List aProfileNoList = getMsProfileInfoModule().getProfileNameList(aSelectedNodeName);
				// Profiles in the folder that are related to others, or are parents of related
				// ones, stay; only the rest are deleted here.
				aProfileNoList.removeAll(itsRelatedProfileNumberList);
				if(!aProfileNoList.isEmpty()){
					if(aFileType.trim().length() == 0)
						aFileType = getMsProfileInfoModule().getFileType((Integer) aProfileNoList.get(0));
					aParentFolderName = getMsProfileInfoModule().fetchParentFolderNameForDeleting((Integer) aProfileNoList.get(0));
					int counterL = 0;
					for(Iterator aIterator1 = aProfileNoList.iterator(); aIterator1.hasNext();){
						++counterL;
						int aProfileNoToDel = (Integer)aIterator1.next();
						aProfileName = getMsProfileInfoModule().getProfileName(aProfileNoToDel);
						Utility.deleteProfileDetails(aProfileNoToDel,aParentFolderName);
						getMsProfileInfoModule().delete(aProfileNoToDel,aProfileName);
						// Only the last deletion in the batch passes true to deleteSearchResults;
						// every earlier one passes false.
						if(counterL  == aProfileNoList.size()){
							deleteSearchResults(aProfileNoToDel,true);
						}else{
							deleteSearchResults(aProfileNoToDel,false);
						}
						// Only the frame currently active is closed, and only when its title
						// matches the deleted profile's name.
						if(TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getTitle().equals(aProfileName)){	
							itsTopFrame.getProjectGUIPanel().closeSelectedFrame(aProfileName);
						}
					}
				}
				// The folder node leaves the tree only when no related profile kept anything back;
				// otherwise the tree is reloaded so the kept profiles still show.
				if(itsRelatedProfileNumberList.size() == 0){
				    // aFileType stays empty when every profile in the folder was kept, so the
				    // Agilent file info is deleted only when a profile was actually removed and
				    // the folder holds no related profiles.
				    if(aFileType.trim().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))){
						getAgilentFileInfoModule().deleteAgilentFileInfo(aSelectedNode.toString());
				    }
				    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				}
				else{
					loadTreeAfterDelete(aSelectedNodeName);
					aISProfileNodeTObeDeleted = true;
				}
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
			Utility.updateProfileScanDetailsMap(false);
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");			
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();			
			}else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}			
		}
		public void setProfileNodeTObeDeleted(boolean aISProfileNodeTObeDeleted) {
			this.aISProfileNodeTObeDeleted = aISProfileNodeTObeDeleted;
		}
		public boolean isProfileNodeTObeDeleted() {
			return aISProfileNodeTObeDeleted;
		}
	}

	//////////////////////////// Setter and Getter Methods ///////////////////////////////////////////
	public void setLoadType( int theLoadType ) {
		itsLoadType = theLoadType;
	}

	public void setMultipleFileArray( File [] theMultipleFileArray ) {
		itsMultipleFileArray = theMultipleFileArray;

	}

	public void setWiffFileName( String theWiffFileName ) {
		itsWiffFileName = theWiffFileName;
	}

	public String getWiffFileName( ) {
		return itsWiffFileName;
	}
	public boolean getIsGlycoPeptide() {
		return itsIsGlycoPeptideCase;
	}

	Map itsXLSProfileMap;

	private Map getXLSProfileMap() {
		return itsXLSProfileMap;
	}

	public void setRelIntensity(double theRelIntensity){
		itsRelIntensity = theRelIntensity;
	}
	
	private Vector itsProfileRowsVector = new Vector();
	private List<Integer> itsRelatedProfileNumberList;
	private boolean itsIsRelIntensityPercentCheck;
	
	public void setRelIntensityPercentCheck(boolean theIsIntensityPercentCheck){
		itsIsRelIntensityPercentCheck = theIsIntensityPercentCheck;
	}
	
	/**
	 * Returns true when adding theCount more profiles would go past MAX_PROFILE_ALLOWED, or when
	 * the lookup fails. With 49990 loaded and theCount 10 the total is exactly 50000, which is
	 * allowed.
	 */
	public boolean checkProfileLoaded(int theCount) {
		try{
			int aCount = msProfileInfoModule.getMaxProfileNumber()+theCount;
			if (aCount <= MAX_PROFILE_ALLOWED) {
				return false;
			}
		}catch (Exception e){
			e.printStackTrace();
			return true;
		}
		
		return true;
	}
	
	/**
	 * Returns the highest profile number as the loaded count, or 0 when the lookup fails.
	 */
	public int getTotalProfilesLoaded(){
		int aMaxProfile = 0;
		try{
			 aMaxProfile =  msProfileInfoModule.getMaxProfileNumber();
		}catch(Exception theEx){
			theEx.printStackTrace();
		}
		return aMaxProfile;
	}
	
	/**
	 * Map keys are the strings "1" to size, so the map must hold every key in that range or the
	 * get returns null and the next line throws. Each entry appends 7 cells to one shared row
	 * vector: name, precursor m/z, empty, precursor m/z again, empty, profile number and the whole
	 * map.
	 */
	private void addToRowVector( Map theNewProfileMap, int theProfileNo ) {

		Vector aRowVector = new Vector<Object>();
		Vector aMByZIntensityVctr = null;
		String aProfileName="";

		for(int i=0; i<theNewProfileMap.size(); i++){
			// Index 2 holds the profile name and the optional index 3 holds the precursor m/z as a
			// Double.
			aMByZIntensityVctr = (Vector) theNewProfileMap.get(""+(i+1));

			double aPrecursorIonMZ = 0.0;
			aProfileName = aMByZIntensityVctr.get(2).toString();
			if (aMByZIntensityVctr.size() > 3) {
				aPrecursorIonMZ = (Double)aMByZIntensityVctr.get(3);
			}

			aRowVector.add( aProfileName );
			// A precursor m/z of 0.0, or one left out, shows as an empty cell.
			if( aPrecursorIonMZ != 0.0 ) {
				aRowVector.add( aPrecursorIonMZ+"" );
			} else {
				aRowVector.add( "" );
			}

			aRowVector.add( "" );

			if( aPrecursorIonMZ != 0.0 ) {
				aRowVector.add( aPrecursorIonMZ+"" );
			} else {
				aRowVector.add( "" );
			}
			aRowVector.add( "" );

			aRowVector.add( new Integer(theProfileNo) );
			aRowVector.add(theNewProfileMap);

			// The same row vector is added once per map entry, so the rows vector ends up holding
			// as many references to one growing row as the map has entries.
			itsProfileRowsVector.add( aRowVector );
		}

	}
}

package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;

import java.awt.Cursor;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("profileManager")
@SuppressWarnings({"rawtypes","unchecked"})
public class ProfileManager extends AbstractManager {
	private List					itsAlreadyExistProfileList = null;
	private List					itsMSGLogFileList = new ArrayList();
	private List				itsWiffErrorFileList;
	boolean isOpen=false;
	
	// This member declares the Module classes.
	@Autowired private MSProfileInfoModule	msProfileInfoModule;
	
	private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;
	
	public void loadGlycopeptide() {
	
		try {
			
			
			int aMaxGlycopeptideNodeNo = 0;
			int aAssignedNo =0;
		
			// The new node number is one above the highest existing glycopeptide node number.
			aMaxGlycopeptideNodeNo = msProfileInfoModule.getMaxGPNodeNo(TopFrame.GlycoPeptideProfileType + ""); //Get the Maximum Nodeno for node title Glycopeptide1,Glycopeptide2.....
			msProfileInfoModule.getTotalGlycopeptideNo(); //Get the total of all Glycopeptide
			aAssignedNo=aMaxGlycopeptideNodeNo+1;
		
			Map aGlycopeptideMap = new HashMap();
			
			DefaultMutableTreeNode aGlycopeptideRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();
			GlycopeptideTreeNode aGlycopeptideTreeNode = null;
			Vector aGlycopeptideVctrForTree = new Vector();
			//create new GlycopeptideTreeNode
			if (aGlycopeptideRootNode != null) {
				if(aGlycopeptideRootNode.getChildCount() > 0){	
				   for (int i=0;i<aGlycopeptideRootNode.getChildCount();i++) {
					aGlycopeptideMap = new HashMap();
					aGlycopeptideTreeNode = (GlycopeptideTreeNode)aGlycopeptideRootNode.getChildAt(i);
					aGlycopeptideMap.put(i+"", aGlycopeptideTreeNode.getGlycopeptideName());
				   }
				} else {
				// With an empty root, a first entry named "<GLYCOPEPTIDE_NODE>1" is stored. The
				// map filled in the loop above is never written.
				aGlycopeptideMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") + 1);
				msProfileInfoModule.addGlycopeptide(aGlycopeptideMap, TopFrame.GlycoPeptideProfileType);
				}
			
               // After the insert above, this still reads the tree's child count, not the
               // database, so an empty tree skips this block.
               if (aGlycopeptideRootNode.getChildCount() > 0 ){
            	   if (ManagerFactory.getGlycopeptideManager().isGlycoPeptideSearch()) {
					   // Numbering starts above the max node number and climbs until the name is
					   // unused, so gaps and names added outside the tree are both handled.
					   while (!msProfileInfoModule.isNameUnique(MenuBundle.getValue("GLYCOPEPTIDE_NODE") +aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
						   aAssignedNo++;
					   }
					   HashMap aTempHashMap = new HashMap();
					   aTempHashMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") +aAssignedNo);
					   msProfileInfoModule.addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
					} else {
						String aGlycoPeptideParentName = ManagerFactory.getGlycopeptideManager().getNameOfParentGlycoPeptide() + "_";
						// Child names restart at 1 under the parent's name, e.g. parent "GP3"
						// gives "GP3_1", then "GP3_2" if that is taken.
						aAssignedNo = 1;
						while (!msProfileInfoModule.isNameUnique(aGlycoPeptideParentName+ aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
							aAssignedNo++;
						}
						HashMap aTempHashMap = new HashMap();
						aTempHashMap.put("glycopeptidename", aGlycoPeptideParentName + aAssignedNo);
						msProfileInfoModule.addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
					}
               }

			// This node is built with the GLYCOPEPTIDE_NODE prefix even in the parent-name branch;
			// the tree is actually reloaded from the database below.
			aGlycopeptideTreeNode = new  GlycopeptideTreeNode(aMaxGlycopeptideNodeNo + 1,MenuBundle.getValue("GLYCOPEPTIDE_NODE") +aAssignedNo);
			
			aGlycopeptideVctrForTree = getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType);
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(aGlycopeptideVctrForTree,TopFrame.GlycoPeptideProfileType,true);
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			itsTopFrame.enableActions();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadEditorProfile(List theMbyList, List theIntensityList) {
		
		try {
			
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			try {
				//check whether a structure node is selected
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
					aStructNodeSel = true;
				}
				//check whether a glycopeptide node is selected
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
					aGlycoPepNodeSel = true;
				}
			} catch (RuntimeException anExcep) {
				aStructNodeSel = false;
			}
			
			msProfileInfoModule.add(theMbyList,theIntensityList, aStructNodeSel, aGlycoPepNodeSel);
		
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to add the profiles to database.
	private synchronized int addToDatabase(Map theMsProfileMap, int theFileFormat, boolean isXlsFileSelForStructure, String theSelFile, int theProfileNo) {
	
			Map aMsProfileMap = theMsProfileMap;
			
			// The existing-name list is created lazily and only when the map is non-empty; the
			// loop below adds to it, so an empty map never reaches that add.
			if(aMsProfileMap.size() > 0 && itsAlreadyExistProfileList == null) {
				itsAlreadyExistProfileList = new ArrayList();
			} 
			
			if(aMsProfileMap.size() > 0 && itsWiffErrorFileList == null && theFileFormat == 8){
				itsWiffErrorFileList = new ArrayList();
			}

			boolean aIsProfileAlreadyExists = false;

			// Check the uniqueness of the profile names.
			int aNewMSCount = aMsProfileMap.size();
			Map aNewProfileMap = new LinkedHashMap();//Map to store the non duplicate mby values.

			String aProfileName = "";
			Vector aMByZIntensityVctr = null;
			
			int aProfileType = 0;

			// Structure spreadsheets and format 3 skip the uniqueness check and are passed through
			// unchanged.
			if(isXlsFileSelForStructure) {
				aNewProfileMap = theMsProfileMap;
			} else {
				if(theFileFormat != 3) {
					if(theFileFormat == 8) {
						aProfileType = 8;
					}
					for (int i = 0; i < aNewMSCount; i++) {
						aMByZIntensityVctr = (Vector)aMsProfileMap.get((i + 1) + "");

						aProfileName = aMByZIntensityVctr.get(2).toString();

						// The name is the file name without its last extension; a name with no '.'
						// makes lastIndexOf return -1 and substring throws, which this method does
						// not catch.
						aProfileName = aProfileName.substring(0, aProfileName.lastIndexOf('.'));

						// The profile name is restricted to 60 characters.
						if(aProfileName.length() > 60) {
							aProfileName = aProfileName.substring(0, 60);
						}
						
						// When several profiles come from one batch (non-WIFF), each gets a
						// 1-based suffix, e.g. three profiles from "run.txt" become "run_1",
						// "run_2", "run_3". The suffix is added after the 60-character cut, so the
						// stored name can exceed 60.
						if(aNewMSCount > 1 && theFileFormat != 8) {
							aProfileName = aProfileName + "_" + (i+1);
						}

						// The trimmed name is written back into slot 2 of the profile vector, so
						// later inserts store this name rather than the raw file name.
						aMByZIntensityVctr.set(2, aProfileName);

						// Duplicates are dropped from both maps; surviving profiles are renumbered
						// from "1" in order, so aNewProfileMap keys stay contiguous even when
						// earlier entries were skipped.
						if(!msProfileInfoModule.isNameUnique(aProfileName, aProfileType)) {
							itsAlreadyExistProfileList.add(aProfileName);
							aIsProfileAlreadyExists = true;
							aMsProfileMap.remove((i+1) + "");
						} else {
							aNewProfileMap.put((aNewProfileMap.size()+1) + "", aMByZIntensityVctr);
						}
					}
				} else {
					aNewProfileMap = aMsProfileMap;
				}
			}
			
			// Return codes: 1 when at least one profile remains and was handed on, -2 when every
			// profile was dropped as a duplicate, 0 when the input map was empty.
			if(aMsProfileMap.size() > 0) {
				boolean aStructNodeSel = false;
				boolean aGlycoPepNodeSel = false;
				try {
					//check whether a structure node is selected
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
						aStructNodeSel = true;
					}
					//check whether a glycopeptide node is selected
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						aGlycoPepNodeSel = true;
					}
				} catch (RuntimeException anExcep) {
					aStructNodeSel = false;
				}
				
				// Format 8 appends returned log entries to itsMSGLogFileList, which is never
				// cleared here, so the message log shows entries from earlier calls as well.
				if(theFileFormat == 8) {
									
					List aIsMbyIntensityToBeAdded = msProfileInfoModule.add(aNewProfileMap, 8, theSelFile, aStructNodeSel, aGlycoPepNodeSel);
					if(aIsMbyIntensityToBeAdded.size() > 0) {
						itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
					}
					if(itsMSGLogFileList.size() > 0) {
						showMultipleWiffFileMsgLog();
					}
					
				} else if(theFileFormat != 3){
					
					// With a structure or glycopeptide node selected the profiles go straight to
					// the module; otherwise they are added as row vectors.
					if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						msProfileInfoModule.add(aNewProfileMap, theProfileNo, theFileFormat, aStructNodeSel, aGlycoPepNodeSel, "");
					} else {
						addToRowVector(aNewProfileMap, theProfileNo);
					}
				} else {
					if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						msProfileInfoModule.addXls(aNewProfileMap, theSelFile, aStructNodeSel, aGlycoPepNodeSel);
					} else {
						addXlsRowVector(aNewProfileMap, theSelFile);
					}
				}
				return 1;
			} else if(aIsProfileAlreadyExists) {
				return -2;
			} else {
				return 0;
			}
		
	}
	public Vector getAllProfilesVctr() {
		Vector aProfileVctrForTree = new Vector();
		
		try {
			aProfileVctrForTree = msProfileInfoModule.getProfileInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileVctrForTree;
	}
	
	// Returns 0 when the count query fails, so callers cannot tell a failure from an empty
	// project.
	public int getAllProfilesVctrSize() {
		try {
			return msProfileInfoModule.getTotalPrjMSProfiles();
			
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
		
	}
	
	public Vector getAllSeqVctr() {
		Vector aSeqVctrForTree = new Vector();
		
		try {
			aSeqVctrForTree = msProfileInfoModule.getSequenceInfo(); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSeqVctrForTree;
	}
	
	public int getAllSeqVctrSize() {
		try {
			return msProfileInfoModule.getTotalSequenceNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
     }
	
	public Vector getAllStructureVctr() {
		Vector aStructureVctrForTree = new Vector();
		
		try {
			aStructureVctrForTree = msProfileInfoModule.getStructureInfo(); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStructureVctrForTree;
	}
	
	public int getAllStructureVctrSize() {
		try {
			return msProfileInfoModule.getTotalStructureNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
     }
	
	// On failure the empty Vector created above is returned instead of null.
	public Vector getAllGlycoPeptideVctr(int theGlycoPeptideProfileType) {
		Vector aGlycoPeptideVctrForTree = new Vector();

		try {
			aGlycoPeptideVctrForTree = msProfileInfoModule.getGlycoPeptideInfo(theGlycoPeptideProfileType);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGlycoPeptideVctrForTree;
	}
	
	public int getAllGlycoPeptideVctrSize(int theGlycoPeptideProfileType) {
		
		try {
			
			return msProfileInfoModule.getTotalGlyPepNumber(theGlycoPeptideProfileType);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public void search() {
					
	}
	
	public class MultipleLoadScanProgressBar implements Runnable {
		
		// The member variable is used to represent the name of file
		private String itsFileName;
		
		// The member variable is used to represent the name of File List
		private List itsFileNameList;
		
		// The member variable is used to represent the format of file based on which
		// operation will be performed.
		private int itsFileFormat;
		
		// The member variable is used to represent the mass and intensity
		private Map itsScanDataMap = null;
		
		private Map itsSampleVectorMap = null;
		
		private Map itsCycleExpVectorMap = null;
		
		private Map functionMap = null;
		
		//The reference variable is used to represent progress bar dialog
		private SGProgressBarDlg aSGPrgBarDlg;
		
		boolean isOpen=true;
		
		private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;
		
		MultipleLoadScanProgressBar(SGProgressBarDlg theSGPrgBarDlg,int theFileFormat,TopFrame theTopFrame,String theTitle,String theMessageLabel) {
			itsFileFormat = theFileFormat;
			aSGPrgBarDlg = theSGPrgBarDlg;
			aSGPrgBarDlg.setTitle(theTitle);
			aSGPrgBarDlg.setMessage(theMessageLabel);

		}
		
			
		public void setOpen(boolean theIsOpen) {
			isOpen=theIsOpen;
		}

	}
	
}

package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.Sample;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.LoadCycleExpDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.WiffSpectrumDialog;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager {

	private TopFrame itsTopFrame;
	private ProfileModule itsProfileModule;
	private SGProgressBarDlg itsSGProgressBarDlg;
	private boolean itsIsSampleDlgCancel = false;
	private List itsAlreadyExistProfileList = null;
	private File[] itsMultipleFileArray = null;
	private List itsMSGLogFileList = new ArrayList();
	private String itsFolderLocation = "";
	private List itsWiffErrorFileList;
	private boolean itsIsGlycoPeptideCase = false;

	public void search() {
		
	}
	
	// File format 8 is a set of WIFF files, file format 3 is an Excel sheet
	private int addToDatabase(Map theMsProfileMap, SGProgressBarDlg theSGProgressBarDlg,int theFileFormat , boolean isXlsFileSelForStructure,String theSelFile, boolean theIsProfileCase, List theTempProfileNoList) {

		DefaultMutableTreeNode aParentNode = 
			(DefaultMutableTreeNode)itsTopFrame
										.getProjectGUIPanel()
											.getProjectTreePanel()
												.getSelectedNode()
												.getParent();

		Map aMsProfileMap = theMsProfileMap;
		SGProgressBarDlg aSGProgressBarDlg = theSGProgressBarDlg;

		// The list is created once and then reused, so names already found in earlier calls stay
		// in it.
		if(aMsProfileMap.size() > 0 && this.itsAlreadyExistProfileList == null) {
			this.itsAlreadyExistProfileList = new ArrayList();
		}

		// Only WIFF imports (format 8) need the error list; showWiffSampleDialog adds to it.
		if(aMsProfileMap.size() > 0 && this.itsWiffErrorFileList == null && theFileFormat == 8) {
			this.itsWiffErrorFileList = new ArrayList();
		}

		boolean aIsProfileAlreadyExists = false;
		int aNewMSCount = aMsProfileMap.size();
		Map aNewProfileMap = new LinkedHashMap();

		//Check if XLS name exists in Database.if exists donot add the profile'
		int aProfileType = 0;
		if (isXlsFileSelForStructure) {
			// A structure Excel sheet is passed through unchanged, with no name check.
			aNewProfileMap = theMsProfileMap;	
		} else if(theFileFormat != 3) {
			if(theFileFormat == 8) {
				// Profile type 4 marks WIFF profiles for the existence check and for the
				// glycopeptide save.
				aProfileType = 4;
			}
		// The count is taken before the loop because entries are removed from aMsProfileMap inside
		// it; afterwards its size is the number of profiles kept.
		for(int i=0; i< aNewMSCount;i++) {
							
				Vector aMByZIntensityVctr = (Vector) aMsProfileMap.get(i+1+"");
				String aProfileName = aMByZIntensityVctr
								.get(2).toString();
				// Drops the extension, for example "run.wiff" becomes "run".
				aProfileName = 
					aProfileName.substring(0,aProfileName.lastIndexOf('.'));
				
				if(aProfileName.length() > 60) {
					aProfileName = aProfileName.substring(0,60);
				}
				
				// With several profiles from one non-WIFF file each gets its position as a suffix,
				// for example the second of three becomes "run_2". The suffix is added after the
				// 60-character cut, so names can end up longer than 60.
				if(aMsProfileMap.size() > 1 && theFileFormat != 8) {
					aProfileName = aProfileName+"_"+(i+1);
				} 
			// The shortened name is written back so the saved profile uses it.
			aMByZIntensityVctr.set(2,aProfileName);				
				if(((MSProfileModule)this.itsProfileModule).checkIfWIFFFileExists(theSelFile,aProfileName,aProfileType)) {
					this.itsAlreadyExistProfileList.add(aProfileName);
					aIsProfileAlreadyExists = true;
					aMsProfileMap.remove((i+1)+"");
					// Under the glycopeptide node an existing profile is still passed on, since
					// all its files share one profile number.
					if(aParentNode.toString().equals(
							MenuBundle.getValue("GLYCOPEPTIDE_NODE"))) {
						// Kept entries are renumbered from "1" with no gaps, so the saving code
						// can read them in order.
						aNewProfileMap.put((aNewProfileMap.size()+1)+"",aMByZIntensityVctr);
					}
				} else {
					aNewProfileMap.put((aNewProfileMap.size()+1)+"",aMByZIntensityVctr);	
				}
			}
		} else {
			aNewProfileMap = aMsProfileMap;
		}
		if(aMsProfileMap.size() > 0) {
			// In the glycopeptide case every file goes to the profile number of the selected
			// glycopeptide node.
			if(this.itsIsGlycoPeptideCase) {
				//if it is glycopeptide case add all wiff files to same profile number
				GlycopeptideTreeNode aGlycoPeptideNode = 
					(GlycopeptideTreeNode)this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
					.getSelectedNode();
				int aGlycoPeptideProfileNo = aGlycoPeptideNode.getGlycopeptideNumber();
					this.itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule()
					.addGlycoPeptideProfileDetails(aNewProfileMap,aGlycoPeptideProfileNo,aProfileType,theSelFile);		
			}else {
				if(aMsProfileMap.size() > 0) {
				
					if(theFileFormat == 8) {
						int aLastProfileNo = 0;
						int aLastProfileNoAfterSaveProfies = 0;
						if(theIsProfileCase) 
							try {
								// The highest profile number is read before and after saving to
								// find the number the save created. A read failure counts as 0.
								aLastProfileNo = ((MSProfileModule)this.itsProfileModule).lastProfileNo();
							} catch (SQLException theException) {
								aLastProfileNo = 0;
								theException.printStackTrace();
							}
					
						List aIsMbyIntensityToBeAdded = ((MSProfileModule)this.itsProfileModule).add(aNewProfileMap,theFileFormat,theSelFile);
						if(aIsMbyIntensityToBeAdded.size() > 0)
							this.itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
						if(theIsProfileCase) {
							try {
								aLastProfileNoAfterSaveProfies = ((MSProfileModule)this.itsProfileModule).lastProfileNo();
							} catch (SQLException theException) {
								aLastProfileNoAfterSaveProfies = 0;
								theException.printStackTrace();
							}
							// Only one new number is recorded: for example 7 before and 9 after
							// adds 8 only.
							if(aLastProfileNoAfterSaveProfies > aLastProfileNo) {
								theTempProfileNoList.add(new Integer(++aLastProfileNo));
							}
						}
						// The log list keeps growing across calls, so messages from earlier
						// imports are shown again.
						if(this.itsMSGLogFileList.size() > 0) {
							this.showMultipleWiffFileMsgLog();
						}
					} else if(theFileFormat != 3) {
								((MSProfileModule)this.itsProfileModule).add(aNewProfileMap);
					} else {
						((MSProfileModule)this.itsProfileModule).addXls(aNewProfileMap,theSelFile);
					}
							
					return 1;
				}
			}
			return 1;
		} else {
			// Reached when every profile was dropped as already existing.
			if(aIsProfileAlreadyExists) {
				if(this.itsIsGlycoPeptideCase) {
					//if it is glycopeptide case add all wiff files to same profile number
					GlycopeptideTreeNode aGlycoPeptideNode = 
						(GlycopeptideTreeNode)this.itsTopFrame
						.getProjectGUIPanel()
						.getProjectTreePanel()
						.getSelectedNode();
					int aGlycoPeptideProfileNo = aGlycoPeptideNode.getGlycopeptideNumber();
					
					JTree aProjectTree = this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
					.getProjectTree();
					
					// The node index is read before the tree is reloaded so the same node can be
					// selected again afterwards.
					int aSelectedNodeIndex = this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
					.getGlycopeptideRootNode()
					.getIndex(aGlycoPeptideNode);
						
					this.itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule()
					.addGlycoPeptideProfileDetails(
							aNewProfileMap,aGlycoPeptideProfileNo,aProfileType,theSelFile);	
				
					// The glycopeptide branch is rebuilt from the database so the added details
					// appear.
					this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
						.loadGlycopeptide(this.itsTopFrame.
								getProfileManager()
								.getAllGlycoPeptideVctr(
										TopFrame.GlycoPeptideProfileType),
										TopFrame.GlycoPeptideProfileType,true);

					this.itsTopFrame.getGlycoPeptideManager()
					.selectGlycoPeptideNode(aGlycoPeptideNode,
								aSelectedNodeIndex,
								aProjectTree);			
					
				return 1;
			}
				return -2;
			}
		}
		
		return 0;
	}

	/**
	 * Same name checks as the method above, but uniqueness is tested by name and type only, and
	 * the result goes into the given profile number. Returns 1, -2 or 0 in the same way.
	 */
	private synchronized int addToDatabase(Map theMsProfileMap, int theFileFormat, boolean isXlsFileSelForStructure, String theSelFile, int theProfileNo) {

		Map aMsProfileMap = theMsProfileMap;

		if(aMsProfileMap.size() > 0 && this.itsAlreadyExistProfileList == null) {
			this.itsAlreadyExistProfileList = new ArrayList();
		}

		if(aMsProfileMap.size() > 0 && this.itsWiffErrorFileList == null && theFileFormat == 8) {
			this.itsWiffErrorFileList = new ArrayList();
		}

		boolean aIsProfileAlreadyExists = false;
		int aNewMSCount = aMsProfileMap.size();
		Map aNewProfileMap = new LinkedHashMap();

		//Profiles whose name is not unique in the database are not added
		int aProfileType = 0;
		if (isXlsFileSelForStructure) {
			aNewProfileMap = theMsProfileMap;
		} else if(theFileFormat != 3) {
			if(theFileFormat == 8) {
				aProfileType = 4;
			}
			for(int i=0; i< aNewMSCount;i++) {

				Vector aMByZIntensityVctr = (Vector) aMsProfileMap.get(i+1+"");
				String aProfileName = aMByZIntensityVctr
								.get(2).toString();
				aProfileName = 
					aProfileName.substring(0,aProfileName.lastIndexOf('.'));

				if(aProfileName.length() > 60) {
					aProfileName = aProfileName.substring(0,60);
				}

				if(aMsProfileMap.size() > 1 && theFileFormat != 8) {
					aProfileName = aProfileName+"_"+(i+1);
				}
				aMByZIntensityVctr.set(2,aProfileName);
				if(!((MSProfileModule)this.itsProfileModule).isNameUnique(aProfileName,aProfileType)) {
					this.itsAlreadyExistProfileList.add(aProfileName);
					aIsProfileAlreadyExists = true;
					aMsProfileMap.remove((i+1)+"");
				} else {
					aNewProfileMap.put((aNewProfileMap.size()+1)+"",aMByZIntensityVctr);
				}
			}
		} else {
			aNewProfileMap = aMsProfileMap;
		}
		if(aMsProfileMap.size() > 0) {
			if(theFileFormat == 8) {
				List aIsMbyIntensityToBeAdded = ((MSProfileModule)this.itsProfileModule).add(aNewProfileMap,theFileFormat,theSelFile);
				if(aIsMbyIntensityToBeAdded.size() > 0)
					this.itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
				if(this.itsMSGLogFileList.size() > 0) {
					this.showMultipleWiffFileMsgLog();
				}
			} else if(theFileFormat != 3) {
				// If neither a structure nor a glycopeptide node is selected, rows are added to
				// the selected profile through the row-vector helpers rather than saved straight
				// to the module.
				if(!(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
						&& !(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)) {
					this.addToRowVector(aNewProfileMap,theProfileNo);
				} else {
					((MSProfileModule)this.itsProfileModule).add(aNewProfileMap,theProfileNo,theFileFormat);
				}
			} else if(!(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
					&& !(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)) {
				this.addXlsRowVector(aNewProfileMap,theSelFile);
			} else {
				((MSProfileModule)this.itsProfileModule).addXls(aNewProfileMap,theSelFile);
			}
			return 1;
		}
		if(aIsProfileAlreadyExists) {
			return -2;
		}
		return 0;
	}
	
	/**
	 * On any failure an empty vector is returned, so callers always get a non-null result.
	 */
	public Vector getAllProfilesVctr() {
		Vector aProfileVctrForTree = new Vector();
		try {
			aProfileVctrForTree = this.itsProfileModule.getProfileInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileVctrForTree;
	}
	
	/**
	 * Returns 0 when the count query fails.
	 */
	public int getAllProfilesVctrSize() {
		try {
			return this.itsProfileModule.getTotalPrjMSProfiles();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public Vector getAllSeqVctr() {
		Vector aSeqVctrForTree = new Vector();
		try {
			aSeqVctrForTree = this.itsProfileModule.getSequenceInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSeqVctrForTree;
	}
	
	public int getAllSeqVctrSize() {
		try {
			return this.itsProfileModule.getTotalSequenceNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public Vector getAllStructureVctr() {
		Vector aStructureVctrForTree = new Vector();
		try {
			aStructureVctrForTree = this.itsProfileModule.getStructureInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStructureVctrForTree;
	}
	
	public int getAllStructureVctrSize() {
		try {
			return this.itsProfileModule.getTotalStructureNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public Vector getAllGlycoPeptideVctr(int theGlycoPeptideProfileType) {
		Vector aGlycoPeptideVctrForTree = new Vector();
		try {
			return this.itsProfileModule.getGlycoPeptideInfo(theGlycoPeptideProfileType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGlycoPeptideVctrForTree;
	}
	
	public int getAllGlycoPeptideVctrSize(int theGlycoPeptideProfileType) {
		try {
			return this.itsProfileModule.getTotalGlyPepNumber(theGlycoPeptideProfileType);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	
	/**
	 * Returns 1 once the chosen scans have been loaded, 0 when the spectrum dialog is cancelled,
	 * and -1 when no spectrum data was found. A cancel in either dialog sets itsIsSampleDlgCancel
	 * and restores the default cursor.
	 */
	private int showWiffSampleDialog(Map theSampleVectorMap, String theScanFilePath, int theScanFileType, String theHelpFileName, int theFileFormat,Map theCycleExpVectorMap)
	{

		HashMap aCycleExpVectorMap = (HashMap)theCycleExpVectorMap;
		HashMap aSampleVectorMap=(HashMap)theSampleVectorMap;
		String aScanFilePath=theScanFilePath;
		int aScanFileType=theScanFileType;
		String aHelpFileName = theHelpFileName;
		int aFileFormat = theFileFormat;
		boolean aIsProceedToParse = false;
		int aIsSpectrumDlgShown=0;
		LoadCycleExpDlg aCycleExpDialog= new LoadCycleExpDlg(this.itsTopFrame,aHelpFileName,"",this.itsMultipleFileArray,aSampleVectorMap,aCycleExpVectorMap,aScanFilePath,aScanFileType,this.itsFolderLocation);
		if(aCycleExpDialog.showDlg()==0)//ok selected
		{
			
		WiffSpectrumDialog aWiffSpectrumDialog= aCycleExpDialog.createSpectrumDilaog();
		int aDataVectorMapSize = aWiffSpectrumDialog.getDataVectorSizeFromMap();
		// itsWiffErrorFileList must already exist; addToDatabase creates it only for format 8.
		this.itsWiffErrorFileList.addAll(aWiffSpectrumDialog.getWiffErrorList());

		if(aDataVectorMapSize < 1) {
			aWiffSpectrumDialog = null;
			this.itsIsSampleDlgCancel = true;
			this.itsTopFrame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
			return -1;
		}
				
		Map aSelSampleArrayMap = aWiffSpectrumDialog.getSelSampleArrayMap();
		Iterator aIt = aSelSampleArrayMap.keySet().iterator();
		while (aIt.hasNext())//loop for map
		  {
			String aFileName = (String)aIt.next();
		  // Positions are zero-based, while the sample map is keyed by position plus one.
		  int [] aSelSampleArray =(int[]) aSelSampleArrayMap.get(aFileName);
		  boolean aIsSingleExperiment=false;
		  double aRetentionTime=0;
		  int aCycleNo=0;
		  int aExperimentNo=-1;
		  List aCycleList=null;
		  List aExperimentList=null;
		  List aList = new ArrayList();
		  Map aSampleMap =(Map)aCycleExpDialog.getSampleMap().get(aFileName);
		  
		  for(int i=0;i<aSelSampleArray.length;i++)
		  {
		  Sample aSelSample = (Sample)aSampleMap.get(new Integer(aSelSampleArray[i]+1));
		  
		  aCycleList=aSelSample.getCycleList();
		  // A sample with exactly one cycle and one experiment is recorded as
		  // "sample_cycle_experiment_retentionTime", for example "3_1_2_0.5". The first sample
		  // with more cycles or experiments ends the loop for that file.
		  if(aCycleList.size()==1)
		  {
		  Cycle aCycle=(Cycle)aCycleList.get(0);
		  aExperimentList= aCycle.getExperimentList();
		  if(aExperimentList.size()==1)
		  {
			  aRetentionTime= ((Experiment)aExperimentList.get(0)).getRetentionTime();
			  aCycleNo= aCycle.getCycleNo();
			  aExperimentNo= ((Experiment)aExperimentList.get(0)).getExperimentNo();
			  aIsSingleExperiment=true;
			  aList.add((aSelSampleArray[i]+1)+"_"+aCycleNo+"_"+aExperimentNo+"_"+aRetentionTime);
		  }
		  else
		  {
			  aIsSingleExperiment=false;
			  break;
		  }
		  }
		  else if(aCycleList.size()>1)
		  {
			  aIsSingleExperiment=false;
			  break;
		  }
		  	  	   
		  }
		
		}
		if(aWiffSpectrumDialog.showDlg()== 0)//ok selected
			aIsProceedToParse=true;
		else
		//close the dialog as Cancel is pressed.
			aIsProceedToParse=false;
			
		if(aIsProceedToParse)
			{
				try {
					aIsSpectrumDlgShown=1;
					Map aSelScanDataMap = aWiffSpectrumDialog.getSelectedScanDataMap();

					SelMultipleSamplePrgBarClass aSLSProgBarObj = 
						new SelMultipleSamplePrgBarClass(aFileFormat ,aSelScanDataMap,MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
					// The loading work runs on its own thread and is started before the progress
					// dialog is shown, so it runs while the dialog is up.
					Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
					aSelProgBarThread.start();
					this.itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SAMPLE_NO_VALUE"));
					this.itsSGProgressBarDlg.showSGProgressBarDlg();
					// The status bar is reset only after the progress dialog call returns.
					this.itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
					aSLSProgBarObj.getSelectedSampleMap();
					
					aWiffSpectrumDialog.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
else
this.itsTopFrame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );

		}//end of if of ok selected of dialog
		else
		{
			this.itsIsSampleDlgCancel = true;
			this.itsTopFrame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
		}
		return aIsSpectrumDlgShown;
	}

	public ProfileModule getProfileModule() {
		return this.itsProfileModule;
	}
}

/*
 * Gathers fragment details for the checked galmetia rows of a glycopeptide export and passes them
 * to the export manager to preview or write a report. The caller sets the data vector, the search
 * result ID list, the export data object and the row map before calling setFragmentDetails. For
 * each checked row that has no fragment entry yet, it builds a server URL and fetches a
 * FragmentInfoDetail through the glycopeptide manager. processFragments turns that result into an
 * ExportFragmentDetails keyed by galmetia ID. The loop and processFragments share the row's key
 * and galmetia ID through the fields aKey and aSelGalmetiaID.
 */
package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.gui.GlycoPeptideExportDialog;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GlycoPeptideExportManager;
import com.braderen.glycomics.report.ExportData;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class GlycoPeptideExportController {
	
	private ExportImageDialog itsExportImageDialog;
	private GlycoPeptideExportDialog itsExportDialog;
	
	/**
	 * Read after a dialog's setVisible call returns; when true, freeMemory runs.
	 */
	private boolean itsIsExportImageCancel = false;
	
	private TopFrame itsTopFrame;
	private GalmetiaDrawingManager itsGalmetiaDrawingManager;   
	private GlycoPeptideExportManager itsGlycoPeptideExportManager;     
	private String itsHelpFileName;
	
	private ExportData itsExportDataObj;
	/**
	 * Integer search result item IDs, one per row, in the same order as itsDataVector.
	 */
	private List itsSeacrhResultItemIDList;
	/**
	 * One Vector per table row; element 1 of each row is the galmetia ID.
	 */
	private Vector itsDataVector;
	
	/**
	 * Search result item ID of the row being processed; stays -1 until the first checked row is
	 * reached.
	 */
	private int aKey = -1;
	private String aSelGalmetiaID;
	
	/**
	 * Map from galmetia ID to ExportFragmentDetails that processFragments fills and writes back to
	 * the export data object.
	 */
	private Map itsTempFragMap;
	private Map itsSelGalmetiaRowMap;
	
	/**
	 * These flags are only ever set to true, so once a call sees a non-empty peptide or
	 * glycopeptide checkbox list they stay true for later calls on the same controller.
	 */
	private boolean itsIsPepFragSel = false;
	private boolean itsIsGlycoPepFragSel = false;
	
	/**
	 * Only stores the collaborators; neither dialog is created here.
	 */
	public GlycoPeptideExportController(TopFrame theTopFrame, 
									  GalmetiaDrawingManager theGalmetiaDrawingManager, 
									  GlycoPeptideExportManager theExportManager, 
									  String theHelpFileName) {
		
		this.itsTopFrame = theTopFrame;    
		this.itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
		this.itsGlycoPeptideExportManager = theExportManager;
		this.itsHelpFileName = theHelpFileName;
	}
	
	public void setDataVector(Vector theDataVector) 
	{
		this.itsDataVector = theDataVector;
	}
	
	public void setSearchResultItemIDList(List theList)
	{
		this.itsSeacrhResultItemIDList = theList;
	}
	
	/**
	 * Removes every file in the export directory whose name begins with the given galmetia ID, so
	 * images from an earlier export of that galmetia are not reused. A galmetia ID that is a prefix of
	 * another ID also removes that other galmetia's files; an empty ID removes every file. listFiles
	 * returns null when the path is not a readable directory, which fails here.
	 */
	public void deleteExistingGalmetiaImages(String theGalmetiaID)
	{
		// The directory comes from the export manager, so the images it writes are the ones
		// removed.
		File aOutputFile = new File(this.itsGlycoPeptideExportManager.getDirectoryPath());
		File [] aFileArray = aOutputFile.listFiles();
		for(int i = 0; i < aFileArray.length; i++)
		{
			File aFile = aFileArray[i];
			String aFileName = aFile.getName();
			if(aFileName.startsWith(theGalmetiaID))
				aFile.delete();
		}
	}
	
	
	/**
	 * Builds fragment details for each checked galmetia row, then hands the collected maps to the
	 * export manager and either starts a preview (export mode 2) or writes the report. All
	 * checkbox lists, the data vector and the search result ID list are indexed by the same row i,
	 * so they must have equal length and the same row order.
	 */
	public void setFragmentDetails()
	{
		// This reference is taken once before the loop; when the export data map starts null or
		// empty, rows handled in this pass go into a new HashMap, so the containsKey check below
		// does not see them.
		Map aExportFragmentDetailsMap = this.itsExportDataObj.getExportFragmentDetailsMap();
		List aGalmetiaChkBoxArrayList = this.itsExportDataObj.getGalmetiaSelChkBoxArray();
		List aSingleGlyChkBoxArrayList = this.itsExportDataObj.getSingleGlyChkBoxArray();
		List aSingleCrossChkBoxArrayList = this.itsExportDataObj.getSingleCrossChkBoxArray();
		List aGlyGlyChkBoxArrayList = this.itsExportDataObj.getGlyGlyChkBoxArray();
		List aCrossGlyChkBoxArrayList = this.itsExportDataObj.getCrossGlyChkBoxArray();
		List aLinearChkBoxArrayList = this.itsExportDataObj.getLinearChkBoxArray();
		List aPepChkBoxArrayList = this.itsExportDataObj.getPepChkBoxArray();
		List aGlycoPepChkBoxArrayList = this.itsExportDataObj.getGlycoPepChkBoxArray();
		// LinkedHashMap keeps the peptide and glycopeptide entries in checked-row order.
		Map aTempPepFragMap = new LinkedHashMap();
		Map aTempGlycoPepFragMap = new LinkedHashMap();
		// Makes the attribute and connection checks run at most once per call.
		boolean aIsSetupChecked = false;
		
		for(int i = 0; i < aGalmetiaChkBoxArrayList.size(); i++)
        {
			JCheckBox aChkBox = (JCheckBox)aGalmetiaChkBoxArrayList.get(i);
			
			if(aChkBox.isSelected())
			{
				boolean aIsSGChkBoxSel = ((JCheckBox)aSingleGlyChkBoxArrayList.get(i)).isSelected();
				boolean aIsSCChkBoxSel = ((JCheckBox)aSingleCrossChkBoxArrayList.get(i)).isSelected();
				boolean aIsGGChkBoxSel = ((JCheckBox)aGlyGlyChkBoxArrayList.get(i)).isSelected();
				boolean aIsCGChkBoxSel = ((JCheckBox)aCrossGlyChkBoxArrayList.get(i)).isSelected();
				boolean aIsLinearChkBoxSel = ((JCheckBox)aLinearChkBoxArrayList.get(i)).isSelected();
				
				boolean aIsPepChkBoxSel = false;
				boolean aIsGlycoPepChkBoxSel = false;
				
				// An empty list means there are no peptide checkboxes; the flag is set whenever
				// the list is non-empty, even if this row's box is unchecked.
				if(aPepChkBoxArrayList.size() > 0)
				{
					aIsPepChkBoxSel = ((JCheckBox)aPepChkBoxArrayList.get(i)).isSelected();
					this.itsIsPepFragSel = true;
				}
				
				if(aGlycoPepChkBoxArrayList.size() > 0)
				{
					aIsGlycoPepChkBoxSel = ((JCheckBox)aGlycoPepChkBoxArrayList.get(i)).isSelected();
					this.itsIsGlycoPepFragSel = true;
				}
				
				// Column 1 of the row vector holds the galmetia ID, which becomes the key of every
				// per-galmetia map.
				Vector aVector = (Vector)this.itsDataVector.elementAt(i);
				aSelGalmetiaID = (String)aVector.elementAt(1);
				
				// Old images for this galmetia are deleted before any new fragments are fetched.
				this.deleteExistingGalmetiaImages(aSelGalmetiaID);

				// aKey and aSelGalmetiaID are fields, not locals: processFragments reads both, so
				// they must be set for this row before it is called.
				aKey = ((Integer)this.itsSeacrhResultItemIDList.get(i));
				
				this.itsTopFrame.setGalmetiaID(aSelGalmetiaID);
				
				// The value is looked up by search result item ID but stored under the galmetia
				// ID; if the ID has no entry, a null value is stored.
				if(aIsPepChkBoxSel)
					aTempPepFragMap.put(aSelGalmetiaID,this.itsExportDataObj.getExportPepDetailsMap().get(new Integer(aKey)));
				
				if(aIsGlycoPepChkBoxSel)
					aTempGlycoPepFragMap.put(aSelGalmetiaID,this.itsExportDataObj.getExportGlycoPepDetailsMap().get(new Integer(aKey)));;
				
				// Read again on every row, because processFragments stores itsTempFragMap back
				// into the export data, so later rows see the map that includes earlier rows.
				this.itsTempFragMap = this.itsExportDataObj.getExportFragmentDetailsMap();
				
				if(this.itsTempFragMap == null || this.itsTempFragMap.isEmpty())
					this.itsTempFragMap = new HashMap();
				
				boolean aIsInMap = false;
				
				if(aExportFragmentDetailsMap != null)
					aIsInMap = aExportFragmentDetailsMap.containsKey(aSelGalmetiaID);
				
				// Rows that already have fragment details skip the server query, and their
				// existing entry is exported as it is.
				if(!aIsInMap)
				{
					this.itsGalmetiaDrawingManager.setStructureDetails(aKey,"");
					this.itsTopFrame.setIsRemainingFragFlag(true);
					  
					// Each fragment-type checkbox becomes 0 or 1 so it can go into the fragment
					// search URL.
					int aSG=0,aSC=0,aGG=0,aCG=0,aLinear=0;
					
					if(aIsSGChkBoxSel)
						aSG=1;
					if(aIsSCChkBoxSel)
						aSC=1;
					if(aIsGGChkBoxSel)
						aGG=1;
					if(aIsCGChkBoxSel)
						aCG=1;
					if(aIsLinearChkBoxSel)
						aLinear=1;
						
					// The attribute and connection checks run once, for the first checked row
					// that still needs fragments.
					if(!aIsSetupChecked)
					{
						aIsSetupChecked = true;
						// Without drawing attributes the method returns right away, so no map is
						// handed to the export manager and no progress bar is stopped.
						if(this.itsTopFrame.getGalmetiaDrawingAttributes()==null)
						{
							JOptionPane.showMessageDialog(this.itsTopFrame,
						            MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"),
						            PApplication.APP_TITLE,
						            JOptionPane.ERROR_MESSAGE);
							
							return;
						}
						
						// The error flag is cleared first, so a true value after verifyConnection
						// fails means an error was already raised during the check; the method
						// then returns without showing the connection message.
						this.itsTopFrame.setErrorFlag(false);
						String aURLStr = "";
						// Both catch blocks only print the exception, so a failure during
						// verification lets the loop go on to the fragment query.
						try
						{
							try
							{
								aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
						
								if (!ConnectionManager.verifyConnection(aURLStr,
										                                itsTopFrame)) {
									this.itsTopFrame.setCursor(new Cursor(
									                Cursor.DEFAULT_CURSOR));
									TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(
							                        Cursor.DEFAULT_CURSOR));
						
									if (this.itsTopFrame.getErrorFlag()) {
										
										return;
									}
									// The progress bar is stopped on the dialog that matches the
									// export mode: the image dialog for mode 2, the text dialog
									// otherwise.
									if (this.itsTopFrame.getExportFrag() == 2) 
										this.itsExportImageDialog.stopProgressBar();
									else
										this.itsExportDialog.stopProgressBar();
									this.itsTopFrame.setErrorFlag(true);
									
									JOptionPane
											.showMessageDialog(this.itsTopFrame,
													MSGBundle.getValue("NO_CONNECTION"),
													PApplication.APP_TITLE,
													JOptionPane.ERROR_MESSAGE);
									
									return;	
								}
							} catch (Exception e) 
							{
								e.printStackTrace();
								
							}
						} catch (Exception e) 
						{
							e.printStackTrace();
						} 
					}
					
					 // When no fragment type is checked, no query runs and the row gets no
					 // fragment entry.
					 if(aIsSGChkBoxSel || aIsSCChkBoxSel || aIsGGChkBoxSel || aIsCGChkBoxSel || aIsLinearChkBoxSel)
						{
							try {
								String aURLStr = "";
								
								GlycoPeptideSearchParameters aGPSearchParameters = this.itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();
							
								int aIonMode = 0;
								
								int aAdductType = 0;
								
								double aAdductMass = aGPSearchParameters.getAdductMass();
								
								// Ion mode is 1 for negative and 2 for any other selection.
								if(aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE")))
									aIonMode = 1;
								else
									aIonMode = 2;
									
								aAdductType = aGPSearchParameters.getAdductType();
							
								// Sequence and profile peptide ID are read from the row currently
								// selected in the score table, not from row i, so the same peptide
								// applies to every galmetia exported in this pass.
								String aPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();
								
								//This is used to get PeptideModMass
								int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
								// The peptide's modification mass, looked up by profile peptide
								// ID, is the starting mass and the reducing-terminal value.
								double aPepModMass = this.itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
								
								// take a default peptide mass value
								float aPeptideMass = (float)aPepModMass;
								// Holds the double as text; if other galmetias add mass below, it
								// is replaced by the float sum as text.
								String aSelReducingTerminal = ""+aPepModMass; // assume only peptide selected for fragmentation 
								
								//Getting all glycans for the selected glycopeptide
								List aProfileGalmetiaIDList = this.itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getProfileGalmetiaIdList(aProfilePepId);
								
								//If there is more than one galmetia, add the other galmetia's mass (minus water) to the peptide mass
								if(aProfileGalmetiaIDList.size() > 1){
									// Each other galmetia on the same peptide adds its mass less
									// one water mass; an ID that appears twice in the list is
									// counted twice.
									double aOtherGalmetiaMass = 0.0d;
									
									for(int aI=0; aI < aProfileGalmetiaIDList.size(); aI++){
										int aSearchResultItemID = (Integer)aProfileGalmetiaIDList.get(aI);
										if(aSearchResultItemID != aKey){
											int aOtherGSiteItemID = (Integer)aProfileGalmetiaIDList.get(aI);
											aOtherGalmetiaMass += this.itsTopFrame.getGalmetiaModule().getGalmetiaMass(aOtherGSiteItemID) - 18.01059913635254d;
										}
									}
									
									// The sum is applied only when it is positive, so a
									// single-galmetia peptide keeps its modification mass.
									if(aOtherGalmetiaMass > 0){
										// One water mass (18.0106) is subtracted for each bond. For
										// example a peptide of 1000.0 and another galmetia of 892.3
										// give 1874.2894, stored as a float.
										aPeptideMass = (float)(aPeptideMass + aOtherGalmetiaMass);
										aSelReducingTerminal = ""+aPeptideMass;  // assume only peptide selected for fragmentation 
									}
									
								}
								
								int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
								// The condition number comes from the glycopeptide number of the
								// selected tree node.
								int aRCondNo = this.itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);
								
								int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getIncludeDerivative(aKey);

								String aUserDefAdductCombinationStr = "";
								// The user-defined adduct string is sent only when that option is
								// on and its data is non-null; otherwise an empty string is sent.
								if (aGPSearchParameters.isUserDefAdductCombinationForSearch()) {
									if (aGPSearchParameters
											.getUserDefAdductCombinationData() != null) {
										aUserDefAdductCombinationStr = aGPSearchParameters
												.getUserDefAdductCombinationData()
												.getParseableAdductString();
									}
								}
								
								String aChargeState=""+aGPSearchParameters.getChargeState();
								
								// The URL uses the ID returned by getGalmetiaID_New for this key,
								// while the manager call below uses the table's galmetia ID.
								String aGalmetiaID_New = itsTopFrame.getGalmetiaModule().getGalmetiaID_New(aKey);
								aURLStr = this.itsTopFrame.getServerInfoObj()
										.getFragmentSrchUrl(aRCondNo,
												            aGalmetiaID_New,
												            aSG, aSC, aGG, aCG, aLinear,
												            aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass, 
												            aPeptideSequence,aIncludeDerivative,aUserDefAdductCombinationStr,aChargeState);
																		
								// The fetched detail goes to processFragments with row index i so
								// it can read this row's checkboxes again.
								FragmentInfoDetail aFragmentInfoDetail = this.itsTopFrame.getGlycoPeptideManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,
										                                 aKey,aSG,aSC,aGG,aCG,aLinear, false,aURLStr,this.itsTopFrame.getGlycoPeptideManager().getSGProgressBarDlg());
							
								// Exceptions from the query or from fragment processing are
								// printed and the row is skipped, so the loop continues with the
								// next galmetia.
								this.processFragments(aFragmentInfoDetail, i);	
							} catch (Exception theEx) {
								theEx.printStackTrace();
							}
						   
							
					 }
				}
			}
        }
		// The progress bar is stopped on the dialog for the current mode, and a return value of 2
		// ends the method before anything is handed to the export manager.
		int aProgressBarOption = -1;
		if(this.itsTopFrame.getExportFrag() == 2)
		{    
			aProgressBarOption = this.itsExportImageDialog.stopProgressBar();
		}else
		{
			aProgressBarOption = this.itsExportDialog.stopProgressBar();
		}
		
		if(aProgressBarOption == 2){    
			return;
		}
		
		// When the export manager reports button 3 as the one clicked, the active dialog is
		// disposed before export.
		if(this.itsGlycoPeptideExportManager.getImageDlgBttnClicked() == 3)
		{            
		    if(this.itsTopFrame.getExportFrag() == 2)
		    	this.itsExportImageDialog.dispose();
		    else{           
		    	this.itsExportDialog.dispose();
		    }
		}
		
		// The galmetia and fragment maps are always handed over; each peptide map is passed only
		// when its flag was set.
		this.itsGlycoPeptideExportManager.setSelGalmetiaMap(this.itsExportDataObj.getExportGalmetiaDetailsMap());
		this.itsGlycoPeptideExportManager.setFragMap(this.itsExportDataObj.getExportFragmentDetailsMap());
		this.itsGlycoPeptideExportManager.setSelGalmetiaRowMap(itsSelGalmetiaRowMap);
		
		if(this.itsIsPepFragSel)
			this.itsGlycoPeptideExportManager.setPepFragMap(aTempPepFragMap);
		
		if(this.itsIsGlycoPepFragSel)
			this.itsGlycoPeptideExportManager.setGlycoPepFragMap(aTempGlycoPepFragMap);
		
		// Mode 2 starts a preview. Otherwise the combo index is turned into a 1-based format
		// number, so index 0 becomes format 1, and the text field gives the output path.
		if(this.itsTopFrame.getExportFrag() == 2)
			this.itsGlycoPeptideExportManager.startPreview();
		else{
			this.itsGlycoPeptideExportManager.generateReport(this.itsExportDialog.getFileFormatCombo().getSelectedIndex()+1,this.itsExportDialog.getFileChooserTextField().getText());
		}
	}
	
	public void setSelGalmetiaRowMap(Map theSelGalmetiaRowMap)
	{
		this.itsSelGalmetiaRowMap = theSelGalmetiaRowMap;
	}
	
	public Map getSelGalmetiaRowMap()
	{
		return itsSelGalmetiaRowMap;
	}
	
	public void setExportDataObj(ExportData theExportDataObj)
	{
		this.itsExportDataObj = theExportDataObj;
	}
	
	public void setIsExportImageCancel(boolean theIsExportImageCancel)
	{
		this.itsIsExportImageCancel = theIsExportImageCancel;
	}
		
	/**
	 * Shows the image dialog; if the cancel flag is set when setVisible returns, a garbage
	 * collection is requested.
	 */
	public void showImageExportDlg()
	{
		try
		{
			itsExportImageDialog.setVisible(true);
			if(!itsIsExportImageCancel)
				return;
			else
				this.freeMemory();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return;
	}
	
	public void showTextExportDlg()
	{
		// A new text dialog is created on each call, registered with the export manager and given
		// this controller along with a fixed help page name.
		itsExportDialog = new GlycoPeptideExportDialog(itsTopFrame, itsGalmetiaDrawingManager, itsGlycoPeptideExportManager, "exporttext.html", this);
		this.itsGlycoPeptideExportManager.setExportDlg(itsExportDialog);
		try
		{
			itsExportDialog.setVisible(true);
			if(!itsIsExportImageCancel)
				return;
			else
				this.freeMemory();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only asks the JVM to run garbage collection; no fields are cleared.
	 */
	public void freeMemory()
	{
		System.gc();
	}
	
	public ExportImageDialog getExportImageDialog(){    
		
		return itsExportImageDialog;
	}
	
	public GlycoPeptideExportDialog getExportDialog(){
    
		return itsExportDialog;
	}
	
	/**
	 * Builds the ExportFragmentDetails for the current galmetia (aSelGalmetiaID, aKey) from one server
	 * result and stores it in the fragment map. i is the row index into the per-row checkbox
	 * lists. A null result adds nothing to the map.
	 */
	private void processFragments(FragmentInfoDetail theFragmentInfoDetail, int i)
	{
		// Every fragment gets a checkbox that starts selected, so every fragment in the result is
		// exported.
		List itsCrossRingCheckBoxArray = new ArrayList(); 
		List itsGlycosidicCheckBoxArray = new ArrayList();
		List itsSelGlyChkBoxArray = new ArrayList();
		
		FragmentInfoDetail aFragmentInfoDetail = theFragmentInfoDetail;
		if(aFragmentInfoDetail != null)
		{
			// The cross-ring vector is read without a null check, while the glycosidic vector
			// below is checked.
			for(int j = 0; j < aFragmentInfoDetail.getCrossRingVector().size(); j++)
			{
				JCheckBox aJCheckBox = new JCheckBox();
				aJCheckBox.setSelected(true);
				itsCrossRingCheckBoxArray.add(aJCheckBox);
			}
			
			if(aFragmentInfoDetail.getGlycosidicVector() != null)
			{
				for(int j = 0; j < aFragmentInfoDetail.getGlycosidicVector().size(); j++)
				{
					JCheckBox aJCheckBox = new JCheckBox();
					aJCheckBox.setSelected(true);
					itsGlycosidicCheckBoxArray.add(aJCheckBox);
				}
			}
			
			GlycosidicModel itsGlycosidicModel = new GlycosidicModel();
			CrossRingModel itsCrossRingModel = new CrossRingModel();
			
			// Six column names; the value at index 4 of each row holds the fragment type code used
			// in the preview loops below.
			Vector itsColumnNameVector = new Vector(); 
			itsColumnNameVector.add( "#" );
			itsColumnNameVector.add( "Fragments" );
			itsColumnNameVector.add( "m/z" );
			itsColumnNameVector.add( "Mass" );
			itsColumnNameVector.add( "" );
			itsColumnNameVector.add( "" );
			
			itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
			itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
        
	        itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
	        itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);
	        		
			int aTempTotalFragSel = 0;
			boolean aTempBoolean;
			List aSelGlyChkBoxArray = new ArrayList();
			List aSelCrossChkBoxArray = new ArrayList();
			List aSelCrossDrawChkArray = new ArrayList();
		
			// Because every box is selected, the index lists hold all positions; for example,
			// three glycosidic fragments give [0, 1, 2].
			for (int j = 0; j < itsGlycosidicCheckBoxArray.size(); j++)
			{
				JCheckBox aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(j);
				if (aJCheckBox.isSelected())
				{
					aTempTotalFragSel++;
					aSelGlyChkBoxArray.add(new Integer(j));
				}
			}
			
			for (int j = 0; j < itsCrossRingCheckBoxArray.size(); j++)
			{
				JCheckBox aJCheckBox = (JCheckBox) itsCrossRingCheckBoxArray.get(j);
				if (aJCheckBox.isSelected())
				{
					aTempTotalFragSel++;
					aSelCrossChkBoxArray.add(new Integer(j));
				}
			}
			
			Vector itsDlgVector = new Vector();
			Vector itsGlycosidicDrawingVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
			Vector itsCrossRingDrawingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
			
			int isShowFragment = 0;
			String itsFragmentName = new String(); 
			
			ExportFragmentDetails aExportFragmentDetails = new ExportFragmentDetails();
			aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
			aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
			aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
			aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);
			aExportFragmentDetails.setParentIonMass(aFragmentInfoDetail.getParentIonMass());
			aExportFragmentDetails.setParentIonMbyZ(aFragmentInfoDetail.getParentIonM_Z());
			aExportFragmentDetails.setCrossRingDrawingVector(itsCrossRingDrawingVector);
			aExportFragmentDetails.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);  
			aExportFragmentDetails.setFragmentInfoDetail(aFragmentInfoDetail);
			// Structure info is fetched from the export manager by the current key, not by
			// galmetia ID.
			aExportFragmentDetails.setStructureInfoDetail(this.itsGlycoPeptideExportManager.getStructureInfoDetail(aKey));
			aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
			aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
			// The fragment-type choices are read again from row i of the export data's checkbox
			// lists.
			aExportFragmentDetails.setIsSingleGlyChkSel(((JCheckBox)this.itsExportDataObj.getSingleGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsSingleCrossChkSel(((JCheckBox)this.itsExportDataObj.getSingleCrossChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsGlyGlyChkSel(((JCheckBox)this.itsExportDataObj.getGlyGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsCrossGlyChkSel(((JCheckBox)this.itsExportDataObj.getCrossGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsLinearChkSel(((JCheckBox)this.itsExportDataObj.getLinearChkBoxArray().get(i)).isSelected());
			
			// Start as true and are cleared by the first selected box (clear-all) or unselected
			// box (select-all).
			boolean aIsGlySelectAll = true;
			boolean aIsGlyClearAll = true;
			for(int j = 0; j < itsGlycosidicCheckBoxArray.size(); j++)
			{			
				aTempBoolean=((JCheckBox)itsGlycosidicCheckBoxArray.get(j)).isSelected();
				if(aTempBoolean)
				{
	
					// Preview entries are built only in mode 2. Each is a list of name, row index
					// and type code: code "1" reads a GlycosidicFragmentInfo name, code "3" a
					// GlycosidicGlycosidicFragmentInfo name, and any other code reuses the
					// previous name and type.
					if(this.itsTopFrame.getExportFrag() == 2){
						
						if(((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("1"))
						{
							
							itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
							isShowFragment = 1;
						
						} else if(((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("3"))
						{
							
							itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
							isShowFragment = 3;
						
						}
						try
						{
							List aList = new ArrayList();
							aList.add(itsFragmentName);
							aList.add(new Integer(j));
							aList.add(new Integer(isShowFragment));
							itsDlgVector.add(aList);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					aIsGlyClearAll = false;
				}
				else
					aIsGlySelectAll = false;
			}
			
			// If any glycosidic box is selected, clear-all is set to false; only when none is
			// selected and some are unselected is select-all set to false; with no glycosidic
			// fragments, neither flag is set.
			if(aIsGlyClearAll == false)
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
			else if(aIsGlySelectAll == false)
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
	
			// the cross-ring pass keeps accumulating into the same select/clear flags
			for(int j = 0; j < itsCrossRingCheckBoxArray.size(); j++)
			{
				aTempBoolean=((JCheckBox)itsCrossRingCheckBoxArray.get(j)).isSelected();
				if(aTempBoolean)
				{
	
					// Cross-ring entries take type 2 or 4 from column 4 but reuse the last
					// glycosidic fragment name, or an empty name if there was none.
					if(this.itsTopFrame.getExportFrag() == 2){
						
						if(((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("2"))
						{
							
							isShowFragment = 2;
						
						} else if(((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("4"))
						{
							
							isShowFragment = 4;
						
						}
						try
						{
							List aList = new ArrayList();
							aList.add(itsFragmentName);
							aList.add(new Integer(j));
							aList.add(new Integer(isShowFragment));
							itsDlgVector.add(aList);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					aIsGlyClearAll = false;
				}
				else
					aIsGlySelectAll = false;
			}
			
			if(aIsGlyClearAll == false)
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
			else if(aIsGlySelectAll == false)
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
			
			// The preview vector is attached only in mode 2; in report mode it stays unset.
			if(this.itsTopFrame.getExportFrag() == 2){
				aExportFragmentDetails.setDlgVector(itsDlgVector);
			}
			// Each galmetia's details replace any earlier entry for the same ID, and the whole map
			// is stored back in the export data.
			this.itsTempFragMap.put(aSelGalmetiaID, aExportFragmentDetails);
			this.itsExportDataObj.setExportFragmentDetailsMap(itsTempFragMap);	
		}
		
	}
}

/*
 * Drives the export of glycan fragment reports. It opens the image, text, GPQA and high-throughput
 * export dialogs, passing itself to each, and builds the fragment data that ExportManager or the
 * GPQC manager turns into a report. For each ticked galmetia row, setFragmentDetails reads
 * parallel checkbox lists from the shared ExportData object and deletes old images for that row.
 * It then either filters fragments the galmetia module already holds or fetches them through the
 * galmetia manager, and stores the result by galmetia ID. Afterwards it checks the progress bar
 * for a stop, hands the maps to ExportManager and starts an image preview or a file report.
 * setExportDataObj, setDataVector and setSearchResultItemIDList must be called before
 * setFragmentDetails, because it reads all three.
 */
package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.gui.ExportDialog;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.gui.GPQCExportImageDialog;
import com.braderen.glycomics.gui.HTPReportDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.report.ExportData;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class ExportController {

	/**
	 * Each show method builds a new dialog of its kind and replaces the one held here. The
	 * fragment methods choose between the image and text dialogs by the top frame's export mode.
	 */
	private ExportImageDialog itsExportImageDialog;
	private GPQCExportImageDialog itsGPQCExportImageDialog;
	private ExportDialog itsExportDialog;
	private HTPReportDialog itsHTPReportDialog;
	
	/**
	 * Set from outside through setIsExportImageCancel. Each show method checks it after setVisible
	 * returns and calls freeMemory when it is true.
	 */
	private boolean itsIsExportImageCancel = false;
	private int itsTotalFragSel = 0;
	private TopFrame itsTopFrame;
	private GalmetiaDrawingManager itsGalmetiaDrawingManager;
	private ExportManager itsExportManager;
	String itsHelpFileName;
	
	private Map itsExportDataMap;
	private ExportData itsExportDataObj;
	/**
	 * Holds Integer search-result keys, parallel by index to the galmetia rows. setFragmentDetails
	 * reads entry i as the key for row i and also passes the whole list on to ExportManager.
	 */
	private List itsSeacrhResultItemIDList;
	/**
	 * Each element is a Vector for one result row, read by the same row index as the checkbox
	 * lists.
	 */
	private Vector itsDataVector;
	/**
	 * Stays -1 until setFragmentDetails handles a selected row, then holds the key of the last row
	 * handled.
	 */
	private int aKey = -1;
	private String aSelGalmetiaID;
	/**
	 * Maps galmetia ID to ExportFragmentDetails. setFragmentDetails refills it from ExportData and
	 * writes it back there after each put.
	 */
	private Map itsTempFragMap;
	/**
	 * Only stored and returned here. setFragmentDetails hands it to ExportManager as is, and it
	 * may be null.
	 */
	private Map itsSelGalmetiaRowMap;
	
	/**
	 * Becomes true once a selected row finds a non-empty peptide checkbox list, whether or not
	 * that box is ticked. It then makes setFragmentDetails hand the peptide map to ExportManager.
	 */
	private boolean itsIsPepFragSel = false;
	
	public ExportController(TopFrame theTopFrame, GalmetiaDrawingManager theGalmetiaDrawingManager, ExportManager theExportManager, String theHelpFileName){
		this.itsTopFrame = theTopFrame;
		this.itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
		this.itsExportManager = theExportManager;
		this.itsHelpFileName = theHelpFileName;
	}
	
	/**
	 * The rows must line up by index with the galmetia checkbox list held in ExportData.
	 */
	public void setDataVector(Vector theDataVector){
		this.itsDataVector = theDataVector;
	}
	
	public void setSearchResultItemIDList(List theList){
		this.itsSeacrhResultItemIDList = theList;
	}
	
	/**
	 * Deletes every file in the export directory whose name starts with the galmetia ID, so that
	 * images left from an earlier export of this galmetia are not mixed into the new one. The match
	 * is a plain prefix test, so an ID of "G1" also removes files starting with "G12".
	 */
	public void deleteExistingGalmetiaImages(String theGalmetiaID){
		File aOutputFile = new File(itsExportManager.getDirectoryPath());
		String aFileName;
		File[] aFileArray = aOutputFile.listFiles();
		File aFile;
		// File.delete returns false instead of throwing and the result is ignored. A file that
		// cannot be removed stays in place and the loop goes on.
		if(aOutputFile.exists()){
			for(int i=0; i<aFileArray.length;i++){
				aFile = aFileArray[i];
				aFileName = aFile.getName();
				if(aFileName.startsWith(theGalmetiaID)){
					aFile.delete();
				}
			}
		}
	}	
	
	/***************************************************************************
	 * 		Fetch fragment details for all the glycans that are selected  
	 **************************************************************************/
	public void setFragmentDetails() {
		
		// The checkbox lists below are parallel by row: index i in each list, in itsDataVector and
		// in itsSeacrhResultItemIDList all refer to the same galmetia. All of them must be at least
		// as long as the galmetia checkbox list.
		Map aExportGalmetiaDetailsMap = (TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap();
		// These casts require ExportData to return exactly these collection types. Any other type
		// throws ClassCastException here.
		Map aExportFragmentDetailsMap = (HashMap)itsExportDataObj.getExportFragmentDetailsMap();
		List aGalmetiaChkBoxArrayList = (ArrayList) itsExportDataObj.getGalmetiaSelChkBoxArray();
		List aSingleGlyChkBoxArrayList = (ArrayList) itsExportDataObj.getSingleGlyChkBoxArray();
		List aSingleCrossChkBoxArrayList = (ArrayList) itsExportDataObj.getSingleCrossChkBoxArray();
		List aGlyGlyChkBoxArrayList = (ArrayList) itsExportDataObj.getGlyGlyChkBoxArray();
		List aCrossGlyChkBoxArrayList = (ArrayList) itsExportDataObj.getCrossGlyChkBoxArray();
		List aLinearChkBoxArrayList = (ArrayList) itsExportDataObj.getLinearChkBoxArray();
		// The peptide list may be empty, and then no row reads it.
		List aPepChkBoxArrayList =  (ArrayList) itsExportDataObj.getPepChkBoxArray();
		
	
		FragmentInfoDetail aFragmentDetailInfoObj = null;
		
		// Keeps insertion order, so peptide details reach the report in the same order as the
		// selected galmetia rows.
		Map aTempPepFragMap = new LinkedHashMap();
		
		// Rows are handled in index order. Unticked rows are skipped with no side effects.
		for(int i=0;i<aGalmetiaChkBoxArrayList.size();i++){
			JCheckBox aChkBox = (JCheckBox)aGalmetiaChkBoxArrayList.get(i);
			if(aChkBox.isSelected()){
				
				// All five type flags are read at the same index i, so each list needs an entry
				// for every row up to the last ticked one.
				boolean aIsSGChkBoxSel = ((JCheckBox)aSingleGlyChkBoxArrayList.get(i)).isSelected();
				boolean aIsSCChkBoxSel = ((JCheckBox)aSingleCrossChkBoxArrayList.get(i)).isSelected();
				boolean aIsGGChkBoxSel = ((JCheckBox)aGlyGlyChkBoxArrayList.get(i)).isSelected();
				boolean aIsCGChkBoxSel = ((JCheckBox)aCrossGlyChkBoxArrayList.get(i)).isSelected();
				boolean aIsLinearChkBoxSel = ((JCheckBox)aLinearChkBoxArrayList.get(i)).isSelected();
				boolean aIsPepChkBoxSel = false;
				// The size test lets exports without a peptide column run. When the list is
				// present, it must also cover index i.
				if(aPepChkBoxArrayList.size()>0){
					aIsPepChkBoxSel = ((JCheckBox)aPepChkBoxArrayList.get(i)).isSelected();
					itsIsPepFragSel = true; 
				}
				
				//read selected fragments
				
				Vector aVector = (Vector) itsDataVector.elementAt(i);
				// Column 1 of each data row holds the galmetia ID. It is the key for the fragment
				// map, the peptide map and the image file prefix.
				aSelGalmetiaID = (String) aVector.elementAt(1);
				
				// Old images are deleted for every selected row, including one whose details are
				// already cached and skipped below.
				deleteExistingGalmetiaImages(aSelGalmetiaID);
				// aKey and aSelGalmetiaID are fields, not locals, because processFragments and
				// processGPQCFragments read them. They hold the values of the last selected row
				// handled here.
				aKey = (Integer) itsSeacrhResultItemIDList.get(i);
				itsTopFrame.setGalmetiaID(aSelGalmetiaID);
				//put the peptide details in a map
				if(aIsPepChkBoxSel){
					aTempPepFragMap.put(aSelGalmetiaID, (PeptideFragment)itsExportDataObj.getExportPepDetailsMap().get(new Integer(aKey)));
				}
				// The stored map is reused when it has entries. A null or empty map is replaced by
				// a fresh HashMap, which goes back into ExportData at the first put.
				itsTempFragMap = itsExportDataObj.getExportFragmentDetailsMap();
				if(itsTempFragMap == null || itsTempFragMap.isEmpty()){
					itsTempFragMap = new HashMap();
				}
				// The cache test uses the map captured at the start of the method. A row already
				// present there is neither fetched nor filtered again.
				boolean aIsInMap = false;
				
				if(aExportFragmentDetailsMap != null)
					aIsInMap = aExportFragmentDetailsMap.containsKey(aSelGalmetiaID);
				
				// The number comes from the first non-null node, checked in the order profile,
				// sequence, structure. With none, it stays 0.
				int aSelectedProfileNo = 0;
				if(TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null)				
					aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
				else if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null)				
					aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getSequenceTreeNode().getSequenceNumber();
				else if(TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)				
					aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureNumber();
				
				itsExportManager.setSelectedProfileNo(aSelectedProfileNo);
				
				if(!aIsInMap){	
					// Structure details for the key are set up and the remaining-fragment flag is
					// raised on the top frame before any fragment is read.
					itsGalmetiaDrawingManager.setStructureDetails(aKey,""); 
					itsTopFrame.setIsRemainingFragFlag(true);

					// Each ticked box becomes 1 and each unticked one 0. These ints are passed to
					// the fetch call and tested by the filters below.
					int aSG=0,aSC=0,aGG=0,aCG=0,aLinear=0,aPep = 0;
					if(aIsSGChkBoxSel)
						aSG = 1;
					if(aIsSCChkBoxSel)
						aSC = 1;
					if(aIsGGChkBoxSel)
						aGG = 1;
					if(aIsCGChkBoxSel)
						aCG = 1;
					
					if(aIsLinearChkBoxSel)
						aLinear = 1;
					
					if(aIsPepChkBoxSel)
						aPep = 1;
					
					
					//Check if connection to SG server present					
					if( i == 0 ){
						int aRCondNo = 1;
						String aGalmetiaID = aSelGalmetiaID; 
						aFragmentDetailInfoObj = null;
						
						// A missing drawing-attributes object ends the whole export here, and no
						// report is made.
						if(itsTopFrame.getGalmetiaDrawingAttributes() == null){
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}					
						// The error flag is cleared before the check. If it is set again by the
						// time the check fails, the method returns at once, without stopping the
						// progress bar or showing its own message.
						itsTopFrame.setErrorFlag(false);
						String aURLStr ="";
						try {
							try {
								aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();	
								if(!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)){													
									itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));												
									TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
									int aProgressBarOption = -1;
									if(itsTopFrame.getErrorFlag()) return;
									// Export mode 2 stops the image dialog's progress bar and any
									// other mode stops the text dialog's. The returned option is
									// not used on this path.
									if(itsTopFrame.getExportFrag() == 2)
										aProgressBarOption = itsExportImageDialog.stopProgressBar();
									else
										aProgressBarOption = itsExportDialog.stopProgressBar();
									itsTopFrame.setErrorFlag(true);								
									JOptionPane.showMessageDialog(itsTopFrame,
											MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE,
											JOptionPane.ERROR_MESSAGE);
									// Returning here skips every later row and the report step.
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}	
					}	
					
					// Nothing is fetched or stored for a galmetia unless at least one galmetia
					// fragment type is ticked. A peptide-only selection adds only the peptide
					// entry.
					if(aIsSGChkBoxSel || aIsSCChkBoxSel || aIsGGChkBoxSel || aIsCGChkBoxSel || aIsLinearChkBoxSel){
					
						// The module's result picks the branch below. A non-null detail is
						// filtered locally, and a null one triggers a fetch through the galmetia
						// manager.
						FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
						//fetching all fragments
						aFragmentInfoDetail = this.itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey);
						
						// Fragments already held by the galmetia module are filtered locally instead
						// of being fetched again. The four vectors are copied first and then
						// emptied, so that only rows matching the ticked types are added back.
						if(aFragmentInfoDetail != null){		
							Vector aGlycosidicVector = null,aCrossRingVector = null,aGlycosidicDrawVector = null,aCrossRingDrawVector = null;
							// The copies keep the original rows while the four fields are reset.
							// The data and drawing vectors are parallel, so row j of one matches
							// row j of the other.
							aGlycosidicVector = new Vector(aFragmentInfoDetail.itsGlycosidicVector);
							aCrossRingVector = new Vector(aFragmentInfoDetail.itsCrossRingVector);
							aGlycosidicDrawVector = new Vector(aFragmentInfoDetail.itsGlycosidicDrawingVector);
							aCrossRingDrawVector = new Vector(aFragmentInfoDetail.itsCrossRingDrawingVector);
							
							aFragmentInfoDetail.itsGlycosidicVector = new Vector();
							aFragmentInfoDetail.itsCrossRingVector = new Vector();
							aFragmentInfoDetail.itsGlycosidicDrawingVector = new Vector();
							aFragmentInfoDetail.itsCrossRingDrawingVector = new Vector();
							
							// Column 4 of each data row holds a type code. The glycosidic vector
							// carries codes 1 and 3, tested for SG and GG, and the cross-ring
							// vector carries codes 2 and 4, tested for SC and CG.
							if(aSG == 1){
								for(int j=0;j<aGlycosidicVector.size();j++){
									if(((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("1")){
										aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
										aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
									}
								}	
							}
							if(aSC==1){
								for(int j=0;j<aCrossRingVector.size();j++){ 
									if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2")){
										aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
										aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
									}
								}
							}else if(aSC==0 && aLinear == 1){
								// With SC unticked but Linear ticked, only code-2 rows whose
								// drawing object reports isLinear 1 are kept. For example, three
								// code-2 rows of which one is linear yield one row.
								for(int j=0;j<aCrossRingVector.size();j++){
									if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2")){
										if(((CrossRingFragmentInfo) aCrossRingDrawVector.elementAt(j)).getIsLinear() == 1){											
											aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
											aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
										}
									}
								}
							}
							// GG rows are appended after any SG rows. The filtered glycosidic
							// vector is therefore grouped by type rather than kept in its first
							// order.
							if(aGG==1){
								for(int j=0;j<aGlycosidicVector.size();j++){
									if(((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("3")){
										aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
										aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
									}
								}
							}
							// Code-4 rows are appended after the code-2 rows in both cross-ring
							// vectors.
							if(aCG==1){
								for(int j=0;j<aCrossRingVector.size();j++){
									if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4")){
										aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
										aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
									}
								}
							}else if(aCG==0 && aLinear == 1){
								// The same linear rule applies to code-4 rows, using the
								// cross-ring glycosidic drawing type's own linear flag.
								for(int j=0;j<aCrossRingVector.size();j++){
									if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4")){
										if(((CrossRingGlycosidicFragmentInfo) aCrossRingDrawVector.elementAt(j)).getCRIsLinear() == 1){											
											aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
											aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
										}										
									}
								}
							}
						}else{ 
							//fetch fragmets
							
							SGProgressBarDlg aSGProgDlg = null;
							// The progress dialog comes from the image dialog when one has been
							// opened, and from the text dialog otherwise.
							if(itsExportImageDialog != null)
								aSGProgDlg = itsExportImageDialog.getSGProgessDlg();
							else
								aSGProgDlg = itsExportDialog.getSGProgessDlg();
							
							// The boolean passed to the fetch is true only when all four type
							// boxes are ticked; Linear does not affect it. For example, SG, SC, GG
							// and CG ticked with Linear unticked passes true, and leaving out CG
							// passes false.
							if(aSG == 1 && aSC == 1 && aGG == 1 && aCG == 1 ){
								aFragmentInfoDetail = this.itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,true,aSGProgDlg);
							}else{	
								aFragmentInfoDetail = this.itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,false,aSGProgDlg);
							}					
						}	
						
						// The row index and key are passed on so that the export manager can tie
						// the details to this galmetia's row.
						ExportFragmentDetails aExportFragmentDetails = this.itsExportManager.processFragments(aFragmentInfoDetail,i,aKey);
						// The result replaces any entry under this galmetia ID, and the map is
						// written back to ExportData after each row.
						itsTempFragMap.put(aSelGalmetiaID,aExportFragmentDetails);
						itsExportDataObj.setExportFragmentDetailsMap(itsTempFragMap);
					}
				}//End if(!aIsInMap)				
			}//End of Check box selection			
		}//End of galmetia selection for loop
		
		//Check whether the user has stopped export image		
		
		int aProgressBarOption = -1;
		// This is the stop check after all rows. Option 1 or 2 from the active dialog's progress
		// bar ends the method before any data reaches ExportManager.
		if(itsTopFrame.getExportFrag() == 2)
			aProgressBarOption = itsExportImageDialog.stopProgressBar();
		else
			aProgressBarOption = itsExportDialog.stopProgressBar();
		if(aProgressBarOption == 2 || aProgressBarOption == 1) return;
		
		
		// Button code 3 from ExportManager closes the dialog for the current export mode before
		// the report runs.
		if(itsExportManager.getImageDlgBttnClicked() == 3){
			if(itsTopFrame.getExportFrag() == 2)
				itsExportImageDialog.dispose();
			else
				itsExportDialog.dispose();
		}

		//pass details set to itsExportManager		
		itsExportManager.setSelGalmetiaMap(itsExportDataObj.getExportGalmetiaDetailsMap());
		itsExportManager.setFragMap(itsExportDataObj.getExportFragmentDetailsMap());
		itsExportManager.setSelGalmetiaRowMap(itsSelGalmetiaRowMap);
		itsExportManager.setSearchResultItemIDList(itsSeacrhResultItemIDList);
		
		System.out.println("itsIsPepFragSel===>"+itsIsPepFragSel);
		// The peptide map goes over only when the flag is set. It holds one entry per selected row
		// whose peptide box was ticked, in row order.
		if(itsIsPepFragSel)
			itsExportManager.setPepFragMap(aTempPepFragMap);
		
		// Mode 2 starts the image preview. Any other mode writes a file report to the path typed
		// in the text field, with the combo index plus one as the format, so index 0 becomes 1.
		if(itsTopFrame.getExportFrag() == 2)
			itsExportManager.startPreview(false,true);	
		else
			itsExportManager.generateReport(itsExportDialog.getFileFormatCombo().getSelectedIndex()+1,itsExportDialog.getFileChooserTextField().getText());
		
	}
	
	/***************************************************************************
	 * 		Fetch details for all the GPQA report files that have been selected
	 **************************************************************************/
	public void setGPQCExportDetails(){
		//check whether the export has been cancelled		
		
		int aProgressBarOption = -1;
		// Unlike setFragmentDetails, only option 2 ends the export here, and option 1 goes on to
		// the report.
		if(itsTopFrame.getExportFrag() == 2)
			aProgressBarOption = itsGPQCExportImageDialog.stopProgressBar();
		else
			aProgressBarOption = itsExportDialog.stopProgressBar();
		if(aProgressBarOption == 2 ){
			
			return;
		}
		
		if(itsExportManager.getImageDlgBttnClicked() == 3){
			if(itsTopFrame.getExportFrag() == 2)
				itsGPQCExportImageDialog.dispose();
			else
				itsExportDialog.dispose();
		}
		
		// All report data comes from ExportData, so it must be filled before this method is
		// called.
		itsTopFrame.getGPQCManager().generateReport(itsExportDataObj.getTotalSeletedFragCount(), itsExportDataObj.getProfilePepIDGlycansListMap(),false,-2);
	}
	
	public void setSelGalmetiaRowMap(Map theSelGalmetiaRowMap){
		this.itsSelGalmetiaRowMap = theSelGalmetiaRowMap;		
	}
	
	public Map getSelGalmetiaRowMap(){
		return itsSelGalmetiaRowMap;		
	}
	
	public void setExportDataObj(ExportData theExportDataObj){
		this.itsExportDataObj = theExportDataObj;
	}
	
	public ExportData getExportDataObj(){
		return itsExportDataObj;
	}	
	
	/**
	 * Read by each show method after its dialog's setVisible call returns.
	 */
	public void setIsExportImageCancel(boolean theIsExportImageCancel){
		this.itsIsExportImageCancel = theIsExportImageCancel;
	}
	
	public void showImageExportDlg(){
		// A new dialog is built on each call, replacing the previous one in the field. The
		// controller passes itself into the dialog.
		itsExportImageDialog = new ExportImageDialog(this.itsTopFrame, this.itsGalmetiaDrawingManager, itsExportManager, FileBundle.getValue("GENERATE_REPORT_HELP_FILE"), this);
        try{
        	itsExportImageDialog.setVisible(true);
        	// The cancel flag is read only after setVisible returns. Exceptions from showing the
        	// dialog are printed and not rethrown.
        	if(itsIsExportImageCancel)
        		freeMemory();
        }catch(Exception e){
	    	e.printStackTrace();
		}
	
	}
	
	public void showGPQCImageExportDlg(){
		// Same flow as showImageExportDlg, but with the GPQA dialog and its own help file key.
		itsGPQCExportImageDialog = new GPQCExportImageDialog(this.itsTopFrame, this.itsGalmetiaDrawingManager, itsExportManager, FileBundle.getValue("GENERATE_REPORT_HELP_FILE_GPQA"), this);
        try{
        	itsGPQCExportImageDialog.setVisible(true);
        	if(itsIsExportImageCancel)
        		freeMemory();
        }catch(Exception e){
	    	e.printStackTrace();
		}
	
	}
	
	public void showTextExportDlg(){		
		// The text dialog is registered with ExportManager before it is shown, which the image
		// dialogs here are not. Its help file name is a literal rather than a bundle lookup.
		itsExportDialog = new ExportDialog(this.itsTopFrame, this.itsGalmetiaDrawingManager, itsExportManager, "exporttext.html", this);
		itsExportManager.setExportDlg(itsExportDialog);
        try{
        	itsExportDialog.setVisible(true);
        	if(itsIsExportImageCancel)
        		freeMemory();
        }catch(Exception e){
	    	e.printStackTrace();
		}
	
	}
	
	public void showHTPReportExportDlg(int theInitiatingComponent, boolean isForTemplate, ExportImageParam theExportImageParam){		
		itsHTPReportDialog = new HTPReportDialog(this.itsTopFrame, this.itsGalmetiaDrawingManager, itsExportManager, FileBundle.getValue("SPECIFY_HTP_GPQA_REPORT_CONTENTS_HELP_FILE"), this,isForTemplate,theExportImageParam);        
        try{
        	// Initiator 4 opens on tab 1 and disables tab 0. Initiator 3 disables tab 1, so only
        	// tab 0 can be used. Any other value leaves both tabs enabled.
        	if(theInitiatingComponent == 4){
        		itsHTPReportDialog.getParentTabbedPane().setSelectedIndex(1);
        		itsHTPReportDialog.getParentTabbedPane().setEnabledAt(0, false);
        	}else if(theInitiatingComponent == 3){
        		itsHTPReportDialog.getParentTabbedPane().setEnabledAt(1, false);
        	}
        	int aOption = itsHTPReportDialog.showDlg();
        	
        	//pass the chosen export parameters back to the high throughput dialog
        	if((aOption == 0) && (!isForTemplate) && (theInitiatingComponent == 3)){
        		// Parameters flow back only for option 0 from initiator 3 outside template mode,
        		// and only when the high-throughput dialog exists.
        		if(itsTopFrame.getGalmetiaManager().getHighThroughputDlg() != null)
        			itsTopFrame.getGalmetiaManager().getHighThroughputDlg().setExportImageParam(itsHTPReportDialog.getExportImageParam());
        	}
        	if(itsIsExportImageCancel)
        		freeMemory();
        }catch(Exception e){
	    	e.printStackTrace();
		}
	
	}
	
	

	public void freeMemory(){
		// System.gc only asks the JVM for a collection, and the JVM may ignore it.
		System.gc();
	}
	
	public ExportImageDialog getExportImageDialog(){
		return itsExportImageDialog;
	}
	
	public GPQCExportImageDialog getGPQCExportImageDialog(){
		return itsGPQCExportImageDialog;
	}
	
	public ExportDialog getExportDialog(){
		return itsExportDialog;
	}	
	
	public HTPReportDialog getHTPReportDialog(){
		return itsHTPReportDialog;
	}
	
	/**
	 * Builds the export details for one galmetia and stores them under aSelGalmetiaID. It relies on
	 * aKey, aSelGalmetiaID and itsTempFragMap, which setFragmentDetails sets, so it must run after
	 * them. A null detail object stores nothing.
	 */
	private void processFragments(com.braderen.glycomics.data.FragmentInfoDetail theFragmentInfoDetail,int i){
		// These lists are local to the call and end up inside the stored ExportFragmentDetails.
		List itsCrossRingCheckBoxArray = new ArrayList();
		List itsGlycosidicCheckBoxArray = new ArrayList();
		List itsSelGlyChkBoxArray = new ArrayList();
		com.braderen.glycomics.data.FragmentInfoDetail aFragmentInfoDetail = theFragmentInfoDetail;
		int j;
		
		if( aFragmentInfoDetail != null ){
			//for Crossring
			for(j=0;j<aFragmentInfoDetail.getCrossRingVector().size();j++){
				JCheckBox aJCheckBox = new JCheckBox();
				aJCheckBox.setSelected(true);
				itsCrossRingCheckBoxArray.add(aJCheckBox);
			}
			
			//for Glycosidic
			if(aFragmentInfoDetail.getGlycosidicVector() != null)
			{
				for(j=0;j<aFragmentInfoDetail.getGlycosidicVector().size();j++){
					JCheckBox aJCheckBox = new JCheckBox();
					aJCheckBox.setSelected(true);
					itsGlycosidicCheckBoxArray.add(aJCheckBox);
				}
			}	
			
			com.braderen.glycomics.data.GlycosidicModel itsGlycosidicModel = new com.braderen.glycomics.data.GlycosidicModel();
			com.braderen.glycomics.data.CrossRingModel itsCrossRingModel = new com.braderen.glycomics.data.CrossRingModel();
								
			
			
			// Both table models share one six-column header list, and the last two headers are
			// empty strings.
			Vector itsColumnNameVector = new Vector();
			itsColumnNameVector.add("#");
			itsColumnNameVector.add("Fragments");
			itsColumnNameVector.add("m/z");
			itsColumnNameVector.add("Mass");
			itsColumnNameVector.add("");		
			itsColumnNameVector.add(""); 
			// Column 4 of these rows is read back through getDataVector below to classify each
			// row.
			itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
			itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector); 
			
			itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
			itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);	
			
			// collect the indices of the selected check boxes in the fragment lists	 
			
			int aTempTotalFragSel = 0;
			boolean aTempBoolean;
			List aSelGlyChkBoxArray = new ArrayList();
			List aSelCrossChkBoxArray  = new ArrayList();
			List aCopySelCrossChkBoxArray  = new ArrayList();
			
			JCheckBox aJCheckBox;
			for(j=0;j<itsGlycosidicCheckBoxArray.size();j++){	
				aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(j);
				if(aJCheckBox.isSelected()){
					aTempTotalFragSel++;        
					aSelGlyChkBoxArray.add(new Integer(j));
				}
				
			}
			
			for(j=0;j<itsCrossRingCheckBoxArray.size();j++){
				aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(j);
				if(aJCheckBox.isSelected()){
					aTempTotalFragSel++;					
					aSelCrossChkBoxArray.add(new Integer(j));
				}
				
			}			
			
			boolean aIsGlySelectAll = true;
			boolean aIsCrossRingSelectAll = true;
									
			boolean aIsGlyClearAll = true;
			boolean aIsCrossRingClearAll = true;
						
			Vector itsDlgVector = new Vector();
			
			Vector itsGlycosidicDrawingVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
			Vector itsCrossRingDrawingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
			
			int isShowFragment = 0;
			String itsFragmentName = new String();
			
			//add all selection states onto the export container 
			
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
			// Structure details are looked up with the aKey field, so they belong to the last row
			// that setFragmentDetails handled.
			aExportFragmentDetails.setStructureInfoDetail(itsExportManager.getStructureInfoDetail(aKey));
			aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
			aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);		
					
			
			// The five type flags are read at row i, which must be a valid index in every checkbox
			// list in ExportData.
			aExportFragmentDetails.setIsSingleGlyChkSel(((JCheckBox)itsExportDataObj.getSingleGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsSingleCrossChkSel(((JCheckBox)itsExportDataObj.getSingleCrossChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsGlyGlyChkSel(((JCheckBox)itsExportDataObj.getGlyGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsCrossGlyChkSel(((JCheckBox)itsExportDataObj.getCrossGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsLinearChkSel(((JCheckBox)itsExportDataObj.getLinearChkBoxArray().get(i)).isSelected());
	
			// Dialog entries are built only in export mode 2. Each one is a list of fragment name,
			// row index and type code.
			for(j=0;j<itsGlycosidicCheckBoxArray.size();j++){	
				aTempBoolean = ((JCheckBox) itsGlycosidicCheckBoxArray.get(j)).isSelected();
			
				if(aTempBoolean){				 
					if(itsTopFrame.getExportFrag() ==2)
					{
						itsTopFrame.getExportManager().getExportImageDialog();
						
					// Code-1 rows are named through the single glycosidic drawing type and code-3
					// rows through the glycosidic-glycosidic type. A row with neither code keeps
					// the name and code of the previous row.
					if(((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("1"))
					{
						
						itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
						isShowFragment = 1;
					}
					else if (((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("3"))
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
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					}
										
					aIsGlyClearAll = false;
				}
				else{
					aIsGlySelectAll = false;
				}
				
					
			}	
		 	
			// Every box is ticked, so with at least one glycosidic row the clear-all flag is
			// recorded as false. With no rows, neither setter runs.
			if(! aIsGlyClearAll){
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
			}
			else if(! aIsGlySelectAll){
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
			}
										
			// Cross-ring entries set only the type code, 2 or 4. Their name is whatever
			// itsFragmentName last held from the glycosidic loop, or an empty string.
			for(j=0;j<itsCrossRingCheckBoxArray.size();j++){	
				aTempBoolean = ((JCheckBox) itsCrossRingCheckBoxArray.get(j)).isSelected();
				if(aTempBoolean){
					if(itsTopFrame.getExportFrag() == 2)
					{
						itsTopFrame.getExportManager().getExportImageDialog();
						if(((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("2"))
						{
							isShowFragment = 2;
						}
						else if (((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("4"))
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
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					}
					
					// This loop updates the glycosidic flags, not separate cross-ring ones, so the
					// test below reflects both lists together.
					aIsGlyClearAll = false;
				}
				else{
					aIsGlySelectAll = false;
				}
			}	
			
			if(! aIsGlyClearAll){
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
			}
			else if(! aIsGlySelectAll){
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
			}

			
			// The dialog vector is attached only in mode 2. In other modes it stays empty and is
			// dropped.
			if(itsTopFrame.getExportFrag() == 2)
				aExportFragmentDetails.setDlgVector(itsDlgVector);
			// The entry replaces any earlier one under the same ID, and the map is written back to
			// ExportData.
			itsTempFragMap.put(aSelGalmetiaID, aExportFragmentDetails);
			itsExportDataObj.setExportFragmentDetailsMap(itsTempFragMap);
					
		}		
	}
	
	
	/**
	 * This is the GPQA copy of processFragments. The only difference is that it asks for the GPQA
	 * image dialog. It has the same preconditions on aKey, aSelGalmetiaID and itsTempFragMap.
	 */
	private void processGPQCFragments(com.braderen.glycomics.data.FragmentInfoDetail theFragmentInfoDetail,int i){
		// As in processFragments, each fragment row gets a new ticked checkbox, so every fragment
		// counts as selected.
		List itsCrossRingCheckBoxArray = new ArrayList();
		List itsGlycosidicCheckBoxArray = new ArrayList();
		List itsSelGlyChkBoxArray = new ArrayList();
		com.braderen.glycomics.data.FragmentInfoDetail aFragmentInfoDetail = theFragmentInfoDetail;
		int j;
		
		if( aFragmentInfoDetail != null ){
			//for Crossring
			for(j=0;j<aFragmentInfoDetail.getCrossRingVector().size();j++){
				JCheckBox aJCheckBox = new JCheckBox();
				aJCheckBox.setSelected(true);
				itsCrossRingCheckBoxArray.add(aJCheckBox);
			}
			
			//for Glycosidic
			if(aFragmentInfoDetail.getGlycosidicVector() != null)
			{
				for(j=0;j<aFragmentInfoDetail.getGlycosidicVector().size();j++){
					JCheckBox aJCheckBox = new JCheckBox();
					aJCheckBox.setSelected(true);
					itsGlycosidicCheckBoxArray.add(aJCheckBox);
				}
			}	
			
			com.braderen.glycomics.data.GlycosidicModel itsGlycosidicModel = new com.braderen.glycomics.data.GlycosidicModel();
			com.braderen.glycomics.data.CrossRingModel itsCrossRingModel = new com.braderen.glycomics.data.CrossRingModel();
								
			
			
			// The header list matches processFragments: six columns, the last two with empty
			// titles.
			Vector itsColumnNameVector = new Vector();
			itsColumnNameVector.add("#");
			itsColumnNameVector.add("Fragments");
			itsColumnNameVector.add("m/z");
			itsColumnNameVector.add("Mass");
			itsColumnNameVector.add("");		
			itsColumnNameVector.add(""); 
			itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
			itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector); 
			
			itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
			itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);	
			
			// collect the indices of the selected check boxes in the fragment lists	 
			
			int aTempTotalFragSel = 0;
			boolean aTempBoolean;
			List aSelGlyChkBoxArray = new ArrayList();
			List aSelCrossChkBoxArray  = new ArrayList();
			List aCopySelCrossChkBoxArray  = new ArrayList();
			
			JCheckBox aJCheckBox;
			for(j=0;j<itsGlycosidicCheckBoxArray.size();j++){	
				aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(j);
				if(aJCheckBox.isSelected()){
					aTempTotalFragSel++;        
					aSelGlyChkBoxArray.add(new Integer(j));
				}
				
			}
			
			for(j=0;j<itsCrossRingCheckBoxArray.size();j++){
				aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(j);
				if(aJCheckBox.isSelected()){
					aTempTotalFragSel++;					
					aSelCrossChkBoxArray.add(new Integer(j));
				}
				
			}			
			
			boolean aIsGlySelectAll = true;
			boolean aIsCrossRingSelectAll = true;
									
			boolean aIsGlyClearAll = true;
			boolean aIsCrossRingClearAll = true;
						
			Vector itsDlgVector = new Vector();
			
			Vector itsGlycosidicDrawingVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
			Vector itsCrossRingDrawingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
			
			int isShowFragment = 0;
			String itsFragmentName = new String();
			
			//add all selection states onto the export container 
			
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
			// The structure detail is keyed by the aKey field, that is, by the last row handled.
			aExportFragmentDetails.setStructureInfoDetail(itsExportManager.getStructureInfoDetail(aKey));
			aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
			aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);		
					
			
			// Row i must be a valid index into every type checkbox list in ExportData.
			aExportFragmentDetails.setIsSingleGlyChkSel(((JCheckBox)itsExportDataObj.getSingleGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsSingleCrossChkSel(((JCheckBox)itsExportDataObj.getSingleCrossChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsGlyGlyChkSel(((JCheckBox)itsExportDataObj.getGlyGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsCrossGlyChkSel(((JCheckBox)itsExportDataObj.getCrossGlyChkBoxArray().get(i)).isSelected());
			aExportFragmentDetails.setIsLinearChkSel(((JCheckBox)itsExportDataObj.getLinearChkBoxArray().get(i)).isSelected());
	
			for(j=0;j<itsGlycosidicCheckBoxArray.size();j++){	
				aTempBoolean = ((JCheckBox) itsGlycosidicCheckBoxArray.get(j)).isSelected();
			
				if(aTempBoolean){				 
					if(itsTopFrame.getExportFrag() ==2)
					{
						// The GPQA image dialog is requested here, and the returned value is not
						// used.
						itsTopFrame.getExportManager().getGPQCExportImageDialog();
						
					// Type code 1 takes the name from the single glycosidic drawing class and code
					// 3 from the glycosidic-glycosidic class.
					if(((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("1"))
					{
						
						itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
						isShowFragment = 1;
					}
					else if (((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("3"))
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
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					}
										
					aIsGlyClearAll = false;
				}
				else{
					aIsGlySelectAll = false;
				}
				
					
			}	
		 	
			// With at least one glycosidic row the clear-all flag is recorded as false. With none,
			// no flag is set.
			if(! aIsGlyClearAll){
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
			}
			else if(! aIsGlySelectAll){
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
			}
										
			// Cross-ring entries take code 2 or 4 and reuse the last glycosidic name, or an empty
			// string if none was set.
			for(j=0;j<itsCrossRingCheckBoxArray.size();j++){	
				aTempBoolean = ((JCheckBox) itsCrossRingCheckBoxArray.get(j)).isSelected();
				if(aTempBoolean){
					if(itsTopFrame.getExportFrag() == 2)
					{
						itsTopFrame.getExportManager().getGPQCExportImageDialog();
						if(((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("2"))
						{
							isShowFragment = 2;
						}
						else if (((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("4"))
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
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					}
					
					// Cross-ring rows update the glycosidic flags, so the test below covers both
					// lists.
					aIsGlyClearAll = false;
				}
				else{
					aIsGlySelectAll = false;
				}
			}	
			
			if(! aIsGlyClearAll){
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
			}
			else if(! aIsGlySelectAll){
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
			}

			
			// Only mode 2 attaches the dialog vector before the entry is stored under the galmetia
			// ID and written back to ExportData.
			if(itsTopFrame.getExportFrag() == 2)
				aExportFragmentDetails.setDlgVector(itsDlgVector);
			itsTempFragMap.put(aSelGalmetiaID, aExportFragmentDetails);
			itsExportDataObj.setExportFragmentDetailsMap(itsTempFragMap);
					
		}		
	}
	
}

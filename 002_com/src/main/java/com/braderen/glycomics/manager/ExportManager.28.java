package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.MultipleGalmetiaPeptideCanvas;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.gui.TopFrame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.JPanel;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

/**
 * Builds report images and formatted peptide labels from the search results held by the top frame.
 */
public class ExportManager implements Runnable {

	private TopFrame itsTopFrame;

	/**
	 * Renders one galmetia (or glycopeptide, for a glycopeptide search) to an image. Returns null if
	 * interpretation or drawing throws, since the exception is only printed.
	 */
	private BufferedImage getImage(String theGalmetiaID, LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam,StandardSearchParameters theSearchParameter, StructureInfoDetail theStructureInfoDetail) {
		BufferedImage image = null;
		int h = 0;
		int w = 0;
		FragmentInfoDetail aFragmentInfoDetail = null;
		StructureInfoDetail aStructureInfoDetail = theStructureInfoDetail;
		Galmetia aGalmetiaObj = null;
		
		boolean isGlycoPepSearch = false;
		String aGlycoPepSeq = "";
		String aReducingTerminal = theSearchParameter.getSelectedReducingTerString();
		int aSiteOfGlycosylation = -1;
	
		if (theSearchParameter.getIsGlycoPepSearch()) {
			isGlycoPepSearch = true;
			aGlycoPepSeq = theSearchParameter.getPeptideParameter().getPeptideSeq();
			aSiteOfGlycosylation = theSearchParameter.getPeptideParameter().getSiteOfGlycosylation();
			// For glycopeptide searches the terminal chosen for the peptide replaces the reducing
			// terminal from the search settings.
			aReducingTerminal = theSearchParameter.getUseTerminal()+"";
		}
		
		try {
			aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);

			GalmetiaCanvas aGalmetiaCanvasObj;

			// An image size of 0 means no size is given, so the constructors without a size
			// argument are used.
			if (theLCMSPeakListGenerateReportParam.getImageSize() != 0) {
				if (!isGlycoPepSearch) {
					aGalmetiaCanvasObj = new GalmetiaCanvas(-1,
							aFragmentInfoDetail, aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0,
							itsTopFrame, aReducingTerminal, theLCMSPeakListGenerateReportParam.getImageSize());
				} else {
					aGalmetiaCanvasObj = new GalmetiaCanvas(1,
							aFragmentInfoDetail, aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0,
							itsTopFrame, aReducingTerminal, aGlycoPepSeq,
							aSiteOfGlycosylation, theLCMSPeakListGenerateReportParam.getImageSize());
				}
			} else {
				if (!isGlycoPepSearch) {
					aGalmetiaCanvasObj = new GalmetiaCanvas(-1,
							aFragmentInfoDetail, aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0,
							itsTopFrame, aReducingTerminal);
				} else {
					aGalmetiaCanvasObj = new GalmetiaCanvas(1,
							aFragmentInfoDetail, aStructureInfoDetail,
							itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0,
							itsTopFrame, aReducingTerminal, aGlycoPepSeq,
							aSiteOfGlycosylation);
				}
			}
			
			aGalmetiaCanvasObj.setWithAnomericLinkageInfo(theLCMSPeakListGenerateReportParam.isWithAnomericLinkageInfo());
			aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
			aGalmetiaCanvasObj.setIsCartoonView(theLCMSPeakListGenerateReportParam.isCartoonView());
			aGalmetiaCanvasObj.setDispScale(itsTopFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);

			JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;
			aFragDrawDlgPanel.setLocation(0, 0);
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);
			// first render lays out the canvas so its drawn extents are known
			ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			// The canvas is re-rendered at its drawn extents plus a margin, 200 wide and 25 high.
			// For example, maxX 540 and maxY 310 give an 740 x 335 image.
			w = ((GalmetiaCanvas) aFragDrawDlgPanel).getMaxX()+200;
			h = ((GalmetiaCanvas) aFragDrawDlgPanel).getMaxY()+25;
			image = ScreenImage.createImage(aFragDrawDlgPanel, w, h);

			// Removing the temp created image file
			String aFilePath = itsTopFrame.getOutputFolder()+"TempImg.jpeg";
			File aFile = new File(aFilePath);
			if (aFile.exists()) {
				aFile.delete();
			}

		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return image;
	}
	
	
	/**
	 * Draws a peptide carrying up to two glycans. An ID of -1 leaves that galmetia slot empty.
	 * Returns null on any exception.
	 */
	private BufferedImage getImageForGPQAReport(int theProfilePepID,int theProfileGalmetiaID1,int theProfileGalmetiaID2,LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam) {
		BufferedImage image = null;
		int h = 0;
		int w = 0;
		JPanel aFragDrawDlgPanel=null;
		
		try {
			GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(theProfilePepID);
			List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePepID);
			// Both arrays are sized by the peptide's glycosylation site list. Slot 0 holds the
			// first galmetia and slot 1 holds the second.
			int[] aSitesOfGlycosylationsArr = new int[aGSiteList.size()];
			String aPeptideSequence = "";
			StructureInfoDetail [] aStructureInfoDetailArr = new StructureInfoDetail[aGSiteList.size()];
			for(int aI=0;aI<aGSiteList.size();aI++){
				aSitesOfGlycosylationsArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString());	
			}
			if(theProfileGalmetiaID1!=-1){
				aStructureInfoDetailArr[0] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(theProfileGalmetiaID1);
			}
			if(theProfileGalmetiaID2!=-1){
				aStructureInfoDetailArr[1] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(theProfileGalmetiaID2);
			}
			aPeptideSequence = aGPQCPeptideInfo.getSequence();
			String [] aSequenceArr = new String[aSitesOfGlycosylationsArr.length];
			if(theProfileGalmetiaID1!=-1){
				// These labels pair each galmetia slot with its entry in the structure array.
				aSequenceArr[0] = "seq1";
			}
			if(theProfileGalmetiaID2!=-1){
				aSequenceArr[1] = "seq2";
			}
			MultipleGalmetiaPeptideCanvas aMultipleGalmetiaPeptideCanvas = 
				new MultipleGalmetiaPeptideCanvas(itsTopFrame, aPeptideSequence, itsTopFrame.getGalmetiaDrawingAttributes(), null,
											  aSitesOfGlycosylationsArr, aStructureInfoDetailArr, aSequenceArr,
											  theLCMSPeakListGenerateReportParam.isCartoonView(),
											  theLCMSPeakListGenerateReportParam.isWithAnomericLinkageInfo());
			aFragDrawDlgPanel = aMultipleGalmetiaPeptideCanvas;
			aFragDrawDlgPanel.setLocation(0, 0);
			h =600;
			w = 800; 
			aFragDrawDlgPanel.setSize(w, h);
			// first render lays out the canvas so its drawn extents are known
			ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			// The margins here are 150 wide and 75 high, unlike the single galmetia image.
			w = ((MultipleGalmetiaPeptideCanvas) aFragDrawDlgPanel).getMaxX()+150;
			h = ((MultipleGalmetiaPeptideCanvas) aFragDrawDlgPanel).getMaxY()+75;
			image = ScreenImage.createImage(aFragDrawDlgPanel, w, h);
			
			// Removing the temp created image file
			String aFilePath = itsTopFrame.getOutputFolder()+"TempImg.jpeg";
			File aFile = new File(aFilePath);
			if (aFile.exists()) {
				aFile.delete();
			}

		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return image;
	}
	
	/**
	 * Rebuilds the sequence as a label with modification notations inserted after residues. Each
	 * notation is superscripted, and the glycosylation residue is drawn in the colour font.
	 * Positions in the parameters are 1-based.
	 */
	private HSSFRichTextString getPepSeqWithModifications(HSSFRichTextString thePeptideSequence,HSSFFont theColorFont, HSSFFont theSuperFont, StandardSearchParameters theSearchParameter){
		
		String aLblString = "";
		PeptideParameter aPeptideParameter = theSearchParameter.getPeptideParameter();
		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
		String aN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String aC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
		aPeptideParameter.isSiteOfGlycosylation();
		
		// Only positions mapped to true count as modified. TreeMap keys come out in ascending
		// order.
		TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		Iterator aPositionMapIterator;
		Integer aPosition;
		
		if(aPositionTreeMap!=null){	
			aPositionMapIterator	= aPositionTreeMap.keySet().iterator();
			while(aPositionMapIterator.hasNext()){
				aPosition = (Integer)aPositionMapIterator.next();
				if((Boolean)aPositionTreeMap.get(aPosition)){
					itsCysteineModList.add(aPosition);
				}
			}
		}
		
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap!=null){
			aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while(aPositionMapIterator.hasNext()){
				aPosition = (Integer)aPositionMapIterator.next();
				if((Boolean)aPositionTreeMap.get(aPosition)){
					itsMethionineModList.add(aPosition);
				}
			}
		}
		
		
		// Later maps overwrite earlier ones on a shared key, so methionine entries win over
		// cysteine, then N-terminal, then C-terminal.
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
		
		List aModificationList = new ArrayList();
		
		theColorFont.setColor((short) 10);
		theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);
		
		// The glycosylation site is matched at 1-based position itsSiteofGlycosylation. A value of
		// -1 or 0 never matches.
		char [] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
		// position of the glycosylation site within the label, -1 if none
		int aSiteIndex = -1;
		boolean aIsAminoAcidAlreadyInStr;
		
		for(int aAminoAcidCount=0;aAminoAcidCount<aAminoAcidArray.length;aAminoAcidCount++){
			aIsAminoAcidAlreadyInStr = false;
			if(aAminoAcidCount+1==itsSiteofGlycosylation){
				// This records the label length before appending the residue, so notations already
				// inserted are counted. For example, if "Ac " follows residue 1 of "PEPTIDE", site
				// 3 lands at index 5 of "PAc EP...".
				aSiteIndex = aLblString.length();
				aLblString+=aAminoAcidArray[aAminoAcidCount];
				aIsAminoAcidAlreadyInStr = true;
				
			}
			
			if(!aIsAminoAcidAlreadyInStr){
				aLblString+=aAminoAcidArray[aAminoAcidCount];
			}
			
			// The C-terminal check runs before the N-terminal one. For a one-residue peptide the
			// C-terminal notation therefore precedes the N-terminal notation.
			if(aAminoAcidCount==(aAminoAcidArray.length-1)){
				if(((ModificationData)itsModificationsMap.get(aC_Terminal_Modification))!=null){
					// Every notation ends with a space. The superscript range below relies on that
					// space to find where the notation ends.
					aLblString+=((ModificationData)itsModificationsMap.get(aC_Terminal_Modification)).getNotation()+" ";
					aModificationList.add(((ModificationData)itsModificationsMap.get(aC_Terminal_Modification)).getNotation());
				}
			}
			
			if(aAminoAcidCount==0){
				if(((ModificationData)itsModificationsMap.get(aN_Terminal_Modification))!=null){
					aLblString+=((ModificationData)itsModificationsMap.get(aN_Terminal_Modification)).getNotation()+" ";
					aModificationList.add(((ModificationData)itsModificationsMap.get(aN_Terminal_Modification)).getNotation());
				}
			}
			
			// An empty selected modification name disables marking for that residue type, even
			// where positions are flagged.
			if(!itsCysteineModification.equals("") &&  itsCysteineModList.contains(new Integer(aAminoAcidCount+1))){
				
				if(((ModificationData)itsModificationsMap.get(itsCysteineModification))!=null){
					aLblString+=((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" ";
					aModificationList.add(((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation());
					
				}		
			}
		
		if(!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount+1))){
			if(((ModificationData)itsModificationsMap.get(itsMethionineModification))!=null){
				aLblString+=((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation());
			}			
		}
			
		}
		
		thePeptideSequence = new HSSFRichTextString(aLblString);
	
		for(Iterator aIterator = aModificationList.iterator();aIterator.hasNext();){
			String aModification = (String)aIterator.next();
			// Only the first occurrence of each notation text gets the superscript. A notation
			// that also appears inside the residue letters would be matched there.
			if(thePeptideSequence.toString().indexOf(aModification)!=-1){
				thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification),
											 thePeptideSequence.toString().indexOf(" ",thePeptideSequence.toString().indexOf(aModification)),
											 theSuperFont);
			}
		}
		
		// The site colour is applied after the superscripts, so it takes effect on that one
		// character.
		if(thePeptideSequence.length()>0){
			if(aSiteIndex!=-1){
				thePeptideSequence.applyFont(aSiteIndex, 
						aSiteIndex+1, 
						theColorFont);
			}
		}
		return thePeptideSequence;
	}

	
}

package com.braderen.glycomics.report.control;

import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.GlycoPeptideCanvas;
import com.braderen.glycomics.drawing.gui.MultipleGalmetiaPeptideCanvas;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The ReportImagesGenerator is use to generates images for Galmetia HTP and Glycopeptide QC
 */
public class ReportImagesGenerator {
	/* map containing the Manual and Automated structure info of the selected glycans  to be Exported*/
	private Map itsSelGalmetiaMap;
	/* map of the selected peptide IDs to be Exported*/
	private Map itsSelPepIDMap;
	/* list of Peptide and Glycans to be Exported*/
	private List itsPepGlycansList;
	/*total no of Fragments Selected*/
	private int itsTotalSelectedFragCount;
	/* map containing the fragemnt info detail of  the selected glycans to be Exported*/
	private Map itsFragMap;
	/*Status of the thread */
	volatile int itsThreadStatus = 0;
	/*Directory path of the image file*/
	private String itsDirectoryPath ;  
	/*topframe object for accessing various class properties and objects*/
	private TopFrame itsTopFrame ;
	/*Export Manager obj for accessing the properties of the Export Manager*/
	private ExportManager itsExportManager;
	/*the reducing terminal*/
	private String itsReducingTerminal;
	/*Containing the Glycopeptide Sequence*/
	private String itsGlycoPepSeq = "" ;
	/*true if the selected Galmetia/ Peptide is from glycopetide search else false*/
	private boolean itsIsGlycoPepSearch = false;
	/*the currently selected profile */
	private int itsSelectedProfileNo;
	/*site of Glycosylation */
	private int itsSiteOfGlycosylation = -1 ;
	/*car Toon view for the preview */
	private boolean itsIsCartoonView;
	/*Scan name of the HTP Search*/
	private String itsScanName;
	/*Galmetia image Size selected for the Export*/
	private int itsGalmetiaImageSize = 0;
	/*true is image has profile no. */
	private boolean itsIsImageWithProfile = false;
	/*Map containing the fragment names and its image file name*/
	private Map itsImageFragNameMap ;
	/*true if exporting peptide fragment Image of GPQC annotation report */
	private boolean isPeptideFragment_ImagesToExport = false;
	/*true if exporting fragment Image of GPQC annotation report*/
	private boolean itsIsFragmentsToBbeExported = false;
	/*true if  generating GPQC Report for the combined pep-glycans HTP Search false for individual GPQC report*/
	private boolean itsIsGPQAGenerateReport = false;

	/**
	 * Constructs a ReportImagesGenerator object
	 * @param theDirPath
	 * @param theTopFrame
	 * @param theExportManager
	 * @param theIsHTP
	 */
	public ReportImagesGenerator(String theDirPath, TopFrame theTopFrame ,ExportManager theExportManager,boolean theIsHTP ) {
		itsDirectoryPath = theDirPath;
		itsTopFrame = theTopFrame;
		itsExportManager = theExportManager;
		if(theIsHTP)
		{
			int aSearchOption= itsTopFrame.getGalmetiaModule().getParamType(theExportManager.getSelectedProfileNo());
			StandardSearchParameters aSearchParameters= itsTopFrame.getGalmetiaModule().getSearchParameters(theExportManager.getSelectedProfileNo(),aSearchOption);
			itsReducingTerminal=	aSearchParameters.getSelectedReducingTerString();
			if(aSearchParameters.getIsGlycoPepSearch())
			{
				itsIsGlycoPepSearch=true;
				itsGlycoPepSeq = aSearchParameters.getPeptideParameter().getPeptideSeq()	;
				itsSiteOfGlycosylation = aSearchParameters.getPeptideParameter().getSiteOfGlycosylation();
				itsReducingTerminal=String.valueOf(aSearchParameters.getUseTerminal());
			}
		}else
		{
			GalmetiaManager aGalmetiaManager = itsTopFrame.getGalmetiaManager();
			itsReducingTerminal=	aGalmetiaManager.getSelectedReducing_UI();
			if(aGalmetiaManager.isGlycoPepSearch())
			{
				itsIsGlycoPepSearch = true;
				itsGlycoPepSeq = aGalmetiaManager.getPeptideSequence()	;
				itsSiteOfGlycosylation = aGalmetiaManager.getPeptideParameter().getSiteOfGlycosylation();
			}
		}
	}
	
	/**
	 * Constructs a ReportImagesGenerator object
	 * @param theDirPath
	 * @param theTopFrame
	 */
	public ReportImagesGenerator(String theDirPath, TopFrame theTopFrame) {
		itsDirectoryPath = theDirPath;
		itsTopFrame = theTopFrame;
	}

	/**
	 * Set if the car Toon view for the preview*/
	public void setIsCartoonView(boolean theIsCartoonView){
		itsIsCartoonView = theIsCartoonView;
	}

	/**
	 * Set the map containing the Manual and Automated structure info of the  glycans to be Exported
	 * @param theSelGalmetiaMap
	 */
	public void setSelGalmetiaMap(Map theSelGalmetiaMap) {
		itsSelGalmetiaMap = theSelGalmetiaMap;
	}

	/**
	 * Set the map containing the fragemnt info detail of  the selected glycans to be Exported
	 * @param theFragMap
	 */
	public void setFragMap(Map theFragMap) {
		itsFragMap = theFragMap;
	}
	
	/**
	 * Gets the status of the thread
	 * @return status
	 */
	public int getThreadStatus(){
		return itsThreadStatus;
	}

	/**generates the images for the list of  Exported Glycans
	 * @param theIsImageWithProfile 
	 */
	public void exportGlycans(boolean theIsImageWithProfile) {
		itsIsImageWithProfile = theIsImageWithProfile;
		DownLoadPrgDlg aPrDl = new DownLoadPrgDlg(itsTopFrame,"Generate Report");
		if(itsScanName!=null)
			if(!itsScanName.equals(""))
				aPrDl = new DownLoadPrgDlg(itsTopFrame,"Generate Report",itsScanName,true);
		int size = 0;
		// The key iterator is shared with the loop below, which calls next() exactly size() times;
		// a missing or malformed fragment entry is skipped silently and adds nothing to the count.
		Iterator aKeyIterator = itsSelGalmetiaMap.keySet().iterator();
		// The progress maximum starts at one step per galmetia image and grows by one step per
		// fragment row in the matching fragment map entry, e.g. 3 glycans with 2 and 4 fragment
		// rows give a maximum of 9.
		size = itsSelGalmetiaMap.size();
		if(((itsFragMap != null) && (itsFragMap.size() != 0)))
		{
			for (int i = 0; i < itsSelGalmetiaMap.size(); i++) {
				String aGalmetiaID = (String)aKeyIterator.next();
				try{
					Vector aDlgVector =((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getDlgVector();
					size += aDlgVector.size();
				}catch (Exception e) {
				}
			}
		}else
		{
			size = itsSelGalmetiaMap.size();
		}

		// Every image written or skipped by the worker threads calls increasePRogressBarValue
		// once, so this maximum must match that count for the bar to finish.
		aPrDl.setProgressBarMaxValue(size);
		// Status 0 means running, 1 means the dialog was closed by the user, 2 means the generator
		// finished normally; the wait loop below ends on 1 or 2.
		itsThreadStatus = 0;
		ImageGenerator itsImageGenerator = new ImageGenerator(aPrDl,false);
		Thread aThread = new Thread(itsImageGenerator);
		aThread.start();
		// The dialog is shown after the worker starts so that the worker can already be reporting
		// progress while the dialog is up.
		aPrDl.showDlg();
		if(aPrDl.isVisible())
		{
			aPrDl.setModal(true);
		}
		// Polls every 300 ms instead of joining, so the caller returns as soon as a worker sees
		// the dialog hidden and sets status 1, even before all images are written.
		while (true) {
			if(itsThreadStatus==2)
				break;
			try     
			{ 
				Thread.sleep(300); 
				if(itsThreadStatus==1)	
					break;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**generates the images for the list of  Exported Glycans
	 * @param theIsImageWithProfile 
	 * @param theDownLoadPrgDlg 
	 */
	public void exportGlycans(boolean theIsImageWithProfile ,DownLoadPrgDlg theDownLoadPrgDlg) {
		itsIsImageWithProfile = theIsImageWithProfile;
		theDownLoadPrgDlg.setProgressBarValue(0);
		// The maximum is cleared before the new total is computed so values left over from a
		// previous report do not show through.
		theDownLoadPrgDlg.setProgressBarMaxValue(0);
		theDownLoadPrgDlg.setMessage("");
		if(itsScanName!=null)
			if(!itsScanName.equals(""))
				theDownLoadPrgDlg.setMessage("Generating report for ...\" "+itsScanName +"\"");
		int size = 0;
		Iterator aKeyIterator = itsSelGalmetiaMap.keySet().iterator();
		size = itsSelGalmetiaMap.size();
		if(((itsFragMap != null) && (itsFragMap.size() != 0)))
		{
			for (int i = 0; i < itsSelGalmetiaMap.size(); i++) {
				String aGalmetiaID = (String)aKeyIterator.next();
				try{
					Vector aDlgVector =((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getDlgVector();
					size += aDlgVector.size();
				}catch (Exception e) {
				}
			}
		}else
		{
			size = itsSelGalmetiaMap.size();
		}

		theDownLoadPrgDlg.setProgressBarMaxValue(size);
		itsThreadStatus = 0;
		// Passing true keeps the dialog open at the end, because the caller may reuse it for more
		// reports.
		ImageGenerator itsImageGenerator = new ImageGenerator(theDownLoadPrgDlg,true);
		Thread aThread = new Thread(itsImageGenerator);
		aThread.start();
		
		try {
			aThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws one galmetia image and then, if the fragment map holds rows for that galmetia, schedules
	 * one FragExportThread per fragment image that is not yet on disk.
	 */
	class ImageExportThread implements Runnable
	{
		DownLoadPrgDlg itsDownLoadPrgDlg;
		String aGalmetiaID;

		public ImageExportThread()
		{

		}
		public ImageExportThread(String aStr,DownLoadPrgDlg theDownLoadPrgDlg)
		{
			aGalmetiaID = aStr;
			itsDownLoadPrgDlg = theDownLoadPrgDlg;  
		}
		public void run() {
			// The shared counter is changed with ++ on a volatile field, which is not atomic; the
			// scheduler in ImageGenerator relies on it returning to 0.
			itsRunningThread++;
			int h = 0;
			int w = 0;
			// File name is "<galmetiaID>.jpeg", or "<profileNo>_<galmetiaID>.jpeg" when profile
			// numbers are requested; fragment images below add "_<n>" with n counted from 1.
			String aFilePath = itsDirectoryPath + aGalmetiaID + ".jpeg";
			if(itsIsImageWithProfile)
				aFilePath = itsDirectoryPath + itsSelectedProfileNo + "_" + aGalmetiaID + ".jpeg"; 
			FragmentInfoDetail aFragmentInfoDetail = null;
			StructureInfoDetail aStructureInfoDetail = new StructureInfoDetail();
			Galmetia aGalmetiaObj = null;
			try     
			{ 

				aStructureInfoDetail = ((ExportGalmetiaDetails) itsSelGalmetiaMap.get(aGalmetiaID)).getStructureInfoDetail();
				aFragmentInfoDetail = ((ExportGalmetiaDetails) itsSelGalmetiaMap.get(aGalmetiaID)).getFragmentInfoDetail();
				aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);
				GalmetiaCanvas aGalmetiaCanvasObj = null;
				if(itsGalmetiaImageSize != 0)
				{
					// The first canvas argument is -1 for a plain galmetia search and 1 for a
					// glycopeptide search, which also passes the peptide sequence and
					// glycosylation site.
					if(!itsIsGlycoPepSearch)
						aGalmetiaCanvasObj = new GalmetiaCanvas(-1,aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, itsTopFrame,itsReducingTerminal ,itsGalmetiaImageSize);
					else
						aGalmetiaCanvasObj = new GalmetiaCanvas(1,aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, itsTopFrame,itsReducingTerminal, itsGlycoPepSeq, itsSiteOfGlycosylation,itsGalmetiaImageSize);
				}else
				{
					if(!itsIsGlycoPepSearch)
						aGalmetiaCanvasObj = new GalmetiaCanvas(-1,aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, itsTopFrame,itsReducingTerminal);
					else
						aGalmetiaCanvasObj = new GalmetiaCanvas(1,aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), 0, 0, itsTopFrame,itsReducingTerminal, itsGlycoPepSeq, itsSiteOfGlycosylation);

				}
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setIsCartoonView(itsIsCartoonView);
				aGalmetiaCanvasObj.setDispScale(itsTopFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);
				JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;
				aFragDrawDlgPanel.setLocation( 0, 0);
				try{
					// The first render at a fixed 800x600 lays out the canvas so getMaxX and
					// getMaxY return the drawn extent; the second render writes the same file
					// cropped to that extent plus a margin, e.g. a drawing reaching x=500, y=300
					// is saved at 700x315.
					h = 600;
					w = 800;
					aFragDrawDlgPanel.setSize(w, h);
					ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
					w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX() + 200 ;  
					h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY() + 15;
					ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
					itsDownLoadPrgDlg.increasePRogressBarValue();				  
					System.gc();

					// A hidden dialog is taken as the user cancelling; status 1 lets the waiting
					// caller return.
					if(!itsDownLoadPrgDlg.isVisible())
					{
						itsThreadStatus = 1;
					}	
				}catch (Exception e) {
					e.printStackTrace();
				}

			}catch (Exception e) {
				e.printStackTrace();

			}

			// Runs even when the galmetia image above failed, so fragment images are still
			// attempted; a null fragment map means there are no fragment images.
			if(itsFragMap != null && itsFragMap.get(aGalmetiaID)!=null)
			{
				Vector aDlgVector =((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getDlgVector();
				int size = aDlgVector.size();
				try{
					aStructureInfoDetail = ((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getStructureInfoDetail();
					aFragmentInfoDetail = ((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getFragmentInfoDetail();
				}catch (Exception e) {
				}

				//multithreading for performing export of fragment

				ThreadGroup aThGrp = new ThreadGroup("FragmentThread");
				FragThreadScheduler aFragThreadScheduler = new FragThreadScheduler();
				boolean aIsFragNew = false;
				for (int i = 0; i < size; i++)
				{

					// Existing files are counted as done and not redrawn, so re-running an export
					// only draws missing fragment images.
					aFilePath = itsDirectoryPath + aGalmetiaID+"_"+(i+1)+".jpeg"; 
					if(itsIsImageWithProfile)
						aFilePath = itsDirectoryPath + itsSelectedProfileNo+"_"+aGalmetiaID+"_"+(i+1)+".jpeg"; 
					if (new File(aFilePath).exists())
					{
						itsDownLoadPrgDlg.increasePRogressBarValue();
					}else
					{
						aIsFragNew = true;
						// h and w are the cropped size of the galmetia image computed above, so
						// every fragment image of this galmetia uses that size; they stay 0 if the
						// galmetia image failed.
						FragExportThread aFragExportThread = new FragExportThread(aFragmentInfoDetail, aStructureInfoDetail,itsDownLoadPrgDlg, h, w,(ArrayList)aDlgVector.get(i), aGalmetiaID,i);
						Thread aThread = new Thread(aThGrp,aFragExportThread,aGalmetiaID);				
						aFragThreadScheduler.addThread(aThread);
					}

				} 
				if(aIsFragNew){
					Vector aThrdVector = aFragThreadScheduler.getThreadVector();
					int aTotalThread = aThrdVector.size();
					Thread aTh ;
					int k = 0; 
					try
					{
						while(true)
						{
							// At most 60 fragment threads run at once; each start is followed by a
							// 350 ms pause, so the running counter has time to rise before it is
							// checked again.
							if(itsRunningFragThread < 60)
							{
								if(aThrdVector.size()>0){
									aTh = (Thread) aThrdVector.get(0);
									aTotalThread--;
									aTh.start();
									Thread.sleep(350);
									aThrdVector.remove(0);
								}
							}else
							{
								Thread.sleep(200); 
							}
							// The loop ends only when the queue is empty and the shared fragment
							// counter is back to 0, so this waits for fragment threads of every
							// galmetia, not just this one.
							if(itsRunningFragThread == 0 && aThrdVector.size()==0)
								break;
						}

					}catch (Exception e) {
						e.printStackTrace();
					}
				}

			}	
			itsRunningThread--;
		}
	}
	/**
	 * Draws one fragment image; rows of the fragment list carry the two extra canvas arguments at
	 * index 1 and 2, which must be Integer.
	 */
	class FragExportThread implements Runnable
	{
		DownLoadPrgDlg itsDownLoadPrgDlg;
		List aList ;
		FragmentInfoDetail itsFragmentInfoDetail;
		StructureInfoDetail itsStructureInfoDetail;	
		int h = 0;
		int w = 0;
		String aGalmetiaID;
		int itsFileCount = -1;

		public FragExportThread(){

		}
		public FragExportThread(FragmentInfoDetail theFragmentInfoDetail, StructureInfoDetail theStructureInfoDetail,DownLoadPrgDlg theDownLoadPrgDlg, int theHeight,int theWidth,List theDlgVectorList,String theGalmetiaID,int theFileCount){
			itsFragmentInfoDetail = theFragmentInfoDetail;
			itsStructureInfoDetail = theStructureInfoDetail;
			itsDownLoadPrgDlg = theDownLoadPrgDlg;
			h = theHeight;
			w = theWidth;
			aList = theDlgVectorList;
			aGalmetiaID = theGalmetiaID;
			itsFileCount = theFileCount;
		}
		public void run(){
			synchronized (ReportImagesGenerator.this) {
				itsRunningFragThread++;
			}
			Galmetia aGalmetiaObj = new Galmetia();
			try{
				itsStructureInfoDetail = ((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getStructureInfoDetail();
				itsStructureInfoDetail = ((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getStructureInfoDetail();
				aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);

			}catch (Exception e) {
			}
			// The path is rebuilt with the same rule as the scheduler so the existence check here
			// matches the one made before the thread was queued.
			String aFilePath = itsDirectoryPath + aGalmetiaID +"_"+(itsFileCount + 1)+".jpeg"; 
			if(itsIsImageWithProfile)
				aFilePath = itsDirectoryPath + itsSelectedProfileNo +"_"+aGalmetiaID +"_"+(itsFileCount + 1)+".jpeg"; 
			if (new File(aFilePath).exists())
			{
				itsDownLoadPrgDlg.increasePRogressBarValue();
			}else
			{
				try{
					//Fragment drawing
					GalmetiaCanvas aGalmetiaCanvasObj = null;
					if(itsGalmetiaImageSize != 0)
					{
						if(!itsIsGlycoPepSearch)
							aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal,itsGalmetiaImageSize);
						else
							aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal, itsGlycoPepSeq, itsSiteOfGlycosylation,itsGalmetiaImageSize);
					}else
					{
						if(!itsIsGlycoPepSearch)
							aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal);
						else
							aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal, itsGlycoPepSeq, itsSiteOfGlycosylation);
					}

					aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
					aGalmetiaCanvasObj.setIsCartoonView(itsIsCartoonView);
					aGalmetiaCanvasObj.setDispScale(itsTopFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);
					JPanel aFragDlgPanel = new JPanel();
					aFragDlgPanel = aGalmetiaCanvasObj;
					aFragDlgPanel.setLocation( 0, 0);
					aFragDlgPanel.setSize(w, h);
					ScreenImage.createImage(aFragDlgPanel, aFilePath, w, h);
					itsDownLoadPrgDlg.increasePRogressBarValue();

				}catch (Exception e) {
					// On failure the structure is reread and the whole drawing is tried once more;
					// a second failure is printed and the progress bar is not advanced for this
					// image.
					e.printStackTrace();
					try{
						itsStructureInfoDetail = ((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getStructureInfoDetail();
						itsStructureInfoDetail = ((ExportFragmentDetails) itsFragMap.get(aGalmetiaID)).getStructureInfoDetail();
						aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);
						GalmetiaCanvas aGalmetiaCanvasObj = null;
						if(itsGalmetiaImageSize != 0)
						{
							if(!itsIsGlycoPepSearch)
								aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal, itsGalmetiaImageSize);
							else
								aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal, itsGlycoPepSeq, itsSiteOfGlycosylation, itsGalmetiaImageSize);
						}else
						{
							if(!itsIsGlycoPepSearch)
								aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal);
							else
								aGalmetiaCanvasObj = new GalmetiaCanvas(1,itsFragmentInfoDetail, itsStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), ((Integer)aList.get(1)), ((Integer)aList.get(2)), itsTopFrame,itsReducingTerminal, itsGlycoPepSeq, itsSiteOfGlycosylation);
						}

						aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
						aGalmetiaCanvasObj.setIsCartoonView(itsIsCartoonView);
						aGalmetiaCanvasObj.setDispScale(itsTopFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);
						JPanel aFragDlgPanel = new JPanel();
						aFragDlgPanel = aGalmetiaCanvasObj;
						aFragDlgPanel.setLocation( 0, 0);
						aFragDlgPanel.setSize(w, h);
						ScreenImage.createImage(aFragDlgPanel, aFilePath, w, h);
						itsDownLoadPrgDlg.increasePRogressBarValue();

					}catch (Exception e1) {
						e1.printStackTrace();
					}

				}
				System.gc();
			}	
			System.gc();
			synchronized (ReportImagesGenerator.this) {
				itsRunningFragThread--;
			}
		}
	}
	volatile int itsRunningThread = 0;
	volatile int itsRunningFragThread = 0;
	/**
	 * Top-level worker: queues one ImageExportThread per selected galmetia and runs them one at a
	 * time, then marks the dialog complete.
	 */
	class ImageGenerator implements Runnable
	{
		DownLoadPrgDlg itsDownLoadPrgDlg;
		boolean isFromHTP = false;
		public ImageGenerator(DownLoadPrgDlg theDownLoadPrgDlg,boolean theIsFromHTP)
		{
			itsDownLoadPrgDlg=theDownLoadPrgDlg;
			itsDownLoadPrgDlg.setModal(true);
			isFromHTP = theIsFromHTP;
		}
		public ImageGenerator(){
		}

		public void run() {
			try     
			{ 
				// Short delay so the dialog started by the caller can appear before progress
				// updates arrive.
				Thread.sleep(200); 
			}catch (Exception e) {
				e.printStackTrace();
			}
			Iterator aGlyKeyIterator = itsSelGalmetiaMap.keySet().iterator();
			int aCount = 0;
			ImageExportThread aImageExportThread;
			Thread aThread;
			ThreadGroup aThGrp = new ThreadGroup("ExportThread");

			GThreadScheduler aGThreadScheduler = new GThreadScheduler();

			while(aGlyKeyIterator.hasNext()) 
			{   
				String aGalmetiaID = (String)aGlyKeyIterator.next();
				aImageExportThread = new ImageExportThread(aGalmetiaID,itsDownLoadPrgDlg);
				aThread = new Thread(aThGrp,aImageExportThread,aGalmetiaID);				
				aGThreadScheduler.addThread(aThread);
			}

			Vector aThrdVector = aGThreadScheduler.getThreadVector();
			int aTotalThread = aThrdVector.size();
			Thread aTh ;
			int k = 0;

			try
			{
				while(true)
				{
					// Only one galmetia thread runs at a time; fragment threads started inside it
					// supply the parallelism.
					if(itsRunningThread < 1)
					{
						if(aThrdVector.size()>0){
							aTh = (Thread) aThrdVector.get(0);
							aTotalThread--;
							aTh.start();
							Thread.sleep(350);
							aThrdVector.remove(0);
						}
					}else
					{
						Thread.sleep(200); 
					}
					if(itsRunningThread == 0 && aThrdVector.size()==0)
						break;
				}

			}catch (Exception e) {
				e.printStackTrace();
			}

			// Setting the value past the maximum makes sure the bar shows full even when some
			// images failed and never advanced it.
			itsDownLoadPrgDlg.setProgressBarValue(itsDownLoadPrgDlg.getProgressBarMaxValue()+1);		
			if(!isFromHTP)
			{
				itsDownLoadPrgDlg.setMessage("Completed");
				itsDownLoadPrgDlg.setButtonTitle("Close");
			}	
			// Status is set to 2 only if no cancel was seen, so a cancel already reported as 1 is
			// kept.
			if(itsThreadStatus==0)
				itsThreadStatus = 2;
			
			// The dialog is disposed here only for the non-HTP path and only when its check box is
			// ticked; the HTP caller keeps ownership.
			if((itsDownLoadPrgDlg.getIsCheckBoxSelected()) && !(isFromHTP))
					itsDownLoadPrgDlg.dispose();
		}
	}

	class FragThreadScheduler
	{
		Vector itsFragThreadVector ;
		public FragThreadScheduler(){
			itsFragThreadVector = new Vector();
		}
		public void addThread(Thread theThread){
			itsFragThreadVector.add(theThread);
		}
		public Vector getThreadVector(){
			return itsFragThreadVector;
		}
	}

	class GThreadScheduler
	{
		Vector itsThreadVector ;
		public GThreadScheduler(){
			itsThreadVector = new Vector();
		}
		public void addThread(Thread theThread){
			itsThreadVector.add(theThread);
		}
		public Vector getThreadVector(){
			return itsThreadVector;
		}
	}


	/**
	 * exports the peptide details for the HTP search
	 * @param theExportImageParam Object of an image  generation parameters
	 * @param theProgressBar
	 */
	@SuppressWarnings("deprecation")
	public void exportGlycoPetide(ExportImageParam theExportImageParam, final DownLoadPrgDlg theProgressBar) {

		Thread aNewThread = new Thread() {
			public void run() {

				for( int i=0; i< itsPepGlycansList.size(); i++)
				{

					GPQCExportData aGPQCExportData = (GPQCExportData)itsPepGlycansList.get(i);
					int aProfilePepID = aGPQCExportData.getProfilePeptideId();
					int aProfileGalmetiaID1 = aGPQCExportData.getProfileGalmetiaId1(); 
					int aProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2(); 
					List aGSiteList =  itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID);
					// One entry per glycosylation site of the peptide; galmetia 1 goes to index 0
					// and galmetia 2 to index 1, so at least two sites are needed when both galmetia
					// IDs are set.
					int[] aSitesOfGlycosylationsArr = new int[aGSiteList.size()];
					String aPeptideSequence = "";
					StructureInfoDetail[] aStructureInfoDetailArr = new StructureInfoDetail[aGSiteList.size()];
					try
					{


						for (int aI = 0; aI < aGSiteList.size(); aI++) {
							aSitesOfGlycosylationsArr[aI] = Integer.parseInt(aGSiteList.get(aI).toString())	; 
						}


						if(aProfileGalmetiaID1!=-1)
						{
							aStructureInfoDetailArr[0]=itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(aProfileGalmetiaID1);											}
						if(aProfileGalmetiaID2!=-1)
						{
							aStructureInfoDetailArr[1]=itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(aProfileGalmetiaID2);
						}

						GPQCPeptideInfo aGPQCPeptideInfo= itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
						aPeptideSequence = aGPQCPeptideInfo.getSequence();
					}catch (Exception e) {
					}


					itsThreadStatus = 0;
					AnnotationGlyPepImageGenerator itsAnnotationImageGenerator = new AnnotationGlyPepImageGenerator(theProgressBar,theExportImageParam,aSitesOfGlycosylationsArr,aPeptideSequence,aStructureInfoDetailArr,(GPQCExportData)itsPepGlycansList.get(i));
					Thread aThread = new Thread(itsAnnotationImageGenerator);
					// run() is called directly, not start(), so pairs are processed one after
					// another on this background thread.
					aThread.run();
				}
				theProgressBar.setProgressBarValue(theProgressBar.getProgressBarMaxValue()+1);		
				theProgressBar.setMessage("Completed");
				theProgressBar.setButtonTitle("Close");
				if(itsThreadStatus == 0)
					itsThreadStatus = 2;
				if(theProgressBar.getIsCheckBoxSelected() )
					theProgressBar.dispose();
			}
		};
		aNewThread.start();
		theProgressBar.showDlg();
	}


	/**
	 * Writes the glycopeptide structure image and the selected fragment images for one peptide
	 * with up to two glycans; an ID of -1 means no galmetia in that slot.
	 */
	class AnnotationGlyPepImageGenerator implements Runnable
	{
		DownLoadPrgDlg itsDownLoadPrgDlg;
		int[] itsSitesOfGlycosylations;
		String itsPeptideSequence;
		StructureInfoDetail[] itsStructureInfoDetail;
		GPQCExportData  itsGPQCExportData; 
		ExportImageParam itsExportImageParam;

		public AnnotationGlyPepImageGenerator(DownLoadPrgDlg theDownLoadPrgDlg, ExportImageParam theExportImageParam,int[] theSitesOfGlycosylations,String thePeptideSequence,StructureInfoDetail[] theStructureInfoDetail,GPQCExportData theGPQCExportData)
		{
			itsDownLoadPrgDlg=theDownLoadPrgDlg;
			itsExportImageParam=theExportImageParam;
			itsSitesOfGlycosylations = theSitesOfGlycosylations;
			itsPeptideSequence = thePeptideSequence;
			itsStructureInfoDetail = theStructureInfoDetail;
			itsGPQCExportData = theGPQCExportData;

		}
		public AnnotationGlyPepImageGenerator(){
		}

		public void run() {
			try     
			{ 
				createImages();
				Thread.sleep(100); 
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * generates the images
		 */
		public void createImages()
		{
			int aProfilePepID = itsGPQCExportData.getProfilePeptideId();
			int aProfileGalmetiaID1 = itsGPQCExportData.getProfileGalmetiaId1();
			int aProfileGalmetiaID2 = itsGPQCExportData.getProfileGalmetiaId2();
			List aProfileGalmetiaList = new ArrayList();
			// One entry per glycosylation site, in site order. -1 marks an empty galmetia slot and is
			// kept there when the other slot carries a galmetia. Without any galmetia the list stays
			// empty.
			for(int aI = 0; aI < itsSitesOfGlycosylations.length && (aProfileGalmetiaID1!=-1 || aProfileGalmetiaID2!=-1); aI++)
			{
				aProfileGalmetiaList.add(aI == 0 ? aProfileGalmetiaID1 : (aI == 1 ? aProfileGalmetiaID2 : -1));
			}
			String aPepGalmetiaIDsImagePath = "";
			// Base name "<profileNo>_<peptideID>", extended with the galmetia IDs of the glycans
			// present, e.g. "2_15_G7_G9".
			aPepGalmetiaIDsImagePath = itsSelectedProfileNo+"_"+aProfilePepID;


			int h;
			int w ;
			String aFilePath;

			JPanel aFragDrawDlgPanel = null;
			GlycoPeptideCanvas aGlycoPeptideCanvas = null; 
			

			GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
			if(itsExportImageParam.getGalmetiaStructure())
			{

				GPQCGalmetiaInfo aGPQCGalmetiaInfo = itsTopFrame.getGPQCModule().getGPQCPeptideGalmetiaInfo(itsSelectedProfileNo, aProfilePepID, aProfileGalmetiaID1, aProfileGalmetiaID2);
				if(itsIsGPQAGenerateReport)
				{
					String[] theSequenceArr = new String[itsSitesOfGlycosylations.length];
					if(aProfileGalmetiaID1!=-1)
					{
						GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
						aPepGalmetiaIDsImagePath = aPepGalmetiaIDsImagePath +"_"+aGalmetiaInfo.getGalmetiaID();
						theSequenceArr[0] = "seq1";
					}
					if(aProfileGalmetiaID2!=-1)
					{
						GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID2);
						aPepGalmetiaIDsImagePath = aPepGalmetiaIDsImagePath +"_"+aGalmetiaInfo.getGalmetiaID();
						theSequenceArr[1] = "seq2";
					}
					aFilePath = itsDirectoryPath + aPepGalmetiaIDsImagePath +".jpeg"; 
					MultipleGalmetiaPeptideCanvas aMultipleGalmetiaPeptideCanvas = new MultipleGalmetiaPeptideCanvas(itsTopFrame,itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(),null,itsSitesOfGlycosylations,itsStructureInfoDetail,theSequenceArr,itsIsCartoonView);
					aFragDrawDlgPanel = aMultipleGalmetiaPeptideCanvas;
					aFragDrawDlgPanel.setLocation( 0, 0);
					getFragDrawPanel(aFragDrawDlgPanel,aFilePath);
				}
				else
				{
					// Outside the combined report an image is written only when the galmetia rank
					// score is at most the limit; when no predicted limit is set the limit is the
					// score itself, so the image is always written.
					int aMaxRank= -1;
					if(itsExportImageParam.getIsPredictedStructure()){

						aMaxRank= Integer.parseInt(itsExportImageParam.getPredictedStructText());
					}else
					{
						aMaxRank = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());
					}
					if(Integer.parseInt(aGPQCGalmetiaInfo.getRankScore())<=aMaxRank) 
					{
						String[] theSequenceArr = new String[itsSitesOfGlycosylations.length];
						if(aProfileGalmetiaID1!=-1)
						{
							GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
							aPepGalmetiaIDsImagePath = aPepGalmetiaIDsImagePath +"_"+aGalmetiaInfo.getGalmetiaID();
							theSequenceArr[0] = "seq1";
						}
						if(aProfileGalmetiaID2!=-1)
						{
							GalmetiaInfo aGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID2);
							aPepGalmetiaIDsImagePath = aPepGalmetiaIDsImagePath +"_"+aGalmetiaInfo.getGalmetiaID();
							theSequenceArr[1] = "seq2";
						}
						h = 0;
						w = 0;
						aFilePath = itsDirectoryPath + aPepGalmetiaIDsImagePath +".jpeg"; 
						MultipleGalmetiaPeptideCanvas aMultipleGalmetiaPeptideCanvas = new MultipleGalmetiaPeptideCanvas(itsTopFrame,itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(),null,itsSitesOfGlycosylations,itsStructureInfoDetail,theSequenceArr, itsIsCartoonView);
						aFragDrawDlgPanel = aMultipleGalmetiaPeptideCanvas;
						aFragDrawDlgPanel.setLocation( 0, 0);
						getFragDrawPanel(aFragDrawDlgPanel,aFilePath);
					}
				}

			}
			if(itsExportImageParam.getIsFragmentStructure())
			{
				if(itsGPQCExportData.getIsSGCheck() || itsGPQCExportData.getIsGGCheck() || itsGPQCExportData.getIsSCCheck() || itsGPQCExportData.getIsCGCheck() ||itsGPQCExportData.getIsLinearCheck() || itsGPQCExportData.getIsPepCheck() || itsGPQCExportData.getIsGPCheck())
				{	
					int aSG =0, aSC =0, aGG= 0, aCG=0,aLinear =0;
					if(itsGPQCExportData.getIsSGCheck())
					{
						aSG = 1;
					}
					if(itsGPQCExportData.getIsSCCheck())
					{
						aSC = 1;
					}
					if(itsGPQCExportData.getIsGGCheck())
					{
						aGG = 1;
					}
					if(itsGPQCExportData.getIsCGCheck())
					{
						aCG = 1;
					}
					if(itsGPQCExportData.getIsLinearCheck())
					{
						aLinear = 1;
					}

					// The glycopeptide option turns on all four galmetia fragment kinds so their
					// data is fetched for the glycopeptide fragments drawn later.
					if(itsGPQCExportData.getIsGPCheck())
					{
						aSG =1;
						aSC =1;
						aGG=1;
						aCG=1;
					}




					GPQCFetchGlycoPepFragResultsFromLocalOrServer aAllTypeFragment=itsTopFrame.getGPQCManager().getAllGPQCFragments(aProfilePepID,aProfileGalmetiaList,aGPQCPeptideInfo.getSequence(),aGPQCPeptideInfo.getPeptideMass(),aSG,aSC,aGG,aCG,aLinear);
					String aPepGalmetiaIDsFragImagePath = "";
					aPepGalmetiaIDsFragImagePath = itsSelectedProfileNo+"_"+aProfilePepID;
					String aFragFilePath ="";
					int aCount = 0;
					int aFragType = 0;
					FragmentInfoDetail[] aFragmentInfoDetailArray = aAllTypeFragment.getGalmetiaFragInfoArray();
					String aFragName ="none";
					int aLocalPepGalmetiaId=0;
					for (int i=0;i< aFragmentInfoDetailArray.length;i++) 
					{

						// Fragment detail index 0 belongs to galmetia 1 and index 1 to galmetia 2.
						if(aProfileGalmetiaID1!=-1 && i==0)
						{
							aLocalPepGalmetiaId=aProfileGalmetiaID1;
							aPepGalmetiaIDsFragImagePath =aPepGalmetiaIDsFragImagePath+"_"+aProfileGalmetiaID1;
						}
						if(aProfileGalmetiaID2!=-1 && i==1)
						{
							aLocalPepGalmetiaId=aProfileGalmetiaID2;
							aPepGalmetiaIDsFragImagePath =aPepGalmetiaIDsFragImagePath+"_"+aProfileGalmetiaID2;
						}
						// The counter restarts per galmetia, so "_G<n>" numbering runs from 1 for
						// each galmetia and is shared by glycosidic and cross-ring images.
						aCount = 0;
						FragmentInfoDetail aFragmentInfoDetail = aFragmentInfoDetailArray[i];
						Vector aGlycosidicVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
						Vector aCrossRingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;

						for (int l = 0; l < aGlycosidicVector.size(); l++)
						{	
							if(itsGPQCExportData.getIsSGCheck() && aGlycosidicVector.elementAt(l) instanceof GlycosidicFragmentInfo )
							{
								aFragName = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(l)).getFragmentName().trim();

								aCount = aCount + 1;
								aFragFilePath = itsDirectoryPath + itsSelectedProfileNo+"_"+aProfilePepID+"_"+aLocalPepGalmetiaId+"_G"+aCount+".jpeg";
								aFragType = 1;
								aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aFragName,aFragType,null,itsPeptideSequence ,itsTopFrame.getGalmetiaDrawingAttributes(),null,false,true,l,itsSitesOfGlycosylations,itsStructureInfoDetail, aFragmentInfoDetail,i, itsIsCartoonView);
								aFragDrawDlgPanel = aGlycoPeptideCanvas;
								aFragDrawDlgPanel.setLocation( 0, 0);
								getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);

							}
							else if(itsGPQCExportData.getIsGGCheck() && aGlycosidicVector.elementAt(l) instanceof GlycosidicGlycosidicFragmentInfo )
							{

								aFragName = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(l)).getFragmentName().trim();

								aCount = aCount + 1;
								aFragFilePath = itsDirectoryPath + itsSelectedProfileNo+"_"+aProfilePepID+"_"+aLocalPepGalmetiaId+"_G"+aCount+".jpeg";
								aFragType = 3;
								aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aFragName,aFragType,null,itsPeptideSequence ,itsTopFrame.getGalmetiaDrawingAttributes(),null,false,true,l,itsSitesOfGlycosylations,itsStructureInfoDetail, aFragmentInfoDetail,i,itsIsCartoonView);
								aFragDrawDlgPanel = aGlycoPeptideCanvas;
								aFragDrawDlgPanel.setLocation( 0, 0);
								getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);
							}
						}
						for (int k = 0; k < aCrossRingVector.size(); k++)
						{
							if((itsGPQCExportData.getIsSCCheck() || itsGPQCExportData.getIsLinearCheck()) && aCrossRingVector.elementAt(k) instanceof CrossRingFragmentInfo )
							{

								boolean aIsLinearFragTobeExported = false;

								// Linear cross-ring fragments are exported under the linear option
								// and the others under the cross-ring option, so a fragment needs
								// only its own option to be drawn.
								if((itsGPQCExportData.getIsLinearCheck()&& ((CrossRingFragmentInfo)aCrossRingVector.elementAt(k)).getIsLinear() == 1)||(itsGPQCExportData.getIsSCCheck() && ((CrossRingFragmentInfo)aCrossRingVector.elementAt(k)).getIsLinear() != 1))
								{
									aIsLinearFragTobeExported = true;
								}
								if(aIsLinearFragTobeExported)
								{
									aFragName = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(k)).getFragmentName().trim();


									aCount = aCount + 1;
									aFragFilePath = itsDirectoryPath + itsSelectedProfileNo+"_"+aProfilePepID+"_"+aLocalPepGalmetiaId+"_G"+aCount+".jpeg";
									aFragType = 2;
									aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aFragName,aFragType,null,itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes() ,null,false,true,k,itsSitesOfGlycosylations,itsStructureInfoDetail, aFragmentInfoDetail,i,itsIsCartoonView);
									aFragDrawDlgPanel = aGlycoPeptideCanvas;
									aFragDrawDlgPanel.setLocation( 0, 0);
									getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);
								}
							}
							else if((itsGPQCExportData.getIsCGCheck() ||itsGPQCExportData.getIsLinearCheck()) && aCrossRingVector.elementAt(k) instanceof CrossRingGlycosidicFragmentInfo )
							{	
								boolean aIsLinearFragTobeExported = false;

								if((itsGPQCExportData.getIsLinearCheck()&& ((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(k)).getCRIsLinear() == 1)||(itsGPQCExportData.getIsCGCheck() && ((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(k)).getCRIsLinear() != 1))
								{
									aIsLinearFragTobeExported = true;
								}
								if(aIsLinearFragTobeExported)
								{

									aFragName = ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(k)).getFragmentName().trim();

									aCount = aCount + 1;
									aFragFilePath = itsDirectoryPath + itsSelectedProfileNo+"_"+aProfilePepID+"_"+aLocalPepGalmetiaId+"_G"+aCount+".jpeg";
									aFragType = 4;
									aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aFragName,aFragType,null,itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(),null,false,true,k,itsSitesOfGlycosylations,itsStructureInfoDetail,aFragmentInfoDetail,i,itsIsCartoonView);
									aFragDrawDlgPanel = aGlycoPeptideCanvas;
									aFragDrawDlgPanel.setLocation( 0, 0);
									getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);
								}
							}

						}
					}
					if(isPeptideFragment_ImagesToExport || itsGPQCExportData.getIsPepCheck()){
						Map aNTerminalMap = aAllTypeFragment.getNTermPeptideFragInfo();
						// N-terminal and C-terminal peptide fragment images share one counter, so
						// C-terminal numbers continue after the N-terminal ones.
						aCount = 0;
						aFragType = 0;
						Iterator aNTerminalIterator = aNTerminalMap.keySet().iterator();
						while (aNTerminalIterator.hasNext()) {
							aCount ++;
							aFragFilePath = itsDirectoryPath + aPepGalmetiaIDsImagePath +"_"+aCount+".jpeg";
							NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)aNTerminalMap.get((String)aNTerminalIterator.next())	;
							aFragType = 1;
							aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aNTerminalFragmentInfo.getFragmentName(),aFragType,null,itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(),null,true,false,-1,itsSitesOfGlycosylations,itsStructureInfoDetail, null,1,itsIsCartoonView);
							aFragDrawDlgPanel = aGlycoPeptideCanvas;
							aFragDrawDlgPanel.setLocation( 0, 0);
							getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);
						}
						Map aCTerminalMap = aAllTypeFragment.getCTermPeptideFragInfo();
						Iterator aCTerminalIterator = aCTerminalMap.keySet().iterator();
						while (aCTerminalIterator.hasNext())
						{
							aCount++;
							aFragFilePath = itsDirectoryPath + aPepGalmetiaIDsImagePath +"_"+aCount+".jpeg";	
							CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)aCTerminalMap.get((String)aCTerminalIterator.next());
							aFragType = 2;
							aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aCTerminalFragmentInfo.getFragmentName(),aFragType,null,itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(),null,true,false,-1,itsSitesOfGlycosylations,itsStructureInfoDetail, null,1,itsIsCartoonView);
							aFragDrawDlgPanel = aGlycoPeptideCanvas;
							aFragDrawDlgPanel.setLocation( 0, 0);
							getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);
						}
					}
					aCount = 0;
					aFragType = 0;
					if(itsGPQCExportData.getIsGPCheck())
					{
						Vector aGlycopeptideFragVector = aAllTypeFragment.getGlycoPeptideFragInfo();
						for (int i = 0; i < aGlycopeptideFragVector.size(); i++) 
						{
							aCount = 0;
							if(aProfileGalmetiaID1!=-1 && i==0)
							{
								aLocalPepGalmetiaId=aProfileGalmetiaID1;
								aPepGalmetiaIDsFragImagePath =aPepGalmetiaIDsFragImagePath+"_"+aProfileGalmetiaID1;
							}
							if(aProfileGalmetiaID2!=-1 && i==1)
							{
								aLocalPepGalmetiaId=aProfileGalmetiaID2;
								aPepGalmetiaIDsFragImagePath =aPepGalmetiaIDsFragImagePath+"_"+aProfileGalmetiaID2;
							}
							Map aMap = (Map)aGlycopeptideFragVector.get(i);
							Vector aGlycosidicGlyPepFragVector = (Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
							Vector aCrossRingGlyPepFragVector = (Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
							// Glycopeptide fragment vector index i is paired with fragment detail
							// index i, so both lists must have the same galmetia order.
							FragmentInfoDetail aFragmentInfoDetail = aFragmentInfoDetailArray[i];
							for (int k = 0; k < aGlycosidicGlyPepFragVector.size(); k++)
							{

								aFragName = ((Vector)aGlycosidicGlyPepFragVector.elementAt(k)).get(1).toString();
								aCount = aCount + 1;
								aFragFilePath = itsDirectoryPath + itsSelectedProfileNo+"_"+aProfilePepID+"_"+aLocalPepGalmetiaId+"_GP"+aCount+".jpeg";
								aFragType = 1;
								aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aFragName,aFragType,null, itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(),null,false,false,-1,itsSitesOfGlycosylations,itsStructureInfoDetail, aFragmentInfoDetail,i, itsIsCartoonView);
								aFragDrawDlgPanel = aGlycoPeptideCanvas;
								aFragDrawDlgPanel.setLocation( 0, 0);
								getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);
							}
							for (int k = 0; k < aCrossRingGlyPepFragVector.size(); k++)
							{
								aFragName = ((Vector)aCrossRingGlyPepFragVector.elementAt(k)).get(1).toString();

								aCount = aCount + 1;
								aFragFilePath = itsDirectoryPath + itsSelectedProfileNo+"_"+aProfilePepID+"_"+aLocalPepGalmetiaId+"_GP"+aCount+".jpeg";
								aFragType = 2;
								aGlycoPeptideCanvas = new GlycoPeptideCanvas(itsTopFrame,aFragName,aFragType,null,itsPeptideSequence,itsTopFrame.getGalmetiaDrawingAttributes(),null,false,false,-1,itsSitesOfGlycosylations,itsStructureInfoDetail, aFragmentInfoDetail,i, itsIsCartoonView);
								aFragDrawDlgPanel = aGlycoPeptideCanvas;
								aFragDrawDlgPanel.setLocation( 0, 0);
								getFragDrawPanel(aFragDrawDlgPanel,aFragFilePath);
							}

						}
					}
					aAllTypeFragment=null;

				}
			}
		}

		/**
		 * Creates and export the images
		 * @param theFragDrawDlgPanel Panel on which the structure is drawn
		 * @param theFilePath File path of the Image
		 */
		private void getFragDrawPanel(JPanel theFragDrawDlgPanel,String theFilePath)
		{
			int aFragImageheight = 0;
			int aFragImagewidth = 0 ;
			try{
				// Same two-pass rendering as galmetia images: draw at 800x600 to measure, then
				// rewrite the file at the drawn extent plus 150 by 75 pixels.
				aFragImageheight = 600;
				aFragImagewidth = 800;
				theFragDrawDlgPanel.setSize(aFragImagewidth, aFragImageheight);
				ScreenImage.createImage(theFragDrawDlgPanel, theFilePath, aFragImagewidth, aFragImageheight);
				if(theFragDrawDlgPanel instanceof GlycoPeptideCanvas)
				{
					aFragImagewidth = ((GlycoPeptideCanvas)theFragDrawDlgPanel).getMaxX() + 150 ;  
					aFragImageheight = ((GlycoPeptideCanvas)theFragDrawDlgPanel).getMaxY() + 75;
				}else
				{
					aFragImagewidth = ((MultipleGalmetiaPeptideCanvas)theFragDrawDlgPanel).getMaxX() + 150 ;  
					aFragImageheight = ((MultipleGalmetiaPeptideCanvas)theFragDrawDlgPanel).getMaxY() + 75;

				}					
				ScreenImage.createImage(theFragDrawDlgPanel, theFilePath, aFragImagewidth, aFragImageheight);

				// Removes the temporary image left in the output folder after each export.
				File aFileToBeDel=new File(itsTopFrame.getOutputFolder()+"TempImg.jpeg");
				if(aFileToBeDel.exists())
				{
					aFileToBeDel.delete();
				}
				itsDownLoadPrgDlg.increasePRogressBarValue();

				if(!itsDownLoadPrgDlg.isVisible())
				{
					itsThreadStatus = 1;
				}	
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * gets the ID no. of the selected Profile
	 * @return id no of the selected Profile 
	 */
	public int getSelectedProfileNo() {
		return itsSelectedProfileNo;
	}
	/**
	 * sets the ID no. of the selected Profile
	 * @param theSelectedProfileNo
	 */
	public void setSelectedProfileNo(int theSelectedProfileNo) {
		this.itsSelectedProfileNo = theSelectedProfileNo;
	}

	/**
	 * gets the scan name of the images for the HTP
	 */
	public String getScanName() {
		return itsScanName;
	}

	/**
	 * sets the scanname
	 * @param theScanName
	 */
	public void setScanName(String theScanName) {
		this.itsScanName = theScanName;
	}

	/**
	 *gets the size of the images which is to be exported for HTP
	 * @return image Size
	 */
	public int getGalmetiaImageSize() {
		return itsGalmetiaImageSize;
	}

	/**
	 * sets the size of the image which is to be exported for the HTP
	 * @param theGalmetiaImageSize size of the images
	 */
	public void setGalmetiaImageSize(int theGalmetiaImageSize) {
		itsGalmetiaImageSize = theGalmetiaImageSize;
	}



	/**
	 * gets the selected peptide id map
	 * @return selected peptide id map
	 */

	public Map getSelPepIDMap() {
		return itsSelPepIDMap;
	}
	/**
	 * sets the selected peptide id map
	 * @param theSelPepIDMap
	 */
	public void setSelPepIDMap(Map theSelPepIDMap) {
		this.itsSelPepIDMap = theSelPepIDMap;
	}

	/**
	 * gets the peptide and glycans list which is to be performed the export
	 * @return PepGlycansList list of peptide and glycans
	 */
	public List getPepGlycansList() {
		return itsPepGlycansList;
	}

	/**
	 * Sets the peptide and glycans list which is to be performed the export
	 * @param thePepGlycansList
	 */
	public void setPepGlycansList(List thePepGlycansList) {
		this.itsPepGlycansList = thePepGlycansList;
	}
	/**
	 * gets hw much total fragments are selected fro the export on the QC
	 * @return total no of fragment selected
	 */
	public int getTotalSelectedFragCount() {
		return itsTotalSelectedFragCount;
	}
	/**
	 * sets how much total fragments are selected fro the export on the QC
	 * @param theTotalSelectedFragCount
	 */
	public void setTotalSelectedFragCount(int theTotalSelectedFragCount) {
		this.itsTotalSelectedFragCount = theTotalSelectedFragCount;
	}
	/**
	 * sets the true if requires to generate the GPQC basic report for the comnined glycans 
	 * @param theIsGPQAHTPSearch
	 */
	public void setIsGPQACombinedGenerateReport(boolean theIsGPQAHTPSearch) {
		this.itsIsGPQAGenerateReport = theIsGPQAHTPSearch;
	}
}

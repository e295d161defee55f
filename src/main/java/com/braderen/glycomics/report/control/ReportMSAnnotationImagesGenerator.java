/*
 * Writes report images of the active glycan structure and its selected annotated fragments as JPEG
 * files into a directory, showing progress in a DownLoadPrgDlg. exportGlycans runs
 * AnnotationImageGenerator on a background thread. That generator starts a single
 * AnnotationImageExportThread, which renders the whole structure and then queues one
 * AnnotationFragExportThread per selected fragment that has no image file yet. exportGlycoPetide
 * follows the same pattern, with AnnotationGlyPepImageGenerator rendering one glycopeptide image.
 * Both public methods block their caller by polling itsThreadStatus every 300 ms, then return
 * itsImageFragNameMap, which the workers fill. The status and the two running-thread counters are
 * volatile fields of the outer instance, shared by every worker.
 */
package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.MSAnnotationGlycoPeptideCanvas;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
* <p>This class is used to generate images that are stored in report</p>
*/
public class ReportMSAnnotationImagesGenerator
{
  /**
   * Joined directly to file names with no separator added, so it must already end with one.
   */
  private String itsDirectoryPath;
	private TopFrame itsTopFrame;
	/**
	 * Maps fragment name to an Integer fragment index; its key order also fixes each fragment's
	 * position number during export.
	 */
	private Map itsDrawGalmetiaDlgMap;
	/**
	 * 0 while running, 1 once a worker finds the progress dialog hidden after a render, and 2 when
	 * a generator finishes while still at 0.
	 */
	volatile int itsThreadStatus = 0;
	/**
	 * Filled by workers with fragment name to position; replaced by a new LinkedHashMap at each
	 * export, so the order of insertion is kept.
	 */
	private Map itsImageFragNameMap; 
	private String itsReducingTerminal;
	/**
	 * Maps fragment name to an Integer show-fragment type; a name missing here is not exported at
	 * all.
	 */
	private Map itsSelFragShowFragMap;	
	
	/**
	 * These three fields are set only when the galmetia manager reports a glycopeptide search;
	 * otherwise canvases are built without a peptide.
	 */
	private String itsGlycoPepSeq = "";
	private int itsSiteOfGlycosylation = -1;
	private boolean itsIsGlycoPepSearch = false;
	/**
	 * Creates an instance of ReportMSAnnotationImagesGenerator
	 */
  public ReportMSAnnotationImagesGenerator(
  																					String theDirPath, 
  																					TopFrame theTopFrame, 
  																					Map theDrawGalmetiaDlgMap,
  																					Map theSelFragShowFragMap)
  {  	
  	itsDirectoryPath = theDirPath;
  	itsTopFrame = theTopFrame;  	
  	itsDrawGalmetiaDlgMap = theDrawGalmetiaDlgMap;
  	// The reducing terminal and the glycopeptide settings are read once here, so later changes in
  	// the manager do not affect this instance.
  	GalmetiaManager aGalmetiaManager =  itsTopFrame.getGalmetiaManager();
  	itsReducingTerminal = aGalmetiaManager.getSelectedReducing_UI();
  	if (aGalmetiaManager.isGlycoPepSearch())
  	{
  		itsIsGlycoPepSearch = true;
  		itsGlycoPepSeq = aGalmetiaManager.getPeptideSequence();
  		itsSiteOfGlycosylation = aGalmetiaManager.getPeptideParameter().getSiteOfGlycosylation();
  	}
  	itsSelFragShowFragMap = theSelFragShowFragMap;
  }
	
  /**
   * Lets other code read the status values described at itsThreadStatus.
   */
  public int getThreadStatus()
  {
  	return itsThreadStatus;
  }
  /**
	 * This method gets the Files to be exported, and calls thread which is used generate the images
	 */
	public Map exportGlycans()
	{
		DownLoadPrgDlg aPrDl = new DownLoadPrgDlg(itsTopFrame,"Export");		
		int size = itsDrawGalmetiaDlgMap.size();
		itsImageFragNameMap  = new LinkedHashMap();
		String aGalmetiaId = itsTopFrame.getGalmetiaID();

		// Two progress steps per map entry, so 5 fragments give a maximum of 10; the whole render
		// and each selected fragment add one step each.
		aPrDl.setProgressBarMaxValue(size*2);
		// Reset before the worker starts, so a 1 or 2 left by an earlier export cannot end the
		// wait below at once.
		itsThreadStatus = 0;
		AnnotationImageGenerator itsAnnotationImageGenerator = new AnnotationImageGenerator(aPrDl);
		Thread aThread = new Thread(itsAnnotationImageGenerator);
		aThread.start();
		aPrDl.showDlg();
		
		if (aPrDl.isVisible())
		{
			aPrDl.setModal(true);
		}
		// Polls every 300 ms and leaves on 2, when the generator has finished, or on 1, when the
		// dialog was hidden after the whole render.
		while(itsThreadStatus !=2)
		{
			try {
				Thread.sleep(300);
				if (itsThreadStatus == 1)
				{
					break;
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
		
		// After an early exit on status 1, fragment threads may still be running and adding
		// entries to this map.
		return itsImageFragNameMap;
	}
	
	/**
	 * Holds threads that are not yet started; the generator starts them in order and removes each
	 * one from the Vector.
	 */
	class AnnotationGThreadScheduler
	{
		Vector itsThreadVector;
		/**
     * Creates an instance of AnnotationGThreadScheduler
		 */
		public AnnotationGThreadScheduler()
		{
			super();
			itsThreadVector = new Vector();
		}
		
		public void addThread(Thread theThread)
		{
			itsThreadVector.add(theThread);
		}
		
		public Vector getThreadVector()
		{
			return itsThreadVector; 
		}
	}
	
  /**
   * Renders the whole galmetia image, then queues and throttles one thread per new selected
   * fragment. It raises itsRunningThread for its whole run, and the generator's loop waits on that
   * count.
   */
  class AnnotationImageExportThread implements Runnable
	{
  	DownLoadPrgDlg itsDownLoadPrgDlg;
    String aGalmetiaID = null;
		public AnnotationImageExportThread()
		{
			super();
		}
		
		public AnnotationImageExportThread(String aStr, DownLoadPrgDlg theDownLoadPrgDlg)
		{
			super();
			aGalmetiaID = aStr;
			itsDownLoadPrgDlg = theDownLoadPrgDlg;
		}
		
		public void run()
		{
			
			// Raised at the start, so the generator's loop neither starts another export nor ends
			// while this one is still working.
			itsRunningThread++;
    	int h = 0;
      int w = 0;
    	String aFilePath = itsDirectoryPath+aGalmetiaID+".jpeg";
			
    	FragmentInfoDetail aFragmentInfoDetail = null;
		  StructureInfoDetail  aStructureInfoDetail = new StructureInfoDetail();
		  Galmetia aGalmetiaObj = null;
		  try
		  {		
			  // Replaces the empty default with the structure info of the active frame; if this
			  // throws, the whole render is skipped but fragment export still runs.
			  aStructureInfoDetail = itsTopFrame.getGalmetiaManager().getGalmetiaStructureInfo(TopFrame.ACTIVE_FRAME.getKey());
			  aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);
			  GalmetiaCanvas aGalmetiaCanvasObj1 = null;
			  // The canvas receives the peptide sequence and glycosylation site only for a
			  // glycopeptide search.
			  if (itsIsGlycoPepSearch == false)
			  {
			  	aGalmetiaCanvasObj1 = new GalmetiaCanvas(-1,aFragmentInfoDetail,aStructureInfoDetail,itsTopFrame.getGalmetiaDrawingAttributes(),0,0, itsTopFrame, itsReducingTerminal);
			  }
			  else
			  {
			  	aGalmetiaCanvasObj1 = new GalmetiaCanvas(-1,aFragmentInfoDetail,aStructureInfoDetail,itsTopFrame.getGalmetiaDrawingAttributes(),0,0, itsTopFrame, itsReducingTerminal, itsGlycoPepSeq, itsSiteOfGlycosylation);
			  }
			  aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
			  aGalmetiaCanvasObj1.setDispScale(itsTopFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);
			  JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj1;
			  aFragDrawDlgPanel.setLocation(0,0);
			  
			  try
			  {
			    // The first render at a fixed 800x600 comes before reading getMaxX and getMaxY.
			    // The second render overwrites the same file cropped to the drawing plus margins,
			    // e.g. maxX 420 and maxY 310 give 570x385.
			    h=600;
			    w=800;			  
				  aFragDrawDlgPanel.setSize(w, h);
					ScreenImage.createImage(aFragDrawDlgPanel,aFilePath,w,h);
					w = aGalmetiaCanvasObj1.getMaxX()+150;
				  h = aGalmetiaCanvasObj1.getMaxY()+75;
					ScreenImage.createImage(aFragDrawDlgPanel,aFilePath,w,h);
					itsDownLoadPrgDlg.increasePRogressBarValue();
					System.gc();
					
					// Setting status 1 lets the blocked public method return, but this thread
					// still goes on to export the fragments.
					if (!itsDownLoadPrgDlg.isVisible())
					{
					  itsThreadStatus = 1;
					}
			  }
			  catch (Exception ex) 
			  {
				  ex.printStackTrace();
			  }
			}
			catch (Exception ex) 
		  {
			  ex.printStackTrace();
		  }
			
			// Fragment threads are only created and queued in this loop; they are started later by
			// the throttle loop.
			ThreadGroup aThGrp = new ThreadGroup("FragmentThread");			
      AnnotationFraAnnotationGThreadScheduler aAnnotationFragThreadScheduler = new AnnotationFraAnnotationGThreadScheduler();
      boolean aIsFragNew = false;
      
      Iterator aIterator = itsDrawGalmetiaDlgMap.keySet().iterator();
      String aFragName = null;
      // Counts every key, including skipped ones, so positions match map order: with keys A (not
      // selected) then B, B gets position 1.
      int i = 0;
    	MSAnnotationPanel aMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();
			while(aIterator.hasNext())
			{			
				aFragName = (String)aIterator.next();
				// An unselected fragment adds no progress step.
				if (itsSelFragShowFragMap.get(aFragName) == null)
				{
					i = i+1;
					continue;
				}
				
				// This path is used only for the existence check below; the fragment thread builds
				// its own file name from the position.
				aFilePath = itsDirectoryPath + aGalmetiaID +"_"+ aFragName + ".jpeg";
				int aShowFragType = ((Integer)itsSelFragShowFragMap.get(aFragName)).intValue();
				
				DrawGalmetiaDlg aDrawGalmetiaDlg = null;
			  // The dialog is built from the panel's current fragment and structure details, the
			  // map's index and the selected show type; the fragment thread renders this dialog's
			  // canvas.
			  if (itsDrawGalmetiaDlgMap.get(aFragName) != null)
			  {
			  	aDrawGalmetiaDlg = new DrawGalmetiaDlg(aFragName,aMSAnnotationPanel.getFragmentInfoDetail(),aMSAnnotationPanel.getStructureInfoDetail(),
			  																			((Integer)itsDrawGalmetiaDlgMap.get(aFragName)).intValue(),
  																						itsTopFrame.getGalmetiaDrawingAttributes(),
  																						aShowFragType,
  																						aMSAnnotationPanel,
  																						"");	
			  }		  
				
				// Only fragments without an existing image file get an export thread
			  if (!(new File(aFilePath)).exists() && aDrawGalmetiaDlg != null)
			  {
			  	aIsFragNew = true;
			  	itsImageFragNameMap.put(aFragName, new Integer(i));
			  	// Fragment threads reuse the h and w left by the whole-galmetia render, so they
			  	// share its cropped size. If that render threw early, both are still 0.
			  	AnnotationFragExportThread fragExportTask = new AnnotationFragExportThread(aDrawGalmetiaDlg.getGalmetiaPanelObj().getGalmetiaCanvasObj(),itsDownLoadPrgDlg, h, w, aGalmetiaID, i);
			  	Thread aThread = new Thread(aThGrp, fragExportTask, aGalmetiaID);
			  	aAnnotationFragThreadScheduler.addThread(aThread);
			  }
			  else
			  {
			  	// A fragment whose file already exists, or one that got no dialog, counts as a
			  	// finished progress step.
			  	itsDownLoadPrgDlg.increasePRogressBarValue();	
			  }		  
			  i = i+1;
			}
			
			//Executing Threads
			if (aIsFragNew)
			{
				Vector aThrdVector = aAnnotationFragThreadScheduler.getThreadVector();
				int aTotalThread = aThrdVector.size();
				int k = 0;
				try
				{
					// Starts the head of the queue only while fewer than 60 fragment threads are
					// counted as running, sleeping 350 ms after each start. The loop ends when the
					// queue is empty and the count is back to 0.
					loop: while (true)
					{
						if (itsRunningFragThread < 60)
						{
							if (aThrdVector.size() > 0)
							{
								Thread aTh = (Thread) aThrdVector.get(k);
								aTotalThread = aTotalThread - 1;
								aTh.start();
								Thread.sleep(350);
								aThrdVector.remove(k);
							}//end if					
						}
						else
						{
							Thread.sleep(200);
						}
						if (itsRunningFragThread == 0 && (aThrdVector.size() == 0))
						{
							break loop;
						}
					}
				}//outer try
				catch (Exception ex) 
			  {
				  ex.printStackTrace();
			  }
			}
      // Lowered only after every fragment thread has finished, so the generator also waits for all
      // fragment work.
      itsRunningThread--;
		}		
	}	

  /**
   * Counts running AnnotationImageExportThread instances; the generator's start limit and exit
   * test both read it.
   */
  volatile int itsRunningThread = 0;
  	
  /**
   * Top-level worker for exportGlycans. It starts the single whole-galmetia export thread, waits for
   * it, then marks the dialog complete.
   */
  class AnnotationImageGenerator implements Runnable
	{
    DownLoadPrgDlg itsDownLoadPrgDlg;
			
		/**
		 * Creates an instance of AnnotationImageGenerator
		 * @param theDownLoadPrgDlg
		 */
  	public AnnotationImageGenerator(DownLoadPrgDlg theDownLoadPrgDlg)
		{						
  		super();			
  		itsDownLoadPrgDlg = theDownLoadPrgDlg;
  		itsDownLoadPrgDlg.setModal(true);
		}
  	/**
  	 * Creates an instance of AnnotationImageGenerator
  	 */
  	public AnnotationImageGenerator()
		{
  		super();
		}
		
		public void run()
		{		
			try
			{			
				// A 200 ms pause before any rendering begins.
				Thread.sleep(200);				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}	
			int aCount = 0;
		  ThreadGroup aThGrp = new ThreadGroup("ExportThread");
			
			AnnotationGThreadScheduler aAnnotationGThreadScheduler = new AnnotationGThreadScheduler();
			String aGalmetiaID = itsTopFrame.getGalmetiaID();
			AnnotationImageExportThread exportTask = new AnnotationImageExportThread(aGalmetiaID,itsDownLoadPrgDlg);
			Thread aThread = new Thread(aThGrp, exportTask, aGalmetiaID);
			aAnnotationGThreadScheduler.addThread(aThread);
			
			Vector aThrdVector = aAnnotationGThreadScheduler.getThreadVector();
			int aTotalThread = aThrdVector.size();
			int k = 0;
			try
			{
				loop: while (true)
				{
					// A limit of 1 means only one whole export runs at a time; with one queued
					// thread, the loop starts it and then waits for the count to fall to 0.
					if (itsRunningThread < 1)
					{
						if (aThrdVector.size() > 0)
						{
							Thread aTh = (Thread) aThrdVector.get(k);
							aTotalThread = aTotalThread - 1;
							aTh.start();
							Thread.sleep(350);
							aThrdVector.remove(k);
						}//end if					
					}
					else
					{
						Thread.sleep(200);
					}
					// Once the thread is removed the queue is empty, so this exit depends only on
					// itsRunningThread, which the started thread must raise during the 350 ms
					// sleep.
					if (itsRunningThread == 0 && (aThrdVector.size() == 0))
					{
						break loop;
					}
				}
			}//outer try
			catch (Exception ex) 
		  {
			  ex.printStackTrace();
		  }
			
			// Setting the value past the maximum shows the bar as full, whatever number of steps
			// actually arrived.
			itsDownLoadPrgDlg.setProgressBarValue(itsDownLoadPrgDlg.getProgressBarMaxValue()+1);
			itsDownLoadPrgDlg.setMessage("Completed");
			itsDownLoadPrgDlg.setButtonTitle("Close");
			// Only 0 becomes 2; a status of 1 set by a worker is left as it is.
			if (itsThreadStatus == 0)
			{
				itsThreadStatus = 2;
			}
			// When the dialog's checkbox is selected, the dialog closes itself on completion.
			if (itsDownLoadPrgDlg.getIsCheckBoxSelected())
			{
				itsDownLoadPrgDlg.dispose();
			}
		}		
	}
	
  /**
   * Renders one fragment canvas to "<galmetia id>_<position+1>.jpeg" at the given size, unless that
   * file already exists.
   */
  class AnnotationFragExportThread implements Runnable
	{
  	DownLoadPrgDlg itsDownLoadPrgDlg;
  	int h = 0;
    int w = 0;
    String aGalmetiaID = null;
    int itsFileCount = -1;
    GalmetiaCanvas itsGalmetiaCanvas;
    
		public AnnotationFragExportThread()
		{
			super();
		}
		
		public AnnotationFragExportThread(GalmetiaCanvas theGalmetiaCanvas, DownLoadPrgDlg theDownLoadPrgDlg, int theHeight, int theWidth, String theGalmetiaID, int theFileCount)
		{
			super();
			itsGalmetiaCanvas = theGalmetiaCanvas;
			itsDownLoadPrgDlg = theDownLoadPrgDlg;
			h = theHeight;
			w = theWidth;
			aGalmetiaID = theGalmetiaID;
			itsFileCount = theFileCount;
		}
		
		public void run()
		{
			String aFilePath = null;
      // Updated inside a lock on the outer instance because up to 60 threads change it; volatile
      // alone does not make ++ atomic.
      synchronized (ReportMSAnnotationImagesGenerator.this) { itsRunningFragThread++; }
			aFilePath = itsDirectoryPath+ aGalmetiaID+ "_" + (itsFileCount + 1) + ".jpeg";
      // An existing file only advances the progress bar and is never rendered again.
      if ((new File(aFilePath)).exists())
			{					
				itsDownLoadPrgDlg.increasePRogressBarValue();					
			}
			else
			{
				try
				{
          GalmetiaCanvas aGalmetiaCanvasObj = itsGalmetiaCanvas;         
        	JPanel aFragDlgPanel = new JPanel();          
          aFragDlgPanel = aGalmetiaCanvasObj;
          aFragDlgPanel.setLocation(0,0);
          aFragDlgPanel.setSize(w, h);
          ScreenImage.createImage(aFragDlgPanel,aFilePath,w,h);
          itsDownLoadPrgDlg.increasePRogressBarValue();
				}
		    catch (Exception ex) 
			  {
			  	ex.printStackTrace();
			  	// On any failure the same render is tried once more; a second failure is only
			  	// printed and adds no progress step.
			  	try
					{
		          GalmetiaCanvas aGalmetiaCanvasObj = itsGalmetiaCanvas;         
		        	JPanel aFragDlgPanel = new JPanel();          
		          aFragDlgPanel = aGalmetiaCanvasObj;
		          aFragDlgPanel.setLocation(0,0);
		          aFragDlgPanel.setSize(w, h);
		          ScreenImage.createImage(aFragDlgPanel,aFilePath,w,h);
		          itsDownLoadPrgDlg.increasePRogressBarValue();
					}
			    catch (Exception aEx) 
				  {
			    	aEx.printStackTrace();
				  }
			  }								
				System.gc();
			}
			System.gc();
			// Reached on every path, since both render attempts catch Exception, so the throttle
			// loop sees the count fall.
			synchronized (ReportMSAnnotationImagesGenerator.this) { itsRunningFragThread--; }
		}		
	}
	/**
	 * Counts running AnnotationFragExportThread instances for the throttle loop in
	 * AnnotationImageExportThread.
	 */
	volatile int itsRunningFragThread= 0;
  /**
   * Plays the same role as AnnotationGThreadScheduler, but for fragment threads.
   */
  class AnnotationFraAnnotationGThreadScheduler
	{
		Vector itsFragThreadVector;
		
		public AnnotationFraAnnotationGThreadScheduler()
		{
			super();
			itsFragThreadVector = new Vector();
		}
		
		public void addThread(Thread theThread)
		{
			itsFragThreadVector.add(theThread);
		}
		
		public Vector getThreadVector()
		{
			return itsFragThreadVector; 
		}
	}
  
  /**
	 * This method gets the Files to be exported, and calls thread which is used generate the images
	 */
	public Map exportGlycoPetide(
																	String theFragmentName, 
																	int[] theSitesOfGlycosylations, 
																	String thePeptideSequence,
																	int theFragType)
	{
		DownLoadPrgDlg aPrDl = new DownLoadPrgDlg(itsTopFrame,"Export");		
		int size = 1;
		itsImageFragNameMap  = new LinkedHashMap();

		// A maximum of 2 for a single image; createImage adds up to four steps, and run then sets
		// the bar past the maximum.
		aPrDl.setProgressBarMaxValue(size*2);
		itsThreadStatus = 0;
		AnnotationGlyPepImageGenerator itsAnnotationImageGenerator = 
			new AnnotationGlyPepImageGenerator(
																					aPrDl,
																					theFragmentName, 
																					theSitesOfGlycosylations, 
																					thePeptideSequence,
																					theFragType);
		Thread aThread = new Thread(itsAnnotationImageGenerator);
		aThread.start();
		aPrDl.showDlg();
		
		if (aPrDl.isVisible())
		{
			aPrDl.setModal(true);
		}
		while(itsThreadStatus !=2)
		{
			try {
				Thread.sleep(300);
				if (itsThreadStatus == 1)
				{
					break;
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
		
		return itsImageFragNameMap;
	}
	
	class AnnotationGlyPepImageGenerator implements Runnable
	{
    DownLoadPrgDlg itsDownLoadPrgDlg;
    String itsFragmentName;
    int[] itsSitesOfGlycosylations;
    String itsPeptideSequence;
    int itsFragType;
		/**
		 * Creates an instance of AnnotationGlyPepImageGenerator
		 * @param theDownLoadPrgDlg
		 */
  	public AnnotationGlyPepImageGenerator(
  			DownLoadPrgDlg theDownLoadPrgDlg, 
  			String theFragmentName, 
  			int[] theSitesOfGlycosylations, 
				String thePeptideSequence,
				int theFragType)
		{						
  		super();			
  		itsDownLoadPrgDlg = theDownLoadPrgDlg;
  		itsDownLoadPrgDlg.setModal(true);
  		itsFragmentName = theFragmentName;
  		itsSitesOfGlycosylations = theSitesOfGlycosylations;
  		itsPeptideSequence = thePeptideSequence;
  		itsFragType = theFragType;
		}
  	/**
  	 * Creates an instance of AnnotationGlyPepImageGenerator
  	 */
  	public AnnotationGlyPepImageGenerator()
		{
  		super();
		}
		
		public void run()
		{		
			try
			{
				// A null or blank name skips rendering, yet the run still completes and sets
				// status 2, so the caller gets an empty map.
				if (itsFragmentName != null && !"".equals(itsFragmentName.trim()))
				{
					createImage();
				}
				Thread.sleep(100);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		  
			itsDownLoadPrgDlg.setProgressBarValue(itsDownLoadPrgDlg.getProgressBarMaxValue()+1);
			itsDownLoadPrgDlg.setMessage("Completed");
			itsDownLoadPrgDlg.setButtonTitle("Close");
			if (itsThreadStatus == 0)
			{
				itsThreadStatus = 2;
			}
			if (itsDownLoadPrgDlg.getIsCheckBoxSelected())
			{
				itsDownLoadPrgDlg.dispose();
			}
		}
	  /**
	   * Chooses canvas flags from the fragment name. Checks later in the sequence override earlier
	   * ones: "(Pep)" gives peptide only and type 1, "(<id>)" gives galmetia only, and "(<id>/"
	   * gives both with the type taken from the panel. A name matching none keeps both flags true
	   * and type -1.
	   */
	  public void createImage()
	  {
	  	String aGalmetiaID = itsTopFrame.getGalmetiaID();

	    int h = 0;
	    int w = 0;
	  	// Always written as "<dir><id>_1.jpeg", and each render overwrites that file.
	  	String aFilePath = itsDirectoryPath + aGalmetiaID+ "_" + "1.jpeg";
	  	try
		  {
	  		boolean isForGalmetiaOnly = true;
		  	boolean isForPepOnlyOnly = true;
	    	int aFragType = -1;
	    	int aSelectedFragNo = -1;	
	    	
	    	if (itsFragmentName.indexOf("(Pep)") != -1)
	    	{
	    		isForPepOnlyOnly = true;	    	
	    		isForGalmetiaOnly = false;
	    		aFragType = 1;
	    	}
	    	if (itsFragmentName.indexOf("("+aGalmetiaID+")") != -1)
	    	{
	    		isForPepOnlyOnly = false;
	    		isForGalmetiaOnly = true;
	    		aFragType = itsFragType;	    		
	    		// If the name is not a key of that map, unboxing the null result throws; the outer
	    		// catch prints it and no image is written.
	    		aSelectedFragNo = ((Integer)(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getDrawGalmetiaDlgMap().get(itsFragmentName))).intValue();
	    	}
	    	if (itsFragmentName.indexOf("("+aGalmetiaID+"/") != -1)
	    	{
	    		isForPepOnlyOnly = false;
	    		isForGalmetiaOnly = false;
	    		aFragType = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getGlycoPeptideFragmentType(itsFragmentName);	    		
	    	}	    	
        MSAnnotationGlycoPeptideCanvas aMSAGlycoPeptideCanvas = new MSAnnotationGlycoPeptideCanvas(
  																															itsFragmentName, 
  																															aFragType,
  																															TopFrame.ACTIVE_FRAME.getMSAnnotationPanel(), 
  																															itsPeptideSequence, 
  																															itsTopFrame.getGalmetiaDrawingAttributes(), 
  																															null,
  																															isForPepOnlyOnly,
  																															isForGalmetiaOnly,
  																															aSelectedFragNo,
  																															itsSitesOfGlycosylations,
  																															false);
        
  	  JPanel aFragDrawDlgPanel = aMSAGlycoPeptideCanvas;
        aFragDrawDlgPanel.setLocation(0,0);
        try
	      {
        	itsDownLoadPrgDlg.increasePRogressBarValue();
          h = 600;
          w = 800;
          aFragDrawDlgPanel.setSize(w, h);
          ScreenImage.createImage(aFragDrawDlgPanel,aFilePath,w,h);
          itsDownLoadPrgDlg.increasePRogressBarValue();
          // Crops to the drawing's extent plus margins, e.g. maxX 500 and maxY 200 give 650x275,
          // overwriting the 800x600 render.
          w = aMSAGlycoPeptideCanvas.getMaxX()+150;
          h = aMSAGlycoPeptideCanvas.getMaxY()+75;
          ScreenImage.createImage(aFragDrawDlgPanel,aFilePath,w,h);	              
          
          // Position 0 is recorded only after both renders have succeeded.
          itsImageFragNameMap.put(itsFragmentName,new Integer(0));

          // Deletes TempImg.jpeg from the output folder if it exists.
          File aFileToBeDel = new File(itsTopFrame.getOutputFolder() + "TempImg.jpeg");
          if (aFileToBeDel.exists())
          {
          	aFileToBeDel.delete();
          }
          itsDownLoadPrgDlg.increasePRogressBarValue();
          itsDownLoadPrgDlg.increasePRogressBarValue();

          // As in the whole-structure export, a hidden dialog sets status 1 so the blocked caller
          // returns.
          if (!itsDownLoadPrgDlg.isVisible())
          {
            itsThreadStatus = 1;
          }
	      }
	      catch (Exception ex) 
		    {
			    ex.printStackTrace();
		    }
		  }
		  catch (Exception ex) 
		  {
			  ex.printStackTrace();
		  }
	  }
	}
}

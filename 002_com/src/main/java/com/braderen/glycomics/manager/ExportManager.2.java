package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.PeptideCanvas;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.ExportDialog;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.report.control.ReportImagesGenerator;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ExportManager implements Runnable
{
	//JFrame DECLARED
	private JFrame itsPreviewFrame;

	//OBJECT DECLARED
	private TopFrame itsTopFrame;
	private GalmetiaDrawingManager itsGalmetiaDrawingManager;
	private GalmetiaModule itsGalmetiaModule;
	private Map itsSelGalmetiaMap, itsSelFragMap;

	private ExportDialog itsExportDialog;
	private ExportImageDialog itsExportImageDialog;

	private Map itsFragMap = null, itsPepFragMap = null;

	private String itsDirectoryPath; //HOLDS THE SELECTED DIRECTORY
	private JDialog itsPreviewDlg;

	//MAP OBJECT DECLARED FOR EXPORTING GLYCANS
	private Map itsSelGalmetiaRowMap;

	private int itsSelectedProfileNo;

	private String itsScanName;

	private List itsSearchResultItemIDList;

	//THIS METHOD GENERATES THE PREVIEW IMAGES OF THE SELECTED GLYCANS
	public void startPreview(DownLoadPrgDlg theDownLoadPrgDlg,GenerateReportParam theGenerateReportParam)
	{
		// Read once here so the generator gets one value for the whole preview run.
		int aSelectedProfileNo = getSelectedProfileNo();

		//CREATE A REPORT IMAGE GENERATOR INSTANCE AND INITIALIZE THE VALUES
		ReportImagesGenerator aReportImagesGenerator = new ReportImagesGenerator(itsDirectoryPath,itsTopFrame,this,true);

		//SET THE IMAGE SIZE FOR REPORT IMAGES
		aReportImagesGenerator.setGalmetiaImageSize(theGenerateReportParam.getImageSize());

		//SET CARTOON VIEW
		aReportImagesGenerator.setIsCartoonView(theGenerateReportParam.getIsCartoonView());

		//SET THE SELECTED GALMETIA MAP
		aReportImagesGenerator.setSelGalmetiaMap(itsSelGalmetiaMap);

		//SET THE FRAGMENTATION MAP
		aReportImagesGenerator.setFragMap(itsFragMap);

		//SET THE SCAN NAME
		aReportImagesGenerator.setScanName(itsScanName);

		aReportImagesGenerator.setSelectedProfileNo(aSelectedProfileNo);

		//IF THE GALMETIA STRUCTURE OPTION IS NOT MARKED, THEN THIS METHOD WILL NOT BE CALLED
		if(theGenerateReportParam.getGalmetiaStructure())
			aReportImagesGenerator.exportGlycans(false,theDownLoadPrgDlg);
	}

	//THIS METHOD GENERATES THE PEPTIDE FRAGMENT IMAGE
	public void generatePepFragImage(boolean theImageType, boolean theIsImageWithProfile)
	{
		//ITERATE THROUGH THE MAP
		Iterator aIt = itsPepFragMap.keySet().iterator();
		while(aIt.hasNext())
		{
			String aGalmetiaID = (String)aIt.next();
			// Every key of the peptide fragment map must also be a key of the selected galmetia map,
			// or the cast result is null and the call throws outside the try block, ending the
			// loop.
			StructureInfoDetail aStructureInfoDetail = ((ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID)).
					                                                   getStructureInfoDetail();
			FragmentInfoDetail aFragmentInfoDetail = ((ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID)).
					                                              getFragmentInfoDetail();

			PeptideCanvas aPeptideCanvas = new PeptideCanvas(aStructureInfoDetail,aFragmentInfoDetail,itsTopFrame,theImageType);
			aPeptideCanvas.repaint();
			JPanel aFragDrawDlgPanel = (JPanel)aPeptideCanvas;
			aFragDrawDlgPanel.setLocation(0,0);
			// A failure for one galmetia is printed and the loop moves on, so the other peptide
			// images are still written.
			try
			{
				//ASSIGN THE FILE PATH
				String aFilePath = itsDirectoryPath + aGalmetiaID +"_Pep" + ".jpeg";

				//WHEN THE IMAGE IS TAKEN WITH PROFILE THEN INCLUDE THE PROFILE NUMBER IN THE FILENAME
				if(theIsImageWithProfile)
					aFilePath = itsDirectoryPath + itsSelectedProfileNo + "_" + aGalmetiaID + "_Pep" + ".jpeg";

				//SET THE SIZE OF PANEL AND IMAGE
				int h = 600, w = 800;
				aFragDrawDlgPanel.setSize(w, h);

				//CREATE THE IMAGE IN .JPEG FORMAT FILE OF DEFAULT SIZE
				ScreenImage.createImage(aFragDrawDlgPanel, aFilePath,w,h);

				//NOTE::GET THE EXACT DIMENSIONS OF THE IMAGE AND RECREATE THE IMAGE WITH REQUIRED SIZE
				w = ((PeptideCanvas)aFragDrawDlgPanel).getMaxX();
				h = ((PeptideCanvas)aFragDrawDlgPanel).getMaxY();
				// Writes to the same path as the first pass, so the fixed-size image is replaced
				// by one cropped to the drawn extent.
				ScreenImage.createImage(aFragDrawDlgPanel, aFilePath,w,h);

				//DELETE THE TEMPORARY IMAGE FILE FROM STORAGE
				String aFileLocation = itsTopFrame.getOutputFolder()+"TempImg"+ ".jpeg";
				File aFileToBeDel = new File(aFileLocation);
				aFileToBeDel.delete();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	//THIS METHOD SETS THE SELECTED GALMETIA ROW MAP
	public void setSelGalmetiaRowMap(Map theSelGalmetiaRowMap)
	{
		itsSelGalmetiaRowMap = theSelGalmetiaRowMap;
	}

	//THIS METHOD SETS THE SEARCH RESULT ITEM ID LIST
	public void setSearchResultItemIDList(List theSearchResultItemIDList)
	{
		itsSearchResultItemIDList = theSearchResultItemIDList;
	}

	//THIS METHOD RETURNS OUTPUT FOLDER PATH
	public String getDirectoryPath()
	{
		return itsDirectoryPath;
	}

	//THIS METHOD IS USED TO SET THE OUTPUT FOLDER PATH
	public void setDirectoryPath(String theDirectoryPath)
	{
		itsDirectoryPath = theDirectoryPath;
	}

	//THIS METHOD IS USED TO DELETE EXISTING FILE FROM THE FOLDER WITH
	//EXTENSION .JPEG
	public void deleteExistingFiles()
	{
		File aFile = null;
		File aOutputFile = new File(itsDirectoryPath);
		if(aOutputFile.exists())
		{
			//GET THE LIST OF ALL FILES FROM DIRECTORY
			File[] aFileArray = aOutputFile.listFiles();
			// listFiles returns null when the path exists but is not a directory, which this loop
			// does not guard against.
			for(int i = 0; i < aFileArray.length; i++)
			{
				aFile = aFileArray[i];
				String aPath = aFile.getPath();
				// A dot at index 0 or no dot at all skips the file; the test is on the whole path,
				// so a dot in a folder name can make a file without an extension compared by the
				// text after that dot.
				if(aPath.lastIndexOf('.') > 0)
				{
					//COMPARE THE EXTENSION WITHOUT THE DOT
					if(aPath.substring(aPath. lastIndexOf('.') + 1,aPath .length()).equals("jpeg"))
					{
						aFile.delete();
					}
				}
			}
		}
	}

	/*THIS METHOD FREES MEMORY BY SETTING ALL THE REFENCES TO NULL
	 *                       ONCE THE EXPORT MANAGER IS NOT REQUIRED
	 */
	public void freeMemory()
	{
		if(itsExportDialog != null)
			itsExportDialog.removeAll();
		if(itsExportImageDialog != null)
			itsExportImageDialog.removeAll();
		if(itsPreviewDlg != null)
			itsPreviewDlg.removeAll();
		if(itsPreviewFrame != null)
			itsPreviewFrame.removeAll();

		if(itsFragMap != null)
		{
			Set aSet = itsFragMap.keySet();
			Iterator aIt = aSet.iterator();
			while(aIt.hasNext())
			{
				// Entries are removed through the map while its key iterator is live; removal uses
				// the key's string form, so it only matches when keys are strings.
				Object ob = itsFragMap.remove(aIt.next().toString());
				ob = null;
			}
		}

		itsSelGalmetiaMap = null;
		itsExportDialog = null;
		itsExportImageDialog = null;
		itsFragMap = null;
		itsGalmetiaDrawingManager = null;
		itsGalmetiaModule = null;
		itsSelFragMap = null;
		itsSelGalmetiaMap = null;
		itsPreviewDlg = null;
		itsPreviewFrame = null;

		//RESET THE EXPORT MANAGER IN THE TOP FRAME
		itsTopFrame.setExportManager();

		System.gc();
	}

	/*
	 * THIS METHOD GETS EXPORT GALMETIA DETAILS OBJECT FROM THE GALMETIA MODULE
	 */
	public ExportGalmetiaDetails getGalmetiaInfo(int theSearchResultItemID)
	{
		ExportGalmetiaDetails aExportGalmetiaDetails = itsGalmetiaModule.getGalmetiaInfo(theSearchResultItemID);
		return aExportGalmetiaDetails;
	}

	/*THIS METHOD GETS THE EXPORT GALMETIA DETAILS OF THE GIVEN SEARCH RESULT ITEM
	 *       AND THEN RETURNS THE OBJECT
	 */
	public ExportGalmetiaDetails getExportGalmetiaDetails(int theSearchResultItemID,boolean theIsPScoreToExport)
	{
		ExportGalmetiaDetails aExportGalmetiaDetails = itsGalmetiaModule.getExportGalmetiaDetails(theSearchResultItemID,theIsPScoreToExport);
		return aExportGalmetiaDetails;
	}

	/*
	 * INITIALIZES THE ALL GALMETIA INFORMATION FORM THE DATABASE
	 */
	public GalmetiaInfo getAllGalmetiaInfo(int theSearchResultItemID)
	{
		GalmetiaInfo aGalmetiaInfo = itsGalmetiaModule.getAllGalmetiaInfo(theSearchResultItemID);
		return aGalmetiaInfo;
	}

	/*
	 *  THIS METHOD GETS THE STRUCTURE INFORMATION OF THE SELECTED GALMETIA
	 */
	public StructureInfoDetail getStructureInfoDetail(int theSearchResultItemID)
	{
		StructureInfoDetail aStructureInfoDetail = null;
		// Any failure is swallowed and null returned, so callers must treat null as not available.
		try {
			aStructureInfoDetail = itsGalmetiaModule.getGalmetiaStructureInfo(theSearchResultItemID);
		}catch(Exception for_e) {}

		return aStructureInfoDetail;
	}
	//THIS METHOD TELLS WHETHER THE LINEAR OPTION SHOULD BE DISABLED,
	//WHICH IS THE CASE WHEN THE REDUCING TERMINAL OF THE PROFILE IS FREE
	public boolean isLinearToBeDisabled(int theProfileNo)
	{
		boolean isLinearToBeDisabled = false;
		//CHECK IF THE SELECTED PROJECT TREE NODE IS AN INSTANCE OF PROFILE TREE NODE
		if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			StandardSearchParameters aStandardSearchParameters = null;
			try
			{
				int aSearchOption = itsGalmetiaModule.getParamType(theProfileNo);
				aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(theProfileNo,aSearchOption );
			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
			//CHECK IF THE SELECTED SEARCH PARAMETER OBJECT IS NOT NULL
			if(aStandardSearchParameters != null)
			{
				String aReducingTerminal = aStandardSearchParameters.getSelectedReducingTerString();
				// Compared ignoring case, so "free" and "FREE" also disable linear; a null
				// terminal string would throw here.
				if(aReducingTerminal.equalsIgnoreCase("Free"))
					isLinearToBeDisabled = true;
			}
		}
		else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
		{
			SequenceSearchParameter aSequenceSearchParameter = null;
			try
			{
				aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(theProfileNo);
			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
			//CHECK IF THE SELECTED SEARCH PARAMETER OBJECT IS NOT NULL
			if(aSequenceSearchParameter != null)
			{
				String aReducingTerminal = aSequenceSearchParameter.getSelReducingTerminal();
				// Same case-insensitive rule as for profiles; a null string here also throws.
				if(aReducingTerminal.equalsIgnoreCase("Free"))
					isLinearToBeDisabled = true;
			}
		}
		return isLinearToBeDisabled;
	}

}

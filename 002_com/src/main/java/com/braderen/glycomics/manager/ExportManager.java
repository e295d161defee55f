package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.ExportDialog;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.gui.GPQCExportImageDialog;
import com.braderen.glycomics.report.control.ExportController;
import com.braderen.glycomics.report.control.ReportImagesGenerator;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

// Handles the export dialogs, fragment counting, database link building and the image preview.
public class ExportManager implements Runnable
{
	private JFrame itsPreviewFrame;
	
	private TopFrame itsTopFrame;
	
	private GalmetiaDrawingManager itsGalmetiaDrawingManager;
	
	private GalmetiaModule itsGalmetiaModule;
	
	private Map itsSelGalmetiaMap; // selected Galmetia Map for reporting
	
	private Map itsSelPepIDMap; // selected Peptide Map for reporting
	
	private List itsPepGlycansList;
	
	private int itsTotalSelectedFragCount;
	
	private Map itsSelFragMap; // selected Fragment Map for reporting
	
	private ExportDialog itsExportDialog;
	
	private ExportImageDialog itsExportImageDialog;
	
	private Map itsFragMap = null;
	
	private Map itsPepFragMap = null;
	
	private int itsSelIndex;
	
	private String itsFileChooserTextFieldData;
	
	private String itsDirectoryPath;
	
	private boolean itsIsExportImageCancel = false;
	
	private int itsTotalFragSel = 0;
	
	private int itsTotalGPQCFragSel = 0;
	
	public final int PRINT = 1;
	public final int PRINT_PREVIEW = 2;
	public final int OK = 3;
	
	private static int itsImageDlgBttnClicked;
	
	private JDialog itsPreviewDlg;
	
	private ExportController itsExportController;
	
	private ExportImageParam itsExportImageParam;
	
	private Map itsSelGalmetiaRowMap;
	
	private int itsCounter = 0;
	
	private String itsPreviousFileName = "";
	
	int itsFileTail = 0;
	
	private String itsPeptideSequence = "";
	
	/** Stores whether peptide has Cysteine Modification */
	private boolean itsIsCysteineMod = false;
	
	/** Stores whether peptide has Methionine Modification */
	private boolean itsIsMethionineMod = false;
	
	/** Stores whether peptide has N-Terminal Modification */
	private boolean itsIsN_TerminalMod = false;
	
	/** Stores whether peptide has C-Terminal Modification */
	private boolean itsIsC_TerminalMod = false;
	
	/** Stores the calculated Mass of Peptide Sequence String */
	private String itsPeptideMass = "";
	
	/** Stores whether it is GlycoPeptide Search */
	private boolean itsIsGlycoPepSearch = false;
	
	/** Stores the site of glycosylation */
	private int itsSiteOfGlycosylation = -1;
	
	private double itsPeptideMatch = 0;
	
	private int itsSelectedProfileNo;
	
	private boolean itsIsCartoonView;
	
	private String itsScanName;
	
	private String itsReportFolderPath;
	
	private List itsSearchResultItemIDList;
	
	private int itsHeight;
	
	private int itsWidth;
	
	public ExportManager(TopFrame theTopFrame, GalmetiaDrawingManager theGalmetiaDrawingManager)
	{
		itsTopFrame = theTopFrame;
		itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
		
		itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
		
		itsSelGalmetiaMap = new TreeMap();
		itsSearchResultItemIDList = new ArrayList();
		
		itsFragMap = new HashMap();
		// This field is static, so creating a new manager resets the button state shared by all
		// instances.
		itsImageDlgBttnClicked = 0;
		
		itsDirectoryPath = itsTopFrame.getOutputFolder();
	}
	
	// Renders components placed in table cells
	class MyJCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
	{
		public MyJCellRenderer()
		{
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Cells holding a component render that component itself; any other value shows as an
			// empty label.
			if (value instanceof JComponent)
			{
				return (JComponent) value;
			}
			else
			{
				return new JLabel();
			}
		}
	}
	
	public void setImageDlgBttnClicked(int theBttnClicked)
	{
		itsImageDlgBttnClicked = theBttnClicked;
	}
	
	public int getImageDlgBttnClicked()
	{
		return itsImageDlgBttnClicked;
	}
	
	public Map getSelGalmetiaMap()
	{
		return itsSelGalmetiaMap;
	}
	
	public Map getFragMap()
	{
		return itsFragMap;
	}
	
	public void setFragMap(Map theFragMap)
	{
		itsFragMap = theFragMap;
	}
	
	public void setPepFragMap(Map thePepFragMap)
	{
		itsPepFragMap = thePepFragMap;
	}
	
	public void setFragMapNull()
	{
		itsFragMap = null;
	}
	
	public void setSelGalmetiaMap(Map theSelGalmetiaMap)
	{
		itsSelGalmetiaMap = theSelGalmetiaMap;
	}
	
	public ExportDialog getExportDialog()
	{
		return itsExportDialog;
	}
	
	public ExportImageDialog getExportImageDialog()
	{
		// Delegates to the latest controller, so one of the show dialog methods must have run
		// first.
		return itsExportController.getExportImageDialog();
	}
	
	public GPQCExportImageDialog getGPQCExportImageDialog()
	{
		return itsExportController.getGPQCExportImageDialog();
	}
	
	public void setIsExportImageCancel(boolean theIsExportImageCancel)
	{
		itsIsExportImageCancel = theIsExportImageCancel;
	}
	
	public void setSelIndex(int theSelIndex)
	{
		itsSelIndex = theSelIndex;
	}
	
	public void setFileChooserData(String theFileChooserData)
	{
		itsFileChooserTextFieldData = theFileChooserData;
	}
	
	public void showTextExportDlg()
	{
		// Each dialog opening builds a fresh controller, replacing the previous one returned by
		// getExportController.
		itsExportController = new ExportController(itsTopFrame, itsGalmetiaDrawingManager, this, FileBundle.getValue("GENERATE_REPORT_HELP_FILE"));
		itsExportController.showTextExportDlg();
	}
	
	// Generate Report.
	public void showHTPReportExportDlg(int theInitiatingComponent, boolean isForTemplate, ExportImageParam theExportImageParam)
	{
		itsExportController = new ExportController(itsTopFrame, itsGalmetiaDrawingManager, this, FileBundle.getValue("GENERATE_REPORT_HELP_FILE"));
		itsExportController.showHTPReportExportDlg(theInitiatingComponent, isForTemplate, theExportImageParam);
	}
	
	public void setExportDlg(ExportDialog theExportDialog)
	{
		itsExportDialog = theExportDialog;
	}
	
	public void setTotalFragSel(int theTotalFragSel)
	{
		itsTotalFragSel = theTotalFragSel;
	}
	
	public int getTotalFragSel()
	{
		return itsTotalFragSel;
	}
	
	/**
	 * Returns -1 when the lookup throws, so callers can tell a failure apart from a real count of
	 * zero.
	 */
	public int getFragCount(int theSearchResultItemID, String theFragType)
	{
		int aFragCount = -1;
		try
		{
			aFragCount = itsGalmetiaModule.getFragCount(theSearchResultItemID, theFragType);
		}
		catch (Exception e)
		{
		}
		return aFragCount;
	}
	
	/**
	 * Sums fragment counts over the galmetia or peptide parts that apply. A profile ID of -1 means
	 * that part is absent, and counts of 0 or -1 add nothing. An unknown fragment type, or any
	 * exception, gives 0.
	 */
	public int getGPQCFragCount(int theProfileNo, int thePeptideProfileID, int theGalmetia_1_ProfileID, int theGalmetia_2_ProfileID, String theFragType)
	{
		int aGPQCFragCount = 0;
		
		int aGalmetia_1_FragCount = -1;
		int aGalmetia_2_FragCount = -1;
		
		int aPepGlycoPepFragCount = -1;
		
		try
		{
			// The galmetia fragment types are counted per galmetia profile. Both glycans contribute,
			// so e.g. counts 3 and 5 give 8.
			if (theFragType.equalsIgnoreCase(MSGBundle.getValue("SG_FRAG")) || theFragType.equalsIgnoreCase(MSGBundle.getValue("SC_FRAG")) || theFragType.equalsIgnoreCase(MSGBundle.getValue("GG_FRAG")) || theFragType.equalsIgnoreCase(MSGBundle.getValue("CG_FRAG")) || theFragType.equalsIgnoreCase(MSGBundle.getValue("LINEAR_FRAG")) || theFragType.equalsIgnoreCase(MSGBundle.getValue("CGLINEAR_FRAG")))
			{// Galmetia_1 Search
			
				if (theGalmetia_1_ProfileID != -1)
				{
					aGalmetia_1_FragCount = itsGalmetiaModule.getFragCount(theGalmetia_1_ProfileID, theFragType);
					if (!(aGalmetia_1_FragCount == 0) && !(aGalmetia_1_FragCount == -1))
					{
						aGPQCFragCount = aGPQCFragCount + aGalmetia_1_FragCount;
					}
				}
				
				if (theGalmetia_2_ProfileID != -1)
				{
					// Galmetia_2 Search
					aGalmetia_2_FragCount = itsGalmetiaModule.getFragCount(theGalmetia_2_ProfileID, theFragType);
					if (!(aGalmetia_2_FragCount == 0) && !(aGalmetia_2_FragCount == -1))
					{
						aGPQCFragCount = aGPQCFragCount + aGalmetia_2_FragCount;
					}
				}
			}
			else if ((theFragType.equalsIgnoreCase(MSGBundle.getValue("PEP_FRAG")) || theFragType.equalsIgnoreCase(MSGBundle.getValue("GLYCO_PEP_FRAG"))))
			{// PEP_FRAG or GLYCO_PEP_FRAG Search
			
				if (thePeptideProfileID != -1)
				{
					// Peptide and glycopeptide counts come from a single combined lookup that
					// takes all profile IDs.
					aPepGlycoPepFragCount = itsTopFrame.getGPQCModule().getPeptide_GlycoPep_FragCount(theProfileNo, thePeptideProfileID, theGalmetia_1_ProfileID, theGalmetia_2_ProfileID, theFragType);
					if (!(aPepGlycoPepFragCount == 0) && !(aPepGlycoPepFragCount == -1))
					{
						aGPQCFragCount = aGPQCFragCount + aPepGlycoPepFragCount;
					}
				}
			}
			
		}
		catch (Exception theExcep)
		{
			theExcep.printStackTrace();
		}
		return aGPQCFragCount;
	}
	
	public void setTotalGPQCFragSel(int theTotalGPQCFragSel)
	{
		itsTotalGPQCFragSel = theTotalGPQCFragSel;
	}
	
	public int getTotalGPQCFragSel()
	{
		return itsTotalGPQCFragSel;
	}
	
	public void showImageExportDlg()
	{
		itsExportController = new ExportController(itsTopFrame, itsGalmetiaDrawingManager, this, FileBundle.getValue("GENERATE_REPORT_HELP_FILE"));
		itsExportController.showImageExportDlg();
	}
	
	public void showGPQCImageExportDlg()
	{
		itsExportController = new ExportController(itsTopFrame, itsGalmetiaDrawingManager, this, FileBundle.getValue("GENERATE_REPORT_HELP_FILE"));
		itsExportController.showGPQCImageExportDlg();
	}
	
	/**
	 * Exact, case-sensitive match against a fixed set of names.
	 */
	private boolean isExistinDB(String aDBName)
	{
		boolean isNameExist = false;
		if (aDBName.equals("glycosciences.de") || aDBName.equals("CCSD") || aDBName.equals("bcsdb") || aDBName.equals("cfg") || aDBName.equals("glyaffinity") || aDBName.equals("glycobase(lille)") || aDBName.equals("kegg") || aDBName.equals("GlycomeDB") || aDBName.equals("JCGGDB") || aDBName.equals("LipidBank") || aDBName.equals("carbbank"))
		{
			isNameExist = true;
		}
		return isNameExist;
	}
	
	public ExportController getExportController()
	{
		return itsExportController;
	}
	
	/***********************************************************************************************
	 * Added the Link for GalmeTia from various Database.
	 * 
	 * @param theOtherDB
	 *           Database Link String.
	 * @return Links for databases.
	 ***********************************************************************************************/
	public String getOtherDBLinks(String theOtherDB)
	{
		// Null or blank input yields an empty string, so callers can always concatenate the result
		// without checks.
		if (theOtherDB == null || theOtherDB.trim().equals(""))
		{
			return "";
		}
		
		// Input is space-separated tokens: "name:" starts a database group, ";" closes a group,
		// and any other token is an ID within the current group.
		final StringTokenizer aTokenizer = new StringTokenizer(theOtherDB, " ");
		String aNewHTMLURL = new String();
		String aNextToken = new String();
		String aAllURLStr = new String();
		String aCombinedURLStr = "";
		boolean isCCSD = false;
		int j = 0;
		String aDBName = "";
		String aPreURL = "";
		String aPostURL = "";
		
		int aURLCount = 0;
		
		while (aTokenizer.hasMoreTokens())
		{
			aNextToken = aTokenizer.nextToken();
			if (aNextToken.equals(";"))
			{
				// The group line has the form "<a href=pre+ids+post>Name</a>: link, link, " and
				// the final two characters (the trailing ", ") are cut so the list ends on the
				// last link.
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>" + ": " + aCombinedURLStr;
				aNewHTMLURL = aNewHTMLURL + aCombinedURLStr.substring(0, (aCombinedURLStr.length() - 2)) + "<BR>";
				aAllURLStr = "";
				aCombinedURLStr = "";
				// aURLCount is only incremented and never read here.
				aURLCount += 6;
				// aPostURL is reset at each ";" because line 479 appends to it; without the reset
				// the next group would carry this group's suffix. aPreURL and aDBName are not
				// reset, so a group with an unlisted name reuses the previous prefix.
				aPostURL = "";
			}
			else if (aNextToken.indexOf(":") != -1)
			{
				// The name is taken as the token minus its last character, assuming the colon is
				// at the end; "kegg:" gives "kegg". A colon elsewhere in the token still enters
				// this branch.
				aDBName = aNextToken.substring(0, aNextToken.length() - 1);
				
				if (aDBName.equals("glycosciences.de"))
				{
					aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
					aPostURL = "&show=1#struct";
					aDBName = "GLYCOSCIENCES.de";
				}
				else if (aDBName.equals("carbbank"))
				{
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aDBName = "CCSD";
				}
				else if (aDBName.equals("bcsdb"))
				{
					aPreURL = "<a href=\"http://www.glyco.ac.ru/bcsdb3/search_id.php?mode=record&id_list=";
					aDBName = "BCSDB";
				}
				else if (aDBName.equals("cfg"))
				{
					aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
					aPostURL = "&sideMenu=no";
					aDBName = "CFG";
				}
				else if (aDBName.equals("glyaffinity"))
				{
					aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
					aDBName = "GlyAffinity";
				}
				else if (aDBName.equals("glycobase(lille)"))
				{
					aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
					aDBName = "GlycoBase (Lille)";
				}
				else if (aDBName.equals("kegg"))
				{
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
					aDBName = "KEGG";
				}
				else if (aDBName.equals("GlycomeDB"))
				{
					// GlycomeDB, JCGGDB and LipidBank keep their raw token as the display name.
					aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
				}
				else if (aDBName.equals("JCGGDB"))
				{
					aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
				}
				else if (aDBName.equals("LipidBank"))
				{
					aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
				}
				else if (aDBName.equals("eurocarbdb(ebi)"))
				{
					aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (EBI)";
				}
				else if (aDBName.equals("eurocarbdb(nibrt)"))
				{
					aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (NIBRT)";
				}
				else if (aDBName.equals("pdb"))
				{
					aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
					aDBName = "PDB";
				}
				// The closing quote and bracket are appended rather than assigned, so an earlier
				// suffix such as "&show=1#struct" stays in front of it.
				aPostURL = aPostURL + "\">";
			}
			else
			{
				// A leading ID without a database name is treated as CCSD
				if (j == 0)
				{
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aPostURL = "\">";
					aDBName = "CCSD";
				}
				if (aAllURLStr.equals(""))
				{
					aAllURLStr = aNextToken;
				}
				else
				{
					// IDs are joined with "+" to form the group link, e.g. IDs 12 and 34 give
					// "...carbbank+12+34".
					aAllURLStr = aAllURLStr + "+" + aNextToken;
				}
				String aString = aPreURL + aNextToken + aPostURL + aNextToken + "</a> " + ", ";
				aCombinedURLStr = aCombinedURLStr + aString;
			}
			j++;
		}
		
		aURLCount += 6;
		// for last value.
		aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>" + ": " + aCombinedURLStr;
		aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
		
		// This trims the final trailing ", ". The length check guards against substring failing on
		// a string shorter than two characters.
		if (aNewHTMLURL.length() >= 2)
		{
			aNewHTMLURL = aNewHTMLURL.substring(0, aNewHTMLURL.length() - 2);
		}
		
		return aNewHTMLURL;
	}
	
	/**
	 * Returns the text starting 5 characters after "CCSD" (the name plus one separator character),
	 * or an empty string if null is passed or "CCSD" is absent. An input that ends right after
	 * "CCSD" makes substring throw.
	 */
	public String getOtherDBWithBracket(String theOtherDB)
	{
		String aStr = new String();
		
		if (theOtherDB == null)
		{
			return aStr;
		}
		if (theOtherDB.indexOf("CCSD") >= 0)
		{
			aStr = theOtherDB.substring(theOtherDB.indexOf("CCSD") + 5, theOtherDB.length());
		}
		
		return aStr;
	}
	
	public void setIsCartoonView(boolean theIsCartoonView)
	{
		itsIsCartoonView = theIsCartoonView;
	}
	
	public void setScanName(String theScanName)
	{
		itsScanName = theScanName;
	}
	
	public ExportImageParam getExportImageParam()
	{
		// The saved parameters are read from the Data folder under the working directory. If the
		// file is missing or the read yields null, defaults are used.
		String itsDataFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + FileBundle.getValue("HTP_EXPORT_DIALOG_FILE");
		File aTempFile = new File(itsDataFilePath);
		ObjectSaverClass aObjectSaver = new ObjectSaverClass();
		ExportImageParam aExportImageParam = (ExportImageParam) aObjectSaver.readObjectFromFile(itsDataFilePath);
		if (aTempFile.exists() && aExportImageParam != null)
		{
			return aExportImageParam;
		}
		else
		{
			aExportImageParam = new ExportImageParam();
			return aExportImageParam;
		}
	}
	
	public void startPreviewGPQC(boolean theExportType, boolean isForHTP, DownLoadPrgDlg theDownLoadPrgDlg, String theScanName, GPQCImageExportData theGPQCImageExportData)
	{
		ExportImageParam aExportImageParam = theGPQCImageExportData.getExportImageParam();
		
		int aSelectedProfileNo = theGPQCImageExportData.getProfileNo();
		
		ReportImagesGenerator aReportImagesGenerator = new ReportImagesGenerator(theGPQCImageExportData.getDirectoryPath(), itsTopFrame);
		aReportImagesGenerator.setGalmetiaImageSize(aExportImageParam.getImageSize());
		aReportImagesGenerator.setIsCartoonView(aExportImageParam.getIsCartoonView());
		aReportImagesGenerator.setPepGlycansList(theGPQCImageExportData.getPepGlycansFragList());
		aReportImagesGenerator.setTotalSelectedFragCount(theGPQCImageExportData.getTotalSelectedFragCount());
		
		aReportImagesGenerator.setScanName(theScanName);
		aReportImagesGenerator.setSelectedProfileNo(aSelectedProfileNo);
		aReportImagesGenerator.setIsGPQACombinedGenerateReport(theExportType);
		
		// Glycopeptide images are produced only if galmetia or fragment structures are requested and
		// a fragment list exists.
		if ((aExportImageParam.getGalmetiaStructure() || aExportImageParam.getIsFragmentStructure()) && theGPQCImageExportData.getPepGlycansFragList() != null)
		{
			aReportImagesGenerator.exportGlycoPetide(aExportImageParam, theDownLoadPrgDlg);
		}
		
	}
	
	/**
	 * theExportType true uses the saved parameters from disk; false uses the in-memory
	 * itsExportImageParam, which must be set before this call.
	 */
	public void startPreview(boolean theExportType, boolean isForHTP)
	{
		ExportImageParam aExportParam;
		if (theExportType)
		{
			aExportParam = getExportImageParam();
		}
		else
		{
			aExportParam = itsExportImageParam;
		}
		int aSelectedProfileNo = getSelectedProfileNo();
		
		// Profile images are included only for a non-saved, non-HTP export.
		boolean aIsImageWithProfile = (!theExportType) && !isForHTP;
		ReportImagesGenerator aReportImagesGenerator = new ReportImagesGenerator(itsDirectoryPath, itsTopFrame, this, theExportType);
		aReportImagesGenerator.setGalmetiaImageSize(aExportParam.getImageSize());
		aReportImagesGenerator.setIsCartoonView(aExportParam.getIsCartoonView());
		aReportImagesGenerator.setSelGalmetiaMap(itsSelGalmetiaMap);
		aReportImagesGenerator.setFragMap(itsFragMap);
		aReportImagesGenerator.setScanName(itsScanName);
		aReportImagesGenerator.setSelectedProfileNo(aSelectedProfileNo);
		if (aExportParam.getGalmetiaStructure())
		{
			aReportImagesGenerator.exportGlycans(aIsImageWithProfile);
		}
		if (!theExportType)
		{
			if (itsPepFragMap != null)
			{
				generatePepFragImage(aExportParam.getIsCartoonView(), false);
			}
			// The report is generated only for HTP and only if the generator's thread status is
			// not 1.
			if (aReportImagesGenerator.getThreadStatus() != 1 && isForHTP)
			{
				generateImageReport(itsSelIndex, itsFileChooserTextFieldData);
			}
		}
	}
	
	/**
	 * Same flow as startPreview(boolean, boolean) but reports progress to theDownLoadPrgDlg; keep
	 * the two in step.
	 */
	public void startPreview(boolean theExportType, boolean isForHTP, DownLoadPrgDlg theDownLoadPrgDlg)
	{
		ExportImageParam aExportParam;
		if (theExportType)
		{
			aExportParam = getExportImageParam();
		}
		else
		{
			aExportParam = itsExportImageParam;
		}
		int aSelectedProfileNo = getSelectedProfileNo();
		
		boolean aIsImageWithProfile = (!theExportType) && !isForHTP;
		
		ReportImagesGenerator aReportImagesGenerator = new ReportImagesGenerator(itsDirectoryPath, itsTopFrame, this, theExportType);
		aReportImagesGenerator.setGalmetiaImageSize(aExportParam.getImageSize());
		aReportImagesGenerator.setIsCartoonView(aExportParam.getIsCartoonView());
		aReportImagesGenerator.setSelGalmetiaMap(itsSelGalmetiaMap);
		aReportImagesGenerator.setFragMap(itsFragMap);
		aReportImagesGenerator.setScanName(itsScanName);
		aReportImagesGenerator.setSelectedProfileNo(aSelectedProfileNo);
		if (aExportParam.getGalmetiaStructure())
		{
			aReportImagesGenerator.exportGlycans(aIsImageWithProfile, theDownLoadPrgDlg);
		}
		if (!theExportType)
		{
			if (itsPepFragMap != null)
			{
				generatePepFragImage(aExportParam.getIsCartoonView(), false);
			}
			if (aReportImagesGenerator.getThreadStatus() != 1 && isForHTP)
			{
				generateImageReport(itsSelIndex, itsFileChooserTextFieldData);
			}
		}
	}
	
}

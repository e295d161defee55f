package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.data.GUIConstants;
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
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.PeptideCanvas;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.utility.ScreenImage;
import java.util.Iterator;
import java.util.Set;
import javax.swing.JPanel;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JCheckBox;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import javax.swing.JOptionPane;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.GalmetiaPanel;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import com.lowagie.text.Anchor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Header;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.html.HtmlWriter;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import java.text.NumberFormat;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.gui.GenerateReportHTPGPQASelectParentNameDlg;
import com.braderen.glycomics.utility.SearchParameterHTML;
import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.GenerateReportProfileData;
import com.braderen.glycomics.data.ParentProfileInfo;
import java.util.Collections;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.report.control.ReportGenerator;
import java.io.FilenameFilter;
import com.braderen.glycomics.report.control.XLSReportGenerator;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.util.Comparator;
import com.braderen.glycomics.gui.SelectCEFProfilesDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.glycomics.data.AgilentCEFPeptideModification;
import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.data.ExportCEFGalmetiaData;
import com.braderen.product.database.PAppDataBase;
import java.io.DataInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.toolkit300.utility.PFileChooser;
import java.io.FileNotFoundException;
import javax.swing.JFileChooser;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.glycomics.data.ExportProfileParam;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.gui.ExportProfileDataDlg;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.GpQCGenerateReportData;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.gui.GPQCScorePanel;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import javax.swing.tree.TreeNode;
import com.braderen.glycomics.control.CollectionComparator;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import java.io.ByteArrayOutputStream;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.MultipleGalmetiaPeptideCanvas;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.parser.data.PeptideInfo;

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
	
	// The shared instance of ManagerFactory: made without a frame, for the report writers that
	// need none.
	public ExportManager()
	{
		itsSelGalmetiaMap = new TreeMap();
		itsSearchResultItemIDList = new ArrayList();
		itsFragMap = new HashMap();
	}
	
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
			JPanel aFragDrawDlgPanel = aPeptideCanvas;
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
		return itsGalmetiaModule.getGalmetiaInfo(theSearchResultItemID);
	}

	/*THIS METHOD GETS THE EXPORT GALMETIA DETAILS OF THE GIVEN SEARCH RESULT ITEM
	 *       AND THEN RETURNS THE OBJECT
	 */
	public ExportGalmetiaDetails getExportGalmetiaDetails(int theSearchResultItemID,boolean theIsPScoreToExport)
	{
		return itsGalmetiaModule.getExportGalmetiaDetails(theSearchResultItemID,theIsPScoreToExport);
	}

	/*
	 * INITIALIZES THE ALL GALMETIA INFORMATION FORM THE DATABASE
	 */
	public GalmetiaInfo getAllGalmetiaInfo(int theSearchResultItemID)
	{
		return itsGalmetiaModule.getAllGalmetiaInfo(theSearchResultItemID);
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


    /**
     * Exports the selected result items to a report file; format 2 writes an HTML report,
     * the other formats write a tab separated text report.
     *
     * @param theFileFormatOption the chosen report format
     * @param theFileLocation the path of the report file
     */
    public void generateReport(int theFileFormatOption, String theFileLocation) {

        int aProfileGalmetiaID;
        File aReportFile = null;

        //Create all directory folder in case it doesn't exist
        File aReportFilePath = new File(theFileLocation.substring(0, theFileLocation.lastIndexOf(System.getProperty("file.separator"))));
        // The path must contain the platform file separator. Without it, lastIndexOf returns -1,
        // substring throws, and this call sits outside any try. Missing parent folders are created
        // before the file is opened.
        if (!aReportFilePath.exists())
            aReportFilePath.mkdirs();

        // All fields are separated by tabs, so each line reads as label, tab, value.
        String aFileSeparator = new String("\t");

        try {
            if (theFileFormatOption == 1)
                aReportFile = new File(theFileLocation);
            // The HTML format writes its own report, opens it, closes the dialog and returns.
            // Formats 1 and 3 fall through to the tab-separated writer below.
            if (theFileFormatOption == 2) {
                aReportFile = new File(theFileLocation);
                writeNewHTMLReport(aReportFile);
                SiteLauncher.displaySite(aReportFile.getAbsolutePath());
                itsExportDialog.dispose();
                return;
            }
            if (theFileFormatOption == 3)
                aReportFile = new File(theFileLocation);


        } catch (Exception e) {

            e.printStackTrace();
        }

        if (itsSelGalmetiaMap != null) {
            // The peptide mass and sequence are read once per export and reused for every galmetia
            // row. Outside a glycopeptide search they keep whatever values they already had.
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {
                itsPeptideMass = itsTopFrame.getGalmetiaManager().getSelectedReducing();
                itsPeptideSequence = itsTopFrame.getGalmetiaManager().getPeptideSequence();
                itsIsGlycoPepSearch = true;
            }

            int aRowNo;
            Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
            ExportGalmetiaDetails aExportGalmetiaDetails;
            ExportParam aExportParam = itsExportDialog.getExportParam();
            String aGalmetiaID;

            try {
                BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

                for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {

                    // Rows are visited in the key order of the selected-row map, and the iterator
                    // advances exactly once per map entry.
                    aRowNo = ((Integer) (aKeyIterator.next())).intValue();

                    aGalmetiaID = (String) itsSelGalmetiaRowMap.get(new Integer(aRowNo));

                    // The row number indexes the search result list. That element's string form
                    // must parse as an int, or the export stops.
                    aProfileGalmetiaID = Integer.parseInt(
                            itsSearchResultItemIDList.get(aRowNo).toString());

                    GalmetiaInfo aGalmetiaInfo = getAllGalmetiaInfo(aProfileGalmetiaID);
                    int aSelectedProfileNo = getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aSelectedProfileNo);
                    DefaultParameter aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelectedProfileNo);
                    // Ion mode 1 maps to 1 and every other value maps to -1.
                    int aIonMode = itsTopFrame.getGalmetiaManager().getIonMode() == 1 ? 1 : -1;
                    itsTopFrame.getGalmetiaManager().getAdduct();
                    itsTopFrame.getGalmetiaManager().getAdductMass();
                    String aAdductStr = itsTopFrame.getGalmetiaManager().getAdductStr();
                    

                    aExportGalmetiaDetails = ((ExportGalmetiaDetails) (itsSelGalmetiaMap.get(aGalmetiaID)));
                    double aPrecursorMbyZ = 0d;
                    String aUserDefinedAdduct = "";
                    boolean isUserDefAdductCombinationForSearch = false;
                    // The adduct text and flag are overwritten by each later source in turn:
                    // profile, then sequence, then structure. When more than one node is set, the
                    // structure node's parameters win. The precursor m/z comes from the profile
                    // parameters when a profile node exists, otherwise from the galmetia's own
                    // details.
                    if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
                        aPrecursorMbyZ = aStandardSearchParameters.getParentIon();

                        aUserDefinedAdduct = aStandardSearchParameters.getUserDefAdductCombinationData().toString();
                        isUserDefAdductCombinationForSearch = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                    } else {
                        aPrecursorMbyZ = aExportGalmetiaDetails.getParentIonMbyZ();
                    }

                    if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
                        SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                        int aProfileNo = aSequenceTreeNode.getSequenceNumber();
                        SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
                        if (aSequenceSearchParameter != null) {
                            aUserDefinedAdduct = aSequenceSearchParameter.getUserDefAdductCombinationData().toString();
                            isUserDefAdductCombinationForSearch = aSequenceSearchParameter.isUserDefAdductCombinationForSearch();
                        }
                    }

                    if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

                        StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                        int aProfileNo = aStructureTreeNode.getStructureNumber();
                        aStructureTreeNode.getStructureName();
                        int aSrchOption = itsGalmetiaModule.getParamType(aProfileNo);
                        // When tab 2 is selected, the structure's sequence-style parameters are
                        // used. Otherwise the standard parameters are read for the structure's
                        // parameter type.
                        if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                            SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
                            if (aStructureFragmentParameter != null) {
                                aUserDefinedAdduct = aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
                                isUserDefAdductCombinationForSearch = aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
                            }
                        } else {
                            StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSrchOption);
                            if (aStructureFragmentParameter != null) {
                                aUserDefinedAdduct = aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
                                isUserDefAdductCombinationForSearch = aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
                            }
                        }
                    }



                    Utility.getDecimalFormatInstance("###.###");
                    String aPMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));

                    float aPrecursorIntensity = 0f;
                    if (aDefaultParam != null)
                        aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
                    // A negative precursor intensity is clamped to 0.
                    if (aPrecursorIntensity < 0)
                        aPrecursorIntensity = 0;
                    int aChargeState = itsTopFrame.getGalmetiaManager().getSearchChargeState();
                    double aDeconvolutedMz = aExportGalmetiaDetails.getParentIonMbyZ();
                    String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
                    // An ion mode value of 1 selects "-", and anything else selects "+".
                    String aPosOrNegative = "+";
                    if (aIonMode == 1)
                        aPosOrNegative = "-";
                    // Builds text like "(Mass + H)2", here from adduct string "H" and charge state
                    // 2.
                    String aPrecursorChargeStr = new StringBuilder("(Mass ").append(aPosOrNegative).append(" ").append(aAdductStr).append(")").append(aChargeState).toString();
                    aFileWriter.newLine();
                    if (aExportParam.getGlyacnID()) {
                        aFileWriter.write(MenuBundle.getValue("GALMETIA_ID") + ": " + aFileSeparator + aGalmetiaID);
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getName()) {
                        aFileWriter.write(MenuBundle.getValue("NAME_OF_GALMETIA") + ": " + aFileSeparator + aExportGalmetiaDetails.getName());
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getGalmetiaSequence()) {
                        aFileWriter.write(MenuBundle.getValue("GALMETIA_SEQUENCE") + ": " + aFileSeparator + aExportGalmetiaDetails.getSequence());
                        aFileWriter.newLine();
                    }
                    // An empty peptide sequence suppresses this row even when the option is
                    // chosen. The same rule applies to the mass row below.
                    if (aExportParam.getPepSeq() && !itsPeptideSequence.equals("")) {
                        aFileWriter.write(MenuBundle.getValue("PEPTIDE_SEQUENCE") + ": " + aFileSeparator + getTxtPepSeqWithModifications(itsPeptideSequence));
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPepMass() && !itsPeptideMass.equals("")) {

                        aFileWriter.write(MenuBundle.getValue("PEPTIDE_MASS_REPORT") + ": " + aFileSeparator + itsPeptideMass);

                        aFileWriter.newLine();
                    }
                    if(aExportParam.getGlcyanCompostion()){
                    	aFileWriter.write(MenuBundle.getValue("GALMETIA_COMPOSITION")+": "+aFileSeparator +aExportGalmetiaDetails.getComposition());
                    	aFileWriter.newLine();
                    }
                    if(aExportParam.getFragmentMass()){
                    	// A leading space sets these score lines apart from the unprefixed fields.
                    	aFileWriter.write(" "+MenuBundle.getValue("FRAGMENT_MASS_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getFragMassScore());
                        aFileWriter.newLine();
                    }
                    if(aExportParam.getIntensityScore()){
                    	aFileWriter.write(" "+MenuBundle.getValue("INTENSITY_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getIntensityScore());
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getGalmetiaRank()) {
                        aFileWriter.write(MenuBundle.getValue("GALMETIA_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaRank());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getGalmetiaMass()) {
                        double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
                        aFileWriter.write(MenuBundle.getValue("MASS") + ": " + aFileSeparator + aGalmetiaMass);

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getCarbohydrateMass()) {
                        double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
                        aFileWriter.write(MenuBundle.getValue("COMPOSITION_MASS") + ": " + aFileSeparator + aCompMass);

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getProximityScore()) {
                        aFileWriter.write(MenuBundle.getValue("GQPC_COMBINED_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getProximityScore());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getDeconvolutedMz()) {
                        aFileWriter.write(MenuBundle.getValue("GPQC_PRECURSOR_MZ") + ": " + aFileSeparator + aDeconvolutedMzStr);

                        aFileWriter.newLine();
                    }
                    if(isUserDefAdductCombinationForSearch){
                    	aFileWriter.write(MenuBundle.getValue("USER_DEFINED_ADDUCT") + ": " + aFileSeparator + aUserDefinedAdduct);

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPrecursorIonMz()) {
                        aFileWriter.write(MenuBundle.getValue("PARENT_ION_MBYZ") + ": " + aFileSeparator + aExportGalmetiaDetails.getParentIonMbyZ());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPrecursorMass()) {
                        aFileWriter.write(MenuBundle.getValue("PARENT_ION_MASS") + ": " + aFileSeparator + aExportGalmetiaDetails.getParentIonMass());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getClassItem()) {
                        aFileWriter.write(MenuBundle.getValue("CLASS") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaClass());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getReaction()) {
                        aFileWriter.write(MenuBundle.getValue("REACTION") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaReaction());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getEnzyme()) {
                        aFileWriter.write(MenuBundle.getValue("ENZYME") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaEnzyme());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPathway()) {
                        aFileWriter.write(MenuBundle.getValue("PATHWAY") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaPathway());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getOtherDB()) {
                        aFileWriter.write(MenuBundle.getValue("OTHER_DB") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaOtherDB());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getSiteOfGlycosylation()) {
                        aFileWriter.write(MenuBundle.getValue("SITE_OF_GLYCOSYLATION") + ": " + aFileSeparator + getSiteOfGlycosylation());

                        aFileWriter.newLine();
                    }

                    // This stays true unless a profile node exists and none of the a, b, c, x, y
                    // or z cleavages is enabled. When it is false, the peptide match is written as
                    // "N/A".
                    boolean isPepFrag = true;
                    if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
                        if (!aStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() &&
                                !aStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage()) {
                            isPepFrag = false;
                        }
                    }

                    // A match value of -1 or lower is written as "N/A". Any value greater than -1
                    // is written as the number.
                    if (aExportParam.getPercentMatch() && TopFrame.ACTIVE_FRAME.getSequenceTreeNode() == null) {
                        aFileWriter.write(MenuBundle.getValue("SINGLE_GLYCOSIDIC") + ": " + aFileSeparator + (aGalmetiaInfo.getSGMatch() > -1 ? aGalmetiaInfo.getSGMatch() : "N/A"));
                        aFileWriter.newLine();
                        aFileWriter.write(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC") + ": " + aFileSeparator + (aGalmetiaInfo.getGGMatch() > -1 ? aGalmetiaInfo.getGGMatch() : "N/A"));
                        aFileWriter.newLine();
                        aFileWriter.write(MenuBundle.getValue("SINGLE_CROSSRING") + ": " + aFileSeparator + (aGalmetiaInfo.getSCMatch() > -1 ? aGalmetiaInfo.getSCMatch() : "N/A"));
                        aFileWriter.newLine();
                        aFileWriter.write(MenuBundle.getValue("CROSSRING_GLYCOSIDIC") + ": " + aFileSeparator + (aGalmetiaInfo.getCGMatch() > -1 ? aGalmetiaInfo.getCGMatch() : "N/A"));
                        aFileWriter.newLine();
                    }

                    // The peptide match row needs a glycopeptide search, a non-empty peptide
                    // sequence and a site of glycosylation other than -1.
                    if (aExportParam.getPeptideMatch() && itsTopFrame.getGalmetiaManager().isGlycoPepSearch() && !itsPeptideSequence.equals("") && getSiteOfGlycosylation() != -1) {

                        double aPeptideMatch = aGalmetiaInfo.getPepMatch();

                        aFileWriter.write(MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + aFileSeparator + (isPepFrag ? aPeptideMatch : "N/A"));

                        aFileWriter.newLine();
                    }
                    if (itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
                        Vector aDataVector;
                        String aFragmentName;
                        JCheckBox aFrameCheckBox;
                        Vector aGalmetiaVector;
                        ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);
                        if (aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0) {
                            int aGlycosidicSelectedCount;

                            //For Glycosidic Fragments
                            aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
                            aGlycosidicSelectedCount = aExportFragmentDetails.getSelGlyCheckBoxArray().size();

                            int aCRSelectedCount = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
                            // Nothing selected: the rest of this galmetia's entry is skipped
                            if (aGlycosidicSelectedCount <= 0 && aCRSelectedCount <= 0) {
                                continue;
                            }
                            aFileWriter.write(" " + MenuBundle.getValue("GALMETIA_FRAGMENTS") + ": ");
                            if (aGlycosidicSelectedCount > 0) {
                                aFileWriter.newLine();
                                aFileWriter.write(" " + aFileSeparator + "Glycosidic");
                                aFileWriter.newLine();
                                aFileWriter.write(aFileSeparator + "Name of Fragment" + aFileSeparator + "m/z" + aFileSeparator + aFileSeparator + "Mass");
                                aFileWriter.newLine();
                            }
                            // The data vector, the checkbox array and the drawing vector are
                            // indexed in parallel by j. The checkbox and drawing lists must be at
                            // least as long as the data vector.
                            for (int j = 0; j < aExportFragmentDetails.getGlycosidicModel().getDataVector().size(); j++) {
                                aFrameCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);

                                if (aFrameCheckBox.isSelected()) {
                                    aGalmetiaVector = (Vector) aDataVector.get(j);
                                    aFragmentName = new String();

                                    // Column 4 of a data row holds a type code. A "1" row's
                                    // drawing element is read as a GlycosidicFragmentInfo and a
                                    // "3" row's as a GlycosidicGlycosidicFragmentInfo. Any other
                                    // code leaves the name empty before it is renamed.
                                    if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("1")) {

                                        aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j)).itsFragmentName;
                                    } else if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("3")) {
                                        aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j)).itsFragmentName;
                                    }
                                    aFragmentName = getNewFragName(aFragmentName);
                                    aFileWriter.write(aFileSeparator + aFragmentName + aFileSeparator + aFileSeparator + aGalmetiaVector.get(2) + aFileSeparator + aFileSeparator + aGalmetiaVector.get(5));
                                    aFileWriter.newLine();
                                }
                            }
                        }
                        if (aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size() != 0) {
                            aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
                            // The cross-ring header is written only when at least one cross-ring
                            // box is selected. It is written after the glycosidic block, so the
                            // order in the file is glycosidic then cross ring.
                            if (aExportFragmentDetails.getSelCrossCheckBoxArray().size() > 0) {
                                aFileWriter.newLine();
                                aFileWriter.write(aFileSeparator + "Cross Ring");
                                aFileWriter.newLine();
                                aFileWriter.write(aFileSeparator + "Name of Fragment" + aFileSeparator + "m/z" + aFileSeparator + aFileSeparator + "Mass");
                                aFileWriter.newLine();
                            }
                            for (int j = 0; j < aExportFragmentDetails.getCrossRingCheckBoxArray().size(); j++) {
                                aFrameCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
                                if (aFrameCheckBox.isSelected()) {
                                    aFragmentName = new String();
                                    // Cross-ring rows use type codes "2" (CrossRingFragmentInfo)
                                    // and "4" (CrossRingGlycosidicFragmentInfo). Here the loop is
                                    // bounded by the checkbox array, not the data vector.
                                    if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).equals("2")) {
                                        aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j)).itsFragmentName;
                                    } else if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).equals("4")) {
                                        aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j)).itsFragmentName;
                                    }
                                    aFragmentName = getNewFragName(aFragmentName);
                                    aGalmetiaVector = (Vector) aDataVector.get(j);
                                    aFileWriter.write(aFileSeparator + aFragmentName + aFileSeparator + aFileSeparator + aGalmetiaVector.get(2) + aFileSeparator + aFileSeparator + aGalmetiaVector.get(5));
                                    aFileWriter.newLine();
                                }
                            }
                        }
                    }
                    if (itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {
                        PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap.get(aGalmetiaID);
                        int aAllPepFragCount = 0;
                        aAllPepFragCount = aPeptideFragment.getNTerminalFragMap().size();

                        aAllPepFragCount = aAllPepFragCount + aPeptideFragment.getCTerminalFragMap().size();
                        ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);
                        if (aAllPepFragCount != 0) {
                            // C-terminal entries go in first and N-terminal second, so table row
                            // numbers count C-terminal keys before N-terminal ones. If both maps
                            // hold the same key, the N-terminal value replaces the C-terminal one
                            // but keeps its earlier position, because LinkedHashMap keeps the
                            // original insertion order on a repeated put.
                            Map aDataMap = new LinkedHashMap();
                            aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
                            aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());

                            Vector aFragMapDataVector = new Vector(aDataMap.keySet());
                            // With no selection list, every peptide fragment row is exported. With
                            // one, only the rows it lists are exported, and the count is the size
                            // of that list.
                            int aSelRowCount = aFragMapDataVector.size();
                            if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
                                aSelRowCount = aExportFragmentDetails.getSelPepChkBoxArray().size();
                            if (aSelRowCount > 0) {
                                aFileWriter.write(" " + MenuBundle.getValue("PEPTIDE_FRAGMENTS") + ": ");
                                if (aSelRowCount > 0) {
                                    aFileWriter.newLine();
                                    aFileWriter.write(aFileSeparator + "Name of Fragment" + aFileSeparator + "m/z" + aFileSeparator + aFileSeparator + "Mass" + aFileSeparator + aFileSeparator + "Peptide Fragment");
                                    aFileWriter.newLine();
                                }
                                for (int j = 0; j < aSelRowCount; j++) {
                                    int aTableRowNo = j;
                                    if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
                                        aTableRowNo = ((Integer) aExportFragmentDetails.getSelPepChkBoxArray().get(j)).intValue();
                                    Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
                                    String aFragmentName = new String();
                                    double aFragMass = 0;
                                    double aFragMbyZ = 0;
                                    int aLevel = 0;
                                    String aPepFragStr = "";
                                    if (aFragmentInfo instanceof CTerminalFragmentInfo) {
                                        aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((CTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();

                                        // The fragment level is the text between the first ">" and
                                        // the first "</sub>" in the fragment name, parsed as an
                                        // int. For a name such as "y<sub>3</sub>" the level is 3.
                                        // A name without that markup, or with a non-numeric level,
                                        // throws here and ends the whole export through the outer
                                        // catch.
                                        String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
                                        aLevel = Integer.parseInt(aLevelStr);
                                        // A C-terminal fragment of level n covers the last n
                                        // residues, so the bar goes n characters from the end. For
                                        // sequence "ABCDE" and level 3 this gives "AB | CDE". The
                                        // level must not exceed the sequence length, or substring
                                        // throws.
                                        aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
                                        aPepFragStr = new StringBuilder(aPepFragStr).append(" | ").append(itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length())).toString();

                                    } else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
                                        aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((NTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();

                                        String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
                                        aLevel = Integer.parseInt(aLevelStr);
                                        // An N-terminal fragment of level n covers the first n
                                        // residues, so the bar goes after character n. For "ABCDE"
                                        // and level 2 this gives "AB | CDE".
                                        aPepFragStr = itsPeptideSequence.substring(0, aLevel);
                                        aPepFragStr = new StringBuilder(aPepFragStr).append(" | ").append(itsPeptideSequence.substring(aLevel, itsPeptideSequence.length())).toString();

                                    }
                                    aFragmentName = getNewFragName(aFragmentName);

                                    // The m/z and mass values pass through getFormattedString as
                                    // text, followed by the split peptide sequence.
                                    aFileWriter.write(aFileSeparator + aFragmentName + aFileSeparator + aFileSeparator + getFormattedString(new StringBuilder().append(aFragMbyZ).toString()) + aFileSeparator + aFileSeparator +
                                            getFormattedString(new StringBuilder().append(aFragMass).toString()) + aFileSeparator + aFileSeparator + aPepFragStr);

                                    aFileWriter.newLine();
                                }
                            }
                        }
                    }
                }
                // The writer is closed only on success. On an exception the trace is printed and
                // the method returns, so no viewer is launched and the dialog stays open.
                aFileWriter.flush();
                aFileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;

            }
        }
        try {
            LaunchApp aLaunchApp = new LaunchApp();
            // Opens the finished text report, then closes the dialog.
            aLaunchApp.launchApplication(aReportFile.getAbsolutePath());
            itsExportDialog.dispose();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

	public void showMsgDlg()
	{
		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_SELECTED"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
	}
	private void startPrint()
	{
		String aFilePath=itsFileChooserTextFieldData;
		File aReportFile=new File(aFilePath);
		// The report is written before the print command runs, so the command has a file to open.
		newWriteHTMLImageReport(aReportFile);
		try
		{
			Runtime aRuntime=Runtime.getRuntime();
			// The path is quoted so paths with spaces reach the print command as one argument.
			aRuntime.exec("RUNDLL32.EXE MSHTML.DLL,PrintHTML \"" + aFilePath + "\"");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//there can be more formats added here
	public void generateImageReport(int theFileFormatOption, String theFileLocation)
	{
		if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch())
		{
			itsPeptideMass=itsTopFrame.getGalmetiaManager().getSelectedReducing();
			itsPeptideSequence=itsTopFrame.getGalmetiaManager().getPeptideSequence();;
			itsIsGlycoPepSearch=true;
		}

		File aReportFile=null;
		String aFormatTab=new String("\t");
		try
		{
			// Only option 1 does any work; any other value returns before System.gc() runs.
			switch(theFileFormatOption)
			{
				case 1:
					aReportFile=new File(theFileLocation);
					// itsImageDlgBttnClicked picks the action: 2 previews, 1 prints, 3 fetches
					// bulk results behind a progress dialog.
					if(itsImageDlgBttnClicked==2)
					{
						newShowPreview();
					}
					else if(itsImageDlgBttnClicked==1)
					{
						startPrint();
					}
					else if(itsImageDlgBttnClicked==3)
					{
						SGProgressBarDlg aProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Display Result Page",MenuBundle.getValue("DISPLAY_PAGE"));

						SGFetchBulkResults aSGFetchBulkResults=new SGFetchBulkResults(aProgressBarDlg,aReportFile.getAbsolutePath());
						Thread aSearched = new Thread(aSGFetchBulkResults);
						aSearched.start();

						aProgressBarDlg.showSGProgressBarDlg();
						aProgressBarDlg = null;
						setFragMapNull();
						freeMemory();
					}
				break;
				default:
					return;
			}
			System.gc();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getNewFragName(String theOriginalFragName)
	{
		StringTokenizer aStringTokenizer=new StringTokenizer(theOriginalFragName);
		String aNewFragName=new String();
		String aTokenizedStr;
		while(aStringTokenizer.hasMoreTokens())
		{
			// The first call switches the delimiter to '<', so each token is the text after one
			// '<', e.g. "i>1&#945;" from "<i>1&#945;</i>".
			aTokenizedStr=aStringTokenizer.nextToken("<");
			// Drop everything up to '>' so only the text after a tag is kept; "i>1&#945;" becomes
			// "1&#945;" and "/i>" becomes "".
			if(aTokenizedStr.indexOf('>')>-1)
			{
				aTokenizedStr=aTokenizedStr.substring(aTokenizedStr.indexOf('>')+1,aTokenizedStr.length());
			}
			if(!aTokenizedStr.equalsIgnoreCase(""))
			{
				if(aTokenizedStr.indexOf('&')>-1)
				{
					// Skips exactly one leading character, so an entity is matched only when one
					// character precedes '&'; "1&#945;" gives "&#945;" and the result "1a".
					String aAlphaBetaStr=aTokenizedStr.substring(1,aTokenizedStr.length());
					aTokenizedStr=aTokenizedStr.substring(0,aTokenizedStr.indexOf('&'));
					if(aAlphaBetaStr.equalsIgnoreCase("&#945;"))
					{
						aTokenizedStr+="a";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;"))
					{
						aTokenizedStr+="b";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;"))
					{
						aTokenizedStr+="g";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;"))
					{
						aTokenizedStr+="d";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;"))
					{
						aTokenizedStr+="t";
					}
				}
			}
			// Tokens without a known entity are appended unchanged, entity text included.
			aNewFragName+=aTokenizedStr;
		}
		return aNewFragName;
	}

	/**
	 * Writes an HTML report with the properties and fragments of the
	 * selected glycans.
	 * 
	 * @param theReportFile
	 */
	public void writeNewHTMLReport(File theReportFile) {
		if (itsSelGalmetiaMap != null) {

			// find if it's a glyco-peptide search
			if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() == true) {
				itsPeptideMass = itsTopFrame.getGalmetiaManager()
				.getSelectedReducing();

		    	itsPeptideSequence = itsTopFrame.getGalmetiaManager()
				.getPeptideSequence();
		    	itsIsGlycoPepSearch=true;
			}

			Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
			ExportParam aExportParam = itsExportDialog.getExportParam();

			String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
			
			boolean isToAddSearchParameterTag = true;
			try {
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(
						theReportFile));
				// The loop runs size() times over the key iterator, so keys and row count stay in
				// step only while the map is not changed during export.
				for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {
					// Map keys must be Integer row indexes; they also index the search result ID
					// list.
					int aGalmetiaIndex = (Integer) aKeyIterator.next();

					String aGalmetiaID = (String) itsSelGalmetiaRowMap
							.get(aGalmetiaIndex);
					
					// The profile number and search option do not depend on the galmetia, yet they
					// are looked up again on every pass.
					int aSelectedProfileNo = getSelectedProfileNo();
					int aSearchOption = itsGalmetiaModule.getParamType(aSelectedProfileNo);
					boolean isPepFrag = true;
					if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo,aSearchOption);
						// Peptide match is reported only if at least one of the a, b, c, x, y or z
						// cleavages is enabled. Without an active profile node, isPepFrag stays
						// true.
						if (aStandardSearchParameters.getFragmentationPatternData()
								.is_a_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_b_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_c_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_x_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_y_Cleavage()
								|| aStandardSearchParameters.getFragmentationPatternData()
										.is_z_Cleavage()) {
							isPepFrag = true;
	
						}
						else 
							isPepFrag = false;
					}
					
						int aProfileGalmetiaID = (new Integer(itsSearchResultItemIDList.get(
								aGalmetiaIndex).toString())).intValue();
						GalmetiaInfo aGalmetiaInfo = getAllGalmetiaInfo(aProfileGalmetiaID);
						String aGlyca=itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
						
						
						ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);
						
						double aPrecursorMbyZ = 0.0;
						String aUserDefinedAdduct = "";
						boolean isUserDefAdductCombinationForSearch = false;
						// The precursor m/z and adduct settings come from the profile's search
						// parameters when a profile node is active; otherwise the precursor comes
						// from the galmetia's export details.
						if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
							StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(
									aSelectedProfileNo, aSearchOption);
							aPrecursorMbyZ = aStandardSearchParameters.getParentIon();
							aUserDefinedAdduct = aStandardSearchParameters.getUserDefAdductCombinationData().toString();
							isUserDefAdductCombinationForSearch = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
						}
						else {
							aPrecursorMbyZ = aExportGalmetiaDetails.getParentIonMbyZ();
						}
	
						// Sequence and structure nodes are checked after the profile, so when more
						// than one is active the later one overwrites the adduct settings.
						if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
							SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
									.getProjectGUIPanel().getProjectTreePanel()
									.getSelectedNode();
							int aProfileNo = aSequenceTreeNode.getSequenceNumber();

							SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
									.getSeqSearchParameters(aProfileNo);
							if (aSequenceSearchParameter != null) {
								aUserDefinedAdduct = aSequenceSearchParameter.getUserDefAdductCombinationData().toString();
								isUserDefAdductCombinationForSearch = aSequenceSearchParameter.isUserDefAdductCombinationForSearch();
							}
						}
						if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
							StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
							int aProfileNo = aStructureTreeNode.getStructureNumber();
							aStructureTreeNode.getStructureName();
							
							int aSrchOption = itsGalmetiaModule.getParamType(aProfileNo);
							// Tab index 2 switches to the structure-sequence parameter set; any
							// other tab uses the standard parameters for the structure's search
							// option.
							if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

								SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
										.getSearchParametersForStructureSeq(aProfileNo);
								if (aStructureFragmentParameter != null) {
									aUserDefinedAdduct = aStructureFragmentParameter
																					.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch =
										aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}
							else {
								StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
										.getSearchParameters(aProfileNo,
												aSrchOption);
								if (aStructureFragmentParameter != null) {
									aUserDefinedAdduct = aStructureFragmentParameter
												.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch	=
										aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}
						}
						Utility.getDecimalFormatInstance("###.###");

						int aChargeState = itsTopFrame.getGalmetiaManager()
								.getSearchChargeState();
						int aIonMode = itsTopFrame.getGalmetiaManager()
								.getIonMode();
						// Any ion mode other than 1 is treated as -1.
						aIonMode = aIonMode == 1 ? 1 : -1;
						itsTopFrame.getGalmetiaManager()
								.getAdduct();
						itsTopFrame.getGalmetiaManager()
								.getAdductMass();
						String aAdductStr = itsTopFrame.getGalmetiaManager()
								.getAdductStr();
						// Mode 1 is shown as "-" and every other mode as "+", the reverse of the
						// sign held in aIonMode.
						String aPosOrNegative = "+";
						if (aIonMode == 1)
							aPosOrNegative = "-";
						String aFormattedAdductStr = "<HTML><BR>" + "(Mass "
								+ aPosOrNegative + " " + aAdductStr + ")"
								+ "<sup>" + aChargeState + "</sup></HTML>";

						aFileWriter.write("<br>");
						
						aFileWriter
								.write("<h4 align = \"center\" STYLE=\"background: #d9d9d9\">Galmetia Properties</h4>");
						
						
						// The search parameter page and its link are written once per report, at
						// the first galmetia, and only while a profile node is selected.
						if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
								.getSelectedNode() instanceof ProfileTreeNode
								&& isToAddSearchParameterTag) {
							isToAddSearchParameterTag = false;
							writeSearchParameterHTMLFile(theReportFile);
							aFileWriter
									.write("<a href=\""
											+ new File(
													getSearchaParameterFilePath(
															theReportFile.getPath()))
													.toURL()
													.toString()
										   + "\""
										   + "target=\"_blank\" >Search Parameters</a>");
						}
						
						aFileWriter
								.write("<table border = 1 cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");

						aFileWriter.write("<tr>");
						aFileWriter.write("<td>");
						aFileWriter.write("</td>");
						aFileWriter.write("<td>");
						aFileWriter.write("</td>");
						aFileWriter.write("</tr>");

						if (aExportParam.getGlyacnID()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("GALMETIA_ID"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + aGalmetiaID);

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getName()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("NAME_OF_GALMETIA"));

							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails.getName();
							if (aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGalmetiaSequence()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("GALMETIA_SEQUENCE"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getSequence());

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPepSeq()&&!itsPeptideSequence.equals("")) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("PEPTIDE_SEQUENCE"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ getPepSeqWithModifications(itsPeptideSequence));

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPepMass()
								&& !itsPeptideMass.equals("")) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("PEPTIDE_MASS_REPORT"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + itsPeptideMass);

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGlcyanCompostion()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("GALMETIA_COMPOSITION"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getComposition());

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						aFileWriter.write("<tr>");
						aFileWriter.write("<td>"
								+ MenuBundle
										.getValue("CHEMICAL_FORMULA_GALMETIA"));
						aFileWriter.write("</td>");
						aFileWriter
								.write("<td>"
										+ itsTopFrame
												.getGalmetiaManager()
												.getChemicalFormulaOfGalmetia(
														aProfileGalmetiaID));

						aFileWriter.write("</td>");
						aFileWriter.write("</tr>");

						if (aExportParam.getFragmentMass()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("FRAGMENT_MASS_SCORE"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getFragMassScore());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getIntensityScore()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("INTENSITY_SCORE"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getIntensityScore());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGalmetiaRank()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("GALMETIA_SCORE"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getGalmetiaRank());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getGalmetiaMass()) {
							double aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails
											.getGalmetiaMass());
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("MASS"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + aGalmetiaMass + aGlyca);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getCarbohydrateMass()) {
							double aCompMass = Utility
									.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails
											.getCompMass());
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("COMPOSITION_MASS"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>" + aCompMass);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getProximityScore()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("GQPC_COMBINED_SCORE"));

							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails.getProximityScore());

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getDeconvolutedMz()) {
							double aDeconvolutedMz = aExportGalmetiaDetails
									.getParentIonMbyZ();
							String aDeconvolutedMzStr = String
									.valueOf(Utility
											.getNineDigitDecimalFormattedValue(aDeconvolutedMz));

							// The deconvoluted precursor row is written only when an adduct string
							// is present and not blank.
							if (aAdductStr != null
									&& !aAdductStr.trim()
											.equalsIgnoreCase("")) {
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("GPQC_PRECURSOR_MZ"));

								aFileWriter.write("</td>");
								aFileWriter.write("<td>"
										+ aDeconvolutedMzStr);

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");

							}
						}

						if (isUserDefAdductCombinationForSearch) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("USER_DEFINED_ADDUCT"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aUserDefinedAdduct);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}

						if (aExportParam.getPrecursorIonMz()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle
											.getValue("PARENT_ION_MBYZ"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getParentIonMbyZ());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}

						if (aExportParam.getPrecursorMass()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle
											.getValue("PARENT_ION_MASS"));
							aFileWriter.write("</td>");
							aFileWriter.write("<td>"
									+ aExportGalmetiaDetails
											.getParentIonMass());
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}

						if (aExportParam.getClassItem()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("CLASS"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaClass();
							if (aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getReaction()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("REACTION"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaReaction();
							if (aTempStr == null || aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPathway()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("PATHWAY"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaPathway();
							if (aTempStr == null || aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getEnzyme()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("ENZYME"));
							aFileWriter.write("</td>");
							String aTempStr = aExportGalmetiaDetails
									.getGalmetiaEnzyme();
							if (aTempStr == null || aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getOtherDB()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("OTHER_DB"));
							aFileWriter.write("</td>");

							String aTempStr = getOtherDBLinks(aExportGalmetiaDetails
									.getGalmetiaOtherDB());
							// The placeholder is chosen from the raw field rather than the built
							// links, so an empty field always shows a blank cell.
							if ((aExportGalmetiaDetails.getGalmetiaOtherDB() == null
									|| aExportGalmetiaDetails.getGalmetiaOtherDB()
											.equals(""))) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getSiteOfGlycosylation()) {
							aFileWriter.write("<tr>");
							aFileWriter
									.write("<td>"
											+ MenuBundle
													.getValue("SITE_OF_GLYCOSYLATION"));
							aFileWriter.write("</td>");
							String aTempStr = getSiteOfGlycosylation() + "";
							if (aTempStr.equals("")) {
								aTempStr = "&nbsp;";
							}
							aFileWriter.write("<td>" + aTempStr);
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						if (aExportParam.getPercentMatch()) {
							// Percent match rows are left out for sequence searches.
							if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode() == null){
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("SINGLE_GLYCOSIDIC"));
								aFileWriter.write("</td>");
								String aTempStr = aGalmetiaInfo.getSGMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";

								// Values above -1 are printed; -1 or lower means the match was not
								// computed and is shown as N/A.
								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
	
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("GLYCOSIDIC_GLYCOSIDIC"));
								aFileWriter.write("</td>");

								aTempStr = aGalmetiaInfo.getGGMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";

								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
	
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("SINGLE_CROSSRING"));
								aFileWriter.write("</td>");

								aTempStr = aGalmetiaInfo.getSCMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";
								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
	
								aFileWriter.write("<tr>");
								aFileWriter
										.write("<td>"
												+ MenuBundle
														.getValue("CROSSRING_GLYCOSIDIC"));
								aFileWriter.write("</td>");

								aTempStr = aGalmetiaInfo.getCGMatch() + "";
								if (aTempStr.equals(""))
									aTempStr = "&nbsp;";
								if (Utility.getDoubleFromString(aTempStr) > -1)
									aFileWriter.write("<td>" + aTempStr);
								else
									aFileWriter.write("<td>N/A");

								aFileWriter.write("</td>");
								aFileWriter.write("</tr>");
							}
						}
						if (aExportParam.getPeptideMatch()) {
							aFileWriter.write("<tr>");
							aFileWriter.write("<td>"
									+ MenuBundle.getValue("EXPORT_PEPTIDE_MATCH"));
							aFileWriter.write("</td>");
							String aTempStr = aGalmetiaInfo.getPepMatch() + "";
							if (aTempStr.equals(""))
								aTempStr = "&nbsp;";
							if (isPepFrag)
								aFileWriter.write("<td>" + aTempStr);
							else
								aFileWriter.write("<td>N/A");

							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");
						}
						aFileWriter.write("</table>");
						aFileWriter.write("<br>");
						if (itsFragMap != null
								&& itsFragMap.get(aGalmetiaID) != null) {
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap
									.get(aGalmetiaID);

							int aGlycosidicSelectedCount = aExportFragmentDetails
									.getSelGlyCheckBoxArray().size();
							int aCRSelectedCount = aExportFragmentDetails
									.getSelCrossCheckBoxArray().size();

							// When neither glycosidic nor cross-ring rows are selected, the
							// fragment table is skipped and so are the peptide fragments and the
							// "<hr>" separator for this galmetia.
							if (!((aGlycosidicSelectedCount > 0) || (aCRSelectedCount > 0)))
								continue;

							aFileWriter.write("<table width = 100%>");
							aFileWriter
									.write("<th align = \"center\"  STYLE = \"background: #d9d9d9\" >");
							aFileWriter.write(MenuBundle
									.getValue("VIEW_SHOW_FRAGMENTS"));
							aFileWriter.write("</th>");
							aFileWriter.write("</table>");

							aFileWriter.write("<table width = 100%>");
							aFileWriter.write("<tr valign = Top>");
							if (aGlycosidicSelectedCount > 0) {
								aFileWriter.write("<th>");
								aFileWriter.write("Glycosidic");
								aFileWriter.write("</th>");
							}
							if (aCRSelectedCount > 0) {
								aFileWriter.write("<th>");
								aFileWriter.write("Cross Ring");
								aFileWriter.write("</th>");
							}

							if (aExportFragmentDetails.getGlycosidicDrawingVector() == null
									|| aExportFragmentDetails
											.getGlycosidicDrawingVector()
											.size() == 0) {

							} else {
								Vector aDataVector = aExportFragmentDetails
										.getGlycosidicModel().getDataVector();

								if (aGlycosidicSelectedCount > 0) {
									aFileWriter.write("</tr>");
									aFileWriter
											.write("<tr valign = \"Top\">");
									aFileWriter
											.write("<td valign = \"Top\">");
									aFileWriter
											.write("<table width = 100% border = 1 cellpadding=5 cellspacing=\"pixels\">");
									aFileWriter.write("<tr>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Name of Fragment");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("m/z");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Mass");
									aFileWriter.write("</td>");
									aFileWriter.write("</tr>");
								}

								// The checkbox array is indexed in step with the table model's
								// data vector, so both must have at least as many entries as the
								// model rows.
								for (int j = 0; j < aExportFragmentDetails
										.getGlycosidicModel().getDataVector()
										.size(); j++) {
									if (((JCheckBox) aExportFragmentDetails
											.getGlycosidicCheckBoxArray().get(j))
											.isSelected()) {
										aFileWriter.write("<tr>");
										Vector aGalmetiaVector = (Vector) aDataVector
												.get(j);
										String aFragmentName = new String();
										// Column 4 of each model row holds a type code: "1" marks
										// a single glycosidic and "3" a double glycosidic
										// fragment, and the code decides which class the
										// drawing-vector entry is cast to. Any other code leaves
										// the name empty.
										if (((String) aExportFragmentDetails
												.getGlycosidicModel()
												.getDataVector().elementAt(j)
												.get(4)).equals("1"))
											aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails
													.getGlycosidicDrawingVector()
													.elementAt(j)).itsFragmentName;
										else if (((String) aExportFragmentDetails
												.getGlycosidicModel()
												.getDataVector().elementAt(j)
												.get(4)).equals("3"))
											aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails
													.getGlycosidicDrawingVector()
													.elementAt(j)).itsFragmentName;

										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aFragmentName);
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										// Column 2 of the model row is written as m/z and column 5
										// as mass.
										aFileWriter.write(aGalmetiaVector.get(2)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aGalmetiaVector.get(5)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("</tr>");
									}
								}
							}
							aFileWriter.write("</table>");
							aFileWriter.write("</td>");

							aFileWriter.write("<td valign = \"Top\">");

							if (aExportFragmentDetails.getCrossRingDrawingVector() == null
									|| aExportFragmentDetails
											.getCrossRingDrawingVector()
											.size() == 0) {

							} else {
								Vector aDataVector = aExportFragmentDetails
										.getCrossRingModel().getDataVector();
								if (aCRSelectedCount > 0) {
									aFileWriter
											.write("<table width = 100% border = 1 cellpadding=5 cellspacing=\"pixels\">");
									aFileWriter
											.write("<tr valign = \"Top\">");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Name of Fragment");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("m/z");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Mass");
									aFileWriter.write("</td>");
									aFileWriter.write("</tr>");
								}

								for (int j = 0; j < aExportFragmentDetails
										.getCrossRingCheckBoxArray().size(); j++) {
									if (((JCheckBox) aExportFragmentDetails
											.getCrossRingCheckBoxArray().get(j))
											.isSelected()) {
										aFileWriter.write("<tr>");
										String aFragmentName = new String();
										// In the cross-ring table, type code "2" marks a single
										// cross-ring and "4" a cross-ring plus glycosidic
										// fragment; other codes leave the name empty.
										if (((String) aExportFragmentDetails
												.getCrossRingModel()
												.getDataVector().elementAt(j)
												.get(4)).equals("2"))
											aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails
													.getCrossRingDrawingVector()
													.elementAt(j)).itsFragmentName;
										else if (((String) aExportFragmentDetails
												.getCrossRingModel()
												.getDataVector().elementAt(j)
												.get(4)).equals("4"))
											aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails
													.getCrossRingDrawingVector()
													.elementAt(j)).itsFragmentName;

										new String();
										Vector aGalmetiaVector = (Vector) aDataVector
												.get(j);
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aFragmentName);
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aGalmetiaVector.get(2)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("<td align = \"center\">");
										aFileWriter.write(aGalmetiaVector.get(5)
												+ "");
										aFileWriter.write("</td>");
										aFileWriter.write("</tr>");
									}
								}
							}
							aFileWriter.write("</table>");
							aFileWriter.write("</td>");
							aFileWriter.write("</tr>");

							aFileWriter.write("</table>");
						}
					
						if (itsPepFragMap != null
								&& itsPepFragMap.get(aGalmetiaID) != null) {
							PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap
									.get(aGalmetiaID);

							int size = aPeptideFragment.getNTerminalFragMap()
									.size();
							size += aPeptideFragment.getCTerminalFragMap()
									.size();

							// Fragment details may be absent for a galmetia that has peptide
							// fragments; the null checks below then fall back to listing every
							// fragment.
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap
									.get(aGalmetiaID);

							if (size != 0) {
								// The C-terminal entries are inserted before the N-terminal ones,
								// and the LinkedHashMap keeps that insertion order, so row indexes
								// from the selection list refer to this combined order. Changing
								// the putAll order would make selected rows point at different
								// fragments. A key present in both maps keeps its first position
								// but takes the N-terminal value.
								Map aDataMap = new LinkedHashMap();
								aDataMap.putAll(aPeptideFragment
										.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment
										.getNTerminalFragMap());

								Vector aFragMapDataVector = new Vector(aDataMap
										.keySet());
								String aPepFragStrLeft = "";
								String aPepFragStrRight = "";
								String aPepFragStr = "";
								// size is first the total fragment count, then replaced by the
								// number of selected rows when a selection list exists; an empty
								// selection skips the peptide table for this galmetia.
								size = aFragMapDataVector.size();
								if (aExportFragmentDetails != null
										&& aExportFragmentDetails
												.getSelPepChkBoxArray() != null)
									size = aExportFragmentDetails
											.getSelPepChkBoxArray().size();

								// continue skips the closing "<br>" and "<hr>" for this galmetia, so
								// the next galmetia follows without a separator line.
								if (size <= 0)
									continue;

								aFileWriter.write("<table width = 100%>");
								aFileWriter
										.write("<th align = \"center\"  STYLE = \"background: #d9d9d9\" >");
								aFileWriter.write(MenuBundle
										.getValue("PEPTIDE_FRAGMENTS"));

								aFileWriter.write("</th>");
								aFileWriter.write("</table>");

								if (size > 0) {
									aFileWriter
											.write("<table width = 100% border = 1 cellpadding=5 cellspacing=\"pixels\">");
									aFileWriter.write("<tr>");

									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Name of Fragment");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("m/z");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Mass");
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write("Peptide Fragment");
									aFileWriter.write("</td>");

									aFileWriter.write("</tr>");
								}
								// When the fragment details carry a selected-row list, its entries
								// are row indexes into the key vector built from the map;
								// otherwise every row j from 0 to size-1 is written in map order.
								for (int j = 0; j < size; j++) {
									int aTableRowNo = j;
									if (aExportFragmentDetails != null
											&& aExportFragmentDetails
													.getSelPepChkBoxArray() != null)
										aTableRowNo = (Integer) aExportFragmentDetails
												.getSelPepChkBoxArray().get(j);

									Object aFragmentInfo = aDataMap
											.get((String) aFragMapDataVector
													.get(aTableRowNo));
									String aFragmentName = new String();
									String aFragMassStr = "";
									String aFragMzStr = "";
									double aFragMass = 0;
									double aFragMbyZ = 0;

									int aLevel = 0;
									aPepFragStr = "";
									if (aFragmentInfo instanceof CTerminalFragmentInfo) {
										aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo)
												.getFragmentName();
										aFragMass = ((CTerminalFragmentInfo) aFragmentInfo)
												.getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo)
												.getFragMbyZ();

										// get the number of residues in the
										// fragment
										String aLevelStr = aFragmentName
												.substring(aFragmentName
														.indexOf(">") + 1,
														aFragmentName
																.indexOf("</sub>"));
										// The sub-element text is parsed as an integer residue
										// count; a non-numeric value throws NumberFormatException,
										// which the outer catch swallows, abandoning the rest of
										// the report with whatever was already written.
										aLevel = Integer.parseInt(aLevelStr);
										// A C-terminal fragment of level n holds the last n
										// residues, so the split point is length minus n. For
										// example, a sequence of length 10 with level 3 gives left
										// = residues 0..6 and right = residues 7..9, shown with a
										// red bar between them. A level larger than the sequence
										// length throws StringIndexOutOfBoundsException.
										aPepFragStrLeft = itsPeptideSequence
												.substring(0,
														itsPeptideSequence
																.length()
																- aLevel);
										aPepFragStrRight = itsPeptideSequence
												.substring(itsPeptideSequence
														.length()
														- aLevel,
														itsPeptideSequence
																.length());

										aPepFragStr = 
												aPepFragStrLeft
														+ "<font color=\"red\">|</font>"
														+ aPepFragStrRight;

									} else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
										aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo)
												.getFragmentName();
										aFragMass = ((NTerminalFragmentInfo) aFragmentInfo)
												.getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo)
												.getFragMbyZ();

										String aLevelStr = aFragmentName
												.substring(aFragmentName
														.indexOf(">") + 1,
														aFragmentName
																.indexOf("<" + "/"
																		+ "sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										// An N-terminal fragment of level n holds the first n
										// residues, so the split point is n itself. For example,
										// level 3 on a sequence of length 10 gives left = residues
										// 0..2 and right = residues 3..9.
										aPepFragStrLeft = itsPeptideSequence
												.substring(0, aLevel);
										aPepFragStrRight = itsPeptideSequence
												.substring(aLevel,
														itsPeptideSequence
																.length());

										aPepFragStr = 
												aPepFragStrLeft
														+ "<font color=\"red\">|</font>"
														+ aPepFragStrRight;

									}
									
									aFileWriter.write("<tr>");

									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write(aFragmentName);
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");

									aFragMzStr = aFragMbyZ + "";
									aFragMzStr = getFormattedString(aFragMzStr);

									aFileWriter.write(aFragMzStr);
									aFileWriter.write("</td>");
									aFileWriter.write("<td align = \"center\">");

									aFragMassStr = aFragMass + "";
									aFragMassStr = getFormattedString(aFragMassStr);

									aFileWriter.write(aFragMassStr);
									aFileWriter.write("</td>");

									aFileWriter.write("<td align = \"center\">");
									aFileWriter.write(aPepFragStr);
									aFileWriter.write("</td>");
									aFileWriter.write("</tr>");
								}
							}
							// These closing tags are written even when there were no fragments and
							// no table was opened.
							aFileWriter.write("</table>");
							aFileWriter.write("</td>");
						}

						aFileWriter.write("<br>");
						aFileWriter.write("<hr color = \"black\">");
						
						
						
					} 
				
				// Close is reached only on success; an exception leaves the writer open and the
				// file partly written.
				aFileWriter.flush();
				aFileWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * This function download pathway image from URL and then save to user
	 * machine
	 * 
	 * @param aExportGalmetiaDetails
	 * @return list of saved image paths
	 */
	private List readPathwayImages(ExportGalmetiaDetails aExportGalmetiaDetails, ExportImageParam theExportParam) {

		// aImageName and theExportParam are not used; the pathway file names come from the map
		// tokens in readURLImage.
		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;

		List aList = readURLImage(aExportGalmetiaDetails.itsGalmetiaPathway, aExportGalmetiaDetails.getGalmetiaID(), aPath);

		return aList;
	}
	
	// This function read a reaction image and save it to the disk
	private List readReactionImages(ExportGalmetiaDetails aExportGalmetiaDetails, ExportImageParam theExportParam) {

		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;
		List aList = readReactionImage(aExportGalmetiaDetails.itsGalmetiaReaction, aPath);

		return aList;
	}
	
	/**
	 * This function takes a mapParm parameter which is separated by space If
	 * the token starts with a map the pathway image will be taken For all the
	 * image will be taken One has to ensure that the mapParm contains the map
	 * only.
	 * 
	 * @param theMapParm map parm
	 * @param theGalmetiaID galmetiaID
	 * @param thePath path
	 * @return List list
	 */
	public List readURLImage(String theMapParm, String theGalmetiaID, String thePath) {

		List aPathwayImgLocations = new ArrayList();

		StringTokenizer aStrToknizer = new StringTokenizer(theMapParm);
		String aToken = null;

		try {
			while (aStrToknizer.hasMoreElements()) {
				aToken = aStrToknizer.nextToken();
				// Only tokens beginning with "map" produce an image; every other token in the
				// parameter is skipped without error.
				if (aToken.startsWith("map")) {
					URL aURL = null;
					URLConnection aURLConn = null;
					InputStreamReader aInStream = null;
					BufferedReader aBuff = null;

					String aNextLine = null;

					// This line will create the pathway path which
					// one can read from the target URL
					String aPathwayPath = "http://www.genome.ad.jp/dbget-bin/show_pathway?" + aToken + "+"
							+ theGalmetiaID;

					aURL = new URL(aPathwayPath);

					aURLConn = aURL.openConnection();

					aInStream = new InputStreamReader(aURLConn.getInputStream());

					aBuff = new BufferedReader(aInStream);
					// Reads lines until one contains "img src"; the first such line holds the
					// pathway image reference. If the page ends before one is found, readLine
					// returns null and the indexOf call throws, which ends in the catch below and
					// returns null for the whole list.
					do {
						aNextLine = aBuff.readLine();
					} while (aNextLine.indexOf("img src") == -1);

					// Splitting on double quotes makes the second token the quoted attribute
					// value, so for a line with a quoted src, that value is the server-relative
					// image path appended to the host below.
					StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine, "\"");
					if (aStrTokenizer.hasMoreTokens()) {
						aStrTokenizer.nextToken();
						aNextLine = aStrTokenizer.nextToken();
					}

					aInStream.close();
					aBuff.close();

					String aCompletePath = "http://www.genome.ad.jp" + aNextLine;

					BufferedImage image = ImageIO.read(new URL(aCompletePath));
					// The target path is plain concatenation, so thePath must already end with a
					// separator or the file name is glued onto the directory name.
					String aPath = thePath + aToken + ".jpg";

					ImageIO.write(image, "JPEG", new File(aPath));
					aPathwayImgLocations.add(aPath);
				}
			}

			return aPathwayImgLocations;

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers get null rather than a partial list even
		// when some images were already written to disk.
		return null;
	}
	
	/**
	 * This function reads the reaction images and saves them to the path
	 * specified
	 * 
	 * @param theReactionParm
	 * @param thePath
	 */
	public List readReactionImage(String theReactionParm, String thePath) {

		List aRactionImagesPath = new ArrayList();
		StringTokenizer aStrknz = new StringTokenizer(theReactionParm);

		while (aStrknz.hasMoreTokens()) {
			String aReactionParm = aStrknz.nextToken();
			// Each whitespace-separated token names one reaction image, fetched as a GIF and saved
			// below as JPEG under the same token name.
			String aCompletePath = "http://www.genome.ad.jp/Fig/reaction/" + aReactionParm + ".gif";

			try {

				BufferedImage image = ImageIO.read(new URL(aCompletePath));
				String aPath = thePath + aReactionParm + ".jpg";

				ImageIO.write(image, "JPEG", new File(aPath));
				aRactionImagesPath.add(aPath);
			}
			catch (Exception e) {
				e.printStackTrace();
				// One failed reaction image abandons the rest and returns null, though earlier
				// images remain written on disk.
				return null;
			}
		}

		return aRactionImagesPath;
	}
	
	/**
	 * Export image of selected galmetia
	 * 
	 * @param theGalmetiaID
	 */
	private DrawGalmetiaDlg exportSelectedGalmetiaImage(String theGalmetiaID) {

		ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap.get(theGalmetiaID);
		GalmetiaDrawingManager aGalmetiaDrawingManager = itsTopFrame.getDrawingManager();

		DrawGalmetiaDlg aDlg = aGalmetiaDrawingManager.getStructure2(aExportGalmetiaDetails.getSrchResultItemId(),
				aExportGalmetiaDetails.getSequence());
		aDlg.addCanvas(aDlg);
		return aDlg;
	}
	
	class GalmetiaDialog extends JDialog {
		String itsGalmetiaID;
		GalmetiaDialog itsDlg;

		public GalmetiaDialog() {
		}

		public GalmetiaDialog(TopFrame theTopFrame, String theGalmetiaID) {
			super(theTopFrame);
			itsGalmetiaID = theGalmetiaID;
		}

		public void setDialog(GalmetiaDialog theDlg) {
			itsDlg = theDlg;
		}
		
		public void dispose(GalmetiaDialog theDlg, String theGalmetiaID) {
			// Expects the dialog's first content component to be a GalmetiaPanel; anything else
			// throws ClassCastException.
			Image aImage = ((GalmetiaPanel) theDlg.getContentPane().getComponent(0)).getGalmetiaCanvasObj().getOffImage();
			try {
				int aFragNo = 0;
				// Uses a Windows backslash separator, unlike readURLImage which relies on the
				// separator already in the path.
				File f = new File(itsDirectoryPath + "\\" + theGalmetiaID + ".jpeg");
				aFragNo++;

				FileOutputStream out = new FileOutputStream(f);
				BufferedImage image = null;
				image = (BufferedImage) aImage;
				if (image != null) {

					JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
					JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);

					param.setQuality(0.5f, true);
					encoder.encode(image, param);

					out.flush();
					out.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** zoom factor on x */
	private float itsZoomX = 0;
	/** zoom factor on y */
	private float itsZoomY = 0;

	/**
	 * This function create button panel which has print and close button.
	 * 
	 * @return JPanel
	 */
	private JPanel createButtonPanel() {
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		ImageIcon aIcon = new ImageIcon(aImageLoader.getResource("images/Print.gif"));
		JButton aButton = new JButton(aIcon);
		aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {

				startPrint();
			}
		});
		aButtonPanel.add(aButton);

		// This icon is loaded but the Close button is built with text only.
		aIcon = new ImageIcon(aImageLoader.getResource("images/Help.gif"));
		aButton = new JButton("Close");
		aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Clearing the field after dispose marks that no preview dialog is open.
				itsPreviewDlg.dispose();
				itsPreviewDlg = null;

			}
		});
		aButtonPanel.add(aButton);

		return aButtonPanel;
	}

	/**
	 * Get the byte array from the file
	 * 
	 * @param theFileLocationStr
	 *            location string of a file
	 * @return byte array
	 */
	private byte[] getByteArray(String theFileLocationStr) {

		byte[] aTempBuffer = null;
		try {

			File aFile = new File(theFileLocationStr);
			FileInputStream aFileInputStream = new FileInputStream(aFile);
			// available() is taken as the file length, so the buffer matches the file size only
			// when the stream reports all remaining bytes, and a single read fills it. On any
			// failure null is returned.
			aTempBuffer = new byte[aFileInputStream.available()];
			aFileInputStream.read(aTempBuffer);
			aFileInputStream.close();
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		return aTempBuffer;
	}

	/**
	 * COpy file from the input file to target file
	 * 
	 * @param in
	 *            input file
	 * @param out
	 *            output file
	 * @throws Exception
	 *             an exception
	 */
	// use fileinpurstream and file out put stream
	public void CopyFile(File in, File out) throws Exception {

		FileInputStream fis = new FileInputStream(in);
		FileOutputStream fos = new FileOutputStream(out);
		// Copies in 1 KB chunks and writes only the count actually read, so the last partial chunk
		// is not padded.
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = fis.read(buf)) != -1) {
			fos.write(buf, 0, i);
		}

		fis.close();
		fos.close();

	}

	/**
	 * COpy file from the input file name to target file
	 * 
	 * @param aInputFileName
	 *            input file name, looked up under the images resources
	 * @param theOutputFile
	 *            output file
	 * @throws Exception
	 *             an exception
	 */
	public void CopyFile(String aInputFileName, File theOutputFile) throws Exception {

		ClassLoader aImageLoader = this.getClass().getClassLoader();
		// The resource is looked up relative to the class path under "images/"; if it is absent
		// the stream is null and read throws NullPointerException.
		InputStream in = aImageLoader.getResourceAsStream("images/" + aInputFileName);
		OutputStream out = new FileOutputStream(theOutputFile);

		// Copy the bytes from instream to outstream
		int aTempValue;

		while ((aTempValue = in.read()) != -1) {
			out.write(aTempValue);
		}

		in.close();
		out.close();
	}

	/**
	 * This function is used to convert the HTML tag to PDF tag
	 * 
	 * @param theString
	 *            string to be convert
	 * @param theTag
	 *            tag
	 * @return converted value
	 */
	private Paragraph tagConvertorNew(String theString, String theTag) {
		String aHTMLString = null;
		String aTempStr = new String(theString);
		StringBuffer aBuf;

		// Each loop replaces the first remaining entity until none is left. "&amp;" is decoded
		// last, so "&amp;lt;" becomes the literal "&lt;" rather than "<".
		while (aTempStr.indexOf("&lt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&lt;"), aTempStr.indexOf("&lt;") + 4, "<");

			aTempStr = aBuf.toString();
		}
		while (aTempStr.indexOf("&gt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&gt;"), aTempStr.indexOf("&gt;") + 4, ">");

			aTempStr = aBuf.toString();
		}

		while (aTempStr.indexOf("&amp;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&amp;"), aTempStr.indexOf("&amp;") + 5, "&");

			aTempStr = aBuf.toString();
		}

		StringReader strReader = new StringReader(aTempStr);

		Paragraph para = new Paragraph();
		try {

			// HTMLWorker returns the parsed elements in document order; they are added to one
			// paragraph so the PDF keeps that order. On a parse failure the paragraph holds
			// whatever was added before the exception.
			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++) {
				para.add((Element) list.get(z));
			}

			return para;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return para;
	}
	
	/**
	 * This function is used to convert the HTML tag to PDF tag
	 * 
	 * @param theString
	 *            string to be convert
	 * @param theIsPepFrag
	 *            whether it is peptide fragment or not
	 * @param isForFragment
	 *            whether a fragment label is prepended
	 * @return converted value
	 */
	private Paragraph tagConvertor(String theString, boolean theIsPepFrag, boolean isForFragment) {
		String aHTMLString = null;
		String aTempStr = new String(theString);
		StringBuffer aBuf;

		while (aTempStr.indexOf("&lt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&lt;"), aTempStr.indexOf("&lt;") + 4, "<");

			aTempStr = aBuf.toString();
		}
		while (aTempStr.indexOf("&gt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&gt;"), aTempStr.indexOf("&gt;") + 4, ">");

			aTempStr = aBuf.toString();
		}

		while (aTempStr.indexOf("&amp;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&amp;"), aTempStr.indexOf("&amp;") + 5, "&");

			aTempStr = aBuf.toString();
		}

		StringReader strReader = new StringReader(aTempStr);

		Paragraph para = new Paragraph();

		// The label goes in before the parsed content so it leads the paragraph.
		if (isForFragment) {
			if (theIsPepFrag) {
				para.add(new String("Peptide Fragment :"));
			}
			else {
				para.add(new String("Fragment name :"));
			}
		}

		try {

			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++) {
				para.add((Element) list.get(z));
			}

			return para;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return para;
	}
	
	/**
	 * Wait until the canvas is painted and save its image as a JPEG file
	 * 
	 * @param theDlg
	 *            canvas
	 * @param theGalmetiaID
	 *            galmetiaID
	 * @param theFragNo
	 *            fragment number, -1 for the whole galmetia
	 */
	public void mydispose(GalmetiaCanvas theDlg, String theGalmetiaID, int theFragNo) {
		int aFragNo = theFragNo;

		Image aImage = theDlg.getOffImage();
		boolean aIsPainted = theDlg.getIsPainted();

		// Busy-waits until the canvas reports it has been painted, so the calling thread is held
		// until then and should not be the one that paints the canvas.
		if (!aIsPainted) {
			while (!aIsPainted) {
				aIsPainted = theDlg.getIsPainted();
			}
		}
		else {
			// When painting had to be waited for, aImage keeps the value read before the wait.
			aImage = theDlg.getOffImage();
		}
		try {
			File f = null;
			// A fragment number of -1 writes the whole galmetia as "<id>.jpeg"; any other value
			// gives "<id>_<n>.jpeg", for example fragment 2 of G00001 gives "G00001_2.jpeg".
			if (aFragNo == -1) {
				f = new File(itsDirectoryPath + "\\" + theGalmetiaID + ".jpeg");
			}
			else {

				f = new File(itsDirectoryPath + "\\" + theGalmetiaID + "_" + aFragNo + ".jpeg");
			}

			FileOutputStream out = new FileOutputStream(f);
			BufferedImage image = null;

			// The cast requires the canvas off-screen image to be a BufferedImage; any other Image
			// type throws ClassCastException, which the IOException handler does not catch.
			image = (BufferedImage) aImage;

			// The output file is created before this check, so a null image leaves an empty JPEG
			// file and the stream is not closed.
			if (image != null) {

				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);

				// Quality 0.5 with forceBaseline true keeps the quantization tables within
				// baseline JPEG limits.
				param.setQuality(0.5f, true);
				encoder.encode(image, param);

				out.flush();
				out.close();
			}
		}
		catch (IOException e) {
		}

		// Drops the local reference and asks for a collection, since off-screen images for many
		// glycans can be large.
		aImage = null;
		System.gc();

	}
	
	/**
	 * set the export image parameter.
	 * 
	 * @param theExportImageParam
	 */
	public void setExportImageParam(ExportImageParam theExportImageParam) {
		itsExportImageParam = theExportImageParam;
	}
	
	/**
	 * Return the site of glycosylation
	 * 
	 * @return site of glycosylation.
	 */
	private int getSiteOfGlycosylation() {
		// -1 marks the value as not yet read; it is then fetched once from the peptide parameters
		// and cached, so a later change there is not seen.
		if (itsSiteOfGlycosylation == -1) {
			itsSiteOfGlycosylation = itsTopFrame.getGalmetiaManager().getPeptideParameter().getSiteOfGlycosylation();
		}
		return itsSiteOfGlycosylation;
	}
	
	/**
	 * Export HTML script.
	 * 
	 * @return string buffer
	 */
	private StringBuffer exportScript() {
		StringBuffer aStringBuffer = new StringBuffer();

		aStringBuffer.append("\t\tfunction load() {\n");
		aStringBuffer.append("\t\t  alert('Page has been loaded.');\n");
		aStringBuffer.append("\t\t}\n");

		aStringBuffer.append("\t\tfunction show(){\n");
		aStringBuffer.append("\t\t  alert('This is javascript');\n");
		aStringBuffer.append("\t\t}\n\n");

		// toggle_image flips a row between hidden and shown by switching its display style between
		// 'none' and ''. A missing id is ignored.
		aStringBuffer
				.append("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

		// The current state is read from the image source: a name containing 'Plus' means
		// collapsed, so it switches to the minus image, and otherwise to the plus image.
		aStringBuffer
				.append("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
		// Minus.gif and Plus.gif are expected in the directory passed as minus_img.
		aStringBuffer
				.append("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

		return aStringBuffer;
	}

	/**
	 * New print preview panel.
	 *
	 */
	public void newShowPreview(){
		JPanel itsViewPanel = new JPanel();

		itsViewPanel.setLayout(new BoxLayout(itsViewPanel,BoxLayout.Y_AXIS));

		// Image files are looked up here as <user.dir><separator>Output followed by a backslash,
		// then the galmetia ID and a suffix such as ".jpeg", "_3.jpeg" or "_Pep.jpeg".
		itsDirectoryPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+"\\";

		JTable aGlyDetailsTbl;
		// Any exception in the build below is printed and the method returns before the dialog is
		// created, so no preview is shown at all.
		try {
			if(itsSelGalmetiaRowMap != null){
				// Peptide mass and sequence are only filled for a glycopeptide search. Otherwise
				// they keep their initial empty strings and the peptide rows are skipped.
				if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()){
					itsPeptideMass = itsTopFrame.getGalmetiaManager().getSelectedReducing();
					itsPeptideSequence = itsTopFrame.getGalmetiaManager().getPeptideSequence();
					itsIsGlycoPepSearch = true;

				}
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();

				ExportImageParam aExportParam = itsExportImageParam;
				String aSpace = "&nbsp;&nbsp;&nbsp;&nbsp;";

				// The loop runs once per map entry and takes keys from the iterator in step. Each
				// key is an Integer row index that is used both to look up the galmetia ID and to
				// index itsSearchResultItemIDList.
				for(int i=0; i < itsSelGalmetiaRowMap.size(); i++){
					int aGalmetiaIndex = ((Integer)aKeyIterator.next()).intValue();

					String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aGalmetiaIndex);

					// The profile ID is parsed from the list entry's string form, so a non-numeric
					// entry throws and ends the whole preview.
					int aProfileGalmetiaID = Integer.parseInt(itsSearchResultItemIDList.get(aGalmetiaIndex).toString());

					ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);

					JLabel aLbl;
					JPanel aGlyDetailsPanel = new JPanel(new BorderLayout());

					aGlyDetailsTbl = new JTable();
					aGlyDetailsTbl.setEnabled(false);
					Vector aRowDataVector  = new Vector();
					Vector aColVector = new Vector();
					aColVector.add("Title");
					aColVector.add("Details");

					List aFragmentList = new ArrayList();
					List aPepFragmentList = new ArrayList();

					// Counts the rows added before the peptide-sequence row, including that row.
					// It ends as the index of the last of these rows and gets a taller height
					// below. The chemical formula row is always added, so the index is at least 0
					// when the table is sized.
					int aPeptideRowIndex = -1;

					if(aExportParam.getName()){
						JPanel aNamePanel = new JPanel();
						aLbl = new JLabel(" "+MenuBundle.getValue("NAME_OF_GALMETIA"));
						aLbl = new JLabel(aExportGalmetiaDetails.getName());

						Vector aVector = new Vector();
						aVector.add(" "+ MenuBundle.getValue("NAME_OF_GALMETIA"));
						aVector.add(new JLabel(aExportGalmetiaDetails.getName()));
						aRowDataVector.add(aVector);
						aPeptideRowIndex++;
					}

					if(aExportParam.getGlyacnID()){
						JPanel aGlyIDPanel = new JPanel();
						aLbl = new JLabel(" "+MenuBundle.getValue("GALMETIA_ID"));
						aLbl = new JLabel(aGalmetiaID);

						Vector aVector = new Vector();
						aVector.add(" "+ MenuBundle.getValue("GALMETIA_ID"));
						aVector.add(new JLabel(aGalmetiaID));
						aRowDataVector.add(aVector);
						aPeptideRowIndex++;
					}

					if(aExportParam.getGalmetiaSequence()){
						Vector aVector = new Vector();
						aVector.add(" "+ MenuBundle.getValue("GALMETIA_SEQUENCE"));
						aVector.add(new JLabel(aExportGalmetiaDetails.getSequence()));
						aRowDataVector.add(aVector);
						aPeptideRowIndex++;
					}

					
					// The chemical formula row is added for every galmetia, whatever the export
					// options say.
					Vector aVector = new Vector();
					aVector.add(" "+ MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
					String formula = itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
					JLabel label = new JLabel(formula);
					aVector.add(label);
					aRowDataVector.add(aVector);
					aPeptideRowIndex++;
					
						
					// The label starts with "<html>" so the modification markup returned for the
					// sequence is rendered rather than shown as text.
					if(aExportParam.getPepSeq() && !itsPeptideSequence.equals("")){
						
						Vector aVector1 = new Vector();
						aVector1.add(" "+ MenuBundle.getValue("PEPTIDE_SEQUENCE"));
						JLabel aPepSeqLabel = new JLabel("<html>" + getPepSeqWithModifications(itsPeptideSequence));

						aVector1.add(aPepSeqLabel);
						aRowDataVector.add(aVector1);
						aPeptideRowIndex++;
					}

					if(aExportParam.getPepMass() && !itsPeptideMass.equals("")){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("PEPTIDE_MASS_REPORT")+"");
						aVector1.add(new JLabel(itsPeptideMass));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getGlcyanCompostion()){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("GALMETIA_COMPOSITION")+"");
						aVector1.add(new JLabel(aExportGalmetiaDetails.getComposition()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getFragmentMass()){

						Vector aVector1 = new Vector();
						aVector1.add(" Composition Score");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getFragMassScore()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getIntensityScore()){

						Vector aVector1 = new Vector();
						aVector1.add(" Branching Pattern Score");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getIntensityScore()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getGalmetiaRank()){

						Vector aVector1 = new Vector();
						aVector1.add(" "+ MenuBundle.getValue("GALMETIA_SCORE"));
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getGalmetiaRank()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getPrecursorIonMz()){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("PARENT_ION_MBYZ")+"");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getParentIonMbyZ()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getClassItem()){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("CLASS")+"");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getGalmetiaClass()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getProximityScore()){

						Vector aVector1 = new Vector();
						aVector1.add(" "+ MenuBundle.getValue("GQPC_COMBINED_SCORE"));
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getProximityScore()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getReaction()){

						Vector aVector1 = new Vector();
						aVector1.add(" Reaction");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaReaction));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getPathway()){

						Vector aVector1 = new Vector();
						aVector1.add(" Pathway");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaPathway));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getEnzyme()){

						Vector aVector1 = new Vector();
						aVector1.add(" Enzyme");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaEnzyme));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getOtherDB()){

						Vector aVector1 = new Vector();
						aVector1.add(" Other DB");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaOtherDB));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getSiteOfGlycosylation()){

						Vector aVector1 = new Vector();
						aVector1.add(" Site of Glycosylation");

						String aSiteOfGlycosylationStr = "";
						int aSiteOfGlycosylation = getSiteOfGlycosylation();

						// Zero or a negative site leaves the cell empty.
						if(aSiteOfGlycosylation > 0){
							aSiteOfGlycosylationStr = aSiteOfGlycosylation+"";
						}

						aVector1.add(new JLabel(aSiteOfGlycosylationStr));
						aRowDataVector.add(aVector1);
					}
					
					aGlyDetailsTbl = new JTable(aRowDataVector,aColVector);
					aGlyDetailsTbl.setEnabled(false);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);

					// Any peptide modification makes the counted row 35 pixels high instead of 25,
					// which leaves room for the marked-up sequence.
					if(itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod){
						aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 35);
					}
					else
						aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 25);

					// Column 1 holds JLabels, so it needs the component renderer. Column 0 holds
					// strings and keeps the default renderer.
					aGlyDetailsTbl.getColumnModel().getColumn(1).setCellRenderer(new MyJCellRenderer());

					
					aGlyDetailsPanel.add(aGlyDetailsTbl,BorderLayout.WEST);
					itsViewPanel.add(aGlyDetailsTbl);

					aRowDataVector = new Vector();
					aColVector = new Vector();

					aColVector.add("");
					aColVector.add("");

					

					// The parent table always has two blank-headed columns, even when no row is
					// added.
					if(aExportParam.getPrecursorMass()){
						Vector aRow1 = new Vector();
						aRow1.add(" " + MenuBundle.getValue("PARENT_ION_MASS"));
						aRow1.add(aExportGalmetiaDetails.getParentIonMass()+"");
						
						aRowDataVector.add(aRow1);
					}
					
					JTable aParentGlyTbl = new JTable(aRowDataVector,aColVector);
					aParentGlyTbl.setEnabled(false);
					aParentGlyTbl.getColumnModel().getColumn(0).setMinWidth(100);
					aParentGlyTbl.getColumnModel().getColumn(0).setMaxWidth(100);
					aParentGlyTbl.getColumnModel().getColumn(0).setPreferredWidth(100);
					aParentGlyTbl.setShowHorizontalLines(false);
					aParentGlyTbl.setShowVerticalLines(false);

					JLabel aParentGlyLbl = new JLabel("<html><b><center>Parent Galmetia");
					JPanel aLblPnl = new JPanel();
					aLblPnl.setBackground(Color.white);
					aLblPnl.add(aParentGlyLbl);

					JPanel aMainPnl = new JPanel(new BorderLayout());
					aMainPnl.add(aLblPnl,BorderLayout.NORTH);
					aMainPnl.add(aParentGlyTbl,BorderLayout.CENTER);
					aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));

					// The parent galmetia image is only looked up when the galmetia ID option is on.
					// The parent panel is added to the view only if the image loads. On failure
					// nothing is added for the parent.
					if(aExportParam.getGlyacnID()){
						File aImageFile = new File( itsDirectoryPath + aGalmetiaID + ".jpeg");

						com.lowagie.text.Image aGalmetiaImage = null;

						try {
							aGalmetiaImage = com.lowagie.text.Image.getInstance(aImageFile.toString());
							aGalmetiaImage.setAlignment(com.lowagie.text.Image.MIDDLE);
							JPanel aImgPnl = new JPanel();
							aImgPnl.setBackground(Color.white);
							ImageIcon aIcon = new ImageIcon(getByteArray(aImageFile.toString()));
							JLabel aLbl1 = new JLabel(aIcon);
							aLbl1.setBackground(Color.white);
							aImgPnl.add(aLbl1);
							aMainPnl.add(aImgPnl,BorderLayout.SOUTH);
							itsViewPanel.add(aMainPnl);
						}
						catch(Exception e ) {
							if(aGalmetiaImage != null)
								aGalmetiaImage.setAlignment(com.lowagie.text.Image.MIDDLE);
						}
					}

					JPanel aFragmentPnl = new JPanel();

					if(itsFragMap != null && itsFragMap.get(aGalmetiaID) != null){


						// k numbers the fragment image files as <galmetiaID>_<k>.jpeg. It is shared
						// by the glycosidic and cross-ring loops, so cross-ring numbering
						// continues after the glycosidic one. For example, with three glycosidic
						// selections the first cross-ring selection reads _4.jpeg.
						int j =0;
						int k =0;

						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);

						int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
						size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();

						JLabel aHeadingLbl = new JLabel("<html><b><center>Fragment Structure");
						JPanel aFragTitlePnl = new JPanel();
						aFragTitlePnl.setBackground(Color.white);
						aFragTitlePnl.add(aHeadingLbl);
						itsViewPanel.add(aFragTitlePnl);

						JPanel aFragStructPnl = new JPanel();
						aFragStructPnl.setBackground(Color.white);
						aFragStructPnl.add(aFragTitlePnl);
						itsViewPanel.add(aFragStructPnl);

						if(aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0){

							//Glycosidic Fragment Structure

							Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();

							int maxSize = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
							int aType1 =0,aType2 = 0;
							// Each entry of the selected-checkbox list is a row number into the
							// glycosidic table model. The same row number indexes the drawing
							// vector, so both must stay in the same order.
							for(j = 0; j < maxSize; j++){

								int aTableRowNo = ((Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j)).intValue();

								Vector aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);

								String aFragmentName = new String();

								// Column 4 of the model row holds the fragment type. "1" rows
								// carry a GlycosidicFragmentInfo and "3" rows a
								// GlycosidicGlycosidicFragmentInfo. Any other value leaves the
								// name empty and does not advance k.
								if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("1")){
									aType1++;
									// k is advanced before the limit check, so skipped fragments
									// still use up a file number. Only the first three fragments
									// of each type are shown.
									k++;
									if(aType1 >= 4)
										continue;
									aFragmentName = ((GlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}
								else if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("3")){
									aType2++;
									k++;
									if(aType2 >= 4)
										continue;
									aFragmentName = ((GlycosidicGlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}

								File aFile = new File( itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");

								com.lowagie.text.Image aImage = null;

								boolean aIsGridLayout = false;

								// A file that cannot be read gives an "Image not available" panel
								// that still lists the name, mass (column 5) and m/z (column 2).
								// The continue then skips the width check below.
								try {
									aImage = com.lowagie.text.Image.getInstance(aFile.toString());

									if(aImage.width() == 0)
										aIsGridLayout = true;
								}
								catch(Exception e ) {
									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);
									aTmpPanel.setLayout(new GridLayout(1,2));

									JLabel aLbl1 = new JLabel(" Image not available");
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);
									itsViewPanel.add(aTmpPanel);
									continue;
								}

								// A loaded image with zero width adds nothing for this fragment.
								if(aImage.width() != 0){

									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);
									aTmpPanel.setLayout(new GridLayout(1,1));

									ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
									JLabel aLbl1 = new JLabel(aIcon);
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);
									itsViewPanel.add(aTmpPanel);
								}
							}
						}

						if(aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size()!= 0){

							Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();

							int maxSize = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
							int aType1 =0,aType2 = 0;
							// Mirrors the glycosidic loop for cross-ring rows. Type "2" maps to
							// CrossRingFragmentInfo and "4" to CrossRingGlycosidicFragmentInfo,
							// with the same limit of three per type.
							for(j = 0; j < maxSize; j++){

								int aTableRowNo = ((Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j)).intValue();

								Vector aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);

								String aFragmentName = new String();

								if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("2")){
									aType1++;
									k++;
									if(aType1 >= 4)
										continue;
									aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}
								else if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("4")){
									aType2++;
									k++;
									if(aType2 >= 4)
										continue;
									aFragmentName = ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}

								File aFile = new File( itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");

								com.lowagie.text.Image aImage = null;

								boolean aIsGridLayout = false;

								try {
									aImage = com.lowagie.text.Image.getInstance(aFile.toString());

									if(aImage.width() == 0)
										aIsGridLayout = true;
								}
								catch(Exception e ) {
									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);
									aTmpPanel.setLayout(new GridLayout(1,2));

									JLabel aLbl1 = new JLabel(" Image not available");
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);
									itsViewPanel.add(aTmpPanel);
									continue;
								}

								if(aImage.width() != 0){

									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);

									aTmpPanel.setLayout(new GridLayout(1,1));

									ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
									JLabel aLbl1 = new JLabel(aIcon);
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);

									itsViewPanel.add(aTmpPanel);
								}
							}
						}
					}

					// The peptide section shows whenever peptide fragments exist for this galmetia,
					// independent of the galmetia fragment section above. It uses its own k and
					// counters.
					if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null){

						int j =0;
						int k =0;

						PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aGalmetiaID);
						int size = aPeptideFragment.getNTerminalFragMap().size();
						size += aPeptideFragment.getCTerminalFragMap().size();

						JLabel aHeadingLbl = new JLabel("<html><b><center>Peptide Fragment");
						JPanel aFragTitlePnl = new JPanel();
						aFragTitlePnl.setBackground(Color.white);
						aFragTitlePnl.add(aHeadingLbl);
						itsViewPanel.add(aFragTitlePnl);

						JPanel aFragStructPnl = new JPanel();
						aFragStructPnl.setBackground(Color.white);
						aFragStructPnl.add(aFragTitlePnl);
						itsViewPanel.add(aFragStructPnl);

						// This may be null when there are no galmetia fragment details. In that case
						// every peptide fragment is iterated in map order instead of only the
						// selected ones.
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);

						// One image file, <galmetiaID>_Pep.jpeg, is shared by every peptide fragment
						// panel. If loading fails, aImage stays null and each panel shows the
						// placeholder.
						File aFile = new File( itsDirectoryPath + aGalmetiaID +"_Pep" + ".jpeg");

						com.lowagie.text.Image aImage = null;
						ImageIcon aIcon = null;

						try {
							aImage = com.lowagie.text.Image.getInstance(aFile.toString());

							aIcon = new ImageIcon(getByteArray(aFile.toString()));
						}
						catch(Exception e) {
							e.printStackTrace();
						}

						if(aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size()!= 0){

							// C-terminal entries are inserted first, then N-terminal, and the
							// LinkedHashMap keeps that order. A key present in both keeps its
							// C-terminal position but takes the N-terminal value.
							Map aDataMap = new LinkedHashMap();
							aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
							aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());

							Vector aFragMapDataVector = new Vector(aDataMap.keySet());

							int maxSize = aFragMapDataVector.size();
							if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
								maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();

							int aType1 =0,aType2 = 0;
							for(j = 0; j < maxSize; j++){

								// Without a selection list the loop index is the row number. With
								// one, each selected entry is a row number into the combined key
								// list.
								int aTableRowNo = j;

								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
									aTableRowNo = ((Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j)).intValue();

								Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));

								String aFragmentName = new String();
								double aFragMass = 0;
								double aFragMbyZ = 0;
								int aLevel = 0;
								String aLevelStr = "";
								String aPepFragStr = "";

								// Every fragment counts toward the limit regardless of terminal
								// type, so only the first three peptide fragments are drawn.
								aType1++;
								k++;
								if(aType1 < 4){
									if(aFragmentInfo instanceof CTerminalFragmentInfo){
										aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();

										// The cleavage level is read between the first ">" and
										// "</sub>" in the name. For example, "y<sub>3</sub>" gives
										// 3.
										aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);

										// C-terminal fragments count from the end. With sequence
										// "PEPTIDE" and level 3, the text becomes "PEPT|IDE" with
										// a red bar. A level larger than the sequence length
										// throws and aborts the preview.
										aPepFragStr = itsPeptideSequence.substring(0,itsPeptideSequence.length() - aLevel);
										aPepFragStr += "<font color=\"red\">|</font>" + itsPeptideSequence.substring(itsPeptideSequence.length()- aLevel,itsPeptideSequence.length());
									}
									else if(aFragmentInfo instanceof NTerminalFragmentInfo){
										aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();

										aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);

										// N-terminal fragments count from the start, so "PEPTIDE"
										// at level 3 gives "PEP|TIDE".
										aPepFragStr = itsPeptideSequence.substring(0,aLevel);
										aPepFragStr += "<font color=\"red\">|</font>" + itsPeptideSequence.substring(aLevel,itsPeptideSequence.length());
									}

									// An object that is neither terminal type still gets a panel,
									// with an empty name, zero mass and m/z, and no split
									// sequence.
									if(aImage == null || aImage.width() == 0){
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1,2));

										JLabel aLbl1 = new JLabel(" Image not available");
										aLbl1.setBackground(Color.white);

										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
										aLabelPanel.add(new JLabel("Mass : " + getFormattedString(aFragMass+"")),BorderLayout.CENTER);
										aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ+"")),BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel,BorderLayout.NORTH);

										JPanel aPepFragPanel = new JPanel(new BorderLayout());
										aPepFragPanel.setBackground(Color.white);

										aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

										aPanel.add(aPepFragPanel,BorderLayout.CENTER);
										aPanel.add(aLbl1,BorderLayout.SOUTH);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										itsViewPanel.add(aTmpPanel);
									}
									else{
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1,1));

										JLabel aLbl1 = new JLabel(aIcon);
										aLbl1.setBackground(Color.white);

										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName),BorderLayout.NORTH);
										aLabelPanel.add(new JLabel("Mass : " + getFormattedString(aFragMass+"")),BorderLayout.CENTER);
										aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ+"")),BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel,BorderLayout.NORTH);

										JPanel aPepFragPanel = new JPanel(new BorderLayout());
										aPepFragPanel.setBackground(Color.white);

										aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

										aPanel.add(aPepFragPanel,BorderLayout.CENTER);

										aPanel.add(aLbl1,BorderLayout.SOUTH);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										itsViewPanel.add(aTmpPanel);
									}
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return;

		}
		itsPreviewDlg = new JDialog(itsTopFrame,MSGBundle.getValue("PRINT_PREVIEW"));
		itsPreviewDlg.setBackground(Color.white);
		itsPreviewDlg.getContentPane().setBackground(Color.white);
		JScrollPane aScr = new JScrollPane(itsViewPanel);
		aScr.setBackground(Color.white);
		itsViewPanel.setBackground(Color.white);
		JPanel aPanePanel = new JPanel();
		aPanePanel.setBackground(Color.white);
		aPanePanel.setLayout(new BorderLayout());
		aPanePanel.add(createButtonPanel(),BorderLayout.NORTH);
		aPanePanel.add(aScr,BorderLayout.CENTER);
		itsPreviewDlg.getContentPane().add(aPanePanel);
		// The dialog is modal, so setVisible blocks the caller until the preview is closed.
		itsPreviewDlg.setModal(true);
		itsPreviewDlg.setSize(700,550);
		itsPreviewDlg.setVisible(true);
	}
	
	 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 //  Function to write the images into HTML report with paging and page links.
	 //  The user will have the option to hide/show images of cross ring and glycosidic fragment.
	 //  For a profile search the search parameters are shown as a link in the report.
	 //
    public void newWriteHTMLImageReport(File theReportFile){
		if(!theReportFile.exists()){
			theReportFile = new File(theReportFile.toString());
		}
		// The supporting-image folder is the report path minus its last extension. For example,
		// "C:\out\report.html" gives the folder "C:\out\report".
		String aHTMLFolderPath = theReportFile.getPath().substring(0, theReportFile.getPath().lastIndexOf('.'));
		Document aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
		
		try {
			File aHTMLFolder = new File(aHTMLFolderPath);
			if(!aHTMLFolder.exists()){
				aHTMLFolder.mkdirs();
			}
			String aFileSep = System.getProperty("file.separator");
			HtmlWriter aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(theReportFile));
			
			//folder which contains the supporting images for html report
			aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
			
			//JavaScript used by the show/hide toggle links of the images
			StringBuffer aScript = exportScript();
						
			// The script header is added before open() so that it is written into the page head.
			// Every continuation page repeats this step.
			aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
			aHTMLDocument.open();
			
			// The peptide mass and sequence are filled only for a glycopeptide search. Otherwise
			// they stay "" and every peptide column and line below is skipped.
			if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()){
				itsPeptideMass = itsTopFrame.getGalmetiaManager().getSelectedReducing();
				itsPeptideSequence = itsTopFrame.getGalmetiaManager().getPeptideSequence();
				itsIsGlycoPepSearch = true;
			}
			
			Paragraph aPr=new Paragraph();
			Paragraph aIndexPr = new Paragraph();
			aHTMLDocument.add(new Paragraph(""));
			
			//Main report table, no of columns = 5
			Table aTable=new Table(5);
			aTable.setAlignment(4);
			aTable.setWidth(100);
			
			//Creating cell for row's
			Cell aCellLink = new Cell();
			Cell aCellValue = new Cell();
			if(itsSelGalmetiaRowMap != null){			
				Iterator aRowNoIter = itsSelGalmetiaRowMap.keySet().iterator();
				Iterator aIndexRowNoIter = itsSelGalmetiaRowMap.keySet().iterator();
				
				ExportImageParam aExportParam = itsExportImageParam;
				
				//Maximum number of fragments per page, fewer when structure images are included
				int aPageMaxLimit = 500;
				
				if(aExportParam.getGalmetiaStructure()){
					aPageMaxLimit = 250;
				}
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
				
				try {
					int aTotalCols = 4;
					// The "No. of Peptide Fragments" column exists only for a glycopeptide search
					// with a non-empty sequence. Every body row must add the same number of cells,
					// or the table columns shift.
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
						aTotalCols = 5;
					}
					Table aIndexTable = new Table(aTotalCols);
					aIndexTable.setAlignment(Table.ALIGN_CENTER);
					aIndexTable.setWidth(50);
					Cell aCellSno = new Cell();
					aCellSno.add(new Paragraph("Page No."));
					aCellSno.setHeader(true);
					
					Cell aCellGid = new Cell();
					aCellGid.add(new Paragraph("Galmetia ID"));
					aCellGid.setHeader(true);

					Cell aCellGlyFrags = new Cell();
					aCellGlyFrags.add(new Paragraph("No. of Glycosidic Fragments"));
					aCellGlyFrags.setHeader(true);
					
					Cell aCellCRingFrags = new Cell();
					aCellCRingFrags.add(new Paragraph("No. of Cross ring Fragments"));
					aCellCRingFrags.setHeader(true);

					Cell aCellPepFrags = new Cell();
					aCellPepFrags.add(new Paragraph("No. of Peptide Fragments"));
					aCellPepFrags.setHeader(true);
					
					aIndexTable.addCell(aCellSno);
					aIndexTable.addCell(aCellGid);
					aIndexTable.addCell(aCellGlyFrags);
					aIndexTable.addCell(aCellCRingFrags);
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
						aIndexTable.addCell(aCellPepFrags);
					}
					
					int aFragCounter = 0;
					int aPageIndex = 1;
					// This holds the capacity left on the current page. It starts full and is
					// reset to aPageMaxLimit whenever a galmetia's counts overflow onto the next
					// page.
					int aAddedInPage = aPageMaxLimit;
					// The first pass builds only the index table: one or more rows per galmetia
					// giving the page it starts on and how many of its fragments fall there.
					for(int i=0; i < itsSelGalmetiaRowMap.size();i++){
						
						String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aIndexRowNoIter.next());						

						//get the individual galmetia's fragments.
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
						
						Anchor aRef = new Anchor(aGalmetiaID);
						
						if(i==0){
							aRef.setReference("#" + aGalmetiaID);
						}else{
							// This is the page holding the galmetia's first fragment, from the
							// running total of earlier glycans' fragments. With a limit of 500 and
							// 1200 earlier fragments, pageNo is 2 and the link is
							// "report_2.html#G". Page 0 is the main file itself, so a plain "#"
							// anchor is used.
							if(aFragCounter/aPageMaxLimit > 0){
								int pageNo = aFragCounter/aPageMaxLimit;
								// Cutting 5 characters removes ".html". The report name is
								// expected to end in that 5-character extension.
								aRef.setReference(theReportFile.getName().substring(0, theReportFile.getName().length() - 5) + "_" + pageNo + ".html#" + aGalmetiaID);
							}else{
								aRef.setReference("#" + aGalmetiaID);
							}	
						}
						int aGlyCount = 0;
						int aCRCount = 0;
						int aPepCount = 0;
						
						if(aExportFragmentDetails != null){
							// Only the selected (checked) glycosidic and cross-ring rows are
							// counted, matching what the second pass writes.
							aFragCounter += aExportFragmentDetails.getSelGlyCheckBoxArray().size() + aExportFragmentDetails.getSelCrossCheckBoxArray().size();
							aGlyCount = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
							aCRCount = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
						}
						if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
							// If a selection list exists, it decides the peptide count. Otherwise
							// all N- and C-terminal fragments are counted, as the second pass does
							// when nothing is selected.
							if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null){
								aPepCount = aExportFragmentDetails.getSelPepChkBoxArray().size();
							}else if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null){
								PeptideFragment aPeptideFragment =(PeptideFragment)itsPepFragMap.get(aGalmetiaID);
								aPepCount = aPeptideFragment.getNTerminalFragMap().size();
								aPepCount += aPeptideFragment.getCTerminalFragMap().size();
							}
							aFragCounter += aPepCount;
						}
						
						Paragraph aAnchorPr = new Paragraph();
						aAnchorPr.add(aRef);
						float aLoopCounter = 0;
						float aPageLimit = aPageMaxLimit;
						// aLoopCounter is the number of index rows for this galmetia, as a ceiling.
						// Limit 500, page 1, 750 fragments: 1.5 rounds to 2, giving 2 rows. 1200
						// fragments gives 2.4, which rounds to 2, and since 2.4 > 2 the result is
						// 3.
						float aLoop = aFragCounter/(aPageLimit * aPageIndex);
						if(aLoop > Math.round(aLoop)){
							aLoopCounter =  Math.round(aLoop) + 1;
						}else{
							aLoopCounter =  Math.round(aLoop);
						}
						// A galmetia with no selected fragments still gets one index row.
						if(aLoopCounter == 0){
							aLoopCounter += 1;
						}
						
						// Each row starts with the page link and the galmetia link. Page 1 links to
						// the main file, and page n links to "report_(n-1).html".
						for(int j=1;j<=aLoopCounter;j++){
							Cell aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							Anchor aPageAnchor = new Anchor(aPageIndex + ".");
							if(aPageIndex == 1){
								aPageAnchor.setReference(theReportFile.getName());
							}else{
								aPageAnchor.setReference(theReportFile.getName().substring(0, theReportFile.getName().length() - 5) + "_" + (aPageIndex - 1) + ".html");
							}
							aCell.add(new Paragraph(aPageAnchor));
							aIndexTable.addCell(aCell);
							
							aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							aCell.add(aAnchorPr);
							aIndexTable.addCell(aCell);
							
							// Glycosidic count first. If it fits in the remaining capacity, it is
							// written whole and the cross-ring count is tried next. Otherwise the
							// part that fits is written, the page index advances, and the rest
							// moves to the next row.
							if(aAddedInPage > aGlyCount){
								aAddedInPage -= aGlyCount;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aGlyCount+""));
								aIndexTable.addCell(aCell);
								aGlyCount = 0;
								if(aAddedInPage > aCRCount){
									aAddedInPage -= aCRCount;
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aCRCount+""));
									aIndexTable.addCell(aCell);
									aCRCount = 0;
								}else{
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aAddedInPage+""));
									aIndexTable.addCell(aCell);
									aCRCount -= aAddedInPage;
									aAddedInPage = aPageMaxLimit;
									aPageIndex++;
								}
								if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")){
									// On the first row, if the page just filled up while
									// glycosidic or cross-ring fragments remain, the peptide
									// column gets "0". The peptides then land on a later row.
									if(aAddedInPage >= aPageMaxLimit && j <=1 && (aGlyCount != 0 || aCRCount != 0)){
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph("0"));
										aIndexTable.addCell(aCell);
									}else if(aAddedInPage > aPepCount){
										aAddedInPage -= aPepCount;
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aPepCount+""));
										aIndexTable.addCell(aCell);
										aPepCount = 0;
									}else{
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aAddedInPage+""));
										aIndexTable.addCell(aCell);
										aPepCount -= aAddedInPage;
										aAddedInPage = aPageMaxLimit;
										aPageIndex++;
									}
								}
							}else{
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aAddedInPage+""));
								aIndexTable.addCell(aCell);
								aGlyCount -= aAddedInPage;
								aAddedInPage = aPageMaxLimit;
								aPageIndex++;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph("0"));
								aIndexTable.addCell(aCell);
							}
						}
					}
					Paragraph aIndexPr1 = new Paragraph();
					aIndexPr1.add(aIndexTable);
					aHTMLDocument.add(aIndexPr1);
					aIndexPr1 = new Paragraph();
					aIndexPr1.add(Chunk.NEWLINE);
					aHTMLDocument.add(aIndexPr1);
					
					// Link to the search parameters page in the HTML report, only for a profile search
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {							
						writeSearchParameterHTMLFile(theReportFile);														
						Paragraph aHyperlinkEventPr = new Paragraph();
						Anchor aLinkAnchor=new Anchor("Search Parameters");
						aLinkAnchor.setReference((new File(getSearchaParameterFilePath(theReportFile.getPath()))).toURL().toString());
						aLinkAnchor.setMarkupAttribute("target", "_blank"); 
						aHyperlinkEventPr.add(aLinkAnchor);										
						aHTMLDocument.add(aHyperlinkEventPr);
					}
					
					// Glycans are walked in the key order of itsSelGalmetiaRowMap, the same order as
					// the index pass. itsSelGalmetiaMap supplies only the count and the per-ID
					// details.
					for(int i=0; i < itsSelGalmetiaMap.size();i++){
						int aGalmetiaIndex = (Integer) aRowNoIter.next();
						String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aGalmetiaIndex);

						// The row-map key is the galmetia's row number. It also indexes
						// itsSearchResultItemIDList to get the profile galmetia ID used for database
						// lookups.
						int aProfileGalmetiaID = new Integer(itsSearchResultItemIDList.get(aGalmetiaIndex).toString());
						
						// Selected profile number
						int aSelectedProfileNo = getSelectedProfileNo();
						// Get the search parameter type for this profile.
						int aSearchOption = itsGalmetiaModule.getParamType(aSelectedProfileNo);
						
						DefaultParameter aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelectedProfileNo);
						// precursor ion mode.
						int aIonMode = (itsTopFrame.getGalmetiaManager().getIonMode() == 1 ? 1 : -1);
						itsTopFrame.getGalmetiaManager().getAdduct();
						itsTopFrame.getGalmetiaManager().getAdductMass();
						// precursor ion adduct string
						String aAdductStr = itsTopFrame.getGalmetiaManager().getAdductStr();
						
						ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);
						
						// Precursor Ion M/Z
						double aPrecursorMbyZ = 0;
						// user defined adduct string
						String aUserDefinedAdduct = "";
						// user defined adduct combination has data or not
						boolean isUserDefAdductCombinationForSearch = false;
						// Precursor ion charge state
						int aChargeState = itsTopFrame.getGalmetiaManager().getSearchChargeState();
						// The precursor m/z and charge come from the profile's stored search
						// parameters when a profile node is active. Otherwise the m/z comes from
						// the galmetia's own details.
						if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
							StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
							aPrecursorMbyZ = aStandardSearchParameters.getParentIon();
							if(!aStandardSearchParameters.getSelectedChargedItem().equals(""))
								aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
							aUserDefinedAdduct = aStandardSearchParameters.getUserDefAdductCombinationData().toString();
							isUserDefAdductCombinationForSearch = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
						}else{
							aPrecursorMbyZ = aExportGalmetiaDetails.getParentIonMbyZ();
						}
						
						// A sequence node overrides the adduct values set above. A stored charge
						// of 1 leaves the earlier charge untouched.
						if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode()!=null){
							SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
							int aProfileNo = aSequenceTreeNode.getSequenceNumber();
							SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);							
							if(aSequenceSearchParameter.getSelectedChargedItem() != 1)
								aChargeState = aSequenceSearchParameter.getSelectedChargedItem();
							aUserDefinedAdduct = aSequenceSearchParameter.getUserDefAdductCombinationData().toString();
							isUserDefAdductCombinationForSearch = aSequenceSearchParameter.isUserDefAdductCombinationForSearch();
						}
						
						// A structure node overrides the user-defined adduct last. Tab index 2
						// reads the structure-sequence parameters, and any other tab reads the
						// standard ones. A null parameter object leaves the previous values.
						if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!=null){
							StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
							int aProfileNo=aStructureTreeNode.getStructureNumber();
							
							aStructureTreeNode.getStructureName();
							int aSrchOption = itsGalmetiaModule.getParamType(aProfileNo);
							if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
								// Structure-Sequence
								SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);							
								if(aStructureFragmentParameter!=null){
									aUserDefinedAdduct=aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch=aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}else{
								StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSrchOption);							
								if(aStructureFragmentParameter!=null){
									aUserDefinedAdduct=aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
									isUserDefAdductCombinationForSearch=aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
								}
							}
						}
						// Precursor Ion M/Z formatted
						Utility.getDecimalFormatInstance("###.###");
						String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
						// Precursor Intensity
						float aPrecursorIntensity = 0;
						if(aDefaultParam!=null)
							aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
						// A negative stored intensity is treated as 0, which the cell below shows
						// as "not available".
						if(aPrecursorIntensity < 0)
							aPrecursorIntensity = 0;
						// Precursor Ion De-convoluted M/Z
						double aDeconvolutedMz = aExportGalmetiaDetails.getParentIonMbyZ();
						// Precursor Ion De-convoluted M/Z formatted
						String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
						
						// Precursor Ion adduct formatted string
						String aPosOrNegative = "+";
						// Ion mode 1 is shown with "-", any other mode with "+".
						if(aIonMode == 1)
							aPosOrNegative = "-";
						// Adduct label with sign and charge state (not used further)
						String aRankType = "<HTML>" + "(Mass " + aPosOrNegative + " " + aAdductStr + ")" + "<sup>" + aChargeState + "</sup></HTML>";
						
						GalmetiaInfo aGalmetiaInfo = getAllGalmetiaInfo(aProfileGalmetiaID);
						
						String aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
						List aFragInfo = new ArrayList();
						List aGalmetiaInfoList = new ArrayList();
						List aProfile_SheetNameList = (ArrayList)((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(aSelectedProfileNo);

						// Only before the first galmetia: a full-width row naming the profile, or
						// the sheet name (list entry 1) when the profile name (entry 0) is null.
						if(i==0 && (aProfile_SheetNameList.get(0)!=null || aProfile_SheetNameList.get(1)!=null)){
							aCellLink = new Cell();
							aCellValue = new Cell();
							aCellLink.setColspan(5);
							aCellValue.setColspan(1);
							
							aCellLink.setHeader(true);
							aCellLink.setHorizontalAlignment(Element.ALIGN_LEFT);
							if(aProfile_SheetNameList.get(0) != null)
								aCellLink.add((new Paragraph(MenuBundle.getValue("PROFILE_NAME") +":" + aProfile_SheetNameList.get(0))));
							else
								aCellLink.add((new Paragraph(MenuBundle.getValue("PROFILE_NAME") +":" + aProfile_SheetNameList.get(1))));
							aCellValue.add(new Paragraph(aGalmetiaID));
							aTable.addCell(aCellLink);
						}						
						// Column headers are written once, above the first galmetia. Continuation
						// pages write their own copy when a new file is started.
						if((i==0) && aExportParam.getGlyacnID()){
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellValue = new Cell();
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE") + ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("60%");
							aCellLink.setHeader(true);
							aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
							aTable.addCell(aCellLink);
						}
						File aMinusImageFile = null;
						// When galmetia-ID export is off, no galmetia detail row is written and
						// aMinusImageFile stays null. In that case the fragment toggle icons below
						// fail inside their try blocks.
						if(aExportParam.getGlyacnID()){
							aCellLink = new Cell();		
							aCellLink.setWidth("10%");
							aCellLink.add(new Paragraph(aProfile_SheetNameList.get(1) != null ? aProfile_SheetNameList.get(1).toString() : ""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							if(aPrecursorIntensity > 0)
								aCellLink.add(new Paragraph(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")"));
							else
								aCellLink.add(new Paragraph(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")"));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.add(new Paragraph(aChargeState+""));
							aTable.addCell(aCellLink);

							aCellLink = new Cell();
							aCellLink.setWidth("10%");
							aCellLink.add(new Paragraph(aExportGalmetiaDetails.getGalmetiaRank()+""));
							aTable.addCell(aCellLink);
							
							aCellLink = new Cell();
							aCellLink.setWidth("60%");
							Anchor aRef = new Anchor();
							aRef.setName(aGalmetiaID);
							Paragraph aAnchorPr = new Paragraph();
							aAnchorPr.add(aRef);
							aCellLink.add(aAnchorPr);
							Paragraph aTempPr1 = new Paragraph();
							if(aExportParam.getGalmetiaStructure()){
								File aImageFile = new File(itsDirectoryPath + aGalmetiaID + ".jpeg");
								File aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + ".jpeg");
								String aNewStr = aHTMLFolder + "\\";
								File aPlusImageFile = new File(itsDirectoryPath + "Plus.gif");
								File aPlusNewFile = new File(aHTMLFolder + aFileSep + "Plus.gif");
								String aPlusNewStr = aHTMLFolder + "\\";
								aMinusImageFile = new File(itsDirectoryPath + "Minus.gif");
								File aMinusNewFile = new File(aHTMLFolder + aFileSep + "Minus.gif");
								String aMinusNewStr = aHTMLFolder + "\\";
	
								// Missing Plus/Minus icons are first created in the source
								// directory, then copied into the report folder.
								if(!aPlusImageFile.exists())
									CopyFile("Plus.gif",aPlusImageFile);
								if(!aMinusImageFile.exists())
									CopyFile("Minus.gif",aMinusImageFile);
								// The source directory is compared to the report folder with a
								// trailing "\" and ignoring case. When they differ, the galmetia
								// image is moved (copied, then deleted from the source). When they
								// are the same, it is used in place.
								if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
									CopyFile(aImageFile,aNewFile);
									aImageFile.delete();
								}
								aImageFile = aNewFile;
								
								if(!aPlusNewStr.equalsIgnoreCase(itsDirectoryPath)){
									CopyFile(aPlusImageFile,aPlusNewFile);
								}
								aPlusImageFile = aPlusNewFile;
								// This checks the Plus folder string, which is identical to the
								// Minus one, so both icons are copied under the same condition.
								if(!aPlusNewStr.equalsIgnoreCase(itsDirectoryPath)){
									CopyFile(aMinusImageFile,aMinusNewFile);
								}
								aMinusImageFile = aMinusNewFile;
								com.lowagie.text.Image aGalmetiaImage = null;
								com.lowagie.text.Image aMinusImage = null;
								aCellValue = new Cell();
								try{
									aGalmetiaImage = com.lowagie.text.Image.getInstance(aImageFile.toString());
									aMinusImage = com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
									
									// This is the last path segment after "\", handed to the
									// toggle script as the image folder name.
									String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);					
									if(aExportParam.getImageSize() != 0 ){
										// ImageSize is a step of 10 percent growth. Size 2 on a
										// 100 x 50 image gives 120 x 60.
										float aWidth = aGalmetiaImage.plainWidth() + (aGalmetiaImage.plainWidth() *aExportParam.getImageSize()*10)/100;
										float aHeight = aGalmetiaImage.plainHeight() + (aGalmetiaImage.plainHeight() *aExportParam.getImageSize()*10)/100;
										aGalmetiaImage.scaleAbsolute(aWidth,aHeight);
									}
									aGalmetiaImage.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.add(aMinusImage);
									String aFileName = aMinusImageFile.getName();
									aFileName = aFileName.substring(0,aFileName.indexOf('.'));
									// The element id "<galmetiaID>_Minus" and the image id
									// "<galmetiaID>_Struc" are the two ids the toggle script
									// switches. They must stay in step with exportScript().
									aMinusImage.setMarkupAttribute("id",aGalmetiaID+"_"+aFileName);
									Chunk aChunk = new Chunk(aMinusImage,0,0);
									aMinusImage.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.setAlignment(Element.ALIGN_CENTER);
									aTempPr1.add(aMinusImage);
									Anchor aAnchor = new Anchor(aChunk);
									String aFileName1 = aMinusNewFile.toString();
									String aFileName2 = aPlusNewFile.toString();
									
									aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"','"+aGalmetiaID+"_Struc','"+aTempaHTMLFolderPath+"')");
									aCellLink.add(aAnchor);
									
									aTempPr1 = new Paragraph();
									aTempPr1.add(aGalmetiaImage);
									
									aCellLink.add(aTempPr1);			
									
									aChunk = new Chunk(aGalmetiaImage,0,0);
									aAnchor = new Anchor(aChunk);
									aFileName = aImageFile.getName();
									aFileName = aFileName.substring(0,aFileName.indexOf('.'));
									aGalmetiaImage.setMarkupAttribute("id",aFileName + "_Struc");
									aCellLink.setMarkupAttribute("id",aFileName + "11");
								}catch(Exception e){
									e.printStackTrace();
									System.out.println("File not found Exception: "+aImageFile.toString());
								}
							}

							// Detail text is built as HTML-like markup and turned into document
							// elements by tagConvertor below.
							String aTmpString = "<B>" + MenuBundle.getValue("GALMETIA_ID") + ": </B>"+ aExportGalmetiaDetails.getGalmetiaID() ;
							if(aExportParam.getGlcyanCompostion())
								aTmpString = aTmpString + " <B>" + MenuBundle.getValue("COMPOSITION") + ": </B> "+ aExportGalmetiaDetails.getComposition() + "<BR>";
							
							if(aExportParam.getGalmetiaSequence())
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("SEQUENCE") + ": </B>"+ aExportGalmetiaDetails.getSequence() + "<BR>";
							
							aTmpString = aTmpString + "<B>" + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": </B>"+ itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID) + "<BR>";
							
							if(aExportParam.getGalmetiaMass()){
								double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
									
								if(!aGlyca.equals(""))
									aTmpString = aTmpString + "<B>" + MenuBundle.getValue("MASS") + ": </B>"+ aGalmetiaMass + aGlyca + "<BR>";
								else
									aTmpString = aTmpString + "<B>" + MenuBundle.getValue("MASS") + ": </B>"+ aGalmetiaMass + "<BR>";
							}
							if(aExportParam.getCompositionMass()){
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("COMPOSITION_MASS") + ": </B>"+ aCompMass + "<BR>";
							}
							// De-convoluted m/z is shown only when an adduct string is present.
							if(aExportParam.getIsDeconvolutedMz() && aAdductStr != null && !aAdductStr.trim().equalsIgnoreCase("")){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("GPQC_PRECURSOR_MZ") + ":</B>"+ aDeconvolutedMzStr + "<BR>";
							}							
							if(isUserDefAdductCombinationForSearch){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("USER_DEFINED_ADDUCT") + ": </B>"+ aUserDefinedAdduct + "<BR>";
							}
							if(aExportParam.getClassItem()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("CLASS") + ": </B>"+ aExportGalmetiaDetails.getGalmetiaClass() + "<BR>";
							}
							if(aExportParam.getName()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("NAME") + ": </B>"+ aExportGalmetiaDetails.getName() + "<BR>";
							}
							if(aExportParam.getProximityScore()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("GQPC_COMBINED_SCORE") + ": </B>"+ aExportGalmetiaDetails.getProximityScore() + "<BR>";
							}
							if(aExportParam.getReaction()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("REACTION") + ": </B>"+ aExportGalmetiaDetails.itsGalmetiaReaction + "<BR>";
							}
							if(aExportParam.getEnzyme()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("ENZYME") + ": </B>"+ aExportGalmetiaDetails.itsGalmetiaEnzyme + "<BR>";
							}
							if(aExportParam.getPathway()){
								aTmpString = aTmpString + "<B>" + MenuBundle.getValue("PATHWAY") + ": </B>"+ aExportGalmetiaDetails.itsGalmetiaPathway + "<BR>";
							}
															
							if(!aGalmetiaInfo.getNGOC_Composition().equals(""))
								aTmpString += "<B>" + MenuBundle.getValue("EXCLUDED_SUBSTITUENTS") + ": </B>" + aGalmetiaInfo.getNGOC_Composition() + "<BR>";
							
							if(aExportParam.getPepSeq() && !itsPeptideSequence.equals("")){
								aTmpString +=  "<B>" + MenuBundle.getValue("PEPTIDE_SEQUENCE_REPORT") + ": </B>" + getPepSeqWithModifications(itsPeptideSequence);
							}
							
							if(aExportParam.getPepMass() && !itsPeptideMass.equals("")){
								aTmpString +=  " <B>" + MenuBundle.getValue("PEPTIDE_MASS_REPORT") + ": </B>" + itsPeptideMass + "<BR>";
							}
							
							boolean isPepFrag = true;
							
							// Percent match is not shown for a sequence node. For a profile with
							// no a, b, c, x, y or z cleavage selected, the peptide match later
							// prints "N/A". A value of -1 or below prints "N/A" for each galmetia
							// match.
							if(aExportParam.getPercentMatch() && !(TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null)){
								if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
									StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
									if(!(aStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage() || aStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage()))
										isPepFrag = false;
								}
								aTmpString += "<B>" + MenuBundle.getValue("PERCENTAGE_MATCH") + ": </B>"+ MenuBundle.getValue("SINGLE_GLYCOSIDIC") + ": " +
								((aGalmetiaInfo.getSGMatch() > -1 )?(aGalmetiaInfo.getSGMatch()):"N/A") + " " + MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC") + ": " +
								((aGalmetiaInfo.getGGMatch() > -1 )?(aGalmetiaInfo.getGGMatch()):"N/A") + "<BR>" + "\t\t\t" +
								MenuBundle.getValue("SINGLE_CROSSRING") + ": " + ((aGalmetiaInfo.getSCMatch() > -1 )?(aGalmetiaInfo.getSCMatch()):"N/A") + " " +
								MenuBundle.getValue("CROSSRING_GLYCOSIDIC") + ": " + ((aGalmetiaInfo.getCGMatch() > -1 )?(aGalmetiaInfo.getCGMatch()):"N/A");
							}
							if(aExportParam.getPeptideMatch()){
								double aPeptideMatch = aGalmetiaInfo.getPepMatch();
								// The peptide match is printed only when it is above 0. It gets
								// its own "Percentage match" label only when the percent-match
								// block did not already print one.
								if(aPeptideMatch > 0 ){
									if(aExportParam.getPercentMatch())
										aTmpString += " " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+ ": " + (isPepFrag ? aPeptideMatch : "N/A");
									else
										aTmpString += "<BR><B>Percentage match: </B> " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+ ": " + (isPepFrag ? aPeptideMatch : "N/A");
								}
							}

							aTempPr1 = new Paragraph();
							Paragraph aCompleteTempPara = new Paragraph();
							String aOtherDB = "<BR><B>" + MenuBundle.getValue("OTHER_DB") + ": </B>";
							Paragraph aTempParaNew = new Paragraph();
							Paragraph aTempPara = new Paragraph();
							boolean isFlag = true;
							if(aExportParam.getOtherDB()){
								aTmpString = aTmpString + aOtherDB;
								String aLinks = getOtherDBLinks(aExportGalmetiaDetails.itsGalmetiaOtherDB);
								String aTempOtherDB = "";
								int aTempOtherDBVar = 0;
								// The link string is cut at each "</a>". The text after the last
								// '>' is the label. The href runs from two characters after the
								// first '=' to one character before the last '>', which drops the
								// surrounding quotes.
								while(aLinks.indexOf("</a>") != -1){
									String aTemp =  aLinks.substring(0, aLinks.indexOf("</a>"));
									aLinks =  aLinks.substring(aLinks.indexOf("</a>") + 4).trim();
									// A chunk starting with "<BR>" begins a new database line, so
									// the finished line is flushed into aTempParaNew.
									if(aTemp.startsWith("<BR>")){
										aTempParaNew.add(aTempPara);
										aTempPara = new Paragraph();
										isFlag = true;
									}
									String aTempStr = aTemp.substring(aTemp.lastIndexOf(">")+1).trim();
									Anchor aAnchor = null;
									// When isExistinDB is true for a label, it gets a trailing ":"
									// and acts as a line heading.
									if(isExistinDB(aTempStr))
										aAnchor = new Anchor(aTemp.substring(aTemp.lastIndexOf(">")+1).trim() + ":");
									else
										aAnchor = new Anchor(aTemp.substring(aTemp.lastIndexOf(">")+1).trim());
									aAnchor.setReference(aTemp.substring(aTemp.indexOf("=") + 2, aTemp.lastIndexOf(">") - 1));
									aTempPara.add(aAnchor);
									
									// A link that follows another link on the same line is
									// separated by " ; ". Headings and first links get a plain
									// double space.
									if((!isFlag) && !isExistinDB(aTempStr))
										aTempPara.add( " ; ");
									else{
										aTempPara.add( "  ");
										isFlag = false;
									}
									aTempOtherDBVar++;
								}
								aTempParaNew.add(aTempPara);
							}
							aCompleteTempPara.add(tagConvertor(aTmpString,false, false));
							aCompleteTempPara.add(aTempParaNew);

							aCellLink.add(aCompleteTempPara);
							aTable.addCell(aCellLink);
							
							// The precursor mass is added after the cell is already in the table,
							// so it is appended to that same cell.
							if(aExportParam.getPrecursorMass()){
								Paragraph aPrTemp  = new Paragraph(MenuBundle.getValue("PARENT_ION_MASS") + " :  " + aExportGalmetiaDetails.getParentIonMass());
								aPrTemp.setAlignment(Element.ALIGN_LEFT);
								aCellLink.add(aPrTemp);
							}	
						}
						// Glycosidic Fragmentation Vector.
						if(itsFragMap != null && itsFragMap.get(aGalmetiaID)!=null){

							// k numbers fragment images per galmetia across glycosidic and
							// cross-ring rows. The images are expected as "<galmetiaID>_1.jpeg",
							// "<galmetiaID>_2.jpeg" in that order.
							int j = 0;
							int k = 0;
							int isGlySuccessful = 0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							if(aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0){
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();								
								Cell cell = new Cell();
								cell.setWidth("40%");
								cell.setHeader(true);
								cell.setColspan(4);
								aTable.addCell(cell);
								
								cell = new Cell("Fragment Structure");
								cell.setWidth("60%");
								cell.setHeader(true);
								cell.setColspan(1);
								aTable.addCell(cell);
								
								int aTableRowNo = 0;
								Vector aGalmetiaVector=new Vector();
								String aFragmentName = new String();
								File aFile = new File(theReportFile.getPath());
								com.lowagie.text.Image aImage = null;
								Cell aCell = new Cell();
								Paragraph aPr1 =new Paragraph();
								Paragraph aPr3 =new Paragraph();
								
								File aNewFile = new File(theReportFile.getPath());
								String aNewStr = new String();
								for(j=0; j<aExportFragmentDetails.getSelGlyCheckBoxArray().size(); j++){
									// itsCounter counts written fragment rows across all glycans.
									// Every aPageMaxLimit rows the current file is closed with a
									// footer above and below the table, and
									// "report_<itsFileTail>.html" is started. The check runs
									// before a row is added, so with a limit of 500, row 501 opens
									// the second file.
									if(itsCounter % aPageMaxLimit == 0 && itsCounter != 0){
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), itsFileTail);					
										itsFileTail++;
										aHTMLDocument.add(aFooterTable);
										aPr.add(aTable);
										aHTMLDocument.add(aPr);
										aHTMLDocument.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0, aNextFileName.length() - 5) + "_" + itsFileTail + ".html";
										aHTMLDocument.close();
					
										aPr = new Paragraph();
										aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										// The new page keeps the main file's image path, so every
										// page refers to the same image folder.
										aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(aFile));
										aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
										aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
										aHTMLDocument.open();
						
										aIndexPr = new Paragraph();
										aIndexPr.add(Chunk.NEWLINE);
										aHTMLDocument.add(aIndexPr);
										
										// A fresh 5-column table with the column headers is
										// started on each continuation page.
										aTable=new Table(5);
										aTable.setAlignment(4);
										aTable.setWidth(100);
										
										//Creating cell for row's
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellValue = new Cell();
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("60%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
										aTable.addCell(aCellLink);
									}
									
									aTableRowNo = (Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j);
									aGalmetiaVector=(Vector)aDataVector.get(aTableRowNo);
									
									// Column 4 of the model row selects the drawing class: "1" for
									// single glycosidic and "3" for glycosidic-glycosidic. Any
									// other code leaves the previous row's name.
									if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("1")) {
										aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									} else if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("3")) {
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									}
									com.lowagie.text.Image aMinusImage = null;
									aCellLink = new Cell();
									aCellValue = new Cell();
									Anchor aAnchor = null;
									if(aExportParam.getGalmetiaStructure()){
										// The fragment image number is k+1, and k advances only
										// after an image is handled. A failed image still consumes
										// its number.
										aFile = new File(itsDirectoryPath + aGalmetiaID+"_"+(k+1)+".jpeg");								
										try{
											aMinusImage = com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
											String aFileName = aMinusImageFile.getName();
											aFileName = aFileName.substring(0,aFileName.indexOf('.'));
											aMinusImage.setMarkupAttribute("id",aGalmetiaID + "_"+ aFileName +"_"+ (k+1));											
											Paragraph aTempPr1 = new Paragraph();
											Chunk aChunk = new Chunk(aMinusImage,0,0);
											aMinusImage.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.add(aMinusImage);
											aAnchor = new Anchor(aChunk);
											String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);
											aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"_"+(k+1)+"','"+aGalmetiaID+"_"+(k+1)+"','"+aTempaHTMLFolderPath+"')");
										}catch(Exception e){
											e.printStackTrace();
											System.out.println("File not found Exception: "+aMinusImageFile.toString());
										}
									}
									
									cell = new Cell();
									cell.setWidth("40%");
									cell.setColspan(4);
									aTable.addCell(cell);
									
									aCell = new Cell();
									aCell.setWidth("60%");
									aCell.setVerticalAlignment("Top");
									aPr1=new Paragraph();
									aPr3 =new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false, true));
									aPr3= new Paragraph();
									// Model column 5 holds the mass and column 2 the m/z.
									aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(5)));
									aCell.add(aPr3);
									aPr3= new Paragraph();
									aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)));
									aCell.add(aPr3);
									if(aExportParam.getGalmetiaStructure()){
										aCell.add(aAnchor);
										aPr1 = new Paragraph();
										try {												
											aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID+"_"+(k+1)+".jpeg");
											aNewStr = aHTMLFolder + "\\";
											// As with the galmetia image, the fragment image is
											// moved into the report folder only when that folder
											// differs from the source directory.
											if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
												CopyFile(aFile,aNewFile);
												aFile.delete();
											}
											aFile = aNewFile;
											aImage = com.lowagie.text.Image.getInstance(aFile.toString());											   	
											aImage.setMarkupAttribute("id",aGalmetiaID+"_"+(k+1));												
											String aFileName = aMinusImageFile.getName();
											if(aExportParam.getImageSize() != 0 ){
												float aWidth = aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/100;
												float aHeight = aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/100;
												aImage.scaleAbsolute(aWidth,aHeight);
											}
											aImage.setAlignment(Element.ALIGN_CENTER);
											aPr1.setAlignment(Element.ALIGN_CENTER);
											aPr1.add(aImage);
											k++;
											aCell.add(aPr1);
											aCell.setColspan(1);
										}catch(Exception e) {
											aPr1.add(new Paragraph(" Image not available"));
											aCell.add(aPr1);	
											aCell.setColspan(1);
											k++;
											itsCounter++;
											continue;
										}
									}
									aTable.addCell(aCell);
									itsCounter++;
								}
							}

							// CrossRing Fragments.
							if(aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size() != 0){
								
								// isGlySuccessful is never changed from 0, so the cross-ring block
								// always runs when it has drawings.
								if(isGlySuccessful!=-1){									
									Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();									
									Cell cell = new Cell();									
									
									int aTableRowNo = 0;
									Vector aGalmetiaVector=new Vector();
									String aFragmentName = new String();
									File aFile = new File(theReportFile.getPath());
									com.lowagie.text.Image aImage = null;
									Cell aCell = new Cell();
									Paragraph aPr1 =new Paragraph();
									Paragraph aPr3 =new Paragraph();
									
									File aNewFile = new File(theReportFile.getPath());
									String aNewStr = new String();
									
									for(j=0; j<aExportFragmentDetails.getSelCrossCheckBoxArray().size(); j++){
										if(itsCounter % aPageMaxLimit == 0 && itsCounter != 0){
											String aNextFileName = theReportFile.getPath();
											Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), itsFileTail);					
											itsFileTail++;
											aHTMLDocument.add(aFooterTable);
											aPr.add(aTable);
											aHTMLDocument.add(aPr);
											aHTMLDocument.add(aFooterTable);
											aNextFileName = aNextFileName.substring(0, aNextFileName.length() - 5) + "_" + itsFileTail + ".html";
											aHTMLDocument.close();
						
											aPr = new Paragraph();
											aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
											aFile = new File(aNextFileName);
											aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(aFile));
											aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
											aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
											aHTMLDocument.open();
							
											aIndexPr = new Paragraph();
											aIndexPr.add(Chunk.NEWLINE);
											aHTMLDocument.add(aIndexPr);
											
											aTable=new Table(5);
											aTable.setAlignment(4);
											aTable.setWidth(100);

											//Creating cell for row's
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellValue = new Cell();
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("10%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE_EXPORT") + ""));
											aTable.addCell(aCellLink);
											
											aCellLink = new Cell();
											aCellLink.setWidth("60%");
											aCellLink.setHeader(true);
											aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
											aTable.addCell(aCellLink);

										}
										aTableRowNo = (Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j);
										aGalmetiaVector=(Vector)aDataVector.get(aTableRowNo);
										aFragmentName = new String();
										// For cross-ring rows, code "2" maps to
										// CrossRingFragmentInfo and "4" to
										// CrossRingGlycosidicFragmentInfo. Any other code gives an
										// empty name.
										if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("2")){
											aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
										}
										else if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("4")){
											aFragmentName =  ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
										}

										com.lowagie.text.Image aMinusImage = null;
										aCellLink = new Cell();
										aCellValue = new Cell();
										Anchor aAnchor = null;
										if(aExportParam.getGalmetiaStructure()){
											// This continues the same k sequence as the glycosidic
											// images, so cross-ring image numbers follow the
											// glycosidic ones.
											aFile = new File(itsDirectoryPath + aGalmetiaID+"_"+(k+1)+".jpeg");											

											try{
												aMinusImage=com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
												String aFileName = aMinusImageFile.getName();
												aFileName = aFileName.substring(0,aFileName.indexOf('.'));
												aMinusImage.setMarkupAttribute("id",aGalmetiaID + "_"+ aFileName +"_"+ (k+1));												
												Paragraph aTempPr1 = new Paragraph();
												Chunk aChunk = new Chunk(aMinusImage,0,0);
												aMinusImage.setAlignment(Element.ALIGN_CENTER);
												aTempPr1.setAlignment(Element.ALIGN_CENTER);
												aTempPr1.add(aMinusImage);
												aAnchor = new Anchor(aChunk);
												String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);
												aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"_"+(k+1)+"','"+aGalmetiaID+"_"+(k+1)+"','"+aTempaHTMLFolderPath+"')");
											}catch(Exception e){
												e.printStackTrace();
												System.out.println("File not found Exception: "+aMinusImageFile.toString());
											}
										}
										
										aCell= new Cell();
										aCell.setVerticalAlignment("Top");
										cell = new Cell();
										cell.setWidth("40%");
										cell.setColspan(4);
										aTable.addCell(cell);

										aCell = new Cell();
										aCell.setWidth("60%");
										aCell.setVerticalAlignment("Top");
										aPr1=new Paragraph();
										aPr3 =new Paragraph();
										aCell.add(tagConvertor(aFragmentName, false, true));
										aPr3= new Paragraph();
										aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(5)));		
										aCell.add(aPr3);
										aPr3= new Paragraph();
										aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)));					
										aCell.add(aPr3);
										if(aExportParam.getGalmetiaStructure()){
											aCell.add(aAnchor);
											aPr1 = new Paragraph();
											try {
												aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID+"_"+(k+1)+".jpeg");
												aNewStr = aHTMLFolder + "\\";
												if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
													CopyFile(aFile,aNewFile);
													aFile.delete();
												}
												aFile = aNewFile;											
												aImage = com.lowagie.text.Image.getInstance(aFile.toString());											   	 
												aImage.setMarkupAttribute("id",aGalmetiaID+"_"+(k+1));											
												if(aExportParam.getImageSize() != 0 ){
	
													float aWidth = aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/100;
													float aHeight = aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/100;
	
													aImage.scaleAbsolute(aWidth,aHeight);
												}
												aImage.setAlignment(Element.ALIGN_CENTER);
												aPr1.setAlignment(Element.ALIGN_CENTER);
												aPr1.add(aImage);
												k++;
												aCell.add(aPr1);
												aCell.setColspan(1);												
											}catch(Exception e) {
												aPr1.add(new Paragraph(" Image not available"));
												aCell.add(aPr1);	
												aCell.setColspan(1);
												k++;
												itsCounter++;
												continue;
											}
										}
										aTable.addCell(aCell);
										itsCounter++;
									}
								}
							}
						}
						//Peptide Fragmentation
						if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID)!=null){

							int j = 0;
							int k = 0;
							PeptideFragment aPeptideFragment =(PeptideFragment)itsPepFragMap.get(aGalmetiaID);
							int size = aPeptideFragment.getNTerminalFragMap().size();
							size += aPeptideFragment.getCTerminalFragMap().size();
							int isGlySuccessful = 0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);							
							if(aPeptideFragment.getCTerminalFragMap().size() !=0 || aPeptideFragment.getNTerminalFragMap().size() !=0){
								// C-terminal fragments are inserted before N-terminal ones.
								// Selected peptide row numbers index into this combined key order,
								// so the order must match the one used where the selection was
								// made.
								Map aDataMap = new LinkedHashMap();
								aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
								Vector aFragMapDataVector = new Vector(aDataMap.keySet());
								// Without a selection list, every peptide fragment is written,
								// with row j as its own index.
								int maxSize = aFragMapDataVector.size();
								
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null){
									maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
								}
								Cell cell = new Cell();
								cell.setWidth("40%");
								cell.setHeader(true);
								cell.setColspan(4);
								aTable.addCell(cell);
								
								cell = new Cell("Peptide Fragments");
								cell.setWidth("60%");
								cell.setHeader(true);
								cell.setColspan(1);
								aTable.addCell(cell);
								
								int aType1 = 0;
								int aType2 = 0;
								for(j=0; j<maxSize; j++){
									int aTableRowNo = j;
									if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null){
										aTableRowNo = (Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);}
									String aFragmentName = new String();
									Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
									
									double aFragMass = 0;
									double aFragMbyZ = 0;
									int aLevel = 0;	  
									String aPepFragStr = "";
									
									if(aFragmentInfo instanceof CTerminalFragmentInfo){
										aFragmentName = (((CTerminalFragmentInfo)aFragmentInfo).getFragmentName());
										aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										
										// The fragment level is the number between the first '>'
										// and "</sub>" in the name. For sequence "ABCDE" at level
										// 2, a C-terminal fragment marks "ABC|DE", counting from
										// the end, and an N-terminal one marks "AB|CDE".
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length()-aLevel);
										aPepFragStr += "<font color=\"red\">" + "|</font>"+ itsPeptideSequence.substring(itsPeptideSequence.length()-aLevel,itsPeptideSequence.length());
									}else if(aFragmentInfo instanceof NTerminalFragmentInfo){
										aFragmentName = (((NTerminalFragmentInfo)aFragmentInfo).getFragmentName());
										aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = itsPeptideSequence.substring(0, aLevel);
										aPepFragStr += "<font color=\"red\">" + "|</font>" + itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
									}
									File aFile = new File(theReportFile.getPath());
									com.lowagie.text.Image aImage = null;
											
									Cell aCell = new Cell();
									Paragraph aPr1 =new Paragraph();
									Paragraph aPr3 =new Paragraph();

									// Peptide rows check for a page break before building their
									// cell. A new page repeats the "Peptide Fragments" header as
									// well as the column headers.
									if(itsCounter % aPageMaxLimit == 0 && itsCounter != 0){
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), itsFileTail);					
										itsFileTail++;
										aHTMLDocument.add(aFooterTable);
										aPr.add(aTable);
										aHTMLDocument.add(aPr);
										aHTMLDocument.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0, aNextFileName.length() - 5) + "_" + itsFileTail + ".html";
										aHTMLDocument.close();
				
										aPr = new Paragraph();
										aHTMLDocument = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										aHTMLWriter=HtmlWriter.getInstance(aHTMLDocument,new FileOutputStream(aFile));
										aHTMLWriter.setImagepath(theReportFile.getName().substring(0, theReportFile.getName().indexOf('.')) +"/");
										aHTMLDocument.add(new Header("JavaScript", aScript.toString()));
										aHTMLDocument.open();
						
										aIndexPr = new Paragraph();
										aIndexPr.add(Chunk.NEWLINE);
										aHTMLDocument.add(aIndexPr);
										
										aTable=new Table(5);
										aTable.setAlignment(4);
										aTable.setWidth(100);

										//Creating cell for row's
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellValue = new Cell();
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("PARENT_ION_MBYZ_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("CHARGED") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("10%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE_EXPORT") + ""));
										aTable.addCell(aCellLink);
										
										aCellLink = new Cell();
										aCellLink.setWidth("60%");
										aCellLink.setHeader(true);
										aCellLink.add(new Paragraph(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE") + ""));
										aTable.addCell(aCellLink);
								
										cell = new Cell();
										cell.setWidth("40%");
										cell.setHeader(true);
										cell.setColspan(4);
										aTable.addCell(cell);
										
										cell = new Cell("Peptide Fragments");
										cell.setWidth("60%");
										cell.setHeader(true);
										cell.setColspan(1);
										aTable.addCell(cell);
									}

									com.lowagie.text.Image aMinusImage = null;
									aCellLink = new Cell();
									aCellValue = new Cell();
									Anchor aAnchor = null;
									
									cell = new Cell();
									cell.setWidth("40%");
									cell.setColspan(4);
									aTable.addCell(cell);

									aCell = new Cell();
									aCell.setWidth("60%");
									aCell.setVerticalAlignment("Top");
									aPr1=new Paragraph();
									aPr3 =new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false, true));
									aPr3= new Paragraph();
									aPr3.add(new Paragraph("Mass : "+getFormattedString(aFragMass+"")));
									aCell.add(aPr3);
									aPr3= new Paragraph();
									aPr3.add(new Paragraph("m/z : "+getFormattedString(aFragMbyZ+"")));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aCell.add(tagConvertor(aPepFragStr,true, true));
									if(aExportParam.getGalmetiaStructure()){
										aPr1 = new Paragraph();
										try{
											aMinusImage=com.lowagie.text.Image.getInstance(aMinusImageFile.toString());
											String aFileName = aMinusImageFile.getName();
											aFileName = aFileName.substring(0,aFileName.indexOf('.'));
											aMinusImage.setMarkupAttribute("id",aGalmetiaID + "_"+ aFileName+"_Pep_" +(k+1));												
											Paragraph aTempPr1 = new Paragraph();
											Chunk aChunk = new Chunk(aMinusImage,0,0);
											aMinusImage.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.setAlignment(Element.ALIGN_CENTER);
											aTempPr1.add(aMinusImage);
											aAnchor = new Anchor(aChunk);
											String aTempaHTMLFolderPath = aHTMLFolderPath.substring(aHTMLFolderPath.lastIndexOf("\\") + 1);
											aAnchor.setReference("javascript:Toggle_trGrpHeader1('"+aGalmetiaID+"_"+aFileName+"_Pep_"+(k+1)+"','"+aGalmetiaID+"_Pep_"+(k+1)+"','"+aTempaHTMLFolderPath+"')");
											aCell.add(aAnchor);

											// Every peptide row of a galmetia uses the same
											// "<galmetiaID>_Pep.jpeg", copied but not deleted from
											// the source. Only the id suffix "_Pep_<k+1>" differs.
											aFile = new File(itsDirectoryPath + aGalmetiaID+"_Pep"+".jpeg");											
											ImageIcon aIcon = null;
											try{
												aImage=com.lowagie.text.Image.getInstance(aFile.toString());
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												File aNewFile1 = new File(aHTMLFolder + aFileSep + aGalmetiaID+"_Pep"+".jpeg");
												String aNewStr1 = aHTMLFolder + "\\";
												if(!aNewStr1.equalsIgnoreCase(itsDirectoryPath)){
													CopyFile(aFile,aNewFile1);
												}
												aFile = aNewFile1;
												aImage =  com.lowagie.text.Image.getInstance(aFile.toString());
											}catch(Exception e) {
												e.printStackTrace();				
											}	
											aImage.setMarkupAttribute("id",aGalmetiaID +"_Pep_"+ (k+1));													
											if(aExportParam.getImageSize() != 0 ){
												float aWidth = aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/100;
												float aHeight = aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/100;
												aImage.scaleAbsolute(aWidth,aHeight);
											}
											aImage.setAlignment(Element.ALIGN_CENTER);
											aPr1.setAlignment(Element.ALIGN_CENTER);
											aPr1.add(aImage);	
											k++;
											aCell.add(aPr1);
											aCell.setColspan(1);
										}catch(Exception e) {
											aPr1.add(new Paragraph(" Image not available"));
											aCell.add(aPr1);	
											aCell.setColspan(1);
											k++;
											itsCounter++;
											continue;
										}
									}															
									aTable.addCell(aCell);
									itsCounter++;
								}
							}
						}
					}
				} catch (DocumentException de) {
					de.printStackTrace();
				}catch (Exception de) {
					de.printStackTrace();
				}
				// Once more than one file exists, the last page gets a footer built with a
				// negative tail, -itsFileTail. A single-file report gets no footer.
				if(itsCounter != 0 && itsFileTail != 0){
					Table aFooterTable = createFooterTable(theReportFile.getName().substring(0, theReportFile.getName().length() - 5), (-1 * itsFileTail));
					aHTMLDocument.add(aFooterTable);
					aPr.add(aTable);
					aHTMLDocument.add(aPr);
					aHTMLDocument.add(aFooterTable);
				}else{			
					aPr.add(aTable);
					aHTMLDocument.add(aPr);
				}
				// Closing flushes the last page. Earlier pages were closed as each one filled.
				aHTMLDocument.close();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
    /**
     * Builds an HTML label for the peptide sequence. The glycosylation site is shown in red, and
     * each modification notation is shown as a superscript after its residue. A legend line
     * follows that pairs each notation with its modification name. Positions from the parameters
     * are 1-based, so they are compared with the array index plus one.
     */
    private String getPepSeqWithModifications(String thePepSeq) {

	    String aLblString = "";
	    PeptideParameter aPeptideParameter = itsTopFrame.getGalmetiaManager().getPeptideParameter();
	    int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
		aPeptideParameter.isSiteOfGlycosylation();
		TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		
		if(aPositionTreeMap != null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    // Only positions mapped to true count as modified. Unboxing the value throws if a
			    // position is mapped to null.
			    if((Boolean)aPositionTreeMap.get(aPosition)){
			        itsCysteineModList.add(aPosition);
			    }			
		    }
		}
		
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap != null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    if((Boolean)aPositionTreeMap.get(aPosition)){
			        itsMethionineModList.add(aPosition);
			    }	
		    }
		}
		
        // The terminal, cysteine and methionine maps are merged into one lookup keyed by
        // modification name. When the same key appears in more than one map, the map merged later
        // wins.
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        char[] aAminoAcidArray = thePepSeq.toCharArray();
        for(int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
		
            boolean aIsAminoAcidAlreadyInStr  = false;
            if(aAminoAcidCount + 1 == itsSiteofGlycosylation){
				        
                aLblString += "<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";
                aIsAminoAcidAlreadyInStr = true;
            }
           
            if(!aIsAminoAcidAlreadyInStr) {
                aLblString += aAminoAcidArray[aAminoAcidCount];
            }
            // The C-terminal notation follows the last residue and the N-terminal notation follows
            // the first residue. For a single-residue peptide, both appear after that residue,
            // with the C-terminal one first.
            if(aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
		        
                aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+ "</sup>" + "</FONT>";
		        // These flags are fields rather than locals, so once set they stay true for later
		        // calls on this instance.
		        itsIsC_TerminalMod = true;
	        }
            if(aAminoAcidCount == 0 && ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)) != null ) {
		
                aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+ "</sup>" + "</FONT>";
		        itsIsN_TerminalMod = true;
	        }
            if((!itsCysteineModification.equals("")) && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
		
                aLblString += "<FONT color = rgb(128,0,255)>" +"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+ " "+"</sup>" +"</FONT>";
		        itsIsCysteineMod = true;
	        }
            if((!itsMethionineModification.equals("")) && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
		
                aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+ "</sup>" + "</FONT>";
		        itsIsMethionineMod = true;
	        }       
	               
	    }
        aLblString += "<br> <FONT color = rgb(128,0,255)>";
        // Terminal modifications are listed in the legend whenever one is selected and it is not
        // "None", even if no notation was placed in the sequence. The lookup below assumes the
        // selected name exists in the merged map.
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None")) {

            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+"</sup>"+itsN_Terminal_Modification+" ";
        }
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
	
            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+"</sup>"+itsC_Terminal_Modification+" ";
        }
        // Cysteine and methionine entries are listed only when at least one such residue actually
        // received a notation.
        if((itsIsCysteineMod) && (!itsCysteineModification.equals("")) && (!itsCysteineModification.equalsIgnoreCase("None"))) {

            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+"</sup>"+itsCysteineModification+" ";
        }
        if((itsIsMethionineMod) && (!itsMethionineModification.equals("")) && (!itsMethionineModification.equalsIgnoreCase("None"))) {

            aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+"</sup>"+itsMethionineModification+" ";
        }
        aLblString += "</FONT>";
        
	    return aLblString;
	}
    
    /**
     * Formats a numeric string with exactly nine fraction digits and drops every comma, so the
     * result has no grouping separators. For example, "1234.5" becomes "1234.500000000" under a
     * locale that groups with commas. If the string cannot be parsed, the error is printed and
     * null is returned.
     */
    private String getFormattedString(String theStrToBeFormatted) {
    	
        String aString = null;
        try {
            
        	NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
            aNumberFormat.setMaximumFractionDigits(9);
            aNumberFormat.setMinimumFractionDigits(9);
            aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
            
            char[] aCharArray = aString.toCharArray();
            aString = new String();
            for(int c = 0; c < aCharArray.length; c++) {
                
            	if(aCharArray[c] != ',') {
            		aString += String.valueOf(aCharArray[c]);
            	}
            }
            
        }
        catch(Exception e) {            
            e.printStackTrace();
        }
        
        return aString;
    }
	 
    /**
     * Plain-text counterpart of the HTML label. The glycosylation site gets no highlighting, and
     * each notation is followed by a space instead of a superscript. The legend uses "notation:
     * name" pairs.
     */
    private String getTxtPepSeqWithModifications(String thePepSeq) {
            
	    String aLblString = "";
	    PeptideParameter aPeptideParameter = itsTopFrame.getGalmetiaManager().getPeptideParameter();
		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
	    String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
	    String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();		
	    String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
	    String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
	    aPeptideParameter.isSiteOfGlycosylation();		
	    TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();	
		
		if(aPositionTreeMap !=null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    if((Boolean)aPositionTreeMap.get(aPosition)){
			        itsCysteineModList.add(aPosition);
			    }			
		    }
		}
		
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap != null) {
		    Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		    while(aPositionMapIterator.hasNext()){
				
			    Integer aPosition = (Integer) aPositionMapIterator.next();				
			    if((Boolean)aPositionTreeMap.get(aPosition)){
				    itsMethionineModList.add(aPosition);
			    }
		    }
		}
		
        Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        char[] aAminoAcidArray = thePepSeq.toCharArray();
        for(int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
		
            boolean aIsAminoAcidAlreadyInStr  = false;
            if(aAminoAcidCount + 1 == itsSiteofGlycosylation){
				        
                aLblString += aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }
           
            if(!aIsAminoAcidAlreadyInStr) {
                aLblString += aAminoAcidArray[aAminoAcidCount];
            }
            if(aAminoAcidCount == (aAminoAcidArray.length - 1) && ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
		        
                aLblString += ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" ";
		        itsIsC_TerminalMod = true;
	        }
            if(aAminoAcidCount == 0 && ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)) != null ) {
		
                aLblString += ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" ";
		        itsIsN_TerminalMod = true;
	        }
            if((!itsCysteineModification.equals("")) && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
		
                aLblString += ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" ";
		        itsIsCysteineMod = true;
	        }
            if((!itsMethionineModification.equals("")) && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
		
                aLblString += ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" ";
		        itsIsMethionineMod = true;
	        }       
	               
	    }
        
        // The legend goes on a new, tab-indented line only when some modification flag is set.
        // This includes flags left set by earlier calls.
        if(itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod) {
        	
            aLblString += "\n \t \t \t \t";
        }
        
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None")) {

            aLblString += ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+": "+itsN_Terminal_Modification+" ";
        }
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
	
            aLblString += ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+": "+itsC_Terminal_Modification+" ";
        }
        if((itsIsCysteineMod) && (!itsCysteineModification.equals("")) && (!itsCysteineModification.equalsIgnoreCase("None"))) {

            aLblString += ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+": "+itsCysteineModification+" ";
        }
        if((itsIsMethionineMod) && (!itsMethionineModification.equals("")) && (!itsMethionineModification.equalsIgnoreCase("None"))) {

            aLblString += ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+": "+itsMethionineModification+" ";
        }
        
        return aLblString;
    }
	    
    /**
     * Builds the three-column navigation footer for one page of a split HTML report. A negative
     * page number marks the last page, which gets only a Previous link; zero marks the first page,
     * which gets only a Next link; a positive number gets both. Pages after the first are written
     * as theFileName_N.html, and the first page is theFileName.html. For example, with "rep" and
     * page 2, Next goes to rep_3.html, Previous goes to rep_1.html and the label reads "Page
     * No.:-3". With page -3, Previous goes to rep_2.html and the label reads "Page No.:-4".
     */
    private Table createFooterTable(String theFileName, int thePageNo) throws Exception {

    	Table aFootertable = new Table(3);	    
	    aFootertable.setWidth(100);
	    aFootertable.setTableFitsPage(true);
	    aFootertable.setCellsFitPage(true);	
	    aFootertable.setCellsFitPage(true);
	    aFootertable.setTableFitsPage(true);
	    Cell aTableCell = new Cell();
	    
        Cell aNextFooterCell = new Cell();
	    // The Next cell is filled in here but added to the table only further down, so that the
	    // Previous cell takes the left column.
	    if(thePageNo > -1) {
	        
        	aNextFooterCell.setHeader(true);
	        Anchor aRef = new Anchor("Next");
	        aRef.setReference(theFileName+"_"+(thePageNo+1)+".html");
	        Paragraph aAnchorPr = new Paragraph();			
	        aAnchorPr.add(aRef);
	        aNextFooterCell.add(aAnchorPr);				
	        aNextFooterCell.setMarkupAttribute("align", "right");
	    }				
	    if(thePageNo > 0 || thePageNo < 0) {
	        
        	Cell aPreviousFooterCell = new Cell();
	        aPreviousFooterCell.setHeader(true);
	        Anchor aPRef = new Anchor("Previous");
	        
	        // Page 1 links back to the first page, whose file name has no numeric suffix.
	        if(Math.abs(thePageNo) == 1) {
	            aPRef.setReference(theFileName+".html");
	        }
	        else {
	            aPRef.setReference(theFileName+"_"+(Math.abs(thePageNo)-1)+".html");
	        }
	        
	        Paragraph aPAnchorPr = new Paragraph();			
	        aPAnchorPr.add(aPRef);
	        aPreviousFooterCell.add(aPAnchorPr);				
	        aPreviousFooterCell.setMarkupAttribute("align", "left");
	        aPreviousFooterCell.setWidth("30%");
	        aFootertable.addCell(aPreviousFooterCell);
	        
	        // On the last page, an empty cell fills the right column in place of Next, so all
	        // three columns stay filled.
	        if(thePageNo < 0) {
			    
	            aTableCell = new Cell();
	            aTableCell.setWidth("30%");
		        aTableCell.setHeader(true);
		        aTableCell.setMarkupAttribute("align", "center");	        				
		        	        	   
	            aTableCell.add(new Paragraph("Page No.:-"+ (Math.abs(thePageNo)+1)));
	            aFootertable.addCell(aTableCell);
                	        
	            aTableCell = new Cell();
		        aTableCell.setHeader(true);
		        aTableCell.setWidth("30%");				
		        aFootertable.addCell(aTableCell);
            }
	        
        }
	    if(thePageNo > -1) {

	        // The first page has no Previous link, so an empty cell fills the left column and
	        // keeps the page label centred.
	        if(thePageNo == 0) {
			    
	            aTableCell = new Cell();
	            aTableCell.setWidth("30%");
		        aTableCell.setHeader(true);
		        aFootertable.addCell(aTableCell);
            }
	        
            aTableCell = new Cell();
	        aTableCell.setWidth("30%");
		    aTableCell.setHeader(true);
		    aTableCell.setMarkupAttribute("align", "center");	        				
		    		    
		    aTableCell.add(new Paragraph("Page No.:-"+ (Math.abs(thePageNo)+1)));
	        aFootertable.addCell(aTableCell);	       
	        aNextFooterCell.setWidth("30%");			
	        aFootertable.addCell(aNextFooterCell);
		}
		return aFootertable;
    }

    /***************************************************************************************************************************************
	 *Description 	:-	This is implementation method of Runnable Interface 
	 **************************************************************************************************************************************/
    @Override
    public void run() {
	            
        if(itsTopFrame.getExportFrag() == 3) {
	        	
        	exportResultsInCEFFile();
	        // The view flag is reset to -1 after a CEF export. The other branches leave it
	        // unchanged.
	        itsTopFrame.setIsExportViewFrag(-1);
	    }
        else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode && itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber())) {
	        	
        	showGPQCImageExportDlg();
	    }	    
        else if(itsTopFrame.getExportFrag() == 2) {
			
            showImageExportDlg();
	    }
		else {
			
			showTextExportDlg();
		}
    }
	
    /***************************************************************************************************************************************
	 *Description 	:-	Writes the HTML image report in the background and opens it once it has been exported
	 **************************************************************************************************************************************/
    class SGFetchBulkResults implements Runnable {

        SGProgressBarDlg itsProgressBarDlg;
        String aAbsPath;
        public SGFetchBulkResults(SGProgressBarDlg theProgressBarDlg, String theAbsPath) {

            itsProgressBarDlg = theProgressBarDlg;
            aAbsPath = theAbsPath;
        }

        @Override
        public void run() {

            boolean isReportExported = false;
            try {

                newWriteHTMLImageReport(new File(itsFileChooserTextFieldData));
                isReportExported = true;
            }
            catch(Exception e) {

                e.printStackTrace();
            }
            // The progress dialog is closed whether or not the export succeeded, so it never stays
            // open after a failure.
            itsProgressBarDlg.dispose();
            // The success message and the browser launch happen only when the report was written
            // without an exception. A failure to launch is printed and does not undo the export.
            if(isReportExported) {

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_EXPORTED"));
                try{
                	
                	 SiteLauncher.displaySite(aAbsPath);
                }
                catch(Exception theE){
                	
                	theE.printStackTrace();
                }
            }
            
        }
    }

	public int getSelectedProfileNo() {
		return itsSelectedProfileNo;
	}

	public void setSelectedProfileNo(int theSelectedProfileNo) {
		this.itsSelectedProfileNo = theSelectedProfileNo;
	}
    
	public Map getSelPepIDMap() {
		return itsSelPepIDMap;
	}

	public void setSelPepIDMap(Map theSelPepIDMap) {
		this.itsSelPepIDMap = theSelPepIDMap;
	}

	public List getPepGlycansList() {
		return itsPepGlycansList;
	}

	public void setPepGlycansList(List thePepGlycansList) {
		this.itsPepGlycansList = thePepGlycansList;
	}

	public int getTotalSelectedFragCount() {
		return itsTotalSelectedFragCount;
	}

	public void setTotalSelectedFragCount(int theTotalSelectedFragCount) {
		this.itsTotalSelectedFragCount = theTotalSelectedFragCount;
	}

	/**
	 * Builds the export fragment details for the given fragment info, with every fragment selected.
	 *
	 * @param theFragmentInfoDetail
	 *            the fragment info detail
	 * @param theFragmentIndex
	 *            the fragment index
	 * @param theProfileGalmetiaID
	 *            the profile galmetia id
	 * @return the export fragment details, or null if no fragment info is given
	 */

	public ExportFragmentDetails processFragments(FragmentInfoDetail theFragmentInfoDetail, int theFragmentIndex,
			int theProfileGalmetiaID) {

		// create array of checkbox
		List itsCrossRingCheckBoxArray = new ArrayList();
		List itsGlycosidicCheckBoxArray = new ArrayList();

		List itsGalmetiaFragmentFoundArray = new ArrayList();
		FragmentInfoDetail aFragmentInfoDetail = theFragmentInfoDetail;
		ExportFragmentDetails aExportFragmentDetails = null;

		// A null detail skips all work, so callers get null back and must check for it before use.
		if (aFragmentInfoDetail != null) {

			// add cross ring fragments
			for (int j = 0; j < aFragmentInfoDetail.getCrossRingVector().size(); j++) {
				// The cross ring vector is read without a null check, unlike the glycosidic one,
				// so a detail with no cross ring vector fails here.
				JCheckBox aJCheckBox = new JCheckBox();
				aJCheckBox.setSelected(true);
				itsCrossRingCheckBoxArray.add(aJCheckBox);
			}

			if (aFragmentInfoDetail.getGlycosidicVector() != null) {

				// add glycosidic fragments
				for (int j = 0; j < aFragmentInfoDetail.getGlycosidicVector().size(); j++) {
					JCheckBox aJCheckBox = new JCheckBox();
					aJCheckBox.setSelected(true);

					itsGlycosidicCheckBoxArray.add(aJCheckBox);
				}

			}

			// initialize variables
			GlycosidicModel itsGlycosidicModel = new GlycosidicModel();
			CrossRingModel itsCrossRingModel = new CrossRingModel();

			Vector itsColumnNameVector = new Vector();

			// add columns name to vector
			itsColumnNameVector.add("#");
			itsColumnNameVector.add("Fragments");
			itsColumnNameVector.add("m/z");
			itsColumnNameVector.add("Mass");
			itsColumnNameVector.add("");
			itsColumnNameVector.add("");
			// Both table models share one column vector; column 4 carries the fragment type code
			// that the loops below read as a string.
			itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
			itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
			itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
			itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);

			int aTempTotalFragSel = 0;

			// selected rows no of glycosidic fragment
			List aSelGlyChkBoxArray = new ArrayList();

			// selected rows no of cross ring fragment
			List aSelCrossChkBoxArray = new ArrayList();

			List aFragmentRowInfoDetailVector = new ArrayList();

			// Every checkbox was just selected, so both loops count all rows; with 3 glycosidic
			// and 2 cross ring rows the total is 5.
			for (int j = 0; j < itsGlycosidicCheckBoxArray.size(); j++) {
				JCheckBox aJCheckBox = (JCheckBox) itsGlycosidicCheckBoxArray.get(j);

				if (aJCheckBox.isSelected()) {
					aTempTotalFragSel++;
					aSelGlyChkBoxArray.add(new Integer(j));

				}
			}

			for (int j = 0; j < itsCrossRingCheckBoxArray.size(); j++) {
				JCheckBox aJCheckBox = (JCheckBox) itsCrossRingCheckBoxArray.get(j);

				if (aJCheckBox.isSelected()) {
					aTempTotalFragSel++;
					aSelCrossChkBoxArray.add(new Integer(j));

				}
			}

			Vector itsDlgVector = new Vector();
			Vector itsGlycosidicDrawingVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
			Vector itsCrossRingDrawingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
			int isShowFragment = 0;
			String itsFragmentName = new String();
			int j1;

			aExportFragmentDetails = new ExportFragmentDetails();
			aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
			aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
			aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
			aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);
			aExportFragmentDetails.setParentIonMass(aFragmentInfoDetail.getParentIonMass());
			aExportFragmentDetails.setParentIonMbyZ(aFragmentInfoDetail.getParentIonM_Z());
			aExportFragmentDetails.setCrossRingDrawingVector(itsCrossRingDrawingVector);
			aExportFragmentDetails.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);
			aExportFragmentDetails.setFragmentInfoDetail(aFragmentInfoDetail);
			aExportFragmentDetails.setStructureInfoDetail(getStructureInfoDetail(theProfileGalmetiaID));
			aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
			aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
			aExportFragmentDetails.setIsSingleGlyChkSel(true);
			aExportFragmentDetails.setIsSingleCrossChkSel(true);
			aExportFragmentDetails.setIsGlyGlyChkSel(true);
			aExportFragmentDetails.setIsCrossGlyChkSel(true);
			aExportFragmentDetails.setIsLinearChkSel(true);

			// bool for selection events
			boolean aIsGlySelectAll = true;

			boolean aIsCrossRingSelectAll = true;

			boolean aIsGlyClearAll = true;

			boolean aIsCrossRingClearAll = true;

			// this loop will be executed till glycosidic checkbox size
			for (j1 = 0; j1 < itsGlycosidicCheckBoxArray.size(); j1++) {

				boolean aTempBoolean = ((JCheckBox) itsGlycosidicCheckBoxArray.get(j1)).isSelected();

				if (aTempBoolean) {

					// The dialog rows are only gathered when the top frame's export setting is 2;
					// otherwise the dialog vector is never set on the details.
					if (itsTopFrame.getExportFrag() == 2) {

						// Type "1" rows are read from the drawing vector as single glycosidic
						// entries and type "3" rows as glycosidic-glycosidic entries, so the
						// drawing vector must hold the matching class at the same index or the
						// cast fails.
						if ((((String) itsGlycosidicModel.getDataVector().elementAt(j1).get(4)).equals("1")))

						{
							itsFragmentName = (((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(j1)).itsFragmentName)
									.trim();
							isShowFragment = 1;

						}
						else if ((((String) itsGlycosidicModel.getDataVector().elementAt(j1).get(4))
								.equals("3"))) {
							itsFragmentName = (((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector
									.elementAt(j1)).itsFragmentName).trim();
							isShowFragment = 3;
						}
						// Each dialog row is a list of name, row index and type code, in that
						// order.
						try {
							List aList = new ArrayList();
							aList.add(itsFragmentName);
							aList.add(new Integer(j1));
							aList.add(new Integer(isShowFragment));
							itsDlgVector.add(aList);

						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Stays true only if no row is selected, and the select-all flag stays true
					// only if every row is selected.
					aIsGlyClearAll = false;

				}
				else {
					aIsGlySelectAll = false;

				}
			}// end for loop

			// Only one flag is written: clear-all false when anything is selected, else select-all
			// false when something is unselected.
			if (!aIsGlyClearAll) {
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);

			}
			else if (!aIsGlySelectAll) {
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

			}

			// this loop will be executed till cross ring size
			for (int j = 0; j < itsCrossRingCheckBoxArray.size(); j++) {

				boolean aTempBoolean = ((JCheckBox) itsCrossRingCheckBoxArray.get(j)).isSelected();

				if (aTempBoolean) {

					if (itsTopFrame.getExportFrag() == 2) {

						// Cross ring rows use type codes "2" and "4"; the name is not updated
						// here, so each cross ring row reuses whatever name the last glycosidic
						// row set, or an empty string if there was none.
						if ((((String) itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("2")))

						{
							isShowFragment = 2;

						}
						else if ((((String) itsCrossRingModel.getDataVector().elementAt(j).get(4))
								.equals("4"))) {

							isShowFragment = 4;
						}

						try {

							List aList = new ArrayList();

							aList.add(itsFragmentName);
							aList.add(new Integer(j));
							aList.add(new Integer(isShowFragment));
							itsDlgVector.add(aList);

						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The glycosidic flags are reused for the cross ring pass, so the outcome
					// reflects both tables together, not the cross ring table alone.
					aIsGlyClearAll = false;

				}
				else {
					aIsGlySelectAll = false;

				}

			}// end for loop

			if (!aIsGlyClearAll) {
				aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);

			}
			else if (!aIsGlySelectAll) {
				aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);

			}

			if (itsTopFrame.getExportFrag() == 2) {
				aExportFragmentDetails.setDlgVector(itsDlgVector);

			}

		}

		return aExportFragmentDetails;

	}

	/**
	 * Write search parameter html file.
	 *
	 * @param theFile
	 *            the file
	 */
	public void writeSearchParameterHTMLFile(File theFile) {
		int aSearchType = -1;
		int aProfileNo = -1;
		String aPath = theFile.getPath();

		// Only a profile node in the project tree gives a profile number; for any other selection
		// nothing is written.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			try {
				aPath = getSearchaParameterFilePath(aPath);
				// The writer is only closed on success; an exception after this line leaves the
				// file open and is only printed.
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(new File(aPath)));
				aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode()).getProfileNumber();

				aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getResultParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,
						aSearchType);
				String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
				String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
				SearchParameterHTML aSearchParameterHTML = new SearchParameterHTML(itsTopFrame,
						MenuBundle.getValue("SEARCH_PARAMETERS"), aStandardSearchParameters, aProfileName,
						aReducingTerminalString, true);
				StringBuffer aStringBuffer = aSearchParameterHTML.createReport();
				aFileWriter.write(aStringBuffer.toString());
				aFileWriter.flush();
				aFileWriter.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Gets the search aparameter file path.
	 *
	 * @param theOutputFilePath
	 *            the output file path
	 * @return the search aparameter file path
	 */
	public String getSearchaParameterFilePath(String theOutputFilePath) {
		// Swaps the extension for a suffix, so "out.csv" becomes "out_SearchParameters.html"; a
		// path with no dot makes lastIndexOf return -1 and substring throws.
		theOutputFilePath = theOutputFilePath.substring(0, theOutputFilePath.lastIndexOf("."));

		theOutputFilePath = theOutputFilePath + "_SearchParameters.html";

		return theOutputFilePath;
	}

	/**
	 *
	 * Generate HTP or GPQA report
	 */
	/**
	 * Generate htpgpqa report.
	 *
	 * @param theGenerateReportType
	 *            the generate report type
	 */
	public void generateHTPGPQAReport(int theGenerateReportType) {

		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"),
				MSGBundle.getValue("LAUNCHING_GENERATE_REPORT_DLG_MSG"));
		aSGProgressBarDlg.disableStopOrCloseButton();

		// Parent names load on a worker thread while the modal progress dialog blocks here, so the
		// size check below only runs once that dialog closes.
		GenerateReportHTPGPQASelectParentsDlgThread aGenerateReportSelectParentNameThread = new GenerateReportHTPGPQASelectParentsDlgThread(
				aSGProgressBarDlg, theGenerateReportType);

		Thread aProcessThread = new Thread(aGenerateReportSelectParentNameThread);

		aProcessThread.start();
		aSGProgressBarDlg.showSGProgressBarDlg();

		// If the progress dialog closes before the worker has set the vector, this call can hit a
		// null vector.
		if (aGenerateReportSelectParentNameThread.getDataVectorSize() == 0) {
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_SEARCH_RESULTS_AVAILABLE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

			return;
		}

		GenerateReportHTPGPQASelectParentNameDlg aSelectParentNameDlg = aGenerateReportSelectParentNameThread
				.getGenerateReportHTPGPQASelectParentsDlg();

		// The dialog only exists when parent names were found, so the empty-result return above
		// must stay ahead of this call.
		if ((aSelectParentNameDlg.showDlg() == JOptionPane.OK_OPTION)) {

			Map aSerialNoParentProfileInfoMap = aSelectParentNameDlg.getSerialNoParentProfileInfoObjectMap();

			String aProgressMsg = "";

			GenerateReportParam aGenerateReportParam = aSelectParentNameDlg.getGenerateReportParam();

			// Type 1 is the HTP report; any other value takes the GpQA path.
			if (theGenerateReportType == 1) {
				boolean aIsHTMLFormat;

				// Only the CSV choice clears the HTML flag; every other format is treated as HTML.
				if (aSelectParentNameDlg.getSelectedFileFormat().equals(MenuBundle.getValue("CSV"))) {
					aProgressMsg = MSGBundle.getValue("GENERATING_XLS_REPORT");
					aIsHTMLFormat = false;
				}
				else {
					aProgressMsg = MSGBundle.getValue("GENERATING_HTML_REPORT");
					aIsHTMLFormat = true;
				}

				DownLoadPrgDlg aDownLoadPrgDlg = new DownLoadPrgDlg(itsTopFrame,
						MSGBundle.getValue("GENERATE_REPORT"));
				aDownLoadPrgDlg.setProgressBarInfinite();

				GenerateGalmetiaHTPReportThread aGenerateReportThread = new GenerateGalmetiaHTPReportThread(
						aDownLoadPrgDlg, aSerialNoParentProfileInfoMap, aIsHTMLFormat,
						aSelectParentNameDlg.getSelectedFilePath(), aGenerateReportParam);

				// starting a new thread
				Thread aThread = new Thread(aGenerateReportThread);

				itsTopFrame.getStatusBar().setStatusBarLbl(aProgressMsg);

				aThread.start();

				// The modal download dialog blocks until it closes, and the join then waits for
				// the worker so the accepted count and file path are final when read.
				aDownLoadPrgDlg.showDlg();

				try {
					aThread.join();
				}
				catch (InterruptedException theEx) {
					theEx.printStackTrace();
				}

				// The generated file is only opened when at least one profile was accepted;
				// otherwise the status bar resets to ready and an error shows.
				if (aGenerateReportThread.getNoOfProfilesAccepted() > 0) {

					// Report Generated Successfully
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_GENERATED_SUCCESSFULLY_MSG"),
							PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

					LaunchApp aLaunchApp = new LaunchApp();
					aLaunchApp.launchApplication((aGenerateReportThread.getFilePath()));
				}
				else {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("GENERATE_G_GP_GPQA_REPORT_ERROR_MSG"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

			}
			else // GPQA Report Generation
			{
				// This second progress dialog is created but the GpQA worker gets the earlier
				// dialog, and nothing waits for the worker, so this method returns while the
				// report is still being made.
				SGProgressBarDlg aSGProgBarDlg = new SGProgressBarDlg(itsTopFrame,
						MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("GENERATING_HTML_REPORT"));

				GenerateGPQAReportThread aGenerateReportThread = new GenerateGPQAReportThread(aSGProgressBarDlg,
						aSerialNoParentProfileInfoMap, aGenerateReportParam, aSelectParentNameDlg.getSelectedFilePath());

				Thread aThread = new Thread(aGenerateReportThread);
				aThread.start();

				// Setting message msg in status bar label
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("GENERATING_HTML_REPORT"));

			}

		}
	}

	/**
	 * The Class GenerateReportHTPGPQASelectParentsDlgThread.
	 */
	private class GenerateReportHTPGPQASelectParentsDlgThread implements Runnable {

		/** The its SGProgressBarDlg. */
		private SGProgressBarDlg itsSGProgressBarDlg;

		/** The its select parent name dlg. */
		private GenerateReportHTPGPQASelectParentNameDlg itsSelectParentNameDlg;

		/** The its searched parent names vector. */
		private Vector itsSearchedParentNamesVector;

		/** The its generate report type. */
		private int itsGenerateReportType;

		/**
		 * Instantiates a new generate report HTPGPQA select parents dlg thread.
		 *
		 * @param theSGProgressBarDlg
		 *            the SGProgressBarDlg
		 * @param theGenerateReportType
		 *            the generate report type
		 */
		private GenerateReportHTPGPQASelectParentsDlgThread(SGProgressBarDlg theSGProgressBarDlg,
				int theGenerateReportType) {
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsGenerateReportType = theGenerateReportType;

		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// After a cancel the dialog is left as it is; otherwise it shows the completed state
			// and closes itself only when its checkbox is ticked.
			execute();

			if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
				return;
			}

			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		/**
		 * Execute.
		 */
		private void execute() {
			// The report type picks both the parent-name query and the help page passed to the
			// selection dialog.
			if (itsGenerateReportType == 1) // HTP Report
			{
				itsSearchedParentNamesVector = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getAllProfilesParentNamesVectorForHTPReport();

			}
			else // GPQA Report
			{
				itsSearchedParentNamesVector = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						.getAllProfilesParentNamesVectorForGPQAReport();

			}

			// An empty result leaves the dialog null; callers check the vector size before asking
			// for the dialog.
			if (itsSearchedParentNamesVector.size() == 0) {
				return;
			}

			if (itsGenerateReportType == 1) // HTP Report
			{
				itsSelectParentNameDlg = new GenerateReportHTPGPQASelectParentNameDlg(itsTopFrame,
						itsSearchedParentNamesVector, itsGenerateReportType, "Generate_HTP_Report.htm");

			}
			else { // GPQA Report
				itsSelectParentNameDlg = new GenerateReportHTPGPQASelectParentNameDlg(itsTopFrame,
						itsSearchedParentNamesVector, itsGenerateReportType, "Generate_GpQA_Report.htm");
			}
		}

		/**
		 * Gets the generate report HTPGPQA select parents dlg.
		 *
		 * @return the generate report HTPGPQA select parents dlg
		 */
		private GenerateReportHTPGPQASelectParentNameDlg getGenerateReportHTPGPQASelectParentsDlg() {
			return itsSelectParentNameDlg;
		}

		/**
		 * Gets the data vector size.
		 *
		 * @return the data vector size
		 */
		private int getDataVectorSize() {
			// Throws if execute has not yet assigned the vector.
			return itsSearchedParentNamesVector.size();
		}
	}

	// Generating Galmetia HTP Report
	/**
	 * The Class GenerateGalmetiaHTPReportThread.
	 */
	class GenerateGalmetiaHTPReportThread implements Runnable {

		/** The its generate report param. */
		private GenerateReportParam itsGenerateReportParam;

		/** The its is html format. */
		private boolean itsIsHTMLFormat = false;

		/** The its down load prg dlg. */
		private DownLoadPrgDlg itsDownLoadPrgDlg;

		/** The its serial no parent profile info map. */
		private Map itsSerialNoParentProfileInfoMap = null;

		/** The its generate report file path. */
		private String itsGenerateReportFilePath = "";

		/** The its file path. */
		private String itsFilePath;

		/** The its accepted profiles count. */
		private int itsAcceptedProfilesCount = 0;

		/**
		 * Instantiates a new generate galmetia HTP report thread.
		 *
		 * @param theDownLoadPrgDlg
		 *            the down load prg dlg
		 * @param theSerialNoParentProfileInfoMap
		 *            the serial no parent profile info map
		 * @param theIsHTMLFormat
		 *            the is html format
		 * @param theSelectedFilePath
		 *            the selected file path
		 * @param theGenerateReportParam
		 *            the generate report param
		 */
		public GenerateGalmetiaHTPReportThread(DownLoadPrgDlg theDownLoadPrgDlg, Map theSerialNoParentProfileInfoMap,
				boolean theIsHTMLFormat, String theSelectedFilePath, GenerateReportParam theGenerateReportParam) {
			// Only stores the inputs; the accepted count stays 0 until work updates it, which the
			// caller reads as failure.
			itsDownLoadPrgDlg = theDownLoadPrgDlg;
			itsSerialNoParentProfileInfoMap = theSerialNoParentProfileInfoMap;
			itsIsHTMLFormat = theIsHTMLFormat;
			itsGenerateReportParam = theGenerateReportParam;
			itsGenerateReportFilePath = theSelectedFilePath;

		}

		public void run() {
			
			if((!itsGenerateReportParam.getGalmetiaStructure()) || (!itsIsHTMLFormat)){
				itsDownLoadPrgDlg.setProgressBarInfinite();
			}
			
			ParentProfileInfo aParentProfileInfo = null;
			ParentProfileInfo aParentProfileTypeInfo = null;
			int aSerialNo = -1;
			String aParentName = null;

			MSProfileModule aProfileModule = (MSProfileModule) itsTopFrame
					.getProfileManager().getProfileModule();
			Iterator aIterator = itsSerialNoParentProfileInfoMap.keySet().iterator();
			// Both maps are LinkedHashMap so the report keeps insertion order. That is
			// serial-number order when unsorted, and the comparator order within each serial
			// number when sorted.
			Map aSearchedProfileNoParentProfileInfoMap = new LinkedHashMap();
			Map aSerialNoProfileNoListMap = new LinkedHashMap();
			List aProfileNoList = null;
			while (aIterator.hasNext()) {
				// A fresh list is needed for each parent because the module calls fill it with the
				// profile numbers they find. If the list were shared, one serial number's profiles
				// would leak into another's sort group.
				aProfileNoList = new ArrayList();
				aSerialNo = ((Integer) aIterator.next()).intValue();
				aParentProfileInfo = (ParentProfileInfo) itsSerialNoParentProfileInfoMap.get(aSerialNo);
				aParentName = aParentProfileInfo.getParentName();
				// A blank or whitespace-only parent name is treated the same as null. That profile
				// is then looked up by its own name and mapped to its own info object.
				if (aParentName != null && aParentName.trim().length() > 0) {
					aSearchedProfileNoParentProfileInfoMap.putAll( aProfileModule.getGalmetiaHTPSearchPerformedChildProfileNosMap(
							aParentName, aParentProfileInfo.getFileType(), aProfileNoList));
				} else {
					aSearchedProfileNoParentProfileInfoMap.put( aProfileModule.getProfileNoForNoParent(
							aParentProfileInfo.getProfileName(), aParentProfileInfo
							.getFileType(), aProfileNoList), aParentProfileInfo);
				}

				// The per-serial profile lists are kept only when sorting is on. Otherwise the
				// collected map is passed to the report unchanged.
				if (itsGenerateReportParam.getIsSortResults()) {
					aSerialNoProfileNoListMap.put(aSerialNo, aProfileNoList);
				}
				aProfileNoList = null;
			}

			if (itsGenerateReportParam.getIsSortResults()) {
				// Sorting happens within each serial number's group only. Groups stay in their
				// original serial order, so profiles never move across parents.
				aSerialNo = 0;
				Iterator aSeriallNoIterator = aSerialNoProfileNoListMap.keySet().iterator();
				GenerateReportProfileData aProfileData = null;
				DefaultParameter aDefaultParam = null;
				int aProfileNo = 0;
				List aProfileDataList = null;
				Map aSortedSearchProfileNoParentProfileInfoMap = new LinkedHashMap();
				StandardSearchParameters aSearchParam = null;
				while (aSeriallNoIterator.hasNext()) {
					aSerialNo = ((Integer) aSeriallNoIterator.next()).intValue();
					aProfileNoList = (List) aSerialNoProfileNoListMap.get(aSerialNo);
					aProfileDataList = new ArrayList();
					for(int i = 0; i < aProfileNoList.size(); i++) {
						aProfileNo = ((Integer)aProfileNoList.get(i)).intValue();
						aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
								.getDefaultParameters(aProfileNo);
						aSearchParam = itsGalmetiaModule.getSearchParameters(aProfileNo,itsGalmetiaModule.getParamType(aProfileNo));
						aProfileData = new GenerateReportProfileData();
						aProfileData.setProfileNo(aProfileNo);
						aProfileData.setMSLevel(aDefaultParam.getMSLevel());
						aProfileData.setPrecursorIntensity(aDefaultParam.getPrecursorIntensity());
						// The parent ion from saved search parameters takes priority over the
						// default precursor m/z. The default is used only when no search
						// parameters exist for the profile.
						if(aSearchParam != null){
							aProfileData.setPrecursorMByZ(aSearchParam.getParentIon());
						}else{
							aProfileData.setPrecursorMByZ(aDefaultParam.getPrecursorMbyZ());
						}
						// An empty retention time becomes "0" so the comparator always gets a
						// value. A time of "  12.5 " is stored as "12.5".
						if(aDefaultParam.getRetentionTime().trim().length() > 0){
							aProfileData.setRetentionTime(aDefaultParam.getRetentionTime().trim());
						}else{
							aProfileData.setRetentionTime("0");
						}
						aProfileDataList.add(aProfileData);
						aProfileData = null;
						aDefaultParam = null;
					}
					
					// A serial number with no profiles adds nothing to the sorted map. Those
					// profiles therefore drop out of the report entirely once sorting is on.
					if(aProfileDataList.size() > 0){
						Collections.sort(aProfileDataList, new ProfileComparator(itsGenerateReportParam.getSortByOption(), itsGenerateReportParam.getThenByOption(), itsGenerateReportParam.getOrder()));
						aProfileNo = 0;
						for(int i = 0; i < aProfileDataList.size(); i++) {
							aProfileNo = ((GenerateReportProfileData)aProfileDataList.get(i)).getProfileNo();
							// A profile number that appears under two serial numbers keeps its
							// first map position. Its value is replaced by the later lookup.
							aSortedSearchProfileNoParentProfileInfoMap.put(aProfileNo, aSearchedProfileNoParentProfileInfoMap.get(aProfileNo));
						}
					}
				}
				aProfileDataList = null;
				// The sorted map replaces the collected one. Any profile number not present in
				// some serial's list is left out of the report.
				aSearchedProfileNoParentProfileInfoMap = aSortedSearchProfileNoParentProfileInfoMap;
			}

			if (itsIsHTMLFormat) {
				generateHTMLReport(aSearchedProfileNoParentProfileInfoMap);
			} else {
				generateXLSReport(aSearchedProfileNoParentProfileInfoMap);
			}

			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY") );
		}
				
		/**
		 * The SELECT list always begins with GALMETIA_ID and always ends with GALMETIA_NO and
		 * PROFILE_GALMETIA_ID. Each optional column carries its own trailing ", ". Because of this,
		 * the final column must have no comma, and any new optional column has to go before
		 * GALMETIA_NO.
		 */
		private String getSelectedColumnNamesString(){
			
			StringBuffer aColNameStringBfr = new StringBuffer();
			aColNameStringBfr.append("GLYCANINFO.GALMETIA_ID, ");
			if (itsGenerateReportParam.getGalmetiaComposition())
				aColNameStringBfr.append("GLYCANINFO.COMPOSITION, ");
			if (itsGenerateReportParam.getGalmetiaMass())
				aColNameStringBfr.append("GLYCANINFO.MASS, ");
			if (itsGenerateReportParam.getCarbohydrateMass())
				aColNameStringBfr.append("GLYCANINFO.COMPMASS, ");
			if (itsGenerateReportParam.getGalmetiaSequence())
				aColNameStringBfr.append("GLYCANINFO.SEQUENCE, ");
			if (itsGenerateReportParam.getPercentMatch()) {
				aColNameStringBfr.append("GLYCANINFO.SG_MATCH, ");
				aColNameStringBfr.append("GLYCANINFO.GG_MATCH, ");
				aColNameStringBfr.append("GLYCANINFO.SC_MATCH, ");
				aColNameStringBfr.append("GLYCANINFO.CG_MATCH, ");
			}
			aColNameStringBfr.append("GLYCANINFO.GALMETIA_SCORE, ");
			if (itsGenerateReportParam.getProximityScore())
				aColNameStringBfr.append("SEARCHRESULTS.P_SCORE, ");
			if (itsGenerateReportParam.getClassItem()) {
				aColNameStringBfr.append("GLYCANINFO.CLASS, ");
			}
			if (itsGenerateReportParam.getNames()) {
				aColNameStringBfr.append("GLYCANINFO.NAME, ");
			}
			if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
				aColNameStringBfr.append("GLYCANINFO.PARENT_ION_MBYZ, ");
			}
			aColNameStringBfr.append("SEARCHRESULTS.GALMETIA_NO, ");
			aColNameStringBfr.append("GLYCANINFO.PROFILE_GALMETIA_ID");
			return aColNameStringBfr.toString();
		}

		/**
		 * Every condition starts with "AND ", so the caller must prepend a WHERE clause that
		 * already has at least one condition. The join on PROFILE_GALMETIA_ID is always present.
		 */
		public String getWhereConditionsString(
				StandardSearchParameters theStandardSearchParameters) {

			StringBuffer aWhereClauseStringBfr = new StringBuffer("");

			aWhereClauseStringBfr.append("AND SEARCHRESULTS.PROFILE_GALMETIA_ID = GLYCANINFO.PROFILE_GALMETIA_ID ");
			FragmentationPatternData aFragmentationPatternData = theStandardSearchParameters
					.getFragmentationPatternData();

			// A match threshold is applied only when that fragmentation type was part of the
			// original search and the report option is ticked. If the fragmentation type was not
			// searched, its MATCH column has no meaningful value to filter on.
			if (aFragmentationPatternData.isGlycosidicCheckBox()
					&& itsGenerateReportParam.getSingleGlycosidicMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.SG_MATCH >= "
						+ itsGenerateReportParam
								.getSingleGlycosidicMatchValue() + " ");
			}
			if (aFragmentationPatternData.isGlycosidic_GlycosidicBox()
					&& itsGenerateReportParam.getGlycosidicGlycosidicMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.GG_MATCH >= "
						+ itsGenerateReportParam
								.getGlycosidicGlycosidicMatchValue() + " ");
			}
			if (aFragmentationPatternData.isCrossRingCheckBox()
					&& itsGenerateReportParam.getSingleCrossRingMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.SC_MATCH >= "
						+ itsGenerateReportParam.getSingleCrossRingMatchValue()
						+ " ");
			}
			if (aFragmentationPatternData.isGlycosidic_CrossRingBox()
					&& itsGenerateReportParam
							.getCrossRingGlycosidicMatch()) {
				aWhereClauseStringBfr.append("AND GLYCANINFO.CG_MATCH >= "
						+ itsGenerateReportParam
								.getCrossRingGlycosidicMatchValue() + " ");
			}
			if (itsGenerateReportParam.getThresholdProximityScore()) {
				aWhereClauseStringBfr.append("AND SEARCHRESULTS.P_SCORE >= "
						+ itsGenerateReportParam
								.getThresholdProximityScoreValue() + " ");
			}

			return aWhereClauseStringBfr.toString();
		}
        private void generateHTMLReport(Map theSearchedProfileNoParentProfileInfoMap) {
            try {
                Map aSearchedProfileNoParentProfileInfoMap = theSearchedProfileNoParentProfileInfoMap;
                String aOutputFilePath = "";
                String aTempFilePath = "";
                boolean aIsNewFile = false;
                BufferedWriter aBufferedWriter = null;
                File aTempFolder = null;
                String aReportFolderPath = itsGenerateReportFilePath;
                // A trailing backslash on the chosen path means the results folder name is
                // appended directly, so no doubled separator appears. Only the backslash is
                // checked, so a path ending in a forward slash still gets File.separator appended.
                if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\') {
                    aReportFolderPath = aReportFolderPath + FileBundle.getValue("GGP_RESULTS_FOLDER");
                } else {
                    aReportFolderPath = aReportFolderPath + File.separator
                            + FileBundle.getValue("GGP_RESULTS_FOLDER");
                }
                File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
                int aReportIndex = 1;
                if (aSimGalmetiaResultsFolder.exists()) {
                    FilenameFilter aFileFilter = new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            if (dir.isDirectory() && name.startsWith(FileBundle.getValue("REPORT_FOLDER"))) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    };
                    // Only entries whose names start with the REPORT_FOLDER prefix are listed. The
                    // new report goes into the next numbered folder after the highest existing
                    // suffix.
                    String[] aDirNames = aSimGalmetiaResultsFolder.list(aFileFilter);
                    // Starting at 0 here means an existing results folder with no numbered report
                    // folders still yields index 1 after the pre-increment below.
                    aReportIndex = 0;
                    for (int i = 0; i < aDirNames.length; i++) {
                        String aReportFolderLastIndex = aDirNames[i]
                                .substring(FileBundle.getValue("REPORT_FOLDER").length());
                        try {
                            // A suffix that is not an integer makes parseInt throw, and the entry
                            // is skipped. For example, with folders suffixed 1, 3 and "old", the
                            // index ends at 3 and the new folder gets suffix 4.
                            if (Integer.parseInt(aReportFolderLastIndex) > aReportIndex) {
                                aReportIndex = Integer.parseInt(aReportFolderLastIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The pre-increment makes this one past the highest suffix found. The else
                    // branch uses 1 because no results folder exists yet.
                    aReportFolderPath = aReportFolderPath + File.separator
                            + FileBundle.getValue("REPORT_FOLDER") + ++aReportIndex;
                } else {
                    aReportFolderPath = aReportFolderPath + File.separator
                            + FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
                }
                aTempFilePath = aReportFolderPath;

                File aFolder = new File(aTempFilePath);
                if (!aFolder.exists()) {
                    // mkdirs also creates the results folder on the first run, when neither level
                    // exists yet.
                    aFolder.mkdirs();
                }
                setReportFolderPath(aReportFolderPath);
                // Every accepted profile is appended to this single "_1" HTML file. Paging is done
                // through the row counter and page map below, not by switching files.
                itsFilePath = aReportFolderPath + System.getProperty("file.separator")
                        + FileBundle.getValue("GGP_REPORT_FOLDER") + "_1"
                        + MenuBundle.getValue("DOT_HTML_EXT");

                // This takes the text between the last backslash and the last underscore, for
                // example "...\Report_1.html" gives "Report". The result is the base name passed
                // to the footer tables. It depends on backslash separators and on an underscore
                // being present.
                String aTempFileName = itsFilePath.substring(itsFilePath.lastIndexOf('\\') + 1,
                        itsFilePath.lastIndexOf('_'));

                int aPageNumber = 0;
                int aSearchOption = -1;
                ReportGenerator aReportGenerator = null;
                // This generator has no profile data and is used only to write the opening footer
                // table before the first profile.
                ReportGenerator aHeaderReportGenerator = new ReportGenerator(null);

                List<GalmetiaInfo> aProfileSearchedGalmetiaInfoList = null;
                List aAGlycaNodeList = null;
                List aNodeList = null;
                List aEdgeList = null;
                List aProfile_SheetNameList = null;
                Map aTempMap = null;
                GalmetiaNodeInfo aGalmetiaNodeInfo = null;
                GalmetiaNodeInfo aTempGalmetiaNodeInfo = null;
                GalmetiaEdgeInfo aGalmetiaEdgeInfo = null;
                ExportGalmetiaDetails aExportGalmetiaDetails = null;

                File aFile = null;
                File aPlusImageFile = null;
                File aMinusImageFile = null;
                String aHTMLFolder = "";

                String aProfileName = "";
                String aProfileParentName = "";
                String aPreviousProfileParentName = "";
                String aFileType = "";

                DefaultParameter aDefaultParam = null;
                StandardSearchParameters aStandardSearchParameters = null;
                GalmetiaManager aGalmetiaManager = itsTopFrame.getGalmetiaManager();
                MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame
                        .getProfileManager().getProfileModule();

                // The column spans for the table.
                int aProfileInfoColSpan = 0;
                int aIntensityIsotopeClusterColSpan = 0;
                int aGalmetiaIDCompMassSeqColSpan = 0;
                int aPercentageMatchColSpan = 0;
                int aGalmetiaRankScoreOtherInfoStructureColSpan = 0;

                // Profile information
                aProfileInfoColSpan++; // file name and scan no
                if (itsGenerateReportParam.getRetentionTime()) {
                    aProfileInfoColSpan++;
                }
                if (itsGenerateReportParam.getMSLevel()) {
                    aProfileInfoColSpan++;
                }
                aProfileInfoColSpan++;// charge
                if (itsGenerateReportParam.getPrecursorMZ()) {
                    aProfileInfoColSpan++;
                }
                if (itsGenerateReportParam.getPrecursorIntensity()) {
                    aProfileInfoColSpan++;
                }
                // The three normalization columns count only when normalize abundance is set,
                // matching the nested checks in the header row.
                if (itsGenerateReportParam.getNormalizeAbundance()) {
                    if (itsGenerateReportParam.getInternalStandardIntensity()) {
                        aProfileInfoColSpan++;
                    }
                    if (itsGenerateReportParam.getNormalizedIntensity()) {
                        aProfileInfoColSpan++;
                    }
                    if (itsGenerateReportParam.getRelativeQuantity()) {
                        aProfileInfoColSpan++;
                    }
                }
                // Isotope columns count only when the isotopic cluster option is on. Each selected
                // M+n and the total add one column.
                if (itsGenerateReportParam.getIsotopicCluster()) {
                    if (itsGenerateReportParam.getMOne()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMTwo()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMThree()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMFour()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMFive()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getIncludeTotalIntensity()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                }
                aGalmetiaIDCompMassSeqColSpan++; // GalmetiaID
                if (itsGenerateReportParam.getGalmetiaComposition()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getGalmetiaMass()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getCarbohydrateMass()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getPepMass()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                // The molecular formula column is always written, so it always adds one.
                aGalmetiaIDCompMassSeqColSpan++; // Molecular formula
                if (itsGenerateReportParam.getGalmetiaSequence()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getPepSeq()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getSiteOfGlycosylation()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getPercentMatch()) {
                    // Percent match always means four columns, one each for single glycosidic,
                    // glycosidic/glycosidic, single cross ring and cross ring/glycosidic. It is
                    // assigned rather than incremented so the peptide match column can add to it.
                    aPercentageMatchColSpan = 4; // 4 columns for single and cross ring 
                }
                if (itsGenerateReportParam.getPercentPeptideMatch()) {
                    aPercentageMatchColSpan++;
                }
                if (itsGenerateReportParam.getGalmetiaRank()) {
                    aGalmetiaRankScoreOtherInfoStructureColSpan++;
                }
                if (itsGenerateReportParam.getProximityScore()) {
                    aGalmetiaRankScoreOtherInfoStructureColSpan++;
                }
                // The other-information column is always written and always counts.
                aGalmetiaRankScoreOtherInfoStructureColSpan++; // Other information
                if (itsGenerateReportParam.getGalmetiaStructure()) {
                    aGalmetiaRankScoreOtherInfoStructureColSpan++;
                }
                ParentProfileInfo aParentProfileInfo = null;
                Iterator aIterator = aSearchedProfileNoParentProfileInfoMap.keySet()
                        .iterator();
                boolean aIsProfileAccepted = false;
                StringBuffer aBuffer = new StringBuffer("");
                float aPrecursorIntensity = 0;//it contains the scan precursor intensity
                int aNoOfRowsCounter = 0;
                int aPageNo = -1;
                int aMaxGalmetiaPerPage = -1;
                itsAcceptedProfilesCount = 0;
                // Rows with structure images are taller, so a page holds 25 glycans instead of 50.
                // The row counter is divided by this value to assign profiles to pages.
                if (itsGenerateReportParam.getGalmetiaStructure()) {
                    aMaxGalmetiaPerPage = 25; // for structure
                } else {
                    aMaxGalmetiaPerPage = 50;
                }
                MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
                // A TreeMap keeps page numbers in ascending order for the index page. A profile
                // may appear on several pages, but only once per page.
                Map aPageNoProfileNamesListMap = new TreeMap(); // page number -> profile names on that page
                List aProfileNamesList = null;
                // Keys are cast to Integer, so the map must be keyed by profile numbers. Profiles
                // are written in the map's iteration order, and the parent-name grouping below
                // relies on that order.
                while (aIterator.hasNext()) {
                    int aProfileNo = ((Integer) aIterator.next()).intValue();
                    aParentProfileInfo = (ParentProfileInfo) aSearchedProfileNoParentProfileInfoMap
                            .get(aProfileNo);
                    aProfileParentName = aParentProfileInfo.getParentName();
                    aProfileName = aParentProfileInfo.getProfileName();
                    aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);
                    aIsProfileAccepted = false;
                    if (itsGenerateReportParam.getThresholdPrecursorIntensity()) {
                        aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
                        // A precursor intensity of -1 is treated as 0. Such a profile then passes
                        // the threshold only when the threshold is 0 or less.
                        if (aPrecursorIntensity == -1) {
                            aPrecursorIntensity = 0;
                        }
                        // The comparison is inclusive, so a profile whose intensity equals the
                        // threshold is accepted.
                        if (aPrecursorIntensity >= itsGenerateReportParam
                                .getThresholdPrecursorIntensityValue()) {
                            aIsProfileAccepted = true;
                        } else {
                            aIsProfileAccepted = false;
                        }
                    } else {
                        aIsProfileAccepted = true;
                    }
                    // Rejected profiles skip all file output and are only collected into the name
                    // buffer in the else branch.
                    if (aIsProfileAccepted) {
                        aFileType = aParentProfileInfo.getFileType();
                        aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                        aStandardSearchParameters = itsGalmetiaModule
                                .getSearchParameters(aProfileNo, aSearchOption);
                        aProfileSearchedGalmetiaInfoList = itsGalmetiaModule
                                .getProfileSearchedGlycansInfoList(aProfileNo,
                                        getSelectedColumnNamesString(),
                                        getWhereConditionsString(aStandardSearchParameters),
                                        itsGenerateReportParam);
                        aTempMap = new HashMap();
                        // With no searched glycans and the remove option set, the profile is
                        // skipped before any output. It is not counted as accepted and does not
                        // change the parent-name grouping. Without that option it is still
                        // written, with a null list passed to the generator.
                        if (aProfileSearchedGalmetiaInfoList == null) {
                            if (itsGenerateReportParam.getRemoveScansPrecursorMZ()) {
                                continue;
                            }
                        } else {
                            if (itsGenerateReportParam.getPercentPeptideMatch()) {
                                // Peptide fragment matching is calculated before the report
                                // generator is built for this profile, so the match values exist
                                // when rows are written.
                                aGalmetiaManager.calculatePeptideFragmatch(aProfileNo);
                            }

                            if (itsGenerateReportParam.getGalmetiaStructure()
                                    && aProfileSearchedGalmetiaInfoList != null
                                    && aProfileSearchedGalmetiaInfoList.size() > 0) {
                                for (GalmetiaInfo aGalmetiaInfo : aProfileSearchedGalmetiaInfoList) {
                                    aAGlycaNodeList = new ArrayList();
                                    GalmetiaInfo galmetiaInfoObj = new GalmetiaInfo();
                                    aNodeList = new ArrayList();
                                    aEdgeList = new ArrayList();
                                    // Nodes whose monomer type is the literal string "null" are
                                    // left out. Their 1-based positions are recorded so edges
                                    // touching them can be dropped. Kept nodes are renumbered with
                                    // their original 1-based position, not compacted, so surviving
                                    // edges still refer to the right nodes.
                                    for (int k = 0; k < aGalmetiaInfo.getStructureInfo()
                                            .getNodeInfoList().size(); k++) {
                                        aGalmetiaNodeInfo = (GalmetiaNodeInfo) aGalmetiaInfo
                                                .getStructureInfo().getNodeInfoList().get(k);
                                        aTempGalmetiaNodeInfo = new GalmetiaNodeInfo();
                                        if (!aGalmetiaNodeInfo.getMonomerType().equals("null")) {
                                            aGalmetiaNodeInfo.setNodeNo(k + 1);
                                            aTempGalmetiaNodeInfo = aGalmetiaNodeInfo;
                                            aNodeList.add(aTempGalmetiaNodeInfo);
                                        } else {
                                            aAGlycaNodeList.add(k + 1);
                                        }
                                    }
                                    // An edge is kept only when neither endpoint is a dropped
                                    // node. The node numbers must be integer strings, because a
                                    // parse failure throws into the outer catch and ends the whole
                                    // report.
                                    for (int k = 0; k < aGalmetiaInfo.getStructureInfo()
                                            .getEdgeInfoList().size(); k++) {
                                        aGalmetiaEdgeInfo = (GalmetiaEdgeInfo) aGalmetiaInfo
                                                .getStructureInfo().getEdgeInfoList().get(k);
                                        int aTempEdgeNode = 0;
                                        if (!aAGlycaNodeList.contains(Integer
                                                .parseInt(aGalmetiaEdgeInfo.getLeftNode()))
                                                && !aAGlycaNodeList.contains(Integer
                                                        .parseInt(aGalmetiaEdgeInfo.getRightNode()))) {
                                            aTempEdgeNode++;
                                            aEdgeList.add(aGalmetiaEdgeInfo);
                                        }
                                    }
                                    // The node and edge lists are replaced on the galmetia's own
                                    // structure object, so the rows written later also see the
                                    // filtered structure.
                                    aGalmetiaInfo.getStructureInfo().setNodeInfoList(aNodeList);
                                    aGalmetiaInfo.getStructureInfo().setEdgeInfoList(aEdgeList);
                                    aExportGalmetiaDetails = new ExportGalmetiaDetails();
                                    aExportGalmetiaDetails
                                            .setStructureInfoDetail(aGalmetiaInfo.getStructureInfo());
                                    // Structures are keyed by galmetia ID. A repeated ID overwrites
                                    // the earlier entry, so it does not add to the count checked
                                    // below.
                                    aTempMap.put(aGalmetiaInfo.getGalmetiaID(), aExportGalmetiaDetails);

                                    if (itsGenerateReportParam.getIsPredictedStructure()) {
                                        // When predicted-structure mode is on, collection stops
                                        // once the map holds the requested number of structures.
                                        // The text must be an integer, or parseInt throws into the
                                        // outer catch.
                                        if (aTempMap.size() == Integer
                                                .parseInt(itsGenerateReportParam.getPredictedStructText())) {
                                            break;
                                        }
                                    }
                                }
                            } //If getGalmetiaStructure() close...
                        } // else close..
                        // The current profile's structures and profile number are stored in
                        // outer-class fields before the preview step runs below.
                        itsSelGalmetiaMap = aTempMap;
                        itsSelectedProfileNo = aProfileNo;

                        // The "_files" folder is named after the report file without its "_1.html"
                        // ending. It is created only when structures are exported.
                        aTempFolder = new File(itsFilePath.substring(0, itsFilePath.lastIndexOf("_"))
                                + MenuBundle.getValue("UNDERSCORE_FILES"));
                        if (itsGenerateReportParam.getGalmetiaStructure()) {
                            if (!aTempFolder.exists()) {
                                aTempFolder.mkdirs();
                            }
                        }
                        // The report file does not exist before the first accepted profile. The
                        // head, scripts and opening table are therefore written exactly once, and
                        // later profiles reuse the open writer.
                        aFile = new File(itsFilePath);
                        // Create the report file and write its header when it does not exist yet
                        if (!aFile.exists()) {
                            // The file is opened in append mode. The writer stays open across all
                            // profiles and is closed only after the loop.
                            aBufferedWriter = new BufferedWriter(
                                    new FileWriter(itsFilePath, true));
                            aOutputFilePath = System.getProperty("user.dir")
                                    + System.getProperty("file.separator")
                                    + MenuBundle.getValue("OUTPUT")
                                    + System.getProperty("file.separator");
                            aHTMLFolder = aTempFilePath + System.getProperty("file.separator")
                                    + FileBundle.getValue("GGP_REPORT_IMAGE_FILES_FOLDER");
                            // The plus and minus images are copied only when structures are shown,
                            // because only structure rows use the expand and collapse toggles.
                            if (itsGenerateReportParam.getGalmetiaStructure()) {
                                aPlusImageFile = new File(
                                        aHTMLFolder + System.getProperty("file.separator")
                                                + "Plus.gif");
                                aMinusImageFile = new File(
                                        aHTMLFolder + System.getProperty("file.separator")
                                                + "Minus.gif");
                                CopyFile("Plus.gif", aPlusImageFile);
                                CopyFile("Minus.gif", aMinusImageFile);
                            }
                            // Write the header part. We will write JavaScript here.
                            aBufferedWriter.write("<br>");
                            aBufferedWriter.write("<br>");
                            aBufferedWriter.write("<br>");
                            aBufferedWriter.write("<head><title>");
                            aBufferedWriter.write(MenuBundle.getValue("G_GP_REPORT"));
                            aBufferedWriter.write("</title>");
                            aBufferedWriter.write("<script type=\"text/javascript\">");
                            aBufferedWriter
                                    .write("\t\tfunction load() {\n");
                            aBufferedWriter
                                    .write("\t\t  alert(\'Page has been loaded.\');\n");
                            aBufferedWriter.write("\t\t}\n");
                            aBufferedWriter.write("\t\tfunction show(){\n");
                            aBufferedWriter
                                    .write("\t\t  alert('This is javascript');\n");
                            aBufferedWriter.write("\t\t}\n\n");
                            aBufferedWriter
                                    .write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == \'\';\n\t\t\ttr.style.display = (bExpand ? \'none\' : \'\');\n\t\t}\n\n");
                            aBufferedWriter
                                    .write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf(\'Plus\') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
                            // The toggle script builds image paths from the folder argument plus
                            // "/Plus.gif" or "/Minus.gif", so it must match the names of the
                            // copied image files.
                            aBufferedWriter
                                    .write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
                            aBufferedWriter.write("</script>\n");
                            aBufferedWriter.write("</head>\n");
                            // Page 1 and true select the opening footer table. The closing call
                            // after the loop passes a negative page number and false.
                            aBufferedWriter
                                    .write(aHeaderReportGenerator.createHTPReportFooterTable(
                                            aTempFileName, 1, true,
                                            itsGenerateReportParam.getGalmetiaStructure()));
                            aBufferedWriter.write(
                                    "<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
                        }

                        // The trailing separator lets later code append file names directly to
                        // this folder path.
                        itsDirectoryPath = aTempFolder.getAbsolutePath() + System.getProperty("file.separator");
                        aProfile_SheetNameList = new ArrayList();
                        aProfile_SheetNameList.add(aProfileParentName);
                        aProfile_SheetNameList.add(aProfileName);
                        writeSearchParameterHTMLFile(aReportFolderPath, aStandardSearchParameters,
                                aSearchOption, aProfileNo);
                        int aChargeState = 1;
                        // An empty charge selection falls back to charge 1. Any other value must
                        // parse as an integer.
                        if (!aStandardSearchParameters.getSelectedChargedItem().equals("")) {
                            aChargeState = Integer
                                    .parseInt(aStandardSearchParameters.getSelectedChargedItem());
                        }
                        // The comparison ignores case, so parent names differing only in letter
                        // case are grouped under one block. A null parent name is replaced by the
                        // profile name, so the next profile compares against a non-null value.
                        if (!aPreviousProfileParentName.equalsIgnoreCase(aProfileParentName)) {
                            aIsNewFile = true;
                            aPreviousProfileParentName = aProfileParentName;
                            if (aPreviousProfileParentName == null) {
                                aPreviousProfileParentName = aProfileName;
                            }
                        } else {
                            aIsNewFile = false;
                        }
                        if (itsGenerateReportParam.getGalmetiaStructure()) {
                            // A failure while creating structure images is only printed. The
                            // profile's rows are still written without blocking the rest of the
                            // report.
                            try {
                                aGalmetiaManager.createProgressBar();
                                setIsCartoonView(itsGenerateReportParam.getIsCartoonView());
                                setScanName(aProfile_SheetNameList.get(1).toString());
                                startPreview(itsDownLoadPrgDlg,
                                        itsGenerateReportParam);
                            } catch (Exception theException) {
                                System.out.println("Problem in Creating image for export");
                            }
                        }
                        aReportGenerator = new ReportGenerator(itsTopFrame,
                                aProfileSearchedGalmetiaInfoList, itsFilePath,
                                aProfile_SheetNameList, aDefaultParam,
                                aStandardSearchParameters.getSelectedAdduct(),
                                aStandardSearchParameters.getAdductMass(),
                                aStandardSearchParameters.getSelectedIonMode(),
                                aChargeState, aStandardSearchParameters,aProfileNo);
                        // This call assumes the writer was opened, which happens on the first
                        // accepted profile that reaches this point.
                        aBufferedWriter.newLine();
                        // Column headers are written only when a new parent-name group starts, so
                        // consecutive profiles with the same parent share one header block.
                        if (aIsNewFile) {
                            itsAcceptedProfilesCount++;
                            // When the row counter sits exactly on a nonzero page boundary, this
                            // branch writes nothing, so no group header is written at that point.
                            if ((aNoOfRowsCounter % aMaxGalmetiaPerPage == 0)
                                    && (!(aNoOfRowsCounter == 0))) {
                            } else {
                                // The optional blank separator row is written only between groups,
                                // never before the first accepted profile.
                                if (itsAcceptedProfilesCount > 1) {
                                    if (itsGenerateReportParam.getInsertBlankRow()) {
                                        // The colspan value is concatenated with no space before
                                        // "align", so the two attributes run together in the
                                        // written markup.
                                        aBufferedWriter.write("<tr><th colspan = "
                                                + (aProfileInfoColSpan + aIntensityIsotopeClusterColSpan
                                                        + aGalmetiaIDCompMassSeqColSpan
                                                        + aPercentageMatchColSpan
                                                        + aGalmetiaRankScoreOtherInfoStructureColSpan)
                                                + "align=\"Left\" > <br> </th></tr>");
                                    }
                                }
                                aBufferedWriter.write("<tr></tr>");
                                aBufferedWriter.write("<tr></tr>");// add two blanks row 
                                // The first header row spans the column groups. The intensity and
                                // percentage groups are written only when they have columns.
                                aBufferedWriter.write("<tr><th colspan = " + (aProfileInfoColSpan) +
                                        "align=\"Left\" > <br> </th>");
                                // Write intensity value
                                if (aIntensityIsotopeClusterColSpan > 0) {
                                    aBufferedWriter.write("<th colspan = "
                                            + aIntensityIsotopeClusterColSpan
                                            + "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
                                }
                                aBufferedWriter.write(
                                        "<th colspan = " + aGalmetiaIDCompMassSeqColSpan + "align=\"Left\" >" +
                                        " <br> " + " </th>");
                                if (aPercentageMatchColSpan > 0) {
                                    aBufferedWriter.write("<th colspan = " + aPercentageMatchColSpan +
                                            "align=\"Center\" > Percentage Match </th>");
                                }
                                if (aGalmetiaRankScoreOtherInfoStructureColSpan > 0) {
                                    aBufferedWriter.write("<th colspan = "
                                            + aGalmetiaRankScoreOtherInfoStructureColSpan +
                                            "align=\"Left\" >" + " <br> " +
                                            " </th>");
                                }
                                aBufferedWriter.write("</tr>");
                                aBufferedWriter.write("<tr>");
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("File name@Scan No");
                                aBufferedWriter.write("</th>");
                                // This header writes MS level before retention time, while the
                                // span counts add them in the other order. Both add to the same
                                // profile-information group.
                                if (itsGenerateReportParam.getMSLevel()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("MS<br>Level");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getRetentionTime()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Retention <br>Time");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPrecursorMZ()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Precursor <br> m/z");
                                    aBufferedWriter.write("</th>");
                                }
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("Charge");
                                aBufferedWriter.write("</th>");
                                if (itsGenerateReportParam.getPrecursorIntensity()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Precursor<br>Intensity");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getNormalizeAbundance()) {
                                    if (itsGenerateReportParam.getInternalStandardIntensity()) {
                                        aBufferedWriter.write("<th>");
                                        aBufferedWriter.write("Internal<br>Standard<br>Intensity");
                                        aBufferedWriter.write("</th>");
                                    }
                                    if (itsGenerateReportParam.getNormalizedIntensity()) {
                                        aBufferedWriter.write("<th>");
                                        aBufferedWriter.write("Normalized<br>Intensity");
                                        aBufferedWriter.write("</th>");
                                    }
                                    if (itsGenerateReportParam.getRelativeQuantity()) {
                                        aBufferedWriter.write("<th>");
                                        aBufferedWriter.write("Relative<br>Quantity");
                                        aBufferedWriter.write("</th>");
                                    }
                                }
                                if (itsGenerateReportParam.getIsotopicCluster()) {
                                    if (aIntensityIsotopeClusterColSpan > 0) {
                                        if (itsGenerateReportParam.getMOne()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+1");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMTwo()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+2");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMThree()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+3");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMFour()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+4");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMFive()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+5");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getIncludeTotalIntensity()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter
                                            .write("Total<br>Intensity<br>(Isotopic<br>cluster)");
                                            aBufferedWriter.write("</th>");
                                        }
                                    }
                                }
                                // The galmetia ID header depends on the GalmetiaID option, but its
                                // span was counted unconditionally above.
                                if (itsGenerateReportParam.getGalmetiaID()) {
                                    aBufferedWriter.write("<th>"); // GalmetiaID 
                                    aBufferedWriter.write("Galmetia <br>ID");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getGalmetiaComposition()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Composition");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getGalmetiaMass()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Galmetia<br>Mass");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getCarbohydrateMass()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Carbohydrate<br> Mass");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Theoretical<br>Precursor<br> m/z");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPepMass()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Peptide <br>Mass");
                                    aBufferedWriter.write("</th>");
                                }
                                //Molecular Formula
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
                                aBufferedWriter.write("</th>");
                                if (itsGenerateReportParam.getGalmetiaSequence()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Galmetia <br>Sequence");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPepSeq()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Peptide <br>Sequence");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getSiteOfGlycosylation()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Glycosylation <br>Site");
                                    aBufferedWriter.write("</th>");
                                }
                                // Percentage match (percentage fragmentation)
                                if (itsGenerateReportParam.getPercentMatch()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Single <br>Glycosidic");
                                    aBufferedWriter.write("</th>");
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Glycosidic/<br>Glycosidic");
                                    aBufferedWriter.write("</th>");
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Single <br>Cross ring");
                                    aBufferedWriter.write("</th>");
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Cross ring/<br>Glycosidic");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPercentPeptideMatch()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Peptide <br>Match");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getGalmetiaRank()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Galmetia<br>Rank");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getProximityScore()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Proximity<br>Score");
                                    aBufferedWriter.write("</th>");
                                }
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("Other <br>Information");
                                aBufferedWriter.write("</th>");
                                if (itsGenerateReportParam.getGalmetiaStructure()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter
                                            .write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
                                    aBufferedWriter.write("</th>");
                                }
                                aBufferedWriter.write("</tr>");
                                aBufferedWriter.newLine();
                            }
                        } // if close...
                        // The generator continues numbering rows from the running total, so paging
                        // carries on across profiles.
                        aReportGenerator.setCounter(aNoOfRowsCounter);

                        // The page index records "parent@profile" names when a parent name is
                        // present. Otherwise it records the bare profile name.
                        if (aProfileParentName != null && aProfileParentName.trim().length() > 0) {
                            aProfileName = aProfileParentName + "@" + aProfileName;
                        }
                        // Integer division gives the page on which this profile starts. For
                        // example, 60 rows at 50 per page gives page 1, and 49 rows gives page 0.
                        aPageNo = aNoOfRowsCounter / aMaxGalmetiaPerPage;
                        if (aPageNoProfileNamesListMap.containsKey(aPageNo)) {
                            aProfileNamesList = (ArrayList) aPageNoProfileNamesListMap
                                    .get(aPageNo);
                            if (!aProfileNamesList.contains(aProfileName)) {
                                aProfileNamesList.add(aProfileName);
                                aPageNoProfileNamesListMap.put(aPageNo, aProfileNamesList);
                            }
                        } else {
                            aProfileNamesList = new ArrayList();
                            aProfileNamesList.add(aProfileName);
                            aPageNoProfileNamesListMap.put(aPageNo, aProfileNamesList);
                        }

                        // Monoisotope correction data is fetched only for isotopic-cluster reports
                        // on files matching the THERMO_RAW_FILES type. Otherwise null is passed.
                        if (itsGenerateReportParam.getIsotopicCluster()
                                && aFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
                            aCorrectionInfoObj = aMSProfileModule
                                    .getMonoisotopeCorrectionInfoObject(aProfileNo);
                        } else {
                            aCorrectionInfoObj = null;
                        }
                        // The generator returns the writer it continues with, and that returned
                        // writer replaces the local one.
                        aBufferedWriter = aReportGenerator.createGalmetiaHTPHTMLReport(
                                aBufferedWriter, aProfileName, itsGenerateReportParam,
                                aFileType, aProfileInfoColSpan, aIntensityIsotopeClusterColSpan,
                                aGalmetiaIDCompMassSeqColSpan,
                                aPercentageMatchColSpan, aGalmetiaRankScoreOtherInfoStructureColSpan,
                                aCorrectionInfoObj, aPageNoProfileNamesListMap);
                        // The row count and page number read back here carry into the next profile
                        // and into the closing footer.
                        aNoOfRowsCounter = aReportGenerator.getCounter();
                        aPageNumber = aReportGenerator.getPageNumber();
                    } else {
                        // Rejected profile names build up as a comma-separated list with a
                        // trailing comma.
                        aBuffer.append(aProfileParentName + "@" + aProfileName + ",");
                    }
                } //While Close..        
                // The index page is built only if at least one profile reached the generator.
                if (aReportGenerator != null) {
                    aReportGenerator.createHTPGPQAIndexPage(aPageNoProfileNamesListMap, aReportFolderPath,1);
                }
                if (itsDownLoadPrgDlg != null) {
                    itsDownLoadPrgDlg.dispose();
                }
                // The writer is null when no profile was accepted, so the closing tags and footer
                // are written only for a report that was started.
                if (aBufferedWriter != null) {
                    aBufferedWriter.write("</tr>");
                    aBufferedWriter.write("</Table>");
                    aBufferedWriter.write("<BR>");
                    aBufferedWriter.write("</div>");
                    aBufferedWriter.write("</body>");
                    aBufferedWriter.write("<BR>");
                    // The page number is negated before it is passed, and false marks this as the
                    // closing footer.
                    aBufferedWriter.write(aReportGenerator.createHTPReportFooterTable(
                            aTempFileName, (-1 * aPageNumber), false, itsGenerateReportParam.getGalmetiaStructure()));
                    aBufferedWriter.close();
                }
                // With no accepted profile, the report folder is removed. File.delete removes only
                // an empty directory, so a folder that already holds files stays.
                if (itsAcceptedProfilesCount == 0) {
                    if(aFolder.exists()){
                        aFolder.delete();                    
                    }
                }

            } catch (Exception theException) {
                theException.printStackTrace();
            }
        }

		private void generateCSVReport(Map theSearchedProfileNoParentProfileInfoMap)
		{
			try
			{
				List aProfileNoList = new ArrayList();
				Map aSearchedProfileNoParentProfileInfoMap = theSearchedProfileNoParentProfileInfoMap;
				String aTempFilePath = "";
				String aParentFileName = "";
				boolean aIsNewFile = false;

				String aReportFolderPath = itsGenerateReportFilePath;

				// A trailing backslash means the path already ends in a separator, so none is
				// added. A trailing forward slash is not checked and gets a second separator. An
				// empty path throws here and is only caught by the outer handler.
				if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\')
				{
					aReportFolderPath += FileBundle.getValue("GGP_RESULTS_FOLDER");
				}
				else
				{
					aReportFolderPath += File.separator + FileBundle.getValue("GGP_RESULTS_FOLDER");
				}

				File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
				
				int aReportIndex = 1; 

				if(aSimGalmetiaResultsFolder.exists())
				{
					FilenameFilter aFileFilter = new FilenameFilter() 
					{
						  public boolean accept(File dir, String name) 
						  {
							if (dir.isDirectory() && name.startsWith(FileBundle.getValue("REPORT_FOLDER")))
							{
								return true;
							}
							else
							{
								return false;
							}
						  }
				    };
					
					String [] aDirNames = aSimGalmetiaResultsFolder.list(aFileFilter);
					
					// Reset to 0 so that an existing results folder with no matching report
					// folders still gives index 1 after the pre-increment below.
					aReportIndex = 0;
					//Next folder index follows the highest existing one
					for (int i = 0; i < aDirNames.length; i++) 
					{
						// Folder names that start with the report prefix but have a non-numeric
						// suffix cannot be parsed and are skipped. Example: with "<prefix>2" and
						// "<prefix>7" present, the new folder is "<prefix>8".
						String aReportFolderLastIndex = aDirNames[i].substring(FileBundle.getValue("REPORT_FOLDER").length());
						try
						{
							if(Integer.parseInt(aReportFolderLastIndex) > aReportIndex)
							{
								aReportIndex = Integer.parseInt(aReportFolderLastIndex);
							}
						}
						catch(Exception ex)
						{
							//do nothing
						}
					}
					aReportFolderPath += File.separator + FileBundle.getValue("REPORT_FOLDER") + ++aReportIndex;
				}
				else
				{
					// Without an existing results folder no numbering scan is done and the first
					// report folder gets index 1.
					aReportFolderPath += File.separator + FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
				}
				
				aTempFilePath = aReportFolderPath;

				File aFolder = new File(aTempFilePath);
				if (!aFolder.exists())
				{
					aFolder.mkdirs();
				}

				itsFilePath = aReportFolderPath + System.getProperty("file.separator")
                                            + FileBundle.getValue("GGP_REPORT_FOLDER") + MenuBundle.getValue("DOT_CSV");

				// A stale CSV from an earlier run is deleted, because every profile below appends
				// to this file.
				File aFileToBeGenerated = new File(itsFilePath);
				if (aFileToBeGenerated.exists())
				{
					aFileToBeGenerated.delete();
				}

				boolean isResultsLoaded = false;
				boolean isResultsExistForProfile = false;
				int aProfileNoListSize = aProfileNoList.size();
                List aProfileSearchedGalmetiaInfoList = null;
				List aProfile_SheetNameList = null;
				DefaultParameter aDefaultParam = null;
				String aAdduct = "";
				String aPosOrNegative = "";
				StandardSearchParameters aStandardSearchParameters = null;
				ReportGenerator aReportGenerator = null;
				BufferedWriter aBufferedWriter = null;
				File aFile = null;

				int aProfileInfoColSpan = 0;
				int aIntensityIsotopeClusterColSpan = 0;
				int aGalmetiaIDCompMassSeqColSpan = 0;
				int aPercentageMatchColSpan = 0;
				int aGalmetiaRankScoreOtherInfoColSpan = 0;


				// Each column span counts the header columns of one group, so the group title row
				// and the column-name row stay aligned. The unconditional increments are for the
				// fixed "File Name@Scan No" and "Charge" columns.
				aProfileInfoColSpan++;
				if (itsGenerateReportParam.getRetentionTime())
				{
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getMSLevel())
				{
					aProfileInfoColSpan++;
				}
				aProfileInfoColSpan++;
				if (itsGenerateReportParam.getPrecursorMZ())
				{
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getPrecursorIntensity())
				{
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getNormalizeAbundance())
				{
					if (itsGenerateReportParam.getInternalStandardIntensity())
					{
						aProfileInfoColSpan++;
					}
					if (itsGenerateReportParam.getNormalizedIntensity())
					{
						aProfileInfoColSpan++;
					}
					if (itsGenerateReportParam.getRelativeQuantity())
					{
						aProfileInfoColSpan++;
					}
				}

				if (itsGenerateReportParam.getIsotopicCluster())
				{
					if (itsGenerateReportParam.getMOne())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMTwo())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMThree())
				 	{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMFour())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMFive())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getIncludeTotalIntensity())
					{
						aIntensityIsotopeClusterColSpan++;
					}
				}

				// Counted even when Galmetia ID is unchecked, while the Galmetia ID header is written
				// only when it is checked. The same span is also passed on to the report
				// generator.
				aGalmetiaIDCompMassSeqColSpan++;
				if (itsGenerateReportParam.getGalmetiaComposition())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getGalmetiaMass())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getCarbohydrateMass())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getThresholdPrecursorMZ())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getPepMass())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getGalmetiaSequence())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getPepSeq())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				//For glycosylation site
				if (itsGenerateReportParam.getSiteOfGlycosylation())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}

				if (itsGenerateReportParam.getPercentMatch())
				{
					// Percent match always adds four columns: single glycosidic,
					// glycosidic/glycosidic, single cross ring and cross ring/glycosidic. It is
					// set to 4, not incremented, so it has to come before the peptide match
					// increment.
					aPercentageMatchColSpan = 4;
				}
				if (itsGenerateReportParam.getPercentPeptideMatch())
				{
					aPercentageMatchColSpan++;
				}

				if (itsGenerateReportParam.getGalmetiaRank())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getProximityScore())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getClassItem())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getNames())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getEnzyme())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getReaction())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getPathway())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getOtherDB())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}

				int aProfileNo;
				ParentProfileInfo aParentProfileInfo = null;
				Iterator aIterator = aSearchedProfileNoParentProfileInfoMap.keySet().iterator();
				String aProfileParentName = "";
				String aProfileName = "";
				String aFileType = "";
				String aPreviousProfileParentName = "";
				boolean aIsProfileAccepted = false;
				StringBuffer aBuffer = new StringBuffer("");

				MSProfileModule aMSProfileModule = (MSProfileModule)itsTopFrame.getProfileManager().getProfileModule();
				
				itsAcceptedProfilesCount = 0;
				MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
				
				while (aIterator.hasNext()==true)
				{
					aProfileNo = (Integer)aIterator.next();
					aParentProfileInfo = (ParentProfileInfo)aSearchedProfileNoParentProfileInfoMap.get(aProfileNo);
					aProfileParentName = aParentProfileInfo.getParentName();
					aProfileName = aParentProfileInfo.getProfileName();

					aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);

					aIsProfileAccepted = false;

					if (itsGenerateReportParam.getThresholdPrecursorIntensity() == true)
					{
						float aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();

						// -1 is read as no recorded precursor intensity and treated as 0. Such a
						// profile passes only when the threshold is 0 or lower.
						if (aPrecursorIntensity == -1)
						{
							aPrecursorIntensity = 0;
						}

						if (aPrecursorIntensity >= itsGenerateReportParam.getThresholdPrecursorIntensityValue())
						{
							aIsProfileAccepted = true;
						}
						else
						{
							aIsProfileAccepted = false;
						}
					}
					else
					{
						aIsProfileAccepted = true;
					}

					if (aIsProfileAccepted)
					{
						aFileType = aParentProfileInfo.getFileType();

						int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
						aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

						aProfileSearchedGalmetiaInfoList = itsGalmetiaModule.getProfileSearchedGlycansInfoList(aProfileNo,
						getSelectedColumnNamesString(), getWhereConditionsString(aStandardSearchParameters), itsGenerateReportParam);
						isResultsExistForProfile = false;
						// With no search results, the profile is dropped only when removing scans
						// is enabled. Otherwise its rows are still written with a null result
						// list.
						if (aProfileSearchedGalmetiaInfoList == null)
						{
							if (itsGenerateReportParam.getRemoveScansPrecursorMZ())
							{
								// A skipped profile is not counted as accepted and is not added to
								// the rejected list in aBuffer.
								continue;
							}
						}
						else
						{
							isResultsExistForProfile = true;
							if (itsGenerateReportParam.getPercentPeptideMatch())
							{
								itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(aProfileNo);
							}
						}
						aProfile_SheetNameList = new ArrayList();
						aProfile_SheetNameList.add(aProfileParentName);
						aProfile_SheetNameList.add(aProfileName);

						aAdduct = aStandardSearchParameters.getSelectedAdduct();

						int aChargeState = 1;
						// An empty charge selection defaults to charge 1. A non-numeric value
						// throws, and the outer handler then ends the whole report.
						if (aStandardSearchParameters.getSelectedChargedItem().equals("") == false)
						{
							aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
						}
		
						// Headers are written once per run of consecutive profiles that share a
						// parent name, compared without regard to case. Map iteration order
						// therefore decides the grouping, so profiles of one parent that are not
						// next to each other get repeated headers.
						if (aPreviousProfileParentName.equalsIgnoreCase(aProfileParentName) == false)
						{
							aIsNewFile = true;
							aPreviousProfileParentName = aProfileParentName;
							//Fall back to the profile name when there is no parent name
							if(aPreviousProfileParentName == null )
							{
								aPreviousProfileParentName = aProfileName;
							}
						}
						else
						{
							aIsNewFile = false;
						}

						aReportGenerator = new ReportGenerator(itsTopFrame,
												aProfileSearchedGalmetiaInfoList, this.itsFilePath,
												aProfile_SheetNameList, aDefaultParam, aStandardSearchParameters.getSelectedAdduct(),
												aStandardSearchParameters.getAdductMass(), aStandardSearchParameters.getSelectedIonMode(),
												aChargeState, aStandardSearchParameters, aProfileNo);
						
						aFile = new File(itsFilePath);
						aBufferedWriter = null;
						// The file is reopened for every profile: it is created the first time and
						// appended to after that. The writer is closed before the next profile is
						// handled.
						if (!aFile.exists() == true)
						{
							aBufferedWriter = new BufferedWriter(new FileWriter(itsFilePath));
						}
						else
						{
							aBufferedWriter = new BufferedWriter(new FileWriter(itsFilePath,true));
						}

						if (aIsNewFile == true)
						{
							// Only new parent groups are counted, so this number is the number of
							// header blocks, not the number of profiles.
							itsAcceptedProfilesCount++;
							// A blank separator row goes before every header block except the
							// first.
							if (itsAcceptedProfilesCount > 1 && itsGenerateReportParam.getInsertBlankRow())
							{
								aBufferedWriter.newLine();
							}
							
							if (aProfileInfoColSpan > 0)
							{
								for (int i=0; i < aProfileInfoColSpan; i++)
								{
									aBufferedWriter.write("\t");
								}
							}
							// The group titles sit in the first cell of their span, followed by
							// span-1 tab padding cells. For example, a span of 3 gives the title
							// plus two more tabs.
							if (itsGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0)
							{
								aBufferedWriter.write("Intensity (Isotopic cluster)"+"\t");
								if (aIntensityIsotopeClusterColSpan > 1)
								{
									for (int i=1; i < aIntensityIsotopeClusterColSpan; i++)
									{
										aBufferedWriter.write("\t");
									}
								}
							}
							if (aGalmetiaIDCompMassSeqColSpan > 0)
							{
								for (int i=0; i < aGalmetiaIDCompMassSeqColSpan; i++)
								{
									aBufferedWriter.write("\t");
								}
							}

							if (aPercentageMatchColSpan > 0)
							{
								aBufferedWriter.write("Percentage Match"+"\t");
								if (aPercentageMatchColSpan > 1)
								{
									for (int i=1; i < aPercentageMatchColSpan; i++)
									{
										aBufferedWriter.write("\t");
									}
								}
							}
							if (aGalmetiaRankScoreOtherInfoColSpan > 0)
							{
								for (int i=0; i < aGalmetiaRankScoreOtherInfoColSpan; i++)
								{
									aBufferedWriter.write("\t");
								}
							}

							aBufferedWriter.newLine();

							//Filename and scan no is always default (fixed)      
							aBufferedWriter.write("File Name@Scan No"+"\t");
							if (itsGenerateReportParam.getMSLevel())
							{
								// The MS Level and Retention Time headers are written in the
								// opposite order from how they were added to the span count. Both
								// spans come from the same flags, so the width still matches.
								aBufferedWriter.write("MS Level"+"\t");
							}
							if (itsGenerateReportParam.getRetentionTime())
							{
								aBufferedWriter.write("Retention Time"+"\t");
							}
							if (itsGenerateReportParam.getPrecursorMZ())
							{
								aBufferedWriter.write("Precursor m/z"+" \t");
							}
							//charge always default (fixed)
							aBufferedWriter.write("Charge"+"\t");
							if (itsGenerateReportParam.getPrecursorIntensity())
							{
								aBufferedWriter.write("Precursor Intensity"+"\t");
							}
							if (itsGenerateReportParam.getNormalizeAbundance())
							{
								if (itsGenerateReportParam.getInternalStandardIntensity())
								{
									aBufferedWriter.write("Internal Standard Intensity"+"\t");
								}
								if (itsGenerateReportParam.getNormalizedIntensity())
								{
									aBufferedWriter.write("Normalized Intensity"+"\t");
								}
								if (itsGenerateReportParam.getRelativeQuantity())
								{
									aBufferedWriter.write("Relative Quantity"+"\t");
								}
							}
							if (itsGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0)
							{
								if (itsGenerateReportParam.getMOne())
								{
									aBufferedWriter.write("M+1"+"\t");
								}
								if (itsGenerateReportParam.getMTwo())
								{
									aBufferedWriter.write("M+2"+"\t");
								}
								if (itsGenerateReportParam.getMThree())
								{
									aBufferedWriter.write("M+3"+"\t");
								}
								if (itsGenerateReportParam.getMFour())
								{
									aBufferedWriter.write("M+4"+"\t");
								}
								if (itsGenerateReportParam.getMFive())
								{
									aBufferedWriter.write("M+5"+"\t");
								}
								if (itsGenerateReportParam.getIncludeTotalIntensity())
								{
									aBufferedWriter.write("Total Intensity(Isotopic cluster)"+"\t");
								}
							}

							if (itsGenerateReportParam.getGalmetiaID())
							{
								aBufferedWriter.write("Galmetia ID"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaComposition())
							{
								aBufferedWriter.write("Composition"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaMass())
							{
								aBufferedWriter.write("Galmetia Mass"+"\t");
							}
							if (itsGenerateReportParam.getCarbohydrateMass())
							{
								aBufferedWriter.write("Carbohydrate Mass"+"\t");
							}
							if (itsGenerateReportParam.getThresholdPrecursorMZ())
							{
								aBufferedWriter.write("Theoretical Precursor m/z" +"\t");
							}
							if (itsGenerateReportParam.getPepMass())
							{
								aBufferedWriter.write("Peptide Mass"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaSequence())
							{
								aBufferedWriter.write("Galmetia Sequence"+"\t");
							}
							if (itsGenerateReportParam.getPepSeq())
							{
								aBufferedWriter.write("Peptide Sequence"+"\t");
							}
							//For Glycosylation site
							if (itsGenerateReportParam.getSiteOfGlycosylation())
							{
								aBufferedWriter.write("Glycosylation Site"+"\t");
							}
							if (itsGenerateReportParam.getPercentMatch())
							{
								aBufferedWriter.write("Single Glycosidic"+"\t");
								aBufferedWriter.write("Glycosidic/Glycosidic"+"\t");
								aBufferedWriter.write("Single Cross ring"+"\t");
								aBufferedWriter.write("Cross ring/Glycosidic"+"\t");
							}
							if (itsGenerateReportParam.getPercentPeptideMatch())
							{
								aBufferedWriter.write("Peptide Match"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaRank())
							{
								aBufferedWriter.write("Galmetia Rank"+"\t");
							}
							if (itsGenerateReportParam.getProximityScore())
							{
								aBufferedWriter.write("Proximity Score"+"\t");
							}
							if (itsGenerateReportParam.getNames())
							{
								aBufferedWriter.write("Name"+"\t");
							}
							if (itsGenerateReportParam.getClassItem())
							{
								aBufferedWriter.write("Class"+"\t");
							}
							if (itsGenerateReportParam.getPathway())
							{
								aBufferedWriter.write("Pathway"+"\t");
							}
							if (itsGenerateReportParam.getReaction())
							{
								aBufferedWriter.write("Reaction"+"\t");
							}
							if (itsGenerateReportParam.getEnzyme())
							{
								aBufferedWriter.write("Enzyme"+"\t");
							}
							if (itsGenerateReportParam.getOtherDB())
							{
								aBufferedWriter.write("Other DB"+"\t");
							}

							aBufferedWriter.newLine();
						}
						//to get mono isotope correction values
						if (itsGenerateReportParam.getIsotopicCluster() && aFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
						{
							aCorrectionInfoObj = aMSProfileModule.getMonoisotopeCorrectionInfoObject(aProfileNo);
						}
						else
						{
							aCorrectionInfoObj = null;
						}
						aReportGenerator.createGalmetiaHTPCSVReport(aBufferedWriter, aProfileName, itsGenerateReportParam,
								aFileType, aProfileInfoColSpan, aIntensityIsotopeClusterColSpan, aGalmetiaIDCompMassSeqColSpan,
								aPercentageMatchColSpan, aGalmetiaRankScoreOtherInfoColSpan, aCorrectionInfoObj);
						// If an exception is thrown before this close, the writer stays open and
						// the outer catch only prints the stack trace.
						aBufferedWriter.close();
					}//isProfileAccepted
					else
					{
						// Profiles rejected by the intensity threshold are collected here as
						// "parent@profile," entries.
						aBuffer.append(aProfileParentName + "@" + aProfileName + ",");
					}
				} //while


				if (itsDownLoadPrgDlg != null)
				{
					itsDownLoadPrgDlg.dispose(); //close progress dlg
				}

				// When no profile header was written, the new report folder is removed.
				// File.delete does not remove a folder that still holds the CSV file.
				if (itsAcceptedProfilesCount == 0)
				{
					if (aFolder.exists())
					{
						aFolder.delete();
					}
				}
			}
			catch(Exception theException)
			{
				theException.printStackTrace();
			}
		}//generateCSVReport

		private String getFilePath()
		{
			return itsFilePath;

		}
		public int getNoOfProfilesAccepted()
		{
			return itsAcceptedProfilesCount;
		}

		public void CopyFile(File theFileInput, File theFileOutput) throws Exception 
		{
			FileInputStream aFileInputStream = new FileInputStream(theFileInput);
			FileOutputStream aFileOutputStream = new FileOutputStream(theFileOutput);
			// Copies in 1024-byte chunks. Only the i bytes actually read are written, so a short
			// final read does not write stale bytes.
			byte[] aByteArray = new byte[1024];//at a time it will read only 1024 bytes
			int i = 0;
			while ((i = aFileInputStream.read(aByteArray)) != -1)
			{
				aFileOutputStream.write(aByteArray, 0, i);
			}
			// The streams are closed only when the copy succeeds. An exception while reading or
			// writing leaves both open.
			aFileInputStream.close();
			aFileOutputStream.close();
		}
		//--------------------------------------------------------------------------
		// 14. Copy a bundled image resource into the given output file
		//--------------------------------------------------------------------------	
		public void CopyFile(String aInputFileName, File theOutputFile) throws Exception  
		{
			// The resource is looked up under "images/" on the classpath. It is copied one byte at
			// a time, and the streams are closed only when no exception occurs.
			ClassLoader aImageLoader = getClass().getClassLoader();
			InputStream aInputStream = aImageLoader.getResourceAsStream("images/" + aInputFileName);
			OutputStream aOutputStream = new FileOutputStream(theOutputFile);
			int aTempValue;
			
			while((aTempValue = aInputStream.read()) != -1) 
			{
				aOutputStream.write(aTempValue);
			}
			aInputStream.close();
			aOutputStream.close();
		}
		
		//--------------------------------------------------------------------------
		// 15. Generate XLS report
		//--------------------------------------------------------------------------		
		private void generateXLSReport(Map theSearchedProfileNoParentProfileInfoMap)
		{
			try
			{
				// Local variables
				Map aSearchedProfileNoParentProfileInfoMap = theSearchedProfileNoParentProfileInfoMap;
				String aOutputFilePath = "";
				String aTempFilePath = "";
				boolean aIsNewFile = false;
				BufferedWriter aBufferedWriter = null;
				File aTempFolder = null;
				
				
				// 15.1 Build the report folder path
				
				String aReportFolderPath = itsGenerateReportFilePath;
				
				
				// This assumes a non-empty path, because charAt(-1) throws on an empty string and
				// the outer catch then abandons the whole report. A trailing backslash is not
				// doubled.
				if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\') 
				{
					aReportFolderPath += FileBundle.getValue("GGP_RESULTS_FOLDER");
				}
				else 
				{
					aReportFolderPath += File.separator + FileBundle.getValue("GGP_RESULTS_FOLDER");
				}
		 
				// Check whether the folder is existing or not
				File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
				
				// Set the initial index as 1
				int aReportIndex = 1;
				
				if(aSimGalmetiaResultsFolder.exists()) 
				{
					FilenameFilter aFileFilter = new FilenameFilter()
					{
						public boolean accept(File dir, String name) 
						{
							if (dir.isDirectory()
									&& name.startsWith(FileBundle
											.getValue("REPORT_FOLDER"))) 
							{
								return true;
							} 
							else 
							{
								return false;
							}
						}
					}; 
		
					String aDirNames[] = aSimGalmetiaResultsFolder.list(aFileFilter);
					String aReportFolderLastIndex;
		
					// This restarts from 0 so that the loop finds the real maximum. The
					// folder-missing branch keeps the starting value of 1 instead.
					aReportIndex = 0;
		
					// Criteria to fetch the previous index
		
					for (int i = 0; i < aDirNames.length; i++) 
					{
						aReportFolderLastIndex = aDirNames[i]
								.substring(FileBundle.getValue("REPORT_FOLDER")
										.length());
		
						try 
						{
							// A suffix that is not an integer throws, and the empty catch skips
							// that folder, so stray names never stop the numbering.
							if (Integer.parseInt(aReportFolderLastIndex) > aReportIndex) 
							{
								aReportIndex = Integer.parseInt(aReportFolderLastIndex);
							}
		
						} 
						catch (Exception theEx) 
						{
						}
					}
		
					// The new folder takes the highest numeric suffix found plus one. For example,
					// with REPORT_FOLDER folders ending in 1, 3 and x, the x is skipped and the
					// next folder ends in 4. If no folder matches, the index stays 0 and the first
					// folder ends in 1.
					aReportFolderPath += File.separator
							+ FileBundle.getValue("REPORT_FOLDER") + ++aReportIndex;
		
				}
				else 
				{
					aReportFolderPath += File.separator
							+ FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
				}
		
				aTempFilePath = aReportFolderPath;
				File aFolder = new File(aTempFilePath);
		
				if (!aFolder.exists()) 
				{
					aFolder.mkdirs();
				}
				
				// The folder is recorded before any sheet is written, so the path is known even
				// when the report turns out empty.
				setReportFolderPath(aReportFolderPath);
				
				// Path of the XLS report file inside the report folder
				itsFilePath = aReportFolderPath + System.getProperty("file.separator") + FileBundle.getValue("GGP_REPORT_FOLDER") + MenuBundle.getValue("XLS_EXTENSION");
				
				XLSReportGenerator aReportGenerator = null;
				
				Iterator aIterator = aSearchedProfileNoParentProfileInfoMap.keySet().iterator();
				
				int aProfileNo;
				
				ParentProfileInfo aParentProfileInfo = null;
				DefaultParameter aDefaultParam = null;
				StandardSearchParameters aStandardSearchParameters = null;
				StandardSearchParameters aLastSearchParameters = null;
				
				String aProfileParentName = "";
				String aProfileName = "";
				String aFileType = "";
				String aPreviousProfileParentName = "";
				String aAdduct = "";
				
				boolean aIsProfileAccepted = false;
				boolean isResultsExistForProfile = false;
				
				List<GalmetiaInfo> aProfileSearchedGalmetiaInfoList = null;
				// Getting Profile Module object
				MSProfileModule aMSProfileModule = (MSProfileModule)itsTopFrame.getProfileManager().getProfileModule();
				
				itsAcceptedProfilesCount = 0;
				
				MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
				
				// for generting Struct
				List aGlycaNodeList = null;
				List aNodeList = null;
				List aEdgeList = null;
				List aProfile_SheetNameList = null;
				Map aTempMap = null;
				GalmetiaNodeInfo aGalmetiaNodeInfo = null;
				GalmetiaNodeInfo aTempGalmetiaNodeInfo = null;
				GalmetiaEdgeInfo aGalmetiaEdgeInfo = null;
				ExportGalmetiaDetails aExportGalmetiaDetails = null;
				String aSearchParameterPath = "";
				
				
				HSSFWorkbook aWorkBook = new HSSFWorkbook();
				
								
				// Keys must be Integer profile numbers, and values must be ParentProfileInfo. Any
				// other type fails the cast.
				while (aIterator.hasNext())
				{
					aProfileNo = (Integer)aIterator.next();
							
					aParentProfileInfo = (ParentProfileInfo)aSearchedProfileNoParentProfileInfoMap.get(aProfileNo);
					aProfileParentName = aParentProfileInfo.getParentName();
					aProfileName = aParentProfileInfo.getProfileName();
								
					// The default parameters are fetched for every profile, including ones later
					// rejected, because the intensity filter needs them.
					aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);
					
					aIsProfileAccepted = false;
					
					// Filter 1: check if Precursor Intensity threshold is true
					if (itsGenerateReportParam
								.getThresholdPrecursorIntensity())
						{		
										
							float aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
							// A precursor intensity of -1 is treated as 0, so it passes only a
							// threshold of 0 or less.
							if (aPrecursorIntensity == -1)
							{
								aPrecursorIntensity = 0;
							}
							if (aPrecursorIntensity >= itsGenerateReportParam.getThresholdPrecursorIntensityValue())
							{
								aIsProfileAccepted = true;
							}
							else
							{
								aIsProfileAccepted = false;
							}
						
						}
						else
						{
							aIsProfileAccepted = true;
						}
							
					
					if (aIsProfileAccepted)
					{
						aFileType = aParentProfileInfo.getFileType();
							
						// Getting search Optinos
						int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
								
						aTempMap = new HashMap();
										
						// Getting Search parameters
						aStandardSearchParameters = itsGalmetiaModule
								.getSearchParameters(aProfileNo, aSearchOption);
										
						aProfileSearchedGalmetiaInfoList = itsGalmetiaModule.getProfileSearchedGlycansInfoList(aProfileNo,getSelectedColumnNamesString(),getWhereConditionsString(aStandardSearchParameters),itsGenerateReportParam);
												
						// filter  - Remove Empty Scans where precursor M/Z is unavailable 
						isResultsExistForProfile = false;
								
						// A profile with no matching glycans is dropped only when removal of scans
						// without precursor m/z is enabled. Otherwise it still gets a sheet.
						if (aProfileSearchedGalmetiaInfoList == null)
						{
							if (itsGenerateReportParam.getRemoveScansPrecursorMZ())
							{
								continue;
							}
						}
						else	
						{
							isResultsExistForProfile = true;
						}
											
						
						if (isResultsExistForProfile)
						{
							//filter 3: if "percent peptide fragment match" is true 	
							if (itsGenerateReportParam.getPercentPeptideMatch())
							{
								itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(aProfileNo);
							}
														
							//Filter: if "predicted Gylcan structure" option is selected
								
							if (itsGenerateReportParam.getGalmetiaStructure())
							{
								
								if (!(aProfileSearchedGalmetiaInfoList == null || aProfileSearchedGalmetiaInfoList.size() <= 0))
								{
									for (GalmetiaInfo aGalmetiaInfo : aProfileSearchedGalmetiaInfoList)
									{
										aGlycaNodeList = new ArrayList();
										new GalmetiaInfo();		
										aNodeList = new ArrayList();
										aEdgeList = new ArrayList();
										for (int k = 0; k < aGalmetiaInfo.getStructureInfo().getNodeInfoList().size(); k++)
										{	
											aGalmetiaNodeInfo = ((GalmetiaNodeInfo) aGalmetiaInfo.getStructureInfo().getNodeInfoList().get(k));
											aTempGalmetiaNodeInfo = new GalmetiaNodeInfo();
											
											// Nodes whose monomer type is the text "null" are
											// dropped. Their 1-based positions are kept so that
											// edges touching them can be dropped too.
											if (!aGalmetiaNodeInfo.getMonomerType().equals("null")) 
											{
												// Kept nodes are renumbered by their original
												// 1-based position, which keeps them in step with
												// the edge endpoints, parsed as integers below.
												aGalmetiaNodeInfo.setNodeNo(k + 1);
												aTempGalmetiaNodeInfo = aGalmetiaNodeInfo;
												aNodeList.add(aTempGalmetiaNodeInfo);
											}
											else 
											{
												aGlycaNodeList.add(k + 1);
											}
										}
										
										
										for (int k = 0; k < aGalmetiaInfo.getStructureInfo().getEdgeInfoList().size(); k++)
										{
											aGalmetiaEdgeInfo = ((GalmetiaEdgeInfo) aGalmetiaInfo.getStructureInfo().getEdgeInfoList().get(k));
											int aTempEdgeNode = 0;
											// An edge is kept only when neither endpoint is a
											// dropped node. Endpoints must be integer strings, or
											// parseInt throws and ends the report.
											if (!aGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getLeftNode()))&& !aGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getRightNode())))
											{
												aTempEdgeNode++;
												aEdgeList.add(aGalmetiaEdgeInfo);
											}
										}
										
										// This writes the pruned lists back into the shared
										// structure object, so the XLS generator sees the filtered
										// structure too.
										aGalmetiaInfo.getStructureInfo().setNodeInfoList(aNodeList);
										aGalmetiaInfo.getStructureInfo().setEdgeInfoList(aEdgeList);
										aExportGalmetiaDetails = new ExportGalmetiaDetails();
										aExportGalmetiaDetails.setStructureInfoDetail(aGalmetiaInfo.getStructureInfo());
										aTempMap.put(aGalmetiaInfo.getGalmetiaID(), aExportGalmetiaDetails);
										
										// When a limit on predicted structures is set, structures
										// stop being collected once the map holds that many
										// distinct galmetia IDs. The limit text must parse as an
										// integer.
										if (itsGenerateReportParam.getIsPredictedStructure())
										{
											if (aTempMap.size() == Integer.parseInt(itsGenerateReportParam.getPredictedStructText()))
											{
												break;	
											}
										}
									}
								}
								
								
							}
							
							
						}
						
						// This is replaced for every accepted profile, so only the last profile's
						// structures remain afterwards.
						itsSelGalmetiaMap = aTempMap;
								
						aProfile_SheetNameList = new ArrayList();
						aProfile_SheetNameList.add(aProfileParentName);
						aProfile_SheetNameList.add(aProfileName);
								                     		
						// A parameter file is written only when the parameters differ from the
						// previous accepted profile's. Consecutive profiles with equal parameters
						// share one file path.
						if (aLastSearchParameters == null || !aStandardSearchParameters.equals(aLastSearchParameters))
						{
							
							aSearchParameterPath = writeSearchParameterFile(aReportFolderPath,aStandardSearchParameters,aSearchOption,aProfileNo);
								        			
						} 
								
									        	
					    aLastSearchParameters = aStandardSearchParameters;
										
						
						aAdduct = aStandardSearchParameters.getSelectedAdduct();
								        				
						int aChargeState = 1;
								        				
						// An empty charge item defaults to charge 1. Any other value must be an
						// integer string.
						if(!aStandardSearchParameters.getSelectedChargedItem().equals(""))
						{
							aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());		
						}
								        			        				
						// Sheets are grouped by parent name, ignoring case. A change of parent
						// starts a new file section, and a null parent falls back to the profile
						// name for the next comparison.
						if(!aPreviousProfileParentName.equalsIgnoreCase(aProfileParentName))
						{
							aIsNewFile = true;
						
							aPreviousProfileParentName = aProfileParentName;
							
							if(aPreviousProfileParentName == null)
								aPreviousProfileParentName = aProfileName;
						}
						else
						{
							aIsNewFile = false;
						}
		
						aReportGenerator = new XLSReportGenerator(itsTopFrame,aProfileSearchedGalmetiaInfoList,itsFilePath,aProfile_SheetNameList,aDefaultParam,
        														aStandardSearchParameters.getSelectedAdduct(),aStandardSearchParameters.getAdductMass(),
																aStandardSearchParameters.getSelectedIonMode(),aChargeState,aStandardSearchParameters, aProfileNo, itsAcceptedProfilesCount);
								        		
						//Pass the search parameter file path
						aReportGenerator.setSearchParameterPath(aSearchParameterPath);				        		
								        					        	
						// Getting the Mono isotope Correction
						if (itsGenerateReportParam.getIsotopicCluster()&& aFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
						{
							aCorrectionInfoObj = aMSProfileModule.getMonoisotopeCorrectionInfoObject(aProfileNo);
						}
						else
						{
							aCorrectionInfoObj = null;
						}

						//THIS is the actual Method called for Report Generation
						aReportGenerator.createGalmetiaHTP_XLSReport(aWorkBook,aProfileName,itsGenerateReportParam,aFileType,aCorrectionInfoObj,aIsNewFile);        	
						
						//get the count of profiles already accepted.
						itsAcceptedProfilesCount = aReportGenerator.getAcceptedProfilesCount();
																
					}
					
				}
				
				
				// The row budget on XLSReportGenerator is static and shared, so it is reset here
				// after the workbook is filled so that the next report starts with a full
				// allowance.
				XLSReportGenerator.setRemainingRowCount(65525);
				
				// Disabling DownloadPRogressBar
				if(itsDownLoadPrgDlg != null)
				{
					itsDownLoadPrgDlg.dispose();
				}
				
				//if no profiles accepted delete the folder
				if(itsAcceptedProfilesCount == 0 && aFolder.exists())
				{
	        		aFolder.delete();
				}
			}
			catch(Exception theEx)
			{
				// Any failure is only printed, and the progress dialog is then left undisposed.
				theEx.printStackTrace();
			}
		}
	}

    /**
     * Gathers profiles with GPQA results for the selected serial numbers, optionally sorts them,
     * and hands them to GPQCManager to write the report file. The map's keys must be Integer
     * serial numbers with ParentProfileInfo values.
     */
    private class GenerateGPQAReportThread implements Runnable {
        private SGProgressBarDlg itsSGProgressBarDlg = null;
        private Map itsSerialNoParentProfileInfoMap = null;
        private GenerateReportParam itsGenerateReportParam = null;
        private String itsGenerateReportFilePath = "";

        public GenerateGPQAReportThread(SGProgressBarDlg theProgressBarDlg, Map theSerialNoParentProfileInfoMap, GenerateReportParam theGenerateReportParam, String theSelectedFilePath) {
            itsSGProgressBarDlg = theProgressBarDlg;
            itsSerialNoParentProfileInfoMap = theSerialNoParentProfileInfoMap;
            itsGenerateReportParam = theGenerateReportParam;
            itsGenerateReportFilePath = theSelectedFilePath;
        }

        public void run() {

            Iterator aIterator = itsSerialNoParentProfileInfoMap.keySet().iterator();

            ParentProfileInfo aParentProfileInfo = null;
            int aSerialNo = -1;
            String aParentName = null;
            List aGPQASearchResultsExistsProfileNoList = new ArrayList();
            List aProfileNoList = null;
            MSProfileModule aProfileModule = (MSProfileModule)itsTopFrame.getProfileManager().getProfileModule();
            GPQCManager aGPQCManager = itsTopFrame.getGPQCManager();
            int aProfileNo = -1;
            Map aSerialNoProfileNoListMap = null;
            boolean aIsSortResults = itsGenerateReportParam.getIsSortResults();
            if (aIsSortResults) {
                aSerialNoProfileNoListMap = new LinkedHashMap();
            }

            // Builds the ordered list of profile numbers that have GPQA search results. A parent
            // with a name contributes all matching child profiles; one without a name contributes
            // at most its own profile, and only when the lookup returns a number of 0 or more.
            while (aIterator.hasNext()) {
                aSerialNo = ((Integer)aIterator.next()).intValue();
                aParentProfileInfo = (ParentProfileInfo)itsSerialNoParentProfileInfoMap.get(Integer.valueOf(aSerialNo));
                aParentName = aParentProfileInfo.getParentName();
                // A name of only whitespace counts as no parent, so the profile is looked up by
                // its own profile name instead.
                if (aParentName != null && aParentName.trim().length() > 0) {
                    aProfileNoList = aProfileModule.getGPQASearchResultsExistChildProfileNosList(aParentName, aParentProfileInfo.getFileType());
                    // When sorting is on, profile numbers are grouped by serial number here and
                    // flattened in sorted order below. When it is off they are appended straight
                    // away, in map iteration order.
                    if (aIsSortResults) {
                        // Empty child lists are left out of the sort map, so the sort step never
                        // handles a group with no profiles.
                        if (aProfileNoList.size() > 0) {
                            aSerialNoProfileNoListMap.put(Integer.valueOf(aSerialNo), aProfileNoList);
                        }
                    }
                    else {
                        aGPQASearchResultsExistsProfileNoList.addAll(aProfileNoList);
                    }
                    aProfileNoList = null;
                }
                else {
                    aProfileNo = aProfileModule.getGPQASearchResultsExistNoParentProfileNo(aParentProfileInfo.getProfileName(), aParentProfileInfo.getFileType());
                    if (aProfileNo > -1) {
                        if (aIsSortResults) {
                            aProfileNoList = new ArrayList();
                            aProfileNoList.add(Integer.valueOf(aProfileNo));
                            aSerialNoProfileNoListMap.put(Integer.valueOf(aSerialNo), aProfileNoList);
                        }
                        else {
                            aGPQASearchResultsExistsProfileNoList.add(Integer.valueOf(aProfileNo));
                        }
                    }
                }
            }

            if (aIsSortResults) {
                Iterator aSeriallNoIterator = null;
                aSerialNo = 0;
                aProfileNo = 0;
                aSeriallNoIterator = aSerialNoProfileNoListMap.keySet().iterator();
                GenerateReportProfileData aProfileData = null;
                DefaultParameter aDefaultParam = null;
                List aProfileDataList = null;

                List aSortedGPQASearchResultsExistsProfileNoList = new ArrayList();
                StandardSearchParameters aSearchParam = null;
                while (aSeriallNoIterator.hasNext()) {
                    aSerialNo = ((Integer)aSeriallNoIterator.next()).intValue();
                    aProfileNoList = (List)aSerialNoProfileNoListMap.get(Integer.valueOf(aSerialNo));
                    aProfileDataList = new ArrayList();
                    //Loop the profile No list
                    for (int i = 0; i < aProfileNoList.size(); i++) {
                        aProfileNo = ((Integer)aProfileNoList.get(i)).intValue();
                        aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                        aSearchParam = itsGalmetiaModule.getSearchParameters(aProfileNo, itsGalmetiaModule.getParamType(aProfileNo));
                        aProfileData = new GenerateReportProfileData();
                        aProfileData.setProfileNo(aProfileNo);
                        aProfileData.setMSLevel(aDefaultParam.getMSLevel());
                        aProfileData.setPrecursorIntensity(aDefaultParam.getPrecursorIntensity());
                        // Search parameters take priority for the precursor m/z when present; the
                        // default parameters' value is only the fallback.
                        if (aSearchParam != null) {
                            aProfileData.setPrecursorMByZ(aSearchParam.getParentIon());
                        }
                        else {
                            aProfileData.setPrecursorMByZ(aDefaultParam.getPrecursorMbyZ());
                        }
                        // Blank retention times become "0" so the comparator can always parse them
                        // as a number; such profiles sort as if eluted at time zero.
                        if (aDefaultParam.getRetentionTime().trim().length() > 0) {
                            aProfileData.setRetentionTime(aDefaultParam.getRetentionTime().trim());
                        }
                        else {
                            aProfileData.setRetentionTime("0");
                        }
                        aProfileDataList.add(aProfileData);
                        aProfileData = null;
                        aDefaultParam = null;
                    }
                    if (aProfileDataList.size() > 0) {
                        // Profiles are sorted only within one serial number's group; groups keep
                        // the map's insertion order, so the report lists each parent's children
                        // together, in sorted order, group after group.
                        Collections.sort(aProfileDataList, new ProfileComparator(itsGenerateReportParam.getSortByOption(), itsGenerateReportParam.getThenByOption(), itsGenerateReportParam.getOrder()));
                        for (aProfileNo = 0; aProfileNo < aProfileDataList.size(); aProfileNo++) {
                            aSortedGPQASearchResultsExistsProfileNoList.add(Integer.valueOf(((GenerateReportProfileData)aProfileDataList.get(aProfileNo)).getProfileNo()));
                        }
                    }
                }
                aProfileDataList = null;
                // From here on the sorted list stands in for the unsorted one, so the export below
                // sees a single list whatever the sort setting.
                aGPQASearchResultsExistsProfileNoList = aSortedGPQASearchResultsExistsProfileNoList;
                aSortedGPQASearchResultsExistsProfileNoList = null;
            }

            aSerialNoProfileNoListMap = null;

            Map aProfileNoGPQCExportDataListMap = new LinkedHashMap();
            // The LinkedHashMap made on the line above is replaced by the manager's return value;
            // only that returned map is used.
            aProfileNoGPQCExportDataListMap = aGPQCManager.getProfileNoGPQCExportDataListMap(aGPQASearchResultsExistsProfileNoList, itsGenerateReportParam);
            // A report is generated only if at least one profile produced export data. The early
            // return skips the error dialog; an empty result resets the status bar to ready and
            // shows an error message.
            if (aProfileNoGPQCExportDataListMap.size() > 0) {
                aGPQCManager.setProfileNoPepIDGlycansListMap(aProfileNoGPQCExportDataListMap);
                // The column list passed here always includes MASS, COMPMASS and GALMETIA_ID. The
                // optional columns are added in a fixed order.
                aGPQCManager.generateGPQASearchResultsReport(100, aProfileNoGPQCExportDataListMap, itsGenerateReportParam, itsGenerateReportFilePath, getSelectedColumnNamesString());
                aProfileNoGPQCExportDataListMap = null;
                return;
            }
            itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("GENERATE_G_GP_GPQA_REPORT_ERROR_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

        }


        /**
         * Builds a comma-separated column list for the report. GALMETIA_ID is always last and has no
         * trailing comma, so the string is never left ending in a comma. Example: with only
         * composition selected it gives "COMPOSITION, MASS, COMPMASS, GALMETIA_ID ".
         */
        private String getSelectedColumnNamesString() {
            StringBuffer aColNameStringBfr = new StringBuffer();
            if (itsGenerateReportParam.getGalmetiaComposition()) {
                aColNameStringBfr.append("COMPOSITION, ");
            }
            aColNameStringBfr.append("MASS, ");
            aColNameStringBfr.append("COMPMASS, ");

            if (itsGenerateReportParam.getGalmetiaSequence()) {
                aColNameStringBfr.append("SEQUENCE, ");
            }
            if (itsGenerateReportParam.getClassItem()) {
                aColNameStringBfr.append("CLASS, ");
            }
            if (itsGenerateReportParam.getNames()) {
                aColNameStringBfr.append("NAME, ");
            }
            aColNameStringBfr.append("GALMETIA_ID ");
            return aColNameStringBfr.toString();
        }

        /**
         * Builds extra filter clauses, each starting with "AND ", so they can follow an existing
         * condition. Each threshold clause appears only when its option is enabled, using the
         * value from the report parameters as written.
         */
        private String getWhereConditionsString() {
            StringBuffer aWhereClauseStringBfr = new StringBuffer("");
            aWhereClauseStringBfr.append("AND TRIM(ERROR_RESULT) LIKE '' ");
            if (itsGenerateReportParam.getSingleGlycosidicMatch()) {
                aWhereClauseStringBfr.append("AND SG_MATCH >= " + itsGenerateReportParam.getSingleGlycosidicMatchValue() + " ");
            }

            if (itsGenerateReportParam.getGlycosidicGlycosidicMatch()) {
                aWhereClauseStringBfr.append("AND GG_MATCH >= " + itsGenerateReportParam.getGlycosidicGlycosidicMatchValue() + " ");
            }

            if (itsGenerateReportParam.getSingleCrossRingMatch()) {
                aWhereClauseStringBfr.append("AND SC_MATCH >= " + itsGenerateReportParam.getSingleCrossRingMatchValue() + " ");
            }

            if (itsGenerateReportParam.getCrossRingGlycosidicMatch()) {
                aWhereClauseStringBfr.append("AND CG_MATCH >= " + itsGenerateReportParam.getCrossRingGlycosidicMatchValue() + " ");
            }

            if (itsGenerateReportParam.getThresholdProximityScore()) {
                aWhereClauseStringBfr.append("AND P_SCORE >= " + itsGenerateReportParam.getThresholdProximityScoreValue() + " ");
            }

            return aWhereClauseStringBfr.toString();
        }


    }

    /**
     * Writes the search parameters for one profile as an HTML page named from the page bundle
     * value, an underscore, the profile number and the HTML extension, inside theFilePath. An
     * existing file of that name is overwritten. Failures are only printed, so callers get no
     * error.
     */
    public void writeSearchParameterHTMLFile(String theFilePath, StandardSearchParameters theStandardSearchParameters, int theParamType, int theProfileNo) {
        SearchParameterHTML aSearchParameterHTML = null;
        try {
            String aPath = theFilePath;
            aPath = new StringBuilder(String.valueOf(aPath)).append(System.getProperty("file.separator")).toString();
            aPath = new StringBuilder(String.valueOf(aPath)).append(FileBundle.getValue("SEARCH_PARAMETERS_PAGE")).append("_").append(theProfileNo).append(MenuBundle.getValue("DOT_HTML_EXT")).toString();
            BufferedWriter aFileWriter=new BufferedWriter(new FileWriter(new File(aPath)));

            int aProfileNo = theProfileNo;
            StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
            String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
            String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
            aSearchParameterHTML = new SearchParameterHTML(itsTopFrame, MenuBundle.getValue("SEARCH_PARAMETERS"), aStandardSearchParameters, aProfileName, aReducingTerminalString, false, theParamType);
            StringBuffer aStringBuffer = aSearchParameterHTML.createReport();

            aFileWriter.write(aStringBuffer.toString());
            aFileWriter.flush();
            // The close happens only on success; if write throws, the writer is not closed here.
            aFileWriter.close();
        }catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Same output as writeSearchParameterHTMLFile, but returns the built path. The path is
     * returned even when writing failed, and it stays "" if the failure happened before the path
     * was built.
     */
    public String writeSearchParameterFile(String theFilePath, StandardSearchParameters theStandardSearchParameters, int theParamType, int theProfileNo) {
        SearchParameterHTML aSearchParameterHTML = null;
        String aPath = "";
        try {
            aPath = theFilePath;
            aPath = new StringBuilder(String.valueOf(aPath)).append(System.getProperty("file.separator")).toString();
            aPath = new StringBuilder(String.valueOf(aPath)).append(FileBundle.getValue("SEARCH_PARAMETERS_PAGE")).append("_").append(theProfileNo).append(MenuBundle.getValue("DOT_HTML_EXT")).toString();
            BufferedWriter aFileWriter=new BufferedWriter(new FileWriter(new File(aPath)));

            int aProfileNo = theProfileNo;
            StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
            String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
            String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
            aSearchParameterHTML = new SearchParameterHTML(itsTopFrame, MenuBundle.getValue("SEARCH_PARAMETERS"), aStandardSearchParameters, aProfileName, aReducingTerminalString, false, theParamType);
            StringBuffer aStringBuffer = aSearchParameterHTML.createReport();

            aFileWriter.write(aStringBuffer.toString());
            aFileWriter.flush();
            aFileWriter.close();
        }catch (Exception theException) {
            theException.printStackTrace();
        }
        return aPath;
    }
    /**
     * Orders GenerateReportProfileData by one primary key and an optional secondary key. The keys
     * are chosen by matching the option strings against menu labels, ignoring case. If no label
     * matches, every pair compares equal and the sort keeps input order.
     */
    private class ProfileComparator implements Comparator {
        private String itsSortBy = "";
        private boolean itsIsPrecursorMzSortByOption = false;
        private boolean itsIsPrecursorIntensitySortByOption = false;
        private boolean itsIsMSLevelSortByOption = false;
        private boolean itsIsRetentionTimeSortByOption = false;
        private String itsThenBy = "";
        private String itsOrder = "";
        private boolean itsIsAscendingOrder = false;
        private boolean itsIsPrecursorMzThenByOption = false;
        private boolean itsIsPrecursorIntensityThenByOption = false;
        private boolean itsIsMSLevelThenByOption = false;
        private boolean itsIsRetentionTimeThenByOption = false;
        private boolean itsIsFurtherSortingPossible = false;

        public ProfileComparator(String theSortBy, String theThanBy, String theOrder) {
             itsSortBy = theSortBy;
             itsThenBy = theThanBy;
             itsOrder = theOrder;
             // Only the first matching label sets a flag, so at most one primary flag and one
             // secondary flag are ever true.
             if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
                 itsIsPrecursorMzSortByOption = true;
             }
             else if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"))) {
                 itsIsPrecursorIntensitySortByOption = true;
             }
             else if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"))) {
                 itsIsMSLevelSortByOption = true;
             }
             else if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
                 itsIsRetentionTimeSortByOption = true;
             }

             if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
                 itsIsPrecursorMzThenByOption = true;
             }
             else if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"))) {
                 itsIsPrecursorIntensityThenByOption = true;
             }
             else if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"))) {
                 itsIsMSLevelThenByOption = true;
             }
             else if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
                 itsIsRetentionTimeThenByOption = true;
             }

             // Secondary sorting is turned on only when the then-by option differs from the
             // sort-by option (case-sensitive check) and is not the "select any" label; otherwise
             // ties stay equal.
             if (!itsSortBy.equals(itsThenBy) && !itsThenBy.equalsIgnoreCase(MenuBundle.getValue("SELECT_ANY_LBL"))) {
                 itsIsFurtherSortingPossible = true;
             }

             // Any order string other than the ascending label means descending.
             if (itsOrder.equalsIgnoreCase(MenuBundle.getValue("ASCENDING_LBL"))) {
                 itsIsAscendingOrder = true;
             }
        }



        public int compare(Object theObj1, Object theObj2) {
            GenerateReportProfileData aProfile1 = (GenerateReportProfileData)theObj1;
            GenerateReportProfileData aProfile2 = (GenerateReportProfileData)theObj2;
            int aCompare = 0;
            //Primary sort option
            if (itsIsPrecursorMzSortByOption) {
                if (itsIsAscendingOrder) {
                    aCompare = Double.valueOf(aProfile1.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile2.getPrecursorMByZ()));
                }
                else {
                    aCompare = Double.valueOf(aProfile2.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile1.getPrecursorMByZ()));
                }
            }
            else if (itsIsPrecursorIntensitySortByOption) {
                if (itsIsAscendingOrder) {
                    aCompare = Float.valueOf(aProfile1.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile2.getPrecursorIntensity()));
                }
                else {
                    aCompare = Float.valueOf(aProfile2.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile1.getPrecursorIntensity()));
                }
            }
            else if (itsIsMSLevelSortByOption) {
                if (itsIsAscendingOrder) {
                    aCompare = Integer.valueOf(aProfile1.getMSLevel()).compareTo(Integer.valueOf(aProfile2.getMSLevel()));
                }
                else {
                    aCompare = Integer.valueOf(aProfile2.getMSLevel()).compareTo(Integer.valueOf(aProfile1.getMSLevel()));
                }
            }
            else if (itsIsRetentionTimeSortByOption) {
                if (itsIsAscendingOrder) {
                    // Retention time is parsed from its string on every comparison. A value that
                    // is not numeric throws NumberFormatException out of the sort, which is why
                    // blank times were stored as "0" before sorting.
                    aCompare = new Double(aProfile1.getRetentionTime()).compareTo(new Double(aProfile2.getRetentionTime()));
                }
                else {
                    aCompare = new Double(aProfile2.getRetentionTime()).compareTo(new Double(aProfile1.getRetentionTime()));
                }
            }

            // The then-by key is consulted only on a primary tie. It uses the same ascending or
            // descending direction as the primary key; there is no separate order for it.
            if (aCompare == 0 && itsIsFurtherSortingPossible) {
                if (itsIsPrecursorMzThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = Double.valueOf(aProfile1.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile2.getPrecursorMByZ()));
                    }
                    else {
                        aCompare = Double.valueOf(aProfile2.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile1.getPrecursorMByZ()));
                    }
                }
                else if (itsIsPrecursorIntensityThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = Float.valueOf(aProfile1.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile2.getPrecursorIntensity()));
                    }
                    else {
                        aCompare = Float.valueOf(aProfile2.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile1.getPrecursorIntensity()));
                    }
                }
                else if (itsIsMSLevelThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = Integer.valueOf(aProfile1.getMSLevel()).compareTo(Integer.valueOf(aProfile2.getMSLevel()));
                    }
                    else {
                        aCompare = Integer.valueOf(aProfile2.getMSLevel()).compareTo(Integer.valueOf(aProfile1.getMSLevel()));
                    }
                }
                else if (itsIsRetentionTimeThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = new Double(aProfile1.getRetentionTime()).compareTo(new Double(aProfile2.getRetentionTime()));
                    }
                    else {
                        aCompare = new Double(aProfile2.getRetentionTime()).compareTo(new Double(aProfile1.getRetentionTime()));
                    }
                }
            }
            return aCompare;
        }
    }


    public String getReportFolderPath() {
        return itsReportFolderPath;
    }


    public void setReportFolderPath(String itsReportFolderPath) {
        this.itsReportFolderPath = itsReportFolderPath;
    }

    public void exportResultsInCEFFile() {
        MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule();
        Vector aDataVector = aMSProfileModule.getCEFParentNamesVector();
        //Check for profiles
        if (aDataVector.size() > 0) {
            SelectCEFProfilesDlg aSelectCEFProfilesDlg = new SelectCEFProfilesDlg(itsTopFrame, aDataVector, 100);
            //Check selection
            if (aSelectCEFProfilesDlg.showDlg() == 0) {
                // Once the dialog has been shown, the profile name list is no longer read. Only
                // the selected names go to the worker.
                aDataVector = null;
                List aSelectedFileNamesList = aSelectCEFProfilesDlg.getSelectedProfileNamesList();
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("EXPORT_RESULTS"), MSGBundle.getValue("EXPORT_RESULTS"));
                //Start PB thread
                GetAndWriteResultsInCEFFilePrgBarClass aGetAndWriteResultsInCEFFilePrgBarClass = new GetAndWriteResultsInCEFFilePrgBarClass(aSelectedFileNamesList, aMSProfileModule, aSGProgressBarDlg, aSelectCEFProfilesDlg.getExportFolderPath());
                //start the thread for the long operation
                Thread aProcessThread = new Thread(aGetAndWriteResultsInCEFFilePrgBarClass);
                // The worker has to be started before the progress dialog is shown. The dialog
                // call waits until it closes, so a worker started afterwards would never run while
                // it is open.
                aProcessThread.start();

                //Show the progress bar dialog
                aSGProgressBarDlg.showSGProgressBarDlg();
                // Option 2 means the user cancelled. The worker is stopped where it stands, so
                // deleteFile is called to remove the output file it may have left half written.
                if (aSGProgressBarDlg.getOption() == 2) {
                    aProcessThread.stop();
                    aGetAndWriteResultsInCEFFilePrgBarClass.deleteFile();
                }
                // Even after a cancel, this list still reports files that failed before the stop.
                // The success message is shown only when nothing failed and the user did not
                // cancel.
                List aResultsNotWriteInFilePathList = aGetAndWriteResultsInCEFFilePrgBarClass.getResultsNotWriteInFilePathList();
                if (aResultsNotWriteInFilePathList.size() > 0) {
                    StringBuilder aStringBuilder = new StringBuilder("");
                    for (int i = 0; i < aResultsNotWriteInFilePathList.size(); i++) {
                        aStringBuilder.append(aResultsNotWriteInFilePathList.get(i)+"\n");
                    }
                    ViewLog aViewLog = new ViewLog(itsTopFrame);
                    PApplication.itsMessageDoc.clear();
                    PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("FOLLOW_CEF_FILES_COULD_NOT_BE_WRITE") + "\n" + aStringBuilder.toString() + MSGBundle.getValue("CEF_NOT_WRITING_REASONS"));
                    aViewLog.showLog(false);
                    aStringBuilder = null;
                } else if(aSGProgressBarDlg.getOption() != 2){
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                }
                // The export folder opens in explorer.exe only when at least one file was written.
                // This works only on Windows, and any failure to launch is just printed.
                if (aGetAndWriteResultsInCEFFilePrgBarClass.getIsResultExportedForAtLeastOneFile()) {
                    try {
                        Runtime.getRuntime().exec("explorer.exe " + aSelectCEFProfilesDlg.getExportFolderPath());
                    } catch (Exception theException) {
                        theException.printStackTrace();
                    }
                }
                aResultsNotWriteInFilePathList = null;
            }
        } else {
            ViewLog aViewLog = new ViewLog(itsTopFrame);
            PApplication.itsMessageDoc.clear();
            PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("WRITE_CEF_FILE_ERROR_MSG"));
            aViewLog.showLog(false);
        }
    }

    /**
     * Runs on the worker thread and tracks which files failed and whether any file was written.
     * The open output file is kept so it can be deleted after a cancel.
     */
    private class GetAndWriteResultsInCEFFilePrgBarClass implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;
        private MSProfileModule aMSProfileModule;
        private List aSelectedFileNamesList;
        private List aResultsNotWriteInFilePathList;
        private String aOutputFolderPath;
        private boolean isResultExportedForAtLeastOneFile = false;
        private File aOutputFile = null;
        private BufferedReader aBufferedReader = null;
        private BufferedWriter aBufferedWriter = null;

        public GetAndWriteResultsInCEFFilePrgBarClass(List theSelectedFileNamesList, MSProfileModule theMSProfileModule, SGProgressBarDlg theSGProgressBarDlg, String theOutputFolderPath) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aMSProfileModule = theMSProfileModule;
            aSelectedFileNamesList = theSelectedFileNamesList;
            aOutputFolderPath = theOutputFolderPath;
            aResultsNotWriteInFilePathList = new ArrayList();
        }

        @Override
        public void run() {
            execute();
            // After a cancel the dialog is already closed, so its message and button are left
            // alone.
            if(aSGProgressBarDlg.getOption() == 2) return;
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // With the checkbox ticked, the dialog closes by itself once the export is done.
            // Otherwise it stays open with a Close button.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        }

    /**
     * Processes every selected file in list order. Each file is copied line by line into the
     * output folder under the same file name, and result tags are inserted or rewritten inside
     * every compound that has a matching scan result. Files that exist but cannot be exported are
     * added to aResultsNotWriteInFilePathList.
     */
    public void execute() {
      List aScanNoListOfList = null;
      List aCEFPeptideModificationList = null;
      List aIDList = null;

      Set aMSScanNoSet = null;
      Set aMSMSScanNoSet = null;

      Iterator aScanNoIterator = null;
      Iterator aOtherDBIterator = null;
      Iterator aModificationPositionIterator = null;

      Map aScanNoProfileGalmetiaIDMap = null;
      Map aProfileGalmetiaIDExportCEFGalmetiaDataObjMap = null;
      Map aModificationPositionStatusMap = null;

      AgilentFileData aAgilentFileData = null;

      ExportCEFGalmetiaData aExportCEFGalmetiaData = null;
      ExportCEFGalmetiaData aExportCEFGalmetiaDataToBeUsedForWriting = null;

      String aFileSep = System.getProperty("file.separator");
      String aSheetScanName = "";
      String aLine = "";
      String aTempLine = "";
      String aAbbreviation = "";
      String aNameAttributeToSet = "";
      String aBlankSpace = "";
      String aDoubleSpace = "  ";
      String aFileName = "";
      String aBufferedString = "";
      String aOtherDBID = "";
      String aOtherDBKey = "";
      String aFormula = "";
      String aSequenceValAttributeToSet = "";
      String aSequenceNameValAttributeToSet = "";
      String aLocationValAttributeToSet = "";
      String aModificationValAttributeToSet = "";
      String aModPosition = "";

      // The output folder is created before any file is handled, so each output file can be opened
      // directly inside it.
      File aOutPutFolder = new File(aOutputFolderPath);
      if (!aOutPutFolder.exists()) {
        aOutPutFolder.mkdirs();
      }

      boolean isMSMSResultToWrite = false;
      boolean isMoleculeTagPresent = false;
      boolean isDataBaseStartTagPrsent = false;
      boolean isDataBaseEndTagPrsent = false;
      boolean isEmptyDataBaseTagPrsent = false;
      boolean isMatchScoreTagPresent = false;
      boolean isLineToWriteInFile = false;
      boolean isFirstMatchTag = true;
      boolean isProteinListTagPresent = false;
      boolean isProteinTagPresent = false;
      boolean isPeptideTagPresent = false;
      boolean isSequenceTagPresent = false;
      boolean isSequenceNameTagPresent = false;
      boolean isModificationTagPresentAfterProtein = false;
      boolean isPredictedModificationTagPresent = false;
      boolean isModificationTagPresentBeforeProtein = false;
      boolean isFirstModificationTag = false;
      boolean isFirstModificationTagAfterProtein = false;

      final String CEF_TAG = "<CEF";
      final String RESULT_START_TAG = "<Results";
      final String SPECTRUM_START_TAG = "<Spectrum";
      final String LOCATION_START_TAG = "<Location";
      final String MOLECULE_START_TAG = "<Molecule";
      final String DATABASE_START_TAG = "<Database";
      final String ACCESSION_START_TAG = "<Accession";
      final String FORMULA_ATTRIBUTE = "formula";
      final String NAME_ATTRIBUTE = "name";
      final String DB_ATTRIBUTE = "db";
      final String ID_ATTRIBUTE = "id";
      final String FILE_TYPE = MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE");
      final String DATABASE_END_TAG = "</Database";
      // This matches only the self-closing form with a space before the slash, as in "<Database
      // />"; "<Database/>" is not recognised as empty.
      final String DATABASE_EMPTY_TAG = "Database />";
      final String MOLECULE_END_TAG = "</Molecule";
      // The constants ending in FOR_WRITING are complete tags that are written out as they stand.
      // The START_TAG constants are prefixes used only to find a tag inside a line.
      final String RESULT_START_TAG_FOR_WRITING = "<Results>";
      final String RESULT_END_TAG_FOR_WRITING = "</Results>";
      final String DATABASE_START_TAG_FOR_WRITING = "<Database>";
      final String DATABASE_END_TAG_FOR_WRITING = "</Database>";
      final String ACCESSION_TAG1_FOR_WRITING = "<Accession db=\"Galmetia ID\" id=\"";
      final String END_TAG_FOR_WRITING = "\" />";
      final String MOLECULE_END_TAG_FOR_WRITING = "</Molecule>";
      final String MATCHSCORES_START_TAG = "<MatchScores";
      final String MATCHSCORES_END_TAG = "</MatchScores";
      final String MATCH_START_TAG = "<Match ";
      final String ALGO_ATTRIBUTE = "algo";
      final String SCORE_ATTRIBUTE = "score";
      final String SIMGLYCAN_DB_SEARCH = "SimGalmetia DB Search";
      final String MATCHSCORES_START_TAG_FOR_WRITING = "<MatchScores>";
      final String MATCHSCORES_END_TAG_FOR_WRITING = "</MatchScores>";
      final String KEGG_ID_VALUE = "KEGG ID";
      final String PUBCHEM_ID_VALUE = "PubChem ID";
      final String CHEBI_ID_VALUE = "ChEBI ID";
      final String COMPOUND_START_TAG = "<Compound";
      final String COMPOUND_END_TAG = "</Compound";
      final String COMPOUNDLIST_START_TAG = "<CompoundList";
      final String PEPTIDE_START_TAG = "<Peptide";
      // The peptide blocks that are actually written use PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE,
      // which has a lower-case "type" attribute.
      final String PEPTIDE_START_TAG_FOR_WRITING = "<Peptide Type=";
      final String PEPTIDE_END_TAG = "</Peptide>";
      final String CLOSING_TAG_FOR_WRITING = "\" >";
      final String PROTEIN_FULL_TAG = "<Protein>";
      final String PROTEIN_START_TAG = "<Protein";
      final String PROTEIN_END_TAG = "</Protein>";
      final String PROTEINLIST_START_TAG = "<ProteinList";
      final String PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE = "<Peptide type=\"ProteinDigest\">";
      final String PROTEINLIST_TAG_FULL = "<ProteinList>";
      final String PROTEINLIST_END_TAG = "</ProteinList>";
      final String SEQUENCE_START_TAG = "<Sequence";
      final String SEQUENCENAME_START_TAG = "<SequenceName";
      final String SEQUENCE_FULL_TAG = "<Sequence/>";
      final String MODIFICATION_START_TAG = "<Modifications";
      final String PREDICTEDMODIFICATION_START_TAG = "<PredictedModifications";
      final String LOCATION_STAT_TAG = "<Location";
      final String VAL_ATTRIBUTE = "val";

      // These are search type codes read from column 3 of the scan info rows. Only these four
      // codes produce export data; a row with any other code is skipped.
      final int GPQC_HTP_SEARCH = 4;

      final int SEARCH_GALMETIA = 0;
      final int GLY_SEARCH_SCORE = 1;
      final int HIGHTHROUGHPUT_GALMETIA_SEARCH = 3;

      int aIndex = -1;
      int aTotalFileCount = aSelectedFileNamesList.size();
      int aCompoundCounter = 0;
      int aProfilePeptideID = -1;
      int aSearchTypeStatus = -1;

      Integer aProfileGalmetiaID = -1;
      Integer aModificationPosition = -1;

      ResultSet aRSet = null;
      ResultSet aSearchDataResultSet = null;

      String aGetScanInfoResultSetQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE",
          "GET_SCAN_INFO_QRY");
      String aGGPAndHTPSearchResultsQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
          "GET_SELECTED_PROFILE_QRY");
      String aGPQCSearchResultsQuery = PAppDataBase.getQueryManager().getQuery("GPQC_DETAILS",
          "GET_SELECTED_PROFILE_INFO_QRY");
      String aGetGalmetiaInfoQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
          "GET_GALMETIA_DETAIL_FOR_CEF_QRY");
      String aGetOtherDBInfoQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO",
          "GET_OTHERDBINFO_IN_QRY");
      String aGetAgilentFileDataObjectForExportQuery = PAppDataBase.getQueryManager().getQuery(
          "SEARCHPROFILE", "GET_AGILENTFILEDATA_OBJECT_QRY");

      // Scores are written with one to four decimals. For example, 12.3 is written as "12.3" and
      // 0.123456 as "0.1235".
      DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

      StandardSearchParameters aStandardSearchParameters = null;
      PeptideParameter aPeptideParameter = null;
      AgilentCEFPeptideModification aCEFPeptideModification = null;

      // The two maps are created fresh for each file, so scan numbers and galmetia IDs from one file
      // never match compounds in another file.
      for (int i = 0; i < aSelectedFileNamesList.size(); i++) {
        aScanNoProfileGalmetiaIDMap = new LinkedHashMap();
        aProfileGalmetiaIDExportCEFGalmetiaDataObjMap = new LinkedHashMap();
        // option 2: the user cancelled the export
        if (aSGProgressBarDlg.getOption() == 2) {
          break;
        }

        aFileName = aSelectedFileNamesList.get(i).toString();
        aSGProgressBarDlg.setTitle(new StringBuilder("Exporting ").append(i + 1)
            .append(" out of ").append(aTotalFileCount).append(" files").toString());
        aSGProgressBarDlg.setMessage(new StringBuilder("Exporting results to file ")
            .append(aFileName).append(".cef").toString());

        // If no file data object is found, the file is skipped without being added to the failed
        // list.
        aAgilentFileData = aMSProfileModule.getAgilentFileDataObjectForExport(aFileName,
            aGetAgilentFileDataObjectForExportQuery);

        if (aAgilentFileData != null) {
          File aFileToBeParsed = new File(aAgilentFileData.getPath());

          // A source file that already sits in the output folder is skipped and recorded as
          // failed. Its output path would be the same as its input path, so opening the writer
          // would truncate the file while it is still being read.
          if (aFileToBeParsed.exists()
              && !aFileToBeParsed.getParent().equals(aOutPutFolder.getAbsolutePath())) {

            // Each row gives: column 1, the id passed to the search-result queries; column 2, the
            // scan name; column 3, the search type code.
            aRSet = aMSProfileModule.getScanInfoResultSet(aFileName, FILE_TYPE,
                aGetScanInfoResultSetQuery);

            try {
              if (aRSet != null) {
                while (aRSet.next()) {
                  // Errors are caught per row, so one bad row (for example a scan name that is not
                  // a number) drops only that scan and the other rows are still read.
                  try {
                    aSheetScanName = aRSet.getString(2);
                    int aScanNo = -1;
                    // A blank or missing scan name gives scan number -1, which no compound scan
                    // set is expected to contain.
                    if (aSheetScanName != null && aSheetScanName.trim().length() > 0) {
                      aScanNo = Integer.parseInt(aSheetScanName);
                    }
                    aSearchTypeStatus = aRSet.getInt(3);
                    if (aSearchTypeStatus == GPQC_HTP_SEARCH) {
                      aSearchDataResultSet = aMSProfileModule.getGPQCSearchResultsResultSet(
                          aRSet.getInt(1), aGPQCSearchResultsQuery);
                      if (aSearchDataResultSet != null) {
                        // Only the first result row per scan is used.
                        if (aSearchDataResultSet.next()) {
                          aProfileGalmetiaID = aSearchDataResultSet.getInt("PROFILE_GALMETIA_ID_1");
                          if (aProfileGalmetiaID != -1) {
                            // A GPQC result is exported only when a first galmetia exists and no
                            // second galmetia is present (PROFILE_GALMETIA_ID_2 is -1). Scans with two
                            // glycans are left out.
                            if (aSearchDataResultSet.getInt("PROFILE_GALMETIA_ID_2") == -1) {
                              aExportCEFGalmetiaData = new ExportCEFGalmetiaData();

                              aExportCEFGalmetiaData.setProfileGalmetiaID(aProfileGalmetiaID);
                              aExportCEFGalmetiaData.setPScore((aSearchDataResultSet
                                  .getDouble("P_SCORE")));

                              aProfilePeptideID = aSearchDataResultSet.getInt("PROFILE_PEPTIDE_ID");
                              // Peptide sequence and modifications are looked up only for a real
                              // peptide id. With -1 the data keeps no peptide, but the protein ID
                              // is still set.
                              if (aProfilePeptideID > -1) {
                                aExportCEFGalmetiaData.setPeptideSequence(itsTopFrame.getGPQCModule()
                                    .getGPQCSearchedPeptideSequence(aProfilePeptideID));
                                aExportCEFGalmetiaData.setPeptideModificationList(itsTopFrame
                                    .getGPQCModule().getCEFExportPeptideModificationsList(
                                        aProfilePeptideID));
                              }

                              aExportCEFGalmetiaData.setProteinID(itsTopFrame.getGPQCModule()
                                  .getGPQCSearchedProteinID(aRSet.getInt(1)));

                              aExportCEFGalmetiaData.setSearchTypeStatus(aSearchTypeStatus);

                              // If two rows have the same scan number, the later row replaces the
                              // earlier entry in both maps. Entries keyed by the same galmetia ID
                              // also replace each other.
                              aScanNoProfileGalmetiaIDMap.put(aScanNo, aProfileGalmetiaID);
                              aProfileGalmetiaIDExportCEFGalmetiaDataObjMap.put(aProfileGalmetiaID,
                                  aExportCEFGalmetiaData);
                            }
                          }
                        }
                        aSearchDataResultSet.close();
                      }

                    } else if (aSearchTypeStatus == SEARCH_GALMETIA
                        || aSearchTypeStatus == GLY_SEARCH_SCORE
                        || aSearchTypeStatus == HIGHTHROUGHPUT_GALMETIA_SEARCH) {
                      aSearchDataResultSet = aMSProfileModule.getGOrGPSearchResultsResultSet(
                          aRSet.getInt(1), aGGPAndHTPSearchResultsQuery);
                      if (aSearchDataResultSet != null) {
                        if (aSearchDataResultSet.next()) {
                          aExportCEFGalmetiaData = new ExportCEFGalmetiaData();

                          aProfileGalmetiaID = aSearchDataResultSet.getInt("PROFILE_GALMETIA_ID");
                          aExportCEFGalmetiaData.setProfileGalmetiaID(aProfileGalmetiaID);
                          aExportCEFGalmetiaData.setPScore((aSearchDataResultSet.getDouble("P_SCORE")));
                          aExportCEFGalmetiaData.setSearchTypeStatus(aSearchTypeStatus);

                          // Only score-based and high-throughput galmetia searches can carry
                          // glyco-peptide parameters. A plain galmetia search exports just galmetia,
                          // score and status.
                          if (aSearchTypeStatus == GLY_SEARCH_SCORE
                              || aSearchTypeStatus == HIGHTHROUGHPUT_GALMETIA_SEARCH) {
                            int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(
                                aRSet.getInt(1));
                            aStandardSearchParameters = itsTopFrame.getGalmetiaModule()
                                .getSearchParameters(aRSet.getInt(1), aSearchOption);

                            if (aStandardSearchParameters != null
                                && aStandardSearchParameters.getIsGlycoPepSearch()) {
                              aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
                              if (aPeptideParameter != null && aPeptideParameter.getPeptideSeq() != null
                                  && aPeptideParameter.getPeptideSeq().trim().length() > 0) {

                                // When a peptide sequence is present, the status is forced to
                                // GLY_SEARCH_SCORE even for a high-throughput search. This makes
                                // the writer emit a peptide block with sequence and modifications
                                // for the scan.
                                aExportCEFGalmetiaData
                                    .setPeptideSequence(aPeptideParameter.getPeptideSeq());
                                aExportCEFGalmetiaData.setSearchTypeStatus(GLY_SEARCH_SCORE);
                                aCEFPeptideModificationList = new ArrayList();

                                // A terminal selection of "None" or null means no modification, so
                                // nothing is added to the list. The N-terminal entry is added
                                // before the C-terminal one, and this list order is the order used
                                // when writing.
                                if (aPeptideParameter.getSelectedNTerminal() != null
                                    && !aPeptideParameter.getSelectedNTerminal().trim().equals("None")) {
                                  aCEFPeptideModification = new AgilentCEFPeptideModification();
                                  aCEFPeptideModification.setModType("N_Terminal");
                                  aCEFPeptideModification.setModDesc(aPeptideParameter
                                      .getSelectedNTerminal());
                                  aCEFPeptideModificationList.add(aCEFPeptideModification);

                                }
                                if (aPeptideParameter.getSelectedCTerminal() != null
                                    && !aPeptideParameter.getSelectedCTerminal().trim().equals("None")) {
                                  aCEFPeptideModification = new AgilentCEFPeptideModification();
                                  aCEFPeptideModification.setModType("C_Terminal");
                                  aCEFPeptideModification.setModDesc(aPeptideParameter
                                      .getSelectedCTerminal());
                                  aCEFPeptideModificationList.add(aCEFPeptideModification);
                                }
                                if (aPeptideParameter.getSelectedCysteine() != null
                                    && !aPeptideParameter.getSelectedCysteine().trim().equals("None")) {

                                  // The map holds position → selected flag. Only positions flagged
                                  // true are joined into a comma list. Example: {3=true, 7=false,
                                  // 12=true} builds ",3,12", and the leading comma is then cut off
                                  // to give "3,12".
                                  aModificationPositionStatusMap = aPeptideParameter
                                      .getPosOfModifiedCysteine();
                                  aModPosition = "";
                                  if (aModificationPositionStatusMap != null
                                      && aModificationPositionStatusMap.size() > 0) {
                                    aModificationPositionIterator = aModificationPositionStatusMap
                                        .keySet().iterator();
                                    while (aModificationPositionIterator.hasNext()) {
                                      aModificationPosition = (Integer) aModificationPositionIterator
                                          .next();
                                      if ((Boolean) aModificationPositionStatusMap
                                          .get(aModificationPosition)) {
                                        aModPosition = new StringBuilder(String.valueOf(aModPosition))
                                            .append(",").append(aModificationPosition).toString();
                                      }
                                    }
                                    // If no position is flagged true, no cysteine entry is added,
                                    // even though a cysteine modification was selected.
                                    if (aModPosition.trim().length() > 0) {
                                      aModPosition = aModPosition.substring(1);
                                      aCEFPeptideModification = new AgilentCEFPeptideModification();
                                      aCEFPeptideModification.setModType("Cysteine");
                                      // The single position set here is the last key the iterator
                                      // returned. The full list of positions goes into
                                      // setModPosition below, and that list is what gets written.
                                      aCEFPeptideModification.setModPos(aModificationPosition);
                                      aCEFPeptideModification.setModDesc(aPeptideParameter
                                          .getSelectedCysteine());
                                      aCEFPeptideModification.setModPosition(aModPosition);
                                      aCEFPeptideModificationList.add(aCEFPeptideModification);
                                    }
                                  }
                                }

                                // Methionine positions are gathered the same way as cysteine
                                // positions. A methionine entry, when present, always comes after
                                // any cysteine entry in the list.
                                if (aPeptideParameter.getSelectedMethionine() != null
                                    && !aPeptideParameter.getSelectedMethionine().trim().equals("None")) {
                                  aModificationPositionStatusMap = aPeptideParameter
                                      .getPosOfModifiedMethionine();
                                  aModPosition = "";
                                  if (aModificationPositionStatusMap != null
                                      && aModificationPositionStatusMap.size() > 0) {
                                    aModificationPositionIterator = aModificationPositionStatusMap
                                        .keySet().iterator();
                                    while (aModificationPositionIterator.hasNext()) {
                                      aModificationPosition = (Integer) aModificationPositionIterator
                                          .next();
                                      if ((Boolean) aModificationPositionStatusMap
                                          .get(aModificationPosition)) {
                                        aModPosition = new StringBuilder(String.valueOf(aModPosition))
                                            .append(",").append(aModificationPosition).toString();
                                      }
                                    }
                                    if (aModPosition.trim().length() > 0) {
                                      aModPosition = aModPosition.substring(1);
                                      aCEFPeptideModification = new AgilentCEFPeptideModification();
                                      aCEFPeptideModification.setModType("Methionine");
                                      aCEFPeptideModification.setModPos(aModificationPosition);
                                      aCEFPeptideModification.setModDesc(aPeptideParameter
                                          .getSelectedMethionine());
                                      aCEFPeptideModification.setModPosition(aModPosition);
                                      aCEFPeptideModificationList.add(aCEFPeptideModification);
                                    }
                                  }
                                }
                                aExportCEFGalmetiaData.setPeptideModificationList(aCEFPeptideModificationList);
                              } else {
                                // Without a sequence, a selected peptide mass is stored as the
                                // sequence text (for example 1234.56 becomes "1234.56"). It is
                                // written later as the Sequence val, and the status is again
                                // forced to GLY_SEARCH_SCORE.
                                if (aPeptideParameter.isPeptideMassSelected()) {
                                  aExportCEFGalmetiaData
                                      .setPeptideSequence(new StringBuilder(String
                                          .valueOf(aPeptideParameter.getPeptideMass())).toString());
                                  aExportCEFGalmetiaData.setSearchTypeStatus(GLY_SEARCH_SCORE);
                                }
                              }
                            }
                          }

                          aScanNoProfileGalmetiaIDMap.put(aScanNo, aProfileGalmetiaID);
                          aProfileGalmetiaIDExportCEFGalmetiaDataObjMap.put(aProfileGalmetiaID,
                              aExportCEFGalmetiaData);

                        }
                        aSearchDataResultSet.close();
                      }
                    }
                  } catch (Exception theException) {
                    theException.printStackTrace();
                  }
                }
                // The scan result set is closed only after all rows have been read. Each search
                // result set is closed inside its own branch.
                aRSet.close();
              }

              // Name, composition, galmetia ID and other-database IDs are filled into the collected
              // data objects in one call. This happens only when at least one scan produced data.
              if (aProfileGalmetiaIDExportCEFGalmetiaDataObjMap.size() > 0) {
                itsTopFrame.getGalmetiaModule().getCEFExportGalmetiaInfo(
                    aProfileGalmetiaIDExportCEFGalmetiaDataObjMap, aGetGalmetiaInfoQuery,
                    aGetOtherDBInfoQuery);
              }
            } catch (SQLException theException) {
              theException.printStackTrace();
            }

            aAbbreviation = "";

            // This map is keyed by the 1-based position of each compound in the file. It must be
            // read before the file data reference is cleared on the next line.
            Map aCompoundNoScanNoListOfListMap = aAgilentFileData.getCompoundNoScanNosListMap();
            aOutputFile = new File(new StringBuilder(String.valueOf(aOutPutFolder.getPath()))
                .append(aFileSep).append(aFileToBeParsed.getName()).toString());
            aAgilentFileData = null;

            try {
              ArrayList aBufferedLineList = null;

              aCompoundCounter = 0;
              // From here on the source is streamed. Every line is written again, either unchanged
              // or rewritten, each preceded by a newline except the first line.
              aBufferedReader = new BufferedReader(new InputStreamReader(new DataInputStream(
                  new FileInputStream(aFileToBeParsed))));

              aBufferedWriter = new BufferedWriter(new FileWriter(aOutputFile));
              String aNextLine = aBufferedReader.readLine();
              // Only a file whose first line contains "<CEF" is processed. Otherwise the output
              // file is left with no content, but the file still counts as exported below.
              if (aNextLine != null && aNextLine.indexOf(CEF_TAG) != -1) {
                aBufferedWriter.write(aNextLine);

                while ((aNextLine = aBufferedReader.readLine()) != null) {
                  // A line containing "<CompoundList" also contains "<Compound", so it is excluded
                  // here; otherwise it would be counted as a compound.
                  if (aNextLine.indexOf(COMPOUND_START_TAG) != -1
                      && aNextLine.indexOf(COMPOUNDLIST_START_TAG) == -1) {
                    aProfileGalmetiaID = -1;
                    aBufferedWriter.newLine();
                    aBufferedWriter.write(aNextLine);
                    aBufferedWriter.flush();
                    // The counter is increased before the lookup, so the first compound uses key
                    // 1. This matches the 1-based numbering of the compound map.
                    aCompoundCounter++;
                    aExportCEFGalmetiaDataToBeUsedForWriting = null;
                    isMSMSResultToWrite = false;
                    // Index 0 holds the MS/MS scan set and index 1 the MS scan set. MS scans are
                    // added into the MS/MS set so both kinds are searched together. This changes
                    // the set stored in the file data map.
                    aScanNoListOfList = (List) aCompoundNoScanNoListOfListMap.get(aCompoundCounter);
                    if (aScanNoListOfList != null && aScanNoListOfList.size() > 0) {
                      aMSMSScanNoSet = (Set) aScanNoListOfList.get(0);
                      aMSScanNoSet = (Set) aScanNoListOfList.get(1);
                      if (aMSScanNoSet != null && aMSScanNoSet.size() > 0 && aMSMSScanNoSet != null) {
                        aMSMSScanNoSet.addAll(aMSScanNoSet);
                      }

                      // keep the result with the best score among the scans of this compound
                      if (aMSMSScanNoSet != null && aMSMSScanNoSet.size() > 0) {
                        aScanNoIterator = aMSMSScanNoSet.iterator();
                        while (aScanNoIterator.hasNext()) {
                          aProfileGalmetiaID = (Integer) aScanNoProfileGalmetiaIDMap.get(aScanNoIterator
                              .next());
                          // Scans with no collected result (null) or with galmetia ID -1 do not take
                          // part in choosing a result.
                          if (aProfileGalmetiaID == null || aProfileGalmetiaID == -1) {
                            continue;
                          }

                          aExportCEFGalmetiaData = (ExportCEFGalmetiaData) aProfileGalmetiaIDExportCEFGalmetiaDataObjMap
                              .get(aProfileGalmetiaID);
                          if (aExportCEFGalmetiaData == null) {
                            continue;
                          }

                          if (aExportCEFGalmetiaDataToBeUsedForWriting != null) {
                            // The comparison is strictly greater, so when scores are equal the
                            // scan met first in set iteration order is kept.
                            if (aExportCEFGalmetiaData.getPScore() > aExportCEFGalmetiaDataToBeUsedForWriting
                                .getPScore()) {
                              aExportCEFGalmetiaDataToBeUsedForWriting = aExportCEFGalmetiaData;
                            }
                          } else {
                            aExportCEFGalmetiaDataToBeUsedForWriting = aExportCEFGalmetiaData;
                          }
                          isMSMSResultToWrite = true;
                          aExportCEFGalmetiaData = null;
                        }
                      }
                    }

                    // A compound with no chosen result is copied unchanged up to and including its
                    // end line, then the outer loop continues with the next line.
                    if (aExportCEFGalmetiaDataToBeUsedForWriting == null) {
                      while ((aNextLine = aBufferedReader.readLine()) != null) {
                        if (aNextLine.indexOf(COMPOUND_END_TAG) != -1) {
                          break;
                        }
                        aBufferedWriter.newLine();
                        aBufferedWriter.write(aNextLine);
                        aBufferedWriter.flush();
                      }
                      aBufferedWriter.newLine();
                      aBufferedWriter.write(aNextLine);
                      aBufferedWriter.flush();
                      continue;
                    }

                    try {
                      // The formula is looked up by galmetia ID. Any lookup error leaves the formula
                      // empty, and the compound is still written.
                      if (aExportCEFGalmetiaDataToBeUsedForWriting.getProfileGalmetiaID() != -1) {
                        aFormula = itsTopFrame.getGalmetiaManager()
                            .getChemicalFormulaOfGalmetiaWithoutHTMLTag(
                                aExportCEFGalmetiaDataToBeUsedForWriting.getProfileGalmetiaID());
                      } else {
                        aFormula = "";
                      }
                    } catch (Exception theException) {
                      aFormula = "";
                      theException.printStackTrace();
                    }

                    // Inside a compound that has a chosen result, only the block from the Location
                    // line up to and including the Spectrum line is changed. Every other line is
                    // copied unchanged.
                    while ((aNextLine = aBufferedReader.readLine()) != null) {
                      if (aNextLine.indexOf(COMPOUND_END_TAG) != -1) {
                        break;
                      }

                      if (aNextLine.indexOf(LOCATION_START_TAG) != -1) {
                        aBufferedWriter.newLine();
                        aBufferedWriter.write(aNextLine);
                        aBufferedWriter.flush();
                        aBufferedLineList = new ArrayList();
                        // The Location line's indentation is the base for every tag inserted at
                        // result level. Each aDoubleSpace adds one level.
                        aBlankSpace = aNextLine.substring(0, aNextLine.indexOf("<"));
                        // Lines are buffered until the Spectrum start line, and that line is
                        // buffered too. The Results block can then be rebuilt before any of it is
                        // written. If the file ends first, a null is buffered as the last entry.
                        while ((aNextLine = aBufferedReader.readLine()) != null) {
                          if (aNextLine.indexOf(SPECTRUM_START_TAG) != -1) {
                            break;
                          }
                          aBufferedLineList.add(aNextLine);
                        }
                        aBufferedLineList.add(aNextLine);
                        // The galmetia name is used as the Molecule name. When the name is null or
                        // empty, the galmetia composition is used instead.
                        if (aExportCEFGalmetiaDataToBeUsedForWriting.getName() != null
                            && !aExportCEFGalmetiaDataToBeUsedForWriting.getName().isEmpty()) {
                          aNameAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting.getName();
                        } else {
                          aNameAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                              .getGalmetiaComposition();
                        }
                        aSequenceNameValAttributeToSet = "";
                        aSequenceValAttributeToSet = "";
                        aLocationValAttributeToSet = "";
                        aModificationValAttributeToSet = "";

                        aSearchTypeStatus = aExportCEFGalmetiaDataToBeUsedForWriting
                            .getSearchTypeStatus();
                        // Plain galmetia and high-throughput galmetia results get no peptide values. A
                        // high-throughput result with a peptide was already changed to
                        // GLY_SEARCH_SCORE when the scan was read.
                        if (aSearchTypeStatus != SEARCH_GALMETIA
                            && aSearchTypeStatus != HIGHTHROUGHPUT_GALMETIA_SEARCH) {
                          if (aSearchTypeStatus == GLY_SEARCH_SCORE) {
                            aSequenceValAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getPeptideSequence();
                            aSequenceNameValAttributeToSet = "";
                            aLocationValAttributeToSet = "";
                            if (aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList() != null
                                && aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList()
                                    .size() > 0) {
                              // The modification and location values are only the number of
                              // modifications (for example "2"). They act as non-empty flags. The
                              // val attributes actually written are built from the modification
                              // list itself.
                              aModificationValAttributeToSet = new StringBuilder(String
                                  .valueOf(aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList().size())).toString();
                            } else {
                              aModificationValAttributeToSet = "";
                            }
                          } else if (aSearchTypeStatus == GPQC_HTP_SEARCH) {
                            aSequenceValAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getPeptideSequence();
                            aSequenceNameValAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getProteinID();
                            if (aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList() != null
                                && aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList()
                                    .size() > 0) {
                              aModificationValAttributeToSet = new StringBuilder(String
                                  .valueOf(aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList().size())).toString();
                              aLocationValAttributeToSet = new StringBuilder(String
                                  .valueOf(aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList().size())).toString();
                            } else {
                              aModificationValAttributeToSet = "";
                              aLocationValAttributeToSet = "";
                            }
                          }
                        } else {
                          aSequenceNameValAttributeToSet = "";
                          aSequenceValAttributeToSet = "";
                          aLocationValAttributeToSet = "";
                          aModificationValAttributeToSet = "";
                        }

                        // When the buffered block has no Results tag at all, a complete Results
                        // block is written before the buffered lines. The buffered lines are then
                        // written unchanged.
                        if (aBufferedLineList.toString().indexOf(RESULT_START_TAG) == -1) {
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(RESULT_START_TAG_FOR_WRITING).toString());
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(MOLECULE_START_TAG).append(" ")
                              .append(NAME_ATTRIBUTE).append("=\"").append(aNameAttributeToSet)
                              .append("\" ").append(FORMULA_ATTRIBUTE).append("=\"")
                              .append(aFormula).append("\"").append(">").toString());
                          if (isMSMSResultToWrite) {
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(aDoubleSpace)
                                .append(MATCHSCORES_START_TAG_FOR_WRITING).toString());
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                .append(MATCH_START_TAG).append(ALGO_ATTRIBUTE).append("=\"")
                                .append(SIMGLYCAN_DB_SEARCH).append("\" ").append(SCORE_ATTRIBUTE)
                                .append("=\"")
                                .append(aDecimalFormat.format(aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getPScore())).append("\" />").toString());
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(aDoubleSpace)
                                .append(MATCHSCORES_END_TAG_FOR_WRITING).toString());
                          }
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(aDoubleSpace)
                              .append(DATABASE_START_TAG_FOR_WRITING).toString());
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                              .append(ACCESSION_TAG1_FOR_WRITING)
                              .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                              .append(END_TAG_FOR_WRITING).toString());
                          if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                            Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getOtherDBInfoMap();
                            aOtherDBID = "";
                            aOtherDBKey = "";
                            aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                            while (aOtherDBIterator.hasNext()) {
                              aOtherDBKey = (String) aOtherDBIterator.next();
                              if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);

                                if (aIDList != null && aIDList.size() > 0) {
                                  for (int k = 0; k < aIDList.size(); k++) {
                                    aOtherDBID = aIDList.get(k).toString();
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(ACCESSION_START_TAG).append(" ")
                                        .append(DB_ATTRIBUTE).append("=\"").append(aOtherDBKey.trim())
                                        .append("\" ").append(ID_ATTRIBUTE).append("=\"")
                                        .append(aOtherDBID.trim()).append("\" />").toString());
                                  }
                                }
                              }
                            }
                          }
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(aDoubleSpace).append(DATABASE_END_TAG_FOR_WRITING)
                              .toString());
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(MOLECULE_END_TAG_FOR_WRITING).toString());

                          if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE
                              || aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {

                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE)
                                .toString());

                            if (aSequenceValAttributeToSet.trim().length() > 0) {
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(SEQUENCE_START_TAG)
                                  .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                  .append(aSequenceValAttributeToSet).append("\" />").toString());

                            }
                            if (aModificationValAttributeToSet.trim().length() > 0) {
                              aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                  .getPeptideModificationList();

                              for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                    .get(k);
                                if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                    && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(MODIFICATION_START_TAG).append(" ")
                                      .append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aCEFPeptideModification.getModDesc()).append("(")
                                      .append(aCEFPeptideModification.getModType()).append("-")
                                      .append(aCEFPeptideModification.getModPosition()).append(")")
                                      .append("\" />").toString());
                                } else {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(MODIFICATION_START_TAG).append(" ")
                                      .append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aCEFPeptideModification.getModDesc()).append("(")
                                      .append(aCEFPeptideModification.getModType()).append(")")
                                      .append("\" />").toString());
                                }
                              }
                            }

                            if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH
                                && (aSequenceNameValAttributeToSet.trim().length() > 0
                                    || aLocationValAttributeToSet.trim().length() > 0 || aModificationValAttributeToSet
                                    .trim().length() > 0)) {
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEINLIST_TAG_FULL).toString());

                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEIN_FULL_TAG).toString());
                              if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(SEQUENCENAME_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                    .append("=\"").append(aSequenceNameValAttributeToSet)
                                    .append("\" />").toString());
                              }

                              if (aModificationValAttributeToSet.trim().length() > 0) {
                                aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getPeptideModificationList();

                                for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                  aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                      .get(k);
                                  if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                      && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                        .append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModPosition()).append("(")
                                        .append(aCEFPeptideModification.getModType()).append(")")
                                        .append("\" />").toString());

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                        .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModDesc()).append("(")
                                        .append(aCEFPeptideModification.getModType()).append("-")
                                        .append(aCEFPeptideModification.getModPosition()).append(")")
                                        .append("\" />").toString());
                                  } else {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                        .append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModType()).append("\" />")
                                        .toString());

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                        .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModDesc()).append("(")
                                        .append(aCEFPeptideModification.getModType()).append(")")
                                        .append("\" />").toString());
                                  }
                                }
                              }

                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEIN_END_TAG).toString());

                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEINLIST_END_TAG).toString());
                            }
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(PEPTIDE_END_TAG).toString());

                          }

                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(RESULT_END_TAG_FOR_WRITING).toString());
                          aBufferedWriter.flush();

                          for (int j = 0; j < aBufferedLineList.size(); j++) {
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(aBufferedLineList.get(j).toString());
                            aBufferedWriter.flush();
                          }

                          continue;
                        }

                        // The tag-presence flags are reset for every Location block. They decide
                        // which tags are later rewritten and which are newly inserted.
                        isMoleculeTagPresent = false;
                        isDataBaseStartTagPrsent = false;
                        isDataBaseEndTagPrsent = false;
                        isEmptyDataBaseTagPrsent = false;
                        isMatchScoreTagPresent = false;
                        isProteinListTagPresent = false;
                        isProteinTagPresent = false;
                        isPeptideTagPresent = false;
                        isSequenceTagPresent = false;
                        isSequenceNameTagPresent = false;
                        isModificationTagPresentAfterProtein = false;
                        isModificationTagPresentBeforeProtein = false;
                        isPredictedModificationTagPresent = false;
                        isFirstModificationTag = true;
                        isFirstModificationTagAfterProtein = false;

                        aBufferedString = aBufferedLineList.toString();
                        if (aBufferedString.indexOf(MOLECULE_START_TAG) != -1) {
                          isMoleculeTagPresent = true;
                        }
                        if (aBufferedString.indexOf(DATABASE_START_TAG) != -1) {
                          isDataBaseStartTagPrsent = true;
                        }
                        if (aBufferedString.indexOf(DATABASE_END_TAG) != -1) {
                          isDataBaseEndTagPrsent = true;
                        }
                        if (aBufferedString.indexOf(DATABASE_EMPTY_TAG) != -1) {
                          isEmptyDataBaseTagPrsent = true;
                        }
                        // A block that has both a Database start and a Database end is treated as
                        // not empty. A "Database />" match elsewhere in that block is then
                        // ignored.
                        if (isDataBaseEndTagPrsent && isDataBaseStartTagPrsent) {
                          isEmptyDataBaseTagPrsent = false;
                        }
                        if (aBufferedString.indexOf(MATCHSCORES_START_TAG) != -1) {
                          isMatchScoreTagPresent = true;
                        }
                        aBufferedString = null;

                        // The order of these checks matters. "<ProteinList" contains "<Protein"
                        // and "<SequenceName" contains "<Sequence", so the longer tag must be
                        // tested first. Each line sets at most one flag.
                        for (int j = 0; j < aBufferedLineList.size(); j++) {
                          aLine = aBufferedLineList.get(j).toString();
                          if (aLine.indexOf(PEPTIDE_START_TAG) != -1) {
                            isPeptideTagPresent = true;
                          } else if (aLine.indexOf(PROTEINLIST_START_TAG) != -1) {
                            isProteinListTagPresent = true;
                          } else if (aLine.indexOf(PROTEINLIST_START_TAG) == -1
                              && aLine.indexOf(PROTEIN_START_TAG) != -1) {
                            isProteinTagPresent = true;
                          } else if (aLine.indexOf(SEQUENCENAME_START_TAG) != -1) {
                            isSequenceNameTagPresent = true;
                          } else if (aLine.indexOf(SEQUENCENAME_START_TAG) == -1
                              && aLine.indexOf(SEQUENCE_START_TAG) != -1) {
                            isSequenceTagPresent = true;
                          } else if (aLine.indexOf(MODIFICATION_START_TAG) != -1) {
                            // A Modifications line counts as after the protein only once a Protein
                            // line has appeared earlier in the block.
                            if (isProteinTagPresent) {
                              isModificationTagPresentAfterProtein = true;
                            } else {
                              isModificationTagPresentBeforeProtein = true;
                            }
                          } else if (aLine.indexOf(PREDICTEDMODIFICATION_START_TAG) != -1) {
                            isPredictedModificationTagPresent = true;
                          }
                        }

                        // Inside an existing Molecule, each buffered line is passed through one
                        // rewriting branch. The first branch whose condition matches is used.
                        if (isMoleculeTagPresent) {
                          for (int j1 = 0; j1 < aBufferedLineList.size(); j1++) {
                            aBufferedWriter.newLine();

                            aLine = aBufferedLineList.get(j1).toString();
                            if (aLine.indexOf(MOLECULE_START_TAG) != -1) {
                              // The value of the first "name" text in the line is replaced in
                              // place, keeping the quotes and everything after the value. Example:
                              // <Molecule name="X" formula="Y"> becomes <Molecule name="New"
                              // formula="Y">. The line is written unchanged if "=" or the opening
                              // quote does not follow.
                              aIndex = aLine.indexOf(NAME_ATTRIBUTE);
                              if (aIndex != -1) {
                                aTempLine = aLine.substring(aIndex + NAME_ATTRIBUTE.length());
                                if (aTempLine.trim().indexOf("=") == 0) {
                                  int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                  aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                  if (aTempLine.trim().indexOf("\"") == 0) {
                                    aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);

                                    aLine = new StringBuilder(String.valueOf(
                                        aLine.substring(0, aIndex + NAME_ATTRIBUTE.length()
                                            + aDoubleQuotesIndex + 1)))
                                        .append(aNameAttributeToSet)
                                        .append(aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                  }
                                }
                              } else {
                                // When the Molecule line has no name attribute, one is inserted
                                // right after "<Molecule", keeping the original indentation.
                                aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                    aLine.indexOf("<")))).append(
                                    aLine.trim().substring(0, MOLECULE_START_TAG.length())).append(" ")
                                    .append(NAME_ATTRIBUTE).append("=\"").append(aNameAttributeToSet)
                                    .append("\"").append(aLine.trim().substring(MOLECULE_START_TAG.length()))
                                    .toString();
                              }

                              // The formula value is replaced the same way as the name value. If
                              // there is no formula attribute, one is inserted after the second
                              // quote in the line. After the name step, that second quote closes
                              // the name value.
                              aIndex = aLine.indexOf(FORMULA_ATTRIBUTE);
                              if (aIndex != -1) {
                                aTempLine = aLine.substring(aIndex + FORMULA_ATTRIBUTE.length());
                                if (aTempLine.trim().indexOf("=") == 0) {
                                  int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                  aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                  if (aTempLine.trim().indexOf("\"") == 0) {
                                    aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                    aLine = new StringBuilder(String.valueOf(
                                        aLine.substring(0, aIndex + FORMULA_ATTRIBUTE.length()
                                            + aDoubleQuotesIndex + 1))).append(aFormula)
                                        .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                        .toString();
                                  }
                                }
                              } else {
                                aIndex = aLine.indexOf("\"", aLine.indexOf("\"") + 1);
                                aLine = new StringBuilder(String.valueOf(aLine.substring(0, aIndex + 1)))
                                    .append(" ").append(FORMULA_ATTRIBUTE).append("=\"")
                                    .append(aFormula).append("\"").append(aLine.substring(aIndex + 1))
                                    .toString();
                              }

                              aBufferedWriter.write(aLine);

                              // A score block is added right after the Molecule line only when a
                              // scan result exists and the block has no MatchScores of its own.
                              if (isMSMSResultToWrite && !isMatchScoreTagPresent) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                aBufferedWriter
                                    .newLine();
                                aBufferedWriter.write(new StringBuilder(String
                                    .valueOf(aBlankSpace)).append(aDoubleSpace)
                                    .append(MATCHSCORES_START_TAG).append(">").toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String
                                    .valueOf(aBlankSpace)).append(aDoubleSpace)
                                    .append(aDoubleSpace).append(MATCH_START_TAG)
                                    .append(ALGO_ATTRIBUTE).append("=\"").append(SIMGLYCAN_DB_SEARCH)
                                    .append("\" ").append(SCORE_ATTRIBUTE).append("=\"")
                                    .append(aDecimalFormat
                                        .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                    .append("\" />").toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String
                                    .valueOf(aBlankSpace)).append(aDoubleSpace)
                                    .append(MATCHSCORES_END_TAG).append(">").toString());
                              }
                            } else if (isMSMSResultToWrite
                                && aLine.indexOf(MATCHSCORES_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);
                              aBufferedWriter.flush();
                              j1++;
                              isLineToWriteInFile = false;
                              isFirstMatchTag = true;
                              if (j1 < aBufferedLineList.size()) {
                                aLine = aBufferedLineList.get(j1).toString();
                                // only the first match is kept, rewritten with this program's score
                                while (j1 < aBufferedLineList.size()
                                    && aLine.indexOf(MATCHSCORES_END_TAG) == -1) {
                                  if (aLine.indexOf(MATCH_START_TAG) != -1) {
                                    if (isFirstMatchTag) {
                                      aIndex = aLine.indexOf(ALGO_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + ALGO_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(
                                                aLine.substring(0, aIndex + ALGO_ATTRIBUTE.length()
                                                    + aDoubleQuotesIndex + 1))).append(SIMGLYCAN_DB_SEARCH)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<")))).append(
                                            aLine.trim().substring(0, MATCH_START_TAG.length()))
                                            .append(ALGO_ATTRIBUTE).append("=\"")
                                            .append(SIMGLYCAN_DB_SEARCH).append("\" ")
                                            .append(aLine.trim().substring(MATCH_START_TAG.length()))
                                            .toString();
                                      }

                                      aIndex = aLine.indexOf(SCORE_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + SCORE_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + SCORE_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aDecimalFormat
                                                    .format(aExportCEFGalmetiaDataToBeUsedForWriting
                                                        .getPScore()))
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        // When the Match line has no score attribute, one is
                                        // inserted after the second quote, which closes the algo
                                        // value.
                                        aIndex = aLine.indexOf("\"", aLine.indexOf("\"") + 1);
                                        aLine = new StringBuilder(
                                            String.valueOf(aLine.substring(0, aIndex + 1)))
                                            .append(" ")
                                            .append(SCORE_ATTRIBUTE)
                                            .append("=\"")
                                            .append(aDecimalFormat
                                                .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                            .append("\"").append(aLine.substring(aIndex + 1)).toString();
                                      }

                                      isLineToWriteInFile = true;
                                      isFirstMatchTag = false;
                                    } else {
                                      isLineToWriteInFile = false;
                                    }
                                  } else {
                                    isLineToWriteInFile = true;
                                  }

                                  if (isLineToWriteInFile) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                  }
                                  j1++;
                                  if (j1 < aBufferedLineList.size()) {
                                    aLine = aBufferedLineList.get(j1).toString();
                                  }
                                }

                                if (isFirstMatchTag) {
                                  aBufferedWriter.newLine();
                                  // The new Match line's indentation comes from the closing
                                  // MatchScores line plus one level.
                                  aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                  aBufferedWriter.write(new StringBuilder(String
                                      .valueOf(aBlankSpace)).append(aDoubleSpace)
                                      .append(MATCH_START_TAG).append(ALGO_ATTRIBUTE).append("=\"")
                                      .append(SIMGLYCAN_DB_SEARCH).append("\" ")
                                      .append(SCORE_ATTRIBUTE).append("=\"")
                                      .append(aDecimalFormat
                                          .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                      .append("\" />").toString());
                                }

                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (isMSMSResultToWrite && aLine.indexOf(MATCHSCORES_START_TAG) != -1
                                && aLine.indexOf("/>") != -1) {
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(MATCHSCORES_START_TAG).append(">").toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(MATCH_START_TAG).append(ALGO_ATTRIBUTE)
                                  .append("=\"").append(SIMGLYCAN_DB_SEARCH).append("\" ")
                                  .append(SCORE_ATTRIBUTE).append("=\"")
                                  .append(aDecimalFormat
                                      .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                  .append("\" />").toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(MATCHSCORES_END_TAG_FOR_WRITING).toString());
                            } else if (aLine.indexOf(DATABASE_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);
                              aBufferedWriter.flush();
                              aBufferedWriter.newLine();
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter
                                  .write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(ACCESSION_TAG1_FOR_WRITING)
                                      .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                      .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);

                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter
                                            .newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(ACCESSION_START_TAG).append(" ")
                                            .append(DB_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBKey.trim()).append("\" ")
                                            .append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.flush();
                              j1++;
                              if (j1 < aBufferedLineList.size()) {
                                aLine = aBufferedLineList.get(j1).toString();
                                // the old accessions are replaced by the ones written above
                                while (j1 < aBufferedLineList.size()
                                    && aLine.indexOf(DATABASE_END_TAG) == -1) {
                                  if (aLine.indexOf(ACCESSION_START_TAG) == -1) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                  }
                                  j1++;
                                  if (j1 < aBufferedLineList.size()) {
                                    aLine = aBufferedLineList.get(j1).toString();
                                  }
                                }
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (aLine.indexOf(PEPTIDE_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);

                              // When the block has no Sequence line, the sequence and the
                              // modification lines are inserted right after the Peptide start
                              // line.
                              if (!isSequenceTagPresent) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String
                                      .valueOf(aBlankSpace)).append(aDoubleSpace)
                                      .append(SEQUENCE_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                      .append("=\"").append(aSequenceValAttributeToSet).append("\" />")
                                      .toString());

                                }
                                // isFirstModificationTag makes sure the modification list is
                                // written at most once in the part of the Peptide block before the
                                // protein.
                                if (!isModificationTagPresentBeforeProtein
                                    && aModificationValAttributeToSet.trim().length() > 0
                                    && isFirstModificationTag) {
                                  isFirstModificationTag = false;
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();

                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    // Terminal modifications are written as desc(type). All others
                                    // are written as desc(type-positions). Example:
                                    // "Oxidation(Methionine-3,12)".
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                              }
                              boolean aIsPeptideEndTag = false;
                              j1++;
                              while (j1 < aBufferedLineList.size() && !aIsPeptideEndTag) {
                                aLine = aBufferedLineList.get(j1).toString();
                                if (aLine.indexOf(PEPTIDE_END_TAG) != -1) {
                                  aIsPeptideEndTag = true;
                                }
                                if (!aIsPeptideEndTag) {
                                  j1++;
                                  if (aLine.indexOf(SEQUENCE_START_TAG) != -1
                                      && aLine.indexOf(SEQUENCENAME_START_TAG) == -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aSequenceValAttributeToSet)
                                              .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                              .toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCE_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCE_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    // The modification list is inserted right after the rewritten
                                    // Sequence line, at the same indentation as the Sequence line.
                                    if (!isModificationTagPresentBeforeProtein
                                        && aModificationValAttributeToSet.trim().length() > 0
                                        && isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType()
                                                .equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  // After ProteinList starts, modifications before the protein can
                                  // no longer be inserted. Modifications inside the protein can be
                                  // inserted once.
                                  if (aLine.indexOf(PROTEINLIST_START_TAG) != -1
                                      && aLine.indexOf("/>") == -1) {
                                    isFirstModificationTag = false;
                                    isFirstModificationTagAfterProtein = true;
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    // For a GLY_SEARCH_SCORE result, the modification flag is
                                    // cleared at the ProteinList line. Existing protein
                                    // Modifications lines are then rewritten with an empty value,
                                    // and no list is added there.
                                    if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE) {
                                      aModificationValAttributeToSet = "";
                                    }

                                    // A ProteinList with no Protein inside gets a full Protein
                                    // element for a GPQC result. If all three values are empty,
                                    // nothing is added.
                                    if (!isProteinTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() <= 0
                                          && aLocationValAttributeToSet.trim().length() <= 0
                                          && aModificationValAttributeToSet.trim().length() <= 0) {
                                        continue;
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_FULL_TAG).toString());

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals(
                                                  "N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter
                                                .newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_END_TAG).toString());
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PROTEIN_START_TAG) != -1
                                      && aLine.indexOf(PROTEINLIST_START_TAG) == -1) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    // When the Protein has no SequenceName, the protein ID and
                                    // then the location and modification pairs are inserted right
                                    // after the Protein start line.
                                    if (!isSequenceNameTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (!isModificationTagPresentAfterProtein
                                          && isFirstModificationTagAfterProtein
                                          && aModificationValAttributeToSet.trim().length() > 0) {
                                        isFirstModificationTagAfterProtein = false;
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc()).append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  // An existing SequenceName val is replaced with the protein ID.
                                  // The location and modification pairs follow it when the protein
                                  // had no Modifications line.
                                  if (aLine.indexOf(SEQUENCENAME_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(
                                              aLine.substring(0, aIndex + VAL_ATTRIBUTE.length()
                                                  + aDoubleQuotesIndex + 1))).append(
                                              aSequenceNameValAttributeToSet).append(
                                              aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCENAME_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceNameValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCENAME_START_TAG.length()))
                                          .toString();
                                    }

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (!isModificationTagPresentAfterProtein
                                        && isFirstModificationTagAfterProtein
                                        && aModificationValAttributeToSet.trim().length() > 0) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();

                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG).append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModPosition()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModType()).append("\" />")
                                              .toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  // The val of a PredictedModifications line is emptied, or an
                                  // empty val is inserted if none exists.
                                  if (aLine.indexOf(PREDICTEDMODIFICATION_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, PREDICTEDMODIFICATION_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"").append("\"")
                                          .append(
                                              aLine.trim()
                                                  .substring(PREDICTEDMODIFICATION_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    continue;
                                  }
                                  // An existing Location line is kept, with its val emptied, only
                                  // when there is no location value. When there is one, the line
                                  // is dropped because the locations are written from the
                                  // modification list.
                                  if (aLine.indexOf(LOCATION_STAT_TAG) != -1) {
                                    if (aLocationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aLocationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, LOCATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aLocationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(LOCATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(MODIFICATION_START_TAG) != -1) {
                                    // With no modification value, an existing Modifications line
                                    // is kept with its val emptied. Otherwise the first
                                    // Modifications line is replaced by the whole list and later
                                    // ones are dropped.
                                    if (aModificationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aModificationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, MODIFICATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aModificationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(MODIFICATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                      continue;
                                    }
                                    if (isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                      continue;
                                    }
                                    // Inside a protein, the first Modifications line is replaced
                                    // by location and modification pairs, but only for GPQC
                                    // results. For other results the line is dropped.
                                    if (isFirstModificationTagAfterProtein) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                // The line here is the Peptide end line, or the last buffered line
                                // if no end was found. A missing ProteinList is inserted before it
                                // for a GPQC result that has any protein value.
                                if (!isProteinListTagPresent) {
                                  if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                    aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                    if (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0
                                        || aModificationValAttributeToSet.trim().length() > 0) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_TAG_FULL).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_FULL_TAG).toString());
                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(SEQUENCENAME_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }
                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();
                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_END_TAG).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_END_TAG).toString());
                                    }
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (isEmptyDataBaseTagPrsent
                                && aLine.indexOf(DATABASE_EMPTY_TAG) != -1) {
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(DATABASE_START_TAG_FOR_WRITING).toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(ACCESSION_TAG1_FOR_WRITING)
                                  .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                  .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);
                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(ACCESSION_START_TAG).append(" ")
                                            .append(DB_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBKey.trim()).append("\" ")
                                            .append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(DATABASE_END_TAG_FOR_WRITING).toString());
                            } else if (!isDataBaseStartTagPrsent
                                && aLine.indexOf(MOLECULE_END_TAG) != -1) {
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(DATABASE_START_TAG_FOR_WRITING)
                                  .toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(ACCESSION_TAG1_FOR_WRITING)
                                  .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                  .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);
                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(ACCESSION_START_TAG)
                                            .append(" ").append(DB_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBKey.trim()).append("\" ")
                                            .append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(DATABASE_END_TAG_FOR_WRITING)
                                  .toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(aLine);
                            } else if (!isPeptideTagPresent
                                && aLine.indexOf(RESULT_END_TAG_FOR_WRITING) != -1) {
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE
                                  || aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE)
                                    .toString());
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(SEQUENCE_START_TAG)
                                      .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aSequenceValAttributeToSet).append("\" />").toString());
                                }
                                if (aModificationValAttributeToSet.trim().length() > 0) {
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();
                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                                if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH
                                    && (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0 || aModificationValAttributeToSet
                                        .trim().length() > 0)) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_TAG_FULL).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_FULL_TAG).toString());

                                  if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(SEQUENCENAME_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                        .append("=\"").append(aSequenceNameValAttributeToSet)
                                        .append("\" />").toString());
                                  }

                                  if (aModificationValAttributeToSet.trim().length() > 0) {
                                    aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                        .getPeptideModificationList();

                                    for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                      aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                          .get(k);
                                      if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                          && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModPosition()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append("-")
                                            .append(aCEFPeptideModification.getModPosition()).append(")")
                                            .append("\" />").toString());
                                      } else {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModType()).append("\" />")
                                            .toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());
                                      }
                                    }
                                  }

                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_END_TAG).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_END_TAG).toString());
                                }

                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_END_TAG).toString());
                                aBufferedWriter.newLine();
                              }

                              aBufferedWriter.write(aLine);

                            } else {
                              aBufferedWriter.write(aLine);
                            }

                            aBufferedWriter.flush();
                          }
                        } else {
                          // The block has a Results tag but no Molecule. A full Molecule with
                          // score and database entries is inserted right after the Results start
                          // line. Peptide lines are then handled as in the branch above.
                          for (int j1 = 0; j1 < aBufferedLineList.size(); j1++) {
                            aBufferedWriter.newLine();
                            aLine = aBufferedLineList.get(j1).toString();
                            if (aLine.indexOf(RESULT_START_TAG) != -1) {
                              aBufferedWriter.write(aLine);
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(MOLECULE_START_TAG).append(" ")
                                  .append(NAME_ATTRIBUTE).append("=\"").append(aNameAttributeToSet)
                                  .append("\" ").append(FORMULA_ATTRIBUTE).append("=\"")
                                  .append(aFormula).append("\"").append(">").toString());
                              if (isMSMSResultToWrite) {
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(MATCHSCORES_START_TAG_FOR_WRITING).toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                    .append(MATCH_START_TAG).append(ALGO_ATTRIBUTE).append("=\"")
                                    .append(SIMGLYCAN_DB_SEARCH).append("\" ").append(SCORE_ATTRIBUTE)
                                    .append("=\"")
                                    .append(aDecimalFormat.format(aExportCEFGalmetiaDataToBeUsedForWriting
                                        .getPScore())).append("\" />").toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(MATCHSCORES_END_TAG_FOR_WRITING).toString());
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(DATABASE_START_TAG_FOR_WRITING).toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                  .append(ACCESSION_TAG1_FOR_WRITING)
                                  .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                  .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);
                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(ACCESSION_START_TAG).append(" ")
                                            .append(DB_ATTRIBUTE).append("=\"").append(aOtherDBKey)
                                            .append("\" ").append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(DATABASE_END_TAG_FOR_WRITING).toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(MOLECULE_END_TAG_FOR_WRITING)
                                  .toString());
                            } else if (aLine.indexOf(PEPTIDE_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);

                              if (!isSequenceTagPresent) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String
                                      .valueOf(aBlankSpace)).append(aDoubleSpace)
                                      .append(SEQUENCE_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                      .append("=\"").append(aSequenceValAttributeToSet).append("\" />")
                                      .toString());
                                }
                                if (!isModificationTagPresentBeforeProtein
                                    && aModificationValAttributeToSet.trim().length() > 0
                                    && isFirstModificationTag) {
                                  isFirstModificationTag = false;
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();

                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                              }
                              boolean aIsPeptideEndTag = false;
                              j1++;
                              while (j1 < aBufferedLineList.size() && !aIsPeptideEndTag) {
                                aLine = aBufferedLineList.get(j1).toString();
                                if (aLine.indexOf(PEPTIDE_END_TAG) != -1) {
                                  aIsPeptideEndTag = true;
                                }
                                if (!aIsPeptideEndTag) {
                                  j1++;
                                  if (aLine.indexOf(SEQUENCE_START_TAG) != -1
                                      && aLine.indexOf(SEQUENCENAME_START_TAG) == -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aSequenceValAttributeToSet)
                                              .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                              .toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCE_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCE_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (!isModificationTagPresentBeforeProtein
                                        && aModificationValAttributeToSet.trim().length() > 0
                                        && isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType()
                                                .equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PROTEINLIST_START_TAG) != -1
                                      && aLine.indexOf("/>") == -1) {
                                    isFirstModificationTag = false;
                                    isFirstModificationTagAfterProtein = true;
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE) {
                                      aModificationValAttributeToSet = "";
                                    }

                                    if (!isProteinTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() <= 0
                                          && aLocationValAttributeToSet.trim().length() <= 0
                                          && aModificationValAttributeToSet.trim().length() <= 0) {
                                        continue;
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_FULL_TAG).toString());

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals(
                                                  "N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_END_TAG).toString());
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PROTEIN_START_TAG) != -1
                                      && aLine.indexOf(PROTEINLIST_START_TAG) == -1) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    if (!isSequenceNameTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (!isModificationTagPresentAfterProtein
                                          && isFirstModificationTagAfterProtein
                                          && aModificationValAttributeToSet.trim().length() > 0) {
                                        isFirstModificationTagAfterProtein = false;
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc()).append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(SEQUENCENAME_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(
                                              aLine.substring(0, aIndex + VAL_ATTRIBUTE.length()
                                                  + aDoubleQuotesIndex + 1))).append(
                                              aSequenceNameValAttributeToSet).append(
                                              aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCENAME_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceNameValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCENAME_START_TAG.length()))
                                          .toString();
                                    }

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (!isModificationTagPresentAfterProtein
                                        && isFirstModificationTagAfterProtein
                                        && aModificationValAttributeToSet.trim().length() > 0) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();

                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG).append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModPosition()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModType()).append("\" />")
                                              .toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PREDICTEDMODIFICATION_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, PREDICTEDMODIFICATION_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"").append("\"")
                                          .append(
                                              aLine.trim()
                                                  .substring(PREDICTEDMODIFICATION_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    continue;
                                  }
                                  if (aLine.indexOf(LOCATION_STAT_TAG) != -1) {
                                    if (aLocationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aLocationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, LOCATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aLocationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(LOCATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(MODIFICATION_START_TAG) != -1) {
                                    if (aModificationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aModificationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, MODIFICATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aModificationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(MODIFICATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                      continue;
                                    }
                                    if (isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                      continue;
                                    }
                                    if (isFirstModificationTagAfterProtein) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                if (!isProteinListTagPresent) {
                                  if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                    aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                    if (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0
                                        || aModificationValAttributeToSet.trim().length() > 0) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_TAG_FULL).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_FULL_TAG).toString());
                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(SEQUENCENAME_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }
                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();
                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_END_TAG).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_END_TAG).toString());
                                    }
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (!isPeptideTagPresent
                                && aLine.indexOf(RESULT_END_TAG_FOR_WRITING) != -1) {
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE
                                  || aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE)
                                    .toString());
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(SEQUENCE_START_TAG)
                                      .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aSequenceValAttributeToSet).append("\" />").toString());
                                }
                                if (aModificationValAttributeToSet.trim().length() > 0) {
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();
                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                                if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH
                                    && (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0 || aModificationValAttributeToSet
                                        .trim().length() > 0)) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_TAG_FULL).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_FULL_TAG).toString());

                                  if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(SEQUENCENAME_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                        .append("=\"").append(aSequenceNameValAttributeToSet)
                                        .append("\" />").toString());
                                  }

                                  if (aModificationValAttributeToSet.trim().length() > 0) {
                                    aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                        .getPeptideModificationList();

                                    for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                      aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                          .get(k);
                                      if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                          && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModPosition()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append("-")
                                            .append(aCEFPeptideModification.getModPosition()).append(")")
                                            .append("\" />").toString());
                                      } else {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModType()).append("\" />")
                                            .toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());
                                      }
                                    }
                                  }

                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_END_TAG).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_END_TAG).toString());
                                }

                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_END_TAG).toString());
                                aBufferedWriter.newLine();
                              }

                              aBufferedWriter.write(aLine);

                            } else {
                              aBufferedWriter.write(aLine);
                            }

                            aBufferedWriter.flush();
                          }
                        }

                        // The buffered block has been written. Reading continues after the
                        // Spectrum line, still inside the same compound.
                        aBufferedLineList = null;
                        continue;
                      }

                      aBufferedWriter.newLine();
                      aBufferedWriter.write(aNextLine);
                      aBufferedWriter.flush();
                    }

                    // This writes the Compound end line that stopped the inner loop.
                    aBufferedWriter.newLine();
                    aBufferedWriter.write(aNextLine);
                    aBufferedWriter.flush();
                    continue;
                  } else {
                    aBufferedWriter.newLine();
                    aBufferedWriter.write(aNextLine);
                    aBufferedWriter.flush();
                  }
                }
              }

              // This flag is set even when the source did not start with "<CEF" and the output
              // file holds no content.
              isResultExportedForAtLeastOneFile = true;
              aBufferedReader.close();
              aBufferedWriter.close();
            } catch (Exception theException) {
              // On any read or write error, both streams are closed. Errors while closing are
              // ignored, and any output already written stays on disk. The source path is recorded
              // as failed.
              try {
                aOutputFile = null;
                aBufferedReader.close();
                aBufferedWriter.close();
              } catch (Exception e) {
              }
              aResultsNotWriteInFilePathList.add(aFileToBeParsed.getAbsolutePath());
              theException.printStackTrace();
            }

            aOutputFile = null;
            aBufferedReader = null;
            aBufferedWriter = null;

            aCompoundNoScanNoListOfListMap = null;
            // A garbage collection is requested after each file so the buffered lines and maps of
            // that file can be reclaimed before the next file.
            System.gc();
          } else {
            // A source file that is missing, or already sits in the output folder, is recorded as
            // not written.
            aResultsNotWriteInFilePathList.add(aFileToBeParsed.getAbsolutePath());
          }
        }
      }
    }

		// Getters //

		public List getResultsNotWriteInFilePathList() 
		{
			return aResultsNotWriteInFilePathList;
		}

		public boolean getIsResultExportedForAtLeastOneFile() 
		{
			return isResultExportedForAtLeastOneFile;
		}

		// Closes the streams and deletes the output file.

		public void deleteFile() 
		{
			try 
			{
				// The streams are closed only when both are non-null. If only one of them was
				// opened, it is left open.
				if (aBufferedReader != null && aBufferedWriter != null) 
				{
					aBufferedReader.close();
					aBufferedWriter.close();
				}

				// The output file is deleted only if it was set and exists on disk, so calling
				// this before any file was created does nothing to the disk.
				if (aOutputFile != null && aOutputFile.exists()) 
				{
					aOutputFile.delete();
				}
			}
			catch (Exception theException) 
			{
				theException.printStackTrace();
			}
		}
    }
	
	public void exportLCMSPeaklist() 
	{
		try 
		{
			//Start saving the peak list into a file
			doSaveAs(this.itsTopFrame);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Function do Save As
	 * @param theTopFrame
	 * @throws IOException
	 */
	public void doSaveAs(TopFrame theTopFrame) throws IOException 
	{
		String aPath = "";
		// Default folder is <user.dir>/<OUTPUT_FOLDER_NAME>/<OUTPUT_FOLDER_NAME>, for example
		// /work/Output/Output when both the folder and the name are "Output".
		aPath = getHomeDir() + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT_FOLDER_NAME") + System.getProperty("file.separator")
				+ MenuBundle.getValue("OUTPUT_FOLDER_NAME");
		
		PFileChooser aNewFileChooser = new PFileChooser(); // Create File Chooser
		aNewFileChooser = itsTopFrame. createFileChooser(GUIConstants.SAVE_CSV_AND_XLS_EXPORT_FILECHOOSER, aPath);
		
		PCustomFileFilter filter = new PCustomFileFilter(MenuBundle.getValue("XLS_FILE_FORMAT"), 
				MenuBundle.getValue("XLS_EXTENSION")); // Create file filter
		aNewFileChooser.addChoosableFileFilter(filter); // Add choose-able option
		
		filter = new PCustomFileFilter(MenuBundle.getValue("CSV_FILE_FORMAT"), 
				MenuBundle.getValue("DOT_CSV"));// Create file filter
		aNewFileChooser.addChoosableFileFilter(filter); // Add choose-able option
		
		int option = aNewFileChooser.showSaveDialog(itsTopFrame);
		
		if (option == JFileChooser.APPROVE_OPTION) 
		{
			String filename = aNewFileChooser.getSelectedFile().getPath();
			
			String selectedOpt = aNewFileChooser.getFileFilter().getDescription();

			// This branch runs only if the chosen filter's description equals "." +
			// XLS_FILE_FORMAT + " (*." + XLS_FILE_FORMAT + ")" exactly, ignoring case. The
			// filter's own description text must therefore keep that shape.
			if (selectedOpt.equalsIgnoreCase("." + MenuBundle.getValue("XLS_FILE_FORMAT") + " (*."
					+ MenuBundle.getValue("XLS_FILE_FORMAT") + ")")) 
			{
				// The extension is appended only when missing, so "run1" becomes "run1" +
				// XLS_EXTENSION while "run1" + XLS_EXTENSION is left unchanged.
				if (!filename.endsWith(MenuBundle.getValue("XLS_EXTENSION")))
					filename = filename + MenuBundle.getValue("XLS_EXTENSION");
				// check - file already exist
				if (new File(filename).exists()) 
				{
					String aMessage = filename + MSGBundle.getValue("FILE_ALREADY_EXIST_MSG");
					// Show Confirm Dialog
					int aOption = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
							JOptionPane.YES_NO_OPTION);
					
					if (aOption == JOptionPane.YES_OPTION) 
					{
						// delete old file
						new File(filename).delete();
						// The export starts only when the selected tab's title equals PEAK_LIST,
						// ignoring case. On any other tab the existing file has already been
						// deleted by this point and no new file is written.
						if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
										TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("PEAK_LIST"))) 
						{
							SGProgressBarDlg aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("EXPORT_TITLE"), 
									MSGBundle.getValue("EXPORTING_MSG"));
							
							// The selected tree node is cast to LCMSDataAnalysisTreeNode, so any
							// other node type fails here with a ClassCastException.
							LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
							getProjectTreePanel().getSelectedNode();
							
							ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
									aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSMPrgBarDlg);
							
							// The worker thread is started before the dialog is shown. The close
							// button is disabled first, so the user cannot dismiss the dialog
							// while rows are being written.
							Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
							aProcessThread.start();
							aSMPrgBarDlg.disableStopOrCloseButton();
							aSMPrgBarDlg.showSGProgressBarDlg();
						}
					}
					else
					{
						// Recursive call
						doSaveAs(itsTopFrame);
						return;
					}
				}
				else 
				{
					if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
									TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).
									equalsIgnoreCase(MenuBundle.getValue("PEAK_LIST"))) 
					{
						SGProgressBarDlg aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, 
								MSGBundle.getValue("EXPORT_TITLE"),MSGBundle.getValue("EXPORTING_MSG"));
						
						LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
						getProjectTreePanel().getSelectedNode();
						
						ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
								aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSMPrgBarDlg);
						
						Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
						aProcessThread.start();
						aSMPrgBarDlg.disableStopOrCloseButton();
						aSMPrgBarDlg.showSGProgressBarDlg();
					}
				}
			}
			// The CSV description is built from the "CSV" key in front and CSV_FILE_FORMAT inside
			// the brackets, so both bundle values must agree with the CSV filter's description. If
			// no description matches, nothing is exported.
			if (selectedOpt.equalsIgnoreCase("."+MenuBundle.getValue("CSV")+" (*."+MenuBundle.getValue("CSV_FILE_FORMAT")+")"))
			{
				if( !filename.endsWith(MenuBundle.getValue("DOT_CSV")) )
					filename = filename + MenuBundle.getValue("DOT_CSV");

				// check - file already exist
				if( new File(filename).exists() )
				{
					String aMessage = filename + MSGBundle.getValue("FILE_ALREADY_EXIST_MSG");
					// Show Confirm Dialog
					int aOption = JOptionPane.showConfirmDialog( itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION );
					
					if( aOption == JOptionPane.YES_OPTION )
					{
						// delete old file
						new File(filename).delete();

						if( TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt( TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase( MenuBundle.getValue("PEAK_LIST") ))
						{
							try
							{
								SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg( itsTopFrame, MSGBundle.getValue("EXPORT_TITLE"),MSGBundle.getValue("EXPORTING_MSG"));
								
								LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
								getProjectTreePanel().getSelectedNode();
								
								ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
										aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSGPrgBarDlg);
								
								Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
								aProcessThread.start();
								aSGPrgBarDlg.disableStopOrCloseButton();
								aSGPrgBarDlg.showSGProgressBarDlg();
							}
							catch(Exception theEx)
							{
								theEx.printStackTrace();
							}
						}
					}
					else
					{
						//Recursive call
						doSaveAs(itsTopFrame);
						return;
					}
				}
				else
				{
					if( TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt( TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).
							equalsIgnoreCase( MenuBundle.getValue("PEAK_LIST") ))
					{
						try
						{
							SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg( itsTopFrame, MSGBundle.getValue("EXPORT_TITLE"),MSGBundle.getValue("EXPORTING_MSG"));
							
							LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().
							getProjectTreePanel().getSelectedNode();
							
							ExportPeaklistPrgBarClass aExportPeaklistandPCAPeaklistPrgBarClass = new ExportPeaklistPrgBarClass(
									aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(),filename,aSGPrgBarDlg);
							
							Thread aProcessThread = new Thread (aExportPeaklistandPCAPeaklistPrgBarClass);
							aProcessThread.start();
							aSGPrgBarDlg.disableStopOrCloseButton();
							aSGPrgBarDlg.showSGProgressBarDlg();
						}
						catch(Exception theEx)
						{
							theEx.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Function get home directory
	 * @return String
	 */
	private String getHomeDir() 
	{
		return System.getProperty("user.dir");
	}
	
	
	/**
	 * Export Peaklist as tab separated text (PrgBar Class)
	 *
	 */
	private class ExportPeaklistPrgBarClass implements Runnable
	{
		PeakList	itsPeakList		= null;

		SGProgressBarDlg	itsSGProgressBarDlg;

		int					itsLCMSDataAnalysisNodeNo;

		String				itsFilePath;

		/**
		 * Holds the node number, target path and dialog. The peak list itself is looked up when
		 * run() starts.
		 */
		public ExportPeaklistPrgBarClass(int theLCMSOrPCADataAnalysisNodeNo, String theFilePath, SGProgressBarDlg theSGProgressBarDlg)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsLCMSDataAnalysisNodeNo = theLCMSOrPCADataAnalysisNodeNo;
			itsFilePath = theFilePath;
		}

		public void run()
		{
			// The peak list is loaded only for an LCMSDataAnalysisTreeNode selection. For any
			// other selection itsPeakList stays null and the call below throws.
			if( ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
			{
				// The node number is first mapped to its parent peak list ID, and that ID is then
				// used to fetch the peak list object.
				int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(itsLCMSDataAnalysisNodeNo);
				itsPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
			}

			int aRowCount = itsPeakList.getNumberOfRows();
			String[][] aData2DArray = new String[aRowCount + 2][];
			String aTabSeparator = new String("\t");
			DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

			try
			{
				File aOutputFile = new File(itsFilePath);
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aOutputFile));

				aFileWriter.write("Retention Time "+aTabSeparator);
				aFileWriter.write("Average m/z"+aTabSeparator);


				LCMSRawDataFile[] aRawDataFile = itsPeakList.getRawDataFiles();
				ChromatographicPeak aChromatographicPeak = null;

				// The first header line has 9 cells per raw data file: the file name followed by
				// eight blanks. This lines each name up above its column block in the next line.
				for(int j = 0; j < aRawDataFile.length; j++)
				{
					aFileWriter.write(aRawDataFile[j].getName()+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
					aFileWriter.write(" "+aTabSeparator);
				}
				aFileWriter.newLine();
				aFileWriter.write(""+aTabSeparator);
				aFileWriter.write(""+aTabSeparator);
				for(int j = 0; j < aRawDataFile.length; j++)
				{
					aFileWriter.write("CID "+aTabSeparator);
					aFileWriter.write("Observed Retention Time "+aTabSeparator);
					aFileWriter.write("Observed m/z"+aTabSeparator);
					aFileWriter.write("Intensity "+aTabSeparator);
					aFileWriter.write("Area "+aTabSeparator);
					aFileWriter.write("Charge State "+aTabSeparator);
					aFileWriter.write("Adduct"+aTabSeparator);
					aFileWriter.write("Isotope Lebel "+aTabSeparator);
					// The "No. of Hits" column appears only when the selected node is not an
					// LCMSDataAnalysisTreeNode. With such a node each file block has 9 columns;
					// otherwise it has 10. The same check is repeated for the data cells, so the
					// two must stay in step.
					if( !( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
					{
						aFileWriter.write("No. of Hits "+aTabSeparator);
					}
					aFileWriter.write("No. of MS/MS "+aTabSeparator);
				}
				aFileWriter.newLine();

				for (int i = 0; i < aRowCount; i++)
				{
					PeakListRow peakListRow = itsPeakList.getRow(i);
					// "#0.0###" gives at least one and at most four decimals, so 5 becomes "5.0"
					// and 12.34 stays "12.34". Every value cell is followed by a space and then a
					// tab.
					aFileWriter.write(aDecimalFormat.format(peakListRow.getAverageRT())+" "+aTabSeparator);
					aFileWriter.write(aDecimalFormat.format(peakListRow.getAverageMZ())+" "+aTabSeparator);

					// Each row has 2 leading cells and then one block per raw data file, in the
					// same order as the headers. For example, 2 files with an LCMS node give 2 +
					// 2×9 = 20 cells.
					for(int j = 0; j < aRawDataFile.length; j++)
					{
						aChromatographicPeak = peakListRow.getPeak(aRawDataFile[j]);
						if(aChromatographicPeak != null)
						{
							aFileWriter.write(aChromatographicPeak.getCIDValue()+" "+aTabSeparator);
							aFileWriter.write(aDecimalFormat.format(aChromatographicPeak.getRT())+" "+aTabSeparator);
							aFileWriter.write(aDecimalFormat.format(aChromatographicPeak.getMZ())+" "+aTabSeparator);
							aFileWriter.write(aChromatographicPeak.getHeight()+" "+aTabSeparator);
							aFileWriter.write(aChromatographicPeak.getArea()+" "+aTabSeparator);
							aFileWriter.write(aChromatographicPeak.getCharge()+" "+aTabSeparator);
							if(aChromatographicPeak.getPeakIdentity() != null)
							{
								// A peak with no identity writes a blank adduct cell, which keeps
								// the columns aligned.
								aFileWriter.write(aChromatographicPeak.getPeakIdentity().getName()+" "+aTabSeparator);
							}
							else
							{
								aFileWriter.write(" "+aTabSeparator);	
							}
							aFileWriter.write(aChromatographicPeak.getIsotopeLevel()+" "+aTabSeparator);
							
							if( !( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
							{
								aFileWriter.write(aChromatographicPeak.getNoOfHits()+" "+aTabSeparator);
							}
							aFileWriter.write(aChromatographicPeak.getMatchedMSMSDataFileCount()+" "+aTabSeparator);
						}
						else
						{
							// A file with no peak in this row writes 9 empty cells. That matches
							// the 9-column block used when the selected node is an
							// LCMSDataAnalysisTreeNode.
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
							aFileWriter.write(aTabSeparator);	
						}
					}
					aFileWriter.newLine();
				}
				// The writer is flushed and closed before the dialog reports completion and the
				// file is opened, so the opened file already holds every row.
				aFileWriter.flush();
				aFileWriter.close();

				itsSGProgressBarDlg.setProgressBarFinite();
				itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
				// 	Set button status
				itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

				// The dialog is disposed automatically only when its checkbox is selected;
				// otherwise it stays open with a Close button.
				if(itsSGProgressBarDlg.getIsCheckBoxSelected())
				{
					// Close SM progress bar dialog
					itsSGProgressBarDlg.dispose();
				}
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				// The written file is opened by its absolute path.
				SiteLauncher.displaySite(aOutputFile.getAbsolutePath());
			}
			catch(FileNotFoundException theEx)
			{
				itsSGProgressBarDlg.setProgressBarFinite();
				itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
				// 	Set button status
				itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

				if(itsSGProgressBarDlg.getIsCheckBoxSelected())
				{
					// Close SM progress bar dialog
					itsSGProgressBarDlg.dispose();
				}

				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

			}
			catch(Exception theEx)
			{
				// Any other failure is only printed to the stack trace, and the progress dialog is
				// left as it was.
				theEx.printStackTrace();
			}
		}
	}
        
   /**
     * Exports profile data results.
     *
     * @param theProfileNumber Profile number.
     */
    public void exportProfileDataResults(final int theProfileNumber)
    {
        try
        {
            boolean aIsProfileTreeNode = false;
            boolean isRetentionDriftTimeAvailable = false;
            boolean isNoOfHitsAvailable = false;
            boolean isAgilentProfile = false;
        
            // The selected node's type decides which column set both the dialog and the worker
            // use. Tree-node profiles get drift time but no file name, adduct, MS/MS or isotope
            // columns.
            if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
            {
                final List aProfileTypeInfoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileTypeInfoList(theProfileNumber);
                final int aProfileType = (Integer) aProfileTypeInfoList.get(0);
                final String aFileType = aProfileTypeInfoList.get(1).toString();
                
                // The profile type codes and file type names are matched exactly. Any other
                // combination leaves both retention/drift and the Agilent flag false.
                if(aProfileType == 4 
                        && aFileType.equals(MenuBundle.getValue("MSE_FILE_FILTER_NAME")))
                {
                    isRetentionDriftTimeAvailable = true;
                }
                else if(aProfileType == 9 
                        && aFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))
                {
                    isAgilentProfile = true;
                }
                aIsProfileTreeNode = true;
            }
            else
            {
                isAgilentProfile = false;
                aIsProfileTreeNode = false;
            }        
        
            final int aMSLevel = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(theProfileNumber).getMSLevel();
            // Number of hits is offered only for MS level 0 or 1. At those levels a non-tree-node
            // profile also gets retention time, whatever its type.
            if(aMSLevel == 0 || aMSLevel == 1)
            {
                isNoOfHitsAvailable = true;
                        
                if(!aIsProfileTreeNode)
                {
                    isRetentionDriftTimeAvailable = true;
                }                
            }
            
            final String aDataFilePath = System.getProperty("user.dir") 
            + System.getProperty("file.separator") + MenuBundle.getValue("DATA_FILES_FOLDER") 
            + System.getProperty("file.separator") + FileBundle.getValue("EXPORT_PROFILE_PARAM_FILE");
        
            // Returns null when the settings file is missing or unreadable. The dialog is then
            // built with a null parameter object instead of the options saved last time.
            final ExportProfileParam aExportProfileParam = (ExportProfileParam) readObjectFromFile(aDataFilePath);
            final String aHelpFileName = "";
            final ExportProfileDataDlg aExportProfileDataDlg = new ExportProfileDataDlg(itsTopFrame, aExportProfileParam, isRetentionDriftTimeAvailable, isNoOfHitsAvailable, aHelpFileName, isAgilentProfile, aIsProfileTreeNode, aMSLevel);
            final int aOption = aExportProfileDataDlg.showDlg();
            
            if(aOption == 0)
            {
                final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue(""));
                // The worker gets the path of the settings file so it can save the chosen options
                // back to the same file that was read above.
                final ExportProfileDataResultsPrgBarClass aExportProfileDataResultsPrgBarClass = new ExportProfileDataResultsPrgBarClass(aSGPrgBarDlg, aExportProfileDataDlg.getExportProfileParam(), theProfileNumber, aDataFilePath, aMSLevel, aIsProfileTreeNode);      
                final Thread aProcessThread = new Thread(aExportProfileDataResultsPrgBarClass);
                // The thread is started before the progress dialog is shown. showSGProgressBarDlg
                // is expected to block, so starting it afterwards would delay the export until the
                // dialog closed.
                aProcessThread.start();
                // The stop/close button stays disabled until setProgressBarProperties relabels it.
                // The export cannot be cancelled midway.
                aSGPrgBarDlg.disableStopOrCloseButton();
                aSGPrgBarDlg.showSGProgressBarDlg();
            }
        }
        catch(final Exception theEx)
        {
            theEx.printStackTrace();
        }
    }

    /**
     * Reads object from file.
     * 
     * @param theFilePath File path.
     * 
     * @return Object.
     */
    private Object readObjectFromFile(final String theFilePath)
    {
        final ObjectInputStream aIn;
        try
        {            
            aIn = new ObjectInputStream(new FileInputStream(theFilePath));            
            final Object aReadObject = aIn.readObject();
          
            return aReadObject;
        }
        catch (final Exception theEx)
        {
            // Any failure, including a missing file or an unknown class, yields null rather than
            // an exception.
            return null;
        }
    }
    
    /**
     * Writes object to the file.
     * 
     * @param theObject Object.
     * @param theFilePath File path.
     */
    private void writeObjectToFile(final Object theObject, final String theFilePath)
    {
        final ObjectOutputStream aOut;
        try
        {            
            aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
            aOut.writeObject(theObject);
            aOut.flush();
            // The stream is closed only when writing succeeds.
            aOut.close();
        }
        catch (final Exception theEx)
        {
            theEx.printStackTrace();
        }
    }
   
    /**
    * Export profile data results progress bar class.
    */
    private class ExportProfileDataResultsPrgBarClass implements Runnable
    {
        /**
         * SGProgressBarDialog
         */
        private SGProgressBarDlg itsSGProgressBarDlg;
        /**
         * Profile number.
         */
        private int itsProfileNumber;
        /**
         * Export profile parameter object.
         */
        private ExportProfileParam itsExportProfileParam;
        /**
         * MSLevel.
         */
        private int itsMSLevel;
        /**
         * Data file path.
         */
        private String itsDataFilePath;
        /**
         * Is profile tree node.
         */
        private boolean itsIsProfileTreeNode;
        
        /**
         * Creates a new instance of ExportProfileDataResultsPrgBarClass.
         *
         * @param theSGProgressBarDlg Progress bar dialog.
         * @param theExportProfileParam Export profile parameter object.
         * @param theProfileNumber Profile number.
         * @param theDataFilePath Data file path.
         * @param theMSLevel MSLevel.
         * @param theIsProfileTreeNode Is profile tree node.
         */
        public ExportProfileDataResultsPrgBarClass(SGProgressBarDlg theSGProgressBarDlg, ExportProfileParam theExportProfileParam, int theProfileNumber, String theDataFilePath, int theMSLevel, boolean theIsProfileTreeNode) 
        {
            itsSGProgressBarDlg = theSGProgressBarDlg;
            itsExportProfileParam = theExportProfileParam;
            itsProfileNumber = theProfileNumber;
            itsDataFilePath = theDataFilePath; 
            itsMSLevel = theMSLevel;
            itsIsProfileTreeNode = theIsProfileTreeNode;
        }

        /**
         * Runs thread.
         */
        public void run()
        {
            try
            {                
                final String aExportFilePath = itsExportProfileParam.getFilePath();
                // Keeps everything up to and including the last separator, e.g. "C:\out\a.txt"
                // gives "C:\out\". If the path has no separator, lastIndexOf returns -1 and the
                // folder path is "".
                final String aExportFolderPath = aExportFilePath.substring(0, aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);
                final File aExportFolder = new File(aExportFolderPath);
                final File aReportFile = new File(aExportFilePath);
                if(!aExportFolder.exists())
                {
                    aExportFolder.mkdirs();
                }
                
                // FileWriter throws FileNotFoundException when the file cannot be opened for
                // writing. The handler below reports that case with the file-is-open message.
                final BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));
                final String aTabSeparator = new String("\t");

                // The header and the row writers must test the same flags, in the same order and
                // under the same MS-level conditions. Otherwise the values no longer sit under
                // their headings.
                if(itsIsProfileTreeNode)
                {
                    if(itsExportProfileParam.getMBYZ())
                    {
                        aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getRetentionTime())
                    {
                        aFileWriter.write(MenuBundle.getValue("RETENTION_TIME") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getDriftTime())
                    {
                        aFileWriter.write(MenuBundle.getValue("DRIFT_TIME") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getIntensity())
                    {
                        aFileWriter.write(MenuBundle.getValue("INTENSITY") + aTabSeparator);
                    }
                    if(itsExportProfileParam.getChargeState())
                    {
                        aFileWriter.write(MenuBundle.getValue("CHARGE_STATE_LBL") + aTabSeparator);
                    }
                    // This MS-level test must match the one in the tree-node row loop, so the hits
                    // column appears in both places or in neither.
                    if(itsMSLevel == 0 || itsMSLevel == 1)
                    {
                        if(itsExportProfileParam.getNoOfHits())
                        {
                            aFileWriter.write(MenuBundle.getValue("NO_OF_HITS") + aTabSeparator);
                        }
                    }            
                }
                else
                {
                    if(itsMSLevel == 0 || itsMSLevel == 1)
                    {
                        if(itsExportProfileParam.getMBYZ())
                        {
                            aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getRetentionTime())
                        {
                            aFileWriter.write(MenuBundle.getValue("RETENTION_TIME") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getFileName())
                        {
                            aFileWriter.write(MenuBundle.getValue("FILE_NAME") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getAdduct())
                        {
                            aFileWriter.write(MenuBundle.getValue("ADDUCT_LBL") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIntensity())
                        {
                            aFileWriter.write(MenuBundle.getValue("INTENSITY") + aTabSeparator); 
                        }
                        if(itsExportProfileParam.getChargeState())
                        {
                            aFileWriter.write(MenuBundle.getValue("CHARGE_STATE_LBL") + aTabSeparator); 
                        }
                        if(itsExportProfileParam.getNoOfHits())
                        {
                            aFileWriter.write(MenuBundle.getValue("NO_OF_HITS") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getMSMSDataFiles())
                        {
                            aFileWriter.write(MenuBundle.getValue("NO_OF_MS_BY_MS_HITS_LABEL") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIsotopeLabel())
                        {
                            aFileWriter.write(MenuBundle.getValue("ISOTOPE_LEVEL_LBL") + aTabSeparator);
                        }
                    }
                    else
                    {
                        if(itsExportProfileParam.getMBYZ())
                        {
                            aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIntensity())
                        {
                            aFileWriter.write(MenuBundle.getValue("INTENSITY") + aTabSeparator); 
                        }
                        if(itsExportProfileParam.getChargeState())
                        {
                            aFileWriter.write(MenuBundle.getValue("CHARGE_STATE_LBL") + aTabSeparator); 
                        }
                    }
                }
                
                // Each header cell and each value ends with a tab, so every line carries a
                // trailing tab before the newline.
                aFileWriter.newLine();

                // All lists are read by the same index i, and the loops run to the m/z list size.
                // Every list used for a selected column must be at least that long, or get(i)
                // throws and the file is left incomplete.
                final ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetailsObject(itsProfileNumber);
                final List aMByZList = aProfileDetails.getMByZList();
                final List aRetentionTimeList = aProfileDetails.getRetentionTimeList();
                final List aDriftTimeList = aProfileDetails.getDriftTimeList();
                final List aIntensityList = aProfileDetails.getIntensityList();
                final List aChargeStateList = aProfileDetails.getChargeList();    
                final List aNoOfHitsList = aProfileDetails.getNoOfHitsList();
                
                // These four lists stay null for tree-node profiles. They are only read in the
                // non-tree-node branch, which fetches them.
                List aFileNameList = null;
                List aAdductList = null;
                List aMSMSDataFileList = null;
                List aIsotopeLabelList = null;
                if(!itsIsProfileTreeNode)
                {
                    aFileNameList = aProfileDetails.getBaseFileNameList();
                    aAdductList = aProfileDetails.getIonTypeList();
                    aMSMSDataFileList = aProfileDetails.getMatchedMSMSDataFileCountList();
                    aIsotopeLabelList = aProfileDetails.getIsotopeLabelList();
                }
                // Prints at least one and at most four decimals. For example, 2 becomes "2.0" and
                // 1234.56789 becomes "1234.5679".
                final DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

                if(itsIsProfileTreeNode)
                {
                    for(int i = 0; i < aMByZList.size(); i++)
                    {
                        if(itsExportProfileParam.getMBYZ())
                        {
                            aFileWriter.write(aDecimalFormat.format(aMByZList.get(i)) + aTabSeparator);
                        }
                        if(itsExportProfileParam.getRetentionTime())
                        {
                            // A retention time of zero or less is written as an empty cell. The
                            // trailing tab is still written, so the following columns keep their
                            // place.
                            if((Double) aRetentionTimeList.get(i) > 0)
                            {
                                aFileWriter.write(aDecimalFormat.format(aRetentionTimeList.get(i)) + aTabSeparator);
                            }
                            else
                            {
                                aFileWriter.write(aTabSeparator);
                            }
                        }
                        if(itsExportProfileParam.getDriftTime())
                        {
                            aFileWriter.write(aDecimalFormat.format(aDriftTimeList.get(i)) + aTabSeparator);
                        }
                        if(itsExportProfileParam.getIntensity())
                        {
                            aFileWriter.write(aDecimalFormat.format(aIntensityList.get(i)) + aTabSeparator);
                        }

                        if(itsExportProfileParam.getChargeState())
                        {
                            // Drops the first and last character of the charge value's text, e.g.
                            // "[2]" becomes "2". Text shorter than two characters throws here,
                            // because this branch has no length check.
                            aFileWriter.write(aChargeStateList.get(i).toString().substring(1, aChargeStateList.get(i).toString().length()-1) + aTabSeparator); 
                        }
                        if(itsMSLevel == 0 || itsMSLevel == 1)
                        {
                            if(itsExportProfileParam.getNoOfHits())
                            {
                                aFileWriter.write(aNoOfHitsList.get(i) + aTabSeparator);
                            }
                        }            
                        aFileWriter.newLine();
                    }
                    // The chosen options are saved for the next export only on the tree-node path.
                    // The other paths leave the settings file as it was.
                    writeObjectToFile(itsExportProfileParam, itsDataFilePath);
                }
                else
                {
                    if(itsMSLevel == 0 || itsMSLevel == 1)
                    {
                        for(int i = 0; i < aMByZList.size(); i++)
                        {
                            if(itsExportProfileParam.getMBYZ())
                            {
                                aFileWriter.write(aDecimalFormat.format(aMByZList.get(i)) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getRetentionTime())
                            {
                                if((Double) aRetentionTimeList.get(i) > 0)
                                {
                                   aFileWriter.write(aDecimalFormat.format(aRetentionTimeList.get(i)) + aTabSeparator); 
                                   }
                                else
                                {
                                    aFileWriter.write(aTabSeparator);
                                }                                
                            }
                            if(itsExportProfileParam.getFileName())
                            {
                                aFileWriter.write(aFileNameList.get(i) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getAdduct())
                            {
                                // An adduct of "NA" is written as an empty cell rather than the
                                // literal text.
                                if(aAdductList.get(i).toString().equals("NA"))
                                {
                                    aFileWriter.write(aTabSeparator);
                                }
                                else
                                {
                                    aFileWriter.write(aAdductList.get(i) + aTabSeparator);
                                }
                            }
                            if(itsExportProfileParam.getIntensity())
                            {
                                aFileWriter.write(aDecimalFormat.format(aIntensityList.get(i)) + aTabSeparator);
                            }

                            if(itsExportProfileParam.getChargeState())
                            {
                                aFileWriter.write(aChargeStateList.get(i).toString().substring(1, aChargeStateList.get(i).toString().length()-1) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getNoOfHits())
                            {
                                aFileWriter.write(aNoOfHitsList.get(i) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getMSMSDataFiles())
                            {
                                aFileWriter.write(aMSMSDataFileList.get(i) + aTabSeparator);    
                            }
                            if(itsExportProfileParam.getIsotopeLabel())
                            {
                                aFileWriter.write(aIsotopeLabelList.get(i) + aTabSeparator);
                            }
                            aFileWriter.newLine();
                        }
                    }
                    else
                    {
                        for(int i = 0; i < aMByZList.size(); i++)
                        {
                            if(itsExportProfileParam.getMBYZ())
                            {
                                aFileWriter.write(aDecimalFormat.format(aMByZList.get(i)) + aTabSeparator);
                            }
                            if(itsExportProfileParam.getIntensity())
                            {
                                aFileWriter.write(aDecimalFormat.format(aIntensityList.get(i)) + aTabSeparator);
                            }

                            if(itsExportProfileParam.getChargeState())
                            {
                                // Guards the substring below. A value whose text is 0 or 1
                                // characters long gets an empty cell, because substring(1, length
                                // - 1) would throw for it.
                                if(aChargeStateList.get(i).toString().length() > 1)
                                {
                                    aFileWriter.write(aChargeStateList.get(i).toString().substring(1, aChargeStateList.get(i).toString().length()-1) + aTabSeparator);
                                }
                                else
                                {
                                    aFileWriter.write(aTabSeparator);
                                }
                            }

                            aFileWriter.newLine();
                        }                        
                    }
                }
              
                // The writer is closed before the file is handed to SiteLauncher, so the opened
                // file holds all the rows.
                aFileWriter.flush();
                aFileWriter.close();                
                setProgressBarProperties();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);    
                // Opens the exported file once the user has dismissed the completion message.
                SiteLauncher.displaySite(aExportFilePath);
            }
            catch(final FileNotFoundException theEx)
            {
                // The progress dialog is switched to its finished state before the error is shown,
                // so the user can close it.
                setProgressBarProperties();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);    
            }
            catch(final Exception theEx)
            {
                // On any other failure the progress dialog is not updated. Its button stays
                // disabled, and the partly written file is not closed.
                theEx.printStackTrace();
            }
        }
        
        /**
         * Sets progress bar properties.
         */
        private void setProgressBarProperties()
        {
            // Ends the indeterminate animation and relabels the button as Close, which makes the
            // dialog dismissible.
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // If the user ticked the dialog's check box, the dialog closes by itself when the
            // export finishes.
            if(itsSGProgressBarDlg.getIsCheckBoxSelected())
            {
                itsSGProgressBarDlg.dispose();
            }
        }
    }

	/**
	 * This method writes LCMS peak list data results into a tab separated CSV/XLS report
	 * 
	 * @param theGenerateReportLCMSPeakListParam
	 * @param theDataVector
	 * @param theProfileNoMZIntensityStrMap
	 * @param theMetaboliteNoCarbonDoubleStrMap
	 * @param theisPeptideAvailableInPeakListResults
	 * @return boolean
	 */
	public boolean writeLCMSPeakListDataResultsCSVXLSReport(
			LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,
			Vector theDataVector, Map theProfileNoMZIntensityStrMap,
			Map theMetaboliteNoCarbonDoubleStrMap,
			boolean theisPeptideAvailableInPeakListResults) {

		File aReportFile = null;
		// The report is tab-separated whether the chosen file is named as CSV or XLS.
		String aTabSeparator = new String("\t");

		String aExportFilePath = theGenerateReportLCMSPeakListParam.getFilePath();

		try {
			// The folder is the file path up to and including its last separator, so
			// "/data/out/report.xls" gives "/data/out/". With no separator, lastIndexOf returns -1
			// and the folder path is empty.
			String aExportFolderPath = aExportFilePath.substring(0,
					aExportFilePath.lastIndexOf(System
							.getProperty("file.separator")) + 1);

			File aExportFolder = new File(aExportFolderPath);

			if (!aExportFolder.exists()) {
				aExportFolder.mkdirs();
			}

			aReportFile = new File(aExportFilePath);
			// FileWriter creates the file or overwrites an existing one at this path.
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

			if (theGenerateReportLCMSPeakListParam.getFileName()) {
				aFileWriter.write(MenuBundle.getValue("FILE_NAME")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getScanNo()) {
				aFileWriter.write(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getCID()) {
				aFileWriter.write(MenuBundle.getValue("CID_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {
				aFileWriter.write(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {
				aFileWriter.write(MenuBundle.getValue("AVERAGE_MZ_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {
				aFileWriter.write(MenuBundle.getValue("DELTA_MASS")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {
				if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {
					aFileWriter.write(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL")
							+ aTabSeparator);
				}

				if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {
					aFileWriter.write(MenuBundle.getValue("OBSERVED_MZ_LBL")
							+ aTabSeparator);
				}
			}

			if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_FRAG_GID_LBL")
						+ aTabSeparator);
			}
							
			if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_FRAG_SEQ_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getScore()) {
				aFileWriter.write(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK") + aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getIntensity()) {
				aFileWriter.write(MenuBundle.getValue("INTENSITY")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getArea()) {
				aFileWriter.write(MenuBundle.getValue("AREA") + aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getCommanName()) {
				aFileWriter.write(MenuBundle.getValue("COMMON_NAME")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getComposition()) {
				aFileWriter.write(MenuBundle.getValue("COMPOSITION")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {
				aFileWriter.write(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {
				aFileWriter.write(MenuBundle.getValue("MASS") + aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getGlyClass()) {
				aFileWriter.write(MenuBundle.getValue("CLASS") + aTabSeparator);
			}
							
			if (theGenerateReportLCMSPeakListParam.getReaction()) {
				aFileWriter.write(MenuBundle.getValue("REACTION")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getPathway()) {
				aFileWriter.write(MenuBundle.getValue("PATHWAY")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getEnzyme()) {
				aFileWriter.write(MenuBundle.getValue("ENZYME")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getOtherDB()) {
				aFileWriter.write(MenuBundle.getValue("OTHER_DB")
						+ aTabSeparator);
			}
			
			if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {
				aFileWriter.write(MenuBundle.getValue("GLY_MATCH")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {
				aFileWriter.write(MenuBundle.getValue("CROSS_RING_MATCH")
						+ aTabSeparator);
			}
			
			// Peptide columns appear in the header only for a glycopeptide search or when peptide
			// data is present in the peak list results. The row loop checks peptide availability
			// first and the glycopeptide search second.
			if((itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) || (theisPeptideAvailableInPeakListResults)){
				
				if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
					aFileWriter.write(MenuBundle.getValue("PEP_SEQUENCE")
							+ aTabSeparator);
				}

				if (theGenerateReportLCMSPeakListParam.getPepMass()) {
					aFileWriter.write(MenuBundle.getValue("PEPTIDE_MASS_REPORT")
							+ aTabSeparator);
				}
				
				if(theGenerateReportLCMSPeakListParam.getSiteOfGlycosylation())
				{
					aFileWriter.write(MenuBundle.getValue("GLYCOSYLATION_SITE")
							+ aTabSeparator);
					
					aFileWriter.newLine();
				}

			}

			// Ends the header row before the data rows begin.
			aFileWriter.newLine();

			int aScanIndexNo = 0;
			Vector aSingleRowDataVector = null;
			PeakListRow aPeakListRow = null;
			ChromatographicPeak aPeak = null;
			Utility.getDecimalFormatInstance("#0.0###");

			boolean aIsProfileDataRequired = false;
			PeakList aPeakListObj = null;
			Map aFileNameRawDataFileObjMap = new LinkedHashMap();

			// The peak list and its raw data files are looked up only when intensity, area, common
			// name or the number of MS/MS data files is requested.
			if ((theGenerateReportLCMSPeakListParam.getIntensity())
					|| (theGenerateReportLCMSPeakListParam.getArea())
					|| (theGenerateReportLCMSPeakListParam.getCommanName())
					|| (theGenerateReportLCMSPeakListParam.getNoOfMSMSDataFiles())) {

				aIsProfileDataRequired = true;

				int aPeakListProfileNo = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
				int aPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aPeakListProfileNo);
				aPeakListObj = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aPeakListID);

				if (aPeakListObj != null) {
					for (int i = 0; i < aPeakListObj.getRawDataFiles().length; i++) {
						// Raw data files are keyed by name in insertion order. A later file with
						// the same name replaces the earlier entry.
						aFileNameRawDataFileObjMap.put(
								aPeakListObj.getRawDataFiles()[i].getName(),
								aPeakListObj.getRawDataFiles()[i]);
					}
				}
			}

			String aString = "";
			String aTempStr = "";
			StringReader aStrReader = null;
			StringBuffer aStrBuffer = null;


			ArrayList aList = null;
			ArrayList aCarbonDoubleBondList = null;


			for (int i = 0; i < theDataVector.size(); i++) {
				aSingleRowDataVector = (Vector) theDataVector.get(i);
				aPeakListRow = null;
				aPeak = null;

				// The scan number is always read from the last element of the row, whatever the
				// row's length. The other columns are read from fixed positions 0 to 24.
				aScanIndexNo = aSingleRowDataVector.size() - 1;

				// FileName
				if (theGenerateReportLCMSPeakListParam.getFileName()) {
					// Each data cell below must be written in the same order and under the same
					// flags as the header cells above. Otherwise values shift under the wrong
					// column titles.
					aFileWriter.write((aSingleRowDataVector.get(0) + aTabSeparator));
				}

				// Scan No
				if (theGenerateReportLCMSPeakListParam.getScanNo()) {
					aFileWriter.write((aSingleRowDataVector.get(aScanIndexNo) + aTabSeparator));
				}

				// ID
				if (theGenerateReportLCMSPeakListParam.getCID()) {
					aFileWriter.write((aSingleRowDataVector.get(1) + aTabSeparator));
				}

				// Average RT
				if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {					
					aFileWriter.write(aSingleRowDataVector.get(2).toString()+ aTabSeparator);
				}

				// Average M/Z
				if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {
					aFileWriter.write(aSingleRowDataVector.get(3).toString()+ aTabSeparator);
				}

				// Massdiff
				if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {
					aFileWriter.write(aSingleRowDataVector.get(4).toString()+ aTabSeparator);
				}

				
				if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {
					// Observed Retention Time
					if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {											
						// Observed retention time and observed m/z reuse row positions 2 and 3,
						// the same values as the average columns. They are written only for RT
						// alignment nodes, matching the header.
						aFileWriter.write(aSingleRowDataVector.get(2).toString()+ aTabSeparator);
					}

					// Observed M/Z
					if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {												
						aFileWriter.write(aSingleRowDataVector.get(3).toString()+ aTabSeparator);
					}
				}

				// Galmetia ID (GID)
				if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {							
					aFileWriter.write(aSingleRowDataVector.get(5).toString()+ aTabSeparator);
				}

				// Galmetia Sequence				
				if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {
					aFileWriter.write(aSingleRowDataVector.get(6).toString()+ aTabSeparator);
				}

				// Score
				if (theGenerateReportLCMSPeakListParam.getScore()) {
					aFileWriter.write(aSingleRowDataVector.get(7).toString()+ aTabSeparator);
				}

				// Intensity
				if (theGenerateReportLCMSPeakListParam.getIntensity()) {												
					aFileWriter.write(aSingleRowDataVector.get(8).toString()+ aTabSeparator);
				}

				// Area
				if (theGenerateReportLCMSPeakListParam.getArea()) {
					try {
						// The area value may be absent or unreadable. An empty cell is written
						// instead so the following columns keep their place.
						aFileWriter.write(aSingleRowDataVector.get(9).toString()+ aTabSeparator);
					} catch (Exception e) {
						aFileWriter.write(aTabSeparator);
						System.err.println("Exception occured in AREA value writing..");
					}
				}

				// Common Name
				if (theGenerateReportLCMSPeakListParam.getCommanName()) {
					aFileWriter.write(aSingleRowDataVector.get(10).toString()+aTabSeparator);				
				}

				// Composition
				if (theGenerateReportLCMSPeakListParam.getComposition()) {
					aFileWriter.write(aSingleRowDataVector.get(11).toString()+ aTabSeparator);
				}

				// Chemical Formula
				if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {
					// The chemical formula is stored with HTML markup; tags are stripped so the
					// report holds plain text.
					aFileWriter.write(Utility.getHTMLTagsFreeStr(aSingleRowDataVector.get(12).toString())+aTabSeparator);
				}

				// Galmetia Mass
				if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {
					aFileWriter.write(aSingleRowDataVector.get(13).toString()+ aTabSeparator);
				}

				// Class
				if (theGenerateReportLCMSPeakListParam.getGlyClass()) {
					aFileWriter.write(aSingleRowDataVector.get(14).toString()+aTabSeparator);
				}							
							

				// Reaction
				if (theGenerateReportLCMSPeakListParam.getReaction()) {
					aFileWriter.write(aSingleRowDataVector.get(15).toString()+ aTabSeparator);
				}							
							

				// Pathway
				if (theGenerateReportLCMSPeakListParam.getPathway()) {
					aFileWriter.write(aSingleRowDataVector.get(16).toString()+aTabSeparator);
				}

				// Enzyme
				if (theGenerateReportLCMSPeakListParam.getEnzyme()) {
					aFileWriter.write(aSingleRowDataVector.get(17).toString()+aTabSeparator);
				}

				// Other DB
				if (theGenerateReportLCMSPeakListParam.getOtherDB()) {
					aFileWriter.write(aSingleRowDataVector.get(18).toString()+aTabSeparator);
				}

				// Galmetia Match
				if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {
					aFileWriter.write(aSingleRowDataVector.get(19).toString()+aTabSeparator);
				}			
				
				// Cross Ring Match
				if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {
					aFileWriter.write(aSingleRowDataVector.get(20).toString()+aTabSeparator);
				}
				
				// Peptide available in the peak list results
				if(theisPeptideAvailableInPeakListResults){
					// Peptide Sequence
					if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
						
						// Position 24 holds a PeptideParameter object, not text. When it is null,
						// no cell is written for this row.
						PeptideParameter aPeptideParameter = (PeptideParameter) aSingleRowDataVector.get(24);
						if(aPeptideParameter != null){
							String aPeptideSeq = getTxtPepSeqWithModifications(aPeptideParameter);
							// The sequence text uses a newline followed by tab runs as a layout
							// break. Replacing it with a space keeps the sequence in one cell and
							// one line.
							aFileWriter.write(aPeptideSeq.replace("\n \t \t \t \t", " ") + aTabSeparator);
						}
						
					}
					// Peptide Mass
					if (theGenerateReportLCMSPeakListParam.getPepMass()) {
						aFileWriter.write(aSingleRowDataVector.get(22).toString()+ aTabSeparator);
					}
					
					// Site Of Glycosylation
					if (theGenerateReportLCMSPeakListParam.getSiteOfGlycosylation()) {
						
						//check site is exist or not	
						if(aSingleRowDataVector.get(21).toString().isEmpty()){							
						}else{
							
							// Only a positive site number is written; zero or a negative value
							// leaves an empty cell so the columns stay aligned.
							if(getSiteOfGlycosylation() > 0){																	
								aFileWriter.write(getSiteOfGlycosylation() + aTabSeparator);
							}else{
								aFileWriter.write(aTabSeparator);
							}
						}
						
						aFileWriter.newLine();
						
					}										
				}
				// Glycopeptide search results
				else if((itsTopFrame.getGalmetiaManager().isGlycoPepSearch())){
					
					// Peptide Sequence
					if (theGenerateReportLCMSPeakListParam.getPepSeq()) {												
							// In glycopeptide search results the peptide sequence is taken as text
							// from position 21, the same position used below to test whether a
							// glycosylation site exists.
							String aPeptideSeq = getTxtPepSeqWithModifications(aSingleRowDataVector.get(21).toString());								
							aFileWriter.write(aPeptideSeq.replace("\n \t \t \t \t", " ") + aTabSeparator);
						}
					
					// Peptide Mass
					if (theGenerateReportLCMSPeakListParam.getPepMass()) {
						aFileWriter.write(aSingleRowDataVector.get(22).toString()+ aTabSeparator);
					}
					
					
					// Site Of Glycosylation
					if (theGenerateReportLCMSPeakListParam.getSiteOfGlycosylation()) {
						
						//check site is exist or not	
						if(aSingleRowDataVector.get(21).toString().isEmpty()){							
						}else{
							
							if(getSiteOfGlycosylation() > 0){																	
								aFileWriter.write(getSiteOfGlycosylation() + aTabSeparator);
							}else{
								aFileWriter.write(aTabSeparator);
							}
						}						
					}	
					aFileWriter.newLine();
					
				}

				// Each data row ends with a line break here, after any break written in the
				// peptide branches above.
				aFileWriter.newLine();

			}// End of outer for each

			// The writer is flushed and closed only on success. On an exception, false is returned
			// and the file may be left partly written.
			aFileWriter.flush();
			aFileWriter.close();

			return true;
		} catch (Exception theException) {
			theException.printStackTrace();
			return false;
		}
	}
   
    
    
    /*
     * This method will be called to write html report for Peak list results        
     */
    public boolean writeLCMSPeakListDataResultsHTMLReport(LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam, Vector theDataVector, boolean theisPeptideAvailableInPeakListResults) {
        
        File aReportFile = null;  
        String aTabSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
        Vector aSingleRowDataVector = null;
        String aExportFilePath = theGenerateReportLCMSPeakListParam.getFilePath();
               
        aReportFile = new File(aExportFilePath);       
       
        PeakListRow aPeakListRow =  null;
        ChromatographicPeak aPeak =null;
        Utility.getDecimalFormatInstance("#0.0###");
        
        PeakList  aPeakListObj = null;              
        
        // Keeps everything up to and including the last separator. For example,
        // "/out/run1/report.html" gives "/out/run1/". With no separator, lastIndexOf gives -1, so
        // the substring is empty.
        String aExportFolderPath = aExportFilePath.substring(0,aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);
        File aExportFolder = new File(aExportFolderPath);
        // Creates missing parent folders so the FileWriter below can open the file.
        if (!aExportFolder.exists()) {
            aExportFolder.mkdirs();
        }
        
        try {
            
            BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

            aFileWriter.write("<table  cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");
            aFileWriter.write("<th>" + MenuBundle.getValue("SIMGLYCAN_RESULTS"));
            aFileWriter.write("</th>");
            aFileWriter.write("</table>");            
            
            aFileWriter.write("<table border = 1 cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");
            aFileWriter.write("<tr bgcolor='#E6E6E6'>");

            //Write column headers
            aFileWriter.write("<th>" + "#");
            aFileWriter.write("</th>");
            if (theGenerateReportLCMSPeakListParam.getFileName()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("FILE_NAME"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getScanNo()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getCID()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CID_LBL"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("AVERAGE_MZ_LBL"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("DELTA_MASS"));
                aFileWriter.write("</th>");
            }
            // The observed columns appear only for an RT alignment node, and only when their own
            // flags are also set.
            if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {
                if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
                    aFileWriter.write("</th>");
                }
                if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("OBSERVED_MZ_LBL"));
                    aFileWriter.write("</th>");
                }
            }
            if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("GALMETIA_ID"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("GALMETIA_SEQUENCE"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getScore()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("PROXIMITY_SCORE"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getIntensity()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("INTENSITY"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getArea()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("AREA"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getCommanName()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("COMMON_NAME"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getComposition()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("COMPOSITION"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("MASS"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGlyClass()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CLASS"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getReaction()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("REACTION"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getPathway()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("PATHWAY"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getEnzyme()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("ENZYME"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getOtherDB()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("OTHER_DB"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("GLY_MATCH"));
                aFileWriter.write("</th>");
            }
            if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {
                aFileWriter.write("<th>" + MenuBundle.getValue("CROSS_MATCH"));
                aFileWriter.write("</th>");
            }
            
            //Peptide columns for glycopeptide search or peak list results holding peptides
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() || theisPeptideAvailableInPeakListResults){
                if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("PEP_SEQUENCE"));
                    aFileWriter.write("</th>");
                }
                if (theGenerateReportLCMSPeakListParam.getPepMass()) {
                    aFileWriter.write("<th>" + MenuBundle.getValue("PEPTIDE_MASS_REPORT"));
                    aFileWriter.write("</th>");
                }
            }
            
            aFileWriter.write("</tr>");
            
            for (int i = 0; i < theDataVector.size(); i++) {
                
                aSingleRowDataVector = (Vector) theDataVector.get(i);                
                // The scan number is read from the last position rather than a fixed index, so
                // rows of different lengths still find it.
                int aScanIndexNo = aSingleRowDataVector.size() - 1;               
                
                aFileWriter.write("<tr>");

                //Generate rows using data from table       
                aFileWriter.write("<td>" + (i + 1));
                aFileWriter.write("</td>");                
                
                if (theGenerateReportLCMSPeakListParam.getFileName()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(0) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                
                // The scan cell is written in second place to match the header order, although its
                // value sits at the end of the row vector.
                if (theGenerateReportLCMSPeakListParam.getScanNo()) {
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(aScanIndexNo) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                
                if (theGenerateReportLCMSPeakListParam.getCID()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(1) + aTabSeparator);
                    aFileWriter.write("</td>");
                }                

                if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(2) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {                   
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(3) + aTabSeparator);
                    aFileWriter.write("</td>");
                }               
                if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(4) + aTabSeparator);
                    aFileWriter.write("</td>");
                }

                // Observed retention time and m/z reuse indices 2 and 3, the same values as the
                // average columns. When both the average and observed flags are on, the same value
                // appears twice.
                if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {                    
                    if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(2) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                    
                    if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(3) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                }

                if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {                   
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(5)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(6)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getScore()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(7)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getIntensity()) {                   
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(8)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getArea()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(9).toString()) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getCommanName()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(10)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getComposition()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(11)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }                
                if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(12)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(13)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGlyClass()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(14)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                
                // Reaction, enzyme and other database cells are expected to be Strings and pass
                // through getOtherDBLinks. Any other type fails the cast and ends the whole report
                // with false.
                if (theGenerateReportLCMSPeakListParam.getReaction()) {                    
                    aFileWriter.write("<td>" + getOtherDBLinks((String) (aSingleRowDataVector.get(15))) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                // Splits the pathway text on spaces. Tokens starting with "ko" become links to the
                // KEGG pathway viewer; other tokens are appended as they are, with no space after
                // them. For example, "ko00510 N-Galmetia" gives a link for ko00510 followed by the
                // text "N-Galmetia".
                if (theGenerateReportLCMSPeakListParam.getPathway()) {
                    String aHTMLURL = (String) aSingleRowDataVector.get(16);
                    StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
                    String aNewHTMLURL = new String("<html><body>");
                    String aPathway = new String();
                    while (aTokenizer.hasMoreTokens()) {
                        String aNextToken = aTokenizer.nextToken();
                        if (aNextToken.startsWith("ko")) {
                            // The token goes into the query string followed by "+", and it is also
                            // used as the link text.
                            String aString = new StringBuilder("<a href=\"http://www.genome.jp/kegg-bin/show_pathway?").append(aNextToken).append("+").append("\">").append(aNextToken).append("</a> ").toString();
                            aNewHTMLURL = aNewHTMLURL + aString;
                        } else {
                            aNewHTMLURL = aNewHTMLURL + aNextToken;
                            aPathway = aNextToken;
                        }

                    }
                    // Each pathway cell holds its own html/body wrapper inside the table cell.
                    aNewHTMLURL = aNewHTMLURL + "</body></html>";
                    aFileWriter.write("<td>" + aNewHTMLURL + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getEnzyme()) {               
                    aFileWriter.write("<td>" + getOtherDBLinks((String) (aSingleRowDataVector.get(17))) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getOtherDB()) {                
                    aFileWriter.write("<td>" + getOtherDBLinks((String) (aSingleRowDataVector.get(18))) + aTabSeparator);
                    aFileWriter.write("</td>");
                }
                if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {                    
                    aFileWriter.write("<td>" + aSingleRowDataVector.get(19) + aTabSeparator);
                    aFileWriter.write("</td>");                    
                }
                if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {                    
                    aFileWriter.write("<td>" + (aSingleRowDataVector.get(20)) + aTabSeparator);
                    aFileWriter.write("</td>");
                }

                //Peak list results that hold peptides
                if (theisPeptideAvailableInPeakListResults) {

                    if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
                        // An empty sequence at 21 skips the PeptideParameter lookup entirely.
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {

                            PeptideParameter aPeptideParameter = (PeptideParameter) aSingleRowDataVector.get(24);

                            if (aPeptideParameter != null && aPeptideParameter.getSiteOfGlycosylation() > 0) {
                                aFileWriter.write("<td>" + getPepSeqWithModifications(aPeptideParameter) + aTabSeparator);
                            } else {
                                aFileWriter.write("<td>" + (String) aSingleRowDataVector.get(21) + aTabSeparator);
                            }
                            aFileWriter.write("</td>");
                        } else {
                            aFileWriter.write("<td>" + (String) aSingleRowDataVector.get(21) + aTabSeparator);
                        }
                        aFileWriter.write("</td>");
                    }
                    if (theGenerateReportLCMSPeakListParam.getPepMass()) {
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(22) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                } //Peptide Search                
                else if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {

                    if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {
                            if (getSiteOfGlycosylation() > 0) {
                                aFileWriter.write("<td>" + getPepSeqWithModifications((String) aSingleRowDataVector.get(21)) + aTabSeparator);
                            } else {
                                aFileWriter.write("<td>" + (String) aSingleRowDataVector.get(21) + aTabSeparator);
                            }
                        } else {
                            // An empty sequence still gets a cell, so the following columns stay
                            // aligned.
                            aFileWriter.write("<td>"  + aTabSeparator);
                        }
                        
                        aFileWriter.write("</td>");
                    }
                    if (theGenerateReportLCMSPeakListParam.getPepMass()) {                        
                        aFileWriter.write("<td>" + aSingleRowDataVector.get(22) + aTabSeparator);
                        aFileWriter.write("</td>");
                    }
                }
                
                aFileWriter.write("</tr>");
            }      
            
            aFileWriter.write("</table>");
            aFileWriter.newLine();
            
            // Flushing before closing makes sure buffered rows reach the file before true is
            // returned.
            aFileWriter.flush();
            aFileWriter.close();
            return true;

        } catch (Exception theException) {
            theException.printStackTrace();
            return false;
        }    
        
    }
   
    

    

    /**
     * This method is called to export GPQA LCMS Results      
     */
    public boolean exportGpQA_LCMSResults(LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam, boolean aIsXLSCSVFileFormat, String theSortByOption, String theThenByOption, String theOrderOption) {
        
        ArrayList aExportDataList = new ArrayList();        
        boolean isGeneratedSuccessfully = false;
        // Becomes true if any row carries more than one galmetia entry. The writers use it to lay
        // out the columns for a second glycosylation site.
        boolean isContains2GSites = false;
        
        // The LCMS search results model is used only when it exists and has rows. Otherwise the
        // rows come from the GP_QC table.
        if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC() != null && TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getRowCount() > 0) {
            
            Vector aSortedDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults_GPQC(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber(), theSortByOption, theThenByOption, theOrderOption);
            
            for (int aI = 0; aI < aSortedDataVector.size(); aI++) {
                // The second argument tells createGpQCGenerateReportData that the row comes from
                // LCMS results; it is false for GP_QC rows below.
                GpQCGenerateReportData aGpQCGenerateReportData = createGpQCGenerateReportData((Vector) aSortedDataVector.get(aI), true);
                aExportDataList.add(aGpQCGenerateReportData);
                if (aGpQCGenerateReportData.getGalmetiaInfoList().size() > 1) {
                    isContains2GSites = true;
                }
            }
        } //GP_QC Search results
        else {
            
            // The loop count comes from the GP_QC table model, while rows are taken by the same
            // index from the sorted vector. Both must hold the same number of rows, or get(aI)
            // fails.
            for (int aI = 0; aI < TopFrame.ACTIVE_FRAME.getGPQCTableModel().getRowCount(); aI++) {                
                
                // The sorted vector is requested inside the loop, so it is fetched again for every
                // row.
                Vector aSortedDataVector = itsTopFrame.getGPQCModule().getGPQCScoreDataVectorForLCMS(itsTopFrame.getSelectedProfileNo(), theSortByOption, theThenByOption, theOrderOption);
                GpQCGenerateReportData aGpQCGenerateReportData = createGpQCGenerateReportData((Vector) aSortedDataVector.get(aI), false);
                aExportDataList.add(aGpQCGenerateReportData);
                if (aGpQCGenerateReportData.getGalmetiaInfoList().size() > 1) {
                    isContains2GSites = true;
                }
            }
        }
        
        // The writer's boolean is passed back unchanged to the caller.
        if (!aIsXLSCSVFileFormat) {
            isGeneratedSuccessfully = writeLCMSPeakListDataResultsHTMLReportForGPQC(theLCMSPeakListGenerateReportParam, aExportDataList, isContains2GSites);
        } else {
            isGeneratedSuccessfully = writeLCMSPeakListDataResultsXLSReport_GPQC(theLCMSPeakListGenerateReportParam, aExportDataList, isContains2GSites);
        }
        
        return isGeneratedSuccessfully;

    }
	
	
	private boolean writeLCMSPeakListDataResultsHTMLReportForGPQC(
			LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam,
			ArrayList theExportDataList,
			boolean isContains2GSites)
	{
		File aReportFile = null ;
		
		String aTabSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
		
		GpQCGenerateReportData aSingleRowData = null;
		String aExportFilePath = theLCMSPeakListGenerateReportParam.getFilePath();
		aReportFile = new File(aExportFilePath); 
		PeakListRow aPeakListRow = null;
		ChromatographicPeak aPeak = null;
		
		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
		PeakList aPeakListObj = null;
		
		int aColumnCount =1;
		GpQCGenerateReportData aNGPQCReportGenDataObj = new GpQCGenerateReportData();

		String aExportFolderPath = aExportFilePath.substring(0,aExportFilePath.lastIndexOf(System.getProperty("file.separator"))+1);
		File aExportFolder = new File(aExportFolderPath);
		
		if(!aExportFolder.exists())
		{
			aExportFolder.mkdirs();
		}
		try
		{
			ReportGenerator aReportGenerator = new ReportGenerator(itsTopFrame,true);
			BufferedWriter  aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

			aFileWriter.write("<table  cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");
			aFileWriter.write("<th>"+ MenuBundle.getValue("SIMGLYCAN_RESULTS"));
			aFileWriter.write("</th>");
			aFileWriter.write("</table>");
			aFileWriter.write("<table border = 1 cellpadding=\"pixels\" width=100%  cellspacing=\"pixels\">");

			//column header
			aFileWriter.write("<tr bgcolor='#E6E6E6'>");
			aFileWriter.write("<th rowspan=2>"+"#");
			aFileWriter.write("</th>");

			//File Name
			if(theLCMSPeakListGenerateReportParam.getFileName())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("FILE_NAME"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Scan No
			if(theLCMSPeakListGenerateReportParam.getScanNo())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
				
			//CID
			if(theLCMSPeakListGenerateReportParam.getCID())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("CID_LBL"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Intensity
			if(theLCMSPeakListGenerateReportParam.getIntensity())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("INTENSITY"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Area
			if(theLCMSPeakListGenerateReportParam.getArea())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("AREA"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//RetentionTime
			if(theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("RETENTION_TIME"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			//GPQC rank
			if(theLCMSPeakListGenerateReportParam.getRank())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GQPC_RANK"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			//Peptide mass
			if(theLCMSPeakListGenerateReportParam.getPepMass())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			//identification score
			if(theLCMSPeakListGenerateReportParam.getScore())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PROXIMITY_SCORE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			//protein ID
			if(theLCMSPeakListGenerateReportParam.getProteinID())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PROTEIN_ID"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getOrganismSource())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("ORGANISM_SOURCE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getPepSeq())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PEP_SEQUENCE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getPepModification())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PEPTIDE_MODIFICATION"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}
			
			if(theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLYCOSYLATION_SITE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}


			if(theLCMSPeakListGenerateReportParam.getGlyPepMass())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getAverageMBYZ())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}

			if(theLCMSPeakListGenerateReportParam.getDeltaMass())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("DELTA_MASS"));
				aFileWriter.write("</th>");
				aColumnCount++;
			}



			// number of sub-columns under each "Galmetia n" header
			int aColCount =0;
			//Galmetia ID
			if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
			{
				aColCount++;
			}
			//Composition
			if(theLCMSPeakListGenerateReportParam.getComposition())
			{
				aColCount++;
			}
			//Galmetia Mass
			if(theLCMSPeakListGenerateReportParam.getGalmetiaMass())
			{
				aColCount++;
			}
			//Galmetia sequence
			if(theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
			{
				aColCount++;
			}

			//Chemical Formula of galmetia
			if(theLCMSPeakListGenerateReportParam.getChemicalFrm())
			{
				aColCount++;
			}

			//Galmetia's Class
			if(theLCMSPeakListGenerateReportParam.getGlyClass())
			{
				aColCount++;
			}
			//Other Database
			if(theLCMSPeakListGenerateReportParam.getOtherDB())
			{
				aColCount++;
			}

			//Glycosidic percentage match
			if(theLCMSPeakListGenerateReportParam.getGlyMatch())
			{
				aColCount++;
			}
			//cross ring percentage match
			if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
			{
				aColCount++;
			}
			//Reaction
			if(theLCMSPeakListGenerateReportParam.getReaction())
			{
				aColCount++;
			}
			//Pathway

			if(theLCMSPeakListGenerateReportParam.getPathway())
			{
				aColCount++;
			}
			//Enzyme

			if(theLCMSPeakListGenerateReportParam.getEnzyme())
			{
				aColCount++;
			}

			int aGSiteCount = 1;
			if(isContains2GSites)
			{
				aGSiteCount = 2;
			}
			for(int aI =1;aI<=aGSiteCount;aI++)
			{
				if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
					{
						aFileWriter.write("<th colspan="+aColCount+" bgcolor='#ccccff' >Galmetia "+aI);
						aFileWriter.write("</th>");
					}
			}


			if(theLCMSPeakListGenerateReportParam.getGlyMatch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLY_MATCH"));
				aFileWriter.write("</th>");
			}


			if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("CROSS_MATCH"));
				aFileWriter.write("</th>");
			}


			if(theLCMSPeakListGenerateReportParam.getPepFragMatch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("PEPTIDE_MATCH"));
				aFileWriter.write("</th>");
			}

			if(theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
			{
				aFileWriter.write("<th rowspan=2>"+MenuBundle.getValue("GLYCOPEPTIDE_MATCH"));
				aFileWriter.write("</th>");
			}

			aFileWriter.write("</tr>");

			aFileWriter.write("<tr bgcolor='#E6E6E6'>");
			//Galmetia Details
			for(int aI =0;aI<aGSiteCount;aI++)
			{
			
						//Galmetia ID
				if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("GALMETIA_ID"));
					aFileWriter.write("</th>");
				}
				//Composition
				if(theLCMSPeakListGenerateReportParam.getComposition())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("SEQ_COMPOSITION"));
					aFileWriter.write("</th>");
				}
				//Galmetia Mass
				if(theLCMSPeakListGenerateReportParam.getGalmetiaMass())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("MASS"));
					aFileWriter.write("</th>");
				}
				//Galmetia sequence
				if(theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("GALMETIA_SEQUENCE"));
					aFileWriter.write("</th>");
				}

				//Chemical Formula of galmetia
				if(theLCMSPeakListGenerateReportParam.getChemicalFrm())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
					aFileWriter.write("</th>");
				}


				//Galmetia's Class
				if(theLCMSPeakListGenerateReportParam.getGlyClass())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("CLASS"));
					aFileWriter.write("</th>");
				}

				//Reaction
				if(theLCMSPeakListGenerateReportParam.getReaction())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("REACTION"));
					aFileWriter.write("</th>");
				}

				//Pathway

				if(theLCMSPeakListGenerateReportParam.getPathway())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("PATHWAY"));
					aFileWriter.write("</th>");
				}


				//Enzyme
				if(theLCMSPeakListGenerateReportParam.getEnzyme())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("ENZYME"));
					aFileWriter.write("</th>");
				}

				//Other Database
				if(theLCMSPeakListGenerateReportParam.getOtherDB())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("OTHER_DB"));
					aFileWriter.write("</th>");
				}

				//Glycosidic percentage match
				if(theLCMSPeakListGenerateReportParam.getGlyMatch())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("GLY_MATCH"));
					aFileWriter.write("</th>");
				}


				//cross ring percentage match
				if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
				{
					aFileWriter.write("<th>"+MenuBundle.getValue("CROSS_MATCH"));
					aFileWriter.write("</th>");
				}

			}
			aFileWriter.write("</tr>");


			//writing data to HTML file
			for(int i=0;i<theExportDataList.size();i++)
			{
				aSingleRowData = (GpQCGenerateReportData) theExportDataList.get(i);

				aFileWriter.write("<tr>");
				aFileWriter.write("<td>"+(i+1));
				aFileWriter.write("</td>");

				//File Name
				if(theLCMSPeakListGenerateReportParam.getFileName())
				{
					aFileWriter.write("<td>"+aSingleRowData.getFileName()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//Scan No
				if(theLCMSPeakListGenerateReportParam.getScanNo())
				{
					aFileWriter.write("<td>"+aSingleRowData.getScanNo()+aTabSeparator);
					aFileWriter.write("</td>");
				}
					
				//CID
				if(theLCMSPeakListGenerateReportParam.getCID())
				{
					aFileWriter.write("<td>"+aSingleRowData.getCID()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//Intensity
				if(theLCMSPeakListGenerateReportParam.getIntensity())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getIntensity())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//Area
				if(theLCMSPeakListGenerateReportParam.getArea())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getArea())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				//RetentionTime
				if(theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getRetentionTime())+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				
				//GPQC rank
				if(theLCMSPeakListGenerateReportParam.getRank())
				{
					aFileWriter.write("<td>"+aSingleRowData.getRank()+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				//Peptide mass
				if(theLCMSPeakListGenerateReportParam.getPepMass())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getPeptideMass())+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				//identification score
				if(theLCMSPeakListGenerateReportParam.getScore())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getProximityScore())+aTabSeparator);
					aFileWriter.write("</td>");
				}
				
				//protein ID
				if(theLCMSPeakListGenerateReportParam.getProteinID())
				{
					aFileWriter.write("<td>"+aSingleRowData.getProteinID()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getOrganismSource())
				{
					aFileWriter.write("<td>"+aSingleRowData.getOrganismSource()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getPepSeq())
				{
					aFileWriter.write("<td>"+aReportGenerator.getGPQCPepSeqWithModifications(aSingleRowData.getPeptideSequence(), aSingleRowData.getProfilePeptideID())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getPepModification())
				{
					if(Utility.getStringFromList(aSingleRowData.getPeptideModification()).replace(",", "").equals(""))
					{
						aFileWriter.write("<td>"+aTabSeparator);
						aFileWriter.write("</td>");
					}
					else
					{
						aFileWriter.write("<td>"+aSingleRowData.getPeptideModification().toString()+aTabSeparator);
						aFileWriter.write("</td>");
					}
				}

				if(theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
				{
					if( aSingleRowData.getGlycosylationSiteList().size() == 0)
					{
						aFileWriter.write("<td>"+aTabSeparator);
						aFileWriter.write("</td>");
					}
					else
					{
						aFileWriter.write("<td>"+Utility.getStringFromList(aSingleRowData.getGlycosylationSiteList())+aTabSeparator);
						aFileWriter.write("</td>");
					}
					
				}

				if(theLCMSPeakListGenerateReportParam.getGlyPepMass())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getGlycoPeptideMass())+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getAverageMBYZ())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getPrecursorMZ()) +" ("+aSingleRowData.getChargeState()+")"+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getDeltaMass())
				{
					aFileWriter.write("<td>"+aDecimalFormat.format(aSingleRowData.getDeltaMass()) +aTabSeparator);
					aFileWriter.write("</td>");
				}


				
				for(int aI =0;aI<aGSiteCount;aI++)
				{
					
					ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();
					String aChemicalFormula = "&nbsp;";
					if(aI < aSingleRowData.getGalmetiaInfoList().size())
					{
						aExportGalmetiaDetails = (ExportGalmetiaDetails)aSingleRowData.getGalmetiaInfoList().get(aI);
						aChemicalFormula = ""+aSingleRowData.getChemicalFormula().get(aI);
					}
					
					
					List aPercentageMatchList = (List)aSingleRowData.getPercentageMap().get(aExportGalmetiaDetails.getGalmetiaID());
					List aTempList = new ArrayList();
					if(aPercentageMatchList != null)
					{
						// negative percentages are shown as N/A
						for(int aJ = 0; aJ < aPercentageMatchList.size(); aJ++)
						{
							if(aPercentageMatchList.get(aJ).toString().equals("N/A") || 
									new Double(aPercentageMatchList.get(aJ).toString()) < 0)
							{
								aTempList.add("N/A");
							}
							else
							{
								aTempList.add(aPercentageMatchList.get(aJ));
							}
						}
						aPercentageMatchList = aTempList;
					}

					System.out.println("aPercentageMatchList  12222221  "+aPercentageMatchList.toString());

					//Galmetia id
					if(theLCMSPeakListGenerateReportParam.getGalmetiaID())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getGalmetiaID()+aTabSeparator);
						aFileWriter.write("</td>");
						
					}

					//Composition
					if(theLCMSPeakListGenerateReportParam.getComposition())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getComposition()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//GMass
					if(theLCMSPeakListGenerateReportParam.getGalmetiaMass())
					{
						if(aExportGalmetiaDetails.getGalmetiaMass()>0)
						{
							aFileWriter.write("<td>"+aDecimalFormat.format(aExportGalmetiaDetails.getGalmetiaMass())+aTabSeparator);
						}
						else
						{
							aFileWriter.write("<td>"+aTabSeparator);
						}
						aFileWriter.write("</td>");
					}


					//Galmetia sequence
					if(theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getSequence()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Chemical Formula of galmetia
					if(theLCMSPeakListGenerateReportParam.getChemicalFrm())
					{
						aFileWriter.write("<td>"+ aChemicalFormula+aTabSeparator);
						aFileWriter.write("</td>");
					}


					//Galmetia's Class
					if(theLCMSPeakListGenerateReportParam.getGlyClass())
					{
						aFileWriter.write("<td>"+aExportGalmetiaDetails.getGalmetiaClass()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Reaction
					if(theLCMSPeakListGenerateReportParam.getReaction())
					{
						aFileWriter.write("<td>"+getOtherDBLinks(aExportGalmetiaDetails.getGalmetiaReaction())+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Pathway

					if(theLCMSPeakListGenerateReportParam.getPathway())
					{
						String aStartString = "<html><body>";
						String aEndString = "</body></html>";
						String aHTMLURL = aExportGalmetiaDetails.getGalmetiaPathway();
						if(aHTMLURL != null)
						{
							StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL," ");
							String aNewHTMLURL = new String(aStartString);

							String aPathway = new String();
							while(aTokenizer.hasMoreTokens())
							{
								String aNextToken = aTokenizer.nextToken();

								if(aNextToken.startsWith("ko"))
								{
									String aString = "<a href=\"http://www.genome.jp/kegg-bin/show_pathway?"+aNextToken+"+\">" + aNextToken+"</a> ";
									//Adding link to corresponding pathway

									aNewHTMLURL  =aNewHTMLURL +aString;
								}
								else
								{
									aNewHTMLURL +=aNextToken;
									aPathway = aNextToken;
								}
							}

							aNewHTMLURL += aEndString ;
							aFileWriter.write("<td>"+aNewHTMLURL+aTabSeparator);
							aFileWriter.write("</td>");
						}
						else
						{
							aFileWriter.write("<td>"+aTabSeparator);
							aFileWriter.write("</td>");
						}
					}


					//Enzyme
					if(theLCMSPeakListGenerateReportParam.getEnzyme())
					{
						aFileWriter.write("<td>"+getOtherDBLinks(aExportGalmetiaDetails.getGalmetiaEnzyme())+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Other DB
					if(theLCMSPeakListGenerateReportParam.getOtherDB())
					{
						aFileWriter.write("<td>"+getOtherDBLinks(aExportGalmetiaDetails.getGalmetiaOtherDB())+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//Glcosidic percentage match
					if(theLCMSPeakListGenerateReportParam.getGlyMatch())
					{
						StringBuffer aSB = new StringBuffer();
						aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(0));
						aSB.append("<BR>");
						aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(2));
						aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
						aFileWriter.write("</td>");
					}

					//cross ring percentage match
					if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
					{
						StringBuffer aSB = new StringBuffer();
						aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(1));
						aSB.append("<BR>");
						aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
						aSB.append(": ");
						aSB.append(aPercentageMatchList.get(3));
						aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
						aFileWriter.write("</td>");
					}


				}



				//percntage match for peptide
				List aPercentageMatchListForPep = (List)aSingleRowData.getPercentageMap().get("BOTH");
				if(aPercentageMatchListForPep != null)
				{
					List aTempList = new ArrayList();
					for(int aJ = 0; aJ < aPercentageMatchListForPep.size(); aJ++)
					{
						if(aPercentageMatchListForPep.get(aJ).toString().equals("N/A") || 
								new Double(aPercentageMatchListForPep.get(aJ).toString()) < 0)
						{
							aTempList.add("N/A");
						}
						else
						{
							aTempList.add(aPercentageMatchListForPep.get(aJ));
						}
					}
					aPercentageMatchListForPep = aTempList;
				}

				if(theLCMSPeakListGenerateReportParam.getGlyMatch())
				{
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(0));
					aSB.append("<BR>");
					aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(2));
					aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getCrossRingMtch())
				{
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(1));
					aSB.append("<BR>");
					aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(3));
					aFileWriter.write("<td>"+aSB.toString()+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getPepFragMatch())
				{
					aFileWriter.write("<td>"+aPercentageMatchListForPep.get(4)+aTabSeparator);
					aFileWriter.write("</td>");
				}

				if(theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
				{
					aFileWriter.write("<td>"+aPercentageMatchListForPep.get(5)+aTabSeparator);
					aFileWriter.write("</td>");
				}

			}

			aFileWriter.write("</table>");
	

			aFileWriter.newLine();
			aFileWriter.flush();
			aFileWriter.close();
			return true;
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
			return false;
		}
	}

	/**
	 * Write the LC MS Peak report along with GPQC data
	 * @param theLCMSPeakListGenerateReportParam
	 * @param theExportDataList
	 * @param isContains2GSites
	 * @return true if the report was written, false on error
	 */
	private boolean writeLCMSPeakListDataResultsCSVXLSReportForGPQC(LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam,ArrayList theExportDataList,boolean isContains2GSites)
	{
		File aReportFile		= null;
		// This stays empty, so every "+ aTabSeparator" adds nothing. Cells are separated only by
		// the explicit "\t" writes, which means each line, header included, ends with a trailing
		// tab.
		String aTabSeparator	= "";
		GpQCGenerateReportData aSingleRowData = null;
		// File Path
		String aExportFilePath = theLCMSPeakListGenerateReportParam.getFilePath();
		aReportFile = new File(aExportFilePath);
		PeakListRow aPeakListRow = null;
		ChromatographicPeak aPeak = null;
		// Formats with at least one and at most four decimals. For example, 12.3456789 becomes
		// "12.3457" and 5 becomes "5.0".
		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

		PeakList aPeakListObj = null;
		int aColumnCount = 1;
		GpQCGenerateReportData aDataArrayObj = new GpQCGenerateReportData();

		// Keeps everything up to and including the last platform separator. If the path has no
		// separator, lastIndexOf gives -1 and this becomes the empty string.
		String aExportFolderPath  = aExportFilePath.substring(0,aExportFilePath.lastIndexOf(System.getProperty("file.separator"))+1);
    	File aExportFolder        = new File(aExportFolderPath);
        // Creates missing parent folders first; otherwise FileWriter cannot create the report
        // file.
        if(!aExportFolder.exists())
        	aExportFolder.mkdirs();
        
        try {
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));
			if (theLCMSPeakListGenerateReportParam.getFileName()) {
				aFileWriter.write(MenuBundle.getValue("FILE_NAME"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getScanNo()) {
				aFileWriter.write(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")); // Scan no.
				aFileWriter.write("\t");		//Writing tab separator
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getCID()) {
				aFileWriter.write(MenuBundle.getValue("CID_LBL")); // CID
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getIntensity()) { // Intensity
				aFileWriter
						.write(MenuBundle.getValue("INTENSITY"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getArea()) { // Area
				aFileWriter.write(MenuBundle.getValue("AREA"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime()) { // Retention Time
				aFileWriter.write(MenuBundle.getValue("RETENTION_TIME"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getRank()) { // Rank
				aFileWriter.write(MenuBundle.getValue("GQPC_RANK"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getPepMass()) { // Peptide Mass
				aFileWriter.write(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getScore()) { // Score
				aFileWriter.write(MenuBundle.getValue("PROXIMITY_SCORE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getProteinID()) { // Protein ID
				aFileWriter.write(MenuBundle.getValue("PROTEIN_ID"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getOrganismSource()) { // Source
				aFileWriter.write(MenuBundle.getValue("ORGANISM_SOURCE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getPepSeq()) { // Peptide
				// Sequence
				aFileWriter.write(MenuBundle.getValue("PEP_SEQUENCE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getPepModification()) { // Peptide
				// Modification
				aFileWriter.write(MenuBundle.getValue("PEPTIDE_MODIFICATION"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) { // Site of N-Glycosylation
				aFileWriter.write(MenuBundle.getValue("GLYCOSYLATION_SITE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getGlyPepMass()) { // Glycopeptide Mass
				aFileWriter.write(MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getAverageMBYZ()) { // Parent [M + xH]X+(z)
				aFileWriter.write(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			if (theLCMSPeakListGenerateReportParam.getDeltaMass()) { // Delta Mass
				aFileWriter.write(MenuBundle.getValue("DELTA_MASS"));
				aFileWriter.write("\t");
				aColumnCount++;
			}
			
			// With two glycosylation sites, the whole per-galmetia column block is repeated twice in
			// the header and in every row. Both sections must use this same count so the lines
			// have equal width.
			int aGSiteCount = 1;
			if(isContains2GSites){
				aGSiteCount = 2;
			}
			
			// The Gly Match and Cross Match columns appear inside this block, once per galmetia.
			// They appear again below, once for the whole glycopeptide.
			for(int aI=0;aI<aGSiteCount;aI++){
				if (theLCMSPeakListGenerateReportParam.getGalmetiaID()) { // Galmetia ID
					aFileWriter.write(MenuBundle.getValue("GALMETIA_ID"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getComposition()) { // Composition
					aFileWriter.write(MenuBundle.getValue("SEQ_COMPOSITION"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getGalmetiaMass()) { // Mass
					aFileWriter.write(MenuBundle.getValue("MASS"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq()) { // Galmetia Sequence
					aFileWriter.write(MenuBundle.getValue("GALMETIA_SEQUENCE"));
					aFileWriter.write("\t");
				}		
				if (theLCMSPeakListGenerateReportParam.getChemicalFrm()) { // Chemical Formula
					aFileWriter.write(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getGlyClass()) { // Class
					aFileWriter.write(MenuBundle.getValue("CLASS"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getReaction()) { // Reaction
					aFileWriter.write(MenuBundle.getValue("REACTION"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getPathway()) { // Pathway
					aFileWriter.write(MenuBundle.getValue("PATHWAY"));
					aFileWriter.write("\t");
				}	
				if (theLCMSPeakListGenerateReportParam.getEnzyme()) { // Enzyme
					aFileWriter.write(MenuBundle.getValue("ENZYME"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getOtherDB()) { // Other DB
					aFileWriter.write(MenuBundle.getValue("OTHER_DB"));
					aFileWriter.write("\t");
				}		
				if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Gly Match
					aFileWriter.write(MenuBundle.getValue("GLY_MATCH"));
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Cross Match
					aFileWriter.write(MenuBundle.getValue("CROSS_MATCH"));
					aFileWriter.write("\t");
				}
			}
			//Match columns for the whole glycopeptide, written once
			if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Gly Match
				aFileWriter.write(MenuBundle.getValue("GLY_MATCH"));
				aFileWriter.write("\t");
			}
			if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Cross Match
				aFileWriter.write(MenuBundle.getValue("CROSS_MATCH"));
				aFileWriter.write("\t");
			}
			if (theLCMSPeakListGenerateReportParam.getPepFragMatch()) { // Peptide fragment match
				aFileWriter.write(MenuBundle.getValue("PEPTIDE_MATCH"));
				aFileWriter.write("\t");
			}
			if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch()) { // glycopeptide fragment match
				aFileWriter.write(MenuBundle.getValue("GLYCOPEPTIDE_MATCH"));
				aFileWriter.write("\t");
			}
			
				// Ends the header line. Each data row is ended the same way below.
				aFileWriter.write("\n");
			for(int i=0;i<theExportDataList.size();i++){
				aSingleRowData = (GpQCGenerateReportData)theExportDataList.get(i);
				if (theLCMSPeakListGenerateReportParam.getFileName()) {
					aFileWriter.write(aSingleRowData.getFileName() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getScanNo()) {

					aFileWriter.write(aSingleRowData.getScanNo() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getCID()) {
					aFileWriter.write(aSingleRowData.getCID() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getIntensity()) { // Intensity

					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getIntensity()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getArea()) { // Area

					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getArea()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime()) { // Retention Time
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getRetentionTime()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getRank()) { // Rank
					aFileWriter.write(aSingleRowData.getRank() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getPepMass()) { // Peptide Mass
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getPeptideMass()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getScore()) { // Score
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getProximityScore()) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getProteinID()) { // Protein Id
					aFileWriter.write(aSingleRowData.getProteinID() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getOrganismSource()) { // Source
					aFileWriter.write(aSingleRowData.getOrganismSource() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getPepSeq()) { // Peptide Sequence
					aFileWriter.write(aSingleRowData.getPeptideSequence() + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getPepModification()) { // Peptide Modification
					// After joining, the commas are removed only for this test. A list whose
					// entries are all empty therefore gives an empty cell rather than just
					// separators. A list with content is written using the list's own toString
					// form.
					if(Utility.getStringFromList(aSingleRowData.getPeptideModification()).replace(",", "").equals("")){
						aFileWriter.write("" + aTabSeparator);
						aFileWriter.write("\t");
					}else{
						aFileWriter.write(aSingleRowData.getPeptideModification().toString() + aTabSeparator);
						aFileWriter.write("\t");
					}
				}
				if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) { // Site of N-Glycosylation
					// An empty site list still writes its tab so the cell stays in place.
					if(aSingleRowData.getGlycosylationSiteList().size() == 0){
						aFileWriter.write("" + aTabSeparator);
						aFileWriter.write("\t");
					}else{
						aFileWriter.write(Utility.getStringFromList(aSingleRowData.getGlycosylationSiteList()) + aTabSeparator);
						aFileWriter.write("\t");
					}
				}
				if (theLCMSPeakListGenerateReportParam.getGlyPepMass()) { // Glycopeptide Mass
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getGlycoPeptideMass()) + aTabSeparator );
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getAverageMBYZ()) { // Parent [M + xH]X+(z)
					// Writes the precursor m/z followed by the charge in brackets, for example
					// "1234.5 (3)".
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getPrecursorMZ()) + 
											" (" + aSingleRowData.getChargeState() + ")" + aTabSeparator );
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getDeltaMass()) { // Delta Mass
					aFileWriter.write(aDecimalFormat.format(aSingleRowData.getDeltaMass()) + aTabSeparator );
					aFileWriter.write("\t");
				}
				//Galmetia details
				for(int aI=0;aI<aGSiteCount;aI++){
					ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();
					String aChemicalFormula = "";
					if(aI < aSingleRowData.getGalmetiaInfoList().size()){
						aExportGalmetiaDetails = (ExportGalmetiaDetails)aSingleRowData.getGalmetiaInfoList().get(aI);
						// The chemical formula list is read by the same index as the galmetia info
						// list, so the two lists must be parallel.
						aChemicalFormula =  "" + aSingleRowData.getChemicalFormula().get(aI);
					}
					
					// The percentage map is keyed by galmetia ID. If there is no entry, both match
					// cells for this galmetia are written empty.
					List aPercentageMatchList = (List)aSingleRowData.getPercentageMap().get(aExportGalmetiaDetails.getGalmetiaID());
					List aTempList = new ArrayList();
					if(aPercentageMatchList != null){
						for(int aJ=0;aJ<aPercentageMatchList.size();aJ++){
							// Both "N/A" and any negative value are shown as "N/A". Any other
							// entry must parse as a double. A value that does not parse throws,
							// and the whole export returns false.
							if(aPercentageMatchList.get(aJ).toString().equals("N/A") || new Double(aPercentageMatchList.get(aJ).toString()) < 0){
								aTempList.add("N/A");
							}else{
								aTempList.add(aPercentageMatchList.get(aJ));
							}
						}
						aPercentageMatchList = aTempList;	
					}
					
					if (theLCMSPeakListGenerateReportParam.getGalmetiaID()) { // Galmetia ID
						aFileWriter.write(aExportGalmetiaDetails.getGalmetiaID() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getComposition()) { // Composition
						aFileWriter.write(aExportGalmetiaDetails.getComposition() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getGalmetiaMass()) { // Mass
						// A mass of zero or less is written as an empty cell rather than a number.
						if(aExportGalmetiaDetails.getGalmetiaMass() > 0)
							aFileWriter.write(aDecimalFormat.format(aExportGalmetiaDetails.getGalmetiaMass()
									)+ aTabSeparator);
						else
							aFileWriter.write(aTabSeparator);	
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq()) { // Galmetia Sequence
						aFileWriter.write(aExportGalmetiaDetails.getSequence() + aTabSeparator);
						aFileWriter.write("\t");
					}		
					if (theLCMSPeakListGenerateReportParam.getChemicalFrm()) { // Chemical Formula
						// HTML tags are removed from the formula before it is written to the
						// plain-text cell.
						aFileWriter.write(Utility.getHTMLTagsFreeStr(aChemicalFormula)+ aTabSeparator);
						aFileWriter.write("\t");
					}	
					if (theLCMSPeakListGenerateReportParam.getGlyClass()) { // Class
						aFileWriter.write(aExportGalmetiaDetails.getGalmetiaClass() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getReaction()) { // Reaction
						// A null reaction writes no text, but the tab below is still written, so
						// the column count does not change. Enzyme and Other DB follow the same
						// pattern.
						if(aExportGalmetiaDetails.getGalmetiaReaction() != null)
							aFileWriter.write(aExportGalmetiaDetails.getGalmetiaReaction() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getPathway()) { // Pathway
						String aHTMLURL = aExportGalmetiaDetails.getGalmetiaPathway();
						if(aHTMLURL!=null){
							
							aFileWriter.write(aHTMLURL + aTabSeparator);
							aFileWriter.write("\t");
						}else{
							aFileWriter.write(aTabSeparator);
							aFileWriter.write("\t");
						}
					}	
					if (theLCMSPeakListGenerateReportParam.getEnzyme()) { // Enzyme
						if(aExportGalmetiaDetails.getGalmetiaEnzyme() != null)
							aFileWriter.write(aExportGalmetiaDetails.getGalmetiaEnzyme() + aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getOtherDB()) { // Other DB
						if(aExportGalmetiaDetails.getGalmetiaOtherDB() != null)
							aFileWriter.write(aExportGalmetiaDetails.getGalmetiaOtherDB() + aTabSeparator);
						aFileWriter.write("\t");
					}	
					// Match lists are read by position. Index 0 is the single glycosidic match and
					// index 2 is the glycosidic-glycosidic match. Index 1 is the single cross-ring
					// match and index 3 is the cross-ring-glycosidic match. A list that is present
					// therefore needs at least four entries.
					if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Gly Match
						StringBuffer aSB = new StringBuffer();
						//Check for percentage match list is null
						if(aPercentageMatchList != null){
							aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(0));
							aSB.append(" ");
							aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(2));
						}
						aFileWriter.write(aSB.toString()+ aTabSeparator);
						aFileWriter.write("\t");
					}
					if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Cross Match
						StringBuffer aSB = new StringBuffer();
						//Check for percentage match list is null
						if(aPercentageMatchList != null){
							aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(1));
							aSB.append(" ");		
							aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
							aSB.append(": ");
							aSB.append(aPercentageMatchList.get(3));
						}
						aFileWriter.write(aSB.toString()+ aTabSeparator);
						aFileWriter.write("\t");
					}
				}

				// Glycopeptide and Glycopeptide Fragment match
				List aPercentageMatchListForPep = (List)aSingleRowData.getPercentageMap().get("BOTH");
				List aTempList = new ArrayList();
				
				// Applies the same normalisation as the per-galmetia lists: "N/A" and negative
				// values become "N/A".
				for(int aJ=0;aJ<aPercentageMatchListForPep.size();aJ++){
						if(aPercentageMatchListForPep.get(aJ).toString().equals("N/A") || new Double(aPercentageMatchListForPep.get(aJ).toString()) < 0){
							aTempList.add("N/A");
						}else{
							aTempList.add(aPercentageMatchListForPep.get(aJ));
						}
				}
				aPercentageMatchListForPep = aTempList;
				
				if (theLCMSPeakListGenerateReportParam.getGlyMatch()) { // Peptide Gly Match
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(0));
					aSB.append(" ");
					aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(2));
					aFileWriter.write(aSB.toString()+ aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getCrossRingMtch()) { // Peptide Cross Match
					StringBuffer aSB = new StringBuffer();
					aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(1));
					aSB.append(" ");		
					aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
					aSB.append(": ");
					aSB.append(aPercentageMatchListForPep.get(3));
					aFileWriter.write(aSB.toString()+ aTabSeparator);
					aFileWriter.write("\t");
				}
				// Index 4 holds the peptide fragment match and index 5 holds the glycopeptide
				// fragment match. The "BOTH" list needs six entries when either of these columns
				// is enabled.
				if (theLCMSPeakListGenerateReportParam.getPepFragMatch()) { // Peptide fragment match
					aFileWriter.write(aPercentageMatchListForPep.get(4) + aTabSeparator);
					aFileWriter.write("\t");
				}
				if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch()) { // Glycopeptide fragment match
					aFileWriter.write(aPercentageMatchListForPep.get(5)+ aTabSeparator);
					aFileWriter.write("\t");
				}
				
				aFileWriter.write("\n");
			}
			// Adds two line breaks after the last row, so the file ends with blank lines.
			aFileWriter.write("\n");
			aFileWriter.newLine();
			aFileWriter.flush();
			aFileWriter.close();
			return true;
		} 
		catch (Exception theException) {
			theException.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Method to create <code>GpQCGenerateReportData</code> object.
	 * @param theDataVector -GPQC result table selected row data.
	 * @param isPeakList -boolean indicating the panel selection
	 * @return <code>GpQCGenerateReportData</code>
	 */
	private GpQCGenerateReportData createGpQCGenerateReportData(Vector theDataVector, boolean isPeakList){
		
		final int PEPTIDE_RANK_COL_INDEX = 0;
		final int PEPTIDE_P_SCORE_COL_INDEX = 5;
		final int PEPTIDE_MBYZ_COL_INDEX = 7;
		final int PEPTIDE_INTENSITY_COL_INDEX = 9;
		final int PEPTIDE_AREA_COL_INDEX = 10;

		List aGalmetiaInfoList = new ArrayList();

		String[] aGalmetiaIdArray = new String[2];

		int aProfileNo = -1;
		int aProfilePeptideID = -1;
		int aProfileGalmetiaID1 = -1;
		int aProfileGalmetiaID2 = -1;

		GpQCGenerateReportData aGpQCGenerateReportData = new GpQCGenerateReportData();

		// Peak-list rows use fixed column positions, while score-panel rows use GPQCScorePanel
		// constants and local indexes. The two layouts differ, so each branch must read only its
		// own layout.
		if (isPeakList) {
			aProfilePeptideID = (Integer) theDataVector.get(15);
			aProfileGalmetiaID1 = (Integer) theDataVector.get(16);
			aProfileGalmetiaID2 = (Integer) theDataVector.get(17);
			// In peak-list mode the profile number comes from the row. In the other mode it comes
			// from the selected tree node. Every later lookup in this method is keyed on it.
			aProfileNo = (Integer) theDataVector.get(12);

			aGpQCGenerateReportData.setProfileNo(aProfileNo);
			// Peak-list rows carry no rank, so the rank is fixed at 1.
			aGpQCGenerateReportData.setRank(1);
			aGpQCGenerateReportData.setRetentionTime(Double.parseDouble(theDataVector.get(1).toString()));
			aGpQCGenerateReportData.setPeptideSequence(theDataVector.get(5).toString());
			aGpQCGenerateReportData.setPeptideMass(Double.parseDouble(theDataVector.get(6).toString()));
			aGpQCGenerateReportData.setProximityScore(Double.parseDouble(theDataVector.get(9).toString()));
			aGpQCGenerateReportData.setPrecursorMZ(Double.parseDouble(theDataVector.get(3).toString()));
			aGpQCGenerateReportData.setIntensity(Double.parseDouble(theDataVector.get(10).toString()));
			aGpQCGenerateReportData.setArea(Double.parseDouble(theDataVector.get(11).toString()));
			aGpQCGenerateReportData.setCID(Integer.parseInt(theDataVector.get(0).toString()));
			aGpQCGenerateReportData.setDeltaMass(new Double(theDataVector.get(4).toString()));
			aGpQCGenerateReportData.setFileName(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParentName());

		}else if (!isPeakList) {
			aProfilePeptideID = (Integer) theDataVector.get(GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfileGalmetiaID1 = (Integer) theDataVector.get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfileGalmetiaID2 = (Integer) theDataVector.get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfileNo = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getLCMSDataAnalysisNodeNumber();

			aGpQCGenerateReportData.setProfileNo(aProfileNo);
			aGpQCGenerateReportData.setRank(Integer.parseInt(theDataVector.get(PEPTIDE_RANK_COL_INDEX).toString()));
			aGpQCGenerateReportData.setPeptide(theDataVector.get(GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX).toString());
			aGpQCGenerateReportData.setPeptideSequence(theDataVector.get(GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX).toString());
			aGpQCGenerateReportData.setPeptideMass((Double)theDataVector.get(GPQCScorePanel.PEPTIDE_MASS_COL_INDEX));
			aGpQCGenerateReportData.setProximityScore(Double.parseDouble(theDataVector.get(PEPTIDE_P_SCORE_COL_INDEX).toString()));
			aGpQCGenerateReportData.setPrecursorMZ(Double.parseDouble(theDataVector.get(PEPTIDE_MBYZ_COL_INDEX).toString()));
			aGpQCGenerateReportData.setIntensity(Double.parseDouble(theDataVector.get(PEPTIDE_INTENSITY_COL_INDEX).toString()));
			aGpQCGenerateReportData.setArea(Double.parseDouble(theDataVector.get(PEPTIDE_AREA_COL_INDEX).toString()));

			//Reading the CID value from the parent node name
			TreeNode aSelectedNodeCID = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParent();
			if (aSelectedNodeCID != null) {
				String theSelectedNodeCID = aSelectedNodeCID.toString();
				if (theSelectedNodeCID.indexOf("CID") != -1) {
					// The CID is the text between the first "D" and the first "@" of the parent
					// node name, so a name like "CID35@..." yields 35. This assumes "CID" is the
					// first "D" in the name and that an "@" follows it; otherwise substring or
					// parseInt throws.
					int startPosition = theSelectedNodeCID.indexOf("D", 0) + 1;
					int endPosition = theSelectedNodeCID.indexOf("@", 0);
					String aCID = theSelectedNodeCID.substring(startPosition, endPosition);
					aGpQCGenerateReportData.setCID(Integer.parseInt(aCID));
				}
			}
			aGpQCGenerateReportData.setDeltaMass(new Double(theDataVector.get(8).toString()));
			aGpQCGenerateReportData.setFileName(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParentName());

			// Retention time is only set here when default parameters exist for the profile.
			// Otherwise the report keeps whatever default GpQCGenerateReportData has.
			DefaultParameter aDefaultParameter = itsTopFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);

			if (aDefaultParameter != null) {
				aGpQCGenerateReportData.setRetentionTime(Double.parseDouble(aDefaultParameter.getRetentionTime().toString()));
			}
		}

		//Setting the Protein Details Info Object
		ProteinDetailsInfo aProteinDetailsInfo = itsTopFrame.getGPQCModule().getProteinDetailsInfo(aProfileNo);

		if (aProteinDetailsInfo != null) {
			aGpQCGenerateReportData.setProteinID(aProteinDetailsInfo.getProteinId());
			aGpQCGenerateReportData.setOrganismSource(aProteinDetailsInfo.getSource());
		}

		//Getting Modification List
		List aModificationList = itsTopFrame.getGPQCModule().getPeptideModificationsList(aProfilePeptideID);
		if(aModificationList != null){
			aGpQCGenerateReportData.setPeptideModification(aModificationList);
		}

		//Creating Peptide Info Object for the GP Peptide
		GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);

		//Creating First Galmetia Object
		ExportGalmetiaDetails aAllGalmetiaInfo = itsTopFrame.getGalmetiaModule().getExportGalmetiaDetails(aProfileGalmetiaID1,false);
		double aGalmetia1Mass=0.0;
		double aGalmetia2Mass=0.0;

		if(aAllGalmetiaInfo != null){
			aGalmetiaIdArray[0] = aAllGalmetiaInfo.getGalmetiaID();
			aGalmetiaInfoList.add(aAllGalmetiaInfo);

			aGalmetia1Mass = aAllGalmetiaInfo.getGalmetiaMass();
		}

		//Creating Second Galmetia Object
		if(aProfileGalmetiaID2 > 0){
			aAllGalmetiaInfo = itsTopFrame.getGalmetiaModule().getExportGalmetiaDetails(aProfileGalmetiaID2,false);

			if(aAllGalmetiaInfo != null){
				aGalmetiaIdArray[1] = aAllGalmetiaInfo.getGalmetiaID();
				aGalmetiaInfoList.add(aAllGalmetiaInfo);
				aGalmetia2Mass = aAllGalmetiaInfo.getGalmetiaMass();
			}
		}

		// The ID array is passed in after both glycans have been resolved, so any slot whose
		// lookup failed is still null at this point.
		Map aPercentageMatchMap = itsTopFrame.getGPQCModule()
				.getGPQCPercentMatchMap(aProfileNo, aProfilePeptideID,
						aProfileGalmetiaID1, aProfileGalmetiaID2, aGalmetiaIdArray);
		aGpQCGenerateReportData.setPercentageMap(aPercentageMatchMap);

		//Creating Glycosylation Site List for GP Peptide
		List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(aProfilePeptideID);

		// This dereferences both the peptide info and the site list without a null check, so the
		// export needs a peptide record for this profile peptide ID.
		String aGPMass = itsTopFrame.getGPQCModule()
				.getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),
						aGalmetia1Mass, aGalmetia2Mass, aGSiteList.size());

		aGpQCGenerateReportData.setGlycosylationSiteList(aGSiteList);

		ArrayList aChemicalFormulaList = new ArrayList(); 

		//First Galmetia Chemical Formula
		aChemicalFormulaList.add(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID1));

		// Second Galmetia Chemical Formula
		if(aProfileGalmetiaID2 > 0 ){
			aChemicalFormulaList.add(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID2));
		}

		aGpQCGenerateReportData.setChemicalFormula(aChemicalFormulaList);
		aGpQCGenerateReportData.setChargeState(new Integer(itsTopFrame.getGalmetiaManager().getChargeState()));

		//Setting Scan No.
		int aScanNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getScanNo(aProfileNo);
		aGpQCGenerateReportData.setScanNo(aScanNo);

		aGpQCGenerateReportData.setProfileGalmetiaID1(aProfileGalmetiaID1);
		aGpQCGenerateReportData.setProfileGalmetiaID2(aProfileGalmetiaID2);
		aGpQCGenerateReportData.setProfilePeptideID(aProfilePeptideID);

		aGpQCGenerateReportData.setGPQCPeptideInfo(aGPQCPeptideInfo);
		aGpQCGenerateReportData.setGalmetiaInfoList(aGalmetiaInfoList);
		aGpQCGenerateReportData.setGalmetiaIdArray(aGalmetiaIdArray);
		// aGPMass must be a numeric string, because it is converted here with new Double, which
		// throws on text that does not parse.
		aGpQCGenerateReportData.setGlycoPeptideMass(new Double(aGPMass));

		return aGpQCGenerateReportData;
	}

	/**
	 * Method to add all the modifications to the peptide sequence
	 * @param thePeptideParameter
	 * @return peptide Label as String
	 */
	private String getPepSeqWithModifications(PeptideParameter thePeptideParameter){
		String aLblString = "";
		int itsSiteofGlycosylation = thePeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = thePeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = thePeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = thePeptideParameter.getSelectedCysteine();
		String itsMethionineModification = thePeptideParameter.getSelectedMethionine();
		thePeptideParameter.isSiteOfGlycosylation();

		//List to hold position of the modified Cysteine
		TreeMap aPositionTreeMap = thePeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		if (aPositionTreeMap != null) {

			// Only positions mapped to true are kept. The map is a TreeMap, so the positions come
			// out in ascending order.
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();

			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}

		//List to hold position of the modified Methionine
		aPositionTreeMap = thePeptideParameter.getPosOfModifiedMethionine();
		if (aPositionTreeMap != null) {

			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();

			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();

				if ((Boolean)aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}

		// The C-terminal map is taken as returned and the other maps are merged into it. If the
		// same modification name appears in several maps, the one merged last wins, in the order
		// N-terminal, cysteine, then methionine.
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		//Adding color red to the letter of the string used for Glycosylation site
		//Create Char array for peptide_Sequence
		char[] aAminoAcidArray = thePeptideParameter.getPeptideSeq().toCharArray();

		for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {

			boolean aIsAminoAcidAlreadyInStr = false;

			// The glycosylation site is 1-based while the loop counter is 0-based, so site 3
			// colours the character at index 2. A site of 0 or beyond the sequence length colours
			// nothing.
			if (aAminoAcidCount + 1 == itsSiteofGlycosylation){

				//enclosing the letter of the string with <FONT > tag
				aLblString += "<FONT color = \"red\">"
					+ aAminoAcidArray[aAminoAcidCount]
					                  + "</FONT>";

				//Setting aIsAminoAcidAlreadyInStr as true if the amino acid is added to the string
				aIsAminoAcidAlreadyInStr = true;
			}

			if (!aIsAminoAcidAlreadyInStr) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
			}

			// The C-terminal superscript is appended after the last residue and the N-terminal one
			// after the first. For a one-residue sequence both follow that residue, C-terminal
			// first.
			if ((aAminoAcidCount == aAminoAcidArray.length - 1) &&
					itsModificationsMap.get(itsC_Terminal_Modification) != null) {
				aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification))
				.getNotation() + " " + "</sup>" + "</FONT>";
				itsIsC_TerminalMod = true;
			}

			if ((aAminoAcidCount == 0) && (itsModificationsMap.get(itsN_Terminal_Modification) != null)) {
				aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification))
				.getNotation() + " " + "</sup>" + "</FONT>";
				itsIsN_TerminalMod = true;
			}

			//Setting Cysteine modification for html string
			if (!itsCysteineModification.equals("")
					&& itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
				if (itsModificationsMap.get(itsCysteineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
					+ ((ModificationData) itsModificationsMap.get(itsCysteineModification))
					.getNotation() + " " + "</sup>" + "</FONT>";
					itsIsCysteineMod = true;
				}
			}

			//Setting Methionine modification for html string
			if (!itsMethionineModification.equals("")
					&& itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
				if (itsModificationsMap.get(itsMethionineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>" + "<sup>"
					+ ((ModificationData) itsModificationsMap.get(itsMethionineModification))
					.getNotation() + " " + "</sup>" + "</FONT>";
					itsIsMethionineMod = true;
				}
			}
		}

		// The legend goes on a new line, and all the legend entries share one colour tag that is
		// closed at the end.
		aLblString += "<br> <FONT color = rgb(128,0,255)>";

		//Setting N_Terminal modification legend
		if (!itsN_Terminal_Modification.equals("")
				&& !itsN_Terminal_Modification.equalsIgnoreCase("None")) {
			// The legend looks up the notation without a null check, unlike the superscript step
			// above. A terminal name that is neither empty nor "None" must therefore exist in the
			// merged map, or this throws.
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification))
				.getNotation() + "</sup>" + itsN_Terminal_Modification
				+ " ";
		}

		//Setting C_Terminal modification legend
		if (!itsC_Terminal_Modification.equals("")
				&& !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification))
				.getNotation() + "</sup>" + itsC_Terminal_Modification
				+ " ";
		}

		//Setting Cysteine modification legend
		if (itsIsCysteineMod && !itsCysteineModification.equals("")
				&& !itsCysteineModification.equalsIgnoreCase("None")) {
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsCysteineModification))
				.getNotation() + "</sup>" + itsCysteineModification
				+ " ";
		}

		//Setting Methionine modification legend
		if (itsIsMethionineMod && !itsMethionineModification.equals("")
				&& !itsMethionineModification.equalsIgnoreCase("None")) {
			aLblString += "<sup>"
				+ ((ModificationData) itsModificationsMap.get(itsMethionineModification))
				.getNotation() + "</sup>" + itsMethionineModification
				+ " ";
		}

		aLblString += "</FONT>";

		return aLblString;
	}

	/**
	 * Builds a readable sequence label with each residue followed by its modification notation and
	 * a space, and then a legend of notation-to-name pairs. The four selected modification names
	 * must not be null.
	 */
	private String getTxtPepSeqWithModifications(PeptideParameter thePeptideParameter) {
		/*
		 * The resultant String aLblString will have each amino acid followed by
		 * the notation of its modification, then a legend of the modification
		 * notations and names.
		 */
		String aLblString = "";

		// Get Peptide Parameters
		int itsSiteofGlycosylation = thePeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = thePeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = thePeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = thePeptideParameter.getSelectedCysteine();
		String itsMethionineModification = thePeptideParameter.getSelectedMethionine();
		thePeptideParameter.isSiteOfGlycosylation();
		TreeMap aPositionTreeMap = thePeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		if (aPositionTreeMap != null) {
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();
				// Only positions whose value is TRUE count as modified; a null value throws during
				// unboxing.
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}
		aPositionTreeMap = thePeptideParameter.getPosOfModifiedMethionine();
		if (aPositionTreeMap != null) {
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				Integer aPosition = (Integer) aPositionMapIterator.next();
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}

		// Get Modifications Map
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		// The four maps are merged into the C-terminal map that was returned, so when a name
		// appears in more than one map the later one wins (Methionine over Cysteine over
		// N-terminal), and the returned map itself may be changed by the merge.
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		// Get the AminoAcid Array from the peptide sequence
		char[] aAminoAcidArray = thePeptideParameter.getPeptideSeq().toCharArray();

		for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
			boolean aIsAminoAcidAlreadyInStr = false;
			// Both branches append the same residue exactly once; the glycosylation site, which is
			// 1-based, gets no extra mark.
			if ((aAminoAcidCount + 1) == itsSiteofGlycosylation) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
				aIsAminoAcidAlreadyInStr = true;
			}
			if (!aIsAminoAcidAlreadyInStr) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
			}

			// Check for the terminal Modifications
			if (aAminoAcidCount == aAminoAcidArray.length - 1) {
				// C Terminal Modification
				if (((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)) != null) {
					aLblString += ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()
							+ " ";
					// These flags are instance fields that are set but never cleared, so once one
					// call finds a modification, later calls on this object also add the legend
					// break even when their peptide has none.
					itsIsC_TerminalMod = true;
				}

			}
			if (aAminoAcidCount == 0) {
				// N-Terminal Modification
				if (((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)) != null) {
					aLblString += ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()
							+ " ";
					itsIsN_TerminalMod = true;
				}

			}

			// Check for Cys modification
			if (!itsCysteineModification.equals("")) {
				// The stored positions are 1-based, so the 0-based loop index is shifted by one to
				// match.
				if (itsCysteineModList.contains(new Integer(aAminoAcidCount + 1))) {
					if (((ModificationData) itsModificationsMap.get(itsCysteineModification)) != null) {
						aLblString += ((ModificationData) itsModificationsMap.get(itsCysteineModification))
								.getNotation() + " ";
						itsIsCysteineMod = true;
					}
				}

			}

			// Check for Met modification
			if (!itsMethionineModification.equals("")) {
				if (itsMethionineModList.contains(new Integer(aAminoAcidCount + 1))) {
					if (((ModificationData) itsModificationsMap.get(itsMethionineModification)) != null) {
						aLblString += ((ModificationData) itsModificationsMap.get(itsMethionineModification))
								.getNotation() + " ";
						itsIsMethionineMod = true;
					}
				}

			}
		}

		// Add the legend for the Modifications if any found
		if (itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod) {
			// The legend starts on a new line after four tabs, so it lands a few columns to the
			// right of the sequence in the tab-separated output.
			aLblString += "\n \t \t \t \t";
		}
		// The terminal entries of the legend, unlike the Cys and Met ones, are not tied to any
		// flag; they need only a name other than empty or "None". A name missing from the map
		// throws a NullPointerException here.
		if (!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + ": "
					+ itsN_Terminal_Modification + " ";
		}
		if (!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + ": "
					+ itsC_Terminal_Modification + " ";
		}
		if (itsIsCysteineMod && !itsCysteineModification.equals("")
				&& !itsCysteineModification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsCysteineModification)).getNotation() + ": "
					+ itsCysteineModification + " ";
		}
		if (itsIsMethionineMod && !itsMethionineModification.equals("")
				&& !itsMethionineModification.equalsIgnoreCase("None")) {
			aLblString += ((ModificationData) itsModificationsMap.get(itsMethionineModification)).getNotation() + ": "
					+ itsMethionineModification + " ";
		}

		return aLblString;
	}

	/*
	 * 
	 * Export GalmetiaQuantitation Results. 
	 * 
	 * theGalmetiaQuantitationGalmetiaViewColumnsParam - Stores the file path and the
	 * columns to export. theFilterResultsParam - Filter settings for the results.
	 */
	public boolean exportGalmetiaQuantitationResult(
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam, String theSortByOption,
			String theThenByOption, String theOrderOption) {

		// The tree node is read from the static active frame while everything else comes from this
		// instance's frame; the two are taken to be the same window.
		GalmetiaQuantitationTreeNode aGalmetiaQuantitationTreeNode = TopFrame.ACTIVE_FRAME
				.getGalmetiaQuantitationTreeNode();

		int aNodeNumber = aGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
		((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getParentProfileNo(aNodeNumber);

		// get the GalmetiaDataVector from the GalmetiaQuantitation manager
		Vector aGalmetiaDataVector = itsTopFrame.getGalmetiaQuantitationManager()
				.getGalmetiaQuantitationGalmetiaViewDataVector(theGalmetiaQuantitationGalmetiaViewColumnsParam,
						theFilterResultsParam);

		Map aRIMap = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationReporterIonMap();

		// The key order of the reporter ion map sets the column order in both header rows.
		List aList = new ArrayList(aRIMap.keySet());

		boolean isGeneratedSuccessfully = false;

		isGeneratedSuccessfully = writeGalmetiaQuantitationDataResults(theGalmetiaQuantitationGalmetiaViewColumnsParam,
				aGalmetiaDataVector, aList, theSortByOption, theThenByOption, theOrderOption);

		return isGeneratedSuccessfully;
	}

	/*
	 * 
	 * Write Result Data as a tab-separated file, sorted by the selected columns. 
	 * 
	 * theExportDataVetor - Rows of the galmetia view. 
	 * aRIList - Reporter ion names for the grouped columns.
	 */
	private boolean writeGalmetiaQuantitationDataResults(
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam,
			Vector theExportDataVetor, List aRIList, String theSortByOption, String theThenByOption,
			String theOrderOption) {
		String aTabSeparator = "\t";
		int aSortByIndex = -1;
		int aThenByIndex = -1;

		// Create the export file.
		String aExportFilePath = theGalmetiaQuantitationGalmetiaViewColumnsParam.getFilePath();
		File aReportFile = new File(aExportFilePath);

		// Create Export Folder.
		String aExportFolderPath = aExportFilePath.substring(0,
				aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);

		File aExportFolder = new File(aExportFolderPath);
		if (!aExportFolder.exists()) {
			// Any error in creating the folders is not reported here; it only shows up when the
			// writer fails to open the file below.
			aExportFolder.mkdirs();
		}

		try {
			// Get the writer for the Export file.
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));
			int aCount = 0;

			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_ID") + aTabSeparator);
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()) {
				aFileWriter.write(MenuBundle.getValue("AVG_RT") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_RT"))) {
					// The sort and then-by indexes count only the columns actually written, so a
					// column's index moves whenever an earlier column is switched off; e.g. with
					// Galmetia ID off, Avg RT is index 0, with it on, index 1. Galmetia ID and
					// Composition advance the count but can never be chosen as a sort key.
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_RT"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()) {
				aFileWriter.write(MenuBundle.getValue("M_BY_Z") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("M_BY_Z"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("M_BY_Z"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()) {
				aFileWriter.write(MenuBundle.getValue("ADDUCT_LBL") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("ADDUCT_LBL"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("ADDUCT_LBL"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()) {
				aFileWriter.write(MenuBundle.getValue("COMPOSITION") + aTabSeparator);
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()) {
				aFileWriter.write(MenuBundle.getValue("GLY_MASS") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_MASS"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_MASS"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()) {
				aFileWriter.write(MenuBundle.getValue("GLY_SCORE_COUNT") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_SCORE_COUNT"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("GLY_SCORE_COUNT"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()) {
				aFileWriter.write(MenuBundle.getValue("AVG_SCORE") + aTabSeparator);
				if (theSortByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_SCORE"))) {
					aSortByIndex = aCount;
				} else if (theThenByOption.equalsIgnoreCase(MenuBundle.getValue("AVG_SCORE"))) {
					aThenByIndex = aCount;
				}
				aCount++;
			}

			// Write the reporter ion group headers
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
				String aHeaderTitle = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel()
						.getReporterIonIntensityHeaderTitle();
				aFileWriter.write(aHeaderTitle + aTabSeparator);
				// A group label fills one cell and the loop pads the remaining size()-1 cells, so
				// the group spans one column per reporter ion. An empty reporter ion list still
				// writes the label cell, leaving the two header rows out of step.
				for (int i = 0; i < (aRIList.size() - 1); i++) {
					aFileWriter.write(" " + aTabSeparator);
				}
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_2") + aTabSeparator);
				for (int i = 0; i < (aRIList.size() - 1); i++) {
					aFileWriter.write(" " + aTabSeparator);
				}
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_VIEW_GRP_HEADER_3") + aTabSeparator);
				for (int i = 0; i < (aRIList.size() - 1); i++) {
					aFileWriter.write(" " + aTabSeparator);
				}
			}

			// Write the second rows of File Headers
			aFileWriter.newLine();
			// The blank cells skip past the single columns so the reporter ion names sit under
			// their group labels from the first header row.
			for (int i = 0; i < aCount; i++) {
				aFileWriter.write(" " + aTabSeparator);
			}
			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isTotalReporterIonIntensity()) {
				for (int i = 0; i < aRIList.size(); i++) {
					aFileWriter.write(aRIList.get(i) + aTabSeparator);
				}
			}

			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isRatio()) {
				for (int i = 0; i < aRIList.size(); i++) {
					aFileWriter.write(aRIList.get(i) + aTabSeparator);
				}
			}

			if (theGalmetiaQuantitationGalmetiaViewColumnsParam.isLog()) {
				for (int i = 0; i < aRIList.size(); i++) {
					aFileWriter.write(aRIList.get(i) + aTabSeparator);
				}
			}

			aFileWriter.newLine();

			// Write actual Data.
			CollectionComparator aCollectionComparator = new CollectionComparator(aSortByIndex, aThenByIndex,
					theOrderOption);
			// The sort runs in place on the vector supplied by the manager, so callers holding it
			// see the new order too. Both indexes stay -1 when the chosen option matches no
			// exported column.
			Collections.sort(theExportDataVetor, aCollectionComparator);

			Iterator aIterator = theExportDataVetor.iterator();
			while (aIterator.hasNext()) {
				Vector aRowVector = (Vector) aIterator.next();

				// Each row carries six trailing entries that are never written, so only the first
				// size()-6 cells are exported; a row with six or fewer entries writes an empty
				// line.
				for (int aI = 0; aI < aRowVector.size() - 6; aI++) {
					Object aObject = aRowVector.get(aI);
					aFileWriter.write(aObject + " " + aTabSeparator);
				}
				aFileWriter.newLine();
			}

			// Close the writer
			aFileWriter.flush();
			aFileWriter.close();
			return true;
		} catch (Exception theEx) {
			theEx.printStackTrace();
			return false;
		}
	}

    /**
     * HighThroughPut Report Generation in XLS format
     *
     * @param aLCMSPeakListGenerateReportParam
     * @param theDataVector
     * @param isPeptideAvailableInPeakListResults
     * @return true if the report was written, false otherwise
     */
    public boolean writeLCMSPeakListDataResultsXLSReport(LCMSPeakListGenerateReportParam aLCMSPeakListGenerateReportParam, Vector theDataVector, boolean isPeptideAvailableInPeakListResults) {

        boolean isReportGenerated = false;
        FileOutputStream aFileOutputStream;
        File aReportFile = null;

        String aExportFilePath = aLCMSPeakListGenerateReportParam.getFilePath();

        try {
            // The folder is everything up to and including the last platform file separator. If
            // the path has no separator, this gives an empty folder path and the file is written
            // to the working directory.
            String aExportFolderPath = aExportFilePath.substring(0, aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);

            File aExportFolder = new File(aExportFolderPath);

            // if selected directory does not exist, this creates a new directory
            if (!aExportFolder.exists()) {
                // The mkdirs result is ignored. If the folder cannot be created, the stream open
                // below fails and the method returns false.
                aExportFolder.mkdirs();
            }

            aReportFile = new File(aExportFilePath);

            // The stream is opened before any cells are built. If an exception occurs later, it is
            // never closed, and the file may be left empty or truncated.
            aFileOutputStream = new FileOutputStream(aReportFile);
            HSSFWorkbook aWorkbook = new HSSFWorkbook();
            HSSFSheet aSheet = aWorkbook.createSheet();
            // Row index 0 is the header row. The column index counts only the columns selected in
            // the report settings, so the header and data layouts depend on the same flags.
            int aRowIndex = 0;
            int aColIndex = 0;
            HSSFRow aRow = aSheet.createRow(aRowIndex++);

            HSSFFont aColumnHeaderFont = aWorkbook.createFont();
            aColumnHeaderFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // Colour index 8 in the HSSF default palette is black.
            aColumnHeaderFont.setColor((short) 8);
            HSSFCellStyle aColstyle = aWorkbook.createCellStyle();
            aColstyle.setFont(aColumnHeaderFont);

            //FRAGMENT INFORMATION SELECTED
            if (aLCMSPeakListGenerateReportParam.getFileName()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("FILE_NAME"));
            }
            if (aLCMSPeakListGenerateReportParam.getScanNo()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
            }
            if (aLCMSPeakListGenerateReportParam.getCID()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CID_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getAvgRetentionTime()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getAverageMBYZ()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AVERAGE_MZ_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getDeltaMass()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("DELTA_MASS"));
            }
            // Observed retention time and m/z show only for RT alignment nodes. Their data reuses
            // elements 2 and 3, the same values as the average columns.
            if (aLCMSPeakListGenerateReportParam.getIsRTAlignmentNode()) {
                if (aLCMSPeakListGenerateReportParam.getObsrvdRetTime()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
                }
                if (aLCMSPeakListGenerateReportParam.getObservedMZ()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("OBSERVED_MZ_LBL"));
                }
            }
            if (aLCMSPeakListGenerateReportParam.getGalmetiaID()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GALMETIA_FRAG_GID_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getGalmetiaSeq()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GALMETIA_FRAG_SEQ_LBL"));
            }
            if (aLCMSPeakListGenerateReportParam.getScore()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK"));
            }
            if (aLCMSPeakListGenerateReportParam.getIntensity()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("INTENSITY"));
            }
            if (aLCMSPeakListGenerateReportParam.getArea()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AREA"));
            }
            //GALMETIA INFORMATION SELECTED
            if (aLCMSPeakListGenerateReportParam.getCommanName()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("COMMON_NAME"));
            }
            if (aLCMSPeakListGenerateReportParam.getComposition()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("COMPOSITION"));
            }
            if (aLCMSPeakListGenerateReportParam.getChemicalFrm()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
            }
            if (aLCMSPeakListGenerateReportParam.getGalmetiaMass()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("MASS"));
            }
            if (aLCMSPeakListGenerateReportParam.getGlyClass()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CLASS"));
            }
            if (aLCMSPeakListGenerateReportParam.getReaction()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("REACTION"));
            }
            if (aLCMSPeakListGenerateReportParam.getPathway()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PATHWAY"));
            }
            if (aLCMSPeakListGenerateReportParam.getEnzyme()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("ENZYME"));
            }
            if (aLCMSPeakListGenerateReportParam.getOtherDB()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("OTHER_DB"));
            }
            if (aLCMSPeakListGenerateReportParam.getGlyMatch()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLY_MATCH"));
            }
            if (aLCMSPeakListGenerateReportParam.getCrossRingMtch()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CROSS_RING_MATCH"));
            }

            //PEPTIDE INFORMATION SELECTED
            //for Glycopeptide Search
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() || isPeptideAvailableInPeakListResults) {
                if (aLCMSPeakListGenerateReportParam.getPepSeq()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("PEP_SEQUENCE"));
                }
                if (aLCMSPeakListGenerateReportParam.getPepMass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("PEPTIDE_MASS_REPORT"));
                }
                if (aLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GLYCOSYLATION_SITE"));
                }
            }

            //IMAGE
            if (aLCMSPeakListGenerateReportParam.getGalmetiaStructure()) {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GALMETIA_STRUCTURE"));
            }

            Vector aSingleRowDataVector = null;
            StandardSearchParameters aSearchParameter = null;

            // One sheet row is written per data vector. Header row 0 was already created, so data
            // starts at row 1.
            for (int i = 0; i < theDataVector.size(); i++) {
                aColIndex = 0;
                aRow = aSheet.createRow(aRowIndex++);
                aSingleRowDataVector = (Vector) (theDataVector.get(i));
                int aScanIndexNo = aSingleRowDataVector.size() - 1;
                // Element 5 is read for every row, even when the galmetia id column is off, because
                // the structure image also needs it. A row shorter than six elements throws and
                // ends the export.
                String aGalmetiaID = aSingleRowDataVector.get(5).toString();
                // Each row vector is read by fixed position: 0 to 22 are data fields, the last
                // element is the scan number, the second-to-last is the profile galmetia id, and the
                // third-to-last is the search parameters. The header columns above must appear in
                // the same order as the data cells written here, or values will sit under the
                // wrong heading.
                aSearchParameter = (StandardSearchParameters) aSingleRowDataVector.get(aSingleRowDataVector.size() - 3);

                //FRAGMENT INFORAMATION DATA
                if (aLCMSPeakListGenerateReportParam.getFileName()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(0));
                }
                if (aLCMSPeakListGenerateReportParam.getScanNo()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(aScanIndexNo));
                }
                if (aLCMSPeakListGenerateReportParam.getCID()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(1));
                }
                if (aLCMSPeakListGenerateReportParam.getAvgRetentionTime()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(2));
                }
                if (aLCMSPeakListGenerateReportParam.getAverageMBYZ()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(3));
                }
                if (aLCMSPeakListGenerateReportParam.getDeltaMass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(4));
                }
                if (aLCMSPeakListGenerateReportParam.getIsRTAlignmentNode()) {
                    if (aLCMSPeakListGenerateReportParam.getObsrvdRetTime()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(2));
                    }
                    if (aLCMSPeakListGenerateReportParam.getObservedMZ()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(3));
                    }
                }
                if (aLCMSPeakListGenerateReportParam.getGalmetiaID()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aGalmetiaID);
                }
                if (aLCMSPeakListGenerateReportParam.getGalmetiaSeq()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(6));
                }
                if (aLCMSPeakListGenerateReportParam.getScore()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(7));
                }
                if (aLCMSPeakListGenerateReportParam.getIntensity()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(8));
                }
                if (aLCMSPeakListGenerateReportParam.getArea()) {
                    // Area may be missing from shorter row vectors. On failure an empty cell is
                    // still written so the later columns keep their places. The first cell created
                    // in the try is replaced by the one made in the catch, which also advances the
                    // column index a second time.
                    try {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(9));
                    } catch (Exception e) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("");
                        System.err.println("Exception occured in AREA value writing..");
                    }
                }

                //GALMETIA INFORAMATION DATA	
                if (aLCMSPeakListGenerateReportParam.getCommanName()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(10));
                }
                if (aLCMSPeakListGenerateReportParam.getComposition()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(11));
                }
                if (aLCMSPeakListGenerateReportParam.getChemicalFrm()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    HSSFFont aFont = aWorkbook.createFont();
                    // HTML tags are removed before the formula is stored as rich text. A new font
                    // is made per cell for the sub and superscript formatting, so the workbook's
                    // font count grows with the row count.
                    HSSFRichTextString aChemicalFormula = new HSSFRichTextString(Utility.getHTMLTagsFreeStr(aSingleRowDataVector.get(12).toString()));
                    aChemicalFormula = Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
                    aCell.setCellValue(aChemicalFormula);
                }
                if (aLCMSPeakListGenerateReportParam.getGalmetiaMass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(13));
                }
                if (aLCMSPeakListGenerateReportParam.getGlyClass()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(14));
                }
                if (aLCMSPeakListGenerateReportParam.getReaction()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(15));
                }
                if (aLCMSPeakListGenerateReportParam.getPathway()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(16));
                }
                if (aLCMSPeakListGenerateReportParam.getEnzyme()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(17));
                }
                if (aLCMSPeakListGenerateReportParam.getOtherDB()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(18));
                }
                if (aLCMSPeakListGenerateReportParam.getGlyMatch()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);

                    aCell.setCellValue("" + aSingleRowDataVector.get(19));
                }
                if (aLCMSPeakListGenerateReportParam.getCrossRingMtch()) {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue("" + aSingleRowDataVector.get(20));
                }

                //PEPTIDE INFORAMATION DATA
                //for Glycopeptide Search
                if (isPeptideAvailableInPeakListResults) {
                    if (aLCMSPeakListGenerateReportParam.getPepSeq()) {
                        PeptideParameter aPeptideParameter = aSearchParameter.getPeptideParameter();
                        if (aPeptideParameter != null) {
                            // New fonts are made for every row that shows a peptide sequence, so
                            // large exports add many fonts to the workbook.
                            HSSFFont aColorFont = aWorkbook.createFont();
                            HSSFFont aSuperFont = aWorkbook.createFont();
                            String aPepSeq = getTxtPepSeqWithModifications(aPeptideParameter);
                            HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aPepSeq);
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aPeptideSequence = getPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aSearchParameter);
                            aCell.setCellValue(aPeptideSequence);
                        }
                    }
                    if (aLCMSPeakListGenerateReportParam.getPepMass()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(22));
                    }

                    if (aLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) {
                        // An empty sequence in element 21 means there is no peptide, so the site
                        // cell stays blank. A cell is still created on every path, which keeps the
                        // following columns aligned.
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {
                            // The site is read from this object and not from the row vector, so
                            // every row shows the same value. Zero or a negative value gives a
                            // blank cell.
                            if (getSiteOfGlycosylation() > 0) {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(getSiteOfGlycosylation() + "");
                            } else {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }
                        } else {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");
                        }
                    }
                } else if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {
                    if (aLCMSPeakListGenerateReportParam.getPepSeq()) {
                        HSSFFont aColorFont = aWorkbook.createFont();
                        HSSFFont aSuperFont = aWorkbook.createFont();
                        String aPepSeq = aSingleRowDataVector.get(21).toString();
                        HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aPepSeq);
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aPeptideSequence = getPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aSearchParameter);
                        aCell.setCellValue(aPeptideSequence);
                    }
                    if (aLCMSPeakListGenerateReportParam.getPepMass()) {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue("" + aSingleRowDataVector.get(22));
                    }

                    if (aLCMSPeakListGenerateReportParam.getSiteOfGlycosylation()) {
                        if (!aSingleRowDataVector.get(21).toString().isEmpty()) {

                            if (getSiteOfGlycosylation() > 0) {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue(getSiteOfGlycosylation() + "");
                            } else {
                                HSSFCell aCell = aRow.createCell(aColIndex++);
                                aCell.setCellValue("");
                            }

                        } else {

                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");

                        }
                    }
                }

                //IMAGE INFORMATION; a glycan without a structure (getImage gives null) gets its row without a picture
                BufferedImage aImage = null;
                if (aLCMSPeakListGenerateReportParam.getGalmetiaStructure()) {

                    // The second-to-last element of each row vector holds the profile galmetia id
                    // used to look up the structure. A non-numeric value throws and abandons the
                    // whole report.
                    int aProfileGlyId = new Integer(aSingleRowDataVector.get(aSingleRowDataVector.size() - 2).toString());
                    StructureInfoDetail aStructureInfoDetail = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfoForHighThroughputReport(aProfileGlyId, -1);
                    aImage = getImage(aGalmetiaID, aLCMSPeakListGenerateReportParam, aSearchParameter, aStructureInfoDetail);
                }
                if (aImage != null) {
                    ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
                    // Row height is set in twips (1/20 point); multiplying pixels by 15 treats one
                    // pixel as 0.75 point. The image size setting enlarges by 10% per step,
                    // matching the picture resize factor below. Example: a 100 pixel image at size
                    // 3 gives (100 + 30) * 15 = 1950 twips. A result above 32767 overflows the
                    // short cast.
                    int aImageHeight = (aImage.getHeight() + ((aImage.getHeight() * aLCMSPeakListGenerateReportParam.getImageSize() * 10) / 100)) * 15;
                    aRow.setHeight((short) (aImageHeight));

                    try {
                        ImageIO.write(aImage, "jpg", aArrayOutputStream);
                        aArrayOutputStream.flush();
                        byte[] imageInByte = aArrayOutputStream.toByteArray();
                        aArrayOutputStream.close();
                        HSSFClientAnchor aClientAnchor;
                        aClientAnchor = new HSSFClientAnchor();
                        // The row index was already post-incremented when this row was created, so
                        // the current row is one less. The image goes in the column after the last
                        // data cell written for this row.
                        int aTempRowIndex = aRowIndex - 1;
                        int aTempColIndex = aColIndex;
                        aClientAnchor.setCol1(aTempColIndex);
                        aClientAnchor.setRow1(aTempRowIndex);
                        aClientAnchor.setCol2(aTempColIndex);
                        aClientAnchor.setRow2(aTempRowIndex);
                        // move and resize with cells
                        aClientAnchor.setAnchorType(0);
                        // The image is stored as JPEG in the workbook, and the anchor fixes its
                        // top-left at this row's next free column.
                        int aImageIndex = aWorkbook.addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                        // A new drawing patriarch is created for every image row; each call on an
                        // HSSF sheet replaces the previous drawing, so only the last picture is
                        // certain to survive.
                        Drawing aDrawingPatriarch = aSheet.createDrawingPatriarch();
                        Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                        // Scales the picture to 1 + size/10 of its natural size, so size 0 keeps
                        // it unchanged and size 5 makes it 1.5 times larger. This must stay in
                        // step with the row height factor above, or the image will overflow or
                        // underfill its row.
                        aPict.resize(1 + (((double) aLCMSPeakListGenerateReportParam.getImageSize()) / 10.0));
                    } catch (IOException theEx) {
                        theEx.printStackTrace();
                    }
                }

                //evaluate formulas and auto size the columns
                HSSFFormulaEvaluator.evaluateAllFormulaCells(aWorkbook);
                for (int j = 0; j < aColIndex; j++) {
                    aSheet.autoSizeColumn(j);
                }
            }

            aWorkbook.write(aFileOutputStream);
            //close the stream
            aFileOutputStream.close();
            // True is set only after the workbook has been written and the stream closed. Any
            // exception before this point, including a bad row, makes the method return false, and
            // a partial file may remain on disk.
            isReportGenerated = true;

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }

        return isReportGenerated;
    }
    private boolean writeLCMSPeakListDataResultsXLSReport_GPQC(LCMSPeakListGenerateReportParam theLCMSPeakListGenerateReportParam, ArrayList theExportDataList, boolean isContains2GSites)
    {
        File aReportFile = null;
        String aTabSeparator = ""; //$NON-NLS-1$
        GpQCGenerateReportData aSingleRowData = null;
        
        String aExportFilePath = theLCMSPeakListGenerateReportParam.getFilePath();
        aReportFile = new File(aExportFilePath);
        // The pattern always shows at least one decimal and at most four, so 12 becomes "12.0" and
        // 1.234567 becomes "1.2346".
        DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###"); //$NON-NLS-1$
        // This is the folder part of the path, including the trailing separator. If the path has
        // no separator, lastIndexOf returns -1 and this gives "", so no folder is created.
        String aExportFolderPath = aExportFilePath.substring(0, aExportFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);
        File aExportFolder = new File(aExportFolderPath);
        if (!aExportFolder.exists())
        {
            aExportFolder.mkdirs();
        }
        try
        {

            // The file is created and truncated before any data is written, so a failed export
            // leaves a partial or empty file behind.
            FileOutputStream aFileOutputStream = new FileOutputStream(aReportFile);
            HSSFWorkbook aWorkbook = new HSSFWorkbook();
            HSSFSheet aSheet = aWorkbook.createSheet();

            int aRowIndex = 0;
            int aColIndex = 0;
            HSSFRow aRow = aSheet.createRow(aRowIndex++);

            HSSFFont aColumnHeaderFont = aWorkbook.createFont();
            aColumnHeaderFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // 8 is the palette index of black
            aColumnHeaderFont.setColor((short) 8);
            HSSFCellStyle aColstyle = aWorkbook.createCellStyle();
            aColstyle.setFont(aColumnHeaderFont);
            /**************************Column Headers********************************/
            if (theLCMSPeakListGenerateReportParam.getFileName())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("FILE_NAME")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getScanNo())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getCID())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CID_LBL")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getIntensity())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("INTENSITY")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getArea())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("AREA")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("RETENTION_TIME")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getRank())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GQPC_RANK")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepMass())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GQPC_PEPTIDE_MASS")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getScore())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PROXIMITY_SCORE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getProteinID())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PROTEIN_ID")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getOrganismSource())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("ORGANISM_SOURCE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepSeq())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PEP_SEQUENCE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepModification())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PEPTIDE_MODIFICATION")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLYCOSYLATION_SITE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getGlyPepMass())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLYCOPEPTIDE_MASS")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getAverageMBYZ())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PARENT_MBYZ_CHARGE")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getDeltaMass())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("DELTA_MASS")); //$NON-NLS-1$
            }
            
            // When two glycosylation sites are present, every per-galmetia header and cell is
            // repeated once per site. Header and data loops must use this same count.
            int aGSiteCount = 1;
            if(isContains2GSites) aGSiteCount = 2;
            
            // The order of headers here has to match the order of cells in the data loop exactly.
            // Each enabled flag advances aColIndex by one in both places.
            for(int aI=0; aI < aGSiteCount; aI++)
            {
                if (theLCMSPeakListGenerateReportParam.getGalmetiaID())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GALMETIA_ID")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getComposition())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("SEQ_COMPOSITION")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGalmetiaMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("MASS")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GALMETIA_SEQUENCE")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getChemicalFrm())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGlyClass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("CLASS")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getReaction())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("REACTION")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPathway())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("PATHWAY")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getEnzyme())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("ENZYME")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getOtherDB())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("OTHER_DB")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGlyMatch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("GLY_MATCH")); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellStyle(aColstyle);
                    aCell.setCellValue(MenuBundle.getValue("CROSS_MATCH")); //$NON-NLS-1$
                }
            }
            
            // These peptide-level match columns come after the per-galmetia blocks and reuse the
            // same labels. They are filled from the "BOTH" percentage list.
            if (theLCMSPeakListGenerateReportParam.getGlyMatch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLY_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("CROSS_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getPepFragMatch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("PEPTIDE_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("GLYCOPEPTIDE_MATCH")); //$NON-NLS-1$
            }
            if (theLCMSPeakListGenerateReportParam.getGalmetiaStructure())
            {
                HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellStyle(aColstyle);
                aCell.setCellValue(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE")); //$NON-NLS-1$
            }
            

            /*********************Report Data***********************/            
            for (int i = 0; i < theExportDataList.size(); i++)
            {
                // Every enabled column writes a cell in every row, even when it is empty, so the
                // data columns never shift away from their headers.
                aColIndex = 0;
                aRow = aSheet.createRow(aRowIndex++);
                aSingleRowData = (GpQCGenerateReportData) theExportDataList.get(i);
                
                int aProfilePepID = aSingleRowData.getProfilePeptideID();
                int aPeptideProfileGalmetiaID1 = aSingleRowData.getProfileGalmetiaID1();
                int aPeptideProfileGalmetiaID2 = aSingleRowData.getProfileGalmetiaID2();
                
                if (theLCMSPeakListGenerateReportParam.getFileName())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getFileName()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getScanNo())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getScanNo()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getCID())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getCID()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getIntensity())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getIntensity())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getArea())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getArea())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getAvgRetentionTime())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getRetentionTime())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getRank())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getRank()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPepMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getPeptideMass())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getScore())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getProximityScore())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getProteinID())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getProteinID()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getOrganismSource())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aSingleRowData.getOrganismSource()); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPepSeq())
                {
                    // New fonts are created for every row that has a peptide sequence. HSSF limits
                    // the number of fonts in a workbook, so very large exports can reach that
                    // limit.
                    HSSFFont aColorFont = aWorkbook.createFont();
                    HSSFFont aSuperFont = aWorkbook.createFont();
                    
                    HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aSingleRowData.getPeptideSequence());
                    // aProfilePepID selects which modifications are marked inside the sequence's
                    // rich text.
                    aPeptideSequence = getGPQCPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont, aProfilePepID);
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(aPeptideSequence);
                }
                if (theLCMSPeakListGenerateReportParam.getPepModification())
                {
                    // The list is shown only if it holds something besides commas. If it is empty
                    // after joining and stripping commas, the cell is left blank.
                    if(Utility.getListAsString(aSingleRowData.getPeptideModification()).replace(",","").equals(""))
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""); //$NON-NLS-1$
                    }
                    else
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aSingleRowData.getPeptideModification()); //$NON-NLS-1$
                    }
                }
                if (theLCMSPeakListGenerateReportParam.getSiteOfGlycosylation())
                {
                    if(aSingleRowData.getGlycosylationSiteList().size() == 0)
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""); //$NON-NLS-1$
                    }
                    else
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+Utility.getListAsString(aSingleRowData.getGlycosylationSiteList())); //$NON-NLS-1$
                    }
                }
                if (theLCMSPeakListGenerateReportParam.getGlyPepMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getGlycoPeptideMass())); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getAverageMBYZ())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    // The value is written as precursor m/z followed by the charge in parentheses,
                    // for example "1234.5678 (3)".
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getPrecursorMZ()) + " (" + aSingleRowData.getChargeState() + ")"); //$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getDeltaMass())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aDecimalFormat.format(aSingleRowData.getDeltaMass())); //$NON-NLS-1$
                }
                
                // Every row writes aGSiteCount galmetia blocks, even when it has fewer glycans, so
                // the columns stay aligned with the header. Missing glycans get a blank
                // ExportGalmetiaDetails and an empty formula.
                for(int aI=0; aI < aGSiteCount; aI++)
                {
                    ExportGalmetiaDetails aExportGalmetiaDetails  = new ExportGalmetiaDetails();
                    HSSFRichTextString aChemicalFormula = new HSSFRichTextString();
                    // The chemical formula list is indexed in step with getGalmetiaInfoList. It must
                    // therefore have at least as many entries as the galmetia info list has.
                    if(aI < aSingleRowData.getGalmetiaInfoList().size())
                    {
                        aExportGalmetiaDetails = (ExportGalmetiaDetails) aSingleRowData.getGalmetiaInfoList().get(aI); 
                        aChemicalFormula = new HSSFRichTextString(Utility.getHTMLTagsFreeStr(aSingleRowData.getChemicalFormula().get(aI).toString()));
                    }
                    // The per-galmetia percentages are looked up by galmetia ID. For a padded (empty)
                    // galmetia slot, the ID comes from a fresh ExportGalmetiaDetails, and if no list
                    // is found the match cells below are written empty.
                    List aPercentageMatchList = (List)aSingleRowData.getPercentageMap().get(aExportGalmetiaDetails.getGalmetiaID());
                    List aTempList = new ArrayList();
                    if(aPercentageMatchList != null)
                    {
                        // This uses the same negative-or-"N/A" normalisation as the "BOTH" list,
                        // so negative scores read as "N/A" in the sheet.
                        for(int aJ=0; aJ < aPercentageMatchList.size(); aJ++)
                        {
                            if(aPercentageMatchList.get(aJ).toString().equals("N/A") || (new Double(aPercentageMatchList.get(aJ).toString()) < 0.0))
                            {
                                aTempList.add("N/A");
                            }
                            else
                            {
                                aTempList.add(aPercentageMatchList.get(aJ));
                            }
                        }
                        aPercentageMatchList = aTempList;
                    }
                    
                    if (theLCMSPeakListGenerateReportParam.getGalmetiaID())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaID());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getComposition())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getComposition());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getGalmetiaMass())
                    {
                        // A mass of zero or below, including the default for an unmatched galmetia
                        // slot, leaves the cell blank instead of writing "0.0".
                        if(aExportGalmetiaDetails.getGalmetiaMass() > 0.0)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+aDecimalFormat.format(aExportGalmetiaDetails.getGalmetiaMass())); //$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); //$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getGalmetiaSeq())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getSequence());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getChemicalFrm())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        HSSFFont aFont = aWorkbook.createFont();
                        aChemicalFormula = Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
                        aCell.setCellValue(aChemicalFormula);
                    }
                    if (theLCMSPeakListGenerateReportParam.getGlyClass())
                    {
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaClass());//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getReaction())
                    {
                        if (aExportGalmetiaDetails.getGalmetiaReaction() != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("" + aExportGalmetiaDetails.getGalmetiaReaction());//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); //$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getPathway())
                    {
                        String aHTMLURL = aExportGalmetiaDetails.getGalmetiaPathway();
                        if (aHTMLURL != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+(aHTMLURL));//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""); //$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getEnzyme())
                    {
                        if (aExportGalmetiaDetails.getGalmetiaEnzyme() != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaEnzyme());//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");//$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getOtherDB())
                    {
                        if (aExportGalmetiaDetails.getGalmetiaOtherDB() != null)
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue(""+aExportGalmetiaDetails.getGalmetiaOtherDB());//$NON-NLS-1$
                        }
                        else
                        {
                            HSSFCell aCell = aRow.createCell(aColIndex++);
                            aCell.setCellValue("");//$NON-NLS-1$
                        }
                    }
                    if (theLCMSPeakListGenerateReportParam.getGlyMatch())
                    {
                        StringBuffer aSB = new StringBuffer();
                        if(aPercentageMatchList != null)
                        {
                            aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            // Indices 0 and 2 hold the glycosidic values and indices 1 and 3 the
                            // cross-ring values, so each list needs at least four entries.
                            aSB.append(aPercentageMatchList.get(0));
                            aSB.append(" "); //$NON-NLS-1$
                            aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            aSB.append(aPercentageMatchList.get(2));
                        }
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                    }
                    if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
                    {
                        StringBuffer aSB = new StringBuffer();
                        if(aPercentageMatchList != null)
                        {
                            aSB.append(MenuBundle.getValue("SINGLE_CROSSRING")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            aSB.append(aPercentageMatchList.get(1));
                            aSB.append(" "); //$NON-NLS-1$
                            aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC")); //$NON-NLS-1$
                            aSB.append(": "); //$NON-NLS-1$
                            aSB.append(aPercentageMatchList.get(3));
                        }
                        HSSFCell aCell = aRow.createCell(aColIndex++);
                        aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                    }
                }
                // The "BOTH" entry holds at least six values (indices 0-5): glycosidic,
                // cross-ring, glycosidic-glycosidic, cross-ring-glycosidic, peptide fragment and
                // glycopeptide fragment percentages. Unlike the per-galmetia lists, there is no null
                // check here, so a row without this key throws and the whole export returns false.
                List aPercentageMatchListForPep = (List)aSingleRowData.getPercentageMap().get("BOTH");
                List aTempList = new ArrayList();
                // A value is shown as "N/A" if it is already "N/A" or parses to a negative number.
                // Any other non-numeric string makes new Double throw, which aborts the export.
                for(int aJ=0; aJ < aPercentageMatchListForPep.size(); aJ++)
                {
                    if(aPercentageMatchListForPep.get(aJ).toString().equals("N/A") || (new Double(aPercentageMatchListForPep.get(aJ).toString()) < 0.0))
                    {
                        aTempList.add("N/A");
                    }
                    else
                    {
                        aTempList.add(aPercentageMatchListForPep.get(aJ));
                    }
                }
                aPercentageMatchListForPep = aTempList;
                
                if (theLCMSPeakListGenerateReportParam.getGlyMatch())
                {
                    StringBuffer aSB = new StringBuffer();                    
                    aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(0));
                    aSB.append(" "); //$NON-NLS-1$
                    aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(2));
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getCrossRingMtch())
                {
                    StringBuffer aSB = new StringBuffer();                    
                    aSB.append(MenuBundle.getValue("SINGLE_CROSSRING")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(1));
                    aSB.append(" "); //$NON-NLS-1$
                    aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC")); //$NON-NLS-1$
                    aSB.append(": "); //$NON-NLS-1$
                    aSB.append(aPercentageMatchListForPep.get(3));
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+(aSB.toString()));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getPepFragMatch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aPercentageMatchListForPep.get(4));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGlyPepFragmentMatch())
                {
                    HSSFCell aCell = aRow.createCell(aColIndex++);
                    aCell.setCellValue(""+aPercentageMatchListForPep.get(5));//$NON-NLS-1$
                }
                if (theLCMSPeakListGenerateReportParam.getGalmetiaStructure())
                {
                    BufferedImage aImage = getImageForGPQAReport(aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, theLCMSPeakListGenerateReportParam);
                    ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
                    // Row height is in twips (1/20 pt), and the factor 15 turns pixel height into
                    // twips. The image size setting adds 10% per step using integer math, so a
                    // 100px image at size 2 gives (100 + 20) * 15 = 1800.
                    int aImageHeight = (aImage.getHeight() + ((aImage.getHeight() * theLCMSPeakListGenerateReportParam.getImageSize() * 10)/100)) * 15;
                    aRow.setHeight((short)aImageHeight);
                    ImageIO.write(aImage, "jpg", aArrayOutputStream);
                    aArrayOutputStream.flush();
                    byte[] imageInByte = aArrayOutputStream.toByteArray();
                    aArrayOutputStream.close();

                    //anchor the image at the current row and column
                    HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
                    // aRowIndex was already post-incremented when this row was created, so the
                    // current row is aRowIndex - 1. aColIndex already points one past the last
                    // filled cell, so the image goes into the next free column.
                    int aTempRowIndex = aRowIndex - 1;
                    // The picture column gets no cell or header of its own, so it lands after
                    // every other enabled column, which is the same position its header took in
                    // the header row.
                    int aTempColIndex = aColIndex; 
                    aClientAnchor.setCol1(aTempColIndex);
                    aClientAnchor.setRow1(aTempRowIndex);
                    aClientAnchor.setCol2(aTempColIndex);
                    aClientAnchor.setRow2(aTempRowIndex);
                    // 3: neither move nor resize the image with the cells
                    aClientAnchor.setAnchorType(3);

                    //Send data to excel object
                    int aImageIndex = aSheet.getWorkbook().addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                    // createDrawingPatriarch is called once per data row. Every picture must end
                    // up on the same sheet drawing, so changing this call can drop images added by
                    // earlier rows.
                    Drawing aDrawingPatriarch = aSheet.createDrawingPatriarch();
                    Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
                    // The scale factor is 1 + size/10, so size 2 gives 1.2. That matches the
                    // 10%-per-step growth in the row height set above, so the picture fits its
                    // row.
                    aPict.resize((1 + ((theLCMSPeakListGenerateReportParam.getImageSize())/10.0)));
                }
                // This runs on every data row, as does column autosizing. The cost therefore grows
                // with the row count times the workbook size.
                HSSFFormulaEvaluator.evaluateAllFormulaCells(aWorkbook);
                // Only columns up to the last filled one are resized. The picture column is not
                // included.
                for(int j=0; j<aColIndex; j++)
                {                    
                    aSheet.autoSizeColumn(j);
                }
            }
            // The stream is closed only on success. On an exception the stack trace is printed,
            // false is returned, and the stream stays open.
            aWorkbook.write(aFileOutputStream);
            aFileOutputStream.close();
            return true;
        }
        catch (Exception theEx)
        {
            theEx.printStackTrace();
            return false;
        }
    }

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
		
		theColorFont.setColor(HSSFFont.COLOR_RED);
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

	/**
	 * Builds a peptide sequence label with its modifications and applies fonts to the
	 * modified and glycosylated residues.
	 */
	private HSSFRichTextString getGPQCPepSeqWithModifications(HSSFRichTextString thePeptideSequence, HSSFFont theColorFont, HSSFFont theSuperFont, int theProfilePeptideId) {

		// Modifications and glycosylation sites are both looked up by the profile peptide id.
		List aPeptideModification = itsTopFrame.getGPQCModule().getPeptideModificationsList(theProfilePeptideId);

		String aPepSeq = thePeptideSequence.toString();
		
		PeptideInfo aPeptideInfo = new PeptideInfo();
		aPeptideInfo.setPeptideSeq(aPepSeq);
		aPeptideInfo.setSelectedModificationsList(aPeptideModification);

		PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsTopFrame.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);

		String aLblString = "";
		List aModificationList = new ArrayList();	
		
		List itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);
		
		String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();
		String itsCysteineModification    = aPeptideModificationsCompositeData.getSelectedCysteine();
		String itsMethionineModification  = aPeptideModificationsCompositeData.getSelectedMethionine();
		String itsUserDefinedStr    = "udp";
		List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();
		
		// The caller's font objects are changed in place, so every other cell that shares them is
		// affected too.
		theColorFont.setColor(HSSFFont.COLOR_RED);
		theSuperFont.setTypeOffset(HSSFFont.SS_SUPER);

		Iterator aPositionMapIterator;
		Integer aPosition;
		
		TreeMap aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();			
		
		List itsCysteineModList       = new ArrayList();
		List itsMethionineModList     = new ArrayList();
		List itsUserDefinedModPosList = new ArrayList();
		List itsUserDefinedModNameList = new ArrayList();
		
		if (aPositionTreeMap != null) {
			aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				aPosition = (Integer) aPositionMapIterator.next();
				// Only positions mapped to true count as modified. A null value would throw when
				// it is unboxed.
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}

		aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
		if (aPositionTreeMap != null) {
			aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while (aPositionMapIterator.hasNext()) {
				aPosition = (Integer) aPositionMapIterator.next();
				if ((Boolean) aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}
		
		if (aUserDefinedList.size() > 0) {
			for (int i = 0; i < aUserDefinedList.size(); i++) {
				PeptideModification aUserPeptideModification = (PeptideModification) aUserDefinedList.get(i);
				itsUserDefinedModPosList.add(aUserPeptideModification.getModPos());
				// Only non-empty descriptions are kept, so this list can be shorter than the
				// position list.
				if(!aUserPeptideModification.getModDesc().toString().equals(""))
				{
					itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
				}
			}
		}
		
		// The lookup key for every notation is the selected modification name. Later maps
		// overwrite earlier entries that share a name.
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		char[] aAminoAcidArray = thePeptideSequence.toString().toCharArray();
		
		Map aSiteOfGlycosylationOccurenceMap = new HashMap(); 
		Iterator aIterator = itsSiteofGlycosylationList.iterator();
		Integer aSiteOfGlycosylation;
		char aCharacterAtGlycosylation;
		int aCount;

		while (aIterator.hasNext()) {
			aSiteOfGlycosylation =  (Integer) aIterator.next();
			aCount = 0;
			// Glycosylation sites are 1-based residue positions, so a site of 0 or past the
			// sequence length throws ArrayIndexOutOfBoundsException here.
			aCharacterAtGlycosylation = aAminoAcidArray[aSiteOfGlycosylation.intValue() - 1];
			List aSiteofGlycosylationStrList = new ArrayList();
			// Counts how many times the site's residue letter appears up to and including the
			// site. For example, "NGTNK" with site 4 stores ('N', 2), because the site is the
			// second N.
			for (int i = 0; i < aSiteOfGlycosylation.intValue(); i++) {
				if(aAminoAcidArray[i] == aCharacterAtGlycosylation) {
					aCount++;
				}
			}
			
			aSiteofGlycosylationStrList.add(Character.valueOf(aCharacterAtGlycosylation));
			aSiteofGlycosylationStrList.add(Integer.valueOf(aCount));
			aSiteOfGlycosylationOccurenceMap.put(aSiteOfGlycosylation, aSiteofGlycosylationStrList);
		}
		
		
		for(int aAminoAcidCount = 0 ; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {
			boolean aIsAminoAcidAlreadyInStr = false;
			
			// Each residue is appended exactly once. Both the glycosylation branches and the
			// fallback append the same character, and the flag stops a second append.
			if(itsSiteofGlycosylationList.size() == 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue())
			{
				aLblString += aAminoAcidArray[aAminoAcidCount];
				aIsAminoAcidAlreadyInStr = true;
			}
			
			if( itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(0)).intValue() || 
				itsSiteofGlycosylationList.size() > 1 && (aAminoAcidCount + 1) == ((Integer) itsSiteofGlycosylationList.get(1)).intValue()) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
				aIsAminoAcidAlreadyInStr = true;
			}

			if(!aIsAminoAcidAlreadyInStr) {
				aLblString += aAminoAcidArray[aAminoAcidCount];
			}
			
			// The C-terminal notation is appended after the last residue. For a one-residue
			// peptide it is checked before the N-terminal one, so it comes first in the label.
			if(aAminoAcidCount == (aAminoAcidArray.length -1) && (ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() );
			}

			if(aAminoAcidCount == 0 && (ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation());
			}

			// Positions are compared 1-based against the Boolean-true cysteine positions collected
			// above.
			if(!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount + 1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() );
			}

			if(!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount + 1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
				aLblString += ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + " ";
				aModificationList.add(((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() );
			}
			
			// Every user-defined position is labelled with the fixed "udp" text, not with its own
			// description.
			if (!itsUserDefinedStr.equals("") && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount + 1))) {
				aLblString += itsUserDefinedStr + " ";
				aModificationList.add(itsUserDefinedStr);
			}
		}
		
		// Fonts are applied to this new rich text built from the label, not to the sequence passed
		// in.
		thePeptideSequence = new HSSFRichTextString(aLblString);
		
		Iterator aIterator1 = aModificationList.iterator();
		while (aIterator1.hasNext()) {
			String aModification = (String) aIterator1.next();
			// Superscript runs from the first occurrence of the notation up to the space appended
			// after it. Every notation added to the label is followed by a space, so the end index
			// is always found.
			if(thePeptideSequence.toString().indexOf(aModification) != -1) {
				thePeptideSequence.applyFont(thePeptideSequence.toString().indexOf(aModification), 
						thePeptideSequence.toString().indexOf(" ", thePeptideSequence.toString().indexOf(aModification)), 
						theSuperFont);
			}
		}
		

		int aCharacterOccCtr;
		Integer aSite;
		
		// Each site is located in the finished label by its letter and occurrence count, not by
		// its position. Inserted notation text shifts the positions, but the residue order stays
		// the same.
		Iterator aIterator2 = aSiteOfGlycosylationOccurenceMap.keySet().iterator();
		while (aIterator2.hasNext()) {
			aSite = (Integer) aIterator2.next();
            List aSiteOccurenceList = (List) aSiteOfGlycosylationOccurenceMap.get(aSite);
            char aCharacter = ((Character) aSiteOccurenceList.get(0));
            aCharacterOccCtr = ((Integer)aSiteOccurenceList.get(1));

            int aIndexOfSite = -1;
			// The counter drops at each matching character, and the first time it reaches zero
			// gives the label index of that occurrence. If it never reaches zero, the index stays
			// -1 and no colour is applied.
			for (int i = 0; i < thePeptideSequence.toString().length(); i++) {
				if(thePeptideSequence.toString().charAt(i) == aCharacter)
					aCharacterOccCtr--;
				
				if (aCharacterOccCtr == 0) {
					aIndexOfSite = i;
					break;
				}
			}
			
			if (aIndexOfSite != -1) {
				thePeptideSequence.applyFont(aIndexOfSite, aIndexOfSite + 1, theColorFont);
			}	
		}

		
		return thePeptideSequence;
	}
}

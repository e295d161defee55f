package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.html.HtmlWriter;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.GalmetiaPanel;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import javax.imageio.ImageIO;
import javax.swing.JDialog;
import com.braderen.product.data.MSGBundle;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.product.database.GlycoPeptideModule;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.sql.SQLException;
import javax.swing.JButton;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import java.awt.Component;
import java.util.LinkedHashMap;
import javax.swing.JComponent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import com.lowagie.text.Anchor;
import com.lowagie.text.Chunk;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.ModificationData;
import java.text.NumberFormat;
import com.braderen.glycomics.data.ExportParam;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.gui.GlycoPeptideExportDialog;
import com.braderen.glycomics.report.control.GlycoPeptideExportController;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.TreeMap;
import javax.swing.JOptionPane;

/**
 * Exports glycopeptide results, for example as an HTML report with galmetia
 * details, peptide information and fragment images.
 */
public class GlycoPeptideExportManager implements Runnable {

	/** the top frame */
	private TopFrame itsTopFrame;

	/**
	 * Drawing manager passed on to the export controller that run() creates; this class makes no
	 * direct calls on it, and exportSelectedGalmetiaImage takes its drawing manager from the top
	 * frame.
	 */
	private GalmetiaDrawingManager itsGalmetiaDrawingManager;

	/**
	 * Database module taken from the top frame in the two-argument constructor and used by
	 * getFragCount, getGalmetiaInfo and getStructureInfoDetail. The no-argument constructor leaves
	 * it null, so those three lookups need an instance built with a top frame.
	 */
	private GalmetiaModule itsGalmetiaModule;

	/**
	 * Created anew on each run(); getExportImageDialog asks it for the image dialog while none has
	 * been cached yet.
	 */
	private GlycoPeptideExportController itsGlycoPeptideExportController;

	/**
	 * Text export dialog registered through setExportDlg. generateReport reads the chosen columns
	 * from it and disposes it once the finished report has been opened.
	 */
	private GlycoPeptideExportDialog itsExportDialog;

	private Map itsGlycoPepFragMap;

	private int itsTotalFragSel;

	private int itsImageDlgBttnClicked;

	/**
	 * Leaves the top frame, module, directory and selection maps unset, so an instance built this
	 * way works only for calls whose fields have been filled through the setters.
	 */
	public GlycoPeptideExportManager()
	{
	}

	/**
	 * Wires the instance to the top frame and the drawing manager. The galmetia detail map and the
	 * fragment map start empty rather than null, but the row map is not set here, so the preview
	 * and HTML-report methods skip their main loop until setSelGalmetiaRowMap supplies one.
	 */
	public GlycoPeptideExportManager(TopFrame theTopFrame, GalmetiaDrawingManager theGalmetiaDrawingManager)
	{
		itsTopFrame = theTopFrame;
		itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
		itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
		itsSelGalmetiaMap = new TreeMap();
		itsFragMap = new HashMap();
		// Starts as the top frame's output folder. showPreview, showPreview_MY and newShowPreview
		// overwrite it with the Output folder under the working directory, and the HTML writers
		// then read images from whichever value is current at that moment.
		itsDirectoryPath = itsTopFrame.getOutputFolder();
	}

	/**
	 * Runs on the export thread that TopFrame starts for a glycopeptide node: the text export
	 * dialog is shown through a new controller.
	 */
	public void run()
	{
		// The controller receives the top frame, the drawing manager, this manager and a help file
		// name read from the file bundle; its text export dialog is opened right after.
		itsGlycoPeptideExportController = new GlycoPeptideExportController(itsTopFrame, itsGalmetiaDrawingManager, this, FileBundle.getValue("GENERATE_REPORT_HELP_FILE"));
		itsGlycoPeptideExportController.showTextExportDlg();
	}

	public void setExportDlg(GlycoPeptideExportDialog theExportDialog)
	{
		itsExportDialog = theExportDialog;
	}

	public GlycoPeptideExportDialog getExportDialog()
	{
		return itsExportDialog;
	}

	public ExportImageDialog getExportImageDialog()
	{
		// Caches the dialog the first time the controller supplies one. While both the field and
		// the controller are null, for example before run() has executed, this returns null and
		// callers such as startPrint cannot get a file path.
		if(itsExportImageDialog == null && itsGlycoPeptideExportController != null)
			itsExportImageDialog = itsGlycoPeptideExportController.getExportImageDialog();
		return itsExportImageDialog;
	}

	public void setImageDlgBttnClicked(int theBttnClicked)
	{
		itsImageDlgBttnClicked = theBttnClicked;
	}

	public int getImageDlgBttnClicked()
	{
		return itsImageDlgBttnClicked;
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

	public void setGlycoPepFragMap(Map theGlycoPepFragMap)
	{
		itsGlycoPepFragMap = theGlycoPepFragMap;
	}

	public void setSelGalmetiaMap(Map theSelGalmetiaMap)
	{
		itsSelGalmetiaMap = theSelGalmetiaMap;
	}

	public void setSelGalmetiaRowMap(Map theSelGalmetiaRowMap)
	{
		itsSelGalmetiaRowMap = theSelGalmetiaRowMap;
	}

	public void setTotalFragSel(int theTotalFragSel)
	{
		itsTotalFragSel = theTotalFragSel;
	}

	public int getTotalFragSel()
	{
		return itsTotalFragSel;
	}

	public String getDirectoryPath()
	{
		return itsDirectoryPath;
	}

	public int getFragCount(int theSearchResultItemID, String theFragType)
	{
		// Starts at -1 and keeps that value when the module throws, so a caller can tell a failed
		// lookup from a real count of zero.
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

	public ExportGalmetiaDetails getGalmetiaInfo(int theSearchResultItemID)
	{
		// Unlike the neighbouring lookups this one has no catch, so any runtime failure in the
		// module reaches the caller directly.
		return itsGalmetiaModule.getGalmetiaInfo(theSearchResultItemID);
	}

	public StructureInfoDetail getStructureInfoDetail(int theSearchResultItemID)
	{
		// Stays null when the module throws; the exception is discarded without printing, so a
		// caller sees a failed lookup the same way as a missing structure.
		StructureInfoDetail aStructureInfoDetail = null;
		try {
			aStructureInfoDetail = itsGalmetiaModule.getGalmetiaStructureInfo(theSearchResultItemID);
		}catch(Exception for_e) {}

		return aStructureInfoDetail;
	}

	public void showMsgDlg()
	{
		// Modal error box parented on the top frame, using the EXPORT_NO_GALMETIA_SELECTED text
		// from the message bundle and the application title.
		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_SELECTED"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
	}

	public void startPreview()
	{
		// Routes to newShowPreview, the variant that reads its options from itsExportImageParam
		// and adds peptide and peptide-fragment rows, not to showPreview or showPreview_MY, which
		// read the image dialog instead.
		newShowPreview();
	}

	/**
	 * Writes the selected glycans to the chosen file: format 2 is an HTML table, formats 1 (xls)
	 * and 3 (csv) are tab separated text, as the ExportManager text report. The report is then
	 * opened and the dialog closed.
	 */
	public void generateReport(int theFileFormatOption, String theFileLocation)
	{
		// A relative file name has no parent of its own, so the absolute form is taken first;
		// missing parent folders are then created so the FileWriter below can open the file.
		File aReportFile = new File(theFileLocation);
		File aReportFilePath = aReportFile.getAbsoluteFile().getParentFile();
		if (aReportFilePath != null && !aReportFilePath.exists())
			aReportFilePath.mkdirs();

		try
		{
			// Column 0 of the selected glycopeptide row is the profile peptide ID used for the
			// mass lookup and column 1 is the sequence. With no row selected getSelectedRow
			// returns -1, the lookup throws, and both fields keep whatever an earlier call left in
			// them, which is empty on the first call.
			int theRow = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
			itsPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(theRow)+"";
			itsPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();
			// Set only after both reads succeed, and nothing in this class resets it, so it stays
			// true for later exports from the same instance.
			itsIsGlycoPepSearch = true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Format 2 gives HTML and any other value gives tab-separated text, so options 1 and 3
		// produce identical content under different file names.
		boolean isHTML = (theFileFormatOption == 2);
		// In HTML this string closes the label cell and opens the value cell, so each pair becomes
		// one two-column table row; in text it is a single tab between label and value.
		String aFileSeparator = isHTML ? "</td><td>" : "\t";
		ExportParam aExportParam = itsExportDialog.getExportParam();
		try
		{
			// FileWriter replaces an existing file of the same name. Any failure from here to
			// close, including a null row map or a null pointer from a details entry missing for
			// an ID, lands in the catch below.
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));
			if (isHTML)
				aFileWriter.write("<html><body><table border=\"1\">");
			// The keys only set the order of the walk; each value is the galmetia ID that keys
			// itsSelGalmetiaMap.
			Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
			while (aKeyIterator.hasNext())
			{
				String aGalmetiaID = (String) itsSelGalmetiaRowMap.get(aKeyIterator.next());
				ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap.get(aGalmetiaID);
				// Label and value pairs in the fixed order below. A column switched off in the
				// dialog leaves its pair out rather than writing an empty row.
				List aRowList = new ArrayList();
				if (aExportParam.getGlyacnID())
					aRowList.add(new String[] {MenuBundle.getValue("GALMETIA_ID"), aGalmetiaID});
				if (aExportParam.getName())
					aRowList.add(new String[] {MenuBundle.getValue("NAME_OF_GALMETIA"), aExportGalmetiaDetails.getName()});
				if (aExportParam.getGalmetiaSequence())
					aRowList.add(new String[] {MenuBundle.getValue("GALMETIA_SEQUENCE"), aExportGalmetiaDetails.getSequence()});
				// The peptide rows need the option and a non-empty value, so they are also dropped
				// when the sequence or mass could not be read above.
				if (aExportParam.getPepSeq() && !itsPeptideSequence.equals(""))
					aRowList.add(new String[] {MenuBundle.getValue("PEPTIDE_SEQUENCE"), itsPeptideSequence});
				if (aExportParam.getPepMass() && !itsPeptideMass.equals(""))
					aRowList.add(new String[] {MenuBundle.getValue("PEPTIDE_MASS_REPORT"), itsPeptideMass});
				if (aExportParam.getGalmetiaRank())
					aRowList.add(new String[] {MenuBundle.getValue("GALMETIA_SCORE"), aExportGalmetiaDetails.getGalmetiaRank()+""});
				if (aExportParam.getPrecursorIonMz())
					aRowList.add(new String[] {MenuBundle.getValue("PARENT_ION_MBYZ"), aExportGalmetiaDetails.getParentIonMbyZ()+""});
				if (aExportParam.getPrecursorMass())
					aRowList.add(new String[] {MenuBundle.getValue("PARENT_ION_MASS"), aExportGalmetiaDetails.getParentIonMass()+""});
				if (aExportParam.getClassItem())
					aRowList.add(new String[] {MenuBundle.getValue("CLASS"), aExportGalmetiaDetails.getGalmetiaClass()});
				if (aExportParam.getReaction())
					aRowList.add(new String[] {MenuBundle.getValue("REACTION"), aExportGalmetiaDetails.getGalmetiaReaction()});
				if (aExportParam.getEnzyme())
					aRowList.add(new String[] {MenuBundle.getValue("ENZYME"), aExportGalmetiaDetails.getGalmetiaEnzyme()});
				if (aExportParam.getPathway())
					aRowList.add(new String[] {MenuBundle.getValue("PATHWAY"), aExportGalmetiaDetails.getGalmetiaPathway()});
				// HTML output gets anchor markup from getOtherDBLinks; text output keeps the raw
				// database string exactly as stored.
				if (aExportParam.getOtherDB())
					aRowList.add(new String[] {MenuBundle.getValue("OTHER_DB"), isHTML ? getOtherDBLinks(aExportGalmetiaDetails.getGalmetiaOtherDB()) : aExportGalmetiaDetails.getGalmetiaOtherDB()});
				// getSiteOfGlycosylation queries the database for the currently selected table
				// row, so it runs once per galmetia and returns the same sites each time.
				if (aExportParam.getSiteOfGlycosylation())
					aRowList.add(new String[] {MenuBundle.getValue("SITE_OF_GLYCOSYLATION"), getSiteOfGlycosylation()});
				for (int i = 0; i < aRowList.size(); i++)
				{
					String[] aRow = (String[]) aRowList.get(i);
					// For a label L and value V, HTML writes <tr><td>L:</td><td>V</td></tr> and
					// text writes "L: ", a tab, then V; newLine ends each pair in both formats.
					if (isHTML)
						aFileWriter.write("<tr><td>" + aRow[0] + ":" + aFileSeparator + aRow[1] + "</td></tr>");
					else
						aFileWriter.write(aRow[0] + ": " + aFileSeparator + aRow[1]);
					aFileWriter.newLine();
				}
				// An extra blank line separates consecutive galmetia blocks in both formats.
				aFileWriter.newLine();
			}
			if (isHTML)
				aFileWriter.write("</table></body></html>");
			aFileWriter.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// FILE_IS_OPEN is the message for every write failure. The method returns before
			// launching, so the report is not opened and the export dialog is not disposed.
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		try
		{
			// HTML opens through SiteLauncher with the file path and the other formats through
			// LaunchApp; if launching throws, the dialog is left open and the exception only
			// printed.
			if (isHTML)
				SiteLauncher.displaySite(aReportFile.getAbsolutePath());
			else
				new LaunchApp().launchApplication(aReportFile.getAbsolutePath());
			itsExportDialog.dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the image report: it is written to the file chosen in the image export dialog, then
	 * handed to the print command.
	 */
	private void startPrint()
	{
		// The target path is read from the image export dialog's file field, so that dialog must
		// already be available through getExportImageDialog.
		String aFilePath = getExportImageDialog().getFileChooserTextField().getText();
		File aReportFile = new File(aFilePath);
		// Writes the image report, which may be split into several numbered files; only the main
		// file at aFilePath is handed to the print command.
		newWriteHTMLImageReport(aReportFile);
		try
		{
			Runtime aRuntime = Runtime.getRuntime();
			// Hands the quoted path to the Windows HTML print entry point through RUNDLL32. exec
			// does not wait for the process, so this method returns while printing carries on
			// separately.
			aRuntime.exec("RUNDLL32.EXE MSHTML.DLL,PrintHTML \"" + aFilePath + "\"");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** this maps the selected galmetia with the uniqueId */
	@SuppressWarnings("unchecked")
	private Map itsSelGalmetiaMap;

	/** this is used to take the image setting from the user */
	private ExportImageDialog itsExportImageDialog;

	/** this maps galmetiaId with its ExportFragmentDetails */
	@SuppressWarnings("unchecked")
	private Map itsFragMap = null;

	/** directory holding the generated galmetia and fragment images */
	private String itsDirectoryPath;

	/** this maps the selected row number accoding to the criteria in the table */
	@SuppressWarnings("unchecked")
	private Map itsSelGalmetiaRowMap;
	
	/**
	 * Peptide sequence of the selected glycopeptide row, refreshed by the report and preview
	 * methods. It stays empty until a read succeeds and gates the peptide rows in generateReport
	 * and writeHTMLImageReport and the peptide column of the newWriteHTMLImageReport index.
	 */
	private String itsPeptideSequence = "";

	/**
	 * Modified peptide mass for the same row, kept as a string so it can go straight into cells
	 * and labels.
	 */
	private String itsPeptideMass = "";

	/**
	 * Turned on after the first successful peptide read. It adds the peptide mass row in
	 * writeHTMLImageReport and, together with a non-empty sequence, the peptide count column in
	 * the index of newWriteHTMLImageReport.
	 */
	private boolean itsIsGlycoPepSearch = false;	

	/**
	 * Writes the selected glycans and their fragments to an HTML report. The
	 * images are moved into a folder named after the report file.
	 */
	@SuppressWarnings( "unchecked" )
	public void writeHTMLImageReport( File theReportFile )
	{
		
		if( !theReportFile.exists() )
		{
			theReportFile    = new File( theReportFile.toString() );
		}

		// The image folder is the path up to its first dot, so C:\out\rep.html gives C:\out\rep.
		// The path needs a dot: without one substring throws here, outside the try, and the
		// exception reaches the caller.
		String theHtmlFolderPath       = theReportFile.getPath().substring( 0,theReportFile.getPath().indexOf( '.' ) );		
		Document theDocument = new Document( PageSize.A4 , 0, 0, 0, 0 );
		File theHtmlFolder;

		try
		{
			theHtmlFolder = new File( theHtmlFolderPath );
			if (!theHtmlFolder.exists())        
				theHtmlFolder.mkdirs();

			String theSeparator = System.getProperty( "file.separator" );
			// Binds the document to the report file. Content is written once the document is
			// opened, and the HTML is finished by document.close at the end of the row-map block.
			HtmlWriter.getInstance( theDocument,new FileOutputStream( theReportFile ) );
			theDocument.open();
			
			try
			{				
				
				// Same selected-row read as in generateReport; a failure only prints and leaves
				// the previous peptide values in place.
				int theRow = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());				
				itsPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(theRow)+"";				
				itsPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();
				itsIsGlycoPepSearch = true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			if( itsSelGalmetiaRowMap != null )
			{
				Iterator iterator       = itsSelGalmetiaRowMap.keySet().iterator();
				// Column choices come from the image export dialog here, unlike
				// newWriteHTMLImageReport, which reads itsExportImageParam. itsExportImageDialog
				// must already be filled, which getExportImageDialog does on its first successful
				// call.
				ExportImageParam param  = itsExportImageDialog.getExportImageParam();
				String newLine   = "&nbsp;&nbsp;&nbsp;&nbsp;";
				try
				{
					// Loops size() times over the key set in the map's own iteration order. Each
					// key maps to the uniqueId of a selected galmetia.
					for( int theIndex = 0 ; theIndex < itsSelGalmetiaRowMap.size();theIndex++ )
					{
						// One paragraph per galmetia holds the details table and then the parent
						// block; the fragment table goes into a second paragraph created after
						// this one is written.
						Paragraph paragraph   = new Paragraph(); 								
						theDocument.add( new Paragraph(""));						
						// Two columns, label on the left and value on the right; each enabled
						// option adds one pair of cells.
						Table table1 = new Table( 2 );
						table1.setAlignment( Element.ALIGN_TOP );
						table1.setWidth( 100 );
						Cell cell1   = new Cell();
						Cell cell2   = new Cell();
												
						final String uniqId          = (String)itsSelGalmetiaRowMap.get( iterator.next() );

						// Details are looked up by uniqueId, so every id in itsSelGalmetiaRowMap is
						// expected to have an entry in itsSelGalmetiaMap.
						ExportGalmetiaDetails details  = (ExportGalmetiaDetails)itsSelGalmetiaMap.get( uniqId );
						
						java.util.ArrayList  colspan     = new java.util.ArrayList();
						java.util.ArrayList  rowspan     = new java.util.ArrayList();
						
						if( param.getName() )
						{
							cell1 = new Cell();
							cell2 = new Cell();
													
							cell1.add( new Paragraph(MenuBundle.getValue( "NAME_OF_GALMETIA" )+"" ));
							cell2.add( new Paragraph( details.getName() ) );								
							table1.addCell( cell1 );
							table1.addCell( cell2 );	
						}
						
						if( param.getGlyacnID() )
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.setColspan( 1 );
							cell2.setColspan( 1 );
							cell1.add( new Paragraph(MenuBundle.getValue( "GALMETIA_ID" )+"" ));	
							cell2.add( new Paragraph(uniqId) );								
							table1.addCell( cell1 );	
							table1.addCell( cell2 );		
						}
						
						// This option adds two rows, the galmetia mass and the carbohydrate mass,
						// each passed through the nine-digit formatting helper before being
						// printed as a double.
						if(param.getGalmetiaMass())
						{
							double theGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(  details.getGalmetiaMass() );
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph("Galmetia Mass" ));
							cell2.add( new Paragraph(theGalmetiaMass+"" ));
							table1.addCell( cell1 );
							table1.addCell( cell2 );
														
							double theCompMass = Utility.getNineDigitDecimalFormattedValue(  details.getCompMass() );
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph("Carbohydrate Mass") );
							cell2.add( new Paragraph( theCompMass+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						if( param.getGalmetiaSequence())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "GALMETIA_SEQUENCE" ) ));
							cell2.add( new Paragraph( details.getSequence()+"" ));
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						// The peptide rows are repeated for every galmetia. All of them show the
						// same peptide read from the table above.
						if (!itsPeptideSequence.equals(""))						
						{
							// The sequence HTML from getPepSeqWithModifications is parsed by
							// HTMLWorker into iText elements so colored sites and superscript
							// notations survive in the cell. If parsing throws, no elements are
							// added and the value cell holds an empty paragraph.
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "PEP_SEQUENCE" ) ));					
							StringReader theStringReader = new StringReader(getPepSeqWithModifications(itsPeptideSequence));
							Paragraph theTempParagraph = new Paragraph();

							try
							{
								final java.util.ArrayList <Element>aElementList = HTMLWorker.parseToList(theStringReader,null);
								for( int aElementIndex = 0 ; aElementIndex < aElementList.size();aElementIndex++ )
								{
									theTempParagraph.add( (Element)aElementList.get( aElementIndex ));  
								}
							}
							catch( Exception theEx )
							{
								theEx.printStackTrace();
							}
							cell2.add( theTempParagraph );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						// Unlike the other rows, the peptide mass row depends on a successful
						// peptide read rather than on a dialog option.
						if (itsIsGlycoPepSearch)
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "PEPTIDE_MASS_REPORT" ) ));
							cell2.add( new Paragraph( itsPeptideMass ));
							table1.addCell( cell1 );
							table1.addCell( cell2 );							
						}
						if( param.getGlcyanCompostion())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							
							cell1.add( new Paragraph( MenuBundle.getValue( "GALMETIA_COMPOSITION" ) ));
							
							cell2.add( new Paragraph( details.getComposition()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						if( param.getGalmetiaRank())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "GALMETIA_SCORE" ) ));
							cell2.add( new Paragraph( details.getGalmetiaRank()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						if( param.getIntensityScore())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							
							cell1.add( new Paragraph( "Intensity Score" ));
							cell2.add( new Paragraph( details.getIntensityScore()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
							if( param.getFragmentMass())
							{
								cell1 = new Cell();
								cell2 = new Cell();
							
								cell1.add( new Paragraph( "Fragmented Mass Score" ));
								cell2.add( new Paragraph( details.getFragMassScore()+"" ) );
								table1.addCell( cell1 );
								table1.addCell( cell2 );
							}
						if( param.getClassItem())
						{	
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "CLASS" ) ));
							
							cell2.add( new Paragraph( details.getGalmetiaClass()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						if( param.getReaction())
						{
							cell1 = new Cell();
							cell2 = new Cell();					
							cell1.add( new Paragraph( "Reaction" ));
							cell2.add( new Paragraph(details.itsGalmetiaReaction) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						if( param.getPathway())	
						{	
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( "Pathway" ));
					
							cell2.add( new Paragraph( details.itsGalmetiaPathway ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						if( param.getOtherDB())
						{
							cell1 = new Cell();
							cell2 = new Cell();					
							cell1.add( new Paragraph( "Enzyme" ));
							cell2.add( new Paragraph( details.itsGalmetiaEnzyme ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}		
						if( param.getOtherDB())
						{
							cell1 = new Cell();
							cell2 = new Cell();
						
							cell1.add( new Paragraph( "Other DB" ));							
							cell2.add( new Paragraph( details.itsGalmetiaOtherDB) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}					
						// The parent galmetia block, and with it the moving of the parent image,
						// happens only when the galmetia ID option is chosen.
						if( param.getGlyacnID())
						{							
							// The details table is stored in the paragraph before table1 is
							// reassigned, so the details table and the one-column parent table end
							// up in the same paragraph.
							paragraph.add( table1 ); 
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.setHeader( true );
							cell1.add( new Paragraph("Parent Galmetia") ); 
							
							// Single column: a header cell, then one cell that holds the precursor
							// lines and the image together.
							table1 = new Table( 1 ); 
							table1.setCellsFitPage( true );                         
							table1.setAlignment( Element.ALIGN_TOP );
							table1.setWidth( 100 );	                        
							table1.addCell( cell1 );
							Paragraph para = null;  
							cell1=new Cell();
							cell2=new Cell();
							// The precursor m/z and mass lines go into the same cell as the image,
							// not into rows of their own.
							if(param.getPrecursorIonMz())
							{
								para = new Paragraph(MenuBundle.getValue( "PARENT_ION_MBYZ")+" :  "+details.getParentIonMbyZ()+"");	
								para.setAlignment(Element.ALIGN_LEFT);								
								cell1.add( para ); 
								
							}
							if(param.getPrecursorMass())						
							{
								para = new Paragraph(MenuBundle.getValue( "PARENT_ION_MASS")+" :  "+details.getParentIonMass()+"");		
								para.setAlignment(Element.ALIGN_LEFT);
								cell1.add( para ); 
								
							}
							// move the galmetia image next to the report
							File      file     = new File( itsDirectoryPath + uniqId + ".jpeg" );
							// Copying and then deleting the source moves the image into the report
							// folder. If the copy throws, the exception is swallowed and the
							// source stays where it was; the load below then fails and cell1, with
							// its precursor lines, is not added to the table.
							File newfile = new File( theHtmlFolder + theSeparator +uniqId + ".jpeg" );
							try
							{
								CopyFile(file,newfile);
								file.delete();
							}
							catch( Exception theException )
							{
							}
							file = newfile;
							Image image     = null;
							
							cell2 = new Cell();
							try
							{
								// Image.getInstance throws for a missing or unreadable file; the
								// empty catch then leaves the parent table with only its header
								// cell.
								image     = Image.getInstance(file.toString());							
								Paragraph paragraph1 = new Paragraph();
								image.setAlignment( Element.ALIGN_CENTER );						
								paragraph1.setAlignment( Element.ALIGN_CENTER );					
								paragraph1.add( image );
								cell1.add( paragraph1 );
								table1.addCell( cell1 );
							}
							catch( Exception theException )
							{
							}
						}
						paragraph.add(table1);
						theDocument.add(paragraph);
						// Fresh containers for the fragment part: table1 and the paragraph are
						// reset, and the two-column table collects one full-width cell per
						// fragment.
						table1 = new Table( 1 ); 
						paragraph   = new Paragraph();
						
						Table table = new Table( 2 );
						table.setWidth( 100 );
						table.setTableFitsPage( true );	
						table.setCellsFitPage( true );	
						table1.setAlignment( Element.ALIGN_TOP );
						table1.setCellsFitPage( true ); 
						table1.setTableFitsPage( true ); 				
						if( itsFragMap != null )
						{									
							if( itsFragMap.get( uniqId ) != null )
							{
								// fileCount numbers the fragment images for one galmetia. It runs on
								// from the glycosidic rows into the cross-ring rows and is bumped
								// once for every selected row, whether or not its image loads. So
								// with two selected glycosidic rows and one selected cross-ring
								// row, the files read are uniqId_1, uniqId_2 and uniqId_3.jpeg, in
								// that order.
								int dataVectIndex=0,fileCount=0;
								// The details object holds parallel structures. Model rows, check
								// boxes and drawing objects share one index, and the loops below
								// rely on that alignment.
								ExportFragmentDetails fragDetails  = (ExportFragmentDetails)itsFragMap.get( uniqId );			
								int colSpan = fragDetails.getGlycosidicModel().getDataVector().size();
								colSpan += fragDetails.getCrossRingModel().getDataVector().size();					
								// No header and no rows are produced when the drawing vector is
								// null or empty, even if the model has rows.
								if(fragDetails.getGlycosidicDrawingVector() != null && fragDetails.getGlycosidicDrawingVector().size() != 0)
								{
									final Vector vec     = fragDetails.getGlycosidicModel().getDataVector();							
									
									// The header cell spans both columns, and endHeaders marks
									// what has been added so far as the table header.
									Cell theFragmentCell  = new Cell( "Fragment Structure" );
									theFragmentCell.setHeader( true ); 
									theFragmentCell.setColspan( 2 );
									table.addCell( theFragmentCell );
									table.endHeaders();
									for( dataVectIndex = 0 ; dataVectIndex < fragDetails.getGlycosidicModel().getDataVector().size();dataVectIndex++ )
									{
										if( ((JCheckBox)fragDetails.getGlycosidicCheckBoxArray().get( dataVectIndex )).isSelected() )
										{
											Vector theVect     = (Vector)vec.get( dataVectIndex );
											String fragName = new String(); 
											// Column 4 of a model row holds a type code. Code 1
											// reads the name from a GlycosidicFragmentInfo and
											// code 3 from a GlycosidicGlycosidicFragmentInfo; any
											// other code leaves the name empty.
											if(((String)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("1"))
												fragName = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
											else if(((String)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("3"))
												fragName = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
											
											File      file     = new File( itsDirectoryPath + uniqId + "_" +(fileCount+1)+".jpeg");
											Image     image    = null;								
											
											// This first cell shows the table's mass from column 3
											// and m/z from column 2. It is used only when the
											// image fails to load; on success a new cell is built
											// further down with values from the drawing object.
											theFragmentCell = new Cell();
											theFragmentCell.setVerticalAlignment( "Top" );
											Paragraph theFragParagraph = new Paragraph();
											theFragParagraph = new Paragraph();
											Paragraph theParagraph = new Paragraph();
											theFragmentCell.add( tagConvertor(fragName,false) );
																				
											theParagraph = new Paragraph();															
											theParagraph.add(new Paragraph("Mass : "+theVect.get(3)));														
											theFragmentCell.add(theParagraph);
											
											theParagraph = new Paragraph();															
											theParagraph.add(new Paragraph("m/z : "+theVect.get(2)));
											theFragmentCell.add(theParagraph);								
											theFragParagraph = new Paragraph();
											try
											{
												// Moves the numbered image into the report folder
												// and loads it from there. A missing file or a
												// failed load goes to the catch, which adds the
												// fallback cell with an "Image not available" line.
												File newfile = new File( theHtmlFolder + theSeparator +uniqId + "_" +(fileCount+1)+ ".jpeg"); 
												CopyFile(file,newfile);
												file.delete();
												file = newfile;
												image     = Image.getInstance(file.toString());	
												
												if(image==null)
												{
													fileCount=fileCount+1;
													theFragParagraph.add( new Paragraph(" Image not available") );								
													theFragmentCell.add( theFragParagraph );
													theFragmentCell.setColspan( 2 );
													table.addCell( theFragmentCell );
													continue;
												}	
												else
													theFragParagraph.add(image);
											}
											catch( Exception theException )
											{
												fileCount=fileCount+1;
												theFragParagraph.add( new Paragraph(" Image not available") );
												theFragmentCell.add( theFragParagraph );
												theFragmentCell.setColspan( 2 );
												table.addCell( theFragmentCell );
												continue;
											}															
											fileCount=fileCount+1;
											// A loaded image of width 0 adds nothing for this row,
											// although fileCount has already moved on to the next
											// number.
											if( image.width() != 0 )
											{
												if( ((JCheckBox)fragDetails.getGlycosidicCheckBoxArray().get( dataVectIndex )).isSelected() )
												{
													theVect     = (Vector)vec.get( dataVectIndex );
													fragName = new String();
													double theMass=0.0;
													double theMbyZ=0.0;
													if(((String)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("1"))
													{
														fragName = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
														// On this path the mass and m/z come from the
														// drawing object through getMassIncludingRE and
														// itsMbyZ, not from the table columns that the
														// fallback cell shows.
														theMass = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
														theMbyZ = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsMbyZ;
													}
													else if(((String)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("3"))
													{
														fragName = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
														theMass = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
														theMbyZ = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsMbyZ;												
													}													
													
													theFragParagraph = new Paragraph();
													// Rebuilt cell: the label paragraph from
													// tagConvertor with mass and m/z appended, then the
													// centered image, spanning both columns.
													theFragmentCell    = new Cell();
													theFragParagraph = tagConvertor(fragName,false);
													theFragParagraph.add(new Paragraph("Mass: " +theMass));
													theFragParagraph.add(new Paragraph("m/z: " +theMbyZ));
													theFragmentCell.setColspan(2);
													theFragmentCell.add(theFragParagraph);
													theFragParagraph = new Paragraph();
													image.setAlignment(Element.ALIGN_CENTER);
													theFragParagraph.setAlignment(Element.ALIGN_CENTER);
													theFragmentCell.setColspan( 2 );	
													theFragParagraph.add(image);
													theFragmentCell.add(theFragParagraph);
													table.addCell( theFragmentCell );
												}							
											}
										}
									}
								}
									// Cross-ring rows use type codes 2, read as
									// CrossRingFragmentInfo, and 4, read as
									// CrossRingGlycosidicFragmentInfo. fileCount carries on from
									// the glycosidic loop, so their images follow the glycosidic
									// ones in numbering.
									if(fragDetails.getCrossRingDrawingVector() != null  && fragDetails.getCrossRingDrawingVector().size() != 0)
									{
										final Vector vec1     = fragDetails.getCrossRingModel().getDataVector();
										for( dataVectIndex = 0 ; dataVectIndex < fragDetails.getCrossRingModel().getDataVector().size();dataVectIndex++ )
										{
											if( ((JCheckBox)fragDetails.getCrossRingCheckBoxArray().get( dataVectIndex )).isSelected() )
											{
												Vector theVect     = (Vector)vec1.get( dataVectIndex );
												String fragName1 = new String(); 
												if(((String)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("2"))
													fragName1 = ((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
												else if(((String)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("4"))
													fragName1 = ((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
												
												// Numbered source image for this cross-ring row,
												// continuing the sequence shared with the glycosidic
												// rows.
												File      file     = new File( itsDirectoryPath + uniqId +"_"+(fileCount+1)+ ".jpeg" );
												Image     image    = null;								
												
												Cell theFragmentCell = new Cell();
												theFragmentCell.setVerticalAlignment( "Top" );
												Paragraph theFragParagraph = new Paragraph();
												theFragParagraph = new Paragraph();
												Paragraph theParagraph = new Paragraph();
												theFragmentCell.add( tagConvertor(fragName1,false) );
												theParagraph = new Paragraph();															
												theParagraph.add(new Paragraph("Mass : "+theVect.get(3)));														
												theFragmentCell.add(theParagraph);
												
												theParagraph = new Paragraph();															
												theParagraph.add(new Paragraph("m/z : "+theVect.get(2)));
												theFragmentCell.add(theParagraph);								
												theFragParagraph = new Paragraph();
												try
												{
													// Same move-then-load step as for glycosidic rows; a
													// failure lands in the catch and writes the fallback
													// cell.
													File newfile = new File( theHtmlFolder + theSeparator +uniqId + "_" +(fileCount+1)+ ".jpeg");
													CopyFile(file,newfile);
													file.delete();
													file = newfile;
													image     = Image.getInstance(file.toString());							
													if(image==null)
													{
														fileCount=fileCount+1;
														theFragParagraph.add( new Paragraph(" Image not available") );								
														theFragmentCell.add( theFragParagraph );
														theFragmentCell.setColspan( 2 );
														table.addCell( theFragmentCell );
														continue;
													}	
													else
														theFragParagraph.add(image);
												}
												catch( Exception theException )
												{
													fileCount=fileCount+1;
													theFragParagraph.add( new Paragraph(" Image not available") );
													theFragmentCell.add( theFragParagraph );
													theFragmentCell.setColspan( 2 );
													table.addCell( theFragmentCell );
													continue;
												}
												fileCount=fileCount+1;
												if( image.width() != 0 )
												{
													if( ((JCheckBox)fragDetails.getCrossRingCheckBoxArray().get( dataVectIndex )).isSelected() )
													{
														theVect     = (Vector)vec1.get( dataVectIndex );
														fragName1 = new String();
														double theMass=0.0;
														double theMbyZ=0.0;
														if(((String)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("2"))
														{
															fragName1= ((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
															theMass=((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
															theMbyZ =((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt(dataVectIndex )).itsMbyZ;
														}
														else if(((String)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex ).get(4)).equals("4"))
														{
															fragName1= ((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
															theMass=((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
															theMbyZ =((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt(dataVectIndex )).itsMbyZ;
														}
														theFragParagraph = new Paragraph();
														theFragmentCell    = new Cell();
														theFragParagraph = tagConvertor(fragName1,false);
														theFragParagraph.add(new Paragraph("Mass: " +theMass));
														theFragParagraph.add(new Paragraph("m/z: " +theMbyZ));
														theFragmentCell.setColspan(2);
														theFragmentCell.add(theFragParagraph);
														theFragParagraph = new Paragraph();
														image.setAlignment(Element.ALIGN_CENTER);
														theFragParagraph.setAlignment(Element.ALIGN_CENTER);
														theFragmentCell.setColspan( 2 );	
														theFragParagraph.add(image);
														theFragmentCell.add(theFragParagraph);
														table.addCell( theFragmentCell );
													}							
												}
											} //end of checkbox selection.
										} // for loop end.
									} // end of if.	
								// The fragment table is added only when this galmetia has fragment
								// details in itsFragMap.
								paragraph.add(table);
								theDocument.add(paragraph);
							}
						}
						}
					} catch( DocumentException de )
					{
						de.printStackTrace();
					}
				catch( Exception de)
				{
					de.printStackTrace();					
				}
			// Closing the document finishes the HTML in the report file; this close is reached
			// only inside the row-map block.
			theDocument.close();
			}
		}
		catch( Exception e )
		{
			// Failures creating the folder or opening the output stream end up here and are only
			// printed.
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the pathway images named in the detail's pathway field into itsDirectoryPath through
	 * readURLImage and returns their local paths, or null when a fetch fails.
	 */
	private List readPathwayImages(ExportGalmetiaDetails aExportGalmetiaDetails,
			ExportImageParam theExportParam) {
		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;
		List aList = readURLImage(aExportGalmetiaDetails.itsGalmetiaPathway,
				aExportGalmetiaDetails.getGalmetiaID(), aPath);

		return aList;
	}

	/**
	 * Fetches the reaction images named in the detail's reaction field into itsDirectoryPath
	 * through readReactionImage and returns their local paths, or null on failure.
	 */
	private List readReactionImages(ExportGalmetiaDetails aExportGalmetiaDetails,
			ExportImageParam theExportParam) {
		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;
		List aList = readReactionImage(aExportGalmetiaDetails.itsGalmetiaReaction,
				aPath);

		return aList;
	}
	/**
	 * Splits theMapParm on whitespace. Each token starting with "map" is looked up on a remote
	 * pathway page built from the token and the galmetia ID; the first image reference on that
	 * page is downloaded and saved as thePath + token + ".jpg". Other tokens are ignored. Any
	 * exception discards the list collected so far and returns null.
	 */
	public List readURLImage(String theMapParm, String theGalmetiaID,
			String thePath) {
		List aPathwayImgLocations = new ArrayList();
		StringTokenizer aStrToknizer = new StringTokenizer(theMapParm);
		String aToken = null;
		try {
			while (aStrToknizer.hasMoreElements()) {
				aToken = aStrToknizer.nextToken();
				if (aToken.startsWith("map")) {
					URL aURL = null;
					URLConnection aURLConn = null;
					InputStreamReader aInStream = null;
					BufferedReader aBuff = null;
					String aNextLine = null;
					String aPathwayPath = "http://www.genome.ad.jp/dbget-bin/show_pathway?"
							+ aToken + "+" + theGalmetiaID;
					aURL = new URL(aPathwayPath);
					aURLConn = aURL.openConnection();
					aInStream = new InputStreamReader(aURLConn.getInputStream());
					aBuff = new BufferedReader(aInStream);
					// Skip to the line holding the pathway image reference
					do {
						// If the page ends before an "img src" line, readLine returns null and the
						// loop test throws, which sends the method to its catch.
						aNextLine = aBuff.readLine();
					} while (aNextLine.indexOf("img src") == -1);
					// Splitting on double quotes makes the second token the attribute value: for
					// <img src="/p/a.gif"> the tokens are <img src=, /p/a.gif and >, so /p/a.gif
					// is kept. A line with no quote yields a single token, and the second
					// nextToken then throws.
					StringTokenizer aStrTokenizer = new StringTokenizer(
							aNextLine, "\"");
					if (aStrTokenizer.hasMoreTokens()) {
						aStrTokenizer.nextToken();
						aNextLine = aStrTokenizer.nextToken();
					}
					aInStream.close();
					aBuff.close();
					// Implementation of Image Reading & Writing Locally
					String aCompletePath = "http://www.genome.ad.jp"+aNextLine;
					BufferedImage image = ImageIO.read(new URL(aCompletePath));
					// The image is re-encoded as JPEG whatever format the server sent, under a
					// name built from the token.
					String aPath = thePath+aToken+".jpg";
					ImageIO.write(image,"JPEG",new File(aPath));
					aPathwayImgLocations.add(aPath);
				}
			}
			return aPathwayImgLocations;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Each whitespace-separated reaction ID becomes a GIF download that is re-encoded as JPEG at
	 * thePath + ID + ".jpg". The first failure returns null and drops the paths already collected,
	 * although files written before it remain on disk.
	 */
	public List readReactionImage(String theReactionParm, String thePath) {
		List aRactionImagesPath = new ArrayList();
		StringTokenizer aStrknz = new StringTokenizer(theReactionParm);
		while (aStrknz.hasMoreTokens()) {
			String aReactionParm = aStrknz.nextToken();

			//		Implementation of Image Reading & Writing Locally

			String aCompletePath = "http://www.genome.ad.jp/Fig/reaction/"+aReactionParm+".gif";
			try {
				BufferedImage image = ImageIO.read(new URL(aCompletePath));
				String aPath = thePath+aReactionParm+".jpg";
				ImageIO.write(image,"JPEG",new File(aPath));
				aRactionImagesPath.add(aPath);
			} catch (Exception e) {
				e.printStackTrace();
			  	return null;
			}
		}
		return aRactionImagesPath;
	}

	private DrawGalmetiaDlg exportSelectedGalmetiaImage(
			String theGalmetiaID) {
		// Looks up the details by ID and asks the top frame's drawing manager for a dialog built
		// from the search result item and the sequence; addCanvas is called with the dialog itself
		// before it is returned.
		ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap
				.get(theGalmetiaID);
		GalmetiaDrawingManager aGalmetiaDrawingManager = itsTopFrame
				.getDrawingManager();
		DrawGalmetiaDlg aDlg = aGalmetiaDrawingManager.getStructure2(
				aExportGalmetiaDetails.getSrchResultItemId(), aExportGalmetiaDetails.getSequence());
		aDlg.addCanvas(aDlg);
		return aDlg;
	}
	/**
	 * Dialog tied to one galmetia ID. Its two-argument dispose overload does not close the window;
	 * it saves the image drawn on the panel held in the content pane as a JPEG file in
	 * itsDirectoryPath.
	 */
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
			// Expects the first content-pane component to be a GalmetiaPanel. Anything else throws
			// a ClassCastException, which the IOException handler below does not catch.
			java.awt.Image aImage = ((GalmetiaPanel) theDlg.getContentPane()
					.getComponent(0)).getGalmetiaCanvasObj().getOffImage();
			try {
				int aFragNo = 0;

				// The file is named after the galmetia ID inside the export directory, joined with a
				// backslash.
				File imageFile = new File(itsDirectoryPath+"\\"+theGalmetiaID+".jpeg");
				aFragNo++;
				FileOutputStream out = (new FileOutputStream(
						imageFile));
				BufferedImage image = null;
				image = (BufferedImage) aImage;
				// Nothing is encoded when the canvas has no off-screen image.
				if (image != null) {
					JPEGImageEncoder encoder = JPEGCodec
							.createJPEGEncoder(out);
					JPEGEncodeParam param = encoder
							.getDefaultJPEGEncodeParam(image);
					// Quality 0.5 with the baseline flag set, the same setting mydispose uses.
					param.setQuality(0.5f, true);
					encoder.encode(image, param);
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Preview dialog from the latest preview call; the Close button disposes it and clears the
	 * field.
	 */
	private JDialog itsPreviewDlg;
	
	/*
	 * Builds the export preview: galmetia details, the parent galmetia table and the
	 * fragment images are laid out in a panel that is shown in a modal dialog.
	 */
	public void showPreview()
	{
		// All galmetia tables, parent panels and fragment panels are stacked top to bottom in this
		// panel, in the order the selected rows are iterated.
		JPanel itsViewPanel = new JPanel();
		itsViewPanel.setLayout(new BoxLayout(itsViewPanel,BoxLayout.Y_AXIS));
		
		// the galmetia and fragment images are read from the Output folder of the working directory
		itsDirectoryPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+"\\"; 

		try {
			if(itsSelGalmetiaRowMap != null)
			{
				// The keys are used only to step through the map. Each value is a galmetia ID, and
				// that ID is the key into itsSelGalmetiaMap and itsFragMap and the stem of every
				// image file name.
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				// The export dialog's choices decide which detail rows, the parent galmetia image
				// and the name table contain. A flag that is off leaves its row out rather than
				// leaving it empty.
				ExportImageParam aExportParam = itsExportImageDialog.getExportImageParam(); 
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";

				// Runs once per row-map entry and advances the shared iterator once per pass, so
				// the loop count and the iterator stay in step.
				for(int i =0 ; i<itsSelGalmetiaRowMap.size(); i++)
				{
					String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aKeyIterator.next());
					// This lookup expects every selected ID to have an entry in itsSelGalmetiaMap. A
					// missing entry fails on the first getter and ends the whole preview in the
					// outer catch.
					ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);
					
					// This panel receives the details table below but is itself not added to the
					// view.
					JPanel aGlyDetailsPanel= new JPanel(new BorderLayout());				

					JTable aGlyDetailsTbl = new JTable();
					Vector aRowDataVector = new Vector();
					Vector aColVector = new Vector();
					
					aColVector.add("Title");
					aColVector.add("Details");

					List aNameList  =	new ArrayList();
					List aKeyList = new ArrayList();

					if(aExportParam.getName())
					{
						JPanel aTmpGlyPanel = new JPanel();
						JLabel aGalmetiaNameLabel = new JLabel(" "+MenuBundle.getValue("NAME_OF_GALMETIA"));
						JLabel aGalmetiaNameTxtLabel = new JLabel(aExportGalmetiaDetails.getName());
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("NAME_OF_GALMETIA"));						
						aVector.add(aExportGalmetiaDetails.getName());
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getGlyacnID())
					{
						JPanel aTmpGlyPanel = new JPanel();
						JLabel aGalmetiaIdLabel = new JLabel(" "+MenuBundle.getValue("GALMETIA_ID"));
						JLabel aGalmetiaIdTxtLabel = new JLabel(aGalmetiaID);
						
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("GALMETIA_ID"));						
						aVector.add(aGalmetiaID);
						aRowDataVector.add(aVector);						
					}
					// When the mass flag is on, both the galmetia mass and the carbohydrate mass
					// rows are added, each formatted through the nine-digit helper.
					if(aExportParam.getGalmetiaMass())
					{
						double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
						Vector aVector = new Vector();
						aVector.add(" Galmetia Mass");						
						aVector.add(aGalmetiaMass+"");
						aRowDataVector.add(aVector);
						
						double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
						aVector = new Vector();
						aVector.add(" Carbohydrate Mass");						
						aVector.add(aCompMass+"");
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getGalmetiaSequence())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("GALMETIA_SEQUENCE"));						
						aVector.add(aExportGalmetiaDetails.getSequence()+"");
						aRowDataVector.add(aVector);								
					}
					if(aExportParam.getGlcyanCompostion())
					{
						Vector aVector = new Vector();
						aVector.add(MenuBundle.getValue("GALMETIA_COMPOSITION")+"");						
						aVector.add(aExportGalmetiaDetails.getComposition()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getGalmetiaRank())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("GALMETIA_SCORE")+"");						
						aVector.add(aExportGalmetiaDetails.getGalmetiaRank()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getIntensityScore())
					{
						Vector aVector = new Vector();
						aVector.add(" Intensity Score");						
						aVector.add(aExportGalmetiaDetails.getIntensityScore()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getFragmentMass())
					{
						Vector aVector = new Vector();
						aVector.add(" Fragmented Mass Score");						
						aVector.add(aExportGalmetiaDetails.getFragMassScore()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getClassItem())
					{
						Vector aVector = new Vector();
						aVector.add(MenuBundle.getValue("CLASS")+"");						
						aVector.add(aExportGalmetiaDetails.getGalmetiaClass()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getReaction())
					{
						Vector aVector = new Vector();
						aVector.add(" Reaction");						
						aVector.add(aExportGalmetiaDetails.itsGalmetiaReaction+"");
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getPathway())
					{
						Vector aVector = new Vector();
						aVector.add(" Pathway");						
						aVector.add(aExportGalmetiaDetails.itsGalmetiaPathway+"");
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getOtherDB())
					{
						Vector aVector = new Vector();
						aVector.add(" Other DB");						
						aVector.add(aExportGalmetiaDetails.itsGalmetiaOtherDB+"");
						aRowDataVector.add(aVector);						
					}				
			
					// The rows collected above become the model of a two-column table. Column 0 is
					// pinned to 150 pixels by setting its width, minimum and maximum together.
					aGlyDetailsTbl = new JTable(aRowDataVector,aColVector)	;		
					aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);		
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);			
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);			
					
					// A Swing component has one parent, so adding the same table to itsViewPanel
					// right after takes it out of aGlyDetailsPanel; only the view panel shows it.
					aGlyDetailsPanel.add(aGlyDetailsTbl,BorderLayout.WEST);		
					itsViewPanel.add(aGlyDetailsTbl);
					// The vectors are reset so the parent galmetia table starts with its own rows
					// and two blank column headers.
					aRowDataVector = new Vector();
					aColVector = new Vector();
					
					aColVector.add("");
					aColVector.add("");
					
					if(aExportParam.getPrecursorIonMz())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("PARENT_ION_MBYZ"));
						aVector.add(aExportGalmetiaDetails.getParentIonMbyZ()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getPrecursorMass())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("PARENT_ION_MASS"));						
						aVector.add(aExportGalmetiaDetails.getParentIonMass()+"");
						aRowDataVector.add(aVector);						
					}
					// A second table with blank headers holds the precursor m/z and mass. Its
					// label column is pinned to 100 pixels and grid lines are hidden.
					JTable aParentGlyTbl = new JTable(aRowDataVector,aColVector);
					aParentGlyTbl.getColumnModel().getColumn(0).setMinWidth(100);			
					aParentGlyTbl.getColumnModel().getColumn(0).setMaxWidth(100);
					aParentGlyTbl.getColumnModel().getColumn(0).setPreferredWidth(100);
					aParentGlyTbl.setShowHorizontalLines(false);
					aParentGlyTbl.setShowVerticalLines(false);

					JLabel aParentGlyLbl = new JLabel("<html><b><center>Parent Galmetia");
					JPanel aLblPnl = new JPanel();
					aLblPnl.setBackground(Color.white);
					aLblPnl.add(aParentGlyLbl);

					// The bordered box stacks the title, the precursor table and, at the bottom,
					// the image. It enters the view only inside the image branch below.
					JPanel aMainPnl = new JPanel(new BorderLayout());
					aMainPnl.add(aLblPnl,BorderLayout.NORTH);
					aMainPnl.add(aParentGlyTbl,BorderLayout.CENTER);
					aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));
					
					// The parent galmetia panel is added only when the galmetia ID is exported and the
					// image <ID>.jpeg loads. If loading fails, the whole panel, including its
					// precursor table, is left out of the preview.
					if(aExportParam.getGlyacnID())
					{
						File aImageFile = new File(itsDirectoryPath+aGalmetiaID+".jpeg");
						Image aGalmetiaImage = null;	
						try{
							// The iText load serves only as a readability check; the icon that is
							// shown is built from the raw bytes through getByteArray.
							aGalmetiaImage = Image.getInstance(aImageFile.toString());
							aGalmetiaImage.setAlignment(Image.MIDDLE);
							JPanel aImgPnl = new JPanel();
							aImgPnl.setBackground(Color.white);
							
							ImageIcon aIcon = new ImageIcon(getByteArray(aImageFile.toString()));
							JLabel aLbl = new JLabel(aIcon);
							aLbl.setBackground(Color.white);
							aImgPnl.add(aLbl);
							aMainPnl.add(aImgPnl,BorderLayout.SOUTH);
							itsViewPanel.add(aMainPnl);							
						}
			  		    catch(Exception e) 
			  		    {
			  		    	if(aGalmetiaImage != null)
			  		    	{
			  		    		aGalmetiaImage.setAlignment(Image.MIDDLE);
			  		    	}
			  		    }
					}
					if(itsFragMap != null)
					{
						if(itsFragMap.get(aGalmetiaID)!=null)
						{
							// j indexes the rows of the current fragment model. k counts the
							// fragment images taken for this galmetia and is shared by the
							// glycosidic and cross-ring sections. For example, three selected
							// glycosidic rows use <ID>_1 to <ID>_3, and the first selected
							// cross-ring row then uses <ID>_4.
							int j =0;int k =0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size+=aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							
							// The heading panel is added to the view and then moved into
							// aFragStructPnl, so the view shows it once, inside that wrapper
							// panel.
							JLabel aHeadingLbl = new JLabel("<html><b><center>Fragment Structure");
							JPanel aFragTitlePnl = new JPanel();
							aFragTitlePnl.setBackground(Color.white);
							aFragTitlePnl.add(aHeadingLbl);
							itsViewPanel.add(aFragTitlePnl);
							JPanel aFragStructPnl = new JPanel();
							aFragStructPnl.setBackground(Color.white);
							aFragStructPnl.add(aFragTitlePnl);
							itsViewPanel.add(aFragStructPnl);
							if(aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0)
							{
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
								for(j=0;j<aExportFragmentDetails.getGlycosidicModel().getDataVector().size();j++)
								{
									if(((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j)).isSelected())
									{
										Vector aGalmetiaVector = (Vector)(aDataVector.get(j));
										String aFragmentName = new String();
										
										if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("1"))
									    {
											aFragmentName = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
									    }
									    else if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("3"))
									    {
									    	aFragmentName = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
									    }
										
										JPanel aTmpPanel ;
										// The file number is taken before k is bumped, so the
										// first selected fragment of a galmetia reads <ID>_1.jpeg.
										File aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");
										k++;
										
										Image aImage = null;										
										ImageIcon aIcon = null;
										boolean aIsGridLayout = false;
										
										JLabel aLbl = null;
										JPanel aLabelPanel;										
										JPanel aPanel;	
										
										try
										{
											aImage = Image.getInstance(aFile.toString());
											if(aImage.width() == 0)
											{
												aIsGridLayout = true;
											}
										}
										catch (Exception e) 
										{
											// A failed load shows this fragment's table values
											// beside an "Image not available" label in a
											// two-column grid, leaving the right-hand cell for the
											// next row.
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1,2));
											
											aLbl = new JLabel(" Image not available");
											aLbl.setBackground(Color.white);
																						
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											// Moves to the neighbour row. After the continue
											// below, the for loop's own increment steps past that
											// neighbour as well, so it is not visited a second
											// time.
											j++;

											// the next fragment, if selected, is shown beside this one
											if(j < aExportFragmentDetails.getGlycosidicCheckBoxArray().size() && ((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j)).isSelected())
											{
												aGalmetiaVector = (Vector)(aDataVector.get(j));
												aFragmentName = new String();
												double aFragMass = 0.0;
												double aFragMbyZ = 0.0;
												
												if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("1"))
											    {
													aFragmentName = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
													aFragMass = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
											    else if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("3"))
											    {
											    	aFragmentName = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
											    	aFragMass = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
											    	aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
												
												aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");			
												k++;		
																								
												try
												{
													aImage = Image.getInstance(aFile.toString());
												}
												catch (Exception e1) {}											
												
												// The icon is built before the existence check; the
												// label shows it only when the file exists and
												// otherwise shows "Image not available".
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												
												if(aFile.exists())
												{
													aLbl = new JLabel(aIcon);
												}
												else
												{
													aLbl = new JLabel(" Image not available");
												}
												
												aLbl.setBackground(Color.white);
												aTmpPanel.setBackground(Color.white);
																								
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												
												aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : "+aFragmentName),BorderLayout.NORTH);
												aLabelPanel.add(new JLabel(" Mass : "+aFragMass),BorderLayout.CENTER);
												aLabelPanel.add(new JLabel(" m/z : "+aFragMbyZ),BorderLayout.SOUTH);
												
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel,BorderLayout.NORTH);
												aPanel.add(aLbl,BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}
											itsViewPanel.add(aTmpPanel);
											continue;
										}
										
										// A loaded image of width 0 adds nothing for this row.
										if(aImage.width() != 0)
										{
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1,1));
											
											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											aLbl = new JLabel(aIcon);
											aLbl.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : "+aFragmentName),BorderLayout.NORTH);
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
																						
											itsViewPanel.add(aTmpPanel);
											
											// Checkbox j-1 is now the row just drawn, which is
											// selected, so the while condition is false on entry
											// and j stays at the following row. That row, when
											// selected, gets its own panel, and the loop's
											// increment then moves past it.
											j++;
											while(!((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j-1)).isSelected() && (j-1)< aExportFragmentDetails.getGlycosidicCheckBoxArray().size())
											{
												j++;
											}
											
											if(j < aExportFragmentDetails.getGlycosidicCheckBoxArray().size() && ((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j)).isSelected())
											{
												aGalmetiaVector = (Vector)(aDataVector.get(j));
												aFragmentName = new String();
												double aFragMass = 0.0;
												double aFragMbyZ = 0.0;
												
												if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("1"))
											    {
													aFragmentName = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
													aFragMass = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
											    else if(((String)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).equals("3"))
											    {
											    	aFragmentName = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
											    	aFragMass = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
											    	aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
												
												aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");			
												k++;		
												
												try
												{
													aImage = Image.getInstance(aFile.toString());
												}
												catch (Exception e){}											
												
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												
												if(aFile.exists())
												{
													aLbl = new JLabel(aIcon);
												}
												else
												{
													aLbl = new JLabel(" Image not available");
												}
												aLbl.setBackground(Color.white);
												
												aTmpPanel = new JPanel();
												aTmpPanel.setBackground(Color.white);
												aTmpPanel.setLayout(new GridLayout(1,1));
												
												aTmpPanel.setBackground(Color.white);
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												
												aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
												aLabelPanel.add(new JLabel(" Mass : "+aFragMass),BorderLayout.CENTER);
												aLabelPanel.add(new JLabel(" m/z : "+aFragMbyZ),BorderLayout.SOUTH);
												
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel,BorderLayout.NORTH);
												aPanel.add(aLbl,BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}											
											itsViewPanel.add(aTmpPanel);
										}
									}
								}
							}
							// Cross-ring rows follow the same layout with type codes 2 and 4,
							// continuing k from the glycosidic section.
							if(aExportFragmentDetails.getCrossRingDrawingVector().size() != 0)
							{
								Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
								for(j=0;j<aExportFragmentDetails.getCrossRingModel().getDataVector().size();j++)
								{
									if(((JCheckBox)aExportFragmentDetails.getCrossRingCheckBoxArray().get(j)).isSelected())
									{
										Vector aGalmetiaVector = (Vector)(aDataVector.get(j));
										String aFragmentName = new String();
										
										if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).equals("2"))
									    {
											aFragmentName = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
									    }
									    else if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).equals("4"))
									    {
									    	aFragmentName = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
									    }
										
										JPanel aTmpPanel ;
										File aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");
										k++;
										
										Image aImage = null;										
										ImageIcon aIcon = null;
										boolean aIsGridLayout = false;
										
										JLabel aLbl = null;
										JPanel aLabelPanel;										
										JPanel aPanel;	
										
										try
										{
											aImage = Image.getInstance(aFile.toString());
											if(aImage.width() == 0)
											{
												aIsGridLayout = true;
											}
										}
										catch (Exception e) 
										{
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1,2));
											
											aLbl = new JLabel(" Image not available");
											aLbl.setBackground(Color.white);
											
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											j++;

											// the next fragment, if selected, is shown beside this one
											if(j < aExportFragmentDetails.getCrossRingCheckBoxArray().size() && ((JCheckBox)aExportFragmentDetails.getCrossRingCheckBoxArray().get(j)).isSelected())
											{
												aGalmetiaVector = (Vector)(aDataVector.get(j));
												aFragmentName = new String();
												double aFragMass = 0.0;
												double aFragMbyZ = 0.0;
												
												if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).equals("2"))
											    {
													aFragmentName = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
													aFragMass = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).getMassIncludingRE();
													aFragMbyZ = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsMbyZ;
											    }
											    else if(((String)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).equals("4"))
											    {
											    	aFragmentName = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
											    	aFragMass = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).getMassIncludingRE();
											    	aFragMbyZ = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsMbyZ;
											    }
														
												aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");			
												k++;		
																							
												try
												{
													aImage = Image.getInstance(aFile.toString());
												}
												catch (Exception e1) {}											
												
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												
												if(aFile.exists())
												{
													aLbl = new JLabel(aIcon);
												}
												else
												{
													aLbl = new JLabel(" Image not available");
												}
												
												aLbl.setBackground(Color.white);
												aTmpPanel.setBackground(Color.white);
												
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												
												aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
												aLabelPanel.add(new JLabel(" Mass : "+aFragMass),BorderLayout.CENTER);
												aLabelPanel.add(new JLabel(" m/z : "+aFragMbyZ),BorderLayout.SOUTH);
												
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel,BorderLayout.NORTH);
												aPanel.add(aLbl,BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}
											itsViewPanel.add(aTmpPanel);
											continue;
										}
										
										if(aImage.width() != 0)
										{
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1,1));
											
											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											aLbl = new JLabel(aIcon);
											aLbl.setBackground(Color.white);
											
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " +aFragmentName),BorderLayout.NORTH);
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											
											itsViewPanel.add(aTmpPanel);
											j++;
											itsViewPanel.add(aTmpPanel);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		 catch (Exception e) 
		 {
		 	// Any failure while building, such as a missing details entry or a missing image
		 	// dialog, abandons the preview without showing a dialog.
		 	e.printStackTrace();
		 	return;
		 }
		
		// The dialog is parented on the top frame and titled with PRINT_PREVIEW from the message
		// bundle.
		itsPreviewDlg = new JDialog(itsTopFrame,MSGBundle.getValue("PRINT_PREVIEW"));
		itsPreviewDlg.setBackground(Color.white);
		itsPreviewDlg.getContentPane().setBackground(Color.white);
		 
		 JScrollPane aScr = new JScrollPane(itsViewPanel);
		 aScr.setBackground(Color.white);
		 
		 itsViewPanel.setBackground(Color.white);
		
		 JPanel aPanePanel = new JPanel();
		 aPanePanel.setBackground(Color.white);
		 aPanePanel.setLayout(new BorderLayout());
		 // Print and Close buttons sit above the scrolling view.
		 aPanePanel.add(createButtonPanel(),BorderLayout.NORTH);
		 aPanePanel.add(aScr,BorderLayout.CENTER);
		 
		 itsPreviewDlg.getContentPane().add(aPanePanel);
		 // Modal, so setVisible blocks the calling thread until the dialog is closed.
		 itsPreviewDlg.setModal(true);
		 itsPreviewDlg.setSize(700, 550);
		 itsPreviewDlg.setVisible(true);
	}

	// Builds the print preview dialog: galmetia details, parent ion table and fragment images.
	public void showPreview_MY() {
		// Builds the same kind of stacked preview as showPreview; the fragment loops below differ
		// in how they treat rows whose image has width 0 and rows next to a failed image.
		JPanel itsViewPanel = new JPanel();
		itsViewPanel.setLayout(new BoxLayout(itsViewPanel, BoxLayout.Y_AXIS));
		// Images are read from an "Output" folder under the working directory, and the folder name
		// ends in a backslash. Every image path below is this prefix plus a galmetia ID, as in
		// "G1.jpeg" or "G1_3.jpeg".
		itsDirectoryPath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output\\";
		try {
			if (itsSelGalmetiaRowMap != null) {
				// The values of the row map are galmetia IDs, and they key into itsSelGalmetiaMap.
				// Glycans are laid out in the iteration order of the row map's key set.
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				String aGalmetiaID = "";
				ExportGalmetiaDetails aExportGalmetiaDetails;
				// Options come from the image export dialog, which must already be held in
				// itsExportImageDialog.
				ExportImageParam aExportParam = itsExportImageDialog.getExportImageParam();
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
				for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {
					aGalmetiaID = (String) itsSelGalmetiaRowMap.get(aKeyIterator.next());
					aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap.get(aGalmetiaID);
					JPanel aGlyDetailsPanel = new JPanel(new BorderLayout());
					JTable aGlyDetailsTbl = new JTable();
					Vector aRowDataVector = new Vector();
					Vector aVector;
					Vector aColVector = new Vector();
					aColVector.add("Title");
					aColVector.add("Details");
					ArrayList<JLabel> aGlyAttrLblList = new ArrayList<JLabel>();
					ArrayList<JLabel> aGlyAttrValLblList = new ArrayList<JLabel>();
					JPanel aTitlePnl;
					JLabel aGlyAttrLbl;
					JLabel aGlyAttrValLbl;
					if (aExportParam.getName()) {
						aTitlePnl = new JPanel();
						aGlyAttrLbl = new JLabel(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
						aGlyAttrValLbl = new JLabel(aExportGalmetiaDetails.getName());
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
						aVector.add(aExportGalmetiaDetails.getName());
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGlyacnID()) {
						aTitlePnl = new JPanel();
						aGlyAttrLbl = new JLabel(" " + MenuBundle.getValue("GALMETIA_ID"));
						aGlyAttrValLbl = new JLabel(aGalmetiaID);
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("GALMETIA_ID"));
						aVector.add(aGalmetiaID);
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGalmetiaMass()) {
						double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
						aVector = new Vector();
						aVector.add(" Galmetia Mass");
						aVector.add(aGalmetiaMass + "");
						aRowDataVector.add(aVector);
						double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
						aVector = new Vector();
						aVector.add(" Carbohydrate Mass");
						aVector.add(aCompMass + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGalmetiaSequence()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("GALMETIA_SEQUENCE"));
						aVector.add(aExportGalmetiaDetails.getSequence() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGlcyanCompostion()) {
						aVector = new Vector();
						aVector.add(MenuBundle.getValue("GALMETIA_COMPOSITION") + "");
						aVector.add(aExportGalmetiaDetails.getComposition() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGalmetiaRank()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("GALMETIA_SCORE"));
						aVector.add(aExportGalmetiaDetails.getGalmetiaRank() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getIntensityScore()) {
						aVector = new Vector();
						aVector.add(" Intensity Score");
						aVector.add(aExportGalmetiaDetails.getIntensityScore() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getFragmentMass()) {
						aVector = new Vector();
						aVector.add(" Fragmented Mass Score");
						aVector.add(aExportGalmetiaDetails.getFragMassScore() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getClassItem()) {
						aVector = new Vector();
						aVector.add(MenuBundle.getValue("CLASS") + "");
						aVector.add(aExportGalmetiaDetails.getGalmetiaClass() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getReaction()) {
						aVector = new Vector();
						aVector.add(" Reaction" + "");
						aVector.add(aExportGalmetiaDetails.itsGalmetiaReaction + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getPathway()) {
						aVector = new Vector();
						aVector.add(" Pathway" + "");
						aVector.add(aExportGalmetiaDetails.itsGalmetiaPathway + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getOtherDB()) {
						aVector = new Vector();
						aVector.add(" Other DB" + "");
						aVector.add(aExportGalmetiaDetails.itsGalmetiaOtherDB + "");
						aRowDataVector.add(aVector);
					}
					// Same fixed 150-pixel label column as in showPreview; the table again ends up
					// in the view panel rather than in aGlyDetailsPanel.
					aGlyDetailsTbl = new JTable(aRowDataVector, aColVector);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);
					aGlyDetailsPanel.add(aGlyDetailsTbl, BorderLayout.WEST);
					itsViewPanel.add(aGlyDetailsTbl);

					 //Parent Galmetia Details

					aRowDataVector = new Vector();
					aColVector = new Vector();
					aColVector.add("");
					aColVector.add("");
					if (aExportParam.getPrecursorIonMz()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("PARENT_ION_MBYZ"));
						aVector.add(aExportGalmetiaDetails.getParentIonMbyZ() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getPrecursorMass()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("PARENT_ION_MASS"));
						aVector.add(aExportGalmetiaDetails.getParentIonMass() + "");
						aRowDataVector.add(aVector);
					}
					JTable aParentGlyTbl = new JTable(aRowDataVector, aColVector);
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
					aMainPnl.add(aLblPnl, BorderLayout.NORTH);
					aMainPnl.add(aParentGlyTbl, BorderLayout.CENTER);
					aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));
					// The parent galmetia box is added to the view only when the galmetia ID option is
					// on and the image "<galmetiaID>.jpeg" loads. If either fails, the box and its
					// m/z and mass rows are left out without any message.
					if (aExportParam.getGlyacnID()) {
						File aImageFile = new File(itsDirectoryPath + aGalmetiaID + ".jpeg");
						Image aGalmetiaImage = null;
						try {
							aGalmetiaImage = Image.getInstance(aImageFile.toString());
							aGalmetiaImage.setAlignment(Image.ALIGN_CENTER);
							JPanel aImgPnl = new JPanel();
							aImgPnl.setBackground(Color.white);
							ImageIcon aIcon = new ImageIcon(getByteArray(aImageFile.toString()));
							JLabel aLbl = new JLabel(aIcon);
							aLbl.setBackground(Color.white);
							aImgPnl.add(aLbl);
							aMainPnl.add(aImgPnl, BorderLayout.SOUTH);
							itsViewPanel.add(aMainPnl);
						} catch (Exception e) {
							if (aGalmetiaImage != null) {
								aGalmetiaImage.setAlignment(Image.ALIGN_CENTER);
							}
						}
					}

					 //Fragment Image...

					if (itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
						// j indexes rows within the current fragment table. k counts the fragment
						// images taken so far for this galmetia and is shared by both tables. The
						// n-th selected fragment, glycosidic first and then cross-ring, is read
						// from "<galmetiaID>_n.jpeg", so image numbering depends on the selection
						// and on this order.
						int j = 0;
						int k = 0;
						JCheckBox aCheckBox;
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);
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
						// Glycosidic rows are shown only when drawing objects exist; k is shared
						// with the cross-ring loop further down.
						if (aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0) {
							JLabel aMassLbl, aMbyZLbl, aFragmentNameLbl;
							Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
							for (j = 0; j < aExportFragmentDetails.getGlycosidicModel().getDataVector().size(); j++) {
								aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
								if (aCheckBox.isSelected()) {
									Vector aGalmetiaVector = (Vector) aDataVector.get(j);
									String aFragmentName = new String();
									double aFragMass;
									double aFragMbyZ;
									if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
											equals("1")) {
										aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(j)).itsFragmentName;
									} else if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
											equals("3")) {
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(j)).itsFragmentName;
									}
									File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
									k++;
									JLabel aLbl;
									Image aImage = null;
									boolean aIsGridLayout = false;
									try {
										aImage = Image.getInstance(aFile.toString());
										if (aImage.width() == 0) {
											aIsGridLayout = true;
										}
									} catch (Exception e) {
										// Failed load: this row's table values with "Image not
										// available" in the left cell of a two-column grid.
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 2));
										aLbl = new JLabel(" Image not available");
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										// The next row's check box decides whether its fragment
										// fills the right-hand cell; the for loop's increment
										// after the continue then passes over that row.
										j++;
										aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;
											if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
													equals("1")) {
												aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
													equals("3")) {
												aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;
											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e1) {
												e1.printStackTrace();
											}
											ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
										continue;
									}
									// The panel here takes two columns only when the image width
									// is 0 and the galmetia index i is below the total fragment row
									// count. If the width is 0 and that test fails, nothing is
									// shown for this fragment.
									if (aImage.width() == 0) {
										if (i < size) {
											JPanel aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1, 2));
											ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
											aLbl = new JLabel(aIcon);
											aLbl.setBackground(Color.white);
											JPanel aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
											aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
											aFragmentNameLbl = new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											JPanel aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											j++;
											// On entry checkbox j-1 is the row just drawn, which
											// is selected, so the loop body does not run and j is
											// the following row.
											while (!((JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j - 1)).isSelected()) {
												if ((j - 1) >= aExportFragmentDetails.getGlycosidicCheckBoxArray().size()) {
													break;
												}
												j++;
											}
											aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
											if (aCheckBox.isSelected()) {
												aGalmetiaVector = (Vector) aDataVector.get(j);
												aFragmentName = new String();
												aFragMass = 0;
												aFragMbyZ = 0;
												if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
														equals("1")) {
													aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsFragmentName;
													aFragMass = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsMbyZ;
												} else if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
														equals("3")) {
													aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsFragmentName;
													aFragMass = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsMbyZ;
												}
												aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
												k++;

												try {
													aImage = Image.getInstance(aFile.toString());
												} catch (Exception e) {
													e.printStackTrace();
												}

												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												if (aFile.exists()) {
													aLbl = new JLabel(aIcon);
												} else {
													aLbl = new JLabel(" Image not available");
												}
												aLbl.setBackground(Color.white);
												aTmpPanel.setBackground(Color.white);
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												aMassLbl = new JLabel(" Mass : " + aFragMass);
												aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
												aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
												aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
												aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
												aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel, BorderLayout.NORTH);
												aPanel.add(aLbl, BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}

											itsViewPanel.add(aTmpPanel);
										}
									} else {
										// Normal case: a one-cell panel with the image and this
										// row's table values.
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 1));
										ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
										aLbl = new JLabel(aIcon);
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										itsViewPanel.add(aTmpPanel);
										j++;

										while (!((JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j - 1)).isSelected()) {
											if ((j - 1) >= aExportFragmentDetails.getGlycosidicCheckBoxArray().size()) {
												break;
											}
											j++;
										}
										// The following row, when selected, is drawn in a separate
										// panel, and the for loop then steps past it.
										aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;

											if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
													equals("1")) {
												aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j).get(4)).
													equals("3")) {
												aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;

											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e) {
												e.printStackTrace();
											}

											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1, 1));
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
									}
								}
							}
						}
						// Cross-ring rows, with type codes 2 and 4, continue the shared image
						// count.
						if (aExportFragmentDetails.getCrossRingDrawingVector().size() != 0) {
							JLabel aMassLbl, aMbyZLbl, aFragmentNameLbl;
							Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
							for (j = 0; j < aExportFragmentDetails.getCrossRingModel().getDataVector().size(); j++) {
								aCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
								if (aCheckBox.isSelected()) {
									Vector aGalmetiaVector = (Vector) aDataVector.get(j);
									String aFragmentName = new String();
									double aFragMass;
									double aFragMbyZ;
									if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).
											equals("2")) {
										aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
												elementAt(j)).itsFragmentName;
									} else if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).
												equals("4")) {
										aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
												elementAt(j)).itsFragmentName;
									}
									File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
									k++;
									JLabel aLbl;
									Image aImage = null;
									boolean aIsGridLayout = false;
									try {
										aImage = Image.getInstance(aFile.toString());
										if (aImage.width() == 0) {
											aIsGridLayout = true;
										}
									} catch (Exception e) {
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 2));
										aLbl = new JLabel(" Image not available");
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										j++;
										// This loop tests row j itself, so it walks forward from
										// the failed row's neighbour to the next selected
										// cross-ring row, which is then placed beside the failed
										// one.
										while (!((JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j)).isSelected()) {
											if (j - 1 >= aExportFragmentDetails.getCrossRingCheckBoxArray().size()) {
												break;
											}
											j++;
										}
										aCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;
											if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).
													equals("2")) {
												aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).
													equals("4")) {
												aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;

											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e1) {
												e1.printStackTrace();
											}

											ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
										continue;
									}
									if (aImage.width() != 0) {
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 1));
										ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
										aLbl = new JLabel(aIcon);
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										itsViewPanel.add(aTmpPanel);
										j++;
										// A fresh panel receives the next selected cross-ring row,
										// if there is one, under the one just drawn.
										aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 1));
										while (!((JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j - 1)).isSelected()) {
											if (j - 1 >= aExportFragmentDetails.getCrossRingCheckBoxArray().size()) {
												break;
											}
											j++;
										}
										aCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;
											if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).
													equals("2")) {
												aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j).get(4)).
													equals("4")) {
												aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;

											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e) {
												e.printStackTrace();
											}

											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception while building discards the partial view and shows no dialog.
			e.printStackTrace();
			return;
		}
		itsPreviewDlg = new JDialog(itsTopFrame, MSGBundle.getValue("PRINT_PREVIEW"));
		itsPreviewDlg.setBackground(Color.white);
		itsPreviewDlg.getContentPane().setBackground(Color.white);
		JScrollPane aScr = new JScrollPane(itsViewPanel);
		aScr.setBackground(Color.white);
		itsViewPanel.setBackground(Color.white);
		JPanel aPanePanel = new JPanel();
		aPanePanel.setBackground(Color.white);
		aPanePanel.setLayout(new BorderLayout());
		aPanePanel.add(createButtonPanel(), BorderLayout.NORTH);
		aPanePanel.add(aScr, BorderLayout.CENTER);
		itsPreviewDlg.getContentPane().add(aPanePanel);
		itsPreviewDlg.setModal(true);
		itsPreviewDlg.setSize(700, 550);
		itsPreviewDlg.setVisible(true);
	}
	/**
	 * Options for newShowPreview and newWriteHTMLImageReport, set through setExportImageParam.
	 * Both read its flags without a null check, so it must be set before either runs.
	 */
	private ExportImageParam itsExportImageParam;
	
	private float itsZoomX = 0, itsZoomY =0;

	/**
	 * Creates the button panel
	 * 
	 * @return {@link JPanel} containing buttons
	 */
	private JPanel createButtonPanel() {
		// Icons are loaded as class-path resources relative to the root of this class's loader.
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		ImageIcon aIcon = new ImageIcon(aImageLoader.getResource("images/Print.gif"));
        JButton aButton = new JButton(aIcon);
        // Printing rewrites the report through startPrint before handing it to the system print
        // command.
        aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				startPrint();
			}
		});
        aButtonPanel.add(aButton);  
        
        aIcon = new ImageIcon(aImageLoader.getResource("images/Help.gif"));
        aButton = new JButton("Close");
        aButton.addActionListener(new ActionListener (){
        	public void actionPerformed (ActionEvent ae){
        		/** Close the Preview Dialog */
        		itsPreviewDlg.dispose();
        		// Clearing the field drops the reference to the closed dialog; the next preview
        		// creates a new one.
        		itsPreviewDlg = null;
        	}
        });
        aButtonPanel.add(aButton);	
		return aButtonPanel;
	}
	
	/**
	 *Returns the byte array of the file at the location mentioned by the fileLocationStr string. 
	 */
	private byte[] getByteArray(String theFileLocationStr){

		// Stays null when the file cannot be opened or read, and the failure is only printed.
		byte[] aTempBuffer = (byte[])null;
		try	{
			File aFile = new File (theFileLocationStr);
			FileInputStream aFileInputStream = new FileInputStream(aFile);
			// The buffer is sized from available() and filled by a single read call.
			aTempBuffer = new byte[aFileInputStream.available()];
			aFileInputStream.read(aTempBuffer);
			aFileInputStream.close();
		}catch (Exception theException){
			theException.printStackTrace();
		}

		return aTempBuffer;
	}

	/**
	 * Copies the file mentioned by the source location to the destination location specified .
	 */
	public void CopyFile(File in, File out) throws Exception {
		// Copies in 1024-byte chunks until read returns -1 and overwrites out if it exists.
		// Callers delete in afterwards, so copy plus delete serves as a move of image files into
		// the report folder.
		FileInputStream  fis  = new FileInputStream(in);
		FileOutputStream fos =new FileOutputStream(out);
		byte[] buf = new byte[1024];
		int i = 0;
		while((i=fis.read(buf))!=-1) {
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
	}

	/**
	 * Decodes the three entities below and parses the result as HTML into one paragraph. If
	 * parsing throws, the paragraph returned is empty.
	 */
	private Paragraph tagConvertorNew (String theString,String theTag) {
		
		String aHTMLString = null;
		String aTempStr = new String(theString);
        StringBuffer aBuf;
    	// Entities are decoded in the order lt, gt, amp so that "&amp;lt;" becomes "&lt;" and not
    	// "<"; swapping the order changes the result.
    	while (aTempStr.indexOf("&lt;") >= 0) {

    		// Each pass replaces the first occurrence and rescans, so every occurrence is decoded;
    		// &lt;b&gt;x&lt;/b&gt; takes two passes here and two in the next loop.
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&lt;"),
    				 aTempStr.indexOf("&lt;") + 4, 
    				 "<");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&gt;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&gt;"),
    				 aTempStr.indexOf("&gt;") + 4, 
    				 ">");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&amp;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&amp;"),
    				 aTempStr.indexOf("&amp;") + 5, 
    				 "&");
    		aTempStr = aBuf.toString();
    	}
    	
    	StringReader strReader = new StringReader(aTempStr);
   		Paragraph para = new Paragraph();
 
		try {
			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++){
				para.add((Element)list.get(z));
			}
			return para;
			
		}catch (Exception e){
  		    e.printStackTrace();
		}

		return para;
	}

	/**
	 * Same decoding and parsing as tagConvertorNew, but the paragraph opens with a fixed label:
	 * "Peptide Fragment :" when theIsPepFrag is true and "Fragment name :" otherwise. For
	 * B&lt;sub&gt;2&lt;/sub&gt; the result is the label followed by B and a subscript 2; a parse
	 * failure leaves just the label.
	 */
	private Paragraph tagConvertor (String theString, boolean theIsPepFrag) {
		
		String aHTMLString = null;
		String aTempStr = new String(theString);
        StringBuffer aBuf;
    	while (aTempStr.indexOf("&lt;") >= 0) {

    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&lt;"),
    				 aTempStr.indexOf("&lt;") + 4, 
    				 "<");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&gt;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&gt;"),
    				 aTempStr.indexOf("&gt;") + 4, 
    				 ">");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&amp;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&amp;"),
    				 aTempStr.indexOf("&amp;") + 5, 
    				 "&");
    		aTempStr = aBuf.toString();
    	}
    	
    	StringReader strReader = new StringReader(aTempStr);
   		Paragraph para = new Paragraph();
   		if (theIsPepFrag)
   			para.add(new String("Peptide Fragment :"));
   		else
   			para.add(new String("Fragment name :"));
   		
		try {
			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++){
				para.add((Element)list.get(z));
			}
			return para;
			
		}catch (Exception e){
  		    e.printStackTrace();
		}

		return para;
	}


	/**
	 * Saves the image drawn on a canvas as a JPEG in itsDirectoryPath. The canvas must eventually
	 * report getIsPainted as true, because the loop below polls it with no pause and no time
	 * limit.
	 */
	public void mydispose(GalmetiaCanvas theDlg, String theGalmetiaID, int theFragNo) {

		int aFragNo = theFragNo ;
		// The off-screen image is captured before waiting; it is fetched again only on the branch
		// where painting had already finished.
		java.awt.Image aImage = theDlg.getOffImage();
		boolean aIsPainted = theDlg.getIsPainted();

		/** Synchronize , to wait untill the image is complety drawn */
		if (!aIsPainted)
			while (!aIsPainted) 
				aIsPainted = theDlg.getIsPainted();
		else
			aImage = theDlg.getOffImage();
		try {
			File f = null;
			// A fragment number of -1 names the file after the galmetia id alone, e.g. "G1.jpeg";
			// any other value gives "G1_3.jpeg".
			if (aFragNo == -1)
				f = new File (itsDirectoryPath +"\\"+theGalmetiaID+".jpeg");
			else
				f = new File (itsDirectoryPath +"\\"+theGalmetiaID+"_"+aFragNo+".jpeg");
			
			FileOutputStream out = new FileOutputStream(f);
			BufferedImage image = null;
			image = (BufferedImage)aImage;
			// A canvas without an off-screen image writes nothing into the file opened above.
			if (image != null) {
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
				// Quality 0.5; the true flag forces baseline-compatible quantization tables.
				param.setQuality(0.5f, true);
				encoder.encode(image, param);
				out.flush();
				out.close();
			}
		} catch (IOException e) {
		}
		aImage = null;
		// The local reference is dropped and a garbage collection requested after each save.
		System.gc();
	}

	/**
	 * Sets the export image parameters.
	 */
	public void setExportImageParam(ExportImageParam theExportImageParam){
		itsExportImageParam = theExportImageParam  ;
	}
	/**
	 * Returns the glycosylation sites of the selected glycopeptide, without square braces.
	 * **/
	private String getSiteOfGlycosylation(){
		/** get the site of glycosylation*/  
		try	{
			// The profile peptide ID comes from column 0 of the selected row. A non-numeric cell
			// or no selection throws something other than SQLException, which this method does not
			// catch, so it reaches the caller.
			GlycoPeptideModule aGlycoPeptideModule = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
			int aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
			List aGSiteList = aGlycoPeptideModule.getGSiteList(aProfilePepID);
			// A standard list prints as "[3, 17]", which removeSquareBraces turns into "3, 17"; a
			// database failure returns an empty string instead.
			return removeSquareBraces(aGSiteList.toString());
		}catch (SQLException theEx){
			theEx.printStackTrace();
			return "";
		}
	}

	/**
	 * Remove Square Braces from a string	
	 */
	private String removeSquareBraces(String theListToString){
		StringBuffer aStringBuff = new StringBuffer(theListToString);
		// The closing bracket is removed first, because deleting index 0 first would shift it one
		// place left. "[3, 17]" becomes "[3, 17" and then "3, 17"; an empty list gives "[]" and
		// then an empty string. A string without ']' makes deleteCharAt(-1) throw.
		aStringBuff.deleteCharAt(theListToString.lastIndexOf(']'));
		aStringBuff.deleteCharAt(0);
		return aStringBuff.toString();
	}
    /**
     * Maps a galmetia ID to its PeptideFragment; read by newShowPreview and
     * newWriteHTMLImageReport.
     */
    private Map itsPepFragMap = null;
    /**
     * These four flags are set by getPepSeqWithModifications when it places a notation of that
     * kind, and nothing in this class clears them. newShowPreview reads them to choose a taller
     * row for the peptide sequence.
     */
    private boolean itsIsCysteineMod = false;
    private boolean itsIsMethionineMod = false;
    private boolean itsIsN_TerminalMod = false;
    private boolean itsIsC_TerminalMod = false;

    // Renders cell values that are components as the components themselves.
    class MyJCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
        public MyJCellRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {


            // Column 1 values in newShowPreview are JLabels, so the label itself is returned as
            // the renderer; selection and focus are not reflected.
            if (value instanceof JComponent) {

                return (JComponent) value;
            } else {

                // Values that are not components, such as plain strings, render as an empty label.
                return new JLabel();
            }


        }
    }

    /**
     * Builds the print preview for the selected glycans and shows it in a modal dialog.
     */
    public void newShowPreview() {

        // for showing the various export parameters.
        JPanel itsViewPanel = new JPanel();
        itsViewPanel.setLayout(new BoxLayout(itsViewPanel, BoxLayout.Y_AXIS));


        // Preview images are read from the Output folder under the working directory; the change
        // also applies to HTML reports written afterwards.
        itsDirectoryPath = System.getProperty("user.dir") + (System.getProperty("file.separator")) + "Output\\";


        try {
            if (itsSelGalmetiaRowMap != null) {
                try {
                    // Column 0 of the selected row is the profile peptide ID and column 1 the
                    // sequence; a failure keeps the previous values and only prints.
                    int aProfilePepId =
                            Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());

                    // get the modified peptide mass of the selected peptide.
                    itsPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId) + "";
                    itsPeptideSequence =
                            TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
                    itsIsGlycoPepSearch = true;
                } catch (Exception theEx) {
                    theEx.printStackTrace();
                }


                // The iterator is advanced once per loop pass, so the loop count must match the
                // map size exactly; each key maps to a galmetia id used to look up the export
                // details.
                Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();

                // Options come from itsExportImageParam. If it was never set, the first flag read
                // throws and the outer catch ends the preview without a dialog.
                ExportImageParam aExportParam = itsExportImageParam;

                String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
                for (int i = 0;
                     i < itsSelGalmetiaRowMap.size();
                     i++)
                // Builds the details table, the parent galmetia panel and the fragment panels for each selected galmetia.
                {

                    String aGalmetiaID =
                            (String) itsSelGalmetiaRowMap.get(aKeyIterator.next());


                    ExportGalmetiaDetails aExportGalmetiaDetails =
                            (ExportGalmetiaDetails) itsSelGalmetiaMap.get
                                    (aGalmetiaID);
                    JPanel aGlyDetailsPanel = new JPanel(new BorderLayout());
                    JTable aGlyDetailsTbl = new JTable();
                    // Disabled so the preview rows cannot be selected or edited; the table built
                    // later from the rows is disabled again the same way.
                    aGlyDetailsTbl.setEnabled(false);


                    // Title   - is the field of column 1 in the view export or print dialog.
                    // Details - is the field of column 2 in the view export or print dialog.
                    Vector aRowDataVector = new Vector();
                    Vector aColVector = new Vector();
                    aColVector.add("Title");
                    aColVector.add("Details");
                    ArrayList aColumnCheckBoxArray = new ArrayList();
                    ArrayList aColumnArray = new ArrayList();
                    // Counts the rows added up to the peptide sequence row, so it ends as that
                    // row's zero-based index when the row is present. With name, ID, galmetia
                    // sequence and peptide sequence all on, it is 3.
                    int aPeptideRowIndex = -1;

                    // checking for Galmetia Name in the Export Dialog.
                    if (aExportParam.getName()) {
                        JPanel aNamePanel = new JPanel();
                        JLabel aLabel = new JLabel(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
                        JLabel aField = new JLabel(aExportGalmetiaDetails.getName());
                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
                        aVector.add(new JLabel(aExportGalmetiaDetails.getName()));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }

                    //	checking for the Galmetia ID in the Export Dialog.
                    if (aExportParam.getGlyacnID()) {
                        JPanel aIDPanel = new JPanel();
                        JLabel aLabel = new JLabel(" " + MenuBundle.getValue("GALMETIA_ID"));
                        JLabel aField = new JLabel(aGalmetiaID);
                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("GALMETIA_ID"));
                        aVector.add(new JLabel(aGalmetiaID));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }

                    if (aExportParam.getGalmetiaSequence()) {

                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("GALMETIA_SEQUENCE"));
                        aVector.add(new JLabel(aExportGalmetiaDetails.getSequence()));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }
                    if (aExportParam.getPepSeq()) {


                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("PEP_SEQUENCE"));

                        // Building the sequence HTML also sets the modification flags read below
                        // for the row height, so this row has to be built before the height is
                        // chosen.
                        aVector.add(new JLabel("<html>" + getPepSeqWithModifications(itsPeptideSequence)));
                        aRowDataVector.add(aVector);
                        aPeptideRowIndex++;

                    }
                    if (aExportParam.getPepMass()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("PEPTIDE_MASS_REPORT") + "");
                        aVector.add(new JLabel(itsPeptideMass));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getGlcyanCompostion()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("GALMETIA_COMPOSITION") + "");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getComposition()));
                        aRowDataVector.add(aVector);
                    }
                    // The fragment-mass score is labelled Composition Score and the intensity
                    // score Branching Pattern Score here, matching newWriteHTMLImageReport.
                    if (aExportParam.getFragmentMass()) {

                        Vector aVector = new Vector();
                        aVector.add(" Composition Score");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getFragMassScore() + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getIntensityScore()) {

                        Vector aVector = new Vector();
                        aVector.add(" Branching Pattern Score");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getIntensityScore() + ""));
                        aRowDataVector.add(aVector);
                    }

                    if (aExportParam.getGalmetiaRank()) {

                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("GALMETIA_SCORE"));
                        aVector.add(new JLabel(aExportGalmetiaDetails.getGalmetiaRank() + ""));
                        aRowDataVector.add(aVector);
                    }
                    // Precursor m/z sits in this table, while precursor mass goes to the parent
                    // table below.
                    if (aExportParam.getPrecursorIonMz()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("PARENT_ION_MBYZ") + "");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getParentIonMbyZ() + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getClassItem()) {

                        Vector aVector = new Vector();
                        aVector.add(MenuBundle.getValue("CLASS") + "");
                        aVector.add(new JLabel(aExportGalmetiaDetails.getGalmetiaClass() + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getReaction()) {

                        Vector aVector = new Vector();
                        aVector.add(" Reaction");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaReaction + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getPathway()) {


                        Vector aVector = new Vector();
                        aVector.add(" Pathway");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaPathway + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getEnzyme()) {

                        Vector aVector = new Vector();
                        aVector.add(" Enzyme");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaEnzyme + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getOtherDB()) {

                        Vector aVector = new Vector();
                        aVector.add(" Other DB");
                        aVector.add(new JLabel(aExportGalmetiaDetails.itsGalmetiaOtherDB + ""));
                        aRowDataVector.add(aVector);
                    }
                    if (aExportParam.getSiteOfGlycosylation()) {

                        Vector aVector = new Vector();
                        aVector.add(" Site of Glycosylation");
                        aVector.add(new JLabel(getSiteOfGlycosylation() + ""));
                        aRowDataVector.add(aVector);

                    }
                    aGlyDetailsTbl = new JTable(aRowDataVector, aColVector);
                    aGlyDetailsTbl.setEnabled(false);
                    aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);
                    aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);
                    aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);

                    // 35 pixels leaves room for superscript notations on the peptide row; 25
                    // otherwise.
                    if (itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod) {
                        aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 35);
                    } else {
                        aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 25);
                    }


                    // Column 1 holds JLabels, which need this renderer to be drawn as labels
                    // instead of as their toString text.
                    aGlyDetailsTbl.getColumnModel().getColumn(1).setCellRenderer(new MyJCellRenderer());


                    aGlyDetailsPanel.add(aGlyDetailsTbl, BorderLayout.WEST);

                    itsViewPanel.add(aGlyDetailsTbl);

                    // parent ion mass table.
                    aRowDataVector = new Vector();
                    aColVector = new Vector();
                    aColVector.add("");
                    aColVector.add("");

                    if (aExportParam.getPrecursorMass()) {

                        Vector aVector = new Vector();
                        aVector.add(" " + MenuBundle.getValue("PARENT_ION_MASS"));
                        aVector.add(aExportGalmetiaDetails.getParentIonMass() + "");
                        aRowDataVector.add(aVector);

                    }
                    // Parent table with blank headers, holding only the precursor mass when that
                    // option is on.
                    JTable aParentGlyTbl = new JTable(aRowDataVector, aColVector);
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
                    aMainPnl.add(aLblPnl, BorderLayout.NORTH);
                    aMainPnl.add(aParentGlyTbl, BorderLayout.CENTER);
                    aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));

                    // Adding image for Galmetia
                    if (aExportParam.getGlyacnID()) {
                        // The parent box enters the view only when the ID is exported and this
                        // image loads.
                        File aImageFile = new File(itsDirectoryPath + aGalmetiaID + ".jpeg");

                        Image aGalmetiaImage = null;
                        try {
                            aGalmetiaImage = Image.getInstance(aImageFile.toString());
                            aGalmetiaImage.setAlignment(Element.ALIGN_CENTER);

                            JPanel aImgPnl = new JPanel();
                            aImgPnl.setBackground(Color.white);
                            ImageIcon aIcon = new ImageIcon(
                                    getByteArray(aImageFile.toString()));
                            JLabel aLbl = new JLabel(aIcon);
                            aLbl.setBackground(Color.white);
                            aImgPnl.add(aLbl);
                            aMainPnl.add(aImgPnl, BorderLayout.SOUTH);
                            itsViewPanel.add(aMainPnl);
                        } catch (Exception e) {
                            if (aGalmetiaImage != null) {
                                aGalmetiaImage.setAlignment(Element.ALIGN_CENTER);
                            }

                        }
                    }
                    JPanel aPanel = new JPanel();

                    int j = 0;
                    int k = 0;
                    if (itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
                        ExportFragmentDetails aExportFragmentDetails =
                                (ExportFragmentDetails) itsFragMap.get
                                        (aGalmetiaID);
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

                        if (aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0) {
                            Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();

                            // This list holds the selected model row numbers as Integers, so its
                            // size is the number of chosen glycosidic fragments and each entry
                            // indexes the model and drawing vectors.
                            int maxSize = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
                            int aType1 = 0;
                            int aType2 = 0;
                            j = 0;
                            for (; j < maxSize; j++) {
                                int aTableRowNo = ((Integer) aExportFragmentDetails.getSelGlyCheckBoxArray().get(j)).intValue();
                                Vector aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
                                //Fragment name

                                String aFragmentName = new String();
                                // Per type code, only the first three fragments are shown. k still
                                // advances for skipped ones so later numbers stay aligned: four
                                // type-1 rows show images _1 to _3, skip _4, and a following
                                // type-3 row reads _5.
                                if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("1")) {
                                    aType1 += 1;
                                    k += 1;
                                    if (aType1 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
                                } else if (((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("3")) {
                                    aType2 += 1;
                                    k += 1;
                                    if (aType2 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
                                }

                                // Fragment images are named galmetiaId_k.jpeg, where k counts on
                                // across glycosidic, cross-ring and peptide fragments of the same
                                // galmetia and starts at 1.
                                File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");
                                Image aImage = null;
                                boolean aIsGridLayout = false;
                                try {
                                    // A load failure shows the table values with "Image not
                                    // available"; a width-0 image adds nothing.
                                    aImage = Image.getInstance(aFile.toString());
                                    if (aImage.width() == 0) {
                                        aIsGridLayout = true;
                                    }
                                } catch (Exception e) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 2));
                                    JLabel aLbl = new JLabel(" Image not available");
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                    continue;
                                }
                                if (aImage.width() != 0) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 1));
                                    ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
                                    JLabel aLbl = new JLabel(aIcon);
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                }
                            }
                        }


                        if (aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size() != 0) {
                            Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();

                            int maxSize = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
                            int aType1 = 0;
                            int aType2 = 0;
                            j = 0;
                            for (; j < maxSize; j++) {
                                // Selected cross-ring rows use the same cap of three per type
                                // code, 2 or 4, and continue the k sequence.
                                int aTableRowNo = ((Integer) aExportFragmentDetails.getSelCrossCheckBoxArray().get(j)).intValue();
                                Vector aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
                                //Fragment name
                                String aFragmentName = new String();
                                if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("2")) {
                                    aType1 += 1;
                                    k += 1;
                                    if (aType1 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
                                } else if (((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("4")) {
                                    aType2 += 1;
                                    k += 1;
                                    if (aType2 >= 4) {
                                        continue;
                                    }

                                    aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

                                }
                                File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");
                                Image aImage = null;
                                boolean aIsGridLayout = false;
                                try {
                                    aImage = Image.getInstance(aFile.toString());
                                    if (aImage.width() == 0) {
                                        aIsGridLayout = true;
                                    }
                                } catch (Exception e) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 2));
                                    JLabel aLbl = new JLabel(" Image not available");
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                    continue;
                                }
                                if (aImage.width() != 0) {
                                    JPanel aTmpPanel = new JPanel();
                                    aTmpPanel.setBackground(Color.white);
                                    aTmpPanel.setLayout(new GridLayout(1, 1));
                                    ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
                                    JLabel aLbl = new JLabel(aIcon);
                                    aLbl.setBackground(Color.white);
                                    JPanel aLabelPanel = new JPanel(new BorderLayout());
                                    aLabelPanel.setBackground(Color.white);
                                    aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                    aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(3)), BorderLayout.CENTER);
                                    aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)), BorderLayout.SOUTH);
                                    JPanel aPanel2 = new JPanel(new BorderLayout());
                                    aPanel2.setBackground(Color.white);
                                    aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                    aPanel2.add(aLbl, BorderLayout.CENTER);
                                    aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                    aTmpPanel.add(aPanel2);
                                    itsViewPanel.add(aTmpPanel);
                                }
                            }
                        }
                    } // end if (itsFragMap != null)

                    // Peptide fragments of the galmetia.
                    if (itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {

                        PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap.get(aGalmetiaID);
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
                        // Null when itsFragMap has no entry for this ID; the peptide selection
                        // list is then not consulted and the loop runs over every fragment in the
                        // merged map.
                        ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);

                        // All peptide fragments of a galmetia share one image, galmetiaId_Pep.jpeg; if
                        // it fails to load, every peptide fragment panel shows "Image not
                        // available".
                        File aFile = new File(itsDirectoryPath + aGalmetiaID + "_Pep" + ".jpeg");
                        Image aImage = null;
                        ImageIcon aIcon = null;

                        try {
                            // One image serves every peptide row; if it fails to load, aImage
                            // stays null and each row takes the text branch.
                            aImage = Image.getInstance(aFile.toString());
                            aIcon = new ImageIcon(getByteArray(aFile.toString()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size() != 0) {
                            // C-terminal entries are inserted first, then N-terminal ones. A name
                            // present in both keeps its C-terminal position with the N-terminal
                            // value. The key vector fixes the index that the selection list refers
                            // to.
                            Map aDataMap = new LinkedHashMap();
                            aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
                            aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
                            Vector aFragMapDataVector = new Vector(aDataMap.keySet());


                            // Without a selection list the loop covers the whole merged map; with
                            // one, only the selected rows.
                            int maxSize = aFragMapDataVector.size();
                            if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {

                                maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
                            }

                            int aType1 = 0;
                            int aType2 = 0;
                            j = 0;

                            for (; j < maxSize; j++) {

                                int aTableRowNo = j;
                                if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
                                    aTableRowNo = ((Integer) aExportFragmentDetails.getSelPepChkBoxArray().get(j)).intValue();
                                }

                                Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
                                String aFragmentName = new String();
                                double aFragMass = 0.0;
                                double aFragMbyZ = 0.0;
                                int aLevel = 0;
                                String aLevelStr = "";
                                String aPepFragStr = "";

                                {
                                    // A single counter covers both terminal kinds, so only the
                                    // first three peptide fragments get panels, while k still
                                    // advances for the rest.
                                    aType1 += 1;
                                    k += 1;
                                    if (aType1 >= 4) {
                                        continue;
                                    }
                                    if (aFragmentInfo instanceof CTerminalFragmentInfo) {
                                        aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((CTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();
                                        // The level is the text between the first '>' and "</sub>"
                                        // in the name, so x<sub>4</sub> gives 4. For sequence
                                        // ABCDEFG a C-terminal level 4 marks ABC|DEFG, with the
                                        // bar in red.
                                        aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));

                                        aLevel = Integer.parseInt(aLevelStr);

                                        aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
                                        aPepFragStr = aPepFragStr + "<font color=\"red\">" + "|" + "</font>" + itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length());
                                    } else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
                                        aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((NTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();

                                        aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));

                                        aLevel = Integer.parseInt(aLevelStr);

                                        // An N-terminal level counts from the front instead: level
                                        // 2 marks AB|CDEFG for the same sequence.
                                        aPepFragStr = itsPeptideSequence.substring(0, aLevel);
                                        aPepFragStr = aPepFragStr + "<font color=\"red\">" + "|" + "</font>" + itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
                                    }


                                    // Text branch when the shared image is missing or has width 0.
                                    if (aImage == null || aImage.width() == 0) {
                                        JPanel aTmpPanel = new JPanel();
                                        aTmpPanel.setBackground(Color.white);
                                        aTmpPanel.setLayout(new GridLayout(1, 2));
                                        JLabel aLbl = new JLabel(" Image not available");
                                        aLbl.setBackground(Color.white);
                                        JPanel aLabelPanel = new JPanel(new BorderLayout());
                                        aLabelPanel.setBackground(Color.white);

                                        aLabelPanel.add(new JLabel("<html>" + "&nbsp; Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                        // Mass and m/z go through getFormattedString, giving nine
                                        // decimals without grouping commas.
                                        aLabelPanel.add(new JLabel(" Mass : " + getFormattedString(aFragMass + "")), BorderLayout.CENTER);
                                        aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ + "")), BorderLayout.SOUTH);

                                        JPanel aPanel2 = new JPanel(new BorderLayout());
                                        aPanel2.setBackground(Color.white);
                                        aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                        JPanel aPepFragPanel = new JPanel(new BorderLayout());
                                        aPepFragPanel.setBackground(Color.white);
                                        aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

                                        aPanel2.add(aPepFragPanel, BorderLayout.CENTER);
                                        aPanel2.add(aLbl, BorderLayout.SOUTH);
                                        aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                        aTmpPanel.add(aPanel2);
                                        itsViewPanel.add(aTmpPanel);


                                    } else {
                                        JPanel aTmpPanel = new JPanel();
                                        aTmpPanel.setBackground(Color.white);
                                        aTmpPanel.setLayout(new GridLayout(1, 1));
                                        // The same icon object is reused for the label of every
                                        // peptide row.
                                        JLabel aLbl = new JLabel(aIcon);
                                        aLbl.setBackground(Color.white);
                                        JPanel aLabelPanel = new JPanel(new BorderLayout());
                                        aLabelPanel.setBackground(Color.white);

                                        aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName), BorderLayout.NORTH);
                                        aLabelPanel.add(new JLabel(" Mass : " + getFormattedString(aFragMass + "")), BorderLayout.CENTER);
                                        aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ + "")), BorderLayout.SOUTH);

                                        JPanel aPanel2 = new JPanel(new BorderLayout());
                                        aPanel2.setBackground(Color.white);
                                        aPanel2.add(aLabelPanel, BorderLayout.NORTH);
                                        JPanel aPepFragPanel = new JPanel(new BorderLayout());
                                        aPepFragPanel.setBackground(Color.white);
                                        aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

                                        aPanel2.add(aPepFragPanel, BorderLayout.CENTER);
                                        aPanel2.add(aLbl, BorderLayout.SOUTH);
                                        aPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
                                        aTmpPanel.add(aPanel2);
                                        itsViewPanel.add(aTmpPanel);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception theEx) {
            theEx.printStackTrace();
            return;
        }


        itsPreviewDlg =
                new JDialog(itsTopFrame,
                        MSGBundle.getValue("PRINT_PREVIEW"));
        itsPreviewDlg.setBackground(Color.white);
        itsPreviewDlg.getContentPane().setBackground(Color.white);
        JScrollPane aScr = new JScrollPane(itsViewPanel);
        aScr.setBackground(Color.white);
        itsViewPanel.setBackground(Color.white);

        JPanel aPanePanel = new JPanel();
        aPanePanel.setBackground(Color.white);
        aPanePanel.setLayout(new BorderLayout());
        aPanePanel.add(createButtonPanel(), BorderLayout.NORTH);
        aPanePanel.add(aScr, BorderLayout.CENTER);


        itsPreviewDlg.getContentPane().add(
                aPanePanel);


        itsPreviewDlg.setModal(true);
        itsPreviewDlg.setSize(700, 550);

        itsPreviewDlg.setVisible(true);


    }
	/**
	 * Running count of fragment entries written, across every galmetia and fragment kind. It is
	 * reset at the start of each report.
	 */
	private int itsCounter = 0;
	/**
	 * Number of rollover files opened so far for the current report and the suffix of the file
	 * being written, 0 meaning the main file. The final footer passes it negated to mark the last
	 * page.
	 */
	int itsFileTail = 0;
	
	/**
	 * Writes the index table, then one section per selected galmetia, rolling over to a new HTML
	 * file every 500 fragment entries. File names are built by cutting 5 characters from the
	 * report name, so the name is assumed to end in ".html". The name must also contain a '.',
	 * because the image folder path is cut at the last one.
	 */
	public void newWriteHTMLImageReport(File theReportFile) {
		// Both counters restart so a second report from this instance numbers its files from the
		// beginning again.
		itsCounter = 0;
		itsFileTail = 0;
		if(!theReportFile.exists())
			theReportFile = new File(theReportFile.toString());
		// Unlike writeHTMLImageReport this cuts at the last dot, so C:\out\rep.html gives the
		// folder C:\out\rep.
		String aHTMLFolderPath = theReportFile.getPath().substring(0, theReportFile.getPath().lastIndexOf('.'));
		Document document = new Document(PageSize.A4, 0, 0, 0, 0);
		try {
			File aHTMLFolder = new File(aHTMLFolderPath);
			if(!aHTMLFolder.exists())
				aHTMLFolder.mkdirs();
			String aFileSep = System.getProperty("file.separator");
			HtmlWriter.getInstance(document, new FileOutputStream(theReportFile));
			document.open();
			
			try { // Peptide
				int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				itsPeptideMass = (itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId) + "");
				itsPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
				itsIsGlycoPepSearch = true;
			} catch(Exception theEx) {
				theEx.printStackTrace();
			}
			
			if(itsSelGalmetiaRowMap != null) {
				// Two iterators over the same keys: one for the index table and one for the detail
				// sections, so both passes see the galmetia in the same order.
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				Iterator aIndexKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				ExportImageParam aExportParam = itsExportImageParam;
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
				try {
					// The index gets a fifth, peptide-count column when a peptide sequence was
					// read.
					int aTotalCols = 4;
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals(""))
						aTotalCols = 5;
					// Index table at half the page width, centered.
					Table aIndexTable = new Table(aTotalCols);
					aIndexTable.setAlignment(Element.ALIGN_CENTER);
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
					if(itsIsGlycoPepSearch && !itsPeptideSequence.equals(""))
						aIndexTable.addCell(aCellPepFrags);
					// Running total of fragment entries for the galmetia indexed so far; it
					// decides which rollover file each galmetia starts in.
					int aFragCounter = 0;
					int aPageIndex = 1;
					// Room left on the current page for the index, counting down from 500. A
					// galmetia whose fragments cross the limit is given one index row per page it
					// spans.
					int aAddedInPage = 500;
					for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {
						// Map values are galmetia IDs. They are the keys into itsFragMap,
						// itsPepFragMap and itsSelGalmetiaMap.
						String aGalmetiaID = (String) itsSelGalmetiaRowMap.get(aIndexKeyIterator.next());
						// A null itsFragMap throws here, and the catch below then skips the rest
						// of the index and every detail section; a missing entry just gives null
						// and zero counts.
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
						Anchor aRef = new Anchor(aGalmetiaID);
						// The first galmetia starts with an empty count, so it is in the main file
						// and a local anchor is enough.
						if(i == 0)
							aRef.setReference("#"+aGalmetiaID);
						else {
							// aFragCounter is still the total from the earlier glycans. Integer
							// division by 500 therefore gives the rollover file that this galmetia
							// starts in. For example, 1200 earlier entries point to file suffix 2.
							if(aFragCounter/500 > 0) {
								int pageNo = aFragCounter/500;
								aRef.setReference( theReportFile.getName().substring(0,theReportFile.getName().length() - 5)+pageNo+".html"+ "#"+aGalmetiaID);

							}
							else
								aRef.setReference("#"+aGalmetiaID);
						}
						int aGlyCount = 0, aCRCount = 0, aPepCount = 0;
						if(aExportFragmentDetails != null) {
							aFragCounter += aExportFragmentDetails.getSelGlyCheckBoxArray().size() + aExportFragmentDetails.getSelCrossCheckBoxArray().size();
							aGlyCount = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
							aCRCount = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
						}
						if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")) { // Peptide Fragments count
							// The peptide count is the selection list size when one exists,
							// otherwise the combined size of the PeptideFragment's two terminal
							// maps.
							if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
								aPepCount = aExportFragmentDetails.getSelPepChkBoxArray().size();
							}
							else if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {
								PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aGalmetiaID);
								aPepCount = aPeptideFragment.getNTerminalFragMap().size();
								aPepCount += aPeptideFragment.getCTerminalFragMap().size();
							}
							aFragCounter += aPepCount;
						}
						Paragraph aAnchorPr = new Paragraph();
						aAnchorPr.add(aRef);
						float aLoopCounter = 0;
						float aPageLimit = 500; 
						// This is the number of pages this galmetia's entries reach, relative to the
						// current page index. It is rounded up to a whole row count with a minimum
						// of 1. For example, 1200/500 = 2.4 becomes 3 rows.
						float aLoop = (float)aFragCounter/(aPageLimit*aPageIndex);
						if(aLoop>Math.round(aLoop))
							aLoopCounter = Math.round(aLoop)+1;
						else
							aLoopCounter = Math.round(aLoop);
						if(aLoopCounter == 0)
							aLoopCounter += 1;
						// Each index row holds a page link, the galmetia anchor and the counts
						// placed on that page.
						for(int j=1; j<=aLoopCounter; j++) { 
							Cell aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							Anchor aPageAnchor = new Anchor(aPageIndex+".");
							// Page 1 links to the main file and page n to the name minus its last
							// five characters plus n-1: for rep.html, page 3 links to rep2.html.
							if(aPageIndex == 1)
								aPageAnchor.setReference(theReportFile.getName());
							else
								aPageAnchor.setReference(theReportFile.getName().substring(0,theReportFile.getName().length() - 5)+(aPageIndex-1)+".html");
							aCell.add(new Paragraph(aPageAnchor));
							aIndexTable.addCell(aCell);
							
							aCell = new Cell();
							aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							aCell.add(aAnchorPr);
							aIndexTable.addCell(aCell);
							// aAddedInPage is the room left on the current page. A count that fits
							// is written whole and subtracted. Otherwise the room is written as
							// this page's share, the rest carries over, and a new page starts with
							// 500. With 500 room, 120 glycosidic and 30 cross-ring fragments, the
							// cells read 120 and 30 and 350 room remains.
							if(aAddedInPage>aGlyCount) {
								aAddedInPage -= aGlyCount;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aGlyCount+""));
								aIndexTable.addCell(aCell);
								aGlyCount = 0;
								if(aAddedInPage>aCRCount) {
									aAddedInPage -= aCRCount;
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aCRCount+""));
									aIndexTable.addCell(aCell);
									aCRCount = 0;
								}
								else {
									// Cross-ring fragments that do not fit: the remaining room is
									// written for this page, the remainder carries to the next
									// index row, and the page index moves on.
									aCell = new Cell();
									aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									aCell.add(new Paragraph(aAddedInPage+""));
									aIndexTable.addCell(aCell);
									aCRCount -= aAddedInPage;
									aAddedInPage = 500;
									aPageIndex++;
								}
								if(itsIsGlycoPepSearch && !itsPeptideSequence.equals("")) {
									// A fresh page, on the first row, with galmetia fragments still
									// pending gets a peptide cell of 0. This keeps the row at five
									// cells without consuming any peptide count.
									if(aAddedInPage>=500 && j<=1 && (aGlyCount!=0 || aCRCount!=0)) {
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph("0"));
										aIndexTable.addCell(aCell);
									}
									else if(aAddedInPage>aPepCount) {
										aAddedInPage -= aPepCount;
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aPepCount+""));
										aIndexTable.addCell(aCell);
										aPepCount = 0;
									}
									else {
										aCell = new Cell();
										aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
										aCell.add(new Paragraph(aAddedInPage+""));
										aIndexTable.addCell(aCell);
										aPepCount -= aAddedInPage;
										aAddedInPage = 500;
										aPageIndex++;
									}
								}
							}
							else {
								// Glycosidic fragments that do not fit: this page gets the
								// remaining room, the rest carries over to the next index row, and
								// the cross-ring cell of this row reads 0.
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph(aAddedInPage+""));
								aIndexTable.addCell(aCell);
								aGlyCount -= aAddedInPage;
								aAddedInPage = 500;
								aPageIndex++;
								aCell = new Cell();
								aCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								aCell.add(new Paragraph("0"));
								aIndexTable.addCell(aCell);
								
							}
						}
					}
					Paragraph aIndexPr = new Paragraph();
					aIndexPr.add(aIndexTable);
					// The index precedes all detail sections and sits only in the main file.
					document.add(aIndexPr);
					aIndexPr = new Paragraph();
					aIndexPr.add(Chunk.NEWLINE);
					document.add(aIndexPr);
					// This loop is bounded by itsSelGalmetiaMap but walks itsSelGalmetiaRowMap keys.
					// The two maps are expected to have the same size.
					for (int i = 0; i < itsSelGalmetiaMap.size(); i++) {
						String aGalmetiaID = (String) itsSelGalmetiaRowMap.get(aKeyIterator.next());
						Paragraph aPr = new Paragraph();
						document.add(new Paragraph(""));
						//creating a table for galmetia information
						Table aTable = new Table(2);
						aTable.setAlignment(4);
						aTable.setWidth(100);
						Cell aCell2 = new Cell();
						Cell aValCell = new Cell();
						ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap.get(aGalmetiaID);
						ArrayList aGlycoSlideLabelList = new ArrayList();
						ArrayList aGlycoSlideDataList = new ArrayList();
						if (aExportParam.getGlyacnID()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.setColspan(1);
							aValCell.setColspan(1);
							// A named anchor lets the index links, "#id" or "fileN.html#id", jump
							// to this galmetia's section.
							Anchor aRef = new Anchor();
							aRef.setName(aGalmetiaID);
							Paragraph aAnchorPr = new Paragraph();
							aAnchorPr.add(aRef);
							aCell2.add(aAnchorPr);
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_ID")+""));
							aValCell.add(new Paragraph(aGalmetiaID));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getName()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("NAME_OF_GALMETIA")+""));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getName()));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getGalmetiaSequence()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_SEQUENCE")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getSequence()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						
						// Here peptide rows follow the dialog options alone, even when the
						// sequence or mass is empty.
						if (aExportParam.getPepSeq()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("PEP_SEQUENCE")));
							StringReader strReader = new StringReader(getPepSeqWithModifications(itsPeptideSequence));
							Paragraph para=new Paragraph();
							try {
								ArrayList list=null;
								list = HTMLWorker.parseToList(strReader,null);
								for(int z=0;z<list.size();z++)
									para.add((Element)list.get(z));
							}catch(Exception e) {
								e.printStackTrace();
							}	
							aValCell.add(para);
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						
						if (aExportParam.getPepMass()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("PEPTIDE_MASS_REPORT")));
							aValCell.add(new Paragraph(itsPeptideMass));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						
						if (aExportParam.getGlcyanCompostion()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_COMPOSITION")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getComposition()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getFragmentMass()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Composition Score"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getFragMassScore()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getIntensityScore()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Branching Pattern Score"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getIntensityScore()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getGalmetiaRank()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("GALMETIA_SCORE")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getGalmetiaRank()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getGalmetiaMass()) {
							double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Galmetia Mass"));
							aValCell.add(new Paragraph(aGalmetiaMass+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
							double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(" Carbohydrate Mass"));
							aValCell.add(new Paragraph(aCompMass+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getPrecursorIonMz()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Precursor Ion m/z "));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getParentIonMbyZ()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getClassItem()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph(MenuBundle.getValue("CLASS")));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.getGalmetiaClass()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getReaction()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Reaction"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.itsGalmetiaReaction));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getPathway()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Pathway"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.itsGalmetiaPathway));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getEnzyme()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Enzyme"));
							aValCell.add(new Paragraph(aExportGalmetiaDetails.itsGalmetiaEnzyme));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getOtherDB()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Other DB"));
							// getOtherDBLinks returns <a href="U">T</a> pieces. Each piece up to
							// </a> becomes an iText anchor: the text after the last '>' and a
							// reference running from two characters past the first '=' to the
							// character before the last '>'. For <a href="U">T that gives U and T.
							String aLinks = getOtherDBLinks(aExportGalmetiaDetails.itsGalmetiaOtherDB);
							Paragraph aTempPara = new Paragraph();
							boolean isFlag = true;
							while(aLinks.indexOf("</a>") != -1) {
								String aTemp = aLinks.substring(0, aLinks.indexOf("</a>"));
								aLinks = aLinks.substring(aLinks.indexOf("</a>")+4).trim();
								// A piece starting with <BR> begins a new database, so the
								// collected paragraph is stored and the separator flag reset. Each
								// database line reads: group link, " : ", then its IDs separated
								// by " ; ".
								if(aTemp.startsWith("<BR>")) {
									aValCell.add(aTempPara);
									aTempPara = new Paragraph();
									isFlag = true;
								}
								Anchor aAnchor = new Anchor(aTemp.substring(aTemp.lastIndexOf(">")+1).trim());
								aAnchor.setReference(aTemp.substring(aTemp.indexOf("=")+2, aTemp.lastIndexOf(">") - 1));
								aTempPara.add(aAnchor);
								if(isFlag) {
									aTempPara.add(" : ");
									isFlag = false;
								}
								else {
									aTempPara.add(" ; ");
								}
							}
							// The last database line is added after the loop; text after the final
							// </a> is dropped.
							aValCell.add(aTempPara);
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}

						if (aExportParam.getSiteOfGlycosylation()) {
							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.add(new Paragraph("Site of Glycosylation"));
							aValCell.add(new Paragraph(getSiteOfGlycosylation()+""));
							aTable.addCell(aCell2);
							aTable.addCell(aValCell);
						}
						if (aExportParam.getGlyacnID()) {
							aPr.add(aTable);

							aCell2 = new Cell();
							aValCell = new Cell();
							aCell2.setHeader(true); 
							aCell2.add(new Paragraph("Parent Galmetia"));
							aTable = new Table(1);
							aTable.setCellsFitPage(true);
							aTable.setAlignment(4);
							aTable.setWidth(100);
							aTable.addCell(aCell2);
							aCell2 = new Cell();
							aValCell = new Cell();
							if (aExportParam.getPrecursorMass()) {
								Paragraph aPrTemp = new Paragraph(MenuBundle.getValue("PARENT_ION_MASS")+" :  "+aExportGalmetiaDetails.getParentIonMass()+"");
								aPrTemp.setAlignment(Element.ALIGN_LEFT);
								aCell2.add(aPrTemp);
							}
							// Moves the parent image into the report folder unless that folder,
							// with a backslash appended, equals itsDirectoryPath ignoring case, in
							// which case the file is already in place.
							File aImageFile = new File( itsDirectoryPath + aGalmetiaID + ".jpeg");
							File aNewFile = new File( aHTMLFolder + aFileSep + aGalmetiaID + ".jpeg");
							String aNewStr = aHTMLFolder+"\\";
							if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)) {
								try {
									CopyFile(aImageFile,aNewFile);
									aImageFile.delete();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							aImageFile = aNewFile;
							Image aGalmetiaImage = null;
							aValCell = new Cell();
							try {
								aGalmetiaImage = Image.getInstance(aImageFile.toString());
								Paragraph aTempPr1 = new Paragraph();
								aGalmetiaImage.setAlignment(Image.ALIGN_CENTER);
								aTempPr1.setAlignment(Paragraph.ALIGN_CENTER);
								aTempPr1.add(aGalmetiaImage);
								aCell2.add(aTempPr1);
								aTable.addCell(aCell2);
							} catch (Exception e) {
								// A failed load prints the path, and the parent table then holds
								// only its header cell.
								System.out.println("File not found Exception: " + aImageFile.toString());		
							}
							
						}
						aPr.add(aTable);
						document.add(aPr);
						aTable = new Table(1);
						aPr = new Paragraph();
						Table table = new Table(2);
						table.setWidth(100);
						table.setTableFitsPage(true);
						table.setCellsFitPage(true);

						aTable.setAlignment(4);
						aTable.setCellsFitPage(true);
						aTable.setTableFitsPage(true);
						
						if(itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
							// k numbers fragment images per galmetia. Glycosidic and cross-ring
							// images share one sequence, "<id>_1.jpeg", "<id>_2.jpeg" and so on,
							// so the order of the two loops must match the order the images were
							// saved.
							int j = 0, k = 0,isGlySuccessful=0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							if(aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size()!=0){
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
								// The header table is written straight to the document, ahead of
								// the per-fragment tables.
								Cell cell = new Cell("Fragment Structure");
								cell.setHeader(true);
								cell.setColspan(2);
								table.addCell(cell);
								table.endHeaders();
								aPr.add(table);
								document.add(aPr);
								
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								File aFile = new File(theReportFile.getPath());
								Image aImage = null;
								Cell aCell = new Cell();
								Paragraph aPr1 = new Paragraph();
								Paragraph aPr3 = new Paragraph();
								File aNewFile = new File(theReportFile.getPath()); 
								String aNewStr = new String();
								for (j = 0; j < (aExportFragmentDetails.getSelGlyCheckBoxArray().size()); ) {
									// Before each entry, a non-zero multiple of 500 written
									// entries triggers a rollover: a footer with a Next link is
									// added, this file is closed, and a new document opens under
									// the name with the next suffix. After 500 entries the page-0
									// footer links to rep1.html and writing continues in
									// rep1.html.
									if(itsCounter%500 == 0 && itsCounter != 0) {
										aPr = new Paragraph();
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail);
										itsFileTail++;
										document.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0,aNextFileName.length() - 5) + itsFileTail + ".html";
										document.close();
										document = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										HtmlWriter.getInstance(document, new FileOutputStream(aFile));
										document.open();
									}
									table = new Table(2,1);
									table.setWidth(100);
									table.setTableFitsPage(true);
									table.setCellsFitPage(true);
									aPr = new Paragraph();
									// The selection list holds model row numbers; the image number
									// k+1 follows selection order, not the row number.
									aTableRowNo = ((Integer) aExportFragmentDetails.getSelGlyCheckBoxArray().get(j));
									aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
									if(((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("1"))
										aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									else if(((String) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("3"))
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1)+".jpeg");
									aCell = new Cell();
									aCell.setVerticalAlignment("Top");
									aPr1 = new Paragraph();
									aPr3 = new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false));
									aPr3 = new Paragraph();
									aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(3)+""));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)+""));
									aCell.add(aPr3);
									aPr1 = new Paragraph();
									try {
										aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + "_" + (k + 1)+".jpeg");
										aNewStr = aHTMLFolder+"\\";
										// Moved only when the report folder differs from the image
										// folder, as for the parent image.
										if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)){
											CopyFile(aFile,aNewFile);
											aFile.delete();
										}
										aFile = aNewFile;

										aImage = Image.getInstance(aFile.toString());
										// Each branch bumps k so the next fragment reads the next
										// numbered image.
										if(aImage != null) {
											aImage.setAlignment(Image.ALIGN_CENTER);
											aPr1.setAlignment(Paragraph.ALIGN_CENTER);
											aPr1.add(aImage);
											k++;
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
										}
										else {
											aPr1.add(new Paragraph (" Image not available"));
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
											k++;
										}
									} catch (Exception e) {
										aPr1.add(new Paragraph (" Image not available"));
										aCell.add(aPr1);
										aCell.setColspan(2);
										table.addCell(aCell);
										aPr.add(table);
										document.add(aPr);
										k++;
									}
									j++;
									// itsCounter spans every galmetia and every fragment kind, so
									// a rollover can fall in the middle of a galmetia's section.
									itsCounter++;
								}
							}
							// Cross-ring entries continue k from the glycosidic loop, so they read
							// the numbers after the glycosidic images.
							if(aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size()!=0 && isGlySuccessful != -1) {
								Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								File aFile = new File(theReportFile.getPath());
								Image aImage = null;
								Cell aCell = new Cell();
								Paragraph aPr1 = new Paragraph();
								Paragraph aPr3 = new Paragraph();
								File aNewFile = new File(theReportFile.getPath());
								String aNewStr = new String();
								for (j = 0; j < (aExportFragmentDetails.getSelCrossCheckBoxArray().size()); ) {
									if(itsCounter%500 == 0 && itsCounter != 0) {
										aPr = new Paragraph();
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail);
										itsFileTail++;
										document.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0,aNextFileName.length() - 5) + itsFileTail + ".html";
										document.close();
										document = new Document(PageSize.A4, 0, 0, 0, 0);
										aFile = new File(aNextFileName);
										HtmlWriter.getInstance(document, new FileOutputStream(aFile));
										document.open();
									}
									aPr = new Paragraph();
									table = new Table(2,1);
									table.setWidth(100);
									table.setTableFitsPage(true);
									table.setCellsFitPage(true);
									aTableRowNo = ((Integer) aExportFragmentDetails.getSelCrossCheckBoxArray().get(j));
									aGalmetiaVector = (Vector) aDataVector.get(aTableRowNo);
									aFragmentName = new String();
									if(((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("2"))
										aFragmentName =((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									else if(((String) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo).get(4)).equals("4"))
										aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1)+ ".jpeg");
									aCell = new Cell();
									aCell.setVerticalAlignment("Top");
									aPr1 = new Paragraph();
									aPr3 = new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false));
									aPr3 = new Paragraph();
									aPr3.add(new Paragraph("Mass : "+aGalmetiaVector.get(3)+""));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aPr3.add(new Paragraph("m/z : "+aGalmetiaVector.get(2)+""));
									aCell.add(aPr3);
									aPr1 = new Paragraph();
									try {
										aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + "_" + (k + 1)+".jpeg");
										aNewStr = aHTMLFolder+"\\";
										if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)) {
											CopyFile(aFile,aNewFile);
											aFile.delete();
										}
										aFile = aNewFile;

										aImage = Image.getInstance(aFile.toString());
										if(aImage != null) {
											k++;
											aImage.setAlignment(Image.ALIGN_CENTER);
											aPr1.setAlignment(Paragraph.ALIGN_CENTER);
											aCell.setColspan(2);
											aPr1.add(aImage);
											aCell.add(aPr1);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
										}
										else {
											aPr1.add(new Paragraph (" Image not available"));
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
											k++;
										}
									} catch (Exception e) {
										aPr1.add(new Paragraph (" Image not available"));
										aCell.add(aPr1);
										aCell.setColspan(2);
										table.addCell(aCell);
										aPr.add(table);
										document.add(aPr);
										k++;
									}
									j++;
									itsCounter++;
								}
							}							
						}

						if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {	
							// These j and k are new locals; the peptide section reads the shared
							// _Pep image rather than numbered files.
							int j = 0, k = 0,isGlySuccessful=0;
							PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aGalmetiaID);
							int size = aPeptideFragment.getNTerminalFragMap().size();
							size += aPeptideFragment.getCTerminalFragMap().size();
							
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							// One peptide image, "<id>_Pep.jpeg", is shared by every peptide
							// fragment row of this galmetia. If loading it fails, the rows show
							// "Image not available".
							File aFile = new File(itsDirectoryPath + aGalmetiaID + "_Pep" + ".jpeg");
							Image aImage = null;
							ImageIcon aIcon = null;
							// The first load reads from the image folder; after the move the image
							// is loaded again from the report folder. If the copy throws, aImage
							// keeps the first instance, so the rows still get it.
							try {	
								aImage = Image.getInstance(aFile.toString());		
								aIcon =new ImageIcon(getByteArray(aFile.toString()));
								File aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + "_Pep" + ".jpeg");
								String aNewStr = aHTMLFolder+"\\";
								if(!aNewStr.equalsIgnoreCase(itsDirectoryPath)) {
									CopyFile(aFile,aNewFile);
									aFile.delete();
								}
								aFile = aNewFile;
								aImage = Image.getInstance(aFile.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size()!= 0) {
								Map aDataMap = new LinkedHashMap();
								aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
								Vector aFragMapDataVector = new Vector(aDataMap.keySet());
								int maxSize = aFragMapDataVector.size();
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
									maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
								}
								// A header table is written before the rows, as in the glycosidic
								// section.
								Cell cell = new Cell("Peptide Fragments");
								table = new Table(2);
								table.setWidth(100);
								table.setTableFitsPage(true);
								table.setCellsFitPage(true);
								aTable.setAlignment(4);
								aTable.setCellsFitPage(true);
								aTable.setTableFitsPage(true);
								cell.setHeader(true);
								cell.setColspan(2);
								table.addCell(cell);
								table.endHeaders();
								aPr = new Paragraph();
								aPr.add(table);
								document.add(aPr);
								int aType1 = 0, aType2 = 0;
								for (j = 0; j < maxSize; ) {
									int aTableRowNo = j;
									if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
										aTableRowNo = (Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);
									} 
									String aFragmentName = new String();
									Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
									double aFragMass = 0;
									double aFragMbyZ = 0;
									int aLevel = 0;
									String aPepFragStr = "";
									if(aFragmentInfo instanceof CTerminalFragmentInfo) {
										aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length()-aLevel);
										aPepFragStr = aPepFragStr + "<font color=\"red\">|</font>"+ itsPeptideSequence.substring(itsPeptideSequence.length()-aLevel, itsPeptideSequence.length());
									}
									else if(aFragmentInfo instanceof NTerminalFragmentInfo){
										aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = itsPeptideSequence.substring(0, aLevel);
										aPepFragStr = aPepFragStr + "<font color=\"red\">|</font>"+ itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());										
									}
									File aReportFile = new File(theReportFile.getPath());
									Cell aCell = new Cell();
									Paragraph aPr1 = new Paragraph();
									Paragraph aPr3 = new Paragraph();
									// Rollover is checked before each peptide row, in the same way
									// as in the fragment loops.
									if(itsCounter%500 == 0 && itsCounter != 0) {
										aPr = new Paragraph();
										String aNextFileName = theReportFile.getPath();
										Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail);
										itsFileTail++;
										document.add(aFooterTable);
										aNextFileName = aNextFileName.substring(0,aNextFileName.length() - 5) + itsFileTail + ".html";
										document.close();
										document = new Document(PageSize.A4, 0, 0, 0, 0);
										aReportFile = new File(aNextFileName);
										HtmlWriter.getInstance(document, new FileOutputStream(aReportFile));
										document.open();
									}
									table = new Table(2,1);
									table.setWidth(100);
									table.setTableFitsPage(true);
									table.setCellsFitPage(true);
									aPr = new Paragraph();
									aCell = new Cell();
									aCell.setVerticalAlignment("Top");
									aPr1 = new Paragraph();
									aPr3 = new Paragraph();
									aCell.add(tagConvertor(aFragmentName, false));
									aPr3 = new Paragraph();
									aPr3.add(new Paragraph("Mass : "+getFormattedString(aFragMass+"")));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									aPr3.add(new Paragraph("m/z : "+getFormattedString(aFragMbyZ+"")));
									aCell.add(aPr3);
									aPr3 =new Paragraph();
									// The string with the cut marker is turned into a paragraph
									// headed "Peptide Fragment :".
									aCell.add(tagConvertor(aPepFragStr, true));
									aPr1 = new Paragraph();
									try {
										// A null image, left by a failed load, gives the text
										// cell.
										if(aImage != null) {
											aImage.setAlignment(Image.ALIGN_CENTER);
											aPr1.setAlignment(Paragraph.ALIGN_CENTER);
											aPr1.add(aImage);
											k++;
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
										}
										else {
											aPr1.add(new Paragraph (" Image not available"));
											aCell.add(aPr1);
											aCell.setColspan(2);
											table.addCell(aCell);
											aPr.add(table);
											document.add(aPr);
											k++;
										}
									} catch (Exception e) {
										aPr1.add(new Paragraph (" Image not available"));
										aCell.add(aPr1);
										aCell.setColspan(2);
										table.addCell(aCell);
										aPr.add(table);
										document.add(aPr);
										k++;
									}
									j++;
									itsCounter++;
								}
							}
						}
					}

				} catch (DocumentException de) {
					de.printStackTrace();
				} catch (Exception de) {
					de.printStackTrace();
				}
				// The last file gets a footer only when at least one rollover happened; the
				// negated tail marks it as last. After two rollovers it gets Previous to rep1.html
				// and the label Page No.:-3.
				if(itsCounter != 0 && itsFileTail != 0) {
					Table aFooterTable = createFooterTable(theReportFile.getName().substring(0,theReportFile.getName().length() - 5),itsFileTail*-1);
					document.add(aFooterTable);
				}
				document.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Set when a lysine notation is placed; it gates the lysine legend entry and, like the other
     * flags, is not cleared in this class.
     */
    private boolean itsIsLysineMod = false;

    /**
     * Builds HTML for a peptide label: each residue in order, glycosylation sites in red, purple
     * superscript notations after residues carrying a terminal, cysteine, methionine or lysine
     * modification, then a purple legend on a new line. Positions are 1-based throughout. On a
     * NumberFormatException or SQLException the string built so far is returned, at least the
     * opening tags.
     */
    private String getPepSeqWithModifications(final String thePepSeq)
    {
        String aLblString = "<html><body>";        
        try
        {
            final GlycoPeptideModule aGlycoPeptideModule = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
            final GlycoPeptideSearchParameters aPeptideParameter = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();            
            // Column 0 of the selected glycopeptide row is the profile peptide ID for the site and
            // modification lookups.
            final int aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
            final List aGSiteList = aGlycoPeptideModule.getGSiteList(aProfilePepID);
            String itsN_Terminal_Modification = aPeptideParameter.getNTrmlModftnVal();            
            String itsC_Terminal_Modification = aPeptideParameter.getCTrmlModftnVal();            
            String itsCysteineModification = aPeptideParameter.getCysteineModftnVal();            
            String itsMethionineModification = aPeptideParameter.getMethionineModftnVal();            
            String itsLysineModification = aPeptideParameter.getLysineModftnVal();

            // Missing modification names become empty strings, so later equals checks and map
            // lookups need no null guard for them.
            if (itsCysteineModification == null)
                itsCysteineModification = "";
            if (itsMethionineModification == null)
                itsMethionineModification = "";
            if (itsLysineModification == null)
                itsLysineModification = "";
            if (itsN_Terminal_Modification == null)
                itsN_Terminal_Modification = "";
            if (itsC_Terminal_Modification == null)
                itsC_Terminal_Modification = "";

            boolean itsIsSiteOfGlycosylation = true;
            List itsCysteineModList = new ArrayList();                    
            List itsMethionineModList = new ArrayList();            

            final int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());

            // 2 = fixed modification, 1 = variable modification
            itsCysteineModList = new ArrayList();
            // Fixed gives every cysteine in the sequence. Variable gives the first n cysteines,
            // where n is the stored variable-modification count for this peptide; a count of 0
            // leaves the list empty.
            if(aPeptideParameter.getCysteineSelectedModification() == 2)
                itsCysteineModList = getFixedCysteineModList();

            if(aPeptideParameter.getCysteineSelectedModification() == 1)
            {
                final int aCount =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId, "Cysteine");
                if(aCount > 0)
                    itsCysteineModList = getVariableCysteineModList(aCount);
            }

            itsMethionineModList = new ArrayList();
            if(aPeptideParameter.getMethionineSelectedModification() == 2)
                itsMethionineModList = getFixedMethionineModList();

            if(aPeptideParameter.getMethionineSelectedModification() == 1)
            {
                final int aCount =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId, "Methionine");
                if(aCount > 0)
                    itsMethionineModList = getVariableMethionineModList(aCount);
            }

            List itsPosOfLysineModList = new ArrayList();
            // Lysine follows the same fixed and variable rules, and the modification name is read
            // again from the parameter in either case.
            if(aPeptideParameter.getLysineSelectedModification() == 2)
            {
                itsPosOfLysineModList =	getFixedLysineModList();
                itsLysineModification = aPeptideParameter.getLysineModftnVal();
            }

            if(aPeptideParameter.getLysineSelectedModification() == 1)
            {
                final int aCount =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId, "Lysine");
                if(aCount > 0)
                    itsPosOfLysineModList =	getVariableLysineModList(aCount);
                itsLysineModification = aPeptideParameter.getLysineModftnVal();
            }

            // One lookup from modification name to ModificationData across the five kinds; for a
            // name present in more than one map, the later putAll wins.
            Map itsModificationsMap = itsTopFrame.getGlycoPeptideManager().getXMLParameter().getCTerminalModificationMap();
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getNTerminalModificationMap());
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getCysteineModificationMap());
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getMethionineModificationMap());
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getLysineModificationMap());

            char[] aAminoAcidArray = thePepSeq.toCharArray();
            int aAminoAcidCount = 0;
            while(aAminoAcidCount < aAminoAcidArray.length)
            {
                boolean aIsAminoAcidAlreadyInStr = false;
                // Site numbers are compared as strings with the 1-based position, so a site "5"
                // colors the fifth residue red.
                for(int aI = 0; aI < aGSiteList.size(); aI++)
                {
                    if(aGSiteList.get(aI).toString().equals(aAminoAcidCount+1+""))
                    {
                        // glycosylation site shown in red
                        aLblString = aLblString+"<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";
                        aIsAminoAcidAlreadyInStr = true;
                    }
                }
                if(!aIsAminoAcidAlreadyInStr)
                    aLblString = aLblString+aAminoAcidArray[aAminoAcidCount] ;

                // The C-terminal notation follows the last residue and the N-terminal one the
                // first, so a one-residue peptide carries both.
                if(aAminoAcidCount == aAminoAcidArray.length-1)														//C-Terminal mod
                    if((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null)
                    {
                        aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
                        itsIsC_TerminalMod = true;
                    }  

                if(aAminoAcidCount == 0)																					//N-Terminal mod
                    if((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null)
                    {
                        aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
                        itsIsN_TerminalMod = true;
                    }  

                // A residue notation is added when its position is in that residue's list and the
                // name has an entry in the map.
                if(!itsCysteineModification.equals(""))																		//Cysteine mod
                    if(itsCysteineModList.contains(new Integer(aAminoAcidCount+1)))
                        if((ModificationData)itsModificationsMap.get(itsCysteineModification) != null)
                        {
                            aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" "+"</sup>"+"</FONT>";
                            itsIsCysteineMod = true;
                        }

                if(!itsMethionineModification.equals(""))																	//Methionine mod
                    if(itsMethionineModList.contains(new Integer(aAminoAcidCount+1)))
                        if((ModificationData)itsModificationsMap.get(itsMethionineModification) != null)
                        {
                            aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+"</sup>"+"</FONT>";
                            itsIsMethionineMod = true;
                        } 

                if(!itsLysineModification.equals(""))																		//Lysine mod
                    if(itsPosOfLysineModList.contains(new Integer(aAminoAcidCount+1)))
                        if((ModificationData)itsModificationsMap.get(itsLysineModification) != null)
                        {
                            aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsLysineModification)).getNotation()+" "+"</sup>"+"</FONT>";
                            itsIsLysineMod = true;
                        } 
                aAminoAcidCount++;
            }

            // Legend line: each used notation followed by its modification name.
            aLblString = aLblString+"<br> <FONT color = rgb(128,0,255)>";												//To be shown in purple color

            // Terminal legends depend only on the chosen name, not on the flags; residue legends
            // also need the matching flag, set during this walk or by an earlier call.
            if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+"</sup>"+itsN_Terminal_Modification+" " ;   

            if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+"</sup>"+itsC_Terminal_Modification+" " ;   

            if(itsIsCysteineMod && !itsCysteineModification.equals("") && !itsCysteineModification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+"</sup>"+itsCysteineModification+" " ;

            if(itsIsMethionineMod && !itsMethionineModification.equals("") && !itsMethionineModification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+"</sup>"+itsMethionineModification+" " ;    

            if(itsIsLysineMod && !itsLysineModification.equals("") && !itsLysineModification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsLysineModification)).getNotation()+"</sup>"+itsLysineModification+" " ;

            aLblString = aLblString+"</FONT>";																	//To be shown in purple color
            aLblString = aLblString+"</body></html>";
            return aLblString;
        }
        catch (NumberFormatException theEx)
        {
            theEx.printStackTrace();
        }
        catch (SQLException theEx)
        {
            theEx.printStackTrace();
        }

        return aLblString;
    }

    /**
     * Formats a number string with exactly nine decimals and strips commas, so 1234.5 becomes
     * 1234.500000000 when the format groups with commas. Returns null when the input is not a
     * number, since the exception is only printed.
     */
    private String getFormattedString(final String theStrToBeFormatted)
    {
        String aString = null;
        try
        {

            final NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
            aNumberFormat.setMaximumFractionDigits(9);
            aNumberFormat.setMinimumFractionDigits(9);
            aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
            char[] aCharArray = aString.toCharArray();
            aString = new String();
            // drop grouping separators
            for (int c = 0; c < aCharArray.length; c++) {
                if (aCharArray[c] != ',') {
                    aString += aCharArray[c] + "";
                }
            }
        }
        catch (Exception theEx) {
            theEx.printStackTrace();
        }

        return aString;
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
		// Null or blank input gives an empty string, which callers place as an empty value.
		if (theOtherDB == null || theOtherDB.trim().equals(""))
		{
			return "";
		}
		
		// The string is read as space-separated tokens: a token with ':' names a database, ";"
		// closes a database group, and any other token is an ID for the current database.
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
				// Closing a group: a link for all its IDs joined by '+', labelled with the display
				// name, then ": " and the per-ID links. The last two characters are cut and <BR>
				// separates this group from the next.
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>" + ": " + aCombinedURLStr;
				aNewHTMLURL = aNewHTMLURL + aCombinedURLStr.substring(0, (aCombinedURLStr.length() - 2)) + "<BR>";
				aAllURLStr = "";
				aCombinedURLStr = "";
				aURLCount += 6;
				// Only the suffix is reset here; the prefix and display name carry into the next
				// group until a new database token replaces them.
				aPostURL = "";
			}
			else if (aNextToken.indexOf(":") != -1)
			{
				// The final character, the ':', is dropped to get the database key, which selects
				// the link prefix, optional suffix and display name.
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
				// The suffix ends by closing the href attribute and the opening tag.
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
					aAllURLStr = aAllURLStr + "+" + aNextToken;
				}
				// Per-ID link: prefix, ID, suffix, then the ID as text, followed by a space, comma
				// and space. For "cfg: 10 11" the group becomes a CFG link for 10+11 followed by
				// links for 10 and 11.
				String aString = aPreURL + aNextToken + aPostURL + aNextToken + "</a> " + ", ";
				aCombinedURLStr = aCombinedURLStr + aString;
			}
			j++;
		}
		
		aURLCount += 6;
		// for last value.
		aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>" + ": " + aCombinedURLStr;
		// The last group has no ";" after it, so it is closed here without a <BR>.
		aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
		
		// Cuts the trailing comma and space left by the last per-ID link.
		if (aNewHTMLURL.length() >= 2)
		{
			aNewHTMLURL = aNewHTMLURL.substring(0, aNewHTMLURL.length() - 2);
		}
		
		return aNewHTMLURL;
	}

	    
    /**
     * Builds the three-column navigation footer for one page of a split HTML report. A negative
     * page number marks the last page, which gets only a Previous link; zero marks the first page,
     * which gets only a Next link; a positive number gets both. Pages after the first are written
     * as theFileNameN.html, and the first page is theFileName.html. For example, with "rep" and
     * page 2, Next goes to rep3.html, Previous goes to rep1.html and the label reads "Page
     * No.:-3". With page -3, Previous goes to rep2.html and the label reads "Page No.:-4".
     */
    private Table createFooterTable(String theFileName, int thePageNo) throws Exception {

    	// Three cells in each case, filled left to right: Previous or blank, the page label, then
    	// Next or blank.
    	Table aFootertable = new Table(3);	    
	    aFootertable.setWidth(100);
	    aFootertable.setTableFitsPage(true);
	    aFootertable.setCellsFitPage(true);	
	    aFootertable.setCellsFitPage(true);
	    aFootertable.setTableFitsPage(true);
	    Cell aTableCell = new Cell();
	    
        Cell aNextFooterCell = new Cell();
	    // Non-negative pages get a Next link to the following numbered file.
	    if(thePageNo > -1) {
	        
        	aNextFooterCell.setHeader(true);
	        Anchor aRef = new Anchor("Next");
	        aRef.setReference(theFileName+(thePageNo+1)+".html");
	        Paragraph aAnchorPr = new Paragraph();			
	        aAnchorPr.add(aRef);
	        aNextFooterCell.add(aAnchorPr);				
	        aNextFooterCell.setMarkupAttribute("align", "right");
	    }				
	    if(thePageNo > 0 || thePageNo < 0) {
	        
        	Cell aPreviousFooterCell = new Cell();
	        aPreviousFooterCell.setHeader(true);
	        Anchor aPRef = new Anchor("Previous");
	        
	        // Page 1 or -1 goes back to the unnumbered main file.
	        if(Math.abs(thePageNo) == 1) {
	            aPRef.setReference(theFileName+".html");
	        }
	        else {
	            aPRef.setReference(theFileName+(Math.abs(thePageNo)-1)+".html");
	        }
	        
	        Paragraph aPAnchorPr = new Paragraph();			
	        aPAnchorPr.add(aPRef);
	        aPreviousFooterCell.add(aPAnchorPr);				
	        aPreviousFooterCell.setMarkupAttribute("align", "left");
	        aPreviousFooterCell.setWidth("30%");
	        aFootertable.addCell(aPreviousFooterCell);
	        
	        // Last page: the label in the middle and an empty third cell.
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

	        // First page: an empty first cell keeps the label in the middle and Next on the right.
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

	// Positions (from 1) of every Cysteine residue in the peptide sequence.
	private List getFixedCysteineModList()
	{
		List aCysteineModList = new ArrayList();
		for(int i = 0; i < itsPeptideSequence.length(); i++)
		{
			// Matches uppercase C only.
			if(itsPeptideSequence.charAt(i) == 'C')
				aCysteineModList.add(new Integer(i+1));
		}
		return aCysteineModList;
	}

	// Positions (from 1) of the first theCount Cysteine residues in the peptide sequence.
	private List getVariableCysteineModList(int theCount)
	{
		List aCysteineModList = new ArrayList();
		// Stops once theCount positions are found: for ACDCC and a count of 2 it returns 2 and 4.
		for(int i = 0; i < itsPeptideSequence.length() && aCysteineModList.size() < theCount; i++)
		{
			if(itsPeptideSequence.charAt(i) == 'C')
				aCysteineModList.add(new Integer(i+1));
		}
		return aCysteineModList;
	}

	// Positions (from 1) of every Methionine residue in the peptide sequence.
	private List getFixedMethionineModList()
	{
		List aMethionineModList = new ArrayList();
		for(int i = 0; i < itsPeptideSequence.length(); i++)
		{
			if(itsPeptideSequence.charAt(i) == 'M')
				aMethionineModList.add(new Integer(i+1));
		}
		return aMethionineModList;
	}

	// Positions (from 1) of the first theCount Methionine residues in the peptide sequence.
	private List getVariableMethionineModList(int theCount)
	{
		List aMethionineModList = new ArrayList();
		// For MAMM and a count of 2 it returns 1 and 3.
		for(int i = 0; i < itsPeptideSequence.length() && aMethionineModList.size() < theCount; i++)
		{
			if(itsPeptideSequence.charAt(i) == 'M')
				aMethionineModList.add(new Integer(i+1));
		}
		return aMethionineModList;
	}

	// Positions (from 1) of every Lysine residue in the peptide sequence.
	private List getFixedLysineModList()
	{
		List aLysineModList = new ArrayList();
		for(int i = 0; i < itsPeptideSequence.length(); i++)
		{
			if(itsPeptideSequence.charAt(i) == 'K')
				aLysineModList.add(new Integer(i+1));
		}
		return aLysineModList;
	}

	// Positions (from 1) of the first theCount Lysine residues in the peptide sequence.
	private List getVariableLysineModList(int theCount)
	{
		List aLysineModList = new ArrayList();
		// With a count larger than the number of K residues, every K position is returned.
		for(int i = 0; i < itsPeptideSequence.length() && aLysineModList.size() < theCount; i++)
		{
			if(itsPeptideSequence.charAt(i) == 'K')
				aLysineModList.add(new Integer(i+1));
		}
		return aLysineModList;
	}
}

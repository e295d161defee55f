/*
 * Drives glycopeptide searches for the project shown in a TopFrame. It gathers search parameters
 * through dialogs, turns them into an XML request and hands that to a GlycoPeptideSearchManager on
 * a new thread. It then reads the result files that search leaves in the temp folder and writes
 * them through GlycoPeptideModule. The flag set by setIsGlycoPeptideSearch chooses between a first
 * search and a re-search of alternate peptides, and it also steers how save and
 * parseSearchResultXML treat profile numbers, alternate-peptide data and the peptide XML file.
 * Results parsed in parseSearchResultXML wait in fields until save stores them, so those two run
 * in that order. The fragment, composition and structure views read the selected score-table row
 * and the active glycopeptide tree node, fetch data from a server URL or the database, and open
 * drawing or selection dialogs.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.EnzymeXMLParser;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GlycoPeptideMappingXMLParser;
import com.braderen.glycomics.control.GlycoPeptideSearchResultXMLParser;
import com.braderen.glycomics.control.GlycoPeptideSrcClassParser;
import com.braderen.glycomics.control.GlycoPeptideXMLBuilder;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.control.XMLBuilder;
import com.braderen.glycomics.data.AlternatePeptideData;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaPeptideDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.GalmetiaCompositionDialog;
import com.braderen.glycomics.gui.GlycoPeptideMSDataDialog;
import com.braderen.glycomics.gui.GlycoPeptideSearchDialog;
import com.braderen.glycomics.gui.PeptideAlternateDialog;
import com.braderen.glycomics.gui.ProteinInfoDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SelectGalmetiaDialog;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GlycoPeptideModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.PActRegMngr;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

/**
 * Implements Runnable so an instance can be handed to a Thread. Both run and glycoPeptideSerach
 * pick between a first search and a re-search from the same flag.
 */
public class GlycoPeptideManager extends AbstractManager implements Runnable
{

	/**
	 * Table model built in the constructor with a single column whose name is empty and with no
	 * rows. It is assigned only there.
	 */
	protected PDefaultTableModel itsRowHeaderModel;

	/**
	 * Database access for glycopeptide profiles, search parameters, results, sites and alternate
	 * peptides. It is created once in the constructor, bound to the same frame, and most methods
	 * go through it.
	 */
	private GlycoPeptideModule itsGlycoPeptideModule;

	/**
	 * Parameters of the current search. performSearch sets them from the dialog, and save rereads
	 * them from the database on a re-search. save and saveGlycoPeptideResults then store them
	 * beside the results.
	 */
	private GlycoPeptideSearchParameters itsGlycoPeptideSearchParameters;

	/**
	 * Only read in this class. While it is null, the base server URL comes from
	 * parseServerConfigFile; otherwise this string is the base, and a servlet path is appended to
	 * it.
	 */
	private String itsServerConfigStr = null;

	/**
	 * Progress dialog shared by the composition search and the fragment code. When getOption
	 * returns 1 or 2, the fragment saving paths return early without storing anything.
	 */
	private SGProgressBarDlg itsSGProgressBarDlg;

	/**
	 * Created on the worker thread that searchGlycansByComposition starts. The error paths of
	 * glycoPeptidefragSearch and showGalmetiaDetails close its progress dialog.
	 */
	private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;

	/**
	 * List to store Glycopeptide result details
	 */
	private List itsGlycoPeptideList = null;

	/**
	 * Map of composition data
	 */
	private Map itsCompositionMap = null;

	/**
	 * Map of modification information
	 */
	private Map itsModificationInfo = null;

	/**
	 * List of Glycanifo
	 */
	private List itsGalmetiaInfoList = null;

	/**
	 * Set to true in performSearch once the glycopeptide root has any child. Nothing in this class
	 * sets it back to false.
	 */
	boolean itsGlycoPeptideChildNodeStatus = false;

	/**
	 * True when the user chose to rerun with the stored parameters of the selected node. save then
	 * overwrites that node's results instead of loading a new node. isToCreateNewNode also sets
	 * it.
	 */
	boolean itsShowOldValueStatus = false;

	/**
	 * Row picked in the composition dialog. The site set number written to the database is this
	 * row plus one, so row 0 is set 1.
	 */
	private int itsSelectedRowOfGlyCompDlg;

	/**
	 * Column picked in the composition dialog. It is passed on to SelectGalmetiaDialog.
	 */
	private int itsSelectedColOfGlyCompDlg;

	/**
	 * Alternate peptide count read from the result XML, on a first search only.
	 * saveAltPeptideCount stores it and enables the alternate-results button when it is above
	 * zero.
	 */
	private int itsAltPepCount;

	/**
	 * Request document set through setPeptideSearchDoc. performReSearch sends it unchanged to the
	 * re-search servlet.
	 */
	private Document itsPeptideSearchDoc = null;

	/**
	 * True for a first glycopeptide search and false for a re-search of alternate peptides. run,
	 * save and parseSearchResultXML all branch on it, so it must be set before the search thread
	 * starts.
	 */
	private boolean isGlycoPeptideSearch;

	/**
	 * Mass read from the result XML. saveAltPeptideCount stores it together with the alternate
	 * peptide count.
	 */
	private double itsPIMass;

	/**
	 * Dialog set through setPeptideAlternateDlg. parseSearchResultXML calls its deletePeptideIDs
	 * on a re-search, so it must be set before re-search results are parsed.
	 */
	private PeptideAlternateDialog itsPeptideAlternateDialog;

	/**
	 * Name of the parent glycopeptide, recorded by performReSearch after the re-search thread
	 * starts.
	 */
	private String itsNameOfParentGlycoPeptide;

	/**
	 * Database version taken from the last parsed result. When it is nonzero, save writes it
	 * against the profile and refreshes the frame. It keeps its value between searches.
	 */
	private float itsDBVersionVal;

	/**
	 * Panel rebuilt on each getHyperLinkLbl call and returned to the caller.
	 */
	JPanel aPanel;

	/**
	 * Middle, clickable label of the expiry message. It is kept as a field so the anonymous mouse
	 * listener can change its cursor, and each getHyperLinkLbl call replaces it.
	 */
	JLabel aLabel;

	/**
	 * Constructor of GlycoPeptideManager
	 * @param theTopFrame reference to TopFrame
	 */

	public GlycoPeptideManager(TopFrame theTopFrame)
	{

		// The superclass receives the frame first. The itsTopFrame used on the next line comes
		// from there.
		super(theTopFrame);

		itsGlycoPeptideModule = new GlycoPeptideModule(itsTopFrame);

		// The row header model gets one column with an empty name and starts with no rows.
		Vector aColNameVector = new Vector();

		aColNameVector.add("");

		itsRowHeaderModel = new PDefaultTableModel(new Vector(), aColNameVector);

	}

	/*
	 * run method
	 */
	public void run()
	{
		// Runs on whichever thread this manager is started on. The search flag must be set before
		// the thread starts, because it picks the branch.
		if(isGlycoPeptideSearch()) 
		  performSearch();
		else
		  performReSearch();
	}
	/**
	 * Same dispatch as run, but on the calling thread.
	 */
	public void glycoPeptideSerach()
	{
		if(isGlycoPeptideSearch())
			performSearch();
		else
			performReSearch();
	}	
	public void search()
	{

	}

	/**
	 * This method performs action when search button is pressed.
	 *
	 */
	public void performSearch()
	{
		// aLaunchNewDialogStatus marks the branch where the user declined the stored parameters.
		// The error flag is cleared so that a failure in this search shows one message.
		boolean aLaunchNewDialogStatus = false;
		int aGlycoPeptideNodeNo = -1;
		String aGlycoPeptideNodeName = null;
		itsTopFrame.setErrorFlag(false);
		try
		{
			// The base server URL comes from the field or the server info, and the glycopeptide
			// servlet path from the message bundle is appended to it.
			String aURLStr = "";

			if (itsServerConfigStr == null)
				aURLStr = parseServerConfigFile();

			else
				aURLStr = itsServerConfigStr;

			aURLStr += MSGBundle.getValue("GLYCOPEPTIDE_SERVLET_PATH");

			// Stops with a message before any dialog opens when the servlet cannot be reached.
			if(!ConnectionManager.verifyConnection(aURLStr,itsTopFrame))
			{
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Root of the glycopeptide nodes in the project tree. Its child count tells whether
			// there are earlier searches whose parameters could be reused.
			DefaultMutableTreeNode aNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();

			itsShowOldValueStatus = false;

			int aGlycoPeptideChildCount = aNode.getChildCount();

				if (aGlycoPeptideChildCount != 0)
					itsGlycoPeptideChildNodeStatus = true;

				GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = new GlycoPeptideSearchParameters();

				XMLParameter aXMLParameter = getXMLParameter();

				GlycoPeptideSearchDialog aSearchDlg = null;

				// Enzyme choices are read from the enzyme parameter file in the data folder under
				// the working directory. They are put into the shared XML parameter object that
				// the dialog uses. A null parameter object throws here and lands in the catch.
				EnzymeXMLParser aEnzymeXMLParser = new EnzymeXMLParser();
				String aEnzymeFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
				System.getProperty("file.separator") + FileBundle.getValue("ENZYME_PARAMETER_FILE") ;

				List aEnzymeList = aEnzymeXMLParser.executeParser(aEnzymeFilePath);

				aXMLParameter.setEnzymeList(aEnzymeList);

				DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				// When there are earlier glycopeptide nodes and the selected node is not the root,
				// the user may rerun with stored parameters. Otherwise a blank dialog opens. A
				// null selected node throws in equals and lands in the catch below.
				if (itsGlycoPeptideChildNodeStatus && !aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode()))
				{
					if(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
					{
						GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

						aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

						// Profile number of the active node looked up by name. The value -1 means
						// it was not found, and the method resets both cursors and returns.
						aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);
						if(aGlycoPeptideNodeNo == -1)
						{
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return;
						}
 
						// Stored parameters of that profile. When they are null, only a console
						// line is printed and no dialog opens.
						GlycoPeptideSearchParameters aDBStdSrchParams = itsGlycoPeptideModule.getSearchParameters(aGlycoPeptideNodeNo,TopFrame.GlycoPeptideProfileType);

						if (aDBStdSrchParams != null)
						{
							int aChoice = -1 ;
							// In an activated application the user is asked only when the profile
							// has no child node and is not a child itself; otherwise the answer is
							// taken as No. Without activation the answer is Yes, so a demo always
							// reuses the stored parameters.
							if(itsTopFrame.getApp().isActivated())
							{
								if(!((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).hasChildNode(aGlycoPeptideNodeNo) && !((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).isChildNode(aGlycoPeptideNodeNo))
								aChoice = JOptionPane.showConfirmDialog(itsTopFrame,MSGBundle.getValue("GLYCOPEPTIDE_SEARCH") , PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
							     else
							    	 aChoice = JOptionPane.NO_OPTION;
							}
							else
							{
								aChoice = JOptionPane.YES_OPTION;
							}

							if (aChoice == JOptionPane.NO_OPTION)
							{
								// No: a fresh dialog with empty parameters opens.
								// aLaunchNewDialogStatus routes it to the new-dialog block below,
								// and save will later create a new node.
								itsShowOldValueStatus = false;

								aLaunchNewDialogStatus = true;

								aSearchDlg = new GlycoPeptideSearchDialog(itsTopFrame, "Glycopeptide_Mass_Fingerprinting.htm","Advanced_Search_Parameters", aXMLParameter, aGlycoPeptideSearchParameters,false);

								aSearchDlg.setClassificationList(itsGlycoPeptideModule.getClassificationList());

								aSearchDlg.setSourceList(itsGlycoPeptideModule.getSourceList());
							}

							else if (aChoice == JOptionPane.YES_OPTION)
							{
								// Yes: the dialog is filled from the stored parameters, and some
								// items are disabled in demo mode. itsShowOldValueStatus makes
								// save overwrite this node instead of adding one.
								itsShowOldValueStatus = true;


								aSearchDlg = new GlycoPeptideSearchDialog(itsTopFrame, "Glycopeptide_Mass_Fingerprinting.htm","Advanced_Search_Parameters", aXMLParameter, aDBStdSrchParams,true);
								aSearchDlg.setClassificationList(itsGlycoPeptideModule.getClassificationList());

								aSearchDlg.setSourceList(itsGlycoPeptideModule.getSourceList());
								if(!itsTopFrame.getApp().isActivated())
									aSearchDlg.disableItemsOfDemoMode();

							}

							else if (aChoice == JOptionPane.CLOSED_OPTION)
							{
								// Closing the question box cancels the search and resets both
								// cursors.
								itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								return;
							}

							if (aLaunchNewDialogStatus)
							{
								// A showDlg result of 0 is the accept case. The chosen parameters
								// are kept in the field for save, turned into a request document
								// and sent by a GlycoPeptideSearchManager on its own thread, so
								// this method returns before any result arrives.
								int aOption = aSearchDlg.showDlg();

								if (aOption == 0)
								{
									itsGlycoPeptideSearchParameters = aSearchDlg.getSearchParams();

									GlycoPeptideXMLBuilder aXMLBuilder  = new GlycoPeptideXMLBuilder();

									Document aDoc = aXMLBuilder.createGlycoPeptideRequestXml(itsGlycoPeptideSearchParameters);

									GlycoPeptideSearchManager aSearchManager = new GlycoPeptideSearchManager(itsTopFrame, aURLStr, aDoc, this);
									aSearchManager.setIsGlycoPeptideSearch(true);
									Thread aSearchThread = new Thread(aSearchManager);
									aSearchThread.start();
								}
							}

							else if (itsShowOldValueStatus)
							{
								// Same send path as above, for the choice that reuses the stored
								// parameters.
								int aOption = aSearchDlg.showDlg();

								if (aOption == 0)
								{
									itsGlycoPeptideSearchParameters = aSearchDlg.getSearchParams();

									GlycoPeptideXMLBuilder aXMLBuilder  = new GlycoPeptideXMLBuilder();

									Document aDoc = aXMLBuilder.createGlycoPeptideRequestXml(itsGlycoPeptideSearchParameters);

									GlycoPeptideSearchManager aSearchManager = new GlycoPeptideSearchManager(itsTopFrame, aURLStr, aDoc, this);
									aSearchManager.setIsGlycoPeptideSearch(true);
									Thread aSearchThread = new Thread(aSearchManager);
									aSearchThread.start();
								}
							}
						}

						else
						{
							System.out.println("GLYCOPEPTIDE SEARCH PARAMETERS NOT FOUND IN DB");
						}
					}
				}
				else
				{
					// No earlier nodes, or the root itself is selected: a blank dialog opens. It
					// is disposed after its parameters are read, and the request then goes out on
					// a new thread in the same way.
					aSearchDlg = new GlycoPeptideSearchDialog(itsTopFrame, "Glycopeptide_Mass_Fingerprinting.htm","Advanced_Search_Parameters", aXMLParameter, aGlycoPeptideSearchParameters,false);
					aSearchDlg.setClassificationList(itsGlycoPeptideModule.getClassificationList());
					aSearchDlg.setSourceList(itsGlycoPeptideModule.getSourceList());
					int aOption = aSearchDlg.showDlg();
					if (aOption == 0)
					{
						itsGlycoPeptideSearchParameters = aSearchDlg.getSearchParams();
						aSearchDlg.dispose();
						GlycoPeptideXMLBuilder aXMLBuilder = new GlycoPeptideXMLBuilder();
						Document aDoc = aXMLBuilder.createGlycoPeptideRequestXml(itsGlycoPeptideSearchParameters);
						GlycoPeptideSearchManager aSearchManager = new GlycoPeptideSearchManager(itsTopFrame, aURLStr, aDoc, this);
						aSearchManager.setIsGlycoPeptideSearch(true);
						Thread aSearchThread = new Thread(aSearchManager);
						aSearchThread.start();
					}
				}

			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}

		catch (Exception e)
		{
			// Any failure resets both cursors. The general error message appears only if the
			// shared error flag was not set yet, so one failure reports once. ThreadGroup.destroy
			// throws IllegalThreadStateException while the group still has live threads, and that
			// exception is ignored.
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			e.printStackTrace();
			if (!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				try
				{
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();

				}

				catch (IllegalThreadStateException e1)
				{

				}

				return;
			}
			else 
				return;
		}

		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 }

	/**
	 * This method returns the server URL from the server info.
	 */
	public String parseServerConfigFile()
	{
		try
		{
			// Reads the base URL from the frame's server info. On any exception the cursors are
			// reset and null is returned, and the callers append a servlet path to that value.
			return itsTopFrame.getServerInfoObj().getSGServerURL();
		}

		catch (Exception se)
		{
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			se.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the galmetia module's shared parameter object, or null when fetching it throws.
	 */
	public XMLParameter getXMLParameter()
	{
		XMLParameter aXMLParameter = null;

		try
		{
			aXMLParameter = itsTopFrame.getGalmetiaModule().getXmlParamObj();
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		return aXMLParameter;
	}

	/**
	 * Stores the results held from parseSearchResultXML. When itsShowOldValueStatus is false, a
	 * new glycopeptide node is loaded and the parameters are added for it. When it is true, the
	 * active node's parameters and results are replaced. In both cases a nonzero database version
	 * is recorded and the model is updated.
	 */
	public void save()
	{
		GlycopeptideTreeNode aGlycoPeptideTreeNode = null;
		String aGlycoPeptideNodeName = null;
		int aGlycoPeptideNodeNo = -1;
		// On a re-search, the parameters and profile number of the node that is active before the
		// new node loads are read first. That way the alternate peptide data can be moved from
		// that old profile to the new one.
		if (!itsShowOldValueStatus)
		{
			int aOldGlycoPeptideNodeNo = -1;
			try
			{
				if (!isGlycoPeptideSearch())
				{
					aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
					aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

					aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);
					itsGlycoPeptideSearchParameters = itsGlycoPeptideModule.getSearchParameters(aGlycoPeptideNodeNo,TopFrame.GlycoPeptideProfileType);
					aOldGlycoPeptideNodeNo = aGlycoPeptideNodeNo;
				}
			}
			catch (SQLException theEx)
			{
				theEx.printStackTrace();
			}

			// Loads the new glycopeptide node. The active tree node read right after this gives
			// the name and number that the parameters are stored under, so this call must come
			// first.
			itsTopFrame.getProfileManager().loadGlycopeptide();

			aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

			aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

			aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);
			 
			// The true flag marks the new-node case; the overwrite branch passes false.
			itsGlycoPeptideModule.addParameters(aGlycoPeptideNodeNo, aGlycoPeptideNodeName, itsGlycoPeptideSearchParameters, true,TopFrame.GlycoPeptideProfileType);
			
			// A re-search carries the alternate data over and reloads the tree. A first search
			// into a new node only saves the alternate count and PI mass, with the new node number
			// given as both profile and parent.
			if(!isGlycoPeptideSearch())
			{

				// The alternate peptide data of the old profile is re-keyed to the new profile
				// number and added again, and the alternate-results button is enabled.
				AlternatePeptideData aAlternatePeptideData = itsGlycoPeptideModule.getAlterNatePeptideDataByProfileNo(aOldGlycoPeptideNodeNo);
				if(aAlternatePeptideData!=null)
				{
					aAlternatePeptideData.setProfileNo(aGlycoPeptideNodeNo);
					itsGlycoPeptideModule.addAltPeptideInfo(aAlternatePeptideData);
					boolean isEnabled = true;
					itsTopFrame.getAlternateResultsButtonAction().setEnabled(isEnabled);
					if(!isEnabled)
					{
						String aPeptideXMLFilePath= itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath() + System.getProperty("file.separator") ;
						File aPeptideFile = new File(aPeptideXMLFilePath+ "Peptide"+aAlternatePeptideData.getRootProfileNo()+".xml");
						if(aPeptideFile.exists())
							aPeptideFile.delete();
					}
				}



			// Reloads the tree's glycopeptide branch from all glycopeptide profiles, so the new
			// node appears.
			Vector aGlycopeptideVctrForTree = itsTopFrame.getProfileManager().getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType);
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(aGlycopeptideVctrForTree,TopFrame.GlycoPeptideProfileType,true);
			}
			else  
				saveAltPeptideCount(aGlycoPeptideNodeNo, itsAltPepCount, itsPIMass, aGlycoPeptideNodeNo);

		}

		else
		{
				// Overwrite branch: the active node keeps its profile number. On a re-search its
				// stored parameters are reread before they are written back.
				aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

				aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

				aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);
				try
				{
					if (!isGlycoPeptideSearch())
					{
						itsGlycoPeptideSearchParameters = itsGlycoPeptideModule.getSearchParameters(aGlycoPeptideNodeNo,TopFrame.GlycoPeptideProfileType);
					}
				}
				catch (SQLException theEx)
				{
					theEx.printStackTrace();
				}
				 // false selects the overwrite case of addParameters. The results follow, and
				 // saveGlycoPeptideResults deletes the old rows before inserting the new ones.
				 itsGlycoPeptideModule.addParameters(aGlycoPeptideNodeNo, aGlycoPeptideNodeName, itsGlycoPeptideSearchParameters, false,TopFrame.GlycoPeptideProfileType);
                 saveGlycoPeptideResults(aGlycoPeptideNodeNo);
				 // A first search saves the alternate count and PI mass. A re-search enables the
				 // alternate-results button only when alternate data exists for this profile, and
				 // disables it otherwise.
				 if(isGlycoPeptideSearch())  
					 	saveAltPeptideCount(aGlycoPeptideNodeNo, itsAltPepCount, itsPIMass, aGlycoPeptideNodeNo);
				 else
				 {
					 AlternatePeptideData alternatePeptideData = itsGlycoPeptideModule.getAlterNatePeptideDataByProfileNo(aGlycoPeptideNodeNo);
					 boolean isEnable = false;
					 if(alternatePeptideData != null)
					 {
						 isEnable = true;
						 if(!isEnable)
						 {
							 String aPeptideXMLFilePath= itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath() + System.getProperty("file.separator") ;
							 File aPeptideFile = new File(aPeptideXMLFilePath+ "Peptide"+alternatePeptideData.getRootProfileNo()+".xml");
							 if(aPeptideFile.exists())
								 aPeptideFile.delete();
						 }
					 }
					 itsTopFrame.getAlternateResultsButtonAction().setEnabled(isEnable);
				 }

		}
		 try
		 {
			 // Zero means no version has been parsed. An exception while writing the version is
			 // only printed and does not stop updateModel.
			 if(itsDBVersionVal != 0)
			 {
				 itsTopFrame.getGalmetiaModule().updateDBVersion(aGlycoPeptideNodeNo,itsDBVersionVal);
				 TopFrame.ACTIVE_FRAME.refreshAfterSearch();
			 }
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
		// Runs in both branches, after all database writes.
		TopFrame.ACTIVE_FRAME.updateModel();
	}

	/**
	 * Writes the fields that parseSearchResultXML fills, so it must run after a successful parse.
	 * Galmetias are stored before glycopeptides because the glycopeptide rows need the returned id
	 * map.
	 */
	public void saveGlycoPeptideResults(int theGlycoPeptideNodeNo)
	{
		// Deletes before inserting so a repeat save does not duplicate rows. The galmetia ids
		// returned next tie each glycopeptide row to its stored galmetia.
		itsGlycoPeptideModule.deleteGlycoPeptideSearchResults(theGlycoPeptideNodeNo,false,isGlycoPeptideSearch());

		Map aProfileGalmetiaIdMap = itsTopFrame.getGalmetiaModule().addGalmetiaInfo_ForKnownG_Pep(theGlycoPeptideNodeNo, itsGalmetiaInfoList);

		itsGlycoPeptideModule.addGlycopeptideInfo(itsGlycoPeptideList, theGlycoPeptideNodeNo, itsCompositionMap, itsGalmetiaInfoList, itsGlycoPeptideSearchParameters,aProfileGalmetiaIdMap);

		// Natural modification info from the mapping file is added last and takes no profile
		// number.
		itsGlycoPeptideModule.addPepNaturalModInfo(itsModificationInfo);

	}

	public void clearResults()
	{

	}

	public void load()
	{

	}

	public void export()
	{

	}

	public void delete()
	{

	}

	public void deleteAll()
	{

	}

	/**
	 * This method returns glycopeptide module.
	 */
	public GlycoPeptideModule getGlycoPeptideModule()
	{
		return itsGlycoPeptideModule;
	}

	/**
	 * This method parses SearchResultXML and saves its results.
	 */
	public void parseSearchResultXML()
	{

		// Both result files are read from the temp folder under the working directory. Without the
		// search output file, the method does nothing.
		String aPath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator");
		String aGlycoPeptideOutputFilePath = aPath + FileBundle.getValue("GLYCOPEPTIDE_SRCH_OUTPUT_FILE");
		String aGlycoPeptideMappingFilePath = aPath + FileBundle.getValue("GLYCOPEPTIDE_MAPPING_OUTPUT_FILE");
		File aFile = new File(aGlycoPeptideOutputFilePath);
		File aMappingFile = null;
		if(aFile.exists())
		{
			GlycoPeptideSearchResultXMLParser aSearchResultXMLParser = new GlycoPeptideSearchResultXMLParser();
			String aErrorMessage = null;
			int aErrorCode = -1;

			try
			{
				// A parse exception is turned into a server error with code 1, so it follows the
				// error path below.
				aSearchResultXMLParser.parse(aFile);
				aErrorMessage = aSearchResultXMLParser.getErrorMsg();
				aErrorCode = aSearchResultXMLParser.getErrorCodeNo();
			}

			catch(Exception e)
			{
				e.printStackTrace();
				aErrorMessage ="Internal Server Error.";
				aErrorCode = 1;

			}

			// An error needs both a message and a code other than -1. On a re-search the dialog's
			// deletePeptideIDs runs first, and the alternate-results button is enabled when the
			// active profile still has alternate data.
			if(aErrorMessage!=null && aErrorCode!=-1)
			{
				if(!isGlycoPeptideSearch())
				{
					itsPeptideAlternateDialog.deletePeptideIDs();
					GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

					String aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

					int aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);

				AlternatePeptideData aAlternatePeptideData = itsGlycoPeptideModule.getAlterNatePeptideDataByProfileNo(aGlycoPeptideNodeNo);
				if(aAlternatePeptideData!=null)
				{
					boolean isEnabled = true;
					itsTopFrame.getAlternateResultsButtonAction().setEnabled(isEnabled);
					if(!isEnabled)
					{
						String aPeptideXMLFilePath= itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath() + System.getProperty("file.separator") ;
						File aPeptideFile = new File(aPeptideXMLFilePath+ "Peptide"+aAlternatePeptideData.getRootProfileNo()+".xml");
						if(aPeptideFile.exists())
							aPeptideFile.delete();
					}
				}
				}

				// Known keys get bundle messages or the expiry panel. Text containing No results
				// found gets the no-result message, and any other text is shown as sent. The temp
				// files stay in place on this path, because it returns before the deletes at the
				// end.
				aErrorMessage = aErrorMessage.trim();
				if(aErrorMessage.equals("INVALID_KEY_MSG"))
				{
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_KEY_MSG"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
				}
				else if(aErrorMessage.equals("ACT_EXPIRD_MSG"))
				{
					JPanel aMsgPanel = getHyperLinkLbl(aErrorMessage);

					JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
				}
				else if(aErrorMessage.indexOf("No results found")!=-1){
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(itsTopFrame, aErrorMessage, PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
				}
				return;
			}

			aMappingFile = new File(aGlycoPeptideMappingFilePath);

			// new Float parses the version text. A null or non-numeric value throws out of this
			// method, since nothing here catches it.
			String aDbVersion = aSearchResultXMLParser.getDbVersion();
			itsDBVersionVal=new Float(aDbVersion);
			// Only a first search updates the alternate count; a re-search keeps the earlier value
			// for save.
			if(isGlycoPeptideSearch())
				itsAltPepCount = aSearchResultXMLParser.getAltPepCount();

			itsGlycoPeptideList = aSearchResultXMLParser.getPeptideList();

			itsPIMass = aSearchResultXMLParser.getPIMass();

			// A null or empty peptide list skips the mapping parse and save, and then only the
			// temp files are removed.
			if(itsGlycoPeptideList != null && !itsGlycoPeptideList.isEmpty())
			{
				// A mapping parse failure is only printed, and the getters below are still read.
				GlycoPeptideMappingXMLParser aPeptideMappingXMLParser = new GlycoPeptideMappingXMLParser();
				try
				{
					aPeptideMappingXMLParser.parse(aMappingFile);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				itsCompositionMap = aPeptideMappingXMLParser.getCompositionMap();

				itsGalmetiaInfoList = aPeptideMappingXMLParser.getGalmetiaInfoList();

				itsModificationInfo = aPeptideMappingXMLParser.getModificationInfo();

				if(!isGlycoPeptideSearch())
					itsPeptideAlternateDialog.deletePeptideIDs();

				// save runs before the peptide file moves, so the file name uses the tree node
				// that save left active.
				save();
				// On a first search, the peptide output file in the project database folder is
				// renamed to Peptide plus the active node number plus .xml, replacing any file of
				// that name. For example, node 7 gets Peptide7.xml.
				String aPeptideMappingFilePath = itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath() + System.getProperty("file.separator");
				File aPeptideFileObj = new File(aPeptideMappingFilePath+FileBundle.getValue("PEPTIDE_OUTPUT_FILE"));
				File aFinalPeptideFile = new File(aPeptideMappingFilePath+ "Peptide"+TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber()+".xml");

				try
				{
					if(isGlycoPeptideSearch())
					{
						if(aFinalPeptideFile.exists()) {
							aFinalPeptideFile.delete();
						}
						boolean isSuccess = false;
						if(aPeptideFileObj.exists()) {
							isSuccess = aPeptideFileObj.renameTo(aFinalPeptideFile);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}

			// The temp output and mapping files are removed after a normal parse.
			aFile.delete();

			if (aMappingFile.exists())
				aMappingFile.delete();
		}
	}

	/**
	 * This method performs fragmentation search for a galmetia of the selected glycopeptide.
	 */
	public void glycoPeptidefragSearch(int theR_ID,String theGalmetiaID,StructureInfoDetail theStructureInfoDetail,
			                            GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,GalmetiaDrawingManager theGalmetiaDrawingManager,int theSearchRID)
	{
		// Export modes 1 and 2 supply the export manager's fragment map. While exporting, a
		// galmetia already in that map is skipped.
		ExportManager aExportManager = null;

		Map aFragMap = null;

		if(itsTopFrame.getExportFrag()== 1 || itsTopFrame.getExportFrag()==2)//export in Progress
		{
			aExportManager = itsTopFrame.getExportManager();
			aFragMap = aExportManager.getFragMap();
		}

		if(aFragMap!=null && aFragMap.get(theGalmetiaID) != null)
		{
			if(itsTopFrame.getExportFrag() == 1 || itsTopFrame.getExportFrag() == 2) {
				return;
			}
		}
		String aOutputFilePath = System.getProperty("user.dir") +System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
	    FragmentInfoDetail aFragmentInfoDetail  = null;

	    itsTopFrame.setErrorFlag(false);

	    // Sets the wait cursor for the request. The normal path and both catch blocks reset it.
	    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    try
	    {
	    String aURLStr = "";

	    // Parameters come from the glycopeptide node selected in the project tree. With no such
	    // node they are null, the next line throws, and the NullPointerException handler reports
	    // no result.
	    GlycoPeptideSearchParameters aGPSearchParameters = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();

	    int aIonMode = 0;

	    int aAdductType = 0;

	    double aAdductMass=0.0;

	    if (aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE")))
	     aIonMode = 1;//value '1' refers to the -ive mode in server
	    else
	     aIonMode = 2;

	    aAdductType = aGPSearchParameters.getAdductType();
	    aAdductMass =  aGPSearchParameters.getAdductMass();

		// Column 1 of the selected score-table row holds the peptide sequence, and column 0 holds
		// the profile peptide id.
		String aPeptideSequence =TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();

		int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
		double aPepModMass = itsGlycoPeptideModule.getPeptideModMass(aProfilePepId);
		float aPeptideMass = (float)aPepModMass;
		// The reducing-terminal text starts as the peptide modification mass. It is replaced below
		// when the masses of other galmetias are added.
		String aSelReducingTerminal = aPepModMass +"";
		List aProfileGalmetiaIDList = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getProfileGalmetiaIdList(aProfilePepId);
		if(aProfileGalmetiaIDList.size()>1)
		{
			double aOtherGalmetiaMass = 0.0f;
			// When the peptide has more than one galmetia, the masses of all entries that are not
			// theSearchRID, each less water (18.0106) for its bond to the peptide, are added.
			for(int aI=0;aI<aProfileGalmetiaIDList.size();aI++)
			{
				int aSearchResultItemID = (Integer)aProfileGalmetiaIDList.get(aI);
				if(aSearchResultItemID!=theSearchRID)
				{
					int aOtherGSiteItemID = (Integer)aProfileGalmetiaIDList.get(aI);
					aOtherGalmetiaMass += itsTopFrame.getGalmetiaModule().getGalmetiaMass(aOtherGSiteItemID) - 18.01059913635254;
				}
			}
			// add the other galmetia's mass, minus water, to the peptide mass
			if(aOtherGalmetiaMass>0)
			{
				// Folds the other galmetias' masses, each less water (18.0106) for its
				// condensation bond, into the peptide mass. Example: peptide 1000.0 plus other
				// galmetia 892.3 gives 1874.29. The float cast rounds the sum to single precision.
				aPeptideMass = (float)(aPeptideMass + aOtherGalmetiaMass);
				aSelReducingTerminal =aPeptideMass +"";
			}
		}
		// The derivative flag stored for this search result item goes into the request.
		int aIncludeDerivative = itsGlycoPeptideModule.getIncludeDerivative(theSearchRID);
		String aUserDefAdductCombinationStr = "";
		// The user-defined adduct string is sent only when it is switched on and present;
		// otherwise it is empty.
		if(aGPSearchParameters.isUserDefAdductCombinationForSearch() && aGPSearchParameters.getUserDefAdductCombinationData() != null)
			aUserDefAdductCombinationStr = aGPSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
		String aChargeState = aGPSearchParameters.getChargeState()+"";
		// Replaces the caller's galmetia id with the one stored for theSearchRID. The id passed in
		// is used only for the export-map check above.
		theGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID_New(theSearchRID);
		// Builds the fragment request URL from the run id, galmetia id, ion mode, terminal text,
		// adduct type and mass, peptide mass and sequence, derivative flag, adduct string and
		// charge state.
		aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(theR_ID, theGalmetiaID, 1, 1, 1, 1, 1, aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass, aPeptideSequence,aIncludeDerivative,aUserDefAdductCombinationStr, aChargeState);

		// With the save flag true, the fragments are parsed and stored under theSearchRID. The
		// returned detail is not used here.
		getFragmentInfoDetailofGalmetia(theGalmetiaID,theSearchRID,1,1,1,1,0,true,aURLStr,itsSGProgressBarDlg);

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	    }

	    catch(NullPointerException ne)
	    {

	    	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    	TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    	ne.printStackTrace();

	    	if(itsGalmetiaSrchAnalysisManager != null && itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
	    		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();

			if(!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);

				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);

				try
				{
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e1)
				{

				}

				return;
			}

			else
				return;

	    }

	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    	TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if(itsGalmetiaSrchAnalysisManager != null && itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
            	itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();

	    			if(!itsTopFrame.getErrorFlag())
	    			{
	    					itsTopFrame.setErrorFlag(true);

	    					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);

	    				try
	    				{
	    					itsTopFrame.getSearchThread();
	    					Thread.currentThread().getThreadGroup().destroy();

	    				} catch (IllegalThreadStateException e1)
	    				{

	    				}

	    					return;
	    			}

	    			else
	    				return;

	    }
	}

	/**
	 * This method saves the galmetia fragments for a galmetia.
	 * @param theInputStream
	 * @param theGalmetiaID
	 */
	public void saveGlycoPeptideFragments(InputStream theInputStream,String theGalmetiaID)
	{
		// Text from Math.random is appended, so each call writes under its own file prefix. The
		// unpacked files are named prefix plus index plus .xml, starting at 1.
		String aOutputFilePath = System.getProperty("user.dir") +
		           System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator")
				   + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
		String aAdd = Math.random()+"";
		aOutputFilePath = aOutputFilePath + aAdd;

		URLZipFileCreater aZipper = new URLZipFileCreater();

		// The zip stream is unpacked into aNoOfFiles files. That count sizes the byte array and
		// bounds the loop.
		int aNoOfFiles = aZipper.getFragFileFromStream(theInputStream,aOutputFilePath);

		FragmentParser aFragmentParserObj = new FragmentParser();
		FragmentInfoDetail aFragmentDetailInfoObj = new FragmentInfoDetail();
		FragmentInfoDetail aFragmentParsedObj = new FragmentInfoDetail();
		byte[][] aBArr = new byte[aNoOfFiles][];
		int aCount = 0;
		for(int i=1;i<=aNoOfFiles;i++)
		{
			File aFile = new File(aOutputFilePath+i+".xml");


			try
			{
				// Each file is read to bytes, deleted, rewritten from those bytes and parsed. All
				// files parse into the same FragmentInfoDetail, which gathers them, and each is
				// deleted again afterwards.
				byte[] aByteArray = getBytesFromFile(aFile);
				aBArr[aCount] = aByteArray;
				aCount++;
				aFile.delete();

				aFile = new File(aOutputFilePath+i+".xml");
				FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
				aFileOutputStream.write(aByteArray);
				aFileOutputStream.close();
				aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);
				aFile.delete();
				System.gc();

			}
			catch(NullPointerException ne)
			{
				ne.printStackTrace();
				if(!itsTopFrame.getErrorFlag())
				{

					if(itsSGProgressBarDlg.isShowing())
					{
						itsSGProgressBarDlg.dispose();
						if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
							return;
					}
						itsTopFrame.setErrorFlag(true);

						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);

						return;

				}

				else
					return;

			}

			catch(Exception e)
			{
				e.printStackTrace();
				if(itsSGProgressBarDlg.isShowing())
				{
					itsSGProgressBarDlg.dispose();
					if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
						return;
				}
				itsTopFrame.setErrorFlag(true);
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
				return;
			}


		}



		// A parser error closes the progress dialog. Options 1 or 2 return before any message;
		// otherwise the expiry panel or the raw error text is shown.
		if(aFragmentParserObj.getIsError())
		{
			if(itsSGProgressBarDlg.isShowing())
			{
				itsSGProgressBarDlg.dispose();
				if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
					return;
			}
			String aErrorMsg = aFragmentParserObj.getErrorMsg();
		  if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
			{
				JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);

				JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				JOptionPane.showMessageDialog(itsTopFrame, aErrorMsg, PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		try
		{
				// Options 1 and 2 stop before storing. They are checked whether or not the dialog
				// is showing.
				if(itsSGProgressBarDlg.isShowing())
				{
					if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
						return;

				}
				if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
					return;

				// Fragments are stored under the profile galmetia id that the module finds for
				// theGalmetiaID.
				itsTopFrame.getGalmetiaModule().addFragInfo(itsGlycoPeptideModule.getProfileGalmetiaID(theGalmetiaID),aFragmentDetailInfoObj);
				return;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(!itsTopFrame.getErrorFlag())
			{

				if(itsSGProgressBarDlg.isShowing())
				{
					itsSGProgressBarDlg.dispose();
					if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
						return;
				}

				itsTopFrame.setErrorFlag(true);

					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);

				return;
			}

			else
				return;

		}



	}
	/**
	 * Reads a file fully into memory. The loop runs until the array is full or read returns -1.
	 * For example, a 10-byte file read as 6 then 4 bytes ends with offset 10. A file that yields
	 * fewer bytes than its length raises IOException.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        // Get the size of the file
        long length = file.length();

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int)length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
               && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

	    /**
	     * Builds the panel shown for an expired activation: three labels, the middle one opening a
	     * site when clicked. Extended registrations use the bonus texts and link; others use the
	     * standard texts. Any other key gives a single label from the message bundle.
	     */
	    public JPanel getHyperLinkLbl(String theErrorMsg)
		{
			aPanel = new JPanel(new FlowLayout());

			if(theErrorMsg.equals("ACT_EXPIRD_MSG"))
			{
			    JLabel aLabelFirst ;
				JLabel aLabelLast ;

				// A null registration manager selects the standard texts.
				if(PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration())
				{
					 aLabelFirst = new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG1"));
					 aLabelLast = new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG3"));
					 // The middle label is HTML with an anchor, so Swing shows link text. The
					 // click itself is handled by the mouse listener below.
					 aLabel = new JLabel("<HTML></br><a href=\""+ MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK") +"\">" + MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG2") + "</a>" + "</html>");
				}
				else
				{
					 aLabelFirst = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG1"));
					 aLabelLast = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG3"));

					String aMsgStr = "<HTML>" + MSGBundle.getValue("ACT_EXPIRD_MSG2") + "</html>";
					 aLabel = new JLabel(aMsgStr);
				}

				aLabelFirst.setFont(new Font("Arial", Font.PLAIN, 12));
				aLabelLast.setFont(new Font("Arial", Font.PLAIN, 12));
				aLabel.setFont(new Font("Arial", Font.PLAIN, 12));

				// Shows a hand cursor while the pointer is over the label, and the default cursor
				// after it leaves.
				aLabel.addMouseListener(new MouseAdapter()
				{
					  public void mouseEntered(MouseEvent e)
					{
						Cursor aCursor = new Cursor(Cursor.HAND_CURSOR);

						aLabel.setCursor(aCursor);
					}

					public void mouseExited(MouseEvent e)
					{
						Cursor aCursor = new Cursor(Cursor.DEFAULT_CURSOR);

						aLabel.setCursor(aCursor);
					}
					// A click opens the bonus link for extended registrations, or else a fixed
					// ordering page. An IOException is ignored.
					public void mouseClicked(MouseEvent me)
					{
						try
						{
							URL aUrl;
							if (PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration())
							{
								aUrl = new URL(MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK"));
							}
							else
							{
								 aUrl = new URL("http://ordering.example/jsp/customer/ordering/Order_login.html");
							}

							SiteLauncher.displaySite(aUrl.toString());
						}
						catch(IOException e)
						{

						}
					}

				});


				aPanel.add(aLabelFirst);
				aPanel.add(aLabel);
				aPanel.add(aLabelLast);

				return aPanel;

			}

			else
			{
				// For other keys, the text is looked up in the message bundle.
				aPanel.add(new JLabel(MSGBundle.getValue(theErrorMsg)));

				return aPanel;
			}
		}

		/**
		 * Set before fragment work starts, because the fragment saving paths read its option to
		 * see whether the user stopped.
		 */
		public void setSGProgressBarDlg(SGProgressBarDlg theDlg)
		{
			itsSGProgressBarDlg = theDlg;
		}

		public SGProgressBarDlg getSGProgressBarDlg()
		{
			return itsSGProgressBarDlg;
		}


		public Vector getSearchResultDataVector(int theProfileNumber)
	{
		return itsGlycoPeptideModule.getGlycoPeptideDataVector(theProfileNumber);
	}

	/**
	 * Details rows for one peptide of a profile, selected also by precursor ion.
	 */
	public Vector getDetailsDataVector(int thePeptideID,int theProfilePepID,double thePrecursorIon,int theProfileNo)
	{
		return itsGlycoPeptideModule.getGlycoPeptideDetailsDataVector(thePeptideID,theProfilePepID,thePrecursorIon,theProfileNo);
	}

	/**
	 * Runs a galmetia search by composition against the sequence servlet. It builds a parameter
	 * object from the selected node's glycopeptide parameters, turns it into request XML, and runs
	 * GalmetiaSrchAnalysisManager on a new thread while the progress dialog shows on the calling
	 * thread.
	 */
	public void searchGlycansByComposition(String theComposition,int theGalmetiaType,String theReducingEndComposition)
	{
		String aURLStr = "";

		if (itsServerConfigStr == null)
			aURLStr = parseServerConfigFile();

		else
			aURLStr = itsServerConfigStr;

		aURLStr += MSGBundle.getValue("SEQUENCE_SERVLET_PATH");

		SequenceSearchParameter aParam = getParameters(theComposition, theGalmetiaType,theReducingEndComposition);

		Document aXMLDocumentObject = createRequestXML(aParam);

		// Copies that the anonymous thread can capture.
		GlycoPeptideManager aManager = this;
	final String aUrlString = aURLStr;
		// The progress dialog is created before the thread starts and passed to performSearch, so
		// the worker can report to it.
		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));

				new Thread()
				{
					@Override
					public void run()
					{
						// The analysis manager is created on the worker thread, so
						// itsGalmetiaSrchAnalysisManager stays null until that thread runs. Catch
						// blocks that use it can throw if the failure comes first.
						itsGalmetiaSrchAnalysisManager = new GalmetiaSrchAnalysisManager(itsTopFrame,aUrlString, aXMLDocumentObject, aManager, 0);

						itsGalmetiaSrchAnalysisManager.performSearch(itsSGProgressBarDlg);

					}
				}.start();

				// Shown after the thread starts, so the search runs while the dialog is up.
				itsSGProgressBarDlg.showSGProgressBarDlg();

	}
	/**
	 * Copies adduct, ion mode, charge and substituent flag from the selected node's parameters.
	 * Only the composition, galmetia type and reducing-end composition come from the caller; the
	 * other fields are fixed values. With no glycopeptide node selected the parameters are null
	 * and a NullPointerException follows.
	 */
	private SequenceSearchParameter getParameters(String theComposition,int theGalmetiaType,String theReducingEndComposition)
	{
		SequenceSearchParameter aSequenceSearchParameter = new SequenceSearchParameter();

		GlycoPeptideSearchParameters aGPSearchParameters = getGlycoPeptideParameter();

		aSequenceSearchParameter.setSelectedAdduct(aGPSearchParameters.getSelectedAdduct());

		// Formate forces positive ion mode, compared without regard to case; otherwise the stored
		// mode is used.
		if(aGPSearchParameters.getSelectedAdduct().equalsIgnoreCase("Formate"))
			aSequenceSearchParameter.setIonMode("Positive");
		else
			aSequenceSearchParameter.setIonMode(aGPSearchParameters.getSelectedIonMode());

		aSequenceSearchParameter.setSelectedChargedItem(aGPSearchParameters.getChargeState()+"");

		aSequenceSearchParameter.setDerivitisation("Underivatized");

		aSequenceSearchParameter.setReducingTerminal("Peptide");

		aSequenceSearchParameter.setUsrTerminal("0.0");

		aSequenceSearchParameter.setReducingEndTerminalMass_UI(0f);

		aSequenceSearchParameter.setUserTerminalStatus(false);

		aSequenceSearchParameter.setSelectedSearchType(2);

		aSequenceSearchParameter.setGalmetiaID("");

		aSequenceSearchParameter.setGalmetiaSeq("");

		aSequenceSearchParameter.setGalmetiaComposition("");

		aSequenceSearchParameter.setGalmetiaMSComposition(theComposition);

		aSequenceSearchParameter.setGalmetiaMass(0.0f);

		aSequenceSearchParameter.setMassTolerance(0.0f);

		aSequenceSearchParameter.setMassOperator("");

		aSequenceSearchParameter.setMassOperatorIndex(1);

		aSequenceSearchParameter.setGalmetiaType(theGalmetiaType);

		aSequenceSearchParameter.setReducingEndComposition(theReducingEndComposition);
		
		// getGlycoPeptideParameter is called a second time here and reads the database again.
		aSequenceSearchParameter.setIsSubstituentToBeIncluded(getGlycoPeptideParameter().getIsSubstituentToBeIncluded());

		return aSequenceSearchParameter;
	}

	private Document createRequestXML(SequenceSearchParameter theParam)
	{
		XMLBuilder aXMLBuilder = new XMLBuilder();

		// The request carries the project name beside the parameters.
		String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();

		Document aDoc = aXMLBuilder.createRequestXMLfile(theParam, aProjectName);

		return aDoc;
	}

	/**
	 * Looks up the stored parameters of the glycopeptide node selected in the project tree, by
	 * name and then by profile number. Returns null when the selection is not a glycopeptide node
	 * or when the lookup throws.
	 */
	public GlycoPeptideSearchParameters getGlycoPeptideParameter()
	{
		GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = null;

		try
		{
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()instanceof GlycopeptideTreeNode)
			{
				GlycopeptideTreeNode aGlycoPeptideTreeNode = (GlycopeptideTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				String aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

				int aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);

				aGlycoPeptideSearchParameters = itsGlycoPeptideModule.getSearchParameters(aGlycoPeptideNodeNo,TopFrame.GlycoPeptideProfileType);
			}
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

		return aGlycoPeptideSearchParameters;

	}
	/**
	 * Reads the composition search output from the temp folder and may build a report. It then
	 * shows an error, or opens SelectGalmetiaDialog with the parsed list at the row and column
	 * saved from the composition dialog.
	 */
	public void showGalmetiaDetails()
	{
		float aDBVersion = 0.0f;
		try
		{
			SearchResultParser aSearchResultParser;

			String theErrorMsg = null;

			String aOutputFilePath = System.getProperty("user.dir") +
					System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator")
					   + FileBundle.getValue("SRCH_OUTPUT_FILE");

			File aTempFile = new File(aOutputFilePath);

			aSearchResultParser = new SearchResultParser(new File(aOutputFilePath));

			List aParsedList = aSearchResultParser.parse();

			aDBVersion = aSearchResultParser.getDBVersion();

			theErrorMsg = aSearchResultParser.getErrorMsg();

			// A report is built only when processfile.txt exists in the Data folder. The temp
			// output is deleted unless checkfile.txt exists there. Both checks run only when the
			// output file exists.
			String aCheckFile = System.getProperty("user.dir") +System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
			String aProcessFile = System.getProperty("user.dir") +System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
			if(aTempFile.exists())
			{ File aProcessed = new File(aProcessFile);
			  if(aProcessed.exists())
			  {
				if(aParsedList != null)
				{
					ReportGenerator aOXFP = new ReportGenerator(aParsedList);
					aOXFP.createReport();
				}
			  }
			  File aCheck = new File(aCheckFile);
			  if(!aCheck.exists()) {
				  aTempFile.delete();
			  }
            }
			// Errors are checked after the file handling, so a failed search still goes through
			// the report and delete steps.
			if (aSearchResultParser.getIsError())
			{
				String aErrorMsg = aSearchResultParser.getErrorMsg();

				// The expiry key gets the link panel; other keys are looked up in the message
				// bundle.
				if(aErrorMsg.equals("ACT_EXPIRD_MSG"))
				{
					JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);

					JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			SelectGalmetiaDialog aSelectGalmetiaDialog = new SelectGalmetiaDialog(itsTopFrame, getSelectedRowOfGlyCompDlg(), getSelectedColOfGlyCompDlg(), aParsedList);
			aSelectGalmetiaDialog.showDlg();
			return;
		}
		catch (Exception theEx)
		{
			// Any exception closes the analysis progress dialog and reports the general error once
			// per error-flag cycle.
			theEx.printStackTrace();
			if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
	    		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();

			if(!itsTopFrame.getErrorFlag())
			{
				itsTopFrame.setErrorFlag(true);

				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);

				try
				{
					itsTopFrame.getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();

				} catch (IllegalThreadStateException e1)
				{

				}

				return;
			}

			else
				return;
		}
	}

	public int getSelectedRowOfGlyCompDlg()
	{
		return itsSelectedRowOfGlyCompDlg;
	}

	/**
	 * Read by showGalmetiaDetails, showCompositions and updateCompositionsWithGalmetia.
	 */
	public void setSelectedRowOfGlyCompDlg(int theSelectedRowOfGlyCompDlg)
	{
		itsSelectedRowOfGlyCompDlg = theSelectedRowOfGlyCompDlg;
	}

	public int getSelectedColOfGlyCompDlg()
	{
		return itsSelectedColOfGlyCompDlg;
	}

	public void setSelectedColOfGlyCompDlg(int theSelectedColOfGlyCompDlg)
	{
		itsSelectedColOfGlyCompDlg = theSelectedColOfGlyCompDlg;
	}

	/**
	 * Shows the compositions of one profile peptide. On accept, the chosen galmetias are stored
	 * and linked to the peptide's sites, the peptide mass is updated from the last column of the
	 * selected composition row, and the score table is refreshed with the same row kept selected.
	 */
	public void showCompositions(int theProfilePepId)
	{
		try
		{
			// The cast needs the module to return an ArrayList.
			ArrayList aCompList = (ArrayList)itsGlycoPeptideModule.getCompositionDataList(theProfilePepId);

			double aPepModMass = itsGlycoPeptideModule.getPeptideModifiedMass(theProfilePepId);

			GalmetiaCompositionDialog aGalmetiaCompositionDialog = new GalmetiaCompositionDialog(itsTopFrame,aCompList,aPepModMass);

			if(aGalmetiaCompositionDialog.showDlg() == 0)
			{
				// Nothing is saved without an active glycopeptide node.
				if(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
				{
					itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

					GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

					String aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

					int aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);
					ArrayList aParsedList = aGalmetiaCompositionDialog.getSelectedGalmetiaList();
					// An empty selection changes nothing in the database.
					if(aParsedList.size()>0)
					{
						ArrayList aProfileGlyIDList = itsGlycoPeptideModule.getProfileGalmetiaIdList(theProfilePepId);
						// addGalmetiaInfo returns null when every selected entry is null.
						// updateCompositionsWithGalmetia skips null entries, so the map is not
						// read in that case.
						Map aProfileGalmetiaList = addGalmetiaInfo(aGlycoPeptideNodeNo,aParsedList,theProfilePepId,aProfileGlyIDList);

						updateCompositionsWithGalmetia(aParsedList,theProfilePepId,aProfileGalmetiaList);
						//getting peptide modified mass selected from score panel
						updateGlycoPeptideMass(Double.parseDouble(GalmetiaCompositionDialog.getValueAt(getSelectedRowOfGlyCompDlg(),aGalmetiaCompositionDialog.getCompositionTable().getColumnCount()-1)),theProfilePepId);
						// The row is saved before fireTableDataChanged, which clears the JTable
						// selection, and set again afterwards.
						int aSelRow = TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow();
						((PDefaultTableModel)TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getModel()).fireTableDataChanged();
						TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().setRowSelectionInterval(aSelRow, aSelRow);
					}
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				 }
			}
		}
		catch(SQLException theEx)
		{
			theEx.printStackTrace();
		}
	}

	public void deleteGlyPepSearchResults(int theProfileNo)
	{
		// Passes true for both flags, while saveGlycoPeptideResults passes false and the
		// search-type flag.
		itsGlycoPeptideModule.deleteGlycoPeptideSearchResults(theProfileNo,true,true);
	}

	public ArrayList getGalmetiaInfoForGlycoPeptide(int theProfilePepID)
	{
		return itsGlycoPeptideModule.getGlycoPeptideGalmetiaInfo(theProfilePepID);
	}

	public Vector getGalmetiaDataVector(int theProfileNo,int theGalmetiaNo)
	{
		return itsGlycoPeptideModule.getGalmetiaInfoDataVector(theProfileNo, theGalmetiaNo);
	}

	/**
	 * Drops null entries from the selection, along with the matching entries of
	 * theProfileGlyIDList, which is changed in place, and adds the rest. For example, selection
	 * [A, null, B] with ids [10, 11, 12] removes index 1 and leaves ids [10, 12]. Returns null
	 * when nothing is left.
	 */
	private Map addGalmetiaInfo(int theGlycoPeptideNodeNo,ArrayList theGalmetiaInfoList,int theProfilePepID,ArrayList theProfileGlyIDList)
	{


		ArrayList aTempList = new ArrayList();
		Map aPofileGalmetiaMap = null;

		for(int aI=0;aI<theGalmetiaInfoList.size();aI++)
		{
			GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo)theGalmetiaInfoList.get(aI);
			// Each removal shifts later entries, so the current entry of the id list sits after
			// the entries kept so far.
			if(aGalmetiaInfo==null)
			{
				theProfileGlyIDList.remove(aTempList.size());
			}
			else
			{
				aTempList.add(aGalmetiaInfo);
			}
		}
		if(aTempList.size()>0)
		  aPofileGalmetiaMap = itsTopFrame.getGalmetiaModule().addGalmetia_ForSelMSComposition_Pep(theGlycoPeptideNodeNo,aTempList,theProfileGlyIDList);

		return aPofileGalmetiaMap;

	}

	/**
	 * Rewrites the site results of one peptide. Sites and selection must have the same length, or
	 * nothing happens. The set number is the dialog row plus one, and the site values are parsed
	 * from strings.
	 */
	public void updateCompositionsWithGalmetia(List theGalmetiaInfoList,int theProfilePepId,Map theProfileGalmetiaIdMap)
	{
		  try
		  {
			  List aGsiteList = itsGlycoPeptideModule.getGSiteList(theProfilePepId);
			  if(aGsiteList.size() == theGalmetiaInfoList.size())
			  {
				  // Resets that set's site results to defaults before the chosen galmetias are
				  // written.
				  itsGlycoPeptideModule.updateGSiteResultInfoByDefaultValues(theProfilePepId,getSelectedRowOfGlyCompDlg()+1);
				  for(int aI=0;aI<theGalmetiaInfoList.size();aI++)
				  {
					  GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo)theGalmetiaInfoList.get(aI);
					  if(aGalmetiaInfo!=null)
					  {
						  int aSetNo = getSelectedRowOfGlyCompDlg()+1;
						  int aGsite = Integer.parseInt((String)aGsiteList.get(aI));
						  int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
						  // The map key is the galmetia number as text. A missing key throws, and
						  // the catch below only prints it.
						  int aProfileGalmetiaIdNo = Integer.parseInt(theProfileGalmetiaIdMap.get(aGalmetiaNo+"").toString());
						itsGlycoPeptideModule.updateGSiteResultInfo(theProfilePepId,aGsite,aSetNo,aGalmetiaInfo.getGalmetiaID(),aGalmetiaNo,aProfileGalmetiaIdNo);
					  }

				  }
			  }
		  }
		  catch (Exception theEx)
		  {
			  theEx.printStackTrace();
		  }
	}

    /**
     * Checks the server, then starts the glycopeptide drawing manager on a low-priority thread in
     * the frame's search thread group, and shows a progress dialog registered on this manager. A
     * failed check stops with a message. An exception from the check is only printed, and the
     * thread still starts.
     */
    public void showTheoriticalFragments()
	{
		try
		  {
		    String aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
			if(!ConnectionManager.verifyConnection(aURLStr,itsTopFrame))
			{
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
		  }
		  catch(Exception theEx)
		  {
			  theEx.printStackTrace();
		  }
		  // The thread is named ViewFr and stored on the frame.
		  Thread aSearchThread = new Thread(itsTopFrame.getSearchThreadGroup(), itsTopFrame.getGlycoPeptideDrawingManager(), "ViewFr");
		  itsTopFrame.setSearchThread(aSearchThread);
		  aSearchThread.setPriority(Thread.MIN_PRIORITY);
		  // Starts the thread.
		  aSearchThread.start();

		  SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

		  // Registered so the fragment saving code reads this dialog's option.
		  itsTopFrame.getGlycoPeptideManager().setSGProgressBarDlg(aSGProgressBarDlg);

		  aSGProgressBarDlg.showSGProgressBarDlg();
	}

  /**
   * For each glycosylation site of the selected peptide row, gathers the site number, galmetia id,
   * sequence and first profile galmetia id, then draws them. Exceptions are only printed.
   */
  public void showStructure()
	{
	  try
	  {

		  GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();

		  String aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();

		  int aGlycoPeptideNodeNo = itsGlycoPeptideModule.getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);
		  int aProFilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());

		  List aGSiteList = itsGlycoPeptideModule.getGSiteList(aProFilePepID);
		  List aGalmetiaIdList = itsGlycoPeptideModule.getCompositionDataList(aProFilePepID);
		  int[] aGCSite = new int[aGSiteList.size()];
		  String[] aGalmetiaId = new String[aGalmetiaIdList.size()];
		  List aGalmetiaNoList = getGalmetiaInfoForGlycoPeptide(aProFilePepID);
		  int[] aGalmetiaItemID = new int[aGSiteList.size()];
		  String[] aSequence = new String[aGalmetiaIdList.size()];
		  // The arrays are sized by site count, and the galmetia list is read by the same index. The
		  // site and galmetia lists must be the same length and in the same order.
		  for(int aI=0;aI<aGSiteList.size();aI++)
		  {
			  aGCSite[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
			  List aGalmetiaInfoDataList = getGalmetiaDataVector(aGlycoPeptideNodeNo,Integer.parseInt(aGalmetiaNoList.get(aI).toString()));
			  // Data-vector index 0 holds the galmetia id and index 2 the sequence. The first
			  // profile galmetia id is used as the item id.
			  aGalmetiaId[aI] = aGalmetiaInfoDataList.get(0).toString();
			  aSequence[aI] = aGalmetiaInfoDataList.get(2).toString();
			  List aProfileGalmetiaIDList = itsGlycoPeptideModule.getProfileGalmetiaIDList(aGlycoPeptideNodeNo, Integer.parseInt(aGalmetiaNoList.get(aI).toString()));
			  aGalmetiaItemID[aI] = Integer.parseInt(aProfileGalmetiaIDList.get(0).toString());
		  }
		  String aPeptide = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();

	      showStructure(aGalmetiaItemID,aSequence,aGalmetiaId,aGCSite,aPeptide);
	  }
	  catch(Exception theEx)
	  {
		  theEx.printStackTrace();
	  }
	}

  /**
   * Loads one structure per item id and opens the drawing dialog. Without drawing attributes an
   * error message is shown instead. Exceptions are only printed.
   */
  public void showStructure(int[] theSearchResultItemID,String[] theSequence,String[] theGalmetiaId,int[] theSiteOfGlycosylationArr,String thePeptideSeq)
	{
	  try
	  {
		  StructureInfoDetail[] aStructureInfoDetailObj = new StructureInfoDetail[theSearchResultItemID.length];
		  for(int i=0;i<theSearchResultItemID.length;i++)
	      aStructureInfoDetailObj[i] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(theSearchResultItemID[i]);

			if(itsTopFrame.getGalmetiaDrawingAttributes() == null)
			{
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The title uses the frame's current galmetia id.
			DrawGalmetiaPeptideDlg itsDrawGalmetiaPeptideDlg = new DrawGalmetiaPeptideDlg("Galmetia Structure ("+ itsTopFrame.getGalmetiaID()+")",null,aStructureInfoDetailObj,0,itsTopFrame.getGalmetiaDrawingAttributes(),0,itsTopFrame,theSearchResultItemID,theSequence,theSiteOfGlycosylationArr,thePeptideSeq,theGalmetiaId);
			itsDrawGalmetiaPeptideDlg.doEdit();

	  }
	  catch(Exception e)
	  {
		  e.printStackTrace();
	  }
	}

	private void updateGlycoPeptideMass(double thePepModMass,int theProfilePepId) throws SQLException
	{
		itsGlycoPeptideModule.updateGlycoPeptideMass(theProfilePepId, thePepModMass);
	}
	/**
	 * Opens the MS data dialog for the active profile and passes whether profile details already
	 * exist. A failed parameter read leaves the parameters null.
	 */
	public void showMSAnnotationDialog() {

		boolean isGlycoPeptideMSProfileLoaded = false;
		GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
		int aProfileNo = aGlycoPeptideTreeNode.getGlycopeptideNumber();

		isGlycoPeptideMSProfileLoaded = getGlycoPeptideModule().isGlycoPeptideProfileDetailsExist(aProfileNo);

		GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = null;

		try {
			aGlycoPeptideSearchParameters = itsGlycoPeptideModule.getSearchParameters(aProfileNo,TopFrame.GlycoPeptideProfileType);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		GlycoPeptideMSDataDialog aGlycoPeptideMSDataDialog = new GlycoPeptideMSDataDialog(itsTopFrame, aGlycoPeptideSearchParameters, true,isGlycoPeptideMSProfileLoaded,getXMLParameter());
		aGlycoPeptideMSDataDialog.showDlg();
	}

	/**
	 * Moves the tree selection from the glycopeptide root to the child at
	 * theGlycoPeptideNodeIndex, scrolls to it, and adds the node to the sequence window. The index
	 * must be a valid child of the root.
	 */
	public void selectGlycoPeptideNode(GlycopeptideTreeNode theGlycoPeptideNode,int theGlycoPeptideNodeIndex,JTree theProjectTree)
	{
        theProjectTree.removeSelectionPath(new TreePath(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode().getPath()));
		theProjectTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode().getChildAt(theGlycoPeptideNodeIndex)).getPath()));
		theProjectTree.scrollPathToVisible(theProjectTree.getSelectionPath());
		// Sets the same path again on the selection model directly.
		theProjectTree.getSelectionModel().setSelectionPath(theProjectTree.getSelectionPath());
		itsTopFrame.getProjectGUIPanel().addToSequenceWin(theGlycoPeptideNode);
		TopFrame.ACTIVE_FRAME.setVisible(true);
	}
	/**
	 * Fetches fragments from theURLStr. Without saving, the stream is parsed directly and
	 * filtered. With saving, the zip is unpacked to temp files that all parse into one detail. It
	 * is stored under theSearchResultItemID unless the user stopped with option 1 or 2 or the
	 * parser flagged an error, then filtered and returned. Errors show a message and return null.
	 */
	public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String theGalmetiaID,int theSearchResultItemID,int theSG,int theSC,int theGG,int theCG,int theLinear,boolean theIsToBeSaved,String theURLStr,SGProgressBarDlg theSGProgressBarDlg)
	{
		int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
		itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);
		String aGalmetiaID = theGalmetiaID;
		FragmentInfoDetail aFragmentDetailInfoObj = null;
		// Without drawing attributes, nothing is fetched.
		if(itsTopFrame.getGalmetiaDrawingAttributes() == null)
		{
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
			return null;
		}
		itsTopFrame.setErrorFlag(false);
		boolean isRunFromIDE = Application.IS_RUNNING_IDE;
		try
		{
			 String aURLStr = theURLStr;

		    GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();
		    InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr, theIsToBeSaved);

			FragmentParser aFragmentParserObj = new FragmentParser();
			aFragmentDetailInfoObj = new FragmentInfoDetail();

			if(!theIsToBeSaved)
			{
				aFragmentDetailInfoObj = aFragmentParserObj.parse(aInputStream);
			    return filterLinearFragments(aFragmentDetailInfoObj);
			}
			String aOutputFilePath = System.getProperty("user.dir") +System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator")+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

				URLZipFileCreater aZipper = new URLZipFileCreater();
				int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream,aOutputFilePath);

				FragmentInfoDetail aFragmentParsedObj = new FragmentInfoDetail();
				byte[][] aBArr = new byte[aNoOfFiles][];
				int aCount = 0;
				// Same read, rewrite and parse steps as in saveGlycoPeptideFragments, except that
				// a failing file is only printed and the loop goes on.
				for(int i=1;i<=aNoOfFiles;i++)
				{
					File aFile = new File(aOutputFilePath+i+".xml");


					try
					{
						byte[] aByteArray = getBytesFromFile(aFile);
						aBArr[aCount] = aByteArray;
						aCount++;
						aFile.delete();

						aFile = new File(aOutputFilePath+i+".xml");
						FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
						aFileOutputStream.write(aByteArray);
						aFileOutputStream.close();
						aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);
						aFile.delete();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				// A null dialog skips the stop check.
				if(theSGProgressBarDlg!=null && (theSGProgressBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 1))
				return null;

				if(!aFragmentParserObj.getIsError())
					itsTopFrame.getGalmetiaModule().addFragInfo(theSearchResultItemID,aFragmentDetailInfoObj);

			// Parser errors close the progress dialog first. Options 1 and 2 return null without a
			// message; otherwise the expiry panel or the bundle text is shown.
			if(aFragmentParserObj.getIsError())
			{
				String aErrorMsg = aFragmentParserObj.getErrorMsg();
				if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
				{
					JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
					if(theSGProgressBarDlg.isShowing())
		            {
		                theSGProgressBarDlg.dispose();

		               if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
		                 return null;
		            }
					JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return null;
				}
				if(theSGProgressBarDlg.isShowing())
		            {
		                theSGProgressBarDlg.dispose();

		               if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
		                 return null;
		            }
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return null;
			}

		 }

		 catch(NullPointerException ne)
		    {

		    	// A NullPointerException is reported as no result found once per error-flag cycle,
		    	// after the progress dialog is closed.
		    	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    	TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    	ne.printStackTrace();

		        if(theSGProgressBarDlg.isShowing())
		            {
		                theSGProgressBarDlg.dispose();

		               if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
		                 return null;
		            }

				if(!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					 if(theSGProgressBarDlg.isShowing())
			            {
			                theSGProgressBarDlg.dispose();

			               if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
			                 return null;
			            }



						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);


					return null;
				}

				else
				{
					return null;
				}

		    }

		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    	TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    			if(!itsTopFrame.getErrorFlag())
		    			{
		    					itsTopFrame.setErrorFlag(true);
		    					 if(theSGProgressBarDlg.isShowing())
		    			            {
		    			                theSGProgressBarDlg.dispose();

		    			               if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
		    			                 return null;
		    			            }


		    						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);


		    					return null;
		    			}

		    			{
		    				 // When the error flag is already set, the dialog is closed and null
		    				 // returned without a new message.
		    				 if(theSGProgressBarDlg.isShowing())
		    		            {
		    		                theSGProgressBarDlg.dispose();

		    		               if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
		    		                 return null;
		    		            }
		    				return null;
		    			}

		    }
			// Reached after a clean save. The module filters linear fragments before the detail is
			// returned.
			return filterLinearFragments(aFragmentDetailInfoObj);
	}

	public GlycoPeptideSrcClassParser parseOClassificationOSourceXML()
	{
		// Both this method and addProteinInfo use the source-classification parameter file in the
		// data folder.
		String aResultantFilePath = System.getProperty("user.dir") +
		System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
		System.getProperty("file.separator") + FileBundle.getValue("SRC_CLASSIFICATION_PARAMETER_FILE") ;

		return new GlycoPeptideSrcClassParser(aResultantFilePath);
	}

	public void addProteinInfo()
	{
		String aResultantFilePath = System.getProperty("user.dir") +
		System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
		System.getProperty("file.separator") + FileBundle.getValue("SRC_CLASSIFICATION_PARAMETER_FILE") ;

		// Builds the parser with the frame, then runs executeParserAddProtien on the same file.
		GlycoPeptideSrcClassParser aXMLParser = new GlycoPeptideSrcClassParser(itsTopFrame,aResultantFilePath);
		aXMLParser.executeParserAddProtien();
	}
	/**
	 * Opens the alternate peptide dialog only when the active profile has a stored count above
	 * zero.
	 */
	public void showAlternatePeptidesDlg()
	{
		GlycopeptideTreeNode aSelectedNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
		int aAltPepCount=-1;
		if(aSelectedNode!=null)
		{
			int aProfileNo = aSelectedNode.getGlycopeptideNumber();
			aAltPepCount = getGlycoPeptideModule().getAltPeptideCount(aProfileNo);
			if(aAltPepCount>0)
			{
				PeptideAlternateDialog aPeptideAlternateDialog = new PeptideAlternateDialog(this, itsTopFrame,aAltPepCount,aProfileNo);
				aPeptideAlternateDialog.showDlg();
			}

		}

	}

	/**
	 * Stores the count, PI mass and parent number. The button follows the count: a count of zero
	 * or less disables it.
	 */
	public void saveAltPeptideCount(int theProfileNo,int theCount, double thePIMass, int theParentNodeNumber)
	{
		itsGlycoPeptideModule.addAltPeptideCount(theProfileNo, theCount, thePIMass,theParentNodeNumber);
		if(theCount >0)
			itsTopFrame.getAlternateResultsButtonAction().setEnabled(true);
		else
			itsTopFrame.getAlternateResultsButtonAction().setEnabled(false);

	}

	/**
	 * Must be set before a re-search runs, because performReSearch sends this document.
	 */
	public void setPeptideSearchDoc(Document theDoc)
	{
		itsPeptideSearchDoc = theDoc;
	}

	public void setIsGlycoPeptideSearch(boolean theSearchType)
	{
		isGlycoPeptideSearch = theSearchType;
	}
	/**
	 * Checks the re-search servlet, then sends itsPeptideSearchDoc on a new thread with the search
	 * flag false. The parent name is recorded after the thread starts: for a child node the text
	 * from the last underscore on is cut off, so Sample_2 becomes Sample.
	 */
	private void performReSearch()
	{
		String aURLStr = "";

		if (itsServerConfigStr == null)
		aURLStr = parseServerConfigFile();

		else
		aURLStr = itsServerConfigStr;

		aURLStr += MSGBundle.getValue("GLYCOPEPTIDE_RESEARCH_SERVLET_PATH");

		if(!ConnectionManager.verifyConnection(aURLStr,itsTopFrame))
		{
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
			GlycoPeptideSearchManager aSearchManager = new GlycoPeptideSearchManager(itsTopFrame, aURLStr, itsPeptideSearchDoc, this);
			aSearchManager.setIsGlycoPeptideSearch(false);
			Thread aSearchThread = new Thread(aSearchManager);
			aSearchThread.start();
			String aNameOfParentGlycoPeptide = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideName();
			boolean isChild = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).isChildNode(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber());
			if(isChild && aNameOfParentGlycoPeptide.lastIndexOf("_") != -1)aNameOfParentGlycoPeptide = aNameOfParentGlycoPeptide.substring(0, aNameOfParentGlycoPeptide.lastIndexOf("_"));
			setNameOfParentGlycoPeptide(aNameOfParentGlycoPeptide);
	}

	@SuppressWarnings("unchecked")
	public void showProteinInfoDialog(String theProteinIDStr)
	{
		ArrayList aProteinIDList = new ArrayList();
		// Splits on commas and spaces, so P1, P2 gives P1 and P2. StringTokenizer skips empty
		// tokens between delimiters.
		StringTokenizer aST = new StringTokenizer(theProteinIDStr,", ");
		while(aST.hasMoreTokens())
		{
			String aProteinID = aST.nextToken();
			aProteinIDList.add(aProteinID);
		}
		ProteinInfoDialog aProteinInfoDialog = new ProteinInfoDialog(itsTopFrame, this,aProteinIDList);
		aProteinInfoDialog.showDlg();
	}

	/**
	 * Sets itsShowOldValueStatus: true makes save overwrite the active node, and false makes it
	 * load a new one.
	 */
	public void isToCreateNewNode(boolean theValue)
	{
		itsShowOldValueStatus = theValue;
	
	}
	public void setPeptideAlternateDlg(PeptideAlternateDialog theDlg) {
		itsPeptideAlternateDialog = theDlg;
		
	}
	/**
	 * Both fragment paths of getFragmentInfoDetailofGalmetia return through this module filter.
	 */
	public FragmentInfoDetail filterLinearFragments(FragmentInfoDetail theFragmentInfoDetail) {
		return itsGlycoPeptideModule.filterLinearFragments(theFragmentInfoDetail);
	}
	public void deletePeptide(int theProfilePepId)
	{
		itsGlycoPeptideModule.deletePeptide(theProfilePepId);
	}
	/**
	 * Returns false only when the list is non-null and its size equals theAltCount. For example, 3
	 * searched of 3 gives false, and a null list gives true.
	 */
	public boolean isAlternateButtonEnable(List theSearchedList, int theAltCount)
	{
		boolean isEnabled = true;
		if(theSearchedList!=null && theSearchedList.size() == theAltCount)
			isEnabled = false;

		return isEnabled;
	}
	public boolean isGlycoPeptideSearch()
	{
		return isGlycoPeptideSearch;
	}
	public String getNameOfParentGlycoPeptide() {
		return itsNameOfParentGlycoPeptide;
	}
	public void setNameOfParentGlycoPeptide(String theNameOfGlycoPeptide) {
		itsNameOfParentGlycoPeptide = theNameOfGlycoPeptide;
	}
	/**
	 * Works only when ServerInfo.isEE is set: it reads lines from the peptide database URL after a
	 * leading All entry. Otherwise the vector is empty. On a failure it holds whatever was read
	 * before the failure.
	 */
	public Vector getDatabaseNames()
	{
		Vector aVector = new Vector();
		if(ServerInfo.isEE)
		{
			try
			{

				String aSimURL = itsTopFrame.getServerInfoObj().getPeptideDatabaseFetchURL();

			  URL aURL = new URL(aSimURL);
			  URLConnection aCon = aURL.openConnection();
			  BufferedReader aIn = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
		      String aStr = "";
		      aVector.add("All");
		      while((aStr = aIn.readLine()) != null)
		      {
		    	 aVector.add(aStr);

		      }
		      aIn.close();
		      return aVector;
			}
			catch(Exception e)
			{
			 e.printStackTrace();
			}
		}
		return aVector;

	}

	public List getProfileGalmetiaIdList(int theProfilePepId) {
		return itsGlycoPeptideModule.getProfileGalmetiaIdList(theProfilePepId);
	}

	public double getPeptideModMass(int theProfilePepId) {
		return itsGlycoPeptideModule.getPeptideModMass(theProfilePepId);
	}

	public double getGlycoPeptideMass(int theProfilePepId) {
		return itsGlycoPeptideModule.getGlycoPeptideMass(theProfilePepId);
	}

	public double getGalmetiaCompositionMass(int theSearchResultItemId) {
		return itsGlycoPeptideModule.getGalmetiaCompositionMass(theSearchResultItemId);
	}

	/**
	 * Site values come back as strings, and callers parse them to int.
	 */
	public List getGSiteList(int theProfilePepId) throws SQLException {
		return itsGlycoPeptideModule.getGSiteList(theProfilePepId);
	}

	public List getCompositionDataList(int theProfilePepId) throws SQLException {
		return itsGlycoPeptideModule.getCompositionDataList(theProfilePepId);
	}

	/**
	 * Stores the m/z and intensity lists of the glycopeptide profile; the module first removes the
	 * profile's existing details.
	 */
	public void addGlycoPeptideProfileDetails(Map theNewProfileMap, int theGlycoPeptideProfileNo, int theProfileType, String theSelectedFile) {
		itsGlycoPeptideModule.addGlycoPeptideProfileDetails(theNewProfileMap, theGlycoPeptideProfileNo, theProfileType, theSelectedFile);
	}

}

/*
 * Runs the glycopeptide workflow for the open project. It collects search settings through
 * dialogs, sends requests to the server on background threads, reads the returned XML result and
 * mapping files from the temp folder, and writes peptides, galmetia entries, modifications and
 * alternate-peptide counts through the injected database modules. A search starts in
 * glycoPeptideSerach, which either runs performSearch on a new thread or calls performReSearch;
 * parseSearchResultXML later parses the result files into instance fields and then calls save.
 * Those fields are shared state, so they must be filled by a parse before save or
 * saveGlycoPeptideResults reads them. Fragment requests, composition searches, structure and
 * protein dialogs are separate entry points, and most other methods pass straight through to a
 * database module.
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
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.control.XMLBuilder;
import com.braderen.glycomics.data.AlternatePeptideData;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.Peptide;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.AlternatePeptideInfoModule;
import com.braderen.glycomics.database.AlternateProteinInfoModule;
import com.braderen.glycomics.database.GSiteResultInfoModule;
import com.braderen.glycomics.database.GlycoPeptideInfoModule;
import com.braderen.glycomics.database.PeptideInfoModule;
import com.braderen.glycomics.database.PeptideNaturalModificationInfoModule;
import com.braderen.glycomics.database.PeptideUserModificationInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaPeptideDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.GalmetiaCompositionDialog;
import com.braderen.glycomics.gui.GlycoPeptideMSDataDialog;
import com.braderen.glycomics.gui.GlycoPeptideSearchDialog;
import com.braderen.glycomics.gui.PeptideAlternateDialog;
import com.braderen.glycomics.gui.ProjectTreePanel;
import com.braderen.glycomics.gui.ProteinInfoDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SelectGalmetiaDialog;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.PActRegMngr;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

/**
 * GlycoPeptideManager
 * This Class will manage all the Parsers, Builders and calls functionalities of GlycoPeptide Details
 * 
 */
@Service("glycoPeptideManager ")
public class GlycoPeptideManager extends AbstractManager implements Runnable
{
    /**
     * Row header model built by the constructor with no rows and a single column whose header is
     * blank.
     */
    protected PDefaultTableModel itsRowHeaderModel;
    /**
     * GlycoPeptide Search Parameter object which holds all the pre search parameters
     *
     */
    private GlycoPeptideSearchParameters itsGlycoPeptideSearchParameters;
    /**
     * When non-null, this replaces the server base URL from the top frame's server info.
     * performSearch, searchGlycansByComposition and performReSearch all check it before appending
     * their servlet path.
     */
    private String itsServerConfigStr = null;
    /**
     * Progress dialog shared across threads. glycoPeptideSerach and searchGlycansByComposition
     * create it, setSGProgressBarDlg replaces it, and performSearch hands it to the search
     * dialogs. The fragment-saving code returns early whenever its option is 1 or 2.
     */
    private SGProgressBarDlg itsSGProgressBarDlg;
    /**
     * Created on the worker thread started by searchGlycansByComposition. Error handlers elsewhere
     * close its progress dialog when that dialog is showing.
     */
    private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
    /**
     * Peptide list from the last parsed result file. The mapping file is parsed and the results
     * saved only when this list is non-null and non-empty.
     */
    private List itsGlycoPeptideList = null;
    /**
     * Composition map from the mapping file, passed with the peptide list to addGlycopeptideInfo
     * when results are saved.
     */
    private Map itsCompositionMap = null;
    /**
     * Natural-modification data from the mapping file, written by saveGlycoPeptideResults after
     * the glycopeptide rows.
     */
    private Map itsModificationInfo = null;
    /**
     * Galmetia entries from the mapping file. saveGlycoPeptideResults inserts them before the
     * glycopeptide rows so that their profile IDs exist to link to.
     */
    private List itsGalmetiaInfoList = null;
    /**
     * Set to true once the glycopeptide root has any child. Nothing in this class sets it back to
     * false, so it keeps its value for later searches on the same instance.
     */
    boolean itsGlycoPeptideChildNodeStatus = false;
    /**
     * Chooses the branch in save: true updates the node shown in the active frame, false writes
     * the results under a node read after loadGlycopeptide. performSearch sets it, and so does
     * isToCreateNewNode.
     */
    boolean itsShowOldValueStatus = false;
    /**
     * Row picked in the composition dialog. updateCompositionsWithGalmetia uses this row plus one
     * as the set number, and showCompositions reads the new mass from this row.
     */
    private int itsSelectedRowOfGlyCompDlg;
    /**
     * Column picked in the composition dialog, passed with the row to SelectGalmetiaDialog.
     */
    private int itsSelectedColOfGlyCompDlg;
    /**
     * Alternate peptide count from the parser, read only for a fresh glycopeptide search and then
     * stored by saveAltPeptideCount.
     */
    private int itsAltPepCount;
    /**
     * Request document sent unchanged by performReSearch. setPeptideSearchDoc must supply it
     * before a re-search is started.
     */
    private Document itsPeptideSearchDoc = null;
    /**
     * True for a fresh search and false for a re-search. It selects the branches in
     * glycoPeptideSerach, save and parseSearchResultXML, and is passed on by
     * saveGlycoPeptideResults when old results are deleted.
     */
    private boolean isGlycoPeptideSearch;
    /**
     * Value from the parser's getPIMass, stored together with the alternate peptide count.
     */
    private double itsPIMass;
    /**
     * Set through setPeptideAlternateDlg. parseSearchResultXML calls its deletePeptideIDs during a
     * re-search, so it must be set before such results are parsed.
     */
    private PeptideAlternateDialog itsPeptideAlternateDialog;
    /**
     * Name set by performReSearch: the current node's name, with the text from the last underscore
     * on removed when the node is a child node.
     */
    private String itsNameOfParentGlycoPeptide;
    /**
     * Database version parsed from a successful result. save writes it to the profile only when it
     * is non-zero.
     */
    private float itsDBVersionVal;
    
    
    
    /**
     * Site-level results: site lists, composition data, galmetia per site and profile galmetia
     * IDs.
     */
    @Autowired
   private  GSiteResultInfoModule gsiteResultInfoModule;
    
    /**
     * Glycopeptide rows, masses, user notes and ranks, templates, and deletion of search results.
     */
    @Autowired
   private  GlycoPeptideInfoModule glycoPeptideInfoModule;
    
    /**
     * Alternate peptide records, parent and child node links, and alternate counts.
     */
    @Autowired
    private  AlternatePeptideInfoModule alternatePeptideInfoModule;
    /**
     * Natural modifications of peptides, written after each result save and read for the details
     * view.
     */
    @Autowired
    private PeptideNaturalModificationInfoModule peptideNaturalModificationInfoModule;
    /**
     * Builds the details rows and counts sites and variable modifications.
     */
    @Autowired
    private PeptideUserModificationInfoModule peptideUserModificationInfoModule;
    /**
     * Loads a peptide by its peptide ID.
     */
    @Autowired
    private PeptideInfoModule peptideInfoModule;
    
    /**
     * Panel and label fields shared by getHyperLinkLbl and its mouse listener. The listener reads
     * aLabel when an event arrives, so it acts on the label made by the most recent call.
     */
    JPanel aPanel;
    JLabel aLabel;
    /**
     * Looks up the alternate protein ID for a peptide sequence, protein and profile.
     */
    @Autowired
    private AlternateProteinInfoModule alternateProteinInfoModule;
    
    /**
     * Reads and writes the stored search parameters for each profile number and profile type.
     */
    @Autowired
    private SearchParamsModule searchParamModule;
    
        /**
        * Cached source classification map, loaded from the data folder on first use
        */
    private  static Map<String, List> SOURCE_CLASSIFICATION_MAP;
    
 /**
  * Constructor
  */   
	       public  GlycoPeptideManager()
		    {
		    	  // The model starts with no rows and one blank-headed column.
		    	  Vector aColNameVector = new Vector();
		    	  aColNameVector.add("");
		    	  itsRowHeaderModel = new PDefaultTableModel(new Vector(),aColNameVector);
		    }
    
	    /**
	     * Runnable entry used by glycoPeptideSerach: performSearch runs on the new thread while
	     * the calling thread shows the progress dialog.
	     */
	    public void run()
	    {   	  
	    	performSearch();
	    }      
    
  /**
   * This will determine whether the Request is from Fresh Search or for Re-Seach
   */
    public void  glycoPeptideSerach() 
    {      	
    	// The progress dialog is created before the thread starts because performSearch passes
    	// itsSGProgressBarDlg into the search dialogs it builds.
    	if(isGlycoPeptideSearch){
    		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,PApplication.APP_TITLE, MenuBundle.getValue("LOADING"));
    		Thread aThread = new Thread(this);
    		aThread.start();	
    		itsSGProgressBarDlg.showDlg();
    	}
    	else
    	{
    		// A re-search skips the parameter dialog and sends the stored request document.
    		performReSearch();
    	}
    }  
    
   /**
    * Not in use
    */
    public void search() 
    {      	
    }
    
    
  /**
   * Methods which perform GlycoPeptide Search
   */   
    public void performSearch()
    { 
    	// Peptide output path in the project database folder, given to every search manager
    	// created below.
    	String aPeptideMappingFilePath = ManagerFactory.getProjectManager().getProjectInfo().getDatabasePath() +System.getProperty("file.separator") + FileBundle.getValue("PEPTIDE_OUTPUT_FILE"); 	

    	// aLaunchNewDialogStatus marks the existing-node branch that opens a blank dialog; a node
    	// number of -1 means none has been found yet.
    	boolean aLaunchNewDialogStatus = false;
    	int aGlycoPeptideNodeNo = -1;
    	String aGlycoPeptideNodeName = null;
    	// Clearing the flag here lets the catch below show one error dialog for this search.
    	getTopFrame().setErrorFlag(false);
    	try
    	{               
      	   /* Get the Server URL */ 
      	   String aURLStr = "";
           // Base server URL, unless itsServerConfigStr overrides it.
           if(itsServerConfigStr == null)
           {
        	   aURLStr =parseServerConfigFile();
           }  
           else
           {
        	   aURLStr = itsServerConfigStr;
           }
           
           // The servlet path from the message bundle is appended to the base URL.
           aURLStr += MSGBundle.getValue("GLYCOPEPTIDE_SERVLET_PATH");
           
           // No dialog is opened and no request is built unless the connection check passes; the
           // cursor is reset before returning.
           if( !ConnectionManager.verifyConnection(aURLStr, getTopFrame() )  )
           {
        	    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));        	    
		        JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );   
		        return;
           }            
           
    	// Deciding whether to Launch Advance Search Dialog   
    		
    		DefaultMutableTreeNode aNode = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();
    		// Reset on each search; only the stored-parameters branch sets it back to true.
    		itsShowOldValueStatus= false;
    		// Any existing glycopeptide node switches later searches to the existing-node path.
    		int aGlycoPeptideChildCount = aNode.getChildCount();    			
    		if(aGlycoPeptideChildCount != 0)
    		{
    			itsGlycoPeptideChildNodeStatus = true;
    		}  	
    		
    		
    		// Blank parameters for dialogs that should start empty. aDBStdSrchParams is used
    		// instead when stored values are shown.
    		GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = new GlycoPeptideSearchParameters();
    		// Galmetia parameters that receive the enzyme list before they are given to the
    		// dialog.
    		XMLParameter aXMLParameter = getXMLParameter();  
    		GlycoPeptideSearchDialog aSearchDlg =null;
    		EnzymeXMLParser aEnzymeXMLParser = new EnzymeXMLParser(); 
          	// The enzyme list is read from the data folder under the working directory on every
          	// search, then attached to the galmetia parameters passed to the dialog.
          	String aEnzymeFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("ENZYME_PARAMETER_FILE");
            List aEnzymeList = aEnzymeXMLParser.executeParser(aEnzymeFilePath);
            
            aXMLParameter.setEnzymeList(aEnzymeList);
            
            // The tree selection decides whether the search is tied to an existing node or starts
            // fresh.
            DefaultMutableTreeNode aSelectedNode = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() ;
            
    		// Existing-node path: taken when nodes exist and the selection is not the root itself.
    		// Otherwise, including the first search in a project, the else branch opens a blank
    		// dialog and starts the search as soon as it is accepted.
    		if(itsGlycoPeptideChildNodeStatus && !aSelectedNode.equals(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode()))
    		{   		
    			// With no glycopeptide node in the active frame, no dialog is built and both later
    			// branches are skipped, so nothing is searched.
    			if(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode()!=null)
    			{
	    			GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
	    			aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();  		
	    			// Node names are mapped to profile numbers by the profile manager; -1 means no
	    			// profile matched.
	    			aGlycoPeptideNodeNo = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);  		
		               
		                // if Profile No. not Found
		               if(aGlycoPeptideNodeNo == -1)
		               {     	            	 
		            	    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		            	    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		                     return; 
		               } 		
		           	   // Get the search parameters saved in DB for this node
		           	   GlycoPeptideSearchParameters aDBStdSrchParams = getSearchParameters(aGlycoPeptideNodeNo, TopFrame.GlycoPeptideProfileType);	
		           	   // Missing stored parameters only print a message. Both flags then stay
		           	   // false, so no dialog is shown.
		           	   if(aDBStdSrchParams!=null)
		           	   {
		           		   // aChoice follows JOptionPane: 0 is Yes, 1 is No, -1 is closed. An
		           		   // activated app forces 1 when the node has alternate-peptide children
		           		   // or is one, and otherwise asks the user. A non-activated app forces 0
		           		   // and reuses the stored values.
		           		   int aChoice = -1;
		           		   
		           		   if(getTopFrame().getApp().isActivated())
		           		   {
		           			   // Parent and child links come from the alternate peptide module.
		           			   if(hasChildNode(aGlycoPeptideNodeNo) || isChildNode(aGlycoPeptideNodeNo))
		           			   {
		           				   aChoice = 1;
		           			   }
		           			   else
		           			   {
		           				    aChoice = JOptionPane.showConfirmDialog(getTopFrame(), MSGBundle.getValue("GLYCOPEPTIDE_SEARCH"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);   
		           			   }	           			 	          	   			   	
		           		   }
		           		   else
		           		   {	           			  
		           			   aChoice = 0;   
		           		   }		    		   		   	
			       		  // No: a blank dialog is shown later and its results go to a new node,
			       		  // because itsShowOldValueStatus stays false.
			       		  if(aChoice == 1)
			       		  {
			       			 itsShowOldValueStatus = false; 	
			       			 aLaunchNewDialogStatus = true;	       			 
			       		    aSearchDlg = new GlycoPeptideSearchDialog(getTopFrame(),"GlycopeptideMassFingerprinting.html","Advanced_Search_Parameters",aXMLParameter,aGlycoPeptideSearchParameters,false ,ManagerFactory.getGalmetiaManager().getDatabaseNames(),getSourceClassificationMap(),itsSGProgressBarDlg ); 
			       		    aSearchDlg.setClassificationList(ProteinDataBase.getClassificationList());
			       		    aSearchDlg.setSourceList(ProteinDataBase.getSourceList());
			       		  }	
			       		 else if(aChoice == 0)
			       		 {
			       			 // Yes: the dialog shows the stored parameters, and save later updates
			       			 // this node.
			       			 itsShowOldValueStatus = true; 	
			    		     aSearchDlg = new GlycoPeptideSearchDialog(getTopFrame(),"GlycopeptideMassFingerprinting.html","Advanced_Search_Parameters",aXMLParameter,aDBStdSrchParams,true ,ManagerFactory.getGalmetiaManager().getDatabaseNames(),getSourceClassificationMap(),itsSGProgressBarDlg ); 
			       		     aSearchDlg.setClassificationList(ProteinDataBase.getClassificationList());
			       		     aSearchDlg.setSourceList(ProteinDataBase.getSourceList());
			       			 // In demo mode the stored values are shown with some items disabled.
			       			 if(!getTopFrame().getApp().isActivated())
	           				 {
			       				 aSearchDlg.disableItemsOfDemoMode();
	           				 }		       			
			       		 }	
			       		 else if(aChoice == -1)
			       		 {
			       			 // Dialog closed: both cursors are reset and nothing is searched.
			       			 getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			       			 TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				             return; 
			       		 }
		           	   }
		           	  else
		           	  {
		           		 // Neither flag is set on this path, so the method ends without a dialog.
		           		 System.out.println("GLYCOPEPTIDE SEARCH PARAMETERS NOT FOUND IN DB");
		           	  }
	           	   
	    		}
    		}
    		else
    		{
    			// Blank-parameter dialog for the root or for an empty tree, shown right away
    			// instead of in the blocks below.
    			aSearchDlg= new GlycoPeptideSearchDialog(getTopFrame(),"GlycopeptideMassFingerprinting.html","Advanced_Search_Parameters",aXMLParameter,aGlycoPeptideSearchParameters,false ,ManagerFactory.getGalmetiaManager().getDatabaseNames(),getSourceClassificationMap() ,itsSGProgressBarDlg); 
    			aSearchDlg.setClassificationList(ProteinDataBase.getClassificationList());
    			aSearchDlg.setSourceList(ProteinDataBase.getSourceList());
    			// Only option 0 leads to a request; any other result ends without a search.
    			int aOption = aSearchDlg.showDlg();
    			if(aOption == 0)
    			{
    		    	// Kept in the field because save and saveGlycoPeptideResults write these
    		    	// parameters after the results arrive.
    		    	itsGlycoPeptideSearchParameters = aSearchDlg.getSearchParams();    		    	
    		    	aSearchDlg.dispose();
    		    	
    		    	// The accepted parameters are serialized into the XML request body.
    		    	GlycoPeptideXMLBuilder aXMLBuilder = new GlycoPeptideXMLBuilder();
                    Document aDoc = aXMLBuilder.createGlycoPeptideRequestXml(itsGlycoPeptideSearchParameters);  	   
        		  
        			// This manager and the peptide output path go to a new search manager running
        			// on its own thread; setIsGlycoPeptideSearch(true) marks the request as a
        			// fresh search.
        			GlycoPeptideSearchManager aSearchManager= new GlycoPeptideSearchManager(getTopFrame() ,aURLStr, aDoc,this,aPeptideMappingFilePath); 
        			aSearchManager.setIsGlycoPeptideSearch(true);
        			Thread aSearchThread = new Thread(aSearchManager);
        			// This search runs in a background thread, like the other two branches below.
        			aSearchThread.start();
    			}
    		} 
    		    		
    		// Finishes the existing-node paths: a new node with a blank dialog, or the current
    		// node with stored values. Each repeats the request steps of the else branch.
    		if(aLaunchNewDialogStatus)
    		{    		    		
    		    // Showing the dialog here, after the branch choice, keeps a single place per path
    		    // where the user can cancel.
    		    int aOption = aSearchDlg.showDlg();
    		    if(aOption == 0)
    		    {
    		    	itsGlycoPeptideSearchParameters = aSearchDlg.getSearchParams();  
    		    	
    		    	GlycoPeptideXMLBuilder aXMLBuilder = new GlycoPeptideXMLBuilder();
                    Document aDoc = aXMLBuilder.createGlycoPeptideRequestXml(itsGlycoPeptideSearchParameters);  	   
        		  
        			GlycoPeptideSearchManager aSearchManager= new GlycoPeptideSearchManager(getTopFrame() ,aURLStr, aDoc, this,aPeptideMappingFilePath); 
        			aSearchManager.setIsGlycoPeptideSearch(true);
        			Thread aSearchThread = new Thread(aSearchManager);
        			
        			aSearchThread.start();    
         		
    		    }
    		 }
    		 else if(itsShowOldValueStatus) 
    		 {    		    		    		
    		    	// Stored-values dialog: accepting sends the possibly edited parameters, and
    		    	// save later updates the current node.
    		    	int aOption = aSearchDlg.showDlg();
    		    	if(aOption == 0)  
    		    	{		    		    		
    		    		itsGlycoPeptideSearchParameters = aSearchDlg.getSearchParams();  
    		    		
	        		    GlycoPeptideXMLBuilder aXMLBuilder = new GlycoPeptideXMLBuilder();
	                    Document aDoc = aXMLBuilder.createGlycoPeptideRequestXml(itsGlycoPeptideSearchParameters);  	   
	        		  
	        			GlycoPeptideSearchManager aSearchManager= new GlycoPeptideSearchManager(getTopFrame() ,aURLStr, aDoc, this,aPeptideMappingFilePath); 
	        			aSearchManager.setIsGlycoPeptideSearch(true);
	        			Thread aSearchThread = new Thread(aSearchManager);
	        			aSearchThread.start();    
    		    	}

    		 }
    		    		
           // Reached on every path that did not return early.
           getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	} 
        catch(Exception e)
        {	
        	         	
        	// Any failure resets both cursors. OTHER_ERROR is shown only if no error dialog has
        	// been shown yet for this search.
        	getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            e.printStackTrace();                 
          
            if(!getTopFrame().getErrorFlag()){
          	    getTopFrame().setErrorFlag(true);       	    	             
	            JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	            try{
	            	getTopFrame().getSearchThread();
	            	Thread.currentThread().getThreadGroup().destroy();
	              }
		        catch(IllegalThreadStateException ile){}
            } 
           return; 
        }
        
     // Final cursor reset on normal completion.
     getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));   
     
    }
    
    /**
     * Method which will Return the Server Address from the server info
     * @return
     * String Server Address
     */
    public String parseServerConfigFile()
    {
       try
       {     	  
           // The server URL comes from the top frame's server info.
           return getTopFrame().getServerInfoObj().getSGServerURL();	
       } 
       catch(Exception se)
       {
           // On any exception the cursors are reset and null is returned to the caller, which
           // appends a servlet path to it.
           getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           se.printStackTrace();
           
           return null;
       }
    } 
    
    
    /**
     * Get all the Galmetia Parameter 
     * @return
     * XMLParameter Object containing all the the Galmetia Parameter used by Galmetia Search Engine
     */
    
    public XMLParameter getXMLParameter() 
    {
        XMLParameter aXMLParameter = null;
        
        try
        {
                // The galmetia manager owns these parameters. On failure the trace is printed and
                // null is returned.
                aXMLParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();
         
        } 
        catch (Exception e)
        {
            e.printStackTrace();
           
        }
        
        return aXMLParameter;
    }    
		   


 /**
  * Method which will save all required Parameter to DB      
  */
    public void save()
    {
       // Node variables are filled again in each branch, because the active node can differ before
       // and after loadGlycopeptide.
       GlycopeptideTreeNode aGlycoPeptideTreeNode = null;
       String aGlycoPeptideNodeName = null;
       int aGlycoPeptideNodeNo = -1;
    
       // New-node branch. For a re-search, the old node's parameters and number are read before
       // loadGlycopeptide, since the node read from the active frame afterwards is where the
       // parameters and counts are written.
       if(!itsShowOldValueStatus)
       {	
    	    // Stays -1 for a fresh search. The alternate-data copy below runs only for a
    	    // re-search, which sets it first.
    	    int aOldGlycoPeptideNodeNo = -1;
    	    try{
    	    
	       	    if(!isGlycoPeptideSearch)
	       	   {
	       	    	aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
		           	aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();           	
		            aGlycoPeptideNodeNo = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);			
		           	
		           	// Get the existing parameters which are alreay used from DB
		           	 this.itsGlycoPeptideSearchParameters =getSearchParameters(aGlycoPeptideNodeNo, TopFrame.GlycoPeptideProfileType);	
		              aOldGlycoPeptideNodeNo = aGlycoPeptideNodeNo;	
	       	   }
    	    }
    	    catch(SQLException theEx)
            {
            	theEx.printStackTrace();
            }
       	   
           // After this call, the active frame's glycopeptide node is read again to get the target
           // node.
           ManagerFactory.getProfileManager().loadGlycopeptide();
           
           aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
           aGlycoPeptideNodeName  = aGlycoPeptideTreeNode.getGlycopeptideName() ;
           aGlycoPeptideNodeNo  = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);  

           // insertionStatus true inserts parameters for this node; the update branch passes
           // false.
           addParameters(aGlycoPeptideNodeNo,aGlycoPeptideNodeName,this.itsGlycoPeptideSearchParameters,true,TopFrame.GlycoPeptideProfileType);
           
           // Re-search: the old node's alternate-peptide record is saved again under the new node
           // number, the alternate button is enabled, and the tree is reloaded.
           if(!isGlycoPeptideSearch)
           {
        	   AlternatePeptideData aAlternatePeptideData = getAlterNatePeptideDataByProfileNo(aOldGlycoPeptideNodeNo);
        	   if(aAlternatePeptideData!=null)
        	   {
	        	   // Only the profile number changes; the rest of the record, including its root
	        	   // profile number, is kept.
	        	   aAlternatePeptideData.setProfileNo(aGlycoPeptideNodeNo);
	        	   alternatePeptideInfoModule.addAltPeptideInfo(aAlternatePeptideData);
	        	   boolean aIsEnable = true;
	        	   getTopFrame().getAlternateResultsButtonAction().setEnabled(aIsEnable); 
	        	   
	        	   // delete existing xml File
	        	   if(!aIsEnable)
	        	   {
	        		   String aPeptideXMLFilePath =  ManagerFactory.getProjectManager().getProjectInfo().getDatabasePath() +System.getProperty("file.separator");

	        		   File aPeptideFile = new File(aPeptideXMLFilePath + "Peptide"+ aAlternatePeptideData.getRootProfileNo() +".xml");
	        		   if(aPeptideFile.exists())
	        		   {
	        			   aPeptideFile.delete();
	        		   }
	        	   }
        	   }
   
        	   // The tree is rebuilt from every glycopeptide profile so that the new node appears.
        	   Vector aGlycopeptideVctrForTree = ManagerFactory.getProfileManager().getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType);
           
			   ProjectTreePanel projectTreePanel = getTopFrame().getProjectGUIPanel().getProjectTreePanel();
			   projectTreePanel.loadGlycopeptide(aGlycopeptideVctrForTree, TopFrame.GlycoPeptideProfileType,true);	
           }
           else
           {
        	   // Save Alternate Peptide Count
        	   saveAltPeptideCount(aGlycoPeptideNodeNo, itsAltPepCount,itsPIMass,aGlycoPeptideNodeNo);
           }
       }
      else
      {
    	  // Update Profile node for existing Values
    	  
    	   aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
           // Update branch: results go to the node shown in the active frame.
           aGlycoPeptideNodeName  = aGlycoPeptideTreeNode.getGlycopeptideName() ;
           aGlycoPeptideNodeNo  = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);          
       
           try
           {
        	   
	        	if(!isGlycoPeptideSearch)
	          	{
		        	 //Get the existing parameters which are alreay used from DB
		           	 this.itsGlycoPeptideSearchParameters =getSearchParameters(aGlycoPeptideNodeNo, TopFrame.GlycoPeptideProfileType);	
	          	}
           }
           catch(SQLException theEx)
           {
        	   theEx.printStackTrace();
           }
           // false updates this node's stored parameters instead of inserting a new row.
           addParameters(aGlycoPeptideNodeNo,aGlycoPeptideNodeName,this.itsGlycoPeptideSearchParameters,false,TopFrame.GlycoPeptideProfileType);
           // Only this branch replaces the result rows; the new-node branch writes parameters and
           // counts only.
           saveGlycoPeptideResults(aGlycoPeptideNodeNo);

           if(isGlycoPeptideSearch)
           {
        	   // Save Alternate Peptide Count at the time of any Search
        	   saveAltPeptideCount(aGlycoPeptideNodeNo, itsAltPepCount,itsPIMass,aGlycoPeptideNodeNo);
           }
           else
           {
        	   // After a re-search update, the alternate button is enabled only when this node has
        	   // an alternate-peptide record.
        	   AlternatePeptideData aAlternatePeptideData = getAlterNatePeptideDataByProfileNo(aGlycoPeptideNodeNo);
        	   boolean aIsEnable = false;
        	   if(aAlternatePeptideData!=null)
        	   {
        		   aIsEnable = true;
        	   
	        	   // delete existing xml File
	        	   if(!aIsEnable)
	        	   {
	        		   String aPeptideXMLFilePath =  ManagerFactory.getProjectManager().getProjectInfo().getDatabasePath() +System.getProperty("file.separator");

	        		   File aPeptideFile = new File(aPeptideXMLFilePath + "Peptide"+ aAlternatePeptideData.getRootProfileNo() +".xml");
	        		   if(aPeptideFile.exists())
	        		   {
	        			   aPeptideFile.delete();
	        		   }
	        	   }
        	   }
        	   // Disabled when no record exists.
        	   getTopFrame().getAlternateResultsButtonAction().setEnabled(aIsEnable);
           }            
      }
	   
       // Saving DB Version of GlycoPeptide Search
       try
       {
	       // Zero means no version has been parsed yet. Any other value is stored for the node,
	       // and the active frame is refreshed as a SeqInternalFrame.
	       if(itsDBVersionVal!=0.0f)
	       {    	   
	    	   ManagerFactory.getProfileManager().updateDBVersion(aGlycoPeptideNodeNo,itsDBVersionVal);
	    	  
	    	   ((SeqInternalFrame)TopFrame.ACTIVE_FRAME). refreshAfterSearch();     	   
	     	   
	       }
       }
       catch(Exception e)
       {
    	   e.printStackTrace();
       }
       
       // Runs on both branches after the version step, whether or not it failed.
       TopFrame.ACTIVE_FRAME.updateModel();
    }
    
    /** 
     * Method which will delte all the old Galmetia Result.
     * Add Galmetia and Add All Glycoside result to DB
     * 
     */
    public void saveGlycoPeptideResults(int theGlycoPeptideNodeNo)
    {
    	 // Delete All Galmetia and GlycoPeptide From DB From Given Pofile NO
    	 // boolean theIsToDeleteFragments, boolean theIsGlycoPeptideSearch
        glycoPeptideInfoModule.deleteGlycoPeptideSearchResults(theGlycoPeptideNodeNo, false,isGlycoPeptideSearch);
        
        // The glycans are inserted first because their generated profile galmetia IDs, returned in
        // the map, are needed to link the glycopeptide rows.
        Map aProfileGalmetiaIdMap = ManagerFactory.getGalmetiaManager().addGalmetiaInfo_ForKnownG_Pep(theGlycoPeptideNodeNo,itsGalmetiaInfoList);
        
        // Rows are linked through aProfileGalmetiaIdMap. The composition map, galmetia list and
        // parameters are the ones held from the last parse and search.
        glycoPeptideInfoModule.addGlycopeptideInfo(itsGlycoPeptideList,theGlycoPeptideNodeNo, itsCompositionMap, itsGalmetiaInfoList, itsGlycoPeptideSearchParameters,aProfileGalmetiaIdMap);  
      
        // Written last; it uses only the modification map from the same parse.
        peptideNaturalModificationInfoModule.addPepNaturalModInfo(itsModificationInfo);
    }
    
   /**
    * Not in use
    */ 
    public void clearResults(){}
    /**
     * Not in use
     */
    public void load(){}
    /**
     * Not in use
     */
    public void export(){}    
    /**
     * Not in use
     */
    public void delete(){}
    /**
     * Not in use
     */
    public void deleteAll(){}
    
    
    /**
     * Parse Searched Result XMl File
     * If No Error, Save the Glycopeptide List and Mapping List to DB
     * If error then Parse the Error Message and Display the Message Dialog
     */
    public void parseSearchResultXML()
    { 	  
    	// Result and mapping files are read from the temp folder under the working directory.
    	String aPath = System.getProperty("user.dir") + System.getProperty("file.separator")+
        Utility.getTempFolderString() +System.getProperty("file.separator");
    	String aGlycoPeptideOutputFilePath = aPath+FileBundle.getValue("GLYCOPEPTIDE_SRCH_OUTPUT_FILE");
        String aGlycoPeptideMappingFilePath = aPath+FileBundle.getValue("GLYCOPEPTIDE_MAPPING_OUTPUT_FILE");
        // When the result file is missing, nothing is parsed, saved or deleted.
        File aFile = new File(aGlycoPeptideOutputFilePath);
       File aMappingFile = null; 
       if(aFile.exists())
       {
    	   
	       GlycoPeptideSearchResultXMLParser aSearchResultXMLParser = new GlycoPeptideSearchResultXMLParser();
	       
	      
	       // A null message with code -1 means success. The error branch needs both a message and
	       // a code other than -1.
	       String aErrorMessage = null;
	       int aErrorCode = -1;
	       
	       try
	       {
               
	           // After parsing, the error message and code are read from the parser.
	           aSearchResultXMLParser.parse(aFile);
	           
	           aErrorMessage = aSearchResultXMLParser.getErrorMsg();
	           aErrorCode = aSearchResultXMLParser.getErrorCodeNo();
	         
	       }
	       catch(Exception e)
	       {
	           e.printStackTrace();  
	           // Any parse failure is treated as an error with code 1 and a fixed message.
	           aErrorMessage = "Internal Server Error.";
	           aErrorCode =1; 
	       }   
	      
	        // in case of error
	        if(aErrorMessage!=null && aErrorCode !=-1)
	        {       
	        	// For a re-search failure, the alternate dialog's deletePeptideIDs runs, and the
	        	// alternate button is enabled if the current node has an alternate-peptide record.
	        	if(!isGlycoPeptideSearch)
	        	{
	         	    itsPeptideAlternateDialog.deletePeptideIDs();   	        
	                 		  		          	 
	          		// Get the profileNo
	         		GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
	          		String aGlycoPeptideNodeName  = aGlycoPeptideTreeNode.getGlycopeptideName() ;
	          		int aGlycoPeptideNodeNo  = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType); 
	
	        				          		  
	          		 AlternatePeptideData aAlternatePeptideData = getAlterNatePeptideDataByProfileNo(aGlycoPeptideNodeNo);
	          		 
	            	 if(aAlternatePeptideData!=null)
	            	 {
		            	 boolean aIsEnable = true;
		            	 getTopFrame().getAlternateResultsButtonAction().setEnabled(aIsEnable); 	        	    
		        	    
		        	     // delete existing xml File
		        	     if(!aIsEnable)
		        	     {
		        		     String aPeptideXMLFilePath =  ManagerFactory.getProjectManager().getProjectInfo().getDatabasePath() +System.getProperty("file.separator");
		
		        		     File aPeptideFile = new File(aPeptideXMLFilePath + "Peptide"+ aAlternatePeptideData.getRootProfileNo() +".xml");
		        		     if(aPeptideFile.exists())
		        		     {
		        			    aPeptideFile.delete();
		        		     }
		        	     }
	            	}  
	        	}    
	           // Messages are trimmed and then matched. INVALID_KEY_MSG maps to bundle text,
	           // ACT_EXPIRD_MSG to the renewal panel, any text containing "No results found" to
	           // NO_RESULT_FOUND, and other text is shown as sent. On this branch the result file
	           // is left in place.
	           aErrorMessage = aErrorMessage.trim();
	           if(aErrorMessage.equals("INVALID_KEY_MSG"))
	           {        	   
	        	   JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("INVALID_KEY_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);        	   
	           }
	           else if(aErrorMessage.equals("ACT_EXPIRD_MSG"))
	           {
	        	   JPanel aMsgPanel = getHyperLinkLbl(aErrorMessage);
	        	   JOptionPane.showMessageDialog(getTopFrame(), aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);        	   
	           }
	           else if(aErrorMessage.indexOf("No results found")!=-1)
	           {
	        	     	   
	        	    JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	           }
	           else
	           {        
	        	   JOptionPane.showMessageDialog(getTopFrame(), aErrorMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	           }
	        }
	        else
	        {    
	    	    // The mapping file is only created on success; both files are deleted at the end
	    	    // of this branch.
	    	    aMappingFile = new File(aGlycoPeptideMappingFilePath);
	    	    // Parse DB Version Returned from Server
	            String aDbVersion = aSearchResultXMLParser.getDbVersion();
	    	    // For example, a version string "2.0" becomes 2.0f, which save then writes for the
	    	    // node.
	    	    itsDBVersionVal = new Float(aDbVersion).floatValue();	
	    	    
	    	    // Only a fresh search updates the alternate count; a re-search keeps the count it
	    	    // already has.
	    	    if(isGlycoPeptideSearch)
        	    {
	    	    	// Set the Alternate Peptide count
	    	    	itsAltPepCount = aSearchResultXMLParser.getAltPepCount();
        	    }
	    	    
        	   // A null or empty peptide list skips the mapping parse and save, but the result
        	   // files are still deleted below.
        	   itsGlycoPeptideList = aSearchResultXMLParser.getPeptideList();
        	   itsPIMass =  aSearchResultXMLParser.getPIMass();        	         	   
        	   if(itsGlycoPeptideList!=null && !itsGlycoPeptideList.isEmpty())
        	   {
        	    GlycoPeptideMappingXMLParser aPeptideMappingXMLParser = new GlycoPeptideMappingXMLParser();
        	
        		 try{
        			 // A mapping parse failure is only printed; the getters below then return
        			 // whatever the parser holds.
        			 aPeptideMappingXMLParser.parse(aMappingFile);
        		 }
        		 catch(Exception e)
        		 {
        			 e.printStackTrace();
        		 }
        		 
        		 
        		  // These three fields, with the peptide list, are what saveGlycoPeptideResults
        		  // writes.
        		  itsCompositionMap = aPeptideMappingXMLParser.getCompositionMap();
        		  itsGalmetiaInfoList = aPeptideMappingXMLParser.getGalmetiaInfoList();
        		  itsModificationInfo = aPeptideMappingXMLParser.getModificationInfo();
        		 
        		// For a re-search, the alternate dialog's deletePeptideIDs runs before save.
        		if(!isGlycoPeptideSearch)
         	   {
 	         	    itsPeptideAlternateDialog.deletePeptideIDs();   	        
         	   }  
        		 
        		  // Save into Database
        		  save();
        		
        		  // keep the peptide xml file from server under the profile number
        		  String aPeptideMappingFilePath = ManagerFactory.getProjectManager().getProjectInfo().getDatabasePath() +System.getProperty("file.separator");
                  // The server's peptide output file in the project folder is renamed to Peptide
                  // plus the node number, for example Peptide12.xml for node 12.
                  File aPeptideFileObj = new File(aPeptideMappingFilePath +FileBundle.getValue("PEPTIDE_OUTPUT_FILE"));
                  
        		  File aFinalPeptideFile = new File(aPeptideMappingFilePath + "Peptide" + TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber() + ".xml");
        		  
        		 try{
        			 // Only fresh searches keep the file. An older file with the target name is
        			 // deleted first, because File.renameTo can fail when the target exists.
        			 if(isGlycoPeptideSearch) 
        			 { 
        			     if(aFinalPeptideFile.exists())
        		         {
	    			   		aFinalPeptideFile.delete();
        		         }

        			  boolean isSuccess = false;
        			  if(aPeptideFileObj .exists())
                      {
        				  isSuccess= aPeptideFileObj.renameTo(aFinalPeptideFile);
                      }
        			 }
        		 }catch(Exception e)
        		 {
        			 e.printStackTrace();
        		 }
        		  
        	   }  
        	   // The result file is deleted on success, and the mapping file too when present.
        	   aFile.delete();
        	   if(aMappingFile.exists())
               {
        		   aMappingFile.delete();
               }         	   
	        }
       }
    }
    
    
    /**
     * Requests the fragments of one galmetia on the peptide in the selected score-table row. It
     * works out the reducing-terminal mass, writes a request text file, and calls
     * getFragmentInfoDetailofGalmetia with saving enabled. Export modes 1 and 2 share the export
     * manager's fragment map.
     */
    public void glycoPeptidefragSearch(int theR_ID, String theGalmetiaID, StructureInfoDetail theStructureInfoDetail, GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,  GalmetiaDrawingManager theGalmetiaDrawingManager, int theSearchRID)
    {	
    	ExportManager aExportManager =null;
    	Map aFragMap =null;
    	
    	// Export modes 1 and 2 skip glycans whose fragments are already in the export manager's
    	// map, so each galmetia is fetched at most once per export.
    	if(getTopFrame().getExportFrag()==1 || getTopFrame().getExportFrag()==2)
    	{
    		// The fragment map is read only in export modes 1 and 2; otherwise it stays null and
    		// no galmetia is skipped.
    		aExportManager= ManagerFactory.getExportManager();
        	aFragMap = aExportManager.getFragMap();
    	}
    	
    	if(aFragMap!=null && aFragMap.get(theGalmetiaID)!=null && (getTopFrame().getExportFrag()==1 || getTopFrame().getExportFrag()==2))
    	{
    		return;
    	}
    	
    	String aOuputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
        									Utility.getTempFolderString() +System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE") ;       
    	FragmentInfoDetail aFragmentInfoDetail =null;
    	
    	// Clearing the flag lets the handlers below show one message per request.
    	getTopFrame().setErrorFlag(false);
    	TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	
    	try
    	{
    		String aURLStr = "";
    		
    		// Parameters of the tree selection. They are null when the selection is not a
    		// glycopeptide node, and the next line then falls into the NullPointerException
    		// handler.
    		GlycoPeptideSearchParameters aGPSearchParameters = getGlycoPeptideParameter();

    		
    		// Ion mode 1 for negative; any other selected mode sends 2.
    		int aIonMode =0;
    		int aAdductType=0;
    		double aAdductMass=0;
    		if(aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE"))) {
    			aIonMode =1;
    		} else {
    			aIonMode =2;
    		}
    		// Adduct type and mass are passed through unchanged to both the URL and the request
    		// file.
    		aAdductType = aGPSearchParameters.getAdductType();
    		aAdductMass = aGPSearchParameters.getAdductMass();

    		
    		// Sequence from column 1 and profile peptide ID from column 0 of the selected
    		// score-table row, so a row must be selected.
    		String aPeptideSequence=TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();
    		int aProfilePepId= Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
    		// The reducing terminal starts as the peptide's modified mass, kept both as a float
    		// and as its string form.
    		double aPepModMass  =  glycoPeptideInfoModule.getPeptideModMass(aProfilePepId);
    		float  aMass = (float)aPepModMass;
    		String aSelReducingTerminal = new StringBuilder(String.valueOf(aPepModMass)).toString();
    		
    		// The galmetia IDs linked to this peptide decide whether other galmetia masses are
    		// added.
    		List aProfileGalmetiaIDList = getProfileGalmetiaIdList(aProfilePepId);
    		// The extra galmetia mass is only considered when the peptide carries more than one
    		// galmetia. With a single galmetia, the plain peptide modified mass is used as the
    		// reducing terminal.
    		if(aProfileGalmetiaIDList.size()>1)
    		{
    			double aOtherGalmetiaMass=0;
    			// The masses of all IDs that are not theSearchRID, each less one water for its bond to
    			// the peptide, are added into aOtherGalmetiaMass.
    			for(int aI=0; aI<aProfileGalmetiaIDList.size(); aI++)
	            {		
	        		int aSearchResultItemID= (Integer)aProfileGalmetiaIDList.get(aI);
		            if(aSearchResultItemID!=theSearchRID)
		            {
		            	int aOtherGSiteItemID= (Integer)aProfileGalmetiaIDList.get(aI);
		            	aOtherGalmetiaMass+= ManagerFactory.getGalmetiaManager().getGalmetiaMass(aOtherGSiteItemID) - 18.0095;
		            } 	 
	            }
    			// A mass of zero or less means no other galmetia mass was found, and the peptide
    			// mass is then sent unchanged.
    			if(aOtherGalmetiaMass>0)
		    	{
    				// The mass sent to the fragment server is the peptide modified mass plus the
    				// each other galmetia's mass minus 18.0095. For example, 1000.0 + 892.3172 − 18.0095
    				// gives 1874.3077, stored as a float. The reducing-terminal string is rebuilt
    				// from this sum so that both request fields carry the same value.
    				aMass= (float) (aMass + aOtherGalmetiaMass);
    				aSelReducingTerminal = new StringBuilder(String.valueOf(aMass)).toString();
		    	}
    		}
    		// Looked up for the requested search result item, not for the other galmetia.
    		int aIncludeDerivative = ManagerFactory.getGalmetiaManager().getIncludeDerivative(theSearchRID);
    		// Adduct combination text is sent only when it is enabled and its data exist;
    		// otherwise an empty string is sent.
    		String aUserDefAdductCombinationStr = "";
    		if(aGPSearchParameters.isUserDefAdductCombinationForSearch() && aGPSearchParameters.getUserDefAdductCombinationData()!=null){
    			aUserDefAdductCombinationStr = aGPSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
    		}
    		
    		// The charge state is sent as text.
    		String aChargeState = new StringBuilder(String.valueOf(aGPSearchParameters.getChargeState())).toString();
    		// The incoming theGalmetiaID is replaced with the ID looked up from theSearchRID before
    		// it is used in the URL and the request file.
    		theGalmetiaID = ManagerFactory.getGalmetiaManager().getGalmetiaID_New(theSearchRID);
    		// The URL carries every request field, but getFragmentInfoDetailofGalmetia cuts it at
    		// the first "?", so only the part before the query is requested.
    		aURLStr = getTopFrame().getServerInfoObj().getFragmentSrchUrl(theR_ID,theGalmetiaID,1,1,1,1,1,aIonMode,aSelReducingTerminal,aAdductType,aAdductMass,aMass,aPeptideSequence,aIncludeDerivative,aUserDefAdductCombinationStr,aChargeState);
    		
    		// The temp folder under the working directory receives the request text file.
    		String filePathL = System.getProperty("user.dir") + 
			System.getProperty("file.separator") + 
			Utility.getTempFolderString() + 
			System.getProperty("file.separator");
	
		    TxtBuilder txtBuilderL = new TxtBuilder();
		    // The request file gets the same values as the URL, plus a null and a 0 for its last
		    // two arguments.
		    txtBuilderL.createGalmetiaFragmentRequestFile(filePathL + FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")+".txt",
									      theR_ID,
									      theGalmetiaID,
									      1,
									      1,
									      1,
									      1,
									      1,
									      aIonMode,
									      aSelReducingTerminal,
									      aAdductType,
									      aAdductMass,
									      aMass,
									      aPeptideSequence,aIncludeDerivative,aUserDefAdductCombinationStr,aChargeState,null,0);
	        // Fetches the fragments and, with saving enabled, stores them for theSearchRID. The
	        // filtered detail it returns is not kept here.
	        getFragmentInfoDetailofGalmetia(theGalmetiaID,theSearchRID,1,1,1,1,0,true,aURLStr,itsSGProgressBarDlg);
    		// The status bar is updated after the call returns, whatever its result.
    		getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));	        
	          
    		    getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
    		    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));    		
    		    return;
    	}
    	catch(NullPointerException ne)
    	{
    		// Also reached when the parameters or table lookups above are null. NO_RESULT_FOUND is
    		// shown only while the error flag is still clear.
    		getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
    			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));    
        	ne.printStackTrace();   
        	// These handlers use itsGalmetiaSrchAnalysisManager, which is only set by
        	// searchGlycansByComposition. If it is still null, its progress dialog is skipped.
        	if(itsGalmetiaSrchAnalysisManager != null && itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
        	{
        		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
        	}        	
        	if(!getTopFrame().getErrorFlag()) 			
        	{
        		getTopFrame().setErrorFlag(true);
              	JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);  
              	try{
                	getTopFrame().getSearchThread();
                	Thread.currentThread().getThreadGroup().destroy();
                  }
    	        catch(IllegalThreadStateException e){}
              	
        	}
      	    return;  
        	
        }
    	catch(Exception e)
    	{	    		
    		// Other failures reset both cursors and show OTHER_ERROR, at most once per error flag.
    		e.printStackTrace(); 	    			
    		
    		getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
    		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));   
    		if(itsGalmetiaSrchAnalysisManager != null && itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
        	{
        		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
        	}
        	if(!getTopFrame().getErrorFlag()) 			
        	{
        		getTopFrame().setErrorFlag(true);
              	JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);  
            	try{
            	getTopFrame().getSearchThread();
            	Thread.currentThread().getThreadGroup().destroy();
            	}
            	catch(IllegalThreadStateException ile){}
        	}
      	  return;
 
    	}
      	        
    }
    
    
    /**
     * Profile galmetia IDs linked to a profile peptide, returned as Integer values that callers
     * unbox.
     */
    public List getProfileGalmetiaIdList(int profilePeptideId){
    	return glycoPeptideInfoModule.getProfileGalmetiaIdList(profilePeptideId);
    }
    
    /**
     * Unzips the fragment files from the stream, parses them and saves the fragment info of the galmetia
     */
    public void saveGlycoPeptideFragments(InputStream theInputStream, String theGalmetiaID)
    {	
    	// Math.random is appended so the prefix differs on each call. The unzipped files are named
    	// by this prefix plus 1 to n and ".xml".
    	String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() +System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
    	aOutputFilePath+=Math.random();
        URLZipFileCreater aZipper = new URLZipFileCreater();
    	// The number of files extracted from the zip stream sets how many files the loop reads.
    	int aNoOfFiles = aZipper.getFragFileFromStream(theInputStream,aOutputFilePath);	
    	FragmentParser aFragmentParserObj = new FragmentParser();
        FragmentInfoDetail aFragmentDetailInfoObj =  new FragmentInfoDetail();
    	
        FragmentInfoDetail aFragmentDetailFinalInfoObj = new FragmentInfoDetail();   
        
    	byte[][] aBArr = new byte[aNoOfFiles][]; 
		int aCount = 0;
		// Each file is read into memory, deleted, written back and then parsed. The parser adds
		// into the same detail object, so every file ends up in one result.
		for(int i=1; i<=aNoOfFiles; i++)
		{
			File aFile = new File(aOutputFilePath+i+".xml");
			try {
					byte[] aByteArray = getBytesFromFile(aFile);
					aBArr[aCount] = aByteArray;
				    aCount++;
					aFile.delete();
					aFile = new File(aOutputFilePath+i+".xml");
					
					FileOutputStream aFileOutputStream = new FileOutputStream(aFile); 
					aFileOutputStream.write(aByteArray);
					aFileOutputStream.close();

					aFragmentDetailInfoObj	=	 aFragmentParserObj.parse(aFile,aFragmentDetailInfoObj);
					aFile.delete();
					System.gc();
				}
				catch (NullPointerException e) 
				{
					e.printStackTrace();	
		        	if(!getTopFrame().getErrorFlag()) 			
		        	{
		        		if(itsSGProgressBarDlg.isShowing())
		            	{
		        			itsSGProgressBarDlg.dispose();
		            		if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
		            		{
		            			return;
		            		}
		            	}
		        		getTopFrame().setErrorFlag(true);
				    	JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
				    	
		        	}
		      	    return;						
			    }
				catch (Exception e) {
					e.printStackTrace();
					if(itsSGProgressBarDlg.isShowing())
			    	{
			    		itsSGProgressBarDlg.dispose();
			    		if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
	            		{
			    			return;
	            		}
			    	}
			    	getTopFrame().setErrorFlag(true);
			    	JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			    	return;
				}				
			
		}
		
		// A parser-reported error stops the save. ACT_EXPIRD_MSG gets the renewal panel, and any
		// other text is shown as is.
		if(aFragmentParserObj.getIsError())
		{
			if(itsSGProgressBarDlg.isShowing())
			{
				itsSGProgressBarDlg.dispose();
        		if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
        		{
        			return;
        		}
			}
			String aErrorMsg =  aFragmentParserObj.getErrorMsg();					
			if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
			{
				JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);					
	        	JOptionPane.showMessageDialog(getTopFrame(), aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			JOptionPane.showMessageDialog(getTopFrame(), aErrorMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;					
		}
		
		try
		{
			// Option 1 or 2 on the progress dialog means the fragments are not stored.
			if(itsSGProgressBarDlg.isShowing() && (itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1))
			{
				return;
			}
			if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
			{
				return;
			}
			
			// Add the parsed fragments to the galmetia's fragment info
			ManagerFactory.getGalmetiaManager().addFragInfo(ManagerFactory.getGalmetiaManager().getProfileGalmetiaID(theGalmetiaID), aFragmentDetailInfoObj);
			return;
		}
		catch(Exception e)
		{
			// A failed save shows OTHER_ERROR only while the error flag is clear.
			e.printStackTrace();
			if(!getTopFrame().getErrorFlag()) 			
			{
				if(itsSGProgressBarDlg.isShowing())
				{
					itsSGProgressBarDlg.dispose();
					if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1)
					{
						return;
					}
				}
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);  
				return;
			}
			return;
		}
    }
    
    /**
     * Reads a whole file into an array sized by File.length(). A read can return fewer bytes, so
     * the loop repeats until the array is full or the stream ends, and a short read raises
     * IOException.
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
   * Method which will display Message in Display Dialog
   * If Error is Act Expired then it will create a JLabel With Hyperlink for Activation:  
   *
   * 
   */ 
   public JPanel getHyperLinkLbl(String theErrorMsg)
   {
    	
    	// A new panel is built on every call, so each dialog gets its own.
    	aPanel = new JPanel(new FlowLayout());
    	
    	
    	if(theErrorMsg.equals("ACT_EXPIRD_MSG"))
        {
    		JLabel aLabelFirst;
    		JLabel aLabelLast;
    		// Extended registration selects the bonus texts and link for the clickable middle
    		// label; otherwise the standard texts are used.
    		if(PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration())
    		{
    			aLabelFirst = new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG1"));
        		aLabelLast = new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG3"));
        		aLabel = new JLabel("<HTML></br><a href=\""+ MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK") + "\">"+MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG2")+ "</a>"+ "</html>");
    		}
    		else
    		{
    			aLabelFirst = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG1"));
        		aLabelLast = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG3"));
    			aLabel = new JLabel("<HTML>" + new String(MSGBundle.getValue("ACT_EXPIRD_MSG2") +  "</html>"));
    		}
    		
    		
    		// All three labels share one 12-point plain font.
    		aLabelFirst.setFont(new Font("Arial", Font.PLAIN, 12 ));
    		aLabelLast.setFont(new Font("Arial", Font.PLAIN, 12 ));    		
    		aLabel.setFont(new Font("Arial", Font.PLAIN, 12 )); 
    		// The hand cursor over the middle label shows that it can be clicked.
    		aLabel.addMouseListener( new MouseAdapter() 
    		{ 		
    			public void mouseEntered( MouseEvent e )
    			{  		
    				Cursor aCursor = new Cursor( Cursor.HAND_CURSOR);
    				aLabel.setCursor(aCursor); 
    			}
    			
    			public void mouseExited( MouseEvent e)
    			{
    				Cursor aCursor = new Cursor( Cursor.DEFAULT_CURSOR );
    				aLabel.setCursor(aCursor);  
    			}
    			
    			// A click opens the bonus link for extended registration, or otherwise a fixed
    			// ordering page. URL errors are ignored.
    			public void mouseClicked( MouseEvent me ) 
    			{
    				try
    			     {     
    					URL aUrl ; 
    					if(PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration()){
    						aUrl = new URL( MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK"));
    					}else{
    						aUrl = new URL( "http://vendor.example/jsp/customer/ordering/Order_login.html" ); 
    					}
    					 
    			        SiteLauncher.displaySite( aUrl.toString()) ;
    			     }
    			     catch( IOException e ){}
    			}
    		});
    		
    		aPanel.add(aLabelFirst);
    		aPanel.add(aLabel);
    		aPanel.add(aLabelLast);
    		return aPanel;
        }
    	else
    	{
    		// Any other key shows only its message-bundle text.
    		aPanel.add( new JLabel(MSGBundle.getValue(theErrorMsg)));
    		return aPanel;
    	}
   }
        
   public void setSGProgressBarDlg(SGProgressBarDlg theDlg)
   {
        itsSGProgressBarDlg = theDlg;
    }
   public SGProgressBarDlg getSGProgressBarDlg()
   {
        return itsSGProgressBarDlg;
    }
   
/**
* Get the search result data vector from DB
* @param theProfileNumber
* @return
* Vector
*/
   public Vector getSearchResultDataVector(int theProfileNumber)
   {         
        // Score-table rows stored for the profile.
        return glycoPeptideInfoModule.getGlycoPeptideDataVector(theProfileNumber);
   }
   
   
   /**
    * Get Details Data Vector from database
    * @param thePeptideID
    * @param theProfilePepID
    * @param thePrecursorIon
    * @param theProfileNo
    * @return
    * Vector Instance
    */
   
   public Vector getDetailsDataVector(int thePeptideID, int theProfilePepID,double thePrecursorIon, int theProfileNo)
   {      
	  // The peptide is loaded first, because its sequence and protein ID are needed to find the
	  // alternate protein ID.
	  Peptide aPeptide =  peptideInfoModule.getPeptideInfoByPeptideId(thePeptideID);
	  String aPeptideSeq = aPeptide.getSequence();
	  double aGlycoPeptideMass = getGlycoPeptideMass(theProfilePepID);
	  String aAltProteinID =alternateProteinInfoModule.getAltProteinID(aPeptide.getSequence(), aPeptide.getProteinId(),theProfileNo);
	  // The user-modification module builds the rows from the peptide, the mass, the alternate
	  // protein ID and the natural modifications.
	  return peptideUserModificationInfoModule.getGlycoPeptideDetailsDataVector(thePeptideID, theProfilePepID, thePrecursorIon,theProfileNo, aGlycoPeptideMass, aPeptide, aAltProteinID, peptideNaturalModificationInfoModule.getNaturalOccuringModification(thePeptideID));
   }   
       
   
   /**
    * Starts a composition-based galmetia search on a worker thread. The request goes to the base
    * URL plus the sequence servlet path and carries an XML document built from the selected node's
    * parameters.
    */
   public void searchGlycansByComposition(String theComposition, int theGalmetiaType, String theReducingEndComposition) {
       String aURLStr = "";
        
        if(itsServerConfigStr == null)
        {
     	   aURLStr =parseServerConfigFile();
        }  
        else
        {
     	   aURLStr = itsServerConfigStr;
        }
        
        aURLStr += MSGBundle.getValue("SEQUENCE_SERVLET_PATH");
        
        // Parameters and XML are built on the calling thread, before the worker starts.
        SequenceSearchParameter aParam = getParameters(theComposition, theGalmetiaType, theReducingEndComposition);
        Document aXMLDocumentObject = createRequestXML(aParam);
        // Copies referenced by the anonymous thread below.
        GlycoPeptideManager aManager = this;
        String aUrlString = aURLStr;
        itsSGProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
        new Thread(){
        
        	public void run()
            {
        		itsGalmetiaSrchAnalysisManager = new GalmetiaSrchAnalysisManager(getTopFrame(),aUrlString, aXMLDocumentObject,aManager,0);
		    	// The galmetia search runs in its own thread and reports progress into
		    	// itsSGProgressBarDlg. That dialog is created before the thread starts and shown
		    	// after it.
		    	itsGalmetiaSrchAnalysisManager.performSearch(itsSGProgressBarDlg);	
            }
        }.start();
        
        itsSGProgressBarDlg.showSGProgressBarDlg();
    }
   
   /**
    * Builds a sequence-search request for the composition from the selected node's stored
    * glycopeptide parameters.
    */
   private SequenceSearchParameter getParameters(String theComposition, int theGalmetiaType, String theReducingEndComposition) {
	   SequenceSearchParameter aSequenceSearchParameter = new SequenceSearchParameter();
	   GlycoPeptideSearchParameters aGPSearchParameters =  getGlycoPeptideParameter();
	   aSequenceSearchParameter.setSelectedAdduct(aGPSearchParameters.getSelectedAdduct());
	   // A Formate adduct forces positive ion mode; every other adduct keeps the node's ion mode.
	   if(aGPSearchParameters.getSelectedAdduct().equalsIgnoreCase("Formate")) {
		   aSequenceSearchParameter.setIonMode("Positive");
	   } else {
		   aSequenceSearchParameter.setIonMode(aGPSearchParameters.getSelectedIonMode());
	   }
	   // The charge state is sent as text.
	   aSequenceSearchParameter.setSelectedChargedItem(new StringBuilder(String.valueOf(aGPSearchParameters.getChargeState())).toString());
       // Fixed values: underivatized, a peptide reducing terminal, and a user terminal of "0.0"
       // with its status off.
       aSequenceSearchParameter.setDerivitisation("Underivatized");
       aSequenceSearchParameter.setReducingTerminal("Peptide");
       aSequenceSearchParameter.setUsrTerminal("0.0");
       
       aSequenceSearchParameter.setReducingEndTerminalMass_UI(0);
       aSequenceSearchParameter.setUserTerminalStatus(false);
       aSequenceSearchParameter.setSelectedSearchType(2);
       
       // Only the MS composition carries data; ID, sequence and composition are empty and the mass
       // is 0.
       aSequenceSearchParameter.setGalmetiaID("");
       aSequenceSearchParameter.setGalmetiaSeq("");
       aSequenceSearchParameter.setGalmetiaComposition("");
       aSequenceSearchParameter.setGalmetiaMSComposition(theComposition);
       aSequenceSearchParameter.setGalmetiaMass(0);
       
       // Tolerance 0 and an empty operator, with operator index 1.
       aSequenceSearchParameter.setMassTolerance(0);
       aSequenceSearchParameter.setMassOperator("");
       aSequenceSearchParameter.setMassOperatorIndex(1);
       aSequenceSearchParameter.setGalmetiaType(theGalmetiaType); 
       aSequenceSearchParameter.setReducingEndComposition(theReducingEndComposition);
       // getGlycoPeptideParameter is called a second time here; both calls read the same stored
       // parameters.
       aSequenceSearchParameter.setIsSubstituentToBeIncluded(getGlycoPeptideParameter().getIsSubstituentToBeIncluded());
       return aSequenceSearchParameter;
   }    
   
     private Document createRequestXML(SequenceSearchParameter  theParam)
   {  	  
       XMLBuilder aXMLBuilder = new XMLBuilder();
       String aProjectName = ManagerFactory.getProjectManager().getProjectInfo().getProjectName();
       // The project name goes into the request document.
       Document aDoc = aXMLBuilder.createRequestXMLfile(theParam, aProjectName);
       return aDoc;
   } 
   
   
   /**
	 * This method will return the search parameters of the selected glycopeptide node
	 */ 
   public GlycoPeptideSearchParameters getGlycoPeptideParameter() 
   {
	   GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = null;
   	try{
   		// Returns null when the tree selection is not a glycopeptide node, or when the lookup
   		// throws.
   		if ( getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
   		{ 
   			GlycopeptideTreeNode aGlycoPeptideTreeNode = (GlycopeptideTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
           	String aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();           	
            int aGlycoPeptideNodeNo =ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);			
           	aGlycoPeptideSearchParameters = getSearchParameters(aGlycoPeptideNodeNo, TopFrame.GlycoPeptideProfileType);
       	}
	    
   		return aGlycoPeptideSearchParameters;
		
   		} 
   	catch(Exception e)
   	{
       e.printStackTrace();
       return aGlycoPeptideSearchParameters;      
   	}
   }
   /**
    * it will display all ranked composition of glycans
    * 
    *
    */
   public void showGalmetiaDetails() 
   {	 
	    float aDBVersion=0.0f;
	    try
        {	
        	String theErrorMsg = null;
        	// The composition search's output file in the temp folder.
        	String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + 
        	Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("SRCH_OUTPUT_FILE");
            File aTempFile = new File(aOutputFilePath);
            SearchResultParser aSearchResultParser = new SearchResultParser(new File(aOutputFilePath));
            // The parsed list fills the selection dialog and is also the source for the report.
            List aParsedList = aSearchResultParser.parse();
            aDBVersion = aSearchResultParser.getDBVersion();
            theErrorMsg= aSearchResultParser.getErrorMsg();
            // Two files in the Data folder act as switches: with processfile.txt present a report
            // is built from the parsed list, and without checkfile.txt the temp output file is
            // deleted.
            String aCheckFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
            String aProcessFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
            if(aTempFile.exists())
            {
                File aProcessed = new File(aProcessFile);			
                if(aProcessed.exists())
                {
                    if(aParsedList!=null){
                        ReportGenerator aOXFP = new ReportGenerator(aParsedList);
                        aOXFP.createReport();  
                    }
                }    			
    	        File aCheck = new File(aCheckFile);
    			if(!aCheck.exists())
                {
                    aTempFile.delete();           	
    	        }    
            }
    		
    		// ACT_EXPIRD_MSG gets the renewal panel; any other error key is looked up in the
    		// message bundle.
    		if(aSearchResultParser.getIsError())
    		{	
    			String aErrorMsg =  aSearchResultParser.getErrorMsg(); 				
    			if(aErrorMsg.equals("ACT_EXPIRD_MSG"))
				{
					JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);					
		        	JOptionPane.showMessageDialog(getTopFrame(), aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				else
				{
					JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
    		}
            
            
            // The dialog opens at the row and column stored from the composition dialog.
            final SelectGalmetiaDialog aSelectGalmetiaDialog = new SelectGalmetiaDialog(getTopFrame(), getSelectedRowOfGlyCompDlg(), getSelectedColOfGlyCompDlg(),aParsedList );            
            aSelectGalmetiaDialog.getSelectGalmetiaTable().addMouseListener( new java.awt.event.MouseAdapter() 
            {
            		             
                public void mousePressed ( MouseEvent theMouseEvent )
                {                 
                    // Repainting on press redraws the table before the click is handled.
                    aSelectGalmetiaDialog.repaint();                 
                }
                // Show the structure of the selected galmetia
                public void mouseClicked ( MouseEvent theMouseEvent )
                {		    	
                    // Only clicks in columns 0 and 1 open a structure; other columns do nothing.
                    int aColumnNo = aSelectGalmetiaDialog.getSelectGalmetiaTable().columnAtPoint(theMouseEvent.getPoint()); 
                    int aRow = aSelectGalmetiaDialog.getSelectGalmetiaTable().rowAtPoint(theMouseEvent.getPoint());
                    if (aColumnNo==0 || aColumnNo ==1)
                    {
                    	// The galmetia is taken from the table's selected row, not from the clicked
                    	// row, and the row index must match the order of aParsedList.
                    	GalmetiaInfo aGalmetiaInfo =  (GalmetiaInfo)aParsedList.get(aSelectGalmetiaDialog.getSelectGalmetiaTable().getSelectedRow());
                    	try
                    	{
	                        // The drawing dialog is built from the parsed galmetia's structure and
	                        // sequence, with the galmetia manager's current peptide and galmetia
	                        // settings.
	                        DrawGalmetiaDlg itsDrawGalmetiaDlg= new DrawGalmetiaDlg("Galmetia Structure ("+aGalmetiaInfo.getGalmetiaID()+")",null, aGalmetiaInfo.getStructureInfo(), 0,itsTopFrame.getGalmetiaDrawingAttributes(), 0,itsTopFrame ,aGalmetiaInfo.getGalmetiaSeq(),ManagerFactory.getGalmetiaManager().isGlycoPepSearch(),ManagerFactory.getGalmetiaManager().getSelectedReducing(),ManagerFactory.getGalmetiaManager().getPeptideParameter(),ManagerFactory.getGalmetiaManager().getXMLParameter());
	                        itsDrawGalmetiaDlg.doEdit();
                    	}
                    	catch(Exception theEx)
                    	{
                    		theEx.printStackTrace();
                    	}
                    }
                }
                    
            } ); 
            aSelectGalmetiaDialog.showDlg();
        }
        catch ( Exception theEx )
        {
            theEx.printStackTrace();
            // Any failure closes the composition search's progress dialog when it is showing, then
            // shows OTHER_ERROR once per error flag.
            if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
        	{
        		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
        	}
        	if(!getTopFrame().getErrorFlag()) 			
        	{
        		getTopFrame().setErrorFlag(true);
              	JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
              	try{
                	getTopFrame().getSearchThread();
                	Thread.currentThread().getThreadGroup().destroy();
                  }
    	        catch(IllegalThreadStateException e){}
              	
        	}
      	    return;  
        }	
        
        
   }
   public int getSelectedRowOfGlyCompDlg() 
   {
		return itsSelectedRowOfGlyCompDlg;
	}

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
 * Method which will display all the Composition Data
 * GalmetiaCompositionDialog
 * Once any of the composition in Galmetia Composition Dialog, then DB will be Updated
 */
   public void showCompositions(int theProfilePepId)
	{		        	
		    try{
		        // The dialog is built from the stored compositions and the peptide's modified
		        // mass.
		        ArrayList  aCompList = (ArrayList)getCompositionDataList(theProfilePepId);
		        double aPepModMass  =  glycoPeptideInfoModule.getPeptideModifiedMass(theProfilePepId);
		    	 
				final GalmetiaCompositionDialog  aGalmetiaCompositionDialog =  new GalmetiaCompositionDialog(getTopFrame(),aCompList,aPepModMass); 
				// Only option 0 with an active glycopeptide node changes stored data.
				int aOption = aGalmetiaCompositionDialog.showDlg();
				
				if(( aOption == 0 ) && TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode()!=null) 
				{
					// Wait cursor while the database is updated; it is reset once the changes
					// finish.
					getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					
					GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
		        	String aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();           	
		            int aGlycoPeptideNodeNo =ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);
		            // to get the Array List of the AllGalmetiaInfo Object
					ArrayList aParsedList = aGalmetiaCompositionDialog.getSelectedGalmetiaList();
		            // An empty selection changes nothing. Otherwise the glycans are added, the
		            // site results are rewritten, and the peptide mass is updated in that order,
		            // because the site update needs the profile galmetia IDs returned by
		            // addGalmetiaInfo.
		            if(aParsedList.size()>0) 
					{
		            	// The current profile galmetia IDs are passed along. addGalmetiaInfo
		            	// removes entries from this same list wherever the selection holds null.
		            	ArrayList aProfileGlyIDList = (ArrayList)getProfileGalmetiaIdList(theProfilePepId);
		            	
		            	// Updating Profile Node to Database 
		            	Map aProfileGalmetiaList = addGalmetiaInfo(aGlycoPeptideNodeNo,aParsedList,theProfilePepId,aProfileGlyIDList);
		            	// Update the GlycoSite Result Table
		            	updateCompositionsWithGalmetia(aParsedList,theProfilePepId,aProfileGalmetiaList);		            	
		            	
		            	// Update the New Peptide Mass : 
		            	updateGlycoPeptideMass(Double.parseDouble(GalmetiaCompositionDialog.getValueAt(getSelectedRowOfGlyCompDlg(),aGalmetiaCompositionDialog.getCompositionTable().getColumnCount()-1)),theProfilePepId);
		            	
		            	getTopFrame();
		            	// retain the Selected Row
	            		int aSelRow = TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow();
	            		getTopFrame();
	            		((PDefaultTableModel)TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getModel()).fireTableDataChanged();
	      	            getTopFrame();
						TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().setRowSelectionInterval(aSelRow, aSelRow); 
					}
		            
		            getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	 
				} 
				    
		    }
		    catch(SQLException theEx)
		    {
		    	// A database error is only printed; the cursor is then not reset here.
		    	theEx.printStackTrace();
		    }
		}    
    
    
    /**
     * Method to delete Search Results from DB
     * @param theProfileNo
     */
    public void deleteGlyPepSearchResults(int theProfileNo)
    {
    	// Both flags are true here, so fragments are included. saveGlycoPeptideResults passes
    	// false for the fragment flag.
    	glycoPeptideInfoModule.deleteGlycoPeptideSearchResults(theProfileNo, true, true);
    }
    
    
   /**
    * Method to get the GalmetiaID and Galmetia Sequence from DB
    * @param theProfilePepID
    * @return
    * ArrayList
    */
    public ArrayList getGalmetiaInfoForGlycoPeptide(int theProfilePepID)
    {
    	
    	// Same lookup as getGlycoPeptideGalmetiaInfo. showStructure reads galmetia numbers from
    	// this list by site index.
    	return gsiteResultInfoModule.getGlycoPeptideGalmetiaInfo(theProfilePepID);
    	
    	
    }
    
    /**
     * It will add Galmetia Search Result Data
     * to database
     * After saving to DB It will return ProfileGalmetiaIDMap
     * 
     * @param theGlycoPeptideNodeNo
     * @param theGalmetiaInfoList
     * @param theProfilePepID
     * @param theProfileGlyIDList
     * @return Map ProfileGalmetiaIDMap
     */
    private Map addGalmetiaInfo(int theGlycoPeptideNodeNo,ArrayList theGalmetiaInfoList, int theProfilePepID, ArrayList theProfileGlyIDList )
	{
    	// aRemovedCount makes up for the shift left after each removal, so the IDs kept line up
    	// with the non-null entries.
    	ArrayList aTempList = new ArrayList();
    	Map aPofileGalmetiaMap = null;
    	int aRemovedCount = 0;
    	for(int aI=0; aI<theGalmetiaInfoList.size(); aI++)
    	{
    		GalmetiaInfo aGalmetiaInfo=  (GalmetiaInfo)theGalmetiaInfoList.get(aI);
    		
    		//In case of the composition not clicked
    		if(aGalmetiaInfo == null)
    		{
    			// Example: selection [A, null, null, B] with IDs [10, 11, 12, 13]. At index 1, 11
    			// is removed; at index 2, index 2 minus 1 removes 12. This leaves [10, 13] for [A,
    			// B].
    			theProfileGlyIDList.remove(aI - aRemovedCount);
    			aRemovedCount++;
    			continue;
    		}
    		aTempList.add(aGalmetiaInfo);    		
    	}
    	// The map stays null when every entry was null. updateCompositionsWithGalmetia then hits a
    	// NullPointerException, which its catch prints.
    	if(aTempList.size()>0)
    	{
    		// Only non-null entries and their matching IDs go to the galmetia manager, which
    		// returns the profile galmetia ID map.
    		aPofileGalmetiaMap= ManagerFactory.getGalmetiaManager().addGalmetia_ForSelMSComposition_Pep(theGlycoPeptideNodeNo,aTempList,theProfileGlyIDList);
    	}
    	return aPofileGalmetiaMap;      
	}
    /**
     * Update the data in table when any new composition is added
     * @param theGalmetiaInfoList
     * @param theProfilePepId
     * @param theProfileGalmetiaIdMap
     */
    public void updateCompositionsWithGalmetia(List theGalmetiaInfoList , int theProfilePepId, Map theProfileGalmetiaIdMap) 
    {
    	try
    	{
	    	// One site entry per glycosylation site, as strings.
	    	List aGsiteList = getGSiteList(theProfilePepId);  
	    	// Site results are rewritten only when there is exactly one galmetia entry per
	    	// glycosylation site. Otherwise nothing changes.
	    	if(aGsiteList.size() == theGalmetiaInfoList.size())
	    	{
	    		// Reset the GsiteResult entries of the profile Peptide Id
	    		 gsiteResultInfoModule.updateGSiteResultInfoByDefaultValues(theProfilePepId,getSelectedRowOfGlyCompDlg()+1);
			    // The index is shared by the galmetia list, which still holds nulls for sites not
			    // clicked, and the site list, so entry i belongs to site i.
			    for(int aI=0;aI<theGalmetiaInfoList.size();aI++)
			    {  
			    	GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo) theGalmetiaInfoList.get(aI);
			    	
				    // Null entries are skipped, so their sites keep the values from the reset
				    // above.
				    if(aGalmetiaInfo!=null)
				    {
	    	    		// For example, composition dialog row 0 becomes set 1.
	    	    		int aSetNo = getSelectedRowOfGlyCompDlg()+1;
	    	    		// to get the Gsite value from gsitelist
	    	    		int aGsite =  Integer.parseInt((String)aGsiteList.get(aI));    	    		
	    	    		
	    	    		int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
	    	    		// The map is keyed by the galmetia number as a string. For example, galmetia
	    	    		// number 7 is looked up as "7".
	    	    		int aProfileGalmetiaIdNo =  Integer.parseInt(theProfileGalmetiaIdMap.get(new StringBuilder(String.valueOf(aGalmetiaNo)).toString()).toString());
	    	    		// update the new Galmetia and default set no for the Particular G Site,Profile Pep ID	    	    		
	    	    		gsiteResultInfoModule.updateGSiteResultInfo(theProfilePepId,aGsite, aSetNo,aGalmetiaInfo.getGalmetiaID(),aGalmetiaNo,aProfileGalmetiaIdNo);
	    	    		 
				   }
			   }	 
	    	}
		     
    	}
        catch(Exception theEx)
        {
	         // Any failure, including a missing map key, is only printed and leaves later sites
	         // unchanged.
	         theEx.printStackTrace();
        }
    } 
    
    /** 
     * Display all theoritical Fragments
     */
    public void showTheoriticalFragments()
    {
    	
	    	try
	        { 
	    		// A failed check returns with a message. An exception in the check itself is only
	    		// printed, and the fragment thread still starts.
	    		String aURLStr = getTopFrame().getServerInfoObj().getSGServerURL();
	            
	            if(!ConnectionManager.verifyConnection(aURLStr, getTopFrame() ))
		        {
	                getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		            JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );     
		            return;
		        } 
	        }
		    catch(Exception theEx) 
		    {
		    	theEx.printStackTrace();
		    }		        	    		    
		    
		    // The drawing manager runs in the top frame's search thread group under the name
		    // "ViewFr". The thread is registered on the top frame and given minimum priority.
		    Thread aSearchThread = new Thread(getTopFrame().getSearchThreadGroup(),  ManagerFactory.getGlycoPeptideDrawingManager()  , "ViewFr");
		    getTopFrame().setSearchThread(aSearchThread);
		    aSearchThread.setPriority(Thread.MIN_PRIORITY);
		    aSearchThread.start();	    	
		    
		    // A new progress dialog replaces the shared one and is shown after the thread has
		    // started.
		    SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL")); 
		    setSGProgressBarDlg(aSGProgressBarDlg);
		    aSGProgressBarDlg.showSGProgressBarDlg();  	
    }
   
    /**
     * Method which will call 
     * showStructure(int[] theSearchResultItemID, String[] theSequence, String[] theGalmetiaId, int[] theSiteOfGlycosylationArr, String thePeptideSeq)
     *
     */
    public void showStructure()
    {
  	      
	    	try
	    	{
	    		// The node number is looked up by the node's name.
	    		GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
	    		String aGlycoPeptideNodeName  = aGlycoPeptideTreeNode.getGlycopeptideName() ;
	    		int aGlycoPeptideNodeNo  = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName,TopFrame.GlycoPeptideProfileType);  			
	    		// Profile peptide ID from column 0 of the selected score-table row.
	    		int aProFilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
	    		
	    		List aGSiteList = getGSiteList(aProFilePepID);
	    		List aGalmetiaIdList  =  getCompositionDataList(aProFilePepID);
	    		
	    		// Arrays are sized by the site list and the composition list, which the loop fills
	    		// by the same index.
	    		int aGCSite [] = new int[aGSiteList.size()];
	    		String aGalmetiaId [] = new String[aGalmetiaIdList.size()];
	    		
	    		List aGalmetiaNoList = getGalmetiaInfoForGlycoPeptide(aProFilePepID);	
	    		int aGalmetiaItemID [] = new  int[aGSiteList.size()];
	    		String aGalmetiaSeq  [] = new String[aGalmetiaIdList.size()];
	    		
	    		// The site list, galmetia-number list and composition list are used index by index,
	    		// so the galmetia-number list must be at least as long as the site list. Index 0 of
	    		// the galmetia data holds the ID and index 2 holds the sequence, and the first
	    		// profile galmetia ID is taken.
	    		for(int aI=0;aI<aGSiteList.size();aI++)    	
	    		{
	    			aGCSite[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
	    			List aGalmetiaInfoDataList = ManagerFactory.getGalmetiaManager().getGalmetiaDataVector(aGlycoPeptideNodeNo,Integer.parseInt(aGalmetiaNoList.get(aI).toString()));
	    			aGalmetiaId [aI] = aGalmetiaInfoDataList.get(0).toString();  
	    			aGalmetiaSeq [aI] = aGalmetiaInfoDataList.get(2).toString();
	    			List aProfileGalmetiaIDList = ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDList(aGlycoPeptideNodeNo,Integer.parseInt(aGalmetiaNoList.get(aI).toString()));
	    			aGalmetiaItemID[aI] = Integer.parseInt(aProfileGalmetiaIDList.get(0).toString());
	    		}	
	    		
	    		// Peptide sequence from column 1 of the same row.
	    		String apeptide =TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();
	    		showStructure(aGalmetiaItemID,aGalmetiaSeq, aGalmetiaId, aGCSite,apeptide);
	    	}
    		
    		catch(Exception theEx)
    		{
    			theEx.printStackTrace();
    		}
    }
    
    /** 
     * To display Single or multiple Galmetia Structure with SiteOfGlycosylation and Peptide Sequence
     */
    public void showStructure(int[] theSearchResultItemID, String[] theSequence, String[] theGalmetiaId, int[] theSiteOfGlycosylationArr, String thePeptideSeq)
    {
    	try
        {
	        // One structure per search result item ID, in the same order as the other arrays.
	        StructureInfoDetail[] aStructureInfoDetailObj = new StructureInfoDetail[theSearchResultItemID.length];
	        for(int aI=0; aI<theSearchResultItemID.length; aI++)
	        {        
	            aStructureInfoDetailObj[aI] =  ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(theSearchResultItemID[aI]);
	            
	        }
	        
	        // Without drawing attributes, a message is shown and nothing is drawn.
	        if(getTopFrame().getGalmetiaDrawingAttributes()== null)
	        {
	            JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	            return;
	        }
	        // The title uses the top frame's current galmetia ID.
	        final DrawGalmetiaPeptideDlg itsDrawGalmetiaPeptideDlg = new  DrawGalmetiaPeptideDlg("Galmetia Structure ("+getTopFrame().getGalmetiaID()+")",null, aStructureInfoDetailObj, 0,getTopFrame().getGalmetiaDrawingAttributes(), 0,getTopFrame(),theSearchResultItemID,theSequence,theSiteOfGlycosylationArr,thePeptideSeq, theGalmetiaId);
	        // The arrays are read back from the dialog, so they line up with its buttons by index.
	        int[] aSearcheItemsID = itsDrawGalmetiaPeptideDlg.getSearchResultItemIDArr();
	        final String[] aGlySeqArr =itsDrawGalmetiaPeptideDlg.getSequenceArr();
	        final String[] aGlyIdArr =itsDrawGalmetiaPeptideDlg.getGalmetiaIdArr();	      
	        PButton[] aPBttnArr =itsDrawGalmetiaPeptideDlg.getGalmetiaPeptidePanelObj().getMultiGalmetiaObj().getPBttnArr();
	        // Each button opens only its own galmetia. The values are copied into final locals so
	        // that each listener keeps the values of its own index.
	        for(int i=0; i<aPBttnArr.length;i++)
	        {
	        	final int aItem = aSearcheItemsID[i];
	        	final String aGlySeq = aGlySeqArr[i];
	        	final String aGlyId = aGlyIdArr[i];
	        	aPBttnArr[i].addActionListener( new ActionListener(){ public void actionPerformed(ActionEvent ae)
        		{
	        		ManagerFactory.getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aItem, aGlySeq, aGlyId);  
        		} } );		        	
	        }   	          
	        // The dialog is opened only after every button has its listener.
	        itsDrawGalmetiaPeptideDlg.doEdit();
        }
        catch(Exception theEx)
        {
        	theEx.printStackTrace();
        }
    }    

       
    
    /** 
     * Method which will update the modified Mass of peptide from the composite Data view from DB
     * @param thePepModMass
     * @param theProfilePepId
     * @throws SQLException
     */
     private void updateGlycoPeptideMass(double thePepModMass, int theProfilePepId) throws SQLException 
     {
    	 // Replaces the stored mass of the profile peptide.
    	 glycoPeptideInfoModule.updateGlycoPeptideMass(theProfilePepId, thePepModMass);
     }
     
     
     
    /*********************************************************************************************
    *****************************      MASS ANNOTATION                 *******************************
    *********************************************************************************************/
   
 /**
  * Method which will display the MS Data dialog of the selected glycopeptide
  */
    public void  showMSAnnotationDialog() 
     {  
	    	boolean isGlycoPeptideMSProfileLoaded = false;
	    	getTopFrame();
			// The tree node's own number is used as the profile number, with no lookup by name.
			GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
			int aProfileNo = aGlycoPeptideTreeNode.getGlycopeptideNumber();
			// Tells the dialog whether profile details are already stored for this node.
			isGlycoPeptideMSProfileLoaded = ManagerFactory.getProfileManager().isGlycoPeptideProfileDetailsExist(aProfileNo);
			
	    	GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = null;
	    	try
	    	{
	    		// On a database error, null parameters are passed to the dialog.
	    		aGlycoPeptideSearchParameters = getSearchParameters(aProfileNo, TopFrame.GlycoPeptideProfileType);
	    	}
	    	catch( SQLException  e)
	    	{
	    		e.printStackTrace();
	    	}
	    	
			GlycoPeptideMSDataDialog aGlycoPeptideMSDataDialog= new GlycoPeptideMSDataDialog(getTopFrame(), aGlycoPeptideSearchParameters ,true, isGlycoPeptideMSProfileLoaded, getXMLParameter());
			
	    	aGlycoPeptideMSDataDialog.showDlg();
     } 

/**
* Method which will Load Selected GlycoPeptide
* And Select that GlycoPeptide
 * @param theGlycoPeptideNode
 * @param theGlycoPeptideNodeIndex
 * @param theProjectTree
 */
 public void selectGlycoPeptideNode(GlycopeptideTreeNode theGlycoPeptideNode, int theGlycoPeptideNodeIndex, JTree theProjectTree)
 {
   // The root is deselected, the child at the given index is selected and scrolled into view, and
   // the same path is set on the selection model. The index must be a valid child index of the
   // root.
   theProjectTree.removeSelectionPath(new TreePath(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode().getPath()));
   theProjectTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode().getChildAt(theGlycoPeptideNodeIndex)).getPath()));
   theProjectTree.scrollPathToVisible(theProjectTree.getSelectionPath()); 
   theProjectTree.getSelectionModel().setSelectionPath(theProjectTree.getSelectionPath());
   // The node is then opened in the sequence window and the active frame is shown.
   getTopFrame().getProjectGUIPanel().addToSequenceWin(theGlycoPeptideNode);
   
   getTopFrame();
    TopFrame.ACTIVE_FRAME.setVisible(true);
 }
 
 /**
  * Method which will hit the Fragment Search Server
  * And then create the FragmentInfo Detail Object and save to DB
  * 
  * After parsing it will return the 
  * FragmentInfoDetail Object filtered for linear fragments
  *
  */
 public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String theGalmetiaID, int theSearchResultItemID, int theSG, int theSC, int theGG, int theCG, int theLinear, boolean theIsToBeSaved, String theURLStr, SGProgressBarDlg theSGProgressBarDlg)
 {
    getTopFrame();
    // The number of the active frame's node is read first.
    int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
    int aConditionNo = ManagerFactory.getProfileManager().getR_ConditionNo(aSelectedProfileNo);
    String aGalmetiaID = theGalmetiaID;
    FragmentInfoDetail aFragmentDetailInfoObj = null;
    // Without drawing attributes, null is returned before any request is made.
    if(getTopFrame().getGalmetiaDrawingAttributes() == null)
	{
	    JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	    return null;
	}
    
    // Cleared so that the handlers below show one message per call.
    getTopFrame().setErrorFlag(false);
    boolean isRunFromIDE = Application.IS_RUNNING_IDE;
    
    try
    {
    	String aURLStr = theURLStr;
    	// Only the part before "?" is requested. A URL without "?" makes substring throw, and the
    	// general handler reports it.
    	aURLStr = aURLStr.substring(0,aURLStr.indexOf("?")).trim();
    	GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();
    	// The response is a zip stream, unpacked into numbered files below.
    	InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr);
        FragmentParser aFragmentParserObj = new FragmentParser();
        aFragmentDetailInfoObj =  new FragmentInfoDetail();
        String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
          									Utility.getTempFolderString() +System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
        
        URLZipFileCreater aZipper = new URLZipFileCreater();
    	int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream,aOutputFilePath);
    	
    	FragmentInfoDetail aFragmentDetailFinalInfoObj = new FragmentInfoDetail();
        byte[][] aBArr = new byte[aNoOfFiles][]; 
		int aCount = 0;
		// Unlike saveGlycoPeptideFragments, a failure on one file is printed and the loop goes on
		// to the next.
		for(int i=1; i<=aNoOfFiles; i++)
		{
			File aFile = new File(aOutputFilePath+i+".xml");
			try {
					byte[] aByteArray = getBytesFromFile(aFile);
					aBArr[aCount] = aByteArray;
				    aCount++;
					aFile.delete();
					aFile = new File(aOutputFilePath+i+".xml");
					
					FileOutputStream aFileOutputStream = new FileOutputStream(aFile); 
					aFileOutputStream.write(aByteArray);
					aFileOutputStream.close();

					aFragmentDetailInfoObj =	 aFragmentParserObj.parse(aFile,aFragmentDetailInfoObj);
					aFile.delete();
				}
				catch (Exception e) {
					e.printStackTrace();
				}				
			
		}

    	// Option 1 or 2 on a given progress dialog returns null before anything is saved.
    	if(theSGProgressBarDlg != null && (theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1))
		{
			return null;
		}

		// Saved under theSearchResultItemID only when the parser reported no error.
		if(theIsToBeSaved && !aFragmentParserObj.getIsError())
		{
			ManagerFactory.getGalmetiaManager().addFragInfo(theSearchResultItemID, aFragmentDetailInfoObj);					
		}					
		
		// Errors close the progress dialog if showing and return null without a message at option
		// 1 or 2. Otherwise ACT_EXPIRD_MSG shows the renewal panel and other keys their bundle
		// text.
		if(aFragmentParserObj.getIsError())
		{
			String aErrorMsg =  aFragmentParserObj.getErrorMsg();					
			if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG"))
			{
				JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
				if(theSGProgressBarDlg.isShowing())
				{
					theSGProgressBarDlg.dispose();
	        		if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
	        		{
	        			return null;
	        		}
				}						
	        	JOptionPane.showMessageDialog(getTopFrame(), aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return null;
			}
			if(theSGProgressBarDlg.isShowing())
			{
				theSGProgressBarDlg.dispose();
        		if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
        		{
        			return null;
        		}
			}
			JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return null;					
		}
    }
	catch(NullPointerException ne)
	{
		// Null values reset both cursors, close the progress dialog, and show NO_RESULT_FOUND once
		// per error flag.
		getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		getTopFrame();
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));    
    	ne.printStackTrace();   		    	
    	
    		if(theSGProgressBarDlg.isShowing())
	        {
        		theSGProgressBarDlg.dispose();
        		if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
	    		{
        			return null;
	    		}
	        }
    	if(!getTopFrame().getErrorFlag()) 			
    	{
    		getTopFrame().setErrorFlag(true);
    		if(theSGProgressBarDlg.isShowing())
	        {
        		theSGProgressBarDlg.dispose();
        		if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
	    		{
        			return null;
	    		}
	        }
          	JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
          	return null;
        }	   	     
    	return null;
	}
	catch(Exception e)
	{
		// Other failures show OTHER_ERROR once per error flag; every path returns null.
		e.printStackTrace();	
		getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
		getTopFrame();
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));    
    	if(!getTopFrame().getErrorFlag()) 			
    	{
    		getTopFrame().setErrorFlag(true);
    		if(theSGProgressBarDlg.isShowing())
	        {
        		theSGProgressBarDlg.dispose();
        		if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
	    		{
        			return null;
	    		}
	        }
          	JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);  
          	return null;
        }	
		if(theSGProgressBarDlg.isShowing())
	    {
    		theSGProgressBarDlg.dispose();
    		if(theSGProgressBarDlg.getOption()==2 || theSGProgressBarDlg.getOption()==1)
    		{
    			return null;
    		}
	    }
  	    return null;
	}
    // On success the detail is passed through the linear-fragment filter, after any save above.
    return filterLinearFragments(aFragmentDetailInfoObj);
 }
 
 public GlycoPeptideSrcClassParser parseOClassificationOSourceXML()
 {
	        // Builds a parser on the source-classification file in the data folder; parsing is
	        // left to the caller.
	        String aResultantFilePath=System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("SRC_CLASSIFICATION_PARAMETER_FILE");
	        GlycoPeptideSrcClassParser aXMLParser = new GlycoPeptideSrcClassParser(aResultantFilePath);
	        return aXMLParser;
   } 
 
 public void addProteinInfo()
 {    
        // Same file as above; executeParserAddProtien is run on it directly.
        String aResultantFilePath=System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("SRC_CLASSIFICATION_PARAMETER_FILE");
        GlycoPeptideSrcClassParser aXMLParser = new GlycoPeptideSrcClassParser(aResultantFilePath);
        aXMLParser.executeParserAddProtien();
        
   }
/**
 *   Method which will launch the Peptide Alternate results Dialog  
 */
   public void showAlternatePeptidesDlg()
   {   
       getTopFrame();
       // The dialog opens only when a node is active and its stored alternate count is above 0.
       GlycopeptideTreeNode aSelectedNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
       
       int aAltPepCount = -1;
       if(aSelectedNode != null)
       {     
    	   int aProfileNo = aSelectedNode.getGlycopeptideNumber();

    	   aAltPepCount = getAltPeptideCount(aProfileNo);
    	   if(aAltPepCount > 0)
    	   {
    		   PeptideAlternateDialog aPeptideAlternateDialog = new PeptideAlternateDialog(this, getTopFrame(),aAltPepCount,aProfileNo);
	           aPeptideAlternateDialog.showDlg();    	   	          
    	   }
       }
   }
   
   /*
    * it will return count of Alternate Peptide
    * @param profileNo
    * @return int aAltPepCount
    */
    
   private int getAltPeptideCount(int profileNo)
   {
	   // Stored alternate peptide count for the profile.
	   return alternatePeptideInfoModule.getAltPeptideCount(profileNo);
   
   }
   
   public void saveAltPeptideCount(int theProfileNo, int theCount, double thePIMass, int theParentNodeNumber)
   {
	   // save passes the node's own number as both the profile and the parent node number.
	   alternatePeptideInfoModule.addAltPeptideCount(theProfileNo, theCount, thePIMass, theParentNodeNumber);
       // For Updating the button
       if(theCount > 0)
       {
    	   getTopFrame().getAlternateResultsButtonAction().setEnabled(true); 
    	   
       }
       else
       {
    	    getTopFrame().getAlternateResultsButtonAction().setEnabled(false); 
       }
   }
   
   
   public void setPeptideSearchDoc(Document theDoc)
   {
   		// performReSearch sends this document unchanged.
   		itsPeptideSearchDoc = theDoc;  		
   }
   
   public void setIsGlycoPeptideSearch(boolean theSearchType)
   {
   		// Must be set before glycoPeptideSerach, which branches on it, and before results are
   		// saved.
   		isGlycoPeptideSearch = theSearchType;
   }
   
   private void performReSearch()
   {
	   String aURLStr = "";
       if(itsServerConfigStr == null)
       {
    	   aURLStr =parseServerConfigFile();
       }  
       else
       {
    	   aURLStr = itsServerConfigStr;
       }
       
       // A re-search uses its own servlet path on the same base URL.
       aURLStr += MSGBundle.getValue("GLYCOPEPTIDE_RESEARCH_SERVLET_PATH");
       if( !ConnectionManager.verifyConnection(aURLStr, getTopFrame() )  )
       {
    	   getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	       JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );   
	       return;
       }  
       
       // Only the folder is passed here, while performSearch adds the peptide output file name.
       String aPeptideMappingFilePath = ManagerFactory.getProjectManager().getProjectInfo().getDatabasePath() +System.getProperty("file.separator"); 	
       
       // setIsGlycoPeptideSearch(false) marks the request as a re-search.
       GlycoPeptideSearchManager aSearchManager = new GlycoPeptideSearchManager(getTopFrame() ,aURLStr, itsPeptideSearchDoc,this,aPeptideMappingFilePath); 
       aSearchManager.setIsGlycoPeptideSearch(false);
	   Thread aSearchThread = new Thread(aSearchManager);
	   aSearchThread.start();
	     
	   // For a child node, the text from the last underscore on is dropped, so "Sample_2" becomes
	   // "Sample". A node that is not a child keeps its full name.
	   String aNameOfParentGlycoPeptide = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideName();
	   
	   boolean isChild = isChildNode(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber());
	   
	   if(isChild && aNameOfParentGlycoPeptide.lastIndexOf("_") != -1)
	   {
		   aNameOfParentGlycoPeptide = aNameOfParentGlycoPeptide.substring(0, aNameOfParentGlycoPeptide.lastIndexOf("_")); 
	   }
	   
	   setNameOfParentGlycoPeptide(aNameOfParentGlycoPeptide);
	   
   }
   
   /**
    * Method which will show Peptide Sequence Details
    * @param theProteinIDStr
    */
  public void showProteinInfoDialog(String theProteinIDStr)
  {
    	  ArrayList aProteinIDList = new ArrayList();
    	  // Comma and space are both delimiters, so "P1, P2" gives P1 and P2. A repeated ID
    	  // appears twice in the list but only once in the map.
    	  StringTokenizer aST = new StringTokenizer(theProteinIDStr,", ");
    	  Map<String,List> sourceClassificationMap = new HashMap<String, List>();
          while( aST.hasMoreTokens() )
          {
        	  String aProteinID = aST.nextToken(); 
        	  aProteinIDList.add(aProteinID); 
        	  sourceClassificationMap.put(aProteinID, getSrcClassificationDetails(aProteinID));
          }
          
          ProteinInfoDialog aProteinInfoDialog = new ProteinInfoDialog( getTopFrame(), aProteinIDList,sourceClassificationMap ); 
          aProteinInfoDialog.showDlg();
  }
  
  /**
   * Method which will be called to Indicate that a new Node is to be Created in scope of Alternate Peptides
   *
   */
  public void isToCreateNewNode(boolean theValue)
  {
	  // The value is stored as itsShowOldValueStatus: true sends save down its update branch,
	  // false down its new-node branch.
	  itsShowOldValueStatus = theValue;
  }
  
  public void setPeptideAlternateDlg(PeptideAlternateDialog theDlg )
  {
	  // parseSearchResultXML calls deletePeptideIDs on this dialog during a re-search.
	  itsPeptideAlternateDialog=theDlg;
  }
  
  
  /**
   * To Filter the Linear fragments
   * @param theFragmentInfoDetail
   * @return
   * FragmentInfoDetail
   */
  public FragmentInfoDetail filterLinearFragments(FragmentInfoDetail theFragmentInfoDetail)
  {
          
	  // The glycopeptide module does the filtering; getFragmentInfoDetailofGalmetia returns its
	  // result.
	  return glycoPeptideInfoModule.filterLinearFragments(theFragmentInfoDetail );
  }
  
  
  /**
   * Method to Delete the Profile Peptide from DB.
   * @param theProfilePepId
   */
  public void deletePeptide(int theProfilePepId) 
  {
	  // Removes one profile peptide through the glycopeptide module.
	  glycoPeptideInfoModule.deletePeptide(theProfilePepId);
  }
  
  
  /**
   * Disabled only when the list is non-null and its size equals theAltCount. For example, 5
   * entries with a count of 5 give false, 4 with 5 give true, and a null list gives true.
   */
  public boolean isAlternateButtonEnable(List theSearchedList, int theAltCount)
  {	  
	  boolean isEnabled = true;
	  if(theSearchedList!=null && theSearchedList.size()==theAltCount)
	  {
		  isEnabled=false;
	  }
	  
	  return isEnabled;
  }
  
  public boolean isGlycoPeptideSearch()
  {	  
	  return isGlycoPeptideSearch;
  }
  
  public String getNameOfParentGlycoPeptide() 
  {
	return itsNameOfParentGlycoPeptide;
  }

  public void setNameOfParentGlycoPeptide(String theNameOfGlycoPeptide) 
  {
	this.itsNameOfParentGlycoPeptide = theNameOfGlycoPeptide;
  }
  
  public Vector getDatabaseNames()
  {	
	  Vector aVector = new Vector();
	  // Only when ServerInfo.isEE is set: "All" comes first, then one entry per response line.
	  // Otherwise the vector stays empty; on failure it keeps the lines read before the error.
	  if(ServerInfo.isEE)
      {
      	try
      	{
          	String aSimURL = getTopFrame().getServerInfoObj().getPeptideDatabaseFetchURL();
      		URL aURL = new URL(aSimURL);
      		URLConnection aCon = aURL.openConnection();
      		BufferedReader aIn = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
      		String aStr = "";
      		aVector.add("All");
      		while ((aStr = aIn.readLine()) != null) {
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
  
  /**
   * Method to get the modified Peptide Mass
   * @param profilePeptideId 
   * @return
   */
  public double getPeptideModMass(int profilePeptideId)
  {
	  // Same lookup as the one glycoPeptidefragSearch makes for the reducing terminal.
	  return glycoPeptideInfoModule.getPeptideModMass(profilePeptideId);
  }
  
  public boolean  isProfileNoExist(int glycoPeptideNodeNumber)
  {
	  // True when the glycopeptide module holds rows for this node number.
	  return glycoPeptideInfoModule.isProfileNoExist(glycoPeptideNodeNumber);	  
  }
  
  
  public AlternatePeptideData getAlterNatePeptideDataByProfileNo(int glycoPeptideNodeNumber)
  {
	  // Alternate-peptide record for the node; save and parseSearchResultXML treat null as no
	  // record.
	  return alternatePeptideInfoModule.getAlterNatePeptideDataByProfileNo(glycoPeptideNodeNumber);
		  
  }
  
  public GlycoPeptideSearchParameters getSearchParameters(int glycoPeptideNodeNumber,int glycoPeptideProfileType) throws SQLException
  {
	  // Stored parameters for the node number and profile type.
	  return searchParamModule.getGlycoPeptideSearchParameters(glycoPeptideNodeNumber,glycoPeptideProfileType);
  }
  
  public ArrayList getGlycoPeptideGalmetiaInfo(int profilePeptideId)
  {
	  return gsiteResultInfoModule.getGlycoPeptideGalmetiaInfo(profilePeptideId);
	  
  }
  
  
  public double getGlycoPeptideMass(int profilePeptideId)
  {
    // Peptide mass shown with the details rows.
    return glycoPeptideInfoModule.getGlycoPeptideMass(profilePeptideId);
  }
  
  public int getGSiteCount()
  {
	  return peptideUserModificationInfoModule.getGSiteCount();
  }
  
  
  public double getGalmetiaCompositionMass(int searchResultItemId)
  {
	  // Composition mass of one search result item.
	  return gsiteResultInfoModule.getGalmetiaCompositionMass(searchResultItemId);
  }
  
  public List getGSiteList(int profilePeptideId) throws SQLException
  {
    // Site entries as strings; callers parse them with Integer.parseInt.
    return  gsiteResultInfoModule.getGSiteList(profilePeptideId);
  }
  
  
  public boolean isFragmentResultExist(List theProfileGalmetiaIDList, int theProfilePepID)
  {
  	// The list must be an ArrayList of Integer values, or the cast fails.
  	ArrayList aProfileGalmetiaIDList = (ArrayList)theProfileGalmetiaIDList;
  	boolean isFragmentResultExist = false;
      int aGSiteCount =0;
      
      try {
	          // A failure in this lookup or in the loop is printed and returns false.
	          List gSiteArrayList = getGSiteList(theProfilePepID);
	
	          for(Iterator iter = aProfileGalmetiaIDList.iterator(); iter.hasNext();){
	              int aPGID = (Integer) iter.next();
	              // IDs 0 and -1 count as no galmetia. The result is true only when the number of
	              // glycans with fragments equals the number of sites.
	              if(aPGID != 0 && aPGID != -1 && ManagerFactory.getGalmetiaManager().getFragmentInfoDetailObj(aPGID)!=null){
	            	 aGSiteCount++;
	                 
	              }  else {
	                     isFragmentResultExist = false;
	              }
	
	         }
	         
	         // For example, sites [3, 17] with IDs [41, 0] count 1, which is not 2, so the result
	         // is false.
	         if(aGSiteCount==gSiteArrayList.size())
	          {
	        	  isFragmentResultExist = true;  
	          }
	         
      } catch(Exception e)
      {
      	e.printStackTrace();
      }
  	return isFragmentResultExist;
  	}
  
  
  
  /**
   * Method to Get Classification and Source of a protein
   * @param proteinId
   * @return
   */
  public List getSrcClassificationDetails(String proteinId)
  {
	// Source and classification for one protein ID, used for the map in showProteinInfoDialog.
	return ProteinDataBase.getSrcClassificationDetails(proteinId); 
  }
  
  
  public int getVariableModificationCount(int profilePeptideId,String stringToBeMatched)
  {
	  // Counts the variable modifications of the profile peptide that match the given text.
	  return peptideUserModificationInfoModule.getVariableModificationCount(profilePeptideId, stringToBeMatched);
  }
  
  public Peptide getPeptideInfoByPeptideId(int peptideId)
  {
    return  peptideInfoModule.getPeptideInfoByPeptideId(peptideId);
  }
  
  public List getCompositionDataList(int profilePeptideId) throws SQLException
  {
    return  gsiteResultInfoModule.getCompositionDataList(profilePeptideId);
  }
  
  public String getPeptideSequenceUserNote(int profilePeptideId)
  {
      // Stored user note of the profile peptide.
      return  glycoPeptideInfoModule.getPeptideSequenceUserNote(profilePeptideId);
  }
  
  public int getPeptideSequenceUserRank(int profilePeptideId)
  {
      // Stored user rank of the profile peptide.
      return glycoPeptideInfoModule.getPeptideSequenceUserRank(profilePeptideId);
  }
  
  /**
   * Method to set User Rank
   * @param profilePeptideID
   * @param userRank
   */
  public void setPeptideSequenceUserRank(int profilePeptideID, int userRank )
  {

	  glycoPeptideInfoModule.setPeptideSequenceUserRank(profilePeptideID, userRank); 

  }
  
  /**
   * method to set User Note
   * @param profilePeptideID
   * @param userNote
   */
  
  public void setPeptideSequenceUserNote(int profilePeptideID, String userNote)
  {

	  glycoPeptideInfoModule.setPeptideSequenceUserNote(profilePeptideID, userNote);
	   
  }
  
  public List getPeptideSearchListFromDataBase(int profileNo)
  {
	  // Stored peptide search list of the profile.
	  return alternatePeptideInfoModule.getPeptideSearchListFromDataBase(profileNo);
  }
  
  
  /**
   * Method which will return parent profileNo
   * @param glycopeptideNumber
   * @return
   */
  public int getParentNodeProfileNo(int glycopeptideNumber)
  {
	  // Parent profile number of an alternate-peptide node.
	  return alternatePeptideInfoModule.getParentNodeProfileNo(glycopeptideNumber);
  }
  
  public double getPrecursorIonByProfileNo(int profileNo)
  {
	  // Stored precursor ion of the profile.
	  return alternatePeptideInfoModule.getPrecursorIonByProfileNo(profileNo);
  }
  
  public void updatePeptideSearchListByParentNodeNo(List finalSearchedList, int profileNo)
  {
	  // Replaces the stored peptide search list for the profile.
	  alternatePeptideInfoModule.updatePeptideSearchListByParentNodeNo(finalSearchedList, profileNo);
	  
  }
  
  
  
  public boolean isParentProfileNoExist(int parentProfileNo)
  {
	  return alternatePeptideInfoModule.isParentProfileNoExist(parentProfileNo);
  }
  
  public void addGlycoPeptideProfileDetails(Map newProfileMap, int glycoPeptideProfileNo,int profileType, String selectedFile)
  {
	  
	  // Existing details are deleted first, so only the newly added set remains for the profile.
	  boolean aIsGlycoPeptideProfileExist = ManagerFactory.getProfileManager().isGlycoPeptideProfileDetailsExist(glycoPeptideProfileNo);
		
		if(aIsGlycoPeptideProfileExist)
		{
			glycoPeptideInfoModule.deleteFromProfileDetails(glycoPeptideProfileNo);
		}		  
		ManagerFactory.getProfileManager().addGlycoPeptideProfileDetails(newProfileMap,glycoPeptideProfileNo,profileType, selectedFile);
	  
  }
  
  public void addParameters(int selectedProfileNo, String glycoPeptideNodeName,GlycoPeptideSearchParameters searchParameter, boolean insertionStatus,int paramType)
  {
	  // insertionStatus true inserts and false updates, matching the two branches in save.
	  searchParamModule.addParameters(selectedProfileNo, glycoPeptideNodeName, searchParameter, insertionStatus,paramType);
  }
  
  
  
 public boolean hasChildNode(int nodeNo)
 {
	// True when the node has alternate-peptide child nodes; performSearch then skips the question
	// and opens a blank dialog.
	return alternatePeptideInfoModule.hasChildNode(nodeNo); 
 }
  
  public Vector getChildNodeNo(int parentNodeNo)
  {
	  // Child node numbers of an alternate-peptide parent.
	  return alternatePeptideInfoModule.getChildNodeNo(parentNodeNo);
  }
  
  public TemplateParameters getTemplateName(String templateName)
  {
 	 // Same call as getTemplateParam below.
 	 return glycoPeptideInfoModule.getTemplateParam(templateName);
  }
  public PeptideTemplateParameters getPeptideTemplateParam(String templateName)
  {
 	 return glycoPeptideInfoModule.getPeptideTemplateParam(templateName);
  }
  
  public Object[] getTemplateNames()
  {
 	 // Names of all stored templates.
 	 return glycoPeptideInfoModule.getTemplateNames();
  }
  
  public void deleteTemplate(String template) {
 	 // Removes the named template.
 	 glycoPeptideInfoModule.deleteTemplate(template);
   }
  
  public TemplateParameters getTemplateParam(String templateName) {
   	return glycoPeptideInfoModule.getTemplateParam(templateName);
    }
  
  public boolean isChildNode(int nodeNo) 
  {
  		// True when the node was created as an alternate-peptide child; used by performSearch and
  		// performReSearch.
  		return alternatePeptideInfoModule.isChildNode(nodeNo);
  }
  
 public GSiteResultInfoModule getGsiteResultInfoModule() {
	return gsiteResultInfoModule;
}

/**
 * The setters replace an injected module, and every delegating method reads the field at call
 * time.
 */
public void setGsiteResultInfoModule(GSiteResultInfoModule gsiteResultInfoModule) {
	this.gsiteResultInfoModule = gsiteResultInfoModule;
}

public GlycoPeptideInfoModule getGlycoPeptideInfoModule() {
	return glycoPeptideInfoModule;
}

public void setGlycoPeptideInfoModule(
		GlycoPeptideInfoModule glycoPeptideInfoModule) {
	this.glycoPeptideInfoModule = glycoPeptideInfoModule;
}

public AlternatePeptideInfoModule getAlternatePeptideInfoModule() {
	return alternatePeptideInfoModule;
}

public void setAlternatePeptideInfoModule(
		AlternatePeptideInfoModule alternatePeptideInfoModule) {
	this.alternatePeptideInfoModule = alternatePeptideInfoModule;
}

public PeptideNaturalModificationInfoModule getPeptideNaturalModificationInfoModule() {
	return peptideNaturalModificationInfoModule;
}

public void setPeptideNaturalModificationInfoModule(
		PeptideNaturalModificationInfoModule peptideNaturalModificationInfoModule) {
	this.peptideNaturalModificationInfoModule = peptideNaturalModificationInfoModule;
}

public PeptideUserModificationInfoModule getPeptideUserModificationInfoModule() {
	return peptideUserModificationInfoModule;
}

public void setPeptideUserModificationInfoModule(
		PeptideUserModificationInfoModule peptideUserModificationInfoModule) {
	this.peptideUserModificationInfoModule = peptideUserModificationInfoModule;
}

public PeptideInfoModule getPeptideInfoModule() {
	return peptideInfoModule;
}

public void setPeptideInfoModule(PeptideInfoModule peptideInfoModule) {
	this.peptideInfoModule = peptideInfoModule;
}

public boolean addTemplate(String name,TemplateParameters templateParam) {
	// Stores the template under the given name and returns the module's result.
	return glycoPeptideInfoModule.addTemplate(name,templateParam);
}

public boolean addPeptideTemplate(String userSpecifiedTemplateName,
		PeptideTemplateParameters peptideTemplateParameters) {
	return glycoPeptideInfoModule.addPeptideTemplate(userSpecifiedTemplateName,peptideTemplateParameters);
}

public List getPeptideTemplateNames() {
	// Names of all stored peptide templates.
	return glycoPeptideInfoModule.getPeptideTemplateNames();
}

public AlternateProteinInfoModule getAlternateProteinInfoModule() {
	return alternateProteinInfoModule;
}

public void setAlternateProteinInfoModule(
		AlternateProteinInfoModule alternateProteinInfoModule) {
	this.alternateProteinInfoModule = alternateProteinInfoModule;
}

public int getProfileGalmetiaId(int proFilePepID,String galmetiaID){
	// Profile galmetia ID for one galmetia ID on a profile peptide.
	return gsiteResultInfoModule.getProfileGalmetiaId(proFilePepID, galmetiaID);
}

/**
 * Method returns the source classification Map, read from the data folder;
 * if it can't be read, it is written again and read once more
 * @return
 */
private  Map getSourceClassificationMap()
{
	 // The map is static, so every instance uses the one loaded first, and later changes to the
	 // file are not seen.
	 try 
     {
	     if(SOURCE_CLASSIFICATION_MAP==null)
	     {	    	 
	    	 File fileL = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+ FileBundle.getValue("DATA_FILES_FOLDER")+ System.getProperty("file.separator") +"sourch_classification_map.dat");    		 
			 FileInputStream aFIS = new FileInputStream(fileL);
			 ObjectInputStream aOIS = new ObjectInputStream(aFIS);
			 SOURCE_CLASSIFICATION_MAP =   (Map)aOIS.readObject();	
			 aOIS.close();
	     }
	     return SOURCE_CLASSIFICATION_MAP;
 	 } 
 	 catch(Exception theExc)
 	 {
 		 // Any read failure, including a missing file, writes the file from the protein database
 		 // and tries the read again; null comes back only if that write fails.
 		 if(writeSourceClassificationMap())
 		 {	
			 return getSourceClassificationMap(); 
 		 }
 		 return null;
 	 }
}

/**
 * Writes the source map of the protein database to the data folder
 * @return true if written
 */
public  boolean writeSourceClassificationMap()
{
	    try 
	    {   
			// Writes ProteinDataBase.getSourceMap() by Java serialization to the same file that
			// getSourceClassificationMap reads; the static cache itself is not changed here.
			File fileL = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+ FileBundle.getValue("DATA_FILES_FOLDER")+ System.getProperty("file.separator") +"sourch_classification_map.dat");      		 
			ObjectOutputStream aOS =new ObjectOutputStream(new FileOutputStream(fileL));
			aOS.writeObject(ProteinDataBase.getSourceMap());
			aOS.flush();
			aOS.close();
			return true;
        }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	        return false;
	    }        
}

}

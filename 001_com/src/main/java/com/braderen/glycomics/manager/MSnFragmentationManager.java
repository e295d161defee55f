/*
 * Runs multi-stage fragmentation of a whole galmetia or of one fragment chosen in the MS
 * annotation table, saves the results and refreshes the panel. A request passes from the table
 * checks in generateMSnFragments() through the parameter dialog to a FragmentAndPerformMSMSThread.
 * That thread loads the parsed structure, merges delta masses from earlier cleavages with those of
 * the new cleavage, builds the galmetia model, and runs FragmentManager on an
 * SGFetchFragmentsResults thread, which round-trips the fragment XML and deducts stored node
 * deltas. The steps pass data through instance fields rather than arguments, so the loading step
 * must finish before fragments are created. The class also builds KCF text for a stored galmetia
 * and forwards MSn detail lookups to an injected module.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragNodeInfo_DeltaMass;
import com.braderen.glycomics.data.FragmentDetails;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSNFragmentDetailsModule;
import com.braderen.glycomics.drawing.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.drawing.data.GalmetiaNodeInfo;
import com.braderen.glycomics.fragmentation.manager.FragmentManager;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.gui.MSnParametersDialog;
import com.braderen.glycomics.gui.PeptidePropDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.local.galmetia.GalmetiaCreator;
import com.braderen.glycomics.local.galmetia.data.ReactionCondInfo;
import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service("msnFragmentationManager")
public class MSnFragmentationManager extends AbstractManager{
	
	private PeptidePropDlg itsPeptidePropDlg;
	public StandardSearchParameters itsPepStructureFragmentParameter;
	/**
	 * Search parameters that drive the current run. loadParsedGalmetiaInfo copies the ion
	 * conditions from them and createFragments reads their terminal settings.
	 * FragmentAndPerformMSMSThread replaces the whole object with the dialog's parameters before
	 * each fragment run. getParsedGalmetiaInfo may then reset its reducing-end fields in place,
	 * and the object is saved with the MSn details in that changed state.
	 */
	private StandardSearchParameters itsFragmentSearchParameter;
	
	public Thread aSrchAnalysisManagerThread; 
	
        XMLParameter aXMLParameter;
	GalmetiaInfo itsGalmetiaInfo;
	/**
	 * Galmetia model built by createGalmetia for the current run. getStructureInfoDetail sets it
	 * to null when conversion fails, which generateGalmetiaInfo reports as failure.
	 * createFragments fragments this model, and FragmentAndPerformMSMSThread reads its sequence
	 * and composition when saving the MSn details.
	 */
	com.braderen.glycomics.local.galmetia.data.GalmetiaInfo itsParsedGalmetiaInfo;
	/**
	 * Drawing node and edge records for the structure being fragmented. A fresh object is created
	 * at the start of each loadParsedGalmetiaInfo call and filled by getStructureInfoDetail. For
	 * fragment runs it is then stored with addStructureInfo under the selected fragment's ID.
	 */
	private StructureInfoDetail itsStructureInfoDetail;
	/**
	 * Lookup module for carbon number lists, fragment node and edge numbers, anomer characters and
	 * cross-ring delta masses. getParsedGalmetiaInfo creates a new one for each fragment run and
	 * loads its four carbon number lists. getFragmentDetails and getFragNodes_NewWithDeltaMasses
	 * need that loaded instance. The fetch thread calls removeMaps on it when a run completes.
	 */
	private MonomerInfoDataModule monomerInfoDataModule;
        /**
         * Reaction conditions passed to the fragment manager. Adduct, ion mode, derivatization and
         * permethylation are overwritten from itsFragmentSearchParameter on every load, before the
         * new cleavage deltas are computed. Those deltas read the permethylated status.
         */
        ReactionCondInfo itsReactionCondInfo;
        private FragmentInfoDetail itsFragInfoDetail;
	/**
	 * Progress dialog shared by launchMSnParamDlg and generateFragments. After a run, its option
	 * value 1 or 2 makes the fetched fragments be discarded instead of saved.
	 */
	private SGProgressBarDlg itsSGProgressBarDlg;
	/**
	 * Precursor mass stored through setPrecursorIon. It stays 0.0 until a mass has been set.
	 */
	private double itsGalmetiaMass;
        /**
         * Only the emptiness of its peptide sequence is used: createFragments tells
         * FragmentManager whether a peptide sequence exists. Each constructor gives it a fresh
         * instance.
         */
        private PeptideParameter itsPeptideParameter;
        
        private int itsSearchOption = 0;
        /**
         * True for a whole-galmetia run and false for a fragment run. It selects the complete load
         * in getParsedGalmetiaInfo, forces a new MonomerInfoDataModule in getStructureInfoDetail,
         * and adds the "GalmetiaFragments_" prefix to the temporary file name.
         */
        private boolean isGalmetia;
        /**
         * The fragment being fragmented further. It is null for a whole galmetia, which makes
         * getFragNodes_NewWithDeltaMasses return an empty map.
         */
        private FragmentInfo itsSelFragmentInfo;
        /**
         * Set by every getFragmentDetails call with a known fragment type. This includes the
         * per-fragment calls made later by the fetch thread, so after a run the flag reflects the
         * last fragment it examined. When this flag is false and the reducing end is not Free,
         * getParsedGalmetiaInfo resets the reducing-end settings.
         */
        private boolean isSelFragment_IncludesReducingEnd = false;
        /**
         * Formatter from Utility.getDecimalFormatInstance_FourDigits.
         * recalcMassAndMbyZ_ForDeltaMassDeduction rounds recalculated fragment masses with it
         * before parsing them back to double.
         */
        DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance_FourDigits();
        /**
         * Sum of the merged delta masses written onto the parsed nodes. It is reset at each
         * update, and createFragments subtracts it from the manager's mass and m/z. Example:
         * deltas 18.0095 and 14.01565 give 32.02515, so a mass of 1000.0 becomes 967.97485.
         */
        private double itsTotalDeltaMass_SelFragment = 0.0;
	/**
	 * NGOC name to Double mass map, loaded in loadParsedGalmetiaInfo before the galmetia is built.
	 * createGalmetia passes it to GalmetiaCreator. calculateGalmetiaMass looks names up in it when
	 * their monomer weight is zero.
	 */
	private Map itsNGOCMassMap;
        
	/**
	 * Injected by Spring. It backs the three getMSnFragDetails delegates and stays null on an
	 * instance created with new, since the container only injects beans it manages.
	 */
	@Autowired
	private MSNFragmentDetailsModule msnFragmentDetailsModule;
        
	/**
	 * Stores the frame used as the owner of dialogs and for status bar messages, then creates
	 * fresh parameter and info objects. The no-argument constructor creates the same objects.
	 */
	public MSnFragmentationManager(TopFrame theTopFrame)
	{
            itsTopFrame = theTopFrame;
            itsGalmetiaInfo = new GalmetiaInfo();
            itsStructureInfoDetail=new StructureInfoDetail();
            itsReactionCondInfo=new ReactionCondInfo();
            itsFragmentSearchParameter=new StandardSearchParameters();
            itsPeptideParameter =new PeptideParameter();
	}

        /**
         * Unlike the frame constructor, this one does not assign itsTopFrame. Methods that show
         * dialogs or update the status bar therefore need the frame set by other means first.
         */
        public MSnFragmentationManager()
        {
           itsGalmetiaInfo = new GalmetiaInfo();
            itsStructureInfoDetail=new StructureInfoDetail();
            itsReactionCondInfo=new ReactionCondInfo();
            itsFragmentSearchParameter=new StandardSearchParameters();
            itsPeptideParameter =new PeptideParameter();
        }
	
	/**
	 * Menu entry for fragmenting the fragment selected in the MS annotation table further. With an
	 * empty table it runs a plain MS/MS display for the selected profile instead. If rows exist
	 * but none is selected, it asks for a selection. Blank names, rows flagged as TMT and peptide
	 * fragments are refused with a message. Only a valid glycan fragment reaches the parameter
	 * dialog.
	 */
	public void generateMSnFragments() 
	 {
             int aProfileNo = itsTopFrame.getSelectedProfileNo();
             String aProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(aProfileNo);
	     if (!TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getDataVector().isEmpty()) 
                {
		    if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTable().getSelectedRow() > -1) 
                    {
                        // Column 4 of the selected row holds the fragment name. The name is stored
                        // with a leading "<html>" tag, which the peptide check below removes by
                        // dropping its first six characters.
                        String aFragName = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTable().getSelectedRow(), 4).toString();
                        boolean isTMTFrag = false;
                        // The TMT flag sits in a hidden column and is only read when a
                        // quantitation scan panel exists. Otherwise the flag stays false.
                        if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null)
                        {
                            isTMTFrag = (Boolean)TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTable().getSelectedRow(), TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().IS_TMT_HIDDEN_COL_INDEX);
                        }
                        if (aFragName == null || aFragName.length() < 1 || isTMTFrag)
                        {
                            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                            return;
                        }
                        // A name that is a key of the peptide drawing map marks a peptide
                        // fragment. MSn fragmentation is not offered for those.
                        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getDrawPeptideDlgMap().containsKey(aFragName.substring("<html>".length()))) 
                        {
                            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PEPTIDE_FRAGMENT_NOT_SUPPORTED"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                            return;
                        }
                        else
                        {
                            launchMSnParamDlg(aProfileNo, aFragName);
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PLS_SELECT_ATLEAST_ONE_FRAG"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                    }
	        }
                else
                {
                    // An empty annotation table has no fragment to choose, so the plain MS/MS run
                    // is performed for the selected profile.
                    TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().performMSMS(false, aProfileNo, aProfileName);
                }
                
	}
	
	/**
	 * Checks the selected fragment and asks before replacing an existing MSn chain rooted at it.
	 * It then shows the parameter dialog and, on OK with valid values, starts fragmentation on a
	 * FragmentAndPerformMSMSThread. The dialog is seeded from the parent fragment's saved MSn
	 * parameters, or from the profile's own search parameters when there is no parent.
	 */
	private void launchMSnParamDlg(int theProfileNo, String theFragName)
	{
	    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
	    FragmentInfo aSelFragInfo = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelFragmentInfoObj();
        if (aSelFragInfo == null)
        {
           JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAGMENT_DETAILS_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
           return;
        }        
	    // True when the selected fragment already serves as a parent. If the user continues, the
	    // worker thread deletes that chain before new fragments are saved.
	    boolean isFragmentAlreadyExistsInChain = checkIfNodeExistsAlready(aProfileGalmetiaID, aSelFragInfo.getFragID());
	    boolean isToContinue = true;
	    if (isFragmentAlreadyExistsInChain)
	    {
	       int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("MSn_NODE_DELETE_CONFIRM_FOR_RE_MSn"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
	       // YES_OPTION and OK_OPTION share the value 0, so choosing No or closing the
	       // confirmation cancels the request.
	       if (aConfirmationStatus != JOptionPane.OK_OPTION)
	       {
	          isToContinue = false;
	       }
	    }
	    if (!isToContinue)
        {
            return;
        }
	    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
	    StandardSearchParameters aParams;
	    // -1 means the selected fragment has no parent fragment. In that case the profile's own
	    // parameter type and search parameters seed the dialog.
	    if (aParentFragID != -1)
	    {
	        aParams = ManagerFactory.getGalmetiaManager().getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
	    }
	    else
	    {
	        int aSearchOption = ManagerFactory.getGalmetiaManager().getParamType(theProfileNo);
                aParams = ManagerFactory.getGalmetiaManager().getSearchParameters(theProfileNo, aSearchOption);
	    }
	    MSnParametersDialog aDlg = new MSnParametersDialog(itsTopFrame, aParams, true, "MultiStageMSDataAnalysis.html", "");
	    int aButton = aDlg.showDlg();
	    if (aButton == JOptionPane.OK_OPTION)
	    {
                // setValues returns false when the entered values are rejected. Nothing is started
                // then, and the dialog's result is dropped.
                if (aDlg.setValues())
                {
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Creating Fragments", MenuBundle.getValue("CREATE_NEW_FRAG"));
                    itsSGProgressBarDlg.disableStopOrCloseButton(); 
                    Thread aThread = new FragmentAndPerformMSMSThread(
                            isFragmentAlreadyExistsInChain, 
                            aProfileGalmetiaID,
                            aSelFragInfo, aDlg, itsSGProgressBarDlg);
                    // The worker is started before the progress dialog is shown. generateFragments
                    // later sees this dialog already showing and waits with join instead of
                    // showing a second dialog.
                    aThread.start();
                    itsSGProgressBarDlg.showSGProgressBarDlg();
                }
	    }
	}
	
        /**
         * Runs SGFetchFragmentsResults on a new thread and returns its FragmentInfoDetail. A null
         * dialog argument creates a new progress dialog; otherwise the caller's dialog is reused
         * and stored in itsSGProgressBarDlg. It returns null when the dialog's option is 1 or 2.
         * Exceptions are printed, and the result read up to that point is returned.
         */
        private FragmentInfoDetail generateFragments(int theProfileGalmetiaID, int theFragID, SGProgressBarDlg theSGProgressBarDlg)
        {
           FragmentInfoDetail aFragmentInfoDetail = null;
           try
           {
              if (theSGProgressBarDlg == null)
              {
                 itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Creating Fragments", MenuBundle.getValue("CREATE_NEW_FRAG"));
              }
              else
              {
                 itsSGProgressBarDlg = theSGProgressBarDlg;
              }
              itsSGProgressBarDlg.disableStopOrCloseButton(); 
              SGFetchFragmentsResults aFragmentResults = new SGFetchFragmentsResults(itsSGProgressBarDlg, theProfileGalmetiaID, theFragID);
              Thread aSearched = new Thread(aFragmentResults);
              itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("CREATE_NEW_FRAG")); 
              aSearched.start();
              // If the dialog is not showing yet, no join is done: the result is read right after
              // showSGProgressBarDlg returns.
              if (!itsSGProgressBarDlg.isShowing())
              {
                 itsSGProgressBarDlg.showSGProgressBarDlg();
              }
              else
              {
                 // The dialog is already showing when called from FragmentAndPerformMSMSThread. In
                 // that case join makes this call wait for the fetch to finish before the result
                 // is read.
                 aSearched.join();
              }
              aFragmentInfoDetail = aFragmentResults.getFragmentInfoDetails();

              if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1)
              {
                 // thread needs to be stopped or Closed
                 aSearched.stop();
                 itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                 // A null result makes FragmentAndPerformMSMSThread return without saving anything
                 // or refreshing the panel.
                 return null;
              }
           }
           catch (Exception e)
           {
              e.printStackTrace();
           }
           return aFragmentInfoDetail;        
        }
       
	
        /**
         * Prepares the structure to fragment. It loads the parsed galmetia, copies the ion
         * conditions from the search parameters, merges existing and new delta masses onto the
         * nodes, and then builds the galmetia. The delta merge must come before generateGalmetiaInfo,
         * because the node deltas are copied into the structure there. The method returns false
         * when nothing is left to fragment.
         */
        private boolean loadParsedGalmetiaInfo(int theProfileGlycaID, int theParentFragID)
        {
           boolean isFragmentationDone = true;
           boolean isMonomerVerified = false;
           int aMonomersCount = 0;
           // A fresh detail object for each run keeps node and edge records from a previous run
           // out of this one and out of the addStructureInfo call that follows.
           itsStructureInfoDetail=new StructureInfoDetail(); 
           ParsedGalmetiaInfo aParsedGalmetiaInfo = getParsedGalmetiaInfo(theProfileGlycaID, theParentFragID);
           // No parsed structure means nothing to fragment. That happens after a load exception or
           // for a cross-ring based fragment without edges, and the caller then shows the
           // no-further-fragmentation message.
           if (aParsedGalmetiaInfo == null)
           {
              return false;
           }
           itsReactionCondInfo.setAdduct(itsFragmentSearchParameter.getAdductType());
           itsReactionCondInfo.setIonMode(itsFragmentSearchParameter.getSelectedIonMode());
            itsReactionCondInfo.setDerivatizedStatus(Utility.getTypeForRedEndChmclDeriv(itsFragmentSearchParameter.getSelectedReducingTerString()));
            // The reaction conditions are filled here, before the new cleavage deltas are
            // computed, because getFragNodes_NewWithDeltaMasses reads the permethylated status.
            // That status is the selected derivatization index minus one, and a status of 2 adds
            // 14.01565 per glycosidic cleavage.
            itsReactionCondInfo.setPermethylatedStatus(itsFragmentSearchParameter.getSelectedDerivitisation()-1);
              //Set deltaMass in NodeInfo object List
               Map aGalmetiaAndFragment_NodeNoMap = ManagerFactory.getGalmetiaManager().getGalmetiaAndFragment_NodeNoMap();
               Map aFragNodes_ExistingWithDeltaMasses_Map = getFragNodes_ExistingWithDeltaMasses(aParsedGalmetiaInfo);
               Map aFragNodes_NewWithDeltaMasses_Map = getFragNodes_NewWithDeltaMasses(aGalmetiaAndFragment_NodeNoMap);
               // Deltas already stored on the parsed nodes are combined with the deltas of the new
               // cleavage. The combined values are then written back onto the node list, which
               // getStructureInfoDetail copies into the drawing records.
               Map aFragNodes_AllUpdatedDeltaMasses = updateFragNodeInfo_Map(aFragNodes_ExistingWithDeltaMasses_Map, aFragNodes_NewWithDeltaMasses_Map);
               updateParsedGalmetiaInfo_ForFragNodeInfo_DeltaMass(aFragNodes_AllUpdatedDeltaMasses, aParsedGalmetiaInfo);
              
              // Loaded before generateGalmetiaInfo, because createGalmetia hands this map to
              // GalmetiaCreator.
              itsNGOCMassMap = MonomerInfoDataModule.getNGOCMap();
               List aNodeList = null;
               boolean aAtLeastOneMonoCond = false;
               aNodeList = aParsedGalmetiaInfo.getNodeInfoList();
               // Counts real monomers, skipping NGOC nodes and nodes whose type is the text
               // "null". Any monomer with mass-loss type 0, meaning no delta applied, verifies the
               // structure on its own.
               for (int j = 0; j < aNodeList.size(); j++)
               {                           
                  String aMonomerType = ((NodeInfo)aNodeList.get(j)).getMonomerType();
                  if (!aMonomerType.equalsIgnoreCase("NGOC") && !aMonomerType.equalsIgnoreCase("null"))
                  {
                     if (((NodeInfo)aNodeList.get(j)).getMassLoss_Type() == 0)
                     {
                        isMonomerVerified = true;
                     }
                     aAtLeastOneMonoCond = true;               
                     aMonomersCount++;
                  }
               }
               // If every monomer carries a mass loss, the structure still passes when it has more
               // than one monomer. Example: a single monomer of type 1 leaves isMonomerVerified
               // false, so the method returns false. Two such monomers pass and return true if the
               // galmetia builds.
               if (aAtLeastOneMonoCond && !isMonomerVerified && aMonomersCount > 1)
               {
                  isMonomerVerified = true;
               }            
           
               if (aAtLeastOneMonoCond && isMonomerVerified && generateGalmetiaInfo(theProfileGlycaID, aParsedGalmetiaInfo))
               {
                  isFragmentationDone = true;
               }
               else
               {
                  isFragmentationDone = false;
               }
               aNodeList=null;
           
           return isFragmentationDone;
        }
        
	/**
	 * Whole-galmetia entry point. It clears the selected fragment, so no new cleavage deltas apply,
	 * and uses -1 as the parent fragment ID.
	 */
	public FragmentInfoDetail generateMSnFragments(int theProfileGalmetiaId) 
	{
	   FragmentInfoDetail aFragmentInfoDetail = null;
	   isGalmetia = true;
	   itsSelFragmentInfo = null;
	   int aParentFragID = -1;
	   boolean isParentFragmentInfoLoaded = loadParsedGalmetiaInfo(theProfileGalmetiaId, aParentFragID);
	   if (isParentFragmentInfoLoaded)
	   {
              // A null dialog makes generateFragments create and show its own progress dialog for
              // this run.
              aFragmentInfoDetail = generateFragments(theProfileGalmetiaId, aParentFragID, null);
	   }
	   return aFragmentInfoDetail;
	}
	
	
	/**
	 * Fragment entry point used by FragmentAndPerformMSMSThread. After a successful load, the
	 * structure records are stored against the selected fragment's ID, and fragments are generated
	 * under that same ID. A storage error is printed and fragmentation continues. When loading
	 * fails, the caller's progress dialog is closed, a message is shown and null is returned.
	 */
	public FragmentInfoDetail generateMSnFragments(int theProfileGalmetiaID, int theParentFragID, FragmentInfo theSelFragmentInfo, SGProgressBarDlg theSGProgressBarDlg) 
	{
	   long currTime=System.currentTimeMillis();
	   FragmentInfoDetail aFragmentInfoDetail = null;
	   isGalmetia = false;
	   itsSelFragmentInfo = theSelFragmentInfo;
	   boolean isParentFragmentInfoLoaded = loadParsedGalmetiaInfo(theProfileGalmetiaID, theParentFragID);
	   if (isParentFragmentInfoLoaded)
	   {
	      try
	      {
                 ManagerFactory.getGalmetiaManager().addStructureInfo(itsStructureInfoDetail, theProfileGalmetiaID, itsSelFragmentInfo.getFragID());        
              }
	      catch (Exception theE)
	      {
	         theE.printStackTrace();
	      }
              // The selected fragment's ID, not its parent's, is passed on. The fetch thread
              // therefore labels the fragment XML with it and looks up stored delta masses by it.
              aFragmentInfoDetail = generateFragments(theProfileGalmetiaID, itsSelFragmentInfo.getFragID(), theSGProgressBarDlg);
	   }		
	   else
	   {
	      if (theSGProgressBarDlg != null && theSGProgressBarDlg.isShowing())
              { 
                 theSGProgressBarDlg.dispose();
              }
	      JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FURTHER_FRAGMENTATION_MSG"), ProductPApplication.APP_TITLE, JOptionPane.OK_OPTION);
	   }
	   return aFragmentInfoDetail;
	}
	
	/**
	 * For a whole galmetia the complete parsed structure is returned directly. For a fragment, the
	 * carbon number lists are loaded first, because getFragmentDetails depends on them. The method
	 * returns null on any exception, or when a cross-ring based fragment has no edges. The caller
	 * treats that null as "no further fragmentation".
	 */
	private ParsedGalmetiaInfo getParsedGalmetiaInfo(int theProfileGalmetiaID, int theParentFragID)
	{
	   ParsedGalmetiaInfo aParsedGalmetiaInfo = null;
	   try
	   {
	      if (isGalmetia)	       	        
	      {								        		   
	    	  aParsedGalmetiaInfo = ManagerFactory.getGalmetiaManager().getParsedGalmetiaInfo_Complete(theProfileGalmetiaID);
	    	  return aParsedGalmetiaInfo;
	      }
	      // A new module is created for each fragment run, so lookups from an earlier run are not
	      // reused. The fetch thread calls removeMaps on this same field when the run completes.
	      monomerInfoDataModule = new MonomerInfoDataModule();
	      monomerInfoDataModule.loadCarbonNoListForNonRed();
	      monomerInfoDataModule.loadCarbonNoListForRed();
	      monomerInfoDataModule.loadLinearCarbonNoListForNonRed();
	      monomerInfoDataModule.loadLinearCarbonNoListForRed();
	      FragmentDetails aFragmentDetails = getFragmentDetails(itsSelFragmentInfo, theProfileGalmetiaID, theParentFragID);
	      int aSelFragment_Type = itsSelFragmentInfo.getFragType();
	      // Types 2 and 4 (cross-ring based) need at least one edge
	      if (aFragmentDetails.getFragmentEdgeNoList().size() >= 1 || (aSelFragment_Type != 2 && aSelFragment_Type != 4))
	      {
	    	  // A null reducing-end string is treated like Free, so no reset happens for it.
	    	  boolean isReducingEndType_FREE_InSearchParams = true;
	    	  if (itsFragmentSearchParameter.getSelectedReducingTerString() != null && !itsFragmentSearchParameter.getSelectedReducingTerString().equalsIgnoreCase("Free"))
	    		  isReducingEndType_FREE_InSearchParams = false;
	    	  
	    	  // Only the fragment's nodes and edges, as listed by getFragmentDetails, are loaded.
	    	  // The cleavage parameters decide which part of the parent structure is kept.
	    	  aParsedGalmetiaInfo = ManagerFactory.getGalmetiaManager().getParsedGalmetiaInfo_ForFragment(theProfileGalmetiaID,theParentFragID, aFragmentDetails.getFragmentNodeNoList(), aFragmentDetails.getFragmentEdgeNoList());
	          if (!isReducingEndType_FREE_InSearchParams && !isSelFragment_IncludesReducingEnd)
	          {
	        	  // Fragment without the reducing end: reset reducing end settings
	        	  itsFragmentSearchParameter.setSelectedReducingTerString("Free");
	        	  itsFragmentSearchParameter.setUserTerminalStatus(false);
	        	  itsFragmentSearchParameter.setUsrTerminal(0.0F);
	        	  itsFragmentSearchParameter.setReducingEndTerminalMass_UI(0.0F);
	        	  // These resets change itsFragmentSearchParameter itself. The changed values are
	        	  // used by createFragments and later saved with the MSn details for this
	        	  // fragment.
	        	  if (itsFragmentSearchParameter.getIsGlycoPepSearch())
	    		  {
	        		  itsFragmentSearchParameter.setIsGlycoPepSearch(false);
	        		  itsFragmentSearchParameter.setPeptideParameter(new PeptideParameter());
	    		  }
	          }
	      }
	   }
	   catch (Exception theException)
	   {
	      theException.printStackTrace();
	   }
	   return aParsedGalmetiaInfo;
	}
	
	/**
	 * Dispatches on fragment type, casting the FragmentInfo to the subclass the case expects: 1
	 * glycosidic, 2 cross-ring, 3 glycosidic-glycosidic, 4 cross-ring-glycosidic. Each case asks
	 * monomerInfoDataModule for the node and edge numbers that make up the fragment and records
	 * whether it keeps the reducing end. Any other type returns an empty FragmentDetails and
	 * leaves the flag as it was. monomerInfoDataModule must be loaded first.
	 */
	private FragmentDetails getFragmentDetails(FragmentInfo theFragmentInfo, int theProfileGalmetiaID, int theParentFragID)
	{
	    FragmentDetails aFragmentDetails = new FragmentDetails();
	    int aSelFragment_Type = theFragmentInfo.getFragType();
	    switch(aSelFragment_Type)
	    {
	        case 1:
	            GlycosidicFragmentInfo aGlycosidicFragmentInfo = (GlycosidicFragmentInfo)theFragmentInfo;
	            // Utility.isReducingTypeFragment decides from the cleavage code whether this piece
	            // is the part that keeps the reducing end. That answer both selects the nodes and
	            // sets the flag.
	            boolean isReducing_Glycosidic_Fragments = Utility.isReducingTypeFragment(aGlycosidicFragmentInfo.getClvgeType());
                    aFragmentDetails = monomerInfoDataModule.getFragmentDetails_Glycosidic(theProfileGalmetiaID, theParentFragID, aGlycosidicFragmentInfo.getLNodeNo(), aGlycosidicFragmentInfo.getRNodeNo(), isReducing_Glycosidic_Fragments, aGlycosidicFragmentInfo.getNGOCLossList());
	            isSelFragment_IncludesReducingEnd = isReducing_Glycosidic_Fragments;
	            break;
	        case 2:
	            CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo)theFragmentInfo;
	            boolean isReducing_CrossRing_Fragments = Utility.isReducingTypeFragment(aCrossRingFragmentInfo.getClvgeType());
                    aFragmentDetails = monomerInfoDataModule.getFragmentDetails_CrossRing(theProfileGalmetiaID, theParentFragID, aCrossRingFragmentInfo.getIntraRingLnkOne(), aCrossRingFragmentInfo.getIntraRingLnkTwo(), aCrossRingFragmentInfo.getItsMonos_No(), aCrossRingFragmentInfo.getMonos_Name(), isReducing_CrossRing_Fragments, aCrossRingFragmentInfo.getIsLinear(), aCrossRingFragmentInfo.getNGOCLossList());
	            isSelFragment_IncludesReducingEnd = isReducing_CrossRing_Fragments;
	            break;
	   
	   
		case 3:
			GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo = (GlycosidicGlycosidicFragmentInfo)theFragmentInfo;
			boolean isGlyFrag1_Red = Utility.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getLeftFragmentClvgeType());
			boolean isGlyFrag2_Red = Utility.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getRightFragmentClvgeType());	            
			aFragmentDetails = monomerInfoDataModule.getFragmentDetails_Glycosidic_Glycosidic(theProfileGalmetiaID, theParentFragID, aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLNodeNo(), aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRNodeNo(), isGlyFrag1_Red, aGlycosidicGlycosidicFragmentInfo.getRightFragmentLNodeNo(), aGlycosidicGlycosidicFragmentInfo.getRightFragmentRNodeNo(), isGlyFrag2_Red, aGlycosidicGlycosidicFragmentInfo.getNGOCLossList());
			// A double-cleavage fragment keeps the reducing end only if both cleavages are
			// reducing-type. Example: a reducing left cleavage with a non-reducing right one gives
			// false.
			isSelFragment_IncludesReducingEnd = (isGlyFrag1_Red && isGlyFrag2_Red);
			break;                  
		case 4:
			CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo = (CrossRingGlycosidicFragmentInfo)theFragmentInfo;
			boolean isCrossRingFrag_Red = Utility.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getCRClvgeType());
			boolean isGlyFrag_Red = Utility.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getGlycosidicClvgeType());
			aFragmentDetails = monomerInfoDataModule.getFragmentDetails_CrossRing_Glycosidic(theProfileGalmetiaID, theParentFragID, aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkOne(), aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkTwo(), aCrossRingGlycosidicFragmentInfo.getCRMonos_No(), aCrossRingGlycosidicFragmentInfo.getCRMonos_Name(), isCrossRingFrag_Red, aCrossRingGlycosidicFragmentInfo.getCRIsLinear(), aCrossRingGlycosidicFragmentInfo.getGlycosidicLNodeNo(), aCrossRingGlycosidicFragmentInfo.getGlycosidicRNodeNo(), isGlyFrag_Red, aCrossRingGlycosidicFragmentInfo.getNGOCLossList());
			// As in case 3, both cleavages must be reducing-type for the fragment to count as
			// including the reducing end.
			isSelFragment_IncludesReducingEnd = (isCrossRingFrag_Red && isGlyFrag_Red);
	   
	    }
	    return aFragmentDetails;
	}
	
	/**
	 * Returns true only when createGalmetia produced a galmetia. getStructureInfoDetail swallows its
	 * own exceptions, so a failure after that point still returns true.
	 */
	private boolean generateGalmetiaInfo(int theProfileGlycaID, ParsedGalmetiaInfo theParsedGInfo)
	{
	   try
	   {        		               
              getStructureInfoDetail(theProfileGlycaID, theParsedGInfo);		      		       
	      if (itsParsedGalmetiaInfo == null)
                 return false;
	      else
                 return true;
	   }
	   catch (Exception e)
	   {
	      e.printStackTrace();
              return false;
	   }      
	}

	/**
	 * Converts the parsed nodes and edges into drawing node and edge records for
	 * itsStructureInfoDetail. Node i takes its branch count from the i-th tree node in HashMap key
	 * order. This pairing assumes the iteration order matches the order of the node list. Any
	 * exception is printed and clears the galmetia model, so generateGalmetiaInfo reports failure.
	 */
	private void getStructureInfoDetail(int theProfileGalmetiaID, ParsedGalmetiaInfo theParsedGInfo)
	{
	   try 
	   {
	      List aGalmetiaNodeInfoList = new ArrayList();
	      List aGalmetiaEdgeInfoList = new ArrayList();
	      itsParsedGalmetiaInfo = createGalmetia(theParsedGInfo);

	      List aNodeList = theParsedGInfo.getNodeInfoList();

	      List aEdgeList = theParsedGInfo.getEdgeInfoList();

	      // A whole-galmetia run returns before getParsedGalmetiaInfo creates the module. A module
	      // is therefore made here for the anomer character lookups on the edges below.
	      if (isGalmetia || monomerInfoDataModule == null)
	         monomerInfoDataModule = new MonomerInfoDataModule();

	      List aNoOfBranchesList = new ArrayList();
	      GalmetiaTreeModel aTreeModel = itsParsedGalmetiaInfo.getGalmetiaTreeModel();
	      HashMap aNodeMap = aTreeModel.getTreeNodeInfoMap();

	      Iterator aIt = aNodeMap.keySet().iterator();
	      while (aIt.hasNext())
	      {
	    	  Object aObj = aIt.next();
	    	  TreeNodeInfo aTreeNodeInfo = (TreeNodeInfo) aNodeMap.get(aObj);
	    	  aNoOfBranchesList.add(String.valueOf(aTreeNodeInfo.getNumberOfBranches()));

	    	  aTreeNodeInfo.getMonosacchrideId();

	      }
	      
	      for (int i = 0; i < aNodeList.size(); i++)
	      {
	    	  String aMonomerType = ""; 
	          GalmetiaNodeInfo aGalmetiaNodeInfo = new GalmetiaNodeInfo();
	          
	          aGalmetiaNodeInfo.setGalmetiaNo(theProfileGalmetiaID);

	          aGalmetiaNodeInfo.setNodeName(((NodeInfo) aNodeList.get(i)).getNodeName());
	          
	          aGalmetiaNodeInfo.setXCoordinate(String.valueOf(((NodeInfo) aNodeList.get(i)).getXCordinate()));
	          aGalmetiaNodeInfo.setYCoordinate(String.valueOf(((NodeInfo) aNodeList.get(i)).getYCordinate()));
	          
	          aGalmetiaNodeInfo.setNodeNo(((NodeInfo) aNodeList.get(i)).getNodeNo());
	          
	          aMonomerType = ((NodeInfo) aNodeList.get(i)).getMonomerType();
	         
	          aGalmetiaNodeInfo.setMonomerType(aMonomerType);
	          aGalmetiaNodeInfo.setNoOfAttachedBranches(aNoOfBranchesList.get(i).toString());
	          // Delta mass and mass-loss type are the merged values that
	          // updateParsedGalmetiaInfo_ForFragNodeInfo_DeltaMass wrote onto the node. This is
	          // how earlier cleavages stay recorded on the structure saved for this fragment.
	          aGalmetiaNodeInfo.setDeltaMass(((NodeInfo) aNodeList.get(i)).getDeltaMass());
                  aGalmetiaNodeInfo.setMassLoss_Type(((NodeInfo) aNodeList.get(i)).getMassLoss_Type());
	          aGalmetiaNodeInfoList.add(aGalmetiaNodeInfo);
	      }

	      for(int j=0;j< aEdgeList.size() ; j++)
	      {  
	          GalmetiaEdgeInfo aGalmetiaEdgeInfo = new GalmetiaEdgeInfo();
	          
	          aGalmetiaEdgeInfo.setGalmetiaNo(theProfileGalmetiaID);
	          
	          aGalmetiaEdgeInfo.setEdgeNo(((EdgeInfo) aEdgeList.get(j)).getEdgeNo());
	          
	          aGalmetiaEdgeInfo.setLeftNode(String.valueOf(((EdgeInfo) aEdgeList.get(j)).getEdgeLeftNode()));
	          
	          // Anomer codes are stored as the character returned by getCharForAnomerType,
	          // converted to a string and trimmed of whitespace.
	          aGalmetiaEdgeInfo.setLeftAnnomericType(new String(new StringBuilder(String.valueOf(monomerInfoDataModule.getCharForAnomerType(((EdgeInfo) aEdgeList.get(j)).getEdgeAnnomericType()))).toString()).trim());
	        
	          // Carbon numbers are stored as strings. getTempKCFFormat later treats "0" and values
	          // starting with "-" as absent.
	          aGalmetiaEdgeInfo.setLeftCarbonNo(String.valueOf(((EdgeInfo) aEdgeList.get(j)).getLeftNodeCarbonNo()));
	          
	          aGalmetiaEdgeInfo.setRightNode(String.valueOf(((EdgeInfo) aEdgeList.get(j)).getEdgeRightNode()));
	
	          aGalmetiaEdgeInfo.setRightAnnomericType(new String(new StringBuilder(String.valueOf(monomerInfoDataModule.getCharForAnomerType(((EdgeInfo) aEdgeList.get(j)).getEdgeRightAnnomericType()))).toString()).trim());
	                
	          aGalmetiaEdgeInfo.setRightCarbonNo(String.valueOf(((EdgeInfo) aEdgeList.get(j)).getRightNodeCarbonNo()));
	          
	          aGalmetiaEdgeInfoList.add(aGalmetiaEdgeInfo);
	      }

	      // Both lists are assigned only after every node and edge has converted. An exception
	      // earlier leaves itsStructureInfoDetail without these records while
	      // itsParsedGalmetiaInfo becomes null.
	      itsStructureInfoDetail.setNodeInfoList(aGalmetiaNodeInfoList);
	      itsStructureInfoDetail.setEdgeInfoList(aGalmetiaEdgeInfoList);        	          
	   }
	   catch (Exception e) 
	   {
	      e.printStackTrace();
	      itsParsedGalmetiaInfo = null;
	   }
	} 
	
	/**
	 * Builds the galmetia model from the parsed structure with GalmetiaCreator, passing true and
	 * the NGOC mass map. itsNGOCMassMap must already be loaded, as loadParsedGalmetiaInfo does
	 * before it gets here.
	 */
	public com.braderen.glycomics.local.galmetia.data.GalmetiaInfo createGalmetia(ParsedGalmetiaInfo theParsedGalmetiaInfo) {
		GalmetiaCreator aGalmetiaCreator = new GalmetiaCreator();
		com.braderen.glycomics.local.galmetia.data.GalmetiaInfo aParsedGalmetiaInfo = aGalmetiaCreator.createGalmetia(theParsedGalmetiaInfo, true, itsNGOCMassMap);
		return aParsedGalmetiaInfo;
	}
	
	private double calculateGalmetiaMass(StructureInfoDetail theStructureInfoDetail)
	{
            double aGalmetiaMass = 0;
            try
            {
                        double monomerWeight = 0;
                        List aNodeList = theStructureInfoDetail.getNodeInfoList();
                        Map aNodeNameMap = new HashMap();
                        int aMonomerCount = 0;
                        String aNodeName = "";
                        int aCount = 1;
                        monomerInfoDataModule = new MonomerInfoDataModule();
                        for(int i = 0 ;i<aNodeList.size();i++)
                        {
                            GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo)aNodeList.get(i);
                            aNodeName = aNodeInfo.getNodeName(); 
                            if(aNodeNameMap.containsKey(aNodeName))
                            {
                                aCount = ((Integer)aNodeNameMap.get(aNodeName)).intValue()+1;
                                aNodeNameMap.remove(aNodeName);
                                aNodeNameMap.put(aNodeName, new Integer(aCount));
                            }
                            else
                            {
                                aCount = 1;
                                aNodeNameMap.put(aNodeName, new Integer(aCount));
                            }
                        }
                        Iterator aNodeNameMapIterator = aNodeNameMap.keySet().iterator();
                        double aMonomerWeight = 0;
                        while(aNodeNameMapIterator.hasNext())
                        {
                             String aMonomerName = (String)aNodeNameMapIterator.next();
                             int Value = ((Integer)aNodeNameMap.get(aMonomerName)).intValue();
                             monomerWeight = monomerInfoDataModule.getMonomerWeight(aMonomerName);
                             if(monomerWeight == 0)
                             {
                            	 monomerWeight = ((Double)itsNGOCMassMap.get(aMonomerName)).doubleValue();
                             }
                             else
                            	 aMonomerCount += Value;
                             
                             aMonomerWeight+= monomerWeight*Value;
                        }
                        // A galmetia of n monomers loses n-1 waters when the monomers join. Example:
                        // three monomers weighing 180.06 each give 540.18 - 2 × 18.01 = 504.16.
                        // NGOC entries, found by a zero monomer weight, add their mass from
                        // itsNGOCMassMap but do not count as monomers. The result is rounded to
                        // two decimals and stored as the precursor ion.
                        aGalmetiaMass = aMonomerWeight - ((aMonomerCount-1) * 18.01);
                        DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.00");
                        aGalmetiaMass = Double.parseDouble(aFormat.format(aGalmetiaMass));
                        setPrecursorIon(aGalmetiaMass);
                        return aGalmetiaMass;
            }
            catch(Exception theExp)
            {
                theExp.printStackTrace();
            }
            return aGalmetiaMass ;
	}
	
	/**
	 * Creates a FragmentManager and runs it on the current galmetia. The user-defined terminal
	 * value is used only when the search parameters enable it; otherwise it is 0.0. Afterwards,
	 * itsTotalDeltaMass_SelFragment is subtracted from the manager's mass and m/z, so the
	 * precursor values leave out the deltas stored on nodes. It reads itsParsedGalmetiaInfo,
	 * itsReactionCondInfo and itsFragmentSearchParameter, which the loading step must have set.
	 */
	private FragmentManager createFragments() 
	{
	    double aUserDefVal = 0.0;
            if (itsFragmentSearchParameter.getUseTerminalStatus())
            {
        	   aUserDefVal = itsFragmentSearchParameter.getUseTerminal();
            }
            boolean aPepSeqExist = false;
            // Only an empty string means no peptide sequence. Any other text passes true to
            // FragmentManager.
            if (!itsPeptideParameter.getPeptideSeq().equals(""))
            {
               aPepSeqExist = true;
            }
	    
	    FragmentManager aManager=new FragmentManager(aUserDefVal, aPepSeqExist);
	    try 
	    {
	        // Set the reducing node name from the non-functional node at the reducing end
	    	HashMap aMap = itsParsedGalmetiaInfo.getGalmetiaTreeModel().getTreeNodeInfoMap();
	    	Iterator aIte = aMap.keySet().iterator();
	    	while(aIte.hasNext())
            {
                TreeNodeInfo aNode = (TreeNodeInfo) aMap.get(aIte.next());
                // Uses the first tree node in HashMap order that is at level 0 from the reducing
                // end and not functional. If there is none, the reducing node name keeps its
                // earlier value.
                if((aNode.getLevelfromRedEnd() == 0) && !aNode.getIsFuctional())
                {
                    itsParsedGalmetiaInfo.setReducingNodeName(aNode.getMonosacchrideId());
                    break;
                }
                aNode = null;
            }
	    	aMap = null;
	    	
	       aManager.createFragments(itsParsedGalmetiaInfo, itsReactionCondInfo, itsFragmentSearchParameter);
               // Example: a manager m/z of 1000.5 with a total node delta of 18.0095 becomes
               // 982.4905. Mass is reduced by the same amount.
               double aUpdatedMbyZ_SelFragment = aManager.getMbyZ() - itsTotalDeltaMass_SelFragment; 
               double aUpdatedMass_SelFragment = aManager.getMass() - itsTotalDeltaMass_SelFragment;
               aManager.setMbyZ(aUpdatedMbyZ_SelFragment);
               aManager.setMass(aUpdatedMass_SelFragment);
	    }
	    catch (Exception e) 
	    {
	         e.printStackTrace();
	         System.out.println(" Exception in fragmentation of    "+itsParsedGalmetiaInfo.getGalmetiaID());
	         try
	          {
	             // When fragmentation fails, the galmetia ID is appended to a log file in the
	             // working directory. The manager is still returned, possibly with nothing
	             // fragmented.
	             String aUserDir = System.getProperty("user.dir");
	              String aSeparator = System.getProperty("file.separator");
	              // FileWriter opens the file in append mode. If the log folder does not exist, it
	              // throws and the inner catch only prints the error.
	              String aPath = aUserDir+aSeparator+"log"+aSeparator+"UnsupportedFragmentLogFile.txt";
	             BufferedWriter  out = new BufferedWriter(new FileWriter(aPath,true));	                        

	                      out.write("Due to not support fragmentation Algorithm :  "+ itsParsedGalmetiaInfo.getGalmetiaID());
	                      out.newLine();
	                      out.close();
	           }
	          catch (Exception ee) 
	           {
	              ee.printStackTrace();
	           }


	      }
	    return aManager;	    		
	}
	
	
	/**
	 * Serializes a DOM document to bytes with a default Transformer from TransformerFactory. It
	 * returns null when the transformer cannot be created or the transform fails. The fetch thread
	 * writes these bytes to its temporary file.
	 */
	public static byte[] getByteOfDocument(Document theObject)
        {
              try
              {
                   Source source = new DOMSource(theObject);
                   ByteArrayOutputStream out = new ByteArrayOutputStream();
                   StringWriter sw = new StringWriter(); 
                   Result result =  new StreamResult(out);
                   TransformerFactory factory = TransformerFactory.newInstance();
                   Transformer transformer = factory.newTransformer();
                   transformer.transform(source, result);
                   return out.toByteArray();
              }
              catch(TransformerConfigurationException tce)
              {
                   tce.printStackTrace();
              }
              catch(TransformerException e)
              {
                   e.printStackTrace();
              }
              return null;
        }
	
        /**
         * The AbstractManager hooks from here to clearResults have empty bodies in this manager
         * and do nothing when called.
         */
        public void delete() 
        {
        
        } 

	public void deleteAll()
	{
	
	}	
	
	public void export()
	{
	
	}
	
	public void load() 
	{
	
	}

	public void search() 
	{
        
	}
	
	public void clearResults()
	{
		
	}
	
	/**
	 * Stores the precursor mass; calculateGalmetiaMass sets it after rounding to two decimals.
	 */
	public void setPrecursorIon(double theGlycaMass)
        {            
            itsGalmetiaMass  =theGlycaMass;
        }
	
	/**
	 * Returns the last stored precursor mass, or 0.0 if none was set.
	 */
	public double getPrecursorIon()
        {
            return itsGalmetiaMass;
        }
	
	/**
	 * Runnable that carries out the fragmentation for generateFragments on a background thread. It
	 * keeps the parsed result until getFragmentInfoDetails reads it. It works on the outer
	 * manager's shared fields, so loadParsedGalmetiaInfo must complete before the thread starts.
	 * The dialog passed in is set to its finished state when a document was produced, and is
	 * closed when its check box is selected.
	 */
	class SGFetchFragmentsResults implements Runnable
	{
	   SGProgressBarDlg aSGProgressBarDlg;
	   FragmentInfoDetail itsFragmentInfoDetail;
	   int itsProfileGalmetiaID;
	   int itsFragID;
           /**
            * Node number to Float delta mass for the fragment, fetched from the galmetia manager
            * in updateFragInfoDetail_DeltaMass. recalcMassAndMbyZ_ForDeltaMassDeduction reads it
            * for every fragment.
            */
           Map itsDeltaMassMap;
           
	   public SGFetchFragmentsResults(SGProgressBarDlg theSGProgressBarDlg, int theProfileGalmetiaID, int theFragID)
	   {
	      aSGProgressBarDlg = theSGProgressBarDlg;
	      itsProfileGalmetiaID = theProfileGalmetiaID;
	      itsFragID = theFragID;
	   }
	   
	   public void run() 
	   {			
	      execute();
	   }
               
	   
	   /**
	    * The fragment XML is round-tripped through a temporary file in the working directory. The
	    * file name uses a random suffix and carries a "GalmetiaFragments_" prefix for whole glycans.
	    * The file is deleted after parsing. Parsed fragment IDs start at the next free MSn
	    * fragment ID for this galmetia.
	    */
	   private void execute() 
	   {
	      FragmentParser aFragmentParserObj = new FragmentParser();	    
				
	      try
	      {
	         FragmentManager aMgr = createFragments(); 
	         // The FragmentManager's output becomes a DOM document labelled with the galmetia ID
	         // and the fragment ID passed to this runnable.
	         Document aDocument = aFragmentParserObj.getResponseDocumentObj(aMgr, itsProfileGalmetiaID, itsFragID);
	         try
	         {

	    	    byte[] aByteArray = getByteOfDocument(aDocument);
	    	    // Example names: "MSnFragments_0.4271.xml" for a fragment run, and
	    	    // "GalmetiaFragments_MSnFragments_0.4271.xml" for a whole galmetia. The relative
	    	    // path places the file in the working directory.
	    	    String aOutputFragmentsFileName = "MSnFragments_"+Math.random()+".xml";
	    	    if (isGalmetia)
	    	    	aOutputFragmentsFileName = "GalmetiaFragments_" + aOutputFragmentsFileName;
	    	    FileOutputStream aFileOutputStream = new FileOutputStream(aOutputFragmentsFileName);

	    	    aFileOutputStream.write(aByteArray);
	    	    aFileOutputStream.close();

	    	    File aFileToRead = new File(aOutputFragmentsFileName);
	    	    itsFragmentInfoDetail = new FragmentInfoDetail();
	    	    int aFragID_initialVal = ManagerFactory.getGalmetiaManager().getNextMSnFragID(itsProfileGalmetiaID);
	    	    itsFragmentInfoDetail = aFragmentParserObj.parse(aFileToRead, itsFragmentInfoDetail, aFragID_initialVal);             
	    	    aFileToRead.delete();
	    	     
	    	    /* Update FragmentInfoDetails object as per the NodeNo Saved in the DB */
                            updateFragInfoDetail_DeltaMass();
	    	    aByteArray = null; 
	         }
	         catch (Exception e)
	    	 {
	    	    e.printStackTrace();
	    	 } 
	         // The finished state and cleanup depend only on a document having been built. They
	         // still run when the inner block failed to write or parse it, and the result is then
	         // left as it was.
	         if (aDocument != null)
	         {
	   		    aSGProgressBarDlg.setProgressBarFinite();
				aSGProgressBarDlg.setMessage("Completed");
				aSGProgressBarDlg.setButtonTitle("Close");

	             aDocument = null;
	             aFragmentParserObj = null;
                aMgr.makeNullElements();
                aMgr = null;
                // Clears the lookup maps of the module loaded for this run. A later run needs a
                // module with freshly loaded lists, which getParsedGalmetiaInfo creates for
                // fragment runs.
                monomerInfoDataModule.removeMaps();
	         }
	         // When the dialog's check box is selected, the dialog is closed automatically and the
	         // status bar is reset.
	         if(aSGProgressBarDlg.getIsCheckBoxSelected())
	         {
	        	  itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	        	  aSGProgressBarDlg.dispose();
	         }
	      }
	      catch(Exception e)
	      {
	         e.printStackTrace();
	      }					      		
	   }
           
	   /**
	    * Adjusts each parsed fragment's mass and m/z by the delta masses stored for its nodes. The
	    * data vectors and drawing vectors are parallel. Element 4 of each data row holds the type
	    * code as text, "1" or "3" for glycosidic rows and "2" or "4" for cross-ring rows. The
	    * drawing vector at the same index holds the FragmentInfo of that type. An empty delta map
	    * leaves every mass as parsed.
	    */
	   public void updateFragInfoDetail_DeltaMass()
           {
               itsDeltaMassMap = ManagerFactory.getGalmetiaManager().getDeltaMassMap(itsProfileGalmetiaID, itsFragID);
               
               if (itsDeltaMassMap.isEmpty())
                   return;
               
               Vector aGlycosidicVector = itsFragmentInfoDetail.getGlycosidicVector();
               Vector aCrossRingVector = itsFragmentInfoDetail.getCrossRingVector();
               Vector aGlycosidicDrawingVector = itsFragmentInfoDetail.getGlycosidicDrawingVector();
               Vector aCrossRingDrawingVector = itsFragmentInfoDetail.getCrossRingDrawingVector();
               
               // The loop bound comes from the drawing vector while the data vector is indexed
               // with it, so both vectors must have the same length.
               for (int theIndex=0; theIndex<aGlycosidicDrawingVector.size(); theIndex++)
               {
                   if (((String)((Vector)aGlycosidicVector.elementAt(theIndex)).get(4)).equals("1"))
                   {
                       recalcMassAndMbyZ_ForDeltaMassDeduction((GlycosidicFragmentInfo)aGlycosidicDrawingVector.elementAt(theIndex));
                   }
                   else if (((String)((Vector)aGlycosidicVector.elementAt(theIndex)).get(4)).equals("3"))
                   {
                       recalcMassAndMbyZ_ForDeltaMassDeduction((GlycosidicGlycosidicFragmentInfo)aGlycosidicDrawingVector.elementAt(theIndex));
                   }
               }
               for (int theIndex=0; theIndex<aCrossRingDrawingVector.size(); theIndex++)
               {
                   if (((String)((Vector)aCrossRingVector.elementAt(theIndex)).get(4)).equals("2"))
                   {
                       recalcMassAndMbyZ_ForDeltaMassDeduction((CrossRingFragmentInfo)aCrossRingDrawingVector.elementAt(theIndex));
                   }
                   else if (((String)((Vector)aCrossRingVector.elementAt(theIndex)).get(4)).equals("4"))
                   {
                       recalcMassAndMbyZ_ForDeltaMassDeduction((CrossRingGlycosidicFragmentInfo)aCrossRingDrawingVector.elementAt(theIndex));
                   }
               }
           }

        /**
         * Adds up the stored deltas of all nodes in the fragment and subtracts the sum from both
         * mass and m/z, rounding through itsDecimalFormat. Example: nodes "3" and "5" with 18.0095
         * and 14.01565 give about 32.0252, so a mass of 528.19 drops to about 496.1649. A zero sum
         * leaves the fragment untouched. The getFragmentDetails call here also overwrites the
         * outer isSelFragment_IncludesReducingEnd flag.
         */
        private void recalcMassAndMbyZ_ForDeltaMassDeduction(FragmentInfo theFragmentInfo)
        {
           double OLD_MASS = 0.0;
           double OLD_MZ = 0.0;
           double new_MZ = 0.0;
           double new_MASS = 0.0;
                           
           OLD_MASS = ((FragmentInfo)theFragmentInfo).getMass();
           OLD_MZ   = ((FragmentInfo)theFragmentInfo).getMbyZ();

           FragmentDetails aFragmentDetails = getFragmentDetails(theFragmentInfo, itsProfileGalmetiaID, itsFragID);
           List aFragNodeNoList = aFragmentDetails.getFragmentNodeNoList();

           float aDeltaMass = 0.0f;
                 
           for (int i=0; i<aFragNodeNoList.size(); i++)
           {
           // FragmentDetails lists node numbers as strings. They are converted to Integer keys,
           // and a value that is not numeric throws NumberFormatException.
           Float aDeltaMass_Obj = (Float)itsDeltaMassMap.get(new Integer((String)aFragNodeNoList.get(i)));
              if (aDeltaMass_Obj != null)
              {
                 aDeltaMass = aDeltaMass + aDeltaMass_Obj;
              }
           }
           if (aDeltaMass != 0.0f)
           {
              
              new_MZ = OLD_MZ  - aDeltaMass;
              new_MASS = OLD_MASS - aDeltaMass;
              theFragmentInfo.setMass(new Double(itsDecimalFormat.format(new_MASS)).doubleValue()); 
              theFragmentInfo.setMbyZ(new Double(itsDecimalFormat.format(new_MZ)).doubleValue());
           }
           aFragNodeNoList = null;
           aFragmentDetails = null;
        }
	   
	   /**
	    * Returns null until execute reaches the parsing step. It also holds whatever partial state
	    * is present if parsing failed.
	    */
	   public FragmentInfoDetail getFragmentInfoDetails()
	   {
	      return itsFragmentInfoDetail;
	   }			   	   
	}
	
	// Builds a KCF text entry for the galmetia structure
	public ArrayList getTempKCFFormat(int theKey, boolean isInterChange)
	{
	   StringBuffer aKCFFormat = new StringBuffer();
	   String aName = "";
	   String aID = "";
	   int aCounter = 0;
	   try
	   {
	      StructureInfoDetail aStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(theKey);
	      List aNodeInfoList = aStructureInfoDetail.getNodeInfoList();
	      List aEdgeInfoList = aStructureInfoDetail.getEdgeInfoList();
	      GalmetiaInfo aGlyInfo = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(theKey);
	      aName = aGlyInfo.getName();
	      aID = aGlyInfo.getGalmetiaID();
	      String aRightAnnomericType = "";
	      String aLeftAnnomericType = "";
	      String aRightCarbonNo = "";
	      String aLeftCarbonNo = "";
	      // The ENTRY line holds the galmetia ID, the literal "Galmetia" and the trimmed name,
	      // separated by tabs. The optional lines that follow are written only when their value is
	      // non-empty, or non-zero for MASS.
	      aKCFFormat.append("ENTRY\t\t" + aID + "\tGalmetia\t" + aName.trim() + "\n");
	      if (!aGlyInfo.getComposition().equals(""))
	      {
	         aKCFFormat.append("COMPOSITION\t" + aGlyInfo.getComposition().trim() + "\n");
	      }
	      if (aGlyInfo.getCompMass() != 0.0)
	      {
	         aKCFFormat.append("MASS\t\t" + aGlyInfo.getCompMass() + "\n");
	      }
	      if (!aGlyInfo.getGalmetiaClass().equals(""))
	      {
	         aKCFFormat.append("CLASS\t\t" + aGlyInfo.getGalmetiaClass().trim() + "\n");
	      }
	      if (!aGlyInfo.getReactionInfo().getName().equals(""))
	      {
	         aKCFFormat.append("REACTION\t\t" + aGlyInfo.getReactionInfo().getName().trim() + "\n");
	      }
	      if (!aGlyInfo.getPathwayInfo().getName().equals(""))
	      {
	         aKCFFormat.append("PATHWAY\t\t" + aGlyInfo.getPathwayInfo().getName().trim() + "\n");
	      }
	      if (!aGlyInfo.getEnzymeInfo().getName().equals(""))
	      {
	         aKCFFormat.append("ENZYME\t\t" + aGlyInfo.getEnzymeInfo().getName().trim() + "\n");
	      }
	      if (!aGlyInfo.getOtherDBInfo().getName().equals(""))
	      {
	         aKCFFormat.append("DBLINKS\t\t" + aGlyInfo.getOtherDBInfo().getName().trim() + "\n");
	      }
	      // Each node line is two tabs, then node number, trimmed name, x and y, separated by
	      // tabs.
	      aKCFFormat.append("NODE\t\t" + aNodeInfoList.size() + "\n");
	      for (int i = 0; i < aNodeInfoList.size(); i++)
	      {
	         GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo)aNodeInfoList.get(i);
	         aKCFFormat.append("\t\t" + aNodeInfo.getNodeNo() + "\t" + aNodeInfo.getNodeName().trim() + "\t" + aNodeInfo.getXCoordinate() + "\t" + aNodeInfo.getYCoordinate() + "\n");
	      }
	      aKCFFormat.append("EDGE\t\t" + aEdgeInfoList.size() + "\n");
	      for (int i = 0; i < aEdgeInfoList.size(); i++)
	      {
	         GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo)aEdgeInfoList.get(i);
	         // Anomer values of "0", and carbon numbers that are "0" or start with "-", are
	         // treated as unknown and written as empty text.
	         if (!aEdgeInfo.getRightAnnomericType().toString().trim().equals("0"))
	         {
	            aRightAnnomericType = aEdgeInfo.getRightAnnomericType();
	         }
	         if (!aEdgeInfo.getLeftAnnomericType().toString().trim().equals("0"))
	         {
	            aLeftAnnomericType = aEdgeInfo.getLeftAnnomericType();
	         }
	         if (!aEdgeInfo.getRightCarbonNo().toString().trim().equals("0") && !aEdgeInfo.getRightCarbonNo().toString().trim().startsWith("-"))
	         {
	            aRightCarbonNo = aEdgeInfo.getRightCarbonNo();
	         }
	         if (!aEdgeInfo.getLeftCarbonNo().toString().trim().equals("0") && !aEdgeInfo.getLeftCarbonNo().toString().trim().startsWith("-"))
	         {
	            aLeftCarbonNo = aEdgeInfo.getLeftCarbonNo();
	         }
	         // isInterChange writes the left node first. Otherwise the right node comes first, so
	         // the same edge can be written in either direction.
	         if (isInterChange)
	         {
	            aKCFFormat.append("\t\t" + aEdgeInfo.getEdgeNo() + "\t" + aEdgeInfo.getLeftNode() + ":" + aLeftAnnomericType + aLeftCarbonNo + "\t" + aEdgeInfo.getRightNode() + ":" + aRightAnnomericType + aRightCarbonNo + "\t" + "\n");
	         }
	         else
	         {
	            aKCFFormat.append("\t\t" + aEdgeInfo.getEdgeNo() + "\t" + aEdgeInfo.getRightNode() + ":" + aRightAnnomericType + aRightCarbonNo + "\t" + aEdgeInfo.getLeftNode() + ":" + aLeftAnnomericType + aLeftCarbonNo + "\t" + "\n");
	         }
	         // The reset stops a value accepted for one edge from carrying over to the next edge
	         // when that edge's value is skipped.
	         aRightAnnomericType = "";
	         aLeftAnnomericType = "";
	         aRightCarbonNo = "";
	         aLeftCarbonNo = "";
	      }
	      aKCFFormat.append("///");
	      // The counter is nodes plus edges plus 5, for example 6 nodes and 5 edges give 16. It
	      // does not include the optional header lines.
	      aCounter = aNodeInfoList.size() + aEdgeInfoList.size() + 5;
	   }
	   catch (Exception e)
	   {
	      e.printStackTrace();
	   }
	   // The result list holds the counter, the KCF text and the name, in that order. After an
	   // exception, the counter stays 0 and the text is whatever was built so far.
	   ArrayList aList = new ArrayList(3);
	   aList.add(new Integer(aCounter));
	   aList.add(aKCFFormat.toString());
	   aList.add(aName);
	   return aList;
	}
	
	/**
	 * Asks the galmetia manager whether this fragment is already the parent of MSn fragments for
	 * the galmetia.
	 */
	private boolean checkIfNodeExistsAlready(int theProfileGalmetiaID, int theFragID)
	{
	   return ManagerFactory.getGalmetiaManager().isFragmentExistsAsParent(theProfileGalmetiaID, theFragID);
	}
	
	/**
	 * Works out the delta mass the selected cleavage leaves on the node where it breaks.
	 * Glycosidic codes 11 and 13 put 18.0095 with mass-loss type 1 on the left or right node; 12
	 * and 14 put 0 on the same nodes. Cross-ring codes 21 and 22 take their delta from
	 * getFC_DeltaMass with type 3. A saved node number missing from the translation map gets no
	 * entry.
	 */
	private Map getFragNodes_NewWithDeltaMasses(Map theSavedAndNew_NodeNoMap)
	{
	   Map aFragNodeInfo_DeltaMass_Map = new HashMap();
	   // A complete galmetia has no selected fragment, so no new delta masses
	   if (itsSelFragmentInfo == null)
	   {
	      return aFragNodeInfo_DeltaMass_Map;
	   }
	   int aSelFragment_Type = itsSelFragmentInfo.getFragType();
	   int aNodeNo_Saved = 0;
	   int aNodeNo_New = 0;
	   String aNodeName = "";
	   float aDeltaMass = 0.0F;
	   int aMassLoss_Type = 0;
	   FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	   switch (aSelFragment_Type)
	   {
	      case 1:
	      {
	         GlycosidicFragmentInfo aGlycosidicFragmentInfo = (GlycosidicFragmentInfo)itsSelFragmentInfo;
	         int aFragmentClvgeType = aGlycosidicFragmentInfo.getClvgeType();
	         switch (aFragmentClvgeType)
	         {
	            case 11:
	               aNodeNo_Saved = aGlycosidicFragmentInfo.getLNodeNo();
	               aNodeName = aGlycosidicFragmentInfo.getLname();
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               break;
	            case 12:
	               aNodeNo_Saved = aGlycosidicFragmentInfo.getLNodeNo();
	               aNodeName = aGlycosidicFragmentInfo.getLname();
	               aDeltaMass = 0.0F;
	               break;
	            case 13:
	               aNodeNo_Saved = aGlycosidicFragmentInfo.getRNodeNo();
	               aNodeName = aGlycosidicFragmentInfo.getRname();
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               break;
	            case 14:
	               aNodeNo_Saved = aGlycosidicFragmentInfo.getRNodeNo();
	               aNodeName = aGlycosidicFragmentInfo.getRname();
	               aDeltaMass = 0.0F;
	               break;
	            default:
	               break;
	         }
	         // Permethylated status 2 adds 14.01565 to the glycosidic delta. Example: code 11
	         // gives 18.0095 + 14.01565 = 32.02515 on the left node. An unknown code leaves node 0
	         // with a delta of 0 plus this amount.
	         if (itsReactionCondInfo.getPermethylatedStatus() == 2)
	         {
	            aDeltaMass += 14.01565F;
	         }
	         aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	         aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
	         aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
	         aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
	         aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);
	         // Entries are keyed by the node's number in the new structure. A saved node that
	         // cannot be translated drops the cleavage delta.
	         Integer aNodeNo_New_Obj = (Integer)theSavedAndNew_NodeNoMap.get(new Integer(aNodeNo_Saved));
	         if (aNodeNo_New_Obj != null)
	         {
	            aNodeNo_New = aNodeNo_New_Obj;
	            aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New), aFragNodeInfo_DeltaMass);
	         }
	         break;
	      }
	      case 2:
	      {
	         CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo)itsSelFragmentInfo;
	         int aCurrentNode_No = aCrossRingFragmentInfo.getItsMonos_No();
	         String aCurrentNode_Name = aCrossRingFragmentInfo.getMonos_Name();
	         aCrossRingFragmentInfo.getIntraRingLnkOne();
	         aCrossRingFragmentInfo.getIntraRingLnkTwo();
	         int aFragmentClvgeType = aCrossRingFragmentInfo.getClvgeType();
	         switch (aFragmentClvgeType)
	         {
	            case 21:
	               aNodeNo_Saved = aCurrentNode_No;
	               aNodeName = aCurrentNode_Name;
	               // Codes 21 and 22 differ only in the boolean passed to getFC_DeltaMass. The
	               // cross-ring branch never adds the permethylation amount.
	               aDeltaMass = monomerInfoDataModule.getFC_DeltaMass(itsReactionCondInfo, aCrossRingFragmentInfo.getMonos_Name(), aCrossRingFragmentInfo.getIntraRingLnkOne(), aCrossRingFragmentInfo.getIntraRingLnkTwo(), false, aCrossRingFragmentInfo.getIsLinear());
	               aMassLoss_Type = 3;
	               break;
	            case 22:
	               aNodeNo_Saved = aCurrentNode_No;
	               aNodeName = aCurrentNode_Name;
	               aDeltaMass = monomerInfoDataModule.getFC_DeltaMass(itsReactionCondInfo, aCrossRingFragmentInfo.getMonos_Name(), aCrossRingFragmentInfo.getIntraRingLnkOne(), aCrossRingFragmentInfo.getIntraRingLnkTwo(), true, aCrossRingFragmentInfo.getIsLinear());
	               aMassLoss_Type = 3;
	               break;
	            default:
	               break;
	         }
	         aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	         aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
	         aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
	         aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
	         aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);
	         Integer aNodeNo_New_Obj = (Integer)theSavedAndNew_NodeNoMap.get(new Integer(aNodeNo_Saved));
	         if (aNodeNo_New_Obj != null)
	         {
	            aNodeNo_New = aNodeNo_New_Obj;
	            aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New), aFragNodeInfo_DeltaMass);
	         }
	         break;
	      }
	      case 3:
	      {
	         // Two glycosidic cleavages. The first is handled like case 1, and its node is
	         // remembered. The second either makes a separate entry or, when it hits the same
	         // node, stacks its delta on the first one.
	         GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo = (GlycosidicGlycosidicFragmentInfo)itsSelFragmentInfo;
	         boolean isGlycosidic_WARTERMass_Loss_For_First_Clvge = false;
	         int aNodeNo_Saved_GlyGly_Clvge_1 = 0;
	         int aFragmentClvgeType = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentClvgeType();
	         switch (aFragmentClvgeType)
	         {
	            case 11:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLname();
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               isGlycosidic_WARTERMass_Loss_For_First_Clvge = true;
	               break;
	            case 12:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLname();
	               aDeltaMass = 0.0F;
	               break;
	            case 13:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRname();
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               isGlycosidic_WARTERMass_Loss_For_First_Clvge = true;
	               break;
	            case 14:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRname();
	               aDeltaMass = 0.0F;
	               break;
	            default:
	               break;
	         }
	         if (itsReactionCondInfo.getPermethylatedStatus() == 2)
	         {
	            aDeltaMass += 14.01565F;
	         }
	         aNodeNo_Saved_GlyGly_Clvge_1 = aNodeNo_Saved;
	         aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	         aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
	         aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
	         aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
	         aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);
	         Integer aNodeNo_New_Obj = (Integer)theSavedAndNew_NodeNoMap.get(new Integer(aNodeNo_Saved));
	         if (aNodeNo_New_Obj != null)
	         {
	            aNodeNo_New = aNodeNo_New_Obj;
	            aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New), aFragNodeInfo_DeltaMass);
	         }
	         aFragmentClvgeType = aGlycosidicGlycosidicFragmentInfo.getRightFragmentClvgeType();
	         switch (aFragmentClvgeType)
	         {
	            case 11:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getRightFragmentLNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getRightFragmentLname();
	               // Same node cut twice: the second 18.0095 is added to the first delta, which
	               // already includes any permethylation amount. Type 2 is used only when the
	               // first cut was also 11 or 13. Example with status 2: 32.02515 + 18.0095 =
	               // 50.03465, plus 14.01565 below gives 64.0503.
	               if (aNodeNo_Saved == aNodeNo_Saved_GlyGly_Clvge_1)
	               {
	                  aDeltaMass = (float)(aDeltaMass + 18.0095);
	                  if (isGlycosidic_WARTERMass_Loss_For_First_Clvge)
	                     aMassLoss_Type = 2;
	                  else
	                     aMassLoss_Type = 1;
	                  break;
	               }
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               break;
	            case 12:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getRightFragmentLNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getRightFragmentLname();
	               // For codes 12 and 14 on the same node as the first cut, the first cut's delta
	               // and type are kept unchanged. Only a different node starts from 0.
	               if (aNodeNo_Saved != aNodeNo_Saved_GlyGly_Clvge_1)
	               {
	                  aDeltaMass = 0.0F;
	                  aMassLoss_Type = 0;
	               }
	               break;
	            case 13:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getRightFragmentRNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getRightFragmentRname();
	               if (aNodeNo_Saved == aNodeNo_Saved_GlyGly_Clvge_1)
	               {
	                  aDeltaMass = (float)(aDeltaMass + 18.0095);
	                  if (isGlycosidic_WARTERMass_Loss_For_First_Clvge)
	                     aMassLoss_Type = 2;
	                  else
	                     aMassLoss_Type = 1;
	                  break;
	               }
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               break;
	            case 14:
	               aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getRightFragmentRNodeNo();
	               aNodeName = aGlycosidicGlycosidicFragmentInfo.getRightFragmentRname();
	               if (aNodeNo_Saved != aNodeNo_Saved_GlyGly_Clvge_1)
	               {
	                  aDeltaMass = 0.0F;
	                  aMassLoss_Type = 0;
	               }
	               break;
	            default:
	               break;
	         }
	         if (itsReactionCondInfo.getPermethylatedStatus() == 2)
	         {
	            aDeltaMass += 14.01565F;
	         }
	         aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	         aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
	         aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
	         aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
	         aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);
	         // When both cuts hit the same node, this put replaces the first entry under the same
	         // key. That is why the second delta was accumulated onto the first value rather than
	         // stored on its own.
	         aNodeNo_New_Obj = (Integer)theSavedAndNew_NodeNoMap.get(new Integer(aNodeNo_Saved));
	         if (aNodeNo_New_Obj != null)
	         {
	            aNodeNo_New = aNodeNo_New_Obj;
	            aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New), aFragNodeInfo_DeltaMass);
	         }
	         break;
	      }
	      case 4:
	      {
	         CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo = (CrossRingGlycosidicFragmentInfo)itsSelFragmentInfo;
	         // A cross-ring cleavage followed by a glycosidic one. The flag records whether the
	         // cross-ring code was 21 or 22, so that a second cut on the same node can stack on
	         // its delta.
	         boolean isCrossRing_FCMass_Loss_For_First_Clvge = false;
	         int aNodeNo_Saved_CRGly_Clvge_1 = 0;
	         int aFragmentClvgeType = aCrossRingGlycosidicFragmentInfo.getCRClvgeType();
	         switch (aFragmentClvgeType)
	         {
	            case 21:
	               aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getCRMonos_No();
	               aNodeName = aCrossRingGlycosidicFragmentInfo.getCRMonos_Name();
	               aDeltaMass = monomerInfoDataModule.getFC_DeltaMass(itsReactionCondInfo, aCrossRingGlycosidicFragmentInfo.getCRMonos_Name(), aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkOne(), aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkTwo(), false, aCrossRingGlycosidicFragmentInfo.getCRIsLinear());
	               aMassLoss_Type = 3;
	               isCrossRing_FCMass_Loss_For_First_Clvge = true;
	               break;
	            case 22:
	               aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getCRMonos_No();
	               aNodeName = aCrossRingGlycosidicFragmentInfo.getCRMonos_Name();
	               aDeltaMass = monomerInfoDataModule.getFC_DeltaMass(itsReactionCondInfo, aCrossRingGlycosidicFragmentInfo.getCRMonos_Name(), aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkOne(), aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkTwo(), true, aCrossRingGlycosidicFragmentInfo.getCRIsLinear());
	               aMassLoss_Type = 3;
	               isCrossRing_FCMass_Loss_For_First_Clvge = true;
	               break;
	            default:
	               break;
	         }
	         aNodeNo_Saved_CRGly_Clvge_1 = aNodeNo_Saved;
	         aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	         aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
	         aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
	         aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
	         aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);
	         Integer aNodeNo_New_Obj = (Integer)theSavedAndNew_NodeNoMap.get(new Integer(aNodeNo_Saved));
	         if (aNodeNo_New_Obj != null)
	         {
	            aNodeNo_New = aNodeNo_New_Obj;
	            aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New), aFragNodeInfo_DeltaMass);
	         }
	         aFragmentClvgeType = aCrossRingGlycosidicFragmentInfo.getGlycosidicClvgeType();
	         switch (aFragmentClvgeType)
	         {
	            case 11:
	               aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getGlycosidicLNodeNo();
	               aNodeName = aCrossRingGlycosidicFragmentInfo.getGlycosidicLname();
	               // Glycosidic cut on the cross-ring node: 18.0095 is added to the cross-ring
	               // delta and the type becomes 4. On a different node the entry starts fresh with
	               // type 1.
	               if (isCrossRing_FCMass_Loss_For_First_Clvge && aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1)
	               {
	                  aDeltaMass = (float)(aDeltaMass + 18.0095);
	                  aMassLoss_Type = 4;
	                  break;
	               }
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               break;
	            case 12:
	               aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getGlycosidicLNodeNo();
	               aNodeName = aCrossRingGlycosidicFragmentInfo.getGlycosidicLname();
	               // Codes 12 and 14 on the cross-ring node keep the cross-ring delta and type 3
	               // unchanged.
	               if (isCrossRing_FCMass_Loss_For_First_Clvge && aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1)
	               {
	                  break;
	               }
	               aDeltaMass = 0.0F;
	               aMassLoss_Type = 0;
	               break;
	            case 13:
	               aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getGlycosidicRNodeNo();
	               aNodeName = aCrossRingGlycosidicFragmentInfo.getGlycosidicRname();
	               if (isCrossRing_FCMass_Loss_For_First_Clvge && aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1)
	               {
	                  aDeltaMass = (float)(aDeltaMass + 18.0095);
	                  aMassLoss_Type = 4;
	                  break;
	               }
	               aDeltaMass = 18.0095F;
	               aMassLoss_Type = 1;
	               break;
	            case 14:
	               aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getGlycosidicRNodeNo();
	               aNodeName = aCrossRingGlycosidicFragmentInfo.getGlycosidicRname();
	               if (isCrossRing_FCMass_Loss_For_First_Clvge && aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1)
	               {
	                  break;
	               }
	               aDeltaMass = 0.0F;
	               aMassLoss_Type = 0;
	               break;
	            default:
	               break;
	         }
	         // The permethylation amount is added only after the glycosidic step. When both cuts
	         // hit the same node it lands in the stacked value; otherwise the cross-ring entry
	         // never receives it.
	         if (itsReactionCondInfo.getPermethylatedStatus() == 2)
	         {
	            aDeltaMass += 14.01565F;
	         }
	         aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	         aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
	         aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
	         aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
	         aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);
	         aNodeNo_New_Obj = (Integer)theSavedAndNew_NodeNoMap.get(new Integer(aNodeNo_Saved));
	         if (aNodeNo_New_Obj != null)
	         {
	            aNodeNo_New = aNodeNo_New_Obj;
	            aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New), aFragNodeInfo_DeltaMass);
	         }
	         break;
	      }
	      default:
	         break;
	   }
	   return aFragNodeInfo_DeltaMass_Map;
	}
	
	/**
	 * Collects the deltas already stored on the parsed nodes by earlier MSn levels, keyed by node
	 * number. Nodes with a zero delta are left out and keep their own values on the node list.
	 */
	private Map getFragNodes_ExistingWithDeltaMasses(ParsedGalmetiaInfo theParsedGalmetiaInfo)
	{
	   Map aFragNodeInfo_DeltaMass_Map = new HashMap();
	   List aGalmetiaNodeInfoList = theParsedGalmetiaInfo.getNodeInfoList();
	   for (int i = 0; i < aGalmetiaNodeInfoList.size(); i++)
	   {
	      NodeInfo aNodeInfo = (NodeInfo)aGalmetiaNodeInfoList.get(i);
	      if (aNodeInfo.getDeltaMass() != 0.0F)
	      {
	         FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
	         aFragNodeInfo_DeltaMass.setNodeNo(aNodeInfo.getNodeNo());
	         aFragNodeInfo_DeltaMass.setNodeName(aNodeInfo.getNodeName());
	         aFragNodeInfo_DeltaMass.setDeltaMass(aNodeInfo.getDeltaMass());
	         aFragNodeInfo_DeltaMass.setMassLoss_Type(aNodeInfo.getMassLoss_Type());
	         aFragNodeInfo_DeltaMass_Map.put(new Integer(aFragNodeInfo_DeltaMass.getNodeNo()), aFragNodeInfo_DeltaMass);
	      }
	   }
	   return aFragNodeInfo_DeltaMass_Map;
	}
	
	/**
	 * Combines the new cleavage deltas into the existing map, which is modified in place. For a
	 * shared node number, the new delta is passed to updateDeltaMass on the existing entry, and
	 * the two mass-loss types are merged through getUpdatedMassLossType. New node numbers are
	 * added as they are. A copy of the combined map is returned.
	 */
	private Map updateFragNodeInfo_Map(Map theFragNodeInfo_ExistingDeltaMass_Map, Map theFragNodeInfo_NewDeltaMass_Map)
	{
	   Iterator aNewDeltaMass_MapKeyIterator = theFragNodeInfo_NewDeltaMass_Map.keySet().iterator();
	   while (aNewDeltaMass_MapKeyIterator.hasNext())
	   {
	      Integer aNodeNo = (Integer)aNewDeltaMass_MapKeyIterator.next();
	      if (theFragNodeInfo_ExistingDeltaMass_Map.containsKey(aNodeNo))
	      {
	         FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass_New = (FragNodeInfo_DeltaMass)theFragNodeInfo_NewDeltaMass_Map.get(aNodeNo);
	         FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass_Existing = (FragNodeInfo_DeltaMass)theFragNodeInfo_ExistingDeltaMass_Map.get(aNodeNo);
	         aFragNodeInfo_DeltaMass_Existing.updateDeltaMass(aFragNodeInfo_DeltaMass_New.getDeltaMass());
	         aFragNodeInfo_DeltaMass_Existing.setMassLoss_Type(getUpdatedMassLossType(aFragNodeInfo_DeltaMass_Existing.getMassLoss_Type(), aFragNodeInfo_DeltaMass_New.getMassLoss_Type()));
	      }
	      else
	      {
	         theFragNodeInfo_ExistingDeltaMass_Map.put(aNodeNo, theFragNodeInfo_NewDeltaMass_Map.get(aNodeNo));
	      }
	   }
	   Map aFragNodeInfo_DeltaMass_UpdatedMap = new HashMap(theFragNodeInfo_ExistingDeltaMass_Map);
	   return aFragNodeInfo_DeltaMass_UpdatedMap;
	}
	
	// Combines an existing mass loss type with a newly applied one
	private int getUpdatedMassLossType(int theExistingMassLossType, int theNewMassLossType)
	{
	   int aMassLossType = 0;
	   switch (theExistingMassLossType)
	   {
	      // A node with no earlier loss simply takes the new type, for example 0 and 3 give 3.
	      case 0:
	         aMassLossType = theNewMassLossType;
	         break;
	      // Example: a node already typed 1 and cut again with code 11 (type 1) becomes 2. A new
	      // type 2 makes it 5, and any other new type keeps 1.
	      case 1:
	         if (theNewMassLossType == 1)
	            aMassLossType = 2;
	         else if (theNewMassLossType == 2)
	            aMassLossType = 5;
	         else
	            aMassLossType = theExistingMassLossType;
	         if (theNewMassLossType == 3)
	            System.out.println("NEED TO CHECK: Special Case-1  for MASS_LOSS_TYPE...");
	         break;
	      case 2:
	         if (theNewMassLossType == 1)
	            aMassLossType = 5;
	         else
	            aMassLossType = theExistingMassLossType;
	         if (theNewMassLossType == 3)
	            System.out.println("NEED TO CHECK: Special Case-4  for MASS_LOSS_TYPE...");
	         break;
	      // A cross-ring loss (type 3) followed by a new type 1 gives 4, and by a new type 2 gives
	      // 6. Other new types keep 3.
	      case 3:
	         if (theNewMassLossType == 1)
	            aMassLossType = 4;
	         else if (theNewMassLossType == 2)
	            aMassLossType = 6;
	         else
	            aMassLossType = theExistingMassLossType;
	         if (theNewMassLossType == 3)
	            System.out.println("NEED TO CHECK: Special Case-2  for MASS_LOSS_TYPE...");
	         break;
	      // Type 4 with a new type 1 gives 6. Other new types keep 4.
	      case 4:
	         if (theNewMassLossType == 1)
	            aMassLossType = 6;
	         else
	            aMassLossType = theExistingMassLossType;
	         if (theNewMassLossType == 3)
	            System.out.println("NEED TO CHECK: Special Case-1  for MASS_LOSS_TYPE...");
	         break;
	      // Existing types other than 0 to 4, such as 5 or 6, print the check message and return
	      // 0.
	      default:
	         System.out.println("NEED TO CHECK: Special Case-3 for MASS_LOSS_TYPE...");
	         break;
	   }
	   return aMassLossType;
	}
	
        /**
         * Writes the combined deltas and mass-loss types onto the matching nodes of the parsed
         * structure and adds the deltas into itsTotalDeltaMass_SelFragment. The total is reset
         * first, so an empty map leaves it at 0 and createFragments subtracts nothing. Map entries
         * for node numbers not present in the structure are ignored. Example: 18.0095 on node 2
         * and 32.02515 on node 5 give a total of 50.03465.
         */
        private void updateParsedGalmetiaInfo_ForFragNodeInfo_DeltaMass(Map theFragNodes_AllUpdatedDeltaMasses, ParsedGalmetiaInfo theParsedGalmetiaInfo)
        {
            itsTotalDeltaMass_SelFragment = 0.0;
            if (theFragNodes_AllUpdatedDeltaMasses.isEmpty())
            {
                return;
            }
            
            List aNodeInfoList = theParsedGalmetiaInfo.getNodeInfoList();
            for (int i=0; i<aNodeInfoList.size(); i++)
            {
               NodeInfo aNodeInfo = (NodeInfo)aNodeInfoList.get(i);
               Integer aNodeNo = new Integer(aNodeInfo.getNodeNo());
               if (theFragNodes_AllUpdatedDeltaMasses.containsKey(aNodeNo))
               {
                  FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass = (FragNodeInfo_DeltaMass)theFragNodes_AllUpdatedDeltaMasses.get(aNodeNo);
                  aNodeInfo.setDeltaMass(aFragNodeInfo_DeltaMass.getDeltaMass());
                  aNodeInfo.setMassLoss_Type(aFragNodeInfo_DeltaMass.getMassLoss_Type());
                  itsTotalDeltaMass_SelFragment += aFragNodeInfo_DeltaMass.getDeltaMass();
               }
            }
            return;
        }
        
  /**
   * Background thread started by launchMSnParamDlg for one fragmentation request. It deletes the
   * old chain if asked, generates the fragments, and saves them with an MSn details record under
   * an updated chain ID. It then points the annotation panel at the new fragments and reruns the
   * MS/MS display. Generation returning null, or the progress dialog reporting option 1 or 2, ends
   * it before anything is saved.
   */
  class FragmentAndPerformMSMSThread extends Thread 
  {
      private boolean isFragmentAlreadyExistsInChain;
      private int aProfileGalmetiaID;
      private FragmentInfo aSelFragInfo;
      private MSnParametersDialog aDlg;
      private SGProgressBarDlg aSGProgressBarDlg;
      
      public FragmentAndPerformMSMSThread(boolean isFragmentExistsInChain, 
                    int theProfileGalmetiaID,
                    FragmentInfo theSelFragInfo,
                    MSnParametersDialog theDlg,
                    SGProgressBarDlg theSGProgressBarDlg)
      {
         isFragmentAlreadyExistsInChain = isFragmentExistsInChain;
         aProfileGalmetiaID = theProfileGalmetiaID;
         aSelFragInfo = theSelFragInfo;
         aDlg = theDlg;
         aSGProgressBarDlg = theSGProgressBarDlg;
      }
      
      public void run()
      {
		 long currTime=System.currentTimeMillis();
         if (isFragmentAlreadyExistsInChain)
         {
            // The chain rooted at the selected fragment is deleted with the panel's current chain
            // ID before the replacement fragments are generated and saved.
            ManagerFactory.getGalmetiaManager().deleteMSnFragDetails(aProfileGalmetiaID, aSelFragInfo.getFragID(), TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getChainID());
         }
         int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
         // The dialog's parameters replace the shared field before generating. getParsedGalmetiaInfo
         // may later reset their reducing-end settings.
         itsFragmentSearchParameter = aDlg.getStandardSearchParameters();
         FragmentInfoDetail aFragmentInfoDetail = generateMSnFragments(aProfileGalmetiaID, aParentFragID, aSelFragInfo, aSGProgressBarDlg);
         if (aFragmentInfoDetail == null)
         {
            return;
         }
         // The profile number comes from the dialog's selection. It can differ from the frame's
         // selected profile that was used to open the dialog.
         int aProfileNo = aDlg.getSelectedProfileNo();
         String aProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(aProfileNo);
     	 int aMSLevel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getMSLevel();
     	 // The chain ID is updated before it is read, so the saved details carry the updated chain
     	 // ID and not the one used for the deletion above.
     	 TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().updateChainID(); 
     	 int aChainID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getChainID();
         try
         {
             if (aSGProgressBarDlg.getOption() == 1 || aSGProgressBarDlg.getOption() == 2)
             {
               return;
             }
            // The fragments are stored under the selected fragment's ID at the panel's current MS
            // level.
            ManagerFactory.getGalmetiaManager().addFragmentInfoDetails(aProfileGalmetiaID, aFragmentInfoDetail, aSelFragInfo.getFragID(), aMSLevel);
            MSnFragmentDetails aFragDetail = new MSnFragmentDetails();
            aFragDetail.setProfileGalmetiaID(aProfileGalmetiaID);
            aFragDetail.setProfileNo(aProfileNo);
            // The stored name gets the "<html>" prefix that generateMSnFragments removes from
            // table names before its peptide check.
            aFragDetail.setFragName("<html>"+aSelFragInfo.getFragmentName());
            aFragDetail.setFragSequence(itsParsedGalmetiaInfo.getSequence());
            aFragDetail.setFragComposition(itsParsedGalmetiaInfo.getComposition());
            aFragDetail.setMSLevel(aMSLevel);
            aFragDetail.setFragID(aSelFragInfo.getFragID());
            aFragDetail.setParentFragID(aParentFragID);
            aFragDetail.setChainID(aChainID);
            // These are the parameters used for this run, including any reducing-end reset made by
            // getParsedGalmetiaInfo.
            aFragDetail.setStandardSearchParameters(itsFragmentSearchParameter);
            ManagerFactory.getGalmetiaManager().addMSnFragmentDetails(aFragDetail);
         }
         catch (Exception theE)
         {
             theE.printStackTrace();
         }
         // These panel updates also run when saving threw. The selected fragment becomes the
         // parent fragment for the next level before the display is refreshed.
         TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setFragmentInfoDetail(aFragmentInfoDetail);
         TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setSelectedParentFragID(aSelFragInfo.getFragID());
         TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().performMSMS(false,aDlg.getSelectedProfileNo(),aProfileName);
      }
  }  
	
  
	/**
	 * Returns the shared lookup module, which is null until a run or the setter assigns one.
	 */
	public MonomerInfoDataModule getMonomerInfoDataModule() {
		return monomerInfoDataModule;
	}

	public void setMonomerInfoDataModule(MonomerInfoDataModule monomerInfoDataModule) {
		this.monomerInfoDataModule = monomerInfoDataModule;
	}
        
        /**
         * Looks up one MSn details record by search result item, chain, MS level and fragment name
         * through the injected module.
         */
        public MSnFragmentDetails getMSnFragDetails(int theSearchResultItemID, int theChainID, int theMS_LEVEL, String theFragName)
        {
            return msnFragmentDetailsModule.getMSnFragDetails(theSearchResultItemID, theChainID, theMS_LEVEL, theFragName);
        }

       
		/**
		 * Forwards the lookup with a default fragment ID and MS level to the injected module.
		 */
		public List getMSnFragDetails(int profileGalmetiaID, int chainID, int defaultFragId, int defaultMsLevel) {
			return msnFragmentDetailsModule.getMSnFragDetails(profileGalmetiaID, chainID, defaultFragId, defaultMsLevel);
		}


		/**
		 * Returns the MSn details of a chain for the galmetia from the injected module.
		 */
		public List getMSnFragDetails(int profileGalmetiaID, int chainID) {
			return msnFragmentDetailsModule.getMSnFragDetails(profileGalmetiaID, chainID);
		}

		
}

/*
 * Runs LC-MS peak detection and picking, or peak alignment, started from the application's
 * screens. A launcher thread builds the matching dialog while a modal progress dialog blocks the
 * caller. Once the user confirms, run() processes the chosen profiles or stored peak lists on a
 * worker: raw scans become mass lists, chromatograms and filtered, de-isotoped peak lists, and
 * with the RANSAC option stored lists are aligned instead. Each result is saved as a peak list
 * node with a profile tree of CID children and copied MS/MS profiles, then the project tree is
 * reloaded. The parameter object, analysis type, error lists and running node number live in
 * shared fields that the launcher or setters fill and every later step reads. Report rows,
 * filtered peak lists and templates reuse the same stored peak lists, and many small methods
 * forward single calls to the database modules.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.GalmetiaLCMSParamXMLParser;
import com.braderen.glycomics.database.LCMSDataAnalysisNodeDetailsModule;
import com.braderen.glycomics.database.LCMSDataAnalysisSearchResultsModule;
import com.braderen.glycomics.database.LCMSPeakListsSearchResultsGPQCModule;
import com.braderen.glycomics.database.LCMSPeakListsSearchResultsModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.drawing.gui.ViewChromatogramDlg;
import com.braderen.glycomics.gui.LCMSDataAnalysisAddAdductInfoDlg;
import com.braderen.glycomics.gui.LCMSDataAnalysisDlg;
import com.braderen.glycomics.gui.LCMSPeakDetectionAndPickingDialog;
import com.braderen.glycomics.gui.LCMSTable;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.gui.LCMSTableModel;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;
import com.braderen.product.database.DatabaseModuleFactory;
import org.springframework.stereotype.Service;
import com.braderen.product.gui.ViewLog;
import java.sql.ResultSet;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleMassList;
import com.braderen.ms.lcms.peakpicking.control.ChromatogramBuilder;
import com.braderen.ms.lcms.peakpicking.control.ExactMassGenerator;
import com.braderen.ms.lcms.peakpicking.control.LocalMaxMassGenerator;
import com.braderen.ms.lcms.utility.DataPointSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;
import java.awt.Cursor;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.utility.PeakListToProfileConverter;
import com.braderen.ms.lcms.utility.PeakListRowSorter;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import com.braderen.ms.lcms.data.LcmsPreferredMzListParameters;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.data.SimpleScan;
import com.braderen.ms.lcms.utility.ScanUtils;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Collections;
import com.braderen.glycomics.gui.AddTemplatePeakDetectionAndPickingDialog;
import com.braderen.ms.lcms.data.PeakIdentity;
import com.braderen.ms.lcms.peakalignment.control.RansacAlignment;
import com.braderen.ms.lcms.peakpicking.control.AdductSearch;
import com.braderen.ms.lcms.peakpicking.control.Deconvolution;
import com.braderen.ms.lcms.peakpicking.control.IsotopeGrouper;
import com.braderen.ms.lcms.peakpicking.control.MinimumSearchPeakDetector;
import com.braderen.ms.lcms.peakpicking.control.PeakResolver;
import com.braderen.ms.lcms.peakpicking.control.SameRangeProcess;
import com.braderen.ms.lcms.peakpicking.control.SavitzkyGolayPeakDetector;
import com.braderen.ms.lcms.peakpicking.control.Smoothing;
import com.braderen.ms.lcms.utility.Range;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.gui.AddTemplateLCMSDataPreProcessingDlg;
import com.braderen.glycomics.gui.LCMSPeakListGenerateReportDlg;
import com.braderen.glycomics.gui.RemoveAndEditTemplateDlg;
import com.braderen.toolkit300.SiteLauncher;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.toolkit300.utility.Debug;
import java.util.HashMap;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import java.util.HashSet;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.glycomics.database.LCMSModule;

/**
 * Spring service whose per-run state lives in plain instance fields that the launching code, run()
 * and the inner worker classes all read and write. Each new analysis overwrites those fields, so
 * they describe only the latest run. The database modules are filled from DatabaseModuleFactory
 * when the object is built and can be replaced by injection or by the setters near the end of the
 * class.
 */
@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable {
  
  /** the progress bar dialog to show user information about the progress **/
  private SGProgressBarDlg itsSGProgressBarDlg;
  
  /** the system file separator **/
  private final String FILE_SEPARATOR = System.getProperty("file.separator");
  
  /** the user working directory **/
  private final String USER_DIR = System.getProperty("user.dir");
  
//the field of itsLCMSDataAnalysisParameter to store itsLCMSDataAnalysisParameter
  private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
  
  /** the variable used to index of itsPeakList mz **/
  private int itsPeakListMZIndex = 0;
  
  /** the variable to check is it launched from Peak detection and picking (1) or peak Alignment **/
  private int itsLCMSDataAnalysisType;
  
  /** the variable used to check show chromatogram dialog **/
  private boolean isShowViewChromatogram;
  
  /** the boolean variable to check tree panel loading required or not **/
  private boolean itsIsTreeLoadingRequiredAfterStop = false;
  
  /** the variable used to store profiles or peak lists with errors. **/
  private List itsErrorProfileOrPeakList = new ArrayList();
  
  /** the variable used to store feature detection file errors. **/
  private List <String> featureDetectionFileErrorList = new ArrayList<String>();
  
  /** the variable used to store itsResultLoadedProfileCount. **/
  private int itsResultLoadedProfileCount = 0;

  /** the map of peak list name to MS/MS profile number lists **/
  private Map<String, List<List<Integer>>> itsPeakListNameMSMSProfileNoListMap = null;

  /** the list of MS/MS profile number lists **/
  private List<List<Integer>> itsMSMSProfileNoList = null;

  /** the maximum node value **/
  private int itsMaxNodeValue = -1;

  /** the index used to identify first raw data file for searching in peak list **/
  private int RAW_DATA_FILE_INDEX_FORPEAKLIST = 0;

  /** the factory for node details database. **/
  @Autowired
  private LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule();

  /** the factory for search results database. **/
  @Autowired
  private LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule = DatabaseModuleFactory.getLCMSDataAnalysisSearchResultsModule();

  /** the factory for peak list search results GP_QC type database. **/
  @Autowired
  private LCMSPeakListsSearchResultsGPQCModule lcmsPeakListsSearchResultsGPQCModule = DatabaseModuleFactory.getLCMSPeakListsSearchResultsGPQCModule();
  
  /** the factory for peak list search results  module **/
  @Autowired
  private LCMSPeakListsSearchResultsModule lcmsPeakListsSearchResultsModule = DatabaseModuleFactory.getLCMSPeakListsSearchResultsModule();
  
  /** the factory for search module **/
  @Autowired
  private SearchParamsModule searchParamsModule = DatabaseModuleFactory.getSearchParamsModule();

  /** the map of profile number to peak list **/
  private Map<String, PeakList> profileNoPeakListMapL = null;

  /** the module of the LC-MS peak list tables, which the screens reach through getLCMSModule **/
  private LCMSModule itsLCMSModule = new LCMSModule();

  /**
   * @param theTopFrame the main frame
   */
  public LCMSDataAnalysisManager(TopFrame theTopFrame) {
    // itsTopFrame is declared in the superclass and parents every dialog, cursor change and status
    // bar update below; the no-argument constructor leaves it as the superclass sets it.
    itsTopFrame = theTopFrame;
  }
  
  /**
   * Empty Constructor
   */
  public LCMSDataAnalysisManager() {

  }
  
  /**
   * Shows LCMS Data Analysis dialog.
   * 
   * @param theLCMSDataAnalysisType the integer variable to identify LCMS Data 
   * Analysis type
   */
  public void showLCMSDataAnalysisDlg(final int theLCMSDataAnalysisType) {
    // The type goes into the shared field before the launcher thread starts, because the
    // launcher's run() reads the outer itsLCMSDataAnalysisType to pick the template folder and the
    // selection limit, and this manager's own run() reads it again for titles. A value of 1
    // selects peak detection and picking; any other value selects peak alignment.
    itsLCMSDataAnalysisType = theLCMSDataAnalysisType;
    SGProgressBarDlg aSMPrgBarDlg = null;
    if (itsLCMSDataAnalysisType == 1) {
      aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle
          .getValue("LAUNCHING_TITLE"), MSGBundle
          .getValue("LAUNCHING_LCMS_PEAK_DETECTION_DLG_MSG"));
    } else {
      aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle
          .getValue("LAUNCHING_TITLE"), MSGBundle
              .getValue("LAUNCHING_LCMS_PEAK_ALIGNMENT_DLG_MSG"));
    }
    
    // The launcher builds the dialog on a separate thread; this method meanwhile sits in the modal
    // progress dialog shown below, and continues only after the launcher disposes it or the user
    // closes it.
    LCMSDataAnalysisManager.ShowLCMSDataAnalysisDlgPrgBarClass 
    aShowSelectMSProfileDlgPrgBarClass 
    = new LCMSDataAnalysisManager.ShowLCMSDataAnalysisDlgPrgBarClass(aSMPrgBarDlg, itsLCMSDataAnalysisType);
    final Thread aThread = new Thread(aShowSelectMSProfileDlgPrgBarClass);
    aThread.start();
    // The stop button is disabled so the launch cannot be abandoned part way; the user can only
    // wait for the launcher to finish building the dialog.
    aSMPrgBarDlg.disableStopOrCloseButton();
    aSMPrgBarDlg.showSGProgressBarDlg();
    // When the modal progress dialog returns, the launcher has either built the dialog for the
    // current type or left it null because there was nothing to choose from.
    if (itsLCMSDataAnalysisType == 1) {
      final LCMSPeakDetectionAndPickingDialog 
      aLCMSDataAnalysisDlg = aShowSelectMSProfileDlgPrgBarClass.getLCMSDataAnalysisDlg();
      // A null dialog means the launcher found no LCMS parent profiles, so the user is told that
      // no suitable raw data is available and nothing is started.
      if (aLCMSDataAnalysisDlg == null) {
        JOptionPane.showMessageDialog(itsTopFrame, 
            MSGBundle.getValue("NO_MZXML_MZDATA_THERMO_AVAILABLE"), 
            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        return;
      } 
      // showDlg returning 0 is the confirm path. Any other result leaves
      // itsLCMSDataAnalysisParameter as it was and starts no search thread, so only the status bar
      // reset at the end happens.
      if (aLCMSDataAnalysisDlg.showDlg() == 0) {
        int aMaxNodeNo = -1;
        try {
          aMaxNodeNo = 
              lcmsDataAnalysisNodeDetailsModule.lastPeakListNo();
        } catch (final Exception theException) {
          theException.printStackTrace();
        }
        // The confirmed parameters become the shared object that run(), the processing steps and
        // the profile creation all read, so they must be stored before the search thread starts.
        itsLCMSDataAnalysisParameter = aLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter();
        aLCMSDataAnalysisDlg.dispose();
        // The search thread runs this manager's run() inside the frame's search thread group;
        // run() shows its own progress dialog, so this method returns right after starting it.
        final Thread itsSearchThread = 
            new Thread(itsTopFrame.getSearchThreadGroup(), this);
        itsSearchThread.start();
      }
    } else {
      final LCMSDataAnalysisDlg 
      aLCMSDataAnalysisDlg = aShowSelectMSProfileDlgPrgBarClass.getLCMSDataAnalysisPeakAlignmentDlg();
      // A null alignment dialog means no peak list details were stored, so alignment has no input
      // and the user is told that no peak list is available.
      if (aLCMSDataAnalysisDlg == null) {
        JOptionPane.showMessageDialog(itsTopFrame, 
            MSGBundle.getValue("PEAK_LIST_NOT_AVAILABLE_MSG"), 
            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        return;
      } 
      // As for detection, 0 confirms; the alignment dialog's parameters then replace the shared
      // ones before the search thread starts.
      if (aLCMSDataAnalysisDlg.showDlg() == 0) {
        int aMaxNodeNo = -1;
        try {
          aMaxNodeNo = 
              lcmsDataAnalysisNodeDetailsModule.lastPeakListNo();
        } catch (final Exception theException) {
          theException.printStackTrace();
        }
        itsLCMSDataAnalysisParameter = aLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter();
        aLCMSDataAnalysisDlg.dispose();
        final Thread itsSearchThread = 
            new Thread(itsTopFrame.getSearchThreadGroup(), this);
        itsSearchThread.start();
      }
    }
    // Reached on every path except the two early returns, so the status bar goes back to ready
    // even when the user cancels; the search thread may set its own label after this.
    itsTopFrame.getStatusBar().setStatusBarLbl(
        MSGBundle.getValue("READY"));
  }
  
  /**
   * This class used to show LCMSDataAnalysis dialog with progress bar 
   * dialog
   */
  private class ShowLCMSDataAnalysisDlgPrgBarClass implements Runnable {
    /**
     * progress bar dialog to display user about the dialog loading.
     */
    private SGProgressBarDlg itsSGProgressBarDlg;
    
    /** the LCMS Peak detection and picking Dlg **/
    private LCMSPeakDetectionAndPickingDialog itsLCMSDataAnalysisDlg = null;
    
    /** the LCMS Peak alignment Dlg **/
    private LCMSDataAnalysisDlg itsLCMSDataAnalysisPeakAlignmentDlg = null;
    
    /** the map which contains LCMS parent profile names and their
     *  profile numbers */
    private Map itsProfileNameNumberMap;
    
    /** the variable stores list of PeakList Details */
    private List itsPeakListDetailsList;
    
    /** the LCMS data analysis type **/
    private int lcmsDataAnalysisType;

    /** 
     * constructor to initialize the bar dialog 
     * 
     * @param theSMPrgBarDlg progress bar dialog 
     * @param itsLCMSDataAnalysisType the LCMS data analysis type
     */
    public ShowLCMSDataAnalysisDlgPrgBarClass(
        final SGProgressBarDlg theSMPrgBarDlg, int itsLCMSDataAnalysisType) {
      // The progress dialog is made modal here so that the caller's showSGProgressBarDlg blocks
      // until run() below disposes it or the user closes it.
      itsSGProgressBarDlg = theSMPrgBarDlg;
      itsSGProgressBarDlg.setModal(true);
      lcmsDataAnalysisType = itsLCMSDataAnalysisType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
      // Input is valid only when there is something to choose from: LCMS parent profiles for type
      // 1, or stored peak list details for alignment. With invalid input no dialog is built and
      // both dialog fields stay null.
      boolean isInputDataValidL = true;
      itsPeakListDetailsList = null;
      // The map of parent profile names to numbers is fetched for both types, because both dialogs
      // receive it, even though only type 1 checks its size.
      itsProfileNameNumberMap = 
          ManagerFactory.getProfileManager().getLCMSParentNameProfileNoMap();
      if (lcmsDataAnalysisType == 1) {
        if (itsProfileNameNumberMap.size() == 0) {
          isInputDataValidL = false;
        }
      } else {
        // For type 1 this list stays null and is passed to the detection dialog as null; only
        // alignment fills it from the node details module.
        itsPeakListDetailsList = 
            lcmsDataAnalysisNodeDetailsModule.getAllPeakListDetails();
        if (itsPeakListDetailsList.size() == 0) {
          isInputDataValidL = false;
        }
      }
      if (isInputDataValidL) {
        String aLCMSPeakFolderPath = "";
        int aMaxProfilesOrPeaklistSelectionAllowedCount = -1;
        // The outer field holds the same value as lcmsDataAnalysisType at this point, because
        // showLCMSDataAnalysisDlg stores it before starting this thread.
        if (itsLCMSDataAnalysisType == 1) {
          // Templates for each type live under user.dir, then the templates folder, the LCMS
          // search folder and the type's folder, with every folder name taken from the file
          // bundle.
          aLCMSPeakFolderPath = USER_DIR + FILE_SEPARATOR
          + FileBundle.getValue("TEMPLATES_FOLDER")
          + FILE_SEPARATOR
          + FileBundle.getValue("LCMS_SEARCH_FOLDER")
          + FILE_SEPARATOR
          + FileBundle.getValue("PEAK_DETECTION_PICKING");
        } else {
          aLCMSPeakFolderPath = USER_DIR + FILE_SEPARATOR
              + FileBundle.getValue("TEMPLATES_FOLDER")
              + FILE_SEPARATOR
              + FileBundle.getValue("LCMS_SEARCH_FOLDER")
              + FILE_SEPARATOR
              + FileBundle.getValue("PEAK_ALIGNMENT");
        }
        
        // The selection limit starts at 15 profiles for detection or 10 peak lists for alignment,
        // and a successful server response replaces it with the server's value.
        try {
          URL aMaxProfilesOrPeaklistCountURL = null;
          if (itsLCMSDataAnalysisType == 1) {
            aMaxProfilesOrPeaklistSelectionAllowedCount = 15;
            // The URL is the server URL from the frame followed by the servlet path from the
            // message bundle; parseServerConfigFile gives null when the server URL cannot be read,
            // and any failure to build or read this URL lands in the catch below.
            aMaxProfilesOrPeaklistCountURL = 
                new URL(parseServerConfigFile()
                    + MSGBundle.getValue("GET_MAX_PROFILES_LCMS_PEAK_DETECTION_COUNT_SERVLET_PATH"));
          }  else {
            aMaxProfilesOrPeaklistSelectionAllowedCount = 10;
            aMaxProfilesOrPeaklistCountURL = 
                new URL(parseServerConfigFile()
                    + MSGBundle.getValue("GET_MAX_PEAKLISTS_PEAK_ALIGNMENT_COUNT_SERVLET_PATH"));
          }

          String anInputLine = null;
          BufferedReader aBufferedReader = null;
          // HTTPS connections get the application's own hostname verifier before reading; plain
          // HTTP connections simply open the URL stream.
          if (ServerInfo.IS_HTTPS_PROTOCOL) {
            final HttpsURLConnection aCon = 
                (HttpsURLConnection) aMaxProfilesOrPeaklistCountURL.openConnection();
            aCon
            .setHostnameVerifier(new CustomHostnameVerifier());
            aBufferedReader = new BufferedReader(new InputStreamReader(aCon
                .getInputStream()));
          } else {
            aBufferedReader = new BufferedReader(
                new InputStreamReader(aMaxProfilesOrPeaklistCountURL.openStream()));
          }
          // Every line of the response is parsed as an integer and the last one wins; for example
          // a body of "20" raises the detection limit from 15 to 20, while a non-numeric line
          // throws and sends control to the catch.
          while ((anInputLine = aBufferedReader.readLine()) != null) {
            aMaxProfilesOrPeaklistSelectionAllowedCount = Integer.parseInt(anInputLine);
          }
          aBufferedReader.close();
        } catch (Exception theException) {
          // fall back to the default selection limits
          if (itsLCMSDataAnalysisType == 1) {
            // The default is set again in the catch because a line parsed before the failure may
            // already have changed the count; the defaults match the ones chosen above, 15 for
            // detection and 10 for alignment.
            aMaxProfilesOrPeaklistSelectionAllowedCount = 15;
          } else {
            aMaxProfilesOrPeaklistSelectionAllowedCount = 10;  
          }
          theException.printStackTrace();
        }
        // The names of the files in the type's template folder are offered in the dialog so the
        // user can load saved parameters.
        final List aTemplateNamesList = Utility
            .getFileNamesList(new File(aLCMSPeakFolderPath));
        
        if (itsLCMSDataAnalysisType == 1) {
          // The detection dialog receives the profile map, the type, the template names, the help
          // file and the selection limit.
          itsLCMSDataAnalysisDlg = new LCMSPeakDetectionAndPickingDialog(
              itsTopFrame, itsProfileNameNumberMap, itsLCMSDataAnalysisType, 
              itsPeakListDetailsList, aTemplateNamesList, 
              FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"), 
              aMaxProfilesOrPeaklistSelectionAllowedCount);
        } else {
          // The alignment dialog receives the same inputs plus the galmetia XML parameters from
          // the galmetia manager.
          itsLCMSDataAnalysisPeakAlignmentDlg = new LCMSDataAnalysisDlg(
              itsTopFrame, itsProfileNameNumberMap, itsLCMSDataAnalysisType, 
              itsPeakListDetailsList, aTemplateNamesList, 
              FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"), 
              aMaxProfilesOrPeaklistSelectionAllowedCount, 
              ManagerFactory.getGalmetiaManager().getXMLParameter());
        }
      } 
      // These finishing steps run whether or not input was found, so the caller's modal progress
      // dialog is released in both cases.
      itsSGProgressBarDlg.disableStopOrCloseButton();
      itsSGProgressBarDlg.setProgressBarFinite();
      itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
      itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
      // The dialog is disposed here only when the close-on-end box is ticked; otherwise the button
      // becomes Close and the caller stays blocked until the user presses it.
      if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
        itsSGProgressBarDlg.dispose();
      }
    }

    /**
     * Gets the Peak detection and picking Dialog
     * 
     * @return itsLCMSDataAnalysisDlg
     */
    private LCMSPeakDetectionAndPickingDialog getLCMSDataAnalysisDlg() {
      return itsLCMSDataAnalysisDlg;
    }
    
    /**
     * Gets the Peak alignment Dialog
     * 
     * @return itsLCMSDataAnalysisPeakAlignmentDlg
     */
    private LCMSDataAnalysisDlg getLCMSDataAnalysisPeakAlignmentDlg() {
      return itsLCMSDataAnalysisPeakAlignmentDlg;
    }
  }
  
  /**
   * Shows LCMS View Chromatogram dialog.
   * 
   * @param theParentProfileNumber the parent profile Id
   * @param theProfileNumber the profile Id
   */
  public void showLCMSViewChromatogramDlg(int theParentProfileNumber, int theProfileNumber) {
    // A parent profile number of 0 means the call comes from the peak list table; any other value
    // means a row of the profile table, where the row vector carries the peak list row index.
    int aNewRow = 0;
    PeakListRow aPeakListRow = null;
    if (theParentProfileNumber == 0) {
      final LCMSTable aPeakListTable = (LCMSTable) 
      TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable();
      final LCMSTableModel itsPeakListTableModel = 
          (LCMSTableModel) aPeakListTable.getModel();
      int aIndex = 
          TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRow();
      // With no selected row there is nothing to plot, so the method returns without showing
      // anything.
      if (aIndex <= -1) {
        return;
      }
      // The view index is converted to a model index because the table may be sorted or filtered,
      // while the model's peak list is indexed by model rows.
      aNewRow = aPeakListTable.convertRowIndexToModel(aIndex);
      aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
    } else {
      final int aSelRowIndex = 
          TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisProfilePanel().getTable().getSelectedRow();
      if (aSelRowIndex <= -1) {
        return;
      }
      final Vector aRowVector = (Vector) 
          TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisProfileModel().getRowDataVector().
          get(aSelRowIndex);
      // Column 9 of the profile table's row vector holds the index of the row inside the parent
      // peak list, which is then fetched from the stored peak list object.
      aNewRow = 
          ((Integer) aRowVector.get(9)).intValue();
      // The parent profile number leads to the peak list id, and the peak list object for that id
      // is read from the search results module.
      final int aParentPeakListID = getPeakListForProfileID(theParentProfileNumber);
      final PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
      aPeakListRow = aPeakList.getRow(aNewRow);
    }
    // the row's data points are stored with its peak list: the node's own, or a CID node's parent's
    final int aPeakListID = getPeakListForProfileID(theParentProfileNumber == 0 ? theProfileNumber : theParentProfileNumber);
    // For a peak list table call the id comes from the shown profile; otherwise from the parent.
    // The stored type of that peak list and its id are handed to the chromatogram dialog together
    // with the row.
    String aPeakListParentType = getPeakListType(aPeakListID);
    final ViewChromatogramDlg aLCMSViewChromatogramDlg = new ViewChromatogramDlg(MenuBundle.getValue("LCMS_CHROMATOGRAM_VIEW_DLG_TITLE"),
        itsTopFrame, aPeakListRow, aPeakListParentType, aPeakListID);
    // The dialog is sized 400 pixels narrower and 125 pixels shorter than the main frame; for
    // example a 1600 by 900 frame gives a 1200 by 775 dialog.
    final int aTopFrameWidth = itsTopFrame.getSize().width;
    final int aTopFrameHeight = itsTopFrame.getSize().height;
    aLCMSViewChromatogramDlg.setSize(new Dimension(aTopFrameWidth - 400,
        aTopFrameHeight - 125));
    aLCMSViewChromatogramDlg.showDlg();
  }

  /**
   * Shows the add adduct info dialog for LCMS data analysis.
   * 
   * @param theLCMSDataAnalysisParameter the current parameters
   * @param theIsLaunchedFromLCMSDataAnalysisDlg whether launched from the LCMS data analysis dialog
   * @return the updated parameters, or the given ones if the dialog was not confirmed
   */
  public LCMSDataAnalysisParameter addAdductInfoLCMSDataAnalysis(
      LCMSDataAnalysisParameter theLCMSDataAnalysisParameter, 
      boolean theIsLaunchedFromLCMSDataAnalysisDlg) {
    int aOption;
    String aHelpFileName = "";
    // A help file name is set only when the dialog is opened from somewhere other than the LCMS
    // data analysis dialog; from that dialog an empty name is passed.
    if (!theIsLaunchedFromLCMSDataAnalysisDlg) {
      aHelpFileName = FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE");
    }
    // The galmetia LCMS parameter file in the data files folder is parsed on every call, so
    // changes to it show up the next time the dialog opens.
    final GalmetiaLCMSParamXMLParser aMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();
    String aMetaboliteParamFileName = USER_DIR + FILE_SEPARATOR +
    MenuBundle.getValue("DATA_FILES_FOLDER") + FILE_SEPARATOR +
        FileBundle.getValue("GALMETIA_LCMS_PARAMS_FILE");
    aMetaboliteParamXMLParser.executeParser(aMetaboliteParamFileName);
    final LCMSDataAnalysisAddAdductInfoDlg 
    aAddAdductInfoLCMSDataAnalysisDlg = new LCMSDataAnalysisAddAdductInfoDlg(itsTopFrame,
        aHelpFileName, aMetaboliteParamXMLParser, theLCMSDataAnalysisParameter, 
        theIsLaunchedFromLCMSDataAnalysisDlg, ManagerFactory.getGalmetiaManager().getXMLParameter());
    // Option 0 means the user confirmed; only then do the dialog's parameters replace the given
    // ones. Otherwise the caller gets back the same object it passed in.
    aOption = aAddAdductInfoLCMSDataAnalysisDlg.showDlg();
    LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
    if (aOption == 0) {
      aAddAdductInfoLCMSDataAnalysisDlg.dispose();
      aLCMSDataAnalysisParameter = aAddAdductInfoLCMSDataAnalysisDlg.getSearchParams();
    }
    return aLCMSDataAnalysisParameter;
  }
  
  @Override
  public void run() {
    // Runs on the search thread started by showLCMSDataAnalysisDlg, after the confirmed parameters
    // were stored in itsLCMSDataAnalysisParameter.
    showLCMSDataAnalysisPeakList();  
    } 


	public void showLCMSDataAnalysisPeakList() {
		// Starts the processing worker and then blocks on a modal progress dialog; what happens
		// afterwards depends on whether the user stopped the run and on the state the worker left
		// in the shared fields.
		try {
			// type 1: peak detection and picking; otherwise: peak alignment
			if(itsLCMSDataAnalysisType == 1) {
				// Only the window title depends on the type; both variants use the detection title
				// as the dialog's message.
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			} else {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			}
			// The worker fills itsErrorProfileOrPeakList, itsResultLoadedProfileCount and
			// itsIsTreeLoadingRequiredAfterStop, which this method reads once the progress dialog
			// closes.
			SMPeakListDetectionDataProcessingProgressBarClass aSMPeakListDetectionDataProcessingProgressBarClass = new SMPeakListDetectionDataProcessingProgressBarClass(itsSGProgressBarDlg);
			Thread aSearched = new Thread(aSMPeakListDetectionDataProcessingProgressBarClass);
			if(itsLCMSDataAnalysisType == 1) {
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			} else {
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
			}
			// The worker starts before the modal dialog is shown, so it may already be setting
			// messages on the dialog when it appears.
			aSearched.start();
			itsSGProgressBarDlg.showSGProgressBarDlg();
			// Cancel or No means the user pressed Stop; the worker thread is then halted with
			// Thread.stop, and the rest of this block deals with what the worker had already
			// saved.
			if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION || itsSGProgressBarDlg.getOption() == JOptionPane.NO_OPTION) {
				aSearched.stop();
				// The flag is true when at least one profile was saved but the tree has not been
				// reloaded yet, so the saved nodes are loaded now by a second worker behind its
				// own progress dialog.
				if(itsIsTreeLoadingRequiredAfterStop) {		
					/*** After Stop Data/Failure Data need to display into the tree ***/
					SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
					SLLodingPeakListDataProcessingProgressBarClass aSLLodingPeakListDataProcessingProgressBarClass = new SLLodingPeakListDataProcessingProgressBarClass(aSGProgressBarDlg);
					Thread aSearchedLoading = new Thread(aSLLodingPeakListDataProcessingProgressBarClass);
					aSearchedLoading.start();
					aSGProgressBarDlg.showSGProgressBarDlg();	
					// After a stop the error log is shown here; the later check is skipped because
					// the flag is still true.
					if(itsErrorProfileOrPeakList.size() > 0) {
						showErrorLog();
					}
				}
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
			// When the flag is false, no saved profile is waiting for a tree reload, so profiles
			// that produced no peak list are reported here.
			if(itsErrorProfileOrPeakList.size() > 0 && !itsIsTreeLoadingRequiredAfterStop) {
				/***Failure Data need to display into the Log ***/
				showErrorLog();
			}
		} catch(Exception e) { e.printStackTrace();};
	}

	private void showErrorLog() {
		// The total in the message is the size of the same profile map the worker iterated; for
		// example 3 profiles loaded out of 5 selected produce a "3 ... 5 ..." line followed by the
		// failed names.
		Map aProfileNoSampleNameProfileNameMap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getProfileNoSampleNameMap();
		List aSelectedProfileNoList = new ArrayList(aProfileNoSampleNameProfileNameMap.keySet());
		String aErrorMsg = MSGBundle.getValue("RESULTS_LOADED")+" "+itsResultLoadedProfileCount+" "+MSGBundle.getValue("OUT_OF")+" "+aSelectedProfileNoList.size()+" "+MenuBundle.getValue("SELECT_RAW_FILES_LABEL")+")";
		// Outside RANSAC mode, a profile whose de-isotoping left no rows is added both to
		// featureDetectionFileErrorList and, by the processing loop, to itsErrorProfileOrPeakList;
		// removing the former leaves only the profiles that failed at peak detection.
		List<String> peakDetectionFileErrorList = new ArrayList<String>(itsErrorProfileOrPeakList);
		peakDetectionFileErrorList.removeAll(featureDetectionFileErrorList);
		aErrorMsg += "\n\n";
		// Each group is printed as a heading followed by a numbered list, for example "1. sampleA"
		// and "2. sampleB" on their own lines.
		if(peakDetectionFileErrorList.size() > 0) {
			aErrorMsg += MSGBundle.getValue("PEAK_LIST_NOT_GENERATED_DUE_TO_PEAK_DETECTION_PARAMETER");
			for(int i=0; i<peakDetectionFileErrorList.size(); i++) {
				aErrorMsg += "\n"+(i+1)+". "+peakDetectionFileErrorList.get(i);
			}
		}
		if(featureDetectionFileErrorList.size() > 0) {
			// A blank line separates the two groups only when both are present, so a single group
			// has no leading gap.
			if(peakDetectionFileErrorList.size() > 0) {
				aErrorMsg += "\n\n";
			}
			aErrorMsg += MSGBundle.getValue("PEAK_LIST_NOT_GENERATED_DUE_TO_FEATURE_DETECTION_PARAMETER");
			for(int i=0; i<featureDetectionFileErrorList.size(); i++) {
				aErrorMsg += "\n"+(i+1)+". "+featureDetectionFileErrorList.get(i);
			}
		}
		ViewLog aViewLog = new ViewLog(itsTopFrame);
		// The shared message document is cleared first, so the log window shows only this run's
		// errors and not earlier messages.
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
		aViewLog.showLog(false);
	}

	/**
	 * Worker for the main processing run: it passes its progress dialog to
	 * peakListDetectionDataProcessing so the message can change per profile, then turns the dialog
	 * into a finished state.
	 */
	private class SMPeakListDetectionDataProcessingProgressBarClass implements Runnable{
		SGProgressBarDlg aSGProgressBarDlg;
		String aErrorMsg = "";
		public SMPeakListDetectionDataProcessingProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
			aSGProgressBarDlg = theSGProgressBarDlg;
		}
		public void run() {
			execute();
		}
		private void execute() {
			// The message set here is replaced as soon as the first profile starts, because the
			// processing loop writes its own per-profile message.
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
			aErrorMsg = peakListDetectionDataProcessing(aSGProgressBarDlg);
			// When the user cancelled, the dialog is left as it is; showLCMSDataAnalysisPeakList
			// handles the stop after the modal wait ends.
			if(aSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
				return;
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// With close-on-end ticked the dialog is disposed, which releases the waiting caller;
			// otherwise the Close button is enabled and the caller waits for the user to press it.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			} else {
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}

		/**
		 * Returns the string from the processing call, which is empty on every path of
		 * peakListDetectionDataProcessing.
		 */
		public String getErrorString() {	
			return aErrorMsg;
		}
	}

	/**
	 * Worker used after a stop: it reloads the LCMS data analysis nodes into the project tree so
	 * that profiles saved before the stop become visible.
	 */
	private class SLLodingPeakListDataProcessingProgressBarClass implements Runnable{
		SGProgressBarDlg aSGProgressBarDlg;
		String aErrorMsg = "";
		public SLLodingPeakListDataProcessingProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			// The stop button is disabled so the tree load cannot be interrupted part way.
			aSGProgressBarDlg.disableStopOrCloseButton();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
			ResultSet aRSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
			if(aRSet != null) {
				// The parent profile numbers are only needed by the second loader variant below
				// but are read in both cases.
				List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
				boolean isLCMSNodeToSelect = true;
				// The loader variant depends on isDummyNodeAdded: one takes the selection flags
				// and a null argument and is followed by a garbage collector hint, the other takes
				// the list of parent profile numbers.
				if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
					boolean isToloadSelectedParent = false;
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
					Utility.getGC();
				}else {
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
				}
			}
			if(aSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {				
				return;
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			if(aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			} 
		}
	}





    /**
     * The per-run error lists, loaded count and tree flag are reset first, because
     * showLCMSDataAnalysisPeakList and showErrorLog read them after this returns and must not see
     * a previous run's values.
     */
    private String peakListDetectionDataProcessing(SGProgressBarDlg theSGProgressBarDlg) {
        boolean aIsProcessSuccessful = false;
        itsIsTreeLoadingRequiredAfterStop = false;
        String aErrorMsg = "";
        itsResultLoadedProfileCount = 0;
        itsErrorProfileOrPeakList = new ArrayList();
        featureDetectionFileErrorList = new ArrayList<String>();
        try {
            // isPeakListSelected picks the input: false means raw profiles are detected and saved
            // one by one; true means stored peak lists are loaded, and they are only aligned and
            // saved when RANSAC is selected.
            boolean isPeakListSelected      = itsLCMSDataAnalysisParameter.isPeakListSelected();
            // The tolerance combines the absolute m/z tolerance and the ppm tolerance; the same
            // object goes to the chromatogram builder and to de-isotoping after alignment.
            MZTolerance aMzTolerance        = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                                                              itsLCMSDataAnalysisParameter.getPpmTolerance());
            PeakList aProcessedPeakList     = null;
            if(!isPeakListSelected){
                // Profiles selected: detect peaks in each selected profile
                Map  aProfileNoSampleNameProfileNameMap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getProfileNoSampleNameMap();

                boolean                         isAutoMassRangeL = false;
                double                          massRangeMinimumL = 0, massRangeMaximumL = 0;
                // Mass range option 1 turns on the automatic range, which applies no m/z bounds;
                // any other option keeps only values between the from and to values, both ends
                // included.
                if    (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassRangeOption() == 1)
                    isAutoMassRangeL = true;
                else{
                    isAutoMassRangeL = false;

                    massRangeMinimumL = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassRangeFromValue();
                    massRangeMaximumL = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassRangeToValue();
                }
                // Profile numbers are the map's keys, so the processing order follows the order of
                // the map's key set.
                List aSelectedProfileNoList = new ArrayList(aProfileNoSampleNameProfileNameMap.keySet());

                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedProfileNoList.size()] ;
                List<List<Double>> preferredMzListL = null;
                for(int k=0;k< aSelectedProfileNoList.size();k++){
                    theSGProgressBarDlg.setMessage("Processing " + (k+1) + " out of " + aSelectedProfileNoList.size() + " profiles...");

                    // Each map value is a two-element list: index 0 holds the sample name and
                    // index 1 the profile name.
                    List aSampleNameProfileNameList  = (List) aProfileNoSampleNameProfileNameMap.get(aSelectedProfileNoList.get(k));

                    String aSelectedProfileName   = aSampleNameProfileNameList.get(1).toString();
                    String aSampleName            = aSampleNameProfileNameList.get(0).toString();

                    // A fresh list is made for each profile; createRawDataFile fills it with three
                    // m/z lists (base peaks, precursors, manual values) that the chromatogram
                    // builder then receives.
                    preferredMzListL = new ArrayList<List<Double>>();
                    // The raw data file holds only the profile's scans of the selected MS level
                    // that kept at least one data point within the mass range.
                    LCMSRawDataFile aFinalRawDataFile = createRawDataFile((Integer)aSelectedProfileNoList.get(k), isAutoMassRangeL, massRangeMinimumL, massRangeMaximumL, preferredMzListL);                

                    LocalMaxMassGenerator aLocalMaxMassDetector = new LocalMaxMassGenerator();
                    ExactMassGenerator aExactMassDetector = new ExactMassGenerator();
                    int[] scanNumbers = aFinalRawDataFile.getScanNumbers(1);
                    int totalScans = scanNumbers.length;
                    for (int i = 0; i < totalScans; i++) {
                        Scan scan = aFinalRawDataFile.getScan(scanNumbers[i]);

                        DataPoint[] mzPeaks = null;

                        // Profile-mode scans are reduced to peaks by the detector whose name
                        // matches the configured label; centroid scans already hold peaks and are
                        // used as they are.
                        if(scan.isProfileData()){
                            if(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassDetector().equalsIgnoreCase(MenuBundle.getValue("MASS_DETECTOR_LOCAL_MAXIMA"))){
                                // Both detectors receive a noise threshold of 0 here because noise
                                // is removed afterwards as a percentage of the scan's base peak.
                                mzPeaks = aLocalMaxMassDetector.getLocalMaxMassValues(scan.getDataPoints(), 0d);
                            }else if(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassDetector().equalsIgnoreCase(MenuBundle.getValue("MASS_DETECTOR_EXACT_MASS"))){
                                mzPeaks = aExactMassDetector.getExactMassValues(scan.getDataPoints(), 0d);
                            }
                        }else{
                            mzPeaks = scan.getDataPoints();
                        }

                        // Only the most intense signals above the noise level
                        Arrays.sort(mzPeaks, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
                        // The TreeSet orders the kept points by ascending m/z for the mass list;
                        // points its comparator reports as equal are kept only once.
                        TreeSet<DataPoint> aDataPointList = new TreeSet<DataPoint>(new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
                        for (int j = 0; j < mzPeaks.length; j++) {
                            DataPoint aDataPoint = mzPeaks[j];
                            // Points are visited from most to least intense, so the first one
                            // below the noise level ends the loop; for example with a base peak of
                            // 10000 and a noise level of 5, a point of 400 gives 4 percent and
                            // stops the list there.
                            if ((aDataPoint.getIntensity() * 100 / scan.getBasePeak().getIntensity()) < itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getNoiseLevel()) {
                                break;
                            }
                            aDataPointList.add(aDataPoint);
                        }
                        mzPeaks = aDataPointList.toArray(new DataPoint[0]);

                        // The mass list is built under the configured name from the kept points
                        // and attached to its scan; the chromatogram builder later receives the
                        // raw data file that holds these scans.
                        SimpleMassList aNewMassList = new SimpleMassList(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassListName(),scan, mzPeaks);

                        scan.addMassList(aNewMassList);

                        // The garbage collector hint runs every 100 scans, that is at scan indexes
                        // 0, 100, 200 and so on.
                        if ((i % 100) == 0) {
                            Utility.getGC();
                        }
                    }
                    // Chromatograms are built from the scans' mass lists with the shared
                    // tolerance, the run parameters and the preferred m/z lists.
                    ChromatogramBuilder aChromatogramBuildingActivity = new ChromatogramBuilder(aFinalRawDataFile,itsLCMSDataAnalysisParameter,aMzTolerance ,preferredMzListL);
                    aChromatogramBuildingActivity.performChromatogramBuilding();

                    // Only a non-empty chromatogram result is processed; otherwise
                    // aProcessedPeakList stays null, as it is reset at the end of every iteration,
                    // and the profile is recorded as an error below.
                    if(aChromatogramBuildingActivity.getFinalPeakList().getNumberOfRows() > 0){
                        aProcessedPeakList = getProcessedPeakList(aChromatogramBuildingActivity.getFinalPeakList(), aSelectedProfileName);
                        aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;

                        }
                    // Without RANSAC each profile is saved as soon as it is processed; an empty
                    // processed list, for example after de-isotoping, or no list at all puts the
                    // profile name in the error list instead.
                    if(!itsLCMSDataAnalysisParameter.isRANSACAligner() && aProcessedPeakList != null){
                        if(aProcessedPeakList.getNumberOfRows()>0){
                            try {
                                // The count feeds the "loaded out of selected" line of
                                // showErrorLog.
                                itsResultLoadedProfileCount ++;

                                // Stop is disabled while this profile is being saved, so the
                                // worker cannot be halted between the node, data point file and
                                // profile writes; it is enabled again below unless this is the
                                // last profile.
                                theSGProgressBarDlg.disableStopOrCloseButton();
                                theSGProgressBarDlg.setMessage("Saving " + (k+1) + " out of " + aSelectedProfileNoList.size() + " profiles...");

                                // The profile number string is passed as both the parent name and
                                // the parent number; saveLCMSProcessedData creates the node and
                                // renames the peak list after it.
                                int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aSampleName, (aSelectedProfileNoList.get(k).toString()));
                                // The data point file is written under the new node id; the peak
                                // list branch and the filter code later reopen it with that id
                                // plus the data point file suffix.
                                Utility.createDataPointFile(aPeakListNode, aProcessedPeakList);
                                // Creating the profile tree for the peak list returns the new top
                                // profile number, which is then linked to the peak list node in
                                // the node details table.
                                int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aPeakListNode, false, -1, -1, null, false);

                                lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);

                                aIsProcessSuccessful = true;
                                // Marks that saved data is not yet shown in the tree, so a stop
                                // from here on triggers the reload in
                                // showLCMSDataAnalysisPeakList.
                                itsIsTreeLoadingRequiredAfterStop = true;

                                // After the last profile Stop stays disabled, since only the tree
                                // reload remains.
                                if(k != aSelectedProfileNoList.size()-1){
                                    theSGProgressBarDlg.enableStopOrCloseButton();
                                    theSGProgressBarDlg.enableCloseOnEndCheckBox(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            itsErrorProfileOrPeakList.add(aSelectedProfileName);
                        }
                   }else{
                        itsErrorProfileOrPeakList.add(aSelectedProfileName);
                    }

                    // Dropping both references and hinting the collector lets each profile's raw
                    // data be reclaimed before the next one is read.
                    aProcessedPeakList = null;
                    aFinalRawDataFile = null;
                    Utility.getGC();
                }
                // The tree is reloaded unless every profile failed; for example 5 selected with 2
                // errors reloads it, while 5 with 5 errors does not.
                if(itsErrorProfileOrPeakList.size() != aSelectedProfileNoList.size()){
                    theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                    ResultSet aRSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
                    if(aRSet != null){

                        List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
                        boolean isLCMSNodeToSelect = true;
                        boolean isToloadSelectedParent = false;
                        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()){
                            isToloadSelectedParent = false;
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                            Utility.getGC();
                        }else{
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                        }
                        // Reset after the reload so that showLCMSDataAnalysisPeakList takes the
                        // normal-completion path and shows the error log if there are errors.
                        itsIsTreeLoadingRequiredAfterStop = false;
                    }
                }
            }else{
                // Peak list branch: each selected peak list is loaded from storage and its peaks
                // get their data points back from that list's data point file.
                Map  aPeakListNoSampleNamePeakListNameMap = itsLCMSDataAnalysisParameter.getPeakListNoSampleNameMap();
                List aSelectedPeakListNoList = new ArrayList(aPeakListNoSampleNamePeakListNameMap.keySet());
                List aSelectedPeakListNames = itsLCMSDataAnalysisParameter.getSelectedPeakListNames();
                // The array is sized by the list of selected names while it is filled by position
                // in the number map's key list, so both must hold the same count.
                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedPeakListNames.size()] ;
                List aSampleNamePeakListNameList ; String aSelectedPeakListName ;
                for(int k=0;k< aSelectedPeakListNoList.size();k++){
                    aSampleNamePeakListNameList  = (List) aPeakListNoSampleNamePeakListNameMap.get(aSelectedPeakListNoList.get(k));

                    aSelectedPeakListName   = aSampleNamePeakListNameList.get(1).toString();
                    aSampleNamePeakListNameList.get(0).toString();

                    int aPeakListID = ((Integer)aSelectedPeakListNoList.get(k)).intValue();
                    // The stored peak list object is read from the search results module by its
                    // node id.
                    PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aPeakListID);
                    aProcessedPeakList = aPeakList;


                    // Missing or empty peak lists leave a null slot in the array passed on to the
                    // aligner.
                    if (aProcessedPeakList != null && aProcessedPeakList.getNumberOfRows() > 0) {
                       aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;
                        // The shared read stream is closed before opening this list's data point
                        // file and closed again once its peaks are loaded.
                        Utility.closeDataPointStreamForReadOnly();

                        // Load the stored data points of every peak
                        Utility.openDataPointStreamInReadMode(aPeakListID+FileBundle.getValue("PEAK_DATA_POINT_FILE"));
                        // Peaks are loaded only for the first raw data file of each list.
                        ChromatographicPeak[] aChromatographicPeaks = aProcessedPeakList.getPeaks(aProcessedPeakList.getRawDataFiles()[0]);

                        for (int j = 0; j < aChromatographicPeaks.length; j++) {
                           ChromatographicPeak aPeak = aChromatographicPeaks[j];
                           // Each peak carries its scan count, byte offset and byte length inside
                           // the data point file, which together locate its scan-to-data-point
                           // map.
                           Map  aScanDataPointMap =Utility.readScanDataPointMap(aPeak.getScanCount(),aPeak.getOffset(),aPeak.getByteToRead());
                           aPeak.setDataPoint(aScanDataPointMap);
                        }
                        Utility.closeDataPointStreamForReadOnly();
                    }
                }
                // Alignment runs once over all collected lists after the loop; without RANSAC this
                // branch loads the lists but saves nothing.
                if(itsLCMSDataAnalysisParameter.isRANSACAligner()){
                                      aProcessedPeakList = getPeaklistAfterRANSACAlignment(aAllProcessedPeakListsForRansacAligner);
                                                // After alignment the peaks are de-isotoped using
                                                // the shared tolerance and, in RANSAC mode, the gap
                                                // filling flag.
                                                if(aProcessedPeakList.getNumberOfRows() > 0){//de-isotopic peaks
                                                    aProcessedPeakList = getDeIsotopicPeaks(aProcessedPeakList, aMzTolerance, itsLCMSDataAnalysisParameter);
                                                }
                                                Utility.getGC();
                                                // A null list here comes from de-isotoping failing;
                                                // the user sees the message with the names in the
                                                // error list and the method returns.
                                                if(aProcessedPeakList == null)
                                                {
                                                           JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAKLIST_GENERATED")+itsErrorProfileOrPeakList.toString(),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);

                                                    return "";
                                                }
                                                if(aProcessedPeakList.getNumberOfRows() > 0){
                                                    try
                                                    {
                                                        theSGProgressBarDlg.disableStopOrCloseButton();
                                                        theSGProgressBarDlg.setMessage(MSGBundle.getValue("SAVING_PEAKLIST"));
                                                                                                    // For an aligned list the parent name and number are
                                                                                                    // the text form of the selected peak list numbers,
                                                                                                    // for example "[3, 7]"; getNewLCMSSearchNodeNo does
                                                                                                    // not parse it in RANSAC mode.
                                                                                                    int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedPeakListNoList.toString(), "", aSelectedPeakListNoList.toString());
                                                                                                    Utility.createDataPointFile(aPeakListNode, aProcessedPeakList);
                                                                                                    // In RANSAC mode createProfileWithPeakList collects
                                                                                                    // copied MS/MS profiles per source peak list name
                                                                                                    // and copies their details at the end.
                                                                                                    int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedPeakListNoList.toString(), aPeakListNode, false, -1, -1, null, false);
                                                                                                    theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                                                                                                    lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);


                                                                                                    // The tree is reloaded right after the aligned list
                                                                                                    // is saved, so no flag is left for a later stop.
                                                                                                    ResultSet aRSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
                                                                                                    if(aRSet != null){
                                                        List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
                                                                                                        boolean isLCMSNodeToSelect = true;
                                                        boolean isToloadSelectedParent = false;;
                                                        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()){
                                                                           isToloadSelectedParent = false;
                                                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                                                            Utility.getGC();
                                                                                                        }else{
                                                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                                                                                                        }
                                                                                                    }
                                                                                                    Utility.getGC();

                                                        aIsProcessSuccessful = true;
                                            }
                                        catch(Exception e){
                                             e.printStackTrace();
                                        }

                                                }
                                        }
                          aProcessedPeakList = null;
                        }
            // Every exit returns an empty string; failures show up through the error lists,
            // message dialogs and printed stack traces.
            return "";

                    } catch (Exception e){
                        aIsProcessSuccessful = false;
                        e.printStackTrace();
                    }

                return "";
}

    /**
     * Creates the top profile for a saved peak list and, beneath it, one child profile per CID
     * with their MS/MS children. The MS/MS bookkeeping fields are created at the start and cleared
     * at the end so they hold only this call's entries.
     */
    public int createProfileWithPeakList(SGProgressBarDlg theSGProgressBarDlg, PeakList thePeakList, String theParentPeakListOrProfileNumber, int thePeakListNodeNo, boolean isForFilterPeakList, int theParentProfileNumber, int theParentPeakListNodeNumber, Map theRelatedRowIndexMap, boolean isFillGapOptionSelected){
            // The new top profile takes the peak list's stored name.
            String aPeakListName = getPeakListName(thePeakListNodeNo);
            int aProfileNodeNo = -1;
            try {

                // RANSAC mode collects copied MS/MS pairs grouped by source peak list name;
                // otherwise they go into one flat list. The child saving step reads whichever of
                // the two is set.
                if(itsLCMSDataAnalysisParameter.isRANSACAligner()){
                    itsPeakListNameMSMSProfileNoListMap = new LinkedHashMap<String, List<List<Integer>>>();
                }else{
                    itsMSMSProfileNoList = new ArrayList<List<Integer>>();
                }

                DefaultParameter aDefaultParam = new DefaultParameter();
                // The new profile is recorded with MS level 1.
                aDefaultParam.setMSLevel(1);

                // Alignment takes the ion mode from the run parameters; detection takes it from
                // the adduct map entry of the first raw data file, and getIonModeForPeaklist
                // returns 255 when that file has no entry.
                if(itsLCMSDataAnalysisParameter.isPeakAlignment()){
                    aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());
                }else{
                    int aionMode = getIonModeForPeaklist(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName());
                    aDefaultParam.setIonMode(aionMode);
                }
                // Reset to -1 so getNewProfileSearchNodeNo starts from the profile manager's last
                // profile number; the CID children then continue from the numbers returned after
                // that.
                itsMaxNodeValue = -1;

                // A parent number of 0 together with isParent true makes this the top profile
                // node, named after the peak list.
                aProfileNodeNo = getNewProfileSearchNodeNo(aPeakListName, aDefaultParam, 0, true, aPeakListName, itsMaxNodeValue);
                // The peak list node is linked to the new profile here unless the fill gap flag is
                // passed as true.
                if(!isFillGapOptionSelected){
                    lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(thePeakListNodeNo, aProfileNodeNo);
                }

                Map aFilterProfileDetailMap = null;
                // The parent peak list and its type matter only on the filter path, where they
                // decide how getFilterProfileDetailMap collects details.
                int aParentPeakListID  =  getPeakListForProfileID(theParentPeakListNodeNumber);
                String aPeakListParentType = getPeakListType(aParentPeakListID);

                if(isForFilterPeakList){
                    aFilterProfileDetailMap = getFilterProfileDetailMap(thePeakList, theParentPeakListNodeNumber, aProfileNodeNo, aPeakListParentType, theRelatedRowIndexMap);

                }

                // The details stream for the new profile is opened before any children are
                // written; it is closed after the try, so it is closed even when saving throws.
                Utility.openLCMSProfileDetailsStream(String.valueOf(aProfileNodeNo), itsLCMSDataAnalysisParameter.isRANSACAligner());
                // The run's parameters are stored against the new profile; generatePeakList later
                // reads them back for a parent peak list node.
                searchParamsModule.addLCMSProfileSearchParam(aProfileNodeNo, itsLCMSDataAnalysisParameter);

                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                // Normal runs split the list into CID child profiles; filtered lists instead copy
                // the parent's CID and MS/MS profiles that were collected above.
                if (!isForFilterPeakList)
                    saveChildRTNode_With_Iterative_RT(theSGProgressBarDlg, thePeakList, aProfileNodeNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo);
                else {

                    saveChildRTNodeForFilterPeakList(thePeakList, aFilterProfileDetailMap, aProfileNodeNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo, theParentProfileNumber, theParentPeakListNodeNumber);
                }

                // Cleared so that a later call cannot see pairs left from this one.
                itsPeakListNameMSMSProfileNoListMap = null;
                itsMSMSProfileNoList = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utility.closeLCMSProfileDetailsStream(itsLCMSDataAnalysisParameter.isRANSACAligner());
            return aProfileNodeNo;
}








    /**
     * Splits the peak list into one profile per CID group, named after its retention time range,
     * then copies the collected MS/MS profile details and stores the resulting peak list.
     */
    private void saveChildRTNode_With_Iterative_RT(SGProgressBarDlg theSGProgressBarDlg,PeakList thePeakList, int theParent_Profile_PeakNode, String thePeakListName, String theParentPeakListOrProfileNumber, int thePeakListNodeNo)
    {
    	int aRTProfileNodeNo=-1;


    	ArrayList<Integer> aRTRangeList = null;

    	// The incoming message is kept so each step below can append to it, for example "Saving 2
    	// out of 5 profiles... Creating CID 3".
    	String theMessage = theSGProgressBarDlg.getMessage();

        // Nothing is created when the peak list reports no CID numbers above zero.
        if (thePeakList.getMaxCIDNumber() > 0)
        {
            itsPeakListMZIndex = 0;

            Map aMSMSRetentionTimeAndProfileNoPreMZListMap = null;

            PeakList aPeakList = null;

            PeakList aFinalPeakList = null;

            int aFinalPeakId = 1;

            try
            {
                aPeakList = thePeakList;

                // Outside RANSAC mode, aFinalPeakList collects every peak in CID order under a new
                // id; it is the list stored for the node at the end.
                aFinalPeakList = new PeakList(thePeakList + "", thePeakList.getRawDataFiles());

            	String aFileName = "";

                // Outside RANSAC mode the retention-time keyed MS/MS map is read for the source
                // profile, whose number must parse as an int; in RANSAC mode the map stays null.
                if(!itsLCMSDataAnalysisParameter.isRANSACAligner())
                {
                	aMSMSRetentionTimeAndProfileNoPreMZListMap = ManagerFactory.getProfileManager().getMSMSRetentionTimeAndProfileNoPreMZListMap(Integer.parseInt(theParentPeakListOrProfileNumber));
                }
            }
            catch(Exception theException)
            {
                // A read or parse failure leaves an empty map, so matchMSMSProfiles finds nothing
                // to copy.
                aMSMSRetentionTimeAndProfileNoPreMZListMap = new TreeMap<>();

                theException.printStackTrace();
            }

            // The top profile's name becomes the parent name of each CID child and of every copied
            // MS/MS profile.
            String aParentName = ManagerFactory.getProfileManager().getProfileName(theParent_Profile_PeakNode);
            PeakListRow[] sortedPeaks = aPeakList.getRows();

            // Raw data file 0 is the one whose peaks are checked for isotope level and CID value
            // throughout this method.
            LCMSRawDataFile dataFile = aPeakList.getRawDataFile(0);

            List aCIDValueRemovedList = new ArrayList();

            if (!itsLCMSDataAnalysisParameter.isRANSACAligner())
            {
                Map aAdductListmap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductListMap();
                // Arrays.sort on objects is stable, so after the RT sort, rows the RT sorter ranks
                // equal keep the ascending m/z order from the first sort.
                Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
            	Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));  //mz values order changing because of this
                int aIndex = -1;
                PeakListRow peakListRow = null;
                int aPeakId = 1;
                PeakList deisotopedPeakList = new PeakList(thePeakList + "", thePeakList.getRawDataFiles());

                // De-isotoping here applies only when the first raw data file has an entry in the
                // adduct map; otherwise the list is used whole.
                if (aAdductListmap.containsKey(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName()))
                {
                	for (int k = 0; k < sortedPeaks.length; k++)
                	{
                        peakListRow = sortedPeaks[k];
                        if (peakListRow != null)
                        {
                            // With de-isotoping on, every row whose peak is not M+0 is dropped; if
                            // that row carries a named identity and its adduct parent row is an
                            // M+0 peak, the parent's identity is cleared first.
                            if (!peakListRow.getPeak(dataFile).getIsotopeLevel().equals("M+0") && itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isDeisotopePeaks())
                            {
                                if(peakListRow != null && peakListRow.getPeak(dataFile).getPeakIdentity() != null && !peakListRow.getPeak(dataFile).getPeakIdentity().getName().equals("")
                                    && peakListRow.getParentRowIndexForAdductAfterRTSort() != -1 && sortedPeaks[peakListRow.getParentRowIndexForAdductAfterRTSort()].getPeak(dataFile).getIsotopeLevel().equals("M+0"))
                                {
                                    sortedPeaks[peakListRow.getParentRowIndexForAdductAfterRTSort()].getPeak(dataFile).setPeakIdentity(null);
                                }
                                // Nulling the slot keeps the row out of the de-isotoped list built
                                // next.
                                sortedPeaks[k] = null;
                            }
                            if(sortedPeaks[k] != null)
                            {
                                // The original row object is what goes into the de-isotoped list,
                                // so its peaks and parent indexes carry over unchanged.
                                PeakListRow newRow = new PeakListRow(aPeakId++);
                                newRow = peakListRow;
                                deisotopedPeakList.addRow(newRow);
                            }
                        }
                    }
                }
                else
                {
                    deisotopedPeakList = aPeakList;
                }
                sortedPeaks = deisotopedPeakList.getRows();
                // sort by ascending mz values.
                Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
                // With the stable sort, rows of one CID stay in ascending m/z; the CID loop below
                // relies on the rows being grouped by ascending CID value.
                Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.CID, SortingDirection.Ascending));  //mz order changes because of this
            }

            // Sorted set of the CID values present after de-isotoping, filled only outside RANSAC
            // mode and used by the skip test in the CID loop.
            Set aFinalCIDList = new TreeSet();

            for (int k = 0; k < sortedPeaks.length; k++)
                {
                    // Each row's parent index becomes its position in this sorted order; the
                    // per-CID rows copy it so profile details can point back into the stored list.
                    sortedPeaks[k].setParentRowIndex(k);

                    if(!itsLCMSDataAnalysisParameter.isRANSACAligner())
                        aFinalCIDList.add(sortedPeaks[k].getPeak(dataFile).getCIDValue());
                }

            int aCIDIndex = 0;

            int aCurrentIndex = 0;

            long aCIDStartTime = System.currentTimeMillis();

            int aPeakId = 1;

            // CID numbers run from 1 to the maximum; each one creates a child profile named
            // CID<n>@st_<min RT>_end_<max RT>, where n counts the profiles created so far.
            for (int j = 1; j <= aPeakList.getMaxCIDNumber(); j++)
            {
            	if (aCIDValueRemovedList.contains(j) && !aFinalCIDList.contains(j))
        		{
            	    continue;
         		}

            	// The running index increases for every CID number that is not skipped, including
            	// one with no peaks, so names and rewritten CID values follow this counter.
            	String aRT_PeakListName = new String("CID" + ++aCIDIndex + "@");

                PeakList aFinalCombinedPeakList = new PeakList(thePeakList + "", thePeakList.getRawDataFiles());

                aPeakId = 1;

                boolean isCIDValueChanged = false;

                // Scanning resumes at aCurrentIndex, where the previous CID stopped, so across all
                // CIDs each row is visited about once; this depends on the ascending CID order set
                // up above.
                for (int k = aCurrentIndex; k < sortedPeaks.length; k++)
                {
                    PeakListRow peakListRow = sortedPeaks[k];

                    if (peakListRow != null)
                    {
                        ChromatographicPeak[] peaks = peakListRow.getPeaks();

                        for (ChromatographicPeak peak : peaks)
                        {
                            if (peak != null)
                            {
                                // Matching peaks get their base file name from their data file and
                                // their CID value rewritten to the running index, then go into
                                // this CID's list and, outside RANSAC mode, into the final list
                                // with the next final id.
                                if (peak.getCIDValue() == j )
                                {
                                    peak.setBaseFileName(peak.getDataFile().getName());
                                    peak.setCIDValue(aCIDIndex);
                                    PeakListRow newRow = new PeakListRow(aPeakId++);
                                    newRow.addPeak(peak.getDataFile(), peak);
                                    newRow.setParentRowIndex(sortedPeaks[k].getParentRowIndex());
                                    aFinalCombinedPeakList.addRow(newRow);

                                    if (!itsLCMSDataAnalysisParameter.isRANSACAligner())
                                    {
                                        PeakListRow aFinalRow = new PeakListRow(aFinalPeakId++);
                                        aFinalRow.addPeak(peak.getDataFile(), peak);
                                        aFinalRow.setParentRowIndex(sortedPeaks[k].getParentRowIndex());
                                        aFinalPeakList.addRow(aFinalRow);
                                    }
                                }
                                else
                                {
                                    // A larger CID value ends this CID's scan and records where
                                    // the next CID starts.
                                    if (peak.getCIDValue() > j)
                                    {
                                        aCurrentIndex = k;
                                        isCIDValueChanged = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (isCIDValueChanged == true)
                        {
                            break;
                        }
                    }
                }

                // The converter turns this CID's rows into the m/z, intensity, charge, retention
                // time and other lists stored as profile details; its minimum and maximum RT name
                // the profile.
                PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter(aFinalCombinedPeakList);
                aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());

                try
                {
                	 DefaultParameter aDefaultParam = new DefaultParameter();
                     aDefaultParam.setMSLevel(1);

                     if(itsLCMSDataAnalysisParameter.isPeakAlignment())
                     {
                    	 aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());
                     }
                     else
                     {
	                 	 int aionMode = getIonModeForPeaklist(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName());
						 aDefaultParam.setIonMode(aionMode);
                     }

                     aRT_PeakListName = aRT_PeakListName + "st_" + aPeakListToProfileConverter.getMinRT() +"_end_"+ aPeakListToProfileConverter.getMaxRT();
					 theSGProgressBarDlg.setMessage(theMessage+" Creating CID "+aCIDIndex);
					 // Passing itsMaxNodeValue lets each CID profile take the number after the
					 // last one created, including MS/MS copies that the matching calls count, for
					 // example CID1 as 101, two copies as 102 and 103, then CID2 as 104.
					 aRTProfileNodeNo = getNewProfileSearchNodeNo(aRT_PeakListName, aDefaultParam, theParent_Profile_PeakNode,false, aParentName, itsMaxNodeValue);
					 itsMaxNodeValue = aRTProfileNodeNo;

					 List aMZList = aPeakListToProfileConverter.getFinalMZList();
					 List aRetentionTimeList = aPeakListToProfileConverter.getRetentionTimeList();
					 List aBaseFileNameList = aPeakListToProfileConverter.getBaseFileNameList();
					 List aMatchedMSMSDataFileCountList = null;

					 // In RANSAC mode MS/MS children are copied from those already linked to each
					 // peak; otherwise they are found by matching the source profile's MS/MS
					 // precursors against this CID's m/z values.
					 if(itsLCMSDataAnalysisParameter.isRANSACAligner())
					 {
					 	aMatchedMSMSDataFileCountList = aPeakListToProfileConverter.getMatchedMSMSDataFileCountList();
						matchMSMSProfileForRTAlignment(aRTProfileNodeNo,aParentName,aPeakList,aMatchedMSMSDataFileCountList,aPeakListToProfileConverter.getRowIndexList(),aBaseFileNameList);
					 }
					 else
					 {
						 aMatchedMSMSDataFileCountList = new ArrayList();
						 matchMSMSProfiles(aRTProfileNodeNo,aParentName,aFinalPeakList,aMSMSRetentionTimeAndProfileNoPreMZListMap,aMZList,aMatchedMSMSDataFileCountList,aPeakListToProfileConverter.getCEFAdductList(),aPeakListToProfileConverter.getRowIndexList());
					 }

					 // Every list from the converter is written as this CID profile's details,
					 // together with the matched MS/MS counts gathered by the matching step.
					 ManagerFactory.getProfileManager().addLCMSProfileDetails(aRTProfileNodeNo,
							 	aMZList,
								aPeakListToProfileConverter.getFinalAverageItensityList(),
								aPeakListToProfileConverter.getFinalAverageChargeStateList(),
								aPeakListToProfileConverter.getFinalNoOfHitsList(),
								aPeakListToProfileConverter.getIonTypeList(),
								aPeakListToProfileConverter.getCEFAdductList(),
								aRetentionTimeList,aMatchedMSMSDataFileCountList,aPeakListToProfileConverter.getIsotopeLabelList(),
								aBaseFileNameList,aPeakListToProfileConverter.getRowIndexList(),aPeakListToProfileConverter.getExtraBytesCount());

					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                }
                aPeakListToProfileConverter=null;
                aFinalCombinedPeakList=null;
            }//end cid loop

            long aCIDEndTime = System.currentTimeMillis();

            long aTimeTaken = aCIDEndTime - aCIDStartTime;

            long aMSMSStartTime = System.currentTimeMillis();

            try
            {
	            Iterator<String> aPeakListNameIt = null;
	            Iterator<List<Integer>> aMSMSProfileNoListIt = null;

	            String aPeakListName = "";
	            String aPeakListFolderName = "";

	            List<List<Integer>> aMSMSProfileNoList = null;
	            List<Integer> aProfileNoList = null;

	            ProfileDetails aProfileDetails = null;
	            ProfileScanDetails aProfileScanDetails = null;

	            int aProfileNoToBeAdded = 0;
	            int aProfileNoToBeAddedFrom = 0;

	            // Second pass: for each recorded pair of source MS/MS profile and new copy, the
	            // source's details are read and written under the copy's number.
	            if(itsLCMSDataAnalysisParameter.isRANSACAligner() && itsPeakListNameMSMSProfileNoListMap != null && !itsPeakListNameMSMSProfileNoListMap.isEmpty())
	            {
	            	aPeakListNameIt = itsPeakListNameMSMSProfileNoListMap.keySet().iterator();

		            while(aPeakListNameIt.hasNext())
		            {
		            	aPeakListName = aPeakListNameIt.next();
		            	aMSMSProfileNoList = itsPeakListNameMSMSProfileNoListMap.get(aPeakListName);
		            	aMSMSProfileNoListIt = aMSMSProfileNoList.iterator();

		            	// The folder holding a source's details is the profile number of its peak
		            	// list, found by the peak list's trimmed name.
		            	aPeakListFolderName = ManagerFactory.getProfileManager().getProfileNoByProfileName(aPeakListName.trim()) + "";

		            	while(aMSMSProfileNoListIt.hasNext())
		            	{
		            		aProfileNoList = aMSMSProfileNoListIt.next();

		            		aProfileNoToBeAddedFrom = aProfileNoList.get(0);
		            		aProfileNoToBeAdded = aProfileNoList.get(1);

		            		// Alignment mode is switched off for the read and set back to the
		            		// run's mode before the write.
		            		Utility.setPeaklistAlignment(false);

		            		aProfileDetails = Utility.readLCMSProfileDetails(aProfileNoToBeAddedFrom, (aPeakListFolderName + ""));

		            		aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom,itsLCMSDataAnalysisParameter.isRANSACAligner(),false);

		            		Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());

		            		if(aProfileDetails != null && aProfileScanDetails != null)
		            		{
		            			// Written with the byte count from the source's scan details;
		            			// MS/MS copies here and in saveChildRTNodeForFilterPeakList pass 2
		            			// as the third argument, while CID copies there pass 1.
		            			Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails,2,aProfileScanDetails.getProfileDetailsBytesToRead());
		            		}
		            	}
		            }

		            // Cleared once written so the pairs cannot be written again.
		            itsPeakListNameMSMSProfileNoListMap.clear();
	            }
	            else if(itsMSMSProfileNoList != null && !itsMSMSProfileNoList.isEmpty())
	            {
	            	aMSMSProfileNoListIt = itsMSMSProfileNoList.iterator();

	            	// Every pair in the flat list is read with the parent name and profile type of
	            	// the first source, so the same folder and read mode are used for all of them.
	            	ProfileData aProfileData = ManagerFactory.getProfileManager().getProfileData(itsMSMSProfileNoList.get(0).get(0));

		            aPeakListFolderName = aProfileData.getParentName();
		            int aProfileType = aProfileData.getProfile_Type();
		            String aFileType = aProfileData.getFileType();
		            boolean isMZData = false;

		            // mzData files of profile type 2 are read as type 0, and their charge list is
		            // replaced with an empty list before writing.
		            if(aProfileType == 2 && aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA")))
		            {
		            	isMZData = true;
		            	aProfileType = 0;
		            }

		            if(isMZData)
		            {
		            	while(aMSMSProfileNoListIt.hasNext())
		            	{
		            		aProfileNoList = aMSMSProfileNoListIt.next();

		            		aProfileNoToBeAddedFrom = aProfileNoList.get(0);
		            		aProfileNoToBeAdded = aProfileNoList.get(1);

		            		Utility.setPeaklistAlignment(false);

		            		aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom, aProfileType, aPeakListFolderName,17);

		            		aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom,itsLCMSDataAnalysisParameter.isRANSACAligner(),false);

		            		Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());

		            		if(aProfileDetails != null && aProfileScanDetails != null)
		            		{
		            			aProfileDetails.setChargeList(new ArrayList<Integer>());
		            			Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails,2,aProfileScanDetails.getProfileDetailsBytesToRead());
		            		}
		            	}
		            }
		            else
		            {
		            	while(aMSMSProfileNoListIt.hasNext())
		            	{
		            		aProfileNoList = aMSMSProfileNoListIt.next();

		            		aProfileNoToBeAddedFrom = aProfileNoList.get(0);
		            		aProfileNoToBeAdded = aProfileNoList.get(1);

		            		Utility.setPeaklistAlignment(false);

		            		aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom, aProfileType, aPeakListFolderName,17);

		            		aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom,itsLCMSDataAnalysisParameter.isRANSACAligner(),false);

		            		Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());

		            		if(aProfileDetails != null && aProfileScanDetails != null)
		            			Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails,2,aProfileScanDetails.getProfileDetailsBytesToRead());
		            	}
		            }

		            itsMSMSProfileNoList.clear();
	            }

	            aProfileDetails = null;
	            aProfileScanDetails = null;
            }
            catch(Exception theException)
            {
            	theException.printStackTrace();
            }

            long aMSMSEndTime = System.currentTimeMillis();

            long aMSMSTimeTaken = aMSMSEndTime - aMSMSStartTime;

            theSGProgressBarDlg.setMessage(theMessage+"\t"+MenuBundle.getValue("UPDATE_PEAKLIST_TITLE"));

            // Outside RANSAC mode the stored list is the CID-ordered, renumbered aFinalPeakList;
            // in RANSAC mode it is the list passed in, whose peaks now carry the new child profile
            // numbers.
            if(!itsLCMSDataAnalysisParameter.isRANSACAligner())
            	lcmsDataAnalysisSearchResultsModule.addLCMSDataAnalysisPeakListObject(thePeakListNodeNo, aFinalPeakList);
            else
            	lcmsDataAnalysisSearchResultsModule.addLCMSDataAnalysisPeakListObject(thePeakListNodeNo, aPeakList);
        }
    }

    /**
     * Follows child-to-parent links in the map until it reaches a number that is not itself a key;
     * for example with 5 to 3 and 3 to 1 it returns 1 for 5. A child that is not a key throws when
     * its null value is unboxed.
     */
    private int getRootParentRecursively(Integer theChildRowNumber, Map<Integer, Integer> theSameGroupCIDValueMap)
    {
        int aParentNumber = -1;
        aParentNumber = theSameGroupCIDValueMap.get(theChildRowNumber).intValue();

        if (theSameGroupCIDValueMap.keySet().contains(aParentNumber))
         {
            aParentNumber = getRootParentRecursively(aParentNumber, theSameGroupCIDValueMap);

            if (!theSameGroupCIDValueMap.keySet().contains(aParentNumber))
            {
                return aParentNumber;
            }
         }

         return aParentNumber;
    }


    /**
     * For each m/z of a CID profile, finds MS/MS profiles whose retention time falls in the peak's
     * raw RT range and whose precursor lies within tolerance, copies each as a child profile, and
     * records the pair for the detail copy pass.
     */
    private void matchMSMSProfiles(int theParentProfileNo, String theParentName, PeakList theParentPeakList, Map theMSMSRetentionTimeAndProfileNoPreMZListMap, List theMZList,
                                   List theMatchedMSMSFileDataCountList, List theAdductList, List theRowIndexList) {
        try {
            // With an empty map no matching happens and nothing is added to the count list either.
            if (theMSMSRetentionTimeAndProfileNoPreMZListMap.size() > 0) {
                int aCurrentProfileNumber = -1;
                int aLastProfileNumber = -1;
                Iterator aRetentionTimeIterator = null;
                // New child numbers continue from the CID profile number; each copy also updates
                // itsMaxNodeValue so the next CID profile follows on from it.
                int aLastProfileNoAdded = theParentProfileNo;
                int aMatchedMSMSDataFileCount = 0;
                double aMZ = 0;
                double aPrecursorMZ = 0;
                double aMinRT = 0;
                double aMaxRT = 0;
                double aRetentionTime = 0;
                double aErrorTol = itsLCMSDataAnalysisParameter.getMzTolerance();
                // The tolerance unit label chooses between a plain m/z difference and a ppm
                // difference for the precursor check.
                boolean isPpmL = itsLCMSDataAnalysisParameter.getMzToleranceUnit().equals(MenuBundle.getValue("PPM"));
                double MILLION = 1000000;
                String aAdduct = "";
                List aChildProfileNoList = null;
                List aProfileNoPrecurserMZList = null;
                PeakListRow aPeakListRow = null;
                ChromatographicPeak aPeak = null;
                List<Integer> aProfileNosList=null;
                for (int i = 0; i < theMZList.size(); i++) {
                    aPeakListRow = null;
                    aPeak = null;
                    aChildProfileNoList = new ArrayList();
                    aMatchedMSMSDataFileCount = 0;
                    // The m/z, adduct and row index lists are parallel, so index i refers to the
                    // same feature in each of them.
                    aMZ = (Double) theMZList.get(i);
                    // The not-available label becomes an empty adduct for the copied profiles.
                    if (((String) theAdductList.get(i)).trim().equals(MenuBundle.getValue("NOT_AVAILABLE")))
                        aAdduct = "";
                    else
                        aAdduct = ((String) theAdductList.get(i)).trim();
                    aPeakListRow = theParentPeakList.getRow((Integer) theRowIndexList.get(i));
                    if (aPeakListRow != null)
                        aPeak = aPeakListRow.getPeak(aPeakListRow.getRawDataFiles()[0]);
                    if (aPeak != null) {
                        aMinRT = aPeak.getRawDataPointsRTRange().getMin();
                        aMaxRT = aPeak.getRawDataPointsRTRange().getMax();
                        // Retention time keys are visited in the map's own key order.
                        aRetentionTimeIterator = theMSMSRetentionTimeAndProfileNoPreMZListMap.keySet().iterator();
                        while (aRetentionTimeIterator.hasNext()) {
                            aRetentionTime = (Double) aRetentionTimeIterator.next();
                            if (aRetentionTime >= aMinRT && aRetentionTime <= aMaxRT) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap.get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                // Ppm example: m/z 500.000 against a precursor of 500.004 gives
                                // 0.004 × 1,000,000 / 500 = 8 ppm, which passes a tolerance of 10;
                                // in absolute mode 0.004 is compared directly.
                                if ((!isPpmL && Math.abs(aMZ - aPrecursorMZ) <= aErrorTol) ||
                                        (isPpmL && Math.abs((MILLION * Math.abs(aMZ - aPrecursorMZ)) / aMZ) <= aErrorTol)) {
                                    aMatchedMSMSDataFileCount++;
                                    aLastProfileNoAdded+=1;
                                    itsMaxNodeValue=aLastProfileNoAdded;
                                    aLastProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                    ManagerFactory.getProfileManager().copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList.get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                            getIonModeForPeaklist(theParentPeakList.getRawDataFile(0).getName()), aAdduct, false, aPeak.getBaseMzForMSMSPrecursor(), aPeakListRow.getRawDataFiles()[0].getName(),
                                            aPeak.getRT(), aPeak.getCharge());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList=new ArrayList<Integer>();
                                    aProfileNosList.add((Integer)aProfileNoPrecurserMZList.get(0));
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    itsMSMSProfileNoList.add(aProfileNosList);
                                }
                                aProfileNoPrecurserMZList = null;
                            } else if (aRetentionTime > aMaxRT) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap.get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                aCurrentProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                if ((aCurrentProfileNumber - aLastProfileNumber) != 1) {
                                    break;
                                } else {
                                    if ((!isPpmL && Math.abs(aMZ - aPrecursorMZ) <= aErrorTol) ||
                                            (isPpmL && Math.abs((MILLION * Math.abs(aMZ - aPrecursorMZ)) / aMZ) <= aErrorTol)) {
                                        aMatchedMSMSDataFileCount++;
                                        aLastProfileNoAdded+=1;
                                        itsMaxNodeValue=aLastProfileNoAdded;
                                        aLastProfileNumber = aCurrentProfileNumber;
                                        ManagerFactory.getProfileManager().copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList.get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                                getIonModeForPeaklist(theParentPeakList.getRawDataFile(0).getName()), aAdduct, false, aPeak.getBaseMzForMSMSPrecursor(), aPeakListRow.getRawDataFiles()[0].getName(),
                                                aPeak.getRT(), aPeak.getCharge());
                                        aChildProfileNoList.add(aLastProfileNoAdded);
                                        aProfileNosList=new ArrayList<Integer>();
                                        aProfileNosList.add((Integer)aProfileNoPrecurserMZList.get(0));
                                        aProfileNosList.add(aLastProfileNoAdded);
                                        itsMSMSProfileNoList.add(aProfileNosList);
                                    }
                                    aProfileNoPrecurserMZList = null;
                                }
                            }
                        }
                        // The matched count and child list are stored on the peak itself; the
                        // report methods later read the child list through getChildProfileNoList.
                        if (aMatchedMSMSDataFileCount > 0) {
                            aPeak.setMatchedMSMSDataFileCount(aMatchedMSMSDataFileCount);
                            aPeak.setChildProfileNoList(aChildProfileNoList);
                        }
                    }
                    // One count is added per m/z, zero included, so the count list stays parallel
                    // to the m/z list.
                    theMatchedMSMSFileDataCountList.add(aMatchedMSMSDataFileCount);
                    aChildProfileNoList = null;
                }
            }
        } catch (Exception theException) {
            // On failure the shared index is advanced and the counts gathered so far are kept as
            // they are.
            itsPeakListMZIndex++;
            theException.printStackTrace();
        }
    }

    /**
     * RANSAC variant: for each entry with matches, copies the MS/MS children already linked to
     * that peak under the new CID profile and groups the source and copy numbers by the source's
     * parent peak list name.
     */
    private void matchMSMSProfileForRTAlignment(int theParentProfileNo, String theParentName, PeakList thePeakList,
    		List theMatchedMSMSDataFileCountList, List theRowIndexList, List theBaseFileNameList) {
        try {
            int aMatchedMSMSDataFileCount = 0;
            int aMSMSProfileNo = 0;
            int aLastProfileNoAdded = theParentProfileNo;
            List aPreviousChildProfileNoList = null;
            String aBaseFileName = "";
            Map aFileNameRawDataFileObjMap = new LinkedHashMap();
            
            LCMSRawDataFile aRawDataFile = null;
            ChromatographicPeak aPeak = null;
            List<List<Integer>> aMSMSProfileNoList=null;
            List<Integer> aProfileNosList=null;
            // The counts come from the converter; an empty list means there is nothing to carry
            // over.
            if (theMatchedMSMSDataFileCountList.size() > 0) {
                // Raw data files are indexed by name because the converter reports the base file
                // name of each entry.
                for (int i = 0; i < thePeakList.getRawDataFiles().length; i++) {
                	aRawDataFile= thePeakList.getRawDataFiles()[i];
                	aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
                }
                for (int i = 0; i < theMatchedMSMSDataFileCountList.size(); i++) {
                	aMatchedMSMSDataFileCount = (Integer) theMatchedMSMSDataFileCountList.get(i);
                    if (aMatchedMSMSDataFileCount > 0) {
                    	aBaseFileName = (String) theBaseFileNameList.get(i);
                    	aRawDataFile = (LCMSRawDataFile)aFileNameRawDataFileObjMap.get(aBaseFileName);
                    	aPeak = thePeakList.getRow(
                                (Integer) theRowIndexList.get(i)).getPeak(aRawDataFile);
                        
                        if (aPeak != null) {
                            aPreviousChildProfileNoList = aPeak.getChildProfileNoList();
                            
                            if (aPreviousChildProfileNoList != null) {
                                List aChildProfileNoList = new ArrayList();
                                
                                for (int j = 0; j < aPreviousChildProfileNoList.size(); j++) {
                                    aMSMSProfileNo = (Integer) aPreviousChildProfileNoList.get(j);
                                    aLastProfileNoAdded+=1;
                                    itsMaxNodeValue=aLastProfileNoAdded;
                                    // Copies get ion mode 255, no adduct and a precursor of 0,
                                    // while keeping the peak's retention time and charge.
                                    ManagerFactory.getProfileManager().copyMSMSProfileForLCMSDataAnalysis(aMSMSProfileNo, aLastProfileNoAdded, theParentProfileNo, theParentName,
                                            255, "", true, 0, "", aPeak.getRT(), aPeak.getCharge());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList=new ArrayList<Integer>();
                                    // Pairs are grouped per source peak list (the source MS/MS profile's parent, whose
                                    // folder holds its details) and appended across calls, since the entry is reused.
                                    String aSourcePeakListName = ManagerFactory.getProfileManager().getParentName(aMSMSProfileNo);
                                    // The entry for a source peak list is reused across calls, so
                                    // pairs from several CID profiles pile up under the same name
                                    // until the detail copy pass clears the map.
                                    aMSMSProfileNoList=itsPeakListNameMSMSProfileNoListMap.get(aSourcePeakListName);
                                    if(aMSMSProfileNoList==null)
                                    	aMSMSProfileNoList = new ArrayList<List<Integer>>();
                                    aProfileNosList.add(aMSMSProfileNo);
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    aMSMSProfileNoList.add(aProfileNosList);//ProfileNos for Old and New MSMS Node
                                   	itsPeakListNameMSMSProfileNoListMap.put(aSourcePeakListName, aMSMSProfileNoList);
                                }
                                
                                if (aChildProfileNoList.size() > 0) {
                                    // The peak's child list is replaced with the new copy numbers,
                                    // so later lookups lead to this profile's copies rather than
                                    // the sources.
                                    aPeak.setChildProfileNoList(aChildProfileNoList);
                                }
                            }
                        }
                   }
                }
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    
/**
 * Builds an in-memory raw data file from the stored scans of the profile's parent, keeping scans
 * of the selected MS level, and fills preferredMzList with base peak, precursor and manual m/z
 * lists in that order. Returns null if an error occurs before the file is finished.
 */
private LCMSRawDataFile createRawDataFile(int theSelectedProfileNo, boolean isAutoMassRange, double massRangeMinimum, double massRangeMaximum, List<List<Double>> preferredMzList) {
    List<Double> basePeakMzListL=new ArrayList<Double>();
    List<Double> precursorMzListL=new ArrayList<Double>();
	LcmsPreferredMzListParameters lcmsPreferredMzListParametersL=itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getLcmsPreferredMzListParameters();
	List<String> preferredListOptionsL=lcmsPreferredMzListParametersL.getPreferredListOptions();
	boolean isMzForMsSpectraL=false;
	// Which preferred m/z lists receive values depends on the options chosen; an unchosen option
	// leaves an empty list in its slot.
	if(preferredListOptionsL.contains(MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL")))
		isMzForMsSpectraL=true;

	boolean isMzForMsMsSpectraL=false;
	if(preferredListOptionsL.contains(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL")))
		isMzForMsMsSpectraL=true;
     LCMSRawDataFile aFinalRawDataFile = null;
        // US symbols keep the decimal separator a dot so formatting and parsing the retention time
        // works in any default locale; for example 12.345678 becomes 12.3457.
        DecimalFormat aFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
        try {
            // The parent name of the selected profile names the raw data file and selects every
            // scan profile stored under it.
            String aProfileName = ManagerFactory.getProfileManager().getParentName(theSelectedProfileNo);
            LCMSRawDataFile aRawDataFileImpl = new LCMSRawDataFile(aProfileName);
            List aScanNoList = ManagerFactory.getProfileManager().getProfileNo(aProfileName);
            //the profile type is read once, from the first scan
            ProfileData profileDataL=ManagerFactory.getProfileManager().getProfileData((Integer)aScanNoList.get(0));
            int profileTypeL=profileDataL.getProfile_Type();
            for (int i = 0; i < aScanNoList.size(); i++) {
                DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().getDefaultParameters((Integer) aScanNoList.get(i));
                List aScanAndParentScanForProfile = ManagerFactory.getProfileManager().getScanAndParentScanForProfile((Integer) aScanNoList.get(i));
                List aProfileInfo = ManagerFactory.getProfileManager().getProfileInfo((Integer) aScanNoList.get(i));
                List aMBYZList = (List)aProfileInfo.get(0);
                List aIntensityList = (List)aProfileInfo.get(1);
                List<Integer> chargeStateListL=null;
                // Profile info holds m/z values at index 0, intensities at 1 and, when present,
                // charges at 2; with only two entries each point gets charge 0.
                if(aProfileInfo.size()<=2){//no charge state data
                	//Just build a list of size equal to aMBYZList and pass value as zero to avoid breaking the flow
                	chargeStateListL=new ArrayList<Integer>();
                	for(int mzIndexL=0;mzIndexL<aMBYZList.size();mzIndexL++){
                		chargeStateListL.add(0);
                	}
                }
                else if(profileTypeL==2 ||profileTypeL==19)
                {
                	// For profile types 2 and 19 index 2 holds a list of charges per m/z, and the
                	// largest is kept; for example 1, 3 and 2 give 3.
                	List<List<Integer>> subChargeStateListL=(List<List<Integer>>)aProfileInfo.get(2);
                	//get max charge state for the Peak data
                	chargeStateListL=new ArrayList<Integer>();
                	for(int mzIndexL=0;mzIndexL<aMBYZList.size();mzIndexL++){
                		chargeStateListL.add(Collections.max(subChargeStateListL.get(mzIndexL)));
                	}
                }else {
                	chargeStateListL = (List<Integer>)aProfileInfo.get(2);
                }
                try {
                	int aScanNumber = (Integer) aScanAndParentScanForProfile.get(0);
                	int aMSLevel = aDefaultParameter.getMSLevel();
                    // Scans of other MS levels are not added to the file; their precursor m/z may
                    // still be collected for the preferred list.
                    if (aMSLevel == itsLCMSDataAnalysisParameter.getMsLevel()) {
                        double aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime().trim());
                        aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime));
                        int aParentScan = (Integer) aScanAndParentScanForProfile.get(1);
                       
                        // The scan starts without data points; points, centroid flag and charges
                        // are set once the filtering below is done.
                        SimpleScan buildingScan = new SimpleScan(null, aScanNumber, aMSLevel,
                                aRetentionTime, aParentScan, 0.0, 0, null, new DataPoint[0],
                                false);
                        buildingScan.setPrecursorMZ(aDefaultParameter.getPrecursorMbyZ());
                        buildingScan.setPrecursorCharge(aDefaultParameter.getSelChargeState());
                        
                        DataPoint[] completeDataPoints=new DataPoint[aMBYZList.size()];
                        List<DataPoint> completeDataPointsListL=new ArrayList<DataPoint>();
                        List<Integer> dataPointsChargeStateListL=new ArrayList<Integer>();
                        for (int j = 0; j <aMBYZList.size(); j++) {
                        	 // With a fixed range, points outside the bounds are dropped along
                        	 // with their charges; for example a range of 300 to 2000 drops 250.1
                        	 // and keeps 300.0.
                        	 if(isAutoMassRange){
                        		 DataPoint lcmsDataPointL=null;
                        		 lcmsDataPointL=new SimpleDataPoint((Double)aMBYZList.get(j), (Double)aIntensityList.get(j));
                        		 completeDataPointsListL.add(lcmsDataPointL);
                        		 dataPointsChargeStateListL.add(chargeStateListL.get(j));
                         	}else{
                        		double mzValueL=(Double)aMBYZList.get(j);
                        		if(mzValueL>=massRangeMinimum && mzValueL<=massRangeMaximum){
                        			DataPoint lcmsDataPointL=null;
                        			lcmsDataPointL=new SimpleDataPoint((Double)aMBYZList.get(j), (Double)aIntensityList.get(j));
                    				completeDataPointsListL.add(lcmsDataPointL);
                    				dataPointsChargeStateListL.add(chargeStateListL.get(j));
                        		}
                        	}
                         }
                        
                        // A scan left with no points in range is skipped entirely and never added
                        // to the file.
                        if(completeDataPointsListL.size()==0)//NO Data POINT ADDED
                        	continue;
                        completeDataPoints=completeDataPointsListL.toArray(new DataPoint[completeDataPointsListL.size()]);
                        boolean centroided = ScanUtils.isCentroided(completeDataPoints);
                        // setting the centroid value
                        buildingScan.setCentroided(centroided);
                        // Zero-intensity points are removed together with their charges; the
                        // result is a two-element list of the data point array and the charge
                        // array.
                        List<Object> dataPointChargeStateListL=ScanUtils.removeZeroDataPoints(completeDataPoints,centroided,dataPointsChargeStateListL);
                        DataPoint[] optimizedDataPoints=(DataPoint[])dataPointChargeStateListL.get(0);
                        int[] chrageStateArrayL=(int[])dataPointChargeStateListL.get(1);
                        buildingScan.setDataPoints(optimizedDataPoints);
                        buildingScan.setChargeState(chrageStateArrayL);
                        // Spectrum type 1 marks the scan as profile data, which makes the
                        // detection loop run a mass detector on it.
                        if (aDefaultParameter.getSpectrumType() == 1) {
                            buildingScan.setIsProfileData(true);
                        } else {
                            buildingScan.setIsProfileData(false);
                        }
                        
                        //bound the base peak mz in the selected mass range
                        if(isMzForMsSpectraL){
                        	// The base peak is read after zero removal and is kept only when it
                        	// falls inside the fixed range.
                        	double basePeakMzL=buildingScan.getBasePeak().getMZ();
                        	if(isAutoMassRange)
                        		basePeakMzListL.add(basePeakMzL);
                        	else{
                        		if(basePeakMzL>=massRangeMinimum && basePeakMzL<=massRangeMaximum)
                        			basePeakMzListL.add(basePeakMzL);
                        	}
                        }
                            
                        aRawDataFileImpl.addScan(buildingScan);
                        aScanAndParentScanForProfile=null;
                        aMBYZList=null;
                        aIntensityList=null;
                        buildingScan=null;
                        completeDataPoints=null;
                        completeDataPoints=null;
                    }
                    else{
                    	if(isMzForMsMsSpectraL){
                    	double precursorMzL=aDefaultParameter.getPrecursorMbyZ();
                    	if(isAutoMassRange)
                    		precursorMzListL.add(precursorMzL);
                    	else{
                    		if(precursorMzL>=massRangeMinimum && precursorMzL<=massRangeMaximum)
                    			precursorMzListL.add(precursorMzL);
                    	}
                    	}
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // finishWriting returns the file used from here on; any error before this point leaves
            // the result null.
            aFinalRawDataFile = aRawDataFileImpl.finishWriting();
            
            // Order matters to the chromatogram builder: slot 0 holds base peaks, slot 1
            // precursors and slot 2 manual values.
            preferredMzList.add(basePeakMzListL);
            preferredMzList.add(precursorMzListL);
            List<Double> manualMzListL=lcmsPreferredMzListParametersL.getManualMzList();
            // A null manual list still adds an empty slot, so a successful call ends with three
            // entries in preferredMzList.
            if(manualMzListL==null)
            	preferredMzList.add(new ArrayList<Double>());//add empty list
            else{
            	List<Double> mzListL=new ArrayList<Double>();//bound the manual mz in the selected mass range
            	for(int i=0;i<manualMzListL.size();i++){
            		double mzValueL=manualMzListL.get(i);
            		if(isAutoMassRange)
            			mzListL.add(mzValueL);
                	else{
                		if(mzValueL>=massRangeMinimum && mzValueL<=massRangeMaximum)
                			mzListL.add(mzValueL);
                	}
            	}
            	preferredMzList.add(mzListL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aFinalRawDataFile;
    }




    /**
     * Runs smoothing, deconvolution, peak filtering, de-isotoping and adduct search on the
     * given peak list as configured in the current analysis parameters.
     */
    public PeakList getProcessedPeakList(PeakList thePeakList, String profileName) {
        PeakResolver aPeakResolver = null;
        // Each enabled step replaces aPeakList with its output, so the steps form a chain in the
        // order written.
        PeakList aPeakList = thePeakList;
        PeakList[] peakLists = new PeakList[1];
        try {
            MZTolerance aMzTolerance = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                    itsLCMSDataAnalysisParameter.getPpmTolerance());
            // Smoothing
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth()
                    && !itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                // Smoothing is skipped in RANSAC mode and uses the filter width from the top-level
                // parameters.
                Smoothing aSmoothingActivity = new Smoothing(aPeakList,
                        itsLCMSDataAnalysisParameter.getSmoothFilterWidth());
                aSmoothingActivity.performSmoothing();
                aPeakList = aSmoothingActivity.getFinalPeakList();
            }

            // Deconvolution runs only on raw profiles, not on selected peak lists, and only when a
            // type is chosen; a type name matching neither label leaves the list unchanged.
            if (!itsLCMSDataAnalysisParameter.isPeakListSelected()
                    && itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                    .getDeconvoluteIsomersTypeSeleted()) {
                if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getDeconvoluteIsomersType()
                        // Deconvolution
                        .equalsIgnoreCase(MenuBundle.getValue("SAVITZKY_GOLAY"))) {
                    aPeakResolver = new SavitzkyGolayPeakDetector();
                    Deconvolution aDeconvolutionActivity = new Deconvolution(
                            aPeakList, itsLCMSDataAnalysisParameter, true, aPeakResolver);
                    aDeconvolutionActivity.performDeconvolution();
                    aPeakList = aDeconvolutionActivity.getFinalPeakList();
                } else if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getDeconvoluteIsomersType().equalsIgnoreCase(MenuBundle.getValue("LOCAL_MINIMA"))) {
                    aPeakResolver = new MinimumSearchPeakDetector();
                    Deconvolution aDeconvolutionActivity = new Deconvolution(
                            aPeakList, itsLCMSDataAnalysisParameter, true, aPeakResolver);
                    aDeconvolutionActivity.performDeconvolution();
                    aPeakList = aDeconvolutionActivity.getFinalPeakList();
                }
            }
            // Removing Peak Less Than Local Maximum Value
            // Removing Peak Group Which Have Peak Less Than Baseline
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isRemovePeakWithLocalMaximaChecked()) {
                // Keeps only peaks with fewer local maxima than the given value.
                aPeakList = removePeaksWithLocalMaxima(aPeakList,
                        itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getRemovePeakWithLocalMaximaValue());
            }
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isRemovePeakWithBaseLineChecked()) {
                // Keeps only peaks whose lower edge intensity is below the given percentage of
                // their height.
                aPeakList = removePeaksWithBaseline(aPeakList,
                        itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getRemovePeakWithBaseLineValue());
            }
            // Removing Peak Group Having Less Fold Difference
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isMaxFoldDiffChecked()) {
                // Keeps only peaks within the given number of orders of magnitude of the tallest
                // peak in the list.
                aPeakList = removePeaksWithCompoundDetectionRange(aPeakList,
                        itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getMaximumFoldDiffOfHighAndLowPeak());
            }
            // De-isotoping happens here only outside RANSAC mode; an empty result records the
            // profile as a feature detection failure for showErrorLog.
            if (!itsLCMSDataAnalysisParameter.isRANSACAligner() && aPeakList.getNumberOfRows() > 0) {
                // DeIsotoping Peaks
                aPeakList = getDeIsotopicPeaks(aPeakList, aMzTolerance, itsLCMSDataAnalysisParameter);
                if (aPeakList != null && aPeakList.getNumberOfRows() == 0) {
                    featureDetectionFileErrorList.add(profileName);
                }
            }
            peakLists[0] = aPeakList;

            boolean isAdductSearch = false;
            isAdductSearch = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                    .isChrmatogramWithAdductSearch();
            Map aAdductListmap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductListMap();

            // Adduct search runs when the first raw data file of the incoming list has an adduct
            // entry, and its output becomes the result.
            if (aAdductListmap
                    .containsKey(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName())) {
                AdductSearch aAdductSearchActivity = new AdductSearch(itsLCMSDataAnalysisParameter, peakLists[0]);
                aAdductSearchActivity.performAdductSearch();
                aPeakList = aAdductSearchActivity.getFinalPeakList();
            }
        } catch (Exception e) {
            // On any failure the list the chain had reached so far is returned.
            e.printStackTrace();
        }
        return aPeakList;
    }

    /**
     * Within each RT group, gives all peaks of an isotope cluster (starting at an "M+0" peak)
     * the first peak identity found in that cluster.
     */
    private PeakList assignSameAdductToCluster(PeakList thePeakList) {
        PeakList aPeakList = thePeakList;
        Iterator aKeyIterator = aPeakList.getRTGroupRangeMap().keySet().iterator();
        int aGroupStartIndex = 0, aGroupEndIndex = 0;
        ArrayList<Integer> aRTRangeList = null;
        if (aPeakList.getRTGroupRangeMap() != null && aPeakList.getRTGroupRangeMap().size() > 0) {
            List aClusterRowIndexList = new ArrayList();
            PeakIdentity aPeakIdentity = null;
            while (aKeyIterator.hasNext()) {
                int aRTGroupIndex = (Integer) aKeyIterator.next();
                aRTRangeList = aPeakList.getRTGroupRangeMap().get(aRTGroupIndex);
                aGroupStartIndex = aRTRangeList.get(0);
                aGroupEndIndex = aRTRangeList.get(1);
                // The loop runs from the group's start minus one to its end minus one; for example
                // bounds 3 and 5 visit rows 2, 3 and 4.
                for (int k = aGroupStartIndex - 1; k < aGroupEndIndex; k++) {
                    PeakListRow aPeakListRow = aPeakList.getRow(k);
                    for (ChromatographicPeak aPeak : aPeakListRow.getPeaks()) {
                        if (aPeak != null) {
                            String aIsotope = aPeak.getIsotopeLevel();
                            // An M+0 peak closes the previous cluster: if it held more than one
                            // row and an identity was found, every peak in it gets that identity,
                            // and a new cluster starts here. The cluster list and identity carry
                            // over from one RT group to the next.
                            if (aIsotope.equals("M+0")) {
                                if (aClusterRowIndexList.size() > 1 && aPeakIdentity != null) {
                                    for (int clusterIndex = 0; clusterIndex < aClusterRowIndexList.size(); clusterIndex++) {
                                        PeakListRow aRow = aPeakList.getRow((Integer) aClusterRowIndexList
                                                .get(clusterIndex));
                                        for (ChromatographicPeak aChromatographicPeak : aRow.getPeaks()) {
                                            if (aChromatographicPeak != null) {
                                                aChromatographicPeak.setPeakIdentity(aPeakIdentity);
                                            }
                                        }
                                    }
                                    aPeakIdentity = null;
                                } else {
                                    aPeakIdentity = null;
                                }
                                // The M+0 peak's own identity seeds the new cluster; otherwise the
                                // first identity found on a later isotope peak is used.
                                if (aPeak.getPeakIdentity() != null && aPeakIdentity == null) {
                                    aPeakIdentity = aPeak.getPeakIdentity();
                                }
                                aClusterRowIndexList = new ArrayList<>();
                                aClusterRowIndexList.add(k);
                            } else {
                                if (aPeak.getPeakIdentity() != null && aPeakIdentity == null) {
                                    aPeakIdentity = aPeak.getPeakIdentity();
                                }
                                aClusterRowIndexList.add(k);
                            }
                        }
                    }
                }
            }
        }
        return aPeakList;
    }

    /**
     * Aligns the given peak lists with RANSAC and, if configured, fills the gaps of the
     * aligned list.
     */
    private PeakList getPeaklistAfterRANSACAlignment(PeakList[] theAllProcessedPeakListsForRansacAligner) {
        PeakList aProcessedPeakList = null;
        try {
            MZTolerance aMzTolerance = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                    itsLCMSDataAnalysisParameter.getPpmTolerance());
            // The aligner receives every collected list together with the run parameters.
            RansacAlignment aRansacAlignmentActivity = new RansacAlignment(theAllProcessedPeakListsForRansacAligner,
                    itsLCMSDataAnalysisParameter);
            aRansacAlignmentActivity.performAlignment();
            aProcessedPeakList = aRansacAlignmentActivity.getFinalPeakList();
            // Gap filling
            if (itsLCMSDataAnalysisParameter.isRANSACWithGapFilling()) {
                // Gap filling collects, for each aligned row and each column, the scans inside the
                // row's combined RT range, and SameRangeProcess then works from that scan map.
                LCMSRawDataFile[] columns = aRansacAlignmentActivity.getFinalPeakList().getRawDataFiles();
                Map scanMap = new TreeMap();
                int totalRows = aRansacAlignmentActivity.getFinalPeakList().getNumberOfRows();
                for (int row = 0; row < totalRows; row++) {
                    PeakListRow sourceRow = aRansacAlignmentActivity.getFinalPeakList().getRow(row);
                    for (LCMSRawDataFile column : columns) {
                        Range rtRange = null;
                        // The range starts from one peak's raw RT range and is extended by the
                        // others; for example 5.0 to 5.6 and 5.3 to 6.1 give 5.0 to 6.1.
                        for (LCMSRawDataFile dataFile : sourceRow.getRawDataFiles()) {
                            ChromatographicPeak peak = sourceRow.getPeak(dataFile);
                            if (rtRange == null) {
                                rtRange = new Range(peak.getRawDataPointsRTRange());
                            } else {
                                rtRange.extendRange(peak.getRawDataPointsRTRange());
                            }
                        }
                        // Scans are keyed by number in a TreeMap, so a scan needed by several rows
                        // or columns is stored once.
                        int[] scanNumbers = column.getScanNumbers(1, rtRange);
                        for (int scanNumber : scanNumbers) {
                            scanMap.put(scanNumber, ManagerFactory.getProfileManager().getScanInfo(scanNumber));
                        }
                    }
                }
                // Create the final GapFilled Peaklist
                SameRangeProcess aSameRangeProcess = new SameRangeProcess(aRansacAlignmentActivity.getFinalPeakList(),
                        aMzTolerance, scanMap);
                aSameRangeProcess.performSameRangeProcess();
                aProcessedPeakList = aSameRangeProcess.getFinalPeakList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aProcessedPeakList;
    }

    private PeakList getDeIsotopicPeaks(PeakList thePeakList, MZTolerance theMzTolerance,
            LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
        IsotopeGrouper aIsotopeGroupingActivity = null;
        PeakList aProcessedPeakList = null;
        try {
            // RANSAC mode groups isotopes with the given tolerance and the gap filling flag;
            // otherwise the adduct m/z tolerance is used with the flag set to false.
            if (theLCMSDataAnalysisParameter.isRANSACAligner()) {
                aIsotopeGroupingActivity = new IsotopeGrouper(thePeakList,
                        theLCMSDataAnalysisParameter, theLCMSDataAnalysisParameter.isRANSACWithGapFilling(),
                        theMzTolerance);
            } else {
                // Isotope grouping with the adduct m/z tolerance
                MZTolerance mzToleranceL = new MZTolerance(theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductMZTolerance(),
                        theLCMSDataAnalysisParameter.getPpmTolerance());
                aIsotopeGroupingActivity = new IsotopeGrouper(thePeakList,
                        theLCMSDataAnalysisParameter, false, mzToleranceL);
            }
            aIsotopeGroupingActivity.performGrouping();
            aProcessedPeakList = aIsotopeGroupingActivity.getFinalPeakList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned if grouping throws.
        return aProcessedPeakList;
    }

    /**
     * Creates a new node for the processed peak list and names the peak list after it.
     *
     * @return the new node number, or -1 on failure
     */
    private int saveLCMSProcessedData(PeakList thePeakList, String theParentPeakListOrProfileName, String theSampleName,
            String theParentPeakListOrProfileNumber) {
        int aNodeNo = -1;
        try {
            String aParentType = "";
            String aListOfPeaklistID = "";
            String aListOfProfileID = "";
            // The parent type string and which id field receives the given name depend on whether
            // peak lists or profiles were the input.
            if (itsLCMSDataAnalysisParameter.isPeakListSelected()) {
                aParentType = "PeakListType";
                aListOfPeaklistID = theParentPeakListOrProfileName;
            } else {
                aParentType = "ProfileType";
                aListOfProfileID = theParentPeakListOrProfileName;
            }
            // The peak list is renamed after its new node's stored name, so later lookups by that
            // name, such as the folder lookups in the MS/MS copy pass, find it.
            aNodeNo = getNewLCMSSearchNodeNo(aParentType, aListOfPeaklistID, aListOfProfileID, theSampleName, theParentPeakListOrProfileNumber);
            String aPeakListName = getPeakListName(aNodeNo);
            thePeakList.setName(aPeakListName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aNodeNo;
    }

    private int getNewLCMSSearchNodeNo(String theParentType, String theListOfPeaklistID, String theListOfProfileID,
            String theSampleName, String theParentPeakListOrProfileNumber) {
        int aMaxLCMSSearchNo = 0;
        int aMaxNodeNo = -1;
        try {
            // The new node number is the last peak list number plus one; for example a last number
            // of 12 gives 13.
            aMaxNodeNo = lcmsDataAnalysisNodeDetailsModule.lastPeakListNo();
            aMaxNodeNo++;
            String aParentName = "";
            if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                // Outside RANSAC mode the number string must parse as an int, because the node is
                // named after that profile's parent.
                aParentName = ManagerFactory.getProfileManager()
                        .getParentName(Integer.parseInt(theParentPeakListOrProfileNumber));
            }
            String aLCMSSrchNodeName = "";
            // Aligned lists are named with the aligned-list label, a space and the number; others
            // with the parent name, an underscore, the child node initials and the number.
            if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                aLCMSSrchNodeName = new StringBuilder(String.valueOf(MenuBundle.getValue("ALIGNED_LCMS_PEAK_LIST_NODE"))).append(" ")
                        .append(aMaxNodeNo).toString();
            } else {
                aLCMSSrchNodeName = new StringBuilder(String.valueOf(aParentName)).append("_").append(MenuBundle.getValue("LCMS_CHILDRENNODE_NAME_INITIALS")).append(aMaxNodeNo).toString();
            }
            lcmsDataAnalysisNodeDetailsModule.addLCMSDataAnalysisPeakNodeDetails(aMaxNodeNo,
                    aLCMSSrchNodeName, theParentType, theListOfPeaklistID, theListOfProfileID, theSampleName);
        } catch (Exception theSQLEx) {
            theSQLEx.printStackTrace();
        }
        return aMaxNodeNo;
    }

    private int getNewProfileSearchNodeNo(String thePeakListName, DefaultParameter theDefaultParameter,
            int theParent_ProfileNo, boolean isParent, String theParentName, int theMaxNode) {
        int aMaxNodeNo = -1;
        try {
            // A value of -1 asks the profile manager for the last profile number; any other value
            // is taken as the last number used. The result is one more, for example 104 gives 105.
            if (theMaxNode == -1) {
                aMaxNodeNo = ManagerFactory.getProfileManager().lastProfileNo();
            } else {
                aMaxNodeNo = theMaxNode;
            }

            aMaxNodeNo++;
            // The profile record is written with its parent number, name, parameters and parent
            // flag; the top profile uses parent 0.
            ManagerFactory.getProfileManager().addLCMSProfileSearchDetails(
                    aMaxNodeNo, theParent_ProfileNo, thePeakListName, theDefaultParameter, isParent, theParentName);
        } catch (Exception theSQLEx) {
            theSQLEx.printStackTrace();
        }
        return aMaxNodeNo;
    }

    /**
     * @param theIsShowViewChromatogram
     *            the isShowViewChromatogram to set
     */
    public void setIsShowViewChromatogram(boolean theIsShowViewChromatogram) {
        this.isShowViewChromatogram = theIsShowViewChromatogram;
    }

    public boolean addLCMSPeakDetectionPickingTemplate() {
        boolean aIsSuccess = false;
        // Detection and picking templates live in their own folder under the LCMS search folder;
        // the existing names go to the dialog.
        String aTemplateFolderPath = new StringBuilder(String.valueOf(USER_DIR)).append(FILE_SEPARATOR).append(
                FileBundle.getValue("TEMPLATES_FOLDER")).toString();

        String aLCMSPeakDetectionPickingFolderPath = new StringBuilder(String.valueOf(aTemplateFolderPath)).append(FILE_SEPARATOR).append(
                FileBundle.getValue("LCMS_SEARCH_FOLDER")).append(FILE_SEPARATOR).append(FileBundle.getValue("PEAK_DETECTION_PICKING"))
                .toString();
        File aLCMSDataFile = new File(aLCMSPeakDetectionPickingFolderPath);
        List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);

        LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();

        // The dialog edits a fresh parameter object; the object written to the file is read back
        // from the dialog.
        AddTemplatePeakDetectionAndPickingDialog aDataPreProcessingDlg = new AddTemplatePeakDetectionAndPickingDialog(
                itsTopFrame, aTemplateNamesList, true, false,
                aLCMSDataAnalysisParameter, MenuBundle.getValue("ADD_LCMS_PEAK_DETECTION_PICKING_TEMPLATE_TITLE"));
        int aOption = aDataPreProcessingDlg.showDlg();

        if (aOption == 0) {
            // The template folder is created on the first save.
            if (!aLCMSDataFile.exists()) {
                aLCMSDataFile.mkdirs();
            }
            aDataPreProcessingDlg.dispose();
            String aTemplateFilePath = new StringBuilder(String.valueOf(aLCMSDataFile.getAbsolutePath()))
                    .append(FILE_SEPARATOR).append(aDataPreProcessingDlg.getTemplateName())
                    .append(MenuBundle.getValue("DAT_EXTENTION")).toString();
            File aTemplateFile = new File(aTemplateFilePath);
            // A template file with the same name is deleted and written again.
            if (aTemplateFile.exists()) {
                aTemplateFile.delete();
            }
            // Templates are Java-serialized parameter objects with the configured extension; the
            // success message appears only when writing succeeded.
            aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
            if (aIsSuccess) {
                JOptionPane.showMessageDialog(this.itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"),
                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }
        }
        return aIsSuccess;
    }



	/**
	 * This method present add template dlg to user and add template on press of ok
	 * button.
	 * 
	 */
	public boolean addLCMSPeakAlignmentTemplate() {
		boolean aIsSuccess = false;
		// Same steps as the detection template, but with the alignment folder and the
		// preprocessing dialog.
		String aTemplateFolderPath = USER_DIR + FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER");
		String aLCMSPeakAlignmentFolderPath = aTemplateFolderPath + FILE_SEPARATOR
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("PEAK_ALIGNMENT");
		File aLCMSDataFile = new File(aLCMSPeakAlignmentFolderPath);
		List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
		LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		AddTemplateLCMSDataPreProcessingDlg aDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame,
				2, aTemplateNamesList, true,
				aLCMSDataAnalysisParameter, MenuBundle.getValue("ADD_LCMS_PEAK_ALIGNMENT_TEMPLATE_TITLE"));
		int aOption = aDataPreProcessingDlg.showDlg();
		if (aOption == 0) {
			if (!aLCMSDataFile.exists()) {
				aLCMSDataFile.mkdirs();
			}
			aDataPreProcessingDlg.dispose();
			String aTemplateFilePath = aLCMSDataFile.getAbsolutePath() + FILE_SEPARATOR
					+ aDataPreProcessingDlg.getTemplateName() + MenuBundle.getValue("DAT_EXTENTION");
			File aTemplateFile = new File(aTemplateFilePath);
			if (aTemplateFile.exists()) {
				aTemplateFile.delete();
			}
			aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
			if (aIsSuccess) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"),
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		return aIsSuccess;
	}

	/**
	 * This method present remove and edit template dlg to user and proceed remove
	 * or edit template on press of ok button
	 * 
	 */
	public int removeAndEditLCMSPeakDetectionPickingTemplate() {
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakDetectionPickingFolderPath = USER_DIR
				+ FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER")
				+ FILE_SEPARATOR
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER")
				+ FILE_SEPARATOR
				+ FileBundle.getValue("PEAK_DETECTION_PICKING");
		File aLCMSDataSearchFolder = new File(aLCMSPeakDetectionPickingFolderPath);
		// The dialog works directly on the folder, so the count returned below is read from disk
		// after it closes and reflects any removals.
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame,
				aHelpFileName, aLCMSDataSearchFolder, 7);
		aRemoveAndEditTemplateDlg.showDlg();

		// Returns how many template files remain in the folder.
		return Utility.getFileNamesList(aLCMSDataSearchFolder).size();
	}

	/**
	 * This method present remove and edit template dlg to user and proceed remove
	 * or edit template on press of ok button
	 * 
	 */
	public int removeAndEditLCMSPeakAlignmentTemplate() {
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakAlignmentFolderPath = USER_DIR + FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("PEAK_ALIGNMENT");

		File aLCMSDataSearchFolder = new File(aLCMSPeakAlignmentFolderPath);
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame,
				aHelpFileName, aLCMSDataSearchFolder, 8);
		// Only the alignment dialog receives the galmetia XML parameters. The peak detection/picking
		// variant does not call this.
		aRemoveAndEditTemplateDlg.setXmlParameters(ManagerFactory.getGalmetiaManager().getXMLParameter());
		aRemoveAndEditTemplateDlg.showDlg();

		// Returns how many alignment template files remain after the dialog closes.
		return Utility.getFileNamesList(aLCMSDataSearchFolder).size();
	}

	/**
	 * This method write object in object type file
	 * 
	 * @param theObject object to serialize
	 * @param theFilePath target file path
	 * @return true if the object was written
	 */
	private boolean writeObjectToFile(Object theObject, String theFilePath) {
		try {
			// Any exception while opening or writing prints the trace and returns false.
			ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
			aOut.writeObject(theObject);
			aOut.flush();
			aOut.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This method present generate report LCMS peak list dlg to user and start
	 * generate report lcmspeaklist thread
	 * 
	 */
	public void generateLCMSPeakListSearchResultsReport() {
		// A launcher thread builds the report dialog from the last saved report settings while
		// this progress dialog blocks.
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
				MenuBundle.getValue("LAUNCHING_TITLE"),
				MSGBundle.getValue("LAUNCHING_GENERATE_REPORT_DLG_MSG"));
		aSGProgressBarDlg.disableStopOrCloseButton();
		
		// The selected profile decides the report kind: GPQC results use the GPQC export, other
		// results use the rows taken from the active frame.
		int aProfileNumber = itsTopFrame.getSelectedProfileNo();
		boolean isGPQCSearchType = ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNumber);
		GenerateReportLCMSPeakListDialogThread aGenerateReportLCMSPeakListDialogThread = new GenerateReportLCMSPeakListDialogThread(aSGProgressBarDlg, isGPQCSearchType);
		
		Thread aProcessThread = new Thread(aGenerateReportLCMSPeakListDialogThread);
		aProcessThread.start();
		
		aSGProgressBarDlg.showSGProgressBarDlg();
		
		// The launcher's execute() creates the dialog before run() finishes off the progress
		// dialog.
		LCMSPeakListGenerateReportDlg aGenerateReportLCMSPeakListDlg = aGenerateReportLCMSPeakListDialogThread.getGenerateReportLCMSPeakListDlg();

		int aOption = aGenerateReportLCMSPeakListDlg.showDlg();
		// Option 0 confirms; the chosen settings and file path then drive the export.
		if (aOption == 0) {
			try {
				LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = aGenerateReportLCMSPeakListDlg.getGenerateReportLCMSPeakListParam();
				String aSelFileName = aGenerateReportLCMSPeakListParam.getFilePath();
				Vector aDataVector = null;

				if(!isGPQCSearchType)
				{
					// Rows come from the active frame, sorted by the dialog's primary, secondary
					// and order choices; with no rows no report is written and no message is
					// shown.
					aDataVector = TopFrame.ACTIVE_FRAME.getLCMSResultsForGenerateReport(aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(), aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(), aGenerateReportLCMSPeakListDlg.getSortOrderComboBox(), aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults());
					
					if(aDataVector.size() > 0){
						aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));
						LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg, aDataVector, aGenerateReportLCMSPeakListParam, aSelFileName, aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults(), false);
						Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
						aThread.start();
						aSGProgressBarDlg.disableStopOrCloseButton();
						aSGProgressBarDlg.showSGProgressBarDlg();
	
						// On success the settings are saved for the next report and the file is
						// opened; on failure only Excel and CSV formats report that the file is
						// open.
						if (aGenerateReportLCMSPeakListThread.getIsReportGenerated()) {
							if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
							}
							File aReportFile = new File(aSelFileName);
	
							// writing generate report lcms peak list param to file
							writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
							// open the generated report
							SiteLauncher.displaySite(aReportFile.getAbsolutePath());
							Utility.getGC();
						} else if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
					}
				}else if(isGPQCSearchType){
					// For GPQC reports the export reads the sort choices from the dialog itself,
					// so the dialog is passed to the worker.
					aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));
					LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg, aGenerateReportLCMSPeakListParam, aGenerateReportLCMSPeakListDlg, isGPQCSearchType);
					Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
					aThread.start();
					aSGProgressBarDlg.disableStopOrCloseButton();

					aSGProgressBarDlg.showSGProgressBarDlg();
					
					// As above: save the settings and open the report on success, or tell the user
					// the file is open for Excel or CSV on failure.
					if (aGenerateReportLCMSPeakListThread.getIsReportGenerated()) {
						File aReportFile = new File(aSelFileName);
						// writing generate report lcms peak list param to file
						writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
						if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL"))
								|| aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						}
						// open the generated report
						SiteLauncher.displaySite(aReportFile.getAbsolutePath());
						Utility.getGC();
					} else {
						if (aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			} catch (Exception theException) {
				theException.printStackTrace();
			}
		}
	}

	/**
	 * This method read data file path for generate report peak list param data
	 * object.
	 * 
	 * @return path of the saved report parameters file
	 */
	private String getLCMSPeakListDataFilePath() {
		String aUserPath = System.getProperty("user.dir");
		// The saved report settings live in the data files folder under user.dir.
		String aDataFilePath = aUserPath + System.getProperty("file.separator")
				+ MenuBundle.getValue("DATA_FILES_FOLDER")
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("GENERATE_LCMS_PEAK_LIST_REPORT_FILE");

		return aDataFilePath;
	}

	/**
	 * This class builds the generate report LCMS peak list dlg in the background
	 * from the last saved report parameters.
	 * 
	 */
	private class GenerateReportLCMSPeakListDialogThread implements Runnable {
		
		private SGProgressBarDlg itsSGProgressBarDlg;

		private LCMSPeakListGenerateReportDlg itsGenerateReportLCMSPeakListDlg;
		
		private boolean isGPQCSearchType = false;
		
		/**
		 * This is parameterized constructor of this class. Receive parameters and
		 * initialize them.
		 * 
		 * @param theSGProgressBarDlg
		 * @param theIsGPQCSearchType 
		 */
		private GenerateReportLCMSPeakListDialogThread(SGProgressBarDlg theSGProgressBarDlg, boolean theIsGPQCSearchType) {

			itsSGProgressBarDlg = theSGProgressBarDlg;
			this.isGPQCSearchType = theIsGPQCSearchType;
		}

		@Override
		public void run() {
			execute();
			// When the option is 2, the completion steps are skipped.
			if (itsSGProgressBarDlg.getOption() == 2) {
				return;
			}
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		private void execute() {
			// A missing or unreadable settings file gives null from readObjectFromFile, and
			// defaults are used instead.
			LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = (LCMSPeakListGenerateReportParam) readObjectFromFile(getLCMSPeakListDataFilePath());

			if (aGenerateReportLCMSPeakListParam == null) { // nothing could be read from file
				aGenerateReportLCMSPeakListParam = new LCMSPeakListGenerateReportParam();
			}

			itsGenerateReportLCMSPeakListDlg = new LCMSPeakListGenerateReportDlg(itsTopFrame, aGenerateReportLCMSPeakListParam, isGPQCSearchType, FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"));
		}
		
		/**
		 * This method returns generate report LCMS peak list dlg.
		 * 
		 * @return LCMSPeakListGenerateReportDlg
		 */
		private LCMSPeakListGenerateReportDlg getGenerateReportLCMSPeakListDlg() {
			return itsGenerateReportLCMSPeakListDlg;
		}
	}

	/**
	 * This method read object from object type file
	 * 
	 * @param theFilePath file to read
	 * @return the read object, or null on failure
	 */
	private Object readObjectFromFile(String theFilePath) {
		// try-with-resources closes the stream on every path; any failure, from a missing file to
		// an unknown class, returns null.
		try (ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath))) {
			return aIn.readObject();
		} catch (Exception theEx) {
			return null;
		}
	}

	/**
	 * This method returns the server URL, or null if it cannot be read.
	 * 
	 * @return server URL
	 */
	private String parseServerConfigFile() {
		try {
			// On failure both cursors are reset to the default before null is returned.
			return itsTopFrame.getServerInfoObj().getSGServerURL();
		} catch (Exception se) {
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			se.printStackTrace();
			return null;
		}
	}


	/**
	 * Worker that writes the report: one constructor carries table rows for the standard report,
	 * the other carries the dialog for the GPQC export.
	 */
	private class LCMSPeakListGenerateReportThread implements Runnable
	{
		private SGProgressBarDlg					itsSGProgressBarDlg;
		private LCMSPeakListGenerateReportParam		itsGenerateReportLCMSPeakListParam;
		private Vector								itsDataVector;
		private String								itsSelFileName;

		/**
		 * Starts true, so a report counts as generated unless the export returns false or throws.
		 */
		private boolean								itsIsReportGenerated			= true;
		private boolean								isPeptideAvailableInPeakListResults;
		private boolean								isGPQCSearchType;
		LCMSPeakListGenerateReportDlg				aGenerateReportLCMSPeakListDlg;

		private LCMSPeakListGenerateReportThread(
				final SGProgressBarDlg theSGProgressBarDlg,
				final Vector theDataVector,
				final LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,
				final String theSelFileName, boolean theisPeptideAvailableInPeakListResults, boolean theGPQCSearchType)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsDataVector = theDataVector;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			itsSelFileName = theSelFileName;
			isPeptideAvailableInPeakListResults = theisPeptideAvailableInPeakListResults;
			isGPQCSearchType = theGPQCSearchType;
		}
		
		public LCMSPeakListGenerateReportThread(
				final SGProgressBarDlg theSGProgressBarDlg,
				final LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,LCMSPeakListGenerateReportDlg theLCMSPeakListGenerateReportDlg,
				boolean theGPQCSearchType)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			isGPQCSearchType = theGPQCSearchType;
			aGenerateReportLCMSPeakListDlg = theLCMSPeakListGenerateReportDlg;
		}

		@Override
		public void run()
		{
			execute();

			// When the option is 2, the completion steps are skipped.
			if(itsSGProgressBarDlg.getOption()==2)
			{
				return;
			}

			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			if(itsSGProgressBarDlg.getIsCheckBoxSelected())
			{
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		private void execute()
		{
			try
			{
				Map aSelSNoMetaboliteNoMap = null;
				Map aGalmetiaNoCarbonDoubleBondStrMap = null;
				Map aProfileNoMZIntensityStrMap = null;
				Set aGalmetiaNoSet = null;
				List aGalmetiaNoList = null;
				
				itsGenerateReportLCMSPeakListParam.getMatchedIons();
				itsGenerateReportLCMSPeakListParam.getCarbonDoubleBondCount();
				
				boolean aIsXLSCSVFileFormat = false;
				// Excel and CSV share one writer; every other type goes to the HTML writer.
				if(itsGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL"))||
						itsGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
				{
					aIsXLSCSVFileFormat = true;
				}
				
				if(!isGPQCSearchType)
				{
					if(aIsXLSCSVFileFormat)
					{
						itsIsReportGenerated = itsTopFrame.getExportManager().writeLCMSPeakListDataResultsXLSReport(itsGenerateReportLCMSPeakListParam, itsDataVector, isPeptideAvailableInPeakListResults);
					}
					else
					{
						itsIsReportGenerated = itsTopFrame.getExportManager().writeLCMSPeakListDataResultsHTMLReport(itsGenerateReportLCMSPeakListParam, itsDataVector, isPeptideAvailableInPeakListResults);
					}
				}
				else
				{
					// The GPQC export receives the format choice and the dialog's sort choices.
					itsIsReportGenerated=itsTopFrame.getExportManager().exportGpQA_LCMSResults(itsGenerateReportLCMSPeakListParam, aIsXLSCSVFileFormat,
							aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(), aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(), 
							aGenerateReportLCMSPeakListDlg.getSortOrderComboBox());
				}
				Utility.getGC();
			}
			catch (Exception theException)
			{
				itsIsReportGenerated = false;
				theException.printStackTrace();
			}
		}

		private boolean getIsReportGenerated()
		{
			return itsIsReportGenerated;
		}
	}

	/**
	 * For a peak list profile, builds one row per m/z that has a searched MS/MS child, keeping the
	 * highest-scoring result among the children of that m/z.
	 */
	public Vector prepareDataVectorOfLCMSSearchResults(final int theProfileNo)
	{
		Vector aDataVector = new Vector();
		
		String aProfileName = ManagerFactory.getProfileManager().getProfileName(theProfileNo);

		// The profile number leads to its peak list id and the stored peak list object, whose
		// peaks hold the MS/MS child lists.
		int aParentPeakListID = getPeakListForProfileID(theProfileNo);
		PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		LCMSRawDataFile aRawDataFile = null;
		
		for(int i = 0; i < aPeakList.getRawDataFiles().length; i++)
		{
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}
		
		List aSearchedProfileNoList = new ArrayList();
		// Returns each MS profile's child MS/MS numbers and fills aSearchedProfileNoList with the
		// children that have search results.
		Map aParentMSProfileNoChildMSMSProfileNoListMap = ManagerFactory.getProfileManager().getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"), aSearchedProfileNoList);
		
		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aIndex = 0;
		int aPreviousGroupId = -1;
		int aGroupId = -1;
		int aRowIndex = -1;
		StringBuffer aAdduct = null;
		ResultSet aResultSet = null;
		ProfileDetails aProfileDetails = null;
		ChromatographicPeak aPeak = null;
		String aBaseFileName = "";
		String aStartStr = "";
		String aEndStr = "";
		boolean aIsResultsExists = false;
		Vector aRowDataVector = null;
		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
		Iterator aMSProfileNoIterator = aParentMSProfileNoChildMSMSProfileNoListMap.keySet().iterator();
		
		// This must stay equal to the position of P_SCORE in the row vectors built below (the
		// 15 columns of the search results table that LCMSModule stores and the frame shows).
		// Inserting or reordering columns before it breaks the score comparison.
		int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 8;
		
		ResultSet aMSMSRSet = null;
		
		while(aMSProfileNoIterator.hasNext())
		{
			aMSProfileNo = (Integer) aMSProfileNoIterator.next();
			List aChildMSMSProfileNoList = (List) aParentMSProfileNoChildMSMSProfileNoListMap.get(aMSProfileNo);
			
			List aMatchedMSMSDataFileCountList = null;
			List aBaseFileNameList = null;
			List aRowIndexList = null;
			
			// the peak list's own node (no MS/MS children) has no profile details
			if(aChildMSMSProfileNoList.size() > 0)
			{
				// The details lists are parallel: index i gives the matched count, base file and
				// row index of the i-th m/z.
				aProfileDetails = ManagerFactory.getProfileManager().getProfileDetailsObject(aMSProfileNo);
				aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
				aBaseFileNameList = aProfileDetails.getBaseFileNameList();
				aRowIndexList = aProfileDetails.getRowIndexList();
				List aMByZList = aProfileDetails.getMByZList();
				List aRetentionTimeList = aProfileDetails.getRetentionTimeList();
				
				for(int i = 0; i < aMByZList.size(); i++)
				{
					aRowDataVector = null;
					aIsResultsExists = false;
					
					int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
					// Only m/z entries with at least one matched MS/MS file are looked up in the
					// peak list.
					if(aMatchedMSMSDataFileCount > 0)
					{
						aBaseFileName = (String) aBaseFileNameList.get(i);
						aRowIndex = (Integer) aRowIndexList.get(i);
						aRawDataFile = (LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
						aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);
						
						List aParticularMZChildList = aPeak.getChildProfileNoList();
						try
						{
							if(aParticularMZChildList != null && aParticularMZChildList.size() > 0)
							{
								for(int j = 0; j < aParticularMZChildList.size(); j++)
								{
									aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);
									// Only children with search results can contribute a row.
									if(aSearchedProfileNoList.contains(aMSMSProfileNo))
									{
										aIsResultsExists = true;
										
										aMSMSRSet = ManagerFactory.getGalmetiaManager().getHighestScoreMSMSResultsRow(aMSMSProfileNo);
										
										// The first result fills the row; later children replace
										// it only with a strictly higher score.
										if(aRowDataVector == null)
										{
											if(aMSMSRSet != null)
											{
												if(aMSMSRSet.next())
												{
													aRowDataVector = new Vector();
													
													// Row layout: galmetia id, CID, MS RT, MS/MS RT,
													// parent ion m/z, delta mass, galmetia id text,
													// sequence, score, intensity, area, MS/MS profile,
													// true, row index and base file.
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex).getPeak((LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i)).doubleValue()));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
												}
												aMSMSRSet.close();
											}
										}
										else
										{
											// The stored score is a formatted string, so it is
											// parsed back for the comparison; for example a stored
											// "12.5" is replaced by a new score of 13.0.
											if(aMSMSRSet != null && aMSMSRSet.next())
											{
												//Compare the P_SCORE
												if(aMSMSRSet.getDouble("P_SCORE") > Double.parseDouble((String)aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL)))
												{
													aRowDataVector = new Vector();
													
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex).getPeak((LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i)).doubleValue()));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
												}
											}
										}
									}
								}
							}
						}
						catch(Exception theException)
						{
							theException.printStackTrace();
							// A database error drops the row for this m/z.
							aRowDataVector = null;
						}
						
						aParticularMZChildList = null;
						aPeak = null;
					}
					
					// A row is added only when a searched child existed and a result row was read
					// for it.
					if(aIsResultsExists && aRowDataVector != null)
						aDataVector.add(aRowDataVector);
				}
			}
			
			aChildMSMSProfileNoList = null;
			aProfileDetails = null;
			aMatchedMSMSDataFileCountList = null;
			aBaseFileNameList = null;
			aRowIndexList = null;
			List aMByZList = null;
			List aRetentionTimeList = null;
		}
		
		aPeakList = null;
		aFileNameRawDataFileObjMap = null;
		aParentMSProfileNoChildMSMSProfileNoListMap = null;
		aSearchedProfileNoList = null;
		aRawDataFile = null;
		
		return aDataVector;
	}
	
	/**
	 * Returns the maximum data point intensity and average area of the peak list row whose MS/MS
	 * children include the given profile, or an empty vector when no peak list is found.
	 */
	public Vector getIntensityAreaVector(final int theProfileNo) 
	{
		long aStartTime = System.currentTimeMillis();
		
		Vector aDataVector = null;
		
		aDataVector = new Vector();
		
		String aParentName = ManagerFactory.getProfileManager().getParentName(theProfileNo);
		// Peak lists are cached by parent name across calls until setProfileNoPeakListMapToNull
		// clears them, so repeated lookups for one parent load it once; a null result is cached
		// too.
		if(profileNoPeakListMapL == null)
		{
			profileNoPeakListMapL = new HashMap<String, PeakList>();
		}
		
		PeakList aPeakList;
			
		if(profileNoPeakListMapL.containsKey(aParentName))
		{
			aPeakList = profileNoPeakListMapL.get(aParentName);
		}
		else
		{	
			//Retrieve the PeakList
			int aProfileNo = ManagerFactory.getProfileManager().getProfileNo(aParentName, aParentName);
			// The parent's own profile number, found by name, leads to the peak list id.
			int aParentPeakListID = getPeakListForProfileID(aProfileNo);
			aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
			profileNoPeakListMapL.put(aParentName, aPeakList);
		}
		
		if(aPeakList == null)
		{
			return new Vector();
		}
		
		//Create Map - RawDataFile Name v/s Raw Data File Object
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		
		//Raw Data File Object
		LCMSRawDataFile aRawDataFile = null;
						
		//Add the corresponding Raw Data File Details
		for(int i = 0; i < aPeakList.getRawDataFiles().length; i++)
		{
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			
			aRawDataFile = null;
		}
		
		List aSearchedProfileNoList = new ArrayList();
			
		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aRowIndex = -1;
	
		//Stores profile details - m/z list and corresponding details
		ProfileDetails aProfileDetails = null;
		ChromatographicPeak aPeak = null;
		String aBaseFileName = "";
		
		// The given profile's parent is the CID profile whose details list the m/z entries
		// searched below.
		aMSProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(theProfileNo);
	
		//Get all MSMS Profile details against current MS Profile No
		aProfileDetails = ManagerFactory.getProfileManager().getProfileDetailsObject(aMSProfileNo);
		
		//Get all the required details of each MSMS Profile          
		List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();	//Stores Matched MSMS Data File Count
		List aBaseFileNameList = aProfileDetails.getBaseFileNameList();							//Stores Raw Data File Name
		List aRowIndexList = aProfileDetails.getRowIndexList();									//Stores Row Index
		
		int mzListSizeL = aProfileDetails.getMByZList().size();
	   
		for(int i = 0; i < mzListSizeL; i++) 
		{
			int aMatchedMSMSDataFileCount = (Integer)aMatchedMSMSDataFileCountList.get(i);
				
				if(aMatchedMSMSDataFileCount > 0) 
				{
					aBaseFileName = (String) aBaseFileNameList.get(i);
					aRowIndex = (Integer) aRowIndexList.get(i);
					aRawDataFile = (LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);					
					aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);
					
					//Get all Child Profile No's associated with current Particular MZ(MSMS)
					List aParticularMZChildList = aPeak.getChildProfileNoList();					
					
					// Each m/z entry whose children include the profile adds an intensity and area
					// pair, so several matching entries can make the vector longer than two
					// values.
					if(aParticularMZChildList != null && aParticularMZChildList.size() > 0 && aParticularMZChildList.contains(theProfileNo))
					{
						for(int j = 0; j < aParticularMZChildList.size(); j++) 
						{
							aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);
							
							if(theProfileNo == aMSMSProfileNo)
							{
								aDataVector.add(aPeakList.getRow(aRowIndex).getDataPointMaxIntensity());
								aDataVector.add(aPeakList.getRow(aRowIndex).getAverageArea());
								break;
							}
						}
					}	
				}
		}
		long aEndTime = System.currentTimeMillis();
		// Elapsed time in seconds; for example 1530 ms prints 1.53.
		Debug.println("Time Taken for Intensity and Area fetching in Sec. " + ((aEndTime-aStartTime)/(float)1000));
	
       return aDataVector;
	}
	
	public void setProfileNoPeakListMapToNull()
	{
		// Clearing forces the next getIntensityAreaVector call to reload peak lists from storage.
		if(profileNoPeakListMapL != null)
		{
			profileNoPeakListMapL.clear();
			profileNoPeakListMapL = null;
		}
	}
	
	public boolean isPeptideDetailsAvailableForPeaklist(List theProfileNoList)
	{
		boolean isPeptideDetailsAvailableForPeakList = false;
		StandardSearchParameters aStandardSearchParameters = null;
		// True as soon as one profile's saved search parameters describe a glycopeptide search;
		// profiles without parameters are passed over.
		for (int i = 0; i < theProfileNoList.size(); i++)
		{
			int aSearchOption = ManagerFactory.getGalmetiaManager().getParamType((Integer)theProfileNoList.get(i));
			aStandardSearchParameters = ManagerFactory.getGalmetiaManager().getSearchParameters((Integer)theProfileNoList.get(i), aSearchOption);
			if(aStandardSearchParameters != null && aStandardSearchParameters.getIsGlycoPepSearch())
			{
				isPeptideDetailsAvailableForPeakList = true;
				break;
			}
		}
		
		return isPeptideDetailsAvailableForPeakList;
	}	
	


	/**
	 * THis method perpare data vector of LCMS Search Reults NODE
	 * 
	 * @param theProfileNo
	 *            - Profile No
	 * @return - Data Vector of Search Results NODE
	 */
	public Vector prepareDataVectorOfLCMSSearchResults_GPQC(int theProfileNo) {

		// Same row selection as the non-GPQC version, but each row carries GPQC results with
		// peptide and galmetia details.
		Vector aDataVector = new Vector();

		String aProfileName = ManagerFactory.getProfileManager()
				.getProfileName(theProfileNo);
		int aParentPeakListID = getPeakListForProfileID(theProfileNo);

		PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);

		@SuppressWarnings("rawtypes")
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();

		LCMSRawDataFile aRawDataFile = null;
		// Get Peak List File Name VS Raw Data File Map
		for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}

		@SuppressWarnings({ "rawtypes", "unused" })
		List aSearchedProfileNoList = new ArrayList();
		Map aParentMSProfileNoChildMSMSProfileNoListMap = ManagerFactory.getProfileManager()
				.getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"),
						aSearchedProfileNoList);

		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aIndex = 0;
		int aPreviousGroupId = -1;
		int aGroupId = -1;
		int aRowIndex = -1;
		StringBuffer aAdduct = null;
		ResultSet aResultSet = null;
		ProfileDetails aProfileDetails = null;
		ChromatographicPeak aPeak = null;
		String aBaseFileName = "";
		String aStartStr = "";
		String aEndStr = "";
		boolean aIsResultsExists = false;
		Vector aRowDataVector = null;
		DecimalFormat aDecimalFormat = Utility
				.getDecimalFormatInstance("#0.0###");
		@SuppressWarnings("rawtypes")
		Iterator aMSProfileNoIterator = aParentMSProfileNoChildMSMSProfileNoListMap.keySet().iterator();
		// Column 9 is the P_SCORE position in the row vector: CID, MS RT, MSMS RT, theoretical
		// m/z, delta mass, sequence, peptide mass, first galmetia, second galmetia, then score. Adding
		// or reordering any column before the score requires changing this index.
		int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 9;
		ResultSet aMSMSRSet = null;
		while (aMSProfileNoIterator.hasNext()) {
			aMSProfileNo = (Integer) aMSProfileNoIterator.next();
			List aChildMSMSProfileNoList = (List) aParentMSProfileNoChildMSMSProfileNoListMap.get(aMSProfileNo);
			List aMatchedMSMSDataFileCountList = null;
			List aBaseFileNameList = null;
			List aRowIndexList = null;
			// Parent profiles with no child MS/MS profiles produce no rows (the peak list's own
			// node has no profile details).
			if (aChildMSMSProfileNoList.size() > 0) {
				aProfileDetails = ManagerFactory.getProfileManager().getProfileDetailsObject(aMSProfileNo);
				aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
				aBaseFileNameList = aProfileDetails.getBaseFileNameList();
				aRowIndexList = aProfileDetails.getRowIndexList();

				List aMByZList = aProfileDetails.getMByZList();
				List aRetentionTimeList = aProfileDetails.getRetentionTimeList();

				for (int i = 0; i < aMByZList.size(); i++) {
					aRowDataVector = null;
					aIsResultsExists = false;

					int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
					if (aMatchedMSMSDataFileCount > 0) {
						aBaseFileName = (String) aBaseFileNameList.get(i);
						aRowIndex = (Integer) aRowIndexList.get(i);
						aRawDataFile = (LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
						aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);
						List aParticularMZChildList = aPeak.getChildProfileNoList();
						try {
							if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
								for (int j = 0; j < aParticularMZChildList.size(); j++) {
									aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);

									if (aSearchedProfileNoList.contains(aMSMSProfileNo)) {
										aIsResultsExists = true;

										aMSMSRSet = ManagerFactory.getGPQCManager()
												.getHighestScoreMSMSResultsRow_GPQC(aMSMSProfileNo);

										if (aRowDataVector == null) {
											if (aMSMSRSet != null) {
												if (aMSMSRSet.next()) {

													// The IDs read from the best GPQC result select the
													// peptide and the two galmetia compositions.
													int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
													int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
													int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");
													GPQCPeptideInfo aGPQCPeptideInfo = ManagerFactory.getGPQCManager()
															.getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
													GalmetiaInfo aFirstGalmetiaInfo = null;
													// A galmetia ID of -1 means no galmetia in that slot;
													// the lookup is skipped and the composition cell
													// becomes an empty string below.
													if (aProfileGalmetiaID1 != -1) {
														aFirstGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aProfileGalmetiaID1);
													}

													GalmetiaInfo aSecondGalmetiaInfo = null;
													if (aProfileGalmetiaID2 != -1) {
														aSecondGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));
													}

													aRowDataVector = new Vector();

													// CID
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak(
																	(LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName))
															.getCIDValue());
													// MS RT
													aRowDataVector.add(aDecimalFormat
															.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													// MSMS RT
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));

													// Theoretical MbyZ
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
													// Delta Mass
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));

													// Peptide Sequence
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													// Peptide Mass
													aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
													// First Galmetia
													if (aProfileGalmetiaID1 != -1) {
														aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}

													// Second Galmetia
													if (aProfileGalmetiaID2 != -1) {
														aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}

													// After the score come intensity, area, the MS/MS
													// profile, row index, base file, peptide id, both
													// galmetia ids, and then info and formula for each
													// galmetia.
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
													aRowDataVector.add(aProfilePeptideID);
													aRowDataVector.add(aProfileGalmetiaID1);
													aRowDataVector.add(aProfileGalmetiaID2);
													// The galmetia details and chemical formula are
													// fetched even when the ID is -1, so these calls
													// receive -1 whenever a slot is empty.
													ExportGalmetiaDetails aInfo = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID1);
													aRowDataVector.add(aInfo);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID1));
													ExportGalmetiaDetails aInfoGalmetia2 = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID2);
													aRowDataVector.add(aInfoGalmetia2);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID2));
												}
												aMSMSRSet.close();
											}

										}
										else {

											if (aMSMSRSet != null && aMSMSRSet.next()) {

												// A strictly higher score rebuilds the whole row
												// from the new result.
												if (aMSMSRSet.getDouble("P_SCORE") > Double
														.parseDouble((String) aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL))) {

													int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
													int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
													int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");
													GPQCPeptideInfo aGPQCPeptideInfo = ManagerFactory.getGPQCManager()
															.getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
													GalmetiaInfo aFirstGalmetiaInfo = null;
													if (aProfileGalmetiaID1 != -1) {
														aFirstGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aProfileGalmetiaID1);
													}

													GalmetiaInfo aSecondGalmetiaInfo = null;
													if (aProfileGalmetiaID2 != -1) {
														aSecondGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));
													}

													aRowDataVector = new Vector();

													// CID
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak(
																	(LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName))
															.getCIDValue());
													// MS RT
													aRowDataVector.add(aDecimalFormat
															.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													// MSMS RT
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));

													// Theoretical MbyZ
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
													// Delta Mass
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));

													// Peptide Sequence
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													// Peptide Mass
													aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
													// First Galmetia
													if (aProfileGalmetiaID1 != -1) {
														aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}

													// Second Galmetia
													if (aProfileGalmetiaID2 != -1) {
														aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
													aRowDataVector.add(aProfilePeptideID);
													aRowDataVector.add(aProfileGalmetiaID1);
													aRowDataVector.add(aProfileGalmetiaID2);
													ExportGalmetiaDetails aInfo = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID1);
													aRowDataVector.add(aInfo);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID1));
													ExportGalmetiaDetails aInfoGalmetia2 = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID2);
													aRowDataVector.add(aInfoGalmetia2);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID2));

												}
											}

										}

										aMSMSRSet = null;
									}
								}
							}
						} catch (Exception theException) {
							theException.printStackTrace();
							aRowDataVector = null;
						}
						aParticularMZChildList = null;
						aPeak = null;
					}
					if (aIsResultsExists) {
						if (aRowDataVector != null) {
							aDataVector.add(aRowDataVector);
						}
					}
				}
			}
			aChildMSMSProfileNoList = null;
			aProfileDetails = null;
			aMatchedMSMSDataFileCountList = null;
			aBaseFileNameList = null;
			aRowIndexList = null;
		}
		aPeakList = null;
		aFileNameRawDataFileObjMap = null;
		aParentMSProfileNoChildMSMSProfileNoListMap = null;
		aSearchedProfileNoList = null;
		aRawDataFile = null;

		return aDataVector;
	}

	public void setLCMSDataAnalysisParameter(LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
		itsLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
	}

	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {
		return itsLCMSDataAnalysisParameter;
	}

	public void setLCMSDataAnalysisType(int theLCMSDataAnalysisType) {
		itsLCMSDataAnalysisType = theLCMSDataAnalysisType;
	}

	/**
	 * Collects the parent row indexes to keep from the peak list table, then creates a filtered
	 * peak list on a worker behind a progress dialog.
	 */
	public void createFilterAlignedLCMSDataAnalysisPeakList(int theParentProfileNumber, int thePeakListNodeNumber) {

		try {

			int aNewRow = 0;
			int aIndex = 0;
			Set aPeakListSelectedRowIndexSet = null;
			Set aPeakListExcludedRowIndexSet = null;
			Set aFilteredPeakListRowIndexSet = null;
			LCMSTable itsPeakListTable;
			LCMSTableModel itsPeakListTableModel;
			PeakListRow aPeakListRow = null;

			aPeakListSelectedRowIndexSet = new TreeSet();
			aPeakListExcludedRowIndexSet = new TreeSet();
			aFilteredPeakListRowIndexSet = new TreeSet();

			// Only a call from the peak list table, with parent 0, collects rows; any other parent
			// leaves the set empty, and createFilterPeakList does nothing for it.
			if (theParentProfileNumber == 0)
			{

				itsPeakListTable = (LCMSTable) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable();
				itsPeakListTableModel = (LCMSTableModel) itsPeakListTable.getModel();

				for (int i = 0; i < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable()
						.getSelectedRows().length; i++) {

					// Selected view rows are mapped to model rows and then to their parent row
					// indexes in the stored list.
					aNewRow = itsPeakListTable.convertRowIndexToModel(
							TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRows()[i]);
					aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
					aPeakListSelectedRowIndexSet.add(aPeakListRow.getParentRowIndex());

				}

				// With the included option the selection is kept; otherwise every visible row that
				// is not selected is kept, for example 10 rows with 3 selected keeps the other 7.
				if (MenuBundle.getValue("INCLUDED_PEAK")
						.equals(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getSelectedOption())) {
					if (aPeakListSelectedRowIndexSet.size() == 0) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						return;
					}
					aFilteredPeakListRowIndexSet = aPeakListSelectedRowIndexSet;
				}
				else {

					// Only rows currently in the table view are considered, since the loop runs
					// over the view's row count.
					for (aIndex = 0; aIndex < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable()
							.getRowCount(); aIndex++) {
						aNewRow = itsPeakListTable.convertRowIndexToModel(aIndex);
						aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
						if (!(aPeakListSelectedRowIndexSet.contains(aPeakListRow.getParentRowIndex()))) {
							aPeakListExcludedRowIndexSet.add(aPeakListRow.getParentRowIndex());
						}
					}

					// With nothing to keep the user sees the no-peak message and nothing is
					// created.
					if (aPeakListExcludedRowIndexSet.isEmpty()) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						return;
					}
					aFilteredPeakListRowIndexSet = aPeakListExcludedRowIndexSet;
				}
			}

			if (this.itsLCMSDataAnalysisType == 1) {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"),
						MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			} else {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"),
						MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			}

			SGCreateFilterPeakListProgressBarClass aSGCreateFilterPeakListProgressBarClass = new SGCreateFilterPeakListProgressBarClass(
					itsSGProgressBarDlg, theParentProfileNumber, thePeakListNodeNumber, aFilteredPeakListRowIndexSet);
			// As in the main run, the worker starts before the modal progress dialog is shown.
			Thread aSearched = new Thread(aSGCreateFilterPeakListProgressBarClass);
			if (this.itsLCMSDataAnalysisType == 1)
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			else
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
			aSearched.start();
			itsSGProgressBarDlg.showSGProgressBarDlg();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	private class SGCreateFilterPeakListProgressBarClass implements Runnable
	{
		SGProgressBarDlg aSGProgressBarDlg;
		String aErrorMsg = "";
		int aParentProfileNumber;
		int aPeakListNodeNumber;
		Set aFilteredPeakListRowIndexSet;

		public SGCreateFilterPeakListProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,
				int theParentProfileNumber, int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet)
		{
			aSGProgressBarDlg = theSGProgressBarDlg;
			aParentProfileNumber = theParentProfileNumber;
			aPeakListNodeNumber = thePeakListNodeNumber;
			aFilteredPeakListRowIndexSet = theFilteredPeakListRowIndexSet;					
		}

		public void run()
		{
			execute();
		}

		private void execute()
		{
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
			createFilterPeakList(aSGProgressBarDlg, aParentProfileNumber,
					aPeakListNodeNumber, aFilteredPeakListRowIndexSet);
			
			// When the option is 2, the completion steps are skipped.
			if (aSGProgressBarDlg.getOption() == 2)
				return;

			// change the progressBar's status to Finite
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));

			aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// If checkBox is selected dispose the dialog. Do not display completed message.
			if (aSGProgressBarDlg.getIsCheckBoxSelected() == true)
			{
				aSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
			else
				aSGProgressBarDlg.enableStopOrCloseButton();
		}

		public String getErrorString()
		{
			return aErrorMsg;
		}
	}
	
	public void createFilterPeakList(final SGProgressBarDlg theSGProgressBarDlg, final int theParentProfileNumber,
			final int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet)
	{
		// Stop stays disabled for the whole save.
		theSGProgressBarDlg.disableStopOrCloseButton();
		theSGProgressBarDlg.setMessage("Saving PeakList");
		
		if(theParentProfileNumber == 0)
		{
			// Generates and saves the filtered list, then reloads the tree even if no list was
			// saved.
			generatePeakList(theSGProgressBarDlg, theFilteredPeakListRowIndexSet,theParentProfileNumber,thePeakListNodeNumber);
			ResultSet aRSet =  ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
			if (aRSet != null)
			{
				List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
				boolean isLCMSNodeToSelect = true;
				if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded())
				{
					boolean isToloadSelectedParent = false;
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,isLCMSNodeToSelect, isToloadSelectedParent, null);
				}
				else{
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,aAllParentProfileNoList, isLCMSNodeToSelect);
				}
				
				itsIsTreeLoadingRequiredAfterStop = false;
			}		
		}
	}

	private void generatePeakList(final SGProgressBarDlg theSGProgressBarDlg, Set thePeakListSelectedRowIndexSet, int theParentProfileNumber, int theParentPeakListNodeNumber ) 
	{
		// The remove-no-peak option decides whether raw files with no kept peaks are dropped from
		// the filtered list.
		boolean isRemovePeaklistWithNoPeak = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().isRemovePeaklistWithNoPeak();
		// The given node leads to the stored aligned peak list and its stored type.
		int aParentPeakListID = getPeakListForProfileID(theParentPeakListNodeNumber);
		String aPeakListParentType = getPeakListType(aParentPeakListID);
		PeakList aAlignedPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		PeakList aFilterAlignedPeakList = null;
		String aBasePeakListIDList = "";
		Map aRelatedRowIndexMap = new HashMap();
		// A null or empty set leaves aFilterAlignedPeakList null, and the save below is skipped.
		if(thePeakListSelectedRowIndexSet != null && !thePeakListSelectedRowIndexSet.isEmpty())
		{
			aFilterAlignedPeakList = getFilteredAlignedPeakListObject(aAlignedPeakList, thePeakListSelectedRowIndexSet, isRemovePeaklistWithNoPeak,aPeakListParentType,aRelatedRowIndexMap);
		}		
		
		if(aPeakListParentType.equals("PeakListType"))
		{
			// With files dropped, the base ids are looked up again for each remaining raw file
			// name and stored as a list string, for example "[4, 9]".
			if(isRemovePeaklistWithNoPeak)
			{
				List aBaseList = new ArrayList();
				for (int i = 0; i < aFilterAlignedPeakList.getRawDataFiles().length; i++)
				{
					String aRawFileName = aFilterAlignedPeakList.getRawDataFiles()[i].getName();
					final int aBasePeakId = lcmsDataAnalysisNodeDetailsModule.getPeakListId(aRawFileName);
					aBaseList.add(aBasePeakId);
				}
				aBasePeakListIDList =aBaseList.toString();
			}
			else{
				aBasePeakListIDList = lcmsDataAnalysisNodeDetailsModule.getBasePeaklistIDForPeakList(aParentPeakListID);
			}
			
		}
		else{
			// For profile-based lists the stored base profile id string is reused.
			aBasePeakListIDList = lcmsDataAnalysisNodeDetailsModule.getPeakListBaseProfileID(aParentPeakListID);
		}
		
		if(aFilterAlignedPeakList != null && aFilterAlignedPeakList.getNumberOfRows() > 0)
		{
			try
			{
				// The parameters saved with the parent node replace the shared parameters, so the
				// RANSAC flag and other settings used by the save and profile steps below come
				// from the parent run.
				this.itsLCMSDataAnalysisParameter = searchParamsModule.getLCMSDataAnalysisParameter(theParentPeakListNodeNumber, 16);
				int aPeakListNode = saveLCMSProcessedData(aFilterAlignedPeakList, aBasePeakListIDList.toString(), "", aBasePeakListIDList.toString());
				// read datapoint from initial peak list
				Utility.closeDataPointStreamForReadOnly();
				// Data points are read from the parent's data point file using each peak's offset
				// and length.
				Utility.openDataPointStreamInReadMode(aParentPeakListID + FileBundle.getValue("PEAK_DATA_POINT_FILE"));
				Map aScanDataPointMap;
				for ( int k = 0 ; k < aFilterAlignedPeakList.getRawDataFiles().length; k++ )
				{
					ChromatographicPeak [] aChromatographicPeaks = aFilterAlignedPeakList.getPeaks(aFilterAlignedPeakList.getRawDataFiles()[k]);
					for ( int j = 0 ; j < aChromatographicPeaks.length; j++)
					{
						ChromatographicPeak aPeak = aChromatographicPeaks[j];
						aScanDataPointMap = Utility.readScanDataPointMap(aPeak.getScanCount(), aPeak.getOffset(), aPeak.getByteToRead());
						aPeak.setDataPoint(aScanDataPointMap);
					}
				}
				Utility.closeDataPointStreamForReadOnly();
				// now create the data point file with the new peak list rows.
				Utility.createDataPointFile(aPeakListNode, aFilterAlignedPeakList);
				// Passing true selects the filter path, where the parent's CID and MS/MS profiles
				// are copied instead of being rebuilt.
				int aParentProfileNode = createProfileWithPeakList(theSGProgressBarDlg,aFilterAlignedPeakList, "",aPeakListNode, true,theParentProfileNumber,theParentPeakListNodeNumber,aRelatedRowIndexMap,false);
				theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
				lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode,aParentProfileNode);
				itsIsTreeLoadingRequiredAfterStop = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * With files removed, the kept raw files are those with a peak in any selected row, in their
	 * original column order; for example columns 0 and 2 out of three.
	 */
	public PeakList getFilteredAlignedPeakListObject(PeakList thePeakList, Set thePeakListSelectedIndexSet,boolean isRemovePeaklistWithNoPeak,String thePeakListParentType,Map theRelatedRowIndexMap)
	{
		PeakList aFilterAlignedPeakList;
		Set aAllFilteredPeakListRowSet = new HashSet();
		int aCount = -1;
		LCMSRawDataFile[] aRawDataFile = null;
		if(isRemovePeaklistWithNoPeak)
		{
			Iterator aIterator = thePeakListSelectedIndexSet.iterator();
			Map aRawFileNameAndIndexMap = new LinkedHashMap();
			
			while(aIterator.hasNext())
			{
				int aMByZRowIndex = Integer.valueOf(aIterator.next().toString());
				PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
				
				int aPeakCount = 0;
				for (int i = 0; i < thePeakList.getRawDataFiles().length; i++)
				{
					ChromatographicPeak peak = peakListRow.getPeak(thePeakList.getRawDataFiles()[i]);
					if (peak != null)
					{
						// Keyed by raw file, so each file is stored once with its column index.
						aRawFileNameAndIndexMap.put(thePeakList.getRawDataFiles()[i],i);
					}
				}
			}
			List aRawFilePeakList = new ArrayList();
			List aRawDataFileIndexList = new ArrayList(aRawFileNameAndIndexMap.values());
			// Sorting the indexes restores the original column order.
			Collections.sort(aRawDataFileIndexList);
			
			for (int aListIndex = 0;aListIndex < aRawDataFileIndexList.size(); aListIndex++)
			{
				aRawFilePeakList.add(thePeakList.getRawDataFiles()[((Integer) aRawDataFileIndexList.get(aListIndex)).intValue()]);
			}
			LCMSRawDataFile[] aRawDataFiles = new LCMSRawDataFile[aRawFilePeakList.size()];
			aRawFilePeakList.toArray(aRawDataFiles);
			aRawDataFile = aRawDataFiles;
		}
	 	else{
			aRawDataFile = thePeakList.getRawDataFiles();
	 	}
		
		aFilterAlignedPeakList = new PeakList(thePeakList+"",aRawDataFile);
		Iterator aIterator = thePeakListSelectedIndexSet.iterator();
		while(aIterator.hasNext())
		{
			int aMByZRowIndex = Integer.valueOf(aIterator.next().toString());
			PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
			int aParentRowIndex = peakListRow.getParentRowIndex();
			// The new row keeps the source index as its id, while its parent index becomes its
			// position in the filtered list; theRelatedRowIndexMap maps that position back to the
			// source row's parent index.
			PeakListRow newRow = new PeakListRow(aMByZRowIndex);
			int isHighlightColor = 0;
			
			int aPeakCount = 0;
			for (int i = 0; i < aFilterAlignedPeakList.getRawDataFiles().length; i++)
			{
				ChromatographicPeak peak = peakListRow.getPeak(aFilterAlignedPeakList.getRawDataFiles()[i]);
				if (peak != null)
				{
					aPeakCount++;
					// The hit count is reset and the base file name set on each kept peak before
					// it is added.
					peak.setNoOfHits(0);
					peak.setBaseFileName(aFilterAlignedPeakList.getRawDataFiles()[i].getName());
					newRow.addPeak(aFilterAlignedPeakList.getRawDataFiles()[i], peak);
				}
			}
			aCount ++;
			newRow.setParentRowIndex(aCount);
			theRelatedRowIndexMap.put(aCount, aParentRowIndex);
			
			// 1: peak in every raw file, 3: peak in only one of more than two files, 2: otherwise
			if(aPeakCount == aFilterAlignedPeakList.getRawDataFiles().length)
			{
				// For example with four files, a peak in all four gives 1, in one gives 3 and in
				// two gives 2; with two files, a single peak gives 2.
				isHighlightColor = 1;
			}
			else if(aPeakCount == 1 && aFilterAlignedPeakList.getRawDataFiles().length > 2)
			{
				isHighlightColor = 3;
			}
			else{
				isHighlightColor = 2;
			}
			newRow.setHightlightColor(isHighlightColor);
			aFilterAlignedPeakList.addRow(newRow);
		}
		return aFilterAlignedPeakList;
	}
	
	 /**
	  * Collects, for each CID profile touched by the filtered rows, its details and byte count
	  * plus a map of its MS/MS children's details, ready for saveChildRTNodeForFilterPeakList to
	  * copy.
	  */
	 private Map getFilterProfileDetailMap(PeakList theFilterAlignedPeakList,
			int theParentPeakListNodeNumber, int thProfileNodeNo,
			String thePeakListParentType, Map theRelatedRowIndexMap)
	{
		Map aFilterProfileDetailMap = new LinkedHashMap();
		int aParentProfile = 0;
		try
		{
			int aParentPeakListID = getPeakListForProfileID(theParentPeakListNodeNumber);
			String aParentPeakListName = getPeakListName(aParentPeakListID);
			// The folder of stored details is the profile number of the parent peak list, found by
			// name.
			String aPeakListFolderName = ManagerFactory.getProfileManager().getProfileNoByProfileName(aParentPeakListName.trim()) + "";
					
			List aProfileNoList = new ArrayList();
			
			for(int i = 0; i<theFilterAlignedPeakList.getNumberOfRows(); i++)
			{
				PeakListRow peakListRow = theFilterAlignedPeakList.getRow(i);
				int aParentRowIndex = peakListRow.getParentRowIndex();
				
				// For peak list parents, the first file with a peak decides the CID profile, and
				// the stored details are reused with this row's parent index; the break stops
				// after that file.
				if(thePeakListParentType.equals("PeakListType"))
				{
					for (int j = 0; j < theFilterAlignedPeakList.getRawDataFiles().length; j++)
					{
						ChromatographicPeak peak = peakListRow.getPeak(theFilterAlignedPeakList.getRawDataFiles()[j]);
			  			if (peak != null)
						{
			  				int aCIDProfileNo = ManagerFactory.getProfileManager().getProfileNoForCID(theParentPeakListNodeNumber,peak.getCIDValue());
        					
    						// Entries are keyed by CID profile, so a later row with the same CID
    						// replaces this entry.
    						List aProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aCIDProfileNo, aPeakListFolderName,aParentRowIndex,theRelatedRowIndexMap);
    						if(aProfileDetailSacnDetailList != null )
    						{
	    						List aChildList = ManagerFactory.getProfileManager().getChildProfileNoList(aCIDProfileNo);
	    						
	    						if(aChildList != null && aChildList.size() > 0)
	    						{
	    							Map aFilterChildProfileDetailMap = new LinkedHashMap();
	    							for (int k = 0; k < aChildList.size(); k++)
	    							{
	    								int aChildProfileNo = (Integer) aChildList.get(k);
	    								List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aChildProfileNo, aPeakListFolderName,aParentRowIndex,theRelatedRowIndexMap);
	    								
	    								aFilterChildProfileDetailMap.put(aChildProfileNo,aChildProfileDetailSacnDetailList);
	    							}	    							
	    							aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
	    						}
	    						else{
	    							aProfileDetailSacnDetailList.add(new HashMap());
	    						}
	    						aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
    						}
							break;/* Get only base filtered Profile details for increase speed.*/
						}
					}
				}
				else{
	  				// For profile parents the first file's peak decides the CID, and each CID
	  				// profile is rebuilt once from just its filtered rows.
	  				ChromatographicPeak peak = peakListRow.getPeak(theFilterAlignedPeakList.getRawDataFiles()[0]);
	  				if (peak != null)
					{
		  				int aCIDProfileNo = ManagerFactory.getProfileManager().getProfileNoForCID(theParentPeakListNodeNumber,peak.getCIDValue());
	  					if(!aProfileNoList.contains(aCIDProfileNo))
	  					{
	  						aProfileNoList.add(aCIDProfileNo);
	    					List aProfileDetailSacnDetailList = getFilteredCIDPeakListObject(aCIDProfileNo, theFilterAlignedPeakList, peak.getCIDValue(),theRelatedRowIndexMap);
	    					// MS/MS children are carried over only if the rebuilt CID profile
	    					// still holds an M+0 entry.
	    					boolean aIsBaseIndexExist = ((ProfileDetails)aProfileDetailSacnDetailList.get(0)).getIsotopeLabelList().contains("M+0");
	    					if(aProfileDetailSacnDetailList != null )
	    					{
	    						List aChildList = ManagerFactory.getProfileManager().getChildProfileNoList(aCIDProfileNo);
	    						
	    						if(aChildList != null && aChildList.size() > 0 && aIsBaseIndexExist)
	    						{
	    							Map aFilterChildProfileDetailMap = new LinkedHashMap();
	    							for (int k = 0; k < aChildList.size(); k++)
	    							{
	    								int aChildProfileNo = (Integer) aChildList.get(k);
	    								// aProfileNoList keeps the same child from being collected
	    								// twice across CIDs.
	    								if(!aProfileNoList.contains(aChildProfileNo))
	    	    						{
	    									aProfileNoList.add(aChildProfileNo);
	    	    							List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aChildProfileNo, aPeakListFolderName,aParentRowIndex,theRelatedRowIndexMap);
	    	    							
	        								aFilterChildProfileDetailMap.put(aChildProfileNo,aChildProfileDetailSacnDetailList);
	    	    						}
	    							}
	    							aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
	    						}
	    						else{
	    							aProfileDetailSacnDetailList.add(new HashMap());
	    						}
	    						aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
	    					}
	  					}
					}
				}
			}
			return aFilterProfileDetailMap;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aFilterProfileDetailMap;
	}

	/**
	 * Returns a list of details and byte count with every row index set to the given parent row
	 * index, or an empty list when either read fails.
	 */
	private List getProfileDetailSacnDetailList(int theProfileNo,String aPeakListFolderName,int theParentRowIndex,Map theRelatedRowIndexMap)
	{
		ProfileScanDetails aProfileScanDetails = null;
        ProfileDetails aProfileDetails = null;
        List aProfileDetailSacnDetailList =  new ArrayList();
       
		try
		{
			Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
			aProfileDetails = Utility.readLCMSProfileDetails(theProfileNo, aPeakListFolderName+"");
			aProfileScanDetails = Utility.getProfileScanDetailsObj(theProfileNo, itsLCMSDataAnalysisParameter.isRANSACAligner(), true);
			Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
			
			if(aProfileDetails != null && aProfileScanDetails != null)
			{
				List aParentRowIndex =  new ArrayList();
				for (int i = 0; i < aProfileDetails.getMByZList().size(); i++)
				{
					// For example three m/z entries with parent row 17 give a row index list of
					// 17, 17, 17.
					aParentRowIndex.add(theParentRowIndex);
				}
				
				aProfileDetails.setRowIndexList(aParentRowIndex);
				aProfileDetailSacnDetailList.add(aProfileDetails);
				aProfileDetailSacnDetailList.add(aProfileScanDetails.getProfileDetailsBytesToRead());
				return aProfileDetailSacnDetailList;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aProfileDetailSacnDetailList;
	}

    


    
   
  
    private void saveChildRTNodeForFilterPeakList(   PeakList thePeakList,
    		                                         Map theFilterProfileDetailMap,
    		                                         int theParent_Profile_PeakNode,
    		                                         String thePeakListName,
    		                                         String theParentPeakListOrProfileNumber,
    		                                         int thePeakListNodeNo,
    		                                         int theParentProfileNumber,
    		                                         int theParentPeakListNodeNumber){
  
      try{
        
         ProfileDetails aProfileDetails = null;
         int aProfileDetailsBytesToRead = 0;
         int aMaxNodeNo = 0;
         String  aPeakListName = "";
     
         aPeakListName = getPeakListName(thePeakListNodeNo);
         Map aProfileNumberFromAndToMap = new HashMap();
                                        	 
               Iterator aFilterProfileDetailMapIterator = theFilterProfileDetailMap.keySet().iterator();
               // New numbers continue from the last profile number: each CID copy takes the next
               // one and its MS/MS children follow, for example last 200 gives a CID at 201 with
               // children at 202 and 203, then the next CID at 204.
               aMaxNodeNo = ManagerFactory.getProfileManager().lastProfileNo();
               while( aFilterProfileDetailMapIterator.hasNext() ){
                   aMaxNodeNo++;
                   int aCIDProfileNo = ( Integer ) aFilterProfileDetailMapIterator.next();
                   List aProfileDetailSacnDetailList = ( List ) theFilterProfileDetailMap.get( aCIDProfileNo);
                   
                   int aParentCIDProfileNo = aMaxNodeNo;
                   
                   // The CID copy is placed under the new top profile and labelled with the new
                   // peak list's name.
                   ManagerFactory.getProfileManager().copyCIDProfileForFilterPeaklistLCMSDataAnalysis( aCIDProfileNo,
                                                                                                       aMaxNodeNo,
                                                                                                       theParent_Profile_PeakNode,
                                                                                                       aPeakListName);
                   
                    Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
                   // profile details of the parent CID profile, written to the LCMS profile details file
                   aProfileDetails =  ( ProfileDetails ) aProfileDetailSacnDetailList.get( 0 );
                   aProfileDetailsBytesToRead =  ( Integer ) aProfileDetailSacnDetailList.get( 1 );
                   
                   // CID details are written with 1 and MS/MS child details with 2 as the third
                   // argument.
                   Utility.writeLCMSProfileDetailsFile( aMaxNodeNo,aProfileDetails,1,aProfileDetailsBytesToRead);
                   
                   // Index 2 is the child map added by getFilterProfileDetailMap; an empty map
                   // means there are no children to copy.
                   Map aMSMSChildMap =  ( Map ) aProfileDetailSacnDetailList.get( 2 );
                  
                   if( aMSMSChildMap != null && aMSMSChildMap.size() > 0 ){
                             
                   	Iterator aFilterChildProfileDetailMapIterator = aMSMSChildMap.keySet().iterator();
                                while( aFilterChildProfileDetailMapIterator.hasNext() ){
                             
                                   int aChildMSMProfileNo = ( Integer ) aFilterChildProfileDetailMapIterator.next();
                                   List aChildProfileDetailSacnDetailList = (  List ) aMSMSChildMap.get( aChildMSMProfileNo);
                             
                                   aMaxNodeNo++;
                                   // Old-to-new child numbers are recorded for the remapping of
                                   // the peaks below.
                                   aProfileNumberFromAndToMap.put(aChildMSMProfileNo, aMaxNodeNo);
                             
                                   ManagerFactory.getProfileManager().copyCIDProfileForFilterPeaklistLCMSDataAnalysis( aChildMSMProfileNo,
                                		                                                                               aMaxNodeNo,
                                		                                                                               aParentCIDProfileNo,
                                		                                                                               aPeakListName);
                                     Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
                   
                                   aProfileDetails =  ( ProfileDetails )    aChildProfileDetailSacnDetailList.get( 0 );
                                   aProfileDetailsBytesToRead =  ( Integer ) aChildProfileDetailSacnDetailList.get( 1 );
                                   Utility.writeLCMSProfileDetailsFile( aMaxNodeNo,aProfileDetails,2,aProfileDetailsBytesToRead);
                                  
                                } //end while
                             
                   } //end if
               }//end while
               
             
           // remap the child profile numbers of each peak to the newly created profile numbers
           for(int i=0; i< thePeakList.getNumberOfRows(); i++){
         	  
               PeakListRow aPeakListRow = thePeakList.getRow(i);
         	  
               for(ChromatographicPeak aPeak: aPeakListRow.getPeaks()){
         		 
                    if(aPeak != null){
                       	 
                       List  aChildProfileList = aPeak.getChildProfileNoList();
                       List  aUpdatedChildProfileList = new ArrayList();
                       
                       	 
                       if(aChildProfileList != null && aChildProfileList.size() > 0){
                       	 
                            for(int j=0; j< aChildProfileList.size(); j++){
                          	  
                            	// Children that were not copied are dropped from the peak's list;
                            	// for example 50 and 51 with only 50 copied to 202 become just
                            	// 202.
                            	if(aProfileNumberFromAndToMap.containsKey(aChildProfileList.get(j))) 
                                    aUpdatedChildProfileList.add(aProfileNumberFromAndToMap.get(aChildProfileList.get(j)));
                            }
                            aPeak.setChildProfileNoList(aUpdatedChildProfileList);
                       }
                    }
               }
           }
    		  
           // The filtered list with its remapped children is stored for the new peak list node.
           lcmsDataAnalysisSearchResultsModule.addLCMSDataAnalysisPeakListObject(thePeakListNodeNo, thePeakList);
       }
    
      catch (Exception e) {
    	  e.printStackTrace();
      }
     
    }



	public List getFilteredCIDPeakListObject(int theCIDProfileNo, 
			                                 PeakList thePeakList, 
			                                 int theCIDProfile, 
			                                 Map theRelatedRowIndexMap){

		Set<String> aValidOldAlignedPeakListRowIndex = new HashSet<String>();

		int aCount = -1;
		PeakListRow aNewRow;
		PeakListRow aPeakListRow;  
		List aProfileDetailSacnDetailList;
		ProfileDetails aProfileDetails;


		// new peak list holding only the peaks whose CID value matches theCIDProfile
		PeakList aFilteredAlignedPeakList = new PeakList( thePeakList + "", thePeakList.getRawDataFiles() );

		// copy the matching peaks; rows are ordered by CID value, so stop at the first greater one
		for( int i = 0; i < thePeakList.getNumberOfRows(); i++ ){

			aPeakListRow = thePeakList.getRow( i );
			int aPeakCount=0;
			ChromatographicPeak aPeak = aPeakListRow.getPeak( aFilteredAlignedPeakList.getRawDataFiles()[ 0 ] );

			if( aPeak != null ){
					if( aPeak.getCIDValue() > theCIDProfile ){
						break;
					}else if( aPeak.getCIDValue() == theCIDProfile ){
						aPeakCount++;
				
				     	// aPeakCount is reset for every row, so each new row gets id 1.
				     	aNewRow = new PeakListRow( aPeakCount );
						aPeak.setNoOfHits(0);
						aPeak.setBaseFileName(aFilteredAlignedPeakList.getRawDataFiles()[ 0 ].getName());
						aNewRow.addPeak( aFilteredAlignedPeakList.getRawDataFiles()[ 0 ], aPeak );
					    aNewRow.setParentRowIndex(aPeakListRow.getParentRowIndex());
						aFilteredAlignedPeakList.addRow(aNewRow);
					}
				}

			// for loop end
			}



			// here converting filtered peaklist and assigning values to aProfileDetailSacnDetailList and then returning
			PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter( aFilteredAlignedPeakList);
			// The converter's output becomes a details object plus the extra byte count, the same
			// two-entry shape that getProfileDetailSacnDetailList returns.
			aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());

			aProfileDetailSacnDetailList =  new ArrayList();

			aProfileDetails = new ProfileDetails();
			aProfileDetails.setMByZList( aPeakListToProfileConverter.getFinalMZList() );
			aProfileDetails.setIntensityList( aPeakListToProfileConverter.getFinalAverageItensityList() );
			aProfileDetails.setChargeList( aPeakListToProfileConverter.getFinalAverageChargeStateList() );
			aProfileDetails.setNoOfHitsList(aPeakListToProfileConverter.getFinalNoOfHitsList() );
			aProfileDetails.setIonTypeList(aPeakListToProfileConverter.getIonTypeList());
		    aProfileDetails.setCEFAdductList(aPeakListToProfileConverter.getCEFAdductList());
		    aProfileDetails.setRetentionTimeList(aPeakListToProfileConverter.getRetentionTimeList());
			aProfileDetails.setMatchedMSMSDataFileCountList(aPeakListToProfileConverter.getMatchedMSMSDataFileCountList());
			aProfileDetails.setIsotopeLabelList(aPeakListToProfileConverter.getIsotopeLabelList());
	        aProfileDetails.setBaseFileNameList(aPeakListToProfileConverter.getBaseFileNameList());
			aProfileDetails.setRowIndexList(aPeakListToProfileConverter.getRowIndexList());
			aProfileDetailSacnDetailList.add( aProfileDetails );
			aProfileDetailSacnDetailList.add( aPeakListToProfileConverter.getExtraBytesCount());
	
			aPeakListToProfileConverter = null;
		return aProfileDetailSacnDetailList;
	}
	
	/**
	 * Like the other overload, but for the per-sample peak detection parameters with sample name,
	 * polarity and adduct map; the given parameters come back unchanged unless the dialog is
	 * confirmed.
	 */
	public PeakDetectionAndPickingParameters addAdductInfoLCMSDataAnalysis(LCMSDataAnalysisParameter theLCMSDataAnalysisParameter, PeakDetectionAndPickingParameters thePeakDetectionAndPickingParameters, boolean theIsLaunchedFromLCMSDataAnalysisDlg,String theSampleName,String thePolarity, Map<String, Map<Integer, List<AdductType>>> adductListMap) {
		
			String aHelpFileName = "";
		
		
	        if ( !theIsLaunchedFromLCMSDataAnalysisDlg) {

	        	aHelpFileName = FileBundle.getValue( "LCMS_DATA_ANALYSIS_HELP_FILE" );
	           
			}	
	      
	        
	        //Parsing of the galmetia LCMS parameter file
	    	GalmetiaLCMSParamXMLParser aMetaboliteParamXMLParser = null;
	   		
	   		String aMetaboliteParamFileName = new StringBuilder()
	   	        .append( USER_DIR )
	   	        .append( FILE_SEPARATOR )
	   	        .append( MenuBundle.getValue( "DATA_FILES_FOLDER" ) )
	   	        .append( FILE_SEPARATOR )
	   	        .append( FileBundle.getValue( "GALMETIA_LCMS_PARAMS_FILE" ) )
	   	        .toString();

	   		
	   		aMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();
	   		aMetaboliteParamXMLParser.executeParser( aMetaboliteParamFileName );

			LCMSDataAnalysisAddAdductInfoDlg aAddAdductInfoLCMSDataAnalysisDlg = new LCMSDataAnalysisAddAdductInfoDlg(
							   itsTopFrame,aHelpFileName,
	    				       aMetaboliteParamXMLParser,
					           theLCMSDataAnalysisParameter,
					           thePeakDetectionAndPickingParameters,
					           theIsLaunchedFromLCMSDataAnalysisDlg,
							   theSampleName,
							   thePolarity,
							   ManagerFactory.getGalmetiaManager().getXMLParameter(),
							   adductListMap );
	           
	       	int aOption =  aAddAdductInfoLCMSDataAnalysisDlg.showDlg();

	       	if( aOption == 0 ){
	       		
	       		
	           aAddAdductInfoLCMSDataAnalysisDlg.dispose();
	      	   thePeakDetectionAndPickingParameters = aAddAdductInfoLCMSDataAnalysisDlg.getPeakDetectionAndPickingSearchParams();
	        }
	  
	       	return thePeakDetectionAndPickingParameters;
	}

	/**
	 * Square root when the flag is set, otherwise the square; for example 16 gives 4 or 256, and a
	 * negative value gives NaN under the square root.
	 */
	private double[] prepareTransformedIntensities(double[] theIntensityArray, boolean isSquareRootOperation)
	{
		double[] aTranformedIntensityArray = new double[theIntensityArray.length];
		
		for (int i = 0; i < theIntensityArray.length; i++) {
			
			if(isSquareRootOperation)
				aTranformedIntensityArray[i] = Math.sqrt(theIntensityArray[i]);
			else
				aTranformedIntensityArray[i] = theIntensityArray[i]*theIntensityArray[i];
		}
		
		return aTranformedIntensityArray;
	}

	
	//Method for getting Peaklist from detected PeakList after removing peaks with at least the defined percentage "Baseline/max. peak height" value.
	private PeakList removePeaksWithBaseline(PeakList thePeaklist,double theBaselinePercentValue)
	{
		
		// Each row is rebuilt with only its passing peaks, under new sequential ids.
		PeakList aFilteredAlignedPeakList = new PeakList( thePeaklist + "", thePeaklist.getRawDataFiles() );
		 
		   double aBaselineValue;
		   double aMINBaselineValue;
		   double aPeakIntensity;
		   int aPeakID = 1;
		   PeakListRow aNewRow;
		   
		   for (PeakListRow aRow : thePeaklist.getRows()) {
		
			   aNewRow = new PeakListRow(aPeakID++);
			   
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
					
				   	final int[] aScanNumbers = aPeak.getScanNumbers();
				   	
				    final int aNumScans = aScanNumbers.length;
				    final double[] aIntensities = new double[aNumScans];
				    
				    final LCMSRawDataFile aDataFile = aPeak.getDataFile();
		
				    aBaselineValue = 0;	aMINBaselineValue = 0;	aPeakIntensity = 0;
					
				    // first non-zero intensity from the start of the peak
				    for (int aScanIndex = 0; aScanIndex < aNumScans; aScanIndex++) {
					   
				        final DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[aScanIndex]);
				        // A missing data point counts as zero, so the scan moves inward past zero
				        // edges; a peak of all zeros keeps 0 for that edge.
				        aBaselineValue = aDataPoint == null ? 0.0 : aDataPoint.getIntensity();
			        	
				        if (aBaselineValue > 0.0) {
				            break;
				        }
				    }
				   
				    // first non-zero intensity from the end of the peak
				    for (int aScanIndex = aNumScans - 1; aScanIndex >= 0; aScanIndex--) {
				         
				        final DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[aScanIndex]);
				        // The same search from the end finds the last non-zero intensity.
				        aMINBaselineValue = aDataPoint == null ? 0.0 : aDataPoint.getIntensity();
							
				        if (aMINBaselineValue > 0.0) {
				            break;
				        }
				    }
				    
				    aPeakIntensity = aPeak.getHeight();
				
					//only peaks whose height is not below either edge intensity are considered
			        if (aPeakIntensity >= aBaselineValue && aPeakIntensity >= aMINBaselineValue) {
						
			        	//Calculating "Baseline/max. peak height"
				        final double aFilterValue = 100.0 * Math.min(aBaselineValue, aMINBaselineValue) / aPeakIntensity;
		
				        // For example edges of 200 and 150 with a height of 1000 give 15 percent,
				        // which passes a 20 percent limit and fails a 10 percent one.
				        if (aFilterValue < theBaselinePercentValue) {
					   
					   		aNewRow.addPeak(aDataFile,aPeak);
					    } //end of if
					}//end of if
				} //end of foreach-peaks
			   
			    // A row whose peaks all failed is left out of the result.
			    if (aNewRow.getPeaks().length > 0)
			    	aFilteredAlignedPeakList.addRow(aNewRow);
		   } //end of foreach-row 
	    return aFilteredAlignedPeakList;
	}
	
	//Method for getting Peaklist from detected PeakList keeping only peaks with fewer local maxima than the defined value. 
	private PeakList removePeaksWithLocalMaxima(PeakList thePeaklist,int theLocalMaximaValue)
	{
		// Each row is rebuilt with only the peaks whose intensity profile has fewer local maxima
		// than the limit.
		PeakList aFilteredAlignedPeakList = new PeakList( thePeaklist + "", thePeaklist.getRawDataFiles() );
		   int aSumOfLocalMaxima;
		   short aLocalMaxFound = 1;
		   int aPeakID = 1;
		   PeakListRow aNewRow;
		   
		   for (PeakListRow aRow : thePeaklist.getRows()) {
			   
			   aNewRow = new PeakListRow(aPeakID++);
			   
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
		
				   	final int[] aScanNumbers = aPeak.getScanNumbers();
				   	
				    final int aNumScans = aScanNumbers.length;
				    final double[] aIntensityArray = new double[aNumScans];
				    
				    final LCMSRawDataFile aDataFile = aPeak.getDataFile();


				    for (int aScanIndex = 0; aScanIndex < aNumScans; aScanIndex++) {
						 
						 final DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[aScanIndex]);
						 aIntensityArray[aScanIndex] = aDataPoint == null ? 0.0 : aDataPoint.getIntensity();
					}
				 
					//Count the local maxima of the intensity profile
					aSumOfLocalMaxima = 0;
					
					for (int j = 0; j < aNumScans; j++)		
					{
						if (j == 0)
						{					
							// The first point counts when higher than its one neighbour, the last
							// likewise, inner points when higher than both; for example 1, 5, 2,
							// 6, 3 gives two maxima, and a single-scan peak counts zero.
							if(aNumScans > 1 && aIntensityArray[j]>aIntensityArray[j+1])
								aSumOfLocalMaxima++;
						}
						else if (j == aNumScans -1) 
						{
							if(aIntensityArray[j]>aIntensityArray[j-1])
								aSumOfLocalMaxima++;
						}
						else 
						{
							if(aIntensityArray[j]>aIntensityArray[j-1] && aIntensityArray[j]>aIntensityArray[j+1])
								aSumOfLocalMaxima++;
						}
					}      
			        
			        //To remove Peaks considered as Noise.
			        if(aSumOfLocalMaxima < theLocalMaximaValue)	
			        	 aNewRow.addPeak(aDataFile,aPeak);
			   }
			   if (aNewRow.getPeaks().length > 0)
			    	aFilteredAlignedPeakList.addRow(aNewRow);
		   }
		   return aFilteredAlignedPeakList;
	}

	
	//Return aionMode for the given PeakList
    public int getIonModeForPeaklist(String theRawDataFileName)
    {
    	// The ion mode is the first key of the file's adduct sub-map in its key-set order; files
    	// without an entry get 255.
    	Map aAdductmap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductListMap();
    	int aionMode = 255;
    	
    	if( aAdductmap.containsKey(theRawDataFileName)) {
    		
    		Map aSubMap = (Map) aAdductmap.get(theRawDataFileName);
    		aionMode = (Integer) aSubMap.keySet().toArray()[0];
    	}
    	else
    	{	
    		aionMode = 255;
    	}
    	return aionMode;
    }
    
 // Keeps peaks whose height lies within the given number of orders of magnitude of the highest peak
	private PeakList removePeaksWithCompoundDetectionRange(PeakList thePeaklist,int theCompoundDetectionRange)
	{
	
		// The first pass finds the tallest peak in the whole list, the second keeps peaks within
		// the range of it.
		PeakList aFilteredAlignedPeakList = new PeakList( thePeaklist + "", thePeaklist.getRawDataFiles() );  
		   short aLocalMaxFound = 1;
		   int aPeakID = 1;
		   PeakListRow aNewRow;
		   double aMaxIntensity=0;
				   
         for (PeakListRow aRow : thePeaklist.getRows()) {
			   
			   aNewRow = new PeakListRow(aPeakID++);
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
			        
			        if(aPeak.getHeight() > aMaxIntensity)
			        	aMaxIntensity = aPeak.getHeight();
			   }
		   }    

		   
		   for (PeakListRow aRow : thePeaklist.getRows()) {
			   
			   aNewRow = new PeakListRow(aPeakID++);
			   
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
		
				    final LCMSRawDataFile aDataFile = aPeak.getDataFile();
		
					
			   // For example with a tallest peak of 1,000,000 and a range of 3, a peak of 2,000
			   // gives log10 500 ≈ 2.7 and is kept, while one of 500 gives log10 2000 ≈ 3.3 and is
			   // dropped; a zero-height peak gives an infinite ratio and is dropped.
			   if(Math.log10(aMaxIntensity/aPeak.getHeight()) < theCompoundDetectionRange)	
						 
				   {
					 aNewRow.addPeak(aDataFile,aPeak);
								
				   }
			   }
			   if (aNewRow.getPeaks().length > 0)
			    	aFilteredAlignedPeakList.addRow(aNewRow);
		   }
		   return aFilteredAlignedPeakList;  
	}
	
	
	
	
	/**
	 * Counts the peak lists loaded under the given parent type.
	 * @param parentType
	 * @return 
	 */
	public int getTotalPeakListsLoaded(String parentType) {

		// Forwards to the node details module.
		return lcmsDataAnalysisNodeDetailsModule.getTotalPeakListsLoaded(parentType);
	}

	
	/**
	 * Returns the name of the peak list for the given profile id.
	 * @param peakListProfileId
	 */

	public String getPeakListNameFromProfileID(int peakListProfileId){
    	
    	return lcmsDataAnalysisNodeDetailsModule.getPeakListNameFromProfileID(peakListProfileId);
    }
	
	
 	/**
 	 * Returns the id of the peak list with the given name.
 	 * @param peakListName
 	 * @return
 	 */
 	public int getPeakListId(String peakListName) {
 		
 		return lcmsDataAnalysisNodeDetailsModule.getPeakListId(peakListName);
 	}
 	
 	/**
 	 * It would delete a peak list together with its search results
 	 * @param peakListId
 	 */
 	public void delete(int peakListId) {
 		
 		// The node's search results are deleted before the node itself.
 		lcmsDataAnalysisNodeDetailsModule.deleteFromLCMSDataAnalysisNodeSearchResults(peakListId);
 		lcmsDataAnalysisNodeDetailsModule.delete(peakListId);
 	}
 	
  	






	/**
	 * The superclass's generic load, delete, search, clear and export hooks are empty here; this
	 * manager's work goes through its own named methods.
	 */
	@Override
	public void load() {

	}

	@Override
	public void delete() {
	}

	@Override
	public void search() {
	}

	@Override
	public void deleteAll() {

	}

	@Override
	public void clearResults() {

	}

	@Override
	public void export() {

	}

	public void deletePeakListSearchResults(int aParentPeakListProfileNo, int aPlistSearchRsltNode) {
		// Results for the pair of numbers are removed from the plain result tables and then the
		// GPQC table.
		lcmsPeakListsSearchResultsModule.deletePeakListSearchResults(aParentPeakListProfileNo, aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsModule.deleteLcmsPeakListSearchResults(aParentPeakListProfileNo,
				aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsGPQCModule.deleteLcmsPeakListSearchResultsGPQK(aParentPeakListProfileNo,
				aPlistSearchRsltNode);
	}

	public void deletePeakListSearchResults(int aPlistSearchRsltNode) {
		// Same three deletions keyed only by the search result node.
		lcmsPeakListsSearchResultsModule.deleteLcmsPeakListSearchResults(aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsModule.deletePeakListSearchResults(aPlistSearchRsltNode);
		lcmsPeakListsSearchResultsGPQCModule.deleteLcmsPeakListSearchResultsGPQK(aPlistSearchRsltNode);
	}

	public Vector getLCMSPeakListSearchResults_GPQC(int aNodeID, String sortByColumnNo, String orderByColumnNo,
			String sortOrder) {
		return lcmsPeakListsSearchResultsGPQCModule.getLCMSPeakListSearchResults_GPQC(aNodeID, sortByColumnNo,
				orderByColumnNo, sortOrder);
	}

	public PeakList getLCMSPeakListObjectForSearchNode(int aParentNodeID) {
		return lcmsDataAnalysisSearchResultsModule.getLCMSPeakListObjectForSearchNode(aParentNodeID);
	}

	public int getPeakListForProfileID(int aProfileID) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListForProfileID(aProfileID);
	}

	public String getParentTypeForProfileNo(String aProfileNo) {
		return lcmsDataAnalysisNodeDetailsModule.getParentTypeForProfileNo(aProfileNo);
	}

	public Vector getLCMSPeakListSearchResults(int profileNo) {
		return lcmsPeakListsSearchResultsModule.getLCMSPeakListSearchResults(profileNo);
	}

	public Vector getLCMSPeakListSearchResults_GPQC(int aPlSearchRsltProfileNO) {
		// Rows come from the GPQC module before the galmetia details are appended.
		Vector lvTemp = lcmsPeakListsSearchResultsGPQCModule.getLCMSPeakListSearchResults_GPQC(aPlSearchRsltProfileNO);

		// A null or empty result is returned as it is.
		if (lvTemp != null && !lvTemp.isEmpty()) {
			// Append galmetia info and chemical formula for the galmetia ids in columns 16 and 17
			for (int i = 0; i < lvTemp.size(); i++) {
				Vector lvTemp1 = (Vector) lvTemp.get(i);
				// Each row must have at least 18 columns, and columns 16 and 17 must hold integer
				// galmetia ids as text. Otherwise get or parseInt throws, which ends the loop and
				// the call.
				int currentGalmetia1 = Integer.parseInt(lvTemp1.get(16).toString());
				// The four appended values always go at the end of the row in this order: info and
				// formula for the galmetia in column 16, then info and formula for the galmetia in
				// column 17. For an 18-column row they land at indexes 18, 19, 20 and 21, so
				// readers of those indexes depend on this order.
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getGalmetiaInfo(currentGalmetia1));
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(currentGalmetia1));

				int currentGalmetia2 = Integer.parseInt(lvTemp1.get(17).toString());
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getGalmetiaInfo(currentGalmetia2));
				lvTemp1.add(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(currentGalmetia2));
			}

			return lvTemp;
		} else {
			return lvTemp;
		}

	}

	public String getPeakListType(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListType(aPlSearchRsltNode);
	}

	public void addLCMSPeakListSearchResults(int aResultsNode, Vector alData) {
		lcmsPeakListsSearchResultsModule.addLCMSPeakListSearchResults(aResultsNode, alData);
	}

	public void addLCMSPeakListSearchResults_GPQC(int aResultsNode, Vector alData) {
		lcmsPeakListsSearchResultsGPQCModule.addLCMSPeakListSearchResults_GPQC(aResultsNode, alData);
	}

	public List getProfileNoListForPeaklistSearchRsltPanel(int aPlSearchRsltNode) {
		return lcmsPeakListsSearchResultsModule.getProfileNoListForPeaklistSearchRsltPanel(aPlSearchRsltNode);
	}

	public LCMSDataAnalysisNodeDetailsModule getLcmsDataAnalysisNodeDetailsModule() {
		return lcmsDataAnalysisNodeDetailsModule;
	}

	public void setLcmsDataAnalysisNodeDetailsModule(
			LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule) {
		this.lcmsDataAnalysisNodeDetailsModule = lcmsDataAnalysisNodeDetailsModule;
	}

	public LCMSDataAnalysisSearchResultsModule getLcmsDataAnalysisSearchResultsModule() {
		return lcmsDataAnalysisSearchResultsModule;
	}

	public void setLcmsDataAnalysisSearchResultsModule(
			LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule) {
		this.lcmsDataAnalysisSearchResultsModule = lcmsDataAnalysisSearchResultsModule;
	}

	public LCMSPeakListsSearchResultsGPQCModule getLcmsPeakListsSearchResultsGPQKModule() {
		return lcmsPeakListsSearchResultsGPQCModule;
	}

	public void setLcmsPeakListsSearchResultsGPQKModule(
			LCMSPeakListsSearchResultsGPQCModule lcmsPeakListsSearchResultsGPQKModule) {
		this.lcmsPeakListsSearchResultsGPQCModule = lcmsPeakListsSearchResultsGPQKModule;
	}

	public LCMSPeakListsSearchResultsModule getLcmsPeakListsSearchResultsModule() {
		return lcmsPeakListsSearchResultsModule;
	}

	public void setLcmsPeakListsSearchResultsModule(
			LCMSPeakListsSearchResultsModule lcmsPeakListsSearchResultsModule) {
		this.lcmsPeakListsSearchResultsModule = lcmsPeakListsSearchResultsModule;
	}

	public void deletePeakListSearchResults_GPQC(int aParentPeakListProfileNo) {
		lcmsPeakListsSearchResultsGPQCModule.deletePeakListSearchResults(aParentPeakListProfileNo);
		lcmsPeakListsSearchResultsGPQCModule.deleteLcmsPeakListSearchResultsGPQK(aParentPeakListProfileNo);
	}

	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}

	public String getPeakListName(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListName(aPlSearchRsltNode);
	}

	public String getBasePeaklistIDForPeakList(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getBasePeaklistIDForPeakList(aPlSearchRsltNode);
	}

	public String getPeakListBaseProfileID(int aPlSearchRsltNode) {
		return lcmsDataAnalysisNodeDetailsModule.getPeakListBaseProfileID(aPlSearchRsltNode);
	}

	/**
	 * @return the itsLCMSModule
	 */
	public LCMSModule getLCMSModule() {
		return itsLCMSModule;
	}
}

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
import com.braderen.glycomics.models.LCMSTableModel;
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
import org.springframework.stereotype.Service;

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
  private LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule;

  /** the factory for search results database. **/
  @Autowired
  private LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule;

  /** the factory for peak list search results GP_QC type database. **/
  @Autowired
  private LCMSPeakListsSearchResultsGPQCModule lcmsPeakListsSearchResultsGPQCModule;
  
  /** the factory for peak list search results  module **/
  @Autowired
  private LCMSPeakListsSearchResultsModule lcmsPeakListsSearchResultsModule;
  
  /** the factory for search module **/
  @Autowired
  private SearchParamsModule searchParamsModule;

  /** the map of profile number to peak list **/
  private Map<String, PeakList> profileNoPeakListMapL = null;

  /**
   * @param theTopFrame the main frame
   */
  public LCMSDataAnalysisManager(TopFrame theTopFrame) {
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
    
    LCMSDataAnalysisManager.ShowLCMSDataAnalysisDlgPrgBarClass 
    aShowSelectMSProfileDlgPrgBarClass 
    = new LCMSDataAnalysisManager.ShowLCMSDataAnalysisDlgPrgBarClass(aSMPrgBarDlg, itsLCMSDataAnalysisType);
    // The dialog is built on a worker thread while the modal progress dialog blocks this thread;
    // reading the built dialog below relies on the progress dialog having been closed first.
    final Thread aThread = new Thread(aShowSelectMSProfileDlgPrgBarClass);
    aThread.start();
    // The stop button is disabled so loading cannot be interrupted halfway, which would leave the
    // dialog half built.
    aSMPrgBarDlg.disableStopOrCloseButton();
    aSMPrgBarDlg.showSGProgressBarDlg();
    if (itsLCMSDataAnalysisType == 1) {
      final LCMSPeakDetectionAndPickingDialog 
      aLCMSDataAnalysisDlg = aShowSelectMSProfileDlgPrgBarClass.getLCMSDataAnalysisDlg();
      if (aLCMSDataAnalysisDlg == null) {
        JOptionPane.showMessageDialog(itsTopFrame, 
            MSGBundle.getValue("NO_MZXML_MZDATA_THERMO_AVAILABLE"), 
            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        return;
      } 
      // A return of 0 means the user confirmed; any other value leaves the parameters unchanged
      // and starts no analysis.
      if (aLCMSDataAnalysisDlg.showDlg() == 0) {
        int aMaxNodeNo = -1;
        // The value is read but not used afterwards; a failure is only printed and does not stop
        // the analysis from starting.
        try {
          aMaxNodeNo = 
              lcmsDataAnalysisNodeDetailsModule.lastPeakListNo();
        } catch (final Exception theException) {
          theException.printStackTrace();
        }
        // The parameters are read before dispose so they are taken from the confirmed dialog;
        // run() later uses this field on the search thread.
        itsLCMSDataAnalysisParameter = aLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter();
        aLCMSDataAnalysisDlg.dispose();
        // The analysis runs in the frame's search thread group with this manager as the Runnable,
        // so run() executes off the calling thread.
        final Thread itsSearchThread = 
            new Thread(itsTopFrame.getSearchThreadGroup(), this);
        itsSearchThread.start();
      }
    } else {
      final LCMSDataAnalysisDlg 
      aLCMSDataAnalysisDlg = aShowSelectMSProfileDlgPrgBarClass.getLCMSDataAnalysisPeakAlignmentDlg();
      if (aLCMSDataAnalysisDlg == null) {
        JOptionPane.showMessageDialog(itsTopFrame, 
            MSGBundle.getValue("PEAK_LIST_NOT_AVAILABLE_MSG"), 
            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        return;
      } 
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
    // Reached on both the cancelled and confirmed paths but not when no input was available, since
    // those branches return early.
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
      itsSGProgressBarDlg = theSMPrgBarDlg;
      // Modal so that showing the progress dialog blocks the caller until this worker finishes or
      // the dialog is closed.
      itsSGProgressBarDlg.setModal(true);
      lcmsDataAnalysisType = itsLCMSDataAnalysisType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
      boolean isInputDataValidL = true;
      // Cleared on every run so the peak detection dialog receives null peak list details, since
      // only peak alignment loads them.
      itsPeakListDetailsList = null;
      itsProfileNameNumberMap = 
          ManagerFactory.getProfileManager().getLCMSParentNameProfileNoMap();
      if (lcmsDataAnalysisType == 1) {
        // Peak detection and picking needs at least one LCMS parent profile; peak alignment
        // instead needs at least one stored peak list.
        if (itsProfileNameNumberMap.size() == 0) {
          isInputDataValidL = false;
        }
      } else {
        itsPeakListDetailsList = 
            lcmsDataAnalysisNodeDetailsModule.getAllPeakListDetails();
        if (itsPeakListDetailsList.size() == 0) {
          isInputDataValidL = false;
        }
      }
      // When no input exists, neither dialog is built and both getters return null, which the
      // caller reports as an error message.
      if (isInputDataValidL) {
        String aLCMSPeakFolderPath = "";
        int aMaxProfilesOrPeaklistSelectionAllowedCount = -1;
        // This tests the outer manager's type field, not lcmsDataAnalysisType passed to this
        // class; both hold the same value because showLCMSDataAnalysisDlg sets the field before
        // starting this thread.
        if (itsLCMSDataAnalysisType == 1) {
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
        
        try {
          URL aMaxProfilesOrPeaklistCountURL = null;
          if (itsLCMSDataAnalysisType == 1) {
            // Default limits used until the server replies: 15 profiles for peak detection and
            // picking, 10 peak lists for peak alignment.
            aMaxProfilesOrPeaklistSelectionAllowedCount = 15;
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
          // Over HTTPS the connection is given a custom hostname verifier before the stream is
          // opened; over plain HTTP the URL stream is read directly.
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
          // Every line read replaces the limit, so the last line the server returns wins; a
          // non-numeric line throws and drops to the default limits in the catch below.
          while ((anInputLine = aBufferedReader.readLine()) != null) {
            aMaxProfilesOrPeaklistSelectionAllowedCount = Integer.parseInt(anInputLine);
          }
          aBufferedReader.close();
        } catch (Exception theException) {
          // fall back to the default selection limits
          if (itsLCMSDataAnalysisType == 1) {
            aMaxProfilesOrPeaklistSelectionAllowedCount = 15;
          } else {
            aMaxProfilesOrPeaklistSelectionAllowedCount = 10;  
          }
          theException.printStackTrace();
        }
        final List aTemplateNamesList = Utility
            .getFileNamesList(new File(aLCMSPeakFolderPath));
        
        if (itsLCMSDataAnalysisType == 1) {
          itsLCMSDataAnalysisDlg = new LCMSPeakDetectionAndPickingDialog(
              itsTopFrame, itsProfileNameNumberMap, itsLCMSDataAnalysisType, 
              itsPeakListDetailsList, aTemplateNamesList, 
              FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"), 
              aMaxProfilesOrPeaklistSelectionAllowedCount);
        } else {
          itsLCMSDataAnalysisPeakAlignmentDlg = new LCMSDataAnalysisDlg(
              itsTopFrame, itsProfileNameNumberMap, itsLCMSDataAnalysisType, 
              itsPeakListDetailsList, aTemplateNamesList, 
              FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"), 
              aMaxProfilesOrPeaklistSelectionAllowedCount, 
              ManagerFactory.getGalmetiaManager().getXMLParameter());
        }
      } 
      // The progress dialog switches to a finished state with a Close button; it is disposed here
      // only when its check box is selected, otherwise the user closes it.
      itsSGProgressBarDlg.disableStopOrCloseButton();
      itsSGProgressBarDlg.setProgressBarFinite();
      itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
      itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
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
    int aNewRow = 0;
    PeakListRow aPeakListRow = null;
    // A parent profile number of 0 means the row comes from the peak list panel; otherwise it
    // comes from the selected profile row and the parent's peak list.
    if (theParentProfileNumber == 0) {
      final LCMSTable aPeakListTable = (LCMSTable) 
      TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable();
      final LCMSTableModel itsPeakListTableModel = 
          (LCMSTableModel) aPeakListTable.getModel();
      int aIndex = 
          TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRow();
      // No selected row gives -1, so nothing is shown.
      if (aIndex <= -1) {
        return;
      }
      // The view row index is converted because the table may be sorted or filtered, and the peak
      // list is indexed by model row.
      aNewRow = aPeakListTable.convertRowIndexToModel(aIndex);
      aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
    } else {
      final int aSelRowIndex = 
          TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisProfilePanel().getTable().getSelectedRow();
      if (aSelRowIndex <= -1) {
        return;
      }
      // The selected view index is used directly on the model's row vector, without the conversion
      // done for the peak list table.
      final Vector aRowVector = (Vector) 
          TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisProfileModel().getRowDataVector().
          get(aSelRowIndex);
      // Column 9 of the profile row holds the row index into the parent peak list.
      aNewRow = 
          ((Integer) aRowVector.get(9)).intValue();
      final int aParentPeakListID = getPeakListForProfileID(theParentProfileNumber);
      final PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
      aPeakListRow = aPeakList.getRow(aNewRow);
    }
    final int aPeakListID = getPeakListForProfileID(theProfileNumber);
    String aPeakListParentType = getPeakListType(aPeakListID);
    final ViewChromatogramDlg aLCMSViewChromatogramDlg = new ViewChromatogramDlg(MenuBundle.getValue("LCMS_CHROMATOGRAM_VIEW_DLG_TITLE"),
        itsTopFrame, aPeakListRow, aPeakListParentType, aPeakListID);
    final int aTopFrameWidth = itsTopFrame.getSize().width;
    final int aTopFrameHeight = itsTopFrame.getSize().height;
    // The chromatogram dialog is sized relative to the main frame, e.g. a 1600x1000 frame gives a
    // 1200x875 dialog.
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
    // The help file is set only when this is not opened from the LCMS data analysis dialog;
    // otherwise an empty name is passed.
    if (!theIsLaunchedFromLCMSDataAnalysisDlg) {
      aHelpFileName = FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE");
    }
    final GalmetiaLCMSParamXMLParser aMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();
    String aMetaboliteParamFileName = USER_DIR + FILE_SEPARATOR +
    MenuBundle.getValue("DATA_FILES_FOLDER") + FILE_SEPARATOR +
        FileBundle.getValue("GALMETIA_LCMS_PARAMS_FILE");
    // The LCMS parameter file is parsed on every call, so edits to it are picked up the next time
    // the dialog opens.
    aMetaboliteParamXMLParser.executeParser(aMetaboliteParamFileName);
    final LCMSDataAnalysisAddAdductInfoDlg 
    aAddAdductInfoLCMSDataAnalysisDlg = new LCMSDataAnalysisAddAdductInfoDlg(itsTopFrame,
        aHelpFileName, aMetaboliteParamXMLParser, theLCMSDataAnalysisParameter, 
        theIsLaunchedFromLCMSDataAnalysisDlg, ManagerFactory.getGalmetiaManager().getXMLParameter());
    aOption = aAddAdductInfoLCMSDataAnalysisDlg.showDlg();
    LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
    // Only a confirmed dialog (0) replaces the parameters; otherwise the ones passed in are
    // returned unchanged.
    if (aOption == 0) {
      aAddAdductInfoLCMSDataAnalysisDlg.dispose();
      aLCMSDataAnalysisParameter = aAddAdductInfoLCMSDataAnalysisDlg.getSearchParams();
    }
    return aLCMSDataAnalysisParameter;
  }
  
  /**
   * Entry point of the search thread started in showLCMSDataAnalysisDlg; it relies on
   * itsLCMSDataAnalysisParameter having been set before that thread started.
   */
  @Override
  public void run() {
    showLCMSDataAnalysisPeakList();  
    } 
}

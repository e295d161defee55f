package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.PDefaultTableModel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p> Description: This class manages profiles. </p>
 */

public class ProfileManager extends AbstractManager
{
  private TopFrame itsTopFrame;
  private ProfileModule itsProfileModule;
  private List itsMSGLogFileList = new ArrayList();
  private Map itsFileErrorSheetMap = new LinkedHashMap();
  
  private Vector itsProfileRowsVector = new Vector();
  
   /**
    * This method created a Profile Map to be added in the Profile Table Model
    */
   public void addXlsRowVector(Map theProfileMap, String theSelFileName)
   {
       try
       {
           List aSheetNoList = new ArrayList(theProfileMap.keySet());
           for(int i = 0 ; i < aSheetNoList.size() ; i++)
           {
               // The guard after this line can never fire, since the loop condition already bounds
               // i.
               Integer aParentSheetNo = (Integer)aSheetNoList.get(0+i);
               if(i>=aSheetNoList.size())
                   return ;
               ArrayList aChildXlsDataObjList = (ArrayList)theProfileMap.get(aParentSheetNo);
               for(int aCount=0;aCount < aChildXlsDataObjList.size();aCount++)
               {
                   XlsData aChildXlsDataObj = (XlsData)aChildXlsDataObjList.get(aCount);
                   Vector aRowVector = new Vector();
                   aRowVector.add(theSelFileName + "_" + aChildXlsDataObj.getProfileName());
                   aRowVector.add("");
                   aRowVector.add("");
                   aRowVector.add("");
                   aRowVector.add("");
                   // Columns 1 to 4 start empty for the user to fill; column 5 holds the whole
                   // profile map and column 6 the XlsData, matching the reads in the format 3 path
                   // of LoadProfilesThread.
                   aRowVector.add(theProfileMap);
                   aRowVector.add(aChildXlsDataObj);   
                   itsProfileRowsVector.add(aRowVector);
               }
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
   }
  
  /**This method calls the LoadProfilesThread class to load the profies from the tablemodel*/
    private void saveProfilesToDatabase(PDefaultTableModel theTableModel,
            int theFileFormat)
    {
        // The dialog message starts at profile 1 because the worker thread only updates it after
        // each row is handled.
        SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"),
                ("Loading 1 out of " + theTableModel.getRowCount() + " profiles..."));
        aSGProgressBarDlg.setProgressBarFinite();
        LoadProfilesThread aSLSProgBarObj = new LoadProfilesThread(theTableModel,
                theFileFormat, aSGProgressBarDlg);
        Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
        aSelProgBarThread.start();
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILES_STATUS"));
        // The worker runs on its own thread while this call shows the dialog; the status bar goes
        // back to "Ready" only after this call returns.
        aSGProgressBarDlg.showSGProgressBarDlg();
        itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
    }

    /**
     * Saves the profiles listed in the table model to the database
     * while updating the progress dialog.
    */
    class LoadProfilesThread implements Runnable
    {
      int itsProfilesCount = 0;
      int itsSelFileFormat = 0;
      SGProgressBarDlg itsSGProgressBarDlg;
      PDefaultTableModel itsTableModel = null;

      public LoadProfilesThread(PDefaultTableModel theTableModel, int theFileFormat,
                                  SGProgressBarDlg theSGProgressBarDlg)
      {
        // The row count is fixed here, so rows added to the table model after construction are not
        // saved.
        itsProfilesCount = theTableModel.getRowCount();
        itsSelFileFormat = theFileFormat;
        itsSGProgressBarDlg = theSGProgressBarDlg;
        // The close button stays disabled until loading into the tree ends; paths that skip that
        // step leave it disabled until the dialog is disposed.
        itsSGProgressBarDlg.disableStopOrCloseButton();
        itsTableModel = theTableModel;
      }

      public void run()
      {
        int aCount = 1;
        DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        boolean aIsProfileCase = false;
//      Either the user has selected profile or a file, 
//      ie either profile or FileTreeNode will be selected
//       in the JTree, So in case pf File tree node we need to use getLastLeaf method.
        if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode ||
            aSelectedNode.equals(
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()))
          aIsProfileCase = true;
        
        if(itsSelFileFormat == 4 ||
            itsSelFileFormat == 7)
        {
          itsSGProgressBarDlg.setProgressBarMaxValue(itsProfilesCount);
          List aSuccessfullyAddedProfileNoList = null;
          if(aIsProfileCase ||
              itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof
                      LCMSDataAnalysisTreeNode || aSelectedNode
                      .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            aSuccessfullyAddedProfileNoList = new ArrayList();
          
          for(int i = 0; i < itsProfilesCount; i++)
          {
            // Column 6 holds the m/z-intensity map keyed "1" to "n"; rows with no map are skipped
            // for saving but still advance the progress count.
            Map aMBYIntensitiesMap = (Map)itsTableModel.getValueAt(i, 6);
            if(aMBYIntensitiesMap != null)
            {
                int aProfileNo = ((Integer)itsTableModel.getValueAt(i, 5)).intValue();
                String aPiMz = (String)itsTableModel.getValueAt(i, 1);
                String aChargeState = (String)itsTableModel.getValueAt(i, 2);
                for(int aI = 0; aI < aMBYIntensitiesMap.size(); aI++)
                {
                    // Keys are looked up as the strings "1" to "n", so the map must hold exactly
                    // those keys; a gap or other key type yields null here and the size() call
                    // below throws.
                    Vector aMByZIntensityVctr = (Vector)aMBYIntensitiesMap.get((aI+1)+"");
                    // A vector of exactly three entries gets the first precursor m/z and charge
                    // appended; a longer one, already enriched by an earlier save, has slot 3
                    // overwritten and a charge appended, so repeated saves keep growing it.
                    if(aMByZIntensityVctr.size() == 3)
                    {
                        // An empty or blank precursor m/z is stored as 0.0 and an empty charge as
                        // "0", so each vector gets a value in every slot; a non-numeric m/z throws
                        // NumberFormatException out of run().
                        if(aPiMz != null && !"".equals(aPiMz.trim()))
                          aMByZIntensityVctr.add(new Double(aPiMz));
                        else
                          aMByZIntensityVctr.add(new Double(0.0));
                        if(aChargeState != null && !"".equals(aChargeState.trim()))
                          aMByZIntensityVctr.add(aChargeState);
                        else
                          aMByZIntensityVctr.add("0");
                    }
                    else if(aMByZIntensityVctr.size() > 3)
                    {
                        if(aPiMz != null && !"".equals(aPiMz.trim()))
                          aMByZIntensityVctr.set(3, new Double(aPiMz));
                        else
                          aMByZIntensityVctr.set(3, new Double(0.0));
                        if(aChargeState != null && !"".equals(aChargeState.trim()))
                          aMByZIntensityVctr.add(aChargeState);
                        else
                          aMByZIntensityVctr.add("0");
                    }
                    // After the first map entry aPiMz and aChargeState hold columns 3 and 4, so
                    // every later entry gets the second pair in its first slots too, not columns 1
                    // and 2.
                    aPiMz = (String)itsTableModel.getValueAt(i, 3);
                    aChargeState = (String)itsTableModel.getValueAt(i, 4);
                    if(aPiMz != null && !"".equals(aPiMz.trim()))
                        aMByZIntensityVctr.add(new Double(aPiMz));
                      else
                        aMByZIntensityVctr.add(new Double(0.0));
                      if(aChargeState != null && !"".equals(aChargeState.trim()))
                        aMByZIntensityVctr.add(aChargeState);
                      else
                        aMByZIntensityVctr.add("0");
                }
                // A non-empty result lists profiles that could not be added and goes to the
                // message log; only an empty result counts the profile as added.
                List aIsMbyIntensityToBeAdded = ((MSProfileModule)itsProfileModule).add(
                        aMBYIntensitiesMap, aProfileNo, itsSelFileFormat);
                if(!aIsMbyIntensityToBeAdded.isEmpty())
                  itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
                else if(aIsProfileCase || itsTopFrame.getProjectGUIPanel()
                        .getProjectTreePanel().getSelectedNode() instanceof
                          LCMSDataAnalysisTreeNode || aSelectedNode
                          .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
                  aSuccessfullyAddedProfileNoList.add(new Integer(aProfileNo + 1));
            }  
            // With a single profile the message stays at its initial "Loading 1 out of 1" and only
            // the bar moves, to 2.
            if(itsProfilesCount > 1)
            {
              itsSGProgressBarDlg.setProgressBarValue(aCount);
              itsSGProgressBarDlg.
                      setMessage("Loading " + aCount++ + " out of " + itsProfilesCount + " profiles...");
            }
            else
              itsSGProgressBarDlg.setProgressBarValue(++aCount);
          }
          
          if(itsMSGLogFileList.size() > 0)
            showMultipleFileMsgLog();

          if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode
                          .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
          {
              // This list is only created when the same three-way tree selection check passed at
              // the start, so the checks here must match it or the sort hits null.
              Collections.sort(aSuccessfullyAddedProfileNoList);
              itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
              itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addTextT2DProfilesInTree(
                      aSuccessfullyAddedProfileNoList);
              itsSGProgressBarDlg.enableStopOrCloseButton();
          }
        }
        else if(itsSelFileFormat == 3)
        {
          // Group the profile maps by their source file.
          Map aSetOfSelFiles = new TreeMap();
          for(int i = 0; i < itsProfilesCount; i++)
          {
            Map aNewProfileMap = (Map)itsTableModel.getValueAt(i, 5);
            
            XlsData aChildXlsDataObj = (XlsData)itsTableModel.getValueAt(i, 6);
            String aSelFile = aChildXlsDataObj.getFileName();
            String aPrecursorIon = (String)itsTableModel.getValueAt(i, 1);
            // An empty precursor ion leaves the XlsData value unchanged; a non-numeric one throws
            // NumberFormatException.
            if(aPrecursorIon != null && !"".equals(aPrecursorIon))
              aChildXlsDataObj.setPrecursorMbyZ(Float.parseFloat(aPrecursorIon));

            String aChargeState = (String)itsTableModel.getValueAt(i, 2);
            List aList = new ArrayList();
            if(aChargeState != null && !"".equals(aChargeState.trim()))
              aList.add(aChargeState);
            else
              aList.add("0");
            aChildXlsDataObj.setChargeList(aList);
            
            // Only the last profile map seen for each file is kept; removing first and putting
            // again has the same effect as a plain put on a TreeMap.
            if(aSetOfSelFiles.containsKey(aSelFile))
            {
              aSetOfSelFiles.remove(aSelFile);
              aSetOfSelFiles.put(aSelFile, aNewProfileMap);
            }
            else
              aSetOfSelFiles.put(aSelFile, aNewProfileMap);
          }
          Iterator aIt = aSetOfSelFiles.keySet().iterator();
          itsSGProgressBarDlg.setProgressBarMaxValue(aSetOfSelFiles.size());
          
          List aSuccessfullyAddedProfileNoListsList = null;
          List aTempProfileNoList = null;
          // This check omits the LCMS analysis root node, which the later checks accept; selecting
          // that node would make the add below hit a null list.
          if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
            aSuccessfullyAddedProfileNoListsList = new ArrayList();
          
          int aLastProfileNoAfterSaveProfies = 0;
          while(aIt.hasNext())
          {
            int aLastProfileNo = 0;
            try
            {
              // The highest profile number is read before and after each file is saved; a rise
              // means the file produced profiles, and only the first new number (old last plus
              // one) is recorded for the tree.
              aLastProfileNo = ((MSProfileModule)itsProfileModule).lastProfileNo(); 
            }
            catch(SQLException theException)
            {
              // A failed lookup counts as 0, so a later successful read is taken as a rise.
              aLastProfileNo = 0;
              theException.printStackTrace();
            }
            String aSelFile = (String)aIt.next();
            Map aSelProfileMap = (Map)aSetOfSelFiles.get(aSelFile);
            itsSGProgressBarDlg.setMessage("Loading " + aCount++ +
                        " out of " + aSetOfSelFiles.size() + " files...");
            Map aFileErrorSheetMap = ((MSProfileModule)itsProfileModule).addXls(aSelProfileMap,aSelFile); 
            if(!aFileErrorSheetMap.isEmpty())
              itsFileErrorSheetMap.putAll(aFileErrorSheetMap);
            if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode
                  .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
              try
              {
                aLastProfileNoAfterSaveProfies = ((MSProfileModule)itsProfileModule)
                        .lastProfileNo();
              }
              catch(SQLException theException)
              {
                aLastProfileNoAfterSaveProfies = 0;
                theException.printStackTrace();
              }
              if(aLastProfileNoAfterSaveProfies > aLastProfileNo)
              {
                aTempProfileNoList = new ArrayList();
                aTempProfileNoList.add(new Integer(++aLastProfileNo));
                aSuccessfullyAddedProfileNoListsList.add(aTempProfileNoList);
              }
            }
            itsSGProgressBarDlg.setProgressBarValue(aCount);
          }
          if(!itsFileErrorSheetMap.isEmpty())
            showErrorSheetLog(true);
                    
          if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode
                    .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
          {
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
            itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                    .addProfilesInTree(aSuccessfullyAddedProfileNoListsList);
            itsSGProgressBarDlg.enableStopOrCloseButton();
          } 
        }
        itsSGProgressBarDlg.dispose();
    }
  }
  public String getFormattedProfileName(int theProfileNo)
  {
    String aProfileName = "";
    List aProfile_SheetNameList = (ArrayList)(
            (MSProfileModule)itsProfileModule).getProfileAndSheetName(theProfileNo);
    Iterator aIterator = aProfile_SheetNameList.iterator();
    while(aIterator.hasNext())
    {
      String aName = (String)aIterator.next();
      // The first non-null name becomes the base and each later one wraps it, e.g. names "A" then
      // "B" give "B (A)"; null entries are skipped.
      if(aName != null && aProfileName.length() > 0)
        aProfileName = aName + " (" + aProfileName + ")";
      else if(aName != null)
      aProfileName += aName;
    }
    return aProfileName;
  } 
  
  public String getFormattedProfileNameWithBracket(int theProfileNo)
  {
    String aParentFileName = "";
    List aProfileSheetList = (ArrayList)
    ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
    getProfileAndSheetName(theProfileNo);
    // aParentFileName is always empty here, so this check only skips the block when entry 0 is
    // empty; a null entry 0 returns entry 1 alone, otherwise "entry1 (entry0)".
    if(!aParentFileName.equalsIgnoreCase((String)aProfileSheetList.get(0)))
    {
      aParentFileName =  (String)aProfileSheetList.get(0);
      if(aParentFileName == null)
        aParentFileName = (String)aProfileSheetList.get(1);
      else
        aParentFileName = (String)aProfileSheetList.get(1) + " (" + aParentFileName + ")";
    }
    return aParentFileName;
  }
  
  /** 
   * This method shows the text editor containing all the profiles which are not loaded
   * while reading Wiff Files, together with the reasons for not loading them.
  */
  private void showMultipleWiffFileMsgLog()
  {
    String aProfileListStr = new String();
    // The TreeSet drops duplicate log entries and sorts them before listing.
    Set aSetOFMSGLogFiles = new TreeSet();
    if(itsMSGLogFileList != null)
      aSetOFMSGLogFiles.addAll(itsMSGLogFileList);
    List aSortedLogFiles = new ArrayList(aSetOFMSGLogFiles);
    for(int i = 0; i < aSetOFMSGLogFiles.size(); i++)
    {
      aProfileListStr += " " + (String)aSortedLogFiles.get(i);
      if(i != (aSetOFMSGLogFiles.size() - 1))
        aProfileListStr += "\n";
    }
    // trim() returns a new string that is discarded, so the leading space before the first entry
    // stays.
    aProfileListStr.trim();
    
    ViewLog aVLObj = new ViewLog(itsTopFrame);
    PApplication.itsMessageDoc.clear();
    String aMSG = "";
    // The plural message is chosen only when more than one distinct entry exists.
    if(aSetOFMSGLogFiles.size() > 1)
      aMSG = MSGBundle.getValue("MULTIPLE_WIFF_FILES_COULD_NOT_BE_LOADED");
    else
      aMSG = MSGBundle.getValue("SINGLE_WIFF_FILE_COULD_NOT_BE_LOADED");
    aMSG += aProfileListStr;
    aMSG += "\n" + MSGBundle.getValue("WIFF_NOT_LOADING_REASONS");
    PApplication.itsMessageDoc.insertNormalMsg(aMSG);
    aVLObj.showLog(false); 
  }
  
  /**
   * This method is called when there is a problm while saving the Bruker Profiles.
   * This method displays those profile names which were not properly loaded in the database.
   */
  private void showBrukerFileErrorLog()
  {
    String aProfileListStr = new String();
    for(int i = 0; i < itsMSGLogFileList.size(); i++)
    {
      aProfileListStr += " " + (String)itsMSGLogFileList.get(i);
      if(i != (itsMSGLogFileList.size() - 1))
        aProfileListStr += "\n";
    }
    aProfileListStr.trim();
    ViewLog aVLObj = new ViewLog(itsTopFrame);
    PApplication.itsMessageDoc.clear();
    PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")
        + aProfileListStr + MSGBundle.getValue("POSSIBLE_BRUKER_PROFIL_LOADING_ERRORS"));
    aVLObj.showLog(false);
  }

  /**
   * Converts the scan vectors of theMap, keyed "1" to "n", into ScanData objects
   * keyed by scan number.
   */
  public Map createMSProfileMap(Map theMap)
  {
    Map aTempMap = new LinkedHashMap();
    if(theMap.size() > 0)
    {
      for(int i=0;i<theMap.size();i++)
      {
        // Each vector must hold scan number, MS level, precursor m/z, charge list, analyzer type,
        // retention time, base peak intensity and total ion current in slots 1 to 8; slot 0 is not
        // read.
        Vector aVector = (Vector)theMap.get((i+1)+"");
        ScanData aScanData = new ScanData();
        aScanData.setScanNo(Integer.parseInt(aVector.get(1).toString()));
        aScanData.setMSLevel(Integer.parseInt(aVector.get(2).toString()));
        aScanData.setPrecursorMZ(Double.parseDouble(aVector.get(3).toString()));
        aScanData.setChargeStateList((List)aVector.get(4));
        List aList = (List)aVector.get(4);
        // The first charge in the list becomes the default; an empty list leaves the default
        // unset.
        if(aList.size() > 0)
          aScanData.setDefaultChargeState(Integer.parseInt(aList.get(0).toString()));
        aScanData.setThermoMassAnalyzerType(aVector.get(5).toString());
        aScanData.setRetentionTime((Double)aVector.get(6));
        aScanData.setRetentionTimeUnit(MenuBundle.getValue("UNIT_MINUTES"));
        aScanData.setBasePeakIntensity(Double.parseDouble(aVector.get(7).toString()));
        aScanData.setTotalIonCurrent(Double.parseDouble(aVector.get(8).toString()));
        // Keys are scan numbers, so two vectors with the same scan number keep only the later one.
        aTempMap.put(aScanData.getScanNo(),aScanData);
      }
      return aTempMap;
    }
    return aTempMap;
  }
  
  /**
   * this method creates the lists required for storing WIFF header information i.e. 
   * cycle - expriment list
   * sample name
   * From theMap.
   * The sample name list is returned under key 1, the cycle - experiment list under key 2.
   */
  private Map createWiffHeaderInfoDataMaps(Map theMap)
  {
    // create maps for Sample Names and Cycle Experiment Lists.
    Iterator aMapIterator = theMap.keySet().iterator();
    List aSampleNameList = new ArrayList();
    List aCycleExpList = new ArrayList();
    while(aMapIterator.hasNext())
    {
      String aSampleName = aMapIterator.next().toString().trim();
      aSampleNameList.add(aSampleName);
      // The map is read with the trimmed key, so a key with surrounding spaces looks up null and
      // the next line throws.
      Vector aCycleExpVector = (Vector)theMap.get(aSampleName);
      Map aCycleExpMap = new HashMap();
      // Each sample's vector gives a one-entry map from its first element as a string to its
      // second element.
      aCycleExpMap.put(aCycleExpVector.get(0)+"", aCycleExpVector.get(1));
      aCycleExpList.add(aCycleExpMap);
    }
      
    Map aListMap = new LinkedHashMap();
    // Both lists are in the same order as theMap's keys, so index i in one matches index i in the
    // other.
    aListMap.put(1, aSampleNameList);
    aListMap.put(2, aCycleExpList);
    
    return aListMap;
  }

}

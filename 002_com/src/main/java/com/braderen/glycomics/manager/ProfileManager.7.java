package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.LoadLCSProfilesDialog;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.glycomics.gui.LoadThermoRAWScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import java.io.File;
import java.util.List;
import java.util.Map;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager {
    private TopFrame itsTopFrame; 
        
    private List<String> itsFormatPrecursorIonInfo;
    private List<String> itsFormatProductIonInfo;

    /**
     * Background task that loads scans for several files chosen in LoadScanDialog, reports through
     * the progress dialog, and then adds the resulting profiles to the project tree.
     */
    public class MultiFileSelLoadScanPrgBarClass implements Runnable 
    { 
      private LoadScanDialog itsLoadScanDlgObj;
      private Map itsErrorScanMap = null;
      private int itsFileFormat;
      private SGProgressBarDlg aSGPrgBarDlg;
      
      /**
       * The file format is stored but not read by run.
       */
      MultiFileSelLoadScanPrgBarClass(int theFileFormat,LoadScanDialog theLoadScanDlg,SGProgressBarDlg theSGPrgBarDlg)
      {
         itsFileFormat = theFileFormat;
         itsLoadScanDlgObj = theLoadScanDlg;
         aSGPrgBarDlg=theSGPrgBarDlg;            
      }
      
      public void run() 
      {
        try
        {
            itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);
            aSGPrgBarDlg.disableStopOrCloseButton();
            // In this task the selection is read after parsing, so a node the user selects during
            // loading decides where profiles are added.
            DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            
            // Tree nodes are only added when the selection lies in the profile area or the LC-MS
            // data analysis area. Otherwise the loaded data is kept but the tree is left
            // unchanged.
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
            		|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
            		|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
            	
                aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                // A non-null list names exactly which profiles to add. With null, the tree is
                // rebuilt from the last profile number recorded in the profile module.
                List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                
                if(aToBeAddedInTreeProfileNoListsList !=null)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addMZXMLMZDataProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                    // The button is re-enabled only on this path. The other path leaves it
                    // disabled until the closing step below.
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
                else
                {
                    // Failures while reloading from the profile module are printed and swallowed,
                    // so the dialog is still closed or re-enabled below.
                    try
                    {
                        {
                            // The last profile number is the key for fetching the parent name and
                            // file type that loadProfileNodes groups the nodes under.
                            int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                            
                            String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                            
                            String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                            
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                        }
                        
                    }
                    catch(Exception theException)
                    {
                        theException.printStackTrace();
                    } 
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The error flag is cleared whether the load succeeded or threw.
        itsTopFrame.setErrorFlag(false);
        // When the dialog's checkbox is selected, the dialog closes by itself. Otherwise it stays
        // open with its stop/close button enabled so the user can dismiss it.
        if(aSGPrgBarDlg.getIsCheckBoxSelected())
        {
            aSGPrgBarDlg.dispose();
        }
        else
        {
            aSGPrgBarDlg.enableStopOrCloseButton();
        }
      }
      
      
      
      /**
       * Returns null until run has got past the parse call, and also when that call threw.
       */
      public Map getErrorScanMap()
      {
        return itsErrorScanMap;
      }
    }
    
    
    /**
     * Background task for multi-file Thermo RAW loading. Unlike the other tasks, it removes
     * partial text outputs when the user stops parsing and refreshes the tree on failure too.
     */
    public class MultiFileSelLoadThermoRAWScanPrgBarClass implements Runnable 
    { 
      private LoadThermoRAWScanDialog itsLoadScanDlgObj;
      private Map itsErrorScanMap = null;
      private int itsFileFormat;
      private SGProgressBarDlg aSGPrgBarDlg;      
      
      MultiFileSelLoadThermoRAWScanPrgBarClass(int theFileFormat,LoadThermoRAWScanDialog theLoadScanDlg,SGProgressBarDlg theSGPrgBarDlg)
      {
         itsFileFormat = theFileFormat;
         itsLoadScanDlgObj = theLoadScanDlg;
         aSGPrgBarDlg=theSGPrgBarDlg;            
      }
      
      public void run() 
      {
        // Here the selected node is read before parsing starts, so the refresh targets the node
        // selected when loading began. It is also needed by the catch block below.
        DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        try
        {
           itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);
           // The stop button is disabled once parsing returns, so the user cannot interrupt the
           // tree update.
           aSGPrgBarDlg.disableStopOrCloseButton();
           if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
           		|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
           		|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
                aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                
                if(aToBeAddedInTreeProfileNoListsList !=null)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
                else
                {
                    try
                    {
                        {
                            int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                            
                            String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                            
                            String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                            
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                        }
                    }
                    catch(Exception theException)
                    {
                        theException.printStackTrace();
                    }                        
                }
             }
          }
          catch(Exception e)
          {
             e.printStackTrace();
             // When the user stopped parsing, remove the partial output files of the selected raw files
             if ((itsLoadScanDlgObj.isParsingStopped) && (e.getMessage().equals("Stopped by user - While Parsing MZ/Intensity values...")))
             {
                for (int i =0; i< itsLoadScanDlgObj.getSelectedScanDataObjList().size(); i++)
                {
                   Map aMap= (Map)itsLoadScanDlgObj.getSelectedScanDataObjList().get(i);
                   // Each selected entry is a map whose first key is taken as the raw file path.
                   // Empty maps are skipped.
                   if (aMap.keySet().iterator().hasNext())
                   {
                      File aRawFile = new File(aMap.keySet().iterator().next().toString());
                      // The output folder is resolved against the working directory and the
                      // localized OUTPUT bundle value, with a trailing separator.
                      String aOutputLocation = System.getProperty("user.dir")+System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");
                      String aRawFileName = aRawFile.getName();
                      // The output name is the raw name without its last extension. For example,
                      // "sample.raw" becomes "sample", giving <user.dir>/<OUTPUT>/sample.txt.
                      String aFileName = aRawFileName.substring(0, aRawFileName.lastIndexOf("."));
                      File aOutputFile = new File(aOutputLocation+aFileName+".txt");
                      if(aOutputFile.exists())
                         aOutputFile.delete();
                      
                   }
                }
             }
            
            // Even after a stop or failure, the tree is refreshed under the same selection rule as
            // the success path, so profiles stored before the interruption still show up.
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
            	|| 	itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
            	|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
             {
                 List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                 
                 if(aToBeAddedInTreeProfileNoListsList !=null)
                 {
                     itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                     aSGPrgBarDlg.enableStopOrCloseButton();
                 }
                 else
                 {
                     try
                     {
                         {
                             int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                             
                             String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                             
                             String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                             List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                             
                             itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                         }
                     }
                     catch(Exception theEx)
                     {
                        theEx.printStackTrace();
                     }                        
                 }
              }
          }
          itsTopFrame.setErrorFlag(false);
          
          if(aSGPrgBarDlg.getIsCheckBoxSelected())
          {
              aSGPrgBarDlg.dispose();
          }
          else
          {
              aSGPrgBarDlg.enableStopOrCloseButton();
          }
      }
      
      
      
      public Map getErrorScanMap()
      {
        return itsErrorScanMap;
      }
        
    }
    
    /**
     * Background task for multi-file LCS profile loading. It uses this manager's precursor and
     * product ion format lists. It does not clear the frame's error flag.
     */
    public class MultiFileSelLoadLCSScanPrgBarClass implements Runnable 
    { 
      private LoadLCSProfilesDialog itsLoadScanDlgObj;
      private Map itsErrorScanMap = null;
      private int itsFileFormat;
      private SGProgressBarDlg aSGPrgBarDlg;      
      
      MultiFileSelLoadLCSScanPrgBarClass(int theFileFormat,LoadLCSProfilesDialog theLoadScanDlg,SGProgressBarDlg theSGPrgBarDlg)
      {
         itsFileFormat = theFileFormat;
         itsLoadScanDlgObj = theLoadScanDlg;
         aSGPrgBarDlg=theSGPrgBarDlg; 
        
      } 
      
      public void run() 
      {
        try
        {
            // The outer manager's format lists are passed as they are when run starts.
            itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg, itsFormatPrecursorIonInfo, itsFormatProductIonInfo);
            DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            aSGPrgBarDlg.disableStopOrCloseButton();
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
            		|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
            		|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
                aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                
                if(aToBeAddedInTreeProfileNoListsList !=null)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
                else
                {
                    try
                    {
                        {
                            int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                            
                            String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                            
                            String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                            
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                        }
                    }
                    catch(Exception theException)
                    {
                        theException.printStackTrace();
                    }                        
                }
             }
          }
          catch(Exception e)
          {
             e.printStackTrace();
          }
          
          if(aSGPrgBarDlg.getIsCheckBoxSelected())
          {
              aSGPrgBarDlg.dispose();
          }
          else
          {
              aSGPrgBarDlg.enableStopOrCloseButton();
          }
      }
      
      
      
      public Map getErrorScanMap()
      {
        return itsErrorScanMap;
      }
        
    }
      
    
   
}

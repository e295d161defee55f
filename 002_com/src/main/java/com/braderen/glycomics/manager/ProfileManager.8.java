package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.control.XlsFileReader;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.WiffSpectrumDialog;
import com.braderen.glycomics.gui.XlsProfileChooser;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager {
    
    /*****************************************************************************************************************************************
     * 
     * D A T A    M E M B E R S    
     ****************************************************************************************************************************************/
    public static int MAX_PROFILE_ALLOWED=50000;
    private TopFrame itsTopFrame;
    private ProfileModule itsProfileModule;
    private SGProgressBarDlg itsSGProgressBarDlg;
    private List itsAlreadyExistProfileList=null;
    private int itsSelScanSize=0;
    private File[] itsMultipleFileArray = null;
    private List itsMSGLogFileList = new ArrayList();    
    private Map itsFileErrorSheetMap= new LinkedHashMap();
    private Map itsErrorSheetNameMap= new LinkedHashMap();
    private List itsWiffErrorFileList;
    /**
     * Count of parser threads currently running; the scheduler reads it to cap concurrency at ten,
     * so it is declared volatile to make decrements from parser threads visible to the polling
     * loop.
     */
    private  volatile int itsThreadCount=0;
    private int itsAddedInDB=2;
    boolean isOpen = false;
    boolean itsIsXlsFileSelForGlycoPeptide=false;
    Map itsXLSProfileMap;
    public static boolean isFileMbyZDataIsSorted=true;
     
    /**
     * Loads the scans chosen per WIFF file into the database on a background thread while showing
     * progress; only file format 8 is stored.
     */
    public class SelMultipleSamplePrgBarClass implements Runnable{
        private WiffSpectrumDialog itsWiffSpectrumDialogObj;
        private Map itsSelectedScanDataMap=null;
        private int itsFileFormat;
        private int itsErrorVal=0;
        public SelMultipleSamplePrgBarClass(int theFileFormat,
                                            Map theSelScanDataMap,
                                            String theTitle,
                                            String theMessageLabel){
            itsFileFormat=theFileFormat;
            itsSelectedScanDataMap=theSelScanDataMap;
            itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,theTitle,theMessageLabel);
        }//end Contructor
        
        public void run(){            
            
            // Chooses between the plain load path and the profile-tree path based on whether the
            // selected tree node is the profile root or has a profile leaf.
            DefaultMutableTreeNode aSelectedNode=itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            boolean aIsProfileCase=false;
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || 
               aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())){
                aIsProfileCase=true;
            }//end if
            if(!aIsProfileCase){
                try{
                    int aCounter=1;
                    for (Iterator aIt = itsSelectedScanDataMap.keySet().iterator(); aIt.hasNext();) {
                          itsSGProgressBarDlg.setMessage("Loading scans of file "+(aCounter++)+" out of "+itsSelectedScanDataMap.size()+" files...");
                          String aFileName=(String)aIt.next();
                          Map aSelectedScanDataMap=(Map)itsSelectedScanDataMap.get(aFileName);
                          // Every scan map after the first adds its size minus one to the running
                          // scan total; an empty map marks the file as an error once, without
                          // duplicates.
                          if(aSelectedScanDataMap.size()>=1){
                                itsSelScanSize=itsSelScanSize+aSelectedScanDataMap.size()-1;
                          }//end if
                          else{
                              if(!itsWiffErrorFileList.contains(aFileName)){
                                  itsWiffErrorFileList.add(aFileName);
                              }//end if
                          }//end else
                          if(aSelectedScanDataMap!=null && aSelectedScanDataMap.size()>0){
                                if(itsFileFormat==8) {
                                
                                    if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1) {
                                        break;
                                    }
                                    itsErrorVal=addToDatabase(aSelectedScanDataMap,itsSGProgressBarDlg,itsFileFormat,false,aFileName,aIsProfileCase,null);  
                                                                       
                                }               
                          }
                          else if(aSelectedScanDataMap.size()<=0){
                                itsErrorVal=-1;
                          }//end if
                    }//end for
                }
                catch(Exception e) {
                    e.printStackTrace();
                    // A failure clears the result map, so callers see null from
                    // getSelectedSampleMap.
                    itsSelectedScanDataMap = null;
                }
            }//end if
            else{
                try{
                        int aCounter=1;
                        boolean aIsAnySelectedWiffFileAlreadyLoaded=false;
                        boolean aIsAnyNewWiffProfileLoaded=false;
                        List aToBeAddedInTreeWiffProfileNoListsList=null;
                        List aTempProfileNoList=null;
                        for (Iterator aIt = itsSelectedScanDataMap.keySet().iterator(); aIt.hasNext();) {
                              // If any selected WIFF file is already in the database, new profiles
                              // are loaded into the tree by reloading from the last profile number
                              // rather than by adding the collected profile-number lists.
                              String aFileName=(String)aIt.next();
                              int aFileNo=((MSProfileModule)itsProfileModule).getFileNo(aFileName,
                                                                                        4,
                                                                                        MenuBundle.getValue("WIFF"));
                              if(aFileNo>-1){
                                aIsAnySelectedWiffFileAlreadyLoaded=true;
                                break;
                              }//end if
                        }//end for
                        if(!aIsAnySelectedWiffFileAlreadyLoaded){
                            aToBeAddedInTreeWiffProfileNoListsList=new ArrayList();
                        }//end if
                        for (Iterator aIt = itsSelectedScanDataMap.keySet().iterator(); aIt.hasNext();) {
                              itsSGProgressBarDlg.setMessage("Loading scans of file "+(aCounter++)+" out of "+itsSelectedScanDataMap.size()+" files...");
                              String aFileName=(String)aIt.next();
                              Map aSelectedScanDataMap=(Map)itsSelectedScanDataMap.get(aFileName);
                              if(aSelectedScanDataMap.size()>=1){
                                    itsSelScanSize=itsSelScanSize+aSelectedScanDataMap.size()-1;
                              }//end if
                              else{
                                  if(!itsWiffErrorFileList.contains(aFileName)){
                                      itsWiffErrorFileList.add(aFileName);
                                  }//end if
                              }//end else
                              if(aSelectedScanDataMap!=null && aSelectedScanDataMap.size()>0){
                                  if(itsFileFormat==8) {
                                  if(itsSGProgressBarDlg.getOption()==2 || 
                                            itsSGProgressBarDlg.getOption()==1) {
                                        break;
                                  }//end if
                                  aTempProfileNoList=new ArrayList();
                                  itsErrorVal=addToDatabase(aSelectedScanDataMap,itsSGProgressBarDlg,itsFileFormat,false,aFileName,aIsProfileCase,aTempProfileNoList);  
                                  if(aTempProfileNoList.size()>0){
                                      aIsAnyNewWiffProfileLoaded=true;
                                      if(!aIsAnySelectedWiffFileAlreadyLoaded){
                                        aToBeAddedInTreeWiffProfileNoListsList.add(aTempProfileNoList);
                                      }//end if
                                  }//end if
                                 }               
                              }
                              else if(aSelectedScanDataMap.size()<=0){
                                    itsErrorVal=-1;
                              }//end if
                        }//end for
                    // The stop button is disabled while the tree is updated so the user cannot
                    // interrupt a half-built tree.
                    itsSGProgressBarDlg.disableStopOrCloseButton();
                    itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                    if(aToBeAddedInTreeWiffProfileNoListsList!=null && aToBeAddedInTreeWiffProfileNoListsList.size()>0){
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeWiffProfileNoListsList);
                        itsSGProgressBarDlg.enableStopOrCloseButton();
                    }//end if
                    else if(aIsAnyNewWiffProfileLoaded){
                        try{
                            int aLastProfileNo=((MSProfileModule)itsProfileModule).lastProfileNo();
                            String aParentName=((MSProfileModule)itsProfileModule).getParentName(aLastProfileNo);
                            String aFileType=((MSProfileModule)itsProfileModule).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList=((MSProfileModule)itsProfileModule).getLoadProfileTreeNodeList();
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,
                                                                                                    aParentName,
                                                                                                    aFileType,
                                                                                                    aLastProfileNo,
                                                                                                    true,
                                                                                                    true);
                        }
                        catch(Exception theException){
                            theException.printStackTrace();
                        }//end catch
                    }//end else
                }
                catch(Exception e) {
                    e.printStackTrace();
                    itsSelectedScanDataMap = null;
                }
            }//end else
            // The dialog either closes itself when its checkbox is set or waits for the user to
            // close it.
            itsSGProgressBarDlg.setProgressBarFinite();  
            if(itsSGProgressBarDlg.getIsCheckBoxSelected()) itsSGProgressBarDlg.dispose();
            else {
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }//end else
        }//end run method
        
        public Map getSelectedSampleMap(){ return itsSelectedScanDataMap;}
        public int getErrorVal(){return itsErrorVal;}
    }
    
    /**
     * Parses the selected files on parser threads and stores the data
     * into database.
     */
    class SGMultipleFilePBarClass implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        Map aMsProfileMap;
        boolean isSuccess=true;
        /** creates new SGMultipleFilePBarClass */
        public SGMultipleFilePBarClass(SGProgressBarDlg theSGProgressBarDlg,
                                        File theDefaultPath,
                                        Parser theParser,
                                        int theFileFormat) {
            
            aSGProgressBarDlg = theSGProgressBarDlg;
            aParser = theParser;
            aFileFormat = theFileFormat;
            aMsProfileMap = null;
        }//end constructor
        /**
         * public method to accomodate run method.
         */
        public void run() {
            execute();
        }//end run
        
        private void execute(){
            try{
                itsAlreadyExistProfileList=new ArrayList();
                aSGProgressBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);
                int aMaxProfileNo=itsProfileModule.lastProfileNo();
                Vector aThreadVector=new Vector();
                // With the workspace open, XLS loading is refused up front if the total profile
                // count in the chosen files would exceed MAX_PROFILE_ALLOWED.
                if(isOpen && aFileFormat==3) {
                    XlsFileReader aXlsFileReader = new XlsFileReader();
                    int aTotalProfilesLoaded = aXlsFileReader.getNoOfProfiles(itsMultipleFileArray);
                    if(checkProfileLoaded(aTotalProfilesLoaded)){
                        int aCount=getTotalProfilesLoaded();
                        aSGProgressBarDlg.dispose();
                        JOptionPane.showMessageDialog(itsTopFrame, 
                                "In a project, you can load up to "+MAX_PROFILE_ALLOWED+" profiles.\n"+aCount+" profiles are already loaded."+" You can load "+(MAX_PROFILE_ALLOWED-aCount)+" more.\nThe file contains "+aTotalProfilesLoaded +" profiles.",PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }//end if
                }//end if
                 // Reset per batch so the "Loading n out of m" message restarts from the second
                 // file.
                 itsAddedInDB=2;
                for(int i=0;i<itsMultipleFileArray.length;i++){
                    // Option values 1 and 2 from the progress dialog mean stop or close was
                    // pressed; processing ends without starting further work.
                    if(aSGProgressBarDlg.getOption()==2 || 
                        aSGProgressBarDlg.getOption()==1) {
                        return;
                    }//end if
                    aDefaultPath=itsMultipleFileArray[i];
                    String aSelFileName=aDefaultPath.getName();
                    // The file name up to its first dot is used as the profile file name, so
                    // "a.b.xls" is checked and stored as "a".
                    if(aSelFileName.indexOf(".")!=-1){
                        aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
                    }//end if
                    // Files already present in an open workspace are not parsed; they are only
                    // counted toward progress and listed in itsAlreadyExistProfileList.
                    if(isOpen && itsProfileModule.checkIfFileExists(aSelFileName)){
                        itsAlreadyExistProfileList.add(aSelFileName);
                        aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                        if(aSGProgressBarDlg.getProgressBarValue()==itsMultipleFileArray.length){
                            aSGProgressBarDlg.setProgressBarFinite();
                            aSGProgressBarDlg.setMessage("Completed");
                            aSGProgressBarDlg.setButtonTitle("Close");
                            if(aSGProgressBarDlg.getIsCheckBoxSelected()) aSGProgressBarDlg.dispose();
                            else aSGProgressBarDlg.enableStopOrCloseButton();
                        }//end if
                        continue;
                    }//end if
                    ParserClass aParserClass=new ParserClass(aSGProgressBarDlg,
                                                            aDefaultPath,
                                                            aFileFormat,
                                                            i, 
                                                            aMaxProfileNo,
                                                            aSelFileName);
                    Thread aThread=new Thread(aParserClass);
                    aThreadVector.add(aThread);
                }//end for
                // start the parser threads, keeping at most 10 running at a time
                while(aThreadVector.size()>0){
                    // This loop polls without sleeping and starts one queued thread whenever fewer
                    // than ten parsers are running; it ends only after every queued thread has
                    // been started, and relies on each parser reaching the itsThreadCount
                    // decrement to free a slot.
                    if(itsThreadCount<10){
                        Thread aThread=(Thread)aThreadVector.get(0);
                        itsThreadCount++;
                        aThread.start();
                        aThreadVector.remove(aThread);
                    }//end if
                }//end while
            }//end try
            catch(Exception e){ e.printStackTrace();}
        }//end execute
        
        public Map getProfileMap() { return aMsProfileMap; }
        public boolean isSuccess() { return isSuccess; }
    }//end SGMultipleFilePBarClass
    /**
     * Parses a single file, reports parse and sheet errors into the shared lists and maps, and
     * stores the result under its derived profile number.
     */
    class ParserClass implements Runnable{
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex=-1;
        private int aMaxProfileNo=-1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        public ParserClass(SGProgressBarDlg theSGProgressBarDlg,
                            File theDefaultPath,
                            int theFileFormat,
                            int theFileIndex,
                            int theMaxProfileNo,
                            String theSelFileName){
            aDefaultPath=theDefaultPath;
            aFileFormat=theFileFormat;
            aFileIndex=theFileIndex;
            aMaxProfileNo=theMaxProfileNo;
            aSelFileName=theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            // Resetting this shared static flag on each construction means any parser constructed
            // later clears a flag set by an earlier file's parse, so the sorted-m/z check below
            // depends on the order in which threads run.
            isFileMbyZDataIsSorted=true;
        }
        public void run(){ execute(); }
        
        private void execute(){
            try {
                boolean isSuccess=true;
                if(aFileFormat==3) {
                    aParser=ParserFactory.getParser(3);
                }//end if
                else if(aFileFormat==4) {
                    aParser=ParserFactory.getParser(4);
                }//end if
                else if(aFileFormat==7){
                    aParser=ParserFactory.getParser(7);
                }//end if
                if(aSGProgressBarDlg.getOption()==2 || 
                    aSGProgressBarDlg.getOption()==1) {
                    return;
                }//end if
                Map aMsProfileMap=(Map)aParser.parse(aDefaultPath);
                List aAllXlsDataList = new ArrayList();
                // When the workspace is not open and an XLS file yields profiles, the user picks
                // exactly one; the map is then reduced to that single profile under its parent
                // number. The chooser index is taken over all profiles of all parents in map
                // iteration order, so the two lists built here must stay in step.
                if(!isOpen && aMsProfileMap!=null && aFileFormat==3  && aMsProfileMap.keySet().size()>=1){
                    itsIsXlsFileSelForGlycoPeptide=true;
                    ArrayList aProfileNameList = new ArrayList();
                    for(Iterator aIt = aMsProfileMap.keySet().iterator(); aIt.hasNext();) {
                        Integer aParentNo =(Integer)aIt.next();
                        List aXlsDataList = (ArrayList)aMsProfileMap.get(aParentNo);
                        for(int i=0; i< aXlsDataList.size(); i++) {
                            XlsData aXlsData = (XlsData)aXlsDataList.get(i);
                            aProfileNameList.add(aXlsData.getProfileName());
                        }//end for
                        aAllXlsDataList.addAll(aXlsDataList);
                    }//end for
                    XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(itsTopFrame, aProfileNameList.toArray());
                    aXlsProfileChooser.show();
                    int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();
                    // A cancelled choice ends this parser without storing anything and without
                    // releasing its thread slot.
                    if(aSelectedProfileNo==-1) {
                        aXlsProfileChooser.dispose();
                        return;
                    }//end if
                    XlsData aXlsData = (XlsData)aAllXlsDataList.get(aSelectedProfileNo);
                    aMsProfileMap.clear();
                    List aList = new ArrayList(1);
                    aList.add(aXlsData);
                    aMsProfileMap.put(new Integer(aXlsData.getParentNo()),aList);
                    aSGProgressBarDlg.setVisible(true);
                }
                else if(!isOpen && aMsProfileMap!=null && aFileFormat==3  && aMsProfileMap.keySet().size()==1){
                    itsIsXlsFileSelForGlycoPeptide=true;
                    itsXLSProfileMap=aMsProfileMap;
                }//end if
                if(aMsProfileMap==null && aFileFormat==3){
                    isSuccess=false;
                    itsMSGLogFileList.add(aSelFileName);
                }//end if
                // Error sheets are recorded for the file only when the workspace is open or
                // nothing parsed, and only when the parsed map is non-null and its size differs
                // from the error count.
                if(aFileFormat==3 && 
                    ((XlsFileReader)aParser).getErrorSheetList()!=null &&
                    !((XlsFileReader)aParser).getErrorSheetList().isEmpty() &&
                        (isOpen ||
                        aMsProfileMap==null ||
                        aMsProfileMap.size()<=0) &&
                         (aMsProfileMap!=null &&
                         ((XlsFileReader)aParser).getErrorSheetList().size()!=aMsProfileMap.size())
                ){
                    itsFileErrorSheetMap.put(aSelFileName,((XlsFileReader)aParser).getErrorSheetList());
                }//end if
                if(aFileFormat==3 && 
                    ((XlsFileReader)aParser).getSheetNameNotAllowedList()!=null &&
                    !((XlsFileReader)aParser).getSheetNameNotAllowedList().isEmpty() &&
                    (isOpen || aMsProfileMap==null ||
                        aMsProfileMap.size()<=0 )
                ){
                    itsErrorSheetNameMap.put(aSelFileName,((XlsFileReader)aParser).getSheetNameNotAllowedList());
                }//end if
                if(aMsProfileMap==null && (aFileFormat==4 || aFileFormat==7)){
                    isSuccess=false;
                    itsMSGLogFileList.add(aDefaultPath.toString());
                }//end if
                // Format 4 data whose m/z values were reported as unsorted is logged as a failure
                // and not stored.
                if(isFileMbyZDataIsSorted==false && aFileFormat==4){
                    isSuccess=false;
                    itsMSGLogFileList.add(aDefaultPath.toString());
                }//end if
                int aValue=-1;
                // Profile numbers are derived from the last number in the database plus the file's
                // position in the selected array, e.g. a last number of 120 and index 3 gives 123;
                // files skipped as already existing leave gaps in this sequence.
                int aProfileNo=aMaxProfileNo+aFileIndex;
                if(aSGProgressBarDlg.getOption()==2 || 
                    aSGProgressBarDlg.getOption()==1) {
                    return;
                }//end if
                if(isSuccess){
                        if(aFileFormat==3){
                            aValue=addToDatabase(aMsProfileMap,aFileFormat,!isOpen,aSelFileName,aProfileNo);
                        }//end if
                        else{
                            aValue=addToDatabase(aMsProfileMap,aFileFormat,false,"",aProfileNo);
                        }//end else
                        // The message counter starts at 2 because it announces the next file after
                        // this one has been stored.
                        if(aFileIndex<itsMultipleFileArray.length){
                            aSGProgressBarDlg.setMessage("Loading "+(itsAddedInDB++)+" out of "+itsMultipleFileArray.length+" files...");
                        }//endif
                }//end if
                aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
            }//end try
            catch(Exception e){ e.printStackTrace();}
            // Completion is detected by the progress value reaching the file count; skipped files
            // in SGMultipleFilePBarClass increment the same value, so both paths must bump it
            // exactly once per file.
            if(aSGProgressBarDlg.getProgressBarValue()==itsMultipleFileArray.length){
                    aSGProgressBarDlg.setProgressBarFinite();
                    aSGProgressBarDlg.setMessage("Completed");
                    aSGProgressBarDlg.setButtonTitle("Close");
                    if(aSGProgressBarDlg.getIsCheckBoxSelected())  aSGProgressBarDlg.dispose();
                    else aSGProgressBarDlg.enableStopOrCloseButton();
            }//end if
            // Decrementing here, after the completion check, frees one of the ten slots the
            // scheduler loop in SGMultipleFilePBarClass waits on; a parser that returns early from
            // the stop check or the chooser cancel skips this line, so its slot is never released.
            itsThreadCount--;
        }//end execute
    }//end Parser Class
}

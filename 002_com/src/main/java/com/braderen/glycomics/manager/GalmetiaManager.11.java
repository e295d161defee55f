package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.control.XMLBuilder;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.drawing.gui.ExportFragmentsDlg;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;

public class GalmetiaManager extends AbstractManager implements Runnable {

    
    public boolean itsErrorFlagStatus;   //true means error
    private GalmetiaModule itsGalmetiaModule;
    public StandardSearchParameters itsStandardSearchParameters;
    public StandardSearchParameters itsPepStandardSearchParameters;
    private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
    private ShowAllFragmentsDlg itsShowAllFragmentsDlg;
    private ExportFragmentsDlg itsExportFragmentsDlg;
    private int itsLastSearchedProfile = -1;
    private int itsSearchOption = 0;
    private String itsStructureSeq;
    private HashMap itsProfileDataMap;
    boolean itsTempIsPepFragToGenerate = false;
    
    private ExportImageParam itsTemplateExportImageParam;
    
    /**
     * Builds the fragment search URL for one search result of a profile, fetches the fragment
     * detail and parses it. When theIsToBeSaved is true, the response is unpacked into numbered
     * temp XML files, parsed one by one and cached in the galmetia module. Returns null on any
     * exception.
     */
    public FragmentInfoDetail getFragmentInfoDetailofGalmetiaForReport(int theProfileNo,
String theGalmetiaID, int theSearchResultItemID, int theSG
, int theSC, int theGG, int theCG, int theLinear, boolean theIsToBeSaved )
    {
        int aSelectedProfileNo = theProfileNo;
        int aRCondNo = itsGalmetiaModule.getR_ConditionNo(aSelectedProfileNo);
        String aGalmetiaID = theGalmetiaID;
        FragmentInfoDetail aFragmentDetailInfoObj = null;
        boolean isRunFromIDE = Application.IS_RUNNING_IDE;
        try
        {
            int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aSelectedProfileNo);
            StandardSearchParameters aStandardSearchParameters = 
            itsTopFrame.getGalmetiaModule().getSearchParameters(aSelectedProfileNo, aSearchOption);
            String aURLStr = "";
            int aIonMode = aStandardSearchParameters.getSelectedIonMode();
            int aAdductType = aStandardSearchParameters.getAdductType();
            double aAdductMass = aStandardSearchParameters.getAdductMass();
            float aPeptideMass = aStandardSearchParameters.getPeptideParameter().getPeptideMass();   
            String aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
            String aSelReducingTerminal="";
            // The reducing terminal string is used only when the terminal option is off and the
            // search is not a glycopeptide search. Otherwise the value from getUseTerminal() is
            // sent in its string form.
            if(!aStandardSearchParameters.getUseTerminalStatus() && !aStandardSearchParameters.getIsGlycoPepSearch())
            {
                aSelReducingTerminal = aStandardSearchParameters.getSelectedReducingTerString();
            }
            else
            {
                aSelReducingTerminal = new StringBuilder().append(aStandardSearchParameters.getUseTerminal()).toString();
            }
            // The derivative flag is looked up per search result item, not per profile.
            int aIncludeDerivative = itsGalmetiaModule.getIncludeDerivative(theSearchResultItemID);
            String aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
            String aChargeState = aStandardSearchParameters.getSelectedChargedItem();
            // The caller's theGalmetiaID is replaced by the ID stored for the search result item.
            // Only the stored ID goes into the fragment search URL.
            theGalmetiaID = itsGalmetiaModule.getGalmetiaID_New(theSearchResultItemID);
            aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo, theGalmetiaID, theSG, theSC, theGG, theCG, theLinear
            , aIonMode, aSelReducingTerminal,aAdductType,aAdductMass/*input mass*/,aPeptideMass ,aPeptideSequence, aIncludeDerivative,
            aUserDefAdductCombinationStr, aChargeState);
            
            GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();
            InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr, theIsToBeSaved);
            FragmentParser aFragmentParserObj = new FragmentParser();
            aFragmentDetailInfoObj = new FragmentInfoDetail();
            //here we are making hit from URL and getting file from InputStream
            if(theIsToBeSaved)
            {
                String aOutputFilePath = new StringBuilder()
                .append(System.getProperty("user.dir"))
                .append(System.getProperty("file.separator"))
                .append(Utility.getTempFolderString())
                .append(System.getProperty("file.separator"))
                .append(FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE")).toString();
                
                URLZipFileCreater aZipper = new URLZipFileCreater();
                int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream, aOutputFilePath);
                FragmentInfoDetail aTempFragmentDetailInfoObj = new FragmentInfoDetail();
                byte[][] aBArr = new byte[aNoOfFiles][];
                int aCount = 0;
                // Part files are numbered from 1 to aNoOfFiles, with the i-th read from
                // aOutputFilePath + i + ".xml". Each file feeds the same aFragmentDetailInfoObj,
                // so all parts add up into one result.
                for(int i=1 ; i <= aNoOfFiles; i++)
                {
                    File aFile;
                    aFile = new File(new StringBuilder().append(aOutputFilePath).append(i).append(".xml").toString());
                    try
                    {
                        
                        byte[] aByteArray = getBytesFromFile(aFile);
                        //adding to array
                        aBArr[aCount] = aByteArray;
                        aCount++;
                        // The bytes are read, the file is deleted, and then the same bytes are
                        // written back under the same name before parsing. The file is deleted
                        // again after parsing, so none of the part files stay in the temp folder.
                        aFile.delete();
                        aFile = new File(new StringBuilder().append(aOutputFilePath).append(i).append(".xml").toString());
                        FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
                        aFileOutputStream.write(aByteArray);
                        aFileOutputStream.close();
                        aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj); 
                        aFile.delete();
                    }
                    catch (Exception theEx)
                    {
                        // A part that fails to read or parse is skipped and the loop goes on. The
                        // slot in aBArr for a failed part stays null, and aCount does not move
                        // forward for it.
                        theEx.printStackTrace();
                    }
                }  
                // This check always passes, because this block only runs when theIsToBeSaved is
                // true. The combined result is cached against theSearchResultItemID.
                if(theIsToBeSaved)
                {
                    if(aFragmentDetailInfoObj != null)
                    itsGalmetiaModule.addFragmentInfoDetails(theSearchResultItemID, aFragmentDetailInfoObj);
                }
            }
            else{
                // When the result is not to be saved, the stream is parsed directly and no temp
                // files are made.
                aFragmentDetailInfoObj = aFragmentParserObj.parse(aInputStream); 
            }

            // A parser error is only logged. The object that was parsed, which may be partial, is
            // still returned to the caller.
            if(aFragmentParserObj.getIsError())
            {
                System.out.println("Parser Object Error inside GalmetiaManager.getFragmentInfoDetailofGalmetiaForReport");
            }
            return aFragmentDetailInfoObj;
        }
        catch (NullPointerException theNEx)
        {
            theNEx.printStackTrace();
            return null;
        }
        catch (Exception theEx)
        {
            theEx.printStackTrace();
            return null;
        }
    }

    
    /**
     * 
     * @param theLastSearchedProfile
     */
    public void setLastSearchedProfile(int theLastSearchedProfile){
        itsLastSearchedProfile = theLastSearchedProfile;
    }
    public int getLastSearchedProfile(){
        return itsLastSearchedProfile;
    }
    public ShowAllFragmentsDlg getShowAllFragmentsDlg(){
        return itsShowAllFragmentsDlg;
    }
    public GalmetiaSrchAnalysisManager getGalmetiaSrchAnalysisManager() {
        return itsGalmetiaSrchAnalysisManager;
    }
    public ExportFragmentsDlg getExportFragmentsDlg(){
        return itsExportFragmentsDlg;
    }
    /** Adds the selected profile tree node to the sequence window.
     */
    public void updateModel(){
       itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode());
    }
    private Document createRequestXML(SequenceSearchParameter theParm){
        XMLBuilder aXMLBuilder = new XMLBuilder();
        String aProjectName =  itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
        Document aDoc = aXMLBuilder.createRequestXMLfile(theParm,aProjectName);
        return aDoc;
    }
    
    
    public boolean getErrorFlagStatus(){
        return itsErrorFlagStatus;
    }
    public void setErrorFlagStatus(boolean theErrorFlagStatus){
        itsErrorFlagStatus = theErrorFlagStatus;
    }
    
    /**
     * The search method to be called from a thread
     */
    public void run()
    { 
        if(TopFrame.ACTIVE_FRAME==null)
        {
            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();
        }
        if(itsSearchOption == 3){
            //High-Throughput Search
            highThroughputSearch();
        }
        else if(itsSearchOption == 5){
            //High-Throughput Result Loading
            loadHighThroughput();
        }
        else{
            search();
        }
    }
    /**
     * Writes the Request.txt file for one profile and updates the progress dialog. The work is
     * always run on the Event Dispatch Thread, because it touches Swing components.
     */
    class SGProgressBarClass implements Runnable{
        private SGProgressBarDlg aSGProgressBarDlg;
        private Document aXMLDocumentObject=null;
        private int itsCount = -1;
        private Object itsParamObj = null;
        String aTempFilePath="";
       
        public SGProgressBarClass(int theProfileOrSeqNo, Object theParamObj, SGProgressBarDlg theSGProgressBarDlg){
            this.itsCount =  theProfileOrSeqNo;
            this.itsParamObj = theParamObj;
            this.aSGProgressBarDlg = theSGProgressBarDlg;
        }
        public void run(){
            // When called from a worker thread, the work is queued with invokeLater. That means
            // run() returns before the file is written.
            if (!SwingUtilities.isEventDispatchThread())
            {   //run on the Event Dispatch Thread
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        execute();
                    }
                });
            }
            else{
                execute();
            }
        }
        private void execute(){
           //--------------------------------create request txt file-------------------------------------------------
            List aMByZIntensityList = itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(itsCount);          
            TxtBuilder aTxtBuilder = new TxtBuilder();            
            String aFilePath = new StringBuilder().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append(Utility.getTempFolderString()).append(System.getProperty("file.separator")).toString();
            
            String aParentFileName = "";
            List aProfileSheetList =  (ArrayList)((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(itsCount);
                    // aParentFileName is always empty here, so this branch runs unless the first
                    // list entry is empty. The result is "sheet(file)", or only the sheet name
                    // when the file name is null. For example, file "a.xls" with sheet "S1" gives
                    // "S1(a.xls)".
                    if(!aParentFileName.equalsIgnoreCase((String)aProfileSheetList.get(0)))
                    {
                        aParentFileName = (String)aProfileSheetList.get(0);
                        if(aParentFileName == null){
                            aParentFileName = (String)aProfileSheetList.get(1);
                        }else{
                            aParentFileName = new StringBuilder().append((String)aProfileSheetList.get(1)).append("(").append(aParentFileName).append(")").toString();
                        }
                    }
            String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
            aTempFilePath = new StringBuilder().append(aFilePath).append("Request.txt").toString();
                        
            String aProfileType = itsTopFrame.getProfileManager().getProfileModule().getProfileType(itsCount);
            aTxtBuilder.createRequestTxtFile(aMByZIntensityList , (StandardSearchParameters)itsParamObj, aTempFilePath,0, aProfileType,  aParentFileName  , aProjectName, false);
            
            // Option 0 stores the parameters as standard search parameters. Every other option
            // stores them as peptide search parameters.
            if(itsSearchOption == 0)
               itsStandardSearchParameters =  (StandardSearchParameters)itsParamObj;
            else
                itsPepStandardSearchParameters =  (StandardSearchParameters)itsParamObj;
            // The dialog is switched to finished only when the request file exists. If the file is
            // missing, the dialog is left as it was.
            if(new File(aTempFilePath).exists()==true){
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");

            }
            // When the dialog's check box is selected, it closes on its own after the file is
            // written.
            if(aSGProgressBarDlg.getIsCheckBoxSelected()){
                aSGProgressBarDlg.dispose();
            }
        }
        /**
         * aXMLDocumentObject is never assigned in this class, so this returns null.
         */
        public Document getDocObj(){
            return aXMLDocumentObject;
        }
    }
    
    public void setSearchOption(int theOption){
        itsSearchOption = theOption;
    }
    
    public int getSearchOption(){
        return itsSearchOption;
    }
    
     public String getStructureSeq() {
        try {
            return itsStructureSeq;
        } catch (Exception e) {
            return null;
        }
    }

    public void setStructureSeq(String theStructureSeq) {
        itsStructureSeq = theStructureSeq;
    }
    
    public Vector getDatabaseNames() {
        Vector aVector = new Vector();
        // The database list is fetched only when ServerInfo.isEE is set. Otherwise an empty vector
        // is returned. On success, "All" is always the first entry, followed by one line per
        // database from the server. If the fetch fails, the vector may hold only "All".
        if(ServerInfo.isEE){
        try {
            String aSimURL = itsTopFrame.getServerInfoObj().getDatabaseFetchURL();
            URL aURL = new URL(aSimURL);
            URLConnection aCon = aURL.openConnection();
            BufferedReader aIn = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
            String aStr = "";
            aVector.add("All");
            while ((aStr = aIn.readLine()) != null) {
                aVector.add(aStr);
            }
            aIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        return aVector;
    }
    
    public Map getHighThroughputMap(){
        return itsProfileDataMap;
    }
    
    public ExportImageParam getExportImageParam(){
        
        String itsDataFilePath = new StringBuilder().append(System.getProperty("user.dir")).
            append(System.getProperty("file.separator")).append("Data").append(System.getProperty("file.separator")).
            append(FileBundle.getValue("HTP_EXPORT_DIALOG_FILE")).toString();
        
        File aTempFile = new File(itsDataFilePath);
        ObjectSaverClass aObjectSaver = new ObjectSaverClass();
        // The saved export settings are used only when the file exists and its object can be read.
        // In any other case, default settings are returned.
        ExportImageParam aExportImageParam = (ExportImageParam)aObjectSaver.readObjectFromFile(itsDataFilePath);
        if(aTempFile.exists() && aExportImageParam != null)
        {
            return aExportImageParam;
        }
        else{
            aExportImageParam = new ExportImageParam();
            return aExportImageParam;
        }
    }
    
    /**
     * Loads high-throughput results and, unless it is save-only, builds a report. The fields
     * isReportToGenerate and isHTMLReportToGenerate stay at 0 unless itsReportForm supplies them.
     */
    class LoadHighResultsClass implements Runnable{
        private SGProgressBarDlg aSGProgressBarDlg;
        float aDBVersion=0.0f;
        ExportImageParam aExportImageParam;
        int isReportToGenerate; 
        int isHTMLReportToGenerate; 
        boolean itsIsSaveOnly=false;
        List<String> itsReportForm=null;
        private int itsLoadingStatus = 0;
        DownLoadPrgDlg aReportProgBar;
        
        public LoadHighResultsClass(SGProgressBarDlg theSGProgressBarDlg,
                boolean isSaveOnly, List<String> theReportForm){
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsIsSaveOnly = isSaveOnly;
            itsReportForm = theReportForm;
        }
        /**
         * Second Constructor that takes reportProgressBar object
         * @param theSGProgressBarDlg
         * @param isSaveOnly
         * @param theReportForm
         * @param theReportProgBar 
         */
        public LoadHighResultsClass(SGProgressBarDlg theSGProgressBarDlg,
                boolean isSaveOnly, List<String> theReportForm, DownLoadPrgDlg theReportProgBar){
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsIsSaveOnly = isSaveOnly;
            itsReportForm = theReportForm;
            aReportProgBar = theReportProgBar;
        }
        
        public void run(){            
            // A template set on the manager takes priority over the export settings saved on disk.
            if(itsTemplateExportImageParam == null)
                aExportImageParam = getExportImageParam();
            else
                aExportImageParam = getTemplateExportImageParam();
            // aReportProgBar is set only by the second constructor. Objects made with the first
            // constructor must be save-only, or must have getGalmetiaStructure() true, to reach this
            // line.
            if(!itsIsSaveOnly && !aExportImageParam.getGalmetiaStructure()){
                aReportProgBar.setProgressBarInfinite();
            }
            // Whether peptide fragments are generated follows the peptideMatch flag of the chosen
            // export settings.
            itsTempIsPepFragToGenerate = aExportImageParam.getPeptideMatch();
            if(!itsIsSaveOnly){
                List<String> aReportForm = itsReportForm;
                // itsReportForm holds numeric strings. Entry 0 is the report flag and entry 1 is
                // the HTML report flag, so a value of "1" at index 1 selects the HTML path. A
                // non-numeric entry throws NumberFormatException.
                if((aReportForm!= null) && (aReportForm.size()>0))
                    isReportToGenerate=Integer.parseInt(aReportForm.get(0));
                if((aReportForm!= null) && (aReportForm.size()>1))
                    isHTMLReportToGenerate=Integer.parseInt(aReportForm.get(1));
                
                if(isHTMLReportToGenerate == 1)
                {
                    executeHTMLFile();
                }else{
                    execute();
                }                        
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
            else{
                execute();
            }            
        }        
    }
}

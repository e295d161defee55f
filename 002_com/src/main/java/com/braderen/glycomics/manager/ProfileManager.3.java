package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.AgilentCEFSpecifyRangeDlg;
import com.braderen.glycomics.gui.LoadAgilentCEFScanDialog;
import com.braderen.glycomics.gui.LoadLCSProfilesDialog;
import com.braderen.glycomics.gui.LoadProfilesDialog;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.glycomics.gui.LoadThermoRAWScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooserProfile;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProfileManager extends AbstractManager
{
    private TopFrame itsTopFrame;
    private String itsLastVisitedDir = "";
    private String itsDefaultPath;
    private ProfileModule itsProfileModule;
    private SGProgressBarDlg itsSGProgressBarDlg;
    private boolean itsIsSampleDlgCancel = false;  
    private  List itsAlreadyExistProfileList = null;
    private int itsSelScanSize = 0;
    private File[] itsMultipleFileArray = null;
    private List itsMSGLogFileList = new ArrayList();
    private Map itsFileErrorSheetMap = new LinkedHashMap();
    private Map itsErrorSheetNameMap = new LinkedHashMap();
    private List itsSelScanFilePathList = new ArrayList();
    private List itsAlreadyLoadedScanNoList = new ArrayList();
    private Map itsAlreadyLoadedScanNoListMap = new HashMap();
    private String itsFolderLocation = ""; 
    private List itsSelSampleNoList = null;
    private List itsWiffErrorFileList;
    private List itsFileNameNotAllowedList;
    private boolean itsIsGlycoPeptideCase = false;
    private int itsGlycoPeptideProfileNo = -1;
    boolean isOpen = false;
    private double itsRelIntensity = 0.0;
    private String itsActualFidFileName = ""; 
    private Vector itsProfileRowsVector = new Vector();
    public boolean isToUseCompassxportForBrukerFiles = false;
    public static boolean isFileMbyZDataIsSorted = true;
    private boolean itsIsRelIntensityPercentCheck;
    private String itsIntensityOperator = ">=";
    public static int MAX_PROFILE_ALLOWED = 50000; 
    
    public boolean loadMultipleFiles(File theDefaultPath)
    {
        // This static flag is reset to true at the start of every load, because a previous load
        // may have cleared it.
        isFileMbyZDataIsSorted = true;
        
        DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        
        // The node selected in the project tree decides whether the files become glycopeptide
        // data, stored under that node's number, or ordinary profiles. The glycopeptide number is
        // -1 when the node is not a glycopeptide.
        if(aSelectedNode instanceof GlycopeptideTreeNode) 
        {
            itsIsGlycoPeptideCase = true;
            itsGlycoPeptideProfileNo = ((GlycopeptideTreeNode)aSelectedNode).getGlycopeptideNumber();
        }
        else
        {
            itsIsGlycoPeptideCase = false;
            itsGlycoPeptideProfileNo = -1;
        }  
        
        // All per-load collections are recreated here, so messages and errors from an earlier call
        // are never reported again.
        itsFileNameNotAllowedList = new ArrayList();
        itsMSGLogFileList = new ArrayList();
        itsFileErrorSheetMap = new LinkedHashMap();
        itsErrorSheetNameMap = new LinkedHashMap();
        itsSelScanFilePathList = new ArrayList();
        itsAlreadyLoadedScanNoList = new ArrayList();
        itsAlreadyLoadedScanNoListMap = new HashMap();
        itsActualFidFileName = "";     
        boolean aIsError = false; 
        // A null path means the user picks files interactively. A non-null path loads exactly that
        // one file without showing the chooser.
        isOpen = ((theDefaultPath == null) ? true : false);   
        File aDefaultPath = null;

        if(isOpen)
        {
            // A missing last directory falls back to the default path, and the folder is created,
            // so the chooser always opens on an existing directory.
            if(itsLastVisitedDir == null)
            {
                itsLastVisitedDir = itsDefaultPath;
            }
            aDefaultPath = new File(itsLastVisitedDir);
            if(!aDefaultPath.exists())
            {
                aDefaultPath.mkdirs();
            } 
        }
        PFileChooserProfile fileChooser = null;
        String aTypeOfFile = "";
        boolean aCondition = true;
        
        if(isOpen)
        {
            fileChooser = itsTopFrame.createMSProfileFileChooserForProfile(itsLastVisitedDir, true);
            aCondition = fileChooser.showOpenDialog(itsTopFrame)== JFileChooser.APPROVE_OPTION;
            setRelIntensity(fileChooser.getRelIntensityFieldValue());            
            setRelIntensityPercentCheck(fileChooser.getRelIntensityPercentFieldValue());
            
            // When the value is given as a percentage, the operator is always ">=". The chooser's
            // own operator is used only for absolute values.
            if(!itsIsRelIntensityPercentCheck)
            {
                itsIntensityOperator = fileChooser.getRelIntensityOperator();
            }
            else
            {
                itsIntensityOperator = ">=";
            }            
            
            aTypeOfFile = (fileChooser.getFileFilter()).getDescription();
        }
        else
        {
            aDefaultPath = theDefaultPath;
            // With no chooser, the format is taken from the lowercased file name, not from a
            // filter description. The uppercase mzXML and mzData checks below therefore never
            // match this path, but their lowercase forms do.
            aTypeOfFile = (theDefaultPath.getName()).toLowerCase();   
        }
        int aFileFormat = -1;
        long aStart = 0;
        if(aCondition )
        {
            if(fileChooser != null)
            {
                // The chosen filter and directory are remembered statically and written to a data
                // file, so the next chooser opens in the same place.
                TopFrame.ProfileFileFilter = (PCustomFileFilter)fileChooser.getFileFilter();
                TopFrame.ProfileSelectedFile = fileChooser.getCurrentDirectory().getAbsolutePath();                

                // saves the last visited path of Profile
                ObjectSaverClass aObjectSaver = new ObjectSaverClass(); 
                String aDataFile = System.getProperty("user.dir") + System.getProperty("file.separator") + 
                    FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + 
                    FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE");        
                aObjectSaver.writeObjectToFile(TopFrame.ProfileSelectedFile, aDataFile);
            }  
            
            if(isOpen)
            {
                // The yep, fid and baf filters take a single file, so only getSelectedFile is read
                // for them. Every other filter reads the whole multi-selection array.
                if((aTypeOfFile.indexOf("yep") == -1) && (aTypeOfFile.indexOf("fid") == -1) && (aTypeOfFile.indexOf("baf") == -1))
                {
                    itsMultipleFileArray = fileChooser.getSelectedFiles();
                }
                else
                {
                    itsMultipleFileArray = new File[1];
                    itsMultipleFileArray[0] = fileChooser.getSelectedFile(); 
                }   
            }
            else
            {
                itsMultipleFileArray = new File[1];
                itsMultipleFileArray[0] = aDefaultPath;                
            }           
            
            // maximum number of profiles in a project
            if(isOpen)      
            {            
                // The total across the project may not exceed MAX_PROFILE_ALLOWED. The message
                // shows how many slots remain, for example 50000 - 49998 = 2.
                if(checkProfileLoaded(itsMultipleFileArray.length))
                {
                    int aCount = getTotalProfilesLoaded();
                    JOptionPane.showMessageDialog(itsTopFrame, "In a project, you can load up to " + MAX_PROFILE_ALLOWED + "" +
                            " profiles.\n"+aCount+" profiles are already loaded. You can load " +
                             (MAX_PROFILE_ALLOWED - aCount)+" more.", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            File aFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "Data"
                + System.getProperty("file.separator") + "Launch");  

            // The timing table appears only while the Launch marker file exists. Ticking the
            // checkbox deletes that file, so the table is not shown again.
            if(isOpen && aFile.exists())
            {               
                ViewLog aVLObj = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
                PApplication.itsMessageDoc.clear();
                
                String aMessage = "Time taken for loading 1MB files of the following formats are:\n\n" +
                    "File type\t\t\tExtension\t\tTime taken(seconds)\n" +
                    "------------\t\t\t--------------\t\t--------------------------\n" +
                    "Text\t\t\ttxt\t\t4\n" +
                    "Microsoft excel\t\txls\t\t1\n" +
                    "Standard MS data files\t\tmzData\t\t12\n" +
                    "                       \t\t\tmzXML\t\t10\n" +
                    "Bruker MS native file\t\tbaf\t\t16\n" +
                    "                        \t\tyep\t\t15\n" +
                    "                         \t\tfid\t\t25\n" +
                    "AB SCIEX MS native file\t\tt2d\t\t29\n" + 
                    "                     \t\t\tWiff(with scan files)\t45\n" +
                    "                      \t\t\tWiff(without scan files)\t12\n" +
                    "Waters Corporation MS native file\tlcs\t\t7\n" +
                    "Thermo Scientific\u2122 native files\tRAW\t\t16\n" +
                    "Agilent native file\t\tcef\t\t3\n\n\n" +
                    "The perfomance was recorded on systems with the following configuration:\n" +
                    "CPU:Pentium-III 800 MHz; RAM:1 GB.";  
                PApplication.itsMessageDoc.insertNormalMsg(aMessage);                
                aVLObj.setCheckBoxMessage("Don't show this information from next time.");  
                aVLObj.setSize(aVLObj.getSize().width, aVLObj.getSize().height + 80);

                // This centers the dialog on the main frame: half the frame width minus half the
                // dialog width, and the same for height.
                int aHorzLocation = (itsTopFrame.getWidth() / 2) - (aVLObj.getSize().width / 2);
                int aVertLocation = (itsTopFrame.getHeight() / 2) - (aVLObj.getSize().height / 2);
                aVLObj.setLocation(aHorzLocation, aVertLocation);
                if(aVLObj.showWithCheckBox(true))
                {
                   aFile.delete(); 
                } 
            }   
            
            aStart = System.currentTimeMillis(); 

            // Intensity settings go to the glycopeptide module only as a value. Ordinary profiles
            // also receive the percent flag and the operator.
            if(itsIsGlycoPeptideCase)
            {
                itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().setRelIntensity(itsRelIntensity);
            }
            else
            {
                ((MSProfileModule)itsProfileModule).setRelIntensity(itsRelIntensity); 
                ((MSProfileModule)itsProfileModule).setRelIntensityPercentCheck(itsIsRelIntensityPercentCheck);
                ((MSProfileModule)itsProfileModule).setRelIntensityOperator(itsIntensityOperator);
            }
    
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The parent of the chosen path becomes the next starting directory. On the
            // interactive path aDefaultPath is the old directory itself, so the chooser moves up
            // one level each time.
            itsLastVisitedDir = aDefaultPath.getParent();  
            if(aTypeOfFile.indexOf("txt") != -1) // if text file is selected
            {
                aFileFormat = 4;
            }                
            else
            {
                if(aTypeOfFile.indexOf("xls") != -1) // if xls file is selected
                {
                    aFileFormat = 3;
                }
                else 
                {
                    if(aTypeOfFile.indexOf("wiff") != -1) // if wiff file is selected
                    {
                        aFileFormat = 8;
                    }
                    else
                    {
                        if(aTypeOfFile.indexOf("t2d") != -1) // if t2d file is selected
                        {
                            aFileFormat = 7;
                        }
                        else
                        {
                            if(aTypeOfFile.indexOf("mzXML") != -1 || aTypeOfFile.indexOf("mzxml") != -1 ||
                                aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1 || aTypeOfFile.indexOf("baf") != -1) // if mzXML|YEP|FID|BAF file is selected
                            {
                                aFileFormat = 5;
                            }
                            else
                            {
                                // This test runs after the mzXML check, so a bare "xml" match here
                                // is treated as mzData only when mzXML did not match first.
                                if(aTypeOfFile.indexOf("mzData") != -1 || aTypeOfFile.indexOf("mzdata") != -1 || aTypeOfFile.indexOf("xml") != -1) // if mzData file is selected
                                {
                                    aFileFormat = 6;
                                }
                                else
                                {
                                    if(aTypeOfFile.indexOf("lcs") != -1) // if lcs file is selected
                                    {
                                        aFileFormat = 9;
                                    }
                                    else if(aTypeOfFile.indexOf("raw") != -1)
                                    {
                                        aFileFormat = 10;
                                    } 
                                    else if(aTypeOfFile.indexOf(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT")) != -1)
                                    {
                                        aFileFormat = 12;
                                    }  
                                } 
                            }                               
                        }                            
                    }                          
                }                    
            }   
            
            // This is a second guard for the yep, fid and baf filters. It rejects more than one
            // file whenever format 5 was reached through one of those filters, in case the chooser
            // returned several.
            if(isOpen && (itsMultipleFileArray.length > 1) && (aFileFormat == 5) &&
                    ((aTypeOfFile.indexOf("yep") != -1) || (aTypeOfFile.indexOf("fid") != -1) || (aTypeOfFile.indexOf("baf") != -1)))
            {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            } 
           
            System.out.println("ProfileManager.loadMultipleFiles() aFileFormat "+ aFileFormat);
            
            // multi file limit of 3
            if(isOpen && itsMultipleFileArray.length > 3 && (aFileFormat == 6 || aFileFormat == 5 || aFileFormat == 8 || aFileFormat == 9)) //mzData, mzXml, Wiff, LCS File Format
            {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            }
            
            // multi file limit of 20
            if(isOpen && itsMultipleFileArray.length > 20 && (aFileFormat == 10)) //RAW File Format
            {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_TWENTY_FILES_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            }            
            
            // For cef files (format 12), batch mode allows up to 100 files and interactive mode
            // allows at most three. Both limits read the same TopFrame flag that later picks the
            // loading branch.
            if(isOpen && aFileFormat == 12)
            {
                if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode() && itsMultipleFileArray.length > 100) //cef File Format
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1")+100+MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                } 
                
                if(!itsTopFrame.getIsAgilentCEFFileLoadInBatchMode() && itsMultipleFileArray.length > 3) //cef File Format
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                } 
            }
            
            // For yep and baf files, the external converter is required, so its absence aborts the
            // load. For fid files, the user may instead continue without it (YES), which clears
            // isToUseCompassxportForBrukerFiles. Plain mzXML reaches here without touching the
            // flag, so it keeps the value from the previous call.
            if(aFileFormat == 5) // if format is mzXML or Bruker
            {
                if((aTypeOfFile.indexOf("yep") != -1) || (aTypeOfFile.indexOf("baf") != -1))  // if YEP|BAF is selected
                {
                    if(!itsTopFrame.isBrukerDaltonicsInstalled())
                    {
                        itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_BRUKER_INSTALLED"), "Bruker_Daltonics_Data_Files.htm"); 
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return false;
                    }
                    else
                    {
                        isToUseCompassxportForBrukerFiles = true;
                    }
                }
                else
                {
                    if(aTypeOfFile.indexOf("fid") != -1)  // if FID is selected
                    {
                        if(!itsTopFrame.isBrukerDaltonicsInstalled())
                        {
                            Object[] aButtonCaptions = {MenuBundle.getValue("YES"), MenuBundle.getValue("NO"),MenuBundle.getValue("HELP")};
                            int aOptionSelected = JOptionPane.showOptionDialog(itsTopFrame, MSGBundle.getValue("NO_BRUKER_INSTALLED_LOAD_FID_FROM_PEAKLIST"), PApplication.APP_TITLE, JOptionPane.YES_NO_CANCEL_OPTION, 
                                JOptionPane.QUESTION_MESSAGE, null, aButtonCaptions, aButtonCaptions[0]);  

                            // The third custom button, Help, is returned as CANCEL_OPTION because
                            // the dialog uses YES_NO_CANCEL_OPTION. That is why the help page
                            // opens on CANCEL_OPTION, and why closing the dialog or pressing No
                            // just aborts.
                            if(aOptionSelected!=JOptionPane.YES_OPTION)
                            {
                                if(aOptionSelected == JOptionPane.CANCEL_OPTION)
                                {
                                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                    HelpDialog aHelpDialog=new HelpDialog(itsTopFrame,"Bruker_Daltonics_Data_Files.htm","");
                                    aHelpDialog.showHelp();
                                    return false;
                                }                    
                                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                return false;
                            } 
                            else
                            {
                                isToUseCompassxportForBrukerFiles = false;
                            }                             
                        }
                        else
                        {
                            isToUseCompassxportForBrukerFiles = true;
                        }
                    }
                } 
                // The converter path comes from the configuration map. If it is null or empty, the
                // user is asked for it, and any answer other than YES aborts before any file is
                // parsed.
                if(itsTopFrame.isBrukerDaltonicsInstalled() && isToUseCompassxportForBrukerFiles)
                {
                    String aCompassXport = (String)PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");
                    if (aCompassXport == null || aCompassXport.isEmpty())
                        if(itsTopFrame.launchCompassExportPathReaderDlg() != JOptionPane.YES_OPTION)
                        {
                            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return false;
                        }                                    
                }                
            } 
            // Wiff files need the vendor reader installed. Without it, the user sees a help dialog
            // and nothing is parsed.
            if(aFileFormat == 8 && aTypeOfFile.indexOf("wiff") != -1) // if wiff file is selected and analyst software is not installed
            {
                if(!itsTopFrame.isAnalystAppInstalled())
                {
                    itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_ANALYST_INSTALLED"),"AB_Sciex_Data_Files.htm");                        
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
            }
            // RAW files likewise need their reader installed before any parsing starts.
            if(aFileFormat == 10 && aTypeOfFile.indexOf("raw") != -1) // if RAW file is selected and MSFileReader is not installed
            {
                if(!itsTopFrame.checkInstallationofThermoMSFileReader())
                {
                    itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_THERMO_MSFILEREADER_INSTALLED"), "Thermo_Data_Files.htm"); 
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
            } 
            
            Parser aParser = null;
            int aNodeType = 0;
            
            // The folder is cut at the last backslash, so this assumes a Windows-style path. A
            // path without a backslash makes lastIndexOf return -1 and substring throw.
            String aTempStr = itsMultipleFileArray[0].toString();
            itsFolderLocation = aTempStr.substring(0, aTempStr.lastIndexOf('\\'));            
            List aFileNameList = null;
            
            for(int i=0; i<itsMultipleFileArray.length; i++)
            {
                String aFileNameStr = itsMultipleFileArray[i].toString(); 

                // The name is cut at the first dot anywhere in the full path, not only in the file
                // name. For example, "C:\a.b\x.txt" becomes "C:\a". Reserved names are compared
                // against this cut string.
                if(aFileNameStr.indexOf(".") != -1)
                {
                    aFileNameStr = aFileNameStr.substring(0, aFileNameStr.indexOf('.')); // removes the extension
                }
                // A file whose stripped name equals a tree-node label (profile, sequence or
                // structure) is kept out of itsSelScanFilePathList. It is listed in
                // itsFileNameNotAllowedList so a message can be shown later.
                if(aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("PROFILE")) || aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) || 
                    aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("STRUCTURE_NODE")))
                {
                    itsFileNameNotAllowedList.add(aFileNameStr);
                }
                else
                {
                    itsSelScanFilePathList.add(aFileNameStr);
                }                    
            }
            
            Map aScanDataMap = null;
            Map aSampleVectorMap = null;
            Map aCycleExpVectorMap = null;
            itsSelSampleNoList = new ArrayList();
            // This local declaration shadows the field of the same name. Every itsSGProgressBarDlg
            // below refers to the local dialog, and the field keeps whatever value it held before.
            SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOAD_MZXML_MZDATA"), MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
            
            if(aFileFormat == 5)
            {
                aNodeType = 2;
                
                String aTitle = MenuBundle.getValue("LOAD_MZXML_MZDATA");
                if(aTypeOfFile.indexOf("mzXML") == -1)
                {
                    aTitle = MenuBundle.getValue("LOAD_BRUKER");
                }
                // Each scan-based format follows the same pattern. Parsing runs on a worker thread
                // while showSGProgressBarDlg blocks this thread, and the results are read only
                // after the dialog returns. Reading them before that would see incomplete maps.
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
                aLSProgBarObj.setOpen(isOpen);
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready"); 
                // When the user cancels while files are being read, the method returns at once.
                // The per-call lists were already reset at the top, so nothing is left
                // half-filled.
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            }
            else if(aFileFormat == 6)
            {
                aNodeType = 2;
                
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, itsTopFrame, 
                    MenuBundle.getValue("LOAD_MZXML_MZDATA"), MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));  
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            }
            else if(aFileFormat == 8)
            {
                aParser = ParserFactory.getParser(8);
                itsSGProgressBarDlg.hideStopButton(false);

                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame,MenuBundle.getValue("LOAD_WIFF"),MenuBundle.getValue("LOADING_SELECTED_WIFF_FILE"));  
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_WIFF_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }                
                aSampleVectorMap = aLSProgBarObj.getSampleVectorMap();
                aCycleExpVectorMap = aLSProgBarObj.getCycleExpMap();
            }
            else if(aFileFormat == 9) // for LCS format
            {
                String aTitle = MenuBundle.getValue("LOAD_LCS");
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
                aLSProgBarObj.setOpen(isOpen);
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready"); 
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            }
            else if(aFileFormat == 10)
            {
                aNodeType = 7;
                String aTitle = MenuBundle.getValue("LOAD_THERMO");
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
                aLSProgBarObj.setOpen(isOpen);
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready"); 
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            } 
            else if(aFileFormat == 12 && !itsTopFrame.getIsAgilentCEFFileLoadInBatchMode())
            {
                aNodeType = 9;
                MultipleLoadScanProgressBar aLoadScanProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame,  MenuBundle.getValue("LOAD_AGILENT_CEF_FILES"), MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));  
                Thread aLoadScanThread = new Thread(aLoadScanProgBarObj);
                aLoadScanThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                } 
                aScanDataMap = aLoadScanProgBarObj.getScanDataMap();
                aFileNameList = aLoadScanProgBarObj.getFileNameList();
            }  
            // aNodeType stays 0 for text, xls and t2d files (formats 4, 3, 7). It also stays 0 for
            // the wiff and lcs branches, which never set it. Those two are excluded explicitly so
            // they don't fall into the generic workbook loader.
            if(aNodeType == 0 && aFileFormat != 8 && aFileFormat != 9 && aFileFormat != 10 && aFileFormat != 12) // text, xls or t2d files
            { 
                // This assignment replaces the local dialog created above, so the generic loader
                // gets a new progress dialog titled for profiles rather than scans.
                itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Profile", "Loading 1 out of " + itsMultipleFileArray.length + " files...");
                SGMultipleFilePBarClass aResults = null;
                aResults = new SGMultipleFilePBarClass(itsSGProgressBarDlg, null,aParser,aFileFormat);   
                Thread aSearched = new Thread(aResults);
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILE"));
                aSearched.start();  
                
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    // Thread.stop is the only way this code interrupts the workbook loader when
                    // the user cancels. Anything that loader already saved stays saved.
                    aSearched.stop();
                }
                
                if(isOpen && itsMSGLogFileList.size() > 0)
                {
                    showMultipleFileMsgLog();
                }  
                
                // The loader thread fills itsProfileRowsVector with candidate rows. Nothing is
                // written to the database until the user confirms in LoadProfilesDialog. The
                // vector is cleared on both outcomes so rows don't carry over into the next load.
                if(!itsProfileRowsVector.isEmpty())
                {
                    LoadProfilesDialog aDlg = new LoadProfilesDialog(itsTopFrame, itsProfileRowsVector);
                    if(aDlg.showDlg() != JOptionPane.OK_OPTION)
                    {
                        itsProfileRowsVector = new Vector();
                        return false;
                    }
                    else
                    {
                        saveProfilesToDatabase((PDefaultTableModel)aDlg.getProfileTable().getModel(), aFileFormat);
                        itsProfileRowsVector = new Vector();
                    } 
                } 
            } 
            else if(aNodeType == 2) // mzXML, mzData or Bruker files
            {
                // A file whose scan map is null or empty counts as unreadable. If even one such
                // file exists, the whole batch stops before any scan dialog opens, so a partial
                // multi-file load never starts.
                if(aFileFormat == 6)
                {
                    Iterator aIt = aScanDataMap.keySet().iterator();
                    List aErrorFileList = new ArrayList();
                    while(aIt.hasNext())
                    {
                        String aTempName = (String)aIt.next();
                        Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                        if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                        {
                            aErrorFileList.add(aTempName);
                        }                             
                    }    
                    if(!aErrorFileList.isEmpty())
                    {
                        itsMSGLogFileList = aErrorFileList;
                        showMultipleFileMsgLog();
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return false;
                    } 
                }
                
                if(aFileFormat == 5)
                {
                    Iterator aIt = aScanDataMap.keySet().iterator();
                    List aErrorFileList = new ArrayList();
                    while(aIt.hasNext())
                    {
                        String aTempName = (String)aIt.next();
                        Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                        if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                        {
                            aErrorFileList.add(aTempName);
                        }                             
                    }    
                    if(!aErrorFileList.isEmpty())
                    {
                        itsMSGLogFileList = aErrorFileList;
                        // A failed yep, fid or baf file gets its own error log. Other format-5
                        // files share the generic multi-file log.
                        if((aTypeOfFile.indexOf("yep") == -1) && (aTypeOfFile.indexOf("fid") == -1) && (aTypeOfFile.indexOf("baf") == -1))
                        {
                            showMultipleFileMsgLog();
                        }
                        else
                        {
                            showBrukerFileErrorLog();
                        }                            
                        
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return false;
                    } 
                }                
                LoadScanDialog aLoadScanDialogObj;
                int aScanFileType = 0;
                // The scan dialog uses type 2 for mzData and type 1 for everything else that
                // reaches this branch (mzXML and the yep, fid and baf files).
                if(aFileFormat == 6) //for aFileFormat == 6(mzData File format)
                {
                    aScanFileType = 2;
                }
                else
                    aScanFileType = 1;
                
                Map aSelectedScanDataMap = null;
                // When the reader returns its own file list, it replaces the names gathered from
                // the selection. This keeps the dialog's file list matched to the keys of
                // aScanDataMap.
                if(aFileNameList != null)
                {
                    itsSelScanFilePathList.clear();
                    itsSelScanFilePathList.addAll(aFileNameList);
                }
                
                // Selected scans are read from the loading dialog. A cancel that arrives after
                // parsing still stops the load here.
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    return false;
                }
                
                if(itsIsGlycoPeptideCase)
                {
                    aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap,itsActualFidFileName, ((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(),itsIsGlycoPeptideCase, aTypeOfFile); 
                }
                else
                {
                    aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap,itsActualFidFileName, ((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile);   
                }
                // The parsed scan map has already been handed to the dialog. The local reference
                // is dropped before the selected scans are loaded, so this method no longer holds
                // the only other reference.
                aScanDataMap = null;
                System.gc();
                itsSGProgressBarDlg.setProgressBarFinite();                 
                
                // If the progress dialog's checkbox is ticked, the dialog is closed. Otherwise it
                // stays open with its stop button turned into a close button.
                if (itsSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    itsSGProgressBarDlg.dispose();
                }
                else
                {
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                }
                if(!aLoadScanDialogObj.isLoadScan)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsActualFidFileName = "";
                    return false;
                }
                // Each list entry is a single-key map from file name to its selected scans. The
                // total is the sum of those list sizes. For example, two files with 3 and 5
                // selected scans give 8, which becomes the progress bar maximum.
                int aTotalScans = 0;
                List aMultiFileSelScanNumberList = aLoadScanDialogObj.getSelectedScanDataObjList();
                for(int aC=0; aC<aMultiFileSelScanNumberList.size(); aC++)
                {
                    Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
                    Iterator aItr = aSelFileMap.keySet().iterator();
                    if(aItr.hasNext())
                    {
                        String aKeyFileName = (String)new ArrayList(aSelFileMap.keySet()).get(0);
                        aTotalScans = aTotalScans + ((ArrayList)aSelFileMap.get(aKeyFileName)).size();
                    }                    
                }
                
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aTotalScans +  " scans...");
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);
                
                MultiFileSelLoadScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadScanPrgBarClass(aFileFormat, aLoadScanDialogObj,aSGProgressBarDlg); 
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                aSelProgBarThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                aSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
                aLoadScanDialogObj.dispose(); 
                // Only the first non-empty error map is kept, and aIsError latches it. The error
                // sheet shown after loading comes from itsFileErrorSheetMap.
                if(!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty())
                {
                    aIsError = true;
                    itsFileErrorSheetMap = aErrorScanMap; 
                } 
            }
            else if(aNodeType == 7 && aFileFormat == 10)
            {
                Iterator aIt = aScanDataMap.keySet().iterator();
                List aErrorFileList = new ArrayList();
                while(aIt.hasNext())
                {
                    String aTempName = (String)aIt.next();
                    Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                    if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                    {
                        aErrorFileList.add(aTempName);
                    }                             
                }    
                if(!aErrorFileList.isEmpty())
                {
                    itsMSGLogFileList = aErrorFileList;
                    showMultipleFileMsgLog();  

                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }                 
                
                LoadThermoRAWScanDialog aLoadScanDialogObj;
                int aScanFileType = 0;                
                aScanFileType = 1; 
                Map aSelectedScanDataMap = null;
                if(aFileNameList != null)
                {
                    itsSelScanFilePathList.clear();
                    itsSelScanFilePathList.addAll(aFileNameList);
                }
                
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    return false;
                }  
                
                if(itsIsGlycoPeptideCase)
                {
                    aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(),itsIsGlycoPeptideCase, aTypeOfFile);
                }
                else
                {
                    aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile); 
                } 

                aScanDataMap = null;
                System.gc();
                itsSGProgressBarDlg.setProgressBarFinite();                 
                
                if (itsSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    itsSGProgressBarDlg.dispose();
                }
                else
                {
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                }
                if(!aLoadScanDialogObj.isLoadScan)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsActualFidFileName = "";
                    return false;
                }
                int aTotalScans = 0;
                List aMultiFileSelScanNumberList = aLoadScanDialogObj.getSelectedScanDataObjList();
                for(int aC=0; aC<aMultiFileSelScanNumberList.size(); aC++)
                {
                    Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
                    Iterator aItr = aSelFileMap.keySet().iterator();
                    if(aItr.hasNext())
                    {
                        String aKeyFileName = (String)new ArrayList(aSelFileMap.keySet()).get(0);
                        aTotalScans = aTotalScans + ((ArrayList)aSelFileMap.get(aKeyFileName)).size();
                    }                    
                }
                
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aTotalScans +  " scans...");
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);
                
                MultiFileSelLoadThermoRAWScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadThermoRAWScanPrgBarClass(aFileFormat, aLoadScanDialogObj,aSGProgressBarDlg); 
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                aSelProgBarThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                aSGProgressBarDlg.showSGProgressBarDlgForThermo();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
                aLoadScanDialogObj.dispose(); 
                if(!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty())
                {
                    aIsError = true;
                    itsFileErrorSheetMap = aErrorScanMap; 
                } 
                
                // For RAW files, the dialog can queue analysis parameters per loaded profile. The
                // tree selection moves to the analysis node first, so the peak list opens under
                // it. Each profile number is then looked up by name with type 7 and paired with a
                // label list of ["Sample", name].
                if(aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().size() != 0)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath( 
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode().getPath()));                     
                    Iterator aItr = aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().keySet().iterator();
                    while(aItr.hasNext())
                    {
                        String aProfileName = (String)aItr.next();
                        
                        int aProfileNo = ((MSProfileModule)getProfileModule()).getProfileNo(aProfileName, 7);
                        Map aMap = new HashMap();
                        List aProfileNameList = new ArrayList();
                        aProfileNameList.add(MenuBundle.getValue("SAMPLE"));
                        aProfileNameList.add(aProfileName);
                        aMap.put(aProfileNo,aProfileNameList);  
                        
                        LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter)aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().get(aProfileName);
                        aLCMSDataAnalysisParameter.setProfileNoSampleNameMap(aMap);
                        
                        itsTopFrame.getLCMSDataAnalysisManager().setLCMSDataAnalysisParameter(aLCMSDataAnalysisParameter);
                        itsTopFrame.getLCMSDataAnalysisManager().setLCMSDataAnalysisType(1);
                        itsTopFrame.getLCMSDataAnalysisManager().showLCMSDataAnalysisPeakList();
                    }
                }
            }
            else if(aFileFormat == 8) // if .wiff format is selected
            {
                itsAlreadyExistProfileList = new ArrayList() ;
                File aTempFile = new File(aTempStr);
                String aFileName = aTempFile.getName();
                aFileName = aFileName.substring(0, aFileName.indexOf('.')); // removes the extension of the file
                int aScanFileType;
                aScanFileType = 1; 
                Map aSelectedScanDataMap = null;   
                boolean aIsFirstTimeShowDlg = true;
                int aIsSpectrumDlgShown = -1;
                // Samples with an empty list are removed from both the sample map and the cycle
                // map, so the two stay keyed alike. If no sample is left, only the wiff file name
                // is logged and the load stops.
                itsSelScanSize = aSampleVectorMap.size(); 
                itsWiffErrorFileList = new ArrayList();
                
                Iterator aSampleNameIterator = aSampleVectorMap.keySet().iterator();
                while(aSampleNameIterator.hasNext()) 
                {
                    String aProfileFile = aSampleNameIterator.next().toString();
                    List aList = (ArrayList)aSampleVectorMap.get(aProfileFile);
                    if(aList.size() == 0)
                    {
                        itsWiffErrorFileList.add(aProfileFile);
                    }                        
                }
                aSampleVectorMap.keySet().removeAll(itsWiffErrorFileList);
                aCycleExpVectorMap.keySet().removeAll(itsWiffErrorFileList);
                
                if(aSampleVectorMap.keySet().size() == 0)
                {
                    itsMSGLogFileList = new ArrayList();
                    itsMSGLogFileList.add(aTempFile.getName());
                    showMultipleWiffFileMsgLog();
                    itsTopFrame.setCursor(Cursor.DEFAULT_CURSOR);
                    return false;
                }                 
            
                // The return value of showWiffSampleDialog is handled as follows. -1 is an error.
                // 1 and -2 continue after deleting the temporary peak-list file. 0 deletes that
                // file and aborts.
                aIsSpectrumDlgShown = showWiffSampleDialog(aSampleVectorMap, itsTopFrame.getOutputFolder(), 
                    aScanFileType, "Open_newMSMSprofile.html", aFileFormat,aCycleExpVectorMap); 

                // Samples dropped as empty also count as an error here, even when the dialog
                // itself succeeded. Execution then continues past this block, so the clean-up and
                // name checks below still run.
                if(aIsSpectrumDlgShown == -1 || !itsWiffErrorFileList.isEmpty()) // if an error occurs in wiff file
                {
                    itsMSGLogFileList = itsWiffErrorFileList;
                    // When the dialog failed but no sample was marked bad, the file name itself is
                    // logged, so the log is never empty.
                    if(itsMSGLogFileList.isEmpty())
                    {
                        itsMSGLogFileList.add(aTempFile.getName());
                    }
                    showMultipleWiffFileMsgLog();

                    //Delete the peak list text files
                    for(int i=0; i<itsWiffErrorFileList.size(); i++)
                    {
                        String aTempFileName = (String)itsWiffErrorFileList.get(i);
                        File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aTempFileName + ".txt");
                        aFileToBeDeleted.delete();
                    }                    
                                   
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsIsSampleDlgCancel = false;
                }
                else if(aIsSpectrumDlgShown == 1 || aIsSpectrumDlgShown == -2)
                {
                    File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aFileName + ".txt");
                    aFileToBeDeleted.delete();
                }
                else if(aIsSpectrumDlgShown == 0)
                {                      
                    //Delete the peak list text files
                    File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aFileName + ".txt");
                    aFileToBeDeleted.delete();
                    return false;
                } 
                
                aIsFirstTimeShowDlg = false;   
                String aTempFileName;
                // The temporary peak-list files in the output folder are named after each selected
                // wiff file, using the text before the last dot plus ".txt". They are deleted if
                // they still exist.
                for(int i=0; i<itsMultipleFileArray.length; i++)
                {
                    aTempFileName = (itsMultipleFileArray[i]).getName();
                    aTempFileName = aTempFileName.substring(0, aTempFileName.lastIndexOf('.')); // removes the extension of the file
                    File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aTempFileName + ".txt");
                    if(aFileToBeDeleted.exists())
                    {
                        aFileToBeDeleted.delete();
                    }    
                }            
                if(isOpen && itsAlreadyExistProfileList.size() > 0) // if already exist files 
                {
                    showXlsErrorLog();
                }                    
                if(itsFileNameNotAllowedList.size() > 0)
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NAME_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                } 
            }
            else if(aFileFormat == 9)
            {
                Iterator aIt = aScanDataMap.keySet().iterator();
                List aErrorFileList = new ArrayList();
                while(aIt.hasNext())
                {
                    String aTempName = (String)aIt.next();
                    Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                    if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                    {
                        aErrorFileList.add(aTempName);
                    }                             
                }    
                if(!aErrorFileList.isEmpty())
                {
                    itsMSGLogFileList = aErrorFileList;
                    showMultipleFileMsgLog();

                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }                 
                
                LoadLCSProfilesDialog aLoadScanDialogObj;
                int aScanFileType = 0;                
                aScanFileType = 1;
                Map aSelectedScanDataMap = null;
                if(aFileNameList != null)
                {
                    itsSelScanFilePathList.clear();
                    itsSelScanFilePathList.addAll(aFileNameList);
                }
                
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    return false;
                }  
                
                if(itsIsGlycoPeptideCase)
                {
                    aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(),itsIsGlycoPeptideCase); 
                }
                else
                {
                    aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath());   
                } 

                aScanDataMap = null;
                System.gc();
                itsSGProgressBarDlg.setProgressBarFinite();                 
                
                if (itsSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    itsSGProgressBarDlg.dispose();
                }
                else
                {
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                }
                if(!aLoadScanDialogObj.isLoadScan)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                int aTotalScans = 0;
                List aMultiFileSelScanNumberList = aLoadScanDialogObj.getSelectedScanDataObjList();
                for(int aC=0; aC<aMultiFileSelScanNumberList.size(); aC++)
                {
                    Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
                    Iterator aItr = aSelFileMap.keySet().iterator();
                    if(aItr.hasNext())
                    {
                        String aKeyFileName = (String)new ArrayList(aSelFileMap.keySet()).get(0);
                        aTotalScans = aTotalScans + ((ArrayList)aSelFileMap.get(aKeyFileName)).size();
                    }                    
                }
                
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aTotalScans +  " scans...");
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);
                
                MultiFileSelLoadLCSScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadLCSScanPrgBarClass(aFileFormat, aLoadScanDialogObj,aSGProgressBarDlg); 
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                aSelProgBarThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                aSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
                aLoadScanDialogObj.dispose(); 
                if(!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty())
                {
                    aIsError = true;
                    itsFileErrorSheetMap = aErrorScanMap; 
                } 
            }   
            else if(aFileFormat == 12) // agilent cef files loading
            {
                // In batch mode no scan map was read earlier. The user sets a range once, and
                // every file is loaded with those parameters. In interactive mode the scans come
                // from the map read above, and nothing is loaded if that map is empty.
                if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode())
                {
                    aNodeType = 9;
                    AgilentCEFSpecifyRangeDlg aAgilentCEFSpecifyRangeDlg = new AgilentCEFSpecifyRangeDlg(itsTopFrame);
                    if(aAgilentCEFSpecifyRangeDlg.showDlg() == JOptionPane.OK_OPTION)
                    {
                        SGProgressBarDlg aSLProgressBarDlg = new SGProgressBarDlg(itsTopFrame,MSGBundle.getValue("RETRIEVING_SELECTED_FILES"), "Loading files...");
                        MultiFileSelLoadAgilentCEFScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadAgilentCEFScanPrgBarClass(aSLProgressBarDlg, aAgilentCEFSpecifyRangeDlg.getAgilentCEFSpecifyRangeParams());
                        Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                        aSelProgBarThread.start();

                        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                        aSLProgressBarDlg.showSGProgressBarDlg();
                        itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                }
                else
                {
                    if(aScanDataMap.size() > 0)
                    {
                        LoadAgilentCEFScanDialog aLoadScanDlg = new LoadAgilentCEFScanDialog(itsTopFrame,aFileNameList,aScanDataMap,itsAlreadyLoadedScanNoListMap, 
                            itsIsGlycoPeptideCase);
                        if(aLoadScanDlg.showDlg() == JOptionPane.OK_OPTION)
                        {
                            SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aLoadScanDlg.getTotalNoOfScansToBeLoaded() + " scans...");
                            MultiFileSelLoadAgilentCEFScanPrgBarClass aMultiFileSelLoadAgilentCEFScanPrgBarClass = new MultiFileSelLoadAgilentCEFScanPrgBarClass(aSGProgressBarDlg, aLoadScanDlg.getFilePathSelectedScanInfoMap(),aLoadScanDlg.getTotalNoOfScansToBeLoaded(),
                                aLoadScanDlg.getFileNameAgilentCEFSpecifyRangeParamsMap());
                            Thread aSelProgBarThread = new Thread(aMultiFileSelLoadAgilentCEFScanPrgBarClass);  
                            aSelProgBarThread.start();
                            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                            aSGProgressBarDlg.showSGProgressBarDlg();
                            itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                        }   
                    }
                } 
                // Errors logged by the cef loaders are shown after either mode finishes.
                if(itsMSGLogFileList.size() > 0)
                {
                    showMultipleFileMsgLog();
                }                   
            }
            // Only the text, xls and t2d path reports workbook and sheet errors and duplicate
            // profiles here. itsAlreadyExistProfileList must already be non-null by this point,
            // because nothing in this method creates it for that path.
            if(aNodeType == 0 && aFileFormat != 8 && aFileFormat != 9 && aFileFormat != 10 && aFileFormat != 12) // text, xls or t2d files
            {   
                if(itsFileErrorSheetMap.size() > 0 ||  itsAlreadyExistProfileList.size() > 0 || itsErrorSheetNameMap.size() > 0) // if errors occur while loading the workbooks
                {                    
                    showXlsErrorLog();
                }
            }
            // Every format code this method assigns is excluded, so loadTree runs only when the
            // description matched no known format and aFileFormat stayed -1.
            if(isOpen && (aFileFormat != 4 && aFileFormat != 7 && aFileFormat != 3 && aFileFormat != 5 && aFileFormat!=6
                 && aFileFormat != 10 && aFileFormat != 9 && aFileFormat != 8 && aFileFormat!= 12))
            {
                loadTree();
            }   
            
            if(aIsError)
            {
                String aMSGStr = showErrorSheetLog(false); // shows error message
                showMzXML_MzDataErrorLog(aMSGStr);
            }
            // The per-call collections are released after a load, except for cef files, whose
            // lists stay live after this method returns. Any later reader must expect null for
            // every other format.
            if(aFileFormat != 12)
            {
                itsMSGLogFileList = null;
                itsFileErrorSheetMap = null;
                itsErrorSheetNameMap = null;
                itsSelScanFilePathList = null;
                itsAlreadyLoadedScanNoList = null;
                itsAlreadyLoadedScanNoListMap = null;
            }            
            
            itsIsSampleDlgCancel = false;
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return true;
        }
        else
        {
            return false;
        }
    }            
}

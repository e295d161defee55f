package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCExportIndexData;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportGenerator
{
    private List itsProfile_SheetNameList;
    
    private DefaultParameter itsDefaultParameter;
    
    private StandardSearchParameters itsStandardSearchParameters;
    
    private String itsAdduct = "";
    
    private double itsAdductMass = 0;
    
    private int itsIonMode = 0;
    
    private int itsChargeState = 1;
    
    private String itsDataFilePath;

    private boolean itsIsCysteineMod = false;

    private boolean itsIsMethionineMod = false;

    private boolean itsIsN_TerminalMod = false;

    private boolean itsIsC_TerminalMod = false;

    private boolean itsIsUser_TerminalMod = false;
    
    private GalmetiaModule itsGalmetiaModule;

    private int itsCounter = 0;

    private int itsPageNumber = 0;
    
    private ExportImageParam itsExportImageParam = null;

    private Map itsFragMap = null;

    private Map itsPepFragMap;
    
    private int itsProfileNo = -1;
    
    private List itsPepGlycansList;

    private boolean isPeptideFragment_ImagesToExport = false;
    
    private boolean itsIsGPQCHTPExport = false;
    
    private boolean itsIsGPQCSearch = false;

    private int itsActionNo;

    private GPQCExportIndexData itsGPQCExportIndexData;

    private int itsHTPProfileNo = -1;

    /**
     * Only the frame is stored; every other field keeps its declared default, and itsParsedList
     * and itsFilePath stay null.
     */
    public ReportGenerator(TopFrame theTopFrame, boolean isLCMS_GpQCSearch)
    {
        itsTopFrame = theTopFrame;
    }

    public ReportGenerator(TopFrame theTopFrame ,List thePepGlycansList, String theFilePath, List theProfile_SheetNameList, DefaultParameter theDefaultParameter,
            String theAdduct, double theAdductMass, int theIonMode, int theChargeState,
            StandardSearchParameters theStandardSearchParameters, ExportImageParam theExportImageParam, int theProfileNo,
            boolean theIsGPQCHTPExport, boolean isLCMS_GpQCSearch, int theActionNo)                                                                                        
    {
        itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        itsObjectSaver = new ObjectSaverClass();
        // Reads the module from the frame, so a null frame fails here with NullPointerException.
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsExportImageParam = theExportImageParam;
        itsProfileNo = theProfileNo;
        itsIsGPQCHTPExport = theIsGPQCHTPExport;
        itsIsGPQCSearch =  isLCMS_GpQCSearch;
        itsActionNo = theActionNo;
    }

    /**
     * This constructor creates no ObjectSaverClass, and adduct, adduct mass and ion mode keep
     * their defaults ("", 0, 0).
     */
    public ReportGenerator(TopFrame theTopFrame, List thePepGlycansList, String theFilePath,
            List theProfile_SheetNameList, DefaultParameter theDefaultParameter, int theChargeState, StandardSearchParameters theStandardSearchParameters,
            int theProfileNo)
    {
        itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsChargeState = theChargeState;
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsProfileNo = theProfileNo;
    }

    public ReportGenerator(TopFrame theTopFrame, List theParsedList, String theFilePath,
            List theProfile_SheetNameList, DefaultParameter theDefaultParameter, String theAdduct,
            double theAdductMass, int theIonMode, int theChargeState, StandardSearchParameters theStandardSearchParameters,int theProfileNo)
    {
        itsTopFrame = theTopFrame;
        // The caller must pass an ArrayList; any other List type makes this cast throw
        // ClassCastException.
        itsParsedList = (ArrayList)theParsedList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        itsObjectSaver  = new ObjectSaverClass();
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
    	// This constructor stores the profile number in itsHTPProfileNo, so itsProfileNo keeps its
    	// default of -1.
    	itsHTPProfileNo = theProfileNo;

    }

    /**
     * Field initializers run before this body, so itsFileToReport is already built here and the
     * report goes to user.dir/<OUTPUT>/Report.csv.
     */
    public ReportGenerator(List theParsedList){
        // The list must really be an ArrayList, or this cast throws ClassCastException. Every
        // element must be a GalmetiaInfo for createReport.
        itsParsedList = (ArrayList)theParsedList;
        itsFilePath =itsFileToReport;
    }

    /**
     * Writes one tab-separated row per parsed galmetia to itsFilePath, replacing any existing file.
     * Only the constructors that set itsParsedList make this usable; with the others the loop hits
     * a null list and the exception is only printed.
     */
    public void createReport(){
        try{
            itsBufferedWriter = new BufferedWriter(new FileWriter(itsFilePath));
            // The header starts with a newline, so the file opens with an empty line, and every
            // row also starts with its own newline.
            itsBufferedWriter.write("\n" + "Rank"+"\t"+"Galmetia ID"+"\t"+"SG"+"\t"+"GG"+"\t"+"SC"+"\t"+"CG"+"\t"+"GPM"+"\t"+"AGI"+"\t"+"CPM"+"\t"+"ACI");
            for(int i=0; i < itsParsedList.size(); i++){
                GalmetiaInfo aInfo = (GalmetiaInfo)itsParsedList.get(i);
                // The "Rank" column is filled from getScore; the column order here must match the
                // header above.
                itsBufferedWriter.write("\n"+aInfo.getScore());
                itsBufferedWriter.write("\t"+aInfo.getGalmetiaID());
                itsBufferedWriter.write("\t"+aInfo.getSGMatch());
                itsBufferedWriter.write("\t"+aInfo.getGGMatch());
                itsBufferedWriter.write("\t"+aInfo.getSCMatch());
                itsBufferedWriter.write("\t"+aInfo.getCGMatch());
                itsBufferedWriter.write("\t"+aInfo.getGPM());
                itsBufferedWriter.write("\t"+aInfo.getAGI());
                itsBufferedWriter.write("\t"+aInfo.getCPM());
                itsBufferedWriter.write("\t"+aInfo.getACI());
            }
            itsBufferedWriter.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    
    BufferedWriter itsBufferedWriter = null;
    
    /**
     * Built once per instance from the working directory and the OUTPUT bundle entry.
     */
    String itsFileToReport = System.getProperty("user.dir")+System.getProperty("file.separator")+
    MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+
    "Report.csv";

    ArrayList itsParsedList;

    String itsFilePath;
    int itsFileTail=0;

    private boolean isLastParseValue = false;

   ObjectSaverClass itsObjectSaver;

   TopFrame itsTopFrame;

   
   /**
    * Loads the saved HTP export image parameters, or returns defaults when none are saved.
    */
   public ExportImageParam getExportImageParam()
   {
       // This local shadows the field of the same name; the field is left unchanged.
       String itsDataFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")
           + "Data" + System.getProperty("file.separator")
           + FileBundle.getValue("HTP_EXPORT_DIALOG_FILE");
       
       File aTempFile = new File(itsDataFilePath);
       ObjectSaverClass aObjectSaver = new ObjectSaverClass();
       // The file is read before its existence is checked, so a missing file must yield null from
       // the reader for the fallback below to apply.
       ExportImageParam aExportImageParam = (ExportImageParam)aObjectSaver.readObjectFromFile(itsDataFilePath);
       // A saved object is used only if the file exists and the read produced a non-null object;
       // otherwise fresh defaults are returned and nothing is saved.
       if (aTempFile.exists() && (aExportImageParam != null))
       {
           return aExportImageParam;
       }
       else
       {
           return (aExportImageParam = new ExportImageParam());
       }
   }

}

package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class XLSReportGenerator {
    
    /**
     * Scale factors used when sizing embedded images relative to cells.
     */
    private static final int MULTIPLICATION_FACTOR_FOR_IMAGE_WIDTH = 24;
    private static final int MULTIPLICATION_FACTOR_FOR_IMAGE_HEIGHT = 15;
    private static final int IMAGE_SIZE_FACTOR = 2;
    private FileOutputStream itsFileOutputStream = null;
    private String itsFilePath;
    private TopFrame itsTopFrame;
    private ArrayList itsParsedList;
    private List itsProfile_SheetNameList;
    private DefaultParameter itsDefaultParameter;
    private StandardSearchParameters itsStandardSearchParameters;
    private String itsAdduct;
    private double itsAdductMass;
    private int itsIonMode;
    private int itsChargeState;
    private GalmetiaModule itsGalmetiaModule;
    private GPQCModule itsGPQCModule;
    private int itsHTPProfileNo;
    private int itsAcceptedProfilesCount;
    private List itsPepGlycansList;
    private static final int DEFAULT_ROW_HEIGHT = 255;
    /**
     * Row capacity budget for one sheet; 65525 is just under the 65536-row limit of the binary
     * .xls format written through HSSF.
     */
    public static final int ITS_TOTAL_ROW_COUNT = 65525;
    /**
     * Static, so the remaining row budget is shared by every instance in the same JVM, not reset
     * per report.
     */
    private static int itsRemainingRowCount = ITS_TOTAL_ROW_COUNT;
    private boolean isNewSheet = false;
    private String itsSearchParameterPath = "";
    
    /** Constructor to initialize this class */
    public XLSReportGenerator(TopFrame theTopFrame, List theParsedList, String theFilePath, List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter, String theAdduct, double theAdductMass, int theIonMode, 
            int theChargeState, StandardSearchParameters theStandardSearchParameters, int theProfileNo, int theAcceptedProfilesCount) {
        itsTopFrame = theTopFrame;
        // The list is cast, so a List that is not an ArrayList makes the constructor throw
        // ClassCastException.
        itsParsedList = (ArrayList) theParsedList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        // The top frame must be non-null here, since its galmetia module is read at once.
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }
    
    /**
     * Constructor for the glycopeptide report; adduct, adduct mass and ion mode are left at their
     * defaults and the parsed list stays null.
     */
    public XLSReportGenerator(TopFrame theTopFrame, List thePepGlycansList, String theFilePath, List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter, int theChargeState, StandardSearchParameters theStandardSearchParameters
            , int theProfileNo, int theAcceptedProfilesCount) {
        itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsChargeState = theChargeState;
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsGPQCModule = itsTopFrame.getGPQCModule();
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }

    /** Method which creates Galmetia Report */
    public void createGalmetiaHTP_XLSReport(HSSFWorkbook theWorkbook, String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType, MonoisotopeCorrectionInfo theCorrectionInfoObj, boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            // With no sheets yet, a first sheet is created with suffix 1; otherwise output is
            // appended to the last existing sheet, so repeated calls for several profiles share
            // one sheet.
            if (theWorkbook.getNumberOfSheets() == 0) {
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                isNewSheet = true;
            } else {
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }
            createReport(aSheet, theProfileName, theGenerateReportParam,theFileType, theCorrectionInfoObj, isNewFile);
            // The whole workbook is rewritten to the file path after each profile, so the file
            // always holds every profile written so far; an existing file at that path is
            // replaced.
            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }
    
    /** Method which creates GPQA Report */
    public void createGPQAHTP_XLSReport(HSSFWorkbook theWorkbook, String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType, String theSelectedGalmetiaParametersString,
            MonoisotopeCorrectionInfo theCorrectionInfoObj,boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            // Same sheet selection as the galmetia report: first sheet on an empty workbook, else
            // the last one.
            if (theWorkbook.getNumberOfSheets() == 0) {
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                isNewSheet = true;
            } else {
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }
            createGPQAReport(aSheet, theProfileName, theGenerateReportParam,theFileType, theSelectedGalmetiaParametersString, theCorrectionInfoObj, isNewFile);
            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }

}

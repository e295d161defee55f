package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Writes galmetia and glycopeptide HTP reports into an HSSF (.xls) workbook, adding rows to its last
 * sheet and saving the whole workbook to itsFilePath after each call.
 */
public class XLSReportGenerator {

    private final static int MULTIPLICATION_FACTOR_FOR_IMAGE_WIDTH = 24;
    private final static int MULTIPLICATION_FACTOR_FOR_IMAGE_HEIGHT = 15;
    private final static int IMAGE_SIZE_FACTOR = 2;
    /*
     * General Parameters
     */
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
    private int itsHTPProfileNo;
    private int itsAcceptedProfilesCount;
    private List itsPepGlycansList;

    /*
     * Report Generation size
     */
    private static final int DEFAULT_ROW_HEIGHT = 255;
    /**
     * Kept under the 65536-row limit of the .xls format.
     */
    public static final int ITS_TOTAL_ROW_COUNT = 65525;
    /**
     * Static, so every instance in the JVM shares this one remaining-row count.
     */
    private static int itsRemainingRowCount = ITS_TOTAL_ROW_COUNT;
    private boolean isNewSheet = false;
    private String itsSearchParameterPath = "";

    /** Creates a new instance of XLSReportGenerator 
     *
     */
    public XLSReportGenerator(TopFrame theTopFrame,
            List theParsedList,
            String theFilePath,
            List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter,
            String theAdduct,
            double theAdductMass,
            int theIonMode,
            int theChargeState,
            StandardSearchParameters theStandardSearchParameters,
            int theProfileNo,
            int theAcceptedProfilesCount
            ) {
        
        itsTopFrame = theTopFrame;
        // The caller must pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        itsParsedList = (ArrayList) theParsedList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }

    /**
     * This constructor leaves the adduct, ion mode and parsed-list fields at their defaults (null
     * or 0).
     */
    public XLSReportGenerator(TopFrame theTopFrame,
            List thePepGlycansList,
            String theFilePath,
            List theProfile_SheetNameList,
            DefaultParameter theDefaultParameter,
            int theChargeState,
            StandardSearchParameters theStandardSearchParameters,
            int theProfileNo,
            int theAcceptedProfilesCount
            ) {
        
        itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsChargeState = theChargeState;
        itsHTPProfileNo = theProfileNo;
        itsAcceptedProfilesCount = theAcceptedProfilesCount;
    }

    /*
     * Galmetia HTP Report Format 
     */
    public void createGalmetiaHTP_XLSReport(HSSFWorkbook theWorkbook,
            String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType,
            boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            //creates a new sheet of galmetia HTP for
            //the very first time report get generated.
            if (theWorkbook.getNumberOfSheets() == 0) {
                // Only reached with zero sheets, so the first sheet's name always ends in "_1".
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                // Set only when this call created the first sheet.
                isNewSheet = true;
            } else {
                // Later calls reuse the most recent sheet, so each profile's rows follow the
                // previous ones.
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }

            createReport(aSheet,
                    theProfileName,
                    theGenerateReportParam,
                    theFileType,
                    isNewFile);

            // The full workbook is rewritten on every call, replacing the file, so the file always
            // holds every profile added so far.
            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();

        } catch (Exception theEx) {
            // Failures, including in writing the file, are only printed and not rethrown, so the
            // caller cannot tell whether the file was saved.
            theEx.printStackTrace();
        }
    }

    /*
     * Galmetia Peptide HTP Report Format 
     */
    public void createGPQAHTP_XLSReport(HSSFWorkbook theWorkbook,
            String theProfileName,
            GenerateReportParam theGenerateReportParam,
            String theFileType,
            String theSelectedGalmetiaParametersString,
            boolean isNewFile) {
        try {
            HSSFSheet aSheet = null;
            //creates a new sheet for
            //the very first time report get generated.
            if (theWorkbook.getNumberOfSheets() == 0) {
                // Only reached with zero sheets, so the first sheet's name always ends in "_1".
                aSheet = theWorkbook.createSheet(MenuBundle.getValue("XLS_SHEET") + "_" + (theWorkbook.getNumberOfSheets() + 1));
                isNewSheet = true;
            } else {
                aSheet = theWorkbook.getSheetAt(theWorkbook.getNumberOfSheets() - 1);
            }

            createGPQAReport(aSheet,
                    theProfileName,
                    theGenerateReportParam,
                    theFileType,
                    theSelectedGalmetiaParametersString,
                    isNewFile);

            itsFileOutputStream = new FileOutputStream(itsFilePath);
            theWorkbook.write(itsFileOutputStream);
            itsFileOutputStream.close();

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }

}

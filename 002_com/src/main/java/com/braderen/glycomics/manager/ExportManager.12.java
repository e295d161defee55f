package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExportManager implements Runnable
{    
    private TopFrame itsTopFrame; 
    
    private GalmetiaModule itsGalmetiaModule;
    
    private Map itsSelGalmetiaMap; 
    
    private String itsDirectoryPath;
    
    private int itsSelectedProfileNo;
    
    
    class GenerateGalmetiaHTPReportThread implements Runnable 
    {
        private GenerateReportParam itsGenerateReportParam;
        private DownLoadPrgDlg itsDownLoadPrgDlg;
        
        private String itsGenerateReportFilePath = "";
        private String itsFilePath;
        private int itsAcceptedProfilesCount = 0;
        private void generateHTMLReport(Map theSearchedProfileNoParentProfileInfoMap) {
            try {
                Map aSearchedProfileNoParentProfileInfoMap = theSearchedProfileNoParentProfileInfoMap;
                String aOutputFilePath = "";
                String aTempFilePath = "";
                boolean aIsNewFile = false;
                BufferedWriter aBufferedWriter = null;
                File aTempFolder = null;
                String aReportFolderPath = itsGenerateReportFilePath;
                // A trailing backslash on the chosen path means the results folder name is
                // appended directly, so no doubled separator appears. Only the backslash is
                // checked, so a path ending in a forward slash still gets File.separator appended.
                if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\') {
                    aReportFolderPath = aReportFolderPath + FileBundle.getValue("GGP_RESULTS_FOLDER");
                } else {
                    aReportFolderPath = aReportFolderPath + File.separator
                            + FileBundle.getValue("GGP_RESULTS_FOLDER");
                }
                File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
                int aReportIndex = 1;
                if (aSimGalmetiaResultsFolder.exists()) {
                    FilenameFilter aFileFilter = new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            if (dir.isDirectory() && name.startsWith(FileBundle.getValue("REPORT_FOLDER"))) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    };
                    // Only entries whose names start with the REPORT_FOLDER prefix are listed. The
                    // new report goes into the next numbered folder after the highest existing
                    // suffix.
                    String[] aDirNames = aSimGalmetiaResultsFolder.list(aFileFilter);
                    // Starting at 0 here means an existing results folder with no numbered report
                    // folders still yields index 1 after the pre-increment below.
                    aReportIndex = 0;
                    for (int i = 0; i < aDirNames.length; i++) {
                        String aReportFolderLastIndex = aDirNames[i]
                                .substring(FileBundle.getValue("REPORT_FOLDER").length());
                        try {
                            // A suffix that is not an integer makes parseInt throw, and the entry
                            // is skipped. For example, with folders suffixed 1, 3 and "old", the
                            // index ends at 3 and the new folder gets suffix 4.
                            if (Integer.parseInt(aReportFolderLastIndex) > aReportIndex) {
                                aReportIndex = Integer.parseInt(aReportFolderLastIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The pre-increment makes this one past the highest suffix found. The else
                    // branch uses 1 because no results folder exists yet.
                    aReportFolderPath = aReportFolderPath + File.separator
                            + FileBundle.getValue("REPORT_FOLDER") + ++aReportIndex;
                } else {
                    aReportFolderPath = aReportFolderPath + File.separator
                            + FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
                }
                aTempFilePath = aReportFolderPath;

                File aFolder = new File(aTempFilePath);
                if (!aFolder.exists()) {
                    // mkdirs also creates the results folder on the first run, when neither level
                    // exists yet.
                    aFolder.mkdirs();
                }
                setReportFolderPath(aReportFolderPath);
                // Every accepted profile is appended to this single "_1" HTML file. Paging is done
                // through the row counter and page map below, not by switching files.
                itsFilePath = aReportFolderPath + System.getProperty("file.separator")
                        + FileBundle.getValue("GGP_REPORT_FOLDER") + "_1"
                        + MenuBundle.getValue("DOT_HTML_EXT");

                // This takes the text between the last backslash and the last underscore, for
                // example "...\Report_1.html" gives "Report". The result is the base name passed
                // to the footer tables. It depends on backslash separators and on an underscore
                // being present.
                String aTempFileName = itsFilePath.substring(itsFilePath.lastIndexOf('\\') + 1,
                        itsFilePath.lastIndexOf('_'));

                int aPageNumber = 0;
                int aSearchOption = -1;
                ReportGenerator aReportGenerator = null;
                // This generator has no profile data and is used only to write the opening footer
                // table before the first profile.
                ReportGenerator aHeaderReportGenerator = new ReportGenerator(null);

                List<GalmetiaInfo> aProfileSearchedGalmetiaInfoList = null;
                List aAGlycaNodeList = null;
                List aNodeList = null;
                List aEdgeList = null;
                List aProfile_SheetNameList = null;
                Map aTempMap = null;
                GalmetiaNodeInfo aGalmetiaNodeInfo = null;
                GalmetiaNodeInfo aTempGalmetiaNodeInfo = null;
                GalmetiaEdgeInfo aGalmetiaEdgeInfo = null;
                ExportGalmetiaDetails aExportGalmetiaDetails = null;

                File aFile = null;
                File aPlusImageFile = null;
                File aMinusImageFile = null;
                String aHTMLFolder = "";

                String aProfileName = "";
                String aProfileParentName = "";
                String aPreviousProfileParentName = "";
                String aFileType = "";

                DefaultParameter aDefaultParam = null;
                StandardSearchParameters aStandardSearchParameters = null;
                GalmetiaManager aGalmetiaManager = itsTopFrame.getGalmetiaManager();
                MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame
                        .getProfileManager().getProfileModule();

                // The column spans for the table.
                int aProfileInfoColSpan = 0;
                int aIntensityIsotopeClusterColSpan = 0;
                int aGalmetiaIDCompMassSeqColSpan = 0;
                int aPercentageMatchColSpan = 0;
                int aGalmetiaRankScoreOtherInfoStructureColSpan = 0;

                // Profile information
                aProfileInfoColSpan++; // file name and scan no
                if (itsGenerateReportParam.getRetentionTime()) {
                    aProfileInfoColSpan++;
                }
                if (itsGenerateReportParam.getMSLevel()) {
                    aProfileInfoColSpan++;
                }
                aProfileInfoColSpan++;// charge
                if (itsGenerateReportParam.getPrecursorMZ()) {
                    aProfileInfoColSpan++;
                }
                if (itsGenerateReportParam.getPrecursorIntensity()) {
                    aProfileInfoColSpan++;
                }
                // The three normalization columns count only when normalize abundance is set,
                // matching the nested checks in the header row.
                if (itsGenerateReportParam.getNormalizeAbundance()) {
                    if (itsGenerateReportParam.getInternalStandardIntensity()) {
                        aProfileInfoColSpan++;
                    }
                    if (itsGenerateReportParam.getNormalizedIntensity()) {
                        aProfileInfoColSpan++;
                    }
                    if (itsGenerateReportParam.getRelativeQuantity()) {
                        aProfileInfoColSpan++;
                    }
                }
                // Isotope columns count only when the isotopic cluster option is on. Each selected
                // M+n and the total add one column.
                if (itsGenerateReportParam.getIsotopicCluster()) {
                    if (itsGenerateReportParam.getMOne()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMTwo()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMThree()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMFour()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getMFive()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                    if (itsGenerateReportParam.getIncludeTotalIntensity()) {
                        aIntensityIsotopeClusterColSpan++;
                    }
                }
                aGalmetiaIDCompMassSeqColSpan++; // GalmetiaID
                if (itsGenerateReportParam.getGalmetiaComposition()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getGalmetiaMass()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getCarbohydrateMass()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getPepMass()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                // The molecular formula column is always written, so it always adds one.
                aGalmetiaIDCompMassSeqColSpan++; // Molecular formula
                if (itsGenerateReportParam.getGalmetiaSequence()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getPepSeq()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getSiteOfGlycosylation()) {
                    aGalmetiaIDCompMassSeqColSpan++;
                }
                if (itsGenerateReportParam.getPercentMatch()) {
                    // Percent match always means four columns, one each for single glycosidic,
                    // glycosidic/glycosidic, single cross ring and cross ring/glycosidic. It is
                    // assigned rather than incremented so the peptide match column can add to it.
                    aPercentageMatchColSpan = 4; // 4 columns for single and cross ring 
                }
                if (itsGenerateReportParam.getPercentPeptideMatch()) {
                    aPercentageMatchColSpan++;
                }
                if (itsGenerateReportParam.getGalmetiaRank()) {
                    aGalmetiaRankScoreOtherInfoStructureColSpan++;
                }
                if (itsGenerateReportParam.getProximityScore()) {
                    aGalmetiaRankScoreOtherInfoStructureColSpan++;
                }
                // The other-information column is always written and always counts.
                aGalmetiaRankScoreOtherInfoStructureColSpan++; // Other information
                if (itsGenerateReportParam.getGalmetiaStructure()) {
                    aGalmetiaRankScoreOtherInfoStructureColSpan++;
                }
                ParentProfileInfo aParentProfileInfo = null;
                Iterator aIterator = aSearchedProfileNoParentProfileInfoMap.keySet()
                        .iterator();
                boolean aIsProfileAccepted = false;
                StringBuffer aBuffer = new StringBuffer("");
                float aPrecursorIntensity = 0;//it contains the scan precursor intensity
                int aNoOfRowsCounter = 0;
                int aPageNo = -1;
                int aMaxGalmetiaPerPage = -1;
                itsAcceptedProfilesCount = 0;
                // Rows with structure images are taller, so a page holds 25 glycans instead of 50.
                // The row counter is divided by this value to assign profiles to pages.
                if (itsGenerateReportParam.getGalmetiaStructure()) {
                    aMaxGalmetiaPerPage = 25; // for structure
                } else {
                    aMaxGalmetiaPerPage = 50;
                }
                MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
                // A TreeMap keeps page numbers in ascending order for the index page. A profile
                // may appear on several pages, but only once per page.
                Map aPageNoProfileNamesListMap = new TreeMap(); // page number -> profile names on that page
                List aProfileNamesList = null;
                // Keys are cast to Integer, so the map must be keyed by profile numbers. Profiles
                // are written in the map's iteration order, and the parent-name grouping below
                // relies on that order.
                while (aIterator.hasNext()) {
                    int aProfileNo = ((Integer) aIterator.next()).intValue();
                    aParentProfileInfo = (ParentProfileInfo) aSearchedProfileNoParentProfileInfoMap
                            .get(aProfileNo);
                    aProfileParentName = aParentProfileInfo.getParentName();
                    aProfileName = aParentProfileInfo.getProfileName();
                    aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);
                    aIsProfileAccepted = false;
                    if (itsGenerateReportParam.getThresholdPrecursorIntensity()) {
                        aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
                        // A precursor intensity of -1 is treated as 0. Such a profile then passes
                        // the threshold only when the threshold is 0 or less.
                        if (aPrecursorIntensity == -1) {
                            aPrecursorIntensity = 0;
                        }
                        // The comparison is inclusive, so a profile whose intensity equals the
                        // threshold is accepted.
                        if (aPrecursorIntensity >= itsGenerateReportParam
                                .getThresholdPrecursorIntensityValue()) {
                            aIsProfileAccepted = true;
                        } else {
                            aIsProfileAccepted = false;
                        }
                    } else {
                        aIsProfileAccepted = true;
                    }
                    // Rejected profiles skip all file output and are only collected into the name
                    // buffer in the else branch.
                    if (aIsProfileAccepted) {
                        aFileType = aParentProfileInfo.getFileType();
                        aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                        aStandardSearchParameters = itsGalmetiaModule
                                .getSearchParameters(aProfileNo, aSearchOption);
                        aProfileSearchedGalmetiaInfoList = itsGalmetiaModule
                                .getProfileSearchedGlycansInfoList(aProfileNo,
                                        getSelectedColumnNamesString(),
                                        getWhereConditionsString(aStandardSearchParameters),
                                        itsGenerateReportParam);
                        aTempMap = new HashMap();
                        // With no searched glycans and the remove option set, the profile is
                        // skipped before any output. It is not counted as accepted and does not
                        // change the parent-name grouping. Without that option it is still
                        // written, with a null list passed to the generator.
                        if (aProfileSearchedGalmetiaInfoList == null) {
                            if (itsGenerateReportParam.getRemoveScansPrecursorMZ()) {
                                continue;
                            }
                        } else {
                            if (itsGenerateReportParam.getPercentPeptideMatch()) {
                                // Peptide fragment matching is calculated before the report
                                // generator is built for this profile, so the match values exist
                                // when rows are written.
                                aGalmetiaManager.calculatePeptideFragmatch(aProfileNo);
                            }

                            if (itsGenerateReportParam.getGalmetiaStructure()
                                    && aProfileSearchedGalmetiaInfoList != null
                                    && aProfileSearchedGalmetiaInfoList.size() > 0) {
                                for (GalmetiaInfo aGalmetiaInfo : aProfileSearchedGalmetiaInfoList) {
                                    aAGlycaNodeList = new ArrayList();
                                    GalmetiaInfo galmetiaInfoObj = new GalmetiaInfo();
                                    aNodeList = new ArrayList();
                                    aEdgeList = new ArrayList();
                                    // Nodes whose monomer type is the literal string "null" are
                                    // left out. Their 1-based positions are recorded so edges
                                    // touching them can be dropped. Kept nodes are renumbered with
                                    // their original 1-based position, not compacted, so surviving
                                    // edges still refer to the right nodes.
                                    for (int k = 0; k < aGalmetiaInfo.getStructureInfo()
                                            .getNodeInfoList().size(); k++) {
                                        aGalmetiaNodeInfo = (GalmetiaNodeInfo) aGalmetiaInfo
                                                .getStructureInfo().getNodeInfoList().get(k);
                                        aTempGalmetiaNodeInfo = new GalmetiaNodeInfo();
                                        if (!aGalmetiaNodeInfo.getMonomerType().equals("null")) {
                                            aGalmetiaNodeInfo.setNodeNo(k + 1);
                                            aTempGalmetiaNodeInfo = aGalmetiaNodeInfo;
                                            aNodeList.add(aTempGalmetiaNodeInfo);
                                        } else {
                                            aAGlycaNodeList.add(k + 1);
                                        }
                                    }
                                    // An edge is kept only when neither endpoint is a dropped
                                    // node. The node numbers must be integer strings, because a
                                    // parse failure throws into the outer catch and ends the whole
                                    // report.
                                    for (int k = 0; k < aGalmetiaInfo.getStructureInfo()
                                            .getEdgeInfoList().size(); k++) {
                                        aGalmetiaEdgeInfo = (GalmetiaEdgeInfo) aGalmetiaInfo
                                                .getStructureInfo().getEdgeInfoList().get(k);
                                        int aTempEdgeNode = 0;
                                        if (!aAGlycaNodeList.contains(Integer
                                                .parseInt(aGalmetiaEdgeInfo.getLeftNode()))
                                                && !aAGlycaNodeList.contains(Integer
                                                        .parseInt(aGalmetiaEdgeInfo.getRightNode()))) {
                                            aTempEdgeNode++;
                                            aEdgeList.add(aGalmetiaEdgeInfo);
                                        }
                                    }
                                    // The node and edge lists are replaced on the galmetia's own
                                    // structure object, so the rows written later also see the
                                    // filtered structure.
                                    aGalmetiaInfo.getStructureInfo().setNodeInfoList(aNodeList);
                                    aGalmetiaInfo.getStructureInfo().setEdgeInfoList(aEdgeList);
                                    aExportGalmetiaDetails = new ExportGalmetiaDetails();
                                    aExportGalmetiaDetails
                                            .setStructureInfoDetail(aGalmetiaInfo.getStructureInfo());
                                    // Structures are keyed by galmetia ID. A repeated ID overwrites
                                    // the earlier entry, so it does not add to the count checked
                                    // below.
                                    aTempMap.put(aGalmetiaInfo.getGalmetiaID(), aExportGalmetiaDetails);

                                    if (itsGenerateReportParam.getIsPredictedStructure()) {
                                        // When predicted-structure mode is on, collection stops
                                        // once the map holds the requested number of structures.
                                        // The text must be an integer, or parseInt throws into the
                                        // outer catch.
                                        if (aTempMap.size() == Integer
                                                .parseInt(itsGenerateReportParam.getPredictedStructText())) {
                                            break;
                                        }
                                    }
                                }
                            } //If getGalmetiaStructure() close...
                        } // else close..
                        // The current profile's structures and profile number are stored in
                        // outer-class fields before the preview step runs below.
                        itsSelGalmetiaMap = aTempMap;
                        itsSelectedProfileNo = aProfileNo;

                        // The "_files" folder is named after the report file without its "_1.html"
                        // ending. It is created only when structures are exported.
                        aTempFolder = new File(itsFilePath.substring(0, itsFilePath.lastIndexOf("_"))
                                + MenuBundle.getValue("UNDERSCORE_FILES"));
                        if (itsGenerateReportParam.getGalmetiaStructure()) {
                            if (!aTempFolder.exists()) {
                                aTempFolder.mkdirs();
                            }
                        }
                        // The report file does not exist before the first accepted profile. The
                        // head, scripts and opening table are therefore written exactly once, and
                        // later profiles reuse the open writer.
                        aFile = new File(itsFilePath);
                        // Create the report file and write its header when it does not exist yet
                        if (!aFile.exists()) {
                            // The file is opened in append mode. The writer stays open across all
                            // profiles and is closed only after the loop.
                            aBufferedWriter = new BufferedWriter(
                                    new FileWriter(itsFilePath, true));
                            aOutputFilePath = System.getProperty("user.dir")
                                    + System.getProperty("file.separator")
                                    + MenuBundle.getValue("OUTPUT")
                                    + System.getProperty("file.separator");
                            aHTMLFolder = aTempFilePath + System.getProperty("file.separator")
                                    + FileBundle.getValue("GGP_REPORT_IMAGE_FILES_FOLDER");
                            // The plus and minus images are copied only when structures are shown,
                            // because only structure rows use the expand and collapse toggles.
                            if (itsGenerateReportParam.getGalmetiaStructure()) {
                                aPlusImageFile = new File(
                                        aHTMLFolder + System.getProperty("file.separator")
                                                + "Plus.gif");
                                aMinusImageFile = new File(
                                        aHTMLFolder + System.getProperty("file.separator")
                                                + "Minus.gif");
                                CopyFile("Plus.gif", aPlusImageFile);
                                CopyFile("Minus.gif", aMinusImageFile);
                            }
                            // Write the header part. We will write JavaScript here.
                            aBufferedWriter.write("<br>");
                            aBufferedWriter.write("<br>");
                            aBufferedWriter.write("<br>");
                            aBufferedWriter.write("<head><title>");
                            aBufferedWriter.write(MenuBundle.getValue("G_GP_REPORT"));
                            aBufferedWriter.write("</title>");
                            aBufferedWriter.write("<script type=\"text/javascript\">");
                            aBufferedWriter
                                    .write("\t\tfunction load() {\n");
                            aBufferedWriter
                                    .write("\t\t  alert(\'Page has been loaded.\');\n");
                            aBufferedWriter.write("\t\t}\n");
                            aBufferedWriter.write("\t\tfunction show(){\n");
                            aBufferedWriter
                                    .write("\t\t  alert('This is javascript');\n");
                            aBufferedWriter.write("\t\t}\n\n");
                            aBufferedWriter
                                    .write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == \'\';\n\t\t\ttr.style.display = (bExpand ? \'none\' : \'\');\n\t\t}\n\n");
                            aBufferedWriter
                                    .write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf(\'Plus\') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
                            // The toggle script builds image paths from the folder argument plus
                            // "/Plus.gif" or "/Minus.gif", so it must match the names of the
                            // copied image files.
                            aBufferedWriter
                                    .write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
                            aBufferedWriter.write("</script>\n");
                            aBufferedWriter.write("</head>\n");
                            // Page 1 and true select the opening footer table. The closing call
                            // after the loop passes a negative page number and false.
                            aBufferedWriter
                                    .write(aHeaderReportGenerator.createHTPReportFooterTable(
                                            aTempFileName, 1, true,
                                            itsGenerateReportParam.getGalmetiaStructure()));
                            aBufferedWriter.write(
                                    "<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
                        }

                        // The trailing separator lets later code append file names directly to
                        // this folder path.
                        itsDirectoryPath = aTempFolder.getAbsolutePath() + System.getProperty("file.separator");
                        aProfile_SheetNameList = new ArrayList();
                        aProfile_SheetNameList.add(aProfileParentName);
                        aProfile_SheetNameList.add(aProfileName);
                        writeSearchParameterHTMLFile(aReportFolderPath, aStandardSearchParameters,
                                aSearchOption, aProfileNo);
                        int aChargeState = 1;
                        // An empty charge selection falls back to charge 1. Any other value must
                        // parse as an integer.
                        if (!aStandardSearchParameters.getSelectedChargedItem().equals("")) {
                            aChargeState = Integer
                                    .parseInt(aStandardSearchParameters.getSelectedChargedItem());
                        }
                        // The comparison ignores case, so parent names differing only in letter
                        // case are grouped under one block. A null parent name is replaced by the
                        // profile name, so the next profile compares against a non-null value.
                        if (!aPreviousProfileParentName.equalsIgnoreCase(aProfileParentName)) {
                            aIsNewFile = true;
                            aPreviousProfileParentName = aProfileParentName;
                            if (aPreviousProfileParentName == null) {
                                aPreviousProfileParentName = aProfileName;
                            }
                        } else {
                            aIsNewFile = false;
                        }
                        if (itsGenerateReportParam.getGalmetiaStructure()) {
                            // A failure while creating structure images is only printed. The
                            // profile's rows are still written without blocking the rest of the
                            // report.
                            try {
                                aGalmetiaManager.createProgressBar();
                                setIsCartoonView(itsGenerateReportParam.getIsCartoonView());
                                setScanName(aProfile_SheetNameList.get(1).toString());
                                startPreview(itsDownLoadPrgDlg,
                                        itsGenerateReportParam);
                            } catch (Exception theException) {
                                System.out.println("Problem in Creating image for export");
                            }
                        }
                        aReportGenerator = new ReportGenerator(itsTopFrame,
                                aProfileSearchedGalmetiaInfoList, itsFilePath,
                                aProfile_SheetNameList, aDefaultParam,
                                aStandardSearchParameters.getSelectedAdduct(),
                                aStandardSearchParameters.getAdductMass(),
                                aStandardSearchParameters.getSelectedIonMode(),
                                aChargeState, aStandardSearchParameters,aProfileNo);
                        // This call assumes the writer was opened, which happens on the first
                        // accepted profile that reaches this point.
                        aBufferedWriter.newLine();
                        // Column headers are written only when a new parent-name group starts, so
                        // consecutive profiles with the same parent share one header block.
                        if (aIsNewFile) {
                            itsAcceptedProfilesCount++;
                            // When the row counter sits exactly on a nonzero page boundary, this
                            // branch writes nothing, so no group header is written at that point.
                            if ((aNoOfRowsCounter % aMaxGalmetiaPerPage == 0)
                                    && (!(aNoOfRowsCounter == 0))) {
                            } else {
                                // The optional blank separator row is written only between groups,
                                // never before the first accepted profile.
                                if (itsAcceptedProfilesCount > 1) {
                                    if (itsGenerateReportParam.getInsertBlankRow()) {
                                        // The colspan value is concatenated with no space before
                                        // "align", so the two attributes run together in the
                                        // written markup.
                                        aBufferedWriter.write("<tr><th colspan = "
                                                + (aProfileInfoColSpan + aIntensityIsotopeClusterColSpan
                                                        + aGalmetiaIDCompMassSeqColSpan
                                                        + aPercentageMatchColSpan
                                                        + aGalmetiaRankScoreOtherInfoStructureColSpan)
                                                + "align=\"Left\" > <br> </th></tr>");
                                    }
                                }
                                aBufferedWriter.write("<tr></tr>");
                                aBufferedWriter.write("<tr></tr>");// add two blanks row 
                                // The first header row spans the column groups. The intensity and
                                // percentage groups are written only when they have columns.
                                aBufferedWriter.write("<tr><th colspan = " + (aProfileInfoColSpan) +
                                        "align=\"Left\" > <br> </th>");
                                // Write intensity value
                                if (aIntensityIsotopeClusterColSpan > 0) {
                                    aBufferedWriter.write("<th colspan = "
                                            + aIntensityIsotopeClusterColSpan
                                            + "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
                                }
                                aBufferedWriter.write(
                                        "<th colspan = " + aGalmetiaIDCompMassSeqColSpan + "align=\"Left\" >" +
                                        " <br> " + " </th>");
                                if (aPercentageMatchColSpan > 0) {
                                    aBufferedWriter.write("<th colspan = " + aPercentageMatchColSpan +
                                            "align=\"Center\" > Percentage Match </th>");
                                }
                                if (aGalmetiaRankScoreOtherInfoStructureColSpan > 0) {
                                    aBufferedWriter.write("<th colspan = "
                                            + aGalmetiaRankScoreOtherInfoStructureColSpan +
                                            "align=\"Left\" >" + " <br> " +
                                            " </th>");
                                }
                                aBufferedWriter.write("</tr>");
                                aBufferedWriter.write("<tr>");
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("File name@Scan No");
                                aBufferedWriter.write("</th>");
                                // This header writes MS level before retention time, while the
                                // span counts add them in the other order. Both add to the same
                                // profile-information group.
                                if (itsGenerateReportParam.getMSLevel()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("MS<br>Level");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getRetentionTime()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Retention <br>Time");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPrecursorMZ()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Precursor <br> m/z");
                                    aBufferedWriter.write("</th>");
                                }
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("Charge");
                                aBufferedWriter.write("</th>");
                                if (itsGenerateReportParam.getPrecursorIntensity()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Precursor<br>Intensity");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getNormalizeAbundance()) {
                                    if (itsGenerateReportParam.getInternalStandardIntensity()) {
                                        aBufferedWriter.write("<th>");
                                        aBufferedWriter.write("Internal<br>Standard<br>Intensity");
                                        aBufferedWriter.write("</th>");
                                    }
                                    if (itsGenerateReportParam.getNormalizedIntensity()) {
                                        aBufferedWriter.write("<th>");
                                        aBufferedWriter.write("Normalized<br>Intensity");
                                        aBufferedWriter.write("</th>");
                                    }
                                    if (itsGenerateReportParam.getRelativeQuantity()) {
                                        aBufferedWriter.write("<th>");
                                        aBufferedWriter.write("Relative<br>Quantity");
                                        aBufferedWriter.write("</th>");
                                    }
                                }
                                if (itsGenerateReportParam.getIsotopicCluster()) {
                                    if (aIntensityIsotopeClusterColSpan > 0) {
                                        if (itsGenerateReportParam.getMOne()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+1");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMTwo()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+2");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMThree()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+3");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMFour()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+4");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getMFive()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter.write("M+5");
                                            aBufferedWriter.write("</th>");
                                        }
                                        if (itsGenerateReportParam.getIncludeTotalIntensity()) {
                                            aBufferedWriter.write("<th>");
                                            aBufferedWriter
                                            .write("Total<br>Intensity<br>(Isotopic<br>cluster)");
                                            aBufferedWriter.write("</th>");
                                        }
                                    }
                                }
                                // The galmetia ID header depends on the GalmetiaID option, but its
                                // span was counted unconditionally above.
                                if (itsGenerateReportParam.getGalmetiaID()) {
                                    aBufferedWriter.write("<th>"); // GalmetiaID 
                                    aBufferedWriter.write("Galmetia <br>ID");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getGalmetiaComposition()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Composition");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getGalmetiaMass()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Galmetia<br>Mass");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getCarbohydrateMass()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Carbohydrate<br> Mass");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getThresholdPrecursorMZ()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Theoretical<br>Precursor<br> m/z");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPepMass()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Peptide <br>Mass");
                                    aBufferedWriter.write("</th>");
                                }
                                //Molecular Formula
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
                                aBufferedWriter.write("</th>");
                                if (itsGenerateReportParam.getGalmetiaSequence()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Galmetia <br>Sequence");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPepSeq()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Peptide <br>Sequence");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getSiteOfGlycosylation()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Glycosylation <br>Site");
                                    aBufferedWriter.write("</th>");
                                }
                                // Percentage match (percentage fragmentation)
                                if (itsGenerateReportParam.getPercentMatch()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Single <br>Glycosidic");
                                    aBufferedWriter.write("</th>");
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Glycosidic/<br>Glycosidic");
                                    aBufferedWriter.write("</th>");
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Single <br>Cross ring");
                                    aBufferedWriter.write("</th>");
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Cross ring/<br>Glycosidic");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getPercentPeptideMatch()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Peptide <br>Match");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getGalmetiaRank()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Galmetia<br>Rank");
                                    aBufferedWriter.write("</th>");
                                }
                                if (itsGenerateReportParam.getProximityScore()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter.write("Proximity<br>Score");
                                    aBufferedWriter.write("</th>");
                                }
                                aBufferedWriter.write("<th>");
                                aBufferedWriter.write("Other <br>Information");
                                aBufferedWriter.write("</th>");
                                if (itsGenerateReportParam.getGalmetiaStructure()) {
                                    aBufferedWriter.write("<th>");
                                    aBufferedWriter
                                            .write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
                                    aBufferedWriter.write("</th>");
                                }
                                aBufferedWriter.write("</tr>");
                                aBufferedWriter.newLine();
                            }
                        } // if close...
                        // The generator continues numbering rows from the running total, so paging
                        // carries on across profiles.
                        aReportGenerator.setCounter(aNoOfRowsCounter);

                        // The page index records "parent@profile" names when a parent name is
                        // present. Otherwise it records the bare profile name.
                        if (aProfileParentName != null && aProfileParentName.trim().length() > 0) {
                            aProfileName = aProfileParentName + "@" + aProfileName;
                        }
                        // Integer division gives the page on which this profile starts. For
                        // example, 60 rows at 50 per page gives page 1, and 49 rows gives page 0.
                        aPageNo = (int)(aNoOfRowsCounter / aMaxGalmetiaPerPage);
                        if (aPageNoProfileNamesListMap.containsKey(aPageNo)) {
                            aProfileNamesList = (ArrayList) aPageNoProfileNamesListMap
                                    .get(aPageNo);
                            if (!aProfileNamesList.contains(aProfileName)) {
                                aProfileNamesList.add(aProfileName);
                                aPageNoProfileNamesListMap.put(aPageNo, aProfileNamesList);
                            }
                        } else {
                            aProfileNamesList = new ArrayList();
                            aProfileNamesList.add(aProfileName);
                            aPageNoProfileNamesListMap.put(aPageNo, aProfileNamesList);
                        }

                        // Monoisotope correction data is fetched only for isotopic-cluster reports
                        // on files matching the THERMO_RAW_FILES type. Otherwise null is passed.
                        if (itsGenerateReportParam.getIsotopicCluster()
                                && aFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
                            aCorrectionInfoObj = aMSProfileModule
                                    .getMonoisotopeCorrectionInfoObject(aProfileNo);
                        } else {
                            aCorrectionInfoObj = null;
                        }
                        // The generator returns the writer it continues with, and that returned
                        // writer replaces the local one.
                        aBufferedWriter = aReportGenerator.createGalmetiaHTPHTMLReport(
                                aBufferedWriter, aProfileName, itsGenerateReportParam,
                                aFileType, aProfileInfoColSpan, aIntensityIsotopeClusterColSpan,
                                aGalmetiaIDCompMassSeqColSpan,
                                aPercentageMatchColSpan, aGalmetiaRankScoreOtherInfoStructureColSpan,
                                aCorrectionInfoObj, aPageNoProfileNamesListMap);
                        // The row count and page number read back here carry into the next profile
                        // and into the closing footer.
                        aNoOfRowsCounter = aReportGenerator.getCounter();
                        aPageNumber = aReportGenerator.getPageNumber();
                    } else {
                        // Rejected profile names build up as a comma-separated list with a
                        // trailing comma.
                        aBuffer.append(aProfileParentName + "@" + aProfileName + ",");
                    }
                } //While Close..        
                // The index page is built only if at least one profile reached the generator.
                if (aReportGenerator != null) {
                    aReportGenerator.createHTPGPQAIndexPage(aPageNoProfileNamesListMap, aReportFolderPath,1);
                }
                if (itsDownLoadPrgDlg != null) {
                    itsDownLoadPrgDlg.dispose();
                }
                // The writer is null when no profile was accepted, so the closing tags and footer
                // are written only for a report that was started.
                if (aBufferedWriter != null) {
                    aBufferedWriter.write("</tr>");
                    aBufferedWriter.write("</Table>");
                    aBufferedWriter.write("<BR>");
                    aBufferedWriter.write("</div>");
                    aBufferedWriter.write("</body>");
                    aBufferedWriter.write("<BR>");
                    // The page number is negated before it is passed, and false marks this as the
                    // closing footer.
                    aBufferedWriter.write(aReportGenerator.createHTPReportFooterTable(
                            aTempFileName, (-1 * aPageNumber), false, itsGenerateReportParam.getGalmetiaStructure()));
                    aBufferedWriter.close();
                }
                // With no accepted profile, the report folder is removed. File.delete removes only
                // an empty directory, so a folder that already holds files stays.
                if (itsAcceptedProfilesCount == 0) {
                    if(aFolder.exists()){
                        aFolder.delete();                    
                    }
                }

            } catch (Exception theException) {
                theException.printStackTrace();
            }
        }
    }   
}

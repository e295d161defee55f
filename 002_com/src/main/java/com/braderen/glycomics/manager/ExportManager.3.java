package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.ExportDialog;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;

/**
 * This class is responsible for the below functions
 * 1) Handling all the operations/requests from Export Dialog
 * 2) Exporting Fragments details to HTML, CVS, TXT formats.
 */

public class ExportManager implements Runnable {

    private TopFrame itsTopFrame;

    private GalmetiaModule itsGalmetiaModule;

    /**
     * Maps a galmetia ID to its ExportGalmetiaDetails.
     */
    private Map itsSelGalmetiaMap;

    private ExportDialog itsExportDialog;

    /**
     * Maps a galmetia ID to its ExportFragmentDetails. It may be null.
     */
    private Map itsFragMap = null;

    /**
     * Maps a galmetia ID to its PeptideFragment. It may be null.
     */
    private Map itsPepFragMap = null;

    /**
     * Maps an Integer result-table row number to a galmetia ID.
     */
    private Map itsSelGalmetiaRowMap;

    private String itsPeptideSequence = "";

    private String itsPeptideMass = "";

    private boolean itsIsGlycoPepSearch = false;

    /**
     * Result item IDs indexed by table row number.
     */
    private List itsSearchResultItemIDList;


    /**
     * Exports the selected result items to a report file; format 2 writes an HTML report,
     * the other formats write a tab separated text report.
     *
     * @param theFileFormatOption the chosen report format
     * @param theFileLocation the path of the report file
     */
    public void generateReport(int theFileFormatOption, String theFileLocation) {

        int aProfileGalmetiaID;
        File aReportFile = null;

        //Create all directory folder in case it doesn't exist
        File aReportFilePath = new File(theFileLocation.substring(0, theFileLocation.lastIndexOf(System.getProperty("file.separator"))));
        // The path must contain the platform file separator. Without it, lastIndexOf returns -1,
        // substring throws, and this call sits outside any try. Missing parent folders are created
        // before the file is opened.
        if (!aReportFilePath.exists())
            aReportFilePath.mkdirs();

        // All fields are separated by tabs, so each line reads as label, tab, value.
        String aFileSeparator = new String("\t");

        try {
            if (theFileFormatOption == 1)
                aReportFile = new File(theFileLocation);
            // The HTML format writes its own report, opens it, closes the dialog and returns.
            // Formats 1 and 3 fall through to the tab-separated writer below.
            if (theFileFormatOption == 2) {
                aReportFile = new File(theFileLocation);
                writeNewHTMLReport(aReportFile);
                SiteLauncher.displaySite(aReportFile.getAbsolutePath());
                itsExportDialog.dispose();
                return;
            }
            if (theFileFormatOption == 3)
                aReportFile = new File(theFileLocation);


        } catch (Exception e) {

            e.printStackTrace();
        }

        if (itsSelGalmetiaMap != null) {
            // The peptide mass and sequence are read once per export and reused for every galmetia
            // row. Outside a glycopeptide search they keep whatever values they already had.
            if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {
                itsPeptideMass = itsTopFrame.getGalmetiaManager().getSelectedReducing();
                itsPeptideSequence = itsTopFrame.getGalmetiaManager().getPeptideSequence();
                itsIsGlycoPepSearch = true;
            }

            int aRowNo;
            Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
            ExportGalmetiaDetails aExportGalmetiaDetails;
            ExportParam aExportParam = itsExportDialog.getExportParam();
            String aGalmetiaID;

            try {
                BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

                for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {

                    // Rows are visited in the key order of the selected-row map, and the iterator
                    // advances exactly once per map entry.
                    aRowNo = ((Integer) (aKeyIterator.next())).intValue();

                    aGalmetiaID = (String) itsSelGalmetiaRowMap.get(new Integer(aRowNo));

                    // The row number indexes the search result list. That element's string form
                    // must parse as an int, or the export stops.
                    aProfileGalmetiaID = new Integer(
                            itsSearchResultItemIDList.get(aRowNo).toString())
                            .intValue();

                    GalmetiaInfo aGalmetiaInfo = getAllGalmetiaInfo(aProfileGalmetiaID);
                    int aSelectedProfileNo = getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aSelectedProfileNo);
                    DefaultParameter aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelectedProfileNo);
                    // Ion mode 1 maps to 1 and every other value maps to -1.
                    int aIonMode = itsTopFrame.getGalmetiaManager().getIonMode() == 1 ? 1 : -1;
                    itsTopFrame.getGalmetiaManager().getAdduct();
                    itsTopFrame.getGalmetiaManager().getAdductMass();
                    String aAdductStr = itsTopFrame.getGalmetiaManager().getAdductStr();
                    

                    aExportGalmetiaDetails = ((ExportGalmetiaDetails) (itsSelGalmetiaMap.get(aGalmetiaID)));
                    double aPrecursorMbyZ = 0d;
                    String aUserDefinedAdduct = "";
                    boolean isUserDefAdductCombinationForSearch = false;
                    // The adduct text and flag are overwritten by each later source in turn:
                    // profile, then sequence, then structure. When more than one node is set, the
                    // structure node's parameters win. The precursor m/z comes from the profile
                    // parameters when a profile node exists, otherwise from the galmetia's own
                    // details.
                    if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                        StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters) itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
                        aPrecursorMbyZ = aStandardSearchParameters.getParentIon();

                        aUserDefinedAdduct = aStandardSearchParameters.getUserDefAdductCombinationData().toString();
                        isUserDefAdductCombinationForSearch = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                    } else {
                        aPrecursorMbyZ = aExportGalmetiaDetails.getParentIonMbyZ();
                    }

                    if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
                        SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                        int aProfileNo = aSequenceTreeNode.getSequenceNumber();
                        SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
                        if (aSequenceSearchParameter != null) {
                            aUserDefinedAdduct = aSequenceSearchParameter.getUserDefAdductCombinationData().toString();
                            isUserDefAdductCombinationForSearch = aSequenceSearchParameter.isUserDefAdductCombinationForSearch();
                        }
                    }

                    if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

                        StructureTreeNode aStructureTreeNode = (StructureTreeNode) TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                        int aProfileNo = aStructureTreeNode.getStructureNumber();
                        aStructureTreeNode.getStructureName();
                        int aSrchOption = itsGalmetiaModule.getParamType(aProfileNo);
                        // When tab 2 is selected, the structure's sequence-style parameters are
                        // used. Otherwise the standard parameters are read for the structure's
                        // parameter type.
                        if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                            SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
                            if (aStructureFragmentParameter != null) {
                                aUserDefinedAdduct = aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
                                isUserDefAdductCombinationForSearch = aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
                            }
                        } else {
                            StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSrchOption);
                            if (aStructureFragmentParameter != null) {
                                aUserDefinedAdduct = aStructureFragmentParameter.getUserDefAdductCombinationData().toString();
                                isUserDefAdductCombinationForSearch = aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
                            }
                        }
                    }



                    Utility.getDecimalFormatInstance("###.###");
                    String aPMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));

                    float aPrecursorIntensity = 0f;
                    if (aDefaultParam != null)
                        aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
                    // A negative precursor intensity is clamped to 0.
                    if (aPrecursorIntensity < 0)
                        aPrecursorIntensity = 0;
                    int aChargeState = itsTopFrame.getGalmetiaManager().getSearchChargeState();
                    double aDeconvolutedMz = aExportGalmetiaDetails.getParentIonMbyZ();
                    String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
                    // An ion mode value of 1 selects "-", and anything else selects "+".
                    String aPosOrNegative = "+";
                    if (aIonMode == 1)
                        aPosOrNegative = "-";
                    // Builds text like "(Mass + H)2", here from adduct string "H" and charge state
                    // 2.
                    String aPrecursorChargeStr = new StringBuilder("(Mass ").append(aPosOrNegative).append(" ").append(aAdductStr).append(")").append(aChargeState).toString();
                    aFileWriter.newLine();
                    if (aExportParam.getGlyacnID()) {
                        aFileWriter.write(MenuBundle.getValue("GALMETIA_ID") + ": " + aFileSeparator + aGalmetiaID);
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getName()) {
                        aFileWriter.write(MenuBundle.getValue("NAME_OF_GALMETIA") + ": " + aFileSeparator + aExportGalmetiaDetails.getName());
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getGalmetiaSequence()) {
                        aFileWriter.write(MenuBundle.getValue("GALMETIA_SEQUENCE") + ": " + aFileSeparator + aExportGalmetiaDetails.getSequence());
                        aFileWriter.newLine();
                    }
                    // An empty peptide sequence suppresses this row even when the option is
                    // chosen. The same rule applies to the mass row below.
                    if (aExportParam.getPepSeq() && !itsPeptideSequence.equals("")) {
                        aFileWriter.write(MenuBundle.getValue("PEPTIDE_SEQUENCE") + ": " + aFileSeparator + getTxtPepSeqWithModifications(itsPeptideSequence));
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPepMass() && !itsPeptideMass.equals("")) {

                        aFileWriter.write(MenuBundle.getValue("PEPTIDE_MASS_REPORT") + ": " + aFileSeparator + itsPeptideMass);

                        aFileWriter.newLine();
                    }
                    if(aExportParam.getGlcyanCompostion()){
                    	aFileWriter.write(MenuBundle.getValue("GALMETIA_COMPOSITION")+": "+aFileSeparator +aExportGalmetiaDetails.getComposition());
                    	aFileWriter.newLine();
                    }
                    if(aExportParam.getFragmentMass()){
                    	// A leading space sets these score lines apart from the unprefixed fields.
                    	aFileWriter.write(" "+MenuBundle.getValue("FRAGMENT_MASS_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getFragMassScore());
                        aFileWriter.newLine();
                    }
                    if(aExportParam.getIntensityScore()){
                    	aFileWriter.write(" "+MenuBundle.getValue("INTENSITY_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getIntensityScore());
                        aFileWriter.newLine();
                    }
                    if (aExportParam.getGalmetiaRank()) {
                        aFileWriter.write(MenuBundle.getValue("GALMETIA_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaRank());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getGalmetiaMass()) {
                        double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
                        aFileWriter.write(MenuBundle.getValue("MASS") + ": " + aFileSeparator + aGalmetiaMass);

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getCarbohydrateMass()) {
                        double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
                        aFileWriter.write(MenuBundle.getValue("COMPOSITION_MASS") + ": " + aFileSeparator + aCompMass);

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getProximityScore()) {
                        aFileWriter.write(MenuBundle.getValue("GQPC_COMBINED_SCORE") + ": " + aFileSeparator + aExportGalmetiaDetails.getProximityScore());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getDeconvolutedMz()) {
                        aFileWriter.write(MenuBundle.getValue("GPQC_PRECURSOR_MZ") + ": " + aFileSeparator + aDeconvolutedMzStr);

                        aFileWriter.newLine();
                    }
                    if(isUserDefAdductCombinationForSearch){
                    	aFileWriter.write(MenuBundle.getValue("USER_DEFINED_ADDUCT") + ": " + aFileSeparator + aUserDefinedAdduct);

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPrecursorIonMz()) {
                        aFileWriter.write(MenuBundle.getValue("PARENT_ION_MBYZ") + ": " + aFileSeparator + aExportGalmetiaDetails.getParentIonMbyZ());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPrecursorMass()) {
                        aFileWriter.write(MenuBundle.getValue("PARENT_ION_MASS") + ": " + aFileSeparator + aExportGalmetiaDetails.getParentIonMass());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getClassItem()) {
                        aFileWriter.write(MenuBundle.getValue("CLASS") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaClass());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getReaction()) {
                        aFileWriter.write(MenuBundle.getValue("REACTION") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaReaction());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getEnzyme()) {
                        aFileWriter.write(MenuBundle.getValue("ENZYME") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaEnzyme());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getPathway()) {
                        aFileWriter.write(MenuBundle.getValue("PATHWAY") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaPathway());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getOtherDB()) {
                        aFileWriter.write(MenuBundle.getValue("OTHER_DB") + ": " + aFileSeparator + aExportGalmetiaDetails.getGalmetiaOtherDB());

                        aFileWriter.newLine();
                    }
                    if (aExportParam.getSiteOfGlycosylation()) {
                        aFileWriter.write(MenuBundle.getValue("SITE_OF_GLYCOSYLATION") + ": " + aFileSeparator + getSiteOfGlycosylation());

                        aFileWriter.newLine();
                    }

                    // This stays true unless a profile node exists and none of the a, b, c, x, y
                    // or z cleavages is enabled. When it is false, the peptide match is written as
                    // "N/A".
                    boolean isPepFrag = true;
                    if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                        StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters) itsGalmetiaModule.getSearchParameters(aSelectedProfileNo, aSearchOption);
                        if (!aStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() &&
                                !aStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage() && !aStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage()) {
                            isPepFrag = false;
                        }
                    }

                    // A match value of -1 or lower is written as "N/A". Any value greater than -1
                    // is written as the number.
                    if (aExportParam.getPercentMatch() && TopFrame.ACTIVE_FRAME.getSequenceTreeNode() == null) {
                        aFileWriter.write(MenuBundle.getValue("SINGLE_GLYCOSIDIC") + ": " + aFileSeparator + (aGalmetiaInfo.getSGMatch() > -1 ? aGalmetiaInfo.getSGMatch() : "N/A"));
                        aFileWriter.newLine();
                        aFileWriter.write(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC") + ": " + aFileSeparator + (aGalmetiaInfo.getGGMatch() > -1 ? aGalmetiaInfo.getGGMatch() : "N/A"));
                        aFileWriter.newLine();
                        aFileWriter.write(MenuBundle.getValue("SINGLE_CROSSRING") + ": " + aFileSeparator + (aGalmetiaInfo.getSCMatch() > -1 ? aGalmetiaInfo.getSCMatch() : "N/A"));
                        aFileWriter.newLine();
                        aFileWriter.write(MenuBundle.getValue("CROSSRING_GLYCOSIDIC") + ": " + aFileSeparator + (aGalmetiaInfo.getCGMatch() > -1 ? aGalmetiaInfo.getCGMatch() : "N/A"));
                        aFileWriter.newLine();
                    }

                    // The peptide match row needs a glycopeptide search, a non-empty peptide
                    // sequence and a site of glycosylation other than -1.
                    if (aExportParam.getPeptideMatch() && itsTopFrame.getGalmetiaManager().isGlycoPepSearch() && !itsPeptideSequence.equals("") && getSiteOfGlycosylation() != -1) {

                        double aPeptideMatch = aGalmetiaInfo.getPepMatch();

                        aFileWriter.write(MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + aFileSeparator + (isPepFrag ? aPeptideMatch : "N/A"));

                        aFileWriter.newLine();
                    }
                    if (itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
                        Vector aDataVector;
                        String aFragmentName;
                        JCheckBox aFrameCheckBox;
                        Vector aGalmetiaVector;
                        ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);
                        if (aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0) {
                            int aGlycosidicSelectedCount;

                            //For Glycosidic Fragments
                            aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
                            aGlycosidicSelectedCount = aExportFragmentDetails.getSelGlyCheckBoxArray().size();

                            int aCRSelectedCount = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
                            // Nothing selected: the rest of this galmetia's entry is skipped
                            if (aGlycosidicSelectedCount <= 0 && aCRSelectedCount <= 0) {
                                continue;
                            }
                            aFileWriter.write(" " + MenuBundle.getValue("GALMETIA_FRAGMENTS") + ": ");
                            if (aGlycosidicSelectedCount > 0) {
                                aFileWriter.newLine();
                                aFileWriter.write(" " + aFileSeparator + "Glycosidic");
                                aFileWriter.newLine();
                                aFileWriter.write(aFileSeparator + "Name of Fragment" + aFileSeparator + "m/z" + aFileSeparator + aFileSeparator + "Mass");
                                aFileWriter.newLine();
                            }
                            // The data vector, the checkbox array and the drawing vector are
                            // indexed in parallel by j. The checkbox and drawing lists must be at
                            // least as long as the data vector.
                            for (int j = 0; j < aExportFragmentDetails.getGlycosidicModel().getDataVector().size(); j++) {
                                aFrameCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);

                                if (aFrameCheckBox.isSelected()) {
                                    aGalmetiaVector = (Vector) aDataVector.get(j);
                                    aFragmentName = new String();

                                    // Column 4 of a data row holds a type code. A "1" row's
                                    // drawing element is read as a GlycosidicFragmentInfo and a
                                    // "3" row's as a GlycosidicGlycosidicFragmentInfo. Any other
                                    // code leaves the name empty before it is renamed.
                                    if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).equals("1")) {

                                        aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j)).itsFragmentName;
                                    } else if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).equals("3")) {
                                        aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j)).itsFragmentName;
                                    }
                                    aFragmentName = getNewFragName(aFragmentName);
                                    aFileWriter.write(aFileSeparator + aFragmentName + aFileSeparator + aFileSeparator + aGalmetiaVector.get(2) + aFileSeparator + aFileSeparator + aGalmetiaVector.get(5));
                                    aFileWriter.newLine();
                                }
                            }
                        }
                        if (aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size() != 0) {
                            aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
                            // The cross-ring header is written only when at least one cross-ring
                            // box is selected. It is written after the glycosidic block, so the
                            // order in the file is glycosidic then cross ring.
                            if (aExportFragmentDetails.getSelCrossCheckBoxArray().size() > 0) {
                                aFileWriter.newLine();
                                aFileWriter.write(aFileSeparator + "Cross Ring");
                                aFileWriter.newLine();
                                aFileWriter.write(aFileSeparator + "Name of Fragment" + aFileSeparator + "m/z" + aFileSeparator + aFileSeparator + "Mass");
                                aFileWriter.newLine();
                            }
                            for (int j = 0; j < aExportFragmentDetails.getCrossRingCheckBoxArray().size(); j++) {
                                aFrameCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
                                if (aFrameCheckBox.isSelected()) {
                                    aFragmentName = new String();
                                    // Cross-ring rows use type codes "2" (CrossRingFragmentInfo)
                                    // and "4" (CrossRingGlycosidicFragmentInfo). Here the loop is
                                    // bounded by the checkbox array, not the data vector.
                                    if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).equals("2")) {
                                        aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j)).itsFragmentName;
                                    } else if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).equals("4")) {
                                        aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j)).itsFragmentName;
                                    }
                                    aFragmentName = getNewFragName(aFragmentName);
                                    aGalmetiaVector = (Vector) aDataVector.get(j);
                                    aFileWriter.write(aFileSeparator + aFragmentName + aFileSeparator + aFileSeparator + aGalmetiaVector.get(2) + aFileSeparator + aFileSeparator + aGalmetiaVector.get(5));
                                    aFileWriter.newLine();
                                }
                            }
                        }
                    }
                    if (itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null) {
                        PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap.get(aGalmetiaID);
                        int aAllPepFragCount = 0;
                        aAllPepFragCount = aPeptideFragment.getNTerminalFragMap().size();

                        aAllPepFragCount = aAllPepFragCount + aPeptideFragment.getCTerminalFragMap().size();
                        ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);
                        if (aAllPepFragCount != 0) {
                            // C-terminal entries go in first and N-terminal second, so table row
                            // numbers count C-terminal keys before N-terminal ones. If both maps
                            // hold the same key, the N-terminal value replaces the C-terminal one
                            // but keeps its earlier position, because LinkedHashMap keeps the
                            // original insertion order on a repeated put.
                            Map aDataMap = new LinkedHashMap();
                            aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
                            aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());

                            Vector aFragMapDataVector = new Vector(aDataMap.keySet());
                            // With no selection list, every peptide fragment row is exported. With
                            // one, only the rows it lists are exported, and the count is the size
                            // of that list.
                            int aSelRowCount = aFragMapDataVector.size();
                            if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
                                aSelRowCount = aExportFragmentDetails.getSelPepChkBoxArray().size();
                            if (aSelRowCount > 0) {
                                aFileWriter.write(" " + MenuBundle.getValue("PEPTIDE_FRAGMENTS") + ": ");
                                if (aSelRowCount > 0) {
                                    aFileWriter.newLine();
                                    aFileWriter.write(aFileSeparator + "Name of Fragment" + aFileSeparator + "m/z" + aFileSeparator + aFileSeparator + "Mass" + aFileSeparator + aFileSeparator + "Peptide Fragment");
                                    aFileWriter.newLine();
                                }
                                for (int j = 0; j < aSelRowCount; j++) {
                                    int aTableRowNo = j;
                                    if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
                                        aTableRowNo = ((Integer) aExportFragmentDetails.getSelPepChkBoxArray().get(j)).intValue();
                                    Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
                                    String aFragmentName = new String();
                                    double aFragMass = 0;
                                    double aFragMbyZ = 0;
                                    int aLevel = 0;
                                    String aPepFragStr = "";
                                    if (aFragmentInfo instanceof CTerminalFragmentInfo) {
                                        aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((CTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();

                                        // The fragment level is the text between the first ">" and
                                        // the first "</sub>" in the fragment name, parsed as an
                                        // int. For a name such as "y<sub>3</sub>" the level is 3.
                                        // A name without that markup, or with a non-numeric level,
                                        // throws here and ends the whole export through the outer
                                        // catch.
                                        String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
                                        aLevel = Integer.parseInt(aLevelStr);
                                        // A C-terminal fragment of level n covers the last n
                                        // residues, so the bar goes n characters from the end. For
                                        // sequence "ABCDE" and level 3 this gives "AB | CDE". The
                                        // level must not exceed the sequence length, or substring
                                        // throws.
                                        aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
                                        aPepFragStr = new StringBuilder(aPepFragStr).append(" | ").append(itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length())).toString();

                                    } else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
                                        aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo).getFragmentName();
                                        aFragMass = ((NTerminalFragmentInfo) aFragmentInfo).getFragMass();
                                        aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();

                                        String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
                                        aLevel = Integer.parseInt(aLevelStr);
                                        // An N-terminal fragment of level n covers the first n
                                        // residues, so the bar goes after character n. For "ABCDE"
                                        // and level 2 this gives "AB | CDE".
                                        aPepFragStr = itsPeptideSequence.substring(0, aLevel);
                                        aPepFragStr = new StringBuilder(aPepFragStr).append(" | ").append(itsPeptideSequence.substring(aLevel, itsPeptideSequence.length())).toString();

                                    }
                                    aFragmentName = getNewFragName(aFragmentName);

                                    // The m/z and mass values pass through getFormattedString as
                                    // text, followed by the split peptide sequence.
                                    aFileWriter.write(aFileSeparator + aFragmentName + aFileSeparator + aFileSeparator + getFormattedString(new StringBuilder().append(aFragMbyZ).toString()) + aFileSeparator + aFileSeparator +
                                            getFormattedString(new StringBuilder().append(aFragMass).toString()) + aFileSeparator + aFileSeparator + aPepFragStr);

                                    aFileWriter.newLine();
                                }
                            }
                        }
                    }
                }
                // The writer is closed only on success. On an exception the trace is printed and
                // the method returns, so no viewer is launched and the dialog stays open.
                aFileWriter.flush();
                aFileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;

            }
        }
        try {
            LaunchApp aLaunchApp = new LaunchApp();
            // Opens the finished text report, then closes the dialog.
            aLaunchApp.launchApplication(aReportFile.getAbsolutePath());
            itsExportDialog.dispose();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }



}

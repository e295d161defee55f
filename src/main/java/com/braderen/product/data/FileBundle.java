/*
 * Maps fixed string keys to file names, folder names, extensions, help-page names and a few other
 * settings, and serves them through the standard ResourceBundle lookup. The class is both the
 * bundle and its own loader: class initialisation calls getBundle with this class's name, which
 * builds an instance whose getContents supplies the key and value array. Callers use getValue for
 * a single string, or getRBInstance for the shared bundle itself. Both read the same instance, so
 * they always agree.
 */
package com.braderen.product.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * <p>
 * Class holding information about different files such as configuration files.
 * </p>
 */
public class FileBundle extends ListResourceBundle {
    
    /**
     * Loading by this class's own name makes getBundle create an instance of this class for the
     * default locale. Any locale-specific variant with the same base name would take precedence.
     * This field is initialised before itsGenralContents below, which is safe because
     * ListResourceBundle reads getContents lazily, on the first lookup, not during getBundle.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle
            .getBundle("com.braderen.product.data.FileBundle");
    
    /**
     * <p>
     * Returns the resource bundle object.
     * </p>
     * <p>
     * By default the locale is obtained from the global settings.
     * </p>
     * 
     * @return ResourceBundle object.
     */
    public static ResourceBundle getRBInstance() {
        // The same shared instance is returned on every call. It is created once, when the class
        // is initialised.
        return itsResourceBundle;
    }
    
    /**
     * Returns the value mapped to the given key. An unknown key throws MissingResourceException
     * and a null key throws NullPointerException; no default value is given.
     */
    public static String getValue(String theKey) {
        // The first lookup makes ListResourceBundle build its map from getContents, and later
        // calls only read that map. getString casts the stored object to String, and every value
        // here is a String, so numbers come back as text. For example, getValue("MAX_PORT_NO")
        // returns "65535", and the caller must parse it, for example with Integer.parseInt, to get
        // the int 65535. Keys are matched exactly and case-sensitively, so "max_port_no" is not
        // found.
        return itsResourceBundle.getString(theKey);
    }
    
    /**
     * <p>
     * Returns object (two-dimensional array) consisting of keys and their
     * mapped values.
     * </p>
     * 
     * @return (Object[][]) objects array.
     */
    @Override
    public Object[][] getContents() {
        // The static array itself is returned, not a copy. ListResourceBundle copies it into its
        // own lookup table on the first access, so changing the array after that has no effect on
        // lookups.
        return itsGenralContents;
    }
    
    /**
     * Several keys appear more than once, for example PARAM_FILE, SORT_PROFILES_DIALOG_HELP_FILE
     * and MS_MS_ANNOTATION_BOOKMARK_HELP_FILE. ListResourceBundle puts the pairs into its map in
     * array order, so the last pair with a given key wins, and editing only an earlier copy
     * changes nothing. A null key or value makes the first lookup throw NullPointerException.
     * Values differ in form: XML_EXTENSION is "xml" without a dot, while EXPORT_RESULT_EXTENSION
     * is ".xls" with one. So a caller writes "Output" + "." + "xml" for the first and "Output" +
     * ".xls" for the second.
     */
    static final Object[][] itsGenralContents =
            { { "DATA_FILES_FOLDER", "Data" }, { "SERVER_CONFIG_FILE",
                    "ServerConfig.xml" }, { "PARAMETER_FILE", "Parameter.xml" },
                    { "SRCH_OUTPUT_FILE", "SearchOutput.xml" },
                    { "GALMETIA_ATTR_FILE", "galmetia_attributes.xml" },
                    { "OUTPUT_FILE", "output.htm" },
                    { "PROXY_FILES_FOLDER", "SGProjects" },
                    { "INTERNET_SETT_FILE", "ISetting.dat" },
                    { "EXPORT_DIALOG_FILE", "Export.dat" },
                    { "EXPORT_IMG_DIALOG_FILE", "ExportImage.dat" },
                    { "MISC_FILE", "Misc.dat" },
                    { "PRIMER_EXPORT_PARAM", "primerex.dat" },
                    { "XML_EXTENSION", "xml" },
                    { "OUTPUT_EXTENSION", "xls" },
                    { "DEFAULT_OUTPUT_FILE", "Output.xls" },
                    { "DEFAULT_CSV_OUTPUT_FILE", "Output.csv" },
                    { "EXPORT_RESULT_EXTENSION", ".xls" },
                    { "EXPORT_OTHER_RESULT_EXTENSION", ".csv" },
                    { "REPORT_RESULT_EXTENSION", ".bdr" },
                    { "DEFAULT_PROJECT", "DefaultProject" },
                    { "DEMO_PROJECT", "DemoProject" },
                    { "SEARCH_PARAM_FILE", "Params.dat" },
                    { "MAX_PORT_NO", "65535" }, { "CONN_PARAM", "conn.dat" },
                    /* HELP INDEX FILE */
                    { "OPEN_FROM_DBSNP", "Open_Sequence_from__dbSNP" },
                    { "REACTIONCONDITIONS_HELP_INDEX",
                            "Reaction_Conditions" },
                    { "ENTREZ_OPEN_HELP_INDEX",
                            "Open_Sequence_from_Entrez" },
                    { "ENTREZ_OPEN_HELP_INDEX_ADD_TEXT_SEQ",
                            "Add_Text__Sequence" },
                    { "ENTREZ_OPEN_HELP_INDEX_FROM_DB_SNP",
                            "Open_Sequence_from__dbSNP" },
                    { "SEARCH_SEQ_HELP_INDEX", "Search_Sequence" },
                    { "DEFAULT_REPORT_FILE", "Report.bdr" },
                    { "STNDARD_TABLE_FILE", "StandardTable.dat" },
                    
                    /* Fragment Search */
                    { "FRAG_SRCH_OUTPUT_FILE", "FragSearch" },
                    { "GALMETIA_FRAG_OUTPUT_FILE", "GalmetiaFrag" },
                    { "FRAG_GZIP_FILE", "FragmentSearch.gzip" },
                    { "MONOMERS_STRUCT_FILE", "monomer_details.xml" },
                    { "MONOMER_OUT_FILE", "MonomerTable.xml" },
                    { "GROUP_INFO_FILE", "GroupInfo.xml" },
                    { "GROUP_FRAG_FILE", "GroupFrag.xml" },
                    { "DERIVATIVE_FILE", "Derivatives.xml" },
                    { "EDGE_TEMPLATE", "EdgeTemplate.txt" },
                    
                    // Structure drawing related files
                    { "GALMETIA_DRAW", "GalmetiaDraw.ini" },
                    
                    // GlycoPeptide Related File
                    { "GLYCOPEPTIDE_SRCH_OUTPUT_FILE",
                            "GlycoPeptideSearchOutput.xml" },
                    
                    { "GLYCOPEPTIDE_MAPPING_OUTPUT_FILE",
                            "GlycoPeptideMappingOutput.xml" },
                    
                    { "SRC_CLASSIFICATION_PARAMETER_FILE",
                            "GlycoPeptideSrcClass.xml" },
                    
                    { "PEPTIDE_OUTPUT_FILE", "PeptideOutput.xml" },
                    
                    { "GLYCOPEPTIDE_EXPORT_DIALOG_FILE",
                            "GlycoPeptideExport.dat" },
                    
                    { "ENZYME_PARAMETER_FILE", "Enzyme.xml" },
                    
                    { "PROTEIN_PARAMETER_FILE", "Protein.xml" },
                    
                    { "HTP_EXPORT_DIALOG_FILE", "HTPExport.dat" },
                    
                    { "PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE",
                            "Parameter_for_Galmetia_Structure_Prediction.htm" },
                    
                    { "SPECIFY_HTP_GPQA_REPORT_CONTENTS_HELP_FILE",
                            "Specify_GpQA_HTP_Report_Contents.htm" },
                    
                    { "GENERATE_REPORT_HELP_FILE", "Generate_Report.htm" },
                    
                    { "LAST_VISITED_PROFILE_LOCATION_FILE",
                            "ProfileProps.dat" },
                    
                    { "ENZYME_INFO_FILE", "EnzymesInfo.xml" },
                    
                    { "GPQC_EXPORT_IMG_DIALOG_FILE", "GPQCExportImage.dat" },
                    
                    { "GPQC_HTP_EXPORT_DIALOG_FILE", "GPQC_HTPExport.dat" },
                    
                    { "CNF_FILES_PATH", "config.cfg" },
                    
                    { "ERR_LOG_FILE", "ErrorLog.html" },
                    
                    { "GENERATE_REPORT_HELP_FILE_GPQA", "GpQA_Report.htm" },
                    
                    { "GPQA_HTP_HELP_FILE",
                            "Glycopeptide_Qualitative_Analysis.htm" },
                    
                    { "GENERATE_PEPTIDE_HELP_FILE", "Verify_Protein.htm" },
                    
                    { "PEP_INFO_ADD_EDIT_DLG_HELP",
                            "Loading_Peptide_Sequences.htm" },
                    
                    { "ADVANCED_SEARCH_PARAMETERS_HELP_INDEX",
                            "Filter_Parameters.htm" },
                    
                    { "GENERATE_REPORT_HELP_FILE_GPQA_PART_2",
                            "Mass_Spectrometric_data_profiles.htm" },
                    
                    { "VERSION_DAT_FILE", "version.dat" },
                    
                    { "SUPPORT_OF_MULTIPLE_ADDUCTS",
                            "Support_of_multiple_adducts.htm" },
                    
                    // Glycomics Profile Related files
                    { "GLYCOMICS_CNF_FILES_PATH", "glycomics.cfg" },
                    
                    { "REPORT_FOLDER", "Report_" },
                    
                    { "GGP_RESULTS_FOLDER", "GGp_Results" },
                    
                    { "GGP_REPORT_FOLDER", "GGpReport" },
                    
                    { "GGP_REPORT_IMAGE_FILES_FOLDER", "GGpReport_Files" },
                    
                    { "GPQA_RESULTS_FOLDER", "GpQA_Results" },
                    
                    { "GPQA_REPORT_FOLDER", "GpQAReport" },
                    
                    { "SEARCH_PARAMETERS_PAGE", "Parameters" },
                    
                    { "ANNOTATION_FOLDER", "Annotations" },
                    /* CEF help files */
                    { "AGILENT_CEF_SPECIFY_RANGE_THREE_FILES_MODE_HELP_FILE",
                            "Agilent_CEF_Data_Files.htm" },
                    { "AGILENT_CEF_SPECIFY_RANGE_BATCH_MODE_HELP_FILE",
                            "Agilent_CEF_Data_Files.htm" },
                    { "AGILENT_CEF_EXPORT_HELP_FILE",
                            "Export_Results_to_Agilent_s_CEF_Files.htm" },
                    { "AGILENT_CEF_LOAD_SCAN_HELP_FILE",
                            "Agilent_CEF_Data_Files.htm" },
                    
                    // Glycomics profile related files
                    { "TEMPLATES_FOLDER", "Templates" },
                    { "MSSEARCH_FOLDER", "MSSearch" },
                    { "MSMSSEARCH_FOLDER", "MSMSSearch" },
                    { "SORT_PROFILES_DIALOG_HELP_FILE",
                            "Sort_Peaklists.htm" },
                    { "PARAM_FILE", "Parameters.txt" },
                    { "MSPARAM_FILE", "MSParameters.txt" },
                    { "MSMSPARAM_FILE", "MSMSParameters.txt" },
                    { "HTP_SEARCH_REQUEST_FILE_NAME", "HTPSearchRequest.zip" },
                    
                    { "HTP_SEARCH_DIALOG_HELP_FILE", "HTP_Search.htm" },
                    
                    { "EXPORT_HIGHLIGHTED_RESULTS_DIALOG_HELP_FILE",
                            "MS_Search.htm" },
                    
                    { "EXPORT_MS_MSMS_DATA_RESULTS_FILE",
                            "ExportMSAndMSMSDataResults.dat" },
                    
                    { "EXPORT_MS_MSMS_SET_RESULTS_FILE",
                            "ExportMSAndMSMSSetResults.dat" },
                    
                    { "EXPORT_MS_MS/MS_DATA_RESULTS_DIALOG_HELP_FILE",
                            "Combine_MS___MS_MS_Data.htm" },
                    
                    { "EXPORT_MS_MS/MS_SET_RESULTS_DIALOG_HELP_FILE",
                            "Multiple_Data_Sets.htm" },
                    
                    { "BRUKER_FID_FILE_PEAK_LIST_FILE_NAME", "peaklist.xml" },
                    
                    { "LOAD_PROFILES_HELP_FILE", "Open_Peaklist.htm" },
                    
                    { "LOAD_PROFILES_BRUKER_BOOKMARK_HELP_FILE", "BDAL" },
                    
                    { "LOAD_PROFILES_THERMO_BOOKMARK_HELP_FILE", "Th" },
                    
                    { "LOAD_PROFILES_ABSCIEX_BOOKMARK_HELP_FILE", "Ab" },
                    
                    { "LOAD_PROFILES_ABSCIEX_T2D_BOOKMARK_HELP_FILE", "Ab1" },
                    
                    { "LOAD_PROFILES_AGILENT_BOOKMARK_HELP_FILE", "Aglt" },
                    
                    { "SAVE_LOAD_PROFILES_PATH_FILE_NAME",
                            "LoadProfilesPath.dat" },
                    
                    { "LOAD_FID_FILENAME", "LoadFidFile.cfg" },
                    
                    { "ADD_INTERNAL_STANDARD_TEMPLATE_HELP_FILE",
                            "Add_Template.htm" },
                    
                    { "AVERAGE_SCANS_DIALOG_HELP_FILE", "Average_Scans.htm" },
                    
                    { "MS_SEARCH_MS_MS_PLOT_SPECTRUM_HELP_FILE",
                            "MS___MS__MS_Search.htm" },
                    
                    { "NORMALIZATION_ALGORITHM_DIALOG_HELP_FILE",
                            "PCA___Normalization.htm" },
                    
                    { "MS_MS_SEARCH_BOOKMARK_HELP_FILE", "MS_MS_dialog" },
                    
                    { "MS_MS_ANNOTATION_BOOKMARK_HELP_FILE",
                            "MS_MS_Annotation" },
                    
                    { "PLOT_MASS_SPECTRUM_BOOKMARK_HELP_FILE",
                            "Plot_Mass_ Spectrum" },
                    
                    { "MS_MS_ANNOTATION_BOOKMARK_HELP_FILE",
                            "MS_MS_Annotation" },
                    
                    // LC-MS files
                    { "LCMS_SEARCH_FOLDER", "LCMSSearch" },
                    
                    { "PEAK_DETECTION_PICKING", "PeakDetection" },
                    
                    { "PEAK_ALIGNMENT", "PeakAlignment" },
                    
                    // Project Manager related Files
                    { "ADD_TEMPLATE_HELP_FILE", "Add_Template.htm" },
                    
                    { "EDIT_TEMPLATE_BOOKMARK_HELP_FILE", "R1" },
                    
                    { "SORT_PROFILES_DIALOG_HELP_FILE",
                            "Sort_Peaklists.htm" },
                    
                    { "SORT_PROFILES_EDIT_DIALOG_HELP_FILE", "Sorting.html" },
                    
                    { "PARAM_FILE", "Parameters.txt" },
                    
                    { "MSPARAM_FILE", "MSParameters.txt" },
                    
                    { "MSMSPARAM_FILE", "MSMSParameters.txt" },
                    
                    { "HTP_SEARCH_REQUEST_FILE_NAME", "HTPSearchRequest.zip" },
                    
                    { "FETCHGalmetiaS_PROJECT_UPDATE_OUTPUT_FILE",
                            "FetchGlycansProjectUpdateOutput.xml" },
                    
                    { "HTP_SEARCH_DIALOG_HELP_FILE", "HTP_Search.htm" },
                    
                    { "EXPORT_HIGHLIGHTED_RESULTS_DIALOG_HELP_FILE",
                            "MS_Search.htm" },
                    
                    { "EXPORT_MS_MSMS_DATA_RESULTS_FILE",
                            "ExportMSAndMSMSDataResults.dat" },
                    
                    { "EXPORT_MS_MSMS_SET_RESULTS_FILE",
                            "ExportMSAndMSMSSetResults.dat" },
                    { "EXPORT_MS_MS/MS_DATA_RESULTS_DIALOG_HELP_FILE",
                            "Combine_MS___MS_MS_Data.htm" },
                    
                    { "EXPORT_MS_MS/MS_SET_RESULTS_DIALOG_HELP_FILE",
                            "Multiple_Data_Sets.htm" },
                    
                    { "LCMS_DATA_ANALYSIS_HELP_FILE",
                            "LC_MS___MS_MS_Data_Processing.htm" },
                    
                    { "DIFFERENTIAL_ANALYSIS_PCA_HELP_FILE",
                            "PCA___Normalization.htm" },
                    
                    { "GENERATE_PCA_PEAK_LIST_REPORT_FILE",
                            "GeneratePCAPeakListReport.dat" },
                    
                    { "EXPORT_PCA_PLOT_AND_DATA_FILE",
                            "ExportPCAPlotData.dat" },
                    
                    { "TEMPLATE_IS_FOLDER", "IS" },
                    
                    { "PCA_INTERNAL_STANDARD_FILE", "PCAInternalStandard.dat" },
                    
                    { "MAX_EXPORT_RESULTS_FILE", "SMConfig.dat" },
                    
                    { "ADD_INTERNAL_STANDARD_TEMPLATE_HELP_FILE",
                            "Add_Template.htm" },
                    
                    { "AVERAGE_SCANS_DIALOG_HELP_FILE", "Average_Scans.htm" },
                    
                    { "MS_SEARCH_MS_MS_PLOT_SPECTRUM_HELP_FILE",
                            "MS___MS__MS_Search.htm" },
                    
                    { "NORMALIZATION_ALGORITHM_DIALOG_HELP_FILE",
                            "PCA___Normalization.htm" },
                    
                    { "MS_MS_SEARCH_BOOKMARK_HELP_FILE", "MS_MS_dialog" },
                    
                    { "MS_MS_ANNOTATION_BOOKMARK_HELP_FILE",
                            "MS_MS_Annotation" },
                    
                    { "PLOT_MASS_SPECTRUM_BOOKMARK_HELP_FILE",
                            "Plot_Mass_ Spectrum" },
                    
                    { "MS_MS_ANNOTATION_BOOKMARK_HELP_FILE",
                            "MS_MS_Annotation" },
                    
                    { "GALMETIA_LCMS_PARAMS_FILE", "GalmetiaParams.xml" },
                    
                    { "EXPORT_PROFILE_PARAM_FILE", "ExportProfileParams.dat" },
                    
                    { "GENERATE_LCMS_PEAK_LIST_REPORT_FILE",
                            "GenerateLCMSPeakListReport.dat" },
                    
                    // Thermo Support
                    { "OT_FUSION_TEMPLATE", "Orbitrap Fusion" },
                    
                    { "QEXACTIVE_TEMPLATE", "Q Exactive" },
                    
                    { "PROFILE_DETAILS_SCAN_FILE", "PROFILEDETAILS.scan" },
                    
                    { "READ_WRITE_MODE", "rw" },
                    
                    { "PROFILE_DETAILS_FOLDER", "Profile" },
                    
                    { "READ_MODE", "r" },
                    
                    { "PROFILE_SCAN_DETAILS_FILE", "ProfileScanDetails.obj" },
                    
                    { "TEXT_FILES_FOLDER", "TextFiles" },
                    
                    { "T2D_FILES_FOLDER", "T2DFiles" },
                    
                    { "PROFILE_DETAILS_PROJECT_FOLDER", "ProfileDetails" },
                    
                    { "GLYCOPEPTIDE_FOLDER", "Glycopeptide" },
                    
                    { "STRUCTURE_FOLDER", "Structure" },
                    
                    { "DOT_SCAN_EXTENSION", ".scan" },
                    
                    { "TEMP", "Temp" },
                    
                    { "LCMS_PROFILE_DETAILS_FILE", "LCMSPROFILEDETAILS.scan" },
                    
                    { "LCMS_FOLDER", "LCMS" },
                    
                    { "PEAK_BASE_FILE_NAME_FILE", "PeakBaseFileName.txt" },
                    
                    { "GALMETIA_QUANTITATION_HELP_FILE",
                            "Galmetia_Quantitation.htm" },
                    
                    { "THERMO_CORRECTION_FACTOR_DATA_FILE",
                            "DefaultCorrectionFactorData.xml" },
                    
                    { "GENERATE_GALMETIA_QUANTITATION_REPORT_FILE",
                            "GenerateGalmetiaQuantitationReport.dat" },
                    
                    { "IS_EE_CLIENT",
                            "isEEClient" },
                    
                    { "IS_SD_CLIENT",
                            "isSDClient" },
                    
       		    	{ "IS_ADD_START_STOP_SERVER_FILE",
       		    			"isStartStop" },
       		    	
    
			{"ABSCIEX_HELP_FILE" , "AB_Sciex_Data_Files.htm"},
			{"ADD_TEMPLATE_PEAK_DETECTION", "AddTemplate.html"},
			{"DATAPOINT_FOLDER", "DataPoints"},
			{"DEBUG_FILE" , "Debug.txt"},
			{"DRAG_LCMS_TEMPLATE", "DRAG LC-MS"},
			{"DUAL_MODIFICATION_AND_ISOTOPIC_LABELING_METHOD_HELP_FILE" , "GalmetiaAnalysisUsingDualModificationAndStableIsotopeLabelingMethod.html"},
			{"FRAGEMENT_REQUEST_FILE_NAME", "FragmentRequest"},
			{"INTENSITY_OPTION_FILE_NAME" , "IntensityOption.txt"},
			{"ISOTOPIC_LABELING_METHOD_C12C13", "2-AA C12C13"},
			{"ISOTOPIC_LABELING_METHOD_TEMPLATE_FOLDER", "LabelingMethod"},
			{"LCMS_DATA_PEAK_DETECTION_HELP_FILE_NAME", "LCMSMSandMSDataProcessing.html"},
			{"LOAD_PROFILES_WATERS_HELP_FILE_NAME", "WatersDataFiles.html"},
			{"LOAD_SHIMADZU_PROFILE_HELP_FILE","ShimadzuDataFiles.html"},
			{"PEAKLIST_OBJECT_DETAILS_FILE", "_Peaklist.obj"},
			{"PEAK_DATA_POINT_FILE", "_PeakDataPoint.obj"},
			{"SHIMADZU_LAUNCH_DOT_NET_FRAMEWORK_COMPATIBILITY_CHECK_DIALOG" ,"ShimadzuRequiredFrameworkHelp"},
			{"SIGNAL_TO_NOISE_VALUE_FILE_NAME" , "SignalToNoise.txt"},
			{"THERMO_DOT_NET_FRAMEWORK_INSTALLATION_PROCESS_HELP_FILE" , "ThermoDataFiles.html"},
			{"THERMO_LAUNCH_DOT_NET_FRAMEWORK_COMPATIBILITY_CHECK_DIALOG" ,"ThermoRequiredFrameworkHelp"},
			{"WIFF_LAUNCH","LaunchRegisterDLLHelp"},
			{"ALT_MONO_FILE", "AlternateMonomer.xml"},
			{"CARBO_HYD_FILE", "CarboHydrate.xml"},
    };
}

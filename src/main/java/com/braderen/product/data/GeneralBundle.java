/*
 * Supplies a fixed table of string settings: file extensions, default output file names,
 * file-filter labels, BLAST search labels, tree-drawing characters and user-facing error messages.
 * The class is both the bundle's content provider and its static access point. At class
 * initialization a bundle is loaded by this class's own name, and getValue and getRBInstance go
 * through that one shared instance. The library builds its key lookup from getContents, so a key
 * added to the table becomes reachable through getValue.
 */
package com.braderen.product.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * <p>
 * Class holding information about Blast type and default report file details.
 * </p>
 * 
 */
public class GeneralBundle extends ListResourceBundle {
    
    /**
     * The base name is this class's own fully qualified name, so getBundle resolves to this
     * ListResourceBundle subclass for the default locale; it is loaded once, when the class is
     * initialized, and shared by all callers.
     */
    private static ResourceBundle itsGeneralBundle =
            ResourceBundle.getBundle("com.braderen.product.data.GeneralBundle");
    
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
        
        // Every call hands back the same shared instance, so lookups made through it match those
        // made through getValue.
        return itsGeneralBundle;
    }
    
    /**
     * Returns the value mapped to the given key.
     * 
     * @param theKey  (String) key whose corresponding value is required.
     * @return (String) mapped value.
     */
    public static String getValue(String theKey) {
        
        // getString throws MissingResourceException when the key is absent from the table; every
        // listed value is a String, so listed keys never fail the cast. For example,
        // getValue("OUTPUT_EXTENSION_CSV") yields "csv".
        return itsGeneralBundle.getString(theKey);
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
        
        // Returns the static array itself, and the base class reads it to build its key-to-value
        // lookup.
        return itsGenralContents;
    }
    
    /**
     * Each row is a key followed by its value. Some extensions carry a leading dot (".bdr") and
     * some do not ("bdr"), so callers must pick the key that matches how they join names. Numbers
     * such as MAX_LENGTH_RANGE are stored as text and must be parsed by the caller. The "1" corner
     * and bond keys hold box-drawing characters, and the "2" keys hold plain ASCII alternatives.
     */
    static final Object[][] itsGenralContents =
            { { "MAX_LENGTH_RANGE", "50000" },
                    { "OUTPUT_EXTENSION_XLS", "xls" },
                    { "OUTPUT_EXTENSION_CSV", "csv" },
                    
                    { "EXPORT_FILE_FILTER", "Tab Delimited Text Files" },
                    { "XML_EXTENSION", "xml" },
                    
                    { "REPORT_FILE_FILTER", "Beacon Designer Report" },
                    
                    { "REPORT_RESULT_EXTENSION", ".bdr" },
                    { "OUTPUT_EXTENSION", "xls" },
                    { "DEFAULT_OUTPUT_FILE", "Output.xls" },
                    { "DEFAULT_CSV_OUTPUT_FILE", "Output.csv" },
                    { "EXPORT_RESULT_EXTENSION", ".xls" },
                    { "EXPORT_OTHER_RESULT_EXTENSION", ".csv" },
                    
                    { "INVALID_FILE_EXCEPTION",
                            "Request cannot be proccessed due to changes "
                                    + "in the server." },
                    
                    { "UP_CORNER1", "\u250C" },
                    { "DOWN_CORNER1", "\u2514" },
                    { "MID_BOND1", "\u2502" },
                    { "UP_CORNER2", "/" },
                    { "DOWN_CORNER2", "\\" },
                    { "MID_BOND2", "|" },
                    
                    {"HUMAN_GENOME_BLAST","Human Genome BLAST"},                                              
                    {"MICROBIAL_BLAST","Microbial Genome BLAST"},
                    {"EUKARYOTE_BLAST","Eukaryotic Genome BLAST"},                                                                             
                    {"LOCAL_BLAST","Local Database BLAST"},               
                    
                    { "REPORT_EXTENSION", "bdr" },
                    
                    { "HTML_REPORT_EXTENSION", "html" },
                    
                    { "HTML_REPORT_RESULT_EXTENSION", ".html" },
                    
                    { "HTML_REPORT_FILE_FILTER", "Beacon Designer Report" },
                    
                    { "SPREADSHEET_PROGRAM_EXCEL", "Microsoft Excel" },
                    
                    { "SPREADSHEET_PROGRAM_OTHER", "Others" },
                    
                    { "RANGE_OUT_OF_BOUND_MSG", "Unable to design probes. Stop position " +
                        		                "of fragment exceeds sequence length." },
                    { "RANGE_LESS_THAN_MIN_MSG", "Unable to design probes. Fragment " +
                                                 "length must be > 100 bp." },  
                    { "RANGE_FILE_INAVLID_FORMAT", "Invalid file format. Please view " +
                            	"help for details on valid formats. "  },
                    { "INVALID_ANNOTATION_FORMAT_MSG", "Unable to analyze the annotations. Please view \n" +
            	"\"Whole genome probe search : By annotation\" section in help." },      	
                    { "NO_FRAGMENT_FOUND_MSG", "No fragments formed due to repeat regions." }, 
    				{ "ANNOTATION_NOT_FOUND_MSG", "No gene or exon annotation(s) " +
    						                      "found in the selected sequence." },
    				{ "GENE_NOT_FOUND_MSG", "No gene annotation(s) found in the " +
    						                "selected sequence." },
    			    { "EXON_NOT_FOUND_MSG", "No exon annotation(s) found in " +
    			    		                "the selected sequence." },
    			    { "RESOURCE_NOT_FOUND_MSG", "Required  resource not found" },
    			    { "MAX_FRAGEMENT_LEN", "Maximum amplicon length exceeds sequence length." }
        			
            };
    
    public static void main(String[] args) {
    }
}

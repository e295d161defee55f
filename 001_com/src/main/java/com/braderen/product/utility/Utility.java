package com.braderen.product.utility;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.product.data.FileBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ModificationDetailsSearchData;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.peakpicking.control.Smoothing;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Vector;
import com.braderen.glycomics.control.IsotopicClusterAlgo;
import com.braderen.glycomics.data.AverageDataPoint;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MenuBundle;
import java.nio.ByteBuffer;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Collections;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import java.text.NumberFormat;
import java.math.BigDecimal;
import java.util.Comparator;
import java.io.InputStreamReader;
import com.braderen.glycomics.data.ProfileDetails;

/**
 * <code>Utility</code> class contains many of the frequently used simple functionalities.
 */
public class Utility {

	/**
	 * Font family written into the HTML table cells built by highlightTaggedOligoStr, so that
	 * every base takes the same width on screen.
	 */
	public static String EQUAL_SIZE_FONT = "Courier New";
	/**
	 * Written by filter on every call: the elements it removed, joined with ", ", or an empty
	 * string when nothing was removed.
	 */
	public static String existingSequencesString = "";
	/**
	 * Directory prefix put directly in front of the jar name in extract; an empty value leaves the
	 * jar name relative to the working directory.
	 */
	public static String jarPathLocacation = "";
	/**
	 * Shared formatter with the US locale, at least one and at most five decimals; DecimalFormat
	 * instances are not thread-safe, so threads must not use this one at the same time.
	 */
	public static DecimalFormat decimalFormat = getDecimalFormatInstance("#0.0####");
	public static final int HYDROGEN_ADDUCT = 0;
	public static final int SODIUM_ADDUCT = 1;
	/**
	 * Ion mode codes; calculateMZ and calculateMass_From_MZ test the same numbers directly, 1 for
	 * negative and 2 for positive.
	 */
	public static final float NEGATIVE_ION_MODE = 1.0f;
	public static final float POSITIVE_ION_MODE = 2.0f;
    public static final Color TABLE_YELLOW_COLOR = new Color(255, 255, 234);
    public static final Color TABLE_BLUE_COLOR = new Color(237, 248, 255);
	/**
	 * Open handle on the shared profile details file of fileNameFolderPath, or on the file of one
	 * glycopeptide or structure profile while it is written or read; it is replaced by the profile
	 * stream methods and closed by closeProfileDetailsStream or closeAllStreams.
	 */
	private static RandomAccessFile profileDetailsRaf = null;
	/**
	 * Open details file of lcmsFileFolderPath, used by the LCMS write and read methods while the
	 * alignment flag is off.
	 */
	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	/**
	 * Open details file of alignedPeaklistFileFolderPath, used in place of lcmsProfileDetailsRaf
	 * while isPeaklistAlignment is set.
	 */
	private static RandomAccessFile alignedPeaklistRaf = null;
	/**
	 * Folder roots filled by setProfileDetailsParentFolderPath from the database folder; that call
	 * must come before any stream method builds paths from them.
	 */
	private static String profileFolderPath = "";
	private static String glycopeptideFolderPath = "";
	private static String structureFolderPath = "";
	/**
	 * Parent folder whose index is held in profileScanDetailsMap; the open methods compare against
	 * it to skip reopening, and it is empty when no shared-file folder is current.
	 */
	private static String fileNameFolderPath = "";
	private static String FILE_SEP = System.getProperty("file.separator");
	/**
	 * RandomAccessFile mode strings taken from the file bundle; READ_WRITE_MODE creates missing
	 * files, READ_MODE below is used for data point and index files.
	 */
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
	/**
	 * Extension added to a profile number to name the separate file that holds one glycopeptide or
	 * structure profile.
	 */
	private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");
	/**
	 * Folder holding one subfolder per LCMS parent profile; set by
	 * setProfileDetailsParentFolderPath.
	 */
	private static String lcmsProfileDetailsFolderPath = "";
	/**
	 * LCMS subfolder whose index is lcmsProfileScanDetailMap and whose file is
	 * lcmsProfileDetailsRaf; empty when none is open.
	 */
	private static String lcmsFileFolderPath = "";
	/**
	 * Base file name of the non-aligned peaklist folder now open; filled from the marker file or
	 * from the first record written, saved by writeLCMSPeakbaseFileNameFile, and stamped on every
	 * point of a non-aligned level 1 record when read.
	 */
	private static String lcmsPeaklistDetectionBaseFileName = null;
	/**
	 * Aligned-peaklist subfolder whose index is alignedPeaklistProfileScanDetailMap and whose file
	 * is alignedPeaklistRaf.
	 */
	private static String alignedPeaklistFileFolderPath = "";
	/**
	 * In-memory index of the shared profile file: profile number to offset, byte count and point
	 * count; saved to the folder by writeProfileScanDetailsMapFile and reloaded by
	 * getCurrentFileProfileScanDetailsMap.
	 */
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<>();
	/**
	 * Separate indexes for the non-aligned and aligned LCMS files, so each mode keeps its own
	 * offsets into its own file.
	 */
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<>();
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<>();
	/**
	 * Profile type codes compared with the profileType argument of the profile writers and
	 * readers; each one selects which per-point fields follow m/z and intensity in a record.
	 */
	private static int WATERS_LCS = 6;
	private static int THERMO_RAW = 7;
	private static int MZDATA_MZXML = 2;
	private static int AGILENT_CEF = 9;
	/**
	 * Node type codes whose profiles are stored one per file instead of being appended to the
	 * shared file of a parent folder.
	 */
	private static int GLYCOCPEPTIDE_TYPE = 5;
	private static int STRUCTURE_TYPE = 3;
	private static int LCMS_PEAK_LIST = 17;
	/**
	 * Node type given to the last open...Stream call; writeProfileDetails and readProfileDetails
	 * branch on it, so it must be set by an open call before writing.
	 */
	private static int NODE_TYPE = 0;
	private static int PROFILE_TYPE = 1;
	/**
	 * Charge written for every point of an mzXML profile without charges during project update;
	 * readProfileDetails turns a first charge equal to it back into a null charge list. The value
	 * fits a byte, so it survives the byte cast unchanged.
	 */
	private static int DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE = -100;
	private static int MZML = 19;
	/**
	 * Marker file that records whether an LCMS folder is an aligned peaklist and, if not, its base
	 * file name; pointed at by the LCMS open, close and folder check methods.
	 */
	private static File lcmsPeakBaseFileNameFile = null;
	/**
	 * Chooses the aligned file and index in the LCMS methods; set from the marker file or the
	 * caller's flag and cleared again by closeLCMSProfileDetailsStream.
	 */
	private static boolean isPeaklistAlignment = false;
	/**
	 * Last JList created by the selection colour getters; each call replaces it.
	 */
	static JList list = null;
	/**
	 * Option codes accepted by calculateSumAvgMedian_Intensities; the method tests the same
	 * numbers directly.
	 */
	public static final int CALCULATE_SUM = 1;
	public static final int CALCULATE_AVERAGE = 2;
	public static final int CALCULATE_MEDIAN = 3;
	public static final int CALCULATE_STD_DEV = 4;
	public static final String SENSE_COLOR_STRING = "#0000ff";
	public static final String ANTISENSE_COLOR_STRING = "#960033";
	public static final String NO_COLOR_STRING = "#FFFFFF";
	public static final String BLUE_COLOR_STRING = "#0A246A";
	public static final String[] labels = {"Sense", "Anti-sense", "Wild", "Mutant"};
	/**
	 * Set once at class load to whether a writeinputs.txt marker exists in the Data folder of the
	 * working directory.
	 */
	public static boolean IS_TO_WRITE_INPUT_OBJECTS = false;
	/**
	 * Folder of the peak data point files; set by setProfileDetailsParentFolderPath and used for
	 * both writing and reading.
	 */
	private static String dataPointFileFolderPath;
	/**
	 * Output stream of the data point file being filled by createDataPointFile.
	 */
	private static FileOutputStream dataPointsFileOutputStream = null;
	/**
	 * Read handle on one data point file; randomFileName holds the name it was opened with, so
	 * repeated opens of the same file reuse it.
	 */
	private static RandomAccessFile dataPointsRaf = null;
	private static String randomFileName = "";
	private static String READ_MODE = FileBundle.getValue("READ_MODE");

	static {
		// Runs when the class loads, before any method call, so a marker file created later does
		// not change the flag in this run.
		IS_TO_WRITE_INPUT_OBJECTS = isToWriteInputObjects();
		System.out.println("IS_TO_WRITE_INPUT_OBJECTS: " + IS_TO_WRITE_INPUT_OBJECTS);
	}

	/**
	 * Removes from the second list every element that the first list also contains and
	 * records the removed elements, separated by ", ", in existingSequencesString.
	 * @return the second list
	 */
	public static List filter(List firstList, List secondList) {
		// Reset first so the report only lists elements removed by this call.
		existingSequencesString = "";
		Iterator iterator = secondList.iterator();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			if (firstList.contains(element)) {
				// The cast needs String elements; a matching element of another type throws
				// ClassCastException before removal.
				existingSequencesString = existingSequencesString + (String) element + ", ";
				// Removing through the iterator edits secondList itself, so the list returned is
				// the caller's own list, now shorter.
				iterator.remove();
			}
		}
		// Cuts the separator after the last element: "ab, cd, " becomes "ab, cd".
		if (existingSequencesString.lastIndexOf(",") != -1)
			existingSequencesString = existingSequencesString.substring(0, existingSequencesString.lastIndexOf(","));
		return secondList;
	}

	/**
	 * Writes the text with the platform default charset, replacing any existing file; missing
	 * parent folders are created first so the writer can open the path.
	 */
	public static void writeToFile(String content, String fileLocation) throws IOException {
		File file = new File(fileLocation);
		if (file.getParentFile() != null && !file.getParentFile().exists())
			file.getParentFile().mkdirs();
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write(content);
		writer.close();
	}

	/**
	 * Puts the text on the system clipboard with the selection as its own owner; a null argument
	 * leaves the clipboard untouched.
	 */
	public static void setClipboardContents(String sequence) {
		if (sequence != null) {
			StringSelection contents = new StringSelection(sequence);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
		}
	}

	/**
	 * Maps one upper-case DNA base to its pair; every other character, lower-case bases included,
	 * gives 'N'.
	 */
	public static char complement(char base) {
		if (base == 'A')
			return 'T';
		if (base == 'T')
			return 'A';
		if (base == 'C')
			return 'G';
		if (base == 'G')
			return 'C';
		if (base == 'N')
			return 'N';
		return 'N';
	}

	/**
	 * Reverses first, then swaps A with T and C with G in place; other characters stay as they
	 * are. Example: "AACG" reversed is "GCAA" and complemented "CGTT".
	 */
	public static String reverseComp(String sequence) {
		StringBuffer strBuff = new StringBuffer(sequence);
		strBuff.reverse();
		for (int i = 0; i < strBuff.length(); i++) {
			switch (strBuff.charAt(i)) {
				case 'A':
					strBuff.setCharAt(i, 'T');
					break;
				case 'C':
					strBuff.setCharAt(i, 'G');
					break;
				case 'G':
					strBuff.setCharAt(i, 'C');
					break;
				case 'T':
					strBuff.setCharAt(i, 'A');
					break;
				default:
					break;
			}
		}
		return strBuff.toString();
	}

	/**
	 * Returns the characters in reverse order, e.g. "ACG" gives "GCA"; no base pairing is done.
	 */
	public static String reverse(String oligo) {
		StringBuffer strBuff = new StringBuffer(oligo);
		strBuff.reverse();
		return strBuff.toString();
	}

	/**
	 * Swaps A with T and C with G without reversing; unlike complement(char), unknown characters
	 * are kept, so "AGN" gives "TCN".
	 */
	public static String complement(String oligo) {
		StringBuffer strBuff = new StringBuffer(oligo);
		for (int i = 0; i < strBuff.length(); i++) {
			switch (strBuff.charAt(i)) {
				case 'A':
					strBuff.setCharAt(i, 'T');
					break;
				case 'C':
					strBuff.setCharAt(i, 'G');
					break;
				case 'G':
					strBuff.setCharAt(i, 'C');
					break;
				case 'T':
					strBuff.setCharAt(i, 'A');
					break;
				default:
					break;
			}
		}
		return strBuff.toString();
	}

	/**
	 * Entry point with an empty body; running it does nothing.
	 */
	public static void main(String[] args) {
	}

	/**
	 * Converts a fraction of the screen size to pixels, truncating toward zero; percentage is a
	 * fraction, so 0.25 of a 1920-pixel wide screen gives 480.
	 */
	public static int getPixelForPer(double percentage, boolean fromVertical) {
		Dimension sceenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// vertical sizes are taken from the screen height, horizontal ones from the screen width
		if (fromVertical)
			return (int) (sceenDim.height * percentage);
		else
			return (int) (sceenDim.width * percentage);
	}
	
	/**
	 * Clears mnemonics below each direct child of the content pane; every child must be a
	 * JComponent, otherwise the cast throws.
	 */
	public static void removeAllMNemonics(JDialog rootComponent) {
		int noOfcompo = rootComponent.getContentPane().getComponentCount();
		for(int i=0; i <noOfcompo; i++) {
			JComponent jComponent = (JComponent)rootComponent.getContentPane().getComponent(i);
			Utility.removeMNemonics(jComponent);
		}
	}
	
	/**
	 * Walks the component tree depth first: every label gets the value 150 as displayed mnemonic,
	 * every button the value 150 as mnemonic, and every JComponent child, labels and buttons
	 * included, is visited in turn.
	 */
	public static void removeMNemonics(JComponent rootComponent) {
		
		Component components[] = rootComponent.getComponents();
		for(int i=0; i < components.length; i++) {
			if(components[i] instanceof JLabel)
				((JLabel)components[i]).setDisplayedMnemonic(150);
			else if(components[i] instanceof AbstractButton)
				((AbstractButton)components[i]).setMnemonic(150);
			
			if(components[i] instanceof JComponent) {
				Utility.removeMNemonics((JComponent)components[i]);
			}
		}
	}
	
	/**
	 * Replaces every occurrence of pattern in source; each search starts one character after where
	 * the previous match began. Example: replace("a-b-c", "-", "+") gives "a+b+c".
	 */
	public static String replace(String source, String pattern, String replace) {
		int patternLength = pattern.length();
		int start = -1;
		StringBuffer strBuff = new StringBuffer(source);
		while(true) {
			start = strBuff.toString().indexOf(pattern, start + 1);
			if(start == -1)
				break;
			strBuff.replace(start, start + patternLength, replace);
		}
		return strBuff.toString();
	}
	
	/**
	 * this function returns string representation of a string specific for Chromosomes like "(1,2,3,y)".
	 * @param chromosomes
	 * @return String representation of a List.
	 */
	public static String toString(List chromosomes) {
		// An empty list gets -1 added, which changes the caller's list as well, and prints as
		// "(-1)"; a list [1, 2] gives "(1, 2)".
		if(chromosomes.isEmpty())
			chromosomes.add(new Integer(-1));
		String chrms = chromosomes.toString();
		chrms = chrms.replace('[', '(').replace(']', ')');
		return chrms;
	}
	public static String highlightTaggedOligoStr(String actualOligoString, int oligoLength, String fontColour) {

		// The tag is the last oligoLength characters; when oligoLength reaches or passes the
		// string length, tagStartIndex becomes 0 and the whole string goes into the second cell.
		int tagStartIndex = actualOligoString.length() - oligoLength;
		if (tagStartIndex <= 0)
			tagStartIndex = 0;

		String tagedOligoComponent = actualOligoString;

		String html_tag = "<FONT face = \""+Utility.EQUAL_SIZE_FONT+"\" SIZE=3>";

		String fontColourLocal = Utility.NO_COLOR_STRING;
		if(fontColour.equals(Utility.NO_COLOR_STRING))
			fontColourLocal = Utility.BLUE_COLOR_STRING;

		// Two-cell HTML table: the part before tagStartIndex underlined and italic, the tag after
		// it plain, both coloured with fontColour. Example: "ACGTAC" with oligoLength 2 gives
		// cells "ACGT" and "AC".
		tagedOligoComponent = 
			"<html><table border=0 cellspacing=0 cellpadding=0 >" + 
			"<tr><td color= " + fontColour + " valign=TOP><U><I>" +
			html_tag + actualOligoString.substring(0, tagStartIndex)+"</FONT></U></I></td>" + 
			"<td color= " + fontColour  +">" +  
			html_tag + actualOligoString.substring(tagStartIndex) +
			"</FONT></TD></TR></table></html>";

		return tagedOligoComponent;
	}

	/**
	 * The method takes the string of bases containing the HTML tags as its parameter and
	 * returns only bases without HTML tags.
	 * @param basesWithHTMLTags contains the string of bases.
	 * @return basesWithHTMLTags
	 */
	public static String removeHTMLFromBasesStr (String basesWithHTMLTags) {
		String HTML_STRING = "HTML";
		String FONT_SEARCH_STRING = "SIZE=3>";
		String HTML_TAG_START = "<";
		
		// Upper-cased first so the tag names are found whatever their case; the bases are
		// therefore also returned in upper case.
		basesWithHTMLTags = basesWithHTMLTags.toUpperCase(Locale.ENGLISH);
		String basesWithoutTags = basesWithHTMLTags;
		
		// Text without an HTML marker is returned unchanged apart from the upper-casing.
		if((basesWithHTMLTags.indexOf(HTML_STRING)) != -1) {
			basesWithoutTags = "";
			// Takes the text after the first "SIZE=3>" up to the next '<', which is the first cell
			// built by highlightTaggedOligoStr; the following steps do the same for the second
			// cell. For cells "ACGT" and "AC" the result is "ACGTAC".
			basesWithHTMLTags = basesWithHTMLTags.substring(basesWithHTMLTags.indexOf(FONT_SEARCH_STRING) + FONT_SEARCH_STRING.length());
			basesWithoutTags = basesWithoutTags + basesWithHTMLTags.substring(0, basesWithHTMLTags.indexOf(HTML_TAG_START));
			basesWithHTMLTags = basesWithHTMLTags.substring(basesWithHTMLTags.indexOf(HTML_TAG_START));
			
			basesWithHTMLTags = basesWithHTMLTags.substring(basesWithHTMLTags.indexOf(FONT_SEARCH_STRING) + FONT_SEARCH_STRING.length());
			basesWithoutTags = basesWithoutTags + basesWithHTMLTags.substring(0, basesWithHTMLTags.indexOf(HTML_TAG_START));
		}
		
		return basesWithoutTags;
	}
	
	
	/**
	 * This method takes string as an input parameter and converts it to an int.
	 * @param numericString String containing numeric value.
	 * @return int corresponding to numericString, or 0 if it cannot be parsed.
	 */
	 public static int getIntFromString(String numericString) {
	 	int number = 0;
	 	try {
	 		// null, blank and out-of-range input such as "3000000000" throw inside and leave the
	 		// 0.
	 		number = Integer.parseInt(numericString);
	 	} catch( Exception ex) {
	 		// do nothing
	 	}
	 	return number;
	 }
	 
	/**
	 * The method returns the double value for a string.
	 * @param numericString
	 * @return double promoted for a string
	 */
	 public static double getDoubleFromString(String numericString) {
	 	double number = 0.0;
	 	try {
	 		// Double.parseDouble ignores surrounding spaces and accepts forms like "1e3"; null or
	 		// bad text leaves 0.0.
	 		number = Double.parseDouble(numericString);
	 	} catch( Exception ex) {
	 		// do nothing
	 	}
	 	return number;
	 }
	 
	 /**
	  * The routine returns string value of all the elements of list room list seperated by ,.
	  * @param listToConvert input list
	  * @return String value of list elements seperated by ,
	  */
	 public static String convertListToSeperatedString(List listToConvert) {
		 String returnString = "";
		 
		 // Elements must be GSiteInformation objects; null elements are skipped. Example: sites 3,
		 // null and 7 give "3,7".
		 if(listToConvert != null && !listToConvert.isEmpty()) {
			 if(listToConvert.size() > 1) {
				 Iterator allElments = listToConvert.iterator();
				 GSiteInformation val;

				 while(allElments.hasNext()) {
					 val = (GSiteInformation)allElments.next();
					 if(val != null)
						 returnString = returnString + val.getGSite() + ",";
				 }
				 // Drops the comma written after the last site.
				 if(!"".equals(returnString)) {
					 int indexValue = returnString.lastIndexOf(",");
					 if(indexValue != -1)
						 returnString = returnString.substring(0, indexValue);
				 }
			 } else {
				 // A one-element list is handled apart and yields its site with no comma, or ""
				 // when that element is null.
				 GSiteInformation val = (GSiteInformation)listToConvert.get(0);
				 if (val != null)
					 returnString = val.getGSite() + "";
			 }
		 }
		 return returnString;
	 }
	/**
	 * Builds a new JList on each call and stores it in list; the colour is the default selection
	 * colour of the current look and feel.
	 */
	public static Color getSelectionBGColor() {
		list = new JList();
		return list.getSelectionBackground();
	}
	public static Color getSelectionFGColor() {
		list = new JList();
		return list.getSelectionForeground();
	}
	
	/**
	 * this method creates the folder at the given path if it does not exist yet.
	 */
	public static boolean checkAndCreateOutPutFolder(String path) {
		// Returns true whenever something already exists at the path, whether folder or plain
		// file, or when mkdirs created the folders.
		boolean isSuccess = false;
		File outputDir = new File(path);
		if(!outputDir.exists()) {
			isSuccess = outputDir.mkdirs();
		} else
			isSuccess = true;
		return isSuccess;
	}
	

	/**
	 * Extraction runs only when deleteDir succeeded; for a folder that does not exist, delete
	 * returns false, so nothing is extracted. The connection check runs whenever
	 * isCalledFormModelBuild is true.
	 */
	public static void resetConstantDB(File sgProjectsFolder, boolean isCalledFormModelBuild) {
		boolean isSuccess = Utility.deleteDir(sgProjectsFolder);
		if (isSuccess)
			Utility.extractConstantDB();
		if(isCalledFormModelBuild)
			checkConnection();
	}
	/**
	 * this method is to delete folder and its inner contents.
	 * @param dir to delte from hard disk
	 * @return a flag
	 */
	 public static boolean deleteDir(File dir) { 
		 // Children go first because File.delete fails on a folder that is not empty; the first
		 // failure stops the walk and returns false, leaving the remaining files in place.
		 if (dir.isDirectory()) {
			 String[] children = dir.list(); 
			 for (int i=0; i<children.length; i++) { 
				 boolean success = deleteDir(new File(dir, children[i]));
				 if (!success) return false;
			 } 
		 }
		 return dir.delete(); 
	 }
	 
	 public static void extractConstantDB() {
		 // Target is the SGProjects folder under the working directory; mkdir creates only this
		 // last level.
		 File constantDBFolder = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "SGProjects");
			if (!constantDBFolder.exists()) {
				constantDBFolder.mkdir();
			}
			
			try {
				// The jar is looked up through jarPathLocacation; any failure is printed and the
				// method still returns normally.
				extract("RMConstantDB.jar",constantDBFolder.toString());
			}  catch (Exception e) {
				e.printStackTrace();
			}
	 }

	 /**
	 * this method extracts the jar file into the given output folder
	 * @param jarFileName
	 * @param outputDir
	 * @throws IOException
	 */
	private static boolean extract(String jarFileName, String outputDir) throws IOException {

	    // The prefix is joined without a separator, so a non-empty jarPathLocacation must already
	    // end with one.
	    String CDB_JarFile = jarPathLocacation + jarFileName;
	    
	    System.out.println("Extracting CDB_JarFile: "+CDB_JarFile);
		byte[] buffer = new byte[4096];

		// Entries are copied one at a time through a 4096-byte buffer into files under outputDir.
		JarFile jarFile = new JarFile(CDB_JarFile);
		Enumeration<JarEntry> enu = jarFile.entries();
		InputStream is = null;
		while (enu.hasMoreElements()) {
			JarEntry jarEntry = (JarEntry)enu.nextElement();
			is = jarFile.getInputStream(jarEntry);
			String s = System.getProperty("file.separator");
			// Each entry lands at outputDir plus the entry's path inside the jar.
			File file = new File(outputDir+s+jarEntry.getName());

			// Entries whose direct parent folder is named META-INF are not extracted.
			if(file.getParentFile().getName().equals("META-INF")) {
				continue;
			}
			if (!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			// Directory entries only cause their parent folders to be created; file entries are
			// copied.
			if (!jarEntry.isDirectory()) {
				FileOutputStream fos = new FileOutputStream(file);
				int b;
				while ((b = is.read(buffer)) != -1) {
					fos.write(buffer, 0, b);
				}
				fos.close();
			}
			is.close();
		}
		return true;
	}

	/**
	 * Closes the shared database connection when one is open; any exception is swallowed.
	 */
	public static void checkConnection() {
		try {
			if (ProteinDataBase.getDatabase().getConnection() != null) {
				ProteinDataBase.getDatabase().closeConnection();
			}
		} catch (Exception exception) {
			exception.getStackTrace();
		}
		
	}
	
	/**
	 * Treats Data/CDBReset in the working directory as a one-shot flag: it returns true once and
	 * deletes the file, so the next call returns false.
	 */
	public static boolean checkCDBReset() {
		String cdbReset = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "CDBReset";
		File cdb = new File(cdbReset);
		boolean isCDBReset = false;
		if (cdb.exists()) {
			isCDBReset = true;
			cdb.delete();
		}
		return isCDBReset;
	}
	
	 /**
	 * Return the string by removing the HTML tags from the original string.
	 * @param originalStrWithHTMLTags
	 */
	public static String getHTMLTagsFreeStr(String originalStrWithHTMLTags) {
		 // The tokenizer starts with whitespace delimiters, but the first nextToken("<") switches
		 // the delimiter set to '<' for this and every later call.
		 StringTokenizer token = new StringTokenizer(originalStrWithHTMLTags);
		 String newFragmentName = new String();
		 String tokenized = "";
		 while(token.hasMoreTokens()) {
			 // Each token is the text after a '<'; the part up to '>' is the tag and is cut off.
			 // Example: "<sub>3</sub>x" gives tokens "sub>3" and "/sub>x", hence "3x".
			 tokenized = token.nextToken("<");
			 if(tokenized.indexOf('>')> -1) {
				 tokenized = tokenized.substring((tokenized.indexOf('>') + 1), (tokenized.length()));
			 }
			 if(!tokenized.equalsIgnoreCase("") && tokenized.indexOf('&')> -1) {
				 // An entity is recognised only when it starts at index 1, i.e. exactly one
				 // character precedes it. For example, "<i>2&#946;</i>" gives "2b". Other entities
				 // keep only the text before '&'.
				 String strAlpha = tokenized.substring(1, tokenized.length());
				 tokenized = tokenized.substring(0, tokenized.indexOf('&'));
				 if(strAlpha.equalsIgnoreCase("&#945;")) {
					 tokenized = tokenized + "a";
				 } else if(strAlpha.equalsIgnoreCase("&#946;")) {
					 tokenized = tokenized + "b";
				 } else if(strAlpha.equalsIgnoreCase("&#947;")) {
					 tokenized = tokenized + "g";
				 } else if(strAlpha.equalsIgnoreCase("&#948;")) {
					 tokenized = tokenized + "d";
				 } else if(strAlpha.equalsIgnoreCase("&#949;")) {
					 tokenized = tokenized + "t";
				 }   
			 }
			 newFragmentName = newFragmentName + tokenized;
		 }
		 return newFragmentName;
	}
	
	
	/**
	 * Return the reducing end composition part only from the given reducing end composition string from glycopeptide file 
	 * @param reducingEndComposition
	 */
		public static String filterReducingEndComposition(String reducingEndComposition) {

			// Returns the text between '(' and the first '.', or the first ')' when there is no
			// dot, then drops everything up to the first '-'. Example: "X(a-B.c)" gives "a-B" and
			// then "B"; "X(P-Q)" gives "Q".
			if (reducingEndComposition == null || "".equals(reducingEndComposition))
				return "";
			String filterReducingEndCompositionString = "";

			int bracketIndex = reducingEndComposition.indexOf('(');
			int dotIndex = reducingEndComposition.indexOf('.');

			if (dotIndex == -1)
				dotIndex =  reducingEndComposition.indexOf(')');

			// When '(' or both end marks are missing, the result stays empty.
			if(bracketIndex != -1 && dotIndex != -1) {
				filterReducingEndCompositionString =  reducingEndComposition.substring(bracketIndex + 1, dotIndex);
			}

			int dashIndex = filterReducingEndCompositionString.indexOf('-');

			if(dashIndex != -1)
				filterReducingEndCompositionString =  filterReducingEndCompositionString.substring(dashIndex + 1, filterReducingEndCompositionString.length());

			return filterReducingEndCompositionString;
		}

    // Applies super and sub script fonts to ranges of a rich text fragment name, based on the
    // marker characters '(', '-', '/', '*', 'o' and the letters A, B, C, X, Y, Z and a, b, c, x, y, z.
    public static HSSFRichTextString getScriptedFragmentName(final HSSFFont superFont, final HSSFFont subFont,
            final HSSFRichTextString fragmentName) {
        // Four branches by whether the name has '(' and then '-'; inside each, '/' decides whether
        // there are two cleaved parts. The capital cleavage letter is searched in the fixed order
        // A, X, B, C, Y, Z and only the first one found sets the ranges. Every range is recomputed
        // from toString(), which applying fonts does not change.
        if (fragmentName.toString().indexOf('(') == -1) {
            // No '(' and no '-': ranges that are not bounded by '/' run to the end of the name.
            if (fragmentName.toString().indexOf('-') == -1) {
                // Super script of A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {
                    // Text before the first capital letter, e.g. "2,4" in "2,4A3", gets the
                    // superscript font; the enclosing check requires that letter to stand after
                    // index 0.
                    if (fragmentName.toString().indexOf('/') == -1) {
                        if (fragmentName.toString().indexOf('A') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    } else if (fragmentName.toString().indexOf('/') > -1) {
                        // With '/', the first superscript is applied only when the chosen capital
                        // letter stands before the slash.
                        if (fragmentName.toString().indexOf('A') != -1
                                && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    }
                }
                // In the part after the slash, the text between '/' and the next capital letter
                // becomes superscript, e.g. "1,3" in "2,4A3/1,3X2".
                if (fragmentName.toString().indexOf('/') > -1) {
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }
                // Without '/', all text after the capital letter becomes subscript: for "2,4A3"
                // that is "3".
                if (fragmentName.toString().indexOf('/') == -1) {
                    if (fragmentName.toString().indexOf('A') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().length(), subFont);
                    }
                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // With '/', the first part's subscript runs from just after its capital letter
                    // to the slash, and is skipped when nothing lies between them.
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    }
                    // The second part's subscript starts after the last occurrence of the chosen
                    // letter and runs to the end; for "2,4A3/1,3X2" it covers the final "2".
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('A') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('X') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('B') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('C') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Y') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Z') + 1,
                                fragmentName.toString().length(), subFont);
                    }
                }
                // Sub scripting of alphabet
                if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                    // Lower-case letters a, x, b, c, y, z mark a second kind of ion; with no '*'
                    // and no 'o' in the name, the text after the first one found is subscript to
                    // the end.
                    if (fragmentName.toString().indexOf('a') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('x') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('b') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('c') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('y') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('z') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                fragmentName.toString().length(), subFont);
                    }
                } else {
                    // With '*', the text after the last '*' becomes superscript, and the
                    // lower-case subscript stops at the first '*'.
                    if (fragmentName.toString().lastIndexOf('*') > -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('*') + 1,
                                fragmentName.toString().length(), superFont);
                        if (fragmentName.toString().indexOf('a') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('x') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('b') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('c') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('y') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('z') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        }

                    } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                        // With 'o', the superscript starts at the last 'o' itself, so the 'o' is
                        // raised as well, and the lower-case subscript stops at the first 'o'. Any
                        // 'o' in the name counts, wherever it stands.
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('o'),
                                fragmentName.toString().length(), superFont);
                        if (fragmentName.toString().indexOf('a') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('x') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('b') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('c') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('y') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('z') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        }

                    }
                }
            } else if (fragmentName.toString().indexOf('-') > -1) {
                // Super script of A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {
                    // With '-', the prefix superscript applies only when the capital letter stands
                    // before the first '-'; text after '-' keeps the normal font.
                    if (fragmentName.toString().indexOf('A') != -1
                            && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                    }
                }
                // Super script of A, B, C, X, Y, Z after /
                if (fragmentName.toString().indexOf('/') > -1) {
                    // After '/', the superscript between the slash and the next capital letter is
                    // applied only when that letter stands before the '-'.
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }
                // Sub scripting with NO '/'
                if (fragmentName.toString().indexOf('/') == -1) {
                    // Subscripts end at the first '-' instead of the end of the name, so "2,4A3-x"
                    // subscripts only "3".
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    }
                    // Sub scripting of A, B, C, X, Y, Z with '/'
                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // Subscripting A,B,C,X,Y,Z before /
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                        // First part: subscript between the chosen capital letter and the slash.
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    }
                    // Subscripting A,B,C,X,Y,Z after /
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1 && (fragmentName.toString().indexOf('A',
                            fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        // Second part: from just after the letter found past the slash up to the
                        // '-'.
                        fragmentName.applyFont((fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    }
                }
            }
        } else if (fragmentName.toString().indexOf('(') > -1) {
            // With '(' the same rules apply, but ranges that would reach the end now stop at the
            // first '(', so a trailing bracketed part keeps the normal font.
            if (fragmentName.toString().indexOf('-') == -1) {
                // Super script of A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {
                    if (fragmentName.toString().indexOf('/') == -1) {
                        if (fragmentName.toString().indexOf('A') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    } else if (fragmentName.toString().indexOf('/') > -1) {
                        if (fragmentName.toString().indexOf('A') != -1
                                && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    }
                }
                // Super script of A, B, C, X, Y, Z after /
                if (fragmentName.toString().indexOf('/') > -1) {
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }

                // Sub scripting with NO '/'
                if (fragmentName.toString().indexOf('/') == -1) {
                    // Subscripting A,B,C,X,Y,Z
                    if (fragmentName.toString().indexOf('A') != -1) {
                        // Without '/', the subscript runs from after the capital letter to '(':
                        // "2,4A3(x)" subscripts "3" and leaves "(x)" alone.
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    }

                    // Sub scripting of alphabet
                    if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                        if (fragmentName.toString().indexOf('a') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('x') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('b') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('c') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('y') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('z') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        }
                    } else {
                        // With '*', superscript runs from after the last '*' up to '('.
                        if (fragmentName.toString().lastIndexOf('*') > -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('*') + 1,
                                    fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('x') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('b') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('c') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('y') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('z') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            }
                        } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                            // The 'o' superscript here starts at the last 'o' and stops at '('.
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('o'),
                                    fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('x') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('b') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('c') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('y') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('z') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            }
                        }
                    }

                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // Subscripting A,B,C,X,Y,Z
                    if (fragmentName.toString().indexOf('A') != -1 && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                        // Before the slash: subscript between the letter and '/', skipped when
                        // they are adjacent.
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    }
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        // After the slash: subscript from after the last occurrence of the letter
                        // up to '('.
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('A') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('X') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('B') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('C') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Y') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Z') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    }

                    // Sub scripting of alphabet
                    if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                        // Lower-case letters are only searched after the slash here, and the
                        // subscript runs from after the last such letter to '('.
                        if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        }
                    } else {
                        if (fragmentName.toString().lastIndexOf('*') > -1) {
                            // Unlike the branch without '/', the superscript starts after the
                            // first '*', not the last.
                            fragmentName.applyFont(fragmentName.toString().indexOf('*') + 1,
                                    fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            }
                        } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                            // Likewise the superscript here starts at the first 'o'.
                            fragmentName.applyFont(fragmentName.toString().indexOf('o'),
                                    fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            }
                        }
                    }
                }
            } else if (fragmentName.toString().indexOf('-') > -1) {
                // super script for A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {

                    // Super script of A, B, C, X, Y, Z before -
                    if (fragmentName.toString().indexOf('A') != -1
                            && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('-')) {
                        // '(' and '-' both present: the prefix superscript applies only for a
                        // capital letter before '-'.
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                    }
                }
                // Super script of A, B, C, X, Y, Z after /
                if (fragmentName.toString().indexOf('/') > -1) {
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }

                // No slash: subscript between the capital letter and '-'.
                if (fragmentName.toString().indexOf('/') == -1) {
                    // Subscripting of A,B,C,X,Y,Z
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1, fragmentName.toString().indexOf('-'), subFont);
                    }
                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // SUBSCRIPTING OF A,B,C,X,Y,Z BEFORE /
                    if (!(fragmentName.toString().indexOf('/') < fragmentName.toString().indexOf('-'))) {
                        // no action necessary
                    } else {
                        // A,B,C,X,Y,Z
                        if (fragmentName.toString().indexOf('A') != -1
                                && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                            // Runs only when the slash comes before '-': subscript between the
                            // first part's letter and the slash.
                            fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1, fragmentName.toString().indexOf('/'), subFont);
                        }
                    }

                    // Subscripting of A,B,C,X,Y,Z up to -
                    if (fragmentName.toString().indexOf('/') < fragmentName.toString().indexOf('-')) {
                        // Slash before '-': the second part's subscript runs from after its letter
                        // to '-'.
                        if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1 && (fragmentName.toString().indexOf('A',
                                fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        }
                    } else if (fragmentName.toString().indexOf('/') > fragmentName.toString().indexOf('-')) {
                        // Slash after '-': the subscript runs from after the letter, which must
                        // stand before '-', up to '-'.
                        if (fragmentName.toString().indexOf('A') != -1
                                && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1, fragmentName.toString().indexOf('-'), subFont);
                        }
                    }

                    // Sub scripting of alphabet
                    if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                        // Lower-case handling matches the '(' branch above: letters searched after
                        // the slash, ranges ending at '(' or at the marker.
                        if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1, fragmentName.toString().indexOf('('), subFont);
                        }
                    } else {
                        if (fragmentName.toString().lastIndexOf('*') > -1) {
                            // With '*', superscript from after the last '*' up to '('.
                            fragmentName.applyFont((fragmentName.toString().lastIndexOf('*')) + 1, fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1, fragmentName.toString().indexOf('*'), subFont);
                            }
                        } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                            // The 'o' superscript runs from the last 'o' up to '('.
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('o'), fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1, fragmentName.toString().indexOf('o'), subFont);
                            }
                        }
                    }
                }
            }
        }
        // The same object comes back with the fonts applied in place; no new rich text is created.
        return fragmentName;
    }


	

	/**
	 * Strips tags like getHTMLTagsFreeStr, but turns the recognised entities into the Unicode
	 * Greek letters U+03B1 to U+03B5, optionally followed by one or two primes, for spreadsheet
	 * cells.
	 */
	public static String getHTMLTagsFreeFragName_XLSFormat(String originalStringWithHTMLTags) {

		/**
		 * The String originalStringWithHTMLTags contains HTML tags like <sub>, </sub>, <sup>, </sup>, <gly>, </gly>
		 * This method is to remove the HTML tags from the String originalStringWithHTMLTags
		 */
		
		StringTokenizer stringTokenizer = new StringTokenizer(originalStringWithHTMLTags);

		String tokenizedString;
		String newFragmentName = new String();


		/**
		 * This loop is to tokenize the String originalStringWithHTMLTags with "<" as delimiter
		 */
		while(stringTokenizer.hasMoreTokens())
		{
			// nextToken("<") makes '<' the only delimiter from here on; the part of each token up
			// to '>' is the tag, so "<sup>3</sup>" yields "3".
			tokenizedString = stringTokenizer.nextToken("<");
			if(tokenizedString.indexOf('>')>-1){

				tokenizedString = tokenizedString.substring(tokenizedString.indexOf('>')+1, tokenizedString.length());
			}
			// Empty tokens, such as between adjacent tags, add nothing to the result.
			if(!tokenizedString.equalsIgnoreCase("")){
				if(tokenizedString.indexOf('&')>-1){

					// The entity is read from index 1, so it is only recognised when exactly one
					// character comes before '&' and the entity runs to the end of the token. For
					// example, "a&#945;" gives prefix "a" plus the alpha character. Any other form
					// keeps only the text before '&'.
					String aAlphaBetaStr = tokenizedString.substring(1,tokenizedString.length());
					tokenizedString = tokenizedString.substring(0,tokenizedString.indexOf('&'));
					if(aAlphaBetaStr.equalsIgnoreCase("&#945;")){
						tokenizedString = tokenizedString + "\u03B1";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;")){

						tokenizedString = tokenizedString + "\u03B2";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;")){
						tokenizedString = tokenizedString + "\u03B3";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;")){
						tokenizedString = tokenizedString +"\u03B4";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;")){
						tokenizedString = tokenizedString + "\u03B5";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#945;'")){
						tokenizedString = tokenizedString + "\u03B1"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#945;''")){
						tokenizedString = tokenizedString + "\u03B1"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;'")){
						tokenizedString = tokenizedString + "\u03B2"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;''")){
						tokenizedString = tokenizedString + "\u03B2"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;'")){
						tokenizedString = tokenizedString + "\u03B3"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;''")){
						tokenizedString = tokenizedString + "\u03B3"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;'")){
						tokenizedString = tokenizedString +"\u03B4"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;''")){
						tokenizedString = tokenizedString +"\u03B4"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;'")){
						tokenizedString = tokenizedString + "\u03B5"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;''")){
						tokenizedString = tokenizedString + "\u03B5"+"''";
					}
					
				}
			}
			// Tokens with an unrecognised entity keep only their text before '&'.
			newFragmentName = newFragmentName + tokenizedString;
		}
		return newFragmentName;
	}



	/**
	 * Returns the live LCMS index, not a copy; changes made by the caller affect later reads and
	 * the saved index file.
	 */
	public static Map<Integer, ProfileScanDetails> getLCMSProfileScanDetailMap() {
		return lcmsProfileScanDetailMap;
	}


	/**
	 * Returns the live aligned-peaklist index; changes affect later reads and saves.
	 */
	public static Map<Integer, ProfileScanDetails> getAlignedPeaklistProfileScanDetailMap() {
		return alignedPeaklistProfileScanDetailMap;
	}


	/**
	 * Runs the smoothing with the given filter width and returns the list it produces; the input
	 * is only passed through.
	 */
	public static PeakList getSmoothedPeakList(PeakList peakList,
			int smoothFilterWidth) {

		PeakList peakListL = peakList;
		Smoothing smoothingActivity = new Smoothing(peakListL,smoothFilterWidth);
		smoothingActivity.performSmoothing();
		peakListL = smoothingActivity.getFinalPeakList();
		
		return peakListL;
		
	}


	
	/**
	 * Serializes the scans under the parent of the selected profile into LCMS_Output in the
	 * working directory: m/z and intensity lists per scan, default parameters per scan, and the
	 * analysis parameters, each as its own object file.
	 */
	public static void createLCMS_OUTPUTFolder(int selectedProfileNo,
			MSProfileInfoModule msProfileInfoModule, LCMSDataAnalysisParameter lcmsDataAnalysisParameter) {
		
		String outputFolderName = "LCMS_Output";
		String mzIntensityFileName = "MZIntensity.obj";
		String defaultParamFileName = "DP.obj";
		String lcmsParamFileName = "LCMSParam.obj";
		
		
		String fileSeparator = System.getProperty("file.separator");
        String userDirectory = System.getProperty("user.dir");

        String outputFolderPath = userDirectory+fileSeparator+outputFolderName+fileSeparator;
        
        boolean isSuccess=true;
		
        File file = new File(outputFolderPath);
        
		// A plain file standing where the folder should be is deleted so the folder can be
		// created.
		if(!file.exists()){
			
			isSuccess = file.mkdirs();
			
		}else if(file.isFile()){
			isSuccess = file.delete(); 
			
			if(isSuccess)
				isSuccess = file.mkdirs();
			
		}
		
		if(isSuccess){
		
			LinkedHashMap<Integer, ArrayList<ArrayList<Double>>> profileNoMZIntensityListOfListMap = new LinkedHashMap<Integer, ArrayList<ArrayList<Double>>>();
		    // Linked maps keep the scans in the order of scanNoList when serialized.
		    LinkedHashMap<Integer,DefaultParameter> profileNoDefaultParameterMap = new LinkedHashMap<Integer,DefaultParameter>();
		    
		    // Scans are found through the parent of the selected profile, so every scan under that
		    // parent is written, not only the selected one.
		    String profileName = msProfileInfoModule.getParentName(selectedProfileNo);
		    List scanNoList = msProfileInfoModule.getProfileNo(profileName);
		    for (int i = 0; i < scanNoList.size(); i++) {
		    	
		    	int scanNumber = (Integer)scanNoList.get(i);
		    	
		    	DefaultParameter defaultParameter = msProfileInfoModule.getDefaultParameters(scanNumber);
		    	
		    	int profileNo = scanNumber;
		    	
		    	List profileInfo = msProfileInfoModule.getProfileInfo((Integer)scanNoList.get(i));
		    	
		    	// Profile info is expected as a list whose first two entries are the m/z list and
		    	// the intensity list of the scan.
		    	ArrayList<Double> mByZList = (ArrayList<Double>)profileInfo.get(0);
		    	ArrayList<Double> intensityList = (ArrayList<Double>)profileInfo.get(1);
		    	
		    	ArrayList<ArrayList<Double>> mzIntensityList = new ArrayList<ArrayList<Double>>();
		    	
		    	// Stored as a two-element list, m/z first and intensity second, under the scan
		    	// number.
		    	mzIntensityList.add(mByZList);
		    	mzIntensityList.add(intensityList);

		    	profileNoMZIntensityListOfListMap.put(profileNo, mzIntensityList);
		    	profileNoDefaultParameterMap.put(profileNo,defaultParameter);
		    	
		    }
		    
		   // The three files are written in a fixed order; a failed write prints its trace and
		   // returns false, and the remaining files are still attempted.
		   writeObjectToFile (profileNoMZIntensityListOfListMap,outputFolderPath+mzIntensityFileName) ;
		   
		   profileNoMZIntensityListOfListMap = null;
		   
		   writeObjectToFile (profileNoDefaultParameterMap,outputFolderPath+defaultParamFileName);
		   
		   profileNoDefaultParameterMap = null;
		   
		   writeObjectToFile (lcmsDataAnalysisParameter,outputFolderPath+lcmsParamFileName);
		   
		   lcmsDataAnalysisParameter = null;
		}else{
			
			System.out.println("Folder LCMS_Output could not be created.");
		}
		
	}



	/**
	 * Reads one serialized object; any failure, a missing file or an unknown class included,
	 * yields null.
	 */
	public static Object readObjectFromFile(String filePath) {
		try {
			ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream (filePath));
			Object readObject =  objectInputStream.readObject();
			objectInputStream.close();
			return readObject;
		} catch (Exception e) {
			
			return null;
		}
		
		
	}

	
	/**
	 * Serializes the object, replacing the file; returns false after printing the trace when the
	 * object graph is not serializable or the file cannot be opened.
	 */
	public static boolean writeObjectToFile(Object object,String filePath) {
		try {
			
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(filePath));
			objectOutputStream.writeObject(object);
			objectOutputStream.flush();
			objectOutputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		
	}

	
	/**
	 * Serializes the parameters to Data/TMTParam.obj under the working directory, replacing the
	 * previous file; errors are only printed.
	 */
	public static void writeGalmetiaQuantitationParameter(GalmetiaQuantitationParameter galmetiaQuantitationParameter)
	{
		
		try{
			FileOutputStream fileOut = new FileOutputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"TMTParam.obj");
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(galmetiaQuantitationParameter);
			// closing flushes the buffered object data to the file
			out.close();
		}
		
		catch(Exception e){
			e.printStackTrace();
		}
		
	}


	/**
	 * True when Data/writeinputs.txt exists under the working directory; evaluated once by the
	 * static initializer.
	 */
	private static boolean isToWriteInputObjects() {
		
	String outputFolderName = "";
			
		String fileSeparator = System.getProperty("file.separator");
        String userDirectory = System.getProperty("user.dir");

        String outputFolderPath = userDirectory+fileSeparator+"Data"+fileSeparator+"writeinputs.txt";
        File file = new File (outputFolderPath);
        
       return file.exists();
        
       
	}



	/**
	 * @return the isPeaklistAlignment
	 */
	public static boolean isPeaklistAlignment() {
		return isPeaklistAlignment;
	}



	/**
	 * @param isPeaklistAlignment the isPeaklistAlignment to set
	 */
	public static void setPeaklistAlignment(boolean isPeaklistAlignment) {
		Utility.isPeaklistAlignment = isPeaklistAlignment;
	}

	
	/**
	 * This method is to set default Selected Exclude Monosaccharide Index and Selected Exclude Monosaccharides 
	 * @param xmlParameter
	 * @param advancedSearchParameters 
	 */
	public static void setDefaultCheckedMonosaccharides(XMLParameter xmlParameter,AdvancedSearchParameters advancedSearchParameters) {
		
		// The index list comes from the parameters and is appended to in place, so indexes already
		// present stay and new ones follow them.
		List<String> checkedExcludeMonosaccharideIndex = advancedSearchParameters.getSelectedExcludeMonosaccharideIndex();
		String[] checkedExcludeMonosaccharidesArray = advancedSearchParameters.getSelectedExcludeMonosaccharides();
		List<String> checkedExcludeMonosaccharidesList = new ArrayList<String>();
		List<String> monosaccharidesList =  xmlParameter.getExcludeMonosaccharidesList();
		List<String> uncheckedMonosaccharidesList = xmlParameter.getUncheckedMonosaccharidesList(); 
		int monosaccharideIndex = -1;
		// An exclude entry counts as checked when the unchecked list does not contain it; its
		// position is recorded as a string. Example: excludes [A, B, C] with unchecked [B] add "0"
		// and "2".
		for(int i=0;i<monosaccharidesList.size();i++){
			monosaccharideIndex = uncheckedMonosaccharidesList.indexOf(monosaccharidesList.get(i));
			if(monosaccharideIndex<0){
				checkedExcludeMonosaccharideIndex.add(Integer.toString(i));
				checkedExcludeMonosaccharidesList.add(monosaccharidesList.get(i).toString());
			}
		}
		
		// Copies the collected names into a String array of the same length for the setter.
		checkedExcludeMonosaccharidesArray = Arrays.copyOf(checkedExcludeMonosaccharidesList.toArray(),
				checkedExcludeMonosaccharidesList.toArray().length, String[].class);
		advancedSearchParameters.setSelectedExcludeMonosaccharides(checkedExcludeMonosaccharideIndex,checkedExcludeMonosaccharidesArray);
		
	}

	
	
	/**
	 * This method is to set selected carbohydrate modified residues and it's respective carbon position
	 * to ModificationDetailsSearchParameters
	 * @param xmlParameter
	 * @param modificationDetailsSearchParameters
	 */
	public static void setDefaultSelectedCarbohydrateModifiedResidues(XMLParameter xmlParameter,ModificationDetailsSearchParameters modificationDetailsSearchParameters) {
		
		String modifiedResidueName = null;
		// Each residue maps replaced groups to a carbon position; every pair becomes one search
		// entry.
		Map<String,Map<String,Integer>> selectedModifiedResidueReplaceGroupMap = xmlParameter.getSelectedModifiedResidueReplaceGroupMap();
		Map<String,Integer> replacedGroupAndIsSelectedMap = null;
		List<ModificationDetailsSearchData> modificationDetailsDataList = null;
		ModificationDetailsSearchData modificationDetailsData = null;
		Map<String,List<ModificationDetailsSearchData>> modifiedResidueDetailsMap = new LinkedHashMap<String,List<ModificationDetailsSearchData>>();
		
		for (Iterator iterator = selectedModifiedResidueReplaceGroupMap.keySet().iterator(); iterator.hasNext();) {
			modifiedResidueName = iterator.next().toString();
			replacedGroupAndIsSelectedMap = selectedModifiedResidueReplaceGroupMap.get(modifiedResidueName);
			modificationDetailsDataList = new LinkedList<ModificationDetailsSearchData>();
			for (Iterator iterator2 = replacedGroupAndIsSelectedMap.keySet().iterator(); iterator2.hasNext();) {
				
				modificationDetailsData = new ModificationDetailsSearchData();
				String replacedGroup = iterator2.next().toString();
				modificationDetailsData.setReplaceGroup(replacedGroup);
				// The position is read through toString and parsed, so the map value must print as
				// an integer.
				modificationDetailsData.setCarbonPosition(Integer.parseInt(replacedGroupAndIsSelectedMap.get(replacedGroup).toString()));
				// All entries get the same fixed option name and delta mass 13.0316.
				modificationDetailsData.setReplaceWithOption("Methylamidation");
				modificationDetailsData.setModificationDetailsDeltaMass(13.0316f);
				
				modificationDetailsDataList.add(modificationDetailsData);
				
			}
			modifiedResidueDetailsMap.put(modifiedResidueName, modificationDetailsDataList);
		}
		
		modificationDetailsSearchParameters.setModifiedResidueDetailsMap(modifiedResidueDetailsMap);

		
	}

	
	/**
	 * Keeps only the selected names the server still offers, in selection order; when none remain,
	 * a fixed default database name is returned alone.
	 */
	public static List<String> updateSelectedDatabases(List<String> selectedDatabases, Vector<String> serverDatabases) {
		
		List<String> updatedDatabaseList = new ArrayList<String>();
		
		for (int i = 0; i < selectedDatabases.size(); i++) {
			
			String databaseName = selectedDatabases.get(i);
			
			if(serverDatabases.contains(databaseName)){
				
				updatedDatabaseList.add(databaseName);
			}
			
		}
		
		if(updatedDatabaseList.size()==0){
			
			updatedDatabaseList.add("SimGalmetia");
		}
		return updatedDatabaseList;
	}


    /**
     * Finds the isotopic cluster around a precursor: collects points near precursorMz from the
     * parent scans, averages them, takes the most intense averaged point within tolerance as
     * target, and runs isotope clustering from it. Returns null when no point falls in the window,
     * clustering finds no group, or any step throws.
     */
    public static MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject(final List<Integer> parentScanNoList, final Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMap,
            final IsotopeGroupingParameters rawDataIsotopeGroupingParameter, final double precursorMz, final int defaultChargeState,
            final boolean isRawDataIsotopeGrouping, final String filePath) {
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        try {
            final List<AverageDataPoint> averageDataPointListL = new ArrayList<>();
            // The window spans the configured number of isotope spacings on each side of the
            // precursor, divided by the charge, with charge 0 treated as 1.
            final double[] mzRangeL = getMzRangeForIsotopeGrouping(precursorMz, defaultChargeState, rawDataIsotopeGroupingParameter.getMaximumIsotopicPeakValue());
            final double startMzL = mzRangeL[0];
            final double endMzL = mzRangeL[1];
            double targetMzL = 0.0d;
            double targetIntensityL = 0.0d;
            int targetChargeStateL = defaultChargeState;

            final int minChargeStateL = rawDataIsotopeGroupingParameter.getMinimumIsotopeCharge();
            final int maxChargeStateL = rawDataIsotopeGroupingParameter.getIsotopeCharge();
            boolean isToBeReadChargeStateFromRawDataForProductIonsL = rawDataIsotopeGroupingParameter.getIsToBeReadProductIonChargeStateFromRawData();
            Map<Integer, List<AverageDataPoint>> chargeStateDatPointMapL = new LinkedHashMap<>();
            List<AverageDataPoint> dataPointListL = null;
            double parentMzL = 0.0;
            double parentIntensityL = 0.0;
            int chargeStateL = 0;
            LoadScanMZIntensityData parentLoadScanMzIntensityDataL = null;
            Integer parentScanNoL = null;
            for (int parentScanNumberIndexL = 0; parentScanNumberIndexL < parentScanNoList.size(); ++parentScanNumberIndexL) {
                parentScanNoL = parentScanNoList.get(parentScanNumberIndexL);
                parentLoadScanMzIntensityDataL = parentScanNoDataObjectMap.get(parentScanNoL);
                // Parent scans missing from the map are skipped; a precursorMz of 0 or less skips
                // every scan and leads to a null result.
                if (parentLoadScanMzIntensityDataL != null && precursorMz > 0.0d) {
                    final List parentMzListL = parentLoadScanMzIntensityDataL.getMbyZList();
                    final List parentIntensityListL = parentLoadScanMzIntensityDataL.getIntensityList();
                    final List parentChargeStateListL = parentLoadScanMzIntensityDataL.getProductIonChargeStateList();
                    // The m/z, intensity and charge lists of a scan are read by one index, so they
                    // must have equal length.
                    for (int indexL = 0; indexL < parentMzListL.size(); indexL++) {
                        parentMzL = ((Double) parentMzListL.get(indexL)).doubleValue();
                        //Check product ion m/z in range
                        if (parentMzL >= startMzL && parentMzL <= endMzL) {
                            parentIntensityL = ((Double) parentIntensityListL.get(indexL)).doubleValue();
                            chargeStateL = ((Integer) parentChargeStateListL.get(indexL)).intValue();
                            // When charges come from the raw data, points are grouped by charge so
                            // the range filter below can act per group; otherwise they go straight
                            // into the list.
                            if (isToBeReadChargeStateFromRawDataForProductIonsL) {
                                final List<Integer> chargeStateListL = new ArrayList<>();
                                chargeStateListL.add(Integer.valueOf(chargeStateL));
                                final AverageDataPoint scanDataInformationL = new AverageDataPoint(parentMzL, parentIntensityL, 1.0d, chargeStateListL);
                                dataPointListL = chargeStateDatPointMapL.get(chargeStateL);
                                if (dataPointListL == null) {
                                    dataPointListL = new ArrayList<>();
                                    dataPointListL.add(scanDataInformationL);
                                    chargeStateDatPointMapL.put(chargeStateL, dataPointListL);
                                } else {
                                    dataPointListL.add(scanDataInformationL);
                                }
                            } else {
                                final List<Integer> chargeStateListL = new ArrayList<>();
                                chargeStateListL.add(Integer.valueOf(chargeStateL));
                                final AverageDataPoint scanDataInformationL = new AverageDataPoint(parentMzL, parentIntensityL, 1.0d, chargeStateListL);
                                averageDataPointListL.add(scanDataInformationL);
                            }
                        }
                    }
                }
            }
            // This first loop only asks whether any group has a positive charge and stops at the
            // first one.
            if (isToBeReadChargeStateFromRawDataForProductIonsL) {
                final List<Integer> chargeStateListL = new ArrayList<>(chargeStateDatPointMapL.keySet());
                boolean hasNonZeroChargeStateL = false;
                Iterator<Integer> chargeStateIter = chargeStateListL.iterator();
                while (chargeStateIter.hasNext()) {
                    chargeStateL = chargeStateIter.next().intValue();
                    if (!hasNonZeroChargeStateL && chargeStateL > 0) {
                        hasNonZeroChargeStateL = true;
                        break;
                    }
                }
                // With any non-zero charge state present, keep only points within the configured charge range
                for (chargeStateIter = chargeStateListL.iterator(); chargeStateIter.hasNext(); ) {
                    chargeStateL = chargeStateIter.next().intValue();
                    dataPointListL = chargeStateDatPointMapL.get(Integer.valueOf(chargeStateL));
                    // Example: groups with charges 0, 2 and 5 and a range of 1 to 4 keep only the
                    // charge 2 points; when every group has charge 0, all points are kept.
                    if (hasNonZeroChargeStateL) {
                        if (chargeStateL >= minChargeStateL && chargeStateL <= maxChargeStateL) {
                            averageDataPointListL.addAll(dataPointListL);
                        }
                    } else {
                        averageDataPointListL.addAll(dataPointListL);
                    }
                }
                // From here the flag means charges are used only if a positive one was seen;
                // otherwise every averaged point is given charge 0.
                isToBeReadChargeStateFromRawDataForProductIonsL = hasNonZeroChargeStateL;
                chargeStateDatPointMapL.clear();
                chargeStateDatPointMapL = null;
            }
            // Nothing in the window means no correction and a null result.
            if (averageDataPointListL.size() > 0) {
                // The averaging option comes from a file in the data folder and defaults to 1.
                final int intensityOptionL = getIntensityOptionForAveraging();
                final String toleranceUnitL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceUnit();
                final double errorToleranceL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue();
                final boolean isAveragingWithChargeStateL = true;
                // Averaging merges points within the precursor tolerance while keeping their
                // charge information.
                final AverageScans averageSonarScansL = new AverageScans(averageDataPointListL, intensityOptionL, toleranceUnitL, errorToleranceL, isAveragingWithChargeStateL);
                averageSonarScansL.performAveraging();
                final List<AverageDataPoint> dataPointListAfterAveragingL = averageSonarScansL.getAveragedDataListWithChargeState();
                double[] mzArrayL = new double[dataPointListAfterAveragingL.size()];
                double[] intensityArrayL = new double[dataPointListAfterAveragingL.size()];
                int[] chargeStateArrayL = new int[dataPointListAfterAveragingL.size()];
                double divisorL = 1.0d;
                // In ppm mode the divisor turns an m/z difference into ppm of the precursor: for
                // precursorMz 500 it is 2000, so a 0.005 difference counts as 10 ppm.
                if (MenuBundle.getValue("PPM").equals(toleranceUnitL)) {
                    divisorL = 1000000.0d / precursorMz;
                }
                final DecimalFormat intensityFormatterL = new DecimalFormat("#.0####");
                List<Integer> chargeStateListL = null;
                AverageDataPoint averageDataPointL = null;
                for (int i = 0; i < dataPointListAfterAveragingL.size(); i++) {
                    averageDataPointL = dataPointListAfterAveragingL.get(i);
                    mzArrayL[i] = averageDataPointL.getMz();
                    // Intensities are rounded to at most five decimals by formatting and parsing
                    // back.
                    intensityArrayL[i] = Double.parseDouble(intensityFormatterL.format(averageDataPointL.getIntensity()));
                    chargeStateListL = averageDataPointL.getChargeState();
                    if (isToBeReadChargeStateFromRawDataForProductIonsL) {
                        chargeStateArrayL[i] = chargeStateListL.get(0).intValue();
                    } else {
                        chargeStateArrayL[i] = 0;
                    }
                    // The target is the most intense averaged point within tolerance of the
                    // precursor; among equal intensities the first one found stays.
                    if (Math.abs(mzArrayL[i] - precursorMz) * divisorL <= errorToleranceL) {
                        if (intensityArrayL[i] > targetIntensityL) {
                            targetMzL = mzArrayL[i];
                            targetIntensityL = intensityArrayL[i];
                            // With raw data grouping, the passed default charge remains the target
                            // charge; otherwise the target point's charge is used.
                            if (!isRawDataIsotopeGrouping) {
                                targetChargeStateL = chargeStateArrayL[i];
                            }
                        }
                    }
                }
                // Clustering receives the full averaged arrays together with the target; the file
                // path is passed on unchanged.
                final IsotopicClusterAlgo isotopicClusterAlgoL = new IsotopicClusterAlgo(mzArrayL, intensityArrayL, chargeStateArrayL, targetMzL, targetIntensityL, targetChargeStateL, rawDataIsotopeGroupingParameter, filePath);
                //Call Isotope Clustering Algorithm method
                final boolean isAvailableGroupedDataL = isotopicClusterAlgoL.performsIsotopeClustering();
                if (isAvailableGroupedDataL) {
                    correctionInfoObjectL = new MonoisotopeCorrectionInfo();
                    // The lists taken are those of the cluster with the most peaks, as reported by
                    // the clustering step.
                    final List<Double> mzListAfterGroupingL = isotopicClusterAlgoL.getMzListWithMaximumNoOfpeaks();
                    final List<Double> intensityListAfterGroupingL = isotopicClusterAlgoL.getIntensityListWithMaximumNoOfpeaks();
                    final List<Integer> chargeStateListAfterGroupingL = isotopicClusterAlgoL.getChargeStateListWithMaximumNoOfpeaks();
                    correctionInfoObjectL.setMByZList(mzListAfterGroupingL);
                    correctionInfoObjectL.setIntensityList(intensityListAfterGroupingL);
                    // The cluster's charge is taken from its first point.
                    correctionInfoObjectL.setChargeState(chargeStateListAfterGroupingL.get(0).intValue());
                    correctionInfoObjectL.setTargetMz(targetMzL);
                    correctionInfoObjectL.setTargetMzIsotopeLevel(isotopicClusterAlgoL.getTargetMzIsotopeLevelWithMaximumNoOfpeaks());
                    // Total intensity is the plain sum of the cluster intensities; relative
                    // intensities are computed afterwards from the same list.
                    double totalIntensityOfIsotopicClusterL = 0.0d;
                    for (int i = 0; i < intensityListAfterGroupingL.size(); i++) {
                        totalIntensityOfIsotopicClusterL += intensityListAfterGroupingL.get(i).doubleValue();
                    }
                    correctionInfoObjectL.setTotalIntensityOfIsotopicCluster(totalIntensityOfIsotopicClusterL);
                    calculateRelativeIntensityForIsotopeCluster(correctionInfoObjectL);
                }
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return correctionInfoObjectL;
    }


    /**
     * Looks up the parent scans of scanNo and, when a cluster is found, moves the scan's precursor
     * m/z, intensity and charge to the cluster's first point and charge. Without a cluster a
     * charge of 0 is raised to 1; a scan with no parent list is left unchanged and null is
     * returned.
     */
    public static MonoisotopeCorrectionInfo prepareMonoisotopeCorrectionInfoObject(final Map<Integer, List<Integer>> childAndParentScanNoListMap,
            final Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMap,
            final IsotopeGroupingParameters rawDataIsotopeGroupingParameter, final ScanData scanData, final int scanNo) {
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        try {
            final List<Integer> parentScanNoListL = childAndParentScanNoListMap.get(Integer.valueOf(scanNo));
            if (parentScanNoListL != null) {
                // Raw data grouping keeps the scan's own charge as the target charge.
                final boolean isRawDataIsotopeGroupingL = true;
                correctionInfoObjectL = getMonoisotopeCorrectionInfoObject(parentScanNoListL, parentScanNoDataObjectMap, rawDataIsotopeGroupingParameter,
                        scanData.getPrecursorMZ(), scanData.getDefaultChargeState(), isRawDataIsotopeGroupingL, "");
                // The first cluster point becomes the new precursor.
                if (correctionInfoObjectL != null && correctionInfoObjectL.getMByZList().size() > 0) {
                    scanData.setPrecursorMZ((Double) correctionInfoObjectL.getMByZList().get(0));
                    scanData.setPrecursorIntensity((Double) correctionInfoObjectL.getIntensityList().get(0));
                    scanData.setDefaultChargeState(correctionInfoObjectL.getChargeState());
                } else {
                    if (scanData.getDefaultChargeState() == 0) {
                        scanData.setDefaultChargeState(1);
                    }
                }
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return correctionInfoObjectL;
    }


    /**
     * This method returns the m/z range for grouping based on provided target m/z, target charge state, and number of isotope peaks.
     *
     * @param targetMz             The target m/z value.
     * @param targetChargeState    The target charge state; 0 is treated as 1.
     * @param highestMassIsotopePeak The number of isotope peaks to cover on each side of the target m/z.
     * @return An array containing the m/z range for grouping.
     */
    private static double[] getMzRangeForIsotopeGrouping(final double targetMz, int targetChargeState, final int highestMassIsotopePeak) {
        // Charge 0 is read as 1 so the division below stays defined.
        if (targetChargeState == 0) {
            targetChargeState = 1;
        }

        final double[] mzRangeL = new double[2];

        // Spacing between neighbouring isotope peaks used for the window.
        final double isotopeDistanceL = 1 * 1.0033;

        // Example: targetMz 500, charge 2, 3 peaks: 3 × 1.0033 / 2 = 1.50495, so the range is
        // 498.49505 to 501.50495.
        final double startMzL = targetMz - (highestMassIsotopePeak * isotopeDistanceL) / (targetChargeState);
        final double endMzL = targetMz + (highestMassIsotopePeak * isotopeDistanceL) / (targetChargeState);

        mzRangeL[0] = startMzL;
        mzRangeL[1] = endMzL;

        return mzRangeL;
    }


    /**
     * Mode 1 selects the negative default list, any other value the positive one; an adduct counts
     * as selected when it equals or contains any entry of that list.
     */
    public static boolean checksDefaultAdductSelection(final String adductName, final int ionMode) {
        boolean isAdductToSelectL = false;

        String[] defaultAdductToSelectL = IAppParameters.DEFAULT_POSITIVE_ADDUCTS;
        if (ionMode == 1) {
            defaultAdductToSelectL = IAppParameters.DEFAULT_NEGATIVE_ADDUCTS;
        }

        for (int i = 0; i < defaultAdductToSelectL.length; i++) {
            if (defaultAdductToSelectL[i].equals(adductName) || adductName.contains(defaultAdductToSelectL[i])) {
                isAdductToSelectL = true;
                break;
            }
        }

        return isAdductToSelectL;
    }


	
	/**
	 * Packs default parameters into a byte array laid out for readDefaultParameter. The capacity
	 * is summed from the field widths and string lengths so the buffer ends exactly full; any
	 * error, such as a null string or an overflow, prints a trace and returns null.
	 */
	public static byte[] getDefaultParametersBytes(final DefaultParameter defaultparameters) {

		byte[] profileDetailsBufferArrayL = null;
		try {
			byte byteSizeL = 1;
			byte shortByteSizeL = 2;
			byte intAndFloatByteSizeL = 4;
			byte doubleByteSizeL = 8;


			// Byte widths of the fixed fields; they are summed into the buffer capacity below.
			byte ionModeL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte spectrumTypeL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte precursorMzL = doubleByteSizeL;		/* total Bytes = 8 */
			byte spectrumIdL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte msLevelL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			//MSLevel indicates MS1, MS2 etc.
			byte experimentNoL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte cycleNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte precursorIntensityL = doubleByteSizeL; /* total Bytes = 8 */
			byte peakCountL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte basePeakIntensityL = doubleByteSizeL;	/* total Bytes = 8 */
			byte basePeakMzL = doubleByteSizeL;			/* total Bytes = 8 */
			byte chargeStateL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte totalIonCurrentL = doubleByteSizeL;	/* total Bytes = 8 */
			byte isCentroidedDataL = byteSizeL;			/* total Bytes = 1 */
			byte collisionEnergyValueL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte functionNoL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte scanNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte deltaRtOfCidMsmsL = doubleByteSizeL;	/* total Bytes = 8 */
			byte segmentNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */ 
			byte eventNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */

			/* Considering 1 Byte to get the string length for (retentionTime, retentionTimeUnit, driftTime, driftTimeUnit, polarity, 
			 * instrumentType, rawDataFileName, watersQqQFunctionType, cefMsmsIonType). */
			int lcdScanTypeLengthL = defaultparameters.getLcdScanType().length();
			// Each string takes one byte per character in the capacity.
			int rawDataFileNameLengthL	= defaultparameters.getRawDataFileName().length();
			int watersQqQFilesFunctionTypeLengthL = defaultparameters.getWaterQqQFilesFunctionType().length();
			int retentionTimeLengthL = defaultparameters.getRetentionTime().length();
			int polarityLengthL = defaultparameters.getPolarity().length();
			int instrumentTypeLengthL = defaultparameters.getInstrumentType().length();
			int profileNameLengthL = defaultparameters.getProfileName().length();
			int driftTimeLengthL = defaultparameters.getDriftTime().length();
			int driftTimeUnitLengthL = defaultparameters.getDriftTimeUnit().length(); 
			int retentionTimeUnitLengthL = defaultparameters.getRetentionTimeUnit().length();
			int cefMsmsIonTypeL = defaultparameters.getCEFMSMSIonType().length();


			
			List chargeStateListL	= defaultparameters.getChargeList(); /* Optional */
			// Charge list block: a 4-byte count plus one byte per charge; the count is written
			// even when there is no list.
			int chargeStateListLengthL = intAndFloatByteSizeL; /* to get the size of chargeStateList */
			if (null != chargeStateListL) {
				chargeStateListLengthL += defaultparameters.getChargeList().size(); /* one byte per charge state */
			}
			// Twelve bytes of length prefixes: ten strings use a one-byte prefix and the profile
			// name a two-byte short.
			int stringTypeVariableCountL = 10; /* retentionTime, retentionTimeUnit, driftTime, driftTimeUnit, profileName
				 	rawDataFileName, polarity, instrumentType, watersQqQFunctionType, cefMsmsIonType */
			stringTypeVariableCountL += 2; /* Considering 1 Byte to get the string length */

			// Monoisotope block: a 4-byte count plus, when present, 8 bytes per m/z and per
			// intensity, one charge byte and an 8-byte total.
			int monoisotopeSizeL = intAndFloatByteSizeL; /* No of bytes to get the byte size of "monoisotopeCorrectionInfoList". Memory is allocated only if monoisotopicCorrectionInfo is available*/
			MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = defaultparameters.getMonoisotopeCorrectionInfo();
			if (null != monoisotopeCorrectionInfoL) { /* optional */
				
				monoisotopeSizeL += ((monoisotopeCorrectionInfoL.getMByZList().size()*doubleByteSizeL)
						+(monoisotopeCorrectionInfoL.getIntensityList().size()*doubleByteSizeL)
						+byteSizeL /* optional charge state */
						+doubleByteSizeL); /* for Total Intensity Of Isotopic Cluster of monoisotopeCorrectionInfo */
			}
			
			List cefIdentifiedAdductListL	= defaultparameters.getCEFIdentifiedAdductList(); /* Optional */
			int allcefIdentifiedAdductSizeL = intAndFloatByteSizeL;
			
			if(null != cefIdentifiedAdductListL){
				// Each adduct string adds a one-byte length prefix to the prefix count and its
				// characters to the size.
				stringTypeVariableCountL += cefIdentifiedAdductListL.size(); /* To get the size of each string */
				for (int i = 0; i < cefIdentifiedAdductListL.size(); i++) {
					allcefIdentifiedAdductSizeL += ((String) cefIdentifiedAdductListL.get(i)).length();
				}
			}
			
			int profileParametersNoOfBytesL = ionModeL
					+ spectrumIdL + msLevelL + peakCountL + chargeStateL
					+ spectrumTypeL + precursorMzL
					+ precursorIntensityL + retentionTimeLengthL					
					+ retentionTimeUnitLengthL + driftTimeLengthL
					+ driftTimeUnitLengthL + profileNameLengthL
					+ cefMsmsIonTypeL + basePeakIntensityL
					+ basePeakMzL + totalIonCurrentL
					+ experimentNoL + cycleNoL + polarityLengthL
					+ instrumentTypeLengthL + isCentroidedDataL
					+ rawDataFileNameLengthL + scanNoL
					+ functionNoL + watersQqQFilesFunctionTypeLengthL + collisionEnergyValueL
					+ deltaRtOfCidMsmsL 
					+ stringTypeVariableCountL /* optional string type parameters */
					+ chargeStateListLengthL
					+ monoisotopeSizeL + allcefIdentifiedAdductSizeL + segmentNoL + eventNoL + lcdScanTypeLengthL;
			ByteBuffer profileParametersBuffer = null;
			
			// Fields must be put in exactly the order readDefaultParameter gets them; changing one
			// side alone shifts and corrupts every field after the change.
			profileParametersBuffer = ByteBuffer.allocate(profileParametersNoOfBytesL);

			if ( null != chargeStateListL) {
				
				profileParametersBuffer.putInt(chargeStateListL.size()); /* int holding the number of charge states */
				for (int i = 0; i < chargeStateListL.size(); i++) {
					// Charges are stored as single bytes through Byte.parseByte, so each must
					// print as a value in -128..127, or the whole packing fails and returns null.
					profileParametersBuffer.put(Byte.parseByte(chargeStateListL.get(i).toString()));
				}
			} else {
				profileParametersBuffer.putInt(0);
			}
			// Fixed-width numbers follow; the delta retention time sits between precursor m/z and
			// precursor intensity, and the reader mirrors that order.
			profileParametersBuffer.putInt(defaultparameters.getIonMode());
			profileParametersBuffer.putInt(defaultparameters.getSpectrumId());
			profileParametersBuffer.putInt(defaultparameters.getMSLevel());
			profileParametersBuffer.putInt(defaultparameters.getPeakCount());
			profileParametersBuffer.putInt(defaultparameters.getSelChargeState());
			profileParametersBuffer.putInt(defaultparameters.getSpectrumType());
			profileParametersBuffer.putDouble(defaultparameters.getActualPrecursorMbyZ());
			profileParametersBuffer.putDouble(defaultparameters.getDeltaRTOfCIDAndMSMS());
			profileParametersBuffer.putDouble(defaultparameters.getPrecursorIntensity());
			// One-byte length prefix: the reader takes lengths 1 to 127 and returns an empty
			// string for 0.
			profileParametersBuffer.put((byte) retentionTimeLengthL);
			profileParametersBuffer.put(defaultparameters.getRetentionTime().getBytes());
			profileParametersBuffer.put((byte) retentionTimeUnitLengthL);	
			profileParametersBuffer.put(defaultparameters.getRetentionTimeUnit().getBytes());
			/* Considering the field as optional */
			if (defaultparameters.getDriftTime().length() > 0) {
				profileParametersBuffer.put((byte) driftTimeLengthL);
				profileParametersBuffer.put(defaultparameters.getDriftTime().getBytes());
			}
			else {
				// An empty optional string is stored as a lone zero length byte.
				profileParametersBuffer.put((byte) 0);
			}
			
			profileParametersBuffer.put((byte) driftTimeUnitLengthL);
			profileParametersBuffer.put(defaultparameters.getDriftTimeUnit().getBytes());
			// Only the profile name gets a two-byte prefix, read back by
			// getStringDataByShortCount.
			profileParametersBuffer.putShort((short) profileNameLengthL);
			profileParametersBuffer.put(defaultparameters.getProfileName().getBytes());
			profileParametersBuffer.putDouble(defaultparameters.getBasePeakIntensity());
			profileParametersBuffer.putDouble(defaultparameters.getBasePeakMbyZ());
			profileParametersBuffer.putDouble(defaultparameters.getTotalIonCurrent());
			profileParametersBuffer.putInt(defaultparameters.getExperimentNo());
			profileParametersBuffer.putInt(defaultparameters.getCycleNo());
			profileParametersBuffer.put((byte) polarityLengthL);
			profileParametersBuffer.put(defaultparameters.getPolarity().getBytes());
			/* Considering the field as optional */
			if (defaultparameters.getInstrumentType().length() > 0) {
				profileParametersBuffer.put((byte) instrumentTypeLengthL);
				profileParametersBuffer.put(defaultparameters.getInstrumentType().getBytes());
			}
			else {
				profileParametersBuffer.put((byte) 0);
			}
			// Centroided flag as one byte, 1 for true and 0 for false.
			profileParametersBuffer.put((byte) (defaultparameters.isCentroidedData() ? 1 : 0));
			/* Considering the field as optional */
			if (defaultparameters.getRawDataFileName().length() > 0) {
				profileParametersBuffer.put((byte) rawDataFileNameLengthL);
				profileParametersBuffer.put(defaultparameters.getRawDataFileName().getBytes());
			}
			else {
				profileParametersBuffer.put((byte) 0);
			}
			profileParametersBuffer.putInt(defaultparameters.getFunctionNo());
			profileParametersBuffer.putInt(defaultparameters.getScanNo());
			if (defaultparameters.getWaterQqQFilesFunctionType().length() > 0) {
				profileParametersBuffer.put((byte) watersQqQFilesFunctionTypeLengthL);
				profileParametersBuffer.put(defaultparameters.getWaterQqQFilesFunctionType().getBytes());
			} else {
				profileParametersBuffer.put((byte) 0);
			}
			if (defaultparameters.getCEFMSMSIonType().length() > 0) {
				profileParametersBuffer.put((byte) cefMsmsIonTypeL);
				profileParametersBuffer.put(defaultparameters.getCEFMSMSIonType().getBytes());
			} else {
				profileParametersBuffer.put((byte) 0);
			}
			// Collision energy value as 4 bytes, after the two optional strings.
			profileParametersBuffer.putInt(defaultparameters.getCeValue());
			if (null != monoisotopeCorrectionInfoL) { /* Optional */
				List<Double> monoisotopeMzListL	  = monoisotopeCorrectionInfoL.getMByZList();
				List<Double> monoisotopeIntensityListL = monoisotopeCorrectionInfoL.getIntensityList();

				// The count is twice the peak count, one per stored double; the reader steps by
				// two to get back the pairs. Example: 3 peaks store 6 and are read as 3 pairs.
				profileParametersBuffer.putInt(monoisotopeMzListL.size() * 2); /* Total number of double values stored for the monoisotopic data */
				for (int i = 0; i < monoisotopeMzListL.size(); i++) {
					profileParametersBuffer.putDouble(monoisotopeMzListL.get(i)); /* Count should be double */
					profileParametersBuffer.putDouble(monoisotopeIntensityListL.get(i));
				}
				// One charge byte after the pairs, then the cluster's total intensity as a double.
				profileParametersBuffer.put((byte) monoisotopeCorrectionInfoL.getChargeState());
				profileParametersBuffer.putDouble(monoisotopeCorrectionInfoL.getTotalIntensityOfIsotopicCluster());
			}else {
				// A zero count marks that no monoisotope data follow.
				profileParametersBuffer.putInt(0);
			}
			if (null != cefIdentifiedAdductListL) {
				profileParametersBuffer.putInt(cefIdentifiedAdductListL.size()); /* int holding the size of cefIdentifiedAdductList */
				for (int i = 0; i < cefIdentifiedAdductListL.size(); i++) {
					profileParametersBuffer.put((byte) ((String) cefIdentifiedAdductListL.get(i)).length());
					profileParametersBuffer.put(((String) cefIdentifiedAdductListL.get(i)).getBytes());
				}
			} else {
				profileParametersBuffer.putInt(0);
			}
			// Segment and event numbers, then the optional scan type string end the record.
			profileParametersBuffer.putInt(defaultparameters.getSegmentNo());
			profileParametersBuffer.putInt(defaultparameters.getEventNo());
			if (defaultparameters.getLcdScanType().length() > 0) {
				profileParametersBuffer.put((byte) lcdScanTypeLengthL);
				profileParametersBuffer.put(defaultparameters.getLcdScanType().getBytes());
			} else {
				profileParametersBuffer.put((byte) 0);
			}

			// The buffer is exactly full here, so the backing array is the packed record.
			profileDetailsBufferArrayL = profileParametersBuffer.array();
			profileParametersBuffer.clear();
			profileParametersBuffer = null;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileDetailsBufferArrayL;
	}


	/**
	 * Rebuilds default parameters from getDefaultParametersBytes output by reading the fields in
	 * the same order; a short or malformed array prints a trace and returns null.
	 */
	public static DefaultParameter readDefaultParameter(
			final byte[] defaultParametersByteInfo) {
		DefaultParameter defaultParametersL = new DefaultParameter();
		try {
			ByteBuffer defaultParametersBufferL = ByteBuffer.wrap(defaultParametersByteInfo);
			int chargeStateListSizeL	= defaultParametersBufferL.getInt();
			// Charges come back as Byte objects, matching the single bytes stored.
			if (chargeStateListSizeL > 0) {
				List chargeStateListL = new ArrayList();
				for (int i = 0; i < chargeStateListSizeL; i++) {
					chargeStateListL.add(defaultParametersBufferL.get());
				}
				defaultParametersL.setChargeList(chargeStateListL);
			}
			// Fixed-width fields are read in the order they were put.
			defaultParametersL.setIonMode(defaultParametersBufferL.getInt());
			defaultParametersL.setSpectrumId(defaultParametersBufferL.getInt());
			defaultParametersL.setMSLevel(defaultParametersBufferL.getInt());
			defaultParametersL.setPeakCount(defaultParametersBufferL.getInt());
			defaultParametersL.setSelChargeState(defaultParametersBufferL.getInt());
			defaultParametersL.setSpectrumType(defaultParametersBufferL.getInt());
			// The stored precursor value is placed through setPrecursorMbyZ.
			defaultParametersL.setPrecursorMbyZ(defaultParametersBufferL.getDouble());
			defaultParametersL.setDeltaRTOfCIDAndMSMS(defaultParametersBufferL.getDouble());
			defaultParametersL.setPrecursorIntensity(defaultParametersBufferL.getDouble());
			defaultParametersL.setRetentionTime(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setRetentionTimeUnit(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setDriftTime(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setDriftTimeUnit(getStringDataByByteCount(defaultParametersBufferL));
			// Profile name uses the two-byte length prefix.
			defaultParametersL.setProfileName(getStringDataByShortCount(defaultParametersBufferL));
			defaultParametersL.setBasePeakIntensity(defaultParametersBufferL.getDouble());
			defaultParametersL.setBasePeakMbyZ(defaultParametersBufferL.getDouble());
			defaultParametersL.setTotalIonCurrent(defaultParametersBufferL.getDouble());
			defaultParametersL.setExperimentNo(defaultParametersBufferL.getInt());
			defaultParametersL.setCycleNo(defaultParametersBufferL.getInt());
			defaultParametersL.setPolarity(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setInstrumentType(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setCentroidedData(defaultParametersBufferL.get() == 1);
			defaultParametersL.setRawDataFileName(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setFunctionNo(defaultParametersBufferL.getInt());
			defaultParametersL.setScanNo(defaultParametersBufferL.getInt());
			defaultParametersL.setWaterQqQFilesFunctionType(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setCEFMSMSIonType(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setCeValue(defaultParametersBufferL.getInt());
			// A positive count means monoisotope pairs, a charge byte and a total follow.
			int monoisotopeSizeL = defaultParametersBufferL.getInt();
			if(monoisotopeSizeL > 0) {
				MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = new MonoisotopeCorrectionInfo();
				List<Double> monoisotopeMzListL = new ArrayList();
				List<Double> monoisotopeIntensityListL = new ArrayList();
				// i moves by two because the count holds both m/z and intensity values.
				for (int i = 0; i < monoisotopeSizeL; i=i+2) {
					monoisotopeMzListL.add(defaultParametersBufferL.getDouble()); /* Count is not Byte. It should be double */
					monoisotopeIntensityListL.add(defaultParametersBufferL.getDouble());
				}
				monoisotopeCorrectionInfoL.setMByZList(monoisotopeMzListL);
				monoisotopeCorrectionInfoL.setIntensityList(monoisotopeIntensityListL);
				monoisotopeCorrectionInfoL.setChargeState(defaultParametersBufferL.get());
				monoisotopeCorrectionInfoL.setTotalIntensityOfIsotopicCluster(defaultParametersBufferL.getDouble());
				defaultParametersL.setMonoisotopeCorrectionInfo(monoisotopeCorrectionInfoL);
			}
			
			// Adduct count, then each adduct as a one-byte length and its bytes.
			int cefIdentifiedAdductListSizeL	= defaultParametersBufferL.getInt();
			if (cefIdentifiedAdductListSizeL > 0) {
				List cefIdentifiedAdductListL = new ArrayList();
				for (int i = 0; i < cefIdentifiedAdductListSizeL; i++) {
					cefIdentifiedAdductListL.add(getStringDataByByteCount(defaultParametersBufferL));
				}
				defaultParametersL.setCEFIdentifiedAdductList(cefIdentifiedAdductListL);
			}
			defaultParametersL.setSegmentNo(defaultParametersBufferL.getInt());
			defaultParametersL.setEventNo(defaultParametersBufferL.getInt());
			defaultParametersL.setLcdScanType(getStringDataByByteCount(defaultParametersBufferL));

			defaultParametersBufferL.clear();
			defaultParametersBufferL = null;
			return defaultParametersL;
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}

	}


	/**
	 * Reads a one-byte length and then that many bytes; a zero or negative length consumes nothing
	 * more and yields an empty string.
	 */
	private static String getStringDataByByteCount(
			final ByteBuffer profileParametersBuffer) {
		String dataL = "";
		byte lengthL = profileParametersBuffer.get();
		if (lengthL > 0) {
			byte[] byteArrayL = new byte[lengthL];
			profileParametersBuffer.get(byteArrayL);
			dataL = new String(byteArrayL);
		}
		return dataL;
	}


	/**
	 * Same scheme with a 4-byte length.
	 */
	private static String getStringDataByIntCount(
			final ByteBuffer profileParametersBuffer) {
		String dataL = "";
		int lengthL = profileParametersBuffer.getInt();
		if (lengthL > 0) {
			byte[] byteArrayL = new byte[lengthL];
			profileParametersBuffer.get(byteArrayL);
			dataL = new String(byteArrayL);
		}
		return dataL;
	}


	/**
	 * Same scheme with a 2-byte length, as used for the profile name.
	 */
	private static String getStringDataByShortCount(
			final ByteBuffer profileParametersBuffer) {
		String dataL = "";
		int lengthL = profileParametersBuffer.getShort();
		if (lengthL > 0) {
			byte[] byteArrayL = new byte[lengthL];
			profileParametersBuffer.get(byteArrayL);
			dataL = new String(byteArrayL);
		}
		return dataL;
	}


	/**
	 * Returns [lower, upper] m/z bounds for a tolerance in ppm, in mDa or, for any other unit
	 * string, in Da.
	 */
	public static double[] getMzToleranceRange(final double mz,
			final String toleranceUnit, double toleranceValue) {

		double[] toleranceRangeL = new double[2];
		
		double mzToleranceValueL = toleranceValue;
		boolean isPpmToleranceUnitL = false;
		boolean isMdaToleranceUnitL = false;
		if (MenuBundle.getValue("PPM").equals(toleranceUnit)) {
			isPpmToleranceUnitL = true;
		} else if (MenuBundle.getValue("MDA").equals(toleranceUnit)) {
			isMdaToleranceUnitL = true;
		} 
		
		double mzComparator2L = 0;
		double mzComparator1L = 0;

		if (isPpmToleranceUnitL) {
			// ppm bounds solve mz / bound = 1 ± tol / 1e6, so they are slightly uneven: mz 1000
			// with 10 ppm gives about 999.990000 and 1000.010000.
			double divisorL = 1000000;
			mzComparator1L = (divisorL * mz) / (divisorL + mzToleranceValueL);

			mzComparator2L = (divisorL * mz) / (divisorL - mzToleranceValueL);

		} else if (isMdaToleranceUnitL) {
			// mDa: mz 500 with 5 mDa gives 499.995 to 500.005.
			double divisorL = 1000;
			mzComparator1L = ((divisorL * mz) - mzToleranceValueL) / divisorL;	

			mzComparator2L = ((divisorL * mz) + mzToleranceValueL) / divisorL;
		} else {
			// Da: plain m/z minus and plus the tolerance.
			double divisorL = 1;
			mzComparator1L = ((divisorL * mz) - mzToleranceValueL) / divisorL;
			mzComparator2L = ((divisorL * mz) + mzToleranceValueL) / divisorL;
		}
		toleranceRangeL[0] = mzComparator1L;
		toleranceRangeL[1] = mzComparator2L;
		return toleranceRangeL;
	}

	
	/**
	 * Serializes a peak list into the LCMS folder under a name built from its id, creating the
	 * folder when missing; the data point read handle is closed afterwards.
	 */
	public static void writePeakListObjectToFile(final Object peakListObject,final int peakListId,
			final String lcmsFolderName)throws IOException {
		String currentProfileDetailsFolderPathL = lcmsProfileDetailsFolderPath
				+ FILE_SEP + lcmsFolderName + FILE_SEP + peakListId
				+ FileBundle.getValue("PEAKLIST_OBJECT_DETAILS_FILE");
		File fileL = new File(currentProfileDetailsFolderPathL);
		if (!fileL.getParentFile().exists()) { 
			fileL.getParentFile().mkdirs();
		}
		try {
			FileOutputStream fos = new FileOutputStream(currentProfileDetailsFolderPathL);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(peakListObject);
			oos.flush();
			fos.close();
			oos.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Closing the read handle clears randomFileName, so the next read reopens the data point
		// file.
		closeDataPointStreamForReadOnly();
	}

	

	/**
	 * Closes the data point read handle and clears its cached name so
	 * openDataPointStreamInReadMode opens the file again on its next call.
	 */
	public static void closeDataPointStreamForReadOnly() {

		try {
			if (null != dataPointsRaf) {
				randomFileName = "";
				dataPointsRaf.close();
			}
		} catch (IOException theEx) {
			theEx.printStackTrace();
		}
	}


	/**
	 * Read PeakList Object from file 
	 */

	public static PeakList readPeakListObjectFromFile(int peakListId, String lcmsFolderName) throws IOException{

		// The path must match the one built by writePeakListObjectToFile for the same id and
		// folder; a missing file or read error returns null.
		String		currentProfileDetailsFolderPath  = lcmsProfileDetailsFolderPath + FILE_SEP + lcmsFolderName +FILE_SEP + peakListId + FileBundle.getValue("PEAKLIST_OBJECT_DETAILS_FILE");
		File f  = new File(currentProfileDetailsFolderPath);

		PeakList peakListObject = null;

		if(f.exists()){
			try{
				FileInputStream fs = new FileInputStream(currentProfileDetailsFolderPath);
				ObjectInputStream ous = new ObjectInputStream(fs);

				peakListObject = (PeakList)ous.readObject();
				fs.close();
				ous.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return peakListObject;	
	}


	/* Data Point File */


	public static void openDataPointStream(String peakListId)
	{
		try
		{
			String currentDetailsFolderPath = "";
			// A null id returns without opening anything; otherwise the file named by the id is
			// created or truncated, its folder made first if needed.
			if(peakListId == null)
				return;
			// The id is used as the full file name, so callers add the data point suffix
			// themselves.
			currentDetailsFolderPath  = dataPointFileFolderPath + FILE_SEP + peakListId;
			File file = new File(currentDetailsFolderPath);
			if(!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			dataPointsFileOutputStream = new FileOutputStream(currentDetailsFolderPath);
		}catch(Exception _e)
		{
			_e.printStackTrace();;
		}
	}


	public static void writeDataPointStream(ByteBuffer profileDetailsBuffer)
	{
		try
		{
			// Writes the whole backing array, so the buffer must be exactly filled, as
			// prepareAndWriteDataPointsBuffer does; the stream is flushed after each record.
			byte[] profileDetailsBufferArray = profileDetailsBuffer.array();
			dataPointsFileOutputStream.write(profileDetailsBufferArray);
			dataPointsFileOutputStream.flush();
			profileDetailsBuffer.clear();
			
			//flush byte to null
			profileDetailsBuffer = null;
			profileDetailsBufferArray = null;
		}catch(Exception _e)
		{
			_e.printStackTrace();
		}
	}


	/**
	 * Writes all peaks of a peak list into one data point file and stamps each peak with the
	 * offset and byte count of its record, which readScanDataPointMap later needs.
	 */
	public static void createDataPointFile(int peakListNumber, PeakList peakList){

		long offset = 0;
		long byteToRead = 0;
		ChromatographicPeak peak = null;
		
		// Any read handle is closed first so the file can be rewritten.
		closeDataPointStreamForReadOnly();
		openDataPointStream(peakListNumber+FileBundle.getValue("PEAK_DATA_POINT_FILE"));
		for(int rawDataFileNumber =0; rawDataFileNumber <peakList.getRawDataFiles().length; rawDataFileNumber++){
			// Peaks are taken per raw data file in file order; offsets keep running across files
			// because they share one file.
			ChromatographicPeak peaks[] = peakList.getPeaks((peakList.getRawDataFiles())[rawDataFileNumber]);
			for(int peakIndex= 0; peakIndex<peaks.length; peakIndex++){
				peak = peaks[peakIndex];
				// Null peaks get no record and keep whatever offset they had.
				if(peak == null){
					continue;
				}
				// The scan count stored on the peak tells the reader how many entries to decode.
				peak.setScanCount(peak.getScanNumbers().length);
				byteToRead = prepareAndWriteDataPointsBuffer(peak);
				// Offsets are running sums: records of 47 and 31 bytes start at 0 and 47.
				peak.setOffset(offset);
				peak.setByteToRead(byteToRead);
				offset+=byteToRead;

				//removing scan number mz pair for null data point
				peak.removeScanMzIntensityPair();

			}
		}

		closeDataPointStreamForReadOnly();
		// Both handles are closed at the end; reading needs openDataPointStreamInReadMode first.
		closeDataPointStream();
		
		offset = 0;
		byteToRead = 0;
		peak = null;
	}


	/**
	 * Encodes one peak as a record of scan number and presence flag for every scan, plus m/z and
	 * intensity when a point exists; returns the record's byte count.
	 */
	public static long prepareAndWriteDataPointsBuffer(ChromatographicPeak peak){

		int nullDataPointNumber = 0;
		int[] scanNumberArray = peak.getScanNumbers();
		int scanNumberLength = scanNumberArray.length;
		DataPoint dataPoint = null;
		for(int scanIndex = 0; scanIndex< scanNumberLength; scanIndex++){
			dataPoint = peak.getDataPoint(scanNumberArray[scanIndex]);
			if(dataPoint == null){
				nullDataPointNumber++;
			}
		}

		byte scansNullDataPointsIndicator = 0;
		byte scansNotNullDataPointsIndicator = 1;

		int scanNumbersHavingDataPoints = scanNumberLength - nullDataPointNumber;
		// Five bytes per scan plus sixteen per present point: 3 scans with 2 points need 3 + 12 +
		// 32 = 47 bytes.
		long capacity = (scanNumberLength) + (scanNumberLength* 4) +  (scanNumbersHavingDataPoints *16);  // must be less than  Integer.MAX_VALUE
		ByteBuffer profileDetailsBuffer = null;
		// Cast to int: a record must stay below Integer.MAX_VALUE bytes.
		profileDetailsBuffer = ByteBuffer.allocate((int) capacity);
		for(int scanIndex = 0; scanIndex< scanNumberLength; scanIndex++){
			dataPoint = peak.getDataPoint(scanNumberArray[scanIndex]);
			// Scans are written in getScanNumbers order, which the reader turns into map order.
			profileDetailsBuffer.putInt(scanNumberArray[scanIndex]);

			if(dataPoint == null){	
				profileDetailsBuffer.put(scansNullDataPointsIndicator);
			}else{
				profileDetailsBuffer.put(scansNotNullDataPointsIndicator);
				profileDetailsBuffer.putDouble(dataPoint.getMZ());
				profileDetailsBuffer.putDouble(dataPoint.getIntensity());
			}
		}
		// The full buffer goes to the open stream, right after the previous record.
		writeDataPointStream(profileDetailsBuffer);

		//flush byte to null
		dataPoint = null;
		return capacity;
	}


	/**
	 * Builds the file name from the trimmed id plus the suffix, and closes both streams before
	 * deleting so no handle stays on the file.
	 */
	public static void deletePeakDataPointFile(String peakDataPointFileId) {

		String		currentProfileDetailsFolderPath  = dataPointFileFolderPath + FILE_SEP + peakDataPointFileId.trim()+FileBundle.getValue("PEAK_DATA_POINT_FILE");
		File f  = new File(currentProfileDetailsFolderPath);
		if(f.exists()){
			closeDataPointStream();
			closeDataPointStreamForReadOnly();
			f.delete();	
		}

	}


	public static void closeDataPointStream()
	{
		try
		{
			if(dataPointsFileOutputStream!=null)
				dataPointsFileOutputStream.close();
		}
		catch(IOException _ie)
		{
			_ie.printStackTrace();
		}
	}


	public static void openDataPointStreamInReadMode(String peakDataPointFileId)
	{
		try
		{
			String currentDetailsFolderPath = "";
			if(peakDataPointFileId == null)
				return;
			// Reopens only for a different file; the same id keeps using the open handle.
			if(!peakDataPointFileId.equals(randomFileName))
			{
				currentDetailsFolderPath  = dataPointFileFolderPath + FILE_SEP + peakDataPointFileId;
				if(dataPointsRaf!=null)
					dataPointsRaf.close();
				// Opened read-only; the id must carry the same suffix used when writing.
				dataPointsRaf = new RandomAccessFile(currentDetailsFolderPath, READ_MODE);
				randomFileName = peakDataPointFileId;
			}
		}catch(Exception _e)
		{
			_e.printStackTrace();;
		}
	}


	public static LinkedHashMap<Integer,DataPoint> readScanDataPointMap(int scanCount, long offset, long byteToRead)
	{
		LinkedHashMap<Integer,DataPoint> scanDataPointMap = null;
		DataPoint dataPoint = null;
		ByteBuffer buffer = null;
		byte scansNullDataPointsIndicator = 0;
		try
		{
			scanDataPointMap = new LinkedHashMap<Integer,DataPoint>();
			// Reads exactly one peak's record at its offset, then decodes scanCount entries;
			// dataPointsRaf must already be open on the right file.
			int numOfBytesToRead = (int)byteToRead; // must be less than Integer.MAX_VALUE
			buffer = ByteBuffer.allocate((int)numOfBytesToRead);
			dataPointsRaf.seek(offset);
			dataPointsRaf.read(buffer.array(), 0, (int)numOfBytesToRead);
			for(int scanDataPointIndex =0; scanDataPointIndex < scanCount; scanDataPointIndex++)
			{
				int scanNumber = buffer.getInt();
				byte nullDataPointsIndicator = buffer.get();
				// Flag 0 stores null under the scan number, so scans without points keep their
				// place in the map.
				if(nullDataPointsIndicator == scansNullDataPointsIndicator){
					dataPoint = null;
				}else{
					double mzValue = buffer.getDouble();
					double intensity = buffer.getDouble();
					dataPoint = new SimpleDataPoint(mzValue, intensity);	
				}
				scanDataPointMap.put(scanNumber, dataPoint);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return scanDataPointMap;
	}


	/**
	 * Divides each intensity by the largest and records the index of the largest as base peak
	 * level; with ties the last equal index wins. Example: [50, 100, 25] gives [0.5, 1.0, 0.25]
	 * and level 1. An empty list throws inside and leaves the object unchanged.
	 */
	public static void calculateRelativeIntensityForIsotopeCluster(MonoisotopeCorrectionInfo info)
	{
		try
		{
			info.getMByZList();
			List intensityList = info.getIntensityList();
			List relIntensityList = new ArrayList();
			// The maximum is taken through its string form, so elements must be Comparable with
			// each other and print as a number.
			double maxIntensity = Double.parseDouble(Collections.max(intensityList).toString());
			for(int i = 0; i < intensityList.size(); i++)
			{
				relIntensityList.add(((Double)intensityList.get(i))/maxIntensity);
				if(((Double)intensityList.get(i)) == maxIntensity){
					info.setBasePeakMzIsotopeLevel(i);
				}
			}
			info.setRelativeIntensityList(relIntensityList);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Reads the option from the first line of a file in the data folder; a missing file is created
	 * holding the default 1, and any read or parse error yields 1.
	 */
	public static int getIntensityOptionForAveraging(){
		int intensityOption = 1;
		String filePath = "";
		try{
			try{
				filePath  = System.getProperty("user.dir")+System.getProperty("file.separator")+(MenuBundle.getValue("DATA_FILES_FOLDER"))+System.getProperty("file.separator")+(FileBundle.getValue("INTENSITY_OPTION_FILE_NAME")) ;
				File file = new File(filePath );
				if(file.exists()){
					// try-with-resources closes the reader even when parsing fails.
					try(BufferedReader br = new BufferedReader(new FileReader(filePath))){
						String intensityValue = br.readLine().trim();;
						intensityOption = Integer.parseInt(intensityValue);
					}
				}else{
					// Writes the default so the next call finds the file.
					FileWriter writer = new FileWriter(file);
					writer.write(intensityOption+"");
					writer.flush();
					writer.close();
				}
				
			}catch(Exception e){
				intensityOption = 1;
			}
		}catch(Throwable e){}

		return intensityOption;
	}


	/**
	 * Same scheme for the signal-to-noise value, default 3.0.
	 */
	public static double getSignalToNoiseValue(){
		double signalToNoiseValue = 3.0d;
		String filePath = "";
		try{
			try{
				filePath  = System.getProperty("user.dir")+System.getProperty("file.separator")+(MenuBundle.getValue("DATA_FILES_FOLDER"))+System.getProperty("file.separator")+(FileBundle.getValue("SIGNAL_TO_NOISE_VALUE_FILE_NAME")) ;
				File file = new File(filePath );
				if(file.exists()){
					try(BufferedReader br = new BufferedReader(new FileReader(filePath))){
						String snValue = br.readLine().trim();;
						signalToNoiseValue = Double.parseDouble(snValue);
					}
				}else{
					FileWriter writer = new FileWriter(file);
					writer.write(signalToNoiseValue+"");
					writer.flush();
					writer.close();
				}
				
			}catch(Exception e){
				signalToNoiseValue = 3.0d;
			}
		}catch(Throwable e){}

		return signalToNoiseValue;
	}


	/**
	 * True when the debug marker file exists in the data folder; errors building the path give
	 * false.
	 */
	public static boolean isDebugFileExists(){
		boolean  isDebugFileExist = false;
		String filePath = "";
		try{
			filePath  = System.getProperty("user.dir")+System.getProperty("file.separator")+(MenuBundle.getValue("DATA_FILES_FOLDER"))+System.getProperty("file.separator")+(FileBundle.getValue("DEBUG_FILE")) ;
			File file = new File(filePath );
			if(file.exists()){
				isDebugFileExist = true;
			}

		}catch(Exception e){
			isDebugFileExist = false;
		}

		return isDebugFileExist;
	}


  /**
   * Splits the given string by the token and converts each trimmed part to the
   * type of objectType (String, Integer or Double).
   * @param stringValue
   * @param token
   * @param objectType
   * @return the list of converted parts
   */
  public static List getListFromString(String  stringValue ,String  token ,Object  objectType ){

  		List  listFromStringL  = null ;
  		listFromStringL  = new ArrayList();

  		StringTokenizer  paramTokenizerL  = new StringTokenizer(stringValue ,
  		token);
  		try{
  		   while(paramTokenizerL.hasMoreTokens()){
  			String tempStringL = (paramTokenizerL.nextToken()).trim();

    			// objectType is only a sample whose class picks the conversion; unparseable
    			// numbers become 0 and any other class adds nothing. Example: "1, 2,x" split on
    			// "," with an Integer gives [1, 2, 0].
    			if(objectType instanceof String ) {
    			   listFromStringL.add(tempStringL);
    			 }else if (objectType instanceof Integer ){
    			  listFromStringL.add(
    			  Integer.valueOf(Utility.getIntFromString(tempStringL)));
    			}else if(objectType instanceof Double  ){
    			   listFromStringL.add(Double.valueOf(Utility.getDoubleFromString(
    			   tempStringL)));
    			}//if..else


  		  } // while
  		}catch(Exception exception ){
  		  exception.printStackTrace();
  		}//catch
  		return listFromStringL;

  }

// getListFromString

  public static boolean isReducingTypeFragment(int fragmentCleavageType){
  		// Cleavage codes 13, 14 and 22 include the reducing end, 11, 12 and 21 do not; any other
  		// code prints a notice and counts as not reducing.
  		boolean isReducingTypeFragmentL  = false ;

  		switch(fragmentCleavageType){

  		  case 14:
  		  case 13:
  			case 22:
  		  isReducingTypeFragmentL  = true ;
  		  break;
  		  case 11:
  		  case 12:
  			case 21:
  		  isReducingTypeFragmentL  = false ;
  		  break;
  		  default:
  		  System.out.println("NEED TO BE CHECKED FOR CLVG TYPE...");
  		  break;

  		}//switch
  		return isReducingTypeFragmentL;
  }

 // isReducingTypeFragment


  /**
   * getPeptideSeqFragmentFormatter
   *@param  stringValue
   *@return String
   */
  public static String getPeptideSeqFragmentFormatter(String  stringValue ,boolean isPeptideFragment, boolean isForFragment ){

  	// Decodes &lt;, &gt; and then &amp;, one occurrence per pass, and prefixes a label when
  	// isForFragment is set.
  	String htmlStringL = null ;
  	String tempStringL  = new String(stringValue);
  	StringBuffer stringBufferL  = null ;
  	// Each loop runs while the first occurrence is past index 0, so an entity at the very start
  	// stops its loop.
  	while(tempStringL.indexOf("&lt;")>0  ){
  	  stringBufferL   = new StringBuffer(tempStringL);
  	  stringBufferL.replace(tempStringL.indexOf("&lt;"),
  	  tempStringL.indexOf("&lt;")+4,"<");
  	  tempStringL  = ( stringBufferL ).toString();
  	}//while

  	while(tempStringL.indexOf("&gt;")>0  ){
  	  stringBufferL   = new StringBuffer(tempStringL);
  	  stringBufferL.replace(tempStringL.indexOf("&gt;"),
  	  tempStringL.indexOf("&gt;")+4,">");
  	  tempStringL  = ( stringBufferL ).toString();
  	}//while


  	// &amp; is decoded last, so "&amp;lt;" ends up as the text "&lt;" and not as "<".
  	while(tempStringL.indexOf("&amp;")>0 ){
  	  stringBufferL   = new StringBuffer(tempStringL);
  	  stringBufferL.replace(tempStringL.indexOf("&amp;"),
  	  tempStringL.indexOf("&amp;")+5,"&");
  	  tempStringL  = ( stringBufferL ).toString();
  	}//while

  	String formatedStringL = "";
  	// Without isForFragment the result has no label; isPeptideFragment only chooses between the
  	// two labels.
  	if(isForFragment){
  	 if(isPeptideFragment){
  	   formatedStringL = new String("Peptide Fragment :");
  	  }else {
  	     formatedStringL = new String("Fragment name :");
  	  }//if..else
  	}//if..else

  	try{
  	  formatedStringL += tempStringL;
  	}catch(Exception exception){
  	   exception.printStackTrace();
  	}//catch
  	return formatedStringL;
  }

 // getPeptideSeqFragmentFormatter


  /**This method is used to get the formatted form of the partcular numeric
   * value of type String passed as input. The value is formatted with exactly
   * 9 digits after the decimal and without grouping commas.
   *@param_name stringToBeFormatted  contains the numeric value which has to be
   * formatted of String type.
   *@return String :  the formatted form of the given numeric value.
   */
  public static String  getFormattedString(String  stringToBeFormatted){

  	String stringL = null ;
  	try{
  		// The US formatter groups thousands with commas, which the loop removes. Example: "1234.5"
  		// formats as "1,234.500000000" and returns "1234.500000000"; unparseable text returns
  		// null.
  		NumberFormat numberFormatL  =  Utility.getNumberFormatInstance();

  		numberFormatL.setMaximumFractionDigits(9);
  		numberFormatL.setMinimumFractionDigits(9);
  		stringL  = numberFormatL.format(
  		Double.parseDouble(stringToBeFormatted));
  		char [] charArrayL    = stringL.toCharArray();
  		stringL   = new String();
  		for(int c = 0 ;c < charArrayL.length ;c++){
  			if(charArrayL[c] != ','){
  				stringL += String.valueOf(charArrayL[c]);
  			}//if
  		}//for

  	}catch(Exception exception){
  	  exception.printStackTrace();

  	}//catch
  	return stringL;
  }

 //getFormattedString


  /**This method deletes all the files in this abstract path and also deletes
   * the directory. If the specified laction is a directory as well then that
   * directory is also deleted.
   * @param_name filePath  Contains the abstract path name  which has to be
   * deleted.
   * @return boolean: the result of deleting the given path itself.
   */
  public static boolean deleteDirectory(File  filePath ){
  		// Deletes files and subfolders depth first; failures below the top level are ignored, and
  		// only the deletion of filePath itself is reported.
  		if (filePath.exists() == true){
  		   File [] filesListL = filePath.listFiles();
  		   // listFiles() gives null for a plain file or on an I/O error
  		   if (filesListL != null){
  		   for(int i=0; i<filesListL.length; i++){
  			if(filesListL[i].isDirectory()  ==true ) {
  			   deleteDirectory(filesListL[i] );
  			}else{
  				filesListL[i].delete();
  			}//if..else
  		   }// for
  		   }//if
  		}//if
  		return ( filePath.delete() ) ;

  }

// deleteDirectory


 public static int getAdductType(String adduct){
 	// Maps adduct names to type codes; the -H2O forms use 11 to 17, with K-H2O as 15 and Mg-H2O as
 	// 14, and any other name gives 10. getAdductMassValue(int) and getAdductStr_By_AdductType use
 	// the same codes.
 	int adductTypeL = -1;
 	if      (adduct.equals("H"          ))  adductTypeL = 0;
 	else if (adduct.equals("Na"         ))  adductTypeL = 1;
 	else if (adduct.equals("Li"         ))  adductTypeL = 2;
 	else if (adduct.equals("K"          ))  adductTypeL = 3;
 	else if (adduct.equals("Mg"         ))  adductTypeL = 4;
 	else if (adduct.equals("Formate"    ))  adductTypeL = 5;
 	else if (adduct.equals("NH4"        ))  adductTypeL = 6;

 	else if (adduct.equals("H-H2O"      ))  adductTypeL = 11;
 	else if (adduct.equals("Na-H2O"     ))  adductTypeL = 12;
 	else if (adduct.equals("Li-H2O"     ))  adductTypeL = 13;
 	else if (adduct.equals("K-H2O"      ))  adductTypeL = 15;
 	else if (adduct.equals("Mg-H2O"     ))  adductTypeL = 14;
 	else if (adduct.equals("Formate-H2O"))  adductTypeL = 16;
 	else if (adduct.equals("NH4-H2O"    ))  adductTypeL = 17;

     else adductTypeL = 10;

 	return adductTypeL;
 }

 //getAdductType

 public static double getAdductMassValue(String adduct){
   // Each -H2O mass equals the plain mass minus 18.0095, e.g. 1.007276 − 18.0095 = −17.002224 for
   // H; unknown names print a notice and give 0.
   double adductMassValueL = 0.0;
   if      (adduct.equals("H")     )  adductMassValueL = 1.007276;
   else if (adduct.equals("Na")    )  adductMassValueL = 22.989218;
   else if (adduct.equals("Li")    )  adductMassValueL = 7.015455;
   else if (adduct.equals("K")     )  adductMassValueL = 38.963158;
   else if (adduct.equals("Mg")    )  adductMassValueL = 11.991973;
   else if (adduct.equals("Formate"))  adductMassValueL = 44.998203;
   else if (adduct.equals("NH4")   )  adductMassValueL = 18.033823;

   else if (adduct.equals("H-H2O")      )  adductMassValueL = -17.002224;
   else if (adduct.equals("Na-H2O")     )  adductMassValueL = 4.979718000000002;
   else if (adduct.equals("Li-H2O")     )  adductMassValueL = -10.994045;
   else if (adduct.equals("K-H2O")      )  adductMassValueL = 20.953658;
   else if (adduct.equals("Mg-H2O")     )  adductMassValueL = -6.017526999999999;
   else if (adduct.equals("Formate-H2O"))  adductMassValueL = 26.988702999999997;
   else if (adduct.equals("NH4-H2O")    )  adductMassValueL = 0.024323000000002537;

   else System.out.println("In Utility.getAdductMassValue(String) : UNKNOWN AdductType..."+
   						   "Either UserDefAdductCombination Or Need to CHECK"+adduct);

   return adductMassValueL;
 }

 //getAdductMassValue(String adduct)

 public static double getAdductMassValue(int adductType){
   // Same masses keyed by type code; unknown codes print a notice and give 0.
   double adductMassValueL = 0.0;
   switch(adductType){
   	case 0 : adductMassValueL = 1.007276;break;
   	case 1: adductMassValueL = 22.989218;break;
   	case 2: adductMassValueL = 7.015455;break;
   	case 3 : adductMassValueL = 38.963158;break;
   	case 4: adductMassValueL = 11.991973;break;
   	case 5: adductMassValueL = 44.998203;break;
   	case 6: adductMassValueL = 18.033823;break;
   	
   	case 11: adductMassValueL = -17.002224;break;
   	case 12: adductMassValueL = 4.979718000000002;break;
   	case 13: adductMassValueL = -10.994045;break;
   	case 15: adductMassValueL = 20.953658;break;
   	case 14: adductMassValueL = -6.017526999999999;break;
   	case 16: adductMassValueL = 26.988702999999997;break;
   	case 17: adductMassValueL = 0.024323000000002537;break;
   	
   	default: System.out.println("Err in Utility.getAdductMassValue(Int) : UNKNOWN AdductType..."+ adductType);break;
   }//switch
   return adductMassValueL;
 }

//getAdductMassValue(int adductType)


 public static String getAdductStr_By_AdductType(int adductType){
 	// Plain and -H2O codes both map back to the plain name, so 12 gives "Na"; unknown codes give
 	// null.
 	String adductL = null ;

   switch(adductType){
   case 0 : adductL = "H" ;break;
   case 1: adductL = "Na";break;
   case 2: adductL = "Li";break;
   case 3 : adductL = "K" ;break;
   case 4: adductL = "Mg";break;
   case 5: adductL = "Formate";break;
   case 6: adductL = "NH4";break;
   
   case 11: adductL = "H";break;
   case 12: adductL = "Na" ;break;
   case 13: adductL = "Li" ;break;
   case 15:  adductL = "K" ;break;
   case 14: adductL = "Mg" ;break;
   case 16: adductL = "Formate" ;break;
   case 17: adductL = "NH4" ;break;

	
   default: System.out.println("Err in Utility.getAdductStr_By_AdductType() : UNKNOWN AdductType..."
                               + adductType);break;
   }//switch
   return adductL;

 }

 //getAdductStr_By_AdductType(int)


 /** Gets the user defined adduct combination's mass
  * @param userDefAdductCombinationData UserDefAdductCombinationData obj
  holding the user defined adduct combination data
  * @return double user defined adduct combination's mass
  */
 @Deprecated
 public static double getUserDefAdductCombinationMass(
 UserDefAdductCombinationData  userDefAdductCombinationData ){
   // Delegates to the combination object, which holds the mass.
   return userDefAdductCombinationData.getUserDefAdductCombinationMass();
 }

//getUserDefAdductCombinationMass

/** Gets the user defined adduct combination's mass
  * @param userDefAdductCombinationData UserDefAdductCombinationData obj
  holding the user defined adduct combination data
  * @return double user defined adduct combination's mass
  */
 @Deprecated
 public static double getUserDefAdductCombinationMassNew(
 UserDefAdductCombinationData  userDefAdductCombinationData ){
   return userDefAdductCombinationData.getUserDefAdductCombinationMass();
 }

//getUserDefAdductCombinationMassNew


 /**
 * Joins the list elements into one comma separated string.
 * @param contentsList
 * @return the comma separated string
 */
 @Deprecated
 public static String getStringFromList(List contentsList){
 	// Joins the elements' string forms with commas and no spaces: [1, 2] gives "1,2", an empty
 	// list "".
 	StringBuffer  stringBufferL  = new StringBuffer();
 	for(int i = 0;i < contentsList.size();i++ ){
 	  stringBufferL.append(""+contentsList.get(i));
 	  if(contentsList.size() != i+1){
 		stringBufferL.append(",");
 	  }//if
 	}//for
 	return stringBufferL.toString();
 }

//getStringFromList

/**
  * This method parses the primaryAdductString (name#chargeStates*polarity)
  * and then ... this returns the AdductData
  */
  public static AdductData parsePrimaryAdductData(String primaryAdductString){
  	// Parses "name#charges*polarity". Example: "Na#1,2*2" gives name Na, mass 22.989218, polarity
  	// 2 and charges [1, 2].
  	AdductData adductDataL = new AdductData();

  	//get adductName
  	String adductNameL = primaryAdductString.substring(0 ,primaryAdductString.indexOf("#"));
  	adductDataL.setAdductName(adductNameL);

  	// Names without '+' or '-' are single adducts: mass from the name table and an empty
  	// combination object, so calculateMZ can treat every adduct the same way.
  	if((adductNameL.indexOf("+")==-1) && (adductNameL.indexOf("-")==-1)  ){
  	  adductDataL.setAdductMass(getAdductMassValue(adductNameL ));
  	  adductDataL.setCombinedAdduct(false );

  	  //even though this is not a combined adduct..we will set this object for generalisation
  	  adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData() );

  	} else {
        // Names with '+' or '-' are built as combinations; the returned object replaces
        // adductDataL and already carries the name.
        adductDataL  = Utility.getAdductCombinationData(adductNameL);
        adductDataL.setCombinedAdduct(true);
  	}//if..else


    // Polarity is cut off first so the charge text below ends at '*'; without '*' the polarity
    // stays unset.
    if(primaryAdductString.indexOf("*")!=-1){

    	//take adductPolarity
    	String adductPolarityL =
    	primaryAdductString.substring(primaryAdductString.indexOf("*")+1);

  	    adductDataL.setAdductPolarity(Utility.getIntFromString(adductPolarityL));
  	    primaryAdductString =
      primaryAdductString.substring(0 ,primaryAdductString.indexOf("*"));
    }//for adductPolarity parsing


  	//get chargeStateList
  	String chargeStateStringL =
  	primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
  	// The Integer sample 1 makes the charges Integers; bad entries become 0.
  	adductDataL.setChargeStateList(getListFromString(chargeStateStringL ,",",1));

  	return adductDataL;

  }

 //parsePrimaryAdductData


 //same as parsePrimaryAdductData but uses getAdductCombinationDataNew for combined adducts
  public static AdductData parsePrimaryAdductDataNew(String primaryAdductString){
   	AdductData adductDataL = new AdductData();

   	//get adductName
   	String adductNameL = primaryAdductString.substring(0 ,primaryAdductString.indexOf("#"));
   	adductDataL.setAdductName(adductNameL);

   	if((adductNameL.indexOf("+")==-1) && (adductNameL.indexOf("-")==-1)  ){
   	  adductDataL.setAdductMass(getAdductMassValue(adductNameL ));
   	  adductDataL.setCombinedAdduct(false );

   	  //even though this is not a combined adduct..we will set this object for generalisation
   	  adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData() );

   	} else {
         // Only this call differs from parsePrimaryAdductData.
         adductDataL  = Utility.getAdductCombinationDataNew(adductNameL);
         adductDataL.setCombinedAdduct(true);
   	}//if..else


     if(primaryAdductString.indexOf("*")!=-1){

     	//take adductPolarity
     	String adductPolarityL =
     	primaryAdductString.substring(primaryAdductString.indexOf("*")+1);

   	    adductDataL.setAdductPolarity(Utility.getIntFromString(adductPolarityL));
   	    primaryAdductString =
       primaryAdductString.substring(0 ,primaryAdductString.indexOf("*"));
     }//for adductPolarity parsing


   	//get chargeStateList
   	String chargeStateStringL =
   	primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
   	adductDataL.setChargeStateList(getListFromString(chargeStateStringL ,",",1));

   	return adductDataL;

   }

 //parsePrimaryAdductDataNew



public static double calculateMZ(double fragmentMass ,double adductMass ,
    FragmentInfo fragmentInfo ,
    String redTerminalString , float reducingEndMass ,
    int chargeState , int ionMode , int derivatizationMode ,
    UserDefAdductCombinationData  userDefAdductCombinationData ){


    boolean isFragmentIncludesReducingEndL = false ;
    // The reducing end is considered only when a fragment is given and a reducing end mass is set.
    if(fragmentInfo!=null && reducingEndMass!=0 ){
      isFragmentIncludesReducingEndL  = Utility.isReducingTypeFragment
        (fragmentInfo);
    }//if

    return calculateMZ(fragmentMass, adductMass, isFragmentIncludesReducingEndL, redTerminalString
    				   , reducingEndMass, chargeState, ionMode, derivatizationMode, userDefAdductCombinationData);


}

//calculateMZ



public static double calculateMZ(double fragmentMass ,double adductMass ,
                           boolean isFragmentIncludesReducingEnd ,
                           String redTerminalString , float reducingEndMass ,
                           int chargeState , int ionMode , int derivatizationMode ,
                           UserDefAdductCombinationData  userDefAdductCombinationData){

    float reducingEndMassL  = 0 ;
    double constMassL = 0.0 ;
    double modEndConstPermethylatedL  = 0.0;
    // Reducing end terms apply only when the fragment includes it: the end mass minus the water
    // constant 18.0095, plus 14.014552 for derivatization 2 unless the terminal is "Free".
    if(isFragmentIncludesReducingEnd && reducingEndMass !=0 ){

      reducingEndMassL  = reducingEndMass ;
      constMassL  = 18.0095 ;

      if( derivatizationMode == 2 &&
      !(redTerminalString.equalsIgnoreCase("Free")))
      {//if permethylated & name mod is other than 'Free'
    	modEndConstPermethylatedL  =
    	14.014552;
      }//if

    }//if

    double userDefSearchAdduct1MassL  = 0.0 ;
    double userDefSearchAdduct2MassL =  0.0 ;
    int userDefSearchAdductMux1L = 0 ;
    int userDefSearchAdductMux2L = 0 ;
    double waterMassToBeSubstractedL  = 0.0 ;
    // Both multiplicative factors 0 means a plain adduct; otherwise the combination supplies
    // masses, factors, charge, polarity and optional water loss, overriding the arguments.
    if(userDefAdductCombinationData.getMultiplicativeFactor1() == 0 &&
       userDefAdductCombinationData.getMultiplicativeFactor2() == 0
      ){
       userDefSearchAdduct1MassL  =  adductMass;
       // In the plain case the charge state doubles as the adduct multiplier, so charge 2 with H
       // adds 2 × 1.007276.
       userDefSearchAdductMux1L  =  chargeState;
    }else{

       userDefSearchAdduct1MassL  =
         userDefAdductCombinationData.getAdduct1Mass();
       userDefSearchAdduct2MassL  =  userDefAdductCombinationData.getAdduct2Mass();
       userDefSearchAdductMux1L  =  userDefAdductCombinationData.
                                   getMultiplicativeFactor1_ForCalculations();
       userDefSearchAdductMux2L  =  userDefAdductCombinationData.
                                   getMultiplicativeFactor2_ForCalculations()      ;
       //take the charge state from the userDefAdduct Obj itself.
       chargeState  = userDefAdductCombinationData.
                          getUserDefAdductCombinationChargeState();
       //take the ionMode from the userDefAdduct Obj itself.
       ionMode  = userDefAdductCombinationData.getPolarity();
       // Water loss subtracts 18.0095 from the adduct term.
       if(userDefAdductCombinationData.isWithWaterLoss()){
         waterMassToBeSubstractedL = 18.0095  ;
       }//if
    }//if..else

    float calculatedMZL = 0 ;
    double caclMZL = 0.0 ;
    // Positive mode (2) adds the adduct term, negative mode (1) subtracts it, any other mode gives
    // 0. Example: mass 1000, H at 1.007276, charge 2, positive: (1000 + 2 × 1.007276) / 2 =
    // 501.007276.
    if(ionMode == 2){
    		// Joining "+" adds the second adduct term, anything else subtracts it; for a plain
    		// adduct that term is zero, so the sign changes nothing.
    		if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){
		      // Narrowed to float before the nine-digit rounding, so only float precision reaches
		      // the result.
		      calculatedMZL = (float)((fragmentMass + ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )+
									  (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
				          		   waterMassToBeSubstractedL ) + 
								  (reducingEndMassL -constMassL)+
					  			  modEndConstPermethylatedL ) / chargeState);
    		} else {
    			calculatedMZL = (float)((fragmentMass + ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )-
						  				  			(userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
					                       				waterMassToBeSubstractedL ) + 
						                       		(reducingEndMassL -constMassL)+
												  			modEndConstPermethylatedL ) / chargeState);
		    }
    		
		    caclMZL = (fragmentMass + ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )-
						 (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
						 waterMassToBeSubstractedL ) + 
						 (reducingEndMassL -constMassL)+
						 modEndConstPermethylatedL ) / chargeState;
	    							  
    } else if (ionMode == 1){
    		// Negative mode subtracts the adduct term from the fragment mass before dividing by
    		// the charge.
    		if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){
		      calculatedMZL = (float)((fragmentMass - ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )+
			                                     (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
				                         waterMassToBeSubstractedL ) + (reducingEndMassL -constMassL)+
					                     modEndConstPermethylatedL ) / chargeState);
    		} else {
    			calculatedMZL = (float)((fragmentMass - ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )-
		                                     (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
			                         waterMassToBeSubstractedL ) + (reducingEndMassL -constMassL)+
				                     modEndConstPermethylatedL ) / chargeState);    			
    		}
    }//if..else

  //round the result to nine decimal places
  return Utility.getNineDigitDecimalFormattedValue(calculatedMZL);
}

//calculateMZ


  public static boolean isReducingTypeFragment(FragmentInfo fragmentInfo){
   	// Types 1 and 2 test one cleavage; types 3 and 4 need both cleavages to be reducing; other
   	// types give false. The casts require the object's class to match its type code.
   	boolean isSelectedFragmentIncludesReducingEndL = false ;
    int selectedFragmentTypeL = fragmentInfo.getFragType();

    switch(selectedFragmentTypeL){

      case 1:
       GlycosidicFragmentInfo glycosidicFragmentInfoL = (GlycosidicFragmentInfo)fragmentInfo;
        isSelectedFragmentIncludesReducingEndL =
                      isReducingTypeFragment(glycosidicFragmentInfoL.getClvgeType());

      break;

      case 2:
         CrossRingFragmentInfo crossRingFragmentInfoL =
             (CrossRingFragmentInfo)fragmentInfo;
        isSelectedFragmentIncludesReducingEndL =
                         isReducingTypeFragment(crossRingFragmentInfoL.getClvgeType() );

      break;

      case 3 :
     GlycosidicGlycosidicFragmentInfo glycosidicGlycosidicFragmentInfoL =
      (GlycosidicGlycosidicFragmentInfo)fragmentInfo;

    boolean isGlycoFragment1RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.
                                        getLeftFragmentClvgeType() );
    boolean isGlycoFragment2RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.
                                        getRightFragmentClvgeType() );

      // A double glycosidic fragment includes the reducing end only when both cleavages do.
      isSelectedFragmentIncludesReducingEndL  = (isGlycoFragment1RedL && isGlycoFragment2RedL ) ;

      break;

      case 4:
     //the first fragment information here is crossringfragmentInfo
     CrossRingGlycosidicFragmentInfo crossRingGlycosidicFragmentInfoL =
     (CrossRingGlycosidicFragmentInfo)fragmentInfo;

    boolean isCrossRingFragmentRedL  = isReducingTypeFragment(
    crossRingGlycosidicFragmentInfoL.getCRClvgeType() );

    boolean isGlycoFragmentRedL = isReducingTypeFragment(
      crossRingGlycosidicFragmentInfoL.getGlycosidicClvgeType() );

      isSelectedFragmentIncludesReducingEndL  = isCrossRingFragmentRedL && isGlycoFragmentRedL ;

      break;

   }//switch

   return isSelectedFragmentIncludesReducingEndL ;
  }

//isReducingTypeFragment(FragmentInfo fragmentInfo)

  /**
   * Rounds the value to at most four decimal places.
   * @param value
   * @return the rounded value
   */
  public static double getFourDigitDecimalFormattedValue(double value) {
  	// Rounds to at most four decimals, at least one: 3.14159 gives 3.1416.
  	DecimalFormat decimalFormatL  =   getDecimalFormatInstance("#0.0###");

  	return getDoubleFromString(  decimalFormatL.format(value) );
  }


  /**
   * Rounds the value to two decimal places.
   * @param valueL
   * @return the rounded value
   */
  public static double getTwoDigitDecimalFormattedValue(double  valueL ){

  		// Two decimals: 1.236 gives 1.24.
  		DecimalFormat decimalFormatL  =
  		getDecimalFormatInstance("0.00");
  		return getDoubleFromString(  decimalFormatL.format(valueL) );
  }

	/**
	 * Fixed table of reducing end masses by code; unknown codes give 0.
	 */
	public static double getMassForRedEndChmclDeriv(int chemDerivAtchd, int derivitization) {
		double massL = 0d;
        switch( chemDerivAtchd ) {
        case 0:	
        	massL=0;
            break;
        case 1:	
        	massL=0;
            break;
        case 2:
        	massL=20.0300;
            break;
        case 3:
        	massL=96.0700;
            break;
        case 4:
        	massL=167.0900;
            break;
        case 5:
        	massL=223.1600;
            break;
        case 6:
        	massL=238.1700;
            break;
        case 7:
        	massL=206.0700;
            break;
        case 8:
        	massL=149.1000;
            break;
        case 9:
        	massL=337.1600;
            break;
        case 10:
        	massL=384.9600;
            break;
        case 11:
        	massL=305.0000;
            break;
        case 12:
        	massL=212.0900;
            break;
        case 13:
        	massL=298.1800;
            break;
        case 14:
        	massL=120.0700;
            break;
        case 15:
        	massL=139.0600;
            break;
        case 16:
        	 // Codes 16 and 18 depend on derivatization, 0 or 1 versus 2; any other derivatization
        	 // leaves 0.
        	 if( derivitization==0 || derivitization==1) {
                 massL=138.0795  ;  
             }
             else if ( derivitization==2)  {               	
            	 massL=166.10965020446778 ;
             }    
            break;
        case 17:
        	massL=94.0500;
            break;
        case 18:
            if( derivitization==0 || derivitization==1) {
                 massL=139.0622;
             }
             else if ( derivitization==2)  {               	
            	 massL=153.07795020446778;
             }    
            break;
        case 19:
            massL = 319.2423;
             break;  
        case 20:
            massL = 329.1841;
             break;  
        default:
        	massL = 0.0;
            break;
        }
		return massL;
	}

/**
 * Same masses by terminal name in the same order as the code table, "Reduced" matching code 2 and
 * so on; names compare ignoring case, and an unknown name gives −1 instead of 0.
 */
public static double getMassForRedEndChmclDeriv(String reduceTerminal, int derivitization) {
		double massL = 0d;
		if(reduceTerminal.equalsIgnoreCase("Select any")) {
			massL=0;
		}
		else if(reduceTerminal.equalsIgnoreCase("Free") ){
			massL=0;		
		}			
		else if(reduceTerminal.equalsIgnoreCase("Reduced") ) {			
			massL=20.0300;			
		}		
		else if(reduceTerminal.equalsIgnoreCase("Pa") ) {			
			massL=96.0700;
		}	
		else if(reduceTerminal.equalsIgnoreCase("Abee")){			
			massL=167.0900;
		}
		else if(reduceTerminal.equalsIgnoreCase("Abhe")){			
			massL=223.1600;	
		}		
		else if(reduceTerminal.equalsIgnoreCase("Abdeae") ) {			
			massL=238.1700;
		}
		else if(reduceTerminal.equalsIgnoreCase("Tfan")  ) {
			massL=206.0700;		  		
		}  
		else if(reduceTerminal.equalsIgnoreCase("Acp")  ) {
			massL=149.1000;		  		
		}	
		else if(reduceTerminal.equalsIgnoreCase("Bap")  ) {
			massL=337.1600;		  		
		}
		else if(reduceTerminal.equalsIgnoreCase("Ants")  ) {
			massL=384.9600;		  		
		}
		else if(reduceTerminal.equalsIgnoreCase("Aga")  ) {
			massL=305.0000;		  		
		}
		else if(reduceTerminal.equalsIgnoreCase("Amac") ) {
			massL=212.0900;		  
		}
		else if(reduceTerminal.equalsIgnoreCase("Dnpo") ) {
			massL=298.1800;	
		}	  	
		else if(reduceTerminal.equalsIgnoreCase("4abn") ) {			
			massL=120.0700;	
		}		
		else if(reduceTerminal.equalsIgnoreCase("Aba") ) {
			massL=139.0600;		  
		}	
		else if(reduceTerminal.equalsIgnoreCase("2-AB") ) {
			if( derivitization==0 || derivitization==1) {
	                 massL=138.0795;
	         } 
             else if ( derivitization==2)  {               	
            	 massL=166.10965020446778 ;
             }      
		}	  	
		else if(reduceTerminal.equalsIgnoreCase("2-AP") ) {	
			massL=94.0500;	
		}
		else if(reduceTerminal.equalsIgnoreCase("2-AA") ) {			 
            if( derivitization==0 || derivitization==1) {
                 massL=139.0622;
	         } 
             else if ( derivitization==2)  {               	
            	 massL=153.07795020446778  ;
             }         	
		}
		else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")) ) {
			massL=319.2423;
		}
		else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS")) ) {
			massL=329.1841;
		}
		else{
			massL = -1;
		}
		return massL;
	}

	/**
	 * Like the name lookup, but returns the mass as shown in the interface: water subtracted for
	 * derivatization 0 or 1 and, for 2, the permethylation increment added back, then rounded to
	 * four decimals. "Select any" and "Free" return 0 and unknown names −1 without rounding.
	 */
	public static double getMassForRedEndChmclDeriv_UI(String reduceTerminal, int derivitization) {
				double massL = 0d;
				if(reduceTerminal.equalsIgnoreCase("Select any")) {
					return 0d;
				}
				else if(reduceTerminal.equalsIgnoreCase("Free") ){
					return 0d;		
				}			
				else if(reduceTerminal.equalsIgnoreCase("Reduced") ) {			
					massL=20.0300;			
				}		
				else if(reduceTerminal.equalsIgnoreCase("Pa") ) {			
					massL=96.0700;
				}	
				else if(reduceTerminal.equalsIgnoreCase("Abee")){			
					massL=167.0900;
				}
				else if(reduceTerminal.equalsIgnoreCase("Abhe")){			
					massL=223.1600;	
				}		
				else if(reduceTerminal.equalsIgnoreCase("Abdeae") ) {			
					massL=238.1700;
				}
				else if(reduceTerminal.equalsIgnoreCase("Tfan")  ) {
					massL=206.0700;		  		
				}  
				else if(reduceTerminal.equalsIgnoreCase("Acp")  ) {
					massL=149.1000;		  		
				}	
				else if(reduceTerminal.equalsIgnoreCase("Bap")  ) {
					massL=337.1600;		  		
				}
				else if(reduceTerminal.equalsIgnoreCase("Ants")  ) {
					massL=384.9600;		  		
				}
				else if(reduceTerminal.equalsIgnoreCase("Aga")  ) {
					massL=305.0000;		  		
				}
				else if(reduceTerminal.equalsIgnoreCase("Amac") ) {
					massL=212.0900;		  
				}
				else if(reduceTerminal.equalsIgnoreCase("Dnpo") ) {
					massL=298.1800;	
				}	  	
				else if(reduceTerminal.equalsIgnoreCase("4abn") ) {			
					massL=120.0700;	
				}		
				else if(reduceTerminal.equalsIgnoreCase("Aba") ) {
					massL=139.0600;		  
				}	
				else if(reduceTerminal.equalsIgnoreCase("2-AB") ) {
					if( derivitization==0 || derivitization==1) {
			                 massL=138.0795;
			         } 
		             else if ( derivitization==2)  {               	
		            	 massL=166.10965020446778 ;
		             }      
				}	  	
				else if(reduceTerminal.equalsIgnoreCase("2-AP") ) {	
					massL=94.0500;	
				}
				else if(reduceTerminal.equalsIgnoreCase("2-AA") ) {			 
		            if( derivitization==0 || derivitization==1) {
		                 massL=139.0622;
			         } 
		             else if ( derivitization==2)  {               	
		            	 massL=153.07795020446778  ;
		             }         	
				}
				else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")) ) {
					massL=319.2423;
				}
				else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS"))){
					massL=329.1841;
				}
				else{
					return -1;
				}
				// Example: "Reduced" with derivatization 2: 20.03 − 18.0095 + 14.0156498 =
				// 16.0361498, rounded to 16.0361.
				if(massL != 0) {
					// Subtract water; permethylation adds the methyl mass back
					if(derivitization == 0) {
						massL =  massL - 18.0095;
					}
					else if(derivitization == 1) {
						massL =  massL - 18.0095;
					}
					else if(derivitization == 2) {
						massL =  massL - 18.0095 + 14.015649795532227;
					}
				}
				//Round off to 4 decimals only
				DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("#.####");
				// The formatter uses the US locale, so the text always parses back as a Double.
				massL = new Double(decimalFormatL.format(massL));
				return massL;
			}

	
	
	/**
	 * Turns keys "adduct*sign" with charge lists into "adduct#charges*mode", '+' becoming mode 2
	 * and any other sign mode 1. Example: key "Na*+" with [1, 2] gives "Na#1,2*2", the form
	 * parsePrimaryAdductData reads.
	 */
	public static List getPrimaryAdducts_ChargeStates_FormattedStringsList(Map primaryAdductChargeStatesMap) {
		List  primaryAdductsChargeStatesFormattedStringsListL = new ArrayList<>();
		String primaryAdductL,primaryAdductParameterStringL,adductL,polarityStringL;
		Iterator primaryAdductChargeStatesMapKeySetIteratorL = primaryAdductChargeStatesMap.keySet().iterator();
		while(primaryAdductChargeStatesMapKeySetIteratorL.hasNext()){
			primaryAdductL = (String)primaryAdductChargeStatesMapKeySetIteratorL.next();
			polarityStringL = primaryAdductL.substring(primaryAdductL.indexOf("*")+1);
			adductL = primaryAdductL.substring(0,primaryAdductL.indexOf("*"));
			primaryAdductParameterStringL = adductL+"#"+Utility.getStringFromList((List)primaryAdductChargeStatesMap.get(primaryAdductL));
			
			if(polarityStringL.equals("+")){
				primaryAdductParameterStringL = primaryAdductParameterStringL+"*2";
			}
			else{
				primaryAdductParameterStringL = primaryAdductParameterStringL+"*1";
			}
			primaryAdductsChargeStatesFormattedStringsListL.add(primaryAdductParameterStringL);
		}
		return primaryAdductsChargeStatesFormattedStringsListL;
	}


	// Calculates the mass from m/z for the given adduct and charge state
	public static double calculateMass_From_MZ(double precursorMz, double adductMass, boolean isFragmentIncludesReducingEnd, String redTerminalString, float reducingEndMass, int chargeState, int ionMode, int derivatizationMode, UserDefAdductCombinationData userDefAdductCombinationData){
		float reducingEndMassL = 0;
		//---Water and end-constant mass----------------
		double constMassL = 0;
		double modEndConstPermethylatedL = 0;
		// Inverse of calculateMZ: the same reducing end terms, now subtracted from the neutral
		// mass.
		if(isFragmentIncludesReducingEnd && reducingEndMass!=0){
			reducingEndMassL = reducingEndMass;
			constMassL = 18.0095;
			if((derivatizationMode == 2) && !(redTerminalString.equalsIgnoreCase("Free"))){
				modEndConstPermethylatedL = 14.014552;
			}
		}
		
		 double userDefSearchAdduct1MassL=0,userDefSearchAdduct2MassL=0;
		 int userDefSearchAdductMux1L=0,userDefSearchAdductMux2L=0;
		 double waterMassToBeSubstractedL = 0;
		 // As in calculateMZ, a combination overrides charge and polarity.
		 if( userDefAdductCombinationData.getMultiplicativeFactor1()==0 && userDefAdductCombinationData.getMultiplicativeFactor2()==0){
			userDefSearchAdduct1MassL = adductMass;
			userDefSearchAdductMux1L= chargeState ; 
		 }
		 else{//-----User Defined Search Adduct----------
	    	    userDefSearchAdduct1MassL= userDefAdductCombinationData.getAdduct1Mass() ;
	    	    userDefSearchAdduct2MassL = userDefAdductCombinationData.getAdduct2Mass();
	    	    userDefSearchAdductMux1L =  userDefAdductCombinationData.getMultiplicativeFactor1_ForCalculations();
	    	    userDefSearchAdductMux2L = userDefAdductCombinationData.getMultiplicativeFactor2_ForCalculations();
	    	    chargeState = userDefAdductCombinationData.getUserDefAdductCombinationChargeState();
	    	    ionMode = userDefAdductCombinationData.getPolarity();
	    	    if(userDefAdductCombinationData.isWithWaterLoss()){
	    	    	waterMassToBeSubstractedL = 18.0095;
	    	    }
	    	}
		
	    	 float calculatedMassL =0;
	       	 // Positive mode: mass = m/z × z − adduct term − end terms. Example: 501.007276 with z
	       	 // 2 and H gives 1002.014552 − 2.014552 = 1000.
	       	 if(ionMode==2){// '/--------------positive ion mode--------------
	       	 	if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){
	       	 		 calculatedMassL=(float) (((double)(precursorMz* chargeState)-(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL + (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)- modEndConstPermethylatedL);
	       	 	}
	       	 	else{
	       	 		calculatedMassL=(float) (((double)(precursorMz* chargeState)-(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL - (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
	       	 	}
	       	 }
	       	 else if(ionMode==1){//'/-----negative ion mode-------------------
	       	 	// Negative mode with "+" joining adds the adduct term back; with other joining the
	       	 	// formula subtracts it like positive mode.
	       	 	if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){  
	       	 		 calculatedMassL=(float)(((double)(precursorMz* chargeState)+(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL + (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
	       	 	}
	       	 	else{
	       	 		calculatedMassL=(float) (((double)(precursorMz* chargeState)-(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL - (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
	       	 	}
	       	 }
		return Utility.getNineDigitDecimalFormattedValue(calculatedMassL);
	}


	/**
	 * Adjusts a user reducing end value: derivatization 1 adds 18.0095, 2 adds 18.0095 minus the
	 * permethylation increment, other values return it unchanged.
	 */
	public static float getCalMassOfUserDefinedRedTerminal(float userDefinedValue, int derivitization){
		float userDefinedMassL = 0;
		if(derivitization == 1) {
			userDefinedMassL =  (float)(userDefinedValue + 18.0095);
			return userDefinedMassL;
		}
		else if(derivitization == 2) {
			userDefinedMassL =  (float)(userDefinedValue + 18.0095 - 14.015649795532227);
			return userDefinedMassL;
		}
		return userDefinedValue;
	}

	/**
	 * Returns a new map ordered by ascending value; values must be Comparable with each other.
	 * Collections.sort is stable, so equal values keep the source map's iteration order.
	 */
	public static LinkedHashMap sortMapByValue(Map map) {
		 List list = new LinkedList(map.entrySet());
		    // Sort the entries by their values
		    Collections.sort(list, new Comparator() {
		         public int compare(Object o1, Object o2) {
		            int compareValueL =((Comparable) ((Map.Entry) (o1)).getValue())
		                                   .compareTo(((Map.Entry) (o2)).getValue());
		            return compareValueL;
		         }
		    });

		    // Copy the sorted entries into a LinkedHashMap
		    // to preserve the insertion order
		    LinkedHashMap sortedMapL = new LinkedHashMap(map.size()+(map.size()/20));
		    for (Iterator it = list.iterator(); it.hasNext();) {
		           Map.Entry entry = (Map.Entry) it.next();
		           sortedMapL.put(entry.getKey(), entry.getValue());
		    } 
		    return sortedMapL;
	}

	public static double calculateFragmentMass_IncludingReducingEndMass(double fragmentMassWithoutRE,
			String reducingEndString, float reducingEndMass,
			int derivitization) {
		double fragmentMassIncludingREL = fragmentMassWithoutRE;
		// A missing mass is looked up by name unless the terminal is "Free" or blank; an unknown
		// name gives −1 and so leaves the mass unchanged.
		if(reducingEndMass <= 0 && (!reducingEndString.equalsIgnoreCase("Free")) && reducingEndString.trim().length() > 0) {
			reducingEndMass = (float)Utility.getMassForRedEndChmclDeriv(reducingEndString, derivitization);
		}
		// Only derivatization 1 and 2 change the mass. Example: 1000 with "Reduced" and
		// derivatization 1 gives 1000 + 20.03 − 18.0095 ≈ 1002.0205.
		if(reducingEndMass  > 0){
			if ((derivitization==1)) {
				fragmentMassIncludingREL = fragmentMassWithoutRE + reducingEndMass - 18.0095;
			} else if ((derivitization==2)) {
				fragmentMassIncludingREL = fragmentMassWithoutRE + reducingEndMass - 18.0095 + 14.015649795532227;
			}
		}
		return fragmentMassIncludingREL;
	}

	/**
	 * Float overload that widens, calls the double version and narrows the result back.
	 */
	public static float getCalculated_ParentIonErrorForUnit(float myz,float parentIonError, int errorToleranceUnit) {
		float calculatedParentIonErrorL = 0;
		double mByZValueL = (double)myz;
		double parentIonErrorL = (double)parentIonError;
		return calculatedParentIonErrorL = (float)getCalculated_ParentIonErrorForUnit(mByZValueL,parentIonErrorL,errorToleranceUnit);
	}

	/**
	 * Converts a tolerance to Da: unit 1 as is, 2 divided by 1000, 3 as ppm of myz, so 10 ppm of
	 * 1000 gives 0.01; other units give 0.
	 */
	public static double getCalculated_ParentIonErrorForUnit(double myz,double parentIonError, int errorToleranceUnit) {
		double calculatedParentIonErrorL = 0;
		String positiveOrNegativeL = "";
		if(errorToleranceUnit == 1){
			//Dalton
			calculatedParentIonErrorL = parentIonError;
		}
		else if(errorToleranceUnit == 2){
			//mDa
			calculatedParentIonErrorL = parentIonError / 1000d;
		}
		else if(errorToleranceUnit == 3){
			//PPM
			calculatedParentIonErrorL = (myz*parentIonError) / 1000000d;
		}
		return calculatedParentIonErrorL;
	}

	/**
	 * Unit codes to display names from the menu bundle; unknown codes fall back to Da.
	 */
	public static String getHRAMUnitFromValue(int unit) {
		String unitValueL = "";
		if(unit == 1) {
			unitValueL = MenuBundle.getValue("DA");
		}
		else if(unit == 2) {
			unitValueL = MenuBundle.getValue("MDA");
		}
		else if(unit == 3) {
			unitValueL = MenuBundle.getValue("PPM");
		}
		else{
			unitValueL = MenuBundle.getValue("DA");
		}
		return unitValueL;
	}

	/**
	 * Rounds to nine decimals through a US-locale format and a parse: 1.0000000004 becomes 1.0.
	 */
	public static double getNineDigitDecimalFormattedValue(double value) {
		double ninedigitPrecisionMass = value;
		DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("0.000000000");
		ninedigitPrecisionMass = Utility.getDoubleFromString(decimalFormatL.format(ninedigitPrecisionMass));
		return ninedigitPrecisionMass;
	}

	/**
	 * Goes through Float.toString so the shortest float text is used: 0.1f becomes "0.1", not the
	 * 0.100000001 that widening to double would show.
	 */
	public static String getBigDecimalNineDigitDecimalFormattedValue(float errorToleranceValue) {
		BigDecimal bigDecimalL;
		String errorToleranceStringL = Float.toString(errorToleranceValue);
		bigDecimalL = new BigDecimal(errorToleranceStringL);
		DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("0.#########");
		decimalFormatL.setParseBigDecimal(true);
		return decimalFormatL.format( bigDecimalL.doubleValue());        
	}

	/**
	 * Creates the temp folder under the working directory when missing but returns only its
	 * relative name.
	 */
	public static String getTempFolderString() {
		String filePathL = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("TEMP_FOLDER");
		File folderL = new File(filePathL);
		if(!folderL.exists()){
			folderL.mkdirs();
		}
		return MenuBundle.getValue("TEMP_FOLDER");
	}

	/**
	 * "Select any" gives 0, "Free" 1, "Reduced" 2 and any other name 19; names are trimmed and
	 * compared ignoring case.
	 */
	public static int getTypeForRedEndChmclDeriv(String reducingTerminal) {
		int type;
		if(reducingTerminal.trim().equalsIgnoreCase("Select any")){
			type=0;
		}
		else if(reducingTerminal.trim().equalsIgnoreCase("Free")){
			type=1;
		}
		else if(reducingTerminal.trim().equalsIgnoreCase("Reduced")){
			type=2;
		}
		else{
			type=19;
		}
		return type;
	}

	/**
	 * replacer is the new text and toBeReplaced the text sought; each pass searches again from the
	 * start. Example: ("x.y.z", "_", ".") gives "x_y_z". Any null argument returns stringValue as
	 * is.
	 */
	public static String replaceString(String stringValue, String replacer, String toBeReplaced) 
	   { 
	    if (replacer == null || stringValue == null|| toBeReplaced == null) 
	    { 
	        return stringValue; 
	    } 

	    int lengthL = toBeReplaced.length(); 

	    StringBuffer stringBufferL = null; 

	    int startIndexL = 0; 
	    int endIndexL = 0; 

	    while((startIndexL = stringValue.indexOf(toBeReplaced)) != -1) 
	    { 
	         stringBufferL = new StringBuffer(stringValue); 
	         endIndexL = startIndexL+lengthL; 
	         stringBufferL = stringBufferL.replace(startIndexL,endIndexL,replacer); 
	         stringValue = stringBufferL.toString(); 
	    } 

	    // No match leaves the buffer null, so the input is returned unchanged.
	    if(null == stringBufferL) 
	    { 
	        return stringValue; 
	    } 

	    return stringBufferL.toString(); 
	}

 
	/**
	 * Deletes the entries directly inside Temp/HighThroughput; subfolders are removed only when
	 * empty, since File.delete fails otherwise.
	 */
	public static void clearHighThroughputFolder() {
		String outputFilePathL;
		File tempFileL;
		outputFilePathL = System.getProperty("user.dir")
		+ System.getProperty("file.separator") + Utility.getTempFolderString()
		+ System.getProperty("file.separator") + "HighThroughput";	
		
		tempFileL = new File(outputFilePathL);
		if(tempFileL.exists()){
			File[] fileL = tempFileL.listFiles();
			if(fileL == null) {
				return;
			}
            for (int i=0; i< fileL.length; i++){
            	fileL[i].delete();
            }
		}	
	}

	/**
	 * Prints the default locale and the operating system with its 32 or 64 bit architecture.
	 */
	public static void showUsersSystemDetails() {
		try{
			System.out.println("Regional Settings <><><> Default Locale of USER System : "+Locale.getDefault().getDisplayName());
			if(Utility.is64bitSystem()){
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 64 bit");
			}
			else{
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 32 bit");
			}
		}
		catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}
		
		
	}

	public static boolean is64bitSystem(){
		boolean is64bitL=false;
		try{
			// On Windows the ProgramFiles(x86) variable is taken as the 64-bit sign; elsewhere
			// os.arch containing "64".
			if (System.getProperty("os.name").contains("Windows")) {
				is64bitL = (System.getenv("ProgramFiles(x86)") != null);
				System.out.println("System.getenv(\"ProgramFiles(x86)\")  : "+System.getenv("ProgramFiles(x86)"));
			} else {
				is64bitL = (System.getProperty("os.arch").indexOf("64") != -1);
				System.out.println("System.getProperty(\"os.arch\") : "+System.getProperty("os.arch"));
			} 
		}
		catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}

	    
	    
	    return is64bitL;
	}

	
	/**
	 * This method updates the default locale value of USER SYSTEM to required REGIONAL Settings
	 */
	public static void updateDefault_SystemLocale(){
		// Logs the current settings before forcing the US default locale; the program files lookup
		// is called and its result dropped.
		showUsersSystemDetails();
		Locale.setDefault(Locale.US);
		System.out.println("Regional Settings <><><> Updated Default Locale of USER System : "+Locale.getDefault().getDisplayName());
		
		//Show default Program Files LOCATION
		getWindows_Default_ProgramFiles_Location();
	}

	
	public static String getWindows_Default_ProgramFiles_Location(){
		String windowsEnvironmentVariableName = "programfiles";		
		String windowsEnvVariableValue = System.getenv(windowsEnvironmentVariableName);
		// A blank environment value is asked again through the command shell; a result without the
		// file separator falls back to a fixed path.
		if(windowsEnvVariableValue == null || windowsEnvVariableValue.trim().length() == 0){
			windowsEnvVariableValue = getWindows_Environment_Var_Value(windowsEnvironmentVariableName);
		}
		if(windowsEnvVariableValue == null || !windowsEnvVariableValue.contains(System.getProperty("file.separator"))){
			windowsEnvVariableValue = "C://Program Files";
		}
		return windowsEnvVariableValue;
	}

	
	/**
	 * This method shows the correct environment variable path name of any Windows system
	 * @param windowsEnvironmentVariableName Complete Environment Variable Name
	 */
	public static String getWindows_Environment_Var_Value(String windowsEnvironmentVariableName){
		String windowsEnvVariableValue = null;
		try{
			Process process = null;
			Runtime runTime = Runtime.getRuntime();
			// Runs the shell and keeps the last line it prints as the value; on failure, such as
			// outside Windows, the trace is printed and null returned.
			String command = "cmd.exe /c echo ON && echo %"+windowsEnvironmentVariableName+"%";
			process = runTime.exec(command);
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String outputLine;
			while ((outputLine = bufferReader.readLine()) != null) {
				 System.out.println(windowsEnvironmentVariableName+" >>> " + outputLine);
				 windowsEnvVariableValue = outputLine;
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return windowsEnvVariableValue;
	}

	
	/**
	 * This method returns the formatted String value of Double value upto four decimal places(0.0000).
	 * 
	 * @return Instance of {@link DecimalFormat} class
	 */	
	public static DecimalFormat getDecimalFormatInstance_FourDigits(){
		return getDecimalFormatInstance("0.0000");
	}

	
	public static DecimalFormat getDecimalFormatInstance(String pattern){
		// NumberFormat.getInstance(Locale.US) yields a DecimalFormat in the standard JDK, which
		// the cast relies on; the US locale makes '.' the decimal separator so results parse with
		// Double.parseDouble.
		DecimalFormat decimalFormat = (DecimalFormat)getNumberFormatInstance();
		decimalFormat.applyPattern(pattern);
		return decimalFormat;
	}

	
	/*
	 * This method returns the NumberFormat instance which has Locale set to US
	 */
	public static NumberFormat getNumberFormatInstance(){
		return NumberFormat.getInstance(Locale.US);
	}

	
	public static Map getOtherDBInfoFromString(String otherDBInfo){

		// Parses space-separated text such as "A: 1 2 ; B: 3" into {A=[1, 2], B=[3]}; a name token
		// ends with ':', which is dropped, ';' closes a group, and groups without ids are skipped.
		Map otherDBInfoMap = new LinkedHashMap();

		try{
			StringTokenizer stringTokenizer = new StringTokenizer(otherDBInfo, " ");
			List idList = new ArrayList();
			String dbName = "";
			int j = 0;
			while(stringTokenizer.hasMoreTokens()){
				String nextToken = stringTokenizer.nextToken();
				if(nextToken.equals(";")){
					if(idList.size() > 0){
						// On ';' the current ids go under the latest name and a new list starts;
						// the name itself carries over until the next one.
						otherDBInfoMap.put(dbName, idList);	
					}
					idList = new ArrayList();
				}else if(nextToken.indexOf(":") != -1){
					// Known names are normalised to a fixed spelling, ignoring case; others stay
					// as written.
					dbName = nextToken.substring(0,nextToken.length()-1);
					if(dbName.equalsIgnoreCase("glycosciences.de")){
						dbName = "GLYCOSCIENCES.de";
					}else if(dbName.equalsIgnoreCase("carbbank") ||dbName.equalsIgnoreCase("CCSD")){
						dbName = "CCSD";
					}else if(dbName.equalsIgnoreCase("bcsdb")){
						dbName = "BCSDB";
					}else if(dbName.equalsIgnoreCase("cfg")){
						dbName = "CFG";
					}else if(dbName.equalsIgnoreCase("glyaffinity")){
						dbName = "GlyAffinity";
					}else if(dbName.equalsIgnoreCase("glycobase(lille)")){
						dbName = "GlycoBase (Lille)";
					}else if(dbName.equalsIgnoreCase("kegg")){
						dbName = "KEGG ID";
					}else if(dbName.equalsIgnoreCase("GlycomeDB")){
						dbName = "GlycomeDB";
					}else if(dbName.equalsIgnoreCase("JCGGDB")){
						dbName = "JCGGDB";
					}else if(dbName.equalsIgnoreCase("LipidBank")){
						dbName = "LipidBank";
					}else if(dbName.equalsIgnoreCase("eurocarbdb(ebi)")){
						dbName = "EUROCarbDB (EBI)";
					}else if(dbName.equalsIgnoreCase("eurocarbdb(nibrt)")){
						dbName = "EUROCarbDB (NIBRT)";
					}else if(dbName.equalsIgnoreCase("pdb")){
						dbName = "PDB";
					}
				}else{
					// Ids before any name, starting at the very first token, are filed under a
					// fixed default name.
					if(j == 0){
						dbName = "CCSD";
					}
					idList.add(nextToken);
				}
				j++;
			}
			// The last group is stored even without a closing ';'.
			if(dbName.trim().length() > 0){
				if(idList.size() > 0){
					otherDBInfoMap.put(dbName, idList);
				}	
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}

		return otherDBInfoMap;
	}


	/**
	 * This method resolves the Glyco Compont Adduct combination values
	 * 
	 * @param adductName Adduct combination name
	 */

	public static AdductData getAdductCombinationData(String adductName){
		AdductData adductData = new AdductData();
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0.0;
		adductString = adductName;
		adductData.setAdductName(adductString);
		// Splits a name like "2Na + H" on spaces; sign tokens are skipped and every other token
		// yields a multiplier and an adduct. Exactly two adducts are expected.
		String tokens[] = new String[3];
		tokens = adductString.split(" ");
		for(int i=0;i<tokens.length;i++){
			if(!tokens[i].trim().equals("+") && !tokens[i].trim().equals("-")){
				String adduct = tokens[i].trim();
				//Store Mux value if available
				String muxString = "";
				int size = 1;
				// While the token is not a known adduct, one leading character at a time moves
				// into the multiplier as long as the digits still parse: "12K" becomes 12 and "K".
				// A non-numeric start stops the loop and keeps the token whole.
				while(getAdductType(adduct) == 10 && size < adduct.length()){
					try{
						muxString = muxString+adduct.substring(0, size);
						Integer.parseInt(muxString);
						adduct = adduct.substring(size);
					}catch(NumberFormatException numberFormatException){
						break;
					}
				}				
				adductList.add(adduct);
				if(muxString.equals("")){
					//default Mux value is considered as 1
					muxString = "1";
				}
				muxList.add(Integer.parseInt(muxString));
			}
		}
		adduct1 = (String)adductList.get(0);
		adduct2 = (String)adductList.get(1);

		// The sign anywhere in the whole name decides the join: "2Na + H" gives "2*Na+1*H".
		if(adductString.indexOf('+') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"+"+muxList.get(1)+"*"+adduct2;
		}else if(adductString.indexOf('-') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"-"+muxList.get(1)+"*"+adduct2;
		}
		// The combination object parses that text and supplies the combined mass.
		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);		
		adductData.setAdductMass(userDefAdductCombinationData.getUserDefAdductCombinationMass());
		return adductData;
	}

	
	/**
	 * 
	 * This method resolves the Glyco Compont Adduct combination values
	 * 
	 * @param adductName Adduct combination name
	 */

	public static AdductData getAdductCombinationDataNew(String adductName){
		AdductData adductData = new AdductData();
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0.0;
		adductString = adductName;
		adductData.setAdductName(adductString);
		String tokens[] = new String[3];
		// Same steps and result as getAdductCombinationData.
		tokens = adductString.split(" ");
		for(int i=0;i<tokens.length;i++){
			if(!tokens[i].trim().equals("+") && !tokens[i].trim().equals("-")){
				String adduct = tokens[i].trim();
				//Store Mux value if available
				String muxString = "";
				int size = 1;
				while(getAdductType(adduct) == 10 && size < adduct.length()){
					try{
						muxString = muxString+adduct.substring(0, size);
						Integer.parseInt(muxString);
						adduct = adduct.substring(size);
					}catch(NumberFormatException numberFormatException){
						break;
					}
				}				
				adductList.add(adduct);
				if(muxString.equals("")){
					//default Mux value is considered as 1
					muxString = "1";
				}
				muxList.add(Integer.parseInt(muxString));
			}
		}
		adduct1 = (String)adductList.get(0);
		adduct2 = (String)adductList.get(1);
		if(adductString.indexOf('+') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"+"+muxList.get(1)+"*"+adduct2;
		}else if(adductString.indexOf('-') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"-"+muxList.get(1)+"*"+adduct2;
		}
		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);		
		adductData.setAdductMass(userDefAdductCombinationData.getUserDefAdductCombinationMass());
		return adductData;
	}

	
	/**
	 * Reads the file list from UFF directory with the configured data file extention 
	 * @param fileObject target UFF list of files folder
	 * @return list of names in ArrayList object
	 */
	public static List getFileNamesList(File fileObject){
		// Lists names that contain the configured data file extension, cut at its last occurrence;
		// a path that is not a folder gives an empty list.
		List templateNamesList = new ArrayList();
		if(fileObject.isDirectory()){
			String fileNameArray[] = fileObject.list();
			for(int i=0;i<fileNameArray.length;i++){
				int lastIndex = fileNameArray[i].lastIndexOf(MenuBundle.getValue("DAT_EXTENTION"));
				if(lastIndex > -1){
					templateNamesList.add(fileNameArray[i].substring(0, lastIndex));
				}
			}
			return templateNamesList;
		}else{
			return templateNamesList;
		}
	}

	
	public static String getUserDefFormattedAdductString(String stringValue){
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = stringValue;
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		String tokens[] = new String[3];
		// Same parsing as getAdductCombinationData, but only the formatted text is returned.
		tokens = stringValue.split(" ");
		for(int i=0;i<tokens.length;i++){
			if(!tokens[i].trim().equals("+") && !tokens[i].trim().equals("-")){
				String adduct = tokens[i].trim();
				//Store Mux value if available
				String muxString = "";
				int size = 1;
				// Any token containing "HCOO" is replaced whole by "Formate", dropping a
				// multiplier written before it, so "2HCOO" counts as 1*Formate.
				if(adduct.contains("HCOO")){
					adduct = "Formate";					
				}
				while(getAdductType(adduct) == 10 && size < adduct.length()){
					try{
						muxString = muxString+adduct.substring(0, size);
						Integer.parseInt(muxString);
						adduct = adduct.substring(size);
					}catch(NumberFormatException numberFormatException){
						break;
					}
				}				
				adductList.add(adduct);
				if(muxString.equals("")){
					//default Mux value is considered as 1
					muxString = "1";
				}
				muxList.add(Integer.parseInt(muxString));
			}
		}
		adduct1 = (String)adductList.get(0);
		adduct2 = (String)adductList.get(1);
		if(adductString.indexOf('+') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"+"+muxList.get(1)+"*"+adduct2;
		}else if(adductString.indexOf('-') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"-"+muxList.get(1)+"*"+adduct2;
		}		
		return formattedAdductString;
	}

	
	/**
	 * Sets the node type and opens the shared details file of a parent folder together with its
	 * saved index; glycopeptide and structure nodes only get their folder ensured, since each of
	 * their profiles uses its own file. A null parent, the text "null", or the folder already open
	 * leave everything as it is.
	 */
	public static void openProfileDetailsStream(String parentProfileName, int profileType){
		String currentParentFolderPath = "";		
		try{
			NODE_TYPE = profileType;
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE || NODE_TYPE == STRUCTURE_TYPE){
				File folderFile = null;
				if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
					folderFile = new File(glycopeptideFolderPath);
				}else{
					folderFile = new File(structureFolderPath);
				}
				if(!folderFile.isDirectory() || !folderFile.exists()){
					folderFile.mkdirs();
				}				
				fileNameFolderPath = "";
				return;
			}
			
			currentParentFolderPath = profileFolderPath+FILE_SEP+parentProfileName;
			// Reopening the folder already current is skipped, which keeps its in-memory index and
			// any entries not yet saved.
			if(parentProfileName == null || parentProfileName.equals("null") || currentParentFolderPath.equalsIgnoreCase(fileNameFolderPath)){
				return;
			}
			fileNameFolderPath = currentParentFolderPath;
			File parentProfileFolderFile = new File(currentParentFolderPath);
			//Create parent foler, if it does not exists
			if(!parentProfileFolderFile.exists()){
				parentProfileFolderFile.mkdirs();
			}
			// The index is loaded before the file is opened; a missing index file gives an empty
			// map.
			profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
			if(profileDetailsRaf != null){
				profileDetailsRaf.close();
			}
			// Read-write mode creates the details file when it does not exist.
			profileDetailsRaf = new RandomAccessFile(currentParentFolderPath+FILE_SEP+FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"), READ_WRITE_MODE);
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	
	/**
	 * Builds every folder root from the database folder; it must run before any stream method.
	 */
	public static void setProfileDetailsParentFolderPath(String databaseFolderPath){		
		String profileDetailFolder = FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER")+FILE_SEP;
		profileFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("PROFILE_DETAILS_FOLDER");
		glycopeptideFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("GLYCOPEPTIDE_FOLDER");
		structureFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("STRUCTURE_FOLDER");
		lcmsProfileDetailsFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("LCMS_FOLDER");
		dataPointFileFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("DATAPOINT_FOLDER");
	}


	/**
	 * Saves the index, closes the file, and deletes the folder when its details file is empty; the
	 * in-memory index itself is not cleared.
	 */
	public static void closeProfileDetailsStream(){
		//write profile scan details map file
		writeProfileScanDetailsMapFile(profileScanDetailsMap, fileNameFolderPath);
		long profileDetailsFileLength = 0l;
		try{
			if(profileDetailsRaf != null){
				profileDetailsFileLength = profileDetailsRaf.length();
				profileDetailsRaf.close();
				profileDetailsRaf = null;
			}
			//Delete the folder when its details file is empty
			if(!fileNameFolderPath.equals("") && profileDetailsFileLength == 0){
				deleteProfileDetailsFolder(fileNameFolderPath);
			}
			fileNameFolderPath = "";
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}

	
	
	/**
	 * Encodes one profile and writes it. Glycopeptide and structure nodes go into a fresh
	 * per-profile file that starts with the point count; other nodes are appended to the shared
	 * file, with offset and length put into the index. A record holds the name length and name, a
	 * charge-from-file flag, then per point m/z and intensity plus fields chosen by the profile
	 * type.
	 */
	public static void writeProfileDetails(int profileNo, int profileType, ProfileDetails profileDetails, 
			int otherBytesToWrite) {
		//int no. of m/z-I pair (glycopeptide and structure nodes only)
		//byte profileName Length
		//profileName bytes (One Byte for each char)
		//byte flag: product ion charge state from file
		//8 byte each for m/z-I
		//average Charge for WATERS
		//product ion charge for THERMO_RAW if avalable
		//charge list size and charges for MZDATA/MZXML/MZML
		//product ion charge for AGILENT if avalable
		//Rentetion Time, Ion type length and Ion Type Bytes for AGILENT
		List<Double> mByZList = null, intesityList = null, retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<String> ionTypeList = null;
		ProfileScanDetails profileScanDetails = null;
		ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
		String profileName = "";
		String ionType = "";
		boolean isProductIonChargeStateFromFile = false;
		boolean isMZDataProfile = false;
		boolean isGlycopeptideNodeOrStructureNode = false;
		File profileDetailsFile = null;
		long profileDetailsOffset = 0;
		try {
			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();
			mByZList = profileDetails.getMByZList();
			intesityList = profileDetails.getIntensityList();
			// Per-profile files are deleted and recreated, so writing again replaces the old
			// record.
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE) {
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				if(profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
			} else if(NODE_TYPE == STRUCTURE_TYPE) {
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				if(profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
			}else {
				// Shared file: the new record starts at the current end.
				profileDetailsOffset = profileDetailsRaf.length();
			}
			int totalMZCount = mByZList.size();
			byte profileNameLength = (byte)profileName.length();
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			// Fixed extras by type: 4 for the count, 8 per point for WATERS_LCS average charge,
			// one per point for a charge count or product ion charge, and 10 per point for
			// AGILENT_CEF. Variable parts, such as the charges themselves and ion type text, must
			// come in otherBytesToWrite, or the puts overflow and nothing is written.
			if(isGlycopeptideNodeOrStructureNode) {
				otherBytesToWrite += 4;
			}
			if(profileType == WATERS_LCS) {
				averageChargeList = profileDetails.getAvarageChargeList(); 
				otherBytesToWrite += (totalMZCount * 8);
			} else if(profileType == MZDATA_MZXML || profileType == MZML) {
				chargeStateList = profileDetails.getChargeList();
				if(chargeStateList != null && !chargeStateList.isEmpty()) {
					otherBytesToWrite += totalMZCount;
				} else {
					isMZDataProfile = true;
				}
			} else if(profileType == THERMO_RAW) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				otherBytesToWrite += totalMZCount;
			} else if(profileType == AGILENT_CEF) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				retentionTimeList = profileDetails.getRetentionTimeList();
				ionTypeList = profileDetails.getIonTypeList();
				otherBytesToWrite += (totalMZCount * 2) + (totalMZCount * 8);
			}
			// Example: 3 points, name "abc", no extras: 48 + 3 + 2 = 53 bytes, within the initial
			// 128.
			int numberOfBytesNeededForMZIntensityBuffer = (totalMZCount * 16) + 
					profileNameLength + 2 + otherBytesToWrite;
			if(profileDetailsByteBuffer.capacity() < numberOfBytesNeededForMZIntensityBuffer) {
				profileDetailsByteBuffer = ByteBuffer.allocate(numberOfBytesNeededForMZIntensityBuffer);
			}
			if(isGlycopeptideNodeOrStructureNode) {
				profileDetailsByteBuffer.putInt(totalMZCount);
			}
			profileDetailsByteBuffer.put(profileNameLength);
			if(profileNameLength > 0) {
				profileDetailsByteBuffer.put(profileName.getBytes(), 0, profileName.length());
			}
			// Flag byte telling the reader whether per-point product ion charges follow.
			if(isProductIonChargeStateFromFile) {
				profileDetailsByteBuffer.put((byte)1);
			} else {
				profileDetailsByteBuffer.put((byte)0);
			}
			if(profileType == WATERS_LCS) {
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					// WATERS_LCS points: m/z, intensity and average charge, 8 bytes each.
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
				}
			} else if(profileType == THERMO_RAW && isProductIonChargeStateFromFile) {
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					// One charge byte per point, so charges must fit in a byte.
					profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
				}
			} else if(profileType == AGILENT_CEF) {
				if(isProductIonChargeStateFromFile) {
					for(int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intesityList.get(i));
						profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
						// AGILENT_CEF points add the charge byte when flagged, the retention time
						// and a length-prefixed ion type.
						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte)ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if(ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0, ionTypeLength);
						}
					}
				} else {
					for(int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intesityList.get(i));
						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte)ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if(ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0, ionTypeLength);
						}
					}
				}
			} else if((profileType == MZDATA_MZXML && !isMZDataProfile) || profileType == MZML) {
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte)subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);
					for(int charge : subChargeList) {
						profileDetailsByteBuffer.put((byte)charge);
					}
				}
			} else {
				// Types without extra fields, and mzData-type profiles without charges, store bare
				// m/z-intensity pairs.
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
				}
			}
			profileScanDetails = new ProfileScanDetails();
			profileScanDetails.setSize(totalMZCount);
			// The full backing array is written, so when the default 128 bytes exceed the record
			// the unused tail is written too and counted in the index length.
			byte[] profileDetailsByteData = profileDetailsByteBuffer.array();
			if(isGlycopeptideNodeOrStructureNode) {
					// Per-profile records carry their count in the file and get no index entry.
					profileDetailsRaf.seek(profileDetailsOffset);
					profileDetailsRaf.write(profileDetailsByteData);
			} else {
				profileDetailsRaf.seek(profileDetailsOffset);
				profileDetailsRaf.write(profileDetailsByteData);
				profileScanDetails.setProfileDetailsDataOffset(profileDetailsOffset);
				profileScanDetails.setNoOfBytesToRead(profileDetailsByteData.length);
				// The entry replaces any earlier one for the same number; the old bytes remain in
				// the file.
				profileScanDetailsMap.put(profileNo, profileScanDetails);
			}
			profileDetailsByteBuffer.clear();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	
	/**
	 * Reads one profile written by writeProfileDetails: opens the parent's stream, reads either
	 * the whole per-profile file or the indexed slice of the shared file, and decodes the fields
	 * in the same order. Returns null when the file or index entry is missing.
	 */
	public static ProfileDetails readProfileDetails(int profileNo, int profileType,
			String parentName, int selectedNodeType) {
		//int no of m/z-I pair (glycopeptide and structure nodes only)
		//byte profile Name Length
		//profile name bytes
		//byte flag: product ion charge state from file
		//8 byte for each m/z-I pair
		//product ion charge state if available
		//average charge for WATERS
		//Charge list for MZDATA/MZXML/MZML files
		//Rentetion time, Ion type length and Ion Type Bytes for AGILENT
		ProfileDetails profileDetails = null;
		ProfileScanDetails profileScanDetails = null;
		List<Double> mByZList = null, intensityList = null, retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<String> ionTypeList = null;
		String profileName = "";
		boolean isGlycopeptideOrStructureNode = false;
		File profileDetailsFile = null;
		int profileDetailsNoOfBytes = 0;
		int totalMZCount = 0;
		try {
			// This call also sets NODE_TYPE from selectedNodeType, which the branches below test.
			openProfileDetailsStream(parentName, selectedNodeType);
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE) {
				isGlycopeptideOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				if(!profileDetailsFile.exists()) {
					return profileDetails;
				}
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
				profileDetailsNoOfBytes = (int)profileDetailsRaf.length();
			} else if(NODE_TYPE == STRUCTURE_TYPE) {
				isGlycopeptideOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				if(!profileDetailsFile.exists()) {
					return profileDetails;
				}
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
				profileDetailsNoOfBytes = (int)profileDetailsRaf.length();
			} else {
				// Shared-file profiles missing from the index give null.
				if(profileScanDetailsMap.get(profileNo) == null) {
	        		return null;
	        	}
				profileScanDetails = profileScanDetailsMap.get(profileNo);
				profileDetailsNoOfBytes = profileScanDetails.getProfileDetailsBytesToRead();
				totalMZCount = profileScanDetails.getSize();
			}
			profileDetails = new ProfileDetails();
			mByZList = new ArrayList<Double>();
			intensityList = new ArrayList<Double>();
			String ionType = "";
			byte profileNameLength = 0;
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			byte[] profileNameByteArray = null;
			byte[] ionTypeByteArray = null;
			ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
			// The buffer becomes twice the record size when 128 bytes are too few.
			if(profileDetailsByteBuffer.capacity() < profileDetailsNoOfBytes) {
				profileDetailsByteBuffer = ByteBuffer.allocate(profileDetailsNoOfBytes * 2);
			}
			if(isGlycopeptideOrStructureNode) {
				profileDetailsRaf.seek(0);
				profileDetailsRaf.read(profileDetailsByteBuffer.array(), 0, profileDetailsNoOfBytes);
				// Only per-profile files start with the point count; shared records take it from
				// the index.
				totalMZCount = profileDetailsByteBuffer.getInt();
			} else {
				profileDetailsRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				profileDetailsRaf.read(profileDetailsByteBuffer.array(), 0, profileDetailsNoOfBytes);
			}
			// Name length byte, then that many name bytes.
			profileNameLength = profileDetailsByteBuffer.get();
			if(profileNameLength > 0) {
				profileNameByteArray = new byte[profileNameLength];
				for(byte j = 0; j < profileNameLength; j++) {
					profileNameByteArray[j] = profileDetailsByteBuffer.get();
				}
				profileName = new String(profileNameByteArray);
			}
			// A flag of 1 means product ion charges are stored, which decides the THERMO_RAW and
			// AGILENT_CEF layouts below.
			if(profileDetailsByteBuffer.get() == 1) {
				profileDetails.setIsProductIonChargeStateFromFile(true);
			} else {
				profileDetails.setIsProductIonChargeStateFromFile(false);
			}
			if(profileType == WATERS_LCS) {
				averageChargeList = new ArrayList<Double>();
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
					averageChargeList.add(new Double(profileDetailsByteBuffer.getDouble()));
				}
				profileDetails.setAvarageChargeList(averageChargeList);
			} else if(profileType == THERMO_RAW && 
					profileDetails.getIsProductIonChargeStateFromFile()) {
				productIonChargeList = new ArrayList<Integer>();
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
					productIonChargeList.add(new Integer(profileDetailsByteBuffer.get()));
				}
				profileDetails.setProductIonChargeStateList(productIonChargeList);
			} else if(profileType == AGILENT_CEF) {
				retentionTimeList = new ArrayList<Double>();
				ionTypeList = new ArrayList<String>();
				if(profileDetails.getIsProductIonChargeStateFromFile()) {
					productIonChargeList = new ArrayList<Integer>();
					for(int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
						intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
						productIonChargeList.add(new Integer(profileDetailsByteBuffer.get()));
						retentionTimeList.add(new Double(profileDetailsByteBuffer.getDouble()));
						ionTypeLength = profileDetailsByteBuffer.get();
						if(ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for(byte j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = profileDetailsByteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";
					}
					profileDetails.setProductIonChargeStateList(productIonChargeList);
				} else {
					for(int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
						intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
						retentionTimeList.add(new Double(profileDetailsByteBuffer.getDouble()));
						ionTypeLength = profileDetailsByteBuffer.get();
						if(ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for(byte j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = profileDetailsByteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";
					}
				}
				profileDetails.setRetentionTimeList(retentionTimeList);;
				profileDetails.setIonTypeList(ionTypeList);
			} else if(profileType == MZDATA_MZXML || profileType == MZML) {
				chargeStateList = new ArrayList<List<Integer>>();
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
					chargeListSize = profileDetailsByteBuffer.get();
					subChargeList = new ArrayList<Integer>();
					for(byte j = 0; j < chargeListSize; j++) {
						subChargeList.add(Integer.valueOf(profileDetailsByteBuffer.get()));
					}
					chargeStateList.add(subChargeList);
				}
				// A first charge equal to the project-update marker means the profile had none, so
				// the charge list is set to null.
				if(chargeStateList.get(0).get(0) == 
					DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE) {
					//Default charge state marks a profile without charge states
					profileDetails.setChargeList(null);
				} else {
					profileDetails.setChargeList(chargeStateList);
				}
			} else {
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
				}
			}
			profileDetails.setProfileName(profileName);
			profileDetails.setMByZList(mByZList);
			profileDetails.setIntensityList(intensityList);
		} catch(Exception exception) {
			exception.printStackTrace();
		} 
		// Per-profile files are closed after reading and the handle cleared; the shared file stays
		// open for later reads.
		try {
			if(isGlycopeptideOrStructureNode && profileDetailsRaf != null) {
				profileDetailsRaf.close();
				profileDetailsRaf = null;
			}
		} catch(IOException ioException) {
			ioException.printStackTrace();
		}
		return profileDetails;
	}

	
	/**
	 * Serializes the index into the folder; nothing is written without a folder or with an empty
	 * map, so an emptied index leaves its old file in place.
	 */
	private static void writeProfileScanDetailsMapFile(
			Map<Integer, ProfileScanDetails> profileScanDetailsMap, 
			String parentFolderPath) {
		File file = null;
		FileOutputStream outputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			if(parentFolderPath.equals("") || profileScanDetailsMap.isEmpty()) {
				return;
			}
			file = new File(parentFolderPath + FILE_SEP + 
					FileBundle.getValue("PROFILE_SCAN_DETAILS_FILE"));
			outputStream = new FileOutputStream(file);
			objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(profileScanDetailsMap);
			objectOutputStream.flush();
			outputStream.close();
			objectOutputStream.close();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

    
    /**
     * Loads a folder's saved index; a missing file or a read error gives an empty map.
     */
    private static Map<Integer, ProfileScanDetails> getCurrentFileProfileScanDetailsMap(String parentFolderPath) {
        Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
        File profileScanDetailsFile = new File(parentFolderPath + FILE_SEP + FileBundle.getValue("PROFILE_SCAN_DETAILS_FILE"));
        if (!profileScanDetailsFile.exists()) return profileScanDetailsMap;
        try {
            RandomAccessFile bufferedReader = new RandomAccessFile(profileScanDetailsFile, FileBundle.getValue("READ_MODE"));
            FileInputStream fileInputStream = new FileInputStream(bufferedReader.getFD());
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            profileScanDetailsMap = ((Map<Integer, ProfileScanDetails>) (objectInputStream.readObject()));
            fileInputStream.close();
            bufferedReader.close();
            objectInputStream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return profileScanDetailsMap;
    }

    
    /**
     * Removes only the index entry; the record's bytes stay in the details file. When another
     * folder is current, this folder's index is loaded first, without opening its file.
     */
    public static void deleteProfileDetails(int profileNo, String parentName) {
        String parentFolderPath = profileFolderPath + FILE_SEP + parentName;
        try {
            if (!parentFolderPath.equals(fileNameFolderPath)) {
                fileNameFolderPath = parentFolderPath;
                profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(parentFolderPath);
            }
            profileScanDetailsMap.remove(profileNo);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    
    /**
     * Deletes the per-profile file of a glycopeptide or structure profile; other types do nothing.
     */
    public static void deleteGlycopeptideAndStructureProfileDetails(int profileNo, int profileType) {
        File file = null;
        if (profileType == GLYCOCPEPTIDE_TYPE) {
            file = new File(glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN);
            if (file.exists()) file.delete();
        } else if (profileType == STRUCTURE_TYPE) {
            file = new File(structureFolderPath + FILE_SEP + profileNo + DOT_SCAN);
            if (file.exists()) file.delete();
        }
    }

    
    /**
     * Removes an LCMS index entry from the aligned or non-aligned map as the flag says, loading
     * that folder's index first when it differs from the current one.
     */
    public static void deleteLCMSProfileDetails(int profileNo, String parentName) {
        try {
            String parentFolderPath = lcmsProfileDetailsFolderPath + FILE_SEP + parentName;
            if (isPeaklistAlignment()) {
                if (!parentFolderPath.equals(alignedPeaklistFileFolderPath)) {
                    alignedPeaklistFileFolderPath = parentFolderPath;
                    alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(parentFolderPath);
                }
                alignedPeaklistProfileScanDetailMap.remove(profileNo);
            } else {
                if (!parentFolderPath.equals(lcmsFileFolderPath)) {
                    lcmsFileFolderPath = parentFolderPath;
                    lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(parentFolderPath);
                }
                lcmsProfileScanDetailMap.remove(profileNo);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    
    /**
     * Recursive delete; failures are reported on standard error and the walk continues.
     */
    private static void deleteProfileDetailsFolder(String parentFolderPath) {
        File file = new File(parentFolderPath);
        try {
            if (file.isDirectory()) {
                for (File currentFile : file.listFiles()) {
                    deleteProfileDetailsFolder(currentFile.getAbsolutePath());
                }
            }
            try {
                if (!file.delete()) throw new IOException("Utility.deleteProfileDetailsFolder : Cannot delete File " + file.getAbsolutePath());
            } catch (IOException exception) {
                System.err.println(exception.getMessage());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    
    /**
     * Renames a per-profile file and returns its folder when the original exists, whether or not
     * the rename succeeds; otherwise, or for other node types, returns "".
     */
    public static String renameProfileDetailsFile(String originalFileName, String renameToString, int nodeType) {
        String folderPath = "";
        if (nodeType == GLYCOCPEPTIDE_TYPE) {
            folderPath = glycopeptideFolderPath + FILE_SEP;
        } else if (nodeType == STRUCTURE_TYPE) {
            folderPath = structureFolderPath + FILE_SEP;
        } else return "";
        File originalFile = new File(folderPath + originalFileName + DOT_SCAN);
        File renameToFile = new File(folderPath + renameToString + DOT_SCAN);
        if (originalFile.exists()) {
            originalFile.renameTo(renameToFile);
            return folderPath;
        }
        return "";
    }

    
    /**
     * Selects the LCMS folder of a parent profile, deciding from its marker file whether it holds
     * an aligned peaklist, then loads that mode's index and opens its details file. A folder
     * already open in the current mode is left as it is.
     */
    public static void openLCMSProfileDetailsStream(String parentProfileName, boolean isRANSANAligner) {
        String currentProfileDetailsFolderPath = lcmsProfileDetailsFolderPath + FILE_SEP + parentProfileName;
        try {
            lcmsPeakBaseFileNameFile = new File(currentProfileDetailsFolderPath + FILE_SEP + FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
            // The marker is read only when no mode is settled yet, that is not aligned and no base
            // name known; otherwise the caller's flag is applied.
            if (lcmsPeakBaseFileNameFile.exists() && !isPeaklistAlignment() && lcmsPeaklistDetectionBaseFileName == null) {
                readLCMSPeakBaseFileNameFile();
            }
            else {
                setPeaklistAlignment(isRANSANAligner);
            }
            if (parentProfileName != null) {
                // Nothing to do when the stream for this folder is already open
                if (isPeaklistAlignment()) {
                    if (currentProfileDetailsFolderPath.equalsIgnoreCase(alignedPeaklistFileFolderPath)) return;
                } else {
                    if (currentProfileDetailsFolderPath.equalsIgnoreCase(lcmsFileFolderPath)) return;
                }
                // Switching folders re-reads the marker so the base name belongs to the new
                // folder.
                if (lcmsPeakBaseFileNameFile.exists()) {
                    readLCMSPeakBaseFileNameFile();
                } else {
                    lcmsPeaklistDetectionBaseFileName = null;
                }
                File parentProfileFolderFile = new File(currentProfileDetailsFolderPath);
                if (!(parentProfileFolderFile.exists() && (parentProfileFolderFile.isDirectory()))) parentProfileFolderFile.mkdirs();
                if (isPeaklistAlignment()) {
                    alignedPeaklistFileFolderPath = currentProfileDetailsFolderPath;
                    alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(currentProfileDetailsFolderPath);
                    if (alignedPeaklistRaf != null) alignedPeaklistRaf.close();
                    alignedPeaklistRaf = new RandomAccessFile(currentProfileDetailsFolderPath + FILE_SEP + FileBundle.getValue("LCMS_PROFILE_DETAILS_FILE"), READ_WRITE_MODE);
                    // Aligned folders carry base names per point, so the shared name is cleared.
                    lcmsPeaklistDetectionBaseFileName = null;
                } else {
                    lcmsFileFolderPath = currentProfileDetailsFolderPath;
                    lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(currentProfileDetailsFolderPath);
                    if (lcmsProfileDetailsRaf != null) lcmsProfileDetailsRaf.close();
                    lcmsProfileDetailsRaf = new RandomAccessFile(currentProfileDetailsFolderPath + FILE_SEP + FileBundle.getValue("LCMS_PROFILE_DETAILS_FILE"), READ_WRITE_MODE);
                }
            } 
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    
    /**
     * Saves the index of the given mode, writes a marker file when the folder lacks one, closes
     * both LCMS files, deletes folders whose file stayed empty, and resets the alignment flag and
     * base name.
     */
    public static void closeLCMSProfileDetailsStream(boolean isAlignedPeaklist) {
        long lcmsFileLength = 0;
        try {
            if (isAlignedPeaklist) {
                writeProfileScanDetailsMapFile(alignedPeaklistProfileScanDetailMap, alignedPeaklistFileFolderPath);
                // The flag is set before the marker is written, so the marker records an aligned
                // folder.
                setPeaklistAlignment(true);
                lcmsPeakBaseFileNameFile = new File(alignedPeaklistFileFolderPath + FILE_SEP + FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
            } else writeProfileScanDetailsMapFile(lcmsProfileScanDetailMap, lcmsFileFolderPath);
            // For non-aligned closes the marker path comes from the last open or folder check, so
            // one of them must have run before.
            if(!lcmsPeakBaseFileNameFile.exists()) writeLCMSPeakbaseFileNameFile();
            if (lcmsProfileDetailsRaf != null) {
                lcmsFileLength = lcmsProfileDetailsRaf.length();
                lcmsProfileDetailsRaf.close();
                lcmsProfileDetailsRaf = null;
                // An empty non-aligned file means nothing was stored, so its folder is deleted.
                if (!lcmsFileFolderPath.equals("") && lcmsFileLength == 0) deleteProfileDetailsFolder(lcmsFileFolderPath);
                lcmsFileFolderPath = "";
            }
            if (alignedPeaklistRaf != null) {
            	lcmsFileLength = alignedPeaklistRaf.length();
                alignedPeaklistRaf.close();
                alignedPeaklistRaf = null;
                if (!alignedPeaklistFileFolderPath.equals("") && lcmsFileLength == 0) deleteProfileDetailsFolder(alignedPeaklistFileFolderPath);
                alignedPeaklistFileFolderPath = "";
            }
            lcmsPeakBaseFileNameFile = null;
            // Leaves the mode unsettled so the next open reads the marker again.
            setPeaklistAlignment(false);
            lcmsPeaklistDetectionBaseFileName = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	
	/**
	 * Appends the binary record of one profile to the profile details file (or to the
	 * aligned peaklist file during peaklist alignment) and remembers its offset.
	 */
	public static void writeLCMSProfileDetailsFile(int profileNo, ProfileDetails profileDetails, int type, int extraBytes) {
		List<Double> mByZList = null;
		List<Double> intensityList = null;
		List<Double> retntimeList = null;
		List<Integer> rowIndexList = null;
		List<Integer> msmsSpectraCountList = null;
		List<Integer> localChLst = null;
		List<Integer> productIonChLst = null;
		List<List<Integer>> chargeList = null;
		List<String> baseFileNameList = null;
		List<String> ionTypeLst = null;
		List<String> cefLst = null;
		List<String> gtIsoApexLst = null;
		
		boolean wasCharge = false;
		boolean chargeNotAvaialable = false;
		boolean chargeDataNotFound = false;
		ByteBuffer byteBuffer = ByteBuffer.allocate(128);
		String ionType = "";
		String cef = "";
		String baseFileName = "";
		String gtIsoApex = "";
		String refKey = "";
		ProfileScanDetails profileScanDetails = null;
		
		try {

			int k = 0;
			mByZList = profileDetails.getMByZList();
			intensityList = profileDetails.getIntensityList();
			chargeList = profileDetails.getChargeList();
			int size = mByZList.size();
			int totalBytesRequired = 0;
			byte chLen = 0;
			byte ionTyLen = 0;
			byte cefLen = 0;
			byte gtIsoApexLen = 0;
			short baseFileNameLen = 0;
			short keyLen = 0;
			refKey = profileDetails.getProfileName();
			
			wasCharge = profileDetails.getIsProductIonChargeStateFromFile();
			
			// chargeNotAvaialable is set when a charge list exists, and chargeDataNotFound when
			// that list is empty.
			if (chargeList != null) {
				chargeNotAvaialable = true;
				if (chargeList.isEmpty()) {
					chargeDataNotFound = true;
				}
			}
		
			// Types 0 and 1 take 32 fixed bytes per point (m/z, intensity, charge count, retention
			// time, row index and three string length bytes) plus 2; extraBytes must hold the
			// charges and string bytes.
			if (type == 1 || type == 0) {
				totalBytesRequired = totalBytesRequired + (size * 16) + size + extraBytes + 2;
				retntimeList = profileDetails.getRetentionTimeList();
				cefLst = profileDetails.getCEFAdductList();
				ionTypeLst = profileDetails.getIonTypeList();
				baseFileNameList = profileDetails.getBaseFileNameList();
				gtIsoApexLst = profileDetails.getIsotopeLabelList();
				msmsSpectraCountList = profileDetails.getMatchedMSMSDataFileCountList();
				rowIndexList = profileDetails.getRowIndexList();
				
				totalBytesRequired = totalBytesRequired + (size * 8) + (size * 3) + (4 * size);
			} else {
				// Other types need the key plus 5 bytes: type byte, two-byte key length, sub-type
				// byte and one spare; extraBytes must hold the per-point data.
				totalBytesRequired = extraBytes;
				keyLen = (short) refKey.length();
				totalBytesRequired = totalBytesRequired + keyLen + 5;
			}
			long position = 0;
			
			// New records are appended at the end of the current mode's file.
			if (isPeaklistAlignment()) {
				position = alignedPeaklistRaf.length();
			} else {
				position = lcmsProfileDetailsRaf.length();
			}
			
			if (type == 0) {
				
				if (byteBuffer.capacity() < totalBytesRequired) {
					byteBuffer = ByteBuffer.allocate(totalBytesRequired);
				} else {
					byteBuffer.clear();
				}
				// Leading byte 0 marks this layout for readLCMSProfileDetails.
				byteBuffer.put((byte) 0);
				
				for (int i = 0; i < size; i++) {
					byteBuffer.putDouble(mByZList.get(i));
					byteBuffer.putDouble(intensityList.get(i));

					// Types 0 and 1 need charge lists, retention times, row indexes, ion types,
					// cef adducts and isotope labels with one entry per point.
					localChLst = chargeList.get(i);
					chLen = (byte) localChLst.size();
					byteBuffer.put(chLen);
					for (int charge : localChLst) {
						byteBuffer.put((byte) charge);
					}
					
					byteBuffer.putDouble(retntimeList.get(i));
					byteBuffer.putInt(rowIndexList.get(i));
					
					ionType = ionTypeLst.get(i);
					ionTyLen = (byte) ionType.length();
					byteBuffer.put(ionTyLen);
					if (ionTyLen > 0)
						byteBuffer.put(ionType.getBytes(), 0, ionTyLen);
					
					cef = cefLst.get(i);
					cefLen = (byte) cef.length();
					byteBuffer.put(cefLen);
					if (cefLen > 0)
						byteBuffer.put(cef.getBytes(), 0, cefLen);
			
					gtIsoApex = gtIsoApexLst.get(i);
					
					if (gtIsoApex != null) {
						gtIsoApexLen = (byte) gtIsoApex.length();
						byteBuffer.put(gtIsoApexLen);
						if (gtIsoApexLen > 0)
							byteBuffer.put(gtIsoApex.getBytes(), 0, gtIsoApexLen);
					} else {
						// A null isotope label is stored as length −1, which the aligned level 1
						// reader turns back into null.
						byteBuffer.put((byte)-1);
					}
		
				}
			} else if (type == 1) {
				
				// Type 1 adds a two-byte MS/MS count per point and, in aligned mode, another two
				// bytes for the base file name length.
				k = 2 * size;
				totalBytesRequired = totalBytesRequired + k;
				if (isPeaklistAlignment()) {
					totalBytesRequired = totalBytesRequired + k;
					if (byteBuffer.capacity() < totalBytesRequired) {
						byteBuffer = ByteBuffer.allocate(totalBytesRequired);
					} else {
						byteBuffer.clear();
					}
					byteBuffer.put((byte) 1);
					
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));

						localChLst = chargeList.get(i);
						chLen = (byte) localChLst.size();
						byteBuffer.put(chLen);
						for (int charge : localChLst) {
							byteBuffer.put((byte) charge);
						}
						
						byteBuffer.putDouble(retntimeList.get(i));
						byteBuffer.putInt(rowIndexList.get(i));
						
						ionType = ionTypeLst.get(i);
						ionTyLen = (byte) ionType.length();
						byteBuffer.put(ionTyLen);
						if (ionTyLen > 0)
							byteBuffer.put(ionType.getBytes(), 0, ionTyLen);
						
						cef = cefLst.get(i);
						cefLen = (byte) cef.length();
						byteBuffer.put(cefLen);
						if (cefLen > 0)
							byteBuffer.put(cef.getBytes(), 0, cefLen);
						
						gtIsoApex = gtIsoApexLst.get(i);
						if (gtIsoApex != null) {
							gtIsoApexLen = (byte) gtIsoApex.length();
							byteBuffer.put(gtIsoApexLen);
							if (gtIsoApexLen > 0)
								byteBuffer.put(gtIsoApex.getBytes(), 0, gtIsoApexLen);
						} else {
							byteBuffer.put((byte)-1);
						}

						// Base file names use a two-byte length, −1 for null; their characters
						// must be counted in extraBytes.
						baseFileName = baseFileNameList.get(i);
						if(baseFileName != null) {
							baseFileNameLen = (short) baseFileName.length();
							byteBuffer.putShort(baseFileNameLen);
							if (baseFileNameLen > 0)
								byteBuffer.put(baseFileName.getBytes(), 0, baseFileNameLen);
						} else {
							byteBuffer.putShort((short)-1);
						}
						
						byteBuffer.putShort(msmsSpectraCountList.get(i).shortValue());
					}
				} else {
					// Non-aligned type 1 stores no names: the first record's first name becomes
					// the folder's base name, written to the marker file on close.
					if (lcmsPeaklistDetectionBaseFileName == null) {
						lcmsPeaklistDetectionBaseFileName = baseFileNameList.get(0);
					}
					
					if (byteBuffer.capacity() < totalBytesRequired) {
						byteBuffer = ByteBuffer.allocate(totalBytesRequired);
					} else {
						byteBuffer.clear();
					}
					byteBuffer.put((byte) 1);
					
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));

						localChLst = chargeList.get(i);
						chLen = (byte) localChLst.size();
						byteBuffer.put(chLen);
						for (int charge : localChLst) {
							byteBuffer.put((byte) charge);
						}
						
						byteBuffer.putDouble(retntimeList.get(i));
						byteBuffer.putInt(rowIndexList.get(i));
						
						ionType = ionTypeLst.get(i);
						ionTyLen = (byte) ionType.length();
						byteBuffer.put(ionTyLen);
						if (ionTyLen > 0)
							byteBuffer.put(ionType.getBytes(), 0, ionTyLen);
						
						cef = cefLst.get(i);
						cefLen = (byte) cef.length();
						byteBuffer.put(cefLen);
						if (cefLen > 0)
							byteBuffer.put(cef.getBytes(), 0, cefLen);
						
						gtIsoApex = gtIsoApexLst.get(i);
						if (gtIsoApex != null) {
							gtIsoApexLen = (byte) gtIsoApex.length();
							byteBuffer.put(gtIsoApexLen);
							if (gtIsoApexLen > 0)
								byteBuffer.put(gtIsoApex.getBytes(), 0, gtIsoApexLen);
						} else {
							byteBuffer.put((byte)-1);
						}
					
						// Without one count per point, 0 is stored for every point.
						if (msmsSpectraCountList != null && msmsSpectraCountList.size() == mByZList.size()) {
							byteBuffer.putShort(msmsSpectraCountList.get(i).shortValue());
						} else {
							byteBuffer.putShort((short)0);
						}
					}
				}
			} else {
				if (byteBuffer.capacity() < totalBytesRequired) {
					byteBuffer = ByteBuffer.allocate(totalBytesRequired);
				} else {
					byteBuffer.clear();
				}
				// Type 2 record: key length and key, then a sub-type byte: 1 product ion charges,
				// 3 charge lists, 4 an empty charge list, 2 no charges.
				byteBuffer.put((byte) 2);
				byteBuffer.putShort(keyLen);
				if (keyLen > 0)
					byteBuffer.put(refKey.getBytes(), 0, refKey.length());
			
				// Product ion charges take priority when flagged, even when a charge list also
				// exists.
				if(wasCharge) {
					productIonChLst = profileDetails.getProductIonChargeStateList();
					byteBuffer.put((byte) 1);
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));
						byteBuffer.put(productIonChLst.get(i).byteValue());
					}
				} else if (chargeNotAvaialable && !chargeDataNotFound) {
					byteBuffer.put((byte) 3);
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));

						localChLst = chargeList.get(i);
						chLen = (byte) localChLst.size();
						byteBuffer.put(chLen);
						for (int charge : localChLst) {
							byteBuffer.put((byte) charge);
						}
					}
				} else {
					
					// Sub-type 4 records an empty list so the reader can restore it; 2 means there
					// was no list at all.
					if (chargeDataNotFound) {
						byteBuffer.put((byte) 4);
					} else {
						byteBuffer.put((byte) 2);
					}
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));
					}
				}
				
			}
			byte[] lcmsDataArray = byteBuffer.array();
			
			profileScanDetails = new ProfileScanDetails();
			profileScanDetails.setSize(size);
			profileScanDetails.setProfileDetailsDataOffset(position);
			// The index stores the array length, which can exceed the bytes written when the
			// initial 128-byte buffer was larger; readers decode by point count, so the extra
			// bytes are never interpreted.
			profileScanDetails.setNoOfBytesToRead(lcmsDataArray.length);
			
			if (isPeaklistAlignment()) {
				alignedPeaklistRaf.seek(position);
				// Only totalBytesRequired bytes go to the file.
				alignedPeaklistRaf.write(lcmsDataArray, 0, totalBytesRequired);
				alignedPeaklistProfileScanDetailMap.put(profileNo, profileScanDetails);
			} else {
				lcmsProfileDetailsRaf.seek(position);
				lcmsProfileDetailsRaf.write(lcmsDataArray, 0, totalBytesRequired);
				lcmsProfileScanDetailMap.put(profileNo, profileScanDetails);
			}
			
			byteBuffer.clear();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * this method will read profile details from file
	 * @param profileNo in profile details i.e. spectrum details
	 * @return
	 */
	public static ProfileDetails readLCMSProfileDetails(int profileNo,String parentProfileName){
	
		ProfileDetails profileDetails = null;
		ProfileScanDetails profileScanDetails = null;
		
		try{
			
			
			// Opens the folder with the current flag; the lookup below then uses that mode's
			// index.
			openLCMSProfileDetailsStream(parentProfileName.trim(), isPeaklistAlignment());
			
			if(isPeaklistAlignment()){
				profileScanDetails =  alignedPeaklistProfileScanDetailMap.get(profileNo);
			}else {
				profileScanDetails =  lcmsProfileScanDetailMap.get(profileNo);
			}
			// A profile number missing from the index gives null.
			if(profileScanDetails == null){
			return null;
			}

			List<Double> mByZList = new ArrayList<Double>();
			List<Double> intensityList = new ArrayList<Double>();
			List<List<Integer>> chargeStateList =  new ArrayList<List<Integer>>();
            List<Integer> matchMSMSCountList =null ;
            List<Integer> rowIndexList = null;
            List<Integer> subChargeList = new ArrayList<>();
            List<Integer> numberOfHitsList = new ArrayList<>();
            List<Integer> productIonChargeStateList= null;
            List<String> cefAdductList = null;
            List<String> ionTypeList=null;
            List<String> isotopicLevelList = null;
            List<String> baseFileNameList = null;
            List<Double> retentionTimeList = null;
            
            int totalMzCount = profileScanDetails.getSize();
            
            //initialize variables
            int numberOfBytesToRead = profileScanDetails.getProfileDetailsBytesToRead();
            byte k = 0;
            byte cefAdductLength = 0;
            byte chargeListSize = 0;
            byte ionTypeLength = 0;
            byte isotopicLevelLength = 0;
			byte msLevel = 0;
			byte matchMsmsCountPresent = -1;
			byte ms2ReadType = 0;
			short baseFileNameLength = 0;
			short profileNameLength = 0;
			boolean isRansacAligner = false; 
			
			String cefAdduct = "";
			String ionType = "";
			String baseFileName = "";
			String isotopicLevel = "";
			String profileName = "";
			
			
			 ByteBuffer byteBuffer = ByteBuffer.allocate(128);
				
			 // Reads the recorded length, which may include bytes past the record, into a buffer
			 // twice that size when 128 is too small.
			 if(byteBuffer.capacity() < numberOfBytesToRead){
				 byteBuffer = ByteBuffer.allocate(numberOfBytesToRead * 2);
			 }else {
				 byteBuffer.clear();
			 }

			 if (isPeaklistAlignment()) {
				alignedPeaklistRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				alignedPeaklistRaf.read(byteBuffer.array(),0, numberOfBytesToRead);
			 }else{
				 lcmsProfileDetailsRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				 lcmsProfileDetailsRaf.read(byteBuffer.array(),0, numberOfBytesToRead);
			}
			
			byte[] profileNameByteArray = null;
			byte[] ionTypeByteArray = null;
			byte[] cefAdductByteArray = null;
			byte[] isotopicLevelArray = null;
			
			
		
			

			profileDetails = new ProfileDetails();
		
			
				
				// The leading byte is the record type written by writeLCMSProfileDetailsFile,
				// called msLevel here.
				msLevel = byteBuffer.get();
				
				if(msLevel == 0){

					matchMSMSCountList=null;
					retentionTimeList = new ArrayList<Double>();
					ionTypeList = new ArrayList<String>();
					cefAdductList = new ArrayList<String>();
					isotopicLevelList = new ArrayList<String>();
					rowIndexList = new ArrayList<Integer>();
					baseFileNameList = new ArrayList<String>();

					for (int i = 0; i < totalMzCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<>();

						for(k = 0; k < chargeListSize; k++){
							subChargeList.add((int)byteBuffer.get());
						}
						chargeStateList.add(subChargeList);
						retentionTimeList.add(new Double(byteBuffer.getDouble()));
						rowIndexList.add(new Integer(byteBuffer.getInt()));
						ionTypeLength = byteBuffer.get();

						if(ionTypeLength > 0){
							ionTypeByteArray = new byte[ionTypeLength];
							for(k = 0; k < ionTypeLength; k++){
								ionTypeByteArray[k] = byteBuffer.get();
							}

							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";

						cefAdductLength = byteBuffer.get();

						if(cefAdductLength > 0){
							cefAdductByteArray = new byte[cefAdductLength];
							for(k = 0; k < cefAdductLength; k++){
								cefAdductByteArray[k] = byteBuffer.get();
							}

							cefAdduct = new String(cefAdductByteArray);
						}
						cefAdductList.add(cefAdduct);
						cefAdduct = "";



						isotopicLevelLength = byteBuffer.get();

						if(isotopicLevelLength > 0){
							isotopicLevelArray = new byte[isotopicLevelLength];
							for(k = 0; k < isotopicLevelLength; k++){
								isotopicLevelArray[k] = byteBuffer.get();
							}

							isotopicLevel = new String(isotopicLevelArray);

						}
						isotopicLevelList.add(isotopicLevel);
						isotopicLevel = "";		
						
						// Level 0 points get zero hits and null base names.
						numberOfHitsList.add(new Integer(0));
                        baseFileNameList.add(null);
					}



				}else if (msLevel == 1) {

					retentionTimeList = new ArrayList<Double>();
					ionTypeList = new ArrayList<String>();
					cefAdductList = new ArrayList<String>();
					isotopicLevelList = new ArrayList<String>();
					rowIndexList = new ArrayList<Integer>();
					baseFileNameList = new ArrayList<String>();
					matchMSMSCountList = new ArrayList<Integer>();
					
					byte[] baseFileNameByteArray = null;
					
					// Aligned level 1 reads base file names and counts per point; non-aligned
					// stamps every point with the folder's base name from the marker file.
					if (isPeaklistAlignment()) {
						for (int i = 0; i < totalMzCount; i++) {
							
							mByZList.add(new Double(byteBuffer.getDouble()));
							intensityList.add(new Double(byteBuffer.getDouble()));
						
							chargeListSize = byteBuffer.get();
							subChargeList = new ArrayList<>();

							for(k = 0; k < chargeListSize; k++){
								subChargeList.add((int)byteBuffer.get());
							}
							chargeStateList.add(subChargeList);
							retentionTimeList.add(byteBuffer.getDouble());
							rowIndexList.add(byteBuffer.getInt());


							ionTypeLength = byteBuffer.get();

							if(ionTypeLength > 0){
								ionTypeByteArray = new byte[ionTypeLength];
								for(k = 0; k < ionTypeLength; k++){
									ionTypeByteArray[k] = byteBuffer.get();
								}

								ionType = new String(ionTypeByteArray);
							}
							ionTypeList.add(ionType);
							ionType = "";

							cefAdductLength = byteBuffer.get();

							if(cefAdductLength > 0){
								cefAdductByteArray = new byte[cefAdductLength];
								for(k = 0; k < cefAdductLength; k++){
									cefAdductByteArray[k] = byteBuffer.get();
								}

								cefAdduct = new String(cefAdductByteArray);
							}
							cefAdductList.add(cefAdduct);
							cefAdduct = "";



							isotopicLevelLength = byteBuffer.get();

							if(isotopicLevelLength > 0){
								isotopicLevelArray = new byte[isotopicLevelLength];
								for(k = 0; k < isotopicLevelLength; k++){
									isotopicLevelArray[k] = byteBuffer.get();
								}

								isotopicLevel = new String(isotopicLevelArray);

							}

							else if(isotopicLevelLength == (byte)(-1)){

								// Length −1 restores the null label stored by the writer.
								isotopicLevel = null;

							}
							
							isotopicLevelList.add(isotopicLevel);
							isotopicLevel = "";
							
							baseFileNameLength = byteBuffer.getShort();
							baseFileNameByteArray = new byte[baseFileNameLength];
							
							for(short j =0; j< baseFileNameLength; j++){
								baseFileNameByteArray[j] = byteBuffer.get();	
							}
							baseFileName = new String(baseFileNameByteArray);
							baseFileNameList.add(baseFileName);
							baseFileName ="";
							matchMSMSCountList.add((int)byteBuffer.getShort());
							
							numberOfHitsList.add(new Integer(0));
						}
					}else {

						baseFileName = lcmsPeaklistDetectionBaseFileName;

						for (int i = 0; i < totalMzCount; i++) {

							mByZList.add(new Double(byteBuffer.getDouble()));
							intensityList.add(new Double(byteBuffer.getDouble()));
							chargeListSize = byteBuffer.get();
							subChargeList = new ArrayList<>();

							for(k = 0; k < chargeListSize; k++){
								subChargeList.add((int)byteBuffer.get());
							}
							chargeStateList.add(subChargeList);
							retentionTimeList.add(new Double(byteBuffer.getDouble()));
							rowIndexList.add(new Integer(byteBuffer.getInt()));
							ionTypeLength = byteBuffer.get();

							if(ionTypeLength > 0){
								ionTypeByteArray = new byte[ionTypeLength];
								for(k = 0; k < ionTypeLength; k++){
									ionTypeByteArray[k] = byteBuffer.get();
								}

								ionType = new String(ionTypeByteArray);
							}
							ionTypeList.add(ionType);
							ionType = "";

							cefAdductLength = byteBuffer.get();

							if(cefAdductLength > 0){
								cefAdductByteArray = new byte[cefAdductLength];
								for(k = 0; k < cefAdductLength; k++){
									cefAdductByteArray[k] = byteBuffer.get();
								}

								cefAdduct = new String(cefAdductByteArray);
							}
							cefAdductList.add(cefAdduct);
							cefAdduct = "";



							isotopicLevelLength = byteBuffer.get();

							if(isotopicLevelLength > 0){
								isotopicLevelArray = new byte[isotopicLevelLength];
								for(k = 0; k < isotopicLevelLength; k++){
									isotopicLevelArray[k] = byteBuffer.get();
								}

								isotopicLevel = new String(isotopicLevelArray);

							}
							isotopicLevelList.add(isotopicLevel);
							isotopicLevel = "";
							matchMSMSCountList.add((int)byteBuffer.getShort());
							
							numberOfHitsList.add(new Integer(0));
							baseFileNameList.add(baseFileName);
						}
					}

				}else {
					
					// Other levels: profile name with a two-byte length, then the sub-type byte.
					profileNameLength = byteBuffer.getShort();
					if(profileNameLength > 0){
						 profileNameByteArray = new byte[profileNameLength];
						 for(short j =0; j< profileNameLength; j++){
							 profileNameByteArray[j] = byteBuffer.get();	
						 }
						 profileName = new String(profileNameByteArray);
					}
					
					
					ms2ReadType = byteBuffer.get();
					if(ms2ReadType == 1){

						profileDetails.setIsProductIonChargeStateFromFile(true);
						productIonChargeStateList = new ArrayList<>();
						// Product ion charges replace the hit counts, so the hit list becomes
						// null.
						numberOfHitsList = null;
						
						for (int i = 0; i < totalMzCount; i++) {
							
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						productIonChargeStateList.add(new Integer(byteBuffer.get()));
					      }
						profileDetails.setProductIonChargeStateList(productIonChargeStateList);
					}else if(ms2ReadType == 4 || ms2ReadType == 2){
						
						
						if (ms2ReadType == 4) {
							// Sub-type 4 keeps an empty but non-null charge list: the later
							// setChargeList is skipped for an empty list, so it survives.
							profileDetails.setChargeList(new ArrayList<List<Integer>>());
						}
						for (int i = 0; i < totalMzCount; i++) {
							
							mByZList.add(new Double(byteBuffer.getDouble()));
							intensityList.add(new Double(byteBuffer.getDouble()));
						}
						
					}else{
					for (int i = 0; i < totalMzCount; i++) {

						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<>();

						for(k = 0; k < chargeListSize; k++){
							subChargeList.add((int)byteBuffer.get());
						}
						chargeStateList.add(subChargeList);
					}
				}
				
			}

			profileDetails.setProfileName(profileName);
			profileDetails.setMByZList(mByZList);
			profileDetails.setIntensityList(intensityList);
			// Charge lists are set only when the points brought charges.
			if(chargeStateList!=null && !chargeStateList. isEmpty()){
				profileDetails.setChargeList(chargeStateList);
			}
			// Hit list: zeros per point, or null for product-ion records.
			profileDetails.setNoOfHitsList(numberOfHitsList); 
			
			// Fields carried only by types 0 and 1; the MS/MS counts only by level 1.
			if(msLevel == 0 || msLevel == 1){
				profileDetails.setRowIndexList(rowIndexList);
				profileDetails.setIonTypeList(ionTypeList);
				profileDetails.setCEFAdductList(cefAdductList);
				profileDetails.setBaseFileNameList(baseFileNameList);
				profileDetails.setIsotopeLabelList(isotopicLevelList);
				profileDetails.setRetentionTimeList(retentionTimeList);	
				if (msLevel == 1) {
					profileDetails.setMatchedMSMSDataFileCountList(matchMSMSCountList);
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
			}
		
		return profileDetails;
		
	}

	
	
	/**
	 * this method will return profile scan details object from the map by profile number
	 * @param profileNo
	 * @return
	 */
	public static ProfileScanDetails getProfileScanDetailsObj(int profileNo,boolean isPeaklistAlignment,boolean isForFilterPeakList){
		// Picks the index by flags: without isForFilterPeakList, aligned gives the LCMS index and
		// not aligned the shared profile index; with it, aligned gives the aligned index and not
		// aligned the LCMS index.
		ProfileScanDetails profileScanDetails = null;
		
			if(!isForFilterPeakList){
			if (isPeaklistAlignment) {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}else {
			 profileScanDetails = profileScanDetailsMap.get(profileNo);
			}
		}else {
			if(isPeaklistAlignment){
				profileScanDetails = alignedPeaklistProfileScanDetailMap.get(profileNo);	
			}else {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}
		}
		return profileScanDetails;
		
	}

	
	
	/**
	 * this method will write LCMS peak base name to lcmsprofiledetails folder
	 */
	private static void writeLCMSPeakbaseFileNameFile(){
	     BufferedWriter bufferedWriter = null;
	     
	     try {
	    	 bufferedWriter = new BufferedWriter(new FileWriter(lcmsPeakBaseFileNameFile));
	    		 // Aligned folders store only the flag line; others add the base file name on a
	    		 // second line.
	    		 if(isPeaklistAlignment()){
	    		 bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY")+Boolean.toString(true));
	    	 }else {
	    		 bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY")+Boolean.toString(false)+"\n");
	    		 bufferedWriter.write(MenuBundle.getValue("BASE_FILE_NAME_KEY")+lcmsPeaklistDetectionBaseFileName);
	    	 }
	    	 
	    	 bufferedWriter.flush();
	    	 bufferedWriter.close();
	    	 
		} catch (Exception e) {
			e.printStackTrace();
		}
	     
	}

	
	
	/**
	 * reads the aligned flag and, for a non aligned peaklist, the base file name from the peak base file name file
	 */
	private static void readLCMSPeakBaseFileNameFile(){
		BufferedReader bufferedReader = null;
		try {
			
			// Values are taken after the first '=' of each line; a missing file or line prints the
			// trace and leaves the flags as they were.
			bufferedReader = new BufferedReader(new FileReader(lcmsPeakBaseFileNameFile));
			String isAlignedString = bufferedReader.readLine().trim();
			String baseFileName = "";
			isAlignedString = isAlignedString.substring(isAlignedString.indexOf('=') + 1,isAlignedString.length());
			
			if (isAlignedString.trim().equalsIgnoreCase(Boolean.toString(false))) {
				setPeaklistAlignment(false);
				// The second line holds the base file name of a non-aligned folder.
				baseFileName = bufferedReader.readLine().trim();
				
				
				lcmsPeaklistDetectionBaseFileName = baseFileName.substring(baseFileName.indexOf('=')+1,baseFileName.length());
			}else{
				setPeaklistAlignment(true);
				lcmsPeaklistDetectionBaseFileName = null;
			}
			
			bufferedReader.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * this method will write the profileScanDetails map to its folder and delete the folder if map is empty	 * */
	public static void updateProfileScanDetailsMap(boolean isLCMSNode){
		// Saves the current index of the chosen kind or, when it is empty, closes its file and
		// deletes its folder.
		try {
			if(isLCMSNode){
				if(isPeaklistAlignment()){
		   			if (alignedPeaklistProfileScanDetailMap.isEmpty()) {
		   				if (alignedPeaklistRaf != null) {
							alignedPeaklistRaf.close();
							alignedPeaklistRaf = null;
						}
		   				if (!alignedPeaklistFileFolderPath.equals("")) {
						deleteProfileDetailsFolder(alignedPeaklistFileFolderPath);	
		   				}
		   				alignedPeaklistFileFolderPath = "";
					}else {
						writeProfileScanDetailsMapFile(alignedPeaklistProfileScanDetailMap,alignedPeaklistFileFolderPath);
					}
				}else {
					if(lcmsProfileScanDetailMap.isEmpty()){
						
						if (lcmsProfileDetailsRaf != null) {
							lcmsProfileDetailsRaf.close();
							lcmsProfileDetailsRaf = null;
						}
						if (!lcmsFileFolderPath.equals("")) {
							deleteProfileDetailsFolder(lcmsFileFolderPath);
						}
						lcmsFileFolderPath = "";
					}else {
						writeProfileScanDetailsMapFile(lcmsProfileScanDetailMap,lcmsFileFolderPath);
					}
				}
			}else {
				if(profileScanDetailsMap.isEmpty()){
					
					if (profileDetailsRaf != null) {
						profileDetailsRaf.close();
						profileDetailsRaf = null;
					}
					if (!fileNameFolderPath.equals("")) {
						deleteProfileDetailsFolder(fileNameFolderPath);
					}
					fileNameFolderPath = "";
				}else {
					writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * checks the peak base file name file of the given folder and tells whether it holds an aligned peaklist
	 * @param parentFolderName
	 * @return
	 */
	public static boolean isAlignedPeaklistFolder(String parentFolderName){
		// Sets the marker path as a side effect and reads the marker only when no mode is settled,
		// so an already aligned or named state returns false without reading.
		lcmsPeakBaseFileNameFile = new File(lcmsProfileDetailsFolderPath+FILE_SEP+parentFolderName+FILE_SEP+FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
		
		if(lcmsPeakBaseFileNameFile.exists() && !isPeaklistAlignment() && lcmsPeaklistDetectionBaseFileName == null){
			readLCMSPeakBaseFileNameFile();
			return isPeaklistAlignment();
		}else {
			return false;
		}
	}

		
	/*
	 * returns the value of given intensities list, according to the selected preferences option(1:Sum,2:Avg,3:Median,4:Standard deviation).
	 */	
	public static double calculateSumAvgMedian_Intensities(List intensitiesList, int option){
		
		double intensity = 0;
		
		// Option 1 sum, 2 mean, 3 median, 4 sample standard deviation; other options give 0.
		switch(option){
		
		//Sum Preference
		case 1:	
			double sum = 0;
			for(int i=0; i<intensitiesList.size(); i++){
				sum += (Double)intensitiesList.get(i);					
			}						
			intensity = sum;
			break;
			
		//Average Preference
		case 2:
			double average = 0, Sum = 0;
			for(int i=0; i<intensitiesList.size(); i++){
				Sum += (Double)intensitiesList.get(i);
				// The mean is recomputed on each pass; the last pass gives the full mean.
				average = Sum/intensitiesList.size();
			}
			intensity = average;
			break;
			
		case 3:
			// Sorting is in place and reorders the caller's list. Example: [3, 1, 2] gives 2; [1,
			// 2, 3, 4] gives (2 + 3) / 2 = 2.5.
			Collections.sort(intensitiesList);
			double median =0;
			if (intensitiesList.size() % 2  == 1 )
			      median = (Double)intensitiesList.get( (intensitiesList.size()+1) / 2  - 1 ) ;
			else {
			      double lower = (Double)intensitiesList.get(intensitiesList.size()/2  - 1) ;
			      double upper = (Double)intensitiesList.get(intensitiesList.size() / 2 ) ;
			      median = (lower + upper)/2;
			}
			intensity = median;
			break;		    
		case 4:
			double stdev=0, m=0;
			int n =intensitiesList.size();
		    // Fewer than two values return NaN at once, skipping the clamp and rounding.
		    if (n < 2) return Double.NaN;
		    for (int i=0; i<n; i++)
		    	m += (Double)intensitiesList.get(i);		    	
		    m /= n;
		    
		    double s = 0;
		    for (int i=0; i<n; i++) {
		    	double temp = (Double)intensitiesList.get(i) - m;
		    	s += temp*temp;
		    }
		    // Divides by n − 1: [2, 4] has mean 3 and deviation sqrt(2 / 1) ≈ 1.414.
		    stdev = Math.sqrt(s/(n-1));
		    intensity = stdev;
			break;
		}
		//Negative intensity is not allowed
		if(intensity < 0) intensity = 0;
		// Rounded to nine decimals like the other intensity results.
		return getNineDigitDecimalFormattedValue(intensity);
	}

	
	public static List getOxyTMTRIList(){
		// The six reporter masses in the order of their constant names, 126 to 131.
		List oxyTMTRIList = new ArrayList();
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_126);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_127);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_128);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_129);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_130);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_131);
		return oxyTMTRIList;
	}

	
	/**
	 * Project-update version of openProfileDetailsStream: it saves the index of the folder being
	 * left before switching, so updates spread over several parents keep their entries.
	 */
	public static void openProfileDetailsStreamForProjectUpdate(String parentProfileName, int nodeType) {
		String currentParentFolderPath = "";
		try {
			NODE_TYPE = nodeType;
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE || NODE_TYPE == STRUCTURE_TYPE){
				File folderFile = null;
				if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
					folderFile = new File(glycopeptideFolderPath);
				}else{
					folderFile = new File(structureFolderPath);
				}
				if(!folderFile.isDirectory() || !folderFile.exists())
					folderFile.mkdirs();
				// Leaving a shared folder for a per-profile node also saves its index.
				writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
				fileNameFolderPath = "";
				return;
			}
			currentParentFolderPath = profileFolderPath + FILE_SEP + parentProfileName;
			if (parentProfileName == null || parentProfileName.equals("null") ||	
					currentParentFolderPath.equalsIgnoreCase(fileNameFolderPath))
				return;

			writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
			
			fileNameFolderPath = currentParentFolderPath;
			//Create a profile name folder if not exist.
			File parentProfileFolderFile = new File(currentParentFolderPath);
			if (!parentProfileFolderFile.exists()) {
				parentProfileFolderFile.mkdirs();
			}

			profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
			//Close Raf if open previously
			if(profileDetailsRaf != null)
				profileDetailsRaf.close();
			
			profileDetailsRaf = new RandomAccessFile(currentParentFolderPath + FILE_SEP + FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"), READ_WRITE_MODE);					
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	/**
	 * Project-update writer: same layout as writeProfileDetails, but the header and each point are
	 * written straight to the file and the index records the exact bytes written. mzXML profiles
	 * without charges store the marker charge so readProfileDetails can restore a null charge
	 * list.
	 */
	public static void writeProfileDetailsForProjectUpdate(int profileNo, int profileType, ProfileDetails profileDetails, String fileType){
		
		System.out.println(" writeProfileDetailsForProjectUpdate profileDetails: "+profileDetails.toString());
		
		String profileName = "";
		String ionType = "";
		boolean isProductIonChargeStateFromFile = false;
		boolean isMZDataProfile = false;
		boolean isGlycopeptideNodeOrStructureNode = false;
		int tempProfileType = 0;
		int defaultChargeState = 0;
		List<Double> mByZList = null;
		List<Double> intesityList = null;
		List<Double> retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList  = null;
		List<String> ionTypeList = null;
		ProfileScanDetails profileScanDetails = null;
		ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
		ByteBuffer finalByteBuffer = null;
		File profileDetailsFile = null;
		try{				
			profileName 							= profileDetails.getProfileName();
			isProductIonChargeStateFromFile 		= profileDetails.getIsProductIonChargeStateFromFile();							
			mByZList								= profileDetails.getMByZList();
			intesityList							= profileDetails.getIntensityList();
			
			long profileDetailsOffset = 0;	
			//Glycopeptide and structure nodes get a separate scan file per profile
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN);
				if(profileDetailsFile.exists())
					profileDetailsFile.delete();
					//Close Raf if open previously
				if(profileDetailsRaf != null)
					profileDetailsRaf.close();
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE );
					
			}else if(NODE_TYPE == STRUCTURE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
					profileDetailsFile = new File(structureFolderPath + FILE_SEP + profileNo + DOT_SCAN);
					if(profileDetailsFile.exists())
						profileDetailsFile.delete();
						//Close Raf if open previously
					if(profileDetailsRaf != null)
						profileDetailsRaf.close();
					profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE );
			}else{
				profileDetailsOffset = profileDetailsRaf.length();
			}
			
			// Per-profile files start at 0; shared records start at the end of the file.
			profileDetailsRaf.seek(profileDetailsOffset);
			
			int totalMZCount = mByZList.size();
			byte profileNameLength = 0;
			if(profileName != null){
				profileNameLength = (byte)profileName.length();
			}				
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			if(profileType == WATERS_LCS){	
				averageChargeList					= profileDetails.getAvarageChargeList();				
			}else if(profileType == MZDATA_MZXML){
				// Files of the mzData type store bare pairs; other files of this type use charges,
				// or the marker when there are none.
				if(fileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA"))){
					isMZDataProfile = true;
				}else{
					chargeStateList 		= profileDetails.getChargeList();
					// A null charge list selects the marker branch below.
					if(chargeStateList == null)defaultChargeState = DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE;
				}
			}else if(profileType == THERMO_RAW){
				productIonChargeList 	= profileDetails.getProductIonChargeStateList();
			}
			int numberOfBytesNeededForBuffer = 0;
			int totalNumberOfBytesWritten = 0;
			if(isGlycopeptideNodeOrStructureNode){
				profileDetailsByteBuffer.putInt(totalMZCount);				
				numberOfBytesNeededForBuffer += 4;									
			}
			// Header size: optional 4-byte count, name length byte, name and flag byte.
			numberOfBytesNeededForBuffer =  numberOfBytesNeededForBuffer + profileNameLength + 2;				
			profileDetailsByteBuffer.put(profileNameLength);
			if(profileNameLength > 0)
				profileDetailsByteBuffer.put(profileName.getBytes(), 0, profileName.length());
			if(isProductIonChargeStateFromFile){
				profileDetailsByteBuffer.put((byte)1);					
			}else{
				profileDetailsByteBuffer.put((byte)0);
			}							
			// The header goes out first; the point loops then reuse the cleared buffer.
			profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
			
			totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
			numberOfBytesNeededForBuffer = 0;
			profileDetailsByteBuffer.clear();
			
			if(profileType == WATERS_LCS){	
				
				// 24 bytes per point: m/z, intensity and average charge.
				numberOfBytesNeededForBuffer = 24;
				
				for (int i = 0; i<totalMZCount ; i++){
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
					// Each point is written as soon as it is encoded, so the buffer only ever
					// holds one point.
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();	
				}							
			} else if(profileType == THERMO_RAW && isProductIonChargeStateFromFile){
				
				// 17 bytes per point: m/z, intensity and one charge byte.
				numberOfBytesNeededForBuffer = 17;
				
				for (int i = 0; i<totalMZCount ; i++){
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();						
				}							
			} else if(profileType == MZDATA_MZXML && !isMZDataProfile && defaultChargeState == DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE){								
				for (int i = 0; i<totalMZCount ; i++){
					numberOfBytesNeededForBuffer = 16;
					
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					chargeListSize = 1;
					profileDetailsByteBuffer.put(chargeListSize);
					// The marker charge is written as a one-element charge list.
					profileDetailsByteBuffer.put((byte)defaultChargeState);
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +  chargeListSize + 1;
					
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();												
				}							
			} else if(profileType == MZDATA_MZXML && !isMZDataProfile){				
				for (int i = 0; i<totalMZCount ; i++){
					numberOfBytesNeededForBuffer = 16;
					
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					subChargeList	 		= chargeStateList.get(i);
					chargeListSize = (byte)subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);
					for(int charge : subChargeList)
						profileDetailsByteBuffer.put((byte)charge);
					
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +  chargeListSize + 1;					
					
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}					
			} else{
				numberOfBytesNeededForBuffer = 16;
				
				for (int i = 0; i<totalMZCount ; i++){
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();	
				}							
			}
			if(!isGlycopeptideNodeOrStructureNode){
				profileScanDetails = new ProfileScanDetails();
				profileScanDetails.setSize(totalMZCount);
				profileScanDetails.setProfileDetailsDataOffset(profileDetailsOffset);
				// Exact byte count, unlike writeProfileDetails which records the whole buffer.
				profileScanDetails.setNoOfBytesToRead(totalNumberOfBytesWritten);
				profileScanDetailsMap.put(profileNo,profileScanDetails);								
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}				
	}

	
	/***
	 * Returns the contents of the list without the enclosing brackets.
	 * @param contentsList [set or list]
	 * @return
	 */
	public static String getListAsString(List contentsList){

		// Drops the brackets of the list's text form: [a, b] gives "a, b".
		String tempString = contentsList.toString();
		tempString = tempString.substring(1, tempString.length() - 1);
		return tempString;
	}


	
	/**
	 * This method is used to copy directory from one location to another.
	 * @param inputDirectory
	 * @param outputDirectory
	 */
	public static void copyDirectory(File inputDirectory,File outputDirectory){
		
		try{
			// Copies folders recursively and files byte for byte; mkdir creates only the last
			// level, so the output's parent must exist.
			if(inputDirectory.isDirectory()){
				if(!outputDirectory.exists())
					outputDirectory.mkdir();
				for(String fileName : inputDirectory.list()){
					copyDirectory(new File(inputDirectory,fileName), new File(outputDirectory,fileName));
				}
				return;
			}
			CopyFile(inputDirectory, outputDirectory);
		}catch(IOException ioException){
			ioException.printStackTrace();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		
	}

	
	/**
	 * This method Copy files
	 * @param inputFile
	 * @param outputFile
	 */
	
	public static void CopyFile(File inputFile, File outputFile) throws Exception{
	 
		 // Replaces the output file, copying in 1024-byte chunks; both streams are closed after
		 // the copy.
		 FileInputStream fileInputStream = new FileInputStream(inputFile);
	     FileOutputStream fileOutputStream=new FileOutputStream(outputFile);
	     byte[] buffer = new byte[1024];
	     int len;
	     while ((len = fileInputStream.read(buffer)) != -1){
	    	 fileOutputStream.write(buffer, 0, len);
	     }
	     fileInputStream.close();
	     fileOutputStream.close();
	}

	
	/**
	 * This method is used to close all open profile streams
	 */
	
public static void closeAllStreams(){
		
		// Closes all three profile files and clears their folder paths so the next open starts
		// fresh; the in-memory indexes are kept.
		try{
			if(profileDetailsRaf != null){
				profileDetailsRaf.close();
				profileDetailsRaf=null;
			}
			fileNameFolderPath = "";
			if(lcmsProfileDetailsRaf != null){
				lcmsProfileDetailsRaf.close();
				lcmsProfileDetailsRaf=null;
			}
			lcmsFileFolderPath = "";
			if(alignedPeaklistRaf != null){
				alignedPeaklistRaf.close();
				alignedPeaklistRaf=null;
			}
			alignedPeaklistFileFolderPath = "";
		}catch(Exception exception){
			exception.printStackTrace();
		}		
	}

	
	public static void getGC(){
		// Only requests a collection; the JVM may ignore it.
		System.gc();
	}

	
	/*This method is used for scripted chemical formula*/
	public static HSSFRichTextString getScriptedChemicalFormula(HSSFFont hssfFont, HSSFRichTextString chemicalFormula)
	{
		// Type offset 2 is the subscript setting in POI, and it changes the passed font for every
		// cell using it.
		hssfFont.setTypeOffset((short)2);
		// Subscripts the digits after each element up to the next one, in the fixed order C, H, O,
		// N, S, P; the formula must list its elements in that order. Example: "C6H12O6" gets "6",
		// "12" and "6" subscripted.
		if(chemicalFormula.toString().indexOf('C') != -1)
		{
			if(chemicalFormula.toString().indexOf('H') == -1)
			{
				// Without H, the C count runs to the end of the formula.
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1,chemicalFormula.toString().length(),hssfFont);	
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1,chemicalFormula.toString().indexOf('H'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('H') != -1)
		{
			if(chemicalFormula.toString().indexOf('O') == -1)
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1,chemicalFormula.toString().length(),hssfFont);
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1,chemicalFormula.toString().indexOf('O'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('O') != -1)
		{
			if(chemicalFormula.toString().indexOf('N') == -1)
			{	
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1,chemicalFormula.toString().length(),hssfFont);
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1,chemicalFormula.toString().indexOf('N'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('N') != -1)
		{
			if(chemicalFormula.toString().indexOf('S') == -1)
			{	
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1,chemicalFormula.toString().length(),hssfFont);	
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1,chemicalFormula.toString().indexOf('S'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('S') != -1)
		{
			if(chemicalFormula.toString().indexOf('P') == -1)
			{	
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1,chemicalFormula.toString().length(),hssfFont);
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1,chemicalFormula.toString().indexOf('P'),hssfFont);
			}
			
		}
		if(chemicalFormula.toString().indexOf('P') != -1)
		{			
			chemicalFormula.applyFont(chemicalFormula.toString().indexOf('P')+1,chemicalFormula.toString().length(),hssfFont);
			
		}
		
		return chemicalFormula;
	}

}

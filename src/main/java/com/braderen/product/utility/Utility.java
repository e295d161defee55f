/*
 * Static helpers for the whole application: string and sequence utilities, small Swing helpers,
 * mass and m/z arithmetic for adducts and reducing-end derivatives, serialization helpers, and
 * several binary stores for spectrum data. Each store keeps process-wide state in static fields:
 * an open RandomAccessFile, the folder currently open, and a map from profile number to a
 * ProfileScanDetails holding a record's offset, byte count and point count. Calls are expected in
 * this order: setProfileDetailsParentFolderPath, then an open method, then writes or reads, then a
 * close or update method. The close or update method serializes the map beside the data file and
 * deletes the folder when nothing was written.
 */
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
import java.util.ArrayList;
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
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ModificationDetailsSearchData;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.ProfileParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.peakpicking.control.Smoothing;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Vector;
import com.braderen.glycomics.control.IsotopicClusterAlgo;
import com.braderen.glycomics.data.AverageDataPoint;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.RawDataIsotopeGroupingParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import java.text.NumberFormat;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import com.braderen.glycomics.data.ProfileDetails;
import java.nio.ByteBuffer;
import java.io.InvalidClassException;
import java.io.ObjectStreamClass;
import java.io.FileReader;
import com.braderen.product.data.IAppParameters;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.ScanData;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.data.MSGBundle;
import com.braderen.toolkit300.utility.Debug;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

/**
 * Every member is static, so the file handles, folder paths and maps declared below are shared by
 * all callers in the process and persist between calls.
 */
public class Utility {
	/**
	 * Font face written into the FONT tags built by highlightTaggedOligoStr; it is public and not
	 * final, so reassigning it changes all markup built afterwards.
	 */
	public static String EQUAL_SIZE_FONT = "Courier New";
	/** Comma separated names of the already existing sequences found by filter */
	public static String existingSequencesString = "";

	/**
	 * Prefix that extract puts in front of the jar file name; while it stays empty the jar is
	 * looked up relative to the working directory.
	 */
	public static String jarPathLocacation = "";

	/**
	 * Shared formatter with US symbols and one to five fraction digits, so 2 prints as "2.0" and
	 * 1.234567 as "1.23457".
	 */
	public static DecimalFormat decimalFormat  = getDecimalFormatInstance("#0.0####");
	
	/**
	 * Same codes that getAdductType returns for "H" and "Na", so the two can be compared directly.
	 */
	public static final int HYDROGEN_ADDUCT = 0;
	public static final int SODIUM_ADDUCT = 1;

	/**
	 * Float forms of the polarity codes that calculateMZ and calculateMass_From_MZ use as ints,
	 * where 1 selects the negative and 2 the positive formula.
	 */
	public static final float NEGATIVE_ION_MODE = 1.0f;
	public static final float POSITIVE_ION_MODE = 2.0f;

	public static final Color TABLE_YELLOW_COLOR = new Color(255, 255, 234);
	public static final Color TABLE_BLUE_COLOR = new Color(237, 248, 255);
	
	/**
	 * Handle on the profile details data file. For glycopeptide and structure nodes it is reopened
	 * on a separate file per profile; for other nodes it stays open on the current parent folder's
	 * shared file, and records are appended at its end.
	 */
	private static RandomAccessFile profileDetailsRaf = null;
	/**
	 * Handle on the data file in lcmsFileFolderPath, used while isPeaklistAlignment is false.
	 */
	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	/**
	 * Handle on the data file in alignedPeaklistFileFolderPath, used instead of
	 * lcmsProfileDetailsRaf while isPeaklistAlignment is true.
	 */
	private static RandomAccessFile alignedPeaklistRaf = null;
	/**
	 * Root folders filled by setProfileDetailsParentFolderPath; until it runs they are empty
	 * strings, so paths built from them are relative to the working directory.
	 */
	private static String profileFolderPath = "";
	private static String glycopeptideFolderPath = "";
	private static String structureFolderPath = "";
	/**
	 * Parent folder whose map and data file are loaded now; an empty string means none.
	 * openProfileDetailsStream compares against it to skip reloading the same folder.
	 */
	private static String fileNameFolderPath = "";
	private static String  FILE_SEP = System.getProperty("file.separator");
	/**
	 * Mode strings come from FileBundle, so the resource values must be modes RandomAccessFile
	 * accepts.
	 */
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
	/**
	 * Extension added after the profile number to name the separate scan files of glycopeptide and
	 * structure nodes.
	 */
	private static String DOT_SCAN =FileBundle.getValue("DOT_SCAN_EXTENSION");
	/**
	 * LCMS root folder and the plain LCMS folder currently open; lcmsFileFolderPath is empty while
	 * no plain folder is open.
	 */
	private static String lcmsProfileDetailsFolderPath = "";
	private static String lcmsFileFolderPath = "";
	/**
	 * Base file name shared by every row of a plain peak list. Null means it has not yet been read
	 * from the marker file or taken from a written record.
	 */
	private static String lcmsPeaklistDetectionBaseFileName = null;
	/**
	 * Folder whose aligned peak list map and data file are open; empty while none is.
	 */
	private static String alignedPeaklistFileFolderPath = "";
	
	/**
	 * Map containing profile scan details and zoom scan details    
	 * 
	 */
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
	/**
	 * Offset map for the plain LCMS data file, loaded from and written to the folder in
	 * lcmsFileFolderPath.
	 */
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	/**
	 * Offset map for the aligned peak list data file in alignedPeaklistFileFolderPath.
	 */
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	
	/**
	 * Profile and node type codes compared with the profileType and nodeType arguments. The
	 * readers and writers choose the record layout from them, so a profile must be read with the
	 * same code it was written with.
	 */
	private static int WATERS_LCS = 6;
	private static int THERMO_RAW = 7;
	private static int MZDATA_MZXML = 2;
	private static int AGILENT_CEF = 9;
	private static int GLYCOCPEPTIDE_TYPE = 5;
	private static int STRUCTURE_TYPE = 3;
	private static int LCMS_PEAK_LIST = 17;
	/**
	 * Node type remembered from the last open call; writeProfileDetails and
	 * writeProfileDetailsForProjectUpdate read it to choose between a separate file per profile
	 * and an append to the shared file.
	 */
	private static int NODE_TYPE = 0;
	private static int PROFILE_TYPE = 1;
	/**
	 * Charge written for every point when an mzXML profile has no charge list during a project
	 * update. readProfileDetails turns a first charge equal to it back into a null charge list;
	 * the value fits in a byte, so (byte) -100 reads back as -100.
	 */
	private static int DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE = -100;
	/**
	 * Shares the charge-list record layout with MZDATA_MZXML in writeProfileDetails and
	 * readProfileDetails.
	 */
	private static int MZML = 19;
	
	/**
	 * Marker file holding the aligned flag and base file name of an LCMS folder.
	 * openLCMSProfileDetailsStream, closeLCMSProfileDetailsStream and isAlignedPeaklistFolder set
	 * it, and the close method needs it already set.
	 */
	private static File lcmsPeakBaseFileNameFile = null;
	/**
	 * Decides which LCMS stream and map every LCMS reader and writer uses: the aligned ones when
	 * true, the plain ones when false.
	 */
	private static boolean isPeaklistAlignment = false;

	/**
	 * Option codes for calculateSumAvgMedian_Intensities; any other code makes it return 0.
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
	 * Removes from the second list every element contained in the first one
	 * and records the removed elements in existingSequencesString.
	 */
	public static List filter(List lstToBeFiltered, List lstToBeScanned) {
		// Cleared first so the string names only the elements removed by this call.
		existingSequencesString  ="";
		// The loop walks the scanned list with its own iterator so that ite.remove can drop
		// matches in place. The list passed in is therefore modified, and it is also the list
		// returned.
		for(Iterator ite=lstToBeScanned.iterator();ite.hasNext();)
		{
			Object allSeqObject=ite.next();
			// contains uses equals, so every occurrence of a matching element is removed and
			// named, duplicates included.
			if(lstToBeFiltered.contains(allSeqObject))
			{
				// Each match is cast to String, so a list holding other element types throws
				// ClassCastException as soon as one of them matches.
				existingSequencesString = existingSequencesString + (String)allSeqObject + ", ";
				ite.remove();
			}
		}
		// Cutting at the last comma drops the trailing ", ": removing "a" and "b" first builds "a,
		// b, " and ends as "a, b". When nothing matched, the string stays empty.
		if(existingSequencesString.lastIndexOf(",")!=-1)
		{
			existingSequencesString	=	existingSequencesString.substring(0,existingSequencesString.lastIndexOf(","));
		}
		return lstToBeScanned;
	}
	/**
	 * Write a string to a file.
	 * @param str	input String
	 * @param fileName	output File name
	 * @throws java.io.IOException
	 */
	public static void writeToFile(String str, String fileName)
		throws java.io.IOException {
		// The name must include a parent directory, because getParentFile is dereferenced directly
		// below.
		File ad = new File(fileName);
		// Missing parent folders are created so that the writer can open the file.
		if (!ad.getParentFile().exists()) {
			ad.getParentFile().mkdirs();
		}
		// FileWriter truncates an existing file and encodes text with the platform default
		// charset.
		BufferedWriter out = new BufferedWriter(new FileWriter(ad));
		out.write(str);
		// Closing the BufferedWriter flushes the buffered text and releases the file.
		out.close();
	}

	/**
	 * Copy a sequence to clipboard.
	 * 
	 * @param sequence	a sequence
	 */
	public static void setClipboardContents(String sequence) {
		// A null sequence leaves the clipboard untouched.
		if (sequence != null) {
			StringSelection stringSelection = new StringSelection(sequence);
			// The same StringSelection serves as both the clipboard contents and the clipboard
			// owner.
			Toolkit
				.getDefaultToolkit()
				.getSystemClipboard()
				.setContents(stringSelection, stringSelection);
		}
	}

	/**
	 * Get the complement of a base.
	 * 
	 * @param base	a base
	 * @return	complementary base
	 */
	public static char complement(char base) {
		// Only uppercase A, T, C and G have partners; every other character, lowercase bases
		// included, comes back as 'N'.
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
	 * Get the reverse complement of a sequence.
	 * 
	 * @param sequence A sequence.
	 * @return Return reverse complement of the sequence.
	 */
	public static String reverseComp(String sequence) {
		// Reverses first and then swaps bases in place; either order gives the same result. "AACG"
		// reverses to "GCAA" and complements to "CGTT".
		StringBuffer sb = new StringBuffer(sequence);
		sb.reverse();
		for (int i = 0; i < sb.length(); i++){
			// Characters other than uppercase A, G, T and C are left as they are, whereas
			// complement(char) turns them into 'N'.
			switch(sb.charAt(i)){
				case 'A':
				sb.setCharAt(i,'T');
				break;
				
				case 'G':
				sb.setCharAt(i,'C');
				break;
				
				case 'T':
				sb.setCharAt(i,'A');
				break;
				
				case 'C':
				sb.setCharAt(i,'G');
				break;

				default:
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Get the reverse of a sequence.
	 * 
	 * @param oligo
	 * @return
	 */
	public static String reverse(String oligo) {
		StringBuffer sb = new StringBuffer(oligo);
		sb.reverse();
		return sb.toString();
	}

	/**
	 * Get the complement of a sequence.
	 * 
	 * @param oligo
	 * @return
	 */
	public static String complement(String oligo) {
		// Same swaps as reverseComp but without reversing, so "ATGC" becomes "TACG"; lowercase and
		// other characters are kept.
		StringBuffer sb = new StringBuffer(oligo);
		for (int i = 0; i < sb.length(); i++){
			switch(sb.charAt(i)){
				case 'A':
				sb.setCharAt(i,'T');
				break;
				
				case 'G':
				sb.setCharAt(i,'C');
				break;
				
				case 'T':
				sb.setCharAt(i,'A');
				break;
				
				case 'C':
				sb.setCharAt(i,'G');
				break;

				default:
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Empty entry point. Loading the class this way still runs the static initializer, which
	 * prints IS_TO_WRITE_INPUT_OBJECTS.
	 */
	public static void main(String[] args) {
	}
	
	/**
	 * Get the pixel for given double value
	 * @param value
	 * @param isVerticle
	 * @return
	 */
	public static int getPixelForPer(double value, boolean isVerticle)
	{
		 // The value is a fraction of the screen, so 0.5 on a 1080 pixel high screen gives 540;
		 // the cast truncates toward zero.
		 Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		 
		 if(isVerticle)
		 {
		 	return (int)(screenSize.height *value);
		 }
		 else
		 {
		 	return (int) (screenSize.width *value);
		 }
	}
	
	/**
	 * repalce the mnemonic in all the components 
	 * @param obj
	 */
	public static void removeAllMNemonics(JDialog obj)
	{
		// Only the direct children of the content pane are visited here; removeMNemonics recurses
		// below each of them.
		int count = 0;
		count =obj.getContentPane().getComponentCount();
		
		for(int i= 0; i<count;i++)
		{
			// Each direct child is cast to JComponent, so a content pane holding a plain AWT
			// component throws ClassCastException.
			JComponent compo =(JComponent)obj.getContentPane().getComponent(i);
			removeMNemonics(compo);
		}
	}
	/**
	 * repalce the mnemonic in all the components 
	 * @param component
	 */
	public static void removeMNemonics(JComponent component)
	{
		// getComponents returns only the direct children; deeper levels are reached by the
		// recursive call at the end of the loop.
		Component[] componentArray  = component.getComponents();
			for(int j=0; j<componentArray.length;j++)
			{
				// Labels get their displayed mnemonic, and buttons their mnemonic, set to the same
				// code 150, which replaces whatever was configured.
				if(componentArray[j] instanceof JLabel)
				{
					((JLabel)componentArray[j]).setDisplayedMnemonic(150);
				}
				else if(componentArray[j] instanceof AbstractButton)
				{
					((AbstractButton)componentArray[j]).setMnemonic(150);
				}
				// The recursion is separate from the label and button checks, so children nested
				// inside panels, buttons and labels are all reached.
				if(componentArray[j] instanceof JComponent)
				{
					Utility.removeMNemonics((JComponent)componentArray[j]);
				}
			}
	}
	
	/**
	 * Replace all entities of the substring by new one. 
	 * @param originalStr
	 * @param replacingStr
	 * @param replaceByStr
	 * @return
	 */
	public static String replace(String originalStr, String replacingStr, String replaceByStr)
	{
		// Replaces every occurrence, so replace("a-b-c", "-", "+") gives "a+b+c".
		int replacingStrLength = replacingStr.length();
		StringBuffer sf = new StringBuffer(originalStr);
		int fromIndex = -1;
		while(true){
			// Each search starts one character after the start of the previous match, in the text
			// as already changed.
			fromIndex = sf.toString().indexOf(replacingStr,fromIndex+1);
			if (fromIndex == -1) {
				break;
		    }
			sf.replace(fromIndex,fromIndex+replacingStrLength, replaceByStr);
		}
		return sf.toString();
	}
	
	/**
	 * Replace the [] of list to () signs
	 * & Also if list is of size zero add -1 as Integer
	 */
	public static String toString(List list)
	{
		String toStr = "";
		// An empty list has -1 added before formatting, so the caller's list changes and the
		// result is "(-1)".
		if(list.isEmpty())
		{
			list.add(new Integer(-1));
		}
		toStr =	list.toString();
		// List.toString gives "[1, 2]", which becomes "(1, 2)".
		toStr =	toStr.replace('[','(').replace(']',')');
		return toStr;
	}
	
	
	/**
	 * Highlight the last few bases/digits.
	 * @param oligoString
	 * @param numberOfBases
	 * @param backGround
	 * @return
	 */
	public static String highlightTaggedOligoStr(String oligoString, int numberOfBases, String backGround)
	{

		// Index where the highlighted tail begins: "ACGTAC" with 2 bases gives 4, so "ACGT" goes
		// into the first cell and "AC" into the second.
		int firstIndexOfBase = oligoString.length() - numberOfBases; 

		// Asking for more bases than the string holds leaves the first cell empty and puts the
		// whole string in the second. A negative count puts the index past the end, and substring
		// throws.
		if(firstIndexOfBase<=0){
			firstIndexOfBase = 0;
		}

		String formattedOligoString = oligoString;				
		String fontSpecs = "<FONT face = \"" + EQUAL_SIZE_FONT + "\" SIZE=3>";
		String foreground = "#FFFFFF";		

		if(backGround.equals("#FFFFFF")){
			foreground = "#0A246A";
		}

		// Builds a one-row table whose first cell is underlined and italic and whose second is
		// plain, both in the same font; removeHTMLFromBasesStr reads the two cells back.
		formattedOligoString = "<html>"
		+ "<table border=0 cellspacing=0 cellpadding=0 >"
		+ "<tr>"
		+ "<td color= " + backGround + " valign=TOP><U><I>"+fontSpecs+oligoString.substring(0,firstIndexOfBase)							
		+ "</FONT></U></I></td>"
		+ "<td color= " + backGround + ">"+ fontSpecs + oligoString.substring(firstIndexOfBase) + "</FONT></TD>"
		+ "</TR></table></html>";

		return formattedOligoString;

	}//End of method

	/**
	 * Reverses highlightTaggedOligoStr: the text of the first two cells following "SIZE=3>" is
	 * joined and all markup is dropped.
	 */
	public static String removeHTMLFromBasesStr(String originalStr) {
		String identifier1 = "HTML";
		String identifier2 = "SIZE=3>";
		String identifier3 =  "<";

		//			From this string remove all the html encodings and return only the actual string.
		// <html><table border=0 cellspacing=0 cellpadding=0 ><tr><td color= #990033 valign=TOP><FONT face = "Arial, helvetica" SIZE=3>CACTGTCA</FONT></td><td color= #990033><FONT face = "Arial, helvetica" SIZE=3>T</FONT></TD></TR></table></html>";
		originalStr = originalStr.toUpperCase(Locale.ENGLISH);
		// The input has just been uppercased, so the markers match in uppercase and the result is
		// uppercase even for input without markup.
		String afterStr = originalStr;

		// Only text containing HTML is parsed. For the sample above, the two cells give "CACTGTCA"
		// and "T", and the method returns "CACTGTCAT".
		if((originalStr.indexOf(identifier1)) != -1){
			afterStr = "";

			//searching for search string
			int firstIndexOfIdentifier2 = originalStr.indexOf(identifier2) + identifier2.length();
			// Skips past the first font tag; the cell text runs from here to the next '<'.
			originalStr = originalStr.substring(firstIndexOfIdentifier2);

			int firstIndexOfIdentifier3 = originalStr.indexOf(identifier3);
			afterStr = afterStr + originalStr.substring(0,firstIndexOfIdentifier3);

			//searching for replacing by string
			originalStr = originalStr.substring(firstIndexOfIdentifier3);

			// The second cell is found the same way, searching from the '<' that ended the first
			// cell.
			int lastIndexOfIdentifier2= originalStr.indexOf(identifier2) + identifier2.length();
			originalStr = originalStr.substring(lastIndexOfIdentifier2);

			int lastIndexOfIdentifier3 = originalStr.indexOf(identifier3);
			afterStr = afterStr + originalStr.substring(0,lastIndexOfIdentifier3);
		}
		return afterStr;
	}

	/**
	 * To get the int value from the string
	 * @param intStrVal
	 * @return
	 */
	public static int getIntFromString(String intStrVal)
	{
		// Any parse failure, including null, an empty string or text like "2.5", leaves 0, so a
		// returned 0 may also mean the text did not parse.
		int val =0;
		try{
			val = Integer.parseInt(intStrVal);
		}
		catch(Exception exec){
			// to avoid error while reading values of double percentage etc...
		}	
		return val;
	}
	/**
	 * To get the double value from the string
	 * @param dblStrVal
	 * @return
	 */
	public static double getDoubleFromString(String dblStrVal)
	{
		// Same as getIntFromString for doubles. parseDouble ignores the locale, so "2.5" parses
		// while "2,5" gives 0.
		double val =0;
		try{
			val = Double.parseDouble(dblStrVal);
		}
		catch(Exception exec){
			// to avoid error while reading values of double percentage etc...
		}	
		return val;
	}

	/**
	 * This method converts list to a String separated by , (comma), in order to display the selected g-sites in a User Friendly manner. 
	 */
	public static String convertListToSeperatedString(List listObj)
	{
		// Each element must be a GSiteInformation; sites 12 and 45 give "12,45".
		String value = "";
		if(listObj !=null )
		{
			if(!listObj.isEmpty())
			{
				if(listObj.size()>1)
				{
					Iterator iteObj = listObj.iterator();
					while(iteObj.hasNext())
					{
						GSiteInformation gsiteInformation = (GSiteInformation)iteObj.next();
						// Null entries are skipped and add no separator.
						if(gsiteInformation != null)
						{
							value = value + gsiteInformation.getGSite()+",";
						}
					}
					// Drops the trailing comma; if every entry was null the value stays empty.
					if(!"".equals(value))
					{
						int lastIndex = value.lastIndexOf(",");
						if(lastIndex != -1)
						{
							value = value.substring(0, lastIndex);
						}
					}
				}
				else
				{
					// A single element is converted directly, so there is no trailing comma to
					// remove.
					GSiteInformation gsiteInformation = (GSiteInformation) listObj.get(0);
					if(gsiteInformation != null)
					{
						value = gsiteInformation.getGSite() + "";
					}
				}
			}
		}
		return value;
	}

	/**
	 * Holds the JList built by the most recent colour lookup; each call replaces it.
	 */
	static JList list	=	null;
	/**
	 * To get selection background color.
	 * @return
	 */
	public static Color getSelectionBGColor()
	{
		// A new JList is built on every call, so the colour follows the look and feel in effect at
		// the moment of the call.
		list	=	new JList();
		return list.getSelectionBackground();
	}
	/**
	 * To get selection foreground color.
	 * @return
	 */
	public static Color getSelectionFGColor()
	{
		list	=	new JList();
		return list.getSelectionForeground();
	}
	

	/**
	 * Returns true when something already exists at the path, even a plain file, or when mkdirs
	 * created the folders.
	 */
	public static boolean checkAndCreateOutPutFolder(String path)
	{
		boolean suceess = false;
		File file = new File(path);
		if(!file.exists())
		{
			suceess	=	file.mkdirs();
		}else
		{
			suceess = true;
		}
		return	suceess;
	}
	/**
	 * This method reset the constant db... 
	 * it updates the existing constant db folder in data folder
	 * @param constantDBPath
	 * @param isReset
	 */
	public static void resetConstantDB(File constantDBPath, boolean isReset)
	{
		boolean success = true;;
		// Extraction runs only when deleteDir removed the whole tree. It always extracts into
		// user.dir/SGProjects, whatever path was passed here.
		success = deleteDir(constantDBPath);
		if(success)
		{
			extractConstantDB();
		}
		// The connection check runs whenever isReset is true, whether or not the folder was
		// replaced.
		if(isReset)
		{
			checkConnection();
		}
	}
	
	/**
	 * Deletes children depth first and stops at the first failure, leaving the rest in place; a
	 * plain file is simply deleted.
	 */
	public static boolean deleteDir(File dir)
	{
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i=0; i<children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}
		return dir.delete();
	}	
	public static void extractConstantDB()
	{
		// The target is SGProjects under the working directory; mkdir creates only that last
		// folder level.
		String jarFileDir = System.getProperty("user.dir")
		+ System.getProperty("file.separator") + "SGProjects";
		File fileLocation = new File(jarFileDir);
		if (!fileLocation.exists())
		{
			fileLocation.mkdir();
		}
		try
		{
			// Failures inside extract, such as a missing jar, are printed and not passed on to the
			// caller.
			extract("RMConstantDB.jar", fileLocation.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Copies every jar entry into extDir under its relative path. It returns true when finished
	 * and lets IOExceptions reach the caller.
	 */
	private static boolean extract(String CDB_JarFile, String extDir ) throws IOException
	{
		// The jar is located by adding the jarPathLocacation prefix.
		CDB_JarFile = jarPathLocacation + CDB_JarFile;
		System.out.println("Extracting CDB_JarFile: " + CDB_JarFile );
		int BUFFER	=	4096;
		// One 4 KB buffer is reused for every entry.
		byte[] data=new byte[BUFFER];
		JarFile jf=new JarFile(CDB_JarFile);
		Enumeration enu=jf.entries();
		InputStream input = null;
		while(enu.hasMoreElements())
		{
			JarEntry en=(JarEntry)enu.nextElement();
			input=jf.getInputStream(en);
			String fs = System.getProperty("file.separator");
			File nf = new File(extDir+fs+en.getName());
			
			if(!nf.getParentFile().getName().equals("META-INF")){		//Ignoring this directory as it is used for storing manifest file of folder.
				
				if(!nf.getParentFile().exists())
				{
					nf.getParentFile().mkdirs();
				}
				// Directory entries only get their parent created; file entries are streamed to
				// disk in 4 KB chunks, replacing any existing file.
				if(!en.isDirectory())
				{
					
					FileOutputStream out=new FileOutputStream(nf);
					int B=-1;
					while((B=input.read(data))!=-1)
					{
						out.write(data,0,B);
					}
					out.close();
				}
				input.close();
			}
		}
		return true;
	}	
	/**
	 * Closes the ProteinDataBase connection when one exists. Exceptions are dropped silently,
	 * because getStackTrace only returns the trace and prints nothing.
	 */
	public static void checkConnection()
	{
		try
		{			
			if(ProteinDataBase.getDatabase().getConnection()!=null)
			{				
				ProteinDataBase.getDatabase().closeConnection();							
			}	
		}
		catch (Exception e) {
			e.getStackTrace();
		}
	}
	public static boolean checkCDBReset() {
	
		// The marker file under user.dir/Data is consumed: it is deleted when found, so only the
		// first call after it appears returns true.
		boolean isCQBReset = false;
		String path = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ "Data" + System.getProperty("file.separator") + "CDBReset";
		File file = new File(path);
	
		if (file.exists()) {
			isCQBReset = true;
			file.delete();
		}
		return isCQBReset;
	}		
	/**
	 * Strips markup by splitting on '<' and keeping what follows the first '>' in each piece;
	 * "<b>A</b>" splits into "b>A" and "/b>", which give "A" and "".
	 */
	public static String getHTMLTagsFreeStr(String str)
	{
		// The tokenizer starts with whitespace delimiters. The first nextToken("<") switches it to
		// '<' for the rest of the string, so input made only of whitespace yields no tokens and an
		// empty result.
		StringTokenizer st = new StringTokenizer(str);
		String newFragmentName = new String();
		while(st.hasMoreTokens())
		{
			String token = st.nextToken("<");
			if(token.indexOf('>')>-1)
			{
				// A piece without '>' is kept whole, such as text that comes before the first tag.
				token = token.substring(token.indexOf('>')+1, token.length());
			}
			// The text before '&' is kept. One of the listed entities adds its letter only when
			// exactly one character precedes it, and anything else from '&' on is dropped. For
			// example, "<b>2&#945;</b>" gives "2a".
			if(!token.equalsIgnoreCase("") && token.indexOf('&')>-1)
			{
				String alphaString = token.substring(1, token.length());
				token = token.substring(0, token.indexOf('&'));
				if(alphaString.equalsIgnoreCase("&#945;"))
				{
					token += "a";
				}
				else if(alphaString.equalsIgnoreCase("&#946;"))
				{
					token += "b";
				}
				else if(alphaString.equalsIgnoreCase("&#947;"))
				{
					token += "g";
				}				
				else if(alphaString.equalsIgnoreCase("&#948;"))
				{
					token += "d";
				}				
				else if(alphaString.equalsIgnoreCase("&#949;"))
				{
					token += "t";
				}
				
				
			}		
			newFragmentName += token;
		}
		
		return newFragmentName;
	}//End of method
	
 	/**
 	 * Filter the reducing end string to get the composition from it.
 	 * @param peptideSeqFragment
 	 * @return			composition.
 	 */
	public static String filterReducingEndComposition(String peptideSeqFragment) {
		// Null or empty input gives an empty composition.
		if(peptideSeqFragment == null || "".equals(peptideSeqFragment))return "";
		String composition = "";
		String startChar = "(";
		// The composition sits between the first '(' and the first '.', or the first ')' when the
		// text has no '.'.
		int startIndex = peptideSeqFragment.indexOf('(');
		int endIndex = peptideSeqFragment.indexOf('.');
		if(endIndex == -1){
			endIndex = peptideSeqFragment.indexOf(')');
		}		
		// With both found, "X(ab-cd)" gives "ab-cd" here and "cd" after the '-' step below. A '.'
		// or ')' before the '(' makes substring throw.
		if (startIndex != -1 && endIndex != -1) {
		
			composition = peptideSeqFragment.substring(startIndex + startChar.length(), endIndex);	
		}
		// Only the part after the first '-' is kept; without a '-' the text is returned unchanged.
		endIndex = composition.indexOf('-');
		if (endIndex != -1) {
			composition = composition.substring(endIndex+1, composition.length());	
		}
		return composition;
	}
	/**
	 * The type argument is only a sample whose class picks the conversion. ("1, 2,x", ",", 1)
	 * gives [1, 2, 0], because an int argument autoboxes to Integer.
	 */
	public static List  getListFromString(String str, String delimiter, Object type)
	{
		List list = new ArrayList();
		StringTokenizer paramTokenizer=new StringTokenizer(str,delimiter);
		try
		{		
			while(paramTokenizer.hasMoreTokens())
			{
				// Tokens are trimmed, and numbers that fail to parse become 0 through
				// getIntFromString or getDoubleFromString.
				String token =	paramTokenizer.nextToken().trim();
				// A sample of any other type adds nothing, so the list comes back empty.
				if(type instanceof String)
				{
					list.add(token);	
				}
				else if(type instanceof Integer)
				{
					list.add(new Integer(Utility.getIntFromString(token)));	
				}
				else if(type instanceof Double)
				{
					list.add(new Double(Utility.getDoubleFromString(token)));	
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Cleavage codes 13, 14 and 22 count as including the reducing end and 11, 12 and 21 as not.
	 * Any other code prints a notice and also yields false.
	 */
	public static boolean isReducingTypeFragment(int cleavageType)
	{
		boolean isReducing = false;
		if(cleavageType == 14 || cleavageType == 13 || cleavageType == 22)
		{
		
			isReducing = true;
		}
		else if(cleavageType == 11 || cleavageType == 12 || cleavageType == 21)
		{
		
			isReducing = false;
		}
		else
		{
			System.out.println("NEED TO BE CHECKED FOR CLVG TYPE...");
		}
		return isReducing;
	}

	/**
	 * This method formats the given peptideString according to specification of glycopeptide standard format.
	 * It also performs necessary changes in the string so that the peptideString can be successfully displayed 
	 * in JTable/JList. 
	 * 
	 * NOTE: The parameter peptideSequence may be simply a peptide sequence or a peptide fragment.
	 * 
	 * @param peptideSequence peptide sequence or fragment.
	 * @param peptideFragment whether the title names a peptide fragment.
	 * @param flag whether a title is prefixed.
	 * @return formatted string value of peptide sequence/fragment.
	 */
	public static String getPeptideSeqFragmentFormatter(String peptideSequence, boolean peptideFragment, boolean flag)  {
		
		// Decodes the three escapes and optionally adds a title, so "A&lt;B" with both flags true
		// gives "Peptide Fragment :A<B".
		String convertedSeqFrag = new String(peptideSequence);
		String displayStringPeptideSeq = null;
		
		StringBuffer sb;
		// Each loop finds the first remaining occurrence again until none is left. The test is >
		// 0, so an escape at the very start of the string stays encoded.
		while((convertedSeqFrag.indexOf("&lt;") )>0)	// replace &lt with <
		{
			sb = new StringBuffer(convertedSeqFrag);
			sb.replace(convertedSeqFrag.indexOf("&lt;"), convertedSeqFrag.indexOf("&lt;") + 4, "<");
			convertedSeqFrag = sb.toString();
		}
		while((convertedSeqFrag.indexOf("&gt;") )>0)	// replace &gt with >
		{
			sb = new StringBuffer(convertedSeqFrag);
			sb.replace(convertedSeqFrag.indexOf("&gt;"), convertedSeqFrag.indexOf("&gt;") + 4, ">");
			convertedSeqFrag = sb.toString();
		}
		// &amp; is decoded last, so "&amp;lt;" ends up as "&lt;" and not "<".
		while((convertedSeqFrag.indexOf("&amp;") )>0)	// replace &amp with &
		{
			sb = new StringBuffer(convertedSeqFrag);
			sb.replace(convertedSeqFrag.indexOf("&amp;"), convertedSeqFrag.indexOf("&amp;") + 5, "&");
			convertedSeqFrag = sb.toString();
		}

		// Without flag there is no title; with flag, peptideFragment chooses between the two fixed
		// labels.
		String title ="";
		if(flag){
			if(peptideFragment){
				title = new String("Peptide Fragment :");
			}
			else {
				title = new String("Fragment name :");
			}
		}
		try {
			displayStringPeptideSeq = title + convertedSeqFrag;
		} catch (Exception e) {
		    e.printStackTrace();
		}

		return displayStringPeptideSeq;
	}

	/**
	 * Set once when the class loads, from whether Data/writeinputs.txt exists under the working
	 * directory; creating or removing the file later has no effect.
	 */
	public static boolean IS_TO_WRITE_INPUT_OBJECTS	= 	false;
	static{
		// Static initializers run in textual order, so this runs after the fields above and before
		// fields declared further down, such as READ_MODE; isToWriteInputObjects uses none of
		// them.
		IS_TO_WRITE_INPUT_OBJECTS = isToWriteInputObjects();
		System.out.println("IS_TO_WRITE_INPUT_OBJECTS: " + IS_TO_WRITE_INPUT_OBJECTS);
	}
	

	/**
     * The methods returns a clean HTML fragment string
     * @param originalStringWithHTMLTags Fragment name containing HTML tag
	 * @return String 
     */
	public static String getHTMLTagsFreeFragName_XLSFormat(String originalStringWithHTMLTags) {
		// Same tag stripping as getHTMLTagsFreeStr, except that the listed entities become Greek
		// letters, with one or two primes kept, for spreadsheet text.
		StringTokenizer stringTokenizer = new StringTokenizer(originalStringWithHTMLTags);
		String tokenizedString;
		String newFragmentName = new String();
		String  aAlphaBetaStr;
			while (stringTokenizer.hasMoreTokens()) {
			// As in getHTMLTagsFreeStr, the first call switches the delimiter to '<' for every
			// later token.
			tokenizedString = stringTokenizer.nextToken("<");
			if (tokenizedString.indexOf('>') > -1)
				tokenizedString = tokenizedString.substring(tokenizedString.indexOf('>')+1, tokenizedString.length());
			if (!(tokenizedString.equalsIgnoreCase("")) && tokenizedString.indexOf('&') > -1) {
				// This assumes exactly one character comes before '&', as in "B&#946;", which
				// gives "B" plus β. If the entity sits elsewhere, nothing below matches and only
				// the text before '&' survives.
				aAlphaBetaStr = tokenizedString.substring(1, tokenizedString.length());
				tokenizedString = tokenizedString.substring(0, tokenizedString.indexOf('&'));
				
				// getHTMLTagsFreeStr maps these entities to Latin letters, but here they become α
				// through ε, and "&#945;'" gives α followed by one prime.
				if (aAlphaBetaStr.equalsIgnoreCase("&#945;"))
					tokenizedString += "\u03B1";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#946;"))
					tokenizedString += "\u03B2";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#947;"))
					tokenizedString += "\u03B3";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#948;"))
					tokenizedString += "\u03B4";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#949;"))
					tokenizedString += "\u03B5";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#945;'"))
					tokenizedString += "\u03B1"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#945;''"))
					tokenizedString += "\u03B1"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#946;'"))
					tokenizedString += "\u03B2"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#946;''"))
					tokenizedString += "\u03B2"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#947;'"))
					tokenizedString += "\u03B3"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#947;''"))
					tokenizedString += "\u03B3"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#948;'"))
					tokenizedString += "\u03B4"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#948;''"))
					tokenizedString += "\u03B4"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#949;'"))
					tokenizedString += "\u03B5"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#949;''"))
					tokenizedString += "\u03B5"+"'"+"'";
			}
			newFragmentName += tokenizedString;
		}
		return newFragmentName;
	}

	
	/**
	 * The method provides map of scan details of profiles in LCMS
	 * @return Map<Integer,ProfileScanDetails>
	 */
	public static Map<Integer,ProfileScanDetails> getLCMSProfileScanDetailMap(){
		// Returns the live map, not a copy, so caller changes are what
		// closeLCMSProfileDetailsStream or updateProfileScanDetailsMap later writes.
		return lcmsProfileScanDetailMap;
	}

	
	/**
	 * The method provides map of scan details of profiles in aligned peak list
	 * @return Map<Integer,ProfileScanDetails>
	 */
	public static Map<Integer,ProfileScanDetails> getAlignedPeaklistProfileScanDetailMap(){
		// Returns the live aligned map; the same sharing applies.
		return alignedPeaklistProfileScanDetailMap;
	}

	
	/**
	 * The method returns PeakList object, performs the smoothing on the given PeakList
	 * @param peakList Given peak list
	 * @param smoothFilterWidth The number to be passes for smoothing
	 * @return PeakList
	 */
	public static PeakList getSmoothedPeakList(PeakList peakList, int smoothFilterWidth) {
		// performSmoothing must run before getFinalPeakList; the result is whatever Smoothing
		// produced from the given list and width.
		PeakList peakListResult = peakList;
		Smoothing smoothingActivity = new Smoothing(peakListResult, smoothFilterWidth);
		smoothingActivity.performSmoothing();
		peakListResult = smoothingActivity.getFinalPeakList();
		return peakListResult;
	}

	
	/**
	 * The method creates folder LCMS_Output with list of m/z intensity, default parameters, LCMSAnalysis parameters in .obj format
	 * @param selectedProfileNo Current profile no
	 * @param msProfileInfoModule Profile information module
	 * @param lcmsDataAnalysisParameter LCMSAnalysis parameters
	 */
	public static void createLCMS_OUTPUTFolder(int selectedProfileNo,MSProfileInfoModule msProfileInfoModule,LCMSDataAnalysisParameter lcmsDataAnalysisParameter) {
		// Writes three serialized files into user.dir/LCMS_Output: m/z and intensity lists per
		// scan, a DefaultParameter per scan, and the analysis parameter.
		String LCMS_OUTPUT_folderName 	= "LCMS_Output";
		String mzIntensityOBJInLCMSOUTPUT_folderFile  	= "MZIntensity.obj";
		String DPOBJInLCMSOUTPUT_folderFile  			= "DP.obj";
		String LCMSPARAMOBJInLCMSOUTPUT_folderFile   	= "LCMSParam.obj";
		String FILE_SEPARATOR 	= System.getProperty("file.separator");
		String userDirString 	= System.getProperty("user.dir");
		String createdFolderPath = userDirString+FILE_SEPARATOR+LCMS_OUTPUT_folderName+FILE_SEPARATOR;
		boolean isSuccess = true;
		File folderExistsCheck = new File(createdFolderPath); 
		//create a folder at user directory. 
		//If nothing exists there create the folder; if a file exists there, delete it and then create the folder.
		if (!folderExistsCheck.exists()) {
			isSuccess = folderExistsCheck.mkdirs();
		} else if (folderExistsCheck.isFile()) {
			isSuccess = folderExistsCheck.delete();
			if (isSuccess)
				isSuccess = folderExistsCheck.mkdirs();
		}
		// Nothing is written when the folder could not be created, or when a file in its place
		// could not be deleted.
		if (isSuccess) {
			// LinkedHashMap keeps the scans in the order getProfileNo lists them, which is also
			// the order in which they are serialized.
			LinkedHashMap<Integer, ArrayList<ArrayList<Double>>> profileNoMzIntensityListOfListMap = new LinkedHashMap<Integer, ArrayList<ArrayList<Double>>>();
			LinkedHashMap<Integer, DefaultParameter> profileNoDefaultParameterMap = new LinkedHashMap<Integer, DefaultParameter>();
			String profileName = msProfileInfoModule.getParentName(selectedProfileNo);
			// Every scan number of the selected profile's parent is collected, not only the
			// selected profile.
			List scanNoList = msProfileInfoModule.getProfileNo(profileName);
			for (int i = 0; i < scanNoList.size(); i++) {
				int scanNumber = (Integer) scanNoList.get(i);
				DefaultParameter defaultParameterProfile = msProfileInfoModule.getDefaultParameters(scanNumber);
				int profileNo = scanNumber;
				// Index 0 of the profile info holds masses and index 1 intensities; both are
				// stored as a two-element list under the scan number.
				List profileInfoList = msProfileInfoModule.getProfileInfo((Integer) scanNoList.get(i));
				ArrayList<Double> massList = (ArrayList<Double>) profileInfoList.get(0);
				ArrayList<Double> intensityList = (ArrayList<Double>) profileInfoList.get(1);
				ArrayList<ArrayList<Double>> massIntensityList = new ArrayList<ArrayList<Double>>();
				massIntensityList.add(massList);
				massIntensityList.add(intensityList);
				profileNoMzIntensityListOfListMap.put(profileNo, massIntensityList);
				profileNoDefaultParameterMap.put(profileNo, defaultParameterProfile);
			}
			// Each write prints its error and returns false on failure. The results are not
			// checked, so one failed file does not stop the others.
			writeObjectToFile(profileNoMzIntensityListOfListMap, createdFolderPath+mzIntensityOBJInLCMSOUTPUT_folderFile);
			profileNoMzIntensityListOfListMap = null;
			
			writeObjectToFile(profileNoDefaultParameterMap, createdFolderPath+DPOBJInLCMSOUTPUT_folderFile);
			profileNoDefaultParameterMap = null;
			
			writeObjectToFile(lcmsDataAnalysisParameter, createdFolderPath+LCMSPARAMOBJInLCMSOUTPUT_folderFile);
			
			lcmsDataAnalysisParameter = null;
		}else{
			System.out.println("Folder "+LCMS_OUTPUT_folderName+" could not be created.");
		}
	}

	
	/**
	 * This method reads a serialized object from specified path 
	 * @param path Object name with complete file path
	 * @return the object read, or null if it could not be read
	 */
	public static Object readObjectFromFile(String path) {
		// Any failure, such as a missing file, an unknown class or a corrupt stream, gives null,
		// so null also means the file could not be read.
		Object object;
		try {
			ObjectInputStream inStream = new ObjectInputStream(new FileInputStream(path));
			object = inStream.readObject();
			return object;
		}catch (Exception excGen) {
			return null;
		}
	}

	
	/**
	 * This method writes an object to a specified path 
	 * 
	 * @param object the object to be written to a file
	 * @param path the complete file path
	 * @return true if the object was written, false otherwise
	 */
	public static boolean writeObjectToFile(Object object, String path) {
		// Overwrites any existing file. An object graph that is not Serializable raises
		// NotSerializableException, which is printed and reported as false.
		try {
			ObjectOutputStream objectStream = new ObjectOutputStream(new FileOutputStream(path));
			objectStream.writeObject(object);
			objectStream.flush();
			objectStream.close();
			return true;
		}catch (Exception gex) {
			gex.printStackTrace();
			return false;
		}
	}

	
	/**
	 * This method writes the galmetia quantitation parameter to TMTParam.obj in the Data folder
	 * 
	 * @param galmetiaQuantitationParameter the parameter to be written
	 * @return void
	 */
	public static void writeGalmetiaQuantitationParameter(GalmetiaQuantitationParameter galmetiaQuantitationParameter) {
		try {
			// The target is always user.dir/Data/TMTParam.obj; without a Data folder the
			// FileOutputStream fails and the error is only printed.
			FileOutputStream fos = new FileOutputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"TMTParam.obj");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(galmetiaQuantitationParameter);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	
	
	
	/**
	 * This method check whether input objects needs to be written or not, depending upon the "writeinputs.txt" file in Data folder 
	 * 
	 * @return boolean
	 */
	private static boolean isToWriteInputObjects() {
		String WRITEINPUTS = "";
		String FILE_SEPARATOR 	= System.getProperty("file.separator");
		String userDirString 	= System.getProperty("user.dir");
		String folderFileName = userDirString+FILE_SEPARATOR+"Data"+FILE_SEPARATOR+"writeinputs.txt";
		File existsCheck = new File(folderFileName);
		// Only the file's presence matters; its contents are never read.
		return existsCheck.exists() ;
	}


		
	/**
	 * Read by the LCMS open, read, write, delete and close methods to choose between the aligned
	 * and the plain stream and map.
	 */
	public static boolean isPeaklistAlignment() {
		return isPeaklistAlignment;
	}

	
	/**
	 * Also set by openLCMSProfileDetailsStream, closeLCMSProfileDetailsStream and
	 * readLCMSPeakBaseFileNameFile, so its value can change during those calls.
	 */
	public static void setPeaklistAlignment(boolean isPeaklistAlignment) {
		Utility.isPeaklistAlignment = isPeaklistAlignment;
	}


	
	
	/**
	 * This method sets default check monosaccharides 
	 * @param xmlParameter
	 * @param advancedSearchParameters
	 * @return void
	 */
	public static void setDefaultCheckedMonosaccharides(XMLParameter xmlParameter, AdvancedSearchParameters advancedSearchParameters ){	
		// The index list belongs to advancedSearchParameters, and new indices are appended to it
		// without clearing it first.
		List<String> selectedExcludeMonosaccharideIndex = advancedSearchParameters.getSelectedExcludeMonosaccharideIndex(); 
		String[] selectedExcludeMonosaccharidesArray = advancedSearchParameters.getSelectedExcludeMonosaccharides();
		List<String> selectedExcludeMonosaccharidesList = new ArrayList<String>();

		List<String> excludeMonosaccharidesList = xmlParameter.getExcludeMonosaccharidesList();
		List<String> uncheckedExcludeMonosaccharidesList = xmlParameter.getUncheckedMonosaccharidesList();
		
		// Every excluded monosaccharide missing from the unchecked list counts as selected. With
		// excludes [A, B, C] and unchecked [B], indices "0" and "2" and names A and C are stored.
		for(int i = 0; i < excludeMonosaccharidesList.size(); i++){
			int index = uncheckedExcludeMonosaccharidesList.indexOf(excludeMonosaccharidesList.get(i));
			if(!(index >= 0)){//element not found
				selectedExcludeMonosaccharideIndex.add(Integer.toString(i));
				selectedExcludeMonosaccharidesList.add(excludeMonosaccharidesList.get(i).toString());
			}
		}
		 
		 // Converts the Object[] from toArray into a String[] of the same length for the setter;
		 // the array read at the start is replaced.
		 selectedExcludeMonosaccharidesArray = Arrays.copyOf(selectedExcludeMonosaccharidesList.toArray(), selectedExcludeMonosaccharidesList.toArray().length, String[].class);
		
		advancedSearchParameters.setSelectedExcludeMonosaccharides(selectedExcludeMonosaccharideIndex, selectedExcludeMonosaccharidesArray);
		 
	}

		
	
	/**
	 * The method generates modificationDetailsSearchParameters based on the xml parameteres
	 * @param xmlParameter
	 * @param modificationDetailsSearchParameters
	 * @return void
	 */
	public static void setDefaultSelectedCarbohydrateModifiedResidues(XMLParameter xmlParameter,ModificationDetailsSearchParameters modificationDetailsSearchParameters){
		
		// For each outer key, builds a list with one ModificationDetailsSearchData per residue
		// key, then stores the whole map on the parameters.
		String carbohydrateModifiedKey = null;
		Map<String, Map<String, Integer>> carbohydrateModificationXMLMap = xmlParameter.getSelectedModifiedResidueReplaceGroupMap();
		Map<String, Integer> ResiduesMap = null;
		List<ModificationDetailsSearchData> modificationDetailsSearchParameter = null;
		ModificationDetailsSearchData modificationDetailsSearchData = null;
		
		Map<String, List<ModificationDetailsSearchData>> modificationDetailsSearchParameterMap = new LinkedHashMap <String, List<ModificationDetailsSearchData>>();
		
		for (Iterator it1 = carbohydrateModificationXMLMap.keySet().iterator(); it1.hasNext();){
			carbohydrateModifiedKey = it1.next().toString();
			ResiduesMap = carbohydrateModificationXMLMap.get(carbohydrateModifiedKey);
			modificationDetailsSearchParameter = new LinkedList<ModificationDetailsSearchData>(); 
			
			String residueKey = null;
			for(Iterator it = ResiduesMap.keySet().iterator(); it.hasNext(); ){
				// Every entry gets the same replacement option "Methylamidation" and the same
				// delta mass 13.0316; only the replace group and the carbon position differ.
				modificationDetailsSearchData = new ModificationDetailsSearchData();
				residueKey = it.next().toString();
				modificationDetailsSearchData.setReplaceGroup(residueKey);
				// The carbon position is parsed from the value's text, so a value that is not a
				// whole number throws NumberFormatException.
				modificationDetailsSearchData.setCarbonPosition(Integer.parseInt(ResiduesMap.get(residueKey).toString()));
				modificationDetailsSearchData.setReplaceWithOption("Methylamidation");
				modificationDetailsSearchData.setModificationDetailsDeltaMass(13.0316f);
				modificationDetailsSearchParameter.add(modificationDetailsSearchData);			
			}
			modificationDetailsSearchParameterMap.put(carbohydrateModifiedKey, modificationDetailsSearchParameter);			
		}
		
		modificationDetailsSearchParameters.setModifiedResidueDetailsMap(modificationDetailsSearchParameterMap);
		
	}

	
	/**
	 * Keeps the selected names still present in databaseList, in their original order and with
	 * duplicates. When none remain, the fixed default name is returned alone.
	 */
	public static List<String> updateSelectedDatabases(List<String> selectedDatabases, Vector<String> databaseList){
		List<String> updatedSelectedDatabases = new ArrayList<String>();
		for(int index = 0; index < selectedDatabases.size(); index++){
			String selectedDatabase = selectedDatabases.get(index);
			if(databaseList.contains(selectedDatabase)) updatedSelectedDatabases.add(selectedDatabase);
		}
		if(updatedSelectedDatabases.size() == 0) updatedSelectedDatabases.add("SimGalmetia");
		return updatedSelectedDatabases;
	}

	/**
	 * Collects the peaks of the parent scans within the isotope grouping m/z window around the
	 * child precursor, averages them, and builds the monoisotope correction information from
	 * the isotopic cluster found around the most intense peak matching the precursor.
	 */
	public static MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject(List parentScanNoList,
			Map parentScanNoDataObjectMap, RawDataIsotopeGroupingParameter rawDataIsotopeGroupingParameter,
			double childPrecursorMz, int defaultChargeState) {
		// Null is returned when no parent point falls in the window, when clustering finds no
		// group, or when an exception occurs.
		MonoisotopeCorrectionInfo correctionInfoObjectL = null;
		try {
			List<AverageDataPoint> averageDataPointListL = new ArrayList<>();
			// The window around the child precursor is wide enough for the configured number of
			// isotope peaks; getMzRangeForIsotopeGrouping shows the arithmetic.
			double[] mzRangeL = getMzRangeForIsotopeGrouping(childPrecursorMz, defaultChargeState,
					rawDataIsotopeGroupingParameter.getMaximumIsotopicPeakValue());
			double startMzL = mzRangeL[0];
			double endMzL = mzRangeL[1];
			for (int parentScanNumberIndexL = 0; parentScanNumberIndexL < parentScanNoList
					.size(); parentScanNumberIndexL++) {
				Integer parentScanNoL = (Integer) parentScanNoList.get(parentScanNumberIndexL);
				LoadScanMZIntensityData parentLoadScanMzIntensityDataL = (LoadScanMZIntensityData) parentScanNoDataObjectMap
						.get(parentScanNoL);
				// Parents missing from the map contribute nothing, and so does every parent when
				// the precursor m/z is not positive.
				if (parentLoadScanMzIntensityDataL != null && (childPrecursorMz > 0)) {
					List parentMzListL = parentLoadScanMzIntensityDataL.getMbyZList();
					List parentIntensityListL = parentLoadScanMzIntensityDataL.getIntensityList();
					List parentChargeStateListL = parentLoadScanMzIntensityDataL.getProductIonChargeStateList();
					for (int indexL = 0; indexL < parentMzListL.size(); indexL++) {
						double parentMzL = (Double) parentMzListL.get(indexL);
						// Every point of every parent scan inside the window is collected with
						// weight 1.0 and its own charge.
						if (parentMzL >= startMzL && parentMzL <= endMzL) {
							double parentIntensityL = (Double) parentIntensityListL.get(indexL);
							int chargeStateL = (Integer) parentChargeStateListL.get(indexL);
							List<Integer> chargeStateListL = new ArrayList<>();
							chargeStateListL.add(chargeStateL);
							AverageDataPoint scanDataInformationL = new AverageDataPoint(parentMzL, parentIntensityL,
									1.0, chargeStateListL);
							averageDataPointListL.add(scanDataInformationL);
						}
					}
				}
			}
			if (averageDataPointListL.size() > 0) {
				int intensityOptionL = 1;
				String toleranceUnitL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceUnit();
				double errorToleranceL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue();
				boolean isAveragingWithChargeStateL = false;
				// Points are averaged with intensity option 1 and the precursor tolerance, without
				// separating them by charge state.
				AverageScans averageSonarScansL = new AverageScans(averageDataPointListL, intensityOptionL,
						toleranceUnitL, errorToleranceL, isAveragingWithChargeStateL);
				averageSonarScansL.performAveraging();
				List<AverageDataPoint> dataPointListAfterAveragingL = averageSonarScansL.getAveragedDataList();
				double[] mzArrayL = new double[dataPointListAfterAveragingL.size()];
				double[] intensityArrayL = new double[dataPointListAfterAveragingL.size()];
				int[] chargeStateArrayL = new int[dataPointListAfterAveragingL.size()];
				double targetMzL = 0D, targetIntensityL = 0D;
				int targetChargeStateL = defaultChargeState;
				// Without a ppm unit the divisor stays 1, so the difference is compared in the
				// tolerance's own unit.
				double divisorL = 1;
				// converts the m/z difference to ppm of the precursor
				if (MenuBundle.getValue("PPM").equals(toleranceUnitL))
					divisorL = 1E06 / childPrecursorMz;
				// new DecimalFormat uses the default locale, and the formatted text goes back
				// through Double.parseDouble. The five-decimal rounding therefore relies on a '.'
				// separator, which updateDefault_SystemLocale provides by setting Locale.US.
				DecimalFormat intensityFormatterL = new DecimalFormat("#.0####");
				boolean isToBeReadChargeStateFromRawDataForProductIonsL = rawDataIsotopeGroupingParameter
						.getIsToBeReadProductIonChargeStateFromRawData();
				for (int i = 0; i < dataPointListAfterAveragingL.size(); i++) {
					AverageDataPoint averageDataPointL = dataPointListAfterAveragingL.get(i);
					mzArrayL[i] = averageDataPointL.getMz();
					intensityArrayL[i] = Double.parseDouble(intensityFormatterL.format(averageDataPointL.getIntensity()));
					List<Integer> chargeStateListL = averageDataPointL.getChargeState();
					if (isToBeReadChargeStateFromRawDataForProductIonsL)
						chargeStateArrayL[i] = chargeStateListL.get(0);
					else
						chargeStateArrayL[i] = 0;
					// The target is the most intense averaged point within tolerance. With
					// precursor 500 and a ppm unit, a 0.005 difference times 2000 is 10 ppm. If no
					// point qualifies, target m/z and intensity stay 0.
					if (Math.abs(mzArrayL[i] - childPrecursorMz) * divisorL <= errorToleranceL) {
						if (intensityArrayL[i] > targetIntensityL) {
							targetMzL = mzArrayL[i];
							targetIntensityL = intensityArrayL[i];
						}
					}
				}
				// The target charge stays the caller's default. The charge array holds each
				// point's first charge only when the parameters ask for raw-data charges, and 0
				// otherwise.
				IsotopicClusterAlgo isotopicClusterAlgoL = new IsotopicClusterAlgo(mzArrayL, intensityArrayL,
						chargeStateArrayL, targetMzL, targetIntensityL, targetChargeStateL,
						rawDataIsotopeGroupingParameter);
				boolean isAvailableGroupedDataL = isotopicClusterAlgoL.isotopeClusterAlgo();
				if (isAvailableGroupedDataL) {
					correctionInfoObjectL = new MonoisotopeCorrectionInfo();
					List<Double> mzListAfterGroupingL = isotopicClusterAlgoL.getMz_M_PLUS();
					List<Double> intensityListAfterGroupingL = isotopicClusterAlgoL.getIntensity_M_PLUS();
					List<Integer> chargeStateListAfterGroupingL = isotopicClusterAlgoL.getChargeState_M_PLUS();
					correctionInfoObjectL.setMByZList(mzListAfterGroupingL);
					correctionInfoObjectL.setIntensityList(intensityListAfterGroupingL);
					// The cluster charge comes from the first grouped entry, and the total
					// intensity is the plain sum of the grouped intensities.
					correctionInfoObjectL.setChargeState(chargeStateListAfterGroupingL.get(0));
					double totalIntensityOfIsotopicClusterL = 0.0d;
					for (int i = 0; i < intensityListAfterGroupingL.size(); i++)
						totalIntensityOfIsotopicClusterL += intensityListAfterGroupingL.get(i);
					correctionInfoObjectL.setTotalIntensityOfIsotopicCluster(totalIntensityOfIsotopicClusterL);
					return correctionInfoObjectL;
				} /* end of if block */
			} /* end of if block */
		} /* end of try block */
		catch (Exception exception) {
			exception.printStackTrace();
		}
		return correctionInfoObjectL;
	}


	/**
	 * With target 800, charge 2 and 3 isotope peaks, the half width is 3 × 1.0033 / 2 = 1.50495,
	 * giving 798.49505 to 801.50495.
	 */
	private static double[] getMzRangeForIsotopeGrouping(double targetMz, int targetChargeState,
			int highestMassIsotopePeak) {
		// A charge of 0 is treated as 1, so the window then spans the full distance for the given
		// number of peaks.
		if (targetChargeState == 0)
			targetChargeState = 1;
		double[] mzRangeL = new double[2];
		// mass spacing between neighbouring isotope peaks
		double isotopeDistanceL = 1.0033;
		double startMzL = targetMz - ((highestMassIsotopePeak * isotopeDistanceL) / targetChargeState);
		double endMzL = targetMz + ((highestMassIsotopePeak * isotopeDistanceL) / targetChargeState);
		mzRangeL[0] = startMzL;
		mzRangeL[1] = endMzL;
		return mzRangeL;
	}

  


 /**
  * Formats a numeric string with exactly nine fraction digits and no grouping: "1234.5" becomes
  * "1,234.500000000" and then "1234.500000000". Text that does not parse gives null.
  */
 public static String getFormattedString(String stringToBeFormatted) {
    String stringL =null;
    try {
    NumberFormat numberFormatL = getNumberFormatInstance( );
    
    numberFormatL.setMaximumFractionDigits(9);
    numberFormatL.setMinimumFractionDigits(9);

    stringL = numberFormatL.format(Double.parseDouble(stringToBeFormatted));

    // strip grouping separators
    char[] charArrayL = stringL.toCharArray();
    stringL = new String();
    
    for (int c = 0; c < charArrayL.length; c++) {
        if(charArrayL[c] != ',') {
            stringL = stringL + charArrayL[c];
        }
    }
    } catch(Exception exception) {
         exception.printStackTrace();
    } 
    return stringL;
  }

//end_of_function getFormattedString()
  
  public static boolean deleteDirectory(File filePath) {
    // Deletes depth first. Failures on children are ignored, and only the final delete of filePath
    // decides the result, which is false for a missing path.
    if(filePath.exists() ) {
        File[] filesListL = filePath.listFiles();
        if(filesListL != null) {
            for(int i=0; i<filesListL.length; i++) {
                if(filesListL[i].isDirectory()) {
                    deleteDirectory(filesListL[i]);
                }
                else {
                    filesListL[i].delete();
                }
            }
        }
    }
    return(filePath.delete());
  }

  
    /**
     * Codes 0 to 6 are the base adducts and 11 to 17 their water-loss forms. "K-H2O" is 15 and
     * "Mg-H2O" is 14, so a water-loss code is not always the base code plus 11. Any other name,
     * including other letter case, gives 10, which the combination parsers treat as "not a known
     * adduct".
     */
    public static int getAdductType(String adduct) {
	int adductTypeL = -1;
	if(adduct.equals("H")) {
		adductTypeL = 0;
	} else if(adduct.equals("Na")) {
		adductTypeL = 1;
	}

	else if(adduct.equals("Li")) {
		adductTypeL = 2;
	}

	else if(adduct.equals("K")) {
		adductTypeL = 3;
	}

	else if(adduct.equals("Mg")) {
		adductTypeL = 4;
	}  else if(adduct.equals("Formate")) {
		adductTypeL = 5;
	}     else if(adduct.equals("NH4")) {
		adductTypeL = 6;
	}    else if(adduct.equals("H-H2O")) {
		adductTypeL = 11;
	}     else if(adduct.equals("Na-H2O")) {
		adductTypeL = 12;
	}     else if(adduct.equals("Li-H2O")) {
		adductTypeL = 13;
	}     else if(adduct.equals("K-H2O")) {
		adductTypeL = 15;
	}     else if(adduct.equals("Mg-H2O")) {
		adductTypeL = 14;
	}     else if(adduct.equals("Formate-H2O")) {
	    adductTypeL = 16;
	} 	else if(adduct.equals("NH4-H2O")) {
		adductTypeL = 17;
	} else {
		adductTypeL = 10;
	}
	return adductTypeL;
}


	/**
	 * Each water-loss entry is the base value minus 18.01059913635254, the constant calculateMZ
	 * subtracts for water loss, so "Na-H2O" is 22.989218 − 18.010599 = 4.978619. Unknown names
	 * print a message and give 0.
	 */
	public static double getAdductMassValue(String adduct) {
		double adductMassValueL = 0;  
		if(adduct.equals("H")) {
			adductMassValueL = 1.007276;
		} else if(adduct.equals("Na")) {
			adductMassValueL = 22.989218;
		}

		else if(adduct.equals("Li")) {
			adductMassValueL = 7.015455;
		}

		else if(adduct.equals("K")) {
			adductMassValueL = 38.963158;
		}

		else if(adduct.equals("Mg")) {
			adductMassValueL = 11.991973;
		}  else if(adduct.equals("Formate")) {
			adductMassValueL = 44.998203;
		}     else if(adduct.equals("NH4")) {
			adductMassValueL = 18.033823;
		}    else if(adduct.equals("H-H2O")) {
			adductMassValueL = -17.003323136352538;
		}     else if(adduct.equals("Na-H2O")) {
			adductMassValueL = 4.978618863647462;
		}     else if(adduct.equals("Li-H2O")) {
			adductMassValueL = -10.99514413635254;
		}     else if(adduct.equals("K-H2O")) {
			adductMassValueL = 20.95255886364746;
		}     else if(adduct.equals("Mg-H2O")) {
			adductMassValueL = -6.018626136352539;
		}     else if(adduct.equals("Formate-H2O")) {
		    adductMassValueL = 26.987603863647458;
		} 	else if(adduct.equals("NH4-H2O")) {
			adductMassValueL = 0.02322386364746265;
		} else {
			System.out.println("In Utility.getAdductMassValue(String) : UNKNOWN AdductType...Either UserDefAdductCombination Or Need to CHECK" + adduct);
		} 
		return adductMassValueL;
	}

	
	/**
	 * Same table keyed by the codes from getAdductType; code 10, used for unknown names, reaches
	 * the default branch and gives 0.
	 */
	public static double getAdductMassValue(int adductType) {
		double adductMassValueL = 0;  
		switch(adductType) {
		case 0 : 
			adductMassValueL = 1.007276;
			break;
		case 1 : 
			adductMassValueL = 22.989218;
			break;
		case 2 : 
			adductMassValueL = 7.015455;
			break;			
		case 3 : 
			adductMassValueL = 38.963158;
			break;
		case 4 : 
			adductMassValueL = 11.991973;
			break;
		case 5 : 
			adductMassValueL = 44.998203;
			break;
		case 6 : 
			adductMassValueL = 18.033823;
			break;			
		case 11 : 
			adductMassValueL = -17.003323136352538;
			break;			
		case 12 : 
			adductMassValueL = 4.978618863647462;
			break;			
		case 13 : 
			adductMassValueL = -10.99514413635254;
			break;			
		case 15 : 
			adductMassValueL = 20.95255886364746;
			break;
		case 14 : 
			adductMassValueL = -6.018626136352539;
			break;			
		case 17 : 
			adductMassValueL = 0.02322386364746265;
			break;
		case 16 : 
		    adductMassValueL = 26.987603863647458;
			break;
	    default:		    
	    	System.out.println("Err in Utility.getAdductMassValue(Int) : UNKNOWN AdductType..." + adductType);
		}
		return adductMassValueL;
	}

	
	/**
	 * Water-loss codes map back to the base name without "-H2O", so getAdductType on the result
	 * for code 12 gives 1, not 12. Unknown codes give null.
	 */
	public static String getAdductStr_By_AdductType(int adductType) {
		String adductL = null;
		switch(adductType) {
		case 0 : 
            adductL = "H";
			break;
		case 1 : 
	        adductL = "Na";
			break;
		case 2 : 
            adductL = "Li";
			break;			
		case 3 : 
	        adductL = "K";
			break;
		case 4 : 
		    adductL = "Mg";
			break;
		case 5 : 
			adductL = "Formate";
			break;
		case 6 : 
			adductL = "NH4";
			break;			
			
		case 11 : 
	        adductL = "H";
			break;			
		case 12 : 
		    adductL = "Na";
			break;			
		case 13 : 
            adductL = "Li";
			break;			
		case 15 : 
		    adductL = "K";
			break;
		case 14 : 
		    adductL = "Mg";
			break;			
		case 17 : 
			adductL = "NH4";
			break;
		case 16 : 
		    adductL = "Formate";
			break;
	    default:		    
	    	System.out.println("Err in Utility.getAdductStr_By_AdductType() : UNKNOWN AdductType..." + adductType);
		}
		return adductL;
	}

	

	@Deprecated	
	public static double getUserDefAdductCombinationMass(com.braderen.glycomics.data.UserDefAdductCombinationData adductData) {
		// Delegates to the combination data, so a null argument throws NullPointerException.
		return adductData.getUserDefAdductCombinationMass();
	}

 //end_of_function()
	
	@Deprecated
	public static double getUserDefAdductCombinationMassNew(com.braderen.glycomics.data.UserDefAdductCombinationData adductData) {
		// Same delegation as getUserDefAdductCombinationMass.
		return adductData.getUserDefAdductCombinationMass();
	}

 //end_of_function()	

	@Deprecated	
	public static String getStringFromList(List contentsList) {
       // Joins with "," and no spaces, so [1, 2, 3] gives "1,2,3";
       // getPrimaryAdducts_ChargeStates_FormattedStringsList still calls it despite the
       // deprecation.
       StringBuffer stringBufferL = new StringBuffer();
       for(int i = 0; i < contentsList.size(); i++) {
             stringBufferL.append(contentsList.get(i)+"");
	      if(contentsList.size() != i+1) {
	           stringBufferL.append(",");
	      }
       }
       return stringBufferL.toString();
	}

//end_of_function()
	
	public static AdductData parsePrimaryAdductData(String primaryAdductString) {
	     // Parses "name#charges*polarity", the form built by
	     // getPrimaryAdducts_ChargeStates_FormattedStringsList: "Na#1,2*2" gives name Na, mass
	     // 22.989218, polarity 2 and charges [1, 2].
	     AdductData adductDataL = new AdductData();
	     // A '#' is required; without it, substring(0, -1) throws.
	     String adductNameL = primaryAdductString.substring(0,primaryAdductString.indexOf("#"));
	     adductDataL.setAdductName(adductNameL);
	     // Any '+' or '-' in the name sends it to the combination parser, which builds a new
	     // AdductData and sets the name itself.
	     if(adductNameL.indexOf("+")!=-1 || adductNameL.indexOf("-")!=-1) {
	         //for PrimaryAdduct
	         adductDataL = getAdductCombinationData(adductNameL);
	         adductDataL.setCombinedAdduct(true);
	     }
	     else {
	         adductDataL.setAdductMass(Utility.getAdductMassValue(adductNameL));
	         adductDataL.setCombinedAdduct(false);
		 adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
	     }
	     // The polarity part is cut off first, so the charge text ends before the '*'.
	     if(primaryAdductString.indexOf("*")!=-1) {
	         String adductPolarityL = primaryAdductString.substring(primaryAdductString.indexOf("*")+1);
	         adductDataL.setAdductPolarity(getIntFromString(adductPolarityL));
	         primaryAdductString = primaryAdductString.substring(0,primaryAdductString.indexOf("*"));	         
	     }
	     String chargeStateStringL = primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
	     // The int 1 autoboxes to Integer, so getListFromString parses the charges as integers.
	     adductDataL.setChargeStateList(getListFromString(chargeStateStringL,",",1));
	     return adductDataL;
        }

//end_of_function()
	
	public static AdductData parsePrimaryAdductDataNew(String primaryAdductString) {
	     // Same parsing as parsePrimaryAdductData; the only difference is the call to
	     // getAdductCombinationDataNew, whose body matches getAdductCombinationData.
	     AdductData adductDataL = new AdductData();
	     String adductNameL = primaryAdductString.substring(0,primaryAdductString.indexOf("#"));
	     adductDataL.setAdductName(adductNameL);
	     if(adductNameL.indexOf("+")!=-1 || adductNameL.indexOf("-")!=-1) {
	         //for PrimaryAdduct
	         adductDataL = getAdductCombinationDataNew(adductNameL);
	         adductDataL.setCombinedAdduct(true);
	     }
	     else {
	         adductDataL.setAdductMass(Utility.getAdductMassValue(adductNameL));
	         adductDataL.setCombinedAdduct(false);
		 adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
	     }
	     if(primaryAdductString.indexOf("*")!=-1) {
	         String adductPolarityL = primaryAdductString.substring(primaryAdductString.indexOf("*")+1);
	         adductDataL.setAdductPolarity(getIntFromString(adductPolarityL));
	         primaryAdductString = primaryAdductString.substring(0,primaryAdductString.indexOf("*"));	         
	     }
	     String chargeStateStringL = primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
	     adductDataL.setChargeStateList(getListFromString(chargeStateStringL,",",1));
	     return adductDataL;
	}

//end_of_function()	
	
	public static double calculateMZ(double fragmentMass, double adductMass, FragmentInfo fragmentInfo, String redTerminalString, float reducingEndMass, int chargeState, int ionMode, int derivatizationMode, UserDefAdductCombinationData userDefAdductCombinationData) {
	    // The reducing end counts only when fragment info is given and the reducing-end mass is
	    // non-zero; the fragment type then decides through isReducingTypeFragment.
	    boolean isFragmentIncludesReducingEndL = false;
            if(fragmentInfo != null && reducingEndMass != 0.0f) {
		isFragmentIncludesReducingEndL = isReducingTypeFragment(fragmentInfo);
            }
            return calculateMZ(fragmentMass,adductMass,isFragmentIncludesReducingEndL,redTerminalString,reducingEndMass,chargeState,ionMode,derivatizationMode,userDefAdductCombinationData);
	}

//end_of_function()
	
	/*
	 * Calculate mass/charge value of the given galmetia fragment by the given adduct ion and charge state and reducing end modification state.
	 * */
	public static double calculateMZ(double fragmentMass, double adductMass, boolean isFragmentIncludesReducingEnd, String redTerminalString, float reducingEndMass, int chargeState, int ionMode, int derivatizationMode, UserDefAdductCombinationData userDefAdductCombinationData) {
            // Computes (fragment ± adduct terms + reducing-end terms) / charge. In the simple
            // case, positive mode with fragment 1000, H adduct 1.007276 and charge 2 gives (1000 +
            // 2 × 1.007276) / 2 = 501.007276; negative mode gives 498.992724.
            float reducingEndMassL = 0;
            double constMassL = 0;
            double modEndConstPermethylatedL = 0;
            //if fragment includes reducing end and if it is reducing end fragment if not 'isFragmentIncludesReducingEnd' would be false
            if(isFragmentIncludesReducingEnd && (reducingEndMass != 0.0f) ) {
	            // A counted reducing end adds its mass minus the 18.0106 constant, plus 14.014552
	            // when derivatizationMode is 2 and the terminal is not "Free".
	            reducingEndMassL = reducingEndMass;
	            constMassL = 18.01059913635254;
	            if(derivatizationMode == 2  && !(redTerminalString.equalsIgnoreCase("Free")) ) {
	              	modEndConstPermethylatedL = 14.014552;
	            }	            
            }
            
            double userDefSearchAdduct1MassL = 0;
            double userDefSearchAdduct2MassL = 0;
            
            int userDefSearchAdductMux1L = 0; 
            int userDefSearchAdductMux2L = 0;
            
            double waterMassToBeSubstractedL = 0;
            
            // The combination data must not be null, since its factors are always read. Either
            // factor being non-zero means a combination, whose own charge state and polarity then
            // replace the chargeState and ionMode arguments.
            if(userDefAdductCombinationData.getMultiplicativeFactor1() != 0 || userDefAdductCombinationData.getMultiplicativeFactor2() != 0) {
                    userDefSearchAdduct1MassL = userDefAdductCombinationData.getAdduct1Mass();
            	    userDefSearchAdduct2MassL = userDefAdductCombinationData.getAdduct2Mass();
	
	            userDefSearchAdductMux1L = userDefAdductCombinationData.getMultiplicativeFactor1_ForCalculations();
        	    userDefSearchAdductMux2L = userDefAdductCombinationData.getMultiplicativeFactor2_ForCalculations();
	            //new ChargeState is set as chargeState 
	            chargeState = userDefAdductCombinationData.getUserDefAdductCombinationChargeState();
	            ionMode = userDefAdductCombinationData.getPolarity();
		    
		    // Water loss subtracts the same 18.0106 constant from the adduct terms.
		    if(userDefAdductCombinationData.isWithWaterLoss()) {
		    	waterMassToBeSubstractedL = 18.01059913635254;
		    }
		    
            } else {
		    //No Need to set Mux Factor explicitly as both Mux Factors value is '0'.
                    userDefSearchAdduct1MassL = adductMass;
	
	            // In the simple case the adduct count equals the charge and the second adduct term
	            // is zero, so both joining-mode branches below give the same value.
	            userDefSearchAdductMux1L = chargeState;
	    }
            
	    float calculatedMZL = 0;
	    double caclMZL = 0;
	    //positive ion mode
            if(ionMode == 2) {
		    // The joining mode decides whether the second adduct term is added to the first or
		    // subtracted from it.
		    if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
			    calculatedMZL = (float)((fragmentMass + ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) + ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL)  + modEndConstPermethylatedL ) / chargeState) ;
		    }
		    else {
			    calculatedMZL = (float)((fragmentMass + ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) - ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL)  + modEndConstPermethylatedL) / chargeState) ;
		    }
		    caclMZL = fragmentMass + ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) - ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL)  + modEndConstPermethylatedL ;
		    caclMZL = caclMZL / chargeState;
	    }
	    //negative ion mode
	    else if(ionMode == 1) {
		if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
			calculatedMZL = (float)((fragmentMass - ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) + ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL)  + (reducingEndMassL - constMassL ) + modEndConstPermethylatedL) / chargeState) ;
		}
		else {
			calculatedMZL = (float)((fragmentMass - ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) - ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL) + modEndConstPermethylatedL ) / chargeState) ;
		}
	    }
	    // The value passes through a float, which keeps about seven significant digits, before the
	    // nine-decimal rounding; an ionMode other than 1 or 2 gives 0.
	    return getNineDigitDecimalFormattedValue(calculatedMZL);
	}

 //end_of_function()


	
	/**
	 * @param fragmentInfo
	 * @return true If selected fragment type includes reducing end otherwise returns false
	 */
	public static boolean isReducingTypeFragment(FragmentInfo fragmentInfo) {
	       // Fragment types 1 and 2 follow their single cleavage code; types 3 and 4 include the
	       // reducing end only when both their codes do; any other type gives false.
	       boolean isSelectedFragmentIncludesReducingEndL =false;
	       int selectedFragmentTypeL = fragmentInfo.getFragType();
	       switch(selectedFragmentTypeL){
	          case 1:
                          // Each case casts to its own subclass, so a fragType that does not match
                          // the object's class throws ClassCastException.
                          GlycosidicFragmentInfo glycosidicFragmentInfoL = (GlycosidicFragmentInfo) fragmentInfo;
               		  boolean isReducingGlycosidicFragmentsL = isReducingTypeFragment(glycosidicFragmentInfoL.getClvgeType());
                          isSelectedFragmentIncludesReducingEndL = isReducingGlycosidicFragmentsL;
               		  break;
                  case 2:
                          CrossRingFragmentInfo crossRingFragmentInfoL = (CrossRingFragmentInfo) fragmentInfo;
                          boolean isReducingCrossRingFragmentsL = isReducingTypeFragment(crossRingFragmentInfoL.getClvgeType());
                          isSelectedFragmentIncludesReducingEndL = isReducingCrossRingFragmentsL;
                	  break;
                  case 3:
                          GlycosidicGlycosidicFragmentInfo glycosidicGlycosidicFragmentInfoL = (GlycosidicGlycosidicFragmentInfo) fragmentInfo;
                          boolean isGlycoFragment1RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.getLeftFragmentClvgeType());
                          boolean isGlycoFragment2RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.getRightFragmentClvgeType());
                          isSelectedFragmentIncludesReducingEndL = isGlycoFragment1RedL && isGlycoFragment2RedL;  
                	  break;
                  case 4:
                          CrossRingGlycosidicFragmentInfo crossRingGlycosidicFragmentInfoL = (CrossRingGlycosidicFragmentInfo) fragmentInfo;
                          boolean isCrossRingFragmentRedL = isReducingTypeFragment(crossRingGlycosidicFragmentInfoL.getCRClvgeType());
                          boolean isGlycoFragmentRedL = isReducingTypeFragment(crossRingGlycosidicFragmentInfoL.getGlycosidicClvgeType());
                          isSelectedFragmentIncludesReducingEndL = isCrossRingFragmentRedL && isGlycoFragmentRedL;
                	  break;                 
          }
          return isSelectedFragmentIncludesReducingEndL;
    }

//end_of_function()
	

  public static double getFourDigitDecimalFormattedValue(double value) {
      // Rounds to at most four decimals through US formatting and parses back, so 1.234567 gives
      // 1.2346.
      DecimalFormat decimalFormatL =  getDecimalFormatInstance("#0.0###");
      return Utility.getDoubleFromString(decimalFormatL.format(value));
  }

 //end_of_function()
  
    public static double getTwoDigitDecimalFormattedValue(double valueL) {
        // Rounds to exactly two decimals, so 3.14159 gives 3.14.
        DecimalFormat decimalFormatL =  getDecimalFormatInstance("0.00");
        return getDoubleFromString(decimalFormatL.format(valueL));
    }

 //end_of_function()
  
  public static double getMassForRedEndChmclDeriv(int chemDerivAtchd, int derivitization) {
    // Codes follow the name table of the String overload: 2 is "Reduced", 3 "Pa", and so on
    // through 16 "2-AB", 17 "2-AP", 18 "2-AA", with 19 and 20 the two bundle names. Codes 16 and
    // 18 depend on derivitization, where values other than 0, 1 or 2 leave 0. Code 1 and unknown
    // codes give 0.
    double massL = 0;
    switch(chemDerivAtchd){
      
        case 2: massL= 20.03;
                            break;                            
        case 3 : massL = 96.07;
                            break;
        case 4 : massL = 167.09;
                            break; 
        case 5 : massL = 223.16;
                            break;                                          
        case 6 : massL = 238.17;
                            break; 
        case 7 : massL = 206.07;
                            break;     
        case 8 : massL = 149.1;
                            break;                                    
        case 9 : massL = 337.16;
                            break;
                            
        case 10 : massL = 384.96;
                            break; 
        case 11 : massL = 305.00;
                            break; 
        case 12 : massL = 212.09;
                            break;
        case 13 : massL = 298.18;
                            break; 
        case 14 : massL = 120.07;
                            break; 
        case 15 : massL = 139.06;
                            break; 
        case 16 : if(0 == derivitization || 1 == derivitization) {
                                 massL = 138.08059913635253;//138.06 + 0.02059913635255 ;
                             } else if(2 == derivitization) {
                                 massL = 166.11074934082032;
                             } 
                             break;
        case 17 : massL = 94.05;
                            break; 
        case 18 : 
                            if(0 == derivitization || 1 == derivitization) {
                                massL = 139.06329913635255;//139.0582 + 0.00509913635255 ;
                            } else if(2 == derivitization) {
                                massL = 153.07904934082032;
                            }
                            break;
                            
        case 19: massL = 319.2423;
                            break;
                            
        case 20: massL = 329.18519913635254;
                            break;   

        default: massL = 0.0;
    }
    return massL;   
  }

//end_of_function()
  
  public static double getMassForRedEndChmclDeriv(String reduceTerminal, int derivitization) {
    // Names are compared ignoring case. "Select any" and "Free" give 0, unknown names give -1, and
    // "2-AB" or "2-AA" with a derivitization other than 0, 1 or 2 give 0.
    double massL = 0;
    if(reduceTerminal.equalsIgnoreCase("Select any")) {
        massL=0;
    } else if(reduceTerminal.equalsIgnoreCase("Free")) {
        massL=0;                     
    } else if(reduceTerminal.equalsIgnoreCase("Reduced")) {
        massL= 20.03;
    } else if(reduceTerminal.equalsIgnoreCase("Pa")) {
        massL = 96.07;
    } else if(reduceTerminal.equalsIgnoreCase("Abee")) {
        massL = 167.09;
    } else if(reduceTerminal.equalsIgnoreCase("Abhe")) {
        massL = 223.16;
    } else if(reduceTerminal.equalsIgnoreCase("Abdeae")) {
        massL = 238.17;
    } else if(reduceTerminal.equalsIgnoreCase("Tfan")) {
        massL = 206.07;
    } else if(reduceTerminal.equalsIgnoreCase("Acp")) {
        massL = 149.1;
    } else if(reduceTerminal.equalsIgnoreCase("Bap")) {
        massL = 337.16;
    } else if(reduceTerminal.equalsIgnoreCase("Ants")) {
        massL = 384.96;
    } else if(reduceTerminal.equalsIgnoreCase("Aga")) {
        massL = 305.00;
        
    } else if(reduceTerminal.equalsIgnoreCase("Amac")) {
        massL = 212.09;
    } else if(reduceTerminal.equalsIgnoreCase("Dnpo")) {
        massL = 298.18;
    } else if(reduceTerminal.equalsIgnoreCase("4abn")) {
        massL = 120.07;
    } else if(reduceTerminal.equalsIgnoreCase("Aba")) {
        massL = 139.06;
    } else if(reduceTerminal.equalsIgnoreCase("2-AB")) {
         if(0 == derivitization || 1 == derivitization) {
            massL = 138.08059913635253;//138.06 + 0.02059913635255 ;
        } else if(2 == derivitization) {
            massL = 166.11074934082032;
        }                          
    } else if(reduceTerminal.equalsIgnoreCase("2-AP")) {
        massL = 94.05;
    } else if(reduceTerminal.equalsIgnoreCase("2-AA")) {
        if(0 == derivitization || 1 == derivitization) {
            massL = 139.06329913635255;//139.0582 + 0.00509913635255 ;
        } else if(2 == derivitization) {
            massL = 153.07904934082032;
        }                            
                  
    } else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6"))) {
        // The last two names come from MenuBundle, so they match whatever text the bundle holds.
        massL = 319.2423;
    } else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS"))) {
        massL = 329.18519913635254;
    } else {
        massL = -1;
    }
    return massL;   
  }


	/**
	 * This API is used to get mass of the specified Red Terminal Chemical Derivative value,
	 * adjusted for the derivatization. Unknown values give -1.
	 * This API is having hard-coded values for the supported reducing terminals.
	 *   
	 * @param reduceTerminal
	 * @param derivitization
	 * @return double
	 */
	public static double getMassForRedEndChmclDeriv_UI(String reduceTerminal, int derivitization){
		// Uses the same table, then adjusts non-zero masses. "Pa" with derivitization 1 gives
		// 96.07 − 18.01059913635254 = 78.0594; derivitization 2 also adds 14.015649795532227,
		// giving 92.0751.
		double massL = 0.0d;
		if(reduceTerminal.equalsIgnoreCase("Select any")){
			massL = 0.0d;
		} else if(reduceTerminal.equalsIgnoreCase("Free")){
			massL = 0.0d;
		} else if(reduceTerminal.toLowerCase().equalsIgnoreCase("Reduced")){
			massL = 1*20.03d;
		} else if(reduceTerminal.equalsIgnoreCase("Pa")){
			massL = 1*96.07d;
		} else if(reduceTerminal.equalsIgnoreCase("Abee")){
			massL = 167.09d;
		} else if(reduceTerminal.equalsIgnoreCase("Abhe")){
			massL = 223.16d;
		} else if(reduceTerminal.equalsIgnoreCase("Abdeae")){
			massL = 238.17d;
		} else if(reduceTerminal.equalsIgnoreCase("Tfan")){
			massL = 206.07d;
		} else if(reduceTerminal.equalsIgnoreCase("Acp")){
			massL = 149.10d;
		} else if(reduceTerminal.equalsIgnoreCase("Bap")){
			massL = 337.16d;
		} else if(reduceTerminal.equalsIgnoreCase("Ants")){
			massL = 384.96d;
		} else if(reduceTerminal.equalsIgnoreCase("Aga")){
			massL = 305.00d;
		} else if(reduceTerminal.equalsIgnoreCase("Amac")){
			massL = 212.09d;
		} else if(reduceTerminal.equalsIgnoreCase("Dnpo")){
			massL = 298.18d;
		} else if(reduceTerminal.equalsIgnoreCase("4abn")){
			massL = 120.07d;
		} else if(reduceTerminal.equalsIgnoreCase("Aba")){
			massL = 139.06d;
		} else if(reduceTerminal.equalsIgnoreCase("2-AB")){
			if((derivitization==0) || (derivitization==1)){
				massL = 138.08059913635253d;
			} else if(derivitization==2){
				massL = 166.11074934082032d;
			}
		} else if(reduceTerminal.equalsIgnoreCase("2-AP")){
			massL = 94.05d;
		} else if(reduceTerminal.equalsIgnoreCase("2-AA")){
			if((derivitization==0) || (derivitization==1)){
				massL = 139.06329913635255d;
			} else if(derivitization==2){
				massL = 153.07904934082032d;
			}
		} else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6"))){
			massL = 319.2423d;
		} else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS"))){
			massL = 329.18519913635254d;
		} else {
			// Unknown names return -1 at once, without adjustment or rounding.
			return -1.0d;
		}
		// Zero masses from "Select any", "Free" or an unmatched derivitization stay 0;
		// derivitization values other than 0, 1 and 2 keep the table mass unadjusted.
		if(massL != 0){
			if((derivitization==0) || (derivitization==1)){
				massL = massL - 18.01059913635254d;
			} else if(derivitization == 2){
				massL = massL - 18.01059913635254d + 14.015649795532227d; 
			}
		}
		// Rounds to at most four decimals with US symbols before returning.
		DecimalFormat decimalFormatL = getDecimalFormatInstance("#.####");
		massL = Double.parseDouble(decimalFormatL.format(massL));
		return massL;		
	}


	/**
	 * @param primaryAdductChargeStatesMap
	 * @return List
	 */
	public static List getPrimaryAdducts_ChargeStates_FormattedStringsList(Map primaryAdductChargeStatesMap) {
		// Turns a map keyed "adduct*+" or "adduct*-" with charge lists into the strings
		// parsePrimaryAdductData reads; "Na*+" with [1, 2] becomes "Na#1,2*2".
		List primaryAdductsChargeStatesFormattedStringsListL = new ArrayList();
		for (Iterator primaryAdductChargeStatesMapKeySetIteratorL = primaryAdductChargeStatesMap.keySet().iterator(); primaryAdductChargeStatesMapKeySetIteratorL.hasNext();) {
			String primaryAdductL = (String)primaryAdductChargeStatesMapKeySetIteratorL.next();
			// Every key needs a '*', since otherwise indexOf returns -1 and substring(0, -1)
			// throws.
			String polarityStringL = primaryAdductL.substring((primaryAdductL.indexOf("*")+1));
			String adductL = primaryAdductL.substring(0,primaryAdductL.indexOf("*"));
			String primaryAdductParameterStringL = adductL+"#"+Utility.getStringFromList((List)primaryAdductChargeStatesMap.get(primaryAdductL));
			// Polarity "+" is written as 2 and anything else as 1, the positive and negative codes
			// used by the mass methods.
			if(polarityStringL.equals("+")) {
				primaryAdductParameterStringL += "*"+2;
			} else {
				primaryAdductParameterStringL += "*"+1;
			}
			primaryAdductsChargeStatesFormattedStringsListL.add(primaryAdductParameterStringL);			
		}
		return primaryAdductsChargeStatesFormattedStringsListL;
	}

	
	/**
	 * This API is used for calculating the mass of the fragments.
	 * The API is having condition to check considering whether reducing end is rquired
	 * while calculating the massof the fragment. If fragment is having reducing end,
	 * then corresponding mass has to be passed by the calling(upstream) API. 
	 * If Reducing end is not considered, provide '0.0' of this float variable 'redTermMass'.
	 * 
	 * @param peakMZ
	 * @param searchAdductMass
	 * @param isFragmentIncludesReducingEnd
	 * @param redTerminalChmclDerivString
	 * @param redTermMass
	 * @param searchAdductMux
	 * @param polarity
	 * @param derivatization
	 * @param userDefAdductCombinationData
	 * @return double
	 */
	public static double calculateMass_From_MZ(double peakMZ, double searchAdductMass, boolean isFragmentIncludesReducingEnd, String redTerminalChmclDerivString, 
			float redTermMass, int searchAdductMux, int polarity, int derivatization, UserDefAdductCombinationData userDefAdductCombinationData) {
		// Inverts calculateMZ. In the simple positive case, m/z 501.007276 with charge 2 and H
		// gives 2 × 501.007276 − 2 × 1.007276 = 1000.
		float reducingEndMassL=0.0f;
		double constMassL=0.0d;
		double modEndConstPermethylatedL=0.0d;
		if ((isFragmentIncludesReducingEnd) && (redTermMass != 0)) {
			reducingEndMassL = redTermMass;
			constMassL=18.01059913635254d;
			if ((derivatization==2) && (!redTerminalChmclDerivString.equalsIgnoreCase("Free"))) {
				modEndConstPermethylatedL = 14.014552d;
			}
		}
		double userDefSearchAdduct1MassL = 0.0d;
		double userDefSearchAdduct2MassL = 0.0d;
		int userDefSearchAdductMux1L = 0;
		int userDefSearchAdductMux2L = 0;
		double waterMassToBeSubstractedL = 0.0d;
		if((userDefAdductCombinationData.getMultiplicativeFactor1() == 0)&&(userDefAdductCombinationData.getMultiplicativeFactor2() == 0)) {
			userDefSearchAdduct1MassL = searchAdductMass;
			userDefSearchAdductMux1L = searchAdductMux;
		} else {
			userDefSearchAdduct1MassL = userDefAdductCombinationData.getAdduct1Mass();
			userDefSearchAdduct2MassL = userDefAdductCombinationData.getAdduct2Mass();
			userDefSearchAdductMux1L = userDefAdductCombinationData.getMultiplicativeFactor1_ForCalculations();
			userDefSearchAdductMux2L = userDefAdductCombinationData.getMultiplicativeFactor2_ForCalculations();
			searchAdductMux = userDefAdductCombinationData.getUserDefAdductCombinationChargeState();
			polarity = userDefAdductCombinationData.getPolarity();
			if(userDefAdductCombinationData.isWithWaterLoss()) {
				waterMassToBeSubstractedL = 18.01059913635254d;
			}
		}
		float calculatedMassL = 0.0f;
		if (polarity==2) {							
			if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))-(((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)+(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL));
			} else {
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))-((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)-(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
			}
		} else if (polarity==1) {
			if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))+(((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)+(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL));
			} else {
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))-((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)-(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
			}
		}
		return getNineDigitDecimalFormattedValue(calculatedMassL);
	}

	
	/**
	 * This API is used to calculate the Calculate Mass of Red Section Chemical Derivative 
	 * which is provided by the user explicitly.
	 * Here UserDefined Monoisotopic mass value of the Red Section Chemical Derivative value 
	 * has to be provided and depending upon the Derivitization type, corresponding mass of 
	 * the Red Section Chemical Derivative value has been added to the provided mass value.
	 * The newly formed value has been returned to calling API.
	 * 
	 * @param userDefinedValue
	 * @param currRedTermDeriv
	 * @return float
	 */
	public static float getCalMassOfUserDefinedRedTerminal(float userDefinedValue, int currRedTermDeriv) {
		float userDefinedMassL = 0.0f;

		if(currRedTermDeriv==1){
			userDefinedMassL = userDefinedValue + 18.0106f;
		} else if(currRedTermDeriv==2){
			userDefinedMassL = userDefinedValue + 18.0106f - 14.01565f;
		} else {
			userDefinedMassL = userDefinedValue;
		}
		return userDefinedMassL;
	}

	
	/**
	 * It is used to sort or arrange data of the sent Map on the basis of Value.
	 * The Arranged Map values are returned to the calling API.
	 * 
	 * @param map
	 * @return LinkedHashMap
	 */
	public static LinkedHashMap sortMapByValue(Map map) {
		Comparator comparatorL = new Comparator() {
			public int compare(Object object1, Object object2) {
				int compareValueL = ((Comparable)((Map.Entry)(object1)).getValue())
				.compareTo(((Map.Entry)(object2)).getValue());
				return compareValueL;
			}
		};
		List<Map.Entry> mapEntriesL = new LinkedList<Map.Entry>(map.entrySet());
		Collections.sort(mapEntriesL, comparatorL);
		LinkedHashMap sortedMapL = new LinkedHashMap<>(map.size() + (map.size()/20));
		for(Iterator iterator=mapEntriesL.iterator();iterator.hasNext();) {
			Map.Entry entry=(Map.Entry)iterator.next();
			sortedMapL.put(entry.getKey(), entry.getValue());
		}
		return sortedMapL;
	}


	/**
	 * @param fragmentMassWithoutRE
	 * @param reducingEndString
	 * @param reducingEndMass
	 * @param derivatization
	 * @return double
	 */
	public static double calculateFragmentMass_IncludingReducingEndMass(double fragmentMassWithoutRE, String reducingEndString, float reducingEndMass, int derivatization) {
		double fragmentMassIncludingREL = fragmentMassWithoutRE;
		if(reducingEndMass <= 0.0f) {
			if(!("Free".equalsIgnoreCase(reducingEndString))) {
				if(reducingEndString.trim().length() > 0) {
					reducingEndMass = (float)getMassForRedEndChmclDeriv(reducingEndString, derivatization);
				}
			}
		}
		if(reducingEndMass > 0.0f) {
			if(derivatization==1) {
				fragmentMassIncludingREL = (fragmentMassWithoutRE + reducingEndMass) - 18.01059913635254d;
			} else if(derivatization==2){ 
				fragmentMassIncludingREL = (fragmentMassWithoutRE + reducingEndMass) - 18.01059913635254d + 14.015649795532227d;
			}
		}		
		return fragmentMassIncludingREL;
	}

	
	/**
	 * This API is a multi-functional API. It takes one 'MZ' float value, Error value specified
	 * by the user and its corresponding error Tolerance Unit. Depending upon the Error Tolerance
	 * Unit which has been specified, it calculates the newly modified Error Value.
	 * The newly generated error value is based on the Error Tolerance Unit.
	 * 
	 * @param myz
	 * @param parentIonError
	 * @param errorToleranceUnit
	 * @return float
	 */
	public static float getCalculated_ParentIonErrorForUnit(float myz, float parentIonError, int errorToleranceUnit) {
		float calculatedParentIonErrorL = 0.0f;
		double myzL = (double)myz;
		double parentIonErrorL = (double)parentIonError;
		calculatedParentIonErrorL = (float)getCalculated_ParentIonErrorForUnit(myzL, parentIonErrorL, errorToleranceUnit);
		return calculatedParentIonErrorL;
	}


	/**
	 * This API is a multi-functional API. It takes one 'MZ' double value, Error value specified
	 * by the user and its corresponding error Tolerance Unit. Depending upon the Error Tolerance
	 * Unit which has been specified, it calculates the newly modified Error Value.
	 * The newly generated error value is based on the Error Tolerance Unit.
	 * 
	 * @param myz
	 * @param parentIonError
	 * @param errorToleranceUnit
	 * @return double
	 */
	public static double getCalculated_ParentIonErrorForUnit(double myz, double parentIonError, int errorToleranceUnit) {
		double calculatedParentIonErrorL = 0.0d;
		String positiveOrNegativeL="";

		if(errorToleranceUnit==1) {
			calculatedParentIonErrorL = parentIonError;
		} else if(errorToleranceUnit==2) {
			calculatedParentIonErrorL = parentIonError/1000d;
		} else if(errorToleranceUnit==3) {
			calculatedParentIonErrorL = (myz * parentIonError)/1000000d;
		}
		return calculatedParentIonErrorL;
	}


	/**
	 * This API is used to get HRAM(High Resolution Accurate Mass) Unit value.
	 * It is used to get the HRAM Unit value corresponding to the HighResoluationErrorToleranceUnit.
	 * It takes one parameter and return string value.
	 * The parameter is the value for which corresponding unit value has to be find out
	 * and returned to calling API.
	 * 
	 * @param unit
	 * @return String
	 */
	public static String getHRAMUnitFromValue(int unit){
		String unitValueL = "";
		if(unit == 1){
			unitValueL = MenuBundle.getValue("DA");
		} else if(unit == 2){
			unitValueL = MenuBundle.getValue("MDA");
		} else if(unit == 3){
			unitValueL = MenuBundle.getValue("PPM");
		} else {
			unitValueL = MenuBundle.getValue("DA");
		}
		return unitValueL;
	}

	
	/**
	 * This API is used to get the value of the input double data rounded to 9 digits
	 * after the decimal point.
	 * @param value
	 * @return double
	 */
	public static double getNineDigitDecimalFormattedValue(double value){
		DecimalFormat decimalFormatL = getDecimalFormatInstance("0.000000000"); 
		return getDoubleFromString(decimalFormatL.format(value));
	}

	
	public static String getBigDecimalNineDigitDecimalFormattedValue(float errorToleranceValue){
		String errorToleranceStringL = Float.toString(errorToleranceValue);
		BigDecimal bigDecimalL = new BigDecimal(errorToleranceStringL);
		DecimalFormat decimalFormatL = getDecimalFormatInstance("0.#########"); 
		decimalFormatL.setParseBigDecimal(true);
		return decimalFormatL.format(bigDecimalL.doubleValue());
	}

	
	/**
	 * This API is used to create the Temp folder if it does not exist and then returns 
	 * the temp folder name to the calling API.
	 * 
	 * @return String
	 */
	public static String getTempFolderString() {
		String filePathL = System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("TEMP_FOLDER");
		File folderL = new File(filePathL);
		if(!folderL.exists()){
			folderL.mkdirs();
		}
		return MenuBundle.getValue("TEMP_FOLDER");
	}

	
	public static int getTypeForRedEndChmclDeriv(String reducingTerminal){
		int type = 0;
		if(reducingTerminal.trim().equalsIgnoreCase("Select any")){
			type = 0;
		} else if(reducingTerminal.trim().equalsIgnoreCase("Free")){
			type = 1; 
		} else if(reducingTerminal.trim().equalsIgnoreCase("Reduced")){
			type = 2;
		} else {
			type = 19;
		}
		return type;
	}


	/**
	 * This API is used to replace every occurrence of a character string by another 
	 * character string. It takes string value in which replacement has to be done as 
	 * first parameter, replacement character string as second parameter, and the 
	 * character string to be replaced as third parameter.
	 * 
	 * @param stringValue
	 * @param repeatWith
	 * @param tobeRepeated
	 * @return String
	 */
	public static String replaceString(String stringValue, String repeatWith, String tobeRepeated){
	    if (repeatWith == null || stringValue == null || tobeRepeated == null)
	      return stringValue;
	    int length = tobeRepeated.length();
	    StringBuffer stringBufferL = null;
	    int start = 0, end = 0;
	    while ((start = stringValue.indexOf(tobeRepeated)) != -1) {
	    	stringBufferL = new StringBuffer(stringValue);
	    	end = start + length;
	    	stringBufferL = stringBufferL.replace(start,end,repeatWith);
	    	stringValue = stringBufferL.toString();
	    }
	    if (stringBufferL == null)
	      return stringValue;
	    return stringBufferL.toString();
	  }

	
	
	/**
	 * This API deletes all the files in the HighThroughput temp folder.
	 */
	public static void clearHighThroughputFolder(){
		String outputFilePathL = System.getProperty("user.dir")+System.getProperty("file.separator")+Utility.getTempFolderString()+System.getProperty("file.separator")+"HighThroughput";
		File tempFileL = new File(outputFilePathL);
		File[] fileL;
		if(tempFileL.exists()) {
			fileL = tempFileL.listFiles();
			if(fileL != null) {
				for (int i = 0; i < fileL.length; i++) {
					fileL[i].delete();
				}
			}
		}
	}

	
	public static void showUsersSystemDetails(){
		try{
			System.out.println("Regional Settings <><><> Default Locale of USER System : "+java.util.Locale.getDefault().getDisplayName());
			if(is64bitSystem()) {
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 64 bit");
			} else {
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 32 bit");
			}
		} catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}
	}

	
	/**
	 * For Windows system:
	 * 64-bit (x64) processors: If there is an environment variable called "ProgramFiles(x86)" 
	 * then you have a 64-bit OS, and a 32-bit JVM. If not then you must have a 32-bit OS and JVM.
	 * For other systems the "os.arch" property is checked for "64".
	 */
	public static boolean is64bitSystem(){
		boolean is64bitL = false;
		try{
			if(System.getProperty("os.name").contains("Windows")){
				is64bitL = (System.getenv("ProgramFiles(x86)") != null);
				System.out.println("System.getenv(\"ProgramFiles(x86)\")  : "+System.getenv("ProgramFiles(x86)"));
			}else{
				is64bitL = (System.getProperty("os.arch").indexOf("64") != -1);
				System.out.println("System.getProperty(\"os.arch\") : "+System.getProperty("os.arch"));
			}
		} catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}
		return is64bitL;
	}

	

	public static void updateDefault_SystemLocale(){
		showUsersSystemDetails();
		java.util.Locale.setDefault(java.util.Locale.US); 
		System.out.println("Regional Settings <><><> Updated Default Locale of USER System : "+java.util.Locale.getDefault().getDisplayName());
		getWindows_Default_ProgramFiles_Location();
	}

	
	/**
	 * Fetches the Program Files location from the environment, falling back to the
	 * cmd exec command and then to a default path.
	 * 
	 * @return
	 */
	public static String getWindows_Default_ProgramFiles_Location() {
		String windowsEnvVariableNameL = "programfiles";
		String programFilesLocationL = System.getenv(windowsEnvVariableNameL);

		if((programFilesLocationL == null) || (programFilesLocationL.trim().length() == 0)) {
			programFilesLocationL = getWindows_Environment_Var_Value(windowsEnvVariableNameL);
		}
		if((programFilesLocationL == null) || !(programFilesLocationL.contains(System.getProperty("file.separator")))) {
			programFilesLocationL = "C://Program Files";
		}
		return programFilesLocationL;
	}


	/**
	 * For Windows OS only 
	 * 
	 * @param windowsEnvironmentVariableName
	 * @return
	 */
	public static String getWindows_Environment_Var_Value(String windowsEnvironmentVariableName) {
		String windowsEnvVariableValueL = null;
		try {
			Process processL = null;
			Runtime runTimeL = Runtime.getRuntime();
			String commandL = "cmd.exe /c echo ON && echo %"+windowsEnvironmentVariableName+"%";
			processL = runTimeL.exec(commandL);
			BufferedReader bufferReaderL = new BufferedReader(new InputStreamReader(processL.getInputStream()));
			String outputLineL = null;
			while ((outputLineL = bufferReaderL.readLine()) != null) {
				System.out.println(windowsEnvironmentVariableName+" >>> "+outputLineL);
				windowsEnvVariableValueL = outputLineL;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return windowsEnvVariableValueL;
	}

	
	/*============================================
	 * Number Format/Decimal Format related APIs 
	 */
	
	public static DecimalFormat getDecimalFormatInstance_FourDigits() {
		return getDecimalFormatInstance("0.0000");
	}

	
	public static DecimalFormat getDecimalFormatInstance(String pattern) {
		DecimalFormat decimalFormatL = (DecimalFormat)getNumberFormatInstance();
		decimalFormatL.applyPattern(pattern);
		return decimalFormatL;
	}


	public static NumberFormat getNumberFormatInstance() {
		return NumberFormat.getInstance(Locale.US);
	}

	
	public static Map getOtherDBInfoFromString(String otherDBInfo) {
		Map otherDBInfoMapL = new LinkedHashMap();
		try {
		StringTokenizer stringTokenizerL = new StringTokenizer(otherDBInfo," ");
		List idListL = new ArrayList();
		int j=0;
		String dbNameL="";
		while(stringTokenizerL.hasMoreTokens()) {
		String nextTokenL = stringTokenizerL.nextToken();
		if(nextTokenL.equals(";")) {
		if(idListL.size()>0) {
		otherDBInfoMapL.put(dbNameL,idListL);
		}
		idListL = new ArrayList();
		} else if(nextTokenL.indexOf(":")!=-1) {
		dbNameL = nextTokenL.substring(0,nextTokenL.length()-1);
		if(dbNameL.equalsIgnoreCase("glycosciences.de")) {
		dbNameL= "GLYCOSCIENCES.de";
		} else if(dbNameL.equalsIgnoreCase("carbbank")||dbNameL.equalsIgnoreCase("CCSD")) { 
		dbNameL= "CCSD";
		} else if(dbNameL.equalsIgnoreCase("bcsdb")) { 
		dbNameL= "BCSDB";
		} else if(dbNameL.equalsIgnoreCase("cfg")) { 
		dbNameL= "CFG";
		} else if(dbNameL.equalsIgnoreCase("glyaffinity")) { 
		dbNameL= "GlyAffinity";
		} else if(dbNameL.equalsIgnoreCase("glycobase(lille)")) { 
		dbNameL= "GlycoBase (Lille)";
		} else if(dbNameL.equalsIgnoreCase("kegg")) { 
		dbNameL= "KEGG ID";
		} else if(dbNameL.equalsIgnoreCase("GlycomeDB")) { 
		dbNameL= "GlycomeDB";
		} else if(dbNameL.equalsIgnoreCase("JCGGDB")) { 
		dbNameL= "JCGGDB";
		} else if(dbNameL.equalsIgnoreCase("LipidBank")) { 
		dbNameL= "LipidBank";
		} else if(dbNameL.equalsIgnoreCase("eurocarbdb(ebi)")) { 
		dbNameL= "EUROCarbDB (EBI)";
		} else if(dbNameL.equalsIgnoreCase("eurocarbdb(nibrt)")) { 
		dbNameL= "EUROCarbDB (NIBRT)";
		} else if(dbNameL.equalsIgnoreCase("pdb")) { 
		dbNameL= "PDB";
		}
		} else {
		if(j==0) {
		dbNameL= "CCSD";
		}
		idListL.add(nextTokenL);
		}
		j++;
		}
		if((dbNameL.trim().length()>0)&&(idListL.size()>0)) {
		otherDBInfoMapL.put(dbNameL,idListL);
		}
		} catch(Exception exception) {
		exception.printStackTrace();
		}  
		return otherDBInfoMapL;
	}

	/**
	 * This method takes the User Defined Adduct passed to it as argument and
	 * splits it into its constituent adducts and then calculates their
	 * combination mass.
	 * 
	 * @param adductName
	 *            the name of adduct selected by user
	 * @return the adduct data holding the combination mass of the adduct.
	 */
	public static AdductData getAdductCombinationData(String adductName) {
		AdductData adductData = new AdductData();
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0;
		
		adductString = adductName;
		adductData.setAdductName(adductString);
		

		String[] tokens = new String[3];
		tokens = adductString.split(" ");

		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].trim().equals("+") || tokens[i].trim().equals("-")){
				continue;
			}
			String adduct = tokens[i].trim();
			String muxString = "";
			int size = 1;
			// Strip a leading numeric multiplier from the adduct name
			while (getAdductType(adduct) == 10
					&& size < adduct.length()) {
				try {
					muxString += adduct.substring(0, size);
					Integer.parseInt(muxString);
					adduct = adduct.substring(size);
				} catch (NumberFormatException nfe) {
					break;
				}

			}
			adductList.add(adduct);
			if (muxString.equals("")) {
				muxString = "1";
			}
			muxList.add(Integer.parseInt(muxString));
		}

		adduct1 = (String) adductList.get(0);
		adduct2 = (String) adductList.get(1);
		
		
		if(adductString.indexOf('+')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "+"+ muxList.get(1) + "*" + adduct2;
		}else if(adductString.indexOf('-')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "-"+ muxList.get(1) + "*" + adduct2;
		}
		
		
		

		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(
				formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);
		adductData.setAdductMass(userDefAdductCombinationData
				.getUserDefAdductCombinationMass());
		
		return adductData;

	}


	
	
public static AdductData getAdductCombinationDataNew(String adductName) {
		
		AdductData adductData = new AdductData();
		
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0;
		
		adductString = adductName;
		adductData.setAdductName(adductString);
		

		String[] tokens = new String[3];
		tokens = adductString.split(" ");

		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].trim().equals("+") || tokens[i].trim().equals("-")){
				continue;
			}
			String adduct = tokens[i].trim();

			String muxString = "";
			int size = 1;
			while (getAdductType(adduct) == 10
					&& size < adduct.length()) {
				try {
					muxString += adduct.substring(0, size);
					Integer.parseInt(muxString);
					adduct = adduct.substring(size);
				} catch (NumberFormatException nfe) {
					break;
				}

			}

			adductList.add(adduct);
			if (muxString.equals("")) {
				muxString = "1";
			}

			muxList.add(Integer.parseInt(muxString));
		}

		adduct1 = (String) adductList.get(0);
		adduct2 = (String) adductList.get(1);
		
		if(adductString.indexOf('+')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "+"+ muxList.get(1) + "*" + adduct2;
		}else if(adductString.indexOf('-')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "-"+ muxList.get(1) + "*" + adduct2;
		}
		
		
		

		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(
				formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);
		adductData.setAdductMass(userDefAdductCombinationData
				.getUserDefAdductCombinationMass());
		
		return adductData;

		
	}

	
	/**
	 * This method lists the files of a folder that carry the .dat extension
	 * 
	 * @param fileObject
	 *            the folder passed to it as an argument
	 * @return list containing the names of those files without the extension
	 */
	public static List getFileNamesList(File fileObject) {
		List templateNamesList = new ArrayList();

		if (fileObject.isDirectory()) {
			String fileNameArray[] = fileObject.list();
			for (int i = 0; i < fileNameArray.length; i++) {
				int lastIndex = fileNameArray[i]
						.lastIndexOf(MenuBundle.getValue("DAT_EXTENTION"));
				if (lastIndex > -1) {
					templateNamesList.add(fileNameArray[i].substring(0,
							lastIndex));
				}
			}
			return templateNamesList;
		}
		return templateNamesList;
	}


	/**
	 * This method is used to change the format of the user defined adduct
	 * string.
	 * 
	 * @param stringValue
	 *            the Adduct name whose format is to be changed
	 * 
	 * @return String the changed Adduct name.
	 */
public static String getUserDefFormattedAdductString(String stringValue) {
    
     List adductList = new ArrayList();
     List muxList = new ArrayList();
     String adductString = stringValue;
     String adduct1 = "";
     String adduct2 = "";
     String formattedAdductString = "";
  
    String[] tokens = new String[3];
    tokens = stringValue.split(" ");
  
for (int i = 0; i < tokens.length; i++){
      if(tokens[i].trim().equals("+") || tokens[i].trim().equals("-")){
            continue;
        }
        String adduct = tokens[i].trim();
        
       if(adduct.contains("HCOO")) {
               adduct = "Formate";
           }
            
           String muxString = "";
           int size = 1;
          while (getAdductType(adduct) == 10
                                          && size < adduct.length()) {
                          try {
                                    muxString += adduct.substring(0, size);
                                    Integer.parseInt(muxString);
                                    adduct = adduct.substring(size);
                          } catch (NumberFormatException nfe) {
                                    break;
                          }
  
          }
 
        adductList.add(adduct);
          if (muxString.equals("")) {
                        muxString = "1";
                }
 
       	  muxList.add(Integer.parseInt(muxString));
     }
 
    adduct1 = (String) adductList.get(0);
      adduct2 = (String) adductList.get(1);
      
       if(adductString.indexOf('+')!=-1){
              formattedAdductString = muxList.get(0) + "*" + adduct1 + "+"+ muxList.get(1) + "*" + adduct2;
            }else if(adductString.indexOf('-')!=-1){
                    formattedAdductString = muxList.get(0) + "*" + adduct1 + "-"+ muxList.get(1) + "*" + adduct2;
                }
                
    
            return formattedAdductString;
  
}


	public static void openProfileDetailsStream(String parentProfileName,int profileType) {
		try {
			String currentParentFolderPath = "";
			NODE_TYPE = profileType;
			if (NODE_TYPE == GLYCOCPEPTIDE_TYPE || NODE_TYPE == STRUCTURE_TYPE) {
				File folderFile = null;
				if (NODE_TYPE == GLYCOCPEPTIDE_TYPE) {
					folderFile = new File(glycopeptideFolderPath);
				} else {
					folderFile = new File(structureFolderPath);
				}
				if (!folderFile.isDirectory() || !folderFile.exists()) {
					folderFile.mkdirs();
				}
				fileNameFolderPath = "";
				return;
			} else {
				currentParentFolderPath = profileFolderPath + FILE_SEP
						+ parentProfileName;
				if (parentProfileName == null
						|| parentProfileName.equals("null")) {
					return;
				} else if (currentParentFolderPath
						.equalsIgnoreCase(fileNameFolderPath)) {
					return;
				}
				fileNameFolderPath = currentParentFolderPath;

				File parentProfileFolderFile = new File(
						currentParentFolderPath);
				if (!parentProfileFolderFile.exists()) {
					parentProfileFolderFile.mkdirs();
				}
				profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
				if (profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(currentParentFolderPath
						+ FILE_SEP
						+ FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"),
						READ_WRITE_MODE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	public static void setProfileDetailsParentFolderPath(String databaseFolderPath)
	{
		String profileDetailFolder = FileBundle
				.getValue("PROFILE_DETAILS_PROJECT_FOLDER")
				+ FILE_SEP;

		profileFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("PROFILE_DETAILS_FOLDER");

		glycopeptideFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("GLYCOPEPTIDE_FOLDER");
		
		structureFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("STRUCTURE_FOLDER");

		lcmsProfileDetailsFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("LCMS_FOLDER");
		dataPointFileFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("DATAPOINT_FOLDER");
	}

	
	public static void  closeProfileDetailsStream(){
		writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
		long profileDetailsFileLength = 0;
		try {
			if(profileDetailsRaf != null){
				/**Delete the profile details folder if the file has zero length; if the file contains some bytes then don't delete it*/			 
				profileDetailsFileLength = profileDetailsRaf.length();
				profileDetailsRaf.close();
				profileDetailsRaf = null;
			}
			if(!fileNameFolderPath.equals("") && profileDetailsFileLength == 0){
				deleteProfileDetailsFolder(fileNameFolderPath);
			}
			fileNameFolderPath = "";
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	
	public static void writeProfileDetails(int profileNo, int profileType,ProfileDetails profileDetails,int otherBytesToWrite) {
		List<Double> mByZList = null;
		List<Double> intensityList = null;
		List<Double> retentionTimeList = null;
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
		try {
			
			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();
			mByZList = profileDetails.getMByZList();
			intensityList = profileDetails.getIntensityList();
			long profileDetailsOffset = 0;
			
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath+FILE_SEP+profileNo+DOT_SCAN );
				if (profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				if (profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else if( NODE_TYPE == STRUCTURE_TYPE ){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath+FILE_SEP+profileNo+DOT_SCAN );
				if (profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				if (profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else{
				profileDetailsOffset = profileDetailsRaf.length();
			}
			int totalMZCount = mByZList.size();
			
			byte profileNameLength = (byte)profileName.length();
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			
			
			if(isGlycopeptideNodeOrStructureNode){
				otherBytesToWrite += 4;//For the int holding the total m/z intensity count.
			}
			
			if (profileType == WATERS_LCS) {
				averageChargeList = profileDetails.getAvarageChargeList();
				otherBytesToWrite += (totalMZCount * Double.BYTES);
			} else if (profileType == MZDATA_MZXML || profileType == MZML) {
				chargeStateList = profileDetails.getChargeList();
				if (chargeStateList == null || chargeStateList.isEmpty()) {
					isMZDataProfile = true;
				} else {
					otherBytesToWrite += totalMZCount;
				}
			} else if (profileType == THERMO_RAW) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				otherBytesToWrite += totalMZCount;
			} else if (profileType == AGILENT_CEF) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				retentionTimeList = profileDetails.getRetentionTimeList();
				ionTypeList = profileDetails.getIonTypeList();

				otherBytesToWrite += (totalMZCount * Short.BYTES)
						+ (totalMZCount * Double.BYTES);
			}

			int numberOfBytesNeededForMzIntensityBuffer = ((totalMZCount * Double.BYTES * 2)
					+ profileNameLength + 1 + 1 + otherBytesToWrite);

			if (profileDetailsByteBuffer.capacity() < numberOfBytesNeededForMzIntensityBuffer) {
				profileDetailsByteBuffer = ByteBuffer.allocate(numberOfBytesNeededForMzIntensityBuffer);
			}

			if(isGlycopeptideNodeOrStructureNode){
				profileDetailsByteBuffer.putInt(totalMZCount);
			}
			
			profileDetailsByteBuffer.put(profileNameLength);
			if (profileNameLength > 0) {
				profileDetailsByteBuffer.put(profileName.getBytes(), 0,profileName.length());
			}
			if (isProductIonChargeStateFromFile) {
				profileDetailsByteBuffer.put((byte) 1);
			} else {
				profileDetailsByteBuffer.put((byte) 0);
			}
			if (profileType == WATERS_LCS) {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
				}
			} else if (profileType == THERMO_RAW && isProductIonChargeStateFromFile) {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));
					profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
				}
			} else if (profileType == AGILENT_CEF) {
				if (isProductIonChargeStateFromFile) {
					for (int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intensityList.get(i));
						profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());

						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if (ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0,ionTypeLength);
						}
					}
				} else {
					for (int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intensityList.get(i));
						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if (ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0,ionTypeLength);
						}
					}
				}
			} else if ((profileType == MZDATA_MZXML && !isMZDataProfile) || profileType == MZML) {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));

					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte)subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);

					for (int charge : subChargeList) {
						profileDetailsByteBuffer.put((byte) charge);
					}
				}
			} else {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));				
				}
			}
			
			profileScanDetails = new ProfileScanDetails();
			profileScanDetails.setSize(totalMZCount);
			
				byte[] profileDetailsByteData = profileDetailsByteBuffer.array();

				if(isGlycopeptideNodeOrStructureNode){
					profileDetailsRaf.seek(profileDetailsOffset);
					profileDetailsRaf.write(profileDetailsByteData);
				}else{
					profileDetailsRaf.seek(profileDetailsOffset);
					profileDetailsRaf.write(profileDetailsByteData);

					profileScanDetails.setProfileDetailsDataOffset(profileDetailsOffset);
					profileScanDetails.setNoOfBytesToRead(profileDetailsByteData.length);

					profileScanDetailsMap.put(profileNo, profileScanDetails);
				}			

				profileDetailsByteBuffer.clear();
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	/*********************************************************************************************
	 * Method : readProfileDetails
	 * Return Type : ProfileDetails
	 * Reads the profile details of the given profile, either from its own scan file
	 * (glycopeptide and structure nodes) or from the profile details stream, and
	 * creates a ProfileDetails object.
	 *********************************************************************************************/

	public static ProfileDetails readProfileDetails ( int profileNo , int profileType , String parentName , int selectedNodeType )
	{
		ProfileDetails profileDetails_L = null;
		ProfileScanDetails profileScanDetails_L = null;
		List<Double> retentionTimeList_L = null;
		List<Double> averageChargeList_L = null;
		List<String> ionTypeList_L = null;
		
		List<List<Integer>> chargeStateList_L = null;
		List<Integer> subChargeList_L = null;
		List<Integer> productIonChargeList_L = null;
		boolean isGlycopeptideOrStructureNode_L = false;
		File profileDetailsFile_L = null;
		int profileDetailsNoOfBytes_L = 0;
		int totalMZCount_L = 0;

		try
		{
			openProfileDetailsStream ( parentName , selectedNodeType );
			
			if ( NODE_TYPE == GLYCOCPEPTIDE_TYPE )
			{					
				isGlycopeptideOrStructureNode_L = true;
				
				profileDetailsFile_L = new File ( glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN );				
				
				if ( ! profileDetailsFile_L.exists () )
					return profileDetails_L;
				
				if ( profileDetailsRaf != null )				
					profileDetailsRaf.close ();
				
				profileDetailsRaf = new RandomAccessFile ( profileDetailsFile_L , READ_WRITE_MODE );
				profileDetailsNoOfBytes_L = (int)profileDetailsRaf.length();
			}
			else if ( NODE_TYPE == STRUCTURE_TYPE )
			{			
				isGlycopeptideOrStructureNode_L = true;
				
				profileDetailsFile_L = new File ( structureFolderPath + FILE_SEP + profileNo + DOT_SCAN );
				
				if ( ! profileDetailsFile_L.exists () )
					return profileDetails_L;			
			
				if ( profileDetailsRaf != null )				
					profileDetailsRaf.close ();
				
				profileDetailsRaf = new RandomAccessFile ( profileDetailsFile_L , READ_WRITE_MODE );
				profileDetailsNoOfBytes_L = (int)profileDetailsRaf.length();
			}
			else
			{
				if ( profileScanDetailsMap.get ( profileNo ) == null )
					return null;
				
				profileScanDetails_L = profileScanDetailsMap.get ( profileNo );
				profileDetailsNoOfBytes_L = profileScanDetails_L.getProfileDetailsBytesToRead ();
				totalMZCount_L = profileScanDetails_L.getSize ();
			}		
			
			profileDetails_L = new ProfileDetails ();
			
			List<Double> mByZList_L = new ArrayList<Double> ();
			List<Double> intensityList_L = new ArrayList<Double> ();
			String profileName_L = "" , ionType_L = "";
			
			byte i = 0;
			byte j = 0;
			byte profileNameLength_L = 0;
			byte chargeListSize_L = 0;
			byte ionTypeLength_L = 0;
			byte[] profileNameByteArray_L = null;
			byte[] ionTypeByteArray_L = null;
			ByteBuffer profileDetailsByteBuffer_L = ByteBuffer.allocate ( 128 );
			
			if ( profileDetailsByteBuffer_L.capacity () < profileDetailsNoOfBytes_L )
				profileDetailsByteBuffer_L = ByteBuffer.allocate ( profileDetailsNoOfBytes_L * 2 );
			
			if ( isGlycopeptideOrStructureNode_L )
			{
				profileDetailsRaf.seek ( 0 );
				profileDetailsRaf.read ( profileDetailsByteBuffer_L.array () , 0 , profileDetailsNoOfBytes_L );
				
				totalMZCount_L = profileDetailsByteBuffer_L.getInt ();
			}
			else
			{				
				profileDetailsRaf.seek ( profileScanDetails_L.getProfileDetailsDataOffset () );				
				profileDetailsRaf.read ( profileDetailsByteBuffer_L.array () , 0 , profileDetailsNoOfBytes_L );
			}
			
			profileNameLength_L = profileDetailsByteBuffer_L.get ();
			
			if ( profileNameLength_L > 0 )
			{
				profileNameByteArray_L = new byte[ profileNameLength_L ];
				
				for ( i = 0 ; i < profileNameLength_L ; i ++ )
					profileNameByteArray_L[ i ] = profileDetailsByteBuffer_L.get ();
				
				profileName_L = new String ( profileNameByteArray_L );
			}	
			
			if ( profileDetailsByteBuffer_L.get () == 1 )
				profileDetails_L.setIsProductIonChargeStateFromFile ( true );
			else
				profileDetails_L.setIsProductIonChargeStateFromFile ( false );

			if ( profileType == WATERS_LCS )
			{
				averageChargeList_L = new ArrayList<Double> ();
				
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					averageChargeList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
				}	
				
				profileDetails_L.setAvarageChargeList ( averageChargeList_L );
			}
			else if ( profileType == THERMO_RAW && profileDetails_L.getIsProductIonChargeStateFromFile() )
			{
				productIonChargeList_L = new ArrayList<Integer> ();
				
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					productIonChargeList_L.add ( new Integer ( profileDetailsByteBuffer_L.get() ) );
				}	
				
				profileDetails_L.setProductIonChargeStateList ( productIonChargeList_L );
			}
			else if ( profileType == AGILENT_CEF )
			{
				retentionTimeList_L = new ArrayList<Double> ();
				ionTypeList_L = new ArrayList<String> ();
				
				if ( profileDetails_L.getIsProductIonChargeStateFromFile() )
				{
					productIonChargeList_L = new ArrayList<Integer> ();
					
					for ( int k = 0 ; k < totalMZCount_L ; k ++ )
					{
						mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						productIonChargeList_L.add ( new Integer ( profileDetailsByteBuffer_L.get() ) );
						
						retentionTimeList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						ionTypeLength_L = profileDetailsByteBuffer_L.get ();
						
						if ( ionTypeLength_L > 0 )
						{
							ionTypeByteArray_L = new byte[ ionTypeLength_L ];
							
							for ( i = 0 ; i < ionTypeLength_L ; i ++ )
								ionTypeByteArray_L[ i ] = profileDetailsByteBuffer_L.get ();
							
							ionType_L = new String ( ionTypeByteArray_L );								
						}	
						
						ionTypeList_L.add ( ionType_L );
						ionType_L = "";				
					}	
					
					profileDetails_L.setProductIonChargeStateList ( productIonChargeList_L );
				}
				else
				{	
					for ( int k = 0 ; k < totalMZCount_L ; k ++ )
					{
						mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						retentionTimeList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
						ionTypeLength_L = profileDetailsByteBuffer_L.get ();
						
						if ( ionTypeLength_L > 0 )
						{
							ionTypeByteArray_L = new byte[ ionTypeLength_L ];
							
							for ( i = 0 ; i < ionTypeLength_L ; i ++ )
								ionTypeByteArray_L[ i ] = profileDetailsByteBuffer_L.get ();
							
							ionType_L = new String ( ionTypeByteArray_L );									
						}	
						
						ionTypeList_L.add ( ionType_L );
						ionType_L = "";				
					}	
				}
				
				profileDetails_L.setRetentionTimeList ( retentionTimeList_L );
				profileDetails_L.setIonTypeList ( ionTypeList_L );
			}
			else if ( profileType == MZDATA_MZXML || profileType == MZML )
			{
				chargeStateList_L = new ArrayList<List<Integer>> ();
				
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					
					chargeListSize_L = profileDetailsByteBuffer_L.get ();
					subChargeList_L = new ArrayList<Integer> ();
					
					for ( j = 0 ; j < chargeListSize_L ; j ++ )
						subChargeList_L.add ( Integer.valueOf ( profileDetailsByteBuffer_L.get() ) );
					
					chargeStateList_L.add ( subChargeList_L );
				}
				
				if ( chargeStateList_L.get(0).get(0) == DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE )
					profileDetails_L.setChargeList ( null );
				else
					profileDetails_L.setChargeList ( chargeStateList_L );
			}
			else
			{
				for ( int k = 0 ; k < totalMZCount_L ; k ++ )
				{
					mByZList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
					intensityList_L.add ( new Double ( profileDetailsByteBuffer_L.getDouble () ) );
				}	
			}		
			
			profileDetails_L.setProfileName ( profileName_L );
			profileDetails_L.setMByZList ( mByZList_L );
			profileDetails_L.setIntensityList ( intensityList_L );
		}
		catch ( Exception e )
		{
			e.printStackTrace ();
		}	
		
		try
		{
			if ( isGlycopeptideOrStructureNode_L )
			{
				if ( profileDetailsRaf != null )
				{
					profileDetailsRaf.close ();
					profileDetailsRaf = null;
				}
			}
		}
		catch ( IOException ex )
		{
			ex.printStackTrace ();
		}
			
		
		return profileDetails_L;
	}

	

	/*********************************************************************************************
	 *Method : writeProfileScanDetailsMapFile
	 *Return Type : void
	 *@This method writes the profile scan details map present in the application in a serialized 
	 * object file
	 *********************************************************************************************/
	private static void writeProfileScanDetailsMapFile ( Map<Integer, ProfileScanDetails> profileScanDetailsMap , String parentFolderPath ) 
	{
		try
		{
			if	( parentFolderPath.equals("") 
					|| profileScanDetailsMap.isEmpty () )
				return;
					
			File file_L = new File( parentFolderPath + FILE_SEP + FileBundle.getValue ("PROFILE_SCAN_DETAILS_FILE") ) ;		
			FileOutputStream outputStream_L = new FileOutputStream ( file_L );
			ObjectOutputStream objectOutputStream_L = new ObjectOutputStream ( outputStream_L );
			
			objectOutputStream_L.writeObject ( profileScanDetailsMap );
			objectOutputStream_L.flush ();
			
			outputStream_L.close ();
			objectOutputStream_L.close ();
		}			
		catch ( Exception e )
		{
			e.printStackTrace ();
		}		
				
	}


	
	/*********************************************************************************************
	 *Method : getCurrentFileProfileScanDetailsMap
	 *Return Type : Map
	 *@This method reads the serialized object file containg the profile scan details map and 
	 *return the map object
	 *********************************************************************************************/
	@SuppressWarnings ( "unchecked" )
	private static Map<Integer, ProfileScanDetails> getCurrentFileProfileScanDetailsMap ( String parentFolderPath )
	{
		Map<Integer, ProfileScanDetails> profileScanDetailsMap_L = new HashMap<Integer, ProfileScanDetails> ();

		File currentFile_L = new File ( parentFolderPath + FILE_SEP + FileBundle.getValue ( "PROFILE_SCAN_DETAILS_FILE" ) );

		if ( !currentFile_L.exists () )
			return profileScanDetailsMap_L;

		try
		{			
			RandomAccessFile randomAccessFile_L = new RandomAccessFile( currentFile_L , FileBundle.getValue ( "READ_MODE" ) );
			FileInputStream inputStream_L = new FileInputStream ( randomAccessFile_L.getFD () );
			ObjectInputStream objectInputStream_L = createProfileScanDetailsInputStream ( inputStream_L );

			profileScanDetailsMap_L = ( Map<Integer, ProfileScanDetails> ) objectInputStream_L.readObject ();

			inputStream_L.close ();
			randomAccessFile_L.close ();
			objectInputStream_L.close ();
		}
		catch ( Exception e )
		{
			e.printStackTrace ();
		}

		return profileScanDetailsMap_L;
	}

	
	/*********************************************************************************************
	 *Method : createProfileScanDetailsInputStream
	 *Return Type : ObjectInputStream
	 *@This method creates an object input stream that only resolves the classes that make up
	 *a profile scan details map (java.lang, java.util and the application's own classes)
	 *********************************************************************************************/
	private static ObjectInputStream createProfileScanDetailsInputStream ( InputStream inputStream ) throws IOException
	{
		return new ObjectInputStream ( inputStream )
		{
			@Override
			protected Class<?> resolveClass ( ObjectStreamClass desc ) throws IOException, ClassNotFoundException
			{
				String name_L = desc.getName ();
				int start_L = 0;
				
				while ( start_L < name_L.length () && name_L.charAt ( start_L ) == '[' )
					start_L ++;
				
				String elementName_L = name_L.substring ( start_L );
				
				if ( start_L > 0 )
				{
					if ( elementName_L.startsWith ( "L" ) && elementName_L.endsWith ( ";" ) )
						elementName_L = elementName_L.substring ( 1 , elementName_L.length () - 1 );
					else
						return super.resolveClass ( desc ); // array of a primitive type
				}
				
				int lastDot_L = elementName_L.lastIndexOf ( '.' );
				String packageName_L = lastDot_L < 0 ? "" : elementName_L.substring ( 0 , lastDot_L );
				
				// The package must equal java.lang or java.util exactly, so subpackages like
				// java.util.concurrent are rejected. Anything under com.braderen. is accepted at
				// any depth. Every class in the serialized map graph must pass this check, or
				// readObject fails with InvalidClassException.
				if ( ! packageName_L.equals ( "java.lang" ) 
						&& ! packageName_L.equals ( "java.util" ) 
						&& ! elementName_L.startsWith ( "com.braderen." ) )
					throw new InvalidClassException ( name_L , "Unexpected class in profile scan details file" );
				
				return super.resolveClass ( desc );
			}
		};
	}

	
	/*********************************************************************************************
	 *Method : deleteProfileDetails
	 *Return Type : void
	 *@This method removes the scan details of the selected profile from the profile scan details
	 * map of the given parent folder, loading that map first if another folder was in use.
	 *********************************************************************************************/
	public static void deleteProfileDetails ( int profileNo , String parentName )
	{
		String parentFolderPath_L = profileFolderPath + FILE_SEP + parentName;
		
		try
		{
			if ( !parentFolderPath_L.equals( fileNameFolderPath ) )
			{
				fileNameFolderPath = parentFolderPath_L;		
				profileScanDetailsMap = getCurrentFileProfileScanDetailsMap ( parentFolderPath_L );
			}
					
			profileScanDetailsMap.remove ( profileNo );
		}
		catch ( Exception e )
		{
			e.printStackTrace ();
		}
		
	}

	
	/*********************************************************************************************
	 * Description : Method to delete the profile file which corresponds to the
	 * given Glycopeptide or Structure ordinal number
	*********************************************************************************************/
	public static void deleteGlycopeptideAndStructureProfileDetails ( int profileNo , int profileType )
	{	
		File scanFile_L = null;
		
		if ( profileType == GLYCOCPEPTIDE_TYPE )
		{
			scanFile_L = new File ( glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN );
			
			if ( scanFile_L.exists () )
				scanFile_L.delete ();
		}
		else if ( profileType == STRUCTURE_TYPE )
		{
			scanFile_L = new File ( structureFolderPath + FILE_SEP + profileNo + DOT_SCAN );
			
			if ( scanFile_L.exists () )
				scanFile_L.delete ();
		}
		
	}

	
	/*********************************************************************************************
    Method : deleteLCMSProfileDetails
    Return Type : void 
    This method removes the profile scan details for the given profileNo from the
    aligned peak list map or the LCMS map of the given parent folder
	*********************************************************************************************/
    public static void deleteLCMSProfileDetails ( int profileNo , String parentName )
    {
    	try
    	{
	    	String parentFolderPath_L = lcmsProfileDetailsFolderPath + FILE_SEP + parentName;
	    	
	    	if ( isPeaklistAlignment () )
	    	{
	    		if ( !parentFolderPath_L.equals( alignedPeaklistFileFolderPath ) )
	    		{
	    			alignedPeaklistFileFolderPath = parentFolderPath_L;
	    			alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( parentFolderPath_L );
	    		}
	    		
	    		alignedPeaklistProfileScanDetailMap.remove ( profileNo );
	    	}
	    	else
	    	{
	    		if ( !parentFolderPath_L.equals( lcmsFileFolderPath ) )
				{
					lcmsFileFolderPath = parentFolderPath_L;
					lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( parentFolderPath_L );
				}
	    		
	    		lcmsProfileScanDetailMap.remove ( profileNo );
	    	}    	
    	}
    	catch ( Exception e)
    	{
    		e.printStackTrace ();
    	}    	
    }



	/*********************************************************************************************
	 *Method : deleteProfileDetailsFolder
	 *Return Type : void
	 *@This method recursively deletes the given folder and all files in it. 
	 *********************************************************************************************/
	private static void deleteProfileDetailsFolder ( String parentFolderPath )
	{	
		File parentFolderfileL = new File ( parentFolderPath );
		
		try
		{
			if ( parentFolderfileL.isDirectory() )
			{
				File[] files_L = parentFolderfileL.listFiles();
				
				for ( File currentFile_L : files_L )
				{
					deleteProfileDetailsFolder ( currentFile_L.getAbsolutePath() );		
				}
			}
			
			try
		    {
				if ( ! parentFolderfileL.delete() ) 
		        {
					throw new IOException ( "Utility.deleteProfileDetailsFolder : Cannot delete File " + parentFolderfileL.getAbsolutePath() );
		        }
		    }
		    catch (IOException e) 
		    {
		        System.err.println(e.getMessage() ); 
		    }	
			
		}
		catch ( Exception e )
		{
			e.printStackTrace ();
		}
	}

   
/*********************************************************************************************
   Method : renameProfileDetailsFile
   Return Type : String
   @renameProfileDetailsFile  changes the name of profile details file from source to destination
   and returns its folder path, or an empty string if the file or node type is not found
   *********************************************************************************************/    
    
    public static String renameProfileDetailsFile ( String originalFileName , String renameToString , int nodeType )
	{
    	String folderPath_L = "";
		
		if ( nodeType == GLYCOCPEPTIDE_TYPE )		
			folderPath_L = glycopeptideFolderPath + FILE_SEP;
		else if ( nodeType == STRUCTURE_TYPE )
			folderPath_L = structureFolderPath + FILE_SEP;
		else
			return "";
		
		File originalFile_L = new File( folderPath_L + originalFileName + DOT_SCAN );
		File renameToFile_L = new File( folderPath_L + renameToString + DOT_SCAN );
		
		if ( originalFile_L.exists () ) 
		{
			originalFile_L.renameTo ( renameToFile_L );
			return folderPath_L;
		}
		
		return "";
	}

    
    /*******************************************************************************************
     *$ This method opens the LCMS profile details stream of the given parent profile folder,
     *either for an aligned peak list or for a plain LCMS peak list.
    *******************************************************************************************/
    public static void openLCMSProfileDetailsStream ( String parentProfileName , boolean isRANSANAligner )
	{
		String currentProfileDetailsFolderPath_L = lcmsProfileDetailsFolderPath + FILE_SEP + parentProfileName;
				
		try
		{
			lcmsPeakBaseFileNameFile = new File ( currentProfileDetailsFolderPath_L + FILE_SEP + FileBundle.getValue ( "PEAK_BASE_FILE_NAME_FILE" ) );
			
			if ( lcmsPeakBaseFileNameFile.exists () && ! isPeaklistAlignment () && lcmsPeaklistDetectionBaseFileName == null )				
				readLCMSPeakBaseFileNameFile (); //if the peak base file name file exists then read that file
			else			
				setPeaklistAlignment ( isRANSANAligner ); //else set the isPeaklistAlignment flag
			
			if ( parentProfileName == null 
					|| ( ! isPeaklistAlignment() && currentProfileDetailsFolderPath_L.equalsIgnoreCase ( lcmsFileFolderPath ) ) 
					|| ( isPeaklistAlignment() && currentProfileDetailsFolderPath_L.equalsIgnoreCase ( alignedPeaklistFileFolderPath ) ) )
				return;
			
			if ( lcmsPeakBaseFileNameFile.exists () )
				readLCMSPeakBaseFileNameFile (); //if the peak base file name file exists then read that file
			else				
				lcmsPeaklistDetectionBaseFileName = null; //else set it to null
			
			File parentProfileFolderFile_L = new File ( currentProfileDetailsFolderPath_L );
					
			if ( ! parentProfileFolderFile_L.exists() || ! parentProfileFolderFile_L.isDirectory() )
				parentProfileFolderFile_L.mkdirs();
			
			if ( isPeaklistAlignment() )
			{
				alignedPeaklistFileFolderPath = currentProfileDetailsFolderPath_L;
				alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( currentProfileDetailsFolderPath_L );
				
				if ( alignedPeaklistRaf != null )				
					alignedPeaklistRaf.close ();
				
				alignedPeaklistRaf = new RandomAccessFile ( currentProfileDetailsFolderPath_L + FILE_SEP + FileBundle.getValue ("LCMS_PROFILE_DETAILS_FILE") , READ_WRITE_MODE );
				lcmsPeaklistDetectionBaseFileName = null;
			}
			else
			{
				lcmsFileFolderPath = currentProfileDetailsFolderPath_L;
				
				lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap ( currentProfileDetailsFolderPath_L );
				
				if ( lcmsProfileDetailsRaf != null )
					lcmsProfileDetailsRaf.close ();
				
				lcmsProfileDetailsRaf = new RandomAccessFile ( currentProfileDetailsFolderPath_L + FILE_SEP + FileBundle.getValue ("LCMS_PROFILE_DETAILS_FILE") , READ_WRITE_MODE );
			}
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
		}
	}

	
    
    /**********************************************************************************************
	Method : closeLCMSProfileDetailsStream @boolean
	Return Type : void
	@closeLCMSProfileDetailsStream  writes the profile scan details map, closes the LCMS and
	aligned peak list streams and deletes their folders when the details file is empty.
**********************************************************************************************/
	public static void closeLCMSProfileDetailsStream ( boolean isAlignedPeaklist )
	{	
		long lcmsFileLength_L = 0; //*< For Deleting the LCMS Profile details file  
			
		try
		{
			if ( isAlignedPeaklist )
			{
				writeProfileScanDetailsMapFile ( alignedPeaklistProfileScanDetailMap , alignedPeaklistFileFolderPath );
				
				setPeaklistAlignment ( true ); //Set a flag that the opened project is an Aligned one
				
				lcmsPeakBaseFileNameFile = new File ( alignedPeaklistFileFolderPath + FILE_SEP + FileBundle.getValue ( "PEAK_BASE_FILE_NAME_FILE" ) );				
			}
			else
				writeProfileScanDetailsMapFile ( lcmsProfileScanDetailMap , lcmsFileFolderPath );
			
			if ( ! lcmsPeakBaseFileNameFile.exists () )
			{				
				writeLCMSPeakbaseFileNameFile ();
			}
			
			if ( lcmsProfileDetailsRaf != null )
			{
				lcmsFileLength_L = lcmsProfileDetailsRaf.length ();
				
				lcmsProfileDetailsRaf.close ();
				
				lcmsProfileDetailsRaf = null;
				
				if ( !lcmsFileFolderPath.equals ( "" )
						&& lcmsFileLength_L == 0 )
		        {				
			        deleteProfileDetailsFolder ( lcmsFileFolderPath );				   
		        }
				
				lcmsFileFolderPath = "";				
			}
			
			if ( alignedPeaklistRaf != null )
			{
				lcmsFileLength_L = alignedPeaklistRaf.length ();
				
				alignedPeaklistRaf.close ();
				
				alignedPeaklistRaf = null;
				
				if ( !alignedPeaklistFileFolderPath.equals ( "" )
						&& lcmsFileLength_L == 0 )
		        {				
			        deleteProfileDetailsFolder ( alignedPeaklistFileFolderPath  );				   
		        }
				
				alignedPeaklistFileFolderPath = "";	
			}
			
			lcmsPeakBaseFileNameFile = null;
			
			setPeaklistAlignment ( false );
			lcmsPeaklistDetectionBaseFileName = null;
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

	}


	public static void writeLCMSProfileDetailsFile(int profileNo, ProfileDetails profileDetails, int profileType,
			int previousNoOfBytesToRead) {

		List<Double> mByZList = null;
		List<Double> intensityList = null;
		List<Double> retentionTimeList = null;
		List<Integer> rowIndexList = null;
		List<Integer> matchedMSMSDataFileCountList=null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<String> baseFileNameList = null;
		List<String> cefAdductList = null;
		List<String> ionTypeList = null;
		List<String> isotopicLevelList = null;

		boolean isProductIonChargeStateFromFile = false;
		boolean isChargeListAvailable = false;
		boolean isMZData = false;

		ByteBuffer byteBuff = ByteBuffer.allocate(128);
		String ionType = "";
		String cefAdduct = "";
		String baseFileName = "";
		String isotopicLevel = "";
		String profileName = "";
		byte ionTypeLength = 0 , cefAdductLength = 0, chargeListSize = 0, isotopicLevelLength = 0;
		short baseFileNameLength = 0 , profileNameLength = 0;
		int numberOfBytes = 0;
		ProfileScanDetails profileScanDetails=null;

		try {
			mByZList = profileDetails.getMByZList();
			intensityList = profileDetails.getIntensityList();
			chargeStateList = profileDetails.getChargeList();
			int totalSize = mByZList.size();

			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();

			if (chargeStateList != null) {
				isChargeListAvailable = true;
				if (chargeStateList.isEmpty()) {
					isMZData = true;
				}
			}

			// lcms prepared peaklist data
			if (profileType == 1 || profileType == 0) {
				numberOfBytes = numberOfBytes + (totalSize * 8 * 2) // m/z and intensity * no of values * double 8
						+ totalSize // for 1 byte charge list size for each value
						+ previousNoOfBytesToRead + 2; // extra bytes and 2 bytes

				retentionTimeList = profileDetails.getRetentionTimeList();
				cefAdductList = profileDetails.getCEFAdductList();
				ionTypeList = profileDetails.getIonTypeList();
				baseFileNameList = profileDetails.getBaseFileNameList();
				isotopicLevelList = profileDetails.getIsotopeLabelList();
				matchedMSMSDataFileCountList = profileDetails.getMatchedMSMSDataFileCountList();
				rowIndexList = profileDetails.getRowIndexList();
				
				//number of bytes for retention time list 
				//number of bytes for row index
				//byte for ion Type, cef adduct, isotopic level
				numberOfBytes = numberOfBytes + (totalSize * 8) +(totalSize * 3) + (totalSize * 4);

			}
			// MSMS Spectra data
			// length of profile name and 2 bytes to store length of profileName
			else {
				numberOfBytes = previousNoOfBytesToRead;
				profileNameLength = (short) profileName.length();
				numberOfBytes = numberOfBytes + profileNameLength + 5;

			}
			
			// new data is appended at the end of the target file
			long offset = 0L;
			if (Utility.isPeaklistAlignment()) {
				offset = Utility.alignedPeaklistRaf.length();
			}
			else {
				offset = Utility.lcmsProfileDetailsRaf.length();		
			}

			if (profileType == 0) {

				if (byteBuff.capacity() < numberOfBytes) {
					byteBuff = ByteBuffer.allocate(numberOfBytes);
				} else {
					byteBuff.clear();
				}
				// write profile Type
				byteBuff.put((byte) 0);
				for (int i = 0; i < totalSize; i++) {
					byteBuff.putDouble(mByZList.get(i));

					byteBuff.putDouble(intensityList.get(i));

					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte) subChargeList.size();
					byteBuff.put(chargeListSize);

					for (int charge : subChargeList) {
						byteBuff.put((byte) charge);
					}
					byteBuff.putDouble(retentionTimeList.get(i));
					byteBuff.putInt(rowIndexList.get(i));
					
					
					ionType = ionTypeList.get(i);
					ionTypeLength = (byte) ionType.length();
					byteBuff.put(ionTypeLength);
					if (ionTypeLength > 0) {
						byteBuff.put(ionType.getBytes(), 0, ionTypeLength);
					}
					cefAdduct = cefAdductList.get(i);
					cefAdductLength = (byte) cefAdduct.length();
					byteBuff.put(cefAdductLength);
					if(cefAdductLength > 0) {
						byteBuff.put(cefAdduct.getBytes(), 0, cefAdductLength);
					}
					
					
					isotopicLevel = isotopicLevelList.get(i);
					if (isotopicLevel != null) {
						isotopicLevelLength = (byte) isotopicLevel.length();
						byteBuff.put(isotopicLevelLength);
						if (isotopicLevelLength > 0) {
							byteBuff.put(isotopicLevel.getBytes(), 0, isotopicLevelLength);
						}
					}
					else {
						byteBuff.put((byte)-1);
					}
				}

			} else if (profileType == 1) {
				numberOfBytes=numberOfBytes+totalSize*2;

				if (Utility.isPeaklistAlignment()) {
					numberOfBytes = numberOfBytes+totalSize*2;
					if (byteBuff.capacity() < numberOfBytes) {
						byteBuff = ByteBuffer.allocate(numberOfBytes);
					} else {
						byteBuff.clear();
					}

					// write profile Type
					byteBuff.put((byte) 1);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));

						byteBuff.putDouble(intensityList.get(i));

						subChargeList = chargeStateList.get(i);
						chargeListSize = (byte) subChargeList.size();
						byteBuff.put(chargeListSize);

						for (int charge : subChargeList) {
							byteBuff.put((byte) charge);
						}
						byteBuff.putDouble(retentionTimeList.get(i));
						byteBuff.putInt(rowIndexList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						byteBuff.put(ionTypeLength);
						if (ionTypeLength > 0) {

							byteBuff.put(ionType.getBytes(), 0, ionTypeLength);
						}

						cefAdduct = cefAdductList.get(i);
						cefAdductLength = (byte) cefAdduct.length();
						byteBuff.put(cefAdductLength);
						if (cefAdductLength > 0) {
							byteBuff.put(cefAdduct.getBytes(), 0, cefAdductLength);
						}

						isotopicLevel = isotopicLevelList.get(i);
						if (isotopicLevel != null) {
							isotopicLevelLength = (byte) isotopicLevel.length();
							byteBuff.put(isotopicLevelLength);
							if (isotopicLevelLength > 0) {
								byteBuff.put(isotopicLevel.getBytes(), 0, isotopicLevelLength);
							}

						}
						else {
							byteBuff.put((byte)-1);
						}
						
						baseFileName = baseFileNameList.get(i);
						if (baseFileName != null) {
							baseFileNameLength = (short) baseFileName.length();
							byteBuff.putShort(baseFileNameLength);
							if (baseFileNameLength > 0) {
								byteBuff.put(baseFileName.getBytes(), 0, baseFileNameLength);
							}
						}
						else {
							byteBuff.putShort((short)(-1));
						}
						
						byteBuff.putShort(matchedMSMSDataFileCountList.get(i).shortValue());
					

					}
			
				} else {
					// Set Prepared Peak Associated BaseFileName
					if (Utility.lcmsPeaklistDetectionBaseFileName == null) {
					Utility.lcmsPeaklistDetectionBaseFileName = baseFileNameList.get(0);
					}
					
					if (byteBuff.capacity() < numberOfBytes) {
						byteBuff = ByteBuffer.allocate(numberOfBytes);
					} else {
						byteBuff.clear();
					}
					// write profile Type
					byteBuff.put((byte) 1);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));

						byteBuff.putDouble(intensityList.get(i));

						subChargeList = chargeStateList.get(i);
						chargeListSize = (byte) subChargeList.size();
						byteBuff.put(chargeListSize);

						for (int charge : subChargeList) {
							byteBuff.put((byte) charge);
						}
						byteBuff.putDouble(retentionTimeList.get(i));
						byteBuff.putInt(rowIndexList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						byteBuff.put(ionTypeLength);
						if (ionTypeLength > 0) {

							byteBuff.put(ionType.getBytes(), 0, ionTypeLength);
						}

						cefAdduct = cefAdductList.get(i);
						cefAdductLength = (byte) cefAdduct.length();
						byteBuff.put(cefAdductLength);
						if (cefAdductLength > 0) {
							byteBuff.put(cefAdduct.getBytes(), 0, cefAdductLength);
						}

						isotopicLevel = isotopicLevelList.get(i);
						if (isotopicLevel != null) {
							isotopicLevelLength = (byte) isotopicLevel.length();
							byteBuff.put(isotopicLevelLength);
							if (isotopicLevelLength > 0) {
								byteBuff.put(isotopicLevel.getBytes(), 0, isotopicLevelLength);
							}

						}
						else {
							byteBuff.put((byte)-1);
						}
						
						if (matchedMSMSDataFileCountList != null && matchedMSMSDataFileCountList.size() == mByZList.size()) {
							byteBuff.putShort(matchedMSMSDataFileCountList.get(i).shortValue());
						}
						else {
							byteBuff.putShort((short)0);
						}
					}
				}
			} else {
				if (byteBuff.capacity() < numberOfBytes) {
					byteBuff = ByteBuffer.allocate(numberOfBytes);
				} else {
					byteBuff.clear();
				}
				// write profile Type
                byteBuff.put((byte) 2);
                byteBuff.putShort(profileNameLength);
				if(profileNameLength>0) {
				byteBuff.put(profileName.getBytes(),0,profileName.length());
				}

				// if product ion charge is available then write charge along with mby and
				// intensity
				if (isProductIonChargeStateFromFile) {
					productIonChargeList = profileDetails.getProductIonChargeStateList();
					byteBuff.put((byte) 1);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));
						byteBuff.putDouble(intensityList.get(i));
						byteBuff.put(productIonChargeList.get(i).byteValue());
					}
				}
				// if Profile Data contains charge List write by mBy and intensity along with
				// charge list
				else if (isChargeListAvailable && !isMZData) {
					byteBuff.put((byte) 3);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));
						byteBuff.putDouble(intensityList.get(i));
						subChargeList = chargeStateList.get(i);
						chargeListSize = (byte) subChargeList.size();
						byteBuff.put(chargeListSize);
						for (int charge : subChargeList) {
							byteBuff.put((byte) charge);
						}
					}
				}
				// write only mby and intensity in byteBuffer
				else {
					if (isMZData) {
						byteBuff.put((byte) 4);
					}
					else {
						byteBuff.put((byte) 2);
					}
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));
						byteBuff.putDouble(intensityList.get(i));
					}
				}
			}

			byte[] lcmsDataArray = byteBuff.array();
			
			//append profile scan details;
			profileScanDetails=new ProfileScanDetails();
			profileScanDetails.setSize(totalSize);
			profileScanDetails.setProfileDetailsDataOffset(offset);
			profileScanDetails.setNoOfBytesToRead(lcmsDataArray.length);
			if (Utility.isPeaklistAlignment()) {
				Utility.alignedPeaklistRaf.seek(offset);
				Utility.alignedPeaklistRaf.write(lcmsDataArray, 0, numberOfBytes);
				Utility.alignedPeaklistProfileScanDetailMap.put(profileNo, profileScanDetails);
			}
			else {
				Utility.lcmsProfileDetailsRaf.seek(offset);
				Utility.lcmsProfileDetailsRaf.write(lcmsDataArray, 0, numberOfBytes);
				Utility.lcmsProfileScanDetailMap.put(profileNo, profileScanDetails);
			}
		

			byteBuff.clear();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	public static ProfileDetails readLCMSProfileDetails(int profileNo, String parentProfileName) {
		ProfileDetails profileDetails = null;
		ProfileScanDetails profileScanDetails = null;
		try {
			openLCMSProfileDetailsStream(parentProfileName.trim(), isPeaklistAlignment());
			if (isPeaklistAlignment()) {
				profileScanDetails = alignedPeaklistProfileScanDetailMap.get(profileNo);

			} else {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}
			if (profileScanDetails == null) {
				return null;
			}
			List<Double> mByZList = new ArrayList<Double>();
			List<Double> intensityList = new ArrayList<Double>();
			List<List<Integer>> chargeStateList = new ArrayList<List<Integer>>();
			List<Integer> matchMSMSCountList = null;
			List<Integer> rowIndexList = null;
			List<Integer> subChargeList = new ArrayList<Integer>();
			List<Integer> numberOfHitsList = new ArrayList<Integer>();
			List<Integer> productIonChargeStateList = null;
			List<String> cefAdductList = null;
			List<String> ionTypeList = null;
			List<String> isotopicLevelList = null;
			List<String> baseFileNameList = null;
			List<Double> retentionTimeList = null;
			int totalMZCount = profileScanDetails.getSize();
			int numberOfBytesToRead = profileScanDetails.getProfileDetailsBytesToRead();
			byte j = 0;
			byte cefAdductLength = 0;
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			byte isotopicLevelLength = 0;
			byte msLevel = 0;
			byte matchMSMSCountPresent = -1;
			byte ms2ReadType = 0;
			short baseFileNameLength = 0;
			short profileNameLength = 0;
			boolean isRANSACAligner = false;
			String cefAdduct = "";
			String ionType = "";
			String baseFileName = "";
			String isotopicLevel = "";
			String profileName = "";
			ByteBuffer byteBuffer = ByteBuffer.allocate(128);
			if (byteBuffer.capacity() < numberOfBytesToRead) {
				byteBuffer = ByteBuffer.allocate(2 * numberOfBytesToRead);
			} else {
				byteBuffer.clear();
			}
			if (isPeaklistAlignment()) {
				alignedPeaklistRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				alignedPeaklistRaf.read(byteBuffer.array(), 0, numberOfBytesToRead);
			} else {
				lcmsProfileDetailsRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				lcmsProfileDetailsRaf.read(byteBuffer.array(), 0, numberOfBytesToRead);
			}
			byte[] profileNameByteArray = null;
			byte[] ionTypeByteArray = null;
			byte[] cefAdductByteArray = null;
			byte[] isotopicLevelArray = null;
			profileDetails = new ProfileDetails();
			msLevel = byteBuffer.get();
			if (msLevel == 0) {
				matchMSMSCountList = null;
				retentionTimeList = new ArrayList<Double>();
				ionTypeList = new ArrayList<String>();
				cefAdductList = new ArrayList<String>();
				isotopicLevelList = new ArrayList<String>();
				rowIndexList = new ArrayList<Integer>();
				baseFileNameList = new ArrayList<String>();
				for (int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(byteBuffer.getDouble()));
					intensityList.add(new Double(byteBuffer.getDouble()));
					chargeListSize = byteBuffer.get();
					subChargeList = new ArrayList<Integer>();
					for (j = 0; j < chargeListSize; j++) {
						subChargeList.add(Integer.valueOf(byteBuffer.get()));
					}
					chargeStateList.add(subChargeList);
					retentionTimeList.add(new Double(byteBuffer.getDouble()));
					rowIndexList.add(new Integer(byteBuffer.getInt()));
					ionTypeLength = byteBuffer.get();
					if (ionTypeLength > 0) {
						ionTypeByteArray = new byte[ionTypeLength];
						for (j = 0; j < ionTypeLength; j++) {
							ionTypeByteArray[j] = byteBuffer.get();
						}
						ionType = new String(ionTypeByteArray);
					}
					ionTypeList.add(ionType);
					ionType = "";
					cefAdductLength = byteBuffer.get();
					if (cefAdductLength > 0) {
						cefAdductByteArray = new byte[cefAdductLength];
						for (j = 0; j < cefAdductLength; j++) {
							cefAdductByteArray[j] = byteBuffer.get();
						}
						cefAdduct = new String(cefAdductByteArray);
					}
					cefAdductList.add(cefAdduct);
					cefAdduct = "";
					isotopicLevelLength = byteBuffer.get();
					if (isotopicLevelLength > 0) {
						isotopicLevelArray = new byte[isotopicLevelLength];
						for (j = 0; j < isotopicLevelLength; j++) {
							isotopicLevelArray[j] = byteBuffer.get();
						}
						isotopicLevel = new String(isotopicLevelArray);
					}
					isotopicLevelList.add(isotopicLevel);
					isotopicLevel = "";
					numberOfHitsList.add(new Integer(0));
					baseFileNameList.add(null);
				}
			} else if (msLevel == 1) {
				retentionTimeList = new ArrayList<Double>();
				ionTypeList = new ArrayList<String>();
				cefAdductList = new ArrayList<String>();
				isotopicLevelList = new ArrayList<String>();
				rowIndexList = new ArrayList<Integer>();
				baseFileNameList = new ArrayList<String>();
				matchMSMSCountList = new ArrayList<Integer>();
				byte[] aBaseFileNameByteArray = null;
				if (isPeaklistAlignment()) {
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<Integer>();
						for (j = 0; j < chargeListSize; j++) {
							subChargeList.add(Integer.valueOf(byteBuffer.get()));
						}
						chargeStateList.add(subChargeList);
						retentionTimeList.add(byteBuffer.getDouble());
						rowIndexList.add(byteBuffer.getInt());
						ionTypeLength = byteBuffer.get();
						if (ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for (j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = byteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";
						cefAdductLength = byteBuffer.get();
						if (cefAdductLength > 0) {
							cefAdductByteArray = new byte[cefAdductLength];
							for (j = 0; j < cefAdductLength; j++) {
								cefAdductByteArray[j] = byteBuffer.get();
							}
							cefAdduct = new String(cefAdductByteArray);
						}
						cefAdductList.add(cefAdduct);
						cefAdduct = "";
						isotopicLevelLength = byteBuffer.get();
						if (isotopicLevelLength > 0) {
							isotopicLevelArray = new byte[isotopicLevelLength];
							for (j = 0; j < isotopicLevelLength; j++) {
								isotopicLevelArray[j] = byteBuffer.get();
							}
							isotopicLevel = new String(isotopicLevelArray);
						} else if (isotopicLevelLength == (byte) -1) {
							isotopicLevel = null;
						}
						isotopicLevelList.add(isotopicLevel);
						isotopicLevel = "";
						baseFileNameLength = byteBuffer.getShort();
						aBaseFileNameByteArray = new byte[baseFileNameLength];
						for (short k = 0; k < baseFileNameLength; k++) {
							aBaseFileNameByteArray[k] = byteBuffer.get();
						}
						baseFileName = new String(aBaseFileNameByteArray);
						baseFileNameList.add(baseFileName);
						baseFileName = "";
						matchMSMSCountList.add(Integer.valueOf(byteBuffer.getShort()));
						numberOfHitsList.add(new Integer(0));
					}
				} else {
					baseFileName = lcmsPeaklistDetectionBaseFileName;
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<Integer>();
						for (j = 0; j < chargeListSize; j++) {
							subChargeList.add(Integer.valueOf(byteBuffer.get()));
						}
						chargeStateList.add(subChargeList);
						retentionTimeList.add(byteBuffer.getDouble());
						rowIndexList.add(byteBuffer.getInt());
						ionTypeLength = byteBuffer.get();
						if (ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for (j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = byteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";
						cefAdductLength = byteBuffer.get();
						if (cefAdductLength > 0) {
							cefAdductByteArray = new byte[cefAdductLength];
							for (j = 0; j < cefAdductLength; j++) {
								cefAdductByteArray[j] = byteBuffer.get();
							}
							cefAdduct = new String(cefAdductByteArray);
						}
						cefAdductList.add(cefAdduct);
						cefAdduct = "";
						isotopicLevelLength = byteBuffer.get();
						if (isotopicLevelLength > 0) {
							isotopicLevelArray = new byte[isotopicLevelLength];
							for (j = 0; j < isotopicLevelLength; j++) {
								isotopicLevelArray[j] = byteBuffer.get();
							}
							isotopicLevel = new String(isotopicLevelArray);
						}
						isotopicLevelList.add(isotopicLevel);
						isotopicLevel = "";
						matchMSMSCountList.add(Integer.valueOf(byteBuffer.getShort()));
						numberOfHitsList.add(new Integer(0));
						baseFileNameList.add(baseFileName);
					}

				}
			}
			// For MS2 profile read
			else {
				profileNameLength = byteBuffer.getShort();
				if (profileNameLength > 0) {
					profileNameByteArray = new byte[profileNameLength];
					for (short k = 0; k < profileNameLength; k++) {
						profileNameByteArray[k] = byteBuffer.get();
					}
					profileName = new String(profileNameByteArray);
				}
				ms2ReadType = byteBuffer.get();
				if (ms2ReadType == 1) {
					profileDetails.setIsProductIonChargeStateFromFile(true);
					productIonChargeStateList = new ArrayList<Integer>();
					numberOfHitsList = null;
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						productIonChargeStateList.add(new Integer(byteBuffer.get()));
					}
					profileDetails.setProductIonChargeStateList(productIonChargeStateList);
				} else if (ms2ReadType == 4 || ms2ReadType == 2) {
					if (ms2ReadType == 4) {
						profileDetails.setChargeList(new ArrayList<List<Integer>>());
					}
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
					}
				} else {
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<Integer>();
						for (j = 0; j < chargeListSize; j++) {
							subChargeList.add(Integer.valueOf(byteBuffer.get()));
						}
						chargeStateList.add(subChargeList);
					}
				}
			}
			profileDetails.setProfileName(profileName);
			profileDetails.setMByZList(mByZList);
			profileDetails.setIntensityList(intensityList);
			if (chargeStateList != null && !chargeStateList.isEmpty()) {
				profileDetails.setChargeList(chargeStateList);
			}
			profileDetails.setNoOfHitsList(numberOfHitsList);
			if (msLevel == 0 || msLevel == 1) {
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
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileDetails;
	}


	public static ProfileScanDetails getProfileScanDetailsObj(int profileNo, boolean isPeaklistAlignment,
			boolean isForFilterPeakList) {
		ProfileScanDetails profileScanDetails = null;
		if (isForFilterPeakList == false)
		{
			if (isPeaklistAlignment)
			{
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			} else
			{
				profileScanDetails = profileScanDetailsMap.get(profileNo);
			}
		} else
		{
			if (isPeaklistAlignment) {
				profileScanDetails = alignedPeaklistProfileScanDetailMap.get(profileNo);
			} else {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}

		}
		return profileScanDetails;
	}


	private static void writeLCMSPeakbaseFileNameFile() {
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(new FileWriter(lcmsPeakBaseFileNameFile));
			if (isPeaklistAlignment()) {
				bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY") + Boolean.toString(true));
			} else {
				bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY") + Boolean.toString(false) + "\n");
				bufferedWriter.write(MenuBundle.getValue("BASE_FILE_NAME_KEY") + lcmsPeaklistDetectionBaseFileName);
			}
			bufferedWriter.flush();
			bufferedWriter.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	private static void readLCMSPeakBaseFileNameFile() {
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(lcmsPeakBaseFileNameFile));
			String isAlignedString = bufferedReader.readLine().trim();
			String baseFileName = "";
			isAlignedString = isAlignedString.substring(isAlignedString.indexOf('=') + 1, isAlignedString.length());
			if (isAlignedString.trim().equalsIgnoreCase(Boolean.toString(false))) {
				setPeaklistAlignment(false);
				baseFileName = bufferedReader.readLine().trim();
				lcmsPeaklistDetectionBaseFileName = baseFileName.substring(baseFileName.indexOf('=') + 1,
						baseFileName.length());
			} else {
				setPeaklistAlignment(true);
				lcmsPeaklistDetectionBaseFileName = null;
			}
			bufferedReader.close();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	public static void updateProfileScanDetailsMap(boolean isLCMSNode) {
		try {
			if (isLCMSNode) {
				if (isPeaklistAlignment()) {
					if (alignedPeaklistProfileScanDetailMap.isEmpty()) {
						if (alignedPeaklistRaf != null) {
							alignedPeaklistRaf.close();
							alignedPeaklistRaf = null;
						}
						if (!alignedPeaklistFileFolderPath.equals("")) {
							deleteProfileDetailsFolder(alignedPeaklistFileFolderPath);
						}
						alignedPeaklistFileFolderPath = "";
					} else {
						writeProfileScanDetailsMapFile(alignedPeaklistProfileScanDetailMap,
								alignedPeaklistFileFolderPath);
					}
				} else
				{
					if (lcmsProfileScanDetailMap.isEmpty()) {
						if (lcmsProfileDetailsRaf != null) {
							lcmsProfileDetailsRaf.close();
							lcmsProfileDetailsRaf = null;
						}
						if (!lcmsFileFolderPath.equals("")) {
							deleteProfileDetailsFolder(lcmsFileFolderPath);
						}
						lcmsFileFolderPath = "";
					} else {
						writeProfileScanDetailsMapFile(lcmsProfileScanDetailMap, lcmsFileFolderPath);
					}
				}
			} else {
				if (profileScanDetailsMap.isEmpty()) {
					if (profileDetailsRaf != null) {
						profileDetailsRaf.close();
						profileDetailsRaf = null;
					}
					if (!fileNameFolderPath.equals("")) {
						deleteProfileDetailsFolder(fileNameFolderPath);
					}
					fileNameFolderPath = "";
				} else {
					writeProfileScanDetailsMapFile(profileScanDetailsMap, fileNameFolderPath);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	public static boolean isAlignedPeaklistFolder(String parentFolderName) {
		lcmsPeakBaseFileNameFile = new File(lcmsProfileDetailsFolderPath + FILE_SEP + parentFolderName + FILE_SEP
				+ FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
		if (lcmsPeakBaseFileNameFile.exists() && !isPeaklistAlignment() && lcmsPeaklistDetectionBaseFileName == null) {
			readLCMSPeakBaseFileNameFile();
			return isPeaklistAlignment();
		} else {
			return false;
		}
	}

	
	
	public static double calculateSumAvgMedian_Intensities(List intensitiesList, int option){
		double intensity = 0.0;
		switch(option){
		case CALCULATE_SUM :
			//GET SUM
			double sum = 0.0;
			for (int i=0; i<intensitiesList.size();i++) {
				sum = sum + (Double)intensitiesList.get(i);
			}
			intensity = sum;
			break;
			
		case CALCULATE_AVERAGE :
			//GET AVERAGE
		    double average = 0.0;
			double sumTemp = 0.0;
			for (int i=0; i<intensitiesList.size();i++) {
				sumTemp = sumTemp + (Double)intensitiesList.get(i);
				average = (double)sumTemp / (double)intensitiesList.size();
			}
			intensity = average;
			break;
			
		case CALCULATE_MEDIAN :
			//GET MEDIAN
			Collections.sort(intensitiesList);
			double median = 0.0;
			if (intensitiesList.size() % 2 == 1) {
 				median = (Double)intensitiesList.get((intensitiesList.size()+1)/2-1);
 			} else {
 				double lower = (Double)intensitiesList.get(intensitiesList.size()/2-1);
 				double upper = (Double)intensitiesList.get(intensitiesList.size()/2);
 				median = (lower + upper) / 2.0;
 			}
			intensity = median;
			break;
			
		case CALCULATE_STD_DEV :
			//SD
			double stdDev = 0.0;
			double mean=0.0;
			double deviation=0.0;
			int size = intensitiesList.size();
	        if(size<2) return Double.NaN;
	        for(int i=0; i<intensitiesList.size(); i++) 
	        	mean += (Double)intensitiesList.get(i);
	        mean /= size;
	        sum = 0;
	        for(int i=0; i<size; i++) {
	        	deviation = (Double)intensitiesList.get(i)-mean;
	            sum+=deviation*deviation;
	        }
	        stdDev = Math.sqrt(sum/(size-1));
	        intensity = stdDev;
			break;
		}
		if(intensity < 0) intensity = 0.0;
        return getNineDigitDecimalFormattedValue(intensity);
	}

	
	public static List getOxyTMTRIList(){
		List oxyTMTRIList = new ArrayList();
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_126);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_127);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_128);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_129);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_130);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_131);
		return oxyTMTRIList;
	}

	
	public static void openProfileDetailsStreamForProjectUpdate(final String parentProfileName, int nodeType) {
		String currentParentFolderPath = "";
		try{
			NODE_TYPE = nodeType;
			if((NODE_TYPE == GLYCOCPEPTIDE_TYPE) || (NODE_TYPE == STRUCTURE_TYPE)){
				File folderFile = null;
				if(NODE_TYPE == GLYCOCPEPTIDE_TYPE) folderFile = new File(glycopeptideFolderPath);
				else folderFile = new File(structureFolderPath);
				if(!folderFile.isDirectory() || !folderFile.exists()){
					folderFile.mkdirs();
				}
				writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
				fileNameFolderPath = "";
				return;
			}
			currentParentFolderPath = profileFolderPath + FILE_SEP + parentProfileName;
			if( parentProfileName == null || parentProfileName.equals("null") || currentParentFolderPath.equalsIgnoreCase(fileNameFolderPath))
				return;
			writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
			fileNameFolderPath = currentParentFolderPath;
			File parentProfileFolderFile = new File(currentParentFolderPath);
			if(!parentProfileFolderFile.exists()){
				parentProfileFolderFile.mkdirs();
			}
			profileScanDetailsMap = Utility.getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
			if(profileDetailsRaf != null)
				profileDetailsRaf.close();
			profileDetailsRaf = new RandomAccessFile(currentParentFolderPath+FILE_SEP+FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"),READ_WRITE_MODE);
		}catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	
	public static void writeProfileDetailsForProjectUpdate(int profileNo,int profileType,ProfileDetails profileDetails,String fileType) {
		System.out.println(" writeProfileDetailsForProjectUpdate profileDetails: "+profileDetails.toString());
		List<Double> mByZList = null;
		List<Double> intesityList = null;
		List<Double> retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<String> ionTypeList = null;
		ProfileScanDetails profileScanDetails  = null;
		ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
		ByteBuffer finalByteBuffer = null;
		String profileName = "";
		String ionType = "";
		int totalMZCount;
		boolean isProductIonChargeStateFromFile = false;
		boolean isMZDataProfile = false;
		boolean isGlycopeptideNodeOrStructureNode = false;
		int tempProfileType = 0;
		int defaultChargeState = 0;
		File profileDetailsFile = null;
		try {
			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();
			mByZList = profileDetails.getMByZList();
			intesityList = profileDetails.getIntensityList();
			long profileDetailsOffset = 0;
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath+FILE_SEP+profileNo+DOT_SCAN);
				if(profileDetailsFile.exists()){
					profileDetailsFile.delete();
				}
				if(profileDetailsRaf != null)
					profileDetailsRaf.close();
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else if(NODE_TYPE == STRUCTURE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath+FILE_SEP+profileNo+DOT_SCAN);
				if(profileDetailsFile.exists()){
					profileDetailsFile.delete();
				}
				if(profileDetailsRaf != null)
					profileDetailsRaf.close();
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else{
				profileDetailsOffset = profileDetailsRaf.length();
			}
			profileDetailsRaf.seek(profileDetailsOffset);
			totalMZCount = mByZList.size();
			byte profileNameLength = 0;
			if(profileName != null)
				profileNameLength = (byte)profileName.length();
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			if(profileType == WATERS_LCS){
				averageChargeList = profileDetails.getAvarageChargeList();
			}else if(profileType == MZDATA_MZXML){
				if(fileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA"))){
					isMZDataProfile = true;
				}else{
					chargeStateList = profileDetails.getChargeList();
					if(chargeStateList == null){
						defaultChargeState = DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE;
					}
				}
			}else if(profileType == THERMO_RAW){
				productIonChargeList = profileDetails.getProductIonChargeStateList();
			}
			int numberOfBytesNeededForBuffer = 0;
			int totalNumberOfBytesWritten = 0;
			if(isGlycopeptideNodeOrStructureNode){
				profileDetailsByteBuffer.putInt(totalMZCount);
				numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer + 4;
			}
			numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer + profileNameLength + 2;
			
			profileDetailsByteBuffer.put(profileNameLength);
			if(profileNameLength > 0){
				profileDetailsByteBuffer.put(profileName.getBytes(),0,profileName.length());
			}
			if(isProductIonChargeStateFromFile){
				profileDetailsByteBuffer.put((byte)1);
			}else{
				profileDetailsByteBuffer.put((byte)0);
			}
			profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
			totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
			numberOfBytesNeededForBuffer = 0;
			profileDetailsByteBuffer.clear();
			
			if(profileType == WATERS_LCS){
				//[24 bytes(mZ 8 bytes+intesity 8 bytes+avgCharge 8 bytes)]]
				numberOfBytesNeededForBuffer = 24;
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else if((profileType == THERMO_RAW) && isProductIonChargeStateFromFile){
				// [17 bytes (mZ 8 bytes + intensity 8 bytes + product ion charge 1 byte)]
				numberOfBytesNeededForBuffer = 17;
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble( mByZList.get(i));
					profileDetailsByteBuffer.putDouble( intesityList.get(i));
					profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else if((profileType == MZDATA_MZXML) && (!isMZDataProfile) && defaultChargeState == DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE){//charge is not present in mzXML, so a default charge is written
				for (int i = 0; i < totalMZCount; i++) {
					//[18 bytes[(mZ 8 bytes+intensity 8 bytes+chargeList size (1 byte)+default charge (1 byte)]]
					numberOfBytesNeededForBuffer = 16;
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					chargeListSize = 1;
					profileDetailsByteBuffer.put(chargeListSize);
					profileDetailsByteBuffer.put((byte) defaultChargeState);
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +chargeListSize + 1;
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else if((profileType == MZDATA_MZXML) && (!isMZDataProfile)){
				for (int i = 0; i < totalMZCount; i++) {
					//[mZ 8 bytes+intensity 8 bytes+chargeList size (1 byte) + 1 byte per charge]
					numberOfBytesNeededForBuffer = 16;
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte) subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);
					for (int charge : subChargeList) {
						profileDetailsByteBuffer.put((byte) charge);
					}
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +chargeListSize + 1;
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else{
				numberOfBytesNeededForBuffer = 16;
				for (int i = 0; i < totalMZCount; i++) {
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
				profileScanDetails.setNoOfBytesToRead(totalNumberOfBytesWritten);
				profileScanDetailsMap.put(profileNo,profileScanDetails);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	
	
	public static String getListAsString(List contentsList){
		String listString = contentsList.toString();
		listString = listString.substring(1,listString.length()-1);
		return listString;
	}

	
	public static void copyDirectory(File inputDirectory, File outputDirectory) {
		String[] fileList;
		try {
			if (inputDirectory.isDirectory()) {
				if (!outputDirectory.exists()) {
					outputDirectory.mkdir();
				}
				fileList = inputDirectory.list();
				for (String file : fileList) {
					copyDirectory(new File(inputDirectory, file), new File(outputDirectory, file));
				}
			} else {
				CopyFile(inputDirectory, outputDirectory);
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}


	public static void CopyFile(File inputFile, File outputFile) throws Exception {
		FileInputStream fileInputStream = new FileInputStream(inputFile);
		FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
		byte[] buffer = new byte[1024];
		int i = 0;
		while ((i = fileInputStream.read(buffer)) != -1) {
			fileOutputStream.write(buffer, 0, i);
		}
		fileInputStream.close();
		fileOutputStream.close();
	}

	
	public static void closeAllStreams() {
		try {
			if (profileDetailsRaf != null) {
				profileDetailsRaf.close();
				profileDetailsRaf = null;	
			}
			fileNameFolderPath = "";		
			if (lcmsProfileDetailsRaf != null) {
				lcmsProfileDetailsRaf.close();
				lcmsProfileDetailsRaf = null;	
			}
			lcmsFileFolderPath = "";
			if (alignedPeaklistRaf != null) {
				alignedPeaklistRaf.close();
				alignedPeaklistRaf = null;
			}
			alignedPeaklistFileFolderPath = ""; 
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void getGC() {
		System.gc();
	}

	
	public static HSSFRichTextString getScriptedChemicalFormula(HSSFFont hssfFont,HSSFRichTextString chemicalFormula){
		hssfFont.setTypeOffset( HSSFFont.SS_SUB );
		if(chemicalFormula.toString().indexOf('C')!=-1){
			if(chemicalFormula.toString().indexOf('H')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1 ,chemicalFormula.toString().indexOf('H'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('H')!=-1){
			if(chemicalFormula.toString().indexOf('O')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1 ,chemicalFormula.toString().indexOf('O'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('O')!=-1){
			if(chemicalFormula.toString().indexOf('N')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1 ,chemicalFormula.toString().indexOf('N'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('N')!=-1){
			if(chemicalFormula.toString().indexOf('S')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1 ,chemicalFormula.toString().indexOf('S'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('S')!=-1){
			if(chemicalFormula.toString().indexOf('P')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1 ,chemicalFormula.toString().indexOf('P'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('P')!=-1){
			chemicalFormula.applyFont(chemicalFormula.toString().indexOf('P')+1 ,chemicalFormula.toString().length(),hssfFont);
		}
		return chemicalFormula;
	}

    public static HSSFRichTextString getScriptedFragmentName(HSSFFont superfont, HSSFFont subfont, HSSFRichTextString fragName){
        if(fragName.toString().indexOf('(') ==-1){
            if(fragName.toString().indexOf('-') ==-1){

                    if(fragName.toString().indexOf('A') > 0 ||
                            fragName.toString().indexOf('X') > 0 ||
                            fragName.toString().indexOf('B') > 0 ||
                            fragName.toString().indexOf('C') > 0 ||
                            fragName.toString().indexOf('Y') > 0 ||
                            fragName.toString().indexOf('Z') > 0 ) {
                        if(fragName.toString().indexOf('/') == -1) {
                            if(fragName.toString().indexOf('A') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                            else if(fragName.toString().indexOf('X') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                            else if(fragName.toString().indexOf('B') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                            else if(fragName.toString().indexOf('C') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                            else if(fragName.toString().indexOf('Y') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                            else if(fragName.toString().indexOf('Z') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                        }
                        else if(fragName.toString().indexOf('/') > -1){
                            if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                            else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                            else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                            else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                            else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                            else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                        }
                    }
                if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);

                }
                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A')!=-1)
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('X') != -1)
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('B') != -1)
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('C') != -1)
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Y') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Z') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().length(),subfont);

                }
                else if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('/'),subfont);

                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('A')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('X')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('B')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('C')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Y')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Z')+1,fragName.toString().length(),subfont);

                }
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('*')+1,fragName.toString().length(),superfont);

                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('o'),fragName.toString().length(),superfont);
                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                else{
                    if(fragName.toString().indexOf('a') != -1)
                        fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('x') != -1)
                        fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('b') != -1)
                        fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('c') != -1)
                        fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('y') != -1)
                        fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('z') != -1)
                        fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().length(),subfont);
                }




            }
            else if(fragName.toString().indexOf('-') > -1){
                if(fragName.toString().indexOf('A') > 0 ||
                        fragName.toString().indexOf('X') > 0 ||
                        fragName.toString().indexOf('B') > 0 ||
                        fragName.toString().indexOf('C') > 0 ||
                        fragName.toString().indexOf('Y') > 0 ||
                        fragName.toString().indexOf('Z') > 0 ) {

                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                }

                if(fragName.toString().indexOf('/') > -1){

                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);
                }

                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('-'),subfont);
                }

                else if(fragName.toString().indexOf('/') > -1){

                    if (fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('A') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('X') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('B') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('C') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Y') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Z') + 1, fragName.toString().indexOf('/'), subfont);

                    if (fragName.toString().indexOf('A', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('A', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('X', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('X', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('B', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('B', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('C', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('C', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('Y', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Y', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('Z', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Z', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                }

            }
        }
        else if(fragName.toString().indexOf('(') > -1){
            if(fragName.toString().indexOf('-') ==-1){
                if(fragName.toString().indexOf('A') > 0 ||
                        fragName.toString().indexOf('X') > 0 ||
                        fragName.toString().indexOf('B') > 0 ||
                        fragName.toString().indexOf('C') > 0 ||
                        fragName.toString().indexOf('Y') > 0 ||
                        fragName.toString().indexOf('Z') > 0 ) {
                    if(fragName.toString().indexOf('/') == -1) {
                        if(fragName.toString().indexOf('A') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                        else if(fragName.toString().indexOf('X') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                        else if(fragName.toString().indexOf('B') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                        else if(fragName.toString().indexOf('C') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                        else if(fragName.toString().indexOf('Y') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                        else if(fragName.toString().indexOf('Z') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                    }
                    else if(fragName.toString().indexOf('/') > -1){
                        if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                        else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                        else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                        else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                        else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                        else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                    }
                }
                if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);

                }
                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A')!=-1)
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('X') != -1)
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('B') != -1)
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('C') != -1)
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Y') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Z') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('('),subfont);
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('*')+1,fragName.toString().indexOf('('),superfont);

                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('o'),fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                    else{
                        if(fragName.toString().indexOf('a') != -1)
                            fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('x') != -1)
                            fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('b') != -1)
                            fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('c') != -1)
                            fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('y') != -1)
                            fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('z') != -1)
                            fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('('),subfont);
                    }
                }
                else if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('/'),subfont);

                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('A')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('X')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('B')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('C')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Y')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Z')+1,fragName.toString().indexOf('('),subfont);
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            fragName.applyFont(fragName.toString().indexOf('*')+1,fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            fragName.applyFont(fragName.toString().indexOf('o'),fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                    else{
                        if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('('),subfont);
                    }
                }
            }
            else if(fragName.toString().indexOf('-') > -1){
                if(fragName.toString().indexOf('A') > 0 ||
                        fragName.toString().indexOf('X') > 0 ||
                        fragName.toString().indexOf('B') > 0 ||
                        fragName.toString().indexOf('C') > 0 ||
                        fragName.toString().indexOf('Y') > 0 ||
                        fragName.toString().indexOf('Z') > 0 ) {

                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                }
                if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);
                }
                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('-'),subfont);
                }
                else if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('/') < fragName.toString().indexOf('-')){
                        if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('/'),subfont);
                    }
                    if(fragName.toString().indexOf('/') < fragName.toString().indexOf('-')){
                        if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('A',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('X',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('B',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('C',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Y',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Z',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                    }
                    else if(fragName.toString().indexOf('/') > fragName.toString().indexOf('-')){
                        if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('-'),subfont);
                    }
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('*')+1,fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('o'),fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                    else{
                        if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('('),subfont);
                    }
                }
            }
        }
        return fragName;
    }

	private static String dataPointFileFolderPath;

	private static FileOutputStream dataPointsFileOutputStream = null;

	private static RandomAccessFile dataPointsRaf = null;

	private static String randomFileName = "";

	private static String READ_MODE = FileBundle.getValue("READ_MODE");



    public static MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject(final List<Integer> parentScanNoList, final Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMap,
            final IsotopeGroupingParameters rawDataIsotopeGroupingParameter, final double precursorMz, final int defaultChargeState,
            final boolean isRawDataIsotopeGrouping, final String filePath) {
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        try {
            final List<AverageDataPoint> averageDataPointListL = new ArrayList<>();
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
                if (parentLoadScanMzIntensityDataL != null && precursorMz > 0.0d) {
                    final List parentMzListL = parentLoadScanMzIntensityDataL.getMbyZList();
                    final List parentIntensityListL = parentLoadScanMzIntensityDataL.getIntensityList();
                    final List parentChargeStateListL = parentLoadScanMzIntensityDataL.getProductIonChargeStateList();
                    for (int indexL = 0; indexL < parentMzListL.size(); indexL++) {
                        parentMzL = ((Double) parentMzListL.get(indexL)).doubleValue();
                        //Check product ion m/z in range
                        if (parentMzL >= startMzL && parentMzL <= endMzL) {
                            parentIntensityL = ((Double) parentIntensityListL.get(indexL)).doubleValue();
                            chargeStateL = ((Integer) parentChargeStateListL.get(indexL)).intValue();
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
                    if (hasNonZeroChargeStateL) {
                        if (chargeStateL >= minChargeStateL && chargeStateL <= maxChargeStateL) {
                            averageDataPointListL.addAll(dataPointListL);
                        }
                    } else {
                        averageDataPointListL.addAll(dataPointListL);
                    }
                }
                isToBeReadChargeStateFromRawDataForProductIonsL = hasNonZeroChargeStateL;
                chargeStateDatPointMapL.clear();
                chargeStateDatPointMapL = null;
            }
            if (averageDataPointListL.size() > 0) {
                final int intensityOptionL = getIntensityOptionForAveraging();
                final String toleranceUnitL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceUnit();
                final double errorToleranceL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue();
                final boolean isAveragingWithChargeStateL = true;
                final AverageScans averageSonarScansL = new AverageScans(averageDataPointListL, intensityOptionL, toleranceUnitL, errorToleranceL, isAveragingWithChargeStateL);
                averageSonarScansL.performAveraging();
                final List<AverageDataPoint> dataPointListAfterAveragingL = averageSonarScansL.getAveragedDataListWithChargeState();
                double[] mzArrayL = new double[dataPointListAfterAveragingL.size()];
                double[] intensityArrayL = new double[dataPointListAfterAveragingL.size()];
                int[] chargeStateArrayL = new int[dataPointListAfterAveragingL.size()];
                double divisorL = 1.0d;
                if (MenuBundle.getValue("PPM").equals(toleranceUnitL)) {
                    divisorL = 1000000.0d / precursorMz;
                }
                final DecimalFormat intensityFormatterL = new DecimalFormat("#.0####");
                List<Integer> chargeStateListL = null;
                AverageDataPoint averageDataPointL = null;
                for (int i = 0; i < dataPointListAfterAveragingL.size(); i++) {
                    averageDataPointL = dataPointListAfterAveragingL.get(i);
                    mzArrayL[i] = averageDataPointL.getMz();
                    intensityArrayL[i] = Double.parseDouble(intensityFormatterL.format(averageDataPointL.getIntensity()));
                    chargeStateListL = averageDataPointL.getChargeState();
                    if (isToBeReadChargeStateFromRawDataForProductIonsL) {
                        chargeStateArrayL[i] = chargeStateListL.get(0).intValue();
                    } else {
                        chargeStateArrayL[i] = 0;
                    }
                    if (Math.abs(mzArrayL[i] - precursorMz) * divisorL <= errorToleranceL) {
                        if (intensityArrayL[i] > targetIntensityL) {
                            targetMzL = mzArrayL[i];
                            targetIntensityL = intensityArrayL[i];
                            if (!isRawDataIsotopeGrouping) {
                                targetChargeStateL = chargeStateArrayL[i];
                            }
                        }
                    }
                }
                final IsotopicClusterAlgo isotopicClusterAlgoL = new IsotopicClusterAlgo(mzArrayL, intensityArrayL, chargeStateArrayL, targetMzL, targetIntensityL, targetChargeStateL, rawDataIsotopeGroupingParameter, filePath);
                //Call Isotope Clustering Algorithm method
                final boolean isAvailableGroupedDataL = isotopicClusterAlgoL.performsIsotopeClustering();
                if (isAvailableGroupedDataL) {
                    correctionInfoObjectL = new MonoisotopeCorrectionInfo();
                    final List<Double> mzListAfterGroupingL = isotopicClusterAlgoL.getMzListWithMaximumNoOfpeaks();
                    final List<Double> intensityListAfterGroupingL = isotopicClusterAlgoL.getIntensityListWithMaximumNoOfpeaks();
                    final List<Integer> chargeStateListAfterGroupingL = isotopicClusterAlgoL.getChargeStateListWithMaximumNoOfpeaks();
                    correctionInfoObjectL.setMByZList(mzListAfterGroupingL);
                    correctionInfoObjectL.setIntensityList(intensityListAfterGroupingL);
                    correctionInfoObjectL.setChargeState(chargeStateListAfterGroupingL.get(0).intValue());
                    correctionInfoObjectL.setTargetMz(targetMzL);
                    correctionInfoObjectL.setTargetMzIsotopeLevel(isotopicClusterAlgoL.getTargetMzIsotopeLevelWithMaximumNoOfpeaks());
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



    public static MonoisotopeCorrectionInfo prepareMonoisotopeCorrectionInfoObject(final Map<Integer, List<Integer>> childAndParentScanNoListMap,
            final Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMap,
            final IsotopeGroupingParameters rawDataIsotopeGroupingParameter, final ScanData scanData, final int scanNo) {
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        try {
            final List<Integer> parentScanNoListL = childAndParentScanNoListMap.get(Integer.valueOf(scanNo));
            if (parentScanNoListL != null) {
                final boolean isRawDataIsotopeGroupingL = true;
                correctionInfoObjectL = getMonoisotopeCorrectionInfoObject(parentScanNoListL, parentScanNoDataObjectMap, rawDataIsotopeGroupingParameter,
                        scanData.getPrecursorMZ(), scanData.getDefaultChargeState(), isRawDataIsotopeGroupingL, "");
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



	
	public static byte[] getDefaultParametersBytes(final DefaultParameter defaultparameters) {

		byte[] profileDetailsBufferArrayL = null;
		try {
			byte byteSizeL = 1;
			byte shortByteSizeL = 2;
			byte intAndFloatByteSizeL = 4;
			byte doubleByteSizeL = 8;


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
			int chargeStateListLengthL = intAndFloatByteSizeL; /* to get the size of chargeStateList */
			if (null != chargeStateListL) {
				chargeStateListLengthL += defaultparameters.getChargeList().size(); /* one byte per charge state */
			}
			int stringTypeVariableCountL = 10; /* retentionTime, retentionTimeUnit, driftTime, driftTimeUnit, profileName
				 	rawDataFileName, polarity, instrumentType, watersQqQFunctionType, cefMsmsIonType */
			stringTypeVariableCountL += 2; /* Considering 1 Byte to get the string length */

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
			
			profileParametersBuffer = ByteBuffer.allocate(profileParametersNoOfBytesL);

			if ( null != chargeStateListL) {
				
				profileParametersBuffer.putInt(chargeStateListL.size()); /* int holding the number of charge states */
				for (int i = 0; i < chargeStateListL.size(); i++) {
					profileParametersBuffer.put(Byte.parseByte(chargeStateListL.get(i).toString()));
				}
			} else {
				profileParametersBuffer.putInt(0);
			}
			profileParametersBuffer.putInt(defaultparameters.getIonMode());
			profileParametersBuffer.putInt(defaultparameters.getSpectrumId());
			profileParametersBuffer.putInt(defaultparameters.getMSLevel());
			profileParametersBuffer.putInt(defaultparameters.getPeakCount());
			profileParametersBuffer.putInt(defaultparameters.getSelChargeState());
			profileParametersBuffer.putInt(defaultparameters.getSpectrumType());
			profileParametersBuffer.putDouble(defaultparameters.getActualPrecursorMbyZ());
			profileParametersBuffer.putDouble(defaultparameters.getDeltaRTOfCIDAndMSMS());
			profileParametersBuffer.putDouble(defaultparameters.getPrecursorIntensity());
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
				profileParametersBuffer.put((byte) 0);
			}
			
			profileParametersBuffer.put((byte) driftTimeUnitLengthL);
			profileParametersBuffer.put(defaultparameters.getDriftTimeUnit().getBytes());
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
			profileParametersBuffer.putInt(defaultparameters.getCeValue());
			if (null != monoisotopeCorrectionInfoL) { /* Optional */
				List<Double> monoisotopeMzListL	  = monoisotopeCorrectionInfoL.getMByZList();
				List<Double> monoisotopeIntensityListL = monoisotopeCorrectionInfoL.getIntensityList();

				profileParametersBuffer.putInt(monoisotopeMzListL.size() * 2); /* Total number of double values stored for the monoisotopic data */
				for (int i = 0; i < monoisotopeMzListL.size(); i++) {
					profileParametersBuffer.putDouble(monoisotopeMzListL.get(i)); /* Count should be double */
					profileParametersBuffer.putDouble(monoisotopeIntensityListL.get(i));
				}
				profileParametersBuffer.put((byte) monoisotopeCorrectionInfoL.getChargeState());
				profileParametersBuffer.putDouble(monoisotopeCorrectionInfoL.getTotalIntensityOfIsotopicCluster());
			}else {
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
			profileParametersBuffer.putInt(defaultparameters.getSegmentNo());
			profileParametersBuffer.putInt(defaultparameters.getEventNo());
			if (defaultparameters.getLcdScanType().length() > 0) {
				profileParametersBuffer.put((byte) lcdScanTypeLengthL);
				profileParametersBuffer.put(defaultparameters.getLcdScanType().getBytes());
			} else {
				profileParametersBuffer.put((byte) 0);
			}

			profileDetailsBufferArrayL = profileParametersBuffer.array();
			profileParametersBuffer.clear();
			profileParametersBuffer = null;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileDetailsBufferArrayL;
	}



	public static DefaultParameter readDefaultParameter(
			final byte[] defaultParametersByteInfo) {
		DefaultParameter defaultParametersL = new DefaultParameter();
		try {
			ByteBuffer defaultParametersBufferL = ByteBuffer.wrap(defaultParametersByteInfo);
			int chargeStateListSizeL	= defaultParametersBufferL.getInt();
			if (chargeStateListSizeL > 0) {
				List chargeStateListL = new ArrayList();
				for (int i = 0; i < chargeStateListSizeL; i++) {
					chargeStateListL.add(defaultParametersBufferL.get());
				}
				defaultParametersL.setChargeList(chargeStateListL);
			}
			defaultParametersL.setIonMode(defaultParametersBufferL.getInt());
			defaultParametersL.setSpectrumId(defaultParametersBufferL.getInt());
			defaultParametersL.setMSLevel(defaultParametersBufferL.getInt());
			defaultParametersL.setPeakCount(defaultParametersBufferL.getInt());
			defaultParametersL.setSelChargeState(defaultParametersBufferL.getInt());
			defaultParametersL.setSpectrumType(defaultParametersBufferL.getInt());
			defaultParametersL.setPrecursorMbyZ(defaultParametersBufferL.getDouble());
			defaultParametersL.setDeltaRTOfCIDAndMSMS(defaultParametersBufferL.getDouble());
			defaultParametersL.setPrecursorIntensity(defaultParametersBufferL.getDouble());
			defaultParametersL.setRetentionTime(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setRetentionTimeUnit(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setDriftTime(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setDriftTimeUnit(getStringDataByByteCount(defaultParametersBufferL));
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
			int monoisotopeSizeL = defaultParametersBufferL.getInt();
			if(monoisotopeSizeL > 0) {
				MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = new MonoisotopeCorrectionInfo();
				List<Double> monoisotopeMzListL = new ArrayList();
				List<Double> monoisotopeIntensityListL = new ArrayList();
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
			double divisorL = 1000000;
			mzComparator1L = (divisorL * mz) / (divisorL + mzToleranceValueL);

			mzComparator2L = (divisorL * mz) / (divisorL - mzToleranceValueL);

		} else if (isMdaToleranceUnitL) {
			double divisorL = 1000;
			mzComparator1L = ((divisorL * mz) - mzToleranceValueL) / divisorL;	

			mzComparator2L = ((divisorL * mz) + mzToleranceValueL) / divisorL;
		} else {
			double divisorL = 1;
			mzComparator1L = ((divisorL * mz) - mzToleranceValueL) / divisorL;
			mzComparator2L = ((divisorL * mz) + mzToleranceValueL) / divisorL;
		}
		toleranceRangeL[0] = mzComparator1L;
		toleranceRangeL[1] = mzComparator2L;
		return toleranceRangeL;
	}


	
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
		closeDataPointStreamForReadOnly();
	}


	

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
			if(peakListId == null)
				return;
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



	public static void createDataPointFile(int peakListNumber, PeakList peakList){

		long offset = 0;
		long byteToRead = 0;
		ChromatographicPeak peak = null;
		
		closeDataPointStreamForReadOnly();
		openDataPointStream(peakListNumber+FileBundle.getValue("PEAK_DATA_POINT_FILE"));
		for(int rawDataFileNumber =0; rawDataFileNumber <peakList.getRawDataFiles().length; rawDataFileNumber++){
			ChromatographicPeak peaks[] = peakList.getPeaks((peakList.getRawDataFiles())[rawDataFileNumber]);
			for(int peakIndex= 0; peakIndex<peaks.length; peakIndex++){
				peak = peaks[peakIndex];
				if(peak == null){
					continue;
				}
				peak.setScanCount(peak.getScanNumbers().length);
				byteToRead = prepareAndWriteDataPointsBuffer(peak);
				peak.setOffset(offset);
				peak.setByteToRead(byteToRead);
				offset+=byteToRead;

				//removing scan number mz pair for null data point
				peak.removeScanMzIntensityPair();

			}
		}

		closeDataPointStreamForReadOnly();
		closeDataPointStream();
		
		offset = 0;
		byteToRead = 0;
		peak = null;
	}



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
		long capacity = (scanNumberLength) + (scanNumberLength* 4) +  (scanNumbersHavingDataPoints *16);  // must be less than  Integer.MAX_VALUE
		ByteBuffer profileDetailsBuffer = null;
		profileDetailsBuffer = ByteBuffer.allocate((int) capacity);
		for(int scanIndex = 0; scanIndex< scanNumberLength; scanIndex++){
			dataPoint = peak.getDataPoint(scanNumberArray[scanIndex]);
			profileDetailsBuffer.putInt(scanNumberArray[scanIndex]);

			if(dataPoint == null){	
				profileDetailsBuffer.put(scansNullDataPointsIndicator);
			}else{
				profileDetailsBuffer.put(scansNotNullDataPointsIndicator);
				profileDetailsBuffer.putDouble(dataPoint.getMZ());
				profileDetailsBuffer.putDouble(dataPoint.getIntensity());
			}
		}
		writeDataPointStream(profileDetailsBuffer);

		//flush byte to null
		dataPoint = null;
		return capacity;
	}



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
			if(!peakDataPointFileId.equals(randomFileName))
			{
				currentDetailsFolderPath  = dataPointFileFolderPath + FILE_SEP + peakDataPointFileId;
				if(dataPointsRaf!=null)
					dataPointsRaf.close();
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
			int numOfBytesToRead = (int)byteToRead; // must be less than Integer.MAX_VALUE
			buffer = ByteBuffer.allocate(numOfBytesToRead);
			dataPointsRaf.seek(offset);
			dataPointsRaf.read(buffer.array(), 0, numOfBytesToRead);
			for(int scanDataPointIndex =0; scanDataPointIndex < scanCount; scanDataPointIndex++)
			{
				int scanNumber = buffer.getInt();
				byte nullDataPointsIndicator = buffer.get();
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



	public static void calculateRelativeIntensityForIsotopeCluster(MonoisotopeCorrectionInfo info)
	{
		try
		{
			info.getMByZList();
			List intensityList = info.getIntensityList();
			List relIntensityList = new ArrayList();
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



	public static int getIntensityOptionForAveraging(){
		int intensityOption = 1;
		String filePath = "";
		try{
			try{
				filePath  = System.getProperty("user.dir")+System.getProperty("file.separator")+(MenuBundle.getValue("DATA_FILES_FOLDER"))+System.getProperty("file.separator")+(FileBundle.getValue("INTENSITY_OPTION_FILE_NAME")) ;
				File file = new File(filePath );
				if(file.exists()){
					try(BufferedReader br = new BufferedReader(new FileReader(filePath))){
						String intensityValue = br.readLine().trim();;
						intensityOption = Integer.parseInt(intensityValue);
					}
				}else{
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
	 * Asks the search server for its database version; the server counts as started only when
	 * the last line read is a positive integer.
	 */
	public static boolean isServerRunning() {

		boolean isStarted = false;
		try {

			ServerInfo aServerInfo = new ServerInfo();

			String aServerURL = aServerInfo.getSGServerURL();

			String aDbVersion = "";
			String aLine = "";
			URL aUrl = new URL(aServerURL + MSGBundle.getValue("DB_VERSION_URL"));
			Debug.println(aServerURL + MSGBundle.getValue("DB_VERSION_URL"));

			BufferedReader aBufferedReader = null;

			if (ServerInfo.IS_HTTPS_PROTOCOL) {
				HttpsURLConnection aCon = (HttpsURLConnection) aUrl.openConnection();
				CustomHostnameVerifier aMatchVerify = new CustomHostnameVerifier();
				aCon.setHostnameVerifier(aMatchVerify);
				aBufferedReader = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
			} else {
				aBufferedReader = new BufferedReader(new InputStreamReader(aUrl.openStream()));
			}
			
			while ((aLine = aBufferedReader.readLine()) != null) {
				aDbVersion = aLine;
			}

			isStarted = !aDbVersion.equals("") && Integer.parseInt(aDbVersion) > 0;
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return isStarted;
	}

}

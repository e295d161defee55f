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

/**
 * <code>Utility</code> class contains many of the frequently used simple functionalities.
 */
public class Utility {

	public static String EQUAL_SIZE_FONT = "Courier New";
	public static String existingSequencesString = "";
	public static String jarPathLocacation = "";
	public static DecimalFormat decimalFormat = getDecimalFormatInstance("#0.0####");
	public static final int HYDROGEN_ADDUCT = 0;
	public static final int SODIUM_ADDUCT = 1;
	public static final float NEGATIVE_ION_MODE = 1.0f;
	public static final float POSITIVE_ION_MODE = 2.0f;
    public static final Color TABLE_YELLOW_COLOR = new Color(255, 255, 234);
    public static final Color TABLE_BLUE_COLOR = new Color(237, 248, 255);
	private static RandomAccessFile profileDetailsRaf = null;
	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	private static RandomAccessFile alignedPeaklistRaf = null;
	private static String profileFolderPath = "";
	private static String glycopeptideFolderPath = "";
	private static String structureFolderPath = "";
	private static String fileNameFolderPath = "";
	private static String FILE_SEP = System.getProperty("file.separator");
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
	private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");
	private static String lcmsProfileDetailsFolderPath = "";
	private static String lcmsFileFolderPath = "";
	private static String lcmsPeaklistDetectionBaseFileName = null;
	private static String alignedPeaklistFileFolderPath = "";
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<>();
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<>();
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<>();
	private static int WATERS_LCS = 6;
	private static int THERMO_RAW = 7;
	private static int MZDATA_MZXML = 2;
	private static int AGILENT_CEF = 9;
	private static int GLYCOCPEPTIDE_TYPE = 5;
	private static int STRUCTURE_TYPE = 3;
	private static int LCMS_PEAK_LIST = 17;
	private static int NODE_TYPE = 0;
	private static int PROFILE_TYPE = 1;
	private static int DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE = -100;
	private static int MZML = 19;
	private static File lcmsPeakBaseFileNameFile = null;
	private static boolean isPeaklistAlignment = false;
	static JList list = null;
	public static final int CALCULATE_SUM = 1;
	public static final int CALCULATE_AVERAGE = 2;
	public static final int CALCULATE_MEDIAN = 3;
	public static final int CALCULATE_STD_DEV = 4;
	public static final String SENSE_COLOR_STRING = "#0000ff";
	public static final String ANTISENSE_COLOR_STRING = "#960033";
	public static final String NO_COLOR_STRING = "#FFFFFF";
	public static final String BLUE_COLOR_STRING = "#0A246A";
	public static final String[] labels = {"Sense", "Anti-sense", "Wild", "Mutant"};
	public static boolean IS_TO_WRITE_INPUT_OBJECTS = false;
	private static String dataPointFileFolderPath;
	private static FileOutputStream dataPointsFileOutputStream = null;
	private static RandomAccessFile dataPointsRaf = null;
	private static String randomFileName = "";
	private static String READ_MODE = FileBundle.getValue("READ_MODE");

	static {
		// This flag is read once, when the class loads.
		IS_TO_WRITE_INPUT_OBJECTS = isToWriteInputObjects();
		System.out.println("IS_TO_WRITE_INPUT_OBJECTS: " + IS_TO_WRITE_INPUT_OBJECTS);
	}

	/**
	 * Removes from the second list every element that the first list also contains and
	 * records the removed elements, separated by ", ", in existingSequencesString.
	 * @return the second list
	 */
	public static List filter(List firstList, List secondList) {
		existingSequencesString = "";
		Iterator iterator = secondList.iterator();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			// Matching uses equals(). Matched elements must be Strings, or the cast below throws.
			if (firstList.contains(element)) {
				existingSequencesString = existingSequencesString + (String) element + ", ";
				iterator.remove();
			}
		}
		// This cuts at the last comma to drop the trailing ", ". For example, removing "A" and "B"
		// leaves "A, B". If nothing matched, the string stays "".
		if (existingSequencesString.lastIndexOf(",") != -1)
			existingSequencesString = existingSequencesString.substring(0, existingSequencesString.lastIndexOf(","));
		return secondList;
	}

	public static void writeToFile(String content, String fileLocation) throws IOException {
		// Missing parent folders are created. An existing file is overwritten using the platform
		// default charset.
		File file = new File(fileLocation);
		if (file.getParentFile() != null && !file.getParentFile().exists())
			file.getParentFile().mkdirs();
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write(content);
		writer.close();
	}

	public static void setClipboardContents(String sequence) {
		// A null sequence leaves the clipboard unchanged.
		if (sequence != null) {
			StringSelection contents = new StringSelection(sequence);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
		}
	}

	/**
	 * Every character other than upper-case A, T, C, G, including lower case, maps to 'N'.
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
	 * Unlike complement(char), characters other than upper-case ACGT are kept unchanged. For
	 * example, "AACG" reversed is "GCAA", which complements to "CGTT".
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

	public static String reverse(String oligo) {
		StringBuffer strBuff = new StringBuffer(oligo);
		strBuff.reverse();
		return strBuff.toString();
	}

	/**
	 * Characters other than upper-case ACGT are copied unchanged.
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

	public static void main(String[] args) {
	}

	/**
	 * The percentage is a fraction and the result is truncated. For example, 0.5 of a 1080-pixel
	 * height gives 540.
	 */
	public static int getPixelForPer(double percentage, boolean fromVertical) {
		Dimension sceenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// vertical sizes are taken from the screen height, horizontal ones from the screen width
		if (fromVertical)
			return (int) (sceenDim.height * percentage);
		else
			return (int) (sceenDim.width * percentage);
	}
	
	public static void removeAllMNemonics(JDialog rootComponent) {
		int noOfcompo = rootComponent.getContentPane().getComponentCount();
		for(int i=0; i <noOfcompo; i++) {
			// Every direct child of the content pane must be a JComponent, or the cast throws.
			JComponent jComponent = (JComponent)rootComponent.getContentPane().getComponent(i);
			Utility.removeMNemonics(jComponent);
		}
	}
	
	public static void removeMNemonics(JComponent rootComponent) {
		
		Component components[] = rootComponent.getComponents();
		for(int i=0; i < components.length; i++) {
			if(components[i] instanceof JLabel)
				((JLabel)components[i]).setDisplayedMnemonic(150);
			else if(components[i] instanceof AbstractButton)
				((AbstractButton)components[i]).setMnemonic(150);
			
			// This also descends into labels and buttons, since they are JComponents.
			if(components[i] instanceof JComponent) {
				Utility.removeMNemonics((JComponent)components[i]);
			}
		}
	}
	
	public static String replace(String source, String pattern, String replace) {
		int patternLength = pattern.length();
		int start = -1;
		StringBuffer strBuff = new StringBuffer(source);
		while(true) {
			// The search resumes one character after the start of the previous match, not after
			// the inserted text. For example, replace("aXbX", "X", "Y") gives "aYbY".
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
		// An empty list is changed in place to hold -1, so the caller's list grows and the result
		// is "(-1)". Otherwise [1, 2, 3] gives "(1, 2, 3)".
		if(chromosomes.isEmpty())
			chromosomes.add(new Integer(-1));
		String chrms = chromosomes.toString();
		chrms = chrms.replace('[', '(').replace(']', ')');
		return chrms;
	}
	public static String highlightTaggedOligoStr(String actualOligoString, int oligoLength, String fontColour) {

		// The tag is the last oligoLength characters. If oligoLength is at least the length, the
		// whole string goes into the second, plain cell. For example, "ACGTAC" with 2 underlines
		// "ACGT" and leaves "AC" plain.
		int tagStartIndex = actualOligoString.length() - oligoLength;
		if (tagStartIndex <= 0)
			tagStartIndex = 0;

		String tagedOligoComponent = actualOligoString;

		String html_tag = "<FONT face = \""+Utility.EQUAL_SIZE_FONT+"\" SIZE=3>";

		String fontColourLocal = Utility.NO_COLOR_STRING;
		if(fontColour.equals(Utility.NO_COLOR_STRING))
			fontColourLocal = Utility.BLUE_COLOR_STRING;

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
		
		// Everything is upper-cased, so the result is upper-case even without HTML. The input is
		// expected in the layout built by highlightTaggedOligoStr: two "SIZE=3>" runs, each
		// followed by bases up to the next "<". Both runs are joined, e.g. the tagged form of
		// "acgtac" gives "ACGTAC".
		basesWithHTMLTags = basesWithHTMLTags.toUpperCase(Locale.ENGLISH);
		String basesWithoutTags = basesWithHTMLTags;
		
		if((basesWithHTMLTags.indexOf(HTML_STRING)) != -1) {
			basesWithoutTags = "";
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
	 	// Null or unparsable input gives 0, which cannot be told apart from "0".
	 	int number = 0;
	 	try {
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
	 	// Null or unparsable input gives 0.0.
	 	double number = 0.0;
	 	try {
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
		 
		 // Elements must be GSiteInformation. Null elements are skipped, so a list of only nulls
		 // gives "". A single element never gets a separator.
		 if(listToConvert != null && !listToConvert.isEmpty()) {
			 if(listToConvert.size() > 1) {
				 Iterator allElments = listToConvert.iterator();
				 GSiteInformation val;

				 while(allElments.hasNext()) {
					 val = (GSiteInformation)allElments.next();
					 if(val != null)
						 returnString = returnString + val.getGSite() + ",";
				 }
				 if(!"".equals(returnString)) {
					 int indexValue = returnString.lastIndexOf(",");
					 if(indexValue != -1)
						 returnString = returnString.substring(0, indexValue);
				 }
			 } else {
				 GSiteInformation val = (GSiteInformation)listToConvert.get(0);
				 if (val != null)
					 returnString = val.getGSite() + "";
			 }
		 }
		 return returnString;
	 }
	public static Color getSelectionBGColor() {
		// A fresh JList is built each time so the colour follows the current look and feel. The
		// shared list field is overwritten.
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
		boolean isSuccess = false;
		File outputDir = new File(path);
		// An existing path counts as success even if it is a plain file.
		if(!outputDir.exists()) {
			isSuccess = outputDir.mkdirs();
		} else
			isSuccess = true;
		return isSuccess;
	}
	

	/**
	 * Extraction runs only if the whole folder was deleted. A folder that does not exist makes
	 * delete() return false, so nothing is extracted in that case. The database connection is
	 * still closed whenever isCalledFormModelBuild is set.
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
		 // Children are deleted first, because a non-empty directory cannot be deleted. The walk
		 // stops at the first failure, leaving part of the tree in place.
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
		 // The target is always user.dir/SGProjects, whatever folder was passed to
		 // resetConstantDB.
		 File constantDBFolder = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "SGProjects");
			if (!constantDBFolder.exists()) {
				constantDBFolder.mkdir();
			}
			
			try {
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

	    // The jar path is plain concatenation, so jarPathLocacation must already end with a
	    // separator. When it is empty, the jar is looked up relative to the working directory.
	    String CDB_JarFile = jarPathLocacation + jarFileName;
	    
	    System.out.println("Extracting CDB_JarFile: "+CDB_JarFile);
		byte[] buffer = new byte[4096];

		JarFile jarFile = new JarFile(CDB_JarFile);
		Enumeration<JarEntry> enu = jarFile.entries();
		InputStream is = null;
		while (enu.hasMoreElements()) {
			JarEntry jarEntry = (JarEntry)enu.nextElement();
			is = jarFile.getInputStream(jarEntry);
			String s = System.getProperty("file.separator");
			File file = new File(outputDir+s+jarEntry.getName());

			// Any entry whose immediate parent folder is named META-INF is skipped. The parent is
			// never null because outputDir is always prefixed.
			if(file.getParentFile().getName().equals("META-INF")) {
				continue;
			}
			if (!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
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

	public static void checkConnection() {
		try {
			// The connection is closed only when one is open. Any exception is swallowed.
			if (ProteinDataBase.getDatabase().getConnection() != null) {
				ProteinDataBase.getDatabase().closeConnection();
			}
		} catch (Exception exception) {
			exception.getStackTrace();
		}
		
	}
	
	public static boolean checkCDBReset() {
		String cdbReset = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "CDBReset";
		File cdb = new File(cdbReset);
		boolean isCDBReset = false;
		// The file is a one-shot marker: it is deleted once seen, so only the first call after it
		// appears returns true.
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
		 StringTokenizer token = new StringTokenizer(originalStrWithHTMLTags);
		 String newFragmentName = new String();
		 String tokenized = "";
		 while(token.hasMoreTokens()) {
			 // The first call switches the delimiter from whitespace to "<", so spaces are kept as
			 // text. Of each token, only the part after '>' is kept.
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

			if (reducingEndComposition == null || "".equals(reducingEndComposition))
				return "";
			String filterReducingEndCompositionString = "";

			// The composition is the text between '(' and the first '.', or the first ')' if there
			// is no '.'. Anything up to and including the first '-' is then dropped. For example,
			// "P(4-XY.Z)" gives "XY". If '(' or both end markers are missing, the result is "".
			int bracketIndex = reducingEndComposition.indexOf('(');
			int dotIndex = reducingEndComposition.indexOf('.');

			if (dotIndex == -1)
				dotIndex =  reducingEndComposition.indexOf(')');

			if(bracketIndex != -1 && dotIndex != -1) {
				filterReducingEndCompositionString =  reducingEndComposition.substring(bracketIndex + 1, dotIndex);
			}

			int dashIndex = filterReducingEndCompositionString.indexOf('-');

			if(dashIndex != -1)
				filterReducingEndCompositionString =  filterReducingEndCompositionString.substring(dashIndex + 1, filterReducingEndCompositionString.length());

			return filterReducingEndCompositionString;
		}
}

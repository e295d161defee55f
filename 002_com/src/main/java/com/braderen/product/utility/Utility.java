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

public class Utility {
	public static String EQUAL_SIZE_FONT = "Courier New";
	/** Comma separated names of the already existing sequences found by filter */
	public static String existingSequencesString = "";

	/**
	 * Prefix that extract puts in front of the jar file name.
	 */
	public static String jarPathLocacation = "";

	public static DecimalFormat decimalFormat  = getDecimalFormatInstance("#0.0####");
	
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
	/**
	 * These values are read once, when the class loads.
	 */
	private static String  FILE_SEP = System.getProperty("file.separator");
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
	private static String DOT_SCAN =FileBundle.getValue("DOT_SCAN_EXTENSION");
	private static String lcmsProfileDetailsFolderPath = "";
	private static String lcmsFileFolderPath = "";
	private static String lcmsPeaklistDetectionBaseFileName = null;
	private static String alignedPeaklistFileFolderPath = "";
	
	/**
	 * Map containing profile scan details and zoom scan details    
	 * 
	 */
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	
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
		// Reset on every call so the names list only reflects the most recent filtering.
		existingSequencesString  ="";
		for(Iterator ite=lstToBeScanned.iterator();ite.hasNext();)
		{
			Object allSeqObject=ite.next();
			if(lstToBeFiltered.contains(allSeqObject))
			{
				// Every matching element is cast to String, so elements of the scanned list that
				// also occur in the first list must be Strings.
				existingSequencesString = existingSequencesString + (String)allSeqObject + ", ";
				// Removal goes through the iterator, so the caller's list is changed in place and
				// the returned list is that same object.
				ite.remove();
			}
		}
		// Drops the trailing ", ". For example, "A, B, " becomes "A, B". With no matches the
		// string stays empty.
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
		File ad = new File(fileName);
		// The file name needs a directory part, because getParentFile returns null for a bare
		// name.
		if (!ad.getParentFile().exists()) {
			ad.getParentFile().mkdirs();
		}
		// An existing file is overwritten. Text is written in the platform default charset.
		BufferedWriter out = new BufferedWriter(new FileWriter(ad));
		out.write(str);
		out.close();
	}

	/**
	 * Copy a sequence to clipboard.
	 * 
	 * @param sequence	a sequence
	 */
	public static void setClipboardContents(String sequence) {
		if (sequence != null) {
			StringSelection stringSelection = new StringSelection(sequence);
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
		// Any other character, including lowercase bases, maps to 'N'.
		return 'N';
	}

	/**
	 * Get the reverse complement of a sequence.
	 * 
	 * @param sequence A sequence.
	 * @return Return reverse complement of the sequence.
	 */
	public static String reverseComp(String sequence) {
		StringBuffer sb = new StringBuffer(sequence);
		// Complementing each character after the reversal gives the same result as doing it
		// before. For example, "AACG" reverses to "GCAA" and then becomes "CGTT".
		sb.reverse();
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

				// Unlike complement(char), characters other than uppercase A, C, G and T are kept
				// unchanged rather than turned into 'N'.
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
		 // The value is a fraction of the screen size and the result is truncated. For example,
		 // 0.5 on a 1080-pixel-high screen gives 540.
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
		int count = 0;
		count =obj.getContentPane().getComponentCount();
		
		for(int i= 0; i<count;i++)
		{
			// Every direct child of the content pane must be a JComponent, or the cast throws.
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
		Component[] componentArray  = component.getComponents();
			for(int j=0; j<componentArray.length;j++)
			{
				if(componentArray[j] instanceof JLabel)
				{
					((JLabel)componentArray[j]).setDisplayedMnemonic(150);
				}
				else if(componentArray[j] instanceof AbstractButton)
				{
					((AbstractButton)componentArray[j]).setMnemonic(150);
				}
				// Labels and buttons are JComponents too, so the recursion reaches the whole
				// subtree below each component.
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
		int replacingStrLength = replacingStr.length();
		StringBuffer sf = new StringBuffer(originalStr);
		int fromIndex = -1;
		while(true){
			// The search resumes one past the start of the previous match. For example,
			// replace("aXbXc", "X", "YY") gives "aYYbYYc".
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
		if(list.isEmpty())
		{
			// An empty list is changed in place, so the caller's list then holds -1 and the result
			// is "(-1)".
			list.add(new Integer(-1));
		}
		toStr =	list.toString();
		// Every bracket is swapped, including any inside element text. For example, [1, 2] becomes
		// "(1, 2)".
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

		// The last numberOfBases characters go in the second cell. For example, "ACGTAC" with 2
		// gives "ACGT" and "AC". If numberOfBases is at least the length, the whole string goes in
		// the second cell.
		int firstIndexOfBase = oligoString.length() - numberOfBases; 

		if(firstIndexOfBase<=0){
			firstIndexOfBase = 0;
		}

		String formattedOligoString = oligoString;				
		String fontSpecs = "<FONT face = \"" + EQUAL_SIZE_FONT + "\" SIZE=3>";
		String foreground = "#FFFFFF";		

		if(backGround.equals("#FFFFFF")){
			foreground = "#0A246A";
		}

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
	 * Reads markup in the form built by highlightTaggedOligoStr. It returns the text after the
	 * first two "SIZE=3>" markers, each up to the next '<', joined together.
	 */
	public static String removeHTMLFromBasesStr(String originalStr) {
		String identifier1 = "HTML";
		String identifier2 = "SIZE=3>";
		String identifier3 =  "<";

		//			From this string remove all the html encodings and return only the actual string.
		// <html><table border=0 cellspacing=0 cellpadding=0 ><tr><td color= #990033 valign=TOP><FONT face = "Arial, helvetica" SIZE=3>CACTGTCA</FONT></td><td color= #990033><FONT face = "Arial, helvetica" SIZE=3>T</FONT></TD></TR></table></html>";
		originalStr = originalStr.toUpperCase(Locale.ENGLISH);
		String afterStr = originalStr;

		// The input was upper-cased first, so this also matches "<html>". Input without it is
		// returned upper-cased but otherwise unchanged.
		if((originalStr.indexOf(identifier1)) != -1){
			afterStr = "";

			//searching for search string
			int firstIndexOfIdentifier2 = originalStr.indexOf(identifier2) + identifier2.length();
			originalStr = originalStr.substring(firstIndexOfIdentifier2);

			int firstIndexOfIdentifier3 = originalStr.indexOf(identifier3);
			afterStr = afterStr + originalStr.substring(0,firstIndexOfIdentifier3);

			//searching for replacing by string
			originalStr = originalStr.substring(firstIndexOfIdentifier3);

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
		int val =0;
		try{
			// Unparsable or null input gives 0, so a real 0 and a failure look the same to
			// callers.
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
		String value = "";
		if(listObj !=null )
		{
			if(!listObj.isEmpty())
			{
				// A single element and several elements give the same format. Null entries are
				// skipped, and every element must be a GSiteInformation.
				if(listObj.size()>1)
				{
					Iterator iteObj = listObj.iterator();
					while(iteObj.hasNext())
					{
						GSiteInformation gsiteInformation = (GSiteInformation)iteObj.next();
						if(gsiteInformation != null)
						{
							value = value + gsiteInformation.getGSite()+",";
						}
					}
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

	static JList list	=	null;
	/**
	 * To get selection background color.
	 * @return
	 */
	public static Color getSelectionBGColor()
	{
		// A fresh JList is made on each call, so the colour comes from the look and feel current
		// at that moment.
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
	

	public static boolean checkAndCreateOutPutFolder(String path)
	{
		boolean suceess = false;
		File file = new File(path);
		// Returns true whenever the path already exists, even if it is a regular file rather than
		// a folder.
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
		// The database is extracted again only if the entire old tree was deleted.
		success = deleteDir(constantDBPath);
		if(success)
		{
			extractConstantDB();
		}
		if(isReset)
		{
			checkConnection();
		}
	}
	
	public static boolean deleteDir(File dir)
	{
		if (dir.isDirectory())
		{
			// Deletion stops at the first child that cannot be deleted and leaves the rest in
			// place.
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
		// A directory is deleted only after its children are gone. A path that does not exist
		// returns false.
		return dir.delete();
	}	
	public static void extractConstantDB()
	{
		// The path is resolved against the working directory. mkdir creates only the last folder
		// level.
		String jarFileDir = System.getProperty("user.dir")
		+ System.getProperty("file.separator") + "SGProjects";
		File fileLocation = new File(jarFileDir);
		if (!fileLocation.exists())
		{
			fileLocation.mkdir();
		}
		try
		{
			extract("RMConstantDB.jar", fileLocation.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private static boolean extract(String CDB_JarFile, String extDir ) throws IOException
	{
		// The prefix is joined as it is, so a non-empty jarPathLocacation must end with a file
		// separator.
		CDB_JarFile = jarPathLocacation + CDB_JarFile;
		System.out.println("Extracting CDB_JarFile: " + CDB_JarFile );
		int BUFFER	=	4096;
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
			
			// Only entries whose immediate parent folder is META-INF are skipped. Entries nested
			// deeper below it are still written.
			if(!nf.getParentFile().getName().equals("META-INF")){		//Ignoring this directory as it is used for storing manifest file of folder.
				
				if(!nf.getParentFile().exists())
				{
					nf.getParentFile().mkdirs();
				}
				// A directory entry creates no folder of its own here. Its folders come from the
				// mkdirs call above when files inside it are written.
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
		// Always returns true. Failures surface as an IOException instead.
		return true;
	}	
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
	
		// The marker file is deleted once it is found, so a reset is reported only once per
		// marker.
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
	public static String getHTMLTagsFreeStr(String str)
	{
		StringTokenizer st = new StringTokenizer(str);
		String newFragmentName = new String();
		while(st.hasMoreTokens())
		{
			// The first nextToken call switches the delimiter to '<', so spaces in the text are
			// kept. Only an all-whitespace string gives "" without any tokens being read.
			String token = st.nextToken("<");
			if(token.indexOf('>')>-1)
			{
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
		// Null or empty input gives "".
		if(peptideSeqFragment == null || "".equals(peptideSeqFragment))return "";
		String composition = "";
		String startChar = "(";
		int startIndex = peptideSeqFragment.indexOf('(');
		// A '.' takes priority over ')' as the end of the composition. Without '(' or an end
		// character the result is "".
		int endIndex = peptideSeqFragment.indexOf('.');
		if(endIndex == -1){
			endIndex = peptideSeqFragment.indexOf(')');
		}		
		if (startIndex != -1 && endIndex != -1) {
		
			composition = peptideSeqFragment.substring(startIndex + startChar.length(), endIndex);	
		}
		// Keeps only the part after the first '-'. For example, "PEP(Y1-H2N2)" gives "H2N2".
		endIndex = composition.indexOf('-');
		if (endIndex != -1) {
			composition = composition.substring(endIndex+1, composition.length());	
		}
		return composition;
	}
	public static List  getListFromString(String str, String delimiter, Object type)
	{
		List list = new ArrayList();
		StringTokenizer paramTokenizer=new StringTokenizer(str,delimiter);
		try
		{		
			while(paramTokenizer.hasMoreTokens())
			{
				String tempString =	paramTokenizer.nextToken().trim();
				// type only selects the conversion. Any other type gives an empty list, although
				// every token is still read.
				if(type instanceof String)
				{
					list.add(tempString);	
				}
				else if(type instanceof Integer)
				{
					// Tokens are trimmed, and unparsable numbers become 0. For example, "1, x ,3"
					// with an Integer type gives [1, 0, 3].
					list.add(new Integer(Utility.getIntFromString(tempString)));	
				}
				else if(type instanceof Double)
				{
					list.add(new Double(Utility.getDoubleFromString(tempString)));	
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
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
			// Unrecognised codes only print a message and are treated as non-reducing.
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
		
		// peptideSequence must not be null.
		String convertedSeqFrag = new String(peptideSequence);
		String displayStringPeptideSeq = null;
		
		StringBuffer sb;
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

		String title ="";
		// No title is added when flag is false, whatever peptideFragment is.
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

	public static boolean IS_TO_WRITE_INPUT_OBJECTS	= 	false;
	static{
		// Runs when the class loads, after all the static fields above have been set, including
		// the FileBundle lookups.
		IS_TO_WRITE_INPUT_OBJECTS = isToWriteInputObjects();
		System.out.println("IS_TO_WRITE_INPUT_OBJECTS: " + IS_TO_WRITE_INPUT_OBJECTS);
	}

}

package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.AgilentCEFSpecifyRangeDlg;
import com.braderen.glycomics.gui.LoadAgilentCEFScanDialog;
import com.braderen.glycomics.gui.LoadLCSProfilesDialog;
import com.braderen.glycomics.gui.LoadMZMLScanDialog;
import com.braderen.glycomics.gui.LoadProfilesDialog;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.glycomics.gui.LoadThermoRAWScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooserProfile;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager {

	private SGProgressBarDlg itsSGProgressBarDlg;

	private boolean itsIsSampleDlgCancel = false;

	private List itsAlreadyExistProfileList = null;

	private int itsSelScanSize = 0;

	private File[] itsMultipleFileArray = null;

	private List itsMSGLogFileList = new ArrayList();

	private Map itsFileErrorSheetMap = new LinkedHashMap();

	private Map itsErrorSheetNameMap = new LinkedHashMap();

	private List itsSelScanFilePathList = new ArrayList();

	private List itsAlreadyLoadedScanNoList = new ArrayList();

	private Map itsAlreadyLoadedScanNoListMap = new HashMap();

	private String itsFolderLocation = "";

	private List itsSelSampleNoList = null;

	private List itsWiffErrorFileList = null;

	private List itsFileNameNotAllowedList = null;

	private boolean itsIsGlycoPeptideCase = false;

	private int itsGlycoPeptideProfileNo = -1;

	boolean isOpen = false;

	private double itsRelIntensity = 0d;
	
	private String itsActualFidFileName = "";

	private Vector itsProfileRowsVector = new Vector();

	public boolean isToUseCompassxportForBrukerFiles = false; // Whether Bruker files are converted with CompassXport

	public static boolean isFileMbyZDataIsSorted = true;
	
	private boolean itsIsRelIntensityPercentCheck;
	
	private String itsIntensityOperator = ">=";
	
	public static int MAX_PROFILE_ALLOWED = 50000;
	
	private boolean itsIsStructureTreeNode = false;
	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	private List watersQqQErrorFileList = null;

	private List lcdErrorFileList = null;
	
	private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;
	/**
	 * This method load profile(s). and after successfully loading profile(s)
	 * show them in profile tree.
	 * 
	 */
	public boolean loadMultipleFiles(File theDefaultPath) {
		// Reset on every load because this flag is static and shared; a value left over from an
		// earlier load must not carry into this one.
		isFileMbyZDataIsSorted = true;
		// The selected project tree node decides where the profiles go. A glycopeptide node loads
		// into that glycopeptide's profile node, a structure node forces the percent intensity
		// check further down, and any other node loads as a plain profile. All three flags are set
		// in every branch so nothing from the previous call survives.
		DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		if (aSelectedNode instanceof GlycopeptideTreeNode) { //if it is in glycopeptide node then load in profile node of glycopeptide node
			itsIsGlycoPeptideCase = true;
			itsIsStructureTreeNode = false;
			itsGlycoPeptideProfileNo = ((GlycopeptideTreeNode)aSelectedNode).getGlycopeptideNumber();
		} else if (aSelectedNode instanceof StructureTreeNode) {
			itsIsStructureTreeNode = true;
			itsIsGlycoPeptideCase = false;
			itsGlycoPeptideProfileNo = -1;
		} else {
			itsIsStructureTreeNode = false;
			itsIsGlycoPeptideCase = false;
			itsGlycoPeptideProfileNo = -1;
		}

		// All per-load collections are rebuilt here. A finished load sets several of them to null
		// near the end of this method, so without this reset a second call would hit null lists.
		itsFileNameNotAllowedList = new ArrayList();

		itsMSGLogFileList = new ArrayList();

		itsFileErrorSheetMap = new LinkedHashMap();
		itsErrorSheetNameMap = new LinkedHashMap();
		itsSelScanFilePathList = new ArrayList();
		itsAlreadyLoadedScanNoList = new ArrayList();
		itsAlreadyLoadedScanNoListMap = new HashMap();
		itsActualFidFileName = "";

		// These hold the results of the Waters RAW (14) and Shimadzu lcd (15) dialogs. They stay
		// null for every other format, so they may only be read inside branches guarded by those
		// format numbers.
		ArrayList<ArrayList> aLoadedProfileNoList = null;
		ArrayList<ArrayList> aMaxTICList = null;
		ArrayList<ArrayList> aMaxBPIList = null;
		List aToBeAddedInTreeProfileNoListsList = null;
		Map functionNameNotLoadedScanNoMapForWaters = null;
		Map eventNameNotLoadedScanNoMapForLcd = null;
		boolean aIsError = false;
		
		// When no path is passed in, the file chooser is shown and every interactive check below
		// runs. When a path is given, the chooser and all checks guarded by isOpen are skipped,
		// and the file name stands in as the file type.
		isOpen = theDefaultPath == null; //if a path is given, the file chooser is skipped

		File aDefaultPath = null;

		// Make sure the last visited directory exists so the chooser can open in it. It is created
		// if missing, and falls back to the default path the first time.
		if (isOpen) {
			if (getLastVisitedDir() == null) {
				setLastVisitedDir(getDefaultPath());
			}
			aDefaultPath = new File(getLastVisitedDir());
			if (!aDefaultPath.exists()) {
				aDefaultPath.mkdirs();
			}
		}

		PFileChooserProfile fileChooser = null;

		String aTypeOfFile = "";
		boolean aCondition = true;

		if (isOpen) {
			fileChooser = itsTopFrame.createMSProfileFileChooserForProfile(getLastVisitedDir(), true);
			// aCondition stays true when a path was given. It becomes false only when the chooser
			// is dismissed, and in that case the method returns false at the end without loading
			// anything.
			aCondition = (fileChooser.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION);
			setRelIntensity(fileChooser.getRelIntensityFieldValue());
			setRelIntensityPercentCheck(fileChooser.getRelIntensityPercentFieldValue());
			// A percent threshold always uses ">=". An operator chosen in the chooser only applies
			// to absolute intensity.
			if (!itsIsRelIntensityPercentCheck)
				itsIntensityOperator = fileChooser.getRelIntensityOperator();
			else
				itsIntensityOperator = ">=";
			// With the chooser, the type comes from the filter description. With a given path, it
			// comes from the lower-cased file name. This is why the format matching below tests
			// both mixed-case and lower-case spellings.
			aTypeOfFile = fileChooser.getFileFilter().getDescription();
		} else {
			aDefaultPath = theDefaultPath;
			aTypeOfFile = theDefaultPath.getName().toLowerCase();
		}

		// Assigned exactly once by the if/else chain below; -1 means no known format matched.
		final int aFileFormat;
		long aStart = 0;

		if (aCondition) {
			// The selected filter and directory are kept for the next chooser, and the directory
			// is also written to a file under the data folder. Only the interactive path does
			// this, because fileChooser is null otherwise.
			if(fileChooser!=null){
			TopFrame.ProfileFileFilter = (PCustomFileFilter) fileChooser.getFileFilter();
			TopFrame.ProfileSelectedFile = fileChooser.getCurrentDirectory().getAbsolutePath();

			ObjectSaverClass aObjectSaver = new ObjectSaverClass();

			String aDataFile = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
					.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
					.append(System.getProperty("file.separator"))
					.append(FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE")).toString();
			aObjectSaver.writeObjectToFile(TopFrame.ProfileSelectedFile, aDataFile);
			}

			if (isOpen) {
				// Bruker yep, fid and baf are loaded one at a time, so only the single selected
				// file is taken. All other types accept a multi-selection.
				if (aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1
						|| aTypeOfFile.indexOf("baf") != -1) {
					itsMultipleFileArray = new File[1];
					itsMultipleFileArray[0] = fileChooser.getSelectedFile();
				} else {
					itsMultipleFileArray = fileChooser.getSelectedFiles();
				}
			} else {
				itsMultipleFileArray = new File[1];
				itsMultipleFileArray[0] = aDefaultPath;
			}
			
			//Check if profile exceeds the limit
			if (isOpen && checkProfileLoaded(itsMultipleFileArray.length) == true) {
				int aCount = getTotalProfilesLoaded();
				JOptionPane.showMessageDialog(itsTopFrame, "In a project, you can load up to " + MAX_PROFILE_ALLOWED + " profiles.\n"+aCount+" profiles " +
						"are already loaded. You can load "+((MAX_PROFILE_ALLOWED)-(aCount))+" more.", 
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// Showing the following information : Time taken for loading 1MB files of the following formats are...
			File aFile = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
					.append(System.getProperty("file.separator"))
					.append("Data").append(System.getProperty("file.separator")).append("Launch")
					.toString());
			if (isOpen && aFile.exists()) {
				final ViewLog aVLObj = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
				PApplication.itsMessageDoc.clear();
				final String aMessage;

				aMessage = "Time taken for loading 1MB files of the following formats are:\n\n"
						+ "File type\t\t\tExtension\t\tTime taken(seconds)\n"
						+ "------------\t\t\t--------------\t\t--------------\n"
						+ "Text\t\t\ttxt\t\t4\n"
						+ "Microsoft excel\t\txls\t\t1\n"
						+ "Standard MS data files\t\tmzData\t\t12\n"
						+ "                       \t\t\tmzXML\t\t10\n"
						+ "                       \t\t\tmzML\t\t10\n"
						+ "Bruker MS native file\t\tbaf\t\t16\n"
						+ "                        \t\tyep\t\t15\n"
						+ "                         \t\tfid\t\t25\n"
						+ "SCIEX MS native file\t\tt2d\t\t29\n"
						+ "                     \t\t\tWiff(with scan files)\t45\n"
						+ "                      \t\t\tWiff(without scan files)\t12\n"
						+ "Waters Corporation MS native file\tlcs\t\t7\n"
						+ "Thermo Scientific\u2122 native files\tRAW\t\t16\n"
						+ "Agilent native file\t\tcef\t\t3\n"
						+ "\n\n"
						+ "The perfomance was recorded on systems with the following configuration:\n"
						+ "CPU:Pentium-III 800 MHz; RAM:1 GB.";

				PApplication.itsMessageDoc.insertNormalMsg(aMessage);
				aVLObj.setCheckBoxMessage("Don't show this information from next time.");
				aVLObj.setSize(aVLObj.getSize().width, aVLObj.getSize().height + 80);
				final int aHorzLocation = itsTopFrame.getWidth() / 2 - aVLObj.getSize().width / 2;
				final int aVertLocation = itsTopFrame.getHeight() / 2 - aVLObj.getSize().height / 2;
				aVLObj.setLocation(aHorzLocation, aVertLocation);

				if (aVLObj.showWithCheckBox(true)) {
					aFile.delete();
				}
			}
			aStart = System.currentTimeMillis();
			// In the glycopeptide case the percent check is always on and the operator is not
			// passed on. Structure nodes also force the percent check but keep the operator. Only
			// plain profiles use the user's percent choice.
			if(itsIsGlycoPeptideCase) {
				setRelIntensity(itsRelIntensity);
				msProfileInfoModule.setRelIntensity(itsRelIntensity);
				msProfileInfoModule.setRelIntensityPercentCheck(true);
			} else {
				msProfileInfoModule.setRelIntensity(itsRelIntensity);
				if (itsIsStructureTreeNode) {
					msProfileInfoModule.setRelIntensityPercentCheck(true);
				} else {
					msProfileInfoModule.setRelIntensityPercentCheck(itsIsRelIntensityPercentCheck);
				}
				msProfileInfoModule.setRelIntensityOperator(itsIntensityOperator);
			}
			// The wait cursor is set from here on. Every early return below must restore
			// DEFAULT_CURSOR, and the branches below that return false after this point reset it
			// before returning.
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			setLastVisitedDir(aDefaultPath.getParent());

			// Assigning file format.
			if (aTypeOfFile.indexOf("txt") != -1) {
				aFileFormat = 4;
			} else if (aTypeOfFile.indexOf("xls") != -1) {
				aFileFormat = 3;
			} else if (aTypeOfFile.indexOf("wiff") != -1) {
				aFileFormat = 8;
			} else if (aTypeOfFile.indexOf("t2d") != -1) {
				aFileFormat = 7;
			} else if (aTypeOfFile.indexOf("mzXML") != -1 || aTypeOfFile.indexOf("mzxml") != -1 
					|| aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1 || aTypeOfFile.indexOf("baf") != -1) {
				aFileFormat = 5;
			} else if (aTypeOfFile.indexOf("mzData") != -1 || aTypeOfFile.indexOf("mzdata") != -1
					|| aTypeOfFile.indexOf("xml") != -1) {
				aFileFormat = 6;
			} else if (aTypeOfFile.indexOf("lcs") != -1) {
				aFileFormat = 9;
			} else if (aTypeOfFile.indexOf("raw") != -1) {
				if(aTypeOfFile.indexOf(MenuBundle.getValue("OTHER_FILE_FILTER_NAME")) != -1) {
					aFileFormat = 14;
				} else {
					aFileFormat = 10;
				}
			} else if (aTypeOfFile.indexOf(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT")) != -1) {
				aFileFormat = 12;
			} else if(aTypeOfFile.indexOf(MenuBundle.getValue("MZML_FILE_FORMAT")) != -1 || aTypeOfFile.indexOf("mzml") != -1) {
				aFileFormat = 13;
			} else if (aTypeOfFile.indexOf("lcd") != -1) {
				aFileFormat = 15;
			} 
			else {
				aFileFormat = -1;
			}

			// Reject files named after project tree nodes.
			if (isOpen && itsMultipleFileArray.length > 0) {
				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String aFileNameStr = itsMultipleFileArray[i].toString();
					if(aFileNameStr.contains("\\" + MenuBundle.getValue("PROFILE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("GLYCOPEPTIDE_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("SEQUENCE_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("DRAW_GALMETIA_TITLE") + ".")) {

						String aFileName = "";
						if(aFileNameStr.indexOf("\\") != -1) {
							// Takes the text between the last backslash and the last dot. For
							// example, "C:\\d\\Profile.txt" gives "Profile". With no backslash the
							// name stays "" and matches no node.
							aFileName = aFileNameStr.substring(aFileNameStr.lastIndexOf("\\") + 1, aFileNameStr.lastIndexOf("."));
						}
						if(aFileName.equalsIgnoreCase(MenuBundle.getValue("PROFILE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NODE_NAME_NOT_ALLOWED"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						} else if (aFileName.contains(MenuBundle.getValue("PROFILE") + ".")
								|| aFileName.contains(MenuBundle.getValue("GLYCOPEPTIDE_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("SEQUENCE_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("DRAW_GALMETIA_TITLE") + ".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NODE_NAME_NOT_ALLOWED"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						}
					}
				}
			}

			// Profile already exists check.
			if (isOpen && itsMultipleFileArray.length > 0) {
				String fileTypeL = aTypeOfFile;
				if(aTypeOfFile.indexOf("lcd") != -1) {
					fileTypeL = MenuBundle.getValue("LCD_QTOF_FILES");
				}
				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String aFileNameStr = itsMultipleFileArray[i].toString();
					// Names without a separator or an extension, or with a dot right after the
					// last backslash, are skipped here rather than treated as duplicates.
					if (aFileNameStr.lastIndexOf(".") == -1 || aFileNameStr.lastIndexOf("\\") == -1
							|| aFileNameStr.lastIndexOf("\\") + 1 >= aFileNameStr.lastIndexOf(".")) {
						continue;
					}
					aFileNameStr = aFileNameStr.substring(aFileNameStr.lastIndexOf("\\") + 1,
							aFileNameStr.lastIndexOf("."));

					if (msProfileInfoModule.isProileWithSameNameExistsInDB(aFileNameStr, fileTypeL)) { 
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PROFILE_NAME_EIXST"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}

				}
			}
			// Bruker files checks.
			if (isOpen && itsMultipleFileArray.length > 1 && aFileFormat == 5
					&& (aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1
							|| aTypeOfFile.indexOf("baf") != -1)) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}

			// LCS and mzML files checks: only 3 allowed.
			if (isOpen && itsMultipleFileArray.length > 3 && (aFileFormat == 9 || aFileFormat == 13)) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}

			// mzXml/mzData files checks.
			if (isOpen && itsMultipleFileArray.length > 20 && (aFileFormat == 6 || aFileFormat == 5)) {
				JOptionPane.showMessageDialog(itsTopFrame,
						MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 20 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}
			
			//Wiff files checks
			if (isOpen && itsMultipleFileArray.length > 20 && (aFileFormat == 8)) {
				JOptionPane.showMessageDialog(itsTopFrame,
						MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 20 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}

			//For RAW THERMO Check, if more than 20 then error would be thrown
			if (isOpen && itsMultipleFileArray.length > 20 && aFileFormat == 10) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_TWENTY_FILES_NOT_ALLOWED"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}
			
			if(isOpen && aFileFormat == 12) { //Code for Agilent CEF Checks
				if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode()) {
					if(itsMultipleFileArray.length > 100) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 100 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				} else {
					if(itsMultipleFileArray.length > 3) {
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				}
			} else if(aFileFormat == 14) { //Code for Waters RAW Checks
				if(itsTopFrame.getSelectedOpenFileAction() == itsTopFrame.getMultipleFileSelectionOption()) {
					itsTopFrame.setWatersFileLoadInBatchMode(true);
					itsTopFrame.setWatersOthersFile(true);
				}
				if(itsTopFrame.isWatersFileLoadInBatchMode()) {
					if(itsMultipleFileArray.length > 500) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 500 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				} else {
					if(itsTopFrame.isWatersOthersFile()) {
						if(itsMultipleFileArray.length > 3) {
							JOptionPane.showMessageDialog(itsTopFrame,
									MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 3 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						}
					}
				}
			}

			// Code for Bruker checks and launch
			if(aFileFormat == 5) {
				if(aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("baf") != -1) {
					if(!itsTopFrame.isBrukerDaltonicsInstalled()) {
						itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_BRUKER_INSTALLED"), 
								"Bruker_Daltonics_Data_Files.htm");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					} else {
						isToUseCompassxportForBrukerFiles = true; // baf and yep files require CompassXport
					}
				} else if(aTypeOfFile.indexOf("fid") != -1) {
					if(!itsTopFrame.isBrukerDaltonicsInstalled()) {
						Object[] aButtonCaptions = new Object[] { MenuBundle.getValue("YES"),
								MenuBundle.getValue("NO"), MenuBundle.getValue("HELP") };
						final int aOptionSelected = JOptionPane.showOptionDialog(itsTopFrame,
								MSGBundle.getValue("NO_BRUKER_INSTALLED_LOAD_FID_FROM_PEAKLIST"), PApplication.APP_TITLE,
								JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, aButtonCaptions,
								aButtonCaptions[0]);
						if (aOptionSelected != JOptionPane.YES_OPTION) {
							// Index 2 is the third caption, HELP, in aButtonCaptions.
							if (aOptionSelected == 2) { // Help button
								itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								HelpDialog aHelpDialog = new HelpDialog(itsTopFrame,
										"Bruker_Daltonics_Data_Files.htm", "");
								aHelpDialog.showHelp();
								return false;
							}
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						} else { // for loading peak list using fid files
							isToUseCompassxportForBrukerFiles = false;
						}
					} else {
						isToUseCompassxportForBrukerFiles = true;
					}
				} 
				// CompassXport needs its executable path. If the path is not configured, a dialog
				// asks for it; a non-zero result stores whatever path the frame holds and stops
				// this load.
				if(itsTopFrame.isBrukerDaltonicsInstalled() && isToUseCompassxportForBrukerFiles) {
					final String aCompassXport = (String) PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");
					if(aCompassXport == null || aCompassXport.isEmpty()) {
						if (itsTopFrame.launchCompassExportPathReaderDlg() != 0) {
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							ManagerFactory.getGalmetiaManager().updateConfigDataMapFile("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH",
									itsTopFrame.getCompassExportAppPath());
							return false;
						}
					}
				}
			}			
			
			//Showing message if application is not install
			if(aFileFormat == 8) {
				if(aTypeOfFile.indexOf("wiff") != -1) {
					if(!itsTopFrame.isAnalystAppInstalled()) {
						itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_ANALYST_INSTALLED"),
								"AB_Sciex_Data_Files.htm");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				}
			}

			Parser aParser = null;
			int aNodeType = 0;
			// The folder is taken up to the last backslash of the first file. This expects a
			// Windows path containing a backslash, because lastIndexOf returning -1 would make
			// substring throw.
			String aTempStr = itsMultipleFileArray[0].toString();
			itsFolderLocation = aTempStr.substring(0, aTempStr.lastIndexOf('\\'));
			List aFileNameList = null;

			for (int i = 0; i < itsMultipleFileArray.length; i++) {
				String aFileNameStr = itsMultipleFileArray[i].toString();
				// Cut at the first dot of the full path string, so a dot in a folder name shortens
				// the name early. Names matching PROFILE, SEQUENCE_NODE or STRUCTURE_NODE are set
				// aside for the NAME_NOT_ALLOWED message instead of being loaded.
				if (aFileNameStr.indexOf(".") != -1) {
					aFileNameStr = aFileNameStr.substring(0, aFileNameStr.indexOf('.'));
				}
				if (aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("PROFILE"))
						|| aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE"))
						|| aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("STRUCTURE_NODE"))) {
					itsFileNameNotAllowedList.add(aFileNameStr);
				} else {
					itsSelScanFilePathList.add(aFileNameStr);
				}
			}

			Map aScanDataMap = null;
			Map aSampleVectorMap = null;
			Map aCycleExpVectorMap = null;
			Map functionMapL = null;

			itsSelSampleNoList = new ArrayList();

			// Progress bar for reading the selected files.
			SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOAD_MZXML_MZDATA"),
					MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
			// Each format branch below follows the same pattern: start a reader thread, block on
			// the modal progress dialog until it closes, then collect results. Option 2 on the
			// dialog ends the load with false before any results are read.
			if (aFileFormat == 5) {
				// aNodeType 2 sends mzXML/Bruker and mzData through the shared scan-selection
				// branch below. 7, 9, 19 and 21 mark Thermo, Agilent CEF, mzML and Waters. Formats
				// left at 0 use the generic profile loader.
				aNodeType = 2;

				// Loading mzXML scan.
				String aTitle = MenuBundle.getValue("LOAD_MZXML_MZDATA");
				// Format 5 also covers Bruker native files, so the title changes when the type is
				// not mzXML.
				if(aTypeOfFile.indexOf("mzXML") == -1 ) {
					aTitle = MenuBundle.getValue("LOAD_BRUKER");
				}
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				aLSProgBarObj.setOpen(isOpen);
				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLSProgBarObj.getScanDataMap();
				aFileNameList = aLSProgBarObj.getFileNameList();

			} else if (aFileFormat == 6) {
				aNodeType = 2;

				// This means mzData files.
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_MZXML_MZDATA"), MenuBundle
								.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));

				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLSProgBarObj.getScanDataMap();
				aFileNameList = aLSProgBarObj.getFileNameList();
			} else if (aFileFormat == 8) {

				// This means wiff files.
				File aFile1 = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("WIFF_LAUNCH"))
						.toString());
				// Same marker-file pattern as the timing table: the wiff notice is shown until the
				// user ticks the checkbox, which deletes the marker.
				if (isOpen && aFile1.exists()) {
					ViewLog aViewLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMessage = MSGBundle.getValue("WIFF_INFORMATION_MSG");
					PApplication.itsMessageDoc.insertNormalMsg(aMessage);
					aViewLog.setCheckBoxMessage(MSGBundle.getValue("WIFF_CHECKBOX_MSG_FOR_LOG"));
					aViewLog.removeCancelButton();
					aViewLog.setActionAndShowHelpButton(FileBundle.getValue("ABSCIEX_HELP_FILE"));
					aViewLog.setSize(aViewLog.getSize().width, aViewLog.getSize().height - 100);
					int aHorzLocation = itsTopFrame.getWidth() / 2 - aViewLog.getSize().width / 2;
					int aVertLocation = itsTopFrame.getHeight() / 2 - aViewLog.getSize().height / 2;
					aViewLog.setLocation(aHorzLocation, aVertLocation);
					if (aViewLog.showWithCheckBox(true)) {
						aFile1.delete();
					}
				}
				aParser = ParserFactory.getParser(8);
				itsSGProgressBarDlg.hideStopButton(false);
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_WIFF"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				// wiff reading yields samples and cycle/experiment data per file rather than a
				// scan map, so aScanDataMap stays null for format 8.
				aSampleVectorMap = aLSProgBarObj.getSampleVectorMap();
				aCycleExpVectorMap = aLSProgBarObj.getCycleExpMap();
			} else if (aFileFormat == 9) { // LCS files
				String aTitle = MenuBundle.getValue("LOAD_LCS");
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				aLSProgBarObj.setOpen(isOpen);
				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLSProgBarObj.getScanDataMap();
				aFileNameList = aLSProgBarObj.getFileNameList();
			} else if (aFileFormat == 10) { // Thermo RAW files
				File fileL = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
						.append(System.getProperty("file.separator"))
						.append(FileBundle.getValue("THERMO_LAUNCH_DOT_NET_FRAMEWORK_COMPATIBILITY_CHECK_DIALOG"))
						.toString());
				if (isOpen && fileL.exists()) {
					ViewLog viewLogL = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMessage = MSGBundle.getValue("THERMO_REQUIRED_FRAMEWORK_MESSAGE");
					PApplication.itsMessageDoc.insertNormalMsg(aMessage);
					viewLogL.setCheckBoxMessage(MSGBundle.getValue("WIFF_CHECKBOX_MSG_FOR_LOG"));
					viewLogL.removeCancelButton();
					viewLogL.setActionAndShowHelpButton(FileBundle.getValue("THERMO_DOT_NET_FRAMEWORK_INSTALLATION_PROCESS_HELP_FILE"));
					viewLogL.setSize(viewLogL.getSize().width, viewLogL.getSize().height - 100);
					int horzontalLocationL = itsTopFrame.getWidth() / 2 - viewLogL.getSize().width / 2;
					int aVertLocation = itsTopFrame.getHeight() / 2 - viewLogL.getSize().height / 2;
					viewLogL.setLocation(horzontalLocationL, aVertLocation);
					if (viewLogL.showWithCheckBox(true)) {
						fileL.delete();
					}
				}
				aNodeType = 7;
				String aTitle = MenuBundle.getValue("LOAD_THERMO");
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				aLSProgBarObj.setOpen(isOpen);
				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLSProgBarObj.getScanDataMap();
				aFileNameList = aLSProgBarObj.getFileNameList();
			} else if (aFileFormat == 15) { // Shimadzu lcd files
				File fileL = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
						.append(System.getProperty("file.separator"))
						.append(FileBundle.getValue("SHIMADZU_LAUNCH_DOT_NET_FRAMEWORK_COMPATIBILITY_CHECK_DIALOG"))
						.toString());
				if (isOpen && fileL.exists()) {
					ViewLog viewLogL = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMessage = MSGBundle.getValue("SHIMADZU_REQUIRED_FRAMEWORK_MESSAGE");
					PApplication.itsMessageDoc.insertNormalMsg(aMessage);
					viewLogL.setCheckBoxMessage(MSGBundle.getValue("WIFF_CHECKBOX_MSG_FOR_LOG"));
					viewLogL.removeCancelButton();
					viewLogL.setActionAndShowHelpButton(FileBundle.getValue("LOAD_SHIMADZU_PROFILE_HELP_FILE"));
					viewLogL.setSize(viewLogL.getSize().width, viewLogL.getSize().height - 100);
					int horizontalLocationL = itsTopFrame.getWidth() / 2 - viewLogL.getSize().width / 2;
					int verticalLocationL = itsTopFrame.getHeight() / 2 - viewLogL.getSize().height / 2;
					viewLogL.setLocation(horizontalLocationL, verticalLocationL);
					if (viewLogL.showWithCheckBox(true)) {
						fileL.delete();
					}
				}
				aParser = ParserFactory.getParser(15);
				itsSGProgressBarDlg.hideStopButton(false);
				MultipleLoadScanProgressBar multipleLoadScanProgressBarL = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_LCD"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread loadScanThreadL = new Thread(multipleLoadScanProgressBarL);
				loadScanThreadL.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				eventMap = multipleLoadScanProgressBarL.getEventMap();
			} else if (aFileFormat == 12 && !itsTopFrame.getIsAgilentCEFFileLoadInBatchMode()) { // Agilent CEF files
				aNodeType = 9;
				MultipleLoadScanProgressBar aLoadScanProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_AGILENT_CEF_FILES"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread aLoadScanThread = new Thread(aLoadScanProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLoadScanProgBarObj.getScanDataMap();
				aFileNameList = aLoadScanProgBarObj.getFileNameList();
			} else if (aFileFormat == 13) { // mzML files
				aNodeType = 19;
				String aTitle = MenuBundle.getValue("LOAD_MZML");
				if(aTypeOfFile.indexOf(MenuBundle.getValue("MZML_FILE_FORMAT")) == -1) {
					aTitle = MenuBundle.getValue("LOAD_BRUKER");
				}
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				aLSProgBarObj.setOpen(isOpen);
				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLSProgBarObj.getScanDataMap();
				aFileNameList = aLSProgBarObj.getFileNameList();
			} else if (aFileFormat == 14) { // Waters RAW files
				aParser = ParserFactory.getParser(14);
				itsSGProgressBarDlg.hideStopButton(false);
				MultipleLoadScanProgressBar sGProgBarObjL = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_OTHER"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread loadScanThreadL = new Thread(sGProgBarObjL);
				loadScanThreadL.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				functionMapL = sGProgBarObjL.getFunctionMap();
			}

			// The generic path covers txt (4), xls (3), t2d (7) and unmatched types (-1). Rows the
			// worker collects into itsProfileRowsVector are confirmed in LoadProfilesDialog before
			// they are saved.
			if (aNodeType == 0 && aFileFormat != 8 && aFileFormat != 9 && aFileFormat != 10 && aFileFormat != 12
					&& aFileFormat != 14 && aFileFormat != 15) {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Profile", "Loading 1 out of "
						+ itsMultipleFileArray.length + " files...");
				SGMultipleFilePBarClass aResults = null;
				aResults = new SGMultipleFilePBarClass(itsSGProgressBarDlg, null, aParser, aFileFormat);

				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILE"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				if (itsSGProgressBarDlg.getOption() == 2)
					aSearched.stop();

				// To show the list of files which arent parsed.
				if (isOpen && itsMSGLogFileList.size() > 0) {
					showMultipleFileMsgLog();
				}
				
				// The rows vector is cleared on both confirm and cancel so the next load starts
				// empty.
				if (!itsProfileRowsVector.isEmpty()) {
					LoadProfilesDialog aDlg = new LoadProfilesDialog(itsTopFrame, itsProfileRowsVector);
					if (aDlg.showDlg() != 0) {
						itsProfileRowsVector = new Vector();
						return false;
					} else {
						saveProfilesToDatabase((PDefaultTableModel)aDlg.getProfileTable().getModel(), aFileFormat);
						itsProfileRowsVector = new Vector();
					}
				}
			} else if (aNodeType == 2) {
				// A file whose scan map is null or empty could not be read. Any such file aborts
				// the whole batch after its name is logged. The same check repeats for
				// Bruker/mzXML, Thermo, LCS and mzML.
				if (aFileFormat == 6) {
					Iterator aIt = aScanDataMap.keySet().iterator();
					List aErrorFileList = new ArrayList();
					while (aIt.hasNext()) {
						String aTempName = (String) aIt.next();
						Map aTempScanDataMap = (Map) aScanDataMap.get(aTempName);
						if (aTempScanDataMap == null || aTempScanDataMap.isEmpty()) {
							aErrorFileList.add(aTempName);
						}
					}
					if (!aErrorFileList.isEmpty()) {
						itsMSGLogFileList = aErrorFileList;
						showMultipleFileMsgLog();
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				}

				if (aFileFormat == 5) {
					Iterator aIt = aScanDataMap.keySet().iterator();
					List aErrorFileList = new ArrayList();
					while (aIt.hasNext()) {
						String aTempName = (String) aIt.next();
						Map aTempScanDataMap = (Map) aScanDataMap.get(aTempName);
						if (aTempScanDataMap == null || aTempScanDataMap.isEmpty()) {
							aErrorFileList.add(aTempName);
						}
					}
					if (!aErrorFileList.isEmpty()) {
						itsMSGLogFileList = aErrorFileList;
						// Bruker native files get their own error log; mzXML in the same format 5
						// uses the general one.
						if (aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1
								|| aTypeOfFile.indexOf("baf") != -1) {
							showBrukerFileErrorLog();
						} else {
							showMultipleFileMsgLog();
						}
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				}

				// Scan file type 2 marks mzData; 1 is used for mzXML and Bruker, and for the other
				// scan-based formats further down.
				int aScanFileType = 0;
				if (aFileFormat == 6) {
					aScanFileType = 2;
				} else {
					aScanFileType = 1;
				}

				Map aSelectedScanDataMap = null;
				// The reader's file list replaces the names gathered from the selection, so the
				// dialog shows the names the reader actually produced.
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}

				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}

				LoadScanDialog aLoadScanDialogObj = null;
				if (itsIsGlycoPeptideCase) {
					aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType,
							aScanDataMap, true, itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase, aTypeOfFile);
				} else {
					aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType,
							aScanDataMap, true, itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule,
							itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile);
				}    

				// The scan map has already been handed to the dialog. Dropping this reference
				// before System.gc lets it be reclaimed once the dialog no longer holds it.
				aScanDataMap = null;
				System.gc();
				itsSGProgressBarDlg.setProgressBarFinite();
				if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsSGProgressBarDlg.dispose();
				} else {
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
				// isLoadScan false means the user closed the scan dialog without loading; the fid
				// name is cleared for the next load.
				if (!aLoadScanDialogObj.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsActualFidFileName = "";
					return false;
				}
				// Each selected entry maps one file name to its list of scan numbers, and the
				// sizes are summed to give the progress maximum. For example, entries with 3 and 5
				// scans give 8. Maps with no key are skipped.
				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = (List) aLoadScanDialogObj
				.getSelectedScanDataObjList();  // Count scans to size the progress bar
				for (int aC = 0; aC < aMultiFileSelScanNumberList.size(); aC++) {
					Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
					if (aSelFileMap.keySet().iterator().hasNext()) {
						String aKeyFileName = (String) new ArrayList(aSelFileMap.keySet()).get(0);
						aTotalScans += ((ArrayList) aSelFileMap.get(aKeyFileName)).size();
					}
				}
				SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), new StringBuilder("Loading 1 out of ")
						.append(aTotalScans).append(" scans...").toString());

				aSGProgressBarDlg.setProgressBarFinite();
				aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);

				MultiFileSelLoadScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadScanPrgBarClass(
						aFileFormat, aLoadScanDialogObj, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();

				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadScanDialogObj.dispose();
				// Only the first non-empty scan error map is kept. It replaces
				// itsFileErrorSheetMap and is shown through showErrorSheetLog at the end.
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}

			} else if (aNodeType == 7 && aFileFormat == 10) {
				Iterator aIt = aScanDataMap.keySet().iterator();
				List aErrorFileList = new ArrayList();
				while (aIt.hasNext()) {
					String aTempName = (String) aIt.next();
					Map aTempScanDataMap = (Map) aScanDataMap.get(aTempName);
					if (aTempScanDataMap == null || aTempScanDataMap.isEmpty()) {
						aErrorFileList.add(aTempName);
					}
				}
				if (!aErrorFileList.isEmpty()) {
					itsMSGLogFileList = aErrorFileList;
					showMultipleFileThermoMessageLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				int aScanFileType = 1;
				Map aSelectedScanDataMap = null;
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}

				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}

				LoadThermoRAWScanDialog aLoadScanDialogObj = null;
				if (itsIsGlycoPeptideCase) {
					aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase, aTypeOfFile);
				} else {
					aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile);
				}   

				aScanDataMap = null;
				System.gc();
				itsSGProgressBarDlg.setProgressBarFinite();
				if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsSGProgressBarDlg.dispose();
				} else {
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
				if (!aLoadScanDialogObj.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsActualFidFileName = "";
					return false;
				}
				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = (List) aLoadScanDialogObj
				.getSelectedScanDataObjList();  // Count scans to size the progress bar
				for (int aC = 0; aC < aMultiFileSelScanNumberList.size(); aC++) {
					Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
					if (aSelFileMap.keySet().iterator().hasNext()) {
						String aKeyFileName = (String) new ArrayList(aSelFileMap.keySet()).get(0);
						aTotalScans += ((ArrayList) aSelFileMap.get(aKeyFileName)).size();
					}
				}
				SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), new StringBuilder("Loading 1 out of ")
						.append(aTotalScans).append(" scans...").toString());

				aSGProgressBarDlg.setProgressBarFinite();
				aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);

				MultiFileSelLoadThermoRAWScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadThermoRAWScanPrgBarClass(
						aFileFormat, aLoadScanDialogObj, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();

				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlgForThermo();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadScanDialogObj.dispose();
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}
				// Thermo files loaded with LC-MS parameters set up before loading trigger an
				// analysis for each of those profiles. The profile number is looked up with type
				// 7, and the LCMS tree node is selected first so the peak list shows under it.
				if (aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().size() != 0) {
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree()
					.setSelectionPath(new TreePath(itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
							.getLCMSDataAnalysisTreeNode().getPath()));
					Iterator aItr = aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().keySet().iterator();
					while (aItr.hasNext()) {
						String aProfileName = (String) aItr.next();
						int aProfileNo = msProfileInfoModule.getProfileNo(aProfileName, 7);
						Map aMap = new HashMap();
						// The sample list pairs the SAMPLE caption with the profile name, keyed by
						// profile number.
						List aProfileNameList = new ArrayList();
						aProfileNameList.add(MenuBundle.getValue("SAMPLE"));
						aProfileNameList.add(aProfileName);

						aMap.put(aProfileNo, aProfileNameList);

						LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter) aLoadScanDialogObj
						.getLCMSBeforeFileLoadingObjectMap().get(aProfileName);
						aLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setProfileNoSampleNameMap(aMap);
						ManagerFactory.getLcmsDataAnalysisManager().setLCMSDataAnalysisParameter(aLCMSDataAnalysisParameter);
						ManagerFactory.getLcmsDataAnalysisManager().setLCMSDataAnalysisType(1);
						ManagerFactory.getLcmsDataAnalysisManager().showLCMSDataAnalysisPeakList();
					}
				}
			} else if (aFileFormat == 8) {

				// This means wiff files.
				itsAlreadyExistProfileList = new ArrayList();
				File aTempFile = new File(aTempStr);
				String aFileName = aTempFile.getName();
				// Cuts at the first dot, so "a.b.wiff" gives "a". This name is used for the
				// temporary .txt cleanup below.
				aFileName = aFileName.substring(0, aFileName.indexOf('.'));
				int aScanFileType = 1;
				Map aSelectedScanDataMap = null;
				boolean aIsFirstTimeShowDlg = true;
				int aIsSpectrumDlgShown = -1;
				itsSelScanSize = aSampleVectorMap.size();

				// Drop files that yielded no samples.
				itsWiffErrorFileList = new ArrayList();

				// Files with no samples are removed from both maps. Removing keys through keySet
				// also removes their entries, which keeps the sample and cycle maps aligned.
				for (Iterator sampleNameIterator = aSampleVectorMap.keySet().iterator(); sampleNameIterator.hasNext();) {
					String aProfileFile = sampleNameIterator.next().toString();
					List aList = (ArrayList) aSampleVectorMap.get(aProfileFile);
					if (aList.size() == 0) {
						itsWiffErrorFileList.add(aProfileFile);
					}
				}
				aSampleVectorMap.keySet().removeAll(itsWiffErrorFileList);
				aCycleExpVectorMap.keySet().removeAll(itsWiffErrorFileList);
				// When no file yields samples, only the first selected file's name is logged and
				// the load stops.
				if (aSampleVectorMap.keySet().size() == 0) {
					itsMSGLogFileList = new ArrayList();
					itsMSGLogFileList.add(aTempFile.getName());
					showMultipleWiffFileMsgLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				aIsSpectrumDlgShown = showWiffSampleDialog(aSampleVectorMap, itsTopFrame.getOutputFolder(), aScanFileType,
						"OpennewMSMSprofile.html", aFileFormat, aCycleExpVectorMap);

				// Result codes of the sample dialog as used here: -1, or any dropped files, logs
				// and deletes their temporary .txt files and carries on. 1 and -2 delete the first
				// file's .txt. 0 deletes it and ends the load with false.
				if (aIsSpectrumDlgShown == -1 || !itsWiffErrorFileList.isEmpty()) {
					if (itsMSGLogFileList.isEmpty()) {
						itsMSGLogFileList.add(aTempFile.getName());
						showMultipleWiffFileMsgLog();
					}
					for (int i = 0; i < itsWiffErrorFileList.size(); i++) {
						String aTempFileName = (String) itsWiffErrorFileList.get(i);
						File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
								aTempFileName).append(".txt").toString());
						aFileToBeDeleted.delete();
					}
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsIsSampleDlgCancel = false;
				} else if (aIsSpectrumDlgShown == 1 || aIsSpectrumDlgShown == -2) {
					File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					aFileToBeDeleted.delete();
				} else if (aIsSpectrumDlgShown == 0) {
					File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					aFileToBeDeleted.delete();
					return false;
				}

				aIsFirstTimeShowDlg = false;
				// Deletes any leftover temporary .txt from the output folder for every selected
				// file. The name is cut at the last dot here, unlike the first dot above.
				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String aTempFileName = itsMultipleFileArray[i].getName();
					aTempFileName = aTempFileName.substring(0, aTempFileName.lastIndexOf('.'));
					File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
							aTempFileName).append(".txt").toString());
					if (aFileToBeDeleted.exists()) {
						aFileToBeDeleted.delete();
					}
				}

				// itsAlreadyExistProfileList is filled while samples are loaded and is reported
				// only in interactive mode.
				if (isOpen && itsAlreadyExistProfileList.size() > 0) {
					showXlsErrorLog();
				}

				if (itsFileNameNotAllowedList.size() > 0) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NAME_NOT_ALLOWED"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				}

			} else if (aFileFormat == 9) { // LCS files
				Iterator aIt = aScanDataMap.keySet().iterator();
				List aErrorFileList = new ArrayList();
				while (aIt.hasNext()) {
					String aTempName = (String) aIt.next();
					Map aTempScanDataMap = (Map) aScanDataMap.get(aTempName);
					if (aTempScanDataMap == null || aTempScanDataMap.isEmpty()) {
						aErrorFileList.add(aTempName);
					}
				}
				if (!aErrorFileList.isEmpty()) {
					itsMSGLogFileList = aErrorFileList;
					showMultipleFileMsgLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				int aScanFileType = 1;
				Map aSelectedScanDataMap = null;
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}
				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}
				LoadLCSProfilesDialog aLoadScanDialogObj = null;
				if (itsIsGlycoPeptideCase) {
					aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase);
				} else {
					aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule,
							itsMultipleFileArray[0].getAbsolutePath());
				}    
				aScanDataMap = null;
				System.gc();
				itsSGProgressBarDlg.setProgressBarFinite();
				if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsSGProgressBarDlg.dispose();
				} else {
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
				if (!aLoadScanDialogObj.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = (List) aLoadScanDialogObj
				.getSelectedScanDataObjList();  // Count scans to size the progress bar
				for (int aC = 0; aC < aMultiFileSelScanNumberList.size(); aC++) {
					Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
					if (aSelFileMap.keySet().iterator().hasNext()) {
						String aKeyFileName = (String) new ArrayList(aSelFileMap.keySet()).get(0);
						aTotalScans += ((ArrayList) aSelFileMap.get(aKeyFileName)).size();
					}
				}
				SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), new StringBuilder("Loading 1 out of ")
						.append(aTotalScans).append(" scans...").toString());
				aSGProgressBarDlg.setProgressBarFinite();
				aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);

				MultiFileSelLoadLCSScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadLCSScanPrgBarClass(
						aFileFormat, aLoadScanDialogObj, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadScanDialogObj.dispose();
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}

			} else if(aFileFormat == 12) { //Code for Agilent CEF

				// Batch-mode CEF asks for one set of range parameters for all files and loads them
				// on a worker. Single mode first shows a per-file scan picker, and only loads if
				// the picker returns 0.
				if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode()) {
					aNodeType = 9;
					final AgilentCEFSpecifyRangeDlg aAgilentCEFSpecifyRangeDlg = new AgilentCEFSpecifyRangeDlg(itsTopFrame);

					if (aAgilentCEFSpecifyRangeDlg.showDlg() == 0) {
						SGProgressBarDlg aSLProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
								MSGBundle.getValue("RETRIEVING_SELECTED_FILES"), "Loading files...");
						final MultiFileSelLoadAgilentCEFScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadAgilentCEFScanPrgBarClass(
								aSLProgressBarDlg, aAgilentCEFSpecifyRangeDlg.getAgilentCEFSpecifyRangeParams());
						final Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
						aSelProgBarThread.start();
						itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
						aSLProgressBarDlg.showSGProgressBarDlg();
						itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				} else {
					if (aScanDataMap.size() > 0) {
						final LoadAgilentCEFScanDialog aLoadScanDlg = new LoadAgilentCEFScanDialog(itsTopFrame, aFileNameList,
								aScanDataMap, itsAlreadyLoadedScanNoListMap, itsIsGlycoPeptideCase);
						if (aLoadScanDlg.showDlg() == 0) {
							SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle
									.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + 
									aLoadScanDlg.getTotalNoOfScansToBeLoaded() + " scans...");
							MultiFileSelLoadAgilentCEFScanPrgBarClass aMultiFileSelLoadAgilentCEFScanPrgBarClass = new MultiFileSelLoadAgilentCEFScanPrgBarClass(
									aSGProgressBarDlg, aLoadScanDlg.getFilePathSelectedScanInfoMap(), aLoadScanDlg
									.getTotalNoOfScansToBeLoaded(), aLoadScanDlg.getFileNameAgilentCEFSpecifyRangeParamsMap());
							final Thread aSelProgBarThread = new Thread(aMultiFileSelLoadAgilentCEFScanPrgBarClass);
							aSelProgBarThread.start();
							itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
							aSGProgressBarDlg.showSGProgressBarDlg();
							itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
						}
					}
				}
				// Files that failed are logged here. Agilent CEF also keeps the per-load state at
				// the end of the method.
				if (itsMSGLogFileList.size() > 0) {
					showMultipleFileMsgLog();
				}
			} else if(aFileFormat == 13) { // MZML File loading
				Iterator aIt = aScanDataMap.keySet().iterator();
				List aErrorFileList = new ArrayList();
				while (aIt.hasNext()) {
					String aTempName = (String) aIt.next();
					Map aTempScanDataMap = (Map) aScanDataMap.get(aTempName);
					if (aTempScanDataMap == null || aTempScanDataMap.isEmpty()) {
						aErrorFileList.add(aTempName);
					}
				}
				if (!aErrorFileList.isEmpty()) {
					itsMSGLogFileList = aErrorFileList;
					showMultipleFileMsgLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				Map aSelectedScanDataMap = null;
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}
				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}
				LoadMZMLScanDialog aLoadMZMLScanDialog = null;
				final int aScanFileType = 1;
				if (itsIsGlycoPeptideCase) {
					aLoadMZMLScanDialog = new LoadMZMLScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase, aTypeOfFile);
				} else {
					aLoadMZMLScanDialog = new LoadMZMLScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule,
							itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile);
				}
				aScanDataMap = null;
				System.gc();
				itsSGProgressBarDlg.setProgressBarFinite();
				if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsSGProgressBarDlg.dispose();
				} else {
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
				if (!aLoadMZMLScanDialog.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsActualFidFileName = "";
					return false;
				}

				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = (List) aLoadMZMLScanDialog
				.getSelectedScanDataObjList();  // Count scans to size the progress bar
				for (int aC = 0; aC < aMultiFileSelScanNumberList.size(); aC++) {
					Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
					if (aSelFileMap.keySet().iterator().hasNext()) {
						String aKeyFileName = (String) new ArrayList(aSelFileMap.keySet()).get(0);
						aTotalScans += ((ArrayList) aSelFileMap.get(aKeyFileName)).size();
					}
				}
				SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), new StringBuilder("Loading 1 out of ")
						.append(aTotalScans).append(" scans...").toString());
				aSGProgressBarDlg.setProgressBarFinite();
				aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);

				MultiFileSelLoadMZMLScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadMZMLScanPrgBarClass(
						aFileFormat, aLoadMZMLScanDialog, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadMZMLScanDialog.dispose();
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}
			} else if(aFileFormat == 14) { // Waters RAW File loading
				List tempListL = new ArrayList();
				int  aWaterDDAScanDlgShown = -1;
				itsAlreadyExistProfileList = new ArrayList();
				File tempFileL = new File(aTempStr);
				String aFileName = tempFileL.getName();
				if(aFileName.indexOf('.') != -1) {
					aFileName = aFileName.substring(0, aFileName.indexOf('.'));
				}

				// Drop files that yielded no functions.
				watersQqQErrorFileList = new ArrayList();

				// Waters files that produced no functions are dropped from functionMapL through
				// its key set. If none remain, every selected file name is logged and the load
				// stops.
				for (Iterator eventNameIterator = functionMapL.keySet().iterator(); eventNameIterator.hasNext();) {
					String aProfileFile = eventNameIterator.next().toString();
					if (((LinkedHashMap) functionMapL.get(aProfileFile)).size() == 0) {
						watersQqQErrorFileList.add(aProfileFile);
					}
				}
				functionMapL.keySet().removeAll(watersQqQErrorFileList);
				if (functionMapL.keySet().size() == 0) {
					itsMSGLogFileList = new ArrayList();
					for(int i = 0; i < itsMultipleFileArray.length; i++) {
						File fileNameL = itsMultipleFileArray[i];
						itsMSGLogFileList.add(fileNameL.getName());
					}
					showMultipleWiffFileMsgLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				// Both branches set node type 21; the boolean tells the function dialog whether
				// batch mode is on.
				if(functionMapL.keySet().size() > 0) {
					if(itsTopFrame.isWatersFileLoadInBatchMode()) {
						aNodeType  = 21;
						tempListL = showWatersFunctionDialog(functionMapL, itsTopFrame.getOutputFolder(), 
								FileBundle.getValue("LOAD_PROFILES_HELP_FILE"), aFileFormat, true);

					} else {
						aNodeType  = 21;
						tempListL = showWatersFunctionDialog(functionMapL, itsTopFrame.getOutputFolder(), 
								FileBundle.getValue("LOAD_PROFILES_HELP_FILE"), aFileFormat, false);
					}
				}
				// An empty result from the function dialog means nothing was loaded, and the load
				// ends with false.
				if(tempListL.size() <= 0) {
					return false;
				}
				// The dialog result is positional: 0 is the dialog code, 1 is the loaded profile
				// numbers, 2 is max TIC, 3 is max BPI, 4 is the profile number lists to add to the
				// tree, and 5 is the map of scans not loaded per function. Shimadzu uses the same
				// layout below.
				aWaterDDAScanDlgShown = Integer.parseInt(tempListL.get(0) + "");
				aLoadedProfileNoList = (ArrayList)tempListL.get(1);
				aMaxTICList = (ArrayList)tempListL.get(2);
				aMaxBPIList = (ArrayList)tempListL.get(3);
				aToBeAddedInTreeProfileNoListsList = (List)tempListL.get(4);
				functionNameNotLoadedScanNoMapForWaters = (Map)tempListL.get(5);
				// Nothing loaded and no scan failures means every remaining file failed, so all of
				// their names are logged.
				if(aLoadedProfileNoList.size() == 0 && functionNameNotLoadedScanNoMapForWaters.size() == 0) {
					itsMSGLogFileList = new ArrayList();
					itsMSGLogFileList.addAll(functionMapL.keySet());
				} else if (aWaterDDAScanDlgShown == -1 || !watersQqQErrorFileList.isEmpty()) {// check error log for qqq profiles
					if (itsMSGLogFileList.isEmpty() && functionNameNotLoadedScanNoMapForWaters.size() == 0) {
						itsMSGLogFileList.addAll(watersQqQErrorFileList);
					} 
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else if(aWaterDDAScanDlgShown == 0) {
					return false;
				}

				for(int i = 0; i < itsMultipleFileArray.length; i++) {
					String aTempFileName = itsMultipleFileArray[i].getName();
					// Only ".raw" entries have a temporary .txt to remove; the match is
					// case-sensitive.
					if(aTempFileName.endsWith(".raw")) {
						aTempFileName = aTempFileName.substring(0, aTempFileName.lastIndexOf('.'));
						File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
								aTempFileName).append(".txt").toString());
						if (aFileToBeDeleted.exists()) {
							aFileToBeDeleted.delete();
						}
					}
				}

				if (itsAlreadyExistProfileList.size() > 0) {
					showXlsErrorLog();
				}

				if(itsMSGLogFileList.size() > 0 ) {
					showWatersRAWMultipleFileMessageLog();
				}
			} else if (aFileFormat == 15) {
				// This means lcd files.
				itsAlreadyExistProfileList = new ArrayList();
				File aTempFile = new File(aTempStr);
				String aFileName = aTempFile.getName();
				// Cuts at the first dot and expects the name to contain one; without a dot,
				// indexOf returns -1 and substring throws.
				aFileName = aFileName.substring(0, aFileName.indexOf('.'));


				// Drop files that yielded no events.
				lcdErrorFileList = new ArrayList();

				// lcd files with no events are dropped from eventMap through its key set. If none
				// remain, their names are logged and the load stops.
				for (Iterator eventNameIterator = eventMap.keySet().iterator(); eventNameIterator.hasNext();) {
					String aProfileFile = eventNameIterator.next().toString();
					LinkedHashMap aEventMap = (LinkedHashMap) eventMap.get(aProfileFile);
					if (aEventMap.size() == 0) {
						lcdErrorFileList.add(aProfileFile);
					}
				}
				eventMap.keySet().removeAll(lcdErrorFileList);
				if (eventMap.keySet().size() == 0) {
					itsMSGLogFileList = new ArrayList();
					itsMSGLogFileList.addAll(lcdErrorFileList);
					showMultipleShimadzuFileMessageLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				int  lcdScanDlgShownL = -1;

				List tempListL = showLcdEventDialog(eventMap, itsTopFrame.getOutputFolder(), aFileFormat);
				if(tempListL.size() <= 0) {
					return false;

				}
				lcdScanDlgShownL = Integer.parseInt(tempListL.get(0).toString());
				aLoadedProfileNoList = (ArrayList)tempListL.get(1);
				aMaxTICList = (ArrayList)tempListL.get(2);
				aMaxBPIList = (ArrayList)tempListL.get(3);
				aToBeAddedInTreeProfileNoListsList = (List)tempListL.get(4);
				eventNameNotLoadedScanNoMapForLcd = (Map)tempListL.get(5);


				// Same result codes as the wiff sample dialog: -1 or dropped files log and clean
				// up and continue, 1 and -2 delete the first file's .txt, and 0 deletes it and
				// ends the load.
				if (lcdScanDlgShownL == -1 || !lcdErrorFileList.isEmpty()) {
					if (itsMSGLogFileList.isEmpty()) {
						itsMSGLogFileList.addAll(lcdErrorFileList);
						showMultipleShimadzuFileMessageLog();
					}
					for (int i = 0; i < lcdErrorFileList.size(); i++) {
						File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
								lcdErrorFileList.get(i)).append(".txt").toString());
						fileToBeDeletedL.delete();
					}
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else if (lcdScanDlgShownL == 1 || lcdScanDlgShownL == -2) {
					File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					fileToBeDeletedL.delete();
				} else if (lcdScanDlgShownL == 0) {
					File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					fileToBeDeletedL.delete();
					return false;
				}

				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String tempFileNameL = itsMultipleFileArray[i].getName();
					tempFileNameL = tempFileNameL.substring(0, tempFileNameL.lastIndexOf('.'));
					File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
							tempFileNameL).append(".txt").toString());
					if (fileToBeDeletedL.exists()) {
						fileToBeDeletedL.delete();
					}
				}

				if (itsAlreadyExistProfileList.size() > 0) {
					showXlsErrorLog();
				}

				if (itsFileNameNotAllowedList.size() > 0) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NAME_NOT_ALLOWED"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				}
			}

			// The combined xls/sheet error log is shown only for the generic loader formats (txt,
			// xls, t2d and unmatched).
			if (aNodeType == 0 && aFileFormat != 8 && aFileFormat !=9 && aFileFormat !=10 && aFileFormat !=15 && aFileFormat != 12 
					&& aFileFormat != 14) {
				if (itsFileErrorSheetMap.size() > 0 || itsAlreadyExistProfileList.size() > 0
						|| itsErrorSheetNameMap.size() > 0) {
					showXlsErrorLog();
				}
			}

			// Every known format is excluded here, so the tree is reloaded this way only for an
			// unmatched type (-1) in interactive mode.
			if (isOpen && aFileFormat != 4 && aFileFormat != 7 && aFileFormat != 3 && aFileFormat != 5 && aFileFormat != 6
					&& aFileFormat != 10 && aFileFormat!=9 && aFileFormat != 8 && aFileFormat != 12
					&& aFileFormat != 13 && aFileFormat != 14 && aFileFormat != 15) {
				loadTree();
			}

			// Scans that failed inside otherwise loaded Waters functions or lcd events are
			// reported after the tree update. These maps are non-null only for formats 14 and 15.
			if(aFileFormat == 14) {
				if(functionNameNotLoadedScanNoMapForWaters.size() > 0) {
					showMultipleFilScanErrorMsgLog(functionNameNotLoadedScanNoMapForWaters);
				}
			} else if(aFileFormat == 15) {
				if(eventNameNotLoadedScanNoMapForLcd.size() > 0) {
					showMultipleFilScanErrorMsgLog(eventNameNotLoadedScanNoMapForLcd);
				}
			}

			// aIsError is set only by the scan-selection branches, when their worker returned a
			// non-empty error map.
			if (aIsError) {
				String aMSGStr = showErrorSheetLog(false);
				showMzXML_MzDataErrorLog(aMSGStr);
			}
			// Release the per-load state; Agilent CEF loading keeps it.
			if(aFileFormat != 12) {
				itsMSGLogFileList = null;
				itsFileErrorSheetMap = null;
				itsErrorSheetNameMap = null;
				itsSelScanFilePathList = null;
				itsAlreadyLoadedScanNoList = null;
				itsAlreadyLoadedScanNoListMap = null;
			}
			itsIsSampleDlgCancel = false;
			
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return true;
		}
		// Reached when the file chooser was dismissed; nothing is loaded.
		return false;
	}


}

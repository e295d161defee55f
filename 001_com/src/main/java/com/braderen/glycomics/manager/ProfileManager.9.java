package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.control.WatersRawFileHeaderParser;
import com.braderen.glycomics.control.XlsFileReader;
import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.XlsProfileChooser;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;
import org.springframework.stereotype.Service;

/**
 * This is registered as the Spring bean "profileManager".
 */
@Service("profileManager")
public class ProfileManager extends AbstractManager {
	
	/**
	 * Holds the files of the current batch. Its length is the target value of every worker's
	 * progress counter.
	 */
	private File[] itsMultipleFileArray = null;
	/**
	 * Error sheet lists of .xls files, keyed by file path.
	 */
	private Map itsFileErrorSheetMap = new LinkedHashMap();
	/**
	 * Sheet names of .xls files that are not allowed to import, keyed by file path.
	 */
	private Map itsErrorSheetNameMap = new LinkedHashMap();
	/**
	 * When this is true, the next profile import takes its map from getXLSProfileMap(). It is
	 * cleared after a successful import.
	 */
	boolean itsIsXlsFileSelForGlycoPeptide = false;
	private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;
	/**
	 * Converts one Shimadzu LCD file to a scans text file with the native converter, parses it
	 * into eventMap, then deletes the text file.
	 */
	private class ParseLcdClass {
		private File defaultFilePath;
		private Parser parser;
		private String selectedFileName;
		private SGProgressBarDlg sgProgressBarDlg;
		private Map<String, Map<String, LcdFileEventInfo>> eventMap;

		private ParseLcdClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, String theSelFileName, Map<String, Map<String, LcdFileEventInfo>> eventMap)
		{
			this.defaultFilePath = theDefaultPath;
			this.selectedFileName = theSelFileName;
			this.sgProgressBarDlg = theSGProgressBarDlg;
			this.eventMap = eventMap;
		}

		private void execute() {
			try {
				String fileSeparator;
				String userDir;
				String outputFileName;
				String exeName;
				String shimadzuQtofFlag = "n";
				// The converter's isQTOF argument is "y" only when the Shimadzu LCD file type is
				// 2, and "n" for every other value.
				if (itsTopFrame.getShimadzuLcdFileType() == 2) {
					shimadzuQtofFlag = "y";
				}
				fileSeparator = System.getProperty("file.separator");
				userDir = System.getProperty("user.dir");
				outputFileName = itsTopFrame.getOutputFolder() + selectedFileName
						+ MenuBundle.getValue("TXT_EXTENTION");
				exeName = userDir + fileSeparator+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+fileSeparator+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+fileSeparator+ MenuBundle.getValue("LCD_EXE_NAME");

				String command = exeName + " -getScansHeaders " + "\""
						+ defaultFilePath.getAbsolutePath() + "\""
						+ " -o " + "\"" + outputFileName + "\"" + " isQTOF "
						+ shimadzuQtofFlag;

				Process p = Runtime.getRuntime().exec(command);
				BufferedReader in = new BufferedReader(
						new InputStreamReader(p.getInputStream()));
				String line = "";
				// drain the converter's output until it finishes
				while ((line = in.readLine()) != null) {
				}
				parser = ParserFactory
						.getParser(15);

				// The converter writes to the output folder plus the file name plus the
				// TXT_EXTENTION value. This path must name that same file with a literal ".txt"
				// suffix.
				String scansListTxtFile = itsTopFrame.getOutputFolder()
						+ selectedFileName + ".txt";
				// Parsed events are stored under the selected file name, so a later file with the
				// same name replaces the earlier entry.
				eventMap.put(selectedFileName,
						(Map) parser.parse(new File(scansListTxtFile)));

				// When the dialog option is 1 or 2, the method returns from inside the try. The
				// counter is not advanced, the completion block below does not run, and the scans
				// text file is not deleted.
				if (sgProgressBarDlg.getOption() == 2
						|| sgProgressBarDlg.getOption() == 1) {
					return;
				}
				sgProgressBarDlg.setProgressBarValue(sgProgressBarDlg
						.getProgressBarValue() + 1);

				File fileToBeDeleted = new File(scansListTxtFile);
				if (fileToBeDeleted.exists())
					fileToBeDeleted.delete();

			} catch (Exception anExcep) {
				anExcep.printStackTrace();
			}
			// This runs after the try, so it also runs when the conversion threw. The dialog
			// switches to "Completed" only once the counter equals the number of selected files,
			// so the last file to finish closes out the batch. For example, with three files the
			// third increment makes the value 3.
			if (sgProgressBarDlg.getProgressBarValue() 
					== itsMultipleFileArray.length) {
				sgProgressBarDlg.setProgressBarFinite();
				sgProgressBarDlg.setMessage("Completed");
				sgProgressBarDlg.setButtonTitle("Close");
				if (sgProgressBarDlg.getIsCheckBoxSelected()) {
					sgProgressBarDlg.dispose();
				} else {
					sgProgressBarDlg.enableStopOrCloseButton();
				}
			}
		}
	}
	/**
	 * Converts one Waters raw file with the converter named by the top frame, parses the scan
	 * headers into functionMap, and removes the text file.
	 */
	private class ParseWatersRawClass
	{

		private File defaultPathFile;
		private Parser parser;
		private int fileFormat;
		private int fileIndex = -1;
		private String selFileName;
		private SGProgressBarDlg sLProgressBarDlg;
		private Map functionMap;
		private int totalScanCount;
		private boolean isWaterQqQRawFile;

		private ParseWatersRawClass(SGProgressBarDlg theSLProgressBarDlg,
				File theDefaultPathFile, int theFileFormat, int theFileIndex,
				String theSelFileName,Map theFunctionMap, boolean isWaterQqQRawFile) {
			defaultPathFile = theDefaultPathFile;
			fileFormat = theFileFormat;
			fileIndex = theFileIndex;
			selFileName = theSelFileName;
			sLProgressBarDlg = theSLProgressBarDlg;
			functionMap=theFunctionMap;
			this.isWaterQqQRawFile=isWaterQqQRawFile;

		}

		private void execute() {
			try {
				String fileSeparator;
				String userDir;
				String outputFileName;
				String exeName;
				String command;
				Process p;
				BufferedReader in;
				String line;
				fileSeparator = System.getProperty("file.separator");
				userDir = System.getProperty("user.dir");
				outputFileName = itsTopFrame.getOutputFolder() + selFileName
						+ MenuBundle.getValue("TXT_EXTENTION");
				String watersExeFileName = itsTopFrame
						.getWatersExeFileName();
				 exeName = userDir + fileSeparator+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+fileSeparator
					+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+fileSeparator+ watersExeFileName;
				 command="";
				// The trailing mode argument is "QqQ" for Waters QqQ raw files and "Others" for
				// all other Waters raw files.
				if (isWaterQqQRawFile) {
				  command = "\"" + exeName + "\""
				 + " -getScansHeaders " + "\""
						+ defaultPathFile.getParent() + "\\\\"+ "\""+" \"" + defaultPathFile.getName()+ "\""
						+ " -o " + "\"" + outputFileName + "\""+" QqQ";
				} else {
					command = "\"" + exeName + "\""
							 + " -getScansHeaders " + "\""
									+ defaultPathFile.getParent() + "\\\\"+ "\""+" \"" + defaultPathFile.getName()+ "\""
									+ " -o " + "\"" + outputFileName + "\""+" Others";
				}
				p = Runtime.getRuntime().exec(command);
				in = new BufferedReader(new InputStreamReader(p
						.getInputStream()));
				line = "";
				// drain the converter's output until it finishes
				while ((line = in.readLine()) != null) {
				}
				parser = ParserFactory
						.getParser(14);
				((WatersRawFileHeaderParser) parser).setIsWaterQqQRawFile(itsTopFrame.isWatersQqQFile());
				String scansListTxtFile = itsTopFrame.getOutputFolder()+ selFileName+ ".txt";
											
				functionMap.put(selFileName,(Map) parser.parse(new File(scansListTxtFile)));
			
				File fileToBeDeleted = new File(scansListTxtFile);
				if (fileToBeDeleted.exists())
					fileToBeDeleted.delete();
				// Unlike the LCD worker, the scans file is deleted before this check, so it is
				// removed even when the method returns early here.
				if (sLProgressBarDlg.getOption() 
						== 2
						|| sLProgressBarDlg.getOption() == 
							1) {
					return;
				}
				sLProgressBarDlg
						.setProgressBarValue(sLProgressBarDlg
								.getProgressBarValue() + 1);
				
			} catch (Exception anExcep) {
				anExcep.printStackTrace();
			}
		
			// The dialog completes only when the shared counter reaches the length of
			// itsMultipleFileArray, which must be set for the batch before any worker runs.
			if (sLProgressBarDlg.getProgressBarValue() 
					== itsMultipleFileArray.length) {
				sLProgressBarDlg.setProgressBarFinite();
				sLProgressBarDlg.setMessage("Completed");
				sLProgressBarDlg.setButtonTitle("Close");
				if (sLProgressBarDlg.getIsCheckBoxSelected()) {
					sLProgressBarDlg.dispose();
				} else {
					sLProgressBarDlg.enableStopOrCloseButton();
				}
			}

		}
	}
	/**
	 * Converts one WIFF file and stores its sample and cycle-experiment header maps under the file
	 * name.
	 */
	class ParseWiffClass {

		private File aDefaultPath;
		private Parser aParser;
		private int aFileFormat;
		private int aFileIndex = -1;
		private int aMaxProfileNo = -1;
		private String aSelFileName;
		private SGProgressBarDlg aSGProgressBarDlg;
		private Map aSampleVectorDataMap;
		private Map aCycleExpVectorDataMap;

		public ParseWiffClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, int theFileFormat, int theFileIndex,
				int theMaxProfileNo, String theSelFileName,
				Map theSampleVectorDataMap, Map theCycleExpVectorDataMap) 
		{
			aDefaultPath = theDefaultPath;
			aFileFormat = theFileFormat;
			aFileIndex = theFileIndex;
			aMaxProfileNo = theMaxProfileNo;
			aSelFileName = theSelFileName;
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSampleVectorDataMap = theSampleVectorDataMap;
			aCycleExpVectorDataMap = theCycleExpVectorDataMap;
		}

		public void execute()  {
			try {
				String aFileSep;
				String aUserDir;
				Process aProcess;
				String aOutputFileName;
				String aWiffExeName;
				String aCommand;
				aFileSep = System.getProperty("file.separator");
				aUserDir = System.getProperty("user.dir");
				aOutputFileName = itsTopFrame.getOutputFolder() 
						+ aSelFileName + MenuBundle.getValue("TXT_EXTENTION");
				aWiffExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+aFileSep
								+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+aFileSep + MenuBundle.getValue("WIFF_EXE_NAME");
				aCommand = aWiffExeName + " -getScansHeaders " + "\""
						+ aDefaultPath.getAbsolutePath() + "\"" + " -o " + "\""
						+ aOutputFileName + "\"";
				aProcess = Runtime.getRuntime().exec(aCommand);
				BufferedReader aBufferedReader = new BufferedReader(
						new InputStreamReader(aProcess.getInputStream()));
				String line = "";
				// drain the converter's output until it finishes
				while ((line = aBufferedReader.readLine()) != null) {

				}
				aParser = ParserFactory
						.getParser(11);
				
				String aScansListTxtFile = itsTopFrame.getOutputFolder()
						+ aSelFileName + ".txt";
				
				// The raw header map is split into two maps. Key 1 holds the sample data and key 2
				// holds the cycle or experiment data, and each is stored under the file name.
				Map aHeaderInfoMap = createWiffHeaderInfoDataMaps((Map) aParser.parse(new File(
						aScansListTxtFile)));
				aSampleVectorDataMap.put(aSelFileName, aHeaderInfoMap
						.get(1));
				
				aCycleExpVectorDataMap.put(aSelFileName, aHeaderInfoMap
						.get(2));
				if (aSGProgressBarDlg.getOption() 
						== 2
						|| aSGProgressBarDlg.getOption() 
						== 1) {
					return;
				}
				aSGProgressBarDlg
						.setProgressBarValue(aSGProgressBarDlg
								.getProgressBarValue() + 1);
				File aFileToBeDeleted = new File(aScansListTxtFile);
				if (aFileToBeDeleted.exists()) {
					aFileToBeDeleted.delete();
				}

			} catch (Exception anExcep) {
				anExcep.printStackTrace();
			}
			// The batch completes when every selected file has advanced the counter once. An early
			// return on option 1 or 2 leaves it short.
			if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
				aSGProgressBarDlg.setProgressBarFinite();
				aSGProgressBarDlg.setMessage("Completed");
				aSGProgressBarDlg.setButtonTitle("Close");
				if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
					aSGProgressBarDlg.dispose();
				} else {
					aSGProgressBarDlg.enableStopOrCloseButton();
				}
			}

		}


	}


	/**
	 * Inner class to open the file in SGProgress bar.
	 */
	class SGProgressBarClass implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private File aDefaultPath;
		private Parser aParser;
		private int aFileFormat;
		Map aMsProfileMap;
		boolean isSuccess = true;
		private boolean isXlsFileSelForStructure = false;

		/**
		 * Constructor
		 * @param theSGProgressBarDlg SGProgressBarDlg.
		 * @param theDefaultPath File
		 * @param theParser Parser.
		 * @param theFileFormat -i.e. File Format int
		 */
		public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, Parser theParser, int theFileFormat) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			aDefaultPath = theDefaultPath;
			aParser = theParser;
			aFileFormat = theFileFormat;
			aMsProfileMap = null;
		}

		/**
		 * A implementation of run() method of runnable interface.
		 */
		public void run() {
			execute();
		}

		/**
		 * Implementation of the calling the API of parser, and show result.
		 */
		private void execute() {

			// The file is always parsed first. For a glycopeptide .xls selection, the result is
			// then replaced by getXLSProfileMap().
			Map aMsProfileMap = (Map) aParser.parse(aDefaultPath);
			if (((itsIsXlsFileSelForGlycoPeptide))) {
				aMsProfileMap = getXLSProfileMap();
			}
			boolean isStructNodeSel = false;
			// Any runtime failure while reading the tree selection path, including having no
			// selection, counts as "structure node not selected".
			try {
				isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel()
						.getProjectTree().getSelectionPath().toString()
						.indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
			} catch (RuntimeException anExcep) {
				anExcep.printStackTrace();
				isStructNodeSel = false;
			}
			// The profile chooser appears only for .xls input (format 3) with a structure node
			// selected and a profile count other than one.
			if ((aMsProfileMap != null) 
					&& (aFileFormat == 3) 
					&& isStructNodeSel
					&& (aMsProfileMap.keySet().size() != 1)) {
				aSGProgressBarDlg.hide();
				TreeSet aComboData=new TreeSet(aMsProfileMap.keySet());
				XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(
						itsTopFrame, aComboData.toArray());
				aXlsProfileChooser.show();
				int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();
				// A choice of -1 means the user cancelled. The result is marked unsuccessful and
				// both dialogs are closed.
				if (aSelectedProfileNo == -1) {
					isSuccess = false;
					aXlsProfileChooser.dispose();
					aSGProgressBarDlg.dispose();
					return;
				}
				// Profiles are keyed by their number as a string. The chosen profile is stored
				// again under "1" as the only entry.
				Vector aListObj = (Vector) aMsProfileMap
						.get(aSelectedProfileNo + "");
				aMsProfileMap.clear();
				aMsProfileMap.put("1", aListObj);
				isXlsFileSelForStructure = true;
			}

			// A null map is reported with a message that depends on the format: 3 is .xls, 4 is
			// .txt and 7 is .t2d. A null map with any other format falls through to the code
			// below.
			if ((aMsProfileMap == null)
					&& (aFileFormat == 3)) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(
						itsTopFrame,
						MSGBundle.getValue("MS_PROFILE_NOT_IN_XLS_FORMAT"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			
			if ((aMsProfileMap == null)
					&& (aFileFormat == 4)) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(
						itsTopFrame,
						MSGBundle.getValue("MS_PROFILE_NOT_IN_TXT_FORMAT"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			
			if ((aMsProfileMap == null)
					&& (aFileFormat == 7)) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(
						itsTopFrame,
						MSGBundle.getValue("MS_PROFILE_NOT_IN_T2D_FORMAT"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}		 

			int aValue = -1;
			if (aFileFormat == 3) {
				String aSelFileName = aDefaultPath.getName();
				if (aSelFileName.indexOf(".") != -1) {
					aSelFileName = aSelFileName.substring(0, aSelFileName
							.indexOf('.'));
				}
			}

			// The cast to XlsFileReader holds because format 3 is only parsed by that reader.
			// Errors are kept per file path and replace any earlier entry for that path.
			if ((aFileFormat == 3)
					&& !(((XlsFileReader) aParser).getErrorSheetList().isEmpty())) {
				itsFileErrorSheetMap.put(aDefaultPath.toString(),
						(((XlsFileReader) aParser).getErrorSheetList()));
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			if ((aFileFormat == 3)
					&& !(((XlsFileReader) aParser).getSheetNameNotAllowedList()
							.isEmpty())) {
				itsErrorSheetNameMap.put(aDefaultPath.toString(),
						(((XlsFileReader) aParser)
								.getSheetNameNotAllowedList()));
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			aSGProgressBarDlg.dispose();
			if (aValue == -2) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("PROFILE_NAME_EIXST"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			// The glycopeptide flag is cleared so the next import parses normally. The early
			// returns above leave it set.
			itsIsXlsFileSelForGlycoPeptide=false;
			if(isXlsFileSelForStructure)
			{
				StructureTreeNode aStructureTreeNode=null;
				// The selected tree node is used when it is a structure node. Otherwise the active
				// frame's structure node is used.
				if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
					aStructureTreeNode = (StructureTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				else
					aStructureTreeNode =   TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				itsTopFrame.getProjectGUIPanel().addToSequenceWin(aStructureTreeNode);
				// After a structure import, the view switches to tab index 4.
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(4);
			}
			
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			} else {
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}

		/**
		 * Returns the MS profile map held by this worker.
		 * @return Map object of the MS profile.
		 */
		public Map getProfileMap() {
			// This returns the field, which the constructor sets to null. The map built in
			// execute() is a local variable of the same name.
			return aMsProfileMap;
		}

		/**
		 * Returns the success status of parsing.
		 * @return boolean i.e. parse success or not.
		 */
		public boolean isSuccess() {
			return isSuccess;
		}
	}

}

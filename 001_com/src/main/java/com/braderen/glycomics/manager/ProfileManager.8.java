package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.MZDataFileParser;
import com.braderen.glycomics.control.MZXMLFileParser;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.control.XlsFileReader;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.XlsProfileChooser;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager
{

  private File[] itsMultipleFileArray = null;

  private List itsMSGLogFileList = new ArrayList();

  private Map itsFileErrorSheetMap = new LinkedHashMap();
  private Map itsErrorSheetNameMap = new LinkedHashMap();

  private volatile int itsThreadCount = 0;
  private int itsAddedInDB = 2;

  boolean isOpen = false;
  boolean itsIsXlsFileSelForGlycoPeptide = false;
  Map itsXLSProfileMap;
  private List<String> itsFormatPrecursorIonInfo;
  private List<String> itsFormatProductIonInfo;

  public static boolean isFileMbyZDataIsSorted = true;

  /**
  * Class name: ParserClass
  * What it does: This class performs the task of parsing MS profile data.
  */
  class ParserClass implements Runnable
  {
    private File aDefaultPath;
    private Parser aParser;
    private int aFileFormat;
    private int aFileIndex = -1;
    private int aMaxProfileNo = -1;
    private String aSelFileName;
    private SGProgressBarDlg aSGProgressBarDlg;

    /**
    * Method name: ParserClass
    * What it does: it is constructor of this class.
    * @param theSGProgressBarDlg is progress bar object.
    * @param theDefaultPath is the path of default folder.
    * @param theFileFormat is file format.
    * @param theFileIndex is index of the file being loaded.
    * @param theMaxProfileNo is maximum profile no in database.
    * @param theSelFileName is name of file.
    */
    public ParserClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      // Every new parser task resets this shared static flag before the format 4 parser can clear
      // it.
      ProfileManager.isFileMbyZDataIsSorted = true;
    }

    /**
    * Method name: run
    * What it does: this method parses the MS file & add it to database.
    */
    public void run()
    {
      execute();
    }

    /**
    * Method name: execute
    * What it does: this method parses the MS file & add it to database.
    */
    private void execute()
    {
      try
      {
        boolean isSuccess = true;
        // Formats 3, 4 and 7 get a parser here; any other format leaves the parser null and the
        // parse call below throws, which is caught and logged.
        if (this.aFileFormat == 3) {
          this.aParser = ParserFactory.getParser(3);
        }
        else if (this.aFileFormat == 4)
        {
          this.aParser = ParserFactory.getParser(4);
        }
        else if (this.aFileFormat == 7) {
          this.aParser = ParserFactory.getParser(7);
        }

        // options 1 and 2 mean the user stopped the loading
        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        Map aMsProfileMap = (Map)this.aParser.parse(this.aDefaultPath);

        List aAllXlsDataList = new ArrayList();
        // Taken whenever a format 3 file yields at least one parent entry, so the following branch
        // that tests for exactly one entry can never be reached.
        if ((!ProfileManager.this.isOpen) && (aMsProfileMap != null) && (this.aFileFormat == 3) && (aMsProfileMap.keySet().size() >= 1)) {
          ProfileManager.this.itsIsXlsFileSelForGlycoPeptide = true;
          ArrayList aProfileNameList = new ArrayList();
          Iterator aIt = aMsProfileMap.keySet().iterator();
          while (aIt.hasNext())
          {
            Integer aParentNo = (Integer)aIt.next();
            List aXlsDataList = (ArrayList)aMsProfileMap.get(aParentNo);
            for (int i = 0; i < aXlsDataList.size(); ++i)
            {
              XlsData aXlsData = (XlsData)aXlsDataList.get(i);
              aProfileNameList.add(aXlsData.getProfileName());
            }

            aAllXlsDataList.addAll(aXlsDataList);
          }

          XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(ProfileManager.this.itsTopFrame, aProfileNameList.toArray());
          aXlsProfileChooser.show();
          int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();

          // A return value of -1 means no profile was chosen; the chooser is disposed and nothing
          // is added to the database or the error maps, though the thread count is still not
          // decremented on this path.
          if (aSelectedProfileNo == -1) {
            aXlsProfileChooser.dispose();
            return;
          }
          // The chosen index points into the flattened list of all XlsData across every parent, in
          // map iteration order, which matches the order of the names shown in the chooser.
          XlsData aXlsData = (XlsData)aAllXlsDataList.get(aSelectedProfileNo);

          // keep only the profile chosen by the user
          aMsProfileMap.clear();
          List aList = new ArrayList(1);
          aList.add(aXlsData);

          // The map is rebuilt with one entry keyed by the chosen profile's parent number, so the
          // database step sees only that profile.
          aMsProfileMap.put(new Integer(aXlsData.getParentNo()), aList);
          this.aSGProgressBarDlg.setVisible(true);
        } else if ((!ProfileManager.this.isOpen) && (aMsProfileMap != null) && (this.aFileFormat == 3) && (aMsProfileMap.keySet().size() == 1))
        {
          ProfileManager.this.itsIsXlsFileSelForGlycoPeptide = true;

          ProfileManager.this.itsXLSProfileMap = aMsProfileMap;
        }

        if ((aMsProfileMap == null) && (this.aFileFormat == 3)) {
          isSuccess = false;
          ProfileManager.this.itsMSGLogFileList.add(this.aSelFileName);
        }

        // Error sheets are recorded only for format 3 when the manager is open or nothing was
        // parsed, and then only when not every parsed entry is an error sheet.
        if (((this.aFileFormat == 3) && (((XlsFileReader)this.aParser).getErrorSheetList() != null) && (!((XlsFileReader)this.aParser).getErrorSheetList().isEmpty())) && ((ProfileManager.this.isOpen) || (aMsProfileMap == null) || (aMsProfileMap.size() <= 0)))
        {
          if ((aMsProfileMap != null) && (((XlsFileReader)this.aParser).getErrorSheetList().size() != aMsProfileMap.size()))
          {
            ProfileManager.this.itsFileErrorSheetMap.put(this.aSelFileName, ((XlsFileReader)this.aParser).getErrorSheetList());
          }

        }

        if ((this.aFileFormat == 3) && (((XlsFileReader)this.aParser).getSheetNameNotAllowedList() != null) && (!((XlsFileReader)this.aParser).getSheetNameNotAllowedList().isEmpty()) && ((ProfileManager.this.isOpen) || (aMsProfileMap == null) || (aMsProfileMap.size() <= 0)))
        {
          ProfileManager.this.itsErrorSheetNameMap.put(this.aSelFileName, ((XlsFileReader)this.aParser).getSheetNameNotAllowedList());
        }

        if ((aMsProfileMap == null) && ((this.aFileFormat == 4) || (this.aFileFormat == 7)))
        {
          isSuccess = false;
          ProfileManager.this.itsMSGLogFileList.add(this.aDefaultPath.toString());
        }

        // The sorted flag is static and reset to true in the constructor, so with several parser
        // threads running together one file's result can be overwritten by another's.
        if ((!ProfileManager.isFileMbyZDataIsSorted) && 
          (this.aFileFormat == 4))
        {
          isSuccess = false;

          ProfileManager.this.itsMSGLogFileList.add(this.aDefaultPath.toString());
        }

        int aValue = -1;
        // Profile numbers are the highest number already in the database plus the file index, so
        // each file in a multi-load gets its own number as long as the indices differ.
        int aProfileNo = this.aMaxProfileNo + this.aFileIndex;
        // The cancel check is repeated after parsing, since parsing can take long and the user may
        // stop in the meantime; returning here skips the thread count decrement below.
        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        if (isSuccess)
        {
          if (this.aFileFormat == 3) {
            aValue = ProfileManager.this.addToDatabase(aMsProfileMap, this.aFileFormat, !ProfileManager.this.isOpen, this.aSelFileName, aProfileNo);
          }
          else {
            aValue = ProfileManager.this.addToDatabase(aMsProfileMap, this.aFileFormat, false, "", aProfileNo);
          }
          // The counter starts at 2, so the message names the next file to load rather than the
          // one just added.
          if (this.aFileIndex < ProfileManager.this.itsMultipleFileArray.length)
            this.aSGProgressBarDlg.setMessage("Loading " + ProfileManager.this.itsAddedInDB++ + " out of " + ProfileManager.this.itsMultipleFileArray.length + " files...");
        }
        // The progress value counts every finished file, successful or not, and is compared
        // against the file array length to detect completion.
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      // Completion is checked even after an exception, so the dialog still finishes when the last
      // file fails inside the try block; a file that throws before its increment keeps the total
      // from ever being reached.
      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
      // Decremented without synchronisation; the volatile field makes the value visible but does
      // not make the decrement atomic.
      ProfileManager.this.itsThreadCount -= 1;
    }
  }

  /**
  * Class name: ParseMZData_MZXMLClass
  * What it does: This class parses an mzData or mzXML file into scan data.
  */
  class ParseMZData_MZXMLClass
    implements Runnable
  {
    private File aDefaultPath;
    private Parser aParser;
    private int aFileFormat;
    private int aFileIndex = -1;
    private int aMaxProfileNo = -1;
    private String aSelFileName;
    private SGProgressBarDlg aSGProgressBarDlg;
    private Map itsScanDataMap;
    private List itsFileNameList;

    public ParseMZData_MZXMLClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theScanDataMap, List theFileNameList)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      this.itsScanDataMap = theScanDataMap;
      this.itsFileNameList = theFileNameList;
    }

    public void run()
    {
      execute();
    }

    private void execute()
    {
      try
      {
        // Format 6 uses the mzData parser; every other format falls through to the mzXML parser.
        if (this.aFileFormat == 6) {
          this.aParser = ParserFactory.getParser(6);

          ((MZDataFileParser)this.aParser).setSGProgressBarDlg(this.aSGProgressBarDlg);
          ((MZDataFileParser)this.aParser).setIsMultiLoading(true);
        }
        else
        {
          this.aParser = ParserFactory.getParser(5);

          ((MZXMLFileParser)this.aParser).setSGProgressBar(this.aSGProgressBarDlg);
          ((MZXMLFileParser)this.aParser).setIsMultiLoading(true);
        }
        Map aScanDataMap = (Map)this.aParser.parse(this.aDefaultPath);
        // On cancel the parsed data is discarded and neither the shared map nor the file list is
        // updated.
        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1))
        {
          System.out.println("Cancelled by user after " + this.aSGProgressBarDlg.getProgressBarValue() + " Profiles loading.");
          return;
        }
        // The scan map and file list are shared across threads and are written here without
        // locking.
        this.itsScanDataMap.put(this.aSelFileName, aScanDataMap);
        this.itsFileNameList.add(this.aDefaultPath.toString());
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
    }
  }

  /**
   * Parses a format 9 file into scan data and the precursor and product ion format lists.
   */
  class ParseLCSClass
    implements Runnable
  {
    private File aDefaultPath;
    private Parser aParser;
    private int aFileFormat;
    private int aFileIndex = -1;
    private int aMaxProfileNo = -1;
    private String aSelFileName;
    private SGProgressBarDlg aSGProgressBarDlg;
    private Map itsScanDataMap;
    private List itsFileNameList;

    public ParseLCSClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theScanDataMap, List theFileNameList)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      this.itsScanDataMap = theScanDataMap;
      this.itsFileNameList = theFileNameList;
    }

    public void run()
    {
      execute();
    }

    private void execute()
    {
      try {
        this.aParser = ParserFactory.getParser(9);

        // parsed list holds precursor ion info, product ion info and the scan data map
        List aScanDataList = (List)this.aParser.parse(this.aDefaultPath);

        // Index 2 holds the scan data map, index 0 the precursor ion info and index 1 the product
        // ion info.
        Map aScanDataMap = (Map)aScanDataList.get(2);

        // These lists are stored on the manager before the cancel check, so they are updated even
        // when the load is then cancelled, and the last file parsed wins.
        ProfileManager.this.itsFormatPrecursorIonInfo = (List<String>)aScanDataList.get(0);
        ProfileManager.this.itsFormatProductIonInfo = (List<String>)aScanDataList.get(1);

        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        this.itsScanDataMap.put(this.aSelFileName, aScanDataMap);
        this.itsFileNameList.add(this.aDefaultPath.toString());
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
    }
  }

  /**
  * Class name: ParseThermoClass
  * What it does: This class runs the external MS file reader to export scan headers
  * to a text file and parses that file into scan data.
  */
  class ParseThermoClass
    implements Runnable
  {
    private File aDefaultPath;
    private Parser aParser;
    private int aFileFormat;
    private int aFileIndex = -1;
    private int aMaxProfileNo = -1;
    private String aSelFileName;
    private SGProgressBarDlg aSGProgressBarDlg;
    private Map itsScanDataMap;
    private List itsFileNameList;

    public ParseThermoClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theScanDataMap, List theFileNameList)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      this.itsScanDataMap = theScanDataMap;
      this.itsFileNameList = theFileNameList;
    }

    public void run()
    {
      execute();
    }

    private void execute()
    {
      try
      {
        String aFileSep = System.getProperty("file.separator");
        String aUserDir = System.getProperty("user.dir");
        String aOutputFileName = ProfileManager.this.itsTopFrame.getOutputFolder() + this.aSelFileName + MenuBundle.getValue("TXT_EXTENTION");

        String aThermoExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep + ProfileManager.this.itsTopFrame.getThermoMSFileReaderExeName();

        // Paths are quoted so that spaces in the input or output path do not split the command.
        String aCommand = aThermoExeName + " -getScansHeaders " + "\"" + this.aDefaultPath.getAbsolutePath() + "\" -o " + "\"" + aOutputFileName + "\"";

        Process aProcess = Runtime.getRuntime().exec(aCommand);

        BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

        // drain the reader's output until it finishes
        String aStr = "";
        while ((aStr = aBufferedReader.readLine()) != null);

        this.aParser = ParserFactory.getParser(10);

        // The output name above uses the bundle's text extension while this one hard-codes ".txt",
        // so both must stay equal for the exported file to be found.
        String aScansListTxtFile = ProfileManager.this.itsTopFrame.getOutputFolder() + this.aSelFileName + ".txt";

        Map aScanDataMap = (Map)this.aParser.parse(new File(aScansListTxtFile));

        // The raw scan header map is turned into a profile map before it is stored.
        aScanDataMap = ProfileManager.this.createMSProfileMap(aScanDataMap);

        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        this.itsScanDataMap.put(this.aSelFileName, aScanDataMap);
        this.itsFileNameList.add(this.aDefaultPath.toString());
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
        // The temporary text file is deleted only on success; on cancel or exception it stays in
        // the output folder.
        File aFileToBeDeleted = new File(aScansListTxtFile);
        if (aFileToBeDeleted.exists())
          aFileToBeDeleted.delete();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
    }
  }
}

/*
 * Loads scan data from a Shimadzu .lcd file by running a native executable and showing progress
 * dialogs while it works. createLcdScanDilaog builds the scan-selection dialog over the shared
 * event map and a fresh error list. generateLcdFileData starts a worker thread that builds and
 * runs the command line, drains its output and deletes paths afterwards. Meanwhile the calling
 * thread shows a modal progress dialog. Once the dialog closes, the caller checks both dialogs'
 * options and, if loading was stopped, destroys the process and throws. The process and its reader
 * are fields so that both threads can reach them.
 */
package com.braderen.glycomics.utility;

import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.gui.LoadLcdScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoadLcdFileUtil {
    /**
     * Keyed by file name; generateLcdFileData casts each value to LinkedHashMap, whose values are
     * LcdFileEventInfo objects.
     */
    private Map eventMap;
    private TopFrame parentFrame;
    private LoadLcdScanDialog itsLoadLcdScanDialog;
    private String scanFilePath;
    private String folderLocation;
    private List lcdErrorFileList;
    /**
     * Set by the worker thread and read by the calling thread to stop the executable; stays null
     * until exec runs.
     */
    private Process process;
    private BufferedReader scanDataBufferedReader;

    public LoadLcdFileUtil(TopFrame aParentFrame,Map eventMap1,String scanFilePath1,String folderLocation1) {
        super();
        eventMap = eventMap1;
        scanFilePath = scanFilePath1;
        folderLocation = folderLocation1;
        parentFrame = aParentFrame;
    }

    /**
     * Sums the scan-list sizes of every event in the map, e.g. events with 12 and 8 scans give 20;
     * fileNameL is not used.
     */
    private int getSelectedFileScanCount(String fileNameL, Map eventMapL) {
        int scanCountL = 0;
        try {
            Iterator eventMapIteratorL = eventMapL.keySet().iterator();
            //iterating data from HashMap to get scans data
            while (eventMapIteratorL.hasNext()) {
                // Keys are trimmed before lookup, so a key with surrounding spaces finds no entry;
                // the resulting NullPointerException is caught and the partial sum so far is
                // returned.
                LcdFileEventInfo eventInfoL =
                    (LcdFileEventInfo)eventMapL.get(eventMapIteratorL.next().toString().trim());
                //get size of scan list from LcdFileEventInfo
                scanCountL = scanCountL + eventInfoL.getScanList().size();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return scanCountL;
    }

    /**
     * True whenever the path exists, whether it names a file or a directory.
     */
    private boolean isSelectedScanFileExists(String selectedScanFilePathL) {
        File fileL = new File(selectedScanFilePathL);
        if (fileL.exists()) {
            return true;
        }
        return false;
    }

    public  LoadLcdScanDialog createLcdScanDilaog(){
        // Replaced on each call and handed to the new dialog, so each dialog starts with an empty
        // error list.
        lcdErrorFileList = new ArrayList();
        //Create Shimadzu scan dialog and pass loaded data
        itsLoadLcdScanDialog =
                new LoadLcdScanDialog(parentFrame, eventMap, scanFilePath,
                                      FileBundle.getValue("LOAD_SHIMADZU_PROFILE_HELP_FILE"),
                                      folderLocation);
        itsLoadLcdScanDialog.setLcdErrorList(lcdErrorFileList);
        return itsLoadLcdScanDialog;
    }

    public void generateLcdFileData(String fileNameL,int scanCount,boolean isCentroidedData,SGProgressBarDlg slProgressBarDlg)throws Exception{
      Dimension parentSizeL = Toolkit.getDefaultToolkit().getScreenSize();
      //This dialog is shown while scan data of selected Shimadzu file is loaded
      SGProgressBarDlg scanDataProgressBarDlgL =
         new SGProgressBarDlg(parentFrame, MenuBundle.getValue("READING_SHIMADZU_FILES"),
                              "Reading file " + "\"" + fileNameL + ".lcd" + "\"" + "...");
      // Modal, so the checks after showing it wait for it to close; each path through the worker's
      // run ends by disposing it.
      scanDataProgressBarDlgL.setModal(true);
      Dimension dialogSizeL = slProgressBarDlg.getSize();
      // Centred on the screen's two-thirds point, using the outer dialog's size: a 1920x1080
      // screen and a 300x150 dialog give x = 1280 - 200 = 1080 and y = 720 - 83.3, cast to 636.
      int horizontalLocation = (int)((parentSizeL.width / 1.5) - (dialogSizeL.width / 1.5));
      int verticalLocation = (int)((parentSizeL.height / 1.5) - (dialogSizeL.height / 1.8));
      scanDataProgressBarDlgL.setLocation(horizontalLocation, verticalLocation);
      scanDataProgressBarDlgL.enableCloseOnEndCheckBox(false);
      Thread scanDataThreadL = new Thread() {
          public void run(){
              try {
                  String fileSepL = System.getProperty("file.separator");
                  // get the current working directory
                  String userDirectoryL = System.getProperty("user.dir");
                  String nativeLibFolderNameL =
                      MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME");
                  String brukerExeFolderNameL =
                      MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME");
                  String lcdFileNameL = MenuBundle.getValue("LCD_EXE_NAME");

                  // The cast throws if this file's entry is not a LinkedHashMap, which ends the
                  // worker through the catch below.
                  getSelectedFileScanCount(fileNameL,(LinkedHashMap)eventMap.get(fileNameL));
                  // This takes the folder part of the scan path.
                  String scanFilePathL = scanFilePath.substring(0, scanFilePath.lastIndexOf(File.separator));
                  String lcdScanFilePathL =
                      folderLocation + File.separator + fileNameL + ".lcd";
                  String lcdExeNameL =
                      userDirectoryL + fileSepL + nativeLibFolderNameL+ fileSepL + brukerExeFolderNameL + fileSepL + lcdFileNameL;
                  String outputFolderNameL =
                      MenuBundle.getValue("OUTPUT_FOLDER_NAME");
                  String selectedScanFilePathL =
                      userDirectoryL + fileSepL + outputFolderNameL +
                      fileSepL;
                  selectedScanFilePathL = selectedScanFilePathL + fileNameL +
                          "_Selected" + ".txt";
                  // The scan-number list file must already be in the output folder; without it the
                  // dialog is closed and nothing runs.
                  boolean isSelectedScanFileExistsL = isSelectedScanFileExists(selectedScanFilePathL);
                  if(!isSelectedScanFileExistsL){
                      scanDataProgressBarDlgL.dispose();
                      return;
                  }
                  String centroidStringL = "";
                  if(isCentroidedData){
                      centroidStringL = "y";
                  }else{
                      centroidStringL = "n";
                  }
                  String isShimadzuQtofFileL = "n";
                  // File type 2 switches the executable's QTOF flag to y; any other value passes
                  // n.
                  if(parentFrame.getShimadzuLcdFileType()==2){
                      isShimadzuQtofFileL = "y";
                  }
                  String commandL =
                      lcdExeNameL + " " + "-getScansData" + " \"" +lcdScanFilePathL +
                      "\"" + " -o " + "\"" + scanFilePathL + "\"" +
                      " -isCentroidedData " + centroidStringL +  " -TotalScans " +
                      scanCount + " -ScansNos " + "\"" +selectedScanFilePathL +
                      "\"" +  " isQTOF "+ isShimadzuQtofFileL;
                  //run native executable to load lcd file
                  process = Runtime.getRuntime().exec(commandL);
                  scanDataBufferedReader =
                          new BufferedReader(new InputStreamReader(process.getInputStream()));
                  String strL = "";
                  // Reading to end of stream blocks until the executable closes its output, so the
                  // deletions below run only after it finishes, and draining keeps it from
                  // stalling on a full pipe.
                  while ((strL = scanDataBufferedReader.readLine()) != null) {
                  }
                  // The output path is the scan file's folder (the part before the last
                  // separator), so this deletes that path once the executable has finished.
                  File outputFileL = new File(scanFilePathL);
                  // File.delete removes a directory only when it is empty; its false result is
                  // ignored here.
                  if (outputFileL.exists()) {
                      outputFileL.delete();
                  }
                  File scanNoFilePathL = new File(selectedScanFilePathL);
                  // Removes the scan-number list so a later call without a fresh selection stops
                  // at the existence check.
                  if (scanNoFilePathL.exists()) {
                      scanNoFilePathL.delete();
                  }
              } catch (Exception exception) {
                  // Failures are only printed; the caller learns nothing unless the dialog options
                  // signal a stop.
                  exception.printStackTrace();
              }
              scanDataProgressBarDlgL.dispose();
          }
      };
      scanDataThreadL.start();
      //show dialog
      scanDataProgressBarDlgL.showSGProgressBarDlgForThermo();
      //stop the native process if loading was stopped
      if ((scanDataProgressBarDlgL.getOption() == 2) || (slProgressBarDlg.getOption() == 2)
          || (scanDataProgressBarDlgL.getOption() == 1)) {
          // If the dialog closed before exec ran, process is still null and there is nothing to
          // destroy, but the exception is still thrown.
          if (process != null) {
              process.destroy();
              if (scanDataBufferedReader != null)
                  scanDataBufferedReader.close();
          }
          throw new Exception(MenuBundle.getValue("STOPPED_SHIMADZU_BY_USER"));
      }
    }
}

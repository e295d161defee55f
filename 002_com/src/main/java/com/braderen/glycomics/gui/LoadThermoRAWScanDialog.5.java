package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.ThermoMZIntensityParser;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Dialog for loading scans from Thermo RAW files. Gathers scan data from the selected files,
 * runs an external converter to export the peaks, and parses the resulting text output.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg {

  private TopFrame itsTopFrame;
  private Map itsScanDataMap = new HashMap();
  private String itsScanFilePath;
  private ArrayList itsSelectedScanDataObjList;
  private boolean isStructNodeSel = false;
  private List itsNewSelFileNameList;
  private List itsToBeAddedInTreeProfileNoListsList;
  private Map itsAlreadyLoadedScanNoListMap;
  private boolean isGlycoPeptideCase;
  private MSProfileModule itsProfileModule;
  public boolean isParsingStopped = false;

  private boolean itsIsToCentroidData = false;
  private boolean itsIsProfileMode_LabelData_CustomPeakTops = false;
  private double itsCentroidPeakWidthValue = 0.0d;
  private JComboBox[] itsProfileModeComboList;
  private boolean itsIsProfileModeLabelData;
  private JCheckBox[] itsLoadPeakTopsCheckBoxList;
  private Map itsFileNameParentScanNoListMap;
  private Map itsFileNameChildParentScanNoListMap;
  private JCheckBox[] itsIdentifyMonoisotopeCheckBoxList;
  private DoubleField[] itsToleranceDoubleFieldList;
  private Map itsScanFilePathTabIndexMap;
  private boolean[] itsIsRelIntensityPercentCheckList;
  private double[] itsRelIntensityValueList;
  private String[] itsRelIntensityOperatorList;

  /**
   * Converts the selected scans of each Thermo RAW file to mz/intensity peak data. The scan numbers
   * are written to a CSV file, the ThermoMSFileReader executable exports the scans to a text file,
   * and that file is then parsed.
   * Returns a map of file name to the list of scans that failed to parse.
   */
  public Map getMultiFileSelScanDataMap(final SGProgressBarDlg theSGProgressBarDlg)throws Exception {
    Map aErrorScanMap = new LinkedHashMap();
    Map aScanDataMap = null;
    Map aMap = null;
    List aSelectedScanNoList = null;
    List aSelectedScanDataObjList = null;
    List aParentScanNoList = null;
    List aScanNoList = null;
    String aTempFileName ="";
    int aScanNo = -1, aTabIndex = -1;

    Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();

    int aSpectrumType = 1; // 1 - all peaks, 2 - peak tops; passed to the parser

    if(!isGlycoPeptideCase && !isStructNodeSel){
      boolean isAnyProfileAlreadyLoaded = false;
      for(int i=0; i<itsSelectedScanDataObjList.size(); i++) {
        // The file name list, the selection list and the per-file combo and checkbox arrays are
        // read by the same index i, so they must line up. Every selected file name needs an entry
        // in itsAlreadyLoadedScanNoListMap, or size() is called on null.
        if(((List)itsAlreadyLoadedScanNoListMap.get((String)itsNewSelFileNameList.get(i))).size()>0){
          isAnyProfileAlreadyLoaded = true;
          break;
        }
      }
      // The profile list is recreated only when no selected file has scans loaded yet. Only then
      // does the parser below append one entry per file, in file order.
      if(!isAnyProfileAlreadyLoaded){
        itsToBeAddedInTreeProfileNoListsList = new ArrayList();
      }

      for(int i=0; i<itsSelectedScanDataObjList.size(); i++) {
        String aSelFileName = (String)itsNewSelFileNameList.get(i);
        aScanDataMap = (Map)itsScanDataMap.get(aSelFileName);

        aMap = (Map)itsSelectedScanDataObjList.get(i);
        Iterator it = aMap.keySet().iterator();
        // Each selection map is read for its first key only. Any other keys in the same map are
        // ignored.
        if(it.hasNext()){
          itsScanFilePath = (String)aMap.keySet().iterator().next();
          aSelectedScanNoList =  (ArrayList)aMap.get(itsScanFilePath);
          aParentScanNoList = (ArrayList)itsFileNameParentScanNoListMap.get(itsScanFilePath);
          aTempFileName = aSelFileName;
          aSelectedScanDataObjList = new ArrayList();
          ScanData aScanData = null;
          // Copying the parent scan numbers means adding the selected scans does not change the
          // list stored in itsFileNameParentScanNoListMap. The original list is still passed to
          // the parser below.
          aScanNoList = new ArrayList(aParentScanNoList);
          for(int j=0; j < aSelectedScanNoList.size(); j++){
            aScanNo = ((Integer)aSelectedScanNoList.get(j)).intValue();
            // The int is boxed, so contains() compares by Integer equality. This keeps each scan
            // number once, for example parents [5, 1] and selected [3, 5] give [5, 1, 3].
            if(!aScanNoList.contains(aScanNo)){
              aScanNoList.add(aScanNo);
            }
            aScanData = (ScanData)aScanDataMap.get(aScanNo);
            aSelectedScanDataObjList.add(aScanData);
            // These three settings are overwritten on every pass, so the last selected scan
            // decides centroiding, custom peak tops and peak width for the whole file.
            itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
            itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
            itsCentroidPeakWidthValue = aScanData.getCentroidPeakWidth();
          }

          // Sorting turns [5, 1, 3] into [1, 3, 5] before the numbers are written out.
          Collections.sort(aScanNoList);
          // Label data is turned off only when the combo is enabled, shows the all-peaks item and
          // peak tops is unchecked. Any other state turns it on.
          if(itsProfileModeComboList[i].isEnabled() && itsProfileModeComboList[i].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM")) &&
              !itsLoadPeakTopsCheckBoxList[i].isSelected()){
            itsIsProfileModeLabelData = false;
          }else{
            itsIsProfileModeLabelData = true;
          }

          // One scan number per line. The same count goes to the converter as -TotalScans, so the
          // file and the count must come from the same list.
          final String aScanNosFilePath = itsTopFrame.getOutputFolder()+aSelFileName+MenuBundle.getValue("DOT_CSV");
          final int aScanNoListSize = aScanNoList.size();
          BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aScanNosFilePath));
          int aCounter = 0;
          while(aCounter < aScanNoList.size()){
            aBufferedWriter.write(((Integer)aScanNoList.get(aCounter)).toString()+"\n");
            aCounter++;
          }
          aBufferedWriter.close();

          final SGProgressBarDlg aSGProgBarDlg = new SGProgressBarDlg(itsParentFrame,MenuBundle.getValue("READING_THERMO_FILES"),"Reading file "+"\"" + aSelFileName+".raw"+"\"" + "...");
          aSGProgBarDlg.setModal(true);
          Dimension aDlgSize = theSGProgressBarDlg.getSize();
          // The position uses the screen size and the size of the outer progress dialog, not this
          // one. For a 1920 by 1080 screen and a 300 by 120 dialog: 1280 - 200 = 1080 horizontally
          // and 720 - 66 = 654 vertically.
          int aHorzLocation = (int)(aParentSize.width/1.5 - aDlgSize.width/1.5);
          int aVertLocation = (int)(aParentSize.height/1.5 - aDlgSize.height/1.8);
          aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);

          final String aSelectedFileName = aSelFileName;
          // The converter runs on its own thread so the modal progress dialog can block here. The
          // thread disposes the dialog even when an exception is caught, which ends the wait.
          Thread aThread = new Thread(){
            public void run(){
              try {
                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");

                if(itsIsToCentroidData){
                  isCentroidedData = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileMode_LabelData_CustomPeakTops){
                  isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileModeLabelData){
                  isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");
                }

                String aFileSep   = System.getProperty("file.separator");
                String aUserDir   = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder()+aSelectedFileName+MenuBundle.getValue("TXT_EXTENTION");
                String aThermoExeName = "\""+aUserDir+aFileSep+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+aFileSep+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+aFileSep+itsTopFrame.getThermoMSFileReaderExeName()+"\"";

                // Runtime.exec(String) splits the command on whitespace, so every path is wrapped
                // in double quotes to keep it as one argument.
                String  aCommand = aThermoExeName + " -getScansData "+ "\""+ itsScanFilePath+"\""+" -o "+"\""+aOutputFileName+"\"" + " -isCentroidedData " + isCentroidedData + " -CentroidPeakWidth "+itsCentroidPeakWidthValue + " -isProfileModeLabelData "+isProfileModeLabelData +
                                     " -isProfileMode_LabelData_CustomTopPeaks "+isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "+ aScanNoListSize+" -ScanNos "+"\""+aScanNosFilePath +"\"";


                // The flag values come from the YES and NO bundle parameters. The peak width is
                // written in Java's default double format.
                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aInputStream = new BufferedReader(
                new InputStreamReader( aProcess.getInputStream() ) );
                String aStr = "";
                // drain the converter's output until it finishes
                while((aStr = aInputStream.readLine())!=null);

                // Once the caller has thrown after a cancel, nothing else removes the files, so
                // this thread deletes the text output and the scan number file itself.
                if(isParsingStopped){
                  final File aOutputFile = new File(aOutputFileName);
                  if(aOutputFile.exists()){
                    aOutputFile.delete();
                  }
                  File aScanNoFilePath = new File(aScanNosFilePath);
                  if(aScanNoFilePath.exists()){
                    aScanNoFilePath.delete();
                  }
                }
              } catch (Exception theException) {
                theException.printStackTrace();
              }
              aSGProgBarDlg.dispose();

            }
          };

          aThread.start();
          aSGProgBarDlg.showSGProgressBarDlgForThermo();

          // Cancel on either dialog, or NO on this one, sets isParsingStopped and ends the whole
          // method by throwing. Files already in aErrorScanMap are not returned.
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }else if(aSGProgBarDlg.getOption() == JOptionPane.NO_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }
          // The parser reads from a folder under user.dir, built here separately from
          // getOutputFolder().
          String aOutputLocation = System.getProperty("user.dir") +
                                   System.getProperty("file.separator") +
                                   MenuBundle.getValue("OUTPUT_FOLDER_NAME")+System.getProperty("file.separator");
          final File aOutputFile = new File(aOutputLocation+aSelFileName+".txt");

          // The tab index is looked up by file path and can differ from i, which indexes the combo
          // and checkbox arrays.
          aTabIndex = (Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath);
          // 0.005 is passed when the monoisotope check is off. The field value is used only when
          // that box is selected.
          double aToleranceValue = 0.005d;
          if(itsIdentifyMonoisotopeCheckBoxList[aTabIndex].isSelected()){
            aToleranceValue = itsToleranceDoubleFieldList[aTabIndex].getValue();
          }
          // Spectrum type looks only at the combo: 1 for all peaks, otherwise 2. The peak tops
          // checkbox used above does not affect it.
          if(itsProfileModeComboList[i].isEnabled() && itsProfileModeComboList[i].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"))){
            aSpectrumType = 1;
          }else{
            aSpectrumType = 2;
          }

          ThermoMZIntensityParser aThermoMZIntensityParser = new ThermoMZIntensityParser(aSelectedScanDataObjList,aScanDataMap, aTempFileName,theSGProgressBarDlg, itsProfileModule,
                                                                                         aParentScanNoList, (Map)itsFileNameChildParentScanNoListMap.get(itsScanFilePath),itsIdentifyMonoisotopeCheckBoxList[aTabIndex].isSelected(),
                                                                                         true, aToleranceValue, isAnyProfileAlreadyLoaded, itsIsRelIntensityPercentCheckList[aTabIndex], itsRelIntensityValueList[aTabIndex],
                                                                                         itsRelIntensityOperatorList[aTabIndex], aSpectrumType);
          // Parsing runs on the calling thread after the converter dialog has closed. The returned
          // list holds the scans that failed.
          List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
          // This must match the condition that created the list above, or add() is called on a
          // list left over from an earlier run or on null.
          if(!isAnyProfileAlreadyLoaded){
            itsToBeAddedInTreeProfileNoListsList.add(aThermoMZIntensityParser.getToBeAddedInTreeProfileNoList());
          }

          // A cancel during parsing is checked only after parse() returns.
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Parsing MZ/Intensity values...");
          }
          // Only files with failures get an entry. LinkedHashMap keeps them in the order the files
          // were processed.
          if(aErrorScanList.size() > 0){
            aErrorScanMap.put(aSelFileName,aErrorScanList);
          }
          // Both temporary files are removed after a file is parsed without a cancel, so the same
          // names can be reused on the next run.
          if(aOutputFile.exists()){
            aOutputFile.delete();
          }

          File aScanNoInputFilePath = new File(aScanNosFilePath);
          if(aScanNoInputFilePath.exists()){
            aScanNoInputFilePath.delete();
          }

        }
      }
    }else{
      // Glycopeptide or structure-node case. Parent scans are not merged in, the selected numbers
      // are written in the order given without sorting, and the parser gets only the short
      // argument list.
      for(int i=0; i<itsSelectedScanDataObjList.size(); i++) {
        String aSelFileName = (String)itsNewSelFileNameList.get(i);
        aScanDataMap = (Map)itsScanDataMap.get(aSelFileName);

        aMap = (Map)itsSelectedScanDataObjList.get(i);
        Iterator it = aMap.keySet().iterator();
        if(it.hasNext()){
          itsScanFilePath = (String)aMap.keySet().iterator().next();
          aSelectedScanNoList =  (ArrayList)aMap.get(itsScanFilePath);

          aTempFileName = aSelFileName;
          aSelectedScanDataObjList = new ArrayList();
          ScanData aScanData = null;
          for(int j=0; j < aSelectedScanNoList.size(); j++){
            // The list element is used as the map key as it is. Getters are then called on the
            // result, so every selected scan must be in aScanDataMap.
            aScanData = (ScanData)aScanDataMap.get(aSelectedScanNoList.get(j));
            aSelectedScanDataObjList.add(aScanData);

            itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
            itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
            itsCentroidPeakWidthValue = aScanData.getCentroidPeakWidth();
          }

          if(itsProfileModeComboList[i].isEnabled() && itsProfileModeComboList[i].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM")) &&
              !itsLoadPeakTopsCheckBoxList[i].isSelected()){
            itsIsProfileModeLabelData = false;
          }else{
            itsIsProfileModeLabelData = true;
          }

          final String aScanNosFilePath = itsTopFrame.getOutputFolder()+aSelFileName+MenuBundle.getValue("DOT_CSV");
          // -TotalScans here counts the selected scans only, matching the lines written below.
          final int aScanNoListSize = aSelectedScanNoList.size();
          BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aScanNosFilePath));
          int aCounter = 0;
          while(aCounter < aSelectedScanNoList.size()){
            aBufferedWriter.write(((Integer)aSelectedScanNoList.get(aCounter)).toString()+"\n");
            aCounter++;
          }
          aBufferedWriter.close();

          final SGProgressBarDlg aSGProgBarDlg = new SGProgressBarDlg(itsParentFrame,MenuBundle.getValue("READING_THERMO_FILES"),"Reading file "+"\"" + aSelFileName+".raw"+"\"" + "...");
          aSGProgBarDlg.setModal(true);
          Dimension aDlgSize = theSGProgressBarDlg.getSize();
          int aHorzLocation = (int)(aParentSize.width/1.5 - aDlgSize.width/1.5);
          int aVertLocation = (int)(aParentSize.height/1.5 - aDlgSize.height/1.8);
          aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);

          final String aSelectedFileName = aSelFileName;
          Thread aThread = new Thread(){
            public void run(){
              try {
                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");

                if(itsIsToCentroidData){
                  isCentroidedData = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileMode_LabelData_CustomPeakTops){
                  isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileModeLabelData){
                  isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");
                }

                String aFileSep   = System.getProperty("file.separator");
                String aUserDir   = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder()+aSelectedFileName+MenuBundle.getValue("TXT_EXTENTION");
                String aThermoExeName = "\""+aUserDir+aFileSep+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+aFileSep+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+aFileSep+itsTopFrame.getThermoMSFileReaderExeName()+"\"";
                String  aCommand = aThermoExeName + " -getScansData "+ "\""+ itsScanFilePath+"\""+" -o "+"\""+aOutputFileName+"\"" + " -isCentroidedData " + isCentroidedData + " -CentroidPeakWidth "+itsCentroidPeakWidthValue + " -isProfileModeLabelData "+isProfileModeLabelData +
                                     " -isProfileMode_LabelData_CustomTopPeaks "+isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "+ aScanNoListSize+" -ScanNos "+"\""+aScanNosFilePath +"\"";
                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aInputStream = new BufferedReader(
                new InputStreamReader( aProcess.getInputStream() ) );
                String aStr = "";
                // drain the converter's output until it finishes
                while((aStr = aInputStream.readLine())!=null);

                if(isParsingStopped){
                  final File aOutputFile = new File(aOutputFileName);
                  if(aOutputFile.exists()){
                    aOutputFile.delete();
                  }
                  File aScanNoFilePath = new File(aScanNosFilePath);
                  if(aScanNoFilePath.exists()){
                    aScanNoFilePath.delete();
                  }
                }
              } catch (Exception theException) {
                theException.printStackTrace();
              }
              aSGProgBarDlg.dispose();

            }
          };

          aThread.start();
          aSGProgBarDlg.showSGProgressBarDlgForThermo();
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }else if(aSGProgBarDlg.getOption() == JOptionPane.NO_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }
          String aOutputLocation = System.getProperty("user.dir") +
                                   System.getProperty("file.separator") +
                                   MenuBundle.getValue("OUTPUT_FOLDER_NAME")+System.getProperty("file.separator");
          final File aOutputFile = new File(aOutputLocation+aSelFileName+".txt");

          // No tolerance, spectrum type or relative intensity settings are passed in this case,
          // and no profile numbers are collected for the tree.
          ThermoMZIntensityParser aThermoMZIntensityParser = new ThermoMZIntensityParser(aSelectedScanDataObjList,aScanDataMap, aTempFileName,theSGProgressBarDlg, itsProfileModule);
          List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Parsing MZ/Intensity values...");
          }
          if(aErrorScanList.size() > 0){
            aErrorScanMap.put(aSelFileName,aErrorScanList);
          }
          if(aOutputFile.exists()){
            aOutputFile.delete();
          }

          File aScanNoInputFilePath = new File(aScanNosFilePath);
          if(aScanNoInputFilePath.exists()){
            aScanNoInputFilePath.delete();
          }

        }
      }
     }
      // An empty map means every file parsed without failed scans.
      return aErrorScanMap;
  }
}

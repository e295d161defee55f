package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.AgilentCEFPeptideModification;
import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.data.ExportCEFGalmetiaData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Export entry point for writing search results back into result files; the top frame gives access
 * to the galmetia, peptide and galmetia-manager modules used during the export.
 */
public class ExportManager implements Runnable {
  private TopFrame itsTopFrame;

  /*
   * Writes search results into CEF files: it reads each exported file line by line, merges in
   * the galmetia and peptide details of the matching scans, and rewrites the result tags.
   */
  private class GetAndWriteResultsInCEFFilePrgBarClass implements Runnable {
    private SGProgressBarDlg aSGProgressBarDlg;
    private MSProfileModule aMSProfileModule;
    private List aSelectedFileNamesList;
    private List aResultsNotWriteInFilePathList;
    private String aOutputFolderPath;
    private boolean isResultExportedForAtLeastOneFile = false;
    private File aOutputFile = null;
    private BufferedReader aBufferedReader = null;
    private BufferedWriter aBufferedWriter = null;

    /**
     * Processes every selected file in list order. Each file is copied line by line into the
     * output folder under the same file name, and result tags are inserted or rewritten inside
     * every compound that has a matching scan result. Files that exist but cannot be exported are
     * added to aResultsNotWriteInFilePathList.
     */
    public void execute() {
      List aScanNoListOfList = null;
      List aCEFPeptideModificationList = null;
      List aIDList = null;

      Set aMSScanNoSet = null;
      Set aMSMSScanNoSet = null;

      Iterator aScanNoIterator = null;
      Iterator aOtherDBIterator = null;
      Iterator aModificationPositionIterator = null;

      Map aScanNoProfileGalmetiaIDMap = null;
      Map aProfileGalmetiaIDExportCEFGalmetiaDataObjMap = null;
      Map aModificationPositionStatusMap = null;

      AgilentFileData aAgilentFileData = null;

      ExportCEFGalmetiaData aExportCEFGalmetiaData = null;
      ExportCEFGalmetiaData aExportCEFGalmetiaDataToBeUsedForWriting = null;

      String aFileSep = System.getProperty("file.separator");
      String aSheetScanName = "";
      String aLine = "";
      String aTempLine = "";
      String aAbbreviation = "";
      String aNameAttributeToSet = "";
      String aBlankSpace = "";
      String aDoubleSpace = "  ";
      String aFileName = "";
      String aBufferedString = "";
      String aOtherDBID = "";
      String aOtherDBKey = "";
      String aFormula = "";
      String aSequenceValAttributeToSet = "";
      String aSequenceNameValAttributeToSet = "";
      String aLocationValAttributeToSet = "";
      String aModificationValAttributeToSet = "";
      String aModPosition = "";

      // The output folder is created before any file is handled, so each output file can be opened
      // directly inside it.
      File aOutPutFolder = new File(aOutputFolderPath);
      if (!aOutPutFolder.exists()) {
        aOutPutFolder.mkdirs();
      }

      boolean isMSMSResultToWrite = false;
      boolean isMoleculeTagPresent = false;
      boolean isDataBaseStartTagPrsent = false;
      boolean isDataBaseEndTagPrsent = false;
      boolean isEmptyDataBaseTagPrsent = false;
      boolean isMatchScoreTagPresent = false;
      boolean isLineToWriteInFile = false;
      boolean isFirstMatchTag = true;
      boolean isProteinListTagPresent = false;
      boolean isProteinTagPresent = false;
      boolean isPeptideTagPresent = false;
      boolean isSequenceTagPresent = false;
      boolean isSequenceNameTagPresent = false;
      boolean isModificationTagPresentAfterProtein = false;
      boolean isPredictedModificationTagPresent = false;
      boolean isModificationTagPresentBeforeProtein = false;
      boolean isFirstModificationTag = false;
      boolean isFirstModificationTagAfterProtein = false;

      final String CEF_TAG = "<CEF";
      final String RESULT_START_TAG = "<Results";
      final String SPECTRUM_START_TAG = "<Spectrum";
      final String LOCATION_START_TAG = "<Location";
      final String MOLECULE_START_TAG = "<Molecule";
      final String DATABASE_START_TAG = "<Database";
      final String ACCESSION_START_TAG = "<Accession";
      final String FORMULA_ATTRIBUTE = "formula";
      final String NAME_ATTRIBUTE = "name";
      final String DB_ATTRIBUTE = "db";
      final String ID_ATTRIBUTE = "id";
      final String FILE_TYPE = MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE");
      final String DATABASE_END_TAG = "</Database";
      // This matches only the self-closing form with a space before the slash, as in "<Database
      // />"; "<Database/>" is not recognised as empty.
      final String DATABASE_EMPTY_TAG = "Database />";
      final String MOLECULE_END_TAG = "</Molecule";
      // The constants ending in FOR_WRITING are complete tags that are written out as they stand.
      // The START_TAG constants are prefixes used only to find a tag inside a line.
      final String RESULT_START_TAG_FOR_WRITING = "<Results>";
      final String RESULT_END_TAG_FOR_WRITING = "</Results>";
      final String DATABASE_START_TAG_FOR_WRITING = "<Database>";
      final String DATABASE_END_TAG_FOR_WRITING = "</Database>";
      final String ACCESSION_TAG1_FOR_WRITING = "<Accession db=\"Galmetia ID\" id=\"";
      final String END_TAG_FOR_WRITING = "\" />";
      final String MOLECULE_END_TAG_FOR_WRITING = "</Molecule>";
      final String MATCHSCORES_START_TAG = "<MatchScores";
      final String MATCHSCORES_END_TAG = "</MatchScores";
      final String MATCH_START_TAG = "<Match ";
      final String ALGO_ATTRIBUTE = "algo";
      final String SCORE_ATTRIBUTE = "score";
      final String SIMGLYCAN_DB_SEARCH = "SimGalmetia DB Search";
      final String MATCHSCORES_START_TAG_FOR_WRITING = "<MatchScores>";
      final String MATCHSCORES_END_TAG_FOR_WRITING = "</MatchScores>";
      final String KEGG_ID_VALUE = "KEGG ID";
      final String PUBCHEM_ID_VALUE = "PubChem ID";
      final String CHEBI_ID_VALUE = "ChEBI ID";
      final String COMPOUND_START_TAG = "<Compound";
      final String COMPOUND_END_TAG = "</Compound";
      final String COMPOUNDLIST_START_TAG = "<CompoundList";
      final String PEPTIDE_START_TAG = "<Peptide";
      // The peptide blocks that are actually written use PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE,
      // which has a lower-case "type" attribute.
      final String PEPTIDE_START_TAG_FOR_WRITING = "<Peptide Type=";
      final String PEPTIDE_END_TAG = "</Peptide>";
      final String CLOSING_TAG_FOR_WRITING = "\" >";
      final String PROTEIN_FULL_TAG = "<Protein>";
      final String PROTEIN_START_TAG = "<Protein";
      final String PROTEIN_END_TAG = "</Protein>";
      final String PROTEINLIST_START_TAG = "<ProteinList";
      final String PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE = "<Peptide type=\"ProteinDigest\">";
      final String PROTEINLIST_TAG_FULL = "<ProteinList>";
      final String PROTEINLIST_END_TAG = "</ProteinList>";
      final String SEQUENCE_START_TAG = "<Sequence";
      final String SEQUENCENAME_START_TAG = "<SequenceName";
      final String SEQUENCE_FULL_TAG = "<Sequence/>";
      final String MODIFICATION_START_TAG = "<Modifications";
      final String PREDICTEDMODIFICATION_START_TAG = "<PredictedModifications";
      final String LOCATION_STAT_TAG = "<Location";
      final String VAL_ATTRIBUTE = "val";

      // These are search type codes read from column 3 of the scan info rows. Only these four
      // codes produce export data; a row with any other code is skipped.
      final int GPQC_HTP_SEARCH = 4;

      final int SEARCH_GALMETIA = 0;
      final int GLY_SEARCH_SCORE = 1;
      final int HIGHTHROUGHPUT_GALMETIA_SEARCH = 3;

      int aIndex = -1;
      int aTotalFileCount = aSelectedFileNamesList.size();
      int aCompoundCounter = 0;
      int aProfilePeptideID = -1;
      int aSearchTypeStatus = -1;

      Integer aProfileGalmetiaID = -1;
      Integer aModificationPosition = -1;

      ResultSet aRSet = null;
      ResultSet aSearchDataResultSet = null;

      String aGetScanInfoResultSetQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE",
          "GET_SCAN_INFO_QRY");
      String aGGPAndHTPSearchResultsQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
          "GET_SELECTED_PROFILE_QRY");
      String aGPQCSearchResultsQuery = PAppDataBase.getQueryManager().getQuery("GPQC_DETAILS",
          "GET_SELECTED_PROFILE_INFO_QRY");
      String aGetGalmetiaInfoQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
          "GET_GALMETIA_DETAIL_FOR_CEF_QRY");
      String aGetOtherDBInfoQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO",
          "GET_OTHERDBINFO_IN_QRY");
      String aGetAgilentFileDataObjectForExportQuery = PAppDataBase.getQueryManager().getQuery(
          "SEARCHPROFILE", "GET_AGILENTFILEDATA_OBJECT_QRY");

      // Scores are written with one to four decimals. For example, 12.3 is written as "12.3" and
      // 0.123456 as "0.1235".
      DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

      StandardSearchParameters aStandardSearchParameters = null;
      PeptideParameter aPeptideParameter = null;
      AgilentCEFPeptideModification aCEFPeptideModification = null;

      // The two maps are created fresh for each file, so scan numbers and galmetia IDs from one file
      // never match compounds in another file.
      for (int i = 0; i < aSelectedFileNamesList.size(); i++) {
        aScanNoProfileGalmetiaIDMap = new LinkedHashMap();
        aProfileGalmetiaIDExportCEFGalmetiaDataObjMap = new LinkedHashMap();
        // option 2: the user cancelled the export
        if (aSGProgressBarDlg.getOption() == 2) {
          break;
        }

        aFileName = aSelectedFileNamesList.get(i).toString();
        aSGProgressBarDlg.setTitle(new StringBuilder("Exporting ").append(i + 1)
            .append(" out of ").append(aTotalFileCount).append(" files").toString());
        aSGProgressBarDlg.setMessage(new StringBuilder("Exporting results to file ")
            .append(aFileName).append(".cef").toString());

        // If no file data object is found, the file is skipped without being added to the failed
        // list.
        aAgilentFileData = aMSProfileModule.getAgilentFileDataObjectForExport(aFileName,
            aGetAgilentFileDataObjectForExportQuery);

        if (aAgilentFileData != null) {
          File aFileToBeParsed = new File(aAgilentFileData.getPath());

          // A source file that already sits in the output folder is skipped and recorded as
          // failed. Its output path would be the same as its input path, so opening the writer
          // would truncate the file while it is still being read.
          if (aFileToBeParsed.exists()
              && !aFileToBeParsed.getParent().equals(aOutPutFolder.getAbsolutePath())) {

            // Each row gives: column 1, the id passed to the search-result queries; column 2, the
            // scan name; column 3, the search type code.
            aRSet = aMSProfileModule.getScanInfoResultSet(aFileName, FILE_TYPE,
                aGetScanInfoResultSetQuery);

            try {
              if (aRSet != null) {
                while (aRSet.next()) {
                  // Errors are caught per row, so one bad row (for example a scan name that is not
                  // a number) drops only that scan and the other rows are still read.
                  try {
                    aSheetScanName = aRSet.getString(2);
                    int aScanNo = -1;
                    // A blank or missing scan name gives scan number -1, which no compound scan
                    // set is expected to contain.
                    if (aSheetScanName != null && aSheetScanName.trim().length() > 0) {
                      aScanNo = Integer.parseInt(aSheetScanName);
                    }
                    aSearchTypeStatus = aRSet.getInt(3);
                    if (aSearchTypeStatus == GPQC_HTP_SEARCH) {
                      aSearchDataResultSet = aMSProfileModule.getGPQCSearchResultsResultSet(
                          aRSet.getInt(1), aGPQCSearchResultsQuery);
                      if (aSearchDataResultSet != null) {
                        // Only the first result row per scan is used.
                        if (aSearchDataResultSet.next()) {
                          aProfileGalmetiaID = aSearchDataResultSet.getInt("PROFILE_GALMETIA_ID_1");
                          if (aProfileGalmetiaID != -1) {
                            // A GPQC result is exported only when a first galmetia exists and no
                            // second galmetia is present (PROFILE_GALMETIA_ID_2 is -1). Scans with two
                            // glycans are left out.
                            if (aSearchDataResultSet.getInt("PROFILE_GALMETIA_ID_2") == -1) {
                              aExportCEFGalmetiaData = new ExportCEFGalmetiaData();

                              aExportCEFGalmetiaData.setProfileGalmetiaID(aProfileGalmetiaID);
                              aExportCEFGalmetiaData.setPScore((aSearchDataResultSet
                                  .getDouble("P_SCORE")));

                              aProfilePeptideID = aSearchDataResultSet.getInt("PROFILE_PEPTIDE_ID");
                              // Peptide sequence and modifications are looked up only for a real
                              // peptide id. With -1 the data keeps no peptide, but the protein ID
                              // is still set.
                              if (aProfilePeptideID > -1) {
                                aExportCEFGalmetiaData.setPeptideSequence(itsTopFrame.getGPQCModule()
                                    .getGPQCSearchedPeptideSequence(aProfilePeptideID));
                                aExportCEFGalmetiaData.setPeptideModificationList(itsTopFrame
                                    .getGPQCModule().getCEFExportPeptideModificationsList(
                                        aProfilePeptideID));
                              }

                              aExportCEFGalmetiaData.setProteinID(itsTopFrame.getGPQCModule()
                                  .getGPQCSearchedProteinID(aRSet.getInt(1)));

                              aExportCEFGalmetiaData.setSearchTypeStatus(aSearchTypeStatus);

                              // If two rows have the same scan number, the later row replaces the
                              // earlier entry in both maps. Entries keyed by the same galmetia ID
                              // also replace each other.
                              aScanNoProfileGalmetiaIDMap.put(aScanNo, aProfileGalmetiaID);
                              aProfileGalmetiaIDExportCEFGalmetiaDataObjMap.put(aProfileGalmetiaID,
                                  aExportCEFGalmetiaData);
                            }
                          }
                        }
                        aSearchDataResultSet.close();
                      }

                    } else if (aSearchTypeStatus == SEARCH_GALMETIA
                        || aSearchTypeStatus == GLY_SEARCH_SCORE
                        || aSearchTypeStatus == HIGHTHROUGHPUT_GALMETIA_SEARCH) {
                      aSearchDataResultSet = aMSProfileModule.getGOrGPSearchResultsResultSet(
                          aRSet.getInt(1), aGGPAndHTPSearchResultsQuery);
                      if (aSearchDataResultSet != null) {
                        if (aSearchDataResultSet.next()) {
                          aExportCEFGalmetiaData = new ExportCEFGalmetiaData();

                          aProfileGalmetiaID = aSearchDataResultSet.getInt("PROFILE_GALMETIA_ID");
                          aExportCEFGalmetiaData.setProfileGalmetiaID(aProfileGalmetiaID);
                          aExportCEFGalmetiaData.setPScore((aSearchDataResultSet.getDouble("P_SCORE")));
                          aExportCEFGalmetiaData.setSearchTypeStatus(aSearchTypeStatus);

                          // Only score-based and high-throughput galmetia searches can carry
                          // glyco-peptide parameters. A plain galmetia search exports just galmetia,
                          // score and status.
                          if (aSearchTypeStatus == GLY_SEARCH_SCORE
                              || aSearchTypeStatus == HIGHTHROUGHPUT_GALMETIA_SEARCH) {
                            int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(
                                aRSet.getInt(1));
                            aStandardSearchParameters = itsTopFrame.getGalmetiaModule()
                                .getSearchParameters(aRSet.getInt(1), aSearchOption);

                            if (aStandardSearchParameters != null
                                && aStandardSearchParameters.getIsGlycoPepSearch()) {
                              aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
                              if (aPeptideParameter != null && aPeptideParameter.getPeptideSeq() != null
                                  && aPeptideParameter.getPeptideSeq().trim().length() > 0) {

                                // When a peptide sequence is present, the status is forced to
                                // GLY_SEARCH_SCORE even for a high-throughput search. This makes
                                // the writer emit a peptide block with sequence and modifications
                                // for the scan.
                                aExportCEFGalmetiaData
                                    .setPeptideSequence(aPeptideParameter.getPeptideSeq());
                                aExportCEFGalmetiaData.setSearchTypeStatus(GLY_SEARCH_SCORE);
                                aCEFPeptideModificationList = new ArrayList();

                                // A terminal selection of "None" or null means no modification, so
                                // nothing is added to the list. The N-terminal entry is added
                                // before the C-terminal one, and this list order is the order used
                                // when writing.
                                if (aPeptideParameter.getSelectedNTerminal() != null
                                    && !aPeptideParameter.getSelectedNTerminal().trim().equals("None")) {
                                  aCEFPeptideModification = new AgilentCEFPeptideModification();
                                  aCEFPeptideModification.setModType("N_Terminal");
                                  aCEFPeptideModification.setModDesc(aPeptideParameter
                                      .getSelectedNTerminal());
                                  aCEFPeptideModificationList.add(aCEFPeptideModification);

                                }
                                if (aPeptideParameter.getSelectedCTerminal() != null
                                    && !aPeptideParameter.getSelectedCTerminal().trim().equals("None")) {
                                  aCEFPeptideModification = new AgilentCEFPeptideModification();
                                  aCEFPeptideModification.setModType("C_Terminal");
                                  aCEFPeptideModification.setModDesc(aPeptideParameter
                                      .getSelectedCTerminal());
                                  aCEFPeptideModificationList.add(aCEFPeptideModification);
                                }
                                if (aPeptideParameter.getSelectedCysteine() != null
                                    && !aPeptideParameter.getSelectedCysteine().trim().equals("None")) {

                                  // The map holds position → selected flag. Only positions flagged
                                  // true are joined into a comma list. Example: {3=true, 7=false,
                                  // 12=true} builds ",3,12", and the leading comma is then cut off
                                  // to give "3,12".
                                  aModificationPositionStatusMap = aPeptideParameter
                                      .getPosOfModifiedCysteine();
                                  aModPosition = "";
                                  if (aModificationPositionStatusMap != null
                                      && aModificationPositionStatusMap.size() > 0) {
                                    aModificationPositionIterator = aModificationPositionStatusMap
                                        .keySet().iterator();
                                    while (aModificationPositionIterator.hasNext()) {
                                      aModificationPosition = (Integer) aModificationPositionIterator
                                          .next();
                                      if ((Boolean) aModificationPositionStatusMap
                                          .get(aModificationPosition)) {
                                        aModPosition = new StringBuilder(String.valueOf(aModPosition))
                                            .append(",").append(aModificationPosition).toString();
                                      }
                                    }
                                    // If no position is flagged true, no cysteine entry is added,
                                    // even though a cysteine modification was selected.
                                    if (aModPosition.trim().length() > 0) {
                                      aModPosition = aModPosition.substring(1);
                                      aCEFPeptideModification = new AgilentCEFPeptideModification();
                                      aCEFPeptideModification.setModType("Cysteine");
                                      // The single position set here is the last key the iterator
                                      // returned. The full list of positions goes into
                                      // setModPosition below, and that list is what gets written.
                                      aCEFPeptideModification.setModPos(aModificationPosition);
                                      aCEFPeptideModification.setModDesc(aPeptideParameter
                                          .getSelectedCysteine());
                                      aCEFPeptideModification.setModPosition(aModPosition);
                                      aCEFPeptideModificationList.add(aCEFPeptideModification);
                                    }
                                  }
                                }

                                // Methionine positions are gathered the same way as cysteine
                                // positions. A methionine entry, when present, always comes after
                                // any cysteine entry in the list.
                                if (aPeptideParameter.getSelectedMethionine() != null
                                    && !aPeptideParameter.getSelectedMethionine().trim().equals("None")) {
                                  aModificationPositionStatusMap = aPeptideParameter
                                      .getPosOfModifiedMethionine();
                                  aModPosition = "";
                                  if (aModificationPositionStatusMap != null
                                      && aModificationPositionStatusMap.size() > 0) {
                                    aModificationPositionIterator = aModificationPositionStatusMap
                                        .keySet().iterator();
                                    while (aModificationPositionIterator.hasNext()) {
                                      aModificationPosition = (Integer) aModificationPositionIterator
                                          .next();
                                      if ((Boolean) aModificationPositionStatusMap
                                          .get(aModificationPosition)) {
                                        aModPosition = new StringBuilder(String.valueOf(aModPosition))
                                            .append(",").append(aModificationPosition).toString();
                                      }
                                    }
                                    if (aModPosition.trim().length() > 0) {
                                      aModPosition = aModPosition.substring(1);
                                      aCEFPeptideModification = new AgilentCEFPeptideModification();
                                      aCEFPeptideModification.setModType("Methionine");
                                      aCEFPeptideModification.setModPos(aModificationPosition);
                                      aCEFPeptideModification.setModDesc(aPeptideParameter
                                          .getSelectedMethionine());
                                      aCEFPeptideModification.setModPosition(aModPosition);
                                      aCEFPeptideModificationList.add(aCEFPeptideModification);
                                    }
                                  }
                                }
                                aExportCEFGalmetiaData.setPeptideModificationList(aCEFPeptideModificationList);
                              } else {
                                // Without a sequence, a selected peptide mass is stored as the
                                // sequence text (for example 1234.56 becomes "1234.56"). It is
                                // written later as the Sequence val, and the status is again
                                // forced to GLY_SEARCH_SCORE.
                                if (aPeptideParameter.isPeptideMassSelected()) {
                                  aExportCEFGalmetiaData
                                      .setPeptideSequence(new StringBuilder(String
                                          .valueOf(aPeptideParameter.getPeptideMass())).toString());
                                  aExportCEFGalmetiaData.setSearchTypeStatus(GLY_SEARCH_SCORE);
                                }
                              }
                            }
                          }

                          aScanNoProfileGalmetiaIDMap.put(aScanNo, aProfileGalmetiaID);
                          aProfileGalmetiaIDExportCEFGalmetiaDataObjMap.put(aProfileGalmetiaID,
                              aExportCEFGalmetiaData);

                        }
                        aSearchDataResultSet.close();
                      }
                    }
                  } catch (Exception theException) {
                    theException.printStackTrace();
                  }
                }
                // The scan result set is closed only after all rows have been read. Each search
                // result set is closed inside its own branch.
                aRSet.close();
              }

              // Name, composition, galmetia ID and other-database IDs are filled into the collected
              // data objects in one call. This happens only when at least one scan produced data.
              if (aProfileGalmetiaIDExportCEFGalmetiaDataObjMap.size() > 0) {
                itsTopFrame.getGalmetiaModule().getCEFExportGalmetiaInfo(
                    aProfileGalmetiaIDExportCEFGalmetiaDataObjMap, aGetGalmetiaInfoQuery,
                    aGetOtherDBInfoQuery);
              }
            } catch (SQLException theException) {
              theException.printStackTrace();
            }

            aAbbreviation = "";

            // This map is keyed by the 1-based position of each compound in the file. It must be
            // read before the file data reference is cleared on the next line.
            Map aCompoundNoScanNoListOfListMap = aAgilentFileData.getCompoundNoScanNosListMap();
            aOutputFile = new File(new StringBuilder(String.valueOf(aOutPutFolder.getPath()))
                .append(aFileSep).append(aFileToBeParsed.getName()).toString());
            aAgilentFileData = null;

            try {
              ArrayList aBufferedLineList = null;

              aCompoundCounter = 0;
              // From here on the source is streamed. Every line is written again, either unchanged
              // or rewritten, each preceded by a newline except the first line.
              aBufferedReader = new BufferedReader(new InputStreamReader(new DataInputStream(
                  new FileInputStream(aFileToBeParsed))));

              aBufferedWriter = new BufferedWriter(new FileWriter(aOutputFile));
              String aNextLine = aBufferedReader.readLine();
              // Only a file whose first line contains "<CEF" is processed. Otherwise the output
              // file is left with no content, but the file still counts as exported below.
              if (aNextLine != null && aNextLine.indexOf(CEF_TAG) != -1) {
                aBufferedWriter.write(aNextLine);

                while ((aNextLine = aBufferedReader.readLine()) != null) {
                  // A line containing "<CompoundList" also contains "<Compound", so it is excluded
                  // here; otherwise it would be counted as a compound.
                  if (aNextLine.indexOf(COMPOUND_START_TAG) != -1
                      && aNextLine.indexOf(COMPOUNDLIST_START_TAG) == -1) {
                    aProfileGalmetiaID = -1;
                    aBufferedWriter.newLine();
                    aBufferedWriter.write(aNextLine);
                    aBufferedWriter.flush();
                    // The counter is increased before the lookup, so the first compound uses key
                    // 1. This matches the 1-based numbering of the compound map.
                    aCompoundCounter++;
                    aExportCEFGalmetiaDataToBeUsedForWriting = null;
                    isMSMSResultToWrite = false;
                    // Index 0 holds the MS/MS scan set and index 1 the MS scan set. MS scans are
                    // added into the MS/MS set so both kinds are searched together. This changes
                    // the set stored in the file data map.
                    aScanNoListOfList = (List) aCompoundNoScanNoListOfListMap.get(aCompoundCounter);
                    if (aScanNoListOfList != null && aScanNoListOfList.size() > 0) {
                      aMSMSScanNoSet = (Set) aScanNoListOfList.get(0);
                      aMSScanNoSet = (Set) aScanNoListOfList.get(1);
                      if (aMSScanNoSet != null && aMSScanNoSet.size() > 0 && aMSMSScanNoSet != null) {
                        aMSMSScanNoSet.addAll(aMSScanNoSet);
                      }

                      // keep the result with the best score among the scans of this compound
                      if (aMSMSScanNoSet != null && aMSMSScanNoSet.size() > 0) {
                        aScanNoIterator = aMSMSScanNoSet.iterator();
                        while (aScanNoIterator.hasNext()) {
                          aProfileGalmetiaID = (Integer) aScanNoProfileGalmetiaIDMap.get(aScanNoIterator
                              .next());
                          // Scans with no collected result (null) or with galmetia ID -1 do not take
                          // part in choosing a result.
                          if (aProfileGalmetiaID == null || aProfileGalmetiaID == -1) {
                            continue;
                          }

                          aExportCEFGalmetiaData = (ExportCEFGalmetiaData) aProfileGalmetiaIDExportCEFGalmetiaDataObjMap
                              .get(aProfileGalmetiaID);
                          if (aExportCEFGalmetiaData == null) {
                            continue;
                          }

                          if (aExportCEFGalmetiaDataToBeUsedForWriting != null) {
                            // The comparison is strictly greater, so when scores are equal the
                            // scan met first in set iteration order is kept.
                            if (aExportCEFGalmetiaData.getPScore() > aExportCEFGalmetiaDataToBeUsedForWriting
                                .getPScore()) {
                              aExportCEFGalmetiaDataToBeUsedForWriting = aExportCEFGalmetiaData;
                            }
                          } else {
                            aExportCEFGalmetiaDataToBeUsedForWriting = aExportCEFGalmetiaData;
                          }
                          isMSMSResultToWrite = true;
                          aExportCEFGalmetiaData = null;
                        }
                      }
                    }

                    // A compound with no chosen result is copied unchanged up to and including its
                    // end line, then the outer loop continues with the next line.
                    if (aExportCEFGalmetiaDataToBeUsedForWriting == null) {
                      while ((aNextLine = aBufferedReader.readLine()) != null) {
                        if (aNextLine.indexOf(COMPOUND_END_TAG) != -1) {
                          break;
                        }
                        aBufferedWriter.newLine();
                        aBufferedWriter.write(aNextLine);
                        aBufferedWriter.flush();
                      }
                      aBufferedWriter.newLine();
                      aBufferedWriter.write(aNextLine);
                      aBufferedWriter.flush();
                      continue;
                    }

                    try {
                      // The formula is looked up by galmetia ID. Any lookup error leaves the formula
                      // empty, and the compound is still written.
                      if (aExportCEFGalmetiaDataToBeUsedForWriting.getProfileGalmetiaID() != -1) {
                        aFormula = itsTopFrame.getGalmetiaManager()
                            .getChemicalFormulaOfGalmetiaWithoutHTMLTag(
                                aExportCEFGalmetiaDataToBeUsedForWriting.getProfileGalmetiaID());
                      } else {
                        aFormula = "";
                      }
                    } catch (Exception theException) {
                      aFormula = "";
                      theException.printStackTrace();
                    }

                    // Inside a compound that has a chosen result, only the block from the Location
                    // line up to and including the Spectrum line is changed. Every other line is
                    // copied unchanged.
                    while ((aNextLine = aBufferedReader.readLine()) != null) {
                      if (aNextLine.indexOf(COMPOUND_END_TAG) != -1) {
                        break;
                      }

                      if (aNextLine.indexOf(LOCATION_START_TAG) != -1) {
                        aBufferedWriter.newLine();
                        aBufferedWriter.write(aNextLine);
                        aBufferedWriter.flush();
                        aBufferedLineList = new ArrayList();
                        // The Location line's indentation is the base for every tag inserted at
                        // result level. Each aDoubleSpace adds one level.
                        aBlankSpace = aNextLine.substring(0, aNextLine.indexOf("<"));
                        // Lines are buffered until the Spectrum start line, and that line is
                        // buffered too. The Results block can then be rebuilt before any of it is
                        // written. If the file ends first, a null is buffered as the last entry.
                        while ((aNextLine = aBufferedReader.readLine()) != null) {
                          if (aNextLine.indexOf(SPECTRUM_START_TAG) != -1) {
                            break;
                          }
                          aBufferedLineList.add(aNextLine);
                        }
                        aBufferedLineList.add(aNextLine);
                        // The galmetia name is used as the Molecule name. When the name is null or
                        // empty, the galmetia composition is used instead.
                        if (aExportCEFGalmetiaDataToBeUsedForWriting.getName() != null
                            && !aExportCEFGalmetiaDataToBeUsedForWriting.getName().isEmpty()) {
                          aNameAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting.getName();
                        } else {
                          aNameAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                              .getGalmetiaComposition();
                        }
                        aSequenceNameValAttributeToSet = "";
                        aSequenceValAttributeToSet = "";
                        aLocationValAttributeToSet = "";
                        aModificationValAttributeToSet = "";

                        aSearchTypeStatus = aExportCEFGalmetiaDataToBeUsedForWriting
                            .getSearchTypeStatus();
                        // Plain galmetia and high-throughput galmetia results get no peptide values. A
                        // high-throughput result with a peptide was already changed to
                        // GLY_SEARCH_SCORE when the scan was read.
                        if (aSearchTypeStatus != SEARCH_GALMETIA
                            && aSearchTypeStatus != HIGHTHROUGHPUT_GALMETIA_SEARCH) {
                          if (aSearchTypeStatus == GLY_SEARCH_SCORE) {
                            aSequenceValAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getPeptideSequence();
                            aSequenceNameValAttributeToSet = "";
                            aLocationValAttributeToSet = "";
                            if (aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList() != null
                                && aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList()
                                    .size() > 0) {
                              // The modification and location values are only the number of
                              // modifications (for example "2"). They act as non-empty flags. The
                              // val attributes actually written are built from the modification
                              // list itself.
                              aModificationValAttributeToSet = new StringBuilder(String
                                  .valueOf(aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList().size())).toString();
                            } else {
                              aModificationValAttributeToSet = "";
                            }
                          } else if (aSearchTypeStatus == GPQC_HTP_SEARCH) {
                            aSequenceValAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getPeptideSequence();
                            aSequenceNameValAttributeToSet = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getProteinID();
                            if (aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList() != null
                                && aExportCEFGalmetiaDataToBeUsedForWriting.getPeptideModificationList()
                                    .size() > 0) {
                              aModificationValAttributeToSet = new StringBuilder(String
                                  .valueOf(aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList().size())).toString();
                              aLocationValAttributeToSet = new StringBuilder(String
                                  .valueOf(aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList().size())).toString();
                            } else {
                              aModificationValAttributeToSet = "";
                              aLocationValAttributeToSet = "";
                            }
                          }
                        } else {
                          aSequenceNameValAttributeToSet = "";
                          aSequenceValAttributeToSet = "";
                          aLocationValAttributeToSet = "";
                          aModificationValAttributeToSet = "";
                        }

                        // When the buffered block has no Results tag at all, a complete Results
                        // block is written before the buffered lines. The buffered lines are then
                        // written unchanged.
                        if (aBufferedLineList.toString().indexOf(RESULT_START_TAG) == -1) {
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(RESULT_START_TAG_FOR_WRITING).toString());
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(MOLECULE_START_TAG).append(" ")
                              .append(NAME_ATTRIBUTE).append("=\"").append(aNameAttributeToSet)
                              .append("\" ").append(FORMULA_ATTRIBUTE).append("=\"")
                              .append(aFormula).append("\"").append(">").toString());
                          if (isMSMSResultToWrite) {
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(aDoubleSpace)
                                .append(MATCHSCORES_START_TAG_FOR_WRITING).toString());
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                .append(MATCH_START_TAG).append(ALGO_ATTRIBUTE).append("=\"")
                                .append(SIMGLYCAN_DB_SEARCH).append("\" ").append(SCORE_ATTRIBUTE)
                                .append("=\"")
                                .append(aDecimalFormat.format(aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getPScore())).append("\" />").toString());
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(aDoubleSpace)
                                .append(MATCHSCORES_END_TAG_FOR_WRITING).toString());
                          }
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(aDoubleSpace)
                              .append(DATABASE_START_TAG_FOR_WRITING).toString());
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                              .append(ACCESSION_TAG1_FOR_WRITING)
                              .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                              .append(END_TAG_FOR_WRITING).toString());
                          if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                            Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                .getOtherDBInfoMap();
                            aOtherDBID = "";
                            aOtherDBKey = "";
                            aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                            while (aOtherDBIterator.hasNext()) {
                              aOtherDBKey = (String) aOtherDBIterator.next();
                              if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);

                                if (aIDList != null && aIDList.size() > 0) {
                                  for (int k = 0; k < aIDList.size(); k++) {
                                    aOtherDBID = aIDList.get(k).toString();
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(ACCESSION_START_TAG).append(" ")
                                        .append(DB_ATTRIBUTE).append("=\"").append(aOtherDBKey.trim())
                                        .append("\" ").append(ID_ATTRIBUTE).append("=\"")
                                        .append(aOtherDBID.trim()).append("\" />").toString());
                                  }
                                }
                              }
                            }
                          }
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(aDoubleSpace).append(DATABASE_END_TAG_FOR_WRITING)
                              .toString());
                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(aDoubleSpace).append(MOLECULE_END_TAG_FOR_WRITING).toString());

                          if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE
                              || aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {

                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE)
                                .toString());

                            if (aSequenceValAttributeToSet.trim().length() > 0) {
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(SEQUENCE_START_TAG)
                                  .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                  .append(aSequenceValAttributeToSet).append("\" />").toString());

                            }
                            if (aModificationValAttributeToSet.trim().length() > 0) {
                              aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                  .getPeptideModificationList();

                              for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                    .get(k);
                                if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                    && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(MODIFICATION_START_TAG).append(" ")
                                      .append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aCEFPeptideModification.getModDesc()).append("(")
                                      .append(aCEFPeptideModification.getModType()).append("-")
                                      .append(aCEFPeptideModification.getModPosition()).append(")")
                                      .append("\" />").toString());
                                } else {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(MODIFICATION_START_TAG).append(" ")
                                      .append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aCEFPeptideModification.getModDesc()).append("(")
                                      .append(aCEFPeptideModification.getModType()).append(")")
                                      .append("\" />").toString());
                                }
                              }
                            }

                            if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH
                                && (aSequenceNameValAttributeToSet.trim().length() > 0
                                    || aLocationValAttributeToSet.trim().length() > 0 || aModificationValAttributeToSet
                                    .trim().length() > 0)) {
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEINLIST_TAG_FULL).toString());

                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEIN_FULL_TAG).toString());
                              if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(SEQUENCENAME_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                    .append("=\"").append(aSequenceNameValAttributeToSet)
                                    .append("\" />").toString());
                              }

                              if (aModificationValAttributeToSet.trim().length() > 0) {
                                aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getPeptideModificationList();

                                for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                  aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                      .get(k);
                                  if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                      && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                        .append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModPosition()).append("(")
                                        .append(aCEFPeptideModification.getModType()).append(")")
                                        .append("\" />").toString());

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                        .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModDesc()).append("(")
                                        .append(aCEFPeptideModification.getModType()).append("-")
                                        .append(aCEFPeptideModification.getModPosition()).append(")")
                                        .append("\" />").toString());
                                  } else {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                        .append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModType()).append("\" />")
                                        .toString());

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String
                                        .valueOf(aBlankSpace)).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                        .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                        .append(aCEFPeptideModification.getModDesc()).append("(")
                                        .append(aCEFPeptideModification.getModType()).append(")")
                                        .append("\" />").toString());
                                  }
                                }
                              }

                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEIN_END_TAG).toString());

                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(PROTEINLIST_END_TAG).toString());
                            }
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                .append(aDoubleSpace).append(PEPTIDE_END_TAG).toString());

                          }

                          aBufferedWriter.newLine();
                          aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                              .append(RESULT_END_TAG_FOR_WRITING).toString());
                          aBufferedWriter.flush();

                          for (int j = 0; j < aBufferedLineList.size(); j++) {
                            aBufferedWriter.newLine();
                            aBufferedWriter.write(aBufferedLineList.get(j).toString());
                            aBufferedWriter.flush();
                          }

                          continue;
                        }

                        // The tag-presence flags are reset for every Location block. They decide
                        // which tags are later rewritten and which are newly inserted.
                        isMoleculeTagPresent = false;
                        isDataBaseStartTagPrsent = false;
                        isDataBaseEndTagPrsent = false;
                        isEmptyDataBaseTagPrsent = false;
                        isMatchScoreTagPresent = false;
                        isProteinListTagPresent = false;
                        isProteinTagPresent = false;
                        isPeptideTagPresent = false;
                        isSequenceTagPresent = false;
                        isSequenceNameTagPresent = false;
                        isModificationTagPresentAfterProtein = false;
                        isModificationTagPresentBeforeProtein = false;
                        isPredictedModificationTagPresent = false;
                        isFirstModificationTag = true;
                        isFirstModificationTagAfterProtein = false;

                        aBufferedString = aBufferedLineList.toString();
                        if (aBufferedString.indexOf(MOLECULE_START_TAG) != -1) {
                          isMoleculeTagPresent = true;
                        }
                        if (aBufferedString.indexOf(DATABASE_START_TAG) != -1) {
                          isDataBaseStartTagPrsent = true;
                        }
                        if (aBufferedString.indexOf(DATABASE_END_TAG) != -1) {
                          isDataBaseEndTagPrsent = true;
                        }
                        if (aBufferedString.indexOf(DATABASE_EMPTY_TAG) != -1) {
                          isEmptyDataBaseTagPrsent = true;
                        }
                        // A block that has both a Database start and a Database end is treated as
                        // not empty. A "Database />" match elsewhere in that block is then
                        // ignored.
                        if (isDataBaseEndTagPrsent && isDataBaseStartTagPrsent) {
                          isEmptyDataBaseTagPrsent = false;
                        }
                        if (aBufferedString.indexOf(MATCHSCORES_START_TAG) != -1) {
                          isMatchScoreTagPresent = true;
                        }
                        aBufferedString = null;

                        // The order of these checks matters. "<ProteinList" contains "<Protein"
                        // and "<SequenceName" contains "<Sequence", so the longer tag must be
                        // tested first. Each line sets at most one flag.
                        for (int j = 0; j < aBufferedLineList.size(); j++) {
                          aLine = aBufferedLineList.get(j).toString();
                          if (aLine.indexOf(PEPTIDE_START_TAG) != -1) {
                            isPeptideTagPresent = true;
                          } else if (aLine.indexOf(PROTEINLIST_START_TAG) != -1) {
                            isProteinListTagPresent = true;
                          } else if (aLine.indexOf(PROTEINLIST_START_TAG) == -1
                              && aLine.indexOf(PROTEIN_START_TAG) != -1) {
                            isProteinTagPresent = true;
                          } else if (aLine.indexOf(SEQUENCENAME_START_TAG) != -1) {
                            isSequenceNameTagPresent = true;
                          } else if (aLine.indexOf(SEQUENCENAME_START_TAG) == -1
                              && aLine.indexOf(SEQUENCE_START_TAG) != -1) {
                            isSequenceTagPresent = true;
                          } else if (aLine.indexOf(MODIFICATION_START_TAG) != -1) {
                            // A Modifications line counts as after the protein only once a Protein
                            // line has appeared earlier in the block.
                            if (isProteinTagPresent) {
                              isModificationTagPresentAfterProtein = true;
                            } else {
                              isModificationTagPresentBeforeProtein = true;
                            }
                          } else if (aLine.indexOf(PREDICTEDMODIFICATION_START_TAG) != -1) {
                            isPredictedModificationTagPresent = true;
                          }
                        }

                        // Inside an existing Molecule, each buffered line is passed through one
                        // rewriting branch. The first branch whose condition matches is used.
                        if (isMoleculeTagPresent) {
                          for (int j1 = 0; j1 < aBufferedLineList.size(); j1++) {
                            aBufferedWriter.newLine();

                            aLine = aBufferedLineList.get(j1).toString();
                            if (aLine.indexOf(MOLECULE_START_TAG) != -1) {
                              // The value of the first "name" text in the line is replaced in
                              // place, keeping the quotes and everything after the value. Example:
                              // <Molecule name="X" formula="Y"> becomes <Molecule name="New"
                              // formula="Y">. The line is written unchanged if "=" or the opening
                              // quote does not follow.
                              aIndex = aLine.indexOf(NAME_ATTRIBUTE);
                              if (aIndex != -1) {
                                aTempLine = aLine.substring(aIndex + NAME_ATTRIBUTE.length());
                                if (aTempLine.trim().indexOf("=") == 0) {
                                  int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                  aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                  if (aTempLine.trim().indexOf("\"") == 0) {
                                    aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);

                                    aLine = new StringBuilder(String.valueOf(
                                        aLine.substring(0, aIndex + NAME_ATTRIBUTE.length()
                                            + aDoubleQuotesIndex + 1)))
                                        .append(aNameAttributeToSet)
                                        .append(aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                  }
                                }
                              } else {
                                // When the Molecule line has no name attribute, one is inserted
                                // right after "<Molecule", keeping the original indentation.
                                aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                    aLine.indexOf("<")))).append(
                                    aLine.trim().substring(0, MOLECULE_START_TAG.length())).append(" ")
                                    .append(NAME_ATTRIBUTE).append("=\"").append(aNameAttributeToSet)
                                    .append("\"").append(aLine.trim().substring(MOLECULE_START_TAG.length()))
                                    .toString();
                              }

                              // The formula value is replaced the same way as the name value. If
                              // there is no formula attribute, one is inserted after the second
                              // quote in the line. After the name step, that second quote closes
                              // the name value.
                              aIndex = aLine.indexOf(FORMULA_ATTRIBUTE);
                              if (aIndex != -1) {
                                aTempLine = aLine.substring(aIndex + FORMULA_ATTRIBUTE.length());
                                if (aTempLine.trim().indexOf("=") == 0) {
                                  int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                  aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                  if (aTempLine.trim().indexOf("\"") == 0) {
                                    aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                    aLine = new StringBuilder(String.valueOf(
                                        aLine.substring(0, aIndex + FORMULA_ATTRIBUTE.length()
                                            + aDoubleQuotesIndex + 1))).append(aFormula)
                                        .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                        .toString();
                                  }
                                }
                              } else {
                                aIndex = aLine.indexOf("\"", aLine.indexOf("\"") + 1);
                                aLine = new StringBuilder(String.valueOf(aLine.substring(0, aIndex + 1)))
                                    .append(" ").append(FORMULA_ATTRIBUTE).append("=\"")
                                    .append(aFormula).append("\"").append(aLine.substring(aIndex + 1))
                                    .toString();
                              }

                              aBufferedWriter.write(aLine);

                              // A score block is added right after the Molecule line only when a
                              // scan result exists and the block has no MatchScores of its own.
                              if (isMSMSResultToWrite && !isMatchScoreTagPresent) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                aBufferedWriter
                                    .newLine();
                                aBufferedWriter.write(new StringBuilder(String
                                    .valueOf(aBlankSpace)).append(aDoubleSpace)
                                    .append(MATCHSCORES_START_TAG).append(">").toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String
                                    .valueOf(aBlankSpace)).append(aDoubleSpace)
                                    .append(aDoubleSpace).append(MATCH_START_TAG)
                                    .append(ALGO_ATTRIBUTE).append("=\"").append(SIMGLYCAN_DB_SEARCH)
                                    .append("\" ").append(SCORE_ATTRIBUTE).append("=\"")
                                    .append(aDecimalFormat
                                        .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                    .append("\" />").toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String
                                    .valueOf(aBlankSpace)).append(aDoubleSpace)
                                    .append(MATCHSCORES_END_TAG).append(">").toString());
                              }
                            } else if (isMSMSResultToWrite
                                && aLine.indexOf(MATCHSCORES_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);
                              aBufferedWriter.flush();
                              j1++;
                              isLineToWriteInFile = false;
                              isFirstMatchTag = true;
                              if (j1 < aBufferedLineList.size()) {
                                aLine = aBufferedLineList.get(j1).toString();
                                // only the first match is kept, rewritten with this program's score
                                while (j1 < aBufferedLineList.size()
                                    && aLine.indexOf(MATCHSCORES_END_TAG) == -1) {
                                  if (aLine.indexOf(MATCH_START_TAG) != -1) {
                                    if (isFirstMatchTag) {
                                      aIndex = aLine.indexOf(ALGO_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + ALGO_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(
                                                aLine.substring(0, aIndex + ALGO_ATTRIBUTE.length()
                                                    + aDoubleQuotesIndex + 1))).append(SIMGLYCAN_DB_SEARCH)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<")))).append(
                                            aLine.trim().substring(0, MATCH_START_TAG.length()))
                                            .append(ALGO_ATTRIBUTE).append("=\"")
                                            .append(SIMGLYCAN_DB_SEARCH).append("\" ")
                                            .append(aLine.trim().substring(MATCH_START_TAG.length()))
                                            .toString();
                                      }

                                      aIndex = aLine.indexOf(SCORE_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + SCORE_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + SCORE_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aDecimalFormat
                                                    .format(aExportCEFGalmetiaDataToBeUsedForWriting
                                                        .getPScore()))
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        // When the Match line has no score attribute, one is
                                        // inserted after the second quote, which closes the algo
                                        // value.
                                        aIndex = aLine.indexOf("\"", aLine.indexOf("\"") + 1);
                                        aLine = new StringBuilder(
                                            String.valueOf(aLine.substring(0, aIndex + 1)))
                                            .append(" ")
                                            .append(SCORE_ATTRIBUTE)
                                            .append("=\"")
                                            .append(aDecimalFormat
                                                .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                            .append("\"").append(aLine.substring(aIndex + 1)).toString();
                                      }

                                      isLineToWriteInFile = true;
                                      isFirstMatchTag = false;
                                    } else {
                                      isLineToWriteInFile = false;
                                    }
                                  } else {
                                    isLineToWriteInFile = true;
                                  }

                                  if (isLineToWriteInFile) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                  }
                                  j1++;
                                  if (j1 < aBufferedLineList.size()) {
                                    aLine = aBufferedLineList.get(j1).toString();
                                  }
                                }

                                if (isFirstMatchTag) {
                                  aBufferedWriter.newLine();
                                  // The new Match line's indentation comes from the closing
                                  // MatchScores line plus one level.
                                  aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                  aBufferedWriter.write(new StringBuilder(String
                                      .valueOf(aBlankSpace)).append(aDoubleSpace)
                                      .append(MATCH_START_TAG).append(ALGO_ATTRIBUTE).append("=\"")
                                      .append(SIMGLYCAN_DB_SEARCH).append("\" ")
                                      .append(SCORE_ATTRIBUTE).append("=\"")
                                      .append(aDecimalFormat
                                          .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                      .append("\" />").toString());
                                }

                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (isMSMSResultToWrite && aLine.indexOf(MATCHSCORES_START_TAG) != -1
                                && aLine.indexOf("/>") != -1) {
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(MATCHSCORES_START_TAG).append(">").toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(MATCH_START_TAG).append(ALGO_ATTRIBUTE)
                                  .append("=\"").append(SIMGLYCAN_DB_SEARCH).append("\" ")
                                  .append(SCORE_ATTRIBUTE).append("=\"")
                                  .append(aDecimalFormat
                                      .format(aExportCEFGalmetiaDataToBeUsedForWriting.getPScore()))
                                  .append("\" />").toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(MATCHSCORES_END_TAG_FOR_WRITING).toString());
                            } else if (aLine.indexOf(DATABASE_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);
                              aBufferedWriter.flush();
                              aBufferedWriter.newLine();
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter
                                  .write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(ACCESSION_TAG1_FOR_WRITING)
                                      .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                      .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);

                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter
                                            .newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(ACCESSION_START_TAG).append(" ")
                                            .append(DB_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBKey.trim()).append("\" ")
                                            .append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.flush();
                              j1++;
                              if (j1 < aBufferedLineList.size()) {
                                aLine = aBufferedLineList.get(j1).toString();
                                // the old accessions are replaced by the ones written above
                                while (j1 < aBufferedLineList.size()
                                    && aLine.indexOf(DATABASE_END_TAG) == -1) {
                                  if (aLine.indexOf(ACCESSION_START_TAG) == -1) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                  }
                                  j1++;
                                  if (j1 < aBufferedLineList.size()) {
                                    aLine = aBufferedLineList.get(j1).toString();
                                  }
                                }
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (aLine.indexOf(PEPTIDE_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);

                              // When the block has no Sequence line, the sequence and the
                              // modification lines are inserted right after the Peptide start
                              // line.
                              if (!isSequenceTagPresent) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String
                                      .valueOf(aBlankSpace)).append(aDoubleSpace)
                                      .append(SEQUENCE_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                      .append("=\"").append(aSequenceValAttributeToSet).append("\" />")
                                      .toString());

                                }
                                // isFirstModificationTag makes sure the modification list is
                                // written at most once in the part of the Peptide block before the
                                // protein.
                                if (!isModificationTagPresentBeforeProtein
                                    && aModificationValAttributeToSet.trim().length() > 0
                                    && isFirstModificationTag) {
                                  isFirstModificationTag = false;
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();

                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    // Terminal modifications are written as desc(type). All others
                                    // are written as desc(type-positions). Example:
                                    // "Oxidation(Methionine-3,12)".
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                              }
                              boolean aIsPeptideEndTag = false;
                              j1++;
                              while (j1 < aBufferedLineList.size() && !aIsPeptideEndTag) {
                                aLine = aBufferedLineList.get(j1).toString();
                                if (aLine.indexOf(PEPTIDE_END_TAG) != -1) {
                                  aIsPeptideEndTag = true;
                                }
                                if (!aIsPeptideEndTag) {
                                  j1++;
                                  if (aLine.indexOf(SEQUENCE_START_TAG) != -1
                                      && aLine.indexOf(SEQUENCENAME_START_TAG) == -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aSequenceValAttributeToSet)
                                              .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                              .toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCE_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCE_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    // The modification list is inserted right after the rewritten
                                    // Sequence line, at the same indentation as the Sequence line.
                                    if (!isModificationTagPresentBeforeProtein
                                        && aModificationValAttributeToSet.trim().length() > 0
                                        && isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType()
                                                .equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  // After ProteinList starts, modifications before the protein can
                                  // no longer be inserted. Modifications inside the protein can be
                                  // inserted once.
                                  if (aLine.indexOf(PROTEINLIST_START_TAG) != -1
                                      && aLine.indexOf("/>") == -1) {
                                    isFirstModificationTag = false;
                                    isFirstModificationTagAfterProtein = true;
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    // For a GLY_SEARCH_SCORE result, the modification flag is
                                    // cleared at the ProteinList line. Existing protein
                                    // Modifications lines are then rewritten with an empty value,
                                    // and no list is added there.
                                    if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE) {
                                      aModificationValAttributeToSet = "";
                                    }

                                    // A ProteinList with no Protein inside gets a full Protein
                                    // element for a GPQC result. If all three values are empty,
                                    // nothing is added.
                                    if (!isProteinTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() <= 0
                                          && aLocationValAttributeToSet.trim().length() <= 0
                                          && aModificationValAttributeToSet.trim().length() <= 0) {
                                        continue;
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_FULL_TAG).toString());

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals(
                                                  "N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter
                                                .newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_END_TAG).toString());
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PROTEIN_START_TAG) != -1
                                      && aLine.indexOf(PROTEINLIST_START_TAG) == -1) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    // When the Protein has no SequenceName, the protein ID and
                                    // then the location and modification pairs are inserted right
                                    // after the Protein start line.
                                    if (!isSequenceNameTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (!isModificationTagPresentAfterProtein
                                          && isFirstModificationTagAfterProtein
                                          && aModificationValAttributeToSet.trim().length() > 0) {
                                        isFirstModificationTagAfterProtein = false;
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc()).append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  // An existing SequenceName val is replaced with the protein ID.
                                  // The location and modification pairs follow it when the protein
                                  // had no Modifications line.
                                  if (aLine.indexOf(SEQUENCENAME_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(
                                              aLine.substring(0, aIndex + VAL_ATTRIBUTE.length()
                                                  + aDoubleQuotesIndex + 1))).append(
                                              aSequenceNameValAttributeToSet).append(
                                              aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCENAME_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceNameValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCENAME_START_TAG.length()))
                                          .toString();
                                    }

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (!isModificationTagPresentAfterProtein
                                        && isFirstModificationTagAfterProtein
                                        && aModificationValAttributeToSet.trim().length() > 0) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();

                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG).append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModPosition()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModType()).append("\" />")
                                              .toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  // The val of a PredictedModifications line is emptied, or an
                                  // empty val is inserted if none exists.
                                  if (aLine.indexOf(PREDICTEDMODIFICATION_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, PREDICTEDMODIFICATION_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"").append("\"")
                                          .append(
                                              aLine.trim()
                                                  .substring(PREDICTEDMODIFICATION_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    continue;
                                  }
                                  // An existing Location line is kept, with its val emptied, only
                                  // when there is no location value. When there is one, the line
                                  // is dropped because the locations are written from the
                                  // modification list.
                                  if (aLine.indexOf(LOCATION_STAT_TAG) != -1) {
                                    if (aLocationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aLocationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, LOCATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aLocationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(LOCATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(MODIFICATION_START_TAG) != -1) {
                                    // With no modification value, an existing Modifications line
                                    // is kept with its val emptied. Otherwise the first
                                    // Modifications line is replaced by the whole list and later
                                    // ones are dropped.
                                    if (aModificationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aModificationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, MODIFICATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aModificationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(MODIFICATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                      continue;
                                    }
                                    if (isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                      continue;
                                    }
                                    // Inside a protein, the first Modifications line is replaced
                                    // by location and modification pairs, but only for GPQC
                                    // results. For other results the line is dropped.
                                    if (isFirstModificationTagAfterProtein) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                // The line here is the Peptide end line, or the last buffered line
                                // if no end was found. A missing ProteinList is inserted before it
                                // for a GPQC result that has any protein value.
                                if (!isProteinListTagPresent) {
                                  if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                    aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                    if (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0
                                        || aModificationValAttributeToSet.trim().length() > 0) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_TAG_FULL).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_FULL_TAG).toString());
                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(SEQUENCENAME_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }
                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();
                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_END_TAG).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_END_TAG).toString());
                                    }
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (isEmptyDataBaseTagPrsent
                                && aLine.indexOf(DATABASE_EMPTY_TAG) != -1) {
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(DATABASE_START_TAG_FOR_WRITING).toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(ACCESSION_TAG1_FOR_WRITING)
                                  .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                  .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);
                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(ACCESSION_START_TAG).append(" ")
                                            .append(DB_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBKey.trim()).append("\" ")
                                            .append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(DATABASE_END_TAG_FOR_WRITING).toString());
                            } else if (!isDataBaseStartTagPrsent
                                && aLine.indexOf(MOLECULE_END_TAG) != -1) {
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(DATABASE_START_TAG_FOR_WRITING)
                                  .toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(ACCESSION_TAG1_FOR_WRITING)
                                  .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                  .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);
                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(ACCESSION_START_TAG)
                                            .append(" ").append(DB_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBKey.trim()).append("\" ")
                                            .append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(DATABASE_END_TAG_FOR_WRITING)
                                  .toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(aLine);
                            } else if (!isPeptideTagPresent
                                && aLine.indexOf(RESULT_END_TAG_FOR_WRITING) != -1) {
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE
                                  || aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE)
                                    .toString());
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(SEQUENCE_START_TAG)
                                      .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aSequenceValAttributeToSet).append("\" />").toString());
                                }
                                if (aModificationValAttributeToSet.trim().length() > 0) {
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();
                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                                if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH
                                    && (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0 || aModificationValAttributeToSet
                                        .trim().length() > 0)) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_TAG_FULL).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_FULL_TAG).toString());

                                  if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(SEQUENCENAME_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                        .append("=\"").append(aSequenceNameValAttributeToSet)
                                        .append("\" />").toString());
                                  }

                                  if (aModificationValAttributeToSet.trim().length() > 0) {
                                    aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                        .getPeptideModificationList();

                                    for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                      aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                          .get(k);
                                      if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                          && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModPosition()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append("-")
                                            .append(aCEFPeptideModification.getModPosition()).append(")")
                                            .append("\" />").toString());
                                      } else {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModType()).append("\" />")
                                            .toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());
                                      }
                                    }
                                  }

                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_END_TAG).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_END_TAG).toString());
                                }

                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_END_TAG).toString());
                                aBufferedWriter.newLine();
                              }

                              aBufferedWriter.write(aLine);

                            } else {
                              aBufferedWriter.write(aLine);
                            }

                            aBufferedWriter.flush();
                          }
                        } else {
                          // The block has a Results tag but no Molecule. A full Molecule with
                          // score and database entries is inserted right after the Results start
                          // line. Peptide lines are then handled as in the branch above.
                          for (int j1 = 0; j1 < aBufferedLineList.size(); j1++) {
                            aBufferedWriter.newLine();
                            aLine = aBufferedLineList.get(j1).toString();
                            if (aLine.indexOf(RESULT_START_TAG) != -1) {
                              aBufferedWriter.write(aLine);
                              aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(MOLECULE_START_TAG).append(" ")
                                  .append(NAME_ATTRIBUTE).append("=\"").append(aNameAttributeToSet)
                                  .append("\" ").append(FORMULA_ATTRIBUTE).append("=\"")
                                  .append(aFormula).append("\"").append(">").toString());
                              if (isMSMSResultToWrite) {
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(MATCHSCORES_START_TAG_FOR_WRITING).toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                    .append(MATCH_START_TAG).append(ALGO_ATTRIBUTE).append("=\"")
                                    .append(SIMGLYCAN_DB_SEARCH).append("\" ").append(SCORE_ATTRIBUTE)
                                    .append("=\"")
                                    .append(aDecimalFormat.format(aExportCEFGalmetiaDataToBeUsedForWriting
                                        .getPScore())).append("\" />").toString());
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(aDoubleSpace)
                                    .append(MATCHSCORES_END_TAG_FOR_WRITING).toString());
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(DATABASE_START_TAG_FOR_WRITING).toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                  .append(ACCESSION_TAG1_FOR_WRITING)
                                  .append(aExportCEFGalmetiaDataToBeUsedForWriting.getGalmetiaID())
                                  .append(END_TAG_FOR_WRITING).toString());
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getOtherDBInfoMap() != null) {
                                Map aOtherDBInfoMap = aExportCEFGalmetiaDataToBeUsedForWriting
                                    .getOtherDBInfoMap();
                                aOtherDBID = "";
                                aOtherDBKey = "";
                                aOtherDBIterator = aOtherDBInfoMap.keySet().iterator();
                                while (aOtherDBIterator.hasNext()) {
                                  aOtherDBKey = (String) aOtherDBIterator.next();
                                  if (aOtherDBKey != null && aOtherDBKey.trim().length() > 0) {
                                    aIDList = (List) aOtherDBInfoMap.get(aOtherDBKey);
                                    if (aIDList != null && aIDList.size() > 0) {
                                      for (int k = 0; k < aIDList.size(); k++) {
                                        aOtherDBID = aIDList.get(k).toString();
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(ACCESSION_START_TAG).append(" ")
                                            .append(DB_ATTRIBUTE).append("=\"").append(aOtherDBKey)
                                            .append("\" ").append(ID_ATTRIBUTE).append("=\"")
                                            .append(aOtherDBID.trim()).append("\" />").toString());
                                      }
                                    }
                                  }
                                }
                              }
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(aDoubleSpace)
                                  .append(DATABASE_END_TAG_FOR_WRITING).toString());
                              aBufferedWriter.newLine();
                              aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                  .append(aDoubleSpace).append(MOLECULE_END_TAG_FOR_WRITING)
                                  .toString());
                            } else if (aLine.indexOf(PEPTIDE_START_TAG) != -1
                                && aLine.indexOf("/>") == -1) {
                              aBufferedWriter.write(aLine);

                              if (!isSequenceTagPresent) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String
                                      .valueOf(aBlankSpace)).append(aDoubleSpace)
                                      .append(SEQUENCE_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                      .append("=\"").append(aSequenceValAttributeToSet).append("\" />")
                                      .toString());
                                }
                                if (!isModificationTagPresentBeforeProtein
                                    && aModificationValAttributeToSet.trim().length() > 0
                                    && isFirstModificationTag) {
                                  isFirstModificationTag = false;
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();

                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                              }
                              boolean aIsPeptideEndTag = false;
                              j1++;
                              while (j1 < aBufferedLineList.size() && !aIsPeptideEndTag) {
                                aLine = aBufferedLineList.get(j1).toString();
                                if (aLine.indexOf(PEPTIDE_END_TAG) != -1) {
                                  aIsPeptideEndTag = true;
                                }
                                if (!aIsPeptideEndTag) {
                                  j1++;
                                  if (aLine.indexOf(SEQUENCE_START_TAG) != -1
                                      && aLine.indexOf(SEQUENCENAME_START_TAG) == -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aSequenceValAttributeToSet)
                                              .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                              .toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCE_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCE_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (!isModificationTagPresentBeforeProtein
                                        && aModificationValAttributeToSet.trim().length() > 0
                                        && isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType()
                                                .equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PROTEINLIST_START_TAG) != -1
                                      && aLine.indexOf("/>") == -1) {
                                    isFirstModificationTag = false;
                                    isFirstModificationTagAfterProtein = true;
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE) {
                                      aModificationValAttributeToSet = "";
                                    }

                                    if (!isProteinTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() <= 0
                                          && aLocationValAttributeToSet.trim().length() <= 0
                                          && aModificationValAttributeToSet.trim().length() <= 0) {
                                        continue;
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_FULL_TAG).toString());

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals(
                                                  "N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(LOCATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEIN_END_TAG).toString());
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PROTEIN_START_TAG) != -1
                                      && aLine.indexOf(PROTEINLIST_START_TAG) == -1) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    if (!isSequenceNameTagPresent
                                        && aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                            .append(aDoubleSpace).append(SEQUENCENAME_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }

                                      if (!isModificationTagPresentAfterProtein
                                          && isFirstModificationTagAfterProtein
                                          && aModificationValAttributeToSet.trim().length() > 0) {
                                        isFirstModificationTagAfterProtein = false;
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc()).append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(SEQUENCENAME_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(
                                              aLine.substring(0, aIndex + VAL_ATTRIBUTE.length()
                                                  + aDoubleQuotesIndex + 1))).append(
                                              aSequenceNameValAttributeToSet).append(
                                              aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, SEQUENCENAME_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aSequenceNameValAttributeToSet).append("\"")
                                          .append(aLine.trim().substring(SEQUENCENAME_START_TAG.length()))
                                          .toString();
                                    }

                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);

                                    if (!isModificationTagPresentAfterProtein
                                        && isFirstModificationTagAfterProtein
                                        && aModificationValAttributeToSet.trim().length() > 0) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();

                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG).append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModPosition()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModType()).append("\" />")
                                              .toString());
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(PREDICTEDMODIFICATION_START_TAG) != -1) {
                                    aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                    if (aIndex != -1) {
                                      aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                      if (aTempLine.trim().indexOf("=") == 0) {
                                        int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                        aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                        if (aTempLine.trim().indexOf("\"") == 0) {
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                          aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                              aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                              .append(aTempLine.substring(aTempLine.indexOf("\""))).toString();
                                        }
                                      }
                                    } else {
                                      aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                          aLine.indexOf("<")))).append(
                                          aLine.trim().substring(0, PREDICTEDMODIFICATION_START_TAG.length()))
                                          .append(" ").append(VAL_ATTRIBUTE).append("=\"").append("\"")
                                          .append(
                                              aLine.trim()
                                                  .substring(PREDICTEDMODIFICATION_START_TAG.length()))
                                          .toString();
                                    }
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(aLine);
                                    continue;
                                  }
                                  if (aLine.indexOf(LOCATION_STAT_TAG) != -1) {
                                    if (aLocationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aLocationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, LOCATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aLocationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(LOCATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                    }
                                    continue;
                                  }
                                  if (aLine.indexOf(MODIFICATION_START_TAG) != -1) {
                                    if (aModificationValAttributeToSet.trim().length() == 0) {
                                      aIndex = aLine.indexOf(VAL_ATTRIBUTE);
                                      if (aIndex != -1) {
                                        aTempLine = aLine.substring(aIndex + VAL_ATTRIBUTE.length());
                                        if (aTempLine.trim().indexOf("=") == 0) {
                                          int aDoubleQuotesIndex = aTempLine.indexOf("\"");
                                          aTempLine = aTempLine.substring(aTempLine.indexOf("=") + 1);
                                          if (aTempLine.trim().indexOf("\"") == 0) {
                                            aTempLine = aTempLine.substring(aTempLine.indexOf("\"") + 1);
                                            aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                                aIndex + VAL_ATTRIBUTE.length() + aDoubleQuotesIndex + 1)))
                                                .append(aModificationValAttributeToSet)
                                                .append(aTempLine.substring(aTempLine.indexOf("\"")))
                                                .toString();
                                          }
                                        }
                                      } else {
                                        aLine = new StringBuilder(String.valueOf(aLine.substring(0,
                                            aLine.indexOf("<"))))
                                            .append(
                                                aLine.trim().substring(0, MODIFICATION_START_TAG.length()))
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aModificationValAttributeToSet).append("\"")
                                            .append(aLine.trim().substring(MODIFICATION_START_TAG.length()))
                                            .toString();
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(aLine);
                                      continue;
                                    }
                                    if (isFirstModificationTag) {
                                      isFirstModificationTag = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                      aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                          .getPeptideModificationList();
                                      for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                        aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                            .get(k);
                                        if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                            && !aCEFPeptideModification.getModType().equals("N_Terminal")) {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ")
                                              .append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append("-")
                                              .append(aCEFPeptideModification.getModPosition())
                                              .append(")").append("\" />").toString());
                                        } else {
                                          aBufferedWriter.newLine();
                                          aBufferedWriter.write(new StringBuilder(String
                                              .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                              .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                              .append(aCEFPeptideModification.getModDesc()).append("(")
                                              .append(aCEFPeptideModification.getModType()).append(")")
                                              .append("\" />").toString());
                                        }
                                      }
                                      continue;
                                    }
                                    if (isFirstModificationTagAfterProtein) {
                                      isFirstModificationTagAfterProtein = false;
                                      aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                      if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();

                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {

                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(LOCATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType()).append("\" />")
                                                .toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(MODIFICATION_START_TAG)
                                                .append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(")
                                                .append(aCEFPeptideModification.getModType()).append(")")
                                                .append("\" />").toString());
                                          }
                                        }
                                      }
                                    }
                                    continue;
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                if (!isProteinListTagPresent) {
                                  if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                    aBlankSpace = aLine.substring(0, aLine.indexOf("<"));
                                    if (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0
                                        || aModificationValAttributeToSet.trim().length() > 0) {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_TAG_FULL).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_FULL_TAG).toString());
                                      if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(SEQUENCENAME_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aSequenceNameValAttributeToSet).append("\" />")
                                            .toString());
                                      }
                                      if (aModificationValAttributeToSet.trim().length() > 0) {
                                        aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                            .getPeptideModificationList();
                                        for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                          aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                              .get(k);
                                          if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                              && !aCEFPeptideModification.getModType()
                                                  .equals("N_Terminal")) {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append("-")
                                                .append(aCEFPeptideModification.getModPosition())
                                                .append(")").append("\" />").toString());
                                          } else {
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(LOCATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModType())
                                                .append("\" />").toString());
                                            aBufferedWriter.newLine();
                                            aBufferedWriter.write(new StringBuilder(String
                                                .valueOf(aBlankSpace)).append(aDoubleSpace)
                                                .append(aDoubleSpace).append(aDoubleSpace)
                                                .append(MODIFICATION_START_TAG).append(" ")
                                                .append(VAL_ATTRIBUTE).append("=\"")
                                                .append(aCEFPeptideModification.getModDesc())
                                                .append("(").append(aCEFPeptideModification.getModType())
                                                .append(")").append("\" />").toString());
                                          }
                                        }
                                      }
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(PROTEIN_END_TAG).toString());
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(PROTEINLIST_END_TAG).toString());
                                    }
                                  }
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(aLine);
                                  continue;
                                }
                                aBufferedWriter.newLine();
                                aBufferedWriter.write(aLine);
                              }
                            } else if (!isPeptideTagPresent
                                && aLine.indexOf(RESULT_END_TAG_FOR_WRITING) != -1) {
                              if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GLY_SEARCH_SCORE
                                  || aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH) {
                                aBlankSpace = aLine.substring(0, aLine.indexOf("<"));

                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_TAG_FULL_WITH_TYPE_ATTRIBUTE)
                                    .toString());
                                if (aSequenceValAttributeToSet.trim().length() > 0) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(SEQUENCE_START_TAG)
                                      .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                      .append(aSequenceValAttributeToSet).append("\" />").toString());
                                }
                                if (aModificationValAttributeToSet.trim().length() > 0) {
                                  aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                      .getPeptideModificationList();
                                  for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                    aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                        .get(k);
                                    if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                        && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append("-")
                                          .append(aCEFPeptideModification.getModPosition()).append(")")
                                          .append("\" />").toString());
                                    } else {
                                      aBufferedWriter.newLine();
                                      aBufferedWriter.write(new StringBuilder(String
                                          .valueOf(aBlankSpace)).append(aDoubleSpace)
                                          .append(aDoubleSpace).append(MODIFICATION_START_TAG).append(" ")
                                          .append(VAL_ATTRIBUTE).append("=\"")
                                          .append(aCEFPeptideModification.getModDesc()).append("(")
                                          .append(aCEFPeptideModification.getModType()).append(")")
                                          .append("\" />").toString());
                                    }
                                  }
                                }
                                if (aExportCEFGalmetiaDataToBeUsedForWriting.getSearchTypeStatus() == GPQC_HTP_SEARCH
                                    && (aSequenceNameValAttributeToSet.trim().length() > 0
                                        || aLocationValAttributeToSet.trim().length() > 0 || aModificationValAttributeToSet
                                        .trim().length() > 0)) {
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_TAG_FULL).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_FULL_TAG).toString());

                                  if (aSequenceNameValAttributeToSet.trim().length() > 0) {
                                    aBufferedWriter.newLine();
                                    aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(aDoubleSpace).append(aDoubleSpace)
                                        .append(SEQUENCENAME_START_TAG).append(" ").append(VAL_ATTRIBUTE)
                                        .append("=\"").append(aSequenceNameValAttributeToSet)
                                        .append("\" />").toString());
                                  }

                                  if (aModificationValAttributeToSet.trim().length() > 0) {
                                    aCEFPeptideModificationList = aExportCEFGalmetiaDataToBeUsedForWriting
                                        .getPeptideModificationList();

                                    for (int k = 0; k < aCEFPeptideModificationList.size(); k++) {
                                      aCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationList
                                          .get(k);
                                      if (!aCEFPeptideModification.getModType().equals("C_Terminal")
                                          && !aCEFPeptideModification.getModType().equals("N_Terminal")) {

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModPosition()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ").append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append("-")
                                            .append(aCEFPeptideModification.getModPosition()).append(")")
                                            .append("\" />").toString());
                                      } else {
                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(LOCATION_START_TAG).append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModType()).append("\" />")
                                            .toString());

                                        aBufferedWriter.newLine();
                                        aBufferedWriter.write(new StringBuilder(String
                                            .valueOf(aBlankSpace)).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(aDoubleSpace)
                                            .append(aDoubleSpace).append(MODIFICATION_START_TAG)
                                            .append(" ")
                                            .append(VAL_ATTRIBUTE).append("=\"")
                                            .append(aCEFPeptideModification.getModDesc()).append("(")
                                            .append(aCEFPeptideModification.getModType()).append(")")
                                            .append("\" />").toString());
                                      }
                                    }
                                  }

                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEIN_END_TAG).toString());
                                  aBufferedWriter.newLine();
                                  aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                      .append(aDoubleSpace).append(aDoubleSpace)
                                      .append(PROTEINLIST_END_TAG).toString());
                                }

                                aBufferedWriter.newLine();
                                aBufferedWriter.write(new StringBuilder(String.valueOf(aBlankSpace))
                                    .append(aDoubleSpace).append(PEPTIDE_END_TAG).toString());
                                aBufferedWriter.newLine();
                              }

                              aBufferedWriter.write(aLine);

                            } else {
                              aBufferedWriter.write(aLine);
                            }

                            aBufferedWriter.flush();
                          }
                        }

                        // The buffered block has been written. Reading continues after the
                        // Spectrum line, still inside the same compound.
                        aBufferedLineList = null;
                        continue;
                      }

                      aBufferedWriter.newLine();
                      aBufferedWriter.write(aNextLine);
                      aBufferedWriter.flush();
                    }

                    // This writes the Compound end line that stopped the inner loop.
                    aBufferedWriter.newLine();
                    aBufferedWriter.write(aNextLine);
                    aBufferedWriter.flush();
                    continue;
                  } else {
                    aBufferedWriter.newLine();
                    aBufferedWriter.write(aNextLine);
                    aBufferedWriter.flush();
                  }
                }
              }

              // This flag is set even when the source did not start with "<CEF" and the output
              // file holds no content.
              isResultExportedForAtLeastOneFile = true;
              aBufferedReader.close();
              aBufferedWriter.close();
            } catch (Exception theException) {
              // On any read or write error, both streams are closed. Errors while closing are
              // ignored, and any output already written stays on disk. The source path is recorded
              // as failed.
              try {
                aOutputFile = null;
                aBufferedReader.close();
                aBufferedWriter.close();
              } catch (Exception e) {
              }
              aResultsNotWriteInFilePathList.add(aFileToBeParsed.getAbsolutePath());
              theException.printStackTrace();
            }

            aOutputFile = null;
            aBufferedReader = null;
            aBufferedWriter = null;

            aCompoundNoScanNoListOfListMap = null;
            // A garbage collection is requested after each file so the buffered lines and maps of
            // that file can be reclaimed before the next file.
            System.gc();
          } else {
            // A source file that is missing, or already sits in the output folder, is recorded as
            // not written.
            aResultsNotWriteInFilePathList.add(aFileToBeParsed.getAbsolutePath());
          }
        }
      }
    }
  }
}

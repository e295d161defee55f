package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;

/**
 * Writes LCMS peak list results to a tab-separated report file. Which columns appear depends on
 * the flags of the report parameters.
 */
public class ExportManager implements Runnable {

	private TopFrame itsTopFrame;

	/**
	 * This method writes LCMS peak list data results into a tab separated CSV/XLS report
	 * 
	 * @param theGenerateReportLCMSPeakListParam
	 * @param theDataVector
	 * @param theProfileNoMZIntensityStrMap
	 * @param theMetaboliteNoCarbonDoubleStrMap
	 * @param theisPeptideAvailableInPeakListResults
	 * @return boolean
	 */
	public boolean writeLCMSPeakListDataResultsCSVXLSReport(
			LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,
			Vector theDataVector, Map theProfileNoMZIntensityStrMap,
			Map theMetaboliteNoCarbonDoubleStrMap,
			boolean theisPeptideAvailableInPeakListResults) {

		File aReportFile = null;
		// The report is tab-separated whether the chosen file is named as CSV or XLS.
		String aTabSeparator = new String("\t");

		String aExportFilePath = theGenerateReportLCMSPeakListParam.getFilePath();

		try {
			// The folder is the file path up to and including its last separator, so
			// "/data/out/report.xls" gives "/data/out/". With no separator, lastIndexOf returns -1
			// and the folder path is empty.
			String aExportFolderPath = aExportFilePath.substring(0,
					aExportFilePath.lastIndexOf(System
							.getProperty("file.separator")) + 1);

			File aExportFolder = new File(aExportFolderPath);

			if (!aExportFolder.exists()) {
				aExportFolder.mkdirs();
			}

			aReportFile = new File(aExportFilePath);
			// FileWriter creates the file or overwrites an existing one at this path.
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(aReportFile));

			if (theGenerateReportLCMSPeakListParam.getFileName()) {
				aFileWriter.write(MenuBundle.getValue("FILE_NAME")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getScanNo()) {
				aFileWriter.write(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getCID()) {
				aFileWriter.write(MenuBundle.getValue("CID_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {
				aFileWriter.write(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {
				aFileWriter.write(MenuBundle.getValue("AVERAGE_MZ_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {
				aFileWriter.write(MenuBundle.getValue("DELTA_MASS")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {
				if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {
					aFileWriter.write(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL")
							+ aTabSeparator);
				}

				if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {
					aFileWriter.write(MenuBundle.getValue("OBSERVED_MZ_LBL")
							+ aTabSeparator);
				}
			}

			if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_FRAG_GID_LBL")
						+ aTabSeparator);
			}
							
			if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {
				aFileWriter.write(MenuBundle.getValue("GALMETIA_FRAG_SEQ_LBL")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getScore()) {
				aFileWriter.write(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK") + aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getIntensity()) {
				aFileWriter.write(MenuBundle.getValue("INTENSITY")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getArea()) {
				aFileWriter.write(MenuBundle.getValue("AREA") + aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getCommanName()) {
				aFileWriter.write(MenuBundle.getValue("COMMON_NAME")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getComposition()) {
				aFileWriter.write(MenuBundle.getValue("COMPOSITION")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {
				aFileWriter.write(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {
				aFileWriter.write(MenuBundle.getValue("MASS") + aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getGlyClass()) {
				aFileWriter.write(MenuBundle.getValue("CLASS") + aTabSeparator);
			}
							
			if (theGenerateReportLCMSPeakListParam.getReaction()) {
				aFileWriter.write(MenuBundle.getValue("REACTION")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getPathway()) {
				aFileWriter.write(MenuBundle.getValue("PATHWAY")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getEnzyme()) {
				aFileWriter.write(MenuBundle.getValue("ENZYME")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getOtherDB()) {
				aFileWriter.write(MenuBundle.getValue("OTHER_DB")
						+ aTabSeparator);
			}
			
			if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {
				aFileWriter.write(MenuBundle.getValue("GLY_MATCH")
						+ aTabSeparator);
			}

			if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {
				aFileWriter.write(MenuBundle.getValue("CROSS_RING_MATCH")
						+ aTabSeparator);
			}
			
			// Peptide columns appear in the header only for a glycopeptide search or when peptide
			// data is present in the peak list results. The row loop checks peptide availability
			// first and the glycopeptide search second.
			if((itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) || (theisPeptideAvailableInPeakListResults)){
				
				if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
					aFileWriter.write(MenuBundle.getValue("PEP_SEQUENCE")
							+ aTabSeparator);
				}

				if (theGenerateReportLCMSPeakListParam.getPepMass()) {
					aFileWriter.write(MenuBundle.getValue("PEPTIDE_MASS_REPORT")
							+ aTabSeparator);
				}
				
				if(theGenerateReportLCMSPeakListParam.getSiteOfGlycosylation())
				{
					aFileWriter.write(MenuBundle.getValue("GLYCOSYLATION_SITE")
							+ aTabSeparator);
					
					aFileWriter.newLine();
				}

			}

			// Ends the header row before the data rows begin.
			aFileWriter.newLine();

			int aScanIndexNo = 0;
			Vector aSingleRowDataVector = null;
			PeakListRow aPeakListRow = null;
			ChromatographicPeak aPeak = null;
			Utility.getDecimalFormatInstance("#0.0###");

			boolean aIsProfileDataRequired = false;
			PeakList aPeakListObj = null;
			Map aFileNameRawDataFileObjMap = new LinkedHashMap();

			// The peak list and its raw data files are looked up only when intensity, area, common
			// name or the number of MS/MS data files is requested.
			if ((theGenerateReportLCMSPeakListParam.getIntensity())
					|| (theGenerateReportLCMSPeakListParam.getArea())
					|| (theGenerateReportLCMSPeakListParam.getCommanName())
					|| (theGenerateReportLCMSPeakListParam.getNoOfMSMSDataFiles())) {

				aIsProfileDataRequired = true;

				int aPeakListProfileNo = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
				int aPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aPeakListProfileNo);
				aPeakListObj = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aPeakListID);

				if (aPeakListObj != null) {
					for (int i = 0; i < aPeakListObj.getRawDataFiles().length; i++) {
						// Raw data files are keyed by name in insertion order. A later file with
						// the same name replaces the earlier entry.
						aFileNameRawDataFileObjMap.put(
								aPeakListObj.getRawDataFiles()[i].getName(),
								aPeakListObj.getRawDataFiles()[i]);
					}
				}
			}

			String aString = "";
			String aTempStr = "";
			StringReader aStrReader = null;
			StringBuffer aStrBuffer = null;


			ArrayList aList = null;
			ArrayList aCarbonDoubleBondList = null;


			for (int i = 0; i < theDataVector.size(); i++) {
				aSingleRowDataVector = (Vector) theDataVector.get(i);
				aPeakListRow = null;
				aPeak = null;

				// The scan number is always read from the last element of the row, whatever the
				// row's length. The other columns are read from fixed positions 0 to 24.
				aScanIndexNo = aSingleRowDataVector.size() - 1;

				// FileName
				if (theGenerateReportLCMSPeakListParam.getFileName()) {
					// Each data cell below must be written in the same order and under the same
					// flags as the header cells above. Otherwise values shift under the wrong
					// column titles.
					aFileWriter.write((aSingleRowDataVector.get(0) + aTabSeparator));
				}

				// Scan No
				if (theGenerateReportLCMSPeakListParam.getScanNo()) {
					aFileWriter.write((aSingleRowDataVector.get(aScanIndexNo) + aTabSeparator));
				}

				// ID
				if (theGenerateReportLCMSPeakListParam.getCID()) {
					aFileWriter.write((aSingleRowDataVector.get(1) + aTabSeparator));
				}

				// Average RT
				if (theGenerateReportLCMSPeakListParam.getAvgRetentionTime()) {					
					aFileWriter.write(aSingleRowDataVector.get(2).toString()+ aTabSeparator);
				}

				// Average M/Z
				if (theGenerateReportLCMSPeakListParam.getAverageMBYZ()) {
					aFileWriter.write(aSingleRowDataVector.get(3).toString()+ aTabSeparator);
				}

				// Massdiff
				if (theGenerateReportLCMSPeakListParam.getDeltaMass()) {
					aFileWriter.write(aSingleRowDataVector.get(4).toString()+ aTabSeparator);
				}

				
				if (theGenerateReportLCMSPeakListParam.getIsRTAlignmentNode()) {
					// Observed Retention Time
					if (theGenerateReportLCMSPeakListParam.getObsrvdRetTime()) {											
						// Observed retention time and observed m/z reuse row positions 2 and 3,
						// the same values as the average columns. They are written only for RT
						// alignment nodes, matching the header.
						aFileWriter.write(aSingleRowDataVector.get(2).toString()+ aTabSeparator);
					}

					// Observed M/Z
					if (theGenerateReportLCMSPeakListParam.getObservedMZ()) {												
						aFileWriter.write(aSingleRowDataVector.get(3).toString()+ aTabSeparator);
					}
				}

				// Galmetia ID (GID)
				if (theGenerateReportLCMSPeakListParam.getGalmetiaID()) {							
					aFileWriter.write(aSingleRowDataVector.get(5).toString()+ aTabSeparator);
				}

				// Galmetia Sequence				
				if (theGenerateReportLCMSPeakListParam.getGalmetiaSeq()) {
					aFileWriter.write(aSingleRowDataVector.get(6).toString()+ aTabSeparator);
				}

				// Score
				if (theGenerateReportLCMSPeakListParam.getScore()) {
					aFileWriter.write(aSingleRowDataVector.get(7).toString()+ aTabSeparator);
				}

				// Intensity
				if (theGenerateReportLCMSPeakListParam.getIntensity()) {												
					aFileWriter.write(aSingleRowDataVector.get(8).toString()+ aTabSeparator);
				}

				// Area
				if (theGenerateReportLCMSPeakListParam.getArea()) {
					try {
						// The area value may be absent or unreadable. An empty cell is written
						// instead so the following columns keep their place.
						aFileWriter.write(aSingleRowDataVector.get(9).toString()+ aTabSeparator);
					} catch (Exception e) {
						aFileWriter.write(aTabSeparator);
						System.err.println("Exception occured in AREA value writing..");
					}
				}

				// Common Name
				if (theGenerateReportLCMSPeakListParam.getCommanName()) {
					aFileWriter.write(aSingleRowDataVector.get(10).toString()+aTabSeparator);				
				}

				// Composition
				if (theGenerateReportLCMSPeakListParam.getComposition()) {
					aFileWriter.write(aSingleRowDataVector.get(11).toString()+ aTabSeparator);
				}

				// Chemical Formula
				if (theGenerateReportLCMSPeakListParam.getChemicalFrm()) {
					// The chemical formula is stored with HTML markup; tags are stripped so the
					// report holds plain text.
					aFileWriter.write(Utility.getHTMLTagsFreeStr(aSingleRowDataVector.get(12).toString())+aTabSeparator);
				}

				// Galmetia Mass
				if (theGenerateReportLCMSPeakListParam.getGalmetiaMass()) {
					aFileWriter.write(aSingleRowDataVector.get(13).toString()+ aTabSeparator);
				}

				// Class
				if (theGenerateReportLCMSPeakListParam.getGlyClass()) {
					aFileWriter.write(aSingleRowDataVector.get(14).toString()+aTabSeparator);
				}							
							

				// Reaction
				if (theGenerateReportLCMSPeakListParam.getReaction()) {
					aFileWriter.write(aSingleRowDataVector.get(15).toString()+ aTabSeparator);
				}							
							

				// Pathway
				if (theGenerateReportLCMSPeakListParam.getPathway()) {
					aFileWriter.write(aSingleRowDataVector.get(16).toString()+aTabSeparator);
				}

				// Enzyme
				if (theGenerateReportLCMSPeakListParam.getEnzyme()) {
					aFileWriter.write(aSingleRowDataVector.get(17).toString()+aTabSeparator);
				}

				// Other DB
				if (theGenerateReportLCMSPeakListParam.getOtherDB()) {
					aFileWriter.write(aSingleRowDataVector.get(18).toString()+aTabSeparator);
				}

				// Galmetia Match
				if (theGenerateReportLCMSPeakListParam.getGlyMatch()) {
					aFileWriter.write(aSingleRowDataVector.get(19).toString()+aTabSeparator);
				}			
				
				// Cross Ring Match
				if (theGenerateReportLCMSPeakListParam.getCrossRingMtch()) {
					aFileWriter.write(aSingleRowDataVector.get(20).toString()+aTabSeparator);
				}
				
				// Peptide available in the peak list results
				if(theisPeptideAvailableInPeakListResults){
					// Peptide Sequence
					if (theGenerateReportLCMSPeakListParam.getPepSeq()) {
						
						// Position 24 holds a PeptideParameter object, not text. When it is null,
						// no cell is written for this row.
						PeptideParameter aPeptideParameter = (PeptideParameter) aSingleRowDataVector.get(24);
						if(aPeptideParameter != null){
							String aPeptideSeq = getTxtPepSeqWithModifications(aPeptideParameter);
							// The sequence text uses a newline followed by tab runs as a layout
							// break. Replacing it with a space keeps the sequence in one cell and
							// one line.
							aFileWriter.write(aPeptideSeq.replace("\n \t \t \t \t", " ") + aTabSeparator);
						}
						
					}
					// Peptide Mass
					if (theGenerateReportLCMSPeakListParam.getPepMass()) {
						aFileWriter.write(aSingleRowDataVector.get(22).toString()+ aTabSeparator);
					}
					
					// Site Of Glycosylation
					if (theGenerateReportLCMSPeakListParam.getSiteOfGlycosylation()) {
						
						//check site is exist or not	
						if(aSingleRowDataVector.get(21).toString().isEmpty()){							
						}else{
							
							// Only a positive site number is written; zero or a negative value
							// leaves an empty cell so the columns stay aligned.
							if(getSiteOfGlycosylation() > 0){																	
								aFileWriter.write(getSiteOfGlycosylation() + aTabSeparator);
							}else{
								aFileWriter.write(aTabSeparator);
							}
						}
						
						aFileWriter.newLine();
						
					}										
				}
				// Glycopeptide search results
				else if((itsTopFrame.getGalmetiaManager().isGlycoPepSearch())){
					
					// Peptide Sequence
					if (theGenerateReportLCMSPeakListParam.getPepSeq()) {												
							// In glycopeptide search results the peptide sequence is taken as text
							// from position 21, the same position used below to test whether a
							// glycosylation site exists.
							String aPeptideSeq = getTxtPepSeqWithModifications(aSingleRowDataVector.get(21).toString());								
							aFileWriter.write(aPeptideSeq.replace("\n \t \t \t \t", " ") + aTabSeparator);
						}
					
					// Peptide Mass
					if (theGenerateReportLCMSPeakListParam.getPepMass()) {
						aFileWriter.write(aSingleRowDataVector.get(22).toString()+ aTabSeparator);
					}
					
					
					// Site Of Glycosylation
					if (theGenerateReportLCMSPeakListParam.getSiteOfGlycosylation()) {
						
						//check site is exist or not	
						if(aSingleRowDataVector.get(21).toString().isEmpty()){							
						}else{
							
							if(getSiteOfGlycosylation() > 0){																	
								aFileWriter.write(getSiteOfGlycosylation() + aTabSeparator);
							}else{
								aFileWriter.write(aTabSeparator);
							}
						}						
					}	
					aFileWriter.newLine();
					
				}

				// Each data row ends with a line break here, after any break written in the
				// peptide branches above.
				aFileWriter.newLine();

			}// End of outer for each

			// The writer is flushed and closed only on success. On an exception, false is returned
			// and the file may be left partly written.
			aFileWriter.flush();
			aFileWriter.close();

			return true;
		} catch (Exception theException) {
			theException.printStackTrace();
			return false;
		}
	}
}

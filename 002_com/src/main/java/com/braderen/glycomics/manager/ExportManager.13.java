package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExportManager implements Runnable
{

	private TopFrame itsTopFrame;
	private GalmetiaModule itsGalmetiaModule;

	class GenerateGalmetiaHTPReportThread implements Runnable
	{
		private GenerateReportParam itsGenerateReportParam;
		private DownLoadPrgDlg itsDownLoadPrgDlg;
		private String itsGenerateReportFilePath = "";
		private String itsFilePath;
		private int itsAcceptedProfilesCount = 0;

		private void generateCSVReport(Map theSearchedProfileNoParentProfileInfoMap)
		{
			try
			{
				List aProfileNoList = new ArrayList();
				Map aSearchedProfileNoParentProfileInfoMap = theSearchedProfileNoParentProfileInfoMap;
				String aTempFilePath = "";
				String aParentFileName = "";
				boolean aIsNewFile = false;

				String aReportFolderPath = itsGenerateReportFilePath;

				// A trailing backslash means the path already ends in a separator, so none is
				// added. A trailing forward slash is not checked and gets a second separator. An
				// empty path throws here and is only caught by the outer handler.
				if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\')
				{
					aReportFolderPath += FileBundle.getValue("GGP_RESULTS_FOLDER");
				}
				else
				{
					aReportFolderPath += File.separator + FileBundle.getValue("GGP_RESULTS_FOLDER");
				}

				File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
				
				int aReportIndex = 1; 

				if(aSimGalmetiaResultsFolder.exists())
				{
					FilenameFilter aFileFilter = new FilenameFilter() 
					{
						  public boolean accept(File dir, String name) 
						  {
							if (dir.isDirectory() && name.startsWith(FileBundle.getValue("REPORT_FOLDER")))
							{
								return true;
							}
							else
							{
								return false;
							}
						  }
				    };
					
					String [] aDirNames = aSimGalmetiaResultsFolder.list(aFileFilter);
					
					// Reset to 0 so that an existing results folder with no matching report
					// folders still gives index 1 after the pre-increment below.
					aReportIndex = 0;
					//Next folder index follows the highest existing one
					for (int i = 0; i < aDirNames.length; i++) 
					{
						// Folder names that start with the report prefix but have a non-numeric
						// suffix cannot be parsed and are skipped. Example: with "<prefix>2" and
						// "<prefix>7" present, the new folder is "<prefix>8".
						String aReportFolderLastIndex = aDirNames[i].substring(FileBundle.getValue("REPORT_FOLDER").length());
						try
						{
							if(Integer.parseInt(aReportFolderLastIndex) > aReportIndex)
							{
								aReportIndex = Integer.parseInt(aReportFolderLastIndex);
							}
						}
						catch(Exception ex)
						{
							//do nothing
						}
					}
					aReportFolderPath += File.separator + FileBundle.getValue("REPORT_FOLDER") + ++aReportIndex;
				}
				else
				{
					// Without an existing results folder no numbering scan is done and the first
					// report folder gets index 1.
					aReportFolderPath += File.separator + FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
				}
				
				aTempFilePath = aReportFolderPath;

				File aFolder = new File(aTempFilePath);
				if (!aFolder.exists())
				{
					aFolder.mkdirs();
				}

				itsFilePath = aReportFolderPath + System.getProperty("file.separator")
                                            + FileBundle.getValue("GGP_REPORT_FOLDER") + MenuBundle.getValue("DOT_CSV");

				// A stale CSV from an earlier run is deleted, because every profile below appends
				// to this file.
				File aFileToBeGenerated = new File(itsFilePath);
				if (aFileToBeGenerated.exists())
				{
					aFileToBeGenerated.delete();
				}

				boolean isResultsLoaded = false;
				boolean isResultsExistForProfile = false;
				int aProfileNoListSize = aProfileNoList.size();
                List aProfileSearchedGalmetiaInfoList = null;
				List aProfile_SheetNameList = null;
				DefaultParameter aDefaultParam = null;
				String aAdduct = "";
				String aPosOrNegative = "";
				StandardSearchParameters aStandardSearchParameters = null;
				ReportGenerator aReportGenerator = null;
				BufferedWriter aBufferedWriter = null;
				File aFile = null;

				int aProfileInfoColSpan = 0;
				int aIntensityIsotopeClusterColSpan = 0;
				int aGalmetiaIDCompMassSeqColSpan = 0;
				int aPercentageMatchColSpan = 0;
				int aGalmetiaRankScoreOtherInfoColSpan = 0;


				// Each column span counts the header columns of one group, so the group title row
				// and the column-name row stay aligned. The unconditional increments are for the
				// fixed "File Name@Scan No" and "Charge" columns.
				aProfileInfoColSpan++;
				if (itsGenerateReportParam.getRetentionTime())
				{
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getMSLevel())
				{
					aProfileInfoColSpan++;
				}
				aProfileInfoColSpan++;
				if (itsGenerateReportParam.getPrecursorMZ())
				{
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getPrecursorIntensity())
				{
					aProfileInfoColSpan++;
				}
				if (itsGenerateReportParam.getNormalizeAbundance())
				{
					if (itsGenerateReportParam.getInternalStandardIntensity())
					{
						aProfileInfoColSpan++;
					}
					if (itsGenerateReportParam.getNormalizedIntensity())
					{
						aProfileInfoColSpan++;
					}
					if (itsGenerateReportParam.getRelativeQuantity())
					{
						aProfileInfoColSpan++;
					}
				}

				if (itsGenerateReportParam.getIsotopicCluster())
				{
					if (itsGenerateReportParam.getMOne())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMTwo())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMThree())
				 	{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMFour())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getMFive())
					{
						aIntensityIsotopeClusterColSpan++;
					}
					if (itsGenerateReportParam.getIncludeTotalIntensity())
					{
						aIntensityIsotopeClusterColSpan++;
					}
				}

				// Counted even when Galmetia ID is unchecked, while the Galmetia ID header is written
				// only when it is checked. The same span is also passed on to the report
				// generator.
				aGalmetiaIDCompMassSeqColSpan++;
				if (itsGenerateReportParam.getGalmetiaComposition())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getGalmetiaMass())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getCarbohydrateMass())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getThresholdPrecursorMZ())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getPepMass())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getGalmetiaSequence())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				if (itsGenerateReportParam.getPepSeq())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}
				//For glycosylation site
				if (itsGenerateReportParam.getSiteOfGlycosylation())
				{
					aGalmetiaIDCompMassSeqColSpan++;
				}

				if (itsGenerateReportParam.getPercentMatch())
				{
					// Percent match always adds four columns: single glycosidic,
					// glycosidic/glycosidic, single cross ring and cross ring/glycosidic. It is
					// set to 4, not incremented, so it has to come before the peptide match
					// increment.
					aPercentageMatchColSpan = 4;
				}
				if (itsGenerateReportParam.getPercentPeptideMatch())
				{
					aPercentageMatchColSpan++;
				}

				if (itsGenerateReportParam.getGalmetiaRank())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getProximityScore())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getClassItem())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getNames())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getEnzyme())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getReaction())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getPathway())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}
				if (itsGenerateReportParam.getOtherDB())
				{
					aGalmetiaRankScoreOtherInfoColSpan++;
				}

				int aProfileNo;
				ParentProfileInfo aParentProfileInfo = null;
				Iterator aIterator = aSearchedProfileNoParentProfileInfoMap.keySet().iterator();
				String aProfileParentName = "";
				String aProfileName = "";
				String aFileType = "";
				String aPreviousProfileParentName = "";
				boolean aIsProfileAccepted = false;
				StringBuffer aBuffer = new StringBuffer("");

				MSProfileModule aMSProfileModule = (MSProfileModule)itsTopFrame.getProfileManager().getProfileModule();
				
				itsAcceptedProfilesCount = 0;
				MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
				
				while (aIterator.hasNext()==true)
				{
					aProfileNo = (Integer)aIterator.next();
					aParentProfileInfo = (ParentProfileInfo)aSearchedProfileNoParentProfileInfoMap.get(aProfileNo);
					aProfileParentName = aParentProfileInfo.getParentName();
					aProfileName = aParentProfileInfo.getProfileName();

					aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);

					aIsProfileAccepted = false;

					if (itsGenerateReportParam.getThresholdPrecursorIntensity() == true)
					{
						float aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();

						// -1 is read as no recorded precursor intensity and treated as 0. Such a
						// profile passes only when the threshold is 0 or lower.
						if (aPrecursorIntensity == -1)
						{
							aPrecursorIntensity = 0;
						}

						if (aPrecursorIntensity >= itsGenerateReportParam.getThresholdPrecursorIntensityValue())
						{
							aIsProfileAccepted = true;
						}
						else
						{
							aIsProfileAccepted = false;
						}
					}
					else
					{
						aIsProfileAccepted = true;
					}

					if (aIsProfileAccepted)
					{
						aFileType = aParentProfileInfo.getFileType();

						int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
						aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

						aProfileSearchedGalmetiaInfoList = itsGalmetiaModule.getProfileSearchedGlycansInfoList(aProfileNo,
						getSelectedColumnNamesString(), getWhereConditionsString(aStandardSearchParameters), itsGenerateReportParam);
						isResultsExistForProfile = false;
						// With no search results, the profile is dropped only when removing scans
						// is enabled. Otherwise its rows are still written with a null result
						// list.
						if (aProfileSearchedGalmetiaInfoList == null)
						{
							if (itsGenerateReportParam.getRemoveScansPrecursorMZ())
							{
								// A skipped profile is not counted as accepted and is not added to
								// the rejected list in aBuffer.
								continue;
							}
						}
						else
						{
							isResultsExistForProfile = true;
							if (itsGenerateReportParam.getPercentPeptideMatch())
							{
								itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(aProfileNo);
							}
						}
						aProfile_SheetNameList = new ArrayList();
						aProfile_SheetNameList.add(aProfileParentName);
						aProfile_SheetNameList.add(aProfileName);

						aAdduct = aStandardSearchParameters.getSelectedAdduct();

						int aChargeState = 1;
						// An empty charge selection defaults to charge 1. A non-numeric value
						// throws, and the outer handler then ends the whole report.
						if (aStandardSearchParameters.getSelectedChargedItem().equals("") == false)
						{
							aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
						}
		
						// Headers are written once per run of consecutive profiles that share a
						// parent name, compared without regard to case. Map iteration order
						// therefore decides the grouping, so profiles of one parent that are not
						// next to each other get repeated headers.
						if (aPreviousProfileParentName.equalsIgnoreCase(aProfileParentName) == false)
						{
							aIsNewFile = true;
							aPreviousProfileParentName = aProfileParentName;
							//Fall back to the profile name when there is no parent name
							if(aPreviousProfileParentName == null )
							{
								aPreviousProfileParentName = aProfileName;
							}
						}
						else
						{
							aIsNewFile = false;
						}

						aReportGenerator = new ReportGenerator(itsTopFrame,
												aProfileSearchedGalmetiaInfoList, this.itsFilePath,
												aProfile_SheetNameList, aDefaultParam, aStandardSearchParameters.getSelectedAdduct(),
												aStandardSearchParameters.getAdductMass(), aStandardSearchParameters.getSelectedIonMode(),
												aChargeState, aStandardSearchParameters, aProfileNo);
						
						aFile = new File(itsFilePath);
						aBufferedWriter = null;
						// The file is reopened for every profile: it is created the first time and
						// appended to after that. The writer is closed before the next profile is
						// handled.
						if (!aFile.exists() == true)
						{
							aBufferedWriter = new BufferedWriter(new FileWriter(itsFilePath));
						}
						else
						{
							aBufferedWriter = new BufferedWriter(new FileWriter(itsFilePath,true));
						}

						if (aIsNewFile == true)
						{
							// Only new parent groups are counted, so this number is the number of
							// header blocks, not the number of profiles.
							itsAcceptedProfilesCount++;
							// A blank separator row goes before every header block except the
							// first.
							if (itsAcceptedProfilesCount > 1 && itsGenerateReportParam.getInsertBlankRow())
							{
								aBufferedWriter.newLine();
							}
							
							if (aProfileInfoColSpan > 0)
							{
								for (int i=0; i < aProfileInfoColSpan; i++)
								{
									aBufferedWriter.write("\t");
								}
							}
							// The group titles sit in the first cell of their span, followed by
							// span-1 tab padding cells. For example, a span of 3 gives the title
							// plus two more tabs.
							if (itsGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0)
							{
								aBufferedWriter.write("Intensity (Isotopic cluster)"+"\t");
								if (aIntensityIsotopeClusterColSpan > 1)
								{
									for (int i=1; i < aIntensityIsotopeClusterColSpan; i++)
									{
										aBufferedWriter.write("\t");
									}
								}
							}
							if (aGalmetiaIDCompMassSeqColSpan > 0)
							{
								for (int i=0; i < aGalmetiaIDCompMassSeqColSpan; i++)
								{
									aBufferedWriter.write("\t");
								}
							}

							if (aPercentageMatchColSpan > 0)
							{
								aBufferedWriter.write("Percentage Match"+"\t");
								if (aPercentageMatchColSpan > 1)
								{
									for (int i=1; i < aPercentageMatchColSpan; i++)
									{
										aBufferedWriter.write("\t");
									}
								}
							}
							if (aGalmetiaRankScoreOtherInfoColSpan > 0)
							{
								for (int i=0; i < aGalmetiaRankScoreOtherInfoColSpan; i++)
								{
									aBufferedWriter.write("\t");
								}
							}

							aBufferedWriter.newLine();

							//Filename and scan no is always default (fixed)      
							aBufferedWriter.write("File Name@Scan No"+"\t");
							if (itsGenerateReportParam.getMSLevel())
							{
								// The MS Level and Retention Time headers are written in the
								// opposite order from how they were added to the span count. Both
								// spans come from the same flags, so the width still matches.
								aBufferedWriter.write("MS Level"+"\t");
							}
							if (itsGenerateReportParam.getRetentionTime())
							{
								aBufferedWriter.write("Retention Time"+"\t");
							}
							if (itsGenerateReportParam.getPrecursorMZ())
							{
								aBufferedWriter.write("Precursor m/z"+" \t");
							}
							//charge always default (fixed)
							aBufferedWriter.write("Charge"+"\t");
							if (itsGenerateReportParam.getPrecursorIntensity())
							{
								aBufferedWriter.write("Precursor Intensity"+"\t");
							}
							if (itsGenerateReportParam.getNormalizeAbundance())
							{
								if (itsGenerateReportParam.getInternalStandardIntensity())
								{
									aBufferedWriter.write("Internal Standard Intensity"+"\t");
								}
								if (itsGenerateReportParam.getNormalizedIntensity())
								{
									aBufferedWriter.write("Normalized Intensity"+"\t");
								}
								if (itsGenerateReportParam.getRelativeQuantity())
								{
									aBufferedWriter.write("Relative Quantity"+"\t");
								}
							}
							if (itsGenerateReportParam.getIsotopicCluster() && aIntensityIsotopeClusterColSpan > 0)
							{
								if (itsGenerateReportParam.getMOne())
								{
									aBufferedWriter.write("M+1"+"\t");
								}
								if (itsGenerateReportParam.getMTwo())
								{
									aBufferedWriter.write("M+2"+"\t");
								}
								if (itsGenerateReportParam.getMThree())
								{
									aBufferedWriter.write("M+3"+"\t");
								}
								if (itsGenerateReportParam.getMFour())
								{
									aBufferedWriter.write("M+4"+"\t");
								}
								if (itsGenerateReportParam.getMFive())
								{
									aBufferedWriter.write("M+5"+"\t");
								}
								if (itsGenerateReportParam.getIncludeTotalIntensity())
								{
									aBufferedWriter.write("Total Intensity(Isotopic cluster)"+"\t");
								}
							}

							if (itsGenerateReportParam.getGalmetiaID())
							{
								aBufferedWriter.write("Galmetia ID"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaComposition())
							{
								aBufferedWriter.write("Composition"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaMass())
							{
								aBufferedWriter.write("Galmetia Mass"+"\t");
							}
							if (itsGenerateReportParam.getCarbohydrateMass())
							{
								aBufferedWriter.write("Carbohydrate Mass"+"\t");
							}
							if (itsGenerateReportParam.getThresholdPrecursorMZ())
							{
								aBufferedWriter.write("Theoretical Precursor m/z" +"\t");
							}
							if (itsGenerateReportParam.getPepMass())
							{
								aBufferedWriter.write("Peptide Mass"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaSequence())
							{
								aBufferedWriter.write("Galmetia Sequence"+"\t");
							}
							if (itsGenerateReportParam.getPepSeq())
							{
								aBufferedWriter.write("Peptide Sequence"+"\t");
							}
							//For Glycosylation site
							if (itsGenerateReportParam.getSiteOfGlycosylation())
							{
								aBufferedWriter.write("Glycosylation Site"+"\t");
							}
							if (itsGenerateReportParam.getPercentMatch())
							{
								aBufferedWriter.write("Single Glycosidic"+"\t");
								aBufferedWriter.write("Glycosidic/Glycosidic"+"\t");
								aBufferedWriter.write("Single Cross ring"+"\t");
								aBufferedWriter.write("Cross ring/Glycosidic"+"\t");
							}
							if (itsGenerateReportParam.getPercentPeptideMatch())
							{
								aBufferedWriter.write("Peptide Match"+"\t");
							}
							if (itsGenerateReportParam.getGalmetiaRank())
							{
								aBufferedWriter.write("Galmetia Rank"+"\t");
							}
							if (itsGenerateReportParam.getProximityScore())
							{
								aBufferedWriter.write("Proximity Score"+"\t");
							}
							if (itsGenerateReportParam.getNames())
							{
								aBufferedWriter.write("Name"+"\t");
							}
							if (itsGenerateReportParam.getClassItem())
							{
								aBufferedWriter.write("Class"+"\t");
							}
							if (itsGenerateReportParam.getPathway())
							{
								aBufferedWriter.write("Pathway"+"\t");
							}
							if (itsGenerateReportParam.getReaction())
							{
								aBufferedWriter.write("Reaction"+"\t");
							}
							if (itsGenerateReportParam.getEnzyme())
							{
								aBufferedWriter.write("Enzyme"+"\t");
							}
							if (itsGenerateReportParam.getOtherDB())
							{
								aBufferedWriter.write("Other DB"+"\t");
							}

							aBufferedWriter.newLine();
						}
						//to get mono isotope correction values
						if (itsGenerateReportParam.getIsotopicCluster() && aFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
						{
							aCorrectionInfoObj = aMSProfileModule.getMonoisotopeCorrectionInfoObject(aProfileNo);
						}
						else
						{
							aCorrectionInfoObj = null;
						}
						aReportGenerator.createGalmetiaHTPCSVReport(aBufferedWriter, aProfileName, itsGenerateReportParam,
								aFileType, aProfileInfoColSpan, aIntensityIsotopeClusterColSpan, aGalmetiaIDCompMassSeqColSpan,
								aPercentageMatchColSpan, aGalmetiaRankScoreOtherInfoColSpan, aCorrectionInfoObj);
						// If an exception is thrown before this close, the writer stays open and
						// the outer catch only prints the stack trace.
						aBufferedWriter.close();
					}//isProfileAccepted
					else
					{
						// Profiles rejected by the intensity threshold are collected here as
						// "parent@profile," entries.
						aBuffer.append(aProfileParentName + "@" + aProfileName + ",");
					}
				} //while


				if (itsDownLoadPrgDlg != null)
				{
					itsDownLoadPrgDlg.dispose(); //close progress dlg
				}

				// When no profile header was written, the new report folder is removed.
				// File.delete does not remove a folder that still holds the CSV file.
				if (itsAcceptedProfilesCount == 0)
				{
					if (aFolder.exists())
					{
						aFolder.delete();
					}
				}
			}
			catch(Exception theException)
			{
				theException.printStackTrace();
			}
		}//generateCSVReport

		private String getFilePath()
		{
			return itsFilePath;

		}
		public int getNoOfProfilesAccepted()
		{
			return itsAcceptedProfilesCount;
		}

		public void CopyFile(File theFileInput, File theFileOutput) throws Exception 
		{
			FileInputStream aFileInputStream = new FileInputStream(theFileInput);
			FileOutputStream aFileOutputStream = new FileOutputStream(theFileOutput);
			// Copies in 1024-byte chunks. Only the i bytes actually read are written, so a short
			// final read does not write stale bytes.
			byte[] aByteArray = new byte[1024];//at a time it will read only 1024 bytes
			int i = 0;
			while ((i = aFileInputStream.read(aByteArray)) != -1)
			{
				aFileOutputStream.write(aByteArray, 0, i);
			}
			// The streams are closed only when the copy succeeds. An exception while reading or
			// writing leaves both open.
			aFileInputStream.close();
			aFileOutputStream.close();
		}
	}
}

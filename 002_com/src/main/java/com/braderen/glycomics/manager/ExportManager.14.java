package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.report.control.XLSReportGenerator;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExportManager implements Runnable 
{
	// Attributes
	private TopFrame itsTopFrame;
	private GalmetiaModule itsGalmetiaModule;
	private Map itsSelGalmetiaMap;
	
	class GenerateGalmetiaHTPReportThread implements Runnable 
	{
		private GenerateReportParam itsGenerateReportParam;
		private DownLoadPrgDlg itsDownLoadPrgDlg;
		
		//--------------------------------------------------------------------------
		// Attributes
		//--------------------------------------------------------------------------		
		private String itsGenerateReportFilePath = "";
		private String itsFilePath;
		private int itsAcceptedProfilesCount = 0;
		//--------------------------------------------------------------------------
		// 14. Copy a bundled image resource into the given output file
		//--------------------------------------------------------------------------	
		public void CopyFile(String aInputFileName, File theOutputFile) throws Exception  
		{
			// The resource is looked up under "images/" on the classpath. It is copied one byte at
			// a time, and the streams are closed only when no exception occurs.
			ClassLoader aImageLoader = getClass().getClassLoader();
			InputStream aInputStream = aImageLoader.getResourceAsStream("images/" + aInputFileName);
			OutputStream aOutputStream = new FileOutputStream(theOutputFile);
			int aTempValue;
			
			while((aTempValue = aInputStream.read()) != -1) 
			{
				aOutputStream.write(aTempValue);
			}
			aInputStream.close();
			aOutputStream.close();
		}
		
		//--------------------------------------------------------------------------
		// 15. Generate XLS report
		//--------------------------------------------------------------------------		
		private void generateXLSReport(Map theSearchedProfileNoParentProfileInfoMap)
		{
			try
			{
				// Local variables
				Map aSearchedProfileNoParentProfileInfoMap = theSearchedProfileNoParentProfileInfoMap;
				String aOutputFilePath = "";
				String aTempFilePath = "";
				boolean aIsNewFile = false;
				BufferedWriter aBufferedWriter = null;
				File aTempFolder = null;
				
				
				// 15.1 Build the report folder path
				
				String aReportFolderPath = itsGenerateReportFilePath;
				
				
				// This assumes a non-empty path, because charAt(-1) throws on an empty string and
				// the outer catch then abandons the whole report. A trailing backslash is not
				// doubled.
				if (aReportFolderPath.charAt(aReportFolderPath.length() - 1) == '\\') 
				{
					aReportFolderPath += FileBundle.getValue("GGP_RESULTS_FOLDER");
				}
				else 
				{
					aReportFolderPath += File.separator + FileBundle.getValue("GGP_RESULTS_FOLDER");
				}
		 
				// Check whether the folder is existing or not
				File aSimGalmetiaResultsFolder = new File(aReportFolderPath);
				
				// Set the initial index as 1
				int aReportIndex = 1;
				
				if(aSimGalmetiaResultsFolder.exists()) 
				{
					FilenameFilter aFileFilter = new FilenameFilter()
					{
						public boolean accept(File dir, String name) 
						{
							if (dir.isDirectory()
									&& name.startsWith(FileBundle
											.getValue("REPORT_FOLDER"))) 
							{
								return true;
							} 
							else 
							{
								return false;
							}
						}
					}; 
		
					String aDirNames[] = aSimGalmetiaResultsFolder.list(aFileFilter);
					String aReportFolderLastIndex;
		
					// This restarts from 0 so that the loop finds the real maximum. The
					// folder-missing branch keeps the starting value of 1 instead.
					aReportIndex = 0;
		
					// Criteria to fetch the previous index
		
					for (int i = 0; i < aDirNames.length; i++) 
					{
						aReportFolderLastIndex = aDirNames[i]
								.substring(FileBundle.getValue("REPORT_FOLDER")
										.length());
		
						try 
						{
							// A suffix that is not an integer throws, and the empty catch skips
							// that folder, so stray names never stop the numbering.
							if (Integer.parseInt(aReportFolderLastIndex) > aReportIndex) 
							{
								aReportIndex = Integer.parseInt(aReportFolderLastIndex);
							}
		
						} 
						catch (Exception theEx) 
						{
						}
					}
		
					// The new folder takes the highest numeric suffix found plus one. For example,
					// with REPORT_FOLDER folders ending in 1, 3 and x, the x is skipped and the
					// next folder ends in 4. If no folder matches, the index stays 0 and the first
					// folder ends in 1.
					aReportFolderPath += File.separator
							+ FileBundle.getValue("REPORT_FOLDER") + ++aReportIndex;
		
				}
				else 
				{
					aReportFolderPath += File.separator
							+ FileBundle.getValue("REPORT_FOLDER") + aReportIndex;
				}
		
				aTempFilePath = aReportFolderPath;
				File aFolder = new File(aTempFilePath);
		
				if (!aFolder.exists()) 
				{
					aFolder.mkdirs();
				}
				
				// The folder is recorded before any sheet is written, so the path is known even
				// when the report turns out empty.
				setReportFolderPath(aReportFolderPath);
				
				// Path of the XLS report file inside the report folder
				itsFilePath = aReportFolderPath + System.getProperty("file.separator") + FileBundle.getValue("GGP_REPORT_FOLDER") + MenuBundle.getValue("XLS_EXTENSION");
				
				XLSReportGenerator aReportGenerator = null;
				
				Iterator aIterator = aSearchedProfileNoParentProfileInfoMap.keySet().iterator();
				
				int aProfileNo;
				
				ParentProfileInfo aParentProfileInfo = null;
				DefaultParameter aDefaultParam = null;
				StandardSearchParameters aStandardSearchParameters = null;
				StandardSearchParameters aLastSearchParameters = null;
				
				String aProfileParentName = "";
				String aProfileName = "";
				String aFileType = "";
				String aPreviousProfileParentName = "";
				String aAdduct = "";
				
				boolean aIsProfileAccepted = false;
				boolean isResultsExistForProfile = false;
				
				List<GalmetiaInfo> aProfileSearchedGalmetiaInfoList = null;
				// Getting Profile Module object
				MSProfileModule aMSProfileModule = (MSProfileModule)itsTopFrame.getProfileManager().getProfileModule();
				
				itsAcceptedProfilesCount = 0;
				
				MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
				
				// for generting Struct
				List aGlycaNodeList = null;
				List aNodeList = null;
				List aEdgeList = null;
				List aProfile_SheetNameList = null;
				Map aTempMap = null;
				GalmetiaNodeInfo aGalmetiaNodeInfo = null;
				GalmetiaNodeInfo aTempGalmetiaNodeInfo = null;
				GalmetiaEdgeInfo aGalmetiaEdgeInfo = null;
				ExportGalmetiaDetails aExportGalmetiaDetails = null;
				String aSearchParameterPath = "";
				
				
				HSSFWorkbook aWorkBook = new HSSFWorkbook();
				
								
				// Keys must be Integer profile numbers, and values must be ParentProfileInfo. Any
				// other type fails the cast.
				while (aIterator.hasNext())
				{
					aProfileNo = (Integer)aIterator.next();
							
					aParentProfileInfo = (ParentProfileInfo)aSearchedProfileNoParentProfileInfoMap.get(aProfileNo);
					aProfileParentName = aParentProfileInfo.getParentName();
					aProfileName = aParentProfileInfo.getProfileName();
								
					// The default parameters are fetched for every profile, including ones later
					// rejected, because the intensity filter needs them.
					aDefaultParam = aMSProfileModule.getDefaultParameters(aProfileNo);
					
					aIsProfileAccepted = false;
					
					// Filter 1: check if Precursor Intensity threshold is true
					if (itsGenerateReportParam
								.getThresholdPrecursorIntensity())
						{		
										
							float aPrecursorIntensity = aDefaultParam.getPrecursorIntensity();
							// A precursor intensity of -1 is treated as 0, so it passes only a
							// threshold of 0 or less.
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
							
						// Getting search Optinos
						int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
								
						aTempMap = new HashMap();
										
						// Getting Search parameters
						aStandardSearchParameters = itsGalmetiaModule
								.getSearchParameters(aProfileNo, aSearchOption);
										
						aProfileSearchedGalmetiaInfoList = itsGalmetiaModule.getProfileSearchedGlycansInfoList(aProfileNo,getSelectedColumnNamesString(),getWhereConditionsString(aStandardSearchParameters),itsGenerateReportParam);
												
						// filter  - Remove Empty Scans where precursor M/Z is unavailable 
						isResultsExistForProfile = false;
								
						// A profile with no matching glycans is dropped only when removal of scans
						// without precursor m/z is enabled. Otherwise it still gets a sheet.
						if (aProfileSearchedGalmetiaInfoList == null)
						{
							if (itsGenerateReportParam.getRemoveScansPrecursorMZ())
							{
								continue;
							}
						}
						else	
						{
							isResultsExistForProfile = true;
						}
											
						
						if (isResultsExistForProfile)
						{
							//filter 3: if "percent peptide fragment match" is true 	
							if (itsGenerateReportParam.getPercentPeptideMatch())
							{
								itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(aProfileNo);
							}
														
							//Filter: if "predicted Gylcan structure" option is selected
								
							if (itsGenerateReportParam.getGalmetiaStructure())
							{
								
								if (!(aProfileSearchedGalmetiaInfoList == null || aProfileSearchedGalmetiaInfoList.size() <= 0))
								{
									for (GalmetiaInfo aGalmetiaInfo : aProfileSearchedGalmetiaInfoList)
									{
										aGlycaNodeList = new ArrayList();
										new GalmetiaInfo();		
										aNodeList = new ArrayList();
										aEdgeList = new ArrayList();
										for (int k = 0; k < aGalmetiaInfo.getStructureInfo().getNodeInfoList().size(); k++)
										{	
											aGalmetiaNodeInfo = ((GalmetiaNodeInfo) aGalmetiaInfo.getStructureInfo().getNodeInfoList().get(k));
											aTempGalmetiaNodeInfo = new GalmetiaNodeInfo();
											
											// Nodes whose monomer type is the text "null" are
											// dropped. Their 1-based positions are kept so that
											// edges touching them can be dropped too.
											if (!aGalmetiaNodeInfo.getMonomerType().equals("null")) 
											{
												// Kept nodes are renumbered by their original
												// 1-based position, which keeps them in step with
												// the edge endpoints, parsed as integers below.
												aGalmetiaNodeInfo.setNodeNo(k + 1);
												aTempGalmetiaNodeInfo = aGalmetiaNodeInfo;
												aNodeList.add(aTempGalmetiaNodeInfo);
											}
											else 
											{
												aGlycaNodeList.add(k + 1);
											}
										}
										
										
										for (int k = 0; k < aGalmetiaInfo.getStructureInfo().getEdgeInfoList().size(); k++)
										{
											aGalmetiaEdgeInfo = ((GalmetiaEdgeInfo) aGalmetiaInfo.getStructureInfo().getEdgeInfoList().get(k));
											int aTempEdgeNode = 0;
											// An edge is kept only when neither endpoint is a
											// dropped node. Endpoints must be integer strings, or
											// parseInt throws and ends the report.
											if (!aGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getLeftNode()))&& !aGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getRightNode())))
											{
												aTempEdgeNode++;
												aEdgeList.add(aGalmetiaEdgeInfo);
											}
										}
										
										// This writes the pruned lists back into the shared
										// structure object, so the XLS generator sees the filtered
										// structure too.
										aGalmetiaInfo.getStructureInfo().setNodeInfoList(aNodeList);
										aGalmetiaInfo.getStructureInfo().setEdgeInfoList(aEdgeList);
										aExportGalmetiaDetails = new ExportGalmetiaDetails();
										aExportGalmetiaDetails.setStructureInfoDetail(aGalmetiaInfo.getStructureInfo());
										aTempMap.put(aGalmetiaInfo.getGalmetiaID(), aExportGalmetiaDetails);
										
										// When a limit on predicted structures is set, structures
										// stop being collected once the map holds that many
										// distinct galmetia IDs. The limit text must parse as an
										// integer.
										if (itsGenerateReportParam.getIsPredictedStructure())
										{
											if (aTempMap.size() == Integer.parseInt(itsGenerateReportParam.getPredictedStructText()))
											{
												break;	
											}
										}
									}
								}
								
								
							}
							
							
						}
						
						// This is replaced for every accepted profile, so only the last profile's
						// structures remain afterwards.
						itsSelGalmetiaMap = aTempMap;
								
						aProfile_SheetNameList = new ArrayList();
						aProfile_SheetNameList.add(aProfileParentName);
						aProfile_SheetNameList.add(aProfileName);
								                     		
						// A parameter file is written only when the parameters differ from the
						// previous accepted profile's. Consecutive profiles with equal parameters
						// share one file path.
						if (aLastSearchParameters == null || !aStandardSearchParameters.equals(aLastSearchParameters))
						{
							
							aSearchParameterPath = writeSearchParameterFile(aReportFolderPath,aStandardSearchParameters,aSearchOption,aProfileNo);
								        			
						} 
								
									        	
					    aLastSearchParameters = aStandardSearchParameters;
										
						
						aAdduct = aStandardSearchParameters.getSelectedAdduct();
								        				
						int aChargeState = 1;
								        				
						// An empty charge item defaults to charge 1. Any other value must be an
						// integer string.
						if(!aStandardSearchParameters.getSelectedChargedItem().equals(""))
						{
							aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());		
						}
								        			        				
						// Sheets are grouped by parent name, ignoring case. A change of parent
						// starts a new file section, and a null parent falls back to the profile
						// name for the next comparison.
						if(!aPreviousProfileParentName.equalsIgnoreCase(aProfileParentName))
						{
							aIsNewFile = true;
						
							aPreviousProfileParentName = aProfileParentName;
							
							if(aPreviousProfileParentName == null)
								aPreviousProfileParentName = aProfileName;
						}
						else
						{
							aIsNewFile = false;
						}
		
						aReportGenerator = new XLSReportGenerator(itsTopFrame,aProfileSearchedGalmetiaInfoList,itsFilePath,aProfile_SheetNameList,aDefaultParam,
        														aStandardSearchParameters.getSelectedAdduct(),aStandardSearchParameters.getAdductMass(),
																aStandardSearchParameters.getSelectedIonMode(),aChargeState,aStandardSearchParameters, aProfileNo, itsAcceptedProfilesCount);
								        		
						//Pass the search parameter file path
						aReportGenerator.setSearchParameterPath(aSearchParameterPath);				        		
								        					        	
						// Getting the Mono isotope Correction
						if (itsGenerateReportParam.getIsotopicCluster()&& aFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
						{
							aCorrectionInfoObj = aMSProfileModule.getMonoisotopeCorrectionInfoObject(aProfileNo);
						}
						else
						{
							aCorrectionInfoObj = null;
						}

						//THIS is the actual Method called for Report Generation
						aReportGenerator.createGalmetiaHTP_XLSReport(aWorkBook,aProfileName,itsGenerateReportParam,aFileType,aCorrectionInfoObj,aIsNewFile);        	
						
						//get the count of profiles already accepted.
						itsAcceptedProfilesCount = aReportGenerator.getAcceptedProfilesCount();
																
					}
					
				}
				
				
				// The row budget on XLSReportGenerator is static and shared, so it is reset here
				// after the workbook is filled so that the next report starts with a full
				// allowance.
				XLSReportGenerator.setRemainingRowCount(65525);
				
				// Disabling DownloadPRogressBar
				if(itsDownLoadPrgDlg != null)
				{
					itsDownLoadPrgDlg.dispose();
				}
				
				//if no profiles accepted delete the folder
				if(itsAcceptedProfilesCount == 0 && aFolder.exists())
				{
	        		aFolder.delete();
				}
			}
			catch(Exception theEx)
			{
				// Any failure is only printed, and the progress dialog is then left undisposed.
				theEx.printStackTrace();
			}
		}
	}

}

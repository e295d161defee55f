package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.report.control.ReportGenerator;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JOptionPane;

public class GalmetiaManager extends AbstractManager implements Runnable
{
	private GalmetiaModule itsGalmetiaModule;
	private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
	private int itsLastSearchedProfile = -1;
	/** Numbers of the profiles processed while loading HTP results */
	private Set itsProfileNoSet;
	private int itsCounter = 0;
	boolean itsTempIsPepFragToGenerate = false;

	/**
	 * Orders result files by the number that follows the first '_' in their names.
	 */
	public class FileComparator implements Comparator
	{
		public int compare(Object obj, Object obj1)
		{
			String aSub1 = ((File) obj).getName();
			String aSub2 = ((File) obj1).getName();
			// Takes the text between the first '_' and ".xml", so "Result_12.xml" sorts as 12. A
			// non-numeric middle, such as "HTP_3_45.xml" giving "3_45", makes the Integer
			// constructor throw NumberFormatException.
			aSub1 = aSub1.substring(aSub1.indexOf("_") + 1, aSub1.indexOf(".xml"));
			aSub2 = aSub2.substring(aSub2.indexOf("_") + 1, aSub2.indexOf(".xml"));

			// Compares numerically rather than by name, so profile 9 sorts before profile 10.
			if (new Integer(aSub1).intValue() > new Integer(aSub2).intValue())
			{
				return 1;
			}
			else if (new Integer(aSub1).intValue() < new Integer(aSub2).intValue())
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
	}

	/**
	 * Accepts the XML files whose names contain a '_', as the HTP result files do.
	 */
	public class XMLFileFilter implements FileFilter
	{
		public boolean accept(File file)
		{
			// The extension test ignores case and has no dot, so any name ending in "xml" that
			// holds a '_' is accepted.
			if (file.getName().toLowerCase().endsWith("xml") && file.getName().indexOf("_") != -1)
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * Loads the high-throughput search results from the temporary folder, saves them if asked
	 * and writes the HTML report for them when a report is to be generated.
	 */
	class LoadHighResultsClass implements Runnable
	{
		private SGProgressBarDlg aSGProgressBarDlg;

		/** The version of the DB */
		float aDBVersion = 0.0f;
		/** It consist the export image parameters */
		ExportImageParam aExportImageParam;
		/** 1 when the report is to be generated */
		int isReportToGenerate;
		/** Set when the HTP results are to be saved */
		boolean itsIsSaveOnly = false;
		/** Report format list */
		List<String> itsReportForm = null;
		/** It consist the value to set when loading the HTP results */
		private int itsLoadingStatus = 0;

		/** This is the progess bar for Report */
		DownLoadPrgDlg aReportProgBar;
		/** Loads the HTP results and generates the HTML report file */
		private void executeHTMLFile()
		{
			try
			{

				// Stays -1 when the selected node is neither a profile nor an LCMS node, so aFlag
				// can never become true.
				int aSelProfileNo = -1;
				// Resets the shared report counter so row numbering in the report starts again for
				// each load.
				itsCounter = 0;
				boolean aFlag = false;
				// Cliks on the Profile node(for Profile Search)
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					//selects the node
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					aSelProfileNo = aProfileTreeNode.getProfileNumber(); 	//get the profile number of selected profile
				}
				// Clicks on the LCMS node (for LCMS Search )
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					aSelProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber(); 	//get the profile number of  LCMS selected profile
				}
				String theErrorMsg = null;
				//Gets the Output Folder
				String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + "HighThroughput";
				File aTempFile = new File(aOutputFilePath);
				// if there is no folder then create a folder called HighThroughput
				if (!aTempFile.exists())
					aTempFile.mkdirs();
				// Holds profile numbers as strings, so later contains() checks must also pass
				// strings.
				itsProfileNoSet = new HashSet<String>(); 	//holds the Processed profile Number
				ArrayList aErrorProfileList = new ArrayList(); 	//holds the Processed profile Number with Error
				//ArrayList holding the Profile number that do not have significant fragment match.
				ArrayList aPercentErrorProfileList = new ArrayList(); 
				if (aTempFile.isDirectory()) 
				{
					FileFilter aFilter = new XMLFileFilter();
					//it will return a list of pathnames that denotes the files and folders.
					File[] aOutFiles = aTempFile.listFiles(aFilter);
					String aTempFilePath = "";
					//sorts the Out Files.
					Arrays.sort(aOutFiles, new FileComparator());
					/* Error message */
					String aErrorMsg = "";

					/* Profile List */
					ArrayList aTempList = new ArrayList();
					// For action number 0 take the first entry of the profile and process list
					if (itsTopFrame.getActionNo() == 0)
					{
						// Only the first entry of the list is used when the action number is 0.
						ArrayList aList = (ArrayList) itsTopFrame.getProfileManager().getProfileAndProcessID(3);
						//adds them to the temporary list.
						aTempList.add(aList.get(0).toString());
					}
					else if (itsTopFrame.getActionNo() > 0)
					{
						//get the list from the database
						aTempList = itsTopFrame.getProfileManager().getProfileModule().getProfileListForProcess(itsTopFrame.getActionNo(), 3);
					}

					/* Parent File Name */
					String aParentFileName = "";

					/* Is New File */
					boolean aIsNewFile = false;

					/* Buffered Writer */
					BufferedWriter aBufferedWriter = null;

					/* Temporary Folder */
					File aTempFolder = null;

					String aFilePath = "";
					if (isReportToGenerate == 1)
					{
						if (!aExportImageParam.getFilePath().equals(""))
						{
							aTempFilePath = aExportImageParam.getFilePath() + System.getProperty("file.separator") + itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
						}
						else
						{
							aTempFilePath = itsTopFrame.getOutputFolder() + itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
						}
						File aFolder = new File(aTempFilePath);
						if (!aFolder.exists())
						{
							aFolder.mkdirs();
						}
						// File path for the Report
						aFilePath = aTempFilePath + System.getProperty("file.separator") + "HTPReport_" + itsTopFrame.getActionNo() + ".html";
						if (itsTopFrame.getActionNo() == 0)
						{
							aFilePath = aTempFilePath + System.getProperty("file.separator") + getProfileSpecificReportName(false) + ".html";
						}

						File aFileToBeGenerated = new File(aFilePath);
						if (aFileToBeGenerated.exists())
						{
							// Removes any earlier report, so the exists() check at 398 is false
							// for the first profile written and the header is written once.
							aFileToBeGenerated.delete();

						}
						// Folder holding the report's files; its old jpeg images are deleted
						File aFileFolder = new File(aFilePath.substring(0, aFilePath.lastIndexOf(".")) + "_files");
						if (aFileFolder.exists())
						{
							File[] aFileArray = aFileFolder.listFiles();
							for (int i = 0; i < aFileArray.length; i++)
							{
								File aFile = (File) aFileArray[i];
								String aPath = aFile.getPath();
								// Matches "jpeg" anywhere in the path, not only in the extension.
								if (aPath.lastIndexOf("jpeg") != -1)
								{
									aFile.delete();
								}
							}
						}

					}
					boolean isFileTobeGenerated = false;
					// Page Number
					int aPageNumber = 0;
					// Report Generator
					ReportGenerator aReportGenerator = new ReportGenerator(null);
					// Report Generator
					ReportGenerator aOXFP = null;

					/* Temporary File Name */
					String aTempFileName = "";
					//if it is for report then  
					if (isReportToGenerate == 1)
					{
						// Pick the string from last '\' backslash to last '.'
						aTempFileName = aFilePath.substring(aFilePath.lastIndexOf('\\') + 1, aFilePath.lastIndexOf('.'));
					}

					boolean isResultsLoaded = false;
					// Number of result files
					int aLoadedCount = aOutFiles.length;

					boolean isToAddSearchParameterTag = true;

					// Option 1 or 2 on the progress dialog counts as an interruption. The flag is
					// also refreshed inside the loop, so the file being handled when it changes is
					// still processed, and the loop stops before the next one.
					boolean isInterrupted = (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1);
					//for Lodaded Out Files
					for (int i = 0; i < aOutFiles.length && !isInterrupted; i++)
					{
						isInterrupted = (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1);
						boolean isResultsExistForProfile = false;
						// If Out Files is NOT a Directory
						if (!aOutFiles[i].isDirectory())
						{
							String aName = aOutFiles[i].getName();
							// Takes the number between the last '_' and the last '.', so
							// "HTP_3_45.xml" gives 45. The comparator reads from the first '_'
							// instead.
							int aProfileNo = Integer.parseInt(aName.substring(aName.lastIndexOf("_") + 1, aName.lastIndexOf(".")));
							//Temp List contains the  Profile Number or else it is not to save only 
							if (aTempList.contains(aProfileNo + "") || !itsIsSaveOnly)
							{
								itsProfileNoSet.add(aProfileNo + "");
								// The progress message is only changed while saving and not yet
								// interrupted.
								if (!isInterrupted && itsIsSaveOnly)
								{
									String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
									aFormattedProfileName = "<HTML><P Align='center'>" + MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS") + "<BR>" + aFormattedProfileName + "</P></HTML>";
									aSGProgressBarDlg.setMessage(aFormattedProfileName);
								}
								SearchResultParser aSearchResultParser = new SearchResultParser(aOutFiles[i]);
								// This is true whenever saving, or when a report is wanted.
								if (itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly))
								{
									// Export Manager
									ExportManager aExportManager = itsTopFrame.getExportManager();
									// Parsed results
									List<GalmetiaInfo> aParsedList = aSearchResultParser.parse();

									Map aTempMap = new HashMap();
									// A null parse result marks the profile as failed. It is then
									// reported in one of the two error lists instead of being
									// stored, unless overwriting is configured.
									if (aParsedList != null)
									{
										isResultsExistForProfile = true;
										isResultsLoaded = true;
										if (itsIsSaveOnly)
										{
											itsGalmetiaModule.addGalmetia(aProfileNo, aParsedList);
											//    Store the parameter type and search parameters for this profile.
											itsGalmetiaModule.updateResultSearchParameters(aProfileNo, 3);
										}

										// Runs only when peptide fragments are to be generated and
										// a report is requested.
										if (itsTempIsPepFragToGenerate && isReportToGenerate == 1)
										{

											//		Calculating Peptide Fragmentation Match for each profile.
											calculatePeptideFragmatch(aProfileNo);
										}
										

										for (GalmetiaInfo s : aParsedList)
										{
											List aAGlycaNodeList = new ArrayList();
											GalmetiaInfo aGalmetiaInfo = new GalmetiaInfo();
											List aNodeList = new ArrayList();
											List aEdgeList = new ArrayList();
											int aTempEdgeNode = 0;

											for (int k = 0; k < (s.getStructureInfo().getNodeInfoList().size()); k++)
											{
												GalmetiaNodeInfo aGalmetiaNodeInfo = (GalmetiaNodeInfo) s.getStructureInfo().getNodeInfoList().get(k);
												GalmetiaNodeInfo aTempGalmetiaNodeInfo = new GalmetiaNodeInfo();
												// A monomer type that is the literal text "null"
												// marks an aglycon node. Other nodes are renumbered
												// from 1 in list order.
												if (!aGalmetiaNodeInfo.getMonomerType().equals("null"))
												{
													//Removing the null value for Aglycon
													aGalmetiaNodeInfo.setNodeNo(k + 1);
													aTempGalmetiaNodeInfo = aGalmetiaNodeInfo;
													aNodeList.add(aTempGalmetiaNodeInfo);

												}
												else
												{
													// Stores the 1-based position so it can be matched
													// with the node numbers used by the edges.
													aAGlycaNodeList.add(k + 1);
													//Adding Node no to Aglycon node no list
												}
											}

											for (int k = 0; k < s.getStructureInfo().getEdgeInfoList().size(); k++)
											{
												GalmetiaEdgeInfo aGalmetiaEdgeInfo = (GalmetiaEdgeInfo) s.getStructureInfo().getEdgeInfoList().get(k);
												// Edge node fields are parsed as integers; a
												// non-numeric value throws NumberFormatException.
												// Any edge touching an aglycon node is dropped.
												if (aAGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getLeftNode())) || aAGlycaNodeList.contains(Integer.parseInt(aGalmetiaEdgeInfo.getRightNode())))
												{
													//if the edge touches an Aglycon node, it is not added to the list
												}
												else
												{
													aTempEdgeNode++;
													aEdgeList.add(aGalmetiaEdgeInfo);
												}
											}
											// Replaces the parsed structure in place, so the list
											// later handed to the report no longer has aglycon
											// nodes or their edges.
											s.getStructureInfo().setNodeInfoList(aNodeList);
											s.getStructureInfo().setEdgeInfoList(aEdgeList);
											ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();

											aExportGalmetiaDetails.setStructureInfoDetail(s.getStructureInfo());

											// Keyed by galmetia ID, so a repeated ID overwrites the
											// earlier entry and does not grow the map.
											aTempMap.put(s.getGalmetiaID(), aExportGalmetiaDetails);
											int aMapSize = aTempMap.size();
											// With predicted structures on, stops after that many
											// distinct glycans; the text must parse as an integer.
											if (aExportImageParam.getIsPredictedStructure() && aMapSize == Integer.parseInt(aExportImageParam.getPredictedStructText()))
											{
												break;
											}
										}
									}
									else
									{
										isResultsExistForProfile = false;
										theErrorMsg = aSearchResultParser.getErrorMsg();
										// Failures with no significant fragment match go to a
										// separate list from other failures, and each list gets
										// its own heading in the log.
										if (theErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1)
										{
											//Errors
											aPercentErrorProfileList.add(aProfileNo + "");
										}
										else
										{
											aErrorProfileList.add(aProfileNo + "");
										}
										String aOverwriteResultInCaseOfError = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
										int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);
										// A config value of 1 stores the failed (null) result
										// while saving, so the profile's earlier results are
										// replaced.
										if (aOverwriteResultInCaseOfErrorValue == 1 && itsIsSaveOnly)
										{
											itsGalmetiaModule.addGalmetia(aProfileNo, aParsedList);
											//    Store the parameter type and search parameters for this profile.
											itsGalmetiaModule.updateResultSearchParameters(aProfileNo, 3);
										}
									}

									aExportManager.setSelGalmetiaMap(aTempMap);
									aExportManager.setSelectedProfileNo(aProfileNo);
									String aProcessFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
									File aCheckFile1 = new File(aProcessFile);

									if (isReportToGenerate == 1)

									{
										// is file to be Generated
										isFileTobeGenerated = true;
										// The report's "_files" folder is also where exported
										// images are written through the export manager's
										// directory path.
										aTempFolder = new File(aFilePath.substring(0, aFilePath.lastIndexOf(".")) + "_files");
										if (!(aTempFolder.exists()))
										{
											aTempFolder.mkdirs();
										}
										File aFile = new File(aFilePath);
										// The report file does not exist only for the first
										// profile handled, so the head, script and table opening
										// are written once.
										if (!aFile.exists())
										{
											aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath, true));
											// This overwrites the HighThroughput path, so the
											// cleanup at 763 then lists the output folder instead.
											aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");

											File aPlusImageFile = null, aMinusImageFile = null;

											/* Folder holding the report's HTML related files */
											String aHTMLFolder = aTempFilePath + System.getProperty("file.separator") + "HTPReport_" + itsTopFrame.getActionNo() + "_files";
											if (itsTopFrame.getActionNo() == 0)
											{

												aHTMLFolder = aTempFilePath + System.getProperty("file.separator") + getProfileSpecificReportName(false) + "_files";
											}
											if (aExportImageParam.getGalmetiaStructure())
											{
												aPlusImageFile = new File(aOutputFilePath + "Plus.gif");
												aMinusImageFile = new File(aOutputFilePath + "Minus.gif");
												if (!aPlusImageFile.exists())
												{
													CopyFile("Plus.gif", aPlusImageFile);
												}
												if (!aMinusImageFile.exists())
												{
													CopyFile("Minus.gif", aMinusImageFile);
												}

												File aPlusNewFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Plus.gif");
												// Builds the folder path with a backslash so it can
												// be compared with aOutputFilePath. When they match,
												// the images are already in place and are not
												// copied.
												String aPlusNewStr = aHTMLFolder + "\\";
												File aMinusNewFile = new File(aHTMLFolder + System.getProperty("file.separator") + "Minus.gif");
												aPlusNewStr = aHTMLFolder + "\\";

												if (!aPlusNewStr.equalsIgnoreCase(aOutputFilePath))
												{
													CopyFile(aPlusImageFile, aPlusNewFile);
												}
												aPlusImageFile = aPlusNewFile;
												if (!aPlusNewStr.equalsIgnoreCase(aOutputFilePath))
												{
													CopyFile(aMinusImageFile, aMinusNewFile);
												}
												aMinusImageFile = aMinusNewFile;
											}

											aBufferedWriter.write("<br>");
											aBufferedWriter.write("<br>");
											aBufferedWriter.write("<br>");
											aBufferedWriter.write("<head><title>");
											aBufferedWriter.write("HTP Report");
											aBufferedWriter.write("</title>");
											aBufferedWriter.write("<script type=\"text/javascript\">");
											aBufferedWriter.write("\t\tfunction load() {\n");
											aBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
											aBufferedWriter.write("\t\t}\n");
											aBufferedWriter.write("\t\tfunction show(){\n");
											aBufferedWriter.write("\t\t  alert('This is javascript');\n");
											aBufferedWriter.write("\t\t}\n\n");
											// The page script toggles a row's display and swaps
											// the Plus and Minus images; it needs both gifs in the
											// report folder.
											aBufferedWriter.write("\t\tfunction toggle_image(id) \n" + "\t\t{\n" + "\t\t\tvar tr = document.getElementById(id);\n" + "\t\t\tif (tr==null) \n" + "\t\t\t{ \n" + "\t\t\t\treturn; \n" + "\t\t\t}\n" + "\t\t\tvar bExpand = tr.style.display == '';\n" + "\t\t\ttr.style.display = (bExpand ? 'none' : '');\n" + "\t\t}\n\n");
											aBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n" + "\t\t{\n" + "\t\t\tvar img = document.getElementById(id);\n" + "\t\t\tif (img!=null)\n" + "\t\t\t{\n" + "\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n" + "\t\t\t\tif (!bExpand)\n" + "\t\t\t\t\timg.src = sPlus; \n" + "\t\t\t\telse \n" + "\t\t\t\t\timg.src = sMinus; \n" + "\t\t\t} \n" + "\t\t}\n\n");
											aBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n" + "\t\t{\n" + "\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n" + "\t\t\ttoggle_image(toggle_img);\n" + "\t\t}");
											aBufferedWriter.write("</script>\n");
											aBufferedWriter.write("</head>\n");
											aBufferedWriter.write(aReportGenerator.createFooterTable(aTempFileName, 1, true));

											/* If search is single profile search */
											if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
											{
												// Writes the search parameters page and link only
												// once per report, and only for a single-profile
												// search.
												if (isToAddSearchParameterTag)
												{
													isToAddSearchParameterTag = false;
													int aSearchOption = -1;
													String aOverwriteResultInCaseOfError = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
													int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);

													// With results, the saved parameter type is used.
													// Without them, 3 is used when overwriting is on,
													// else 33.
													if (isResultsExistForProfile)
														aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
													else
													{
														if (aOverwriteResultInCaseOfErrorValue == 1)
														{
															aSearchOption = 3;
														}
														else
														{
															aSearchOption = 33;
														}
													}

													// Retrieve saved search parameter
													StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
													writeSearchParameterHTMLFile(new File(aFilePath), aStandardSearchParameters, aSearchOption);
													aBufferedWriter.write("<a href=\"" + new File(getSearchaParameterFilePath(aFilePath)).toURL().toString() + "\"" + "target=\"_blank\">Search Parameters</a>");
												}
											}
											aBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

										}

										aExportManager.setDirectoryPath(aTempFolder.getAbsolutePath() + System.getProperty("file.separator"));
										aDBVersion = aSearchResultParser.getDBVersion();
										theErrorMsg = aSearchResultParser.getErrorMsg();
										// Profile and sheet names
										List aProfile_SheetNameList = (ArrayList) ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(aProfileNo);
										// Default Parameters
										DefaultParameter aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
										int aSearchOption = -1;
										String aOverwriteResultInCaseOfError = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
										int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);

										// Same rule as at 472, repeated for each profile whether
										// or not the link was written.
										if (isResultsExistForProfile)
											aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
										else
										{
											if (aOverwriteResultInCaseOfErrorValue == 1)
											{
												aSearchOption = 3;
											}
											else
											{
												aSearchOption = 33;
											}
										}

										StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

										String aAdduct = aStandardSearchParameters.getSelectedAdduct();
										double aAdductMass = aStandardSearchParameters.getAdductMass();
										int aIonMode = aStandardSearchParameters.getSelectedIonMode();
										int aChargeState = 1;
										// An empty charge item keeps charge state 1.
										if (!aStandardSearchParameters.getSelectedChargedItem().equals(""))
											aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
										// A new profile section header starts only when the
										// profile name changes between consecutive files. A null
										// name falls back to the sheet name at index 1.
										if (!aParentFileName.equalsIgnoreCase((String) aProfile_SheetNameList.get(0)))
										{
											aIsNewFile = true;
											aParentFileName = (String) aProfile_SheetNameList.get(0);
											if (aParentFileName == null)
												aParentFileName = (String) aProfile_SheetNameList.get(1);
										}
										else
											aIsNewFile = false;
										/*For Image*/

										if (aExportImageParam.getGalmetiaStructure())
										{
											createImages(aExportManager, aProfile_SheetNameList.get(1).toString(), true, aReportProgBar);
										}
										aOXFP = new ReportGenerator(itsTopFrame, aParsedList, aFilePath, aProfile_SheetNameList, aDefaultParam, aAdduct, aAdductMass, aIonMode, aChargeState, aStandardSearchParameters, aProfileNo);
										aBufferedWriter.newLine();

										if (aIsNewFile)
										{

											// Extra blank lines separate sections after the first
											// file.
											if (i != 0)
											{
												aBufferedWriter.newLine();
												aBufferedWriter.newLine();
												aBufferedWriter.newLine();
											}

											aBufferedWriter.write("<tr></tr>");
											aBufferedWriter.write("<tr></tr>");
											aBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											if (aProfile_SheetNameList.get(0) != null)
												aBufferedWriter.write("Profile Name:-  <font color=\"blue\">" + aProfile_SheetNameList.get(0) + "</font>");
											else
												aBufferedWriter.write("Profile Name:-  <font color=\"blue\">" + aProfile_SheetNameList.get(1) + "</font>");
											aBufferedWriter.write("</th></tr><th>");
											aBufferedWriter.write("Scan No");
											aBufferedWriter.write("</th>");
											aBufferedWriter.write("<th>");
											aBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
											aBufferedWriter.write("</th>");

											aBufferedWriter.write("<th>");
											aBufferedWriter.write("Charge");
											aBufferedWriter.write("</th>");
											aBufferedWriter.write("<th>");
											aBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
											aBufferedWriter.write("</th>");
											aBufferedWriter.write("<th>");

											aBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
											aBufferedWriter.write("</th>");
											aBufferedWriter.newLine();

										}
										// Hands the running row counter to the generator and reads
										// it back, so numbering carries across profiles within one
										// report.
										aOXFP.setCounter(getCounter());
										String aProfileName = "";
										if (aProfile_SheetNameList.get(0) != null)
											aProfileName = aProfile_SheetNameList.get(0).toString();
										else
											aProfileName = aProfile_SheetNameList.get(1).toString();
										// The generator may return a different writer, which all
										// later writes and the final close must use.
										aBufferedWriter = aOXFP.createReport(aBufferedWriter, aProfileName);
										setCounter(aOXFP.getCounter());
										aPageNumber = aOXFP.getPageNumber();
									}
								}

								if (!itsIsSaveOnly)
								{
									String aCheckFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";

									File aCheckFile1 = new File(aCheckFile);
									// When not saving, the result file is removed from the temp
									// folder unless Data/checkfile.txt exists.
									if (!aCheckFile1.exists())
									{
										// Delete the result file from the temp folder unless the check file exists
										aOutFiles[i].delete();
									}
								}

								// Keep the error message of the parser
								if ((itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly)) && aSearchResultParser.getIsError())
								{
									aErrorMsg = aSearchResultParser.getErrorMsg();

								}

								// If DB Version is not 0.0f, Update the DB version
								if (aDBVersion != 0.0f)
									itsGalmetiaModule.updateDBVersion(aProfileNo, aDBVersion);
								// Notes that the profile selected in the tree was among those
								// loaded, so the views are refreshed afterwards.
								if (aProfileNo == aSelProfileNo)
								{
									aFlag = true;
								}

							}
						}
					}
					if (!itsIsSaveOnly && aReportProgBar != null)
					{
						aReportProgBar.dispose();

					}

					// Closes the table and writes the footer only if at least one profile reached
					// the report section. A negative page number is passed for the closing footer.
					if (isReportToGenerate == 1 && isFileTobeGenerated)
					{
						aBufferedWriter.write("</tr></Table><BR></div></body>");
						aBufferedWriter.write("<BR>");
						aBufferedWriter.write(aOXFP.createFooterTable(aTempFileName, (aPageNumber * -1), false));
						aBufferedWriter.close();
					}
					// Loaded string
					String aLoadedMSG = "";
					if (isResultsLoaded)
					{
						// Example: 20 files with 3 failed and 2 without a match gives 15 loaded.
						aLoadedCount = aLoadedCount - (aErrorProfileList.size() + aPercentErrorProfileList.size());
						aLoadedMSG = MSGBundle.getValue("RESULTS_ARE_LOADED");
					}
					if (aFlag)
					{
						itsLastSearchedProfile = aSelProfileNo;
						TopFrame.ACTIVE_FRAME.refreshAfterSearch();
						SeqInternalFrame aSeqIntFrame = null;
						TopFrame.ACTIVE_FRAME.updateModel();
						TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					}
					if (itsIsSaveOnly)
					{
						if (aErrorProfileList.size() <= 0 && aPercentErrorProfileList.size() <= 0)
						{
							aSGProgressBarDlg.dispose();
							JOptionPane.showMessageDialog(itsTopFrame, aLoadedMSG, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						}
						else
						{
							if (aLoadedMSG.length() > 0)
							{
								aLoadedMSG = aLoadedMSG + " " + "(For " + aLoadedCount + " out of " + aOutFiles.length + " " + MenuBundle.getValue("PROFILE_SCAN") + ")\n";
							}
							// StringBuffer for Profile String
							StringBuffer aProfileStr = new StringBuffer(aLoadedMSG);
							if (aErrorProfileList.size() > 0)
							{
								if (isResultsLoaded)
									aProfileStr.append("\n");
								aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_FOR_PROFILES") + "\n");

								int aCounter = 0;
								for (int aI = 0; aI < aErrorProfileList.size(); aI++)
								{
									// Pads the numbers so names line up: "9.   ", "10.  ", "100.
									// ".
									if ((++aCounter) < 10)
									{
										aProfileStr.append(aCounter + ".   ");
									}
									else if (aCounter > 9 && aCounter < 100)
									{
										aProfileStr.append(aCounter + ".  ");
									}
									if (aCounter > 99)
									{
										aProfileStr.append(aCounter + ". ");
									}

									int aProfileNo = Utility.getIntFromString((String) aErrorProfileList.get(aI));
									String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
									aProfileStr.append(aFormattedProfileName);
									aProfileStr.append("\n");

								}
							}
							if (aPercentErrorProfileList.size() > 0)
							{
								if (aErrorProfileList.size() > 0 || isResultsLoaded)
									aProfileStr.append("\n");
								aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_WITH_MATCH") + "\n");

								// Counter
								int aCounter = 0;
								for (int aI = 0; aI < aPercentErrorProfileList.size(); aI++)
								{
									if ((++aCounter) < 10)
									{
										aProfileStr.append(aCounter + ".   ");
									}
									else if (aCounter > 9 && aCounter < 100)
									{
										aProfileStr.append(aCounter + ".  ");
									}
									if (aCounter > 99)
									{
										aProfileStr.append(aCounter + ". ");
									}

									// Profile Number
									int aProfileNo = Utility.getIntFromString((String) aPercentErrorProfileList.get(aI));
									String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
									aProfileStr.append(aFormattedProfileName);
									aProfileStr.append("\n");
								}
							}
							aSGProgressBarDlg.dispose();
							//new instance of view log
							ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
							PApplication.itsMessageDoc.clear();
							PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
							aLog.setMessageOptions("Continue?");
							aLog.showLog(false);
							PApplication.itsMessageDoc.clear();
						}
					}
					else
					{
						aSGProgressBarDlg.dispose();
					}

					ArrayList aList = new ArrayList();
					aList.addAll(itsProfileNoSet);
					// Update the HTP drop-down popup with the processed profiles
					if (itsIsSaveOnly && itsReportForm == null)
					{
						itsLoadingStatus = 1;
						updateLoadHTPDropDownPopup(aList, 0);
					}

					// The report is opened only when not interrupted; aFilePath is empty when no
					// report was requested.
					if (!isInterrupted)
					{
						itsLoadingStatus = 1;
						LaunchApp aLaunchApp = new LaunchApp();
						aLaunchApp.launchApplication(aFilePath);
					}
					else
					{
						itsLoadingStatus = 2;
						// On an interrupted save, result files for profiles not yet processed are
						// deleted from the listed folder.
						if (itsIsSaveOnly && isInterrupted)
						{
							File aTempOutPutFile = new File(aOutputFilePath);
							if (aTempOutPutFile.isDirectory())
							{
								File[] aOutputFiles = aTempOutPutFile.listFiles(new XMLFileFilter());
								for (int i = 0; i < aOutputFiles.length; i++)
								{
									if (!aOutputFiles[i].isDirectory())
									{
										String aName = aOutputFiles[i].getName();
										String aProfileNoStr = aName.substring(aName.lastIndexOf("_") + 1, aName.lastIndexOf("."));

										if (!itsProfileNoSet.contains(aProfileNoStr))
										{
											aOutputFiles[i].delete();
										}
									}
								}
							}
						}
					}
				}
			}
			catch (NullPointerException ne)
			{
				ne.printStackTrace();
				aSGProgressBarDlg.dispose();
				if (!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try
					{
						itsTopFrame.getSearchThread();
						// destroy() throws IllegalThreadStateException while the group still has
						// threads, and that is ignored.
						Thread.currentThread().getThreadGroup().destroy();
					}
					catch (IllegalThreadStateException e)
					{
					}
				}
			}
			catch (IllegalThreadStateException e)
			{
				aSGProgressBarDlg.dispose();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				aSGProgressBarDlg.dispose();
				if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
				{
					itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				}
				// The error flag makes only the first failure show a message.
				if (!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try
					{
						itsTopFrame.getSearchThread();
						Thread.currentThread().getThreadGroup().destroy();
					}
					catch (IllegalThreadStateException e1)
					{
					}
				}
			}

		}
	}
}

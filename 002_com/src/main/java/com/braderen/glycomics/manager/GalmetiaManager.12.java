package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JOptionPane;

public class GalmetiaManager extends AbstractManager implements Runnable
{
	
	private GalmetiaModule itsGalmetiaModule;
	private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
	private int itsLastSearchedProfile = -1;
	private Set   itsProfileNoSet;
	boolean itsTempIsPepFragToGenerate =false;
	public class FileComparator implements Comparator
	{
		/** Orders result files by the number between the first '_' and ".xml". */
		@Override
		public int compare(Object obj, Object obj1) 
		{
			String aSub1 = ((File)obj).getName();
			String aSub2 = ((File)obj1).getName();

			aSub1 = aSub1.substring(aSub1.indexOf("_") + 1,aSub1.indexOf(".xml"));
			aSub2 = aSub2.substring(aSub2.indexOf("_") + 1,aSub2.indexOf(".xml"));

			// Compares the numeric part of each name, so "x_10.xml" sorts after "x_9.xml", unlike
			// a plain string sort. A name whose part between the first '_' and ".xml" is not an
			// integer throws NumberFormatException, and the filter only guarantees an '_' and an
			// "xml" ending, not that ".xml" is present.
			if(new Integer(aSub1).intValue() > new Integer(aSub2).intValue())
			{
				return 1;
			}
			else if(new Integer(aSub1).intValue() < new Integer(aSub2).intValue())
			{
				return -1;
			}
			return 0;
		}
	}

	public class XMLFileFilter implements FileFilter 
	{
		@Override
		public boolean accept(File file)
		{
			// Accepts any name ending in "xml" (case-insensitive) that contains '_'; both the
			// comparator and the loader parse the text after an underscore as a profile number, so
			// files without one are excluded here.
			if((file.getName().toLowerCase().endsWith("xml")) && (file.getName().indexOf("_") != -1))
			{
				return true;
			}
			return false;
		}
	}
	
	class LoadHighResultsClass implements Runnable
	{
		private SGProgressBarDlg aSGProgressBarDlg;
		float aDBVersion = 0;
		ExportImageParam aExportImageParam;
		int isReportToGenerate;
		boolean itsIsSaveOnly = false;
		List<String> itsReportForm = null;
		private int itsLoadingStatus = 0;
		
		/**
		 * To load the respective search result file 
		 */
		private void execute()
		{
			try
			{
			    int aSelProfileNo = -1; 
			    boolean aFlag = false;
			    
			    if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			    {
			        final ProfileTreeNode aProfileTreeNode = (ProfileTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			        aSelProfileNo = aProfileTreeNode.getProfileNumber();
			    }
			    if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
			    {
			        final LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			        aSelProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
			    }
			    
				String theErrorMsg = null;
				String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + "HighThroughput";
				
				final File aTempFile = new File(aOutputFilePath);
				if (!aTempFile.exists())
			    {
			        aTempFile.mkdirs();
			    }
				
				itsProfileNoSet = new HashSet();
				final ArrayList aErrorProfileList = new ArrayList();
				final ArrayList aPercentErrorProfileList = new ArrayList();
				
		     	if(aTempFile.isDirectory())
		     	{
					final FileFilter aFilter = new XMLFileFilter();
		     		final File[] aOutFiles = aTempFile.listFiles(aFilter);
		     		Arrays.sort(aOutFiles,new FileComparator());
		     		
                    String aErrorMsg = "";
           
                    ArrayList aTempList = new ArrayList();
                    if(itsTopFrame.getActionNo() == 0)
                    {
                    	// Action 0 works on a single profile, the first entry returned for type 3;
                    	// a positive action number loads every profile of that process. A negative
                    	// value leaves the list empty, so save-only mode then processes nothing.
                    	final ArrayList aList = (ArrayList)itsTopFrame.getProfileManager().getProfileAndProcessID(3);
                    	aTempList.add(aList.get(0).toString());
                    }
                    else if(itsTopFrame.getActionNo() > 0)
                    	aTempList = itsTopFrame.getProfileManager().getProfileModule().getProfileListForProcess(itsTopFrame.getActionNo(),3);
                    
                   
                    
                    String aTempFilePath = "";
                    String aFilePath = "";
                    String aParentFileName = "";
                    boolean aIsNewFile = false;
                    // The CSV path is fixed once before the loop and the old file deleted, so each
                    // profile below appends its section to one fresh report.
                    if(isReportToGenerate == 1)
                    {
                     	if(!aExportImageParam.getFilePath().equals(""))
                    		aTempFilePath = aExportImageParam.getFilePath() + System.getProperty("file.separator") + itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
                    	else
                    		aTempFilePath = itsTopFrame.getOutputFolder()+ itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
                    	
                    	final File aFolder = new File(aTempFilePath);
                    	if (!aFolder.exists())
         			    {
         					aFolder.mkdirs();
         			    }
                    	aFilePath = aTempFilePath + System.getProperty("file.separator") + "HTPReport_" + itsTopFrame.getActionNo() + ".csv";
						if(itsTopFrame.getActionNo()==0)
						{
							aFilePath = aTempFilePath + System.getProperty("file.separator") + getProfileSpecificReportName(false) + ".csv";
						}
                    	final File aFileToBeGenerated = new File(aFilePath);
                    	if(aFileToBeGenerated.exists())
                    	{
                    		aFileToBeGenerated.delete();
                    	}
                    }
					boolean isResultsLoaded = false;
					int aLoadedCount = aOutFiles.length;
					// Option 1 or 2 on the progress dialog means the user stopped the run; it is
					// checked before the loop and again at the top of each pass, so the pass that
					// sees the stop still finishes its file.
					boolean isInterrupted = aSGProgressBarDlg.getOption()==2||aSGProgressBarDlg.getOption()==1;
		     		for(int i=0;i<aOutFiles.length && !isInterrupted;i++)
		     		{
		     			isInterrupted = aSGProgressBarDlg.getOption()==2||aSGProgressBarDlg.getOption()==1;
		     			boolean isResultsExistForProfile = false;
		     			if(aOutFiles[i].isDirectory())
		     			 	continue;
		     			
		     			String aName = aOutFiles[i].getName();
		     			// Takes the profile number from between the last '_' and the last '.',
		     			// whereas FileComparator uses the first '_'; the two agree only when a
		     			// name has a single underscore.
		     			final int aProfileNo = Integer.parseInt(aName.substring(aName.lastIndexOf("_")+1,aName.lastIndexOf(".")));
		     			// In load mode every file is processed; in save-only mode only files whose
		     			// profile belongs to the current action's profile list, held as strings,
		     			// so the number is converted to text before lookup.
		     			if(aTempList.contains(aProfileNo + "") || !itsIsSaveOnly)
		     			{
			     			itsProfileNoSet.add(aProfileNo + "");
		     				
		     				if(!isInterrupted && itsIsSaveOnly)
				     		{
			     				String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
			     				aFormattedProfileName = new StringBuilder("<HTML><P Align='center'>").append(MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS")).append("<BR>")
			     						.append(aFormattedProfileName).append("</P></HTML>").toString();
				     			aSGProgressBarDlg.setMessage(aFormattedProfileName);
				     		}
			     			
				     		SearchResultParser aSearchResultParser = new SearchResultParser(aOutFiles[i]);
				     		// Results are parsed only when they are to be saved or a report is to
				     		// be written; plain loading skips parsing and only deletes the file
				     		// further down.
				     		if(itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly))
                          	{
                          		final List aParsedList = aSearchResultParser.parse();			
                          		if(aParsedList == null)
                          		{
                          			isResultsExistForProfile = false;
                          			theErrorMsg = aSearchResultParser.getErrorMsg();
									
		     						// A parse failure whose message contains the "no significant
		     						// fragment match" text is listed separately from other
		     						// failures, and the summary dialog reports the two groups
		     						// under different headings.
		     						if(theErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1)
		     							aPercentErrorProfileList.add(aProfileNo + "");
		     						else
		     							aErrorProfileList.add(aProfileNo + "");
			     					
			     					String aOverwriteResultInCaseOfError = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
			     					int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);
			     					// With OVERWRITE_RESULTS_IN_CASE_OF_ERROR set to 1, a failed
			     					// profile still has its stored search parameters and galmetia
			     					// list replaced, here with the null parse result, so older
			     					// results are not kept.
			     					if(aOverwriteResultInCaseOfErrorValue == 1 && itsIsSaveOnly)
			     					{
			     						itsGalmetiaModule.addLastSearchParameterInfo(aProfileNo,3);
		                     			((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).updateSearchParamType(aProfileNo,33,3);
		                     			itsGalmetiaModule.updateResultSearchParameters(aProfileNo,3);
			     						itsGalmetiaModule.addGalmetia(aProfileNo,aParsedList);
			     					}
                          		}	
                          		else
                          		{
                          			isResultsExistForProfile = true;
                          			isResultsLoaded = true;
                          			if(itsIsSaveOnly)
			     					{
                          				itsGalmetiaModule.addLastSearchParameterInfo(aProfileNo,3);
		                     			((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).updateSearchParamType(aProfileNo,33,3);
		                     			itsGalmetiaModule.updateResultSearchParameters(aProfileNo,3);
			     						itsGalmetiaModule.addGalmetia(aProfileNo,aParsedList);
			     					}
                      				if(itsTempIsPepFragToGenerate && isReportToGenerate == 1)
                      					calculatePeptideFragmatch(aProfileNo);
		     					}
		     					aDBVersion = aSearchResultParser.getDBVersion();
		     					theErrorMsg = aSearchResultParser.getErrorMsg();
	
			     				final String aProcessFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "processfile.txt";
			                    final File aProcessfile = new File(aProcessFile);
			                    
		                     	if(isReportToGenerate == 1)
		                     	{
		                     		final List aProfile_SheetNameList = (ArrayList)((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileAndSheetName(aProfileNo);
		                     		final DefaultParameter aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
		                     		
		                    		String aOverwriteResultInCaseOfError = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
			     					int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString(aOverwriteResultInCaseOfError);
			     					
                   					int aSearchOption;
                   					// The search option must match where parameters were stored: a
                   					// successful parse asks the module for the saved type; a
                   					// failure uses 3 when results were overwritten above and 33
                   					// otherwise.
                   					if(isResultsExistForProfile)
                   						aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                   					else
                   					{
                   						if(aOverwriteResultInCaseOfErrorValue == 1)
                   							aSearchOption = 3;
                   						else
                   							aSearchOption = 33;
                   					}
		                     		
		                            final StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption);
		                            
		                    		String aAdduct = aStandardSearchParameters.getSelectedAdduct();
		             	    		double aAdductMass = aStandardSearchParameters.getAdductMass();
		             	    		int aIonMode = aStandardSearchParameters.getSelectedIonMode();
		             	    		int aChargeState = 1;
		             				// An empty charge selection means charge 1; any other text
		             				// must parse as an integer or the whole load falls into the
		             				// general exception handler.
		             				if(!aStandardSearchParameters.getSelectedChargedItem().equals(""))
		             					aChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
		             				
		             				
		             				// Consecutive profiles from the same parent sheet share one
		             				// header block in the CSV; a new parent name starts a new
		             				// block. When entry 0 is null, entry 1 is used as the name
		             				// instead.
		             				if(!aParentFileName.equalsIgnoreCase(((String)aProfile_SheetNameList.get(0))))
		             				{
		             					aIsNewFile = true;
		             					aParentFileName = ((String)aProfile_SheetNameList.get(0));
		             					if(aParentFileName==null)
		             						aParentFileName = ((String)aProfile_SheetNameList.get(1));
		             				}
		             				else
		             					aIsNewFile = false;
		             				
		             				
		                            final ReportGenerator aReportGenerator = new ReportGenerator(itsTopFrame,aParsedList,aFilePath,aProfile_SheetNameList,aDefaultParam,aAdduct,aAdductMass,aIonMode,aChargeState,aStandardSearchParameters,aProfileNo);
		                     		
		        				    BufferedWriter aBufferedWriter = null;
		        				    File aFile = new File(aFilePath);
		        				     // Appends when the file already exists so earlier profiles'
		        				     // sections stay in place; the first profile creates it.
		        				     if (!aFile.exists())
		        					     aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath));
		        				     else
		        					     aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath,true));
		        					    
		        				     aBufferedWriter.newLine();
		        				     if(aIsNewFile)
		        				     {
		        				    	 // Three extra blank lines separate a new parent block
		        				    	 // from the previous one, but not before the first file in
		        				    	 // the list.
		        				    	 if(i!=0)
		        				    	 {
				        				     aBufferedWriter.newLine();
				        				     aBufferedWriter.newLine();
				        				     aBufferedWriter.newLine();
		        				    	 }
		        				    	 
			        				     final StringBuilder aStringBuilder = new StringBuilder("Profile Name \t\t").append(aParentFileName);
			                     		 aBufferedWriter.write(aStringBuilder.toString());
		        				     
		        				    	 aBufferedWriter.newLine();
		        		        		 aBufferedWriter.write("Scan No \t");
		        		        		 // Header columns are written in the same order and under
		        		        		 // the same export flags the report generator is expected
		        		        		 // to follow for its data rows; adding or moving a column
		        		        		 // here must be matched there.
		        		        		 if(aExportImageParam.getPrecursorIonMz())
		        		        		 {
		        		        			 aBufferedWriter.write("Precursor ion m/z \t");
		        		        			 aBufferedWriter.write("Intensity \t");
		        		        		 }
		        		            	 aBufferedWriter.write("Charge \t");
		        		        		 String aPosOrNegative = "+";
		        		        		 if(aIonMode == 1)
		        		        			 aPosOrNegative = "-";
		        		        		 
		        		        		 if(aExportImageParam.getIsDeconvolutedMz())
		        		        			 aBufferedWriter.write("Deconvoluted Mass (" + "Mass " + aPosOrNegative +  " " + aAdduct + ")" + aChargeState + "" + " \t");
		        		        		 if(aStandardSearchParameters.isUserDefAdductCombinationForSearch())
		        		        			 aBufferedWriter.write(MenuBundle.getValue("USER_DEFINED_ADDUCT") + " \t");
		        		        		 if(aExportImageParam.getGalmetiaRank())
		        		        			 aBufferedWriter.write("Galmetia Rank \t");
		        		        		 if(aExportImageParam.getFragmentMass())
		        		        			 aBufferedWriter.write("Composition Score \t");
		        		        		 if(aExportImageParam.getIntensityScore())
		        		        			 aBufferedWriter.write("Branching Score \t");
		        		         		 if(aExportImageParam.getGlyacnID())
		        		        		 	 aBufferedWriter.write("Galmetia ID \t");
		        		        	 	 if(aExportImageParam.getGlcyanCompostion())
		        		        			 aBufferedWriter.write("Composition \t");
		        		        	 	 if(aExportImageParam.getGalmetiaSequence())
		        		        			 aBufferedWriter.write("Sequence \t");
		        		        	 	 if(aExportImageParam.getGalmetiaMass())
		        		        			 aBufferedWriter.write("Galmetia Mass \t");
		        		        		 // Peptide columns appear only when selected and when a
		        		        		 // peptide sequence or a positive peptide mass was
		        		        		 // actually given in the search parameters.
		        		        		 if(aExportImageParam.getPepSeq() && !aStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals(""))
		        		        			 aBufferedWriter.write("Peptide Sequence \t");
		        		        	 	 if(aExportImageParam.getPepMass() && aStandardSearchParameters.getPeptideParameter().getPeptideMass()>0)
		        		        			 aBufferedWriter.write("Peptide Mass \t");
		        		        		 if(aExportImageParam.getCompositionMass())
		        		        			 aBufferedWriter.write("Carbohydrate Mass \t");
		        		        		 if(aExportImageParam.getName())
		        		        			 aBufferedWriter.write("Name \t");
		        		        		 if(aExportImageParam.getClassItem())
		        		        			 aBufferedWriter.write("Class \t");
		        		        	 	 if(aExportImageParam.getReaction())
		        		        			 aBufferedWriter.write("Reaction \t");
		        		        		 if(aExportImageParam.getPathway())
		        		        			 aBufferedWriter.write("Pathway \t");
		        		         		 if(aExportImageParam.getEnzyme())
		        		        		 	 aBufferedWriter.write("Enzyme \t");
		        		        	 	 if(aExportImageParam.getOtherDB())
		        		        			 aBufferedWriter.write("OtherDB \t");
		        		        		 if(aExportImageParam.getPercentMatch())
		        		        		 {
		        		        			 aBufferedWriter.write("Single Glycosidic % Match: \t");
		        		        			 aBufferedWriter.write("Single CrossRing % Match: \t");
		        		        			 aBufferedWriter.write("Glycosidic-Glycosidic % Match: \t");
		        		        			 aBufferedWriter.write("Single CrossRing-Glycosidic % Match: \t");
		        		        		 }
		        		        		 if(itsTempIsPepFragToGenerate && isReportToGenerate == 1)
		        		        			 aBufferedWriter.write(MenuBundle.getValue("EXPORT_PEPTIDE_MATCH"));
		        		        		 aBufferedWriter.newLine();
		        		        	}
		        				     aReportGenerator.createReport(aBufferedWriter, true);
		        		        	 aBufferedWriter.close();
		        		         }
		            	    }
		     				if(!itsIsSaveOnly)
		                    {
		     					String aCheckFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
		                     	File aFile = new File(aCheckFile);
		                     	// Outside save-only mode the result file is removed after use
		                     	// unless the checkfile.txt marker exists in the Data folder, which
		                     	// keeps the files.
		                     	if(!aFile.exists())
		                     		aOutFiles[i].delete();
		                    }
		                    if((itsIsSaveOnly || (isReportToGenerate == 1 && !itsIsSaveOnly)) && aSearchResultParser.getIsError())
		                 		aErrorMsg = aSearchResultParser.getErrorMsg();
		                    
		                 	// A version of 0 means the parser reported none, so the stored
		                 	// database version is left unchanged.
		                 	if (aDBVersion != 0)
		            		{
		            			itsGalmetiaModule.updateDBVersion(aProfileNo, aDBVersion);
		                 	}
		     				
		     				if(aProfileNo == aSelProfileNo)
			     				aFlag = true;
		     			}
		     		}
		     		if(isInterrupted)
		     		{
		     			// After a stop only the profiles actually reached count as loaded, instead
		     			// of every file found.
		     			aLoadedCount = itsProfileNoSet.size();
		     		}
		     		String aLoadedMSG = "";
					if(isResultsLoaded)
					{
						// Failed profiles are subtracted from the loaded count. For example, 12
						// files with 2 general and 1 match failure report 9 out of 12.
						aLoadedCount = aLoadedCount-(aErrorProfileList.size()+aPercentErrorProfileList.size());
						aLoadedMSG = MSGBundle.getValue("RESULTS_ARE_LOADED");
					}
         			 // The result view is refreshed only when the profile selected in the project
         			 // tree was among those loaded, and only in load mode.
         			 if(aFlag && !itsIsSaveOnly)
                     {
     					itsLastSearchedProfile = aSelProfileNo;
     					TopFrame.ACTIVE_FRAME.refreshAfterSearch();
     			     	SeqInternalFrame aSeqIntFrame = null;
                     	
                     	TopFrame.ACTIVE_FRAME.updateModel();
     					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                     }
					if(itsIsSaveOnly)
					{
						if(aErrorProfileList.size() > 0 || aPercentErrorProfileList.size()>0)
						{
					        if (aLoadedMSG.length() > 0)
					        {
					            aLoadedMSG += " (For "+aLoadedCount+" out of "+aOutFiles.length+" "+MenuBundle.getValue("PROFILE_SCAN")+")\n";
					        }
					        final StringBuffer aProfileStr = new StringBuffer(aLoadedMSG);
					        if (aErrorProfileList.size() > 0)
					        {
						        if(isResultsLoaded)
						        	aProfileStr.append("\n");
						        aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_FOR_PROFILES") + "\n");
						        
						        int aCounter = 0;
								for(int aI=0; aI < aErrorProfileList.size(); aI++)
								{
									// Pads after the counter so names line up: "1.   ", "10.  ",
									// "100. " all take five characters.
									if (++aCounter < 10)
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
			     					int aProfileNo = Utility.getIntFromString((String)aErrorProfileList.get(aI));
			     					String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
			     					aProfileStr.append(aFormattedProfileName);
			     					aProfileStr.append("\n");
	                         	}
					        }
					        if (aPercentErrorProfileList.size() > 0)
					        {
								if(aErrorProfileList.size() > 0 || isResultsLoaded)
									aProfileStr.append("\n");
								aProfileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_WITH_MATCH")+"\n");
								int aCounter = 0;
								for(int aI=0; aI < aPercentErrorProfileList.size(); aI++)
								{
									if (++aCounter < 10)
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
			     					int aProfileNo = Utility.getIntFromString((String)aPercentErrorProfileList.get(aI));
			     					String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
			     					aProfileStr.append(aFormattedProfileName);
			     					aProfileStr.append("\n");
	                         	}
					        }
					        
					        aSGProgressBarDlg.dispose();
					        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					            
					        final ViewLog aLog = new ViewLog(itsTopFrame,PApplication.APP_TITLE);
					        PApplication.itsMessageDoc.clear();
					        PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
							aLog.setMessageOptions("Continue?");
							aLog.showLog(false);
					        PApplication.itsMessageDoc.clear();
						}
						else
						{
							aSGProgressBarDlg.dispose();
						    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
							JOptionPane.showMessageDialog(itsTopFrame,aLoadedMSG,PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
						} 
					}
					else
						aSGProgressBarDlg.dispose();
					
					
		     		// In save-only mode without a report form, the drop-down is refreshed with the
		     		// processed profile numbers; the set has no fixed order, so the list follows
		     		// hash order.
		     		if(itsIsSaveOnly && itsReportForm == null)
					{
						ArrayList aList = new ArrayList();
						aList.addAll(itsProfileNoSet);
						itsLoadingStatus = 1;
						updateLoadHTPDropDownPopup(aList, 0);
					}
		     		// When the run was not stopped the CSV is opened; aFilePath is still empty if
		     		// no report was requested.
		     		if(!isInterrupted)
		     		{
		     			itsLoadingStatus = 1;
		     			final LaunchApp aLaunchApp = new LaunchApp();
		     	    	aLaunchApp.launchApplication(aFilePath);
		     		}
		     		else
		     		{
		     			itsLoadingStatus = 2;
		     			// After a stop in save-only mode, result files of profiles never reached
		     			// are deleted, so a later load does not pick up a partial batch; files of
		     			// processed profiles stay.
		     			if(itsIsSaveOnly && isInterrupted)
				     	{
				     		// Remove result files of profiles that were not loaded
				     		File aTempOutPutFile = new File(aOutputFilePath);
					     	if(aTempOutPutFile.isDirectory())
					     	{
					     		File[] aOutputFiles = aTempOutPutFile.listFiles(new XMLFileFilter());
					     		
					     		for(int i=0;i<aOutputFiles.length;i++)
					     		{
					     			if(aOutputFiles[i].isDirectory())
						     			 continue;
					     			String aName = aOutputFiles[i].getName();
					     			String aProfileNoStr = aName.substring(aName.lastIndexOf("_")+1,aName.lastIndexOf("."));
					     			if(!itsProfileNoSet.contains(aProfileNoStr))
				     				{
					     				System.out.println(aOutputFiles[i]);
				     					aOutputFiles[i].delete();
				     				}
					     		}
					     	}
				     	}
		     		}
	     		}
			}
			catch(NullPointerException ne)
			{
				ne.printStackTrace();
				aSGProgressBarDlg.dispose();
        		if(!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try
				    {
						itsTopFrame.getSearchThread();
						// Destroying the thread group throws IllegalThreadStateException while
						// threads in it are still active; that is ignored on purpose.
						Thread.currentThread().getThreadGroup().destroy();
				    }
					catch(IllegalThreadStateException e) 
					{
					}
					return;
				}
			}
			catch(IllegalThreadStateException e) 
			{
				aSGProgressBarDlg.dispose();
			}
			catch(Exception e) 
			{
				aSGProgressBarDlg.dispose();
				e.printStackTrace();
        		// The search-analysis progress dialog may still be open when loading fails, so it
        		// is closed too.
        		if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
					itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(!itsTopFrame.getErrorFlag())
				{
					itsTopFrame.setErrorFlag(true);
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try
				    {
						itsTopFrame.getSearchThread();
						Thread.currentThread().getThreadGroup().destroy();
				    }
					catch(IllegalThreadStateException e1) 
					{
					}
					return;
				}
			}
		}
		
	}
}
